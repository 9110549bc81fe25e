/*
 * Holds a product's attributes in fields that each start in an unset state (null, -1,
 * Integer.MIN_VALUE or NaN), and converts them to and from the brProductInfo__100 struct. Each
 * has* method tests whether its field still holds that unset marker, and each clear* method puts
 * the marker back. initFrom reads a struct into the fields through the setters, wrapping nested
 * identifiers, process definitions and user data sets in their own DTO types. copyTo and
 * createStruct go the other way and write only the fields whose has* check passes. The static
 * array helpers apply these per-element conversions to whole arrays.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brProductInfo__100;

/**
* Wrapper class for the {@link com.ibm.siview.sm.brProductInfo__100} struct.
*/
public class ProductInfoDTO extends AbstractDTO {

	/**
	 * Reference fields use null to mean unset. Because the fields are public, code that assigns
	 * them directly skips the setters, but the has* checks and copyTo still judge them by the same
	 * markers.
	 */
	public String identifier = null;
	public String productId = null;
	public String ec = null;
	public String description = null;
	public String state = null;
	/**
	 * Tri-state encoding: -1 means unset, 1 means true and 0 means false, as written by
	 * setSerialManagementFlag. Any other value assigned directly counts as set but reads as false.
	 */
	public int serialManagementFlag = -1;
	public ObjectIdentifierDTO productGroup = null;
	public String productType = null;
	public ObjectIdentifierDTO productCategory = null;
	public ObjectIdentifierDTO productOwner = null;
	public ObjectIdentifierDTO[] sourceProducts = null;
	public ObjectIdentifierDTO mainProcessDefinition = null;
	public String mainProcessDefinitionId = null;
	public String mainProcessDefinitionVersion = null;
	public MainProcessDefinitionDataDTO[] mainProcessDefinitions = null;
	public ObjectIdentifierDTO reticleSet = null;
	public String lotGenerationType = null;
	/**
	 * Integer.MIN_VALUE is the unset marker, so a batch size of exactly that value reads as absent
	 * and copyTo skips it.
	 */
	public int releaseBatchSize = Integer.MIN_VALUE;
	/**
	 * NaN is the unset marker. It is tested with Double.isNaN because NaN never equals itself, so
	 * a plain != comparison would report the field as set every time.
	 */
	public double plannedCycleTime = Double.NaN;
	public double plannedYield = Double.NaN;
	public int safetyStockLevel = Integer.MIN_VALUE;
	/**
	 * Uses the same -1/0/1 encoding as serialManagementFlag.
	 */
	public int finishGoodFlag = -1;
	public ObjectIdentifierDTO mfgLayer = null;
	public String markingCharacter = null;
	public ObjectIdentifierDTO schedulerUserGroup = null;
	public UserDataSetDTO[] userDataSets = null;
	
	/**
	 * Leaves every field at its unset marker, so copyTo on a fresh instance writes nothing into
	 * the target struct.
	 */
	public ProductInfoDTO() {
	}
	
	/**
	 * A null struct leaves every field unset, because initFrom returns at once.
	 */
	public ProductInfoDTO(brProductInfo__100 struct) {
		initFrom(struct);
	}
	
	public String getIdentifier() {
		return identifier;
	}
	
	/**
	 * True for any non-null value, including an empty string. The other String, identifier and
	 * array has* methods follow the same null rule.
	 */
	public boolean hasIdentifier() {
		if (identifier != null) {
			return true;
		}
		return false;
	}
	
	public void clearIdentifier() {
		identifier = null;
	}
	
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	public String getProductId() {
		return productId;
	}
	
	public boolean hasProductId() {
		if (productId != null) {
			return true;
		}
		return false;
	}
	
	public void clearProductId() {
		productId = null;
	}
	
	public void setProductId(String productId) {
		this.productId = productId;
	}

	public String getEc() {
		return ec;
	}
	
	public boolean hasEc() {
		if (ec != null) {
			return true;
		}
		return false;
	}
	
	public void clearEc() {
		ec = null;
	}
	
	public void setEc(String ec) {
		this.ec = ec;
	}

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
	
	public void setDescription(String description) {
		this.description = description;
	}

	public String getState() {
		return state;
	}
	
	public boolean hasState() {
		if (state != null) {
			return true;
		}
		return false;
	}
	
