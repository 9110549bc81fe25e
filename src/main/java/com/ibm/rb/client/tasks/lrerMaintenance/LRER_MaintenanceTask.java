/*
 * Drives a pattern-based rename-and-copy workflow for logical recipes (LR's) and equipment recipes
 * (ER's) in the RouteBuild model. A caller first picks a mode and working lists with
 * setWorkingLists. One or more apply calls then turn match and replace patterns into lists of
 * needed new identifiers, and undo can step back through them. findExisting marks identifiers
 * already in the database, and doSave or doSaveSingle performs the changes. A save creates ER
 * copies and saves them first; only if that save returns no entries does it create LR copies and
 * swap old ER's for new ones inside LR's. Every step shares the needed, existing and map fields,
 * and an RBObjectUpdateManager that tracks checked-out and dirty objects until cleanUp.
 */
package com.ibm.rb.client.tasks.lrerMaintenance;

import com.ibm.rb.client.tasks.utils.ReportItem;
import com.ibm.rb.client.tasks.utils.ReportItemList;
import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.RBObjectUpdateManager;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.lists.LogicalRecipeList;
import com.ibm.rb.model.lists.RecipeList;
import com.ibm.rb.model.lists.RelatedObjectsList;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.awt.Window;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ListIterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/*
 * LRER Maintaining: RouteBuild task that allows for the updating and renaming of ER's and LR's.
 * This task can handle a combination of procedures like:
 * 1. Given a Main selection list of LR's, perform a standard Apply pattern function to them and 
 * create new LR,ER that match the specified pattern
 * 2. Given a Main selection List of ER's, perform a standard Apply pattern function and create new
 * ER's.
 * 3. Given a Secondary (second tab) selection list of ER's, perform a standard Apply pattern
 * function and create new ER's that match the specified pattern.
 */
public class LRER_MaintenanceTask {

    /**
     * Used for identifier queries, validity checks, new lists, and the placeholder objects that
     * failure reports are attached to.
     */
    private RouteBuildModel rbModel;
    //Mode of working relationship
    private int mode = 0;
    //Contains patterns and logic for applying
    private ApplyStats applyStats           = null;
    /**
     * Set by each apply call before any create method runs, because createMatchPattern reads it
     * through getMatchPattern.
     */
    private String matchPattern             = null;
    /**
     * Read by createReplaceString through getReplacePattern, and set together with matchPattern by
     * each apply call.
     */
    private String replacePattern           = null;
    /**
     * The three optional ER flags: null leaves the value that createSMCopy produced, and non-null
     * overrides it on each newly copied ER; ER's that already exist are not touched.
     */
    private Boolean forceDownloadFlag       = null;
    private Boolean recipeBodyConfirmFlag   = null;
    private Boolean conditionalDownLoadFlag = null;

    private LogicalRecipeList workingLogicalRecipes        = null; //LR's to display/use
    private RecipeList        workingRecipes               = null; //ER's to display/use
    /**
     * Holds NeededLogicalRecipe entries; null means no LR-producing apply has succeeded yet, which
     * makes applyPatternSingle start from the working LR list.
     */
    private ArrayList         neededLogicalRecipes         = null; //LR's needed
    /**
     * Filled by findExisting with LR's whose needed identifier is already in the database, then
     * refilled at save with every LR found or created; null means find has not run since the last
     * apply.
     */
    private LogicalRecipeList existingReplaceLogicalRecipes= null; //LR's already exist
    /**
     * LR's actually created during the save, in needed-list order minus those that already
     * existed; recipeMap is realigned to this order.
     */
    private LogicalRecipeList createdReplaceLogicalRecipes = null;
    /**
     * Holds NeededRecipe entries; null until an ER-creating apply succeeds.
     */
    private ArrayList         neededRecipes                = null; //ER's needed
    private RecipeList        existingReplaceRecipes       = null; //ER's already exist
    /**
     * Maps each source ER to its replacement for all LR's alike. Used by doSaveSingle and by
     * doSave in modes that create ER's but no LR's.
     */
    private HashMap           recipeMapSingle              = null;
    /**
     * Set only by findExisting and cleared by every apply, undo, cancel and save, so a save needs
     * a fresh find after any list change.
     */
    private boolean           readyForSave                 = false;

    /**
     * Set after a save finishes so the apply and select checks reflect a finished session; only
     * setWorkingLists clears it.
     */
    private boolean viewOnly = false;

    /**
     * Tracks the objects checked out, created and marked dirty by this task; its saveAllDirty and
     * cleanUp calls close each save stage.
     */
    private RBObjectUpdateManager  updateManager;
    /**
     * Each push stores both needed lists as they were before an apply, so one undo restores
     * exactly the previous step.
     */
    private ArrayList              undoStack        = new ArrayList();//Stack for keeping state of neededLogicalRecipes,neededRecipes
    /**
     * Entries gathered over all applyPattern calls. Cleared by cancelAllApplies and doSave, and
     * reset to the restored lists by undoListApplyPattern.
     */
    private ArrayList              newNeededLRlist  = new ArrayList();;
    /**
     * ER counterpart of newNeededLRlist; entries already present by contains are skipped.
     */
    private ArrayList              newNeededERlist  = new ArrayList();;

    //Each HashMap has [Recipe]=[New Recipe] for a LogicalRecipe
    private HashMap [] recipeMap = null; 
    
    /*
     * Working modes
     */
    final static int MODE_LR_AND_ER=1; //LR's are selected, create the pattern LR's and matching ER's
    final static int MODE_LR_ONLY   =2; //LR's are selected, create the pattern LR's only.
    final static int MODE_ER_ONLY   =3; //ER's are selected, create the pattern ER's only.
    final static int MODE_ER_BY_LR =4;  //LR's are selected, create the pattern ER's based on the LR's only. No LR changes.
    final static int MODE_ER_WITH_LR =5;  // ER's are selected, create the pattern ER's and update the related LR's
    
    /* 
     * Simple class used to maintain information about needed rename objects
     */
    static class NeededLogicalRecipe extends NeededObject {
        /**
         * Source LR the new identifier was derived from; createSMCopy copies it at save time.
         */
        LogicalRecipe matchLogicalRecipe = null;
        NeededLogicalRecipe( LogicalRecipe matchLogicalRecipe, String neededIdentifier, String description){
            super( neededIdentifier, description);
            this.matchLogicalRecipe = matchLogicalRecipe;
        }
    }

    /**
     * Pairs a source ER with its new identifier and description; matchRecipe is also the key under
     * which the source ER is replaced in the recipe maps.
     */
    static class NeededRecipe extends NeededObject {
        Recipe matchRecipe = null;
        NeededRecipe( Recipe matchRecipe, String neededIdentifier, String description){
            super( neededIdentifier, description);
            this.matchRecipe = matchRecipe;
        }
    }

