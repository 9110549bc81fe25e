/*
 * Holds one module process operation record as plain Java fields and converts it to and from the
 * brModuleProcessOperationData__100 struct. Each field has a get, has, clear and set method. The
 * has method tells a stored value from an empty field by comparing it with a marker value: null
 * for objects and arrays, -1 for the flag, and Integer.MIN_VALUE for the three int fields.
 * initFrom fills every field from a struct and wraps nested structs and struct arrays in their DTO
 * types. copyTo goes the other way and writes only the fields whose has method returns true.
 * createStruct, createStructArray and createArray build on these two methods so that single
 * records and whole arrays convert in one call.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brModuleProcessOperationData__100;

/**
 * All fields are public, so code can assign them without the setters. The has methods still judge
 * them only by the same marker values, so writing a marker directly has the same effect as calling
 * the matching clear method.
 */
public class ModuleProcessOperationDataDTO extends AbstractDTO {
	/**
	 * String fields start as null, which the matching has method reads as unset. An empty string
	 * is not null, so it counts as set and copyTo writes it.
	 */
	public String operationNumber = null;
	public String processDefinitionId = null;
	public String version = null;
	/**
	 * Nested identifier kept as a DTO. copyTo turns it into a struct with createStruct, and
	 * initFrom builds it with the ObjectIdentifierDTO constructor.
	 */
	public ObjectIdentifierDTO processDefinition = null;
	public String processOperationNumber = null;
	/**
	 * This array is passed by reference throughout. The setter, getter, initFrom and copyTo all
	 * hand on the same String[] object, so a change to its elements shows up in every holder of
	 * that array.
	 */
	public String[] responsibleOperationNumbers = null;
	/**
	 * Three-state flag kept in an int: -1 means unset, 0 means false and 1 means true. The setter
	 * writes only 0 or 1 and clear writes -1, so any other value can come only from a direct write
	 * to the public field.
	 */
	public int mandatoryOperationRequiredFlag = -1;
	public FlowBatchControlDataDTO flowBatchControl = null;
	public PilotWaferProcessControlDataDTO pilotWaferProcessControl = null;
	/**
	 * Spec data for each kind has a single default identifier plus three arrays, whose element
	 * types are named by technology, by product group and plain. Each of the four has its own has
	 * check, so setting one says nothing about the others.
	 */
	public ObjectIdentifierDTO defaultMeasDCSpec = null;
	public MeasDCSpecDataByTechnologyDTO[] measDCSpecsByTechnology = null;
	public MeasDCSpecDataByProductGroupDTO[] measDCSpecsByProductGroup = null;
	public MeasDCSpecDataDTO[] measDCSpecs = null;
	public ObjectIdentifierDTO defaultTestSpec = null;
	public TestSpecDataByTechnologyDTO[] testSpecsByTechnology = null;
	public TestSpecDataByProductGroupDTO[] testSpecsByProductGroup = null;
	public TestSpecDataDTO[] testSpecs = null;
	/**
	 * Unlike defaultMeasDCSpec and defaultTestSpec, which are single identifiers, the delta DC
	 * default is an array.
	 */
	public DeltaDCDefinitionDataDTO[] deltaDCDefinitions = null;
	public DefaultDeltaDCSpecDataDTO[] defaultDeltaDCSpecs = null;
	public DeltaDCSpecDataByTechnologyDTO[] deltaDCSpecsByTechnology = null;
	public DeltaDCSpecDataByProductGroupDTO[] deltaDCSpecsByProductGroup = null;
	public DeltaDCSpecDataDTO[] deltaDCSpecs = null;
	/**
	 * Both sub-flow arrays use the element type SubFlowDataDTO and convert through the same
	 * createArray and createStructArray pair.
	 */
	public SubFlowDataDTO[] subProcessDefinitions = null;
	public SubFlowDataDTO[] reworkProcessDefinitions = null;
	/**
	 * These int fields use Integer.MIN_VALUE as the unset marker, so that exact value cannot be
	 * stored as data. Zero and negative values such as -1 count as set.
	 */
	public int defaultReworkLimit = Integer.MIN_VALUE;
	public ReworkLimitDataByTechnologyDTO[] reworkLimitsByTechnology = null;
	public ReworkLimitDataByProductGroupDTO[] reworkLimitsByProductGroup = null;
	public ReworkLimitDataDTO[] reworkLimits = null;
	/**
	 * Uses the same Integer.MIN_VALUE marker as defaultReworkLimit.
	 */
	public int defaultProcessLimit = Integer.MIN_VALUE;
	public ProcessLimitDataByTechnologyDTO[] processLimitsByTechnology = null;
	public ProcessLimitDataByProductGroupDTO[] processLimitsByProductGroup = null;
	public ProcessLimitDataDTO[] processLimits = null;
	/**
	 * The three script identifiers are optional on their own, and each is converted with
	 * createStruct when set.
	 */
	public ObjectIdentifierDTO postScript = null;
	public ObjectIdentifierDTO pre1Script = null;
	public ObjectIdentifierDTO pre2Script = null;
	/**
	 * Time restrictions follow the same default, by-technology, by-product-group and plain layout
	 * as the spec groups. Here, though, the default is an array.
	 */
	public DefaultTimeRestrictionDataDTO[] defaultTimeRestrictions = null;
	public TimeRestrictionDataByTechnologyDTO[] timeRestrictionsByTechnology = null;
	public TimeRestrictionDataByProductGroupDTO[] timeRestrictionsByProductGroup = null;
	public TimeRestrictionDataDTO[] timeRestrictions = null;
	/**
	 * The third int field with the Integer.MIN_VALUE marker, handled like defaultReworkLimit.
	 */
	public int defaultProcessLagTime = Integer.MIN_VALUE;
	public ProcessLagTimeDataByTechnologyDTO[] processLagTimesByTechnology = null;
	public ProcessLagTimeDataByProductGroupDTO[] processLagTimesByProductGroup = null;
	public ProcessLagTimeDataDTO[] processLagTimes = null;

