/*
 * Opens the module comparison task on MOD_F1.1, presses Show and checks, operation by operation,
 * which compare keys match between the SM module and its mirror copy through areValuesEqual.
 */
package com.ibm.rb.client.tasks.flow;

import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static com.ibm.rb.client.tasks.TaskTestSupport.choose;
import static com.ibm.rb.client.tasks.TaskTestSupport.click;
import static com.ibm.rb.client.tasks.TaskTestSupport.find;
import static com.ibm.rb.client.tasks.TaskTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.Module;
import com.ibm.rb.tools.TablePanel;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The module comparison task: MOD_F1.1 in the SM, edited since its release, against its released
 * copy in the production mirror.
 */
public class ModuleComparisonTaskPanelTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  @Test
  public void comparesAModuleWithItsReleasedCopy() throws Exception
  {
    final ModuleComparisonTaskPanel p = open(ModuleComparisonTaskPanel.class);
    choose((RBJComboBox) call(p, "getModuleRBJComboBox"), find(false, Module.CLASS_TYPE, "MOD_F1.1"));
    click(p, "getShowButton");
    final TablePanel t = (TablePanel) call(p, "getReportItemTable");
    // Four rows, one for each operation of the module.
    assertEquals(4, t.getRowCount());
    final ModuleOperationPair clean = (ModuleOperationPair) t.getRowAt(0);
    final ModuleOperationPair litho = (ModuleOperationPair) t.getRowAt(1);
    final ModuleOperationPair etch = (ModuleOperationPair) t.getRowAt(2);
    final ModuleOperationPair meas = (ModuleOperationPair) t.getRowAt(3);
    assertEquals("0100", clean.getOper());
    // The pre-1 script and the queue time of 0100 differ between the two sides, while the PD
    // matches.
    assertFalse(clean.areValuesEqual("Pre1"));
    assertFalse(clean.areValuesEqual("QueueTime"));
    assertTrue(clean.areValuesEqual("PD"));
    // the same rework route, a different rework limit
    assertTrue(litho.areValuesEqual("Rework"));
    assertFalse(litho.areValuesEqual("ReworkCount"));
    assertEquals("BY_ETCH.1", etch.getBranch()[0][0]);
    // The branch at 0300 exists only in the SM; the mirror side has none.
    assertEquals(0, etch.getBranchMM().length);
    assertFalse(etch.areValuesEqual("Post"));
    // The measure operation matches on every compare key.
    for ( String key : new String[] { "PD", "Mand", "Pre1", "Post", "Branch", "Rework", "ReworkCount", "QueueTime", "LagTime" } )
    {
      assertTrue(key, meas.areValuesEqual(key));
    }
  }
}
