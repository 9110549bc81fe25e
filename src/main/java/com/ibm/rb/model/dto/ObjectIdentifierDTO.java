/*
 * Wraps an object identifier, made of an identifier string and a stringified object reference, and
 * converts it to and from objectIdentifier_struct. The other DTOs here use it for their nested
 * identifiers: they call its struct constructor in initFrom and its createStruct in copyTo.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.objectIdentifier_struct;

public class ObjectIdentifierDTO extends AbstractDTO {

	// Structure Members

	public String identifier = null;

	public String stringifiedObjectReference = null;

	// Constructors

	public ObjectIdentifierDTO() {
		super();
	}

	public ObjectIdentifierDTO(objectIdentifier_struct struct) {
		super();
		// A null struct leaves both fields null.
		initFrom(struct);
	}

	// methods

	/**
	 * @return the identifier
	 */
	public String getIdentifier() {
		return identifier;
	}

	public boolean hasIdentifier() {

		if (identifier != null) {
			return true;
		}

		return false;
	}

	public void clearIdentifier() {

		identifier = null;
	}

	/**
	 * @param identifier
	 *            the identifier to set
	 */
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}

	/**
	 * @return the stringifiedObjectReference
	 */
	public String getStringifiedObjectReference() {
		return stringifiedObjectReference;
	}

	public boolean hasStringifiedObjectReference() {

		if (stringifiedObjectReference != null) {
			return true;
		}

		return false;
	}

	public void clearStringifiedObjectReference() {

		stringifiedObjectReference = null;
	}

	/**
	 * @param stringifiedObjectReference
	 *            the stringifiedObjectReference to set
	 */
	public void setStringifiedObjectReference(String stringifiedObjectReference) {
		this.stringifiedObjectReference = stringifiedObjectReference;
	}

	// Struct

	public void copyTo(objectIdentifier_struct struct) {

		// Null fields are skipped, so a fresh struct keeps its initial values for them.
		if (this.hasIdentifier()) {
			struct.identifier = this.getIdentifier();
		}

		if (this.hasStringifiedObjectReference()) {
			struct.stringifiedObjectReference = this.getStringifiedObjectReference();
		}

	}

	public void initFrom(objectIdentifier_struct struct) {

		if (struct == null) {
			return;
		}

		// Both fields are copied as they are, null included.
		this.setIdentifier(struct.identifier);

		this.setStringifiedObjectReference(struct.stringifiedObjectReference);

	}

	public objectIdentifier_struct createStruct() {
		objectIdentifier_struct struct = new objectIdentifier_struct();
		this.copyTo(struct);
		return struct;
	}

	public static objectIdentifier_struct[] createStructArray(ObjectIdentifierDTO[] dataArray) {
		// The input array and every element must be non-null, since a null element fails at
		// createStruct.
		objectIdentifier_struct[] array = new objectIdentifier_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	public static ObjectIdentifierDTO[] createArray(objectIdentifier_struct[] array) {

		// A null array gives null, and a null element gives a DTO with both fields null.
		if (array == null) {
			return null;
		}

		ObjectIdentifierDTO[] dataArray = new ObjectIdentifierDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			dataArray[i] = new ObjectIdentifierDTO(array[i]);
		}

		return dataArray;
	}

}
