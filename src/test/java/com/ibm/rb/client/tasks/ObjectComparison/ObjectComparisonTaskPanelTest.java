/*
 * Opens the object comparison panel and feeds it pairs of the same object, one read from the
 * working model and one from the mirror model. It then checks the rows the panel builds. Process
 * definition rows give two tool lists and whether they are equal. Logical recipe rows give one row
 * for each equipment and parameter, with two default values.
 */
package com.ibm.rb.client.tasks.ObjectComparison;

import static com.ibm.rb.client.tasks.TaskTestSupport.find;
import static org.junit.Assert.assertEquals;

import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;

import java.util.ArrayList;
import java.util.List;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class ObjectComparisonTaskPanelTest
{
  /**
   * The same rule is both the class rule, which logs on once for the class, and the test rule,
   * which adds the timeout and the unexpected-dialog check.
   */
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  /** VW_PD.1 and VW_LR.1 were edited since their release; PD_DEP.1 was never released. */
  @Test
  public void eachObjectIsComparedWithItsReleasedCopyFieldByField() throws Exception
  {
    final ObjectComparisonTaskPanel p = TaskTestSupport.open(ObjectComparisonTaskPanel.class);
    // Each build call appends to this list, so the three process definitions come out in call
    // order.
    final ArrayList<Object> rows = new ArrayList<Object>();
    p.buildTableData_PD_EQ(rows, pd(false, "VW_PD.1"), pd(true, "VW_PD.1"));
    p.buildTableData_PD_EQ(rows, pd(false, "PD_DEP.1"), pd(true, "PD_DEP.1"));
    p.buildTableData_PD_EQ(rows, pd(false, "PD_ETCH.1"), pd(true, "PD_ETCH.1"));
    final List<String> tools = new ArrayList<String>();
    for ( Object o : rows )
    {
      final ObjectComparisonModel m = (ObjectComparisonModel) o;
      // Gives, for example, "PD_ETCH.1 EQP_ETCH1 | EQP_ETCH1 true": the first tool list, the
      // second, and their equality.
      tools.add(m.getObjId() + " " + m.getToolListMM() + " | " + m.getToolList() + " " + m.areValuesEqual("ToolList"));
    }
    assertEquals("[VW_PD.1 EQP_LTH1 | EQP_LTH1, EQP_LTH2 false, PD_DEP.1  | EQP_DEP1 false, PD_ETCH.1 EQP_ETCH1 | EQP_ETCH1 true]",
        tools.toString());

    // Cleared so that only the logical recipe rows are checked below.
    rows.clear();
    p.buildTableData_LR_Par(rows, lr(false), lr(true));
    final List<String> parameters = new ArrayList<String>();
    for ( Object o : rows )
    {
      final LRParaObjectComparisonModel m = (LRParaObjectComparisonModel) o;
      parameters.add(m.getEqpId() + " " + m.getPara() + " " + m.getDefValMM() + "/" + m.getDefVal() + " " + m.areValuesEqual("DefVal"));
    }
    // The Default row has an empty parameter and empty values, so the two sides are equal. DOSE
    // differs, 25 against 26.
    assertEquals("[Default  / true, EQP_LTH1 DOSE 25/26 false, EQP_LTH1 FOCUS 0/0 true]", parameters.toString());
  }

  /**
   * A mirror value of true reads from the mirror model; false reads from the working model.
   */
  private static ProcessDefinition pd(boolean mirror, String id) throws Exception
  {
    return (ProcessDefinition) find(mirror, ProcessDefinition.CLASS_TYPE, id);
  }

  private static LogicalRecipe lr(boolean mirror) throws Exception
  {
    return (LogicalRecipe) find(mirror, LogicalRecipe.CLASS_TYPE, "VW_LR.1");
  }
}
