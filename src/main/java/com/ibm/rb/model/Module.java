/*
 * Represents a module process definition whose server-side struct is decoded from the object
 * info's class info the first time it is needed. Decoding also wraps each process operation in a
 * ModProcessDefinition, reusing process definitions from an optional MPDModule when operation
 * numbers match. Edits go directly into the decoded struct, and prepareToSave encodes it back into
 * the object info. A group of import setters must be called in order: setSplitOpNo records the
 * split operation's index and identifier, setSubRouteID appends a sub-route entry to that
 * operation, setJoinOpNo fills the joining operation of that newest entry, and setSplitPdId and
 * setJoinPdId check the recorded identifiers. clearData drops the decoded struct and the wrappers
 * together.
 */
package com.ibm.rb.model;

import com.ibm.rb.client.search.ModuleSearchPanel;
import com.ibm.rb.model.lists.AbstractModProcessDefinitionList;
import com.ibm.rb.model.lists.ProcessDefinitionList;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDefaultDeltaDCSpecData_struct;
import com.ibm.siview.sm.brDefaultTimeRestrictionData_struct;
import com.ibm.siview.sm.brDeltaDCDefinitionData_struct;
import com.ibm.siview.sm.brDeltaDCSpecDataByProductGroup_struct;
import com.ibm.siview.sm.brDeltaDCSpecDataByTechnology_struct;
import com.ibm.siview.sm.brDeltaDCSpecData_struct;
import com.ibm.siview.sm.brFlowBatchControlData_struct;
import com.ibm.siview.sm.brMeasDCSpecDataByProductGroup_struct;
import com.ibm.siview.sm.brMeasDCSpecDataByTechnology_struct;
import com.ibm.siview.sm.brMeasDCSpecData_struct;
import com.ibm.siview.sm.brModuleProcessDefinitionInfo__100;
import com.ibm.siview.sm.brModuleProcessDefinitionInfo__100Helper;
import com.ibm.siview.sm.brModuleProcessOperationData__100;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brPilotWaferProcessControlData_struct;
import com.ibm.siview.sm.brProcessLagTimeDataByProductGroup_struct;
import com.ibm.siview.sm.brProcessLagTimeDataByTechnology_struct;
import com.ibm.siview.sm.brProcessLagTimeData_struct;
import com.ibm.siview.sm.brProcessLimitDataByProductGroup_struct;
import com.ibm.siview.sm.brProcessLimitDataByTechnology_struct;
import com.ibm.siview.sm.brProcessLimitData_struct;
import com.ibm.siview.sm.brReworkLimitDataByProductGroup_struct;
import com.ibm.siview.sm.brReworkLimitDataByTechnology_struct;
import com.ibm.siview.sm.brReworkLimitData_struct;
import com.ibm.siview.sm.brSubFlowData_struct;
import com.ibm.siview.sm.brTestSpecDataByProductGroup_struct;
import com.ibm.siview.sm.brTestSpecDataByTechnology_struct;
import com.ibm.siview.sm.brTestSpecData_struct;
import com.ibm.siview.sm.brTimeRestrictionDataByProductGroup_struct;
import com.ibm.siview.sm.brTimeRestrictionDataByTechnology_struct;
import com.ibm.siview.sm.brTimeRestrictionData_struct;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

import java.util.Map;

public class Module extends SMObject {
	/**
	 * Decoded module struct, null until getModuleInfo or initModuleInfo runs and reset to null by
	 * clearData; getID and getVersion fall back to the superclass while it is null.
	 */
	private brModuleProcessDefinitionInfo__100 info = null ;
	/**
	 * One wrapper per entry of info.moduleProcessOperations, in the same order, built in the same
	 * call that decodes info.
	 */
	private ModProcessDefinition[] operations = null ;
	/**
	 * Index into info.moduleProcessOperations of the operation chosen by setSplitOpNo; while it is
	 * -1, setSubRouteID and setJoinOpNo do nothing.
	 */
	private int spNo = -1;
	/**
	 * Identifier of the split operation's wrapper, recorded by setSplitOpNo and compared by
	 * setSplitPdId.
	 */
	private String importSplitPdId = null ;
	/**
	 * Identifier of the join operation's wrapper, recorded by setJoinOpNo and compared by
	 * setJoinPdId.
	 */
	private String importJoinPdId = null ;

