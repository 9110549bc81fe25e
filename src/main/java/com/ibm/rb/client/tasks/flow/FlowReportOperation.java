/*
 * Represents one operation row of a flow report for a main process definition and a product,
 * exposing every report column as a getter. Each row has two possible sources: an MPD-level mod
 * process definition (mpdModPD) and a module-level mod process definition (modPD). Getters with a
 * "Resolved" prefix prefer the MPD value and fall back to the module value. Several lookups are
 * cached in fields on first use. getNeededRows sizes the row from its multi-valued columns, and
 * init preloads values through a cascading switch. The rework and branch content getters build
 * nested FlowReport objects for each attached sub-route.
 */
package com.ibm.rb.client.tasks.flow;

import com.ibm.rb.model.AbstractModProcessDefinition;
import com.ibm.rb.model.DCDefinition;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.DCSpecificationAssociation;
import com.ibm.rb.model.DeltaDCDefinition;
import com.ibm.rb.model.DeltaDCSpecification;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.EquipmentRecipe;
import com.ibm.rb.model.LRDefaultRecipe;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.QueueTimeDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.RecipeParameterData;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.Stage;
import com.ibm.rb.model.SubRouteAttachment;
import com.ibm.rb.model.Technology;
import com.ibm.rb.model.lists.DCItemDataList;
import com.ibm.rb.model.lists.SubRouteAttachmentList;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.Log;
import com.ibm.rb.util.StandardFormats;
import com.ibm.rb.util.StringUtilities;
import com.ibm.rb.util.conversion.DoubleConverter;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDCSpecItemData_struct;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

public class FlowReportOperation extends RBObject {

	/**
	 * Owning report; it supplies the main process definition, the product, the logical-recipe RFC
	 * pattern and, through the super call, the route build model.
	 */
	protected FlowReport flowReport;
	protected int sequenceNo;
	/**
	 * Set by both constructors, so getModuleNumber and getModOperNumber can use it without a null
	 * check.
	 */
	protected MPDModule mpdModule;

	/**
	 * Given by the first constructor; under the second it starts null and getMpdModPD looks it up
	 * by operation number, and it can stay null when no MPD entry matches.
	 */
	protected MPDModProcessDefinition mpdModPD;
	/**
	 * Set only by the second constructor. When null, getModPD reaches the module PD through
	 * mpdModPD instead.
	 */
	protected ModProcessDefinition modPD;
	/**
	 * Cache for getPDLogicalRecipe; null means "not yet found", so a product without a logical
	 * recipe is looked up again on every call.
	 */
	protected PDLogicalRecipe pdLogRecipe = null;
	/**
	 * Cached MPD-then-MOD branch rows built by getBranchRouteArray; setBranchRouteArray can
	 * replace them.
	 */
	private String[][] branchRouteArray;
	/**
	 * Cached MPD-then-MOD rework rows built by getReworkRouteArray; setReworkRouteArray can
	 * replace them.
	 */
	private String[][] reworkRouteArray;

	/**
	 * Column definitions shared by every instance, built on the first getAspectList call.
	 */
	private static AspectList aspectList = null;
	private static final String[][] EMPTY_STR_ARRAY_ARRAY = new String[0][0];
	
	/**
	 * Preload depths for init; a higher level also performs the work of every lower level, so the
	 * numeric order matters.
	 */
	public final static int INIT_LEVEL_NONE    = 0; 
	public final static int INIT_LEVEL_MOD     = 1;
	public final static int INIT_LEVEL_PD      = 2;
	public final static int INIT_LEVEL_LR      = 3;
	public final static int INIT_LEVEL_REC     = 4;
	public final static int INIT_LEVEL_DCSPEC  = 5;
	public final static int INIT_LEVEL_EQUIP   = 6;
	public final static int INIT_LEVEL_BRANCH  = 7;
    public final static int INIT_LEVEL_REWORK  = 8;
	
	/**
	 * Used when the MPD-level entry is known; mpdModule is taken from it and modPD stays null.
	 */
	public FlowReportOperation(FlowReport flowReport, int sequenceNo, 
		MPDModProcessDefinition mpdModPD) {
		super(flowReport.getRouteBuildModel());
		assert mpdModPD != null : "FlowReportOperation requires MpdModProcessDefinition";
		this.flowReport = flowReport;
		this.sequenceNo = sequenceNo;
		this.mpdModPD = mpdModPD;
		this.mpdModule = mpdModPD.getMpdModule();
	}

	/**
	 * Used when only the module-level PD is known; mpdModPD is resolved later by getMpdModPD.
	 */
	public FlowReportOperation(FlowReport flowReport, int sequenceNo, MPDModule mpdModule,
			ModProcessDefinition modPD) {
		super(flowReport.getRouteBuildModel());
		assert mpdModule != null : "FlowReportOperation requires MPDModule";
		assert modPD != null : "FlowReportOperation requires ModProcessDefinition";
		
		this.flowReport = flowReport;
		this.sequenceNo = sequenceNo;
		this.mpdModule = mpdModule;
		this.modPD = modPD;
	}

	/**
	 * Registers the report columns in display order, each with a header and width. Each aspect
	 * name matches a getter of this class without its "get" prefix, for example "SequenceNo" and
	 * getSequenceNo. Names ending in "Array" or naming a flag array refer to String[][] getters,
	 * and getNeededRows checks those same names to size a row. Renaming a getter therefore
	 * requires changing its aspect name here and in getNeededRows.
	 */
	protected static void buildAspectList(AspectList list) {
		Class cls = FlowReportOperation.class;
		
		// These first four columns (MainPD, Seq#, Extraction Date, Technology) are the ones
		// suppressDuplicate reports as columns 0 to 3.
		list.addAspect(cls, "MainProcessDefinition", "MainPD", 15, TYPE_CONVERTER);
		list.addIntegerAspect(cls, "SequenceNo", "Seq#", 6, false);
		
		list.addStringAspect(cls, "MPDExtractionDateString", "Extraction Date", 15, false);
		
		list.addAspect(cls, "Technology", "Technology", 8, TYPE_CONVERTER);
		list.addAspect(cls, "ProductGroup", "Product Group", 12, TYPE_CONVERTER);
		list.addAspect(cls, "Product", "Product", 16, TYPE_CONVERTER);
		
		list.addStringAspect(cls, "StageID", "Stage ID", 8, false);
		list.addStringAspect(cls, "StageDescr", "Stage Description", 20, false);
		
		// getMPDUserDataSetArray returns null rather than an empty array when there is no MPD mod
		// PD.
		list.addAspect(cls, "MPDUserDataSetArray", "MPD User Data Sets", 24);
		list.addStringAspect(cls, "PhotoLayerIdentifier", "Photo Layer", 5, false);
		list.addStringAspect(cls, "CarrierCateIdentifier", "Carrier Category", 6, false);
		list.addAspect(cls, "AutoBankInRequiredFlag", "Auto Bank In Required", 8, StandardFormats.getYesNoBooleanConverter());
		
		list.addStringAspect(cls, "ModuleNumber", "Mod Oper Num", 4, false);
		list.addAspect(cls, "MpdModule", "Module", 15, TYPE_CONVERTER);
		list.addStringAspect(cls, "ModuleDescription", "Module Description", 25, false);
		
		// The MPD/MOD/Resolved triples below show both sources side by side, along with the value
		// the Resolved getters pick.
		list.addStringAspect(cls, "ModOperNumber", "Full Oper Num", 8, false);
		list.addAspect(cls, "MandatoryOperationRequiredFlag", "Mandatory", 6, StandardFormats.getYesNoBooleanConverter());
		list.addStringAspect(cls, "ResolvedResponsibleOperation", "Resolved Res Oper", 6, false);  
		list.addStringAspect(cls, "MpdResponsibleOperation", "MPD Res Oper", 6, false);  
		list.addStringAspect(cls, "ModResponsibleOperation", "MOD Res Oper", 6, false);
		list.addStringAspect(cls, "SPEC_SPC_Operation", "Resolved Corresponding Oper", 8, false);
		list.addStringAspect(cls, "MpdSPEC_SPC_Operation", "MPD Corresponding Oper", 8, false);
		list.addStringAspect(cls, "ModSPEC_SPC_Operation", "MOD Corresponding Oper", 8, false);
		list.addIntegerAspect(cls, "ResolvedLagTime", "Resolved Lag Time min.", 6, false);  
		list.addIntegerAspect(cls, "MpdLagTime", "MPD Lag Time min.", 6, false);  
		list.addIntegerAspect(cls, "ModLagTime", "MOD Lag Time min.", 6, false);
		list.addStringAspect(cls, "ResolvedQueueTimeAndOperationArray", "Resolved Queue Time", 75, false);  
		list.addStringAspect(cls, "MpdQueueTimeAndOperationArray", "MPD Queue Time", 75, false);  
		list.addStringAspect(cls, "ModQueueTimeAndOperationArray", "MOD Queue Time", 75, false);
		list.addIntegerAspect(cls, "MpdRwkCount", "MPD Rework Count", 9, false); 
		list.addIntegerAspect(cls, "ModRwkCount", "MOD Rework Count", 9, false);
		list.addIntegerAspect(cls, "MpdPrcCount", "MPD Process Count", 9, false); 
		list.addIntegerAspect(cls, "ModPrcCount", "MOD Process Count", 9, false);
		list.addStringAspect(cls, "ResolvedPre1Script", "Resolved Pre1 Script", 12, false);  
		list.addStringAspect(cls, "ResolvedPre2Script", "Resolved Pre2 Script", 12, false);
		list.addStringAspect(cls, "ResolvedPostScript", "Resolved Post Script", 12, false);
		list.addStringAspect(cls, "MpdPre1Script", "MPD Pre1 Script", 12, false);  
		list.addStringAspect(cls, "MpdPre2Script", "MPD Pre2 Script", 12, false);
		list.addStringAspect(cls, "MpdPostScript", "MPD Post Script", 12, false);  
		list.addStringAspect(cls, "ModPre1Script", "MOD Pre1 Script", 12, false);
		list.addStringAspect(cls, "ModPre2Script", "MOD Pre2 Script", 12, false);
		list.addStringAspect(cls, "ModPostScript", "MOD Post Script", 12, false);
		
		list.addStringAspect(cls, "OperationNumber", "PD Oper Num", 12, false);
		list.addAspect(cls, "ProcessDefinition", "Process Def", 15, TYPE_CONVERTER);
		list.addStringAspect(cls, "Description", "PD Description", 20, false);
		list.addStringAspect(cls, "PDName", "PD Name", 20, false);
		list.addStringAspect(cls, "ProcessType", "PD Type", 10, false);
		list.addStringAspect(cls, "Department", "Department", 10, false);
		list.addAspect(cls, "UserDataSetArray", "PD User Data Sets", 24); 
		list.addStringAspect(cls, "PDEquipmentList", "PD Equipment List", 20, false);
		list.addAspect(cls, "PlanStandardsArray", "PD Plan Standards", 24);
		list.addDoubleAspect(cls, "PDRPT", "PD RPT (min)", 6, false);
		
		// Logical-recipe columns all depend on getPDLogicalRecipe, which is cached per operation.
		list.addAspect(cls, "PDLogicalRecipe", "Logical Recipe", 15, TYPE_CONVERTER);
		list.addStringAspect(cls, "LogicalRecipeAssociater", "LR Context", 12, false);
		list.addStringAspect(cls, "LogicalRecipeAssociaterType", "LR Context Type", 10, false);
		list.addStringAspect(cls, "LogicalRecipeDescription", "LR Description", 20, false);
		list.addAspect(cls, "LRParametersArray", "Logical Recipe Parameters", 50);
		list.addAspect(cls, "LRUserDataSetArray", "LR User Data Sets", 24);
		list.addAspect(cls, "ProcResourcesArray", "Process Resources", 25);
		
		list.addAspect(cls, "EquipmentRecipeArray", "Equipment - Recipe", 20);
		list.addAspect(cls, "EquipmentRecipeDescrArray", "Recipe Description", 20);
		list.addAspect(cls, "UniqueRecipeIDArray", "Unique ERs", 25);
		list.addAspect(cls, "UniqueRecipeDescrArray", "Unique ER Description", 25);		
		list.addStringAspect(cls, "EREquipmentList", "ER Equipment List", 20, false);
		list.addStringAspect(cls, "IntersectionEquipmentList", "Intersection Equipment List", 20, false);
		list.addAspect(cls, "ForceDownloadFlag", "Force Download", 10);
		list.addAspect(cls, "RecipeBodyConfirmFlag", "Recipe Body Confirm", 10);
		list.addAspect(cls, "ConditionDownloadFlag", "Conditional Download", 10);
		
		// These DC columns read the module PD's measurement DC specification for the report's
		// product.
		list.addAspect(cls, "DCSpecification", "DC Spec Only", 15, TYPE_CONVERTER);
		list.addAspect(cls, "DCSpecDescription", "(MOD) DC Specification", 12, TYPE_CONVERTER);
		list.addAspect(cls, "DCSpecItemsArray", "(MOD) DC Specification Items", 60);
        
        list.addAspect(cls, "DCSpecArray", "DC Spec in LR", 12);
        list.addAspect(cls, "DCDefinitionArray", "DC Definitions in LR", 12); 
        list.addAspect(cls, "DCDefinitionSpecArray", "DC Definitions in DC Spec", 20);
        list.addAspect(cls, "DCDefinitionItemArray", "DC Definition Items", 35);
        list.addStringAspect(cls, "DeltaDCSpecification_AllDefault", "Delta DCSpec", 15, false);
        list.addStringAspect(cls, "DeltaDCDefinition_All", "Delta DCDef", 15, false);
        list.addAspect(cls, "DeltaDCArray", "Pre Post DC Definitions", 20);
        list.addStringAspect(cls, "DeltaAssociator", "Delta Associator", 20, false);
        list.addAspect(cls, "DeltaDCSpecItemsArray", "Delta DC Specification Items", 60);
        list.addAspect(cls, "DeltaDCDefinitionItemArray", "Delta DC Definition Items", 35);
		
		// Route columns list MPD attachments first, then MOD attachments.
		list.addAspect(cls, "BranchRouteArray", "Branch Routes", 20);
		list.addAspect(cls, "ReworkRouteArray", "Rework Routes", 20);
		list.addAspect(cls, "ReworkRouteContentsArray", "Rework Route Contents", 50);
		list.addAspect(cls, "BranchRouteContentsArray", "Branch Route Contents", 50);
		list.addAspect(cls, "ReworkERArray", "ER in Rework Route", 25);
		list.addAspect(cls, "BranchERArray", "ER in Branch Route", 25);
		list.addStringAspect(cls, "Comment", "Comment", 10, false);
	}
	
