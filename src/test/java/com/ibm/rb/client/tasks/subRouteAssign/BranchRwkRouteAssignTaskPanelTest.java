package com.ibm.rb.client.tasks.subRouteAssign;

import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static com.ibm.rb.client.tasks.TaskTestSupport.choose;
import static com.ibm.rb.client.tasks.TaskTestSupport.reread;
import static com.ibm.rb.client.tasks.TaskTestSupport.cancelEdit;
import static com.ibm.rb.client.tasks.TaskTestSupport.run;
import static com.ibm.rb.client.tasks.TaskTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.ui.tree.RBTreeNode;
import com.ibm.rb.client.ui.tree.RouteTreeViewPanel;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.siview.sm.brPOSData__100;

import javax.swing.JList;
import javax.swing.tree.TreePath;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * Attaching the rework route RRWK2AA.01 of the stand-in's seed data (stubs/data/routes.xml) to an
 * operation of a main route, saved or cancelled.
 */
public class BranchRwkRouteAssignTaskPanelTest
{
  /**
   * One rule serves as both class rule and test rule.
   */
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  /** @return the task with the main route checked out and RRWK2AA.01 chosen to attach */
  private static BranchRwkRouteAssignTaskPanel checkOut(String mpdId) throws Exception
  {
    final BranchRwkRouteAssignTaskPanel p = open(BranchRwkRouteAssignTaskPanel.class);
    choose(p.getRBJComboBoxMain(), reread(MainProcessDefinition.CLASS_TYPE, mpdId));
    choose(p.getRBJComboBoxSub(), reread(MainProcessDefinition.CLASS_TYPE, "RRWK2AA.01"));
    // The route is checked out before attach runs, so the tree and list are those of the
    // checked-out route.
    run(p, "editCheckOutAction");
    return p;
  }

  /** Attach the chosen route to the operation at the tree's row, joining at the list's row. */
  private static void attach(BranchRwkRouteAssignTaskPanel p, int operation, int joining) throws Exception
  {
    final RouteTreeViewPanel tree = p.getRouteTreeViewPanel();
    final RBTreeNode root = tree.getTreeRoot();
    // The path runs from the root to its child at the given row; row 3 of RMAIN90BB.01 is the
    // operation stored as 2000.0200.
    call(tree.getJTree(), "setSelectionPath", new TreePath(new Object[] { root, root.getChildAt(operation) }));
    final JList joins = p.getJListEndPoints();
    // A negative joining row clears the list, leaving no joining operation chosen.
    if ( joining < 0 ) call(joins, "clearSelection");
    else call(joins, "setSelectedIndex", joining);
  }

  private static brPOSData__100 operation(String mpdId, int i) throws Exception
  {
    // The index here is the tree row passed to attach, read from the stored route's operations.
    return ((MainProcessDefinition) reread(MainProcessDefinition.CLASS_TYPE, mpdId)).getMPDInfo().mainProcessOperations[i];
  }

  @Test
  public void attachedReworkRouteIsSaved() throws Exception
  {
    final BranchRwkRouteAssignTaskPanel p = checkOut("RMAIN90BB.01");
    // Branching at row 3 and joining at list row 2, which is stored below as joining operation
    // 2000.0100.
    attach(p, 3, 2);
    call(p, "assignSubRouteAction");
    // The save dialog is answered with its comment and then OK; run returns the text the panel
    // showed.
    final String said = run(p, "saveAction", "Save Changes:|rework after litho", "OK");
    assertTrue(said, said.endsWith("Changes Saved successfully. **** RELEASE NOT PERFORMED ****\n"));

    final brPOSData__100 litho = operation("RMAIN90BB.01", 3);
    assertEquals("2000.0200", litho.operationNumber);
    assertEquals(1, litho.reworkProcessDefinitions.length);
    assertEquals("RRWK2AA.01", litho.reworkProcessDefinitions[0].mainProcessDefinition.identifier);
    assertEquals("2000.0100", litho.reworkProcessDefinitions[0].joiningOperationNumber);
    // Saved without release, the main route waits for release.
    assertEquals("WaitForRelease", reread(MainProcessDefinition.CLASS_TYPE, "RMAIN90BB.01").getSetupState());
  }

  @Test
  public void cancelledEditLeavesTheMainRouteAsItWas() throws Exception
  {
    final BranchRwkRouteAssignTaskPanel p = checkOut("RMAIN90AA.01");
    // no joining operation chosen
    attach(p, 1, -1);
    // Without a joining operation the assignment is refused and the message is answered with OK.
    final String said = run(p, "assignSubRouteAction", "OK");
    assertTrue(said, said.startsWith("A valid Branching Operation, Sub Route and Joining operation must be selected."));

    attach(p, 1, 0);
    call(p, "assignSubRouteAction");
    // Cancelling after a valid assignment stores nothing: no rework routes, and the route stays
    // Released.
    cancelEdit(p);
    assertEquals(0, operation("RMAIN90AA.01", 1).reworkProcessDefinitions.length);
    assertEquals("Released", reread(MainProcessDefinition.CLASS_TYPE, "RMAIN90AA.01").getSetupState());
  }
}