    public final static String FIELD_MODULEPROCESSDEFINITIONID = "BR_FIELD_MODULEPROCESSDEFINITION_MODULEPROCESSDEFINITIONID";
    public final static String FIELD_VERSION = "BR_FIELD_MODULEPROCESSDEFINITION_VERSION";
    public final static String FIELD_MODULEPROCESSDEFINITION_PROCOPER_PROCESSDEFINITION = "BR_FIELD_MODULEPROCESSDEFINITION_PROCOPER_PROCESSDEFINITION";
    
    public static ClassType CLASS_TYPE = new ClassType(
            "Module", "Module", "PC02", "PC02_M",
            FIELD_MODULEPROCESSDEFINITIONID,
            FIELD_VERSION) ;
    /**
     * Same codes and key fields as CLASS_TYPE under the name Module_SRAutoLink; getClassType in
     * this class returns CLASS_TYPE, not this one.
     */
    public static ClassType CLASS_TYPE_SR = new ClassType(
    		"Module_SRAutoLink", "Module_SRAutoLink", "PC02", "PC02_M",
    		FIELD_MODULEPROCESSDEFINITIONID,
    		FIELD_VERSION) ;
    
    
    public final static String FIELD_DESCRIPTION = "BR_FIELD_MODULEPROCESSDEFINITION_DESCRIPTION";
    
    public final static String FIELD_PROCOPER_PROCESSDEFINITIONID = "BR_FIELD_MODULEPROCESSDEFINITION_PROCOPER_PROCESSDEFINITIONID";
    public final static String FIELD_PROCOPER_VERSION = "BR_FIELD_MODULEPROCESSDEFINITION_PROCOPER_VERSION";
    
    public final static String FIELD_PROCOPER_SUBPROCESSDEFINITIONS_MAINPROCESSDEFINITION = "BR_FIELD_MODULEPROCESSDEFINITION_PROCOPER_SUBPROCESSDEFINITIONS_MAINPROCESSDEFINITION";
    public final static String FIELD_PROCOPER_REWORKPROCESSDEFINITIONS_MAINPROCESSDEFINITION = "BR_FIELD_MODULEPROCESSDEFINITION_PROCOPER_REWORKPROCESSDEFINITIONS_MAINPROCESSDEFINITION";
    public final static String FIELD_PROCOPER_POSTSCRIPT = "BR_FIELD_MODULEPROCESSDEFINITION_PROCOPER_POSTSCRIPT";
    public final static String FIELD_PROCOPER_PRE1SCRIPT = "BR_FIELD_MODULEPROCESSDEFINITION_PROCOPER_PRE1SCRIPT";
    public final static String FIELD_PROCOPER_PRE2SCRIPT = "BR_FIELD_MODULEPROCESSDEFINITION_PROCOPER_PRE2SCRIPT";
    
    public Module(RouteBuildModel rbModel, brObjectInfo_struct objInfo, boolean checkedOut)
    {
    	super(rbModel,objInfo,checkedOut) ;
    }
    
    public Module(RouteBuildModel rbModel, objectIdentifier_struct objIdentifier) {
        super(rbModel, objIdentifier);
    }
    
    public Module(RouteBuildModel rbModel, String identifier)
    {
        super(rbModel,identifier) ;
    }
    
    /**
     * methods for RBObject interface
     */
    
    public ClassType getClassType(){
        return CLASS_TYPE ;
    }

    public boolean hasMirrorData()
    {
        return true ;
    }

    /**
     * The filter is not consulted; the children are the operation wrappers in struct order, and
     * counting them forces the struct to be decoded.
     */
    public RBObject[] getChildren(RBTreeNodeFilter filter) throws SMException
    {
    	RBObject[] brObjs = new RBObject[getModuleProcessOperationCount()] ;
    	for (int i=0; i<brObjs.length; i++)
    	{
    		brObjs[i] = getModuleProcessOperation(i);
    	}
    	return brObjs ;
    }

    public boolean canHaveChildren(RBTreeNodeFilter filter)
    {
        return true ;
    }

    /**
     * Lazy entry point used by every struct accessor; it decodes with no MPDModule, so each
     * operation gets a new ProcessDefinition built from its identifier.
     */
    private brModuleProcessDefinitionInfo__100 getModuleInfo() throws SMException
    {
    	if (info == null)
    	{
    		initModuleInfo(null) ;
    	}
        return info ;
    }

    public Object getObjData() throws SMException
    {
        return getModuleInfo() ;
    }

