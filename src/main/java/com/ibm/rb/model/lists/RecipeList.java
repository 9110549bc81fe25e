/*
 * Holds recipes with class type Recipe.CLASS_TYPE and exposes them by index, both through typed
 * accessors and as tree children. addRecipe adds to the shared list without calling checkType,
 * while the inherited addRBObject calls the Recipe check.
 */
package com.ibm.rb.model.lists;

import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RBTreeNodeFilter;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.siview.sm.SMException;

public class RecipeList extends RBObjectList 
{
	public RecipeList(RouteBuildModel rbModel) {
		super( rbModel, Recipe.CLASS_TYPE );
	}
	
	public RecipeList() {
		// Used by createEmptyList via reflection
	}
	
	protected boolean checkType(RBObject rbo) {
		return rbo instanceof Recipe;
	}
	
	public void addRecipe(Recipe r) {
		list.add(r);
	}
	public int getRecipeCount() {
		return list.size();
	}
	public Recipe getRecipe(int index) {
		return (Recipe)list.get(index);
	}
	
	/**
	 * Builds the children array from the typed accessors, in list order.
	 */
	public RBObject[] getChildren(RBTreeNodeFilter filter) throws SMException {
		RBObject[] brObjs = new RBObject[getRecipeCount()];
		for (int i = 0; i < brObjs.length; i++)
			brObjs[i] = getRecipe(i);
		return brObjs;
	}
	public boolean canHaveChildren(RBTreeNodeFilter filter) {
		return true;
	}
}
