package com.ibm.rb.client.tasks.dcSpecManipulation;

import com.ibm.rb.tools.PanelTableModel;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Colours the cells of editable tables by checkout, updateability, change and column-selection
 * state.
 */
public class DCSpecItemsTableCellRenderer extends DefaultTableCellRenderer
{
	public Component getTableCellRendererComponent(
		JTable table,
		Object value,
		boolean isSelected,
		boolean hasFocus,
		int row,
		int column) 
	{ 
		// DefaultTableCellRenderer reuses one component and keeps colours passed to setBackground,
		// so the stored colours are cleared first to avoid carrying them over to the next cell.
		setBackground( null );
		setForeground( null );
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		PanelTableModel ptm = ((PanelTableModel)table.getModel());
		// Read-only tables keep the default colours.
		if( !ptm.isEditable() )
		{
		  return c;
		}
		Object obj = ptm.getRowAt(row);
    if( obj instanceof DCSpecItemsTableRow )
    {
      DCSpecItemsTableRow tableRow = (DCSpecItemsTableRow)(obj);
      boolean isCheckedOut=false;
      
      // If the checkout state cannot be read, the row is treated as not checked out and drawn
      // gray.
      try{isCheckedOut = tableRow.isCheckedOut();}catch(SMException e){}
      
      try
      {
        //If the cell is updateable and the object is checked out
        if( isCheckedOut && tableRow.isCellUpdateable( column ) )
        {
          //Determine the color of the cell based on the column selection and cell contents
          if( tableRow.isColumnSelected( column ) && tableRow.isCellDataUpdated( column ) )
          {
            // A changed cell in the selected column uses the selection background with red text,
            // so it is still distinguishable from unchanged cells.
            c.setBackground( table.getSelectionBackground() );
            c.setForeground( Color.RED );
          }
          else if( tableRow.isCellDataUpdated( column ) )
          {
            c.setBackground( Color.YELLOW );
            c.setForeground( table.getForeground() );
          }
          else if( tableRow.isColumnSelected( column ) )
          {
            c.setBackground( table.getSelectionBackground() );
            c.setForeground( table.getForeground() );
          }
          else
          {
            c.setBackground( table.getBackground() );
            c.setForeground( table.getForeground() );
          }
        }
        else
        {
          //If the cell is not updateable color the cell gray
          c.setBackground( Color.LIGHT_GRAY );
          c.setForeground( table.getForeground() );
        }
      }
      catch( SMException sme )
      {
        //Fall back to the default table colors
        c.setBackground( table.getBackground() );
        c.setForeground(table.getForeground() );
      }
    }
    else if( obj instanceof DCSpecItemAttributesRow)
    {
      DCSpecItemAttributesRow tableRow = (DCSpecItemAttributesRow)(obj);
      if( !tableRow.isCellUpdateable( column ) )
      {
        c.setBackground( Color.LIGHT_GRAY );
        c.setForeground( table.getForeground() );
      }
      else if( tableRow.isCellDataUpdated( column ) )
      {
        c.setBackground( Color.YELLOW );
        c.setForeground( table.getForeground() );
      }
      else
      {
        c.setBackground( table.getBackground() );
        c.setForeground( table.getForeground() );
      }
      
    }
											
		return c; 
	}
	
}
