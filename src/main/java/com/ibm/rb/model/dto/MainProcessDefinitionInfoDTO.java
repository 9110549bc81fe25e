package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brMainProcessDefinitionInfo__100;

/**
 * Mirrors brMainProcessDefinitionInfo__100 field for field. A null reference, or -1 for
 * dynamicRouteFlag, means "not set". Only set fields are written back by copyTo.
 */
public class MainProcessDefinitionInfoDTO extends AbstractDTO {

	public String identifier = null;

	public String mainProcessDefinitionId = null;

	public String version = null;

	public String description = null;

	public String mainProcessDefinitionType = null;

	public String processFlowType = null;

	public ObjectIdentifierDTO mfgLayer = null;

	public ObjectIdentifierDTO startBank = null;

	public ObjectIdentifierDTO endBank = null;

	public ObjectIdentifierDTO mainProcessDefinitionOwner = null;

	public ModuleProcessDefinitionDataDTO[] moduleProcessDefinitions = null;

	public POSDataDTO[] mainProcessOperations = null;

	public EnumExpandFlagDTO expandFlag = null;

	/**
	 * Kept as an int so "not set" (-1) stays distinct from false (0) and true (1). Only
	 * setDynamicRouteFlag and clearDynamicRouteFlag should assign it, because the getter treats
	 * every value except 1 as false.
	 */
	public int dynamicRouteFlag = -1; // boolean;

	public UserDataSetDTO[] userDataSets = null;

	public MainProcessDefinitionInfoDTO() {
	}

	/**
	 * Delegates to initFrom, so a null struct yields a DTO with every field unset.
	 */
	public MainProcessDefinitionInfoDTO(brMainProcessDefinitionInfo__100 s) {
		initFrom(s);
	}

	/**
	 * Get the property value.
	 * @return the property value
	 */
	public String getIdentifier() {
		return identifier;
	}

