/*
 * Renders JTable cells as labels whose colours and font come from overridable hooks, falling back
 * to the table's own settings when a hook returns null. Each call to getTableCellRendererComponent
 * sets foreground, background and font, then applies the focus overrides, then sets text and icon.
 * It returns this same shared label, so every property is set again on each call rather than
 * carried over from the previous cell. RBObject values get an icon from RBIcon and their
 * identifier as text, and other values get their string form.
 */
package com.ibm.rb.client.ui.table;

import com.ibm.rb.client.RBIcon;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.tools.PanelTableModel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

/**
has methods that subclasses can override to set individual colors 
by default allows all elements to fall back to table foreground and background
can set things explicitly by calling setMyForegroundColor and setMyBackgroundColor */
public class RBTableCellRenderer extends DefaultTableCellRenderer {

	private Color myBackColor = null;
	private Color myForeColor = null;
	
	/**
	 * Passed to RBIcon.getIcon for every RBObject cell; the no-argument constructor sets it to
	 * true.
	 */
	private boolean requireIcon = true;
  public RBTableCellRenderer() {
  	this(true);
  }
  
	public RBTableCellRenderer(boolean requireIcon) {
		this.requireIcon = requireIcon;
	}

  protected void setValue(Object value) { setText(value == null ? "": value.toString()); }

  
  public void setMyBackgroundColor(Color c) { myBackColor = c; }
  public void setMyForegroundColor(Color c) { myForeColor = c; }
	
  /**
   * Both colour hooks return the colours given to the setters, which are null until set, so the
   * table's colours are used by default; subclasses can override them to vary colour by row or
   * column.
   */
  protected Color backgroundColorFor(JTable table,int row,int column) { return myBackColor; }
  protected Color foregroundColorFor(JTable table,int row,int column) { return myForeColor; }

	protected Font getMyFont() { return null; } 
  public Component getTableCellRendererComponent( JTable table, Object value, boolean isSelected,boolean hasFocus,int row, int column) {
  	Color fc = foregroundColorFor(table,row,column);
  	// When selected, only the foreground hook is consulted, and the background is always the
  	// table's selection background.
  	if ( isSelected ) {
            super.setForeground(fc != null 
                    ? fc 
                    : table.getSelectionForeground()); // Use passed in color or use table.
            super.setBackground(table.getSelectionBackground());
  	} else {
      super.setForeground(fc != null 
                    ? fc 
                    : table.getForeground());
      Color bc = backgroundColorFor(table,row,column);      
    	super.setBackground(bc != null 
                    ? bc
                    : table.getBackground());
  	}

  	Font f = getMyFont();
  	setFont(f != null ? f : table.getFont());
    if ( hasFocus ) {
      setBorder( UIManager.getBorder( "Table.focusCellHighlightBorder" ) );
      // On a focused editable cell the look-and-feel focus colours replace whatever colours were
      // chosen above.
      if ( table.isCellEditable(row,column) ) {
          super.setForeground( UIManager.getColor("Table.focusCellForeground" ) );
          super.setBackground( UIManager.getColor("Table.focusCellBackground" ) );
      }
    } else {
			setBorder( noFocusBorder );
    }
		if ( value instanceof RBObject ) {
			RBObject rbo = ( RBObject )value;
			setIcon( iconFor( rbo ) );
			setText( textFor( rbo ) );
		} else {
			// The icon is cleared because this one label is reused for every cell and would
			// otherwise keep the last RBObject's icon.
			setIcon( null );
			setText( textFor( value ) );
		}
		setVerticalAlignment( SwingConstants.TOP );
		return this;
  }
  
	protected String textFor(RBObject rbo) { return rbo != null ? rbo.getIdentifier() : "" ; }
	protected String textFor(Object o) { return o != null ? o.toString() : "" ; }
	protected Icon iconFor(RBObject rbo) { return rbo != null ? RBIcon.getIcon( rbo, requireIcon ) : null; }
	

	//returns null if the RBObject is not returnable from the table row
	protected RBObject getRowRBObject( JTable table, int row ) {
		// The row index goes to the model unchanged, with no conversion from view order to model
		// order.
		if ( table.getModel() instanceof PanelTableModel ) {
			Object o = ( ( PanelTableModel )table.getModel() ).getRowAt( row );
			if ( o instanceof RBObject ) return ( RBObject )o;
		}
		
		return null;
	}

}
