/*
 * Holds one row of a report table that pairs a reticle and reticle group read from the CSV with
 * their counterparts found in SM, plus the status, conflict and message text the automation sets.
 * The two static aspect lists define the table columns by property names that line up with this
 * class's getters, such as Status with getStatus. getAspectList shows the SM columns as objects
 * through SMObject.TYPE_CONVERTER, while getStaticAspectList shows them as identifier strings.
 * Each list is built on its first call and then shared by every row.
 */
package com.ibm.rb.chrt.productidcreation.tasks;

import com.ibm.rb.client.tasks.utils.ReportItem;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.Reticle;
import com.ibm.rb.model.ReticleGroup;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.util.AspectList;

import java.awt.Color;

public class ReticleRow extends RBObject {
	private ReticleGroup reticleGroup;		// reticleGroup in CSV
	private ReticleGroup reticleGroupSM;	// reticleSM group or null if reticleGroup is not in SM
	private Reticle reticle;			// reticle in CSV
	private Reticle reticleSM;			// reticleSM reticle or null if reticle is not in SM
	/**
	 * Passed to ReportItem.colorForType to pick the message colour. It stays 0 until setMessage is
	 * called.
	 */
	private int messageType;
	private String message = null;
	private String status = null; // contains log action performed by automation i.e. created, modified...
	private String groupStatus = null; // contains log action performed by automation i.e. created, modified...
	private String conflictString = null; // contains conflict report string such as presence in PhotoLayer

	private static AspectList aspectList = null;
	private static AspectList staticAspectList = null;

    /**
     * Built once on the first call and cached in the static field. Later calls return the same
     * list, so columns added here appear in every ReticleRow table.
     */
    public static AspectList getAspectList() {
        if (aspectList == null) {
            aspectList = new AspectList();
            Class cls = ReticleRow.class;
            aspectList.addAspect(cls, "Reticle", "Reticle in SM", 15, SMObject.TYPE_CONVERTER);
            aspectList.addStringAspect(cls, "ReticleCSV", "Reticle in CSV", 15, false);
            aspectList.addStringAspect(cls, "Status", "Status", 10, false);
            aspectList.addAspect(cls, "ReticleGroup", "ReticleGroup in SM", 15, SMObject.TYPE_CONVERTER);
            aspectList.addStringAspect(cls, "ReticleGroupCSV", "ReticleGroup in CSV", 15, false);
            aspectList.addStringAspect(cls, "GroupStatus", "Status", 10, false);

            aspectList.addStringAspect(cls, "Conflict", "Conflict?", 10, false);
		}
		return aspectList;
	}
	
    /**
     * Holds the same columns as getAspectList, but ReticleId and ReticleGroupId give an empty
     * string instead of an object when there is no SM counterpart.
     */
    public static AspectList getStaticAspectList() {
        if (staticAspectList == null) {
            staticAspectList = new AspectList();
            Class cls = ReticleRow.class;
            staticAspectList.addStringAspect(cls, "ReticleId", "Reticle in SM", 15, false);
            staticAspectList.addStringAspect(cls, "ReticleCSV", "Reticle in CSV", 15, false);
            staticAspectList.addStringAspect(cls, "Status", "Status", 10, false);
            staticAspectList.addStringAspect(cls, "ReticleGroupId", "ReticleGroup in SM", 15, false);
            staticAspectList.addStringAspect(cls, "ReticleGroupCSV", "ReticleGroup in CSV", 15, false);
            staticAspectList.addStringAspect(cls, "GroupStatus", "Status", 10, false);
            staticAspectList.addStringAspect(cls, "Conflict", "Conflict?", 10, false);
		}
		return staticAspectList;
	}
	
    /**
     * reticle must be non-null, because its route build model is passed to the superclass. Either
     * SM argument may be null when the object is not in SM, and reticleGroup is only dereferenced
     * later, by getReticleGroupCSV.
     */
    public ReticleRow(Reticle reticle, Reticle reticleSM, ReticleGroup reticleGroup, ReticleGroup reticleGroupSM) {
        super(reticle.getRouteBuildModel());
        this.reticle = reticle;
        this.reticleSM = reticleSM;
        this.reticleGroup = reticleGroup;
        this.reticleGroupSM = reticleGroupSM;
    }

	public Reticle getReticle() {
        // Returns the SM reticle, or null when none was found; the CSV reticle is never returned
        // here.
        return reticleSM != null ? reticleSM : null;
	}
	
	public String getReticleId() {
        // Returns an empty string rather than null when the reticle is not in SM, so the static
        // table shows a blank cell.
        return reticleSM != null ? reticleSM.getIdentifier() : "";
	}
	
	public String getReticleCSV() {
		return reticle.getIdentifier();
    }

	public ReticleGroup getReticleGroup() {
        return reticleGroupSM != null ? reticleGroupSM : null;
	}
	
	public String getReticleGroupId() {
        return reticleGroupSM != null ? reticleGroupSM.getIdentifier() : "";
	}
	
	public String getReticleGroupCSV() {
		return reticleGroup.getIdentifier();
	}
	
	/**
	 * Returns the CSV reticle, not the SM one, unlike getReticle.
	 */
	public SMObject getSMObject() {
		return reticle;
	}

	public String getStatus() {
        return status;
    }

	public String getGroupStatus() {
        return groupStatus;
    }
	
	public String getConflict() {
 		return conflictString;
   }

	public void setStatus(String status) {
		this.status = status;
    }

	public void setGroupStatus(String groupStatus) {
		this.groupStatus = groupStatus;
    }

	public void setConflict(String conflictString) {
		this.conflictString = conflictString;
  }
	
	public void setMessage(String m, int type)  {
        this.messageType = type; this.message = m;
    }

	public String getMessage()  {
 		return message;
    }

	public Color getMessageColor() {
        return ReportItem.colorForType(messageType);
    }
    
    /**
     * Returns the identifier of the CSV reticle.
     */
    public String getIdentifier() {
        return reticle.getIdentifier();
    }
    
}
