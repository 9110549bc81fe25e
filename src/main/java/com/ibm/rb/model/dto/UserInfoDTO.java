package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brUserInfo_struct;

/**
 * Mirrors brUserInfo_struct. Reference fields use null for unset, expiredPeriod uses
 * Integer.MIN_VALUE, and the four flags are ints with -1 for unset, 0 for false and 1 for true.
 */
public class UserInfoDTO extends AbstractDTO {
	/** 
Identifier
*/
	public String identifier;
	/** 
User ID
*/
	public String userId;
	/** 
User name
*/
	public String userName;
	/** 
Department ID
*/
	public ObjectIdentifierDTO department;
	/** 
Password
*/
	public String password;
	/** 
Expiration period
*/
	public int expiredPeriod;
	/** 
Supervisor flag
*/
	public int supervisorFlag;
	/** 
e-mail address
*/
	public String eMailAddress;
	/** 
Phone number
*/
	public String phoneNumber;
	/** 
Privilege groups
*/
	public ObjectIdentifierDTO[] privilegeGroups;
	/** 
Manufacturing area groups
*/
	public ObjectIdentifierDTO[] pptAreaGroups;
	/** 
BRM user groups
*/
	public ObjectIdentifierDTO[] brmUserGroups;
	/** 
BRM release permission flag
*/
	public int brmReleasePermissionFlag;
	/** 
BRM delete permission flag
*/
	public int brmDeletePermissionFlag;
	/** 
BRM activate permission flag
*/
	public int brmActivatePermissionFlag;
	/** 
User Data Set
*/
	public UserDataSetDTO[] userDataSets;
	
	/** Default constructor. */
	public UserInfoDTO() {
		identifier = null;
		userId = null;
		userName = null;
		department = null;
		password = null;
		// An expiration period of Integer.MIN_VALUE cannot be stored and reads as unset.
		expiredPeriod = Integer.MIN_VALUE;
		// -1 marks each flag unset. The boolean setters only ever store 0 or 1.
		supervisorFlag = -1;
		eMailAddress = null;
		phoneNumber = null;
		privilegeGroups = null;
		pptAreaGroups = null;
		brmUserGroups = null;
		brmReleasePermissionFlag = -1;
		brmDeletePermissionFlag = -1;
		brmActivatePermissionFlag = -1;
		userDataSets = null;
	}
	
