/*
 * Holds the association rows, each a PDLRAssocTableData, in a list bound to the shared RB model,
 * and can tell whether a given process definition and associated object pair already has a row.
 */
package com.ibm.rb.client.tasks.pdlrVerifier;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.siview.sm.SMException;

public class AssociationDataList extends RBObjectList
{
	public AssociationDataList()
	{
		super(RBSystem.getRBModel());
	}
	
	public PDLRAssocTableData getData(int row)
	{
		return (PDLRAssocTableData) getRBObject(row);
	}
	
	/**
	 * Scans the rows in order and returns true at the first row whose process definition and
	 * associated object both equal the arguments; an empty list gives false.
	 */
	public boolean isFound(ProcessDefinition pd, SMObject associatedObj) throws SMException
	{
		PDLRAssocTableData atd = null;
		for (int i=0; i < getRBObjectCount(); i++)
		{
			atd = getData(i);
			if (pd.equals(atd.getProcessDefinition()) && 
			   associatedObj.equals(atd.getAssociatedSMObject()) )
			{
				return true;
			}
		}
		return false;
	}
	
}
