package com.ibm.rb.client.tasks.orphanObjMaint;

import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.util.AspectList;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Deleted Objects Table Row object which contains the AspectList which defines the table headers and data elements for the
 * deleted objects table
 */

public class DeletedObjectsTableRow {
	protected SMObject smObj = null;
	protected ActionStatus actionResult = null;
	protected Date transDate = null;
	private SimpleDateFormat dateFormat = null;
	/**
	 * Shared by all rows and built on the first getAspectList call. The lazy build is
	 * unsynchronized.
	 */
	private static AspectList aspectList = null;

	public DeletedObjectsTableRow(SMObject smObj, ActionStatus actionResult, Date transDate) {

		this.smObj = smObj;
		this.actionResult = actionResult;
		this.transDate = transDate;

		// Each row gets its own SimpleDateFormat, so the non-thread-safe formatter is never shared
		// between rows.
		this.dateFormat = new SimpleDateFormat ("yyyy-MM-dd HH.mm.ss");
	}    
	
	/* Define a list of attributes/aspects in addition to the RBObject info (date, time, user, etc.) */
	
	static void buildAspectList(AspectList list) {
		Class cl = DeletedObjectsTableRow.class;
		
		/*  Define a list of attributes/aspects in addition to the RBObject info (date, time, user, etc.) */
		
		list.addStringAspect(cl, "ObjectName", "Object Name", 15, false);
		list.addStringAspect(cl, "ActionResult", "Action Result", 21, false);
		list.addStringAspect(cl, "TransDateTime", "Transaction Date", 21, false);
		
	}

	public static AspectList getAspectList() {
		if (aspectList == null) {
			aspectList = new AspectList();
			buildAspectList(aspectList);
		}
		return aspectList;
	}

	/**
	 * 
	 * @return the RBObject stored in the AspectList.
	 */
	public RBObject getObjectName() {
		return smObj;
	}

	/**
	 * @return the results of an Action that was performed against an object.
	 */
	public ActionStatus getActionResult() {
		return actionResult;
	}

	/**
	 * @return transaction date/time (in String yyyy-MM-dd HH.mm.ss format) 
	 */
	public String getTransDateTime() {
		// Time fields are 24-hour and dot-separated. A null transDate makes format fail.
		return dateFormat.format(transDate);
	}

	public String getErrorDetails() {
		// A row built with a null ActionStatus throws NullPointerException here.
		return getActionResult().getErrorDetails();
	}
}
