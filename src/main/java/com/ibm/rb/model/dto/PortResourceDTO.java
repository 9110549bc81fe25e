package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brPortResource_struct;

/**
 * Port Resource model class.
 *
 */
public class PortResourceDTO extends AbstractDTO {

	// Port resource name
	public String portResourceName = null;

	// Port group name
	public String portGroupName = null;

	// Load mode
	public String loadMode = null;

	// Associated port resource name
	public String associatedPortResourceName = null;

	//Load purpose type ID.
	public String loadPurposeTypeId = null;

	//The load sequence number
	public int loadSequenceNumber = Integer.MIN_VALUE;

	//The unload sequence number
	public int unloadSequenceNumber = Integer.MIN_VALUE;

	// Carrier categories
	public ObjectIdentifierDTO [] carrierCategories = null;

	/**
	 * Constructs {@code PortResourceDTO} class with default values.
	 */
	public PortResourceDTO() {
		// Every field starts at its absent marker: null for references and Integer.MIN_VALUE for
		// the two sequence numbers.
		super();
	}

	/**
	 * Constructs {@code PortResourceDTO} with {@code brPortResource_struct}.
	 *
	 * @param struct
	 *     brPortResource_struct struct
	 */
	public PortResourceDTO(brPortResource_struct struct)
	{
		// A null struct leaves the same all-absent state as the no-argument constructor, because
		// initFrom returns before touching any field.
		initFrom(struct);
	}

	/**
	 * Returns the value of PortResourceName in this object, or {@code null} if no value is present.
	 * @return the PortResourceName.
	 */
	public String getPortResourceName() {
		return portResourceName;
	}