	/** 
	 *  Returns whether repeated values in the given column should be suppressed
	 *  in the report. This holds for the first four columns.
	 */      
	public static boolean suppressDuplicate(int column) {
		// The range check is on zero-based indexes, so columns 0, 1, 2 and 3 return true, and
		// negative or larger indexes return false.
		if(column >= 0 && column < 4) {
			return true;
		}
		else {
			return false;
		}
	}
	public static AspectList getAspectList() {
		// Built once and then reused; callers share the same AspectList object.
		if (aspectList == null) {
			aspectList = new AspectList();
			buildAspectList(aspectList);
		}
		return aspectList;
	}

	public int getSequenceNo() {
		return sequenceNo;
	}

	public MainProcessDefinition getMainProcessDefinition() {
		// Every operation of a report answers with the report's own main process definition.
		return flowReport.getMainProcessDefinition();
	}
	
	public String getMPDExtractionDateString() {
		return getMainProcessDefinition().getExtractionDateString();
	}

	public MPDModule getMpdModule() {
		return mpdModule;
	}

	public MPDModProcessDefinition getMpdModPD() {
		// Reached with a null field only under the second constructor. The module is searched with
		// modPD's operation number, and a null result is searched again on later calls.
		if(mpdModPD == null)
			mpdModPD = mpdModule.findMPDModProcessDefinition(modPD.getOperationNumber());
		return mpdModPD;
	}

	public ModProcessDefinition getModPD() throws SMException {
		// Under the first constructor modPD stays null, so each call asks the MPD entry for its
		// module PD.
		return modPD != null ? modPD : getMpdModPD().getModProcessDefinition();
	}

	protected AbstractModProcessDefinition getAbstractModPD() {
		// The module PD wins when present. Otherwise the mpdModPD field is used as is, which the
		// first constructor always sets.
		return modPD != null ? (AbstractModProcessDefinition)modPD : mpdModPD;
	}
	
	public ProcessDefinition getProcessDefinition() {
		return getAbstractModPD().getProcessDefinition();
	}

	public String getProcessDefinitionIdentifier() {
		return getProcessDefinition().getIdentifier();
	}

	public PDLogicalRecipe getPDLogicalRecipe() throws SMException {
		// The logical recipe is chosen by the process definition for the report's product.
		if(pdLogRecipe == null)
			pdLogRecipe = getProcessDefinition().getLogicalRecipeFor(getProduct());
		return pdLogRecipe;
	}

	public String getDescription() throws SMException {
		return getAbstractModPD().getDescription();
	}

	public String getMainProcessDefinitionIdentifier() {
		return getMainProcessDefinition().getIdentifier();
	}

	public String getModOperNumber() {
		// The MPD entry's own full operation number is used when one exists. Otherwise the module
		// number and operation number are joined with a dot, so module "3000" with operation "100"
		// gives "3000.100".
		return getMpdModPD() != null ? getMpdModPD().getModOperNumber() :
				mpdModule.getModuleNumber()
						+ "."
						+ getAbstractModPD().getOperationNumber();
	}

	public String getModuleIdentifier() {
		return getAbstractModPD().getModuleIdentifier();
	}
	
	public Module getModule() {
		return getAbstractModPD().getModule();
	}

	public String getModuleNumber(){
		return mpdModule.getModuleNumber();
	}

	public objectIdentifier_struct getPhotoLayerOI(){
	    // Null when there is no MPD entry; getPhotoLayerIdentifier gives "" in that case.
	    return getMpdModPD() != null ? getMpdModPD().getPhotoLayerOI() : null;
	}
	
	public String getPhotoLayerIdentifier() {
	    return getMpdModPD() != null ? getMpdModPD().getPhotoLayerOI().identifier : "";
	}
	
	public boolean getMandatoryOperationRequiredFlag() throws SMException {
		// Unlike the Resolved getters, the module PD takes precedence here, and the MPD entry is
		// used only when getModPD returns null.
		return getModPD() != null ? getModPD().getMandatoryOperationRequiredFlag() :
			getMpdModPD().getMandatoryOperationRequiredFlag();
	}

	public boolean isProcessOperation() throws SMException {
		return getProcessDefinition().isProcessOperation();
	}
	
	public String getOperationNumber() {
		return getAbstractModPD().getOperationNumber();
	}

	public String getIdentifier() {
		return getAbstractModPD().getIdentifier();
	}

	public Technology getTechnology() throws SMException {
		// Walks product, then product group, then technology, so each link in that chain must be
		// set.
		return getProduct().getProductGroup().getTechnology();
	} 
    
    public ProductGroup getProductGroup() throws SMException {
        return getProduct().getProductGroup();
    }
    
    public Product getProduct(){
        return flowReport.getProduct();
    }

	public String getTechnologyIdentifier() throws SMException {
		return getProduct().getProductGroup().getTechnology().getIdentifier();
	}

	public String getProductGroupIdentifier() throws SMException {
		return getProduct().getProductGroup().getIdentifier();
	}

	public String getProductIdentifier() throws SMException {
		return getProduct().getIdentifier();
	}

	public LogicalRecipe getLogicalRecipe() throws SMException {
		// Null when the process definition has no logical recipe for this product.
		return getPDLogicalRecipe() != null ? getPDLogicalRecipe().getLogicalRecipe() : null;
	}

	public String getLogicalRecipeId() throws SMException {
		// "*****" marks an operation with no logical recipe.
		return getPDLogicalRecipe() != null ? getPDLogicalRecipe().getID() : "*****";
	}
    
    /**
     * "*****" stands for an operation with no logical recipe. With an RFC set, the identifier
     * passes through StringUtilities.replaceMatches with "***".
     */
    public String getLogicalRecipeIdentifier() throws SMException {
        if(getPDLogicalRecipe() == null){
            return "*****";
        }
        String id = getPDLogicalRecipe().getIdentifier();
        String rfc = flowReport.getLogicalRecipeRFC();
        // Without an RFC pattern, the identifier is returned as is.
        return (rfc != null) ? StringUtilities.replaceMatches(id, rfc, "***") : id;
    }

	public String getLogicalRecipeDescription() throws SMException {
		return getPDLogicalRecipe() != null ? getPDLogicalRecipe().getDescription() : "";
	}

	public String getLogicalRecipeVersion() throws SMException {
		// The null check is on the PD logical recipe, and the version comes from the LogicalRecipe
		// it points to.
		return getPDLogicalRecipe() != null ? getLogicalRecipe().getVersion() : "";
	}

	public String getModuleDescription() throws SMException {
		return getAbstractModPD().getModuleDescription();
	}

	public String getLogicalRecipeAssociater() throws SMException {
		// "<Default>" is shown as the context when no logical recipe applies.
		return getPDLogicalRecipe() != null ? getPDLogicalRecipe().getAssociaterName() : "<Default>";
	}

	public String getLogicalRecipeAssociaterType() throws SMException {
		return getPDLogicalRecipe() != null ? getPDLogicalRecipe().getAssociaterTypeName() : "";
	}

	public EquipmentRecipe[] getEquipmentRecipes() throws SMException {
		// The equipment recipes are those the process definition gives for the report's product.
		return getProcessDefinition().getEquipmentRecipes(getProduct());
	}

    public Collection getRecipes() throws SMException{
    	// Collects the distinct recipes behind the logical recipe's default-recipe entries; the
    	// set is empty without a logical recipe.
    	HashSet set = new HashSet();
        if(getLogicalRecipe() != null){
            LRDefaultRecipe[] erArray = getLogicalRecipe().getDefaultRecipes();
            for(int i = 0; i < erArray.length; i++){
            	set.add(erArray[i].getRecipe());
            }
            return set;
        }
        return set;
    }
    
