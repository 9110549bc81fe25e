/*
 * Provides a Swing search panel that lets the user edit one or more search criteria for one class
 * type, runs them against the route build model in a monitored background task, and shows the hits
 * in a master list. It works either embedded in a tab, where results go to a Receiver and status
 * text to a StatusListener, or inside a dialog opened by startDialog, where Select commits the
 * edited list to the model and hands back the result. Callers construct the panel, call
 * initConfiguration so that getClassType has a configuration to read, and then load previous
 * results. After that, doSearch and doSelect drive the flow. The working RBSearchResult in
 * searchResults is shared state: it gathers criteria, the expression, results and the selection
 * across these calls.
 */
package com.ibm.rb.client.search;

import com.ibm.rb.client.MessageException;
import com.ibm.rb.client.search.parser.SearchExpression;
import com.ibm.rb.client.tasks.utils.ReportItem;
import com.ibm.rb.client.tasks.utils.ReportItemList;
import com.ibm.rb.client.tasks.utils.ReportItemListPanel;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.model.Carrier;
import com.ibm.rb.model.CarrierCategory;
import com.ibm.rb.model.ChangeNotice;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.DCDefinition;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.DeltaDCDefinition;
import com.ibm.rb.model.DeltaDCSpecification;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.PhotoLayer;
import com.ibm.rb.model.PrivilegeGroup;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.Reticle;
import com.ibm.rb.model.ReticleGroup;
import com.ibm.rb.model.ReticleSet;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMSearchStats;
import com.ibm.rb.model.Stage;
import com.ibm.rb.model.Technology;
import com.ibm.rb.model.User;
import com.ibm.rb.model.UserGroup;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBFixedCriteria;
import com.ibm.rb.model.search.RBSearch;
import com.ibm.rb.model.search.RBSearchCriteria;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.model.search.SMSearchFields;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.PanelDialog;
import com.ibm.rb.tools.StatusListener;
import com.ibm.rb.util.StringUtilities;
import com.ibm.rb.util.parser.ParseException;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionListener;

/**
 * This panel is used for searching for all sorts of objects. It is capable of displaying these
 * searches in a Dialog, or in a normal panel layout inside a tab.
 */
public class CommonSearchPanel extends RBJpanel implements StatusListener, MasterListPanel.DoubleClickListener {

	/**
	 * Callback for embedded panels: after each successful search in non-dialog mode, doSearch
	 * passes it the panel's working searchResults, whose results are the objects selected in the
	 * master list.
	 */
	public interface Receiver {
		public void receiveSearchResult(RBSearchResult sr);
	}

	/**
	 * Pairs a class type with the search-field table that initConfiguration passes to the criteria
	 * editor; the static CONF_ constants below are the instances that configurationFor can find.
	 */
	public static class Configuration {
		public ClassType classType;
		public String[][] searchFields;

		public Configuration(ClassType classType, String[][] searchFields) {
			this.classType = classType;
			this.searchFields = searchFields;
		}
	}

	/**
	 * Replaced by initConfiguration; supplies the master list, search execution and the mirror
	 * flag used in validation.
	 */
	private RouteBuildModel rbModel;
	/**
	 * Null until initConfiguration runs; getClassType dereferences it, so searches, master-list
	 * access and tab creation all need that call first.
	 */
	private Configuration configuration;
	/**
	 * Fixed at construction; it picks the dialog layout with Select/Cancel/status, whether the
	 * master list is a copy, and where status text goes.
	 */
	private boolean inDialog;
	private boolean singleSelectMode;
	/**
	 * Working result, recreated by initialize, initConfiguration and loadPreviouSearchResults and
	 * then filled by doSearch and doSelect.
	 */
	private RBSearchResult searchResults;
	/**
	 * Stays null unless doSelect completes, so a dialog closed with Cancel makes startDialog
	 * return null.
	 */
	private RBSearchResult returnedSearchResults = null;
	private Receiver receiver = null;
	private StatusListener statusListener = null;
	/**
	 * Applied only to the first criterion each time criteria are loaded into the editors.
	 */
	private RBFixedCriteria fixedCriteria = null;
	

	/**
	 * initialize builds the components and layout here, but configuration is still null, so
	 * initConfiguration must follow before the class type is needed.
	 */
	public CommonSearchPanel(RouteBuildModel rbModel, boolean inDialog, boolean singleSelectMode) {
		this.rbModel = rbModel;
		this.inDialog = inDialog;
		this.singleSelectMode = singleSelectMode;
		initialize();
	}

	/**
	 * Opens the panel in dialog mode. The order matters: the configuration must be set before
	 * previous criteria are loaded, because tab editors are built from it. The result is read once
	 * show returns and is null unless Select succeeded.
	 */
	public static RBSearchResult startDialog(Window owner, RouteBuildModel rbModel, Configuration conf,
			RBSearchResult previousSeachResults, boolean singleSelectMode, RBFixedCriteria fixedCriteria) {
		CommonSearchPanel sp = new CommonSearchPanel(rbModel, true, singleSelectMode);
		sp.initConfiguration(rbModel, conf, fixedCriteria);
		sp.loadPreviouSearchResults(previousSeachResults);
		// The dialog title is the display name of the configured class type.
		PanelDialog pd = PanelDialog.create(owner, conf.classType.displayName, sp);
		pd.setResizable(true);
		pd.show();
		return sp.getReturnedSearchResult();
	}

