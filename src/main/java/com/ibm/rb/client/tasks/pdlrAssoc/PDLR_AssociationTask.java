package com.ibm.rb.client.tasks.pdlrAssoc;

import com.ibm.rb.client.tasks.utils.ReportItem;
import com.ibm.rb.client.tasks.utils.ReportItemList;
import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.model.ConsistencyCheckException;
import com.ibm.rb.model.IProductAssociater;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.ProcessDefinitionList;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A dataholder for the Product Definition LogicalRecipe Assocation edit tasks.
 * The primary purpose of this object is to pass data between threads during
 * the use of TaskMonitor. In addition, this class will make sure its own
 * copy of data is consistent (for example with multiple JTree objects having
 * nodes on the same ProductDefinition), and maintain a copy of any changes
 * to the data for comparison and saving functions.
 *
 */
public class PDLR_AssociationTask {

    /** A copy of the same type of Marker used by SM for editCheckOut */
    private String commentMarker = null;

    /** The list of ProcessDefinitions used by this object */
    private ProcessDefinitionList pdList = null;

    /** Unique code to indicate which Association Type (Tech, PG, Product) */
    private int assocType = 0;

    /** Assume object is not currently editCheckedOut */
    private boolean checkedOut = false;

    /** Assume object has not been saved yet */
    private boolean saved = false;

    /** Should objects be released on saveChanges? default = false */
    private boolean doRelease = false;

    /** Comment for save if doRelease == true */
    private String saveComment = null;

    /** Collection of ProcessDefinitions which need to be saved upon completion */
    private HashSet dirtySet = new HashSet(); // of ProcessDefinition

    /** holds a collection of the original set of PDLR's */
    private HashSet originalPDLRSet = null;

    /** A cache to avoid retrieving the exact same LogicalRecipe Object over and over */
    private HashMap logicalRecipeCache = new HashMap();	// K:  LogicalRecipe Identifier (id.ver) - V: LogicalRecipe object

    /**
     * Create a "Marker" or text string that represents the name of the application
     * for use in editCheckOut and other functions
     */
    public String getCommentMarker() {
        if (commentMarker == null) {
            commentMarker = SMObject.generateRandomMarker();
        }

        return commentMarker;
    }

    /** Clear any previously stored marker - Note: Force a new one to be created next time it is called */
    public void clearCommentMarker() {
        commentMarker = null;
    }

    /** Retrieve the stored ProcessDefinitionList */
    public ProcessDefinitionList getProcessDefinitionList() {
        return pdList;
    }

    /**
     * Store a new ProcessDefinitionList.
     * Pre-conditions:	!checkedOut
     */
    public void setProcessDefinitionList(ProcessDefinitionList pdl, TaskMonitor tm) throws SMException {
        assert !checkedOut : "Can't set ProcessDefinitionList after checkout";

        // store copy of ProcessDefinitionList for use by Task methods
        pdList = pdl;
        saved = false;

        // pre-populate cache (includes retrieving information from SM - Run this under task monitor
        final int n = pdl.getProcessDefinitionCount();
        if (tm != null) {
            tm.taskRunning(0, n);
        }
        for (int i=0; i < n; i++) {
            PDLogicalRecipe[] lrArray = pdl.getProcessDefinition(i).getAllLogicalRecipes();

            for (int j=0; j < lrArray.length; j++) {
                lrArray[j].getLogicalRecipe().getIdentifier(); // force logicalRecipe cache retrieval
            }

            if (tm != null) {
                tm.taskMessage(pdl.getProcessDefinition(i).getIdentifier());
                tm.taskRunning(i+1, n);
                if (tm.isCancelled()) {
                    pdList = null;
                    return;
                }
            }
        }
    }

    /** Remove a ProcessDefinition
     * Pre-conditions:	!isDirty(pd)
     *
     * Precondition - pd is not currently dirty
     */
    public boolean removeProcessDefinition(ProcessDefinition pd) {
        if (pdList == null) return false;
        assert !dirtySet.contains(pd) : "PDLR-Assoc: Can't remove PD that is dirty";
        return pdList.remove(pd);
    }

