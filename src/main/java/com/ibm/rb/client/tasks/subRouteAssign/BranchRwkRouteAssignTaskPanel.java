/*
 * Lets a user attach rework or branch subroutes to a main process definition or a module, and save
 * the result. The user searches for the object to update and for candidate subroutes; each search
 * runs its filtering in a monitored background task and caches the results per radio-button
 * choice. Checking an object out loads its process definitions into the route tree and the
 * joining-operation list. Assign and remove then edit only the tree, and save copies each changed
 * tree node's subroutes back into the checked-out object before saving or releasing it. The
 * checkedOutMain record holds the checked-out object and its combo index: save, refresh and
 * recover all read it, and returning to browse mode clears it.
 */
package com.ibm.rb.client.tasks.subRouteAssign;

import com.ibm.rb.client.RBMessageDlg;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.client.ui.list.RBListItem;
import com.ibm.rb.client.ui.tree.ModPDListTreeNode;
import com.ibm.rb.client.ui.tree.ModPDTreeNode;
import com.ibm.rb.client.ui.tree.RBTreeNode;
import com.ibm.rb.client.ui.tree.RouteTreeViewPanel;
import com.ibm.rb.client.ui.tree.SubRouteTreeNode;
import com.ibm.rb.model.AbstractModProcessDefinition;
import com.ibm.rb.model.ConsistencyCheckException;
import com.ibm.rb.model.MPDFixedCriteria;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.RBException;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.SubRouteAttachment;
import com.ibm.rb.model.lists.AbstractModProcessDefinitionList;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.util.BackgroundThread;
import com.ibm.siview.sm.SMException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * Builds its body and button panels lazily and moves between a browse mode, with the view and
 * check-out buttons, and an edit mode, with the save, refresh, assign, remove and cancel buttons.
 */
public class BranchRwkRouteAssignTaskPanel extends RBTaskPanel {

	private JPanel jPanelBody = null;

	private JPanel jPanelMain = null;
	private JRadioButton jRadioButtonMain = null;
	private JRadioButton jRadioButtonModule = null;
	private RBJComboBox rbJComboBoxMain = null;
	private JButton jButtonSearchMain = null;

	private JPanel jPanelSub = null;
	private JRadioButton jRadioButtonRework = null;
	private JRadioButton jRadioButtonBranch = null;
	private RBJComboBox rbJComboBoxSub = null;
	private JButton jButtonSearchSub = null;

	private JPanel jPanelAttachPoints = null;

	private JPanel jPanelButtons = null;
	private JButton jButtonClose = null;
	private JButton jButtonSave = null;
	private JScrollPane jScrollPaneEnd = null;
	/**
	 * Holds one RBListItem for each process definition or operation of the displayed object; its
	 * selected entry is the joining operation passed to addNewSubRoute, and selection changes
	 * re-evaluate the assign button.
	 */
	private JList jListEndPoints = null;
	private JLabel jLabel = null;
	private JLabel jLabel1 = null;
	private JButton jButtonCancelEdit = null;

	private ButtonGroup mainButtonGroup = null;
	private ButtonGroup subButtonGroup = null;
	private JLabel jLabelAttachTo = null;
	private JLabel jLabelSelectedAttachTo = null;
	private JPanel jPanel3 = null;
	private JLabel jLabelAttachSubRoute = null;
	private JLabel jLabelSelectedSubRoute = null;
	private JButton jButtonAssignSubRoute = null;
	private JSplitPane jSplitPane = null;
	private JPanel jPanel5 = null;
	private JPanel jPanel6 = null;

	private RouteTreeViewPanel routeTreeViewPanel = null;
	private JButton jButtonRemoveSubRoute = null;
	private JButton jButtonRefresh = null;

	//Internal object identifiers
	boolean subRouteNodeSelected = false;
	/**
	 * When its object data is non-null an object is checked out; setToCheckedOutState fills it,
	 * and clearMainFields and switchToPreCheckOutButtonsPanel reset it to (null, null, -1).
	 */
	SelectedObject checkedOutMain = null;
	/**
	 * Set from the sub combo box when a MainProcessDefinition is chosen, and reset to null by
	 * clearSubFields.
	 */
	RBObject selectedSubObj = null;

	private JLabel jLabelMain = null;
	private JLabel jLabelSub = null;
	private JLabel jLabel3 = null;
	private JLabel jLabel5 = null;
	private JLabel jLabel6 = null;
	private JLabel jLabel7 = null;
	private JLabel jLabel2 = null;

	private JPanel jPanelEditButtons = null;
	private JPanel jPanelPreCheckButtons = null;
	private JButton jButtonViewPD = null;
	private JButton jButtonCheckOut = null;
	private JPanel jPanelCardLayoutButtons = null;
	private JButton jButtonCollapseTree = null;
	private JButton jButtonExpandTree = null;

	//Internal search results
	RBObjectList mainSearchResultsMainPD = null;
	RBSearchResult mainSearchResult = null;
	RBObjectList mainSearchResultsModule = null;
	RBSearchResult moduleSearchResult = null;
	RBObjectList subSearchResultsRework = null;
	RBSearchResult reworkSearchResult = null;
	RBObjectList subSearchResultsBranch = null;
	RBSearchResult branchSearchResult = null;

	//Fixed Criteria for searches
	MPDFixedCriteria mainFixedCriteria = null;
	MPDFixedCriteria reworkFixedCriteria = null;
	MPDFixedCriteria branchFixedCriteria = null;

	/**
	 * This is the default constructor
	 */
	public BranchRwkRouteAssignTaskPanel() {
		super();
		initialize();
	}

	//
	//
	//  INITIALIZERS
	//
	//

	/**
	 * This method opens the search dialog for MainRoutes or for Modules, depending on the selected radio button,
	 * and fills the main combo box with the results.
	 */
	void searchMainRoute() {
		// Only the MainPD branch filters its results, and it does so on a background task. runTask
		// assigns mainSearchResultsMainPD and postRunTask reads it, so the field must be set
		// before the UI step uses it. When the dialog returns null, nothing changes.
		try {
			if (getJRadioButtonMain().isSelected()) {
				RBSearchResult sr = CommonSearchPanel.startDialog(getParentWindow(), RBSystem.getRBModel(), CommonSearchPanel.CONF_MAIN_PROCESS_DEFINITION, mainSearchResult, false, getMainFixedCriteria());
				if (sr != null) {
					// Save off the current search results for use later
					mainSearchResult = sr;
					MonitoredDispatchableTask task =
						new MonitoredDispatchableTask(getParentWindow(), "Filtering Master List...", this) {
						protected void runTask() throws Throwable {
							mainSearchResultsMainPD = sr.getResults().filterFixedCriteria(getMainFixedCriteria(), getTaskMonitor(), null);
						}
						protected void postRunTask() throws Throwable {
							// Emptying the combo box also resets the checked-out record. The
							// search button and radio buttons are disabled while an object is
							// checked out (see setToCheckedOutState), so this is reached only in
							// browse mode.
							clearMainFields(false);

							if (!mainSearchResultsMainPD.isEmpty()) {
								getRBJComboBoxMain().setRBObjectList(mainSearchResultsMainPD);
							}
							else {
								JOptionPane.showMessageDialog(
														BranchRwkRouteAssignTaskPanel.this,
														"There is nothing to put into the list.\n\nNone of the selected Objects were of the correct type.",
														"* * * *  A T T E N T I O N  * * * *",
														JOptionPane.WARNING_MESSAGE);
							}
						}
					};
					task.dispatch();
				}
			}
			else {
				// Module results are not filtered by fixed criteria and go straight into the combo
				// box and the module cache.
				RBSearchResult sr = CommonSearchPanel.startDialog(getParentWindow(), RBSystem.getRBModel(), CommonSearchPanel.CONF_MODULE, moduleSearchResult, false, null);
				if (sr != null) {
					moduleSearchResult = sr;
					mainSearchResultsModule = sr.getResults();

					clearMainFields(false);
					getRBJComboBoxMain().setRBObjectList(mainSearchResultsModule);

					//Optimize for auto-select
					if (sr.getResults().getRBObjectCount() == 1) {
						getRBJComboBoxMain().setSelectedRBObject(sr.getResults().getRBObject(0));
					}
				}
			}
		} catch (SMException sme) {
			handleException(sme, "* * *  Error Retrieving Route Info  * * *", "An error occurred trying to retrieve the Route Information.");
		} finally {
			setCursorToDefault();
		}
	}

	/**
	 * This method opens the search dialog for REWORK or BRANCH SubRoutes, depending on the selected radio button,
	 * and fills the sub combo box with the released results.
	 */
	void searchSubRoute() {
		// Follows the same pattern as searchMainRoute, but the filter chain also drops objects
		// that were never released. An empty filtered list shows a warning instead of replacing
		// the combo contents. The list is still cleared by clearSubFields(false) first, so the
		// previous candidates are gone either way.
		try {
			if (getJRadioButtonRework().isSelected()) {
				RBSearchResult sr = CommonSearchPanel.startDialog(getParentWindow(), RBSystem.getRBModel(), CommonSearchPanel.CONF_MAIN_PROCESS_DEFINITION, reworkSearchResult, false, getReworkFixedCriteria());
				if (sr != null) {
					// Save off the current search results for use later
					reworkSearchResult = sr;
					MonitoredDispatchableTask task =
						new MonitoredDispatchableTask(getParentWindow(), "Filtering Selected Objects...", this) {
						protected void runTask() throws Throwable {
							// Only released subroutes become candidates. assignSubRouteAction
							// refreshes the chosen subroute and checks hasBeenReleasedToProduction
							// again before attaching it.
							subSearchResultsRework = sr.getResults().filterFixedCriteria(getReworkFixedCriteria(), getTaskMonitor(), null).removeObjectsNeverReleased();
						}
						protected void postRunTask() throws Throwable {
							clearSubFields(false);

							if (!subSearchResultsRework.isEmpty()) {
								getRBJComboBoxSub().setRBObjectList(subSearchResultsRework);
							}
							else {
								JOptionPane.showMessageDialog(
														BranchRwkRouteAssignTaskPanel.this,
														"There is nothing to put into the list.\n\nEither the selected Objects were not of the correct type or were never released to production.",
														"* * * *  A T T E N T I O N  * * * *",
														JOptionPane.WARNING_MESSAGE);
							}
						}
					};
					task.dispatch();
				}
			}
			else {
				RBSearchResult sr = CommonSearchPanel.startDialog(getParentWindow(), RBSystem.getRBModel(), CommonSearchPanel.CONF_MAIN_PROCESS_DEFINITION, branchSearchResult, false, getBranchFixedCriteria());
				if (sr != null) {
					// Save off the current search results for use later
					branchSearchResult = sr;
					MonitoredDispatchableTask task =
						new MonitoredDispatchableTask(getParentWindow(), "Filtering Selected Objects...", this) {
						protected void runTask() throws Throwable {
							subSearchResultsBranch = sr.getResults().filterFixedCriteria(getBranchFixedCriteria(), getTaskMonitor(), null).removeObjectsNeverReleased();
						}
						protected void postRunTask() throws Throwable {
							clearSubFields(false);

							if (!subSearchResultsBranch.isEmpty()) {
								getRBJComboBoxSub().setRBObjectList(subSearchResultsBranch);
							}
							else {
								JOptionPane.showMessageDialog(
														BranchRwkRouteAssignTaskPanel.this,
														"There is nothing to put into the list.\n\nEither the selected Objects were not of the correct type or were never released to production.",
														"* * * *  A T T E N T I O N  * * * *",
														JOptionPane.WARNING_MESSAGE);
							}
						}
					};
					task.dispatch();
				}
			}
		} catch (Exception e) {
			handleException(e, "* * *  Error Retrieving Route Info  * * *", "An error occurred trying to retrieve the Route Information.");
		} finally {
			setCursorToDefault();
		}
	}