	/**
	 * Resolves the class type through ALL_CONFIGURATIONS. If no entry matches and assertions are
	 * off, null is handed on and the other startDialog fails when it reads conf.classType.
	 */
	public static RBSearchResult startDialog(Window owner, RouteBuildModel rbModel, ClassType classType,
			RBSearchResult previousSeachResults, boolean singleSelectMode, RBFixedCriteria fixedCriteria) {
		return startDialog(owner, rbModel, configurationFor(classType), previousSeachResults, singleSelectMode,
				fixedCriteria);
	}

	/**
	 * Linear scan that compares by identity and stops at the first entry whose classType is the
	 * same object as the argument.
	 */
	private static Configuration configurationFor(ClassType classType) {
		Configuration c = null;
		for (int i = 0; i < ALL_CONFIGURATIONS.length; i++) {
			if (ALL_CONFIGURATIONS[i].classType == classType) {
				c = ALL_CONFIGURATIONS[i];
				break;
			}
		}
		// Only checked when the JVM runs with assertions enabled; otherwise a missing match simply
		// returns null.
		assert c != null : new StringBuffer("Failed to get CommonSearch.Configuration for ").append(classType)
				.toString();
		return c;
	}

	public ClassType getClassType() {
		return configuration.classType;
	}

	/**
	 * Registers the listener with the master list panel, so outside code sees the same selection
	 * events that drive configure.
	 */
	public void addListSelectionListener(ListSelectionListener listener) {
		getMasterListPanel().addListSelectionListener(listener);
	}

	/**
	 * Takes effect only on the next loadSearchCriteria; criteria already shown in the editors are
	 * not changed.
	 */
	public void setFixedCriteria(RBFixedCriteria fc) {
		fixedCriteria = fc;
	}

	/**
	 * Sets the class type for the panel and for the single criteria editor. It also swaps in the
	 * master list, so any search results shown before are replaced by the model's list for this
	 * type.
	 */
	public void initConfiguration(RouteBuildModel rbModel, Configuration conf, RBFixedCriteria fc) {
		this.configuration = conf;
		this.rbModel = rbModel;
		this.fixedCriteria = fc;
		getCriteriaEditor().initConfiguration(rbModel, conf, fc);
		// In a dialog the panel works on a copy so that searches do not alter the model's list
		// until doSelect writes it back; embedded panels edit the model's list directly.
		if (isInDialog()) {
			// When search is in a dialog, we want the list panel to have a copy of the master list.
			getMasterListPanel().setMasterList(getMasterList().copy());
		} else {
			getMasterListPanel().setMasterList(getMasterList());
		}
		// Any criteria or results recorded under an earlier configuration are discarded.
		searchResults = new RBSearchResult();
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Initialization Methods
	// ///////////////////////////////////////////////////////////////////////////

	private void initialize() {
		// Builds the split pane, with the criteria side on the left and the master list on the
		// right, then sets the initial Select button state.
		searchResults = new RBSearchResult();
		setLayout(new ComponentLayout(675, 415));
		getMasterListPanel().setMinimumSize(new Dimension(150, 500));
		getMainPanel().setMinimumSize(new Dimension(250, 500));
		JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getMainPanel(), getMasterListPanel());
		// The left side gets about two thirds of any extra width when the panel grows.
		split.setResizeWeight(.666);
		// Only the dialog form has Select, Cancel and the status field under the split; the
		// embedded form fills the whole area and reports status through statusListener.
		if (isInDialog()) {
			add(split, "T=+0;L=+0;R=1.0;B=select.T-4");
			add(getSelectButton(), "select:L=+10;B=1.0-4");
			add(getCloseButton(), "close:R=1.0-10;B=select.B");
			add(getStatusTextField(), "status:T=select.T;B=select.B;L=select.R+4;R=close.L-4");
		} else {
			add(split, "T=+0;L=+0;R=1.0;B=1.0");
		}
		configure();
	}