	/**
	 * The set is empty when there is no logical recipe. The
	 * result holds each equipment once.
	 */
	public Collection getLREquipments() throws SMException {
		HashSet set = new HashSet();
		if(getLogicalRecipe() == null)
			return set;
		LRDefaultRecipe[] lrDefRecipes = getLogicalRecipe().getDefaultRecipes();
		// Every equipment of every default recipe is added, and the set removes equipment shared
		// by several recipes.
		for(int i=0; i<lrDefRecipes.length; i++)
			for(int j=0; j<lrDefRecipes[i].getRecipe().getEquipmentCount(); j++)
				set.add(lrDefRecipes[i].getRecipe().getEquipment(j));
		return set;
	}

	public Collection getEquipments() throws SMException {
		// The process definition's equipment for this product; getPDEquipmentList treats a null
		// result as empty.
		return getProcessDefinition().getEquipmentForProduct(getProduct());
	}

    public String[][] getEquipmentRecipeArray() throws SMException
    {
        // Rows are {equipmentId, recipe namespace ID}, already masked with the report's RFC
        // pattern.
        return getLogicalRecipeArray();         
	}
	
	public String[][] getEquipmentRecipeDescrArray() throws SMException
	{
		// Gives one single-cell row per equipment-recipe row, in the same order, so the two
		// columns line up. Each recipe is acquired by the second cell of its row.
		String[][] ss = getEquipmentRecipeArray();
		String[][] ss1 = new String[ss.length][];
		for(int i = 0; i < ss.length; i++){
			Recipe r = getRouteBuildModel().acquireRecipe(ss[i][1]);
			ss1[i] = new String[]{r.getDescription()};
		}
		return ss1;
	}
	
    public String[][] getLRArray() throws SMException
    {
        // An empty array, not null, keeps callers and getNeededRows on the zero-row path.
        if(getLogicalRecipe() == null){
            return new String[0][0];
        }
        LRDefaultRecipe[] lrDefRecipes = getLogicalRecipe().getDefaultRecipes();
        
        ArrayList eqpList = new ArrayList();
        // For each default recipe in order, builds an equipment-to-recipe map, so equipment listed
        // twice on one recipe appears once. The map is sorted by equipment ID, and its entries are
        // appended as rows. A recipe R on equipment E2 and E1 adds {E1, R} and then {E2, R}.
        for(int i=0; i<lrDefRecipes.length; i++) {
        	Recipe recipe = lrDefRecipes[i].getRecipe();
        	HashMap recipeEqpList = new HashMap();
        	for(int j=0; j<recipe.getEquipmentCount(); j++) {
        		Equipment eqp = recipe.getEquipment(j);
				String[] ss = new String[2];        		;
        		ss[0] = eqp.getEquipmentId();
        		ss[1] = recipe.getRecipeNameSpaceID();
        		recipeEqpList.put(ss[0], ss[1]);
        	}
        	// Sorting is per recipe only; rows from different recipes keep the order of the
        	// default recipes.
        	recipeEqpList = getSortedMap(recipeEqpList);
        	Iterator iter = recipeEqpList.keySet().iterator();
			while(iter.hasNext()) {
				String eqpId = (String)iter.next();
				String recipeId = (String)recipeEqpList.get(eqpId);
				String ss[] = {eqpId, recipeId}; 
				eqpList.add(ss);
			}	
        }
		// Copies the list into the String[][] shape the report columns expect.
		String res[][] = new String[eqpList.size()][];
		for (int i=0; i<eqpList.size(); i++) {
			res[i] = (String[]) eqpList.get(i);
		} 
		return res;
    }
	
    public String[][] getLogicalRecipeArray() throws SMException
    {
    	String[][] ss = getLRArray();
    	String rfc = flowReport.getLogicalRecipeRFC();
    	int len = ss.length;
    	// Masking happens only when the report has an RFC pattern, and then every cell of every
    	// row is masked.
    	for(int i = 0; i < len; i++){
			if(rfc != null && ss[i] != null){
				int l = ss[i].length;
				for(int k = 0; k < l; k++){
					StringUtilities.replaceMatch(ss[i][k], rfc, "***");
					// The cell is replaced with the result of replaceMatches, using "***" as the
					// replacement.
					ss[i][k] =  StringUtilities.replaceMatches(ss[i][k], rfc, "***");
				}
			}
    	}
    	return ss;
    }
    
	public HashMap getSortedMap(HashMap hmap) {
		// A TreeSet orders the keys by their natural order, and a LinkedHashMap keeps that order
		// during iteration. Keys must therefore be mutually comparable and non-null, because
		// TreeSet rejects null under natural ordering.
		HashMap map = new LinkedHashMap();
		List mapKeys = new ArrayList(hmap.keySet());
		TreeSet sortedSet = new TreeSet(mapKeys);
		Object[] sortedArray = sortedSet.toArray();
		int size = sortedArray.length;
		for (int i = 0; i < size; i++) {
			map.put(sortedArray[i], hmap.get(sortedArray[i]));
		}
		return map;
	}
    
    public String[][] getUniqueRecipeIDArray() throws SMException
	{
		// The result keeps each recipe identifier once, in the order of its first default-recipe
		// entry; ForceDownloadFlag and the other flag arrays follow the same order.
		if(getLogicalRecipe() == null){
			return new String[0][];
		}
		LRDefaultRecipe[] erArray = getLogicalRecipe().getDefaultRecipes();
		ArrayList idList = new ArrayList();
		for(int i = 0; i < erArray.length; i++){
			String id = erArray[i].getRecipe().getIdentifier();
			if(!idList.contains(id)){
				idList.add(id);
			}
		}    	
		String[][] ss = new String[idList.size()][];
		for(int i = 0; i < ss.length; i++){
			ss[i] = new String[]{(String)idList.get(i)};
		}    	
		return ss;
	}
	
	public String[][] getUniqueRecipeDescrArray() throws SMException
	{
		// One description row per unique recipe ID, in the same order, so the two columns align.
		String[][] ss = getUniqueRecipeIDArray();
		String[][] ss1 = new String[ss.length][];
		for(int i = 0; i < ss.length; i++){
			Recipe r = getRouteBuildModel().acquireRecipe(ss[i][0]);
			ss1[i] = new String[]{r.getDescription()};
		}
		return ss1;
	}
    
    private int getBranchAttachmentListCount() throws SMException {
    	// Sums the attachment counts from both sources, special attachments included;
    	// getNeededRows uses it to size the branch column.
    	int c = 0;
        if(getMpdModPD()!=null)
			c += getMpdModPD().getBranchAttachmentList().getSubRouteAttachmentCount();
		if(getModPD()!=null)
			c += getModPD().getBranchAttachmentList().getSubRouteAttachmentCount();
		return c;
	}
	
	public String[][] getBranchRouteArray() throws SMException {
		// Built once with specials included, MPD rows tagged before MOD rows; later calls return
		// the cached array.
		if(branchRouteArray == null){
			branchRouteArray = createRouteArray(
			getMpdModPD()!=null ? getMpdModPD().getBranchAttachmentList() : null,
			getModPD()!=null ? getModPD().getBranchAttachmentList() : null, true);
		}
		return branchRouteArray;
	}
    
    public void setBranchRouteArray(String[][] branchRouteArray) {
        this.branchRouteArray = branchRouteArray;
    }
    
    public String[][] getBranchRouteArrayNoSpecials() throws SMException {
    	// Rebuilt on every call without special attachments, and not cached.
    	return createRouteArray(
    			getMpdModPD()!=null ? getMpdModPD().getBranchAttachmentList() : null,
    					getModPD()!=null ? getModPD().getBranchAttachmentList() : null, false);
    }
	
	public SubRouteAttachment[] getBranchRoutes() throws SMException {
		// Includes special attachments; getBranchRouteContentsArray and getBranchERArray expand
		// these.
		return createRoutes(
		getMpdModPD()!=null ? getMpdModPD().getBranchAttachmentList() : null,
		getModPD()!=null ? getModPD().getBranchAttachmentList() : null, true);
	}
    
    public SubRouteAttachment[] getBranchRoutesNoSpecials() throws SMException {
        return createRoutes(
        getMpdModPD()!=null ? getMpdModPD().getBranchAttachmentList() : null,
        getModPD()!=null ? getModPD().getBranchAttachmentList() : null, false);
    }
	
	private int getReworkAttachmentListCount() throws SMException {
		// Same sum as getBranchAttachmentListCount, taken over the rework lists.
		int c = 0;
		if(getMpdModPD()!=null)
			c += getMpdModPD().getReworkAttachmentList().getSubRouteAttachmentCount();
		if(getModPD()!=null)
			c += getModPD().getReworkAttachmentList().getSubRouteAttachmentCount();
		return c;
	}
	
	public String[][] getReworkRouteArray() throws SMException {
		// Cached the same way as branchRouteArray, specials included.
		if(reworkRouteArray == null) {
			reworkRouteArray = createRouteArray(
			getMpdModPD()!=null ? getMpdModPD().getReworkAttachmentList() : null,
			getModPD()!=null ? getModPD().getReworkAttachmentList() : null, true);
		}
		return reworkRouteArray;
	}
    
    public void setReworkRouteArray(String[][] reworkRouteArray) {
        this.reworkRouteArray = reworkRouteArray;
    }
    
    public String[][] getReworkRouteArrayNoSpecials() throws SMException {
        return createRouteArray(
        getMpdModPD()!=null ? getMpdModPD().getReworkAttachmentList() : null,
        getModPD()!=null ? getModPD().getReworkAttachmentList() : null, false);
    }
	
	public SubRouteAttachment[] getReworkRoutes() throws SMException {
		// Includes special attachments; the rework content, ER and RWLR arrays expand each of
		// these.
		return createRoutes(
		getMpdModPD()!=null ? getMpdModPD().getReworkAttachmentList() : null,
		getModPD()!=null ? getModPD().getReworkAttachmentList() : null, true);
	
	}
    
    public SubRouteAttachment[] getReworkRoutesNoSpecials() throws SMException {
        return createRoutes(
            getMpdModPD()!=null ? getMpdModPD().getReworkAttachmentList() : null,
            getModPD()!=null ? getModPD().getReworkAttachmentList() : null, false);
    
    }
    
	private SubRouteAttachment[] createRoutes(
		SubRouteAttachmentList mpdList,
		SubRouteAttachmentList modList,
        boolean includeSpecial) {
		// Gathers the attachments of both lists into one array, MPD first, then MOD. When
		// includeSpecial is false, attachments whose isSpecial is true are skipped. A null list
		// adds nothing, so two nulls give an empty array.
		ArrayList list = new ArrayList();
		if(mpdList!=null){
			for(int i=0; i<mpdList.getSubRouteAttachmentCount(); i++) {
                SubRouteAttachment sra = mpdList.getSubRouteAttachment(i);
                if(includeSpecial || !sra.isSpecial()) {
                    list.add(sra);
                }
            }    		
		}
		if(modList != null){
            for(int i=0; i<modList.getSubRouteAttachmentCount(); i++) {
                SubRouteAttachment sra = modList.getSubRouteAttachment(i);
                if(includeSpecial || !sra.isSpecial()) {
                    list.add(modList.getSubRouteAttachment(i));
                }
            }
		}
        return (SubRouteAttachment[]) list.toArray(new SubRouteAttachment[list.size()]);
		
	}
	
