package com.ibm.rb.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MainProcessDefinition;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * RBSystem.logon against the stand-in servers on the path the program takes on this machine: its
 * registry query fails, so the logon check, the administrator logon, the search for the user's
 * record and the user's own logon run, and then the server's limits are read.
 */
public class RBSystemLogonTest
{
  /** the stand-in, as RBSystem.main leaves it before the logon */
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn(null, null);

  @Test
  public void logonReadsTheUserAndTheServerLimits() throws Exception
  {
    assertTrue(RBSystem.usingNTAuthentication());
    RBSystem.logon("user2", "pass2");
    assertEquals("user2", RBSystem.getLoggedOnUserID());
    assertEquals("PROCESS", RBSystem.getDepartment());
    assertEquals("user2", RBSystem.getUserProperty(RBSystem.PROP_USERID));
    assertEquals(20, SMClientIniValues.getObjectNameLength(MainProcessDefinition.CLASS_TYPE));
    assertEquals(20, SMClientIniValues.getObjectNameLength(LogicalRecipe.CLASS_TYPE));
    assertEquals(2, SMClientIniValues.getObjectVersionLength());
    assertEquals(8, SMClientIniValues.getERNsLength());
    assertEquals(10, SMClientIniValues.getListLength("product"));
  }

  @Test
  public void wrongPasswordFailsWithTheLogonCheckMessage() throws Exception
  {
    RBSystem.setLoggedOnUser(null);
    try
    {
      RBSystem.logon("user1", "pass2");
      fail("logged on with a wrong password");
    }
    catch (Exception e)
    {
      assertEquals("Wrong password for user user1", e.getMessage());
    }
    assertNull(RBSystem.getLoggedOnUserID());
  }
}
