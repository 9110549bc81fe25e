/*
 * Drives the DC spec manipulation task through its search panel, update card and insert card, then
 * reads the specs back with a fresh DCSpecQuery or DeltaDCSpecQuery to check what was saved. Each
 * test starts with search, which picks the definition and item and runs the query. checkOut then
 * selects rows by identifier and answers the confirmation dialogs, and save writes each
 * checked-out spec. The order matters: only specs that the query has listed can be selected, and
 * the update and insert cards act on the checked-out set. Swing work runs inside onEdt, and dialog
 * answers are queued with answer before the action that raises the dialogs.
 */
package com.ibm.rb.client.tasks.dcSpecManipulation;

import static com.ibm.rb.client.tasks.TaskTestSupport.answer;
import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static com.ibm.rb.client.tasks.TaskTestSupport.onEdt;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.AbstractComboDCSpec;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.DCDefinition;
import com.ibm.rb.model.DeltaDCDefinition;
import com.ibm.rb.model.SMObject;
import com.ibm.siview.sm.brDCSpecItemData_struct;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

/**
 * The DC spec manipulation task against the stand-in's seed data (stubs/data/dcspec.xml): the DC
 * specs of DCD_CD.1 with or without CD_MEAN and CD_RANGE, the delta DC specs of DDCD_CD.1; check
 * out, update an attribute across specs, copy attributes, insert an item, save.
 */
public class DCSpecManMainTest
{
  /**
   * Declared as both class rule and method rule, so the one TestRule from
   * TaskTestSupport.standIn() wraps the whole class as well as each test.
   */
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  /**
   * @return the task's search card with the specs of the definition found with or without the
   *         item, as its search shows them
   */
  private static DCSpecManSearchPanel search(final DCSpecManMain main, final boolean delta, final String definition,
      final String item, final boolean with) throws Exception
  {
    // call reaches the panel's getters by name, so a renamed getter breaks here only when the test
    // runs.
    final DCSpecManSearchPanel s = (DCSpecManSearchPanel) call(main, "getDCSpecManSearchPanel");
    // The class type must agree with the delta flag, or querySingleObject looks the definition up
    // among the wrong kind of object.
    final ClassType type = delta ? DeltaDCDefinition.CLASS_TYPE : DCDefinition.CLASS_TYPE;
    onEdt(() -> {
      // doClick fires the button's action listeners as a user click would, which setSelected alone
      // does not do.
      if ( delta ) ((AbstractButton) call(s, "getJRadioButtonDeltaDCDef")).doClick();
      // the first definition in the combo box is chosen and its items listed
      s.RBJComboBoxDCDefs.addRBObject(RBSystem.getRBModel().querySingleObject(type, definition));
      return null;
    });
    // The item table is read in a second EDT task, after the combo box change made by the first
    // task has run.
    onEdt(() -> {
      final JTable items = ((DCItemDataTable) call(s, "getDCDataItemsTable")).getTable();
      for ( int i = 0; i < items.getRowCount(); i++ )
      {
        // Column 1 is compared with the item name; setRowSelectionInterval replaces the selection,
        // so with duplicate names the last matching row stays selected.
        if ( String.valueOf(items.getValueAt(i, 1)).equals(item) ) items.setRowSelectionInterval(i, i);
      }
      ((AbstractButton) call(s, with ? "getJRadioButtonWithItem" : "getJRadioButtonWithoutItem")).setSelected(true);
      // The with or without button decides whether the query returns the specs that hold the
      // selected item or those that lack it: compare CD_MEAN with and CD_RANGE without.
      s.performQueryDCSpecAction();
      return null;
    });
    return s;
  }

  /**
   * Lists the spec identifiers in table row order; a null data list gives an empty list.
   */
  private static List<String> found(DCSpecManSearchPanel s)
  {
    final List<String> l = new ArrayList<String>();
    final ComboDCSpecList data = s.getDCSpecTable().getDataAsComboDCSpecList();
    for ( int i = 0; data != null && i < data.getCount(); i++ ) l.add(data.getAbstractSpec(i).getIdentifier());
    return l;
  }

  /** Select the rows of the specs and check them out, as the button does once confirmed. */
  private static String checkOut(final DCSpecManSearchPanel s, String specs, Object... dialogAnswers) throws Exception
  {
    // Row indexes come from found's order, which is taken to match the table rows;
    // addRowSelectionInterval adds to the selection, so every named spec ends up selected.
    final List<String> ids = found(s);
    for ( String id : specs.split(",") )
    {
      s.getDCSpecTable().getTable().addRowSelectionInterval(ids.indexOf(id), ids.indexOf(id));
    }
    // The answers are queued before check-out starts so the dialogs it raises get answered; the
    // future completes with the text those dialogs showed.
    final FutureTask<String> dialogs = answer(dialogAnswers);
    onEdt(() -> {
      s.checkOutSelectedObjects();
      return null;
    });
    // Waits on the future and returns the collected dialog text to the caller.
    return dialogs.get();
  }

