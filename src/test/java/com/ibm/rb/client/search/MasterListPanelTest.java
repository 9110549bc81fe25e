package com.ibm.rb.client.search;

import static com.ibm.rb.client.tasks.TaskTestSupport.answer;
import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;

import java.util.concurrent.FutureTask;

import javax.swing.JOptionPane;
import javax.swing.text.JTextComponent;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class MasterListPanelTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  /** NOPE.1 is no object of the setup manager. */
  @Test(timeout = 60000)
  public void theMasterListIsEditedRefreshedAndUndone() throws Exception
  {
    // Wraps the model's MPD master list. The editor below changes it, and popUndoStack later takes
    // back the changes one at a time.
    final MasterListPanel panel = new MasterListPanel(RBSystem.getRBModel().getMasterList(MainProcessDefinition.CLASS_TYPE),
        "Master List", null, false);
    final MasterListEditorPanel editor = new MasterListEditorPanel(panel);
    final JTextComponent text = (JTextComponent) call(editor, "getListEditor");
    text.setText("VW_MAIN.1\nNOPE.1\nMAIN_B.1\n");
    // Replace keeps the typed order and accepts NOPE.1, even though the setup manager has no such
    // object.
    call(editor, "doReplaceList");
    assertEquals("[VW_MAIN.1, NOPE.1, MAIN_B.1]", panel.getMasterList().asList().toString());

    call(panel, "doSelectAll");
    final FutureTask<String> question = answer(JOptionPane.YES_OPTION);
    // Refreshing every entry raises a question naming the entries that could not be refreshed;
    // answering yes drops NOPE.1 from the list.
    call(panel, "doRefresh");
    assertTrue(question.get(), question.get().contains("could not be refreshed") && question.get().contains("NOPE.1"));
    assertEquals("[VW_MAIN.1, MAIN_B.1]", panel.getMasterList().asList().toString());

    text.setText("MAIN_A.1");
    call(editor, "doAddToList");
    // Add puts the new entry at the front of the list.
    assertEquals("[MAIN_A.1, VW_MAIN.1, MAIN_B.1]", panel.getMasterList().asList().toString());
    // Undo takes back the last change first: this pop removes the added entry, and the next one
    // restores NOPE.1, which the refresh had dropped.
    call(panel, "popUndoStack");
    assertEquals("[VW_MAIN.1, MAIN_B.1]", panel.getMasterList().asList().toString());
    call(panel, "popUndoStack");
    assertEquals("[VW_MAIN.1, NOPE.1, MAIN_B.1]", panel.getMasterList().asList().toString());
  }

  /** Select of one object refuses an identifier of the master list that names no object. */
  @Test(timeout = 60000)
  public void selectRefusesAnObjectTheSetupManagerDoesNotHave() throws Exception
  {
    final CommonSearchPanel search = new CommonSearchPanel(RBSystem.getRBModel(), true, true);
    search.initConfiguration(RBSystem.getRBModel(), CommonSearchPanel.CONF_MAIN_PROCESS_DEFINITION, null);
    // The search panel's own master list panel, so doSelect below works on the entry loaded into
    // it.
    final MasterListPanel panel = (MasterListPanel) call(search, "getMasterListPanel");
    final MasterListEditorPanel editor = new MasterListEditorPanel(panel);
    ((JTextComponent) call(editor, "getListEditor")).setText("NOPE.1\n");
    call(editor, "doReplaceList");
    call(panel, "doSelectAll");
    final FutureTask<String> warning = answer(JOptionPane.OK_OPTION);
    // With the one selected id unknown to the setup manager, doSelect warns instead of selecting
    // it.
    call(search, "doSelect");
    assertTrue(warning.get(), warning.get().contains("The selected object does not exist in SM"));
  }

  /** Types the id into a search panel, searches and returns what it found. */
  private static String found(final Object panel, final String id) throws Exception
  {
    ((JTextComponent) call(panel, "getIdTextField")).setText(id);
    call(panel, "doSearch");
    // Returns the found objects as a list string, in which the tests look for ids.
    return ((SearchResult) call(panel, "getSearchResult")).getResults().asList().toString();
  }

  /**
   * Module, MPD and product searches with the fixed setup state Released find MOD_A.1, MAIN_A.1
   * and PROD_A1.1, and not MOD_B.1, MAIN_B.1 and PROD_B1.1, which wait for release; the product
   * master list loads no other.
   */
  @Test(timeout = 60000)
  public void searchesKeepToTheFixedSetupStates() throws Exception
  {
    // The same one-state array goes into the fixed criteria of each panel, so every search here is
    // limited to Released objects.
    final String[] released = { "Released" };
    final ModuleSearchPanel.FixedCriteria module = new ModuleSearchPanel.FixedCriteria();
    module.setupStates = released;
    final MPDSearchPanel.FixedCriteria mpd = new MPDSearchPanel.FixedCriteria();
    mpd.setupStates = released;
    final ProductSearchPanel.FixedCriteria product = new ProductSearchPanel.FixedCriteria();
    product.setupStates = released;
    // MOD_* matches both modules, but with Released fixed, MOD_B.1, which waits for release, must
    // not be found.
    String found = found(new ModuleSearchPanel(RBSystem.getRBModel(), module), "MOD_*");
    assertTrue(found, found.contains("MOD_A.1") && !found.contains("MOD_B.1"));
    found = found(new MPDSearchPanel(RBSystem.getRBModel(), mpd), "MAIN_*");
    assertTrue(found, found.contains("MAIN_A.1") && !found.contains("MAIN_B.1"));
    final ProductSearchPanel products = new ProductSearchPanel(RBSystem.getRBModel(), product);
    found = found(products, "PROD_*");
    assertTrue(found, found.contains("PROD_A1.1") && !found.contains("PROD_B1.1"));
    // and so are the products loaded from the master list, which holds the found ones
    RBSystem.getRBModel().getMasterProductList().addProduct((Product) TaskTestSupport.find(Product.CLASS_TYPE, "PROD_B1.1"));
    // Answers the master list dialog that doShowMasterList opens; load.get waits until that dialog
    // has been handled.
    final FutureTask<String> load = answer("Select All>Load");
    call(products, "doShowMasterList");
    load.get();
    found = products.getSearchResult().getResults().asList().toString();
    assertTrue(found, found.contains("PROD_A1.1") && !found.contains("PROD_B1.1"));
  }

  /**
   * DC and delta DC definition searches with the fixed setup state WaitForRelease find none of the
   * released DCD_* and DDCD_* definitions.
   */
  @Test(timeout = 60000)
  public void dcDefinitionSearchesKeepToTheFixedSetupStates() throws Exception
  {
    // Every DCD_* and DDCD_* definition is released, so a search fixed to WaitForRelease must find
    // none of them.
    final String[] waiting = { "WaitForRelease" };
    final DCDefSearchPanel.FixedCriteria dc = new DCDefSearchPanel.FixedCriteria();
    dc.setupStates = waiting;
    final DeltaDCDefSearchPanel.FixedCriteria delta = new DeltaDCDefSearchPanel.FixedCriteria();
    delta.setupStates = waiting;
    final BaseSearchPanel[] panels = { new DCDefSearchPanel(RBSystem.getRBModel(), dc),
        new DeltaDCDefSearchPanel(RBSystem.getRBModel(), delta) };
    final String[] ids = { "DCD*", "DDCD*" };
    // Each panel searches for its own pattern. Finding nothing raises a warning, answered with OK,
    // and leaves the result list empty.
    for ( int i = 0; i < panels.length; i++ )
    {
      ((JTextComponent) call(panels[i], "getIdTextField")).setText(ids[i]);
      final FutureTask<String> warning = answer(JOptionPane.OK_OPTION);
      call(panels[i], "doSearch");
      assertTrue(warning.get(), warning.get().contains("No Objects were found matching the search criteria."));
      assertEquals(0, panels[i].getResultList().getModel().getSize());
    }
  }
}