	/** Conversion constructor. */
	public UserInfoDTO(final brUserInfo_struct s) { 
		// this() must run first. Without it the int fields would start at 0, so a null struct
		// would leave expiredPeriod and all four flags reading as set.
		this();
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

	/** Get User ID */
	public String getUserId() {
		return userId;
	}

	/** Check if attribute is set */
	public boolean hasUserId() {
		if ( userId != null)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearUserId() {
		this.userId = null;
	}
	
	/** Set User ID */
	public void setUserId(String userId) {
		this.userId = userId;
	}

	/** Get User name */
	public String getUserName() {
		return userName;
	}

	/** Check if attribute is set */
	public boolean hasUserName() {
		if ( userName != null)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearUserName() {
		this.userName = null;
	}
	
	/** Set User name */
	public void setUserName(String userName) {
		this.userName = userName;
	}

	/** Get Department ID */
	public ObjectIdentifierDTO getDepartment() {
		return department;
	}

	/** Check if attribute is set */
	public boolean hasDepartment() {
		if ( department != null)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearDepartment() {
		this.department = null;
	}
	
	/** Set Department ID */
	public void setDepartment(ObjectIdentifierDTO department) {
		this.department = department;
	}

	/** Get Password */
	public String getPassword() {
		return password;
	}

	/** Check if attribute is set */
	public boolean hasPassword() {
		if ( password != null)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearPassword() {
		this.password = null;
	}
	
	/** Set Password */
	public void setPassword(String password) {
		this.password = password;
	}

	/** Get Expiration period */
	public int getExpiredPeriod() {
		return expiredPeriod;
	}

	/** Check if attribute is set */
	public boolean hasExpiredPeriod() {
		if ( expiredPeriod != Integer.MIN_VALUE)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearExpiredPeriod() {
		this.expiredPeriod = Integer.MIN_VALUE;
	}
	
	/** Set Expiration period */
	public void setExpiredPeriod(int expiredPeriod) {
		this.expiredPeriod = expiredPeriod;
	}

	/** Get Supervisor flag */
	public boolean getSupervisorFlag() {
		// Unset (-1) and false (0) both return false, so call hasSupervisorFlag to tell them
		// apart. Any value other than 1 reads as false.
		if ( supervisorFlag == 1)
			return true;
		return false;
	}

	/** Check if attribute is set */
	public boolean hasSupervisorFlag() {
		// Any value other than -1 counts as set, including values written straight into the public
		// field.
		if ( supervisorFlag != -1)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearSupervisorFlag() {
		this.supervisorFlag = -1;
	}
	
	/** Set Supervisor flag */
	public void setSupervisorFlag(boolean supervisorFlag) {
		// For example, true stores 1 and false stores 0, and both make hasSupervisorFlag true.
		this.supervisorFlag = supervisorFlag ? 1 : 0;
	}

	/** Get e-mail address */
	public String getEMailAddress() {
		return eMailAddress;
	}

	/** Check if attribute is set */
	public boolean hasEMailAddress() {
		if ( eMailAddress != null)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearEMailAddress() {
		this.eMailAddress = null;
	}
	
	/** Set e-mail address */
	public void setEMailAddress(String eMailAddress) {
		this.eMailAddress = eMailAddress;
	}

	/** Get Phone number */
	public String getPhoneNumber() {
		return phoneNumber;
	}

	/** Check if attribute is set */
	public boolean hasPhoneNumber() {
		if ( phoneNumber != null)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearPhoneNumber() {
		this.phoneNumber = null;
	}
	
	/** Set Phone number */
	public void setPhoneNumber(String phoneNumber) {
		this.phoneNumber = phoneNumber;
	}

	/** Get Privilege groups */
	public ObjectIdentifierDTO[] getPrivilegeGroups() {
		return privilegeGroups;
	}

	/** Check if attribute is set */
	public boolean hasPrivilegeGroups() {
		if ( privilegeGroups != null)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearPrivilegeGroups() {
		this.privilegeGroups = null;
	}
	
	/** Set Privilege groups */
	public void setPrivilegeGroups(ObjectIdentifierDTO[] privilegeGroups) {
		this.privilegeGroups = privilegeGroups;
	}

	/** Get Manufacturing area groups */
	public ObjectIdentifierDTO[] getPptAreaGroups() {
		return pptAreaGroups;
	}

	/** Check if attribute is set */
	public boolean hasPptAreaGroups() {
		if ( pptAreaGroups != null)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearPptAreaGroups() {
		this.pptAreaGroups = null;
	}
	
	/** Set Manufacturing area groups */
	public void setPptAreaGroups(ObjectIdentifierDTO[] pptAreaGroups) {
		this.pptAreaGroups = pptAreaGroups;
	}

	/** Get BRM user groups */
	public ObjectIdentifierDTO[] getBrmUserGroups() {
		return brmUserGroups;
	}

	/** Check if attribute is set */
	public boolean hasBrmUserGroups() {
		if ( brmUserGroups != null)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearBrmUserGroups() {
		this.brmUserGroups = null;
	}
	
	/** Set BRM user groups */
	public void setBrmUserGroups(ObjectIdentifierDTO[] brmUserGroups) {
		this.brmUserGroups = brmUserGroups;
	}

	/** Get BRM release permission flag */
	public boolean getBrmReleasePermissionFlag() {
		// Returns false both when unset and when false, so check hasBrmReleasePermissionFlag
		// first.
		if ( brmReleasePermissionFlag == 1)
			return true;
		return false;
	}

	/** Check if attribute is set */
	public boolean hasBrmReleasePermissionFlag() {
		if ( brmReleasePermissionFlag != -1)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearBrmReleasePermissionFlag() {
		this.brmReleasePermissionFlag = -1;
	}
	
	/** Set BRM release permission flag */
	public void setBrmReleasePermissionFlag(boolean brmReleasePermissionFlag) {
		this.brmReleasePermissionFlag = brmReleasePermissionFlag ? 1 : 0;
	}

	/** Get BRM delete permission flag */
	public boolean getBrmDeletePermissionFlag() {
		// Returns false both when unset and when false, so check hasBrmDeletePermissionFlag first.
		if ( brmDeletePermissionFlag == 1)
			return true;
		return false;
	}

	/** Check if attribute is set */
	public boolean hasBrmDeletePermissionFlag() {
		if ( brmDeletePermissionFlag != -1)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearBrmDeletePermissionFlag() {
		this.brmDeletePermissionFlag = -1;
	}
	
	/** Set BRM delete permission flag */
	public void setBrmDeletePermissionFlag(boolean brmDeletePermissionFlag) {
		this.brmDeletePermissionFlag = brmDeletePermissionFlag ? 1 : 0;
	}

	/** Get BRM activate permission flag */
	public boolean getBrmActivatePermissionFlag() {
		// Returns false both when unset and when false, so check hasBrmActivatePermissionFlag
		// first.
		if ( brmActivatePermissionFlag == 1)
			return true;
		return false;
	}

	/** Check if attribute is set */
	public boolean hasBrmActivatePermissionFlag() {
		if ( brmActivatePermissionFlag != -1)
			return true;
		return false;
	}
	
	/** Clear attribute */
	public void clearBrmActivatePermissionFlag() {
		this.brmActivatePermissionFlag = -1;
	}
	
	/** Set BRM activate permission flag */
	public void setBrmActivatePermissionFlag(boolean brmActivatePermissionFlag) {
		this.brmActivatePermissionFlag = brmActivatePermissionFlag ? 1 : 0;
	}

	/** Get User Data Set */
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
	
	/** Set User Data Set */
	public void setUserDataSets(UserDataSetDTO[] userDataSets) {
		this.userDataSets = userDataSets;
	}

	/** Copy attributes to struct */
	public void copyTo(final brUserInfo_struct struct) {
		// Only set fields are written. Unset ones keep the struct's earlier values.
		if ( hasIdentifier() )
			struct.identifier = getIdentifier();

		if ( hasUserId() )
			struct.userId = getUserId();

		if ( hasUserName() )
			struct.userName = getUserName();

		if ( hasDepartment() )
			struct.department = getDepartment().createStruct();

		if ( hasPassword() )
			struct.password = getPassword();

		if ( hasExpiredPeriod() )
			struct.expiredPeriod = getExpiredPeriod();

		// The int flag reaches the struct as a boolean through the getter. A stored value other
		// than 0 or 1 is written as false.
		if ( hasSupervisorFlag() )
			struct.supervisorFlag = getSupervisorFlag();

		if ( hasEMailAddress() )
			struct.eMailAddress = getEMailAddress();

		if ( hasPhoneNumber() )
			struct.phoneNumber = getPhoneNumber();

		if ( hasPrivilegeGroups() )
			struct.privilegeGroups = ObjectIdentifierDTO.createStructArray(getPrivilegeGroups());

		if ( hasPptAreaGroups() )
			struct.pptAreaGroups = ObjectIdentifierDTO.createStructArray(getPptAreaGroups());

		if ( hasBrmUserGroups() )
			struct.brmUserGroups = ObjectIdentifierDTO.createStructArray(getBrmUserGroups());

		if ( hasBrmReleasePermissionFlag() )
			struct.brmReleasePermissionFlag = getBrmReleasePermissionFlag();

		if ( hasBrmDeletePermissionFlag() )
			struct.brmDeletePermissionFlag = getBrmDeletePermissionFlag();

		if ( hasBrmActivatePermissionFlag() )
			struct.brmActivatePermissionFlag = getBrmActivatePermissionFlag();

		if ( hasUserDataSets() )
			struct.userDataSets = UserDataSetDTO.createStructArray(getUserDataSets());

	}

	/** Initialize attributes from struct */
	public void initFrom(final brUserInfo_struct struct) {
		if ( struct == null )
			return;

		setIdentifier( struct.identifier );

		setUserId( struct.userId );

		setUserName( struct.userName );

		// The wrapper is always created, so hasDepartment is true after reading any non-null
		// struct, even one whose department was null.
		setDepartment( new ObjectIdentifierDTO(struct.department) );

		setPassword( struct.password );

		// A struct value of Integer.MIN_VALUE reads as unset here.
		setExpiredPeriod( struct.expiredPeriod );

		// Flags read from a struct always end up set. For example, false becomes 0 and true
		// becomes 1, so hasSupervisorFlag returns true either way.
		setSupervisorFlag( struct.supervisorFlag );

		setEMailAddress( struct.eMailAddress );

		setPhoneNumber( struct.phoneNumber );

		// createArray keeps null as null, so a struct without groups leaves this attribute unset.
		setPrivilegeGroups( ObjectIdentifierDTO.createArray(struct.privilegeGroups) );

		setPptAreaGroups( ObjectIdentifierDTO.createArray(struct.pptAreaGroups) );

		setBrmUserGroups( ObjectIdentifierDTO.createArray(struct.brmUserGroups) );

		setBrmReleasePermissionFlag( struct.brmReleasePermissionFlag );

		setBrmDeletePermissionFlag( struct.brmDeletePermissionFlag );

		setBrmActivatePermissionFlag( struct.brmActivatePermissionFlag );

		setUserDataSets( UserDataSetDTO.createArray(struct.userDataSets) );

	}

	/** Create struct from attributes */
	public brUserInfo_struct createStruct() {
		brUserInfo_struct struct = new brUserInfo_struct();
		copyTo(struct);
		return struct;
	}
	
	/** Create array of structs from array of DTOs */
	public static brUserInfo_struct[] createStructArray(
			final UserInfoDTO[] dataArray) {
		// dataArray and each element must be non-null, or this throws NullPointerException.
		brUserInfo_struct[] array = new brUserInfo_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++)
			array[i] = dataArray[i].createStruct();
		return array;
	}

	/** Create array of DTOs from array of structs */
	public static UserInfoDTO[] createArray(final brUserInfo_struct[] array) {
		// Null gives null and an empty array gives an empty array. A null element becomes a DTO
		// with every field unset.
		if ( array == null ) return null;
		UserInfoDTO[] dataArray = new UserInfoDTO[array.length];
		for (int i = 0; i < dataArray.length; i++)
			dataArray[i] = new UserInfoDTO( array[i] );
		return dataArray;
	}
	
}
