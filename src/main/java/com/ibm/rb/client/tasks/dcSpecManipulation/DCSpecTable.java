package com.ibm.rb.client.tasks.dcSpecManipulation;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.ui.table.RBTableCellRenderer;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.SMException;

import java.util.List;

import javax.swing.JMenu;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;

/**
 * Table gui implementation to show a list of DC specifications
 */
public class DCSpecTable extends TablePanel {
    
	/**
	 * Only set by setDataFromComboDCSpecList when it produced rows. It is null until then, and
	 * later reads depend on it.
	 */
	ComboDCSpecList      comboDataList             = null;

	public DCSpecTable(AspectList al) {
		super(al);
    
		JTableHeader th = table.getTableHeader();
		th.setReorderingAllowed(false);
	}

    /**
	 * No header menu is offered for any column
	 */
	public JMenu headerMenuForColumn(int columnIndex) {

		return null;
	}

	/**
	 * Return the tablecell renderer.
	 */

	protected TableCellRenderer createCellRenderer(AspectDescription aspect) {

		// Both ID columns get RBTableCellRenderer because their row getters return the spec object
		// rather than a String.
		if (!aspect.getName().equals("DCSpecID") && !aspect.getName().equals("DeltaDCSpecID"))	
			return super.createCellRenderer(aspect);
		else {
			return new RBTableCellRenderer();
		}	

	}	
	
	/**
	 * Return values of selected table rows
	 * 
	 * @return
	 */
	public DCSpecTableRow[] getSelectedDCSpecRows() {
		// Stays null, not an empty array, when nothing is selected.
		DCSpecTableRow[] dcSpecs = (DCSpecTableRow[])null;
		List list = getSelections();

		if (list != null && !list.isEmpty()) {
			dcSpecs = (DCSpecTableRow[])list.toArray(new DCSpecTableRow[list.size()]);
		}

		return dcSpecs;
	}
	
	/**
	 * Return selected rows as RBObjectList
	 * 
	 * @return
	 * @throws SMException
	 */
	public RBObjectList getSelectedAsRBObjectList() throws SMException {
	  RBObjectList rbObjList = null;
	  
	  DCSpecTableRow[] selObjs = getSelectedDCSpecRows();
	  
	  // Returns null when nothing is selected.
	  if (selObjs != null && selObjs.length > 0){
        rbObjList = new RBObjectList(RBSystem.getRBModel());
		
        RBObject rbObj = null;
		
		for (int i = 0; i < selObjs.length; i++){   
		  rbObj = selObjs[i].getRBObject();
          rbObjList.addRBObject(rbObj);
		}
	  }	
	  return rbObjList;
	}
	
	/**
	 * Return selected rows as ComboDCSpecList
	 * 
	 * @return
	 * @throws SMException
	 */
	public ComboDCSpecList getSelectedAsComboDCSpecList() throws SMException {
	  ComboDCSpecList comboList = null;
	  
	  DCSpecTableRow[] selObjs = getSelectedDCSpecRows();
	  
	  // Returns null when nothing is selected.
	  if (selObjs != null && selObjs.length > 0){
        comboList = new ComboDCSpecList();
		
        ComboDCSpec comboObj = null;
		
		for (int i = 0; i < selObjs.length; i++){   
		  comboObj = selObjs[i].getComboObject();
          comboList.addRBObject(comboObj);
		}
	  }	
	  return comboList;
	}
	
	/**
	 * Return checked out objects of the table
	 * 
	 * @return
	 * @throws SMException
	 */
	public ComboDCSpecList getCheckedOutObjects() throws SMException {		
		
		// Null when no data was ever set. If data exists but nothing qualifies, the result is an
		// empty list.
		if (comboDataList != null && !comboDataList.isEmpty()){
		  ComboDCSpecList checkedOutList = null;
		
		  checkedOutList = new ComboDCSpecList();
		  ComboDCSpec comboObj = null;
		  for (int i = 0; i < comboDataList.getCount(); i++) {
			comboObj = comboDataList.getComboDCSpec(i);
				
			// Both checked-out flags must be true for a spec to be listed.
			if (comboObj.getSpecObj().isCheckedOutStatus() && comboObj.getSpecObj().isCheckedOut()) {
			  checkedOutList.addComboDCSpec(comboObj);
			}
		  }
		  
		  return checkedOutList;
		}else{
			
		  return null;
		}		
	}		
	
	/**
	 * Fill table rows from given ComboDCSpecList
	 */
	public void setDataFromComboDCSpecList(ComboDCSpecList comboList){
		RBObjectList newData = new RBObjectList(RBSystem.getRBModel());
		ComboDCSpec comboObj = null;
		// comboList must not be null.
		for (int i = 0; i < comboList.getCount(); i++){
		    comboObj = comboList.getComboDCSpec(i);
		    newData.addRBObject(new DCSpecTableRow(comboObj));
		}
		
		// An empty list leaves the previous rows and comboDataList unchanged.
		if (!newData.isEmpty()){
		  setData(newData.asList());
		  comboDataList = comboList;
		}
	}	
	
	/**
	 * Return data of the table as ComboDCSpecList
	 * 
	 * @return
	 */
	public ComboDCSpecList getDataAsComboDCSpecList(){
	  return comboDataList;	
	}
	
	/**
	 * Return the index of the given object in the table data, or 0 if not found
	 */
	public int getObjectIndex(RBObject rbObj){
	  // A match at position 0 and no match both return 0. The first equal object wins.
	  int index = 0;
	  boolean found = false;
	  
	  if (comboDataList == null){
		return index;
	  }
	    
	  for (int i = 0; i < comboDataList.getCount() && !found; i++){
	    if (comboDataList.getRBObject(i).equals(rbObj)){
		  found = true;	
		  index = i;
	    }  
	  }
	  
	  return index;  
	}	
}
