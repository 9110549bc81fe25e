/*
 * Drives the DC specification association task on MAIN_DC.1 by building the panel directly. show
 * adds the route to its combo box on the event thread, which loads the operation tree. Helpers
 * find operation nodes by module and operation number, select tree nodes, click buttons on the
 * event thread and pick DC specs in the list. Under each operation node, child 0 holds the default
 * spec, child 1 the technology associations and child 2 the product group ones. Tests then save or
 * clean up through the panel's update manager.
 */
package com.ibm.rb.client.tasks.dcSpecAssoc;

import static com.ibm.rb.client.tasks.TaskTestSupport.answer;
import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static com.ibm.rb.client.tasks.TaskTestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.client.ui.list.RBJList;
import com.ibm.rb.client.ui.tree.RouteTreeViewPanel;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.DCSpecificationAssociation;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RBObject;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The DC specification association task against the stand-in's seed data (stubs/data/dcspec.xml):
 * the operations of MAIN_DC.1, whose module MOD_DC1 holds DCS_CD_C.1 by default, DCS_CD_B.1 for
 * TECH_B and DCS_CD_A.1 for PG_A at 1000.0200; add, remove, copy from another associater, save.
 */
public class DCSpecAssociationTaskPanelTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  private static RBObject find(ClassType type, String id) throws Exception
  {
    return RBSystem.getRBModel().querySingleObject(type, id);
  }

  /** @return the task with the operations of MAIN_DC.1, as its choice in the combo box loads them */
  private static DCSpecAssociationTaskPanel show() throws Exception
  {
    final DCSpecAssociationTaskPanel p = new DCSpecAssociationTaskPanel();
    final RBJComboBox box = (RBJComboBox) call(p, "getMPDComboBox");
    final RBObject mpd = find(MainProcessDefinition.CLASS_TYPE, "MAIN_DC.1");
    // Done on the event thread, since the combo box change drives the Swing tree of the panel.
    onEdt(() -> {
      box.addRBObject(mpd);
      return null;
    });
    return p;
  }

  private static OperationTreeNode operation(DCSpecAssociationTaskPanel p, String module, String oper)
      throws Exception
  {
    // Operations are direct children of the list node. The first whose module identifier and
    // operation number both match is returned, and none fails the test with an AssertionError
    // naming it.
    final OperListTreeNode root = (OperListTreeNode) call(p, "getOperListTreeNode");
    for ( int i = 0; i < root.getChildCount(); i++ )
    {
      final OperationTreeNode n = (OperationTreeNode) root.getChildAt(i);
      if ( n.getModule().getIdentifier().equals(module) && n.getModProcessDefinition().getOperationNumber().equals(oper) )
      {
        return n;
      }
    }
    throw new AssertionError("no operation " + module + " " + oper);
  }

  private static void select(DCSpecAssociationTaskPanel p, TreeNode n) throws Exception
  {
    // The path is built from the node up to the root and set as the tree's selection, which the
    // task's buttons then act on.
    call(((RouteTreeViewPanel) call(p, "getOperTreeView")).getJTree(), "setSelectionPath",
        new TreePath(((DefaultMutableTreeNode) n).getPath()));
  }

  private static void click(DCSpecAssociationTaskPanel p, String button) throws Exception
  {
    final AbstractButton b = (AbstractButton) call(p, button);
    // The click runs on the event thread, as a real click would.
    onEdt(() -> {
      b.doClick();
      return null;
    });
  }

  /** @return "associater->DC spec" of the DC specs under an associater node (1 technology, 2 product group) */
  private static List<String> assocs(TreeNode assocNode)
  {
    final List<String> l = new ArrayList<String>();
    for ( int i = 0; i < assocNode.getChildCount(); i++ )
    {
      // Each child of an associater node is cast to DCSpecAssocNode, so a node of another type
      // there throws ClassCastException.
      final DCSpecificationAssociation a = ((DCSpecAssocNode) assocNode.getChildAt(i)).getDCSpecAssoc();
      l.add(a.getAssociatorName() + "->" + a.getDCSpecificationIdentifier());
    }
    return l;
  }

  private static void chooseSpec(DCSpecAssociationTaskPanel p, String id) throws Exception
  {
    final RBJList list = (RBJList) call(p, "getDCSpecList");
    final RBObject spec = find(DCSpecification.CLASS_TYPE, id);
    // The spec is added before it is selected, so it is an entry of the list when the selection is
    // made.
    call(list, "addRBObject", spec);
    call(list, "setSelectedRBObject", spec);
  }

  @Test
  public void addAndRemoveAreSavedAndReleased() throws Exception
  {
    final DCSpecAssociationTaskPanel p = show();
    chooseSpec(p, "DCS_CD_D.1");
    // Child 0 is the default spec node. Add with it selected sets MOD_DC2.1's default at 0200 to
    // DCS_CD_D.1.
    select(p, operation(p, "MOD_DC2.1", "0200").getChildAt(0));
    click(p, "getAssocAddButton");
    assertEquals("DCS_CD_D.1",
        ((DCSpecDefaultNode) operation(p, "MOD_DC2.1", "0200").getChildAt(0)).getDCSpecification().getIdentifier());

    // the technology association goes, and its DC spec back to the list
    select(p, operation(p, "MOD_DC1.1", "0200").getChildAt(1).getChildAt(0));
    click(p, "getAssocRemoveButton");
    assertEquals(0, operation(p, "MOD_DC1.1", "0200").getChildAt(1).getChildCount());
    assertTrue(((RBJList) call(p, "getDCSpecList")).contains(find(DCSpecification.CLASS_TYPE, "DCS_CD_B.1")));

    // as Save does once confirmed with release to production
    ((OperListTreeNode) call(p, "getOperListTreeNode")).updateAllChangedOperations(p.getUpdateManager());
    // An empty result from saveAllDirty, with release set to true, is taken as success. Afterwards
    // no object may remain checked out.
    assertTrue(p.getUpdateManager().saveAllDirty(null, true, "DC spec association test").isEmpty());
    assertFalse(p.getUpdateManager().hasCheckedObjects());

    // The cache is cleared so the modules below are loaded again from the store rather than taken
    // from the objects the task changed.
    RBSystem.getRBModel().clearCacheComplete();
    final Module mod2 = (Module) find(Module.CLASS_TYPE, "MOD_DC2.1");
    assertTrue(mod2.isSetupState("Released"));
    assertEquals("DCS_CD_D.1", mod2.getModuleProcessOperation(1).getDefaultDCSpecification().getIdentifier());
    // Operation index 1 is 0200. Only the PG_A association remains there, and the default
    // DCS_CD_C.1 is untouched.
    final ModProcessDefinition op1 = ((Module) find(Module.CLASS_TYPE, "MOD_DC1.1")).getModuleProcessOperation(1);
    assertEquals(1, op1.getMeasDCSpecAssociations().length);
    assertEquals("PG_A", op1.getMeasDCSpecAssociations()[0].getAssociatorName());
    assertEquals("DCS_CD_C.1", op1.getDefaultDCSpecification().getIdentifier());
  }

  @Test
  public void copyTakesTheSpecsOfTheFromAssociaterAndCopyMRRenamesThem() throws Exception
  {
    final DCSpecAssociationTaskPanel p = show();
    // The from side is set to product group PG_A and the target side to PG_B before the operation
    // is selected.
    call(call(p, "getAssocByProductGroupFr_RB"), "setSelected", true);
    final RBJComboBox from = (RBJComboBox) call(p, "getAssocProductGroupFr_CB");
    call(from, "addRBObject", find(ProductGroup.CLASS_TYPE, "PG_A"));
    call(call(p, "getAssocByProductGroup_RB"), "setSelected", true);
    call(call(p, "getAssocProductGroup_CB"), "setSelectedRBObject", find(ProductGroup.CLASS_TYPE, "PG_B"));
    try
    {
      select(p, operation(p, "MOD_DC1.1", "0200"));
      // Add Multiple copies the specs of the from associater to the target, so PG_B gets
      // DCS_CD_A.1 beside PG_A.
      click(p, "getAssocAddMultipleButton");
      assertEquals("[PG_A->DCS_CD_A.1, PG_B->DCS_CD_A.1]", assocs(operation(p, "MOD_DC1.1", "0200").getChildAt(2)).toString());

      ((JTextField) call(p, "getMatchPatternTextField")).setText("_A");
      ((JTextField) call(p, "getReplacePatternTextField")).setText("_B");
      select(p, operation(p, "MOD_DC1.1", "0200"));
      // This button copies with renaming: match _A replaced by _B turns DCS_CD_A.1 into DCS_CD_B.1
      // for PG_B, while PG_A keeps its spec.
      click(p, "getAssocAddMulSelSpecButton");
      assertEquals("[PG_A->DCS_CD_A.1, PG_B->DCS_CD_B.1]", assocs(operation(p, "MOD_DC1.1", "0200").getChildAt(2)).toString());
    }
    finally
    {
      // as closing the task does
      p.getUpdateManager().cleanUp(null, true);
    }
  }

  @Test
  public void aModuleNotReleasedIsNotCheckedOut() throws Exception
  {
    final DCSpecAssociationTaskPanel p = show();
    chooseSpec(p, "DCS_CD_D.1");
    select(p, operation(p, "MOD_DC3.1", "0100").getChildAt(0));
    // The answer is arranged before the click, so the message that Add raises gets OK and its text
    // is captured in the future.
    final FutureTask<String> dialog = answer(JOptionPane.OK_OPTION);
    click(p, "getAssocAddButton");
    // MOD_DC3.1 is not Released, so nothing is checked out and the default at 0100 stays
    // DCS_CD_C.1.
    assertEquals("Module 'MOD_DC3.1'is not in 'Released' state\n", dialog.get());
    assertFalse(p.getUpdateManager().hasCheckedObjects());
    assertEquals("DCS_CD_C.1",
        ((DCSpecDefaultNode) operation(p, "MOD_DC3.1", "0100").getChildAt(0)).getDCSpecification().getIdentifier());
  }
}