	/**
	 * Leaves every field at its marker value, so copyTo from a fresh instance writes nothing into
	 * the target struct.
	 */
	public ModuleProcessOperationDataDTO() {
	}

	/**
	 * Delegates to initFrom. Passing null gives the same all-unset object as the no-argument
	 * constructor, because initFrom returns before touching any field.
	 */
	public ModuleProcessOperationDataDTO(brModuleProcessOperationData__100 struct) {
		initFrom(struct);
	}

	public String getOperationNumber() {
		return operationNumber;
	}

	/**
	 * Reports only set versus unset. This is the test copyTo uses to decide whether to write the
	 * field.
	 */
	public boolean hasOperationNumber() {
		if (operationNumber != null) {
			return true;
		}
		return false;
	}

	/**
	 * After clearing, copyTo skips this field. A target struct then keeps the operationNumber it
	 * already had rather than receiving null.
	 */
	public void clearOperationNumber() {
		operationNumber = null;
	}

	/**
	 * Passing null has the same effect as clearOperationNumber.
	 */
	public void setOperationNumber(String operationNumber) {
		this.operationNumber = operationNumber;
	}

	public String getProcessDefinitionId() {
		return processDefinitionId;
	}

	public boolean hasProcessDefinitionId() {
		if (processDefinitionId != null) {
			return true;
		}
		return false;
	}

	public void clearProcessDefinitionId() {
		processDefinitionId = null;
	}

	public void setProcessDefinitionId(String processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
	}

	public String getVersion() {
		return version;
	}

	public boolean hasVersion() {
		if (version != null) {
			return true;
		}
		return false;
	}

