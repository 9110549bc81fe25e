/*
 * Holds one report row: a modified process definition paired with the identifier of an item
 * removed from it. The getters for the process definition columns all delegate to that definition.
 * getAspectList describes the columns once for every instance.
 */
package com.ibm.rb.client.tasks.removeBranches;

import com.ibm.rb.model.AbstractModProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.util.AspectList;

public class RemovedObject extends RBObject 
{
	
    AbstractModProcessDefinition modPD;
	String removedObjId;

	private static AspectList aspectList = null;

	/**
	 * Builds the column list on first use and then returns the same static instance. Each aspect
	 * name matches a getter below with "get" prefixed, for example MainPDId and getMainPDId.
	 * Adding a column therefore needs both a getter and an entry here.
	 */
	public static AspectList getAspectList()
	{
		if(aspectList == null)
		{
			aspectList = new AspectList();
			Class c = RemovedObject.class;
			aspectList.addStringAspect(c, "MainPDId", "Main PD ID", 15, false);
			aspectList.addStringAspect(c, "ModOperNumber", "Full Oper Num", 10, false);
			aspectList.addStringAspect(c, "ModuleIdentifier", "Module", 15, false);
			aspectList.addStringAspect(c, "OperationNumber", "Oper Num", 11, false);
			aspectList.addStringAspect(c, "ProcessDefinitionIdentifier", "Process Def", 15, false);
			aspectList.addStringAspect(c, "RemovedID", "Removed Item", 25, false);
		}
		return aspectList;
	}

	/**
	 * Neither argument is checked. A null modPD makes every delegating getter below throw when
	 * called.
	 */
	public RemovedObject(AbstractModProcessDefinition modPD, String removedObjId)
	{
        this.modPD = modPD;
		this.removedObjId = removedObjId;
	}
	public String getMainPDId()
	{
		return modPD.getMainProcessDefinitionIdentifier();
	}
	public String getModOperNumber()
	{
		return modPD.getModOperNumber();
	}
	public String getOperationNumber()
	{
		return modPD.getOperationNumber();
	}
	public String getModuleIdentifier()
	{
		return modPD.getModuleIdentifier();
	}
	public AbstractModProcessDefinition getMPDModProcessDefinition()
	{
		return modPD;
	}
	public String getProcessDefinitionIdentifier()
	{
        return modPD.getIdentifier();
	}
	public String getRemovedID()
	{
		return removedObjId;
	}
}
