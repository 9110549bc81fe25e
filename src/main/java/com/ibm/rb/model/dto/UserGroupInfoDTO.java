package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brUserGroupInfo_struct;

/**
 * Mirrors brUserGroupInfo_struct. Every field is a reference, so null means unset and copyTo
 * leaves those struct fields untouched.
 */
public class UserGroupInfoDTO extends AbstractDTO {
	/** 
Identifier
*/
	public String identifier;
	/** 
User group ID.
*/
	public String userGroupId;
	/** 
The description of user group.
*/
	public String description;
	/** 
User group type.
*/
	public String userGroupType;
	/** 
Additional definitions
*/
	public UserDataSetDTO[] userDataSets;
	
	/** Default constructor. */
	public UserGroupInfoDTO() {
		identifier = null;
		userGroupId = null;
		description = null;
		userGroupType = null;
		userDataSets = null;
	}
	
	/** Conversion constructor. */
	public UserGroupInfoDTO(final brUserGroupInfo_struct s) { 
		// No this() call is needed. Java already starts every field at null, so a null struct
		// leaves all attributes unset.
		initFrom(s);
	}
	
	/** Get Identifier */
	public String getIdentifier() {
		return identifier;
	}

	/** Check if attribute is set */
	public boolean hasIdentifier() {
		if ( identifier != null)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearIdentifier() {
		this.identifier = null;
	}
	
	/** Set Identifier */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/** Get User group ID. */
	public String getUserGroupId() {
		return userGroupId;
	}

	/** Check if attribute is set */
	public boolean hasUserGroupId() {
		if ( userGroupId != null)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearUserGroupId() {
		this.userGroupId = null;
	}
	
	/** Set User group ID. */
	public void setUserGroupId(String userGroupId) {
		this.userGroupId = userGroupId;
	}

	/** Get The description of user group. */
	public String getDescription() {
		return description;
	}

	/** Check if attribute is set */
	public boolean hasDescription() {
		if ( description != null)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearDescription() {
		this.description = null;
	}
	
	/** Set The description of user group. */
	public void setDescription(String description) {
		this.description = description;
	}

	/** Get User group type. */
	public String getUserGroupType() {
		return userGroupType;
	}

	/** Check if attribute is set */
	public boolean hasUserGroupType() {
		if ( userGroupType != null)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearUserGroupType() {
		this.userGroupType = null;
	}
	
	/** Set User group type. */
	public void setUserGroupType(String userGroupType) {
		this.userGroupType = userGroupType;
	}

	/** Get Additional definitions */
	public UserDataSetDTO[] getUserDataSets() {
		return userDataSets;
	}

	/** Check if attribute is set */
	public boolean hasUserDataSets() {
		if ( userDataSets != null)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearUserDataSets() {
		this.userDataSets = null;
	}
	
	/** Set Additional definitions */
	public void setUserDataSets(UserDataSetDTO[] userDataSets) {
		this.userDataSets = userDataSets;
	}

	/** Copy attributes to struct */
	public void copyTo(final brUserGroupInfo_struct struct) {
		// Only set fields are copied, and the struct's earlier values stay for the rest.
		if ( hasIdentifier() )
			struct.identifier = getIdentifier();

		if ( hasUserGroupId() )
			struct.userGroupId = getUserGroupId();

		if ( hasDescription() )
			struct.description = getDescription();

		if ( hasUserGroupType() )
			struct.userGroupType = getUserGroupType();

		// Each data set becomes its own struct. A null element in the array throws
		// NullPointerException.
		if ( hasUserDataSets() )
			struct.userDataSets = UserDataSetDTO.createStructArray(getUserDataSets());

	}

	/** Initialize attributes from struct */
	public void initFrom(final brUserGroupInfo_struct struct) {
		if ( struct == null )
			return;

		setIdentifier( struct.identifier );

		setUserGroupId( struct.userGroupId );

		setDescription( struct.description );

		setUserGroupType( struct.userGroupType );

		// createArray keeps null as null, so a struct without data sets leaves the attribute unset
		// here.
		setUserDataSets( UserDataSetDTO.createArray(struct.userDataSets) );

	}

	/** Create struct from attributes */
	public brUserGroupInfo_struct createStruct() {
		brUserGroupInfo_struct struct = new brUserGroupInfo_struct();
		copyTo(struct);
		return struct;
	}
	
	/** Create array of structs from array of DTOs */
	public static brUserGroupInfo_struct[] createStructArray(
			final UserGroupInfoDTO[] dataArray) {
		// dataArray and every element must be non-null, or this throws NullPointerException.
		brUserGroupInfo_struct[] array = new brUserGroupInfo_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++)
			array[i] = dataArray[i].createStruct();
		return array;
	}

	/** Create array of DTOs from array of structs */
	public static UserGroupInfoDTO[] createArray(final brUserGroupInfo_struct[] array) {
		// Null gives null and an empty array gives an empty array. A null element becomes a DTO
		// with every field unset, including userDataSets.
		if ( array == null ) return null;
		UserGroupInfoDTO[] dataArray = new UserGroupInfoDTO[array.length];
		for (int i = 0; i < dataArray.length; i++)
			dataArray[i] = new UserGroupInfoDTO( array[i] );
		return dataArray;
	}
	
}
