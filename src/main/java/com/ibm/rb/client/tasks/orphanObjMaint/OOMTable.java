package com.ibm.rb.client.tasks.orphanObjMaint;

import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;
import java.util.Date;

import javax.swing.table.TableCellRenderer;

/**
 * Orphaned Object Maintenance Table object which builds and populates the Orphaned Objects tab of the Orphaned Object Maintenance panel.
 */
public class OOMTable extends TablePanel {

	public OOMTable(AspectList al) {

		super(al);
		// Cells are top-aligned by the renderer, so a taller row would leave space below the text.
		getTable().setRowHeight(18);
	}

	/**
	 * The same renderer is returned for every aspect, so row colouring applies to all columns.
	 */
	protected TableCellRenderer createCellRenderer(AspectDescription aspect) {
		return new OOMTableCellRenderer();
	}
	
	/**
	 * Iterate through all the returned search results and build a new instance of the OrphanedObjectsTableRow object and its AspectList (i.e. row) and finally update the actual table.
	 */
    public void setSearchResultsData(RBObjectList rbObjList, Date fromDate, Date toDate) throws SMException, Exception{
    	
		ArrayList<OrphanedObjectsTableRow> newData = new ArrayList<OrphanedObjectsTableRow>();
		RBObject rbObj = null;
		for (int i = 0; i < rbObjList.getRBObjectCount(); i++) {
			rbObj = rbObjList.getRBObject(i);
			// Every result must be an SMObject. Any other RBObject causes a ClassCastException.
			newData.add(new OrphanedObjectsTableRow((SMObject)rbObj, fromDate, toDate));
		} 
		// An empty result skips setData, which leaves the previous table contents in place.
		if (!newData.isEmpty()) 
			setData(newData.toArray(new OrphanedObjectsTableRow[newData.size()]));
	}	   
    
	/**
	 * @return  An array of all the user-selected rows in the table.
	 */
	public Object[] getSelectedObjects() {		
		
		// Returns the row objects, not indexes. The array is empty when nothing is selected.
		ArrayList<Object> results = new ArrayList<Object>();
		
		int[] selRows = getTable().getSelectedRows();
		if(selRows != null && selRows.length > 0) 
		{
			for (int i = 0; i < selRows.length; i++) {
				results.add(getRowAt(selRows[i]));
			}
		}
		
		return results.toArray(new Object[results.size()]);
		
	}
}