    /**
     * Snapshot of both needed lists taken before an apply; either list may be null when that kind
     * had not been produced yet.
     */
    private static class ApplyResults {
        ArrayList neededLogicalRecipes;
        ArrayList neededRecipes;
        ApplyResults( ArrayList neededLogicalRecipes, ArrayList neededRecipes){
            this.neededLogicalRecipes = neededLogicalRecipes;
            this.neededRecipes = neededRecipes;
        }
    }    

    
 
    
    /* ------------------------------------------------------------
     *  Constructors
     */
    LRER_MaintenanceTask( RouteBuildModel rbModel, String taskShortName){
        this.rbModel = rbModel;        
        // The short name goes to the update manager, and setTaskShortName can change it later.
        updateManager = new RBObjectUpdateManager( taskShortName );
    }

    public void setTaskShortName( String shortName){
        updateManager.setTaskName(shortName);
    }

    RouteBuildModel getRouteBuildModel(){
        return rbModel;
    }


    /**
     * Resets the working lists and everything derived from them, but leaves the mode, patterns,
     * flags and the update manager's checked-out objects as they are.
     */
    public void clearWorkingList(){
        workingLogicalRecipes = null;
        workingRecipes = null;
        neededLogicalRecipes = null;
        existingReplaceLogicalRecipes = null;
        this.createdReplaceLogicalRecipes = null;
        neededRecipes = null;
        existingReplaceRecipes = null;
        recipeMap = null;
        undoStack.clear();
        readyForSave = false;
    }
    
    /*
     * <li>Cancels all applies done in Apply task.
     * <li>Tells Rbupdatemanager to uncheckout all objects  and cleans up existing process.
     * <li>Clears all, except tab selections.
     */
    public void cancelAllApplies( TaskMonitor tm) throws SMException {
        // The finally block clears the derived lists even when cleanUp throws, and the exception
        // still reaches the caller; the working lists and viewOnly are kept so the user can apply
        // again.
        try {
            updateManager.cleanUp( tm, false);
        } finally {
            neededLogicalRecipes = null;
            existingReplaceLogicalRecipes = null;
            createdReplaceLogicalRecipes = null;
            neededRecipes = null;
            existingReplaceRecipes = null;
            recipeMap = null;
            undoStack.clear();
            readyForSave = false;
            newNeededLRlist.clear();
            newNeededERlist.clear();
        }
    }



    /**
     * Changes only the mode, so isCreatingER, isCreatingLR and the save branches switch behavior
     * immediately while the lists stay as they were.
     */
    public void setWorkingMode( int mode){
        this.mode = mode;
    }

    public void setWorkingLists( int mode, LogicalRecipeList workingLogicalRecipes, RecipeList workingRecipes) throws SMException {
        // Clearing first drops any earlier applies and undo history, so new working lists always
        // start from an empty apply state.
        clearWorkingList();
        viewOnly = false;
        this.mode = mode;

        //With the mode that is set, put the lists in the correct places
        //noting that either list can be null.
        switch( this.mode){
            // LR modes derive the ER working list from the selected LR's, while ER modes either
            // leave the LR list null or derive the related LR's; the assertions check the required
            // list only when assertions are enabled.
            case MODE_LR_AND_ER:
                assert workingLogicalRecipes!=null: "Must have workingLogicalRecipes";
                this.workingLogicalRecipes = workingLogicalRecipes;
                this.workingRecipes = createWorkingRecipeFromLogicalRecipes();
                break;
            case MODE_LR_ONLY:
                assert workingLogicalRecipes!=null: "Must have workingLogicalRecipes";
                this.workingLogicalRecipes = workingLogicalRecipes;
                this.workingRecipes = createWorkingRecipeFromLogicalRecipes();
                break;
            case MODE_ER_ONLY:
                assert workingRecipes!=null: "Must have workingRecipes";
                this.workingRecipes = workingRecipes;
                this.workingLogicalRecipes = null;
                break;
            case MODE_ER_BY_LR:
                assert workingLogicalRecipes!=null: "Must have workingLogicalRecipes";
                this.workingLogicalRecipes = workingLogicalRecipes;
                this.workingRecipes = createWorkingRecipeFromLogicalRecipes();
                break;
            case MODE_ER_WITH_LR:
                   // The related LR's are gathered so the save can swap the new ER's into them.
                   assert workingRecipes!=null : "Must have workingRecipes";
                   this.workingRecipes = workingRecipes;
                   this.workingLogicalRecipes = this.createWorkingLogicalRecipeFromRecipes();
                   break;            
            default:
                // Any value other than the five modes is rejected here; setWorkingMode does no
                // such check.
                throw new RuntimeException( "LRER_MaintenanceTask: Bad mode");
        }

    }

    /**
     * Collects the ER's referenced by each LR's equipment entries and default-recipe entries.
     * Example: LR A uses ER1 and ER2 and LR B has ER2 as default; the list is ER1, ER2, ER2 before
     * copyWithoutDuplicates returns ER1 and ER2.
     */
    private RecipeList createWorkingRecipeFromLogicalRecipes() throws SMException {
        assert workingLogicalRecipes!=null : "LRER_Maintenance: Must have workingLogicalRecipes.";
        RecipeList recipeList = new RecipeList( getRouteBuildModel());
        for( int i=0; i < workingLogicalRecipes.getLogicalRecipeCount(); ++i){
            LogicalRecipe lr = workingLogicalRecipes.getLogicalRecipe(i);
            for( int j=0; j < lr.getLREquipmentCount(); ++j){
                recipeList.addRecipe( lr.getLREquipment(j).getRecipe());
            }
            for( int j=0; j < lr.getLRDefaultRecipeCount(); ++j){
                recipeList.addRecipe( lr.getLRDefaultRecipe(j).getRecipe());
            }
        }
        return (RecipeList)recipeList.copyWithoutDuplicates();
    }

    /**
     * For each working ER, takes its related objects of LR class type, so an LR related to two
     * selected ER's appears once after duplicates are removed.
     */
    private LogicalRecipeList createWorkingLogicalRecipeFromRecipes() throws SMException {
        assert workingRecipes!=null : "LRER_Maintenance: Must have workingRecipes.";
        LogicalRecipeList lrList = new LogicalRecipeList( getRouteBuildModel());
        for( int i=0; i < workingRecipes.getRecipeCount(); ++i){
            RelatedObjectsList related = workingRecipes.getRecipe(i).getRelatedObjects().selectByClassType( LogicalRecipe.CLASS_TYPE);
            for( int j=0; j < related.getRBObjectCount(); ++j){
                lrList.addLogicalRecipe( (LogicalRecipe)related.getRelatedObject( j).getSMObject());
            }
        }
        return (LogicalRecipeList)lrList.copyWithoutDuplicates();
    }

    
    /*
     * Gets the list of ER's needed by the last applied pattern.
     * List contains NeededRecipe's
     */
    public ArrayList getNeededRecipes( ) {
        return neededRecipes;
    }

    /**
     * Null until findExisting or a save stage fills it; holds the ER's whose needed identifiers
     * were found, or that were found or created at save.
     */
    public RecipeList getExistingReplaceRecipes(){
        return existingReplaceRecipes;
    }

