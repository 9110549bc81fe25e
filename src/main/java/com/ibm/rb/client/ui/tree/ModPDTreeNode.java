/*
 * Tree node for one modified process definition, grouping its sub-route attachments under Rework
 * and Branch label nodes. initChildren builds these groups from the definition's two attachment
 * lists. addNewSubRoute later adds a single attachment, creating its group when needed, marks this
 * node as changed and refreshes the tree. Each child is a SimpleTreeNode group and each grandchild
 * a SubRouteTreeNode, and the casts in addNewSubRoute and getSubRouteTreeNodeArray rely on this.
 */
package com.ibm.rb.client.ui.tree;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.AbstractModProcessDefinition;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RBTreeNodeFilter;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SubRouteAttachment;
import com.ibm.rb.model.lists.SubRouteAttachmentList;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class ModPDTreeNode extends RBTreeNode
{

    public ModPDTreeNode(	JTree tree, RBObject rbObj, RBTreeNodeFilter filter, boolean dynamic ) throws SMException
    {
        super( tree, rbObj, filter, dynamic );

        // Non-dynamic nodes load their children now; dynamic ones wait for a later initChildren
        // call.
        if ( !isDynamic())
        	initChildren();
  	
    }

    public void initChildren() throws SMException {
       	// The flag is set before loading, so repeated calls never add the groups twice.
       	if (childrenRetrieved)
       		return;
       	else
       		childrenRetrieved = true;
       	
        RBObject rbObj = getRBObject();
        SubRouteAttachmentList reworkList = null;
        SubRouteAttachmentList branchList = null;

        if ( rbObj != null )
        {
           AbstractModProcessDefinition absModPD = (AbstractModProcessDefinition)rbObj;

           reworkList = absModPD.getReworkAttachmentList();
           branchList = absModPD.getBranchAttachmentList();
           
           if (reworkList != null) {
               RBObject[] subRoutes = reworkList.getChildren(getFilter());
    
               // A group node is added only when the filtered list has entries, so an empty or
               // fully filtered list leaves no label node.
               if (subRoutes.length > 0) {  
        	       SimpleTreeNode stn = new SimpleTreeNode(getTree(), "Rework", isDynamic());
        	       add(stn);
        	       for (int j=0; j<subRoutes.length; j++) {
        	          SubRouteTreeNode srtn = new SubRouteTreeNode(getTree(), subRoutes[j], getFilter(), isDynamic(), "Rework");
        	          stn.add(srtn);
        	       }
               }
           }
           
           if (branchList != null) {
              RBObject[] subRoutes = branchList.getChildren(getFilter());
              
              if (subRoutes.length > 0) {
            	 SimpleTreeNode stn = new SimpleTreeNode(getTree(), "Branch", isDynamic());
                 add(stn);
                 for (int j=0; j<subRoutes.length; j++) {
            	    SubRouteTreeNode srtn = new SubRouteTreeNode(getTree(), subRoutes[j], getFilter(), isDynamic(), "Branch");
                    stn.add(srtn);
                 }
              }
           }
        }
    }
    
    // Add a new SubRoute to this Operation     
    public void addNewSubRoute(MainProcessDefinition subRouteMainPD, String joiningOperationNumber, String subRouteType, RBObject joinOperObj) throws SMException, Exception {
	   boolean found = false;
	   SubRouteTreeNode srtn;
	   SimpleTreeNode stn = null;
	   SubRouteAttachment sra;
	   SubRouteAttachment newSubRouteObj;
	
       if (subRouteType.equals("Branch")) {      
          // A Branch route must not join at an operation that comes before this one
          ModPDListTreeNode parent = (ModPDListTreeNode) getParent();
          // The parent must be a ModPDListTreeNode, and getRBObjectIndex returns -1 when
          // joinOperObj is not a sibling. Example: with this node at position 3 and the joining
          // operation at position 1, 3 > 1 and the assignment is rejected; with the joining
          // operation at position 5 it passes.
          if ( parent.getIndex( this ) > parent.getRBObjectIndex(joinOperObj))
          {
              throw new Exception("You can NOT assign a Branch route to a joining operation that comes before the branching operation.");
          }
       }
        
       // Finds the group whose label equals subRouteType; the loop stops at the match, leaving stn
       // on that group.
       for(int i=0; (!found) && (i < getChildCount()); i++) {
    	  stn = (SimpleTreeNode) this.getChildAt(i);
          if (stn.getUserObject().equals(subRouteType)) {
             found = true;
          }
       }
        
       // Check to see if the SubRoute is already attached to this Operation
       if (found) {
          for(int j=0; j < stn.getChildCount(); j++) {
             sra = (SubRouteAttachment)(((SubRouteTreeNode)stn.getChildAt(j)).getUserObject());
             // A duplicate is detected by comparing each attached sub-route's main process
             // definition with the new definition's identifier.
             if (RouteBuildModel.equals(sra.getSubFlowData().mainProcessDefinition,subRouteMainPD.getObjIdentifier())) {
                throw new Exception("The specified SubRoute has already been assigned to this operation.");
             }
          }
       } else {
     	  // The group label is the type string itself, which is what the lookup above and the
     	  // groups from initChildren match on.
     	  stn = new SimpleTreeNode(getTree(), subRouteType, isDynamic());
     	  add(stn);
       }
       
       newSubRouteObj = new SubRouteAttachment(RBSystem.getRBModel(),subRouteMainPD,joiningOperationNumber);
  
       // Create a new SubRouteTreeNode for this new SubRoute
       srtn = new SubRouteTreeNode(getTree(), newSubRouteObj, getFilter(), isDynamic(), subRouteType, true);
       stn.add(srtn);
       // Marks this node so its label gains a '* ' prefix and red text; reloading from this node
       // then rebuilds the displayed subtree before the new node is selected.
       setPathUpdated(true);
       ((DefaultTreeModel) getTree().getModel()).reload(this);
       getTree().setSelectionPath(new TreePath(srtn.getPath()));
       // Reselect this node so the change shows in the tree right away
       getTree().setSelectionPath(new TreePath(this.getPath()));
    } // End Method addNewSubRoute
    
    // Returns all SubRouteTreeNodes found under this node's SimpleTreeNode children
    public SubRouteTreeNode[] getSubRouteTreeNodeArray() {
    	 // Groups are walked in child order and the sub-routes within each group in order, so for
    	 // groups built by initChildren every Rework entry comes before every Branch entry.
    	 ArrayList subRouteArray = new ArrayList();
         SimpleTreeNode stn = null;
    	
    	 for(int i=0; i < getChildCount(); i++) {
    	   stn = getSimpleTreeNodeChildAt(i);
    	   for(int j=0; j < stn.getChildCount(); j++)
    		     subRouteArray.add(stn.getSubRouteTreeNodeChildAt(j));
    	 } 
    	 
         return (SubRouteTreeNode[])subRouteArray.toArray(new SubRouteTreeNode[subRouteArray.size()]);
    }
    
    public SimpleTreeNode getSimpleTreeNodeChildAt( int index ) {
        return( (SimpleTreeNode) this.getChildAt( index ) );
     }
    
    public boolean canHaveChildren()
    {
    	return(true);
    }

    
}
