/*
 * Wraps one DC specification and gives access to its description, user data sets, spec items and
 * linked DC definitions. The decoded brDCSpecificationInfo_struct is read lazily from
 * objInfo.classInfo on first use and cached in info. prepareToSave writes the cached struct back
 * into classInfo, and clearData drops it so the next read decodes again. Two static helpers
 * compare spec items field by field.
 */
package com.ibm.rb.model;

import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDCSpecItemData_struct;
import com.ibm.siview.sm.brDCSpecificationInfo_struct;
import com.ibm.siview.sm.brDCSpecificationInfo_structHelper;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

public class DCSpecification extends AbstractComboDCSpec {
	/**
	 * Null until the first getter runs and again after clearData. Setters change this struct, and
	 * those changes reach classInfo only through prepareToSave.
	 */
	private brDCSpecificationInfo_struct info=null;

	/**
	 * Built once by getDCDefinitions; clearData does not reset it.
	 */
	private DCDefinition[] dcDefinitions=null;

	public DCSpecification(RouteBuildModel rbModel,
			brObjectInfo_struct objInfo,  boolean checkedOut) {
		super(rbModel, objInfo, checkedOut);
	}

	public DCSpecification(RouteBuildModel rbModel,
			objectIdentifier_struct objIdentifier) {
		super(rbModel,objIdentifier);
	}

	public DCSpecification(RouteBuildModel rbModel,
			String identifier) {
		super(rbModel,identifier);
	}


	public ClassType getClassType() {
		return CLASS_TYPE;
	}

	public static String FIELD_DCSPECIFICATIONID="BR_FIELD_DCSPECIFICATION_DCSPECIFICATIONID";
	/**
	 * The one type descriptor that getClassType returns for every instance; its last argument ties
	 * it to the identifier field key above.
	 */
	public static ClassType CLASS_TYPE=new ClassType("DCSpecification","DC Specification","EQ13","EQ13_M",FIELD_DCSPECIFICATIONID);

	public static String FIELD_DESCRIPTION="BR_FIELD_DCSPECIFICATION_DESCRIPTION";
	public static String FIELD_DCDEFINITIONS="BR_FIELD_DCSPECIFICATION_DCDEFINITIONS";

