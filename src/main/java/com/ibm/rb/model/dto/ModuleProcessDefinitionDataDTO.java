/*
 * Holds a module process definition record as nullable public fields that mirror
 * brModuleProcessDefinitionData_struct, and converts it in both directions. initFrom reads every
 * struct field and wraps the three nested object identifiers in ObjectIdentifierDTO. copyTo writes
 * back only the fields whose has method reports them set, so unset fields leave the target struct
 * untouched. The boolean flag is kept as an int so that unset can be told apart from false.
 * createStruct and the two static array helpers build on these two methods, one element at a time.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brModuleProcessDefinitionData_struct;

public class ModuleProcessDefinitionDataDTO extends AbstractDTO {

	// Structure Members

	public String moduleNumber = null;

	public String moduleProcessDefinitionId = null;

	public String version = null;

	public ObjectIdentifierDTO moduleProcessDefinition = null;

	// -1 = unset, 0 = false, 1 = true
	public int sameTimeReleaseInChangeNoticeFlag = -1;

	public ObjectIdentifierDTO moduleProcessDefinitionInChangeNotice = null;

	public ObjectIdentifierDTO stage = null;

	// Constructors

	public ModuleProcessDefinitionDataDTO() {
		super();
	}

	public ModuleProcessDefinitionDataDTO(brModuleProcessDefinitionData_struct struct) {
		super();
		// Delegates to initFrom, so a null struct leaves every field unset: the references stay
		// null and the flag stays at -1.
		initFrom(struct);
	}

	// methods

	/**
	 * @return the moduleNumber
	 */
	public String getModuleNumber() {
		return moduleNumber;
	}

	public boolean hasModuleNumber() {

		if (moduleNumber != null) {
			return true;
		}

		return false;
	}

	public void clearModuleNumber() {

		moduleNumber = null;
	}

	/**
	 * @param moduleNumber
	 *            the moduleNumber to set
	 */
	public void setModuleNumber(String moduleNumber) {
		this.moduleNumber = moduleNumber;
	}

	/**
	 * @return the moduleProcessDefinitionId
	 */
	public String getModuleProcessDefinitionId() {
		return moduleProcessDefinitionId;
	}

	public boolean hasModuleProcessDefinitionId() {

		if (moduleProcessDefinitionId != null) {
			return true;
		}

		return false;
	}

	public void clearModuleProcessDefinitionId() {

		moduleProcessDefinitionId = null;
	}

	/**
	 * @param moduleProcessDefinitionId
	 *            the moduleProcessDefinitionId to set
	 */
	public void setModuleProcessDefinitionId(String moduleProcessDefinitionId) {
		this.moduleProcessDefinitionId = moduleProcessDefinitionId;
	}

	/**
	 * @return the version
	 */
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

	/**
	 * @param version
	 *            the version to set
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * @return the moduleProcessDefinition
	 */
	public ObjectIdentifierDTO getModuleProcessDefinition() {
		return moduleProcessDefinition;
	}

	public boolean hasModuleProcessDefinition() {

		if (moduleProcessDefinition != null) {
			return true;
		}

		return false;
	}

	public void clearModuleProcessDefinition() {

		moduleProcessDefinition = null;
	}

	/**
	 * @param moduleProcessDefinition
	 *            the moduleProcessDefinition to set
	 */
	public void setModuleProcessDefinition(ObjectIdentifierDTO moduleProcessDefinition) {
		this.moduleProcessDefinition = moduleProcessDefinition;
	}

	/**
	 * @return the sameTimeReleaseInChangeNoticeFlag
	 */
	public boolean getSameTimeReleaseInChangeNoticeFlag() {
		// Unset (-1) and false (0) both read as false here, so callers that must tell them apart
		// check hasSameTimeReleaseInChangeNoticeFlag first.
		if (sameTimeReleaseInChangeNoticeFlag == 1) {
			return true;
		}

		return false;
	}

	public boolean hasSameTimeReleaseInChangeNoticeFlag() {

		// Both 0 and 1 count as set; only the -1 from the field default or from clear counts as
		// unset.
		if (sameTimeReleaseInChangeNoticeFlag != -1) {
			return true;
		}

		return false;
	}

	public void clearSameTimeReleaseInChangeNoticeFlag() {

		sameTimeReleaseInChangeNoticeFlag = -1;
	}

	/**
	 * @param sameTimeReleaseInChangeNoticeFlag
	 *            the sameTimeReleaseInChangeNoticeFlag to set
	 */
	public void setSameTimeReleaseInChangeNoticeFlag(boolean sameTimeReleaseInChangeNoticeFlag) {
		// Maps true to 1 and false to 0, so after any call the flag reads as set and only clear
		// brings back -1.
		this.sameTimeReleaseInChangeNoticeFlag = sameTimeReleaseInChangeNoticeFlag ? 1 : 0;
	}

	/**
	 * @return the moduleProcessDefinitionInChangeNotice
	 */
	public ObjectIdentifierDTO getModuleProcessDefinitionInChangeNotice() {
		return moduleProcessDefinitionInChangeNotice;
	}

	public boolean hasModuleProcessDefinitionInChangeNotice() {

		if (moduleProcessDefinitionInChangeNotice != null) {
			return true;
		}

		return false;
	}

	public void clearModuleProcessDefinitionInChangeNotice() {

		moduleProcessDefinitionInChangeNotice = null;
	}

	/**
	 * @param moduleProcessDefinitionInChangeNotice
	 *            the moduleProcessDefinitionInChangeNotice to set
	 */
	public void setModuleProcessDefinitionInChangeNotice(ObjectIdentifierDTO moduleProcessDefinitionInChangeNotice) {
		this.moduleProcessDefinitionInChangeNotice = moduleProcessDefinitionInChangeNotice;
	}

	/**
	 * @return the stage
	 */
	public ObjectIdentifierDTO getStage() {
		return stage;
	}

	public boolean hasStage() {

		if (stage != null) {
			return true;
		}

		return false;
	}

	public void clearStage() {

		stage = null;
	}

	/**
	 * @param stage
	 *            the stage to set
	 */
	public void setStage(ObjectIdentifierDTO stage) {
		this.stage = stage;
	}

	// Struct

	public void copyTo(brModuleProcessDefinitionData_struct struct) {

		// Each field is written only when set, so on a reused struct an unset DTO field keeps the
		// value the struct already held instead of being overwritten with null.
		if (this.hasModuleNumber()) {
			struct.moduleNumber = this.getModuleNumber();
		}

		if (this.hasModuleProcessDefinitionId()) {
			struct.moduleProcessDefinitionId = this.getModuleProcessDefinitionId();
		}

		if (this.hasVersion()) {
			struct.version = this.getVersion();
		}

		if (this.hasModuleProcessDefinition()) {
			// Nested identifiers are turned into new objectIdentifier_struct instances through
			// createStruct rather than shared with the DTO.
			struct.moduleProcessDefinition = this.getModuleProcessDefinition().createStruct();
		}

		// With the flag at -1 the struct field is left as it is; at 0 it becomes false and at 1 it
		// becomes true.
		if (this.hasSameTimeReleaseInChangeNoticeFlag()) {
			struct.sameTimeReleaseInChangeNoticeFlag = this.getSameTimeReleaseInChangeNoticeFlag();
		}

		if (this.hasModuleProcessDefinitionInChangeNotice()) {
			struct.moduleProcessDefinitionInChangeNotice = this.getModuleProcessDefinitionInChangeNotice().createStruct();
		}

		if (this.hasStage()) {
			struct.stage = this.getStage().createStruct();
		}

	}

	public void initFrom(brModuleProcessDefinitionData_struct struct) {

		// A null struct returns early and leaves the current field values unchanged.
		if (struct == null) {
			return;
		}

		this.setModuleNumber(struct.moduleNumber);

		this.setModuleProcessDefinitionId(struct.moduleProcessDefinitionId);

		this.setVersion(struct.version);

		// The three identifiers are wrapped even when the struct field is null, so after initFrom
		// their has methods return true. A null field yields a wrapper whose own fields stay null,
		// and copyTo later builds a struct from that wrapper.
		this.setModuleProcessDefinition(new ObjectIdentifierDTO(struct.moduleProcessDefinition));

		// The struct holds a boolean, so after initFrom the flag is always 0 or 1, never the unset
		// -1.
		this.setSameTimeReleaseInChangeNoticeFlag(struct.sameTimeReleaseInChangeNoticeFlag);

		this.setModuleProcessDefinitionInChangeNotice(new ObjectIdentifierDTO(struct.moduleProcessDefinitionInChangeNotice));

		this.setStage(new ObjectIdentifierDTO(struct.stage));

	}

	public brModuleProcessDefinitionData_struct createStruct() {
		// Starts from a fresh struct, so fields this DTO leaves unset keep whatever a new struct
		// holds.
		brModuleProcessDefinitionData_struct struct = new brModuleProcessDefinitionData_struct();
		this.copyTo(struct);
		return struct;
	}

	public static brModuleProcessDefinitionData_struct[] createStructArray(ModuleProcessDefinitionDataDTO[] dataArray) {
		// dataArray and each of its elements must be non-null; the result keeps the same length
		// and order.
		brModuleProcessDefinitionData_struct[] array = new brModuleProcessDefinitionData_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	public static ModuleProcessDefinitionDataDTO[] createArray(brModuleProcessDefinitionData_struct[] array) {

		// A null input yields null, and an empty one yields an empty array.
		if (array == null) {
			return null;
		}

		ModuleProcessDefinitionDataDTO[] dataArray = new ModuleProcessDefinitionDataDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			// A null element becomes a DTO with every field unset, because the constructor's
			// initFrom returns early on null.
			dataArray[i] = new ModuleProcessDefinitionDataDTO(array[i]);
		}

		return dataArray;
	}

}
