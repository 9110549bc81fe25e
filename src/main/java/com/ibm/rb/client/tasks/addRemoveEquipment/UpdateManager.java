/*
 * Tracks objects through one task's edit cycle. checkOut asks the object's SMObject for an edit
 * checkout and records it, and markDirty queues it for saving. save and saveAllDirty then call
 * saveAndRelease, and every call shares one comment marker. A consistency failure moves an object
 * from the dirty set to the failed set, where saveAllFailed can retry it. recover undoes the
 * checkout and drops the object from every set, and cleanUp recovers checked-out objects in bulk.
 * Registered listeners hear the outcome of each save and recover.
 */
package com.ibm.rb.client.tasks.addRemoveEquipment;

import com.ibm.rb.client.MessageException;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.ui.SwingWorker;
import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.model.ConsistencyCheckException;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.event.EventListenerList;

import org.apache.log4j.Logger;

/**
 * UpdateManager maintains sets of checked out objects, changed objects and
 * focuses on saving them.  
 * <p>
 * Occasionally, saves encounter an error, generally
 * a consistency check. So failed objects are kept around and not checked in.
 */
public class UpdateManager {

    protected EventListenerList listenerList;

    private String taskName;
    private String commentMarker;
    /**
     * Objects this manager checked out; markDirty asserts membership, and save or recover remove
     * entries.
     */
    private HashSet checkOutSet = new HashSet();
    private HashSet dirtySet = new HashSet();
    private HashSet failedSet = new HashSet();
    private HashSet createdSet = new HashSet();
    private static Logger logger = Logger.getLogger("UPDMGR");
    
    public UpdateManager(String taskName) {
        this.taskName = taskName;
        listenerList = new EventListenerList();
    }
    
    public void setTaskName(String shortName) {
        taskName = shortName;
    }
    
    public String getCommentMarker() {
        // Created lazily on first use and reused by every save and recover until
        // clearCommentMarker, so one batch of calls shares a single marker.
        if (commentMarker == null)
            commentMarker = SMObject.generateRandomMarker();
        return commentMarker;
    }
    
    public void clearCommentMarker() {
        commentMarker = null;
    }
    
    public boolean checkOut(RBObject rbo) throws SMException {
        
        // An already tracked object returns false without another editCheckOut call. The object is
        // added only after editCheckOut returns, so a throwing checkout leaves the set unchanged.
        if (! isCheckedOut(rbo)) {
            rbo.getSMObject().editCheckOut();
            checkOutSet.add(rbo);
            logger.debug("Checkout - "+rbo.getIdentifier());
            return true;
        } else {
            return false;
        }
    }
    
    public void markDirty(RBObject rbo) {
        // The assert runs only when assertions are enabled; otherwise an object that was never
        // checked out is still added.
        assert checkOutSet.contains(rbo) : "Must check out an object before markDirty()";
        dirtySet.add(rbo);
        logger.debug("MarkDirty - "+rbo.getIdentifier());
    }
    
    public boolean hasChangesToSave() {
        return !dirtySet.isEmpty();
    }
    
    public boolean hasCheckedObjects() {
        return !checkOutSet.isEmpty();
    }
    
    public boolean hasFailedObjects() {
        return !failedSet.isEmpty();
    }

    public void save(RBObject rbo, boolean releaseToProd, String comment) throws SMException, ConsistencyCheckException {
        try {
            rbo.getSMObject().saveAndRelease(taskName, releaseToProd, comment, getCommentMarker());
            // Success removes the object from all three sets, including failedSet, which is how a
            // retry through saveAllFailed clears it.
            dirtySet.remove(rbo);
            checkOutSet.remove(rbo);
            failedSet.remove(rbo);
            fireSaveSucceeded(rbo);
            logger.debug("SaveAndRelease - "+rbo.getIdentifier());
        }
        catch (ConsistencyCheckException cce) {
            // The object moves from the dirty set to the failed set. It stays in checkOutSet only
            // while its SMObject still reports it checked out. Listeners are told before the
            // exception is rethrown.
            dirtySet.remove(rbo);
            markFailed(rbo);
            if (! rbo.getSMObject().isCheckedOut())
                checkOutSet.remove(rbo);
            fireSaveFailed(rbo, cce);
            throw cce;
        }
        catch (SMException sme) {
            // Any other SMException leaves every set untouched, so the object stays dirty and can
            // be saved again.
            fireSaveFailed(rbo, sme);
            throw sme;
        }
    }  
    
