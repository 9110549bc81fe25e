package com.ibm.rb.model.dto;

import com.ibm.siview.sm.userDataSet_struct;

/**
 * Mirrors userDataSet_struct. All four fields are strings, so null alone means unset.
 */
public class UserDataSetDTO extends AbstractDTO {
	/** 
Name of additional definition
*/
	public String name;
	/** 
The data type
*/
	public String type;
	/** 
Value of additional definition
*/
	public String value;
	/** 
Originator of additional definition
*/
	public String originator;
	
	/** Default constructor. */
	public UserDataSetDTO() {
		name = null;
		type = null;
		value = null;
		originator = null;
	}
	
	/** Conversion constructor. */
	public UserDataSetDTO(final userDataSet_struct s) { 
		// No this() call is needed here. Java starts every reference field at null, so a null
		// struct still leaves all attributes unset.
		initFrom(s);
	}
	
	/** Get Name of additional definition */
	public String getName() {
		return name;
	}

	/** Check if attribute is set */
	public boolean hasName() {
		if ( name != null)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearName() {
		this.name = null;
	}
	
	/** Set Name of additional definition */
	public void setName(String name) {
		this.name = name;
	}

	/** Get The data type */
	public String getType() {
		return type;
	}

	/** Check if attribute is set */
	public boolean hasType() {
		if ( type != null)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearType() {
		this.type = null;
	}
	
	/** Set The data type */
	public void setType(String type) {
		this.type = type;
	}

	/** Get Value of additional definition */
	public String getValue() {
		return value;
	}

	/** Check if attribute is set */
	public boolean hasValue() {
		if ( value != null)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearValue() {
		this.value = null;
	}
	
	/** Set Value of additional definition */
	public void setValue(String value) {
		this.value = value;
	}

	/** Get Originator of additional definition */
	public String getOriginator() {
		return originator;
	}

	/** Check if attribute is set */
	public boolean hasOriginator() {
		if ( originator != null)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearOriginator() {
		this.originator = null;
	}
	
	/** Set Originator of additional definition */
	public void setOriginator(String originator) {
		this.originator = originator;
	}

	/** Copy attributes to struct */
	public void copyTo(final userDataSet_struct struct) {
		// Only non-null fields are written. For null ones the struct keeps whatever it held
		// before.
		if ( hasName() )
			struct.name = getName();

		if ( hasType() )
			struct.type = getType();

		if ( hasValue() )
			struct.value = getValue();

		if ( hasOriginator() )
			struct.originator = getOriginator();

	}

	/** Initialize attributes from struct */
	public void initFrom(final userDataSet_struct struct) {
		if ( struct == null )
			return;

		// Values are taken as given, so a null in the struct leaves the attribute unset.
		setName( struct.name );

		setType( struct.type );

		setValue( struct.value );

		setOriginator( struct.originator );

	}

	/** Create struct from attributes */
	public userDataSet_struct createStruct() {
		userDataSet_struct struct = new userDataSet_struct();
		copyTo(struct);
		return struct;
	}
	
	/** Create array of structs from array of DTOs */
	public static userDataSet_struct[] createStructArray(
			final UserDataSetDTO[] dataArray) {
		// dataArray and each element must be non-null, or this throws NullPointerException.
		userDataSet_struct[] array = new userDataSet_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++)
			array[i] = dataArray[i].createStruct();
		return array;
	}

	/** Create array of DTOs from array of structs */
	public static UserDataSetDTO[] createArray(final userDataSet_struct[] array) {
		// Null gives null and an empty array gives an empty array. A null element becomes a DTO
		// whose fields are all null.
		if ( array == null ) return null;
		UserDataSetDTO[] dataArray = new UserDataSetDTO[array.length];
		for (int i = 0; i < dataArray.length; i++)
			dataArray[i] = new UserDataSetDTO( array[i] );
		return dataArray;
	}
	
}
