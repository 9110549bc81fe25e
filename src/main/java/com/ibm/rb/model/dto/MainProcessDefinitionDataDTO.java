/*
 * Converts main process definition data between this DTO and brMainProcessDefinitionData_struct
 * across six fields. Three fields, mfgLayer, mainProcessDefinition and bom, hold
 * ObjectIdentifierDTO values that are wrapped in new objects on the way in and turned into structs
 * through createStruct on the way out; the three strings are copied as they are. initFrom fills
 * the DTO from a struct, and copyTo writes back only the fields that are non-null. createStruct
 * combines a new struct with copyTo, and the static array helpers apply the same conversions
 * element by element while keeping order and length.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brMainProcessDefinitionData_struct;

public class MainProcessDefinitionDataDTO extends AbstractDTO {

	public String orderType;

	public ObjectIdentifierDTO mfgLayer;

	public ObjectIdentifierDTO mainProcessDefinition;

	public String mainProcessDefinitionId;

	public String mainProcessDefinitionVersion;

	public ObjectIdentifierDTO bom;
	
	public MainProcessDefinitionDataDTO() {
		orderType = null;
		mfgLayer = null;
		mainProcessDefinition = null;
		mainProcessDefinitionId = null;
		mainProcessDefinitionVersion = null;
		bom = null;
	}

	/**
	 * Fields default to null, so a null struct yields a DTO with all six fields unset, since
	 * initFrom returns before calling any setter.
	 */
	public MainProcessDefinitionDataDTO(brMainProcessDefinitionData_struct struct) {
		initFrom(struct);
	}

	public String getOrderType() {
		return orderType;
	}

	public boolean hasOrderType() {
		if (orderType != null) {
			return true;
		}
		return false;
	}

	public void clearOrderType() {
		orderType = null;
	}

	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}

	public ObjectIdentifierDTO getMfgLayer() {
		return mfgLayer;
	}

	public boolean hasMfgLayer() {
		if (mfgLayer != null) {
			return true;
		}
		return false;
	}

	public void clearMfgLayer() {
		mfgLayer = null;
	}

	public void setMfgLayer(ObjectIdentifierDTO mfgLayer) {
		this.mfgLayer = mfgLayer;
	}

	public ObjectIdentifierDTO getMainProcessDefinition() {
		return mainProcessDefinition;
	}

	public boolean hasMainProcessDefinition() {
		if (mainProcessDefinition != null) {
			return true;
		}
		return false;
	}

	public void clearMainProcessDefinition() {
		mainProcessDefinition = null;
	}

	public void setMainProcessDefinition(ObjectIdentifierDTO mainProcessDefinition) {
		this.mainProcessDefinition = mainProcessDefinition;
	}

	public String getMainProcessDefinitionId() {
		return mainProcessDefinitionId;
	}

	public boolean hasMainProcessDefinitionId() {
		if (mainProcessDefinitionId != null) {
			return true;
		}
		return false;
	}

	public void clearMainProcessDefinitionId() {
		mainProcessDefinitionId = null;
	}

	public void setMainProcessDefinitionId(String mainProcessDefinitionId) {
		this.mainProcessDefinitionId = mainProcessDefinitionId;
	}

	public String getMainProcessDefinitionVersion() {
		return mainProcessDefinitionVersion;
	}

	public boolean hasMainProcessDefinitionVersion() {
		if (mainProcessDefinitionVersion != null) {
			return true;
		}
		return false;
	}

	public void clearMainProcessDefinitionVersion() {
		mainProcessDefinitionVersion = null;
	}

	public void setMainProcessDefinitionVersion(String mainProcessDefinitionVersion) {
		this.mainProcessDefinitionVersion = mainProcessDefinitionVersion;
	}

	public ObjectIdentifierDTO getBom() {
		return bom;
	}

	public boolean hasBom() {
		if (bom != null) {
			return true;
		}
		return false;
	}

	public void clearBom() {
		bom = null;
	}

	public void setBom(ObjectIdentifierDTO bom) {
		this.bom = bom;
	}

	/**
	 * Each field is written only when non-null, so a DTO with just orderType set changes only
	 * struct.orderType and leaves the other five struct fields as they were; identifier fields get
	 * new structs, strings are shared by reference.
	 */
	public void copyTo(brMainProcessDefinitionData_struct struct) {
		if (hasOrderType()) {
			struct.orderType = getOrderType();
		}
		if (hasMfgLayer()) {
			struct.mfgLayer = getMfgLayer().createStruct();
		}
		if (hasMainProcessDefinition()) {
			struct.mainProcessDefinition = getMainProcessDefinition().createStruct();
		}
		if (hasMainProcessDefinitionId()) {
			struct.mainProcessDefinitionId = getMainProcessDefinitionId();
		}
		if (hasMainProcessDefinitionVersion()) {
			struct.mainProcessDefinitionVersion = getMainProcessDefinitionVersion();
		}
		if (hasBom()) {
			struct.bom = getBom().createStruct();
		}
	}

	/**
	 * A null struct is ignored, leaving the DTO's current values untouched rather than clearing
	 * them.
	 */
	public void initFrom(brMainProcessDefinitionData_struct struct) {
		if (struct == null) {
			return;
		}
		setOrderType(struct.orderType);
		// The three identifier fields are wrapped without checking the struct values, so
		// hasMfgLayer, hasMainProcessDefinition and hasBom are all true after initFrom from a
		// non-null struct, even where the struct field was null.
		setMfgLayer(new ObjectIdentifierDTO(struct.mfgLayer));
		setMainProcessDefinition(new ObjectIdentifierDTO(struct.mainProcessDefinition));
		setMainProcessDefinitionId(struct.mainProcessDefinitionId);
		setMainProcessDefinitionVersion(struct.mainProcessDefinitionVersion);
		setBom(new ObjectIdentifierDTO(struct.bom));
	}

	public brMainProcessDefinitionData_struct createStruct() {
		brMainProcessDefinitionData_struct struct = new brMainProcessDefinitionData_struct();
		copyTo(struct);
		return struct;
	}

	/**
	 * dataArray and each of its entries must be non-null, because createStruct is called on every
	 * element without a check; an empty array produces an empty array.
	 */
	public static brMainProcessDefinitionData_struct[] createStructArray(MainProcessDefinitionDataDTO[] dataArray) {
		brMainProcessDefinitionData_struct[] array = new brMainProcessDefinitionData_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	/**
	 * A null array returns null, while a null element becomes a DTO with every field null, because
	 * the DTO constructor hands it to initFrom, which returns at once.
	 */
	public static MainProcessDefinitionDataDTO[] createArray(brMainProcessDefinitionData_struct[] array) {
		if (array == null) {
			return null;
		}
		MainProcessDefinitionDataDTO[] dataArray = new MainProcessDefinitionDataDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			dataArray[i] = new MainProcessDefinitionDataDTO(array[i]);
		}
		return dataArray;
	}

}
