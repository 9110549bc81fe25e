/*
 * Opens the flow report task on MAIN_F.1, in the SM or in the mirror, and checks its rows, the
 * exporters built from its table, the module and sub-route filters and the operation context menu.
 * show is the common entry: it opens the panel, sets the mirror button if asked, chooses the route
 * and presses Show. table, row and modOpers then read FlowReportOperation rows from the panel's
 * FlowReportTable. tableIn searches the component tree of visible frames for the table that a menu
 * action opened.
 */
package com.ibm.rb.client.tasks.flow;

import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static com.ibm.rb.client.tasks.TaskTestSupport.choose;
import static com.ibm.rb.client.tasks.TaskTestSupport.click;
import static com.ibm.rb.client.tasks.TaskTestSupport.find;
import static com.ibm.rb.client.tasks.TaskTestSupport.open;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.tools.MenuHandler;
import com.ibm.rb.tools.TableHtmlExporter;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AbstractTableExporter;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.io.File;
import java.io.IOException;
import java.io.StringWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JTextField;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The flow report task against the stand-in's seed data (stubs/data/flow.xml): MAIN_F.1 with its
 * main-route and module-level sub-routes, in the SM and in the production mirror, its export and
 * the sub-route filters of its selection tabs.
 */
public class FlowReportTaskPanelTest
{
  /**
   * The one TestRule serves as both class rule and method rule.
   */
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  private static FlowReportTaskPanel show(boolean mirror) throws Exception
  {
    final FlowReportTaskPanel p = open(FlowReportTaskPanel.class);
    // Set before the route is chosen so the report reads from the mirror; find gets the same flag
    // so the combo box receives the matching object.
    if ( mirror ) call(call(p, "getMirrorRadioButton"), "setSelected", true);
    // the main PD's products fill the product list; the first is chosen
    choose((RBJComboBox) call(p, "getMainMPDComboBox"), find(mirror, MainProcessDefinition.CLASS_TYPE, "MAIN_F.1"));
    click(p, "getShowButton");
    return p;
  }

  private static FlowReportTable table(FlowReportTaskPanel p) throws Exception
  {
    return (FlowReportTable) call(p, "getFlowReportTable");
  }

  /**
   * Linear search by module operation number; it returns null when no row matches.
   */
  private static FlowReportOperation row(FlowReportTaskPanel p, String modOper) throws Exception
  {
    final FlowReportTable t = table(p);
    for ( int i = 0; i < t.getRowCount(); i++ )
    {
      final FlowReportOperation o = (FlowReportOperation) t.getRowAt(i);
      if ( o.getModOperNumber().equals(modOper) ) return o;
    }
    return null;
  }

  /**
   * Collects the operation numbers in table order so whole flows can be compared as lists.
   */
  private static List<String> modOpers(FlowReportTaskPanel p) throws Exception
  {
    final List<String> l = new ArrayList<String>();
    for ( int i = 0; i < table(p).getRowCount(); i++ ) l.add(((FlowReportOperation) table(p).getRowAt(i)).getModOperNumber());
    return l;
  }

