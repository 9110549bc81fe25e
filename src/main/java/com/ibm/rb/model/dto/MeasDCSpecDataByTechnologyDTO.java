package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brMeasDCSpecDataByTechnology_struct;

/**
 * Pairs technology with dcSpec, mirroring brMeasDCSpecDataByTechnology_struct. A null field means
 * "not set".
 */
public class MeasDCSpecDataByTechnologyDTO extends AbstractDTO {

	public ObjectIdentifierDTO technology = null;

	public ObjectIdentifierDTO dcSpec = null;

	public MeasDCSpecDataByTechnologyDTO() {
	}

	public MeasDCSpecDataByTechnologyDTO(brMeasDCSpecDataByTechnology_struct s) {
		initFrom(s);
	}

	/**
	 * Get the property value.
	 * @return the property value
	 */
	public ObjectIdentifierDTO getTechnology() {
		return technology;
	}

	/** Checks whether has a property value.
	 * @return a boolean indicating if it has a property value
	 */
	public boolean hasTechnology() {
		if (this.technology != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clear the property value.
	 */
	public void clearTechnology() {
		this.technology = null;
	}

	/**
	 * Set the property value.
	 * @param technology the property value
	 */
	public void setTechnology(ObjectIdentifierDTO technology) {
		this.technology = technology;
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
	 * Writes only non-null fields. An unset field keeps whatever the struct already holds.
	 */
	public void copyTo(brMeasDCSpecDataByTechnology_struct struct) {
		if (hasTechnology()) {
			struct.technology = this.getTechnology().createStruct();
		}
		if (hasDcSpec()) {
			struct.dcSpec = this.getDcSpec().createStruct();
		}
	}

	public void initFrom(brMeasDCSpecDataByTechnology_struct struct) {
		if (struct == null) {
			return;
		}
		// Wrappers are built even when the struct fields are null. So after initFrom from a
		// non-null struct, hasTechnology and hasDcSpec are always true.
		this.setTechnology(new ObjectIdentifierDTO(struct.technology));
		this.setDcSpec(new ObjectIdentifierDTO(struct.dcSpec));
	}

	public brMeasDCSpecDataByTechnology_struct createStruct() {
		brMeasDCSpecDataByTechnology_struct s = new brMeasDCSpecDataByTechnology_struct();
		copyTo(s);
		return s;
	}

	/**
	 * dataArray and each element must be non-null, otherwise NullPointerException.
	 */
	public static brMeasDCSpecDataByTechnology_struct[] createStructArray(MeasDCSpecDataByTechnologyDTO[] dataArray) {
		brMeasDCSpecDataByTechnology_struct[] array = new brMeasDCSpecDataByTechnology_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	/**
	 * Null gives null. A null element yields a DTO with both fields unset.
	 */
	public static MeasDCSpecDataByTechnologyDTO[] createArray(brMeasDCSpecDataByTechnology_struct[] array) {
		if (array == null) {
			return null;
		}
		MeasDCSpecDataByTechnologyDTO[] dataArray = new MeasDCSpecDataByTechnologyDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			dataArray[i] = new MeasDCSpecDataByTechnologyDTO(array[i]);
		}
		return dataArray;
	}

}
