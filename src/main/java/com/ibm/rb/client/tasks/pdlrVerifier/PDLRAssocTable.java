/*
 * Shows association rows with an object context menu and draws every column with one shared
 * status-coloring renderer. The three selection helpers all filter the selected rows to those with
 * status "NotUsed". They then return the distinct process definitions of those rows, the rows
 * themselves, or their product associaters as an array.
 */
package com.ibm.rb.client.tasks.pdlrVerifier;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.model.IProductAssociater;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.table.TableCellRenderer;

public class PDLRAssocTable extends TablePanel
{
	/**
	 * Created on the first renderer request and then reused for every column.
	 */
	private PDAssocTableCellRendeder rbCellRenderer = null;
	
	public PDLRAssocTable(AspectList al)
	{
		super(al);
		installMenuHandler(new RBObjectMenuHandler(true,true,false));
	}
	
	protected TableCellRenderer createCellRenderer(AspectDescription aspect)
	{
		return getRBTableCellRenderer();
	}
	
	private PDAssocTableCellRendeder getRBTableCellRenderer()
	{
		if (rbCellRenderer == null)
		{
			rbCellRenderer = new PDAssocTableCellRendeder(false);
		}
		return rbCellRenderer;
	}
	
	public PDRelationTableData getRowData(int row)
	{
		return (PDRelationTableData) getRowAt(row);
	}

	/**
	 * A process definition selected on several NotUsed rows appears once, because
	 * addDistinctRBObject is used. Each selection is cast to PDLRAssocTableData, so the table must
	 * hold only such rows.
	 */
	public RBObjectList getSelectedNotUsedPDList()
	{
		RBObjectList pdList = new RBObjectList(RBSystem.getRBModel());;
		List selRows = getSelections();
		Iterator iter = selRows.iterator();
		while (iter.hasNext())
   	 	{
   	 		PDLRAssocTableData atd = (PDLRAssocTableData) iter.next();
   	 		if ( atd.getStatus().equals("NotUsed") )
   	 		{
	   	 		pdList.addDistinctRBObject(atd.getProcessDefinition());
   	 		}
		}
		return pdList;
	}
	public RBObjectList getSelectedNotUsed()
	{
		RBObjectList rows = new RBObjectList(RBSystem.getRBModel());;
		List selRows = getSelections();
		Iterator iter = selRows.iterator();
		while (iter.hasNext())
   	 	{
   	 		PDLRAssocTableData atd = (PDLRAssocTableData) iter.next();
   	 		if ( atd.getStatus().equals("NotUsed") )
   	 		{
	   	 		// Unlike getSelectedNotUsedPDList, every matching row is kept, even when several
	   	 		// rows share a process definition.
	   	 		rows.addRBObject(atd);
   	 		}
		}
		return rows;
	}

	public IProductAssociater[] getSelectedNotUsedProdAssoc() throws SMException
	{
		ArrayList al = new ArrayList();
		List selRows = getSelections();
		Iterator iter = selRows.iterator();
		while (iter.hasNext())
   	 	{
   	 		PDLRAssocTableData atd = (PDLRAssocTableData) iter.next();
   	 		if ( atd.getStatus().equals("NotUsed") )
   	 		{
   	 			// A row without a logical recipe returns a null associater, and that null is still
   	 			// added, so the array may contain nulls.
   	 			al.add(atd.getProductAssociater());
   	 		}
		}
		// Passing an array of the exact size lets toArray fill it; a selection with no NotUsed
		// rows gives an empty array.
		return (IProductAssociater[]) al.toArray( new IProductAssociater[al.size()] );
	}
	
}
