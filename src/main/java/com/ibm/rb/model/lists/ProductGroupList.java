/*
 * Typed list of ProductGroup objects. checkType accepts only ProductGroup, the model constructor
 * passes ProductGroup.CLASS_TYPE to RBObjectList, and add, count and get work on the inherited
 * list, casting elements on read.
 */
package com.ibm.rb.model.lists;

import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;

public class ProductGroupList extends RBObjectList
{
    public ProductGroupList(RouteBuildModel rbModel)
    {
        super(rbModel, ProductGroup.CLASS_TYPE);
    }
    
    public ProductGroupList()
    {
        super();
    }
    
    @Override
    protected boolean checkType(RBObject rbo)
    {
        return (rbo instanceof ProductGroup);
    }

    public void addProductGroup(ProductGroup productGroup)
    {
        list.add(productGroup);
    }

    public int getProductGroupCount()
    {
        return list.size();
    }

    public ProductGroup getProductGroup(int index)
    {
        return (ProductGroup) list.get(index);
    }

}
