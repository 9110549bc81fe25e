/*
 * Drives the add-scripts task panel against the seed routes RMAIN90BB.01 and RMAIN90AA.01. Each
 * test opens the panel, picks a main route in its object combo box and reaches its private actions
 * by name through TaskTestSupport. It then edits the Pre1Script and PostScript columns of the
 * operation table and rereads the route to check what was stored. Order matters: updateAction
 * fills the table, and edits only stick after checkOutSelectedObjects has run. The last test
 * checks that closing the task either stays open or gives back a checked-out route.
 */
package com.ibm.rb.client.tasks.addScripts;

import static com.ibm.rb.client.tasks.TaskTestSupport.choose;
import static com.ibm.rb.client.tasks.TaskTestSupport.reread;
import static com.ibm.rb.client.tasks.TaskTestSupport.run;
import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static com.ibm.rb.client.tasks.TaskTestSupport.open;
import static com.ibm.rb.client.tasks.TaskTestSupport.stored;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.siview.sm.brPOSData__100;

import java.awt.Color;

import javax.swing.JTable;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * Adding scripts to the operations of the main route RMAIN90BB.01 of the stand-in's seed data
 * (stubs/data/routes.xml).
 */
public class AddScriptsTaskPanelTest
{
  /**
   * Registered as both class rule and method rule, so JUnit applies it once around the whole class
   * and again around each test method.
   */
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  /**
   * Returns the background the cell actually paints with. It comes from the component that
   * prepareRenderer returns, so it includes what the table sets there and not just the renderer's
   * default.
   */
  private static Color background(JTable t, int row, int column)
  {
    return t.prepareRenderer(t.getCellRenderer(row, column), row, column).getBackground();
  }

  @Test
  public void scriptsEnteredOnTheCheckedOutMainRouteAreSaved() throws Exception
  {
    final AddScriptsTaskPanel p = open(AddScriptsTaskPanel.class);
    choose((RBJComboBox) call(p, "getObjectComboBox"), reread(MainProcessDefinition.CLASS_TYPE, "RMAIN90BB.01"));
    run(p, "updateAction");
    // The table is reached through the panel's update view. Column indexes are looked up by header
    // name, so a change in column order does not shift them.
    final JTable t = ((ObjUpdate) call(p, "getUpdate")).getMpdItemTable().getTable();
    final int pre1 = t.getColumnModel().getColumnIndex("Pre1Script");
    final int post = t.getColumnModel().getColumnIndex("PostScript");
    // RMAIN90BB.01 has four operations. Row 2 already carries a Pre1 script, which the save must
    // leave untouched, as the last checks show.
    assertEquals(4, t.getRowCount());
    assertEquals("RE_PRE1_A", t.getValueAt(2, pre1));
    // before the check-out the scripts are gray and keep their value
    assertEquals(Color.LIGHT_GRAY, background(t, 1, pre1));
    // An edit on a route that is not checked out is not kept, so the cell still reads back empty.
    call(t, "setValueAt", "RE_PRE1_B", 1, pre1);
    assertEquals("", t.getValueAt(1, pre1));

    // as the check-out button does
    run(p, "checkOutSelectedObjects", "Yes");
    // updateAction runs again after the check-out so the table is rebuilt. Its cells then paint
    // with the table's own background instead of light gray.
    run(p, "updateAction");
    assertEquals(t.getBackground(), background(t, 1, pre1));
    call(t, "setValueAt", "RE_PRE1_B", 1, pre1);
    call(t, "setValueAt", "RE_POST_A", 3, post);
    // Saving leaves the route in WaitForRelease, as asserted below, rather than released.
    run(p, "saveAction", "Save Changes:scripts of BB", "OK");

    // The route is reread from the model rather than read from the table, so the assertions see
    // what was stored. The array indexes match the table rows.
    final brPOSData__100[] pos = ((MainProcessDefinition) reread(MainProcessDefinition.CLASS_TYPE, "RMAIN90BB.01")).getMPDInfo().mainProcessOperations;
    assertEquals("RE_PRE1_B", pos[1].pre1Script.identifier);
    assertEquals("RE_POST_A", pos[3].postScript.identifier);
    assertEquals("RE_PRE1_A", pos[2].pre1Script.identifier);
    assertEquals("WaitForRelease", reread(MainProcessDefinition.CLASS_TYPE, "RMAIN90BB.01").getSetupState());
  }

