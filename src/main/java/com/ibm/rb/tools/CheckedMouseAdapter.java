/*
 * Lets users check rows with a paint-style gesture. A press in the check column flips that row and
 * remembers the new value, a drag writes that value into each row the pointer crosses, and a
 * release ends the gesture. The remembered value, active, is null when no gesture is in progress,
 * so drags that start outside the check column are ignored. Drag events arrive only if the adapter
 * is also registered as a mouse motion listener.
 */
package com.ibm.rb.tools;

import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseMotionListener;

/**
 * Mouse listener that toggles the check column on press and applies
 * the same value to rows dragged over.
 */
public class CheckedMouseAdapter extends MouseAdapter implements MouseMotionListener
{
    protected TablePanel tablePanel;
    protected Boolean active;
    /**
     * A single Point is refilled for each event instead of allocating a new one.
     */
    private Point point = new Point();
    public CheckedMouseAdapter( TablePanel tablePanel )
    {
        super();
        this.tablePanel = tablePanel;
        this.active = null;
    }
    private Point fillPoint( MouseEvent e )
    {
        point.x = e.getX();
        point.y = e.getY();
        return point;
    }
    /* (non-Javadoc)
     * @see java.awt.event.MouseMotionListener#mouseDragged(java.awt.event.MouseEvent)
     */
    public void mouseDragged( MouseEvent e )
    {
        if ( active == null ) return;
        Point p = fillPoint( e );
        // Rows that already hold active are rewritten with the same value, so a drag sets rows
        // rather than toggling them.
        int row = tablePanel.getTable().rowAtPoint( p );
        PanelTableModel ptm = tablePanel.getTableModel();
        ptm.setValueAt( active, row, PanelTableModel.checkedColumn );
        ptm.fireTableRowsUpdated( row, row );
    }
    /* (non-Javadoc)
     * @see java.awt.event.MouseMotionListener#mouseMoved(java.awt.event.MouseEvent)
     */
    public void mouseMoved( MouseEvent e )
    {
        return;
    }

    public void mousePressed( MouseEvent e )
    {
        Point p = fillPoint( e );
        int col = tablePanel.getTable().columnAtPoint( p );
        if ( col != PanelTableModel.checkedColumn ) return;
        int row = tablePanel.getTable().rowAtPoint( p );
        PanelTableModel ptm = tablePanel.getTableModel();
        // Inverts the pressed row's Boolean: if the row is checked, active becomes FALSE and the
        // whole drag unchecks rows.
        active = ((Boolean)ptm.getValueAt( row, col )).booleanValue() ? Boolean.FALSE : Boolean.TRUE;
        ptm.setValueAt( active, row, col );
        ptm.fireTableRowsUpdated( row, row );
    }
    public void mouseReleased( MouseEvent e )
    {
        active = null;
    }

}