	public void clearVersion() {
		version = null;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Returns the held DTO itself, so changes made through the result change this object as well.
	 */
	public ObjectIdentifierDTO getProcessDefinition() {
		return processDefinition;
	}

	public boolean hasProcessDefinition() {
		if (processDefinition != null) {
			return true;
		}
		return false;
	}

	public void clearProcessDefinition() {
		processDefinition = null;
	}

	public void setProcessDefinition(ObjectIdentifierDTO processDefinition) {
		this.processDefinition = processDefinition;
	}

	public String getProcessOperationNumber() {
		return processOperationNumber;
	}

	public boolean hasProcessOperationNumber() {
		if (processOperationNumber != null) {
			return true;
		}
		return false;
	}

	public void clearProcessOperationNumber() {
		processOperationNumber = null;
	}

	public void setProcessOperationNumber(String processOperationNumber) {
		this.processOperationNumber = processOperationNumber;
	}

	/**
	 * Returns the stored array itself, not a copy.
	 */
	public String[] getResponsibleOperationNumbers() {
		return responsibleOperationNumbers;
	}

	public boolean hasResponsibleOperationNumbers() {
		if (responsibleOperationNumbers != null) {
			return true;
		}
		return false;
	}

	public void clearResponsibleOperationNumbers() {
		responsibleOperationNumbers = null;
	}

	/**
	 * Stores the caller's array without copying it. A null argument marks the field unset, while
	 * an empty array counts as set and is written by copyTo.
	 */
	public void setResponsibleOperationNumbers(String[] responsibleOperationNumbers) {
		this.responsibleOperationNumbers = responsibleOperationNumbers;
	}

	/**
	 * Turns the three-state value into a boolean: 1 gives true, and both 0 and the unset -1 give
	 * false. Call hasMandatoryOperationRequiredFlag first to tell a stored false from an unset
	 * flag.
	 */
	public boolean getMandatoryOperationRequiredFlag() {
		if (mandatoryOperationRequiredFlag == 1) {
			return true;
		}
		return false;
	}

	/**
	 * Any value other than -1 counts as set, including 0 for false, so copyTo writes an explicit
	 * false into the struct.
	 */
	public boolean hasMandatoryOperationRequiredFlag() {
		if (mandatoryOperationRequiredFlag != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Restores -1. After this, copyTo leaves the struct's flag as it was.
	 */
	public void clearMandatoryOperationRequiredFlag() {
		mandatoryOperationRequiredFlag = -1;
	}

	/**
	 * Maps true to 1 and false to 0. For example, after set(false) the has method returns true and
	 * the getter returns false. This setter can never bring the field back to -1; only
	 * clearMandatoryOperationRequiredFlag does that.
	 */
	public void setMandatoryOperationRequiredFlag(boolean mandatoryOperationRequiredFlag) {
		this.mandatoryOperationRequiredFlag = (mandatoryOperationRequiredFlag ? 1 : 0);
	}

	public FlowBatchControlDataDTO getFlowBatchControl() {
		return flowBatchControl;
	}

	public boolean hasFlowBatchControl() {
		if (flowBatchControl != null) {
			return true;
		}
		return false;
	}

	public void clearFlowBatchControl() {
		flowBatchControl = null;
	}

	/**
	 * Stores the DTO by reference. copyTo later converts it with createStruct.
	 */
	public void setFlowBatchControl(FlowBatchControlDataDTO flowBatchControl) {
		this.flowBatchControl = flowBatchControl;
	}

	public PilotWaferProcessControlDataDTO getPilotWaferProcessControl() {
		return pilotWaferProcessControl;
	}

	public boolean hasPilotWaferProcessControl() {
		if (pilotWaferProcessControl != null) {
			return true;
		}
		return false;
	}

	public void clearPilotWaferProcessControl() {
		pilotWaferProcessControl = null;
	}

	public void setPilotWaferProcessControl(PilotWaferProcessControlDataDTO pilotWaferProcessControl) {
		this.pilotWaferProcessControl = pilotWaferProcessControl;
	}

	public ObjectIdentifierDTO getDefaultMeasDCSpec() {
		return defaultMeasDCSpec;
	}

	public boolean hasDefaultMeasDCSpec() {
		if (defaultMeasDCSpec != null) {
			return true;
		}
		return false;
	}

	public void clearDefaultMeasDCSpec() {
		defaultMeasDCSpec = null;
	}

	public void setDefaultMeasDCSpec(ObjectIdentifierDTO defaultMeasDCSpec) {
		this.defaultMeasDCSpec = defaultMeasDCSpec;
	}

	/**
	 * Like every array getter here, this returns the stored array and its elements without
	 * copying.
	 */
	public MeasDCSpecDataByTechnologyDTO[] getMeasDCSpecsByTechnology() {
		return measDCSpecsByTechnology;
	}

	public boolean hasMeasDCSpecsByTechnology() {
		if (measDCSpecsByTechnology != null) {
			return true;
		}
		return false;
	}

	public void clearMeasDCSpecsByTechnology() {
		measDCSpecsByTechnology = null;
	}

	/**
	 * A null argument clears the field, and an empty array counts as set.
	 */
	public void setMeasDCSpecsByTechnology(MeasDCSpecDataByTechnologyDTO[] measDCSpecsByTechnology) {
		this.measDCSpecsByTechnology = measDCSpecsByTechnology;
	}

	public MeasDCSpecDataByProductGroupDTO[] getMeasDCSpecsByProductGroup() {
		return measDCSpecsByProductGroup;
	}

	public boolean hasMeasDCSpecsByProductGroup() {
		if (measDCSpecsByProductGroup != null) {
			return true;
		}
		return false;
	}

	public void clearMeasDCSpecsByProductGroup() {
		measDCSpecsByProductGroup = null;
	}

	public void setMeasDCSpecsByProductGroup(MeasDCSpecDataByProductGroupDTO[] measDCSpecsByProductGroup) {
		this.measDCSpecsByProductGroup = measDCSpecsByProductGroup;
	}

	public MeasDCSpecDataDTO[] getMeasDCSpecs() {
		return measDCSpecs;
	}

	public boolean hasMeasDCSpecs() {
		if (measDCSpecs != null) {
			return true;
		}
		return false;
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
		}
		return false;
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
		}
		return false;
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
		}
		return false;
	}

	public void clearTestSpecsByProductGroup() {
		testSpecsByProductGroup = null;
	}

	public void setTestSpecsByProductGroup(TestSpecDataByProductGroupDTO[] testSpecsByProductGroup) {
		this.testSpecsByProductGroup = testSpecsByProductGroup;
	}

	public TestSpecDataDTO[] getTestSpecs() {
		return testSpecs;
	}