    /**
     * Obtain a copy of the RouteBuildModel. Pre-conditions:
     *
     * pdList not null
     */
    private RouteBuildModel getRouteBuildModel() {
        assert pdList != null : "Must set ProcessDefinitionList before using RouteBuildModel";
        return pdList.getRouteBuildModel();
    }

    /**
     * Perform editCheckOut on the entire list of PDLR objects.
     */
    public void editCheckOutAll(TaskMonitor tm, ReportItemList ril) {
        checkedOut = true;
        originalPDLRSet = new HashSet(); // need to store original values

        final int n = pdList.getProcessDefinitionCount();
        if (tm != null) {
            tm.taskRunning(0, n, false);
            tm.taskMessage("Checking Out Objects");
        }

        for (int i=0; i < n; i++) {
            ProcessDefinition pd = pdList.getProcessDefinition(i);
            try {
                // Check out ProcessDefinition
                pd.editCheckOut();
                // copy original values of PDLR
                PDLogicalRecipe[] pdlrArray = pd.getAllLogicalRecipes();
                for (int j=0; j < pdlrArray.length; j++) {
                    originalPDLRSet.add(pdlrArray[j]);
                }
            } catch (SMException sme) {
                // problem during checkout - report to user
                ril.addReportItem(pd, ReportItem.TYPE_FAIL, "Failed to perform edit checkout");
            }

            // prepare feedback for TaskMonitor
            if (tm != null) {
                final String msg = pd.getIdentifier();
                tm.taskMessage(msg);
                tm.taskRunning(i+1, n, false);
            }
        }
    }

    /**
     * Perform recoverObject on the entire list of PDLR objects. Pre-conditions:
     * If checkedOut, then recover it
     */
    public void recoverAll(final String taskName, TaskMonitor tm) throws SMException {
        if (checkedOut) {
            final int n = pdList.getProcessDefinitionCount();
            if (tm != null) {
                tm.taskRunning(0, n);
            }
            for (int i=0; i < n; i++) {
                ProcessDefinition pd = pdList.getProcessDefinition(i);
                pd.recoverObject(taskName, getCommentMarker());

                // prepare feedback for TaskMonitor
                if (tm != null) {
                    String msg = pd.getIdentifier();
                    tm.taskMessage(msg);
                    tm.taskRunning(i+1, n);
                }
            }
        }

        // recovery concludes the editCheckOut process
        checkedOut = false;
        dirtySet.clear();
    }

    /**
     * Perform SaveAndRelease on the entire list of PDLR objects.
     * Pre-conditions: checkedOut
     *
     * 	Any PD in dirtySet gets SAVE/RELEASE, any other PD gets recoverObject.
     */
    public ArrayList saveChanges(TaskMonitor tm, final String taskName, boolean doRelease, String comment, objectIdentifier_struct changeNoticeID) throws SMException {
        assert checkedOut : "Must checkout object before saving changes";

        ArrayList cceList = new ArrayList();	// holds a list of ConsistencyCheckException

        final int n = pdList.getProcessDefinitionCount();
        if (tm != null) {
            tm.taskRunning(0, n);
        }

        for (int i=0; i < n; i++) {
            ProcessDefinition pd = pdList.getProcessDefinition(i);
            // prepare feedback for TaskMonitor
            if (tm != null) {
                tm.taskMessage(pd.getIdentifier());
                tm.taskRunning(i, n);
            }

            if (dirtySet.contains(pd)) {
                try {
                    pd.getSMObject().setChangeNotice(changeNoticeID);
                    pd.saveAndRelease(taskName, doRelease, comment, getCommentMarker());
                } catch (ConsistencyCheckException cce) {
                    cceList.add(cce);
                }
            } else {
                // PD was not changed - recover it to release the checkout
                pd.recoverObject(taskName, getCommentMarker());
            }
        }

        // Save Changes for entire list concludes the editCheckOut process
        checkedOut = false;
        saved = true;
        dirtySet.clear();

        return cceList;
    }