    /**
     * Returns at once if info is already set, so an MPDModule passed after the first decode is
     * ignored. To share process definition objects, call this before any accessor.
     */
    void initModuleInfo(MPDModule mpdModule) throws SMException
    {
    	if (info != null)
    	{
    		return ;
    	}
        info = brModuleProcessDefinitionInfo__100Helper.extract(getObjInfo().classInfo) ;
        // For an object that is not checked out, the encoded class info is discarded and the
        // flow-batch, pilot-wafer and test-spec fields of each operation are nulled. The decoded
        // struct is then the only copy and lacks those fields.
        if (!isCheckedOut())
        {
        	getObjInfo().classInfo = null ;
        	for (int i=0; i<info.moduleProcessOperations.length; i++)
        	{
        		brModuleProcessOperationData__100 pos = info.moduleProcessOperations[i] ;
        		pos.flowBatchControl = null ;
        		pos.pilotWaferProcessControl = null ;
        		pos.defaultTestSpec = null ;
        		pos.testSpecs = null ;
        		pos.testSpecsByProductGroup = null ;
        		pos.testSpecsByTechnology = null ;
        	}
        }
        initOperations(mpdModule) ;
    }
    
    /**
     * Writes the decoded struct back into objInfo.classInfo; if nothing was decoded, the encoded
     * data is left as it was.
     */
    protected void prepareToSave() throws SMException
    {
    	if (objInfo != null && info != null)
    	{
    		brModuleProcessDefinitionInfo__100Helper.insert(objInfo.classInfo, info) ;
    	}
    }
    
    public ModProcessDefinition[] getOperations() throws SMException
    {
    	if (operations == null)
    	{
    		getModuleInfo() ;
    	}
    	return operations ;
    }

    /**
     * Operations are matched to the MPDModule by operation number. For example, if operation
     * "1000.100" is found there, its ProcessDefinition object is shared; if it is not found, or
     * there is no MPDModule, a new one is built from the struct's process definition identifier.
     */
    private void initOperations(MPDModule mpdModule) throws SMException
    {
    	brModuleProcessOperationData__100[] podArray = info.moduleProcessOperations ;
    	operations = new ModProcessDefinition[podArray.length] ;
    	for (int i=0; i<podArray.length; i++)
    	{
    		ProcessDefinition pd = null ;
    		if (mpdModule != null)
    		{
    			MPDModProcessDefinition modPd = mpdModule.findMPDModProcessDefinition(podArray[i].operationNumber) ;
    			if (modPd != null)
    			{
    				pd = modPd.getProcessDefinition() ;
    			}
    		}
    		if (pd == null)
    		{
    			pd = new ProcessDefinition(getRouteBuildModel(), podArray[i].processDefinition) ;
    		}
    		operations[i] = new ModProcessDefinition(getRouteBuildModel(), this, podArray[i], pd) ;
    	}
    }

    public void clearData()
    {
    	super.clearData() ;
    	info = null ;
    	operations = null ;
    }

    /**
     * Only the setup-state criterion is checked; a null setupStates matches every module.
     */
    public boolean matches(ModuleSearchPanel.FixedCriteria fc)
    	throws SMException
    {
        if (fc.setupStates != null && !matchSetupStates(fc.setupStates))
        {
            return false ;
        }
        return true ;
    }
    /**
     * method begin specific to this object
     */
    public String getID()
    {
    	// Reads from the struct only when it is already decoded, so asking for the ID never
    	// triggers decoding.
    	return info != null ? info.moduleProcessDefinitionId : super.getID() ;
    }

    public String getVersion()
    {
    	return info != null ? info.version : super.getVersion() ;
    }

    public String getDescription() throws SMException
    {
        return getModuleInfo().description;
    }

    public void setDescription(String description) throws SMException
    {
    	getModuleInfo().description = description ;
    }

    public brModuleProcessOperationData__100[] getModuleProcessOperationspos() throws SMException
    {
        return getModuleInfo().moduleProcessOperations  ;
    }

    /**
     * Linear scan that returns the first wrapper whose operation number equals the argument, or
     * null if none does; a null argument never matches.
     */
    public ModProcessDefinition findModProcessDefinition(String operationNumber)
        throws SMException
    {
        for (int i = 0 ; i < getOperations().length ; i++)
        {
            if (getOperations()[i].getOperationNumber().equals(operationNumber))
            {
                return getOperations()[i] ;
            }
        }
        return null ;
    }

