/*
 * Lets the user pick a route, a product, a data source and a column perspective, then builds a
 * flow report in the background and shows it in a table. Either the main-route tab or the
 * branch-route tab supplies the MPD and product. The Source radio buttons choose between the SM
 * model and the mirror model, and the four selection helpers are re-pointed whenever that choice
 * changes. The Show button leads through doShow to initTableBasic, which configures a FlowReport
 * and dispatches a monitored task; that task's postRunTask fills the table and sets hasDataFlag.
 * While that flag is set, changes to the litho filter, the module mode or the module selection
 * quietly rebuild the report. A route change clears both the table and the flag.
 */
package com.ibm.rb.client.tasks.flow_old;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.client.search.LithoFilterPanel;
import com.ibm.rb.client.search.RBObjectSingleSelectionHelper;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.FillProductsComboTask;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.MPDFixedCriteria;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RouteBuildModel;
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
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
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
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class FlowReportTaskPanel extends RBTaskPanel {

	/**
	 * The MPD whose report was built last. When a different MPD object is flowed next, this one's
	 * cached data is cleared first. The comparison is by identity, so flowing the same MPD again
	 * keeps its cache.
	 */
	private MainProcessDefinition lastFlowedMPD = null;
	/**
	 * Set only by postRunTask after a build that was not stopped, and cleared by changeRoute. The
	 * filter and module handlers read it to decide whether to re-run doShow without dialogs.
	 */
	private boolean hasDataFlag = false;

	/**
	 * This is the default constructor
	 */
	public FlowReportTaskPanel() {
		super();
		// Every widget is created lazily by its getter, so the helpers set up below get their
		// combo boxes on demand whatever initialize has built so far.
		initialize();
		// getRouteBuildModel falls back to the SM model while sourceGroup is still null, so
		// helpers created before the body panel start on that model.
		initSelectionHelpers();
		// Applies the default perspective's column format to the table.
		changePersective();
	}


	/**
	 * Releases the table and the four helpers, then empties the table and clears the cache and
	 * master MPD list of both the SM and mirror models before the superclass release.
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
		Log.system.debug("Flow Report Task - release data");
		super.release();
	}


	protected String getTaskTitle() {
		return "Flow Report (Old)";
	}


	/**
	 * Re-evaluated on every call, so each helper receives whichever model the Source radio buttons
	 * select at that moment.
	 */
	private RouteBuildModel getRouteBuildModel() {
		return isMirrorSelected() ? RBSystem.getMirrorRBModel() : RBSystem.getRBModel();
	}


	/**
	 * @return true if the DB object panel is currently using the production data source radio button
	 */
	boolean isMirrorSelected() {
		// Returns false until getBodyPanel has created sourceGroup. After that, the radio button
		// whose action command is "mirror" decides.
		return sourceGroup != null ? sourceGroup.getSelection().getActionCommand().equals("mirror") : false;
	}


	//----------------------------------------------------------
	//-------------- USER INTERFACE MANAGEMENT -----------------
	//----------------------------------------------------------

	private RBObjectSingleSelectionHelper mpdSelectionHelper;
	/**
	 * Each helper binds one combo box and its Search button to the current model. The two route
	 * helpers are limited by route type; the intent and product helpers are given no fixed
	 * criteria.
	 */
	private RBObjectSingleSelectionHelper subMPDSelectionHelper;
	private RBObjectSingleSelectionHelper subIntentSelectionHelper;
	private RBObjectSingleSelectionHelper subProductSelectionHelper;

	/**
	 * Builds the helpers for the main MPD, branch MPD, intent MPD and product. The first two use
	 * criteria that restrict MPDs to main-type and sub-type routes respectively.
	 */
	private void initSelectionHelpers() {
		MPDFixedCriteria fc = new MPDFixedCriteria();
		fc.setRouteType(MainProcessDefinition.PRC_FLOW_TYPE_MAIN);
		mpdSelectionHelper = new RBObjectSingleSelectionHelper(
				this, getRouteBuildModel(), MainProcessDefinition.CLASS_TYPE,
				fc, getMainMPDComboBox(), getMainMPDSearchButton());

		MPDFixedCriteria subFC = new MPDFixedCriteria();
		subFC.setRouteType(MainProcessDefinition.PRC_FLOW_TYPE_SUB);
		subMPDSelectionHelper = new RBObjectSingleSelectionHelper(
				this, getRouteBuildModel(), MainProcessDefinition.CLASS_TYPE,
				subFC, getSubRouteMPDComboBox(), getSubRouteMPDSearchButton());

		subIntentSelectionHelper = new RBObjectSingleSelectionHelper(
				this, getRouteBuildModel(), MainProcessDefinition.CLASS_TYPE,
				null, getSubRouteIntentComboBox(), getSubRouteIntentSearchButton());

		subProductSelectionHelper = new RBObjectSingleSelectionHelper(
				this, getRouteBuildModel(), Product.CLASS_TYPE,
				null, getSubRouteProductComboBox(), getSubRouteProductSearchButton());

		// The start value for the wafer count, the same number getNumOfWafers passes to intFor
		// with the field text.
		setNumOfWafers(18);
	}


	//----------------------------------------------------------
	//-------------- SELECTION MANAGEMENT ----------------------
	//----------------------------------------------------------


	private MainProcessDefinition getSelectedMPD() {
		// Tab index 0 is "Main Route" and 1 is "Branch Route", following the addTab order in
		// getSelectionTabbedPane. Any other index yields null.
		int s = getSelectionTabbedPane().getSelectedIndex();
		MainProcessDefinition mpd = null;
		if (s == 0) {
			mpd = (MainProcessDefinition) getMainMPDComboBox().getSelectedRBObject();
		}
		else if (s == 1) {
			mpd = (MainProcessDefinition) getSubRouteMPDComboBox().getSelectedRBObject();
		}
		return mpd;
	}


	private Product getSelectedProduct() {
		// On the main tab the product comes from the combo filled from the main MPD. On the branch
		// tab it comes from the combo filled from the MPD of intent.
		int s = getSelectionTabbedPane().getSelectedIndex();
		Product p = null;
		if (s == 0) {
			p = (Product) getProductsComboBox().getSelectedRBObject();
		}
		else if (s == 1) {
			p = (Product) getSubRouteProductComboBox().getSelectedRBObject();
		}
		return p;
	}


	private int getNumOfWafers() {
		// Reads the field text each time a report is built, handing intFor 18 along with it.
		return StringUtilities.intFor(getNumOfWafersTextField().getText(), 18);
	}


	private void setNumOfWafers(int numOfWafers) {
		getNumOfWafersTextField().setText(Integer.toString(numOfWafers));
	}


	//----------------------------------------------------------
	//-------------- ACTION MANAGEMENT -------------------------
	//----------------------------------------------------------

	//---------------- SHOW FLOW ---------------------------

	private void doShow(boolean showDialog) {
		// Checks the MPD first, then the product. Change handlers pass showDialog false, so an
		// incomplete selection just returns silently instead of popping a warning on every filter
		// click.
		MainProcessDefinition mpd = getSelectedMPD();
		Product p = getSelectedProduct();
		if (mpd == null) {
			if (showDialog) {
				showWarningDialog("Must select a Main Process Definition");
			}
			return;
		}
		if (p == null) {
			if (showDialog) {
				showWarningDialog("Must select a Product");
			}
			return;
		}

		// A null module list means the whole route is listed. In by-module mode, the rows picked
		// in the module table restrict the listing.
		List modList = null;
		if (getByModuleCheckBox().isSelected()) {
			modList = getModuleTable().getSelections();
       	}
		initTableBasic(mpd, p, modList);
   	}

   	/**
   	 * Has an empty body; it is called after route, filter and panel setup changes.
   	 */
   	private void configure() {
   		// no configuration needed
    }

   	//--------------- TABLE PERSPECTIVE -------------------

	private void changePersective() {
		// Only changes the column format; already loaded rows are kept.
		getFlowReportTable().setFormat(null, getSelectedFormat());
    }

	//--------------- LITHO FILTER -------------------

	private void changeLithoFilter() {
		// The litho filter is captured as a Selector when the report is built, so a filter change
		// only takes effect by rebuilding, and only when a report is already shown.
		if (hasDataFlag) {
			// already showing flow, re-show
			doShow(false);
		}
		configure();
    }

	//--------------- SYSTEM CHANGE -----------------------
	private void changeSelectedDB() {
		// Re-points all four helpers at the model now selected. Item events fire on both the
		// deselected and the selected radio button, so this runs twice per switch, which is
		// harmless because it only re-assigns the model. The null check covers a radio button
		// firing before initSelectionHelpers has run. Any failure is reported through
		// handleException.
		try {
			if (mpdSelectionHelper != null) {
				mpdSelectionHelper.setRouteBuildModel(getRouteBuildModel());
				subIntentSelectionHelper.setRouteBuildModel(getRouteBuildModel());
				subMPDSelectionHelper.setRouteBuildModel(getRouteBuildModel());
				subProductSelectionHelper.setRouteBuildModel(getRouteBuildModel());
			}
		}
		catch(Throwable e) {
			handleException(e, "ERROR");
		}
	}

	//--------------- SHOW FLOW BY MODULE -----------------------

    private void changeByModule() {
		// Swaps the table layout first, so a rebuild triggered below lands in the new arrangement.
		switchTable(getByModuleCheckBox().isSelected());
		if (hasDataFlag) {
			// already filled by operation, show by module
			doShow(false);
		}
    }

	/**
	 * Reached only for settled selection events, per the module table listener. It rebuilds with
	 * the new selection when a report is shown.
	 */
	private void changeModuleSelection() {
		if (hasDataFlag) {
			// perform filter on selections
			doShow(false);
		}
    }

	//--------------- MPD CHANGE -----------------------

    private void changeRoute() {
	    // Triggered by the main MPD combo, the branch MPD combo and tab switches. It refills the
	    // module list from the now-selected MPD (a null MPD gives an empty list), and it drops the
	    // shown report and hasDataFlag so later filter changes do not rebuild a stale route.
	    MainProcessDefinition mpd = getSelectedMPD();
	    fillModuleTable(mpd);
		getFlowReportTable().clearData();
		hasDataFlag = false;
		configure();
    }

    /**
     * True exactly when the Branch Route tab, index 1, is selected.
     */
    boolean isBranchRouteFlowReport() {
		if (getSelectionTabbedPane().getSelectedIndex() == 1) {
			return true;
		}
		return false;
    }


    /**
     * Returns the MPD chosen in the intent combo, or whatever the combo yields when nothing is
     * chosen.
     */
    MainProcessDefinition getMPDofIntent() {
		return (MainProcessDefinition) getSubRouteIntentComboBox().getSelectedRBObject();
    }


	//----------------------------------------------------------
	//-------------- TABLE PERSPECTIVES -------------------------
	//----------------------------------------------------------

	private static final String[] FORMAT_BOTH_SHORT = {
		"ModuleNumber", "MpdModule", "ModuleDescription",
		"OperationNumber", "ModOperNumber", "ProcessDefinition", "Description",
		"PDLogicalRecipe", "LogicalRecipeDescription",
		"EquipmentRecipeArray", "BranchRouteArray", "ReworkRouteArray"
		};

    /**
     * Each FORMAT_ array lists column aspect names in display order for setFormat. This one adds
     * equipment recipes to the long base columns but leaves out branch and rework routes.
     */
    private static final String[] FORMAT_EQP_LONG = {
		"ModuleNumber", "MpdModule", "ModuleDescription",
		"OperationNumber", "ModOperNumber", "ProcessDefinition", "Description", "PhotoLayerIdentifier",
		"MandatoryOperationRequiredFlag", "ResolvedLagTime",
		"ResolvedResponsibleOperation", "SPEC_SPC_Operation",
		"ResolvedQueueTimeAndOperationArray",
		"PDLogicalRecipe", "LogicalRecipeAssociater", "LogicalRecipeDescription",
		"EquipmentRecipeArray"
		};

    /**
     * The long base columns plus branch and rework routes, without equipment recipes.
     */
    private static final String[] FORMAT_SUBROUTES_LONG = {
		"ModuleNumber", "MpdModule", "ModuleDescription",
		"OperationNumber", "ModOperNumber", "ProcessDefinition", "Description", "PhotoLayerIdentifier",
		"MandatoryOperationRequiredFlag", "ResolvedLagTime",
		"ResolvedResponsibleOperation", "SPEC_SPC_Operation",
		"ResolvedQueueTimeAndOperationArray",
		"PDLogicalRecipe", "LogicalRecipeAssociater", "LogicalRecipeDescription",
		"BranchRouteArray", "ReworkRouteArray"
		};

    /**
     * The long base columns with no equipment, branch or rework columns.
     */
    private static final String[] FORMAT_NONE_LONG = {
		"ModuleNumber", "MpdModule", "ModuleDescription",
		"OperationNumber", "ModOperNumber", "ProcessDefinition", "Description", "PhotoLayerIdentifier",
		"MandatoryOperationRequiredFlag", "ResolvedLagTime",
		"ResolvedResponsibleOperation", "SPEC_SPC_Operation",
		"ResolvedQueueTimeAndOperationArray",
		"PDLogicalRecipe", "LogicalRecipeAssociater", "LogicalRecipeDescription"
		};

    /**
     * Shows each script as its MPD-level, module-level and resolved values side by side.
     */
    private static final String[] FORMAT_SCRIPT_FLOW = {
		"ModuleNumber", "MpdModule",
		"OperationNumber", "ProcessDefinition",
		"MandatoryOperationRequiredFlag",
		"MpdPre1Script",
		"ModPre1Script",
		"ResolvedPre1Script",
		"MpdPostScript",
		"ModPostScript",
		"ResolvedPostScript"
		};

    /**
     * Includes DCSpecDescription, DCSpecItemsArray and DCDefinitionArray, so computeInitLevel
     * raises the build level to 5 for this perspective.
     */
    private static final String[] FORMAT_LITHO = {
		"ModuleNumber", "MpdModule", "ModOperNumber", "ProcessDefinition", "PhotoLayerIdentifier",
		"PDLogicalRecipe",
		"LRParametersArray",
		"ReworkRouteArray",
		"EquipmentRecipeArray",
		"DCSpecDescription",
		"DCDefinitionArray",
		"DCSpecItemsArray"
		};

    private static final String[] FORMAT_SPECS_BY_OPER = {
		"OperationNumber", "Description",
		"EquipmentRecipeArray",
		"DCSpecItemsArray"
		};

    private static final String[] FORMAT_SPEC_SHEET_REPORT = {
		"OperationNumber",
		"DCSpecification",
		"UniqueRecipeIDArray"
		};

    /**
     * Contains the DC columns as well as ReworkRouteContentsArray and ReworkERArray, so building
     * with this perspective uses level 8.
     */
    private static final String[] FORMAT_ALL_COLUMNS = {
		"MainProcessDefinition",
		"SequenceNo",
		"MPDExtractionDateString",
		"Technology",
		"ProductGroup",
		"Product",
		"StageID",
		"MPDUserDataSetArray",
		"PhotoLayerIdentifier",
		"CarrierCateIdentifier",
		"AutoBankInRequiredFlag",
		"ModuleNumber",
		"MpdModule",
		"ModuleDescription",
		"ModOperNumber",
		"MandatoryOperationRequiredFlag",
		"ResolvedResponsibleOperation",
		"MpdResponsibleOperation",
		"ModResponsibleOperation",
		"SPEC_SPC_Operation",
		"MpdSPEC_SPC_Operation",
		"ModSPEC_SPC_Operation",
		"ResolvedLagTime",
		"MpdLagTime", "ModLagTime",
		"ResolvedQueueTimeAndOperationArray",
		"MpdQueueTimeAndOperationArray",
		"ModQueueTimeAndOperationArray",
		"MpdRwkCount",
		"ModRwkCount",
		"ResolvedPre1Script",
		"ResolvedPre2Script",
		"ResolvedPostScript",
		"MpdPre1Script",
		"MpdPre2Script",
		"MpdPostScript",
		"ModPre1Script",
		"ModPre2Script",
		"ModPostScript",
		"OperationNumber",
		"ProcessDefinition",
		"Description",
		"PDName",
		"ProcessType",
		"Department",
		"UserDataSetArray",
		"PDEquipmentList",
		"PlanStandardsArray",
		"PDRPT",
		"PDLogicalRecipe",
		"LogicalRecipeAssociater",
		"LogicalRecipeDescription",
		"LRParametersArray",
		"LRUserDataSetArray",
		"EquipmentRecipeArray",
		"UniqueRecipeIDArray",
		"EREquipmentList",
		"IntersectionEquipmentList",
		"ForceDownloadFlag",
		"RecipeBodyConfirmFlag",
		"ConditionDownloadFlag",
		"DCSpecification",
		"DCSpecDescription",
		"DCSpecItemsArray",
		"DCSpecArray",
		"DCDefinitionArray",
		"DCDefinitionSpecArray",
		"DCDefinitionItemArray",
		"DeltaDCSpecification",
		"DeltaDCDefinition",
		"BranchRouteArray",
		"ReworkRouteArray",
		"ReworkRouteContentsArray",
		"ReworkERArray"
		};

	/**
	 * The display names, in combo order. Name i is mapped in the static block below to the format
	 * array in the same position, and the first name is the default selection set in
	 * getShowFlowPanel.
	 */
	private static final String[] FORMAT_NAMES = {
		"Equip/Sub Routes",
		"Equipment - Long",
		"Sub Routes - Long",
		"Basic Long",
		"Script Flow",
		"Litho Routing",
		"Specs By Oper",
		"Spec Sheet",
		"All Columns"
		};

	/**
	 * Maps a perspective's display name to its column array. It is filled once, in the static
	 * block that follows.
	 */
	private static final HashMap perspectivesMap = new HashMap();
	static {
		perspectivesMap.put(FORMAT_NAMES[0], FORMAT_BOTH_SHORT);
		perspectivesMap.put(FORMAT_NAMES[1], FORMAT_EQP_LONG);
		perspectivesMap.put(FORMAT_NAMES[2], FORMAT_SUBROUTES_LONG);
		perspectivesMap.put(FORMAT_NAMES[3], FORMAT_NONE_LONG);
		perspectivesMap.put(FORMAT_NAMES[4], FORMAT_SCRIPT_FLOW);
		perspectivesMap.put(FORMAT_NAMES[5], FORMAT_LITHO);
		perspectivesMap.put(FORMAT_NAMES[6], FORMAT_SPECS_BY_OPER);
		perspectivesMap.put(FORMAT_NAMES[7], FORMAT_SPEC_SHEET_REPORT);
		perspectivesMap.put(FORMAT_NAMES[8], FORMAT_ALL_COLUMNS);
	}

	// -------------------------------------------------------------------
	// --------------------- TABLE MANAGEMENT ----------------------------
	// -------------------------------------------------------------------

	private String[] getSelectedFormat() {
		// Falls back to FORMAT_BOTH_SHORT when nothing is selected or the name is not in the map.
		String key = (String) getPerspectiveComboBox().getSelectedItem();
		String[] format = (String[]) perspectivesMap.get(key);
		return format != null ? format : FORMAT_BOTH_SHORT;
	}



	/**
	 * Picks how deep the report loads data from the columns currently visible. It starts at 4; any
	 * DC column makes it 5, CalculatedLRRPT makes it 6, and either rework-contents column makes it
	 * 8. The checks run in rising order, so the highest match wins. For example, with "All
	 * Columns", DCSpecArray sets 5 and ReworkERArray then sets 8.
	 */
	private int computeInitLevel() {
		// initialize level 4 but upgrade if necessary
		int level = 4;
		if (

		getFlowReportTable().isColumnVisible("DCSpecDescription")
				|| getFlowReportTable().isColumnVisible("DCSpecItemsArray")
				|| getFlowReportTable().isColumnVisible("DCSpecArray")
				|| getFlowReportTable().isColumnVisible("DCDefinitionArray")
				|| getFlowReportTable().isColumnVisible("DCDefinitionSpecArray")
				|| getFlowReportTable().isColumnVisible("DCDefinitionItemArray")
		)
			level = 5;

		if (getFlowReportTable().isColumnVisible("CalculatedLRRPT"))
			level = 6;

		if (getFlowReportTable().isColumnVisible("ReworkRouteContentsArray"))
			level = 8;

		if (getFlowReportTable().isColumnVisible("ReworkERArray"))
			level = 8;

		return level;
	}

	private void initTableBasic(final MainProcessDefinition mpd, final Product product, final List modules) {
		// All report settings (filter, level, wafer count) are fixed here, before dispatch, from
		// the UI state at click time.
		final FlowReport fr = new FlowReport(mpd, product);
		fr.setSelector(createLithoFilter());
		fr.setInitLevel(computeInitLevel());
		fr.setRptWaferCount(getNumOfWafers());

		// Only a change to a different MPD object triggers the cleanup; the first build has
		// nothing to clear.
		if (lastFlowedMPD != null && lastFlowedMPD != mpd) {
			// MPD changed, wipe out the cached data of the old one
			Runtime rt = Runtime.getRuntime();
			Log.system.info("ClearData for " + lastFlowedMPD.getIdentifier());
            lastFlowedMPD.clearData();
			rt.gc();
		}
		// Recorded before the task runs, so even a stopped build marks this MPD as the current
		// cache owner.
		lastFlowedMPD = mpd;
		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Building Flow Report", this) {
			// Written by runTask and read by postRunTask; it stays null if runTask failed before
			// assigning it.
			ArrayList operations = null;

			protected void runTask() throws Throwable {
				Log.system.info("Start FlowReport in background");
				if (modules != null) {
					// A non-null module list, even an empty one, goes to the module-restricted
					// listing.
					operations = fr.listOperationsForModules(getTaskMonitor(), modules);
				} else {
					operations = fr.listOperations(getTaskMonitor());
				}
				Log.system.info("Done FlowReport in background");
			}

			protected void postRunTask() {
				// A stopped build leaves the table empty and hasDataFlag unchanged.
				if (!isStopped()) {
					getFlowReportTable().setData(operations, false);
					getFlowReportTable().adjustRowHeights(null);
					hasDataFlag = true;
				}
			}
		};

		// pre-init
		getFlowReportTable().setMainProcessDefinition(mpd);
		// Prepares the table before dispatch. The title joins the two identifiers, so an MPD "M1"
		// and a product "P1" give "M1 - P1". Rows from the previous report are cleared so they do
		// not stay visible during the build.
		getFlowReportTable().setProduct(product);
		getFlowReportTable()
				.setTitle(
						new StringBuffer(String.valueOf(mpd.getIdentifier())).append(" - ").append(product.getIdentifier()).toString());
		getFlowReportTable().clearData();

		// Dispatched last, so the table is already reset when the task starts.
		task.dispatch();

	}

    /**
     * Builds the blue summary line, for example "ProductGroup: G1   Technology: T1". An
     * SMException while reading the group is ignored, and a product without a group yields an
     * empty string.
     */
    private String describeProduct(Product p) {
	    ProductGroup pg = null;
	    try {
	        pg = p.getProductGroup();
	    } catch (SMException e) {
	    }
	    if (pg == null) {
	        return "";
	    }
	    return new StringBuffer("ProductGroup: ").append(pg.getIdentifier()).append("   Technology: ").append(
	            pg.getTechnology().getIdentifier()).toString();
    }

    private void fillProducts(MainProcessDefinition mpd, RBJComboBox prodCB) {
		// The combo is filled by the dispatched task rather than on this call's stack.
		FillProductsComboTask task = new FillProductsComboTask(this, mpd, prodCB);
		task.dispatch();
    }

    /**
     * Copies the MPD's modules by index into a new list for the module table. A null MPD clears
     * the table, and any failure is reported instead of thrown.
     */
    private void fillModuleTable(MainProcessDefinition mpd) {
	    try {
			ArrayList modules = new ArrayList();
		    if (mpd != null) {
		    	for (int i=0;i<mpd.getMPDModuleCount();i++) {
		    		modules.add(mpd.getMPDModule(i));
		    	}
		    }
		    getModuleTable().setData(modules);
	    }
	    catch(Throwable e) {
	    	handleException(e, "Error retrieving modules");
	    }
    }


	//----------------------------------------------------------
	//-------------- VISUAL COMPONENTS -------------------------
	//----------------------------------------------------------


	private JPanel bodyPanel = null;
	/**
	 * Built once. The top row holds the source panel, a separator, the route selection, another
	 * separator and the show panel. A vertical split puts it above the table panel so it can be
	 * collapsed.
	 */
	protected JPanel getBodyPanel() {
		if (bodyPanel == null) {
			bodyPanel = new JPanel();
			bodyPanel.setLayout(new ComponentLayout(550,300));

			JPanel topPanel = new JPanel(new ComponentLayout(550,120));
			topPanel.add(getSourcePanel(), "source:L=+2;T=+2;B=selection.B");
			JSeparator vsep1 = new JSeparator(JSeparator.VERTICAL);
			topPanel.add(vsep1, "vsep1:L=source.R+2;T=+2;B=1.0-2");
			topPanel.add(getRouteSelectionPanel(), "selection:T=source.T;L=vsep1.R+2;R=vsep2.L-2;B=show.B");
			JSeparator vsep2 = new JSeparator(JSeparator.VERTICAL);
			topPanel.add(vsep2, "vsep2:R=show.L-2;T=+2;B=1.0-2");
			topPanel.add(getShowFlowPanel(), "show:T=selection.T;R=1.0");

			// reset constraints
			ComponentLayout.adjustPreferredSize(topPanel);
			// Minimum width 550; the maximum size is the preferred size.
			topPanel.setMinimumSize(new Dimension(550, 0));
			// The top panel's maximum size is fixed at its preferred size.
			topPanel.setMaximumSize(topPanel.getPreferredSize());

			JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, topPanel, getTablePanel());
			split.setOneTouchExpandable(true);

			bodyPanel.add(split, "L=+2;T=+2;R=1.0-2;B=1.0-2");
       		// The group makes the two sources mutually exclusive. Selecting SM gives
       		// isMirrorSelected a selection to read, since ButtonGroup.getSelection returns null
       		// when nothing is selected.
       		sourceGroup = new ButtonGroup();
			sourceGroup.add(getSmRadioButton());
			sourceGroup.add(getMirrorRadioButton());
			getSmRadioButton().setSelected(true);

			// A new check box is already unselected, so this fires no item event and
			// changeByModule does not run here.
			getByModuleCheckBox().setSelected(false);
		}
		return bodyPanel;
	}

	private RBJComboBox mainMPDComboBox = null;
	private JLabel mpdLabel = null;
	private JButton selectMPDButton = null;
	private RBJComboBox productsComboBox = null;
	private JLabel productsLabel = null;
	private JLabel productsLabel2 = null;
	private JLabel prodGroupTechLabel = null;
	private JButton showButton = null;
	private JCheckBox byModuleCheckBox = null;
	private JComboBox perspectiveComboBox = null;
	private JTextField numOfWafersTextField = null;
	private LithoFilterPanel lithoFilterPanel = null;
	private JRadioButton smRadioButton = null;
	private JRadioButton mirrorRadioButton = null;
	private ButtonGroup sourceGroup;

	private FlowReportTable flowReportTable = null;
	private ModuleTable moduleTable = null;
	private JSplitPane moduleOperSplit = null;
	private JPanel tablePanel = null;


	/**
	 * Item events fire for both the deselected and the selected entry. Each one refills the main
	 * product combo from the helper's selection and resets the route.
	 */
	private RBJComboBox getMainMPDComboBox() {
		if (mainMPDComboBox == null) {
			mainMPDComboBox = new RBJComboBox(false);
			mainMPDComboBox.setEditable(false);
			mainMPDComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					MainProcessDefinition mpd = (MainProcessDefinition) mpdSelectionHelper.getSelectedRBObject();
					fillProducts(mpd, getProductsComboBox());
					changeRoute();
				}
			});
		}
		return mainMPDComboBox;
	}

	private JLabel getMpdLabel() {
		if (mpdLabel == null) {
			mpdLabel = new JLabel();
			mpdLabel.setText("Main Route ID:");
			// The label gets a view menu acting on the main MPD combo's selection.
			RBObjectMenuHandler.installViewMenu(mpdLabel, getMainMPDComboBox());
		}
		return mpdLabel;
	}

	private JButton getMainMPDSearchButton() {
		if (selectMPDButton == null) {
			selectMPDButton = new JButton();
			selectMPDButton.setMargin(new Insets(0,2,0,2));
			selectMPDButton.setText("Search...");
		}
		return selectMPDButton;
	}


	private RBJComboBox getProductsComboBox() {
		if (productsComboBox == null) {
			productsComboBox = new RBJComboBox(false);
			productsComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					Product p = (Product) getProductsComboBox().getSelectedRBObject();
					// Updates the group and technology summary, or blanks it when no product is
					// selected.
					getProdGroupTechLabel().setText(p != null ? describeProduct(p) : "");
				}
			});
		}
		return productsComboBox;
	}

	/**
	 * This label belongs to the branch-route product combo and is placed in the sub-route panel.
	 * The main tab's product label is productsLabel2.
	 */
	private JLabel getProductsLabel() {
		if (productsLabel == null) {
			productsLabel = new JLabel();
			productsLabel.setText("Product:");
			RBObjectMenuHandler.installViewMenu(productsLabel, getSubRouteProductComboBox());
		}
		return productsLabel;
	}

	private JLabel getProductsLabel2() {
		if (productsLabel2 == null) {
			productsLabel2 = new JLabel();
			productsLabel2.setText("Product:");
			RBObjectMenuHandler.installViewMenu(productsLabel2, getProductsComboBox());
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

	/**
	 * The table gets the operation context menu and a preferred size of 500 by 200.
	 */
	private FlowReportTable getFlowReportTable() {
		if (flowReportTable == null) {
			flowReportTable = new FlowReportTable(this);
			flowReportTable.installItemMenuHandler(new FlowReportOperationMenuHandler());
			flowReportTable.setPreferredSize(new Dimension(500,200));
		}
		return flowReportTable;
	}

	private ModuleTable getModuleTable() {
		if (moduleTable == null) {
			moduleTable = new ModuleTable();
			moduleTable.setMinimumSize(new Dimension(0,100));
			moduleTable.clearData();
			moduleTable.setPreferredSize(new Dimension(170,100));
			// Adjusting events from a drag-select are skipped, so one gesture triggers at most one
			// rebuild.
			moduleTable.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (!e.getValueIsAdjusting()) {
						changeModuleSelection();
			    	}
				}
			});
		}
		return moduleTable;
	}

	private JSplitPane getModuleOperSplit() {
		if (moduleOperSplit == null) {
			// Modules on the left, operations on the right.
			moduleOperSplit = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getModuleTable(), getFlowReportTable());
			moduleOperSplit.setOneTouchExpandable(true);
		}
		return moduleOperSplit;
	}

	/**
	 * Starts with the flow table alone, matching the unchecked By Module box.
	 */
	private JPanel getTablePanel() {
		if (tablePanel == null) {
			tablePanel = new JPanel();
			tablePanel.setLayout(new BorderLayout());
			tablePanel.add(getFlowReportTable(), BorderLayout.CENTER);
		}
		return tablePanel;
	}

	/**
	 * Does nothing before the table panel exists. A Swing component has only one parent, so
	 * placing the flow table directly in tablePanel takes it out of the split. setRightComponent
	 * puts it back when by-module mode returns.
	 */
	private void switchTable(boolean byModule) {
		if (tablePanel == null) {
			return;
		}
		tablePanel.removeAll();
		if (byModule) {
			tablePanel.add(getModuleOperSplit(), BorderLayout.CENTER);
			getModuleOperSplit().setRightComponent(getFlowReportTable());
		}
		else {
			tablePanel.add(getFlowReportTable(), BorderLayout.CENTER);
		}
		// Lays out the changed children, then repaints so the swap shows at once.
		tablePanel.validate();
		tablePanel.invalidate();
		tablePanel.repaint();
   	}



	private JButton getShowButton() {
		if (showButton == null) {
			showButton = new JButton();
			showButton.setText("Show Flow Report");
			showButton.setMargin(new Insets(2,2,2,2));
			showButton.setBackground(COLOR_SHOW_BACKGND);
			showButton.addActionListener(new ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// The only caller that asks for warning dialogs.
					doShow(true);
				}
			});
		}
		return showButton;
	}

	private JCheckBox getByModuleCheckBox() {
		if (byModuleCheckBox == null) {
			byModuleCheckBox = new JCheckBox();
			byModuleCheckBox.setText("By Module");
			byModuleCheckBox.addItemListener(new ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					// Fires on each check or uncheck and re-arranges the tables to match.
					changeByModule();
				}
			});
		}
		return byModuleCheckBox;
	}

	private JComboBox getPerspectiveComboBox() {
		if (perspectiveComboBox == null) {
			perspectiveComboBox = new JComboBox();
			perspectiveComboBox.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), "Perspective"));
			// Adding items in FORMAT_NAMES order keeps the combo in step with the keys of
			// perspectivesMap.
			for (int i = 0; i < FORMAT_NAMES.length; i++) {
				perspectiveComboBox.addItem(FORMAT_NAMES[i]);
			}
			perspectiveComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(java.awt.event.ItemEvent e) {
					// Fires for both deselection and selection; re-applying the same format is
					// harmless.
					changePersective();
				}
			});
		}
		return perspectiveComboBox;
	}

	private static final Color COLOR_SHOW_BACKGND = new Color(180,255,180);

	// cached class object for MPDModule, resolved lazily by name
	static Class mpdModuleClass;

	private static final String MPD_MODULE_CLASS_NAME = "com.ibm.rb.model.MPDModule";

	private JTextField getNumOfWafersTextField() {
		if (numOfWafersTextField == null) {
			// Three columns wide, enough for a small wafer count.
			numOfWafersTextField = new JTextField(3);
		}
		return numOfWafersTextField;
	}

	private LithoFilterPanel getLithoFilterPanel() {
		if (lithoFilterPanel == null) {
			lithoFilterPanel = new LithoFilterPanel();
			// A single listener is registered on every filter control, so any toggle leads to
			// changeLithoFilter.
			lithoFilterPanel.addItemListenerAll(createLithoFilterItemListener());
		}
		return lithoFilterPanel;
	}

	private ItemListener createLithoFilterItemListener() {
		return new ItemListener() {
			public void itemStateChanged(java.awt.event.ItemEvent e) {
				changeLithoFilter();
			}
		};
	}

	private Selector createLithoFilter() {
		// Creates a new Selector from the panel's current state each time a report is built.
		return getLithoFilterPanel().createLithoFilter();
	}

	private JRadioButton getSmRadioButton() {
		if (smRadioButton == null) {
			smRadioButton = new JRadioButton();
			smRadioButton.setText("SM Version");
			// isMirrorSelected compares the selected button's action command with "mirror", so
			// these commands must stay as they are.
			smRadioButton.setActionCommand("sm");
			smRadioButton.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
		    		changeSelectedDB();
				}
			});
		}
		return smRadioButton;
	}

	private JRadioButton getMirrorRadioButton() {
		if (mirrorRadioButton == null) {
			mirrorRadioButton = new JRadioButton();
			mirrorRadioButton.setText("Production MM");
			mirrorRadioButton.setActionCommand("mirror");
			// Both radio buttons route to the same handler, which re-reads the group selection
			// rather than using the event.
			mirrorRadioButton.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					changeSelectedDB();
				}
			});
		}
		return mirrorRadioButton;
	}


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
	private JTabbedPane selectionTabbedPane = null;

	/**
	 * Holds the main MPD combo with its Search button, the product combo and the group/technology
	 * line under it.
	 */
	private  JPanel getMainRouteSelectionPanel() {
		if (mainRouteSelectionPanel == null) {
			mainRouteSelectionPanel = new JPanel();
			ComponentLayout lay = new ComponentLayout(300,80);
			mainRouteSelectionPanel.setLayout(lay);
			mainRouteSelectionPanel.add(getMainMPDComboBox(), "mpd:L=+85;T=+4;R=select.L-2");
			mainRouteSelectionPanel.add(getMpdLabel(), "R=mpd.L-2;T=mpd.T;B=mpd.B");
			mainRouteSelectionPanel.add(getProductsComboBox(), "prod:L=mpd.L;T=mpd.B+4;R=mpd.R;H=24");
			mainRouteSelectionPanel.add(getProductsLabel2(), "R=prod.L-2;T=prod.T;B=prod.B");
			mainRouteSelectionPanel.add(getProdGroupTechLabel(), "L=+2;T=prod.B+2");
			mainRouteSelectionPanel.add(getMainMPDSearchButton(), "select:R=1.0-2;T=mpd.T;B=mpd.B");
			ComponentLayout.adjustPreferredSize(mainRouteSelectionPanel);
		}
		return mainRouteSelectionPanel;
	}

	/**
	 * A title followed by the two source radio buttons stacked beneath it.
	 */
	private  JPanel getSourcePanel() {
		if (sourcePanel == null) {
			sourcePanel = new JPanel();
			sourcePanel.setLayout(new ComponentLayout(120,80));
			sourcePanel.add(createTitleLabel("Source"), "lab:L=+0;T=+0;R=1.0");
			sourcePanel.add(getSmRadioButton(), "L=lab.L;T=lab.B+4");
			sourcePanel.add(getMirrorRadioButton(), "L=L;T=B");
		}
		return sourcePanel;
	}

	/**
	 * Holds the Show button, the perspective combo, the By Module box and the litho filter panel.
	 * It also selects the first perspective as the default.
	 */
	private  JPanel getShowFlowPanel() {
		if (showFlowPanel == null) {
			showFlowPanel = new JPanel();
			showFlowPanel.setLayout(new ComponentLayout(100,60));
			showFlowPanel.add(createTitleLabel("Flow Report"), "title:L=+0;T=+0;R=1.0");
			showFlowPanel.add(getShowButton(), "show:L=title.L;T=title.B+4;R=per.R");
			showFlowPanel.add(getByModuleCheckBox(), "by:L=per.L;T=per.B+4");
			showFlowPanel.add(getPerspectiveComboBox(), "per:L=title.L;T=show.B+4");
			showFlowPanel.add(getLithoFilterPanel(), "litho:L=per.R+4;T=show.T");
			getLithoFilterPanel().setSelectedAll(false, true);
			getPerspectiveComboBox().setSelectedItem(FORMAT_NAMES[0]);
			configure();
			ComponentLayout.adjustPreferredSize(showFlowPanel);
		}
		return showFlowPanel;
	}

    /**
     * The branch route combo with its Search button, then the intent MPD, then the product, each
     * with its own Search button.
     */
    private JPanel getSubRouteSelectionPanel() {
		if (subRouteSelectionPanel == null) {
			subRouteSelectionPanel = new JPanel();
			subRouteSelectionPanel.setLayout(new ComponentLayout(300,100));
			subRouteSelectionPanel.add(getSubRouteMPDComboBox(), "id:L=+100;T=+2;R=select.L-2");
			subRouteSelectionPanel.add(getSubRouteIDLabel(), "R=L-2;T=T;B=B");
			subRouteSelectionPanel.add(getSubRouteMPDSearchButton(), "select:R=1.0-2;T=id.T;B=id.B");
			subRouteSelectionPanel.add(getSubRouteIntentComboBox(), "intent:L=id.L;T=id.B+8;R=id.R");
			subRouteSelectionPanel.add(getSubRouteIntentLabel(), "R=L-2;T=T;B=B");
			subRouteSelectionPanel.add(getSubRouteIntentSearchButton(), "L=intent.R+2;T=intent.T;B=intent.B");
			subRouteSelectionPanel.add(getSubRouteProductComboBox(), "prod:L=intent.L;T=intent.B+2;R=intent.R");
			subRouteSelectionPanel.add(getProductsLabel(), "R=prod.L-2;T=prod.T;B=prod.B");
			subRouteSelectionPanel.add(getSubRouteProductSearchButton(), "L=prod.R+2;T=prod.T;B=prod.B");
			subRouteSelectionPanel.add(getSubRouteProdGroupTechLabel(), "L=+2;T=prod.B+2");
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
					// The intent MPD, not the branch route, supplies the product list on the
					// branch tab. Choosing an intent does not reset the route or clear the shown
					// report.
					fillProducts((MainProcessDefinition) getSubRouteIntentComboBox().getSelectedRBObject(), getSubRouteProductComboBox());
				}
			});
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
					// A branch route change goes through changeRoute, which loads that route's
					// modules and clears the report.
					changeRoute();
				}
			});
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
		    		Product p = (Product) getSubRouteProductComboBox().getSelectedRBObject();
					// Shows a single space rather than an empty string when no product is
					// selected.
					getSubRouteProdGroupTechLabel().setText(p != null ? describeProduct(p) : " ");
				}
			});
		}
		return subRouteProductComboBox;
	}

	private JButton getSubRouteMPDSearchButton() {
		if (subRouteMPDSearchButton == null) {
			subRouteMPDSearchButton = new JButton();
			subRouteMPDSearchButton.setMargin(new Insets(0,2,0,2));
			subRouteMPDSearchButton.setText("Search...");
		}
		return subRouteMPDSearchButton;
	}

	private JButton getSubRouteIntentSearchButton() {
		if (subRouteIntentSearchButton == null) {
			subRouteIntentSearchButton = new JButton();
			subRouteIntentSearchButton.setMargin(new Insets(0,2,0,2));
			subRouteIntentSearchButton.setText("Search...");
		}
		return subRouteIntentSearchButton;
	}

	private JButton getSubRouteProductSearchButton() {
		if (subRouteProductSearchButton == null) {
			subRouteProductSearchButton = new JButton();
			subRouteProductSearchButton.setMargin(new Insets(0,2,0,2));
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

    /**
     * The tab order here defines the indexes 0 and 1 read by getSelectedMPD, getSelectedProduct
     * and isBranchRouteFlowReport. Switching tabs resets the route state.
     */
    private JTabbedPane getSelectionTabbedPane() {
		if (selectionTabbedPane == null) {
			selectionTabbedPane = new JTabbedPane();
			selectionTabbedPane.addTab("Main Route", getMainRouteSelectionPanel());
			selectionTabbedPane.addTab("Branch Route", getSubRouteSelectionPanel());
			selectionTabbedPane.addChangeListener(new ChangeListener(){
				public void stateChanged(ChangeEvent e) {
					changeRoute();
				}
			});
		}
		return selectionTabbedPane;
	}

    private JPanel getRouteSelectionPanel() {
		if (routeSelectionPanel == null) {
			routeSelectionPanel = new JPanel();
			routeSelectionPanel.setLayout(new ComponentLayout(100,180));
			// The title sits above the tabbed pane, which fills the rest of the panel.
			routeSelectionPanel.add(createTitleLabel("Select Main Process Definition"), "lab:L=+0;T=+0;R=1.0");
			routeSelectionPanel.add(getSelectionTabbedPane(), "tabs:L=lab.L;T=lab.B+2;R=1.0;B=1.0");
			ComponentLayout.adjustPreferredSize(routeSelectionPanel);
		}
		return routeSelectionPanel;
	}

	//----------------------------------------------------------
	//-------------- BUILT IN TABLE FOR MODULES ----------------
	//----------------------------------------------------------

	private class ModuleTable extends TablePanel {

		ModuleTable() {
			super();
			initialize();
		}

		/**
		 * Resolves the MPDModule class on first use and caches it in the static field. The second
		 * lookup then finds the cached value. A missing class is rethrown as NoClassDefFoundError.
		 * The table shows two string columns: module number (width 4) and module identifier (width
		 * 12).
		 */
		public AspectList buildAspectList() {
			AspectList aspects = new AspectList();

			Class moduleNumberClass = mpdModuleClass;
			if (moduleNumberClass == null) {
				try {
					moduleNumberClass = Class.forName(MPD_MODULE_CLASS_NAME);
				}
				catch(ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				mpdModuleClass = moduleNumberClass;
			}
			aspects.addStringAspect(moduleNumberClass, "ModuleNumber", "Mod Num", 4, false);

			Class identifierClass = mpdModuleClass;
			if (identifierClass == null) {
				try {
					identifierClass = Class.forName(MPD_MODULE_CLASS_NAME);
				}
				catch(ClassNotFoundException e) {
					throw new NoClassDefFoundError(e.getMessage());
				}
				mpdModuleClass = identifierClass;
			}
			aspects.addStringAspect(identifierClass, "Identifier", "Module ID", 12, false);
			return aspects;
		}

		protected int defaultSelectionMode() {
			// Multiple-interval selection lets several non-adjacent modules restrict the report
			// together.
			return ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
		}

		/**
		 * Overridden with an empty body, so a click on a column header takes no action in this
		 * table.
		 */
		public void clickOnColumn(int modelIndex) {
		}

		protected void configureTable() {
			super.configureTable();
			// Keeps the base configuration, then installs a MultiLineTableHeader as the header's
			// default renderer.
			getTable().getTableHeader().setDefaultRenderer(new MultiLineTableHeader(2));
		}
	}
}
