/*
 * Tests the related-object panels. ViewRelatedObjectsTaskPanel lists the objects related to a
 * chosen object and can step forward to a selected related object and back again;
 * buildRelatedObjectsList is also called directly to compare its output with the unique flag off
 * and on. ViewRelatedSummaryTaskPanel collects what relates to an object, and its context,
 * branch-route and show check boxes change what is kept. Every panel test goes through retrieve(),
 * which loads the object list, selects its first row, clears the related table and polls until
 * doRetrieve fills it.
 */
package com.ibm.rb.client.tasks.viewers;

import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static com.ibm.rb.client.tasks.TaskTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.client.ui.list.RBObjectTable;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.RelatedObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.lists.RelatedObjectsList;
import com.ibm.rb.tools.TablePanel;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;


import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class ViewRelatedTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  @Test(timeout = 60000)
  public void theRelatedObjectsOfAnObjectAreBrowsedForwardAndBack() throws Exception
  {
    final ViewRelatedObjectsTaskPanel p = TaskTestSupport.open(ViewRelatedObjectsTaskPanel.class);
    final TablePanel related = retrieve(p, find(false, Module.CLASS_TYPE, "VW_MOD.1"));
    final List<String> rows = new ArrayList<String>();
    // Holds the VW_BR.1 row chosen below; the forward step later selects it.
    RelatedObject branch = null;
    for ( Object o : related.getData() )
    {
      final RelatedObject r = (RelatedObject) o;
      // Stripping VW_MOD.1 from the pointed text leaves the source, the direction and the related
      // object in each row string.
      rows.add(r.getSource() + " " + r.getPointedStr().replace("VW_MOD.1", "") + " " + r);
      // VW_BR.1 can appear more than once, so the row with isObjectInMirror false is the one kept.
      if ( r.getIdentifier().equals("VW_BR.1") && !r.isObjectInMirror() ) branch = r;
    }
    assertTrue(rows.toString(), rows.contains("SM Pointing ( -> Object ID) VW_PD.1"));
    assertTrue(rows.toString(), rows.contains("SM Pointed (Object ID -> ) VW_MAIN.1"));
    assertTrue(rows.toString(), rows.contains("SM Pointing ( -> Object ID) VW_RW.1"));

    call(related, "setSelectedRows", Collections.singletonList(branch));
    // doForward replaces the object list with the selected related object, and doBack restores the
    // earlier list.
    call(p, "doForward");
    assertEquals("[VW_BR.1]", objects(p).getDataAsRBObjectList().asList().toString());
    call(p, "doBack");
    assertEquals("[VW_MOD.1]", objects(p).getDataAsRBObjectList().asList().toString());
    // Going back must also restore the related table with the same number of rows as before.
    assertEquals(rows.size(), related.getData().size());
  }

  /** VW_MOD.1 refers to the branch route VW_BR.1, which refers to MOD_COMMON.1. */
  @Test
  public void onlyUniqueRelatedObjectsAreShownOnceEach() throws Exception
  {
    final ViewRelatedObjectsTaskPanel p = TaskTestSupport.open(ViewRelatedObjectsTaskPanel.class);
    final RBObjectList both = new RBObjectList(RBSystem.getRBModel());
    both.addRBObject(find(false, Module.CLASS_TYPE, "VW_MOD.1"));
    both.addRBObject(find(false, Module.CLASS_TYPE, "MOD_COMMON.1"));
    // Both objects relate to VW_BR.1, so with unique false it is counted twice, once through each
    // object; with unique true it is listed once.
    assertEquals(2, count("VW_BR.1", (RelatedObjectsList) call(p, "buildRelatedObjectsList", new TaskMonitor(null, ""), both, false)));
    assertEquals(1, count("VW_BR.1", (RelatedObjectsList) call(p, "buildRelatedObjectsList", new TaskMonitor(null, ""), both, true)));
  }

  /** MEA_THK2 is the logical recipe of PD_MEAS for PROD_A2 only; PROD_A1 runs its default. */
  @Test(timeout = 60000)
  public void theSummaryKeepsTheProductsTheLogicalRecipeRunsFor() throws Exception
  {
    final ViewRelatedSummaryTaskPanel p = TaskTestSupport.open(ViewRelatedSummaryTaskPanel.class);
    final TablePanel summary = retrieve(p, find(false, LogicalRecipe.CLASS_TYPE, "MEA_THK2.1"));
    // With the context box as the panel opens, only products that run MEA_THK2.1 itself are kept:
    // PROD_A2.1 but not PROD_A1.1.
    assertTrue(ids(summary).toString(), ids(summary).contains("PROD_A2.1") && ids(summary).contains("PD_MEAS.1"));
    assertFalse(ids(summary).toString(), ids(summary).contains("PROD_A1.1"));
    // Clearing the context box drops that restriction, so products that run the default recipe,
    // PROD_A1.1 and VW_PROD.1, also appear.
    call(call(p, "getcontextCheckBox"), "setSelected", false);
    retrieve(p, null);
    assertTrue(ids(summary).toString(), ids(summary).contains("PROD_A1.1") && ids(summary).contains("VW_PROD.1"));
  }

  /** MOD_COMMON.1 runs in the branch route VW_BR.1, which VW_MOD.1 of VW_MAIN.1 attaches. */
  @Test(timeout = 60000)
  public void theSummaryLeavesOutWhatOnlyASubRouteLeadsTo() throws Exception
  {
    final ViewRelatedSummaryTaskPanel p = TaskTestSupport.open(ViewRelatedSummaryTaskPanel.class);
    final TablePanel summary = retrieve(p, find(false, Module.CLASS_TYPE, "MOD_COMMON.1"));
    // With branch routes included, the chain through VW_BR.1 appears up to VW_MAIN.1 and
    // VW_PROD.1, alongside MAIN_A.1.
    assertTrue(ids(summary).toString(), ids(summary).containsAll(List.of("VW_BR.1", "VW_MAIN.1", "VW_PROD.1", "MAIN_A.1")));
    call(call(p, "getincludeBRCheckBox"), "setSelected", false);
    call(call(p, "getShowCheckBox"), "setSelected", true);
    retrieve(p, null);
    // Without branch routes and with the show box set, MAIN_A.1 and its products remain.
    assertTrue(ids(summary).toString(), ids(summary).containsAll(List.of("MAIN_A.1", "PROD_A2.1", "PROD_B1.1")));
    // No VW_ or MOD_ object may be left, not even MOD_COMMON.1 itself.
    assertEquals("[]", filter(ids(summary), "VW_", "MOD_"));
  }

  private static RBObjectTable objects(Object panel) throws Exception
  {
    return (RBObjectTable) call(panel, "getObjectsList");
  }

  /** Retrieve the related objects of the object (of the one in the list when null), as the button does. */
  private static TablePanel retrieve(Object panel, com.ibm.rb.model.RBObject rbo) throws Exception
  {
    // A null object keeps the list as it is, so a check-box change can be retried on the same
    // object.
    if ( rbo != null )
    {
      final RBObjectList l = new RBObjectList(RBSystem.getRBModel());
      l.addRBObject(rbo);
      call(objects(panel), "setRBObjectList", l);
    }
    // doRetrieve works on the selected object, so row 0 is selected first.
    call(objects(panel).getSelectionModel(), "setSelectionInterval", 0, 0);
    final TablePanel related = (TablePanel) call(panel, "getRelatedTable");
    // Clearing first makes the non-empty poll wait for this retrieve instead of passing on the
    // previous rows.
    call(related, "clearData");
    call(panel, "doRetrieve");
    TaskTestSupport.waitFor(new Callable<Boolean>()
    {
      public Boolean call()
      {
        return !related.getData().isEmpty();
      }
    });
    return related;
  }

  private static List<String> ids(TablePanel t)
  {
    final List<String> l = new ArrayList<String>();
    for ( Object o : t.getData() ) l.add(((com.ibm.rb.model.RBObject) o).getIdentifier());
    // Sorted so that failure messages and filter() output have a stable order.
    Collections.sort(l);
    return l;
  }

  private static String filter(List<String> ids, String... prefixes)
  {
    final List<String> l = new ArrayList<String>();
    for ( String id : ids )
    {
      // An id is added once for each prefix it starts with; VW_ and MOD_ cannot both match.
      for ( String s : prefixes ) if ( id.startsWith(s) ) l.add(id);
    }
    return l.toString();
  }

  private static int count(String id, RelatedObjectsList l)
  {
    int n = 0;
    // Rows match by their text, and rows with isObjectInMirror true are not counted.
    for ( Object o : l.asList() ) if ( o.toString().equals(id) && !((RelatedObject) o).isObjectInMirror() ) n++;
    return n;
  }
}
