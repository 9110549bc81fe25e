/*
 * Drives the add/remove equipment panel as a user would. Private actions are called by reflection
 * on the event thread, and their dialogs are answered on another thread. The panel does its work
 * in the background, so each step waits until the rows reach an expected count of action statuses.
 * Results are checked in the table rows and in the stored server copy.
 */
package com.ibm.rb.client.tasks.addRemoveEquipment;

import static com.ibm.rb.client.tasks.TaskTestSupport.answer;
import static com.ibm.rb.client.tasks.TaskTestSupport.find;
import static com.ibm.rb.client.tasks.TaskTestSupport.list;
import static com.ibm.rb.client.tasks.TaskTestSupport.open;
import static com.ibm.rb.client.tasks.TaskTestSupport.run;
import static com.ibm.rb.client.tasks.TaskTestSupport.stored;
import static com.ibm.rb.client.tasks.TaskTestSupport.waitFor;
import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.ui.list.RBJList;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.siview.sm.brEquipmentSpecificRecipeSettingData_struct;
import com.ibm.siview.sm.brLogicalRecipeInfo__100Helper;
import com.ibm.siview.sm.brProcessDefinitionInfo_structHelper;
import com.ibm.siview.sm.brRecipeInfo__100Helper;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The add/remove equipment task on process definition PD_LITHO.1, logical recipe LTH_A.1 and
 * equipment recipe RCP.LTH_A.1 (each on EQP_LTH1 and EQP_LTH2): EQP_ETCH1 is added at index 1
 * (refused for the logical recipe), EQP_LTH1 removed from the logical recipe, the recipe's
 * equipment reordered, and all saved.
 */
public class AddRemoveEquipmentTest
{
  /**
   * Acts as the class rule for logon and as the per-test rule for the timeout and the
   * unexpected-dialog check.
   */
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  /** @return the task with the objects in its working list, as its search puts them there */
  private static AddRemoveEquipment task(final RBObjectList objects) throws Exception
  {
    final AddRemoveEquipment p = open(AddRemoveEquipment.class);
    // buildTableData fills the table in the background, so the wait below lasts until there is one
    // row for each object.
    call(p, "buildTableData", objects);
    waitFor(new Callable<Boolean>()
    {
      public Boolean call()
      {
        return p.getRelatedObjectsTable().getRowCount() == objects.getRBObjectCount();
      }
    });
    return p;
  }

  /**
   * Finds the row by identifier. An unknown identifier throws an error that names it.
   */
  private static RelatedObjectsTableData row(AddRemoveEquipment p, String id)
  {
    final RelatedObjectsTable t = p.getRelatedObjectsTable();
    for ( int i = 0; i < t.getRowCount(); i++ )
    {
      if ( t.getRowData(i).getSMObject().getIdentifier().equals(id) ) return t.getRowData(i);
    }
    throw new IllegalArgumentException(id);
  }

  private static void select(AddRemoveEquipment p, String... ids)
  {
    final RelatedObjectsTable t = p.getRelatedObjectsTable();
    // Clears first, so rows selected by an earlier step are not acted on again.
    t.getTable().clearSelection();
    for ( int i = 0; i < t.getRowCount(); i++ )
    {
      for ( String id : ids ) if ( t.getRowData(i).getSMObject().getIdentifier().equals(id) ) t.getTable().addRowSelectionInterval(i, i);
    }
  }

  /** Waits until each row has as many action statuses. */
  private static void statuses(final AddRemoveEquipment p, final int n, final String... ids) throws Exception
  {
    // Counts of at least n pass, so a row that already has more statuses does not stall the wait.
    waitFor(new Callable<Boolean>()
    {
      public Boolean call()
      {
        for ( String id : ids ) if ( row(p, id).getStatus().getCount() < n ) return false;
        return true;
      }
    });
  }

  private static String ids(objectIdentifier_struct[] a)
  {
    final StringBuilder sb = new StringBuilder();
    // For example, EQP_LTH1 and EQP_ETCH1 become "EQP_LTH1, EQP_ETCH1".
    for ( objectIdentifier_struct o : a ) sb.append(sb.length() > 0 ? ", " : "").append(o.identifier);
    return sb.toString();
  }

