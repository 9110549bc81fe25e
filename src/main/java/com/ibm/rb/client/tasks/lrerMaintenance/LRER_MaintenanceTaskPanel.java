package com.ibm.rb.client.tasks.lrerMaintenance;

import com.ibm.rb.client.ConsistencyCheckDialog;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.RouteBuildFrame;
import com.ibm.rb.client.TaskMasterPanel;
import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.taskData.Task;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.tasks.utils.ReportItemList;
import com.ibm.rb.client.tasks.utils.ReportItemListPanel;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.list.RBJList;
import com.ibm.rb.client.ui.tree.RouteTreeViewPanel;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.User;
import com.ibm.rb.model.lists.LogicalRecipeList;
import com.ibm.rb.model.lists.RecipeList;
import com.ibm.rb.model.search.RBFixedCriteria;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.MenuHandler;
import com.ibm.rb.tools.PanelDialog;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

public class LRER_MaintenanceTaskPanel extends RBTaskPanel {
	//model reference
	private LRER_MaintenanceTask	lrerMaintenanceTask;

	//Task attributes
	private JPanel								bodyPanel,
													bodyLeftPanel,
													bodyRightPanel,
													bodyListPanel;
	private JSplitPane						listSplitPane;

	private JRadioButton						lrerRadioButton		= null;
	private JLabel									lrerExtensionLabel	= null;
	private JRadioButton						erRadioButton			= null;
	private JRadioButton						lrRadioButton			= null;
	private JRadioButton						erlrRadioButton		= null;
	private JRadioButton						erWithLRRadioButton	= null;
	private JLabel									erlrExtensionLabel	= null;
	private JLabel									erWithLRExtensionLabel	= null;
	private JButton							searchButton			= null;
	private JButton							collapseButton			= null;
	private JButton							expandButton			= null;
	/**
	 * This is the working mode the current working list was loaded for. It is updated only by
	 * doSearch(). changeWorkingMode() compares against it to decide whether the working list must
	 * be cleared.
	 */
	private int									lastWorkingMode		= 0;

	private RBSearchResult					workingLRSearchResults	= null;
	private RBSearchResult					workingERSearchResults	= null;
	private JLabel								workingLabel			= null;
	private RBJList							workingRBJlist			= null;
	private JScrollPane						workingJScrollPane		= null;
	private RouteTreeViewPanel				workingTreeView		= null;
	private JPanel									workingListPanel		= null;
	private JTextField						matchPatternTextField	= null;
	private JLabel								matchLabel				= null;
	private JComboBox							replacePatternTextField	= null;
	private JButton							editListButton			= null;
	private JLabel								replaceLabel			= null;
	private JCheckBox							applyLRCheckBox		= null;
	private JCheckBox							applyERCheckBox		= null;
	private JCheckBox							applyRemoveMatchesCheckBox	= null;
	private JCheckBox							applyLRDescriptionCheckBox	= null;
	private JCheckBox							applyERDescriptionCheckBox	= null;
	private JLabel								applyLabel				= null;
	private JButton							applyButton				= null;
	private JButton							findButton				= null;
	private JLabel								forceDownloadTitleLabel	= null;
	private JLabel								forceDownloadLabel	= null;
	private JComboBox							forceDownloadComboBox	= null;
	private JLabel								conditionalDownloadLabel	= null;
	private JComboBox							conditionalDownloadComboBox	= null;
	private JLabel								recipeBodyLabel		= null;
	private JComboBox							recipeBodyComboBox	= null;
	private JLabel								lrNeededLabel			= null;
	private JList								lrNeededList			= null;
	private JLabel								lrExistingLabel		= null;
	private RBJList							lrExistingRBList		= null;
	private JLabel								erNeededLabel			= null;
	private JList								erNeededList			= null;
	private JLabel								erExistingLabel		= null;
	private RBJList							erExistingRBList		= null;
	private JButton							saveButton				= null;
	private JButton							cancelButton			= null;

	private static final String			FORCE_DOWNLOAD_SAME	= "Keep Same";
	private static final String			FORCE_DOWNLOAD_YES	= "Yes";
	private static final String			FORCE_DOWNLOAD_NO		= "No";


	
/*
 * this constructor creates the model and initializes the gui
 */
	public LRER_MaintenanceTaskPanel() {
		// The model must exist before any radio button is selected: each button's item listener
		// calls changeWorkingMode(), which uses lrerMaintenanceTask, and getBodyPanel() selects
		// the default button.
		lrerMaintenanceTask = new LRER_MaintenanceTask(RBSystem.getRBModel(), getTaskShortName());

		initialize();

		// The divider is set after the pending layout work through invokeLater. A proportional
		// divider location has no effect until the split pane has been laid out with a real size.
		dispatchDividerLocation();

		configure();
	} // constructor LRER_MaintenanceTaskPanel

	/**
	 * Method setInfo()
     * This method was overridden to pass the short name of the task to the
     * model.
	 */
	public void setInfo(RouteBuildFrame mainFrame, TaskMasterPanel taskMasterPanel, Task task) {
		super.setInfo(mainFrame, taskMasterPanel, task);

		// set the short name of this task
		lrerMaintenanceTask.setTaskShortName(task.getShortName());
	} // setInfo()

	/**
	 * Method isReleaseToProdAllowed()
     * This method was overridden to allow release to production here.
	 */
	public boolean isReleaseToProdAllowed() {
		// Passed to ConfirmSave, so the save dialog offers release to production.
		return true;
	} // isReleaseToProdAllowed()


	/**
	 * This method configures the enable/disable states of the gui components.
	 * 
	 */
	private void configure() {
		// enable/disable gui components
		boolean readyForSelect = lrerMaintenanceTask.isReadyForSelect();
		int mode = getWorkingMode();

		getSearchButton().setEnabled(readyForSelect);
		getLRERRadioButton().setEnabled(readyForSelect);
		getLRERExtensionLabel().setEnabled(readyForSelect);
		getERRadioButton().setEnabled(readyForSelect);
		getLRRadioButton().setEnabled(readyForSelect);
		getERLRRadioButton().setEnabled(readyForSelect);
		getERLRExtensionLabel().setEnabled(readyForSelect);
		getERWithLRRadioButton().setEnabled(readyForSelect);
		getERWithLRExtensionLabel().setEnabled(readyForSelect);
		// "Remove matches" is unavailable in modes 4 and 5.
		getApplyRemoveMatchesCheckBox().setEnabled(readyForSelect && 
				mode != LRER_MaintenanceTask.MODE_ER_BY_LR && mode != LRER_MaintenanceTask.MODE_ER_WITH_LR);

		getFindButton().setEnabled(lrerMaintenanceTask.isReadyForFind());
		getApplyButton().setEnabled(lrerMaintenanceTask.isReadyForApply());
		// Save is enabled when the model is ready for find, or ready for save. The argument is
		// false in modes 4 and 5.
		getSaveButton().setEnabled(lrerMaintenanceTask.isReadyForFind()
				|| lrerMaintenanceTask.isReadyForSave(mode != LRER_MaintenanceTask.MODE_ER_BY_LR
				&& mode != LRER_MaintenanceTask.MODE_ER_WITH_LR));
		
		// Cancel is enabled when there is something to undo: needed objects or checked-out
		// objects.
		getCancelButton().setEnabled(lrerMaintenanceTask.hasNeeded() || lrerMaintenanceTask.hasCheckedOutObjects());

		getLRNeededLabel().setEnabled(isCreatingLR());
		getLRExistingLabel().setEnabled(isCreatingLR());

		getERNeededLabel().setEnabled(isCreatingER());
		getERExistingLabel().setEnabled(isCreatingER());

		boolean hasNeeded = lrerMaintenanceTask.hasNeeded();

		// Until something is needed, the apply boxes follow the mode: LR and ER are ticked when
		// that type is created, and descriptions are unticked. Once objects are needed, the user's
		// choices are kept.
		if (!hasNeeded) {
			getApplyLRCheckBox().setSelected(isCreatingLR());
			getApplyERCheckBox().setSelected(isCreatingER());
			getApplyLRDescriptionCheckBox().setSelected(false);
			getApplyERDescriptionCheckBox().setSelected(false);
		}

		// LR apply boxes are available only in modes 1 and 2. ER apply boxes are available in
		// modes 1, 3, 4 and 5, and only once something is needed.
		boolean applyEnabled = hasNeeded && (mode == LRER_MaintenanceTask.MODE_LR_AND_ER
				|| mode == LRER_MaintenanceTask.MODE_LR_ONLY);
		
		getApplyLRCheckBox().setEnabled(applyEnabled);
		getApplyLRDescriptionCheckBox().setEnabled(applyEnabled);
		
		applyEnabled = hasNeeded && (mode == LRER_MaintenanceTask.MODE_ER_ONLY
				|| mode == LRER_MaintenanceTask.MODE_ER_BY_LR || mode == LRER_MaintenanceTask.MODE_LR_AND_ER
				|| mode == LRER_MaintenanceTask.MODE_ER_WITH_LR);
		getApplyERCheckBox().setEnabled(applyEnabled);
		getApplyERDescriptionCheckBox().setEnabled(applyEnabled);
		
		getApplyLabel().setEnabled(hasNeeded);

		getWorkingLabel().setText(isDisplayingLR() ? "Working Logical Recipes" : "Working Equipment Recipes");

		boolean creatingER = isCreatingER();
		getForceDownloadLabel().setEnabled(creatingER);
		getForceDownloadTitleLabel().setEnabled(creatingER);
		getForceDownloadComboBox().setEnabled(creatingER);
		getConditionalDownloadLabel().setEnabled(creatingER);
		getConditionalDownloadComboBox().setEnabled(creatingER);
		getRecipeBodyLabel().setEnabled(creatingER);
		getRecipeBodyComboBox().setEnabled(creatingER);
	} // configure()