  /** Save the checked out specs, as Save does once confirmed without release. */
  private static void save(final DCSpecManSearchPanel s) throws Exception
  {
    onEdt(() -> {
      // Only the checked-out specs are written; each row's RBObject goes to performSave with FALSE
      // for release and a fixed comment.
      final ComboDCSpecList data = s.getDCSpecTable().getCheckedOutObjects();
      for ( int i = 0; i < data.getCount(); i++ )
      {
        call(s, "performSave", data.getRBObject(i), Boolean.FALSE, "DC spec manipulation test");
        // Refreshing the original items after the save clears the per-item update flags, which is
        // why isSpecTargetUpdated reads false once save has run.
        data.getComboDCSpec(i).refreshOriginalSPecItems();
      }
      return null;
    });
  }

  /**
   * Finds the item by name through its index in the spec.
   */
  private static brDCSpecItemData_struct item(AbstractComboDCSpec spec, String name) throws Exception
  {
    return spec.getDCSpecItem(spec.getDCItemIndex(name));
  }

  @Test
  public void updateSetsAColumnInEveryCheckedOutSpec() throws Exception
  {
    final DCSpecManMain main = new DCSpecManMain();
    final DCSpecManSearchPanel s = search(main, false, "DCD_CD.1", "CD_MEAN", true);
    // All five specs of DCD_CD.1 hold CD_MEAN.
    assertEquals("[DCS_CD_A.1, DCS_CD_B.1, DCS_CD_C.1, DCS_CD_D.1, DCS_CD_E.1]", found(s).toString());
    // Only A and B are checked out, so C keeps its old target value of 90 after the update.
    checkOut(s, "DCS_CD_A.1,DCS_CD_B.1", JOptionPane.YES_OPTION);

    final DCSpecManUpdate u = (DCSpecManUpdate) call(main, "getDCSpecManUpdate");
    onEdt(() -> {
      s.updateAction();
      final DCSpecItemsTable t = u.getDCSpecItemTable();
      // The update works on one column, picked by its position in the aspect list; with
      // TargetValue chosen, only the target flag changes and the upper limit is left alone.
      t.selectedColumn = t.getAspectList().indexOf(t.getAspectList().getAspect("TargetValue"));
      ((JTextField) call(u, "getJTextFieldNewValue")).setText("91");
      // Writes 91 into that column of every checked-out spec.
      u.updateColumnValuesAction();
      return null;
    });
    final ComboDCSpec a = s.getDCSpecTable().getCheckedOutObjects().getComboDCSpec(0);
    final int mean = a.getSpecObj().getDCItemIndex("CD_MEAN");
    assertTrue(a.isSpecTargetUpdated(mean));
    assertFalse(a.isSpecUpperLimitUpdated(mean));

    save(s);
    assertFalse(a.isSpecTargetUpdated(mean));
    // A fresh query reads what was saved rather than the panel's objects; true asks for the specs
    // that hold CD_MEAN, as the With button did.
    final ComboDCSpecList again = new DCSpecQuery(RBSystem.getRBModel()).getRelatedDCSpecObjects("DCD_CD.1",
        new String[] { "CD_MEAN" }, true);
    assertEquals(91.0, item(again.getAbstractSpec(0), "CD_MEAN").targetValue, 0);
    assertEquals(91.0, item(again.getAbstractSpec(1), "CD_MEAN").targetValue, 0);
    // DCS_CD_C.1 was not checked out and keeps 90.
    assertEquals(90.0, item(again.getAbstractSpec(2), "CD_MEAN").targetValue, 0);
    // The upper limit of 92 lies outside the updated column and survives the save.
    assertEquals(92.0, item(again.getAbstractSpec(0), "CD_MEAN").specUpperLimit, 0);
    // Save passed no release, so the saved spec waits for release.
    assertTrue(((SMObject) again.getAbstractSpec(0)).isSetupState("WaitForRelease"));
  }

