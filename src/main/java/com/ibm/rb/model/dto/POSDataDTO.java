/*
 * Holds a brPOSData__100 record in mutable public fields and converts it in both directions. Each
 * field can be marked absent by a sentinel value: null for references, -1 for the four boolean
 * flags, and Integer.MIN_VALUE for the three int values. initFrom, which the struct-taking
 * constructor also runs, reads every field of a struct and wraps nested values in their matching
 * DTO types. copyTo and createStruct write back only the fields whose has* method reports a value,
 * so absent fields leave the target as it was. The static array helpers apply the same per-element
 * conversions to whole arrays.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brPOSData__100;

/**
 * Every field is public, so code can write it directly and skip the setters. A direct write of a
 * sentinel value then reads as absent, exactly as the matching clear method would make it.
 */
public class POSDataDTO extends AbstractDTO {

	/**
	 * Reference fields start at null, which their has* methods read as absent. Getters return the
	 * stored reference itself, so a caller that changes a returned DTO or array changes this
	 * object's state too.
	 */
	public String moduleNumber = null;

	public ObjectIdentifierDTO moduleProcessDefinition = null;

	/**
	 * Tri-state flag: -1 means unset, 1 means true and 0 means false. The setter only writes 0 or
	 * 1, so -1 comes back only through clearSameTimeReleaseInChangeNoticeFlag or a direct write to
	 * the field.
	 */
	public int sameTimeReleaseInChangeNoticeFlag = -1;

	public ObjectIdentifierDTO moduleProcessDefinitionInChangeNotice = null;

	public ObjectIdentifierDTO stage = null;

	public String operationNumber = null;

	public ObjectIdentifierDTO processDefinition = null;

	public ObjectIdentifierDTO photoLayer = null;

	public ObjectIdentifierDTO carrierCategory = null;

	public String processOperationNumber = null;

	/**
	 * Unlike the DTO-typed arrays below, this String array is never converted. copyTo assigns this
	 * same array object to the struct, and initFrom stores the struct's array object here.
	 */
	public String[] responsibleOperationNumbers = null;

	/**
	 * These four flags share the -1 / 0 / 1 encoding of sameTimeReleaseInChangeNoticeFlag and have
	 * the same getter, has, clear and set behaviour.
	 */
	public int mandatoryOperationRequiredFlag = -1;

	public int autoBankInRequiredFlag = -1;

	public int endOfMonitorRelationFlag = -1;

	public int monitorGroupReleaseFlag = -1;

	public FlowBatchControlDataDTO flowBatchControl = null;

	public PilotWaferProcessControlDataDTO pilotWaferProcessControl = null;

	public ObjectIdentifierDTO defaultMeasDCSpec = null;

	/**
	 * This array and the two that follow are stored and copied as separate lists beside
	 * defaultMeasDCSpec. Nothing in this class merges them or chooses among them.
	 */
	public MeasDCSpecDataByTechnologyDTO[] measDCSpecsByTechnology = null;

	public MeasDCSpecDataByProductGroupDTO[] measDCSpecsByProductGroup = null;

	public MeasDCSpecDataDTO[] measDCSpecs = null;

	public ObjectIdentifierDTO defaultTestSpec = null;

	public TestSpecDataByTechnologyDTO[] testSpecsByTechnology = null;

	public TestSpecDataByProductGroupDTO[] testSpecsByProductGroup = null;

	public TestSpecDataDTO[] testSpecs = null;

	/**
	 * The delta DC definitions and the four delta DC spec arrays after them are converted
	 * independently by their own element types in copyTo and initFrom.
	 */
	public DeltaDCDefinitionDataDTO[] deltaDCDefinitions = null;

	public DefaultDeltaDCSpecDataDTO[] defaultDeltaDCSpecs = null;

	public DeltaDCSpecDataByTechnologyDTO[] deltaDCSpecsByTechnology = null;

	public DeltaDCSpecDataByProductGroupDTO[] deltaDCSpecsByProductGroup = null;

	public DeltaDCSpecDataDTO[] deltaDCSpecs = null;

	/**
	 * Both subProcessDefinitions and reworkProcessDefinitions use SubFlowDataDTO, so they share
	 * one conversion path.
	 */
	public SubFlowDataDTO[] subProcessDefinitions = null;

	public SubFlowDataDTO[] reworkProcessDefinitions = null;

	/**
	 * Integer.MIN_VALUE marks this int as unset. A real value equal to Integer.MIN_VALUE therefore
	 * cannot be told apart from absence, and copyTo skips it. For example, 5 or 0 or -1 all count
	 * as present; only Integer.MIN_VALUE does not.
	 */
	public int defaultReworkLimit = Integer.MIN_VALUE;

	public ReworkLimitDataByTechnologyDTO[] reworkLimitsByTechnology = null;

	public ReworkLimitDataByProductGroupDTO[] reworkLimitsByProductGroup = null;

	public ReworkLimitDataDTO[] reworkLimits = null;

	/**
	 * Uses the same Integer.MIN_VALUE sentinel as defaultReworkLimit, and its has, clear and set
	 * methods follow the same rules.
	 */
	public int defaultProcessLimit = Integer.MIN_VALUE;

	public ProcessLimitDataByTechnologyDTO[] processLimitsByTechnology = null;

	public ProcessLimitDataByProductGroupDTO[] processLimitsByProductGroup = null;

	public ProcessLimitDataDTO[] processLimits = null;

	/**
	 * The three script identifiers are independent. copyTo converts each one through its own
	 * createStruct only when that field is non-null.
	 */
	public ObjectIdentifierDTO postScript = null;

	public ObjectIdentifierDTO pre1Script = null;

	public ObjectIdentifierDTO pre2Script = null;

	public DefaultTimeRestrictionDataDTO[] defaultTimeRestrictions = null;

	public TimeRestrictionDataByTechnologyDTO[] timeRestrictionsByTechnology = null;

	public TimeRestrictionDataByProductGroupDTO[] timeRestrictionsByProductGroup = null;

	public TimeRestrictionDataDTO[] timeRestrictions = null;

	/**
	 * This is the third and last int with the Integer.MIN_VALUE sentinel. Its default sits beside
	 * three arrays of per-technology, per-product-group and plain entries, like the rework and
	 * process limits.
	 */
	public int defaultProcessLagTime = Integer.MIN_VALUE;

	public ProcessLagTimeDataByTechnologyDTO[] processLagTimesByTechnology = null;

	public ProcessLagTimeDataByProductGroupDTO[] processLagTimesByProductGroup = null;

	public ProcessLagTimeDataDTO[] processLagTimes = null;

	/**
	 * This is the last field written by copyTo and read by initFrom. No code here inspects its
	 * elements.
	 */
	public UserDataSetDTO[] userDataSets = null;