	/**
	 * Method validateForm()
	 * 
	 * This method validates the user's input.
	 * 
	 * @return String
	 * 
	 */
	private String validateForm() {
		// get the patterns
		String matchPattern = getMatchPatternTextField().getText();
		String replacePattern = (String) getReplacePatternTextField().getSelectedItem();

		StringBuffer sb = new StringBuffer();

		// match pattern must be specified
		if (StringUtilities.isEmpty(matchPattern))
			sb.append("\n'Match Pattern' must be set.");

		// if match pattern is correct, compare it to replace pattern
		if (sb.length() == 0) {
			// The replace pattern may not use more wildcards than the match pattern. For example,
			// match "A*" with replace "B**" is rejected, while "B*" or "B" is accepted.
			int matchCount = RouteBuildModel.countMarks(matchPattern);
			int replaceCount = RouteBuildModel.countMarks(replacePattern);

			// replace pattern should NOT have more wildcards than match pattern
			if (replaceCount > matchCount)
				sb.append("\nThe replace pattern '")
				.append(replacePattern)
				.append("' has more wildcards than the match pattern '")
				.append(matchPattern)
				.append("'.");
		}

		// Null means the form is valid. Otherwise all messages are returned, each starting on a
		// new line.
		return (sb.length() > 0) ? sb.toString() : null;
	} // validateForm()


	/**
	 * This method is called when the working mode changes.
	 * 
	 */
	private void changeWorkingMode() {
		int mode = getWorkingMode();

		// The list is cleared only when switching away from the mode of the last search. A
		// button's listener fires on both deselect and select, so this method can run more than
		// once per switch. Every call still pushes the mode and reconfigures.
		if (mode != lastWorkingMode) {
			lrerMaintenanceTask.clearWorkingList();

			try {
				setWorkingList(null, null);
				fillLists(true);
			} catch (Throwable e) {
				handleException(e);
			}
		}

		lrerMaintenanceTask.setWorkingMode(mode);

		// Modes 4 and 5 never allow "remove matches". The box is unticked here as well as disabled
		// in configure(), so a tick left over from another mode is not passed to applyPattern.
		if (mode == LRER_MaintenanceTask.MODE_ER_BY_LR || mode == LRER_MaintenanceTask.MODE_ER_WITH_LR)
			getApplyRemoveMatchesCheckBox().setSelected(false);

		configure();
	} // changeWorkingMode()


	/**
	 * This method is called when the Search button is selected.
	 * 
	 */
	private void doSearch() {
		try {
			if (isSearchByLR())
				doLRSearch();
			else
				doERSearch();
		} catch (Throwable e) {
			handleException(e, "Error displaying search results");
		}

		// The mode is recorded even when the search was cancelled or failed. From then on,
		// changeWorkingMode() clears only when the user leaves this mode.
		lastWorkingMode = getWorkingMode();
		configure();
		// The replace patterns are emptied after every search, including a cancelled one.
		getReplacePatternTextField().removeAllItems();
	} // doSearch()


	/**
	 * This method is responsible for displaying the common search panel to the
	 * user.
	 * 
	 */
	private void doLRSearch() throws SMException {
		RBFixedCriteria fc = null;
		User user = null;

		if (getWorkingMode() == LRER_MaintenanceTask.MODE_ER_BY_LR) {
			fc = new RBFixedCriteria();
			fc.setSetupStates(new String[] { "Released" });
			user = RBSystem.getLoggedOnUser();
		}

		RBSearchResult sr = CommonSearchPanel.startDialog(getParentWindow(), lrerMaintenanceTask.getRouteBuildModel(),
														  LogicalRecipe.CLASS_TYPE, workingLRSearchResults, false,
														  null);
    	
		// A null result means the dialog was cancelled. The previous working list and search
		// result are then kept.
		if (sr != null) {
			// The result is kept and passed back on the next search.
			workingLRSearchResults = sr;

			installSearchResults(fc, user);
		}
	} // doLRSearch()


	/**
	 * This method will install the search results from the common search panel.
	 * 
	 * @param fc
	 *            RBFixedCriteria
	 * @param user
	 *            User
	 */
	private void installSearchResults(RBFixedCriteria fc, User user) throws SMException {
		// get new search results
		LogicalRecipeList lrList = (LogicalRecipeList) workingLRSearchResults.getResults().copy();

		// refresh selected objects
		int mode = getWorkingMode();
		// In modes 4 and 5, LRs are changed in place, so only released LRs stay in the working
		// list.
		lrList = refreshLRList(lrList, mode == LRER_MaintenanceTask.MODE_ER_BY_LR
				|| mode == LRER_MaintenanceTask.MODE_ER_WITH_LR);
		// A null list means the refresh was cancelled. Both null and empty clear the working list.
		if (lrList == null || lrList.isEmpty())
			lrerMaintenanceTask.clearWorkingList();
		else
			lrerMaintenanceTask.setWorkingLists(getWorkingMode(), lrList, null);

		fillLists(true);
	} // installSearchResults()


	/**
	 * This method will refresh all selected Logical Recipes and optionally
	 * filter them by fixed criteria. It will also report which objects
	 * were filtered and removed.
	 * 
	 * @param lrList
	 *            LogicalRecipeList
	 * @param forUpdate
	 *            boolean
	 * @return LogicalRecipeList
	 */
	private LogicalRecipeList refreshLRList(final LogicalRecipeList lrList, boolean forUpdate) throws SMException {
		// refresh selected objects
		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Refreshing Selected Objects",
				this) {
			protected void runTask() throws Throwable {
				lrList.refreshAllObjectInfo(getTaskMonitor());
			}

			protected void postRunTask() throws Throwable {
			}
		};
		task.dispatch();
		// A cancelled refresh returns null, and callers treat that as an empty selection.
		if (task.isCancelled())
			return null;

