package com.ibm.rb.client.ui.list;

import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.MenuHandler;
import com.ibm.rb.util.Log;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

/**
 * Combo box whose items are RBListItem wrappers. It offers the selected RBObject as the menu
 * target and never a list, because only one item can be selected.
 */
public class RBJComboBox extends JComboBox implements MenuHandler.TargetProvider {
	public RBJComboBox() {
		this(false);
	}

	public RBJComboBox(boolean requireIcon) {
		super(new DefaultComboBoxModel());

		setRenderer(new RBListCellRenderer(this, requireIcon));
	}
	
	public RBJComboBox(boolean requireIcon, boolean useCellRenderer) {
		super(new DefaultComboBoxModel());
		
		if(useCellRenderer) {
			setRenderer(new RBListCellRenderer(this, requireIcon));
		}
	}

	public DefaultComboBoxModel getDataModel() {
		return (DefaultComboBoxModel) getModel();
	}

	public void addRBObject(RBObject rbo) throws SMException {
		getDataModel().addElement(new RBListItem(rbo));
	}
	
	public RBListItem getRBListItemAt(int i) {
		// Assumes the element at i is an RBListItem. Anything added through addDistinctObject that
		// is not a wrapper fails this cast.
		return (RBListItem) getDataModel().getElementAt(i);
	}
	
	public void replaceElementAt(RBObject rbo, int index) throws SMException{
		getDataModel().removeElementAt(index);
		getDataModel().insertElementAt(new RBListItem(rbo),index);
	}
	
	// Replaces the element and selects it again afterwards
	public void updateElementAt(RBObject rbo, int index) throws SMException
	{
		replaceElementAt(rbo, index);
		// Clearing to -1 first makes the next call a real change. The new wrapper equals the old
		// one, so reselecting it directly would not notify listeners.
		setSelectedIndex(-1);
		setSelectedIndex(index);
	}

	// Clears all existing elements before adding the new ones.
	public void setRBObjectList(RBObjectList list) throws SMException {
		getDataModel().removeAllElements();	
		
		if (list != null) {
			for (int i=0; i<list.getRBObjectCount(); i++) {
				addRBObject(list.getRBObject(i));
			}
		}
	}
	
	public void setRBObjectList(RBObjectList list, RBObject selectedRBO) throws SMException {
		// Builds a separate model and swaps it in. The one-argument overload clears and refills
		// the current model instead.
		DefaultComboBoxModel cbm = new DefaultComboBoxModel();
		
		if (list != null) {
			for (int i=0; i<list.getRBObjectCount(); i++) {
				cbm.addElement(new RBListItem(list.getRBObject(i)));
			}
		}					
		setModel(cbm);
		// DefaultComboBoxModel auto-selects the first element added, so the selection is cleared
		// before applying selectedRBO.
		cbm.setSelectedItem(null);
		
		if (selectedRBO != null) {
			// A fresh wrapper works here because RBListItem equality compares the wrapped objects.
			cbm.setSelectedItem(new RBListItem(selectedRBO));
		}
	}

	/**
	 * Returns the RBListItem wrappers, not the wrapped RBObjects.
	 */
	public List toList() {
		ArrayList list = new ArrayList();
		for (int i=0; i<getItemCount(); i++) {
			list.add(getRBListItemAt(i));
		}
		return list;
	}

	/**
	 * Retrieves the RBObject of the selected item.
	 * 
	 * @return the selected RBObject, or null if nothing is selected
	 */
	public RBObject getSelectedRBObject() {		
		RBListItem item = (RBListItem) getSelectedItem();	
		return item != null ? item.getRBObject() : null;	
	}

	/**
	 * Selects the item wrapping the given RBObject, or clears the selection if it is null.
	 * @throws SMException 
	 * 
	 */
	public void setSelectedRBObject(RBObject rbo) throws SMException {
		if (rbo != null) {
			// The new wrapper matches an existing item through RBListItem.equals on the wrapped
			// object.
			setSelectedItem(new RBListItem(rbo));
		} else {
			setSelectedItem(null);
		}
		Log.system.info("RBJcomboBox.setSelectedRBO rbo="+rbo+" selectIndex="+getSelectedIndex());
	}
	
	/**
	 * Adds the item only if it is not already in the combo box.
	 * @param newItem
	 */
	public void addDistinctObject(Object newItem) {
		if (!isItemFound(newItem)) {
			getDataModel().addElement(newItem);
		}
	}

	public boolean isItemFound(Object newItem) {
		boolean found = false;
		Object item = null;
		// Stops at the first equal item, and null entries are skipped. An empty box returns false.
		for (int i = 0; i < getItemCount() && !found; i++) {
			item = getItemAt(i);
			if (item != null && item.equals(newItem)) {
				found = true;
			}
		}
		return found;
	}

	public Object provideTarget() {
		return getSelectedRBObject();
	}

	public void targetUpdated() {
		// Intentionally empty
		
	}

}
