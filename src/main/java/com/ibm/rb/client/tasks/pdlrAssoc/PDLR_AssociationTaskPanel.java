package com.ibm.rb.client.tasks.pdlrAssoc;

import com.ibm.rb.client.ConsistencyCheckDialog;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.SMClientIniValues;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.tasks.utils.ReportItemList;
import com.ibm.rb.client.tasks.utils.ReportItemListPanel;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.client.ui.list.RBListItem;
import com.ibm.rb.client.ui.tree.RouteTreeViewPanel;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.IProductAssociater;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.Technology;
import com.ibm.rb.model.lists.ProcessDefinitionList;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBFixedCriteria;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.PanelDialog;
import com.ibm.rb.util.Log;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;

public class PDLR_AssociationTaskPanel extends RBTaskPanel {

	// ===============================================
	// R e a l P r o p e r t i e s
	// ===============================================
	private PDLR_AssociationTask pdlrAssociation;

	public PDLR_AssociationTaskPanel() {
		super();
		// configure reads pdlrAssociation, so the task object is created before it is called.
		pdlrAssociation = new PDLR_AssociationTask();
		initialize();
		configure();
	}

	// =================================
	// B u i l t - i n C l a s s e s
	// =================================
	private static class AssociationType {
		/**
		 * Holds per-type state for one section of the panel. The specific section and the copy
		 * section each keep three instances, created on first use. This lets each section keep its
		 * own search result and selection when the user switches association type.
		 */
		private int assocType;

		private ClassType classType;

		private CommonSearchPanel.Configuration configuration;

		private String label;

		/**
		 * Null until a search is made for this type; the matching combo box stays empty while it
		 * is null.
		 */
		private RBSearchResult searchResult;

		/**
		 * Used only by the copy base combo box, which is filled from the associaters in use rather
		 * than from a search.
		 */
		private RBObject selectedRBO;
	}

	// =========================================
	// P u b l i c / P a c k a g e M e t h o d s
	// =========================================

	/**
	 * @return "PD to LR Association"
	 */
	protected String getTaskTitle() {
		return "PD to LR Association";
	}

	// =========================================
	// P r i v a t e M e t h o d s
	// =========================================
	private RouteBuildModel getRouteBuildModel() {
		return RBSystem.getRBModel();
	}

	/**
	 * @see com.ibm.rb.client.tasks.RBTaskPanel#closeTaskPanel()
	 */
	protected void closeTaskPanel() {

		boolean doClose = true;

		// Only an explicit No keeps the panel open. Closing the confirm dialog returns
		// CLOSED_OPTION, and the close then goes ahead.
		if (pdlrAssociation.hasChangesToSave()) {
			int mbrc = JOptionPane.showConfirmDialog(this, "Any changes made will be lost and the Objects will be recovered.\n\n" + "Are you sure you want to close the task without saving?",
			    "* * * *  A T T E N T I O N  * * * *", JOptionPane.YES_NO_OPTION);
			if (mbrc == JOptionPane.NO_OPTION)
				doClose = false;
		}

		if (!doClose)
			return;

		// Recovery runs on every close, whether or not there are unsaved changes. The data is
		// cleared only after recoverAll returns.
		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Recovering Objects...", this) {
			protected void runTask() throws Throwable {
				pdlrAssociation.recoverAll(getTaskShortName(), getTaskMonitor());
				pdlrAssociation.clearData();
			}
		};
		task.dispatch();

