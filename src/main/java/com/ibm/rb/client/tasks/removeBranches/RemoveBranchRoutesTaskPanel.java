/*
 * Removes branch routes and Pre1-scripts whose names match comma-separated patterns from main
 * process definitions or modules. The user picks Main or Module with the radio buttons, finds
 * targets through the selection helper, and types patterns or builds them in the master list
 * editor, which writes back through setMasterList. Apply (doApply) dispatches one SaveTask without
 * a ConfirmSave per search result; these only refresh and remove in memory, fill riList, copy it
 * into previewReportItems and show it in the table. Save Changes sets saved and asks for a
 * ConfirmSave, then dispatches SaveTasks that check, check out, remove only the selected table
 * rows and save through the update manager. The flags, counters, selections and the two report
 * lists are fields shared by every task the panel dispatches.
 */
package com.ibm.rb.client.tasks.removeBranches;

import com.ibm.rb.client.ConsistencyCheckDialog;
import com.ibm.rb.client.MessageException;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.RouteBuildFrame;
import com.ibm.rb.client.TaskMasterPanel;
import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.client.search.RBObjectSingleSelectionHelper;
import com.ibm.rb.client.taskData.Task;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.tasks.utils.ReportItem;
import com.ibm.rb.client.tasks.utils.ReportItemList;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.AbstractModProcessDefinition;
import com.ibm.rb.model.MPDFixedCriteria;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RBObjectUpdateManager;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.lists.AbstractModProcessDefinitionList;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.PanelDialog;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.StringPattern;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;

public class RemoveBranchRoutesTaskPanel extends RBTaskPanel {

	/**
	 * Created only in setInfo, named after the task short name, and null until then, which
	 * configure checks for. It tracks checked-out and dirty objects for saving and for the cleanup
	 * in closeTaskPanel.
	 */
	private RBObjectUpdateManager updateManager = null;

	private JPanel bodyPanel = null;
	private JButton saveButton = null;
	private JButton cancelButton = null;
	private JPanel mpdSelectionPanel = null;
	private RBJComboBox mpdComboBox = null;
	private JLabel mpdLabel = null;
	private JButton mpdSelectButton = null;
	private JLabel mpdSelectionLabel = null;
	/**
	 * Replaced by newRBSelected whenever the radio mode changes. doApply, doSave and the save
	 * passes of performApply and performApplyMod read its search result to learn which objects to
	 * process and how many there are.
	 */
	private RBObjectSingleSelectionHelper mpdSelectionHelper;

	private JCheckBox applyRemoveBranchCheckBox = null;
	private JTextField removeBranchPatternsTextField = null;
	private JCheckBox applyRemoveScriptsCheckBox = null;
	private JTextField removeScriptsPatternsTextField = null;
	private JButton editBranchButton = null;
	private JButton editScriptButton = null;
	private JButton applyButton = null;

	private JPanel applyPanel = null;
	private JLabel applyLabel = null;
	private TablePanel reportItemTable = null;
	private JLabel applyReportItemsLabel = null;
	private JRadioButton jRadioButtonMain = null;
	private JRadioButton jRadioButtonModule = null;
	private ButtonGroup mainButtonGroup = null;

	/**
	 * Set by the Save button just before doSave, and reset after doSave however it returns.
	 * performApply and performApplyMod branch on it between previewing and saving only the
	 * selected rows.
	 */
	private boolean saved = false;
	/**
	 * Report of the current run. Every SaveTask from one apply or save writes into this one list,
	 * so items from several objects pile up. It is cleared only by the first preview task (obj_Cnt
	 * 0) or by the first module PD of a save (cnt 0).
	 */
	private ReportItemList riList = new ReportItemList();
	/**
	 * Copy of the last preview's report. During a save its entries are matched as text against the
	 * selected rows to decide what is removed again.
	 */
	private ReportItemList previewReportItems = new ReportItemList();
	/**
	 * Counts objects handled during a save; 0 means the selections have not yet been read. The
	 * Save button resets it.
	 */
	private int cnt = 0;
	/**
	 * Selected table rows, each a RemovedObject. Read from the table once per save, when cnt is 0,
	 * and then used by every object of that save.
	 */
	private List selections = new ArrayList();
	/**
	 * Reset to 0 by doApply. The first preview call clears riList and raises it to 1, so the other
	 * objects of the same apply add to that report instead of replacing it.
	 */
	private int obj_Cnt = 0;
	/**
	 * Comma-joined text built by setMasterList from the editor dialog. doEditBranch and
	 * doEditScript copy it into their text field once startDialog returns.
	 */
	private String patterns = "";
	private static final String INITIAL_BRANCH_PATTERNS = "";
	private static final String INITIAL_SCRIPT_PATTERNS = "";

	/**
	 * Builds the Main PD search helper at construction, matching the Main radio button, which
	 * starts selected.
	 */
	public RemoveBranchRoutesTaskPanel() {
		super();
		initialize();
		initHelpers();
	}

	/**
	 * Only here does the update manager get created. configure then runs, because before this call
	 * it returns early and leaves the buttons as they are.
	 */
	public void setInfo(RouteBuildFrame mainFrame, TaskMasterPanel taskMasterPanel, Task task) {
		super.setInfo(mainFrame, taskMasterPanel, task);
		updateManager = new RBObjectUpdateManager(getTaskShortName());
		configure();
	}

	protected String getTaskTitle() {
		return "Remove Branch Routes and Scripts";
	}

	private RouteBuildModel getRouteBuildModel() {
		return RBSystem.getRBModel();
	}

	private RBObjectUpdateManager getUpdateManager() {
		return updateManager;
	}

