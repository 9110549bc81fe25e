/*
 * Drives a Swing task that copies Main PDs under new identifiers and creates them, along with
 * their modules. Select opens a search dialog and loads the chosen Main PDs into copyObjectList in
 * a monitored task. It then derives one module row per module into pdObjectList. The selected
 * converter-type radio button decides which identifier slots get search/replace editors, and Apply
 * runs those converters over both lists. Save validates operation numbers, asks for confirmation
 * and copies through MPDCopier, which records per-module operation numbers that the save loop then
 * hands to createMainProcessDefinition. Shared state (the two lists, the editor list and
 * viewingSavedChanges) feeds configure(), which enables Apply and Save, so nothing can be applied
 * or saved before a selection has loaded.
 */
package com.ibm.rb.client.tasks.copyCreate;

import com.ibm.rb.client.ConsistencyCheckDialog;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.ScrollablePanel;
import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.model.ConsistencyCheckException;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.RBObjectUpdateManager;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brModuleProcessDefinitionData_struct;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * Builds its widgets lazily in getter methods; each getter creates its component on first call and
 * returns the same instance afterwards.
 */
public class YDDMainPDCopyCreateTaskPanel extends RBTaskPanel {
	/**
	 * Created on first use by getUpdateManager; it makes the SM copies during save and recovers
	 * objects when the panel closes.
	 */
	private RBObjectUpdateManager updateManager = null;
	/**
	 * One copy object per selected Main PD; null until a selection loads, and reset to null when
	 * loading fails, so doApply and doSave return early while it is null.
	 */
	private MyMPDCopyObjectList copyObjectList = null;
	/**
	 * One row per module of every selected Main PD, derived from copyObjectList by
	 * createPDCopyObjectList and shown in the Modules table.
	 */
	private MyPDCopyObjectList pdObjectList = null;
	/**
	 * Set true after a save and false after a new selection; while true, configure keeps Apply
	 * disabled.
	 */
	private boolean viewingSavedChanges = false;

	private TablePanel copiedObjectTable = null;
	private TablePanel pdObjectTable = null;

	private JButton selectButton = null;
	private RBSearchResult modSearchResult = null;
	private JRadioButton RT_TC_RadioButton = null;
	private JRadioButton RT_TC2_RadioButton = null;
	private JRadioButton RT_TC3_RadioButton = null;
	private JRadioButton PCT25_RadioButton = null;
	private JRadioButton PCT100_RadioButton = null;
	private JRadioButton RT_PCT_25_RadioButton = null;
	private JRadioButton RT_PCT_100_RadioButton = null;
	private JRadioButton PCT_25_RadioButton = null;
	private JRadioButton PCT_100_RadioButton = null;
	private JRadioButton TC_2_RadioButton = null;
	private JRadioButton TC_3_RadioButton = null;
	private JRadioButton LV_2_RadioButton = null;
	private JRadioButton LV_3_RadioButton = null;
	private JRadioButton RT_RadioButton = null;
	private JRadioButton TC_RadioButton = null;
	private JRadioButton LV_RadioButton = null;
	private JPanel bodyPanel = null;
	private JPanel bodyLeftPanel = null;
	private JPanel bodyApplyPanel = null;
	private JPanel bodyCopyPanel = null;

	private ScrollablePanel searchReplacePanel = null;
	private JScrollPane searchReplaceScrollPane = null;
	/**
	 * Editors shown in the search/replace panel, in sorted converter order; getModuleConverters
	 * reads the converters back out of them.
	 */
	private ArrayList converterEditerList = null;
	private JButton applyButton = null;
	private JRadioButton copyExactlyRadioButton = null;
	private JRadioButton copyRemoveRadioButton = null;
	private JButton saveButton = null;
	private ButtonGroup mainButtonGroup = null;
	private TablePanel moduleEntryTable = null;
	private ArrayList posDataList = null;
	private MPDModule mpdModule;
	private String stageId;

	private brModuleProcessDefinitionData_struct modData = null;
	private String moduleNumber;
	/**
	 * Overwritten by MPDCopier.createSMCopy with the copy it most recently created.
	 */
	private MainProcessDefinition copiedMpd;

	public YDDMainPDCopyCreateTaskPanel() {
		initialize();
	}

	protected String getTaskTitle() {
		return "YDD Main PD Copy/Create";
	}

	private RouteBuildModel getRouteBuildModel() {
		return RBSystem.getRBModel();
	}

	/**
	 * Lazily created and keyed by the task short name, so the copies made at save and the cleanup
	 * at close go through one manager.
	 */
	private RBObjectUpdateManager getUpdateManager() {
		if (updateManager == null)
			updateManager = new RBObjectUpdateManager(getTaskShortName());
		return updateManager;
	}

	/**
	 * Only rebuilds once a selection has loaded, because buildConverterEditors reads
	 * modSearchResult, which is still null before the first select.
	 */
	private void changedConverterType() {
		if (copyObjectList != null) {
			buildConverterEditors();
			configure();
		}
	}

	/**
	 * Opens the search dialog seeded with the previous result; if the dialog returns null, the
	 * earlier selection, lists and tables stay as they were.
	 */
	private void doSelect() {

		RBSearchResult sr = CommonSearchPanel.startDialog(getParentWindow(),
				getRouteBuildModel(),
				CommonSearchPanel.CONF_MAIN_PROCESS_DEFINITION, modSearchResult,
				false, null);
		if (sr == null)
			return;
		modSearchResult = sr;
		// A fresh list replaces any earlier one before loading, so conversions applied to the
		// previous selection are discarded.
		copyObjectList = new MyMPDCopyObjectList(getRouteBuildModel());

		MonitoredDispatchableTask task = new MonitoredDispatchableTask(
				getParentWindow(), "Loading Main PD", this) {
			// Fills the Main PD list from the search result, then derives the module rows from it;
			// the module rows depend on the Main PD list already being filled.
			protected void runTask() throws Throwable {

				copyObjectList.appendFrom(modSearchResult.getResults());

				pdObjectList = copyObjectList
						.createPDCopyObjectList(getTaskMonitor());

			}

			protected void postRunTask() throws Throwable {
				// On any failure both lists are dropped, so the tables clear and configure
				// disables Apply and Save.
				if (getRunException() != null) {
					copyObjectList = null;
					pdObjectList = null;
				}
				if (copyObjectList != null) {

					getCopiedObjectTable().setData(copyObjectList.asList()); // Main PD table
				} else {

					getCopiedObjectTable().clearData(); // Main PD table
				}

				if (pdObjectList != null) {
					getModObjectTable().setData(pdObjectList.asList());

				} else {

					getModObjectTable().clearData();

				}

				// Editors are rebuilt for the new Main PDs; fillConverters carries replacement
				// text over to converters equal to existing ones.
				buildConverterEditors();// converters for searching replacing
				// data
				viewingSavedChanges = false;
				configure();
			}
		};
		task.dispatch();
	}

