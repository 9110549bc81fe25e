/*
 * Tree node for one logical recipe whose children are RecipeNodes: first one per equipment entry,
 * carrying that equipment ID, then one per default recipe, with no equipment ID.
 */
package com.ibm.rb.client.tasks.lrerMaintenance;

import com.ibm.rb.model.LogicalRecipe;
import com.ibm.siview.sm.SMException;

import javax.swing.JTree;

public class LRNode extends TaskTreeNode
{

  public LRNode( JTree tree, LRER_MaintenanceTask lrerTask, LogicalRecipe logicalRecipe ) throws SMException
  {
    super( tree, lrerTask, logicalRecipe );
    
    initChildren();
    
  }

  LogicalRecipe getLogicalRecipe()
  {
    return (LogicalRecipe) getRBObject();
  }

  public void initChildren() throws SMException
  {
    if( childrenRetrieved )
    {
      return;
    }
    // Set before the null check so children are built at most once, even when the node has no
    // logical recipe.
    childrenRetrieved = true;

    LogicalRecipe logicalRecipe = getLogicalRecipe();

    if( logicalRecipe == null )
    {
      return;
    }
    
    RecipeNode rn;

    for( int i = 0; i < logicalRecipe.getLREquipmentCount(); i++ )
    {
      rn = new RecipeNode( getTree(), task, logicalRecipe.getLREquipment( i ).getEquipmentID(), logicalRecipe.getLREquipment( i )
          .getRecipe() );
        
      add( rn );
    }

    for( int i = 0; i < logicalRecipe.getLRDefaultRecipeCount(); i++ )
    {
      rn = new RecipeNode( getTree(), task, null, logicalRecipe.getLRDefaultRecipe( i ).getRecipe() );
        
      add( rn );
    }
  }

  /**
   * Always reports non-leaf, so the tree treats it as expandable even when no recipes were added.
   */
  public boolean isLeaf()
  {
    return false;
  }

  public String toString()
  {
    return getLogicalRecipe().getIdentifier();
  }
}