    /**
     * List all of the specific ProductAssociaters of a given type (i.e. Tech., PG, Product)
     * that are used in the PD List. This gives unique values. If some PD's only use one group
     * and another PD uses another, then this list could be enormous.
     */
    public RBObjectList listUsedAssociaters(int type) throws SMException {
        if (pdList ==  null) return null;

        HashSet set = new HashSet();
        for (int i=0; i < pdList.getProcessDefinitionCount(); i++) {
            ProcessDefinition pd = pdList.getProcessDefinition(i);
            PDLogicalRecipe[] pdlrArray = pd.getAllLogicalRecipes();
            for (int j=0; j < pdlrArray.length; j++) {
                if (pdlrArray[j].getAssociaterType() == type) {
                    set.add(pdlrArray[j].getProductAssociater());
                }
            }
        }

        // Store set into an RBObjectList to allow better objects and interfaces to be used
        RBObjectList rboList = new RBObjectList(getRouteBuildModel());
        rboList.addAllRBObject(set);
        return rboList;
    }


    /**
     * Add a ProductAssociater to LogicalRecipe Association for specific
     * ProcessDefinition objects. Wrapper method for ProductDefinition.addLogicalRecipeAssociation().
     * This test will check that the association exists for all ProcessDefinitions in the list. If any
     * ProcessDefinition lacks the association, then the association will be created.
     */
    public void addSpecificOperation(IProductAssociater assoc, LogicalRecipe lr) throws SMException {
        for (int i=0; i < pdList.getProcessDefinitionCount(); i++) {
            ProcessDefinition pd = pdList.getProcessDefinition(i);
            PDLogicalRecipe pdlr = pd.findPDLogicalRecipe(assoc);
            if (pdlr == null) {
                pd.addLogicalRecipeAssociaton(assoc, lr);
                markDirty(pd);
            }
        }
    }

    /**
     * Report to the user what will result form an edits on the list of ProcessDefinition
     * objects which will add an association to designated LogicalRecipe. This method does
     * not perform the actual edit.
     */
    public ReportItemList addSpecificReport(IProductAssociater assoc, LogicalRecipe lr) throws SMException {
        ReportItemList riList = new ReportItemList();

        // loop through the list of all ProcessDefinition objects
        for (int i=0; i < pdList.getProcessDefinitionCount(); i++) {
            ProcessDefinition pd = pdList.getProcessDefinition(i);
            PDLogicalRecipe pdlr = pd.findPDLogicalRecipe(assoc);
            ReportItem ri = null;
            // see if the associater already has a PDLogicalRecipe object on this PD
            if (pdlr == null) {
                // no logicalrecipe found on this association - can associate with
                ri = new ReportItem(pd, ReportItem.TYPE_GOOD, "Add Association " + assoc.getAssociaterName() + " -> " + lr.getIdentifier());
            } else {
                // is the same logicalrecipe as given?
                if (pdlr.getLogicalRecipe().equals(lr)) {
                    // no need to change anything
                    ri = new ReportItem(pd, ReportItem.TYPE_NONE, "Association already exists - No change");
                } else {
                    // a different logicalrecipe is already associated - conflict
                    ri = new ReportItem(pd, ReportItem.TYPE_CONFLICT, "Conflicting Association: " + assoc.getAssociaterName() + " -> " + pdlr.getLogicalRecipe());
                }
            }

            // add report item to the list
            riList.addReportItem(ri);
        }

        // return a complete report on what would be done if the test where run and the edit was performed
        return riList;
    }

    /**
     * Remove a ProductAssociater to LogicalRecipe Association for specific
     * ProcessDefinition objects. Wrapper method for ProductDefinition.deleteLogicalRecipeAssociation().
     */
    public void deleteSpecificOperation(IProductAssociater assoc) throws SMException {
        for (int i=0; i < pdList.getProcessDefinitionCount(); i++) {
            ProcessDefinition pd = pdList.getProcessDefinition(i);
            final PDLogicalRecipe pdlr = pd.findPDLogicalRecipe(assoc);
            if (pdlr != null) {
                pd.deleteLogicalRecipeAssociaton(assoc);
                markDirty(pd);
            }
        }
    }

