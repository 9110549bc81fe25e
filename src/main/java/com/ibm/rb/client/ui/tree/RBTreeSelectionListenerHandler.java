/*
 * Loads the children of the node at the end of a new selection path, showing the owning panel's
 * wait cursor meanwhile. An SMException goes to the panel's handleException, and the finally block
 * always restores the default cursor.
 */
package com.ibm.rb.client.ui.tree;

import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.siview.sm.SMException;

import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;

public class RBTreeSelectionListenerHandler 
    implements javax.swing.event.TreeSelectionListener 
    {
  private RBJpanel parent = null;

  public RBTreeSelectionListenerHandler( RBJpanel parent ) {
    this.parent = parent;
  }

  public void valueChanged(TreeSelectionEvent e) {
    TreePath tp = e.getPath();
    if( tp != null ) {
      parent.setCursorToWait();
      // The cast expects every node in the tree to be an RBTreeNode; any other node type would
      // throw ClassCastException here.
      RBTreeNode node = (RBTreeNode) tp.getLastPathComponent();
      try {
        node.initChildren();
      } catch( SMException sme ) {
        parent.handleException(sme, "* * * *  ERROR: Unable to Display Children  * * * *",
            "An error occurred trying to get the children of the selected node.");
      } finally {
        parent.setCursorToDefault();
      }
    }
  }
}
