/*
 * Converts between brControlLotBankData_struct and a mutable object holding a control lot type
 * string and a bank identifier, with null meaning unset. initFrom copies the string and wraps the
 * bank in a new ObjectIdentifierDTO. copyTo writes only set fields back, turning the bank into a
 * struct through its createStruct.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brControlLotBankData_struct;

public class ControlLotBankDataDTO extends AbstractDTO {

	public String controlLotType = null;
	public ObjectIdentifierDTO bank = null;

	public ControlLotBankDataDTO() {
	}

	public ControlLotBankDataDTO(brControlLotBankData_struct in) {
		this.initFrom(in);
	}

	public String getControlLotType() {
		return this.controlLotType;
	}

	public boolean hasControlLotType() {
		return (this.controlLotType != null);
	}

	public void clearControlLotType() {
		this.controlLotType = null;
	}

	public void setControlLotType(String in) {
		this.controlLotType = in;
	}

	public ObjectIdentifierDTO getBank() {
		return this.bank;
	}

	public boolean hasBank() {
		return (this.bank != null);
	}

	public void clearBank() {
		this.bank = null;
	}

	public void setBank(ObjectIdentifierDTO in) {
		this.bank = in;
	}

	public void copyTo(brControlLotBankData_struct out) {

		if (this.hasControlLotType()) {
			out.controlLotType = this.getControlLotType();
		}

		if (this.hasBank()) {
			out.bank = this.getBank().createStruct();
		}

	}

	public void initFrom(brControlLotBankData_struct in) {

		if (in == null) {
			return;
		}

		this.setControlLotType(in.controlLotType);

		// A wrapper is always created, so hasBank is true after initFrom even when the struct's
		// bank is null.
		this.setBank(new ObjectIdentifierDTO(in.bank));

	}

	public brControlLotBankData_struct createStruct() {
		brControlLotBankData_struct out = new brControlLotBankData_struct();
		this.copyTo(out);
		return out;
	}

	public static brControlLotBankData_struct[] createStructArray(ControlLotBankDataDTO[] in) {
		brControlLotBankData_struct[] out = new brControlLotBankData_struct[in.length];
		for (int i = 0; i < in.length; i++) {
			out[i] = in[i].createStruct();
		}
		return out;
	}

	/**
	 * A null array gives null, so a struct's array field can be passed straight in; a null element
	 * becomes a DTO with every field unset, because initFrom returns early on null.
	 */
	public static ControlLotBankDataDTO[] createArray(brControlLotBankData_struct[] in) {
		if (in == null) {
			return null;
		}
		ControlLotBankDataDTO[] out = new ControlLotBankDataDTO[in.length];
		for (int i = 0; i < out.length; i++) {
			out[i] = new ControlLotBankDataDTO(in[i]);
		}
		return out;
	}

}