    /**
     * Report to the user what will result from the remove on the list of ProcessDefinition
     * objects which will remove an association if it exists. This method does not perform
     * the actual edit. Always returns a result, if no association exists, then no edit will
     * be made.
     */
    public ReportItemList deleteSpecificReport(IProductAssociater assoc) {
        ReportItemList riList = new ReportItemList();

        // loop through the list of all ProcessDefinition objects
        for (int i=0; i < pdList.getProcessDefinitionCount(); i++) {
            ProcessDefinition pd = pdList.getProcessDefinition(i);
            final PDLogicalRecipe pdlr = pd.findPDLogicalRecipe(assoc);
            ReportItem ri = null;

            if (pdlr != null) {
                // Can delete association
                ri = new ReportItem(pd, ReportItem.TYPE_GOOD, "Delete Association: " + assoc.getAssociaterName() + " -> " + pdlr.getLogicalRecipe().getIdentifier());
            } else {
                ri = new ReportItem(pd, ReportItem.TYPE_NONE, "No Association Exists - No change");
            }

            // add report item to the list
            riList.add(ri);
        }

        // return a complete report on what would be done if the test where run and the edit was performed
        return riList;
    }


    /**
     * Check a match and replace pattern that can used to control the copy function.
     * Return an appropriate error message if replace contains more wildcards than match,
     * otherwise return null.
     */
    public String validatePatterns(String match, String replace) {
        final int c1 = countMarks(match);
        final int c2 = countMarks(replace);
        if (c2 > c1) {
            return "The replace pattern '" + replace + "' has more wildcards than the match pattern '" + match + "'.";
        }

        return null;
    }

    /**
     * Execute the copy operation for each ProcessDefinition in the list. ProcessDefinitions
     * without the Base association, or whose base LogicalRecipe does not match, are skipped.
     *
     * baseAssoc - existing ProcessAssociation to use as a source for replacements
     * baseLRPattern - source pattern used to extract new LogicalRecipe ID from baseLR
     * newAssoc - a second association to set to the resulting new LogicalRecipe ID
     * newLRPattern - replace pattern to transform baseLR -> newAssoc LogicalRecipe
     *
     * As a side effect, this operation will mark changed PD as dirty requiring a check out/save.
     * The save is left to another operation.
     *
     * Pre:
     * RouteBuildModel != null
     * SMConnection is active
     */
    public void findCopyOperation(IProductAssociater baseAssoc, String baseLRPattern, IProductAssociater newAssoc,  String newLRPattern) throws SMException {
        final String s = createPattern(baseLRPattern);
        final Pattern pattern = Pattern.compile(s);
        LogicalRecipe newLR;

        for (int i=0; i < pdList.getProcessDefinitionCount(); i++) {
            ProcessDefinition pd = pdList.getProcessDefinition(i);
            final PDLogicalRecipe basePdlr = pd.findPDLogicalRecipe(baseAssoc);	// this is the existing association

            if (basePdlr != null) {
                String lrID = basePdlr.getLogicalRecipe().getIdentifier();	// get identifier of LogicalRecipe

                Matcher matcher = pattern.matcher(lrID);
                if (matcher.matches()) {
                    final String newLRid = matcher.replaceFirst(createReplace(newLRPattern));
                    newLR = acquireLogicalRecipe(newLRid);
                    if (newLR != null) {
                        // acquired a new LogicalRecipe and need to update the new association
                        final PDLogicalRecipe resultPdlr = pd.addLogicalRecipeAssociaton(newAssoc, newLR);
                        if (resultPdlr != null) {
                            // New LogicalRecipe successfully updated - set dirty for later update
                            markDirty(pd);
                        }
                    }
                }
            }
        }

    }