	public void clearState() {
		state = null;
	}
	
	public void setState(String state) {
		this.state = state;
	}

	/**
	 * Returns true only for the stored value 1. Both 0 (false) and -1 (unset) give false, so a
	 * caller that must tell unset apart from false should call hasSerialManagementFlag first.
	 */
	public boolean getSerialManagementFlag() {
		if (serialManagementFlag == 1) {
			return true;
		}
		return false;
	}
	
	public boolean hasSerialManagementFlag() {
		if (serialManagementFlag != -1) {
			return true;
		}
		return false;
	}
	
	public void clearSerialManagementFlag() {
		serialManagementFlag = -1;
	}
	
	/**
	 * Maps true to 1 and false to 0. This setter can never produce the unset value -1; only
	 * clearSerialManagementFlag does that.
	 */
	public void setSerialManagementFlag(boolean serialManagementFlag) {
		this.serialManagementFlag = serialManagementFlag ? 1 : 0;
	}

	public ObjectIdentifierDTO getProductGroup() {
		return productGroup;
	}
	
	public boolean hasProductGroup() {
		if (productGroup != null) {
			return true;
		}
		return false;
	}
	
	public void clearProductGroup() {
		productGroup = null;
	}
	
	public void setProductGroup(ObjectIdentifierDTO productGroup) {
		this.productGroup = productGroup;
	}

	public String getProductType() {
		return productType;
	}
	
	public boolean hasProductType() {
		if (productType != null) {
			return true;
		}
		return false;
	}
	
	public void clearProductType() {
		productType = null;
	}
	
	public void setProductType(String productType) {
		this.productType = productType;
	}

	public ObjectIdentifierDTO getProductCategory() {
		return productCategory;
	}
	
	public boolean hasProductCategory() {
		if (productCategory != null) {
			return true;
		}
		return false;
	}
	
	public void clearProductCategory() {
		productCategory = null;
	}
	
	public void setProductCategory(ObjectIdentifierDTO productCategory) {
		this.productCategory = productCategory;
	}

	public ObjectIdentifierDTO getProductOwner() {
		return productOwner;
	}
	
	public boolean hasProductOwner() {
		if (productOwner != null) {
			return true;
		}
		return false;
	}
	
	public void clearProductOwner() {
		productOwner = null;
	}
	
	public void setProductOwner(ObjectIdentifierDTO productOwner) {
		this.productOwner = productOwner;
	}

	public ObjectIdentifierDTO[] getSourceProducts() {
		return sourceProducts;
	}
	
	public boolean hasSourceProducts() {
		if (sourceProducts != null) {
			return true;
		}
		return false;
	}
	
	public void clearSourceProducts() {
		sourceProducts = null;
	}
	
	/**
	 * Stores the caller's array reference as given, so later changes to that array's elements show
	 * through in this object.
	 */
	public void setSourceProducts(ObjectIdentifierDTO[] sourceProducts) {
		this.sourceProducts = sourceProducts;
	}

	public ObjectIdentifierDTO getMainProcessDefinition() {
		return mainProcessDefinition;
	}
	
	public boolean hasMainProcessDefinition() {
		if (mainProcessDefinition != null) {
			return true;
		}
		return false;
	}
	
	public void clearMainProcessDefinition() {
		mainProcessDefinition = null;
	}
	
	public void setMainProcessDefinition(ObjectIdentifierDTO mainProcessDefinition) {
		this.mainProcessDefinition = mainProcessDefinition;
	}

	public String getMainProcessDefinitionId() {
		return mainProcessDefinitionId;
	}
	
	public boolean hasMainProcessDefinitionId() {
		if (mainProcessDefinitionId != null) {
			return true;
		}
		return false;
	}
	
	public void clearMainProcessDefinitionId() {
		mainProcessDefinitionId = null;
	}
	
	public void setMainProcessDefinitionId(String mainProcessDefinitionId) {
		this.mainProcessDefinitionId = mainProcessDefinitionId;
	}

	public String getMainProcessDefinitionVersion() {
		return mainProcessDefinitionVersion;
	}
	
	public boolean hasMainProcessDefinitionVersion() {
		if (mainProcessDefinitionVersion != null) {
			return true;
		}
		return false;
	}
	
	public void clearMainProcessDefinitionVersion() {
		mainProcessDefinitionVersion = null;
	}
	
