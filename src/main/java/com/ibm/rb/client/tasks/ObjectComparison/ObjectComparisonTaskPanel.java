/*
 * Lets the user pick an object kind, search for objects of that kind, and compare each found
 * object with its counterpart in the mirror model, showing the result as rows of an
 * ObjectComparisonTable. Choosing an entry in the combo box clears the table and sets its columns.
 * The search button runs doSearchObjects, which maps the entry to a ClassType, opens the search
 * dialog and starts a background task. For each result the task looks up the mirror object and
 * calls the buildTableData_* method that matches the entry. Most of those methods build one list
 * per side, align the lists with ListComparison and one of the nested comparators, and wrap each
 * aligned pair in a row model; the searchResult and objType fields carry the dialog's result into
 * the task.
 */
package com.ibm.rb.client.tasks.ObjectComparison;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.flow.ListComparison;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.LRDefaultRecipe;
import com.ibm.rb.model.LREquipment;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.SpecificEquipmentData;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brProcessDefinitionInfo_struct;
import com.ibm.siview.sm.brRecipeInfo__100;
import com.ibm.siview.sm.brRecipeParameterData_struct;
import com.ibm.siview.sm.brSpecificEquipmentDataByProductGroup_struct;
import com.ibm.siview.sm.brSpecificEquipmentDataByTechnology_struct;
import com.ibm.siview.sm.brSpecificEquipmentData_struct;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;

import org.apache.log4j.Logger;

public class ObjectComparisonTaskPanel extends RBTaskPanel{

	private JPanel bodyPanel=null;
	private JPanel applyPanel=null;
	

	
	/**
	 * Created lazily by getReportItemTable; its column format is replaced by changedObjectType
	 * whenever the selected object type changes.
	 */
	private ObjectComparisonTable reportItemTable = null;
	private JButton jButtonPDSearch =null;
	/**
	 * Holds the last non-null dialog result so the anonymous task can read it after
	 * doSearchObjects has returned.
	 */
	private RBSearchResult searchResult=null;
	private JComboBox objectTypeComboBox =null;
	
	/**
	 * The selected combo entry's text is compared with these constants to choose the ClassType in
	 * doSearchObjects, the column format in changedObjectType and the row builder inside the task.
	 */
	private static final String ITEM_PD_TOOLDATA="PD ToolData";
	private static final String ITEM_PD_UDATA="PD UData";
	private static final String ITEM_PD_LRDATA="PD LR Content";
	
	private static final String ITEM_ER="Equipment Recipe";
	
	
	private static final String ITEM_LR="Logical Recipe";
	private static final String ITEM_LR_PARAM="Logical Recipe Param";
	
	/**
	 * Set in doSearchObjects before the task starts, then read inside the task for the mirror
	 * lookup and for the table's object type display name.
	 */
	private ClassType objType=null;

	public ObjectComparisonTaskPanel(){
		super();
		initialize();
	}

	protected String getTaskTitle()
	{
		return "Object Comparison";
	}

	protected JPanel getBodyPanel()
	{

		// Built once; the apply panel is added first, and creating it also creates the combo box
		// whose selection getReportItemTable reads.
		if (bodyPanel == null)
		{
			bodyPanel = new JPanel();
			bodyPanel.setLayout(new BorderLayout() );
			bodyPanel.add(getApplyPanel(), BorderLayout.NORTH);
			bodyPanel.add(getReportItemTable(), BorderLayout.CENTER);
		}
		return bodyPanel;
	}


	protected JPanel getButtonsPanel()
	{
		// The inherited buttonsPanel field is filled lazily and holds only the close button.
		if (buttonsPanel == null)
		{
			buttonsPanel = new JPanel();

			buttonsPanel.setLayout(new ComponentLayout(300, 30));
			buttonsPanel.add(getCloseButton(),  "close:T=+2;R=1.0-2");
			buttonsPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		
			ComponentLayout.adjustPreferredSize(buttonsPanel);
		}
		return buttonsPanel;
	}
	