	public String getMpdPre1Script(){
		// Script identifiers are "" without an MPD entry, which the Resolved getters treat as
		// unset.
		return getMpdModPD()!=null ? getMpdModPD().getPre1ScriptIdentifier() : "";
	}
	
	public String getMpdPre2Script(){
		return getMpdModPD()!=null ? getMpdModPD().getPre2ScriptIdentifier() : "";
	}
	
	public String getMpdPostScript(){
		return getMpdModPD()!=null ? getMpdModPD().getPostScriptIdentifier() : "";
	}
	
	public String getModPre1Script() throws SMException{
		return getModPD()!=null ? getModPD().getPre1ScriptIdentifier() : "";
	}
	
	public String getModPre2Script() throws SMException{
		return getModPD()!=null ? getModPD().getPre2ScriptIdentifier() : "";
	}
	
	public String getModPostScript() throws SMException{
		return getModPD()!=null ? getModPD().getPostScriptIdentifier() : "";
	}
	
	public String getResolvedPre1Script() throws SMException{
		// A non-empty MPD script wins; an empty or missing one falls back to the module PD's
		// script.
		String s = getMpdPre1Script();
		return !StringUtilities.isEmpty(s) ? s : getModPre1Script();
	}
	
	public String getResolvedPre2Script() throws SMException{
		String s = getMpdPre2Script();
		return !StringUtilities.isEmpty(s) ? s : getModPre2Script();
	}
	
	public String getResolvedPostScript() throws SMException{
		String s = getMpdPostScript();
		return !StringUtilities.isEmpty(s) ? s : getModPostScript();
	}
		
	public int getMpdLagTime() throws SMException{
		// Zero stands for "no MPD entry"; the count getters below use the same default.
		return getMpdModPD()!=null ? getMpdModPD().getLagTime(getProduct()) : 0;
	}
	
	public int getModLagTime() throws SMException{
		return getModPD()!=null ? getModPD().getLagTime(getProduct()) : 0;
	}
	
	public int getMpdRwkCount() throws SMException{
		return getMpdModPD()!=null ? getMpdModPD().getRwkTime(getProduct()) : 0;
	}
	
	public int getModRwkCount() throws SMException{
		return getModPD()!=null ? getModPD().getRwkTime(getProduct()) : 0;
	}  
	
	public int getMpdPrcCount() throws SMException{
		return getMpdModPD()!=null ? getMpdModPD().getPrcTime(getProduct()) : 0;
	}
	
	public int getModPrcCount() throws SMException{
		return getModPD()!=null ? getModPD().getPrcTime(getProduct()) : 0;
	} 
	
	public String getMpdQueueTime() throws SMException{
		// Returns null without an MPD entry, whereas getMpdQueueTimeAndOperation returns "".
		return getMpdModPD()!=null ? getMpdModPD().getQueueTimeAndOperation(getProduct()) : null;
	}
		
	public String getModQueueTime() throws SMException{
		return getModPD()!=null ? getModPD().getQueueTimeAndOperation(getProduct()) : null;
	}
		
	public int getResolvedLagTime() throws SMException{
		// Zero counts as unset, so an MPD lag of 0 cannot override the module lag: MPD 0 with MOD
		// 15 gives 15, and MPD 20 with MOD 15 gives 20.
		int lag = getMpdLagTime();
		return lag!=0 ? lag : getModLagTime(); 
	}
	
	public String getResolvedResponsibleOperation() throws SMException
	{
		String s = getMpdResponsibleOperation();
		// An empty MPD value falls back to the module PD value, as with the scripts.
		return !StringUtilities.isEmpty(s) ? s : getModResponsibleOperation();
	}
	
	public String getMpdResponsibleOperation()
	{
		return getMpdModPD() != null ? getMpdModPD().getResponsibleOperation() : "";
	}
	
	public String getModResponsibleOperation() throws SMException
	{
		return getModPD() != null ? getModPD().getResponsibleOperation() : "";
	}
	
	public String getMpdSPEC_SPC_Operation()
	{
		return getMpdModPD() != null ? getMpdModPD().getSPEC_SPC_Operation() : "";
	}
	
	public String getModSPEC_SPC_Operation() throws SMException
	{
		return getModPD() != null ? getModPD().getSPEC_SPC_Operation() : "";
	}
	
	public String getSPEC_SPC_Operation() throws SMException
	{
		String s = getMpdSPEC_SPC_Operation();
		// Same fallback rule as the responsible operation: an empty MPD value yields to the module
		// value.
		return !StringUtilities.isEmpty(s) ? s : getModSPEC_SPC_Operation();
	}
	
	public String[][] getMpdQueueTimeAndOperationArray() throws SMException{
		// Each queue-time definition becomes one row; with no MPD entry the result is empty, not
		// null.
		return getMpdModPD() != null ? queueTimeListToString(getMpdModPD().getQueueTimeInfoList(getProduct())) : new String[0][];  
	}
	
	public String[][] getModQueueTimeAndOperationArray() throws SMException{
		return getModPD() != null ? queueTimeListToString(getModPD().getQueueTimeInfoList(getProduct())) : new String[0][];  
	}
	
	private String[][] queueTimeListToString(ArrayList list){
		// Each row is whatever getDefinitionAsArray returns for one definition, in list order.
		String[][] s = new String[list.size()][];
		for(int i=0; i<list.size(); i++){
			QueueTimeDefinition qt = (QueueTimeDefinition)list.get(i);
			s[i] = qt.getDefinitionAsArray();
		}
		return s;
	}
	
	public String[][] getResolvedQueueTimeAndOperationArray() throws SMException{
		// With both sources present, the two lists are merged by QueueTimeDefinition.mergeLists
		// using this operation's module number. With only one source present, that source's rows
		// are returned unchanged.
		if(getModPD() == null && getMpdModPD() == null){
			return new String[0][];
		}
		if(getModPD() == null){
			return getMpdQueueTimeAndOperationArray();
		}
		if(getMpdModPD() == null){
			return getModQueueTimeAndOperationArray();
		}
		return queueTimeListToString(QueueTimeDefinition.mergeLists(getMpdModPD().getQueueTimeInfoList(getProduct()), getModPD().getQueueTimeInfoList(getProduct()), getModuleNumber()));
	}
	
	public String getMpdQueueTimeAndOperation() throws SMException{
		return getMpdModPD() != null ? getMpdModPD().getQueueTimeAndOperation(getProduct()) : "";  
	}
	
	public String getModQueueTimeAndOperation() throws SMException{
		return getModPD() != null ? getModPD().getQueueTimeAndOperation(getProduct()) : "";  
	}
	
	public String getResolvedQueueTimeAndOperation() throws SMException
	{
		// String form of the same MPD-first fallback; an empty MPD value uses the module value.
		String s = getMpdQueueTimeAndOperation();
		return !StringUtilities.isEmpty(s) ? s : getModQueueTimeAndOperation();
	}
    
    public DCSpecification getDCSpecification() throws SMException
    {
        // The measurement DC specification comes only from the module PD, never from the MPD
        // entry.
        return getModPD() != null ? getModPD().getMeasDCSpecification(getProduct()) : null;
    }

    public String getDCSpecificationIdentifier() throws SMException{
        DCSpecification dc = getDCSpecification();
        return dc != null ? dc.getIdentifier() : null;
    }
    
    public String[][] getDCSpecDescription() throws SMException
	{
    	// Dereferences getModPD() and the association directly, so both must be non-null. The
    	// result is a single row {associator name, specification identifier}.
    	DCSpecificationAssociation a = getModPD().getMeasDCSpecificationAssociation(getProduct());
    	return new String[][]{{a.getAssociatorName(), a.getDCSpecificationIdentifier()}};
	}
    
    public DCSpecificationAssociation getDCSpecificationAssociation() throws SMException{
    	return getModPD().getMeasDCSpecificationAssociation(getProduct());
    }

    public String[][] getDCSpecItemsArray() throws SMException
	{
    	 // Each row holds 12 cells: item name, target, screen upper and lower limits, then spec
    	 // upper and lower limits and control upper and lower limits, each limit followed by its
    	 // action IDs joined with commas. A missing specification gives zero rows.
    	 DCSpecification dcSpec = getDCSpecification();
         int n = dcSpec != null ? dcSpec.getDCSpecItemCount() : 0;
         String[][] ss = new String[n][7];
         for(int i = 0; i < n; i++){
             DoubleConverter c = StandardFormats.getBasicDoubleConverter();
             brDCSpecItemData_struct d = dcSpec.getDCSpecItem(i);
             ss[i] = new String[]{d.dcItemName,
                                  c.formatDouble(d.targetValue),
                                  c.formatDouble(d.screenUpperLimit),
                                  c.formatDouble(d.screenLowerLimit),
                                  c.formatDouble(d.specUpperLimit),
                                  StringUtilities.buildCommaString(d.specUpperLimitActionIds),
                                  c.formatDouble(d.specLowerLimit),
                                  StringUtilities.buildCommaString(d.specLowerLimitActionIds),
                                  c.formatDouble(d.controlUpperLimit),
                                  StringUtilities.buildCommaString(d.controlUpperLimitActionIds),
                                  c.formatDouble(d.controlLowerLimit),
                                  StringUtilities.buildCommaString(d.controlLowerLimitActionIds)};
         }        
         return ss;
	}
    
    public String[][] getUserDataSetArray() throws SMException
    {
        // User data sets are fixed on the process definition before being read.
        getProcessDefinition().fixUserDataSets();
        return userDataSetAsStringArray(getProcessDefinition().getUserDataSet_struct()); 
    }
    
    public String[][] getLRUserDataSetArray() throws SMException
    {
    	// Without a logical recipe, the shared empty array is returned.
    	LogicalRecipe lr = getLogicalRecipe();
		if(lr != null) {
			lr.fixUserDataSets();
			return userDataSetAsStringArray(lr.getUserDataSet_struct());
		}
        return EMPTY_STR_ARRAY_ARRAY;
    }
    
	/**
	 * Each entry becomes a {name, value} row; a null array gives zero rows.
	 */
	private String[][] userDataSetAsStringArray(userDataSet_struct[] array) {
		ArrayList tmp = new ArrayList();
    	if(array != null)
    	    for(int i = 0; i < array.length; i++)
            	tmp.add(new String[]{array[i].name, array[i].value});
		return (String [][])tmp.toArray(new String[tmp.size()][]);
	}