    public void recover(RBObject rbo) throws SMException {
        try {
            logger.debug("Recover - "+rbo.getIdentifier());
            rbo.getSMObject().recoverObject(taskName, getCommentMarker());
            fireRecoverSucceeded(rbo);
        }
        catch (SMException e) {
            fireRecoverFailed(rbo, e);
            throw e;
        }
        // Reached only when recoverObject returned; on failure the object remains in whatever sets
        // held it.
        dirtySet.remove(rbo);
        checkOutSet.remove(rbo);
        failedSet.remove(rbo);
    }
    
    public ArrayList saveAllDirty(SwingWorker worker, boolean releaseToProd, String comment) throws SMException, InterruptedException {
        logger.debug("SaveAllDirty size="+dirtySet.size());
        ArrayList cceList = new ArrayList();
        // Iterates a copy because save removes entries from dirtySet during the loop.
        ArrayList tmp = new ArrayList(dirtySet);
        RBObject rbo;

        int i = 0;
        // Consistency failures are collected and the loop goes on, but any other SMException ends
        // it and leaves the remaining objects dirty. The progress value runs 1, 2, 3 for three
        // objects.
        for (Iterator iter = tmp.iterator(); iter.hasNext(); ) {
            rbo = (RBObject) iter.next();
            if (worker != null) {
                worker.setSubTitle(rbo.getSMObject().getClassType()+": "+rbo.getSMObject());
                worker.updateProgressBar(++i);
            }
            try {
                save(rbo, releaseToProd, comment);
            } catch (ConsistencyCheckException cce) {
                cceList.add(cce);
            }
        }
        return cceList;
    }
    
    public void setCNForDirty(objectIdentifier_struct changeNotice) throws SMException {          
        // A throwing setChangeNotice stops the loop, so earlier objects keep the new notice and
        // later ones do not.
        for (Iterator iter = dirtySet.iterator(); iter.hasNext(); ) {               
            RBObject rbo = (RBObject) iter.next();
            rbo.getSMObject().setChangeNotice(changeNotice);
        }        
    }
    
    public RBObject[] getDirtyObjects() {
        return (RBObject[]) dirtySet.toArray(new RBObject[dirtySet.size()]);
    }
    
    public ArrayList saveAllFailed(TaskMonitor tm, boolean releaseToProd, String comment) throws SMException {
        logger.debug("saveAllFailed size="+failedSet.size());
        
        if (tm != null)
            tm.taskMessage("Saving Failed Objects");
        
        ArrayList cceList = new ArrayList();
        // A copy, since save removes succeeding objects from failedSet. An object that fails again
        // is re-added by markFailed and stays.
        ArrayList tmp = new ArrayList(failedSet);
        int n = tmp.size();
        int c = 0;
        RBObject rbo;
        for (Iterator iter = tmp.iterator(); iter.hasNext(); ) {
            rbo = (RBObject) iter.next();
            if (tm != null) {
                tm.taskMessage(rbo.getIdentifier());
                // Reports the count done against the total, e.g. 1 of 3, 2 of 3, 3 of 3 for three
                // failed objects.
                tm.taskRunning(++c, n);
            }
            try {
                save(rbo, releaseToProd, comment);
            } catch (ConsistencyCheckException cce) {
                cceList.add(cce);
            }
        }
        return cceList;
    }
    
    public void cleanUp(SwingWorker worker, boolean restoredFailed) throws SMException, InterruptedException {
        logger.debug("CleanUp checkout size="+checkOutSet.size()+" dirtySize="+dirtySet.size());
        // A copy, because recover removes objects from checkOutSet while the loop runs.
        ArrayList tmp = new ArrayList(checkOutSet);
        RBObject rbo;
        int i = 0;
        
        for (Iterator iter = tmp.iterator(); iter.hasNext(); ) {
            rbo = (RBObject) iter.next();
            if (worker != null) {
                worker.setSubTitle(rbo.getSMObject().getClassType()+": "+rbo.getSMObject());
                worker.updateProgressBar(++i);
            }
            // With restoredFailed false, failed objects stay checked out and in their sets. With 5
            // checked out and 2 of them failed, 3 are recovered.
            if (!restoredFailed && isFailed(rbo)) {
                //  leave it checked out
            } else {
                recover(rbo);
            }
        }
        // This second pass reaches failed objects that save already dropped from checkOutSet.
        // Failed objects recovered in the first pass have left failedSet, so none is recovered
        // twice.
        if (restoredFailed) {
            tmp = new ArrayList(failedSet);
            for (Iterator iter1 = tmp.iterator(); iter1.hasNext(); ) {
                rbo = (RBObject) iter1.next();
                recover(rbo);
            }
        }
    }
        
