/*
 * Drives a copy-and-rename task for Process Definitions (PDs). The user picks PDs through a search
 * dialog, and a background task splits them into pattern and non-pattern lists and wraps them in a
 * copy list that fills the table and the two association combo boxes. The generation and type
 * radio buttons choose a Location table and an editor layout, and the editors are rebuilt whenever
 * that choice changes. Apply converts the copy list with the match and replace patterns or with
 * the PCT converters, then Save copies and saves everything through one shared update manager.
 * configure() re-derives the button states after each step, and Apply and Save do nothing until a
 * selection exists.
 */
package com.ibm.rb.client.tasks.copyCreate;

import com.ibm.rb.client.ConsistencyCheckDialog;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.ScrollablePanel;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RBObjectUpdateManager;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.Technology;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.PanelDialog;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

/**
 * Task panel whose state moves through select, apply and save; a null copyObjectList means no
 * selection yet, and every action method checks for that first.
 */
public class PDCopyCreateTaskPanel extends RBTaskPanel {

	/**
	 * Copy list whose entries wrap ProcessDefinitions, extended with a query for the associaters
	 * those PDs use.
	 */
	private static class MyPDCopyObjectList extends RBCopyObjectList {

		MyPDCopyObjectList(RouteBuildModel rbModel) {
			super(rbModel);
		}

		/**
		 * Builds the choices for the Copy Options combo boxes. It collects the product associater
		 * of every logical recipe whose associater type equals type, taken from each original PD
		 * whose pattern flag equals selectPat. The HashSet drops duplicates, so two PDs sharing
		 * one product group give a single entry. No matching PD yields an empty list.
		 */
		public RBObjectList listUsedAssociaters(int type, boolean selectPat) throws SMException {
			HashSet set = new HashSet();
			for (int i = 0; i < getRBCopyObjectCount(); i++) {
				RBCopyObject co = getRBCopyObject(i);
				// The cast holds because doSelect fills this list from a PD search through
				// appendFrom.
				ProcessDefinition pd = (ProcessDefinition) co.getOriginalObject();
				if (pd.isPattern() == selectPat) {
					PDLogicalRecipe[] pdlrArray = pd.getAllLogicalRecipes();
					for (int j = 0; j < pdlrArray.length; j++) {
						if ((pdlrArray[j]).getAssociaterType() == type) {
							set.add(((pdlrArray[j]).getProductAssociater()));
						}
					}
				}
			}
			// Sorted so the combo order does not depend on HashSet iteration order.
			RBObjectList rboList = new RBObjectList(getRouteBuildModel());
			rboList.addAllRBObject(set);
			rboList.sort();
			return rboList;
		}
	}

	public PDCopyCreateTaskPanel() {
		super();
		initialize();
	}

	protected String getTaskTitle() {
		return "PD Copy/Create";
	}

	/**
	 * Get the singular instance of the route build model.
	 * 
	 * @return RouteBuildModel The singular instance of the route build model.
	 */
	private RouteBuildModel getRouteBuildModel() {
		return RBSystem.getRBModel();
	}

	/**
	 * Created lazily and kept for the panel's life, so the copies made in doSave, the saveAllDirty
	 * call and the cleanUp on close all go through the same manager.
	 */
	private RBObjectUpdateManager updateManager = null;

	private RBObjectUpdateManager getUpdateManager() {
		if (updateManager == null) {
			updateManager = new RBObjectUpdateManager(getTaskShortName());
		}
		return updateManager;
	}

	private LogicalRecipe defaultLR_Process = null;
	private LogicalRecipe defaultLR_Measurement = null;
	private LogicalRecipe defaultLR_Other = null;

	private LogicalRecipe getDefaultLogicalRecipe(ProcessDefinition pd) throws SMException {
		LogicalRecipe lr;
		String pdType = pd.getPDType();
		if (pdType.equals("Process")) {
			lr = defaultLR_Process;
		}
		else if (pdType.equals("Measurement")) {
			lr = defaultLR_Measurement;
		}
		else {
			lr = defaultLR_Other;
		}
		return lr;
	}

	private String initDefaultLogicalRecipe() throws SMException {
		StringBuffer sb = new StringBuffer();
		if (defaultLR_Process == null) {
			defaultLR_Process = findLR(ProcessDefinition.getDefaultLRID("Process"), sb);
		}
		if (defaultLR_Measurement == null) {
			defaultLR_Measurement = findLR(ProcessDefinition.getDefaultLRID("Measurement"), sb);
		}
		if (defaultLR_Other == null) {
			defaultLR_Other = findLR(ProcessDefinition.getDefaultLRID("Other"), sb);
		}
		return (sb.length() > 0) ? sb.toString() : null;
	}

	private LogicalRecipe findLR(String id, StringBuffer sb) throws SMException {
		objectIdentifier_struct lrOid = getRouteBuildModel().queryObjectIdStruct(LogicalRecipe.CLASS_TYPE, id);
		if (lrOid != null) {
			return new LogicalRecipe(getRouteBuildModel(), lrOid);
		}
		else {
			sb.append(new StringBuffer("\nFailed to find ").append(id).toString());
			return null;
		}
	}

	/**
	 * Each Location array has four slots, indexed the same way as the index given to
	 * createProvider: 0 is TC, 1 is RT, 2 is LV and 3 is the PCT slot. A null entry gives that
	 * slot no Location. The second argument equals the field length the matching editor uses. The
	 * first argument matches where that editor draws the field. In the 110/130 LV editor five '_'
	 * come before the field and the value is 5. In the 90 TC editor the field is followed by three
	 * '_', so it sits fourth from the end, giving -4.
	 */
	static IdentifierConverter.Location[] RT_TC_Locations = // 90 & below
	{ new IdentifierConverter.Location(-4, 1), new IdentifierConverter.Location(-1, 1), null, null };

	static IdentifierConverter.Location[] RT_TC_Locations_130 =// 110/130
	{ new IdentifierConverter.Location(4, 1), new IdentifierConverter.Location(0, 1), null, null };

	static IdentifierConverter.Location[] RT_TC2_Locations_YDD =// RT_TC_2
	{ new IdentifierConverter.Location(5, 2), new IdentifierConverter.Location(0, 1), null, null };

	static IdentifierConverter.Location[] RT_TC3_Locations_YDD =// RT_TC_3
	{ new IdentifierConverter.Location(5, 3), new IdentifierConverter.Location(0, 1), null, null };

	static IdentifierConverter.Location[] RT_Locations = // 90 & below
	{ null, new IdentifierConverter.Location(-1, 1), null, null };

	static IdentifierConverter.Location[] RT_Locations_130 = // 110/130
	{ null, new IdentifierConverter.Location(0, 1), null, null };

	static IdentifierConverter.Location[] RT_Locations_YDD = // RT (YDD)
	{ null, new IdentifierConverter.Location(0, 1), null, null };

	static IdentifierConverter.Location[] TC_Locations =// 90 & below
	{ new IdentifierConverter.Location(-4, 1), null, null, null };

	static IdentifierConverter.Location[] TC_Locations_130 =// 110/130
	{ new IdentifierConverter.Location(4, 1), null, null, null };

	static IdentifierConverter.Location[] TC2_Locations_YDD =// TC_2
	{ new IdentifierConverter.Location(5, 2), null, null, null };

