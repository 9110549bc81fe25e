package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brDCSpecificationInfo_struct;

/**
 * DTO for brDCSpecificationInfo_struct.
 */
public class DCSpecificationInfoDTO extends AbstractDTO {

	/** DC Spec identifier information */
	public String identifier = null;

	/** DC specification ID */
	public String dcSpecId = null;

	/** Description of DC specification */
	public String description = null;

	/** Data collection definition information associated with DC Specification */
	public ObjectIdentifierDTO[] dcDefinitions = null;

	/** Data collection spec item information */
	public DCSpecItemDataDTO[] dcSpecItems = null;

	/** List of user data */
	public UserDataSetDTO[] userDataSets = null;

	/**
	 * Default constructor.
	 */
	public DCSpecificationInfoDTO() {
	}

	/**
	 * Constructor with brDCSpecificationInfo_struct parameter.
	 */
	public DCSpecificationInfoDTO(brDCSpecificationInfo_struct struct) {
		// A null struct leaves every field null.
		initFrom(struct);
	}

	/**
	 * Returns if {@link #identifier} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasIdentifier() {
		if (this.identifier != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears value of {@link #identifier}.
	 */
	public void clearIdentifier() {
		this.identifier = null;
	}

	/**
	 * Sets value of {@link #identifier}.
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * Gets value of {@link #identifier}.
	 */
	public String getIdentifier() {
		return this.identifier;
	}

	/**
	 * Returns if {@link #dcSpecId} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasDcSpecId() {
		if (this.dcSpecId != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears value of {@link #dcSpecId}.
	 */
	public void clearDcSpecId() {
		this.dcSpecId = null;
	}

	/**
	 * Sets value of {@link #dcSpecId}.
	 */
	public void setDcSpecId(String dcSpecId) {
		this.dcSpecId = dcSpecId;
	}

	/**
	 * Gets value of {@link #dcSpecId}.
	 */
	public String getDcSpecId() {
		return this.dcSpecId;
	}

	/**
	 * Returns if {@link #description} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasDescription() {
		if (this.description != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears value of {@link #description}.
	 */
	public void clearDescription() {
		this.description = null;
	}

	/**
	 * Sets value of {@link #description}.
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Gets value of {@link #description}.
	 */
	public String getDescription() {
		return this.description;
	}

	/**
	 * Returns if {@link #dcDefinitions} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasDcDefinitions() {
		if (this.dcDefinitions != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears value of {@link #dcDefinitions}.
	 */
	public void clearDcDefinitions() {
		this.dcDefinitions = null;
	}

	/**
	 * Sets value of {@link #dcDefinitions}.
	 */
	public void setDcDefinitions(ObjectIdentifierDTO[] dcDefinitions) {
		this.dcDefinitions = dcDefinitions;
	}

	/**
	 * Gets value of {@link #dcDefinitions}.
	 */
	public ObjectIdentifierDTO[] getDcDefinitions() {
		return this.dcDefinitions;
	}

	/**
	 * Returns if {@link #dcSpecItems} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasDcSpecItems() {
		if (this.dcSpecItems != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears value of {@link #dcSpecItems}.
	 */
	public void clearDcSpecItems() {
		this.dcSpecItems = null;
	}

	/**
	 * Sets value of {@link #dcSpecItems}.
	 */
	public void setDcSpecItems(DCSpecItemDataDTO[] dcSpecItems) {
		this.dcSpecItems = dcSpecItems;
	}

	/**
	 * Gets value of {@link #dcSpecItems}.
	 */
	public DCSpecItemDataDTO[] getDcSpecItems() {
		return this.dcSpecItems;
	}