	public void release() {
		if (mpdSelectionHelper != null) {
			mpdSelectionHelper.release();
		}
	}
	private void configure() {
		if (updateManager == null) {
			// called before setInfo has created the update manager; nothing to configure yet
			return;
		}
		// Each pattern field can be edited only while its check box is ticked.
		getRemoveBranchPatternsTextField().setEnabled(getApplyRemoveBranchCheckBox().isSelected());
		getRemoveScriptsPatternsTextField().setEnabled(getApplyRemoveScriptsCheckBox().isSelected());

		// The target is the combo box's selected object, read through the getter whose cast
		// matches the current radio mode.
		boolean hasTarget;
		if (jRadioButtonMain.isSelected()) {
			hasTarget = getSelectedMPD() != null;
		} else {
			hasTarget = getSelectedMod() != null;
		}

		boolean hasRemoveActions = getApplyRemoveBranchCheckBox().isSelected()
				|| getApplyRemoveScriptsCheckBox().isSelected();

		// Both buttons need a target and at least one ticked removal type. With a Main PD selected
		// but both check boxes cleared, Save and Apply are disabled.
		getSaveButton().setEnabled(hasTarget && hasRemoveActions);
		getApplyButton().setEnabled(hasTarget && hasRemoveActions);
	}

	private void initHelpers() {

		// Restricts the Main PD search to main-flow routes.
		MPDFixedCriteria fc = new MPDFixedCriteria();
		fc.setRouteType(MainProcessDefinition.PRC_FLOW_TYPE_MAIN);

		mpdSelectionHelper = new RBObjectSingleSelectionHelper(this, getRouteBuildModel(), MainProcessDefinition.CLASS_TYPE, fc,
				getMPDComboBox(), getMPDSelectButton());
	}



	/**
	 * Background task for one object. A null ConfirmSave means preview: the object is refreshed
	 * and removals are made in memory only. A non-null one means save: state and permission
	 * checks, check-out, removals, then save. runTask picks the mpd or mod field from the Main
	 * radio button at run time, so the constructor used must match that mode.
	 */
	private class SaveTask extends MonitoredDispatchableTask {
		private ConfirmSave cs;
		private MainProcessDefinition mpd;
		private Module mod;

		/**
		 * Consistency-check results returned by saveAllDirty. It stays null on a preview, and
		 * postRunTask shows a dialog only when it is non-empty.
		 */
		private ArrayList ccList = null;

		SaveTask(ConfirmSave cs, MainProcessDefinition mpd) {
			super(RemoveBranchRoutesTaskPanel.this.getParentWindow(), "Removing selected items", RemoveBranchRoutesTaskPanel.this);
			this.mpd = mpd;
			this.cs = cs;
		}

		SaveTask(ConfirmSave cs, Module mod) {
			super(RemoveBranchRoutesTaskPanel.this.getParentWindow(), "Removing selected items", RemoveBranchRoutesTaskPanel.this);
			this.mod = mod;
			this.cs = cs;
		}

		@Override
		protected void runTask() throws Throwable {
			if (jRadioButtonMain.isSelected()) {

				getTaskMonitor().taskMessage("Refreshing " + mpd.getIdentifier());
				if (cs != null) {
					// Only objects in the Released setup state that the logged-on user may write
					// can be saved. Throwing here ends the task before check-out, so the object is
					// not changed.
					if (!mpd.isSetupState("Released")) {
						throw new MessageException("The Main PD '" + mpd.getIdentifier()
								+ "' is not released and may not be selected for this task.");
					}
					// Check WRITE permission
					if (!mpd.hasWritePermission(RBSystem.getLoggedOnUser())) {
						throw new MessageException("'" + RBSystem.getLoggedOnUser().getIdentifier()
								+ "' does not have write permission\n" + "to the Main PD '" + mpd.getIdentifier() + "'");
					}

					getTaskMonitor().taskMessage("Checking Out " + mpd.getIdentifier());
					// Check-out comes before the removals, so the update manager already holds the
					// object when markDirty and saveAllDirty run below.
					getUpdateManager().checkOut(mpd);
				} else {
					// A preview only refreshes the object and does no check-out, so its removals
					// are never saved.
					mpd.refreshObjectInfo();
				}
				getTaskMonitor().taskMessage("Apply Removals " + mpd.getIdentifier());
				performApply(mpd, riList);

				if (cs != null) {
					getUpdateManager().markDirty(mpd);
					// The change notice from the confirm dialog goes on every dirty object.
					// saveAllDirty then saves them with the chosen release-to-production flag and
					// comment.
					getUpdateManager().setCNForDirty(cs.getChangeNotice());
					ccList = getUpdateManager().saveAllDirty(getTaskMonitor(), cs.isReleaseToProd(), cs.getSaveComment());
				}

			} else {
				getTaskMonitor().taskMessage("Refreshing " + mod.getIdentifier());
				if (cs != null) {
					if (!mod.isSetupState("Released")) {
						throw new MessageException("The Module PD '" + mod.getIdentifier()
								+ "' is not released and may not be selected for this task.");
					}
					// Check WRITE permission
					if (!mod.hasWritePermission(RBSystem.getLoggedOnUser())) {
						throw new MessageException("'" + RBSystem.getLoggedOnUser().getIdentifier()
								+ "' does not have write permission\n" + "to the Module PD '" + mod.getIdentifier() + "'");
					}

					getTaskMonitor().taskMessage("Checking Out " + mod.getIdentifier());
					getUpdateManager().checkOut(mod);
				} else {
					mod.refreshObjectInfo();
				}
				getTaskMonitor().taskMessage("Apply Removals " + mod.getIdentifier());
				performApplyMod(mod, riList);

				if (cs != null) {
					getUpdateManager().markDirty(mod);
					getUpdateManager().setCNForDirty(cs.getChangeNotice());
					ccList = getUpdateManager().saveAllDirty(getTaskMonitor(), cs.isReleaseToProd(), cs.getSaveComment());
				}

			}

		}

