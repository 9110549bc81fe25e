/*
 * Tree node wrapping an RBObjectList, with one RBObjTreeNode child for each list entry that passes
 * the node's filter. Children load once, at construction unless the node is dynamic.
 */
package com.ibm.rb.client.ui.tree;

import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RBTreeNodeFilter;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.siview.sm.SMException;

import javax.swing.JTree;

public class RBObjListTreeNode extends RBTreeNode
{

    public RBObjListTreeNode(	JTree tree, RBObjectList rbObj, RBTreeNodeFilter filter, boolean dynamic ) throws SMException
    {
        super( tree, rbObj, filter, dynamic );
        
        if ( !isDynamic())
        	initChildren();
    }

    RBObjectList getRBObjectList() {
    	return((RBObjectList) getUserObject());
    }

    public void initChildren() throws SMException {
       	if (childrenRetrieved)
       		return;
       	else
       		childrenRetrieved = true;
       	
        RBObjectList rbObjList = getRBObjectList(); 

        if ( rbObjList != null )	{

            RBObject [] rbObjArray = rbObjList.getChildren( getFilter() ) ;
            
            for(int i=0; i < rbObjArray.length; i++)	{
      	      // Each child gets this node's filter and dynamic setting, so a non-dynamic list
      	      // builds its whole subtree at once.
      	      add(new RBObjTreeNode(getTree(), rbObjArray[i], getFilter(), isDynamic()));
            }
        }
  
    }

    
}
