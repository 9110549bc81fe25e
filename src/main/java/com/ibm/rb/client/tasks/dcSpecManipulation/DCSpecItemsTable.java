/*
 * Builds the editable Swing table of data collection spec items, one row per item with a chosen
 * name across a list of combo specs. Columns come from the aspect list: each gets a renderer and,
 * for action or Boolean aspects, a shared combo box editor. Double-clicking a header marks that
 * column as selected and reports its aspect to the parent, and updateAllColumnValues then writes
 * one parsed value into that column for every row. setHeaderPrefferedWidth must run before
 * setDataPrefferedWidth, because it fills the header widths that the second method compares
 * against.
 */
package com.ibm.rb.client.tasks.dcSpecManipulation;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.ui.table.RBTableCellRenderer;
import com.ibm.rb.model.AbstractComboDCSpec;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDCSpecItemData_struct;

import java.awt.Component;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Iterator;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class DCSpecItemsTable extends TablePanel
{
  /**
   * Replaced only when setDataFromComboDCSpecList finds at least one matching item, so it can
   * still hold an earlier list.
   */
  ComboDCSpecList comboDataList = null;
  /**
   * A column model index taken from a header double-click, or -1 when no column is selected.
   */
  int selectedColumn = -1;
  /**
   * Must be set through setParent before a header double-click picks a new column, because the
   * listener calls it directly.
   */
  DCSpecManUpdate parent = null;
    
  //Stuff to pad the column headers
  private int[] colNameLengths = null;
  /**
   * Both arrays are sized to the aspect count and are indexed by column model position in the
   * width methods.
   */
  private String[] longValues = null;
  
  //Combo Box stuff for Action column
  private DefaultCellEditor cbCellEditor = null;
  
  //Combo Box stuff for Boolean columns
  private DefaultCellEditor boolCellEditor = null;
  
  boolean showOriginal = false;
    
  public DCSpecItemsTable( AspectList al, boolean editable, boolean showOriginal )
  {
    super( al );
    getTableModel().setEditable( editable );
    longValues = new String[ al.size() ];
    colNameLengths = new int[ al.size() ];
    this.showOriginal = showOriginal;
  }
  
  public void setParent( DCSpecManUpdate parent )
  {
    this.parent = parent;
  }
  
  public void setShowOriginal( boolean newValue )
  {
    showOriginal = newValue;
  }
  
  public boolean isColumnSelected( int col )
  {
    if( col == selectedColumn )
      return true;
    else return false;
  }
  
  public void clearColumnSelection()
  {
    selectedColumn = -1;
  }
  
  public boolean isShowOriginal()
  {
    return  showOriginal;
  }
  
  /**
   * The fixed columns go in first. Each aspect column reads model column (position in the base
   * aspect list + 2), so the aspect at position 2 reads model column 4. A column already found by
   * name is reused unchanged.
   */
  protected TableColumnModel buildFormat(AspectList aspects) 
  {
		DefaultTableColumnModel cm = new DefaultTableColumnModel();
		addFixedColumns(cm);
    Iterator itr = aspects.iterator();
    AspectList baseAspects = getAspectList();
    while( itr.hasNext() ) 
    {
      AspectDescription aspect = (AspectDescription)itr.next();
      TableColumn tc = findColumnFor( aspect.getName() );
      if( tc == null ) 
      {
        tc = new TableColumn(
          baseAspects.indexOfName(aspect.getName()) + 2, 
          aspect.getWidth() * 10);
        tc.setIdentifier(aspect.getName());
        tc.setHeaderValue(aspect.getLabel());
        
        adjustTableColumn( aspect.getName(), tc );
        
        // adjustTableColumn may already have set a renderer, and that one is kept.
        if( tc.getCellRenderer() == null ) 
        {
          tc.setCellRenderer( createCellRenderer( aspect ) );
        }
        
        // The test is "> 0", so a name such as "ItemAction" matches but a name that starts with
        // "Action" does not.
        if( aspect.getName().indexOf( "Action" ) > 0 )
        {
        	tc.setCellEditor( getComboBoxCellEditor() );
        }
        else if( aspect.getAspectClass() == Boolean.class )
        {
        	tc.setCellEditor( getBooleanComboBoxCellEditor());
        }
      }
      cm.addColumn( tc );
    }
    return cm;
  }
  
  /**
   * Created on first use, so every action column shares one editor; editing starts on a double
   * click.
   */
  private DefaultCellEditor getComboBoxCellEditor()
  {
  	if( cbCellEditor == null )
    {
    	String[] actionItems = AbstractComboDCSpec.getValidActionIDs();
      JComboBox cb = new JComboBox( actionItems );
      cbCellEditor = new DefaultCellEditor( cb );
      cbCellEditor.setClickCountToStart(2);
    }
    return cbCellEditor;
  }
  
  private DefaultCellEditor getBooleanComboBoxCellEditor()
  {
  	if( boolCellEditor == null )
    {
    	// The editor offers the strings "True" and "False", not Boolean objects.
    	String[] items = { "True", "False" };
      JComboBox cb = new JComboBox( items );
      boolCellEditor = new DefaultCellEditor( cb );
      boolCellEditor.setClickCountToStart(2);
    }
    return boolCellEditor;
  }
  
  /**
   * Stops at the first changed row and returns false for an empty table; every row is cast to
   * DCSpecItemsTableRow.
   */
  public boolean isTableDataUpdated() throws SMException
  {
  	boolean tableUpdated = false;
    DCSpecItemsTableRow rowData = null;
    int rowCount = getTableModel().getRowCount();
    for( int i = 0; i < rowCount && !tableUpdated; i++ )
    {
      rowData = (DCSpecItemsTableRow)(getTableModel().getRowAt(i));
      if( rowData.isRowDataUpdated() )
      {
      	tableUpdated = true;
      }
    }
    return tableUpdated;
  }

  /**
   * The SpecID column gets the plain renderer; every other column gets the renderer that colours
   * cells by checkout, update and selection state.
   */
  protected TableCellRenderer createCellRenderer( AspectDescription aspect )
  {
  	if( aspect.getName().equals("SpecID"))
    {
      return new RBTableCellRenderer();
    }
    else
    {
      return new DCSpecItemsTableCellRenderer();
    }
  }

  /**
   * Auto-resize is off so the preferred widths set by the width methods are kept; columns can't be
   * dragged because the selection is stored as a column position.
   */
  protected void configureTable()
  {
  	//Disable automatic column resizing and column reordering
    table.setAutoResizeMode( JTable.AUTO_RESIZE_OFF );
        
		JTableHeader th = table.getTableHeader();
        th.setReorderingAllowed( false );
    th.addMouseListener(new MouseListener() 
    {
			public void mouseClicked(MouseEvent e) 
      {
				// Only a left-button double click toggles the selection.
				if (e.getButton() == MouseEvent.BUTTON1
					&& e.getClickCount() == 2) 
        {
          //Toggle the selection of the clicked column
          if( !getTableModel().isEditable() )
          {
            return;
          }
                    
          TableColumnModel columnModel = getTable().getColumnModel();
          // Returns -1 when the click lies past the last column.
          int columnModelIndex = columnModel.getColumnIndexAtX(e.getX());
                    
          if (columnModelIndex < 0) 
          {
            return;
          }
                    
          // Double-clicking the selected column again clears it; another column replaces the
          // selection and passes its aspect to the parent.
          if( selectedColumn == columnModelIndex )
          {
            clearColumnSelection();
          }
          else
          {
            selectedColumn = columnModelIndex;
            AspectDescription ad = getAspectList().getAspect( selectedColumn );
            if( ad != null )
            {
              parent.newColumnSelected( ad );
            }
          }
          // Repaints so the renderer redraws the selection colours.
          getTable().repaint();
        }
      }
			public void mousePressed(MouseEvent e) {}
			public void mouseReleased(MouseEvent e) {}
			public void mouseEntered(MouseEvent e) {}
			public void mouseExited(MouseEvent e) {}
    });
  }
  
  /**
   * Scans every item of every combo spec and adds a row for each item whose dcItemName matches; j
   * is that item's index in its spec. Two specs holding the name at positions 0 and 3 give two
   * rows. If nothing matches, the table and comboDataList stay as they were.
   */
  public void setDataFromComboDCSpecList( ComboDCSpecList comboList, String dcItemName ) throws SMException, Exception
  {
  	RBObjectList newData = new RBObjectList( RBSystem.getRBModel() );
    
    ComboDCSpec comboObj = null;
    brDCSpecItemData_struct[] items = (brDCSpecItemData_struct[])null;
    
    //Create the new table row objects
      for( int i = 0; i < comboList.getCount(); i++ )
      {
        comboObj = comboList.getComboDCSpec( i );
        items = comboObj.getSpecObj().getDCSpecItems();
        for( int j = 0; j < items.length; j++ )
        {
          if( items[j].dcItemName.equals( dcItemName ) )
          {
          newData.addRBObject( new DCSpecItemsTableRow( comboObj, j, this ) );
          }
        }
      }
      if( !newData.isEmpty() )
    {
      setData( newData.asList() );
      comboDataList = comboList;
    }
  }

	/**
	 * Parses newValue with the selected column's type converter and sets the result on each row.
	 * It throws when no column is selected or the parse returns null; with no rows nothing is
	 * parsed and no exception is thrown.
	 */
	public void updateAllColumnValues( String newValue ) throws Exception 
  {
    if( selectedColumn > -1 )
    {
      for( int i = 0; i < getTableModel().getRowCount(); i ++ )
      {
        DCSpecItemsTableRow updObj = (DCSpecItemsTableRow)( getTableModel().getRowAt(i) );
        AspectDescription ad = getAspectList().getAspect(selectedColumn);
        Object o = ad.getTypeConverter().parse(newValue);
        if( o == null )
        {
          throw new Exception( "The value " + newValue + " is invalid for the column " + ad.getName() );
        }
        else
        {
          ad.setValueTo( updObj, o );
        }
      }
      getTable().repaint();
    }
    else
    {
      throw new Exception( "A column is not selected." );
    }
  }
  
  /**
   * Renders each header label with the table's String renderer to get its pixel width. It stores
   * that width for setDataPrefferedWidth and adds 3 pixels of padding.
   */
  public void setHeaderPrefferedWidth()
  {
    TableColumnModel tcm = getTableColumnModel();
    Component comp = null;
    TableColumn column = null;
    for( int i = 0; i < tcm.getColumnCount() ; i++ )
    {
      column = tcm.getColumn(i);
      comp = getTable().getDefaultRenderer( String.class ).getTableCellRendererComponent( 
        getTable(), column.getHeaderValue(), false, false, 0, 0);
        colNameLengths[i] = comp.getPreferredSize().width;            
      column.setPreferredWidth( comp.getPreferredSize().width + 3 );
    }
  }
    
  /**
   * Takes the wider of the sample data width and the stored header width, plus 9; a header of 60
   * and data of 45 give 69.
   */
  public void setDataPrefferedWidth()
  {
    TableColumnModel tcm = getTableColumnModel();
    Component comp = null;
    TableColumn column = null;
    int dataWidth = 0;
    for ( int i = 0; i < tcm.getColumnCount(); i++) 
    {
        column = tcm.getColumn(i);
        comp = getTable().getDefaultRenderer( getTableModel().getColumnClass(i) ).getTableCellRendererComponent(
            getTable(), longValues[i], false, false, 0, i );
      dataWidth = comp.getPreferredSize().width;
      if( dataWidth > colNameLengths[i] )
      {
        column.setPreferredWidth( dataWidth + 9 );            
      }
      else
      {
        column.setPreferredWidth( colNameLengths[i] + 9 );
      }
    }
  }

	public ComboDCSpecList getComboDataList() {
		return comboDataList;
	}

}
