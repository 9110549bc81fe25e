package com.ibm.rb.client.tasks.pdlrAssoc;

import com.ibm.rb.model.IProductAssociater;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.siview.sm.SMException;

import java.awt.Color;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * A class that represent a Process Route. Each Node has 3 children
 * (Technology, ProductGroup, Product), and each child holds the
 * PDLR associations of its type.
 *
 */
public class PDNode extends PDLR_AssociationTreeNode  {

    /** Constructor */
    public PDNode(PDLR_AssociationTask assocTask, JTree tree, ProcessDefinition pd) throws SMException {
        // Children are built right after the node is linked to its ProcessDefinition.
        super(assocTask, tree, pd);

        // create three AssocNodes for the ProcessDefinition layers
        initChildren();
    }

    /** getter for ProcessDefinition object referred to by this node */
    ProcessDefinition getProcessDefinition() {
        return (ProcessDefinition)getRBObject();
    }

    /** Use ProcessDefinition object to create Three AssociatoionNode objects and place
     * each PDLR of the ProcessDefinition under the AssocNode of its type.
     */
    public void initChildren() throws SMException {
        // Set before building. A failure below leaves the node marked as built, without its
        // branches.
        if (childrenRetrieved) {
            // already initialized - safe to assume we have children - so done
            return;
        } else {
            // mark object so we don't re-initialize twice
            childrenRetrieved = true;
        }

        // create sub-nodes for each ProcessDefinition
        ProcessDefinition pd = getProcessDefinition();
        if (pd != null) {
            // create 3 basic AssocNode objects for branches that may or may not have leaves

            final AssocNode techNode = AssocNode.createTechnology(getTree(), getAssocTask());
            final AssocNode pgNode = AssocNode.createProductGroup(getTree(), getAssocTask());
            final AssocNode prodNode = AssocNode.createProduct(getTree(), getAssocTask());

            // attach base objects to Node tree (only do once, so expansion row and images work right
            add(techNode);
            add(pgNode);
            add(prodNode);

            // Use PDLR association from the ProcessDefinition
            PDLogicalRecipe[] array = pd.getAllLogicalRecipes();
            // The sorted order sets the order of the leaves within each branch.
            PDLogicalRecipe.sortByAssociator(array);	// sort by the Associater

            // Dump each PDLR into the correct AssocNode (2 = Technology, 3 = ProductGroup, 4 = Product)
            for (int i=0; i < array.length; i++) {
                final int t = array[i].getAssociaterType();
                // Associater types other than 2, 3 and 4 get no node and do not appear in the
                // tree.
                if (t == IProductAssociater.TYPE_TECHNOLOGY) {
                    techNode.add(new PDLRNode(getAssocTask(), getTree(), array[i]));
                } else if (t == IProductAssociater.TYPE_PRODUCT_GROUP) {
                    pgNode.add(new PDLRNode(getAssocTask(), getTree(), array[i]));
                } else if (t == IProductAssociater.TYPE_PRODUCT) {
                    prodNode.add(new PDLRNode(getAssocTask(), getTree(), array[i]));
                }
            }

            // Done adding PDLRNodes to AssocNodes
        }
    }

    /** A way to expand or collapse one level worth of children */
    public void expandNodes(int i) {
        for (int j=0; j < getChildCount(); j++) {
            AssocNode n = (AssocNode)getChildAt(j);
            // The path is built from the tree's own model, so the model must be a
            // DefaultTreeModel.
            final TreePath tp = new TreePath(((DefaultTreeModel)getTree().getModel()).getPathToRoot(n));
            // Only the branch of the requested type is left open. The other two are collapsed.
            if (n.getAssocType() == i) {
                getTree().expandPath(tp);
            } else {
                getTree().collapsePath(tp);
            }
        }
    }

    /** ProcessDefinitions are Red (unselected) if dirty - Black otherwise */
    public Color getTextColorNotSelected() {
        // The colour follows dirtySet, so it goes back to black once saveChanges() or recoverAll()
        // clears that set.
        return getAssocTask().isDirty(getProcessDefinition()) ? Color.RED : Color.BLACK;
    }

    /** ProcessDefinitions are Red (selected) if dirty - Black otherwise */
    public Color getTextColorSelected() {
        return getAssocTask().isDirty(getProcessDefinition()) ? Color.RED : Color.BLACK;
    }

    /** Used to give a text summary for the ProcessDefinition */
    public String toString() {
        final ProcessDefinition pd = getProcessDefinition();
        String lrId = "";
        // If the default LogicalRecipe cannot be read, the label is just the identifier.
        try {
            // catch any errors - this is not crucial data, just a nice to have
            PDLogicalRecipe lr = pd.getDefaultLogicalRecipe();
            if (lr != null) {
                lrId = " - " + lr.getIdentifier();
            }
        } catch (SMException smx) {}

        return pd.getIdentifier() + lrId;
    }
}
