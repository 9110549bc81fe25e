/*
 * Covers two report panels. LinkedSubrouteReportTaskPanel lists, for each route whose identifier
 * matches a pattern, the object and operation that attach it and the operation where it joins
 * back; it refuses an empty or bare "*" pattern. ReleaseLogAuditCheck reads the release log for
 * the chosen class types and identifier pattern, then audits each entry for the releasing user's
 * write permission. Both reports run in the background, so the tests poll a table or a panel field
 * before asserting. shown() renders the rows the table model currently holds, optionally with
 * message type and text, so the effect of the check boxes can be compared as strings.
 */
package com.ibm.rb.client.tasks.viewers;

import static com.ibm.rb.client.tasks.TaskTestSupport.answer;
import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static com.ibm.rb.client.tasks.TaskTestSupport.field;
import static com.ibm.rb.client.tasks.TaskTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.model.RBReleaseLog;
import com.ibm.rb.tools.TablePanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTextField;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class SubrouteAndReleaseLogReportTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  @Test(timeout = 60000)
  public void theRoutesMatchingThePatternAreListedWhereTheyAreAttached() throws Exception
  {
    final LinkedSubrouteReportTaskPanel p = TaskTestSupport.open(LinkedSubrouteReportTaskPanel.class);
    final TablePanel t = (TablePanel) call(p, "getReportItemTable");
    ((JTextField) field(p, "searchPatternTextField")).setText("VW_*");
    call(p, "doShow");
    waitFor(notEmpty(t));
    final List<String> rows = new ArrayList<String>();
    for ( Object o : t.getData() )
    {
      final LinkedSubroute r = (LinkedSubroute) o;
      // Row format: sub-route, attaching object, attaching operation and its PD, then the join
      // operation and its PD.
      rows.add(r.getSubroute() + " " + r.getObjectName() + " " + r.getOper() + " " + r.getPD() + " " + r.getJoinOper() + " "
          + r.getJoinPD());
    }
    Collections.sort(rows);
    // Operation numbers carry the module (1000.0100) when the attaching object is VW_MAIN.1 and
    // are bare (0100) when it is VW_MOD.1. VW_RW.1 rejoins at the operation that attaches it, and
    // VW_BR.1 rejoins at 0200 with PD_MEAS.1.
    assertEquals("[VW_BR.1 VW_MAIN.1 1000.0100 VW_PD.1 1000.0200 PD_MEAS.1, VW_BR.1 VW_MOD.1 0100 VW_PD.1 0200 PD_MEAS.1, "
        + "VW_RW.1 VW_MAIN.1 1000.0100 VW_PD.1 1000.0100 VW_PD.1, VW_RW.1 VW_MOD.1 0100 VW_PD.1 0100 VW_PD.1]", rows.toString());

    // Both the empty pattern and a lone "*" must be refused with a warning that mentions the
    // pattern. Each pass arms its own OK answer before doShow.
    for ( String pattern : new String[] { "", "*" } )
    {
      ((JTextField) field(p, "searchPatternTextField")).setText(pattern);
      final FutureTask<String> warning = answer(JOptionPane.OK_OPTION);
      call(p, "doShow");
      assertTrue(warning.get(), warning.get().contains("pattern"));
    }
  }

  /**
   * VW_PD.1 is Private to user1 and was released by user2; VW_LR.1 is public; VW_GONE.1 is no
   * longer there.
   */
  @Test(timeout = 60000)
  public void theAuditTellsWhetherTheReleasingUserMayWriteTheObject() throws Exception
  {
    final ReleaseLogAuditCheck p = TaskTestSupport.open(ReleaseLogAuditCheck.class);
    ((JList) call(p, "getClassTypeList")).setSelectedIndices(new int[] { 2, 3 });
    ((JTextField) call(p, "getCriteriaIdentifier")).setText("VW_*");
    // The search returns before the log is loaded, so the test waits for releaseLogList to become
    // non-null.
    call(p, "doSearch");
    waitFor(new Callable<Boolean>()
    {
      public Boolean call() throws Exception
      {
        return field(p, "releaseLogList") != null;
      }
    });
    final TablePanel t = (TablePanel) call(p, "getReleaseLogTable");
    // Before the audit only identifier and user are compared, in the table's own unsorted order.
    assertEquals("[VW_GONE.1 user1, VW_PD.1 user2, VW_LR.1 user1]", shown(t, false));
    // Audit All is enabled once there are log rows to audit.
    assertTrue(((JButton) call(p, "getPerformAuditAllButton")).isEnabled());

    call(p, "doAuditAll");
    waitFor(new Callable<Boolean>()
    {
      public Boolean call() throws Exception
      {
        return (Boolean) field(p, "auditDone");
      }
    });
    // With getExcludeNoReads still selected, the unreadable VW_GONE.1 is hidden. The other two
    // entries carry their permission result.
    assertEquals("[VW_PD.1 user2 4 'user2' does not have write permission, VW_LR.1 user1 1 'user1' has write permission]", shown(t, true));
    ((JCheckBox) call(p, "getOnlyShowCheckBox")).setSelected(true);
    // The only-show box keeps just the entry whose user lacks write permission.
    assertEquals("[VW_PD.1 user2 4 'user2' does not have write permission]", shown(t, true));
    ((JCheckBox) call(p, "getExcludeNoReads")).setSelected(false);
    // Clearing getExcludeNoReads brings VW_GONE.1 back as an ERROR row. Only the start is checked
    // because the error text follows it; the end shows VW_LR.1 is still hidden by only-show.
    assertTrue(shown(t, true), shown(t, true).startsWith("[VW_GONE.1 user1 2 ERROR - "));
    assertTrue(shown(t, true), shown(t, true).endsWith(", VW_PD.1 user2 4 'user2' does not have write permission]"));
  }

  private static String shown(TablePanel t, boolean message)
  {
    final List<String> l = new ArrayList<String>();
    // Rows come from the table model, which reflects the check boxes, so the string matches what
    // the table shows.
    for ( int i = 0; i < t.getTableModel().getRowCount(); i++ )
    {
      final RBReleaseLog r = (RBReleaseLog) t.getTableModel().getRowAt(i);
      l.add(r.getObjectId() + " " + r.getUserId() + (message ? " " + r.getMessageType() + " " + r.getMessage() : ""));
    }
    return l.toString();
  }

  private static Callable<Boolean> notEmpty(final TablePanel t)
  {
    return new Callable<Boolean>()
    {
      public Boolean call()
      {
        return !t.getData().isEmpty();
      }
    };
  }
}
