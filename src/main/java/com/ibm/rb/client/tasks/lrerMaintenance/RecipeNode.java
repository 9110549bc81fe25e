/*
 * Tree node for one recipe under a logical recipe, labelled with its equipment ID or <default>,
 * with light gray text when the task says the recipe is not a working one.
 */
package com.ibm.rb.client.tasks.lrerMaintenance;

import com.ibm.rb.model.Recipe;
import com.ibm.siview.sm.SMException;

import java.awt.Color;

import javax.swing.JTree;

public class RecipeNode extends TaskTreeNode {
    private String equipId = null;

    private static final Color COLOR_NON_WORKING = Color.LIGHT_GRAY;

    public RecipeNode(JTree tree, LRER_MaintenanceTask lrerTask, String equipIdArg, Recipe recipe) throws SMException {
        super(tree, lrerTask, recipe);

        equipId = equipIdArg;
    }

    Recipe getRecipe() {
        return (Recipe) getRBObject();
    }

    public Color getTextColorNotSelected() {
        return task.isWorkingRecipe(getRecipe()) ? null : COLOR_NON_WORKING;
    }

    /**
     * Equipment EQ1 with recipe R1 gives "EQ1 - R1", and a null equipment ID gives "<default> -
     * R1".
     */
    public String toString() {
        return (equipId != null ? equipId : "<default>") + " - " + getRecipe().getIdentifier();
    }
}
