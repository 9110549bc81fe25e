/*
 * Adds two menu items that search a TablePanel for a row whose value for one aspect matches text
 * the user enters. Find prompts for the text and stores it. Find next reuses the stored text and
 * does nothing while none is stored, including after a cancelled Find. Both search forward from
 * the row after the current selection, then select and scroll to the first match without wrapping
 * around.
 */
package com.ibm.rb.tools;

import com.ibm.rb.util.AspectDescription;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class TableColumnCommandFind
{
	
	// ===============================================
	// ===
	// === INSTANCE VARIABLES
	// ===
	// ===============================================

	// Value from the last find operation
	private String currentValue;	
	
	// ===============================================
	// ===
	// === PUBLIC METHODS
	// ===
	// ===============================================

	public void addMenuItem(JMenu menu, final TablePanel table, int columnIndex, final AspectDescription aspect)
	{
		JMenuItem mi;
		
		mi = new JMenuItem("Find " + aspect.getLabel());
		mi.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				executeFind(table, aspect);
			}
		});
		menu.add(mi);

		mi = new JMenuItem("Find next");
		mi.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent e)
			{
				executeFindNext(table, aspect);
			}
		});
		menu.add(mi);
	}
	
	// ===============================================
	// ===
	// === PRIVATE METHODS
	// ===
	// ===============================================

	private void executeFind(TablePanel table, AspectDescription aspect)
	{
		this.currentValue = promptForFindValue(table, aspect);		
		// Dialog was cancelled
		if (this.currentValue == null)
			return;
		int row = table.getSelectedRow();
		// Starting after the selected row lets a repeated search move past the current match; e.g.
		// with row 4 selected the search starts at row 5, and with no selection at row 0.
		int start = (row < 0) ? 0 : row + 1;
		find(table, aspect, this.currentValue, start);		
	}

	private void executeFindNext(TablePanel table, AspectDescription aspect)
	{
		if (this.currentValue == null)
			return;
		int row = table.getSelectedRow();
		int start = (row < 0) ? 0 : row + 1;			
		find(table, aspect, this.currentValue, start);
	}

	private void find(TablePanel table, AspectDescription aspect, String value, int start)
	{
		PanelTableModel model = table.getTableModel();		
		for (int i=start; i<model.getRowCount(); i++)
		{
			if (match(model.getRowAt(i), aspect, value))
			{
				table.setSelectedIndex(i);
				table.showRow(i);
				// Stops at the first match; if no row from start onward matches, the selection is
				// left unchanged.
				break;
			}
		}		
	}

	private boolean match(Object rowObject, AspectDescription aspect, String value)
	{
		Object o = aspect.getValueFrom(rowObject);
		if (o instanceof String)
			return ((String) o).equals(value);
		else if (o instanceof Number ||
		         o instanceof Boolean ||
		         o instanceof Date)
		{
			// Numbers, booleans and dates are compared as values by parsing the entered text with
			// the aspect's converter; if parsing gives null, the formatted-text comparison below
			// decides.
			Object valueObject = aspect.getTypeConverter().parse(value);
			if (valueObject != null)
			{
				return valueObject.equals(o);
			}
		}	

		// Final default compaison is string based
		String s = aspect.getFormattedValueFrom(rowObject);
		return value.equals(s);
	}	
	
	private String promptForFindValue(TablePanel tablePanel, AspectDescription aspect)
	{
		return JOptionPane.showInputDialog(tablePanel, "Enter " + aspect.getLabel(), "Find", JOptionPane.PLAIN_MESSAGE);
	}
	
}
