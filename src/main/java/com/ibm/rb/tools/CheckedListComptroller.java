/*
 * Builds a two-column JTable with a narrow, editable checkbox column and a column that shows each
 * item's toString, and reports which items are checked. The constructor creates the table and its
 * private model together. setItems replaces the item array and resets every check, while
 * getCheckedItems scans the parallel boolean array. The model is reached by casting the table's
 * current model, so the component returned by getComponent must keep this model.
 */
package com.ibm.rb.tools;

import java.util.ArrayList;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Manage a table that allows table items to be checked via a check box in the first column.
 */
public class CheckedListComptroller
{
    private JTable table;

    public CheckedListComptroller()
    {
        super();
        init();
    }
    private void init()
    {
        MyTableModel tm = new MyTableModel( null );
        // The model starts with no items, so the table shows zero rows until setItems is called.
        table = new JTable( tm );

        // This explicit column model replaces the automatic one so the check column can be capped
        // at 20 pixels; each TableColumn takes a model index and a width.
        DefaultTableColumnModel tcm = new DefaultTableColumnModel();
        TableColumn tc = new TableColumn( 0, 20 );
        tc.setMaxWidth( 20 );
        tcm.addColumn( tc );
        tcm.addColumn( new TableColumn(1,200) );
        table.setColumnModel( tcm );

        table.setShowGrid( false );
        // With auto-resize off, the columns keep these widths rather than stretching to fill a
        // wider viewport.
        table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
    }
    public JTable getComponent()
    {
        return table;
    }
    public void setItems( Object[] items )
    {
        // Passing null empties the table, and earlier checks are lost even when the same items are
        // passed again.
        getMyTableModel().setItems( items );
    }
    public Object[] getCheckedItems()
    {
        // Returns a new array in row order; it is empty, not null, when no items are set.
        return getMyTableModel().getCheckedItems();
    }
    private MyTableModel getMyTableModel()
    {
        return (MyTableModel) table.getModel();
    }

    private static class MyTableModel extends AbstractTableModel implements TableModel
    {
        /**
         * items and checks are parallel: checks[i] holds the state of items[i], and both are null
         * together.
         */
        private Object items[];
        private boolean[] checks;

        private MyTableModel( Object items[] )
        {
            super();
            initItems( items );
        }
        private void initItems( Object newItems[] )
        {
            items = newItems;
            // A new boolean array starts all false, so setting three items gives three unchecked
            // rows.
            checks = newItems!=null ? new boolean[items.length] : null;
        }
        public void setItems( Object newItems[] )
        {
            initItems( newItems );
            // A full data change makes the table re-read the row count and every cell.
            fireTableDataChanged();
        }
        public Object[] getCheckedItems()
        {
            ArrayList list = new ArrayList();
            if ( checks == null ) {
                return list.toArray();
            }
            for ( int i=0; i<checks.length; i++ ) {
                if ( checks[i] ) {
                    list.add( items[i] );
                }
            }
            return list.toArray();
        }
        public int getRowCount()
        {
            return items != null ? items.length : 0;
        }
        public int getColumnCount()
        {
            return 2;
        }
        public String getColumnName( int columnIndex )
        {
            switch ( columnIndex ) {
                case 0 :    return "check";
                case 1 :    return "value";
                default :   return null ;
            }
        }
        public Class getColumnClass( int columnIndex )
        {
            switch ( columnIndex ) {
                // Declaring Boolean makes JTable use its checkbox renderer and editor for column
                // 0.
                case 0 :   return Boolean.class;
                case 1 :   return String.class;
                default :  return null ;
            }
        }
        /**
         * Only the first column is editable.
         */
        public boolean isCellEditable( int rowIndex, int columnIndex )
        {
            if ( columnIndex == 0 ) {
                return true;
            } else {
                return false;
            }
        }
        public Object getValueAt( int rowIndex, int columnIndex )
        {
            switch ( columnIndex ) {
                case 0 :    return  checks[rowIndex] ? Boolean.TRUE : Boolean.FALSE;
                case 1 :    return items[rowIndex].toString();
                default :   return null ;
            }
        }
        public void setValueAt( Object aValue, int rowIndex, int columnIndex )
        {
            if ( columnIndex == 0 ) {
                // Only column 0 is stored; the cast expects the checkbox editor to supply a
                // Boolean, and edits to other columns are ignored.
                checks[rowIndex] = ((Boolean)aValue).booleanValue();
            }
        }
    }
}