	/**
	 * Converts Main PD identifiers with the editors' converters and module identifiers with copies
	 * of them placed by getPDConverterLocations, so one set of typed replacements drives both
	 * levels.
	 */
	private void doApply() {
		if (copyObjectList == null)
			return;
		MonitoredDispatchableTask task = new MonitoredDispatchableTask(
				getParentWindow(), "Applying Conversion Criteria", this) {
			protected void runTask() throws Throwable {
				// Read at run time so the text currently typed in the editors is used.
				IdentifierConverter[] pats = getModuleConverters(converterEditerList);
				// The PCT modes pass "25" or "100" to applyConverters_pct; every other mode uses
				// plain applyConverters.
				if (getRadioButton_PCT25().isSelected()
						|| getRadioButton_RT_PCT25().isSelected())
					copyObjectList.applyConverters_pct(null, pats, "25");

				else if (getRadioButton_PCT100().isSelected()
						|| getRadioButton_RT_PCT100().isSelected())
					copyObjectList.applyConverters_pct(null, pats, "100");
				else
					copyObjectList.applyConverters(null, pats);
				// After conversion, the new identifiers are searched as MainProcessDefinition
				// objects; the module list below is searched as Module with the flag set to false.
				copyObjectList.applySearch(
						MainProcessDefinition.CLASS_TYPE, true, getTaskMonitor());

				// Same mode choice as above, but with converters relocated for modules by
				// getPDConverters.
				if (getRadioButton_PCT25().isSelected()
						|| getRadioButton_RT_PCT25().isSelected())
					pdObjectList.applyConverters_pct(null, getPDConverters(pats),"25");
				else if (getRadioButton_PCT100().isSelected()
						|| getRadioButton_RT_PCT100().isSelected())
					pdObjectList.applyConverters_pct(null, getPDConverters(pats),"100");
				else	
				pdObjectList.applyConverters(null, getPDConverters(pats));
				pdObjectList.applySearch(Module.CLASS_TYPE, false, getTaskMonitor());
			}

			// The list entries were changed in place, so the tables only need repainting, not new
			// data.
			protected void postRunTask() throws Throwable {
				getCopiedObjectTable().repaint();
				getModObjectTable().repaint();
				configure();

			}
		};
		task.dispatch();
	}

	/**
	 * Steps run in order: commit table edits, validate operation numbers, confirm, then copy and
	 * create; a failed validation or a cancelled confirmation stops before anything is copied.
	 */
	private void doSave() {
		if (copyObjectList == null)
			return;
		// Commits a cell still being edited, so validateEntries sees the value typed into it.
		pdObjectTable.saveTableEdits();
		String msg = pdObjectList.validateEntries();
		if (msg != null) {
			showWarningDialog(msg);
			return;
		}
		ConfirmSave cs = ConfirmSave.showDialog(this, isReleaseToProdAllowed());
		if (cs == null)
			return;

		// The copier keeps the copy option and the confirmation, and collects operation numbers in
		// operMap while copies are made.
		final MPDCopier copier = new MPDCopier(getCopyRemoveRadioButton()
				.isSelected(), cs);

		class SaveTask extends MonitoredDispatchableTask {
			/**
			 * Collects a consistency-check exception for each Main PD whose creation reports one,
			 * so postRunTask can show them together in one dialog.
			 */
			ArrayList ccList = null;
			ConsistencyCheckException cce = null;

			SaveTask() {
				super(YDDMainPDCopyCreateTaskPanel.this.getParentWindow(), "Saving Changes", YDDMainPDCopyCreateTaskPanel.this);
			}

			protected void runTask() throws Throwable {
				// This instance is used only to call createMainProcessDefinition.
				MainPDCopyCreateTaskPanel mpdCopy = new MainPDCopyCreateTaskPanel();

				// MPDCopier.createSMCopy fills copier.operMap, and the loop below reads that map,
				// so this copy step must come first.
				copyObjectList.applyCopy(MainProcessDefinition.CLASS_TYPE, copier,
						getTaskMonitor());
				// Walks the Main PD entries by index, using the length of getChildren as the
				// count.
				for (int p = 0; p<copyObjectList.getChildren().length; p++){
					RBCopyObject rbCopiedObj = copyObjectList.getRBCopyObject(p);
					MainProcessDefinition copiedMpd = (MainProcessDefinition)rbCopiedObj.getCopiedObject();
					// A Main PD that no conversion matched has no copy and nothing to create.
					if (copiedMpd == null)
						continue;
					// One MPDModuleEntry per module of the copy, built in module order, is passed
					// on as the module data.
					ArrayList data = new ArrayList();	
					for (int m = 0; m<copiedMpd.getMPDModuleCount();m++){
						MPDModuleEntry modEntry = new MPDModuleEntry(getRouteBuildModel(),copiedMpd.getMPDModule(m),copiedMpd.getMPDModule(m).getModule());
						// The module takes the operation number entered on its row in the module table.
						if (copier.operMap.containsKey(copiedMpd.getMPDModule(m)))
							modEntry.setModuleNumber((String) copier.operMap.get(copiedMpd.getMPDModule(m)));
						data.add(modEntry);
					}
					// Only checked-out copies are created; a null result means the creation
					// reported no consistency problem.
					if (copiedMpd.isCheckedOut()) {
						cce = mpdCopy.createMainProcessDefinition(copiedMpd, copiedMpd.getIdentifier(), data, cs);
						if (cce != null) {
							if (ccList == null)
								ccList = new ArrayList();
							ccList.add(cce);
						}
					}
				}
			}

			/**
			 * Shows the dialog only when at least one creation reported a problem, then marks the
			 * view as saved so Apply stays disabled until the next selection.
			 */
			protected void postRunTask() throws Throwable {
				if (ccList != null && !ccList.isEmpty()) {

					ConsistencyCheckDialog.showDialog(YDDMainPDCopyCreateTaskPanel.this.getParentWindow(), ccList);
				}
				getCopiedObjectTable().repaint();
				viewingSavedChanges = true;
				configure();
			}
		}
		SaveTask task = new SaveTask();
		task.dispatch();
	}

