package com.ibm.rb.client.tasks.removeBranches;

import static com.ibm.rb.client.tasks.TaskTestSupport.reread;
import static com.ibm.rb.client.tasks.TaskTestSupport.found;
import static com.ibm.rb.client.tasks.TaskTestSupport.run;
import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static com.ibm.rb.client.tasks.TaskTestSupport.field;
import static com.ibm.rb.client.tasks.TaskTestSupport.open;
import static org.junit.Assert.assertEquals;

import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.tools.TablePanel;
import com.ibm.siview.sm.brPOSData__100;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * Removing branch routes and Pre1 scripts from the main routes RMAIN90AA.01 and RMAIN90BB.01 of
 * the stand-in's seed data (stubs/data/routes.xml): the preview lists what the patterns match,
 * the save removes the rows chosen of it.
 */
public class RemoveBranchRoutesTaskPanelTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  /** @return "operation branch routes / Pre1 script" of each operation of the main route */
  private static List<String> operations(String mpdId) throws Exception
  {
    final List<String> l = new ArrayList<String>();
    for ( brPOSData__100 pos : ((MainProcessDefinition) reread(MainProcessDefinition.CLASS_TYPE, mpdId)).getMPDInfo().mainProcessOperations )
    {
      final StringBuilder sb = new StringBuilder(pos.operationNumber);
      for ( int i = 0; i < pos.subProcessDefinitions.length; i++ ) sb.append(' ').append(pos.subProcessDefinitions[i].mainProcessDefinition.identifier);
      l.add(sb.append(" / ").append(pos.pre1Script.identifier).toString());
    }
    return l;
  }

  @Test
  public void previewListsTheMatchesAndSaveRemovesTheChosenOnes() throws Exception
  {
    final RemoveBranchRoutesTaskPanel p = open(RemoveBranchRoutesTaskPanel.class);
    // as the search dialog hands both main routes on, the first chosen
    final Object helper = field(p, "mpdSelectionHelper");
    final RBSearchResult sr = found(MainProcessDefinition.CLASS_TYPE, "RMAIN90AA.01", "RMAIN90BB.01");
    sr.setSelection(sr.getResults().getRBObject(0));
    call(helper, "setSearchResult", sr);
    call(helper, "fillComboBox");
    // the branch patterns on lines of the list editor (its text ends lines in LF here)
    run(p, "doEditBranch", "Add To List:RBRN1*\nRRWK*\nRBRN2*");
    assertEquals("RBRN1*,RRWK*,RBRN2*", ((JTextField) call(p, "getRemoveBranchPatternsTextField")).getText());
    ((JTextField) call(p, "getRemoveScriptsPatternsTextField")).setText("RE_PRE1_A");

    run(p, "doApply");
    final TablePanel report = (TablePanel) call(p, "getReportItemTable");
    // rework routes are not branch routes
    assertEquals("[RMAIN90AA.01 1000.0100 Branch Route: RBRN1AA.01, RMAIN90AA.01 1000.0100 Pre1-Script: RE_PRE1_A, "
        + "RMAIN90BB.01 1000.0100 Branch Route: RBRN2AA.01, RMAIN90BB.01 2000.0100 Pre1-Script: RE_PRE1_A]", rows(report));
    // the preview changes nothing
    assertEquals("[1000.0100 RBRN1AA.01 / RE_PRE1_A, 1000.0200 / , 2000.0100 / RE_PRE1_B, 2000.0200 / ]",
        operations("RMAIN90AA.01").toString());

    assertEquals("Please select the rows to be removed.", run(p, "doSave", "OK").trim());
    report.getSelectionModel().setSelectionInterval(0, 0);
    report.getSelectionModel().addSelectionInterval(3, 3);
    run(call(p, "getSaveButton"), "doClick", "Save Changes:|remove branches");
    assertEquals("[1000.0100 / RE_PRE1_A, 1000.0200 / , 2000.0100 / RE_PRE1_B, 2000.0200 / ]", operations("RMAIN90AA.01").toString());
    assertEquals("[1000.0100 RBRN2AA.01 / , 1000.0200 / , 2000.0100 / , 2000.0200 / ]", operations("RMAIN90BB.01").toString());
    assertEquals("WaitForRelease", reread(MainProcessDefinition.CLASS_TYPE, "RMAIN90BB.01").getSetupState());

    // a Save with no row chosen, then a new preview: it lists the other two
    report.getSelectionModel().clearSelection();
    assertEquals("Please select the rows to be removed.", run(call(p, "getSaveButton"), "doClick", "OK").trim());
    run(p, "doApply");
    assertEquals("[RMAIN90AA.01 1000.0100 Pre1-Script: RE_PRE1_A, RMAIN90BB.01 1000.0100 Branch Route: RBRN2AA.01]", rows(report));
    // a second save, on another main route, removes the row chosen there
    final RBSearchResult next = found(MainProcessDefinition.CLASS_TYPE, "MAIN_F.1");
    next.setSelection(next.getResults().getRBObject(0));
    call(helper, "setSearchResult", next);
    call(helper, "fillComboBox");
    ((JTextField) call(p, "getRemoveBranchPatternsTextField")).setText("BR_*");
    run(p, "doApply");
    assertEquals("[MAIN_F.1 2000.0100 Branch Route: BR_CLEAN.1]", rows(report));
    report.getSelectionModel().setSelectionInterval(0, 0);
    run(call(p, "getSaveButton"), "doClick", "Save Changes:|remove the clean branch");
    assertEquals("[MAIN_F.1 2000.0100 Branch Route: BR_CLEAN.1]", rows(report));
    assertEquals("[1000.0100 / , 1000.0200 / , 1000.0300 / , 1000.0400 / , 2000.0100 / , 2000.0200 / , 2000.0300 / ]",
        operations("MAIN_F.1").toString());
  }

  /** @return "main route, operation, removed item" of each row of the report */
  private static String rows(TablePanel report)
  {
    final List<String> rows = new ArrayList<String>();
    for ( Object o : report.getData() )
    {
      final RemovedObject r = (RemovedObject) o;
      rows.add(r.getMainPDId() + " " + r.getModOperNumber() + " " + r.getRemovedID());
    }
    return rows.toString();
  }
}