	public String[][] getPlanStandardsArray() throws SMException
	{
		ProcessDefinition pd = getProcessDefinition();
		// A single row: standard process time, standard wait time, then standard wafers per hour,
		// formatted with the basic converters.
		String[] ss = new String[]{StandardFormats.getBasicDoubleConverter().formatDouble(pd.getStandardProcessTime()),
			StandardFormats.getBasicDoubleConverter().formatDouble(pd.getStandardWaitTime()),
			StandardFormats.getBasicIntegerConverter().formatInt(pd.getStandardWPH())};
		return new String [][]{ss};
	}
	
	public double getPDRPT() throws SMException
	{
		ProcessDefinition pd = getProcessDefinition();
		// Raw process time plus wait time in minutes, for example 30.0 + 12.5 = 42.5.
		return pd.getStandardProcessTime() + pd.getStandardWaitTime();
	}
	
    public String[][] getDCDefinitionArray() throws SMException
    {
        PDLogicalRecipe pdlr = getPDLogicalRecipe();
        // The DC definitions come from the logical recipe's row array; with no logical recipe
        // there are zero rows.
        DCDefinition[] defs = pdlr != null ?  pdlr.getLogicalRecipe().getDCDefinitionArray_row() : null;
        
        int n = defs != null ? defs.length : 0;
        String[][] ss = new String[n][1];
        for(int i = 0; i < n; i++){
            ss[i] = new String[]{defs[i].getIdentifier()};
        }
    	return ss;
    }

	public String[][] getProcResourcesArray() throws SMException
	{
		PDLogicalRecipe pdlr = getPDLogicalRecipe();
		// Entries of the list are cast to String, one per row.
		ArrayList defs = pdlr != null ?  pdlr.getLogicalRecipe().getProcResourcesArray_row() : null;
		
		int n = defs != null ? defs.size() : 0;
		String[][] ss = new String[n][1];
		for(int i = 0; i < n; i++){
			ss[i] = new String[]{(String)defs.get(i)};
		}
		return ss;
	}
    
    public String[][] getLRParametersArray() throws SMException {
        
    	// Each parameter gives seven cells: equipment identifier (or "<default>" when none),
    	// recipe identifier, parameter name, default value, lower limit, upper limit and
    	// "Yes"/"No" for the current-value flag. With an RFC pattern, each cell is then masked as
    	// in getLogicalRecipeArray.
    	PDLogicalRecipe pdlr = getPDLogicalRecipe();
    	if(pdlr==null)
    		return new String[0][0];
    	LogicalRecipe lr = pdlr.getLogicalRecipe();
        RecipeParameterData[] rpData = lr.getRecipeParameterDataArray();
        String [][]ss = new String [rpData.length][6];
        String rfc = flowReport.getLogicalRecipeRFC();
        for(int i=0; i<rpData.length; i++) {
        	ss[i]= new String[] {rpData[i].equipment!=null ? rpData[i].equipment.getIdentifier() : "<default>",
            		rpData[i].recipe.getIdentifier(),
                    rpData[i].data.name, 
                    rpData[i].data.defaultValue, 
                    rpData[i].data.lowerLimit,
                    rpData[i].data.upperLimit,
                    rpData[i].data.useCurrentValueFlag ? "Yes" : "No"};
        	if(rfc != null && ss[i] != null){
				int l = ss[i].length;
				for(int k = 0; k < l; k++){
					StringUtilities.replaceMatch(ss[i][k], rfc, "***");
					ss[i][k] =  StringUtilities.replaceMatches(ss[i][k], rfc, "***");
				}
			}
        }
        return ss;
    }
    
    private String[][] createRouteArray(
		SubRouteAttachmentList mpdList,
		SubRouteAttachmentList modList,
        boolean includeSpecial) {
        // Both lists append their own rows into one list, the MPD list tagged "MPD" and the module
        // list "MOD". The row content is defined by appendMpdID_JoiningOperNum.
        ArrayList list = new ArrayList();
        
		if(mpdList!=null)
            mpdList.appendMpdID_JoiningOperNum("MPD", list, includeSpecial);

		if(modList != null)
            modList.appendMpdID_JoiningOperNum("MOD", list, includeSpecial);
        return (String[][]) list.toArray(new String[list.size()][]);
    }
    
	public String[][] getReworkRouteContentsArray() throws SMException {
		// For each rework attachment, specials included, a new report is built on the sub-route's
		// main PD for this operation's product. Its operations become rows {main PD id, module id,
		// PD id, logical recipe id}, grouped by attachment order.
		SubRouteAttachment[] reworks = getReworkRoutes();
		ArrayList reworkList = new ArrayList();
		for(int i=0; i<reworks.length; i++) {
			FlowReport fr = new FlowReport(reworks[i].getSubRouteMainPD(), getProduct());
			// Each sub-route operation is preloaded through its logical recipe.
			fr.setInitLevel(INIT_LEVEL_LR);
			reworkList.addAll(fr.listOperations(null));
		}
		ArrayList list = new ArrayList(reworkList.size());
		Iterator iter = reworkList.iterator();
		while(iter.hasNext()) {
			FlowReportOperation oper = (FlowReportOperation)iter.next();
			String[] row = new String[] {
			oper.getMainProcessDefinitionIdentifier(),
			oper.getModuleIdentifier(),
			oper.getProcessDefinition().getIdentifier(),
			oper.getLogicalRecipeIdentifier()};
			list.add(row);
		}
		return (String[][]) list.toArray(new String[list.size()][]);
	}
	
	public String[][] getBranchRouteContentsArray() throws SMException {
		// Only sub-routes whose main PD string starts with one of the four listed prefixes are
		// expanded; other branch attachments add no rows.
		SubRouteAttachment[] reworks = getBranchRoutes();
		ArrayList reworkList = new ArrayList();
		boolean toAdd = false;
		for(int i=0; i<reworks.length; i++) {
			toAdd = reworks[i].getSubRouteMainPD().toString().startsWith("BY") ||
							reworks[i].getSubRouteMainPD().toString().startsWith("BLTH") ||
							reworks[i].getSubRouteMainPD().toString().startsWith("Z") ||
							reworks[i].getSubRouteMainPD().toString().startsWith("d");
			if(toAdd){
				FlowReport fr = new FlowReport(reworks[i].getSubRouteMainPD(), getProduct());
				fr.setInitLevel(INIT_LEVEL_LR);
				reworkList.addAll(fr.listOperations(null));
			}
			// Reset per attachment, so one match does not carry over to the next route.
			toAdd = false;
		}
		ArrayList list = new ArrayList(reworkList.size());
		Iterator iter = reworkList.iterator();
		while(iter.hasNext()) {
			FlowReportOperation oper = (FlowReportOperation)iter.next();
			String[] row = new String[] {
			oper.getMainProcessDefinitionIdentifier(),
			oper.getModuleIdentifier(),
			oper.getProcessDefinition().getIdentifier(),
			oper.getLogicalRecipeIdentifier()};
			list.add(row);
		}
		return (String[][]) list.toArray(new String[list.size()][]);
	}
	
	public DeltaDCSpecification getDeltaDCSpecification() throws SMException
	{
		// The MPD entry's delta DC specification is preferred. The module PD is asked only when
		// that is null, and the result is null when neither has one.
		DeltaDCSpecification dd = getMpdModPD() != null ? getMpdModPD().getDeltaDCSpecification(getProduct()) : null;
		return dd != null ? dd : (getModPD() != null ? getModPD().getDeltaDCSpecification(getProduct()) : null);
	}
	
	public String[][] getDeltaDCSpecification_AllDefault() throws SMException
	{
		// Same MPD-first rule for the array form; with no source at all, the result is an empty
		// array.
		String[][] dd = getMpdModPD() != null ? getMpdModPD().getDeltaDCSpecArray(getProduct()) : null;
		return dd != null ? dd : (getModPD() != null ? getModPD().getDeltaDCSpecArray(getProduct()) : new String[0][]);
	}
	
	public String[][] getDeltaDCDefinition_All() throws SMException
	{
		String[][] dd = getMpdModPD() != null ? getMpdModPD().getDeltaDCDefArray(getProduct()) : null;
		return dd != null ? dd : (getModPD() != null ? getModPD().getDeltaDCDefArray(getProduct()) : new String[0][]);
	}

	
	public DeltaDCDefinition getDeltaDCDefinition() throws SMException
	{
		DeltaDCDefinition dd = getMpdModPD() != null ? getMpdModPD().getDeltaDCDefinition(getProduct()) : null;
		return dd != null ? dd : (getModPD() != null ? getModPD().getDeltaDCDefinition(getProduct()) : null);
	}

	public String getPDEquipmentList()throws SMException{
		 // Identifiers are joined with ", "; a null equipment collection gives "".
		 if(getProcessDefinition().getEquipmentForProduct(getProduct()) != null){
			 return idStringFrom(getProcessDefinition().getEquipmentForProduct(getProduct()));
		 }
		 else
			 return "";
	}

	public String getEREquipmentList() throws SMException{
		// Sorting a copy of the set needs the equipment objects to be Comparable.
		List list = new ArrayList(getLREquipments());
		Collections.sort(list);
		return idStringFrom(list);
	}
	
	public Collection getIntersectionEquipments() throws SMException {
		ProcessDefinition pd = getProcessDefinition();
		// Keeps only the PD equipment that also serves one of the logical recipe's default
		// recipes, then sorts it. The result is empty when the PD lists no equipment for the
		// product or there is no logical recipe.
		Collection c = pd.getEquipmentForProduct(getProduct());
		ArrayList list = new ArrayList();
		if(c != null){
		   c.retainAll(getLREquipments());
		   list = new ArrayList(c);
		}
		Collections.sort(list);
		return list;
	}
	
	public String getIntersectionEquipmentList() throws SMException{
		return idStringFrom(getIntersectionEquipments());
	}

	public String getPDName() throws SMException {
		return getAbstractModPD().getPDName();
	}

	public String getProcessType() throws SMException{
		return getAbstractModPD().getProcessType();
	}

	public String getDepartment() throws SMException{
		return getAbstractModPD().getDepartment();
	}
	
	public String getCarrierCateIdentifier() {
	    return getMpdModPD()!=null ? getMpdModPD().getCarrierCategoryOI().identifier : "";
	}
	
	public String getStageID() {
	    return getMpdModPD() != null ? getMpdModPD().getStageIDOI().identifier : "";
	}
	
    public String getStageDescr() throws SMException {
        if(getMpdModPD() == null){
            return "";
        }
        // The stage is acquired by the MPD entry's stage object identifier; "" covers both a
        // missing MPD entry and a stage the model cannot supply.
        Stage st = getRouteBuildModel().acquireStage(getMpdModPD().getStageIDOI());
        if(st != null){
            return st.getDescription();
        }
        return "";
    }
	
	/**
	 * False when there is no MPD mod PD.
	 */
	public boolean getAutoBankInRequiredFlag() throws SMException{
	    return getMpdModPD() != null && getMpdModPD().getautoBankInRequiredFlag();
	}
	