		@Override
		protected void postRunTask() throws Throwable {
			// Runs after each task. The table shows the whole shared riList, so after the second
			// of three tasks it lists the items of the first two objects.
			setReportItemList(riList);
			if (ccList != null && !ccList.isEmpty()) {
				ConsistencyCheckDialog.showDialog(RemoveBranchRoutesTaskPanel.this.getParentWindow(), ccList);
			}

			// Button state is recalculated in case the selection changed while the task ran.
			RemoveBranchRoutesTaskPanel.this.configure();

			// Warns only when the run did not fail and the shared report is still empty. Once an
			// earlier object has reported removals, later objects get no warning even if they had
			// nothing to remove.
			if (getRunException() == null && riList.isEmpty()) {
				if (jRadioButtonMain.isSelected()) {
					RemoveBranchRoutesTaskPanel.this.showWarningDialog("Nothing was found to be removed. " + mpd);
				} else {
					RemoveBranchRoutesTaskPanel.this.showWarningDialog("Nothing was found to be removed. " + mod);
				}
			}
		}
	}

	/**
	 * Preview entry point. More than 5 search results, say 6, shows a warning and dispatches
	 * nothing. Otherwise each result gets its own SaveTask with no ConfirmSave. A null entry ends
	 * the loop, but tasks already dispatched keep running.
	 */
	public void doApply() throws SMException {
		RBSearchResult sr = mpdSelectionHelper.getSearchResult();
		if (sr.getResults().getRBObjectCount() > 5) {
			showWarningDialog("Please select max 5 objects at a time.");
			return;
		}
		// With obj_Cnt at 0, the first dispatched task clears riList before adding to it.
		obj_Cnt = 0;
		if (jRadioButtonMain.isSelected()) {
			String mainPD = null;
			for (int i = 0; i < sr.getResults().getRBObjectCount(); i++) {
				MainProcessDefinition mainpd = (MainProcessDefinition) sr.getResults().getRBObject(i);
				if (mainpd == null) {
					return;
				}
				SaveTask tsk = new SaveTask(null, mainpd);
				tsk.dispatch();
			}
			return;
		} else {
			String modPD = null;
			for (int i = 0; i < sr.getResults().getRBObjectCount(); i++) {
				Module modpd = (Module) sr.getResults().getRBObject(i);
				if (modpd == null) {
					return;
				}
				SaveTask tsk = new SaveTask(null, modpd);
				tsk.dispatch();
			}
			return;
		}
	}

	// When saving, only the rows selected in the report table are removed again
	private void performApply(final MainProcessDefinition mpd, ReportItemList riList) throws SMException {

		// In a preview of three objects, the first call clears riList and sets obj_Cnt to 1, and
		// the second and third calls append to it.
		if (!saved && obj_Cnt == 0) {
			riList.clear();
			obj_Cnt++;
		}
		// Patterns are parsed again on each call from the current field text. Each array stays
		// null when its check box is cleared or its field is empty, and a null array skips that
		// removal type.
		StringPattern[] branchPats = null, pats_sel = null;
		if (getApplyRemoveBranchCheckBox().isSelected()) {
			branchPats = createStringPattern(getRemoveBranchPatternsTextField().getText());

		}
		StringPattern[] scriptsPats = null;
		if (getApplyRemoveScriptsCheckBox().isSelected()) {
			scriptsPats = createStringPattern(getRemoveScriptsPatternsTextField().getText());
		}
		// Each module PD of the main PD is handled in turn; the list entries are cast to
		// MPDModProcessDefinition.
		AbstractModProcessDefinitionList mpdPDList = mpd.listAllModuleProcessDefinitions();
		if (mpdPDList != null) {
			for (int i = 0; i < mpdPDList.getAbstractModProcessDefinitionCount(); i++) {
				MPDModProcessDefinition mpdPD = (MPDModProcessDefinition) mpdPDList.getAbstractModProcessDefinition(i);
				// In a save, the first module PD of the first object reads the table selection and
				// clears riList, so the saved report holds only what this save removes.
				if (saved && cnt == 0) {
					selections = getReportItemTable().getSelections();
					riList.clear();
					cnt++;
				}
				// Collects the part after ": " of each selected row that starts with Branch Route
				// or Pre1-Script. Rows "Branch Route: B1" and "Pre1-Script: S2" give "B1,S2,",
				// which createStringPattern splits with parseByComma. pats_sel is later read at
				// the same index m as selections, so the two line up when every selected row has
				// one of these two prefixes.
				if (saved) {
					String selection = null;
					for (int p = 0; p < selections.size(); p++) {
						RemovedObject rmPat = (RemovedObject) selections.get(p);
						int posPat = rmPat.removedObjId.indexOf(": ");
						if (rmPat.removedObjId.substring(0, 12).equals("Branch Route")
								|| rmPat.removedObjId.substring(0, 11).equals("Pre1-Script")) {
							if (selection == null) {
								selection = rmPat.removedObjId.substring(posPat + 2) + ",";
							} else {
								selection += rmPat.removedObjId.substring(posPat + 2) + ",";
							}
						}
					}
					pats_sel = createStringPattern(selection);
				}

				if (branchPats != null) {
					if (saved) {
						// Save path: for each previewed branch route entry, a removal runs only
						// for a selected row that matches it on main PD, module operation number,
						// module PD text and removed id. The pattern used is pats_sel[m], the name
						// taken from that row, so only the chosen branch route is removed again.
						for (int k = 0; k < previewReportItems.size(); k++) {
							// previewReportItems entries print as "<mod PD> - <removed id>". With "M1 - Branch
							// Route: X", pos is 2 and substring(5, 17) is "Branch Route".
							int pos = previewReportItems.get(k).toString().indexOf(" - ");
							if (previewReportItems.get(k).toString().substring(pos + 3, pos + 15).equals("Branch Route")) {
								for (int m = 0; m < selections.size(); m++) {
									RemovedObject rmObj = (RemovedObject) selections.get(m);
									if (rmObj.getMainPDId().equals(mpd.toString())
											&& rmObj.getModOperNumber().equals(mpdPD.getModOperNumber())
											&& previewReportItems.get(k).toString().substring(0, pos).equals(rmObj.modPD.toString())
											&& previewReportItems.get(k).toString().substring(pos + 3).equals(rmObj.removedObjId.toString()))
										mpdPD.removeSubRoutes(RouteBuildModel.ATTACH_TYPE_BRANCH, pats_sel[m], riList);
								}
							}
						}
					} else {
						// Preview path: every pattern is applied to this module PD, and
						// removeSubRoutes adds what it removes to riList.
						for (int j = 0; j < branchPats.length; j++) {
							mpdPD.removeSubRoutes(RouteBuildModel.ATTACH_TYPE_BRANCH, branchPats[j], riList);
						}
					}
				}

				// Same matching as for branch routes. "Pre1-Script" has 11 characters, so the
				// slice after " - " ends at pos + 14 instead of pos + 15.
				if (scriptsPats != null) {
					if (saved) {
						for (int k = 0; k < previewReportItems.size(); k++) {
							int pos = previewReportItems.get(k).toString().indexOf(" - ");
							if (previewReportItems.get(k).toString().substring(pos + 3, pos + 14).equals("Pre1-Script")) {
								for (int m = 0; m < selections.size(); m++) {
									RemovedObject rmObj = (RemovedObject) selections.get(m);
									if (rmObj.getMainPDId().equals(mpd.toString())
											&& rmObj.getModOperNumber().equals(mpdPD.getModOperNumber())
											&& previewReportItems.get(k).toString().substring(0, pos).equals(rmObj.modPD.toString())
											&& previewReportItems.get(k).toString().substring(pos + 3).equals(rmObj.removedObjId.toString()))
										mpdPD.removeScripts(pats_sel[m], riList);
								}
							}
						}
					} else {
						for (int j = 0; j < scriptsPats.length; j++) {
							mpdPD.removeScripts(scriptsPats[j], riList);
						}
					}
				}
			}
		}
		// cnt was set to 1 for the first object, provided that object listed module PDs. With
		// three objects the check then sees 1, 2 and 3, and previewReportItems is emptied after the third, once
		// all objects of the save are done.
		if (saved) {
			RBSearchResult sr = mpdSelectionHelper.getSearchResult();
			if (cnt == sr.getResults().getRBObjectCount())
				previewReportItems.clear();
			cnt++;
		}
		if (saved)
			return;
		else {
			// After a preview, previewReportItems keeps a copy of this run's report items, and a later save
			// matches the selected rows against it.
			previewReportItems.clear();
			for (int n = 0; n < riList.size(); n++) {
				previewReportItems.addReportItem(riList.getReportItem(n));
			}
		}
	}

