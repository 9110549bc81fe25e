/*
 * Runs SMConnection against a server that TestStandIn.start() brings up once for the class and
 * that is stopped after the last test. Each test gets a new connection logged on as user1 and
 * disconnected afterwards. mainPDIds turns a wildcard on the main PD identifier into search
 * criteria. processDefinition splits an identifier into name and version for a single-object read
 * that yields null when nothing matches. The tests that change data each work on a different
 * process definition: PD_ETCH, PD_CLEAN, PD_LITHO.
 */
package com.ibm.rb.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brLogInfo_struct;
import com.ibm.siview.sm.brMainProcessDefinitionInfo__100;
import com.ibm.siview.sm.brMainProcessDefinitionInfo__100Helper;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brProcessDefinitionInfo_struct;
import com.ibm.siview.sm.brProcessDefinitionInfo_structHelper;
import com.ibm.siview.sm.objectIdentifier_struct;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandIn;
import standin.TestStandIn;

/**
 * SMConnection against the stand-in setup manager, connected through the client settings as the
 * program connects: logon, search, read, edit, copy, release and the error paths.
 */
public class SMConnectionTest
{
  /**
   * One server serves every test in the class.
   */
  private static StandIn standIn;
  /**
   * Replaced before each test by logon().
   */
  private SMConnection sm;

  @BeforeClass
  public static void startStandIn() throws Exception
  {
    standIn = TestStandIn.start();
  }

  @AfterClass
  public static void stopStandIn()
  {
    standIn.stop();
  }

  @Before
  public void logon() throws Exception
  {
    sm = new SMConnection();
    // The logon result echoes the user id; wrong passwords are tested separately.
    assertEquals("user1", sm.logon("user1", "pass1").userId);
  }

  @After
  public void disconnect()
  {
    sm.disconnect();
  }

  private objectIdentifier_struct[] mainPDIds(String pattern) throws SMException
  {
    final RBSearchCriteriaHelper h = new RBSearchCriteriaHelper();
    h.addCriteria(MainProcessDefinition.FIELD_MAINPROCESSDEFINITIONID, pattern);
    return sm.txGetObjectIds(MainProcessDefinition.CLASS_TYPE.smClassID, h.prepareSearchCriteria());
  }

  private brObjectInfo_struct processDefinition(String id, String classId) throws SMException
  {
    // A field lookup returns null for a missing object instead of throwing. A classId with the _M
    // suffix reads the released copy.
    return sm.txGetAllObjectInfoSingle(classId, ProcessDefinition.FIELD_PROCESSDEFINITIONID,
        RouteBuildModel.extractID(id), ProcessDefinition.FIELD_VERSION, RouteBuildModel.extractVersion(id), null);
  }

  @Test
  public void logonWithWrongPasswordFails() throws Exception
  {
    final SMConnection other = new SMConnection();
    try
    {
      other.logon("user1", "wrong");
      fail("logon with a wrong password");
    }
    catch ( SMException e )
    {
      // The failure carries the transaction and the class id it arose in.
      assertEquals("TxLogon", e.methodName);
      assertEquals("SC01", e.classId);
    }
    finally
    {
      // Disconnecting in finally closes the second session even when an assertion fails.
      other.disconnect();
    }
  }

  @Test
  public void wildcardSearchAndObjectInfo() throws Exception
  {
    objectIdentifier_struct mainB = null;
    final objectIdentifier_struct[] ids = mainPDIds("MAIN*");
    for ( int i = 0; i < ids.length; i++ )
    {
      // Every hit must carry the MAIN prefix; MAIN_B.1 is kept for the detail read.
      assertTrue(ids[i].identifier.startsWith("MAIN"));
      if ( ids[i].identifier.equals("MAIN_B.1") ) mainB = ids[i];
    }
    // At least two matches are required; the ambiguous single lookup relies on the same pattern
    // matching several objects.
    assertTrue(ids.length > 1);

    final brObjectInfo_struct info = sm.txGetObjectInfo("PC03", mainB);
    // classInfo is unpacked with the type's Helper into the main PD record.
    final brMainProcessDefinitionInfo__100 mpd = brMainProcessDefinitionInfo__100Helper.extract(info.classInfo);
    assertEquals("MAIN_B", mpd.mainProcessDefinitionId);
    // the operations of its modules MOD_COMMON and MOD_B
    assertEquals(4, mpd.mainProcessOperations.length);
    // Index 2, the third of the four operations, is operation 0100 of module 2000 and runs
    // PD_DEP.1.
    assertEquals("2000.0100", mpd.mainProcessOperations[2].operationNumber);
    assertEquals("PD_DEP.1", mpd.mainProcessOperations[2].processDefinition.identifier);
  }

  @Test
  public void unknownObjectAndAmbiguousSingleLookupFail() throws Exception
  {
    try
    {
      // An unknown identifier makes txGetObjectInfo throw, while the field lookup below returns
      // null for it.
      sm.txGetObjectInfo("PC03", new objectIdentifier_struct("NO_SUCH.1", ""));
      fail("unknown object");
    }
    catch ( SMException e )
    {
      assertEquals("TxGetObjectInfo", e.methodName);
    }
    assertNull(sm.txGetAllObjectInfoSingle("PC03", MainProcessDefinition.FIELD_MAINPROCESSDEFINITIONID, "NO_SUCH", null,
        null, null));
    try
    {
      // A wildcard matching several objects is refused by the single lookup. The expected message
      // takes its count from a fresh search, so no fixed number is coded.
      sm.txGetAllObjectInfoSingle("PC03", MainProcessDefinition.FIELD_MAINPROCESSDEFINITIONID, "MAIN*", null, null, null);
      fail("two objects for a single lookup");
    }
    catch ( QueryObjectFailed e )
    {
      assertEquals("Query for single Main Process Definition 'MAIN*' found " + mainPDIds("MAIN*").length + " objects",
          e.getMessage());
    }
  }

