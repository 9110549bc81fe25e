/*
 * Runs the PD/LR verifier's two table builders directly, with a worker whose construct does
 * nothing. It then reads the association table rows, selects the NotUsed row, and removes it
 * through removeNotUsedLRs with a ConfirmSave built by reflection. The removal completes
 * asynchronously, so the test polls the stored PLY_COAT.1 until its last comment shows the save
 * comment, then checks both class ids.
 */
package com.ibm.rb.client.tasks.pdlrVerifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.ui.SwingWorker;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brProcessDefinitionInfo_structHelper;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The PD/LR verifier on the seed data of stubs/data/reports.xml: PLY_COAT is made for RPT_P_PLY
 * (product group PG_A) through RPT_MAIN_PLY but holds a logical recipe for PROD_B1; ILT_IMPL's
 * technology recipe is for TECH_A, RPT_P_PLY's technology. The NotUsed association is removed and
 * the PD saved and released.
 */
public class PDLRVerifierTaskPanelTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  /**
   * Collects what each id's search finds into one list; an id that finds nothing adds nothing.
   */
  private static RBObjectList pds(String... ids) throws Exception
  {
    final RBObjectList l = new RBObjectList(RBSystem.getRBModel());
    for ( String id : ids )
    {
      final RBSearchCriteriaHelper h = new RBSearchCriteriaHelper();
      h.addCriteria(ProcessDefinition.FIELD_PROCESSDEFINITIONID, id);
      l.addAllRBObject(RBSystem.getRBModel().listProcessDefinition(h).asList());
    }
    return l;
  }

  /**
   * Reads PLY_COAT.1, the object this test changes, under the given class id.
   */
  private static brObjectInfo_struct stored(String classId) throws Exception
  {
    return RBSystem.getSMConnection().txGetObjectInfo(classId, new objectIdentifier_struct("PLY_COAT.1", ""));
  }

  @Test
  public void notUsedAssociationIsFoundAndRemoved() throws Exception
  {
    final PDLRVerifierTaskPanel p = new PDLRVerifierTaskPanel();
    // A worker that does no work; it is only handed on to the builders and the removal.
    final SwingWorker worker = new SwingWorker("PD/LR", null, false)
    {
      public Object construct()
      {
        return null;
      }
    };
    final RBObjectList pds = pds("PLY_COAT", "ILT_IMPL");
    // buildRelationTableData's result is an argument to buildAssociationTableData, so the relation
    // data is built first.
    p.buildAssociationTableData(worker, pds, p.buildRelationTableData(worker, pds));
    TaskTestSupport.settle();

    final PDLRAssocTable t = p.getPdlrAssocTable();
    // Rows are keyed by PD, association name and status, so a row index can be found from its
    // text. Two equal keys would keep only the last index.
    final Map<String, Integer> rows = new HashMap<String, Integer>();
    for ( int i = 0; i < t.getRowCount(); i++ )
    {
      final PDLRAssocTableData r = (PDLRAssocTableData) t.getRowAt(i);
      rows.put(r.getProcessDefinition() + " " + r.getAssocName() + " " + r.getStatus(), i);
    }
    final String all = rows.keySet().toString();
    assertTrue(all, rows.containsKey("PLY_COAT.1 PROD_B1.1 NotUsed"));
    assertTrue(all, rows.containsKey("PLY_COAT.1 PG_A Missing"));
    assertTrue(all, rows.containsKey("ILT_IMPL.1 TECH_A Used"));

    final int row = rows.get("PLY_COAT.1 PROD_B1.1 NotUsed");
    // Only the NotUsed row is selected, so getSelectedNotUsedPDList gives just PLY_COAT.1.
    t.getTable().setRowSelectionInterval(row, row);
    // The three-argument constructor is called by reflection, and the comment and release flag are
    // set as the save dialog would set them.
    final Constructor<ConfirmSave> c = ConfirmSave.class.getDeclaredConstructor(boolean.class, String.class, boolean.class);
    c.setAccessible(true);
    final ConfirmSave cs = c.newInstance(true, "remove", true);
    cs.setSaveComment("unused product LR");
    cs.setReleaseToProd(true);
    p.removeNotUsedLRs(t.getSelectedNotUsedPDList(), cs);
    // Polls at most 200 times at 50 ms, about ten seconds, until PC01_M's last comment contains
    // "unused". On timeout the loop simply ends and the asserts below fail.
    for ( int i = 0; i < 200 && stored("PC01_M").propertyInfo.lastComment.indexOf("unused") < 0; i++ ) Thread.sleep(50);
    for ( String classId : new String[] { "PC01", "PC01_M" } )
    {
      final brObjectInfo_struct o = stored(classId);
      // Both class ids must be checked in again and hold no logical recipe associations.
      assertEquals(classId, "NotInWork", o.propertyInfo.currentInWorkState);
      assertEquals(classId, 0, brProcessDefinitionInfo_structHelper.extract(o.classInfo).logicalRecipes.length);
    }
  }
}