	public boolean hasTestSpecs() {
		if (testSpecs != null) {
			return true;
		}
		return false;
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
		}
		return false;
	}

	public void clearDeltaDCDefinitions() {
		deltaDCDefinitions = null;
	}

	public void setDeltaDCDefinitions(DeltaDCDefinitionDataDTO[] deltaDCDefinitions) {
		this.deltaDCDefinitions = deltaDCDefinitions;
	}

	/**
	 * Only null is tested here, not length, so an empty array still reports true and is converted
	 * by copyTo.
	 */
	public DefaultDeltaDCSpecDataDTO[] getDefaultDeltaDCSpecs() {
		return defaultDeltaDCSpecs;
	}

	public boolean hasDefaultDeltaDCSpecs() {
		if (defaultDeltaDCSpecs != null) {
			return true;
		}
		return false;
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
		}
		return false;
	}

	public void clearDeltaDCSpecsByTechnology() {
		deltaDCSpecsByTechnology = null;
	}

	public void setDeltaDCSpecsByTechnology(DeltaDCSpecDataByTechnologyDTO[] deltaDCSpecsByTechnology) {
		this.deltaDCSpecsByTechnology = deltaDCSpecsByTechnology;
	}

	public DeltaDCSpecDataByProductGroupDTO[] getDeltaDCSpecsByProductGroup() {
		return deltaDCSpecsByProductGroup;
	}

	public boolean hasDeltaDCSpecsByProductGroup() {
		if (deltaDCSpecsByProductGroup != null) {
			return true;
		}
		return false;
	}

	public void clearDeltaDCSpecsByProductGroup() {
		deltaDCSpecsByProductGroup = null;
	}

	public void setDeltaDCSpecsByProductGroup(DeltaDCSpecDataByProductGroupDTO[] deltaDCSpecsByProductGroup) {
		this.deltaDCSpecsByProductGroup = deltaDCSpecsByProductGroup;
	}

	public DeltaDCSpecDataDTO[] getDeltaDCSpecs() {
		return deltaDCSpecs;
	}

	public boolean hasDeltaDCSpecs() {
		if (deltaDCSpecs != null) {
			return true;
		}
		return false;
	}

	public void clearDeltaDCSpecs() {
		deltaDCSpecs = null;
	}

	public void setDeltaDCSpecs(DeltaDCSpecDataDTO[] deltaDCSpecs) {
		this.deltaDCSpecs = deltaDCSpecs;
	}

	public SubFlowDataDTO[] getSubProcessDefinitions() {
		return subProcessDefinitions;
	}

	public boolean hasSubProcessDefinitions() {
		if (subProcessDefinitions != null) {
			return true;
		}
		return false;
	}

	public void clearSubProcessDefinitions() {
		subProcessDefinitions = null;
	}

	public void setSubProcessDefinitions(SubFlowDataDTO[] subProcessDefinitions) {
		this.subProcessDefinitions = subProcessDefinitions;
	}

	/**
	 * Rework definitions are held separately from subProcessDefinitions, even though both arrays
	 * use the same element type.
	 */
	public SubFlowDataDTO[] getReworkProcessDefinitions() {
		return reworkProcessDefinitions;
	}

	public boolean hasReworkProcessDefinitions() {
		if (reworkProcessDefinitions != null) {
			return true;
		}
		return false;
	}

	public void clearReworkProcessDefinitions() {
		reworkProcessDefinitions = null;
	}

	public void setReworkProcessDefinitions(SubFlowDataDTO[] reworkProcessDefinitions) {
		this.reworkProcessDefinitions = reworkProcessDefinitions;
	}

	/**
	 * Returns Integer.MIN_VALUE when unset. Callers that use the result as a number should check
	 * hasDefaultReworkLimit first.
	 */
	public int getDefaultReworkLimit() {
		return defaultReworkLimit;
	}

	/**
	 * Compares with the marker only, so 0 and -1 both read as set.
	 */
	public boolean hasDefaultReworkLimit() {
		if (defaultReworkLimit != Integer.MIN_VALUE) {
			return true;
		}
		return false;
	}

	public void clearDefaultReworkLimit() {
		defaultReworkLimit = Integer.MIN_VALUE;
	}

	/**
	 * Storing Integer.MIN_VALUE here cannot be told apart from calling clearDefaultReworkLimit.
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
		}
		return false;
	}

	public void clearReworkLimitsByTechnology() {
		reworkLimitsByTechnology = null;
	}

	public void setReworkLimitsByTechnology(ReworkLimitDataByTechnologyDTO[] reworkLimitsByTechnology) {
		this.reworkLimitsByTechnology = reworkLimitsByTechnology;
	}

	public ReworkLimitDataByProductGroupDTO[] getReworkLimitsByProductGroup() {
		return reworkLimitsByProductGroup;
	}

	public boolean hasReworkLimitsByProductGroup() {
		if (reworkLimitsByProductGroup != null) {
			return true;
		}
		return false;
	}

	public void clearReworkLimitsByProductGroup() {
		reworkLimitsByProductGroup = null;
	}

	public void setReworkLimitsByProductGroup(ReworkLimitDataByProductGroupDTO[] reworkLimitsByProductGroup) {
		this.reworkLimitsByProductGroup = reworkLimitsByProductGroup;
	}

	public ReworkLimitDataDTO[] getReworkLimits() {
		return reworkLimits;
	}

	public boolean hasReworkLimits() {
		if (reworkLimits != null) {
			return true;
		}
		return false;
	}

	public void clearReworkLimits() {
		reworkLimits = null;
	}

	public void setReworkLimits(ReworkLimitDataDTO[] reworkLimits) {
		this.reworkLimits = reworkLimits;
	}

	public int getDefaultProcessLimit() {
		return defaultProcessLimit;
	}

	/**
	 * Same marker test as hasDefaultReworkLimit.
	 */
	public boolean hasDefaultProcessLimit() {
		if (defaultProcessLimit != Integer.MIN_VALUE) {
			return true;
		}
		return false;
	}

	public void clearDefaultProcessLimit() {
		defaultProcessLimit = Integer.MIN_VALUE;
	}

	public void setDefaultProcessLimit(int defaultProcessLimit) {
		this.defaultProcessLimit = defaultProcessLimit;
	}

	public ProcessLimitDataByTechnologyDTO[] getProcessLimitsByTechnology() {
		return processLimitsByTechnology;
	}

	public boolean hasProcessLimitsByTechnology() {
		if (processLimitsByTechnology != null) {
			return true;
		}
		return false;
	}

	public void clearProcessLimitsByTechnology() {
		processLimitsByTechnology = null;
	}

	public void setProcessLimitsByTechnology(ProcessLimitDataByTechnologyDTO[] processLimitsByTechnology) {
		this.processLimitsByTechnology = processLimitsByTechnology;
	}

	public ProcessLimitDataByProductGroupDTO[] getProcessLimitsByProductGroup() {
		return processLimitsByProductGroup;
	}

	public boolean hasProcessLimitsByProductGroup() {
		if (processLimitsByProductGroup != null) {
			return true;
		}
		return false;
	}

	public void clearProcessLimitsByProductGroup() {
		processLimitsByProductGroup = null;
	}

	public void setProcessLimitsByProductGroup(ProcessLimitDataByProductGroupDTO[] processLimitsByProductGroup) {
		this.processLimitsByProductGroup = processLimitsByProductGroup;
	}

	public ProcessLimitDataDTO[] getProcessLimits() {
		return processLimits;
	}

	public boolean hasProcessLimits() {
		if (processLimits != null) {
			return true;
		}
		return false;
	}

	public void clearProcessLimits() {
		processLimits = null;
	}

	public void setProcessLimits(ProcessLimitDataDTO[] processLimits) {
		this.processLimits = processLimits;
	}

	/**
	 * Returns the held identifier DTO directly, so edits to it affect this object.
	 */
	public ObjectIdentifierDTO getPostScript() {
		return postScript;
	}

	public boolean hasPostScript() {
		if (postScript != null) {
			return true;
		}
		return false;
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
		}
		return false;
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
		}
		return false;
	}

	public void clearPre2Script() {
		pre2Script = null;
	}

	public void setPre2Script(ObjectIdentifierDTO pre2Script) {
		this.pre2Script = pre2Script;
	}

	/**
	 * Only null means unset. An empty array is copied to the struct as an empty array.
	 */
	public DefaultTimeRestrictionDataDTO[] getDefaultTimeRestrictions() {
		return defaultTimeRestrictions;
	}

	public boolean hasDefaultTimeRestrictions() {
		if (defaultTimeRestrictions != null) {
			return true;
		}
		return false;
	}

	public void clearDefaultTimeRestrictions() {
		defaultTimeRestrictions = null;
	}

	public void setDefaultTimeRestrictions(DefaultTimeRestrictionDataDTO[] defaultTimeRestrictions) {
		this.defaultTimeRestrictions = defaultTimeRestrictions;
	}

	public TimeRestrictionDataByTechnologyDTO[] getTimeRestrictionsByTechnology() {
		return timeRestrictionsByTechnology;
	}

	public boolean hasTimeRestrictionsByTechnology() {
		if (timeRestrictionsByTechnology != null) {
			return true;
		}
		return false;
	}

	public void clearTimeRestrictionsByTechnology() {
		timeRestrictionsByTechnology = null;
	}

	public void setTimeRestrictionsByTechnology(TimeRestrictionDataByTechnologyDTO[] timeRestrictionsByTechnology) {
		this.timeRestrictionsByTechnology = timeRestrictionsByTechnology;
	}

	public TimeRestrictionDataByProductGroupDTO[] getTimeRestrictionsByProductGroup() {
		return timeRestrictionsByProductGroup;
	}

	public boolean hasTimeRestrictionsByProductGroup() {
		if (timeRestrictionsByProductGroup != null) {
			return true;
		}
		return false;
	}

	public void clearTimeRestrictionsByProductGroup() {
		timeRestrictionsByProductGroup = null;
	}

	public void setTimeRestrictionsByProductGroup(TimeRestrictionDataByProductGroupDTO[] timeRestrictionsByProductGroup) {
		this.timeRestrictionsByProductGroup = timeRestrictionsByProductGroup;
	}

	public TimeRestrictionDataDTO[] getTimeRestrictions() {
		return timeRestrictions;
	}

	public boolean hasTimeRestrictions() {
		if (timeRestrictions != null) {
			return true;
		}
		return false;
	}

	public void clearTimeRestrictions() {
		timeRestrictions = null;
	}

	public void setTimeRestrictions(TimeRestrictionDataDTO[] timeRestrictions) {
		this.timeRestrictions = timeRestrictions;
	}

	/**
	 * Returns Integer.MIN_VALUE when no lag time has been set.
	 */
	public int getDefaultProcessLagTime() {
		return defaultProcessLagTime;
	}

	public boolean hasDefaultProcessLagTime() {
		if (defaultProcessLagTime != Integer.MIN_VALUE) {
			return true;
		}
		return false;
	}

	public void clearDefaultProcessLagTime() {
		defaultProcessLagTime = Integer.MIN_VALUE;
	}

	/**
	 * Integer.MIN_VALUE passed here leaves the field reading as unset.
	 */
	public void setDefaultProcessLagTime(int defaultProcessLagTime) {
		this.defaultProcessLagTime = defaultProcessLagTime;
	}

	public ProcessLagTimeDataByTechnologyDTO[] getProcessLagTimesByTechnology() {
		return processLagTimesByTechnology;
	}

	public boolean hasProcessLagTimesByTechnology() {
		if (processLagTimesByTechnology != null) {
			return true;
		}
		return false;
	}

	public void clearProcessLagTimesByTechnology() {
		processLagTimesByTechnology = null;
	}

	public void setProcessLagTimesByTechnology(ProcessLagTimeDataByTechnologyDTO[] processLagTimesByTechnology) {
		this.processLagTimesByTechnology = processLagTimesByTechnology;
	}

	public ProcessLagTimeDataByProductGroupDTO[] getProcessLagTimesByProductGroup() {
		return processLagTimesByProductGroup;
	}

	public boolean hasProcessLagTimesByProductGroup() {
		if (processLagTimesByProductGroup != null) {
			return true;
		}
		return false;
	}

	public void clearProcessLagTimesByProductGroup() {
		processLagTimesByProductGroup = null;
	}

	public void setProcessLagTimesByProductGroup(ProcessLagTimeDataByProductGroupDTO[] processLagTimesByProductGroup) {
		this.processLagTimesByProductGroup = processLagTimesByProductGroup;
	}

	public ProcessLagTimeDataDTO[] getProcessLagTimes() {
		return processLagTimes;
	}

	public boolean hasProcessLagTimes() {
		if (processLagTimes != null) {
			return true;
		}
		return false;
	}

	public void clearProcessLagTimes() {
		processLagTimes = null;
	}

	/**
	 * Last setter in the class. Like the others, it stores the reference as given.
	 */
	public void setProcessLagTimes(ProcessLagTimeDataDTO[] processLagTimes) {
		this.processLagTimes = processLagTimes;
	}

	/**
	 * Writes each set field into struct and skips each unset one, so on a struct that already
	 * holds values this merges rather than replaces. For example, with only version set, only
	 * struct.version changes. Nested DTOs and DTO arrays become new struct objects through
	 * createStruct and the element types' static createStructArray. The String[] and the primitive
	 * values are assigned directly. struct is dereferenced only when at least one field is set.
	 */
	public void copyTo(brModuleProcessOperationData__100 struct) {
		if (hasOperationNumber()) {
			struct.operationNumber = getOperationNumber();
		}
		if (hasProcessDefinitionId()) {
			struct.processDefinitionId = getProcessDefinitionId();
		}
		if (hasVersion()) {
			struct.version = getVersion();
		}
		if (hasProcessDefinition()) {
			struct.processDefinition = getProcessDefinition().createStruct();
		}
		if (hasProcessOperationNumber()) {
			struct.processOperationNumber = getProcessOperationNumber();
		}
		if (hasResponsibleOperationNumbers()) {
			// The same array object goes into the struct, so the DTO and the struct share it
			// afterwards.
			struct.responsibleOperationNumbers = getResponsibleOperationNumbers();
		}
		// Only -1 is skipped. A stored 0 writes false into the struct.
		if (hasMandatoryOperationRequiredFlag()) {
			struct.mandatoryOperationRequiredFlag = getMandatoryOperationRequiredFlag();
		}
		if (hasFlowBatchControl()) {
			struct.flowBatchControl = getFlowBatchControl().createStruct();
		}
		if (hasPilotWaferProcessControl()) {
			struct.pilotWaferProcessControl = getPilotWaferProcessControl().createStruct();
		}
		if (hasDefaultMeasDCSpec()) {
			struct.defaultMeasDCSpec = getDefaultMeasDCSpec().createStruct();
		}
		if (hasMeasDCSpecsByTechnology()) {
			// Each array field leaves the conversion of its elements to the element type's static
			// createStructArray.
			struct.measDCSpecsByTechnology = MeasDCSpecDataByTechnologyDTO.createStructArray(getMeasDCSpecsByTechnology());
		}
		if (hasMeasDCSpecsByProductGroup()) {
			struct.measDCSpecsByProductGroup = MeasDCSpecDataByProductGroupDTO.createStructArray(getMeasDCSpecsByProductGroup());
		}
		if (hasMeasDCSpecs()) {
			struct.measDCSpecs = MeasDCSpecDataDTO.createStructArray(getMeasDCSpecs());
		}
		if (hasDefaultTestSpec()) {
			struct.defaultTestSpec = getDefaultTestSpec().createStruct();
		}
		if (hasTestSpecsByTechnology()) {
			struct.testSpecsByTechnology = TestSpecDataByTechnologyDTO.createStructArray(getTestSpecsByTechnology());
		}
		if (hasTestSpecsByProductGroup()) {
			struct.testSpecsByProductGroup = TestSpecDataByProductGroupDTO.createStructArray(getTestSpecsByProductGroup());
		}
		if (hasTestSpecs()) {
			struct.testSpecs = TestSpecDataDTO.createStructArray(getTestSpecs());
		}
		if (hasDeltaDCDefinitions()) {
			struct.deltaDCDefinitions = DeltaDCDefinitionDataDTO.createStructArray(getDeltaDCDefinitions());
		}
		if (hasDefaultDeltaDCSpecs()) {
			struct.defaultDeltaDCSpecs = DefaultDeltaDCSpecDataDTO.createStructArray(getDefaultDeltaDCSpecs());
		}
		if (hasDeltaDCSpecsByTechnology()) {
			struct.deltaDCSpecsByTechnology = DeltaDCSpecDataByTechnologyDTO.createStructArray(getDeltaDCSpecsByTechnology());
		}
		if (hasDeltaDCSpecsByProductGroup()) {
			struct.deltaDCSpecsByProductGroup = DeltaDCSpecDataByProductGroupDTO.createStructArray(getDeltaDCSpecsByProductGroup());
		}
		if (hasDeltaDCSpecs()) {
			struct.deltaDCSpecs = DeltaDCSpecDataDTO.createStructArray(getDeltaDCSpecs());
		}
		if (hasSubProcessDefinitions()) {
			struct.subProcessDefinitions = SubFlowDataDTO.createStructArray(getSubProcessDefinitions());
		}
		if (hasReworkProcessDefinitions()) {
			struct.reworkProcessDefinitions = SubFlowDataDTO.createStructArray(getReworkProcessDefinitions());
		}
		// Skipped when the value equals Integer.MIN_VALUE, so the struct keeps its own
		// defaultReworkLimit in that case.
		if (hasDefaultReworkLimit()) {
			struct.defaultReworkLimit = getDefaultReworkLimit();
		}
		if (hasReworkLimitsByTechnology()) {
			struct.reworkLimitsByTechnology = ReworkLimitDataByTechnologyDTO.createStructArray(getReworkLimitsByTechnology());
		}
		if (hasReworkLimitsByProductGroup()) {
			struct.reworkLimitsByProductGroup = ReworkLimitDataByProductGroupDTO.createStructArray(getReworkLimitsByProductGroup());
		}
		if (hasReworkLimits()) {
			struct.reworkLimits = ReworkLimitDataDTO.createStructArray(getReworkLimits());
		}
		if (hasDefaultProcessLimit()) {
			struct.defaultProcessLimit = getDefaultProcessLimit();
		}
		if (hasProcessLimitsByTechnology()) {
			struct.processLimitsByTechnology = ProcessLimitDataByTechnologyDTO.createStructArray(getProcessLimitsByTechnology());
		}
		if (hasProcessLimitsByProductGroup()) {
			struct.processLimitsByProductGroup = ProcessLimitDataByProductGroupDTO.createStructArray(getProcessLimitsByProductGroup());
		}
		if (hasProcessLimits()) {
			struct.processLimits = ProcessLimitDataDTO.createStructArray(getProcessLimits());
		}
		// Each script identifier is converted separately, so any subset of the three can be
		// written.
		if (hasPostScript()) {
			struct.postScript = getPostScript().createStruct();
		}
		if (hasPre1Script()) {
			struct.pre1Script = getPre1Script().createStruct();
		}
		if (hasPre2Script()) {
			struct.pre2Script = getPre2Script().createStruct();
		}
		if (hasDefaultTimeRestrictions()) {
			struct.defaultTimeRestrictions = DefaultTimeRestrictionDataDTO.createStructArray(getDefaultTimeRestrictions());
		}
		if (hasTimeRestrictionsByTechnology()) {
			struct.timeRestrictionsByTechnology = TimeRestrictionDataByTechnologyDTO.createStructArray(getTimeRestrictionsByTechnology());
		}
		if (hasTimeRestrictionsByProductGroup()) {
			struct.timeRestrictionsByProductGroup = TimeRestrictionDataByProductGroupDTO.createStructArray(getTimeRestrictionsByProductGroup());
		}
		if (hasTimeRestrictions()) {
			struct.timeRestrictions = TimeRestrictionDataDTO.createStructArray(getTimeRestrictions());
		}
		// Same skip rule as defaultReworkLimit, applied to the lag time.
		if (hasDefaultProcessLagTime()) {
			struct.defaultProcessLagTime = getDefaultProcessLagTime();
		}
		if (hasProcessLagTimesByTechnology()) {
			struct.processLagTimesByTechnology = ProcessLagTimeDataByTechnologyDTO.createStructArray(getProcessLagTimesByTechnology());
		}
		if (hasProcessLagTimesByProductGroup()) {
			struct.processLagTimesByProductGroup = ProcessLagTimeDataByProductGroupDTO.createStructArray(getProcessLagTimesByProductGroup());
		}
		if (hasProcessLagTimes()) {
			struct.processLagTimes = ProcessLagTimeDataDTO.createStructArray(getProcessLagTimes());
		}
	}

	/**
	 * Overwrites every field from struct in declaration order, including with null. Earlier values
	 * on this object are therefore replaced rather than merged, which is the opposite of how
	 * copyTo behaves.
	 */
	public void initFrom(brModuleProcessOperationData__100 struct) {
		// A null struct leaves every current field untouched rather than clearing it.
		if (struct == null) {
			return;
		}
		setOperationNumber(struct.operationNumber);
		setProcessDefinitionId(struct.processDefinitionId);
		setVersion(struct.version);
		// The result of new is never null, so hasProcessDefinition is true after this line. The
		// same holds for every field filled with new, such as flowBatchControl, defaultMeasDCSpec
		// and the script identifiers.
		setProcessDefinition(new ObjectIdentifierDTO(struct.processDefinition));
		setProcessOperationNumber(struct.processOperationNumber);
		// Shares the struct's array instead of copying it.
		setResponsibleOperationNumbers(struct.responsibleOperationNumbers);
		// The struct field goes through the boolean setter, so after initFrom the flag is always 0
		// or 1 and never -1.
		setMandatoryOperationRequiredFlag(struct.mandatoryOperationRequiredFlag);
		setFlowBatchControl(new FlowBatchControlDataDTO(struct.flowBatchControl));
		setPilotWaferProcessControl(new PilotWaferProcessControlDataDTO(struct.pilotWaferProcessControl));
		setDefaultMeasDCSpec(new ObjectIdentifierDTO(struct.defaultMeasDCSpec));
		// Each array goes through its element type's static createArray. Whether a null struct
		// array yields null here depends on that method.
		setMeasDCSpecsByTechnology(MeasDCSpecDataByTechnologyDTO.createArray(struct.measDCSpecsByTechnology));
		setMeasDCSpecsByProductGroup(MeasDCSpecDataByProductGroupDTO.createArray(struct.measDCSpecsByProductGroup));
		setMeasDCSpecs(MeasDCSpecDataDTO.createArray(struct.measDCSpecs));
		setDefaultTestSpec(new ObjectIdentifierDTO(struct.defaultTestSpec));
		setTestSpecsByTechnology(TestSpecDataByTechnologyDTO.createArray(struct.testSpecsByTechnology));
		setTestSpecsByProductGroup(TestSpecDataByProductGroupDTO.createArray(struct.testSpecsByProductGroup));
		setTestSpecs(TestSpecDataDTO.createArray(struct.testSpecs));
		setDeltaDCDefinitions(DeltaDCDefinitionDataDTO.createArray(struct.deltaDCDefinitions));
		setDefaultDeltaDCSpecs(DefaultDeltaDCSpecDataDTO.createArray(struct.defaultDeltaDCSpecs));
		setDeltaDCSpecsByTechnology(DeltaDCSpecDataByTechnologyDTO.createArray(struct.deltaDCSpecsByTechnology));
		setDeltaDCSpecsByProductGroup(DeltaDCSpecDataByProductGroupDTO.createArray(struct.deltaDCSpecsByProductGroup));
		setDeltaDCSpecs(DeltaDCSpecDataDTO.createArray(struct.deltaDCSpecs));
		setSubProcessDefinitions(SubFlowDataDTO.createArray(struct.subProcessDefinitions));
		setReworkProcessDefinitions(SubFlowDataDTO.createArray(struct.reworkProcessDefinitions));
		// Copied as is. A struct value equal to Integer.MIN_VALUE leaves this field reading as
		// unset, so a later copyTo will skip it.
		setDefaultReworkLimit(struct.defaultReworkLimit);
		setReworkLimitsByTechnology(ReworkLimitDataByTechnologyDTO.createArray(struct.reworkLimitsByTechnology));
		setReworkLimitsByProductGroup(ReworkLimitDataByProductGroupDTO.createArray(struct.reworkLimitsByProductGroup));
		setReworkLimits(ReworkLimitDataDTO.createArray(struct.reworkLimits));
		setDefaultProcessLimit(struct.defaultProcessLimit);
		setProcessLimitsByTechnology(ProcessLimitDataByTechnologyDTO.createArray(struct.processLimitsByTechnology));
		setProcessLimitsByProductGroup(ProcessLimitDataByProductGroupDTO.createArray(struct.processLimitsByProductGroup));
		setProcessLimits(ProcessLimitDataDTO.createArray(struct.processLimits));
		// The three script identifiers are each wrapped unconditionally, like processDefinition
		// above.
		setPostScript(new ObjectIdentifierDTO(struct.postScript));
		setPre1Script(new ObjectIdentifierDTO(struct.pre1Script));
		setPre2Script(new ObjectIdentifierDTO(struct.pre2Script));
		setDefaultTimeRestrictions(DefaultTimeRestrictionDataDTO.createArray(struct.defaultTimeRestrictions));
		setTimeRestrictionsByTechnology(TimeRestrictionDataByTechnologyDTO.createArray(struct.timeRestrictionsByTechnology));
		setTimeRestrictionsByProductGroup(TimeRestrictionDataByProductGroupDTO.createArray(struct.timeRestrictionsByProductGroup));
		setTimeRestrictions(TimeRestrictionDataDTO.createArray(struct.timeRestrictions));
		// Same direct copy and marker rule as defaultReworkLimit.
		setDefaultProcessLagTime(struct.defaultProcessLagTime);
		setProcessLagTimesByTechnology(ProcessLagTimeDataByTechnologyDTO.createArray(struct.processLagTimesByTechnology));
		setProcessLagTimesByProductGroup(ProcessLagTimeDataByProductGroupDTO.createArray(struct.processLagTimesByProductGroup));
		setProcessLagTimes(ProcessLagTimeDataDTO.createArray(struct.processLagTimes));
	}

	/**
	 * Starts from a newly built struct, so any field this DTO holds as unset keeps whatever value
	 * that struct's constructor gives it.
	 */
	public brModuleProcessOperationData__100 createStruct() {
		brModuleProcessOperationData__100 s = new brModuleProcessOperationData__100();
		copyTo(s);
		return s;
	}

	/**
	 * Converts element by element with createStruct, keeping order and length. Neither dataArray
	 * nor its elements are checked, so a null array or a null element throws NullPointerException.
	 * An empty input gives an empty struct array.
	 */
	public static brModuleProcessOperationData__100[] createStructArray(ModuleProcessOperationDataDTO[] dataArray) {
		brModuleProcessOperationData__100[] array = new brModuleProcessOperationData__100[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	/**
	 * Works in the reverse direction from createStructArray but accepts null: a null input returns
	 * null. A null element becomes a DTO with every field unset, because the constructor's
	 * initFrom returns early. For example, an input of length 2 whose second entry is null gives
	 * two DTOs, and every has method on the second returns false.
	 */
	public static ModuleProcessOperationDataDTO[] createArray(brModuleProcessOperationData__100[] array) {
		if (array == null) {
			return null;
		}
		ModuleProcessOperationDataDTO[] dataArray = new ModuleProcessOperationDataDTO[array.length];
		// dataArray was sized from array.length, so the two lengths match and the loop visits
		// every input element once.
		for (int i = 0; i < dataArray.length; i++) {
			dataArray[i] = new ModuleProcessOperationDataDTO(array[i]);
		}
		return dataArray;
	}
}
