/*
 * Typed list of Equipment that adds lookup by object identifier and a comma-separated text of its
 * members. It has only the model constructor, which passes Equipment.CLASS_TYPE to RBObjectList.
 */
package com.ibm.rb.model.lists;

import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.siview.sm.objectIdentifier_struct;

public class EquipmentList extends RBObjectList
{
    public EquipmentList(RouteBuildModel rbModel)
    {
        super(rbModel, Equipment.CLASS_TYPE);
    }
    
    @Override
    protected boolean checkType(RBObject rbo)
    {
        return (rbo instanceof Equipment);
    }

    public void addEquipment(Equipment equip)
    {
        list.add(equip);
    }

    public int getEquipmentCount()
    {
        return list.size();
    }

    public Equipment getEquipment(int index)
    {
        return (Equipment) list.get(index);
    }

    /**
     * Returns the first Equipment in list order whose isOIEqual accepts the identifier. It returns
     * null when nothing matches or the list is empty.
     */
    public Equipment findEquipment(objectIdentifier_struct oisEquipment)
    {
        for (int i=0; i<getEquipmentCount(); i++)
        {
            Equipment t = getEquipment(i);
            if (t.isOIEqual(oisEquipment))
            {
                return t;
            }
        }

        return null;
    }

    /**
     * Joins each Equipment's toString with ", " placed only between entries. Three entries give
     * the form "a, b, c", and an empty list gives an empty string.
     */
    public String getEquipmentIDList()
    {
        StringBuffer toollist = new StringBuffer();
        for (int i = 0; i < getEquipmentCount(); i++)
        {
            if (i > 0)
            {
                toollist.append(", ");
            }
            toollist.append(getEquipment(i));
        }
        return toollist.toString();
    }


}