	/**
	 * Keeps Select enabled only when the selection suits the mode: exactly one object in
	 * single-select mode, one or more otherwise. It runs on every selection change, after each
	 * search and after loading previous results.
	 */
	protected void configure() {
		if (isInDialog()) {
			List l = getMasterListPanel().getSelectedRBObjects();
			if (isSingleSelectMode()) {
				getSelectButton().setEnabled(l.size() == 1);
			} else {
				getSelectButton().setEnabled(l.size() > 0);
			}
		}
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Accessor Methods
	// ///////////////////////////////////////////////////////////////////////////

	protected RouteBuildModel getRouteBuildModel() {
		return rbModel;
	}

	/**
	 * The model's list for the configured class type; initConfiguration gives it, or a copy of it,
	 * to the master list panel.
	 */
	private RBObjectList getMasterList() {
		return getRouteBuildModel().getMasterList(getClassType());
	}

	private RBSearchResult getReturnedSearchResult() {
		return returnedSearchResults;
	}

	/**
	 * A null status becomes empty text. In the dialog the field is painted at once rather than
	 * through a queued repaint, so the message shows before the search starts. Embedded panels
	 * prefix two spaces and drop the text when no listener is set.
	 */
	public void showStatus(String status) {
		if (status == null) {
			status = "";
		}
		if (isInDialog()) {
			getStatusTextField().setText(status);
			getStatusTextField().paintImmediately(0, 0, getStatusTextField().getWidth(),
					getStatusTextField().getHeight());
		} else if (statusListener != null) {
			statusListener.showStatus(new StringBuffer("  ").append(status).toString());
		}
	}

	/**
	 * Reads the criteria from the editors and validates them; on failure a warning has already
	 * been shown and nothing else happens, including no cursor change. Otherwise it runs the
	 * search in a monitored task and updates the list, status and cursor in postRunTask.
	 */
	public void doSearch() {
		final SMSearchStats stats = new SMSearchStats();
		final List criteriaList = saveSearchCriteria();
		if (!validateCriteriaList(criteriaList)) {
			return;
		}

		showStatus("Performing Object Search...");
		setCursorToWait();

		final MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(),
				"Performing Object Search", this) {
			// These fields carry the outcome from runTask to postRunTask: errMsg set means
			// failure, and rboList still null without an error is treated as a cancelled search.
			RBObjectList rboList = null;
			String errMsg = null;

			protected void runTask() throws Throwable {
				getTaskMonitor().taskStarted("Please Wait...");

				// Determine if we want to do a complex search or a simple search.
				String searchExp = getSearchExpressionTextField().getText();
				// For example, one criteria editor with a blank expression takes the simple path.
				// Two or more tabs, or any text in the expression field, takes the combined
				// SearchExpression path.
				if (criteriaList.size() == 1 && StringUtilities.isEmpty(searchExp)) {
					// Do a simple search.
					RBSearchCriteria sc = (RBSearchCriteria) criteriaList.get(0);
					RBSearch rbSearch = new RBSearch(getRouteBuildModel(), sc, getClassType());
					rboList = rbSearch.performSearch(getTaskMonitor(), stats);
					// The public foundList field always mirrors the latest list returned by a
					// search, including an empty one.
					foundList = rboList;
				}

				// We must do a complex search.
				else {
					// Create the searches that we'll use in SearchExpression.
					RBSearch[] all = new RBSearch[criteriaList.size()];
					for (int i = 0; i < all.length; i++) {
						all[i] = new RBSearch(getRouteBuildModel(), (RBSearchCriteria) criteriaList.get(i),
								getClassType());
					}

					// Then create the SearchExpression object and execute it.
					SearchExpression se = new SearchExpression(getRouteBuildModel(), getClassType(), all,
							getMasterListPanel().getMasterList(), searchExp);
					try {
						rboList = se.performSearch(getTaskMonitor(), stats);
						if (rboList != null) {
							// Only the combined path sorts its result here; the simple path keeps
							// the order that RBSearch returns.
							rboList.sort();
						}
						foundList = rboList;
					} catch (ParseException e) {
						errMsg = new StringBuffer("Invalid Search Expression: ").append(e.getMessage()).toString();
					} catch (MessageException me) {
						errMsg = me.getMessage();
					}
				}
			}

			// The checks run in a fixed order: error, then cancellation (null list), then an empty
			// result, and only then success. On success the hits are added to or replace the
			// master list as the radio buttons say, and the criteria and expression used are
			// recorded.
			protected void postRunTask() throws Throwable {
				String statusMsg = null;

				if (errMsg != null) {
					statusMsg = errMsg;
					showWarningDialog(errMsg);
				} else if (rboList == null) {
					statusMsg = "Object search was cancelled.";
				} else if (rboList.isEmpty()) {
					statusMsg = "No Objects were found matching the search criteria.";
					showWarningDialog(statusMsg);
				} else {
					statusMsg = new StringBuffer("Successful search returned ").append(rboList.getRBObjectCount())
							.append(" objects.").toString();

					if (isAddToList()) {
						getMasterListPanel().addToMasterList(rboList);
					} else {
						getMasterListPanel().replaceMasterList(rboList);
					}

					// This stores the list saved at the start of this search, so later edits in
					// the editors do not change what was recorded.
					searchResults.setSearchCriterias(criteriaList);
					searchResults.setSearchExpression(getSearchExpressionTextField().getText());

					// Embedded panels publish right away, using the current master-list selection
					// as results; dialog panels record results only when Select is pressed.
					if (!isInDialog()) {
						searchResults.setResults(getSelectedAsRBOList());
						if (receiver != null) {
							receiver.receiveSearchResult(searchResults);
						}
					}
				}

				// These steps run on every outcome, so the Select state, the status text and the
				// cursor are always brought back after a search.
				configure();
				showStatus(statusMsg);
				setCursorToDefault();
			}
		};
		task.dispatch();
	}