  @Test
  public void checkOutSaveCheckIn() throws Exception
  {
    final brObjectInfo_struct pd = processDefinition("PD_ETCH.1", "PC01");
    // Check-out puts the object into InEdit and InWork.
    final brObjectInfo_struct out = sm.txEditCheckOut(pd.objectId);
    assertEquals("InEdit", out.propertyInfo.currentSetUpState);
    assertEquals("InWork", out.propertyInfo.currentInWorkState);

    // a second user cannot check out what the first holds
    final SMConnection other = new SMConnection();
    other.logon("user2", "pass2");
    try
    {
      // The object is held by user1's session, so user2's check-out must throw.
      other.txEditCheckOut(pd.objectId);
      fail("check-out of a checked-out object");
    }
    catch ( SMException e )
    {
      assertEquals("TxEditCheckOut", e.methodName);
    }
    finally
    {
      other.disconnect();
    }

    // The description is changed by extracting the record, editing it and inserting it back into
    // the same classInfo that txSaveObject sends.
    final brProcessDefinitionInfo_struct data = brProcessDefinitionInfo_structHelper.extract(out.classInfo);
    data.description = "Etch, new chemistry";
    brProcessDefinitionInfo_structHelper.insert(out.classInfo, data);
    out.propertyInfo.lastComment = "SM+ T1 test";
    assertEquals("SM+ T1 test", sm.txSaveObject("PC01", out).propertyInfo.lastComment);
    // Check-in ends the in-work state.
    assertEquals("NotInWork", sm.txCheckIn(pd.objectId).propertyInfo.currentInWorkState);

    // A fresh read proves the description was stored and not only echoed.
    final brObjectInfo_struct read = sm.txGetObjectInfo("PC01", pd.objectId);
    assertEquals("Etch, new chemistry", brProcessDefinitionInfo_structHelper.extract(read.classInfo).description);
  }

  @Test
  public void copyThenReleaseIntoMirror() throws Exception
  {
    final brObjectInfo_struct pd = processDefinition("PD_CLEAN.1", "PC01");
    // The copy takes the new identifier, and the mirror class has no PD_CLEAN2.1 until it is
    // released.
    final brObjectInfo_struct copy = sm.txCopyObject("PC01", pd.objectId, pd.propertyInfo, "PD_CLEAN2.1");
    assertEquals("PD_CLEAN2", brProcessDefinitionInfo_structHelper.extract(copy.classInfo).processDefinitionId);
    assertNull(processDefinition("PD_CLEAN2.1", "PC01_M"));

    // The test follows edit complete, check-in, then release; edit complete sets WaitForRelease.
    assertEquals("WaitForRelease", sm.txEditComplete(copy.objectId).propertyInfo.currentSetUpState);
    sm.txCheckIn(copy.objectId);
    assertEquals("Released", sm.txReleaseObjectsWithoutChangeNotice(copy.objectId, null, null, null)
        .propertyInfo.currentSetUpState);

    final brObjectInfo_struct released = processDefinition("PD_CLEAN2.1", "PC01_M");
    assertNotNull(released);
    assertEquals("Released", released.propertyInfo.currentSetUpState);
    // The first log entry is expected to be the release just made, so the newest entry comes
    // first.
    final brLogInfo_struct[] log = sm.txGetReleaseLog("PC01", 5);
    assertEquals("PD_CLEAN2.1", log[0].objectId);
    assertEquals("user1", log[0].userId);
  }

  @Test
  public void consistencyResultsThrow() throws Exception
  {
    // PD_DEP is used by the module MOD_B: deleting it fails the check
    try
    {
      // The check throws ConsistencyCheckException, and one of its result messages names MOD_B.1,
      // the module that uses PD_DEP.1.
      sm.txDeleteBuildConsistencyCheck(processDefinition("PD_DEP.1", "PC01").objectId, false);
      fail("delete check of a used process definition");
    }
    catch ( ConsistencyCheckException e )
    {
      assertTrue(e.getResultStruct().value[0].consistencyCheckResults[0].consistencyCheckMessage.indexOf("MOD_B.1") >= 0);
    }

    // a process definition whose default logical recipe does not exist cannot complete its edit
    final brObjectInfo_struct out = sm.txEditCheckOut(processDefinition("PD_LITHO.1", "PC01").objectId);
    final brProcessDefinitionInfo_struct data = brProcessDefinitionInfo_structHelper.extract(out.classInfo);
    // The stringified reference is edited by text replacement so that it matches the new
    // LTH_GONE.1 identifier.
    data.defaultLogicalRecipe = new objectIdentifier_struct("LTH_GONE.1",
        data.defaultLogicalRecipe.stringifiedObjectReference.replace("LTH_A.1", "LTH_GONE.1"));
    brProcessDefinitionInfo_structHelper.insert(out.classInfo, data);
    // The save is not refused; the failure comes at edit complete.
    sm.txSaveObject("PC01", out);
    try
    {
      sm.txEditComplete(out.objectId);
      fail("edit complete with a missing logical recipe");
    }
    catch ( ConsistencyCheckException e )
    {
      // The result names the process definition whose edit was being completed.
      assertEquals("PD_LITHO.1", e.getResultStruct().value[0].objectId.identifier);
    }
  }
}
