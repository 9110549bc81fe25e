/*
 * Generic tree node for any RBObject, whose children are the object's filtered children wrapped in
 * further RBObjTreeNodes. A non-dynamic node recursively builds its whole subtree in the
 * constructor, and a dynamic one loads one level per initChildren call.
 */
package com.ibm.rb.client.ui.tree;

import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RBTreeNodeFilter;
import com.ibm.siview.sm.SMException;

import javax.swing.JTree;

public class RBObjTreeNode extends RBTreeNode
{

  public RBObjTreeNode( JTree tree, RBObject rbObj, RBTreeNodeFilter filter, boolean dynamic ) throws SMException
  {
    super( tree, rbObj, filter, dynamic );    
    if ( !isDynamic() ) initChildren();
  }


    public void initChildren() throws SMException {
       	if (childrenRetrieved)
       		return;
       	else
       		childrenRetrieved = true;
 
        RBObject rbo = getRBObject();
        RBObject [] children = rbo.getChildren( filter );
        for ( int i = 0; i < children.length; i++ )
        {
        	// The assert is checked only when assertions are enabled at run time.
        	assert children[i] != null : rbo.toString()+" has null child @"+i;
        	add( new RBObjTreeNode( getTree(), children[i], filter, isDynamic() ) );
        }
     }
  
}