		// check if objects should be checked for fixed criteria
		if (forUpdate) {
			// Only LRs in the "Released" setup state, checked for the logged-on user, pass the
			// filter. The rest are listed in ril and reported before being dropped.
			RBFixedCriteria fc = new RBFixedCriteria();
			fc.setSetupStates(new String[] { "Released" });
			User user = RBSystem.getLoggedOnUser();
			ReportItemList ril = new ReportItemList();
			LogicalRecipeList filList = (LogicalRecipeList) lrList.filterFixedCriteria(fc, user, null, ril);

			if (!ril.isEmpty())
				ReportItemListPanel.showWarnDialog(this,
													ril,
													"The following objects are not currently released\nand will be removed from the working list.");

			return filList;
		} else {
			return lrList;
		}
	} // refreshLRList()


	/**
	 * This method is responsible for displaying the common search panel to the
	 * user.
	 */
	private void doERSearch() throws SMException {
		RBSearchResult sr = CommonSearchPanel.startDialog(getParentWindow(), lrerMaintenanceTask.getRouteBuildModel(),
    			Recipe.CLASS_TYPE, workingERSearchResults, false,
    			null);

		if (sr == null) {
			return;
		} else {
			// get new search results
			workingERSearchResults = sr;
			final RecipeList erList = (RecipeList) workingERSearchResults.getResults();

			// refresh selected objects
			MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(),
																		   "Refreshing Selected Objects", this) {
				protected void runTask() throws Throwable {
					erList.refreshAllObjectInfo(getTaskMonitor());
				}

				protected void postRunTask() throws Throwable {
				}
			};
			task.dispatch();
			// On a cancelled refresh the working lists are left as they were.
			if (task.isCancelled())
				return;

			lrerMaintenanceTask.setWorkingLists(getWorkingMode(), null, erList);

			// get refreshed related LRs (if needed)
			if (getWorkingMode() == LRER_MaintenanceTask.MODE_ER_WITH_LR) {
				LogicalRecipeList lrList = refreshLRList(lrerMaintenanceTask.getWorkingLogicalRecipes(), true);
				lrerMaintenanceTask.setWorkingLogicalRecipes(lrList);
			} // if

			// update panel lists
			fillLists(true);
		} // else
	} // doERSearch()


	/**
	 * This is the called when the apply patterns button is selected. It will
	 * apply the match pattern with each of the replace patterns in the list.
	 * 
	 */
	private void doApply() {
		
		// Any count other than one takes the multi-pattern path, including zero. With an empty
		// list the loop body never runs, and only the stats of a fresh ApplyStats are shown.
		if (getReplacePatternTextField().getItemCount()!=1) 
		{
			ApplyStats applyStatsSum = new ApplyStats();
			
			for (int i = 0; i < getReplacePatternTextField().getItemCount(); i++)    // Cycle through all Replace Pattern choices
			{
				if (!lrerMaintenanceTask.isReadyForApply())
					return;

				getReplacePatternTextField().setSelectedIndex(i);
				String validationMessage = validateForm();

				if (validationMessage != null) {
					showWarningDialog(validationMessage);
					return;
				}

				// Modes 4 and 5 accept only a single replace pattern. They are refused before anything
				// is checked out, and no summary appears.
				if (getWorkingMode() == LRER_MaintenanceTask.MODE_ER_BY_LR
					|| getWorkingMode() == LRER_MaintenanceTask.MODE_ER_WITH_LR)
				{
					showWarningDialog("Multiple patterns are not allowed at this mode.");
					return;
				}

				// apply the current replace pattern
				try {
					lrerMaintenanceTask.applyPattern(getMatchPatternTextField().getText(),(String) getReplacePatternTextField().getItemAt(i), getParentWindow(),
						getApplyLRCheckBox().isSelected(), getApplyERCheckBox().isSelected(),
						getApplyRemoveMatchesCheckBox().isSelected(), getApplyLRDescriptionCheckBox().isSelected(),
						getApplyERDescriptionCheckBox().isSelected(), true);
					
					// Refresh the display lists
					fillLists(getApplyRemoveMatchesCheckBox().isSelected());
	
					// add up the stats
					applyStatsSum.addData(lrerMaintenanceTask.getApplyStats());
				} // try
				catch (Throwable e) {
					handleException(e);
				} // catch
				configure();
			
			} // for - All choices cycled through
 
			showApplyStats(applyStatsSum);	
		}
		else {   // only one replace pattern
		
			if (!lrerMaintenanceTask.isReadyForApply())
				return;

			String validationMessage = validateForm();

			if (validationMessage != null) {
				showWarningDialog(validationMessage);
				return;
			}

			boolean doCheckOut = !lrerMaintenanceTask.hasNeeded()
			&& (getWorkingMode() == LRER_MaintenanceTask.MODE_ER_BY_LR
					|| getWorkingMode() == LRER_MaintenanceTask.MODE_ER_WITH_LR);

			if (doCheckOut) {
				final ReportItemList ril = new ReportItemList();
				MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(),
																			   "CheckOut Logical Recipes...", this) {
					protected void runTask() throws Throwable {
						lrerMaintenanceTask.checkOutWorkingLogicalRecipes(getTaskMonitor(),  ril);
					}
				};
				task.dispatch();

				if (!ril.isEmpty())
					ReportItemListPanel.showWarnDialog(this, ril, "CheckOut Logical Recipes");
			}

			// apply the single replace pattern
			try {
				lrerMaintenanceTask.applyPatternSingle(getMatchPatternTextField().getText(),
					(String) getReplacePatternTextField().getItemAt(0), getApplyLRCheckBox().isSelected(),
					getApplyERCheckBox().isSelected(), getApplyRemoveMatchesCheckBox().isSelected(),
					getApplyLRDescriptionCheckBox().isSelected(),
					getApplyERDescriptionCheckBox().isSelected(), !doCheckOut);

				// Refresh the display lists
				fillLists(doCheckOut || getApplyRemoveMatchesCheckBox().isSelected());

				// show the stats
				showApplyStats(lrerMaintenanceTask.getApplyStats());

			} // try
			catch (Throwable e) {
				handleException(e);
			} // catch

			configure();
		}
	} // doApply()


	/**
	 * This method will be called after applying pattern(s). It will display the
	 * statistics to the user.
	 * 
	 * @param stats
	 *            ApplyStats
	 */
	private void showApplyStats(ApplyStats stats) {
		// show the stats
		StringBuffer sb = new StringBuffer(200);

		// The "no matches" text appears only when both counts are zero and no invalid ids were
		// reported. If ids were rejected, the totals are still listed even with zero matches.
		if (stats.lrCount == 0 && stats.erCount == 0 && stats.errText == null)
			sb.append("No matches were found for the pattern.");
		else {
			// append lr results (if a total is available for lr)
			if (stats.lrTotal >= 0)
				sb.append(new StringBuffer("Logical Recipes Results:\n      Total: ").append(stats.lrTotal)
																						.append("  Matches: ").append(stats.lrCount).toString());

			// append er results (if a total is available for er)
			if (stats.erTotal >= 0) {
				if (sb.length() > 0)
					sb.append("\n\n");
				sb.append(new StringBuffer("Equipment Recipes Results:\n      Total: ").append(stats.erTotal)
																		 .append("  Matches: ").append(stats.erCount).toString());
			}

			// errText is not null if invalid recipe id's detected
			if (stats.errText != null)
				sb.append("\n\nthe following recipe id's are invalid and will not be created\n").append(stats.errText);
		}

		JOptionPane.showMessageDialog(this, sb.toString(), "Apply Patterns Results",
									  JOptionPane.INFORMATION_MESSAGE);
	} // showApplyStats()


	/**
	 * This method is called when the "Find Existing" button is called.
	 * 
	 */
private void doFind() {
	
	MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Find Existing Objects...", this) {
		protected void runTask() throws Throwable {
			lrerMaintenanceTask.findExisting(getTaskMonitor());
		} // runTask()
		
		protected void postRunTask() throws Throwable {
			// Find leaves the working list unchanged, so only the needed and existing lists are
			// redrawn.
			fillLists(false);
		} // postRunTask()
	} ;
	task.dispatch();
	
	configure();
} // doFind()


/**
 * This method is called when the "Save Changes" button is selected. If it has
 * a single selection in the drop down, use the single call. If multiple entries,
 * then use the non single call. 
 * 
 */