    /**
     * Checks out each working LR that is not already checked out, refreshing it first so its
     * released status is current. Non-released LR's get a conflict report and are removed after
     * the loop, so the index loop is not disturbed. ril must be non-null; tm may be null, and
     * progress runs from 0 to n.
     */
    public void checkOutWorkingLogicalRecipes( TaskMonitor tm, ReportItemList ril) throws SMException {
        ArrayList removeList = new ArrayList();
        int n = workingLogicalRecipes.getLogicalRecipeCount();
        if( tm!=null ){ tm.taskRunning( 0, n); }
        for( int i=0; i < n; ++i){
            LogicalRecipe lr = workingLogicalRecipes.getLogicalRecipe( i);
            if( !updateManager.isCheckedOut( lr)){
                lr.refreshObjectInfo();
                if( lr.isReleasedStatus()){
                    updateManager.checkOut( lr);
                } else {
                    ril.addReportItem( lr, ReportItem.TYPE_CONFLICT, "Object is not released. Will be removed from working list.");
                    removeList.add( lr);
                }
            }
            if( tm!=null ){ tm.taskRunning( i+1, n); }
        }
        workingLogicalRecipes.removeAll( removeList);

    }

    /*
     * Creates the patterns based off the rename pattern.
     * Creates the needed names for LR and related ER's
     */
    public boolean applyPatternSingle( String matchPattern, String replacePattern, 
                                 boolean doLR, boolean doER,
                                 boolean removeMatches,
                                 boolean applyLRDesc, boolean applyERDesc,
                                 boolean pushOnStack) throws SMException {
        // The patterns are stored before the create methods run because createMatchPattern and
        // createReplaceString read them through the getters; a fresh ApplyStats collects this
        // call's counts and invalid identifiers.
        this.matchPattern = matchPattern;
        this.replacePattern = replacePattern;
        this.applyStats = new ApplyStats();
        ArrayList newNeededLRlist = null;
        // The first apply starts from the working list; later ones re-apply the pattern to the
        // already needed identifiers, so patterns chain. Example: one apply maps X to Y and the
        // next maps Y to Z, giving an entry with identifier Z whose source is still X.
        if( isCreatingLR()){
            newNeededLRlist = (neededLogicalRecipes!=null) ?
                    createNeededLogicalRecipesFromNeeded(neededLogicalRecipes, doLR, applyLRDesc) :
                        createNeededLogicalRecipesFromWorking(workingLogicalRecipes, removeMatches, applyLRDesc);
        }
        ArrayList newNeededERlist = null;
        if( isCreatingER()){
            newNeededERlist = (neededRecipes!=null) ?
                    createNeededRecipesFromNeeded(neededRecipes, doER, applyERDesc) :
                        createNeededRecipesFromWorking(workingRecipes, removeMatches, applyERDesc);
        }

        // When both counts are zero, the needed lists, undo stack and readiness are left
        // unchanged.
        if( applyStats.lrCount<=0 && applyStats.erCount<=0){
            return false;   //No matches - need to try again
        } else {
            if( pushOnStack){
                // The lists pushed are the ones about to be replaced, so undo returns to the state
                // before this apply.
                undoStack.add( new ApplyResults( neededLogicalRecipes, neededRecipes));
            }
            neededLogicalRecipes = newNeededLRlist;
            neededRecipes = newNeededERlist;
            // Clearing the existing lists makes isReadyForFind true again and forces a new find
            // before save.
            existingReplaceLogicalRecipes = null;
            existingReplaceRecipes = null;
            readyForSave = false;
            return true;
        }
    }

    
    /**
     * Accumulating variant: each call applies a pattern to the single working LR, or to the single
     * working ER when no LR list is set. New entries are merged into newNeededLRlist and
     * newNeededERlist, so several patterns yield several copies of one source. Entries are always
     * built from the working lists, never from earlier needed entries. Returns false with a dialog
     * when the list holds other than one entry, and false when nothing matched.
     */
    public boolean applyPattern( String matchPattern, String replacePattern, Window window,
                                 boolean doLR, boolean doER,
                                 boolean removeMatches,
                                 boolean applyLRDesc, boolean applyERDesc,
                                 boolean pushOnStack) throws SMException {
        if( workingLogicalRecipes != null) {
            if ( workingLogicalRecipes.getRBObjectCount() ==1) {
                this.matchPattern = matchPattern;
                this.replacePattern = replacePattern;
                this.applyStats = new ApplyStats();

                ArrayList newNeededLRlistSingle = null;
                if( isCreatingLR()) {
                    newNeededLRlistSingle = createNeededLogicalRecipesFromWorking(workingLogicalRecipes, removeMatches, applyLRDesc);
                    // contains relies on NeededObject's equals to skip entries already gathered by
                    // an earlier call.
                    for( int i=0; i < newNeededLRlistSingle.size(); ++i){
                        Object item = newNeededLRlistSingle.get(i);
                        if( !newNeededLRlist.contains( item)){
                            newNeededLRlist.add(item);
                        }
                    }
                }

                ArrayList newNeededERlistSingle = null;
                if( isCreatingER()) {
                    newNeededERlistSingle = createNeededRecipesFromWorking(workingRecipes, removeMatches, applyERDesc);
                    for( int i=0; i < newNeededERlistSingle.size(); ++i){
                        Object item = newNeededERlistSingle.get(i);
                        if( !newNeededERlist.contains( item)){
                            newNeededERlist.add(item);
                        }
                    }
                }
                // Only this call's counts are checked, so a non-matching pattern returns false
                // even when earlier calls have gathered entries.
                if( applyStats.lrCount<=0 && applyStats.erCount<=0) {
                    return false;   //No matches - need to try again
                } else {
                    if( pushOnStack) {
                        undoStack.add( new ApplyResults( neededLogicalRecipes, neededRecipes));
                    }
                    // neededLogicalRecipes gets a copy of the accumulation list, so later calls
                    // do not change the lists held by the undo stack.
                    neededLogicalRecipes = new ArrayList( newNeededLRlist);
                    neededRecipes = new ArrayList( newNeededERlist);
                    existingReplaceLogicalRecipes = null;
                    existingReplaceRecipes = null;
                    readyForSave = false;
                    return true;
                }
            } else {
                JOptionPane.showMessageDialog( window, "When applying multiple patterns, LR count must be 1",
                                               "Apply Patterns Results", JOptionPane.INFORMATION_MESSAGE);
            }    
        } else {
            // In MODE_ER_ONLY the LR list is null, so this branch runs and the ER list must hold
            // exactly one ER.
            if ( workingRecipes.getRBObjectCount() ==1) {
                this.matchPattern = matchPattern;
                this.replacePattern = replacePattern;
                this.applyStats = new ApplyStats();

                ArrayList newNeededLRlistSingle = null;
                // isCreatingLR is false in MODE_ER_ONLY, so in that mode only the ER block below
                // adds entries.
                if( isCreatingLR()) {
                    newNeededLRlistSingle = createNeededLogicalRecipesFromWorking(workingLogicalRecipes, removeMatches, applyLRDesc);
                    for( int i=0; i < newNeededLRlistSingle.size(); ++i){
                        Object item = newNeededLRlistSingle.get(i);
                        if( !newNeededLRlist.contains( item)){
                            newNeededLRlist.add(item);
                        }
                    }
                }

                ArrayList newNeededERlistSingle = null;
                if( isCreatingER()) {
                    newNeededERlistSingle = createNeededRecipesFromWorking(workingRecipes, removeMatches, applyERDesc);
                    for( int i=0; i < newNeededERlistSingle.size(); ++i){
                        Object item = newNeededERlistSingle.get(i);
                        if( !newNeededERlist.contains( item)){
                            newNeededERlist.add(item);
                        }
                    }
                }
                if( applyStats.lrCount<=0 && applyStats.erCount<=0) {
                    return false;   //No matches - need to try again
                } else {
                    if( pushOnStack) {
                        undoStack.add( new ApplyResults( neededLogicalRecipes, neededRecipes));
                    }
                    neededLogicalRecipes = new ArrayList( newNeededLRlist);
                    neededRecipes = new ArrayList( newNeededERlist);
                    existingReplaceLogicalRecipes = null;
                    existingReplaceRecipes = null;
                    readyForSave = false;
                    return true;
                }
            } else {
                JOptionPane.showMessageDialog( window, "When applying multiple patterns, ER count must be 1",
                                               "Apply Patterns Results", JOptionPane.INFORMATION_MESSAGE);
            }
        }    
        // Reached only after the one-entry check failed; no state has been changed by then.
        return false;
    }    