	private JPanel getApplyPanel(){
		if(applyPanel==null){
			applyPanel=new JPanel();
			// Constraint strings name each component (lab, lab2, box, button) and position the
			// others relative to them, so the combo box and search button sit on the same row to
			// the right of the second label.
			applyPanel.setLayout(new ComponentLayout(200, 130));
			applyPanel.add(createTitleLabel("Enter Search Criteria"), "lab:L=+0;T=+0;R=1.0");
			applyPanel.add(createLabel("Select Object Type : "), "lab2:L=+0;T=lab.B+5;B=button.B");
			applyPanel.add(getObjectTypeComboBox(), "box:L=lab2.R+5;T=lab2.T;B=button.B");
			applyPanel.add(getObjSearchButton(), "button:L=box.R+5;T=lab2.T");
			ComponentLayout.adjustPreferredSize(applyPanel);
		}
		return applyPanel;
	}
	
	private JComboBox getObjectTypeComboBox(){
		if (objectTypeComboBox == null){
			objectTypeComboBox = new JComboBox();		
			// The first item added to a fresh JComboBox becomes its selection, so PD ToolData is
			// selected until the user changes it.
			objectTypeComboBox.addItem(ITEM_PD_TOOLDATA );
			objectTypeComboBox.addItem(ITEM_PD_UDATA);
			objectTypeComboBox.addItem(ITEM_PD_LRDATA);
			objectTypeComboBox.addItem(ITEM_LR);
			objectTypeComboBox.addItem(ITEM_LR_PARAM);
			
			objectTypeComboBox.addItem(ITEM_ER);
			
			// Swing sends a deselect event and a select event for one change, so changedObjectType
			// can run twice per change; clearing and re-formatting twice leaves the same result.
			objectTypeComboBox.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {    				
					changedObjectType();					
				}
			});
			
		}
		return objectTypeComboBox;
	}
	
	private void changedObjectType(){
		// Existing rows are removed before the columns change, so rows built for the previous type
		// are never shown under another type's columns.
		getReportItemTable().clearData();
		if(getObjectTypeComboBox().getSelectedItem().toString().equals(ITEM_PD_TOOLDATA))	{					
			getReportItemTable().setFormat(ObjectComparisonModel.getAspectList(), null);
		}					
		else if(getObjectTypeComboBox().getSelectedItem().toString().equals(ITEM_PD_UDATA))	{					
			getReportItemTable().setFormat(ObjectComparisonModel.getAspectList_PDUdata(), null);
		}
		else if(getObjectTypeComboBox().getSelectedItem().toString().equals(ITEM_PD_LRDATA))	{					
			getReportItemTable().setFormat(ObjectComparisonModel.getAspectList_PDLR(), null);
		}
		else if(getObjectTypeComboBox().getSelectedItem().toString().equals(ITEM_ER))	{					
			getReportItemTable().setFormat(ObjectComparisonModel.getAspectList_ER(), null);
		}
		else if(getObjectTypeComboBox().getSelectedItem().toString().equals(ITEM_LR))	{					
			// The two Logical Recipe entries take their column lists from LRPair and
			// LRParaObjectComparisonModel, the same classes used as row objects by
			// buildTableData_LR and buildTableData_LR_Par.
			getReportItemTable().setFormat(LRPair.getAspectList_LR(), null);
		}
		else if(getObjectTypeComboBox().getSelectedItem().toString().equals(ITEM_LR_PARAM))	{					
			getReportItemTable().setFormat(LRParaObjectComparisonModel.getAspectList_LR(), null);
		}
	}
	
	private ObjectComparisonTable getReportItemTable()
	{
		if(reportItemTable == null)
		{
			// On first creation the combo still holds its initial selection, PD ToolData, so the
			// table starts with the ToolData columns.
			if(getObjectTypeComboBox().getSelectedItem().toString().equals(ITEM_PD_TOOLDATA))
				reportItemTable = new ObjectComparisonTable(ObjectComparisonModel.getAspectList());            
			
			reportItemTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			reportItemTable.setTitle(" ");
		}
		return reportItemTable;
	}
	
	private JButton getObjSearchButton(){
		if(jButtonPDSearch==null){
			jButtonPDSearch = new JButton();
			jButtonPDSearch.setText("Object Search");
			jButtonPDSearch.setForeground(new Color(0, 0, 102));
			jButtonPDSearch.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doSearchObjects();
				}
			});
		}
		return jButtonPDSearch;
	}
	
	protected void doSearchObjects(){
		try
		{
			// Always null here, so the search dialog opens without a previous result.
			RBSearchResult prevSearchResult=null;
			final String item =getObjectTypeComboBox().getSelectedItem().toString();
			// The three PD entries search ProcessDefinition objects, the two LR entries search
			// LogicalRecipe, and Equipment Recipe searches Recipe.
			if(item.equals(ITEM_PD_TOOLDATA)||item.equals(ITEM_PD_UDATA)||item.equals(ITEM_PD_LRDATA))
				objType=ProcessDefinition.CLASS_TYPE;
			else if(item.equals(ITEM_LR)||item.equals(ITEM_LR_PARAM))
				objType=LogicalRecipe.CLASS_TYPE;
			else if (item.equals(ITEM_ER)) 
					objType=Recipe.CLASS_TYPE;
			RBSearchResult sr=CommonSearchPanel.startDialog(getParentWindow(),  RBSystem.getRBModel(), objType, prevSearchResult, false, null);
			// A null result means no search was accepted; the table and searchResult keep their
			// old contents.
			if (sr != null)
			{
				searchResult =sr;
				MonitoredDispatchableTask task = new MonitoredDispatchableTask(RBSystem.getMainFrame(),"Building Table Data", this)
				{
					protected void runTask() throws Throwable{
						
						Logger.getRootLogger().debug("start table build");
						// Rows from all processed objects collect here; each object can add
						// several rows, one per aligned pair.
						ArrayList list=new ArrayList();
						// n is used only as the total for progress reporting.
						int n =searchResult.getResults().getRBObjectCount();
						
						for(int i=0;i<searchResult.getResults().getRBObjectCount();i++){
							RBObject obj=searchResult.getResults().getRBObject(i);
							// counterpart of the found object in the mirror model, may be null
							RBObject objMirr=RBSystem.getMirrorRBModel().querySingleObject(objType, obj.getIdentifier());
							
							// The casts are valid because objType was chosen from the same entry,
							// so both the search result and the mirror lookup return objects of
							// that class.
							if(item.equals(ITEM_LR))
								buildTableData_LR(list,(LogicalRecipe)obj,(LogicalRecipe)objMirr);
							else if(item.equals(ITEM_LR_PARAM))
								buildTableData_LR_Par(list,(LogicalRecipe)obj,(LogicalRecipe)objMirr);
							else  if(item.equals(ITEM_PD_UDATA))
								buildTableData_PD_UD(list,(ProcessDefinition)obj,(ProcessDefinition)objMirr);
							else  if(item.equals(ITEM_PD_LRDATA))
								buildTableData_PD_LR(list,(ProcessDefinition)obj,(ProcessDefinition)objMirr);
							else  if(item.equals(ITEM_PD_TOOLDATA))
								buildTableData_PD_EQ(list, (ProcessDefinition)obj,(ProcessDefinition)objMirr);
							else  if(item.equals(ITEM_ER))
								buildTableData_ER(list, (Recipe)obj,(Recipe)objMirr);
							
							// Cancellation is checked only after the current object's rows are
							// built, and the loop then falls through to setData, so the rows built
							// so far are still shown.
							if (this.isCancelled()) {
								break;
							}
							getTaskMonitor().taskRunning(i, n, true);
						}
						getReportItemTable().setData(list);
						getReportItemTable().setObjectType(objType.displayName);
					}
					// Runs after runTask; row heights are adjusted once the data is in place, and
					// a failure is reported instead of being thrown.
					protected void postRunTask(){
						try{
					    	getReportItemTable().adjustRowHeights();
						}
					    catch (Exception e)
					    {
					    	handleException("Error during report generation", e);
					    }
					}
				};
				task.dispatch();
			}
		}
		catch (Throwable e){
			// Failures in the dialog or while dispatching the task are reported here.
			handleException(e, "Unable to search for objects.");
		}
	}
	
	/**
	 * One row per logical recipe; the LRPair built from both sides holds the comparison, and the
	 * mirror side may be null.
	 */
	protected void buildTableData_LR(ArrayList list,LogicalRecipe lr,LogicalRecipe lrMirr) throws SMException{
		LRPair pair=new LRPair(lr,lrMirr);	
		list.add(pair);
	}
	
	protected void buildTableData_LR_Par(ArrayList list,LogicalRecipe lr,LogicalRecipe lrMirr) throws SMException{
		ArrayList listPar=getRecipeParameter(lr);
		
		ArrayList listParMM=null;
		// Without a mirror recipe the right list is empty, so each row shows only local
		// parameters.
		if (lrMirr!=null) {
			listParMM=getRecipeParameter(lrMirr);	
		}
		else{
			listParMM=new ArrayList();
		}
				
		ListComparison lc=new ListComparison(listPar,0,listParMM,new LRRecParComparator());
		ListComparison.Pair[] pairs=lc.compareFlow();
		
		for(int j=0; j<pairs.length;j++){
			RecipeParamDataContainer par=(RecipeParamDataContainer)pairs[j].left;
			RecipeParamDataContainer parMM=(RecipeParamDataContainer)pairs[j].right;
			
			String eqp=null;
			String recipe=null;
			brRecipeParameterData_struct parm=null;
			// Either side of a pair can be null when one list has no match. When both sides are
			// present, the equipment name is taken from the mirror side.
			if(par !=null) {
				eqp=par.eqp;
				recipe=par.recipe;
				parm=par.param;
			}
			
			String recipeMM=null;
			brRecipeParameterData_struct parmMM=null;
			if(parMM !=null) {
				eqp=parMM.eqp;
				recipeMM=parMM.recipe;
				parmMM=parMM.param;
			}
			
			// The constructor takes the mirror recipe and parameter before the local ones.
			LRParaObjectComparisonModel obj=new LRParaObjectComparisonModel(lr,eqp,recipeMM,parmMM,recipe,parm);
			list.add(obj);
			
		}			
	}
	
	/**
	 * Flattens a logical recipe into one container per parameter. Default recipes are labelled
	 * "Default", and equipment entries use their equipment and recipe IDs. A recipe with no
	 * parameters still adds one container with a null param, so it still gets a row. For example,
	 * a default recipe with two parameters plus an equipment with none gives three containers.
	 */
	private ArrayList getRecipeParameter(LogicalRecipe lr) throws SMException{
		ArrayList list=new ArrayList();
		LRDefaultRecipe[] dr=lr.getDefaultRecipes();
		if(dr!=null)
			for(int i=0;i<dr.length;i++){
				brRecipeParameterData_struct[] recPar=dr[i].getData().recipeParameters;
				if(recPar.length!=0)
					for(int j=0;j<recPar.length;j++)
						list.add(new RecipeParamDataContainer("Default",dr[i].getRecipe().getRecipeNameSpaceID(),recPar[j]));
				else list.add(new RecipeParamDataContainer("Default",dr[i].getRecipe().getRecipeNameSpaceID(),null));
			}
		
		// A null equipment array returns the list as built so far, the same result as the return
		// after the loop.
		LREquipment[] eq=lr.getLREquipments();
		if(eq!=null)
			for(int i=0;i<eq.length;i++){
				brRecipeParameterData_struct[] recPar=eq[i].getData().recipeParameters;
				if(recPar.length!=0)
					for(int j=0;j<recPar.length;j++)
						list.add(new RecipeParamDataContainer(eq[i].getEquipmentID(),eq[i].getRecipeID(),recPar[j]));
				else list.add(new RecipeParamDataContainer(eq[i].getEquipmentID(),eq[i].getRecipeID(),null));
			}
		else return list;
		
		return list;
	}
	
	protected void buildTableData_PD_UD(ArrayList list,ProcessDefinition pd,ProcessDefinition pdMirr) throws SMException{
		// Both sides are passed through fixUserDataSets before their user data sets are read, so
		// the local and mirror sides are prepared the same way. UDataComparator then aligns the
		// user data sets by name.
		pd.fixUserDataSets();
		userDataSet_struct[] uData=pd.getUserDataSet_struct();
	    ArrayList listUD=new ArrayList();
	    Collections.addAll(listUD, uData);
	    
	    ArrayList listUDMirr=new ArrayList();	
	    if(pdMirr!=null){
	    	pdMirr.fixUserDataSets();
		    userDataSet_struct[] uDataMirr=pdMirr.getUserDataSet_struct();			
		    Collections.addAll(listUDMirr, uDataMirr);
	    }
	    ListComparison lc=new ListComparison(listUD,0,listUDMirr,new UDataComparator());
		ListComparison.Pair[] pairs=lc.compareFlow();
		for(int j=0; j<pairs.length;j++){
			ObjectComparisonModel obj=new ObjectComparisonModel(pd,(userDataSet_struct)pairs[j].left,(userDataSet_struct)pairs[j].right);
			list.add(obj);			
		}		
	}
	
	protected void buildTableData_PD_LR(ArrayList list,ProcessDefinition pd,ProcessDefinition pdMirr) throws SMException{
		// PD logical recipe entries are aligned by associater type name, then by associater name,
		// through PDLRComparator.
		PDLogicalRecipe[] lr=pd.getAllLogicalRecipes();
	    ArrayList listLR=new ArrayList();
	    Collections.addAll(listLR, lr);
	    
	    ArrayList listLRMirr=new ArrayList();	
	    if(pdMirr!=null){
	    	PDLogicalRecipe[] lrMirr=pdMirr.getAllLogicalRecipes();
	    	Collections.addAll(listLRMirr, lrMirr);
	    }
	    ListComparison lc=new ListComparison(listLR,0,listLRMirr,new PDLRComparator());
		ListComparison.Pair[] pairs=lc.compareFlow();
		for(int j=0; j<pairs.length;j++){
			ObjectComparisonModel obj=new ObjectComparisonModel(pd,(PDLogicalRecipe)pairs[j].left,(PDLogicalRecipe)pairs[j].right);
			list.add(obj);			
		}			
	}
	
	protected void buildTableData_PD_EQ(ArrayList list,ProcessDefinition pd,ProcessDefinition pdMirr) throws SMException{
		// The mirror list is empty when no mirror definition exists, so each pair then has a null
		// right side.
		ArrayList listEq= getEquipmentSpecificData(pd);
		
		ArrayList listEqMirr=null;
		if(pdMirr!=null){
			listEqMirr=getEquipmentSpecificData(pdMirr);
		}
		else{
			listEqMirr=new ArrayList();
		}
		
		ListComparison lc=new ListComparison(listEq,0,listEqMirr,new PDEqComparator());
		ListComparison.Pair[] pairs=lc.compareFlow();
		
		for(int j=0; j<pairs.length;j++){
			ObjectComparisonModel obj=new ObjectComparisonModel(pd,(SpecificEquipmentData)pairs[j].left,(SpecificEquipmentData)pairs[j].right);
			list.add(obj);			
		}
	}
	
	/**
	 * Builds the PD's equipment contexts: the plain equipments array, if present, becomes a single
	 * entry, followed by one entry per specific, product-group and technology record. For example,
	 * with equipments set, two specific records, one group and no technology records, four entries
	 * result. The three record arrays are read through length, so they must not be null.
	 */
	private ArrayList getEquipmentSpecificData(ProcessDefinition pd)throws SMException{
		ArrayList listEq=new ArrayList();
		brProcessDefinitionInfo_struct info=pd.getInfo();
		
		objectIdentifier_struct[] eq=info.equipments;
		if(eq!=null)
			listEq.add(new SpecificEquipmentData(eq));
		
		brSpecificEquipmentData_struct[] eqProd=info.specificEquipments;
		for(int i=0;i<eqProd.length;i++)
			listEq.add(new SpecificEquipmentData(eqProd[i]));
		
		brSpecificEquipmentDataByProductGroup_struct[] eqGroup=info.specificEquipmentsByProductGroup;
		for(int i=0;i<eqGroup.length;i++)
			listEq.add(new SpecificEquipmentData(eqGroup[i]));
		
		
		brSpecificEquipmentDataByTechnology_struct[] eqTech=info.specificEquipmentsByTechnology;
		for(int i=0;i<eqTech.length;i++)
			listEq.add(new SpecificEquipmentData(eqTech[i]));	
		
		return listEq;
	}
	
	/**
	 * One row per recipe, comparing its equipment list with the mirror's. The mirror list stays
	 * null when no mirror recipe exists.
	 */
	protected void buildTableData_ER(ArrayList list,Recipe rec,Recipe recMirr) throws SMException{
		objectIdentifier_struct[] eqpMirr=(objectIdentifier_struct[]) null;
		
		if(recMirr!=null)
			eqpMirr=((brRecipeInfo__100)recMirr.getObjData()).equipments;
		
		ObjectComparisonModel obj=new ObjectComparisonModel(rec, ((brRecipeInfo__100)rec.getObjData()).equipments, eqpMirr );
		list.add(obj);
	}
	
	/**
	 * Used by ListComparison to align user data sets by name; both names must be non-null.
	 */
	private static class  UDataComparator implements Comparator
	{
		public int compare(Object o1,Object o2){
		    userDataSet_struct u1=(userDataSet_struct) o1;
		    userDataSet_struct u2=(userDataSet_struct) o2;
		    return u1.name.compareTo(u2.name);
		}		
	}
	
	private static class PDLRComparator implements Comparator
	{
		public int compare(Object o1,Object o2){
		    PDLogicalRecipe lr1=(PDLogicalRecipe) o1;
		    PDLogicalRecipe lr2=(PDLogicalRecipe) o2;
		    int i=lr1.getAssociaterTypeName().compareTo(lr2.getAssociaterTypeName());
		    if(i!=0) return i;
		    else return lr1.getAssociaterName().compareTo(lr2.getAssociaterName());
	    }
	}
	
	/**
	 * Orders equipment contexts by context type, then by context identifier within the same type.
	 */
	private static class PDEqComparator implements Comparator{
		public int compare(Object o1,Object o2){
		    SpecificEquipmentData eq1=(SpecificEquipmentData) o1;
		    SpecificEquipmentData eq2=(SpecificEquipmentData) o2;
		    
		    int i=eq1.getContextType().compareTo(eq2.getContextType());
		    if(i!=0) return i;
		    else return eq1.getContextIdent().compareTo(eq2.getContextIdent());
	    }		
	}
	
	/**
	 * Orders by equipment, then recipe, then parameter name. A null param sorts before any real
	 * parameter, so ("Default","R",null) comes before ("Default","R",p) for a non-null p.
	 */
	private static class LRRecParComparator implements Comparator
	{
		public int compare(Object o1,Object o2){
		    RecipeParamDataContainer rp1=(RecipeParamDataContainer) o1;
		    RecipeParamDataContainer rp2=(RecipeParamDataContainer) o2;
		    
		    int i=rp1.eqp.compareTo(rp2.eqp); 
		    if(i!=0) return i;
		    else {
		    	i=rp1.recipe.compareTo(rp2.recipe);
		    	if(i!=0){
		    		return i;
		    	}
		    	else {
		    		if(rp1.param==null && rp2.param==null) return 0;
		    		else if (rp1.param==null) return -1; 
		    		else if(rp2.param==null) return 1;
		    		else 
		    			 return rp1.param.name.compareTo(rp2.param.name);
		    	}
		    } 
	    }
	}
		
	/**
	 * Pairs a recipe parameter with the equipment and recipe it came from so LRRecParComparator
	 * can order it. The param is null for a recipe that has no parameters.
	 */
	private class RecipeParamDataContainer{
		String eqp;
		String recipe;
		brRecipeParameterData_struct param;
		
		public RecipeParamDataContainer(String eqp,String recipe, brRecipeParameterData_struct param) {
			super();
			this.recipe=recipe;
			this.eqp=eqp;
			this.param=param;
		}		
	}
	
}