	/**
	 * Asks for confirmation only when there are unsaved changes. Only an explicit No keeps the
	 * panel open, so closing the dialog, which returns CLOSED_OPTION, also closes the task.
	 */
	protected void closeTaskPanel() {
		boolean doClose = true;
		if (hasChangesToSave()) {
			int mbrc = JOptionPane
					.showConfirmDialog(
							this,
							"Any changes made will be lost.\n\nAre you sure you want to close the task without saving?",
							"* * * *  A T T E N T I O N  * * * *",
							JOptionPane.YES_NO_OPTION);
			if (mbrc == JOptionPane.NO_OPTION)
				doClose = false;
		}
		if (doClose == false)
			return;
		// Recovery of objects through the update manager is dispatched before the inherited close
		// runs.
		MonitoredDispatchableTask task = new MonitoredDispatchableTask(
				getParentWindow(), "Recovering Objects...", this) {
			protected void runTask() throws Throwable {
				getUpdateManager().cleanUpYDD(getTaskMonitor(), false);
			}
		};
		task.dispatch();
		super.closeTaskPanel();
	}

	/**
	 * Only the Main PD list is consulted; module rows are not checked on their own.
	 */
	private boolean hasChangesToSave() {

		if (copyObjectList != null && copyObjectList.hasChangesToSave())
			return true;
		return false;
	}

	/**
	 * Requires modSearchResult to be set; the current editors' converters are passed in so their
	 * replacement text can be reused.
	 */
	private void buildConverterEditors() {
		converterEditerList = fillConverters(modSearchResult.getResults(),
				getModuleConverters(converterEditerList),
				getSearchReplacePanel(), getSearchReplaceScrollPane());
	}

	/**
	 * Builds one converter per selected Main PD identifier. A new converter equal to an existing
	 * one takes that converter's state through updateFrom, and the HashSet merges equal
	 * converters, so several Main PDs can share one editor row. The sorted converters are then
	 * laid out as a vertical stack of editors.
	 */
	private ArrayList fillConverters(RBObjectList modList,
			IdentifierConverter[] existing, ScrollablePanel searchPanel,
			JScrollPane scroller) {
		HashMap map = new HashMap();
		// Each converter maps to itself, so an equal new converter can find its older twin by
		// lookup.
		for (int i = 0; i < existing.length; i++)
			map.put(existing[i], existing[i]);
		HashSet set = new HashSet();
		if (modList != null) {
			for (int i = 0; i < modList.getRBObjectCount(); i++) {
				MainProcessDefinition mod = (MainProcessDefinition) modList.getRBObject(i);
				IdentifierConverter ic = createIdentifierConverter(mod.getID());
				// A null converter gives that Main PD no editor row.
				if (ic != null) {
					IdentifierConverter o = (IdentifierConverter) map.get(ic);
					if (o != null)
						ic.updateFrom(o);
					set.add(ic);
				}
			}
		}
		ArrayList sorted = new ArrayList(set);
		// Sorting requires IdentifierConverter to be comparable and gives the rows a stable order
		// across rebuilds.
		Collections.sort(sorted);
		// Old editors are removed first, so switching converter type replaces rows rather than
		// appending to them.
		searchPanel.removeAll();
		ArrayList list = new ArrayList();
		// The first editor is placed at the panel's top-left; each later one takes the layout
		// string set at the end of the loop, which puts it under the one before, 24 high.
		String f = "L=+2;T=+2;H=24";
		int h = 0;
		for (Iterator iter = sorted.iterator(); iter.hasNext();) {
			IdentifierConverter p = (IdentifierConverter) iter.next();
			JComponent ice = createIdentifierConverterEditor(p);
			list.add(ice);
			// Stays 0 when there are no converters, which gives the scroll panel a unit increment
			// of 0.
			h = 24;
			searchPanel.add(ice, f);
			f = "L=L;T=B;H=24";
		}
		searchPanel.setUnitIncrement(h);
		searchPanel.setBlockIncrement(0);
		ComponentLayout.adjustPreferredSize(searchPanel);
		// Re-setting the view makes the scroll pane show the rebuilt panel with its adjusted
		// preferred size.
		scroller.getViewport().setView(searchPanel);
		return list;
	}

	private IdentifierConverter createIdentifierConverter(String id) {
		IdentifierConverter ic = IdentifierConverter
				.create(getConverterLocations(), id);
		return ic;
	}

	/**
	 * Maps the selected radio button to a Main PD location table. The buttons share one group, so
	 * at most one test matches; if none of the tested buttons is selected (for example one of the
	 * hidden RT & TC, TC or LV buttons), LV_Locations is returned.
	 */
	private IdentifierConverter.Location[] getConverterLocations() {
		if (getRadioButton_RT().isSelected())
			return RT_Locations_YDD;

		if (getRadioButton_RT_TC2().isSelected())
			return RT_TC2_Locations_YDD;

		if (getRadioButton_RT_TC3().isSelected())
			return RT_TC3_Locations_YDD;

		if (getRadioButton_LV2().isSelected())
			return LV2_Locations_YDD;

		if (getRadioButton_LV3().isSelected())
			return LV3_Locations_YDD;

		if (getRadioButton_TC2().isSelected())
			return TC2_Locations_YDD;

		if (getRadioButton_TC3().isSelected())
			return TC3_Locations_YDD;

		if (getRadioButton_PCT25().isSelected())
			return PCT25_Locations_YDD;
		if (getRadioButton_PCT100().isSelected())
			return PCT100_Locations_YDD;
		
		if (getRadioButton_RT_PCT25().isSelected())
			return RT_PCT25_Locations_YDD;
		if (getRadioButton_RT_PCT100().isSelected())
			return RT_PCT100_Locations_YDD;

		return LV_Locations;
	}

