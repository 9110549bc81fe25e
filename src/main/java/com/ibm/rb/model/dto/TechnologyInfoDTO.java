/*
 * Holds a technology record with its identifier, id, description, owner reference and user data
 * sets, and converts it to and from brTechnologyInfo_struct. Data enters through the struct
 * constructor or initFrom and leaves through copyTo or createStruct. ObjectIdentifierDTO handles
 * the owner, and UserDataSetDTO's array helpers handle the user data sets in each direction. The
 * static createArray and createStructArray apply the single-item conversions to each array element
 * in order.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brTechnologyInfo_struct;

public class TechnologyInfoDTO extends AbstractDTO {

	/**
	 * Each field counts as unset while null, and copyTo skips unset fields.
	 */
	public String identifier = null;
	public String technologyId = null;
	public String description = null;
	public ObjectIdentifierDTO technologyOwner = null;
	public UserDataSetDTO[] userDataSets = null;

	public TechnologyInfoDTO() {
	}

	// constructor from struct
	public TechnologyInfoDTO(brTechnologyInfo_struct tmpTechnologyInfo_struct) {
		// With a null struct no field is touched, leaving all five null.
		this.initFrom(tmpTechnologyInfo_struct);
	}

	public String getIdentifier() {
		return this.identifier;
	}

	public boolean hasIdentifier() {
		if (identifier != null) {
			return true;
		}
		return false;
	}

	public void clearIdentifier() {
		this.identifier = null;
	}

	public void setIdentifier(final String identifier) {
		this.identifier = identifier;
	}

	public String getTechnologyId() {
		return this.technologyId;
	}

	public boolean hasTechnologyId() {
		if (technologyId != null) {
			return true;
		}
		return false;
	}

	public void clearTechnologyId() {
		this.technologyId = null;
	}

	public void setTechnologyId(final String technologyId) {
		this.technologyId = technologyId;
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

	public void setDescription(final String description) {
		this.description = description;
	}

	public ObjectIdentifierDTO getTechnologyOwner() {
		return this.technologyOwner;
	}

	public boolean hasTechnologyOwner() {
		if (technologyOwner != null) {
			return true;
		}
		return false;
	}

	public void clearTechnologyOwner() {
		this.technologyOwner = null;
	}

	public void setTechnologyOwner(final ObjectIdentifierDTO technologyOwner) {
		this.technologyOwner = technologyOwner;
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

	public void setUserDataSets(final UserDataSetDTO[] userDataSets) {
		this.userDataSets = userDataSets;
	}

	/**
	 * Only set fields are written, so a field left null here keeps the struct's prior value; the
	 * owner and user data sets are converted into new struct objects, while strings are assigned
	 * by reference.
	 */
	public void copyTo(brTechnologyInfo_struct tmpTechnologyInfo_struct) {
		if (this.hasIdentifier()) {
			tmpTechnologyInfo_struct.identifier = this.getIdentifier();
		}
		if (this.hasTechnologyId()) {
			tmpTechnologyInfo_struct.technologyId = this.getTechnologyId();
		}
		if (this.hasDescription()) {
			tmpTechnologyInfo_struct.description = this.getDescription();
		}
		if (this.hasTechnologyOwner()) {
			tmpTechnologyInfo_struct.technologyOwner = this.getTechnologyOwner().createStruct();
		}
		if (this.hasUserDataSets()) {
			tmpTechnologyInfo_struct.userDataSets = UserDataSetDTO.createStructArray(this.getUserDataSets());
		}
	}

	// initializes member variables from struct
	public void initFrom(brTechnologyInfo_struct tmpTechnologyInfo_struct) {
		// The early return keeps existing values, so initFrom(null) on a filled DTO changes
		// nothing.
		if (tmpTechnologyInfo_struct == null) {
			return;
		}
		setIdentifier(tmpTechnologyInfo_struct.identifier);
		setTechnologyId(tmpTechnologyInfo_struct.technologyId);
		setDescription(tmpTechnologyInfo_struct.description);
		// The owner is wrapped in a new ObjectIdentifierDTO even when the struct's owner is null,
		// so hasTechnologyOwner is true after any non-null initFrom.
		setTechnologyOwner(new ObjectIdentifierDTO(tmpTechnologyInfo_struct.technologyOwner));
		// Unlike the owner, the user data sets come from UserDataSetDTO.createArray, so whether
		// this field ends up null depends on that helper's result.
		setUserDataSets(UserDataSetDTO.createArray(tmpTechnologyInfo_struct.userDataSets));
	}

	// creates struct instance from local member variables
	public brTechnologyInfo_struct createStruct() {
		brTechnologyInfo_struct tmpTechnologyInfo_struct = new brTechnologyInfo_struct();
		this.copyTo(tmpTechnologyInfo_struct);

		return tmpTechnologyInfo_struct;
	}

	// creates struct array from an array of DTOs
	public static brTechnologyInfo_struct[] createStructArray(final TechnologyInfoDTO[] technologyInfoDTOArray) {
		// Output has the same length and order as the input; a null array or element throws
		// NullPointerException.
		final brTechnologyInfo_struct[] structArray = new brTechnologyInfo_struct[technologyInfoDTOArray.length];

		for (int i = 0; i < structArray.length; i++) {
			structArray[i] = technologyInfoDTOArray[i].createStruct();
		}

		return structArray;
	}

	// creates DTO array from an array of structs
	public static TechnologyInfoDTO[] createArray(final brTechnologyInfo_struct[] technologyInfoStructArray) {
		// Null input returns null rather than an empty array.
		if (technologyInfoStructArray == null) {
			return null;
		}

		final TechnologyInfoDTO[] technologyInfoDTOs = new TechnologyInfoDTO[technologyInfoStructArray.length];

		for (int i = 0; i < technologyInfoDTOs.length; i++) {
			technologyInfoDTOs[i] = new TechnologyInfoDTO(technologyInfoStructArray[i]);
		}

		return technologyInfoDTOs;
	}
}
