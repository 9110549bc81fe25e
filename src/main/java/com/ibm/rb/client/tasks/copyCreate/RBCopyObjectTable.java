/*
 * Swing table panel listing copy entries, with a renderer chosen per column name in
 * adjustTableColumn. The Object and ReplaceObject columns take their icons from the row object's
 * underlying SMObject, and the Message column is coloured with the entry's own message colour. A
 * copy/create context menu is installed at construction.
 */
package com.ibm.rb.client.tasks.copyCreate;

import com.ibm.rb.client.ui.table.RBTableCellRenderer;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectList;

import java.awt.Color;

import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.table.TableColumn;

public class RBCopyObjectTable extends TablePanel {
	public RBCopyObjectTable(AspectList aspects, String[] format) {
		super(aspects, format);
		installMyMenuHandler();
	}

	public RBCopyObjectTable(String[] format) {
		this(RBCopyObject.getAspectList(), format);
	}

	/**
	 * Names here match the cases handled in adjustTableColumn.
	 */
	public static String[] FORMAT_COPIED = new String[] { "OriginalObject", "Object",
			"Message" };

	protected void adjustTableColumn(String name, TableColumn tc) {
		if (name.equals("Object"))
			tc.setCellRenderer(new ObjectCellRender(false));
		else if (name.equals("ReplaceObject"))
			tc.setCellRenderer(new ObjectCellRender(false));
		else if (name.equals("OriginalObject"))
			tc.setCellRenderer(new RBTableCellRenderer(false));
		else if (name.equals("Message"))
			tc.setCellRenderer(new MessageCellRender());
	}

	protected void configureTable() {
		super.configureTable();
		int h = table.getRowHeight();
		// Adds 2 pixels but caps at 18: a height of 16 becomes 18, and 20 drops to 18.
		table.setRowHeight(Math.min(h + 2, 18));
	}

	private void installMyMenuHandler() {
		installMenuHandler(new CopyCreateMenuHandler(false, true, true));
	}

	private static class ObjectCellRender extends RBTableCellRenderer {
		ObjectCellRender(boolean requireIcon) {
			super(requireIcon);
		}

		/**
		 * Shows no icon when the row object or its SMObject is missing.
		 */
		protected Icon iconFor(RBObject rbo) {
			if (rbo != null && rbo.getSMObject() != null)
				return super.iconFor(rbo.getSMObject());
			return null;
		}

	}

	private static class MessageCellRender extends RBTableCellRenderer {
		protected Color foregroundColorFor(JTable table, int row, int column) {
			// Falls back to the default colour when the row has no object.
			RBCopyObject co = (RBCopyObject) getRowRBObject(table, row);
			if (co != null)
				return co.getMessageColor();
			return super.foregroundColorFor(table, row, column);
		}
	}

}