	/**
	 * Returns if {@link #userDataSets} has been set.
	 * @return <code>true</code> if set or <code>false</code> if not.
	 */
	public boolean hasUserDataSets() {
		if (this.userDataSets != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears value of {@link #userDataSets}.
	 */
	public void clearUserDataSets() {
		this.userDataSets = null;
	}

	/**
	 * Sets value of {@link #userDataSets}.
	 */
	public void setUserDataSets(UserDataSetDTO[] userDataSets) {
		this.userDataSets = userDataSets;
	}

	/**
	 * Gets value of {@link #userDataSets}.
	 */
	public UserDataSetDTO[] getUserDataSets() {
		return this.userDataSets;
	}

	/**
	 * Copy instance's data to brDCSpecificationInfo_struct's members.
	 */
	public void copyTo(brDCSpecificationInfo_struct struct) {
		// Only set fields are written; unset ones keep the struct's existing values. The struct
		// must be non-null whenever any field is set.
		if (hasIdentifier())
			struct.identifier = getIdentifier();
		if (hasDcSpecId())
			struct.dcSpecId = getDcSpecId();
		if (hasDescription())
			struct.description = getDescription();
		// The has checks keep null arrays away from the createStructArray helpers.
		// DCSpecItemDataDTO.createStructArray reads the array's length and would throw on null.
		if (hasDcDefinitions())
			struct.dcDefinitions = ObjectIdentifierDTO.createStructArray(getDcDefinitions());
		// Each call builds a new struct array and new item structs, so the struct does not share
		// the item array with this DTO. Each item's action-id arrays are still shared by
		// reference. A null entry in dcSpecItems throws a NullPointerException.
		if (hasDcSpecItems())
			struct.dcSpecItems = DCSpecItemDataDTO.createStructArray(getDcSpecItems());
		if (hasUserDataSets())
			struct.userDataSets = UserDataSetDTO.createStructArray(getUserDataSets());
	}

	/**
	 * Init instance's data from brDCSpecificationInfo_struct's members.
	 */
	public void initFrom(final brDCSpecificationInfo_struct struct) {
		// With a null struct this is a no-op and the current values stay.
		if (struct == null)
			return;

		setIdentifier(struct.identifier);
		setDcSpecId(struct.dcSpecId);
		setDescription(struct.description);
		setDcDefinitions(ObjectIdentifierDTO.createArray(struct.dcDefinitions));
		// Each call builds fresh item DTOs. A null dcSpecItems in the struct leaves the field
		// unset, and null entries become all-unset item DTOs rather than nulls.
		setDcSpecItems(DCSpecItemDataDTO.createArray(struct.dcSpecItems));
		setUserDataSets(UserDataSetDTO.createArray(struct.userDataSets));
	}

	/**
	 * Create new brDCSpecificationInfo_struct and copy instance's data to new struct.
	 */
	public brDCSpecificationInfo_struct createStruct() {
		brDCSpecificationInfo_struct struct = new brDCSpecificationInfo_struct();
		copyTo(struct);
		return struct;
	}

	/**
	 * Create and return an array of brDCSpecificationInfo_struct based on <code>dataArray</code>.
	 * @param dataArray array of class to be converted to brDCSpecificationInfo_struct[].
	 * @return array of brDCSpecificationInfo_struct, never <code>null</code>.
	 */
	public static brDCSpecificationInfo_struct[] createStructArray(DCSpecificationInfoDTO[] dataArray) {
		// dataArray must be non-null and must hold no null elements, or a NullPointerException is
		// thrown. An empty input gives an empty result.
		brDCSpecificationInfo_struct[] brDCSpecificationInfoArray = new brDCSpecificationInfo_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			brDCSpecificationInfoArray[i] = dataArray[i].createStruct();
		}
		return brDCSpecificationInfoArray;
	}

	/**
	 * Create and return an array of class based on <code>array</code>.
	 * @param array array of brDCSpecificationInfo_struct to be converted to class.
	 * @return array of class, <code>null</code> if <code>array</code> is <code>null</code>.
	 */
	public static DCSpecificationInfoDTO[] createArray(brDCSpecificationInfo_struct[] array) {
		// A null input gives null, not an empty array.
		if (array == null)
			return null;

		DCSpecificationInfoDTO[] dataArray = new DCSpecificationInfoDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			// A null element becomes a DTO with every field null, so the result holds no null
			// entries.
			dataArray[i] = new DCSpecificationInfoDTO(array[i]);
		}
		return dataArray;
	}
}