	/**
	 * The first pass counts distinct recipe identifiers to size the result. The second pass writes
	 * "Yes" or "No" only at the first occurrence of each identifier. Recipe IDs A, B, A therefore
	 * give two rows, for A and then B, aligned with getUniqueRecipeIDArray.
	 */
	public String[][] getForceDownloadFlag() throws SMException {
		
		if(getLogicalRecipe() == null)
			return new String[0][0];
		LRDefaultRecipe[] erArray = getLogicalRecipe().getDefaultRecipes();
		ArrayList idList = new ArrayList();
		ArrayList idList2 = new ArrayList();
		int count = 0;
		int count2 = 0;
		for(int i=0; i<erArray.length; i++) {
			String id = erArray[i].getRecipe().getIdentifier();
			if(!idList.contains(id))
				count++;
			idList.add(id);
		
		}
		String [][] flag = new String [count][];
		for(int i=0; i<erArray.length; i++) {
			String id = erArray[i].getRecipe().getIdentifier();
			if(!idList2.contains(id)) {
				if(erArray[i].getRecipe().getForceDownloadFlag()){
					flag[count2] = new String[] {"Yes"};
	        		count2++;
				}
				else {
					flag[count2] = new String[] {"No"};
	        		count2++;
				}
			}
			idList2.add(id);
		}
		return flag;
	}
	
/**
 * Same two-pass layout as getForceDownloadFlag, one row per distinct recipe in first-seen order,
 * reading the recipe-body-confirm flag.
 */
public String[][] getRecipeBodyConfirmFlag() throws SMException {
		
		if(getLogicalRecipe() == null)
			return new String[0][0];
		LRDefaultRecipe[] erArray = getLogicalRecipe().getDefaultRecipes();
		ArrayList idList = new ArrayList();
		ArrayList idList2 = new ArrayList();
		int count = 0;
		int count2 = 0;
		for(int i=0; i<erArray.length; i++) {
			String id = erArray[i].getRecipe().getIdentifier();
			if(!idList.contains(id))
				count++;
			idList.add(id);
		
		}
		String [][] flag = new String [count][];
		for(int i=0; i<erArray.length; i++) {
			String id = erArray[i].getRecipe().getIdentifier();
			if(!idList2.contains(id)) {
				if(erArray[i].getRecipe().getRecipeBodyConfirmFlag()){
					flag[count2] = new String[] {"Yes"};
	        		count2++;
				}
				else {
					flag[count2] = new String[] {"No"};
	        		count2++;
				}
			}
			idList2.add(id);
		}
		return flag;
	}

/**
 * Same two-pass layout again, reading each distinct recipe's conditional-download flag.
 */
public String[][] getConditionDownloadFlag() throws SMException {
	
	if(getLogicalRecipe() == null)
		return new String[0][0];
	LRDefaultRecipe[] erArray = getLogicalRecipe().getDefaultRecipes();
	ArrayList idList = new ArrayList();
	ArrayList idList2 = new ArrayList();
	int count = 0;
	int count2 = 0;
	for(int i=0; i<erArray.length; i++) {
		String id = erArray[i].getRecipe().getIdentifier();
		if(!idList.contains(id))
			count++;
		idList.add(id);
	
	}
	String [][] flag = new String [count][];
	for(int i=0; i<erArray.length; i++) {
		String id = erArray[i].getRecipe().getIdentifier();
		if(!idList2.contains(id)) {
			if(erArray[i].getRecipe().getConditionalDownloadFlag()){
				flag[count2] = new String[] {"Yes"};
        		count2++;
			}
			else {
				flag[count2] = new String[] {"No"};
        		count2++;
			}
		}
		idList2.add(id);
	}
	return flag;
}
	/**
	 * Flattens the {equipment, recipe namespace} rows of every logical recipe used in every rework
	 * route into one array. The first pass sizes it by counting each equipment slot of each
	 * default recipe. The second pass builds the rows per operation the same way as getLRArray and
	 * writes them after those already placed, using the running offset total.
	 */
	public String[][] getRWLRArray() throws SMException
	{
		
		SubRouteAttachment[] reworks = getReworkRoutes();
		if(reworks == null)
			return new String[0][0];
		ArrayList reworkList = new ArrayList();
		for(int i=0; i<reworks.length; i++) {
			FlowReport fr = new FlowReport(reworks[i].getSubRouteMainPD(), getProduct());
			fr.setInitLevel(INIT_LEVEL_LR);
			reworkList.addAll(fr.listOperations(null));
		}
		int total = 0;
		int listsize = 0;
		// Holds each rework operation's logical recipe; operations without one are skipped in both
		// passes.
		LogicalRecipe[] row = new LogicalRecipe[reworkList.size()];
		for(int a=0; a<reworkList.size(); a++){
			FlowReportOperation oper = (FlowReportOperation)reworkList.get(a);
			row[a] = oper.getLogicalRecipe();
			if(row[a] == null)
				continue;
		
			LRDefaultRecipe[] lrDefRecipes = row[a].getDefaultRecipes();
			for(int b=0; b<lrDefRecipes.length; b++) {
				Recipe recipe = lrDefRecipes[b].getRecipe();
				for(int c=0; c<recipe.getEquipmentCount(); c++)
					listsize++;
			}
		}
		String [][] list = new String [listsize][];
		for(int h=0; h<reworkList.size(); h++){	
			FlowReportOperation oper = (FlowReportOperation)reworkList.toArray()[h];
			row[h] = oper.getLogicalRecipe();
			if(row[h] == null)
				continue;
			LRDefaultRecipe[] lrDefRecipes = row[h].getDefaultRecipes();
			ArrayList eqpList = new ArrayList();
	        for(int i=0; i<lrDefRecipes.length; i++) {
	        	Recipe recipe = lrDefRecipes[i].getRecipe();
	        	HashMap recipeEqpList = new HashMap();
	        	for(int j=0; j<recipe.getEquipmentCount(); j++) {
	        		Equipment eqp = recipe.getEquipment(j);
					String[] ss = new String[2];        		;
	        		ss[0] = eqp.getEquipmentId();
	        		ss[1] = recipe.getRecipeNameSpaceID();
	        		recipeEqpList.put(ss[0], ss[1]);
	        	}
	        	recipeEqpList = getSortedMap(recipeEqpList);
	        	Iterator iter = recipeEqpList.keySet().iterator();
				while(iter.hasNext()) {
					String eqpId = (String)iter.next();
					String recipeId = (String)recipeEqpList.get(eqpId);
					String ss[] = {eqpId, recipeId}; 
					eqpList.add(ss);
				}	
	        }
			String res[][] = new String[eqpList.size()][];
			for (int i=0; i<eqpList.size(); i++) {
				res[i] = (String[]) eqpList.get(i);
				list[i+total] = res[i];
			} 
			// Advances the write offset so the next operation's rows follow this one's.
			total+=eqpList.size();
		}
		// With no rework operations at all, an empty array is returned instead of the sized one.
		if(reworkList.size() == 0)
			return new String[0][0];
		else
			return list;
	}

	public String[][] getMPDUserDataSetArray() throws SMException {
		// MPD user data sets are fixed before being read; with no MPD entry the result is null,
		// which getNeededRows tolerates by keeping its count.
		if(getMpdModPD() != null) {
			getMpdModPD().fixUserDataSets();
			return userDataSetAsStringArray(getMpdModPD().getuserDataSets());
		}
		else
			return null;
	}
	
	public String[][] getDCSpecArray() throws SMException {
		// Lists the logical recipe's DC specifications by identifier, one per row; zero rows
		// without a logical recipe.
		PDLogicalRecipe pdlr = getPDLogicalRecipe();
        DCSpecification[] defs = pdlr != null ? pdlr.getLogicalRecipe().getDCSpecArray_row() : null;
        
        int n = defs != null ? defs.length : 0;
        String[][] ss = new String[n][1];
        for(int i = 0; i < n; i++){
            ss[i] = new String[]{defs[i].getIdentifier()};
        }
        return ss;
	}
   
    public String[][] getDCDefinitionSpecArray() throws SMException
    {
        // Lists the DC definitions referenced by the measurement DC specification; zero rows
        // without one.
        DCSpecification dcSpec = getDCSpecification();
        DCDefinition[] defs = dcSpec != null ? dcSpec.getDCDefinitions() : null;
        int n = defs != null ? defs.length : 0;
        String[][] ss = new String[n][1];
        for(int i = 0; i < n; i++){
            ss[i] = new String[]{defs[i].getIdentifier()};
        }
        return ss;
    }
    
    /**
     * Produces one row per item of the measurement DC specification: {item name, measurement type,
     * wafer position, site position, unit}. The DC definitions of the logical recipe are walked in
     * order, and within each definition its items are matched against the next spec item not yet
     * filled (index row). Spec items are thus filled in spec order. Rows that never match stay as
     * five null cells, and nothing is filled unless both a spec and a logical recipe exist.
     */
    public String[][] getDCDefinitionItemArray() throws SMException{
        int row = 0;
        DCSpecification dcSpec = getDCSpecification();
        int dcsitemct = dcSpec != null ? dcSpec.getDCSpecItemCount() : 0;
        brDCSpecItemData_struct[] dcsitemdata = new brDCSpecItemData_struct[dcsitemct];
        for (int i = 0; i < dcsitemct; i++){
            dcsitemdata[i] = dcSpec.getDCSpecItem(i);
        }
        String[][] ss = new String[dcsitemct][5];
        String [] wp = new String[dcsitemct];
        String [] sp = new String[dcsitemct];
    
        PDLogicalRecipe pdlr = getPDLogicalRecipe();
        // DC definitions are read only when the measurement spec exists as well, so a missing spec
        // leaves dcdct at 0 and the loop is skipped.
        DCDefinition[] dcDefs = dcSpec != null && pdlr != null ? pdlr.getLogicalRecipe().getDCDefinitionArray_row() : null;
        
        
        int dcdct = dcDefs != null ? dcDefs.length: 0;
        for (int i=0; i<dcdct; i++)       {
            DCItemDataList dcditemlist = dcDefs[i].getDCItemsAsDCItemDataList(true);
            for (int j=0; j<dcditemlist.getRBObjectCount(); j++)
            {
                // Once every spec item is filled, the remaining definition items are passed over.
                if (row < dcsitemct)
                {
                    // Starts at the last raw item of this definition; the backward scan below
                    // finds the last entry carrying the spec item's name.
                    int dcditemct = dcDefs[i].getDCItems().length - 1; 
                    if (dcsitemdata[row].dcItemName.equals(dcditemlist.getDCItemData(j).getDCItemName()))
                    {  
                        // Items measured per lot have no wafer or site position and are handled in
                        // the else branch.
                        if (!dcditemlist.getDCItemData(j).getDCItemData().measurementType.equals("Lot"))
                        {    
                            // The scan has no lower bound, so the spec item's name must occur
                            // among this definition's raw items.
                            while (!dcsitemdata[row].dcItemName.equals(dcDefs[i].getDCItems()[dcditemct].dcItemName))
                            {
                                dcditemct--;
                            }
                            wp[row] = dcDefs[i].getDCItems()[dcditemct].waferPosition;
                            sp[row] = dcDefs[i].getDCItems()[dcditemct].sitePosition;
							ss[row] = new String[]{dcditemlist.getDCItemData(j).getDCItemName(), 
                                    dcditemlist.getDCItemData(j).getDCItemData().measurementType, 
                                    wp[row],
									sp[row],
                                    dcditemlist.getDCItemData(j).getDCItemData().unit};
                            int site;
							int count = dcditemct;
							// Checks site numbering backwards from the last entry with this name,
							// using that entry's site as the stride. With entries T at indexes 1,
							// 2, 3 carrying sites 1, 2, 3, count starts at 3 and site is 3, so
							// count becomes 3 - 3 + 1 = 1. The entry at index 1 has site "1", so
							// count drops to 0 and the loop ends. An empty site string skips the
							// check.
							while (count > 0 && ss[row][3].length() != 0)
                            {
								if (dcditemlist.getDCItemData(j).getDCItemName().equals(dcDefs[i].getDCItems()[count].dcItemName))
								{
									// The parse always reads the last entry's site cell, so each
									// step jumps back by the same stride.
									site = Integer.parseInt(ss[row][3]);
									count = (count - site) + 1;
									if(count < 0){
										ss[row][3] = "Error, please check DC Def Item site";
										break;
									}
									// The entry a stride back must start a new site run at "1";
									// anything else marks the site cell as an error.
									if(!dcDefs[i].getDCItems()[count].sitePosition.equals("1"))
									{
										ss[row][3] = "Error, please check DC Def Item site";
										break;
									}
									count--;
								}
								else{
								 	count--;
								}
                            }
                            
							// Every earlier raw item with the same name must carry the same unit
							// as the last one; the first mismatch replaces the unit cell with an
							// error text.
							for(count = dcditemct - 1; count > 0; count --)
							{
								if(dcDefs[i].getDCItems()[count].dcItemName.equals(dcDefs[i].getDCItems()[dcditemct].dcItemName))
                                {
                                    if(!dcDefs[i].getDCItems()[count].unit.equals(dcDefs[i].getDCItems()[dcditemct].unit))
                                    {
										ss[row][4] = "Error, please check Unit";
										break;
									}
								}
							}   
                            row++;
                            // Setting j to -1 makes the for loop restart at item 0 of the same
                            // definition, so the next spec item is searched from the start of this
                            // definition.
                            j = -1;
                        }
						else{
                            wp[row] = null;
                            sp[row] = null;
							ss[row] = new String[]{dcditemlist.getDCItemData(j).getDCItemName(), 
                                                    dcditemlist.getDCItemData(j).getDCItemData().measurementType,
                                                    wp[row],
                                                    sp[row],
                                                    dcditemlist.getDCItemData(j).getDCItemData().unit};
							row++;
							// The same restart after a lot-level match.
							j = -1;
						}
                    }           			
                }    
            }
        }        
        return ss;
    }
	
