package com.ibm.rb.client.tasks.inout;

import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static com.ibm.rb.client.tasks.TaskTestSupport.settle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.tools.PanelTableExporter;
import com.ibm.rb.tools.TablePanel;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.JButton;
import javax.swing.JComboBox;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.rules.TemporaryFolder;

/**
 * The import/export tasks against the stand-in (user1 of ROUTING; user4 of MASK in
 * stubs/data/products.xml): objects exported to a file, the file changed and imported, its rows
 * found and saved into the store; the checks of a save; who may import with ExportTaskPanel.
 */
public class ImportExportTaskPanelTest
{
  @ClassRule
  public static TemporaryFolder dir = new TemporaryFolder();

  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  @Test
  public void exportedObjectsChangedInTheFileAreSavedOnImport() throws Exception
  {
    final ImportExportTaskPanel p = TaskTestSupport.open(ImportExportTaskPanel.class);
    final File f = dir.newFile("lr.csv");
    final String text = export(p, f, LogicalRecipe.CLASS_TYPE, "LR_CLEAN.1", "LR_ETCH.1");
    assertTrue(text, text.startsWith("Object,Description,"));
    assertTrue(text, text.contains("LR_CLEAN.1,Clean,false,RCP.CLEAN.1,"));
    // a value holding the separator is quoted, as the exporter writes it
    Files.write(f.toPath(), (text.replace(",Clean,", ",\"Clean, new bath\",").replace(",Etch,", ",\"Etch, new gas\",")
        + "LR_NONE.1,No such recipe,false,,,,,,,,Public,,Public,\n").getBytes());

    importFile(p, f);
    final List<?> rows = ((TablePanel) call(p, "getImportTable")).getData();
    assertEquals(4, rows.size());
    call(p, "doFindAll");
    settle();
    assertEquals("Object exists", ((RBImportObject) rows.get(1)).getStatus());
    assertEquals("Object does not exist", ((RBImportObject) rows.get(3)).getStatus());

    save(p, "doSaveAll", "Save Changes:imported from a file");
    assertEquals("Update successful", ((RBImportObject) rows.get(1)).getStatus());
    assertEquals("Update successful", ((RBImportObject) rows.get(2)).getStatus());
    assertEquals("Object does not exist", ((RBImportObject) rows.get(3)).getStatus());
    final LogicalRecipe lr = (LogicalRecipe) TaskTestSupport.reread(LogicalRecipe.CLASS_TYPE, "LR_ETCH.1");
    assertEquals("Etch, new gas", lr.getDescription());
    assertEquals("WaitForRelease", lr.getSetupState());
  }

  @Test
  public void processDefinitionsExportedWithTheHeaderRowAreSavedOnImport() throws Exception
  {
    final ImportExportTaskPanel p = TaskTestSupport.open(ImportExportTaskPanel.class);
    selectType(p, ProcessDefinition.CLASS_TYPE.displayName);
    final File f = dir.newFile("pd-header.csv");
    final String text = export(p, f, ProcessDefinition.CLASS_TYPE, "PD_CLEAN.1", "PD_LITHO.1");
    assertTrue(text, text.startsWith("Object,"));
    Files.write(f.toPath(), text.replace(",Wet clean,", ",Wet clean twice,").getBytes());

    importFile(p, f);
    call(p, "doFindAll");
    settle();
    // the header row's labels are no numbers to check
    save(p, "doSaveAll", "Save Changes:header row kept");
    assertEquals("Wet clean twice", ((ProcessDefinition) TaskTestSupport.reread(ProcessDefinition.CLASS_TYPE, "PD_CLEAN.1")).getDescription());
  }

  @Test
  public void importedParametersGoToTheirOwnEquipmentSetting() throws Exception
  {
    final ImportExportTaskPanel p = TaskTestSupport.open(ImportExportTaskPanel.class);
    // the logical recipe parameters, the last type
    final JComboBox box = (JComboBox) call(p, "getObjectTypeComboBox");
    call(box, "setSelectedIndex", box.getItemCount() - 1);
    final File f = dir.newFile("lr-param.csv");
    final String text = export(p, f, LogicalRecipe.CLASS_TYPE, "LTH_A.1");
    // no default or EQP_LTH1 parameter is of the listed names; Gamma is added to EQP_LTH2
    assertTrue(text, text.contains(",<Default>*EQP_LTH1*EQP_LTH2,RCP.LTH_A.1*RCP.LTH_A.1*RCP.LTH_A2.1,**,**,**,**,"));
    Files.write(f.toPath(), text.replace(",**,**,**,**,", ",**Gamma,**1.5,**1,**2,").getBytes());

    importFile(p, f);
    call(p, "doFindAll");
    settle();
    save(p, "doSaveAll", "release:Gamma for EQP_LTH2");
    final LogicalRecipe lr = (LogicalRecipe) TaskTestSupport.reread(LogicalRecipe.CLASS_TYPE, "LTH_A.1");
    assertEquals("**Gamma", lr.getName());
    assertEquals("**1.5", lr.getDefaultValue());
  }

