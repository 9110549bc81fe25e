/*
 * Groups an object identifier, property information and document entity information, mirroring
 * brObjectInfo_struct. initFrom wraps each nested struct in its own DTO, and copyTo converts each
 * set DTO back with its createStruct. A full conversion therefore walks down through
 * ObjectIdentifierDTO, PropertyInfoDTO and DocumentEntityInfoDTO. createStruct and the array
 * helpers repeat this for each element.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brObjectInfo_struct;

public class ObjectInfoDTO extends AbstractDTO {

	// Structure Members

	public ObjectIdentifierDTO objectId = null;

	public PropertyInfoDTO propertyInfo = null;

	public DocumentEntityInfoDTO documentEntityInfo = null;

	// Constructors

	public ObjectInfoDTO() {
		super();
	}

	public ObjectInfoDTO(brObjectInfo_struct struct) {
		super();
		// With a null struct, initFrom returns early and all three fields stay null.
		initFrom(struct);
	}

	// methods

	/**
	 * @return the objectId
	 */
	public ObjectIdentifierDTO getObjectId() {
		return objectId;
	}

	public boolean hasObjectId() {

		if (objectId != null) {
			return true;
		}

		return false;
	}

	public void clearObjectId() {

		objectId = null;
	}

	/**
	 * @param objectId
	 *            the objectId to set
	 */
	public void setObjectId(ObjectIdentifierDTO objectId) {
		this.objectId = objectId;
	}

	/**
	 * @return the propertyInfo
	 */
	public PropertyInfoDTO getPropertyInfo() {
		return propertyInfo;
	}

	public boolean hasPropertyInfo() {

		if (propertyInfo != null) {
			return true;
		}

		return false;
	}

	public void clearPropertyInfo() {

		propertyInfo = null;
	}

	/**
	 * @param propertyInfo
	 *            the propertyInfo to set
	 */
	public void setPropertyInfo(PropertyInfoDTO propertyInfo) {
		this.propertyInfo = propertyInfo;
	}

	/**
	 * @return the documentEntityInfo
	 */
	public DocumentEntityInfoDTO getDocumentEntityInfo() {
		return documentEntityInfo;
	}

	public boolean hasDocumentEntityInfo() {

		if (documentEntityInfo != null) {
			return true;
		}

		return false;
	}

	public void clearDocumentEntityInfo() {

		documentEntityInfo = null;
	}

	/**
	 * @param documentEntityInfo
	 *            the documentEntityInfo to set
	 */
	public void setDocumentEntityInfo(DocumentEntityInfoDTO documentEntityInfo) {
		this.documentEntityInfo = documentEntityInfo;
	}

	// Struct

	public void copyTo(brObjectInfo_struct struct) {

		// Only non-null parts are converted, and each one yields a new nested struct instead of
		// sharing state with the DTO.
		if (this.hasObjectId()) {
			struct.objectId = this.getObjectId().createStruct();
		}

		if (this.hasPropertyInfo()) {
			struct.propertyInfo = this.getPropertyInfo().createStruct();
		}

		if (this.hasDocumentEntityInfo()) {
			struct.documentEntityInfo = this.getDocumentEntityInfo().createStruct();
		}

	}

	public void initFrom(brObjectInfo_struct struct) {

		if (struct == null) {
			return;
		}

		// All three parts are wrapped whether or not the struct field is null, so after initFrom
		// every has method returns true. Each wrapper is built from the struct field as it stands.
		this.setObjectId(new ObjectIdentifierDTO(struct.objectId));

		this.setPropertyInfo(new PropertyInfoDTO(struct.propertyInfo));

		this.setDocumentEntityInfo(new DocumentEntityInfoDTO(struct.documentEntityInfo));

	}

	public brObjectInfo_struct createStruct() {
		// Starts from a fresh struct, so parts this DTO leaves null keep whatever a new struct
		// holds.
		brObjectInfo_struct struct = new brObjectInfo_struct();
		this.copyTo(struct);
		return struct;
	}

	public static brObjectInfo_struct[] createStructArray(ObjectInfoDTO[] dataArray) {
		// dataArray and each of its elements must be non-null; the result keeps length and order.
		brObjectInfo_struct[] array = new brObjectInfo_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	public static ObjectInfoDTO[] createArray(brObjectInfo_struct[] array) {

		// A null array returns null, and an empty one returns an empty array.
		if (array == null) {
			return null;
		}

		ObjectInfoDTO[] dataArray = new ObjectInfoDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			dataArray[i] = new ObjectInfoDTO(array[i]);
		}

		return dataArray;
	}

}
