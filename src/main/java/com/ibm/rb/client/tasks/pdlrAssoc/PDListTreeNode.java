package com.ibm.rb.client.tasks.pdlrAssoc;

import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.lists.ProcessDefinitionList;
import com.ibm.siview.sm.SMException;

import java.util.Collection;
import java.util.HashSet;

import javax.swing.JTree;

/**
 * A class to hold details on a list of ProductDefinition objects
 * This node has the ability to control the expansion state of
 * all it's children.
 *
 */
public class PDListTreeNode extends PDLR_AssociationTreeNode {

    /** constructor for PDListTreeNode */
    public PDListTreeNode(PDLR_AssociationTask assocTask, JTree tree, ProcessDefinitionList pdList) throws SMException {
        // The list is passed up as the node's object. getProcessDefinitionList() casts
        // getUserObject() back, so the two must stay in step.
        super(assocTask, tree, pdList);

        // pre-populate tree with ProcessDefinition objects
        initChildren();
    }

    /**
     * getter method for ProcessDefinitionList
     */
    private ProcessDefinitionList getProcessDefinitionList() {
        return (ProcessDefinitionList)getUserObject();
    }

    /**
     * Populate the ProcessDefinitionList Node with PDNode for each ProcessDefinition in list.
     */
    public void initChildren() throws SMException {
        // The flag is set before any children are built. If building throws, the node stays marked
        // as built and is not retried.
        if (childrenRetrieved) {
            // already initialized - done
            return;
        } else {
            // mark object so we don't re-initialize twice
            childrenRetrieved = true;
        }

        // create sub-nodes for each ProcessDefinition in the list
        ProcessDefinitionList pdList = getProcessDefinitionList();
        if (pdList != null) {
            for (int i=0; i < pdList.getProcessDefinitionCount(); i++) {
                ProcessDefinition pd = pdList.getProcessDefinition(i);
                // Each PDNode builds its own three branches and leaves in its constructor, so the
                // whole tree is built here.
                add(new PDNode(getAssocTask(), getTree(), pd));
            }
        }
    }

    /** A way to recurse from top and expand or collapse all children */
    public void expandNodes(boolean expand, final int assocType) {
        for (int i=0; i < getChildCount(); i++) {
            PDNode pdn = (PDNode)getChildAt(i);
            // Expanding a branch path in a JTree also opens the PDNode above it. collapse() then
            // closes the PDNode while the branch keeps its state for the next time it is opened.
            pdn.expandNodes(assocType);
            if (!expand) {
                // Should be collapsed, check nodes beneath and collapse if necessary
                pdn.collapse();
            }
        }
    }

    /** A way to expand or collapse one level worth of children */
    public void expandNodes(final int assocType) {
        for (int i=0; i < getChildCount(); i++) {
            PDNode pdn = (PDNode)getChildAt(i);
            // Checked before expandNodes, because that call would open the node and erase the
            // difference.
            if (pdn.isCollapsed()) {
                // update children, then keep this node collapsed
                pdn.expandNodes(assocType);
                pdn.collapse();
            } else {
                // Already expanded, do others
                pdn.expandNodes(assocType);
            }
        }
    }

    /**
     * Expand all of the nodes that are in the given collection
     * If node is not in the expanded collection, then collapse it.
     */
    public void expandNodes(Collection expanded, final int assocType) {
        for (int i=0; i < getChildCount(); i++) {
            PDNode pdn = (PDNode)getChildAt(i);
            pdn.expandNodes(assocType);
            // contains() uses PDNode equality, so pass nodes from listExpandedNodes() of this same
            // node.
            if (!expanded.contains(pdn)) {
                // Should be collapsed, check nodes beneath and collapse if necessary
                pdn.collapse();
            }
        }
    }

    /** return a collection of expanded ProcessDefinition nodes */
    public Collection listExpandedNodes() {
        // loop through branches and locate all other PDNodes which are expanded
        HashSet set = new HashSet();
        for (int i=0; i < getChildCount(); i++) {
            PDNode pdn = (PDNode)getChildAt(i);
            if (!pdn.isCollapsed()) {
                set.add(pdn);
            }
        }

        return set;
    }

}