  @Test
  public void aSaveChecksPermissionsGroupsAndNumbersFirst() throws Exception
  {
    final ImportExportTaskPanel p = TaskTestSupport.open(ImportExportTaskPanel.class);
    selectType(p, ProcessDefinition.CLASS_TYPE.displayName);
    final File f = dir.newFile("pd.csv");
    // Object ID, PD Name, Description, Wait, WPH, Proc, Read, Read Group, Write, Write Group
    Files.write(f.toPath(), ("PD_CLEAN.1,Pre clean,Wet clean,5,fast,20,Secret,,Public,\n"
        + "PD_ETCH.1,Gate etch,Plasma etch,5,40,30,Group,NO_SUCH_GROUP,Group,\n").getBytes());
    importFile(p, f);
    call(p, "doFindAll");
    final String problems = save(p, "doSaveAll");
    assertTrue(problems, problems.contains("PD_CLEAN.1 - Invalid WPH: 'fast'"));
    assertTrue(problems, problems.contains("PD_CLEAN.1 - Invalid read permission: 'Secret' -- must be Public, Group, or Private"));
    assertTrue(problems, problems.contains("PD_ETCH.1 - Invalid read group: 'NO_SUCH_GROUP'"));
    assertTrue(problems, problems.contains("PD_ETCH.1 - Must have write group"));
    // nothing saved
    assertEquals("Object exists", ((RBImportObject) ((TablePanel) call(p, "getImportTable")).getData().get(0)).getStatus());
    assertEquals("Plasma etch", ((ProcessDefinition) TaskTestSupport.reread(ProcessDefinition.CLASS_TYPE, "PD_ETCH.1")).getDescription());
  }

  @Test
  public void exportTaskImportsLogicalRecipesForTheMaskDepartmentOnly() throws Exception
  {
    // user1 (ROUTING): no import part
    assertNull(((JButton) call(TaskTestSupport.open(ExportTaskPanel.class), "getImpImportButton")).getParent());
    RBSystem.logon("user4", "pass4");
    try
    {
      final ExportTaskPanel p = TaskTestSupport.open(ExportTaskPanel.class);
      call(call(p, "getImportExportButtonGroup"), "setValue", "import");
      final JButton importButton = (JButton) call(p, "getImpImportButton");
      assertTrue(importButton.isEnabled());
      selectType(p, "Equipment");
      assertFalse(importButton.isEnabled());
      selectType(p, LogicalRecipe.CLASS_TYPE.displayName);
      assertTrue(importButton.isEnabled());

      final File f = dir.newFile("mask.csv");
      Files.write(f.toPath(), "LR_DEP.1,Deposition,true,RCP.DEP.1,,,,,,,Public,,Group,SPlng\nLTH_A.1,Litho A,true,RCP.LTH_A.1,,,,,,,Public,,Public,\n"
          .getBytes());
      importFile(p, f);
      save(p, "doSaveAll", "Save Changes:mask import");
      final List<?> rows = ((TablePanel) call(p, "getImportTable")).getData();
      assertEquals("Can't update: Object is not released", ((RBImportObject) rows.get(0)).getStatus());
      assertEquals("Update successful", ((RBImportObject) rows.get(1)).getStatus());
      final LogicalRecipe lr = (LogicalRecipe) TaskTestSupport.reread(LogicalRecipe.CLASS_TYPE, "LTH_A.1");
      assertEquals("Litho A", lr.getDescription());
      assertTrue(lr.getMultipleChamberSupportFlag());
    }
    finally
    {
      RBSystem.logon("user1", "pass1");
    }
  }

  private static void selectType(RBTaskPanel p, String type) throws Exception
  {
    final JComboBox box = (JComboBox) call(p, "getObjectTypeComboBox");
    for ( int i = 0; i < box.getItemCount(); i++ )
    {
      if ( box.getItemAt(i).toString().equals(type) )
      {
        call(box, "setSelectedIndex", i);
        return;
      }
    }
    throw new IllegalArgumentException(type);
  }

  /**
   * Export the objects a search chose as the Export... button does with the file its dialog names.
   * @return the file's text
   */
  private static String export(RBTaskPanel p, File f, ClassType type, String... ids) throws Exception
  {
    final List<Object> objects = new ArrayList<Object>();
    for ( String id : ids ) objects.add(TaskTestSupport.reread(type, id));
    final TablePanel exp = (TablePanel) call(p, "getExportTable");
    exp.setDataAndWait(objects, true);
    final PanelTableExporter te = (PanelTableExporter) call(exp, "createPanelTableExporter");
    te.setFileName(f.getPath());
    te.export();
    return new String(Files.readAllBytes(f.toPath()));
  }

  /** Import the file as the Import... button does, the file chosen in its dialog. */
  private static void importFile(RBTaskPanel p, File f) throws Exception
  {
    call(call(p, "getImportExportButtonGroup"), "setValue", "import");
    final FutureTask<String> chooser = TaskTestSupport.answer("Open:" + f.getPath());
    call(p, "doImport");
    chooser.get();
    // the rows reach the table on the event dispatch thread
    settle();
  }

  /**
   * Save the import rows as the button does, answering the confirmation dialog as given, or with
   * no answer given closing the dialog of the problems that stop the save.
   * @return the dialog's text
   */
  private static String save(RBTaskPanel p, String button, String... confirm) throws Exception
  {
    final FutureTask<String> answer = confirm.length > 0 ? TaskTestSupport.answer(confirm) : TaskTestSupport.answer(0);
    call(p, button);
    final String text = answer.get();
    settle();
    return text;
  }
}