  @Test
  public void insertAddsTheItemToTheSpecsWithoutIt() throws Exception
  {
    final DCSpecManMain main = new DCSpecManMain();
    final DCSpecManSearchPanel s = search(main, false, "DCD_CD.1", "CD_RANGE", false);
    // Only C, D and E lack CD_RANGE, so A and B do not appear.
    assertEquals("[DCS_CD_C.1, DCS_CD_D.1, DCS_CD_E.1]", found(s).toString());
    checkOut(s, "DCS_CD_C.1,DCS_CD_D.1", JOptionPane.YES_OPTION);

    final DCSpecManInsert ins = (DCSpecManInsert) call(main, "getDCSpecManInsert");
    final DCSpecItemAttributesTable t = (DCSpecItemAttributesTable) call(ins, "getDCSpecItemAttributesTable");
    onEdt(() -> {
      s.insertAction();
      return null;
    });
    // The insert card offers a single attribute row for the new item.
    final DCSpecItemAttributesRow row = (DCSpecItemAttributesRow) t.getTableModel().getRowAt(0);
    row.setTargetValue(2.5);
    // a limit takes a value only while its check is required
    row.setSpecUpperLimit(4);
    // The first upper limit of 4 is dropped because its check was not yet required, which leaves
    // 0.
    assertEquals(0.0, t.getSpecItem().specUpperLimit, 0);
    row.setSpecUpperRequired(true);
    row.setSpecUpperLimit(4);
    // addSpecAction reports its outcome in a dialog whose text the future returns.
    FutureTask<String> dialog = answer(JOptionPane.OK_OPTION);
    onEdt(() -> {
      ins.addSpecAction();
      return null;
    });
    assertEquals("Spec Item Added Sccessfully.\n", dialog.get());

    // a second insert of the item is refused
    dialog = answer(JOptionPane.OK_OPTION);
    onEdt(() -> {
      s.insertAction();
      return null;
    });
    // The specs now hold CD_RANGE, so a second insert is refused for each of them, and the message
    // names DCS_CD_C.1.
    assertTrue(dialog.get(), dialog.get().contains("The DC Item CD_RANGE already exists in DCS_CD_C.1"));
    save(s);

    final ComboDCSpecList again = new DCSpecQuery(RBSystem.getRBModel()).getRelatedDCSpecObjects("DCD_CD.1",
        new String[] { "CD_RANGE" }, true);
    // With CD_RANGE the query now finds A and B plus the updated C and D; E was not checked out
    // and still lacks the item.
    assertEquals(4, again.getCount());
    final AbstractComboDCSpec d = again.getAbstractSpec(3);
    assertEquals("DCS_CD_D.1", d.getIdentifier());
    assertEquals(2.5, item(d, "CD_RANGE").targetValue, 0);
    assertEquals(4.0, item(d, "CD_RANGE").specUpperLimit, 0);
    // D's existing CD_MEAN item keeps its control upper limit of 93 after the insert.
    assertEquals(93.0, item(d, "CD_MEAN").controlUpperLimit, 0);
  }

  @Test
  public void aSpecNotReleasedIsNotCheckedOut() throws Exception
  {
    final DCSpecManSearchPanel s = search(new DCSpecManMain(), false, "DCD_CD.1", "CD_MEAN", true);
    // Two answers: YES for the confirmation, then OK for the error dialog raised because E's
    // status does not allow check-out.
    final String dialogs = checkOut(s, "DCS_CD_E.1", JOptionPane.YES_OPTION, JOptionPane.OK_OPTION);
    assertTrue(dialogs, dialogs.contains("The status of DCS_CD_E.1 is invalid for the specified operation."));
    // A refused check-out leaves the checked-out list empty.
    assertTrue(s.getDCSpecTable().getCheckedOutObjects().isEmpty());
  }

  @Test
  public void deltaSpecsAreFoundByTheirDeltaDefinitionAndTakeCopiedAttributes() throws Exception
  {
    // No delta spec lacks CD_BIAS, so the search raises a no-results message that the OK answer
    // closes.
    final FutureTask<String> none = answer(JOptionPane.OK_OPTION);
    search(new DCSpecManMain(), true, "DDCD_CD.1", "CD_BIAS", false);
    assertEquals("The query produced no results.\n", none.get());
    // In that case the query returns null rather than an empty list.
    assertNull(new DeltaDCSpecQuery(RBSystem.getRBModel()).getRelatedDCSpecObjects("DDCD_CD.1",
        new String[] { "CD_BIAS" }, false));

    final DCSpecManMain main = new DCSpecManMain();
    final DCSpecManSearchPanel s = search(main, true, "DDCD_CD.1", "CD_BIAS", true);
    assertEquals("[DDCS_CD_A.1, DDCS_CD_B.1]", found(s).toString());
    checkOut(s, "DDCS_CD_A.1,DDCS_CD_B.1", JOptionPane.YES_OPTION);
    final DCSpecManUpdate u = (DCSpecManUpdate) call(main, "getDCSpecManUpdate");
    onEdt(() -> {
      s.updateAction();
      return null;
    });
    // copy the attributes of DDCS_CD_A.1's item to DDCS_CD_B.1's
    u.getCopyDCSpecItemsTable().getTable().setRowSelectionInterval(0, 0);
    u.getDCSpecItemTable().getTable().setRowSelectionInterval(1, 1);
    final FutureTask<String> confirm = answer(JOptionPane.YES_OPTION);
    onEdt(() -> {
      u.copySpecAttributes();
      return null;
    });
    // Waits until the copy confirmation has been answered before saving.
    confirm.get();
    save(s);

    final ComboDCSpecList again = new DeltaDCSpecQuery(RBSystem.getRBModel()).getRelatedDCSpecObjects("DDCD_CD.1",
        new String[] { "CD_BIAS" }, true);
    assertEquals("DDCS_CD_B.1", again.getAbstractSpec(1).getIdentifier());
    // B now carries A's limits of +5 and -5.
    assertEquals(5.0, item(again.getAbstractSpec(1), "CD_BIAS").specUpperLimit, 0);
    assertEquals(-5.0, item(again.getAbstractSpec(1), "CD_BIAS").specLowerLimit, 0);

    // shown anew, the search card is back on DC definitions, labels included
    call(main, "switchToSearchPanel", Boolean.FALSE);
    assertEquals("DC Specification Search Results", ((JLabel) call(s, "getJLabelDCSpecResults")).getText());
  }
}
