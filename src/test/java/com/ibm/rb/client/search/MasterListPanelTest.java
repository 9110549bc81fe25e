package com.ibm.rb.client.search;

import static com.ibm.rb.client.tasks.TaskTestSupport.answer;
import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.model.MainProcessDefinition;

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
    final MasterListPanel panel = new MasterListPanel(RBSystem.getRBModel().getMasterList(MainProcessDefinition.CLASS_TYPE),
        "Master List", null, false);
    final MasterListEditorPanel editor = new MasterListEditorPanel(panel);
    final JTextComponent text = (JTextComponent) call(editor, "getListEditor");
    text.setText("VW_MAIN.1\nNOPE.1\nMAIN_B.1\n");
    call(editor, "doReplaceList");
    assertEquals("[VW_MAIN.1, NOPE.1, MAIN_B.1]", panel.getMasterList().asList().toString());

    call(panel, "doSelectAll");
    final FutureTask<String> question = answer(JOptionPane.YES_OPTION);
    call(panel, "doRefresh");
    assertTrue(question.get(), question.get().contains("could not be refreshed") && question.get().contains("NOPE.1"));
    assertEquals("[VW_MAIN.1, MAIN_B.1]", panel.getMasterList().asList().toString());

    text.setText("MAIN_A.1");
    call(editor, "doAddToList");
    assertEquals("[MAIN_A.1, VW_MAIN.1, MAIN_B.1]", panel.getMasterList().asList().toString());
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
    final MasterListPanel panel = (MasterListPanel) call(search, "getMasterListPanel");
    final MasterListEditorPanel editor = new MasterListEditorPanel(panel);
    ((JTextComponent) call(editor, "getListEditor")).setText("NOPE.1\n");
    call(editor, "doReplaceList");
    call(panel, "doSelectAll");
    final FutureTask<String> warning = answer(JOptionPane.OK_OPTION);
    call(search, "doSelect");
    assertTrue(warning.get(), warning.get().contains("The selected object does not exist in SM"));
  }

  /** A module search with the fixed setup state Released finds MOD_A.1 and not MOD_B.1, which waits for release. */
  @Test(timeout = 60000)
  public void moduleSearchKeepsToTheFixedSetupStates() throws Exception
  {
    final ModuleSearchPanel.FixedCriteria fc = new ModuleSearchPanel.FixedCriteria();
    fc.setupStates = new String[] { "Released" };
    final ModuleSearchPanel panel = new ModuleSearchPanel(RBSystem.getRBModel(), fc);
    panel.getIdTextField().setText("MOD_*");
    call(panel, "doSearch");
    final String found = panel.getSearchResult().getResults().asList().toString();
    assertTrue(found, found.contains("MOD_A.1"));
    assertFalse(found, found.contains("MOD_B.1"));
  }

  /** A DC definition search with the fixed setup state WaitForRelease finds none of the released DC definitions. */
  @Test(timeout = 60000)
  public void dcDefinitionSearchKeepsToTheFixedSetupStates() throws Exception
  {
    final DCDefSearchPanel.FixedCriteria fc = new DCDefSearchPanel.FixedCriteria();
    fc.setupStates = new String[] { "WaitForRelease" };
    final DCDefSearchPanel panel = new DCDefSearchPanel(RBSystem.getRBModel(), fc);
    panel.getIdTextField().setText("DCD*");
    final FutureTask<String> warning = answer(JOptionPane.OK_OPTION);
    call(panel, "doSearch");
    assertTrue(warning.get(), warning.get().contains("No Objects were found matching the search criteria."));
    assertEquals(0, panel.getResultList().getModel().getSize());
  }

  /** A delta DC definition search with the fixed setup state WaitForRelease finds not the released DDCD_CD.1. */
  @Test(timeout = 60000)
  public void deltaDCDefinitionSearchKeepsToTheFixedSetupStates() throws Exception
  {
    final DeltaDCDefSearchPanel.FixedCriteria fc = new DeltaDCDefSearchPanel.FixedCriteria();
    fc.setupStates = new String[] { "WaitForRelease" };
    final DeltaDCDefSearchPanel panel = new DeltaDCDefSearchPanel(RBSystem.getRBModel(), fc);
    panel.getIdTextField().setText("DDCD*");
    final FutureTask<String> warning = answer(JOptionPane.OK_OPTION);
    call(panel, "doSearch");
    assertTrue(warning.get(), warning.get().contains("No Objects were found matching the search criteria."));
    assertEquals(0, panel.getResultList().getModel().getSize());
  }

  /** An MPD search with the fixed setup state Released finds MAIN_A.1 and not MAIN_B.1, which waits for release. */
  @Test(timeout = 60000)
  public void mpdSearchKeepsToTheFixedSetupStates() throws Exception
  {
    final MPDSearchPanel.FixedCriteria fc = new MPDSearchPanel.FixedCriteria();
    fc.setupStates = new String[] { "Released" };
    final MPDSearchPanel panel = new MPDSearchPanel(RBSystem.getRBModel(), fc);
    ((JTextComponent) call(panel, "getIdTextField")).setText("MAIN_*");
    call(panel, "doSearch");
    final String found = panel.getSearchResult().getResults().asList().toString();
    assertTrue(found, found.contains("MAIN_A.1"));
    assertFalse(found, found.contains("MAIN_B.1"));
  }

  /** A product search with the fixed setup state Released finds PROD_A1.1 and not PROD_B1.1, which waits for release. */
  @Test(timeout = 60000)
  public void productSearchKeepsToTheFixedSetupStates() throws Exception
  {
    final ProductSearchPanel.FixedCriteria fc = new ProductSearchPanel.FixedCriteria();
    fc.setupStates = new String[] { "Released" };
    final ProductSearchPanel panel = new ProductSearchPanel(RBSystem.getRBModel(), fc);
    ((JTextComponent) call(panel, "getIdTextField")).setText("PROD_*");
    call(panel, "doSearch");
    final String found = panel.getSearchResult().getResults().asList().toString();
    assertTrue(found, found.contains("PROD_A1.1"));
    assertFalse(found, found.contains("PROD_B1.1"));
  }
}
