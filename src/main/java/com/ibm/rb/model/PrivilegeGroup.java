/*
 * Wraps a privilege group object and extracts its class-specific info struct from the object
 * info's classInfo on first access, then caches it for the getters. If the object is not checked
 * out, classInfo is released after extraction, and later reads use the cached struct. clearData
 * drops the cache. The user data set setter edits the cached struct in place.
 */
package com.ibm.rb.model;

import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brPrivilegeGroupInfo_struct;
import com.ibm.siview.sm.brPrivilegeGroupInfo_structHelper;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

public class PrivilegeGroup extends SMObject {

    private brPrivilegeGroupInfo_struct info = null;
    /**
     * Shared metadata for this class, returned by getClassType for every privilege group instance.
     */
    public static ClassType CLASS_TYPE = new ClassType("PrivilegeGroup", "Privilege Group",
            "SC10", "SC10_M", "BR_FIELD_PRIVILEGEGROUP_PRIVILEGEGROUPID");

    /**
     * Constructor of PrivilegeGroup.
     * 
     * @param rbModel RouteBuildModel
     * @param objInfo brObjectInfo_struct
     * @param checkedOut boolean
     */
    public PrivilegeGroup(RouteBuildModel rbModel, brObjectInfo_struct objInfo, boolean checkedOut) {
        super(rbModel, objInfo, checkedOut);
    }

    public PrivilegeGroup(RouteBuildModel rbModel, objectIdentifier_struct objIdentifier) {
        super(rbModel, objIdentifier);
    }

    public PrivilegeGroup(RouteBuildModel rbModel, String identifier) {
        super(rbModel, identifier);
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.SMObject#getClassType()
     */
    public ClassType getClassType() {
        return CLASS_TYPE;
    }

    public void clearData() {

        super.clearData();

        // Dropping the cache makes the next getPrivilegeGroupInfo call extract the struct from
        // classInfo again.
        info = null;
    }

    private brPrivilegeGroupInfo_struct getPrivilegeGroupInfo() throws SMException {

        if (info == null) {
            info = brPrivilegeGroupInfo_structHelper.extract(getObjInfo().classInfo);

            // Checked-out objects keep classInfo so it stays available; other objects release it
            // once the struct is cached.
            if (isCheckedOut() == false)
                getObjInfo().classInfo = null;
        }

        return info;
    }

    /**
     * Implementation of Attributes.Method.
     * 
     * @see com.ibm.rb.model.SMObject#getUserDataSet_struct()
     */
    public userDataSet_struct[] getUserDataSet_struct() throws SMException {
        return getPrivilegeGroupInfo().userDataSets;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.SMObject#setUserDataSet_struct(com.ibm.siview.sm.userDataSet_struct[])
     */
    protected void setUserDataSet_struct(userDataSet_struct[] userDataSets) throws SMException {
        // This changes only the cached struct, not classInfo.
        getPrivilegeGroupInfo().userDataSets = userDataSets;
    }

    public String getSubSystemName() throws SMException {
        // Like the two getters below, this reads a field of the cached struct and may trigger the
        // first extraction.
        return getPrivilegeGroupInfo().subSystemName;
    }

    public String getPrivilegeCategory() throws SMException {
        return getPrivilegeGroupInfo().privilegeCategory;
    }

    public String getPrivilegeGroupId() throws SMException {
        return getPrivilegeGroupInfo().privilegeGroupId;
    }

}// PrivilegeGroup
