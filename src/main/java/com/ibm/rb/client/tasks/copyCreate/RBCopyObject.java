/*
 * Row model for one object in a copy operation. It pairs an original object with a target
 * identifier, the object later created under that identifier, an exists flag, and a status message
 * whose type selects its display color. Callers set the identifier, then record the created object
 * and a message through the typed setters. getObject and getReplaceObject return the row itself,
 * so the "Object" and "ReplaceObject" aspects resolve to this row.
 */
package com.ibm.rb.client.tasks.copyCreate;

import com.ibm.rb.client.tasks.utils.ReportItem;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.Color;

public class RBCopyObject extends RBObject
{
	private SMObject originalObject;
	private RBCopyObject originalRBCopyObject; //could also be referencing another RBCopyObject
	private String identifier;    //could be valid, new or default (null) value
	private SMObject copiedObject; //should be a new SMObject of same type as originalObject
	private boolean exists; //set to true if the object already exists
	private String message;
	private int messageType;

	public RBCopyObject(RouteBuildModel rbModel, SMObject smObj) {
		super(rbModel);
		this.originalObject = smObj;
		identifier = null;
		copiedObject = null;
		exists = false;
		message = null;
	}

	/**
	 * This form records another copy row as the source and leaves originalObject null. As a
	 * result, getOriginalObject, isPattern and isCopiedSameAsOriginal see no original.
	 */
	public RBCopyObject(RouteBuildModel rbModel, RBCopyObject rbCopyObj) {
		super(rbModel);
		this.originalRBCopyObject = rbCopyObj;
		identifier = null;
		copiedObject = null;
		exists = false;
		message = null;
	}
/*****************************************************************************/
	private static AspectList aspectList = null;
	public static AspectList getAspectList() {
		if(aspectList == null) {
			aspectList = new AspectList();
			Class aspectClass = RBCopyObject.class;
			aspectList.addAspect(aspectClass, "OriginalObject", "Original Object", 15, 
					RBObject.TYPE_CONVERTER);
			aspectList.addStringAspect(aspectClass, "Object", "Copied Object", 15, false);
			aspectList.addStringAspect(aspectClass, "ReplaceObject", "Replace Object", 15, false);
			aspectList.addStringAspect(aspectClass, "Message", "Status", 25, false);
		}
		return aspectList;
	}
/*****************************************************************************/
	public SMObject getCopiedObject() {
		return copiedObject;
	}
	public void setCopiedObject(SMObject copiedObject) {
		this.copiedObject = copiedObject;
	}
/*****************************************************************************/
	public boolean isPattern() throws SMException {
		// Only a process definition can be a pattern; any other or null original gives false.
		if(getOriginalObject() instanceof ProcessDefinition) {
			return ((ProcessDefinition)getOriginalObject()).isPattern();
		} else  
			return false;
	}
/*****************************************************************************/
	public boolean getPattern() throws SMException { //for bound properties
		return isPattern();
	}
/*****************************************************************************/
	public boolean hasUnsavedChanges() {
		// Counts as unsaved only when an identifier has been entered but no object has been
		// created for it yet.
		if(!StringUtilities.isEmpty(identifier)) {
			if(copiedObject == null) {
				return true;
			}
		}
		return false;
	}
/*****************************************************************************/
	public boolean isExists() {
		return exists;
	}
	/*****************************************************************************/
	public boolean isCopiedSameAsOriginal() {
		// Exact, case-sensitive match; the result is false whenever the original or the identifier
		// is missing.
		if((originalObject != null) && (identifier != null)) {
			if(originalObject.getIdentifier().equals(identifier)) {
				return true;
			}
		}
		return false;
	}
/*****************************************************************************/
	public boolean getExists() { //for bound properties
		return exists;
	}
	/*****************************************************************************/
	public void setExists(boolean exists) {
		this.exists = exists;
	}
/*****************************************************************************/
/**
 * get the RBObject representing the copied object
 * return  this RBObject
 */	
	public RBObject getObject() { 
		return this;
	}
/*****************************************************************************/
	public RBObject getReplaceObject() {
		return this;
	}
/*****************************************************************************/
/**
 * get the SMObject (could be null if not set yet)
 * return an SMObject or null
 */
	public SMObject getSMObject() {
		return copiedObject;
	}
/*****************************************************************************/
	public String getIdentifier() {
		return identifier;
	}
/*****************************************************************************/
	public void setIdentifier(String identifier) {
		this.identifier = identifier;
	}
/*****************************************************************************/
	public String getMessage() {
		return message;
	}
/*****************************************************************************/
	private void setMessage(String message, int type) {
		// The type is stored with the text so that getMessageColor can map it through ReportItem.
		this.message = message;
		messageType = type;
	}
/*****************************************************************************/
	public void setInfoMessage(String message) {
		setMessage(message, ReportItem.TYPE_NONE);
	}
/*****************************************************************************/
	public void setGoodMessage(String message) {
		setMessage(message, ReportItem.TYPE_GOOD);
	}
/*****************************************************************************/
	public void setFailedMessage(String message) {
		setMessage(message, ReportItem.TYPE_FAIL);
	}
/*****************************************************************************/
	public void setConflictMessage(String message) {
		setMessage(message, ReportItem.TYPE_CONFLICT);
	}
/*****************************************************************************/
	public void setExistsMessage(String message) {
		setMessage(message, ReportItem.TYPE_EXISTS);
	}
	public Color getMessageColor() {
		// Until a message is set, messageType keeps the int default of 0.
		return ReportItem.colorForType(messageType);
	}
/*****************************************************************************/
	public SMObject getOriginalObject() {
		return originalObject;
	}
	public String toString() {
		// A null identifier displays as an empty string rather than "null".
		return (identifier != null)? identifier: "";
	}
}
