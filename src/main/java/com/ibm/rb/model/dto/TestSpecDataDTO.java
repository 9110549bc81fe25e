/*
 * Pairs a product reference with a test spec reference and converts the pair to and from
 * brTestSpecData_struct, delegating both references to ObjectIdentifierDTO. The static helpers
 * apply the same conversion to each array element.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brTestSpecData_struct;

public class TestSpecDataDTO extends AbstractDTO {

	/**
	 * A null field is unset, and copyTo leaves the matching struct field alone.
	 */
	public ObjectIdentifierDTO product = null;
	public ObjectIdentifierDTO testSpec = null;

	public TestSpecDataDTO() {
	}

	// constructor from struct
	public TestSpecDataDTO(brTestSpecData_struct tmpTestSpecData_struct) {
		this.initFrom(tmpTestSpecData_struct);
	}

	public ObjectIdentifierDTO getProduct() {
		return this.product;
	}

	public boolean hasProduct() {
		if (product != null) {
			return true;
		}
		return false;
	}

	public void clearProduct() {
		this.product = null;
	}

	public void setProduct(final ObjectIdentifierDTO product) {
		this.product = product;
	}

	public ObjectIdentifierDTO getTestSpec() {
		return this.testSpec;
	}

	public boolean hasTestSpec() {
		if (testSpec != null) {
			return true;
		}
		return false;
	}

	public void clearTestSpec() {
		this.testSpec = null;
	}

	public void setTestSpec(final ObjectIdentifierDTO testSpec) {
		this.testSpec = testSpec;
	}

	/**
	 * Each set reference gets a newly created struct from its own createStruct call.
	 */
	public void copyTo(brTestSpecData_struct tmpTestSpecData_struct) {
		if (this.hasProduct()) {
			tmpTestSpecData_struct.product = this.getProduct().createStruct();
		}
		if (this.hasTestSpec()) {
			tmpTestSpecData_struct.testSpec = this.getTestSpec().createStruct();
		}
	}

	// initializes member variables from struct
	public void initFrom(brTestSpecData_struct tmpTestSpecData_struct) {
		if (tmpTestSpecData_struct == null) {
			return;
		}
		// New wrappers are made even for null struct references, so hasProduct and hasTestSpec are
		// true after initFrom from any non-null struct.
		setProduct(new ObjectIdentifierDTO(tmpTestSpecData_struct.product));
		setTestSpec(new ObjectIdentifierDTO(tmpTestSpecData_struct.testSpec));
	}

	// creates struct instance from local member variables
	public brTestSpecData_struct createStruct() {
		brTestSpecData_struct tmpTestSpecData_struct = new brTestSpecData_struct();
		this.copyTo(tmpTestSpecData_struct);

		return tmpTestSpecData_struct;
	}

	// creates struct array from an array of DTOs
	public static brTestSpecData_struct[] createStructArray(final TestSpecDataDTO[] testSpecDataDTOArray) {
		// Needs a non-null array of non-null DTOs; otherwise NullPointerException is thrown.
		final brTestSpecData_struct[] structArray = new brTestSpecData_struct[testSpecDataDTOArray.length];

		for (int i = 0; i < structArray.length; i++) {
			structArray[i] = testSpecDataDTOArray[i].createStruct();
		}

		return structArray;
	}

	// creates DTO array from an array of structs
	public static TestSpecDataDTO[] createArray(final brTestSpecData_struct[] testSpecDataStructArray) {
		// Null input gives null output, an empty array gives an empty array, and a null element
		// gives a DTO with both fields null.
		if (testSpecDataStructArray == null) {
			return null;
		}

		final TestSpecDataDTO[] testSpecDataDTOs = new TestSpecDataDTO[testSpecDataStructArray.length];

		for (int i = 0; i < testSpecDataDTOs.length; i++) {
			testSpecDataDTOs[i] = new TestSpecDataDTO(testSpecDataStructArray[i]);
		}

		return testSpecDataDTOs;
	}
}
