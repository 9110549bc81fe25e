/*
 * Keeps AbstractModProcessDefinition objects in the list inherited from RBObjectList. checkType
 * accepts only that class, and the add, count and indexed get methods read and write the inherited
 * list field directly.
 */
package com.ibm.rb.model.lists;

import com.ibm.rb.model.AbstractModProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;

public class AbstractModProcessDefinitionList extends RBObjectList
{
    public AbstractModProcessDefinitionList(RouteBuildModel rbModel)
    {
        super(rbModel);
    }

    public AbstractModProcessDefinitionList()
    {
        super();
    }

    @Override
    protected boolean checkType(RBObject rbo)
    {
        return (rbo instanceof AbstractModProcessDefinition);
    }


    public void addAbstractModProcessDefinition(AbstractModProcessDefinition absModPD)
    {
        list.add(absModPD);
    }

    public int getAbstractModProcessDefinitionCount()
    {
        return list.size();
    }

    public AbstractModProcessDefinition getAbstractModProcessDefinition(int index)
    {
        // The cast throws ClassCastException if an element of another type was placed in the
        // shared list.
        return (AbstractModProcessDefinition) list.get(index);
    }
}