	/**
	 * All fields keep their sentinel initializers, so every has* method returns false. copyTo on
	 * such an instance writes nothing to the target.
	 */
	public POSDataDTO() {
	}

	/**
	 * Delegates to initFrom. A null struct makes initFrom return early, leaving the same
	 * all-absent state as the no-arg constructor. createArray relies on this for null elements.
	 */
	public POSDataDTO(brPOSData__100 mainProcessOperations) {
		initFrom(mainProcessOperations);
	}

	public String getModuleNumber() {
		return moduleNumber;
	}

	/**
	 * Presence is only a non-null test. An empty string still counts as present and is copied by
	 * copyTo.
	 */
	public boolean hasModuleNumber() {
		if (moduleNumber != null) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Marks the field absent so copyTo leaves the struct's value alone. Passing null to
	 * setModuleNumber has the same effect.
	 */
	public void clearModuleNumber() {
		moduleNumber = null;
	}

	public void setModuleNumber(String moduleNumber) {
		this.moduleNumber = moduleNumber;
	}

	public ObjectIdentifierDTO getModuleProcessDefinition() {
		return moduleProcessDefinition;
	}

	public boolean hasModuleProcessDefinition() {
		if (moduleProcessDefinition != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearModuleProcessDefinition() {
		moduleProcessDefinition = null;
	}

	public void setModuleProcessDefinition(ObjectIdentifierDTO moduleProcessDefinition) {
		this.moduleProcessDefinition = moduleProcessDefinition;
	}

	/**
	 * Returns true only when the field holds 1. Both 0 and the unset -1 read as false, so use
	 * hasSameTimeReleaseInChangeNoticeFlag to tell false from unset. After clear this returns
	 * false and has returns false; after set(false) this returns false but has returns true.
	 */
	public boolean getSameTimeReleaseInChangeNoticeFlag() {
		if (sameTimeReleaseInChangeNoticeFlag == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Any value other than -1 counts as set. That includes values other than 0 and 1 written
	 * straight into the public field, which the getter then reads as false.
	 */
	public boolean hasSameTimeReleaseInChangeNoticeFlag() {
		if (sameTimeReleaseInChangeNoticeFlag != -1) {
			return true;
		} else {
			return false;
		}
	}

	public void clearSameTimeReleaseInChangeNoticeFlag() {
		sameTimeReleaseInChangeNoticeFlag = -1;
	}

	/**
	 * Maps true to 1 and false to 0. No boolean argument restores the unset state; only the clear
	 * method does that.
	 */
	public void setSameTimeReleaseInChangeNoticeFlag(boolean sameTimeReleaseInChangeNoticeFlag) {
		this.sameTimeReleaseInChangeNoticeFlag = sameTimeReleaseInChangeNoticeFlag ? 1 : 0;
	}

	public ObjectIdentifierDTO getModuleProcessDefinitionInChangeNotice() {
		return moduleProcessDefinitionInChangeNotice;
	}

	public boolean hasModuleProcessDefinitionInChangeNotice() {
		if (moduleProcessDefinitionInChangeNotice != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearModuleProcessDefinitionInChangeNotice() {
		moduleProcessDefinitionInChangeNotice = null;
	}

	public void setModuleProcessDefinitionInChangeNotice(
			ObjectIdentifierDTO moduleProcessDefinitionInChangeNotice) {
		this.moduleProcessDefinitionInChangeNotice = moduleProcessDefinitionInChangeNotice;
	}

	public ObjectIdentifierDTO getStage() {
		return stage;
	}

	public boolean hasStage() {
		if (stage != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearStage() {
		stage = null;
	}

	public void setStage(ObjectIdentifierDTO stage) {
		this.stage = stage;
	}

	public String getOperationNumber() {
		return operationNumber;
	}

	public boolean hasOperationNumber() {
		if (operationNumber != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearOperationNumber() {
		operationNumber = null;
	}

	public void setOperationNumber(String operationNumber) {
		this.operationNumber = operationNumber;
	}

	public ObjectIdentifierDTO getProcessDefinition() {
		return processDefinition;
	}

	public boolean hasProcessDefinition() {
		if (processDefinition != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearProcessDefinition() {
		processDefinition = null;
	}

	public void setProcessDefinition(ObjectIdentifierDTO processDefinition) {
		this.processDefinition = processDefinition;
	}

	public ObjectIdentifierDTO getPhotoLayer() {
		return photoLayer;
	}

	public boolean hasPhotoLayer() {
		if (photoLayer != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearPhotoLayer() {
		photoLayer = null;
	}

	public void setPhotoLayer(ObjectIdentifierDTO photoLayer) {
		this.photoLayer = photoLayer;
	}

	public ObjectIdentifierDTO getCarrierCategory() {
		return carrierCategory;
	}

	public boolean hasCarrierCategory() {
		if (carrierCategory != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearCarrierCategory() {
		carrierCategory = null;
	}

	public void setCarrierCategory(ObjectIdentifierDTO carrierCategory) {
		this.carrierCategory = carrierCategory;
	}

	public String getProcessOperationNumber() {
		return processOperationNumber;
	}

	public boolean hasProcessOperationNumber() {
		if (processOperationNumber != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearProcessOperationNumber() {
		processOperationNumber = null;
	}

	public void setProcessOperationNumber(String processOperationNumber) {
		this.processOperationNumber = processOperationNumber;
	}

	public String[] getResponsibleOperationNumbers() {
		return responsibleOperationNumbers;
	}

	public boolean hasResponsibleOperationNumbers() {
		if (responsibleOperationNumbers != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearResponsibleOperationNumbers() {
		responsibleOperationNumbers = null;
	}

	public void setResponsibleOperationNumbers(String[] responsibleOperationNumbers) {
		this.responsibleOperationNumbers = responsibleOperationNumbers;
	}

	/**
	 * Same encoding as the earlier flag: only 1 reads true, so an unset flag and an explicit false
	 * are indistinguishable through this getter alone.
	 */
	public boolean getMandatoryOperationRequiredFlag() {
		if (mandatoryOperationRequiredFlag == 1) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * After initFrom this is always true, because initFrom sets the flag from a struct boolean,
	 * which always yields 0 or 1.
	 */
	public boolean hasMandatoryOperationRequiredFlag() {
		if (mandatoryOperationRequiredFlag != -1) {
			return true;
		} else {
			return false;
		}
	}

	public void clearMandatoryOperationRequiredFlag() {
		mandatoryOperationRequiredFlag = -1;
	}

	public void setMandatoryOperationRequiredFlag(boolean mandatoryOperationRequiredFlag) {
		this.mandatoryOperationRequiredFlag = mandatoryOperationRequiredFlag ? 1 : 0;
	}

	public boolean getAutoBankInRequiredFlag() {
		if (autoBankInRequiredFlag == 1) {
			return true;
		} else {
			return false;
		}
	}

	public boolean hasAutoBankInRequiredFlag() {
		if (autoBankInRequiredFlag != -1) {
			return true;
		} else {
			return false;
		}
	}

	public void clearAutoBankInRequiredFlag() {
		autoBankInRequiredFlag = -1;
	}

	/**
	 * Like the other flag setters, this overwrites any previous value, including the unset -1.
	 */
	public void setAutoBankInRequiredFlag(boolean autoBankInRequiredFlag) {
		this.autoBankInRequiredFlag = autoBankInRequiredFlag ? 1 : 0;
	}

	public boolean getEndOfMonitorRelationFlag() {
		if (endOfMonitorRelationFlag == 1) {
			return true;
		} else {
			return false;
		}
	}

	public boolean hasEndOfMonitorRelationFlag() {
		if (endOfMonitorRelationFlag != -1) {
			return true;
		} else {
			return false;
		}
	}

	public void clearEndOfMonitorRelationFlag() {
		endOfMonitorRelationFlag = -1;
	}

	public void setEndOfMonitorRelationFlag(boolean endOfMonitorRelationFlag) {
		this.endOfMonitorRelationFlag = endOfMonitorRelationFlag ? 1 : 0;
	}

	/**
	 * This is the last of the four flags. copyTo writes its getter result to the struct only when
	 * hasMonitorGroupReleaseFlag is true.
	 */
	public boolean getMonitorGroupReleaseFlag() {
		if (monitorGroupReleaseFlag == 1) {
			return true;
		} else {
			return false;
		}
	}

	public boolean hasMonitorGroupReleaseFlag() {
		if (monitorGroupReleaseFlag != -1) {
			return true;
		} else {
			return false;
		}
	}

	public void clearMonitorGroupReleaseFlag() {
		monitorGroupReleaseFlag = -1;
	}

	public void setMonitorGroupReleaseFlag(boolean monitorGroupReleaseFlag) {
		this.monitorGroupReleaseFlag = monitorGroupReleaseFlag ? 1 : 0;
	}

	/**
	 * After initFrom this field is never null, because initFrom always wraps the struct value in a
	 * new FlowBatchControlDataDTO. copyTo then always calls createStruct on it.
	 */
	public FlowBatchControlDataDTO getFlowBatchControl() {
		return flowBatchControl;
	}

	public boolean hasFlowBatchControl() {
		if (flowBatchControl != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearFlowBatchControl() {
		flowBatchControl = null;
	}

	public void setFlowBatchControl(FlowBatchControlDataDTO flowBatchControl) {
		this.flowBatchControl = flowBatchControl;
	}

	/**
	 * Behaves like flowBatchControl: initFrom always installs a new
	 * PilotWaferProcessControlDataDTO, so the has check passes from then on.
	 */
	public PilotWaferProcessControlDataDTO getPilotWaferProcessControl() {
		return pilotWaferProcessControl;
	}

	public boolean hasPilotWaferProcessControl() {
		if (pilotWaferProcessControl != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearPilotWaferProcessControl() {
		pilotWaferProcessControl = null;
	}

	public void setPilotWaferProcessControl(
			PilotWaferProcessControlDataDTO pilotWaferProcessControl) {
		this.pilotWaferProcessControl = pilotWaferProcessControl;
	}

	/**
	 * Any ObjectIdentifierDTO field filled by initFrom is non-null, so this check can only fail on
	 * an instance built or modified without initFrom.
	 */
	public ObjectIdentifierDTO getDefaultMeasDCSpec() {
		return defaultMeasDCSpec;
	}

	public boolean hasDefaultMeasDCSpec() {
		if (defaultMeasDCSpec != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearDefaultMeasDCSpec() {
		defaultMeasDCSpec = null;
	}

	public void setDefaultMeasDCSpec(ObjectIdentifierDTO defaultMeasDCSpec) {
		this.defaultMeasDCSpec = defaultMeasDCSpec;
	}

	/**
	 * Returns the stored array without copying it, so element changes made by the caller are seen
	 * by a later copyTo.
	 */
	public MeasDCSpecDataByTechnologyDTO[] getMeasDCSpecsByTechnology() {
		return measDCSpecsByTechnology;
	}

	public boolean hasMeasDCSpecsByTechnology() {
		if (measDCSpecsByTechnology != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearMeasDCSpecsByTechnology() {
		measDCSpecsByTechnology = null;
	}

	public void setMeasDCSpecsByTechnology(
			MeasDCSpecDataByTechnologyDTO[] measDCSpecsByTechnology) {
		this.measDCSpecsByTechnology = measDCSpecsByTechnology;
	}

	public MeasDCSpecDataByProductGroupDTO[] getMeasDCSpecsByProductGroup() {
		return measDCSpecsByProductGroup;
	}

	public boolean hasMeasDCSpecsByProductGroup() {
		if (measDCSpecsByProductGroup != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearMeasDCSpecsByProductGroup() {
		measDCSpecsByProductGroup = null;
	}

	public void setMeasDCSpecsByProductGroup(
			MeasDCSpecDataByProductGroupDTO[] measDCSpecsByProductGroup) {
		this.measDCSpecsByProductGroup = measDCSpecsByProductGroup;
	}

	public MeasDCSpecDataDTO[] getMeasDCSpecs() {
		return measDCSpecs;
	}

	/**
	 * For arrays, presence means non-null only. An empty array is present, and copyTo passes it to
	 * MeasDCSpecDataDTO.createStructArray.
	 */
	public boolean hasMeasDCSpecs() {
		if (measDCSpecs != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearMeasDCSpecs() {
		measDCSpecs = null;
	}

	public void setMeasDCSpecs(MeasDCSpecDataDTO[] measDCSpecs) {
		this.measDCSpecs = measDCSpecs;
	}

	public ObjectIdentifierDTO getDefaultTestSpec() {
		return defaultTestSpec;
	}

	public boolean hasDefaultTestSpec() {
		if (defaultTestSpec != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearDefaultTestSpec() {
		defaultTestSpec = null;
	}

	public void setDefaultTestSpec(ObjectIdentifierDTO defaultTestSpec) {
		this.defaultTestSpec = defaultTestSpec;
	}

	public TestSpecDataByTechnologyDTO[] getTestSpecsByTechnology() {
		return testSpecsByTechnology;
	}

	public boolean hasTestSpecsByTechnology() {
		if (testSpecsByTechnology != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearTestSpecsByTechnology() {
		testSpecsByTechnology = null;
	}

	public void setTestSpecsByTechnology(TestSpecDataByTechnologyDTO[] testSpecsByTechnology) {
		this.testSpecsByTechnology = testSpecsByTechnology;
	}

	public TestSpecDataByProductGroupDTO[] getTestSpecsByProductGroup() {
		return testSpecsByProductGroup;
	}

	public boolean hasTestSpecsByProductGroup() {
		if (testSpecsByProductGroup != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearTestSpecsByProductGroup() {
		testSpecsByProductGroup = null;
	}

	public void setTestSpecsByProductGroup(
			TestSpecDataByProductGroupDTO[] testSpecsByProductGroup) {
		this.testSpecsByProductGroup = testSpecsByProductGroup;
	}

	public TestSpecDataDTO[] getTestSpecs() {
		return testSpecs;
	}

	public boolean hasTestSpecs() {
		if (testSpecs != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearTestSpecs() {
		testSpecs = null;
	}

	public void setTestSpecs(TestSpecDataDTO[] testSpecs) {
		this.testSpecs = testSpecs;
	}

	public DeltaDCDefinitionDataDTO[] getDeltaDCDefinitions() {
		return deltaDCDefinitions;
	}

	public boolean hasDeltaDCDefinitions() {
		if (deltaDCDefinitions != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearDeltaDCDefinitions() {
		deltaDCDefinitions = null;
	}

	public void setDeltaDCDefinitions(DeltaDCDefinitionDataDTO[] deltaDCDefinitions) {
		this.deltaDCDefinitions = deltaDCDefinitions;
	}

	public DefaultDeltaDCSpecDataDTO[] getDefaultDeltaDCSpecs() {
		return defaultDeltaDCSpecs;
	}

	public boolean hasDefaultDeltaDCSpecs() {
		if (defaultDeltaDCSpecs != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearDefaultDeltaDCSpecs() {
		defaultDeltaDCSpecs = null;
	}

	public void setDefaultDeltaDCSpecs(DefaultDeltaDCSpecDataDTO[] defaultDeltaDCSpecs) {
		this.defaultDeltaDCSpecs = defaultDeltaDCSpecs;
	}

	public DeltaDCSpecDataByTechnologyDTO[] getDeltaDCSpecsByTechnology() {
		return deltaDCSpecsByTechnology;
	}

	public boolean hasDeltaDCSpecsByTechnology() {
		if (deltaDCSpecsByTechnology != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearDeltaDCSpecsByTechnology() {
		deltaDCSpecsByTechnology = null;
	}

	public void setDeltaDCSpecsByTechnology(
			DeltaDCSpecDataByTechnologyDTO[] deltaDCSpecsByTechnology) {
		this.deltaDCSpecsByTechnology = deltaDCSpecsByTechnology;
	}

	public DeltaDCSpecDataByProductGroupDTO[] getDeltaDCSpecsByProductGroup() {
		return deltaDCSpecsByProductGroup;
	}

	public boolean hasDeltaDCSpecsByProductGroup() {
		if (deltaDCSpecsByProductGroup != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearDeltaDCSpecsByProductGroup() {
		deltaDCSpecsByProductGroup = null;
	}

	public void setDeltaDCSpecsByProductGroup(
			DeltaDCSpecDataByProductGroupDTO[] deltaDCSpecsByProductGroup) {
		this.deltaDCSpecsByProductGroup = deltaDCSpecsByProductGroup;
	}

	public DeltaDCSpecDataDTO[] getDeltaDCSpecs() {
		return deltaDCSpecs;
	}

	public boolean hasDeltaDCSpecs() {
		if (deltaDCSpecs != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearDeltaDCSpecs() {
		deltaDCSpecs = null;
	}

	public void setDeltaDCSpecs(DeltaDCSpecDataDTO[] deltaDCSpecs) {
		this.deltaDCSpecs = deltaDCSpecs;
	}

	/**
	 * The stored array is shared with the caller, as with the other array getters.
	 */
	public SubFlowDataDTO[] getSubProcessDefinitions() {
		return subProcessDefinitions;
	}

	public boolean hasSubProcessDefinitions() {
		if (subProcessDefinitions != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearSubProcessDefinitions() {
		subProcessDefinitions = null;
	}

	public void setSubProcessDefinitions(SubFlowDataDTO[] subProcessDefinitions) {
		this.subProcessDefinitions = subProcessDefinitions;
	}

	public SubFlowDataDTO[] getReworkProcessDefinitions() {
		return reworkProcessDefinitions;
	}

	public boolean hasReworkProcessDefinitions() {
		if (reworkProcessDefinitions != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearReworkProcessDefinitions() {
		reworkProcessDefinitions = null;
	}

	public void setReworkProcessDefinitions(SubFlowDataDTO[] reworkProcessDefinitions) {
		this.reworkProcessDefinitions = reworkProcessDefinitions;
	}

	/**
	 * Unlike the flag getters, this returns the raw field. When unset it yields Integer.MIN_VALUE,
	 * so check hasDefaultReworkLimit before using the number.
	 */
	public int getDefaultReworkLimit() {
		return defaultReworkLimit;
	}

	/**
	 * Compares against Integer.MIN_VALUE. For example, after setDefaultReworkLimit(0) this returns
	 * true, while after setDefaultReworkLimit(Integer.MIN_VALUE) it returns false.
	 */
	public boolean hasDefaultReworkLimit() {
		if (defaultReworkLimit != Integer.MIN_VALUE) {
			return true;
		} else {
			return false;
		}
	}

	public void clearDefaultReworkLimit() {
		defaultReworkLimit = Integer.MIN_VALUE;
	}

	/**
	 * Stores the value unchecked. Passing Integer.MIN_VALUE is equivalent to
	 * clearDefaultReworkLimit.
	 */
	public void setDefaultReworkLimit(int defaultReworkLimit) {
		this.defaultReworkLimit = defaultReworkLimit;
	}

	public ReworkLimitDataByTechnologyDTO[] getReworkLimitsByTechnology() {
		return reworkLimitsByTechnology;
	}

	public boolean hasReworkLimitsByTechnology() {
		if (reworkLimitsByTechnology != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearReworkLimitsByTechnology() {
		reworkLimitsByTechnology = null;
	}

	public void setReworkLimitsByTechnology(
			ReworkLimitDataByTechnologyDTO[] reworkLimitsByTechnology) {
		this.reworkLimitsByTechnology = reworkLimitsByTechnology;
	}

	public ReworkLimitDataByProductGroupDTO[] getReworkLimitsByProductGroup() {
		return reworkLimitsByProductGroup;
	}

	public boolean hasReworkLimitsByProductGroup() {
		if (reworkLimitsByProductGroup != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearReworkLimitsByProductGroup() {
		reworkLimitsByProductGroup = null;
	}

	public void setReworkLimitsByProductGroup(
			ReworkLimitDataByProductGroupDTO[] reworkLimitsByProductGroup) {
		this.reworkLimitsByProductGroup = reworkLimitsByProductGroup;
	}

	public ReworkLimitDataDTO[] getReworkLimits() {
		return reworkLimits;
	}

	public boolean hasReworkLimits() {
		if (reworkLimits != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearReworkLimits() {
		reworkLimits = null;
	}

	public void setReworkLimits(ReworkLimitDataDTO[] reworkLimits) {
		this.reworkLimits = reworkLimits;
	}

	/**
	 * Returns Integer.MIN_VALUE while unset, just like getDefaultReworkLimit.
	 */
	public int getDefaultProcessLimit() {
		return defaultProcessLimit;
	}

	public boolean hasDefaultProcessLimit() {
		if (defaultProcessLimit != Integer.MIN_VALUE) {
			return true;
		} else {
			return false;
		}
	}

	public void clearDefaultProcessLimit() {
		defaultProcessLimit = Integer.MIN_VALUE;
	}

	/**
	 * Passing Integer.MIN_VALUE here marks the limit absent, and copyTo will not write it.
	 */
	public void setDefaultProcessLimit(int defaultProcessLimit) {
		this.defaultProcessLimit = defaultProcessLimit;
	}

	public ProcessLimitDataByTechnologyDTO[] getProcessLimitsByTechnology() {
		return processLimitsByTechnology;
	}

	public boolean hasProcessLimitsByTechnology() {
		if (processLimitsByTechnology != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearProcessLimitsByTechnology() {
		processLimitsByTechnology = null;
	}

	public void setProcessLimitsByTechnology(
			ProcessLimitDataByTechnologyDTO[] processLimitsByTechnology) {
		this.processLimitsByTechnology = processLimitsByTechnology;
	}

	public ProcessLimitDataByProductGroupDTO[] getProcessLimitsByProductGroup() {
		return processLimitsByProductGroup;
	}

	public boolean hasProcessLimitsByProductGroup() {
		if (processLimitsByProductGroup != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearProcessLimitsByProductGroup() {
		processLimitsByProductGroup = null;
	}

	public void setProcessLimitsByProductGroup(
			ProcessLimitDataByProductGroupDTO[] processLimitsByProductGroup) {
		this.processLimitsByProductGroup = processLimitsByProductGroup;
	}

	public ProcessLimitDataDTO[] getProcessLimits() {
		return processLimits;
	}

	public boolean hasProcessLimits() {
		if (processLimits != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearProcessLimits() {
		processLimits = null;
	}

	public void setProcessLimits(ProcessLimitDataDTO[] processLimits) {
		this.processLimits = processLimits;
	}

	/**
	 * After initFrom this holds a new ObjectIdentifierDTO even if the struct's postScript was
	 * null.
	 */
	public ObjectIdentifierDTO getPostScript() {
		return postScript;
	}

	public boolean hasPostScript() {
		if (postScript != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearPostScript() {
		postScript = null;
	}

	public void setPostScript(ObjectIdentifierDTO postScript) {
		this.postScript = postScript;
	}

	public ObjectIdentifierDTO getPre1Script() {
		return pre1Script;
	}

	public boolean hasPre1Script() {
		if (pre1Script != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearPre1Script() {
		pre1Script = null;
	}

	public void setPre1Script(ObjectIdentifierDTO pre1Script) {
		this.pre1Script = pre1Script;
	}

	public ObjectIdentifierDTO getPre2Script() {
		return pre2Script;
	}

	public boolean hasPre2Script() {
		if (pre2Script != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearPre2Script() {
		pre2Script = null;
	}

	public void setPre2Script(ObjectIdentifierDTO pre2Script) {
		this.pre2Script = pre2Script;
	}

	/**
	 * Unlike defaultReworkLimit and defaultProcessLimit, the time-restriction default is an array,
	 * so its absence is null rather than Integer.MIN_VALUE.
	 */
	public DefaultTimeRestrictionDataDTO[] getDefaultTimeRestrictions() {
		return defaultTimeRestrictions;
	}

	public boolean hasDefaultTimeRestrictions() {
		if (defaultTimeRestrictions != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearDefaultTimeRestrictions() {
		defaultTimeRestrictions = null;
	}

	public void setDefaultTimeRestrictions(
			DefaultTimeRestrictionDataDTO[] defaultTimeRestrictions) {
		this.defaultTimeRestrictions = defaultTimeRestrictions;
	}

	public TimeRestrictionDataByTechnologyDTO[] getTimeRestrictionsByTechnology() {
		return timeRestrictionsByTechnology;
	}

	public boolean hasTimeRestrictionsByTechnology() {
		if (timeRestrictionsByTechnology != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearTimeRestrictionsByTechnology() {
		timeRestrictionsByTechnology = null;
	}

	public void setTimeRestrictionsByTechnology(
			TimeRestrictionDataByTechnologyDTO[] timeRestrictionsByTechnology) {
		this.timeRestrictionsByTechnology = timeRestrictionsByTechnology;
	}

	public TimeRestrictionDataByProductGroupDTO[] getTimeRestrictionsByProductGroup() {
		return timeRestrictionsByProductGroup;
	}

	public boolean hasTimeRestrictionsByProductGroup() {
		if (timeRestrictionsByProductGroup != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearTimeRestrictionsByProductGroup() {
		timeRestrictionsByProductGroup = null;
	}

	public void setTimeRestrictionsByProductGroup(
			TimeRestrictionDataByProductGroupDTO[] timeRestrictionsByProductGroup) {
		this.timeRestrictionsByProductGroup = timeRestrictionsByProductGroup;
	}

	public TimeRestrictionDataDTO[] getTimeRestrictions() {
		return timeRestrictions;
	}

	public boolean hasTimeRestrictions() {
		if (timeRestrictions != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearTimeRestrictions() {
		timeRestrictions = null;
	}

	public void setTimeRestrictions(TimeRestrictionDataDTO[] timeRestrictions) {
		this.timeRestrictions = timeRestrictions;
	}

	/**
	 * While unset this returns Integer.MIN_VALUE, so callers should call hasDefaultProcessLagTime
	 * first.
	 */
	public int getDefaultProcessLagTime() {
		return defaultProcessLagTime;
	}

	public boolean hasDefaultProcessLagTime() {
		if (defaultProcessLagTime != Integer.MIN_VALUE) {
			return true;
		} else {
			return false;
		}
	}

	public void clearDefaultProcessLagTime() {
		defaultProcessLagTime = Integer.MIN_VALUE;
	}

	public void setDefaultProcessLagTime(int defaultProcessLagTime) {
		this.defaultProcessLagTime = defaultProcessLagTime;
	}

	public ProcessLagTimeDataByTechnologyDTO[] getProcessLagTimesByTechnology() {
		return processLagTimesByTechnology;
	}

	public boolean hasProcessLagTimesByTechnology() {
		if (processLagTimesByTechnology != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearProcessLagTimesByTechnology() {
		processLagTimesByTechnology = null;
	}

	public void setProcessLagTimesByTechnology(
			ProcessLagTimeDataByTechnologyDTO[] processLagTimesByTechnology) {
		this.processLagTimesByTechnology = processLagTimesByTechnology;
	}

	public ProcessLagTimeDataByProductGroupDTO[] getProcessLagTimesByProductGroup() {
		return processLagTimesByProductGroup;
	}

	public boolean hasProcessLagTimesByProductGroup() {
		if (processLagTimesByProductGroup != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearProcessLagTimesByProductGroup() {
		processLagTimesByProductGroup = null;
	}

	public void setProcessLagTimesByProductGroup(
			ProcessLagTimeDataByProductGroupDTO[] processLagTimesByProductGroup) {
		this.processLagTimesByProductGroup = processLagTimesByProductGroup;
	}

	public ProcessLagTimeDataDTO[] getProcessLagTimes() {
		return processLagTimes;
	}

	public boolean hasProcessLagTimes() {
		if (processLagTimes != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearProcessLagTimes() {
		processLagTimes = null;
	}

	public void setProcessLagTimes(ProcessLagTimeDataDTO[] processLagTimes) {
		this.processLagTimes = processLagTimes;
	}

	/**
	 * Returns the shared array reference, like every other array getter here.
	 */
	public UserDataSetDTO[] getUserDataSets() {
		return userDataSets;
	}

	public boolean hasUserDataSets() {
		if (userDataSets != null) {
			return true;
		} else {
			return false;
		}
	}

	public void clearUserDataSets() {
		userDataSets = null;
	}

	public void setUserDataSets(UserDataSetDTO[] userDataSets) {
		this.userDataSets = userDataSets;
	}

	/**
	 * Writes each present field into s and leaves absent fields as s already holds them, so it can
	 * overlay this DTO onto an existing struct. When no field is present, s is never touched, not
	 * even dereferenced. Otherwise a null s throws NullPointerException at the first present
	 * field. If a nested conversion throws partway, the fields already assigned stay written.
	 */
	public void copyTo(brPOSData__100 s) {
		if (hasModuleNumber()) {
			s.moduleNumber = getModuleNumber();
		}
		if (hasModuleProcessDefinition()) {
			// The has check guarantees the reference is non-null before createStruct is called on
			// it.
			s.moduleProcessDefinition = getModuleProcessDefinition().createStruct();
		}
		if (hasSameTimeReleaseInChangeNoticeFlag()) {
			// The struct field takes the decoded boolean: 1 becomes true and 0 becomes false. The
			// unset -1 never gets here because of the has guard.
			s.sameTimeReleaseInChangeNoticeFlag = getSameTimeReleaseInChangeNoticeFlag();
		}
		if (hasModuleProcessDefinitionInChangeNotice()) {
			s.moduleProcessDefinitionInChangeNotice = getModuleProcessDefinitionInChangeNotice()
					.createStruct();
		}
		if (hasStage()) {
			s.stage = getStage().createStruct();
		}
		if (hasOperationNumber()) {
			s.operationNumber = getOperationNumber();
		}
		if (hasProcessDefinition()) {
			s.processDefinition = getProcessDefinition().createStruct();
		}
		if (hasPhotoLayer()) {
			s.photoLayer = getPhotoLayer().createStruct();
		}
		if (hasCarrierCategory()) {
			s.carrierCategory = getCarrierCategory().createStruct();
		}
		if (hasProcessOperationNumber()) {
			s.processOperationNumber = getProcessOperationNumber();
		}
		if (hasResponsibleOperationNumbers()) {
			// Assigns the same array object, so s and this DTO share it afterwards.
			s.responsibleOperationNumbers = getResponsibleOperationNumbers();
		}
		if (hasMandatoryOperationRequiredFlag()) {
			s.mandatoryOperationRequiredFlag = getMandatoryOperationRequiredFlag();
		}
		if (hasAutoBankInRequiredFlag()) {
			s.autoBankInRequiredFlag = getAutoBankInRequiredFlag();
		}
		if (hasEndOfMonitorRelationFlag()) {
			s.endOfMonitorRelationFlag = getEndOfMonitorRelationFlag();
		}
		if (hasMonitorGroupReleaseFlag()) {
			s.monitorGroupReleaseFlag = getMonitorGroupReleaseFlag();
		}
		if (hasFlowBatchControl()) {
			s.flowBatchControl = getFlowBatchControl().createStruct();
		}
		if (hasPilotWaferProcessControl()) {
			s.pilotWaferProcessControl = getPilotWaferProcessControl().createStruct();
		}
		if (hasDefaultMeasDCSpec()) {
			s.defaultMeasDCSpec = getDefaultMeasDCSpec().createStruct();
		}
		if (hasMeasDCSpecsByTechnology()) {
			// Arrays are converted element by element by each type's own static createStructArray.
			// The has check keeps null arrays from being passed in.
			s.measDCSpecsByTechnology = MeasDCSpecDataByTechnologyDTO
					.createStructArray(getMeasDCSpecsByTechnology());
		}
		if (hasMeasDCSpecsByProductGroup()) {
			s.measDCSpecsByProductGroup = MeasDCSpecDataByProductGroupDTO
					.createStructArray(getMeasDCSpecsByProductGroup());
		}
		if (hasMeasDCSpecs()) {
			s.measDCSpecs = MeasDCSpecDataDTO.createStructArray(getMeasDCSpecs());
		}
		if (hasDefaultTestSpec()) {
			s.defaultTestSpec = getDefaultTestSpec().createStruct();
		}
		if (hasTestSpecsByTechnology()) {
			s.testSpecsByTechnology = TestSpecDataByTechnologyDTO
					.createStructArray(getTestSpecsByTechnology());
		}
		if (hasTestSpecsByProductGroup()) {
			s.testSpecsByProductGroup = TestSpecDataByProductGroupDTO
					.createStructArray(getTestSpecsByProductGroup());
		}
		if (hasTestSpecs()) {
			s.testSpecs = TestSpecDataDTO.createStructArray(getTestSpecs());
		}
		if (hasDeltaDCDefinitions()) {
			s.deltaDCDefinitions = DeltaDCDefinitionDataDTO
					.createStructArray(getDeltaDCDefinitions());
		}
		if (hasDefaultDeltaDCSpecs()) {
			s.defaultDeltaDCSpecs = DefaultDeltaDCSpecDataDTO
					.createStructArray(getDefaultDeltaDCSpecs());
		}
		if (hasDeltaDCSpecsByTechnology()) {
			s.deltaDCSpecsByTechnology = DeltaDCSpecDataByTechnologyDTO
					.createStructArray(getDeltaDCSpecsByTechnology());
		}
		if (hasDeltaDCSpecsByProductGroup()) {
			s.deltaDCSpecsByProductGroup = DeltaDCSpecDataByProductGroupDTO
					.createStructArray(getDeltaDCSpecsByProductGroup());
		}
		if (hasDeltaDCSpecs()) {
			s.deltaDCSpecs = DeltaDCSpecDataDTO.createStructArray(getDeltaDCSpecs());
		}
		if (hasSubProcessDefinitions()) {
			s.subProcessDefinitions = SubFlowDataDTO.createStructArray(getSubProcessDefinitions());
		}
		if (hasReworkProcessDefinitions()) {
			s.reworkProcessDefinitions = SubFlowDataDTO
					.createStructArray(getReworkProcessDefinitions());
		}
		// Copied as a plain int. The has guard keeps the Integer.MIN_VALUE sentinel out of the
		// struct.
		if (hasDefaultReworkLimit()) {
			s.defaultReworkLimit = getDefaultReworkLimit();
		}
		if (hasReworkLimitsByTechnology()) {
			s.reworkLimitsByTechnology = ReworkLimitDataByTechnologyDTO
					.createStructArray(getReworkLimitsByTechnology());
		}
		if (hasReworkLimitsByProductGroup()) {
			s.reworkLimitsByProductGroup = ReworkLimitDataByProductGroupDTO
					.createStructArray(getReworkLimitsByProductGroup());
		}
		if (hasReworkLimits()) {
			s.reworkLimits = ReworkLimitDataDTO.createStructArray(getReworkLimits());
		}
		if (hasDefaultProcessLimit()) {
			s.defaultProcessLimit = getDefaultProcessLimit();
		}
		if (hasProcessLimitsByTechnology()) {
			s.processLimitsByTechnology = ProcessLimitDataByTechnologyDTO
					.createStructArray(getProcessLimitsByTechnology());
		}
		if (hasProcessLimitsByProductGroup()) {
			s.processLimitsByProductGroup = ProcessLimitDataByProductGroupDTO
					.createStructArray(getProcessLimitsByProductGroup());
		}
		if (hasProcessLimits()) {
			s.processLimits = ProcessLimitDataDTO.createStructArray(getProcessLimits());
		}
		if (hasPostScript()) {
			s.postScript = getPostScript().createStruct();
		}
		if (hasPre1Script()) {
			s.pre1Script = getPre1Script().createStruct();
		}
		if (hasPre2Script()) {
			s.pre2Script = getPre2Script().createStruct();
		}
		if (hasDefaultTimeRestrictions()) {
			s.defaultTimeRestrictions = DefaultTimeRestrictionDataDTO
					.createStructArray(getDefaultTimeRestrictions());
		}
		if (hasTimeRestrictionsByTechnology()) {
			s.timeRestrictionsByTechnology = TimeRestrictionDataByTechnologyDTO
					.createStructArray(getTimeRestrictionsByTechnology());
		}
		if (hasTimeRestrictionsByProductGroup()) {
			s.timeRestrictionsByProductGroup = TimeRestrictionDataByProductGroupDTO
					.createStructArray(getTimeRestrictionsByProductGroup());
		}
		if (hasTimeRestrictions()) {
			s.timeRestrictions = TimeRestrictionDataDTO.createStructArray(getTimeRestrictions());
		}
		if (hasDefaultProcessLagTime()) {
			// This is the last of the three guarded int copies. A lag time of 0 is present and is
			// written.
			s.defaultProcessLagTime = getDefaultProcessLagTime();
		}
		if (hasProcessLagTimesByTechnology()) {
			s.processLagTimesByTechnology = ProcessLagTimeDataByTechnologyDTO
					.createStructArray(getProcessLagTimesByTechnology());
		}
		if (hasProcessLagTimesByProductGroup()) {
			s.processLagTimesByProductGroup = ProcessLagTimeDataByProductGroupDTO
					.createStructArray(getProcessLagTimesByProductGroup());
		}
		if (hasProcessLagTimes()) {
			s.processLagTimes = ProcessLagTimeDataDTO.createStructArray(getProcessLagTimes());
		}
		if (hasUserDataSets()) {
			// This is the final assignment. Fields are assigned independently, so their order
			// changes only which ones are already written if a conversion throws.
			s.userDataSets = UserDataSetDTO.createStructArray(getUserDataSets());
		}
	}

	/**
	 * Unlike copyTo, this reads every source field unconditionally and overwrites every field
	 * here, with no presence check on the struct side. A null argument returns at once and leaves
	 * all fields unchanged.
	 */
	public void initFrom(brPOSData__100 mainProcessOperations) {
		if (mainProcessOperations == null) {
			return;
		}
		setModuleNumber(mainProcessOperations.moduleNumber);
		// A new ObjectIdentifierDTO is never null, so hasModuleProcessDefinition is true after
		// this line even when the struct field was null. A later copyTo will then call
		// createStruct on it.
		setModuleProcessDefinition(new ObjectIdentifierDTO(
				mainProcessOperations.moduleProcessDefinition));
		// A struct boolean always becomes 0 or 1 here, so the has method for each of the five
		// flags read in this method returns true once it runs.
		setSameTimeReleaseInChangeNoticeFlag(mainProcessOperations.sameTimeReleaseInChangeNoticeFlag);
		setModuleProcessDefinitionInChangeNotice(new ObjectIdentifierDTO(
				mainProcessOperations.moduleProcessDefinitionInChangeNotice));
		setStage(new ObjectIdentifierDTO(mainProcessOperations.stage));
		setOperationNumber(mainProcessOperations.operationNumber);
		setProcessDefinition(new ObjectIdentifierDTO(mainProcessOperations.processDefinition));
		setPhotoLayer(new ObjectIdentifierDTO(mainProcessOperations.photoLayer));
		setCarrierCategory(new ObjectIdentifierDTO(mainProcessOperations.carrierCategory));
		setProcessOperationNumber(mainProcessOperations.processOperationNumber);
		// Stores the struct's own array object, so later changes to its elements are visible on
		// both sides.
		setResponsibleOperationNumbers(mainProcessOperations.responsibleOperationNumbers);
		setMandatoryOperationRequiredFlag(mainProcessOperations.mandatoryOperationRequiredFlag);
		setAutoBankInRequiredFlag(mainProcessOperations.autoBankInRequiredFlag);
		setEndOfMonitorRelationFlag(mainProcessOperations.endOfMonitorRelationFlag);
		setMonitorGroupReleaseFlag(mainProcessOperations.monitorGroupReleaseFlag);
		setFlowBatchControl(new FlowBatchControlDataDTO(mainProcessOperations.flowBatchControl));
		setPilotWaferProcessControl(new PilotWaferProcessControlDataDTO(
				mainProcessOperations.pilotWaferProcessControl));
		setDefaultMeasDCSpec(new ObjectIdentifierDTO(mainProcessOperations.defaultMeasDCSpec));
		// The has result for each array afterwards depends on what that type's createArray
		// returns. POSDataDTO.createArray, for comparison, returns null for a null input.
		setMeasDCSpecsByTechnology(MeasDCSpecDataByTechnologyDTO
				.createArray(mainProcessOperations.measDCSpecsByTechnology));
		setMeasDCSpecsByProductGroup(MeasDCSpecDataByProductGroupDTO
				.createArray(mainProcessOperations.measDCSpecsByProductGroup));
		setMeasDCSpecs(MeasDCSpecDataDTO.createArray(mainProcessOperations.measDCSpecs));
		setDefaultTestSpec(new ObjectIdentifierDTO(mainProcessOperations.defaultTestSpec));
		setTestSpecsByTechnology(TestSpecDataByTechnologyDTO
				.createArray(mainProcessOperations.testSpecsByTechnology));
		setTestSpecsByProductGroup(TestSpecDataByProductGroupDTO
				.createArray(mainProcessOperations.testSpecsByProductGroup));
		setTestSpecs(TestSpecDataDTO.createArray(mainProcessOperations.testSpecs));
		setDeltaDCDefinitions(DeltaDCDefinitionDataDTO
				.createArray(mainProcessOperations.deltaDCDefinitions));
		setDefaultDeltaDCSpecs(DefaultDeltaDCSpecDataDTO
				.createArray(mainProcessOperations.defaultDeltaDCSpecs));
		setDeltaDCSpecsByTechnology(DeltaDCSpecDataByTechnologyDTO
				.createArray(mainProcessOperations.deltaDCSpecsByTechnology));
		setDeltaDCSpecsByProductGroup(DeltaDCSpecDataByProductGroupDTO
				.createArray(mainProcessOperations.deltaDCSpecsByProductGroup));
		setDeltaDCSpecs(DeltaDCSpecDataDTO.createArray(mainProcessOperations.deltaDCSpecs));
		setSubProcessDefinitions(SubFlowDataDTO
				.createArray(mainProcessOperations.subProcessDefinitions));
		setReworkProcessDefinitions(SubFlowDataDTO
				.createArray(mainProcessOperations.reworkProcessDefinitions));
		// Copied as a raw int. A struct value of Integer.MIN_VALUE therefore leaves
		// defaultReworkLimit reported as absent.
		setDefaultReworkLimit(mainProcessOperations.defaultReworkLimit);
		setReworkLimitsByTechnology(ReworkLimitDataByTechnologyDTO
				.createArray(mainProcessOperations.reworkLimitsByTechnology));
		setReworkLimitsByProductGroup(ReworkLimitDataByProductGroupDTO
				.createArray(mainProcessOperations.reworkLimitsByProductGroup));
		setReworkLimits(ReworkLimitDataDTO.createArray(mainProcessOperations.reworkLimits));
		setDefaultProcessLimit(mainProcessOperations.defaultProcessLimit);
		setProcessLimitsByTechnology(ProcessLimitDataByTechnologyDTO
				.createArray(mainProcessOperations.processLimitsByTechnology));
		setProcessLimitsByProductGroup(ProcessLimitDataByProductGroupDTO
				.createArray(mainProcessOperations.processLimitsByProductGroup));
		setProcessLimits(ProcessLimitDataDTO.createArray(mainProcessOperations.processLimits));
		// Each of the three script fields always gets a new wrapper here, so all three has checks
		// pass afterwards.
		setPostScript(new ObjectIdentifierDTO(mainProcessOperations.postScript));
		setPre1Script(new ObjectIdentifierDTO(mainProcessOperations.pre1Script));
		setPre2Script(new ObjectIdentifierDTO(mainProcessOperations.pre2Script));
		setDefaultTimeRestrictions(DefaultTimeRestrictionDataDTO
				.createArray(mainProcessOperations.defaultTimeRestrictions));
		setTimeRestrictionsByTechnology(TimeRestrictionDataByTechnologyDTO
				.createArray(mainProcessOperations.timeRestrictionsByTechnology));
		setTimeRestrictionsByProductGroup(TimeRestrictionDataByProductGroupDTO
				.createArray(mainProcessOperations.timeRestrictionsByProductGroup));
		setTimeRestrictions(TimeRestrictionDataDTO.createArray(mainProcessOperations.timeRestrictions));
		// This is the last raw int read; Integer.MIN_VALUE from the struct again means absent.
		setDefaultProcessLagTime(mainProcessOperations.defaultProcessLagTime);
		setProcessLagTimesByTechnology(ProcessLagTimeDataByTechnologyDTO
				.createArray(mainProcessOperations.processLagTimesByTechnology));
		setProcessLagTimesByProductGroup(ProcessLagTimeDataByProductGroupDTO
				.createArray(mainProcessOperations.processLagTimesByProductGroup));
		setProcessLagTimes(ProcessLagTimeDataDTO.createArray(mainProcessOperations.processLagTimes));
		// This is the final field read. Once initFrom completes, every reference field has been
		// replaced.
		setUserDataSets(UserDataSetDTO.createArray(mainProcessOperations.userDataSets));
	}

	/**
	 * Builds a fresh struct and fills it through copyTo. Fields absent here keep whatever
	 * brPOSData__100's no-arg constructor gives them.
	 */
	public brPOSData__100 createStruct() {
		brPOSData__100 s = new brPOSData__100();
		copyTo(s);
		return s;
	}

	/**
	 * Has no null checks. A null dataArray, or any null element, throws NullPointerException. The
	 * result has the same length and order as the input: two DTOs give two structs, each built by
	 * its own createStruct.
	 */
	public static brPOSData__100[] createStructArray(POSDataDTO[] dataArray) {
		brPOSData__100[] array = new brPOSData__100[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	/**
	 * A null input returns null and an empty input returns an empty array. Each element goes
	 * through the struct-taking constructor, so a null element becomes an all-absent DTO rather
	 * than an error. For example, [a, null] gives [DTO read from a, DTO with every has* false].
	 */
	public static POSDataDTO[] createArray(brPOSData__100[] mainProcessOperations) {
		if (mainProcessOperations == null) {
			return null;
		}
		POSDataDTO[] dataArray = new POSDataDTO[mainProcessOperations.length];
		for (int i = 0; i < dataArray.length; i++) {
			// Each element is an independent new DTO, so the results share no state except the
			// references that initFrom itself stores, such as responsibleOperationNumbers.
			dataArray[i] = new POSDataDTO(mainProcessOperations[i]);
		}
		return dataArray;
	}

}
