/*
 * Builds the CORBA struct that describes a new SM object, filled with starting values.
 * createObjInfo sets the object's identifier and an empty reference, then hands the struct to
 * createDefaultProperties. That method fills the property and document-entity parts with fixed
 * states and permissions, the RouteBuildModel null identifier and empty strings. Both methods read
 * shared state from RBSystem: the connection's ORB, the logged-on user and the model. So the
 * connection must be set up before they are called.
 */
package com.ibm.rb.chrt.productidcreation.model;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.UserGroup;
import com.ibm.siview.sm.brDocumentEntityInfo_struct;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brPropertyInfo__090;
import com.ibm.siview.sm.objectIdentifier_struct;

public class DefaultObjectProperties
{
    public static String RETICLE_AUTOMATION_GROUP = "SPlng";
    public static String RETICLE_AUTOMATION_SCHEDULER_GROUP = "SCPlng";
    
    /**
     * obj must not be null, since its identifier is read. The returned struct has no stringified
     * reference, which marks it as not yet stored.
     */
    public static brObjectInfo_struct createObjInfo(SMObject obj)
    {
        brObjectInfo_struct objInfo = new brObjectInfo_struct();
        objInfo.objectId = new objectIdentifier_struct();
        objInfo.objectId.identifier = obj.getIdentifier();
        // a new object: no reference yet
        objInfo.objectId.stringifiedObjectReference = "";
        // classInfo starts as an empty Any made by the connection's ORB. createDefaultProperties
        // leaves it unchanged.
        objInfo.classInfo = RBSystem.smConnection.getOrb().create_any();
        
        // now create the pieces we will always need
        createDefaultProperties(objInfo);
        
        return objInfo;
    }

    /**
     * Replaces propertyInfo and documentEntityInfo with new structs, so any values set on them
     * before are lost. objectId and classInfo are not touched. It may be called by itself on a
     * struct built elsewhere.
     */
    public static void createDefaultProperties(brObjectInfo_struct objInfo)
    {
        objInfo.propertyInfo = new brPropertyInfo__090();
        // A new object starts waiting for release and not in work.
        objInfo.propertyInfo.currentSetUpState = "WaitForRelease";
        objInfo.propertyInfo.currentInWorkState = "NotInWork";
        // In the fields set here, user and reference fields get the RouteBuildModel null
        // identifier and date or text fields get an empty string, so none of these is left null.
        objInfo.propertyInfo.changeNotice = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        objInfo.propertyInfo.createdDateTime = "";
        objInfo.propertyInfo.createdUser = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        objInfo.propertyInfo.lastUpdatedUser = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        objInfo.propertyInfo.lastCheckOutUser = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        objInfo.propertyInfo.lastCheckInUser = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        objInfo.propertyInfo.lastRollBackUser = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        objInfo.propertyInfo.lastReleasedUser = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        objInfo.propertyInfo.lastActionDateTime = "";
        objInfo.propertyInfo.lastActionEventCode = "";
        objInfo.propertyInfo.lastActionUser = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        objInfo.propertyInfo.lastUpdatedDateTime = "";
        objInfo.propertyInfo.lastCheckOutDateTime = "";
        objInfo.propertyInfo.lastCheckInDateTime = "";
        objInfo.propertyInfo.lastReleasedDateTime = "";
        objInfo.propertyInfo.lastRollBackDateTime = "";
        // Changes are limited to the owning group, while anyone may read.
        objInfo.propertyInfo.permission ="Group";
        objInfo.propertyInfo.permissionRead="Public";
        // The owner is whoever is logged on at the time of the call.
        objInfo.propertyInfo.owner = RBSystem.getLoggedOnUser().getObjIdentifier();
        
        // The lookup may throw, or it may return null so that getObjIdentifier fails. In either
        // case the trace is printed and building continues, with userGroup set to
        // NULL_OBJ_IDENTIFIER_STRUCT.
        try {
    	UserGroup group = (UserGroup)RBSystem.getRBModel().querySingleObjectID(UserGroup.CLASS_TYPE, RETICLE_AUTOMATION_GROUP);
		objInfo.propertyInfo.userGroup=
			group.getObjIdentifier();
        } catch(Exception err)
        {
        	err.printStackTrace();
        	objInfo.propertyInfo.userGroup = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        }
		// No read group is set, since read permission is public.
		objInfo.propertyInfo.userGroupRead= RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        objInfo.propertyInfo.lastArchivedUser = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        objInfo.propertyInfo.lastArchivedDateTime = "";
        objInfo.propertyInfo.lastRestoredUser = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        objInfo.propertyInfo.lastRestoredDateTime = "";
        // Release and delete are public, so the matching group is the null identifier.
        objInfo.propertyInfo.permissionReleaseDelete = SMObject.PERMISSION_PUBLIC;
        objInfo.propertyInfo.userGroupReleaseDelete = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
                                      
		// The document-entity part gets the same pattern of empty strings and null identifiers.
		objInfo.documentEntityInfo = new brDocumentEntityInfo_struct();
        objInfo.documentEntityInfo.documentSpecification = "";
        objInfo.documentEntityInfo.lastObsoleteDateTime = "";
        objInfo.documentEntityInfo.lastCancelObsoleteDateTime = "";
        objInfo.documentEntityInfo.lastCancelObsoleteUser = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        objInfo.documentEntityInfo.lastObsoleteUser = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        objInfo.documentEntityInfo.lastActivatedUser = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        objInfo.documentEntityInfo.lastActivatedDateTime = "";
        objInfo.documentEntityInfo.lastReservedUser = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        objInfo.documentEntityInfo.lastReservedDateTime = "";
        objInfo.documentEntityInfo.lastInactivatedUser = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        objInfo.documentEntityInfo.lastInactivatedDateTime = "";
        objInfo.documentEntityInfo.lastCanceledReserveChangeActiveUser = RouteBuildModel.NULL_OBJ_IDENTIFIER_STRUCT;
        objInfo.documentEntityInfo.lastCanceledReserveChangeActiveDateTime = "";        
    }
}
