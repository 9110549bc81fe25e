/*
 * Builds the status tree for one process definition: an LRStatus per logical recipe, each holding
 * a RecipeStatus per default recipe, all computed in the constructor. The process definition fails
 * only when some logical recipe has no valid recipe at all, which is weaker than requiring every
 * logical recipe to be valid. The query methods find the logical recipe and then the recipe by
 * equals scans and treat a missing entry as invalid. getStatus joins the three levels into one
 * line.
 */
package com.ibm.rb.client.tasks.pdERConsistencyCheck.status;

import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Recipe;
import com.ibm.siview.sm.SMException;

public class PDStatus {

	private ProcessDefinition pd;
	private boolean pdValid = true;
	private LRStatus[] lrStatusArray;

	public PDStatus(ProcessDefinition pd) throws SMException {
		this.pd = pd;

		PDLogicalRecipe[] pdlr = pd.getAllLogicalRecipes();

		lrStatusArray = new LRStatus[pdlr.length];
		for (int i = 0; i < pdlr.length; i++) {
			lrStatusArray[i] = new LRStatus(pd, pdlr[i].getLogicalRecipe());
		}

		setPDValidStatus();
	}

	public ProcessDefinition getProcessDefinition() {
		return pd;
	}

	/**
	 * A logical recipe with only some invalid recipes still passes here; only one whose recipes
	 * are all invalid, or that has none, fails the process definition.
	 */
	private void setPDValidStatus() {
		pdValid = true;
		for (int i = 0; i < lrStatusArray.length; i++) {
			if (lrStatusArray[i].allERsInvalid()) {
				pdValid = false;
				break;
			}
		}
	}

	public boolean isValid() {
		return pdValid;
	}

	public LRStatus getLRStatus(LogicalRecipe lr) {
		for (int i = 0; i < lrStatusArray.length; i++) {
			if (lrStatusArray[i].getLogicalRecipe().equals(lr)) {
				return lrStatusArray[i];
			}
		}
		return null;
	}

	public boolean isLRValid(LogicalRecipe lr) {
		LRStatus lrStat = getLRStatus(lr);

		if (lrStat != null) {
			return lrStat.isValid();
		}
		// An unknown logical recipe reports invalid rather than throwing.
		return false;
	}

	public RecipeStatus getRecipeStatus(LogicalRecipe lr, Recipe recipe) {

		//determine ER status
		LRStatus lrStat = getLRStatus(lr);

		if (lrStat != null) {
			RecipeStatus recipeStat = lrStat.getRecipeStatus(recipe);
			if (recipeStat != null) {
				return recipeStat;
			}
		}

		return null;
	}

	public boolean isRecipeValid(LogicalRecipe lr, Recipe recipe) {
		RecipeStatus recipeStat = getRecipeStatus(lr, recipe);
		if (recipeStat != null) {
			return recipeStat.isValid();
		}
		return false;
	}

	/**
	 * Returns the equipment IDs of the matched list, or an empty string when the logical recipe or
	 * the recipe is not found.
	 */
	public String getMatchingEquipment(LogicalRecipe lr, Recipe recipe) {
		RecipeStatus recipeStat = getRecipeStatus(lr, recipe);
		if (recipeStat != null) {
			return recipeStat.getMatchingEquip().getEquipmentIDList();
		}
		return "";
	}

	/**
	 * For a valid process definition whose logical recipe has one valid and one invalid recipe,
	 * asking about the invalid one gives "PD_OK, LR_Failed, ER_Failed".
	 */
	public String getStatus(LogicalRecipe lr, Recipe recipe) {

		StringBuffer sb = new StringBuffer();

		if (isValid()) {
			sb.append("PD_OK");
		} else {
			sb.append("PD_Failed");
		}

		if (isLRValid(lr)) {
			sb.append(", LR_OK");
		} else {
			sb.append(", LR_Failed");
		}

		if (isRecipeValid(lr, recipe)) {
			sb.append(", ER_OK");
		} else {
			sb.append(", ER_Failed");
		}

		return sb.toString();
	}
}