	/**
	 * Same flow as performApply, but over the module operations of a Module. Selected rows are
	 * matched on module identifier and operation number instead of main PD and module operation
	 * number.
	 */
	private void performApplyMod(final Module mod, ReportItemList riList) throws SMException {

		if (!saved && obj_Cnt == 0) {
			riList.clear();
			obj_Cnt++;
		}
		StringPattern[] branchPats = null, pats_sel = null;
		if (getApplyRemoveBranchCheckBox().isSelected()) {
			branchPats = createStringPattern(getRemoveBranchPatternsTextField().getText());

		}

		StringPattern[] scriptsPats = null;
		if (getApplyRemoveScriptsCheckBox().isSelected()) {
			scriptsPats = createStringPattern(getRemoveScriptsPatternsTextField().getText());
		}
		// Each module operation is cast to ModProcessDefinition and handled like a module PD in
		// performApply.
		AbstractModProcessDefinitionList modPDList = mod.listAllModuleProcessOperations();
		if (modPDList != null) {
			for (int i = 0; i < modPDList.getAbstractModProcessDefinitionCount(); i++) {
				ModProcessDefinition modPD = (ModProcessDefinition) modPDList.getAbstractModProcessDefinition(i);
				if (modPD.getIdentifier().equals("PMTR810GLL10FICD.1") || modPD.getIdentifier().equals("PYSEM8GRXPDI.1")
						|| modPD.getIdentifier().equals("PMTR810P3MSTI101.1")) {
					System.out.println("test");
				}
				// The first operation of the first object in a save takes the selection and starts
				// a new report, as in performApply.
				if (saved && cnt == 0) {
					selections = getReportItemTable().getSelections();
					riList.clear();
					cnt++;
				}
				if (saved) {
					String selection = null;
					for (int p = 0; p < selections.size(); p++) {
						RemovedObject rmPat = (RemovedObject) selections.get(p);
						int posPat = rmPat.removedObjId.indexOf(": ");
						if (rmPat.removedObjId.substring(0, 12).equals("Branch Route")
								|| rmPat.removedObjId.substring(0, 11).equals("Pre1-Script")) {
							if (selection == null) {
								selection = rmPat.removedObjId.substring(posPat + 2) + ",";
							} else {
								selection += rmPat.removedObjId.substring(posPat + 2) + ",";
							}
						}
					}
					pats_sel = createStringPattern(selection);
				}

				if (branchPats != null) {
					if (saved) {
						// Only entries whose text after " - " starts with Branch Route are matched
						// against the selected rows.
						for (int k = 0; k < previewReportItems.size(); k++) {
							int pos = previewReportItems.get(k).toString().indexOf(" - ");
							if (previewReportItems.get(k).toString().substring(pos + 3, pos + 15).equals("Branch Route")) {
								for (int m = 0; m < selections.size(); m++) {
									RemovedObject rmObj = (RemovedObject) selections.get(m);
									if (rmObj.getModuleIdentifier().equals(mod.toString())
											&& rmObj.getOperationNumber().equals(modPD.getOperationNumber())
											&& previewReportItems.get(k).toString().substring(0, pos).equals(rmObj.modPD.toString())
											&& previewReportItems.get(k).toString().substring(pos + 3).equals(rmObj.removedObjId.toString()))
										modPD.removeSubRoutes(RouteBuildModel.ATTACH_TYPE_BRANCH, pats_sel[m], riList);
								}
							}
						}
					} else {
						for (int j = 0; j < branchPats.length; j++) {
							modPD.removeSubRoutes(RouteBuildModel.ATTACH_TYPE_BRANCH, branchPats[j], riList);
						}
					}
				}

				if (scriptsPats != null) {
					if (saved) {
						for (int k = 0; k < previewReportItems.size(); k++) {
							int pos = previewReportItems.get(k).toString().indexOf(" - ");
							if (previewReportItems.get(k).toString().substring(pos + 3, pos + 14).equals("Pre1-Script")) {
								for (int m = 0; m < selections.size(); m++) {
									RemovedObject rmObj = (RemovedObject) selections.get(m);
									if (rmObj.getModuleIdentifier().equals(mod.toString())
											&& rmObj.getOperationNumber().equals(modPD.getOperationNumber())
											&& previewReportItems.get(k).toString().substring(0, pos).equals(rmObj.modPD.toString())
											&& previewReportItems.get(k).toString().substring(pos + 3).equals(rmObj.removedObjId.toString()))
										modPD.removeScripts(pats_sel[m], riList);
								}
							}
						}
					} else {
						for (int j = 0; j < scriptsPats.length; j++) {
							modPD.removeScripts(scriptsPats[j], riList);
						}
					}
				}
			}
		}
		if (saved) {
			RBSearchResult sr = mpdSelectionHelper.getSearchResult();
			// As in performApply: previewReportItems is emptied only when cnt equals the number of
			// search results, that is on the last object of the save.
			if (cnt == sr.getResults().getRBObjectCount())
				previewReportItems.clear();
			cnt++;
		}
		if (saved)
			return;
		else {
			// A preview keeps a copy of this run's report so that a later save can match selected
			// rows against it.
			previewReportItems.clear();
			for (int n = 0; n < riList.size(); n++) {
				previewReportItems.addReportItem(riList.getReportItem(n));
			}
		}
	}