    /**
     * Each line decodes the struct on first use; the superclass output follows the module fields.
     */
    public void appendTo(StringBuffer sb) throws SMException
    {
        sb.append(" ModuleProcessDefinitionId: ").append(getModuleInfo().moduleProcessDefinitionId).append('\n')
        .append("                Identifier: ").append(getModuleInfo().identifier).append('\n')
        .append("                   Version: ").append(getModuleInfo().version).append('\n')
        .append("               Description: ").append(getModuleInfo().description).append('\n')
        .append("               siClassInfo: ").append(getClassInfoType(getModuleInfo().siClassInfo)).append('\n');
        super.appendTo(sb);
    }

    public int getModuleProcessOperationCount() throws SMException
    {
        return getOperations().length;
    }

    public ModProcessDefinition getModuleProcessOperation(int index) throws SMException
    {
        return getOperations()[index];
    }

    /**
     * Returns the struct's own array, so changes made through it reach the data written by
     * prepareToSave.
     */
    public userDataSet_struct[] getUserDataSet_struct() throws SMException
    {
        return getModuleInfo().userDataSets;
    }

    protected void setUserDataSet_struct(userDataSet_struct[] userDataSets) throws SMException
    {
    	getModuleInfo().userDataSets = userDataSets;
    }
    
    /**
     * Wraps the operations in list order; a module with no operations gives an empty list.
     */
    public AbstractModProcessDefinitionList listAllModuleProcessOperations() throws SMException
    {
        AbstractModProcessDefinitionList list = new AbstractModProcessDefinitionList(getRouteBuildModel());
        for (int i = 0; i < getModuleProcessOperationCount(); i++) {
            list.addAbstractModProcessDefinition(getModuleProcessOperation(i));
        }
        return list;
    }

    /**
     * One entry per operation, so a process definition used by two operations is added twice
     * unless the list itself removes repeats.
     */
    public ProcessDefinitionList listAllProcessDefinitions() throws SMException
    {
        ProcessDefinitionList list = new ProcessDefinitionList(getRouteBuildModel());
        for (int i = 0; i < getModuleProcessOperationCount(); i++) {
            list.addProcessDefinition(getModuleProcessOperation(i).getProcessDefinition()) ;
        }
        return list;
    }
    
    /**
     * Throws RBException when no operation has the given number; otherwise the clearing is left to
     * that operation's wrapper.
     */
    public void clearSubRoutes(int attachType, String operationNumber)
    	throws SMException, RBException
    {
    	ModProcessDefinition modPD = findModProcessDefinition(operationNumber) ;
    	if (modPD == null)
    	{
    		throw new RBException("Clear Module PD Sub Route: could not find operation: " + operationNumber) ;
    	}
    	modPD.clearSubRoutes(attachType) ;
    }
    
    /**
     * Both operations must exist before anything changes; the sub route is attached on the begin
     * operation, which is given the end operation number.
     */
    public void attachSubRoute(int attachType, 
							   objectIdentifier_struct oiSubRoute,
							   String beginOper,
							   String endOper)
    	throws SMException, RBException
    {
    	ModProcessDefinition startPO = findModProcessDefinition(beginOper) ;
    	if (startPO == null)
    	{
            throw new RBException("Attach Sub Route to Module: " +
                                   getID() +
                                   " could not find begin operation: " +
                                   beginOper) ;
    	}
    	ModProcessDefinition endPO = findModProcessDefinition(endOper) ;
    	if (endPO == null)
    	{
            throw new RBException("Attach Sub Route to Module: " +
                                   getID() +
                                   " could not find end operation: " +
                                   endOper) ;
    	}
    	startPO.attachSubRoute(attachType, oiSubRoute, endOper) ;
    }
    
    /**
     * Matching is by object identifier through isOIEqual, not by reference, and every matching
     * operation is replaced; the result is true if at least one was replaced, and false for a
     * module with no operations.
     */
    public boolean replaceMatchingProcessDefinitions(ProcessDefinition searchFor,
                                                     ProcessDefinition replaceWith)
        throws SMException
    {
        boolean updatesMade = false ;
        ModProcessDefinition [] curOpers = getOperations() ;
        if (curOpers == null || curOpers.length <= 0)
        {
        	return updatesMade ;
        }
        for (int i = 0; i < curOpers.length; i++)
        {
            if (searchFor.isOIEqual(curOpers[i].getProcessDefinition().getObjIdentifier()))
            {
                curOpers[i].setProcessDefinition(replaceWith) ;
                updatesMade = true ;
            }
        }
        return updatesMade ;
    }   
    
