package com.ibm.rb.model;

import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brChangeItemData_struct;
import com.ibm.siview.sm.brChangeNoticeInfo_struct;
import com.ibm.siview.sm.brChangeNoticeInfo_structHelper;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

/**
 * This class is a proxy to a change notice in the system.
 */
public class ChangeNotice extends SMObject {
	private brChangeNoticeInfo_struct info = null;
	
	/**
	 * Use the framework constructor
	 * @param rbModel
	 * @param changeNoticeIdentifier
	 */
	public ChangeNotice(RouteBuildModel rbModel, objectIdentifier_struct changeNoticeIdentifier) {
		super(rbModel, changeNoticeIdentifier);
	}
	
	/**
	 * Use the framework constructor.
	 * @param rbModel
	 * @param changeNoticeIdentifier
	 */
	public ChangeNotice(RouteBuildModel rbModel, String changeNoticeIdentifier) {
		super(rbModel, changeNoticeIdentifier);
	}
	
	/**
	 * Use the framework constructor.
	 * @param rbModel
	 * @param objInfo
	 * @param checkedOut
	 */
	public ChangeNotice(RouteBuildModel rbModel, brObjectInfo_struct objInfo, boolean checkedOut) {
		super(rbModel, objInfo, checkedOut);
	}	
	
	/** The static class info for this class */
	public static ClassType CLASS_TYPE = new ClassType(
			"ChangeNotice",
			"ChangeNotice", "CN", "CN", "BR_FIELD_CHANGENOTICE_CHANGENOTICENUMBER");
	
	/**
	 * Getter for the static class info for this class.
	 */
	public ClassType getClassType() {
		return CLASS_TYPE;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.model.SMObject#clearData()
	 */
	public void clearData() {
		super.clearData();
		// Clearing info forces the next getChangeNoticeInfo call to extract again from
		// getObjInfo().
		info = null;
	}

	/**
	 * Gets brChangeNoticeInfo_struct for this object.
	 * @return The brChangeNoticeInfo_struct for this object.
	 * @throws SMException
	 */
	private brChangeNoticeInfo_struct getChangeNoticeInfo() throws SMException {
		if(info == null) {
			// The struct is extracted once. classInfo is released unless the object is checked
			// out.
			info = brChangeNoticeInfo_structHelper.extract(getObjInfo().classInfo);
			if(!isCheckedOut()) {
				getObjInfo().classInfo = null;				
			}
		}	
		return info;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.model.RBObject#getUserDataSet_struct()
	 */
	public userDataSet_struct[] getUserDataSet_struct() throws SMException {
		return getChangeNoticeInfo().userDataSets;
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.model.RBObject#setUserDataSet_struct(com.ibm.siview.sm.userDataSet_struct[])
	 */
	protected void setUserDataSet_struct(userDataSet_struct[] userDataSets) throws SMException {
		getChangeNoticeInfo().userDataSets = userDataSets;
	}
	
	/**
	 * Gets the changeItems from the sm object.
	 * @return The change notice changes.
	 * @throws SMException
	 */
	public brChangeItemData_struct[] getChangeItemData() throws SMException {
		return getChangeNoticeInfo().changeItems;		
	}

}
