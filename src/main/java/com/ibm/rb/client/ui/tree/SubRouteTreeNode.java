/*
 * A bold tree node for a sub-route attached as a branch or a rework, drawn in red for a branch and
 * blue for a rework, whether or not it is selected. It can remove a sub-route node from the tree,
 * which flags and reloads the affected node below the root and moves the selection. It also maps
 * its type to the model's attach-type constants.
 */
package com.ibm.rb.client.ui.tree;

import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RBTreeNodeFilter;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class SubRouteTreeNode extends RBTreeNode 
    {
    public static final String NODE_TYPE_BRANCH = "Branch";
    public static final String NODE_TYPE_REWORK = "Rework";
    private static Color branchColor = new Color(150,0,0);
    private static Color reworkColor = new Color(0,0,150);

    /**
     * Any type other than the two constants keeps the default text colours and maps to attach type
     * -1.
     */
    private String nodeType = "";

    public SubRouteTreeNode (JTree tree,
			     RBObject rbObj,
			     RBTreeNodeFilter filter,
			     boolean dynamic,
			     String nodeType)
	throws SMException
	{
	this( tree, rbObj, filter, dynamic, nodeType, false );
	}

    public SubRouteTreeNode (JTree tree,
			     RBObject rbObj,
			     RBTreeNodeFilter filter,
			     boolean dynamic,
			     String nodeType,
			     boolean addedNode)
	throws SMException
	{
	super( tree, rbObj, filter, dynamic, addedNode );
	this.nodeType = nodeType;

	if (getTree() != null) {
	    String fontName = getTree().getFont().getFontName();
	    int fontSize = getTree().getFont().getSize();
	    setTextFont( new Font( fontName, Font.BOLD, fontSize ));
	}

	if (NODE_TYPE_BRANCH.equals(nodeType)) {
	    setTextColorNotSelected( branchColor );
	    setTextColorSelected(branchColor);
	} else if (NODE_TYPE_REWORK.equals(nodeType)) {
	    setTextColorNotSelected( reworkColor );
	    setTextColorSelected(reworkColor);
	}
	}

    public void removeSubRouteTreeNode( TreePath tp, RBTreeNode subRouteNode ) 
    {
    RBTreeNode parent = (RBTreeNode) subRouteNode.getParent();
    subRouteNode.removeFromParent();

    RBTreeNode selectionNode = null;

    // If the removed node was its parent's last child, the now empty parent is removed too and the
    // selection moves up to the grandparent; otherwise the selection moves to the parent's first
    // remaining child.
    if (parent.getChildCount() == 0){ 
	selectionNode = (RBTreeNode) parent.getParent();
	parent.removeFromParent(); 
	}
    else {
	selectionNode = (RBTreeNode) parent.getFirstChild();
	}

    // the node just below the root of the path is marked as changed and reloaded
    RBTreeNode modPDNode = (RBTreeNode)tp.getPath()[1];
    // tp must hold at least two nodes, with the root first; setting this flag is what lets
    // RouteTreeViewPanel.treePathChangesMade report the change.
    modPDNode.setPathUpdated(true);
    ((DefaultTreeModel) getTree().getModel()).reload(modPDNode);
    
    // In a dynamic panel, this selection also loads the children of the newly selected node
    // through the selection listener.
    getTree().setSelectionPath(new TreePath(selectionNode.getPath()));   
}

    public String getNodeType(){return this.nodeType;}
    // branch maps to attach type 1, rework to 2, anything else to -1
    public int getNodeTypeAsAttachType()
	{
	int attachType = -1;

	if (nodeType.equals( NODE_TYPE_BRANCH ))
	    attachType = RouteBuildModel.ATTACH_TYPE_BRANCH;
	else if (nodeType.equals( NODE_TYPE_REWORK ))
	    attachType = RouteBuildModel.ATTACH_TYPE_REWORK;
	return attachType; 
	}
}
