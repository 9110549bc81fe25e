/*
 * Drives the object permission panel through TaskTestSupport's reflective calls. panel() sets the
 * working class type and list as a search would and then builds the table. set() ticks a section's
 * check box and radio button, and its group if one is given. Each test then applies the
 * permissions to all rows, saves, and reads the stored property info back. Each dialog answer is
 * queued with answer() before the call that opens the dialog, and its FutureTask yields the dialog
 * text. The outcomes depend on the seed data: user1's group and which logical recipes that group
 * may write.
 */
package com.ibm.rb.client.tasks.objPerm;

import static com.ibm.rb.client.tasks.TaskTestSupport.answer;
import static com.ibm.rb.client.tasks.TaskTestSupport.list;
import static com.ibm.rb.client.tasks.TaskTestSupport.open;
import static com.ibm.rb.client.tasks.TaskTestSupport.stored;
import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.siview.sm.brPropertyInfo__090;

import java.lang.reflect.Field;
import java.util.concurrent.FutureTask;

import javax.swing.JOptionPane;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The object permission task, logged on as user1 (ROUTE_TEAM), on logical recipes of the seed
 * data: permissions are applied to the working list and saved; LR_ETCH.2, which only RECIPE_TEAM
 * may write, is refused; inconsistent read and write permissions are not saved.
 */
public class ObjectPermissionTaskPanelTest
{
  /**
   * The same rule object is registered both as a class rule and as a per-test rule, so it wraps
   * the whole class and also each test method.
   */
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  /** @return the task with the logical recipes as its working list, as its search leaves it */
  private static ObjectPermissionTaskPanel panel(String... ids) throws Exception
  {
    // The task is opened first; only then are its private fields set, because the fields belong to
    // that instance.
    final ObjectPermissionTaskPanel p = open(ObjectPermissionTaskPanel.class);
    // Only f[0], the field name, picks the value set below; the second element of each pair is not
    // read.
    for ( String[] f : new String[][] { { "workingClassType", null }, { "workingRBOList", null } } )
    {
      final Field fd = ObjectPermissionTaskPanel.class.getDeclaredField(f[0]);
      fd.setAccessible(true);
      // workingClassType gets LogicalRecipe.CLASS_TYPE and workingRBOList gets the listed ids as
      // logical recipes, so the rows are exactly the ids given.
      fd.set(p, f[0].equals("workingClassType") ? LogicalRecipe.CLASS_TYPE : list(LogicalRecipe.CLASS_TYPE, ids));
    }
    // fillTable is called after both fields are set, as a finished search would leave the panel,
    // so the table shows the given recipes.
    call(p, "fillTable");
    return p;
  }

  /** Checks the section and picks its radio button, and the group when one is given. */
  private static void set(ObjectPermissionTaskPanel p, String section, String permission, String group) throws Exception
  {
    // Getter names are built from the arguments: section Write with permission Group calls
    // getWriteCheckBox and then getWriteGroupRB.
    call(call(p, "get" + section + "CheckBox"), "setSelected", true);
    call(call(p, "get" + section + permission + "RB"), "setSelected", true);
    // With no group, only the two selections are made and the group combo box is left as it is.
    if ( group == null ) return;
    final RBJComboBox c = (RBJComboBox) call(p, "get" + section + "GroupComboBox");
    // Every item whose text equals the group is selected, and the loop does not stop at the first
    // match. A group missing from the list leaves the selection unchanged.
    for ( int i = 0; i < c.getItemCount(); i++ )
    {
      if ( c.getItemAt(i).toString().equals(group) ) call(c, "setSelectedIndex", i);
    }
  }

  /**
   * LR_ETCH.2 may be written only by RECIPE_TEAM, while user1 is in ROUTE_TEAM. Applying to both
   * rows therefore refuses LR_ETCH.2, and answer(0) presses the first button of that dialog.
   */
  @Test
  public void writeGroupIsAppliedSavedAndReleased() throws Exception
  {
    final ObjectPermissionTaskPanel p = panel("LR_ETCH.1", "LR_ETCH.2");
    set(p, "Write", "Group", "RECIPE_TEAM");
    final FutureTask<String> refused = answer(0);
    call(p, "doApplyAll");
    assertTrue(refused.get(), refused.get().contains("LR_ETCH.2") && refused.get().contains("Object can not be written by 'user1'."));

    // The save dialog gets the release choice and its comment, then OK closes the result dialog;
    // the outcome is on the second line of the collected text.
    final FutureTask<String> saved = answer("release:recipe team writes", JOptionPane.OK_OPTION);
    call(p, "doSave");
    assertEquals("Changes Saved and Released Successfully.", saved.get().split("\n")[1]);
    // LR_ETCH.1 is checked under both class ids. Each must hold Group write for RECIPE_TEAM while
    // read stays Public.
    for ( String classId : new String[] { "EQ10", "EQ10_M" } )
    {
      final brPropertyInfo__090 pi = stored(classId, "LR_ETCH.1").propertyInfo;
      assertEquals(classId, "Group RECIPE_TEAM Public", pi.permission + " " + pi.userGroup.identifier + " " + pi.permissionRead);
    }
    // The refused recipe was never checked out, so its state is still NotInWork.
    assertEquals("refused, not checked out", "NotInWork", stored("EQ10", "LR_ETCH.2").propertyInfo.currentInWorkState);
  }

  @Test
  public void privateIsOfferedAppliedAndSaved() throws Exception
  {
    final ObjectPermissionTaskPanel p = panel("LTH_B.1");
    // Private must be offered on the detail panel itself, so the Read Private radio button's
    // parent is compared with getDetailPanel.
    assertEquals(call(p, "getDetailPanel"), ((java.awt.Component) call(p, "getReadPrivateRB")).getParent());
    set(p, "Read", "Private", null);
    set(p, "Write", "Private", null);
    call(p, "doApplyAll");
    final FutureTask<String> saved = answer("save:private", JOptionPane.OK_OPTION);
    call(p, "doSave");
    saved.get();
    final brPropertyInfo__090 pi = stored("EQ10", "LTH_B.1").propertyInfo;
    assertEquals("Private Private", pi.permissionRead + " " + pi.permission);
  }

  /**
   * Group read with Public write is applied without complaint but refused on save. The message
   * names the object and ends in a newline, and the stored read permission stays Public.
   */
  @Test
  public void writeMayNotBeWiderThanRead() throws Exception
  {
    final ObjectPermissionTaskPanel p = panel("LR_CLEAN.1");
    set(p, "Read", "Group", "ROUTE_TEAM");
    set(p, "Write", "Public", null);
    call(p, "doApplyAll");
    final FutureTask<String> refused = answer(0);
    call(p, "doSave");
    assertEquals("LR_CLEAN.1: Can't set write permission to 'Public' if read permission is 'Group'.\n", refused.get());
    assertEquals("Public", stored("EQ10", "LR_CLEAN.1").propertyInfo.permissionRead);
  }
}
