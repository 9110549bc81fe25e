/*
 * Reticle decodes its class payload into a brReticleInfo_struct on demand, serves user data sets
 * from that struct and writes it back before a save. setInfo lets a caller supply the struct
 * directly, which skips decoding.
 */
package com.ibm.rb.model;

import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brReticleInfo_struct;
import com.ibm.siview.sm.brReticleInfo_structHelper;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

public class Reticle extends SMObject {
	
	private brReticleInfo_struct	info;
	public static ClassType CLASS_TYPE = new ClassType("Reticle", "Reticle", "DR04", "DR04_M", "BR_FIELD_RETICLE_RETICLEID", null);

	/**
	 * Constructor if passed in the primary keys
	 * @param rbModel
	 * @param identifier
	 */
	public Reticle(RouteBuildModel rbModel, String identifier) {
		super(rbModel, identifier);
		
	}
	public void setInfo(brReticleInfo_struct info) {
		this.info = info;
	}

	public void setObjInfo(brObjectInfo_struct objInfo) {
		super.setObjInfo(objInfo);
	}

	public void clearData() {
		super.clearData();
		this.info = null;
	}	 
	/**
	 * Returns the cached struct, decoding it first if needed. If decoding throws SMException, the
	 * exception is swallowed and the still-null field is returned.
	 */
	public brReticleInfo_struct getIDLStruct() {
		if (info == null) {
			try {
				return getInfo();
			} catch (SMException e) {
				return info;
			}
		}
		return info;
	}

	/**
	 * Creates a new instance of Reticle.
	 *
	 * @param rbModel 
	 * @param objIdentifier
	 */
	public Reticle(RouteBuildModel rbModel, objectIdentifier_struct objIdentifier) {
		super(rbModel, objIdentifier);
	}

	/**
	 * Constructor
	 * @param rbModel
	 * @param objInfo
	 * @param checkedOut
	 */
	public Reticle(RouteBuildModel rbModel, brObjectInfo_struct objInfo, boolean checkedOut) {
		super(rbModel, objInfo, checkedOut);
	}

	public ClassType getClassType() {
		return CLASS_TYPE;
	}
	
	
    /**
     * Decodes on the first call. When the object is not checked out, the raw classInfo is cleared
     * afterwards, leaving this struct as the only copy.
     */
    private brReticleInfo_struct getInfo() throws SMException {
 	       if (info == null) {
 	           info = brReticleInfo_structHelper.extract(getObjInfo().classInfo); 		
               if (!isCheckedOut()) { getObjInfo().classInfo = null; }
 	       }
 	       return info;
 	}

	protected void prepareToSave() {
		// Writes edits back only when both the object info and a decoded struct exist.
		if ((objInfo != null) && (info != null)) {
        	brReticleInfo_structHelper.insert(objInfo.classInfo, info);
        }
	}

	/**
	 * Returns the UserDataSet_struct of the SM Object.
	 */
	public com.ibm.siview.sm.userDataSet_struct[] getUserDataSet_struct() throws com.ibm.siview.sm.SMException {
		return getInfo().userDataSets;
	}

	protected void setUserDataSet_struct(userDataSet_struct[] userDataSets) throws SMException {
	   getInfo().userDataSets = userDataSets;
	}
}