    /**
     * Create a ReportItemList telling the user what the results of the edit would be
     * if it were performed. This method does not perform the actual edit.
     */
    public ReportItemList findCopyReport(IProductAssociater baseAssoc, String baseLRPattern, IProductAssociater newAssoc,  String newLRPattern) throws SMException {
        final String s = createPattern(baseLRPattern);
        final Pattern pattern = Pattern.compile(s);
        ReportItemList riList = new ReportItemList();
        LogicalRecipe newLR;

        for (int i=0; i < pdList.getProcessDefinitionCount(); i++) {
            ProcessDefinition pd = pdList.getProcessDefinition(i);
            final PDLogicalRecipe basePdlr = pd.findPDLogicalRecipe(baseAssoc);	// this is the existing association

            ReportItem ri = null;
            if (basePdlr != null) {
                final String baseLRID = basePdlr.getLogicalRecipe().getIdentifier();	// get identifier of LogicalRecipe

                Matcher matcher = pattern.matcher(baseLRID);
                if (matcher.matches()) {
                    final String newLRid = matcher.replaceFirst(createReplace(newLRPattern));
                    newLR = acquireLogicalRecipe(newLRid);
                    if (newLR != null) {
                        // new LogicalRecipe was successfully generated - good result so far
                        final PDLogicalRecipe existingLR = pd.findPDLogicalRecipe(newAssoc);
                        if (existingLR != null) {
                            // new association already exists - check if it is the same LogicalRecipe
                            if (existingLR.getLogicalRecipe().equals(newLR)) {
                                // no change necessary
                                ri = new ReportItem(pd, ReportItem.TYPE_NONE, "Association already exists - No change");
                            } else {
                                ri = new ReportItem(pd, ReportItem.TYPE_CONFLICT, "Conflicting Association: " + newAssoc.getAssociaterName() + " -> " + existingLR.getLogicalRecipe());
                            }
                        } else {
                            // New Association does not exist, can add.
                            ri = new ReportItem(pd, ReportItem.TYPE_GOOD, "Add Association: " + newAssoc.getAssociaterName() + " -> " + newLR.getIdentifier());
                        }
                    } else { // Can't find new LogicalRecipe to create association with
                        ri = new ReportItem(pd, ReportItem.TYPE_FAIL, "New LogicalRecipe doesn't exist " + newLRid);
                    }
                } else { // Base Logical Recipe doesn't match baseLRPattern
                    ri = new ReportItem(pd, ReportItem.TYPE_NONE, "Base Logical Recipe doesn't match " + baseAssoc.getAssociaterName() + " -> " + baseLRID);
                }
            } else { // Base Association doesn't exists
                ri = new ReportItem(pd, ReportItem.TYPE_NONE, "Base Association doesn't exist for" + baseAssoc.getAssociaterName());
            }

            // add report item to the list
            riList.addReportItem(ri);
        }

        // return a complete report on what would be done if the test where run and the edit was performed
        return riList;
    }

