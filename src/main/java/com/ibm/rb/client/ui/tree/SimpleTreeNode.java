/*
 * A tree node drawn in the tree's font made bold, when a tree is given. It counts as a leaf
 * exactly when it has no children, and it has a helper that casts a child to SubRouteTreeNode.
 */
package com.ibm.rb.client.ui.tree;

import java.awt.Font;

import javax.swing.JTree;

public class SimpleTreeNode extends RBTreeNode 
    {

    public SimpleTreeNode (JTree tree, Object obj, boolean dynamic)
	{
	super(tree,obj,dynamic);
	if (getTree() != null) {
	    String fontName = getTree().getFont().getFontName();
	    int fontSize = getTree().getFont().getSize();
	    setTextFont( new Font( fontName, Font.BOLD, fontSize ));
	}
	}

    public SubRouteTreeNode getSubRouteTreeNodeChildAt( int index ) {
	return (SubRouteTreeNode) getChildAt( index );
    }


    public boolean isLeaf()
	{
	if ( getChildCount() == 0 )
	    return true;
	else
	    return false;
	}
}