	static IdentifierConverter.Location[] TC3_Locations_YDD =// TC_3
	{ new IdentifierConverter.Location(5, 3), null, null, null };

	static IdentifierConverter.Location[] LV_Locations =// 90 & below
	{ null, null, new IdentifierConverter.Location(-3, 2), null };

	static IdentifierConverter.Location[] LV_Locations_130 = // 110/130
	{ null, null, new IdentifierConverter.Location(5, 2), null };

	static IdentifierConverter.Location[] LV2_Locations_YDD = //LV_2
	{ null, null, new IdentifierConverter.Location(7, 2), null };

	static IdentifierConverter.Location[] LV3_Locations_YDD = //LV_3
	{ null, null, new IdentifierConverter.Location(8, 2), null };

	/**
	 * Both PCT tables have no Location in any slot; only their RT variants fill slot 1.
	 */
	static IdentifierConverter.Location[] PCT25_Locations_YDD = //PCT_25
	{ null, null, null, null };

	static IdentifierConverter.Location[] PCT100_Locations_YDD = //PCT_100
	{ null, null, null, null };

	static IdentifierConverter.Location[] RT_PCT25_Locations_YDD = //RT_PCT_25
	{ null, new IdentifierConverter.Location(0, 1), null, null };

	static IdentifierConverter.Location[] RT_PCT100_Locations_YDD = //RT_PCT_100
	{ null, new IdentifierConverter.Location(0, 1), null, null };

	/**
	 * Does nothing until a selection exists. After that it rebuilds both editor lists for the new
	 * Location table and layout, and refreshes the buttons. Every type radio button calls it on
	 * selection, and so does every generation button.
	 */
	private void changedConverterType() {
		if (copyObjectList != null) {
			buildConverterEditors();
			configure();
		}
	}

	/**
	 * pdSearchResult is handed back to the next search dialog as its starting state. patList and
	 * nonList hold the selected PDs split by pattern flag and are read by fillConverters and by
	 * the checks in doSave.
	 */
	private RBSearchResult pdSearchResult = null;
	private RBObjectList patList = null;
	private RBObjectList nonList = null;