  @Test
  public void equipmentIsAddedRemovedReorderedAndSaved() throws Exception
  {
    final RBObjectList objects = list(ProcessDefinition.CLASS_TYPE, "PD_LITHO.1");
    objects.addRBObject(find(LogicalRecipe.CLASS_TYPE, "LTH_A.1"));
    objects.addRBObject(find(Recipe.CLASS_TYPE, "RCP.LTH_A.1"));
    final AddRemoveEquipment p = task(objects);

    select(p, "PD_LITHO.1", "LTH_A.1", "RCP.LTH_A.1");
    // EQP_ETCH1 is the only equipment offered, so it is the one added.
    call(p.getRBJComboBoxAssociateEquip(), "setRBObjectList", list(Equipment.CLASS_TYPE, "EQP_ETCH1"));
    ((JTextField) call(p, "getJTextFieldAddIndex")).setText("1");
    // the refusal keeps the progress window open until Done
    run(p, "doAddEquipment", "Done");
    // Inserting at index 1 into EQP_LTH1, EQP_LTH2 puts EQP_ETCH1 second, so the add index counts
    // from zero.
    statuses(p, 1, "PD_LITHO.1", "LTH_A.1", "RCP.LTH_A.1");
    assertEquals("EQP_LTH1, EQP_ETCH1, EQP_LTH2", row(p, "PD_LITHO.1").getToolList());
    assertEquals("EQP_LTH1, EQP_ETCH1, EQP_LTH2", row(p, "RCP.LTH_A.1").getToolList());
    // The logical recipe still gets a status, but the status carries the refusal and not an added
    // equipment.
    final String refused = row(p, "LTH_A.1").getStatus().getLastActionStatus().getMessage();
    assertTrue(refused, refused.contains("You can NOT add new Equipment to Logical Recipes from this interface."));

    select(p, "LTH_A.1");
    final RBJList current = (RBJList) call(p, "getRBJListCurrentEquip");
    call(current, "setSelectedRBObject", find(Equipment.CLASS_TYPE, "EQP_LTH1"));
    call(p, "doRemoveEquipment");
    // LTH_A.1 now has two statuses: the refused add and this removal.
    statuses(p, 2, "LTH_A.1");
    assertEquals("EQP_LTH2", row(p, "LTH_A.1").getToolList());

    call(p, "reorderEquipment", list(Equipment.CLASS_TYPE, "EQP_LTH2", "EQP_ETCH1", "EQP_LTH1"), row(p, "RCP.LTH_A.1"));
    // Started before the save so the answering thread is waiting for Confirm Save. "save:" types
    // the comment and leaves release unticked.
    final FutureTask<String> answered1 = answer("save:equipment changes");
    call(p, "doSaveAll");
    // Blocks until Confirm Save has been answered.
    answered1.get();
    // saved: recipes, logical recipes, then process definitions
    statuses(p, 3, "RCP.LTH_A.1", "LTH_A.1");
    // The process definition had only the add status, so its save makes two. The recipe had add
    // and reorder and the logical recipe had add and remove, so each reaches three.
    statuses(p, 2, "PD_LITHO.1");
    // Reads the server's stored copy, so the check does not depend on the client cache.
    assertEquals("EQP_LTH1, EQP_ETCH1, EQP_LTH2",
        ids(brProcessDefinitionInfo_structHelper.extract(stored("PC01", "PD_LITHO.1").classInfo).equipments));
    // The reorder reached the server for the recipe only; the process definition keeps the order
    // from the add.
    assertEquals("EQP_LTH2, EQP_ETCH1, EQP_LTH1", ids(brRecipeInfo__100Helper.extract(stored("EQ11", "RCP.LTH_A.1").classInfo).equipments));
    final StringBuilder lr = new StringBuilder();
    for ( brEquipmentSpecificRecipeSettingData_struct s
        : brLogicalRecipeInfo__100Helper.extract(stored("EQ10", "LTH_A.1").classInfo).equipmentSpecificRecipeSettings )
    {
      lr.append(s.equipment.identifier).append(' ').append(s.recipe.identifier);
    }
    // Only EQP_LTH2 is left on the logical recipe. No separator is appended, so a second setting
    // would run on in this string.
    assertEquals("EQP_LTH2 RCP.LTH_A2.1", lr.toString());
  }

  @Test
  public void rowsAndAnIntegerIndexAreAskedFor() throws Exception
  {
    final AddRemoveEquipment p = task(list(ProcessDefinition.CLASS_TYPE, "PD_CLEAN.1"));
    call(p.getRBJComboBoxAssociateEquip(), "setRBObjectList", list(Equipment.CLASS_TYPE, "EQP_ETCH1"));
    ((JTextField) call(p, "getJTextFieldAddIndex")).setText("2a");
    // Two dialogs are expected: the missing selection, answered OK, and the invalid index,
    // answered with option 1.
    final FutureTask<String> refused = answer(JOptionPane.OK_OPTION, 1);
    // Nothing is selected yet, so the first refusal is the missing selection.
    call(p, "doAddEquipment");
    select(p, "PD_CLEAN.1");
    // Now a row is selected, but "2a" is not an integer, so the add index is refused.
    call(p, "doAddEquipment");
    final String[] t = refused.get().split("\n");
    assertEquals("You must select objects to update.", t[0]);
    assertTrue(t[1], t[1].contains("A valid Integer value must be specified for the add Index."));
    // Both attempts were refused before any change: the tool list is unchanged and no action
    // status was recorded.
    assertEquals("nothing added", "EQP_CLN1", row(p, "PD_CLEAN.1").getToolList());
    assertEquals(0, row(p, "PD_CLEAN.1").getStatus().getCount());
  }
}
