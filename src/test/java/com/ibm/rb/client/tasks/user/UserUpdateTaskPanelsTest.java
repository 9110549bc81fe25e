package com.ibm.rb.client.tasks.user;

import static com.ibm.rb.client.tasks.TaskTestSupport.answer;
import static com.ibm.rb.client.tasks.TaskTestSupport.find;
import static com.ibm.rb.client.tasks.TaskTestSupport.list;
import static com.ibm.rb.client.tasks.TaskTestSupport.open;
import static com.ibm.rb.client.tasks.TaskTestSupport.stored;
import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static com.ibm.rb.client.tasks.TaskTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.model.PrivilegeGroup;
import com.ibm.rb.model.User;
import com.ibm.rb.tools.TablePanel;
import com.ibm.siview.sm.brUserInfo_struct;
import com.ibm.siview.sm.brUserInfo_structHelper;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The user privilege and user role tasks on the seed users (user1, user2; user3 is not released;
 * the role users of stubs/data/recipes.xml), through their Update and Delete buttons' code: each
 * user is checked out, changed, saved and released, and the stand-in holds the change.
 */
public class UserUpdateTaskPanelsTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  /** Lists the users in the panel's table, as its user search does. */
  private static void selectUsers(Object panel, UserPrivilegeUpdateTaskPanel rowTask, String... ids) throws Exception
  {
    final List<UserUpdateRow> rows = new ArrayList<UserUpdateRow>();
    for ( String id : ids )
    {
      final UserUpdateRow r = new UserUpdateRow((User) find(User.CLASS_TYPE, id));
      r.setTask(rowTask);
      rows.add(r);
    }
    final Field f = panel.getClass().getDeclaredField("updateList");
    f.setAccessible(true);
    f.set(panel, new ArrayList<UserUpdateRow>(rows));
    ((TablePanel) call(panel, "getUserTable")).setDataAndWait(rows, true);
  }

  private static String results(Object panel) throws Exception
  {
    settle();
    final TablePanel t = (TablePanel) call(panel, "getUserTable");
    final StringBuilder sb = new StringBuilder();
    for ( int i = 0; i < t.getRowCount(); i++ )
    {
      final UserUpdateRow r = (UserUpdateRow) t.getRowAt(i);
      sb.append(r.getIdentifier()).append(": ").append(r.getResult()).append('\n');
    }
    return sb.toString();
  }

  private static brUserInfo_struct user(String classId, String id) throws Exception
  {
    return brUserInfo_structHelper.extract(stored(classId, id).classInfo);
  }

  private static String ids(objectIdentifier_struct[] a)
  {
    final StringBuilder sb = new StringBuilder();
    for ( objectIdentifier_struct o : a ) sb.append(o.identifier).append(' ');
    return sb.toString().trim();
  }

  /** @return the user's setup and in-work states in the stand-in */
  private static String state(String id) throws Exception
  {
    return stored("SC01", id).propertyInfo.currentSetUpState + " " + stored("SC01", id).propertyInfo.currentInWorkState;
  }

  /**
   * Runs the panel's Update or Delete (action doUpdate or doDelete) of the group, saved and
   * released with the comment.
   * @return the results of the rows
   */
  private static String apply(UserPrivilegeUpdateTaskPanel p, String action, String group, String comment) throws Exception
  {
    call(call(p, "getPrivilegeComboBox"), "setRBObjectList", list(PrivilegeGroup.CLASS_TYPE, group));
    final FutureTask<String> answered = answer("release:" + comment);
    call(p, action);
    answered.get();
    return results(p);
  }

  @Test
  public void privilegeGroupIsAddedAndDeleted() throws Exception
  {
    final UserPrivilegeUpdateTaskPanel p = open(UserPrivilegeUpdateTaskPanel.class);
    selectUsers(p, p, "user1", "user2", "user3");
    // the group of the same category (SM.RECIPE.READ) is replaced
    assertEquals("user1: success\nuser2: no change necessary\nuser3: not released\n",
        apply(p, "doUpdate", "SM.RECIPE.WRITE", "recipe write"));
    for ( String classId : new String[] { "SC01", "SC01_M" } )
    {
      assertEquals(classId, "SM.ROUTE.WRITE SM.RECIPE.WRITE", ids(user(classId, "user1").privilegeGroups));
    }

    selectUsers(p, p, "user1", "user3");
    assertEquals("user1: success\nuser3: user does not have this privilege group\n",
        apply(p, "doDelete", "SM.RECIPE.WRITE", "no recipe write"));
    assertEquals("SM.ROUTE.WRITE", ids(user("SC01_M", "user1").privilegeGroups));
  }

  @Test
  public void userWhoseSaveFailsIsNotLeftCheckedOut() throws Exception
  {
    // another user has deleted the user group SMTD of rbcheck, so a save of rbcheck fails its consistency check
    RBSystem.getSMConnection().txDeleteProduction(stored("SC07", "SMTD").objectId);
    final UserPrivilegeUpdateTaskPanel p = open(UserPrivilegeUpdateTaskPanel.class);
    selectUsers(p, p, "rbcheck", "user4");
    final String added = apply(p, "doUpdate", "SM.RECIPE.WRITE", "recipe write");
    assertTrue(added, added.startsWith("rbcheck: Failed consistency check.") && added.endsWith("\nuser4: no change necessary\n"));
    assertEquals("Released NotInWork", state("rbcheck"));

    final String removed = apply(p, "doDelete", "SM.ROUTE.WRITE", "no route write");
    assertTrue(removed, removed.startsWith("rbcheck: Failed consistency check.") && removed.endsWith("\nuser4: user does not have this privilege group\n"));
    assertEquals("Released NotInWork", state("rbcheck"));
  }

  @Test
  public void usersAndGroupAreAskedForBeforeTheUpdate() throws Exception
  {
    final UserPrivilegeUpdateTaskPanel p = open(UserPrivilegeUpdateTaskPanel.class);
    final FutureTask<String> a = answer(0, 0);
    call(p, "doUpdate");
    selectUsers(p, p, "user2");
    call(p, "doDelete");
    assertEquals("Please select users\nPlease select a Privilege Group\n", a.get());
  }

  @Test
  public void roleUserIsTheTemplate() throws Exception
  {
    final UserRoleUpdateTaskPanel p = open(UserRoleUpdateTaskPanel.class);
    selectUsers(p, null, "user2", "user3");
    call(call(p, "getRoleComboBox"), "setRBObjectList", list(User.CLASS_TYPE, "ROLE_ROUTE"));

    final FutureTask<String> answered3 = answer("save:route role");
    call(p, "doUpdate");
    answered3.get();
    assertEquals("user2: success\nuser3: not released\n", results(p));
    final brUserInfo_struct u = user("SC01", "user2");
    assertEquals("Route Builder", u.userName);
    assertEquals("SM.ROUTE.WRITE SM.RECIPE.READ", ids(u.privilegeGroups));
    assertEquals("ROUTE_TEAM", ids(u.brmUserGroups));
    // not taken from the role
    assertEquals("user2@localhost PROCESS", u.eMailAddress + " " + u.department.identifier);
    assertEquals("saved, not released", "SM.ROUTE.READ SM.RECIPE.WRITE", ids(user("SC01_M", "user2").privilegeGroups));
  }

  @Test
  public void userWhoseRoleUpdateFailsIsNotLeftCheckedOut() throws Exception
  {
    // another user has deleted the user group ChrtSM of rbcheck, so a user given rbcheck's groups fails the consistency check
    RBSystem.getSMConnection().txDeleteProduction(stored("SC07", "ChrtSM").objectId);
    final UserRoleUpdateTaskPanel p = open(UserRoleUpdateTaskPanel.class);
    selectUsers(p, null, "user4");
    call(call(p, "getRoleComboBox"), "setRBObjectList", list(User.CLASS_TYPE, "rbcheck"));

    final FutureTask<String> answered = answer("save:checker role");
    call(p, "doUpdate");
    answered.get();
    final String said = results(p);
    assertTrue(said, said.startsWith("user4: Failed consistency check.") && said.contains("does not exist: ChrtSM"));
    assertEquals("Released NotInWork", state("user4"));
    assertEquals("SPlng RECIPE_TEAM", ids(user("SC01", "user4").brmUserGroups));
  }
}
