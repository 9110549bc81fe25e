package com.ibm.rb.model;

import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brReticleGroupInfo_struct;
import com.ibm.siview.sm.brReticleGroupInfo_structHelper;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

/**
 * Wrapper for ReticleGroup  Object
 */
public class ReticleGroup extends SMObject {
	/**
	 * Type information for ReticleGroup Class
	 */
	public static ClassType CLASS_TYPE = new ClassType("ReticleGroup","Reticle Group","DR05","DR05_M","BR_FIELD_RETICLEGROUP_RETICLEGROUPID",null);

	/**
	 * Information for this object as brReticleGroupInfo_struct
	 */
	private brReticleGroupInfo_struct info;

	/**
	 * Create a ReticleGroup for a given rbModel (RouteBuildModel) with the given identifier
	 */
	public ReticleGroup(RouteBuildModel rbModel, String identifier) {
		super(rbModel,identifier);
	}

	/**
	 * Create a ReticleGroup for a given rbModel (RouteBuildModel) with the given struct
	 */
	public ReticleGroup(RouteBuildModel rbModel, objectIdentifier_struct objIdentifier) {
		super(rbModel,objIdentifier);
	}

	/**
	 * Create a ReticleGroup for a given rbModel (RouteBuildModel) with the given struct
	 */
	public ReticleGroup(RouteBuildModel rbModel, brObjectInfo_struct objInfo, boolean checkedOut) {
		super(rbModel, objInfo, checkedOut);
	}

	/**
	 * Set information data for this Object
	 */
	public void setInfo(brReticleGroupInfo_struct info) {
		this.info = info;
	}

	/**
	 * Set Object information data for this Object
	 */
	public void setObjInfo(brObjectInfo_struct objInfo) {
		// The struct outlives the clearData that super.setObjInfo runs: the product id creation
		// finds a saved group's CSV mapping by it.
		brReticleGroupInfo_struct kept = this.info;
		super.setObjInfo(objInfo);
		this.info = kept;
	}

	public void clearData() {
		super.clearData();
		this.info = null;
	}

	/**
	 * Get information data for this Object (as struct)
	 */
	public brReticleGroupInfo_struct getIDLStruct() {
		return this.info;
	}

	/**
	 * Get ClassType information for this Object (as ClassType)
	 */
	public ClassType getClassType() {
		return CLASS_TYPE;
	}

	/**
	 * Get ClassInfo for this ReticleGroup (as struct)
	 */
	private brReticleGroupInfo_struct getInfo()
		throws SMException {
		if (info == null ) {
			// Decoded lazily on first use; later calls return the cached struct until clearData or
			// setInfo replaces it.
			info = brReticleGroupInfo_structHelper.extract(getObjInfo().classInfo);
			if (!isCheckedOut()) {
				// Only a checked-out object keeps the raw classInfo, because prepareToSave writes
				// the edited struct back into it.
				getObjInfo().classInfo = null; //to save space
			}
		}
		return info;
	}

	/**
	 * Prepare to save this ReticleGroup
	 */
	protected void prepareToSave() {
		// Nothing to write back unless the struct was decoded or set; classInfo is then left
		// unchanged.
		if (objInfo != null && info != null) {
			brReticleGroupInfo_structHelper.insert(objInfo.classInfo, info);
		}
	}

	/**
	 * Get userDataSet_struct data
	 */
	public userDataSet_struct[] getUserDataSet_struct()
	throws SMException {
		return getInfo().userDataSets; 
	}

	/**
	 * Set userDataSet_struct data
	 */
	protected void setUserDataSet_struct(userDataSet_struct[] userDataSets)
	throws SMException {
		// Changes only the decoded struct; it reaches classInfo only when prepareToSave runs.
		getInfo().userDataSets = userDataSets;
	}

}
