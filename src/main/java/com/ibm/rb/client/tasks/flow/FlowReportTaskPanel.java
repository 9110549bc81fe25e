/*
 * Builds a Swing task panel that lists the operations of a process route for one or more products
 * in a FlowReportTable, with columns chosen by a named perspective. The Source radio buttons pick
 * the SM or mirror RouteBuildModel, and changeSelectedDB points the four selection helpers at that
 * model. The tabs pick a main route and products, a branch-route search result with an intent
 * route and product, or a module view run by FlowModulePanel. The Show button calls doShow, which
 * builds FlowReport objects in a MonitoredDispatchableTask, drops operations that fail the
 * sub-route and target-operation filters in applyCriteriaSearch, and fills the table. Later
 * filter, module and perspective changes call doShow(false), and the filter and module changes do
 * so only while hasDataFlag says a report is loaded.
 */
package com.ibm.rb.client.tasks.flow;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.client.search.LithoFilterPanel;
import com.ibm.rb.client.search.RBObjectSingleSelectionHelper;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.FillProductsComboTask;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.MPDFixedCriteria;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.lists.ProductList;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.MultiLineTableHeader;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.Log;
import com.ibm.rb.util.Selector;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
*	Flow report task panel.
*/


public class FlowReportTaskPanel extends RBTaskPanel {
    /**
     * Route of the most recent report; when the next report uses a different route object, this
     * route's cached data is cleared and garbage collection is requested.
     */
    private MainProcessDefinition lastFlowedMPD = null;
    /**
     * Set true only when a report task ends without being stopped, and reset by changeRoute; the
     * filter and module-selection handlers re-run the report only while it is true.
     */
    private boolean hasDataFlag = false;
    private JPanel bodyPanel = null;
    private RBJComboBox mainMPDComboBox = null;
    private JLabel mpdLabel = null;
    private JButton selectMPDButton = null;
    /**
     * Every product currently in the main-route product combo, rebuilt by refreshProductsList and
     * offered in the product selection dialog.
     */
    private RBObjectList productsList = new ProductList();
    /**
     * Products picked on the Main Route tab; a count of one gives a single-product report, more
     * than one gives the merged multi-product report, and zero blocks doShow.
     */
    private RBObjectList selectedProducts = new ProductList();
    private JTextField productsTextField = null;
    private JButton selectProductButton = null;
    /**
     * Set when the main route selection changes so that the next product dialog first rebuilds
     * both product lists from the freshly filled combo.
     */
    private boolean mpdChanged = false;
    private RBJComboBox productsComboBox = null;
    private JLabel productsLabel = null;
    private JLabel productsLabel2 = null;
    private JLabel prodGroupTechLabel = null;
    private JButton showButton = null;
    private JCheckBox byModuleCheckBox = null;
    private JComboBox perspectiveComboBox = null;
    private JTextField numOfWafersTextField = null;
    private LithoFilterPanel lithoFilterPanel = null;
    private FlowReportTable flowReportTable = null;
    private ModuleTable moduleTable = null;
    private JSplitPane moduleOperSplit = null;
    private JPanel tablePanel = null;
    /**
     * These four helpers bind a combo box and its Search button to a RouteBuildModel;
     * changeSelectedDB moves them all to the chosen source.
     */
    private RBObjectSingleSelectionHelper mpdSelectionHelper;
    private RBObjectSingleSelectionHelper subMPDSelectionHelper;
    private RBObjectSingleSelectionHelper subIntentSelectionHelper;
    private RBObjectSingleSelectionHelper subProductSelectionHelper;
    private JRadioButton smRadioButton = null;
    private JRadioButton mirrorRadioButton = null;
    /**
     * Created in getBodyPanel; isMirrorSelected reads the action command of its selected button.
     */
    private ButtonGroup sourceGroup;
    private JPanel routeSelectionPanel = null;
    private JPanel mainRouteSelectionPanel = null;
    private JPanel sourcePanel = null;
    private JPanel showFlowPanel = null;
    private JPanel subRouteSelectionPanel = null;
    private RBJComboBox subRouteMPDComboBox = null;
    private JLabel subRouteIDLabel = null;
    private RBJComboBox subRouteIntentComboBox = null;
    private JLabel subRouteIntentLabel = null;
    private JButton subRouteIntentSearchButton = null;
    private RBJComboBox subRouteProductComboBox = null;
    private JButton subRouteMPDSearchButton = null;
    private JButton subRouteProductSearchButton = null;
    private JLabel subRouteProdGroupTechLabel = null;
    /**
     * Operations gathered across all flowed branch routes; it is cleared at the start of each
     * branch-tab run and handed to the table afterwards.
     */
    private ArrayList totOpers = new ArrayList();
    private JTabbedPane selectionTabbedPane = null;
    private static final Color COLOR_SHOW_BACKGND = new Color(180, 255, 180);
    private FlowModulePanel flowModulePanel = null;
    /**
     * Each filter widget has a twin ending in 2: the plain ones sit on the Main Route tab and the
     * twins on the Branch Route tab, and isMatchedCriteriaSearch reads the set of whichever tab is
     * selected.
     */
    private JCheckBox chxBoxSubRouteMatching = null;
    private JCheckBox chxBoxSubRouteMatching2 = null;
    private JTextField subRouteMatchingText = null;
    private JTextField subRouteMatchingText2 = null;
    private JCheckBox chxBoxTargetOpnNumber = null;
    private JCheckBox chxBoxTargetOpnNumber2 = null;
    private JTextField targetOpnNumberText = null;
    private JTextField targetOpnNumberText2 = null;
    private JCheckBox chxBoxTargetOpnMatchingPD = null;
    private JCheckBox chxBoxTargetOpnMatchingPD2 = null;
    private JTextField targetOpnMatchingPDText = null;
    private JTextField targetOpnMatchingPDText2 = null;
    private JCheckBox chxBoxIncludeSubRoute = null;
    private JCheckBox chxBoxIncludeSubRoute2 = null;
    /**
     * Each FORMAT_ array lists the column names shown by one perspective; perspectivesMap ties
     * them to the display names in FORMAT_NAMES.
     */
    private static final String[] FORMAT_BRANCH_ROUTE = { "MainProcessDefinition", "ModOperNumber", "MpdModule", "ProcessDefinition", "BranchRouteArray", "ReworkRouteArray" };
    private static final String[] FORMAT_BRANCH_ROUTE_CONTENTS = { "MainProcessDefinition", "ModOperNumber", "MpdModule", "ProcessDefinition", "BranchRouteArray", "BranchRouteContentsArray", "BranchERArray", "ReworkRouteArray", "ReworkRouteContentsArray", "ReworkERArray" };
    private static final String[] FORMAT_BOTH_SHORT = { "ModuleNumber", "MpdModule", "ModuleDescription", "OperationNumber", "ModOperNumber", "ProcessDefinition", "Description", "PDLogicalRecipe", "LogicalRecipeDescription", "EquipmentRecipeArray", "BranchRouteArray", "ReworkRouteArray" };
    private static final String[] FORMAT_EQP_LONG = { "ModuleNumber", "MpdModule", "ModuleDescription", "OperationNumber", "ModOperNumber", "ProcessDefinition", "Description", "PhotoLayerIdentifier", "MandatoryOperationRequiredFlag", "ResolvedLagTime", "ResolvedResponsibleOperation", "SPEC_SPC_Operation", "ResolvedQueueTimeAndOperationArray", "PDLogicalRecipe", "LogicalRecipeAssociater", "LogicalRecipeAssociaterType", "LogicalRecipeDescription", "EquipmentRecipeArray" };
    private static final String[] FORMAT_SUBROUTES_LONG = { "ModuleNumber", "MpdModule", "ModuleDescription", "OperationNumber", "ModOperNumber", "ProcessDefinition", "Description", "PhotoLayerIdentifier", "MandatoryOperationRequiredFlag", "ResolvedLagTime", "ResolvedResponsibleOperation", "SPEC_SPC_Operation", "ResolvedQueueTimeAndOperationArray", "PDLogicalRecipe", "LogicalRecipeAssociater", "LogicalRecipeAssociaterType", "LogicalRecipeDescription", "BranchRouteArray", "ReworkRouteArray" };
    private static final String[] FORMAT_NONE_LONG = { "ModuleNumber", "MpdModule", "ModuleDescription", "OperationNumber", "ModOperNumber", "ProcessDefinition", "Description", "PhotoLayerIdentifier", "MandatoryOperationRequiredFlag", "ResolvedLagTime", "ResolvedResponsibleOperation", "SPEC_SPC_Operation", "ResolvedQueueTimeAndOperationArray", "PDLogicalRecipe", "LogicalRecipeAssociater", "LogicalRecipeAssociaterType", "LogicalRecipeDescription" };
    private static final String[] FORMAT_SCRIPT_FLOW = { "ModuleNumber", "MpdModule", "OperationNumber", "ProcessDefinition", "MandatoryOperationRequiredFlag", "MpdPre1Script", "ModPre1Script", "ResolvedPre1Script", "MpdPostScript", "ModPostScript", "ResolvedPostScript" };
    private static final String[] FORMAT_LITHO = { "ModuleNumber", "MpdModule", "ModOperNumber", "ProcessDefinition", "PhotoLayerIdentifier", "PDLogicalRecipe", "LRParametersArray", "ReworkRouteArray", "EquipmentRecipeArray", "DCSpecDescription", "DCDefinitionArray", "DCSpecItemsArray" };
    private static final String[] FORMAT_SPECS_BY_OPER = { "OperationNumber", "Description", "EquipmentRecipeArray", "DCSpecItemsArray" };
    private static final String[] FORMAT_SPEC_SHEET_REPORT = { "OperationNumber", "DCSpecification", "UniqueRecipeIDArray" };
    private static final String[] FORMAT_ALL_COLUMNS = { "MainProcessDefinition", "SequenceNo", "MPDExtractionDateString", "Technology", "ProductGroup", "Product", "StageID", "StageDescr", "MPDUserDataSetArray", "PhotoLayerIdentifier", "CarrierCateIdentifier", "AutoBankInRequiredFlag", "ModuleNumber", "MpdModule", "ModuleDescription", "ModOperNumber", "MandatoryOperationRequiredFlag", "ResolvedResponsibleOperation", "MpdResponsibleOperation", "ModResponsibleOperation", "SPEC_SPC_Operation", "MpdSPEC_SPC_Operation", "ModSPEC_SPC_Operation", "ResolvedLagTime", "MpdLagTime", "ModLagTime", "ResolvedQueueTimeAndOperationArray", "MpdQueueTimeAndOperationArray", "ModQueueTimeAndOperationArray", "MpdRwkCount", "ModRwkCount", "MpdPrcCount", "ModPrcCount", "ResolvedPre1Script", "ResolvedPre2Script", "ResolvedPostScript", "MpdPre1Script", "MpdPre2Script", "MpdPostScript", "ModPre1Script", "ModPre2Script", "ModPostScript", "OperationNumber", "ProcessDefinition", "Description", "PDName", "ProcessType", "Department", "UserDataSetArray", "PDEquipmentList", "PlanStandardsArray", "PDRPT", "PDLogicalRecipe", "LogicalRecipeAssociater", "LogicalRecipeAssociaterType", "LogicalRecipeDescription", "LRParametersArray", "LRUserDataSetArray", "EquipmentRecipeArray", "EquipmentRecipeDescrArray", "UniqueRecipeIDArray", "UniqueRecipeDescrArray", "EREquipmentList", "IntersectionEquipmentList", "ForceDownloadFlag", "RecipeBodyConfirmFlag", "ConditionDownloadFlag", "DCSpecification", "DCSpecDescription", "DCSpecItemsArray", "DCSpecArray", "DCDefinitionArray", "DCDefinitionSpecArray", "DCDefinitionItemArray", "DeltaDCSpecification_AllDefault", "DeltaDCDefinition_All", "DeltaDCArray", "DeltaAssociator", "DeltaDCSpecItemsArray", "DeltaDCDefinitionItemArray", "BranchRouteArray", "ReworkRouteArray", "ReworkRouteContentsArray", "BranchRouteContentsArray", "ReworkERArray", "BranchERArray", "ProcResourcesArray", "Comment" };
    private static final String[] FORMAT_POR_SPSR = { "MainProcessDefinition", "MpdModule", "ModOperNumber", "ProcessDefinition", "PhotoLayerIdentifier", "ResolvedQueueTimeAndOperationArray", "PDEquipmentList", "UserDataSetArray", "ResolvedResponsibleOperation", "PDLogicalRecipe", "EquipmentRecipeArray", "LRParametersArray", "DCSpecification", "DCSpecArray", "DCDefinitionArray", "DCSpecItemsArray", "BranchRouteArray", "ReworkRouteArray" };
    private static final String[] FORMAT_REL_SUBRUT = {"MainProcessDefinition","OperationNumber","ModuleNumber","ProcessDefinition","PhotoLayerIdentifier","ResolvedQueueTimeAndOperationArray"};
    /**
     * The order here matters: the static block maps entries by index, and the perspective combo
     * lists them in this order after any shared formats.
     */
    private static final String[] FORMAT_NAMES = { "Equip/Sub Routes", "Equipment - Long", "Sub Routes - Long", "Basic Long", "Script Flow", "Litho Routing", "Specs By Oper", "Spec Sheet", "All Columns", "POR SPSR", "Related Subroute", "Related Subroute ext" };
	/**
	 * Names missing from this map are treated as shared formats that the table loads by name.
	 */
	private static final HashMap perspectivesMap = new HashMap();