    /**
     * The map is keyed by ProcessDefinition objects, so the lookup depends on ProcessDefinition
     * equality. Any non-null value must be a ProcessDefinition, or the cast fails.
     */
    public boolean replaceMatchingProcessDefinitions(Map pdMap) throws SMException
    {
        boolean updatesMade = false ;
        ModProcessDefinition [] curOpers = getOperations() ;
        if (curOpers == null)
        {
        	return updatesMade ;
        }
        for (int i = 0; i < curOpers.length; i++)
        {
            ProcessDefinition r =
            	(ProcessDefinition)pdMap.get(curOpers[i].getProcessDefinition()) ;
            if (r != null)
            {
                curOpers[i].setProcessDefinition(r) ;
                updatesMade = true ;
            }
        }
        return updatesMade ;
    } 
    
    /**
     * Resets every per-operation setting: lists become empty arrays, spec and script references
     * become null identifiers, the default rework and process limits become -1, and the default
     * lag time becomes 0. The operation number and process definition are left unchanged.
     */
    private static void clearPOSData(brModuleProcessOperationData__100 posData)
    {
    	posData.processOperationNumber = "" ;
    	posData.responsibleOperationNumbers = new String[0] ;
    	posData.mandatoryOperationRequiredFlag = false ;
    	posData.flowBatchControl = new brFlowBatchControlData_struct() ;
    	posData.pilotWaferProcessControl = new brPilotWaferProcessControlData_struct() ;
    	posData.defaultMeasDCSpec = RouteBuildModel.getNullObjectIdentifier_struct() ;
    	posData.measDCSpecsByTechnology = new brMeasDCSpecDataByTechnology_struct[0] ;
    	posData.measDCSpecsByProductGroup = new brMeasDCSpecDataByProductGroup_struct[0] ;
    	posData.measDCSpecs = new brMeasDCSpecData_struct[0] ;
    	posData.defaultTestSpec = RouteBuildModel.getNullObjectIdentifier_struct() ;
    	posData.testSpecsByTechnology = new brTestSpecDataByTechnology_struct[0] ;
    	posData.testSpecsByProductGroup = new brTestSpecDataByProductGroup_struct[0] ;
    	posData.testSpecs = new brTestSpecData_struct[0] ;
    	posData.deltaDCDefinitions = new brDeltaDCDefinitionData_struct[0] ;
    	posData.defaultDeltaDCSpecs = new brDefaultDeltaDCSpecData_struct[0] ;
    	posData.deltaDCSpecsByTechnology = new brDeltaDCSpecDataByTechnology_struct[0] ;
    	posData.deltaDCSpecsByProductGroup = new brDeltaDCSpecDataByProductGroup_struct[0] ;
    	posData.deltaDCSpecs = new brDeltaDCSpecData_struct[0] ;
    	posData.subProcessDefinitions = new brSubFlowData_struct[0] ;
    	posData.reworkProcessDefinitions = new brSubFlowData_struct[0] ;
    	posData.defaultReworkLimit = -1 ;
    	posData.reworkLimitsByTechnology = new brReworkLimitDataByTechnology_struct[0] ;
    	posData.reworkLimitsByProductGroup = new brReworkLimitDataByProductGroup_struct[0] ;
    	posData.reworkLimits = new brReworkLimitData_struct[0] ;
    	posData.defaultProcessLimit = -1 ;
    	posData.processLimitsByTechnology = new brProcessLimitDataByTechnology_struct[0] ;
    	posData.processLimitsByProductGroup = new brProcessLimitDataByProductGroup_struct[0] ;
    	posData.processLimits = new brProcessLimitData_struct[0] ;
    	posData.postScript = RouteBuildModel.getNullObjectIdentifier_struct() ;
    	posData.pre1Script = RouteBuildModel.getNullObjectIdentifier_struct() ;
    	posData.pre2Script = RouteBuildModel.getNullObjectIdentifier_struct() ;
    	posData.defaultTimeRestrictions = new brDefaultTimeRestrictionData_struct[0] ;
    	posData.timeRestrictionsByTechnology = new brTimeRestrictionDataByTechnology_struct[0] ;
    	posData.timeRestrictionsByProductGroup = new brTimeRestrictionDataByProductGroup_struct[0] ;
    	posData.timeRestrictions = new brTimeRestrictionData_struct[0] ;
    	posData.defaultProcessLagTime = 0 ;
    	posData.processLagTimesByTechnology = new brProcessLagTimeDataByTechnology_struct[0] ;
    	posData.processLagTimesByProductGroup = new brProcessLagTimeDataByProductGroup_struct[0] ;
    	posData.processLagTimes = new brProcessLagTimeData_struct[0] ;
    }
    
