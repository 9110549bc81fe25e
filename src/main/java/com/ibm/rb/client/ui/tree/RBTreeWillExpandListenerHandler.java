/*
 * Loads a node's children just before the tree expands it, in the same way as the selection
 * handler: wait cursor, initChildren on the path's last node, SMException reported to the owning
 * panel, default cursor restored in finally. A failed load is reported but never vetoes the
 * expansion, because no ExpandVetoException is thrown.
 */
package com.ibm.rb.client.ui.tree;

import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.siview.sm.SMException;

import javax.swing.tree.TreePath;

public class RBTreeWillExpandListenerHandler
    implements  javax.swing.event.TreeWillExpandListener
    {
  private RBJpanel parent = null;

  public RBTreeWillExpandListenerHandler( RBJpanel parent ) {
    this.parent = parent;
  }

  /**
   * Collapsing needs no work, so this method is empty.
   */
  public void treeWillCollapse (javax.swing.event.TreeExpansionEvent event) 
      throws javax.swing.tree.ExpandVetoException {
  }

  public void treeWillExpand (javax.swing.event.TreeExpansionEvent event) 
      throws javax.swing.tree.ExpandVetoException {
    TreePath tp = event.getPath();
    if( tp != null ) {
      parent.setCursorToWait();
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