	/**
	 * Same mapping for modules, taking tables from PDCopyCreateTaskPanel; the fallback here is
	 * RT_Locations_YDD rather than LV_Locations.
	 */
	private IdentifierConverter.Location[] getPDConverterLocations() {
		if (getRadioButton_RT().isSelected())
			return PDCopyCreateTaskPanel.RT_Locations_YDD;

		if (getRadioButton_RT_TC2().isSelected())
			return PDCopyCreateTaskPanel.RT_TC2_Locations_YDD;

		if (getRadioButton_RT_TC3().isSelected())
			return PDCopyCreateTaskPanel.RT_TC3_Locations_YDD;

		if (getRadioButton_LV2().isSelected())
			return PDCopyCreateTaskPanel.LV2_Locations_YDD;

		if (getRadioButton_LV3().isSelected())
			return PDCopyCreateTaskPanel.LV3_Locations_YDD;
		if (getRadioButton_TC2().isSelected())
			return PDCopyCreateTaskPanel.TC2_Locations_YDD;

		if (getRadioButton_TC3().isSelected())
			return PDCopyCreateTaskPanel.TC3_Locations_YDD;
		
		if (getRadioButton_PCT25().isSelected())
			return PDCopyCreateTaskPanel.PCT25_Locations_YDD;
		if (getRadioButton_PCT100().isSelected())
			return PDCopyCreateTaskPanel.PCT100_Locations_YDD;
		
		if (getRadioButton_RT_PCT25().isSelected())
			return PDCopyCreateTaskPanel.RT_PCT25_Locations_YDD;
		if (getRadioButton_RT_PCT100().isSelected())
			return PDCopyCreateTaskPanel.RT_PCT100_Locations_YDD;

		return PDCopyCreateTaskPanel.RT_Locations_YDD;
	}

	/**
	 * Binds one editor text field to slot index of the converter: load copies the converter's
	 * replace text into the field, save writes the field back, and matchString supplies the
	 * matched text for that slot.
	 */
	private IdentifierConverterEditor.Provider createProvider(
			final IdentifierConverter ic, final int index, final int length) {
		return new IdentifierConverterEditor.Provider() {

			public void load(JTextField tf) {
				tf.setText(ic.getReplace(index));
			}

			public void save(JTextField tf) {
				ic.setReplace(index, tf.getText());
			}

			public int length() {
				return length;
			}

			public String matchString() {
				return ic.getMatch(index);
			}
		};
	}

	/**
	 * Builds the array in display order, mixing providers, which bind fields to converter slots,
	 * and fixed strings. For RT_TC2 that is slot 1 of length 1, a string, slot 0 of length 2, then
	 * "...". The RT editor uses slot 1, the only filled slot of RT_Locations_YDD.
	 */
	private JComponent createIdentifierConverterEditor(IdentifierConverter ic) {

		Object[] objects = (Object[]) null;
		if (getRadioButton_RT().isSelected()) { // RT


			objects = new Object[] { createProvider(ic, 1, 1), "... _ _ _ _" };
		} else if (getRadioButton_RT_TC2().isSelected()) { // RT_TC2

			objects = new Object[] { createProvider(ic, 1, 1), "_ _ _ _",
					createProvider(ic, 0, 2), "..." };
		} else if (getRadioButton_RT_TC3().isSelected()) { // RT_TC3

			objects = new Object[] { createProvider(ic, 1, 1), "_ _ _ _",
					createProvider(ic, 0, 3), "..." };
		} else if (getRadioButton_LV2().isSelected()) { // LV2

			objects = new Object[] { "_ _ _ _ _ _ _", createProvider(ic, 2, 2),
					"..." };
		} else if (getRadioButton_LV3().isSelected()) { // LV3

			objects = new Object[] { "_ _ _ _ _ _ _ _",
					createProvider(ic, 2, 2), "..." };
		}

		else if (getRadioButton_TC2().isSelected()) { // TC2

			objects = new Object[] { "_ _ _ _ _ ", createProvider(ic, 0, 2), "..." };
		} else if (getRadioButton_TC3().isSelected()) { // TC3

			objects = new Object[] { "_ _ _ _ _ ", createProvider(ic, 0, 3), "..." };
		} 
		
		else if (getRadioButton_PCT25().isSelected()) { // PCT25

			objects = new Object[] { "...",createProvider(ic, 3, 2)};
		} 
		
		else if (getRadioButton_PCT100().isSelected()) { // PCT100

			objects = new Object[] { "...",createProvider(ic, 3, 3)};
		} 
		
		else if (getRadioButton_RT_PCT25().isSelected()) { // RT-PCT25

			objects = new Object[] { createProvider(ic, 1, 1),"...",createProvider(ic, 3, 2)};
		} 
		
		else if (getRadioButton_RT_PCT100().isSelected()) { // RT-PCT100

			objects = new Object[] { createProvider(ic, 1, 1),"...",createProvider(ic, 3, 3)};
		} 
		
		// Checked only when assertions are enabled.
		assert objects != null : "Converter Type not selected";
		return new IdentifierConverterEditor(ic, objects);
	}

	/**
	 * A null list gives an empty array, so before the first selection no converters are passed on;
	 * otherwise the array follows the editor order.
	 */
	private IdentifierConverter[] getModuleConverters(ArrayList list) {
		if (list == null)
			return new IdentifierConverter[0];
		IdentifierConverter[] pats = new IdentifierConverter[list.size()];
		int i = 0;
		IdentifierConverterEditor e;

		for (Iterator iter = list.iterator(); iter.hasNext();) {
			e = (IdentifierConverterEditor) iter.next();
			pats[i++] = e.getIDConverter();
		}
		return pats;
	}

