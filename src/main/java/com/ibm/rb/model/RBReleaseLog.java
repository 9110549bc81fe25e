package com.ibm.rb.model;

import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brLogInfo_struct;

/**
 * A Release Log is not a real object in SM, so the information in the
 * brLogInfo struct is used to create a corresponding SMObject.
 */
public class RBReleaseLog extends RBObject {

	/**
	 * The log struct is the only data source; the SMObject is built from it on first use.
	 */
	private brLogInfo_struct info;
	private SMObject smObject = null;
	
	// Result of validation checks
	private String message = null;
	/**
	 * The type stays at 3 until setMessage is called.
	 */
	private int messageType = 3;

	private static AspectList aspectList = null;
	/**
	 * Return the aspect list for this object.
	 */
	public static AspectList getAspectList() {
		// The aspect list is built on the first call and then shared by every instance.
		if (aspectList == null) {
			aspectList = new AspectList();
			Class c = RBReleaseLog.class;
			// The first column holds the SMObject itself through its type converter; all the
			// others are plain strings.
			aspectList.addAspect(c, "SMObject", "Object", 12, SMObject.TYPE_CONVERTER);
			aspectList.addStringAspect(c, "ObjectId",	"Object Id", 	12, false);
			aspectList.addStringAspect(c, "LastComment",	"Last Comment", 	24, false);
			aspectList.addStringAspect(c, "ChangeNoticeNumber",	"Change Notice Number", 	6, false);
			aspectList.addStringAspect(c, "EventCode",	"Event Code", 	8, false);
			aspectList.addStringAspect(c, "EventDateTime",	"Event DateTime", 	15, false);
			aspectList.addStringAspect(c, "UserId",	"User Id", 	8, false);
			aspectList.addStringAspect(c, "ClassId",	"Class Id", 	6, false);
			aspectList.addStringAspect(c, "Message",	"Audit Message", 	20, false);
			aspectList.addStringAspect(c, "ClassTypeName", "Object Type", 20, false);
		
		}
		return aspectList;
	}
	
	public RBReleaseLog(RouteBuildModel rbModel, brLogInfo_struct info) {
		super(rbModel);
		this.info = info;
	}

	/**
	 * Return identifier from object if available otherwise from objectId
	 */
	public String getIdentifier() {
		// When no SMObject can be made for the class id, the raw object id from the log is
		// returned instead.
		return getSMObject() != null ? getSMObject().getIdentifier() : getObjectId();
	}
	
	/**
	 * The comment for the release transaction
	 */
	public String getLastComment() {
		return info.lastComment;
	}
	/**
	 * The change notice number used for the release
	 */
	public String getChangeNoticeNumber() {
		return  info.changeNoticeNumber;
	}
	/**
	 * The code for the release log entry
	 */
	public String getEventCode() {
		return info.eventCode;
	}
	/**
	 * The date/time of the release log entry
	 */
	public String getEventDateTime() {
		return info.startDateTime;
	}
	/**
	 * The object id from the release information
	 */
	public String getObjectId() {
		return info.objectId;
	}
	
	/**
	 * User Id of the user who performed the release
	 */
	public String getUserId() {
		return info.userId;
	}

    /**
     * Get the user object represented by our user id.
     * Use the user id as transferred in the LogInfo struct.
     */
    public User getUser() {
        return getRouteBuildModel().acquireUser(getUserId());
    }

	/**
	 * Get the class id from the release info
	 */
	public String getClassId() {
		return info.classId;
	}
	
	/**
	 * Return the class type corresponding to our release info class id
	 */
	public ClassType getClassType() {
		return SMObject.classTypeForClassId(getClassId());
	}
	/**
	 * Get the type of object as a user displayable string
	 */
	public String getClassTypeName() {
		ClassType ct = getClassType();
		return ct != null ? ct.displayName : getClassId();
	}
	
	/**
	 * Return an SMObject that wraps the release information
	 */
	public SMObject getSMObject() {
		if (smObject == null) {
			ClassType ct = getClassType();
			// An unknown class id is logged and leaves smObject null. The lookup and the warning
			// are then repeated on every call.
			if (ct != null) {
				smObject =  SMObject.create(getRouteBuildModel(), ct, getObjectId());
			} else {
				logger.warn(new StringBuffer("Failed to get ClassType for ").append(getClassId()).toString());
			}
		}
		return smObject;
	}
	
	/**
	 * Check if the user of this release record has write permission to the SMObject
	 */
	public void checkUserPermission() throws SMException {
		User u = getUser();
		// A QueryObjectFailed from the permission check is stored as the message instead of being
		// thrown. Any other SMException propagates to the caller.
		if (getSMObject() == null) {
			setMessage(new StringBuffer("ERROR - unknown class id ").append(getClassId()).toString(), 2);
			return;
		}
		try {
			if (!getSMObject().hasWritePermission(u)) {
				setMessage(new StringBuffer("'").append(getUserId()).append("' does not have write permission").toString(), 4);
			} else {
				setMessage(new StringBuffer("'").append(getUserId()).append("' has write permission").toString(), 1);
			}
		} catch (QueryObjectFailed e) {
			setMessage(new StringBuffer("ERROR - ").append(e.getMessage()).toString(), 2);
		}

	}
	
	/**
	 * The type is stored as given, with no range check.
	 */
	public void setMessage(String msg, int type) {
		this.message = msg;
		this.messageType = type;
	}
	public String getMessage() {
		return message;
	}
	public int getMessageType() {
		return this.messageType;
	}
	
}
