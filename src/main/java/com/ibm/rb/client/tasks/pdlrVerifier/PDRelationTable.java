/*
 * Shows relation rows with an object context menu and renders every column with one plain
 * RBTableCellRenderer. That renderer is created on the first request and then reused, so no status
 * coloring applies in this table.
 */
package com.ibm.rb.client.tasks.pdlrVerifier;

import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.client.ui.table.RBTableCellRenderer;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;

import javax.swing.table.TableCellRenderer;

public class PDRelationTable extends TablePanel
{
	private RBTableCellRenderer rbCellRenderer = null;
	
	public PDRelationTable(AspectList al)
	{
		super(al);
		installMenuHandler(new RBObjectMenuHandler(true,true,false));
	}
	
	protected TableCellRenderer createCellRenderer(AspectDescription aspect)
	{
		return getRBTableCellRenderer();
	}
	
	private RBTableCellRenderer getRBTableCellRenderer()
	{
		if (rbCellRenderer == null)
		{
			rbCellRenderer = new RBTableCellRenderer(false);
		}
		return rbCellRenderer;
	}
}
