package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brTimeRestrictionDataByTechnology_struct;

/**
 * Mirrors brTimeRestrictionDataByTechnology_struct field for field. An unset reference field is
 * null and an unset duration is Integer.MIN_VALUE. copyTo skips unset fields.
 */
public class TimeRestrictionDataByTechnologyDTO extends AbstractDTO {
	/** Technology ID */
	public ObjectIdentifierDTO technology;
	/** Target operation ID */
	public String targetOperationNumber;
	/** Duration between product operation and target operation at technology */
	public int duration;
	
	/** Default constructor. */
	public TimeRestrictionDataByTechnologyDTO() {
		technology = null;
		targetOperationNumber = null;
		// Integer.MIN_VALUE marks duration as unset, so a real duration of that value cannot be
		// stored and reads as unset.
		duration = Integer.MIN_VALUE;
	}
	
	/** Conversion constructor. */
	public TimeRestrictionDataByTechnologyDTO(final brTimeRestrictionDataByTechnology_struct s) { 
		// this() must run first. Without it, duration would start at 0 and count as set whenever s
		// is null and initFrom returns early.
		this();
		initFrom(s);
	}
	
	/** Get Technology ID */
	public ObjectIdentifierDTO getTechnology() {
		return technology;
	}

	/** Check if attribute is set */
	public boolean hasTechnology() {
		if ( technology != null)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearTechnology() {
		this.technology = null;
	}
	
	/** Set Technology ID */
	public void setTechnology(ObjectIdentifierDTO technology) {
		this.technology = technology;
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

	/** Get Duration between product operation and target operation at technology */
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
	
	/** Set Duration between product operation and target operation at technology */
	public void setDuration(int duration) {
		this.duration = duration;
	}

	/** Copy attributes to struct */
	public void copyTo(final brTimeRestrictionDataByTechnology_struct struct) {
		// Only set fields are written. For unset ones the struct keeps whatever it held before.
		if ( hasTechnology() )
			struct.technology = getTechnology().createStruct();

		if ( hasTargetOperationNumber() )
			struct.targetOperationNumber = getTargetOperationNumber();

		if ( hasDuration() )
			struct.duration = getDuration();

	}

	/** Initialize attributes from struct */
	public void initFrom(final brTimeRestrictionDataByTechnology_struct struct) {
		if ( struct == null )
			return;

		// This always wraps in a new object, so hasTechnology is true after reading any non-null
		// struct, even one whose technology was null.
		setTechnology( new ObjectIdentifierDTO(struct.technology) );

		setTargetOperationNumber( struct.targetOperationNumber );

		setDuration( struct.duration );

	}

	/** Create struct from attributes */
	public brTimeRestrictionDataByTechnology_struct createStruct() {
		brTimeRestrictionDataByTechnology_struct struct = new brTimeRestrictionDataByTechnology_struct();
		copyTo(struct);
		return struct;
	}
	
	/** Create array of structs from array of DTOs */
	public static brTimeRestrictionDataByTechnology_struct[] createStructArray(
			final TimeRestrictionDataByTechnologyDTO[] dataArray) {
		// dataArray and every element must be non-null, or this throws NullPointerException.
		brTimeRestrictionDataByTechnology_struct[] array = new brTimeRestrictionDataByTechnology_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++)
			array[i] = dataArray[i].createStruct();
		return array;
	}

	/** Create array of DTOs from array of structs */
	public static TimeRestrictionDataByTechnologyDTO[] createArray(final brTimeRestrictionDataByTechnology_struct[] array) {
		// Null gives null and an empty array gives an empty array. A null element becomes a DTO
		// with every field unset.
		if ( array == null ) return null;
		TimeRestrictionDataByTechnologyDTO[] dataArray = new TimeRestrictionDataByTechnologyDTO[array.length];
		for (int i = 0; i < dataArray.length; i++)
			dataArray[i] = new TimeRestrictionDataByTechnologyDTO( array[i] );
		return dataArray;
	}
	
}
