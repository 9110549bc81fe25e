package com.ibm.rb.model;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.search.RBSearchCriteria;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brUserGroupInfo_struct;
import com.ibm.siview.sm.brUserGroupInfo_structHelper;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

/**
 * Java mapping of an SM UserGroup.
 *
 */
public class UserGroup extends SMObject {
	private brUserGroupInfo_struct info = null;

	public static String FIELD_BRMUSERGROUPID = "BR_FIELD_BRMUSERGROUP_BRMUSERGROUPID";
	public static ClassType CLASS_TYPE = new ClassType("UserGroup", "UserGroup", "SC07", "SC07_M", FIELD_BRMUSERGROUPID);
	public static String FIELD_DESCRIPTION = "BR_FIELD_BRMUSERGROUP_DESCRIPTION";
	public static String FIELD_USERGROUPTYPE = "BR_FIELD_BRMUSERGROUP_USERGROUPTYPE";

	/**
	 * Creates a UserGroup based on the passed brObjectInfo_struct identified by objInfo
	 * and checked out state.
	 * @param rbModel The RouteBuildModel to which the UserGroup belongs.
	 * @param objInfo Object information for this UserGroup.
	 * @param checkedOut State of checkout for this UserGroup.
	 */
	public UserGroup(RouteBuildModel rbModel, brObjectInfo_struct objInfo, boolean checkedOut) {
		super(rbModel, objInfo, checkedOut);
	}
	
	public UserGroup(RouteBuildModel rbModel, objectIdentifier_struct objIdentifier) {
		super(rbModel, objIdentifier);
	}
	public UserGroup(RouteBuildModel rbModel, String identifier) {
		super(rbModel, identifier);
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.model.SMObject#getClassType()
	 */
	public ClassType getClassType() {
		return UserGroup.CLASS_TYPE;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.model.RBObject#clearData()
	 */
	public void clearData() {
		super.clearData();
		this.info = null;
	}

	/**
	 * Returns the brUserGroupInfo_struct.
	 * @return The user group information structure.
	 * @throws SMException Base exception for server exceptions raised
	 * from an SM object.
	 */
	private brUserGroupInfo_struct getUserGroupInfo() throws SMException {
		// This is decoded once and cached. For a group that is not checked out, classInfo is then
		// nulled, so the cached struct is the only copy.
		if(this.info == null) {
			this.info = brUserGroupInfo_structHelper.extract(this.getObjInfo().classInfo);
		    if(!this.isCheckedOut()) {
				this.getObjInfo().classInfo = null;
		    }
		}
		return this.info;
	}
	
	/**
	 * Returns the Description of this UserGroup.
	 * @return The Description of this UserGroup.
	 * @throws SMException Base exception for server exceptions raised
	 * from an SM object. 
	 */
	public String getDescription() throws SMException {
		return this.getUserGroupInfo().description;
	}

	/**
	 * Returns the UserGroupType of this UserGroup.
	 * @return The UserGroupType of this UserGroup.
	 * @throws SMException Base exception for server exceptions raised
	 * from an SM object. 
	 */
	public String getUserGroupType() throws SMException {
		return this.getUserGroupInfo().userGroupType;
	}

	public userDataSet_struct[] getUserDataSet_struct() throws SMException {
		return this.getUserGroupInfo().userDataSets;
	}
	
	protected void setUserDataSet_struct(userDataSet_struct[] userDataSets) throws SMException {
		this.getUserGroupInfo().userDataSets = userDataSets;
	}	
	/**
	 * Returns the specific Usergroup for a given user group name
	 * @param userGroupName
	 * @return Usergroup based on the passed user group name
	 * @throws SMException Base exception for server exceptions raised
	 * from an SM object. 
	 */
	public static UserGroup[] getSpecificUserGroup(String userGroupName) throws SMException
	{
		// This stays null when nothing matches, so callers get null rather than an empty array.
		UserGroup[] userGroups = null;

		RBSearchCriteria scHelper = new RBSearchCriteria();
		// The search matches on the user group ID field with the passed name.
		scHelper.addCriteria(UserGroup.FIELD_BRMUSERGROUPID, userGroupName);
		scHelper.setEnableSearchFields(true);

		// This uses the global model and connection from RBSystem, not a model owned by an
		// instance.
		brObjectInfo_struct[] objInfos = RBSystem.getSMConnection().txGetAllObjectInfo(UserGroup.CLASS_TYPE.getClassID(RBSystem.getRBModel()), scHelper.createSearchCriteria(false), null);
		// A null result and an empty result are treated alike.
		if (objInfos != null && objInfos.length > 0)
		{
			userGroups = new UserGroup[objInfos.length];
				// Groups are created as not checked out, so their first getUserGroupInfo call
				// discards classInfo after decoding.
				for(int i = 0; i < objInfos.length; i++)
				  userGroups[i] = new UserGroup(RBSystem.getRBModel(), objInfos[i], false);
			return userGroups;
		}
		else
		{
			return userGroups;
		}
	}	  
}