	static {
	// Each display name is paired with its column list by index, so "Related Subroute" shows
	// FORMAT_BRANCH_ROUTE and "Related Subroute ext" shows FORMAT_BRANCH_ROUTE_CONTENTS.
	perspectivesMap.put(FORMAT_NAMES[0], FORMAT_BOTH_SHORT);
	perspectivesMap.put(FORMAT_NAMES[1], FORMAT_EQP_LONG);
	perspectivesMap.put(FORMAT_NAMES[2], FORMAT_SUBROUTES_LONG);
	perspectivesMap.put(FORMAT_NAMES[3], FORMAT_NONE_LONG);
	perspectivesMap.put(FORMAT_NAMES[4], FORMAT_SCRIPT_FLOW);
	perspectivesMap.put(FORMAT_NAMES[5], FORMAT_LITHO);
	perspectivesMap.put(FORMAT_NAMES[6], FORMAT_SPECS_BY_OPER);
	perspectivesMap.put(FORMAT_NAMES[7], FORMAT_SPEC_SHEET_REPORT);
	perspectivesMap.put(FORMAT_NAMES[8], FORMAT_ALL_COLUMNS);
	perspectivesMap.put(FORMAT_NAMES[9], FORMAT_POR_SPSR);
	perspectivesMap.put(FORMAT_NAMES[10], FORMAT_BRANCH_ROUTE);
	perspectivesMap.put(FORMAT_NAMES[11], FORMAT_BRANCH_ROUTE_CONTENTS);
    }

/**
*	Constructor.
*/
	public FlowReportTaskPanel() {
	// initSelectionHelpers must come before changePersective because it ties the helpers to the
	// lazily built combos and search buttons; changePersective then applies the selected format
	// and calls doShow(false), which returns without a dialog when no route or product is chosen.
	super();
	initialize();
	initSelectionHelpers();
	changePersective();
    }

	/**
	 * Releases the table and all four selection helpers, clears cached route data of both the SM
	 * and mirror models, releases the module panel only if it was ever created, and finally runs
	 * the superclass release.
	 */
	public void release() {
	flowReportTable.release();
	mpdSelectionHelper.release();
	subIntentSelectionHelper.release();
	subMPDSelectionHelper.release();
	subProductSelectionHelper.release();
	getFlowReportTable().clearData();
	RBSystem.getRBModel().clearCache();
	RBSystem.getRBModel().getMasterMPDList().clearData();
	RBSystem.getMirrorRBModel().clearCache();
	RBSystem.getMirrorRBModel().getMasterMPDList().clearData();
	if (flowModulePanel != null)
	 flowModulePanel.release();
	Log.system.debug("Flow Report Task - release data");
	super.release();
    }

	protected String getTaskTitle() {
	return "Flow Report";
    }

	private RouteBuildModel getRouteBuildModel() {
	// The mirror model is used only when the "Production MM" button is selected; otherwise the SM
	// model is used.
	return isMirrorSelected() ? RBSystem.getMirrorRBModel() : RBSystem.getRBModel();
    }

	boolean isMirrorSelected() {
	// Returns false until getBodyPanel has created the button group, so helpers built earlier
	// start on the SM model.
	return sourceGroup != null ? sourceGroup.getSelection().getActionCommand().equals("mirror") : false;
    }

	private void initSelectionHelpers() {
	// The main helper only offers routes of the main flow type and the branch helper only sub flow
	// type routes; the intent and product helpers get no fixed criteria.
	MPDFixedCriteria fc = new MPDFixedCriteria();
	fc.setRouteType(MainProcessDefinition.PRC_FLOW_TYPE_MAIN);
	mpdSelectionHelper = new RBObjectSingleSelectionHelper(this, getRouteBuildModel(), MainProcessDefinition.CLASS_TYPE, fc, getMainMPDComboBox(), getMainMPDSearchButton());
	MPDFixedCriteria subFC = new MPDFixedCriteria();
	subFC.setRouteType(MainProcessDefinition.PRC_FLOW_TYPE_SUB);
	subMPDSelectionHelper = new RBObjectSingleSelectionHelper(this, getRouteBuildModel(), MainProcessDefinition.CLASS_TYPE, subFC, getSubRouteMPDComboBox(), getSubRouteMPDSearchButton());
	subIntentSelectionHelper = new RBObjectSingleSelectionHelper(this, getRouteBuildModel(), MainProcessDefinition.CLASS_TYPE, null, getSubRouteIntentComboBox(), getSubRouteIntentSearchButton());
	subProductSelectionHelper = new RBObjectSingleSelectionHelper(this, getRouteBuildModel(), Product.CLASS_TYPE, null, getSubRouteProductComboBox(), getSubRouteProductSearchButton());
	// The wafer field starts at the default count used by the RPT calculation.
	setNumOfWafers(RPTCalculationLR.DEFAULT_WAFER_COUNT);
    }

	private MainProcessDefinition getSelectedMPD() {
	// Tab 0 reads the main route combo and tab 1 the branch route combo; the Module tab gives
	// null.
	int s = getSelectionTabbedPane().getSelectedIndex();
	MainProcessDefinition mpd = null;
	if (s == 0)
	 mpd = (MainProcessDefinition)getMainMPDComboBox().getSelectedRBObject();
	else if (s == 1)
	 mpd = (MainProcessDefinition)getSubRouteMPDComboBox().getSelectedRBObject();
	return mpd;
    }

	/**
	 * On the Main Route tab a product comes back only when exactly one is selected, so zero or
	 * several products give null and doShow then checks the multi-product case.
	 */
	private Product getSelectedProduct() {
	int s = getSelectionTabbedPane().getSelectedIndex();
	Product p = null;
	if (s == 0) {
	    if (selectedProducts.getRBObjectCount() == 1)
		p = (Product)selectedProducts.getRBObject(0);
	}
	else if (s == 1)
	 p = (Product)getSubRouteProductComboBox().getSelectedRBObject();
	return p;
    }

	private int getNumOfWafers() {
	// The field text is converted by StringUtilities.intFor with 18 as its second argument;
	// setNumOfWafers below writes a value back as decimal text.
	return StringUtilities.intFor(getNumOfWafersTextField().getText(), 18);
    }