private void doSave() { 
				
	// Exactly one replace pattern selects the single save path. Zero or several patterns select
	// doSave(), which also receives the working mode.
	if (getReplacePatternTextField().getItemCount() == 1) {

	ConfirmSave cs = ConfirmSave.showDialog(this, isReleaseToProdAllowed(), true);

	// A null ConfirmSave means the user backed out. This returns before any download flag is
	// pushed to the model.
	if (cs == null)
		return;

	// The three flags are stored on the model before the save task starts, so the save uses the
	// combo values as they are at confirmation time.
	lrerMaintenanceTask.setForceDownloadFlag(getBooleanFlag(getForceDownloadComboBox()));
	lrerMaintenanceTask.setConditionalDownLoadFlag(getBooleanFlag(getConditionalDownloadComboBox()));
	lrerMaintenanceTask.setRecipeBodyConfirmFlag(getBooleanFlag(getRecipeBodyComboBox()));


	MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Save Changes...", this) {
		ArrayList cceList = null;
		ReportItemList riList = new ReportItemList();

		protected void runTask() throws Throwable {
			cceList = lrerMaintenanceTask.doSaveSingle(getTaskMonitor(), riList, cs
					.isReleaseToProd(), cs.getSaveComment(),cs.getChangeNotice());
		} // runTask()

		protected void postRunTask() throws Throwable {
			// update ui
			fillLists(true);
			configure();

			// Warnings and the completion dialog appear only when the save did not throw.
			// Consistency-check results replace the completion dialog; they are not shown in
			// addition to it.
			if (getRunException() == null) {
				if (riList != null && !riList.isEmpty()) {
					ReportItemListPanel.showWarnDialog(LRER_MaintenanceTaskPanel.this, riList,
													   "Errors Saving Changes");
				} // if

				if (cceList != null && !cceList.isEmpty())
					ConsistencyCheckDialog.showDialog(LRER_MaintenanceTaskPanel.this.getParentWindow(), cceList);
				else
					showSaveCompletedDialog(cs.isReleaseToProd());
			} // if
		} // postRunTask()
	} ;
	
	// clear the replace patterns
	getReplacePatternTextField().removeAllItems();
	
	task.dispatch();
}
	else {										// If set with multiple patterns allowed
			
				ConfirmSave cs = ConfirmSave.showDialog(this, isReleaseToProdAllowed(), true);

				if (cs == null)
					return;
	
				lrerMaintenanceTask.setForceDownloadFlag(getBooleanFlag(getForceDownloadComboBox()));
				lrerMaintenanceTask.setConditionalDownLoadFlag(getBooleanFlag(getConditionalDownloadComboBox()));
				lrerMaintenanceTask.setRecipeBodyConfirmFlag(getBooleanFlag(getRecipeBodyComboBox()));

	
		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Save Changes...", this) {
			ArrayList cceList = null;
			ReportItemList riList = new ReportItemList();

			protected void runTask() throws Throwable {
				cceList = lrerMaintenanceTask.doSave(getTaskMonitor(), riList, cs
										.isReleaseToProd(), cs.getSaveComment(),
										getWorkingMode(),
										cs.getChangeNotice());
			} // runTask()

			protected void postRunTask() throws Throwable {
				// update ui
				fillLists(true);
				configure();

				if (getRunException() == null) {
					if (riList != null && !riList.isEmpty()) {
						ReportItemListPanel.showWarnDialog(LRER_MaintenanceTaskPanel.this, riList,
														   "Errors Saving Changes");
					} // if

					if (cceList != null && !cceList.isEmpty())
						ConsistencyCheckDialog.showDialog(LRER_MaintenanceTaskPanel.this.getParentWindow(), cceList);
					else
						showSaveCompletedDialog(cs.isReleaseToProd());
				} // if
			} // postRunTask()
				} ;
		
				// clear the replace patterns
				getReplacePatternTextField().removeAllItems();
				
				task.dispatch();
		} // else
} // doSave()


	/**
	 * This method is called when the "Cancel Changes" button is selected.
	 * 
	 */
	private void doCancel() {
		if (!showConfirmDialog("All changes will be lost and any checked out objects will be recovered.\n\nAre you sure you want to cancel changes?"))
			return;

		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Recover Objects...", this) {
			protected void runTask() throws Throwable {
				lrerMaintenanceTask.cancelAllApplies(getTaskMonitor());
			}

			protected void postRunTask() throws Throwable {
				// In modes 4 and 5 recovery undoes the checkout of the working LRs, so the working
				// list is redrawn too.
				fillLists(getWorkingMode() == LRER_MaintenanceTask.MODE_ER_BY_LR
						|| getWorkingMode() == LRER_MaintenanceTask.MODE_ER_WITH_LR);
				configure();
			}
		};
		task.dispatch();

	} // doCancel()


	/**
	 * This method will help return the boolean flag for the selected item in
	 * the combo box. It assumes a certain convention is found in the contents
	 * of the JComboBox.
	 * 
	 * @param cb
	 *            JComboBox
	 * @return Boolean
	 */
	private Boolean getBooleanFlag(JComboBox cb) {
		// The three combos are non-editable and filled with the FORCE_DOWNLOAD_* strings. Their
		// first item, "Keep Same", is selected on creation, so the selected item is one of those
		// three.
		String s = (String) cb.getSelectedItem();
		// This is a tri-state result. "Keep Same" gives null, meaning leave the flag unchanged.
		// "Yes" gives TRUE, and any other value gives FALSE.
		if (s.equals(FORCE_DOWNLOAD_SAME))
			return null;
		else
			return s.equals(FORCE_DOWNLOAD_YES) ? Boolean.TRUE : Boolean.FALSE;
	} // getBooleanFlag()


	/**
	 * This method will be called when TaskMasterPanel wants to close the task.
	 */
	protected void closeTaskPanel() {
		boolean doClose = true;

		// The warning is shown only when there is something to save. Declining it keeps the panel
		// open and skips recovery.
		if (lrerMaintenanceTask.hasChangesToSave())
			doClose = showCloseWarningDialog();

		if (!doClose)
			return;

		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Recovering Objects...", this) {
			protected void runTask() throws Throwable {
				// Recovery runs on every close that goes ahead, even when nothing was changed, so
				// checked-out objects are returned before the panel goes away.
				lrerMaintenanceTask.recoverAll(getTaskMonitor());
			}
		};
		task.dispatch();

		super.closeTaskPanel();
	} // closeTaskPanel()


	/**
	 * This method will fill the lists of the panel with their objects.
	 * 
	 */
	private void fillLists(boolean fillWorking) throws SMException {
		LogicalRecipeList lrList = lrerMaintenanceTask.getExistingReplaceLogicalRecipes();
		getLRExistingRBList().setRBObjectList(lrList != null ? lrList.sort() : null);

		RecipeList rList = lrerMaintenanceTask.getExistingReplaceRecipes();
		getERExistingRBList().setRBObjectList(rList != null ? rList.sort() : null);

		if (lrerMaintenanceTask.getNeededLogicalRecipes() != null) {
			Object[] oArray = lrerMaintenanceTask.getNeededLogicalRecipes().toArray();
			// Arrays.sort() uses natural ordering, so the needed objects must be Comparable.
			// Otherwise it throws ClassCastException.
			Arrays.sort(oArray);
			getLRNeededList().setListData(oArray);
		} else
			getLRNeededList().setListData(new Object[0]);

		if (lrerMaintenanceTask.getNeededRecipes() != null) {
			Object[] oArray = lrerMaintenanceTask.getNeededRecipes().toArray();
			Arrays.sort(oArray);
			getERNeededList().setListData(oArray);
		} else
			getERNeededList().setListData(new Object[0]);

		if (fillWorking) {
			if (isDisplayingLR())
				setWorkingList(lrerMaintenanceTask.getWorkingLogicalRecipes(), null);
			else
				setWorkingList(null, lrerMaintenanceTask.getWorkingRecipes());
		}
	} // fillLists


	/**
	 * This method will replace the list component for the working list. A
	 * LogicalRecipeList is displayed thru a Tree View; otherwise the
	 * RecipeList is displayed in a plain list.
	 * 
	 * @param lrList
	 *            LogicalRecipeList
	 * @param recList
	 *            RecipeList
	 */
	private void setWorkingList(LogicalRecipeList lrList, RecipeList recList) throws SMException {
		// Old content is removed first, because the BorderLayout center holds only one component
		// and the tree and list take turns there.
		getWorkingListPanel().removeAll();
		getWorkingListPanel().repaint();

		// A non-null LR list is shown as a tree. Anything else, including both arguments null,
		// shows the plain ER list, and recList may be null there.
		if (lrList != null) {
			getWorkingTreeView().setTreeRoot(new LRListNode(getWorkingTreeView().getJTree(), lrerMaintenanceTask,
															lrList));
			getWorkingListPanel().add(getWorkingTreeView(), BorderLayout.CENTER);

			// The expand and collapse buttons are visible only while the tree is shown. Their
			// actions cast the tree root to LRListNode.
			getCollapseButton().setVisible(true);
			getExpandButton().setVisible(true);
		} else {
			getWorkingRBJlist().setRBObjectList(recList);
			getWorkingListPanel().add(getWorkingJScrollPane(), BorderLayout.CENTER);

			getCollapseButton().setVisible(false);
			getExpandButton().setVisible(false);
		}
	} // setWorkingList()


	/**
	 * This method is based on the working mode returned by getWorkingMode().
	 * 
	 * @return boolean
	 */
	private boolean isSearchByLR() {
		int mode = getWorkingMode();

		// LR searches happen in modes 1, 2 and 4. Modes 3 and 5 search ERs, and mode 5 then
		// derives the LRs from them.
		if (mode != LRER_MaintenanceTask.MODE_LR_ONLY
				&& mode != LRER_MaintenanceTask.MODE_LR_AND_ER
				&& mode != LRER_MaintenanceTask.MODE_ER_BY_LR)
			return false;
		else
			return true;
	} // isSearchByLR()


	/**
	 * This method is based on the working mode returned by getWorkingMode().
	 * 
	 * @return boolean
	 */
	private boolean isDisplayingLR() {
		int mode = getWorkingMode();

		// The working list shows LRs in modes 1, 2, 4 and 5. Only mode 3 shows ERs.
		if (mode != LRER_MaintenanceTask.MODE_LR_ONLY
				&& mode != LRER_MaintenanceTask.MODE_LR_AND_ER
				&& mode != LRER_MaintenanceTask.MODE_ER_BY_LR
				&& mode != LRER_MaintenanceTask.MODE_ER_WITH_LR)
			return false;
		else
			return true;
	} // isDisplayingLR()


	/**
	 * This method is based on the working mode returned by getWorkingMode().
	 * 
	 * @return boolean
	 */
	private boolean isCreatingER() {
		int mode = getWorkingMode();

		// ERs are created in every mode except 2 and 0. This drives the ER needed lists, the ER
		// apply boxes and the three download combos.
		if (mode != LRER_MaintenanceTask.MODE_ER_ONLY
				&& mode != LRER_MaintenanceTask.MODE_LR_AND_ER
				&& mode != LRER_MaintenanceTask.MODE_ER_BY_LR
				&& mode != LRER_MaintenanceTask.MODE_ER_WITH_LR)
			return false;
		else
			return true;
	} // isCreatingER()


	/**
	 * This method is based on the working mode returned by getWorkingMode().
	 * 
	 * @return boolean
	 */
	private boolean isCreatingLR() {
		int mode = getWorkingMode();

		// LRs are created only in modes 1 and 2. Modes 4 and 5 change existing LRs instead of
		// copying them.
		if (mode != LRER_MaintenanceTask.MODE_LR_ONLY
				&& mode != LRER_MaintenanceTask.MODE_LR_AND_ER)
			return false;
		else
			return true;
	} // isCreatingLR()


	/**
	 * This method will return the working mode for the selected radio
	 * button: 1 = copy LRs and ERs, 2 = copy LRs only, 3 = copy ERs only,
	 * 4 = copy ERs and replace in LRs, 5 = copy ERs and replace in related
	 * LRs, 0 = none selected.
	 * 
	 * @return int
	 */
	private int getWorkingMode() {

		// The buttons share one ButtonGroup, so at most one is selected and the check order does
		// not matter. Zero is returned when none is selected.
		if (getLRRadioButton().isSelected())
			return LRER_MaintenanceTask.MODE_LR_ONLY;
		else if (getERRadioButton().isSelected())
			return LRER_MaintenanceTask.MODE_ER_ONLY;
		else if (getLRERRadioButton().isSelected())
			return LRER_MaintenanceTask.MODE_LR_AND_ER;
		else if (getERLRRadioButton().isSelected())
			return LRER_MaintenanceTask.MODE_ER_BY_LR;
		else if (getERWithLRRadioButton().isSelected())
			return LRER_MaintenanceTask.MODE_ER_WITH_LR;
		else
			return 0;
	} // getWorkingMode()


	/**
	 * This method will return the text of the task.
	 */
	protected String getTaskTitle() {
		return "Logical Recipe / Equipment Recipe Maintenance";
	} // getTaskTitle()


	/**
	 * This method will create the body panel.
	 */
	protected JPanel getBodyPanel() {
		if (bodyPanel == null) {
			// create body panel
			bodyPanel = new JPanel();
			bodyPanel.setLayout(new ComponentLayout(100, 100));

			JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getBodyLeftPanel(), getBodyRightPanel());
			bodyPanel.add(split, "L=+0;T=+0;R=1.0;B=1.0");
			bodyPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

			// create button group for working mode radio buttons
			ButtonGroup bg = new ButtonGroup();
			bg.add(getLRERRadioButton());
			bg.add(getERRadioButton());
			bg.add(getLRRadioButton());
			bg.add(getERLRRadioButton());
			bg.add(getERWithLRRadioButton());
			// Selecting the default button fires its item listener, which calls
			// changeWorkingMode() and sets mode 1.
			getLRERRadioButton().setSelected(true);

			// initialize apply checkbox
			getApplyERCheckBox().setSelected(true);
			getApplyLRCheckBox().setSelected(true);

		} // if

		return bodyPanel;
	} // getBodyPanel()


	/**
	 * This method return a JPanel to represent the entire left bodyPanel.
	 */
	private JPanel getBodyLeftPanel() {
		if (bodyLeftPanel == null) {
			JPanel topPanel = new JPanel();
			topPanel.setLayout(new ComponentLayout(100, 100));
			topPanel.add(getLRERRadioButton(), "lrerRB:L=+2;T=+2");
			topPanel.add(getLRERExtensionLabel(), "lrerX:L=L+22;T=B-4");
			topPanel.add(getERRadioButton(), "erRB:L=lrerRB.L;T=lrerX.B");
			topPanel.add(getLRRadioButton(), "lrRB:L=erRB.L;T=erRB.B");
			topPanel.add(getERLRRadioButton(), "erlrRB:L=erRB.L;T=lrRB.B");
			topPanel.add(getERLRExtensionLabel(), "erlrX:L=L+22;T=B-4");
			topPanel.add(getERWithLRRadioButton(), "erWithlrRB:L=erlrRB.L;T=erlrX.B");
			topPanel.add(getERWithLRExtensionLabel(), "erWithlrX:L=L+22;T=B-4");
			ComponentLayout.adjustPreferredSize(topPanel);

			JPanel bottomPanel = new JPanel();
			bottomPanel.setLayout(new ComponentLayout(100, 100));
			bottomPanel.add(getWorkingLabel(), "wlab:L=+2;T=+2;R=working.R");
			bottomPanel.add(getSearchButton(), "search:L=wlab.L;T=wlab.B+2");
			bottomPanel.add(getExpandButton(), "exp:R=wlab.R;T=wlab.B+2");
			bottomPanel.add(getCollapseButton(), "col:R=exp.L-2;T=exp.T");
			bottomPanel.add(getWorkingListPanel(), "working:L=wlab.L;T=search.B+4;R=1.0-2;B=1.0-2");

			bodyLeftPanel = new JPanel();
			bodyLeftPanel.setLayout(new ComponentLayout(100, 100));
			bodyLeftPanel.add(topPanel, "top:L=+2;T=+2");
			bodyLeftPanel.add(new JSeparator(JSeparator.HORIZONTAL), "sep:L=+2;T=top.B+2;R=1.0-2");
			bodyLeftPanel.add(bottomPanel, "bottom:L=top.L;T=sep.B;B=1.0-2;R=1.0-2");
			ComponentLayout.adjustPreferredSize(bodyLeftPanel);

			bodyLeftPanel.setMinimumSize(new Dimension(50, 200));
		}

		return bodyLeftPanel;
	} // getBodyLeftPanel()


	/**
	 * This method return a JPanel to represent the entire right bodyPanel.
	 */
	private JPanel getBodyRightPanel() {
		if (bodyRightPanel == null) {
			bodyRightPanel = new JPanel();
			bodyRightPanel.setLayout(new ComponentLayout(100, 100));

			// top fields and buttons
			bodyRightPanel.add(getMatchPatternTextField(), "matchTF:L=+120;T=+2;R=vsep.L-2");
			bodyRightPanel.add(getMatchLabel(), "R=L-2;T=T;B=B");
			bodyRightPanel.add(getReplacePatternTextField(), "replaceTF:L=matchTF.L;T=matchTF.B+2;R=matchTF.R");
			bodyRightPanel.add(getReplaceLabel(), "R=L-2;T=T;B=B");

			bodyRightPanel.add(getApplyLabel(), "applyLab:L=+4;T=applyLR.T;B=applyLR.B");
			bodyRightPanel.add(getApplyLRCheckBox(), "applyLR:L=R+2;T=replaceTF.B+2");
			bodyRightPanel.add(getApplyLRDescriptionCheckBox(), "LRDesc:L=R+2;T=T");
			bodyRightPanel.add(getApplyERCheckBox(), "applyER:L=applyLR.L;T=applyLR.B");
			bodyRightPanel.add(getApplyERDescriptionCheckBox(), "ERDesc:L=R+2;T=T");
			bodyRightPanel.add(getApplyRemoveMatchesCheckBox(), "remove:L=applyLab.L;T=applyER.B");
			bodyRightPanel.add(getApplyButton(), "apply:L=applyLab.L;R=edit.L;T=remove.B+2");
			bodyRightPanel.add(getEditListButton(),"edit:R=matchTF.R;T=apply.T;");
		
			// vertical column of separator, title, and update fields
			bodyRightPanel.add(new JSeparator(JSeparator.VERTICAL), "vsep:L=0.5;T=+2;B=apply.B");
			bodyRightPanel.add(getForceDownloadTitleLabel(), "forceTitle:L=vsep.R+4;T=+2");
			bodyRightPanel.add(new JSeparator(JSeparator.HORIZONTAL), "L=forceTitle.R+4;T=forceTitle.T+8;R=1.0-2");
			bodyRightPanel.add(getForceDownloadLabel(), "forceLab:R=forceCB.L-2;T=forceCB.T;B=forceCB.B");
			bodyRightPanel.add(getForceDownloadComboBox(), "forceCB:R=1.0-4;T=forceTitle.B");
			bodyRightPanel.add(getConditionalDownloadLabel(), "condLab:R=condCB.L-2;T=condCB.T;B=condCB.B");
			bodyRightPanel.add(getConditionalDownloadComboBox(), "condCB:L=forceCB.L;T=forceCB.B");
			bodyRightPanel.add(getRecipeBodyLabel(), "rbLab:R=rbCB.L-2;T=rbCB.T;B=rbCB.B");
			bodyRightPanel.add(getRecipeBodyComboBox(), "rbCB:L=condCB.L;T=condCB.B");

			// top buttons
			bodyRightPanel.add(getFindButton(), "find:L=vsep.R+4;T=apply.T;R=1.0-2");

			// list of needed objects; split panes
			bodyRightPanel.add(getBodyListPanel(), "list:L=+2;T=apply.B+2;R=1.0-2;B=1.0-2");

			ComponentLayout.adjustPreferredSize(bodyRightPanel);
		} // if

		return bodyRightPanel;
	} // getBodyRightPanel()


	/**
	 * This method will assemble the components that make up the 2 lists of
	 * objects. The lists need a split panel to divide their viewing area.
	 */
	private JPanel getBodyListPanel() {
		if (bodyListPanel == null) {

			// create left split panel
			JPanel left = new JPanel(new ComponentLayout(100, 100));
			left.add(getLRNeededLabel(), "lrn:L=lrNeeded.L;T=+2;R=lrNeeded.R;");
			left.add(wrapScrollPane(getLRNeededList()), "lrNeeded:L=+2;T=B+2;R=1.0-2;B=0.50");
			left.add(getERNeededLabel(), "lre:L=lrExisting.L;T=lrNeeded.B+4;R=lrExisting.R");
			left.add(wrapScrollPane(getERNeededList()), "lrExisting:T=B+2;L=lrNeeded.L;R=lrNeeded.R;B=1.0-2");

			// create right split panel
			JPanel right = new JPanel(new ComponentLayout(100, 100));
			right.add(getLRExistingLabel(), "L=erNeeded.L;T=+2;R=erNeeded.R;");
			right.add(wrapScrollPane(getLRExistingRBList()), "erNeeded:L=+2;T=B+2;R=1.0-2;B=0.50");
			right.add(getERExistingLabel(), "L=erExisting.L;T=erNeeded.B+4;R=erExisting.R;");
			right.add(wrapScrollPane(getERExistingRBList()), "erExisting:T=B+2;L=erNeeded.L;R=erNeeded.R;B=1.0-2");

			bodyListPanel = new JPanel();
			bodyListPanel.setLayout(new ComponentLayout(100, 100));
			listSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, left, right);
			bodyListPanel.add(listSplitPane, "L=+0;T=+0;R=1.0;B=1.0");
		} // if

		return bodyListPanel;
	} // getBodyListPanel()


	/**
	 * This method will make the JSplitPane to one half of it's base component
	 * size.
	 */
	private void dispatchDividerLocation() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				if (listSplitPane != null)
					listSplitPane.setDividerLocation(0.50);
			} // run
		});
	} // dispatchDividerLocation()


	/**
	 * This method will initialize the Save, Close and Cancel buttons in the
	 * button panel.
	 */
	protected JPanel getButtonsPanel() {
		if (buttonsPanel == null) {
			// create buttons panel
			buttonsPanel = new JPanel();
			buttonsPanel.setLayout(new ComponentLayout(300, 30));
			buttonsPanel.add(getSaveButton(), "save:T=close.T;B=close.B;R=close.L-2");
			buttonsPanel.add(getCloseButton(), "close:T=+2;R=1.0-2");
			buttonsPanel.add(getCancelButton(), "cancel:T=close.T;B=close.B;R=save.L-2");
			buttonsPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

			ComponentLayout.adjustPreferredSize(buttonsPanel);
		} // if

		return buttonsPanel;
	} // getButtonsPanel()