	//
	//
	//	Fixed Criteria for Searches
	//
	//

	MPDFixedCriteria getMainFixedCriteria() {
		// Restricts main searches to the main flow type. No MPD type is set here, unlike the
		// rework and branch criteria.
		if (mainFixedCriteria == null) {
			mainFixedCriteria = new MPDFixedCriteria();
			mainFixedCriteria.setRouteType(MainProcessDefinition.PRC_FLOW_TYPE_MAIN);
		}
		return mainFixedCriteria;
	}

	MPDFixedCriteria getReworkFixedCriteria() {
		// Sub-flow routes of the rework MPD type. The branch criteria below differ only in the MPD
		// type.
		if (reworkFixedCriteria == null) {
			reworkFixedCriteria = new MPDFixedCriteria();
			reworkFixedCriteria.setRouteType(MainProcessDefinition.PRC_FLOW_TYPE_SUB);
			reworkFixedCriteria.setMpdType(MainProcessDefinition.MPD_TYPE_REWORK);
		}
		return reworkFixedCriteria;
	}

	MPDFixedCriteria getBranchFixedCriteria() {
		if (branchFixedCriteria == null) {
			branchFixedCriteria = new MPDFixedCriteria();
			branchFixedCriteria.setRouteType(MainProcessDefinition.PRC_FLOW_TYPE_SUB);
			branchFixedCriteria.setMpdType(MainProcessDefinition.MPD_TYPE_BRANCH);
		}
		return branchFixedCriteria;
	}

	//
	//
	//	ACTIONS
	//
	//

	/**
	 * This method is run when a new MainPD/Module object is selected.  It clears the main fields
	 * if no object is currently checked out.
	 */
	void newMainSelected() {
		// Clears the tree, the list and the labels, but keeps the combo list (argument true), and
		// does so only when nothing is checked out. In edit mode the combo box is disabled anyway.
		if (getCheckedOutMain().getObjectData() == null)
			clearMainFields(true);
	}

	/**
	 * A call to this method displays the process definitions of the selected MainPD or Module without
	 * checking it out.  This will call the getProcDefListingMonitored method.
	 *
	 * @see #getProcDefListingMonitored(RBObject)
	 */
	void displayPDInfoAction() {
		// Read-only view. Nothing is checked out, so if the background listing is cancelled or
		// comes back empty, recoverObjectAction(false) finds no checked-out object and does
		// nothing.
		int selectedIndex = getRBJComboBoxMain().getSelectedIndex();
		RBListItem selectedItem = (RBListItem) getRBJComboBoxMain().getItemAt(selectedIndex);

		try {
			if (selectedItem != null) {
				RBObject rbObj = selectedItem.getRBObject();
				if (rbObj != null && (rbObj instanceof MainProcessDefinition || rbObj instanceof Module)) {
					getProcDefListingMonitored(rbObj);
				}
			}
		} catch (SMException sme) {
			handleException(sme, "An Error Occurred trying to check out the selected Object.");
		}
	}

