package com.ibm.rb.model;

import com.ibm.rb.client.RBSystem;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brCarrierInfo_struct;
import com.ibm.siview.sm.brCarrierInfo_structHelper;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

/**
 * This holds information about a carrier.
 */
public class Carrier extends SMObject {
	/**
	 * This holds the decoded class info. It stays null until getInfo first runs, and prepareToSave
	 * writes it back only once it has been read.
	 */
	private brCarrierInfo_struct info = null;
	
	/**
	 * Use the framework constructor.
	 * @param rbModel
	 * @param identifier
	 */
	public Carrier(RouteBuildModel rbModel, String identifier) {
		super(rbModel, identifier);
	}
	
	/**
	 * Use the framework constructor.
	 * @param rbModel
	 * @param persistentIdentifier
	 */
	public Carrier(RouteBuildModel rbModel, objectIdentifier_struct persistentIdentifier) {
		super(rbModel, persistentIdentifier);
	}

	/**
	 * Use the framework constructor.
	 * @param rbModel
	 * @param objInfo
	 * @param checkedOut
	 */
	public Carrier(RouteBuildModel rbModel, brObjectInfo_struct objInfo, boolean checkedOut) {
		super(rbModel, objInfo, checkedOut);
	}
	
		/** The static class info for this class */
    public static ClassType CLASS_TYPE = new ClassType("Carrier", "Carrier", "DR06", "DR06_M", "BR_FIELD_CARRIER_CARRIERID", null);
	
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
	 * Getter for brCarrierInfo_struct.
	 * @return The data structure.
	 * @throws SMException
	 */
	public brCarrierInfo_struct getInfo() throws SMException {
		if(info == null) {
			// The struct is extracted only once. When the object is not checked out, classInfo is
			// released and only this copy remains. A checked-out object keeps classInfo so that
			// prepareToSave can insert into it.
			info = brCarrierInfo_structHelper.extract(getObjInfo().classInfo);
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
		// If info was never read there is nothing to write back, and classInfo stays as it was.
		if(objInfo != null && info != null) {
			brCarrierInfo_structHelper.insert(objInfo.classInfo, info);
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
	
	/**
	 * Getter for the capacity.
	 * @return The capacity.
	 * @throws SMException
	 */
	public int getCapacity() throws SMException {
		return getInfo().capacity;
	}
	
	/**
	 * Setter for the capacity.
	 * @param capacity
	 * @throws SMException
	 */
	public void setCapacity(int capacity) throws SMException {
		getInfo().capacity = capacity;
	}
	
	/**
	 * Getter for the nominal size.
	 * @return The nominal size.
	 * @throws SMException
	 */
	public int getNominalSize() throws SMException {
		return getInfo().nominalSize;
	}
	
	/**
	 * Setter for the nominal size.
	 * @param size
	 * @throws SMException
	 */
	public void setNominalSize(int size) throws SMException {
		getInfo().nominalSize = size;
	}
	
	/**
	 * Getter for the interval between pm.
	 * @return
	 * @throws SMException
	 */
	public int getIntervalBetweenPM() throws SMException {
		return getInfo().intervalBetweenPM;
	}
	
	/**
	 * Setter for the interval between pm.
	 * @param interval
	 * @throws SMException
	 */
	public void setIntervalBetweenPM(int interval) throws SMException {
		getInfo().intervalBetweenPM = interval;
	}
	
	/**
	 * Getter for the contents.
	 * @return The contents, wafer or chip.
	 * @throws SMException
	 */
	public String getContents() throws SMException {
		return getInfo().contents;
	}
	
	/**
	 * Setter for the contents.
	 * @param contents, wafer or chip.
	 * @throws SMException
	 */
	public void setContents(String contents) throws SMException {
		getInfo().contents = contents;		
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.model.RBObject#appendTo(java.lang.StringBuffer)
	 */
	public void appendTo(StringBuffer buf) throws SMException {
		buf.append("             Identifier: ").append(getIdentifier()).append('\n');
		// carrierCategory must be set, or this line throws.
		buf.append("        CarrierCategory: ").append(getInfo().carrierCategory.identifier).append('\n');
		buf.append("      IntervalBetweenPM: ").append(getInfo().intervalBetweenPM).append('\n');
		buf.append("               Capacity: ").append(getInfo().capacity).append('\n');
		buf.append("            NominalSize: ").append(getInfo().nominalSize).append('\n');
		buf.append("               Contents: ").append(getInfo().contents).append('\n');
		buf.append("         MaximumRunTime: ").append(getInfo().maximumRunTime).append('\n');
		buf.append("      MaximumStartCount: ").append(getInfo().maximumStartCount).append('\n');
		buf.append(" UsageCheckRequiredFlag: ").append(getInfo().usageCheckRequiredFlag).append('\n');
		super.appendTo(buf);
	}
	
	/** The content for an empty carrier */
	public static final String CONTENT_NONE = "";  // means unspecified
	
	/** The content of a wafer carrier */
	public static final String CONTENT_WAFER = "Wafer";
	
	/** The content of a chip carrier */
	public static final String CONTENT_CHIP = "Chip";
	
	/**
	 * Build a brCarrierInfo_struct.
	 * @param identifier
	 * @param carrierCategory
	 * @param description
	 * @return
	 */
	private static brCarrierInfo_struct createCarrierInfo_struct(
			String identifier,
			CarrierCategory carrierCategory,
			String description) {
		// Every field gets a non-null value because CORBA cannot marshal null strings, arrays or
		// Anys. Numbers start at 0, and userDataSets starts as an empty array.
		brCarrierInfo_struct carrierInfo = new brCarrierInfo_struct();
		carrierInfo.identifier = identifier;
		// The identifier and carrierId both receive the carrier name.
		carrierInfo.carrierId = identifier;
		carrierInfo.instanceName = "";
		carrierInfo.carrierCategory = carrierCategory.getObjIdentifier();
		carrierInfo.contents = CONTENT_NONE;
		carrierInfo.capacity = 0;
		carrierInfo.intervalBetweenPM = 0;
		carrierInfo.maximumRunTime = 0;
        carrierInfo.maximumStartCount = 0;
        carrierInfo.nominalSize = 0;
		carrierInfo.userDataSets = new userDataSet_struct[0];
		carrierInfo.usageCheckRequiredFlag = false;
		carrierInfo.siClassInfo = RBSystem.smConnection.getOrb().create_any();
		// An empty string is inserted so that the Any carries a value when the struct is sent.
		carrierInfo.siClassInfo.insert_string("");
		carrierInfo.description = description;
		return carrierInfo;
	}
	
	/**
	 * Internal Builder
	 */
	private static brCarrierInfo_struct createCarrierInfo_struct(
		String identifier, CarrierCategory carrierCategory)
	{
		return createCarrierInfo_struct(identifier, carrierCategory, "");
	}
	
	/**
	 * Creates a new checked out carrier.
	 * @param routeBuildModel
	 * @param identifier carrierName.
	 * @param carrierCategory category.
	 * @return A new carrier ready to send to the server.
	 */
	public static Carrier create(RouteBuildModel routeBuildModel,
			String identifier,
			CarrierCategory carrierCategory) {
		brCarrierInfo_struct cmi = createCarrierInfo_struct(identifier,
				carrierCategory);
		brObjectInfo_struct objectInfo = SMObject.createObjectInfo_struct(identifier);
		// An empty Any is created here. prepareToSave later fills it from carrier.info.
		objectInfo.classInfo = RBSystem.smConnection.getOrb().create_any();
		Carrier carrier = new Carrier(routeBuildModel, objectInfo, true);
		// Setting info directly means getInfo never tries to extract from the still-empty
		// classInfo.
		carrier.info = cmi;
		return carrier;
	}
}
