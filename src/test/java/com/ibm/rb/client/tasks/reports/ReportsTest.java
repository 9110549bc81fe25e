/*
 * Runs every report panel in the parameter table once for each test method.
 * listsTheMatchingObjectsOnly fills the search field, clears the object limit, clicks Start, and
 * waits in run() until the status settles. It then checks that the report text contains each
 * expected phrase and none of the unexpected ones. maxRetrievalTextGivesTheLimit calls each
 * report's convertStringToInt by reflection. run() is package-visible and static, and
 * ReportVersionInputTest uses it as well.
 */
package com.ibm.rb.client.tasks.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.TaskTestSupport;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JTextField;
import javax.swing.text.Document;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.junit.runners.Parameterized;
import org.junit.runners.Parameterized.Parameters;

/**
 * Each report panel run from its Start button on the seed data of stubs/data/reports.xml: the
 * result names the objects the report looks for and not the others.
 */
@RunWith(Parameterized.class)
public class ReportsTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  /**
   * One parameter row: the report class, its search text (null leaves the field untouched), the
   * phrases its output must contain, and those it must not contain.
   */
  private final Class<?> report;
  private final String search;
  private final String[] found;
  private final String[] notFound;

  public ReportsTest(String name, Class<?> report, String search, String[] found, String[] notFound)
  {
    this.report = report;
    this.search = search;
    this.found = found;
    this.notFound = notFound;
  }

  /**
   * The simple class name goes first so it becomes the test's name; the varargs tail holds the
   * phrases that must be absent.
   */
  private static Object[] row(Class<?> report, String search, String[] found, String... notFound)
  {
    return new Object[] { report.getSimpleName(), report, search, found, notFound };
  }

  /**
   * Wraps the expected phrases in an array so they can come before the varargs list of absent
   * phrases in row().
   */
  private static String[] has(String... s)
  {
    return s;
  }

  /**
   * Each row yields one instance of this class per test method, named after its report class.
   */
  @Parameters(name = "{0}")
  public static Collection<Object[]> reports()
  {
    // Phrases are matched after the report text's whitespace is folded, so each is written with
    // single spaces. The last row passes null, so its search field is not set.
    return Arrays.asList(new Object[][] {
      row(ReportEquipmentRecipesNotLinkedToAnyLogicalRecipe.class, "*",
          has("RPT.UNUSED.1 HAS NO LOGICAL RECIPE!"), "RPT.ETCH.1", "RPT.BAKE.1"),
      row(ReportLRsDependingOnProcessResourcesOfGivenEquipment.class, "*",
          has("LRs using Resource STAGE2: PLY_LR.2 (Default Process Recipe)",
              "LRs using Resource CH_A: ILT_LR.1 (Equipment Specific Recipe)",
              "NO (Default Process Recipe) LISTED for STAGE1", "Equipment: rRBT NO PROCESS RESOURCE NAMES LISTED"),
          "Resource STAGE1:", "Resource CH_B:"),
      row(ReportLRsWithBlankOrSEERouteBuild.class, "RPT*",
          has("\"RPT_P_MON.1\" is monitor: MON_RPT", "RPT_PD_SEE.1 (OP-Number): 1000.0100; FOUND SEERouteBuild !!!",
              "RPT_PD_SEE.1 (OP-Number): 1000.0100; NOTHING FOUND !!!", "ILT_IMPL.1 (OP-Number): 3000.0100; FOUND TECHNOLOGY: TECH_A"),
          "Prod ID:RPT_P_MON.1", "PLY_COAT.1 (OP-Number): 1000.0100; NOTHING FOUND"),
      row(ReportLogicalRecipesNotLinkedToAnyProcessDefinition.class, "*",
          has("RPT_LR_ORPHAN.1 HAS NO PROCESS DEFINITION!"), "PLY_LR.2", "MEA_DISPO.1"),
      row(ReportMainProcessDefinitionNotLinkedToAnyProductId.class, "RPT*",
          has("RPT_BR.1 HAS NO PRODUCT ID!", "RPT_RW.1 HAS NO PRODUCT ID (Production)!"), "RPT_MAIN_PLY", "RPT_MAIN_SEE"),
      row(ReportMainProcessDefinitionWithGivenScriptBranch.class, "RPT*",
          has("Module: RPT_MOD_PLYBAD.1 (2000.0100) ==> RPT_BR.1", "Module: RPT_MOD_PLYBAD.1 (2000.0100) ==> RPT_RW.1",
              "0 Main PDs are using RPT* as Pre1 Script"), "SCR_PRE1"),
      row(ReportModulProcessDefinitionNotLinkedToAnyMainProcessDefinition.class, "RPT*",
          has("RPT_MOD_ORPHAN.1 HAS NO MAIN PROCESS DEFINITION!"), "RPT_MOD_PLYOK", "RPT_MOD_BR"),
      row(ReportModulePDsContainPLYAndILTAndNoDISPO.class, "RPT*",
          has("PLY*+ DISPO found in Module PD: RPT_MOD_PLYBAD.1", "ILT*+ DISPO found in Module PD: RPT_MOD_ILT.1"),
          "RPT_MOD_PLYOK"),
      row(ReportModuleProcessDefinitionWithGivenScriptBranch.class, "SCR_PRE1",
          has("Process Definition: PLY_COAT.1 (0100) ==> SCR_PRE1", "Process Definition: ILT_IMPL.1 (0100) ==> SCR_PRE1"),
          "SCR_POST1", "PLY_BAKE"),
      row(ReportPDLRsWithDifferentGivenProductIDRFC.class, "RPT*",
          has("PLY_LR.2 does include PLY!!!", "MEA_DISPO.1 does not include PLY!!!",
              "RPT_P_SEE.1: Field ROUTING_FAMILY_CODE Version is empty"), "RPT_ETCH_LR.1 does", "ILT_LR.1 does"),
      row(ReportPDsWherevRBTIsFirstToolInToolList.class, "rRBT",
          has("First Equipment ID in PLY_BAKE.1 IS ========>>>: rRBT", "First Equipment ID in ILT_IMPL.1 is: EQP_DEP1"),
          "PLY_COAT"),
      row(ReportProcessDefinitionNotLinkedToAnyModuleProcessDefinition.class, "RPT*",
          has("RPT_PD_NOMOD.1 HAS NO MODUL PROCESS DEFINITION!", "RPT_PD_OLD.1 HAS NO MODUL PROCESS DEFINITION!"),
          "RPT_ETCH.1", "RPT_PD_SEE.1"),
      row(ReportProcessDefinitionsWithOutDefaultLogicalRecipe.class, "RPT*",
          has("IN PROCESS DEFINITION: RPT_PD_NOMOD.1", "IN PROCESS DEFINITION: RPT_PD_SEE.1",
              "checked 4 of Process Definitions. 2 didn't"), "RPT_ETCH.1", "RPT_PD_OLD.1"),
      row(ReportProductMainProcessDefinitionWhichDoNotHaveVersion.class, "RPT*",
          has("LOGICAL RECIPE: \"PLY_LR\" HAS VERSION: 2 BUT NOT VERSION: 1",
              "EQUIPMENT RECIPE: \"COAT\" HAS VERSION: 2 BUT NOT VERSION: 1"), "MEA_DISPO", "RPT_ETCH_LR"),
      row(ReportWriteUserRightsInReleaseObjectEvents.class, null,
          has("User user1 is in User Group: ROUTE_TEAM of Object: PLY_COAT.1",
              "User user1 is N O T in User Group: RECIPE_TEAM of Object: ILT_IMPL.1",
              "Found \"Process Definition\": RPT_ETCH.1 BUT Permission was: Public",
              "Class ID: FA07 currently not supported", "Could not find \"Module Process Definition\"",
              "WRONG EVENT CODE: EVRLSCN"), "N O T in User Group: ROUTE_TEAM"),
    });
  }

  private static Object get(Object panel, String getter) throws Exception
  {
    return TaskTestSupport.call(panel, getter);
  }

  /** Start the report and wait until it is done. @return the status line */
  static String run(RBTaskPanel p) throws Exception
  {
    // Start is looked up before the click because its enabled state is part of the wait condition
    // below.
    final JButton start = (JButton) get(p, "getSelectButton");
    final JTextField status = (JTextField) get(p, "getJTextFieldStatus");
    TaskTestSupport.call(start, "doClick");
    // the status line is read on the event thread: read off it while the report writes it, it may give null
    String text = (String) get(status, "getText");
    // Waits at most 600 polls of 50 ms, thirty seconds, until the status is non-empty, does not
    // end in "...", and Start is enabled again. A status such as "Searching..." keeps it waiting.
    // On timeout the last text is returned, and the caller's assert fails.
    for ( int i = 0; i < 600 && !(text.length() > 0 && !text.endsWith("...") && start.isEnabled()); i++ )
    {
      Thread.sleep(50);
      text = (String) get(status, "getText");
    }
    return text;
  }

  @Test
  public void listsTheMatchingObjectsOnly() throws Exception
  {
    // A fresh panel per test, through the public no-argument constructor.
    final RBTaskPanel p = (RBTaskPanel) report.getDeclaredConstructor().newInstance();
    if ( search != null ) ((JTextField) get(p, "getSearchTextField")).setText(search);
    ((JTextField) get(p, "getNumberOfObjectsTextField")).setText("");
    // The version report refuses to run without a version, as ReportVersionInputTest checks, so
    // version 1 is entered.
    if ( p instanceof ReportProductMainProcessDefinitionWhichDoNotHaveVersion ) ((JTextField) get(p, "getJTextFieldVersion")).setText("1");
    assertEquals("Done", run(p));
    final Document d = ((JEditorPane) get(p, "getJEditorPane")).getDocument();
    // Non-breaking spaces become spaces and whitespace runs fold to one space, so a phrase matches
    // even across line breaks.
    final String text = d.getText(0, d.getLength()).replace('\u00a0', ' ').replaceAll("\\s+", " ");
    for ( String s : found ) assertTrue(s + " in " + text, text.contains(s));
    for ( String s : notFound ) assertFalse(s + " in " + text, text.contains(s));
  }

  @Test
  public void maxRetrievalTextGivesTheLimit() throws Exception
  {
    final Object p = report.getDeclaredConstructor().newInstance();
    // convertStringToInt must be public, because getMethod finds public methods only.
    final Method m = report.getMethod("convertStringToInt", String.class);
    // Empty text gives Integer.MAX_VALUE, "25" gives 25, and non-numeric text such as "abc" falls
    // back to 10.
    assertEquals(Integer.MAX_VALUE, m.invoke(p, ""));
    assertEquals(25, m.invoke(p, "25"));
    assertEquals(10, m.invoke(p, "abc"));
  }
}
