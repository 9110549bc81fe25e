package com.ibm.rb.client.tasks.orphanObjMaint;

import com.ibm.rb.client.RBIcon;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.tools.PanelTableModel;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.Component;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import javax.swing.Icon;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Orphaned Object Maintenance Table Cell Renderer object which is used when building the Orphaned Objects tab around rows and columns.  This version has been
 * overriden to manage cell colors.
 */
public class OOMTableCellRenderer extends DefaultTableCellRenderer {
	
	/**
	 * One renderer instance paints every cell, so these colours are reset from the table on each
	 * call. Otherwise a red or blue from an earlier row would carry over.
	 */
	private Color selectedBackgroundColor;
	private Color backgroundColor;
	private Color foregroundColor;
	
	/**
	 * The rows whose failure was shown, shared by the renderers of all columns, so each is shown
	 * once and not again on every repaint. Weak, so the rows of earlier searches are not kept.
	 */
	private static final Set<Object> reportedRows = Collections.newSetFromMap(new WeakHashMap<Object, Boolean>());
	
	@Override	
	protected void setValue(Object value) {
    	// A null value renders as empty text instead of "null".
    	setText((value == null) ? "" : value.toString());
    }
	
	public Component getTableCellRendererComponent(
			JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
		
		selectedBackgroundColor = table.getSelectionBackground();
		backgroundColor = table.getBackground();
		foregroundColor = table.getForeground();
		
		Object obj = ((PanelTableModel)table.getModel()).getRowAt(row);
		
		// Failed actions are shown in red
		if(obj instanceof DeletedObjectsTableRow)
			{  			
				DeletedObjectsTableRow row2delete = (DeletedObjectsTableRow) obj;
					if(row2delete.getActionResult().isFailed()){
						foregroundColor = Color.RED;
					}	
			}
		
		else if(obj instanceof OrphanedObjectsTableRow)
		{  
			try {
				OrphanedObjectsTableRow ootr = (OrphanedObjectsTableRow) obj;
				// Blue also covers an object with no last-action date, because the range check
				// returns false then.
				if(ootr.isLastActionWithinSearchRange() == false){
					foregroundColor = Color.BLUE;
				}
			} catch (Exception e) {
				// Any failure, such as an unparsable last-action date, turns the row red. The
				// modal dialog is raised from painting, once for each such row.
				foregroundColor = Color.RED;
		
				if (reportedRows.add(obj))
		    	JOptionPane.showMessageDialog(
		    			this, 
		    			"An error occurred in the OOMTableCellRenderer.\r\n" +
		    			"Message: " + e.toString(),
		    			"* * * *  E R R O R  * * * *",
		    			JOptionPane.ERROR_MESSAGE
		    		);
			}
		}
		
		// The foreground is the same in both branches; only the background depends on selection.
		if (isSelected) {
			super.setForeground(foregroundColor);
			super.setBackground(selectedBackgroundColor);
		} else {
			super.setForeground(foregroundColor);
			super.setBackground(backgroundColor);
		}		
		
		setFont(table.getFont());

		if (hasFocus) {
			setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
			// Focus colours override the red or blue only for editable cells.
			if (table.isCellEditable(row, column)) {
				super.setForeground(UIManager.
						getColor("Table.focusCellForeground"));
				super.setBackground(UIManager.
						getColor("Table.focusCellBackground"));
			}
		} else {
			setBorder(noFocusBorder);
		}

		if (value instanceof RBObject) {		    
		    RBObject rbo = (RBObject)value;		    
		    Icon ic = null;
		    try {
				ic = RBIcon.returnProperSMIcon(rbo);
			} catch (SMException e) {}
			setIcon(ic);		    
		    setValue(textFor(rbo));
		}
		else {
			setIcon(null);
			setValue(value);
		}
		
		setVerticalAlignment(SwingConstants.TOP);
		
		return this;
	}
	
	/**
	 * Override point for the text shown beside the icon; defaults to the identifier.
	 */
	protected String textFor(RBObject rbo) {
		return rbo.getIdentifier();
	}	
}
