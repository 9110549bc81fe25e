/*
 * Holds a document entity's specification, its active and reserve flags, and the user and
 * timestamp of the last activation, inactivation, reservation and canceled reserve change. It
 * converts these to and from brDocumentEntityInfo_struct. Reference fields use null to mean unset.
 * The two flags are stored as int with -1 unset, 0 false and 1 true, so a boolean can carry a
 * third state. initFrom reads every struct field through the setters, copyTo writes back only
 * fields whose has method is true, and createStruct and the array helpers are built on those two.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brDocumentEntityInfo_struct;

public class DocumentEntityInfoDTO extends AbstractDTO {
	public String documentSpecification = null;
	/**
	 * Any value other than -1 counts as set, and any value other than 1 reads as false. So writing
	 * this public field directly with, say, 2 makes it both set and false.
	 */
	public int activeFlag = -1;
	/**
	 * Uses the same -1, 0 and 1 encoding as activeFlag.
	 */
	public int reserveFlag = -1;
	public ObjectIdentifierDTO lastActivatedUser = null;
	public String lastActivatedDateTime = null;
	public ObjectIdentifierDTO lastInactivatedUser = null;
	public String lastInactivatedDateTime = null;
	public ObjectIdentifierDTO lastReservedUser = null;
	public String lastReservedDateTime = null;
	public ObjectIdentifierDTO lastCanceledReserveChangeActiveUser = null;
	public String lastCanceledReserveChangeActiveDateTime = null;
	
	public DocumentEntityInfoDTO() {
	}
	
	/**
	 * A null struct leaves both flags at -1 and every other field null.
	 */
	public DocumentEntityInfoDTO(brDocumentEntityInfo_struct s) {
		this.initFrom(s);
	}
	
	public String getDocumentSpecification() {
		return this.documentSpecification;
	}
	
	public boolean hasDocumentSpecification() {
		if (this.documentSpecification != null) { return true; }
		return false;
	}
	
	public void clearDocumentSpecification() {
		this.documentSpecification = null;
	}
	
	public void setDocumentSpecification(String documentSpecification) {
		this.documentSpecification = documentSpecification;
	}
	
	/**
	 * Returns false both for 0 and for the unset -1. Callers that must tell these apart need to
	 * check hasActiveFlag first.
	 */
	public boolean getActiveFlag() {
		if (this.activeFlag == 1) { return true; }
		return false;
	}
	
	public boolean hasActiveFlag() {
		if (this.activeFlag != -1) { return true; }
		return false;
	}
	
	public void clearActiveFlag() {
		this.activeFlag = -1;
	}
	
	/**
	 * Maps true to 1 and false to 0. Through the methods, the unset -1 is reached only by
	 * clearActiveFlag.
	 */
	public void setActiveFlag(boolean activeFlag) {
		this.activeFlag = activeFlag ? 1 : 0;
	}
	
	/**
	 * As with getActiveFlag, an unset flag reads as false.
	 */
	public boolean getReserveFlag() {
		if (this.reserveFlag == 1) { return true; }
		return false;
	}
	
	public boolean hasReserveFlag() {
		if (this.reserveFlag != -1) { return true; }
		return false;
	}
	
	public void clearReserveFlag() {
		this.reserveFlag = -1;
	}
	
	public void setReserveFlag(boolean reserveFlag) {
		this.reserveFlag = reserveFlag ? 1 : 0;
	}
	
	public ObjectIdentifierDTO getLastActivatedUser() {
		return this.lastActivatedUser;
	}
	
	public boolean hasLastActivatedUser() {
		if (this.lastActivatedUser != null) { return true; }
		return false;
	}
	
	public void clearLastActivatedUser() {
		this.lastActivatedUser = null;
	}
	
	public void setLastActivatedUser(ObjectIdentifierDTO lastActivatedUser) {
		this.lastActivatedUser = lastActivatedUser;
	}
	
	/**
	 * The timestamp is kept as a plain string; no parsing or format check happens here.
	 */
	public String getLastActivatedDateTime() {
		return this.lastActivatedDateTime;
	}
	
	public boolean hasLastActivatedDateTime() {
		if (this.lastActivatedDateTime != null) { return true; }
		return false;
	}
	
	public void clearLastActivatedDateTime() {
		this.lastActivatedDateTime = null;
	}
	
	public void setLastActivatedDateTime(String lastActivatedDateTime) {
		this.lastActivatedDateTime = lastActivatedDateTime;
	}
	
	public ObjectIdentifierDTO getLastInactivatedUser() {
		return this.lastInactivatedUser;
	}
	
	public boolean hasLastInactivatedUser() {
		if (this.lastInactivatedUser != null) { return true; }
		return false;
	}
	
	public void clearLastInactivatedUser() {
		this.lastInactivatedUser = null;
	}
	
	public void setLastInactivatedUser(ObjectIdentifierDTO lastInactivatedUser) {
		this.lastInactivatedUser = lastInactivatedUser;
	}
	
	public String getLastInactivatedDateTime() {
		return this.lastInactivatedDateTime;
	}
	
	public boolean hasLastInactivatedDateTime() {
		if (this.lastInactivatedDateTime != null) { return true; }
		return false;
	}
	
	public void clearLastInactivatedDateTime() {
		this.lastInactivatedDateTime = null;
	}
	
	public void setLastInactivatedDateTime(String lastInactivatedDateTime) {
		this.lastInactivatedDateTime = lastInactivatedDateTime;
	}
	
	public ObjectIdentifierDTO getLastReservedUser() {
		return this.lastReservedUser;
	}
	
	public boolean hasLastReservedUser() {
		if (this.lastReservedUser != null) { return true; }
		return false;
	}
	
	public void clearLastReservedUser() {
		this.lastReservedUser = null;
	}
	
	public void setLastReservedUser(ObjectIdentifierDTO lastReservedUser) {
		this.lastReservedUser = lastReservedUser;
	}
	
	public String getLastReservedDateTime() {
		return this.lastReservedDateTime;
	}
	
	public boolean hasLastReservedDateTime() {
		if (this.lastReservedDateTime != null) { return true; }
		return false;
	}
	
	public void clearLastReservedDateTime() {
		this.lastReservedDateTime = null;
	}
	
	public void setLastReservedDateTime(String lastReservedDateTime) {
		this.lastReservedDateTime = lastReservedDateTime;
	}
	
	public ObjectIdentifierDTO getLastCanceledReserveChangeActiveUser() {
		return this.lastCanceledReserveChangeActiveUser;
	}
	
	public boolean hasLastCanceledReserveChangeActiveUser() {
		if (this.lastCanceledReserveChangeActiveUser != null) { return true; }
		return false;
	}
	
	public void clearLastCanceledReserveChangeActiveUser() {
		this.lastCanceledReserveChangeActiveUser = null;
	}
	
	public void setLastCanceledReserveChangeActiveUser(ObjectIdentifierDTO lastCanceledReserveChangeActiveUser) {
		this.lastCanceledReserveChangeActiveUser = lastCanceledReserveChangeActiveUser;
	}
	
	public String getLastCanceledReserveChangeActiveDateTime() {
		return this.lastCanceledReserveChangeActiveDateTime;
	}
	
	public boolean hasLastCanceledReserveChangeActiveDateTime() {
		if (this.lastCanceledReserveChangeActiveDateTime != null) { return true; }
		return false;
	}
	
	public void clearLastCanceledReserveChangeActiveDateTime() {
		this.lastCanceledReserveChangeActiveDateTime = null;
	}
	
	public void setLastCanceledReserveChangeActiveDateTime(String lastCanceledReserveChangeActiveDateTime) {
		this.lastCanceledReserveChangeActiveDateTime = lastCanceledReserveChangeActiveDateTime;
	}
	
	/**
	 * Skipped fields leave the struct's existing values in place. For example, with activeFlag at
	 * -1 the struct's activeFlag is not written, while at 0 it is written as false.
	 */
	public void copyTo(brDocumentEntityInfo_struct struct) {
		if (this.hasDocumentSpecification()) { struct.documentSpecification = this.getDocumentSpecification(); }
		if (this.hasActiveFlag()) { struct.activeFlag = this.getActiveFlag(); }
		if (this.hasReserveFlag()) { struct.reserveFlag = this.getReserveFlag(); }
		if (this.hasLastActivatedUser()) { struct.lastActivatedUser = this.getLastActivatedUser().createStruct(); }
		if (this.hasLastActivatedDateTime()) { struct.lastActivatedDateTime = this.getLastActivatedDateTime(); }
		if (this.hasLastInactivatedUser()) { struct.lastInactivatedUser = this.getLastInactivatedUser().createStruct(); }
		if (this.hasLastInactivatedDateTime()) { struct.lastInactivatedDateTime = this.getLastInactivatedDateTime(); }
		if (this.hasLastReservedUser()) { struct.lastReservedUser = this.getLastReservedUser().createStruct(); }
		if (this.hasLastReservedDateTime()) { struct.lastReservedDateTime = this.getLastReservedDateTime(); }
		if (this.hasLastCanceledReserveChangeActiveUser()) { struct.lastCanceledReserveChangeActiveUser = this.getLastCanceledReserveChangeActiveUser().createStruct(); }
		if (this.hasLastCanceledReserveChangeActiveDateTime()) { struct.lastCanceledReserveChangeActiveDateTime = this.getLastCanceledReserveChangeActiveDateTime(); }
	}
	
	public void initFrom(brDocumentEntityInfo_struct struct) {
		if (struct == null) { return; }
		this.setDocumentSpecification(struct.documentSpecification);
		// Because the value passes through the boolean setter, both flags are always set after
		// initFrom. A struct value of true stores 1, false stores 0, and hasActiveFlag then
		// returns true.
		this.setActiveFlag(struct.activeFlag);
		this.setReserveFlag(struct.reserveFlag);
		// Each user field is wrapped in a new ObjectIdentifierDTO even when the struct's value is
		// null. So all four has-user checks return true after initFrom from a non-null struct, and
		// copyTo later calls createStruct on each of them.
		this.setLastActivatedUser(new ObjectIdentifierDTO(struct.lastActivatedUser));
		this.setLastActivatedDateTime(struct.lastActivatedDateTime);
		this.setLastInactivatedUser(new ObjectIdentifierDTO(struct.lastInactivatedUser));
		this.setLastInactivatedDateTime(struct.lastInactivatedDateTime);
		this.setLastReservedUser(new ObjectIdentifierDTO(struct.lastReservedUser));
		this.setLastReservedDateTime(struct.lastReservedDateTime);
		this.setLastCanceledReserveChangeActiveUser(new ObjectIdentifierDTO(struct.lastCanceledReserveChangeActiveUser));
		this.setLastCanceledReserveChangeActiveDateTime(struct.lastCanceledReserveChangeActiveDateTime);
	}
		
	public brDocumentEntityInfo_struct createStruct() {
		var s = new brDocumentEntityInfo_struct();
		this.copyTo(s);
		return s;
	}

	public static brDocumentEntityInfo_struct[] createStructArray(
			DocumentEntityInfoDTO[] dataArray) {
		// Neither the array nor its elements are null-checked; a null in either place raises a
		// NullPointerException.
		var array = new brDocumentEntityInfo_struct[dataArray.length];
		for (var i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}
	
	public static DocumentEntityInfoDTO[] createArray(
			brDocumentEntityInfo_struct[] array) {
		// Null input gives null output. A null element becomes a DTO with both flags at -1 and
		// every other field null.
		if (array == null) { return null; }
		var dataArray = new DocumentEntityInfoDTO[array.length];
		for (var i = 0; i < dataArray.length; i++) {
			dataArray[i] = new DocumentEntityInfoDTO(array[i]);
		}
		return dataArray;
	}
}
