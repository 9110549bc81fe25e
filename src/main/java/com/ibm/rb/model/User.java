package com.ibm.rb.model;

import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brUserInfo_struct;
import com.ibm.siview.sm.brUserInfo_structHelper;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

/**
 * Java mapping of an SM User.
 * 
 */
public class User extends SMObject {
	private brUserInfo_struct info = null;

	public static String FIELD_USERID = "BR_FIELD_USER_USERID";
	public static String FIELD_USERNAME = "BR_FIELD_USER_USERNAME";
	public static ClassType CLASS_TYPE = new ClassType("User", "User", "SC01", "SC01_M", FIELD_USERID);

	/**
	 * Creates a User based on the passed brObjectInfo_struct identified by objInfo
	 * and checked out state.
	 * @param rbModel The RouteBuildModel to which the User belongs.
	 * @param objInfo Object information for this User.
	 * @param checkedOut State of checkout for this User.
	 */
	public User(RouteBuildModel rbModel, brObjectInfo_struct objInfo, boolean checkedOut) {
		super(rbModel, objInfo, checkedOut);
	}
	
	public User(RouteBuildModel rbModel, objectIdentifier_struct objIdentifier) {
		super(rbModel, objIdentifier);
	}
	public User(RouteBuildModel rbModel, String identifier) {
		super(rbModel, identifier);
	}
	/**
	 * Here info is supplied directly, so getUserInfo never decodes from objInfo for this instance.
	 */
	public User(RouteBuildModel rbModel, brUserInfo_struct userInfo) {
		super(rbModel, userInfo.identifier);
		this.info = userInfo;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.model.SMObject#getClassType()
	 */
	public ClassType getClassType() {
		return User.CLASS_TYPE;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.model.RBObject#clearData()
	 */
	public void clearData() {
		super.clearData();
		this.info = null;
	}

	/**
	 * Returns the brUserInfo_struct.
	 * @return The user information structure.
	 * @exception SMException Base exception for server exceptions raised
	 * from an SM object.
	 */
	private brUserInfo_struct getUserInfo() throws SMException {
		// This is decoded once and cached. For a user that is not checked out, classInfo is then
		// nulled, so the cached struct is the only copy.
		if(this.info == null) {
			this.info = brUserInfo_structHelper.extract(this.getObjInfo().classInfo);
		    if(!this.isCheckedOut()) {
				this.getObjInfo().classInfo = null;
		    }
		}
		return this.info;
	}
	
	/**
	 * Returns the UserName of this User.
	 * @return The UserName of this User.
	 * @exception SMException Base exception for server exceptions raised
	 * from an SM object. 
	 */
	public String getUserName() throws SMException {
		return this.getUserInfo().userName;
	}

	/**
	 * Returns the EMail address of this User.
	 * @return The EMail address of this User.
	 * @exception SMException Base exception for server exceptions raised
	 * from an SM object. 
	 */
	public String getEMailAddress() throws SMException {
		return this.getUserInfo().eMailAddress;
	}

	/**
	 * Returns the Department of this User.
	 * @return The Department of this User.
	 * @exception SMException Base exception for server exceptions raised
	 * from an SM object. 
	 */
	public String getDepartment() throws SMException {
		return this.getUserInfo().department.identifier;
	}
	
	/**
	 * Returns the PhoneNumber of this User.
	 * @return The PhoneNumber of this User.
	 */
	public String getPhoneNumber() throws SMException {
		return this.getUserInfo().phoneNumber;
	}

	/**
     * @return The UserName of this User, used as its description.
     */
	public String getDescription() throws SMException {
		return this.getUserInfo().userName;
	}
	
	/**
	 * Returns true, if the specified user group is set.
	 * @return Whether this User has the specified brmUserGroup.
	 * @exception SMException Base exception for server exceptions raised
	 * from an SM object. 
	 */
   public boolean hasUserGroup(String userGroupId) throws SMException {
	   objectIdentifier_struct[] userGroupArray = this.getUserInfo().brmUserGroups;

	   // Group identifiers must match exactly; prefixes do not count.
	   for (int i = 0; i < userGroupArray.length; i++) {
		   String grpID = userGroupArray[i].identifier;
		   if ( grpID.equals(userGroupId)) {
			  return true;
		  }
	   }
	   
	   return false;
   }
   
   /**
	* Returns true, if the specified privilege group is set.
	* @return Whether this User has the specified privilege group.
	*/
  public boolean hasPrivilegeGroup(String prvGroupId) throws SMException {
	  objectIdentifier_struct[] prvGroupArray = this.getUserInfo().privilegeGroups;

	  for (int i = 0; i < prvGroupArray.length; i++) {
		  String grpID = prvGroupArray[i].identifier;
		  if ( grpID.equals(prvGroupId)) {
			 return true;
		 }
	  }
	  
	  return false;
  }   

  /**
   * Returns the privilege group for the specified Privilege Type (Subsystem and Category).
   * If no assigned privilege group was found, "" is returned.
   * @param subSystem Name of the subsystems to get the privileges for.
   * @param category Category name to check for the specified subSystem.
   * @return The privilege group for the specified Subsystem and Category.
   */
  public String getPrivilegForCategory(String subSystem, String category) throws SMException {
	  // The trailing dot keeps one category from matching another that starts with the same text.
	  // For example, "A" and "B" give "A.B.", which matches "A.B.X" but not "A.BC.X".
	  String search = new StringBuffer().append(subSystem).append(".").append(category).append('.').toString();
	  objectIdentifier_struct[] prvGroupArray = this.getUserInfo().privilegeGroups;

	  for (int i = 0; i < prvGroupArray.length; i++) {
		  // The first entry with the prefix wins, in array order.
		  if(prvGroupArray[i].identifier.startsWith(search)) {
			  return prvGroupArray[i].identifier;
		  }
	  }
	  
	  return "";
  }
  
  /**
   * Returns the list of assigned privileges via objectIdentifier_struct.
   * @return The list of assigned privileges via the objectIdentifier_struct format.
   * @exception SMException Base exception for server exceptions raised
   * from an SM object.
   */
  public objectIdentifier_struct[] getPrivileges() throws SMException {
	  return this.getUserInfo().privilegeGroups;
  }  

  
   /**  
    * Performs any pre-processing required before saving this User.
    * @exception SMException Base exception for server exceptions raised
    * from an SM object.
    */
   protected void prepareToSave() throws SMException {
	   if(this.objInfo != null && this.info != null)
		   brUserInfo_structHelper.insert(objInfo.classInfo, this.info);	       
   }  
   
   /**
    * Updates the privilege group list by this Group.
    * If another privilege already exists for the same subystem and
    * category, this privilege is overwritten.
 * @throws SMException 
    */
   public void updatePrivilege(PrivilegeGroup pg) throws SMException {
	   // The same "subsystem.category." prefix as getPrivilegForCategory decides which entry is
	   // replaced.
	   String search = new StringBuffer().append(pg.getSubSystemName()).append(".").append(pg.getPrivilegeCategory()).append('.').toString();
	   objectIdentifier_struct[] prvGroupArray = this.getUserInfo().privilegeGroups;

	  
	   for (int i = 0; i < prvGroupArray.length; i++) {
		   if(prvGroupArray[i].identifier.startsWith(search)) {
			   // The array is changed in place and only the first matching entry is replaced. Any
			   // other entry that shares the prefix stays.
			   prvGroupArray[i] = pg.getObjIdentifier();
			   return;
		   }
	   }
	   // With no match, the array grows by one and the new group goes last. For example, 3 entries
	   // become 4.
	   objectIdentifier_struct[] newGroupArray = new objectIdentifier_struct[prvGroupArray.length + 1];
	   for (int i = 0; i < prvGroupArray.length; i++) newGroupArray[i] = prvGroupArray[i];
	   newGroupArray[prvGroupArray.length] = pg.getObjIdentifier();
	   this.getUserInfo().privilegeGroups = newGroupArray;
   }

   /**
    * Deletes the privilege with the specified PG Name.
    * @param privilegeGroupId Name of the PrivilegeGroup to delete.
 * @throws SMException 
    */   
   public void deletePrivilege(String privilegeGroupId) throws SMException {
	   objectIdentifier_struct[] prvGroupArray = this.getUserInfo().privilegeGroups;
	   // count the entries to remove so the new array is sized correctly
	   int matchCount = 0;
	   for (int i = 0; i < prvGroupArray.length; i++) {
		   // Every exact match is removed, not just the first. For example, 5 entries with 2
		   // matches give a new array of 3 in the original order.
		   if(prvGroupArray[i].identifier.equals(privilegeGroupId)) matchCount++;
	   }
	   // With no match, the existing array is kept as it is.
	   if(matchCount == 0) return;
	   objectIdentifier_struct[] newGroupArray = new objectIdentifier_struct[prvGroupArray.length - matchCount];
	   
	   int newIndex = 0;
	   for (int i = 0; i < prvGroupArray.length; i++) {
		   if(prvGroupArray[i].identifier.equals(privilegeGroupId)) continue;
		   newGroupArray[newIndex] = prvGroupArray[i];
		   newIndex++;
	   }
	   
	   this.getUserInfo().privilegeGroups = newGroupArray;
   }
   
	/**
	 * Updates this user by the role-dependent information of the specified user.
	 * @param role role template to update this user
 * @throws SMException 
	 */
   public void updateByRole(User role) throws SMException {
	   // Both calls force the lazy decode, so the info fields read below are non-null.
	   this.getUserInfo();
	   role.getUserInfo();
	   
	   this.info.userName = role.info.userName;
	   // The privilege array is copied, so updatePrivilege on either user leaves the other as it
	   // is. The other arrays are shared by reference with the role.
	   this.info.privilegeGroups = role.info.privilegeGroups.clone();
	   this.info.pptAreaGroups = role.info.pptAreaGroups;
	   // Email, phone and department are not taken from the role.
	   this.info.brmUserGroups = role.info.brmUserGroups;
   }
    
    /**
     * @return The userDataSet_struct array for this User.
     * @exception SMException Base exception for server exceptions raised
     * from an SM object.
     */
    public userDataSet_struct[] getUserDataSet_struct() throws SMException {
        return this.getUserInfo().userDataSets;
    }	
   
    
    /**
     * Sets the array of userDataSet_structs.
     * @param userDataSets new array of userDataSet_structs
     * @exception SMException Base exception for server exceptions raised
     * from an SM object.
     */
    protected void setUserDataSet_struct(userDataSet_struct[] userDataSets) throws SMException {
        this.getUserInfo().userDataSets = userDataSets;
    }	
	
	/**
	 * Appends information User
	 * @param sb StringBuffer to which to append information.
	 * @exception SMException Base exception for server exceptions raised
	 * from an SM object.
	 */
    public void appendTo(StringBuffer sb) throws SMException {
		sb.append("    User Name: ").append(this.getUserInfo().userName).append('\n');
		sb.append(" brmUserGroups: ").append('\n');
		for(int i = 0; i < this.getUserInfo().brmUserGroups.length; i++) {
			sb.append("        ").append(this.getUserInfo().brmUserGroups[i].identifier)
			.append(' ').append(" ").append(this.getUserInfo().brmUserGroups[i].stringifiedObjectReference).append('\n');
		}
		sb.append('\n');
		super.appendTo(sb);
    }
}
