/*
 * Maps logical recipe data for a product between this DTO and brLogicalRecipeData_struct. initFrom
 * fills the fields from a struct, creating new ObjectIdentifierDTO wrappers for product and
 * logicalRecipe, and copyTo writes only the non-null fields back. createStruct builds a new struct
 * through copyTo, and the two static methods convert whole arrays one element at a time.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brLogicalRecipeData_struct;

public class LogicalRecipeDataDTO extends AbstractDTO {

	public ObjectIdentifierDTO product;

	public String logicalRecipeId;

	public String version;

	public ObjectIdentifierDTO logicalRecipe;
	
	public LogicalRecipeDataDTO() {
		product = null;
		logicalRecipeId = null;
		version = null;
		logicalRecipe = null;
	}

	/**
	 * All fields begin null, so passing a null struct leaves an empty DTO.
	 */
	public LogicalRecipeDataDTO(brLogicalRecipeData_struct struct) {
		initFrom(struct);
	}

	public ObjectIdentifierDTO getProduct() {
		return product;
	}

	public boolean hasProduct() {
		if (product != null) {
			return true;
		}
		return false;
	}

	public void clearProduct() {
		product = null;
	}

	public void setProduct(ObjectIdentifierDTO product) {
		this.product = product;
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
	 * Skips null fields, leaving the struct's existing values in place for them; identifier fields
	 * are converted to fresh structs and strings assigned as they are.
	 */
	public void copyTo(brLogicalRecipeData_struct struct) {
		if (hasProduct()) {
			struct.product = getProduct().createStruct();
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

	public void initFrom(brLogicalRecipeData_struct struct) {
		if (struct == null) {
			return;
		}
		// Wrapping happens even when struct.product or struct.logicalRecipe is null, so hasProduct
		// and hasLogicalRecipe become true after this runs on a non-null struct.
		setProduct(new ObjectIdentifierDTO(struct.product));
		setLogicalRecipeId(struct.logicalRecipeId);
		setVersion(struct.version);
		setLogicalRecipe(new ObjectIdentifierDTO(struct.logicalRecipe));
	}

	public brLogicalRecipeData_struct createStruct() {
		brLogicalRecipeData_struct struct = new brLogicalRecipeData_struct();
		copyTo(struct);
		return struct;
	}

	/**
	 * Each entry is dereferenced, so neither the array nor any element may be null; a zero-length
	 * array yields a zero-length result.
	 */
	public static brLogicalRecipeData_struct[] createStructArray(LogicalRecipeDataDTO[] dataArray) {
		brLogicalRecipeData_struct[] array = new brLogicalRecipeData_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	/**
	 * A null array returns null; a null element becomes a DTO whose four fields are all null,
	 * because initFrom ignores a null struct.
	 */
	public static LogicalRecipeDataDTO[] createArray(brLogicalRecipeData_struct[] array) {
		if (array == null) {
			return null;
		}
		LogicalRecipeDataDTO[] dataArray = new LogicalRecipeDataDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			dataArray[i] = new LogicalRecipeDataDTO(array[i]);
		}
		return dataArray;
	}

}
