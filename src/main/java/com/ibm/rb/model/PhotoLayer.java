/*
 * Wraps a photo layer object and extracts its class-specific info struct from the object info's
 * classInfo on first access, then caches it. If the object is not checked out, classInfo is
 * released after extraction, and later reads use the cached struct. clearData drops the cache.
 * User data set changes go into the cached struct, and prepareToSave writes that struct back into
 * classInfo.
 */
package com.ibm.rb.model;

import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brPhotoLayerInfo_struct;
import com.ibm.siview.sm.brPhotoLayerInfo_structHelper;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

public class PhotoLayer extends SMObject {

    private brPhotoLayerInfo_struct info = null;
    /**
     * Shared metadata for this class, returned by getClassType for every photo layer instance.
     */
    public static ClassType CLASS_TYPE = new ClassType("PhotoLayer", "Photo Layer", "PC08",
            "PC08_M", "BR_FIELD_PHOTOLAYER_PHOTOLAYERID");

    /**
     * Constructor of Photo Layer.
     * 
     * @param rbModel
     * @param objInfo
     * @param checkedOut
     */
    public PhotoLayer(RouteBuildModel rbModel, brObjectInfo_struct objInfo, boolean checkedOut) {
        super(rbModel, objInfo, checkedOut);
    }

    public PhotoLayer(RouteBuildModel rbModel, objectIdentifier_struct objIdentifier) {
        super(rbModel, objIdentifier);
    }

    public PhotoLayer(RouteBuildModel rbModel, String identifier) {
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

        // Dropping the cache makes the next getPhotoLayerInfo call extract the struct from
        // classInfo again.
        info = null;
    }

    private brPhotoLayerInfo_struct getPhotoLayerInfo() throws SMException {

        if (info == null) {
            info = brPhotoLayerInfo_structHelper.extract(getObjInfo().classInfo);

            // Checked-out objects keep classInfo because prepareToSave inserts the edited struct
            // back into it; other objects release it once extracted.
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
        return getPhotoLayerInfo().userDataSets;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.SMObject#setUserDataSet_struct(com.ibm.siview.sm.userDataSet_struct[])
     */
    protected void setUserDataSet_struct(userDataSet_struct[] userDataSets) throws SMException {
        // This only changes the cached struct; the change reaches classInfo when prepareToSave
        // runs.
        getPhotoLayerInfo().userDataSets = userDataSets;
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.ibm.rb.model.SMObject#prepareToSave()
     */
    protected void prepareToSave() throws SMException {

        // Nothing is written unless the struct was extracted, so an object whose info was never
        // read keeps its classInfo unchanged.
        if (objInfo != null && info != null)
            brPhotoLayerInfo_structHelper.insert(objInfo.classInfo, info);

    }// prepareToSave
}// PhotoLayer