	public static String FIELD_DCSPECITEMDATA = "BR_FIELD_DCSPECIFICATION_DCSPECITEMDATA";
	public static String FIELD_DCSPECITEMDATA_DCITEMNAME = "BR_FIELD_DCSPECIFICATION_DCSPECITEMDATA_DCITEMNAME";
	public static String FIELD_DCSPECITEMDATA_SCREENUPPERLIMITCHECKREQUIRED = "BR_FIELD_DCSPECIFICATION_DCSPECITEMDATA_SCREENUPPERLIMITCHECKREQUIRED";
	public static String FIELD_DCSPECITEMDATA_SCREENUPPERLIMIT = "BR_FIELD_DCSPECIFICATION_DCSPECITEMDATA_SCREENUPPERLIMIT";
	public static String FIELD_DCSPECITEMDATA_SCREENUPPERACTIONCODE = "BR_FIELD_DCSPECIFICATION_DCSPECITEMDATA_SCREENUPPERACTIONCODE";
	public static String FIELD_DCSPECITEMDATA_SCREENLOWERLIMITCHECKREQUIRED = "BR_FIELD_DCSPECIFICATION_DCSPECITEMDATA_SCREENLOWERLIMITCHECKREQUIRED";
	public static String FIELD_DCSPECITEMDATA_SCREENLOWERLIMIT = "BR_FIELD_DCSPECIFICATION_DCSPECITEMDATA_SCREENLOWERLIMIT";
	public static String FIELD_DCSPECITEMDATA_SCREENLOWERACTIONCODE = "BR_FIELD_DCSPECIFICATION_DCSPECITEMDATA_SCREENLOWERACTIONCODE";
	public static String FIELD_DCSPECITEMDATA_SPECUPPERLIMITCHECKREQUIRED = "BR_FIELD_DCSPECIFICATION_DCSPECITEMDATA_SPECUPPERLIMITCHECKREQUIRED";
	public static String FIELD_DCSPECITEMDATA_SPECUPPERLIMIT = "BR_FIELD_DCSPECIFICATION_DCSPECITEMDATA_SPECUPPERLIMIT";
	public static String FIELD_DCSPECITEMDATA_SPECUPPERACTIONCODE = "BR_FIELD_DCSPECIFICATION_DCSPECITEMDATA_SPECUPPERACTIONCODE";
	public static String FIELD_DCSPECITEMDATA_SPECLOWERLIMITCHECKREQUIRED = "BR_FIELD_DCSPECIFICATION_DCSPECITEMDATA_SPECLOWERLIMITCHECKREQUIRED";
	public static String FIELD_DCSPECITEMDATA_SPECLOWERLIMIT = "BR_FIELD_DCSPECIFICATION_DCSPECITEMDATA_SPECLOWERLIMIT";
	public static String FIELD_DCSPECITEMDATA_SPECLOWERACTIONCODE = "BR_FIELD_DCSPECIFICATION_DCSPECITEMDATA_SPECLOWERACTIONCODE";
	public static String FIELD_DCSPECITEMDATA_CONTROLUPPERLIMITCHECKREQUIRED = "BR_FIELD_DCSPECIFICATION_DCSPECITEMDATA_CONTROLUPPERLIMITCHECKREQUIRED";
	public static String FIELD_DCSPECITEMDATA_CONTROLUPPERLIMIT = "BR_FIELD_DCSPECIFICATION_DCSPECITEMDATA_CONTROLUPPERLIMIT";
	public static String FIELD_DCSPECITEMDATA_CONTROLUPPERACTIONCODE = "BR_FIELD_DCSPECIFICATION_DCSPECITEMDATA_CONTROLUPPERACTIONCODE";
	public static String FIELD_DCSPECITEMDATA_CONTROLLOWERLIMITCHECKREQUIRED = "BR_FIELD_DCSPECIFICATION_DCSPECITEMDATA_CONTROLLOWERLIMITCHECKREQUIRED";
	public static String FIELD_DCSPECITEMDATA_CONTROLLOWERLIMIT = "BR_FIELD_DCSPECIFICATION_DCSPECITEMDATA_CONTROLLOWERLIMIT";
	public static String FIELD_DCSPECITEMDATA_CONTROLLOWERACTIONCODE = "BR_FIELD_DCSPECIFICATION_DCSPECITEMDATA_CONTROLLOWERACTIONCODE";
	public static String FIELD_DCSPECITEMDATA_TARGETVALUE = "BR_FIELD_DCSPECIFICATION_DCSPECITEMDATA_TARGETVALUE";

	/**
	 * Runs the base reset first, then forgets the decoded struct so the next getter extracts it
	 * from classInfo again.
	 */
	public void clearData() {
		super.clearData();
		info=null;
	}

	/**
	 * Writes nothing if the struct was never decoded, so an object nobody read keeps its classInfo
	 * as loaded. Otherwise the cached struct, with any edits made through setters, is inserted
	 * into classInfo.
	 */
	protected void prepareToSave() {
		if (objInfo!=null && info!=null) {
			brDCSpecificationInfo_structHelper.insert(objInfo.classInfo,info);
		}
	}

	private brDCSpecificationInfo_struct getDCSpecificationInfo() throws SMException {
		// Extraction happens once per load, and later calls return the same instance. Once a
		// read-only object is decoded, only the struct is left, while a checked-out one keeps
		// classInfo because prepareToSave writes into it.
		if (info==null) {
			info=brDCSpecificationInfo_structHelper.extract(getObjInfo().classInfo);
			// the raw data is only kept when it has to be written back on save
			if (!isCheckedOut()) getObjInfo().classInfo=null;
		}
		return info;
	}

	public String getDescription() throws SMException {
		return getDCSpecificationInfo().description;
	}

