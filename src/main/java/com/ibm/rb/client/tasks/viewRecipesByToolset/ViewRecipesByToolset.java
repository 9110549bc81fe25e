/*
 * Builds a report table that pairs Recipe (ER) objects, and optionally their LogicalRecipe (LR)
 * objects, found by searching for Equipment, Recipe or LogicalRecipe. The Search button runs
 * performSearchAction, which opens the common search dialog for the chosen class type.
 * generateRelatedRecipeReport then gives the found objects to a SwingWorker whose construct()
 * converts them into the list the chosen report type needs and passes it to buildTableData.
 * buildTableData turns each Recipe or LogicalRecipe into LRERTableData rows, keeps the full row
 * set in tableDataResults and fills the filter list from it. The filter panel narrows the table to
 * rows matching selected objects of one class type, Remove Filter brings back tableDataResults,
 * and clearFields resets table, filter list and stored rows before each new report.
 */
package com.ibm.rb.client.tasks.viewRecipesByToolset;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.ui.SwingWorker;
import com.ibm.rb.client.ui.list.RBJList;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.QueryObjectFailed;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.lists.RelatedObjectsList;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;

public class ViewRecipesByToolset extends RBTaskPanel {

    
    /**
     * The Constant TASK_TITLE.
     */
    private static final String TASK_TITLE = "View Recipes By Toolset";
    
    /**
     * The Constant classTypes.
     */
	private static final ClassType[] classTypes = {
			Equipment.CLASS_TYPE,
			Recipe.CLASS_TYPE,
			LogicalRecipe.CLASS_TYPE} ;

    /**
     * The table data results.
     */
    private LRERTableDataList tableDataResults = null;
    
    /**
     * The button group.
     */
    private ButtonGroup buttonGroup = null;
    
    /**
     * The equip search result.
     */
    private RBSearchResult equipSearchResult = null;
    
    /**
     * The er search result.
     */
    private RBSearchResult erSearchResult = null;
    
    /**
     * The lr search result.
     */
    private RBSearchResult lrSearchResult = null;
	
	private JPanel jPanelBody = null;
	private JPanel jPanelButtons = null;
	private JPanel jPanelSearchBody = null;
	private JButton jButtonSearch = null;
	private JButton jButtonCloseTask = null;
	private JButton jButtonGetRelatedRecipes = null;
	private JPanel jPanelSearch = null;
	private JPanel jPanelSearchTitle = null;
	private JPanel jPanelSearchResults = null;
	private JRadioButton jRadioButtonLRandER = null;
	private JRadioButton jRadioButtonEROnly = null;
	/**
	 * Table that shows the report rows; buildTableData switches its column format for each report,
	 * and the filter actions replace its data.
	 */
	private LRERTable tablePanel = null;
	private JSplitPane jSplitPane = null;
	private JPanel jPanel = null;
	private JButton jButtonApplyFilter = null;
	private JScrollPane jScrollPaneFilter = null;
	/**
	 * Filter list holding the distinct objects, of the class type chosen in
	 * jComboBoxFilterClassTypes, found in the current report; its selection drives
	 * applyFilterCriteria.
	 */
	private RBJList RBJListFilterObjects = null;
	private JButton jButtonRemoveFilter = null;
	private JPanel jPanel1 = null;
	private JLabel jLabel2 = null;
	private JPanel jPanel2 = null;
	/**
	 * Chooses which class type the Search button searches for; it is filled from classTypes.
	 */
	private JComboBox jComboBoxClassTypes = null;
	/**
	 * Chooses which kind of object the filter list shows; changing it refills the list from the
	 * current report.
	 */
	private JComboBox jComboBoxFilterClassTypes = null;
	private JButton jButtonSelectAll = null;
        
