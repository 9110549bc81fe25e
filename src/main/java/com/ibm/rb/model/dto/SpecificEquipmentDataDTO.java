/*
 * Associates a product identifier with an array of equipment identifiers and converts them to and
 * from brSpecificEquipmentData_struct. Both fields are unset when null. copyTo and createStruct
 * write only set fields, while initFrom reads both, passing the equipment array through
 * ObjectIdentifierDTO's array converters. The static methods repeat the conversion over arrays.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brSpecificEquipmentData_struct;

public class SpecificEquipmentDataDTO extends AbstractDTO 
{
    public ObjectIdentifierDTO product = null;
    public ObjectIdentifierDTO[] equipments = null;

    public SpecificEquipmentDataDTO()
    {
        super();
    }

    public SpecificEquipmentDataDTO(brSpecificEquipmentData_struct struct)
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

    public ObjectIdentifierDTO[] getEquipments()
    {
        return equipments;
    }

    public boolean hasEquipments()
    {
        if ( equipments != null )
            return true;
        else
            return false;
    }

    public void clearEquipments()
    {
        equipments = null;
    }

    /**
     * Keeps the caller's array reference rather than copying it, so later changes to that array
     * show here.
     */
    public void setEquipments(ObjectIdentifierDTO[] equipments)
    {
        this.equipments = equipments;
    }

    /**
     * Unset fields leave the struct's current values. The product goes through its own
     * createStruct and the equipment array through ObjectIdentifierDTO.createStructArray.
     */
    public void copyTo(brSpecificEquipmentData_struct struct)
    {
        if ( hasProduct() )
            struct.product = getProduct().createStruct();
        if ( hasEquipments() )
            struct.equipments = ObjectIdentifierDTO.createStructArray(getEquipments());
    }

    /**
     * The product always becomes a new non-null ObjectIdentifierDTO, even for a null
     * struct.product, so hasProduct is true after any non-null struct. A null struct returns
     * without changes.
     */
    public void initFrom(brSpecificEquipmentData_struct struct)
    {
        if ( struct == null ) return;
        setProduct(new ObjectIdentifierDTO(struct.product));
        setEquipments(ObjectIdentifierDTO.createArray(struct.equipments));
    }

    public brSpecificEquipmentData_struct createStruct()
    {
        brSpecificEquipmentData_struct struct = new brSpecificEquipmentData_struct();
        copyTo(struct);
        return struct;
    }

    /**
     * Needs a non-null array with no null entries. The output keeps the input's length and order.
     */
    public static brSpecificEquipmentData_struct[] createStructArray(SpecificEquipmentDataDTO[] dataArray)
    {
        brSpecificEquipmentData_struct[] array = new brSpecificEquipmentData_struct[dataArray.length];
        for (int i=0; i<dataArray.length; i++)
        {
            array[i] = dataArray[i].createStruct();
        }
        return array;
    }
    
    /**
     * Null input gives null. A null element yields a DTO with product and equipments unset.
     */
    public static SpecificEquipmentDataDTO[] createArray(brSpecificEquipmentData_struct[] array)
    {
        if ( array == null )
            return null;
        
        SpecificEquipmentDataDTO[] dataArray = new SpecificEquipmentDataDTO[array.length];
        for (int i=0; i<dataArray.length; i++)
        {
            dataArray[i] = new SpecificEquipmentDataDTO(array[i]);
        }
        return dataArray;
    }
}
