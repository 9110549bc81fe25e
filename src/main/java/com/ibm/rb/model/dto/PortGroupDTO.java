/*
 * Describes a port group by its name, its access modes and its capable operation modes, and
 * converts it to and from brPortGroup_struct. Access modes are a plain string array that is passed
 * by reference in both directions. The operation modes go through
 * CapableOperationModeDTO.createArray and createStructArray. copyTo writes only non-null fields,
 * and createStruct and the static array helpers repeat the conversion for each element.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brPortGroup_struct;

public class PortGroupDTO extends AbstractDTO {

	// Structure Members

	public String portGroupName = null;

	public String[] accessModes = null;

	public CapableOperationModeDTO[] capableOperationModes = null;

	// Constructors

	public PortGroupDTO() {
		super();
	}

	public PortGroupDTO(brPortGroup_struct struct) {
		super();
		// With a null struct, initFrom returns early and all fields stay null.
		initFrom(struct);
	}

	// methods

	/**
	 * @return the portGroupName
	 */
	public String getPortGroupName() {
		return portGroupName;
	}

	public boolean hasPortGroupName() {

		if (portGroupName != null) {
			return true;
		}

		return false;
	}

	public void clearPortGroupName() {

		portGroupName = null;
	}

	/**
	 * @param portGroupName
	 *            the portGroupName to set
	 */
	public void setPortGroupName(String portGroupName) {
		this.portGroupName = portGroupName;
	}

	/**
	 * @return the accessModes
	 */
	public String[] getAccessModes() {
		return accessModes;
	}

	public boolean hasAccessModes() {

		if (accessModes != null) {
			return true;
		}

		return false;
	}

	public void clearAccessModes() {

		accessModes = null;
	}

	/**
	 * @param accessModes
	 *            the accessModes to set
	 */
	public void setAccessModes(String[] accessModes) {
		this.accessModes = accessModes;
	}

	/**
	 * @return the capableOperationModes
	 */
	public CapableOperationModeDTO[] getCapableOperationModes() {
		return capableOperationModes;
	}

	public boolean hasCapableOperationModes() {

		if (capableOperationModes != null) {
			return true;
		}

		return false;
	}

	public void clearCapableOperationModes() {

		capableOperationModes = null;
	}

	/**
	 * @param capableOperationModes
	 *            the capableOperationModes to set
	 */
	public void setCapableOperationModes(CapableOperationModeDTO[] capableOperationModes) {
		this.capableOperationModes = capableOperationModes;
	}

	// Struct

	public void copyTo(brPortGroup_struct struct) {

		if (this.hasPortGroupName()) {
			struct.portGroupName = this.getPortGroupName();
		}

		if (this.hasAccessModes()) {
			// The same String array object goes into the struct, so later edits to its elements
			// through either side show in both.
			struct.accessModes = this.getAccessModes();
		}

		if (this.hasCapableOperationModes()) {
			// Each mode becomes a new struct, and the array must hold no null element.
			struct.capableOperationModes = CapableOperationModeDTO.createStructArray(this.getCapableOperationModes());
		}

	}

	public void initFrom(brPortGroup_struct struct) {

		if (struct == null) {
			return;
		}

		this.setPortGroupName(struct.portGroupName);

		// Keeps the struct's own array reference, and a null struct array leaves hasAccessModes
		// false.
		this.setAccessModes(struct.accessModes);

		// A null struct array gives null here, and an empty one gives an empty array that counts
		// as set.
		this.setCapableOperationModes(CapableOperationModeDTO.createArray(struct.capableOperationModes));

	}

	public brPortGroup_struct createStruct() {
		// Starts from a fresh struct, so fields this DTO leaves null keep whatever a new struct
		// holds.
		brPortGroup_struct struct = new brPortGroup_struct();
		this.copyTo(struct);
		return struct;
	}

	public static brPortGroup_struct[] createStructArray(PortGroupDTO[] dataArray) {
		// dataArray and each of its elements must be non-null; the result keeps length and order.
		brPortGroup_struct[] array = new brPortGroup_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	public static PortGroupDTO[] createArray(brPortGroup_struct[] array) {

		if (array == null) {
			// A null array returns null, and a null element becomes a DTO with every field null.
			return null;
		}

		PortGroupDTO[] dataArray = new PortGroupDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			dataArray[i] = new PortGroupDTO(array[i]);
		}

		return dataArray;
	}

}
