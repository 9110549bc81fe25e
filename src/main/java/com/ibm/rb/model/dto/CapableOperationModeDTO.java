/*
 * Maps a brCapableOperationMode_struct, which holds an operation-mode identifier and a valid flag,
 * to and from a mutable object whose fields can each be unset. initFrom wraps the struct's
 * identifier in an ObjectIdentifierDTO. copyTo turns it back through that object's createStruct,
 * so the nested identifier is converted in both directions.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brCapableOperationMode_struct;

public class CapableOperationModeDTO extends AbstractDTO {

	public ObjectIdentifierDTO operationMode = null;
	/**
	 * Tri-state: -1 is unset, 0 is false and 1 is true; setValidFlag only ever writes 0 or 1.
	 */
	public int validFlag = -1;

	public CapableOperationModeDTO() {
	}

	public CapableOperationModeDTO(brCapableOperationMode_struct in) {
		this.initFrom(in);
	}

	public ObjectIdentifierDTO getOperationMode() {
		return this.operationMode;
	}

	public boolean hasOperationMode() {
		return (this.operationMode != null);
	}

	public void clearOperationMode() {
		this.operationMode = null;
	}

	public void setOperationMode(ObjectIdentifierDTO in) {
		this.operationMode = in;
	}

	/**
	 * Returns false both when the flag is unset and when it is false; call hasValidFlag to tell
	 * them apart.
	 */
	public boolean getValidFlag() {
		return (this.validFlag == 1);
	}

	public boolean hasValidFlag() {
		return (this.validFlag != -1);
	}

	public void clearValidFlag() {
		this.validFlag = -1;
	}

	public void setValidFlag(boolean in) {
		this.validFlag = in ? 1 : 0;
	}

	public void copyTo(brCapableOperationMode_struct out) {

		if (this.hasOperationMode()) {
			out.operationMode = this.getOperationMode().createStruct();
		}

		if (this.hasValidFlag()) {
			out.validFlag = this.getValidFlag();
		}

	}

	public void initFrom(brCapableOperationMode_struct in) {

		if (in == null) {
			return;
		}

		// A new wrapper is always built, even when the struct's identifier is null, so
		// hasOperationMode is true after initFrom with any non-null struct.
		this.setOperationMode(new ObjectIdentifierDTO(in.operationMode));

		this.setValidFlag(in.validFlag);

	}

	public brCapableOperationMode_struct createStruct() {
		brCapableOperationMode_struct out = new brCapableOperationMode_struct();
		this.copyTo(out);
		return out;
	}

	public static brCapableOperationMode_struct[] createStructArray(CapableOperationModeDTO[] in) {
		brCapableOperationMode_struct[] out = new brCapableOperationMode_struct[in.length];
		for (int i = 0; i < in.length; i++) {
			out[i] = in[i].createStruct();
		}
		return out;
	}

	public static CapableOperationModeDTO[] createArray(brCapableOperationMode_struct[] in) {
		if (in == null) {
			return null;
		}
		CapableOperationModeDTO[] out = new CapableOperationModeDTO[in.length];
		for (int i = 0; i < out.length; i++) {
			out[i] = new CapableOperationModeDTO(in[i]);
		}
		return out;
	}

}