	/**
	 * A call to this method means you checked out the MainPD or Module for editing.  This method
	 * sets the edited object into place.  Then calls the getProcDefListingMonitored method
	 *
	 * @see #getProcDefListingMonitored(RBObject)
	 */
	void editCheckOutAction() {
		// The object is refreshed from SM before its status and write permission are tested, so
		// both checks see current state; the combo entry is replaced with the refreshed object so
		// the list matches. Check-out needs the object to be in released status and the logged-on
		// user to have write permission. A status failure shows the formatted status message, and
		// a permission failure shows the no-write-access warning.
		try {
			setCursorToWait();
			int selectedIndex = getRBJComboBoxMain().getSelectedIndex();
			RBListItem selectedItem = (RBListItem) getRBJComboBoxMain().getItemAt(selectedIndex);

			if (selectedItem != null) {
				RBObject rbObj = selectedItem.getRBObject();
				if (rbObj != null && (rbObj instanceof MainProcessDefinition || rbObj instanceof Module)) {
					SMObject smObj = (SMObject) rbObj;
					smObj.refreshObjectInfo();
					getRBJComboBoxMain().updateElementAt(smObj, selectedIndex);
					if (smObj.isReleasedStatus() && smObj.hasWritePermission(RBSystem.getLoggedOnUser())) {
						// The check-out happens first; the listing is loaded after it, and the UI
						// is then locked into edit mode with the selected item and its combo index
						// recorded.
						smObj.editCheckOut();
						getRBJComboBoxMain().updateElementAt(smObj, selectedIndex);
						//startMonitorDialog
						getProcDefListingMonitored(smObj);
						setToCheckedOutState(selectedItem, rbObj, selectedIndex);
						switchToEditButtonsPanel();
					}
					else {
						if (!smObj.isReleasedStatus()) {
							String preMsg = "The status of the specified Object is invalid for an edit operation.";
							RBMessageDlg.displayFormattedMessage(getMainFrame(), "* * * *  A T T E N T I O N  * * * *", preMsg, smObj);
						}
						else {
							JOptionPane.showMessageDialog(this, "You do NOT have write access to the selected Object.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE);
						}
					}
				}
			}
		} catch (SMException sme) {
			handleException(sme, "An Error Occurred trying to check out the selected Object.");
		} catch (Throwable te) {
			handleException(te);
		} finally {
			setCursorToDefault();
		}
	}

	/**
	 * This method sets the graphical interface to the MainPD check-out mode.
	 *
	 * @param selectedItem  RBListItem that represents the currently selected object.
	 * @param rbObj	Object  RBObject that represents the currently selected object.
	 * @param selectedIndex  int representing the location of the selected object
	 */
	private void setToCheckedOutState(RBListItem selectedItem, RBObject rbObj, int selectedIndex) {
		// Records the checked-out item, object and index, then disables the main combo box, both
		// main radio buttons and the main search button, so the checked-out object cannot be
		// replaced until save, cancel or close returns to browse mode.
		getCheckedOutMain().setSelectedObject(selectedItem, rbObj, selectedIndex);
		getRBJComboBoxMain().setEnabled(false);
		getJRadioButtonMain().setEnabled(false);
		getJRadioButtonModule().setEnabled(false);
		getJButtonSearchMain().setEnabled(false);
		switchToEditButtonsPanel();
	}

	/**
	 * This method reverts the graphical interface to the default state.
	 */
	private void setToBrowseState() {
		// clearMainFields(true) keeps the search results in the combo box but clears the
		// checked-out record, the tree and the list. The controls locked by setToCheckedOutState
		// are then re-enabled.
		clearMainFields(true);
		switchToPreCheckOutButtonsPanel();
		getRBJComboBoxMain().setEnabled(true);
		getJRadioButtonMain().setEnabled(true);
		getJRadioButtonModule().setEnabled(true);
		getJButtonSearchMain().setEnabled(true);
	}

	/**
	 * This method attempts to recover a currently checked-out Main PD object after verifying
	 * you would like to continue.
	 *
	 * @param fromEdit  boolean indicating if the request is from an edit or straight view operation.
	 */
	void recoverObjectAction(boolean fromEdit) {
		// Does nothing when nothing is checked out. From the cancel button (fromEdit true) the
		// user must confirm with YES. From a failed or cancelled listing (false) the user is only
		// told that a restore follows, and the recovery then runs unconditionally.
		RBObject rbObj = null;

		try {
			rbObj = getCheckedOutMain().getObjectData();
			if (rbObj != null) {
				int mbrc = 0;

				if (fromEdit) {
					mbrc = JOptionPane.showConfirmDialog(this,
													 "Are you sure you want to Cancel Editing the Object without Saving changes?\n\nYES - Stop Edit and Recover Object in SM\nNo - Continue Editing Object",
													 "* * * *  A T T E N T I O N  * * * *",
													 JOptionPane.YES_NO_OPTION);
				}
				else {
					mbrc = JOptionPane.YES_OPTION;
					JOptionPane.showMessageDialog(this, "As part of the cancel operation a restore will be performed to reset the objects state in SM.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE);
				}
				if (mbrc == JOptionPane.YES_OPTION) {
					performRecoverAction(rbObj, getCheckedOutMain().getIndex());
				}
			}
		} catch (SMException sme) {
			handleException(sme, "An error occurred trying to Recover the Object in SM.");
		}
	}

	/**
	 * The finally block refreshes the combo entry at the given index and returns to browse mode
	 * even when recoverObject throws; the exception still propagates to the caller's handler. The
	 * index is passed in because setToBrowseState resets the stored index to -1.
	 */
	private void performRecoverAction(RBObject rbObj, int index) throws SMException {
		try {
			setCursorToWait();
			SMObject smObj = (SMObject) rbObj;
			smObj.recoverObject(getTaskShortName(), getCommentMarker());
		} finally {
			getRBJComboBoxMain().updateElementAt(rbObj, index);
			setToBrowseState();
			setCursorToDefault();
		}
	}

	/**
	 * This method retrieves and displays the MainPD or Module Data as read-Only to the user.
	 *
	 * @param rbObj  RBObject that represents the object we are selecting.  Can be SUB or MAIN type.
	 * @throws SMException
	 */
	private void getProcDefListingMonitored(RBObject rbObj) throws SMException {
		// Gathers the object's process definitions off the UI thread, then shows them or recovers
		// the object. A MainPD contributes every module process definition of every MPD module, in
		// order: modules with 2, 0 and 4 definitions yield a list of 6. A Module contributes its
		// operations. Anything that is not a MainProcessDefinition is cast to Module; callers pass
		// only those two types.
		MonitoredDispatchableTask task =
			new MonitoredDispatchableTask(getParentWindow(), "Retrieving Data...", this) {
			AbstractModProcessDefinitionList list = null;
			protected void runTask() throws Throwable {

				MainProcessDefinition mainPD = null;
				Module module = null;
				if (rbObj instanceof MainProcessDefinition) {
					mainPD = (MainProcessDefinition) rbObj;
				}
				else {
					module = (Module) rbObj;
				}

				getTaskMonitor().taskRunning(0, 100);
				list = new AbstractModProcessDefinitionList(RBSystem.getRBModel());
				if (mainPD != null) {
					for (int i = 0, n = mainPD.getMPDModuleCount(); i < n; i++) {
						MPDModule mod = mainPD.getMPDModule(i);
						for (int j = 0; j < mod.getModuleProcessDefinitionCount(); j++) {
							list.addAbstractModProcessDefinition(mod.getModuleProcessDefinition(j));
							// getSetupState is called for each entry while still on the background
							// thread; its return value is not used.
							mod.getModuleProcessDefinition(j).getSetupState();
						}

						// Progress moves in module (or operation) steps out of n after the initial
						// 0-of-100. Cancelling breaks out of the loop and leaves a partial list,
						// which postRunTask rejects through isStopped.
						getTaskMonitor().taskRunning(i, n);
						if (getTaskMonitor().isCancelled()) {
							break;
						}
					}
				}
				else {
					for (int i = 0, n = module.getModuleProcessOperationCount(); i < n; i++) {
						list.addAbstractModProcessDefinition(module.getModuleProcessOperation(i));
						module.getModuleProcessOperation(i).getSetupState();

						getTaskMonitor().taskRunning(i, n);
						if (getTaskMonitor().isCancelled()) {
							break;
						}
					}
				}
			}
			public void postRunTask() {
				BranchRwkRouteAssignTaskPanel.this.setCursorToDefault();
				// A cancelled task, a missing list or an empty list all lead to recovery. For a
				// checked-out object this undoes the check-out rather than leaving an object open
				// in SM that cannot be edited here.
				if (isStopped() || list == null || list.isEmpty()) {
					recoverObjectAction(false);
				}
				else {
					fillListData(rbObj, list);
				}
			}
		};
		// Order matters: the wait cursor is set, the task is dispatched to a background thread,
		// and then the monitor dialog is started for it.
		setCursorToWait();
		BackgroundThread.dispatch(task);
		task.startMonitorDialog();
	}

	/**
	 * This is called by the tree and list data retrieval methods after the data is retrieved.  It will display the new data
	 * representing the current MainPD or Module to the client for edit or display only.  The list is built from the objects
	 * children and is an ordered collection.
	 *
	 * @param rbObj  RBObject that represents the currently selected object.
	 * @param list The list that represents all AbstractModProcessDefinitions or Operations for the MainPD.
	 */
	@SuppressWarnings("deprecation")
	void fillListData(RBObject rbObj, AbstractModProcessDefinitionList list) {

		// The same list feeds the route tree and the joining-operation list, so each operation
		// that appears as a branching node in the tree is also offered as a joining point. An
		// SMException from building the list items is reported, and whatever was filled before it
		// stays on screen.
		try {
			getJLabelSelectedAttachTo().setText(rbObj.toString());
			getRouteTreeViewPanel().setTreeRoot(list, null);
			getJListEndPoints().setListData(RBListItem.createRBListItemArray(list.getChildren(null)));
		} catch (SMException e) {
			handleException(e, "An error occurred trying to fill one of the List items with data.");
		}
	}

	/**
	 * This method is run after a new SubRoute is selected from the drop down box.  It is used to
	 * determine if the rest of the buttons should be activated.
	 *
	 * @see #determineAssignButtonState()
	 */
	void newSubRouteSelected(int index) {
		// Accepts only MainProcessDefinition entries, and otherwise leaves the previous sub
		// selection in place. The sub combo listener, by contrast, clears the sub fields for such
		// entries.
		RBListItem rbListItem = (RBListItem) getRBJComboBoxSub().getItemAt(index);
		RBObject rbObj = rbListItem.getRBObject();

		if (rbObj != null && rbObj instanceof MainProcessDefinition) {
			setSelectedSubObj(rbObj);
			getJLabelSelectedSubRoute().setText(rbObj.toString());
			determineAssignButtonState();
		}
	}

	/**
	 * This method assigns a new SubRoute to the currently mainPD.
	 *
	 * @see AbstractModProcessDefinition
	 */
	@SuppressWarnings("boxing")
	void assignSubRouteAction() {
		try {
			// Needs three selections: a tree path, a sub combo item wrapping a
			// MainProcessDefinition, and a joining operation in the list. A subroute that was
			// typed in rather than picked does not satisfy this, as the warning below explains.
			TreePath tp = getTree().getSelectionPath();
			RBListItem objSubRoute = (RBListItem) getRBJComboBoxSub().getSelectedItem();
			RBListItem joiningOper = (RBListItem) getJListEndPoints().getSelectedValue();

			String subRouteType = null;
			Object obj = null;

			if (tp != null &&
				objSubRoute != null && objSubRoute.getRBObject() instanceof MainProcessDefinition &&
				joiningOper != null) {

				SMObject subSMObj = objSubRoute.getSMObject();
				// The subroute is refreshed and written back into the combo box before its release
				// state is tested, so a subroute that was withdrawn since the search is caught
				// here.
				subSMObj.refreshObjectInfo();
				getRBJComboBoxSub().updateElementAt(subSMObj, getRBJComboBoxSub().getSelectedIndex());

				if (subSMObj.hasBeenReleasedToProduction()) {
					// The attachment type is taken from the sub radio button at the moment of
					// assignment, not from the search that produced the subroute.
					if (getJRadioButtonRework().isSelected()) {
						subRouteType = "Rework";
					}
					else {
						subRouteType = "Branch";
					}

					// Element 0 of the path is the tree root; element 1 is the top-level process
					// definition node beneath it. The subroute therefore attaches to that ancestor
					// even when a deeper node is selected: for the path [root, node B, subroute X]
					// it is added to node B. A path holding only the root throws an index
					// exception, which the generic handler below shows as a warning.
					obj = tp.getPath()[1];
					if (obj instanceof ModPDTreeNode) {
						ModPDTreeNode appendToTreeNode = (ModPDTreeNode) obj;
						MainProcessDefinition appendingSubRoute = (MainProcessDefinition) objSubRoute.getRBObject();
						// Changes only the tree node. The checked-out object is updated from the
						// tree when saveAction runs.
						appendToTreeNode.addNewSubRoute(appendingSubRoute, joiningOper.getJoiningOperationNumber(), subRouteType, joiningOper.getRBObject());
					}
					else {
						JOptionPane.showMessageDialog(this,
												  "The tree is in an unexpected format.\n\nExpecting objects of type ModPDTreeNode.",
												  "* * * *  A T T E N T I O N  * * * *",
												  JOptionPane.ERROR_MESSAGE);
					}
				}
				else {
					// Thrown on purpose so that the generic handler shows its message in the
					// "could NOT be assigned" warning.
					throw new Exception("The Sub Route Selected was never Released to Production.");
				}
			}
			else {
				JOptionPane.showMessageDialog(this,
											  "A valid Branching Operation, Sub Route and Joining operation must be selected.\n\nNote: If you manually type into the SubRoute field a new item will need to be selected.",
											  "* * * *  A T T E N T I O N  * * * *",
											  JOptionPane.WARNING_MESSAGE);
			}
		} catch (SMException sme) {
			handleException(sme, "An error occurred trying to append a new Sub Route.");
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this,
										  new StringBuffer("The subroute could NOT be assigned.\n\nReason: ").append(e.getMessage()).toString(),
										  "* * * *  A T T E N T I O N  * * * *",
										  JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * This method removes a SubRoute from the currently selected MainPD or Module.
	 */
	void removeSubRouteAction() {
		// Only a SubRouteTreeNode can be removed, and only after the user confirms with YES.
		// Removal edits the tree alone; saveAction then rebuilds the attachments of the owning
		// node from what remains.
		RBTreeNode subRouteNode = null;
		int mbrc = -1;
		TreePath tp = null;

		try {
			tp = getTree().getSelectionPath();
			if (tp != null) {
				// A last path component that is not an RBTreeNode fails this cast, and the generic
				// handler below reports the failure as a warning.
				subRouteNode = (RBTreeNode) tp.getLastPathComponent();
				if (subRouteNode instanceof SubRouteTreeNode) {
					mbrc = JOptionPane.showConfirmDialog(this,
													 new StringBuffer("Are you sure you want to Remove the SubRoute ").append(subRouteNode.toString()).append(" from the selected Process Definition?").toString(),
													 "* * * *  A T T E N T I O N  * * * *",
													 JOptionPane.YES_NO_OPTION);
					if (mbrc == JOptionPane.YES_OPTION) {
						((SubRouteTreeNode) subRouteNode).removeSubRouteTreeNode(tp, subRouteNode);
					}
				}
				else {
					JOptionPane.showMessageDialog(this,
												  "A valid Branch or Rework route must be selected.",
												  "* * * *  A T T E N T I O N  * * * *",
												  JOptionPane.WARNING_MESSAGE);
				}
			}
			else {
				JOptionPane.showMessageDialog(this,
											  "A valid Branch or Rework route must be selected.",
											  "* * * *  A T T E N T I O N  * * * *",
											  JOptionPane.WARNING_MESSAGE);
			}
		} catch (Exception e) {
			JOptionPane.showMessageDialog(this,
										  new StringBuffer("The subroute could NOT be removed.\n\nReason: ").append(e.getMessage()).toString(),
										  "* * * *  A T T E N T I O N  * * * *",
										  JOptionPane.WARNING_MESSAGE);
		}
	}

	/**
	 * This method saves the currently selected MainPD or Module and releases to production if the boolean is set.
	 */
	public void saveAction() {
		// Does nothing unless the tree reports path changes and the user confirms the ConfirmSave
		// dialog; a null dialog result means the user cancelled. The tree is the source of truth.
		// For each top-level node whose path was updated, the checked-out object's attachments of
		// kinds 1 and 2 at that node's operation are cleared, and then one attachment is added for
		// each remaining subroute child. A node with two subroute children therefore ends up with
		// exactly two attachments; nodes that were not updated are left as they are.
		ModPDListTreeNode root = null;
		ModPDTreeNode modPDNode = null;
		AbstractModProcessDefinition ampd = null;
		SubRouteAttachment sra = null;
		boolean isReleaseToProd = false;
		String comment = null;
		ConfirmSave cs = null;

		try {
			if (getRouteTreeViewPanel().treePathChangesMade()) {
				cs = ConfirmSave.showDialog(this, isReleaseToProdAllowed(), true);
				if (cs != null) {
					isReleaseToProd = cs.isReleaseToProd();
					comment = cs.getSaveComment();

					setCursorToWait();
					if (getCheckedOutMain().getObjectData() instanceof MainProcessDefinition) {
						MainProcessDefinition mainPD = (MainProcessDefinition) getCheckedOutMain().getObjectData();

						root = (ModPDListTreeNode) getRouteTreeViewPanel().getTreeRoot();
						for (int i = 0; i < root.getChildCount(); i++) {
							modPDNode = root.getModPDTreeNodeChildAt(i);
							if (modPDNode.isPathUpdated()) {
								ampd = (AbstractModProcessDefinition) modPDNode.getRBObject();
								// For a MainPD the clear and attach calls use getModOperNumber;
								// the Module branch below uses getOperationNumber instead. Both
								// kinds are cleared first, so attachments removed from the tree
								// disappear from the object.
								mainPD.clearSubRoutes(1, ampd.getModOperNumber());
								mainPD.clearSubRoutes(2, ampd.getModOperNumber());

								SubRouteTreeNode[] srtn = modPDNode.getSubRouteTreeNodeArray();
								for (int j = 0; j < srtn.length; j++) {
									sra = (SubRouteAttachment) srtn[j].getRBObject();
									// The attachment kind comes from the tree node, and the
									// subroute identifier and joining operation come from the
									// node's SubRouteAttachment.
									mainPD.attachSubRoute(srtn[j].getNodeTypeAsAttachType(),
														  sra.getMainPDObjectIdentifier(),
														  ampd.getModOperNumber(),
														  sra.getJoiningOperationNumber());
								}
							}

						}

						// The change notice is applied only after all attachments are rebuilt, and
						// just before the object is saved.
						mainPD.setChangeNotice(cs.getChangeNotice());
						performSave(mainPD, isReleaseToProd, comment);
					}
					else if (getCheckedOutMain().getObjectData() instanceof Module) {
						Module module = (Module) getCheckedOutMain().getObjectData();

						root = (ModPDListTreeNode) getRouteTreeViewPanel().getTreeRoot();
						for (int i = 0; i < root.getChildCount(); i++) {
							modPDNode = root.getModPDTreeNodeChildAt(i);
							if (modPDNode.isPathUpdated()) {
								ampd = (AbstractModProcessDefinition) modPDNode.getRBObject();
								module.clearSubRoutes(1, ampd.getOperationNumber());
								module.clearSubRoutes(2, ampd.getOperationNumber());

								SubRouteTreeNode[] srtn = modPDNode.getSubRouteTreeNodeArray();
								for (int j = 0; j < srtn.length; j++) {
									sra = (SubRouteAttachment) srtn[j].getRBObject();
									module.attachSubRoute(srtn[j].getNodeTypeAsAttachType(),
														  sra.getMainPDObjectIdentifier(),
														  ampd.getOperationNumber(),
														  sra.getJoiningOperationNumber());
								}
							}

						}

						module.setChangeNotice(cs.getChangeNotice());
						performSave(module, isReleaseToProd, comment);
					}
					else {
						JOptionPane.showMessageDialog(this, "Nothing to Save.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE);
					}
				}
			}
			else {
				JOptionPane.showMessageDialog(this, "No changes have been made to save.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE);
			}
		} catch (SMException sme) {
			handleException(sme, "An error occurred trying to save the changes.");
		} catch (RBException rbe) {
			handleException(rbe, "An error occurred trying to save the changes.");
		} catch (ConsistencyCheckException cce) {
			handleException(cce, "An error occurred trying to save the changes.");
		}
		finally {
			setCursorToDefault();
		}
	}

	/**
	 * A call to this method must be tied to a save.  This performs the actual save and release of the object after modification.
	 *
	 * @param smObj The modified checked-out object being released or saved.
	 * @param isReleaseToProd boolean set to false if user elects to save but not release.
	 * @param comment The comment associated with the save|release for SM.
	 * @throws SMException Thrown on any error as a general exception
	 * @throws ConsistencyCheckException Thrown when a Consistency Check fails for SM (Serious error).
	 */
	private void performSave(SMObject smObj, boolean isReleaseToProd, String comment) throws SMException, ConsistencyCheckException {
		// saveAndRelease either saves and releases the object or only saves it, depending on the
		// flag. The finally block runs even when that call throws, so the panel returns to browse
		// mode either way and the exception then reaches saveAction's handlers.
		try {
			smObj.saveAndRelease(getTaskShortName(), isReleaseToProd, comment, getCommentMarker());
			if (isReleaseToProd) {
				JOptionPane.showMessageDialog(this, "Changes Saved and Released successfully.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE);
			}
			else {
				JOptionPane.showMessageDialog(this, "Changes Saved successfully.\n\n**** RELEASE NOT PERFORMED ****", "* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE);
			}
		} finally {
			// The stored combo index is read here, before setToBrowseState resets it to -1; the
			// order of these two calls cannot be swapped.
			getRBJComboBoxMain().updateElementAt(smObj, getCheckedOutMain().getIndex());
			setToBrowseState();

			//Get the new data
			if (smObj instanceof MainProcessDefinition) {
				fillListData(smObj, ((MainProcessDefinition) smObj).listAllModuleProcessDefinitions());
			}
			else {
				fillListData(smObj, ((Module) smObj).listAllModuleProcessOperations());
			}
		}
	}

	/**
	 * A call to this method will allow the user to re-read the currently selected object from SM and display in the GUI List.
	 */
	void refreshAction() {
		// Acts only when there are unsaved tree changes and the user answers YES. Without changes,
		// the button does nothing.
		int mbrc = -1;

		if (getRouteTreeViewPanel().treePathChangesMade()) {
			mbrc = JOptionPane.showConfirmDialog(this,
											 "Changes will be lost!\n\nAre you sure you want to refresh without saving changes?\n\nNOTE: This will NOT recover the data in SM only refresh the Process Definition list.",
											 "* * * *  A T T E N T I O N  * * * *",
											 JOptionPane.YES_NO_OPTION);
			if (mbrc == JOptionPane.YES_OPTION)
				refreshMainData();
		}
	}

	/**
	 * This method is called by real and virtual calls to refresh the the data for the SELECTED object ONLY.  This does NOT
	 * force a re-search on the entire object criteria.
	 * @see #getProcDefListingMonitored(RBObject)
	 */
	private void refreshMainData() {
		// Reloads only the checked-out object through the monitored listing; SM is not recovered
		// and the search is not repeated. With nothing checked out, nothing happens.
		try {
			if (getCheckedOutMain().getObjectData() != null) {
				getProcDefListingMonitored(getCheckedOutMain().getObjectData());
			}
		} catch (SMException sme) {
			handleException(sme, "An error occurred trying to ReSelect the data from the object.");
		} 
	}

	/**
	 * This method closes the current object and task.  NOTE: This makes a call to recover any checked-out object.
	 */
	void performCloseAction() {
		// Asks for confirmation only when an object is checked out. Only an explicit NO keeps the
		// task open: closing the dialog returns CLOSED_OPTION, which is not NO_OPTION, so the task
		// still closes. Recovery runs before closeTaskPanel, and a recovery failure skips the
		// close and shows the error.
		boolean doClose = true;
		SMObject smObj = null;
		int mbrc = -1;
		try {
			smObj = (SMObject) getCheckedOutMain().getObjectData();

			if (smObj != null) {
				mbrc = JOptionPane.showConfirmDialog(this,
												 "Any changes made will be lost and the Object will be recovered.\n\nAre you sure you want to close the task without saving?",
												 "* * * *  A T T E N T I O N  * * * *",
												 JOptionPane.YES_NO_OPTION);
				if (mbrc == JOptionPane.NO_OPTION) {
					doClose = false;
				}
			}

			if (doClose) {
				if (getCheckedOutMain().getObjectData() != null) {
					performRecoverAction(smObj, getCheckedOutMain().getIndex());
				}
				closeTaskPanel();
			}

		} catch (SMException sme) {
			handleException(sme, "An error occurred trying to Recover the Object in SM.");
		}
	}

	/**
	 * This method determines if the assign button is activated.  Tree and sub route and select point must be activated.
	 */
	void determineAssignButtonState() {
		// The button is disabled first and is re-enabled only when a joining operation is
		// selected, the sub combo has a selection, and the selected tree node is a process
		// definition node. Selecting a subroute node therefore always leaves assign disabled.
		getJButtonAssignSubRoute().setEnabled(false);
		TreePath tp = null;

		if ((getTree().getSelectionCount() >= 0 && getJListEndPoints().getSelectedIndex() >= 0)
			&& getRBJComboBoxSub().getSelectedIndex() >= 0) {

			tp = getTree().getSelectionPath();
			if (tp != null) {
				RBTreeNode node = (RBTreeNode) tp.getLastPathComponent();
				if (node instanceof ModPDTreeNode) {
					getJButtonAssignSubRoute().setEnabled(true);
				}
			}
		}
	}

	/**
	 * This returns the current tree
	 *
	 * @return the tree of the route tree view panel
	 */
	public JTree getTree() {
		// The JTree lives inside RouteTreeViewPanel, so calling this also creates that panel if it
		// does not exist yet.
		return getRouteTreeViewPanel().getJTree();
	}

	/**
	 * This method clears the fields for a cancel or refresh operation to continue to allow the user to work on
	 * the next object.  If keepMainList is false the Search combo box is emptied.
	 *
	 * @param keepMainList  Should we keep the drop down box contents?
	 */
	void clearMainFields(boolean keepMainList) {
		// Resets the checked-out record to index -1 as well as clearing the fields, so callers in
		// edit mode must first read anything they need from the record. With keepMainList true,
		// the search results stay available for the next pick.
		getCheckedOutMain().setSelectedObject(null, null, -1);

		if (keepMainList == false) {
			getRBJComboBoxMain().removeAllItems();
		}

		getJListEndPoints().setListData(new Object[0]);
		getRouteTreeViewPanel().clearTree();
		getJLabelSelectedAttachTo().setText(" ");

		getJButtonRemoveSubRoute().setEnabled(false);
		getJButtonAssignSubRoute().setEnabled(false);

		// The assign and remove buttons are left visible but disabled; tree and list selections
		// enable them again.
		getJButtonAssignSubRoute().setVisible(true);
		getJButtonRemoveSubRoute().setVisible(true);
	}

	/**
	 * This method clears the SubRoute fields after a save, cancel, etc.  If keepSubList is false the Search combo box
	 * is emptied.
	 *
	 * @param keepSubList  Should we keep the drop down box contents?
	 */
	void clearSubFields(boolean keepSubList) {
		// Keeps the cached sub search results whatever the argument is; only the combo contents
		// are affected by keepSubList.
		setSelectedSubObj(null);
		if (keepSubList == false) {
			getRBJComboBoxSub().removeAllItems();
		}

		getJLabelSelectedSubRoute().setText(" ");
		getJButtonAssignSubRoute().setEnabled(false);
	}

	/**
	 * This method is called when a SubRoute node is selected in the tree to force the joining operation to be
	 * the same as the clicked item.
	 *
	 * @param node  The SubRouteTreeNode attached to the MainPD or Module.
	 */
	public void joiningOperAutoSelect(SubRouteTreeNode node) {
		// Scans the joining-operation list from the top and selects the first entry whose
		// getAsJoiningOperationNumber equals the attachment's joining operation number, scrolling
		// it into view. If no entry matches, the list stays unselected because the tree listener
		// cleared it just before. Every list element must wrap an AbstractModProcessDefinition,
		// which fillListData ensures.
		SubRouteAttachment treeData = (SubRouteAttachment) node.getUserObject();
		ListModel lm = getJListEndPoints().getModel();
		boolean done = false;
		AbstractModProcessDefinition listData = null;

		for (int i = 0; i < lm.getSize() && !done; i++) {
			listData = (AbstractModProcessDefinition) ((RBListItem) lm.getElementAt(i)).getRBObject();
			if (treeData.getJoiningOperationNumber().equals(listData.getAsJoiningOperationNumber())) {
				// Changing the list selection fires its listener, which calls
				// determineAssignButtonState; because a subroute node is selected in the tree,
				// assign stays disabled.
				getJListEndPoints().setSelectedIndex(i);
				getJListEndPoints().ensureIndexIsVisible(i);
				done = true;
			}
		}
	}

	/**
	 * This method is called when the MPD | Module radio buttons are pressed.
	 *
	 * @param source  The source radio button that fired up an action event.
	 */
	void newMainRBSelected(Object source) {
		// Always clears the main fields and empties the combo box first, then refills it from the
		// cache for the chosen kind. The labels are switched so that the main label and the
		// attach-to label name MainPD or Module to match.
		clearMainFields(false);

		try {
			if (source.equals(getJRadioButtonMain())) {
				getJLabelMain().setText(" MainPD: ");
				getJLabelAttachTo().setText(" Attach To MainPD: ");
				getRBJComboBoxMain().setRBObjectList(mainSearchResultsMainPD);
			}
			else {
				getJLabelMain().setText(" Module: ");
				getJLabelAttachTo().setText(" Attach To Module: ");
				getRBJComboBoxMain().setRBObjectList(mainSearchResultsModule);
			}
		} catch (SMException sme) {
			handleException(sme, "Unable to Pre-Fill the list from the old selection.");
		}
	}


	/**
	 * This method is called when the Rework or Sub radio button is pressed so that the sub combo box
	 * is filled with the most recent data.
	 *
	 * @param source The element that generated the radio button action performed event.
	 */
	protected void newSubRBSelected(Object source) {
		// A source other than the two sub radio buttons leaves the sub combo empty after clearing.
		clearSubFields(false);
		try {
			if (source.equals(getJRadioButtonRework())) {
				getJLabelSub().setText(" Rework Route: ");
				getJLabelAttachSubRoute().setText(" Attach Rework SubRoute: ");
				getRBJComboBoxSub().setRBObjectList(subSearchResultsRework);
			}
			else if (source.equals(getJRadioButtonBranch())) {
				getJLabelSub().setText(" Branch Route: ");
				getJLabelAttachSubRoute().setText(" Attach Branch SubRoute: ");
				getRBJComboBoxSub().setRBObjectList(subSearchResultsBranch);
			}
		} catch (SMException sme) {
			handleException(sme, "Unable to Pre-Fill List from old selection.");
		}
	}

	/**
	 *
	 *  Switches from a view only / browse or cancel operation to be ready to check out a new object.
	 */
	private void switchToPreCheckOutButtonsPanel() {
		// Swaps the center of the button holder back to the pre-check-out buttons. validate is
		// needed so the swapped panel is laid out and shown. This also drops the checked-out
		// record, so it must run only after anything that needs the index.
		getJPanelCardLayoutButtons().removeAll();
		getJPanelCardLayoutButtons().add(getJPanelPreCheckButtons(), java.awt.BorderLayout.CENTER);
		getJPanelCardLayoutButtons().validate();
		getCheckedOutMain().setSelectedObject(null, null, -1);
	}

	/**
	 *
	 *  Switches from a browse / view to an active edit mode.
	 */
	private void switchToEditButtonsPanel() {
		// Swaps in the edit buttons. Unlike the pre-check-out switch, it leaves the checked-out
		// record unchanged.
		getJPanelCardLayoutButtons().removeAll();
		getJPanelCardLayoutButtons().add(getJPanelEditButtons(), java.awt.BorderLayout.CENTER);
		getJPanelCardLayoutButtons().validate();
	}

	/**
	 *  This method is used to collapse the tree and begin browsing from the MainPD level.
	 *
	 */
	protected void collapseTree() {
		getRouteTreeViewPanel().collapseTree();
	}

	/**
	 *  This method is used to expand the tree and browse the routes in the tree representation
	 *
	 */
	protected void expandTree() {
		getRouteTreeViewPanel().expandTree();
	}

	/**
	 * This method initializes jPanelBody
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelBody() {
		GridBagConstraints gridBagConstraints15;
		GridBagConstraints consGridBagConstraints20;
		GridBagConstraints consGridBagConstraints10;
		// Three stacked rows: the main search panel at the top, the subroute search panel below
		// it, and the attach-points area at the bottom. Only the bottom row has weighty 1, so it
		// takes all extra vertical space.
		if (jPanelBody == null) {
			jPanelBody = new JPanel();

			consGridBagConstraints10 = new GridBagConstraints();
			gridBagConstraints15 = new GridBagConstraints();
			consGridBagConstraints20 = new GridBagConstraints();

			consGridBagConstraints20.fill = java.awt.GridBagConstraints.BOTH;
			consGridBagConstraints20.weighty = 1.0;
			consGridBagConstraints20.weightx = 1.0;
			consGridBagConstraints20.gridy = 2;
			consGridBagConstraints20.gridx = 0;
			consGridBagConstraints20.insets = new Insets(0, 15,  15, 15);

			consGridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
			consGridBagConstraints10.weighty = 0.0;
			consGridBagConstraints10.weightx = 1.0;
			consGridBagConstraints10.gridy = 0;
			consGridBagConstraints10.gridx = 0;
			consGridBagConstraints10.insets = new Insets(15, 15, 0, 15);

			gridBagConstraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
			gridBagConstraints15.weighty = 0.0;
			gridBagConstraints15.weightx = 1.0;
			gridBagConstraints15.gridy = 1;
			gridBagConstraints15.gridx = 0;
			gridBagConstraints15.insets = new Insets(8, 15, 8, 15);

			jPanelBody.setLayout(new GridBagLayout());
			jPanelBody.add(getJPanelMain(), consGridBagConstraints10);
			jPanelBody.add(getJPanelSub(), gridBagConstraints15);
			jPanelBody.add(getJPanelAttachPoints(), consGridBagConstraints20);

			jPanelBody.setSize(702, 294);
			jPanelBody.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		}
		return jPanelBody;
	}

	/**
	 * This method initializes jPanelMain
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelMain() {
		GridBagConstraints consGridBagConstraints14;
		GridBagConstraints gridBagConstraints13;
		GridBagConstraints gridBagConstraints11;
		GridBagConstraints gridBagConstraints12;
		GridBagConstraints consGridBagConstraints51;
		GridBagConstraints consGridBagConstraints42;
		GridBagConstraints consGridBagConstraints23;

		if (jPanelMain == null) {
			jPanelMain = new JPanel();

			consGridBagConstraints42 = new GridBagConstraints();
			consGridBagConstraints51 = new GridBagConstraints();
			consGridBagConstraints23 = new GridBagConstraints();
			gridBagConstraints11 = new GridBagConstraints();
			gridBagConstraints12 = new GridBagConstraints();
			consGridBagConstraints14 = new GridBagConstraints();
			gridBagConstraints13 = new GridBagConstraints();

			// Row 0 holds the headings: "Object to Update" over the combo box in column 2, and
			// "Main Search Criteria" spanning columns 3 to 7 over the radio buttons and the search
			// button.
			consGridBagConstraints42.gridy = 0;
			consGridBagConstraints42.gridx = 2;
			consGridBagConstraints42.gridwidth = 1;
			consGridBagConstraints42.weightx = 1.0;
			consGridBagConstraints42.fill = java.awt.GridBagConstraints.HORIZONTAL;
			consGridBagConstraints42.insets = new Insets(0, 0, 0, 30);

			consGridBagConstraints51.gridy = 0;
			consGridBagConstraints51.gridx = 3;
			consGridBagConstraints51.gridwidth = 5;
			consGridBagConstraints51.fill = java.awt.GridBagConstraints.HORIZONTAL;
			consGridBagConstraints51.insets = new Insets(0, 0, 0, 10);

			consGridBagConstraints23.gridy = 1;
			consGridBagConstraints23.gridx = 0;
			consGridBagConstraints23.insets = new Insets(0, 10, 0, 0);

			gridBagConstraints11.insets = new Insets(5, 0, 5, 0);
			gridBagConstraints11.gridy = 1;
			gridBagConstraints11.gridx = 3;

			gridBagConstraints12.insets = new Insets(0, 0, 0, 0);
			gridBagConstraints12.gridy = 1;
			gridBagConstraints12.gridx = 4;

			consGridBagConstraints14.gridy = 1;
			consGridBagConstraints14.gridx = 7;
			consGridBagConstraints14.insets = new Insets(0, 15, 0, 10);

			gridBagConstraints13.insets = new Insets(0, 0, 0, 30);
			gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
			// The combo box in row 1, column 2 gets weightx 3, so it takes the extra width. The
			// radio buttons sit in columns 3 and 4 and the search button in column 7.
			gridBagConstraints13.weightx = 3.0;
			gridBagConstraints13.gridy = 1;
			gridBagConstraints13.gridx = 2;

			jPanelMain.setLayout(new GridBagLayout());
			jPanelMain.add(getJRadioButtonMain(), gridBagConstraints11);
			jPanelMain.add(getJRadioButtonModule(), gridBagConstraints12);
			jPanelMain.add(getRBJComboBoxMain(), gridBagConstraints13);
			jPanelMain.add(getJButtonSearchMain(), consGridBagConstraints14);

			jPanelMain.add(getJLabelMain(), consGridBagConstraints23);

			jPanelMain.add(getJLabel3(), consGridBagConstraints42);
			jPanelMain.add(getJLabel5(), consGridBagConstraints51);

			jPanelMain.setBackground(Color.lightGray);
			jPanelMain.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
		}
		return jPanelMain;
	}

	/**
	 * This method initializes jRadioButtonMain
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonMain() {
		if (jRadioButtonMain == null) {
			jRadioButtonMain = new JRadioButton();
			jRadioButtonMain.setText("Main");
			// Main starts selected, and both main radio buttons share one ButtonGroup, so one of
			// them is selected from the start and searchMainRoute has a defined branch. Its
			// listener, like the Module one, resets the main fields and reloads the cache for the
			// chosen kind.
			jRadioButtonMain.setSelected(true);
			jRadioButtonMain.setPreferredSize(new java.awt.Dimension(69,24));
			jRadioButtonMain.setMaximumSize(new java.awt.Dimension(69,24));
			jRadioButtonMain.setMinimumSize(new java.awt.Dimension(69,24));
			jRadioButtonMain.setBackground(Color.lightGray);
			getMainButtonGroup().add(jRadioButtonMain);
			jRadioButtonMain.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					//Clear Main Fields
					newMainRBSelected(e.getSource());
				}
			});
		}
		return jRadioButtonMain;
	}

	/**
	 * This method initializes jRadioButtonModule
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonModule() {
		if (jRadioButtonModule == null) {
			jRadioButtonModule = new JRadioButton();
			jRadioButtonModule.setText("Module");
			jRadioButtonModule.setBackground(Color.lightGray);
			getMainButtonGroup().add(jRadioButtonModule);
			jRadioButtonModule.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					//Clear Main Fields
					newMainRBSelected(e.getSource());
				}
			});
		}
		return jRadioButtonModule;
	}

	/**
	 * This method initializes rbJComboBoxMain
	 *
	 * @return RBJComboBox
	 */
	RBJComboBox getRBJComboBoxMain() {
		if (rbJComboBoxMain == null) {
			rbJComboBoxMain = new RBJComboBox();
			rbJComboBoxMain.setPreferredSize(new java.awt.Dimension(129,25));
			rbJComboBoxMain.setEditable(false);
			rbJComboBoxMain.setMinimumSize(new java.awt.Dimension(129,25));
			rbJComboBoxMain.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {

					// Reacts only to a non-null selection. For a Module, getObjIdentifier is
					// called and its result is not used; newMainSelected then clears the view
					// unless an object is checked out.
					RBObject rbo = getRBJComboBoxMain().getSelectedRBObject();
					if (rbo != null) {
						if (rbo instanceof Module) {
							((SMObject) rbo).getObjIdentifier();
						}
						newMainSelected();
					}
				}
			});
		}
		return rbJComboBoxMain;
	}

	/**
	 * This method initializes jButtonSearchMain
	 *
	 * @return javax.swing.JButton
	 */
	JButton getJButtonSearchMain() {
		if (jButtonSearchMain == null) {
			jButtonSearchMain = new JButton();
			jButtonSearchMain.setText("Search");
			jButtonSearchMain.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					searchMainRoute();
				}
			});
		}
		return jButtonSearchMain;
	}

	/**
	 * This method initializes jPanelSub
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelSub() {
		GridBagConstraints consGridBagConstraints71;
		GridBagConstraints consGridBagConstraints63;
		GridBagConstraints consGridBagConstraints18;
		if (jPanelSub == null) {
			jPanelSub = new JPanel();

			// Same grid as the main panel: headings in row 0, then the label, the combo box
			// (weightx 3), the Rework and Branch radio buttons, and the search button in row 1.
			GridBagConstraints consGridBagConstraints16 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints17 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints19 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints32 = new GridBagConstraints();
			consGridBagConstraints18 = new GridBagConstraints();
			consGridBagConstraints63 = new GridBagConstraints();
			consGridBagConstraints71 = new GridBagConstraints();

			consGridBagConstraints71.gridy = 0;
			consGridBagConstraints71.gridx = 3;
			consGridBagConstraints71.fill = java.awt.GridBagConstraints.HORIZONTAL;
			consGridBagConstraints71.gridwidth = 5;
			consGridBagConstraints71.insets = new Insets(0, 0, 0, 10);

			consGridBagConstraints63.gridy = 0;
			consGridBagConstraints63.gridx = 2;
			consGridBagConstraints63.fill = java.awt.GridBagConstraints.HORIZONTAL;
			consGridBagConstraints63.gridwidth = 1;
			consGridBagConstraints63.insets = new Insets(0, 0, 0, 30);

			consGridBagConstraints32.gridy = 1;
			consGridBagConstraints32.gridx = 0;
			consGridBagConstraints32.insets = new Insets(0, 10, 0, 0);

			consGridBagConstraints17.insets = new Insets(0, 0, 0, 0);
			consGridBagConstraints17.gridy = 1;
			consGridBagConstraints17.gridx = 4;

			consGridBagConstraints16.insets = new Insets(5, 0, 5, 0);
			consGridBagConstraints16.gridy = 1;
			consGridBagConstraints16.gridx = 3;

			consGridBagConstraints19.gridy = 1;
			consGridBagConstraints19.gridx = 7;
			consGridBagConstraints19.insets = new Insets(0, 15, 0, 10);

			consGridBagConstraints18.insets = new Insets(0, 0, 0, 30);
			consGridBagConstraints18.fill = java.awt.GridBagConstraints.HORIZONTAL;
			consGridBagConstraints18.weightx = 3.0;
			consGridBagConstraints18.gridy = 1;
			consGridBagConstraints18.gridx = 2;

			jPanelSub.setLayout(new GridBagLayout());
			jPanelSub.add(getJRadioButtonRework(), consGridBagConstraints16);
			jPanelSub.add(getJRadioButtonBranch(), consGridBagConstraints17);
			jPanelSub.add(getRBJComboBoxSub(), consGridBagConstraints18);
			jPanelSub.add(getJButtonSearchSub(), consGridBagConstraints19);

			jPanelSub.add(getJLabelSub(), consGridBagConstraints32);

			jPanelSub.add(getJLabel6(), consGridBagConstraints63);
			jPanelSub.add(getJLabel7(), consGridBagConstraints71);

			jPanelSub.setBackground(Color.lightGray);
			jPanelSub.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
		}
		return jPanelSub;
	}

	/**
	 * This method initializes jRadioButtonRework
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonRework() {
		if (jRadioButtonRework == null) {
			jRadioButtonRework = new JRadioButton();
			jRadioButtonRework.setText("Rework");
			// Rework starts selected and shares the sub ButtonGroup with Branch, so searchSubRoute
			// starts with the rework criteria.
			jRadioButtonRework.setSelected(true);
			jRadioButtonRework.setBackground(Color.lightGray);
			getSubButtonGroup().add(jRadioButtonRework);
			// The field is already assigned at this point, so calling the getter here returns the
			// same button and does not recurse.
			getJRadioButtonRework().addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					newSubRBSelected(e.getSource());
				}
			});
		}
		return jRadioButtonRework;
	}

	/**
	 * This method initializes jRadioButtonBranch
	 *
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonBranch() {
		if (jRadioButtonBranch == null) {
			jRadioButtonBranch = new JRadioButton();
			jRadioButtonBranch.setText("Branch");
			jRadioButtonBranch.setBackground(Color.lightGray);
			getSubButtonGroup().add(jRadioButtonBranch);
			jRadioButtonBranch.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					newSubRBSelected(e.getSource());
				}
			});
		}
		return jRadioButtonBranch;
	}

	/**
	 * This method initializes rbJComboBoxSub
	 *
	 * @return RBJComboBox
	 */
	RBJComboBox getRBJComboBoxSub() {
		if (rbJComboBoxSub == null) {
			rbJComboBoxSub = new RBJComboBox();

			rbJComboBoxSub.setEditable(false);
			rbJComboBoxSub.setMinimumSize(new java.awt.Dimension(129,25));
			rbJComboBoxSub.setPreferredSize(new java.awt.Dimension(129,25));

			rbJComboBoxSub.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// A null or non-MainPD selection clears the sub selection and label but keeps
					// the combo list (argument true).
					RBObject rbObj = getRBJComboBoxSub().getSelectedRBObject();
					if (rbObj != null && rbObj instanceof MainProcessDefinition) {
						setSelectedSubObj(rbObj);
						getJLabelSelectedSubRoute().setText(rbObj.toString());
						determineAssignButtonState();
					}
					else {
						clearSubFields(true);
					}
				}
			});
		}
		return rbJComboBoxSub;
	}

