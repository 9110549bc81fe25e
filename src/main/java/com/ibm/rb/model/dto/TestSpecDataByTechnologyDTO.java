/*
 * Pairs a technology reference with a test spec reference and maps the pair to and from
 * brTestSpecDataByTechnology_struct. Struct data enters through the constructor or initFrom and
 * leaves through copyTo or createStruct. ObjectIdentifierDTO performs the nested conversion for
 * both references. createArray and createStructArray run the same mapping over arrays index by
 * index.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brTestSpecDataByTechnology_struct;

public class TestSpecDataByTechnologyDTO extends AbstractDTO {

	/**
	 * Both fields are unset while null and are then skipped by copyTo.
	 */
	public ObjectIdentifierDTO technology = null;
	public ObjectIdentifierDTO testSpec = null;

	public TestSpecDataByTechnologyDTO() {
	}

	// constructor from struct
	public TestSpecDataByTechnologyDTO(brTestSpecDataByTechnology_struct tmpTestSpecDataByTechnology_struct) {
		this.initFrom(tmpTestSpecDataByTechnology_struct);
	}

	public ObjectIdentifierDTO getTechnology() {
		return this.technology;
	}

	public boolean hasTechnology() {
		if (technology != null) {
			return true;
		}
		return false;
	}

	public void clearTechnology() {
		this.technology = null;
	}

	public void setTechnology(final ObjectIdentifierDTO technology) {
		this.technology = technology;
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
	 * The target struct must be non-null; a null field here leaves the matching struct field
	 * unchanged, so copying onto a reused struct can keep values from an earlier copy.
	 */
	public void copyTo(brTestSpecDataByTechnology_struct tmpTestSpecDataByTechnology_struct) {
		if (this.hasTechnology()) {
			tmpTestSpecDataByTechnology_struct.technology = this.getTechnology().createStruct();
		}
		if (this.hasTestSpec()) {
			tmpTestSpecDataByTechnology_struct.testSpec = this.getTestSpec().createStruct();
		}
	}

	// initializes member variables from struct
	public void initFrom(brTestSpecDataByTechnology_struct tmpTestSpecDataByTechnology_struct) {
		if (tmpTestSpecDataByTechnology_struct == null) {
			return;
		}
		// The wrapping happens whether or not the struct fields are null, so hasTechnology and
		// hasTestSpec report true after initFrom with any non-null struct.
		setTechnology(new ObjectIdentifierDTO(tmpTestSpecDataByTechnology_struct.technology));
		setTestSpec(new ObjectIdentifierDTO(tmpTestSpecDataByTechnology_struct.testSpec));
	}

	// creates struct instance from local member variables
	public brTestSpecDataByTechnology_struct createStruct() {
		brTestSpecDataByTechnology_struct tmpTestSpecDataByTechnology_struct = new brTestSpecDataByTechnology_struct();
		this.copyTo(tmpTestSpecDataByTechnology_struct);

		return tmpTestSpecDataByTechnology_struct;
	}

	// creates struct array from an array of DTOs
	public static brTestSpecDataByTechnology_struct[] createStructArray(final TestSpecDataByTechnologyDTO[] testSpecDataByTechnologyDTOArray) {
		// Sized from the input, so a null array throws NullPointerException here; each element
		// must also be non-null.
		final brTestSpecDataByTechnology_struct[] structArray = new brTestSpecDataByTechnology_struct[testSpecDataByTechnologyDTOArray.length];

		for (int i = 0; i < structArray.length; i++) {
			structArray[i] = testSpecDataByTechnologyDTOArray[i].createStruct();
		}

		return structArray;
	}

	// creates DTO array from an array of structs
	public static TestSpecDataByTechnologyDTO[] createArray(final brTestSpecDataByTechnology_struct[] testSpecDataByTechnologyStructArray) {
		// A null array returns null, while a null element inside the array yields a DTO with both
		// fields null.
		if (testSpecDataByTechnologyStructArray == null) {
			return null;
		}

		final TestSpecDataByTechnologyDTO[] testSpecDataByTechnologyDTOs = new TestSpecDataByTechnologyDTO[testSpecDataByTechnologyStructArray.length];

		for (int i = 0; i < testSpecDataByTechnologyDTOs.length; i++) {
			testSpecDataByTechnologyDTOs[i] = new TestSpecDataByTechnologyDTO(testSpecDataByTechnologyStructArray[i]);
		}

		return testSpecDataByTechnologyDTOs;
	}
}
