/*
 * Tree node for a logical recipe list that builds one LRNode child per logical recipe in the list,
 * and can expand or collapse all of those children in the owning JTree at once.
 */
package com.ibm.rb.client.tasks.lrerMaintenance;

import com.ibm.rb.model.lists.LogicalRecipeList;
import com.ibm.siview.sm.SMException;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

public class LRListNode extends TaskTreeNode
{
  public LRListNode( JTree tree, LRER_MaintenanceTask lrerTask, LogicalRecipeList logicalRecipeList ) throws SMException
  {
    super( tree, lrerTask, logicalRecipeList );
    
    initChildren();
  }
  
  private LogicalRecipeList getLogicalRecipeList()
  {
    return (LogicalRecipeList) getUserObject();
  }
  
  public void initChildren() throws SMException
  {
    if( childrenRetrieved )
    {
      return;
    }
    // The flag is set before the null check, so a node with no list is not retried on later calls.
    childrenRetrieved = true;
    
    LogicalRecipeList logicalRecipeList = getLogicalRecipeList();
    
    if( logicalRecipeList == null )
    {
      return;
    }
    
    for( int i = 0; i < logicalRecipeList.getLogicalRecipeCount(); i++ )
    {
      LRNode lrn = new LRNode( getTree(), task, logicalRecipeList.getLogicalRecipe( i ) );
      add( lrn );
      
    }
  }
  
  public void adjustNodes( boolean expand )
  {
    for( int i = 0; i < getChildCount(); i++ )
    {
      LRNode lrn = (LRNode) getChildAt( i );
      // The path comes from the tree's model, so that model must be a DefaultTreeModel or the cast
      // fails.
      TreeNode[] treeNodes = ( (DefaultTreeModel) getTree().getModel() ).getPathToRoot( lrn );
      TreePath tp = new TreePath( treeNodes );
      if( expand )
      {
        getTree().expandPath( tp );
      }
      else
      {
        getTree().collapsePath( tp );
      }
    }
  }
}
