package com.ibm.rb.client.tasks.reports;

import static org.junit.Assert.assertEquals;

import com.ibm.rb.client.tasks.dcSpecManipulation.DCSpecTestSupport;

import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.JEditorPane;
import javax.swing.JOptionPane;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StandIn;

/** The version report asks for the version before it sends any query. */
public class ReportVersionInputTest
{
  private static StandIn standIn;

  @BeforeClass
  public static void start() throws Exception
  {
    standIn = DCSpecTestSupport.start();
  }

  @AfterClass
  public static void stop() throws Exception
  {
    DCSpecTestSupport.stop(standIn);
  }

  @Test
  public void emptyVersionIsRefused() throws Exception
  {
    final ReportProductMainProcessDefinitionWhichDoNotHaveVersion p = new ReportProductMainProcessDefinitionWhichDoNotHaveVersion();
    final FutureTask<String> dialogs = DCSpecTestSupport.answer(JOptionPane.OK_OPTION);
    assertEquals("Error, please enter a Version number!", ReportsTest.run(p));
    assertEquals("Error, please enter a Version number!\n", dialogs.get(20, TimeUnit.SECONDS));
    final JEditorPane result = (JEditorPane) DCSpecTestSupport.call(p, "getJEditorPane");
    assertEquals(0, result.getDocument().getLength());
  }
}