  @Test
  public void showsTheFlowOfTheSMAndTheMirror() throws Exception
  {
    final FlowReportTaskPanel sm = show(false);
    assertEquals(Arrays.asList("1000.0100", "1000.0200", "1000.0300", "1000.0400", "2000.0100", "2000.0200", "2000.0300"),
        modOpers(sm));
    // The route's first product was chosen with it.
    assertEquals("PROD_F1.1", table(sm).getProduct().getIdentifier());
    final FlowReportOperation litho = row(sm, "1000.0200");
    assertEquals("LTH_A.1", litho.getLogicalRecipeIdentifier());
    // Each sub-route row reads level, route and join operation, the same three sub-columns the CSV
    // export heads SRC, Route and Join.
    assertArrayEquals(new String[][] { { "MOD", "RW_LITHO.1", "0200" } }, litho.getReworkRouteArray());
    // the main route holds its own branch, lag time and queue time; the module its pre-1 script
    assertArrayEquals(new String[][] { { "MPD", "BR_CLEAN.1", "2000.0300" } }, row(sm, "2000.0100").getBranchRouteArray());
    assertEquals(30, row(sm, "1000.0300").getResolvedLagTime());
    assertEquals("SCR_PRE1", row(sm, "1000.0100").getResolvedPre1Script());
    assertEquals("120", row(sm, "1000.0100").getResolvedQueueTimeAndOperationArray()[0][3]);
    // The SM allows two reworks here; the mirror's copy allows one.
    assertEquals(2, litho.getModRwkCount());
    // no delta DC spec: the delta columns add no rows to the tool rows of the litho step
    assertEquals(2, litho.getNeededRows(new HashSet<String>(Arrays.asList("EquipmentRecipeArray", "DeltaDCSpecItemsArray",
        "DeltaDCDefinitionItemArray"))));

    // the mirror holds the module as released: no branch at 0300, no queue time, rework limit 1
    final FlowReportTaskPanel mm = show(true);
    assertTrue(mm.isMirrorSelected());
    assertEquals(0, row(mm, "1000.0300").getBranchRouteArray().length);
    assertEquals(0, row(mm, "1000.0100").getResolvedQueueTimeAndOperationArray().length);
    assertEquals(1, row(mm, "1000.0200").getModRwkCount());
  }

  @Test
  public void exportsTheTableAsCsvAndHtml() throws Exception
  {
    final FlowReportTaskPanel p = show(false);
    final AbstractTableExporter csv = table(p).createPanelTableExporter();
    // Unix line ends let the split on a newline give clean lines.
    csv.setOpSystemFormat(AbstractTableExporter.OP_SYS_UNIX);
    final StringWriter w = new StringWriter();
    csv.export(w);
    final String[] lines = w.toString().split("\n");
    // a matrix column gives one heading per sub-column
    assertTrue(lines[0], lines[0].endsWith("Branch Routes SRC,Branch Routes Route,Branch Routes Join,"
        + "Rework Routes SRC,Rework Routes Route,Rework Routes Join"));
    // the litho operation's recipe runs on two tools: two lines, the second without a route
    assertEquals("1000,MOD_F1.1,\"Clean, litho, etch, measure\",0200,1000.0200,PD_LITHO.1,Lithography,LTH_A.1,"
        + "\"Litho, technology A\",EQP_LTH1,RCP.LTH_A.1,,,,MOD,RW_LITHO.1,0200", lines[2]);
    assertTrue(lines[3], lines[3].endsWith(",EQP_LTH2,RCP.LTH_A.1,,,,,,"));
    // Nine lines: one heading, seven operations and the second tool line of the litho operation.
    assertEquals(9, lines.length);

    final TableHtmlExporter html = table(p).createTableHtmlExporter();
    // The HTML exporter writes to a file, so a fresh temporary directory keeps runs apart.
    final File f = new File(Files.createTempDirectory("flowhtml").toFile(), "flow.html");
    html.setFilename(f.getPath());
    html.export();
    final String page = new String(Files.readAllBytes(f.toPath()), "UTF-8");
    assertTrue(page.contains("Flow Report (SM Version): MAIN_F.1, PROD_F1.1"));
  }

  @Test(expected = IOException.class)
  public void reportsAnExportToAFullDisk() throws Exception
  {
    // /dev/full refuses every write as a full disk does
    final AbstractTableExporter csv = table(show(false)).createPanelTableExporter();
    // Needs a system with /dev/full; elsewhere the write fails in another way or succeeds.
    csv.setFileName("/dev/full");
    csv.export();
  }

  @Test
  public void limitsTheFlowToTheChosenModules() throws Exception
  {
    final FlowReportTaskPanel p = show(false);
    // The By Module box limits the table to the modules selected in the module table; row 1
    // selects the second module.
    call(call(p, "getByModuleCheckBox"), "setSelected", true);
    call(((TablePanel) call(p, "getModuleTable")).getTable().getSelectionModel(), "setSelectionInterval", 1, 1);
    assertEquals(Arrays.asList("2000.0100", "2000.0200", "2000.0300"), modOpers(p));
    // The first shown operation gets sequence number 1.
    assertEquals(1, row(p, "2000.0100").getSequenceNo());
  }