    public ApplyStats getApplyStats(){
        return applyStats;
    }

    /*
     * Pops out of the available undo stack.
     * returns true if undo successful
     */
    public boolean undoListApplyPattern(){
        if( !undoStack.isEmpty()){
            // Removes the last snapshot pushed, so repeated undo walks back one apply at a time.
            ApplyResults ar = (ApplyResults)undoStack.remove(undoStack.size()-1);
            neededLogicalRecipes = ar.neededLogicalRecipes;
            existingReplaceLogicalRecipes = null;
            neededRecipes = ar.neededRecipes;
            existingReplaceRecipes =null;
            // The accumulation lists restart from copies of the restored lists, so the next
            // applyPattern merges onto the undone state without changing what was popped.
            newNeededLRlist = (ar.neededLogicalRecipes!=null) ? new ArrayList( ar.neededLogicalRecipes) : new ArrayList();
            newNeededERlist = (ar.neededRecipes!=null) ? new ArrayList( ar.neededRecipes) : new ArrayList();
            readyForSave = false;
            return true;
        } else {
            return false;
        }
    }

    public RecipeList getWorkingRecipes() throws SMException {
        return workingRecipes;
    }

    public LogicalRecipeList getWorkingLogicalRecipes() throws SMException {
        return workingLogicalRecipes;
    }

    public void setWorkingLogicalRecipes( LogicalRecipeList lrList){
        workingLogicalRecipes = lrList;
    }

    /**
     * Builds needed LR entries from the working LR's whose identifier changes under the pattern.
     * Valid identifiers give an entry marked id-modified, and desc-modified only if the pattern
     * also changed the description; invalid ones go to applyStats.addWrongId. Example: 5 LR's, 3
     * identifiers change and 1 of those is invalid, giving 2 entries with lrTotal 5 and lrCount 2.
     */
    private ArrayList createNeededLogicalRecipesFromWorking( LogicalRecipeList lrList, boolean removeMatches, boolean applyDesc) throws SMException {
        ArrayList list = new ArrayList();
        Pattern pattern = createMatchPattern();
        int n = lrList.getLogicalRecipeCount();
        ArrayList removeList = new ArrayList();
        int count=0;
        for( int i = 0; i< n; i++){
            LogicalRecipe lr = lrList.getLogicalRecipe(i);
            String newid  = createReplaceString(pattern, lr.getIdentifier());
            String newDesc = createReplaceString(pattern, lr.getDescription());
            if( newid!=null){
                // The error text starts with the new id and a separator so the validity check can
                // append its reason after it.
                StringBuilder errorText = new StringBuilder( new StringBuffer( newid).append( " - ").toString());
                if( !RouteBuildModel.isIdentifierValid( newid, LogicalRecipe.CLASS_TYPE, errorText )) {
                    applyStats.addWrongId( errorText.toString() );
                } else {
                    ++count;
                    NeededLogicalRecipe nlr = new NeededLogicalRecipe( lr, newid, newDesc!=null ? newDesc : lr.getDescription());
                    nlr.setIdModified( true);
                    nlr.setDescModified( newDesc!=null);
                    list.add( nlr);
                }
                // With removeMatches every matched LR is removed, valid or not, and removal
                // happens after the loop so the index loop over n stays stable.
                if( removeMatches){
                    removeList.add( lr);
                }
            }
        }
        lrList.removeAll( removeList);
        applyStats.lrTotal = n;
        applyStats.lrCount = count;
        return list;
    }

    /**
     * Re-applies the pattern to entries from an earlier apply: doLR false leaves ids untouched and
     * applyDesc false leaves descriptions untouched. Unchanged entries are kept but not counted,
     * and entries failing the validity check are dropped from the result. Example: 4 entries, 2
     * changed and 1 rejected, giving 3 entries with lrTotal 4 and lrCount 2.
     */
    private ArrayList createNeededLogicalRecipesFromNeeded( ArrayList neededList, boolean doLR, boolean applyDesc){
        ArrayList list = new ArrayList();
        int count=0;
        Pattern pattern = createMatchPattern();
        int n=neededList.size();
        for( int i=0; i < n; ++i){
            NeededLogicalRecipe nlr = (NeededLogicalRecipe)neededList.get(i);
            String newid  = doLR ? createReplaceString(pattern, nlr.neededIdentifier) : null;
            String newDesc = applyDesc ? createReplaceString(pattern, nlr.getDescription()) : null;
            StringBuilder errorText = new StringBuilder( new StringBuffer( String.valueOf( newid)).append( " - ").toString());
            if( !RouteBuildModel.isIdentifierValid( newid, LogicalRecipe.CLASS_TYPE, errorText )) {
                applyStats.addWrongId( errorText.toString() );
            } else {
                // A new entry is built instead of changing nlr, so the list held by the undo stack
                // keeps its old values; the source LR carries over unchanged.
                nlr = new NeededLogicalRecipe(nlr.matchLogicalRecipe,
                        newid!=null ? newid : nlr.neededIdentifier,
                                newDesc!=null ? newDesc : nlr.description);
                // An entry carried over unchanged gets no flag calls, so it keeps the values a new
                // NeededObject starts with.
                if( newid!=null || newDesc!=null){
                    ++count;
                    nlr.setIdModified( newid!=null);
                    nlr.setDescModified( newDesc!=null);
                }
                list.add( nlr);
            }
        }
        applyStats.lrTotal = n;
        applyStats.lrCount = count;
        return list;
    }

