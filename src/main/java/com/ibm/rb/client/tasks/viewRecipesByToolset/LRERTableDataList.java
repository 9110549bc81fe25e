/*
 * List of LRERTableData rows with filters and distinct-value extractors for a recipe table view.
 * Each filter walks the rows in order and copies matches into a new list, leaving this list
 * unchanged. The getDistinct methods gather each row's equipment, recipe or LRID wrapper through
 * RBObjectList's distinct-add methods. Every element is cast to LRERTableData, so only such rows
 * may be stored here.
 */
package com.ibm.rb.client.tasks.viewRecipesByToolset;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.siview.sm.SMException;

public class LRERTableDataList extends RBObjectList {
    
    public LRERTableDataList(){
        super(RBSystem.getRBModel());
    }
    
    /**
     * When oneEquip is set, keeps only rows whose recipe has exactly one piece of equipment; when
     * matchEquipIDs is set, keeps only rows with equipment in equipList; with both set, a row must
     * pass both tests. With neither set, it returns this list itself rather than a copy.
     */
    public LRERTableDataList filterByEquip(boolean oneEquip, boolean matchEquipIDs, RBObjectList equipList) throws SMException {

        if (!oneEquip && !matchEquipIDs) {
            return this;
        }
        
        LRERTableDataList returnData = new LRERTableDataList();
        LRERTableData td = null;
        Recipe recipe = null;

        for (int i = 0; i < getRBObjectCount(); i++) {
            td = (LRERTableData) getRBObject(i);
            recipe = td.getRecipe();

            // Example: with oneEquip set, a recipe with two tools is dropped even when one of them
            // is in equipList.
            if (oneEquip) {
                if (recipe.getEquipmentCount() == 1) {
                    if (matchEquipIDs) {
                        if(containsEquip(equipList, recipe)) {
                            returnData.addRBObject(td);
                        }                        
                    } else {
                        returnData.addRBObject(td);
                    }
                }
            } else if (matchEquipIDs) {
                if(containsEquip(equipList, recipe)) {
                    returnData.addRBObject(td);
                }                                
            }
        }
        
        return returnData;
    }
    
    /**
     * Picks the comparison from the class type of the first element of list, so the whole list is
     * treated as that kind: equipment matches any of the row's equipment, recipes match the row's
     * recipe, and any other type is compared with the row's LRID wrapper. A null or empty list
     * yields an empty result.
     */
    public LRERTableDataList filterByObjectType(RBObjectList list) throws SMException{
        LRERTableDataList returnData = new LRERTableDataList();
        if ((list != null) && !list.isEmpty()) {
            ClassType classType = list.getRBObject(0).getSMObject().getClassType();            
            LRERTableData td = null;
            for (int i = 0; i < getRBObjectCount(); i++) {
                td = (LRERTableData) getRBObject(i);
                if (classType.equals(Equipment.CLASS_TYPE)) {
                    if (td.containsEquip(list)) {
                        returnData.addRBObject(td);
                    }
                } else if (classType.equals(Recipe.CLASS_TYPE)) {
                    if (list.contains(td.getRecipe())) {
                        returnData.addRBObject(td);
                    }                    
                } else { // logical recipes
                    if (list.contains(td.getLRID())) {
                        returnData.addRBObject(td);
                    }                                        
                }
            }
        }
        return returnData;
    }
    
    public RBObjectList getDistinctEquipmentList() throws SMException {
        RBObjectList data = new RBObjectList(RBSystem.getRBModel());
        LRERTableData td = null;

        for (int i = 0; i < getRBObjectCount(); i++) {
            td = (LRERTableData) getRBObject(i);
            data.addDistinctRBObjectList(td.getEquipmentList());
        }

        return data;
    }
    
    public RBObjectList getDistinctRecipeList() throws SMException{
        RBObjectList data = new RBObjectList(RBSystem.getRBModel());
        LRERTableData td = null;

        for (int i = 0; i < getRBObjectCount(); i++) {
            td = (LRERTableData) getRBObject(i);
            data.addDistinctRBObject(td.getRecipe());
        }

        return data;

    }

    public RBObjectList getDistinctLogicalRecipeList() throws SMException{
        RBObjectList data = new RBObjectList(RBSystem.getRBModel());
        LRERTableData td = null;

        for (int i = 0; i < getRBObjectCount(); i++) {
            td = (LRERTableData) getRBObject(i);
            // Rows built from a recipe alone have no LRID and are skipped.
            if (td.getLRID() != null){
                data.addDistinctRBObject(td.getLRID());
            }
        }

        return data;        
    }
    
    /**
     * Applies the same test as LRERTableData.containsEquip to the given recipe.
     */
    private boolean containsEquip(RBObjectList equipList, Recipe recipe) throws SMException { 
        for (int i = 0; i < recipe.getEquipmentCount(); i++) {
            if (equipList.contains(recipe.getEquipment(i))) {
                return true;
            }
        }
        return false;
    }
}
