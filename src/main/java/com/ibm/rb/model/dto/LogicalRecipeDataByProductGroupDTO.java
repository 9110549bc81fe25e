/*
 * Converts logical recipe data keyed by a product group between this mutable DTO and
 * brLogicalRecipeDataByProductGroup_struct. initFrom reads a struct into the four public fields,
 * wrapping both identifier fields in new ObjectIdentifierDTO objects. copyTo writes back only
 * non-null fields, and createStruct pairs a fresh struct with copyTo. The static helpers apply
 * these conversions element by element to whole arrays.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brLogicalRecipeDataByProductGroup_struct;

public class LogicalRecipeDataByProductGroupDTO extends AbstractDTO {

	public ObjectIdentifierDTO productGroup;

	public String logicalRecipeId;

	public String version;

	public ObjectIdentifierDTO logicalRecipe;
	
	public LogicalRecipeDataByProductGroupDTO() {
		productGroup = null;
		logicalRecipeId = null;
		version = null;
		logicalRecipe = null;
	}

	/**
	 * Fields start as null, so a null struct gives an empty DTO because initFrom returns before
	 * setting anything.
	 */
	public LogicalRecipeDataByProductGroupDTO(brLogicalRecipeDataByProductGroup_struct struct) {
		initFrom(struct);
	}

	public ObjectIdentifierDTO getProductGroup() {
		return productGroup;
	}

	public boolean hasProductGroup() {
		if (productGroup != null) {
			return true;
		}
		return false;
	}

	public void clearProductGroup() {
		productGroup = null;
	}

	public void setProductGroup(ObjectIdentifierDTO productGroup) {
		this.productGroup = productGroup;
	}

	public String getLogicalRecipeId() {
		return logicalRecipeId;
	}

	public boolean hasLogicalRecipeId() {
		if (logicalRecipeId != null) {
			return true;
		}
		return false;
	}

	public void clearLogicalRecipeId() {
		logicalRecipeId = null;
	}

	public void setLogicalRecipeId(String logicalRecipeId) {
		this.logicalRecipeId = logicalRecipeId;
	}

	public String getVersion() {
		return version;
	}

	public boolean hasVersion() {
		if (version != null) {
			return true;
		}
		return false;
	}

	public void clearVersion() {
		version = null;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public ObjectIdentifierDTO getLogicalRecipe() {
		return logicalRecipe;
	}

	public boolean hasLogicalRecipe() {
		if (logicalRecipe != null) {
			return true;
		}
		return false;
	}

	public void clearLogicalRecipe() {
		logicalRecipe = null;
	}

	public void setLogicalRecipe(ObjectIdentifierDTO logicalRecipe) {
		this.logicalRecipe = logicalRecipe;
	}

	/**
	 * A null field is skipped rather than written, so the target struct keeps whatever it already
	 * held there; identifier fields become new structs through createStruct, while strings are
	 * shared by reference.
	 */
	public void copyTo(brLogicalRecipeDataByProductGroup_struct struct) {
		if (hasProductGroup()) {
			struct.productGroup = getProductGroup().createStruct();
		}
		if (hasLogicalRecipeId()) {
			struct.logicalRecipeId = getLogicalRecipeId();
		}
		if (hasVersion()) {
			struct.version = getVersion();
		}
		if (hasLogicalRecipe()) {
			struct.logicalRecipe = getLogicalRecipe().createStruct();
		}
	}

	public void initFrom(brLogicalRecipeDataByProductGroup_struct struct) {
		if (struct == null) {
			return;
		}
		// The identifier is wrapped without checking struct.productGroup, so after initFrom from a
		// non-null struct both hasProductGroup and hasLogicalRecipe return true whatever the
		// struct held.
		setProductGroup(new ObjectIdentifierDTO(struct.productGroup));
		setLogicalRecipeId(struct.logicalRecipeId);
		setVersion(struct.version);
		setLogicalRecipe(new ObjectIdentifierDTO(struct.logicalRecipe));
	}

	public brLogicalRecipeDataByProductGroup_struct createStruct() {
		brLogicalRecipeDataByProductGroup_struct struct = new brLogicalRecipeDataByProductGroup_struct();
		copyTo(struct);
		return struct;
	}

	/**
	 * dataArray and every entry must be non-null, since each element's createStruct is called
	 * directly; an empty array gives an empty result.
	 */
	public static brLogicalRecipeDataByProductGroup_struct[] createStructArray(LogicalRecipeDataByProductGroupDTO[] dataArray) {
		brLogicalRecipeDataByProductGroup_struct[] array = new brLogicalRecipeDataByProductGroup_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	/**
	 * A null array maps to null, and a null entry becomes a DTO with all four fields null, because
	 * the DTO constructor passes it to initFrom, which returns at once.
	 */
	public static LogicalRecipeDataByProductGroupDTO[] createArray(brLogicalRecipeDataByProductGroup_struct[] array) {
		if (array == null) {
			return null;
		}
		LogicalRecipeDataByProductGroupDTO[] dataArray = new LogicalRecipeDataByProductGroupDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			dataArray[i] = new LogicalRecipeDataByProductGroupDTO(array[i]);
		}
		return dataArray;
	}

}
