/*
 * Checks two tree views. ShowProductsTaskPanel files the products it finds under technology and
 * product group. ShowRouteTaskPanel shows a main process definition's route down to the logical
 * recipes of one operation, and its product filter narrows them. child() and children() walk the
 * Swing tree model by node text, loading lazy RBTreeNode children first, so a path such as
 * VW_MAIN.1, VW_MOD, PD_MEAS is reached without expanding the tree on screen.
 */
package com.ibm.rb.client.tasks.viewers;

import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static org.junit.Assert.assertEquals;

import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.ui.tree.RBTreeNode;
import com.ibm.rb.client.ui.tree.RouteTreeViewPanel;
import com.ibm.rb.model.Product;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.tree.TreeNode;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class ShowProductsAndRouteTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  @Test
  public void theProductsFoundShowUnderTheirGroupAndTechnology() throws Exception
  {
    final ShowProductsTaskPanel p = TaskTestSupport.open(ShowProductsTaskPanel.class);
    ((JTextField) call(p, "getProductTextField")).setText("VW*");
    call(p, "doProductSelect");
    final TreeNode root = (TreeNode) ((RouteTreeViewPanel) call(p, "getRouteTreeViewPanel")).getJTree().getModel().getRoot();
    // Each step matches by substring, so the first child whose text contains TECH_A, then PG_A, is
    // taken.
    assertEquals("[[Prod] VW_PROD.1]", children(child(child(root, "TECH_A"), "PG_A")).toString());
  }

  /** PD_MEAS runs a logical recipe of its own for PROD_A2 only. */
  @Test
  public void aProductFilterShowsTheLogicalRecipesTheRouteRunsForTheProduct() throws Exception
  {
    final ShowRouteTaskPanel p = TaskTestSupport.open(ShowRouteTaskPanel.class);
    ((JTextField) call(p, "getJTextFieldMainPD")).setText("VW_MAIN");
    call(p, "performDisplayRoute");
    final JComboBox products = (JComboBox) call(p, "getJComboBoxProductFilter");
    // Item 0 is the "None" entry that turns the filter off; real products start at index 1.
    assertEquals("None", products.getItemAt(0));
    // Unfiltered, both recipes show: the default one and the one bound to PROD_A2.1.
    assertEquals("[[LR] MEA_THK.1 <Default>, [LR] MEA_THK2.1 PROD_A2.1]", measRecipes(p));
    call(products, "setSelectedItem", products.getItemAt(1));
    // This pins item 1 to VW_PROD.1, so a reordered combo fails here and not at the recipe check.
    assertEquals("VW_PROD.1", ((Product) products.getSelectedItem()).getIdentifier());
    call(p, "applyFilterAction");
    // VW_PROD.1 has no recipe of its own at PD_MEAS, so only the default remains.
    assertEquals("[[LR] MEA_THK.1 <Default>]", measRecipes(p));
    // Choosing "None" and applying again must bring back both recipes.
    call(products, "setSelectedIndex", 0);
    call(p, "applyFilterAction");
    assertEquals("[[LR] MEA_THK.1 <Default>, [LR] MEA_THK2.1 PROD_A2.1]", measRecipes(p));
  }

  /** A retrieve with no main PD to search for keeps the routes found before, which the filter shows. */
  @Test
  public void aRetrieveWithAnEmptyFieldKeepsTheRoutesToFilter() throws Exception
  {
    final ShowRouteTaskPanel p = TaskTestSupport.open(ShowRouteTaskPanel.class);
    final JTextField mainPD = (JTextField) call(p, "getJTextFieldMainPD");
    mainPD.setText("VW_MAIN");
    call(p, "performDisplayRoute");
    mainPD.setText("");
    call(p, "performDisplayRoute");
    // The filter still finds VW_MAIN.1's recipes, which shows that the routes of the first
    // retrieve survived the empty one.
    call(p, "applyFilterAction");
    assertEquals("[[LR] MEA_THK.1 <Default>, [LR] MEA_THK2.1 PROD_A2.1]", measRecipes(p));
  }

  private static String measRecipes(ShowRouteTaskPanel p) throws Exception
  {
    final TreeNode root = (TreeNode) ((RouteTreeViewPanel) call(p, "getRouteTreeViewPanel")).getJTree().getModel().getRoot();
    return children(child(child(child(root, "VW_MAIN.1"), "VW_MOD"), "PD_MEAS")).toString();
  }

  /** @return the texts of the node's children, loaded as the tree loads them when it opens */
  private static List<String> children(TreeNode n) throws Exception
  {
    // RBTreeNode children are loaded on demand. initChildren runs before counting so that the
    // count includes them.
    if ( n instanceof RBTreeNode ) ((RBTreeNode) n).initChildren();
    final List<String> l = new ArrayList<String>();
    for ( int i = 0; i < n.getChildCount(); i++ ) l.add(n.getChildAt(i).toString());
    return l;
  }

  /** @return the node's first child whose text holds the given text */
  private static TreeNode child(TreeNode n, String text) throws Exception
  {
    final List<String> l = children(n);
    for ( int i = 0; i < l.size(); i++ )
    {
      // Substring match: "VW_MOD" also matches "VW_MOD.1", and the first child that holds the text
      // wins.
      if ( l.get(i).contains(text) ) return n.getChildAt(i);
    }
    // The message lists the children found, showing what the tree held when a step of the path is
    // missing.
    throw new IllegalArgumentException(text + " not in " + l);
  }
}
