package com.ibm.rb.model;

import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brScriptInfo_struct;
import com.ibm.siview.sm.brScriptInfo_structHelper;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

/**
 * 
 * Script
 * 
 * 
 */
public class Script extends SMObject {

	/**
	 * Cached decoded form of classInfo; null means it has not been extracted yet. clearData resets
	 * it.
	 */
	private brScriptInfo_struct info = null;
	/**
	 * Binds the display names, the base and mirror class IDs, and the ID field name for scripts.
	 */
	public static ClassType CLASS_TYPE = new ClassType("Script", "Script",
			SMConstants.BR_CLASSID_SCRIPT, SMConstants.BR_CLASSID_SCRIPTMIRROR,
			"BR_FIELD_SCRIPT_SCRIPTID");

	/**
	 * Constructor with brObjectInfo_struct
	 * 
	 * @param session
	 * @param objInfo
	 * @param checkedOut
	 */
	public Script(RouteBuildModel session, brObjectInfo_struct objInfo,
			boolean checkedOut) {
		super(session, objInfo, checkedOut);
	}

	/**
	 * Constructor with objectIdentifier_struct only
	 * 
	 * @param session
	 * @param objIdentifier
	 */
	public Script(RouteBuildModel session, objectIdentifier_struct objIdentifier) {
		super(session, objIdentifier);
	}

	/**
	 * Constructor with identifier only
	 * 
	 * @param session
	 * @param identifier
	 */
	public Script(RouteBuildModel session, String identifier) {
		super(session, identifier);
	}

	/* (non-Javadoc)
	 * @see com.ibm.rb.model.SMObject#getClassType()
	 */
	public ClassType getClassType() {
		return CLASS_TYPE;
	}

	/* (non-Javadoc)
	 * @see com.ibm.rb.model.SMObject#clearData()
	 */
	public void clearData() {
		super.clearData();
		// Drop the decoded copy as well, so it cannot outlive the data cleared by the superclass.
		info = null;
	}

	/**
	 * getScriptInfo
	 * 
	 * @return
	 * @throws SMException
	 */
	private brScriptInfo_struct getScriptInfo() throws SMException {
		if (info == null) {
			// Decoded only on first access; later calls return this same struct.
			info = brScriptInfo_structHelper.extract(getObjInfo().classInfo);

			// Once decoded, a read-only object no longer needs the raw classInfo and releases it.
			// A checked-out object keeps it.
			if (!isCheckedOut()) {
				// Memory Optimisation
				getObjInfo().classInfo = null;
			}
		}

		return info;
	}

	/**
	 * Get the user data sets held in the script info
	 */
	public userDataSet_struct[] getUserDataSet_struct() throws SMException {
		return getScriptInfo().userDataSets;

	}

	/**
	 * Set the user data sets held in the script info
	 */
	protected void setUserDataSet_struct(userDataSet_struct[] userDataSets)
			throws SMException {
		// Mutates the cached struct in place, decoding it first if it has not been read yet.
		getScriptInfo().userDataSets = userDataSets;
	}

	/**
	 * getPhase
	 * 
	 * @return
	 * @throws SMException
	 */
	public String getPhase() throws SMException {
		return getScriptInfo().phase;
	}

}