    /**
     * Convert a String into a regular expression pattern. Specifically, replace
     * '*' with '(.*)' and '?' with '(.)'. In addition, escape '.' with a '\'.
     */
    private String createPattern(String s) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '*') {
                sb.append("(.*)");
            } else if (s.charAt(i) == '?') {
                sb.append("(.)");
            } else if (s.charAt(i) == '.') {
                sb.append("\\.");
            } else {
                sb.append(Pattern.quote(String.valueOf(s.charAt(i))));
            }
        }
        return sb.toString();
    }

    /** Convert a string values into a replace expression. Specifically, wildcards '*' and '?' are
     * replaced by '$n', where n represents an increasing integer from 1 - n.
     */
    private String createReplace(String s) {
        StringBuffer sb = new StringBuffer();
        int c = 0;
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) == '*' || s.charAt(i) == '?') {
                sb.append('$').append(++c);
            } else {
                sb.append(Matcher.quoteReplacement(String.valueOf(s.charAt(i))));
            }
        }
        return sb.toString();
    }

    /**
     * Count how many wildcard characters are in the from pattern
     */
    private int countMarks(String from) {
        int c = 0;
        for (int i=0; i < from.length(); i++) {
            if (from.charAt(i) == '*' || from.charAt(i) == '?') {
                c++;
            }
        }
        return c;
    }

    /** Try to obtain a Logical Recipe using a local cache, or from SmartWORKS. If lrIdentifier does
     * not exist, then return null.
     */
    private LogicalRecipe acquireLogicalRecipe(String lrIdentifier) throws SMException {
        LogicalRecipe lr = (LogicalRecipe)logicalRecipeCache.get(lrIdentifier);
        if (!(lr == null)) {
            // found object in local cache - done
            return lr;
        }

        // need to retrieve object from SmartWORKS, if it exists
        final String id = RouteBuildModel.extractID(lrIdentifier);
        final String ver = RouteBuildModel.extractVersion(lrIdentifier);

        // try to retrieve specific version
        brObjectInfo_struct ois = getRouteBuildModel().getSMConnection().txGetAllObjectInfoSingle(
                                      LogicalRecipe.CLASS_TYPE.smClassID,
                                      LogicalRecipe.FIELD_LOGICALRECIPEID, id,
                                      LogicalRecipe.FIELD_VERSION, ver,
                                      null);

        if (ois != null) {
            lr = new LogicalRecipe(getRouteBuildModel(), ois, false);	// create read-only for comparison to source object
            logicalRecipeCache.put(lrIdentifier, lr);	// store object into cache for next time
        }

        // return LogicalRecipe if found, otherwise return null
        return lr;
    }

    /**
     * Clear the data of the ProcessDefinitionList. Note that this does not test if the object is
     * currently dirty and does not change the checked-out state.
     * CAUTION - Make sure to call AFTER recoverAll() if the objects from the task need to be uncheckedOut.
     */
    public void clearData() {
        if (pdList != null) {
            pdList.clearData();
        }
    }

    /* Mark a PD as 'dirty' and needing to be saved later */
    private void markDirty(ProcessDefinition pd) {
        dirtySet.add(pd);
    }

    /** Is a ProcessDefinition in the list of dirty (changed) objects that need to be saved */
    public boolean isDirty(ProcessDefinition pd) {
        return dirtySet.contains(pd);
    }

    /** return true if the PDLR is in the original collection - always true if that collection is not available */
    public boolean isOriginal(PDLogicalRecipe pdlr) {
        boolean original = true;
        if (originalPDLRSet != null) {
            original = originalPDLRSet.contains(pdlr);
        }

        return original;
    }

    /** Is the list currently edit checked out */
    public boolean isCheckedOut() {
        return checkedOut;
    }

    /** return true if the PD List has been set and is not empty */
    public boolean hasPDList() {
        if (pdList == null || pdList.isEmpty()) {
            return false;
        }
        return true;
    }

    /** Has PDList been saved yet? */
    public boolean hasBeenSaved() {
        return saved;
    }

    /**
     * Does this object have changes that need to be saved?
     *
     * @return true if object is currently EditCheckedOut or if there are dirty objects.
     */
    public boolean hasChangesToSave() {
        if (isCheckedOut() || !dirtySet.isEmpty()) {
            return true;
        }
        return false;
    }

    /** Get the Association Type (Tech, PG or Product) */
    public int getAssocType() {
        return assocType;
    }

    /** Set the Association Type (Tech, PG or Product) */
    public void setAssocType(int type) {
        assocType = type;
    }

    /** Should objects be released during saving? */
    public boolean isDoRelease() {
        return doRelease;
    }

    /** Set indicator of if objects should be released during saving */
    public void setDoRelease(boolean release) {
        doRelease = release;
    }

    /** A comment to attach to the object in SmartWORKS */
    public String getSaveComment() {
        return saveComment;
    }

    /** Set a comment to attach to object during saving */
    public void setSaveComment(String comment) {
        saveComment = comment;
    }
}
