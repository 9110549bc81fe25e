package com.ibm.rb.client.tasks.reports;

import static org.junit.Assert.assertEquals;

import com.ibm.rb.client.tasks.TaskTestSupport;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/** The version report asks for the version before it sends any query. */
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
}
