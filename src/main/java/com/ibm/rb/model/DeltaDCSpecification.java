/*
 * Wraps a delta DC specification object whose class data arrives encoded in the object info's
 * classInfo. getDeltaDCSpecInfo decodes it into a brDeltaDCSpecInfo_struct on first use and caches
 * it, and every getter and the user-data setter read through that cache. Before a save,
 * prepareToSave encodes the cached struct back into classInfo. The public FIELD_ strings are keys
 * for the specification's fields and for each item's limits, and CLASS_TYPE ties the class to its
 * identifier field.
 */
package com.ibm.rb.model;

import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDCSpecItemData_struct;
import com.ibm.siview.sm.brDeltaDCSpecInfo_struct;
import com.ibm.siview.sm.brDeltaDCSpecInfo_structHelper;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

public class DeltaDCSpecification extends AbstractComboDCSpec
{
	/**
	 * Decoded class data; null until the first getter runs and again after clearData, which makes
	 * the next getter decode classInfo afresh.
	 */
	private brDeltaDCSpecInfo_struct info = null;
	/**
	 * Cached wrapper for the referenced delta DC definition; built on the first call to
	 * getDeltaDCDefinitions and reused after that.
	 */
	private DeltaDCDefinition ddcDefinitions = null;

	/**
	 * Must stay declared above CLASS_TYPE, whose initialiser reads it, because static fields
	 * initialise in textual order.
	 */
	public static String FIELD_DELTADCSPECIFICATIONID = "BR_FIELD_DELTADCSPECIFICATION_DELTADCSPECIFICATIONID";
	public static ClassType CLASS_TYPE = new ClassType("DeltaDCSpecification","Delta DC Specification","PC07","PC07_M",FIELD_DELTADCSPECIFICATIONID);
	
	public static String FIELD_DESCRIPTION = "BR_FIELD_DELTADCSPECIFICATION_DESCRIPTION";
	public static String FIELD_DELTADCDEFINITION = "BR_FIELD_DELTADCSPECIFICATION_DELTADCDEFINITION";
	/**
	 * Keys for the per-item data; the ones below give each item screen, spec and control limits,
	 * each with upper and lower value, check-required flag and action code, plus a target value.
	 */
	public static String FIELD_DCSPECITEMDATA = "BR_FIELD_DELTADCSPECIFICATION_DCSPECITEMDATA";
	public static String FIELD_DCSPECITEMDATA_DCITEMNAME = "BR_FIELD_DELTADCSPECIFICATION_DCSPECITEMDATA_DCITEMNAME";
	public static String FIELD_DCSPECITEMDATA_SCREENUPPERLIMITCHECKREQUIRED = "BR_FIELD_DELTADCSPECIFICATION_DCSPECITEMDATA_SCREENUPPERLIMITCHECKREQUIRED";
	public static String FIELD_DCSPECITEMDATA_SCREENUPPERLIMIT = "BR_FIELD_DELTADCSPECIFICATION_DCSPECITEMDATA_SCREENUPPERLIMIT";
	public static String FIELD_DCSPECITEMDATA_SCREENUPPERACTIONCODE = "BR_FIELD_DELTADCSPECIFICATION_DCSPECITEMDATA_SCREENUPPERACTIONCODE";
	public static String FIELD_DCSPECITEMDATA_SCREENLOWERLIMITCHECKREQUIRED = "BR_FIELD_DELTADCSPECIFICATION_DCSPECITEMDATA_SCREENLOWERLIMITCHECKREQUIRED";
	public static String FIELD_DCSPECITEMDATA_SCREENLOWERLIMIT = "BR_FIELD_DELTADCSPECIFICATION_DCSPECITEMDATA_SCREENLOWERLIMIT";
	public static String FIELD_DCSPECITEMDATA_SCREENLOWERACTIONCODE = "BR_FIELD_DELTADCSPECIFICATION_DCSPECITEMDATA_SCREENLOWERACTIONCODE";
	public static String FIELD_DCSPECITEMDATA_SPECUPPERLIMITCHECKREQUIRED = "BR_FIELD_DELTADCSPECIFICATION_DCSPECITEMDATA_SPECUPPERLIMITCHECKREQUIRED";
	public static String FIELD_DCSPECITEMDATA_SPECUPPERLIMIT = "BR_FIELD_DELTADCSPECIFICATION_DCSPECITEMDATA_SPECUPPERLIMIT";
	public static String FIELD_DCSPECITEMDATA_SPECUPPERACTIONCODE = "BR_FIELD_DELTADCSPECIFICATION_DCSPECITEMDATA_SPECUPPERACTIONCODE";
	public static String FIELD_DCSPECITEMDATA_SPECLOWERLIMITCHECKREQUIRED = "BR_FIELD_DELTADCSPECIFICATION_DCSPECITEMDATA_SPECLOWERLIMITCHECKREQUIRED";
	public static String FIELD_DCSPECITEMDATA_SPECLOWERLIMIT = "BR_FIELD_DELTADCSPECIFICATION_DCSPECITEMDATA_SPECLOWERLIMIT";
	public static String FIELD_DCSPECITEMDATA_SPECLOWERACTIONCODE = "BR_FIELD_DELTADCSPECIFICATION_DCSPECITEMDATA_SPECLOWERACTIONCODE";
	public static String FIELD_DCSPECITEMDATA_CONTROLUPPERLIMITCHECKREQUIRED = "BR_FIELD_DELTADCSPECIFICATION_DCSPECITEMDATA_CONTROLUPPERLIMITCHECKREQUIRED";
	public static String FIELD_DCSPECITEMDATA_CONTROLUPPERLIMIT = "BR_FIELD_DELTADCSPECIFICATION_DCSPECITEMDATA_CONTROLUPPERLIMIT";
	public static String FIELD_DCSPECITEMDATA_CONTROLUPPERACTIONCODE = "BR_FIELD_DELTADCSPECIFICATION_DCSPECITEMDATA_CONTROLUPPERACTIONCODE";
	public static String FIELD_DCSPECITEMDATA_CONTROLLOWERLIMITCHECKREQUIRED = "BR_FIELD_DELTADCSPECIFICATION_DCSPECITEMDATA_CONTROLLOWERLIMITCHECKREQUIRED";
	public static String FIELD_DCSPECITEMDATA_CONTROLLOWERLIMIT = "BR_FIELD_DELTADCSPECIFICATION_DCSPECITEMDATA_CONTROLLOWERLIMIT";
	public static String FIELD_DCSPECITEMDATA_CONTROLLOWERACTIONCODE = "BR_FIELD_DELTADCSPECIFICATION_DCSPECITEMDATA_CONTROLLOWERACTIONCODE";
	public static String FIELD_DCSPECITEMDATA_TARGETVALUE = "BR_FIELD_DELTADCSPECIFICATION_DCSPECITEMDATA_TARGETVALUE";