	/**
	 * Commits the dialog's working list to the model, checks the selection, stores it in
	 * searchResults and closes. Any check that fails leaves the dialog open with
	 * returnedSearchResults unchanged.
	 */
	private void doSelect() {
		if (singleSelectMode && getMasterListPanel().getSelectedRBObjects().size() != 1) {
			return;
		}

		// First replace the master list right away.
		RBObjectList list = getMasterListPanel().getMasterList();
		// This happens before the existence checks, so the model gets the edited list even when
		// the selection is then rejected.
		getRouteBuildModel().replaceMasterList(getClassType(), list);

		if (singleSelectMode) {
			// Get the selected object. There must have already been a check to insure
			// that only one object is selected before entering into this if statement.
			RBObject rbo = getMasterListPanel().getSelectedRBObject();
			// In single-select mode, one object that no longer exists blocks selection with a
			// warning.
			if (!rbo.isExisting()) {
				showWarningDialog("The selected object does not exist in SM");
				return;
			}
			// Single-select mode returns the chosen object as the selection plus the whole master
			// list as results; multi-select returns only the still-existing selected objects and
			// no single selection.
			searchResults.setSelection(rbo);
			searchResults.setResults(list);
		} else {
			RBObjectList tmp = getExistingSelectedAsRBOList();
			// An empty list here means every selected object was missing and has already been
			// reported, so the dialog stays open.
			if (tmp.isEmpty()) {
				return;
			}
			searchResults.setResults(tmp);
			searchResults.setSelection(null);
		}

		returnedSearchResults = searchResults;
		requestClose();
	}

	/**
	 * Resets to one default criterion, which collapses the tabs back to the single editor and sets
	 * Max to 300 with the fixed criteria reapplied, and clears the expression. The master list is
	 * not touched.
	 */
	private void doClear() {
		ArrayList list = new ArrayList();
		list.add(createDefaultSearchCriteria());
		loadSearchCriteria(list);
		getSearchExpressionTextField().setText("");
	}

	/**
	 * Appends a default criterion to the current ones. From the single editor, that editor's
	 * values become tab A and the new default becomes tab B; the last tab is then selected.
	 */
	public void doAddCriteria() {
		// Tabs are named by letter from A, so the cap of 10 keeps names within A to J.
		if (getCriteriaTabbedPane().getComponentCount() >= 10) {
			return; // max 10 tabs char A - J
		}
		ArrayList list = saveSearchCriteria();
		list.add(createDefaultSearchCriteria());
		loadSearchCriteria(list);
		getCriteriaTabbedPane().setSelectedIndex(getCriteriaTabbedPane().getComponentCount() - 1);
	}

	/**
	 * Wraps the current master-list selection in a new list bound to the model and class type.
	 */
	public RBObjectList getSelectedAsRBOList() {
		List l = getMasterListPanel().getSelectedRBObjects();
		RBObjectList rbList = RBObjectList.create(getRouteBuildModel(), getClassType());
		rbList.addAllRBObject(l);
		return rbList;
	}

	/**
	 * Refreshes every selected object and keeps only those that still exist; the missing ones go
	 * into a report shown as one warning dialog. The returned list may be empty.
	 */
	private RBObjectList getExistingSelectedAsRBOList() {
		final List selected = getMasterListPanel().getSelectedRBObjects();
		final RBObjectList rbList = RBObjectList.create(getRouteBuildModel(), getClassType());
		final ReportItemList ri = new ReportItemList();

		// Cancel is ignored so every selected object is refreshed and checked. Objects that no
		// longer exist go into the report as conflicts and are left out of the returned list.
		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Checking Objects", this) {
			protected void runTask() throws Throwable {
				getTaskMonitor().ignoreCancel(true);
				int n = selected.size();
				int c = 0;
				for (Iterator iter = selected.iterator(); iter.hasNext();) {
					RBObject rbo = (RBObject) iter.next();
					rbo.getSMObject().refreshObjectInfo();
					if (rbo.isExisting()) {
						rbList.addRBObject(rbo);
					} else {
						ri.addReportItem(rbo, ReportItem.TYPE_CONFLICT, "This object doesn't exist in SM.");
					}
					// Progress advances once per object; with 3 selected it reports 1 of 3, 2 of
					// 3, then 3 of 3.
					getTaskMonitor().taskRunning(++c, n, false);
				}
			}

			protected void postRunTask() throws Throwable {
			}
		};
		task.dispatch();