	public void setMainProcessDefinitionVersion(String mainProcessDefinitionVersion) {
		this.mainProcessDefinitionVersion = mainProcessDefinitionVersion;
	}

	public MainProcessDefinitionDataDTO[] getMainProcessDefinitions() {
		return mainProcessDefinitions;
	}
	
	public boolean hasMainProcessDefinitions() {
		if (mainProcessDefinitions != null) {
			return true;
		}
		return false;
	}
	
	public void clearMainProcessDefinitions() {
		mainProcessDefinitions = null;
	}
	
	public void setMainProcessDefinitions(MainProcessDefinitionDataDTO[] mainProcessDefinitions) {
		this.mainProcessDefinitions = mainProcessDefinitions;
	}

	public ObjectIdentifierDTO getReticleSet() {
		return reticleSet;
	}
	
	public boolean hasReticleSet() {
		if (reticleSet != null) {
			return true;
		}
		return false;
	}
	
	public void clearReticleSet() {
		reticleSet = null;
	}
	
	public void setReticleSet(ObjectIdentifierDTO reticleSet) {
		this.reticleSet = reticleSet;
	}

	public String getLotGenerationType() {
		return lotGenerationType;
	}
	
	public boolean hasLotGenerationType() {
		if (lotGenerationType != null) {
			return true;
		}
		return false;
	}
	
	public void clearLotGenerationType() {
		lotGenerationType = null;
	}
	
	public void setLotGenerationType(String lotGenerationType) {
		this.lotGenerationType = lotGenerationType;
	}

	public int getReleaseBatchSize() {
		return releaseBatchSize;
	}
	
	/**
	 * Example: after setReleaseBatchSize(25) this returns true and copyTo writes 25. After
	 * clearReleaseBatchSize it returns false and copyTo leaves the struct's releaseBatchSize
	 * untouched.
	 */
	public boolean hasReleaseBatchSize() {
		if (releaseBatchSize != Integer.MIN_VALUE) {
			return true;
		}
		return false;
	}
	
	public void clearReleaseBatchSize() {
		releaseBatchSize = Integer.MIN_VALUE;
	}
	
	public void setReleaseBatchSize(int releaseBatchSize) {
		this.releaseBatchSize = releaseBatchSize;
	}

	public double getPlannedCycleTime() {
		return plannedCycleTime;
	}
	
	public boolean hasPlannedCycleTime() {
		return !Double.isNaN(plannedCycleTime);
	}
	
	public void clearPlannedCycleTime() {
		plannedCycleTime = Double.NaN;
	}
	
	/**
	 * Passing Double.NaN has the same effect as clearPlannedCycleTime, and hasPlannedCycleTime
	 * then reports false.
	 */
	public void setPlannedCycleTime(double plannedCycleTime) {
		this.plannedCycleTime = plannedCycleTime;
	}

	public double getPlannedYield() {
		return plannedYield;
	}
	
	public boolean hasPlannedYield() {
		return !Double.isNaN(plannedYield);
	}
	
	public void clearPlannedYield() {
		plannedYield = Double.NaN;
	}
	
	public void setPlannedYield(double plannedYield) {
		this.plannedYield = plannedYield;
	}

	public int getSafetyStockLevel() {
		return safetyStockLevel;
	}
	
	public boolean hasSafetyStockLevel() {
		if (safetyStockLevel != Integer.MIN_VALUE) {
			return true;
		}
		return false;
	}
	
	public void clearSafetyStockLevel() {
		safetyStockLevel = Integer.MIN_VALUE;
	}
	
	public void setSafetyStockLevel(int safetyStockLevel) {
		this.safetyStockLevel = safetyStockLevel;
	}

	/**
	 * As with getSerialManagementFlag, false covers both an explicit false and no value at all.
	 */
	public boolean getFinishGoodFlag() {
		if (finishGoodFlag == 1) {
			return true;
		}
		return false;
	}
	
	public boolean hasFinishGoodFlag() {
		if (finishGoodFlag != -1) {
			return true;
		}
		return false;
	}
	
	public void clearFinishGoodFlag() {
		finishGoodFlag = -1;
	}
	
	public void setFinishGoodFlag(boolean finishGoodFlag) {
		this.finishGoodFlag = finishGoodFlag ? 1 : 0;
	}

