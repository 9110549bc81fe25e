/*
 * Pairs a technology identifier with an integer limit and converts them to and from
 * brReworkLimitDataByTechnology_struct. A null technology and a limit of Integer.MIN_VALUE both
 * mean unset. Only set fields are written by copyTo and createStruct, while initFrom reads both
 * struct fields. The static methods carry the same conversion across arrays.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brReworkLimitDataByTechnology_struct;

public class ReworkLimitDataByTechnologyDTO extends AbstractDTO 
{
    public ObjectIdentifierDTO technology = null;
    /**
     * Integer.MIN_VALUE doubles as the unset marker, so storing it through setLimit is
     * indistinguishable from clearLimit.
     */
    public int limit = Integer.MIN_VALUE;

    public ReworkLimitDataByTechnologyDTO()
    {
        super();
    }

    public ReworkLimitDataByTechnologyDTO(brReworkLimitDataByTechnology_struct struct)
    {
        super();
        initFrom(struct);
    }

    public ObjectIdentifierDTO getTechnology()
    {
        return technology;
    }

    public boolean hasTechnology()
    {
        if ( technology != null )
            return true;
        else
            return false;
    }

    public void clearTechnology()
    {
        technology = null;
    }

    public void setTechnology(ObjectIdentifierDTO technology)
    {
        this.technology = technology;
    }

    /**
     * Gives back Integer.MIN_VALUE when unset, so check hasLimit before treating the result as a
     * real limit.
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
     * Fields that are unset are skipped, keeping whatever the struct held. The technology is
     * converted by its own createStruct.
     */
    public void copyTo(brReworkLimitDataByTechnology_struct struct)
    {
        if ( hasTechnology() )
            struct.technology = getTechnology().createStruct();
        if ( hasLimit() )
            struct.limit = getLimit();
    }

    /**
     * The technology always becomes a new non-null ObjectIdentifierDTO, even when
     * struct.technology is null, so hasTechnology is true afterwards. A null struct returns
     * without changes.
     */
    public void initFrom(brReworkLimitDataByTechnology_struct struct)
    {
        if ( struct == null ) return;
        setTechnology(new ObjectIdentifierDTO(struct.technology));
        setLimit(struct.limit);
    }

    public brReworkLimitDataByTechnology_struct createStruct()
    {
        brReworkLimitDataByTechnology_struct struct = new brReworkLimitDataByTechnology_struct();
        copyTo(struct);
        return struct;
    }

    /**
     * Expects a non-null array whose entries are all non-null. Output order and length follow the
     * input.
     */
    public static brReworkLimitDataByTechnology_struct[] createStructArray(ReworkLimitDataByTechnologyDTO[] dataArray)
    {
        brReworkLimitDataByTechnology_struct[] array = new brReworkLimitDataByTechnology_struct[dataArray.length];
        for (int i=0; i<dataArray.length; i++)
        {
            array[i] = dataArray[i].createStruct();
        }
        return array;
    }
    
    /**
     * Null input returns null. A null element produces a DTO with both fields unset.
     */
    public static ReworkLimitDataByTechnologyDTO[] createArray(brReworkLimitDataByTechnology_struct[] array)
    {
        if ( array == null )
            return null;
        
        ReworkLimitDataByTechnologyDTO[] dataArray = new ReworkLimitDataByTechnologyDTO[array.length];
        for (int i=0; i<dataArray.length; i++)
        {
            dataArray[i] = new ReworkLimitDataByTechnologyDTO(array[i]);
        }
        return dataArray;
    }
}