  @Test
  public void filtersOperationsBySubRouteAndTargetOperation() throws Exception
  {
    final FlowReportTaskPanel p = open(FlowReportTaskPanel.class);
    choose((RBJComboBox) call(p, "getMainMPDComboBox"), find(false, MainProcessDefinition.CLASS_TYPE, "MAIN_F.1"));

    // RW* keeps the two operations whose sub-route matches, 1000.0200 and 2000.0200.
    call(call(p, "getChxBoxSubRouteMatching"), "setSelected", true);
    ((JTextField) call(p, "getSubRouteMatchingText")).setText("RW*");
    click(p, "getShowButton");
    assertEquals(Arrays.asList("1000.0200", "2000.0200"), modOpers(p));
    // Cleared so that the target filter below works alone.
    call(call(p, "getChxBoxSubRouteMatching"), "setSelected", false);

    // a target operation keeps the operations whose sub-route joins there, and the target itself
    call(call(p, "getChxBoxTargetOpnNumber"), "setSelected", true);
    ((JTextField) call(p, "getTargetOpnNumberText")).setText("2000.0300");
    click(p, "getShowButton");
    // 2000.0100 branches with its join at 2000.0300, and 2000.0300 is the target itself.
    assertEquals(Arrays.asList("2000.0100", "2000.0300"), modOpers(p));

    // with sub-routes whose target lies between split and join, a module-level branch counts by
    // its join in the same module
    ((JTextField) call(p, "getTargetOpnNumberText")).setText("1000.0350");
    call(call(p, "getChxBoxIncludeSubRoute"), "setSelected", true);
    click(p, "getShowButton");
    // The BY_ETCH branch of 1000.0300 joins at module operation 0400, so 1000.0350 lies between
    // split and join.
    assertEquals(Arrays.asList("1000.0300"), modOpers(p));
    assertArrayEquals(new String[][] { { "MOD", "BY_ETCH.1", "0400" } }, row(p, "1000.0300").getBranchRouteArray());
  }

  @Test
  public void operationMenuOpensTheBranchRoutesOfTheOperation() throws Exception
  {
    final FlowReportTaskPanel p = show(false);
    // The handler asks its TargetProvider for the row the menu acts on; here that is always the
    // etch operation.
    final FlowReportOperationMenuHandler h = new FlowReportOperationMenuHandler(p);
    final FlowReportOperation etch = row(p, "1000.0300");
    h.setTargetProvider(new MenuHandler.TargetProvider()
    {
      public Object provideTarget()
      {
        return etch;
      }

      public void targetUpdated()
      {
        // nothing changes
      }
    });
    // getMenu is called with a null argument; item 2 is the branch route submenu.
    final JMenu menu = (JMenu) call(h, "getMenu", (Object) null);
    final JMenu branches = (JMenu) menu.getItem(2);
    assertEquals("Branch Routes", branches.getText());
    assertEquals("BY_ETCH.1", branches.getItem(0).getText());
    assertFalse(((JMenu) menu.getItem(3)).isEnabled());

    // Clicking the route opens a new frame, so every visible JFrame is searched for its table, and
    // a later frame's match replaces an earlier one.
    call(branches.getItem(0), "doClick");
    FlowReportTable opened = null;
    for ( Frame f : Frame.getFrames() )
    {
      if ( f.isVisible() && f instanceof JFrame ) opened = tableIn(((JFrame) f).getContentPane(), opened);
    }
    // The opened report shows the two operations of the branch module.
    assertEquals(2, opened.getRowCount());
    assertEquals("MOD_BY_ETCH.1", ((FlowReportOperation) opened.getRowAt(0)).getModuleIdentifier());
  }

  /**
   * A direct child table is returned at once; otherwise a match in a nested container replaces the
   * earlier one, so the last match found is returned.
   */
  private static FlowReportTable tableIn(Container c, FlowReportTable found)
  {
    for ( Component k : c.getComponents() )
    {
      if ( k instanceof FlowReportTable ) return (FlowReportTable) k;
      if ( k instanceof Container ) found = tableIn((Container) k, found);
    }
    return found;
  }
}