	public DeltaDCSpecification(RouteBuildModel rbModel, brObjectInfo_struct objInfo, boolean checkedOut) {
		super(rbModel,objInfo,checkedOut);
	}

	public DeltaDCSpecification(RouteBuildModel rbModel, objectIdentifier_struct objIdentifier) {
		super(rbModel,objIdentifier);
	}

	public DeltaDCSpecification(RouteBuildModel rbModel, String identifier) {
		super(rbModel, identifier);
	}

	public ClassType getClassType() {
		return CLASS_TYPE;
	}
	
	public void clearData() {
		super.clearData();
		info = null;
	}

	/**
	 * Only a loaded struct is written back; if nothing was read since the last clearData,
	 * classInfo keeps whatever it already holds.
	 */
	protected void prepareToSave() {
		if (objInfo != null && info != null) {
			brDeltaDCSpecInfo_structHelper.insert(objInfo.classInfo, info);
		}
	}
	private brDeltaDCSpecInfo_struct getDeltaDCSpecInfo() throws SMException {
		if (info == null) {
			info = brDeltaDCSpecInfo_structHelper.extract(getObjInfo().classInfo);
			
			// Read-only objects drop the encoded copy once it is decoded; checked-out ones keep it
			// so prepareToSave has a target to encode edits into.
			if (!isCheckedOut()) {
				getObjInfo().classInfo = null;
			}
		}
		return info;
	}

	public DeltaDCDefinition getDeltaDCDefinitions() throws SMException
	{
		// Built from the identifier in the decoded struct; later calls return the same instance.
		if (ddcDefinitions == null)
			ddcDefinitions = new DeltaDCDefinition(getRouteBuildModel(), getDeltaDCSpecInfo().deltaDCDefinition.identifier);
		return ddcDefinitions;
	}
	public String getDescription() throws SMException
	{
		return getDeltaDCSpecInfo().description;
	}
	public userDataSet_struct[] getUserDataSet_struct() throws SMException {
		return getDeltaDCSpecInfo().userDataSets;
	}
	
	protected void setUserDataSet_struct(userDataSet_struct[] userDataSets) throws SMException {
		getDeltaDCSpecInfo().userDataSets = userDataSets;
	}	
	
	public brDCSpecItemData_struct[] getDCSpecItems() throws SMException
	{
		return getDeltaDCSpecInfo().dcSpecItems;
	}
	
	public brDCSpecItemData_struct getDCSpecItem(int i) throws SMException
	{
		// The index must lie between 0 and length minus one; other values throw
		// ArrayIndexOutOfBoundsException.
		return getDCSpecItems()[i];
	}
	public void setDCSpecItems(brDCSpecItemData_struct[] newSpecItems)
	{
		// Writes straight to the cached field, so one of the getters must already have loaded
		// info.
		info.dcSpecItems = newSpecItems;
	}
	
}
