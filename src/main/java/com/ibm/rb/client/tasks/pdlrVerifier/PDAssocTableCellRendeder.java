/*
 * Chooses the text color of each cell in the association table from the status string of that
 * row's PDLRAssocTableData, and falls back to the base renderer's color for any other status or
 * row type.
 */
package com.ibm.rb.client.tasks.pdlrVerifier;

import com.ibm.rb.client.ui.table.RBTableCellRenderer;
import com.ibm.rb.tools.PanelTableModel;

import java.awt.Color;

import javax.swing.JTable;

public class PDAssocTableCellRendeder extends RBTableCellRenderer
{
	private static final Color INVALID_COLOR = new Color(0x00,0x96,0x00);
	private static final Color DEFAULT_MISSING_COLOR = new Color(0x3C,0x78,0xAA);
	
	public PDAssocTableCellRendeder(boolean b) {
		super(b);
	}
	
	/**
	 * Status matching is exact and case-sensitive. A row built without a PDLRStatus reports an
	 * empty status, which matches none of the four values and so keeps the default color.
	 */
	protected Color foregroundColorFor(JTable table, int row, int column)
    {
		PanelTableModel ptm = (PanelTableModel)table.getModel();
		Object obj = ptm.getRowAt(row);
		if ( obj instanceof PDLRAssocTableData )
		{
			if ( ((PDLRAssocTableData)obj).getStatus().equals("NotUsed") )
			{
				return Color.RED;
			}
			else if ( ((PDLRAssocTableData)obj).getStatus().equals("Missing") )
			{
				return Color.BLUE;
			}
			else if ( ((PDLRAssocTableData)obj).getStatus().equals("Invalid") )
			{
				return INVALID_COLOR;
			}
			else if ( ((PDLRAssocTableData)obj).getStatus().equals("Default Missing") )
			{
				return DEFAULT_MISSING_COLOR;
			}
		}
		return super.foregroundColorFor(table, row, column);
    }
}