	/**
	 * A null result from the search dialog means the user cancelled, and the current selection is
	 * kept. Otherwise the load runs in a background task that builds its lists in the task's own
	 * fields. Those lists are swapped into the panel only in postRunTask, and only when the whole
	 * chain succeeded.
	 */
	private void doSelect() {
		RBSearchResult sr = CommonSearchPanel.startDialog(getParentWindow(), getRouteBuildModel(),
				CommonSearchPanel.CONF_PROCESS_DEFINITION, pdSearchResult, false, null);
		if (sr == null) {
			return;
		}
		pdSearchResult = sr;
		// Cleared so that postRunTask sees a non-null list only if this run built one.
		newCopyObjectList = null;
		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Loading Process Definitions", this) {
			RBObjectList newPatList = null;
			RBObjectList newNonList = null;

			protected void runTask() throws Throwable {
				selectedList = pdSearchResult.getResults();
				// Each step runs only if the previous select returned non-null. If either select
				// returns null, newCopyObjectList stays null and the previous selection stays in
				// place.
				newPatList = selectedList.select(createSelector(true), getTaskMonitor());
				if (newPatList != null) {
					newNonList = selectedList.select(createSelector(false), getTaskMonitor());
				}
				if (newNonList != null) {
					newCopyObjectList = new MyPDCopyObjectList(getRouteBuildModel());
					newCopyObjectList.appendFrom(selectedList);
				}
			}

			protected void postRunTask() throws Throwable {
				if (newCopyObjectList != null) {
					copyObjectList = newCopyObjectList;
					nonList = newNonList;
					patList = newPatList;
					// The table first shows the unconverted entries; Apply replaces or repaints
					// them later.
					getCopiedObjectTable().setData(copyObjectList.asList());
					getRunException();
					// Must follow the swap at 253, since fillComboBoxes reads copyObjectList.
					fillComboBoxes();
				}
				// A fresh selection re-enables Apply even after an earlier save.
				viewingSavedChanges = false;
				configure();
			}
		};
		task.dispatch();
	}

	/**
	 * Runs the conversion in a background task. Both input checks apply in every mode, including
	 * the PCT modes that use neither the match text nor the replace list.
	 */
	private void doApply() {
		if (copyObjectList == null) {
			return;
		}
		String matchPat = getMatchPatternTextField().getText();

		if ((matchPat == null) || (StringUtilities.isEmpty(matchPat))) {
			JOptionPane.showMessageDialog(getMainFrame(), "the match pattern must not be empty", "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}

		int itemCount = getReplacePatternComboBox().getItemCount();
		if (itemCount == 0) {
			JOptionPane.showMessageDialog(getMainFrame(), "the replace pattern must not be empty", "Error", JOptionPane.ERROR_MESSAGE);
			return;
		}

		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Applying Conversion Criteria", this) {

			protected void runTask() throws Throwable {
				// Each group's converters are read from its editors, in editor order; an editor
				// list that was never built gives an empty array.
				IdentifierConverter[] patPats = getPDConverters(patConverterEditerList);
				IdentifierConverter[] nonPats = getPDConverters(nonConverterEditerList);


				// PCT modes convert copyObjectList in place, pattern and non-pattern entries
				// separately, each with its own group's converters and the "25" or "100" argument.
				// tableDataList is left as it was.
				if ((getRadioButton_PCT25().isSelected()) || (getRadioButton_RT_PCT25().isSelected())) {
					copyObjectList.applyConverters_pct(createSelector(true), patPats, "25");
					copyObjectList.applyConverters_pct(createSelector(false), nonPats, "25");
				}
				else if ((getRadioButton_PCT100().isSelected()) || (getRadioButton_RT_PCT100().isSelected())) {
					copyObjectList.applyConverters_pct(createSelector(true), patPats, "100");
					copyObjectList.applyConverters_pct(createSelector(false), nonPats, "100");
				}
				else {
					// Calls generateConvertedCopyObjectList twice for each replace pattern, in
					// combo order: once for pattern entries, then once for non-pattern entries.
					// firstLoop is true only for the very first call. With replace items A and B
					// the calls are (pattern, A, true), (non, A, false), (pattern, B, false) and
					// (non, B, false). Each return value replaces tableDataList, so the table ends
					// up showing the list from the last call.
					String matchPat = getMatchPatternTextField().getText();
					tableDataList = new RBCopyObjectList(getRouteBuildModel());
					boolean firstLoop = true;
					for (int i = 0; i < getReplacePatternComboBox().getItemCount(); i++) {
						String replacePat = (String) getReplacePatternComboBox().getItemAt(i);

						tableDataList = copyObjectList.generateConvertedCopyObjectList(createSelector(true), matchPat, replacePat, firstLoop);
						firstLoop = false;
						tableDataList = copyObjectList.generateConvertedCopyObjectList(createSelector(false), matchPat, replacePat, firstLoop);
					}
					getCopiedObjectTable().setData(tableDataList.asList());
				}

				// Runs after both branches, on copyObjectList.
				copyObjectList.applySearch_multiPat(ProcessDefinition.CLASS_TYPE, true, getTaskMonitor());
			}

			// Repaints because the PCT branch changes entries without handing new data to the
			// table.
			protected void postRunTask() throws Throwable {
				getCopiedObjectTable().repaint();
				configure();
			}

		};
		task.dispatch();
	}

	/**
	 * Copies the listed objects and saves them through the update manager. In Copy-and-Remove mode
	 * a product group is required when pattern PDs are selected, and a technology when non-pattern
	 * PDs are selected. In Copy Exactly mode the combo values are ignored.
	 */
	private void doSave() {
		if (copyObjectList == null) {
			return;
		}
		// The mode and both combo values are captured as finals here, so the Copier uses the
		// choices made at click time.
		final boolean copyRemove = getCopyRemoveRadioButton().isSelected();
		final ProductGroup prodGroup = (ProductGroup) getCopyPatProdGroupCB().getSelectedRBObject();
		if (copyRemove && patList != null && !patList.isEmpty() && prodGroup == null) {
			showWarningDialog("Must select a Product Group");
			return;
		}
		final Technology tech = (Technology) getCopyNonPatTechCB().getSelectedRBObject();
		if (copyRemove && nonList != null && !nonList.isEmpty() && tech == null) {
			showWarningDialog("Must select a Technology");
			return;
		}

		// Each copy is created through the shared update manager. In remove mode a pattern copy
		// keeps only its association with prodGroup, and a non-pattern copy keeps only its
		// association with tech.
		RBCopyObjectList.Copier copier = new RBCopyObjectList.Copier() {
			public SMObject createSMCopy(SMObject smo, String id) throws SMException {
				ProcessDefinition copiedPD = (ProcessDefinition) getUpdateManager().createSMCopy(smo, id);

				if (copyRemove) {
					if (copiedPD.isPattern()) {
						copiedPD.deleteAllLogicalRecipeAssociationsExcept(prodGroup);
					}
					else {
						copiedPD.deleteAllLogicalRecipeAssociationsExcept(tech);
					}
				}
				return copiedPD;
			}
		};

		// A null result means the confirm dialog was cancelled, and nothing is copied or saved.
		final ConfirmSave cs = ConfirmSave.showDialog(this, isReleaseToProdAllowed(), true);
		if (cs == null) {
			return;
		}
		// A named local class, so that ccList written in runTask can be read in postRunTask.
		class SaveTask extends MonitoredDispatchableTask {
			ArrayList ccList = null;
			SaveTask() {
				super(PDCopyCreateTaskPanel.this.getParentWindow(), "Saving Changes", PDCopyCreateTaskPanel.this);
			}

			protected void runTask() throws Throwable {
				// When a non-PCT Apply has produced rows, the list is emptied and refilled from
				// them before copying. A PCT Apply converts the list in place.
				if (tableDataList != null) {
					copyObjectList.clearList();
					for (int i = 0; i < tableDataList.getRBCopyObjectCount(); i++) {
						copyObjectList.addRBCopyObject(tableDataList.getRBCopyObject(i));
					}
				}
				// Copies are made first, through the Copier and the same update manager, and only
				// then is the change notice set and the dirty objects saved. saveAllDirty returns
				// the consistency-check results.
				copyObjectList.applyCopy(ProcessDefinition.CLASS_TYPE, copier, getTaskMonitor());

				getUpdateManager().setCNForDirty(cs.getChangeNotice());
				ccList = getUpdateManager().saveAllDirty(getTaskMonitor(), cs.isReleaseToProd(), cs.getSaveComment());
			}

			/**
			 * A non-empty consistency list is shown to the user. viewingSavedChanges then disables
			 * Apply until the next selection.
			 */
			protected void postRunTask() throws Throwable {
				if (ccList != null && !ccList.isEmpty()) {
					ConsistencyCheckDialog.showDialog(PDCopyCreateTaskPanel.this.getParentWindow(), ccList);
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
	 * panel open; closing the dialog returns CLOSED_OPTION, which is not NO_OPTION, so the panel
	 * closes.
	 */
	protected void closeTaskPanel() {
		boolean doClose = true;
		if (hasChangesToSave()) {
			int mbrc = JOptionPane.showConfirmDialog(this, "Any changes made will be lost.\n\nAre you sure you want to close the task without saving?",
					"* * * *  A T T E N T I O N  * * * *", JOptionPane.YES_NO_OPTION);
			if (mbrc == JOptionPane.NO_OPTION) {
				doClose = false;
			}
		}
		if (!doClose) {
			return;
		}

		// The update manager's cleanUp is dispatched as a monitored task before the panel is
		// closed.
		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Recovering Objects...", this) {
			protected void runTask() throws Throwable {
				getUpdateManager().cleanUp(getTaskMonitor(), false);
			}
		};
		task.dispatch();
		super.closeTaskPanel();
	}

	/**
	 * True from a successful save until the next selection, and used by configure to disable
	 * Apply.
	 */
	private boolean viewingSavedChanges = false;
	/**
	 * False before any selection, because there is no list to ask.
	 */
	private boolean hasChangesToSave() {
		if (copyObjectList != null && copyObjectList.hasChangesToSave()) {
			return true;
		}
		return false;
	}

	/**
	 * Accepts either a copy wrapper, judged by its original object, or a bare PD, so one selector
	 * serves both the search results in doSelect and the copy list in doApply. Any other object is
	 * rejected.
	 */
	private RBObjectList.Selector createSelector(final boolean selectPat) {
		return new RBObjectList.Selector() {
			public boolean selects(RBObject rbo) throws SMException {
				ProcessDefinition pd = null;
				if (rbo instanceof RBCopyObject) {
					pd = (ProcessDefinition) ((RBCopyObject) rbo).getOriginalObject();
				}
				else if (rbo instanceof ProcessDefinition) {
					pd = (ProcessDefinition) rbo;
				}
				return (pd != null && pd.isPattern() == selectPat);
			}
		};

	}

	/**
	 * One IdentifierConverterEditor per distinct converter, in sorted order; null until the first
	 * build.
	 */
	private ArrayList patConverterEditerList = null;
	private ArrayList nonConverterEditerList = null;

	/**
	 * The current converters are passed in so that values already typed survive a rebuild for any
	 * converter equal to a newly created one.
	 */
	private void buildConverterEditors() {
		patConverterEditerList = fillConverters(patList, getPDConverters(patConverterEditerList), "No Pattern PDs were selected",
				getPatSearchReplacePanel(), getPatSearchReplaceScrollPane());
		getRadioButton_TC().isSelected();
		nonConverterEditerList = fillConverters(nonList, getPDConverters(nonConverterEditerList),
				"No Non-Pattern PDs were selected", getNonSearchReplacePanel(), getNonSearchReplaceScrollPane());
	}

	/**
	 * Creates a converter from each PD's ID using the current Location table, skipping PDs for
	 * which none is created. The HashSet merges equal converters, so PDs that produce the same
	 * converter share one editor row. A matching converter from the previous build passes its
	 * entered values on through updateFrom. The panel is then cleared and refilled with one editor
	 * per converter in sorted order, or with a red label when there are none.
	 */
	private ArrayList fillConverters(RBObjectList pdList, IdentifierConverter[] existing, String emptyString, ScrollablePanel searchPanel,
			JScrollPane scroller) {
		HashMap map = new HashMap();
		for (int i = 0; i < existing.length; i++) {
			map.put(existing[i], existing[i]);
		}
		HashSet set = new HashSet();
		if (pdList != null) {
			for (int i = 0; i < pdList.getRBObjectCount(); i++) {
				ProcessDefinition pd = (ProcessDefinition) pdList.getRBObject(i);
				// Uses the current radio selection, so the same PD can give a different converter
				// after the type changes.
				IdentifierConverter ic = createIdentifierConverter(pd.getID());
				if (ic != null) {
					IdentifierConverter o = (IdentifierConverter) map.get(ic);
					if (o != null) {
						ic.updateFrom(o);
					}
					set.add(ic);
				}
			}
		}
		ArrayList sorted = new ArrayList(set);
		Collections.sort(sorted);

		searchPanel.removeAll();
		ArrayList list = new ArrayList();
		int h = 24;

		if (!sorted.isEmpty()) {
			// The first row is placed relative to the panel, and each later row below the previous
			// one, in rows 24 high.
			String f = "L=+2;T=+2;H=24";
			Iterator iter = sorted.iterator();
			while (iter.hasNext()) {
				IdentifierConverter p = (IdentifierConverter) iter.next();
				JComponent ice = null;
				if (jRadioButton90.isSelected()) {
					ice = createIdentifierConverterEditor(p);
				}
				else if (jRadioButton130.isSelected()) {
					ice = createIdentifierConverterEditor_130(p);
				}
				else if (jRadioButtonYDD.isSelected()) {
					ice = createIdentifierConverterEditor_YDD(p);
				}
				list.add(ice);
				h = 24;
				searchPanel.add(ice, f);
				f = "L=L;T=B;H=24";
			}
		}
		else {
			JLabel lab = new JLabel(emptyString);
			lab.setForeground(Color.RED);
			searchPanel.add(lab, "L=+2;T=+2");
		}
		// A scroll unit of 24 moves by exactly one editor row.
		searchPanel.setUnitIncrement(h);
		searchPanel.setBlockIncrement(0);

		// The preferred size is recomputed after the rebuild, so the scroll pane's extent follows
		// the new row count.
		ComponentLayout.adjustPreferredSize(searchPanel);
		scroller.getViewport().setView(searchPanel);

		// Holds the editors in the same order as the rows; getPDConverters reads converters back
		// from it.
		return list;
	}

	/**
	 * Type 3 associaters of pattern PDs feed the Product Group combo, and type 2 associaters of
	 * non-pattern PDs feed the Technology combo. doSave casts the chosen items to ProductGroup and
	 * Technology.
	 */
	private void fillComboBoxes() throws SMException {
		if (copyObjectList == null) {
			return;
		}
		getCopyPatProdGroupCB().setRBObjectList(copyObjectList.listUsedAssociaters(3, true));
		getCopyNonPatTechCB().setRBObjectList(copyObjectList.listUsedAssociaters(2, false));
	}

	/**
	 * May return null; fillConverters checks for that.
	 */
	private IdentifierConverter createIdentifierConverter(String id) {
		return IdentifierConverter.create(getConverterLocations(), id);
	}

	/**
	 * Checks the generation first, then the type buttons in a fixed order, so the first selected
	 * type in that order wins. Any combination not listed falls through to LV_Locations. One
	 * example is YDD with only RT & TC selected, because YDD has no RT & TC entry. So 110/130 with
	 * TC gives TC_Locations_130, while 110/130 with both RT & TC and RT selected gives
	 * RT_TC_Locations_130.
	 */
	private IdentifierConverter.Location[] getConverterLocations() {

		if (jRadioButton90.isSelected()) {
			if (getRadioButton_RT_TC().isSelected()) {
				return RT_TC_Locations;
			}
			else if (getRadioButton_RT().isSelected()) {
				return RT_Locations;
			}
			else if (getRadioButton_TC().isSelected()) {
				return TC_Locations;
			}
			else if (getRadioButton_LV().isSelected()) {
				return LV_Locations;
			}
		}
		else if (jRadioButton130.isSelected()) {
			if (getRadioButton_RT_TC().isSelected()) {
				return RT_TC_Locations_130;
			}
			else if (getRadioButton_RT().isSelected()) {
				return RT_Locations_130;
			}
			else if (getRadioButton_TC().isSelected()) {
				return TC_Locations_130;
			}
			else if (getRadioButton_LV().isSelected()) {
				return LV_Locations_130;
			}
		}
		else if (jRadioButtonYDD.isSelected()) {
			if (getRadioButton_RT().isSelected()) {
				return RT_Locations_YDD;
			}
			else if (getRadioButton_RT_TC2().isSelected()) {
				return RT_TC2_Locations_YDD;
			}
			else if (getRadioButton_RT_TC3().isSelected()) {
				return RT_TC3_Locations_YDD;
			}
			else if (getRadioButton_LV2().isSelected()) {
				return LV2_Locations_YDD;
			}
			else if (getRadioButton_LV3().isSelected()) {
				return LV3_Locations_YDD;
			}
			else if (getRadioButton_TC2().isSelected()) {
				return TC2_Locations_YDD;
			}
			else if (getRadioButton_TC3().isSelected()) {
				return TC3_Locations_YDD;
			}
			else if (getRadioButton_PCT25().isSelected()) {
				return PCT25_Locations_YDD;
			}
			else if (getRadioButton_PCT100().isSelected()) {
				return PCT100_Locations_YDD;
			}
			else if (getRadioButton_RT_PCT25().isSelected()) {
				return RT_PCT25_Locations_YDD;
			}
			else if (getRadioButton_RT_PCT100().isSelected()) {
				return RT_PCT100_Locations_YDD;
			}
		}
		return LV_Locations;
	}

	/**
	 * Binds one editor field to one converter slot. load shows the slot's current replacement,
	 * save writes the field's text back into that slot, length is the fixed field width, and
	 * matchString gives the slot's match text.
	 */
	private IdentifierConverterEditor.Provider createProvider(final IdentifierConverter ic, final int index, final int length) {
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
	 * Layouts for 90 and below: string items are placeholder labels and providers are editable
	 * fields, shown in array order. The fields follow "...", matching the negative positions in
	 * the 90 Location tables. The assert is checked only when assertions are enabled; otherwise a
	 * null array reaches the editor.
	 */
	private JComponent createIdentifierConverterEditor(IdentifierConverter ic) {
		Object[] objects = null;
		if (getRadioButton_RT_TC().isSelected()) {
			objects = new Object[] {
					"...",
					createProvider(ic, 0, 1),
					"_ _",
					createProvider(ic, 1, 1)};
		}
		else if (getRadioButton_TC().isSelected()) {
			objects = new Object[] {
					"... _",
					createProvider(ic, 0, 1),
					"_ _ _"};
		}
		else if (getRadioButton_RT().isSelected()) {
			objects = new Object[] {
					"... _ _ _ _",
					createProvider(ic, 1, 1)};
		}
		else if (getRadioButton_LV().isSelected()) {
			objects = new Object[] {
					"... _ _",
					createProvider(ic, 2, 2),
					"_"};
		}

		assert objects != null : "Converter Type not selected";
		return new IdentifierConverterEditor(ic, objects);
	}


	/**
	 * Layouts for 110/130 mirror the 90 ones, with fields counted from the start. For example, RT
	 * & TC draws the RT field, then three '_', then the TC field at position 4, matching
	 * RT_TC_Locations_130.
	 */
	private JComponent createIdentifierConverterEditor_130(IdentifierConverter ic) {
		Object[] objects = null;
		if (getRadioButton_RT_TC().isSelected()) {
			objects = new Object[] {
					createProvider(ic, 1, 1),
					"_ _ _",
					createProvider(ic, 0, 1),
					"..."};
		}
		else if (getRadioButton_TC().isSelected()) {
			objects = new Object[] {
					"_ _ _ _",
					createProvider(ic, 0, 1),
					"..." };
		}
		else if (getRadioButton_RT().isSelected()) {
			objects = new Object[] {
					createProvider(ic, 1, 1),
					"... _ _ _ _" };
		}
		else if (getRadioButton_LV().isSelected()) {
			objects = new Object[] {
					"_ _ _ _ _",
					createProvider(ic, 2, 2),
					"..." };
		}

		assert objects != null : "Converter Type not selected";
		return new IdentifierConverterEditor(ic, objects);
	}

	/**
	 * YDD layouts add two- and three-character TC fields and the PCT slot 3, with length 2 for
	 * PCT_25 and 3 for PCT_100. For example, RT_TC_2 draws RT, then four '_', then a two-character
	 * TC field at position 5, matching RT_TC2_Locations_YDD.
	 */
	private JComponent createIdentifierConverterEditor_YDD(IdentifierConverter ic) {
		Object[] objects = null;
		if (getRadioButton_RT().isSelected()) {
			objects = new Object[] {
					createProvider(ic, 1, 1),
					"... _ _ _ _" };
		}
		else if (getRadioButton_RT_TC2().isSelected()) {
			objects = new Object[] {
					createProvider(ic, 1, 1),
					"_ _ _ _",
					createProvider(ic, 0, 2),
					"..." };
		}
		else if (getRadioButton_RT_TC3().isSelected()) {
			objects = new Object[] {
					createProvider(ic, 1, 1),
					"_ _ _ _",
					createProvider(ic, 0, 3),
					"..." };
		}
		else if (getRadioButton_LV2().isSelected()) {
			objects = new Object[] {
					"_ _ _ _ _ _ _",
					createProvider(ic, 2, 2),
					"..." };
		}
		else if (getRadioButton_LV3().isSelected()) {
			objects = new Object[] {
					"_ _ _ _ _ _ _ _",
					createProvider(ic, 2, 2),
					"..." };
		}

		else if (getRadioButton_TC2().isSelected()) {
			objects = new Object[] {
					"_ _ _ _ _ ",
					createProvider(ic, 0, 2),
					"..." };
		}
		else if (getRadioButton_TC3().isSelected()) {
			objects = new Object[] {
					"_ _ _ _ _ ",
					createProvider(ic, 0, 3),
					"..." };
		}

		else if (getRadioButton_PCT25().isSelected()) {
			objects = new Object[] {
					"...",
					createProvider(ic, 3, 2) };
		}
		else if (getRadioButton_PCT100().isSelected()) {
			objects = new Object[] {
					"...",
					createProvider(ic, 3, 3) };
		}

		else if (getRadioButton_RT_PCT25().isSelected()) {
			objects = new Object[] {
					createProvider(ic, 1, 1),
					"...",
					createProvider(ic, 3, 2) };
		}
		else if (getRadioButton_RT_PCT100().isSelected()) {
			objects = new Object[] {
					createProvider(ic, 1, 1),
					"...",
					createProvider(ic, 3, 3) };
		}

		assert objects != null : "Converter Type not selected";
		return new IdentifierConverterEditor(ic, objects);
	}

	/**
	 * Returns an empty array for a null list, so that fillConverters and doApply work before any
	 * editors exist. Otherwise the converters come back in editor order.
	 */
	private IdentifierConverter[] getPDConverters(ArrayList list) {
		if (list == null) {
			return new IdentifierConverter[0];
		}
		IdentifierConverter[] pats = new IdentifierConverter[list.size()];
		int i = 0;
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			IdentifierConverterEditor e = (IdentifierConverterEditor) iter.next();
			pats[i++] = e.getIDConverter();
		}
		return pats;
	}

	private boolean allConverterEditersValid(ArrayList list) {
		if (list == null) {
			return true;
		}
		Iterator iter = list.iterator();
		while (iter.hasNext()) {
			IdentifierConverterEditor pe = (IdentifierConverterEditor) iter.next();
			if (!pe.getIDConverter().isValid()) {
				return false;
			}
		}
		return true;
	}

	/**
	 * The association combos and their labels are enabled only in Copy-and-Remove mode. Apply
	 * needs a selection and no just-saved state. Save follows hasChangesToSave.
	 */
	private void configure() {
		boolean b = getCopyRemoveRadioButton().isSelected();
		getCopyPatProdGroupCB().setEnabled(b);
		getCopyNonPatTechCB().setEnabled(b);
		getCopyPatLabel().setEnabled(b);
		getCopyNonPatLabel().setEnabled(b);
		getApplyButton().setEnabled((copyObjectList != null) && !viewingSavedChanges);
		getSaveButton().setEnabled(hasChangesToSave());
	}

	private TablePanel copiedObjectTable = null;

	/**
	 * Created lazily; the same table sits in the body split pane and receives data from doSelect
	 * and doApply.
	 */
	private TablePanel getCopiedObjectTable() {
		if (copiedObjectTable == null) {
			copiedObjectTable = new RBCopyObjectTable(RBCopyObjectTable.FORMAT_COPIED);
		}
		return copiedObjectTable;
	}


	/**
	 * copyObjectList is the active selection and newCopyObjectList is the staging copy built
	 * during doSelect. selectedList holds the raw search results. tableDataList holds the last
	 * non-PCT Apply result; it is null until such an Apply runs, and doSave copies from it
	 * whenever it is set.
	 */
	private MyPDCopyObjectList copyObjectList = null;
	private MyPDCopyObjectList newCopyObjectList = null;
	private RBObjectList selectedList = null;
	private RBCopyObjectList tableDataList = null;

	/**
	 * The Close button is anchored to the right edge, and Save sits to its left with the same top
	 * and bottom. The names before ':' are what later constraints refer to.
	 */
	protected JPanel getButtonsPanel() {
		if (buttonsPanel == null) {
			buttonsPanel = new JPanel();

			buttonsPanel.setLayout(new ComponentLayout(300, 30));
			buttonsPanel.add(getCloseButton(), "close:T=+2;R=1.0-2");
			buttonsPanel.add(getSaveButton(), "T=close.T;B=close.B;R=close.L-2");
			buttonsPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			ComponentLayout.adjustPreferredSize(buttonsPanel);
		}
		return buttonsPanel;
	}

	/** the panel containing the workspace for this task */
	private JPanel bodyPanel = null;
	private JPanel bodyLeftPanel = null;

	/**
	 * A horizontal split: the controls column on the left, the copied-object table on the right.
	 */
	protected JPanel getBodyPanel() {
		if (bodyPanel == null) {
			bodyPanel = new JPanel();

			bodyPanel.setLayout(new ComponentLayout(100, 100));
			JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getBodyLeftPanel(), getCopiedObjectTable());
			bodyPanel.add(split, "L=+2;T=+2;B=1.0-2;R=1.0-2");
		}
		return bodyPanel;
	}

	/**
	 * Stacks, top to bottom, the selection heading and button, the conversion inputs and the copy
	 * options. The apply panel stretches between its heading and the "Copy Options" heading, which
	 * is anchored just above the bottom-aligned copy panel.
	 */
	private JPanel getBodyLeftPanel() {
		if (bodyLeftPanel == null) {
			bodyLeftPanel = new JPanel();
			bodyLeftPanel.setLayout(new ComponentLayout(320, 300));
			bodyLeftPanel.add(createTitleLabel("Select Process Definitions"), "lab1:L=+2;T=+2;R=1.0-2");
			bodyLeftPanel.add(getSelectButton(), "sel:L=+2;T=lab1.B+2");
			bodyLeftPanel.add(createTitleLabel("Specify Object ID Conversion"), "lab2:L=sel.L;T=sel.B+2;R=1.0-2");
			bodyLeftPanel.add(getBodyApplyPanel(), "apply:L=sel.L;T=lab2.B+2;R=1.0-2;B=lb3.T-2");
			bodyLeftPanel.add(createTitleLabel("Copy Options"), "lb3:L=+2;B=copy.T-2;R=1.0-2");
			bodyLeftPanel.add(getBodyCopyPanel(), "copy:L=+2;B=1.0-2;R=1.0-2");
			ComponentLayout.adjustPreferredSize(bodyLeftPanel);
			bodyLeftPanel.setMinimumSize(new Dimension(100, 300));
		}
		return bodyLeftPanel;
	}

	/** the panel holding the pattern and non-pattern conversion editors */
	private JPanel bodyConvPanel = null;

	/**
	 * Pattern editors take the upper half (B=0.5-2), and non-pattern editors start just below them
	 * and run to the bottom.
	 */
	private JPanel getBodyConvPanel() {
		if (bodyConvPanel == null) {
			bodyConvPanel = new JPanel();
			bodyConvPanel.setLayout(new ComponentLayout(100, 100));
			getPatSearchReplaceScrollPane().setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK, 1), "Pattern PDs"));
			bodyConvPanel.add(getPatSearchReplaceScrollPane(), "sr1:L=+2;T=+2;B=0.5-2;R=1.0-2.R");
			getNonSearchReplaceScrollPane().setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK, 1), "Non-Pattern PDs"));
			bodyConvPanel.add(getNonSearchReplaceScrollPane(), "sr2:L=sr1.L;T=sr1.B+4;B=1.0-2;R=sr1.R");
		}

		return bodyConvPanel;
	}


	/** the panel holding the match/replace patterns and the apply button */
	private JPanel bodyApplyPanel = null;

	/**
	 * The match field and the replace combo share a left offset of 110 so their edges line up; the
	 * Edit button sits under the combo and Apply at the bottom left.
	 */
	private JPanel getBodyApplyPanel() {
		if (bodyApplyPanel == null) {
			bodyApplyPanel = new JPanel();
			bodyApplyPanel.setLayout(new ComponentLayout(300, 100));
			bodyApplyPanel.add(getMatchLabel(), "matchPat:L=+19;T=+10");
			bodyApplyPanel.add(getMatchPatternTextField(), "matchTF:L=+110;T=+10;R=-2");

			bodyApplyPanel.add(getReplaceLabel(), "replPat:L=+8;T=+50");
			bodyApplyPanel.add(getReplacePatternComboBox(), "replCB:L=+110;T=+50;R=-2");

			bodyApplyPanel.add(getEditListButton(), "edit:L=+110;T=+80");
			bodyApplyPanel.add(getApplyButton(), "apply:L=+2;B=1.0-2");
			ComponentLayout.adjustPreferredSize(bodyApplyPanel);
		}
		return bodyApplyPanel;
	}

	/** the panel holding the copy options */
	private JPanel bodyCopyPanel = null;

	/**
	 * The ButtonGroup makes the two copy modes exclusive. Copy Exactly is the default, so the
	 * association combos start disabled once configure runs.
	 */
	private JPanel getBodyCopyPanel() {
		if (bodyCopyPanel == null) {
			bodyCopyPanel = new JPanel();
			bodyCopyPanel.setLayout(new ComponentLayout(100, 100));
			bodyCopyPanel.add(getCopyExactlyRadioButton(), "all:L=+2;T=+2");
			bodyCopyPanel.add(getCopyRemoveRadioButton(), "default:L=+2;T=all.B");
			bodyCopyPanel.add(getCopyPatLabel(), "lb1:R=cb1.L-2;T=cb1.T;B=cb1.B");
			bodyCopyPanel.add(getCopyPatProdGroupCB(), "cb1:L=lb2.R+2;T=default.B+2;R=1.0-2");
			bodyCopyPanel.add(getCopyNonPatLabel(), "lb2:L=+10;T=lb1.B+2");
			bodyCopyPanel.add(getCopyNonPatTechCB(), "cb2:L=cb1.L;T=cb1.B+2;R=1.0-2");
			ButtonGroup group = new ButtonGroup();
			group.add(getCopyExactlyRadioButton());
			group.add(getCopyRemoveRadioButton());
			getCopyExactlyRadioButton().setSelected(true);
			ComponentLayout.adjustPreferredSize(bodyCopyPanel);
		}
		return bodyCopyPanel;
	}

	/**
	 * Generation choice; fillConverters and getConverterLocations read these fields directly.
	 */
	private JRadioButton jRadioButton130 = null;// 110/130
	private JRadioButton jRadioButton90 = null;// 90 & Below
	private JRadioButton jRadioButtonYDD = null;// YDD

	/**
	 * Selecting this generation selects RT, rebuilds, and then selects RT & TC. If both stay
	 * selected, getConverterLocations checks RT & TC first under 90 and 110/130, so that layout
	 * takes effect.
	 */
	private JRadioButton getJRadioButton130() {
		if (jRadioButton130 == null) {
			jRadioButton130 = new JRadioButton();
			jRadioButton130.setText("110/130");
			getMainButtonGroup().add(jRadioButton130);
			jRadioButton130.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getRadioButton_RT().setSelected(true);
					changedConverterType();
					getBodyApplyPanel().repaint();
					getRadioButton_RT_TC().setSelected(true);
				}
			});

		}
		return jRadioButton130;
	}

	/**
	 * Selected at creation so that a generation is chosen before the user touches the buttons. The
	 * preferred width of 100 is larger than the maximum of 69.
	 */
	private JRadioButton getJRadioButton90() {
		if (jRadioButton90 == null) {
			jRadioButton90 = new JRadioButton();
			jRadioButton90.setText("90 & Below");
			jRadioButton90.setSelected(true);
			jRadioButton90.setPreferredSize(new Dimension(100, 24));
			jRadioButton90.setMaximumSize(new Dimension(69, 24));
			jRadioButton90.setMinimumSize(new Dimension(69, 24));

			getMainButtonGroup().add(jRadioButton90);
			jRadioButton90.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getRadioButton_RT().setSelected(true);
					changedConverterType();
					getBodyApplyPanel().repaint();
					getRadioButton_RT_TC().setSelected(true);
				}
			});

		}
		return jRadioButton90;
	}

	/**
	 * Unlike the other two generations, YDD selects only RT, which getConverterLocations checks
	 * first under YDD.
	 */
	private JRadioButton getJRadioButtonYDD() {
		if (jRadioButtonYDD == null) {
			jRadioButtonYDD = new JRadioButton();
			jRadioButtonYDD.setText("YDD");
			getMainButtonGroup().add(jRadioButtonYDD);
			jRadioButtonYDD.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					getRadioButton_RT().setSelected(true);
					changedConverterType();
					getBodyApplyPanel().repaint();
				}
			});
		}
		return jRadioButtonYDD;
	}

	/**
	 * Makes the three generation buttons mutually exclusive.
	 */
	private ButtonGroup mainButtonGroup = null;

	public ButtonGroup getMainButtonGroup() {
		if (mainButtonGroup == null) {
			mainButtonGroup = new ButtonGroup();
		}
		return mainButtonGroup;
	}

	private JButton selectButton = null;

	/**
	 * Starts the search-and-load flow in doSelect.
	 */
	private JButton getSelectButton() {
		if (selectButton == null) {
			selectButton = new JButton();
			selectButton.setText("Select...");
			selectButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doSelect();
				}
			});
		}
		return selectButton;
	}

	private JRadioButton RT_TC_RadioButton = null;
	private JRadioButton RT_TC2_RadioButton = null;
	private JRadioButton RT_TC3_RadioButton = null;
	private JRadioButton RT_PCT_25_RadioButton = null;
	private JRadioButton RT_PCT_100_RadioButton = null;
	private JRadioButton PCT_25_RadioButton = null;
	private JRadioButton PCT_100_RadioButton = null;
	private JRadioButton TC_2_RadioButton = null;
	private JRadioButton TC_3_RadioButton = null;
	private JRadioButton LV_2_RadioButton = null;
	private JRadioButton LV_3_RadioButton = null;

	//RT_TC use 0 & 1; RT use 1; TC use 0 ; LV use 2
	private JRadioButton getRadioButton_RT_TC() {
		if (RT_TC_RadioButton == null) {
			RT_TC_RadioButton = new JRadioButton();
			RT_TC_RadioButton.setText("RT & TC");
			// Reacts only to SELECTED, so the button losing its selection does not trigger a
			// second rebuild.
			RT_TC_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return RT_TC_RadioButton;
	}

	private JRadioButton RT_RadioButton = null;

	/**
	 * Also selected by every generation listener, so RT is on after any generation change.
	 */
	private JRadioButton getRadioButton_RT() {
		if (RT_RadioButton == null) {
			RT_RadioButton = new JRadioButton();
			RT_RadioButton.setText("RT");
			RT_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return RT_RadioButton;
	}

	private JRadioButton TC_RadioButton = null;

	/**
	 * Used only under 90 and 110/130; getConverterLocations has no YDD case for it.
	 */
	private JRadioButton getRadioButton_TC() {
		if (TC_RadioButton == null) {
			TC_RadioButton = new JRadioButton();
			TC_RadioButton.setText("TC");
			TC_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return TC_RadioButton;
	}

	private JRadioButton LV_RadioButton = null;
	/**
	 * Used only under 90 and 110/130; YDD has its own LV_2 and LV_3 buttons.
	 */
	private JRadioButton getRadioButton_LV() {
		if (LV_RadioButton == null) {
			LV_RadioButton = new JRadioButton();
			LV_RadioButton.setText("LV");
			LV_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return LV_RadioButton;
	}

	/**
	 * Under YDD, chooses a one-character RT field and a two-character TC field at position 5.
	 */
	private JRadioButton getRadioButton_RT_TC2() {//RT_TC_2
		if (RT_TC2_RadioButton == null) {
			RT_TC2_RadioButton = new JRadioButton();
			RT_TC2_RadioButton.setText("RT_TC_2");
			RT_TC2_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return RT_TC2_RadioButton;
	}

	/**
	 * Same layout as RT_TC_2, with a three-character TC field.
	 */
	private JRadioButton getRadioButton_RT_TC3() {//RT_TC_3
		if (RT_TC3_RadioButton == null) {
			RT_TC3_RadioButton = new JRadioButton();
			RT_TC3_RadioButton.setText("RT_TC_3");
			RT_TC3_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return RT_TC3_RadioButton;
	}

	/**
	 * A two-character LV field after seven '_'.
	 */
	private JRadioButton getRadioButton_LV2() {//LV_2
		if (LV_2_RadioButton == null) {
			LV_2_RadioButton = new JRadioButton();
			LV_2_RadioButton.setText("LV_2");
			LV_2_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return LV_2_RadioButton;
	}

	/**
	 * A two-character LV field after eight '_'.
	 */
	private JRadioButton getRadioButton_LV3() {//LV_3
		if (LV_3_RadioButton == null) {
			LV_3_RadioButton = new JRadioButton();
			LV_3_RadioButton.setText("LV_3");
			LV_3_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return LV_3_RadioButton;
	}

	/**
	 * Also read by doApply, which sends the PCT_25 and RT_PCT_25 choices to the PCT conversion
	 * with "25".
	 */
	public JRadioButton getRadioButton_PCT25() {//PCT_25
		if (PCT_25_RadioButton == null) {
			PCT_25_RadioButton = new JRadioButton();
			PCT_25_RadioButton.setText("PCT_25");
			PCT_25_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return PCT_25_RadioButton;
	}

	/**
	 * Read by doApply, which sends it to the PCT conversion with "100".
	 */
	private JRadioButton getRadioButton_PCT100() {//PCT_100
		if (PCT_100_RadioButton == null) {
			PCT_100_RadioButton = new JRadioButton();
			PCT_100_RadioButton.setText("PCT_100");
			PCT_100_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return PCT_100_RadioButton;
	}

	/**
	 * Same PCT conversion as PCT_25, with an RT field added in slot 1.
	 */
	private JRadioButton getRadioButton_RT_PCT25() {//RT_PCT_25
		if (RT_PCT_25_RadioButton == null) {
			RT_PCT_25_RadioButton = new JRadioButton();
			RT_PCT_25_RadioButton.setText("RT_PCT_25");
			RT_PCT_25_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return RT_PCT_25_RadioButton;
	}

	/**
	 * Same PCT conversion as PCT_100, with an RT field added in slot 1.
	 */
	private JRadioButton getRadioButton_RT_PCT100() {//RT_PCT_100
		if (RT_PCT_100_RadioButton == null) {
			RT_PCT_100_RadioButton = new JRadioButton();
			RT_PCT_100_RadioButton.setText("RT_PCT_100");
			RT_PCT_100_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return RT_PCT_100_RadioButton;
	}

	/**
	 * A two-character TC field after five '_'.
	 */
	private JRadioButton getRadioButton_TC2() {//TC_2
		if (TC_2_RadioButton == null) {
			TC_2_RadioButton = new JRadioButton();
			TC_2_RadioButton.setText("TC_2");
			TC_2_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return TC_2_RadioButton;
	}

	/**
	 * A three-character TC field after five '_'.
	 */
	private JRadioButton getRadioButton_TC3() {//TC_3
		if (TC_3_RadioButton == null) {
			TC_3_RadioButton = new JRadioButton();
			TC_3_RadioButton.setText("TC_3");
			TC_3_RadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (e.getStateChange() == ItemEvent.SELECTED) {
						changedConverterType();
					}
				}
			});
		}
		return TC_3_RadioButton;
	}


	private ScrollablePanel patSearchReplacePanel = null;
	private JScrollPane patSearchReplaceScrollPane = null;
	/**
	 * fillConverters empties and refills this panel on every rebuild, then sets it as the viewport
	 * of the scroll pane below.
	 */
	private ScrollablePanel getPatSearchReplacePanel() {
		if (patSearchReplacePanel == null) {
			patSearchReplacePanel = new ScrollablePanel();
			patSearchReplacePanel.setLayout(new ComponentLayout(100, 100));
		}
		return patSearchReplacePanel;
	}

	private JScrollPane getPatSearchReplaceScrollPane() {
		if (patSearchReplaceScrollPane == null) {
			// Scroll bars appear only when the editor rows exceed the view.
			patSearchReplaceScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}
		return patSearchReplaceScrollPane;
	}


	private ScrollablePanel nonSearchReplacePanel = null;
	private JScrollPane nonSearchReplaceScrollPane = null;
	/**
	 * The non-pattern counterpart of the pattern panel, filled the same way from nonList.
	 */
	private ScrollablePanel getNonSearchReplacePanel() {
		if (nonSearchReplacePanel == null) {
			nonSearchReplacePanel = new ScrollablePanel();
			nonSearchReplacePanel.setLayout(new ComponentLayout(100, 100));
		}
		return nonSearchReplacePanel;
	}

	private JScrollPane getNonSearchReplaceScrollPane() {
		if (nonSearchReplaceScrollPane == null) {
			nonSearchReplaceScrollPane = new JScrollPane(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		}
		return nonSearchReplaceScrollPane;
	}


	private JButton applyButton = null;

	/**
	 * Enabled by configure only while a selection exists and nothing has just been saved.
	 */
	private JButton getApplyButton() {
		if (applyButton == null) {
			applyButton = new JButton();
			applyButton.setText("Apply");
			applyButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doApply();
				}
			});
		}
		return applyButton;
	}

	private JRadioButton copyExactlyRadioButton = null;

	/**
	 * configure runs on both selection and deselection, so the combos follow whichever mode is now
	 * on.
	 */
	private JRadioButton getCopyExactlyRadioButton() {
		if (copyExactlyRadioButton == null) {
			copyExactlyRadioButton = new JRadioButton();
			copyExactlyRadioButton.setText("Copy Object Exactly");
			copyExactlyRadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					configure();
				}
			});
		}
		return copyExactlyRadioButton;
	}

	private JRadioButton copyRemoveRadioButton = null;

	/**
	 * When selected, doSave needs the combo choices and strips all other associations from each
	 * copy.
	 */
	private JRadioButton getCopyRemoveRadioButton() {
		if (copyRemoveRadioButton == null) {
			copyRemoveRadioButton = new JRadioButton();
			copyRemoveRadioButton.setText("Copy Object and Remove All Associations Except:");
			copyRemoveRadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					configure();
				}
			});
		}
		return copyRemoveRadioButton;
	}

	private RBJComboBox copyPatProdGroupCB = null;

	/**
	 * Not editable, so a choice must come from the list fillComboBoxes supplies; doSave treats no
	 * choice as missing.
	 */
	private RBJComboBox getCopyPatProdGroupCB() {
		if (copyPatProdGroupCB == null) {
			copyPatProdGroupCB = new RBJComboBox();
			copyPatProdGroupCB.setEditable(false);
		}
		return copyPatProdGroupCB;
	}

	private RBJComboBox copyNonPatTechCB = null;

	/**
	 * Filled with the type 2 associaters of the non-pattern PDs, which the non-pattern copies keep
	 * in remove mode.
	 */
	private RBJComboBox getCopyNonPatTechCB() {
		if (copyNonPatTechCB == null) {
			copyNonPatTechCB = new RBJComboBox();
			copyNonPatTechCB.setEditable(false);
		}
		return copyNonPatTechCB;
	}


	private JLabel copyPatLabel = null;

	private JLabel getCopyPatLabel() {
		if (copyPatLabel == null) {
			copyPatLabel = new JLabel();
			copyPatLabel.setText("Pattern - Product Group:");
		}
		return copyPatLabel;
	}

	private JLabel copyNonPatLabel = null;

	private JLabel getCopyNonPatLabel() {
		if (copyNonPatLabel == null) {
			copyNonPatLabel = new JLabel();
			copyNonPatLabel.setText("Non-Pattern - Technology:");
		}
		return copyNonPatLabel;
	}

	private JButton saveButton = null;

	/**
	 * Enabled by configure only when the copy list reports changes to save.
	 */
	private JButton getSaveButton() {
		if (saveButton == null) {
			saveButton = new JButton();
			saveButton.setText("Save Changes");
			saveButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doSave();
				}
			});
		}
		return saveButton;
	}

	private JLabel matchLabel = null;
	private JLabel getMatchLabel() {
		if (matchLabel == null) {
			matchLabel = new JLabel();
			matchLabel.setText("Match Pattern:");
			matchLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return matchLabel;
	}

	private JTextField matchPatternTextField = null;
	/**
	 * Read by doApply, which rejects an empty value before starting the task.
	 */
	private JTextField getMatchPatternTextField() {
		if (matchPatternTextField == null) {
			matchPatternTextField = new JTextField();
		}
		return matchPatternTextField;
	}

	private JLabel replaceLabel = null;
	private JLabel getReplaceLabel()	{
		if (replaceLabel == null) {
			replaceLabel = new JLabel();
			replaceLabel.setText("Replace Pattern:");
			replaceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return replaceLabel;
	}

	private JComboBox replacePatternComboBox = null;

	/**
	 * Not editable; items arrive only through setMasterList, and doApply uses every item, not just
	 * the selected one.
	 */
	private JComboBox getReplacePatternComboBox() {
		if (replacePatternComboBox == null) {
			replacePatternComboBox = new JComboBox();
			replacePatternComboBox.setEditable(false);
		}
		return replacePatternComboBox;
	}

	private JButton editListButton = null;

	private JButton getEditListButton() {
		if (editListButton == null) {
			editListButton = new JButton();
			editListButton.setText("Edit");
			editListButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doEditList();
				}
			});
		}
		return editListButton;
	}

	/**
	 * The combo is emptied before the editor opens, so it stays empty, and Apply refuses to run,
	 * unless the editor calls setMasterList.
	 */
	private void doEditList()	{
		getReplacePatternComboBox().removeAllItems();
		startDialog(getParentWindow(), this, "Master List Editor");
	}

	/**
	 * The editor panel gets this panel so it can hand its text back through setMasterList; the
	 * dialog can be resized.
	 */
	public static void startDialog(Window owner, PDCopyCreateTaskPanel masterPanel, String title) {

		MasterListEditorPanel panel = new MasterListEditorPanel(masterPanel);
		PanelDialog dialog = PanelDialog.create(owner, title, panel);
		dialog.setResizable(true);
		dialog.show();
	}

	/**
	 * Appends without clearing; doEditList does the clearing.
	 */
	public void setMasterList(String list) {
		List<String> items = new ArrayList<String>();
		// Items end in CRLF or LF (the editor writes the platform's line end).
		// String.split drops trailing empty strings but keeps inner ones. For example,
		// "A\r\nB\n" gives two items, and "A\r\n\r\nB" gives three, one of them empty.
		String[] pieces = list.split("\r?\n");
		for (int i = 0; i < pieces.length; i++) {
			items.add(pieces[i]);
		}
		// Items are added in text order, which becomes the order doApply applies them in. An empty
		// text still gives one empty item, because splitting "" returns a single empty string, and
		// that item passes Apply's non-empty check.
		for (int i = 0; i < items.size(); i++) {
			getReplacePatternComboBox().addItem(items.get(i));
		}
	}
}