	/**
	 * For each rework attachment, a new report on the sub-route's main PD is built, as in
	 * getReworkRouteContentsArray. Each of its operations yields one {logical recipe id, unique
	 * recipe id} row per unique recipe.
	 */
	public String[][] getReworkERArray() throws SMException
	{
		SubRouteAttachment[] reworks = getReworkRoutes();
		ArrayList reworkList = new ArrayList();
		for(int i=0; i<reworks.length; i++) {
			FlowReport fr = new FlowReport(reworks[i].getSubRouteMainPD(), getProduct());
			fr.setInitLevel(INIT_LEVEL_LR);
			reworkList.addAll(fr.listOperations(null));
		}
        ArrayList list = new ArrayList(reworkList.size());
        Iterator iter = reworkList.iterator();
		while(iter.hasNext()) {
			FlowReportOperation oper = (FlowReportOperation)iter.next();
			for(int i=0; i<oper.getUniqueRecipeIDArray().length; i++) {
				String uniqueER = oper.getUniqueRecipeIDArray()[i][0];
				String[] row = {oper.getLogicalRecipeIdentifier(), uniqueER};
				list.add(row);
			}
		}
		return (String[][]) list.toArray(new String[list.size()][]);
	}
	
	/**
	 * Like getReworkERArray, but it expands only branch sub-routes whose main PD string starts
	 * with "BY" or "BLTH", which is a narrower prefix set than getBranchRouteContentsArray uses.
	 */
	public String[][] getBranchERArray() throws SMException
	{
		SubRouteAttachment[] reworks = getBranchRoutes();
		ArrayList reworkList = new ArrayList();
		for(int i=0; i<reworks.length; i++) {
			if(reworks[i].getSubRouteMainPD().toString().startsWith("BY") ||
							reworks[i].getSubRouteMainPD().toString().startsWith("BLTH")){
			FlowReport fr = new FlowReport(reworks[i].getSubRouteMainPD(), getProduct());
			fr.setInitLevel(INIT_LEVEL_LR);
			reworkList.addAll(fr.listOperations(null));
			}
		}
		ArrayList list = new ArrayList(reworkList.size());
		Iterator iter = reworkList.iterator();
		while(iter.hasNext()) {
		
			FlowReportOperation oper = (FlowReportOperation)iter.next();
			for(int i=0; i<oper.getUniqueRecipeIDArray().length; i++) {
				String uniqueER = oper.getUniqueRecipeIDArray()[i][0];
				String[] row = {oper.getLogicalRecipeIdentifier(), uniqueER};
				list.add(row);
			}
		}
		return (String[][]) list.toArray(new String[list.size()][]);
	}
	
	/**
	 * The MPD entry's delta DC definitions are used when present and non-empty. Otherwise the
	 * module PD's definitions are used, which requires getModPD() to be non-null. An empty array
	 * is returned when both are empty.
	 */
	public String[][] getDeltaDCArray() throws SMException{
        return getMpdModPD() != null && getMpdModPD().getDeltaDCDefinitions().length != 0  ?
        		getMpdModPD().getDeltaDCDefinitions() :
        				getModPD().getDeltaDCDefinitions().length != 0 ?
                			getModPD().getDeltaDCDefinitions() :
                			new String[0][];
	}
	
	public String getDeltaAssociator() throws SMException{
        // MPD associator first, then the module PD's associator; null when neither source gives
        // one.
        String associator = getMpdModPD() != null ? getMpdModPD().getAssociaterName(getProduct()) : null;
        return associator != null ? associator : (getModPD() != null ? getModPD().getAssociaterName(getProduct()) : null);
	}
	
    public String[][] getDeltaDCSpecItemsArray() throws SMException{
        // Each row of the delta-spec list names a specification in its first cell. That
        // specification is created from the model and its items are laid out in the same 12 cells
        // as getDCSpecItemsArray. Rows whose item name is null are dropped.
        String[][] deltaDcSpecList = getDeltaDCSpecification_AllDefault();                          
        // One row for each named item, across all delta specs.
        ArrayList itemArray = new ArrayList();
        for(int j = 0; j < deltaDcSpecList.length; j++){
            // The first cell of each delta-spec row is taken as the specification identifier.
            DeltaDCSpecification deltaDcSpec = (DeltaDCSpecification)SMObject.create(getRouteBuildModel(), DeltaDCSpecification.CLASS_TYPE, deltaDcSpecList[j][0].toString());
            int n = deltaDcSpec != null ? deltaDcSpec.getDCSpecItems().length : 0;
            String[][] ss = new String[n][7];
            for(int i = 0; i < n; i++){
                DoubleConverter c = StandardFormats.getBasicDoubleConverter();
                brDCSpecItemData_struct d = deltaDcSpec.getDCSpecItem(i);
                ss[i] = new String[]{d.dcItemName,
                                     c.formatDouble(d.targetValue),
                                     c.formatDouble(d.screenUpperLimit),
                                     c.formatDouble(d.screenLowerLimit),
                                     c.formatDouble(d.specUpperLimit),
                                     StringUtilities.buildCommaString(d.specUpperLimitActionIds),
                                     c.formatDouble(d.specLowerLimit),
                                     StringUtilities.buildCommaString(d.specLowerLimitActionIds),
                                     c.formatDouble(d.controlUpperLimit),
                                     StringUtilities.buildCommaString(d.controlUpperLimitActionIds),
                                     c.formatDouble(d.controlLowerLimit),
                                     StringUtilities.buildCommaString(d.controlLowerLimitActionIds)};
                 if(ss[i][0] != null){
                     itemArray.add(ss[i]);
                 }
            }
        }        
        return (String[][]) itemArray.toArray(new String[itemArray.size()][]);
    }
    
