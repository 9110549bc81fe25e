/*
 * Table panel for user update rows, columns taken from the given aspect list; only the "Object"
 * column gets an RBTableCellRenderer.
 */
package com.ibm.rb.client.tasks.user;

import com.ibm.rb.client.ui.table.RBTableCellRenderer;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectList;

import javax.swing.table.TableColumn;

public class UserUpdateTable extends TablePanel{
	UserUpdateTable(AspectList list){
		super(list);
	}
	
    protected void adjustTableColumn(String name, TableColumn tc) {
        if (name.equals("Object")) 
        	tc.setCellRenderer(new RBTableCellRenderer());
    }
}