// *********************************************************
// Utility Methods for general GUI tool support
// *********************************************************

	/**
	 * This method will create a scroll pane that always shows a vertical
	 * scroll bar and shows a horizontal scroll bar when needed.
	 * 
	 * @param component
	 *            JComponent
	 * @return JScrollPane
	 */
	private JScrollPane wrapScrollPane(JComponent component) {
		return new JScrollPane(component, ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
				ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
	} // wrapScrollPane()

// *********************************************************
// GUI Widget returns
// *********************************************************

	private JScrollPane getWorkingJScrollPane() {
		if (workingJScrollPane == null) {
			workingJScrollPane = new JScrollPane(getWorkingRBJlist(), ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
					ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		} // if
		return workingJScrollPane;
	} // getWorkingJScrollPane()


	/**
	 * This method initializes lrRadioButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getLRRadioButton() {
		if (lrRadioButton == null) {
			lrRadioButton = new JRadioButton();
			lrRadioButton.setText("Copy Logical Recipes Only");
			lrRadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					changeWorkingMode();
				} // itemStateChanged()
			});
		} // if

		return lrRadioButton;
	} // getLRRadioButton()


	/**
	 * This method initializes erRadioButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getERRadioButton() {
		if (erRadioButton == null) {
			erRadioButton = new JRadioButton();
			erRadioButton.setText("Copy Equipment Recipes Only");
			erRadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					changeWorkingMode();
				} // itemStateChanged()
			});
		} // if

		return erRadioButton;
	} // getERRadioButton()


	/**
	 * This method initializes erlrRadioButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getERLRRadioButton() {
		if (erlrRadioButton == null) {
			erlrRadioButton = new JRadioButton();
			erlrRadioButton.setText("Copy Equipment Recipes and");
			erlrRadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					changeWorkingMode();
				} // itemStateChanged()
			});
		} // if

		return erlrRadioButton;
	} // getERLRRadioButton()


	/**
	 * This method initializes erlrExtensionLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getERLRExtensionLabel() {
		if (erlrExtensionLabel == null) {
			erlrExtensionLabel = new JLabel();
			erlrExtensionLabel.setText("Replace in Logical Recipes");
		} // if

		return erlrExtensionLabel;
	} // getERLRExtensionLabel()

	/**
	 * This method initializes erWithLRRadioButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getERWithLRRadioButton() {
		if (erWithLRRadioButton == null) {
			erWithLRRadioButton = new JRadioButton();
			erWithLRRadioButton.setText("Copy Equipment Recipes and");
			erWithLRRadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					changeWorkingMode();
				} // itemStateChanged()
			});
		} // if

		return erWithLRRadioButton;
	} // getERWithLRRadioButton()


	/**
	 * This method initializes erWithLRExtensionLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getERWithLRExtensionLabel() {
		if (erWithLRExtensionLabel == null) {
			erWithLRExtensionLabel = new JLabel();
			erWithLRExtensionLabel.setText("Replace in Related Logical Recipes");
		} // if

		return erWithLRExtensionLabel;
	} // getERWithLRExtensionLabel()
	
	/**
	 * This method initializes lrerRadioButton
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getLRERRadioButton() {
		if (lrerRadioButton == null) {
			lrerRadioButton = new JRadioButton();
			lrerRadioButton.setText("Copy Logical Recipes and");
			lrerRadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					changeWorkingMode();
				} // itemStateChanged()
			});
		} // if

		return lrerRadioButton;
	} // getLRERRadioButton()


	/**
	 * This method initializes lrerExtensionLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLRERExtensionLabel() {
		if (lrerExtensionLabel == null) {
			lrerExtensionLabel = new JLabel();
			lrerExtensionLabel.setText("Equipment Recipes");
		} // if

		return lrerExtensionLabel;
	} // getLRERExtensionLabel()


	/**
	 * This method initializes MatchPattern
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getMatchPatternTextField() {
		if (matchPatternTextField == null) {
			matchPatternTextField = new JTextField();
		} // if

		return matchPatternTextField;
	} // getMatchPatternTextField()


	/**
	 * This method initializes matchLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getMatchLabel() {
		if (matchLabel == null) {
			matchLabel = new JLabel();
			matchLabel.setText("Match Pattern:");
			matchLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		} // if

		return matchLabel;
	} // getMatchLabel()

	/**
	 * This method initializes ReplacePattern
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getReplacePatternTextField() {
		if (replacePatternTextField == null) {
			replacePatternTextField = new JComboBox();
			
			// The combo is non-editable, so replace patterns come only through setMasterList().
			replacePatternTextField.setEditable(false);
		} // if

		return replacePatternTextField;
	} // getReplacePatternTextField()


	/**
	 * This method initializes editListButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getEditListButton() {
		if (editListButton == null) {
			editListButton = new JButton();
			editListButton.setText("Edit");
			editListButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doEditList();
				} // actionPerformed()
			});
		} // if
		return editListButton;
	} // getEditListButton()
	
	/**
	 * This method is run to call the MasterListEditor panel
	 */
	private void doEditList () {
		// The patterns are cleared before the editor opens, so each edit starts from an empty
		// list.
		getReplacePatternTextField().removeAllItems();
		
		startDialog(getParentWindow(), this, "Master List Editor");
	} // doEditList()
	
	/**
	 * static startDialog() 
	 * 
	 * This is the method that will be called to launch the master list editor dialog.
	 * 
	 */
	public static void startDialog(Window owner, LRER_MaintenanceTaskPanel masterPanel, String title ) {
		MasterListEditorPanel panel = new MasterListEditorPanel(masterPanel);

		PanelDialog dialog = PanelDialog.create(owner, title, panel);
		dialog.setResizable(true);
		dialog.show();
	} // startDialog()
	
	/**
	 * This method adds each line of the given list as a replace pattern.
	 * 
	 * @param list
	 *            String
	 */
	public void setMasterList (String list) {
		List items = new ArrayList();
		
		// Lines end in CRLF or LF (the editor writes the platform's line end). Trailing empty
		// lines are dropped; for example, "A*\r\nB*\n" gives "A*" and "B*". The list must not be
		// null.
		String[] pieces = list.split("\r?\n");
		for (int i = 0; i < pieces.length; i++) {
		    items.add(pieces[i]);
		}
	
		for (int i = 0; i < items.size(); i++) {
			
			// Items are appended to whatever the combo already holds, and duplicates are kept.
			// Each item becomes one apply pass in doApply().
			getReplacePatternTextField().addItem(items.get(i));
		}
		
	} // setMasterList()
	

	/**
	 * This method initializes replaceLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getReplaceLabel() {
		if (replaceLabel == null) {
			replaceLabel = new JLabel();
			replaceLabel.setText("Replace Pattern:");
			replaceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		} // if

		return replaceLabel;
	} // getReplaceLabel()


	/**
	 * This method initializes applyButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getApplyButton() {
		if (applyButton == null) {
			applyButton = new JButton();
			applyButton.setText("Apply Patterns");
			applyButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doApply();
				} // actionPerformed()
			});
		} // if

		return applyButton;
	} // getApplyButton()


	/**
	 * This method initializes applyLRCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getApplyLRCheckBox() {
		if (applyLRCheckBox == null) {
			applyLRCheckBox = new JCheckBox();
			applyLRCheckBox.setText("LR");
		} // if

		return applyLRCheckBox;
	} // getApplyLRCheckBox()


	/**
	 * This method initializes applyERCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getApplyERCheckBox() {
		if (applyERCheckBox == null) {
			applyERCheckBox = new JCheckBox();
			applyERCheckBox.setText("ER");
		} // if

		return applyERCheckBox;
	} // getApplyERCheckBox()


	/**
	 * This method initializes applyRemoveMatchesCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getApplyRemoveMatchesCheckBox() {
		if (applyRemoveMatchesCheckBox == null) {
			applyRemoveMatchesCheckBox = new JCheckBox();
			applyRemoveMatchesCheckBox.setText("Remove matches from Working List");
		} // if

		return applyRemoveMatchesCheckBox;
	} // getApplyRemoveMatchesCheckBox()


	/**
	 * This method initializes applyLRDescriptionCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getApplyLRDescriptionCheckBox() {
		if (applyLRDescriptionCheckBox == null) {
			applyLRDescriptionCheckBox = new JCheckBox();
			applyLRDescriptionCheckBox.setText("Description");
		} // if

		return applyLRDescriptionCheckBox;
	} // getApplyLRDescriptionCheckBox()


	/**
	 * This method initializes applyERDescriptionCheckBox
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getApplyERDescriptionCheckBox() {
		if (applyERDescriptionCheckBox == null) {
			applyERDescriptionCheckBox = new JCheckBox();
			applyERDescriptionCheckBox.setText("Description");
		} // if

		return applyERDescriptionCheckBox;
	} // getApplyERDescriptionCheckBox()


	/**
	 * This method initializes applyLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getApplyLabel() {
		if (applyLabel == null) {
			applyLabel = new JLabel();
			applyLabel.setText("Apply To:");
		} // if

		return applyLabel;
	} // getApplyLabel()


	/**
	 * This method initializes findButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getFindButton() {
		if (findButton == null) {
			findButton = new JButton();
			findButton.setText("Find Existing Objects");
			findButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doFind();
				} // actionPerformed()
			});
		} // if

		return findButton;
	} // getFindButton()


	/**
	 * This method initializes forceDownloadTitleLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getForceDownloadTitleLabel() {
		if (forceDownloadTitleLabel == null) {
			forceDownloadTitleLabel = new JLabel();
			forceDownloadTitleLabel.setText("Equipment Recipe");
		} // if

		return forceDownloadTitleLabel;
	} // getForceDownloadTitleLabel()


	/**
	 * This method initializes forceDownloadLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getForceDownloadLabel() {
		if (forceDownloadLabel == null) {
			forceDownloadLabel = new JLabel();
			forceDownloadLabel.setText("Force Download Flag:");
		} // if

		return forceDownloadLabel;
	} // getForceDownloadLabel()


	/**
	 * This method initializes forceDownloadComboBox
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getForceDownloadComboBox() {
		if (forceDownloadComboBox == null) {
			forceDownloadComboBox = new JComboBox();
			forceDownloadComboBox.setEditable(false);
			forceDownloadComboBox.addItem(FORCE_DOWNLOAD_SAME);
			forceDownloadComboBox.addItem(FORCE_DOWNLOAD_YES);
			forceDownloadComboBox.addItem(FORCE_DOWNLOAD_NO);
		} // if

		return forceDownloadComboBox;
	} // getForceDownloadComboBox()


	/**
	 * This method initializes conditionalDownloadLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getConditionalDownloadLabel() {
		if (conditionalDownloadLabel == null) {
			conditionalDownloadLabel = new JLabel();
			conditionalDownloadLabel.setText("Conditional Download Flag:");
		} // if

		return conditionalDownloadLabel;
	} // getConditionalDownloadLabel()


	/**
	 * This method initializes conditionalDownloadComboBox
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getConditionalDownloadComboBox() {
		if (conditionalDownloadComboBox == null) {
			conditionalDownloadComboBox = new JComboBox();
			conditionalDownloadComboBox.setEditable(false);
			conditionalDownloadComboBox.addItem(FORCE_DOWNLOAD_SAME);
			conditionalDownloadComboBox.addItem(FORCE_DOWNLOAD_YES);
			conditionalDownloadComboBox.addItem(FORCE_DOWNLOAD_NO);
		} // if

		return conditionalDownloadComboBox;
	} // getConditionalDownloadComboBox()


	/**
	 * This method initializes recipeBodyLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getRecipeBodyLabel() {
		if (recipeBodyLabel == null) {
			recipeBodyLabel = new JLabel();
			recipeBodyLabel.setText("Recipe Body Flag:");
		} // if

		return recipeBodyLabel;
	} // getRecipeBodyLabel()


	/**
	 * This method initializes recipeBodyComboBox
	 * 
	 * @return javax.swing.JComboBox
	 */
	private JComboBox getRecipeBodyComboBox() {
		if (recipeBodyComboBox == null) {
			recipeBodyComboBox = new JComboBox();
			recipeBodyComboBox.setEditable(false);
			recipeBodyComboBox.addItem(FORCE_DOWNLOAD_SAME);
			recipeBodyComboBox.addItem(FORCE_DOWNLOAD_YES);
			recipeBodyComboBox.addItem(FORCE_DOWNLOAD_NO);
		} // if

		return recipeBodyComboBox;
	} // getRecipeBodyComboBox()


	/**
	 * This method initializes erNeededList
	 * 
	 * @return javax.swing.JList
	 */
	private JList getERNeededList() {
		if (erNeededList == null) {
			erNeededList = new JList();
			erNeededList.setCellRenderer(new NeededCellRenderer());

			// The needed entries are NeededObject values rather than stored objects, so a target
			// provider passes the current selection to the menu.
			new RBObjectMenuHandler(false, false, false).install(erNeededList, new NeededListTargetProvider(
					erNeededList));
		} // if

		return erNeededList;
	} // getERNeededList()


	/**
	 * This method initializes erExistingRBList
	 * 
	 * @return RBJList
	 */
	private RBJList getERExistingRBList() {
		if (erExistingRBList == null) {
			erExistingRBList = new RBJList(false);

			// Existing lists hold stored objects, so they get the default menu handler and act as
			// their own target provider.
			new RBObjectMenuHandler().install(erExistingRBList, erExistingRBList);
		} // if

		return erExistingRBList;
	} // getERExistingRBList()


	/**
	 * This method initializes lrNeededList
	 * 
	 * @return javax.swing.JList
	 */
	private JList getLRNeededList() {
		if (lrNeededList == null) {
			lrNeededList = new JList();
			lrNeededList.setCellRenderer(new NeededCellRenderer());

			new RBObjectMenuHandler(false, false, false).install(lrNeededList, new NeededListTargetProvider(
					lrNeededList));
		} // if

		return lrNeededList;
	} // getLRNeededList()


	/**
	 * This method initializes lrExistingRBList
	 * 
	 * @return RBJList
	 */
	private RBJList getLRExistingRBList() {
		if (lrExistingRBList == null) {
			lrExistingRBList = new RBJList(false);

			new RBObjectMenuHandler().install(lrExistingRBList, lrExistingRBList);
		} // if

		return lrExistingRBList;
	} // getLRExistingRBList()


	/**
	 * This method will create the text and appearance of the list titles.
	 * 
	 * @param title
	 *            String
	 * @return JLabel
	 */
	private JLabel createMyTitleLabel(String title) {
		return createTitleLabel(title);
	} // createMyTitleLabel()


	/**
	 * This method initializes erNeededLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getERNeededLabel() {
		if (erNeededLabel == null) {
			erNeededLabel = createMyTitleLabel("Equipment Recipes to be created");
		} // if

		return erNeededLabel;
	} // getERNeededLabel()


	/**
	 * This method initializes erExistingLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getERExistingLabel() {
		if (erExistingLabel == null) {
			erExistingLabel = createMyTitleLabel("Existing Equipment Recipes");
		} // if

		return erExistingLabel;
	} // getERExistingLabel()


	/**
	 * This method initializes lrNeededLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLRNeededLabel() {
		if (lrNeededLabel == null) {
			lrNeededLabel = createMyTitleLabel("Logical Recipes to be created");
		} // if

		return lrNeededLabel;
	} // getLRNeededLabel()


	/**
	 * This method initializes lrExistingLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getLRExistingLabel() {
		if (lrExistingLabel == null) {
			lrExistingLabel = createMyTitleLabel("Existing Logical Recipes");
		} // if

		return lrExistingLabel;
	} // getLRExistingLabel()


	/**
	 * This method initializes saveButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getSaveButton() {
		if (saveButton == null) {
			saveButton = new JButton();
			saveButton.setText("Save Changes");
			saveButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doSave();
				} // actionPerformed()
			});
		} // if

		return saveButton;
	} // getSaveButton()


	/**
	 * This method initializes cancelButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("Cancel Changes");
			cancelButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doCancel();
				} // actionPerformed()
			});
		} // if

		return cancelButton;
	} // getCancelButton()


	/**
	 * This method initializes searchButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getSearchButton() {
		if (searchButton == null) {
			searchButton = new JButton();
			searchButton.setText("Select...");
			searchButton.setMargin(new Insets(0, 2, 0, 2));
			searchButton.setToolTipText("Use Common Search to select the working list of objects");
			searchButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doSearch();
				} // actionPerformed()
			});
		} // if

		return searchButton;
	} // getSearchButton()


	/**
	 * This method initializes collapseButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCollapseButton() {
		if (collapseButton == null) {
			collapseButton = new JButton();
			collapseButton.setText("C");
			collapseButton.setMargin(new Insets(0, 2, 0, 2));
			collapseButton.setToolTipText("Collapse all the nodes in the tree");
			collapseButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					((LRListNode) getWorkingTreeView().getTreeRoot()).adjustNodes(false);
				} // actionPerformed()
			});
		} // if

		return collapseButton;
	} // getCollapseButton()


	/**
	 * This method initializes expandButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getExpandButton() {
		if (expandButton == null) {
			expandButton = new JButton();
			expandButton.setText("E");
			expandButton.setMargin(new Insets(0, 2, 0, 2));
			expandButton.setToolTipText("Expand all the nodes in the tree");
			expandButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					((LRListNode) getWorkingTreeView().getTreeRoot()).adjustNodes(true);
				} // actionPerformed()
			});
		} // if

		return expandButton;
	} // getExpandButton()


	/**
	 * This method initializes WorkingRBJlist
	 * 
	 * @return RBJList
	 */
	private RBJList getWorkingRBJlist() {
		if (workingRBJlist == null) {
			workingRBJlist = new RBJList();
			workingRBJlist.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			workingRBJlist.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
				public void valueChanged(javax.swing.event.ListSelectionEvent e) {
					// The working ER list is display-only, so any selection is cleared at once.
					// The second event from clearSelection() changes nothing further.
					workingRBJlist.clearSelection();
				} // valueChanged()
			});
		} // if

		return workingRBJlist;
	} // getWorkingRBJlist()


	/**
	 * This method initializes WorkingTreeView
	 * 
	 * @return RouteTreeViewPanel
	 */
	private RouteTreeViewPanel getWorkingTreeView() {
		if (workingTreeView == null) {
			workingTreeView = new RouteTreeViewPanel();
			workingTreeView.setMinimumSize(new Dimension(270, 300));
			// The menu handler uses the same false, false, false options as the needed lists.
			workingTreeView.installMenuHandle(new RBObjectMenuHandler(false, false, false));
		} // if

		return workingTreeView;
	} // getWorkingTreeView()


	/**
	 * Method getWorkingListPanel()
	 * 
	 * This method initializes WorkingListPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getWorkingListPanel() {
		if (workingListPanel == null) {
			workingListPanel = new JPanel();
			workingListPanel.setLayout(new BorderLayout());
		} // if

		return workingListPanel;
	} // getWorkingListPanel()


	/**
	 * Method getWorkingLabel()
	 * 
	 * This method initializes workingLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getWorkingLabel() {
		if (workingLabel == null) {
			workingLabel = createTitleLabel("Working List", COLOR_TITLE_FOREGND, COLOR_TITLE_BACKGND);
			// The title text is replaced by configure() according to whether LRs or ERs are
			// displayed.
			workingLabel.setFont(FONT_TIMES_ROMAN_BOLD_16);
		} // if

		return workingLabel;
	} // getWorkingLabel()

// *********************************************************
// *********************************************************
// Utility Methods
// *********************************************************
// *********************************************************

	/**
	 * Class NeededCellRenderer
	 * 
	 * This class will exist to render the list cell contents
	 *  
	 */
	static class NeededCellRenderer extends DefaultListCellRenderer {
		public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
				boolean cellHasFocus) {
			super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

			// The needed lists must hold NeededObject entries, or this cast throws. Text is
			// rendered as HTML, and the default icon is suppressed.
			NeededObject no = (NeededObject) value;
			if (no != null)
				setText(no.toHTML());
			else
				setText(null);

			setIcon(null);

			return this;
		} // getListCellRendererComponent()

	} // class NeededCellRenderer


	/**
	 * Class NeededListTargetProvider
	 * 
	 * This class will exist to provide the target objects of the
	 * popup menu to the menu handler
	 */
	static class NeededListTargetProvider implements MenuHandler.TargetProvider {
		private JList	list;

		NeededListTargetProvider(JList list) {
			this.list = list;
		} // constructor
		
		public Object provideTarget() {
			Object[] selected = list.getSelectedValues();
			// One selection returns the object itself, several return an ArrayList in selection
			// order, and none returns null.
			if (selected.length == 1) {
				return selected[0];
			} else if (selected.length > 1) {
				ArrayList l = new ArrayList(selected.length);
				for (int i = 0; i < selected.length; ++i) {
					l.add(selected[i]);
				} // for.. each item
				return l;
			} else {
				return null;
			} // else
		} // provideTarget()

		/**
		 * This does nothing: needed objects are not stored RB objects, so there is nothing to
		 * reload after a menu action.
		 */
		public void targetUpdated() {
		} // targetUpdated()
		
	} // class NeededListTargetProvider

} // class LRER_MaintenanceTaskPanel
