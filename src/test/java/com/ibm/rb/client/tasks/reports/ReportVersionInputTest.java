package com.ibm.rb.client.tasks.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.text.Document;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The version report asks for the version before it sends any query; the blank or SEERouteBuild
 * report on a default logical recipe that a user has changed (not in the seed data ReportsTest reads).
 */
public class ReportVersionInputTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  @Test
  public void emptyVersionIsRefused() throws Exception
  {
    final ReportProductMainProcessDefinitionWhichDoNotHaveVersion p = new ReportProductMainProcessDefinitionWhichDoNotHaveVersion();
    final FutureTask<String> dialogs = TaskTestSupport.answer(JOptionPane.OK_OPTION);
    assertEquals("Error, please enter a Version number!", ReportsTest.run(p));
    assertEquals("Error, please enter a Version number!\n", dialogs.get(20, TimeUnit.SECONDS));
    final JEditorPane result = (JEditorPane) TaskTestSupport.call(p, "getJEditorPane");
    assertEquals(0, result.getDocument().getLength());
  }

  /** RPT_PD_SEE.1, given the default SEERouteBuildPROC.1, is reported for it a second time as SEERouteBuild, not as a found default. */
  @Test
  public void seeRouteBuildDefaultIsReportedAsSuch() throws Exception
  {
    final ProcessDefinition pd = (ProcessDefinition) TaskTestSupport.find(ProcessDefinition.CLASS_TYPE, "RPT_PD_SEE.1");
    pd.editCheckOut();
    pd.setDefaultLogicalRecipe((LogicalRecipe) TaskTestSupport.find(LogicalRecipe.CLASS_TYPE, "SEERouteBuildPROC.1"));
    pd.saveObject("test");
    final ReportLRsWithBlankOrSEERouteBuild p = new ReportLRsWithBlankOrSEERouteBuild();
    ((JTextField) TaskTestSupport.call(p, "getSearchTextField")).setText("RPT_P_SEE*");
    assertEquals("Done", ReportsTest.run(p));
    final Document d = ((JEditorPane) TaskTestSupport.call(p, "getJEditorPane")).getDocument();
    final String text = d.getText(0, d.getLength()).replace('\u00a0', ' ').replaceAll("\\s+", " ");
    assertFalse(text, text.contains("FOUND DEFAULT: SEERouteBuildPROC.1"));
    assertEquals(text, 2, text.split("RPT_PD_SEE.1 \\(OP-Number\\): 1000.0100; FOUND SEERouteBuild !!!", -1).length - 1);
  }
}
