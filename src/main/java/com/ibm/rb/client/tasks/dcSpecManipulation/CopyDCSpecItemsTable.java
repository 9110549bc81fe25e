package com.ibm.rb.client.tasks.dcSpecManipulation;

import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;

import javax.swing.table.TableCellRenderer;

/**
 * A table for displaying dc spec item data.
 * 
 */
public class CopyDCSpecItemsTable extends DCSpecItemsTable {
	/**
	 * Constructor.
	 * 
	 * @param al The columns in the table.
	 * @param editable True if editable.
	 */
	public CopyDCSpecItemsTable(final AspectList al, final boolean editable, final boolean showOriginal) {
		super(al, editable, showOriginal);
	}
	
	/**
	 * The SpecID column gets a null renderer. Every other column gets its own new
	 * DCSpecItemsTableCellRenderer.
	 */
	protected TableCellRenderer createCellRenderer(final AspectDescription aspect) {
		if (aspect.getName().equals("SpecID")) {
			return null;
		}
		
		return new DCSpecItemsTableCellRenderer();
	}
}
