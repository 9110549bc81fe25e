/*
 * Shows an array of name/value search fields as a two-column table in which only the value column
 * can be edited. The table model reads and writes the editor's array directly, so edits land in
 * the same objects passed to setProperties and returned by getProperties. getProperties first
 * commits any value still being typed, and setProperties discards a pending edit before swapping
 * in the new array. A selection listener keeps the value column selected, so typing into a
 * selected row edits its value.
 */
package com.ibm.rb.client.search;

import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.model.search.RBSearchField;
import com.ibm.rb.tools.PanelFrame;
import com.ibm.rb.util.Log;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

/**
 * Editor for an array of search fields (name/value).
 * 
 */
public class SearchFieldsEditor extends RBJpanel {
	/**
	 * Shared with the table model; null gives an empty table and getProperties then returns null.
	 */
	private RBSearchField[] searchFields = null;
	private JTable propertyTable = null;
	private MyTableModel propertyTableModel = null;

	private class MyTableModel extends AbstractTableModel {
		public int getColumnCount() {
			return (2);
		}

		public int getRowCount() {
			return (searchFields != null ? searchFields.length : 0);
		}

		public Object getValueAt(int rowIndex, int columnIndex) {
			switch (columnIndex) {
			case 0:
				return (searchFields[rowIndex].name);
			case 1:
				// A null value shows as an empty string; once such a cell is edited and committed
				// the field holds "" instead of null.
				return (searchFields[rowIndex].value != null ? searchFields[rowIndex].value : "");
			default:
				throw new RuntimeException("CriteriaPropertyEditor - bad column");
			}
		}

		public String getColumnName(int columnIndex) {
			switch (columnIndex) {
			case 0:
				return ("Property");
			case 1:
				return ("Value");
			default:
				throw new RuntimeException("CriteriaPropertyEditor - bad column");
			}
		}

		/**
		 * Every column reports String.
		 */
		public Class getColumnClass(int columnIndex) {
			// Reporting String lets the default editor hand setValueAt a String, which its cast
			// relies on.
			return (String.class);
		}

		public boolean isCellEditable(int rowIndex, int columnIndex) {
			if (columnIndex == 1) {
				return (true);
			} else {
				return (false);
			}
		}

		public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
			if (columnIndex == 1) {
				// Writes through to the caller's RBSearchField object; writes to column 0 are
				// ignored.
				searchFields[rowIndex].value = (String) aValue;
			}
		}
	}

	/**
	 * Draws property names right-aligned on a gray background, lighter when selected, with 4
	 * pixels of right padding so each name sits next to its value.
	 */
	private class LabelRenderer extends DefaultTableCellRenderer {
		private EmptyBorder border = new EmptyBorder(0, 0, 0, 4);
		private Color selected = new Color(220, 220, 220);

		public LabelRenderer() {
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			super.setForeground(table.getForeground());
			if (isSelected) {
				setBackground(selected);
			} else {
				setBackground(Color.LIGHT_GRAY);
			}
			setHorizontalAlignment(SwingConstants.RIGHT);
			setFont(table.getFont());
			setValue(value);
			setBorder(border);

			return this;
		}
	}

	public static void main(String[] args) {
		// Demo that edits nine sample fields, several sharing the name F (rows go by position, so
		// duplicate names are fine), and logs every name and value once the window closes.
		Log.configure();

		final SearchFieldsEditor cpe = new SearchFieldsEditor();
		cpe.setProperties(new RBSearchField[] { new RBSearchField("A", "First"), new RBSearchField("B", "Second"),
				new RBSearchField("C", "Third"), new RBSearchField("D", "Fourth"), new RBSearchField("E", "Fifth"),
				new RBSearchField("F", "Sixth"), new RBSearchField("F", "Seventh"), new RBSearchField("F", "Eight"),
				new RBSearchField("F", "Ninth") });
		PanelFrame pf = new PanelFrame(cpe, "Property Editor Test");

		pf.addWindowListener(new WindowAdapter() {
			public void windowClosed(WindowEvent e) {
				RBSearchField[] all = cpe.getProperties();

				for (int i = 0; i < all.length; i++) {
					Log.system.info(all[i].name + " " + all[i].value);
				}
			}
		});

		pf.openCentered();
	}

	public SearchFieldsEditor() {
		initialize();
	}

	private void initialize() {
		propertyTableModel = new MyTableModel();
		propertyTable = new JTable(propertyTableModel);
		// Lets a keystroke on a selected cell pass focus into the editor it starts.
		propertyTable.setSurrendersFocusOnKeystroke(true);
		propertyTable.setRowHeight(20);
		propertyTable.setRowMargin(2);
		propertyTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
				// Forcing column 1 after every row change keeps keyboard editing on the value
				// cell, since column 0 cannot be edited.
				propertyTable.setColumnSelectionInterval(1, 1);
			}
		});
		TableColumnModel cm = propertyTable.getColumnModel();
		cm.getColumn(0).setCellRenderer(new LabelRenderer());
		cm.getColumn(0).setWidth(200);
		cm.getColumn(1).setWidth(120);
		JScrollPane sp = new JScrollPane(propertyTable, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		setLayout(new BorderLayout());
		add(sp, BorderLayout.CENTER);
	}

	private void saveCurrent() {
		// editCellAt first stops any running editor, which commits its text through setValueAt;
		// the column-0 call does only that, because names are not editable, and the column-1 call
		// then reopens an editor on the value cell. With no selected row nothing is committed.
		int s = propertyTable.getSelectedRow();
		if (s >= 0) {
			propertyTable.editCellAt(s, 0);
			propertyTable.editCellAt(s, 1);
		}
	}

	public void setEnabled(boolean b) {
		super.setEnabled(b);
		// A panel's enabled flag does not reach its children, so the table has to be switched
		// explicitly.
		propertyTable.setEnabled(b);
	}

	public RBSearchField[] getProperties() {
		saveCurrent();
		return (searchFields);
	}

	public void setProperties(RBSearchField[] properties) {
		TableCellEditor ce = propertyTable.getCellEditor();
		// Discards any value still being typed, so it is written into neither the old nor the new
		// array.
		if (ce != null) {
			ce.cancelCellEditing();
		}
		searchFields = properties;
		// Refreshes the rows so their count and contents follow the new array.
		propertyTableModel.fireTableDataChanged();
	}
}
