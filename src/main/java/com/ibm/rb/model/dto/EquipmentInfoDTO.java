/*
 * Holds one equipment record as a mutable transfer object and converts it to and from the
 * brEquipmentInfo__100 struct. Every value has an "unset" marker: null for reference fields,
 * Integer.MIN_VALUE for int counts and limits, and -1 for flags that otherwise hold 1 or 0. Each
 * value has a get, has, clear and set method, and the conversion code relies on the has methods to
 * tell set values from unset ones. initFrom, reached through the struct constructor or
 * createArray, fills the object from a struct, while copyTo, createStruct and createStructArray
 * write set values back. Nested values are converted by the matching DTO classes' createStruct,
 * createStructArray and createArray methods.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brEquipmentInfo__100;
import com.ibm.siview.sm.objectIdentifier_struct;

public class EquipmentInfoDTO extends AbstractDTO {

	/**
	 * Reference fields treat null as unset: the matching has method tests for null, clear stores
	 * null, and copyTo skips the field, so the struct keeps whatever it already held there.
	 */
	public String identifier = null;

	public String equipmentId = null;

	public String description = null;

	public ObjectIdentifierDTO equipmentOwner = null;

	/**
	 * The array is kept by reference, not copied, by the setter and by initFrom, so later changes
	 * to the caller's or the struct's array show up here, and copyTo hands this same array to the
	 * target struct.
	 */
	public String[] processResourceNames = null;

	public PortResourceDTO[] portResources = null;

	public BufferResourceDataDTO[] bufferResources = null;

	public PortGroupDTO[] portGroups = null;

	public String[] reticlePodPorts = null;

	/**
	 * Int fields treat Integer.MIN_VALUE as unset, so a real value of Integer.MIN_VALUE cannot be
	 * stored: setMaxReticleCapacity(Integer.MIN_VALUE) makes hasMaxReticleCapacity() return false
	 * and copyTo skip the field.
	 */
	public int maxReticleCapacity = Integer.MIN_VALUE;

	/**
	 * Flags are tri-state ints: -1 unset, 1 true, 0 false when written through the setter. Because
	 * the field is public it can also be assigned directly; a stored 2 would make the has method
	 * return true but the get method return false.
	 */
	public int takeOutInTransferFlag = -1;

	public int batchInNotificationRequiredFlag = -1;

	public int eqpToEqpTransferFlag = -1;

	public int reticleRequiredFlag = -1;

	public int fixtureRequiredFlag = -1;

	public int carrierChangeRequiredFlag = -1;

	public int carrierIdReadableFlag = -1;

	public int waferMapCheckableFlag = -1;

	public int waferIdReadableFlag = -1;

	public int emptyCarrierEarlyOutFlag = -1;

	public String equipmentCategoryId = null;

	public String multipleRecipeCapability = null;

	public ObjectIdentifierDTO equipmentType = null;

	public String[] onlineModes = null;

	public String[] specialEquipmentControls = null;

	public int recipeBodyManageFlag = -1;

	public RecipeParameterDataDTO[] equipmentParameters = null;

	/**
	 * Converted element by element with EffectiveControlDataDTO in both initFrom and copyTo.
	 */
	public EffectiveControlDataDTO[] whatNextControls = null;

	/**
	 * Only the setter or a direct assignment writes this field: initFrom never touches it, so on
	 * an existing object it keeps its earlier value, and copyTo never passes it to the struct.
	 */
	public EffectiveControlDataDTO[] whereNextControls = null;

	public int processBatchAvailableFlag = -1;

	public String processBatchUnit = null;

	/**
	 * Minimum and maximum batch sizes are stored independently; nothing here checks that the
	 * minimum does not exceed the maximum.
	 */
	public int minimumProcessBatchSize = Integer.MIN_VALUE;

	public int maximumProcessBatchSize = Integer.MIN_VALUE;

	public int minimumWaferCount = Integer.MIN_VALUE;

	/**
	 * initFrom fills this from the stocker identifiers inside the struct's stocker entries, but
	 * copyTo never writes it back, so a struct built from this object carries no stocker data from
	 * here.
	 */
	public ObjectIdentifierDTO[] stockers = null;

	public String cellControllerNode = null;

	public String supplierName = null;

	public String modelNumber = null;

	public String serialNumber = null;

	public int monitorCreationFlag = -1;

	public ControlLotBankDataDTO[] controlLotBanks = null;

	public DocumentDataDTO[] operationProcedures = null;

	public int maximumRunWafers = Integer.MIN_VALUE;

	public int maximumRunTime = Integer.MIN_VALUE;

	public int maximumStartCount = Integer.MIN_VALUE;

	public int pmIntervalTime = Integer.MIN_VALUE;

	public int standardWPH = Integer.MIN_VALUE;

	public ObjectIdentifierDTO rawEquipmentStateSetId = null;

	public ObjectIdentifierDTO initialEquipmentStateCode = null;

	public UserDataSetDTO[] userDataSets = null;

	/**
	 * Leaves every field at its unset marker, so createStruct on a fresh object writes nothing
	 * into the new struct.
	 */
	public EquipmentInfoDTO() {

	}

	/**
	 * Delegates to initFrom; a null s returns from initFrom at once and leaves this object fully
	 * unset, which is what createArray produces for null elements.
	 */
	public EquipmentInfoDTO(brEquipmentInfo__100 s) {

		initFrom(s);

	}

	public String getIdentifier() {
		return this.identifier;
	}

	/**
	 * Pattern shared by every reference field: true exactly when the field is not null, so an
	 * empty string or empty array still counts as set.
	 */
	public boolean hasIdentifier() {

		if (identifier != null) {
			return true;
		}

		return false;
	}

	/**
	 * Clearing makes copyTo skip the field rather than write null into the struct.
	 */
	public void clearIdentifier() {
		this.identifier = null;
	}

	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getEquipmentId() {
		return this.equipmentId;
	}

	public boolean hasEquipmentId() {

		if (equipmentId != null) {
			return true;
		}

		return false;
	}

	public void clearEquipmentId() {
		this.equipmentId = null;
	}

	public void setEquipmentId(String equipmentId) {
		this.equipmentId = equipmentId;
	}

	public String getDescription() {
		return this.description;
	}

	public boolean hasDescription() {

		if (description != null) {
			return true;
		}

		return false;
	}

	public void clearDescription() {
		this.description = null;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public ObjectIdentifierDTO getEquipmentOwner() {
		return this.equipmentOwner;
	}

	public boolean hasEquipmentOwner() {

		if (equipmentOwner != null) {
			return true;
		}

		return false;
	}

	public void clearEquipmentOwner() {
		this.equipmentOwner = null;
	}

	/**
	 * The caller's ObjectIdentifierDTO instance is stored as is; copyTo converts it with
	 * createStruct only when the struct is built.
	 */
	public void setEquipmentOwner(ObjectIdentifierDTO equipmentOwner) {
		this.equipmentOwner = equipmentOwner;
	}

	public String[] getProcessResourceNames() {
		return this.processResourceNames;
	}

	public boolean hasProcessResourceNames() {

		if (processResourceNames != null) {
			return true;
		}

		return false;
	}

	public void clearProcessResourceNames() {
		this.processResourceNames = null;
	}

	public void setProcessResourceNames(String[] processResourceNames) {
		this.processResourceNames = processResourceNames;
	}

	/**
	 * Returns the stored array itself, so writing into it changes this object's contents.
	 */
	public PortResourceDTO[] getPortResources() {
		return this.portResources;
	}

	public boolean hasPortResources() {

		if (portResources != null) {
			return true;
		}

		return false;
	}

	public void clearPortResources() {
		this.portResources = null;
	}

	public void setPortResources(PortResourceDTO[] portResources) {
		this.portResources = portResources;
	}

	public BufferResourceDataDTO[] getBufferResources() {
		return this.bufferResources;
	}

	public boolean hasBufferResources() {

		if (bufferResources != null) {
			return true;
		}

		return false;
	}

	public void clearBufferResources() {
		this.bufferResources = null;
	}

	public void setBufferResources(BufferResourceDataDTO[] bufferResources) {
		this.bufferResources = bufferResources;
	}

	public PortGroupDTO[] getPortGroups() {
		return this.portGroups;
	}

	public boolean hasPortGroups() {

		if (portGroups != null) {
			return true;
		}

		return false;
	}

	public void clearPortGroups() {
		this.portGroups = null;
	}

	public void setPortGroups(PortGroupDTO[] portGroups) {
		this.portGroups = portGroups;
	}

	public String[] getReticlePodPorts() {
		return this.reticlePodPorts;
	}

	public boolean hasReticlePodPorts() {

		if (reticlePodPorts != null) {
			return true;
		}

		return false;
	}

	public void clearReticlePodPorts() {
		this.reticlePodPorts = null;
	}

	public void setReticlePodPorts(String[] reticlePodPorts) {
		this.reticlePodPorts = reticlePodPorts;
	}

	public int getMaxReticleCapacity() {
		return this.maxReticleCapacity;
	}

	/**
	 * Compares against the Integer.MIN_VALUE marker; zero and negative values other than
	 * Integer.MIN_VALUE count as set, for example 0 returns true.
	 */
	public boolean hasMaxReticleCapacity() {

		if (maxReticleCapacity != Integer.MIN_VALUE) {
			return true;
		}

		return false;
	}

	public void clearMaxReticleCapacity() {
		this.maxReticleCapacity = Integer.MIN_VALUE;
	}

	public void setMaxReticleCapacity(int maxReticleCapacity) {
		this.maxReticleCapacity = maxReticleCapacity;
	}

	/**
	 * Returns true only when the field holds 1, so an unset flag (-1) and a false flag (0) both
	 * give false; call hasTakeOutInTransferFlag first when the difference matters.
	 */
	public boolean getTakeOutInTransferFlag() {
		if (takeOutInTransferFlag == 1)
			return true;
		return false;
	}

	/**
	 * True for any value except -1, which after a setter call means 0 or 1.
	 */
	public boolean hasTakeOutInTransferFlag() {

		if (takeOutInTransferFlag != -1)
			return true;
		return false;

	}

	public void clearTakeOutInTransferFlag() {
		this.takeOutInTransferFlag = -1;
	}

	/**
	 * Maps true to 1 and false to 0; the setter can never produce -1, so
	 * clearTakeOutInTransferFlag is the only method that returns the flag to unset.
	 */
	public void setTakeOutInTransferFlag(boolean takeOutInTransferFlag) {
		this.takeOutInTransferFlag = takeOutInTransferFlag ? 1 : 0;
	}

	/**
	 * Same tri-state encoding as the other flags: an unset flag reads as false here.
	 */
	public boolean getBatchInNotificationRequiredFlag() {
		if (batchInNotificationRequiredFlag == 1)
			return true;
		return false;
	}

	public boolean hasBatchInNotificationRequiredFlag() {

		if (batchInNotificationRequiredFlag != -1)
			return true;
		return false;

	}

	public void clearBatchInNotificationRequiredFlag() {
		this.batchInNotificationRequiredFlag = -1;
	}

	/**
	 * Stores 1 or 0; the flag then counts as set even when false is passed.
	 */
	public void setBatchInNotificationRequiredFlag(
			boolean batchInNotificationRequiredFlag) {
		this.batchInNotificationRequiredFlag = batchInNotificationRequiredFlag ? 1
				: 0;
	}

	public boolean getEqpToEqpTransferFlag() {
		if (eqpToEqpTransferFlag == 1)
			return true;
		return false;
	}

	public boolean hasEqpToEqpTransferFlag() {

		if (eqpToEqpTransferFlag != -1)
			return true;
		return false;

	}

	public void clearEqpToEqpTransferFlag() {
		this.eqpToEqpTransferFlag = -1;
	}

	public void setEqpToEqpTransferFlag(boolean eqpToEqpTransferFlag) {
		this.eqpToEqpTransferFlag = eqpToEqpTransferFlag ? 1 : 0;
	}

	/**
	 * Returns false both when the flag is unset and when it was set to false.
	 */
	public boolean getReticleRequiredFlag() {
		if (reticleRequiredFlag == 1)
			return true;
		return false;
	}

	public boolean hasReticleRequiredFlag() {

		if (reticleRequiredFlag != -1)
			return true;
		return false;

	}

	public void clearReticleRequiredFlag() {
		this.reticleRequiredFlag = -1;
	}

	public void setReticleRequiredFlag(boolean reticleRequiredFlag) {
		this.reticleRequiredFlag = reticleRequiredFlag ? 1 : 0;
	}

	public boolean getFixtureRequiredFlag() {
		if (fixtureRequiredFlag == 1)
			return true;
		return false;
	}

	public boolean hasFixtureRequiredFlag() {

		if (fixtureRequiredFlag != -1)
			return true;
		return false;

	}

	public void clearFixtureRequiredFlag() {
		this.fixtureRequiredFlag = -1;
	}

	public void setFixtureRequiredFlag(boolean fixtureRequiredFlag) {
		this.fixtureRequiredFlag = fixtureRequiredFlag ? 1 : 0;
	}

	/**
	 * Returns true only for a stored 1.
	 */
	public boolean getCarrierChangeRequiredFlag() {
		if (carrierChangeRequiredFlag == 1)
			return true;
		return false;
	}

	public boolean hasCarrierChangeRequiredFlag() {

		if (carrierChangeRequiredFlag != -1)
			return true;
		return false;

	}

	public void clearCarrierChangeRequiredFlag() {
		this.carrierChangeRequiredFlag = -1;
	}

	public void setCarrierChangeRequiredFlag(boolean carrierChangeRequiredFlag) {
		this.carrierChangeRequiredFlag = carrierChangeRequiredFlag ? 1 : 0;
	}

	public boolean getCarrierIdReadableFlag() {
		if (carrierIdReadableFlag == 1)
			return true;
		return false;
	}

	public boolean hasCarrierIdReadableFlag() {

		if (carrierIdReadableFlag != -1)
			return true;
		return false;

	}

	public void clearCarrierIdReadableFlag() {
		this.carrierIdReadableFlag = -1;
	}

	public void setCarrierIdReadableFlag(boolean carrierIdReadableFlag) {
		this.carrierIdReadableFlag = carrierIdReadableFlag ? 1 : 0;
	}

	public boolean getWaferMapCheckableFlag() {
		if (waferMapCheckableFlag == 1)
			return true;
		return false;
	}

	public boolean hasWaferMapCheckableFlag() {

		if (waferMapCheckableFlag != -1)
			return true;
		return false;

	}

	public void clearWaferMapCheckableFlag() {
		this.waferMapCheckableFlag = -1;
	}

	public void setWaferMapCheckableFlag(boolean waferMapCheckableFlag) {
		this.waferMapCheckableFlag = waferMapCheckableFlag ? 1 : 0;
	}

	/**
	 * Unset and false are indistinguishable through this getter; hasWaferIdReadableFlag separates
	 * them.
	 */
	public boolean getWaferIdReadableFlag() {
		if (waferIdReadableFlag == 1)
			return true;
		return false;
	}

	public boolean hasWaferIdReadableFlag() {

		if (waferIdReadableFlag != -1)
			return true;
		return false;

	}

	public void clearWaferIdReadableFlag() {
		this.waferIdReadableFlag = -1;
	}

	public void setWaferIdReadableFlag(boolean waferIdReadableFlag) {
		this.waferIdReadableFlag = waferIdReadableFlag ? 1 : 0;
	}

	public boolean getEmptyCarrierEarlyOutFlag() {
		if (emptyCarrierEarlyOutFlag == 1)
			return true;
		return false;
	}

	public boolean hasEmptyCarrierEarlyOutFlag() {

		if (emptyCarrierEarlyOutFlag != -1)
			return true;
		return false;

	}

	public void clearEmptyCarrierEarlyOutFlag() {
		this.emptyCarrierEarlyOutFlag = -1;
	}

	public void setEmptyCarrierEarlyOutFlag(boolean emptyCarrierEarlyOutFlag) {
		this.emptyCarrierEarlyOutFlag = emptyCarrierEarlyOutFlag ? 1 : 0;
	}

	public String getEquipmentCategoryId() {
		return this.equipmentCategoryId;
	}

	public boolean hasEquipmentCategoryId() {

		if (equipmentCategoryId != null) {
			return true;
		}

		return false;
	}

	public void clearEquipmentCategoryId() {
		this.equipmentCategoryId = null;
	}

	public void setEquipmentCategoryId(String equipmentCategoryId) {
		this.equipmentCategoryId = equipmentCategoryId;
	}

	public String getMultipleRecipeCapability() {
		return this.multipleRecipeCapability;
	}

	public boolean hasMultipleRecipeCapability() {

		if (multipleRecipeCapability != null) {
			return true;
		}

		return false;
	}

	public void clearMultipleRecipeCapability() {
		this.multipleRecipeCapability = null;
	}

	public void setMultipleRecipeCapability(String multipleRecipeCapability) {
		this.multipleRecipeCapability = multipleRecipeCapability;
	}

	public ObjectIdentifierDTO getEquipmentType() {
		return this.equipmentType;
	}

	public boolean hasEquipmentType() {

		if (equipmentType != null) {
			return true;
		}

		return false;
	}

	public void clearEquipmentType() {
		this.equipmentType = null;
	}

	public void setEquipmentType(ObjectIdentifierDTO equipmentType) {
		this.equipmentType = equipmentType;
	}

	public String[] getOnlineModes() {
		return this.onlineModes;
	}

	public boolean hasOnlineModes() {

		if (onlineModes != null) {
			return true;
		}

		return false;
	}

	public void clearOnlineModes() {
		this.onlineModes = null;
	}

	public void setOnlineModes(String[] onlineModes) {
		this.onlineModes = onlineModes;
	}

	public String[] getSpecialEquipmentControls() {
		return this.specialEquipmentControls;
	}

	public boolean hasSpecialEquipmentControls() {

		if (specialEquipmentControls != null) {
			return true;
		}

		return false;
	}

	public void clearSpecialEquipmentControls() {
		this.specialEquipmentControls = null;
	}

	public void setSpecialEquipmentControls(String[] specialEquipmentControls) {
		this.specialEquipmentControls = specialEquipmentControls;
	}

	/**
	 * This flag is declared among the string and array fields but follows the same -1/0/1
	 * encoding.
	 */
	public boolean getRecipeBodyManageFlag() {
		if (recipeBodyManageFlag == 1)
			return true;
		return false;
	}

	public boolean hasRecipeBodyManageFlag() {

		if (recipeBodyManageFlag != -1)
			return true;
		return false;

	}

	public void clearRecipeBodyManageFlag() {
		this.recipeBodyManageFlag = -1;
	}

	public void setRecipeBodyManageFlag(boolean recipeBodyManageFlag) {
		this.recipeBodyManageFlag = recipeBodyManageFlag ? 1 : 0;
	}

	public RecipeParameterDataDTO[] getEquipmentParameters() {
		return this.equipmentParameters;
	}

	public boolean hasEquipmentParameters() {

		if (equipmentParameters != null) {
			return true;
		}

		return false;
	}

	public void clearEquipmentParameters() {
		this.equipmentParameters = null;
	}

	public void setEquipmentParameters(
			RecipeParameterDataDTO[] equipmentParameters) {
		this.equipmentParameters = equipmentParameters;
	}

	public EffectiveControlDataDTO[] getWhatNextControls() {
		return this.whatNextControls;
	}

	public boolean hasWhatNextControls() {

		if (whatNextControls != null) {
			return true;
		}

		return false;
	}

	public void clearWhatNextControls() {
		this.whatNextControls = null;
	}

	public void setWhatNextControls(EffectiveControlDataDTO[] whatNextControls) {
		this.whatNextControls = whatNextControls;
	}

	public EffectiveControlDataDTO[] getWhereNextControls() {
		return this.whereNextControls;
	}

	public boolean hasWhereNextControls() {

		if (whereNextControls != null) {
			return true;
		}

		return false;
	}

	public void clearWhereNextControls() {
		this.whereNextControls = null;
	}

	public void setWhereNextControls(EffectiveControlDataDTO[] whereNextControls) {
		this.whereNextControls = whereNextControls;
	}

	/**
	 * Returns true only for 1; the batch size limits below are stored and copied independently of
	 * this flag.
	 */
	public boolean getProcessBatchAvailableFlag() {
		if (processBatchAvailableFlag == 1)
			return true;
		return false;
	}

	public boolean hasProcessBatchAvailableFlag() {

		if (processBatchAvailableFlag != -1)
			return true;
		return false;

	}

	public void clearProcessBatchAvailableFlag() {
		this.processBatchAvailableFlag = -1;
	}

	public void setProcessBatchAvailableFlag(boolean processBatchAvailableFlag) {
		this.processBatchAvailableFlag = processBatchAvailableFlag ? 1 : 0;
	}

	public String getProcessBatchUnit() {
		return this.processBatchUnit;
	}

	public boolean hasProcessBatchUnit() {

		if (processBatchUnit != null) {
			return true;
		}

		return false;
	}

	public void clearProcessBatchUnit() {
		this.processBatchUnit = null;
	}

	public void setProcessBatchUnit(String processBatchUnit) {
		this.processBatchUnit = processBatchUnit;
	}

	/**
	 * Returns the raw int, so an unset value reads as Integer.MIN_VALUE rather than zero.
	 */
	public int getMinimumProcessBatchSize() {
		return this.minimumProcessBatchSize;
	}

	public boolean hasMinimumProcessBatchSize() {

		if (minimumProcessBatchSize != Integer.MIN_VALUE) {
			return true;
		}

		return false;
	}

	public void clearMinimumProcessBatchSize() {
		this.minimumProcessBatchSize = Integer.MIN_VALUE;
	}

	public void setMinimumProcessBatchSize(int minimumProcessBatchSize) {
		this.minimumProcessBatchSize = minimumProcessBatchSize;
	}

	public int getMaximumProcessBatchSize() {
		return this.maximumProcessBatchSize;
	}

	public boolean hasMaximumProcessBatchSize() {

		if (maximumProcessBatchSize != Integer.MIN_VALUE) {
			return true;
		}

		return false;
	}

	public void clearMaximumProcessBatchSize() {
		this.maximumProcessBatchSize = Integer.MIN_VALUE;
	}

	public void setMaximumProcessBatchSize(int maximumProcessBatchSize) {
		this.maximumProcessBatchSize = maximumProcessBatchSize;
	}

	public int getMinimumWaferCount() {
		return this.minimumWaferCount;
	}

	public boolean hasMinimumWaferCount() {

		if (minimumWaferCount != Integer.MIN_VALUE) {
			return true;
		}

		return false;
	}

	public void clearMinimumWaferCount() {
		this.minimumWaferCount = Integer.MIN_VALUE;
	}

	public void setMinimumWaferCount(int minimumWaferCount) {
		this.minimumWaferCount = minimumWaferCount;
	}

	public ObjectIdentifierDTO[] getStockers() {
		return this.stockers;
	}

	public boolean hasStockers() {

		if (stockers != null) {
			return true;
		}

		return false;
	}

	public void clearStockers() {
		this.stockers = null;
	}

	public void setStockers(ObjectIdentifierDTO[] stockers) {
		this.stockers = stockers;
	}

	public String getCellControllerNode() {
		return this.cellControllerNode;
	}

	public boolean hasCellControllerNode() {

		if (cellControllerNode != null) {
			return true;
		}

		return false;
	}

	public void clearCellControllerNode() {
		this.cellControllerNode = null;
	}

	public void setCellControllerNode(String cellControllerNode) {
		this.cellControllerNode = cellControllerNode;
	}

	public String getSupplierName() {
		return this.supplierName;
	}

	public boolean hasSupplierName() {

		if (supplierName != null) {
			return true;
		}

		return false;
	}

	public void clearSupplierName() {
		this.supplierName = null;
	}

	public void setSupplierName(String supplierName) {
		this.supplierName = supplierName;
	}

	public String getModelNumber() {
		return this.modelNumber;
	}

	public boolean hasModelNumber() {

		if (modelNumber != null) {
			return true;
		}

		return false;
	}

	public void clearModelNumber() {
		this.modelNumber = null;
	}

	public void setModelNumber(String modelNumber) {
		this.modelNumber = modelNumber;
	}

	public String getSerialNumber() {
		return this.serialNumber;
	}

	public boolean hasSerialNumber() {

		if (serialNumber != null) {
			return true;
		}

		return false;
	}

	public void clearSerialNumber() {
		this.serialNumber = null;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	/**
	 * Same -1/0/1 encoding as the other flags.
	 */
	public boolean getMonitorCreationFlag() {
		if (monitorCreationFlag == 1)
			return true;
		return false;
	}

	public boolean hasMonitorCreationFlag() {

		if (monitorCreationFlag != -1)
			return true;
		return false;

	}

	public void clearMonitorCreationFlag() {
		this.monitorCreationFlag = -1;
	}

	public void setMonitorCreationFlag(boolean monitorCreationFlag) {
		this.monitorCreationFlag = monitorCreationFlag ? 1 : 0;
	}

	public ControlLotBankDataDTO[] getControlLotBanks() {
		return this.controlLotBanks;
	}

	public boolean hasControlLotBanks() {

		if (controlLotBanks != null) {
			return true;
		}

		return false;
	}

	public void clearControlLotBanks() {
		this.controlLotBanks = null;
	}

	public void setControlLotBanks(ControlLotBankDataDTO[] controlLotBanks) {
		this.controlLotBanks = controlLotBanks;
	}

	public DocumentDataDTO[] getOperationProcedures() {
		return this.operationProcedures;
	}

	public boolean hasOperationProcedures() {

		if (operationProcedures != null) {
			return true;
		}

		return false;
	}

	public void clearOperationProcedures() {
		this.operationProcedures = null;
	}

	public void setOperationProcedures(DocumentDataDTO[] operationProcedures) {
		this.operationProcedures = operationProcedures;
	}

	/**
	 * An unset value reads as Integer.MIN_VALUE; callers doing arithmetic should check
	 * hasMaximumRunWafers first.
	 */
	public int getMaximumRunWafers() {
		return this.maximumRunWafers;
	}

	public boolean hasMaximumRunWafers() {

		if (maximumRunWafers != Integer.MIN_VALUE) {
			return true;
		}

		return false;
	}

	public void clearMaximumRunWafers() {
		this.maximumRunWafers = Integer.MIN_VALUE;
	}

	public void setMaximumRunWafers(int maximumRunWafers) {
		this.maximumRunWafers = maximumRunWafers;
	}

	public int getMaximumRunTime() {
		return this.maximumRunTime;
	}

	public boolean hasMaximumRunTime() {

		if (maximumRunTime != Integer.MIN_VALUE) {
			return true;
		}

		return false;
	}

	public void clearMaximumRunTime() {
		this.maximumRunTime = Integer.MIN_VALUE;
	}

	public void setMaximumRunTime(int maximumRunTime) {
		this.maximumRunTime = maximumRunTime;
	}

	public int getMaximumStartCount() {
		return this.maximumStartCount;
	}

	public boolean hasMaximumStartCount() {

		if (maximumStartCount != Integer.MIN_VALUE) {
			return true;
		}

		return false;
	}

	public void clearMaximumStartCount() {
		this.maximumStartCount = Integer.MIN_VALUE;
	}

	public void setMaximumStartCount(int maximumStartCount) {
		this.maximumStartCount = maximumStartCount;
	}

	public int getPmIntervalTime() {
		return this.pmIntervalTime;
	}

	public boolean hasPmIntervalTime() {

		if (pmIntervalTime != Integer.MIN_VALUE) {
			return true;
		}

		return false;
	}

	public void clearPmIntervalTime() {
		this.pmIntervalTime = Integer.MIN_VALUE;
	}

	public void setPmIntervalTime(int pmIntervalTime) {
		this.pmIntervalTime = pmIntervalTime;
	}

	/**
	 * Returns Integer.MIN_VALUE when unset, like the other int fields.
	 */
	public int getStandardWPH() {
		return this.standardWPH;
	}

	public boolean hasStandardWPH() {

		if (standardWPH != Integer.MIN_VALUE) {
			return true;
		}

		return false;
	}

	public void clearStandardWPH() {
		this.standardWPH = Integer.MIN_VALUE;
	}

	public void setStandardWPH(int standardWPH) {
		this.standardWPH = standardWPH;
	}

	/**
	 * After initFrom with a non-null struct this is never null, because initFrom always wraps the
	 * struct's value in a new ObjectIdentifierDTO.
	 */
	public ObjectIdentifierDTO getRawEquipmentStateSetId() {
		return this.rawEquipmentStateSetId;
	}

	public boolean hasRawEquipmentStateSetId() {

		if (rawEquipmentStateSetId != null) {
			return true;
		}

		return false;
	}

	public void clearRawEquipmentStateSetId() {
		this.rawEquipmentStateSetId = null;
	}

	public void setRawEquipmentStateSetId(
			ObjectIdentifierDTO rawEquipmentStateSetId) {
		this.rawEquipmentStateSetId = rawEquipmentStateSetId;
	}

	public ObjectIdentifierDTO getInitialEquipmentStateCode() {
		return this.initialEquipmentStateCode;
	}

	public boolean hasInitialEquipmentStateCode() {

		if (initialEquipmentStateCode != null) {
			return true;
		}

		return false;
	}

	public void clearInitialEquipmentStateCode() {
		this.initialEquipmentStateCode = null;
	}

	public void setInitialEquipmentStateCode(
			ObjectIdentifierDTO initialEquipmentStateCode) {
		this.initialEquipmentStateCode = initialEquipmentStateCode;
	}

	public UserDataSetDTO[] getUserDataSets() {
		return this.userDataSets;
	}

	public boolean hasUserDataSets() {

		if (userDataSets != null) {
			return true;
		}

		return false;
	}

	public void clearUserDataSets() {
		this.userDataSets = null;
	}

	public void setUserDataSets(UserDataSetDTO[] userDataSets) {
		this.userDataSets = userDataSets;
	}

	/**
	 * Writes each set value into struct and leaves unset ones untouched, so the struct keeps prior
	 * values for those fields. struct is dereferenced only when at least one field is set;
	 * whereNextControls and stockers are never written.
	 */
	public void copyTo(brEquipmentInfo__100 struct) {

		// Each field is checked and copied on its own, so the order of these blocks has no effect
		// on the result.
		if (hasIdentifier()) {
			struct.identifier = getIdentifier();
		}

		if (hasEquipmentId()) {
			struct.equipmentId = getEquipmentId();
		}

		if (hasDescription()) {
			struct.description = getDescription();
		}

		if (hasEquipmentOwner()) {
			// Nested identifiers are turned into a new struct on each call rather than shared with
			// this object.
			struct.equipmentOwner = getEquipmentOwner().createStruct();
		}

		if (hasProcessResourceNames()) {
			// The same String array is assigned to the struct, so the struct and this object share
			// it.
			struct.processResourceNames = getProcessResourceNames();
		}

		if (hasPortResources()) {
			// Arrays of nested DTOs are rebuilt as struct arrays through the element class's
			// createStructArray.
			struct.portResources = PortResourceDTO
					.createStructArray(getPortResources());
		}

		if (hasBufferResources()) {
			struct.bufferResources = BufferResourceDataDTO
					.createStructArray(getBufferResources());
		}

		if (hasPortGroups()) {
			struct.portGroups = PortGroupDTO.createStructArray(getPortGroups());
		}

		if (hasReticlePodPorts()) {
			struct.reticlePodPorts = getReticlePodPorts();
		}

		if (hasMaxReticleCapacity()) {
			// Skipped when the field holds Integer.MIN_VALUE, so that marker never reaches the
			// struct from this block.
			struct.maxReticleCapacity = getMaxReticleCapacity();
		}

		if (hasTakeOutInTransferFlag()) {
			// has is true for 0 or 1, so a false flag is still written as false, while an unset
			// flag leaves the struct's value alone.
			struct.takeOutInTransferFlag = getTakeOutInTransferFlag();
		}

		if (hasBatchInNotificationRequiredFlag()) {
			struct.batchInNotificationRequiredFlag = getBatchInNotificationRequiredFlag();
		}

		if (hasEqpToEqpTransferFlag()) {
			struct.eqpToEqpTransferFlag = getEqpToEqpTransferFlag();
		}

		if (hasReticleRequiredFlag()) {
			struct.reticleRequiredFlag = getReticleRequiredFlag();
		}

		if (hasFixtureRequiredFlag()) {
			struct.fixtureRequiredFlag = getFixtureRequiredFlag();
		}

		if (hasCarrierChangeRequiredFlag()) {
			struct.carrierChangeRequiredFlag = getCarrierChangeRequiredFlag();
		}

		if (hasCarrierIdReadableFlag()) {
			struct.carrierIdReadableFlag = getCarrierIdReadableFlag();
		}

		if (hasWaferMapCheckableFlag()) {
			struct.waferMapCheckableFlag = getWaferMapCheckableFlag();
		}

		if (hasWaferIdReadableFlag()) {
			struct.waferIdReadableFlag = getWaferIdReadableFlag();
		}

		if (hasEmptyCarrierEarlyOutFlag()) {
			struct.emptyCarrierEarlyOutFlag = getEmptyCarrierEarlyOutFlag();
		}

		if (hasEquipmentCategoryId()) {
			struct.equipmentCategoryId = getEquipmentCategoryId();
		}

		if (hasMultipleRecipeCapability()) {
			struct.multipleRecipeCapability = getMultipleRecipeCapability();
		}

		if (hasEquipmentType()) {
			// Converted through the identifier DTO's createStruct, as with equipmentOwner.
			struct.equipmentType = getEquipmentType().createStruct();
		}

		if (hasOnlineModes()) {
			struct.onlineModes = getOnlineModes();
		}

		if (hasSpecialEquipmentControls()) {
			struct.specialEquipmentControls = getSpecialEquipmentControls();
		}

		if (hasRecipeBodyManageFlag()) {
			struct.recipeBodyManageFlag = getRecipeBodyManageFlag();
		}

		if (hasEquipmentParameters()) {
			struct.equipmentParameters = RecipeParameterDataDTO
					.createStructArray(getEquipmentParameters());
		}

		if (hasWhatNextControls()) {
			struct.whatNextControls = EffectiveControlDataDTO
					.createStructArray(getWhatNextControls());
		}

		// where-next controls are not copied into the struct
		hasWhereNextControls();

		// Written as a boolean: a stored 1 gives true, 0 gives false.
		if (hasProcessBatchAvailableFlag()) {
			struct.processBatchAvailableFlag = getProcessBatchAvailableFlag();
		}

		if (hasProcessBatchUnit()) {
			struct.processBatchUnit = getProcessBatchUnit();
		}

		// The minimum and maximum sizes are checked separately, so either one can be sent without
		// the other.
		if (hasMinimumProcessBatchSize()) {
			struct.minimumProcessBatchSize = getMinimumProcessBatchSize();
		}

		if (hasMaximumProcessBatchSize()) {
			struct.maximumProcessBatchSize = getMaximumProcessBatchSize();
		}

		if (hasMinimumWaferCount()) {
			struct.minimumWaferCount = getMinimumWaferCount();
		}

		// stockers are not copied into the struct
		hasStockers();

		// String values are copied by reference.
		if (hasCellControllerNode()) {
			struct.cellControllerNode = getCellControllerNode();
		}

		if (hasSupplierName()) {
			struct.supplierName = getSupplierName();
		}

		if (hasModelNumber()) {
			struct.modelNumber = getModelNumber();
		}

		if (hasSerialNumber()) {
			struct.serialNumber = getSerialNumber();
		}

		if (hasMonitorCreationFlag()) {
			struct.monitorCreationFlag = getMonitorCreationFlag();
		}

		if (hasControlLotBanks()) {
			// Element-wise conversion, as for the other nested arrays.
			struct.controlLotBanks = ControlLotBankDataDTO
					.createStructArray(getControlLotBanks());
		}

		if (hasOperationProcedures()) {
			struct.operationProcedures = DocumentDataDTO
					.createStructArray(getOperationProcedures());
		}

		// The four limits below are sent only when they differ from Integer.MIN_VALUE.
		if (hasMaximumRunWafers()) {
			struct.maximumRunWafers = getMaximumRunWafers();
		}

		if (hasMaximumRunTime()) {
			struct.maximumRunTime = getMaximumRunTime();
		}

		if (hasMaximumStartCount()) {
			struct.maximumStartCount = getMaximumStartCount();
		}

		if (hasPmIntervalTime()) {
			struct.pmIntervalTime = getPmIntervalTime();
		}

		if (hasStandardWPH()) {
			struct.standardWPH = getStandardWPH();
		}

		if (hasRawEquipmentStateSetId()) {
			// Converted only when set; after initFrom it is always set.
			struct.rawEquipmentStateSetId = getRawEquipmentStateSetId()
					.createStruct();
		}

		if (hasInitialEquipmentStateCode()) {
			struct.initialEquipmentStateCode = getInitialEquipmentStateCode()
					.createStruct();
		}

		// Last field written; userDataSets converted element by element.
		if (hasUserDataSets()) {
			struct.userDataSets = UserDataSetDTO
					.createStructArray(getUserDataSets());
		}

	}

	/**
	 * Overwrites every field from struct except whereNextControls, which keeps its current value.
	 * A null struct returns at once and changes nothing.
	 */
	public void initFrom(brEquipmentInfo__100 struct) {

		if (struct == null)
			return;

		// Strings are taken as references; a null string in the struct leaves the field unset
		// here.
		setIdentifier(struct.identifier);
		setEquipmentId(struct.equipmentId);
		setDescription(struct.description);
		// A new ObjectIdentifierDTO is always created, so hasEquipmentOwner is true afterwards
		// even if the struct's value is null.
		setEquipmentOwner(new ObjectIdentifierDTO(struct.equipmentOwner));
		setProcessResourceNames(struct.processResourceNames);
		// Nested struct arrays pass through the element class's createArray, which produces the
		// DTO array stored here.
		setPortResources(PortResourceDTO.createArray(struct.portResources));
		setBufferResources(BufferResourceDataDTO
				.createArray(struct.bufferResources));
		setPortGroups(PortGroupDTO.createArray(struct.portGroups));
		setReticlePodPorts(struct.reticlePodPorts);
		// Int values are copied raw, so a struct value of Integer.MIN_VALUE becomes unset here.
		setMaxReticleCapacity(struct.maxReticleCapacity);
		// The struct's boolean goes through the setter and becomes 1 or 0, so after initFrom every
		// flag counts as set.
		setTakeOutInTransferFlag(struct.takeOutInTransferFlag);
		setBatchInNotificationRequiredFlag(struct.batchInNotificationRequiredFlag);
		setEqpToEqpTransferFlag(struct.eqpToEqpTransferFlag);
		setReticleRequiredFlag(struct.reticleRequiredFlag);
		setFixtureRequiredFlag(struct.fixtureRequiredFlag);
		setCarrierChangeRequiredFlag(struct.carrierChangeRequiredFlag);
		setCarrierIdReadableFlag(struct.carrierIdReadableFlag);
		setWaferMapCheckableFlag(struct.waferMapCheckableFlag);
		setWaferIdReadableFlag(struct.waferIdReadableFlag);
		setEmptyCarrierEarlyOutFlag(struct.emptyCarrierEarlyOutFlag);
		setEquipmentCategoryId(struct.equipmentCategoryId);
		setMultipleRecipeCapability(struct.multipleRecipeCapability);
		// Wrapped in a new ObjectIdentifierDTO, so hasEquipmentType is true afterwards.
		setEquipmentType(new ObjectIdentifierDTO(struct.equipmentType));
		setOnlineModes(struct.onlineModes);
		setSpecialEquipmentControls(struct.specialEquipmentControls);
		setRecipeBodyManageFlag(struct.recipeBodyManageFlag);
		// Converted with RecipeParameterDataDTO.createArray.
		setEquipmentParameters(RecipeParameterDataDTO
				.createArray(struct.equipmentParameters));
		setWhatNextControls(EffectiveControlDataDTO
				.createArray(struct.whatNextControls));
		setProcessBatchAvailableFlag(struct.processBatchAvailableFlag);
		setProcessBatchUnit(struct.processBatchUnit);
		// The batch sizes and minimum wafer count are copied raw like the other ints.
		setMinimumProcessBatchSize(struct.minimumProcessBatchSize);
		setMaximumProcessBatchSize(struct.maximumProcessBatchSize);
		setMinimumWaferCount(struct.minimumWaferCount);
		// only the stocker ids are taken from the stocker entries
		{
			// struct.stockers must be non-null because its length is read directly, and every
			// entry must be non-null because its stocker field is read. A struct with three
			// stocker entries yields a three-element identifier array in the same order.
			objectIdentifier_struct[] stocker_id_array = new objectIdentifier_struct[struct.stockers.length];
			for (int i = 0; i < struct.stockers.length; i++) {
				stocker_id_array[i] = struct.stockers[i].stocker;
			}
			// The identifier array is then converted into ObjectIdentifierDTO values.
			setStockers(ObjectIdentifierDTO
					.createArray(stocker_id_array));
		}

		setCellControllerNode(struct.cellControllerNode);
		setSupplierName(struct.supplierName);
		setModelNumber(struct.modelNumber);
		setSerialNumber(struct.serialNumber);
		// Converted from boolean to 1 or 0, so it always counts as set here.
		setMonitorCreationFlag(struct.monitorCreationFlag);
		setControlLotBanks(ControlLotBankDataDTO
				.createArray(struct.controlLotBanks));
		setOperationProcedures(DocumentDataDTO
				.createArray(struct.operationProcedures));
		setMaximumRunWafers(struct.maximumRunWafers);
		setMaximumRunTime(struct.maximumRunTime);
		setMaximumStartCount(struct.maximumStartCount);
		setPmIntervalTime(struct.pmIntervalTime);
		setStandardWPH(struct.standardWPH);
		// Both state identifiers are wrapped in new ObjectIdentifierDTO objects, so their has
		// methods return true after this method.
		setRawEquipmentStateSetId(new ObjectIdentifierDTO(
				struct.rawEquipmentStateSetId));
		setInitialEquipmentStateCode(new ObjectIdentifierDTO(
				struct.initialEquipmentStateCode));
		// Last step; user data sets are converted element by element like the other nested arrays.
		setUserDataSets(UserDataSetDTO.createArray(struct.userDataSets));

	}

	/**
	 * Builds a new struct and fills it through copyTo, so any field left unset here keeps the
	 * value the struct's no-argument constructor gave it.
	 */
	public brEquipmentInfo__100 createStruct() {

		brEquipmentInfo__100 s = new brEquipmentInfo__100();

		copyTo(s);

		return s;

	}

	/**
	 * dataArray and each of its elements must be non-null, since the length and every element are
	 * dereferenced. The result has the same length and order, for example two DTOs give two
	 * structs.
	 */
	public static brEquipmentInfo__100[] createStructArray(
			EquipmentInfoDTO[] dataArray) {
		brEquipmentInfo__100[] array = new brEquipmentInfo__100[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	/**
	 * A null array returns null and an empty array returns an empty array. Each element goes
	 * through the struct constructor, so a null element becomes a DTO with every field unset
	 * rather than a null entry.
	 */
	public static EquipmentInfoDTO[] createArray(brEquipmentInfo__100[] array) {
		if (array == null)
			return null;
		EquipmentInfoDTO[] dataArray = new EquipmentInfoDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			dataArray[i] = new EquipmentInfoDTO(array[i]);
		}
		return dataArray;
	}

}
