/*
 * A Swing list whose model holds RBListItem wrappers around RBObjects: the add and set methods
 * wrap each object, while toList, the getters and the selection methods unwrap them back to
 * RBObjects. Selecting or checking by object goes through indexOfRBObject, which scans the whole
 * model and compares wrapped objects with equals. provideTarget gives a menu handler either a list
 * of the selected objects or a single object, depending on how many rows are selected, and
 * targetUpdated repaints afterwards. The model casts assume the model is a DefaultListModel and
 * that every element is an RBListItem.
 */
package com.ibm.rb.client.ui.list;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.MenuHandler;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JList;

public class RBJList extends JList implements MenuHandler.TargetProvider  {

	public RBJList() {
		super(new DefaultListModel());				
		setCellRenderer(new RBListCellRenderer());				
	}
	
	public RBJList(boolean requireIcon) {
		super(new DefaultListModel());				
		setCellRenderer(new RBListCellRenderer(requireIcon));						
	}
	
	/**
	 * Creates a list that uses the given cell renderer.
	 * 
	 * @param customCellRenderer
	 */
	public RBJList(RBListCellRenderer customCellRenderer) {
		super(new DefaultListModel());				
		setCellRenderer(customCellRenderer);						
	}	

	public DefaultListModel getListModel() {	
		return (DefaultListModel) getModel();
	}
	
	public void setRBObjectList(RBObjectList list) throws SMException {		
		DefaultListModel dlm = getListModel(); 
		dlm.clear();			
		if (list != null) {
			for (int i=0; i<list.getRBObjectCount(); i++) {
				dlm.addElement(new RBListItem(list.getRBObject(i)));
			}
		}
	}
	
	public void addRBObject(RBObject rbo) throws SMException {
		DefaultListModel dlm = getListModel();
		dlm.addElement(new RBListItem(rbo));
	}

	
	/**
	 * Duplicates are judged by the wrapped RBObject's equals, through indexOfRBObject.
	 */
	public void addDistinctRBObject(RBObject rbo) throws SMException {		
		if (!contains(rbo)){
			addRBObject(rbo);
		}	
	}
	
	public List toList() {
		ArrayList list = new ArrayList();	
		DefaultListModel dlm = getListModel();
		for (int i=0; i<dlm.getSize(); i++) {
			list.add(((RBListItem)dlm.get(i)).getRBObject());
		}
		return list;
	}

	public int getListSize() {
		return getListModel().getSize();
	}

	public int getSelectedCount() {
		return getSelectedIndices().length;
	}

	public RBObject getSelectedRBObject() {
		RBListItem item = (RBListItem) getSelectedValue();		
		return item != null ? item.getRBObject() : null;
	}
	
	/**
	 * Returns null, not an empty list, when nothing is selected; getDataAsRBObjectList below
	 * likewise returns null for an empty model.
	 */
	public RBObjectList getSelectedAsRBObjectList() {
		RBObjectList objList = null;
		Object[] selectedItems = getSelectedValues();

		if (selectedItems != null && selectedItems.length > 0) {
			objList = new RBObjectList(RBSystem.getRBModel());
			for (int i = 0; i < selectedItems.length; i++) {		
				objList.addRBObject(((RBListItem)selectedItems[i]).getRBObject());
			}
		}
		
		return objList;
	}
	
	public RBObjectList getDataAsRBObjectList() {
		RBObjectList objList = null;
		DefaultListModel dlm = getListModel();
		if (dlm != null && dlm.size() > 0) {
			objList = new RBObjectList(RBSystem.getRBModel());
			for(int i = 0; i < dlm.getSize(); i++) {
				objList.addRBObject(((RBListItem)dlm.getElementAt(i)).getRBObject());
			}
		}
		
		return objList;
	}

	/**
	 * Unlike getSelectedAsRBObjectList, this returns an empty list when nothing is selected.
	 */
	public List getSelectedRBObjectsAsList() {
		Object[] objs = getSelectedValues();
		ArrayList list = new ArrayList();
		for (int i=0; i<objs.length; i++) {
			list.add(((RBListItem)objs[i]).getRBObject());
		}
		return list;
	}
	
	public void setSelectedRBObject(RBObject rbo) {
		// A null argument, or an object not in the list, leaves -1, which clears the selection.
		int s = -1;
		if (rbo != null) {		
			s = indexOfRBObject(rbo);
		}
		setSelectedIndex(s);
	}
	
	public void setSelectedRBObjects(List list) {
		if (list == null) {
			setSelectedIndex(-1);
			
			return;
		}

		// The array is sized for every requested object, but objects not found are skipped, so i
		// counts only matches and the copy below trims the array; for example, three objects with
		// one missing give two indices.
		int[] iArray = new int[list.size()];
		Iterator iter;
		int i = 0;
		iter = list.iterator();
		while (iter.hasNext()) {
			RBObject rbo = (RBObject) iter.next();
			int s = indexOfRBObject(rbo);
			
			if (s >= 0) {
				iArray[i++] = s;
			}
		}
		
		int[] indices = new int[i];
		System.arraycopy(iArray, 0, indices, 0, i); 
		setSelectedIndices(indices);			
	}

	public void setAllSelected() {
		int[] indices = new int[getListSize()];
		for(int i = 0; i < indices.length; i++) {
			indices[i] = i;
		}
		setSelectedIndices(indices);		
	}

	/**
	 * Returns the first matching position, or -1 when none matches.
	 */
	private int indexOfRBObject(RBObject rbo) {
		DefaultListModel dlm = getListModel();
		for (int i=0; i<dlm.getSize(); i++) {
			if (((RBListItem)dlm.getElementAt(i)).getRBObject().equals(rbo)) {
				return i;
			}
		}		
		return -1;
	}
	
	public boolean contains(RBObject rbo){
		if (indexOfRBObject(rbo) >= 0) {
			return true;
		}else {
			return false;
		}
	
	}
	
	public void removeAllItems() {
		getListModel().clear();
	}

	public Object provideTarget() {
		return getSelectedIndices().length > 1 ? (Object)getSelectedRBObjectsAsList() : (Object)getSelectedRBObject();
	}

	public void targetUpdated() {
		repaint();
	}
	
	/**
	 * indexOf compares with equals, so obj is expected to be an element of the model, an
	 * RBListItem. Index 0 (already first) or -1 (not found) does nothing. Otherwise the element is
	 * moved and then reselected and scrolled into view.
	 */
	public void moveUp(Object obj) {
		DefaultListModel dlm = getListModel();
		int index = dlm.indexOf(obj);
		if (index >= 1) {
			dlm.remove(index);
			dlm.add(index-1,obj);
			setSelectedValue(obj,true);
		}
	}

	public void moveDown(Object obj) {
		DefaultListModel dlm = getListModel();
		int index = dlm.indexOf(obj);
		// Does nothing when obj is not found or is already the last element.
		if(index >= 0 && index < dlm.getSize()-1 ) {
			dlm.remove(index);
			dlm.add(index+1,obj);
			setSelectedValue(obj,true);
		}
	}

}