	/**
	 * Instantiates a new view recipes by toolset.
	 */
	public ViewRecipesByToolset() {
		initialize();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.client.tasks.RBTaskPanel#getTaskTitle()
	 */
	protected String getTaskTitle() {
	    return TASK_TITLE;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.client.tasks.RBTaskPanel#getBodyPanel()
	 */
	protected JPanel getBodyPanel() {
	    return getJPanelBody();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.client.tasks.RBTaskPanel#getButtonsPanel()
	 */
	protected JPanel getButtonsPanel() {
	    return getJPanelButtons();
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.client.tasks.RBTaskPanel#performCloseAction()
	 */
	protected void performCloseAction() {
	    closeTaskPanel();
	}
	
	/**
	 * Peforms search action.
	 */
	private void performSearchAction() {
		
		try {
	        // The selected item is always one of the three classTypes entries, so each else branch
	        // below stands for LogicalRecipe.
	        ClassType classType = (ClassType)getJComboBoxClassTypes().getSelectedItem();
		    // The report type is read once here and passed on, so the report follows the radio
		    // buttons as they were when Search was pressed.
		    boolean erOnly = getJRadioButtonEROnly().isSelected();
		    
		    // Each class type keeps its own last search result, which is passed back to the search
		    // dialog the next time that type is searched.
		    RBSearchResult prevSearchResult = null;
		    if (Equipment.CLASS_TYPE.equals(classType))
		        		    	prevSearchResult = equipSearchResult;
		    else if (Recipe.CLASS_TYPE.equals(classType))
		        		    	prevSearchResult = erSearchResult;
		    else
		        		    	prevSearchResult = lrSearchResult;
                        
		    RBSearchResult sr = 
		        CommonSearchPanel.startDialog(
		                getParentWindow(),RBSystem.getRBModel(),classType,prevSearchResult,false, null);
	
		    // A null result ends the action and leaves the old report, the table and the cached
		    // search results untouched.
		    if (sr != null) {
		        if (Equipment.CLASS_TYPE.equals(classType))
		            	equipSearchResult = sr;
		        else if (Recipe.CLASS_TYPE.equals(classType))
		            	erSearchResult = sr;
		        else
		            	lrSearchResult = sr;
			    
	
				// Old rows and filter entries are dropped before the new report starts, so a
				// failure below leaves an empty table rather than the previous report.
				clearFields();
				
				// sr.getResults() may be empty; generateRelatedRecipeReport then shows a warning
				// instead of building anything.
				generateRelatedRecipeReport(classType, sr.getResults(), erOnly);
		     }
		    
        } catch (Exception e) {
        	// Any failure from the dialog or from starting the report goes to the panel's common
        	// handler with this message.
        	handleException(e, "Unable to perform search.");
        }
	}
	
	/**
	 * Generate related recipe report.
	 * 
	 * @param classType the class type
	 * @param rboList the result list
	 * @param erOnly the er only
	 */
	protected void generateRelatedRecipeReport(final ClassType classType, final RBObjectList rboList, boolean erOnly) {

	    try {
	        String text;
	        if (erOnly)
	            text = "Building ER Only Report...";
	        else
	            text ="Building ER/LR Report...";


	        // A null or empty list shows a warning instead of starting a worker; the message names
	        // Equipment whatever class type was searched.
	        if ((rboList != null) && (!rboList.isEmpty() )) {

		        // construct() holds all the report work and returns null, because its results
		        // reach the panel only as a side effect, through buildTableData.
		        SwingWorker worker =
		            new SwingWorker(text, RBSystem.getMainFrame(), true, true) {
		            public Object construct() {
		                try {
		                    markTime("Start Time: ");

		                    // Equipment input takes its own path: getRelatedRecipes finds the ERs,
		                    // converts them if needed and calls buildTableData itself.
		                    if (Equipment.CLASS_TYPE.equals(classType))
		                        getRelatedRecipes(this, rboList, erOnly);

		                    else {
		                        //Process either an ER list or an LR list
								RBObjectList data;
								// Recipe input is already the ER list for ER only and needs its
								// LRs for LR and ER, and LogicalRecipe input is the reverse. So in
								// each of the four cases buildTableData gets a list of Recipe when
								// erOnly is set and a list of LogicalRecipe otherwise, which
								// matches the casts there.
								if (Recipe.CLASS_TYPE.equals(classType)) {
		                            //process ER list
									if (erOnly)
		                                data = rboList;
		                            else
		                                data = getLRsRelatedToERs(this, rboList);
		                        }
		                        else {
		                            //process LR list
									if (erOnly)
		                                data = getERsFromLRs(this, rboList);
		                            else
		                                data = rboList;
		                        }
		                        buildTableData(this, data, erOnly);
		                    }
		                } catch (InterruptedException ie) {
		                	//do nothing
		                } catch (Throwable e) {
		                    // Reached for any failure other than cancellation;
		                    // threadCancelledCheck signals a cancel with InterruptedException,
		                    // which is caught above with no message. The wait dialog is closed
		                    // before the error is reported.
		                    closeWaitDlg();
		                    ViewRecipesByToolset.this.handleException(e, "Unable to complete related objects search.");
		                }
		            
		                return null;
		            }
		        };
		    	// start() launches the work in construct(); nothing is returned here, and the
		    	// table is filled later through buildTableData.
		    	worker.start(); 
	        } else {
	            JOptionPane.showMessageDialog(
		                this,
		                "You must Search for and Select Equipment to run the report against.",
		                "* * * *  A T T E N T I O N  * * * *",
		                JOptionPane.WARNING_MESSAGE );
	        }
	    } catch (Throwable e) {
	        // Catches failures while setting up or starting the worker; errors inside construct()
	        // are handled there instead.
	        handleException(e, "Unable to Generate Related Recipes Report.");
	    }
	}	
	
	/**
	 * Gets the related recipes for the equipment.
	 * 
	 * @param worker the worker
	 * @param equipList the list of equipment
	 * @param erOnly the er only
	 * 
	 * @throws SMException the SM exception
	 * @throws InterruptedException the interrupted exception
	 */
	protected void getRelatedRecipes(
	        SwingWorker worker, 
	        RBObjectList equipList, 
	        boolean erOnly) throws SMException, InterruptedException {
	    
	    // Resets table, filter list and stored rows, as performSearchAction also does, so a direct
	    // call to this method also starts from an empty report.
	    clearFields();

        // Collects every ER related to any searched equipment; addDistinctRBObject keeps each ER
        // once even when several pieces of equipment share it.
        RBObjectList erList = new RBObjectList(RBSystem.getRBModel());
        
        //Get the Related Recipes
        for (int i=0; i<equipList.getRBObjectCount(); i++) {
            
            getRelatedRecipesForEquip(worker, equipList.getRBObject(i).getSMObject(), erList);
            // Checked after each piece of equipment, so a cancel stops the loop between two pieces
            // by throwing InterruptedException.
            worker.threadCancelledCheck();    
        }
            
        if (!erList.isEmpty()) {
        
            RBObjectList newData = null;

	        // ER only uses the collected ERs directly; otherwise they are replaced by their
	        // related LRs, which the LR and ER table format expects.
	        if (erOnly)
	            newData = erList;
	        else {
	            //Get the LRs Related To The ERs.
			    newData = getLRsRelatedToERs(worker, erList);
			    // The ER list is not needed once the LR list exists; dropping the reference and
			    // requesting a collection lowers memory use before the table is built.
			    erList = null;
			    System.gc();
	        }

		    //Build the result table.
		    buildTableData(worker, newData, erOnly);
        }            
        else {
            // The wait dialog is closed first, then the user is told that no ER was related to any
            // searched equipment.
            worker.closeWaitDlg();
	            JOptionPane.showMessageDialog(
	                    this,
	                    "No related objects found.",
	                    "* * * *  A T T E N T I O N  * * * *",
	                    JOptionPane.INFORMATION_MESSAGE);
        }

    }
	
	/**
	 * Builds the table data.
	 * 
	 * @param worker the worker
	 * @param rboList the RB Object List
	 * @param erOnly the ER only flag
	 * 
	 * @throws SMException the SM exception
	 * @throws InterruptedException the interrupted exception
	 */
	protected void buildTableData(SwingWorker worker, RBObjectList rboList, boolean erOnly) 
            throws SMException, InterruptedException {

	    // Null or empty input closes the wait dialog and shows a message instead of building; for
	    // example, this happens when getLRsRelatedToERs finds no LRs at all.
	    if ((rboList != null) && (!rboList.isEmpty( ))) {
		    
		    // erOnly fixes both the columns and the element type: Recipe for ER only,
		    // LogicalRecipe otherwise. A list of the other type would fail the casts in the loop
		    // below.
		    if (erOnly) {
		        worker.setMainTitle("Building Table Data (ER Only)...");
	            
		        // Set the LRER table Col Format - Equip, ER.
		        getTablePanel().setFormat(null, LRERTable.ERONLY_COL_FORMAT);
	            
		        getTablePanel().setTitle("Related Equipment Recipes");
		    } else {
		        worker.setMainTitle("Building Table Data (ER and LR)...");

		        // Set the LRER table Col Format - Equip, LR,ER.
		        getTablePanel().setFormat(null, LRERTable.LRER_COL_FORMAT);
	            
		        getTablePanel().setTitle("Related LRs and Default ERs");
		    }

		    //Start Time Stamp.
		    worker.markTime("Start Table Build: ");
	
		    // Progress runs from 0 to the list size, and after item i the bar is set to i+1, so
		    // with 5 items it reads 1 through 5 and ends full.
		    worker.initProgressBar(0, rboList.getRBObjectCount(), 0);
	        
		    // Rows go into a fresh list, and tableDataResults is replaced only if at least one row
		    // results, so rows from an earlier report are never mixed in.
		    LRERTableDataList tableData = new LRERTableDataList();

	        //load data for table.
	        for (int i=0; i<rboList.getRBObjectCount(); i++) {
	            try {
	                if (erOnly)
	                    processRecipe(worker, (Recipe)rboList.getRBObject(i).getSMObject(), tableData);                
	                else
	                    processLogicalRecipe(worker, (LogicalRecipe)rboList.getRBObject(i).getSMObject(), tableData);                
		       
	            } catch(QueryObjectFailed qof) {
	                // A failed query for one object does not stop the report: its message is
	                // appended, the wait dialog is set to stay open so it can be read, and the
	                // loop goes on.
	                worker.setManualClose(true);
	                worker.appendSubText(qof.getMessage());
	            }
	            worker.updateProgressBar(i+1);
	        }

	        // If no row was made, the table stays cleared and tableDataResults stays null, so the
	        // filter buttons report that no report exists.
	        if (!tableData.isEmpty()) {
	            tableDataResults = tableData;
	            // The table shows all rows; Apply Filter later swaps in a subset and Remove Filter
	            // brings this full set back.
	            getTablePanel().setData(tableData.asList());
	            
	            worker.setSubTitle("Filling filter List Box... ");
	            // Fills the filter list from the new rows, for the class type already chosen in
	            // the filter combo.
	            fillFilterListBox();
		    }
	            
		    //Stop Time Stamp.
		    worker.markTime("Completed Time: ");
	
	    } else {
	            worker.closeWaitDlg();
	            JOptionPane.showMessageDialog(
	                    	this,
			                "No related objects were found.",
			                "* * * *  A T T E N T I O N  * * * *",
			                JOptionPane.INFORMATION_MESSAGE);
	        }
	}

    /**
     * Gets the related recipes for the equipment.
     * 
     * @param worker the worker
     * @param equipObj the equipment object
     * @param newData the result list
     * 
     * @throws SMException the SM exception
     */
	protected void getRelatedRecipesForEquip(SwingWorker worker, SMObject equipObj, RBObjectList newData) throws SMException {

	    // The equipment object's string form appears in the wait dialog title while its ERs are
	    // fetched.
	    worker.setMainTitle(new StringBuffer("Getting Recipes Related to ").append(equipObj).append("...").toString());

	    //Set of related ER objects.
	    RelatedObjectsList rol = null;
	            
        //Get the related ERs for the equip and build list.
        rol = equipObj.getRelatedObjects().selectByClassType(Recipe.CLASS_TYPE);
        // A null selection counts as no related ERs. Otherwise each related object is added once
        // to the shared newData list: equipment with ERs {R1, R2} and then {R2, R3} gives R1, R2,
        // R3.
        if ( rol != null ) {
            for (int i=0; i<rol.getRelatedObjectCount(); i++)                
                newData.addDistinctRBObject(rol.getRelatedObject(i));
        }            
	}

	/**
     * Gets the LRs related to the list of default ERs passed in.
     * 
     * @param worker the worker
     * @param erList the er list
     * 
     * @return the RB object list
     * 
     * @throws SMException the SM exception
     * @throws InterruptedException the interrupted exception
     */
    private RBObjectList getLRsRelatedToERs(SwingWorker worker, RBObjectList erList) throws SMException, InterruptedException {
        
        Recipe er = null;
        RelatedObjectsList rlrs = null;
        RBObjectList newData = new RBObjectList(RBSystem.getRBModel());

        // Progress is measured per ER, from 0 to the number of ERs in the list.
        worker.setMainTitle("Getting LRs Related to ERs...");

        //initialize the progress bar - for the reporting stage.
        worker.initProgressBar(0, erList.getRBObjectCount(), 0);

		SMObject smObj = null;
        for (int i=0; i<erList.getRBObjectCount(); i++) {
            // Every element of erList must hold a Recipe; the Equipment path and a Recipe search
            // both supply one.
            er = (Recipe)erList.getRBObject(i).getSMObject();
            try {
		    worker.setSubTitle(new StringBuffer("Processing ER: ").append(er).toString());
		
		    //Establish as persistet for queries. . .
		    er.getObjInfo();

		    //get the related LR object.
		    rlrs = er.getRelatedObjects().selectByClassType(LogicalRecipe.CLASS_TYPE);
		    // An ER without related LRs adds nothing and leaves a note in the wait dialog, so the
		    // report has no row for it.
		    if (rlrs.getRelatedObjectCount() == 0)
		        	worker.appendSubText(new StringBuffer("ER ").append(er).append(" has NO Related LRs").toString());
		    
		    for (int j=0; j<rlrs.getRelatedObjectCount(); j++) {

				smObj = rlrs.getRelatedObject(j).getSMObject();
		        // An LR related to several ERs is added once, so processLogicalRecipe later makes
		        // its rows only once.
		        newData.addDistinctRBObject(smObj);

		        worker.setSubTitle(new StringBuffer("Processing ER: ").append(er)
		        	.append("  LR: ").append(smObj).toString());

		        // A cancel throws InterruptedException out of the method; the finally block still
		        // calls clearData on the current ER first.
		        worker.threadCancelledCheck();
		    }

		} catch(QueryObjectFailed qof) {
		    // A failed query skips the rest of this ER, keeps the wait dialog open for the
		    // appended message and continues with the next ER.
		    worker.setManualClose(true);
		    worker.appendSubText(qof.getMessage());
		} finally {
			//release the memory associated with the ER object.
			er.clearData();
		}
            // The bar moves after every ER, whether its query succeeded or failed.
            worker.updateProgressBar(i+1);
        }           
	
        // May be empty, which buildTableData then reports as no related objects.
        return newData;
    }
    
    /**
     * Gets the ERs from the LRs.
     * 
     * @param worker the worker
     * @param rboList the rbo list
     * 
     * @return the ERs from the LRs
     * 
     * @throws SMException the SM exception
     */
    private RBObjectList getERsFromLRs(SwingWorker worker, RBObjectList rboList) throws SMException {
        // The ERs come from each LR's default recipes, not from its related objects, and an ER
        // shared by several LRs is kept once.
        RBObjectList data  = new RBObjectList(RBSystem.getRBModel());
        
        for (int i=0; i<rboList.getRBObjectCount(); i++) {
		    LogicalRecipe lr = (LogicalRecipe)rboList.getRBObject(i).getSMObject();
	        
	        //Add all the related recipes on the LR to the ER set.
	        for (int j=0; j<lr.getLRDefaultRecipeCount(); j++) {
	            
		        Recipe er = lr.getLRDefaultRecipe(j).getRecipe();
		        
		        // This loop updates no progress bar and makes no cancellation check; only the
		        // subtitle shows which LR and ER are being read.
		        worker.setSubTitle(new StringBuffer("Processing LR: ").append(lr).append("  ER: ").append(er).toString());
                
		        //Establish the ER as persistent for DB queries.
		        er.getObjInfo();
		        
		        data.addDistinctRBObject(er);
	        }
        }
        
        // Holds Recipe objects only, as buildTableData needs when erOnly is set.
        return data;
    }
    	
    /**
     * Process recipe.
     * 
     * @param worker the worker
     * @param er the ER object.
     * @param tableData the table data.
     * 
     * @throws SMException the SM exception
     */
    private void processRecipe(SwingWorker worker, Recipe er, RBObjectList tableData) throws SMException {
        
		//Update the status text.
		worker.setSubTitle(new StringBuffer("Processing Recipe ").append(er.toString()).toString());
		
		//Establish as persistet for queries. . 
		er.getObjInfo();

		//Add the er data to the list for the table model.
		tableData.addRBObject(new LRERTableData(er));
		
    }
    
    /**
     * Process logical recipe.
     * 
     * @param worker the worker
     * @param lr the LR object.
     * @param tableData the table data.
     * 
     * @throws SMException the SM exception
     */
    private void processLogicalRecipe(SwingWorker worker, LogicalRecipe lr, RBObjectList tableData) throws SMException {
        
        //Add each LR/ER pair to the table data list.
		for (int j=0; j<lr.getLRDefaultRecipeCount(); j++) {
		    
			//Update the status text to show the
			// current LR/ER pair being processed.
            String msg = new StringBuffer("LR: ").append(lr)
				.append(", ER: ").append(lr.getLRDefaultRecipe(j).getRecipe()).toString();
			// Each default recipe index j of the LR becomes one row, LRERTableData(lr, j): an LR
			// with three default recipes adds rows for j = 0, 1 and 2, and an LR with none adds no
			// row. lr.clearData() runs only after every pair has been read.
			worker.setSubTitle(msg);
			
			//Establish the ER as persistent for DB queries.
            lr.getLRDefaultRecipe(j).getRecipe().getObjInfo();
            
		    //Add the er data to the list for the table model.
			tableData.addRBObject(new LRERTableData(lr,j));
		} 
		
		//Release memory used for related objects.
		lr.clearData();
    }
    
    /**
     * Fill filter list box.
     */
    private void fillFilterListBox() {
        
	    // Does nothing when no report exists, which also covers changes to the filter combo before
	    // the first search.
	    if ((tableDataResults != null) && (!tableDataResults.isEmpty())) {
	    	
	    	// The default cursor is restored in the finally block, so an error cannot leave the
	    	// wait cursor in place.
	    	this.setCursorToWait();
	    	
	    	try {
	            
	            // The filter combo holds the same three class types, so any choice other than
	            // Equipment or Recipe selects the distinct LogicalRecipe list taken from the
	            // report rows.
	            RBObjectList data = null;
	            
	            //Which object type is to be displayed in the filter list?
	            if (getJComboBoxFilterClassTypes().getSelectedItem().equals(Equipment.CLASS_TYPE))
	                data = tableDataResults.getDistinctEquipmentList();
	            else if (getJComboBoxFilterClassTypes().getSelectedItem().equals(Recipe.CLASS_TYPE))
	                data = tableDataResults.getDistinctRecipeList();
	            else
	                data = tableDataResults.getDistinctLogicalRecipeList();
	            
	            // Replaces the filter list contents with the objects of the chosen type.
	            getRBJListFilterObjects().setRBObjectList(data);
	            
	        } catch (Throwable e) {
	            // Errors are shown with their own title and message, and the cursor is still reset
	            // afterwards.
	            handleException(e, "* * *  A T T E N T I O N  * * *", "Error trying to fill filter list.");
	        } finally {
	            this.setCursorToDefault();
	        }
	    }
    }
    
    /**
     * Applies the filter criteria to the table.
     */
    protected void applyFilterCriteria() {
        try {
            // Each filter is computed from tableDataResults, not from what the table shows now, so
            // applying a second selection matches it against the full report rather than the
            // previous subset.
            if ((tableDataResults != null) && (!tableDataResults.isEmpty())) {
	            RBObjectList filterObjList = getRBJListFilterObjects().getSelectedAsRBObjectList();
	            // With nothing selected, the table is left as it is and a warning is shown; the
	            // message names Equipment IDs whatever type the list holds.
	            if ((filterObjList != null) && (!filterObjList.isEmpty())) {
	                	// filterByObjectType picks rows by the selected objects, whose type
	                	// follows the filter combo; only the table view changes.
	                	RBObjectList filteredList = tableDataResults.filterByObjectType(filterObjList);			        
				    getTablePanel().setData(filteredList.asList());
	            } else {
	                JOptionPane.showMessageDialog(
                this,
                "Equipment ID(s) must be selected from the 'Search EquipID(s)' list in order to apply the filter.",
                                "* * * *  A T T E N T I O N  * * * *",
                                JOptionPane.WARNING_MESSAGE );
                }
            } else {
	                // Shown before any search, or after a report that produced no rows.
	                JOptionPane.showMessageDialog(
	                    	this,
		                    "A report has not yet been generated.",
		                    "* * * *  A T T E N T I O N  * * * *",
		                    JOptionPane.WARNING_MESSAGE );
	        }
        } catch (SMException e) {
	        handleException(e, "Unable to apply filter.");
        }
    }
    
    /**
     * Remove the filter criteria and all the records get displayed.
     */
    protected void removeFilter() {
        // Shows the stored full row set again; without a report nothing happens and no message
        // appears.
        if ((tableDataResults != null) && (!tableDataResults.isEmpty())) {
        getTablePanel().setData(tableDataResults.asList());
	    }
    }
    
	/**
	 * Clears the report data, the table and the filter list.
	 */
	private void clearFields() {
        // Null, not an empty list, marks that no report exists; every reader of tableDataResults
        // checks for both null and empty.
        tableDataResults = null;
	    getTablePanel().clearData();
        getRBJListFilterObjects().removeAllItems();
	}
	/**
	 * This method initializes jPanelBody	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelBody() {
		// Built on the first call and reused afterwards; the getters below follow the same lazy
		// pattern, so each component is created once, whichever getter reaches it first.
		if (jPanelBody == null) {
			jPanelBody = new JPanel();
			GridBagConstraints consGridBagConstraints13 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints1 = new GridBagConstraints();


			// Row 0 holds the search bar (report type, class type, Search), and row 1 holds the
			// split pane, which takes all extra space through its weights.
			consGridBagConstraints13.gridy = 0;
			consGridBagConstraints13.gridx = 0;
			consGridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints13.insets = new Insets(3, 3, 3, 3);
			consGridBagConstraints1.fill = GridBagConstraints.BOTH;
			consGridBagConstraints1.weighty = 1.0;
			consGridBagConstraints1.weightx = 1.0;
			consGridBagConstraints1.gridy = 1;
			consGridBagConstraints1.gridx = 0;
			consGridBagConstraints1.insets = new Insets(0, 3, 3, 3);
			jPanelBody.setLayout(new GridBagLayout());
			jPanelBody.add(getJSplitPane(), consGridBagConstraints1);
			jPanelBody.add(getJPanel1(), consGridBagConstraints13);
			jPanelBody.setSize(588, 280);
			jPanelBody.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		}
		return jPanelBody;
	}

	/**
	 * This method initializes jPanelButtons	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelButtons() {
		if (jPanelButtons == null) {
			jPanelButtons = new JPanel();
            
			GridBagConstraints consGridBagConstraints14 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints8 = new GridBagConstraints();


			// The report button sits in column 3; Close Task sits in column 5 with weightx 1 and
			// an east anchor, which pushes it to the right edge.
			consGridBagConstraints14.gridy = 0;
			consGridBagConstraints14.gridx = 3;
			consGridBagConstraints14.insets = new Insets(5, 15, 5, 0);
			consGridBagConstraints14.gridheight = 1;
			consGridBagConstraints8.insets = new Insets(5, 0, 5, 10);
			consGridBagConstraints8.gridy = 0;
			consGridBagConstraints8.gridx = 5;
			consGridBagConstraints8.anchor = GridBagConstraints.EAST;
			consGridBagConstraints8.weightx = 1.0D;
			consGridBagConstraints8.gridheight = 1;
			jPanelButtons.setLayout(new GridBagLayout());
			jPanelButtons.add(getJButtonCloseTask(), consGridBagConstraints8);
			jPanelButtons.add(getJButtonGetRelatedRecipes(), consGridBagConstraints14);
			jPanelButtons.setSize(591, 36);
			jPanelButtons.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
			jPanelButtons.setBackground(Color.lightGray);
		}
		return jPanelButtons;
	}

	/**
	 * This method initializes jPanelSearchBody	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelSearchBody() {
		if (jPanelSearchBody == null) {
			jPanelSearchBody = new JPanel();
			GridBagConstraints consGridBagConstraints22 = new GridBagConstraints();


			// The filter panel fills this body and takes all of its spare space.
			consGridBagConstraints22.gridy = 3;
			consGridBagConstraints22.gridx = 0;
			consGridBagConstraints22.fill = GridBagConstraints.BOTH;
			consGridBagConstraints22.weightx = 1.0D;
			consGridBagConstraints22.weighty = 1.0D;
			consGridBagConstraints22.insets = new Insets(2, 0, 0, 0);
			jPanelSearchBody.setLayout(new GridBagLayout());
			jPanelSearchBody.add(getJPanel(), consGridBagConstraints22);
			jPanelSearchBody.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		}
		return jPanelSearchBody;
	}

	/**
	 * This method initializes jButtonSearch	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonSearch() {
		if (jButtonSearch == null) {
			jButtonSearch = new JButton();
			jButtonSearch.setText("Search");
			jButtonSearch.setForeground(new Color(0, 0, 102));
			jButtonSearch.setMaximumSize(new Dimension(150, 26));
			jButtonSearch.setMinimumSize(new Dimension(150, 26));
			jButtonSearch.setPreferredSize(new Dimension(150, 26));
			jButtonSearch.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) {    
				    performSearchAction();
				}
			});
		}
		return jButtonSearch;
	}

	/**
	 * This method initializes jButtonCloseTask	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonCloseTask() {
		if (jButtonCloseTask == null) {
			jButtonCloseTask = new JButton();
			jButtonCloseTask.setText("Close Task");
			jButtonCloseTask.setPreferredSize(new Dimension(100, 24));
			jButtonCloseTask.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) {    
				    performCloseAction();
				}
			});
		}
		return jButtonCloseTask;
	}

	/**
	 * This method initializes jButtonGetRelatedRecipes	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonGetRelatedRecipes() {
		if (jButtonGetRelatedRecipes == null) {
			jButtonGetRelatedRecipes = new JButton();
			jButtonGetRelatedRecipes.setText("Generate Related Recipes Report");
			jButtonGetRelatedRecipes.setMargin(new Insets(2, 10, 2, 10));
			// Has no listener and is added to the button bar hidden; reports are started from the
			// Search button.
			jButtonGetRelatedRecipes.setVisible(false);
		}
		return jButtonGetRelatedRecipes;
	}

	/**
	 * This method initializes jPanelSearch	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelSearch() {
		if (jPanelSearch == null) {
			jPanelSearch = new JPanel();
			GridBagConstraints consGridBagConstraints121 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints11 = new GridBagConstraints();


            
			// The body row takes all extra height; the negative insets let it reach two pixels
			// past its cell on the left, right and bottom.
			consGridBagConstraints121.gridy = 1;
			consGridBagConstraints121.gridx = 0;
			consGridBagConstraints121.fill = GridBagConstraints.BOTH;
			consGridBagConstraints121.weightx = 1.0D;
			consGridBagConstraints121.insets = new Insets(0, -2, -2, -2);
			consGridBagConstraints121.weighty = 1.0D;
			consGridBagConstraints11.insets = new Insets(0, 0, 0, 0);
			consGridBagConstraints11.gridy = 0;
			consGridBagConstraints11.gridx = 0;
			consGridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints11.weightx = 1.0D;
			jPanelSearch.setLayout(new GridBagLayout());
			jPanelSearch.add(getJPanelSearchTitle(), consGridBagConstraints11);
			jPanelSearch.add(getJPanelSearchBody(), consGridBagConstraints121);
			jPanelSearch.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		}
		return jPanelSearch;
	}

	/**
	 * This method initializes jPanelSearchTitle	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelSearchTitle() {
		if (jPanelSearchTitle == null) {
			// A coloured strip across the top of the search side; nothing is added to it.
			jPanelSearchTitle = new JPanel();
			jPanelSearchTitle.setLayout(new GridBagLayout());
			jPanelSearchTitle.setBackground(new Color(185, 185, 186));
		}
		return jPanelSearchTitle;
	}

	/**
	 * This method initializes jPanelSearchResults	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelSearchResults() {
		if (jPanelSearchResults == null) {
			jPanelSearchResults = new JPanel();
			GridBagConstraints consGridBagConstraints9 = new GridBagConstraints();


			// The table fills the results panel in both directions.
			consGridBagConstraints9.gridy = 1;
			consGridBagConstraints9.gridx = 0;
			consGridBagConstraints9.fill = GridBagConstraints.BOTH;
			consGridBagConstraints9.weightx = 1.0D;
			consGridBagConstraints9.weighty = 1.0D;
			consGridBagConstraints9.insets = new Insets(0, -2, -2, -2);
			jPanelSearchResults.setLayout(new GridBagLayout());
			jPanelSearchResults.add(getTablePanel(), consGridBagConstraints9);
			jPanelSearchResults.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		}
		return jPanelSearchResults;
	}

   
	/**
	 * This method initializes jRadioButtonLRandER	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButtonLRandER() {
		if (jRadioButtonLRandER == null) {
			jRadioButtonLRandER = new JRadioButton();
			jRadioButtonLRandER.setText("LR and ER");
			// Selected at start, so a report covers LR and ER unless ER Only is picked.
			jRadioButtonLRandER.setSelected(true);
			jRadioButtonLRandER.setPreferredSize(new Dimension(82, 22));
			jRadioButtonLRandER.setMinimumSize(new Dimension(82, 22));
			jRadioButtonLRandER.setMaximumSize(new Dimension(82, 22));
			
			//Add the Radio buttons to the group.
			this.getButtonGroup().add(jRadioButtonLRandER);
		}
		return jRadioButtonLRandER;
	}

	/**
	 * This method initializes jRadioButtonEROnly	
	 * 	
	 * @return javax.swing.JRadioButton	
	 */
	private JRadioButton getJRadioButtonEROnly() {
		if (jRadioButtonEROnly == null) {
			jRadioButtonEROnly = new JRadioButton();
			jRadioButtonEROnly.setText("ER Only");
			jRadioButtonEROnly.setPreferredSize(new Dimension(68, 22));
			jRadioButtonEROnly.setMinimumSize(new Dimension(68, 22));
			jRadioButtonEROnly.setMaximumSize(new Dimension(68, 22));
			
			//Add the Radio buttons to the group.
			this.getButtonGroup().add(jRadioButtonEROnly);
		}
		return jRadioButtonEROnly;
	}

	/**
     * Gets the button group.
     * 
     * @return the button group
     */
	private ButtonGroup getButtonGroup() {
	    // Both radio buttons join this one group, which allows only one of them to be selected;
	    // whichever radio getter runs first creates it.
	    if (buttonGroup == null)
	        	buttonGroup = new ButtonGroup();
	    return buttonGroup;
	}
	
    /**
     * Gets the table panel.
     * 
     * @return the table panel
     */
    private LRERTable getTablePanel() {
        if (tablePanel == null) {
            // Starts in the LR and ER column format, matching the default radio button;
            // buildTableData sets the format again for each report.
            tablePanel = new LRERTable(LRERTableData.getAspectList());
			tablePanel.setFormat(null, LRERTable.LRER_COL_FORMAT);
            // Several rows can be selected at once, including rows that are not next to each
            // other.
            tablePanel.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            tablePanel.getTable().setRowHeight(18);
        }            
        return tablePanel;
    }
	
	/**
	 * This method initializes jSplitPane	
	 * 	
	 * @return javax.swing.JSplitPane	
	 */
	private JSplitPane getJSplitPane() {
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			jSplitPane.setLeftComponent(getJPanelSearch());
			jSplitPane.setRightComponent(getJPanelSearchResults());
			// The filter panel is on the left and the table on the right, with the divider 120
			// pixels from the left edge.
			jSplitPane.setDividerLocation(120);
		}
		return jSplitPane;
	}

	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			GridBagConstraints consGridBagConstraints12 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints81 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints91 = new GridBagConstraints();


			// Filter panel rows: 1 class type combo, 3 object list (the only row with vertical
			// weight, so it grows), 4 Apply Filter, 5 Remove Filter, 6 Select All. Rows 0 and 2
			// are empty and take no space.
			consGridBagConstraints91.gridy = 6;
			consGridBagConstraints91.gridx = 0;
			consGridBagConstraints91.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints91.weightx = 1.0;
			consGridBagConstraints91.insets = new Insets(0, 5, 0, 5);
			consGridBagConstraints81.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints81.weightx = 1.0;
			consGridBagConstraints81.gridy = 1;
			consGridBagConstraints81.gridx = 0;
			consGridBagConstraints81.insets = new Insets(0, 0, 5, 0);
			consGridBagConstraints12.gridy = 4;
			consGridBagConstraints12.gridx = 0;
			consGridBagConstraints12.insets = new Insets(2, 5, 2, 5);
			consGridBagConstraints3.fill = GridBagConstraints.BOTH;
			consGridBagConstraints3.weighty = 1.0;
			consGridBagConstraints3.weightx = 1.0;
			consGridBagConstraints3.gridy = 3;
			consGridBagConstraints3.gridx = 0;
			consGridBagConstraints5.gridy = 5;
			consGridBagConstraints5.gridx = 0;
			consGridBagConstraints5.insets = new Insets(0, 5, 4, 5);
			consGridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints5.weightx = 1.0;
			consGridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints12.weightx = 1;
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getJButtonApplyFilter(), consGridBagConstraints12);
			jPanel.add(getJScrollPaneFilter(), consGridBagConstraints3);
			jPanel.add(getJButtonRemoveFilter(), consGridBagConstraints5);
			jPanel.add(getJComboBoxFilterClassTypes(), consGridBagConstraints81);
			jPanel.add(getJButtonSelectAll(), consGridBagConstraints91);

			jPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.darkGray,1), 
			        "Table Filter", TitledBorder.CENTER, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), new Color(0, 51, 51)));
			jPanel.setBackground(Color.lightGray);
		}
		return jPanel;
	}

	/**
	 * This method initializes jButtonApplyFilter	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonApplyFilter() {
		if (jButtonApplyFilter == null) {
			jButtonApplyFilter = new JButton();
			jButtonApplyFilter.setText("Apply Filter");
			jButtonApplyFilter.setMargin(new Insets(0, 2, 0, 2));
			jButtonApplyFilter.setPreferredSize(new Dimension(100, 20));
			jButtonApplyFilter.setMaximumSize(new Dimension(100, 20));
			jButtonApplyFilter.setMinimumSize(new Dimension(100, 20));
			jButtonApplyFilter.setForeground(new Color(0, 51, 51));
			jButtonApplyFilter.setFont(new Font("Serif", Font.BOLD, 12));
			jButtonApplyFilter.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) {    
				    applyFilterCriteria();
				}
			});
		}
		return jButtonApplyFilter;
	}

	/**
	 * This method initializes jScrollPaneFilter	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPaneFilter() {
		if (jScrollPaneFilter == null) {
			jScrollPaneFilter = new JScrollPane();
			// Wraps the filter list so long lists can scroll.
			jScrollPaneFilter.setViewportView(getRBJListFilterObjects());
		}
		return jScrollPaneFilter;
	}

	/**
	 * This method initializes RBJListFilterObjects	
	 * 	
	 * @return com.ibm.rb.client.ui.list.RBJList	
	 */
	private RBJList getRBJListFilterObjects() {
		if (RBJListFilterObjects == null) {
			RBJListFilterObjects = new RBJList(false);
			RBJListFilterObjects.setEnabled(true);
		}
		return RBJListFilterObjects;
	}

	/**
	 * This method initializes jButtonRemoveFilter	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonRemoveFilter() {
		if (jButtonRemoveFilter == null) {
			jButtonRemoveFilter = new JButton();
			jButtonRemoveFilter.setText("Remove Filter");
			jButtonRemoveFilter.setPreferredSize(new Dimension(100, 20));
			jButtonRemoveFilter.setMaximumSize(new Dimension(100, 20));
			jButtonRemoveFilter.setMinimumSize(new Dimension(100, 20));
			jButtonRemoveFilter.setFont(new Font("Serif", Font.BOLD, 12));
			jButtonRemoveFilter.setForeground(new Color(0, 51, 51));
			jButtonRemoveFilter.setMargin(new Insets(0, 4, 0, 4));
			jButtonRemoveFilter.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) {    
				    removeFilter();
				}
			});
		}
		return jButtonRemoveFilter;
	}

	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			GridBagConstraints consGridBagConstraints31 = new GridBagConstraints();


			GridBagConstraints consGridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints51 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints61 = new GridBagConstraints();


			// Search bar columns: 0 the report type radio panel, 1 the label, 2 the class type
			// combo, which takes all spare width, and 3 the Search button at its own size.
			consGridBagConstraints61.insets = new Insets(5, 0, 5, 5);
			consGridBagConstraints61.gridy = 0;
			consGridBagConstraints61.gridx = 3;
			consGridBagConstraints61.fill = GridBagConstraints.NONE;
			consGridBagConstraints61.weightx = 0.0;
			consGridBagConstraints51.insets = new Insets(0, 0, 0, 15);
			consGridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints51.weightx = 1.0;
			consGridBagConstraints51.gridy = 0;
			consGridBagConstraints51.gridx = 2;
			consGridBagConstraints31.insets = new Insets(0, 5, 0, 15);
			consGridBagConstraints31.gridy = 0;
			consGridBagConstraints31.gridx = 0;
			consGridBagConstraints31.ipady = 0;
			consGridBagConstraints4.insets = new Insets(0, 0, 0, 0);
			consGridBagConstraints4.gridy = 0;
			consGridBagConstraints4.gridx = 1;
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.add(getJPanel2(), consGridBagConstraints31);
			jPanel1.add(getJLabel2(), consGridBagConstraints4);
			jPanel1.add(getJComboBoxClassTypes(), consGridBagConstraints51);
			jPanel1.add(getJButtonSearch(), consGridBagConstraints61);
			jPanel1.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		}
		return jPanel1;
	}

	/**
	 * This method initializes jLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel2() {
		if (jLabel2 == null) {
			jLabel2 = new JLabel();
			jLabel2.setText(" Class Type: ");
			jLabel2.setForeground(Color.darkGray);
		}
		return jLabel2;
	}

	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			GridBagConstraints consGridBagConstraints15 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints23 = new GridBagConstraints();


			consGridBagConstraints15.insets = new Insets(0, 5, 0, 5);
			consGridBagConstraints15.gridy = 0;
			consGridBagConstraints15.gridx = 0;
			consGridBagConstraints23.insets = new Insets(0, 0, 0, 5);
			consGridBagConstraints23.gridy = 0;
			consGridBagConstraints23.gridx = 1;
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.add(getJRadioButtonLRandER(), consGridBagConstraints15);
			jPanel2.add(getJRadioButtonEROnly(), consGridBagConstraints23);
			jPanel2.setBorder(BorderFactory.createTitledBorder(null, "Report Type", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new Font("Dialog", Font.BOLD, 12), Color.darkGray));
		}
		return jPanel2;
	}

	/**
	 * This method initializes jComboBoxClassTypes	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBoxClassTypes() {
		if (jComboBoxClassTypes == null) {
			jComboBoxClassTypes = new JComboBox();
			// Items follow the classTypes order, so Equipment is selected at start.
			for (int i = 0; i < classTypes.length; i++)
				jComboBoxClassTypes.addItem(classTypes[i]);
		}
		return jComboBoxClassTypes;
	}

	/**
	 * This method initializes jComboBoxFilterClassTypes	
	 * 	
	 * @return javax.swing.JComboBox	
	 */
	private JComboBox getJComboBoxFilterClassTypes() {
        if (jComboBoxFilterClassTypes == null) {
            jComboBoxFilterClassTypes = new JComboBox();
            for (int i = 0; i < classTypes.length; i++)
				jComboBoxFilterClassTypes.addItem(classTypes[i]);
			
            // The listener is added after the items, so filling the combo does not call
            // fillFilterListBox; later selections refill the list from the current report.
            jComboBoxFilterClassTypes.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) {    
				    fillFilterListBox();
				}
			});
        }
        return jComboBoxFilterClassTypes;
	}

	/**
	 * This method initializes jButtonSelectAll	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonSelectAll() {
		if (jButtonSelectAll == null) {
			jButtonSelectAll = new JButton();
			jButtonSelectAll.setText("Select All");
			jButtonSelectAll.setMaximumSize(new Dimension(87, 20));
			jButtonSelectAll.setMinimumSize(new Dimension(87, 20));
			jButtonSelectAll.setPreferredSize(new Dimension(87, 20));
			jButtonSelectAll.setFont(new Font("Serif", Font.BOLD, 12));
			jButtonSelectAll.addActionListener(new ActionListener(){ 
                public void actionPerformed(ActionEvent e){
			        // Selects every object in the filter list, so Apply Filter then filters by all
			        // of them.
			        getRBJListFilterObjects().setAllSelected();
                }
            });
        }
        return jButtonSelectAll;
    }
}
