package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brProcessDefinitionInfo_struct;

/**
 * Process Definition Information model class.
 *
 */
public class ProcessDefinitionInfoDTO extends AbstractDTO {

	//Process definition key
	public String identifier = null;

	//Process definition ID
	public String processDefinitionId = null;

	//Process definition version
	public String version = null;

	//Process definition name
	public String processDefinitionName = null;

	//Process definition type
	public String pdType = null;

	//Process description
	public String description = null;

	//Department of process
	public ObjectIdentifierDTO department = null;

	//Default logical recipe identifier.
	public String defaultLogicalRecipeId = null;

	//Default logical recipe version.
	public String defaultLogicalRecipeVersion = null;

	//Default logical recipe.
	public ObjectIdentifierDTO defaultLogicalRecipe = null;

	//Logical recipes by technology.
	public LogicalRecipeDataByTechnologyDTO[] logicalRecipesByTechnology = null;

	//Logical recipes by product group.
	public LogicalRecipeDataByProductGroupDTO[] logicalRecipesByProductGroup = null;

	//Logical recipes.
	public LogicalRecipeDataDTO[] logicalRecipes = null;

	//Specific equipments.
	public SpecificEquipmentDataDTO[] specificEquipments = null;

	//Equipments.
	public ObjectIdentifierDTO[] equipments = null;

	//Standard process time.
	public double standardProcessTime = Double.NaN;

	//Standard wait time.
	public double standardWaitTime = Double.NaN;

	//Standard WPH.
	public int standardWPH = Integer.MIN_VALUE;

	// Parts data
	public ObjectIdentifierDTO[] parts = null;

	//User data set.
	//This structure represents a data key and data value.
	public UserDataSetDTO[] userDataSets = null;

	/**
	 * Constructs {@code ProcessDefinitionInfoDTO} class with default values.
	 */
	public ProcessDefinitionInfoDTO() {
		// Reference fields start null, the two times start at NaN and standardWPH starts at
		// Integer.MIN_VALUE. Throughout this class these values mean absent.
		super();
	}

	/**
	 * Constructs {@code ProcessDefinitionInfoDTO} with {@code brProcessDefinitionInfo_struct}.
	 *
	 * @param struct
	 *     brProcessDefinitionInfo_struct struct
	 */
	public ProcessDefinitionInfoDTO (
		brProcessDefinitionInfo_struct struct)
	{
		// A null struct leaves the object all-absent, the same as the no-argument constructor.
		initFrom(struct);
	}

	/**
	 * Returns the value of Identifier in this object, or {@code null} if no value is present.
	 * @return the Identifier.
	 */
	public String getIdentifier() {
		return identifier;
	}

