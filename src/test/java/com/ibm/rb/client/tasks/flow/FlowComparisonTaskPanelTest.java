package com.ibm.rb.client.tasks.flow;

import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static com.ibm.rb.client.tasks.TaskTestSupport.choose;
import static com.ibm.rb.client.tasks.TaskTestSupport.click;
import static com.ibm.rb.client.tasks.TaskTestSupport.field;
import static com.ibm.rb.client.tasks.TaskTestSupport.find;
import static com.ibm.rb.client.tasks.TaskTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.tools.TablePanel;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JTextField;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The flow comparison task: MAIN_F.1 for PROD_F1 against MAIN_F.2 for PROD_F3, which share their
 * first module and differ in the second; and the list matching it rests on.
 */
public class FlowComparisonTaskPanelTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  private static List<String> operations(TablePanel t)
  {
    final List<String> l = new ArrayList<String>();
    for ( int i = 0; i < t.getRowCount(); i++ )
    {
      final OperationPair op = (OperationPair) t.getRowAt(i);
      l.add((op.hasLeft() ? op.getLeftOperationNumber() : "-") + "/" + (op.hasRight() ? op.getRightOperationNumber() : "-"));
    }
    return l;
  }

  @Test
  public void comparesTwoFlowsOperationByOperation() throws Exception
  {
    final FlowComparisonTaskPanel p = open(FlowComparisonTaskPanel.class);
    // each main PD's first product is chosen with it
    choose((RBJComboBox) call(p, "getMainRBJComboBox"), find(false, MainProcessDefinition.CLASS_TYPE, "MAIN_F.1"));
    choose((RBJComboBox) call(p, "getSecondaryRBJComboBox"), find(false, MainProcessDefinition.CLASS_TYPE, "MAIN_F.2"));
    call(field(p, "resOperCheckBox"), "setSelected", true);
    call(field(p, "queueTimeCheckBox"), "setSelected", true);
    // a lone star as PD filter keeps every operation
    ((JTextField) call(p, "getBasePDFilterField")).setText("*");
    click(p, "getShowButton");

    final TablePanel t = (TablePanel) call(p, "getOperationTable");
    assertEquals(Arrays.asList("1000.0100/1000.0100", "1000.0200/1000.0200", "1000.0300/1000.0300", "1000.0400/1000.0400",
        "2000.0100/2000.0100", "-/2000.0150", "2000.0200/2000.0200", "2000.0300/-"), operations(t));
    final FlowComparison fc = (FlowComparison) field(p, "flowComparison");
    assertEquals("PROD_F3.1", fc.getSecProduct().getIdentifier());
    // MAIN_F.1 holds a queue time at 2000.0100 and a responsible operation at 2000.0200
    assertEquals(6, fc.getOperationStats().numMatches);
    assertEquals(2, fc.getOperationStats().deepDiffs);
    assertTrue(((OperationPair) t.getRowAt(4)).isDeepDifference());
    assertFalse(((OperationPair) t.getRowAt(0)).isDeepDifference());
    assertEquals(1, fc.getModuleStats().numMatches);
    assertEquals(1, fc.getModuleStats().leftDiffs);

    // only the operations missing on a side or differing in a compare key stay
    call(call(p, "getShowDifferencesCheckBox"), "setSelected", true);
    assertEquals(Arrays.asList("2000.0100/2000.0100", "-/2000.0150", "2000.0200/2000.0200", "2000.0300/-"), operations(t));
  }

  @Test
  public void matchesListsFromTheStartIndexOn()
  {
    final List a = ListComparison.asList(new String[] { "X", "Y", "Z", "A", "K", "E", "X" });
    final List b = ListComparison.asList(new String[] { "Y", "A", "K", "B", "D", "F", "E" });
    assertEquals("X- YY Z- AA KK -B -D -F EE X-", pairs(new ListComparison(a, b, null).compareFlow()));
    // the elements before the start index are left unmatched
    assertEquals("X- Y- Z- -Y AA KK -B -D -F EE X-", pairs(new ListComparison(a, 3, b, null).compareFlow()));
  }

  private static String pairs(ListComparison.Pair[] pairs)
  {
    final StringBuilder sb = new StringBuilder();
    for ( ListComparison.Pair p : pairs )
    {
      sb.append(sb.length() > 0 ? " " : "").append(p.left != null ? p.left : "-").append(p.right != null ? p.right : "-");
    }
    return sb.toString();
  }
}
