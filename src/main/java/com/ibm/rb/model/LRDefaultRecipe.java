/*
 * Wraps one default recipe setting struct. At construction it resolves the recipe through the
 * model and builds DC definition and DC specification wrappers from the struct's identifiers.
 * replaceRecipe keeps the struct and the cached Recipe in step, so getData returns a struct that
 * already names the new recipe.
 */
package com.ibm.rb.model;

import com.ibm.siview.sm.brDefaultRecipeSettingData_struct;
import com.ibm.siview.sm.objectIdentifier_struct;

/**
 * Default recipes.
 *
 */
public class LRDefaultRecipe extends RBObject {
	private brDefaultRecipeSettingData_struct data = null;
	private Recipe recipe = null;
	private DCDefinition dcDefinition = null;
	private DCSpecification dcSpec = null;

	public LRDefaultRecipe(RouteBuildModel rbModel, brDefaultRecipeSettingData_struct data, boolean checkedOut) 
	{
		super(rbModel);
		// The recipe comes from the model, while the two DC wrappers are new objects made from the
		// identifiers in data.
		recipe = rbModel.acquireRecipe(data.recipe);
		this.dcDefinition = new DCDefinition(rbModel, data.dcDefinition);
		this.dcSpec = new DCSpecification(rbModel, data.dcSpec); 
		this.data = data;
		
	}
	public Recipe getRecipe() {
		return recipe;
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
	public brDefaultRecipeSettingData_struct getData() {
		return data;
	}
	public void replaceRecipe(Recipe r)
	{
		assert data != null : "LRDefaultRecipe.replaceRecipe: Does not hava data.";
		// The struct's identifier changes together with the cached Recipe, so getData and
		// getRecipe agree afterwards.
		data.recipe = r.getObjIdentifier();
		this.recipe = r;
	}
	/**
	 * Return the dcDefinition identifier, or an empty string if there is no dcDefinition.
	 */
	public String getDCDefinitionIdentifier()	{
		return dcDefinition != null? dcDefinition.getIdentifier():"";
	}
	public DCDefinition getDCDefinition(){
		return dcDefinition;
	}
	public objectIdentifier_struct getDCSpecificaionOI() {
		return data.dcSpec;
	}
		
	public DCSpecification getDCSpecification() {
		return dcSpec;
	}

}
