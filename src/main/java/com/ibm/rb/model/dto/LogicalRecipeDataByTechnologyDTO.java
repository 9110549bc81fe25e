/*
 * Carries logical recipe data keyed by a technology and converts it to and from
 * brLogicalRecipeDataByTechnology_struct. Reading goes through initFrom, which copies the two
 * strings and wraps the technology and logicalRecipe identifiers in new ObjectIdentifierDTO
 * objects. Writing goes through copyTo or createStruct, which set only the fields that are
 * non-null. createArray and createStructArray repeat the same conversions over arrays, keeping
 * element order and length.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brLogicalRecipeDataByTechnology_struct;

public class LogicalRecipeDataByTechnologyDTO extends AbstractDTO {

	public ObjectIdentifierDTO technology;

	public String logicalRecipeId;

	public String version;

	public ObjectIdentifierDTO logicalRecipe;
	
	public LogicalRecipeDataByTechnologyDTO() {
		technology = null;
		logicalRecipeId = null;
		version = null;
		logicalRecipe = null;
	}

	/**
	 * With a null struct every field stays null, as initFrom exits before any setter runs.
	 */
	public LogicalRecipeDataByTechnologyDTO(brLogicalRecipeDataByTechnology_struct struct) {
		initFrom(struct);
	}

	public ObjectIdentifierDTO getTechnology() {
		return technology;
	}

	public boolean hasTechnology() {
		if (technology != null) {
			return true;
		}
		return false;
	}

	public void clearTechnology() {
		technology = null;
	}

	public void setTechnology(ObjectIdentifierDTO technology) {
		this.technology = technology;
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
	 * Only non-null fields are written, so copying into an existing struct overlays it instead of
	 * replacing it; a struct whose version was already set keeps that value if this DTO's version
	 * is null.
	 */
	public void copyTo(brLogicalRecipeDataByTechnology_struct struct) {
		if (hasTechnology()) {
			struct.technology = getTechnology().createStruct();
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

	public void initFrom(brLogicalRecipeDataByTechnology_struct struct) {
		if (struct == null) {
			return;
		}
		// No null check guards struct.technology here, so the new wrapper is always present and
		// hasTechnology reports true after any initFrom from a non-null struct.
		setTechnology(new ObjectIdentifierDTO(struct.technology));
		setLogicalRecipeId(struct.logicalRecipeId);
		setVersion(struct.version);
		setLogicalRecipe(new ObjectIdentifierDTO(struct.logicalRecipe));
	}

	public brLogicalRecipeDataByTechnology_struct createStruct() {
		brLogicalRecipeDataByTechnology_struct struct = new brLogicalRecipeDataByTechnology_struct();
		copyTo(struct);
		return struct;
	}

	/**
	 * Requires a non-null array with no null entries, since createStruct is invoked on each
	 * element without a check.
	 */
	public static brLogicalRecipeDataByTechnology_struct[] createStructArray(LogicalRecipeDataByTechnologyDTO[] dataArray) {
		brLogicalRecipeDataByTechnology_struct[] array = new brLogicalRecipeDataByTechnology_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	/**
	 * Returns null for a null array; a null element still produces a DTO, with every field left
	 * null, rather than a null slot.
	 */
	public static LogicalRecipeDataByTechnologyDTO[] createArray(brLogicalRecipeDataByTechnology_struct[] array) {
		if (array == null) {
			return null;
		}
		LogicalRecipeDataByTechnologyDTO[] dataArray = new LogicalRecipeDataByTechnologyDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			dataArray[i] = new LogicalRecipeDataByTechnologyDTO(array[i]);
		}
		return dataArray;
	}

}
