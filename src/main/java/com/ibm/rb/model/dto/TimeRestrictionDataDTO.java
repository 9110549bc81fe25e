package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brTimeRestrictionData_struct;

/**
 * Mirrors brTimeRestrictionData_struct. Null marks an unset product or operation number, and
 * Integer.MIN_VALUE marks an unset duration.
 */
public class TimeRestrictionDataDTO extends AbstractDTO {
	/** Product ID */
	public ObjectIdentifierDTO product;
	/** Target operation ID */
	public String targetOperationNumber;
	/** Duration between product operation and target operation */
	public int duration;
	
	/** Default constructor. */
	public TimeRestrictionDataDTO() {
		product = null;
		targetOperationNumber = null;
		// A duration equal to Integer.MIN_VALUE cannot be told apart from unset.
		duration = Integer.MIN_VALUE;
	}
	
	/** Conversion constructor. */
	public TimeRestrictionDataDTO(final brTimeRestrictionData_struct s) { 
		// this() keeps duration at the unset marker for a null struct. Java's default of 0 would
		// otherwise read as a set duration.
		this();
		initFrom(s);
	}
	
	/** Get Product ID */
	public ObjectIdentifierDTO getProduct() {
		return product;
	}

	/** Check if attribute is set */
	public boolean hasProduct() {
		if ( product != null)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearProduct() {
		this.product = null;
	}
	
	/** Set Product ID */
	public void setProduct(ObjectIdentifierDTO product) {
		this.product = product;
	}

	/** Get Target operation ID */
	public String getTargetOperationNumber() {
		return targetOperationNumber;
	}

	/** Check if attribute is set */
	public boolean hasTargetOperationNumber() {
		if ( targetOperationNumber != null)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearTargetOperationNumber() {
		this.targetOperationNumber = null;
	}
	
	/** Set Target operation ID */
	public void setTargetOperationNumber(String targetOperationNumber) {
		this.targetOperationNumber = targetOperationNumber;
	}

	/** Get Duration between product operation and target operation */
	public int getDuration() {
		return duration;
	}

	/** Check if attribute is set */
	public boolean hasDuration() {
		if ( duration != Integer.MIN_VALUE)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearDuration() {
		this.duration = Integer.MIN_VALUE;
	}
	
	/** Set Duration between product operation and target operation */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/** Copy attributes to struct */
	public void copyTo(final brTimeRestrictionData_struct struct) {
		// Unset fields are skipped, leaving the struct's earlier values in place.
		if ( hasProduct() )
			struct.product = getProduct().createStruct();

		if ( hasTargetOperationNumber() )
			struct.targetOperationNumber = getTargetOperationNumber();

		if ( hasDuration() )
			struct.duration = getDuration();

	}

	/** Initialize attributes from struct */
	public void initFrom(final brTimeRestrictionData_struct struct) {
		if ( struct == null )
			return;

		// The wrapper is always created, so hasProduct is true after reading any non-null struct.
		setProduct( new ObjectIdentifierDTO(struct.product) );

		setTargetOperationNumber( struct.targetOperationNumber );

		// A struct duration of Integer.MIN_VALUE reads as unset here.
		setDuration( struct.duration );

	}

	/** Create struct from attributes */
	public brTimeRestrictionData_struct createStruct() {
		brTimeRestrictionData_struct struct = new brTimeRestrictionData_struct();
		copyTo(struct);
		return struct;
	}
	
	/** Create array of structs from array of DTOs */
	public static brTimeRestrictionData_struct[] createStructArray(
			final TimeRestrictionDataDTO[] dataArray) {
		// Requires a non-null array with non-null elements. Otherwise this throws
		// NullPointerException.
		brTimeRestrictionData_struct[] array = new brTimeRestrictionData_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++)
			array[i] = dataArray[i].createStruct();
		return array;
	}

	/** Create array of DTOs from array of structs */
	public static TimeRestrictionDataDTO[] createArray(final brTimeRestrictionData_struct[] array) {
		// Null stays null. Null elements become DTOs with all fields unset.
		if ( array == null ) return null;
		TimeRestrictionDataDTO[] dataArray = new TimeRestrictionDataDTO[array.length];
		for (int i = 0; i < dataArray.length; i++)
			dataArray[i] = new TimeRestrictionDataDTO( array[i] );
		return dataArray;
	}
	
}