	public ObjectIdentifierDTO getMfgLayer() {
		return mfgLayer;
	}
	
	public boolean hasMfgLayer() {
		if (mfgLayer != null) {
			return true;
		}
		return false;
	}
	
	public void clearMfgLayer() {
		mfgLayer = null;
	}
	
	public void setMfgLayer(ObjectIdentifierDTO mfgLayer) {
		this.mfgLayer = mfgLayer;
	}

	public String getMarkingCharacter() {
		return markingCharacter;
	}
	
	public boolean hasMarkingCharacter() {
		if (markingCharacter != null) {
			return true;
		}
		return false;
	}
	
	public void clearMarkingCharacter() {
		markingCharacter = null;
	}
	
	public void setMarkingCharacter(String markingCharacter) {
		this.markingCharacter = markingCharacter;
	}

	public ObjectIdentifierDTO getSchedulerUserGroup() {
		return schedulerUserGroup;
	}
	
	public boolean hasSchedulerUserGroup() {
		if (schedulerUserGroup != null) {
			return true;
		}
		return false;
	}
	
	public void clearSchedulerUserGroup() {
		schedulerUserGroup = null;
	}
	
	public void setSchedulerUserGroup(ObjectIdentifierDTO schedulerUserGroup) {
		this.schedulerUserGroup = schedulerUserGroup;
	}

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
	
	public void setUserDataSets(UserDataSetDTO[] userDataSets) {
		this.userDataSets = userDataSets;
	}

	/**
	 * Writes each set field into the given struct and skips every unset one. An existing struct is
	 * therefore patched rather than replaced: its fields for unset values keep what they already
	 * held. Nested identifiers and arrays are rebuilt as new structs through their DTOs'
	 * createStruct and createStructArray. The struct argument must not be null.
	 */
	public void copyTo(brProductInfo__100 struct) {
		if (hasIdentifier()) {
			struct.identifier = getIdentifier();
		}
		if (hasProductId()) {
			struct.productId = getProductId();
		}
		if (hasEc()) {
			struct.ec = getEc();
		}
		if (hasDescription()) {
			struct.description = getDescription();
		}
		if (hasState()) {
			struct.state = getState();
		}
		// The stored 1 or 0 becomes the struct's true or false. An unset -1 never reaches this
		// assignment because of the has check.
		if (hasSerialManagementFlag()) {
			struct.serialManagementFlag = getSerialManagementFlag();
		}
		if (hasProductGroup()) {
			// The preceding has check guarantees the getter returns non-null here, so createStruct
			// is never called on null. The same pattern guards every nested identifier and array
			// below.
			struct.productGroup = getProductGroup().createStruct();
		}
		if (hasProductType()) {
			struct.productType = getProductType();
		}
		if (hasProductCategory()) {
			struct.productCategory = getProductCategory().createStruct();
		}
		if (hasProductOwner()) {
			struct.productOwner = getProductOwner().createStruct();
		}
		if (hasSourceProducts()) {
			struct.sourceProducts = ObjectIdentifierDTO.createStructArray(getSourceProducts());
		}
		if (hasMainProcessDefinition()) {
			struct.mainProcessDefinition = getMainProcessDefinition().createStruct();
		}
		if (hasMainProcessDefinitionId()) {
			struct.mainProcessDefinitionId = getMainProcessDefinitionId();
		}
		if (hasMainProcessDefinitionVersion()) {
			struct.mainProcessDefinitionVersion = getMainProcessDefinitionVersion();
		}
		if (hasMainProcessDefinitions()) {
			struct.mainProcessDefinitions = MainProcessDefinitionDataDTO.createStructArray(getMainProcessDefinitions());
		}
		if (hasReticleSet()) {
			struct.reticleSet = getReticleSet().createStruct();
		}
		if (hasLotGenerationType()) {
			struct.lotGenerationType = getLotGenerationType();
		}
		if (hasReleaseBatchSize()) {
			struct.releaseBatchSize = getReleaseBatchSize();
		}
		if (hasPlannedCycleTime()) {
			struct.plannedCycleTime = getPlannedCycleTime();
		}
		if (hasPlannedYield()) {
			struct.plannedYield = getPlannedYield();
		}
		if (hasSafetyStockLevel()) {
			struct.safetyStockLevel = getSafetyStockLevel();
		}
		if (hasFinishGoodFlag()) {
			struct.finishGoodFlag = getFinishGoodFlag();
		}
		if (hasMfgLayer()) {
			struct.mfgLayer = getMfgLayer().createStruct();
		}
		if (hasMarkingCharacter()) {
			struct.markingCharacter = getMarkingCharacter();
		}
		if (hasSchedulerUserGroup()) {
			struct.schedulerUserGroup = getSchedulerUserGroup().createStruct();
		}
		if (hasUserDataSets()) {
			struct.userDataSets = UserDataSetDTO.createStructArray(getUserDataSets());
		}
	}

