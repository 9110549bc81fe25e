/*
 * Base tree node for this task that wraps a model object and keeps the owning maintenance task,
 * which subclasses use to build children and pick text colors.
 */
package com.ibm.rb.client.tasks.lrerMaintenance;

import com.ibm.rb.client.ui.tree.RBTreeNode;
import com.ibm.rb.model.RBObject;
import com.ibm.siview.sm.SMException;

import javax.swing.JTree;

public class TaskTreeNode extends RBTreeNode {
    protected LRER_MaintenanceTask task = null;

    public TaskTreeNode(JTree tree, LRER_MaintenanceTask lrerTask, RBObject rbObj) throws SMException {
        super(tree, rbObj, null, false);

        task = lrerTask;
    }
}
