/*
 * Renders cell text in a read-only, word-wrapping text area and grows each table row to fit the
 * tallest wrapped cell in it. For each non-null value it measures the wrapped height at the
 * column's current width and records it on the row object through CellHeight. It then sets the row
 * height to the maximum that object reports. The table model must be a PanelTableModel whose row
 * objects implement CellHeight, or the casts fail.
 */
package com.ibm.rb.client.ui.table;

import com.ibm.rb.tools.PanelTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseEvent;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellRenderer;

/**
	* Table cell renderer for <code>JTextArea</code>
	*/
public class TextAreaTableCellRenderer
	extends JTextArea
	implements TableCellRenderer
{
	protected static Border noFocusBorder;
	protected static Border focusBorder;
	protected static JLabel emptyCell;

  
	/**
	 * Implemented by row objects: it keeps the latest preferred height for each column and reports
	 * the largest, so one tall cell sets the height of the whole row.
	 */
	public interface CellHeight {
	  void setPreferredCellHeight( int column, int height );
	  int getMaximumCellHeight();
	}
	
	public TextAreaTableCellRenderer() {
		super();
		noFocusBorder = new EmptyBorder(1,1,1,1);
		focusBorder = UIManager.getBorder("Table.focusCellHighlightBorder");
		emptyCell = new JLabel();

		setEditable( false );
		setLineWrap( true );
		setWrapStyleWord( true );
		setBorder( noFocusBorder );
	}

	
  protected Color getBackgroundColorFor(JTable table, boolean isSelected, int row,int column) { return isSelected ? table.getSelectionBackground() : table.getBackground(); }
  protected Color getForegroundColorFor(JTable table, boolean isSelected, int row,int column) { return isSelected ? table.getSelectionForeground() : table.getForeground(); }
	protected Font getFontFor( JTable table, int row, int column ) { return table.getFont(); }
	
	public Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column
	) {
		int cellHeight;
		// A null value clears the text and sets only background and border; no height is recorded
		// and the row height is left as it is.
		if ( value == null ) {
			setBackground( getBackgroundColorFor(table, isSelected,row,column ) );
			setBorder(hasFocus ? focusBorder : noFocusBorder);
			setText("");
			return this;
		}

		// String values are shown as they are; other values by their string form.
		if ( value instanceof String ) {
			setText(( String )value );
		} else {
			setText( value.toString() );
		}
		setBackground( getBackgroundColorFor( table, isSelected, row, column ) );
		setForeground( getForegroundColorFor( table, isSelected,row, column ) );
		setFont(getFontFor(table,row,column));
		setBorder( hasFocus ? focusBorder : noFocusBorder );


		int width = table.getColumnModel().getColumn( column ).getWidth();
		// Sizing to the column width makes line wrapping match the cell, so getPreferredSize then
		// reports the wrapped height; a wider column gives fewer lines and a smaller height.
		setSize( width, 2000);

		cellHeight = getPreferredSize().height;
						
		PanelTableModel ptm = (PanelTableModel)table.getModel();
		CellHeight rowData = (CellHeight)ptm.getRowAt(row);
		rowData.setPreferredCellHeight(column, cellHeight);

		// Setting the row height only when it differs avoids a resize and repaint on every render
		// of a row that already fits.
		if (table.getRowHeight(row) != rowData.getMaximumCellHeight()) {
		  table.setRowHeight(row, rowData.getMaximumCellHeight());
		}

		
		return this;
	}

	
	
	/**
	 * Returning null means no tooltip is shown for these cells.
	 */
	public String getToolTipText( MouseEvent event ) {
		return null;
	}
}
