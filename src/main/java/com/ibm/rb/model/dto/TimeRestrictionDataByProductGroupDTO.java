/*
 * Holds a time restriction for a product group (group reference, target operation number and an
 * int duration) and converts it to and from brTimeRestrictionDataByProductGroup_struct. Because
 * duration is a primitive and cannot be null, Integer.MIN_VALUE marks it unset, while the object
 * fields use null. initFrom and the struct constructor fill the DTO, copyTo and createStruct write
 * back only set fields, and the static helpers convert arrays element by element.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brTimeRestrictionDataByProductGroup_struct;

public class TimeRestrictionDataByProductGroupDTO extends AbstractDTO {

	public ObjectIdentifierDTO productGroup = null;
	public String targetOperationNumber = null;
	/**
	 * Integer.MIN_VALUE is the unset marker; hasDuration treats it as absent, so a real duration
	 * of that value cannot be represented here.
	 */
	public int duration = Integer.MIN_VALUE;

	public TimeRestrictionDataByProductGroupDTO() {
	}

	// constructor from struct
	public TimeRestrictionDataByProductGroupDTO(brTimeRestrictionDataByProductGroup_struct tmpTimeRestrictionDataByProductGroup_struct) {
		// A null struct keeps the defaults: null references and duration at Integer.MIN_VALUE.
		this.initFrom(tmpTimeRestrictionDataByProductGroup_struct);
	}

	public ObjectIdentifierDTO getProductGroup() {
		return this.productGroup;
	}

	public boolean hasProductGroup() {
		if (productGroup != null) {
			return true;
		}
		return false;
	}

	public void clearProductGroup() {
		this.productGroup = null;
	}

	public void setProductGroup(final ObjectIdentifierDTO productGroup) {
		this.productGroup = productGroup;
	}

	public String getTargetOperationNumber() {
		return this.targetOperationNumber;
	}

	public boolean hasTargetOperationNumber() {
		if (targetOperationNumber != null) {
			return true;
		}
		return false;
	}

	public void clearTargetOperationNumber() {
		this.targetOperationNumber = null;
	}

	public void setTargetOperationNumber(final String targetOperationNumber) {
		this.targetOperationNumber = targetOperationNumber;
	}

	public int getDuration() {
		return this.duration;
	}

	public boolean hasDuration() {
		if (duration != Integer.MIN_VALUE) {
			return true;
		}
		return false;
	}

	public void clearDuration() {
		this.duration = Integer.MIN_VALUE;
	}

	/**
	 * Setting Integer.MIN_VALUE is the same as clearDuration; for example setDuration(45) makes
	 * hasDuration true and copyTo writes 45, while setDuration(Integer.MIN_VALUE) makes copyTo
	 * skip it.
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * Each of the three fields is written only when set; with productGroup null and duration 45,
	 * the struct's productGroup keeps its prior value and its duration becomes 45.
	 */
	public void copyTo(brTimeRestrictionDataByProductGroup_struct tmpTimeRestrictionDataByProductGroup_struct) {
		if (this.hasProductGroup()) {
			tmpTimeRestrictionDataByProductGroup_struct.productGroup = this.getProductGroup().createStruct();
		}
		if (this.hasTargetOperationNumber()) {
			tmpTimeRestrictionDataByProductGroup_struct.targetOperationNumber = this.getTargetOperationNumber();
		}
		if (this.hasDuration()) {
			tmpTimeRestrictionDataByProductGroup_struct.duration = this.getDuration();
		}
	}

	// initializes member variables from struct
	public void initFrom(brTimeRestrictionDataByProductGroup_struct tmpTimeRestrictionDataByProductGroup_struct) {
		if (tmpTimeRestrictionDataByProductGroup_struct == null) {
			return;
		}
		// The group is wrapped in a new ObjectIdentifierDTO even when the struct field is null, so
		// hasProductGroup is true after any non-null initFrom.
		setProductGroup(new ObjectIdentifierDTO(tmpTimeRestrictionDataByProductGroup_struct.productGroup));
		setTargetOperationNumber(tmpTimeRestrictionDataByProductGroup_struct.targetOperationNumber);
		// The struct's duration is copied as is; if it holds Integer.MIN_VALUE, the DTO reports no
		// duration and copyTo will not write it back.
		setDuration(tmpTimeRestrictionDataByProductGroup_struct.duration);
	}

	// creates struct instance from local member variables
	public brTimeRestrictionDataByProductGroup_struct createStruct() {
		brTimeRestrictionDataByProductGroup_struct tmpTimeRestrictionDataByProductGroup_struct = new brTimeRestrictionDataByProductGroup_struct();
		this.copyTo(tmpTimeRestrictionDataByProductGroup_struct);

		return tmpTimeRestrictionDataByProductGroup_struct;
	}

	// creates struct array from an array of DTOs
	public static brTimeRestrictionDataByProductGroup_struct[] createStructArray(final TimeRestrictionDataByProductGroupDTO[] timeRestrictionDataByProductGroupDTOArray) {
		// A null array or element throws NullPointerException; output keeps input order.
		final brTimeRestrictionDataByProductGroup_struct[] structArray = new brTimeRestrictionDataByProductGroup_struct[timeRestrictionDataByProductGroupDTOArray.length];

		for (int i = 0; i < structArray.length; i++) {
			structArray[i] = timeRestrictionDataByProductGroupDTOArray[i].createStruct();
		}

		return structArray;
	}

	// creates DTO array from an array of structs
	public static TimeRestrictionDataByProductGroupDTO[] createArray(final brTimeRestrictionDataByProductGroup_struct[] timeRestrictionDataByProductGroupStructArray) {
		// Returns null for null input; a null element becomes a DTO with no fields set.
		if (timeRestrictionDataByProductGroupStructArray == null) {
			return null;
		}

		final TimeRestrictionDataByProductGroupDTO[] timeRestrictionDataByProductGroupDTOs = new TimeRestrictionDataByProductGroupDTO[timeRestrictionDataByProductGroupStructArray.length];

		for (int i = 0; i < timeRestrictionDataByProductGroupDTOs.length; i++) {
			timeRestrictionDataByProductGroupDTOs[i] = new TimeRestrictionDataByProductGroupDTO(timeRestrictionDataByProductGroupStructArray[i]);
		}

		return timeRestrictionDataByProductGroupDTOs;
	}
}
