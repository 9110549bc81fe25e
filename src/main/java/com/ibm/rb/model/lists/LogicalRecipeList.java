/*
 * Typed list of LogicalRecipe objects. checkType accepts only LogicalRecipe, the model constructor
 * passes LogicalRecipe.CLASS_TYPE to RBObjectList, and add, count and get work straight on the
 * inherited list, casting on read.
 */
package com.ibm.rb.model.lists;

import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;

public class LogicalRecipeList extends RBObjectList
{
    public LogicalRecipeList(RouteBuildModel rbModel)
    {
        super(rbModel, LogicalRecipe.CLASS_TYPE);
    }
    
    public LogicalRecipeList()
    {
        super();
    }
    
    protected boolean checkType(RBObject rbo)
    {
        return (rbo instanceof LogicalRecipe);
    }
    
    public void addLogicalRecipe(LogicalRecipe lr)
    {
        list.add(lr);
    }
    
    public int getLogicalRecipeCount()
    {
        return list.size();
    }
    
    public LogicalRecipe getLogicalRecipe(int index)
    {
        return (LogicalRecipe) list.get(index);
    }
    
}
