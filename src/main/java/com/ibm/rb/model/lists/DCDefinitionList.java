/*
 * Typed list of DCDefinition objects on top of RBObjectList. The model constructor also passes
 * DCDefinition.CLASS_TYPE to the parent, and add, count and get all work on the inherited list
 * field, with get casting each element back.
 */
package com.ibm.rb.model.lists;

import com.ibm.rb.model.DCDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;

public class DCDefinitionList extends RBObjectList
{
    public DCDefinitionList(RouteBuildModel rbModel)
    {
        super(rbModel, DCDefinition.CLASS_TYPE);
    }

    public DCDefinitionList()
    {
        super();
    }

    @Override
    protected boolean checkType(RBObject rbo)
    {
        return (rbo instanceof DCDefinition);
    }


    public void addDCDefinition(DCDefinition dcDef)
    {
        list.add(dcDef);
    }

    public int getDCDefinitionCount()
    {
        return list.size();
    }

    public DCDefinition getDCDefinition(int index)
    {
        return (DCDefinition) list.get(index);
    }
}
