/*
 * Typed list of Module objects. checkType accepts only Module, the model constructor passes
 * Module.CLASS_TYPE to RBObjectList, and add, count and get use the inherited list field directly.
 */
package com.ibm.rb.model.lists;

import com.ibm.rb.model.Module;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;

public class ModuleList extends RBObjectList
{
    public ModuleList(RouteBuildModel rbModel)
    {
        super(rbModel, Module.CLASS_TYPE);
    }
    
    public ModuleList()
    {
        super();
    }
    
    @Override
    protected boolean checkType(RBObject rbo)
    {
        return (rbo instanceof Module);
    }

    public void addModule(Module module)
    {
        list.add(module);
    }

    public int getModuleCount()
    {
        return list.size();
    }

    public Module getModule(int index)
    {
        return (Module) list.get(index);
    }
}
