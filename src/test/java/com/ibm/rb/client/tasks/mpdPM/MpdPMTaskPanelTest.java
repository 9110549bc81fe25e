/*
 * Tests route parameter maintenance on a main route and a module. checkOut selects the object,
 * checks it out with the confirmation answered Yes, runs the update action, and returns the
 * operation table of the update view. edit then writes a cell by column name, as the table's
 * editor would. The tests save edits and read them back, check that a script of the wrong phase is
 * refused, keep the task open when closing is answered No, and check that a cancelled edit leaves
 * the stored module unchanged.
 */
package com.ibm.rb.client.tasks.mpdPM;

import static com.ibm.rb.client.tasks.TaskTestSupport.choose;
import static com.ibm.rb.client.tasks.TaskTestSupport.answer;
import static com.ibm.rb.client.tasks.TaskTestSupport.cancelEdit;
import static com.ibm.rb.client.tasks.TaskTestSupport.reread;
import static com.ibm.rb.client.tasks.TaskTestSupport.run;
import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static com.ibm.rb.client.tasks.TaskTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;

import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.siview.sm.brPOSData__100;

import java.util.concurrent.FutureTask;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * Route parameter maintenance of the main route RMAIN90AA.01 and the module RMOD290LI.01 of the
 * stand-in's seed data (stubs/data/routes.xml).
 */
public class MpdPMTaskPanelTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  /** @return the table of the object, checked out as its buttons do */
  private static JTable checkOut(MpdPMTaskPanel p, ClassType type, String id) throws Exception
  {
    // The object is chosen from a fresh reread; the update view returned by getUpdate exists only
    // after checkOutSelectedObjects and updateAction have run in this order.
    choose((RBJComboBox) call(p, "getObjectComboBox"), reread(type, id));
    run(p, "checkOutSelectedObjects", "Yes");
    run(p, "updateAction");
    final ObjUpdate u = (ObjUpdate) call(p, "getUpdate");
    // A module's operations are in the module item table, and a main route's are in the MPD item
    // table.
    return (type == Module.CLASS_TYPE ? u.getModItemTable() : u.getMpdItemTable()).getTable();
  }

  private static void edit(JTable t, int row, String column, String value) throws Exception
  {
    // The column is found by its identifier, not its position, so reordered columns still resolve;
    // an unknown name makes getColumnIndex throw.
    call(t, "setValueAt", value, row, t.getColumnModel().getColumnIndex(column));
  }

  @Test
  public void routeParametersOfTheMainRouteAreSaved() throws Exception
  {
    final MpdPMTaskPanel p = open(MpdPMTaskPanel.class);
    final JTable t = checkOut(p, MainProcessDefinition.CLASS_TYPE, "RMAIN90AA.01");
    // The seed route has four operations, so rows 0 to 3 are valid.
    assertEquals(4, t.getRowCount());
    edit(t, 3, "MpdRwkCount", "5");
    edit(t, 0, "CarrierCat", "RE_FOUP");
    edit(t, 1, "PhotoLayer", "RE_GATE");
    edit(t, 1, "MpdLagTime", "45");
    // a script of another phase is refused
    final FutureTask<String> d = answer("OK");
    try
    {
      edit(t, 1, "Pre1Script", "RE_POST_A");
      fail();
    }
    catch ( RuntimeException e )
    {
      // as the table's editor gets it, once the message is shown
    }
    assertEquals("error failed to set Pre1Script - reason: Script 'RE_POST_A' is defined for phase POST", d.get().trim());
    // The save confirmation gets the comment, and the following message is closed with OK.
    run(p, "saveAction", "Save Changes:|route parameters", "OK");

    final brPOSData__100[] pos = ((MainProcessDefinition) reread(MainProcessDefinition.CLASS_TYPE, "RMAIN90AA.01")).getMPDInfo().mainProcessOperations;
    assertEquals(5, pos[3].defaultReworkLimit);
    assertEquals("RE_FOUP", pos[0].carrierCategory.identifier);
    assertEquals("RE_GATE", pos[1].photoLayer.identifier);
    assertEquals(45, pos[1].defaultProcessLagTime);
    // The refused script never reached the data, so pre1Script stays empty.
    assertEquals("", pos[1].pre1Script.identifier);
    // After saving, the route waits for release instead of staying released.
    assertEquals("WaitForRelease", reread(MainProcessDefinition.CLASS_TYPE, "RMAIN90AA.01").getSetupState());
  }

  @Test
  public void closeAnsweredNoKeepsTheTaskOpen() throws Exception
  {
    final MpdPMTaskPanel p = open(MpdPMTaskPanel.class);
    call(call(p, "getJRadioButtonModule"), "doClick");
    checkOut(p, Module.CLASS_TYPE, "RMOD290LI.01");
    // Answering No to closing leaves the panel in its parent; cancelEdit then ends the check-out
    // that is still open.
    run(p, "closeTask", JOptionPane.NO_OPTION);
    assertNotNull("task closed", p.getParent());
    cancelEdit(p);
  }

  @Test
  public void cancelledEditLeavesTheModuleAsItWas() throws Exception
  {
    final MpdPMTaskPanel p = open(MpdPMTaskPanel.class);
    call(call(p, "getJRadioButtonModule"), "doClick");
    final JTable t = checkOut(p, Module.CLASS_TYPE, "RMOD290LI.01");
    edit(t, 1, "ModRwkCount", "7");
    // The expected value is the Integer 7, so the table converts the typed "7" into a number.
    assertEquals(7, t.getValueAt(1, t.getColumnModel().getColumnIndex("ModRwkCount")));
    cancelEdit(p);
    final Module m = (Module) reread(Module.CLASS_TYPE, "RMOD290LI.01");
    // After cancelling, the stored module still has its seed rework limit of 3 and is released and
    // not in work.
    assertEquals(3, m.getModuleProcessOperation(1).getPOSData().defaultReworkLimit);
    assertEquals("Released", m.getSetupState());
    assertEquals("NotInWork", m.getInWorkState());
  }
}