    /*
     * Create list of ER's in the working ER list that need new names.
     * List will be saved for confirmation later by the user
     * @RETURNS a List of NeededRecipes
     */
    private ArrayList createNeededRecipesFromWorking( RecipeList erList, boolean removeMatches, boolean applyDesc) throws SMException {
        // Follows the same flow as the LR version: only ER's whose identifier changes produce
        // entries, invalid identifiers go to addWrongId, and with removeMatches every matched ER
        // leaves erList after the loop. erCount equals the number of valid entries, and erTotal is
        // the ER count before removal.
        ArrayList list = new ArrayList();
        ArrayList removeList = new ArrayList();
        Pattern pattern = createMatchPattern();
        int n = erList.getRecipeCount();
        for( int i = 0; i< n; i++){
            Recipe r = erList.getRecipe(i);
            String newid  = createReplaceString(pattern, r.getIdentifier());
            String newDesc = createReplaceString(pattern, r.getDescription());
            if( newid!=null){
                StringBuilder errorText = new StringBuilder( new StringBuffer( newid).append( " - ").toString());
                if( !RouteBuildModel.isIdentifierValid( newid, Recipe.CLASS_TYPE, errorText )) {
                    applyStats.addWrongId( errorText.toString() );
                } else {
                    NeededRecipe nr = new NeededRecipe( r, newid, newDesc!=null ? newDesc : r.getDescription());
                    nr.setIdModified( true);
                    nr.setDescModified( newDesc!=null);
                    list.add( nr);
                }
                if( removeMatches){
                    removeList.add( r);
                }
            }
        }
        applyStats.erTotal=n;
        applyStats.erCount = list.size();
        erList.removeAll( removeList);
        return list;
    }

    /*
     * Applies the pattern again to an already needed ER list.
     * List of NeededRecipes
     */
    private ArrayList createNeededRecipesFromNeeded( ArrayList neededList, boolean doER, boolean applyDesc) {
        // Unlike the LR version, the validity check is skipped when doER is false or the id did
        // not change, so such entries are always carried over.
        ArrayList list = new ArrayList();
        Pattern pattern = createMatchPattern();
        int n = neededList.size();
        int count=0;
        for( int i=0; i < n; ++i){
            NeededRecipe nr = (NeededRecipe)neededList.get(i);
            String newid    = doER ?  createReplaceString(pattern, nr.neededIdentifier ) : null;
            String newDesc  = applyDesc ? createReplaceString(pattern, nr.getDescription()) : null;
            StringBuilder errorText = new StringBuilder( new StringBuffer( String.valueOf( newid)).append( " - ").toString());
            if( newid!=null && !RouteBuildModel.isIdentifierValid( newid, Recipe.CLASS_TYPE, errorText)) {
                applyStats.addWrongId( errorText.toString() );
            } else {
                nr = new NeededRecipe( nr.matchRecipe,
                                       newid!=null ? newid : nr.neededIdentifier,
                                       newDesc!=null ? newDesc : nr.description);
                if( newid!=null || newDesc!=null){
                    ++count;
                    nr.setIdModified( newid!=null);
                    nr.setDescModified( newDesc!=null);
                }
                list.add( nr);
            }
        }
        applyStats.erTotal = n;
        applyStats.erCount = count;
        return list;
    }

    /*
     * Create the match pattern used with the match pattern and multi-pass patterns.
     */
    private Pattern createMatchPattern(){
        // The compiled regex is what createMultiPassPattern returns for the stored match text, not
        // that text itself; an invalid result makes Pattern.compile throw PatternSyntaxException.
        String multiPassPattern = RouteBuildModel.createMultiPassPattern( getMatchPattern());
        return Pattern.compile( multiPassPattern);
    }

    /*
     * Replace pattern on text
     * Does check to see if the pattern actually had something to replace. If not, return null.
     */
    private String createReplaceString( Pattern pattern, String text){
        // replaceAll replaces every match, and a null return is how callers detect "no match".
        // Example: if nothing in "LR01" matches, newStr equals "LR01" and null is returned; a
        // replacement that yields identical text also returns null.
        Matcher matcher = pattern.matcher( text);
        String newStr = matcher.replaceAll( RouteBuildModel.createMultiPassReplace( getReplacePattern()));
        return text.equals( newStr) ? null : newStr;
    }

    /*
     * This function determines if a neededLogicalRecipes or neededRecipes creating
     * LR's/ER's already exist in the DB. If so, then it picks them out for the user.
     * Also works on existing neededRecipeList.
     */
    public void findExisting( com.ibm.rb.client.ui.TaskMonitor tm) throws SMException {
        // Fresh lists replace any earlier results. Each needed identifier gets a single-object
        // query, and hits are collected while the entry is flagged existing; no entry is removed.
        // The LR pass runs only in the two LR-creating modes, and the ER pass runs in the
        // ER-creating ones.
        existingReplaceLogicalRecipes = new LogicalRecipeList( getRouteBuildModel());
        existingReplaceRecipes = new RecipeList( getRouteBuildModel());
        LogicalRecipe newLR;
        if( mode == MODE_LR_AND_ER || mode == MODE_LR_ONLY){
            for( ListIterator itr = neededLogicalRecipes.listIterator(); itr.hasNext();){
                NeededLogicalRecipe nlr = (NeededLogicalRecipe)itr.next();
                newLR = (LogicalRecipe)getRouteBuildModel().querySingleObjectID( LogicalRecipe.CLASS_TYPE, nlr.neededIdentifier);
                if( newLR!=null){
                    existingReplaceLogicalRecipes.addLogicalRecipe( newLR);
                    nlr.setExisting(true);
                }
            }
        }
        if( isCreatingER()){
            Recipe newER;
            for( ListIterator itr = neededRecipes.listIterator(); itr.hasNext();){
                NeededRecipe nr = (NeededRecipe)itr.next();
                newER = (Recipe)getRouteBuildModel().querySingleObjectID( Recipe.CLASS_TYPE, nr.neededIdentifier);
                if( newER!=null){
                    existingReplaceRecipes.addRecipe( newER);
                    nr.setExisting(true);
                }
            }
        }
        // Marks the lists as checked, which isReadyForSave requires.
        readyForSave = true;
    }


    /**
     * True when a working list exists and no save has finished since the last setWorkingLists.
     */
    public boolean isReadyForApply(){
        if( !viewOnly && (workingLogicalRecipes!=null || workingRecipes!=null)){
            return true;
        }
        return false;
    }

    /**
     * Selection is blocked while a session is open, meaning not view-only and either needed lists
     * or checked-out objects exist; after a save viewOnly is true, so selection is allowed.
     */
    public boolean isReadyForSelect(){
        if( !viewOnly && (hasNeeded() || hasCheckedOutObjects())){
            return false;
        }
        return true;
    }

