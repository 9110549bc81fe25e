/*
 * Wraps an equipment object whose class data getEquipmentInfo decodes from classInfo into a
 * brEquipmentInfo__100 struct on first use and caches. The struct-based getters, appendTo and
 * getObjData all read through that method, and prepareToSave encodes the struct back before a
 * save. Decoding errors come out as unchecked RuntimeExceptions, which is why most getters declare
 * no SMException.
 */
package com.ibm.rb.model;

import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brEquipmentInfo__100;
import com.ibm.siview.sm.brEquipmentInfo__100Helper;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

public class Equipment extends SMObject {
	private brEquipmentInfo__100 info = null;

	public static String FIELD_EQUIPMENTID = "BR_FIELD_EQUIPMENT_EQUIPMENTID";
	public static ClassType CLASS_TYPE = new ClassType("Equipment","Equipment","EQ01","EQ01_M", FIELD_EQUIPMENTID);

	public Equipment(RouteBuildModel rbModel, brObjectInfo_struct objInfo, boolean checkedOut) {
		super(rbModel,objInfo,checkedOut);
	}

	public Equipment(RouteBuildModel rbModel, objectIdentifier_struct objIdentifier) {
		super(rbModel,objIdentifier);
	}

	public Equipment(RouteBuildModel rbModel, String identifier) {
		super(rbModel, identifier);
	}

	public ClassType getClassType() {
		return CLASS_TYPE;
	}

	/**
	 * Uses the equipment id from info when it has been loaded,
	 * otherwise falls back to the superclass ID.
	 */
	public String getID() {
		return (info != null?info.equipmentId:super.getID());
	}

	
	public String getDescription() {
		return getEquipmentInfo().description;
	}
	public userDataSet_struct[] getUserDataSet_struct() throws SMException {
		return getEquipmentInfo().userDataSets;
	}
	protected void setUserDataSet_struct(userDataSet_struct[] userDataSets) throws SMException {
		getEquipmentInfo().userDataSets = userDataSets;
	}
	public String getEquipmentId() {
		return getEquipmentInfo().equipmentId;
	}
	public String getEquipmentCategoryId() {
		return getEquipmentInfo().equipmentCategoryId;
	}
	/**
	 * Return array of processResourceNames under this equipment.
	 */
	public String[] getProcesResourceNames() {
		return getEquipmentInfo().processResourceNames;
	}
	public void clearData() {
		super.clearData();
		info = null;
	}
	
	public brEquipmentInfo__100 getEquipmentInfo() {
		if (info == null) {
			try {
			// Decoded once; clearData resets info so the next call decodes again.
			info = brEquipmentInfo__100Helper.extract(getObjInfo().classInfo);
			// For an object that is not checked out, the encoded copy and the listed nested arrays
			// are dropped, while IDs, description, category, process resource names and user data
			// stay readable.
			if (!isCheckedOut()) {
				getObjInfo().classInfo = null;
				info.portResources = null;
				info.bufferResources = null;
				info.onlineModes = null;
				info.specialEquipmentControls = null;
				info.equipmentParameters = null;
				info.whatNextControls = null;
				info.stockers = null;
				info.controlLotBanks = null;
				info.operationProcedures = null;
			}
			} catch (SMException smx) {
				// Wrapped so callers of the simple getters need not handle SMException; the
				// original stays attached as the cause.
				throw new RuntimeException("Error extracting EquipmentInfo", smx);
			}
			

		}
		return info;
	}

	public Object getObjData() throws SMException {
		return getEquipmentInfo();
	}
	protected void prepareToSave() {
		// Only a loaded struct is written back; if nothing was read since the last clearData,
		// classInfo is left as it is.
		if (objInfo != null && info != null) {
			brEquipmentInfo__100Helper.insert(objInfo.classInfo, info);
		}
	}
	
	public void appendTo(StringBuffer sb) throws SMException {
		 // Each line is a right-aligned label and one value; the superclass then appends its own
		 // lines below these.
		 sb.append("     Identifier: " ).append(getID() ).append('\n')
			 .append("    EquipmentId: " ).append(getEquipmentId()).append('\n')
			 .append("    Description: " ).append(getDescription()).append('\n')
			 .append("       Category: ").append(getEquipmentCategoryId()).append('\n')
			 .append("    siClassInfo: " ).append(getClassInfoType(getEquipmentInfo().siClassInfo)).append('\n');
		super.appendTo(sb);
	}
	public String displayString() {
		return new StringBuffer("[EQ] ").append(getID()).toString();
	}

	
}
