/*
 * Row model for a recipe table: each instance wraps one recipe, either the default recipe at a
 * given position of a logical recipe or a Recipe passed in directly, and exposes its values
 * through getters named after the aspects registered in buildAspectList. Constructors read the
 * recipe's three flags, its equipment and, for logical-recipe rows, its process-resource settings
 * once and cache them, so later getters only format cached values. A static LRandER flag, set by
 * each constructor before the flag setters run, decides whether those setters reach the recipe
 * through the logical recipe or use the recipe field. Query failures while caching leave a null
 * flag or NOT_AVAILABLE text.
 */
package com.ibm.rb.client.tasks.viewRecipesByToolset;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.ui.ShellObject;
import com.ibm.rb.model.DCDefinition;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.QueryObjectFailed;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brProcessResourceStateSettingData_struct;

public class LRERTableData extends RBObject {

    // Fields
    private static final String BOOL_TRUE = "true";
    private static final String BOOL_FALSE = "false";
    /**
     * Appended when a list query fails, and returned by the flag getters when the cached flag is
     * null.
     */
    private static final String NOT_AVAILABLE = "";
    
    /**
     * Built once by getAspectList and shared by all rows.
     */
    private static AspectList aspectList = null;
    /**
     * Static, so all instances share it; the most recent constructor decides the branch taken by
     * any later call to a flag setter.
     */
    private static boolean LRandER = true;
    
    private LogicalRecipe logicalRecipe = null;
    /**
     * Position of the default recipe within the logical recipe; returned as ERSeqNum and reused by
     * the setters to look that entry up again.
     */
    private int index;
    private Recipe recipe = null;
    private ShellObject shellLogicalRecipe = null;
    private DCDefinition dcDef = null;
    /**
     * Null after a failed query, which getForceDownload turns into NOT_AVAILABLE; the other two
     * flags follow the same rule.
     */
    private Boolean forceDownloadFlag;
    private Boolean recipeBodyConfirmFlag;
    private Boolean conditionalDownloadFlag;
    private StringBuffer erToollist;
    private StringBuffer processResources;

    public LRERTableData(LogicalRecipe lr, int index) throws SMException {
        super(RBSystem.getRBModel());
        logicalRecipe = lr;
        // The recipe and dcDef both come from the default-recipe entry at this index.
        recipe = lr.getLRDefaultRecipe(index).getRecipe();
        this.index = index;
        shellLogicalRecipe = new ShellObject(lr);
        dcDef = lr.getLRDefaultRecipe(index).getDCDefinition();
        // Must be set before the setters below, because they branch on it.
        LRandER = true;
        setForceDownloadFlag();
        setConditionalDownloadFlag();
        setRecipeBodyConfirmFlag();
        setERToolList();
        setProcessResources();
    }
    
    /**
     * Builds a row from a recipe alone: logicalRecipe, shellLogicalRecipe and dcDef stay null, so
     * getLRID, getLogicalRecipe and getDCDef return null, and process resources are never cached.
     */
    public LRERTableData(Recipe recipe) throws SMException {
        super(RBSystem.getRBModel());
        this.recipe = recipe;
        LRandER = false; // Passing in RecipeObj for ER Only flow
        setForceDownloadFlag();
        setConditionalDownloadFlag();
        setRecipeBodyConfirmFlag();
        setERToolList();
    }
    
    /**
     * Registers one aspect per column; each name matches a getter of this class, for example LRID
     * with getLRID and the single integer aspect ERSeqNum with getERSeqNum.
     */
    static void buildAspectList(AspectList list) {
        Class c = LRERTableData.class;

        list.addStringAspect(c, "LRID", "LR ID", 15, false);
        list.addIntegerAspect(c, "ERSeqNum", "ER Seq Num", 10, false);
        list.addStringAspect(c, "DefaultERID", "Default ERID", 15, false);
        list.addStringAspect(c, "DCDef", "DC Def", 15, false);
        list.addStringAspect(c, "ProcessResources", "Process Resources", 10, false);
        list.addStringAspect(c, "ERID", "ER ID", 15, false);
        list.addStringAspect(c, "ERNamespace", "ER NameSpace", 15, false);
        list.addStringAspect(c, "ERRecipe", "ER Recipe", 15, false);
        list.addStringAspect(c, "ERVersion", "ER Version", 15, false);
        list.addStringAspect(c, "ERToolList", "ER Tool List", 15, false);
        list.addStringAspect(c, "ForceDownload", "Force Download", 10, false);
        list.addStringAspect(c, "RecipeBodyConfirm", "Confirm Recipe Body", 10, false);
        list.addStringAspect(c, "ConditionalDownload", "Conditional Download", 10, false);

    }

    /**
     * Builds the shared list on the first call and returns that same object afterwards.
     */
    public static AspectList getAspectList() {
        if (aspectList == null) {
            aspectList = new AspectList();
            buildAspectList(aspectList);
        }

        return aspectList;
    }
    
    /**
     * Returns the ShellObject wrapper, not the logical recipe itself, which getLogicalRecipe
     * returns.
     */
    public RBObject getLRID() {
        return shellLogicalRecipe;
    }
    
    public RBObject getLogicalRecipe() {
        return logicalRecipe;
    }
    
    public int getERSeqNum() {
        return index;
    }
    
    public Recipe getRecipe(){
        return recipe;
    }
    
    /**
     * DefaultERID and ERID are two columns over the same recipe object.
     */
    public RBObject getDefaultERID() throws SMException {
        return this.getRecipe();
    }

    public RBObject getERID() throws SMException {
        return this.getRecipe();
    }
    
    public String getERNamespace() throws SMException {
        return this.getRecipe().getRecipeNameSpace();
    }
    
