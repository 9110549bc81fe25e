/*
 * Presents one recipe parameter of a logical recipe as a table row, reading every column from the
 * RecipeParameterData at a fixed position in an array shared with the row's siblings. The static
 * aspect list names eight string columns, each matching a getter below by name suffix. The list is
 * built once and then reused for every table.
 */
package com.ibm.rb.client.tasks.lrParm;

import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RecipeParameterData;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.util.AspectList;

public class LRParmRow extends RBObject
{
    private static AspectList aspectList = null;

    /**
     * The list is created only on the first call, and later calls return the same instance. Column
     * order and widths here therefore apply to every table built from it.
     */
    public static AspectList getAspectList()
    {
        if (aspectList == null)
        {
            aspectList = new AspectList();
            aspectList.addStringAspect(LRParmRow.class, "LogicalRecipeID", "Logical Recipe", 12, false);
            aspectList.addStringAspect(LRParmRow.class, "EquipmentID", "Equipment", 8, false);
            aspectList.addStringAspect(LRParmRow.class, "RecipeID", "Recipe", 20, false);
            aspectList.addStringAspect(LRParmRow.class, "Name", "Name", 9, false);
            aspectList.addStringAspect(LRParmRow.class, "DefaultValue", "Default Value", 6, false);
            aspectList.addStringAspect(LRParmRow.class, "LowerLimit", "Lower Limit", 6, false);
            aspectList.addStringAspect(LRParmRow.class, "UpperLimit", "Upper Limit", 6, false);
            aspectList.addStringAspect(LRParmRow.class, "UseCurrentValueFlag", "Use Current Value Flag", 4, false);
        }
        return aspectList;
    }

    private LogicalRecipe logicalRecipe;
    private RecipeParameterData[] prmDataArray;
    private int index;

    /**
     * The row keeps the whole array and an index rather than the element, so every getter reads
     * prmDataArray[index] at call time. An out-of-range index fails only when a getter runs.
     */
    public LRParmRow(RouteBuildModel rbModel, LogicalRecipe logicalRecipe, RecipeParameterData[] prmDataArray, int index)
    {
        super(rbModel);
        this.logicalRecipe = logicalRecipe;
        this.prmDataArray = prmDataArray;
        this.index = index;
    }

    private RecipeParameterData getPrmData()
    {
        return prmDataArray[index];
    }

    public String getLogicalRecipeID()
    {
        return logicalRecipe.getIdentifier();
    }

    public String getRecipeID()
    {
        return getPrmData().recipe.getIdentifier();
    }

    /**
     * Parameter data without equipment is shown as the literal "<default>". That same string is
     * what the equipment filter collects and later matches against.
     */
    public String getEquipmentID()
    {
        if (getPrmData().equipment != null)
            return getPrmData().equipment.getIdentifier();
        else
            return "<default>";
    }

    public String getName()
    {
        return getPrmData().data.name;
    }

    public String getLowerLimit()
    {
        return getPrmData().data.lowerLimit;
    }

    public String getUpperLimit()
    {
        return getPrmData().data.upperLimit;
    }

    public String getDefaultValue()
    {
        return getPrmData().data.defaultValue;
    }

    /**
     * The boolean flag becomes "Yes" or "No" so it fits the string aspect declared for this
     * column.
     */
    public String getUseCurrentValueFlag()
    {
        return getPrmData().data.useCurrentValueFlag
            ? "Yes"
            : "No";
    }
}
