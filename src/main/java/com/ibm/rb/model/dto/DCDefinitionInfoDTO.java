/*
 * Mirrors a brDCDefinitionInfo_struct: four strings plus arrays of DCItemDataDTO and
 * UserDataSetDTO, each null when unset. initFrom converts the nested struct arrays through
 * DCItemDataDTO.createArray and UserDataSetDTO.createArray. copyTo converts them back with the
 * matching createStructArray, so one call each way converts the whole tree. Only set fields are
 * copied, and unset ones leave the target struct untouched.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brDCDefinitionInfo_struct;

public class DCDefinitionInfoDTO extends AbstractDTO {

	public String identifier = null;
	public String dcDefinitionId = null;
	public String description = null;
	public String dcType = null;
	/**
	 * Held by reference: setDcItems and getDcItems pass the same array to and from callers without
	 * copying it.
	 */
	public DCItemDataDTO[] dcItems = null;
	public UserDataSetDTO[] userDataSets = null;

	public DCDefinitionInfoDTO() {
	}

	public DCDefinitionInfoDTO(brDCDefinitionInfo_struct in) {
		this.initFrom(in);
	}

	public String getIdentifier() {
		return this.identifier;
	}

	public boolean hasIdentifier() {
		return (this.identifier != null);
	}

	public void clearIdentifier() {
		this.identifier = null;
	}

	public void setIdentifier(String in) {
		this.identifier = in;
	}

	public String getDcDefinitionId() {
		return this.dcDefinitionId;
	}

	public boolean hasDcDefinitionId() {
		return (this.dcDefinitionId != null);
	}

	public void clearDcDefinitionId() {
		this.dcDefinitionId = null;
	}

	public void setDcDefinitionId(String in) {
		this.dcDefinitionId = in;
	}

	public String getDescription() {
		return this.description;
	}

	public boolean hasDescription() {
		return (this.description != null);
	}

	public void clearDescription() {
		this.description = null;
	}

	public void setDescription(String in) {
		this.description = in;
	}

	public String getDcType() {
		return this.dcType;
	}

	public boolean hasDcType() {
		return (this.dcType != null);
	}

	public void clearDcType() {
		this.dcType = null;
	}

	public void setDcType(String in) {
		this.dcType = in;
	}

	public DCItemDataDTO[] getDcItems() {
		return this.dcItems;
	}

	public boolean hasDcItems() {
		return (this.dcItems != null);
	}

	public void clearDcItems() {
		this.dcItems = null;
	}

	public void setDcItems(DCItemDataDTO[] in) {
		this.dcItems = in;
	}

	public UserDataSetDTO[] getUserDataSets() {
		return this.userDataSets;
	}

	public boolean hasUserDataSets() {
		return (this.userDataSets != null);
	}

	public void clearUserDataSets() {
		this.userDataSets = null;
	}

	public void setUserDataSets(UserDataSetDTO[] in) {
		this.userDataSets = in;
	}

	public void copyTo(brDCDefinitionInfo_struct out) {

		if (this.hasIdentifier()) {
			out.identifier = this.getIdentifier();
		}

		if (this.hasDcDefinitionId()) {
			out.dcDefinitionId = this.getDcDefinitionId();
		}

		if (this.hasDescription()) {
			out.description = this.getDescription();
		}

		if (this.hasDcType()) {
			out.dcType = this.getDcType();
		}

		// Every entry of dcItems must be non-null, since each entry's createStruct is called; an
		// empty array gives an empty struct array, which is still written.
		if (this.hasDcItems()) {
			out.dcItems = DCItemDataDTO.createStructArray(this.getDcItems());
		}

		if (this.hasUserDataSets()) {
			out.userDataSets = UserDataSetDTO.createStructArray(this.getUserDataSets());
		}

	}

	public void initFrom(brDCDefinitionInfo_struct in) {

		if (in == null) {
			return;
		}

		this.setIdentifier(in.identifier);

		this.setDcDefinitionId(in.dcDefinitionId);

		this.setDescription(in.description);

		this.setDcType(in.dcType);

		// A null struct array yields null and leaves dcItems unset, while an empty one yields an
		// empty but set array.
		this.setDcItems(DCItemDataDTO.createArray(in.dcItems));

		this.setUserDataSets(UserDataSetDTO.createArray(in.userDataSets));

	}

	public brDCDefinitionInfo_struct createStruct() {
		brDCDefinitionInfo_struct out = new brDCDefinitionInfo_struct();
		this.copyTo(out);
		return out;
	}

	/**
	 * in and each element must be non-null, since every element's createStruct is called.
	 */
	public static brDCDefinitionInfo_struct[] createStructArray(DCDefinitionInfoDTO[] in) {
		brDCDefinitionInfo_struct[] out = new brDCDefinitionInfo_struct[in.length];
		for (int i = 0; i < in.length; i++) {
			out[i] = in[i].createStruct();
		}
		return out;
	}

	/**
	 * Returns null for null input; every element becomes a new DTO, and a null element gives one
	 * with all fields unset.
	 */
	public static DCDefinitionInfoDTO[] createArray(brDCDefinitionInfo_struct[] in) {
		if (in == null) {
			return null;
		}
		DCDefinitionInfoDTO[] out = new DCDefinitionInfoDTO[in.length];
		for (int i = 0; i < out.length; i++) {
			out[i] = new DCDefinitionInfoDTO(in[i]);
		}
		return out;
	}

}
