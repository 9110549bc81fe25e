/*
 * Exercises the copy/create panels for main routes, modules and process definitions. Each test
 * feeds a panel its source objects, either through a combo box or by planting a search result in a
 * private field via select. It then edits identifiers or patterns, saves, and rereads the created
 * objects. The YDD tests keep a fixed order: pick the sources, click the RT_TC2 radio button so
 * the converter editors exist, fill those editors, apply, then save. modules, operations and
 * textFields flatten results and editor fields into lists that are compared as strings.
 */
package com.ibm.rb.client.tasks.copyCreate;

import static com.ibm.rb.client.tasks.TaskTestSupport.reread;
import static com.ibm.rb.client.tasks.TaskTestSupport.run;
import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static com.ibm.rb.client.tasks.TaskTestSupport.choose;
import static com.ibm.rb.client.tasks.TaskTestSupport.field;
import static com.ibm.rb.client.tasks.TaskTestSupport.found;
import static com.ibm.rb.client.tasks.TaskTestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.tools.TablePanel;

import java.awt.Component;
import java.awt.Container;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The copy/create tasks against the stand-in's seed data (stubs/data/routes.xml): a new main PD
 * from the modules of RMAIN90AA.01; RMAIN90AA.01 copied from technology 90 to 65 onto the 65
 * modules; the modules and a process definition copied under new identifiers.
 */
public class CopyCreateTaskPanelTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  /**
   * Lists each module as number and identifier in the route's own order, for example "1000
   * RMOD190ET.01".
   */
  private static List<String> modules(MainProcessDefinition mpd) throws Exception
  {
    final List<String> l = new ArrayList<String>();
    for ( int i = 0; i < mpd.getMPDModuleCount(); i++ ) l.add(mpd.getMPDModule(i).getModuleNumber() + " " + mpd.getMPDModule(i).getIdentifier());
    return l;
  }

  /**
   * Lists each operation as operation number and process definition identifier in module order,
   * for example "0100 PD_ETCH.1".
   */
  private static List<String> operations(Module mod) throws Exception
  {
    final List<String> l = new ArrayList<String>();
    for ( int i = 0; i < mod.getModuleProcessOperationCount(); i++ )
    {
      final ModProcessDefinition op = mod.getModuleProcessOperation(i);
      l.add(op.getOperationNumber() + " " + op.getProcessDefinition().getIdentifier());
    }
    return l;
  }

  /** As a search dialog gives the objects to the panel's method, once they are its search result field. */
  private static void select(Object panel, String method, String field, ClassType type, String... ids) throws Exception
  {
    // The field is set by reflection, so the name must match a field declared in the panel's own
    // class. getDeclaredField does not see inherited fields and throws NoSuchFieldException for
    // them.
    final Field f = panel.getClass().getDeclaredField(field);
    f.setAccessible(true);
    f.set(panel, found(type, ids));
    run(panel, method, "Select All>Select");
  }

  @Test
  public void mainPDIsCreatedFromTheModulesOfTheSourceMainPD() throws Exception
  {
    final MainPDCopyCreateTaskPanel p = open(MainPDCopyCreateTaskPanel.class);
    // an identifier longer than the server takes is refused and asked for again; the version is added
    final String asked = run(p, "doSetMpdID", "OK:RMAIN65CC_IS_TOO_LONG", "OK", "OK:RMAIN65CC");
    assertTrue(asked, asked.contains("name is longer than 20 characters"));

    final RBJComboBox box = (RBJComboBox) call(p, "getMpdComboBox");
    final RBObject source = reread(MainProcessDefinition.CLASS_TYPE, "RMAIN90AA.01");
    choose(box, source);
    // All source modules are selected and appended to the entry table in source order, 1000 then
    // 2000.
    call(((TablePanel) call(p, "getModuleSourceTable")).getTable(), "selectAll");
    call(p, "doAppend");

    // modules out of sequence are refused
    final TablePanel entries = (TablePanel) call(p, "getModuleEntryTable");
    // Moving the second entry up puts 2000 before 1000, which the save refuses. Moving it back
    // down restores the order before the real save.
    call(entries.getSelectionModel(), "setSelectionInterval", 1, 1);
    call(p, "doMove", -1);
    assertEquals("Module number '1000' is out of sequence.", run(p, "doSave", "OK").trim());
    call(p, "doMove", 1);

    // The reply "new route" becomes the comment, and the stored last comment ends with it after
    // "MPDCC: ".
    run(p, "doSave", "Save Changes:new route");
    final MainProcessDefinition mpd = (MainProcessDefinition) reread(MainProcessDefinition.CLASS_TYPE, "RMAIN65CC.01");
    assertEquals("[1000 RMOD190ET.01, 2000 RMOD290LI.01]", modules(mpd).toString());
    // copied exactly: the operations keep their branch routes
    assertEquals("RBRN1AA.01", mpd.getMPDInfo().mainProcessOperations[0].subProcessDefinitions[0].mainProcessDefinition.identifier);
    assertEquals("Production", mpd.getMPDInfo().mainProcessDefinitionType);
    assertTrue(mpd.getObjInfo().propertyInfo.lastComment.endsWith("MPDCC: new route"));
  }

  @Test
  public void yddCopyTakesTheModulesOfTheNewTechnology() throws Exception
  {
    final YDDMainPDCopyCreateTaskPanel p = open(YDDMainPDCopyCreateTaskPanel.class);
    // RMAIN90AA.01 is the single source, so exactly one converter editor is expected.
    select(p, "doSelect", "modSearchResult", MainProcessDefinition.CLASS_TYPE, "RMAIN90AA.01");
    call(call(p, "getRadioButton_RT_TC2"), "doClick");
    // the one editor, of route type R and technology 90: S and 65 instead
    final List<?> editors = (List<?>) field(p, "converterEditerList");
    assertEquals(1, editors.size());
    final List<JTextField> fields = textFields((Container) editors.get(0));
    fields.get(0).setText("S");
    fields.get(1).setText("65");
    // Applying swaps the route type at position 0 and the technology at positions 5 and 6. For
    // example, RMAIN90AA.01 becomes SMAIN65AA.01 and RMOD190ET.01 becomes SMOD165ET.01.
    call(p, "doApply");

    run(p, "doSave", "Save Changes:technology 65");
    final MainProcessDefinition mpd = (MainProcessDefinition) reread(MainProcessDefinition.CLASS_TYPE, "SMAIN65AA.01");
    assertEquals("[1000 SMOD165ET.01, 2000 SMOD265LI.01]", modules(mpd).toString());
    // The operations point at the converted modules too. Operation 3 lies in the second module,
    // with two operations per module.
    assertEquals("SMOD265LI.01", mpd.getMPDInfo().mainProcessOperations[3].moduleProcessDefinition.identifier);
  }

  @Test
  public void yddCopyTakesTheModuleNumbersEnteredInTheModuleTable() throws Exception
  {
    final YDDMainPDCopyCreateTaskPanel p = open(YDDMainPDCopyCreateTaskPanel.class);
    select(p, "doSelect", "modSearchResult", MainProcessDefinition.CLASS_TYPE, "RMAIN90BB.01");
    call(call(p, "getRadioButton_RT_TC2"), "doClick");
    final List<JTextField> fields = textFields((Container) ((List<?>) field(p, "converterEditerList")).get(0));
    fields.get(0).setText("S");
    fields.get(1).setText("65");
    call(p, "doApply");
    final JTable t = ((TablePanel) call(p, "getModObjectTable")).getTable();
    final int oper = t.getColumnModel().getColumnIndex("OperNumber");
    // In row 1 the OperNumber column holds the second module's number. A three-digit value is
    // refused with the message below, while four digits are taken.
    call(t, "setValueAt", "300", 1, oper);
    assertEquals("Operation number '300' must be 4 digits", run(p, "doSave", "OK").trim());
    call(t, "setValueAt", "3000", 1, oper);

    run(p, "doSave", "Save Changes:module 3000");
    final MainProcessDefinition mpd = (MainProcessDefinition) reread(MainProcessDefinition.CLASS_TYPE, "SMAIN65BB.01");
    assertEquals("[1000 SMOD165ET.01, 3000 SMOD265LI.01]", modules(mpd).toString());
    // With 3000 taken, the third operation becomes 3000.0100 and keeps the Pre1 script it had on
    // RMAIN90BB.01.
    assertEquals("3000.0100", mpd.getMPDInfo().mainProcessOperations[2].operationNumber);
    assertEquals("RE_PRE1_A", mpd.getMPDInfo().mainProcessOperations[2].pre1Script.identifier);
  }

  /** MAIN_A.1 does not match route type R and technology 90, so it gets no copy. */
  @Test
  public void yddCopySavesTheMatchedMainPDBesideOneWithoutAMatch() throws Exception
  {
    final YDDMainPDCopyCreateTaskPanel p = open(YDDMainPDCopyCreateTaskPanel.class);
    select(p, "doSelect", "modSearchResult", MainProcessDefinition.CLASS_TYPE, "MAIN_A.1", "RMAIN90AA.01");
    call(call(p, "getRadioButton_RT_TC2"), "doClick");
    final List<JTextField> fields = textFields((Container) ((List<?>) field(p, "converterEditerList")).get(0));
    fields.get(0).setText("S");
    fields.get(1).setText("45");
    call(p, "doApply");

    // The copy of RMAIN90AA.01 is stored in WaitForRelease with the save comment, even though the
    // other source got no copy.
    run(p, "doSave", "Save Changes:technology 45");
    final MainProcessDefinition mpd = (MainProcessDefinition) reread(MainProcessDefinition.CLASS_TYPE, "SMAIN45AA.01");
    assertEquals("WaitForRelease", mpd.getSetupState());
    assertTrue(mpd.getObjInfo().propertyInfo.lastComment.endsWith("technology 45"));
  }

  /**
   * Collects text fields depth first through nested containers in component order, so indexes 0
   * and 1 are the first two fields the editor lays out.
   */
  private static List<JTextField> textFields(Container c)
  {
    final List<JTextField> l = new ArrayList<JTextField>();
    for ( Component k : c.getComponents() )
    {
      if ( k instanceof JTextField ) l.add((JTextField) k);
      else if ( k instanceof Container ) l.addAll(textFields((Container) k));
    }
    return l;
  }

  @Test
  public void modulesAreCopiedUnderTheReplacedIdentifiers() throws Exception
  {
    final ModuleCopyCreateTaskPanel p = open(ModuleCopyCreateTaskPanel.class);
    // Both modules are copied, and the match pattern 90 marks the part of each identifier that
    // gets replaced.
    select(p, "doSelect", "modSearchResult", Module.CLASS_TYPE, "RMOD190ET.01", "RMOD290LI.01");
    ((JTextField) call(p, "getMatchPatternTextField")).setText("90");
    // two replace patterns on two lines of the list editor (its text ends lines in LF here)
    run(p, "doEditList", "Add To List:45\n35");
    // Two replace patterns give two copies of each module, so RMOD190ET.01 yields RMOD145ET.01 and
    // RMOD135ET.01.
    call(p, "doApply");

    run(p, "doSave", "Save Changes:|technology 45 and 35");
    // Each copy keeps the operations and process definitions of its source module unchanged.
    assertEquals("[0100 PD_ETCH.1, 0200 PD_MEAS.1]", operations((Module) reread(Module.CLASS_TYPE, "RMOD145ET.01")).toString());
    assertEquals("[0100 PD_CLEAN.1, 0200 PD_LITHO.1]", operations((Module) reread(Module.CLASS_TYPE, "RMOD245LI.01")).toString());
    assertEquals("[0100 PD_ETCH.1, 0200 PD_MEAS.1]", operations((Module) reread(Module.CLASS_TYPE, "RMOD135ET.01")).toString());
    assertEquals("[0100 PD_CLEAN.1, 0200 PD_LITHO.1]", operations((Module) reread(Module.CLASS_TYPE, "RMOD235LI.01")).toString());
    // the originals stay
    assertEquals("Released", reread(Module.CLASS_TYPE, "RMOD190ET.01").getSetupState());
  }

  @Test
  public void processDefinitionIsCopiedOnceAMatchPatternIsGiven() throws Exception
  {
    final PDCopyCreateTaskPanel p = open(PDCopyCreateTaskPanel.class);
    select(p, "doSelect", "pdSearchResult", ProcessDefinition.CLASS_TYPE, "PD_ETCH.1");
    // The replace patterns are entered while the match pattern is still empty, so doApply first
    // refuses with the message checked below.
    run(p, "doEditList", "Add To List:PD_ETCH2\nPD_ETCH3");
    assertEquals("the match pattern must not be empty", run(p, "doApply", "OK").trim());

    ((JTextField) call(p, "getMatchPatternTextField")).setText("PD_ETCH");
    call(p, "doApply");
    // Matching PD_ETCH in PD_ETCH.1 gives PD_ETCH2.1 and PD_ETCH3.1. Only one version of PD_ETCH2
    // is created, so PD_ETCH2.2 is absent.
    run(p, "doSave", "Save Changes:|second etch");
    final ProcessDefinition pd = (ProcessDefinition) reread(ProcessDefinition.CLASS_TYPE, "PD_ETCH2.1");
    assertEquals("Gate etch", pd.getProcessDefinitionName());
    // The name and default logical recipe are carried over from PD_ETCH.1.
    assertEquals("LR_ETCH.1", pd.getInfo().defaultLogicalRecipe.identifier);
    assertNull(reread(ProcessDefinition.CLASS_TYPE, "PD_ETCH2.2"));
    assertEquals("Gate etch", ((ProcessDefinition) reread(ProcessDefinition.CLASS_TYPE, "PD_ETCH3.1")).getProcessDefinitionName());
  }
}