	/**
	 * Produces an array of the same length and order, each entry made with copyWith using the
	 * module location table for the current mode.
	 */
	private IdentifierConverter[] getPDConverters(IdentifierConverter[] modConverters) {
		IdentifierConverter[] pdConverters = new IdentifierConverter[modConverters.length];
		for (int i = 0; i < modConverters.length; i++) {
			IdentifierConverter ic = modConverters[i]
					.copyWith(getPDConverterLocations());
			pdConverters[i] = ic;
		}
		return pdConverters;
	}

	/**
	 * Apply needs a loaded selection that has not just been saved; Save follows hasChangesToSave.
	 */
	private void configure() {
		getApplyButton().setEnabled(copyObjectList != null && !viewingSavedChanges);
		getSaveButton().setEnabled(hasChangesToSave());
	}

	private TablePanel getCopiedObjectTable() {
		if (copiedObjectTable == null) {
			copiedObjectTable = new RBCopyObjectTable(
					RBCopyObjectTable.FORMAT_COPIED);
			copiedObjectTable.setTitle("Main PDs");
			copiedObjectTable.setPreferredSize(new Dimension(200, 200));
		}
		return copiedObjectTable;
	}

	/**
	 * Editable so values such as the operation number can be typed per module row; columns come
	 * from FORMAT_REPLACE.
	 */
	private TablePanel getModObjectTable() {
		if (pdObjectTable == null) {
			pdObjectTable = new RBCopyObjectTable(YDDMPDCopyObject.getAspectList(), FORMAT_REPLACE);
			pdObjectTable.setTitle("Modules");
			pdObjectTable.getTableModel().setEditable(true);
			pdObjectTable.setPreferredSize(new Dimension(200, 200));
		}
		return pdObjectTable;
	}

	/**
	 * Close is anchored to the right edge and Save sits immediately to its left at the same
	 * height.
	 */
	protected JPanel getButtonsPanel() {
		if (buttonsPanel == null) {
			buttonsPanel = new JPanel();
			buttonsPanel.setLayout(new ComponentLayout(300, 30));
			buttonsPanel.add(getCloseButton(), "close:T=+2;R=1.0-2");
			buttonsPanel.add(getSaveButton(), "T=close.T;B=close.B;R=close.L-2");
			buttonsPanel.setBorder(BorderFactory
					.createBevelBorder(BevelBorder.RAISED));
			ComponentLayout.adjustPreferredSize(buttonsPanel);
		}
		return buttonsPanel;
	}