	/**
	 * This method initializes jButtonSearchSub
	 *
	 * @return javax.swing.JButton
	 */
	JButton getJButtonSearchSub() {
		if (jButtonSearchSub == null) {
			jButtonSearchSub = new JButton();
			jButtonSearchSub.setText("Search");
			jButtonSearchSub.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					searchSubRoute();
				}
			});
		}
		return jButtonSearchSub;
	}

	/**
	 * This method initializes jPanelAttachPoints
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelAttachPoints() {
		if (jPanelAttachPoints == null) {
			jPanelAttachPoints = new JPanel();

			GridBagConstraints consGridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints7 = new GridBagConstraints();

			// Row 1 holds the attach-to and subroute summary panel across two columns; row 2 holds
			// the tree-and-list split pane, which grows in both directions.
			consGridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
			consGridBagConstraints4.weighty = 0.0;
			consGridBagConstraints4.weightx = 1.0;
			consGridBagConstraints4.gridy = 1;
			consGridBagConstraints4.gridx = 0;
			consGridBagConstraints4.gridwidth = 2;
			consGridBagConstraints4.insets = new Insets(0, 0, 5, 0);

			consGridBagConstraints7.fill = java.awt.GridBagConstraints.BOTH;
			consGridBagConstraints7.weighty = 1.0;
			consGridBagConstraints7.weightx = 1.0;
			consGridBagConstraints7.gridy = 2;
			consGridBagConstraints7.gridx = 1;
			consGridBagConstraints7.insets = new Insets(0, 5, 5, 5);

			jPanelAttachPoints.setLayout(new GridBagLayout());
			jPanelAttachPoints.add(getJPanel3(), consGridBagConstraints4);
			jPanelAttachPoints.add(getJSplitPane(), consGridBagConstraints7);
			jPanelAttachPoints.setBackground(Color.lightGray);
			jPanelAttachPoints.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));

		}
		return jPanelAttachPoints;
	}

	/**
	 * This method initializes jPanelButtons
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelButtons() {

		if (jPanelButtons == null) {

			GridBagConstraints consGridBagConstraints71 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints21 = new GridBagConstraints();
			jPanelButtons = new JPanel();
			// The swappable button holder in column 0 takes all extra width. The close button in
			// column 1 stays at the east edge in both browse and edit mode.
			consGridBagConstraints71.gridy = 0;
			consGridBagConstraints71.gridx = 0;
			consGridBagConstraints71.fill = java.awt.GridBagConstraints.BOTH;
			consGridBagConstraints71.weightx = 1.0D;
			consGridBagConstraints71.weighty = 1.0D;
			consGridBagConstraints21.insets = new Insets(5, 0, 5, 10);
			consGridBagConstraints21.gridy = 0;
			consGridBagConstraints21.gridx = 1;
			consGridBagConstraints21.anchor = GridBagConstraints.EAST;
			consGridBagConstraints21.weightx = 0.0;
			consGridBagConstraints21.gridheight = 1;
			jPanelButtons.setLayout(new GridBagLayout());
			jPanelButtons.add(getJButtonClose(), consGridBagConstraints21);
			jPanelButtons.add(getJPanelCardLayoutButtons(), consGridBagConstraints71);

			jPanelButtons.setSize(703, 39);
			jPanelButtons.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			jPanelButtons.setBackground(Color.lightGray);
		}
		return jPanelButtons;
	}

	/**
	 * This method initializes jButtonClose
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonClose() {
		if (jButtonClose == null) {
			jButtonClose = new JButton();
			jButtonClose.setText("Close Task");
			jButtonClose.setPreferredSize(new java.awt.Dimension(138,24));
			jButtonClose.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					performCloseAction();
				}
			});
		}
		return jButtonClose;
	}

	/**
	 * This method initializes jButtonSave
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonSave() {
		if (jButtonSave == null) {
			jButtonSave = new JButton();
			jButtonSave.setText("Save");
			jButtonSave.setPreferredSize(new java.awt.Dimension(138,23));
			jButtonSave.setMinimumSize(new java.awt.Dimension(70,26));
			jButtonSave.setMaximumSize(new java.awt.Dimension(70,26));
			// The colour is chosen once, when the button is first built, from
			// isReleaseToProdAllowed. Later changes to that permission do not recolour it.
			if (isReleaseToProdAllowed()) {
				jButtonSave.setBackground(new Color(204,255,204)); //SubRoute make release button Shamrock Green
			}
			else {
				jButtonSave.setBackground(new Color(255,255,204)); //SubRoute make non-release button light Yellow
			}

			jButtonSave.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					saveAction();
				}
			});
		}
		return jButtonSave;
	}

	/**
	 * This method initializes jScrollPaneEnd
	 *
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPaneEnd() {
		if (jScrollPaneEnd == null) {
			jScrollPaneEnd = new JScrollPane();
			jScrollPaneEnd.setViewportView(getJListEndPoints());
		}
		return jScrollPaneEnd;
	}

	/**
	 * This method initializes jListEndPoints
	 *
	 * @return javax.swing.JList
	 */
	JList getJListEndPoints() {
		if (jListEndPoints == null) {
			jListEndPoints = new JList<>();
			// Uses the tree's font so both panes look alike. Calling getTree here builds
			// RouteTreeViewPanel if it does not exist yet.
			jListEndPoints.setFont(this.getTree().getFont());
			// Single selection gives exactly one joining operation for assignSubRouteAction's
			// getSelectedValue.
			jListEndPoints.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			jListEndPoints.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
				public void valueChanged(javax.swing.event.ListSelectionEvent e) {
					determineAssignButtonState();
				}
			});

		}
		return jListEndPoints;
	}

	/**
	 * This method initializes jLabel
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setText(" Branching Operations ");
		}
		return jLabel;
	}

	/**
	 * This method initializes jLabel1
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setText(" Joining Operations ");
		}
		return jLabel1;
	}

	/**
	 * This method initializes mainButtonGroup
	 *
	 * @return javax.swing.ButtonGroup
	 */
	public ButtonGroup getMainButtonGroup() {
		if (mainButtonGroup == null) {
			mainButtonGroup = new ButtonGroup();
		}
		return mainButtonGroup;
	}

	/**
	 * This method initializes subButtonGroup
	 *
	 * @return javax.swing.ButtonGroup
	 */
	public ButtonGroup getSubButtonGroup() {
		if (subButtonGroup == null) {
			subButtonGroup = new ButtonGroup();
		}
		return subButtonGroup;
	}

	/**
	 * This method initializes jLabelAttachTo
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelAttachTo() {
		if (jLabelAttachTo == null) {
			jLabelAttachTo = new JLabel();
			// The text is switched between MainPD and Module by newMainRBSelected.
			jLabelAttachTo.setText(" Attach To MainPD: ");
			jLabelAttachTo.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabelAttachTo.setForeground(Color.darkGray);
		}
		return jLabelAttachTo;
	}

	/**
	 * This method initializes jLabelSelectedAttachTo
	 *
	 * @return javax.swing.JLabel
	 */
	JLabel getJLabelSelectedAttachTo() {
		if (jLabelSelectedAttachTo == null) {
			jLabelSelectedAttachTo = new JLabel();
			jLabelSelectedAttachTo.setText("   ");
			jLabelSelectedAttachTo.setHorizontalAlignment(SwingConstants.CENTER);
			jLabelSelectedAttachTo.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
			jLabelSelectedAttachTo.setForeground(new Color(0,51,204));
			jLabelSelectedAttachTo.setPreferredSize(new java.awt.Dimension(200,22));
			// Shows the toString of the object whose definitions are loaded; clearMainFields
			// blanks it with a single space.
			jLabelSelectedAttachTo.setBackground(new Color(204,204,204));
			jLabelSelectedAttachTo.setFont(new Font("DialogInput", Font.BOLD, 14));
		}
		return jLabelSelectedAttachTo;
	}

	/**
	 * This method initializes jPanel3
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jPanel3 = new JPanel();

			GridBagConstraints consGridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints6 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints8 = new GridBagConstraints();

			// Row 0 holds the "Attach Points" heading across four columns. Row 3 pairs each
			// caption with its value: the attach-to object in columns 0 and 1, and the selected
			// subroute in columns 2 and 3.
			consGridBagConstraints8.gridy = 0;
			consGridBagConstraints8.gridx = 0;
			consGridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
			consGridBagConstraints8.gridwidth = 4;
			consGridBagConstraints8.insets = new Insets(0, 10, 5, 10);

			consGridBagConstraints5.gridy = 3;
			consGridBagConstraints5.gridx = 2;
			consGridBagConstraints5.anchor = GridBagConstraints.EAST;
			consGridBagConstraints5.weightx = 0.0;
			consGridBagConstraints5.insets = new Insets(0, 20, 0, 3);

			consGridBagConstraints3.gridy = 3;
			consGridBagConstraints3.gridx = 1;
			consGridBagConstraints3.anchor = GridBagConstraints.WEST;
			consGridBagConstraints3.weightx = 1.0;
			consGridBagConstraints3.insets = new Insets(0, 0, 0, 0);
			consGridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;

			consGridBagConstraints2.gridy = 3;
			consGridBagConstraints2.gridx = 0;
			consGridBagConstraints2.anchor = GridBagConstraints.WEST;
			consGridBagConstraints2.insets = new Insets(0, 10, 0, 3);

			consGridBagConstraints6.gridy = 3;
			consGridBagConstraints6.gridx = 3;
			consGridBagConstraints6.anchor = GridBagConstraints.EAST;
			consGridBagConstraints6.insets = new Insets(0, 0, 0, 10);
			consGridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
			consGridBagConstraints6.weighty = 0.0;
			consGridBagConstraints6.weightx = 1.0;

			jPanel3.setLayout(new GridBagLayout());
			jPanel3.add(getJLabelAttachTo(), consGridBagConstraints2);
			jPanel3.add(getJLabelSelectedAttachTo(), consGridBagConstraints3);
			jPanel3.add(getJLabelAttachSubRoute(), consGridBagConstraints5);
			jPanel3.add(getJLabelSelectedSubRoute(), consGridBagConstraints6);
			jPanel3.add(getJLabel2(), consGridBagConstraints8);

			jPanel3.setBackground(Color.lightGray);

		}
		return jPanel3;
	}

	/**
	 * This method initializes jLabelAttachSubRoute
	 *
	 * @return javax.swing.JLabel
	 */
	JLabel getJLabelAttachSubRoute() {
		if (jLabelAttachSubRoute == null) {
			jLabelAttachSubRoute = new JLabel();
			// Starts with Rework to match the default sub radio button; newSubRBSelected rewrites
			// it.
			jLabelAttachSubRoute.setText(" Attach Rework SubRoute: ");
			jLabelAttachSubRoute.setForeground(Color.darkGray);
		}
		return jLabelAttachSubRoute;
	}

	/**
	 * This method initializes jLabelSelectedSubRoute
	 *
	 * @return javax.swing.JLabel
	 */
	JLabel getJLabelSelectedSubRoute() {
		if (jLabelSelectedSubRoute == null) {
			jLabelSelectedSubRoute = new JLabel();
			jLabelSelectedSubRoute.setText("   ");
			jLabelSelectedSubRoute.setHorizontalAlignment(SwingConstants.CENTER);
			jLabelSelectedSubRoute.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
			jLabelSelectedSubRoute.setForeground(new Color(0,51,204));
			jLabelSelectedSubRoute.setPreferredSize(new java.awt.Dimension(200,22));
			jLabelSelectedSubRoute.setFont(new Font("DialogInput", Font.BOLD, 14));
		}
		return jLabelSelectedSubRoute;
	}

	/**
	 * This method initializes jButtonAssignSubRoute
	 *
	 * @return javax.swing.JButton
	 */
	JButton getJButtonAssignSubRoute() {
		if (jButtonAssignSubRoute == null) {
			jButtonAssignSubRoute = new JButton();
			jButtonAssignSubRoute.setText("Assign SubRoute");
			jButtonAssignSubRoute.setPreferredSize(new java.awt.Dimension(138,23));
			jButtonAssignSubRoute.setEnabled(false);
			jButtonAssignSubRoute.setVisible(true);
			jButtonAssignSubRoute.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					assignSubRouteAction();
				}
			});
		}
		return jButtonAssignSubRoute;
	}

	/**
	 * This method initializes jSplitPane
	 *
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJSplitPane() {
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			jSplitPane.setLeftComponent(getJPanel5());
			jSplitPane.setRightComponent(getJPanel6());

			// The divider starts 340 pixels from the left, with the tree on the left and the
			// joining-operation list on the right.
			jSplitPane.setDividerLocation(340);
		}
		return jSplitPane;
	}

	/**
	 * This method initializes jPanel5
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel5() {
		if (jPanel5 == null) {
			jPanel5 = new JPanel();

			GridBagConstraints consGridBagConstraints110 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints31 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints24 = new GridBagConstraints();

			// Row 0 holds the "Branching Operations" label, spanning three columns and anchored
			// south, in the same row as the expand button (column 0) and the collapse button
			// (column 1). Row 1 holds the route tree, which spans three columns and takes all
			// extra space.
			consGridBagConstraints1.gridy = 0;
			consGridBagConstraints1.gridx = 1;
			consGridBagConstraints1.anchor = GridBagConstraints.WEST;
			consGridBagConstraints1.weightx = 1.0;
			consGridBagConstraints24.gridy = 0;
			consGridBagConstraints24.gridx = 0;
			consGridBagConstraints24.anchor = GridBagConstraints.WEST;
			consGridBagConstraints24.insets = new Insets(2, 3, 0, 3);

			consGridBagConstraints1.insets = new Insets(2, 0, 0, 0);

			consGridBagConstraints110.fill = java.awt.GridBagConstraints.BOTH;
			consGridBagConstraints110.weighty = 1.0;
			consGridBagConstraints110.weightx = 1.0;
			consGridBagConstraints110.gridy = 1;
			consGridBagConstraints110.gridx = 0;
			consGridBagConstraints110.insets = new Insets(2, 3, 3, 3);

			consGridBagConstraints31.insets = new Insets(0, 0, 0, 0);
			consGridBagConstraints31.gridy = 0;
			consGridBagConstraints31.gridx = 0;
			consGridBagConstraints31.gridwidth = 3;

			consGridBagConstraints110.gridwidth = 3;
			consGridBagConstraints31.anchor = GridBagConstraints.SOUTH;

			jPanel5.setLayout(new GridBagLayout());
			jPanel5.add(getJLabel(), consGridBagConstraints31);
			jPanel5.add(getRouteTreeViewPanel(), consGridBagConstraints110);
			jPanel5.add(getJButtonCollapseTree(), consGridBagConstraints1);
			jPanel5.add(getJButtonExpandTree(), consGridBagConstraints24);
		}
		return jPanel5;
	}

	/**
	 * This method initializes jPanel6
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel6() {
		if (jPanel6 == null) {
			jPanel6 = new JPanel();
			GridBagConstraints consGridBagConstraints41 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints61 = new GridBagConstraints();

			// The "Joining Operations" caption goes above the scroll pane, and the list below it
			// fills the remaining space.
			consGridBagConstraints41.insets = new Insets(0, 0, 0, 0);
			consGridBagConstraints41.gridy = 0;
			consGridBagConstraints41.gridx = 0;
			consGridBagConstraints61.insets = new Insets(2, 3, 3, 3);
			consGridBagConstraints61.fill = java.awt.GridBagConstraints.BOTH;
			consGridBagConstraints61.weighty = 1.0;
			consGridBagConstraints61.weightx = 1.0;
			consGridBagConstraints61.gridy = 1;
			consGridBagConstraints61.gridx = 0;
			jPanel6.setLayout(new GridBagLayout());
			jPanel6.add(getJLabel1(), consGridBagConstraints41);
			jPanel6.add(getJScrollPaneEnd(), consGridBagConstraints61);
		}
		return jPanel6;
	}

	RouteTreeViewPanel getRouteTreeViewPanel() {
		if (routeTreeViewPanel == null) {
			routeTreeViewPanel = new RouteTreeViewPanel();
			routeTreeViewPanel.setSize(131, 104);
			// Single tree selection means getSelectionPath returns the one selected node, which
			// assign, remove and determineAssignButtonState all rely on.
			routeTreeViewPanel.getJTree().getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
			routeTreeViewPanel.setDynamic(false);
			routeTreeViewPanel.getJTree().addTreeSelectionListener(new TreeSelectionListenerHandler());
		}
		return routeTreeViewPanel;
	}

	/**
	 * This method initializes jButtonRemoveSubRoute
	 *
	 * @return javax.swing.JButton
	 */
	JButton getJButtonRemoveSubRoute() {
		if (jButtonRemoveSubRoute == null) {
			jButtonRemoveSubRoute = new JButton();
			jButtonRemoveSubRoute.setText("Remove SubRoute");
			jButtonRemoveSubRoute.setPreferredSize(new java.awt.Dimension(138,23));
			jButtonRemoveSubRoute.setEnabled(false);
			jButtonRemoveSubRoute.setVisible(true);
			jButtonRemoveSubRoute.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					removeSubRouteAction();
				}
			});
		}
		return jButtonRemoveSubRoute;
	}

	/**
	 * Keeps the end-point list and the two edit buttons in step with the tree selection.
	 */
	public class TreeSelectionListenerHandler implements javax.swing.event.TreeSelectionListener {

		public void valueChanged(TreeSelectionEvent e) {
			TreePath tp = null;
			RBTreeNode node = null;

			tp = e.getPath();

			// Resets the list selection and both buttons before deciding what to enable, so a
			// stale joining operation or button state never carries over from the previous node.
			getJListEndPoints().clearSelection();
			getJButtonRemoveSubRoute().setEnabled(false);
			getJButtonAssignSubRoute().setEnabled(false);

			if (tp != null) {
				node = (RBTreeNode) tp.getLastPathComponent();

				// A subroute node enables remove and selects its own joining operation in the
				// list. A process definition node may enable assign, depending on the other
				// selections. Any other node leaves both buttons disabled.
				if (node instanceof SubRouteTreeNode) {
					getJButtonRemoveSubRoute().setEnabled(true);

					//Select the joining operation that belongs to the selected SubRoute
					joiningOperAutoSelect((SubRouteTreeNode) node);
				}
				else if (node instanceof ModPDTreeNode) {
					determineAssignButtonState();
				}
			}

		}

	}

	/**
	 * This method initializes jButtonRefresh
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonRefresh() {
		if (jButtonRefresh == null) {
			jButtonRefresh = new JButton();
			jButtonRefresh.setText("Refresh");
			jButtonRefresh.setPreferredSize(new java.awt.Dimension(138,23));
			jButtonRefresh.setMinimumSize(new java.awt.Dimension(80,26));
			jButtonRefresh.setMaximumSize(new java.awt.Dimension(80,26));
			jButtonRefresh.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					refreshAction();
				}
			});
		}
		return jButtonRefresh;
	}

	/**
	 * This method returns the title of the Task.  It is used to populate the Task Panel.
	 */
	protected String getTaskTitle() {
		return "Branch / Rework Route Attach";
	}

	/**
	 * This method returns the main panel for the Task Panel.
	 */
	protected JPanel getBodyPanel() {
		// Returns the lazily built body, so the first call constructs the whole body component
		// tree through the chained getters.
		return getJPanelBody();
	}

	/**
	 * This method returns the button panel for the Task panel.
	 */
	protected JPanel getButtonsPanel() {
		return getJPanelButtons();
	}

	/**
	 * Holds the currently selected list item, its object and its index in the combo box.
	 */
	class SelectedObject {

		/**
		 * Holds the checked-out object's list item and object, and its position in the main combo
		 * box; index -1 means no entry.
		 */
		private RBListItem listData = null;
		private RBObject objData = null;
		private int index = -1;

		public SelectedObject() {
			super();
		}

		public void setSelectedObject(RBListItem listData, RBObject objData, int index) {
			this.listData = listData;
			this.objData = objData;
			this.index = index;
		}

		public RBListItem getListData() {
			return this.listData;
		}

		public RBObject getObjectData() {
			return this.objData;
		}

		public int getIndex() {
			return this.index;
		}
	}

	/**
	 * Created lazily on first use, so callers never see null; an empty record has null object
	 * data.
	 */
	public SelectedObject getCheckedOutMain() {
		if (checkedOutMain == null)
			checkedOutMain = new SelectedObject();

		return checkedOutMain;
	}

	public RBObject getSelectedSubObj() {
		return selectedSubObj;
	}

	public void setSelectedSubObj(RBObject object) {
		selectedSubObj = object;
	}

	/**
	 * This method initializes jLabelMain
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelMain() {
		if (jLabelMain == null) {
			jLabelMain = new JLabel();
			jLabelMain.setText(" MainPD: ");
			jLabelMain.setMaximumSize(new java.awt.Dimension(95,16));
			jLabelMain.setMinimumSize(new java.awt.Dimension(95,16));
			jLabelMain.setPreferredSize(new java.awt.Dimension(95,16));
			jLabelMain.setHorizontalAlignment(SwingConstants.RIGHT);
		}
		return jLabelMain;
	}

	/**
	 * This method initializes jLabelSub
	 *
	 * @return javax.swing.JLabel
	 */
	JLabel getJLabelSub() {
		if (jLabelSub == null) {
			jLabelSub = new JLabel();
			jLabelSub.setText(" Rework Route: ");
			jLabelSub.setHorizontalAlignment(SwingConstants.RIGHT);
			jLabelSub.setMaximumSize(new java.awt.Dimension(95,16));
			jLabelSub.setMinimumSize(new java.awt.Dimension(95,16));
			jLabelSub.setPreferredSize(new java.awt.Dimension(95,16));
		}
		return jLabelSub;
	}

	/**
	 * This method initializes jLabel3
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel3() {
		if (jLabel3 == null) {
			jLabel3 = new JLabel();
			jLabel3.setText(" Object to Update ");
			jLabel3.setBorder(BorderFactory.createMatteBorder(0, 0,  1, 0, Color.darkGray));
			jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel3.setForeground(new Color(0,64,64));
		}
		return jLabel3;
	}

	/**
	 * This method initializes jLabel5
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel5() {
		if (jLabel5 == null) {
			jLabel5 = new JLabel();
			jLabel5.setText(" Main Search Criteria ");
			jLabel5.setForeground(new Color(51,0,153));
			jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel5.setBorder(BorderFactory.createMatteBorder(0, 0,  1, 0, Color.darkGray));
			jLabel5.setFont(new Font("Dialog", Font.PLAIN, 12));
		}
		return jLabel5;
	}

	/**
	 * This method initializes jLabel6
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel6() {
		if (jLabel6 == null) {
			jLabel6 = new JLabel();
			jLabel6.setText("Attaching SubRoute");
			jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel6.setForeground(new Color(0,64,64));
			jLabel6.setBorder(BorderFactory.createMatteBorder(0, 0,  1, 0, Color.darkGray));
		}
		return jLabel6;
	}

	/**
	 * This method initializes jLabel7
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel7() {
		if (jLabel7 == null) {
			jLabel7 = new JLabel();
			jLabel7.setText("Sub Search Criteria");
			jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel7.setForeground(new Color(51,0,153));
			jLabel7.setBorder(BorderFactory.createMatteBorder(0, 0,  1, 0, Color.darkGray));
			jLabel7.setFont(new Font("Dialog", Font.PLAIN, 12));
		}
		return jLabel7;
	}

	/**
	 * This method initializes jLabel2
	 *
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel2() {
		if (jLabel2 == null) {
			jLabel2 = new JLabel();
			jLabel2.setText("Attach Points");
			jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
			jLabel2.setForeground(new Color(0,64,64));
			jLabel2.setBorder(BorderFactory.createMatteBorder(0, 0,  1, 0, Color.darkGray));

		}
		return jLabel2;
	}

	/**
	 * This method initializes jPanelEditButtons
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelEditButtons() {
		if (jPanelEditButtons == null) {
			jPanelEditButtons = new JPanel();
			GridBagConstraints consGridBagConstraints22 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints112 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints33 = new GridBagConstraints();
			GridBagConstraints gridBagConstraints43 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints9 = new GridBagConstraints();

			// Save sits in row 0 and Cancel Edit in row 1 of column 0. Refresh spans both rows in
			// column 2. Assign sits in row 0 and Remove in row 1 of column 3, and column 3 takes
			// the extra width.
			consGridBagConstraints9.insets = new Insets(0, 10, 5, 0);
			consGridBagConstraints9.gridy = 1;
			consGridBagConstraints9.gridx = 0;
			gridBagConstraints33.weightx = 1.0;
			gridBagConstraints33.gridheight = 1;
			gridBagConstraints33.gridy = 0;
			gridBagConstraints33.gridx = 3;
			gridBagConstraints33.anchor = GridBagConstraints.WEST;
			consGridBagConstraints22.insets = new Insets(0, 25, 0, 25);
			consGridBagConstraints22.anchor = GridBagConstraints.WEST;
			consGridBagConstraints22.weightx = 0.0;
			consGridBagConstraints22.gridheight = 2;
			consGridBagConstraints22.gridy = 0;
			consGridBagConstraints22.gridx = 2;
			gridBagConstraints43.insets = new Insets(0, 0,  5, 0);
			gridBagConstraints43.weightx = 1.0;
			gridBagConstraints43.gridheight = 1;
			gridBagConstraints43.gridy = 1;
			gridBagConstraints43.gridx = 3;
			gridBagConstraints43.anchor = GridBagConstraints.WEST;
			consGridBagConstraints112.insets = new Insets(5, 10,  2, 0);
			consGridBagConstraints112.anchor = GridBagConstraints.WEST;
			consGridBagConstraints112.weightx = 0.0;
			consGridBagConstraints112.gridy = 0;
			consGridBagConstraints112.gridx = 0;
			gridBagConstraints33.insets = new Insets(5, 0,  2, 0);
			jPanelEditButtons.setLayout(new GridBagLayout());
			jPanelEditButtons.add(getJButtonSave(), consGridBagConstraints112);
			jPanelEditButtons.add(getJButtonRefresh(), consGridBagConstraints22);
			jPanelEditButtons.add(getJButtonAssignSubRoute(), gridBagConstraints33);
			jPanelEditButtons.add(getJButtonRemoveSubRoute(), gridBagConstraints43);
			jPanelEditButtons.add(getJButtonCancelEdit(), consGridBagConstraints9);
			jPanelEditButtons.setSize(594, 58);
			jPanelEditButtons.setName("jPanelEditButtons");
			jPanelEditButtons.setBackground(Color.lightGray);
		}
		return jPanelEditButtons;
	}

	/**
	 * This method initializes jPanelPreCheckButtons
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelPreCheckButtons() {
		GridBagConstraints gridBagConstraints62;
		GridBagConstraints gridBagConstraints52;
		if (jPanelPreCheckButtons == null) {
			jPanelPreCheckButtons = new JPanel();
			gridBagConstraints52 = new GridBagConstraints();
			gridBagConstraints62 = new GridBagConstraints();
			// View in column 0 stays at its preferred width, and Check Out in column 1 takes the
			// remaining width, starting 40 pixels after View.
			gridBagConstraints52.gridy = 0;
			gridBagConstraints52.gridx = 0;
			gridBagConstraints52.anchor = GridBagConstraints.WEST;
			gridBagConstraints52.insets = new Insets(5, 10,  5, 0);
			gridBagConstraints52.weightx = 0.0;
			gridBagConstraints62.gridy = 0;
			gridBagConstraints62.gridx = 1;
			gridBagConstraints62.weightx = 1.0;
			gridBagConstraints62.anchor = GridBagConstraints.WEST;
			gridBagConstraints62.insets = new Insets(5, 40,  5, 0);
			jPanelPreCheckButtons.setLayout(new GridBagLayout());
			jPanelPreCheckButtons.add(getJButtonViewPD(), gridBagConstraints52);
			jPanelPreCheckButtons.add(getJButtonCheckOut(), gridBagConstraints62);
			jPanelPreCheckButtons.setName("jPanelPreCheckButtons");
			jPanelPreCheckButtons.setBackground(Color.lightGray);
		}
		return jPanelPreCheckButtons;
	}

	/**
	 * This method initializes jButtonViewPD
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonViewPD() {
		if (jButtonViewPD == null) {
			jButtonViewPD = new JButton();
			jButtonViewPD.setText(" Display Process Definitions Only ");
			jButtonViewPD.setForeground(new Color(0,0,140));
			jButtonViewPD.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					displayPDInfoAction();
				}
			});
		}
		return jButtonViewPD;
	}

	/**
	 * This method initializes jButtonCheckOut
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonCheckOut() {
		if (jButtonCheckOut == null) {
			jButtonCheckOut = new JButton();
			jButtonCheckOut.setText(" Work with Object - Check Out ");
			jButtonCheckOut.setForeground(new Color(100,0,0));
			jButtonCheckOut.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					editCheckOutAction();
				}
			});
		}
		return jButtonCheckOut;
	}

	/**
	 * This method initializes jPanelCardLayoutButtons
	 *
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelCardLayoutButtons() {
		// Despite its name this is a BorderLayout holder; the switch methods replace its center
		// component. It starts with the pre-check-out buttons, matching browse mode.
		if (jPanelCardLayoutButtons == null) {
			jPanelCardLayoutButtons = new JPanel();
			jPanelCardLayoutButtons.setBackground(Color.lightGray);
			jPanelCardLayoutButtons.setLayout(new BorderLayout());
			jPanelCardLayoutButtons.add(getJPanelPreCheckButtons(), java.awt.BorderLayout.CENTER);
		}
		return jPanelCardLayoutButtons;
	}

	/**
	 * This method initializes jButtonCancelEdit
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonCancelEdit() {
		if (jButtonCancelEdit == null) {
			jButtonCancelEdit = new JButton();
			jButtonCancelEdit.setText("Cancel Edit");
			jButtonCancelEdit.setPreferredSize(new Dimension(138,23));
			jButtonCancelEdit.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Passes true, so the user must confirm before the checked-out object is
					// recovered and the panel returns to browse mode.
					recoverObjectAction(true);
				}
			});
		}
		return jButtonCancelEdit;
	}

	/**
	 * This method initializes jButtonCollapseTree
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonCollapseTree() {
		if (jButtonCollapseTree == null) {
			jButtonCollapseTree = new JButton();
			jButtonCollapseTree.setText("C");
			jButtonCollapseTree.setFont(new Font("Dialog", Font.BOLD, 12));
			// Zero margins and a 21-by-21 size keep the single-letter button compact beside the
			// tree label.
			jButtonCollapseTree.setMargin(new Insets(0, 0, 0, 0));
			jButtonCollapseTree.setPreferredSize(new Dimension(21,21));
			jButtonCollapseTree.setMaximumSize(new Dimension(21,21));
			jButtonCollapseTree.setMinimumSize(new Dimension(21,21));
			jButtonCollapseTree.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					collapseTree();
				}
			});
		}
		return jButtonCollapseTree;
	}

	/**
	 * This method initializes jButtonExpandTree
	 *
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonExpandTree() {
		if (jButtonExpandTree == null) {
			jButtonExpandTree = new JButton();
			jButtonExpandTree.setText("E");
			jButtonExpandTree.setFont(new Font("Dialog", Font.BOLD, 12));
			jButtonExpandTree.setMargin(new Insets(0, 0, 0, 0));
			jButtonExpandTree.setMaximumSize(new Dimension(21,21));
			jButtonExpandTree.setMinimumSize(new Dimension(21,21));
			jButtonExpandTree.setPreferredSize(new Dimension(21,21));
			jButtonExpandTree.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					expandTree();
				}
			});
		}
		return jButtonExpandTree;
	}

}  //  @jve:decl-index=0:visual-constraint="0,0"
