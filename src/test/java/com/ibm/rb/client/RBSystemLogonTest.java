package com.ibm.rb.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.SMConnection;

import java.lang.reflect.Method;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import standin.StandIn;
import standin.TestStandIn;

/**
 * RBSystem.logon against the stand-in servers on the path the program takes on this machine: its
 * registry query fails, so the logon check, the administrator logon, the search for the user's
 * record and the user's own logon run, and then the server's limits are read.
 */
public class RBSystemLogonTest
{
  @ClassRule
  public static TemporaryFolder home = new TemporaryFolder();

  private static StandIn standIn;
  private static String userHome;

  @BeforeClass
  public static void start() throws Exception
  {
    userHome = System.getProperty("user.home");
    System.setProperty("user.home", home.getRoot().getPath());
    standIn = TestStandIn.start();
    // as RBSystem.main does after loading the settings
    RBSystem.smConnection = new SMConnection();
    final Method detect = RBSystem.class.getDeclaredMethod("detectNTAuthentication");
    detect.setAccessible(true);
    detect.invoke(null);
  }

  @AfterClass
  public static void stop()
  {
    try
    {
      RBSystem.logout();
    }
    finally
    {
      standIn.stop();
      System.setProperty("user.home", userHome);
    }
  }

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
