/*
 * Plain CORBA struct that holds its data as public members in IDL order, with no constructor
 * besides the default one. Object, string and array members start as null, and flags and numbers
 * start as false or zero. brPOSData__100Helper reads and writes these members in this same order.
 */
package com.ibm.siview.sm;

/**
 * Hand-written, not generated: stubs/idl/handwritten/brPOSData__100.idl declares this
 * struct, and idlj emits no Java for an included file. The client copies these structs with
 * clone(), which generated structs lack. Members as in the IDL; the Helper marshals them.
 */
public final class brPOSData__100 implements org.omg.CORBA.portable.IDLEntity, Cloneable
{
	public String moduleNumber = null;
	public objectIdentifier_struct moduleProcessDefinition = null;
	public boolean sameTimeReleaseInChangeNoticeFlag = false;
	public objectIdentifier_struct moduleProcessDefinitionInChangeNotice = null;
	public objectIdentifier_struct stage = null;
	public String operationNumber = null;
	public objectIdentifier_struct processDefinition = null;
	public objectIdentifier_struct photoLayer = null;
	public objectIdentifier_struct carrierCategory = null;
	public String processOperationNumber = null;
	public String recycleSamplingOperationNumber = null;
	public String[] responsibleOperationNumbers = null;
	public boolean mandatoryOperationRequiredFlag = false;
	public boolean autoBankInRequiredFlag = false;
	public boolean endOfMonitorRelationFlag = false;
	public boolean monitorGroupReleaseFlag = false;
	public brFlowBatchControlData_struct flowBatchControl = null;
	public brPilotWaferProcessControlData_struct pilotWaferProcessControl = null;
	public objectIdentifier_struct defaultMeasDCSpec = null;
	public brMeasDCSpecDataByTechnology_struct[] measDCSpecsByTechnology = null;
	public brMeasDCSpecDataByProductGroup_struct[] measDCSpecsByProductGroup = null;
	public brMeasDCSpecData_struct[] measDCSpecs = null;
	public objectIdentifier_struct defaultTestSpec = null;
	public brTestSpecDataByTechnology_struct[] testSpecsByTechnology = null;
	public brTestSpecDataByProductGroup_struct[] testSpecsByProductGroup = null;
	public brTestSpecData_struct[] testSpecs = null;
	public brDeltaDCDefinitionData_struct[] deltaDCDefinitions = null;
	public brDefaultDeltaDCSpecData_struct[] defaultDeltaDCSpecs = null;
	public brDeltaDCSpecDataByTechnology_struct[] deltaDCSpecsByTechnology = null;
	public brDeltaDCSpecDataByProductGroup_struct[] deltaDCSpecsByProductGroup = null;
	public brDeltaDCSpecData_struct[] deltaDCSpecs = null;
	public brSubFlowData_struct[] subProcessDefinitions = null;
	public brSubFlowData_struct[] reworkProcessDefinitions = null;
	public int defaultReworkLimit = 0;
	public brReworkLimitDataByTechnology_struct[] reworkLimitsByTechnology = null;
	public brReworkLimitDataByProductGroup_struct[] reworkLimitsByProductGroup = null;
	public brReworkLimitData_struct[] reworkLimits = null;
	public int defaultProcessLimit = 0;
	public brProcessLimitDataByTechnology_struct[] processLimitsByTechnology = null;
	public brProcessLimitDataByProductGroup_struct[] processLimitsByProductGroup = null;
	public brProcessLimitData_struct[] processLimits = null;
	public objectIdentifier_struct postScript = null;
	public objectIdentifier_struct[] postScripts = null;
	public objectIdentifier_struct pre1Script = null;
	public objectIdentifier_struct[] pre1Scripts = null;
	public objectIdentifier_struct pre2Script = null;
	public objectIdentifier_struct[] pre2Scripts = null;
	public brDefaultTimeRestrictionData_struct[] defaultTimeRestrictions = null;
	public brTimeRestrictionDataByTechnology_struct[] timeRestrictionsByTechnology = null;
	public brTimeRestrictionDataByProductGroup_struct[] timeRestrictionsByProductGroup = null;
	public brTimeRestrictionData_struct[] timeRestrictions = null;
	public int defaultProcessLagTime = 0;
	public brProcessLagTimeDataByTechnology_struct[] processLagTimesByTechnology = null;
	public brProcessLagTimeDataByProductGroup_struct[] processLagTimesByProductGroup = null;
	public brProcessLagTimeData_struct[] processLagTimes = null;
	public userDataSet_struct[] userDataSets = null;

	/**
	 * A shallow copy: the callers change members of the copy, not the arrays or structs it shares.
	 */
	public Object clone()
	{
		try
		{
			return super.clone();
		}
		catch (CloneNotSupportedException e)
		{
			throw new InternalError(e);
		}
	}
}