    /**
     * Find is available once an apply has produced needed entries and before find has run; each
     * apply or undo clears the existing lists and enables it again.
     */
    public boolean isReadyForFind(){
        if( (neededLogicalRecipes==null && neededRecipes==null) ||
                existingReplaceLogicalRecipes!=null || existingReplaceRecipes!=null){
            return false;
        }
        return true;
    }

    /**
     * requireNeeded adds the condition that hasChangesToSave is true, meaning there are
     * checked-out objects or a non-empty needed list.
     */
    public boolean isReadyForSave( boolean requireNeeded){
        if( readyForSave && (!requireNeeded || hasChangesToSave())){
            return true;
        }
        return false;
    }

    public boolean isWorkingRecipe( Recipe r){
        if( workingRecipes!=null && workingRecipes.contains( r)){
            return true;
        }
        return false;
    }
    
 
    public LogicalRecipeList getExistingReplaceLogicalRecipes(){
        return existingReplaceLogicalRecipes;
    }

    public ArrayList getNeededLogicalRecipes(){
        return neededLogicalRecipes;
    }

  
    
    /**
     * Finds or creates one ER per needed entry and maps each source ER to it in recipeMapSingle,
     * the one map later used for every LR. An identifier already in the database is reused without
     * description or flag changes. A failed copy is reported with the SM error's major id and
     * message against a placeholder Recipe for the needed identifier, and the loop goes on.
     */
    private void txCreateNeededRecipesSingle( com.ibm.rb.client.ui.TaskMonitor tm, ReportItemList riList) throws SMException {
        assert neededRecipes!=null: "NeededRecipes must be set.";
        recipeMapSingle = new HashMap();
        existingReplaceRecipes = new RecipeList( getRouteBuildModel());
        Recipe r;
        if( tm!=null) tm.taskMessage( "Create Equipment Recipes");
        int n = neededRecipes.size();
        int c=0;
        for( Iterator iter = neededRecipes.iterator(); iter.hasNext();){
            NeededRecipe nr = (NeededRecipe)iter.next();
            if( tm!=null ) tm.taskRunning( ++c, n);
            r = (Recipe)getRouteBuildModel().querySingleObjectID( Recipe.CLASS_TYPE, nr.neededIdentifier);
            if( r==null){
                try {
                    r = (Recipe)updateManager.createSMCopy( nr.matchRecipe, nr.neededIdentifier);
                } catch (SMException e) {
                    riList.addReportItem( new Recipe( getRouteBuildModel(), nr.neededIdentifier),
                                                      ReportItem.TYPE_FAIL,
                                                      new StringBuffer("[").append( e.majorId).append("] ").append( e.message).toString());
                    r = null;
                }
                if( r!=null){
                    r.setDescription( nr.getDescription());     //Set the description
                    // Each flag is applied only when its setter received a non-null value;
                    // otherwise the copied value stays.
                    if( forceDownloadFlag!=null){
                        r.setForceDownloadFlag( forceDownloadFlag);
                    }
                    if( conditionalDownLoadFlag!=null){
                        r.setConditionalDownloadFlag(conditionalDownLoadFlag);
                    }
                    if(recipeBodyConfirmFlag!=null) {
                        r.setRecipeBodyConfirmFlag(recipeBodyConfirmFlag);
                    }
                }
            }
            if( r!=null){
                existingReplaceRecipes.addRecipe( r);
                // When two needed entries share a source ER, HashMap.put keeps the later one.
                recipeMapSingle.put( nr.matchRecipe, r);
            }
        }
        // Duplicates arise when different entries resolve to the same existing ER.
        existingReplaceRecipes = (RecipeList)existingReplaceRecipes.copyWithoutDuplicates();
    }
    
    /*
     * Creates the needed equipment recipes that match each neededLogicalRecipe.
     * After created, it creates a HashMap for recipes that replace each recipe
     * for each neededLogicalRecipe. Indexes match on the lists.
     */
    private void txCreateNeededRecipes( com.ibm.rb.client.ui.TaskMonitor tm, ReportItemList riList) throws SMException {
        // Builds one map per needed LR and must run before txCreateNeededLogicalRecipes, which
        // filters recipeMap by the same indexes. neededLogicalRecipes must also be non-null here,
        // since its size sets the array length.
        assert neededRecipes!=null: "NeededRecipes must be set.";
        existingReplaceRecipes = new RecipeList( getRouteBuildModel());
        Recipe r;
        if( tm!=null) tm.taskMessage( "Create Equipment Recipes");
        //Create the maps for each LR
        int nrc = neededRecipes.size();
        int nlrc = neededLogicalRecipes.size();
        recipeMap = new HashMap[nlrc];
        //Create the replaceable/distributable ER's
        int c=0;
        int count =0;
        for( int i=0; i < nlrc; ++i){
            recipeMap[i]= new HashMap();
            // Entry i of neededRecipes is paired with needed LR i, and its map receives that
            // single source-to-new pair.
            NeededRecipe nr = (NeededRecipe)neededRecipes.get(i);
            if( tm!=null ) tm.taskRunning( ++c, nrc);
            r = (Recipe)getRouteBuildModel().querySingleObjectID( Recipe.CLASS_TYPE, nr.neededIdentifier);
            if( r==null){
                try {
                    r = (Recipe)updateManager.createSMCopy( nr.matchRecipe, nr.neededIdentifier);
                } catch (SMException e) {
                    riList.addReportItem( new Recipe( getRouteBuildModel(), nr.neededIdentifier),
                                                      ReportItem.TYPE_FAIL,
                                                      new StringBuffer("[").append( e.majorId).append("] ").append( e.message).toString());
                    r = null;
                }
                if( r!=null){
                    r.setDescription( nr.getDescription());     //Set the description
                    if( forceDownloadFlag!=null){
                        r.setForceDownloadFlag( forceDownloadFlag);
                    }
                    if( conditionalDownLoadFlag!=null){
                        r.setConditionalDownloadFlag(conditionalDownLoadFlag);
                    }
                    if(recipeBodyConfirmFlag!=null)r.setRecipeBodyConfirmFlag(recipeBodyConfirmFlag);
                }
            }
            if( r!=null){
                existingReplaceRecipes.addRecipe( r);
                recipeMap[i].put( nr.matchRecipe, r);
            }
        }
        existingReplaceRecipes = (RecipeList)existingReplaceRecipes.copyWithoutDuplicates();
    }
    
