/*
 * Exercises SearchObjectsTaskPanel and its CommonSearchPanel. Two criteria sets, A and B in load
 * order, are combined by a text expression. The test learns the search is done when the panel's
 * selected list fills, then writes that list to a CSV file and reads it back. The same search
 * panel is then given a malformed expression and must warn. The second test aims the export at a
 * device that refuses writes and expects the IOException to reach the caller.
 */
package com.ibm.rb.client.tasks.viewers;

import static com.ibm.rb.client.tasks.TaskTestSupport.answer;
import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchCriteria;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class SearchObjectsTaskPanelTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  /** A: the viewer routes, B: the main flows; A and not B: the viewer's sub-routes. */
  @Test(timeout = 60000)
  public void twoCriteriaSetsAndAnExpressionFindTheObjectsThatAreExported() throws Exception
  {
    final SearchObjectsTaskPanel p = TaskTestSupport.open(SearchObjectsTaskPanel.class);
    final CommonSearchPanel search = (CommonSearchPanel) call(p, "getSearchPanel");
    final List<RBSearchCriteria> sets = new ArrayList<RBSearchCriteria>();
    // Each pair is a field and its pattern. The first builds set A (identifiers starting with VW)
    // and the second builds set B (flow type Main).
    for ( String[] field : new String[][] { { MainProcessDefinition.FIELD_MAINPROCESSDEFINITIONID, "VW*" },
        { MainProcessDefinition.FIELD_PROCESSFLOWTYPE, "Main" } } )
    {
      final RBSearchCriteria c = new RBSearchCriteria();
      c.setEnableSearchFields(true);
      c.addSearchField(field[0], field[1]);
      sets.add(c);
    }
    call(search, "loadSearchCriteria", sets);
    final JTextField expression = (JTextField) call(search, "getSearchExpressionTextField");
    expression.setText("A and not B");
    call(search, "doSearch");
    // the search hands its results to the panel, selected
    TaskTestSupport.waitFor(new Callable<Boolean>()
    {
      public Boolean call() throws Exception
      {
        // Finishing the search is seen only as a non-empty selected list, so an empty result would
        // never satisfy this poll.
        return !((RBObjectList) TaskTestSupport.call(p, "getCurrentSelectedList")).isEmpty();
      }
    });
    // foundList is read as a field. The comparison is on the list's string, so the order it keeps
    // matters.
    assertEquals("[VW_BR.1, VW_RW.1]", search.foundList.asList().toString());

    // A fresh temporary directory keeps the test from reading an export left by an earlier run.
    final File f = new File(Files.createTempDirectory("export").toFile(), "found.csv");
    call(p, "writeExportFile", f, call(p, "getCurrentSelectedList"));
    // Each exported object is one line holding only its identifier, so the lines read back equal
    // the found list.
    assertEquals("[VW_BR.1, VW_RW.1]", Files.readAllLines(f.toPath()).toString());

    // An expression that ends on an operator is invalid. The OK answer is armed before doSearch,
    // so the warning is dismissed and its text returned.
    expression.setText("A and");
    final FutureTask<String> warning = answer(JOptionPane.OK_OPTION);
    call(search, "doSearch");
    assertTrue(warning.get(), warning.get().startsWith("Invalid Search Expression"));
  }

  /** A disk that is full fails the export instead of leaving a cut-off file reported as written. */
  @Test(timeout = 60000)
  public void anExportThatCannotBeWrittenFails() throws Exception
  {
    final SearchObjectsTaskPanel p = TaskTestSupport.open(SearchObjectsTaskPanel.class);
    try
    {
      // The target device rejects every write. Only an IOException out of writeExportFile passes;
      // a normal return hits fail(), and any other exception fails the test.
      call(p, "writeExportFile", new File("/dev/full"), TaskTestSupport.list(MainProcessDefinition.CLASS_TYPE, "VW_MAIN.1"));
      fail("no error writing to a full disk");
    }
    catch ( IOException e )
    {
      // the panel reports it as "Error writing export file."
    }
  }
}