	/**
	 * Assigns every field from the struct through the setters, overwriting all current values,
	 * including with null where the struct holds null strings. Each identifier field receives a
	 * newly constructed ObjectIdentifierDTO, so those fields are non-null afterwards whatever the
	 * struct held, and their has* methods report true.
	 */
	public void initFrom(brProductInfo__100 struct) {
		// Returns early on a null struct and keeps every existing value.
		if (struct == null) {
			return;
		}
		setIdentifier(struct.identifier);
		setProductId(struct.productId);
		setEc(struct.ec);
		setDescription(struct.description);
		setState(struct.state);
		// Goes through the boolean setter, so the flag ends up as 0 or 1 and
		// hasSerialManagementFlag reports true.
		setSerialManagementFlag(struct.serialManagementFlag);
		setProductGroup(new ObjectIdentifierDTO(struct.productGroup));
		setProductType(struct.productType);
		setProductCategory(new ObjectIdentifierDTO(struct.productCategory));
		setProductOwner(new ObjectIdentifierDTO(struct.productOwner));
		setSourceProducts(ObjectIdentifierDTO.createArray(struct.sourceProducts));
		setMainProcessDefinition(new ObjectIdentifierDTO(struct.mainProcessDefinition));
		setMainProcessDefinitionId(struct.mainProcessDefinitionId);
		setMainProcessDefinitionVersion(struct.mainProcessDefinitionVersion);
		setMainProcessDefinitions(MainProcessDefinitionDataDTO.createArray(struct.mainProcessDefinitions));
		setReticleSet(new ObjectIdentifierDTO(struct.reticleSet));
		setLotGenerationType(struct.lotGenerationType);
		// A struct value of Integer.MIN_VALUE lands on the unset marker, so hasReleaseBatchSize
		// then reports false. The same applies to safetyStockLevel below, and to NaN in the two
		// double fields.
		setReleaseBatchSize(struct.releaseBatchSize);
		setPlannedCycleTime(struct.plannedCycleTime);
		setPlannedYield(struct.plannedYield);
		setSafetyStockLevel(struct.safetyStockLevel);
		setFinishGoodFlag(struct.finishGoodFlag);
		setMfgLayer(new ObjectIdentifierDTO(struct.mfgLayer));
		setMarkingCharacter(struct.markingCharacter);
		setSchedulerUserGroup(new ObjectIdentifierDTO(struct.schedulerUserGroup));
		setUserDataSets(UserDataSetDTO.createArray(struct.userDataSets));
	}

	/**
	 * Builds a new struct and fills it with copyTo. Fields left unset in this DTO keep whatever
	 * value the struct's own constructor gives them.
	 */
	public brProductInfo__100 createStruct() {
		brProductInfo__100 s = new brProductInfo__100();
		copyTo(s);		
		return s;
	}

	/**
	 * Expects a non-null array with no null elements, because each element's createStruct is
	 * called directly. The result has the same length and order as the input.
	 */
	public static brProductInfo__100[] createStructArray(ProductInfoDTO[] dataArray) {
		brProductInfo__100[] array = new brProductInfo__100[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}
	
	/**
	 * Unlike createStructArray, a null input returns null. A null element becomes a ProductInfoDTO
	 * with all fields unset, because its constructor's initFrom returns early. For example, {s,
	 * null} gives two DTOs, the second one empty.
	 */
	public static ProductInfoDTO[] createArray(brProductInfo__100[] array) {
		if (array == null) return null;
		ProductInfoDTO[] dataArray = new ProductInfoDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			dataArray[i] = new ProductInfoDTO(array[i]);
		}
		return dataArray;
	}
}