    public String getERRecipe() throws SMException {
        return this.getRecipe().getRecipeId();
    }

    public String getERVersion() throws SMException {
        return this.getRecipe().getVersion();
    }

    public RBObject getDCDef() throws SMException {
        return dcDef;
    }
    
    /**
     * Joins each setting as name=state, separated by a comma and a space; for example, settings A
     * with state s1 and B with state s2 give "A=s1, B=s2". A failed query keeps the text built so
     * far and then appends NOT_AVAILABLE.
     */
    public void setProcessResources() throws SMException {

        processResources = new StringBuffer();
        try {
            // Reads the entry again through logicalRecipe and index, so this setter needs a
            // logical-recipe row.
            brProcessResourceStateSettingData_struct[] prsd = logicalRecipe.getLRDefaultRecipe(index).getData().processResourceStateSettings;
            if (prsd != null){
                for (int i = 0; i < prsd.length; i++) {
                    if (i > 0) {
                        processResources.append(", ");
                    }
                    processResources.append(prsd[i].processResourceName).append("=").append(prsd[i].state);
                }
            }
        } catch (QueryObjectFailed qof) {
            processResources.append(NOT_AVAILABLE);
        }
    }
    
    public String getProcessResources() throws SMException {
        return processResources.toString();
    }

    /**
     * Uses the same joining rule as setProcessResources on each Equipment's string form; a recipe
     * with no equipment leaves the text empty.
     */
    public void setERToolList() throws SMException {
        erToollist = new StringBuffer();
        try {
            Equipment equip;
            if (recipe != null){
                for (int i = 0; i < recipe.getEquipmentCount();i++ ) {
                    if (i > 0) {
                        erToollist.append(", ");
                    }
                    equip = recipe.getEquipment(i);
                    erToollist.append(equip);
                }   
            }
        } catch (QueryObjectFailed qof) {
            erToollist.append(NOT_AVAILABLE);
        }

    }

    public String getERToolList() throws SMException {
        return erToollist.toString();
    }

    /**
     * For logical-recipe rows, the recipe is fetched again through the logical recipe rather than
     * from the recipe field; a QueryObjectFailed on either path leaves the flag null.
     */
    public void setForceDownloadFlag() throws SMException {
        try {
            if (LRandER){
                forceDownloadFlag = new Boolean(logicalRecipe.getLRDefaultRecipe(index).getRecipe().getForceDownloadFlag());
            } else {
                forceDownloadFlag = new Boolean(recipe.getForceDownloadFlag());
            }
        } catch (QueryObjectFailed qof) {
            forceDownloadFlag = null;
        }
    }

    public void setRecipeBodyConfirmFlag() throws SMException {
        try {
            if (LRandER){
                recipeBodyConfirmFlag = new Boolean(logicalRecipe.getLRDefaultRecipe(index).getRecipe().getRecipeBodyConfirmFlag());
            } else {
                recipeBodyConfirmFlag = new Boolean(recipe.getRecipeBodyConfirmFlag());
            }
        } catch (QueryObjectFailed qof) {
        	recipeBodyConfirmFlag = null;
        }
    }
    
    public void setConditionalDownloadFlag() throws SMException {
        try {
            if (LRandER){
                conditionalDownloadFlag = new Boolean(logicalRecipe.getLRDefaultRecipe(index).getRecipe().getConditionalDownloadFlag());
            } else {
                conditionalDownloadFlag = new Boolean(recipe.getConditionalDownloadFlag());
            }
        } catch (QueryObjectFailed qof) {
            conditionalDownloadFlag = null;
        }
    }

    /**
     * Maps the cached flag to BOOL_TRUE or BOOL_FALSE, or to NOT_AVAILABLE when the flag is null.
     */
    public String getForceDownload() throws SMException {
        String returnVal;
        if (forceDownloadFlag == null){
            return NOT_AVAILABLE;
        }
        if (this.forceDownloadFlag.booleanValue()) {
            returnVal = BOOL_TRUE;
        } else {
            returnVal = BOOL_FALSE;
        }
        return returnVal;
    }

    public String getRecipeBodyConfirm() throws SMException {
        String returnVal;
        if (recipeBodyConfirmFlag == null){
            return NOT_AVAILABLE;
        }
        if (this.recipeBodyConfirmFlag.booleanValue()) {
            returnVal = BOOL_TRUE;
        } else {
            returnVal = BOOL_FALSE;
        }
        return returnVal;
    }
    
    
    public String getConditionalDownload() throws SMException {
        String returnVal;
        if (conditionalDownloadFlag == null){
            return NOT_AVAILABLE;
        }
        if (this.conditionalDownloadFlag.booleanValue()) {
            returnVal = BOOL_TRUE;
        } else {
            returnVal = BOOL_FALSE;
        }
        return returnVal;
    }
    
    
    /**
     * Builds a new list of the recipe's equipment in recipe order; both branches return it, empty
     * when there is no recipe.
     */
    public RBObjectList getEquipmentList() throws SMException {
        RBObjectList data = new RBObjectList(RBSystem.getRBModel());
        Equipment equip = null;
        if (recipe != null){
            for (int i = 0; i < recipe.getEquipmentCount(); i++) {
                equip = recipe.getEquipment(i);
                data.addRBObject(equip);
            }
            return data;
        } else {
            return data;
        }
    }

    /**
     * Returns true on the first piece of the recipe's equipment found in equipList; a recipe with
     * no equipment gives false.
     */
    public boolean containsEquip(RBObjectList equipList) throws SMException{
        for (int i = 0; i < getRecipe().getEquipmentCount(); i++) {
            if (equipList.contains(getRecipe().getEquipment(i))) {
                return true;
            }
        }
        return false;
    }
}