		if (!ri.isEmpty()) {
			ReportItemListPanel.showWarnDialog(this, ri, "These objects can not be selected.");
		}
		return rbList;
	}

	private void doClose() {
		requestClose();
	}

	/**
	 * Used by Clear, by Add and when no previous result exists. Only the search fields are
	 * enabled, and the 300 limit matches the fallback in loadSearchCriteria.
	 */
	private RBSearchCriteria createDefaultSearchCriteria() {
		RBSearchCriteria sc = new RBSearchCriteria();
		sc.setNumOfObjects(300); // set default value
		sc.setEnableSearchFields(true);
		sc.setEnableUserData(false);
		sc.setEnableDates(false);
		sc.setEnableUser(false);
		sc.setEnableSetUp(false);
		return sc;
	}

	/**
	 * This method is called to load the return results of a previous search for this class. It may
	 * also be a null which indicates that no previous search took place.
	 */
	public void loadPreviouSearchResults(RBSearchResult sr) {
		// Rebuilds the editors from the earlier criteria, or from one default, then starts a fresh
		// working result. That result copies results, selection and expression from sr but keeps
		// the loaded criteria list, restores the master-list selection to match the mode and
		// refreshes Select.
		List criteriaList;
		if (sr != null) {
			// When the earlier criteria list is empty, loadSearchCriteria still falls back to a
			// default criterion with a limit of 300.
			criteriaList = sr.getSearchCriterias(); // This is a List of RBSearchCriterias
		} else {
			criteriaList = new ArrayList();
			criteriaList.add(createDefaultSearchCriteria());
		}
		loadSearchCriteria(criteriaList);

		// Select the values that previous search set up.
		searchResults = new RBSearchResult();
		if (sr != null) {
			searchResults.setResults(sr.getResults());
			searchResults.setSelection(sr.getSelection());
			searchResults.setSearchExpression(sr.getSearchExpression());
		}
		searchResults.setSearchCriterias(criteriaList);

		if (singleSelectMode) {
			getMasterListPanel().setSelection(searchResults.getSelection());
		} else {
			getMasterListPanel().setSelection(searchResults.getResults());
		}

		// Set the search expression
		getSearchExpressionTextField().setText(searchResults.getSearchExpression());

		configure();
	}

	/**
	 * Only the first criterion gets the fixed criteria, and its limit fills the shared Max field.
	 * Zero or one criterion goes into the single editor and empties the tabs; two or more fill the
	 * tabs and leave the single editor as it was. Finally the matching card is shown.
	 */
	private void loadSearchCriteria(List criteriaList) {
		// An empty list gives null here, which leads to the default criterion and a Max of 300.
		RBSearchCriteria rbSearch = criteriaList.size() > 0 ? (RBSearchCriteria) criteriaList.get(0) : null;

		if (rbSearch != null) {
			if (fixedCriteria != null) {
				fixedCriteria.applyTo(rbSearch);
			}
			setSelectedMax(rbSearch.getNumOfObjects());
		} else {
			setSelectedMax(300);
			rbSearch = createDefaultSearchCriteria();
		}

		if (criteriaList.size() <= 1) {
			getCriteriaEditor().loadSearchCriteria(rbSearch);
			fillCriteriaTabbedPane(null);
		} else {
			fillCriteriaTabbedPane(criteriaList);
		}

		adjustCriteriaPanel();
	}

	/**
	 * Matches the tabs to the list: existing tab editors are reused by position, missing ones are
	 * created and named by letter, and extra tabs are removed from the end. With 3 tabs and 2
	 * criteria, A and B are reloaded and C is removed; a null list removes every tab.
	 */
	private void fillCriteriaTabbedPane(List criteriaList) {
		JTabbedPane tp = getCriteriaTabbedPane();
		StandardSearchCriteriaEditor ce;
		RBSearchCriteria sc;
		int i, size;

		size = criteriaList != null ? criteriaList.size() : 0;

		if (size > 0) {
			i = 0;
			for (Iterator iter = criteriaList.iterator(); iter.hasNext();) {
				sc = (RBSearchCriteria) iter.next();
				if (i < tp.getComponentCount()) {
					((StandardSearchCriteriaEditor) tp.getComponent(i)).loadSearchCriteria(sc);
				} else {
					// Tab editors get no fixed criteria and a null second constructor argument,
					// unlike the single editor, which is created with this panel and given the
					// fixed criteria.
					ce = new StandardSearchCriteriaEditor(getRouteBuildModel(), null);
					ce.initConfiguration(getRouteBuildModel(), configuration, null);
					ce.loadSearchCriteria(sc);
					tp.add(ce, criteriaName(i));
				}
				i++;
			}
		}

		// remove extra components.
		while (tp.getComponentCount() > size) {
			tp.remove(tp.getComponentCount() - 1);
		}
	}

	/**
	 * The card names must match those used in getCriteriaPanel. Because loading leaves either no
	 * tabs or at least two, the single editor shows exactly when the tab pane is empty.
	 */
	private void adjustCriteriaPanel() {
		CardLayout cl = (CardLayout) getCriteriaPanel().getLayout();
		JTabbedPane tp = getCriteriaTabbedPane();
		if (tp.getComponentCount() > 0) {
			cl.show(getCriteriaPanel(), "two");
		} else {
			cl.show(getCriteriaPanel(), "one");
		}
	}

	/**
	 * Transfers the contents of the StandardSearchCriteria objects into the RBSearchCriterias
	 */
	public ArrayList saveSearchCriteria() {
		// Builds new criteria objects on every call, one per tab when tabs exist or one from the
		// single editor, so the list is never empty. A positive Max is set on each criterion
		// before the editor writes its fields; a Max of 0 or text that parses to 0 leaves the
		// limit to the editor.
		int max = getSelectedMax();

		ArrayList list = new ArrayList();
		JTabbedPane tp = getCriteriaTabbedPane();

		if (tp.getComponentCount() > 1) {
			// go through each tab
			for (int i = 0; i < tp.getComponentCount(); i++) {
				RBSearchCriteria sc = new RBSearchCriteria();
				if (max > 0) {
					sc.setNumOfObjects(max);
				}
				((StandardSearchCriteriaEditor) tp.getComponentAt(i)).saveSearchCriteria(sc);
				list.add(sc);
			}
		} else {
			RBSearchCriteria sc = new RBSearchCriteria();
			if (max > 0)
				sc.setNumOfObjects(max);
			getCriteriaEditor().saveSearchCriteria(sc);
			list.add(sc);
		}

		return list;
	}

	/**
	 * Each criterion appends its own messages to one buffer; with several criteria, the tab letter
	 * is inserted before that criterion's text, so an invalid second tab reads "B - ...". Any text
	 * in the buffer makes the whole list invalid and shows one warning.
	 */
	public boolean validateCriteriaList(List criteriaList) {
		StringBuffer sb = new StringBuffer();
		int i = 0;
		for (Iterator iter = criteriaList.iterator(); iter.hasNext(); i++) {
			RBSearchCriteria sc = (RBSearchCriteria) iter.next();
			int len = sb.length();
			boolean valid = sc.validate(getRouteBuildModel().isMirror(), sb);
			if (!valid && criteriaList.size() > 1) {
				sb.insert(len, new StringBuffer().append(criteriaName(i)).append(" - ").toString());
			}
		}
		if (sb.length() > 0) {
			sb.insert(0, "Selection Criteria is not valid!\n\n");
			showWarningDialog(sb.toString());
			return false;
		}
		return true;
	}

	/**
	 * Maps a tab index to a letter: 0 gives "A" and 9 gives "J".
	 */
	private String criteriaName(int i) {
		return StringUtilities.stringFor((char) ('A' + i));
	}

	private int getSelectedMax() {
		// 0 is passed as the fallback value, and saveSearchCriteria treats 0 as "do not set a
		// limit".
		return StringUtilities.intFor(getSelectMaxTextField().getText(), 0);
	}

	private void setSelectedMax(int max) {
		getSelectMaxTextField().setText(Integer.toString(max));
	}

	/**
	 * Relies on the action commands set on the two radio buttons; the group exists once
	 * getExecuteSearchPanel has run, which initialize triggers through getMainPanel.
	 */
	private boolean isAddToList() {
		return addReplaceGroup.getSelection().getActionCommand().equals("add");
	}

	// ///////////////////////////////////////////////////////////////////////////
	// Dynamic Variable Definitions
	// ///////////////////////////////////////////////////////////////////////////
	private JPanel executeSearchPanel = null;
	private JTextField selectMaxTextField = null;
	private JLabel maxLabel = null;
	private JButton searchButton = null;
	private JRadioButton addRadioButton = null;
	private JRadioButton replaceRadioButton = null;
	private ButtonGroup addReplaceGroup;
	private JButton clearButton = null;
	private JButton addCriteriaButton = null;
	private JTextField searchExpressionTextField = null;
	private JPanel searchExpressionPanel = null;
	private StandardSearchCriteriaEditor criteriaEditor = null;
	private JTabbedPane criteriaTabbedPane = null;
	private JPanel criteriaPanel = null;
	private MasterListPanel masterListPanel = null;
	private JButton selectButton = null;
	private JButton closeButton = null;
	private JTextField statusTextField = null;
	private JPanel mainPanel = null;
	/**
	 * Holds the list from the most recent search, updated by doSearch whether or not that list is
	 * empty.
	 */
	public RBObjectList foundList = null;

	/**
	 * Builds the area holding the Search button, Max field, add/replace choice, Clear button and
	 * expression box. It also creates the radio button group, with Add To List selected by
	 * default.
	 */
	private JPanel getExecuteSearchPanel() {
		if (executeSearchPanel == null) {
			executeSearchPanel = new JPanel();
			executeSearchPanel.setLayout(new ComponentLayout(100, 100));

			executeSearchPanel.add(getSearchButton(), "search:L=+0;R=max.R;T=+0;H=22");
			executeSearchPanel.add(getSelectMaxTextField(), "max:L=+40;T=search.B+2;W=50");
			executeSearchPanel.add(new JLabel("Max:"), "lab:R=max.L-2;T=max.T;B=max.B");

			executeSearchPanel.add(getAddRadioButton(), "add:L=search.R+4;T=search.T");
			executeSearchPanel.add(getReplaceRadioButton(), "replace:L=add.L;T=add.B");

			// The Clear button is placed relative to the expression panel, which is added on the
			// next line.
			executeSearchPanel.add(getClearButton(), "clear:R=1.0-2;T=exp.B+2");
			executeSearchPanel.add(getSearchExpressionPanel(), "exp:L=replace.R+4;T=+2;R=1.0-2");

			executeSearchPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

			// Group the add/replace buttons into a ButtonGroup to enable them to act like Radio
			// Buttons.
			addReplaceGroup = new ButtonGroup();
			addReplaceGroup.add(getAddRadioButton());
			addReplaceGroup.add(getReplaceRadioButton());
			getAddRadioButton().setSelected(true);

			ComponentLayout.adjustPreferredSize(executeSearchPanel);
		}
		return executeSearchPanel;
	}

	private JTextField getSelectMaxTextField() {
		if (selectMaxTextField == null) {
			selectMaxTextField = new JTextField();
		}
		return selectMaxTextField;
	}

	private JButton getSearchButton() {
		if (searchButton == null) {
			searchButton = new JButton();
			searchButton.setText("Search");
			searchButton.setMnemonic(java.awt.event.KeyEvent.VK_S);
			searchButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doSearch();
				}
			});
		}
		return searchButton;
	}

	private JRadioButton getAddRadioButton() {
		if (addRadioButton == null) {
			addRadioButton = new JRadioButton();
			addRadioButton.setText("Add To List");
			addRadioButton.setActionCommand("add");
		}
		return addRadioButton;
	}

	private JRadioButton getReplaceRadioButton() {
		if (replaceRadioButton == null) {
			replaceRadioButton = new JRadioButton();
			replaceRadioButton.setText("Replace List");
			replaceRadioButton.setActionCommand("replace");
		}
		return replaceRadioButton;
	}

	private JButton getClearButton() {
		if (clearButton == null) {
			clearButton = new JButton();
			clearButton.setText("Clear All");
			clearButton.setMargin(new Insets(0, 2, 0, 2));
			clearButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doClear();
				}
			});
		}
		return clearButton;
	}

	private JButton getAddCriteriaButton() {
		if (addCriteriaButton == null) {
			addCriteriaButton = new JButton();
			addCriteriaButton.setText("Add");
			addCriteriaButton.setMargin(new Insets(0, 2, 0, 2));
			addCriteriaButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doAddCriteria();
				}
			});
		}
		return addCriteriaButton;
	}

	private JTextField getSearchExpressionTextField() {
		if (searchExpressionTextField == null) {
			searchExpressionTextField = new JTextField();
		}
		return searchExpressionTextField;
	}

	private JPanel getSearchExpressionPanel() {
		if (searchExpressionPanel == null) {
			searchExpressionPanel = new JPanel();
			searchExpressionPanel.setLayout(new ComponentLayout(100, 100));

			searchExpressionPanel.add(getAddCriteriaButton(), "but:L=+0;T=text.T;B=text.B");
			searchExpressionPanel.add(getSearchExpressionTextField(), "text:L=R+2;T=+0;R=1.0");
			searchExpressionPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
					.createLineBorder(Color.BLACK), "Search Expression"));
			ComponentLayout.adjustPreferredSize(searchExpressionPanel);
		}
		return searchExpressionPanel;
	}

	private StandardSearchCriteriaEditor getCriteriaEditor() {
		if (criteriaEditor == null) {
			criteriaEditor = new StandardSearchCriteriaEditor(getRouteBuildModel(), this);
		}
		return criteriaEditor;
	}

	private JTabbedPane getCriteriaTabbedPane() {
		if (criteriaTabbedPane == null) {
			criteriaTabbedPane = new JTabbedPane(JTabbedPane.LEFT);
		}
		return criteriaTabbedPane;
	}

	/**
	 * Holds the single editor as card "one" and the tab pane as card "two"; adjustCriteriaPanel
	 * switches between them by these names.
	 */
	private JPanel getCriteriaPanel() {
		if (criteriaPanel == null) {
			criteriaPanel = new JPanel();
			CardLayout cl = new CardLayout();
			criteriaPanel.setLayout(cl);
			criteriaPanel.add(getCriteriaEditor(), "one");
			criteriaPanel.add(getCriteriaTabbedPane(), "two");
		}
		return criteriaPanel;
	}

	private JButton getSelectButton() {
		if (selectButton == null) {
			selectButton = new JButton();
			selectButton.setText("Select");
			selectButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doSelect();
				}
			});
		}
		return selectButton;
	}

	private JButton getCloseButton() {
		if (closeButton == null) {
			closeButton = new JButton();
			closeButton.setText("Cancel");
			closeButton.addActionListener(new java.awt.event.ActionListener() {

				public void actionPerformed(java.awt.event.ActionEvent e) {
					doClose();
				}

			});

		}
		return closeButton;
	}

	/**
	 * Read-only status line used only in dialog mode; showStatus writes to it and repaints it at
	 * once.
	 */
	private JTextField getStatusTextField() {
		if (statusTextField == null) {
			statusTextField = new JTextField();
			statusTextField.setEditable(false);
			statusTextField.setForeground(Color.RED);
			statusTextField.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
		}
		return statusTextField;
	}

	/**
	 * Created with this panel as double-click listener only in single-select mode, so a
	 * double-click selects only there. Every selection change re-runs configure to update the
	 * Select button.
	 */
	private MasterListPanel getMasterListPanel() {
		if (masterListPanel == null) {
			masterListPanel = new MasterListPanel(null, null, singleSelectMode ? (MasterListPanel.DoubleClickListener) this
					: null, isInDialog());
			masterListPanel.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(javax.swing.event.ListSelectionEvent e) {
					configure();
				}
			});
		}
		return masterListPanel;
	}

	public boolean isInDialog() {
		return inDialog;
	}

	public Receiver getReceiver() {
		return receiver;
	}

	public void setReceiver(Receiver receiver) {
		this.receiver = receiver;
	}

	public boolean isSingleSelectMode() {
		return singleSelectMode;
	}

	public StatusListener getStatusListener() {
		return statusListener;
	}

	public void setStatusListener(StatusListener listener) {
		statusListener = listener;
	}

	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setLayout(new ComponentLayout(325, 300));
			mainPanel.add(getExecuteSearchPanel(), "search:L=+0;T=+2;R=1.0-4");
			mainPanel.add(getCriteriaPanel(), "tabs:L=+0;T=search.B+4;R=1.0-2;B=1.0-2");
		}
		return mainPanel;
	}

	/**
	 * Goes through doSelect, so the single-object and existence checks still apply to a
	 * double-click.
	 */
	public void doubleClick() {
		doSelect();
	}

	/**
	 * One configuration per searchable class type, each paired with its search-field table.
	 */
	public static final Configuration CONF_MAIN_PROCESS_DEFINITION = new Configuration(MainProcessDefinition.CLASS_TYPE,
			SMSearchFields.MAIN_PROCESS_DEFINITION);
	public static final Configuration CONF_MODULE = new Configuration(Module.CLASS_TYPE, SMSearchFields.MODULE);
	public static final Configuration CONF_PROCESS_DEFINITION = new Configuration(ProcessDefinition.CLASS_TYPE,
			SMSearchFields.PROCESS_DEFINITION);
	public static final Configuration CONF_PRODUCT = new Configuration(Product.CLASS_TYPE, SMSearchFields.PRODUCT);
	public static final Configuration CONF_TECHNOLOGY = new Configuration(Technology.CLASS_TYPE,
			SMSearchFields.TECHNOLOGY);
	public static final Configuration CONF_PRODUCT_GROUP = new Configuration(ProductGroup.CLASS_TYPE,
			SMSearchFields.PRODUCT_GROUP);
	public static final Configuration CONF_LOGICAL_RECIPE = new Configuration(LogicalRecipe.CLASS_TYPE,
			SMSearchFields.LOGICAL_RECIPE);
	public static final Configuration CONF_EQUIPMENT = new Configuration(Equipment.CLASS_TYPE, SMSearchFields.EQUIPMENT);
	public static final Configuration CONF_EQUIPMENT_RECIPE = new Configuration(Recipe.CLASS_TYPE,
			SMSearchFields.EQUIPMENT_RECIPE);
	public static final Configuration CONF_DC_DEFINITION = new Configuration(DCDefinition.CLASS_TYPE,
			SMSearchFields.DC_DEFINITION);
	public static final Configuration CONF_DELTA_DC_DEFINITION = new Configuration(DeltaDCDefinition.CLASS_TYPE,
			SMSearchFields.DELTA_DC_DEFINITION);
	public static final Configuration CONF_DC_SPECIFICATION = new Configuration(DCSpecification.CLASS_TYPE,
			SMSearchFields.DC_SPECIFICATION);
	public static final Configuration CONF_PHOTO_LAYER = new Configuration(PhotoLayer.CLASS_TYPE,
			SMSearchFields.PHOTO_LAYER);
	public static final Configuration CONF_STAGE = new Configuration(Stage.CLASS_TYPE, SMSearchFields.STAGE);
	public static final Configuration CONF_DELTA_DC_SPEC = new Configuration(DeltaDCSpecification.CLASS_TYPE,
			SMSearchFields.DELTA_DC_SPEC);
	public static final Configuration CONF_USER = new Configuration(User.CLASS_TYPE, SMSearchFields.USER);
	public static final Configuration CONF_USER_GROUP = new Configuration(UserGroup.CLASS_TYPE,
			SMSearchFields.USER_GROUP);
	public static final Configuration CONF_RETICLE = new Configuration(Reticle.CLASS_TYPE, SMSearchFields.RETICLE);
	public static final Configuration CONF_RETICLE_SET = new Configuration(ReticleSet.CLASS_TYPE,
			SMSearchFields.RETICLE_SET);
	public static final Configuration CONF_RETICLE_GROUP = new Configuration(ReticleGroup.CLASS_TYPE,
			SMSearchFields.RETICLE_GROUP);
	public static final Configuration CONF_CARRIER_CATEGORY = new Configuration(CarrierCategory.CLASS_TYPE,
			SMSearchFields.CARRIER_CATEGORY);
	public static final Configuration CONF_CARRIER = new Configuration(Carrier.CLASS_TYPE, SMSearchFields.CARRIER);
	public static final Configuration CONF_CHANGE_NOTICE = new Configuration(ChangeNotice.CLASS_TYPE,
			SMSearchFields.CHANGENOTICE);
	public static final Configuration CONF_PRIVILEGE_GROUP = new Configuration(PrivilegeGroup.CLASS_TYPE,
			SMSearchFields.PRIVILEGE_GROUP);

	/**
	 * The lookup table for configurationFor; it includes every CONF_ constant above. It must stay
	 * declared after them because static fields are set in textual order, and an earlier position
	 * would store nulls.
	 */
	private static final Configuration[] ALL_CONFIGURATIONS = { CONF_DC_DEFINITION, CONF_DELTA_DC_DEFINITION,
			CONF_DC_SPECIFICATION, CONF_DELTA_DC_SPEC, CONF_EQUIPMENT, CONF_EQUIPMENT_RECIPE, CONF_LOGICAL_RECIPE,
			CONF_MAIN_PROCESS_DEFINITION, CONF_MODULE, CONF_PHOTO_LAYER, CONF_PROCESS_DEFINITION, CONF_PRODUCT,
			CONF_PRODUCT_GROUP, CONF_STAGE, CONF_TECHNOLOGY, CONF_RETICLE, CONF_RETICLE_SET, CONF_RETICLE_GROUP,
			CONF_CARRIER_CATEGORY, CONF_CHANGE_NOTICE, CONF_USER, CONF_USER_GROUP, CONF_PRIVILEGE_GROUP,
			CONF_CARRIER };

}