	private void setNumOfWafers(int numOfWafers) {
	getNumOfWafersTextField().setText(Integer.toString(numOfWafers));
    }
/**
*	Do Show
*/
	private void doShow(final boolean showDialog) {

	// The Module tab has its own report logic, so the request is handed to FlowModulePanel with
	// the same dialog flag.
	if (getSelectionTabbedPane().getSelectedIndex() == 2) {
	    getFlowModulePanel().doShow(showDialog);
	    return;
	}
	
	// The Module tab disables this checkbox, so it is enabled again whenever a route-based report
	// runs.
	getByModuleCheckBox().setEnabled(true);
	final MainProcessDefinition mpd = getSelectedMPD();
	final Product p = getSelectedProduct();
	// Several products are only possible on the Main Route tab, where they come from the selection
	// dialog.
	final boolean multipleProductsSelected = (getSelectionTabbedPane().getSelectedIndex() == 0 && selectedProducts.getRBObjectCount() > 1);
	// With showDialog false, as in automatic refreshes, missing input ends the call silently
	// instead of warning.
	if (mpd == null) {
	    if (showDialog)
		showWarningDialog("Must select a Main Process Definition");
	    return;
	}
	// A null product is fine only in the multi-product case, where selectedProducts supplies the
	// products.
	if (p == null && !multipleProductsSelected) {
	    if (showDialog)
		showWarningDialog("Must select a Product");
	    return;
	}
	List modList = null;
	// With By Module on, only the modules chosen in the module table are flowed; a null list means
	// the whole route.
	if (getByModuleCheckBox().isSelected())
	    modList = getModuleTable().getSelections();

	// A single product goes through initTableBasic, which also serves the Branch Route tab;
	// several products go through initTableMulti.
	if (!multipleProductsSelected)
	    initTableBasic(mpd, p, modList);
	else
	    initTableMulti(mpd, selectedProducts, modList);
    }

	private void configure() {
    }

	private void changePersective() {
	// The module panel handles only the three route-related perspectives itself; any other
	// perspective on the Module tab falls through to the normal table format change.
	String selItem = (String)getPerspectiveComboBox().getSelectedItem();

	if (getSelectionTabbedPane().getSelectedIndex() == 2 && (selItem.equals("Equip/Sub Routes") || selItem.equals("Related Subroute") || selItem.equals("Related Subroute ext"))) {
	    getFlowModulePanel().changePerspective(selItem);
	    doShow(false);
	    return;
	}

	// Names not found in the map are the shared formats added from the table in getBodyPanel, and
	// they are loaded by name from the "shared" group.
	String[] format = (String[])perspectivesMap.get(selItem);
	if (format == null) {
	    getFlowReportTable().loadFormat("shared", selItem);
	}
	else {
	    getFlowReportTable().setFormat(null, format);
	    getFlowReportTable().setCurrentFormatName(selItem);
	}
	// The report is rebuilt so the new columns and the init level derived from them take effect.
	doShow(false);
    }

	private void changeLithoFilter() {
	// Litho filter changes only rebuild a report that is already shown.
	if (hasDataFlag)
	    doShow(false);
	configure();
    }

	private void changeSelectedDB() {
	// Radio buttons fire item events for both deselection and selection, so this runs twice per
	// switch; the null check covers the event fired when getBodyPanel selects the SM button before
	// the helpers exist.
	try {
	    if (mpdSelectionHelper != null) {
		mpdSelectionHelper.setRouteBuildModel(getRouteBuildModel());
		subIntentSelectionHelper.setRouteBuildModel(getRouteBuildModel());
		subMPDSelectionHelper.setRouteBuildModel(getRouteBuildModel());
		subProductSelectionHelper.setRouteBuildModel(getRouteBuildModel());
	    }
	}
	catch(Throwable e) {
	    // Any failure while switching models is reported through the panel's exception handler
	    // instead of propagating into the event thread.
	    handleException(e, "ERROR");
	}
    }

	private void changeByModule() {
	// The table layout is swapped first, so a rebuilt report lands in the right container.
	switchTable(getByModuleCheckBox().isSelected());

	if (hasDataFlag)
	    doShow(false);
    }

	private void changeModuleSelection() {
	// Called once per finished module selection; the table listener ignores intermediate adjusting
	// events.
	if (hasDataFlag)
	    doShow(false);
    }

	private void changeRoute() {
	// Refills the module table from the route or routes of the current tab and drops the old
	// report; on the Module tab it only clears the table and flag.
	int s = getSelectionTabbedPane().getSelectedIndex();
	MainProcessDefinition mpd = null;

	if (s == 0) {
	    mpd = (MainProcessDefinition)getMainMPDComboBox().getSelectedRBObject();
	    fillModuleTable(mpd);
	}
	else if (s == 1) {
	    // The branch tab gathers modules from every route in the last branch search, not only the
	    // one shown in the combo.
	    fillModuleTable_branch();
	}

	getFlowReportTable().clearData();
	// Clearing the flag stops filter and module changes from rebuilding a report for the previous
	// route.
	hasDataFlag = false;
	configure();
    }

	boolean isBranchRouteFlowReport() {
    // True only while the Branch Route tab is selected.
    if (getSelectionTabbedPane().getSelectedIndex() == 1){
        return true;}
    else {
        return false;}
    }

	MainProcessDefinition getMPDofIntent() {
    // Reads the route picked in the MPD of Intent combo, which may be null.
    return  (MainProcessDefinition)getSubRouteIntentComboBox().getSelectedRBObject();
    }

	private String[] getSelectedFormat() {
	// Shared formats have no entry in the map, so they fall back to FORMAT_BOTH_SHORT.
	String key = (String)getPerspectiveComboBox().getSelectedItem();
	String[] format = (String[])perspectivesMap.get(key);
	return format != null ? format : FORMAT_BOTH_SHORT;
    }


	private void initTableBasic(final MainProcessDefinition mpd, final Product product, final List modules) {

	// The init level and wafer count are read on the calling thread and captured as finals for the
	// background task.
	final int initLevel = computeInitLevel();
	final int waferCount = getNumOfWafers();
	FlowReport fr = new FlowReport(mpd, product);
	fr.setInitLevel(initLevel);
	fr.setRptWaferCount(waferCount);

	// The comparison is by identity, so only a different route object has its cached data cleared
	// before the new one is flowed.
	if (lastFlowedMPD != null && lastFlowedMPD != mpd) {
	    Runtime rt = Runtime.getRuntime();
	    Log.system.info(new StringBuffer("ClearData for ").append(lastFlowedMPD.getIdentifier()).toString());
	    lastFlowedMPD.clearData();
	    rt.gc();
	}
	lastFlowedMPD = mpd;
	// runTask runs as the dispatched background work and postRunTask runs after it; operations is
	// shared between the two.
	MonitoredDispatchableTask t = new MonitoredDispatchableTask(getParentWindow(), "Building Flow Report", this) {
		ArrayList operations = null;

		protected void runTask() throws Throwable {
		Log.system.info("Start FlowReport in background");
		// The tab is read again inside the task, so runTask and postRunTask assume it is not
		// changed while the report builds.
		if (getSelectionTabbedPane().getSelectedIndex() == 1) {
			// The branch report covers every route found by the last branch search, paired with
			// the product from the branch product combo.
			RBSearchResult sr = subMPDSelectionHelper.getSearchResult();
			totOpers.clear();
			    // When modules are selected, each module is flowed against its own route, since
			    // fillModuleTable_branch mixes modules from several branch routes.
			    if (modules != null) {
				FlowReport fr = new FlowReport(mpd, product);
				Iterator iter = modules.iterator();
				while ( iter.hasNext()) {
				    MPDModule mpdID = (MPDModule)iter.next();
				    fr = new FlowReport(mpdID.getMainProcessDefinition(), product);
				    fr.setInitLevel(initLevel);
				    fr.setRptWaferCount(waferCount);
				    List mod = new ArrayList();
				    mod.add(mpdID);
				    operations = fr.listOperationsForModules(getTaskMonitor(), mod);
				    for (int j=0;j!=operations.size();++j){
					totOpers.add(operations.get(j));
				    }
				}
			    }
			// Without a module selection every route in the search result is flowed in full and
			// appended in result order; with modules selected this loop adds nothing.
			for (int i = 0; i < sr.getResults().getRBObjectCount(); i++) {
				MainProcessDefinition mainpd = (MainProcessDefinition)sr.getResults().getRBObject(i);
				FlowReport fr = new FlowReport(mainpd, product);
				fr.setInitLevel(initLevel);
				fr.setRptWaferCount(waferCount);
				if (modules==null) {
				    operations = fr.listOperations(getTaskMonitor());
				    for (int j=0;j!=operations.size();++j){
					totOpers.add(operations.get(j));
				     }
				}
			}
		}
		else if (getSelectionTabbedPane().getSelectedIndex() == 0) {
		    // The Main Route tab flows just the selected route, either limited to the chosen
		    // modules or in full.
		    FlowReport fr = new FlowReport(mpd, product);
		    fr.setInitLevel(initLevel);
		    fr.setRptWaferCount(waferCount);
		    if (modules != null)
			operations = fr.listOperationsForModules(getTaskMonitor(), modules);
		     else
			operations = fr.listOperations(getTaskMonitor());
		}
		Log.system.info("Done FlowReport in background");
	}

		protected void postRunTask() {
		    // Nothing is shown when the user stopped the task; hasDataFlag then stays false.
		    if (!isStopped()) {
			if (getSelectionTabbedPane().getSelectedIndex() == 1) {
			    // Filtering removes operations from the list before it reaches the table; on an
			    // SMException the error is shown and the table stays as cleared before dispatch.
			    try {
				applyCriteriaSearch(totOpers);
			    }
			    catch (SMException ex) {
				FlowReportTaskPanel.this.handleException(ex, "Error applying filtering criteria");
				return;
			    }
			    getFlowReportTable().setData(totOpers, false);
			}
			else if (getSelectionTabbedPane().getSelectedIndex() == 0) {
			    try {
				applyCriteriaSearch(operations);
			    }
			    catch (SMException ex) {
				FlowReportTaskPanel.this.handleException(ex, "Error applying filtering criteria");
				return;
			    }
			    getFlowReportTable().setData(operations, false);
			}
			// Row heights are adjusted after the data is set, and only then is the report marked
			// as present for later refreshes.
			getFlowReportTable().adjustRowHeights(null);
			hasDataFlag = true;
		    }
		}
	};
	// The table's route, title and product are set on the calling thread before dispatch so the
	// header matches the report being built.
	getFlowReportTable().setMainProcessDefinition(mpd);
		if (getSelectionTabbedPane().getSelectedIndex() == 0) {
		    getFlowReportTable().setMainProcessDefinitionStr(mpd.toString());
		    getFlowReportTable().setTitle(mpd.getIdentifier() + " - " + product.getIdentifier());
		}
		else if (getSelectionTabbedPane().getSelectedIndex() == 1) {
		    // The branch title joins every route in the combo: items R1 and R2 give "/R1/R2", and
		    // substring(1) drops the leading slash to leave "R1/R2".
		    String mainPDTitle = "";
		    for (int i = 0; i < getSubRouteMPDComboBox().getItemCount(); i++) {
			mainPDTitle = mainPDTitle + "/" + getSubRouteMPDComboBox().getItemAt(i).toString();
		    }

		    getFlowReportTable().setMainProcessDefinitionStr(mainPDTitle.substring(1));
		    getFlowReportTable().setTitle(mainPDTitle.substring(1) + " - " + product.getIdentifier());
		}
	getFlowReportTable().setProduct(product);
	// Clearing before dispatch keeps the previous report's rows from showing while the new one
	// builds.
	getFlowReportTable().clearData();

	t.dispatch();
    }

