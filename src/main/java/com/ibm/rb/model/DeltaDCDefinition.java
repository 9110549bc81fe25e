/*
 * Wraps one delta DC definition and gives access to its description, user data sets and DC items,
 * and checks it against search criteria. brDeltaDCDefinitionInfo_struct is decoded lazily from
 * objInfo.classInfo on first access and cached in info. prepareToSave writes the cached struct
 * back, and clearData discards it so the next read decodes again. When the object is not checked
 * out, classInfo is released after decoding.
 */
package com.ibm.rb.model;

import com.ibm.rb.client.search.DeltaDCDefSearchPanel;
import com.ibm.rb.model.lists.DCItemDataList;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDCItemData_struct;
import com.ibm.siview.sm.brDeltaDCDefinitionInfo_struct;
import com.ibm.siview.sm.brDeltaDCDefinitionInfo_structHelper;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

public class DeltaDCDefinition  extends SMObject {

	/**
	 * Null until first accessed and again after clearData; every getter and setUserDataSet_struct
	 * read and write this one instance.
	 */
	private brDeltaDCDefinitionInfo_struct info=null;

	public DeltaDCDefinition(RouteBuildModel rbModel,
			brObjectInfo_struct objInfo,  boolean checkedOut) {
		super(rbModel, objInfo, checkedOut);
	}

	public DeltaDCDefinition(RouteBuildModel rbModel,
			objectIdentifier_struct objIdentifier) {
		super(rbModel,objIdentifier);
	}

	public DeltaDCDefinition(RouteBuildModel rbModel,
			String identifier) {
		super(rbModel,identifier);
	}


	public ClassType getClassType() {
		return CLASS_TYPE;
	}

	public static String FIELD_DELTADCDEFINITIONID="BR_FIELD_DELTADCDEFINITION_DELTADCDEFINITIONID";
	public static ClassType CLASS_TYPE=new ClassType("DeltaDCDefinition","Delta DC Definition","PC06","PC06_M",FIELD_DELTADCDEFINITIONID);

	public static String FIELD_DESCRIPTION="BR_FIELD_DELTADCDEFINITION_DESCRIPTION";
	public static String FIELD_DCTYPE="BR_FIELD_DELTADCDEFINITION_DCTYPE";
	public static String FIELD_PREDCDEFINITION="BR_FIELD_DELTADCDEFINITION_PREDCDEFINITION";
	public static String FIELD_CURRENTDCDEFINITION="BR_FIELD_DELTADCDEFINITION_CURRENTDCDEFINITION";

	public static String FIELD_DCITEMDATA = "BR_FIELD_DELTADCDEFINITION_DCITEMDATA";

	public static String FIELD_DCITEMDATA_ITEMTYPE = "BR_FIELD_DELTADCDEFINITION_DCITEMDATA_ITEMTYPE";
	public static String FIELD_DCITEMDATA_MEASUREMENTTYPE = "BR_FIELD_DELTADCDEFINITION_DCITEMDATA_MEASUREMENTTYPE";

	public static String FIELD_DCITEMDATA_DCITEMNAME = "BR_FIELD_DELTADCDEFINITION_DCITEMDATA_DCITEMNAME";
	public static String FIELD_DCITEMDATA_WAFERPOSITION = "BR_FIELD_DELTADCDEFINITION_DCITEMDATA_WAFERPOSITION";
	public static String FIELD_DCITEMDATA_SITEPOSITION = "BR_FIELD_DELTADCDEFINITION_DCITEMDATA_SITEPOSITION";
	public static String FIELD_DCITEMDATA_DATATYPE = "BR_FIELD_DELTADCDEFINITION_DCITEMDATA_DATATYPE";
	public static String FIELD_DCITEMDATA_UNIT = "BR_FIELD_DELTADCDEFINITION_DCITEMDATA_UNIT";
	public static String FIELD_DCITEMDATA_CALCULATIONTYPE = "BR_FIELD_DELTADCDEFINITION_DCITEMDATA_CALCULATIONTYPE";
	public static String FIELD_DCITEMDATA_CALCULATIONEXPRESSION="BR_FIELD_DELTADCDEFINITION_DCITEMDATA_CALCULATIONEXPRESSION";

	public static String FIELD_DCITEMDATA_DCMODE = "BR_FIELD_DELTADCDEFINITION_DCITEMDATA_DCMODE";
	public static String FIELD_DCITEMDATA_HISTORYREQUIREDFLAG = "BR_FIELD_DELTADCDEFINITION_DCITEMDATA_HISTORYREQUIREDFLAG";


	public void clearData() {
		super.clearData();
		info=null;
	}

	/**
	 * Skips the write when nothing was decoded, so classInfo stays as loaded. Otherwise the cached
	 * struct, including changes from setUserDataSet_struct, is inserted into classInfo.
	 */
	protected void prepareToSave() {
		if (objInfo!=null && info!=null) {
			brDeltaDCDefinitionInfo_structHelper.insert(objInfo.classInfo,info);
		}
	}

	private brDeltaDCDefinitionInfo_struct getDeltaDCDefinitionInfo() throws SMException {
		// Decodes once per load. Afterwards a read-only object holds only the decoded struct,
		// while a checked-out one keeps classInfo because prepareToSave writes into it.
		if (info==null) {
			info=brDeltaDCDefinitionInfo_structHelper.extract(getObjInfo().classInfo);
			// the raw data is only kept when it has to be written back on save
			if (!isCheckedOut()) getObjInfo().classInfo=null;
		}
		return info;
	}

	public String getDescription() throws SMException {
		return getDeltaDCDefinitionInfo().description;
	}

	public userDataSet_struct[] getUserDataSet_struct() throws SMException {
		return getDeltaDCDefinitionInfo().userDataSets;
	}
	
	protected void setUserDataSet_struct(userDataSet_struct[] userDataSets) throws SMException {
		getDeltaDCDefinitionInfo().userDataSets=userDataSets;
	}

	/**
	 * Only the setup-state criterion is applied. A null setupStates puts no limit on the result
	 * and the definition matches; otherwise matchSetupStates decides.
	 */
	public boolean matches(DeltaDCDefSearchPanel.FixedCriteria fc) throws SMException {
		if (fc.setupStates!=null && !matchSetupStates(fc.setupStates)) {
			return false;
		}
		return true;
	}

	public brDCItemData_struct[] getDCItems() throws SMException {
		return getDeltaDCDefinitionInfo().dcItems;
	}
	/**
	 * Builds a new DCItemDataList on every call from the current items and passes distinct through
	 * unchanged.
	 */
	public DCItemDataList getDCItemsAsDCItemDataList(boolean distinct) throws SMException {
		return new DCItemDataList(getRouteBuildModel(),getDCItems(),distinct);
	}
}
