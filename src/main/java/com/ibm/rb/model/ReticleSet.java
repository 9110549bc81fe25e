package com.ibm.rb.model;

import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDefaultReticleGroupData_struct;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brReticleSetInfo_struct;
import com.ibm.siview.sm.brReticleSetInfo_structHelper;
import com.ibm.siview.sm.brSpecificReticleGroupData_struct;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

/**
 * Wrapper for ReticleSet  Object
 */
public class ReticleSet extends SMObject {
	/**
	 * Type information for ReticleSet Class
	 */
	public static ClassType CLASS_TYPE = new ClassType("ReticleSet", "Reticle Set","DR10","DR10_M","BR_FIELD_RETICLESET_FIELD_RETICLESETID",null);

	/**
	 * Information for this object as brReticleSetInfo_struct
	 */
	private brReticleSetInfo_struct info;

	/**
	 * Create a ReticleSet for a given rbModel (RouteBuildModel) with the given identifier
	 */
	public ReticleSet(RouteBuildModel rbModel, String identifier) {
		super(rbModel,identifier);
	}

	/**
	 * Create a ReticleSet for a given rbModel (RouteBuildModel) with the given struct
	 */
	public ReticleSet(RouteBuildModel rbModel, objectIdentifier_struct objIdentifier) {
		super(rbModel,objIdentifier);
	}

	/**
	 * Create a ReticleSet for a given rbModel (RouteBuildModel) with the given struct
	 */
	public ReticleSet(RouteBuildModel rbModel, brObjectInfo_struct objInfo, boolean checkedOut) {
		super(rbModel, objInfo, checkedOut);
	}

	/**
	 * Get ClassType information for this Object (as ClassType)
	 */
	public ClassType getClassType() {
		return CLASS_TYPE;
	}

	/**
	 * Clear this Object's data
	 */
	public void clearData() {
		super.clearData();
		// The next getInfo call decodes again from whatever objInfo then holds.
		info = null;
	}

	/**
	 * Set information data for this Object
	 */
	public void setInfo(brReticleSetInfo_struct info) {
		this.info = info;
	}

	/**
	 * Set Object information data for this Object
	 */
	public void setObjInfo(brObjectInfo_struct objInfo) {
		super.setObjInfo(objInfo);
	}

	/**
	 * Get information data for this Object (as struct)
	 */
	public brReticleSetInfo_struct getIDLStruct() {
		return this.info;
	}

	/**
	 * Get Wrapped ClassInfo
	 */
	private brReticleSetInfo_struct getInfo()
		throws SMException {
		if (info == null ) {
			// Decoded lazily on first use and cached until clearData or setInfo.
			info = brReticleSetInfo_structHelper.extract(getObjInfo().classInfo);
			if (!isCheckedOut()) {
				// Only a checked-out object keeps the raw classInfo, because prepareToSave writes
				// the edited struct back into it.
				getObjInfo().classInfo = null; //to save space
			}
		}
		return info;
	}

	/**
	 * Prepare to save this ReticleSet
	 */
	protected void prepareToSave() {
		// Nothing to write back unless the struct was decoded or set.
		if (objInfo != null && info != null) {
			brReticleSetInfo_structHelper.insert(objInfo.classInfo, info);
		}
	}

	/**
	 * Determine if this ReticleSet contains a ReticleGroup
	 * for the given layer
	 */
	public boolean hasReticleGroupFor(objectIdentifier_struct photoLayer) 
		throws SMException{
		
		// An entry for the layer counts only if it lists at least one group. An entry with an
		// empty list does not end the search, so later default entries and the specific entries
		// are still checked. Both arrays must be non-null.
		brDefaultReticleGroupData_struct[] rg = getInfo().defaultReticleGroups;
		for (int i = 0; i < rg.length; i++) {
			if (RouteBuildModel.equals(rg[i].photoLayer,photoLayer)) {
				if (rg[i].reticleGroups.length > 0) {
					return true;
				}
			}			
		}
		// Reached only when no default entry for the layer had a group.
		brSpecificReticleGroupData_struct[] srg = getInfo().specificReticleGroups;
		for (int i = 0; i < srg.length; i++) {
			if (RouteBuildModel.equals(srg[i].photoLayer,photoLayer)) {
				if (srg[i].reticleGroups.length > 0) {
					return true;
				}
			}			
		}
		return false;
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
		// Changes only the decoded struct until prepareToSave runs.
		getInfo().userDataSets = userDataSets;
	}

}
