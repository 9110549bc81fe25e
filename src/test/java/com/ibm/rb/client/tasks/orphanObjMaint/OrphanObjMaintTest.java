package com.ibm.rb.client.tasks.orphanObjMaint;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.ui.SwingWorker;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.lang.reflect.Field;
import java.util.Date;
import java.util.concurrent.FutureTask;

import javax.swing.JOptionPane;
import javax.swing.JTable;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * Orphan object maintenance on the seed data of stubs/data/reports.xml: of the RPT* process
 * definitions only RPT_PD_NOMOD (never released) and RPT_PD_OLD (released) are in no module; both
 * are deleted, the first from build, the second from production. RPT_ETCH, which modules use, is
 * refused by the delete check and stays.
 */
public class OrphanObjMaintTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  private static boolean stored(String classId, String id) throws Exception
  {
    try
    {
      RBSystem.getSMConnection().txGetObjectInfo(classId, new objectIdentifier_struct(id, ""));
      return true;
    }
    catch ( SMException e )
    {
      return false;
    }
  }

  @Test
  public void orphansAreKeptAndDeletedAndAUsedObjectIsNot() throws Exception
  {
    final OrphanObjMaint p = new OrphanObjMaint();
    final SwingWorker worker = new SwingWorker("Orphans", null, false)
    {
      public Object construct()
      {
        return null;
      }
    };
    final RBSearchCriteriaHelper h = new RBSearchCriteriaHelper();
    h.addCriteria(ProcessDefinition.FIELD_PROCESSDEFINITIONID, "RPT*");
    final RBObjectList found = RBSystem.getRBModel().listProcessDefinition(h);
    final RBObjectList orphans = RBSystem.getRBModel().listProcessDefinition(h);
    final OrphanedSearch os = new OrphanedSearch(p);
    final Field w = OrphanedSearch.class.getDeclaredField("worker");
    w.setAccessible(true);
    w.set(os, worker);
    os.keepOrphanedObjects(orphans);
    assertEquals("[RPT_PD_NOMOD.1, RPT_PD_OLD.1]", orphans.asList().toString());

    // the orphans and, as if chosen too, a process definition that modules use
    for ( int i = 0; i < found.getRBObjectCount(); i++ )
    {
      if ( found.getRBObject(i).toString().equals("RPT_ETCH.1") ) orphans.addRBObject(found.getRBObject(i));
    }
    p.getOrphanedObjectsTable().setSearchResultsData(orphans, new Date(0), new Date());
    TaskTestSupport.settle();
    final OOMTable t = p.getOrphanedObjectsTable();
    final Object[] rows = new Object[t.getRowCount()];
    for ( int i = 0; i < rows.length; i++ ) rows[i] = t.getRowAt(i);
    p.deleteSMObjects(rows, worker);
    TaskTestSupport.settle();

    final OOMTable results = (OOMTable) TaskTestSupport.call(p, "getDeleteResultsTable");
    final StringBuilder sb = new StringBuilder();
    for ( int i = 0; i < results.getRowCount(); i++ )
    {
      final DeletedObjectsTableRow r = (DeletedObjectsTableRow) results.getRowAt(i);
      sb.append(r.getObjectName()).append(": ").append(r.getActionResult()).append('\n');
    }
    final String s = sb.toString();
    assertTrue(s, s.startsWith("RPT_PD_NOMOD.1: Deleted\nRPT_PD_OLD.1: Deleted\nRPT_ETCH.1: Failed Delete - "));
    assertEquals("only the refused one stays in the search results", 1, t.getRowCount());
    assertTrue(stored("PC01", "RPT_ETCH.1"));
    for ( String classId : new String[] { "PC01", "PC01_M" } )
    {
      for ( String id : new String[] { "RPT_PD_NOMOD.1", "RPT_PD_OLD.1" } )
      {
        if ( stored(classId, id) ) fail(classId + " " + id + " still stored");
      }
    }
  }

  /** Paints each cell of the table's first row, as a repaint does. */
  private static void paintFirstRow(final JTable t) throws Exception
  {
    TaskTestSupport.onEdt(() -> {
      for ( int c = 0; c < t.getColumnCount(); c++ ) t.prepareRenderer(t.getCellRenderer(0, c), 0, c);
      return null;
    });
  }

  /** An orphan whose last-action date is not in the search's date form shows its error once, not on every repaint. */
  @Test
  public void anUnreadableLastActionDateIsShownOnce() throws Exception
  {
    final OrphanObjMaint p = new OrphanObjMaint();
    final SMObject old = (SMObject) TaskTestSupport.find(ProcessDefinition.CLASS_TYPE, "RPT_PD_OLD.1");
    old.getObjInfo().propertyInfo.lastActionDateTime = "15.01.2024 09:00";
    final RBObjectList orphans = new RBObjectList(RBSystem.getRBModel());
    orphans.addRBObject(old);
    p.getOrphanedObjectsTable().setSearchResultsData(orphans, new Date(0), new Date());
    TaskTestSupport.settle();
    final JTable t = p.getOrphanedObjectsTable().getTable();
    final FutureTask<String> error = TaskTestSupport.answer(JOptionPane.OK_OPTION);
    paintFirstRow(t);
    assertTrue(error.get(), error.get().contains("Unparseable date: \"15.01.2024 09:00\""));
    // a dialog opened again would be closed by the test support and fail the test
    paintFirstRow(t);
    paintFirstRow(t);
  }
}
