package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brMeasDCSpecDataByProductGroup_struct;

/**
 * Pairs productGroup with dcSpec, mirroring brMeasDCSpecDataByProductGroup_struct. A null field
 * means "not set".
 */
public class MeasDCSpecDataByProductGroupDTO extends AbstractDTO {

	public ObjectIdentifierDTO productGroup = null;

	public ObjectIdentifierDTO dcSpec = null;

	public MeasDCSpecDataByProductGroupDTO() {
	}

	public MeasDCSpecDataByProductGroupDTO(brMeasDCSpecDataByProductGroup_struct s) {
		initFrom(s);
	}

	/**
	 * Get the property value.
	 * @return the property value
	 */
	public ObjectIdentifierDTO getProductGroup() {
		return productGroup;
	}

	/** Checks whether has a property value.
	 * @return a boolean indicating if it has a property value
	 */
	public boolean hasProductGroup() {
		if (this.productGroup != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clear the property value.
	 */
	public void clearProductGroup() {
		this.productGroup = null;
	}

	/**
	 * Set the property value.
	 * @param productGroup the property value
	 */
	public void setProductGroup(ObjectIdentifierDTO productGroup) {
		this.productGroup = productGroup;
	}

	/**
	 * Get the property value.
	 * @return the property value
	 */
	public ObjectIdentifierDTO getDcSpec() {
		return dcSpec;
	}

	/** Checks whether has a property value.
	 * @return a boolean indicating if it has a property value
	 */
	public boolean hasDcSpec() {
		if (this.dcSpec != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clear the property value.
	 */
	public void clearDcSpec() {
		this.dcSpec = null;
	}

	/**
	 * Set the property value.
	 * @param dcSpec the property value
	 */
	public void setDcSpec(ObjectIdentifierDTO dcSpec) {
		this.dcSpec = dcSpec;
	}

	/**
	 * Writes only non-null fields. An unset field leaves the struct's current value untouched.
	 */
	public void copyTo(brMeasDCSpecDataByProductGroup_struct struct) {
		if (hasProductGroup()) {
			struct.productGroup = this.getProductGroup().createStruct();
		}
		if (hasDcSpec()) {
			struct.dcSpec = this.getDcSpec().createStruct();
		}
	}

	public void initFrom(brMeasDCSpecDataByProductGroup_struct struct) {
		if (struct == null) {
			return;
		}
		// Both wrappers are always created, even from null struct fields. After initFrom,
		// hasProductGroup and hasDcSpec are therefore true whenever the struct was non-null.
		this.setProductGroup(new ObjectIdentifierDTO(struct.productGroup));
		this.setDcSpec(new ObjectIdentifierDTO(struct.dcSpec));
	}

	public brMeasDCSpecDataByProductGroup_struct createStruct() {
		brMeasDCSpecDataByProductGroup_struct s = new brMeasDCSpecDataByProductGroup_struct();
		copyTo(s);
		return s;
	}

	/**
	 * dataArray and every element must be non-null, otherwise NullPointerException.
	 */
	public static brMeasDCSpecDataByProductGroup_struct[] createStructArray(MeasDCSpecDataByProductGroupDTO[] dataArray) {
		brMeasDCSpecDataByProductGroup_struct[] array = new brMeasDCSpecDataByProductGroup_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	/**
	 * Null gives null. A null element becomes a DTO with both fields unset.
	 */
	public static MeasDCSpecDataByProductGroupDTO[] createArray(brMeasDCSpecDataByProductGroup_struct[] array) {
		if (array == null) {
			return null;
		}
		MeasDCSpecDataByProductGroupDTO[] dataArray = new MeasDCSpecDataByProductGroupDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			dataArray[i] = new MeasDCSpecDataByProductGroupDTO(array[i]);
		}
		return dataArray;
	}

}
