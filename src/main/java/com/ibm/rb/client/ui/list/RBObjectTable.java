/*
 * A TablePanel that shows RBObjects as rows; its columns are chosen by a format array of column
 * identifiers. buildAspectList defines two columns: the object itself, and its class name. Its
 * public methods have the same names as RBJList's, but they delegate to TablePanel's data and
 * selection methods and hold RBObjects directly, without wrappers. A single-column format hides
 * the header and uses next-column resizing.
 */
package com.ibm.rb.client.ui.list;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.ui.table.RBTableCellRenderer;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RelatedObject;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.SMException;

import java.util.List;

import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class RBObjectTable extends TablePanel 
{
	/**
	 * Only ever false here, so the identifier column's renderer is always built without a required
	 * icon.
	 */
	private boolean requireIcon = false;
	
	public static final String COL_IDENTIFIER = "Identifier";
	public static final String COL_CLASS_TYPE = "ClassType";

	// This is the default format for the table
	public static final String[] FORMAT_IDENTIFIER = { COL_IDENTIFIER };

	/**
	 * Adds the class column after the identifier column.
	 */
	public static final String[] FORMAT_CLASS_TYPE = { COL_IDENTIFIER, COL_CLASS_TYPE };

	private class IdentifierAspect extends AspectDescription
	{
		IdentifierAspect()
		{
			super(COL_IDENTIFIER, "Object ID", 15);
		}

		/**
		 * Returns the row object itself; RBTableCellRenderer, set in adjustTableColumn, decides
		 * how it is drawn.
		 */
		public Object getValueFrom( Object object )
		{
			return object;
		}
	}


	private class ClassTypeAspect extends AspectDescription
	{
		ClassTypeAspect()
		{
			super(COL_CLASS_TYPE, "Object Class", 12);
		}

		public Object getValueFrom( Object object )
		{
			// An SMObject shows the display name of its class type, and a RelatedObject shows its
			// class name. Any other object gets a null, empty cell.
			if( object instanceof SMObject ) 
			{
				return ((SMObject)object).getClassType().displayName;
			}
			else if (object instanceof RelatedObject ) 
			{
				return ((RelatedObject)object).getClassName();
			}
			return null;
		}
	}

	
	
	public RBObjectTable()
	{
		super(null, null, FORMAT_IDENTIFIER);
	}
	
	public RBObjectTable(String[] initialFormat)
	{
		super(null, null, initialFormat);
	}

	public RBObjectTable( List data )
	{
		super(data, null, FORMAT_IDENTIFIER);
	}

	public RBObjectTable( List data, String[] initialFormat )
	{
		super(data, null, initialFormat);
	}

	public AspectList buildAspectList()
	{
		AspectList aspects = new AspectList();
		aspects.addAspect(new IdentifierAspect());
		aspects.addAspect(new ClassTypeAspect());
		return aspects;
	}

	
	protected void adjustTableColumn(String name, TableColumn tc) {
		// Only the identifier column gets the custom renderer; other columns keep the table's
		// default.
		if (name.equals(COL_IDENTIFIER)) {
			tc.setCellRenderer(new RBTableCellRenderer(requireIcon));			
		}
	}	

	// By default show the column header if there is more then 1 column
	protected boolean defaultShowHeader()
	{
		return !isSingleColumn();
	}
	
	// By default if there is only one column defaultResizeMode will be NEXT_COLUMN
	protected int defaultResizeMode()
	{
		return isSingleColumn() ? JTable.AUTO_RESIZE_NEXT_COLUMN : super.defaultResizeMode();
	}
	
	private boolean isSingleColumn()
	{
		// A null format counts as multi-column, so the header is shown and the superclass resize
		// mode is used.
		String[] f = getInitialFormatIdentifiers();
		if (f != null && f.length == 1)
		{
			return true;
		}
		else
		{
			return false;
		}
	}


	protected void configureTable() {
		// The row height is set after the superclass configures the table, so it overrides any
		// height set there.
		super.configureTable();
		getTable().setRowHeight(18);
	}
		

	
	public void setRBObjectList(RBObjectList list) throws SMException {	
		// A null list clears the table instead of setting empty data.
		if (list != null) {
			setData(list.asList());
		} else {
			clearData();
		}
	}	

	public void addRBObject(RBObject rbo) throws SMException {		
		getTableModel().addRow(rbo);
	}

	public List toList() {
		return getData();
	}

	public int getListSize() {
		return getTableModel().getRowCount();
	}

	public int getSelectedCount() {
		return getSelectedRows().length;
	}

	public RBObject getSelectedRBObject() {
		return (RBObject)getSelection();
	}
	
	public RBObjectList getSelectedAsRBObjectList() {
		// Unlike RBJList, this always returns a list, which is empty when nothing is selected;
		// getDataAsRBObjectList behaves the same way.
		RBObjectList objList = new RBObjectList(RBSystem.getRBModel());		
		objList.addAllRBObject(getSelections());		
		return objList;
	}
	
	public RBObjectList getDataAsRBObjectList() {
		RBObjectList objList = new RBObjectList(RBSystem.getRBModel());		
		objList.addAllRBObject(getData());		
		return objList;
	}

	public List getSelectedRBObjectsAsList() {
		return getSelections();		
	}
	
	public void setSelectedRBObject(RBObject rbo) {		
		setSelectedRow(rbo);
	}
	
	public void setSelectedRBObjects(List list) {		
		setSelectedRows(list);
	}

	public void removeAllItems() {
		clearData();
	}

	public Object provideTarget() {
		// As in RBJList, more than one selected row gives a List, and otherwise a single object or
		// null.
		return getSelectedCount() > 1 ? (Object)getSelectedRBObjectsAsList() : (Object)getSelectedRBObject();
	}

	public void targetUpdated() {
		// Tells the table that every row may have changed, so cell values are read again after a
		// menu action has changed the objects.
		getTableModel().fireTableDataChanged();
		repaint();
	}
	
	

}
