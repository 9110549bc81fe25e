/*
 * Holds one recipe parameter's name, unit, data type, default value, lower and upper limit and a
 * use-current-value flag, and converts them to and from brRecipeParameterData_struct. String
 * fields use null as unset and the flag is a tri-state int, with get, has, clear and set methods
 * for each field. initFrom copies every struct field in, while copyTo and createStruct write back
 * only fields that are set. The static array methods apply these conversions across whole arrays.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brRecipeParameterData_struct;

public class RecipeParameterDataDTO extends AbstractDTO 
{
    public String name = null;
    public String unit = null;
    public String dataType = null;
    public String defaultValue = null;
    /**
     * The limits and default value are strings passed through unchanged. Nothing here parses or
     * compares them, so, for example, a lower limit above the upper one is carried as is.
     */
    public String lowerLimit = null;
    public String upperLimit = null;
    /**
     * Tri-state: -1 is unset, 0 is false and 1 is true.
     */
    public int useCurrentValueFlag = -1;

    public RecipeParameterDataDTO()
    {
        super();
    }

    public RecipeParameterDataDTO(brRecipeParameterData_struct struct)
    {
        super();
        initFrom(struct);
    }

    public java.lang.String getName()
    {
        return name;
    }

    public boolean hasName()
    {
        if ( name != null )
            return true;
        else
            return false;
    }

    public void clearName()
    {
        name = null;
    }

    public void setName(java.lang.String name)
    {
        this.name = name;
    }

    public java.lang.String getUnit()
    {
        return unit;
    }

    public boolean hasUnit()
    {
        if ( unit != null )
            return true;
        else
            return false;
    }

    public void clearUnit()
    {
        unit = null;
    }

    public void setUnit(java.lang.String unit)
    {
        this.unit = unit;
    }

    public java.lang.String getDataType()
    {
        return dataType;
    }

    public boolean hasDataType()
    {
        if ( dataType != null )
            return true;
        else
            return false;
    }

    public void clearDataType()
    {
        dataType = null;
    }

    public void setDataType(java.lang.String dataType)
    {
        this.dataType = dataType;
    }

    public java.lang.String getDefaultValue()
    {
        return defaultValue;
    }

    public boolean hasDefaultValue()
    {
        if ( defaultValue != null )
            return true;
        else
            return false;
    }

    public void clearDefaultValue()
    {
        defaultValue = null;
    }

    public void setDefaultValue(java.lang.String defaultValue)
    {
        this.defaultValue = defaultValue;
    }

    public java.lang.String getLowerLimit()
    {
        return lowerLimit;
    }

    public boolean hasLowerLimit()
    {
        if ( lowerLimit != null )
            return true;
        else
            return false;
    }

    public void clearLowerLimit()
    {
        lowerLimit = null;
    }

    public void setLowerLimit(java.lang.String lowerLimit)
    {
        this.lowerLimit = lowerLimit;
    }

    public java.lang.String getUpperLimit()
    {
        return upperLimit;
    }

    public boolean hasUpperLimit()
    {
        if ( upperLimit != null )
            return true;
        else
            return false;
    }

    public void clearUpperLimit()
    {
        upperLimit = null;
    }

    public void setUpperLimit(java.lang.String upperLimit)
    {
        this.upperLimit = upperLimit;
    }

    /**
     * Returns true only for 1, so an unset flag (-1) also reads as false. Use
     * hasUseCurrentValueFlag to tell unset from false.
     */
    public boolean getUseCurrentValueFlag()
    {
        if ( useCurrentValueFlag == 1 )
            return true;
        else
            return false;
    }

    public boolean hasUseCurrentValueFlag()
    {
        if ( useCurrentValueFlag != -1 )
            return true;
        else
            return false;
    }

    public void clearUseCurrentValueFlag()
    {
        useCurrentValueFlag = -1;
    }

    /**
     * Any call marks the flag as set: true stores 1 and false stores 0.
     */
    public void setUseCurrentValueFlag(boolean useCurrentValueFlag)
    {
        this.useCurrentValueFlag = useCurrentValueFlag ? 1 : 0;
    }

    /**
     * Skips unset fields, leaving the struct's existing values in place. The flag is written as a
     * boolean only when it is not -1.
     */
    public void copyTo(brRecipeParameterData_struct struct)
    {
        if ( hasName() )
            struct.name = getName();
        if ( hasUnit() )
            struct.unit = getUnit();
        if ( hasDataType() )
            struct.dataType = getDataType();
        if ( hasDefaultValue() )
            struct.defaultValue = getDefaultValue();
        if ( hasLowerLimit() )
            struct.lowerLimit = getLowerLimit();
        if ( hasUpperLimit() )
            struct.upperLimit = getUpperLimit();
        if ( hasUseCurrentValueFlag() )
            struct.useCurrentValueFlag = getUseCurrentValueFlag();
    }

    /**
     * Copies every field without checks, so nulls in the struct clear the matching strings.
     * Because the struct holds the flag as a boolean, the flag is always set after a non-null
     * struct. A null struct leaves this object unchanged.
     */
    public void initFrom(brRecipeParameterData_struct struct)
    {
        if ( struct == null ) return;
        setName(struct.name);
        setUnit(struct.unit);
        setDataType(struct.dataType);
        setDefaultValue(struct.defaultValue);
        setLowerLimit(struct.lowerLimit);
        setUpperLimit(struct.upperLimit);
        setUseCurrentValueFlag(struct.useCurrentValueFlag);
    }

    public brRecipeParameterData_struct createStruct()
    {
        brRecipeParameterData_struct struct = new brRecipeParameterData_struct();
        copyTo(struct);
        return struct;
    }

    /**
     * Needs a non-null array without null entries. The output keeps the input's length and order.
     */
    public static brRecipeParameterData_struct[] createStructArray(RecipeParameterDataDTO[] dataArray)
    {
        brRecipeParameterData_struct[] array = new brRecipeParameterData_struct[dataArray.length];
        for (int i=0; i<dataArray.length; i++)
        {
            array[i] = dataArray[i].createStruct();
        }
        return array;
    }
    
    /**
     * Null input gives null. A null element yields a DTO with all fields unset.
     */
    public static RecipeParameterDataDTO[] createArray(brRecipeParameterData_struct[] array)
    {
        if ( array == null )
            return null;
        
        RecipeParameterDataDTO[] dataArray = new RecipeParameterDataDTO[array.length];
        for (int i=0; i<dataArray.length; i++)
        {
            dataArray[i] = new RecipeParameterDataDTO(array[i]);
        }
        return dataArray;
    }
}
