package com.ibm.rb.model;

import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brCarrierCategoryInfo_struct;
import com.ibm.siview.sm.brCarrierCategoryInfo_structHelper;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

/** 
 * This holds the information about a carrier category.
 */
public class CarrierCategory extends SMObject {
	private brCarrierCategoryInfo_struct info = null;
	
	/**
	 * Use the framework constructor for this object.
	 * @param rbModel
	 * @param identifier
	 */
	public CarrierCategory(RouteBuildModel rbModel, String identifier) {
		super(rbModel, identifier);
	}
	
	/**
	 * Use the framework constructor for this object.
	 * @param rbModel
	 * @param identifier
	 */
	public CarrierCategory(RouteBuildModel rbModel, objectIdentifier_struct identifier) {
		super(rbModel, identifier);
	}
	
	/**
	 * Use the framework constructor for this object.
	 * @param rbModel
	 * @param objInfo
	 * @param checkedOut
	 */
	public CarrierCategory(RouteBuildModel rbModel, brObjectInfo_struct objInfo, boolean checkedOut) {
		super(rbModel, objInfo, checkedOut);
	}
	
	/**
	 * Separate SM and mirror class IDs are passed, and getClassID chooses between them per model.
	 */
	public static ClassType CLASS_TYPE = new ClassType("CarrierCategory", "Carrier Category", "DR07", "DR07_M", "BR_FIELD_CARRIERCATEGORY_CARRIERCATEGORYID", null);
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.model.RBObject#getClassType()
	 */
	public ClassType getClassType() {
		return CLASS_TYPE;
	}

	public void clearData() {
		super.clearData();
		info = null;
	}
	
	/**
	 * Getter for brCarrierCategoryInfo_struct.
	 * @return The data structure.
	 * @throws SMException
	 */
	private brCarrierCategoryInfo_struct getInfo() throws SMException {
		if(info == null) {
			// The struct is extracted once. classInfo is dropped for objects that are not checked
			// out, and kept for checked-out ones so that prepareToSave can insert the edited
			// struct into it.
			info = brCarrierCategoryInfo_structHelper.extract(getObjInfo().classInfo);
			if(!isCheckedOut()) {
				getObjInfo().classInfo = null;				
			}
		}	
		return info;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.model.RBObject#prepareToSave()
	 */
	protected void prepareToSave() {
		// If the info was never read, nothing is inserted and classInfo is left unchanged.
		if(objInfo != null && info != null) {
			brCarrierCategoryInfo_structHelper.insert(objInfo.classInfo, info);
		}
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.model.RBObject#getUserDataSet_struct()
	 */
	public userDataSet_struct[] getUserDataSet_struct() throws SMException {
		return getInfo().userDataSets;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.model.RBObject#setUserDataSet_struct(com.ibm.siview.sm.userDataSet_struct[])
	 */
	protected void setUserDataSet_struct(userDataSet_struct[] userDataSets) throws SMException {
		getInfo().userDataSets = userDataSets;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.model.RBObject#appendTo(java.lang.StringBuffer)
	 */
	public void appendTo(StringBuffer buf) throws SMException {
		buf.append("    Identifier: ").append(getIdentifier()).append('\n');
		// This reads the cached struct, so it may extract classInfo on first use.
		buf.append("   Description: ").append(getInfo().description).append('\n');		
		super.appendTo(buf);
	}
}
