/*
 * Checks that the chooser task, given main route MAIN_A.1 and its second product PROD_A2.1,
 * retrieves exactly the objects that route runs for that product. These go into its logical
 * recipe, DC definition and DC specification builders, and Replace All then puts them into the
 * model's master lists. Loading happens in the background, so the test polls with waitFor for the
 * product combo box and for each buffer to fill before it asserts.
 */
package com.ibm.rb.client.tasks.chooser;

import static com.ibm.rb.client.tasks.TaskTestSupport.choose;
import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static com.ibm.rb.client.tasks.TaskTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.client.ui.list.RBJList;
import com.ibm.rb.model.DCDefinition;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.RBObject;

import java.util.concurrent.Callable;

import javax.swing.JButton;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class ChooseObjectsTaskPanelTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  /** PD_MEAS.1 at 2000.0200 of MAIN_A.1 runs MEA_THK2.1 for PROD_A2.1 only. */
  @Test(timeout = 60000)
  public void theObjectsAMainPDRunsForAProductGoToTheirMasterLists() throws Exception
  {
    final ChooseObjectsTaskPanel p = TaskTestSupport.open(ChooseObjectsTaskPanel.class);
    final RBJComboBox mpd = (RBJComboBox) call(p, "getMpdComboBox");
    final RBJComboBox products = (RBJComboBox) call(p, "getProdComboBox");
    final RBObject mainA = find(false, MainProcessDefinition.CLASS_TYPE, "MAIN_A.1");
    choose(mpd, mainA);
    // Choosing the route fills the product combo box in the background. The test waits for both
    // products before picking index 1.
    TaskTestSupport.waitFor(new Callable<Boolean>()
    {
      public Boolean call()
      {
        return products.getItemCount() == 2;
      }
    });
    call(products, "setSelectedIndex", 1);
    assertEquals("PROD_A2.1", p.getSelectedProduct().getIdentifier());

    // Entries read operation number, then object. There is one logical recipe per listed
    // operation, while the DC definition and specification come only from 2000.0200.
    assertEquals("[1000.0100 - LR_CLEAN.1, 1000.0200 - LTH_A.1, 2000.0100 - LR_ETCH.1, 2000.0200 - MEA_THK2.1]",
        retrieve(p, "getLogicalRecipeBuilder"));
    assertEquals("[2000.0200 - DCD_THK.1]", retrieve(p, "getDCDefinitionListBuilder"));
    assertEquals("[2000.0200 - DCS_THK_B.1]", retrieve(p, "getDCSpecificationListBuilder"));
    final Object lr = call(p, "getLogicalRecipeBuilder");
    // A filter that matches nothing leaves the shown buffer empty, which must disable Replace All.
    // Clearing the filter restores the entries and enables it again.
    call(call(lr, "getFilterTextField"), "setText", "NOPE");
    call(lr, "doFilter");
    assertFalse("Replace All for an empty buffer", ((JButton) call(lr, "getReplaceAllButton")).isEnabled());
    call(call(lr, "getFilterTextField"), "setText", "");
    call(lr, "doFilter");
    assertTrue(((JButton) call(lr, "getReplaceAllButton")).isEnabled());
    // Replace All runs only for the specification and recipe builders, so the DC definition master
    // list stays empty.
    call(call(p, "getDCSpecificationListBuilder"), "doReplaceAllObjects");
    call(call(p, "getLogicalRecipeBuilder"), "doReplaceAllObjects");
    assertEquals("[DCS_THK_B.1]", RBSystem.getRBModel().getMasterList(DCSpecification.CLASS_TYPE).asList().toString());
    assertEquals("[]", RBSystem.getRBModel().getMasterList(DCDefinition.CLASS_TYPE).asList().toString());
    assertEquals("[LR_CLEAN.1, LTH_A.1, LR_ETCH.1, MEA_THK2.1]",
        RBSystem.getRBModel().getMasterList(LogicalRecipe.CLASS_TYPE).asList().toString());
  }

  /** @return the objects the tab's builder retrieves, as its Retrieve button does */
  private static String retrieve(ChooseObjectsTaskPanel p, String builder) throws Exception
  {
    final Object b = call(p, builder);
    final RBJList buffer = (RBJList) call(b, "getBufferRBJList");
    call(b, "doRetrieveObjects");
    // Waits until the buffer is no longer empty. A retrieve that finds nothing would keep waiting
    // until the test's 60 second timeout.
    TaskTestSupport.waitFor(new Callable<Boolean>()
    {
      public Boolean call()
      {
        return !buffer.toList().isEmpty();
      }
    });
    return buffer.toList().toString();
  }
}
