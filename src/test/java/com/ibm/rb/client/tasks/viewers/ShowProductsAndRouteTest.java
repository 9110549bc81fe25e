package com.ibm.rb.client.tasks.viewers;

import static com.ibm.rb.client.tasks.viewers.ViewerTestSupport.call;
import static com.ibm.rb.client.tasks.viewers.ViewerTestSupport.child;
import static com.ibm.rb.client.tasks.viewers.ViewerTestSupport.children;
import static org.junit.Assert.assertEquals;

import com.ibm.rb.client.ui.tree.RouteTreeViewPanel;
import com.ibm.rb.model.Product;

import javax.swing.JComboBox;
import javax.swing.JTextField;
import javax.swing.tree.TreeNode;

import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class ShowProductsAndRouteTest
{
  @ClassRule
  public static final TestRule STAND_IN = ViewerTestSupport.standIn();

  @Test
  public void theProductsFoundShowUnderTheirGroupAndTechnology() throws Exception
  {
    final ShowProductsTaskPanel p = ViewerTestSupport.open(ShowProductsTaskPanel.class);
    ((JTextField) call(p, "getProductTextField")).setText("VW*");
    call(p, "doProductSelect");
    final TreeNode root = (TreeNode) ((RouteTreeViewPanel) call(p, "getRouteTreeViewPanel")).getJTree().getModel().getRoot();
    assertEquals("[[Prod] VW_PROD.1]", children(child(child(root, "TECH_A"), "PG_A")).toString());
  }

  /** PD_MEAS runs a logical recipe of its own for PROD_A2 only. */
  @Test
  public void aProductFilterShowsTheLogicalRecipesTheRouteRunsForTheProduct() throws Exception
  {
    final ShowRouteTaskPanel p = ViewerTestSupport.open(ShowRouteTaskPanel.class);
    ((JTextField) call(p, "getJTextFieldMainPD")).setText("VW_MAIN");
    p.performDisplayRoute();
    final JComboBox products = (JComboBox) call(p, "getJComboBoxProductFilter");
    assertEquals("None", products.getItemAt(0));
    assertEquals("[[LR] MEA_THK.1 <Default>, [LR] MEA_THK2.1 PROD_A2.1]", measRecipes(p));
    products.setSelectedItem(products.getItemAt(1));
    assertEquals("VW_PROD.1", ((Product) products.getSelectedItem()).getIdentifier());
    p.applyFilterAction();
    assertEquals("[[LR] MEA_THK.1 <Default>]", measRecipes(p));
    products.setSelectedIndex(0);
    p.applyFilterAction();
    assertEquals("[[LR] MEA_THK.1 <Default>, [LR] MEA_THK2.1 PROD_A2.1]", measRecipes(p));
  }

  private static String measRecipes(ShowRouteTaskPanel p) throws Exception
  {
    final TreeNode root = (TreeNode) ((RouteTreeViewPanel) call(p, "getRouteTreeViewPanel")).getJTree().getModel().getRoot();
    return children(child(child(child(root, "VW_MAIN.1"), "VW_MOD"), "PD_MEAS")).toString();
  }
}