    /**
     * The layout follows getDCDefinitionItemArray, but it runs once per delta specification listed
     * by getDeltaDCSpecification_AllDefault, against that specification's single delta DC
     * definition. Rows from every specification are gathered into one result.
     */
    public String[][] getDeltaDCDefinitionItemArray() throws SMException
    {
        String[][] deltaDcSpecList = getDeltaDCSpecification_AllDefault();
        if(getMpdModPD() != null && getMpdModPD().getProcessDefinition().toString().equals("MEACMPILDCMPLM2P.1")){
            System.out.println("test");
        }
        // One row for each named item, across all delta specs.
        ArrayList itemArray = new ArrayList();
        int dcitem_cnt = 0;
        
        for(int h=0; h<deltaDcSpecList.length; h++){
            // row and specStart restart for each specification, while dcitem_cnt keeps counting
            // across all of them.
            int row = 0; 
            int specStart = dcitem_cnt;
            DeltaDCSpecification deltadcSpec = (DeltaDCSpecification)SMObject.create(getRouteBuildModel(), DeltaDCSpecification.CLASS_TYPE, deltaDcSpecList[h][0].toString());
            
            // A specification that the model cannot create contributes no rows.
            int deltadcsitemct = deltadcSpec != null ? deltadcSpec.getDCSpecItems().length : 0;
            brDCSpecItemData_struct[] deltadcsitemdata = new brDCSpecItemData_struct[deltadcsitemct];
            for (int i = 0; i < deltadcsitemct; i++){
                deltadcsitemdata[i] = deltadcSpec.getDCSpecItem(i);
            }
            String[][] ss = new String[deltadcsitemct][5];
            
            String [] wp = new String[deltadcsitemct];
            String [] sp = new String[deltadcsitemct];
        
            
            DeltaDCDefinition deltadcDefs = deltadcSpec != null ? deltadcSpec.getDeltaDCDefinitions() : null;               
                            
            if(deltadcDefs != null)
            {
                DCItemDataList dcditemlist = deltadcDefs.getDCItemsAsDCItemDataList(true);
                for (int j=0; j<dcditemlist.getRBObjectCount(); j++)
                {
                    // Rows are filled only while some spec item of this specification is still
                    // unfilled.
                    if (row < deltadcsitemct)       
                    {
                        int dcditemct = deltadcDefs.getDCItems().length - 1; 
                        boolean found = false;
                        // Unlike the non-delta version, a definition item counts as a match when
                        // any spec item has its name, not only the next one; no restart of j
                        // follows a match.
                        for(int m = 0; m < deltadcsitemdata.length; m++)
                        {
                            if(deltadcsitemdata[m].dcItemName.equals(dcditemlist.getDCItemData(j).getDCItemName()))
                            {
                                found = true;
                            }
                        }
                        if(found)
                        {
                            if (!dcditemlist.getDCItemData(j).getDCItemData().measurementType.equals("Lot"))
                            {    
                                // Positions are read from the last raw entry named like spec item
                                // row, which pairs the row-th match with the row-th spec item.
                                while (!deltadcsitemdata[row].dcItemName.equals(deltadcDefs.getDCItems()[dcditemct].dcItemName))
                                {
                                    dcditemct--;
                                }
                                wp[row] = deltadcDefs.getDCItems()[dcditemct].waferPosition;
                                sp[row] = deltadcDefs.getDCItems()[dcditemct].sitePosition;
                                ss[row] = new String[]{dcditemlist.getDCItemData(j).getDCItemName(), 
                                        dcditemlist.getDCItemData(j).getDCItemData().measurementType, 
                                        wp[row],
                                        sp[row],
                                        dcditemlist.getDCItemData(j).getDCItemData().unit};
                                int site;
                                int count = dcditemct;
                                // Same site-stride check as in getDCDefinitionItemArray: from the
                                // last entry with this name, step back by its site value and
                                // expect an entry with site "1".
                                while (count > 0 && ss[row][3].length() != 0)
                                {
                                    if (dcditemlist.getDCItemData(j).getDCItemName().equals(deltadcDefs.getDCItems()[count].dcItemName))
                                    {
                                        site = Integer.parseInt(ss[row][3]);
                                        count = (count - site) + 1;
                                        if(count < 0){
                                            ss[row][3] = "Error, please check DC Def Item site";
                                            break;
                                        }
                                        if(!deltadcDefs.getDCItems()[count].sitePosition.equals("1"))
                                        {
                                            ss[row][3] = "Error, please check DC Def Item site";
                                            break;
                                        }
                                        count--;
                                    }
                                    else{
                                        count--;
                                    }
                                }
                                
                                // Same unit check: earlier raw items sharing the name must match
                                // the last item's unit.
                                for(count = dcditemct - 1; count > 0; count --)
                                {
                                    if(deltadcDefs.getDCItems()[count].dcItemName.equals(deltadcDefs.getDCItems()[dcditemct].dcItemName))
                                    {
                                        if(!deltadcDefs.getDCItems()[count].unit.equals(deltadcDefs.getDCItems()[dcditemct].unit))
                                        {
                                            ss[row][4] = "Error, please check Unit";
                                            break;
                                        }
                                    }
                                }   
                                row++;
                            }
                            else{
                                wp[row] = null;
                                sp[row] = null;
                                ss[row] = new String[]{dcditemlist.getDCItemData(j).getDCItemName(), 
                                        dcditemlist.getDCItemData(j).getDCItemData().measurementType,
                                        wp[row],
                                        sp[row],
                                        dcditemlist.getDCItemData(j).getDCItemData().unit};
                                row++;
                            }
                        }
                        // The next row of this spec's table not yet copied is taken, counted from
                        // where this spec's rows start in the output (with one spec, the running
                        // output count). Only rows with a name are copied.
                        int p = dcitem_cnt - specStart;
                        if(ss[p][0] != null){                                            
                            itemArray.add(ss[p]);
                            dcitem_cnt++;
                        }
                    }  
                }
            }
        }        
        return (String[][]) itemArray.toArray(new String[itemArray.size()][]);
    }
    
    
    /**
     * The comment column is always blank.
     */
    public String getComment(){
		return "";
	}

	/**
	 * Joins the identifiers with ", " in iteration order; every element must be an RBObject, and
	 * an empty collection gives "".
	 */
	private static String idStringFrom(Collection list){
		StringBuffer sb = new StringBuffer();
		boolean first = true;
		Iterator iter = list.iterator();
		while(iter.hasNext()){
			RBObject rbo = (RBObject)iter.next();
			if(!first){
				sb.append(", ");
			}
			sb.append(rbo.getIdentifier());
			first = false;
		}
		return sb.toString();
	}
	/**
	 * Returns how many report lines this operation needs for the chosen columns. The set holds
	 * aspect names, starting from one line, and each chosen multi-valued column raises the count
	 * to its row count. For example, choosing LRParametersArray with 3 rows and DCSpecArray with 5
	 * rows gives 5. Each getter is called again here, so expensive columns such as route contents
	 * rebuild their nested reports.
	 */
	public int getNeededRows(Set set) {
		
		int m = 1;
		try {
			// Only names present in the set trigger a call, so unchosen columns cost nothing.
			if(set.contains("EquipmentRecipeArray"))
				m = getEquipmentRecipeArray() != null ? Math.max(m, getEquipmentRecipeArray().length) : 0;
			if(set.contains("BranchRouteArray"))
				m = Math.max(m, getBranchAttachmentListCount());
			if(set.contains("ReworkRouteArray"))
				m = Math.max(m, getReworkAttachmentListCount());
			if(set.contains("DCSpecItemsArray"))
				m = getDCSpecItemsArray() != null ? Math.max(m, getDCSpecItemsArray().length) : 0;
			if(set.contains("LRParametersArray"))
				m = getLRParametersArray() != null ? Math.max(m, getLRParametersArray().length) : 0;
			if(set.contains("DCSpecDescription"))
				m = getDCSpecDescription() != null ? Math.max(m, getDCSpecDescription().length) : 0;
			if(set.contains("DCDefinitionArray"))
				m = getDCDefinitionArray() != null ? Math.max(m, getDCDefinitionArray().length) : 0;
			if(set.contains("UserDataSetArray"))
				m = getUserDataSetArray() != null ? Math.max(m, getUserDataSetArray().length) : 0;
			if(set.contains("LRUserDataSetArray"))
				m = getLRUserDataSetArray() != null ? Math.max(m, getLRUserDataSetArray().length) : 0;
			if(set.contains("ReworkRouteContentsArray"))
				m = getReworkRouteContentsArray() != null ? Math.max(m, getReworkRouteContentsArray().length) : 0;
			if(set.contains("BranchRouteContentsArray"))
				m = getBranchRouteContentsArray() != null ? Math.max(m, getBranchRouteContentsArray().length) : 0;
			if(set.contains("UniqueRecipeIDArray"))
				m = getUniqueRecipeIDArray() != null ? Math.max(m, getUniqueRecipeIDArray().length) : 0;
			if(set.contains("DCSpecArray"))
				m = getDCSpecArray() != null ? Math.max(m, getDCSpecArray().length) : 0;
			if(set.contains("DCDefinitionSpecArray"))
				m = getDCDefinitionSpecArray() != null ? Math.max(m, getDCDefinitionSpecArray().length) : 0;
			if(set.contains("DCDefinitionItemArray"))
				m = getDCDefinitionItemArray() != null ? Math.max(m, getDCDefinitionItemArray().length) : 0;
			if(set.contains("MPDUserDataSetArray"))
				m = getMPDUserDataSetArray() != null ? Math.max(m, getMPDUserDataSetArray().length) : m; 
			if(set.contains("ReworkERArray"))
				m = getReworkERArray() != null ? Math.max(m, getReworkERArray().length) : 0; 
			if(set.contains("BranchERArray"))
				m = getBranchERArray() != null ? Math.max(m, getBranchERArray().length) : 0;
			if(set.contains("ForceDownloadFlag"))
				m = getForceDownloadFlag() != null ? Math.max(m, getForceDownloadFlag().length) : 0; 
			if(set.contains("RecipeBodyConfirmFlag"))
				m = getRecipeBodyConfirmFlag() != null ? Math.max(m, getRecipeBodyConfirmFlag().length) : 0; 
			if(set.contains("ConditionDownloadFlag"))
				m = getConditionDownloadFlag() != null ? Math.max(m, getConditionDownloadFlag().length) : 0; 
			if(set.contains("ProcResourcesArray"))
				m = getProcResourcesArray() != null ? Math.max(m, getProcResourcesArray().length) : 0; 
			if(set.contains("DeltaDCArray"))
				m = getDeltaDCArray() != null ? Math.max(m, getDeltaDCArray().length) : 0; 
			if(set.contains("DeltaDCSpecItemsArray"))
				m = getDeltaDCSpecItemsArray() != null ? Math.max(m, getDeltaDCSpecItemsArray().length) : 0; 
			if(set.contains("DeltaDCDefinitionItemArray"))
				m = getDeltaDCDefinitionItemArray() != null ? Math.max(m, getDeltaDCDefinitionItemArray().length) : 0; 
			if(set.contains("DeltaDCSpecification_AllDefault"))
				m = getDeltaDCSpecification_AllDefault() != null ? Math.max(m, getDeltaDCSpecification_AllDefault().length) : 0;
			if(set.contains("DeltaDCDefinition_All"))
				m = getDeltaDCDefinition_All() != null ? Math.max(m, getDeltaDCDefinition_All().length) : 0; 
			if(set.contains("ResolvedQueueTimeAndOperationArray"))
				m = getResolvedQueueTimeAndOperationArray() != null ? Math.max(m, getResolvedQueueTimeAndOperationArray().length) : 0;
			if(set.contains("MpdQueueTimeAndOperationArray"))	
				m = getMpdQueueTimeAndOperationArray() != null ? Math.max(m, getMpdQueueTimeAndOperationArray().length) : 0;
			if(set.contains("ModQueueTimeAndOperationArray"))
				m = getModQueueTimeAndOperationArray() != null ? Math.max(m, getModQueueTimeAndOperationArray().length) : 0;
		}
		catch(SMException e) {
			// A model failure is logged, and the count gathered up to that point is returned.
			Log.system.error("Error getting EquipmentCount", e);
		}		
		return m;
	}

	/**
	 * The cases deliberately fall through, so each level also does the work of every level below
	 * it. For example, INIT_LEVEL_LR loads the logical recipe, then the description, then the
	 * module description. The calls are made for their side effects, such as filling pdLogRecipe
	 * and branchRouteArray, and their results are discarded.
	 */
	public void init(int initLevel) throws SMException{

		switch (initLevel) {
			case INIT_LEVEL_REWORK:
				// Builds a nested report for each rework route; its result is not cached here.
				getReworkRouteContentsArray();
			case INIT_LEVEL_BRANCH:
				getBranchRouteArray();
			case INIT_LEVEL_EQUIP:
			// INIT_LEVEL_EQUIP has no step of its own and does the same work as INIT_LEVEL_DCSPEC.
			case INIT_LEVEL_DCSPEC:
				DCSpecification dcSpec = getDCSpecification();
				if (dcSpec != null)
					dcSpec.getDCSpecItemCount();
			case INIT_LEVEL_REC:
				getEquipmentRecipes();
			case INIT_LEVEL_LR:
				PDLogicalRecipe pdlr = getPDLogicalRecipe();
				if(pdlr != null){
					pdlr.getLogicalRecipe().getLogicalRecipeId(); 				
				}
			case INIT_LEVEL_PD:
				getDescription();
			case INIT_LEVEL_MOD:
				getModuleDescription();				
			case INIT_LEVEL_NONE:
				break;
			// Only levels 0 to 8 are valid; another value trips the assertion when assertions are
			// enabled and does nothing otherwise.
			default: assert false : "FlowReportOperation: Invalid init level";
		}
	}
}
