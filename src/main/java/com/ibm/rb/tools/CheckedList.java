package com.ibm.rb.tools;

import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.BackgroundThread;
import com.ibm.rb.util.MessageSend;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.table.TableColumn;

/**
 * Table that can have items selected like a togglebutton.
 */
public class CheckedList extends TablePanel
{
    protected AspectDescription aspect;
    protected MenuHandler menuHandler;
    protected boolean includeCheck = true;
    protected boolean includeRowNum = false;

    /**
     * Construct empty.
     */
    public CheckedList()
    {
        this( null, null, null );
    }
    public CheckedList( List list )
    {
        this( list, null );
    }
    public CheckedList( List list, AspectDescription aspect )
    {
        this( list, aspect, null );
    }
    public CheckedList( List list, AspectDescription aspect, MenuHandler menuHandler )
    {
        init( list, null, null );  // no menus or key handler yet, panel not laid out
        this.aspect = aspect != null ? aspect : new AspectDescription( "", "", 100 );
        this.menuHandler = menuHandler;
    }
    /**
     * Add menu items for table.
     */
    public void addMenuItemsTo( JMenu m )
    {
        super.addMenuItemsTo( m );
        if ( getCheckedSelectionModel().getSelectionMode() != ListSelectionModel.SINGLE_SELECTION ) {
            m.add( selectAllAction() );
            m.add( selectNoneAction() );
        }
        if ( getSelectionModel().getSelectionMode() == ListSelectionModel.SINGLE_SELECTION ) {
            m.add( removeSelectionAction() );
        }
    }
    /**
     * Tweak the given table column.
     */
    protected void adjustTableColumn( String id, TableColumn tc )
    {
        if ( id.equals( "check" ) ) {
            tc.setCellRenderer( new IconToggleButton(OasisToolKit.getIconNamed("redcheck"), null) );
        }
    }
    /**
     * Build the aspect list for this container.
     */
    public AspectList buildAspectList()
    {
        AspectList aspects = new AspectList();
        aspects.addAspect( aspect );
        return aspects;
    }
    /**
     * Clear checked items.
     */
    public void clearCheckedItems()
    {
        getCheckedSelectionModel().clearSelection();
        table.repaint();
    }
    /**
     * Configure table.
     */
    protected void configureTable()
    {
        super.configureTable();
        if ( includeCheckedColumn() ) {
            installMouseListener( new CheckedMouseAdapter( this ) );
        }
    }
    /**
     * Only the last column is resized.
     * @see com.ibm.rb.tools.TablePanel#defaultResizeMode()
     */
    protected int defaultResizeMode()
    {
        return JTable.AUTO_RESIZE_LAST_COLUMN;
    }
    /**
     * Answer that we don't want global header.
     */
    protected boolean defaultShowHeader()
    {
        return false ;
    }
    /**
     * Answer that we don't want global lines.
     */
    protected boolean defaultShowHorizontalLines()
    {
        return false;
    }
    /**
     * Answer that we don't want global lines.
     */
    protected boolean defaultShowVerticalLines()
    {
        return false;
    }
    /**
     * Answer the currently checked item.
     * <p>
     * Answer null unless exactly one item is checked.
     */
    public Object getCheckedItem()
    {
        List list = getCheckedItems();
        return list.size() == 1 ? list.get( 0 ) : null;
    }
    /**
     * Answer the checked items.
     * 
     * @return List
     */
    public List getCheckedItems()
    {
        return getTableModel().getCheckedItems();
    }
    /**
     * Answer the menuHandler.
     */
    public MenuHandler getMenuHandler()
    {
        return menuHandler;
    }
    /**
     * Answer the item in the selected row.
     * <p>
     * Answer null if no selection.
     */
    public Object getSelection()
    {
        int selectedRow = table.getSelectedRow();
        List list = getData();
        return ( selectedRow >= 0 && selectedRow < list.size() ) ? list.get( selectedRow ) : null;
    }
    /**
     *  Should we include a check column?
     */
    protected boolean includeCheckedColumn()
    {
        return includeCheck;
    }
    /**
     *  Should we include a row column?
     */
    protected boolean includeRowNumberColumn()
    {
        return includeRowNum;
    }
    /**
     * Keep checked items...delete the other 
     */
    public void keepCheckedItems()
    {
        setData( getCheckedItems() );
        setAllItemsChecked();
    }
    /**
     * A simple test method to run the test frame.
     */
    public static void main( String[] arguments )
    {
        ArrayList a = new ArrayList();
        a.add( "one" );
        a.add( "two" );
        a.add( "three" );
        a.add( "four" );
        a.add( "five" );
        a.add( "six" );
        a.add( "seven" );
        startFrame( a, null );
    }
    /**
     * Remove row.
     */
    public void removeRow( Object selection )
    {
        getTableModel().removeRow( selection );
        fireRowsChange();
    }
    /**
     * Remove the current row.
     */
    public void removeSelection()
    {
        Object selection = getSelection();
        if ( selection != null ) {
            removeRow( selection );
        }
    }
    /**
     * Build the remove selection action.
     * 
     * @return Action
     */
    public Action removeSelectionAction()
    {
        return new DelegateAction( "Remove", new MessageSend(this,"removeSelection") );
    }
    /**
     * Build the select all action.
     * 
     * @return Action
     */
    public Action selectAllAction()
    {
        return new DelegateAction( "Select All", new MessageSend(this,"setAllItemsChecked") );
    }
    /**
     * Selection changed.
     * <p>
     * Override to please.
     */
    public void selectionChanged( Object newSelection )
    {
    }
    /**
     * Build the select none action.
     * 
     * @return Action
     */
    public Action selectNoneAction()
    {
        return new DelegateAction( "Select None", new MessageSend(this,"clearCheckedItems") );
    }
    /**
     * Set all items checked.
     */
    public void setAllItemsChecked()
    {
        getCheckedSelectionModel().setSelectionInterval( 0, getData().size()-1 );
        table.repaint();
    }
    /**
     * Set checkedItems.  Clears any existing checked items first.
     * 
     * @param list java.util.List
     */
    public void setCheckedItems( List list )
    {
        ListSelectionModel lsm = getCheckedSelectionModel();
        List data = getData();
        lsm.setValueIsAdjusting( true );
        try {
            lsm.clearSelection();
            Iterator itr = list.iterator();
            while ( itr.hasNext() ) {
                int ix = data.indexOf( itr.next() );
                if ( ix >= 0 ) {
                    lsm.addSelectionInterval( ix, ix );
                }
            }
        } finally {
            lsm.setValueIsAdjusting( false );
        }
        table.repaint();
    }
    /**
     * Set table data.  Clears any existing rows and selections.
     * @param data Object[]
     */
    public void setData( Object[] data )
    {
        super.setData( data );
        clearCheckedItems();
    }
    /**
     * Set table data.  Clears any existing rows and selections.
     * @param list java.util.List
     */
    public void setData( List list )
    {
        super.setData( list );
        clearCheckedItems();
    }
    /**
     *  set include flag
     */
    public void setIncludeCheckedColumn(boolean b)
    {
        includeCheck = b;
    }
    /**
     *  set include flag
     */
    public void setIncludeRowNumberColumn(boolean b)
    {
        includeRowNum = b;
    }
    /**
     * Change menuHandler.
     */
    public void setMenuHandler( MenuHandler menuHandler )
    {
        this.menuHandler = menuHandler;
    }
    /**
     * Set the length of a dummy set of data
     * for this panel.  Used for progress bar testing.
     * 
     * @param size  maximum size of data set 
     */
    public void setTestData( final int size )
    {
        // lets build some fake data to put in
        // schedule and put it into our store
        Runnable run = new Runnable() {
            public void run() {
                // note these values
                int v = 1;
                clearData();
                progressInit( size, 5 );
                while ( true ) {
                    for ( int i=0; i<5; i++ ) {
                        addRow( Integer.toString( v++ ) );
                    }
                    try {
                        Thread.sleep( 500 );
                    } catch ( InterruptedException e ) {
                        // do nothing
                    }
                    progressUpdate( 5 );
                    // check for done
                    if ( v >= size ) {
                        break;
                    }
                }
                progressDone();
            }
        };
        BackgroundThread.dispatch( run );
    }
    /**
     * Start a frame.
     */
    static public void startFrame( List list, AspectDescription aspect )
    {
        CheckedList panel = new CheckedList();
        panel.initialize();
        panel.getCheckedSelectionModel().setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
        panel.getSelectionModel().setSelectionMode( ListSelectionModel.SINGLE_SELECTION );
        panel.getTableModel().addVetoableChangeListener(
            new VetoableChangeListener() {
                public void vetoableChange( PropertyChangeEvent evt )
                throws PropertyVetoException {
                    System.out.println("Listen got "+evt.getPropertyName()+" row="+evt.getNewValue());
                    if ( evt.getPropertyName().equals( "checked" ) ) {
                        int row = ((Integer)evt.getNewValue()).intValue();
                        if ( row == 10 ) {
                            throw new PropertyVetoException( "row is 10", evt );
                        }
                    }
                }
            }
        );
        panel.installMouseListener( new CheckedMouseAdapter( panel ) );
        panel.setTitle( "Test Table" );
        PanelFrame frm = panel.openFrameCentered( "Test Table", 400, 500 );
        frm.setExitOnClose( true );
        panel.setData( list );
    }
    /**
     * This is the selection listener for the table.
     */
    public void valueChanged( ListSelectionEvent e )
    {
        selectionChanged( getSelection() );
    }
}
