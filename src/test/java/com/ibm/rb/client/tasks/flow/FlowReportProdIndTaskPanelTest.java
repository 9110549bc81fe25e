/*
 * Opens the product-independent flow report on MAIN_F.1, presses Show and checks the logical
 * recipe rows of the litho operation and the pre-1 script of the first operation.
 */
package com.ibm.rb.client.tasks.flow;

import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static com.ibm.rb.client.tasks.TaskTestSupport.choose;
import static com.ibm.rb.client.tasks.TaskTestSupport.click;
import static com.ibm.rb.client.tasks.TaskTestSupport.find;
import static com.ibm.rb.client.tasks.TaskTestSupport.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.tools.TablePanel;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The product-independent flow report of MAIN_F.1: every operation with all the logical recipes
 * its process definition holds, whatever the product.
 */
public class FlowReportProdIndTaskPanelTest
{
  /**
   * The one TestRule serves as both class rule and method rule.
   */
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  @Test
  public void showsEveryOperationWithAllItsLogicalRecipes() throws Exception
  {
    final FlowReportProdIndTaskPanel p = open(FlowReportProdIndTaskPanel.class);
    choose((RBJComboBox) call(p, "getRouteRBJComboBox"), find(false, MainProcessDefinition.CLASS_TYPE, "MAIN_F.1"));
    click(p, "getShowButton");
    final TablePanel t = (TablePanel) call(p, "getReportItemTable");
    // Seven rows, one for each operation of MAIN_F.1 across its two modules.
    assertEquals(7, t.getRowCount());
    final FlowOperationProdInd litho = (FlowOperationProdInd) t.getRowAt(1);
    assertEquals("1000.0200", litho.getOperation());
    assertEquals("GATE", litho.getPhotoLayer());
    // the default recipe on its two tools, then technology B's
    final String[][] lr = litho.getLR();
    assertEquals(3, lr.length);
    assertEquals("LTH_A", lr[0][2]);
    assertEquals("EQP_LTH2", lr[1][5]);
    assertArrayEquals(new String[] { "TECH_B", "LTH_B", "EQP_LTH2" }, new String[] { lr[2][1], lr[2][2], lr[2][5] });
    // Row 0 is the first operation, 1000.0100.
    assertEquals("SCR_PRE1", ((FlowOperationProdInd) t.getRowAt(0)).getPre1());
  }
}