  /** The scripts of RMAIN90AA.01: Pre1 RE_PRE1_A on 1000.0100, Post RE_POST_A on 1000.0200. */
  @Test
  public void scriptsClearedOrSetOnTheCheckedOutMainRouteKeepTheirReference() throws Exception
  {
    final AddScriptsTaskPanel p = open(AddScriptsTaskPanel.class);
    choose((RBJComboBox) call(p, "getObjectComboBox"), reread(MainProcessDefinition.CLASS_TYPE, "RMAIN90AA.01"));
    // Here the check-out comes before the first updateAction, so the table is editable from the
    // start.
    run(p, "checkOutSelectedObjects", "Yes");
    run(p, "updateAction");
    final JTable t = ((ObjUpdate) call(p, "getUpdate")).getMpdItemTable().getTable();
    final int pre1 = t.getColumnModel().getColumnIndex("Pre1Script");
    final int post = t.getColumnModel().getColumnIndex("PostScript");
    assertEquals("RE_POST_A", t.getValueAt(1, post));
    // An empty string clears a script. Row 3 gets RE_PRE1_A, a script this route already uses
    // elsewhere.
    call(t, "setValueAt", "", 0, pre1);
    call(t, "setValueAt", "", 1, post);
    call(t, "setValueAt", "RE_PRE1_A", 3, pre1);
    run(p, "saveAction", "Save Changes:scripts of AA", "OK");

    final brPOSData__100[] pos = ((MainProcessDefinition) reread(MainProcessDefinition.CLASS_TYPE, "RMAIN90AA.01")).getMPDInfo().mainProcessOperations;
    // Identifier and reference are concatenated so that one assertion proves both were emptied,
    // not just the shown name.
    assertEquals("", pos[0].pre1Script.identifier + pos[0].pre1Script.stringifiedObjectReference);
    assertEquals("", pos[1].postScript.identifier + pos[1].postScript.stringifiedObjectReference);
    // The new script must point at the stored object of RE_PRE1_A, looked up under CS07, and not
    // merely carry its name.
    assertEquals(stored("CS07", "RE_PRE1_A").objectId.stringifiedObjectReference, pos[3].pre1Script.stringifiedObjectReference);
    assertEquals("WaitForRelease", reread(MainProcessDefinition.CLASS_TYPE, "RMAIN90AA.01").getSetupState());
  }

  /** Only RMAIN90AA.01, the second of the two routes, is checked out. */
  @Test
  public void closingRecoversTheCheckedOutRouteOrKeepsTheTaskOpen() throws Exception
  {
    final AddScriptsTaskPanel p = open(AddScriptsTaskPanel.class);
    // AA is checked out on the model object itself, outside the panel, and the object is kept so
    // its state can be checked after closing.
    final SMObject aa = (SMObject) reread(MainProcessDefinition.CLASS_TYPE, "RMAIN90AA.01");
    aa.editCheckOut();
    final RBObjectList routes = new RBObjectList(RBSystem.getRBModel());
    routes.addRBObject(reread(MainProcessDefinition.CLASS_TYPE, "RMAIN90BB.01"));
    routes.addRBObject(aa);
    // The combo box gets both routes with BB first, so the checked-out route is not the first
    // entry.
    call(call(p, "getObjectComboBox"), "setRBObjectList", routes);
    // Answering No leaves the panel in its parent. Yes then ends the check-out and removes the
    // panel.
    run(p, "closeTask", "No");
    assertNotNull("the task is still open", p.getParent());
    run(p, "closeTask", "Yes");
    assertFalse(aa.isCheckedOut());
    assertNull(p.getParent());
  }
}