    private void markFailed(RBObject rbo) {
        logger.debug("MarkFailed - "+rbo.getIdentifier());
        failedSet.add(rbo);
    }
    
    public boolean isFailed(RBObject rbo) {
        return failedSet.contains(rbo);
    }
    
    public boolean isCheckedOut(RBObject rbo) {
        return checkOutSet.contains(rbo);
    }
    
    public boolean isDirty(RBObject rbo) {
        return dirtySet.contains(rbo);
    }

    public void addUpdateManagerListener(UpdateManagerListener uml) {
        listenerList.add(UpdateManagerListener.class, uml);
    }

    public int getDirtyCount() {
        return dirtySet.size();
    }
    
    public int getCheckedOutCount() {
        return checkOutSet.size();
    }

    /**
     * Check to see if the user has permission to edit the RBO.
     * There are two checks made here, one is whether the RBO is
     * "released" and then checks permissions to edit that release.
     * Throws a MessageException with details if any fail.
     * @param rbObj an RBO to be checked for permission to edit
     * @throws SMException
     * @throws MessageException with message text regarding permission.
     */
    public void verifyObjectPermissions(RBObject rbObj) throws SMException, MessageException {
        // Refreshes server info only for objects not checked out. Release status is checked before
        // write permission, and the first failing check throws.
        if (!rbObj.getSMObject().isCheckedOut())
            rbObj.getSMObject().refreshObjectInfo();
        if (!rbObj.getSMObject().isReleasedStatus())
            throw new MessageException(rbObj.getSMObject().getClassType()+" "+rbObj.getSMObject()+" is NOT released to production.");
        if (!rbObj.getSMObject().hasWritePermission(RBSystem.getLoggedOnUser()))
            throw new MessageException("You do not have Write permission to "+rbObj.getSMObject().getClassType()+" "+rbObj.getSMObject());        
    }
    
    public void fireSaveSucceeded(RBObject rbo) {
        Object[] listeners = listenerList.getListenerList();

        if (listeners != null) {
            // EventListenerList keeps a flat array of class and listener pairs. Stepping by 2 from
            // the end visits listeners newest first, with the listener at i+1.
            for (int i = listeners.length-2; i>=0; i-=2) {
                if (listeners[i]==UpdateManagerListener.class) {
                    ((UpdateManagerListener)listeners[i+1]).saveSucceeded(rbo);
                }
            }
        }
    }
    
    public void fireSaveFailed(RBObject rbo, Throwable t) {
        Object[] listeners = listenerList.getListenerList();

        if (listeners != null) {
            // The same pair walk, passing the exception that failed the save.
            for (int i = listeners.length-2; i>=0; i-=2) {
                if (listeners[i]==UpdateManagerListener.class) {
                    ((UpdateManagerListener)listeners[i+1]).saveFailed(rbo, t);
                }
            }
        }
    }
     
    public void fireRecoverSucceeded(RBObject rbo) {
        Object[] listeners = listenerList.getListenerList();

        if (listeners != null) {
            // The same pair walk, called only after recoverObject returned.
            for (int i = listeners.length-2; i>=0; i-=2) {
                if (listeners[i]==UpdateManagerListener.class) {
                    ((UpdateManagerListener)listeners[i+1]).recoverSucceeded(rbo);
                }
            }
        }
    }
    
    public void fireRecoverFailed(RBObject rbo, Throwable t) {
        Object[] listeners = listenerList.getListenerList();

        if (listeners != null) {
            // The same pair walk, passing the exception from recoverObject before recover rethrows
            // it.
            for (int i = listeners.length-2; i>=0; i-=2) {
                if (listeners[i]==UpdateManagerListener.class) {
                    ((UpdateManagerListener)listeners[i+1]).recoverFailed(rbo, t);
                }
            }
        }
    }

}
