package com.ibm.rb.model;

import com.ibm.siview.sm.brRecipeParameterData_struct;

/**
 * <p>A data object for Recipe Parameter data defined by the
 * <code>com.ibm.siview.sm.brRecipeParameterData_struct</code> structure.
 */
public class RecipeParameterData extends RBObject {
  
  /** <p>The Equipment this object is associated with.</p> */
  public Equipment equipment;
  
  /** <p>The Recipe this object is associated with.</p> */
  public Recipe recipe; 

  /** <p>The data for this object defined by the
   * <code>com.ibm.siview.sm.brRecipeParameterData_struct</code> structure.</p> */
  public brRecipeParameterData_struct data;
  
  /** <p>Creates a new instance of RecipeParameterData.</p> */
  public RecipeParameterData(Equipment equipment, Recipe recipe, brRecipeParameterData_struct data) {
    // The references are stored as given, with no null check. Callers read and write the public
    // fields directly.
    this.equipment = equipment;
    this.recipe = recipe;
    this.data = data;
  }
  
}