	public userDataSet_struct[] getUserDataSet_struct() throws SMException {
		return getDCSpecificationInfo().userDataSets;
	}
	
	protected void setUserDataSet_struct(userDataSet_struct[] userDataSets) throws SMException {
		getDCSpecificationInfo().userDataSets=userDataSets;
	}
	/**
	 * Returns the array held by the cached struct itself, so changing its elements changes what
	 * prepareToSave writes.
	 */
	public brDCSpecItemData_struct[] getDCSpecItems() throws SMException {
		return getDCSpecificationInfo().dcSpecItems;
	}
	public int getDCSpecItemCount() throws SMException {
		// An empty item array gives 0.
		return getDCSpecItems().length;
	}
	public brDCSpecItemData_struct getDCSpecItem(int index) throws SMException {
		// index must lie between 0 and getDCSpecItemCount()-1; any other value throws
		// ArrayIndexOutOfBoundsException.
		return getDCSpecItems()[index];
	}
	/**
	 * Writes straight into info without decoding it, so a getter such as getDCSpecItems must have
	 * run first or info is still null.
	 */
	public void setDCSpecItems(brDCSpecItemData_struct[] newSpecItems){
		info.dcSpecItems=newSpecItems;
	}

	public DCDefinition[] getDCDefinitions() throws SMException {
		// Filled only on the first call, with one new DCDefinition per entry, built from that
		// entry's identifier alone. Later calls return the same array even if the struct's
		// dcDefinitions change afterwards.
		if (dcDefinitions==null) {
			dcDefinitions=new DCDefinition[getDCSpecificationInfo().dcDefinitions.length];
			for (int i=0;i<getDCSpecificationInfo().dcDefinitions.length;i++) {
				dcDefinitions[i]=new DCDefinition(getRouteBuildModel(),getDCSpecificationInfo().dcDefinitions[i].identifier);
			}
		}
		return dcDefinitions;
	}
	/**
	 * Returns true only when the item name, the six screen, spec and control limits (compared with
	 * !=) and the upper and lower control limit action id arrays all match. Other fields, such as
	 * the check-required flags and the target value, play no part. Both arguments and
	 * s1.dcItemName must be non-null.
	 */
	public static boolean specItemsEqual(brDCSpecItemData_struct s1, brDCSpecItemData_struct s2) {
		if (!s1.dcItemName.equals(s2.dcItemName)) {
			return false;
		}
		if (s1.screenUpperLimit!=s2.screenUpperLimit){
			return false;
		}				
		if (s1.screenLowerLimit!=s2.screenLowerLimit){
			return false;
		} 
		if (s1.specUpperLimit!=s2.specUpperLimit){
			return false;
		}
		if (s1.specLowerLimit!=s2.specLowerLimit){
			return false;
		}
		if (s1.controlUpperLimit!=s2.controlUpperLimit){
			return false;
		}			
		if (s1.controlLowerLimit!=s2.controlLowerLimit){
			return false;
		}
		
		// compareStringArrays is read as a three-way result, so any nonzero value counts as a
		// difference.
		int c=StringUtilities.compareStringArrays(s1.controlUpperLimitActionIds,s2.controlUpperLimitActionIds);
		if (c!=0) {
			return false;							
		}
		c=StringUtilities.compareStringArrays(s1.controlLowerLimitActionIds,s2.controlLowerLimitActionIds);
		if (c!=0) {
			return false;							
		}
		
		return true;
	}
	
	/**
	 * Items are compared position by position, so [A,B] against [B,A] returns false although both
	 * hold the same items. Arrays of different length fail at once, and two empty arrays are
	 * equal.
	 */
	public static boolean specItemsArrayEqual(brDCSpecItemData_struct[] s1, brDCSpecItemData_struct[] s2) {
		if (s1.length!=s2.length) {
			return false;
		}
		for (int i=0;i<s1.length;i++) {	
			if (!specItemsEqual(s1[i],s2[i])) {		
				return false;
			}
		}
		return true;
	}
}
