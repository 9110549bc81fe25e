/*
 * Pairs a product group reference with a test spec reference and converts the pair to and from
 * brTestSpecDataByProductGroup_struct. Both fields are ObjectIdentifierDTOs, so every conversion
 * here delegates to ObjectIdentifierDTO's struct constructor and createStruct. The static helpers
 * repeat the single-item conversion across arrays, keeping length and order.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brTestSpecDataByProductGroup_struct;

public class TestSpecDataByProductGroupDTO extends AbstractDTO {

	/**
	 * Null means unset; copyTo writes a field only when it is non-null.
	 */
	public ObjectIdentifierDTO productGroup = null;
	public ObjectIdentifierDTO testSpec = null;

	public TestSpecDataByProductGroupDTO() {
	}

	// constructor from struct
	public TestSpecDataByProductGroupDTO(brTestSpecDataByProductGroup_struct tmpTestSpecDataByProductGroup_struct) {
		// A null struct leaves both references null.
		this.initFrom(tmpTestSpecDataByProductGroup_struct);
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
	 * Each set reference is converted by its own createStruct call on every copyTo, and a null
	 * field leaves the target's matching field as it was.
	 */
	public void copyTo(brTestSpecDataByProductGroup_struct tmpTestSpecDataByProductGroup_struct) {
		if (this.hasProductGroup()) {
			tmpTestSpecDataByProductGroup_struct.productGroup = this.getProductGroup().createStruct();
		}
		if (this.hasTestSpec()) {
			tmpTestSpecDataByProductGroup_struct.testSpec = this.getTestSpec().createStruct();
		}
	}

	// initializes member variables from struct
	public void initFrom(brTestSpecDataByProductGroup_struct tmpTestSpecDataByProductGroup_struct) {
		if (tmpTestSpecDataByProductGroup_struct == null) {
			return;
		}
		// Both references are wrapped in new ObjectIdentifierDTOs even when the struct holds null,
		// so after initFrom from a non-null struct hasProductGroup and hasTestSpec both return
		// true.
		setProductGroup(new ObjectIdentifierDTO(tmpTestSpecDataByProductGroup_struct.productGroup));
		setTestSpec(new ObjectIdentifierDTO(tmpTestSpecDataByProductGroup_struct.testSpec));
	}

	// creates struct instance from local member variables
	public brTestSpecDataByProductGroup_struct createStruct() {
		brTestSpecDataByProductGroup_struct tmpTestSpecDataByProductGroup_struct = new brTestSpecDataByProductGroup_struct();
		this.copyTo(tmpTestSpecDataByProductGroup_struct);

		return tmpTestSpecDataByProductGroup_struct;
	}

	// creates struct array from an array of DTOs
	public static brTestSpecDataByProductGroup_struct[] createStructArray(final TestSpecDataByProductGroupDTO[] testSpecDataByProductGroupDTOArray) {
		// A null array or a null element throws NullPointerException; an empty array yields an
		// empty struct array.
		final brTestSpecDataByProductGroup_struct[] structArray = new brTestSpecDataByProductGroup_struct[testSpecDataByProductGroupDTOArray.length];

		for (int i = 0; i < structArray.length; i++) {
			structArray[i] = testSpecDataByProductGroupDTOArray[i].createStruct();
		}

		return structArray;
	}

	// creates DTO array from an array of structs
	public static TestSpecDataByProductGroupDTO[] createArray(final brTestSpecDataByProductGroup_struct[] testSpecDataByProductGroupStructArray) {
		// Null input returns null, and a null element becomes a DTO with both references null
		// because initFrom returns early.
		if (testSpecDataByProductGroupStructArray == null) {
			return null;
		}

		final TestSpecDataByProductGroupDTO[] testSpecDataByProductGroupDTOs = new TestSpecDataByProductGroupDTO[testSpecDataByProductGroupStructArray.length];

		for (int i = 0; i < testSpecDataByProductGroupDTOs.length; i++) {
			testSpecDataByProductGroupDTOs[i] = new TestSpecDataByProductGroupDTO(testSpecDataByProductGroupStructArray[i]);
		}

		return testSpecDataByProductGroupDTOs;
	}
}
