/*
 * Tree node for a list of modified process definitions, with one ModPDTreeNode child per entry in
 * list order. Children are loaded once, in the constructor when the node is the root or dynamic,
 * and getRBObjectIndex finds where a given definition sits among them.
 */
package com.ibm.rb.client.ui.tree;

import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RBTreeNodeFilter;
import com.ibm.rb.model.lists.AbstractModProcessDefinitionList;
import com.ibm.siview.sm.SMException;

import javax.swing.JTree;

public class ModPDListTreeNode extends RBTreeNode
{

    public ModPDListTreeNode(	JTree tree, RBObject rbObj, RBTreeNodeFilter filter, boolean dynamic ) throws SMException
    {
        super( tree, rbObj, filter, dynamic );

        if ( isRoot() || isDynamic())
        	initChildren();
  	
    }

    public void initChildren() throws SMException {
       	if (childrenRetrieved)
       		return;
       	else
       		childrenRetrieved = true;
       	
       	 RBObject rbObj = getRBObject();

         if ( rbObj != null )
         {
            // The user object must be an AbstractModProcessDefinitionList; the filter is not
            // applied to this list and is only handed down to each child.
            AbstractModProcessDefinitionList absModPD = (AbstractModProcessDefinitionList)rbObj;
            for(int i=0; i < absModPD.getAbstractModProcessDefinitionCount(); i++)
        	    add(new ModPDTreeNode(getTree(), absModPD.getAbstractModProcessDefinition(i), getFilter(), isDynamic()));	
         }
    }
    
    public ModPDTreeNode getModPDTreeNodeChildAt( int index ) {
          return( (ModPDTreeNode) this.getChildAt( index ) );
     }
    
    public int getRBObjectIndex(RBObject rbo) throws SMException 
    {
    	boolean found = false;
    	int index = -1;
    	
    	// Matches by identity rather than equals and stops at the first hit; with children A, B,
    	// C, looking up C returns 2, and an object not present returns -1.
    	for(int i=0; (!found) && (i < getChildCount()); i++) {
    	   if (getModPDTreeNodeChildAt(i).getRBObject() == rbo) {
    		  found = true;
    		  index = i;
    	   }
    	}
    	
    	return(index);
    }
    
}
