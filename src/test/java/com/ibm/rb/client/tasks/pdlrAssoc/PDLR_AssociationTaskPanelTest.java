/*
 * Exercises the PD to logical recipe association panel in the order a user would: check out,
 * choose a mode, fill the combo boxes, add the association, confirm, then save. checkedOut() puts
 * the given process definitions into the panel's private search result and runs Checkout All. pd()
 * reads a stored process definition back by decoding its classInfo. Each dialog answer is queued
 * before the call that opens the dialog, and its FutureTask yields the dialog text for assertions.
 */
package com.ibm.rb.client.tasks.pdlrAssoc;

import static com.ibm.rb.client.tasks.TaskTestSupport.answer;
import static com.ibm.rb.client.tasks.TaskTestSupport.find;
import static com.ibm.rb.client.tasks.TaskTestSupport.list;
import static com.ibm.rb.client.tasks.TaskTestSupport.open;
import static com.ibm.rb.client.tasks.TaskTestSupport.stored;
import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static com.ibm.rb.client.tasks.TaskTestSupport.settle;
import static org.junit.Assert.assertEquals;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.lists.ProcessDefinitionList;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.siview.sm.brLogicalRecipeDataByProductGroup_struct;
import com.ibm.siview.sm.brLogicalRecipeData_struct;
import com.ibm.siview.sm.brProcessDefinitionInfo_struct;
import com.ibm.siview.sm.brProcessDefinitionInfo_structHelper;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The PD to LR association task on the seed process definitions: a product group association is
 * added to two PDs; PD_MEAS.1's association PROD_A2.1 -> MEA_THK2.1 is copied to two products by
 * two replace patterns, after a pattern with too many wildcards is refused. The PDs are checked
 * out, saved and released.
 */