	/**
	 * The left side holds selection and conversion controls; the right side splits vertically,
	 * with Main PDs above Modules.
	 */
	protected JPanel getBodyPanel() {
		if (bodyPanel == null) {
			bodyPanel = new JPanel();
			bodyPanel.setLayout(new ComponentLayout(100, 100));
			JSplitPane splitRight = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
					getCopiedObjectTable(), getModObjectTable());
			JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
					getBodyLeftPanel(), splitRight);
			bodyPanel.add(split, "L=+2;T=+2;B=1.0-2;R=1.0-2");
		}
		return bodyPanel;
	}

	/**
	 * The conversion panel stretches between the select button and the copy options, which are
	 * anchored to the bottom edge.
	 */
	private JPanel getBodyLeftPanel() {
		if (bodyLeftPanel == null) {
			bodyLeftPanel = new JPanel();
			bodyLeftPanel.setLayout(new ComponentLayout(320, 300));
			bodyLeftPanel.add(createTitleLabel("Select Main PDs"),
					"lab1:L=+2;T=+2;R=1.0-2");
			bodyLeftPanel.add(getSelectButton(), "sel:L=+2;T=lab1.B+2");
			bodyLeftPanel.add(createTitleLabel("Specify Object ID Conversion"),
					"lab2:L=sel.L;T=sel.B+2;R=1.0-2");
			bodyLeftPanel.add(getBodyApplyPanel(),
					"apply:L=sel.L;T=lab2.B+2;R=1.0-2;B=lb3.T-2");
			bodyLeftPanel.add(createTitleLabel("Copy Options"),
					"lb3:L=+2;B=copy.T-2;R=1.0-2");
			bodyLeftPanel.add(getBodyCopyPanel(), "copy:L=+2;B=1.0-2;R=1.0-2");
			ComponentLayout.adjustPreferredSize(bodyLeftPanel);
			bodyLeftPanel.setMinimumSize(new Dimension(100, 300));
		}
		return bodyLeftPanel;
	}

	/**
	 * All fourteen converter buttons share one group. RT is selected by default, and its listener
	 * does nothing yet because copyObjectList is still null. The RT & TC, TC and LV buttons are
	 * hidden but stay in the group.
	 */
	private JPanel getBodyApplyPanel() {
		if (bodyApplyPanel == null) {
			bodyApplyPanel = new JPanel();
			bodyApplyPanel.setLayout(new ComponentLayout(300, 100));
			bodyApplyPanel.add(getRadioButton_RT_TC(), "rttc:L=+2;T=+2");
			bodyApplyPanel.add(getRadioButton_RT_TC2(), "rttc2:L=rttc.L;T=rttc.B");
			bodyApplyPanel.add(getRadioButton_RT_TC3(), "rttc3:L=rttc.L;T=rttc2.B");
			bodyApplyPanel.add(getRadioButton_PCT25(), "pct25:L=rttc.L;T=rttc3.B");
			bodyApplyPanel.add(getRadioButton_RT(), "rt:L=rttc.R+15;T=rttc.T");
			bodyApplyPanel.add(getRadioButton_RT_PCT25(), "rtptc25:L=rt.L;T=rt.B");
			bodyApplyPanel.add(getRadioButton_RT_PCT100(), "rtptc100:L=rt.L;T=rtptc25.B");
			bodyApplyPanel.add(getRadioButton_PCT100(), "pct100:L=rt.L;T=rtptc100.B");
			bodyApplyPanel.add(getRadioButton_TC(), "tc:L=rttc.R+120;T=rttc.T");
			bodyApplyPanel.add(getRadioButton_TC2(), "tc2:L=tc.L;T=tc.B");
			bodyApplyPanel.add(getRadioButton_TC3(), "tc3:L=tc.L;T=tc2.B");
			bodyApplyPanel.add(getRadioButton_LV(), "lv:L=rttc.R+180;T=rttc.T");
			bodyApplyPanel.add(getRadioButton_LV2(), "lv2:L=lv.L;T=lv.B");
			bodyApplyPanel.add(getRadioButton_LV3(), "lv3:L=lv.L;T=lv2.B");
			ButtonGroup bg = new ButtonGroup();
			bg.add(getRadioButton_RT());
			bg.add(getRadioButton_RT_TC());
			bg.add(getRadioButton_TC());
			bg.add(getRadioButton_LV());
			bg.add(getRadioButton_RT_TC2());
			bg.add(getRadioButton_RT_TC3());
			bg.add(getRadioButton_PCT25());
			bg.add(getRadioButton_PCT100());
			bg.add(getRadioButton_RT_PCT25());
			bg.add(getRadioButton_RT_PCT100());
			bg.add(getRadioButton_TC2());
			bg.add(getRadioButton_TC3());
			bg.add(getRadioButton_LV2());
			bg.add(getRadioButton_LV3());
			getRadioButton_RT().setSelected(true);
			getRadioButton_RT_TC().hide();
			getRadioButton_TC().hide();
			getRadioButton_LV().hide();
			// The search/replace editors fill the space between the PCT_25 row and the Apply
			// button.
			bodyApplyPanel.add(getSearchReplaceScrollPane(),
					"conv:L=+0;T=pct25.B+2;R=1.0;B=apply.T-4");
			bodyApplyPanel.add(getApplyButton(), "apply:L=+2;B=1.0-2");
			ComponentLayout.adjustPreferredSize(bodyApplyPanel);
		}
		return bodyApplyPanel;
	}

	/**
	 * Copy Exactly is the default; doSave reads the remove option when it builds MPDCopier.
	 */
	private JPanel getBodyCopyPanel() {
		if (bodyCopyPanel == null) {
			bodyCopyPanel = new JPanel();
			bodyCopyPanel.setLayout(new ComponentLayout(100, 100));
			bodyCopyPanel.add(getCopyExactlyRadioButton(), "all:L=+2;T=+2");
			bodyCopyPanel.add(getCopyRemoveRadioButton(), "default:L=+2;T=all.B");
			ButtonGroup group = new ButtonGroup();
			group.add(getCopyExactlyRadioButton());
			group.add(getCopyRemoveRadioButton());
			getCopyExactlyRadioButton().setSelected(true);
			ComponentLayout.adjustPreferredSize(bodyCopyPanel);
		}
		return bodyCopyPanel;
	}

	public ButtonGroup getMainButtonGroup() {
		if (mainButtonGroup == null)
			mainButtonGroup = new ButtonGroup();
		return mainButtonGroup;
	}

	private JButton getSelectButton() {
		if (selectButton == null) {
			selectButton = new JButton();
			selectButton.setText("Select...");
			selectButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doSelect();
				}
			});
		}
		return selectButton;
	}

	/**
	 * Each converter button reacts only to SELECTED events, so the deselection of the previous
	 * button in the group does not trigger a second rebuild.
	 */
	private JRadioButton getRadioButton_RT_TC() {
		if (RT_TC_RadioButton == null) {
			RT_TC_RadioButton = new JRadioButton();
			RT_TC_RadioButton.setText("RT & TC");
			RT_TC_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return RT_TC_RadioButton;
	}

	private JRadioButton getRadioButton_RT() {
		if (RT_RadioButton == null) {
			RT_RadioButton = new JRadioButton();
			RT_RadioButton.setText("RT");
			RT_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return RT_RadioButton;
	}

	private JRadioButton getRadioButton_TC() {
		if (TC_RadioButton == null) {
			TC_RadioButton = new JRadioButton();
			TC_RadioButton.setText("TC");
			TC_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return TC_RadioButton;
	}

	private JRadioButton getRadioButton_LV() {
		if (LV_RadioButton == null) {
			LV_RadioButton = new JRadioButton();
			LV_RadioButton.setText("LV");
			LV_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return LV_RadioButton;
	}

	private JRadioButton getRadioButton_RT_TC2() {
		if (RT_TC2_RadioButton == null) {
			RT_TC2_RadioButton = new JRadioButton();
			RT_TC2_RadioButton.setText("RT_TC_2");
			RT_TC2_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return RT_TC2_RadioButton;
	}

	private JRadioButton getRadioButton_RT_TC3() {
		if (RT_TC3_RadioButton == null) {
			RT_TC3_RadioButton = new JRadioButton();
			RT_TC3_RadioButton.setText("RT_TC_3");
			RT_TC3_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return RT_TC3_RadioButton;
	}

	private JRadioButton getRadioButton_LV2() {
		if (LV_2_RadioButton == null) {
			LV_2_RadioButton = new JRadioButton();
			LV_2_RadioButton.setText("LV_2");
			LV_2_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return LV_2_RadioButton;
	}

	private JRadioButton getRadioButton_LV3() {
		if (LV_3_RadioButton == null) {
			LV_3_RadioButton = new JRadioButton();
			LV_3_RadioButton.setText("LV_3");
			LV_3_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return LV_3_RadioButton;
	}

	private JRadioButton getRadioButton_PCT25() {
		if (PCT_25_RadioButton == null) {
			PCT_25_RadioButton = new JRadioButton();
			PCT_25_RadioButton.setText("PCT_25");
			PCT_25_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return PCT_25_RadioButton;
	}
	
	private JRadioButton getRadioButton_PCT100() {
		if (PCT_100_RadioButton == null) {
			PCT_100_RadioButton = new JRadioButton();
			PCT_100_RadioButton.setText("PCT_100");
			PCT_100_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return PCT_100_RadioButton;
	}
	
	private JRadioButton getRadioButton_RT_PCT25() {
		if (RT_PCT_25_RadioButton == null) {
			RT_PCT_25_RadioButton = new JRadioButton();
			RT_PCT_25_RadioButton.setText("RT_PCT_25");
			RT_PCT_25_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return RT_PCT_25_RadioButton;
	}
	
	private JRadioButton getRadioButton_RT_PCT100() {
		if (RT_PCT_100_RadioButton == null) {
			RT_PCT_100_RadioButton = new JRadioButton();
			RT_PCT_100_RadioButton.setText("RT_PCT_100");
			RT_PCT_100_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return RT_PCT_100_RadioButton;
	}

	private JRadioButton getRadioButton_TC2() {
		if (TC_2_RadioButton == null) {
			TC_2_RadioButton = new JRadioButton();
			TC_2_RadioButton.setText("TC_2");
			TC_2_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return TC_2_RadioButton;
	}

	private JRadioButton getRadioButton_TC3() {
		if (TC_3_RadioButton == null) {
			TC_3_RadioButton = new JRadioButton();
			TC_3_RadioButton.setText("TC_3");
			TC_3_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return TC_3_RadioButton;
	}

	private ScrollablePanel getSearchReplacePanel() {
		if (searchReplacePanel == null) {
			searchReplacePanel = new ScrollablePanel();
			searchReplacePanel.setLayout(new ComponentLayout(100, 100));
		}
		return searchReplacePanel;
	}

	private JScrollPane getSearchReplaceScrollPane() {
		if (searchReplaceScrollPane == null)
			searchReplaceScrollPane = new JScrollPane(
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		return searchReplaceScrollPane;
	}

	private JButton getApplyButton() {
		if (applyButton == null) {
			applyButton = new JButton();
			applyButton.setText("Apply");
			applyButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doApply();
				}
			});
		}
		return applyButton;
	}

	private JRadioButton getCopyExactlyRadioButton() {
		if (copyExactlyRadioButton == null) {
			copyExactlyRadioButton = new JRadioButton();
			copyExactlyRadioButton.setText("Copy Object Exactly");
			// Changing the copy option only refreshes button states; the option itself is read
			// when saving.
			copyExactlyRadioButton.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					configure();
				}
			});
		}
		return copyExactlyRadioButton;
	}

	private JRadioButton getCopyRemoveRadioButton() {
		if (copyRemoveRadioButton == null) {
			copyRemoveRadioButton = new JRadioButton();
			copyRemoveRadioButton.setText("Copy Object and Remove POS Data");
			copyRemoveRadioButton.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					configure();
				}
			});
		}
		return copyRemoveRadioButton;
	}

	private JButton getSaveButton() {
		if (saveButton == null) {
			saveButton = new JButton();
			saveButton.setText("Save Changes");
			saveButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) { 
					doSave();
				}
			});
		}
		return saveButton;
	}

	/**
	 * Gives the StageId column a combo box editor listing every stage ID. The list is fetched once
	 * and reused, and an SMException is rethrown as an unchecked exception with a fixed message.
	 */
	private class ModuleEntryTable extends TablePanel {
		JComboBox stageComboBox = null;

		ModuleEntryTable() {
			super(MPDModuleEntry.getAspectList());
		}

		protected void configureTable() {
			getTableModel().setEditable(true);
			setSelectionMode(ListSelectionModel.SINGLE_INTERVAL_SELECTION);
		}

		protected void adjustTableColumn(String name, TableColumn tc) {
			if (name.equals("StageId")) {
				tc.setCellEditor(getStageCellEditor());
			}
		}

		private TableCellEditor getStageCellEditor() {
			if (stageComboBox == null) {
				try {
					stageComboBox = new JComboBox(getRouteBuildModel().listAllStages()
							.getAllStageIds());
				} catch (SMException e) {
					throw new RuntimeException(
							"Error retrieving all Stage Ids");
				}
			}
			// A new editor is returned on each call, but all of them share the one combo box.
			return new DefaultCellEditor(stageComboBox);
		}
	}

	public String getModuleNumber() {
		return this.moduleNumber;
	}

	/**
	 * Column names for the Modules table, in display order.
	 */
	public static String[] FORMAT_REPLACE = {
		"OriginalModuleId",
		"OriginalObject",
		"CopiedModuleId",
		"OperNumber",
		"ReplaceObject",
		"Message" };

	/**
	 * Every location table has four slots, in the same order; createIdentifierConverterEditor
	 * addresses those slots by index.
	 */
	public static IdentifierConverter.Location[] RT_TC_Locations = {
		new IdentifierConverter.Location(1, 2),
		new IdentifierConverter.Location(0, 1), null, null };
	public static IdentifierConverter.Location[] RT_Locations = {null, new IdentifierConverter.Location(0, 1), null, null };
	public static IdentifierConverter.Location[] TC_Locations = {new IdentifierConverter.Location(1, 2), null, null, null };
	public static IdentifierConverter.Location[] LV_Locations = {null, null, new IdentifierConverter.Location(3, 2), null };
	
	public static IdentifierConverter.Location[] RT_TC2_Locations_YDD = {
		new IdentifierConverter.Location(5, 2),
		new IdentifierConverter.Location(0, 1), null, null };
	public static IdentifierConverter.Location[] RT_TC3_Locations_YDD = {
		new IdentifierConverter.Location(5, 3),
		new IdentifierConverter.Location(0, 1), null, null };
	public static IdentifierConverter.Location[] RT_Locations_YDD = {null, new IdentifierConverter.Location(0, 1), null, null };
	public static IdentifierConverter.Location[] TC2_Locations_YDD = { new IdentifierConverter.Location(5, 2), null, null, null };
	public static IdentifierConverter.Location[] TC3_Locations_YDD = {new IdentifierConverter.Location(5, 3), null, null, null };
	public static IdentifierConverter.Location[] LV2_Locations_YDD = {null, null, new IdentifierConverter.Location(7, 2), null };
	public static IdentifierConverter.Location[] LV3_Locations_YDD = {null, null, new IdentifierConverter.Location(8, 2), null };
	
	/**
	 * Four-slot arrays whose slots are all null.
	 */
	public static IdentifierConverter.Location[] PCT25_Locations_YDD = new IdentifierConverter.Location[4];
	public static IdentifierConverter.Location[] PCT100_Locations_YDD = new IdentifierConverter.Location[4]; 
	public static IdentifierConverter.Location[] RT_PCT25_Locations_YDD = {null, new IdentifierConverter.Location(0, 1), null, null };
	public static IdentifierConverter.Location[] RT_PCT100_Locations_YDD = {null, new IdentifierConverter.Location(0, 1), null, null };
	/**
	 * Module rows. When a conversion finds no pattern match or the converted object does not
	 * exist, the row keeps the original object and identifier and is marked as existing.
	 */
	private static class MyPDCopyObjectList extends RBCopyObjectList {
		MyPDCopyObjectList(RouteBuildModel rbModel) {
			super(rbModel);
		}



		/**
		 * Marked as an info message, unlike the missing-object case below, which sets a conflict
		 * message.
		 */
		protected void noPatternMatch(RBCopyObject co) {
			co.setInfoMessage("No pattern match; using original object");
			co.setCopiedObject(co.getOriginalObject());
			co.setExists(true); 
			co.setIdentifier(co.getOriginalObject().getIdentifier());
		}

		protected void doesNotExists(RBCopyObject co) {
			co.setConflictMessage("Object '" + co.getIdentifier()
					+ "' does not exist; using original object");
			co.setCopiedObject(co.getOriginalObject());
			co.setExists(true); 
			co.setIdentifier(co.getOriginalObject().getIdentifier());
		}

		/**
		 * Linear search by original Main PD identifier, module identifier and operation number;
		 * returns null when no row matches.
		 */
		YDDMPDCopyObject findMainModuleCopyObject(String origMPDId, String origModId, String origOperNum) {
			for (int i = 0; i < getRBCopyObjectCount(); i++) {
				YDDMPDCopyObject co = (YDDMPDCopyObject) getRBCopyObject(i);
				if (co.getOriginalMPD().equals(origMPDId) && co.getOriginalModuleId().equals(origModId) && co.getOriginalOperNumber().equals(origOperNum))
					return co;
			}
			return null;
		}

		/**
		 * Linear search by original module identifier, process definition identifier and operation
		 * number; returns null when no row matches.
		 */
		ModPDCopyObject findModPDCopyObject(String origModId, String origPdId, String origOperNum) {
			for (int i = 0; i < getRBCopyObjectCount(); i++) {
				ModPDCopyObject co = (ModPDCopyObject) getRBCopyObject(i);
				if (co.getOriginalModuleId().equals(origModId) && co.getOriginalProcessDefinition().getIdentifier().equals(origPdId) && co.getOriginalOperNumber().equals(origOperNum))
					return co;
			}
			return null;
		}

		/**
		 * Returns a message for the first row whose operation number fails, or null when all pass;
		 * "010" fails on length alone, and a value for which intFor returns a negative number also
		 * fails.
		 */
		String validateEntries() {
			for (int i = 0; i < getRBCopyObjectCount(); i++) {
				YDDMPDCopyObject co = (YDDMPDCopyObject) getRBCopyObject(i);
				String o = co.getOperNumber();
				if (o.length() != 4 || StringUtilities.intFor(o, -1) < 0) {
					return "Operation number '" + o
							+ "' must be 4 digits";
				}
			}
			return null;
		}
	}

	private static class MyMPDCopyObjectList extends RBCopyObjectList {
		public MyMPDCopyObjectList(RouteBuildModel rbModel) {
			super(rbModel);
		}

		/**
		 * Reports progress per Main PD (for three Main PDs: 1 of 3, 2 of 3, 3 of 3) and adds one
		 * row per MPDModule; a Main PD with no modules adds none.
		 */
		public MyPDCopyObjectList createPDCopyObjectList(TaskMonitor tm)
				throws SMException {
			int n = getRBCopyObjectCount();
			MyPDCopyObjectList list = new MyPDCopyObjectList(getRouteBuildModel());
			MainProcessDefinition mod;

			for (int i = 0; i < n; i++) {
			RBCopyObject co = getRBCopyObject(i);
				mod = (MainProcessDefinition) co.getOriginalObject();
				if (tm != null) {
					tm.taskRunning(i + 1, n);
					tm.taskMessage(mod.getIdentifier());
				}
				for (int j = 0; j < mod.getMPDModuleCount(); j++)
					list.addRBCopyObject(new YDDMPDCopyObject(getRouteBuildModel(),
							co, mod.getMPDModule(j)));
				
			}
			return list;
		}

		
	}
	/**
	 * Copier passed to applyCopy during save; operMap collects, for each module of each copy, the
	 * operation number typed on its row.
	 */
	private class MPDCopier implements RBCopyObjectList.Copier {
		private boolean copyRemove;
		private ConfirmSave cs;
		private HashMap operMap = new HashMap();

		MPDCopier(boolean copyRemove, ConfirmSave cs) {
			this.copyRemove = copyRemove;
			this.cs = cs;
		}

		
		/**
		 * Copies the Main PD through the update manager, then matches each module of the copy to
		 * its row using the source Main PD identifier and the module's identifier and number. A
		 * match sets the chosen replacement module, when there is one, and records the row's
		 * operation number.
		 */
		public SMObject createSMCopy(SMObject smo, String id) throws SMException {		
		copiedMpd = (MainProcessDefinition)getUpdateManager().createSMCopy(smo, id);
		new ModuleCopyCreateTaskPanel();
			for (int i = 0;i<copiedMpd.getMPDModuleCount();i++){
				MPDModule mpdMod = copiedMpd.getMPDModule(i);
				YDDMPDCopyObject modCopy = pdObjectList.findMainModuleCopyObject(smo.getIdentifier(), mpdMod.getIdentifier(),mpdMod.getModuleNumber());
				if (modCopy != null){
					Module mod =modCopy.getReplaceModule();
					
					if (mod != null)
						mpdMod.setYDDModule(mod);
					// operMap is keyed by the module of the copy and holds the operation number
					// entered for that row; doSave gives it to the module's entry.
					operMap.put(mpdMod,modCopy.getOperNumber());
					
				}
			}
			// POS data is cleared after the modules are updated, and only when the remove option
			// was chosen.
			if (copyRemove)
				copiedMpd.clearAllPOSData();
			return copiedMpd;
		}
	
	}

	}
