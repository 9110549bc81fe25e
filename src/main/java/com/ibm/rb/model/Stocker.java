/*
 * Represents one stocker record and reads its description and user data sets from the stocker info
 * block, which is decoded on first access. The decoded struct stays cached until clearData resets
 * it. When the object is not checked out, the raw class info is dropped after decoding. CLASS_TYPE
 * ties together the stocker class id, its mirror id and the stocker-id field name.
 */
package com.ibm.rb.model;

import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brStockerInfo__100;
import com.ibm.siview.sm.brStockerInfo__100Helper;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

/**
 * Stocker Business Object
 *
 * 
 */
public class Stocker extends SMObject {

	/**
	 * Decoded form of the class info; it is null until getStockerInfo first runs and again after
	 * clearData.
	 */
	private brStockerInfo__100 info = null;
	public static String FIELD_STOCKERID = "BR_FIELD_STOCKER_STOCKERID";

	public static ClassType CLASS_TYPE = new ClassType("Stocker","Stocker", SMConstants.BR_CLASSID_STOCKER, SMConstants.BR_CLASSID_STOCKERMIRROR,FIELD_STOCKERID);
	
	
	public Stocker(RouteBuildModel session, brObjectInfo_struct objInfo, boolean checkedOut) {
		super(session, objInfo, checkedOut);
	}

	/**
	 * @param session
	 * @param objIdentifier
	 */
	public Stocker(RouteBuildModel session, objectIdentifier_struct objIdentifier) {
		super(session, objIdentifier);
	}
	/**
	 * @param session
	 * @param identifier
	 */
	public Stocker(RouteBuildModel session, String identifier) {
		super(session, identifier);
	}
	
	public ClassType getClassType(){
		return CLASS_TYPE;
	}

	public void clearData() {
		super.clearData();

		// Clearing the cache makes the next getter decode again from the object info.
		info = null;
	}

	private brStockerInfo__100 getStockerInfo() throws SMException {
		if (info == null) {
			info = brStockerInfo__100Helper.extract(getObjInfo().classInfo);

			// When the object is not checked out, the raw classInfo is released once decoded, and
			// after that only the cached struct holds the data.
			if (!isCheckedOut()) {
				// Memory Optimisation
				getObjInfo().classInfo = null;
			}
		}

		return info;
	}

	// Data access
	public String getDescription() throws SMException {
		return getStockerInfo().description;
	}

	/**
	 * @return Returns the user data sets of the stocker info.
	 */
	public userDataSet_struct[] getUserDataSet_struct() throws SMException {
		return getStockerInfo().userDataSets;
	}

	/**
	 * @param userDataSets
	 *            The user data sets to set.
	 */
	protected void setUserDataSet_struct(userDataSet_struct[] userDataSets)
			throws SMException {
		// The change lives only in the cached struct returned by getStockerInfo, so it is lost if
		// clearData runs first.
		getStockerInfo().userDataSets = userDataSets;
	}

}
