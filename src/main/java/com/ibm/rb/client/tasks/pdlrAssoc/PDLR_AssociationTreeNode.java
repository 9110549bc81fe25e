package com.ibm.rb.client.tasks.pdlrAssoc;

import com.ibm.rb.client.ui.tree.RBTreeNode;
import com.ibm.rb.model.RBObject;
import com.ibm.siview.sm.SMException;

import javax.swing.JTree;

/**
 * Parent for an Product Definition list of nodes. This object is used to maintain
 * a relationship to a PDLR_AssociationTask object.
 *
 */
public class PDLR_AssociationTreeNode extends RBTreeNode {
    /** Reference to object to hold all of the data for the Tasks */
    private PDLR_AssociationTask assocTask = null;

    /** Constructor that holds an RBObject (i.e. a ProcessDefinition) */
    public PDLR_AssociationTreeNode(PDLR_AssociationTask assocTask, JTree tree, RBObject rbObj) throws SMException {
        super(tree, rbObj, null, false);
        // Every node in every tree holds the same task, so dirty state and node colours agree
        // across trees.
        this.assocTask = assocTask;
    }

    /** getter for PDLR_AssociationTask object */
    protected PDLR_AssociationTask getAssocTask() {
        return assocTask;
    }
}
