/*
 * Holds the relation rows (PDRelationTableData) and checks a process definition against an
 * associater. It can report whether any row matches and whether every matching row's technology
 * agrees with the definition. It can also drop every row of a given definition. The associater's
 * type selects which object of each row to compare: the row's product, product group or
 * technology.
 */
package com.ibm.rb.client.tasks.pdlrVerifier;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.IProductAssociater;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.Technology;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.siview.sm.SMException;

import java.util.Iterator;

public class RelationDataList extends RBObjectList
{
	public RelationDataList()
	{
		super(RBSystem.getRBModel());
	}
	
	public PDRelationTableData getData(int row)
	{
		return (PDRelationTableData) getRBObject(row);
	}
	
	/**
	 * A row matches when its object at the associater's level equals aobj and its process
	 * definition equals pd. Calling the row getters can resolve objects and add tree nodes as a
	 * side effect. An associater that is not an SMObject, or whose type is none of the three,
	 * never matches.
	 */
	public boolean isFound(ProcessDefinition pd, IProductAssociater aobj) throws SMException
	{
		if ( aobj instanceof SMObject )
		{
			SMObject smObj = null;
			for (int i=0; i < getRBObjectCount(); i++)
			{
				smObj = null;
				if ( aobj.getAssociaterType() == IProductAssociater.TYPE_PRODUCT )
				{
					smObj = getData(i).getProduct();
				}
				else if ( aobj.getAssociaterType() == IProductAssociater.TYPE_PRODUCT_GROUP )
				{
					smObj = getData(i).getProductGroup();
				}
				else if ( aobj.getAssociaterType() == IProductAssociater.TYPE_TECHNOLOGY )
				{
					smObj = getData(i).getTechnology();
				}
			
				if ((smObj != null) && (pd.equals(getData(i).getProcessDefinition()) && 
				   smObj.equals(aobj)) )
				{
					return true;
				}
			}
			return false;
		}
		return false;
	}
	
	/**
	 * Returns true when there is nothing to check: no row matches, or aobj is not an SMObject.
	 * Matching rows without a technology are skipped. Example: if pd's fourth character from the
	 * end is 'X' and a matching row's technology ID starts with 'Y', the result is false.
	 */
	public boolean forMatchingIs4thCharSameAs1st( ProcessDefinition pd, IProductAssociater aobj )
		throws SMException
	{
		 // For every matching relation, the PD's 4th character from the end must
		 // equal the first character of the related technology's ID.
		if ( aobj instanceof SMObject )
		{
			SMObject smObj = null;
			for (int i=0; i < getRBObjectCount(); i++)
			{
				smObj = null;
				if ( aobj.getAssociaterType() == IProductAssociater.TYPE_PRODUCT )
				{
					smObj = getData(i).getProduct();
				}
				else if ( aobj.getAssociaterType() == IProductAssociater.TYPE_PRODUCT_GROUP )
				{
					smObj = getData(i).getProductGroup();
				}
				else if ( aobj.getAssociaterType() == IProductAssociater.TYPE_TECHNOLOGY )
				{
					smObj = getData(i).getTechnology();
				}
			
				if ((smObj != null) && (pd.equals(getData(i).getProcessDefinition()) && 
				   smObj.equals(aobj)) )
				{
					Technology tech = getData(i).getTechnology();
					if ((tech != null) && (pd.get4thFromLastChar() != tech.getID().charAt(0)))
					{
						return false;
					}
				}
			}
			return true;
		}
		return true;
		
	}
	/**
	 * Removes every row whose process definition equals pd; a list with no such rows is left
	 * unchanged.
	 */
	public void removeMatching(ProcessDefinition pd)
	{
		Iterator iter = asList().iterator();
		PDRelationTableData data = null;
		while (iter != null && iter.hasNext())
		{
			data = (PDRelationTableData) iter.next();
			if (data.getProcessDefinition().equals(pd)) 
			{
				remove(data);
			}
		}	
	}
}