public class PDLR_AssociationTaskPanelTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  /** @return the task with the PDs checked out, as its search and Checkout All Process Definitions leave it */
  private static PDLR_AssociationTaskPanel checkedOut(String... pds) throws Exception
  {
    // A fresh task per test, so no selection carries over between tests.
    final PDLR_AssociationTaskPanel p = open(PDLR_AssociationTaskPanel.class);
    final ProcessDefinitionList l = new ProcessDefinitionList(RBSystem.getRBModel());
    for ( String id : pds ) l.addProcessDefinition((ProcessDefinition) find(ProcessDefinition.CLASS_TYPE, id));
    final RBSearchResult sr = new RBSearchResult();
    sr.setResults(l);
    // pdSearchResult is private and is set directly, so doEditCheckOutAll finds the PDs as a
    // search would have left them.
    final Field f = PDLR_AssociationTaskPanel.class.getDeclaredField("pdSearchResult");
    f.setAccessible(true);
    f.set(p, sr);
    call(p, "doEditCheckOutAll");
    // settle() is called so the checkout has finished before the test uses the panel.
    settle();
    return p;
  }

  private static brProcessDefinitionInfo_struct pd(String classId, String id) throws Exception
  {
    // Reads the stored object under the given class id and decodes its classInfo as process
    // definition info.
    return brProcessDefinitionInfo_structHelper.extract(stored(classId, id).classInfo);
  }

  @Test
  public void productGroupAssociationIsAddedAndReleased() throws Exception
  {
    // Product group mode: PG_B is associated with LR_ETCH.2 on both checked-out PDs.
    final PDLR_AssociationTaskPanel p = checkedOut("PD_ETCH.1", "PD_CLEAN.1");
    call(call(p, "getProdGroupRadioButton"), "setSelected", true);
    call(call(p, "getSpecificAssocComboBox"), "setRBObjectList", list(ProductGroup.CLASS_TYPE, "PG_B"));
    call(call(p, "getSpecificLRComboBox"), "setRBObjectList", list(LogicalRecipe.CLASS_TYPE, "LR_ETCH.2"));
    // One Yes answers the confirmation, whose text lists one Add Association line per PD.
    final FutureTask<String> confirmed = answer("pick:Yes");
    call(p, "doAddAssociation");
    // Runs of whitespace are folded to single spaces, so the comparison ignores the dialog's
    // layout.
    assertEquals("Confirm changes to be made. PD_ETCH.1 - Add Association PG_B -> LR_ETCH.2 PD_CLEAN.1 - Add Association PG_B -> LR_ETCH.2\n",
        confirmed.get().replaceAll("\\s+", " ").trim() + "\n");

    // Release with a comment, then OK on the result dialog.
    final FutureTask<String> answered1 = answer("release:PG_B etch", JOptionPane.OK_OPTION);
    call(p, "doSave");
    answered1.get();
    for ( String id : new String[] { "PD_ETCH.1", "PD_CLEAN.1" } )
    {
      // Under PC01_M each PD must hold exactly one product group association, PG_B to LR_ETCH.2.
      final brLogicalRecipeDataByProductGroup_struct[] a = pd("PC01_M", id).logicalRecipesByProductGroup;
      assertEquals(id, "1 PG_B LR_ETCH.2", a.length + " " + a[0].productGroup.identifier + " " + a[0].logicalRecipe.identifier);
    }
  }

  @Test
  public void associationIsCopiedToEachNewProductByItsPattern() throws Exception
  {
    // Copy mode: the base association PROD_A2.1 -> MEA_THK2.1 is copied to PROD_A1.1 and
    // PROD_B1.1, and each copy's logical recipe comes from the master list patterns.
    final PDLR_AssociationTaskPanel p = checkedOut("PD_MEAS.1");
    call(call(p, "getTaskCopyRadioButton"), "setSelected", true);
    final RBJComboBox base = (RBJComboBox) call(p, "getCopyBaseAssocComboBox");
    call(base, "setSelectedRBObject", find(Product.CLASS_TYPE, "PROD_A2.1"));
    ((JTextField) call(p, "getCopyBaseLRTextField")).setText("MEA_THK2.1");
    call(call(p, "getCopyNewAssocComboBox"), "setRBObjectList", list(Product.CLASS_TYPE, "PROD_A1.1", "PROD_B1.1"));
    // The only replace pattern, 'MEA_*', has one wildcard, while the match pattern 'MEA_THK2.1'
    // has none, so the add is refused and a single OK closes the message.
    call(p, "setMasterList", "MEA_*");
    final FutureTask<String> refused = answer(JOptionPane.OK_OPTION);
    call(p, "doAddAssociation");
    assertEquals("The replace pattern 'MEA_*' has more wildcards than the match pattern 'MEA_THK2.1'.\n", refused.get());

    ((JComboBox) call(p, "getCopyNewLRTextField")).removeAllItems();
    ((JTextField) call(p, "getCopyBaseLRTextField")).setText("MEA_THK2.*");
    // one pattern a line, as the master list editor hands them on
    call(p, "setMasterList", "MEA_THK.*\nMEA_THK2.*\n");
    // With the match pattern MEA_THK2.*, two Yes answers are queued, one for each confirmation the
    // add opens.
    final FutureTask<String> answered2 = answer("pick:Yes", "pick:Yes");
    call(p, "doAddAssociation");
    answered2.get();
    // A plain save with a comment, then OK on the result dialog.
    final FutureTask<String> answered3 = answer("save:copied", JOptionPane.OK_OPTION);
    call(p, "doSave");
    answered3.get();
    final StringBuilder sb = new StringBuilder();
    for ( brLogicalRecipeData_struct d : pd("PC01", "PD_MEAS.1").logicalRecipes )
    {
      sb.append(d.product.identifier).append(" -> ").append(d.logicalRecipe.identifier).append('\n');
    }
    // The original association comes first, then one copy per new product in list order. PROD_A1.1
    // gets MEA_THK.1 and PROD_B1.1 gets MEA_THK2.1.
    assertEquals("PROD_A2.1 -> MEA_THK2.1\nPROD_A1.1 -> MEA_THK.1\nPROD_B1.1 -> MEA_THK2.1\n", sb.toString());
  }
}