    /**
     * Does nothing before the struct is decoded; it changes the struct entries, not the wrapper
     * objects.
     */
    public void clearAllPOSData()
    {
    	if (info == null)
    	{
    		return ;
    	}
		for (int i=0; i<info.moduleProcessOperations.length; i++)
		{
			clearPOSData(info.moduleProcessOperations[i]) ;
		}
    }    
    
    public void setSubRouteID(String subRouteId) throws SMException 
    {
    	// appends a new sub route entry to the split operation chosen by setSplitOpNo
    	if (spNo >= 0) 
    	{
			// Grows the split operation's sub-route array by one and copies the old entries; for
			// example, 2 existing entries become 3, and the new one goes at index 2.
			brSubFlowData_struct[] array = new brSubFlowData_struct[getModuleInfo().moduleProcessOperations[spNo].subProcessDefinitions.length+1];
			System.arraycopy(getModuleInfo().moduleProcessOperations[spNo].subProcessDefinitions, 0, array, 0, getModuleInfo().moduleProcessOperations[spNo].subProcessDefinitions.length);
			brSubFlowData_struct sf = new brSubFlowData_struct();
			// The sub route is looked up as a main process definition, and an empty reference
			// string is stored when the query returns none.
			sf.mainProcessDefinition = new objectIdentifier_struct(subRouteId, getObjectReference(subRouteId));
			array[array.length-1] = sf;
			getModuleInfo().moduleProcessOperations[spNo].subProcessDefinitions = array;
    	}
    }
    
    /**
     * Must follow setSubRouteID, because the joining operation number is written into the last
     * sub-route entry of the split operation, which is the one that call appended. The join
     * operation must exist, or a RuntimeException is thrown.
     */
    public void setJoinOpNo(String joinOpNo)  throws SMException { 
    	
        if (spNo >= 0) {
	    	ModProcessDefinition JoinPD = findModProcessDefinition(joinOpNo);
	    	if (JoinPD == null){
	            throw new RuntimeException("Attach Sub Route to MainPD: could not find begin operation: " +joinOpNo);
	    	}
	    	importJoinPdId = JoinPD.getIdentifier() ;
	    	
	    	getModuleInfo().moduleProcessOperations[spNo].subProcessDefinitions[getModuleInfo().moduleProcessOperations[spNo].subProcessDefinitions.length-1].joiningOperationNumber = joinOpNo;
	    	
        }
    	
	}

	/**
	 * Checks that the operation exists among the wrappers, then finds its index in the struct.
	 * Because the wrappers mirror the struct in order, the search finds the same operation.
	 */
	public void setSplitOpNo(String splitOp) throws SMException ,RuntimeException { 
		
		ModProcessDefinition startPD = findModProcessDefinition(splitOp);
    	if (startPD == null){
            throw new RuntimeException("Attach Sub Route to Module PD: could not find begin operation: " +splitOp);
    	}
    	importSplitPdId =  startPD.getIdentifier() ;
    	
		for (int i=0; i<(getModuleInfo().moduleProcessOperations.length); i++) {
			if (getModuleInfo().moduleProcessOperations[i].operationNumber.equals(splitOp)) {
				spNo = i;
				break;
			}
		}
	}
 
	/**
	 * Requires setSplitOpNo to have run first, since importSplitPdId starts as null.
	 */
	public void setSplitPdId(String splitPdId) throws SMException {
		
		if (!importSplitPdId.equals(splitPdId)) {
			throw new RuntimeException("Split Operation ID mismatch Split PD ID.");
		}
		
	}
	
	/**
	 * Requires setJoinOpNo to have run with a chosen split operation, since importJoinPdId starts
	 * as null.
	 */
	public void setJoinPdId(String JoinPdId) throws SMException {
		
		if (!importJoinPdId.equals(JoinPdId)) {
			throw new RuntimeException("Join Operation ID mismatch Join PD ID.");
		}
		
	}

	/**
	 * Queries the identifier under MainProcessDefinition.CLASS_TYPE and maps a null stringified
	 * reference to an empty string.
	 */
	private String getObjectReference(String ds) throws SMException {
		objectIdentifier_struct d = getRouteBuildModel().queryObjectIdStruct(MainProcessDefinition.CLASS_TYPE, ds);
		String objRef = null;
		objRef = d.stringifiedObjectReference;
		if (objRef == null) {
			return "";
		}
		return objRef;
	}	
	
}
