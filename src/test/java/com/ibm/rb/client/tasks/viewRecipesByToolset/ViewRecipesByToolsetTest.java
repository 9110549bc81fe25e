/*
 * Drives the ViewRecipesByToolset panel through the reflective call helpers of TaskTestSupport. It
 * picks the recipe class type, runs a search, answers the search dialog and the progress window,
 * and reads the table rows as strings. A second pass narrows the table with the filter, first with
 * no object selected, which must warn, and then with VW_LR.1 selected. rows() turns each
 * LRERTableData into "logical recipe, default recipe, tool list" and sorts the strings, so the
 * assertions do not depend on table order.
 */
package com.ibm.rb.client.tasks.viewRecipesByToolset;

import static com.ibm.rb.client.tasks.TaskTestSupport.answer;
import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.ui.list.RBJList;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.tools.TablePanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class ViewRecipesByToolsetTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  /** RCP.LTH_A.1 is the default recipe of LTH_A.1 and VW_LR.1. */
  @Test(timeout = 60000)
  public void theLogicalRecipesOfTheChosenRecipesAreListedAndFiltered() throws Exception
  {
    final ViewRecipesByToolset p = TaskTestSupport.open(ViewRecipesByToolset.class);
    call(call(p, "getJComboBoxClassTypes"), "setSelectedItem", Recipe.CLASS_TYPE);
    final TablePanel t = (TablePanel) call(p, "getTablePanel");
    // The answer to the search dialog is set up before performSearchAction opens the dialog.
    // dialog.get() waits for that answer and rethrows any failure it hit.
    final FutureTask<Void> dialog = TaskTestSupport.searchAndSelect(Recipe.FIELD_RECIPEID, "LTH_A");
    call(p, "performSearchAction");
    dialog.get();
    // The table fills in the background, so the test polls until rows appear. The 60-second test
    // timeout bounds the wait.
    TaskTestSupport.waitFor(new Callable<Boolean>()
    {
      public Boolean call()
      {
        return !t.getData().isEmpty();
      }
    });
    // the report's progress window waits for Done
    answer("Done").get();
    final List<String> rows = rows(t);
    // Only these two rows are required; other rows may also be listed.
    assertTrue(rows.toString(), rows.containsAll(List.of("LTH_A.1 RCP.LTH_A.1 EQP_LTH1, EQP_LTH2", "VW_LR.1 RCP.LTH_A.1 EQP_LTH1, EQP_LTH2")));

    final JComboBox filterType = (JComboBox) call(p, "getJComboBoxFilterClassTypes");
    call(filterType, "setSelectedItem", LogicalRecipe.CLASS_TYPE);
    // The OK answer is armed before applyFilterCriteria, because the warning dialog appears during
    // that call. get() yields the dialog's text for the assertion.
    final FutureTask<String> warning = answer(JOptionPane.OK_OPTION);
    call(p, "applyFilterCriteria");
    assertTrue(warning.get(), warning.get().contains("must be selected"));
    final RBJList filter = (RBJList) call(p, "getRBJListFilterObjects");
    // The filter object is picked by its text, so only the VW_LR.1 entry is selected.
    for ( Object o : filter.toList() )
    {
      if ( o.toString().equals("VW_LR.1") ) call(filter, "setSelectedRBObject", o);
    }
    call(p, "applyFilterCriteria");
    // An exact comparison: after filtering by VW_LR.1, its row must be the only one left.
    assertEquals("[VW_LR.1 RCP.LTH_A.1 EQP_LTH1, EQP_LTH2]", rows(t).toString());
  }

  private static List<String> rows(TablePanel t) throws Exception
  {
    final List<String> l = new ArrayList<String>();
    for ( Object o : t.getData() )
    {
      final LRERTableData r = (LRERTableData) o;
      l.add(r.getLRID() + " " + r.getDefaultERID() + " " + r.getERToolList());
    }
    // Sorting makes the list independent of the order the table keeps.
    Collections.sort(l);
    return l;
  }
}
