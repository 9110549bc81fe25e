package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brMeasDCSpecData_struct;

/**
 * Pairs product with dcSpec, mirroring brMeasDCSpecData_struct. A null field means "not set".
 */
public class MeasDCSpecDataDTO extends AbstractDTO {

	public ObjectIdentifierDTO product = null;

	public ObjectIdentifierDTO dcSpec = null;

	public MeasDCSpecDataDTO() {
	}

	public MeasDCSpecDataDTO(brMeasDCSpecData_struct s) {
		initFrom(s);
	}

	/**
	 * Get the property value.
	 * @return the property value
	 */
	public ObjectIdentifierDTO getProduct() {
		return product;
	}

	/** Checks whether has a property value.
	 * @return a boolean indicating if it has a property value
	 */
	public boolean hasProduct() {
		if (this.product != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clear the property value.
	 */
	public void clearProduct() {
		this.product = null;
	}

	/**
	 * Set the property value.
	 * @param product the property value
	 */
	public void setProduct(ObjectIdentifierDTO product) {
		this.product = product;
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
	 * Only non-null fields are written. Unset ones leave the struct's value as it was.
	 */
	public void copyTo(brMeasDCSpecData_struct struct) {
		if (hasProduct()) {
			struct.product = this.getProduct().createStruct();
		}
		if (hasDcSpec()) {
			struct.dcSpec = this.getDcSpec().createStruct();
		}
	}

	public void initFrom(brMeasDCSpecData_struct struct) {
		if (struct == null) {
			return;
		}
		// Always wraps, even null struct fields, so both has* checks are true after initFrom from
		// a non-null struct.
		this.setProduct(new ObjectIdentifierDTO(struct.product));
		this.setDcSpec(new ObjectIdentifierDTO(struct.dcSpec));
	}

	public brMeasDCSpecData_struct createStruct() {
		brMeasDCSpecData_struct s = new brMeasDCSpecData_struct();
		copyTo(s);
		return s;
	}

	/**
	 * Requires a non-null array with non-null elements, otherwise NullPointerException.
	 */
	public static brMeasDCSpecData_struct[] createStructArray(MeasDCSpecDataDTO[] dataArray) {
		brMeasDCSpecData_struct[] array = new brMeasDCSpecData_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	/**
	 * Null gives null. A null element becomes a DTO with both fields unset.
	 */
	public static MeasDCSpecDataDTO[] createArray(brMeasDCSpecData_struct[] array) {
		if (array == null) {
			return null;
		}
		MeasDCSpecDataDTO[] dataArray = new MeasDCSpecDataDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			dataArray[i] = new MeasDCSpecDataDTO(array[i]);
		}
		return dataArray;
	}

}
