/*
 * Pairs a product identifier with an integer limit and converts them to and from
 * brReworkLimitData_struct. The product is unset when null, and the limit is unset at
 * Integer.MIN_VALUE. copyTo and createStruct write only set fields, and initFrom reads both. The
 * static methods do the same for arrays.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brReworkLimitData_struct;

public class ReworkLimitDataDTO extends AbstractDTO 
{
    public ObjectIdentifierDTO product = null;
    /**
     * Integer.MIN_VALUE means unset, so a genuine limit of that value cannot be stored and would
     * be skipped by copyTo.
     */
    public int limit = Integer.MIN_VALUE;

    public ReworkLimitDataDTO()
    {
        super();
    }

    public ReworkLimitDataDTO(brReworkLimitData_struct struct)
    {
        super();
        initFrom(struct);
    }

    public ObjectIdentifierDTO getProduct()
    {
        return product;
    }

    public boolean hasProduct()
    {
        if ( product != null )
            return true;
        else
            return false;
    }

    public void clearProduct()
    {
        product = null;
    }

    public void setProduct(ObjectIdentifierDTO product)
    {
        this.product = product;
    }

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
     * Skips unset fields, leaving the struct's previous values. The product is converted through
     * its own createStruct.
     */
    public void copyTo(brReworkLimitData_struct struct)
    {
        if ( hasProduct() )
            struct.product = getProduct().createStruct();
        if ( hasLimit() )
            struct.limit = getLimit();
    }

    /**
     * Always creates a new ObjectIdentifierDTO for the product, so hasProduct is true after any
     * non-null struct, whatever struct.product holds.
     */
    public void initFrom(brReworkLimitData_struct struct)
    {
        if ( struct == null ) return;
        setProduct(new ObjectIdentifierDTO(struct.product));
        setLimit(struct.limit);
    }

    public brReworkLimitData_struct createStruct()
    {
        brReworkLimitData_struct struct = new brReworkLimitData_struct();
        copyTo(struct);
        return struct;
    }

    /**
     * Requires a non-null array with non-null entries. The result has the same length and order.
     */
    public static brReworkLimitData_struct[] createStructArray(ReworkLimitDataDTO[] dataArray)
    {
        brReworkLimitData_struct[] array = new brReworkLimitData_struct[dataArray.length];
        for (int i=0; i<dataArray.length; i++)
        {
            array[i] = dataArray[i].createStruct();
        }
        return array;
    }
    
    /**
     * Null gives null. A null element becomes a DTO with product and limit unset.
     */
    public static ReworkLimitDataDTO[] createArray(brReworkLimitData_struct[] array)
    {
        if ( array == null )
            return null;
        
        ReworkLimitDataDTO[] dataArray = new ReworkLimitDataDTO[array.length];
        for (int i=0; i<dataArray.length; i++)
        {
            dataArray[i] = new ReworkLimitDataDTO(array[i]);
        }
        return dataArray;
    }
}