	/**
	 * Checks if PortResourceName is present.
	 *
	 * @return true if PortResourceName is present.
	 */
	public boolean hasPortResourceName() {
		// Presence is only a null test, so an empty string counts as present and copyTo still
		// writes it.
		if (portResourceName != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears PortResourceName.
	 */
	public void clearPortResourceName() {
		portResourceName = null;
	}

	/**
	 * Sets the value of PortResourceName.
	 *
	 * @param portResourceName
	 *     the PortResourceName.
	 */
	public void setPortResourceName(String portResourceName) {
		this.portResourceName = portResourceName;
	}

	/**
	 * Returns the value of PortGroupName in this object, or {@code null} if no value is present.
	 * @return the PortGroupName.
	 */
	public String getPortGroupName() {
		return portGroupName;
	}

	/**
	 * Checks if PortGroupName is present.
	 *
	 * @return true if PortGroupName is present.
	 */
	public boolean hasPortGroupName() {
		if (portGroupName != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears PortGroupName.
	 */
	public void clearPortGroupName() {
		portGroupName = null;
	}

	/**
	 * Sets the value of PortGroupName.
	 *
	 * @param portGroupName
	 *     the PortGroupName.
	 */
	public void setPortGroupName(String portGroupName) {
		this.portGroupName = portGroupName;
	}

	/**
	 * Returns the value of LoadMode in this object, or {@code null} if no value is present.
	 * @return the LoadMode.
	 */
	public String getLoadMode() {
		return loadMode;
	}

	/**
	 * Checks if LoadMode is present.
	 *
	 * @return true if LoadMode is present.
	 */
	public boolean hasLoadMode() {
		if (loadMode != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears LoadMode.
	 */
	public void clearLoadMode() {
		loadMode = null;
	}

	/**
	 * Sets the value of LoadMode.
	 *
	 * @param loadMode
	 *     the LoadMode.
	 */
	public void setLoadMode(String loadMode) {
		this.loadMode = loadMode;
	}

	/**
	 * Returns the value of AssociatedPortResourceName in this object, or {@code null} if no value is present.
	 * @return the AssociatedPortResourceName.
	 */
	public String getAssociatedPortResourceName() {
		return associatedPortResourceName;
	}

	/**
	 * Checks if AssociatedPortResourceName is present.
	 *
	 * @return true if AssociatedPortResourceName is present.
	 */
	public boolean hasAssociatedPortResourceName() {
		if (associatedPortResourceName != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears AssociatedPortResourceName.
	 */
	public void clearAssociatedPortResourceName() {
		associatedPortResourceName = null;
	}

	/**
	 * Sets the value of AssociatedPortResourceName.
	 *
	 * @param associatedPortResourceName
	 *     Associated port resource name.
	 */
	public void setAssociatedPortResourceName(String associatedPortResourceName) {
		this.associatedPortResourceName = associatedPortResourceName;
	}

	/**
	 * Returns the value of LoadPurposeTypeId in this object, or {@code null} if no value is present.
	 * @return the LoadPurposeTypeId.
	 */
	public String getLoadPurposeTypeId() {
		return loadPurposeTypeId;
	}

	/**
	 * Checks if LoadPurposeTypeId is present.
	 *
	 * @return true if LoadPurposeTypeId is present.
	 */
	public boolean hasLoadPurposeTypeId() {
		if (loadPurposeTypeId != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears LoadPurposeTypeId.
	 */
	public void clearLoadPurposeTypeId() {
		loadPurposeTypeId = null;
	}

	/**
	 * Sets the value of LoadPurposeTypeId.
	 *
	 * @param loadPurposeTypeId
	 *     Load purpose type ID.
	 */
	public void setLoadPurposeTypeId(String loadPurposeTypeId) {
		this.loadPurposeTypeId = loadPurposeTypeId;
	}

	/**
	 * Returns the value of LoadSequenceNumber in this object, or {@code Integer.MIN_VALUE} if no value is present.
	 * @return the LoadSequenceNumber.
	 */
	public int getLoadSequenceNumber() {
		return loadSequenceNumber;
	}

	/**
	 * Checks if LoadSequenceNumber is present.
	 *
	 * @return true if LoadSequenceNumber is present.
	 */
	public boolean hasLoadSequenceNumber() {
		// Integer.MIN_VALUE is the absent marker. A real sequence number of Integer.MIN_VALUE
		// cannot be held: it reads as absent and copyTo skips it.
		if (loadSequenceNumber != Integer.MIN_VALUE) {
			return true;
		}
		return false;
	}

	/**
	 * Clears LoadSequenceNumber.
	 */
	public void clearLoadSequenceNumber() {
		// Clearing restores the marker rather than zero, since zero is an ordinary present value.
		loadSequenceNumber = Integer.MIN_VALUE;
	}

	/**
	 * Sets the value of LoadSequenceNumber.
	 *
	 * @param loadSequenceNumber
	 *     the LoadSequenceNumber.
	 */
	public void setLoadSequenceNumber(int loadSequenceNumber) {
		// Passing Integer.MIN_VALUE here has the same effect as clearLoadSequenceNumber.
		this.loadSequenceNumber = loadSequenceNumber;
	}

	/**
	 * Returns the value of UnloadSequenceNumber in this object, or {@code Integer.MIN_VALUE} if no value is present.
	 * @return the UnloadSequenceNumber.
	 */
	public int getUnloadSequenceNumber() {
		return unloadSequenceNumber;
	}

	/**
	 * Checks if UnloadSequenceNumber is present.
	 *
	 * @return true if UnloadSequenceNumber is present.
	 */
	public boolean hasUnloadSequenceNumber() {
		if (unloadSequenceNumber != Integer.MIN_VALUE) {
			return true;
		}
		return false;
	}

	/**
	 * Clears UnloadSequenceNumber.
	 */
	public void clearUnloadSequenceNumber() {
		unloadSequenceNumber = Integer.MIN_VALUE;
	}

	/**
	 * Sets the value of UnloadSequenceNumber.
	 *
	 * @param unloadSequenceNumber
	 *     the UnloadSequenceNumber.
	 */
	public void setUnloadSequenceNumber(int unloadSequenceNumber) {
		this.unloadSequenceNumber = unloadSequenceNumber;
	}

	/**
	 * Returns the value of CarrierCategories in this object, or {@code null} if no value is present.
	 * @return the CarrierCategories.
	 */
	public ObjectIdentifierDTO [] getCarrierCategories() {
		return carrierCategories;
	}

	/**
	 * Checks if CarrierCategories is present.
	 *
	 * @return true if CarrierCategories is present.
	 */
	public boolean hasCarrierCategories() {
		if (carrierCategories != null) {
			return true;
		}
		return false;
	}

	/**
	 * Clears CarrierCategories.
	 */
	public void clearCarrierCategories() {
		carrierCategories = null;
	}

	/**
	 * Sets the value of CarrierCategories.
	 *
	 * @param carrierCategories
	 *     the CarrierCategories.
	 */
	public void setCarrierCategories(ObjectIdentifierDTO [] carrierCategories) {
		// The caller's array is stored as is, so later changes to its elements show up in this
		// object and in copyTo.
		this.carrierCategories = carrierCategories;
	}


	/**
	 * Copies data from class fields of {@code PortResourceDTO} to {@code brPortResource_struct}.
	 *
	 * @param struct
	 *     {@code brPortResource_struct} on which data is copied
	 */
	public void copyTo(brPortResource_struct struct)
	{
		// Only present fields are written. Absent ones leave whatever the struct already holds, so
		// copying onto a filled struct merges the two rather than replacing it.
		if (hasPortResourceName()) {
			struct.portResourceName = getPortResourceName();
		}
		if (hasPortGroupName()) {
			struct.portGroupName = getPortGroupName();
		}
		if (hasLoadMode()) {
			struct.loadMode = getLoadMode();
		}
		if (hasAssociatedPortResourceName()) {
			struct.associatedPortResourceName = getAssociatedPortResourceName();
		}
		if (hasLoadPurposeTypeId()) {
			struct.loadPurposeTypeId = getLoadPurposeTypeId();
		}
		if (hasLoadSequenceNumber()) {
			struct.loadSequenceNumber = getLoadSequenceNumber();
		}
		if (hasUnloadSequenceNumber()) {
			struct.unloadSequenceNumber = getUnloadSequenceNumber();
		}
		// Presence checks only the array reference, so an empty array is still converted and
		// written.
		if (hasCarrierCategories()) {
			struct.carrierCategories = ObjectIdentifierDTO.createStructArray(getCarrierCategories());
		}
	}


	/**
	 * Copies data from {@code brPortResource_struct} to {@code PortResourceDTO}.
	 *
	 * @param struct
	 *     {@code brPortResource_struct} from which data is copied
	 */
	public void initFrom(brPortResource_struct struct)
	{
		// A null struct is ignored and every field keeps its current value.
		if (struct == null) {
			return;
		}
		// Unlike copyTo, every field is assigned unconditionally. A null or marker value in the
		// struct therefore clears the matching field here.
		setPortResourceName(struct.portResourceName);
		setPortGroupName(struct.portGroupName);
		setLoadMode(struct.loadMode);
		setAssociatedPortResourceName(struct.associatedPortResourceName);
		setLoadPurposeTypeId(struct.loadPurposeTypeId);
		// A struct value of Integer.MIN_VALUE becomes absent here, so absence survives a round
		// trip.
		setLoadSequenceNumber(struct.loadSequenceNumber);
		setUnloadSequenceNumber(struct.unloadSequenceNumber);
		setCarrierCategories(ObjectIdentifierDTO.createArray(struct.carrierCategories));
	}


	/**
	 * Creates a new instance of {@code brPortResource_struct} for this object.
	 *
	 * @return
     *     new instance of {@code brPortResource_struct}
	 */
	public brPortResource_struct createStruct()
	{
		brPortResource_struct struct = new brPortResource_struct();
		// Fields absent in this object keep the new struct's own initial values.
		copyTo(struct);
		return struct;
	}


	/**
	 * Creates an array of {@code brPortResource_struct} containing data of {@code PortResourceDTO} array.
	 *
	 * @param dataArray
	 *     {@code PortResourceDTO} array from which data is copied
	 *
	 * @return
	 *     array of {@code brPortResource_struct}
	 */
	public static brPortResource_struct [] createStructArray(PortResourceDTO [] dataArray)
	{
		// dataArray must not be null and must hold no null element; either one throws
		// NullPointerException. Output order and length match the input, and an empty input gives
		// an empty array.
		brPortResource_struct[] array = new brPortResource_struct[dataArray.length];

		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}


	/**
	 * Creates an array of {@code PortResourceDTO} containing data of {@code brPortResource_struct} array.
	 *
	 * @param array
	 *     {@code brPortResource_struct} array from which data is copied
	 *
	 * @return
	 *     array of {@code PortResourceDTO}
	 */
	public static PortResourceDTO [] createArray(brPortResource_struct[] array)
	{
		// A null array stays null rather than becoming empty, so callers can still tell absence
		// from an empty list.
		if (array == null) {
			return null;
		}

		PortResourceDTO[] dataArray = new PortResourceDTO[array.length];

		for (int i = 0; i < dataArray.length; i++) {
			// A null element becomes a DTO with every field absent rather than a null entry,
			// because the constructor's initFrom ignores null.
			dataArray[i] = new PortResourceDTO(array[i]);
		}
		return dataArray;
	}
}
