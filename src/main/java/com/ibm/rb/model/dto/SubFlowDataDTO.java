/*
 * Holds a sub flow's main process definition reference and joining operation number and converts
 * them to and from brSubFlowData_struct. initFrom and the struct constructor fill the DTO, copyTo
 * and createStruct write it back, and the static helpers map whole arrays element by element.
 * ObjectIdentifierDTO converts the nested reference in both directions.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brSubFlowData_struct;

public class SubFlowDataDTO extends AbstractDTO {

	/**
	 * Null in either field means unset and is skipped by copyTo.
	 */
	public ObjectIdentifierDTO mainProcessDefinition = null;
	public String joiningOperationNumber = null;

	public SubFlowDataDTO() {
	}

	// constructor from struct
	public SubFlowDataDTO(brSubFlowData_struct tmpSubFlowData_struct) {
		this.initFrom(tmpSubFlowData_struct);
	}

	public ObjectIdentifierDTO getMainProcessDefinition() {
		return this.mainProcessDefinition;
	}

	public boolean hasMainProcessDefinition() {
		if (mainProcessDefinition != null) {
			return true;
		}
		return false;
	}

	public void clearMainProcessDefinition() {
		this.mainProcessDefinition = null;
	}

	public void setMainProcessDefinition(final ObjectIdentifierDTO mainProcessDefinition) {
		this.mainProcessDefinition = mainProcessDefinition;
	}

	public String getJoiningOperationNumber() {
		return this.joiningOperationNumber;
	}

	public boolean hasJoiningOperationNumber() {
		if (joiningOperationNumber != null) {
			return true;
		}
		return false;
	}

	public void clearJoiningOperationNumber() {
		this.joiningOperationNumber = null;
	}

	public void setJoiningOperationNumber(final String joiningOperationNumber) {
		this.joiningOperationNumber = joiningOperationNumber;
	}

	/**
	 * Each call builds the main process definition's struct anew through createStruct, and struct
	 * fields are left untouched wherever this DTO's field is null.
	 */
	public void copyTo(brSubFlowData_struct tmpSubFlowData_struct) {
		if (this.hasMainProcessDefinition()) {
			tmpSubFlowData_struct.mainProcessDefinition = this.getMainProcessDefinition().createStruct();
		}
		if (this.hasJoiningOperationNumber()) {
			tmpSubFlowData_struct.joiningOperationNumber = this.getJoiningOperationNumber();
		}
	}

	// initializes member variables from struct
	public void initFrom(brSubFlowData_struct tmpSubFlowData_struct) {
		if (tmpSubFlowData_struct == null) {
			return;
		}
		// A new ObjectIdentifierDTO is built even when the struct field is null, so after initFrom
		// from any non-null struct hasMainProcessDefinition is true.
		setMainProcessDefinition(new ObjectIdentifierDTO(tmpSubFlowData_struct.mainProcessDefinition));
		setJoiningOperationNumber(tmpSubFlowData_struct.joiningOperationNumber);
	}

	// creates struct instance from local member variables
	public brSubFlowData_struct createStruct() {
		brSubFlowData_struct tmpSubFlowData_struct = new brSubFlowData_struct();
		this.copyTo(tmpSubFlowData_struct);

		return tmpSubFlowData_struct;
	}

	// creates struct array from an array of DTOs
	public static brSubFlowData_struct[] createStructArray(final SubFlowDataDTO[] subFlowDataDTOArray) {
		// Expects a non-null array without null elements; either would throw NullPointerException.
		final brSubFlowData_struct[] structArray = new brSubFlowData_struct[subFlowDataDTOArray.length];

		for (int i = 0; i < structArray.length; i++) {
			structArray[i] = subFlowDataDTOArray[i].createStruct();
		}

		return structArray;
	}

	// creates DTO array from an array of structs
	public static SubFlowDataDTO[] createArray(final brSubFlowData_struct[] subFlowDataStructArray) {
		// Null in gives null out, an empty array gives an empty array, and a null element becomes
		// a DTO with both fields null because initFrom returns early.
		if (subFlowDataStructArray == null) {
			return null;
		}

		final SubFlowDataDTO[] subFlowDataDTOs = new SubFlowDataDTO[subFlowDataStructArray.length];

		for (int i = 0; i < subFlowDataDTOs.length; i++) {
			subFlowDataDTOs[i] = new SubFlowDataDTO(subFlowDataStructArray[i]);
		}

		return subFlowDataDTOs;
	}
}