	private int computeInitLevel() {
	// Each later test overrides an earlier one, so the last matching column wins: with
	// DCSpecItemsArray and ReworkERArray both visible the level is INIT_LEVEL_REWORK; with none of
	// these columns it stays INIT_LEVEL_REC.
	int level = FlowReportOperation.INIT_LEVEL_REC;
	if (getFlowReportTable().isColumnVisible("DCSpecDescription") || getFlowReportTable().isColumnVisible("DCSpecItemsArray") || getFlowReportTable().isColumnVisible("DCSpecArray") || getFlowReportTable().isColumnVisible("DCDefinitionArray") || getFlowReportTable().isColumnVisible("DCDefinitionSpecArray") || getFlowReportTable().isColumnVisible("DCDefinitionItemArray") || getFlowReportTable().isColumnVisible("ProcResourcesArray") ||getFlowReportTable().isColumnVisible("DeltaDCSpecification_AllDefault") || getFlowReportTable().isColumnVisible("DeltaDCSpecItemsArray") || getFlowReportTable().isColumnVisible("DeltaDCDefinition_All"))
	 level = FlowReportOperation.INIT_LEVEL_DCSPEC;
	if (getFlowReportTable().isColumnVisible("CalculatedLRRPT"))
	 level = FlowReportOperation.INIT_LEVEL_EQUIP;
	if (getFlowReportTable().isColumnVisible("ReworkRouteContentsArray"))
	 level = FlowReportOperation.INIT_LEVEL_REWORK;
	if (getFlowReportTable().isColumnVisible("ReworkERArray"))
	 level = FlowReportOperation.INIT_LEVEL_REWORK;
	return level;
    }

	private String describeProduct(Product p) {
	// A product whose group lookup throws SMException or gives null is described as an empty
	// string; otherwise the text reads "ProductGroup: G   Technology: T".
	ProductGroup pg = null;
	try {
	    pg = p.getProductGroup();
	}
	catch(SMException e) {
	}

	if (pg == null)
	    return "";
	else
	    return new StringBuffer("ProductGroup: ").append(pg.getIdentifier()).append("   Technology: ").append(pg.getTechnology().getIdentifier()).toString();
    }

	private void fillProducts(MainProcessDefinition mpd, RBJComboBox prodCB) {
	// The combo is filled by a dispatched task, so its contents and item events arrive after this
	// returns.
	FillProductsComboTask t = new FillProductsComboTask(this, mpd, prodCB);
	t.dispatch();
    }

	private void fillModuleTable(MainProcessDefinition mpd) {	
	// A null route leaves the module table empty; any failure is shown through handleException
	// with a module-specific message.
	try {
	    ArrayList modules = new ArrayList();
	    if (mpd != null) {
		for (int i=0; i < mpd.getMPDModuleCount(); i++) 
		    modules.add(mpd.getMPDModule(i));
	    }
	    getModuleTable().setData(modules);
	}
	catch(Throwable e) {
	    handleException(e, "Error retrieving modules");
	}
    }

	private void fillModuleTable_branch() {	
	// Modules of all routes in the last branch search are listed together; before any search the
	// module table is left unchanged.
	try {
	    ArrayList modules = new ArrayList();
	    MainProcessDefinition mpd = null;
	    RBSearchResult sr = subMPDSelectionHelper.getSearchResult();
	    if (sr != null ){
		for (int i = 0; i < sr.getResults().getRBObjectCount(); i++) {
		    mpd = (MainProcessDefinition)sr.getResults().getRBObject(i);
		    if (mpd != null) {
			for (int j=0; j < mpd.getMPDModuleCount(); j++) 
			    modules.add(mpd.getMPDModule(j));
		    }
		}
		getModuleTable().setData(modules);
	    }
	    else
		return;
	}
	catch(Throwable e) {
	    handleException(e, "Error retrieving modules");
	}
    }