	/**
	 * Returns null for null or "" input. Otherwise parseByComma splits the text and each piece
	 * becomes one StringPattern, so "A*,B" becomes two patterns in that order.
	 */
	private StringPattern[] createStringPattern(String s) {
		StringPattern[] patterns = null;
		if (s != null && !s.equals("")) {
			String[] pats = StringUtilities.parseByComma(s);
			patterns = new StringPattern[pats.length];
			for (int i = 0; i < pats.length; i++) {
				patterns[i] = new StringPattern(pats[i]);
			}
			return patterns;
		}
		return patterns;
	}

	/**
	 * Asks before closing when the update manager has unsaved changes, and cancelling keeps the
	 * panel open. On close, a task cleans up through the update manager, and super.closeTaskPanel
	 * is called right after that task is dispatched.
	 */
	@Override
	protected void closeTaskPanel() {
		boolean doClose = true;

		if (getUpdateManager().hasChangesToSave()) {
			doClose = showCloseWarningDialog();
		}
		if (doClose) {
			MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Recovering Changes", this) {
				protected void runTask() throws Throwable {
					getUpdateManager().cleanUp(getTaskMonitor(), false);
				}

				protected void postRunTask() throws Throwable {
				}
			};
			task.dispatch();
			super.closeTaskPanel();
		}
	}

	/**
	 * Needs at least one selected table row. One ConfirmSave dialog serves all dispatched tasks,
	 * and cancelling it dispatches nothing. Each search result gets a SaveTask; a null entry stops
	 * the loop after the tasks already dispatched.
	 */
	private void doSave() {

		// This local list only checks that a row is selected. The tasks read the table again into
		// the field when cnt is 0.
		List selections = getReportItemTable().getSelections();
		// Returning here, or when the confirm dialog is cancelled, saves nothing; the Save button
		// then resets saved.
		if (selections.size() == 0) {
			showWarningDialog("Please select the rows to be removed.");
			return;
		}
			if (jRadioButtonMain.isSelected()) {
				RBSearchResult sr = mpdSelectionHelper.getSearchResult();
				String mainPD = null;
				ConfirmSave cs = ConfirmSave.showDialog(this, isReleaseToProdAllowed(), true);
				if (cs == null) {
					return;
				}
				for (int i = 0; i < sr.getResults().getRBObjectCount(); i++) {
					MainProcessDefinition mainpd = (MainProcessDefinition) sr.getResults().getRBObject(i);
					if (mainpd == null) {
						return;
					}
					SaveTask tsk = new SaveTask(cs, mainpd);
					tsk.dispatch();
				}
				saved = false;
			} else {
				RBSearchResult sr = mpdSelectionHelper.getSearchResult();
				String modPD = null;
				ConfirmSave cs = ConfirmSave.showDialog(this, isReleaseToProdAllowed(), true);
				if (cs == null) {
					return;
				}
				for (int i = 0; i < sr.getResults().getRBObjectCount(); i++) {
					Module modpd = (Module) sr.getResults().getRBObject(i);
					if (modpd == null) {
						return;
					}
					SaveTask tsk = new SaveTask(cs, modpd);
					tsk.dispatch();
				}
				saved = false;
			}
	}

	/**
	 * With no module selected, returns without recalculating the buttons.
	 */
	private void changedMod() {

		Module mod = getSelectedMod();
		if (mod == null) {
			return;
		}
		configure();

	}

	/**
	 * With no Main PD selected, returns without recalculating the buttons.
	 */
	private void changedMPD() {

		MainProcessDefinition mpd = getSelectedMPD();
		if (mpd == null) {
			return;
		}
		configure();

	}

	private void clearReportItemList() {
		getReportItemTable().clearData();
	}

	/**
	 * Turns each report item into a RemovedObject built from its object, cast to
	 * AbstractModProcessDefinition, and its message. These become the table rows that a save later
	 * reads as selections. A null list just empties the table.
	 */
	private void setReportItemList(ReportItemList ril) {
		if (ril == null) {
			clearReportItemList();
			return;
		}

		ArrayList list = new ArrayList();
		for (int i = 0; i < ril.size(); i++) {
			ReportItem ri = ril.getReportItem(i);
			list.add(new RemovedObject((AbstractModProcessDefinition) ri.getRBObject(), ri.getMessage()));
		}
		getReportItemTable().setData(list);
	}

	/**
	 * Puts the apply panel on the left and the report table on the right of a one-touch expandable
	 * split pane.
	 */
	protected JPanel getBodyPanel() {
		if (bodyPanel == null) {
			bodyPanel = new JPanel();
			bodyPanel.setLayout(new ComponentLayout(300, 400));

			JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getApplyPanel(), getReportItemTable());
			split.setOneTouchExpandable(true);

			bodyPanel.add(split, "apply:L=+2;T=+2;R=1.0-2;B=1.0-2");
		}
		return bodyPanel;
	}

	/**
	 * Close sits at the right edge and Save Changes to its left, with the same top and bottom.
	 */
	protected JPanel getButtonsPanel() {
		if (buttonsPanel == null) {
			buttonsPanel = new JPanel();

			buttonsPanel.setLayout(new ComponentLayout(300, 30));
			buttonsPanel.add(getCloseButton(), "close:T=+2;R=1.0-2");
			buttonsPanel.add(getSaveButton(), "save:T=close.T;B=close.B;R=close.L-2");
			buttonsPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			ComponentLayout.adjustPreferredSize(buttonsPanel);
		}
		return buttonsPanel;
	}

	private JButton getSaveButton() {
		if (saveButton == null) {
			saveButton = new JButton();

			saveButton.setText("Save Changes");
			saveButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					saved = true;
					// Each save reads the table selections again and starts a new report.
					cnt = 0;
					doSave();
					// Also after a return without saving, the next Apply previews again.
					saved = false;
				}
			});
		}
		return saveButton;
	}

	private JPanel getMPDSelectionPanel() {
		if (mpdSelectionPanel == null) {
			mpdSelectionPanel = new JPanel();

			mpdSelectionPanel.setLayout(new ComponentLayout(100, 100));

			mpdSelectionPanel.add(getMPDSelectionLabel(), "lab:L=+2;T=+4;R=sel.R");
			mpdSelectionPanel.add(getMPDComboBox(), "mpdCB:L=+100;T=lab.B+2;W=240");
			mpdSelectionPanel.add(getMPDLabel(), "R=mpdCB.L-2;T=mpdCB.T;B=mpdCB.B");
			mpdSelectionPanel.add(getMPDSelectButton(), "sel:L=mpdCB.R+2;T=mpdCB.T;B=mpdCB.B");

			mpdSelectionPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			ComponentLayout.adjustPreferredSize(mpdSelectionPanel);
		}
		return mpdSelectionPanel;
	}
	/**
	 * Both getters read the same combo box. Which cast fits depends on the class type
	 * newRBSelected gave the current selection helper.
	 */
	private MainProcessDefinition getSelectedMPD() {
		return (MainProcessDefinition) getMPDComboBox().getSelectedRBObject();
	}

	private Module getSelectedMod() {
		return (Module) getMPDComboBox().getSelectedRBObject();
	}

	/**
	 * Returns "" when the product group cannot be read, for example when getProductGroup throws.
	 * Otherwise returns the group and technology identifiers in one line.
	 */
	private String describeProduct(Product p) {
		ProductGroup pg = null;
		try {
			pg = p.getProductGroup();
		} catch (SMException e) {
			// we handle null below
		}
		if (pg == null) {
			return "";
		}
		return ("ProductGroup: " + pg.getIdentifier() + "   Technology: " + pg.getTechnology().getIdentifier());
	}

	private RBJComboBox getMPDComboBox() {
		if (mpdComboBox == null) {
			mpdComboBox = new RBJComboBox(false);
			mpdComboBox.setEditable(false);
			// A selection change is sent to the Main or Module handler according to the radio
			// button checked at that moment.
			mpdComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					if (jRadioButtonMain.isSelected()) {
						changedMPD();
					} else {
						changedMod();
					}
				}
			});
		}
		return mpdComboBox;
	}

	private JLabel getMPDLabel() {
		if (mpdLabel == null) {
			mpdLabel = new JLabel();

			mpdLabel.setText("Main Route ID:");
			// Installs the view menu on the label for the object selected in the combo box.
			RBObjectMenuHandler.installViewMenu(mpdLabel, getMPDComboBox());
		}
		return mpdLabel;
	}

	private JButton getMPDSelectButton() {
		if (mpdSelectButton == null) {
			mpdSelectButton = new JButton();
			mpdSelectButton.setText("Search...");
		}
		return mpdSelectButton;
	}

	private JLabel getMPDSelectionLabel() {
		if (mpdSelectionLabel == null) {
			mpdSelectionLabel = createTitleLabel("Select Main PD");
		}
		return mpdSelectionLabel;
	}

	/**
	 * Each check box gets a new listener that reruns configure, which updates the pattern fields
	 * and both buttons.
	 */
	private ItemListener getItemListener() {
		return new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				configure();
			}
		};
	}

	private JCheckBox getApplyRemoveBranchCheckBox() {
		if (applyRemoveBranchCheckBox == null) {
			applyRemoveBranchCheckBox = new JCheckBox();

			applyRemoveBranchCheckBox.setText("Remove Branch Routes matching:");
			applyRemoveBranchCheckBox.addItemListener(getItemListener());
			// Selecting after the listener is attached calls configure, which returns early until
			// setInfo has run.
			applyRemoveBranchCheckBox.setSelected(true);
		}
		return applyRemoveBranchCheckBox;
	}

	private JTextField getRemoveBranchPatternsTextField() {
		if (removeBranchPatternsTextField == null) {
			removeBranchPatternsTextField = new JTextField(14);
			removeBranchPatternsTextField.setText(INITIAL_BRANCH_PATTERNS);
		}
		return removeBranchPatternsTextField;
	}

	private JButton getEditBranchButton() {
		if (editBranchButton == null) {
			editBranchButton = new JButton();
			editBranchButton.setText("Edit");
			editBranchButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doEditBranch();
				}
			});
		}
		return editBranchButton;
	}

	private JButton getEditScriptButton() {
		if (editScriptButton == null) {
			editScriptButton = new JButton();
			editScriptButton.setText("Edit");
			editScriptButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doEditScript();
				}
			});
		}
		return editScriptButton;
	}

	/**
	 * Opens the master list editor, then copies patterns into the branch field. If the editor did
	 * not call setMasterList, the field gets whatever patterns held before, possibly from the
	 * script editor.
	 */
	private void doEditBranch() {
		getRemoveBranchPatternsTextField().removeAll();
		startDialog(getParentWindow(), this, "Master List Editor");
		getRemoveBranchPatternsTextField().setText(patterns);

	}

	/**
	 * Same as doEditBranch, but for the script pattern field.
	 */
	private void doEditScript() {
		getRemoveScriptsPatternsTextField().removeAll();
		startDialog(getParentWindow(), this, "Master List Editor");
		getRemoveScriptsPatternsTextField().setText(patterns);
	}

	/**
	 * The editor panel gets this task panel so it can pass its text back through setMasterList.
	 */
	public static void startDialog(Window owner, RemoveBranchRoutesTaskPanel masterPanel, String title) {
		MasterListEditorPanel panel = new MasterListEditorPanel(masterPanel);
		PanelDialog dialog = PanelDialog.create(owner, title, panel);
		dialog.setResizable(true);
		dialog.show();

	}

	/**
	 * Turns the editor's lines into the comma-separated form that createStringPattern expects.
	 * String.split drops trailing empty strings but keeps inner ones, so "A\n\nB\n" becomes
	 * "A,,B".
	 */
	public void setMasterList(String list) {
		List lines = new ArrayList();
		// Lines end in "\r\n" or "\n" (the editor writes the platform's line end), so "A\r\nB" and
		// "A\nB" become "A,B".
		String[] pieces = list.split("\r?\n");

		for (int i = 0; i < pieces.length; i++) {
			lines.add(pieces[i]);
		}
		patterns = "";
		for (int i = 0; i < lines.size(); i++) {
			if (i == 0) {
				patterns += lines.get(i).toString();
			} else {
				patterns += "," + lines.get(i).toString();
			}
		}
	}

	private JCheckBox getApplyRemoveScriptsCheckBox() {
		if (applyRemoveScriptsCheckBox == null) {
			applyRemoveScriptsCheckBox = new JCheckBox();

			applyRemoveScriptsCheckBox.setText("Remove Pre1-Scripts matching:");
			applyRemoveScriptsCheckBox.addItemListener(getItemListener());
			applyRemoveScriptsCheckBox.setSelected(true);
		}
		return applyRemoveScriptsCheckBox;
	}

	private JTextField getRemoveScriptsPatternsTextField() {
		if (removeScriptsPatternsTextField == null) {
			removeScriptsPatternsTextField = new JTextField(14);
			removeScriptsPatternsTextField.setText(INITIAL_SCRIPT_PATTERNS);
		}
		return removeScriptsPatternsTextField;
	}

	/**
	 * The listener is chosen once, when the button is built. With Main selected, which is the
	 * start state, it calls doApply and previewReportItems is emptied; later radio changes do not
	 * rebind it. jRadioButtonMain already exists here because getApplyPanel builds the radio
	 * buttons before this button.
	 */
	private JButton getApplyButton() {
		if (applyButton == null) {
			applyButton = new JButton();
			applyButton.setText("Apply Remove Actions");
			if (jRadioButtonMain.isSelected()) {
				applyButton.addActionListener(createMethodCall("doApply"));
				previewReportItems.clear();
			} else
				applyButton.addActionListener(createMethodCall("doApplyMod"));
		}
		return applyButton;
	}

	private JPanel getApplyPanel() {
		if (applyPanel == null) {
			applyPanel = new JPanel();
			applyPanel.setLayout(new ComponentLayout(40, 100));

			// The radio buttons are added before the apply button, which reads jRadioButtonMain
			// when it is built.
			applyPanel.add(getMPDSelectionLabel(), "lab:L=+2;T=+4;R=1.0-2");
			applyPanel.add(getJRadioButtonMain(), "mainRB:L=+40;T=lab.B+2");
			applyPanel.add(getJRadioButtonModule(), "modRB:L=+130;T=lab.B+2");
			applyPanel.add(getMPDComboBox(), "mpdCB:L=+4;T=mainRB.B+2;W=240");
			applyPanel.add(getMPDSelectButton(), "sel:R=mpdCB.R;T=mpdCB.B+2");

			applyPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			applyPanel.add(getApplyLabel(), "lab1:L=+2;T=sel.B+8;R=lab.R");
			applyPanel.add(getApplyRemoveBranchCheckBox(), "br:L=+8;T=lab1.B+2");
			applyPanel.add(getEditBranchButton(), "bredbtn:L=br.L-1;T=br.B+4;R=lab1");
			applyPanel.add(getRemoveBranchPatternsTextField(), "brtf:L=br.L+55;T=br.B+4;R=lab1.R");
			applyPanel.add(getApplyRemoveScriptsCheckBox(), "sc:L=br.L;T=brtf.B+6");
			applyPanel.add(getEditScriptButton(), "scedbtn:L=sc.L-1;T=sc.B+4;R=lab1");
			applyPanel.add(getRemoveScriptsPatternsTextField(), "sctf:L=sc.L+55;T=sc.B+4;R=lab1.R");

			applyPanel.add(getApplyButton(), "L=br.L;T=sctf.B+10");

			applyPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			ComponentLayout.adjustPreferredSize(applyPanel);
			// The maximum size is pinned to the preferred size and the minimum is zero, so the
			// split pane can shrink or collapse the panel but not stretch it.
			applyPanel.setMaximumSize(applyPanel.getPreferredSize());
			applyPanel.setMinimumSize(new Dimension(0, 0));

		}

		return applyPanel;
	}

	private JLabel getApplyLabel() {
		if (applyLabel == null) {
			applyLabel = createTitleLabel("Select Remove Actions");
		}
		return applyLabel;
	}

	private JLabel getApplyReportItemsLabel() {
		if (applyReportItemsLabel == null) {
			applyReportItemsLabel = createTitleLabel("Removed Objects");
		}
		return applyReportItemsLabel;
	}

	/**
	 * Rows are RemovedObject instances, and several can be selected to choose what a save removes.
	 * The table starts in Main mode, so the OperationNumber column is removed.
	 */
	private TablePanel getReportItemTable() {
		if (reportItemTable == null) {
			reportItemTable = new TablePanel(RemovedObject.getAspectList());
			reportItemTable.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			reportItemTable.setTitle("Remove Items");
			reportItemTable.removeColumn("OperationNumber");
		}
		return reportItemTable;
	}

	private JRadioButton getJRadioButtonMain() {
		if (jRadioButtonMain == null) {
			jRadioButtonMain = new JRadioButton();
			jRadioButtonMain.setText("Main");
			jRadioButtonMain.setSelected(true);
			jRadioButtonMain.setPreferredSize(new java.awt.Dimension(69, 24));
			jRadioButtonMain.setMaximumSize(new java.awt.Dimension(69, 24));
			jRadioButtonMain.setMinimumSize(new java.awt.Dimension(69, 24));
			getMainButtonGroup().add(jRadioButtonMain);
			jRadioButtonMain.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					newRBSelected(e.getSource());
				}
			});
		}
		return jRadioButtonMain;
	}

	private JRadioButton getJRadioButtonModule() {
		if (jRadioButtonModule == null) {
			jRadioButtonModule = new JRadioButton();
			jRadioButtonModule.setText("Module");
			getMainButtonGroup().add(jRadioButtonModule);
			jRadioButtonModule.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					newRBSelected(e.getSource());
				}
			});
		}
		return jRadioButtonModule;
	}

	public javax.swing.ButtonGroup getMainButtonGroup() {
		if (mainButtonGroup == null) {
			mainButtonGroup = new javax.swing.ButtonGroup();
		}
		return mainButtonGroup;
	}

	/**
	 * Removes every action listener from the search button, so the old helper no longer answers
	 * it, and empties the combo box and table. It then builds a helper for the chosen class type
	 * and swaps the table columns between the Main set and the Module set. Module mode still
	 * passes the main-route fixed criteria.
	 */
	void newRBSelected(Object source) {
		ActionListener[] listeners = getMPDSelectButton().getActionListeners();
		for (int i = 0; i < listeners.length; i++) {
			getMPDSelectButton().removeActionListener(listeners[i]);
		}
		clearFields(false);
		if (source.equals(getJRadioButtonMain())) {
			getMPDSelectionLabel().setText("Select Main PD ");
			MPDFixedCriteria fc = new MPDFixedCriteria();
			fc.setRouteType(MainProcessDefinition.PRC_FLOW_TYPE_MAIN);
			mpdSelectionHelper = new RBObjectSingleSelectionHelper(this, getRouteBuildModel(), MainProcessDefinition.CLASS_TYPE, fc,
					getMPDComboBox(), getMPDSelectButton());
			getReportItemTable().removeColumn("OperationNumber");
			getReportItemTable().addColumn(-1, "MainPDId");
			getReportItemTable().addColumn(0, "ModOperNumber");
			getReportItemTable().addColumn(1, "ModuleIdentifier");
		} else {
			getMPDSelectionLabel().setText("Select Module ");
			MPDFixedCriteria fc = new MPDFixedCriteria();
			fc.setRouteType(MainProcessDefinition.PRC_FLOW_TYPE_MAIN);
			mpdSelectionHelper = new RBObjectSingleSelectionHelper(this, getRouteBuildModel(), Module.CLASS_TYPE, fc, getMPDComboBox(),
					getMPDSelectButton());
			getReportItemTable().removeColumn("MainPDId");
			getReportItemTable().removeColumn("ModOperNumber");
			getReportItemTable().removeColumn("ModuleIdentifier");
			getReportItemTable().addColumn(-1, "OperationNumber");
		}
	}

	/**
	 * With keepMainList false the combo box is emptied; the report table is always cleared.
	 */
	void clearFields(boolean keepMainList) {
		if (!keepMainList) {
			getMPDComboBox().removeAllItems();
		}
		clearReportItemList();
	}
}
