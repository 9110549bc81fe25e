/*
 * Holds a stage group record (identifier, id, description and user data sets) and converts it to
 * and from brStageGroupInfo_struct. Data enters through the struct constructor or initFrom, which
 * copy every struct field. It leaves through createStruct or copyTo, which write only fields that
 * are non-null here. The static array helpers run the same conversions element by element, and
 * UserDataSetDTO's array helpers convert the nested user data sets in each direction.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brStageGroupInfo_struct;

public class StageGroupInfoDTO extends AbstractDTO {

	/**
	 * A null value in any of these fields means unset; each has... method tests exactly that, and
	 * copyTo skips unset fields.
	 */
	public String identifier = null;
	public String stageGroupId = null;
	public String description = null;
	public UserDataSetDTO[] userDataSets = null;

	public StageGroupInfoDTO() {
	}

	// constructor from struct
	public StageGroupInfoDTO(brStageGroupInfo_struct tmpStageGroupInfo_struct) {
		// A null struct leaves every field null, since initFrom returns before setting anything.
		this.initFrom(tmpStageGroupInfo_struct);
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

	public String getStageGroupId() {
		return this.stageGroupId;
	}

	public boolean hasStageGroupId() {
		if (stageGroupId != null) {
			return true;
		}
		return false;
	}

	public void clearStageGroupId() {
		this.stageGroupId = null;
	}

	public void setStageGroupId(final String stageGroupId) {
		this.stageGroupId = stageGroupId;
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

	/**
	 * Stores the caller's array reference, so later changes to that array are seen by this object
	 * and by the next copyTo.
	 */
	public void setUserDataSets(final UserDataSetDTO[] userDataSets) {
		this.userDataSets = userDataSets;
	}

	/**
	 * Writes only set fields into the given struct, which must be non-null; an unset field leaves
	 * whatever the struct already held, so copying onto a struct filled earlier merges rather than
	 * replaces.
	 */
	public void copyTo(brStageGroupInfo_struct tmpStageGroupInfo_struct) {
		if (this.hasIdentifier()) {
			tmpStageGroupInfo_struct.identifier = this.getIdentifier();
		}
		if (this.hasStageGroupId()) {
			tmpStageGroupInfo_struct.stageGroupId = this.getStageGroupId();
		}
		if (this.hasDescription()) {
			tmpStageGroupInfo_struct.description = this.getDescription();
		}
		if (this.hasUserDataSets()) {
			tmpStageGroupInfo_struct.userDataSets = UserDataSetDTO.createStructArray(this.getUserDataSets());
		}
	}

	// initializes member variables from struct
	public void initFrom(brStageGroupInfo_struct tmpStageGroupInfo_struct) {
		// Returning early keeps the current field values instead of clearing them.
		if (tmpStageGroupInfo_struct == null) {
			return;
		}
		// Null struct fields are copied as null, so the has... methods afterwards report which
		// struct fields were present.
		setIdentifier(tmpStageGroupInfo_struct.identifier);
		setStageGroupId(tmpStageGroupInfo_struct.stageGroupId);
		setDescription(tmpStageGroupInfo_struct.description);
		setUserDataSets(UserDataSetDTO.createArray(tmpStageGroupInfo_struct.userDataSets));
	}

	// creates struct instance from local member variables
	public brStageGroupInfo_struct createStruct() {
		brStageGroupInfo_struct tmpStageGroupInfo_struct = new brStageGroupInfo_struct();
		this.copyTo(tmpStageGroupInfo_struct);

		return tmpStageGroupInfo_struct;
	}

	// creates struct array from an array of DTOs
	public static brStageGroupInfo_struct[] createStructArray(final StageGroupInfoDTO[] stageGroupInfoDTOArray) {
		// A null input array throws NullPointerException at length, as does a null element at
		// createStruct; an empty array gives an empty result.
		final brStageGroupInfo_struct[] structArray = new brStageGroupInfo_struct[stageGroupInfoDTOArray.length];

		for (int i = 0; i < structArray.length; i++) {
			structArray[i] = stageGroupInfoDTOArray[i].createStruct();
		}

		return structArray;
	}

	// creates DTO array from an array of structs
	public static StageGroupInfoDTO[] createArray(final brStageGroupInfo_struct[] stageGroupInfoStructArray) {
		// Unlike createStructArray, null input is passed through as null.
		if (stageGroupInfoStructArray == null) {
			return null;
		}

		final StageGroupInfoDTO[] stageGroupInfoDTOs = new StageGroupInfoDTO[stageGroupInfoStructArray.length];

		for (int i = 0; i < stageGroupInfoDTOs.length; i++) {
			stageGroupInfoDTOs[i] = new StageGroupInfoDTO(stageGroupInfoStructArray[i]);
		}

		return stageGroupInfoDTOs;
	}
}
