/*
 * Holds a document's title, owner, type and contents, and converts them to and from
 * brDocumentData_struct. Each field uses null to mean unset. initFrom copies a struct in and
 * copyTo writes only the set fields back out. createStruct and the two static array helpers are
 * built on those two methods.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brDocumentData_struct;

public class DocumentDataDTO extends AbstractDTO {
	public String title = null;
	public ObjectIdentifierDTO documentOwner = null;
	public String documentType = null;
	public String contents = null;
	
	public DocumentDataDTO() {
	}
	
	/**
	 * A null struct leaves every field null, because initFrom returns early.
	 */
	public DocumentDataDTO(brDocumentData_struct s) {
		this.initFrom(s);
	}
	
	public String getTitle() {
		return this.title;
	}
	
	public boolean hasTitle() {
		if (this.title != null) { return true; }
		return false;
	}
	
	public void clearTitle() {
		this.title = null;
	}
	
	public void setTitle(String title) {
		this.title = title;
	}
	
	public ObjectIdentifierDTO getDocumentOwner() {
		return this.documentOwner;
	}
	
	public boolean hasDocumentOwner() {
		if (this.documentOwner != null) { return true; }
		return false;
	}
	
	public void clearDocumentOwner() {
		this.documentOwner = null;
	}
	
	public void setDocumentOwner(ObjectIdentifierDTO documentOwner) {
		this.documentOwner = documentOwner;
	}
	
	public String getDocumentType() {
		return this.documentType;
	}
	
	public boolean hasDocumentType() {
		if (this.documentType != null) { return true; }
		return false;
	}
	
	public void clearDocumentType() {
		this.documentType = null;
	}
	
	public void setDocumentType(String documentType) {
		this.documentType = documentType;
	}
	
	public String getContents() {
		return this.contents;
	}
	
	public boolean hasContents() {
		if (this.contents != null) { return true; }
		return false;
	}
	
	public void clearContents() {
		this.contents = null;
	}
	
	public void setContents(String contents) {
		this.contents = contents;
	}
	
	/**
	 * Unset fields are skipped, so the struct keeps whatever it already held for them instead of
	 * receiving null.
	 */
	public void copyTo(brDocumentData_struct struct) {
		if (this.hasTitle()) { struct.title = this.getTitle(); }
		if (this.hasDocumentOwner()) { struct.documentOwner = this.getDocumentOwner().createStruct(); }
		if (this.hasDocumentType()) { struct.documentType = this.getDocumentType(); }
		if (this.hasContents()) { struct.contents = this.getContents(); }
	}
	
	public void initFrom(brDocumentData_struct struct) {
		if (struct == null) { return; }
		this.setTitle(struct.title);
		// The owner is always wrapped in a new ObjectIdentifierDTO. So after initFrom with a
		// non-null struct, hasDocumentOwner is true even when the struct's owner was null.
		this.setDocumentOwner(new ObjectIdentifierDTO(struct.documentOwner));
		this.setDocumentType(struct.documentType);
		this.setContents(struct.contents);
	}
		
	public brDocumentData_struct createStruct() {
		var s = new brDocumentData_struct();
		this.copyTo(s);
		return s;
	}

	public static brDocumentData_struct[] createStructArray(
			DocumentDataDTO[] dataArray) {
		// Neither the array nor its elements are null-checked; a null in either place raises a
		// NullPointerException.
		var array = new brDocumentData_struct[dataArray.length];
		for (var i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}
	
	public static DocumentDataDTO[] createArray(
			brDocumentData_struct[] array) {
		// Null input gives null output. A null element becomes a DTO with all fields unset, since
		// the constructor's initFrom ignores null.
		if (array == null) { return null; }
		var dataArray = new DocumentDataDTO[array.length];
		for (var i = 0; i < dataArray.length; i++) {
			dataArray[i] = new DocumentDataDTO(array[i]);
		}
		return dataArray;
	}
}
