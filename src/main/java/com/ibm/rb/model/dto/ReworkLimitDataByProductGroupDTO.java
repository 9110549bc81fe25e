/*
 * Pairs a product group identifier with an integer limit and converts the pair to and from
 * brReworkLimitDataByProductGroup_struct. The product group is unset when null, and the limit is
 * unset when it equals Integer.MIN_VALUE. copyTo and createStruct write only set fields, while
 * initFrom reads both. The static methods apply the conversion across arrays.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brReworkLimitDataByProductGroup_struct;

public class ReworkLimitDataByProductGroupDTO extends AbstractDTO 
{
    public ObjectIdentifierDTO productGroup = null;
    /**
     * Integer.MIN_VALUE is the unset marker. setLimit(Integer.MIN_VALUE) therefore has the same
     * effect as clearLimit, and copyTo then skips the limit.
     */
    public int limit = Integer.MIN_VALUE;

    public ReworkLimitDataByProductGroupDTO()
    {
        super();
    }

    public ReworkLimitDataByProductGroupDTO(brReworkLimitDataByProductGroup_struct struct)
    {
        super();
        initFrom(struct);
    }

    public ObjectIdentifierDTO getProductGroup()
    {
        return productGroup;
    }

    public boolean hasProductGroup()
    {
        if ( productGroup != null )
            return true;
        else
            return false;
    }

    public void clearProductGroup()
    {
        productGroup = null;
    }

    public void setProductGroup(ObjectIdentifierDTO productGroup)
    {
        this.productGroup = productGroup;
    }

    /**
     * Returns the raw int, including Integer.MIN_VALUE when unset. Use hasLimit to tell an unset
     * limit from a real value.
     */
    public int getLimit()
    {
        return limit;
    }

    public boolean hasLimit()
    {
        if ( limit != Integer.MIN_VALUE )
            return true;
        else
            return false;
    }

    public void clearLimit()
    {
        limit = Integer.MIN_VALUE;
    }

    public void setLimit(int limit)
    {
        this.limit = limit;
    }

    /**
     * Unset fields leave the struct's current values untouched. The product group is converted
     * through its own createStruct.
     */
    public void copyTo(brReworkLimitDataByProductGroup_struct struct)
    {
        if ( hasProductGroup() )
            struct.productGroup = getProductGroup().createStruct();
        if ( hasLimit() )
            struct.limit = getLimit();
    }

    /**
     * Always wraps struct.productGroup in a new ObjectIdentifierDTO, so hasProductGroup is true
     * after any non-null struct, even one whose product group is null. A struct limit of
     * Integer.MIN_VALUE arrives as unset.
     */
    public void initFrom(brReworkLimitDataByProductGroup_struct struct)
    {
        if ( struct == null ) return;
        setProductGroup(new ObjectIdentifierDTO(struct.productGroup));
        setLimit(struct.limit);
    }

    public brReworkLimitDataByProductGroup_struct createStruct()
    {
        brReworkLimitDataByProductGroup_struct struct = new brReworkLimitDataByProductGroup_struct();
        copyTo(struct);
        return struct;
    }

    /**
     * Needs a non-null array with no null entries. The result matches its length and order.
     */
    public static brReworkLimitDataByProductGroup_struct[] createStructArray(ReworkLimitDataByProductGroupDTO[] dataArray)
    {
        brReworkLimitDataByProductGroup_struct[] array = new brReworkLimitDataByProductGroup_struct[dataArray.length];
        for (int i=0; i<dataArray.length; i++)
        {
            array[i] = dataArray[i].createStruct();
        }
        return array;
    }
    
    /**
     * Null input gives null. A null element becomes a DTO with both fields unset.
     */
    public static ReworkLimitDataByProductGroupDTO[] createArray(brReworkLimitDataByProductGroup_struct[] array)
    {
        if ( array == null )
            return null;
        
        ReworkLimitDataByProductGroupDTO[] dataArray = new ReworkLimitDataByProductGroupDTO[array.length];
        for (int i=0; i<dataArray.length; i++)
        {
            dataArray[i] = new ReworkLimitDataByProductGroupDTO(array[i]);
        }
        return dataArray;
    }
}