    /**
     * Used by doSave for modes that create ER's but no LR's. Builds the same single map as
     * txCreateNeededRecipesSingle.
     */
    private void txCreateNeededRecipesOnly( com.ibm.rb.client.ui.TaskMonitor tm, ReportItemList riList) throws SMException {
        // Identifiers already in the database are reused unchanged; only newly copied ER's get the
        // description and the optional flags.
        assert neededRecipes!=null: "NeededRecipes must be set.";
        recipeMapSingle = new HashMap();
        existingReplaceRecipes = new RecipeList( getRouteBuildModel());
        Recipe r;
        if( tm!=null) tm.taskMessage( "Create Equipment Recipes");
        int n = neededRecipes.size();
        int c=0;
        for( Iterator iter = neededRecipes.iterator(); iter.hasNext();){
            NeededRecipe nr = (NeededRecipe)iter.next();
            if( tm!=null ) tm.taskRunning( ++c, n);
            r = (Recipe)getRouteBuildModel().querySingleObjectID( Recipe.CLASS_TYPE, nr.neededIdentifier);
            if( r==null){
                try {
                    r = (Recipe)updateManager.createSMCopy( nr.matchRecipe, nr.neededIdentifier);
                } catch (SMException e) {
                    riList.addReportItem( new Recipe( getRouteBuildModel(), nr.neededIdentifier),
                                                      ReportItem.TYPE_FAIL,
                                                      new StringBuffer("[").append( e.majorId).append("] ").append( e.message).toString());
                    r = null;
                }
                if( r!=null){
                    r.setDescription( nr.getDescription());     //Set the description
                    if( forceDownloadFlag!=null){
                        r.setForceDownloadFlag( forceDownloadFlag);
                    }
                    if( conditionalDownLoadFlag!=null){
                        r.setConditionalDownloadFlag(conditionalDownLoadFlag);
                    }
                    if(recipeBodyConfirmFlag!=null)r.setRecipeBodyConfirmFlag(recipeBodyConfirmFlag);
                }
            }
            if( r!=null){
                existingReplaceRecipes.addRecipe( r);
                recipeMapSingle.put( nr.matchRecipe, r);
            }
        }
        existingReplaceRecipes = (RecipeList)existingReplaceRecipes.copyWithoutDuplicates();
    }
        
    /*
     * For all LR's in the needed list, create a LR that matches the pattern
     * that the user has selected.
     */
    private void txCreateNeededLogicalRecipes( com.ibm.rb.client.ui.TaskMonitor tm,
                                                ReportItemList riList) throws SMException {
        // Counter k advances for every needed entry, so recipeMap[k] is the map built for the same
        // position in txCreateNeededRecipes.
        if( tm!=null)tm.taskMessage( "Create Logical Recipes");
        createdReplaceLogicalRecipes = new LogicalRecipeList( getRouteBuildModel());
        existingReplaceLogicalRecipes = new LogicalRecipeList( getRouteBuildModel());
        LogicalRecipe lr;
        int n = neededLogicalRecipes.size();
        int c=0;
        ArrayList createdMaps = new ArrayList();
        int k=0;
        for( Iterator iter = neededLogicalRecipes.iterator(); iter.hasNext(); ++k){
            NeededLogicalRecipe nlr = (NeededLogicalRecipe)iter.next();
            if( tm!=null)tm.taskRunning( ++c, n);
            lr = (LogicalRecipe)getRouteBuildModel().querySingleObjectID( LogicalRecipe.CLASS_TYPE, nlr.neededIdentifier);
            if( lr==null){
                try {
                    lr = (LogicalRecipe)updateManager.createSMCopy( nlr.matchLogicalRecipe, nlr.neededIdentifier);
                } catch (SMException e) {
                    riList.addReportItem( new LogicalRecipe(getRouteBuildModel(),
                                                                      nlr.neededIdentifier),
                                                      ReportItem.TYPE_FAIL,
                                                      new StringBuffer("[").append( e.majorId).append("] ").append( e.message).toString());
                    lr = null;
                }
                if( lr!=null){
                    lr.setDescription( nlr.getDescription());
                    createdReplaceLogicalRecipes.addLogicalRecipe( lr);
                    // Only LR's created here keep their maps; an LR that already existed is listed
                    // as existing but gets no map. Example: 3 needed LR's with the second already
                    // present keep maps 0 and 2, which become recipeMap[0] and recipeMap[1].
                    if( recipeMap!=null) createdMaps.add( recipeMap[k]);
                }
            }
            if( lr!=null){
                existingReplaceLogicalRecipes.addLogicalRecipe( lr);
            }
        }
        // Aligns the maps with createdReplaceLogicalRecipes so index i matches created LR i.
        if( recipeMap!=null) recipeMap = (HashMap[])createdMaps.toArray( new HashMap[createdMaps.size()]);
        existingReplaceLogicalRecipes = (LogicalRecipeList)existingReplaceLogicalRecipes.copyWithoutDuplicates();
    }
    
    
    /*
     * Replace ER equipment recipe in the LR equipment recipes.
     * Uses the Hashmap's (each upto the size of the lrList) which have
     * recipes to be matched, and the recipes to replace them.
     */
    private void txReplaceRecipesInLogicalRecipes( LogicalRecipeList lrList, com.ibm.rb.client.ui.TaskMonitor tm) throws SMException {
        // lrList must be no longer than recipeMap, since index i reads recipeMap[i]; doSave passes
        // createdReplaceLogicalRecipes, which txCreateNeededLogicalRecipes has aligned with it.
        if( tm!=null) tm.taskMessage( "Update Logical Recipes");
        int n = lrList.getLogicalRecipeCount();
        int c=0;
        for( int i=0; i < n; ++i){
            LogicalRecipe lr = lrList.getLogicalRecipe(i);
            if( tm!=null)tm.taskRunning( ++c, n);
            // Each LR is checked out even when nothing in it changes, so it is among the objects
            // the later cleanUp handles.
            updateManager.checkOut( lr);
            // The map is chosen by position: the LR at index i uses recipeMap[i]. Only LR's whose
            // recipes changed are marked dirty.
            if( lr.replaceRecipes( recipeMap[i])){
                updateManager.markDirty( lr);
            }
        }
     }
    /**
     * Same as the indexed version, but every LR uses recipeMapSingle, so a source ER is replaced
     * by the same new ER in all LR's.
     */
    private void txReplaceRecipesInLogicalRecipesSingle( LogicalRecipeList lrList, TaskMonitor tm) throws SMException {
        if( tm!=null) tm.taskMessage( "Update Logical Recipes");
        int n = lrList.getLogicalRecipeCount();
        int c=0;
        for( int i=0; i < n; ++i){
            LogicalRecipe lr = lrList.getLogicalRecipe(i);
            if( tm!=null)tm.taskRunning( ++c, n);
            updateManager.checkOut( lr);
            if( lr.replaceRecipes( recipeMapSingle)){
                updateManager.markDirty( lr);
            }
        }
     }
    
