/*
 * Evaluates one logical recipe against a process definition: the constructor builds a RecipeStatus
 * for each default recipe, then caches whether all of them are valid.
 */
package com.ibm.rb.client.tasks.pdERConsistencyCheck.status;

import com.ibm.rb.model.LRDefaultRecipe;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Recipe;
import com.ibm.siview.sm.SMException;

public class LRStatus {

	private LogicalRecipe lr;
	private boolean lrValid = true;
	private RecipeStatus[] recipeStatusArray;

	public LRStatus(ProcessDefinition pd, LogicalRecipe lr) throws SMException {
		this.lr = lr;

		LRDefaultRecipe[] lrdr = lr.getDefaultRecipes();

		recipeStatusArray = new RecipeStatus[lrdr.length];
		for (int i = 0; i < lrdr.length; i++) {
			recipeStatusArray[i] = new RecipeStatus(pd, lrdr[i].getRecipe());
		}

		// Must run after the array is filled, since the flag is derived from it; with no default
		// recipes the flag stays true.
		setLRValidStatus();
	}

	public LogicalRecipe getLogicalRecipe() {
		return lr;
	}

	private void setLRValidStatus() {
		lrValid = true;
		for (int i = 0; i < recipeStatusArray.length; i++) {
			if (!recipeStatusArray[i].isValid()) {
				lrValid = false;
				break;
			}
		}
	}

	public boolean isValid() {
		return lrValid;
	}

	/**
	 * True only when no recipe is valid, so an empty array also yields true; PDStatus uses this to
	 * fail the process definition.
	 */
	public boolean allERsInvalid() {

		//check if all ERs are invalid
		for (int i = 0; i < recipeStatusArray.length; i++) {
			if (recipeStatusArray[i].isValid()) {
				return false;
			}
		}
		return true;
	}

	public RecipeStatus getRecipeStatus(Recipe er) {
		for (int i = 0; i < recipeStatusArray.length; i++) {
			if (recipeStatusArray[i].getRecipe().equals(er)) {
				return recipeStatusArray[i];
			}
		}
		// Null when the recipe is not among the default recipes, and callers check for that.
		return null;
	}

}
