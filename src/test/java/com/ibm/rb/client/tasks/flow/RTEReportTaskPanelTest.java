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
 * The branch, rework and q-time report of MAIN_F.1: its sub-routes and queue times attach to the
 * main route or to a module, and resolve at that level for the chosen product.
 */
public class RTEReportTaskPanelTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  private static TablePanel report(RTEReportTaskPanel p, int type, int product) throws Exception
  {
    call(call(p, "getReportRBJComboBox"), "setSelectedIndex", type);
    call(call(p, "getProductRBJComboBox"), "setSelectedIndex", product);
    click(p, "getShowButton");
    return (TablePanel) call(p, "getReportItemTable");
  }

  private static String row(TablePanel t, int i) throws Exception
  {
    final RTEObject o = (RTEObject) t.getRowAt(i);
    return o.getAttachPoint() + " " + o.getAttachObject() + " " + o.getOperNum() + " " + o.getPD();
  }

  @Test
  public void reportsTheSubRoutesAndQueueTimesOfTheMainRoute() throws Exception
  {
    final RTEReportTaskPanel p = open(RTEReportTaskPanel.class);
    choose((RBJComboBox) call(p, "getMainPDRBJComboBox"), find(false, MainProcessDefinition.CLASS_TYPE, "MAIN_F.1"));

    TablePanel t = report(p, 0, 0);
    assertEquals(2, t.getRowCount());
    assertEquals("MOD MOD_F1.1 0300 PD_ETCH.1", row(t, 0));
    assertArrayEquals(new String[][] { { "BY_ETCH.1", "0400" } }, ((RTEObject) t.getRowAt(0)).getSubroute());
    assertEquals("MPD MAIN_F.1 2000.0100 PD_DEP.1", row(t, 1));

    // rework limits and process counts resolve at the level the rework attaches to (PROD_F1.1)
    t = report(p, 1, 0);
    final RTEObject mod = (RTEObject) t.getRowAt(0);
    final RTEObject mpd = (RTEObject) t.getRowAt(1);
    assertEquals("MOD MOD_F1.1 0200 PD_LITHO.1", row(t, 0));
    assertEquals("2 0200 5", mod.getReworkCount() + " " + mod.getResOper() + " " + mod.getProcessCount());
    assertEquals("MPD MAIN_F.1 2000.0200 PD_MEAS.1", row(t, 1));
    assertEquals("4 1000.0200 6", mpd.getReworkCount() + " " + mpd.getResOper() + " " + mpd.getProcessCount());

    // PROD_F2.1 is of technology B: its queue time of 90 minutes replaces the default one
    t = report(p, 2, 1);
    assertEquals(2, t.getRowCount());
    assertArrayEquals(new String[] { "0300", "Tech", "TECH_B", "90", "ImmediateHold", "QTOVER", "0300", "", "", "" },
        ((RTEObject) t.getRowAt(0)).getQtime()[0]);
    assertEquals("MPD MAIN_F.1 2000.0100 PD_DEP.1", row(t, 1));
    assertEquals("480", ((RTEObject) t.getRowAt(1)).getQtime()[0][3]);
  }
}