	/**
	 * Checks if Identifier is present.
	 *
	 * @return true if Identifier is present.
	 */
	public boolean hasIdentifier() {
		// Presence is only a null test, so an empty string is present and is copied by copyTo.
		if (identifier != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears Identifier.
	 */
	public void clearIdentifier() {
		identifier = null;
	}

	/**
	 * Sets the value of Identifier.
	 *
	 * @param identifier
	 *     the Identifier.
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Returns the value of ProcessDefinitionId in this object, or {@code null} if no value is present.
	 * @return the ProcessDefinitionId.
	 */
	public String getProcessDefinitionId() {
		return processDefinitionId;
	}

	/**
	 * Checks if ProcessDefinitionId is present.
	 *
	 * @return true if ProcessDefinitionId is present.
	 */
	public boolean hasProcessDefinitionId() {
		if (processDefinitionId != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears ProcessDefinitionId.
	 */
	public void clearProcessDefinitionId() {
		processDefinitionId = null;
	}

	/**
	 * Sets the value of ProcessDefinitionId.
	 *
	 * @param processDefinitionId
	 *     the ProcessDefinitionId.
	 */
	public void setProcessDefinitionId(String processDefinitionId) {
		this.processDefinitionId = processDefinitionId;
	}

	/**
	 * Returns the value of Version in this object, or {@code null} if no value is present.
	 * @return the Version.
	 */
	public String getVersion() {
		return version;
	}

	/**
	 * Checks if Version is present.
	 *
	 * @return true if Version is present.
	 */
	public boolean hasVersion() {
		if (version != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears Version.
	 */
	public void clearVersion() {
		version = null;
	}

	/**
	 * Sets the value of Version.
	 *
	 * @param version
	 *     the Version.
	 */
	public void setVersion(String version) {
		this.version = version;
	}

	/**
	 * Returns the value of ProcessDefinitionName in this object, or {@code null} if no value is present.
	 * @return the ProcessDefinitionName.
	 */
	public String getProcessDefinitionName() {
		return processDefinitionName;
	}

	/**
	 * Checks if ProcessDefinitionName is present.
	 *
	 * @return true if ProcessDefinitionName is present.
	 */
	public boolean hasProcessDefinitionName() {
		if (processDefinitionName != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears ProcessDefinitionName.
	 */
	public void clearProcessDefinitionName() {
		processDefinitionName = null;
	}

	/**
	 * Sets the value of ProcessDefinitionName.
	 *
	 * @param processDefinitionName
	 *     the ProcessDefinitionName.
	 */
	public void setProcessDefinitionName(String processDefinitionName) {
		this.processDefinitionName = processDefinitionName;
	}

	/**
	 * Returns the value of PDType in this object, or {@code null} if no value is present.
	 * @return the PDType.
	 */
	public String getPdType() {
		return pdType;
	}

	/**
	 * Checks if PDType is present.
	 *
	 * @return true if PDType is present.
	 */
	public boolean hasPdType() {
		if (pdType != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears PDType.
	 */
	public void clearPdType() {
		pdType = null;
	}

	/**
	 * Sets the value of PDType.
	 *
	 * @param pdType
	 *     the PDType.
	 */
	public void setPdType(String pdType) {
		this.pdType = pdType;
	}

	/**
	 * Returns the value of Description in this object, or {@code null} if no value is present.
	 * @return the Description.
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Checks if Description is present.
	 *
	 * @return true if Description is present.
	 */
	public boolean hasDescription() {
		if (description != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears Description.
	 */
	public void clearDescription() {
		description = null;
	}

	/**
	 * Sets the value of Description.
	 *
	 * @param description
	 *     the Description.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Returns the value of Department in this object, or {@code null} if no value is present.
	 * @return the Department.
	 */
	public ObjectIdentifierDTO getDepartment() {
		return department;
	}

	/**
	 * Checks if Department is present.
	 *
	 * @return true if Department is present.
	 */
	public boolean hasDepartment() {
		// An ObjectIdentifierDTO counts as present whatever it holds; only a null reference is
		// absent.
		if (department != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears Department.
	 */
	public void clearDepartment() {
		department = null;
	}

	/**
	 * Sets the value of Department.
	 *
	 * @param department
	 *     the Department.
	 */
	public void setDepartment(ObjectIdentifierDTO department) {
		this.department = department;
	}

	/**
	 * Returns the value of DefaultLogicalRecipeId in this object, or {@code null} if no value is present.
	 * @return the DefaultLogicalRecipeId.
	 */
	public String getDefaultLogicalRecipeId() {
		return defaultLogicalRecipeId;
	}

	/**
	 * Checks if DefaultLogicalRecipeId is present.
	 *
	 * @return true if DefaultLogicalRecipeId is present.
	 */
	public boolean hasDefaultLogicalRecipeId() {
		if (defaultLogicalRecipeId != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears DefaultLogicalRecipeId.
	 */
	public void clearDefaultLogicalRecipeId() {
		defaultLogicalRecipeId = null;
	}

	/**
	 * Sets the value of DefaultLogicalRecipeId.
	 *
	 * @param defaultLogicalRecipeId
	 *     Default logical recipe identifier.
	 */
	public void setDefaultLogicalRecipeId(String defaultLogicalRecipeId) {
		this.defaultLogicalRecipeId = defaultLogicalRecipeId;
	}

	/**
	 * Returns the value of DefaultLogicalRecipeVersion in this object, or {@code null} if no value is present.
	 * @return the DefaultLogicalRecipeVersion.
	 */
	public String getDefaultLogicalRecipeVersion() {
		return defaultLogicalRecipeVersion;
	}

	/**
	 * Checks if DefaultLogicalRecipeVersion is present.
	 *
	 * @return true if DefaultLogicalRecipeVersion is present.
	 */
	public boolean hasDefaultLogicalRecipeVersion() {
		if (defaultLogicalRecipeVersion != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears DefaultLogicalRecipeVersion.
	 */
	public void clearDefaultLogicalRecipeVersion() {
		defaultLogicalRecipeVersion = null;
	}

	/**
	 * Sets the value of DefaultLogicalRecipeVersion.
	 *
	 * @param defaultLogicalRecipeVersion
	 *     Default logical recipe version.
	 */
	public void setDefaultLogicalRecipeVersion(String defaultLogicalRecipeVersion) {
		this.defaultLogicalRecipeVersion = defaultLogicalRecipeVersion;
	}

	/**
	 * Returns the value of DefaultLogicalRecipe in this object, or {@code null} if no value is present.
	 * @return the DefaultLogicalRecipe.
	 */
	public ObjectIdentifierDTO getDefaultLogicalRecipe() {
		return defaultLogicalRecipe;
	}

	/**
	 * Checks if DefaultLogicalRecipe is present.
	 *
	 * @return true if DefaultLogicalRecipe is present.
	 */
	public boolean hasDefaultLogicalRecipe() {
		if (defaultLogicalRecipe != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears DefaultLogicalRecipe.
	 */
	public void clearDefaultLogicalRecipe() {
		defaultLogicalRecipe = null;
	}

	/**
	 * Sets the value of DefaultLogicalRecipe.
	 *
	 * @param defaultLogicalRecipe
	 *     Default logical recipe.
	 */
	public void setDefaultLogicalRecipe(ObjectIdentifierDTO defaultLogicalRecipe) {
		this.defaultLogicalRecipe = defaultLogicalRecipe;
	}

	/**
	 * Returns the value of LogicalRecipesByTechnology in this object, or {@code null} if no value is present.
	 * @return the LogicalRecipesByTechnology.
	 */
	public LogicalRecipeDataByTechnologyDTO[] getLogicalRecipesByTechnology() {
		return logicalRecipesByTechnology;
	}

	/**
	 * Checks if LogicalRecipesByTechnology is present.
	 *
	 * @return true if LogicalRecipesByTechnology is present.
	 */
	public boolean hasLogicalRecipesByTechnology() {
		if (logicalRecipesByTechnology != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears LogicalRecipesByTechnology.
	 */
	public void clearLogicalRecipesByTechnology() {
		logicalRecipesByTechnology = null;
	}

	/**
	 * Sets the value of LogicalRecipesByTechnology.
	 *
	 * @param logicalRecipesByTechnology
	 *     Logical recipes by technology.
	 */
	public void setLogicalRecipesByTechnology(
		LogicalRecipeDataByTechnologyDTO[] logicalRecipesByTechnology)
	{
		this.logicalRecipesByTechnology = logicalRecipesByTechnology;
	}

	/**
	 * Returns the value of LogicalRecipesByProductGroup in this object, or {@code null} if no value is present.
	 * @return the LogicalRecipesByProductGroup.
	 */
	public LogicalRecipeDataByProductGroupDTO[] getLogicalRecipesByProductGroup() {
		return logicalRecipesByProductGroup;
	}

	/**
	 * Checks if LogicalRecipesByProductGroup is present.
	 *
	 * @return true if LogicalRecipesByProductGroup is present.
	 */
	public boolean hasLogicalRecipesByProductGroup() {
		if (logicalRecipesByProductGroup != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears LogicalRecipesByProductGroup.
	 */
	public void clearLogicalRecipesByProductGroup() {
		logicalRecipesByProductGroup = null;
	}

	/**
	 * Sets the value of LogicalRecipesByProductGroup.
	 *
	 * @param logicalRecipesByProductGroup
	 *     Logical recipes by product group.
	 */
	public void setLogicalRecipesByProductGroup(
		LogicalRecipeDataByProductGroupDTO[] logicalRecipesByProductGroup)
	{
		this.logicalRecipesByProductGroup = logicalRecipesByProductGroup;
	}

	/**
	 * Returns the value of LogicalRecipes in this object, or {@code null} if no value is present.
	 * @return the LogicalRecipes.
	 */
	public LogicalRecipeDataDTO[] getLogicalRecipes() {
		return logicalRecipes;
	}

	/**
	 * Checks if LogicalRecipes is present.
	 *
	 * @return true if LogicalRecipes is present.
	 */
	public boolean hasLogicalRecipes() {
		if (logicalRecipes != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears LogicalRecipes.
	 */
	public void clearLogicalRecipes() {
		logicalRecipes = null;
	}

	/**
	 * Sets the value of LogicalRecipes.
	 *
	 * @param logicalRecipes
	 *     Logical recipes.
	 */
	public void setLogicalRecipes(LogicalRecipeDataDTO[] logicalRecipes) {
		this.logicalRecipes = logicalRecipes;
	}

	/**
	 * Returns the value of SpecificEquipments in this object, or {@code null} if no value is present.
	 * @return the SpecificEquipments.
	 */
	public SpecificEquipmentDataDTO[] getSpecificEquipments() {
		return specificEquipments;
	}

	/**
	 * Checks if SpecificEquipments is present.
	 *
	 * @return true if SpecificEquipments is present.
	 */
	public boolean hasSpecificEquipments() {
		if (specificEquipments != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears SpecificEquipments.
	 */
	public void clearSpecificEquipments() {
		specificEquipments = null;
	}

	/**
	 * Sets the value of SpecificEquipments.
	 *
	 * @param specificEquipments
	 *     Specific equipments.
	 */
	public void setSpecificEquipments(SpecificEquipmentDataDTO[] specificEquipments) {
		this.specificEquipments = specificEquipments;
	}

	/**
	 * Returns the value of Equipments in this object, or {@code null} if no value is present.
	 * @return the Equipments.
	 */
	public ObjectIdentifierDTO[] getEquipments() {
		return equipments;
	}

	/**
	 * Checks if Equipments is present.
	 *
	 * @return true if Equipments is present.
	 */
	public boolean hasEquipments() {
		if (equipments != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears Equipments.
	 */
	public void clearEquipments() {
		equipments = null;
	}

	/**
	 * Sets the value of Equipments.
	 *
	 * @param equipments
	 *     Equipments.
	 */
	public void setEquipments(ObjectIdentifierDTO[] equipments) {
		// Setters store the caller's array itself, so later changes to its elements are visible
		// here and in copyTo.
		this.equipments = equipments;
	}

	/**
	 * Returns the value of StandardProcessTime in this object, or NaN if no value is present.
	 * @return the StandardProcessTime.
	 */
	public double getStandardProcessTime() {
		return standardProcessTime;
	}

	/**
	 * Checks if StandardProcessTime is present.
	 *
	 * @return true if StandardProcessTime is present.
	 */
	public boolean hasStandardProcessTime() {
		// NaN never equals itself, so presence has to use Double.isNaN. A != comparison against
		// Double.NaN would always report present.
		return !Double.isNaN(standardProcessTime);
	}

	/**
	 * Clears StandardProcessTime.
	 */
	public void clearStandardProcessTime() {
		// Clearing sets NaN rather than zero, since 0.0 is an ordinary present time.
		standardProcessTime = Double.NaN;
	}

	/**
	 * Sets the value of StandardProcessTime.
	 *
	 * @param standardProcessTime
	 *     the StandardProcessTime.
	 */
	public void setStandardProcessTime(double standardProcessTime) {
		// Passing NaN has the same effect as clearing. Infinities and negative values count as
		// present.
		this.standardProcessTime = standardProcessTime;
	}

	/**
	 * Returns the value of StandardWaitTime in this object, or NaN if no value is present.
	 * @return the StandardWaitTime.
	 */
	public double getStandardWaitTime() {
		return standardWaitTime;
	}

	/**
	 * Checks if StandardWaitTime is present.
	 *
	 * @return true if StandardWaitTime is present.
	 */
	public boolean hasStandardWaitTime() {
		return !Double.isNaN(standardWaitTime);
	}

	/**
	 * Clears StandardWaitTime.
	 */
	public void clearStandardWaitTime() {
		standardWaitTime = Double.NaN;
	}

	/**
	 * Sets the value of StandardWaitTime.
	 *
	 * @param standardWaitTime
	 *     the StandardWaitTime.
	 */
	public void setStandardWaitTime(double standardWaitTime) {
		this.standardWaitTime = standardWaitTime;
	}

	/**
	 * Returns the value of StandardWPH in this object, or {@code Integer.MIN_VALUE} if no value is present.
	 * @return the StandardWPH.
	 */
	public int getStandardWPH() {
		return standardWPH;
	}

	/**
	 * Checks if StandardWPH is present.
	 *
	 * @return true if StandardWPH is present.
	 */
	public boolean hasStandardWPH() {
		// Integer.MIN_VALUE is the absent marker, so a real WPH of Integer.MIN_VALUE reads as
		// absent. Zero counts as present.
		if (standardWPH != Integer.MIN_VALUE) {
			return true;
		}
		return false;
	}

	/**
	 * Clears StandardWPH.
	 */
	public void clearStandardWPH() {
		// Clearing restores the marker rather than zero.
		standardWPH = Integer.MIN_VALUE;
	}

	/**
	 * Sets the value of StandardWPH.
	 *
	 * @param standardWPH
	 *     the StandardWPH.
	 */
	public void setStandardWPH(int standardWPH) {
		this.standardWPH = standardWPH;
	}

	/**
	 * Returns the value of Parts in this object, or {@code null} if no value is present.
	 * @return the Parts.
	 */
	public ObjectIdentifierDTO[] getParts() {
		return parts;
	}

	/**
	 * Checks if Parts is present.
	 *
	 * @return true if Parts is present.
	 */
	public boolean hasParts() {
		if (parts != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears Parts.
	 */
	public void clearParts() {
		parts = null;
	}

	/**
	 * Sets the value of Parts.
	 *
	 * @param parts
	 *     Parts data.
	 */
	public void setParts(ObjectIdentifierDTO[] parts) {
		this.parts = parts;
	}

	/**
	 * Returns the value of UserDataSets in this object, or {@code null} if no value is present.
	 * @return the UserDataSets.
	 */
	public UserDataSetDTO[] getUserDataSets() {
		return userDataSets;
	}

	/**
	 * Checks if UserDataSets is present.
	 *
	 * @return true if UserDataSets is present.
	 */
	public boolean hasUserDataSets() {
		if (userDataSets != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears UserDataSets.
	 */
	public void clearUserDataSets() {
		userDataSets = null;
	}

	/**
	 * Sets the value of UserDataSets.
	 *
	 * @param userDataSets
	 *     User data set. This structure represents a data key and data value.
	 */
	public void setUserDataSets(UserDataSetDTO[] userDataSets) {
		this.userDataSets = userDataSets;
	}

	/**
	 * Copies data from class fields of {@code ProcessDefinitionInfoDTO} to {@code brProcessDefinitionInfo_struct}.
	 *
	 * @param struct
	 *     {@code brProcessDefinitionInfo_struct} on which data is copied
	 */
	public void copyTo(brProcessDefinitionInfo_struct struct)
	{
		// Only present fields are written. Absent ones leave the struct's existing values, so
		// copying onto a filled struct merges the two rather than replacing it.
		if (hasIdentifier()) {
			struct.identifier = getIdentifier();
		}
		if (hasProcessDefinitionId()) {
			struct.processDefinitionId = getProcessDefinitionId();
		}
		if (hasVersion()) {
			struct.version = getVersion();
		}
		if (hasProcessDefinitionName()) {
			struct.processDefinitionName = getProcessDefinitionName();
		}
		if (hasPdType()) {
			struct.pdType = getPdType();
		}
		if (hasDescription()) {
			struct.description = getDescription();
		}
		if (hasDepartment()) {
			// Presence is a null test only, so a department read back through initFrom is always
			// written here.
			struct.department = getDepartment().createStruct();
		}
		if (hasDefaultLogicalRecipeId()) {
			struct.defaultLogicalRecipeId = getDefaultLogicalRecipeId();
		}
		if (hasDefaultLogicalRecipeVersion()) {
			struct.defaultLogicalRecipeVersion = getDefaultLogicalRecipeVersion();
		}
		if (hasDefaultLogicalRecipe()) {
			struct.defaultLogicalRecipe = getDefaultLogicalRecipe().createStruct();
		}
		if (hasLogicalRecipesByTechnology()) {
			// Array presence checks only the reference, so an empty array is still converted and
			// written.
			struct.logicalRecipesByTechnology =
				LogicalRecipeDataByTechnologyDTO.createStructArray(getLogicalRecipesByTechnology());
		}
		if (hasLogicalRecipesByProductGroup()) {
			struct.logicalRecipesByProductGroup =
				LogicalRecipeDataByProductGroupDTO.createStructArray(getLogicalRecipesByProductGroup());
		}
		if (hasLogicalRecipes()) {
			struct.logicalRecipes = LogicalRecipeDataDTO.createStructArray(getLogicalRecipes());
		}
		if (hasSpecificEquipments()) {
			struct.specificEquipments = SpecificEquipmentDataDTO.createStructArray(getSpecificEquipments());
		}
		if (hasEquipments()) {
			struct.equipments = ObjectIdentifierDTO.createStructArray(getEquipments());
		}
		// A NaN time is skipped, while every other double, including zero, is written.
		if (hasStandardProcessTime()) {
			struct.standardProcessTime = getStandardProcessTime();
		}
		if (hasStandardWaitTime()) {
			struct.standardWaitTime = getStandardWaitTime();
		}
		if (hasStandardWPH()) {
			struct.standardWPH = getStandardWPH();
		}
		if (hasParts()) {
			struct.parts = ObjectIdentifierDTO.createStructArray(getParts());
		}
		if (hasUserDataSets()) {
			struct.userDataSets = UserDataSetDTO.createStructArray(getUserDataSets());
		}
	}

	/**
	 * Copies data from {@code brProcessDefinitionInfo_struct} to {@code ProcessDefinitionInfoDTO}.
	 *
	 * @param struct
	 *     {@code brProcessDefinitionInfo_struct} from which data is copied
	 */
	public void initFrom(brProcessDefinitionInfo_struct struct)
	{
		// A null struct is ignored and every field keeps its current value.
		if (struct == null) {
			return;
		}
		// Every field is assigned unconditionally, so a null in the struct clears the matching
		// field here.
		setIdentifier(struct.identifier);
		setProcessDefinitionId(struct.processDefinitionId);
		setVersion(struct.version);
		setProcessDefinitionName(struct.processDefinitionName);
		setPdType(struct.pdType);
		setDescription(struct.description);
		// The constructor result is never null. After initFrom, hasDepartment() and
		// hasDefaultLogicalRecipe() are true even when the struct's own fields are null, and
		// copyTo will then write both.
		setDepartment(new ObjectIdentifierDTO(struct.department));
		setDefaultLogicalRecipeId(struct.defaultLogicalRecipeId);
		setDefaultLogicalRecipeVersion(struct.defaultLogicalRecipeVersion);
		setDefaultLogicalRecipe(new ObjectIdentifierDTO(struct.defaultLogicalRecipe));
		setLogicalRecipesByTechnology(
			LogicalRecipeDataByTechnologyDTO.createArray(struct.logicalRecipesByTechnology));
		setLogicalRecipesByProductGroup(
			LogicalRecipeDataByProductGroupDTO.createArray(struct.logicalRecipesByProductGroup));
		setLogicalRecipes(LogicalRecipeDataDTO.createArray(struct.logicalRecipes));
		setSpecificEquipments(SpecificEquipmentDataDTO.createArray(struct.specificEquipments));
		setEquipments(ObjectIdentifierDTO.createArray(struct.equipments));
		// A NaN in the struct becomes absent here, and no other value is treated as missing.
		setStandardProcessTime(struct.standardProcessTime);
		setStandardWaitTime(struct.standardWaitTime);
		// A struct value of Integer.MIN_VALUE becomes absent here.
		setStandardWPH(struct.standardWPH);
		setParts(ObjectIdentifierDTO.createArray(struct.parts));
		setUserDataSets(UserDataSetDTO.createArray(struct.userDataSets));
	}

	/**
	 * Creates a new instance of {@code brProcessDefinitionInfo_struct} for this object.
	 *
	 * @return
	 *     new instance of {@code brProcessDefinitionInfo_struct}
	 */
	public brProcessDefinitionInfo_struct createStruct()
	{
		brProcessDefinitionInfo_struct struct = new brProcessDefinitionInfo_struct();
		// Fields absent in this object keep the new struct's own initial values.
		copyTo(struct);
		return struct;
	}

	/**
	 * Creates an array of {@code brProcessDefinitionInfo_struct} containing data of {@code ProcessDefinitionInfoDTO} array.
	 *
	 * @param dataArray
	 *     {@code ProcessDefinitionInfoDTO} array from which data is copied
	 * @return
	 *     array of {@code brProcessDefinitionInfo_struct}
	 */
	public static brProcessDefinitionInfo_struct [] createStructArray(ProcessDefinitionInfoDTO [] dataArray)
	{
		// dataArray must not be null and must hold no null element; either one throws
		// NullPointerException. An empty input gives an empty array of the same length.
		brProcessDefinitionInfo_struct [] array =
			new brProcessDefinitionInfo_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	/**
	 * Creates an array of {@code ProcessDefinitionInfoDTO} containing data of {@code brProcessDefinitionInfo_struct} array.
	 *
	 * @param array
	 *     {@code brProcessDefinitionInfo_struct} array from which data is copied
	 * @return
	 *     array of {@code ProcessDefinitionInfoDTO}
	 */
	public static ProcessDefinitionInfoDTO [] createArray(brProcessDefinitionInfo_struct [] array) {
		// A null array stays null rather than becoming empty, so callers can tell absence from an
		// empty list.
		if (array == null) {
			return null;
		}
		ProcessDefinitionInfoDTO [] dataArray = new ProcessDefinitionInfoDTO[array.length];

		for (int i = 0; i < dataArray.length; i++) {
			// A null element becomes an all-absent DTO rather than a null entry, because initFrom
			// returns early on null.
			dataArray[i] = new ProcessDefinitionInfoDTO(array[i]);
		}
		return dataArray;
	}
}
