/*
 * Shows related model objects, one RelatedObjectsTableData row per distinct underlying SMObject,
 * and lets callers pull rows back out by kind or collect their equipment. Rows are added through
 * appendDistinctData, which skips any object whose SMObject already has a row, so later lookups
 * can assume each object appears once. The typed getters return the row wrappers themselves, not
 * the wrapped model objects.
 */
package com.ibm.rb.client.tasks.addRemoveEquipment;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.ui.table.RBTableCellRenderer;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.lists.EquipmentList;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;

public class RelatedObjectsTable extends TablePanel {
	private RBTableCellRenderer rbCellRenderer = null;

	public RelatedObjectsTable(AspectList al) {
		super(al);
	}

	/**
	 * Only the ObjectID column gets the shared RBTableCellRenderer; every other column keeps the
	 * TablePanel default.
	 */
	protected javax.swing.table.TableCellRenderer createCellRenderer(
			AspectDescription aspect) {
		if (aspect.getName().equals("ObjectID"))
			return getRBTableCellRenderer();
		else
			return super.createCellRenderer(aspect);
	}

	private RBTableCellRenderer getRBTableCellRenderer() {
		if (rbCellRenderer == null)
			rbCellRenderer = new RBTableCellRenderer(false);
		return rbCellRenderer;
	}

	/**
	 * Each incoming object is wrapped and checked against the current rows before being added, so
	 * duplicates inside rbList itself are dropped too: a list holding A, B, A adds two rows. The
	 * check is a linear scan of all rows for each object.
	 */
	public void appendDistinctData(RBObjectList rbList) {
		RelatedObjectsTableData rotb = null;
		for (int i = 0; i < rbList.getRBObjectCount(); i++) {
			rotb = new RelatedObjectsTableData(rbList.getRBObject(i));
			if (!containsSMObject(rotb))
				getTableModel().addRow(rotb);
		}
		repaint();
	}

	/**
	 * Matches on the wrapped SMObject, so passing a RelatedObjectsTableData compares by the object
	 * it wraps.
	 */
	public boolean containsSMObject(RBObject rbObj) {
		int count = getRowCount();
		RelatedObjectsTableData row = null;
		for (int i = 0; i < count; i++) {
			row = (RelatedObjectsTableData) getRowAt(i);
			if (row.getSMObject().equals(rbObj.getSMObject()))
				return true;
		}
		return false;
	}

	public RelatedObjectsTableData getRowData(int i) {
		return (RelatedObjectsTableData) getRowAt(i);
	}

	// Return a sorted EquipmentList containing the distinct Equipment of the Related Objects.
	public EquipmentList getDistinctEquipmentList() throws Exception {
		// Fails on the first row whose getEquipmentList throws.
		EquipmentList equipList = new EquipmentList(RBSystem.getRBModel());

		for (int i = 0; i < getRowCount(); i++)
			equipList.addDistinctRBObjectList(getRowData(i).getEquipmentList());

		return (EquipmentList) equipList.sort(); // sort list before returning.
	}

	/**
	 * Returns the rows whose object is a ProcessDefinition, in table order; getLogicalRecipes and
	 * getRecipes below filter the same way by their own type.
	 */
	public RBObjectList getProcessDefinitions() {
		RBObjectList data = new RBObjectList(RBSystem.getRBModel());
		RelatedObjectsTableData td = null;
		for (int i = 0; i < getRowCount(); i++) {
			td = getRowData(i);
			if (td.getSMObject() instanceof ProcessDefinition)
				data.addRBObject(td);
		}
		return data;
	}

	public RBObjectList getLogicalRecipes() {
		RBObjectList data = new RBObjectList(RBSystem.getRBModel());
		RelatedObjectsTableData td = null;
		for (int i = 0; i < getRowCount(); i++) {
			td = getRowData(i);
			if (td.getSMObject() instanceof LogicalRecipe)
				data.addRBObject(td);
		}
		return data;
	}

	public RBObjectList getRecipes() {
		RBObjectList data = new RBObjectList(RBSystem.getRBModel());
		RelatedObjectsTableData td = null;
		for (int i = 0; i < getRowCount(); i++) {
			td = getRowData(i);
			if (td.getSMObject() instanceof Recipe)
				data.addRBObject(td);
		}
		return data;
	}

}
