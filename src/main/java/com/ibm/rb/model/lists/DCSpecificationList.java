/*
 * Typed list of DCSpecification objects. checkType accepts only that class and the model
 * constructor passes DCSpecification.CLASS_TYPE to RBObjectList. add, count and get read and write
 * the inherited list directly, and get casts each element back.
 */
package com.ibm.rb.model.lists;

import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;

public class DCSpecificationList extends RBObjectList
{
    public DCSpecificationList(RouteBuildModel rbModel)
    {
        super(rbModel, DCSpecification.CLASS_TYPE);
    }
    
    public DCSpecificationList()
    {
        super();
    }
    
    protected boolean checkType(RBObject rbo)
    {
        return (rbo instanceof DCSpecification);
    }

    public void addDCSpecification(DCSpecification dcSpecification)
    {
        list.add(dcSpecification);
    }

    public int getDCSpecificationCount()
    {
        return list.size();
    }

    public DCSpecification getDCSpecification(int index)
    {
        return (DCSpecification) list.get(index);
    }

}
