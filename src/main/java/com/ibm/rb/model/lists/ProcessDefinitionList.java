/*
 * Typed list of ProcessDefinition objects. checkType accepts only ProcessDefinition, and the model
 * constructor hands ProcessDefinition.CLASS_TYPE to RBObjectList. add, count and get operate
 * directly on the inherited list, with get casting each element back.
 */
package com.ibm.rb.model.lists;

import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;

public class ProcessDefinitionList extends RBObjectList
{
    public ProcessDefinitionList()
    {
        super();
    }
    
    public ProcessDefinitionList(RouteBuildModel rbModel)
    {
        super(rbModel, ProcessDefinition.CLASS_TYPE);
    }

    @Override
    protected boolean checkType(RBObject rbo)
    {
        return (rbo instanceof ProcessDefinition);
    }

    public void addProcessDefinition(ProcessDefinition pd)
    {
        list.add(pd);
    }

    public int getProcessDefinitionCount()
    {
        return list.size();
    }

    public ProcessDefinition getProcessDefinition(int index)
    {
        return (ProcessDefinition)list.get(index);
    }

}
