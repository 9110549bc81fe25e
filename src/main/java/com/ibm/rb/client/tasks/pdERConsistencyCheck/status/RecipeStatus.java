/*
 * Decides whether one recipe can run under a process definition by collecting the equipment both
 * share. The recipe is valid only when that shared set is non-empty, and the check runs once in
 * the constructor with its result cached.
 */
package com.ibm.rb.client.tasks.pdERConsistencyCheck.status;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.lists.EquipmentList;
import com.ibm.siview.sm.SMException;

public class RecipeStatus {

	private Recipe recipe;
	private boolean recipeValid = true;

	private EquipmentList matchingEquip = null;

	public RecipeStatus(ProcessDefinition pd, Recipe recipe) throws SMException {
		this.recipe = recipe;
		setEquipStatus(pd, recipe);
	}

	public Recipe getRecipe() {
		return recipe;
	}

	public EquipmentList getMatchingEquip() {
		// Created on first use, so callers, including setEquipStatus, never receive null even when
		// nothing matched.
		if (matchingEquip == null) {
			matchingEquip = new EquipmentList(RBSystem.getRBModel());
		}
		return matchingEquip;
	}

	public boolean isValid() {
		return recipeValid;
	}

	private void setEquipStatus(ProcessDefinition pd, Recipe recipe) throws SMException {
		Equipment recipeEquip = null;

		for (int i = 0; i < recipe.getEquipmentCount(); i++) {
			recipeEquip = recipe.getEquipment(i);
			// Every recipe equipment is compared with every process definition equipment; for
			// recipe equipment A and B and definition equipment B and C, only B is added, and the
			// distinct add keeps repeats out.
			for (int j = 0; j < pd.getEquipmentCount(); j++) {
				//matching equipment (for check of valid recipe) if both equipment are equal
				if (recipeEquip.equals(pd.getEquipment(j))) {
					getMatchingEquip().addDistinctRBObject(recipeEquip);
				}
			}
		}

		if (getMatchingEquip().isEmpty()) {
			recipeValid = false;
		} else {
			recipeValid = true;
		}
	}
}
