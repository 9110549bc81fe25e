package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brProcessLagTimeDataByProductGroup_struct;

/**
 * Process Lag Time Data By Product Group model class.
 *
 */
public class ProcessLagTimeDataByProductGroupDTO extends AbstractDTO {

	//Product group.
	public ObjectIdentifierDTO productGroup = null;

	//Duration.
	public int duration = Integer.MIN_VALUE;

	/**
	 * Constructs {@code ProcessLagTimeDataByProductGroupDTO} class with default values.
	 */
	public ProcessLagTimeDataByProductGroupDTO() {
		// productGroup starts null and duration starts at Integer.MIN_VALUE, both meaning absent.
		super();
	}

	/**
	 * Constructs {@code ProcessLagTimeDataByProductGroupDTO} with {@code brProcessLagTimeDataByProductGroup_struct}.
	 *
	 * @param struct
	 *     brProcessLagTimeDataByProductGroup_struct struct
	 */
	public ProcessLagTimeDataByProductGroupDTO (
		brProcessLagTimeDataByProductGroup_struct struct)
	{
		// A null struct leaves the object all-absent.
		initFrom(struct);
	}

	/**
	 * Returns the value of ProductGroup in this object, or {@code null} if no value is present.
	 * @return the ProductGroup.
	 */
	public ObjectIdentifierDTO getProductGroup() {
		return productGroup;
	}

	/**
	 * Checks if ProductGroup is present.
	 *
	 * @return true if ProductGroup is present.
	 */
	public boolean hasProductGroup() {
		if (productGroup != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears ProductGroup.
	 */
	public void clearProductGroup() {
		productGroup = null;
	}

	/**
	 * Sets the value of ProductGroup.
	 *
	 * @param productGroup
	 *     Product group.
	 */
	public void setProductGroup(ObjectIdentifierDTO productGroup) {
		this.productGroup = productGroup;
	}

	/**
	 * Returns the value of Duration in this object, or {@code Integer.MIN_VALUE} if no value is present.
	 * @return the Duration.
	 */
	public int getDuration() {
		return duration;
	}

	/**
	 * Checks if Duration is present.
	 *
	 * @return true if Duration is present.
	 */
	public boolean hasDuration() {
		// Integer.MIN_VALUE is the absent marker, so a real duration of Integer.MIN_VALUE cannot
		// be held. Zero counts as present.
		if (duration != Integer.MIN_VALUE) {
			return true;
		}
		return false;
	}

	/**
	 * Clears Duration.
	 */
	public void clearDuration() {
		duration = Integer.MIN_VALUE;
	}

	/**
	 * Sets the value of Duration.
	 *
	 * @param duration
	 *     Duration.
	 */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * Copies data from class fields of {@code ProcessLagTimeDataByProductGroupDTO} to {@code brProcessLagTimeDataByProductGroup_struct}.
	 *
	 * @param struct
	 *     {@code brProcessLagTimeDataByProductGroup_struct} on which data is copied
	 */
	public void copyTo(brProcessLagTimeDataByProductGroup_struct struct)
	{
		// Only present fields are written, so absent ones keep the struct's existing values.
		if (hasProductGroup()) {
			struct.productGroup = getProductGroup().createStruct();
		}
		if (hasDuration()) {
			struct.duration = getDuration();
		}
	}

	/**
	 * Copies data from {@code brProcessLagTimeDataByProductGroup_struct} to {@code ProcessLagTimeDataByProductGroupDTO}.
	 *
	 * @param struct
	 *     {@code brProcessLagTimeDataByProductGroup_struct} from which data is copied
	 */
	public void initFrom(brProcessLagTimeDataByProductGroup_struct struct)
	{
		// A null struct is ignored and both fields keep their current values.
		if (struct == null) {
			return;
		}
		// The constructor result is never null, so after this hasProductGroup() is true even when
		// struct.productGroup is null, and copyTo will always write it.
		setProductGroup(new ObjectIdentifierDTO(struct.productGroup));
		// A struct value of Integer.MIN_VALUE becomes absent here.
		setDuration(struct.duration);
	}

	/**
	 * Creates a new instance of {@code brProcessLagTimeDataByProductGroup_struct} for this object.
	 *
	 * @return
	 *     new instance of {@code brProcessLagTimeDataByProductGroup_struct}
	 */
	public brProcessLagTimeDataByProductGroup_struct createStruct()
	{
		brProcessLagTimeDataByProductGroup_struct struct = new brProcessLagTimeDataByProductGroup_struct();
		copyTo(struct);
		return struct;
	}

	/**
	 * Creates an array of {@code brProcessLagTimeDataByProductGroup_struct} containing data of {@code ProcessLagTimeDataByProductGroupDTO} array.
	 *
	 * @param dataArray
	 *     {@code ProcessLagTimeDataByProductGroupDTO} array from which data is copied
	 * @return
	 *     array of {@code brProcessLagTimeDataByProductGroup_struct}
	 */
	public static brProcessLagTimeDataByProductGroup_struct [] createStructArray(ProcessLagTimeDataByProductGroupDTO [] dataArray)
	{
		// dataArray must not be null and must hold no null element, or NullPointerException is
		// thrown.
		brProcessLagTimeDataByProductGroup_struct [] array =
			new brProcessLagTimeDataByProductGroup_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	/**
	 * Creates an array of {@code ProcessLagTimeDataByProductGroupDTO} containing data of {@code brProcessLagTimeDataByProductGroup_struct} array.
	 *
	 * @param array
	 *     {@code brProcessLagTimeDataByProductGroup_struct} array from which data is copied
	 * @return
	 *     array of {@code ProcessLagTimeDataByProductGroupDTO}
	 */
	public static ProcessLagTimeDataByProductGroupDTO [] createArray(brProcessLagTimeDataByProductGroup_struct [] array) {
		// A null array stays null rather than becoming empty.
		if (array == null) {
			return null;
		}
		ProcessLagTimeDataByProductGroupDTO [] dataArray = new ProcessLagTimeDataByProductGroupDTO[array.length];

		for (int i = 0; i < dataArray.length; i++) {
			// A null element becomes a DTO with both fields absent, because initFrom ignores null.
			dataArray[i] = new ProcessLagTimeDataByProductGroupDTO(array[i]);
		}
		return dataArray;
	}
}