	protected JPanel getBodyPanel() {
	// Built once; later calls return the same panel.
	if (bodyPanel == null) {
		bodyPanel = new JPanel();
		bodyPanel.setLayout(new ComponentLayout(550, 300));

		// The top area holds the Source panel, the route selection tabs and the Flow Report
		// controls, separated by vertical separators.
		JPanel topPanel = new JPanel(new ComponentLayout(550, 180));
		topPanel.add(getSourcePanel(), "source:L=+2;T=+2;B=selection.B");
		JSeparator vsep1 = new JSeparator(JSeparator.VERTICAL);
		topPanel.add(vsep1, "vsep1:L=source.R+2;T=+2;B=1.0-2");
		topPanel.add(getRouteSelectionPanel(), "selection:T=source.T;L=vsep1.R+2;R=vsep2.L-2;B=show.B+65");
		JSeparator vsep2 = new JSeparator(JSeparator.VERTICAL);
		topPanel.add(vsep2, "vsep2:R=show.L-2;T=+2;B=1.0-2");
		topPanel.add(getShowFlowPanel(), "show:T=selection.T;R=1.0");
		ComponentLayout.adjustPreferredSize(topPanel);
		topPanel.setMinimumSize(new Dimension(550, 0));
		topPanel.setMaximumSize(topPanel.getPreferredSize());

		// The vertical split lets the user collapse the selection area to give the report table
		// more room.
		JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topPanel, getTablePanel());
		split.setOneTouchExpandable(true);
		bodyPanel.add(split, "L=+2;T=+2;R=1.0-2;B=1.0-2");

		// The group is created here, so isMirrorSelected reports false until this method has run;
		// selecting SM fires changeSelectedDB.
		sourceGroup = new ButtonGroup();
		sourceGroup.add(getSmRadioButton());
		sourceGroup.add(getMirrorRadioButton());
		getSmRadioButton().setSelected(true);

		getByModuleCheckBox().setSelected(false);

		// Shared formats from the table are placed ahead of the built-in perspectives, and the
		// first combo entry is then selected.
		String[] sharedFormats = flowReportTable.getSharedFormats();
		for (int i=0; i<sharedFormats.length; i++)
		    perspectiveComboBox.insertItemAt(sharedFormats[i], i);
		perspectiveComboBox.setSelectedIndex(0);
		
	}
	return bodyPanel;
    }

	private RBJComboBox getMainMPDComboBox() {
	if (mainMPDComboBox == null) {
	    	mainMPDComboBox = new RBJComboBox(false);
	    	mainMPDComboBox.setEditable(false);
	    	mainMPDComboBox.addItemListener(new ItemListener() {
			// Only SELECTED events act, so the deselect event of the old route is ignored; the
			// route is read from the helper, products and modules are refilled, and mpdChanged
			// tells the next product dialog to rebuild its lists.
			public void itemStateChanged(ItemEvent e) {
			    MainProcessDefinition mpd = null;
			    if ((e.getStateChange() == ItemEvent.SELECTED)) {
				mpd = (MainProcessDefinition)mpdSelectionHelper.getSelectedRBObject();
				fillProducts(mpd, getProductsComboBox());
				changeRoute();
				mpdChanged = true;
			    }
			}
		} );
	}
	return mainMPDComboBox;
    }

	private JLabel getMpdLabel() {
	if (mpdLabel == null) {
	    	mpdLabel = new JLabel();
	    	mpdLabel.setText("Main Route ID:");
	    	RBObjectMenuHandler.installViewMenu(mpdLabel, getMainMPDComboBox());
	}
	return mpdLabel;
    }

	private JButton getMainMPDSearchButton() {
	if (selectMPDButton == null) {
	    	selectMPDButton = new JButton();
	    	selectMPDButton.setMargin(new Insets(0, 2, 0, 2));
	    	selectMPDButton.setText("Search...");
	}
	return selectMPDButton;
    }

	private RBJComboBox getProductsComboBox() {
	if (productsComboBox == null) {
	    	productsComboBox = new RBJComboBox(false);
	    	productsComboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
			    // Any change in the product combo, including the deselect half of a change, resets
			    // the product lists to just the first product and updates the summary field.
			    refreshProductsList();
			    refreshProductsTextField();
			    // The label belongs to the Main Route tab, so it shows the main route product
			    // whichever tab is active.
			    final Product p = selectedProducts.getRBObjectCount() == 1 ? (Product)selectedProducts.getRBObject(0) : null;
			    getProdGroupTechLabel().setText(p != null ? describeProduct(p) : "");
			}
		} );
	}
	return productsComboBox;
    }

	/**
	 * The view menu of this label acts on the branch product combo, and the label sits on the
	 * Branch Route tab.
	 */
	private JLabel getProductsLabel() {
	if (productsLabel == null) {
	    	productsLabel = new JLabel();
	    	productsLabel.setText("Product:");
	    	RBObjectMenuHandler.installViewMenu(productsLabel, getSubRouteProductComboBox());
	}
	return productsLabel;
    }

	/**
	 * Labels the main-route product summary field, which can show several products.
	 */
	private JLabel getProductsLabel2() {
	if (productsLabel2 == null) {
	    	productsLabel2 = new JLabel();
	    	productsLabel2.setText("Product(s):");
	}
	return productsLabel2;
    }

	private JLabel getProdGroupTechLabel() {
	if (prodGroupTechLabel == null) {
		prodGroupTechLabel = new JLabel();
	    	prodGroupTechLabel.setForeground(Color.BLUE);
		prodGroupTechLabel.setText("");
	}
	return prodGroupTechLabel;
    }

	private FlowReportTable getFlowReportTable() {
	// Created on first use with the operation menu handler installed, so every caller shares one
	// table.
	if (flowReportTable == null) {
	    	flowReportTable = new FlowReportTable(this);
	    	flowReportTable.installItemMenuHandler(new FlowReportOperationMenuHandler());
		flowReportTable.setPreferredSize(new Dimension(500, 190));
	}
	return flowReportTable;
    }

	private ModuleTable getModuleTable() {
	if (moduleTable == null) {
	    	moduleTable = new ModuleTable();
	    	moduleTable.setMinimumSize(new Dimension(0, 100));
		moduleTable.clearData();
		moduleTable.setPreferredSize(new Dimension(170, 100));
		// Adjusting events are skipped so a drag selection triggers one refresh, not one per row.
		moduleTable.addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent e) {
			if (! e.getValueIsAdjusting())
			    changeModuleSelection();
		}
		} );
	}
	return moduleTable;
    }

	private JSplitPane getModuleOperSplit() {
	if (moduleOperSplit == null) {
	    	// The module list sits on the left and the report on the right; switchTable puts this
	    	// split in place when By Module is on.
	    	moduleOperSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getModuleTable(), getFlowReportTable());
	    	moduleOperSplit.setOneTouchExpandable(true);
	}
	return moduleOperSplit;
    }

	private JPanel getTablePanel() {
	if (tablePanel == null) {
		// The panel starts with the report table alone, matching By Module being off.
		tablePanel = new JPanel();
		tablePanel.setLayout(new BorderLayout());
		tablePanel.add(getFlowReportTable(), BorderLayout.CENTER);
	}
	return tablePanel;
    }

	private void switchTable(boolean byModule) {
	// Does nothing until getTablePanel has created the panel.
	if (tablePanel == null)
	    return;
	tablePanel.removeAll();
	if (byModule) {
	    // Adding the report table directly in the else branch moves it out of the split, since a
	    // Swing component has one parent, so it is set back as the split's right side here.
	    tablePanel.add(getModuleOperSplit(), BorderLayout.CENTER);
	    getModuleOperSplit().setRightComponent(getFlowReportTable());
	}
	else {
	    tablePanel.add(getFlowReportTable(), BorderLayout.CENTER);
	}
	// The container is validated and repainted so the swapped component shows at once.
	tablePanel.validate();
	tablePanel.invalidate();
	tablePanel.repaint();
    }

	private JButton getShowButton() {
	if (showButton == null) {
	    	showButton = new JButton();
	    	showButton.setText("Show Flow Report");
	    	showButton.setMargin(new Insets(2, 2, 2, 2));
	    	showButton.setBackground(COLOR_SHOW_BACKGND);
	    	showButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			// The button passes true so missing route or product input is reported in a warning
			// dialog.
			doShow(true);
		}
		} );
	}
	return showButton;
    }

	private JCheckBox getByModuleCheckBox() {
	if (byModuleCheckBox == null) {
	    	byModuleCheckBox = new JCheckBox();
	    	byModuleCheckBox.setText("By Module");
	    	byModuleCheckBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
			changeByModule();
		}
		} );
	}
	return byModuleCheckBox;
    }

	private JComboBox getPerspectiveComboBox() {
	if (perspectiveComboBox == null) {
	    	perspectiveComboBox = new JComboBox();
	    	perspectiveComboBox.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), "Perspective"));
	    	// The built-in perspective names go in first; getBodyPanel later inserts the shared
	    	// formats ahead of them.
	    	for (int i = 0; i < FORMAT_NAMES.length; i++) 
			perspectiveComboBox.addItem(FORMAT_NAMES[i]);
	    	
	    	// Item events fire for both the old and new selection, so changePersective can run
	    	// twice per change.
	    	perspectiveComboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
			changePersective();
		}
		} );
	}
	return perspectiveComboBox;
    }

	private JTextField getNumOfWafersTextField() {
	if (numOfWafersTextField == null) {
	    	// The field is three columns wide, enough for a small wafer count.
	    	numOfWafersTextField = new JTextField(3);
	}
	return numOfWafersTextField;
    }

	private ItemListener createLithoFilterItemListener() {
	return new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
			// Any change in the litho filter panel goes through changeLithoFilter, which only
			// rebuilds an existing report.
			changeLithoFilter();
		}
	};
    }

	private Selector createLithoFilter() {
	// Delegates to the filter panel, which builds the selector from its current settings.
	return getLithoFilterPanel().createLithoFilter();
    }

	private LithoFilterPanel getLithoFilterPanel() {
	if (lithoFilterPanel == null) {
		lithoFilterPanel = new LithoFilterPanel();
		// One listener is added to every control in the filter panel.
		lithoFilterPanel.addItemListenerAll(createLithoFilterItemListener());
	}
	return lithoFilterPanel;
    }

	private JRadioButton getSmRadioButton() {
	if (smRadioButton == null) {
	    	smRadioButton = new JRadioButton();
	    	smRadioButton.setText("SM Version");
	    	// The "sm" and "mirror" action commands are what isMirrorSelected compares against.
	    	smRadioButton.setActionCommand("sm");
	    	smRadioButton.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
			    changeSelectedDB();
		}
		} );
	}
	return smRadioButton;
    }

	private JRadioButton getMirrorRadioButton() {
	if (mirrorRadioButton == null) {
	    	mirrorRadioButton = new JRadioButton();
	    	mirrorRadioButton.setText("Production MM");
	    	mirrorRadioButton.setActionCommand("mirror");
	    	mirrorRadioButton.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
			    changeSelectedDB();
		}
		} );
	}
	return mirrorRadioButton;
    }

	private JPanel getMainRouteSelectionPanel() {
	if (mainRouteSelectionPanel == null) {
		mainRouteSelectionPanel = new JPanel();
		ComponentLayout lay = new ComponentLayout(300, 180);
		mainRouteSelectionPanel.setLayout(lay);
		// Main Route tab layout: route combo with its Search button, product summary with Select
		// button, group and technology label, then the three filter rows and the include-subroutes
		// checkbox.
		mainRouteSelectionPanel.add(getMainMPDComboBox(), "mpd:L=+85;T=+4;R=select.L-2");
		mainRouteSelectionPanel.add(getMpdLabel(), "R=mpd.L-2;T=mpd.T;B=mpd.B");
		mainRouteSelectionPanel.add(getproductsTextField(), "prod:L=mpd.L;T=mpd.B+4;R=mpd.R;H=24");
		mainRouteSelectionPanel.add(getSelectProductButton(), "selectprod:R=1.0-2;T=prod.T;B=prod.B");
		mainRouteSelectionPanel.add(getProductsLabel2(), "R=prod.L-2;T=prod.T;B=prod.B");
		mainRouteSelectionPanel.add(getProdGroupTechLabel(), "L=+2;T=prod.B+2");	
		mainRouteSelectionPanel.add(getMainMPDSearchButton(), "select:R=1.0-2;T=mpd.T;B=mpd.B");
		mainRouteSelectionPanel.add(getChxBoxSubRouteMatching(), "chx01:L=+2;T=prod.B+20");
		mainRouteSelectionPanel.add(getSubRouteMatchingText(), "txt01:L=chx01.R+1;T=prod.B+21;W=150");
		mainRouteSelectionPanel.add(getChxBoxTargetOpnNumber(), "chx02:L=+2;T=chx01.B");
		mainRouteSelectionPanel.add(getTargetOpnNumberText(), "L=chx02.R+2;T=chx01.B+1;W=150");
		mainRouteSelectionPanel.add(getChxBoxTargetOpnMatchingPD(), "chx03:L=+2;T=chx02.B");
		mainRouteSelectionPanel.add(getTargetOpnMatchingPDText(), "L=chx03.R+2;T=chx02.B+1;W=150");
		mainRouteSelectionPanel.add(getChxBoxIncludeSubRoute(), "L=+2;T=chx03.B");

		ComponentLayout.adjustPreferredSize(mainRouteSelectionPanel);
	}
	return mainRouteSelectionPanel;
    }

	private JPanel getSourcePanel() {
	if (sourcePanel == null) {
	    	sourcePanel = new JPanel();
	    	sourcePanel.setLayout(new ComponentLayout(120, 180));
	    	// Holds the two source radio buttons under a "Source" title.
	    	sourcePanel.add(createTitleLabel("Source"), "lab:L=+0;T=+0;R=1.0");
	    	sourcePanel.add(getSmRadioButton(), "L=lab.L;T=lab.B+4");
	    	sourcePanel.add(getMirrorRadioButton(), "L=L;T=B");
	}
	return sourcePanel;
    }

	private JPanel getShowFlowPanel() {
	if (showFlowPanel == null) {
	    	showFlowPanel = new JPanel();
	    	showFlowPanel.setLayout(new ComponentLayout(100, 180));
	    	// Holds the Show button, the perspective combo and the By Module checkbox.
	    	showFlowPanel.add(createTitleLabel("Flow Report"), "title:L=+0;T=+0;R=1.0");
	    	showFlowPanel.add(getShowButton(), "show:L=title.L;T=title.B+4;R=per.R");
	    	showFlowPanel.add(getByModuleCheckBox(), "by:L=per.L;T=per.B+4");
	    	showFlowPanel.add(getPerspectiveComboBox(), "per:L=title.L;T=show.B+4");
	    	// configure has no body, so this call has no effect on the panel.
	    	configure();
	    	ComponentLayout.adjustPreferredSize(showFlowPanel);
	}
	return showFlowPanel;
    }

	private JPanel getSubRouteSelectionPanel() {
	if (subRouteSelectionPanel == null) {
		subRouteSelectionPanel = new JPanel();
		subRouteSelectionPanel.setLayout(new ComponentLayout(300, 180));
		// Branch Route tab layout: branch route, intent route and product rows, each with a Search
		// button, then the same filters as the main tab using the twin widgets.
		subRouteSelectionPanel.add(getSubRouteMPDComboBox(), "id:L=+100;T=+2;R=select.L-2");
		subRouteSelectionPanel.add(getSubRouteIDLabel(), "R=L-2;T=T;B=B");
		subRouteSelectionPanel.add(getSubRouteMPDSearchButton(), "select:R=1.0-2;T=id.T;B=id.B");
		subRouteSelectionPanel.add(getSubRouteIntentComboBox(), "intent:L=id.L;T=id.B+2;R=id.R");
		subRouteSelectionPanel.add(getSubRouteIntentLabel(), "R=L-2;T=T;B=B");
		subRouteSelectionPanel.add(getSubRouteIntentSearchButton(),"L=intent.R+2;T=intent.T;B=intent.B");
		subRouteSelectionPanel.add(getSubRouteProductComboBox(), "prod:L=intent.L;T=intent.B+2;R=intent.R");
		subRouteSelectionPanel.add(getProductsLabel(), "R=prod.L-2;T=prod.T;B=prod.B");
		subRouteSelectionPanel.add(getSubRouteProductSearchButton(),"L=prod.R+2;T=prod.T;B=prod.B");
		subRouteSelectionPanel.add(getSubRouteProdGroupTechLabel(), "L=+2;T=prod.B+2");

		subRouteSelectionPanel.add(getChxBoxSubRouteMatching2(), "chx01:L=+2;T=prod.B+21");
		subRouteSelectionPanel.add(getSubRouteMatchingText2(), "txt01:L=chx01.R+1;T=prod.B+22;W=150");
		subRouteSelectionPanel.add(getChxBoxTargetOpnNumber2(), "chx02:L=+2;T=chx01.B");
		subRouteSelectionPanel.add(getTargetOpnNumberText2(), "L=chx02.R+2;T=chx01.B+1;W=150");
		subRouteSelectionPanel.add(getChxBoxTargetOpnMatchingPD2(), "chx03:L=+2;T=chx02.B");
		subRouteSelectionPanel.add(getTargetOpnMatchingPDText2(), "txt03:L=chx03.R+2;T=chx02.B+1;W=150");
		subRouteSelectionPanel.add(getChxBoxIncludeSubRoute2(), "L=txt03.R+2;T=chx02.B");

		ComponentLayout.adjustPreferredSize(subRouteSelectionPanel);
	}
	return subRouteSelectionPanel;
    }

	private RBJComboBox getSubRouteIntentComboBox() {
	if (subRouteIntentComboBox == null) {
	    	subRouteIntentComboBox = new RBJComboBox(false);
	    	subRouteIntentComboBox.setEditable(false);
	    	subRouteIntentComboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
			// Any change of the intent route refills the branch product combo from that route's
			// products, and the task runs in the background.
			fillProducts((MainProcessDefinition)getSubRouteIntentComboBox().getSelectedRBObject(), getSubRouteProductComboBox());
		}
		} );
	}
	return subRouteIntentComboBox;
    }

	private JLabel getSubRouteIntentLabel() {
	if (subRouteIntentLabel == null) {
	    	subRouteIntentLabel = new JLabel();
	    	subRouteIntentLabel.setText("MPD of Intent:");
	    	RBObjectMenuHandler.installViewMenu(subRouteIntentLabel, getSubRouteIntentComboBox());
	}
	return subRouteIntentLabel;
    }

	private RBJComboBox getSubRouteMPDComboBox() {
	if (subRouteMPDComboBox == null) {
	    	subRouteMPDComboBox = new RBJComboBox(false);
	    	subRouteMPDComboBox.setEditable(false);
	    	subRouteMPDComboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
			// A new branch route refills the module table from the branch search and drops the
			// current report.
			changeRoute();
		}
		} );
	}
	return subRouteMPDComboBox;
    }

	private JLabel getSubRouteIDLabel() {
	if (subRouteIDLabel == null) {
	    	subRouteIDLabel = new JLabel();
	    	subRouteIDLabel.setText("Branch Route ID:");
	    	RBObjectMenuHandler.installViewMenu(subRouteIDLabel, getSubRouteMPDComboBox());
	}
	return subRouteIDLabel;
    }

	private RBJComboBox getSubRouteProductComboBox() {
	if (subRouteProductComboBox == null) {
	    	subRouteProductComboBox = new RBJComboBox(false);
	    	subRouteProductComboBox.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
			// The label text falls back to a single space when no product is selected.
			final Product p = (Product)getSubRouteProductComboBox().getSelectedRBObject();
			getSubRouteProdGroupTechLabel().setText(p != null ? describeProduct(p) : " ");
			}
		});
	}
	return subRouteProductComboBox;
    }

	private JButton getSubRouteMPDSearchButton() {
	if (subRouteMPDSearchButton == null) {
	    	subRouteMPDSearchButton = new JButton();
	    	subRouteMPDSearchButton.setMargin(new Insets(0, 2, 0, 2));
	    	subRouteMPDSearchButton.setText("Search...");
	}
	return subRouteMPDSearchButton;
    }

	private JButton getSubRouteIntentSearchButton() {
	if (subRouteIntentSearchButton == null) {
	    	subRouteIntentSearchButton = new JButton();
	    	subRouteIntentSearchButton.setMargin(new Insets(0, 2, 0, 2));
	    	subRouteIntentSearchButton.setText("Search...");
	}
	return subRouteIntentSearchButton;
    }

	private JButton getSubRouteProductSearchButton() {
	if (subRouteProductSearchButton == null) {
	    	subRouteProductSearchButton = new JButton();
	    	subRouteProductSearchButton.setMargin(new Insets(0, 2, 0, 2));
	    	subRouteProductSearchButton.setText("Search...");
	}
	return subRouteProductSearchButton;
    }

	private JLabel getSubRouteProdGroupTechLabel() {
	if (subRouteProdGroupTechLabel == null) {
		subRouteProdGroupTechLabel = new JLabel();
	    	subRouteProdGroupTechLabel.setForeground(Color.BLUE);
		subRouteProdGroupTechLabel.setText(" ");
	}
	return subRouteProdGroupTechLabel;
    }

	private JTabbedPane getSelectionTabbedPane() {
	if (selectionTabbedPane == null) {
	    	selectionTabbedPane = new JTabbedPane();
	    	// The tab indices 0, 1 and 2 are used throughout the panel to tell Main Route, Branch
	    	// Route and Module apart, so the tab order must stay as added here.
	    	selectionTabbedPane.addTab("Main Route", getMainRouteSelectionPanel());
	    	selectionTabbedPane.addTab("Branch Route", getSubRouteSelectionPanel());
	    	selectionTabbedPane.addTab("Module", getFlowModulePanel());
		selectionTabbedPane.addChangeListener(new ChangeListener() {
			public void stateChanged(ChangeEvent e) {
			JTabbedPane pane = (JTabbedPane)e.getSource();
			int selectedIndex = pane.getSelectedIndex();
			// The Module tab shows the report table without the module split, disables By Module,
			// and hands the table to FlowModulePanel before reapplying the perspective.
			if (selectedIndex == 2) {
			    getByModuleCheckBox().setEnabled(false);
			    switchTable(false);
			    getFlowModulePanel().setActive(getFlowReportTable());
			    changePersective();
			    ComponentLayout.adjustPreferredSize(getTablePanel());
			    getTablePanel().repaint();
			}
			else {
			    // Returning to a route tab restores the By Module layout, reapplies the
			    // perspective and refills the module table through changeRoute.
			    getByModuleCheckBox().setEnabled(true);
			    switchTable(getByModuleCheckBox().isSelected());
			    changePersective();
			    ComponentLayout.adjustPreferredSize(getTablePanel());
			    getTablePanel().repaint();
			    changeRoute();
			}
		}
		} );
	}
	return selectionTabbedPane;
    }

	private JPanel getRouteSelectionPanel() {
	if (routeSelectionPanel == null) {
		routeSelectionPanel = new JPanel();
		routeSelectionPanel.setLayout(new ComponentLayout(100, 180));
		// The title label sits above the tabbed pane, which fills the rest of the panel.
		routeSelectionPanel.add(createTitleLabel("Select Main Process Definition"), "lab:L=+0;T=+0;R=1.0");
		routeSelectionPanel.add(getSelectionTabbedPane(), "tabs:L=lab.L;T=lab.B+2;R=1.0;B=1.0");

		ComponentLayout.adjustPreferredSize(routeSelectionPanel);
	}
	return routeSelectionPanel;
    }

	/**
	 * Lists modules as route ID, module number and module ID; doShow reads its selections when By
	 * Module is on.
	 */
	private class ModuleTable extends TablePanel {
		ModuleTable() {
		super();
		initialize();
	    }

		public AspectList buildAspectList() {
		AspectList aspects = new AspectList();
		Class moduleClass = MPDModule.class;

		aspects.addStringAspect(moduleClass, "MainProcessDefinition", "Mpd ID", 12, false);
		aspects.addStringAspect(moduleClass, "ModuleNumber", "Mod Num", 4, false);
		aspects.addStringAspect(moduleClass, "Identifier", "Module ID", 12, false);
		return aspects;
	    }

		protected int defaultSelectionMode() {
		return 2;
	    }

		public void clickOnColumn(int modelIndex) {
	    }

		/**
		 * The two-line header keeps the short column headers readable.
		 */
		protected void configureTable() {
		super.configureTable();
		getTable().getTableHeader().setDefaultRenderer(new MultiLineTableHeader(2));
	    }
    }

	private FlowModulePanel getFlowModulePanel() {
	if (flowModulePanel == null) {
	    	// The module panel gets the model that is current at its first creation.
	    	flowModulePanel = new FlowModulePanel(getParentWindow(),this,getRouteBuildModel());
	    	ComponentLayout.adjustPreferredSize(flowModulePanel);
	}
	return flowModulePanel;
    }

    private JCheckBox getChxBoxSubRouteMatching()
    {
        if(chxBoxSubRouteMatching == null)
        {
            chxBoxSubRouteMatching = new JCheckBox();
            chxBoxSubRouteMatching.setText("Search subroutes matching");
            // Checking a filter box makes its text field editable; isMatchedCriteriaSearch reads a
            // field only while it is editable, so unchecking turns that filter off without
            // clearing the text.
            chxBoxSubRouteMatching.addItemListener(
                new ItemListener()
                {
                    public void itemStateChanged(ItemEvent itemEvent)
                    {
                        int state = itemEvent.getStateChange();
                        if(state == ItemEvent.SELECTED)
                            getSubRouteMatchingText().setEditable(true);
                        else
                            getSubRouteMatchingText().setEditable(false);
                    }
                }
            );
        }
        return chxBoxSubRouteMatching;
    }

    private JTextField getSubRouteMatchingText()
    {
        if(subRouteMatchingText == null)
        {
            subRouteMatchingText = new JTextField();
            // Starts read-only, matching the unchecked box.
            subRouteMatchingText.setEditable(false);
        }
        return subRouteMatchingText;
    }

    private JCheckBox getChxBoxTargetOpnNumber()
    {
        if(chxBoxTargetOpnNumber == null)
        {
            chxBoxTargetOpnNumber = new JCheckBox();
            chxBoxTargetOpnNumber.setText("Target opn#");
            // Same editability toggle as the subroute filter, for the target operation number
            // field.
            chxBoxTargetOpnNumber.addItemListener(
                new ItemListener()
                {
                    public void itemStateChanged(ItemEvent itemEvent)
                    {
                        int state = itemEvent.getStateChange();
                        if(state == ItemEvent.SELECTED)
                            getTargetOpnNumberText().setEditable(true);
                        else
                            getTargetOpnNumberText().setEditable(false);
                    }
                }
            );
        }
        return chxBoxTargetOpnNumber;
    }

    private JTextField getTargetOpnNumberText()
    {
        if(targetOpnNumberText == null)
        {
            targetOpnNumberText = new JTextField();
            targetOpnNumberText.setEditable(false);
        }
        return targetOpnNumberText;
    }

    private JCheckBox getChxBoxTargetOpnMatchingPD()
    {
        if(chxBoxTargetOpnMatchingPD == null)
        {
            chxBoxTargetOpnMatchingPD = new JCheckBox();
            chxBoxTargetOpnMatchingPD.setText("Target opn matching PD");
            // Same editability toggle, for the pattern matched against the operation's own
            // identifier.
            chxBoxTargetOpnMatchingPD.addItemListener(
                new ItemListener()
                {
                    public void itemStateChanged(ItemEvent itemEvent)
                    {
                        int state = itemEvent.getStateChange();
                        if(state == ItemEvent.SELECTED)
                            getTargetOpnMatchingPDText().setEditable(true);
                        else
                            getTargetOpnMatchingPDText().setEditable(false);
                    }
                }
            );
        }
        return chxBoxTargetOpnMatchingPD;
    }

    private JTextField getTargetOpnMatchingPDText()
    {
        if(targetOpnMatchingPDText == null)
        {
            targetOpnMatchingPDText = new JTextField();
            targetOpnMatchingPDText.setEditable(false);
        }
        return targetOpnMatchingPDText;
    }

    private JCheckBox getChxBoxIncludeSubRoute()
    {
        if(chxBoxIncludeSubRoute == null)
        {
            chxBoxIncludeSubRoute = new JCheckBox();
            // Has no listener; its selected state is read directly when a target operation filter
            // is active.
            chxBoxIncludeSubRoute.setText("Include subroutes whose target opn exists between split to join point");
        }
        return chxBoxIncludeSubRoute;
    }

    private JCheckBox getChxBoxSubRouteMatching2()
    {
        if(chxBoxSubRouteMatching2 == null)
        {
            chxBoxSubRouteMatching2 = new JCheckBox();
            chxBoxSubRouteMatching2.setText("Search subroutes matching");
            // Branch Route tab twin of the subroute filter, with the same editability toggle.
            chxBoxSubRouteMatching2.addItemListener(
                new ItemListener()
                {
                    public void itemStateChanged(ItemEvent itemEvent)
                    {
                        int state = itemEvent.getStateChange();
                        if(state == ItemEvent.SELECTED)
                            getSubRouteMatchingText2().setEditable(true);
                        else
                            getSubRouteMatchingText2().setEditable(false);
                    }
                }
            );
        }
        return chxBoxSubRouteMatching2;
    }

    private JTextField getSubRouteMatchingText2()
    {
        if(subRouteMatchingText2 == null)
        {
            subRouteMatchingText2 = new JTextField();
            subRouteMatchingText2.setEditable(false);
        }
        return subRouteMatchingText2;
    }

    private JCheckBox getChxBoxTargetOpnNumber2()
    {
        if(chxBoxTargetOpnNumber2 == null)
        {
            chxBoxTargetOpnNumber2 = new JCheckBox();
            chxBoxTargetOpnNumber2.setText("Target opn#");
            // Branch Route tab twin of the target operation number filter.
            chxBoxTargetOpnNumber2.addItemListener(
                new ItemListener()
                {
                    public void itemStateChanged(ItemEvent itemEvent)
                    {
                        int state = itemEvent.getStateChange();
                        if(state == ItemEvent.SELECTED)
                            getTargetOpnNumberText2().setEditable(true);
                        else
                            getTargetOpnNumberText2().setEditable(false);
                    }
                }
            );
        }
        return chxBoxTargetOpnNumber2;
    }

    private JTextField getTargetOpnNumberText2()
    {
        if(targetOpnNumberText2 == null)
        {
            targetOpnNumberText2 = new JTextField();
            targetOpnNumberText2.setEditable(false);
        }
        return targetOpnNumberText2;
    }

    private JCheckBox getChxBoxTargetOpnMatchingPD2()
    {
        if(chxBoxTargetOpnMatchingPD2 == null)
        {
            chxBoxTargetOpnMatchingPD2 = new JCheckBox();
            chxBoxTargetOpnMatchingPD2.setText("Target opn matching PD");
            // Branch Route tab twin of the matching-PD filter.
            chxBoxTargetOpnMatchingPD2.addItemListener(
                new ItemListener()
                {
                    public void itemStateChanged(ItemEvent itemEvent)
                    {
                        int state = itemEvent.getStateChange();
                        if(state == ItemEvent.SELECTED)
                            getTargetOpnMatchingPDText2().setEditable(true);
                        else
                            getTargetOpnMatchingPDText2().setEditable(false);
                    }
                }
            );
        }
        return chxBoxTargetOpnMatchingPD2;
    }

    private JTextField getTargetOpnMatchingPDText2()
    {
        if(targetOpnMatchingPDText2 == null)
        {
            targetOpnMatchingPDText2 = new JTextField();
            targetOpnMatchingPDText2.setEditable(false);
        }
        return targetOpnMatchingPDText2;
    }


    private JCheckBox getChxBoxIncludeSubRoute2()
    {
        if(chxBoxIncludeSubRoute2 == null)
        {
            chxBoxIncludeSubRoute2 = new JCheckBox();
            // Branch Route tab twin of the include-subroutes option.
            chxBoxIncludeSubRoute2.setText("Include subroutes whose target opn exists between split to join point");
        }
        return chxBoxIncludeSubRoute2;
    }

    private void applyCriteriaSearch(List dataList) throws SMException {
	// A null or empty list is left as is.
	if ( (dataList == null) || (dataList.size() < 1) ) 
	    return;
	FlowReportOperation oper = null;
	int i = 0;
	// Filters the list in place: an operation stays if it passes the criteria for either its
	// branch routes or its rework routes, and the index only advances on a kept item because
	// removal shifts the following items down.
	while (i < dataList.size()) {
	    oper = (FlowReportOperation)dataList.get(i);

	    // reset the route arrays before filtering them
	    oper.setBranchRouteArray(null);
	    // Kept operations end up with the route arrays as narrowed by isMatchedCriteriaSearch.
	    oper.setReworkRouteArray(null);
	    
	    if ( !isMatchedCriteriaSearch(oper, true) && !isMatchedCriteriaSearch(oper, false) ) {
		dataList.remove(i);
		continue;
	    }
	    else 
		i++;
	}
    }

    private boolean isMatchedCriteriaSearch(FlowReportOperation oper, boolean isBranchRoute) throws SMException {
	// Every active criterion must hold for a match, and a criterion with empty text is skipped;
	// tabs other than Main Route and Branch Route never match.
	if (oper == null) return false;

	int s = getSelectionTabbedPane().getSelectedIndex();
	if ( (s < 0) || (s > 1) ) return false;

	String[][] brArray = (String[][])null;
	String strTmp = "";
	String subroute = "";
	String targetOpn = "";
	String matchPD = "";
	boolean isIncludeSubRoute = false;
	ArrayList list = new ArrayList();
	boolean isMatched = true;

	if (s == 0) {
	    if (getSubRouteMatchingText().isEditable())
		subroute = getSubRouteMatchingText().getText();
	    if (getTargetOpnMatchingPDText().isEditable())
		matchPD  = getTargetOpnMatchingPDText().getText();
	    if (getTargetOpnNumberText().isEditable())
		targetOpn = getTargetOpnNumberText().getText();
	    isIncludeSubRoute=getChxBoxIncludeSubRoute().isSelected();
	}
	else {
	    if (getSubRouteMatchingText2().isEditable())
		subroute = getSubRouteMatchingText2().getText();
	    if (getTargetOpnMatchingPDText2().isEditable())
		matchPD  = getTargetOpnMatchingPDText2().getText();
	    if (getTargetOpnNumberText2().isEditable())
		targetOpn = getTargetOpnNumberText2().getText();
	    isIncludeSubRoute=getChxBoxIncludeSubRoute2().isSelected();
	}

	// Each route entry has three columns: column 0 is compared with "MOD", column 1 is matched by
	// the subroute pattern, and column 2 holds the target operation number.
	brArray = ((isBranchRoute) ? oper.getBranchRouteArray() : oper.getReworkRouteArray());
	// 1. Search subroutes matching
	if ( (subroute != null) && !subroute.equals("") ) {
	  // With no route array this criterion is skipped and does not fail the operation; otherwise
	  // the array is narrowed to matching entries, e.g. pattern "RW*" keeps an entry "RW01" and
	  // drops "BR02", and no match at all fails it.
	  if ( (brArray != null) ) {
	    for (int i = 0; i < brArray.length; i++) {
		strTmp = brArray[i][1];
		strTmp = ((strTmp == null) ? "" : strTmp);
		if ( like(strTmp, subroute) )
		    list.add(new String[] {brArray[i][0],brArray[i][1], brArray[i][2]});
	    }
	    if (list.size() > 0) {
		isMatched = isMatched & true;
		brArray = (String[][])list.toArray(new String[list.size()][]);
		list.clear();
		if (isBranchRoute)
		    oper.setBranchRouteArray(brArray);
		else
		    oper.setReworkRouteArray(brArray);
	    }
	    else
		isMatched = isMatched & false;
	  }
	}
	// 2. Subroutes of matching PD
	if ( (matchPD != null) && !matchPD.equals("") ) {
	    // The matching-PD pattern is tested against the operation's own identifier.
	    if (like(oper.getIdentifier(), matchPD)) 
		isMatched = isMatched & true;
	    else
		isMatched = isMatched & false;
	}
	if ( (targetOpn != null) && !targetOpn.equals("") ) { // target opn.
	    // This path clears the array and reads it back, so it works from the getter's result
	    // rather than from brArray as narrowed by the subroute pattern.
	    if (isIncludeSubRoute) { // Include subroutes whose target operation exists between "Target Operation(opn#)" to "next join point"
		if (isBranchRoute) {
		    oper.setBranchRouteArray(null);
		    brArray = ((isBranchRoute) ? oper.getBranchRouteArray() : oper.getReworkRouteArray());			      
		}
		else {
		    oper.setReworkRouteArray(null);
		    brArray = ((isBranchRoute) ? oper.getBranchRouteArray() : oper.getReworkRouteArray());		    		
		}
		String joinNum = "";
		boolean compare = false;
		for (int i = 0; brArray != null && i < brArray.length; i++) {
		    // A "MOD" entry joins in the operation's own module, e.g. module "10" and entry "30"
		    // give "10.30"; other entries use column 2 as is.
		    if ("MOD".equals(brArray[i][0]))
			joinNum = oper.getModuleNumber() + "." + brArray[i][2];
		    else
			joinNum = brArray[i][2];
		    // Worked case: operation "10.20", target "10.25" and join "10.30" match because
		    // "10.25" sorts after "10.20" and not after "10.30"; the ordering is by string
		    // characters, not numeric value.
		    compare = like(joinNum, targetOpn) || like(oper.getModOperNumber(), targetOpn);
		    compare = compare || (targetOpn.compareTo(oper.getModOperNumber()) > 0 && targetOpn.compareTo(joinNum) <= 0);
		    if (compare) 
			list.add(new String[] {brArray[i][0],brArray[i][1], brArray[i][2]});
		}
		// Operations with no qualifying route entry fail this criterion.
		if (list.size() > 0) {
		    isMatched = isMatched & true;
		    brArray = (String[][])list.toArray(new String[list.size()][]);
		    list.clear();
		    if (isBranchRoute)
			oper.setBranchRouteArray(brArray);
		    else
			oper.setReworkRouteArray(brArray);
		}
		else
		    isMatched = isMatched & false;
	    }
	    else { // include subroutes whose target operations just exist in this operation.
		// Keeps the entries whose target number matches; the operation passes if any entry was
		// kept or its own number matches, and in the second case its array is set to an empty
		// array.
		if (brArray != null) {
		    for (int i = 0; i < brArray.length; i++) {
			if ( like(brArray[i][2], targetOpn) )
			    list.add(new String[] {brArray[i][0], brArray[i][1], brArray[i][2]});
		    }
		}
		if ( (list.size() <= 0) && !like(oper.getModOperNumber(), targetOpn) ) 
		    isMatched = isMatched & false;
		else {
		    isMatched = isMatched & true;
		    brArray = (String[][])list.toArray(new String[list.size()][]);
		    list.clear();
		    if (isBranchRoute)
			oper.setBranchRouteArray(brArray);
		    else
			oper.setReworkRouteArray(brArray);
		}
	    }
	}

	// 3. Return value
	return isMatched;
    }

    private static boolean like(String str, String expr) {
	// Only '*' is turned into '.*'; the rest of the pattern is used as a regular expression that
	// must match the whole string, so '.' matches any character, and null on either side gives
	// false.
	if ( (str == null) || (expr == null) ) return false;
	expr = expr.replaceAll("\\*", "\\.*");
	return str.matches(expr);
    }    
    private JButton getSelectProductButton() {
	if (selectProductButton == null) {
	    	selectProductButton = new JButton();
	    	selectProductButton.setMargin(new Insets(0, 2, 0, 2));
	    	selectProductButton.setText("Select...");
	    	selectProductButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
			// Opens the product dialog for the Main Route tab.
			doProductSelection();
		}
		} );
	}
	return selectProductButton;
    }

	private void doProductSelection() {
	// The product lists are rebuilt only after a route change, so earlier dialog choices otherwise
	// persist between openings.
	if (mpdChanged) {
	    refreshProductsList();
	    mpdChanged = false;
	}
	// The dialog receives both lists; after it closes the summary field and the group label are
	// refreshed from selectedProducts, and the label is filled only when exactly one product is
	// selected.
	RBObjectSelectionPanel.startDialog(getParentWindow(), productsList, selectedProducts, "Select Products");
	refreshProductsTextField();
	final Product p = getSelectedProduct();
	getProdGroupTechLabel().setText(p != null ? describeProduct(p) : "");
    }

	private void refreshProductsList() {
	// Both lists are emptied, every combo item is copied into productsList, and only the first
	// product is selected; an empty combo leaves both lists empty.
	productsList.clearList();
	selectedProducts.clearList();
	int itemCount = getProductsComboBox().getItemCount();
	for (int i = 0; i < itemCount; i++)
	    productsList.append(getProductsComboBox().getRBListItemAt(i).getRBObject());
	if (itemCount > 0) {
	    RBObject rbo = productsList.getRBObject(0);
	    selectedProducts.addRBObject(rbo);
	}
    }

	private void refreshProductsTextField() {
	// With 3 of 3 products selected the field reads " < ALL 3 PRODUCTS >", with 2 of 5 " < 2
	// PRODUCTS >", and a single product shows its identifier.
	int itemCount = selectedProducts.getRBObjectCount();
	if (itemCount == 0)
	    getproductsTextField().setText("");
	else if (itemCount == 1)
	    getproductsTextField().setText(new StringBuffer(" ").append(selectedProducts.getRBObject(0).getIdentifier()).toString());
	else if (itemCount == productsList.getRBObjectCount())
	    getproductsTextField().setText(new StringBuffer(" < ALL ").append(itemCount).append(" PRODUCTS >").toString());
	else
	    getproductsTextField().setText(new StringBuffer(" < ").append(itemCount).append(" PRODUCTS >").toString());
    }

	private JTextField getproductsTextField() {
	if (productsTextField == null) {
	    	productsTextField = new JTextField();
	    	productsTextField.setEditable(false);
	    	// The summary field is read-only and bold, keeping the same font family and size.
	    	final Font font = productsTextField.getFont();
	    	productsTextField.setFont(new Font(font.getFontName(), Font.BOLD, font.getSize()));
	}
	return productsTextField;
    }

	private void initTableMulti(final MainProcessDefinition mpd, final RBObjectList products, final List modules) {

	// The table's product stays null because the report covers several products.
	Product product = null;
	final int initLevel = computeInitLevel();
	final int waferCount = getNumOfWafers();
	FlowReport fr = new FlowReport(mpd, product);
	fr.setInitLevel(initLevel);
	fr.setRptWaferCount(waferCount);

	if (lastFlowedMPD != null && lastFlowedMPD != mpd) {
	    Runtime rt = Runtime.getRuntime();
	    Log.system.info(new StringBuffer("ClearData for ").append(lastFlowedMPD.getIdentifier()).toString());
	    lastFlowedMPD.clearData();
	    rt.gc();
	}
	lastFlowedMPD = mpd;
	// The progress title carries the product count, e.g. "Building Flow Report for 3 Products".
	MonitoredDispatchableTask t = new MonitoredDispatchableTask(getParentWindow(), new StringBuffer("Building Flow Report for ").append(products.getRBObjectCount()).append(" Products").toString(), this) {
		ArrayList operations = null;

		protected void runTask() throws Throwable {
		Log.system.info("Start FlowReport");
		// Progress runs over maxProducts+1 steps, one per product plus a final step for filtering
		// and filling the table.
		int maxProducts = products.getRBObjectCount();
		getTaskMonitor().taskStarted("");
		ArrayList frOperations = null;
		for (int prodIdx = 0; prodIdx < maxProducts; ++prodIdx) {
		    Product product = (Product)products.getRBObject(prodIdx);
		    getTaskMonitor().taskRunning(prodIdx, maxProducts+1);
		    getTaskMonitor().taskMessage(new StringBuffer("Product ").append(prodIdx+1).append(": ").append(product.getIdentifier()).toString());
		    FlowReport fr = new FlowReport(mpd, product);
		    fr.setInitLevel(initLevel);
		    fr.setRptWaferCount(waferCount);
		    // Per-product reports get a null monitor so only this loop reports progress.
		    if (modules != null)
			frOperations = fr.listOperationsForModules(null, modules);
		     else
			frOperations = fr.listOperations(null);
		    // interleave the operations of each product with those already collected
		    if (prodIdx != 0) {
			for (int frOperIdx =0; frOperIdx<frOperations.size(); ++frOperIdx) {
			    final int mergeIndex = (prodIdx+1)*(frOperIdx+1)-1;
			    operations.add(mergeIndex, frOperations.get(frOperIdx));
			}
		    }
		    else
			operations = frOperations;
		}
		getTaskMonitor().taskRunning(maxProducts+1, maxProducts+1);
		getTaskMonitor().taskMessage("Applying filtering criteria...");
		// Here filtering and filling the table happen inside runTask, so an SMException from the
		// filter propagates out of runTask instead of being handled here.
		applyCriteriaSearch(operations);
		getTaskMonitor().taskMessage("Populating table...");
	        getFlowReportTable().setData(operations, true);
		Log.system.info("Done FlowReport");
	}

		protected void postRunTask() {
		// A stopped task leaves hasDataFlag false.
		if (!isStopped()) {
		    getFlowReportTable().adjustRowHeights(null);
		    hasDataFlag = true;
		}
	}
	};
	getFlowReportTable().setMainProcessDefinition(mpd);
	getFlowReportTable().setMainProcessDefinitionStr(mpd.toString());
	// The title joins the route ID with the product summary text, e.g. "R1 -  < 3 PRODUCTS >".
	getFlowReportTable().setTitle(mpd.getIdentifier() + " - " + getproductsTextField().getText());
	getFlowReportTable().setProduct(product);
	getFlowReportTable().clearData();

	t.dispatch();
    }
}
