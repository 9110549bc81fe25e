/*
 * Wraps one equipment-specific recipe setting struct. The constructor resolves its equipment and
 * recipe through the model, while the DC specification is built only when first requested.
 * toString and displayString hand off to the equipment.
 */
package com.ibm.rb.model;

import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brEquipmentSpecificRecipeSettingData_struct;

public class LREquipment extends RBObject {
	private brEquipmentSpecificRecipeSettingData_struct data;
	private Equipment equipment = null;
	private Recipe recipe = null;
	private DCSpecification dcSpec = null;

	public LREquipment(RouteBuildModel rbModel, brEquipmentSpecificRecipeSettingData_struct data, boolean checkedOut) {
		super(rbModel);
		this.equipment = getRouteBuildModel().acquireEquipment(data.equipment);
		this.recipe = getRouteBuildModel().acquireRecipe(data.recipe);
		this.data = data;
	} 
	public Equipment getEquipment() {
		return equipment;
	}
	/**
	 * Return the equipment id
	 */
	public String getEquipmentID() throws SMException {
		return getEquipment().getID();
	}
	/**
	 * Return the recipe id
	 */
	public String getRecipeID() {
		return getRecipe().getRecipeId();
	}
	/**
	 * Return the recipe identifier
	 */
	public String getRecipeIdentifier() {
		return getRecipe().getIdentifier();
	}
	public Recipe getRecipe() {
		return recipe;
	}
	public DCSpecification getDCSpecification() {
		if (dcSpec == null) {
			// When RouteBuildModel.isNull accepts the identifier, dcSpec stays null and is checked
			// again on the next call; otherwise the wrapper is built once and reused.
			if (!RouteBuildModel.isNull(data.dcSpec)) {
				this.dcSpec = new DCSpecification(getRouteBuildModel(), data.dcSpec);
			}
		}
		return dcSpec;
	}
	
	public void replaceRecipe(Recipe r)
	{
		assert data != null : "LREquipment.replaceRecipe doesn't have data.";
		// The struct's identifier changes together with the cached Recipe, so getData and
		// getRecipe agree afterwards.
		data.recipe = r.getObjIdentifier();
		this.recipe = r;
	}
	public brEquipmentSpecificRecipeSettingData_struct getData() {
		return data;
	}

	public String toString() {
		return getEquipment().toString();
	}
	public String displayString() {
		return getEquipment().displayString();
	}
}