    /*
     * Executes the creation of the neededLogicalRecipes, and neededRecipes.
     * This method must not execute until you are sure that all conditions in your list are met
     */
    public ArrayList doSave( com.ibm.rb.client.ui.TaskMonitor tm,
                                     ReportItemList riList,
                                     boolean releaseToProd,
                                     String comment,
                                     int mode,
                                     objectIdentifier_struct changeNotice) throws SMException {

        // The mode parameter, not the field, chooses per-LR or single ER creation and which LR
        // steps run. isCreatingER reads the field, so when they differ the ER step follows the
        // field and the rest follows the parameter.
        ArrayList cceList = new ArrayList();
        try {
            //Create Recipes: Needed to create or set lists
            if( isCreatingER()){
                // MODE_LR_AND_ER needs one map per new LR, while the other ER modes use a single
                // map.
                if (mode == MODE_LR_AND_ER) {
                    txCreateNeededRecipes( tm, riList);
                } else {
                    txCreateNeededRecipesOnly( tm, riList);
                }
            }
            // The first save persists the new ER's before any LR refers to them, and an empty
            // result from it is the condition for the LR stage.
            updateManager.setCNForDirty( changeNotice);
            cceList.addAll( updateManager.saveAllDirty( tm, releaseToProd, comment));

            // Any entry from the first save skips LR creation, the second save and cleanUp, and
            // those entries are returned to the caller.
            if( cceList.isEmpty()){
                //Create LR's and distribute matching recipes to them.
                if( mode==MODE_LR_AND_ER || mode==MODE_LR_ONLY){
                    txCreateNeededLogicalRecipes( tm, riList);
                }
                // MODE_LR_AND_ER rewrites only LR's created in this save, each with its own map;
                // MODE_ER_BY_LR and MODE_ER_WITH_LR rewrite the working LR's with the single map;
                // MODE_LR_ONLY rewrites none.
                if( mode==MODE_LR_AND_ER){
                    txReplaceRecipesInLogicalRecipes( createdReplaceLogicalRecipes, tm);
                } else if (mode == MODE_ER_BY_LR || mode == MODE_ER_WITH_LR ) {
                    txReplaceRecipesInLogicalRecipesSingle( workingLogicalRecipes, tm);
                }
                // The change notice is set again because the LR stage marked further objects dirty
                // after the first save.
                updateManager.setCNForDirty( changeNotice);
                cceList.addAll( updateManager.saveAllDirty( tm, releaseToProd, comment));
                // cleanUp runs only on this path; otherwise recoverAll or cancelAllApplies can
                // invoke it.
                updateManager.cleanUp( tm, false);
            }
        } finally {
            // Runs on success, on returned entries and on exceptions alike; viewOnly then blocks
            // further applies until setWorkingLists.
            neededLogicalRecipes = null;
            neededRecipes = null;
            createdReplaceLogicalRecipes = null;
            recipeMap = null;
            undoStack.clear();
            readyForSave = false;
            viewOnly = true;
        }
        // Reached only when nothing was thrown. The applyPattern accumulation lists are reset here,
        // in cancelAllApplies and in undoListApplyPattern.
        newNeededLRlist.clear();
        newNeededERlist.clear();
        return cceList;
    }

    /*
     * Executes the creation of the neededLogicalRecipes, and neededRecipes.
     * This method must not execute until you are sure that all conditions in your list are met
     */
    public ArrayList doSaveSingle( com.ibm.rb.client.ui.TaskMonitor tm,
                                     ReportItemList riList,
                                     boolean releaseToProd,
                                     String comment,
                                     objectIdentifier_struct changeNotice) throws SMException {

        // Runs the same stages as doSave but reads the mode field, and uses recipeMapSingle for
        // every LR, including LR's created in MODE_LR_AND_ER.
        ArrayList cceList = new ArrayList();

        try {
            //Create Recipes: Needed to create or set lists
            if( isCreatingER()){
                txCreateNeededRecipesSingle( tm, riList);
            }
            
            updateManager.setCNForDirty( changeNotice);
            cceList.addAll( updateManager.saveAllDirty( tm, releaseToProd, comment));

            if( cceList.isEmpty()){
                //Create LR's and distribute matching recipes to them.
                if( mode==MODE_LR_AND_ER || mode==MODE_LR_ONLY){
                    txCreateNeededLogicalRecipes( tm, riList);
                }
                if( mode==MODE_LR_AND_ER){
                    txReplaceRecipesInLogicalRecipesSingle( createdReplaceLogicalRecipes, tm);
                } else if (mode == MODE_ER_BY_LR || mode == MODE_ER_WITH_LR ) {
                    txReplaceRecipesInLogicalRecipesSingle( workingLogicalRecipes, tm);
                }
                updateManager.setCNForDirty( changeNotice);
                cceList.addAll( updateManager.saveAllDirty( tm, releaseToProd, comment));
                updateManager.cleanUp( tm, false);
            }
        } finally {
            neededLogicalRecipes = null;
            neededRecipes = null;
            createdReplaceLogicalRecipes = null;
            recipeMap = null;
            undoStack.clear();
            readyForSave = false;
            viewOnly = true;
        }
        return cceList;
    }

    /**
     * False for MODE_LR_ONLY and for any value outside the five modes.
     */
    private boolean isCreatingER()  {
        if( mode==MODE_ER_ONLY || mode==MODE_LR_AND_ER || mode== MODE_ER_BY_LR || mode == MODE_ER_WITH_LR){
            return true;
        }
        return false;
    }

    private boolean isCreatingLR(){
        if( mode==MODE_LR_ONLY || mode==MODE_LR_AND_ER){
            return true;
        }
        return false;
    }
    
    public boolean hasUndo(){
        return !undoStack.isEmpty();
    }

    /**
     * True when at least one needed list exists, even if it is empty.
     */
    public boolean hasNeeded(){
        if( neededLogicalRecipes==null && neededRecipes==null){
            return false;
        }
        return true;
    }

    public boolean hasCheckedOutObjects(){
        return updateManager.hasCheckedObjects();
    }

    /**
     * False only when nothing is checked out and both needed lists are null or empty.
     */
    public boolean hasChangesToSave(){
        if( !updateManager.hasCheckedObjects() &&
                (neededLogicalRecipes==null || neededLogicalRecipes.isEmpty()) &&
                (neededRecipes==null || neededRecipes.isEmpty())){
           return false;
        }
        return true;
    }

    /*
     * Attempts to undo all checked out objects
     */
    public void recoverAll( com.ibm.rb.client.ui.TaskMonitor tm) throws SMException {
        // Performs the same manager cleanup as cancelAllApplies but leaves every list and flag of
        // this task unchanged.
        updateManager.cleanUp( tm, false);
    }

    public String getMatchPattern(){
        return matchPattern;
    }

    public String getReplacePattern(){
        return replacePattern;
    }

    /**
     * The apply methods overwrite both patterns from their own arguments, so these setters affect
     * only create steps run before the next apply.
     */
    public void setMatchPattern( String value){
        matchPattern = value;
    }

    public void setReplacePattern( String value){
        replacePattern = value;
    }

    public void setForceDownloadFlag( Boolean flag){
        forceDownloadFlag = flag;
    }

    public void setConditionalDownLoadFlag( Boolean flag){
        conditionalDownLoadFlag = flag;
    }

    public void setRecipeBodyConfirmFlag(Boolean flag) {
        recipeBodyConfirmFlag=flag;
    }

}
