/*
 * Tests the logical recipe parameter view. In each test, a search dialog answer from
 * TaskTestSupport.searchAndSelect picks the recipes, doLRSearch runs the search, and the test
 * polls with waitFor until the parameter table or recipe list has data before checking it. shown
 * turns the table rows into one string, so a whole table can be compared with a single
 * assertEquals.
 */
package com.ibm.rb.client.tasks.lrParm;

import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.ui.list.RBJList;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.tools.TablePanel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JList;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class ViewLogicalRecipeParametersTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  @Test(timeout = 60000)
  public void theParametersOfTheChosenRecipesAreShownAsTheFiltersSelect() throws Exception
  {
    final ViewLogicalRecipeParameters p = TaskTestSupport.open(ViewLogicalRecipeParameters.class);
    // The answer is set up before doLRSearch opens the search dialog; dialog.get() then waits
    // until the dialog has been answered.
    final FutureTask<Void> dialog = TaskTestSupport.searchAndSelect(LogicalRecipe.FIELD_LOGICALRECIPEID, "VW_LR");
    call(p, "doLRSearch");
    dialog.get();
    final TablePanel t = (TablePanel) call(p, "getLRParmTable");
    // Polls until the parameter table holds rows, since they are not there yet when the search
    // returns.
    TaskTestSupport.waitFor(new Callable<Boolean>()
    {
      public Boolean call()
      {
        return !t.getData().isEmpty();
      }
    });
    // Each entry is recipe, equipment, recipe ID, parameter name and default value, in the order
    // shown builds them.
    assertEquals("[VW_LR.1 EQP_LTH1 RCP.LTH_A.1 DOSE 26, VW_LR.1 EQP_LTH1 RCP.LTH_A.1 FOCUS 0]", shown(t));

    // Filter index 1 lists parameter names, with DOSE first; selecting DOSE narrows the table to
    // the DOSE row.
    call(call(p, "getFilterSelectComboBox"), "setSelectedIndex", 1);
    final JList values = (JList) call(p, "getFilterList");
    assertEquals("DOSE", values.getModel().getElementAt(0));
    call(values, "setSelectedIndex", 0);
    assertEquals("[VW_LR.1 EQP_LTH1 RCP.LTH_A.1 DOSE 26]", shown(t));
    // Clearing the recipe selection leaves no parameter rows.
    call(p, "doLRSelectNone");
    assertEquals("[]", shown(t));
  }

  @Test(timeout = 60000)
  public void onlyReleasedRecipesAreFound() throws Exception
  {
    final ViewLogicalRecipeParameters p = TaskTestSupport.open(ViewLogicalRecipeParameters.class);
    final FutureTask<Void> dialog = TaskTestSupport.searchAndSelect(LogicalRecipe.FIELD_LOGICALRECIPEID, "LR_*");
    call(p, "doLRSearch");
    dialog.get();
    final RBJList found = (RBJList) call(p, "getLogicalRecipeList");
    TaskTestSupport.waitFor(new Callable<Boolean>()
    {
      public Boolean call()
      {
        return found.getListSize() > 0;
      }
    });
    // LR_DEP.1 waits for release
    final String s = found.getSelectedRBObjectsAsList().toString();
    // Only the ID check matters here: LR_ETCH.1 must be found, and LR_DEP.1 must be missing from
    // the list.
    assertTrue(s, s.contains("LR_ETCH.1") && !s.contains("LR_DEP.1"));
  }

  /**
   * Rows are read through the table model in model order, each joined with single spaces; an empty
   * table gives "[]".
   */
  private static String shown(TablePanel t)
  {
    final List<String> l = new ArrayList<String>();
    for ( int i = 0; i < t.getTableModel().getRowCount(); i++ )
    {
      final LRParmRow r = (LRParmRow) t.getTableModel().getRowAt(i);
      l.add(r.getLogicalRecipeID() + " " + r.getEquipmentID() + " " + r.getRecipeID() + " " + r.getName() + " " + r.getDefaultValue());
    }
    return l.toString();
  }
}
