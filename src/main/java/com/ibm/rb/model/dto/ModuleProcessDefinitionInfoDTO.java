/*
 * Holds a module process definition summary, including its operations and user data sets, as
 * nullable fields that mirror brModuleProcessDefinitionInfo__100, and converts it in both
 * directions. initFrom copies the plain strings and turns the two struct arrays into DTO arrays
 * through ModuleProcessOperationDataDTO.createArray and UserDataSetDTO.createArray. copyTo
 * reverses this through their createStructArray helpers and writes only non-null fields.
 * createStruct and the static array helpers apply the same two methods to each element.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brModuleProcessDefinitionInfo__100;

public class ModuleProcessDefinitionInfoDTO extends AbstractDTO {

	// Structure Members

	public String identifier = null;

	public String moduleProcessDefinitionId = null;

	public String version = null;

	public String description = null;

	public ModuleProcessOperationDataDTO[] moduleProcessOperations = null;

	public UserDataSetDTO[] userDataSets = null;

	// Constructors

	public ModuleProcessDefinitionInfoDTO() {
		super();
	}

	public ModuleProcessDefinitionInfoDTO(brModuleProcessDefinitionInfo__100 struct) {
		super();
		// With a null struct, initFrom returns at once and every field stays null.
		initFrom(struct);
	}

	// methods

	/**
	 * @return the identifier
	 */
	public String getIdentifier() {
		return identifier;
	}

	public boolean hasIdentifier() {

		if (identifier != null) {
			return true;
		}

		return false;
	}

	public void clearIdentifier() {

		identifier = null;
	}

	/**
	 * @param identifier
	 *            the identifier to set
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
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
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	public boolean hasDescription() {

		if (description != null) {
			return true;
		}

		return false;
	}

	public void clearDescription() {

		description = null;
	}

	/**
	 * @param description
	 *            the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * @return the moduleProcessOperations
	 */
	public ModuleProcessOperationDataDTO[] getModuleProcessOperations() {
		return moduleProcessOperations;
	}

	public boolean hasModuleProcessOperations() {

		if (moduleProcessOperations != null) {
			return true;
		}

		return false;
	}

	public void clearModuleProcessOperations() {

		moduleProcessOperations = null;
	}

	/**
	 * @param moduleProcessOperations
	 *            the moduleProcessOperations to set
	 */
	public void setModuleProcessOperations(ModuleProcessOperationDataDTO[] moduleProcessOperations) {
		// Stores the caller's array itself, so later changes to its elements show through this
		// DTO.
		this.moduleProcessOperations = moduleProcessOperations;
	}

	/**
	 * @return the userDataSets
	 */
	public UserDataSetDTO[] getUserDataSets() {
		return userDataSets;
	}

	public boolean hasUserDataSets() {

		if (userDataSets != null) {
			return true;
		}

		return false;
	}

	public void clearUserDataSets() {

		userDataSets = null;
	}

	/**
	 * @param userDataSets
	 *            the userDataSets to set
	 */
	public void setUserDataSets(UserDataSetDTO[] userDataSets) {
		this.userDataSets = userDataSets;
	}

	// Struct

	public void copyTo(brModuleProcessDefinitionInfo__100 struct) {

		// A null field is skipped rather than written, so on a reused struct the old value stays.
		if (this.hasIdentifier()) {
			struct.identifier = this.getIdentifier();
		}

		if (this.hasModuleProcessDefinitionId()) {
			struct.moduleProcessDefinitionId = this.getModuleProcessDefinitionId();
		}

		if (this.hasVersion()) {
			struct.version = this.getVersion();
		}

		if (this.hasDescription()) {
			struct.description = this.getDescription();
		}

		if (this.hasModuleProcessOperations()) {
			// Each operation is converted to a new struct. The array must hold no null element,
			// because createStructArray calls createStruct on each one.
			struct.moduleProcessOperations = ModuleProcessOperationDataDTO.createStructArray(this.getModuleProcessOperations());
		}

		if (this.hasUserDataSets()) {
			struct.userDataSets = UserDataSetDTO.createStructArray(this.getUserDataSets());
		}

	}

	public void initFrom(brModuleProcessDefinitionInfo__100 struct) {

		if (struct == null) {
			return;
		}

		this.setIdentifier(struct.identifier);

		this.setModuleProcessDefinitionId(struct.moduleProcessDefinitionId);

		this.setVersion(struct.version);

		this.setDescription(struct.description);

		// A null struct array gives a null DTO array here, so hasModuleProcessOperations stays
		// false; an empty struct array gives an empty DTO array, which counts as set.
		this.setModuleProcessOperations(ModuleProcessOperationDataDTO.createArray(struct.moduleProcessOperations));

		this.setUserDataSets(UserDataSetDTO.createArray(struct.userDataSets));

	}

	public brModuleProcessDefinitionInfo__100 createStruct() {
		// Starts from a fresh struct, so unset fields keep whatever a new struct holds.
		brModuleProcessDefinitionInfo__100 struct = new brModuleProcessDefinitionInfo__100();
		this.copyTo(struct);
		return struct;
	}

	public static brModuleProcessDefinitionInfo__100[] createStructArray(ModuleProcessDefinitionInfoDTO[] dataArray) {
		// dataArray and each of its elements must be non-null; length and order are kept.
		brModuleProcessDefinitionInfo__100[] array = new brModuleProcessDefinitionInfo__100[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	public static ModuleProcessDefinitionInfoDTO[] createArray(brModuleProcessDefinitionInfo__100[] array) {

		// Null in gives null out, and each null element later becomes a DTO with every field null.
		if (array == null) {
			return null;
		}

		ModuleProcessDefinitionInfoDTO[] dataArray = new ModuleProcessDefinitionInfoDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			dataArray[i] = new ModuleProcessDefinitionInfoDTO(array[i]);
		}

		return dataArray;
	}

}