		super.closeTaskPanel();
	}

	/**
	 * Allow user to do a search for process definitions
	 */
	private void doPDSearch() {

		RBFixedCriteria fc = new RBFixedCriteria();
		fc.setSetupStates(new String[] { "Released" });
		// Passing the previous result reopens the dialog on the last search. A null return means
		// the dialog was cancelled, and the current list is kept.
		RBSearchResult sr = CommonSearchPanel.startDialog(getParentWindow(), getRouteBuildModel(), CommonSearchPanel.CONF_PROCESS_DEFINITION, pdSearchResult, false, null);
		if (sr == null) {
			return;
		}

		pdSearchResult = sr;

		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Loading Selected Process Definitions", this) {
			ProcessDefinitionList pdList = null;

			protected void runTask() throws Throwable {
				// The search result is refreshed here and then handed to loadPDList, which runs a
				// second task to build the working list.
				pdList = (ProcessDefinitionList) pdSearchResult.getResults();
				pdList.refreshAllObjectInfo(getTaskMonitor());
			}

			protected void postRunTask() throws Throwable {
				// Loading is skipped when the refresh was cancelled, but configure still runs so
				// the buttons match the current state.
				if (pdList != null && !isCancelled()) {
					loadPDList(pdList);
				}
				PDLR_AssociationTaskPanel.this.configure();
			}
		};
		task.dispatch();
	}

	/**
	 * Load the given process definitions in the background and fill the tree with them.
	 */
	private void loadPDList(final ProcessDefinitionList pdList) {

		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Loading Process Definitions...", this) {
			protected void runTask() throws Throwable {
				Log.system.debug("Start Load PD List in background");
				pdlrAssociation.setProcessDefinitionList(pdList, getTaskMonitor());
				Log.system.debug("Done Load PD List in background");
			}

			protected void postRunTask() throws Throwable {
				fillPDTree();
			}
		};
		task.dispatch();
	}

	/**
	 * Display a search panel so user can search for a particular logical recipe, then
	 * displays the selection in the logical recipe combo box.
	 */
	private void doSpecificLRSearch() {
		RBSearchResult sr = CommonSearchPanel.startDialog(getParentWindow(), getRouteBuildModel(), CommonSearchPanel.CONF_LOGICAL_RECIPE, specificLRSearchResult, true, null);
		if (sr != null) {
			specificLRSearchResult = sr;
			try {
				RBObject selectedRBO = specificLRSearchResult.getSelection();
				// The combo box holds the whole logical recipe master list, with the search pick
				// preselected, so the user can still choose any other recipe.
				getSpecificLRComboBox().setRBObjectList(getRouteBuildModel().getMasterList(LogicalRecipe.CLASS_TYPE));
				getSpecificLRComboBox().setSelectedRBObject(selectedRBO);
			} catch (Throwable e) {
				handleException(e, "Error Displaying Process Definition Tree");
			}
		}
		configure();
	}

	/**
	 * Display a search panel for the selected association type, update specific
	 * association combo box when search is ended.
	 */
	private void doSpecificAssocSearch() {
		AssociationType type = getSpecificAssociationType();
		RBSearchResult sr = CommonSearchPanel.startDialog(getParentWindow(), getRouteBuildModel(), type.configuration, type.searchResult, true, null);
		if (sr != null) {
			type.searchResult = sr;
			try {
				fillSpecificAssocComboBox(type);
			} catch (Throwable e) {
				handleException(e, "Error Processing Selected Association Object");
			}
		}
		configure();
	}

	/**
	 * Display a search panel for the selected association type, update new association
	 * combo box when search is ended.
	 */
	private void doCopyNewAssocSearchButton() {
		AssociationType type = getCopyAssociationType();
		RBSearchResult sr = CommonSearchPanel.startDialog(getParentWindow(), getRouteBuildModel(), type.configuration, type.searchResult, true, null);
		if (sr != null) {
			type.searchResult = sr;
			try {
				fillCopyNewAssocComboBox(type);
			} catch (Throwable e) {
				handleException(e, "Error Processing Selected Association Object");
			}
		}
		configure();
	}

	/**
	 * Checkout all Process Definitions currently in the tree.
	 */
	private void doEditCheckOutAll() {

		RBFixedCriteria fc = new RBFixedCriteria();
		// At checkout, only Released process definitions pass the filter.
		fc.setSetupStates(new String[] { "Released" });
		ReportItemList riList = new ReportItemList();

		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Checkout Process Definitions", this) {
			ProcessDefinitionList pdList = null;

			protected void runTask() throws Throwable {

				// Checkout starts from the stored search result, not from the list currently
				// shown. That result is refreshed and filtered again to Released objects for the
				// logged-on user, and the objects that fail are collected in riList.
				ProcessDefinitionList tmpList = (ProcessDefinitionList) pdSearchResult.getResults();
				tmpList.refreshAllObjectInfo(getTaskMonitor());

				// Each later step runs only if the monitor has not been cancelled.
				if (!isCancelled()) {
					pdList = (ProcessDefinitionList) tmpList.filterFixedCriteria(fc, RBSystem.getLoggedOnUser(), getTaskMonitor(), riList);
				}
				if (!isCancelled()) {
					pdlrAssociation.setProcessDefinitionList(pdList, getTaskMonitor());
				}
				if (!isCancelled()) {
					pdlrAssociation.editCheckOutAll(getTaskMonitor(), riList);
				}
			}

			protected void postRunTask() throws Throwable {
				// After an exception or a cancel, the tree and the working list are left as they
				// are.
				if (getRunException() != null || isCancelled()) {
					return;
				}

				if (!riList.isEmpty()) {
					ReportItemListPanel.showWarnDialog(PDLR_AssociationTaskPanel.this, riList, "These Process Definition(s) do not meet the appropriate criteria\n"
					    + "and will be removed from the working list.");
					// Only failing report items are removed from the working list; items reported
					// without failure stay in it.
					for (int i = 0; i < riList.size(); i++)
						if (riList.getReportItem(i).isFail())
							pdlrAssociation.removeProcessDefinition((ProcessDefinition) riList.getReportItem(i).getRBObject());
				}
				fillPDTree();
				PDLR_AssociationTaskPanel.this.configure();
			}
		};
		task.dispatch();
	}

	/**
	 * This method decides whether a task (specific or copy) should be carried out based on
	 * user selection
	 */
	private void doAddAssociation() {
		// If no task radio button is selected, neither branch runs, but the tree is still
		// refilled.
		try {
			if (isSelectedTask(TASK_SPECIFIC))
				doSpecificAdd();
			else if (isSelectedTask(TASK_COPY))
				doCopyAdd();
			fillPDTree();
			configure();
		} catch (Throwable e) {
			handleException(e, "Error Adding Specified Associations");
		}
	}

	/**
	 * Associates the selected logical recipe to the process definitions in the list for the
	 * selected associater, after checking the association limits and asking the user for
	 * confirmation.
	 * 
	 * @throws SMException
	 */
	private void doSpecificAdd() throws SMException {
		ReportItemList riList = pdlrAssociation.addSpecificReport(getSpecificAssociater(), getSpecificLogicalRecipe());
		// Every reported process definition is checked before anything changes. The first one at
		// its limit ends the method, so no process definition in the list gets the new
		// association.
		for (int k = 0; k < riList.size(); k++) {
			ProcessDefinition pd = (ProcessDefinition) riList.getReportItem(k).getRBObject();
			int totAssoc = 0;
			int maxAssoc = 0;
			// Only one association radio button can be selected, so at most one of these branches
			// sets the counts. The ASSOC_* string is also the key for the limit read from
			// SMClientIniValues.
			if (isSelectedAssoc(ASSOC_TECHNOLOGY)) {
				totAssoc = pd.getInfo().logicalRecipesByTechnology.length;
				maxAssoc = SMClientIniValues.getListLength(ASSOC_TECHNOLOGY);
			}
			if (isSelectedAssoc(ASSOC_PRODUCT_GROUP)) {
				totAssoc = pd.getInfo().logicalRecipesByProductGroup.length;
				maxAssoc = SMClientIniValues.getListLength(ASSOC_PRODUCT_GROUP);
			}
			if (isSelectedAssoc(ASSOC_PRODUCT)) {
				totAssoc = pd.getInfo().logicalRecipes.length;
				maxAssoc = SMClientIniValues.getListLength(ASSOC_PRODUCT);
			}
			// If no association radio button is selected, both counts stay 0 and 0 >= 0 blocks the
			// add. A process definition already at its limit also blocks: with 5 associations and
			// a limit of 5, no new association is allowed.
			if (totAssoc >= maxAssoc) {
				showWarningDialog(new StringBuffer().append("No of associations of PD ").append(pd).append(" has reached the max limit ").append(maxAssoc).append("! No new association is allowed.").toString());
				return;
			}
		}
		// The add happens only after the user confirms the report of affected process definitions.
		if (showConfirmDialog(riList)) {
			pdlrAssociation.addSpecificOperation(getSpecificAssociater(), getSpecificLogicalRecipe());
		}
	}

	/**
	 * For every new associater in the new association combo box, finds the existing
	 * associations of the base associater whose logical recipe matches the base pattern
	 * and copies them to the new associater using the corresponding replace pattern,
	 * after checking the association limits and asking the user for confirmation.
	 * 
	 * @throws SMException
	 */
	private void doCopyAdd() throws SMException {
		// Each new associater is handled in turn and confirmed on its own. A pattern error or a
		// process definition at its limit returns at once, so associaters earlier in the combo box
		// keep the copies already made and later ones are not processed.
		for (int i = 0; i < getCopyNewAssocComboBox().getItemCount(); i++) {
			// The i-th new associater is paired by position with the i-th replace pattern in the
			// pattern combo box.
			String v = pdlrAssociation.validatePatterns(getCopyBaseLogicalRecipePattern(), getCopyNewLogicalRecipeReplace(i));
			if (v != null) {
				showWarningDialog(v);
				return;
			}
			ReportItemList riList = pdlrAssociation.findCopyReport(getCopyBaseAssociater(), getCopyBaseLogicalRecipePattern(), getCopyNewAssociater(i), getCopyNewLogicalRecipeReplace(i));
			for (int k = 0; k < riList.size(); k++) {
				ProcessDefinition pd = (ProcessDefinition) riList.getReportItem(k).getRBObject();
				int totAssoc = 0;
				int maxAssoc = 0;
				if (isSelectedAssoc(ASSOC_TECHNOLOGY)) {
					totAssoc = pd.getInfo().logicalRecipesByTechnology.length;
					maxAssoc = SMClientIniValues.getListLength(ASSOC_TECHNOLOGY);
				}
				if (isSelectedAssoc(ASSOC_PRODUCT_GROUP)) {
					totAssoc = pd.getInfo().logicalRecipesByProductGroup.length;
					maxAssoc = SMClientIniValues.getListLength(ASSOC_PRODUCT_GROUP);
				}
				if (isSelectedAssoc(ASSOC_PRODUCT)) {
					totAssoc = pd.getInfo().logicalRecipes.length;
					maxAssoc = SMClientIniValues.getListLength(ASSOC_PRODUCT);
				}
				if (totAssoc >= maxAssoc) {
					showWarningDialog(new StringBuffer().append("No of associations have reached the max limit! No new association is allowed.\n\nPlease remove ").append(pd).append(" and try again.").toString());
					return;
				}
			}
			if (showConfirmDialog(riList)) {
				pdlrAssociation.findCopyOperation(getCopyBaseAssociater(), getCopyBaseLogicalRecipePattern(), getCopyNewAssociater(i), getCopyNewLogicalRecipeReplace(i));
			}
		}
	}

	/**
	 * Delete all associations of the selected associater from the current process
	 * definition list.
	 */
	private void doDeleteAssociation() {
		try {
			ReportItemList riList = pdlrAssociation.deleteSpecificReport(getSpecificAssociater());
			// Nothing is deleted unless the user confirms the report, but the tree is refilled
			// either way.
			if (showConfirmDialog(riList)) {
				pdlrAssociation.deleteSpecificOperation(getSpecificAssociater());
			}
			fillPDTree();
			configure();
		} catch (Throwable e) {
			handleException(e, "Error Deleting Specified Associations");
		}
	}

	/**
	 * Save Association Changes to Process Definition List to the Database.
	 */
	private void doSave() {

		// A null result means the user cancelled the save dialog.
		ConfirmSave cs = ConfirmSave.showDialog(this, isReleaseToProdAllowed(), true);
		if (cs == null)
			return;

		class SaveTask extends MonitoredDispatchableTask {
			ArrayList cceList = null;

			SaveTask() {
				super(PDLR_AssociationTaskPanel.this.getParentWindow(), "Saving Changes", PDLR_AssociationTaskPanel.this);
			}

			protected void runTask() throws Throwable {
				// saveChanges returns the consistency check errors. A non-empty list is shown
				// instead of the completion message.
				cceList = pdlrAssociation.saveChanges(getTaskMonitor(), getTaskShortName(), cs.isReleaseToProd(), cs.getSaveComment(), cs.getChangeNotice());
			}
		}

		SaveTask task = new SaveTask();
		task.dispatch();

		try {
			fillPDTree();
		} catch (Throwable e1) {
			handleException(e1, "Error Filling Tree View");
		}

		if (task.cceList != null && !task.cceList.isEmpty()) {
			ConsistencyCheckDialog.showDialog(getParentWindow(), "Consistency Check Errors", task.cceList);
		} else if (!task.isStopped()) {
			showSaveCompletedDialog(cs.isReleaseToProd());
		}
		configure();
	}

	/**
	 * Show the report list to the user and ask for confirmation.
	 * 
	 * @param ril
	 * @return
	 */
	private boolean showConfirmDialog(ReportItemList ril) {
		return ReportItemListPanel.showConfirmDialog(this, ril, "Confirm changes to be made.");
	}

	/**
	 * Adjust tree view to reflect change in association type. Also resets combo boxes
	 */
	private void changeAssocType() {
		try {
			// The task's type is set before the combo boxes are refilled, because
			// fillCopyBaseComboBox lists the associaters in use for that type.
			pdlrAssociation.setAssocType(getSelectedAssociationType());
			PDListTreeNode n = (PDListTreeNode) getPDTreeView().getTreeRoot();
			if (n != null)
				n.expandNodes(getSpecificAssociationType().assocType);
			AssociationType specificType = getSpecificAssociationType();
			AssociationType copyType = getCopyAssociationType();
			fillSpecificAssocComboBox(specificType);
			fillCopyBaseComboBox();
			fillCopyNewAssocComboBox(copyType);
			getSpecificAssocLabel().setText(specificType.label);
			getCopyBaseAssocLabel().setText(copyType.label);
			getCopyNewAssocLabel().setText(copyType.label);
		} catch (Throwable e) {
			handleException(e);
		}
	}

	/**
	 * Sets the search result selected to the one selected from the combo box
	 */
	private void changeSpecificAssocComboBox() {
		AssociationType type = getSpecificAssociationType();
		// Writing the choice back into the search result lets fillSpecificAssocComboBox restore it
		// when the user returns to this type.
		if (type.searchResult != null)
			type.searchResult.setSelection(getSpecificAssocComboBox().getSelectedRBObject());
	}

	/**
	 * Remembers the associater selected in the base association combo box.
	 */
	private void changeCopyBaseAssocComboBox() {
		AssociationType type = getCopyAssociationType();
		// The base combo box has no search result, so its choice is kept here and restored by
		// fillCopyBaseComboBox.
		type.selectedRBO = getCopyBaseAssocComboBox().getSelectedRBObject();
		configure();
	}

	/**
	 * Sets the search result selected to the one selected from the combo box
	 */
	private void changeCopyNewAssocComboBox() {
		AssociationType type = getCopyAssociationType();
		if (type.searchResult != null)
			type.searchResult.setSelection(getCopyNewAssocComboBox().getSelectedRBObject());
		configure();
	}

	/**
	 * Sets the logical recipe search result selected to the one selected from the combo box
	 */
	private void changeSpecificLRComboBox() {
		if (specificLRSearchResult != null)
			specificLRSearchResult.setSelection(getSpecificLRComboBox().getSelectedRBObject());
	}

	/**
	 * Expands or Collapses the nodes of the Selected Process Definitions Tree Panel.
	 * 
	 * 
	 * @param expand
	 */
	private void adjustTreeNodes(boolean expand) {
		PDListTreeNode n = (PDListTreeNode) getPDTreeView().getTreeRoot();
		if (n != null)
			n.expandNodes(expand, getSpecificAssociationType().assocType);
		// Remembered so that fillPDTree can reapply the same state to each rebuilt tree.
		currentIsExpanded = expand;
	}

	/**
	 * These values are the action commands of the association radio buttons and the keys passed to
	 * SMClientIniValues.getListLength for the association limits. Changing one changes which limit
	 * is read.
	 */
	public static final String ASSOC_PRODUCT = "product";

	public static final String ASSOC_PRODUCT_GROUP = "productgroup";

	public static final String ASSOC_TECHNOLOGY = "technology";

	private static final String TASK_SPECIFIC = "specific";

	private static final String TASK_COPY = "copy";

	/**
	 * @param task
	 * @return true if the selected task has the given action command
	 */
	private boolean isSelectedTask(String task) {
		// Before getTaskPanel builds the group this returns false. Once the group is built,
		// getTaskPanel has already selected a button, so getSelection is not null.
		if (taskButtonGroup == null)
			return false;
		else
			return taskButtonGroup.getSelection().getActionCommand().equals(task) ? true : false;
	}

	private boolean isSelectedAssoc(String assoc) {
		// Returns false before getAssocPanel creates the group.
		if (assocButtonGroup == null)
			return false;
		else
			return assocButtonGroup.getSelection().getActionCommand().equals(assoc) ? true : false;
	}

	/**
	 * @return true if conditions for carrying out a simple add are met.
	 */
	private boolean canDoSpecificAddTask() {
		if ((getSpecificAssociater() == null) || (getSpecificLogicalRecipe() == null))
			return false;
		else
			return true;
	}

	/**
	 * * @return true if conditions for carrying out a simple delete are met.
	 */
	private boolean canDoSpecificDeleteTask() {
		if (getSpecificAssociater() == null)
			return false;
		else
			return true;
	}

	/**
	 * @return true if conditions for carrying out a copy add are met.
	 */
	private boolean canDoCopyAddTask() {
		// Only the first replace pattern is checked for text; the others are used as they are.
		if ((getCopyBaseAssociater() == null) || (StringUtilities.isEmpty(getCopyBaseLogicalRecipePattern())) || (getCopyNewAssocComboBox().getItemCount() == 0) || (StringUtilities.isEmpty(getCopyNewLogicalRecipeReplace(0))))
			return false;
		else
			return true;
	}

	/**
	 * Get association type represented by the association type buttons
	 * 
	 * @return association type represented by technology/product group/product buttons
	 */
	private int getSelectedAssociationType() {

		// The codes 4, 3 and 2 must match the assocType values set in getSpecificAssociationType
		// and getCopyAssociationType, because both kinds of value are handed to the association
		// task and the tree nodes.
		if (isSelectedAssoc(ASSOC_PRODUCT))
			return IProductAssociater.TYPE_PRODUCT;
		if (isSelectedAssoc(ASSOC_PRODUCT_GROUP))
			return IProductAssociater.TYPE_PRODUCT_GROUP;
		// Throws when no association radio button is selected.
		if (isSelectedAssoc(ASSOC_TECHNOLOGY))
			return IProductAssociater.TYPE_TECHNOLOGY;
		else
			throw new RuntimeException("No associater is selected");
	}

	/**
	 * Get container for the specific association type represented by king of associater.
	 * if needed fill container with all attributes associated to specific association
	 * type,
	 * 
	 * @return container for the specific association type represented by technology/
	 *         product group/ product buttons
	 */
	private AssociationType getSpecificAssociationType() {
		// Instances are created on first use and then kept, so switching type and back restores
		// this section's previous search.
		if (isSelectedAssoc(ASSOC_PRODUCT)) {
			if (specificProductType == null) {
				specificProductType = new AssociationType();
				specificProductType.classType = Product.CLASS_TYPE;
				specificProductType.assocType = IProductAssociater.TYPE_PRODUCT;
				specificProductType.label = "Product:";
				specificProductType.configuration = CommonSearchPanel.CONF_PRODUCT;
				specificProductType.searchResult = null;
			}
			return specificProductType;
		}
		if (isSelectedAssoc(ASSOC_PRODUCT_GROUP)) {
			if (specificProductGroupType == null) {
				specificProductGroupType = new AssociationType();
				specificProductGroupType.assocType = IProductAssociater.TYPE_PRODUCT_GROUP;
				specificProductGroupType.classType = ProductGroup.CLASS_TYPE;
				specificProductGroupType.label = "Product Group:";
				specificProductGroupType.configuration = CommonSearchPanel.CONF_PRODUCT_GROUP;
				specificProductGroupType.searchResult = null;
			}
			return specificProductGroupType;
		}
		if (isSelectedAssoc(ASSOC_TECHNOLOGY)) {
			if (specificTechnologyType == null) {
				specificTechnologyType = new AssociationType();
				specificTechnologyType.assocType = IProductAssociater.TYPE_TECHNOLOGY;
				specificTechnologyType.classType = Technology.CLASS_TYPE;
				specificTechnologyType.label = "Technology:";
				specificTechnologyType.configuration = CommonSearchPanel.CONF_TECHNOLOGY;
				specificTechnologyType.searchResult = null;
			}
			return specificTechnologyType;
		}
		// Reached only when no association radio button is selected.
		throw new RuntimeException("Invalid Association Type");
	}

	/**
	 * @return associater selected as associater to be associated to all process
	 *         definitions in the list
	 */
	private IProductAssociater getSpecificAssociater() {
		return (IProductAssociater) getSpecificAssocComboBox().getSelectedRBObject();
	}

	/**
	 * @return logical recipe selected to be associated to all process definitions in the
	 *         list
	 */
	private LogicalRecipe getSpecificLogicalRecipe() {
		return (LogicalRecipe) getSpecificLRComboBox().getSelectedRBObject();
	}

	/**
	 * @return associater selected as the associater of objects to search association with
	 */
	private IProductAssociater getCopyBaseAssociater() {
		return (IProductAssociater) getCopyBaseAssocComboBox().getSelectedRBObject();
	}

	/**
	 * @return a wild card representing Logical Recipe to search existing association with
	 */
	private String getCopyBaseLogicalRecipePattern() {
		return getCopyBaseLRTextField().getText();
	}

	/**
	 * @param pos
	 *            - position of desired item to get in new association combobox
	 * @return associater selected as the new associater to be associated to process
	 *         definitions in the list
	 */
	private IProductAssociater getCopyNewAssociater(int pos) {
		RBListItem item = getCopyNewAssocComboBox().getRBListItemAt(pos);
		// Null when there is no item at pos.
		return item != null ? (IProductAssociater) item.getRBObject() : null;
	}

	/**
	 * @param i
	 *            - position of desired item to get in new logical recipe textfield
	 * @return a pattern for the new logical recipe to be associated to process definitions
	 */
	private String getCopyNewLogicalRecipeReplace(int i) {
		// With no pattern entered at position i, this returns an empty string instead of reading item i.
		return getCopyNewLRTextField().getItemCount() <= i ? "" : getCopyNewLRTextField().getItemAt(i).toString();
	}

	/**
	 * Display tree view of the process definitions that were found through search
	 */
	private void fillPDTree() throws SMException {
		// A new root is built on every call. Expansion is therefore reapplied, and the base combo
		// box is refilled because adds and deletes change which associaters are in use.
		getPDTreeView().setTreeRoot(new PDListTreeNode(pdlrAssociation, getPDTreeView().getJTree(), pdlrAssociation.getProcessDefinitionList()));
		adjustTreeNodes(currentIsExpanded);
		fillCopyBaseComboBox();
	}

	/**
	 * Get a list of associater objects of the given association type from search result
	 * and put them into specific association combo box and chooses the one that is
	 * selected by user
	 * 
	 * @param type
	 *            - container of the selected association type
	 */
	private void fillSpecificAssocComboBox(AssociationType type) throws SMException {
		if (type.searchResult != null) {
			// The combo box lists every master list object of the type's class, with the search
			// pick preselected. If no search has been made for this type yet, the combo box is
			// emptied.
			getSpecificAssocComboBox().setRBObjectList(getRouteBuildModel().getMasterList(type.classType), type.searchResult.getSelection());
		} else {
			getSpecificAssocComboBox().setRBObjectList(null, null);
		}
	}

	/**
	 * Get a list of associater objects of the given association type from search result
	 * and put them into new association combo box and chooses the one that is selected by
	 * user
	 * 
	 * @param type
	 *            - container of the selected association type
	 */
	private void fillCopyNewAssocComboBox(AssociationType type) throws SMException {
		if (type.searchResult != null) {
			getCopyNewAssocComboBox().setRBObjectList(getRouteBuildModel().getMasterList(type.classType), type.searchResult.getSelection());
		} else {
			getCopyNewAssocComboBox().setRBObjectList(null, null);
		}
	}

	/**
	 * Get the associaters of the selected association type used in the process definition
	 * list and put them, sorted, into the base association combo box, keeping the one
	 * previously selected by user
	 */
	private void fillCopyBaseComboBox() throws SMException {
		AssociationType copyType = getCopyAssociationType();
		RBObjectList list = pdlrAssociation.listUsedAssociaters(copyType.assocType);
		if (list != null) {
			// A null list is passed on to the combo box unsorted.
			list.sort();
		}
		getCopyBaseAssocComboBox().setRBObjectList(list, copyType.selectedRBO);
	}

	/**
	 * Disable and enable components in the panel based on current conditions
	 * 
	 */
	private void configure() {
		// Nothing in either task section is enabled until the process definitions are checked out.
		// After checkout the search button is disabled, so the working list cannot be replaced.
		boolean enableTaskSpecific = isSelectedTask(TASK_SPECIFIC);
		boolean enableTaskCopy = isSelectedTask(TASK_COPY);
		boolean enableTask = pdlrAssociation.isCheckedOut();
		getPDSearchButton().setEnabled(!enableTask);
		getSaveButton().setEnabled(pdlrAssociation.hasChangesToSave());
		getPDCheckOutButton().setVisible(!enableTask);
		if (!enableTask) {
			// Checkout is offered only when a list is loaded and has not been saved yet.
			getPDCheckOutButton().setEnabled(pdlrAssociation.hasPDList() && !pdlrAssociation.hasBeenSaved());
			enableTaskSpecific = false;
			enableTaskCopy = false;
		}
		if (isSelectedTask(TASK_SPECIFIC)) {
			getAddAssociatonButton().setEnabled(enableTask && canDoSpecificAddTask());
		} else {
			getAddAssociatonButton().setEnabled(enableTask && canDoCopyAddTask());
		}
		// Delete is available only for the specific task.
		getDeleteAssociatonButton().setEnabled(enableTask && isSelectedTask(TASK_SPECIFIC) && canDoSpecificDeleteTask());
		getSpecificAssocComboBox().setEnabled(enableTaskSpecific);
		getSpecificAssocLabel().setEnabled(enableTaskSpecific);
		getSpecificAssocSearchButton().setEnabled(enableTaskSpecific);
		getSpecificLRComboBox().setEnabled(enableTaskSpecific);
		getSpecificLRLabel().setEnabled(enableTaskSpecific);
		getSpecificLRSearchButton().setEnabled(enableTaskSpecific);
		getCopyBaseAssocComboBox().setEnabled(enableTaskCopy);
		getCopyBaseAssocLabel().setEnabled(enableTaskCopy);
		getCopyBaseLRLabel().setEnabled(enableTaskCopy);
		getCopyBaseLRTextField().setEnabled(enableTaskCopy);
		getCopyNewAssocComboBox().setEnabled(enableTaskCopy);
		getCopyNewAssocLabel().setEnabled(enableTaskCopy);
		getCopyNewAssocSearchButton().setEnabled(enableTaskCopy);
		getCopyNewLRLabel().setEnabled(enableTaskCopy);
		getCopyNewLRTextField().setEnabled(enableTaskCopy);
	}

	// ====================
	// C e n t e r P a n e l
	// ====================
	private JPanel bodyPanel = null;

	private JPanel rightPanel = null;

	private JButton pdSearchButton = null;

	private RBSearchResult pdSearchResult = null;

	private RouteTreeViewPanel pdTreeView = null;

	private JButton expandButton = null;

	private JButton collapseButton = null;

	private boolean currentIsExpanded = false;

	private JLabel treeTitleLabel = null;

	private JPanel pdTreePanel = null;

	private JButton pdCheckOutButton = null;

	private JButton addAssociatonButton = null;

	private JButton deleteAssociatonButton = null;

	private JButton saveButton = null;

	private AssociationType specificTechnologyType = null;

	private AssociationType specificProductGroupType = null;

	private AssociationType specificProductType = null;

	private JRadioButton techRadioButton = null;

	private JRadioButton prodGroupRadioButton = null;

	private JRadioButton productRadioButton = null;

	private ButtonGroup assocButtonGroup = null;

	private JPanel assocPanel = null;

	private JPanel taskPanel = null;

	private JRadioButton taskSpecificRadioButton = null;

	private JRadioButton taskCopyRadioButton = null;

	private ButtonGroup taskButtonGroup = null;

	private RBJComboBox specificLRComboBox = null;

	private JButton specificLRSearchButton = null;

	private RBSearchResult specificLRSearchResult = null;

	private JLabel specificLRLabel = null;

	private RBJComboBox specificAssocComboBox = null;

	private JLabel specificAssocLabel = null;

	private JButton specificAssocSearchButton = null;

	private AssociationType copyTechnologyType = null;

	private AssociationType copyProductGroupType = null;

	private AssociationType copyProductType = null;

	private JLabel copyBaseLabel = null;

	private JLabel copyBaseAssocLabel = null;

	private RBJComboBox copyBaseAssocComboBox = null;

	private JLabel copyBaseLRLabel = null;

	private JTextField copyBaseLRTextField = null;

	private JLabel copyNewLabel = null;

	private JLabel copyNewAssocLabel = null;

	private RBJComboBox copyNewAssocComboBox = null;

	private JButton copyNewAssocSearchButton = null;

	private JLabel copyNewLRLabel = null;

	private JComboBox copyNewLRTextField = null;

	private JButton editListButton = null;

	private JLabel copyBasePatternLabel = null;

	private JLabel copyNewPatternLabel = null;

	private static final Color LABEL_COLOR = Color.BLUE;

	/**
	 * Small font for the pattern hint labels placed under the pattern fields.
	 */
	private static final Font LABEL_FONT = new Font("Sans Serif", Font.PLAIN, 9);

	/**
	 * @see com.ibm.rb.client.tasks.RBTaskPanel#getButtonsPanel()
	 */
	protected JPanel getButtonsPanel() {

		if (buttonsPanel == null) {
			buttonsPanel = new JPanel();
			buttonsPanel.setLayout(new ComponentLayout(300, 30));
			buttonsPanel.add(getPDCheckOutButton(), "T=+2;B=close.B");
			buttonsPanel.add(getCloseButton(), "close:T=+2;R=1.0-2");
			buttonsPanel.add(getSaveButton(), "T=close.T;B=close.B;R=close.L-2");
			buttonsPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			ComponentLayout.adjustPreferredSize(buttonsPanel);
		}
		return buttonsPanel;
	}

	/**
	 * @return JPanel
	 */
	protected JPanel getBodyPanel() {
		if (bodyPanel == null) {
			bodyPanel = new JPanel();
			bodyPanel.setLayout(new ComponentLayout(100, 100));
			JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getPDTreePanel(), getRightPanel());
			bodyPanel.add(split, "L=+0;T=+0;R=1.0;B=1.0");
			bodyPanel.setBorder(BorderFactory.createEmptyBorder(4, 4, 4, 4));
			getRBTitlePanel();
		}
		return bodyPanel;
	}

	/**
	 * This method initializes rightPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getRightPanel() {
		if (rightPanel == null) {
			rightPanel = new JPanel();
			rightPanel.setLayout(new ComponentLayout(100, 100));
			rightPanel.add(getAssocPanel(), "assoc:L=+0;T=+0;R=1.0");
			rightPanel.add(getTaskPanel(), "task:L=assoc.L;T=assoc.B+4;R=assoc.R;B=1.0");
			rightPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
		}
		return rightPanel;
	}

	/**
	 * @return JButton
	 */
	private JButton getPDSearchButton() {
		if (pdSearchButton == null) {
			pdSearchButton = new JButton();
			pdSearchButton.setText("Select...");
			pdSearchButton.setMargin(new Insets(0, 2, 0, 2));
			pdSearchButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					doPDSearch();
				}
			});
		}
		return pdSearchButton;
	}

	/**
	 * @return JButton
	 */
	private JButton getPDCheckOutButton() {
		if (pdCheckOutButton == null) {
			pdCheckOutButton = new JButton();
			pdCheckOutButton.setText("Checkout All Process Definitions");
			pdCheckOutButton.setMargin(new Insets(0, 2, 0, 2));
			pdCheckOutButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					doEditCheckOutAll();
				}
			});
		}
		return pdCheckOutButton;
	}

	/**
	 * @return JRadioButton
	 */
	private JRadioButton getTaskSpecificRadioButton() {
		if (taskSpecificRadioButton == null) {
			taskSpecificRadioButton = new JRadioButton();
			taskSpecificRadioButton.setText("Specify Association");
			taskSpecificRadioButton.setActionCommand(TASK_SPECIFIC);
			taskSpecificRadioButton.setForeground(LABEL_COLOR);
			taskSpecificRadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(final java.awt.event.ItemEvent e) {
					configure();
				}
			});
		}
		return taskSpecificRadioButton;
	}

	/**
	 * @return JRadioButton
	 */
	private JRadioButton getTaskCopyRadioButton() {
		if (taskCopyRadioButton == null) {
			taskCopyRadioButton = new JRadioButton();
			taskCopyRadioButton.setText("Search/Copy Association");
			taskCopyRadioButton.setActionCommand(TASK_COPY);
			taskCopyRadioButton.setForeground(LABEL_COLOR);
			taskCopyRadioButton.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(final java.awt.event.ItemEvent e) {
					configure();
				}
			});
		}
		return taskCopyRadioButton;
	}

	/**
	 * @return JPanel
	 */
	private JPanel getTaskPanel() {
		if (taskPanel == null) {
			taskPanel = new JPanel();
			taskPanel.setLayout(new ComponentLayout(100, 100));
			taskPanel.add(getTaskSpecificRadioButton(), "specRB:L=+0;T=+0");
			taskPanel.add(new JSeparator(SwingConstants.HORIZONTAL), "L=R+4;T=T+10;R=1.0-2");
			taskPanel.add(getSpecificAssocComboBox(), "asCB:L=+125;T=specRB.B+4;R=lrSearch.L-2");
			taskPanel.add(getSpecificAssocSearchButton(), "asSearch:R=1.0-2;T=asCB.T");
			taskPanel.add(getSpecificAssocLabel(), "R=asCB.L-2;T=asCB.T");
			taskPanel.add(getSpecificLRComboBox(), "lrCB:L=asCB.L;T=asCB.B+4;R=lrSearch.L-2");
			taskPanel.add(getSpecificLRSearchButton(), "lrSearch:R=1.0-2;T=lrCB.T");
			taskPanel.add(getSpecificLRLabel(), "R=lrCB.L-2;T=lrCB.T");
			taskPanel.add(getTaskCopyRadioButton(), "copyRB:L=+0;T=lrCB.B+6");
			taskPanel.add(new JSeparator(SwingConstants.HORIZONTAL), "L=R+4;T=T+10;R=1.0-2");
			taskPanel.add(getCopyBaseLabel(), "baseLB:L=+30;T=copyRB.B+4;R=1.0-2");
			taskPanel.add(getCopyBaseAssocComboBox(), "copyBaseCB:L=lrCB.L;T=baseLB.B+4;R=lrCB.R");
			taskPanel.add(getCopyBaseAssocLabel(), "R=L-2;T=T");
			taskPanel.add(getCopyBaseLRTextField(), "copyBaseTF:L=copyBaseCB.L;T=copyBaseCB.B+2;R=copyBaseCB.R");
			taskPanel.add(getCopyBaseLRLabel(), "R=L-2;T=T");
			taskPanel.add(getCopyBasePatternLabel(), "L=copyBaseTF.L;T=copyBaseTF.B");
			taskPanel.add(getCopyNewLabel(), "newLB:L=+30;T=copyBaseTF.B+8;R=1.0-2");
			taskPanel.add(getCopyNewAssocComboBox(), "copyNewCB:L=copyBaseCB.L;T=newLB.B+4;R=copyNewSearch.L-2");
			taskPanel.add(getCopyNewAssocLabel(), "R=L-2;T=T");
			taskPanel.add(getCopyNewAssocSearchButton(), "copyNewSearch:R=1.0-2;T=copyNewCB.T");
			taskPanel.add(getCopyNewLRTextField(), "copyNewTF:L=copyNewCB.L;T=copyNewCB.B+2;R=copyNewCB.R");
			// The Edit button sits to the right of the pattern combo box and replaces its items
			// through the master list editor.
			taskPanel.add(getEditListButton(), "edit:R=1.0-2;T=copyNewTF.T;L=copyNewTF.R+2");
			taskPanel.add(getCopyNewLRLabel(), "R=L-2;T=T");
			taskPanel.add(getCopyNewPatternLabel(), "L=copyNewTF.L;T=copyNewTF.B");
			taskPanel.add(getAddAssociatonButton(), "add:L=+4;B=1.0-4");
			taskPanel.add(getDeleteAssociatonButton(), "del:L=R+4;B=B");
			taskButtonGroup = new ButtonGroup();
			taskButtonGroup.add(getTaskSpecificRadioButton());
			taskButtonGroup.add(getTaskCopyRadioButton());
			// Selecting a button here fires the item listener and so calls configure.
			// taskButtonGroup is assigned first so that isSelectedTask sees the choice.
			getTaskSpecificRadioButton().setSelected(true);
			taskPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		}
		return taskPanel;
	}

	/**
	 * @return JButton
	 */
	private JButton getSpecificAssocSearchButton() {
		if (specificAssocSearchButton == null) {
			specificAssocSearchButton = new JButton();
			specificAssocSearchButton.setText("Search...");
			specificAssocSearchButton.setMargin(new Insets(0, 2, 0, 2));
			specificAssocSearchButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					doSpecificAssocSearch();
				}
			});
		}
		return specificAssocSearchButton;
	}

	/**
	 * @return RBJComboBox
	 */
	private RBJComboBox getSpecificLRComboBox() {
		if (specificLRComboBox == null) {
			specificLRComboBox = new RBJComboBox();
			specificLRComboBox.setEditable(false);
			specificLRComboBox.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(final java.awt.event.ItemEvent e) {
					changeSpecificLRComboBox();
				}
			});
		}
		return specificLRComboBox;
	}

	/**
	 * @return RBJComboBox
	 */
	private RBJComboBox getSpecificAssocComboBox() {
		if (specificAssocComboBox == null) {
			specificAssocComboBox = new RBJComboBox();
			specificAssocComboBox.setEditable(false);
			specificAssocComboBox.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(final java.awt.event.ItemEvent e) {
					changeSpecificAssocComboBox();
				}
			});
		}
		return specificAssocComboBox;
	}

	/**
	 * @return JButton
	 */
	private JButton getSpecificLRSearchButton() {
		if (specificLRSearchButton == null) {
			specificLRSearchButton = new JButton();
			specificLRSearchButton.setText("Search...");
			specificLRSearchButton.setMargin(new Insets(0, 2, 0, 2));
			specificLRSearchButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					doSpecificLRSearch();
				}
			});
		}
		return specificLRSearchButton;
	}

	/**
	 * @return JLabel
	 */
	private JLabel getSpecificLRLabel() {
		if (specificLRLabel == null) {
			specificLRLabel = new JLabel();
			specificLRLabel.setText("Logical Recipe:");
		}
		return specificLRLabel;
	}

	/**
	 * @return JLabel
	 */
	private JLabel getSpecificAssocLabel() {
		if (specificAssocLabel == null) {
			specificAssocLabel = new JLabel();
			specificAssocLabel.setText(" ");
		}
		return specificAssocLabel;
	}

	/**
	 * @return RouteTreeViewPanel
	 */
	private RouteTreeViewPanel getPDTreeView() {
		if (pdTreeView == null) {
			pdTreeView = new RouteTreeViewPanel();
			pdTreeView.setMinimumSize(new Dimension(270, 300));
			// With a null selection model JTree uses an empty one, so tree nodes cannot be
			// selected and the tree only displays.
			pdTreeView.getJTree().setSelectionModel(null);
		}
		return pdTreeView;
	}

	/**
	 * @return JButton
	 */
	private JButton getCollapseButton() {
		if (collapseButton == null) {
			collapseButton = new JButton();
			collapseButton.setText("C");
			collapseButton.setToolTipText("Collapse all the nodes in the tree");
			collapseButton.setMargin(new Insets(0, 2, 0, 2));
			collapseButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					adjustTreeNodes(false);
				}
			});
		}
		return collapseButton;
	}

	/**
	 * @return JButton
	 */
	private JButton getExpandButton() {
		if (expandButton == null) {
			expandButton = new JButton();
			expandButton.setText("E");
			expandButton.setToolTipText("Expand all the nodes in the tree");
			expandButton.setMargin(new Insets(0, 2, 0, 2));
			expandButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					adjustTreeNodes(true);
				}
			});
		}
		return expandButton;
	}

	/**
	 * @return JLabel
	 */
	private JLabel getTreeTitleLabel() {
		if (treeTitleLabel == null) {
			treeTitleLabel = new JLabel();
			treeTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
			treeTitleLabel.setFont(new Font("Times New Roman", Font.BOLD, 20));
			treeTitleLabel.setForeground(Color.blue);
			treeTitleLabel.setText("Process Definitions");
		}
		return treeTitleLabel;
	}

	/**
	 * @return JPanel
	 */
	private JPanel getPDTreePanel() {
		if (pdTreePanel == null) {
			pdTreePanel = new JPanel();
			pdTreePanel.setLayout(new ComponentLayout(270, 300));
			pdTreePanel.add(getTreeTitleLabel(), "title:L=+2;T=+2;R=1.0");
			pdTreePanel.add(getExpandButton(), "R=1.0;T=title.B+2");
			pdTreePanel.add(getCollapseButton(), "R=L-2;T=T;");
			pdTreePanel.add(getPDSearchButton(), "L=+2;T=title.B+2");
			pdTreePanel.add(getPDTreeView(), "L=+0;T=B+4;R=1.0;B=1.0");
		}
		return pdTreePanel;
	}

	/**
	 * @return ItemListener
	 */
	private ItemListener getAssocItemListener() {
		return new ItemListener() {
			public void itemStateChanged(final ItemEvent e) {
				// Item events arrive for the deselected button as well as for the selected one.
				// Acting only on selection runs changeAssocType once per switch.
				if (((JRadioButton) e.getSource()).isSelected()) {
					changeAssocType();
				}
			}
		};
	}

	/**
	 * @return JRadioButton
	 */
	private JRadioButton getTechRadioButton() {
		if (techRadioButton == null) {
			techRadioButton = new JRadioButton();
			techRadioButton.setText("Technology");
			techRadioButton.setActionCommand(ASSOC_TECHNOLOGY);
			techRadioButton.addItemListener(getAssocItemListener());
		}
		return techRadioButton;
	}

	/**
	 * @return JRadioButton
	 */
	private JRadioButton getProdGroupRadioButton() {
		if (prodGroupRadioButton == null) {
			prodGroupRadioButton = new JRadioButton();
			prodGroupRadioButton.setText("Product Group");
			prodGroupRadioButton.setActionCommand(ASSOC_PRODUCT_GROUP);
			prodGroupRadioButton.addItemListener(getAssocItemListener());
		}
		return prodGroupRadioButton;
	}

	/**
	 * @return JRadioButton
	 */
	private JRadioButton getProductRadioButton() {
		if (productRadioButton == null) {
			productRadioButton = new JRadioButton();
			productRadioButton.setText("Product");
			productRadioButton.setActionCommand(ASSOC_PRODUCT);
			productRadioButton.addItemListener(getAssocItemListener());
		}
		return productRadioButton;
	}

	private JButton getSaveButton() {
		if (saveButton == null) {
			saveButton = new JButton();
			saveButton.setText("Save Changes");
			saveButton.setMargin(new Insets(0, 2, 0, 2));
			saveButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					doSave();
				}
			});
		}
		return saveButton;
	}

	private JButton getAddAssociatonButton() {
		if (addAssociatonButton == null) {
			addAssociatonButton = new JButton();
			addAssociatonButton.setText("Add Associations");
			addAssociatonButton.setMargin(new Insets(0, 2, 0, 2));
			addAssociatonButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					doAddAssociation();
				}
			});
		}
		return addAssociatonButton;
	}

	private JButton getDeleteAssociatonButton() {
		if (deleteAssociatonButton == null) {
			deleteAssociatonButton = new JButton();
			deleteAssociatonButton.setText("Delete Associations");
			deleteAssociatonButton.setMargin(new Insets(0, 2, 0, 2));
			deleteAssociatonButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					doDeleteAssociation();
				}
			});
		}
		return deleteAssociatonButton;
	}

	/**
	 * This method initializes assocPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getAssocPanel() {
		if (assocPanel == null) {
			assocPanel = new JPanel();
			assocPanel.setLayout(new ComponentLayout(200, 50));
			assocPanel.add(getTechRadioButton(), "L=+0;T=+0");
			assocPanel.add(getProdGroupRadioButton(), "L=R+2;T=T");
			assocPanel.add(getProductRadioButton(), "L=R+2;T=T");
			assocPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED), "Association Type"));
			assocButtonGroup = new ButtonGroup();
			assocButtonGroup.add(getTechRadioButton());
			assocButtonGroup.add(getProdGroupRadioButton());
			assocButtonGroup.add(getProductRadioButton());
			// Selecting a button here fires the item listener, so changeAssocType runs while the
			// panel is still being built. For that reason assocButtonGroup must be assigned before
			// this line. From here on the group always has a selection.
			getProductRadioButton().setSelected(true);
			ComponentLayout.adjustPreferredSize(assocPanel);
		}
		return assocPanel;
	}

	/**
	 * Get container for the copy association type represented by king of associater. if
	 * needed fill container with all attributes associated to copy association type,
	 * 
	 * @return container for the copy association type represented by technology/ product
	 *         group/ product buttons
	 */
	private AssociationType getCopyAssociationType() {
		// Kept apart from the specific-section instances, so the two sections never share a search
		// result.
		if (isSelectedAssoc(ASSOC_PRODUCT)) {
			if (copyProductType == null) {
				copyProductType = new AssociationType();
				copyProductType.classType = Product.CLASS_TYPE;
				copyProductType.assocType = IProductAssociater.TYPE_PRODUCT;
				copyProductType.label = "Product:";
				copyProductType.configuration = CommonSearchPanel.CONF_PRODUCT;
				copyProductType.searchResult = null;
			}
			return copyProductType;
		}
		if (isSelectedAssoc(ASSOC_PRODUCT_GROUP)) {
			if (copyProductGroupType == null) {
				copyProductGroupType = new AssociationType();
				copyProductGroupType.assocType = IProductAssociater.TYPE_PRODUCT_GROUP;
				copyProductGroupType.classType = ProductGroup.CLASS_TYPE;
				copyProductGroupType.label = "Product Group:";
				copyProductGroupType.configuration = CommonSearchPanel.CONF_PRODUCT_GROUP;
				copyProductGroupType.searchResult = null;
			}
			return copyProductGroupType;
		}
		if (isSelectedAssoc(ASSOC_TECHNOLOGY)) {
			if (copyTechnologyType == null) {
				copyTechnologyType = new AssociationType();
				copyTechnologyType.assocType = IProductAssociater.TYPE_TECHNOLOGY;
				copyTechnologyType.classType = Technology.CLASS_TYPE;
				copyTechnologyType.label = "Technology:";
				copyTechnologyType.configuration = CommonSearchPanel.CONF_TECHNOLOGY;
				copyTechnologyType.searchResult = null;
			}
			return copyTechnologyType;
		}
		throw new RuntimeException("Invalid Association Type");
	}

	/**
	 * @return JLabel
	 */
	private JLabel getCopyBaseLabel() {
		if (copyBaseLabel == null) {
			copyBaseLabel = new JLabel();
			copyBaseLabel.setText("Base");
			copyBaseLabel.setForeground(LABEL_COLOR);
			copyBaseLabel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, LABEL_COLOR));
		}
		return copyBaseLabel;
	}

	/**
	 * @return JLabel
	 */
	private JLabel getCopyBaseAssocLabel() {
		if (copyBaseAssocLabel == null) {
			copyBaseAssocLabel = new JLabel();
			copyBaseAssocLabel.setText("");
		}
		return copyBaseAssocLabel;
	}

	/**
	 * @return RBJComboBox
	 */
	private RBJComboBox getCopyBaseAssocComboBox() {
		if (copyBaseAssocComboBox == null) {
			copyBaseAssocComboBox = new RBJComboBox();
			copyBaseAssocComboBox.setEditable(false);
			copyBaseAssocComboBox.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(final java.awt.event.ItemEvent e) {
					changeCopyBaseAssocComboBox();
				}
			});
		}
		return copyBaseAssocComboBox;
	}

	/**
	 * @return JLabel
	 */
	private JLabel getCopyBaseLRLabel() {
		if (copyBaseLRLabel == null) {
			copyBaseLRLabel = new JLabel();
			copyBaseLRLabel.setText("Logical Recipe:");
		}
		return copyBaseLRLabel;
	}

	/**
	 * @return JTextField
	 */
	private JTextField getCopyBaseLRTextField() {
		if (copyBaseLRTextField == null) {
			copyBaseLRTextField = new JTextField();
		}
		return copyBaseLRTextField;
	}

	/**
	 * @return JLabel
	 */
	private JLabel getCopyNewLabel() {
		if (copyNewLabel == null) {
			copyNewLabel = new JLabel();
			copyNewLabel.setText("New");
			copyNewLabel.setForeground(LABEL_COLOR);
			copyNewLabel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, LABEL_COLOR));
		}
		return copyNewLabel;
	}

	/**
	 * @return JLabel
	 */
	private JLabel getCopyNewAssocLabel() {
		if (copyNewAssocLabel == null) {
			copyNewAssocLabel = new JLabel();
			copyNewAssocLabel.setText("");
		}
		return copyNewAssocLabel;
	}

	/**
	 * @return RBJComboBox
	 */
	private RBJComboBox getCopyNewAssocComboBox() {
		if (copyNewAssocComboBox == null) {
			copyNewAssocComboBox = new RBJComboBox();
			copyNewAssocComboBox.setEditable(false);
			copyNewAssocComboBox.addItemListener(new java.awt.event.ItemListener() {
				public void itemStateChanged(final java.awt.event.ItemEvent e) {
					changeCopyNewAssocComboBox();
				}
			});
		}
		return copyNewAssocComboBox;
	}

	/**
	 * @return JButton
	 */
	private JButton getCopyNewAssocSearchButton() {
		if (copyNewAssocSearchButton == null) {
			copyNewAssocSearchButton = new JButton();
			copyNewAssocSearchButton.setText("Search...");
			copyNewAssocSearchButton.setMargin(new Insets(0, 2, 0, 2));
			copyNewAssocSearchButton.addActionListener(new ActionListener() {
				public void actionPerformed(final ActionEvent e) {
					doCopyNewAssocSearchButton();
				}
			});
		}
		return copyNewAssocSearchButton;
	}

	/**
	 * @return JLabel
	 */
	private JLabel getCopyNewLRLabel() {
		if (copyNewLRLabel == null) {
			copyNewLRLabel = new JLabel();
			copyNewLRLabel.setText("Logical Recipe:");
		}
		return copyNewLRLabel;
	}

	private JComboBox getCopyNewLRTextField() {
		if (copyNewLRTextField == null) {
			copyNewLRTextField = new JComboBox();
			copyNewLRTextField.addFocusListener(new FocusListener() {
				public void focusGained(FocusEvent e) {
				}

				// This combo box has no item listener, so losing focus is when the Add button is
				// re-evaluated.
				public void focusLost(FocusEvent e) {
					configure();
				}
			});
		}
		return copyNewLRTextField;
	}

	private JButton getEditListButton() {
		if (editListButton == null) {
			editListButton = new JButton();
			editListButton.setText("Edit");
			editListButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					doEditList();
				}
			});
		}
		return editListButton;
	}

	/**
	 * Clears the new logical recipe patterns and opens the master list editor to enter
	 * them again.
	 */
	private void doEditList() {
		// The patterns are cleared first because setMasterList appends to the list rather than
		// replacing it.
		getCopyNewLRTextField().removeAllItems();
		PDLR_AssociationTaskPanel.startDialog(getParentWindow(), this, "Master List Editor");
	}

	/**
	 * Displays a dialog where you can edit the master list.
	 * 
	 * @param owner
	 */
	public static void startDialog(Window owner, PDLR_AssociationTaskPanel masterPanel, String title) {
		// Opens the master list editor for masterPanel in a resizable dialog.
		MasterListEditorPanel panel = new MasterListEditorPanel(masterPanel);
		PanelDialog dialog = PanelDialog.create(owner, title, panel);
		dialog.setResizable(true);
		dialog.show();
	}

	/**
	 * Appends one replace pattern to the pattern combo box for each line of the given text. Lines
	 * end in CR LF or LF (the editor writes the platform's line end), and split drops trailing empty
	 * pieces, so "A*\r\nB*\n" adds two items. Existing items are kept.
	 */
	public void setMasterList(String list) {
		List a = new ArrayList();
		String[] pieces = list.split("\r?\n");
		for (int i = 0; i < pieces.length; i++) {
			a.add(pieces[i]);
		}
		for (int i = 0; i < a.size(); i++) {
			getCopyNewLRTextField().addItem(a.get(i));
		}
	}

	private JLabel getCopyBasePatternLabel() {
		if (copyBasePatternLabel == null) {
			copyBasePatternLabel = new JLabel();
			// Base patterns may use * and ?, while replace patterns may use only *. Each pair is
			// passed to validatePatterns before every copy.
			copyBasePatternLabel.setText("Match pattern for logical recipe (id and version): may contain * and ?");
			copyBasePatternLabel.setForeground(LABEL_COLOR);
			copyBasePatternLabel.setFont(LABEL_FONT);
		}
		return copyBasePatternLabel;
	}

	private JLabel getCopyNewPatternLabel() {
		if (copyNewPatternLabel == null) {
			copyNewPatternLabel = new JLabel();
			copyNewPatternLabel.setText("Replace pattern for logical recipe (id and version): may contain *");
			copyNewPatternLabel.setForeground(LABEL_COLOR);
			copyNewPatternLabel.setFont(LABEL_FONT);
		}
		return copyNewPatternLabel;
	}

} // end of PDLR_AssociationTaskPanel class