	/** Checks whether has a property value.
	 * @return a boolean indicating if it has a property value
	 */
	public boolean hasIdentifier() {
		if (this.identifier != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clear the property value.
	 */
	public void clearIdentifier() {
		this.identifier = null;
	}

	/**
	 * Set the property value.
	 * @param identifier the property value
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Get the property value.
	 * @return the property value
	 */
	public String getMainProcessDefinitionId() {
		return mainProcessDefinitionId;
	}

	/** Checks whether has a property value.
	 * @return a boolean indicating if it has a property value
	 */
	public boolean hasMainProcessDefinitionId() {
		if (this.mainProcessDefinitionId != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clear the property value.
	 */
	public void clearMainProcessDefinitionId() {
		this.mainProcessDefinitionId = null;
	}

	/**
	 * Set the property value.
	 * @param mainProcessDefinitionId the property value
	 */
	public void setMainProcessDefinitionId(String mainProcessDefinitionId) {
		this.mainProcessDefinitionId = mainProcessDefinitionId;
	}

	/**
	 * Get the property value.
	 * @return the property value
	 */
	public String getVersion() {
		return version;
	}

	/** Checks whether has a property value.
	 * @return a boolean indicating if it has a property value
	 */
	public boolean hasVersion() {
		if (this.version != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clear the property value.
	 */
	public void clearVersion() {
		this.version = null;
	}

	/**
	 * Set the property value.
	 * @param version the property value
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Get the property value.
	 * @return the property value
	 */
	public String getDescription() {
		return description;
	}

	/** Checks whether has a property value.
	 * @return a boolean indicating if it has a property value
	 */
	public boolean hasDescription() {
		if (this.description != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clear the property value.
	 */
	public void clearDescription() {
		this.description = null;
	}

	/**
	 * Set the property value.
	 * @param description the property value
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Get the property value.
	 * @return the property value
	 */
	public String getMainProcessDefinitionType() {
		return mainProcessDefinitionType;
	}

	/** Checks whether has a property value.
	 * @return a boolean indicating if it has a property value
	 */
	public boolean hasMainProcessDefinitionType() {
		if (this.mainProcessDefinitionType != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clear the property value.
	 */
	public void clearMainProcessDefinitionType() {
		this.mainProcessDefinitionType = null;
	}

	/**
	 * Set the property value.
	 * @param mainProcessDefinitionType the property value
	 */
	public void setMainProcessDefinitionType(String mainProcessDefinitionType) {
		this.mainProcessDefinitionType = mainProcessDefinitionType;
	}

	/**
	 * Get the property value.
	 * @return the property value
	 */
	public String getProcessFlowType() {
		return processFlowType;
	}

	/** Checks whether has a property value.
	 * @return a boolean indicating if it has a property value
	 */
	public boolean hasProcessFlowType() {
		if (this.processFlowType != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clear the property value.
	 */
	public void clearProcessFlowType() {
		this.processFlowType = null;
	}

	/**
	 * Set the property value.
	 * @param processFlowType the property value
	 */
	public void setProcessFlowType(String processFlowType) {
		this.processFlowType = processFlowType;
	}

	/**
	 * Get the property value.
	 * @return the property value
	 */
	public ObjectIdentifierDTO getMfgLayer() {
		return mfgLayer;
	}

	/** Checks whether has a property value.
	 * @return a boolean indicating if it has a property value
	 */
	public boolean hasMfgLayer() {
		if (this.mfgLayer != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clear the property value.
	 */
	public void clearMfgLayer() {
		this.mfgLayer = null;
	}

	/**
	 * Set the property value.
	 * @param mfgLayer the property value
	 */
	public void setMfgLayer(ObjectIdentifierDTO mfgLayer) {
		this.mfgLayer = mfgLayer;
	}

	/**
	 * Get the property value.
	 * @return the property value
	 */
	public ObjectIdentifierDTO getStartBank() {
		return startBank;
	}

	/** Checks whether has a property value.
	 * @return a boolean indicating if it has a property value
	 */
	public boolean hasStartBank() {
		if (this.startBank != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clear the property value.
	 */
	public void clearStartBank() {
		this.startBank = null;
	}

	/**
	 * Set the property value.
	 * @param startBank the property value
	 */
	public void setStartBank(ObjectIdentifierDTO startBank) {
		this.startBank = startBank;
	}

	/**
	 * Get the property value.
	 * @return the property value
	 */
	public ObjectIdentifierDTO getEndBank() {
		return endBank;
	}

	/** Checks whether has a property value.
	 * @return a boolean indicating if it has a property value
	 */
	public boolean hasEndBank() {
		if (this.endBank != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clear the property value.
	 */
	public void clearEndBank() {
		this.endBank = null;
	}

	/**
	 * Set the property value.
	 * @param endBank the property value
	 */
	public void setEndBank(ObjectIdentifierDTO endBank) {
		this.endBank = endBank;
	}

	/**
	 * Get the property value.
	 * @return the property value
	 */
	public ObjectIdentifierDTO getMainProcessDefinitionOwner() {
		return mainProcessDefinitionOwner;
	}

	/** Checks whether has a property value.
	 * @return a boolean indicating if it has a property value
	 */
	public boolean hasMainProcessDefinitionOwner() {
		if (this.mainProcessDefinitionOwner != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clear the property value.
	 */
	public void clearMainProcessDefinitionOwner() {
		this.mainProcessDefinitionOwner = null;
	}

	/**
	 * Set the property value.
	 * @param mainProcessDefinitionOwner the property value
	 */
	public void setMainProcessDefinitionOwner(ObjectIdentifierDTO mainProcessDefinitionOwner) {
		this.mainProcessDefinitionOwner = mainProcessDefinitionOwner;
	}

	/**
	 * Get the property value.
	 * @return the property value
	 */
	public ModuleProcessDefinitionDataDTO[] getModuleProcessDefinitions() {
		return moduleProcessDefinitions;
	}

	/** Checks whether has a property value.
	 * @return a boolean indicating if it has a property value
	 */
	public boolean hasModuleProcessDefinitions() {
		if (this.moduleProcessDefinitions != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clear the property value.
	 */
	public void clearModuleProcessDefinitions() {
		this.moduleProcessDefinitions = null;
	}

	/**
	 * Set the property value.
	 * @param moduleProcessDefinitions the property value
	 */
	public void setModuleProcessDefinitions(ModuleProcessDefinitionDataDTO[] moduleProcessDefinitions) {
		this.moduleProcessDefinitions = moduleProcessDefinitions;
	}

	/**
	 * Get the property value.
	 * @return the property value
	 */
	public POSDataDTO[] getMainProcessOperations() {
		return mainProcessOperations;
	}

	/** Checks whether has a property value.
	 * @return a boolean indicating if it has a property value
	 */
	public boolean hasMainProcessOperations() {
		if (this.mainProcessOperations != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clear the property value.
	 */
	public void clearMainProcessOperations() {
		this.mainProcessOperations = null;
	}

	/**
	 * Set the property value.
	 * @param mainProcessOperations the property value
	 */
	public void setMainProcessOperations(POSDataDTO[] mainProcessOperations) {
		this.mainProcessOperations = mainProcessOperations;
	}

	/**
	 * Get the property value.
	 * @return the property value
	 */
	public EnumExpandFlagDTO getExpandFlag() {
		return expandFlag;
	}

	/** Checks whether has a property value.
	 * @return a boolean indicating if it has a property value
	 */
	public boolean hasExpandFlag() {
		if (this.expandFlag != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clear the property value.
	 */
	public void clearExpandFlag() {
		this.expandFlag = null;
	}

	/**
	 * Set the property value.
	 * @param expandFlag the property value
	 */
	public void setExpandFlag(EnumExpandFlagDTO expandFlag) {
		this.expandFlag = expandFlag;
	}

	/**
	 * Get the property value.
	 * @return the property value
	 */
	public boolean getDynamicRouteFlag() {
		// An unset flag (-1) also reads as false here. Callers that need to tell "false" from
		// "absent" must check hasDynamicRouteFlag first.
		if (dynamicRouteFlag == 1) {
			return true;
		}
		return false;
	}

	/** Checks whether has a property value.
	 * @return a boolean indicating if it has a property value
	 */
	public boolean hasDynamicRouteFlag() {
		// 0 counts as set: an explicit false is still copied out by copyTo.
		if (this.dynamicRouteFlag != -1) {
			return true;
		}
		return false;
	}

	/**
	 * Clear the property value.
	 */
	public void clearDynamicRouteFlag() {
		this.dynamicRouteFlag = -1;
	}

	/**
	 * Set the property value.
	 * @param dynamicRouteFlag the property value
	 */
	public void setDynamicRouteFlag(boolean dynamicRouteFlag) {
		// Only ever stores 0 or 1. Going back to unset needs clearDynamicRouteFlag.
		this.dynamicRouteFlag = dynamicRouteFlag ? 1 : 0;
	}

	/**
	 * Get the property value.
	 * @return the property value
	 */
	public UserDataSetDTO[] getUserDataSets() {
		return userDataSets;
	}

	/** Checks whether has a property value.
	 * @return a boolean indicating if it has a property value
	 */
	public boolean hasUserDataSets() {
		if (this.userDataSets != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clear the property value.
	 */
	public void clearUserDataSets() {
		this.userDataSets = null;
	}

	/**
	 * Set the property value.
	 * @param userDataSets the property value
	 */
	public void setUserDataSets(UserDataSetDTO[] userDataSets) {
		this.userDataSets = userDataSets;
	}

	/**
	 * Writes only the fields whose has* check passes. Unset fields leave the struct's existing
	 * value in place, so copying onto a reused struct keeps its old values for them. Nested DTOs
	 * and arrays are converted through their own createStruct/createStructArray.
	 */
	public void copyTo(brMainProcessDefinitionInfo__100 struct) {
		if (hasIdentifier()) {
			struct.identifier = this.getIdentifier();
		}
		if (hasMainProcessDefinitionId()) {
			struct.mainProcessDefinitionId = this.getMainProcessDefinitionId();
		}
		if (hasVersion()) {
			struct.version = this.getVersion();
		}
		if (hasDescription()) {
			struct.description = this.getDescription();
		}
		if (hasMainProcessDefinitionType()) {
			struct.mainProcessDefinitionType = this.getMainProcessDefinitionType();
		}
		if (hasProcessFlowType()) {
			struct.processFlowType = this.getProcessFlowType();
		}
		if (hasMfgLayer()) {
			struct.mfgLayer = this.getMfgLayer().createStruct();
		}
		if (hasStartBank()) {
			struct.startBank = this.getStartBank().createStruct();
		}
		if (hasEndBank()) {
			struct.endBank = this.getEndBank().createStruct();
		}
		if (hasMainProcessDefinitionOwner()) {
			struct.mainProcessDefinitionOwner = this.getMainProcessDefinitionOwner().createStruct();
		}
		if (hasModuleProcessDefinitions()) {
			struct.moduleProcessDefinitions = ModuleProcessDefinitionDataDTO.createStructArray(this.getModuleProcessDefinitions());
		}
		if (hasMainProcessOperations()) {
			struct.mainProcessOperations = POSDataDTO.createStructArray(this.getMainProcessOperations());
		}
		if (hasExpandFlag()) {
			struct.expandFlag = this.getExpandFlag().createStruct();
		}
		if (hasDynamicRouteFlag()) {
			// The struct holds a plain boolean, so the tri-state collapses here. Unset is skipped,
			// and 0 is written as false.
			struct.dynamicRouteFlag = this.getDynamicRouteFlag();
		}
		if (hasUserDataSets()) {
			struct.userDataSets = UserDataSetDTO.createStructArray(this.getUserDataSets());
		}
	}

	/**
	 * A null struct returns early and leaves this DTO as it was. Otherwise every field is
	 * overwritten, including with nulls taken from the struct.
	 */
	public void initFrom(brMainProcessDefinitionInfo__100 struct) {
		if (struct == null) {
			return;
		}
		this.setIdentifier(struct.identifier);
		this.setMainProcessDefinitionId(struct.mainProcessDefinitionId);
		this.setVersion(struct.version);
		this.setDescription(struct.description);
		this.setMainProcessDefinitionType(struct.mainProcessDefinitionType);
		this.setProcessFlowType(struct.processFlowType);
		// The identifier and expandFlag wrappers are always constructed, even when the struct
		// field is null. After initFrom, hasMfgLayer, hasStartBank, hasEndBank,
		// hasMainProcessDefinitionOwner and hasExpandFlag are therefore always true.
		this.setMfgLayer(new ObjectIdentifierDTO(struct.mfgLayer));
		this.setStartBank(new ObjectIdentifierDTO(struct.startBank));
		this.setEndBank(new ObjectIdentifierDTO(struct.endBank));
		this.setMainProcessDefinitionOwner(new ObjectIdentifierDTO(struct.mainProcessDefinitionOwner));
		this.setModuleProcessDefinitions(ModuleProcessDefinitionDataDTO.createArray(struct.moduleProcessDefinitions));
		this.setMainProcessOperations(POSDataDTO.createArray(struct.mainProcessOperations));
		this.setExpandFlag(new EnumExpandFlagDTO(struct.expandFlag));
		// The struct side is a boolean, so after initFrom the flag is always 0 or 1, never unset.
		this.setDynamicRouteFlag(struct.dynamicRouteFlag);
		this.setUserDataSets(UserDataSetDTO.createArray(struct.userDataSets));
	}

	/**
	 * Starts from a freshly constructed struct. Fields left unset in this DTO keep whatever
	 * default that struct's constructor gives.
	 */
	public brMainProcessDefinitionInfo__100 createStruct() {
		brMainProcessDefinitionInfo__100 s = new brMainProcessDefinitionInfo__100();
		copyTo(s);
		return s;
	}

	/**
	 * Unlike createArray, this does not accept null. A null dataArray or a null element throws
	 * NullPointerException. An empty array gives an empty array.
	 */
	public static brMainProcessDefinitionInfo__100[] createStructArray(MainProcessDefinitionInfoDTO[] dataArray) {
		brMainProcessDefinitionInfo__100[] array = new brMainProcessDefinitionInfo__100[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	/**
	 * Null in gives null out, and an empty array gives an empty array. A null element still
	 * becomes a DTO, one with every field unset, because initFrom returns early.
	 */
	public static MainProcessDefinitionInfoDTO[] createArray(brMainProcessDefinitionInfo__100[] array) {
		if (array == null) {
			return null;
		}
		MainProcessDefinitionInfoDTO[] dataArray = new MainProcessDefinitionInfoDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			dataArray[i] = new MainProcessDefinitionInfoDTO(array[i]);
		}
		return dataArray;
	}

}
