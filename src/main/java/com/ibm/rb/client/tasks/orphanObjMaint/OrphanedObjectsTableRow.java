package com.ibm.rb.client.tasks.orphanObjMaint;

import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.search.RBSearchCriteria;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.util.Date;

/**
 * Orphaned Objects Table Row object which contains the AspectList which defines the table headers and data elements for the
 * Orphaned Objects tab table
 */
public class OrphanedObjectsTableRow {

	protected SMObject smObj = null;
	private Date fromDate = null;
	private Date toDate = null;
	/**
	 * Shared by all rows and built lazily on the first getAspectList call, without
	 * synchronization.
	 */
	private static AspectList aspectList = null;
	
	/**
	 * fromDate and toDate are the search range used by isLastActionWithinSearchRange to choose the
	 * row colour.
	 */
	public OrphanedObjectsTableRow(SMObject smObj, Date fromDate, Date toDate) {
		
		this.smObj = smObj;
		this.fromDate = fromDate;
		this.toDate = toDate;
	}
	
	/* Define a list of attributes/aspects in addition to the RBObject info (date, time, user, etc.) */

	static void buildAspectList(AspectList list) {
		Class cl = OrphanedObjectsTableRow.class;

		/*  Define a list of attributes/aspects in addition to the RBObject info (date, time, user, etc.) */

		list.addStringAspect(cl, "ObjectName", "Object Name", 15, false);
		list.addStringAspect(cl, "LastActionUserID", "Last Action UserID", 8, false);
		list.addStringAspect(cl, "LastActionDateTime", "Last Action Date/Time", 17, false);
		list.addStringAspect(cl, "LastReleaseUserID", "Last Release UserID", 8, false);
		list.addStringAspect(cl, "LastReleaseDateTime", "Last Release Date/Time", 17, false);
		list.addStringAspect(cl, "ReadPermission", "Read Permission", 10, false);
		list.addStringAspect(cl, "ReadUserGroup", "Read User Group", 10, false);
		list.addStringAspect(cl, "WritePermission", "Write Permission", 10, false);
		list.addStringAspect(cl, "WriteUserGroup", "Write User Group", 10, false);
		list.addStringAspect(cl, "Owner", "Owner", 8, false);
		list.addStringAspect(cl, "Comment", "Comment", 10, false);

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
	 * @throws SMException 
	 * @return the User ID that executed the last action against the client object. 
	 */
	public String getLastActionUserID() throws SMException {
		
		return smObj.getLastActionUserId();
	}
	
	/**
	 * @throws SMException 
	 * @return the date/time that the last action was executed.
	 */
	public String getLastActionDateTime() throws SMException {
		
		return smObj.getLastActionDateTime();
	}	
	
	/**
	 * @throws SMException 
	 * @return the User ID that last released the object. 
	 */	
	public String getLastReleaseUserID() throws SMException {
		
		return smObj.getLastReleasedUserId();
	}
	
	/**
	 * @throws SMException 
	 * @return the date/time that the object was last released.
	 */
	public String getLastReleaseDateTime() throws SMException {
		return smObj.getLastReleasedDateTime();
	}
	
	/**
	 * @throws SMException 
	 * @return The last comment of the class object. 
	 */	
		public String getComment() throws SMException {
		
		return smObj.getLastComment();
	}
	
	/**
	 * @throws SMException 
	 * @return The owner of the class object if one was assigned. 
	 */		
	public String getOwner() throws SMException {
	
		return smObj.getOwnerId();
	}
	
	/**
	 * @throws SMException 
	 * @return The READ permission of the class object. 
	 */		
	public String getReadPermission() throws SMException {
		
		return smObj.getPermissionRead();
	}
	
	/**
	 * @throws SMException 
	 * @return The READ permission User Group of the class object if one was assigned. 
	 */		
	public String getReadUserGroup() throws SMException {
		
		return smObj.getUserGroupReadID();
	}
	
	/**
	 * @throws SMException 
	 * @return The WRITE permission of the class object. 
	 */		
	public String getWritePermission() throws SMException {
		
		return smObj.getPermissionWrite();
	}
	
	/**
	 * @throws SMException 
	 * @return The WRITE permission User Group of the class object if one was assigned. 
	 */		
	public String getWriteUserGroup() throws SMException {
			
		return smObj.getUserGroupWriteID();
	}	

	/**
	 * @return the From Date of the search time range.
	 */		
	public Date getFromDate() {
		return fromDate;
	}
	
	/**
	 * @return the To Date of the search time range.
	 */		
	public Date getToDate() {
		return toDate;
	}
	
	/**
	 * Determine if the last action date/time of an object was within the search From and To dates.
	 * @return True if the last action date/time occurred within the search From and To dates, else false (within = equals from or to OR after from and before to).
	 * @throws Exception
	 */
	public boolean isLastActionWithinSearchRange() throws Exception {
		
		// Boolean.FALSE is unboxed; the result is a plain false until a parsed date proves
		// otherwise.
		boolean b = Boolean.FALSE;
		
		Date f = null;
				
		String d = smObj.getLastActionDateTime();
		
		// A null or empty last-action date leaves the result false, so the row counts as outside
		// the range.
		if(!StringUtilities.isEmpty(d)) { 
			// A string that doesn't match RBSearchCriteria.DATE_FORMAT throws ParseException out
			// of this method.
			f = RBSearchCriteria.DATE_FORMAT.parse(d);
		}
		
		if(f != null) {			
			// Both ends are inclusive. For example, with the range ending at 23:59, an action at
			// exactly 23:59 counts as within. A null from or to date fails here once a last-action
			// date exists.
			b = (f.equals(getFromDate()) || f.after(getFromDate())) 
					&& (f.equals(getToDate()) || f.before(getToDate()));			
		}
		
		return b;
	}
}
