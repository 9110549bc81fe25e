/*
 * Builds a Swing task panel that compares the operation flow of a base MainProcessDefinition and
 * product against a secondary one, each read from either the RBSystem model or its mirror model as
 * chosen by radio buttons. Changes to combo boxes and radio buttons go through
 * changeFlowComparisonItem, which drops the current FlowComparison and empties the tables area.
 * The Generate button builds a new FlowComparison, validates the selections and runs an
 * FCDispatchableTask that fills a module-pair table and an operation-pair table. Compare key and
 * option check boxes share a listener that calls configure and then updateFlowComparisonData,
 * which reuses the cached module pairs and regenerates only the operation pairs. The
 * updateModOperCB and updateComponents flags stop listener work while the code itself changes the
 * start-operation combo box or the Prod Gp ID check box.
 */
package com.ibm.rb.client.tasks.flow;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.RouteBuildProperties;
import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.client.search.RBObjectSingleSelectionHelper;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.FillProductsComboTask;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.ScrollablePanel;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.client.ui.table.RBTableCellRenderer;
import com.ibm.rb.model.MPDModProcessDefinition;
import com.ibm.rb.model.MPDModule;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.MatrixHeaderCellRenderer;
import com.ibm.rb.tools.MatrixTableCellRenderer;
import com.ibm.rb.tools.MultiLineLabel;
import com.ibm.rb.tools.MultiLineTableHeader;
import com.ibm.rb.tools.PanelTableExporter;
import com.ibm.rb.tools.PanelTableModel;
import com.ibm.rb.tools.TableHtmlExporter;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.HtmlWriter;
import com.ibm.rb.util.Log;
import com.ibm.rb.util.MessageSend;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Perform a flow comparison.
 * 
 */
public class FlowComparisonTaskPanel extends RBTaskPanel {
	private JPanel bodyPanel = null;

	private JPanel controlPanel = null;

	private JPanel tablesPanel = null;

	private JPanel mainPanel = null;

	private JPanel secondaryPanel = null;

	private JPanel compareKeysPanel = null;

	private JTabbedPane tabbedPane = null;

	private JPanel selectionPanel = null;

	private JPanel comparePanel = null;

	private JPanel statusPanel = null;

	private RBJComboBox mainRBJComboBox = null;

	private JButton mainSearchButton = null; 

	private JLabel mainLabel = null;

	private RBJComboBox mainProductRBJComboBox = null;

	private JButton mainProdSearchButton = null; 

	private JLabel productLabel1 = null;

	private JRadioButton mainSmRadioButton = null;

	private JRadioButton mainMirrorRadioButton = null;

	private ButtonGroup mainGroup = null;

	private JTextField mainRFCTextField = null;

	private JTextField mainTechRFCTextField = null;

	private JLabel mainRFCLabel = null;

	private JLabel mainTechLabel = null;

	private JLabel mainModOperLabel = null;

	private JComboBox mainModOperNumbersComboBox = null;

	/**
	 * Set only while fillModOperNumbers rebuilds the start-operation combo box, so the item events
	 * that the rebuild fires are ignored by changeSelectedModOperNumbers instead of starting a
	 * comparison update for every element added.
	 */
	private boolean updateModOperCB = false;

	private JButton secondarySearchButton = null;

	private RBJComboBox secondaryRBJComboBox = null;

	private JLabel secondaryLabel = null;

	private RBJComboBox secondaryProductRBJComboBox = null;

	private JButton secondaryProdSearchButton = null; 

	private JLabel productLabel2 = null;

	private JButton secondaryIntentMPDSearchButton = null; 

	private RBJComboBox secondaryIntentMPDComboBox = null;

	private JLabel intentLabel = null;

	private JRadioButton secondarySmRadioButton = null;

	private JRadioButton secondaryMirrorRadioButton = null;

	private ButtonGroup secondaryGroup = null;

	private JTextField secondaryRFCTextField = null;

	private JTextField secondaryTechTextField = null;

	private JLabel secondaryRFCLabel = null;

	private JLabel secondaryTechLabel = null;

	private JCheckBox byModuleCheckBox = null;

	private JCheckBox showDifferencesCheckBox = null;

	private JCheckBox ignoreRFCCheckBox = null;

	private JCheckBox excludeNonProcessCheckBox = null;

	/**
	 * Set only around the programmatic uncheck of the Prod Gp ID box in updateFlowComparison;
	 * while true, the shared check box listener still runs configure but skips
	 * updateFlowComparisonData, which would otherwise re-enter the same validation.
	 */
	private boolean updateComponents = false;

	private JButton showButton = null; 

	private JEditorPane statusAreaEditorPane = null;

	/**
	 * The five selection helpers are created together in initSelectionHelpers, so release tests
	 * only this one for null before releasing all five.
	 */
	private RBObjectSingleSelectionHelper mainSelectionHelper;

	private RBObjectSingleSelectionHelper secondarySelectionHelper;

	private RBObjectSingleSelectionHelper secondaryProductSelectionHelper;

	private RBObjectSingleSelectionHelper secondaryIntentSelectionHelper;

	private RBObjectSingleSelectionHelper mainProductSelectionHelper;

	/**
	 * Current comparison; null until Generate succeeds, and reset to null by
	 * changeFlowComparisonItem whenever a selection changes, so option check boxes only refresh
	 * the status area until the next Generate.
	 */
	private FlowComparison flowComparison = null;

	private MainProcessDefinition lastBaseMPD = null;

	private MainProcessDefinition lastSecMPD = null;

	private List operList = null;

	/**
	 * Module pairs from the last run. FCDispatchableTask regenerates module pairs only when it is
	 * handed a null list, so keeping this lets option changes and module selections recompute just
	 * the operation pairs.
	 */
	private List moduleList = null;

	/**
	 * Created once in initTablesPanel and reused; its two sides are put back when a single-table
	 * layout has taken one of the tables away from it.
	 */
	private JSplitPane tablesSplitPane = null; 

	private ModuleTable moduleTable;

	private OperationTable operationTable;

	/**
	 * True while the operation table is on screen; changedModuleTableSelection does nothing when
	 * it is false, since the module-only layout has no operation table to refill.
	 */
	private boolean operTableShowing = false;

	private ItemListener checkBoxItemListener = null;

	private JCheckBox modidCheckBox = null;

	private JCheckBox pdidCheckBox = null;

	private JCheckBox lridCheckBox = null;

	private JCheckBox operCheckBox = null;

	private JCheckBox photoLayerCheckBox = null;

	private JCheckBox mandatoryOperCheckBox = null;

	private JCheckBox lagTimeCheckBox = null;

	private JCheckBox mpdRwcCheckBox = null;

	private JCheckBox modRwcCheckBox = null;

	private JCheckBox mpdPrcCheckBox = null;

	private JCheckBox modPrcCheckBox = null;

	private JCheckBox lrAssCheckBox = null;

	private JCheckBox carCateCheckBox = null;

	private JCheckBox stageIdCheckBox = null;

	private JCheckBox autoBankInCheckBox = null;

	private JCheckBox forceDownloadCheckBox = null;

	private JCheckBox recipeBodyConfirmCheckBox = null;

	private JCheckBox conditionalDownloadCheckBox = null;

	private JCheckBox pdNameCheckBox = null;

	private JCheckBox mpdUserDataSetCheckBox = null;
	
	private JCheckBox dcSpecLRCheckBox = null;

	private JCheckBox dcDCDefinitionSpecCheckBox = null;

	private JCheckBox reworkRouteCheckBox = null;

	private JCheckBox reworkERCheckBox = null;

	private JCheckBox pdToolCheckBox = null;

	private JCheckBox intersectToolCheckBox = null;

	private JCheckBox uniqueERCheckBox = null;

	private JCheckBox resOperCheckBox = null;

	private JCheckBox specSpcCheckBox = null;

	private JCheckBox queueTimeCheckBox = null;

	private JCheckBox pre1ScriptCheckBox = null;

	private JCheckBox pre2ScriptCheckBox = null;

	private JCheckBox postScriptCheckBox = null;

	private JCheckBox equipRecipeCheckBox = null;
	
	private JCheckBox branchRoutesCheckBox = null;

	private JCheckBox reworkRoutesCheckBox = null;

	private JCheckBox dcSpecCheckBox = null;

	private JCheckBox dcSpecItemsCheckBox = null;

	private JCheckBox dcLRParametersCheckBox = null;

	private JCheckBox dcDCDefinitionCheckBox = null;

	private JCheckBox dcUserDataSetCheckBox = null;

	private JCheckBox dcPlanStandardsCheckBox = null;

	private JCheckBox dcLRUserDataSetCheckBox = null;

	private JCheckBox deltaDCSpecificationCheckBox = null;

	private JCheckBox deltaDCDefinitionCheckBox = null;

	private JCheckBox procResourcesCheckBox = null;

	private JCheckBox dcDefItemsCheckBox = null;

	/**
	 * Number of leading entries in compareKeysCheckBoxes that are the fixed keys (Module, Process
	 * Definition, Logical Recipe, Operation #); entries from this index on are the optional keys
	 * that add and remove table columns and are listed as Deep Compare.
	 */
	private int fixedCompareKeys = 0;

	/**
	 * All compare key check boxes in one fixed order; each box's name is the aspect name used to
	 * build its Left and Right column identifiers.
	 */
	private JCheckBox[] compareKeysCheckBoxes = null;

	/**
	 * Pale Turquoise
	 */
	private static Color COLOR_BASE = new Color(225, 245, 245);

	/**
	 * Pale Red
	 */
	private static Color COLOR_SECONDARY = new Color(250, 225, 225);

	/**
	 * Madin Green
	 */
	private static Color COLOR_BASE_BACKGND = new Color(140, 160, 160);

	/**
	 * Lava Red
	 */
	private static Color COLOR_SECONDARY_BACKGND = new Color(165, 140, 140);

	/**
	 * Medium Spring Green
	 */
	private static Color COLOR_OPER_EQUAL = new Color(150, 250, 150);

	/**
	 * Khaki
	 */
	private static Color COLOR_PROPERTY_EQUAL = new Color(245, 245, 140);

	/**
	 * White
	 */
	private static Color COLOR_MISSING = Color.WHITE;
	
	/**
	 * Light Gray
	 */
	private static Color COLOR_NO_DATA = new Color(230, 230, 230);

	/**
	 * Antique White
	 */
	private static final Color COLOR_TITLE_FOREGND = new Color(255, 255, 245);

	/**
	 * NetControl Blue
	 */
	private static final Color COLOR_TITLE_BACKGND = new Color(130, 180, 230);

	/**
	 * Black
	 */
	private static final Color SHOW_BUTTON_FOREGND = new Color(0, 0, 0);

	/**
	 * Light Green
	 */
	private static final Color SHOW_BUTTON_BACKGND = new Color(180, 255, 180);

	private static final Color STATUS_AREA_BACKGND = new Color(255, 255, 245);

	/**
	 * Line_T Blue
	 */
	private static final Color COLOR_SELECTED_ROW = new Color(200, 200, 255);

	private static final String NON_PROC_MESSAGE = "Non-Process PDs start with ILT, *DI, MEA, MTR, PY, or DISPO";

	/**
	 * initCompareCheckBoxes runs first because configure, createOperationComparator and
	 * getCompareKeysPanel read the check box fields, the shared listener and compareKeysCheckBoxes
	 * directly. initSelectionHelpers runs last because it reads mainGroup and secondaryGroup,
	 * which exist only after getMainPanel and getSecondaryPanel have run.
	 */
	public FlowComparisonTaskPanel() {
		initCompareCheckBoxes();
		initialize();
		initSelectionHelpers();
	}

	/**
	 * Drops the comparison, the cached lists and the table rows, then clears the caches and master
	 * MPD lists of both the main and the mirror model, since either side may have loaded data from
	 * either one.
	 */
	public void release() {
		if (mainSelectionHelper != null) {
			mainSelectionHelper.release();
			secondarySelectionHelper.release();
			secondaryIntentSelectionHelper.release();
			secondaryProductSelectionHelper.release();
			mainProductSelectionHelper.release();
		}

		flowComparison = null;
		operList = null;
		moduleList = null;
		// The table getters create the tables when needed, so release also works when no
		// comparison was ever shown.
		getModuleTable().clearData();
		getOperationTable().clearData();
		// release all of the cached data.
		RBSystem.getRBModel().clearCache();
		RBSystem.getRBModel().getMasterMPDList().clearData();
		RBSystem.getMirrorRBModel().clearCache();
		RBSystem.getMirrorRBModel().getMasterMPDList().clearData();
		
		Log.system.debug("Flow Comparison Task - release data");
		super.release();
	}

	/**
	 * Binds each combo box and search button to a model and an object type: base and secondary
	 * MainProcessDefinition, base and secondary Product, and the intent MainProcessDefinition,
	 * which searches the secondary side's model. The models follow the current radio button
	 * choice; changeSelectedMainDB and changeSelectedSecondaryDB retarget some helpers later.
	 */
	private void initSelectionHelpers() {
		mainSelectionHelper = new RBObjectSingleSelectionHelper(this, getMainRouteBuildModel(),
				MainProcessDefinition.CLASS_TYPE, null, getMainRBJComboBox(), getMainSearchButton());
		
		mainProductSelectionHelper = new RBObjectSingleSelectionHelper(this, getMainRouteBuildModel(),
				Product.CLASS_TYPE, null, getMainProductRBJComboBox(), getMainProdSearchButton());

		secondarySelectionHelper = new RBObjectSingleSelectionHelper(this, getSecondaryRouteBuildModel(),
				MainProcessDefinition.CLASS_TYPE, null, getSecondaryRBJComboBox(), getSecondarySearchButton());

		secondaryProductSelectionHelper = new RBObjectSingleSelectionHelper(this, getSecondaryRouteBuildModel(),
				Product.CLASS_TYPE, null, getSecondaryProductRBJComboBox(), getSecondaryProdSearchButton());

		secondaryIntentSelectionHelper = new RBObjectSingleSelectionHelper(this, getSecondaryRouteBuildModel(),
				MainProcessDefinition.CLASS_TYPE, null, getSecondaryIntentMPDComboBox(), getSecondaryIntentMPDSearchButton());
	}

	/**
	 * Checks the four selections in order and stops at the first missing one with a warning and
	 * false, leaving fc unset. A missing secondary product is accepted only when the secondary MPD
	 * is a sub-route; the base product is then used for both sides.
	 */
	private boolean initFlowComparison(FlowComparison fc) {
		MainProcessDefinition baseMPD = (MainProcessDefinition) getMainRBJComboBox().getSelectedRBObject();

		Product baseProd = (Product) getMainProductRBJComboBox().getSelectedRBObject();

		MainProcessDefinition secMPD = (MainProcessDefinition) getSecondaryRBJComboBox().getSelectedRBObject();

		Product secProd = (Product) getSecondaryProductRBJComboBox().getSelectedRBObject();

		if (baseMPD == null) {
			showWarningDialog("Must select a Base Main Process Definition");
			return false;
		}
		if (baseProd == null) {
			showWarningDialog("Must select a Base Product");
			return false;
		}
		if (secMPD == null) {
			showWarningDialog("Must select a Secondary Main Process Definition");
			return false;
		}
		if (secProd == null) {
			if (!isSecondarySubRoute()) {
				showWarningDialog("Must select a Secondary Product");
				return false;
			} else {
				secProd = baseProd;
			}
		}

		fc.setBase(baseMPD, baseProd);
		fc.setSecondary(secMPD, secProd);

		// A starting operation number is set only for a sub-route comparison; otherwise null is
		// set, so a start number from an earlier selection does not carry over.
		String baseStartModOperNum = null;
		if (isSecondarySubRoute()) {
			baseStartModOperNum = getStartModOperNumber();
		}
		fc.setBaseStartModOperNum(baseStartModOperNum);

		return updateFlowComparison(fc);
	}

	/**
	 * Copies the current options into fc and returns false only when Ignore Prod Gp ID Differences
	 * is checked without both IDs filled in. When the box is clear, both IDs are passed as null,
	 * and the logical recipe renderers then show identifiers unmasked.
	 */
	private boolean updateFlowComparison(FlowComparison fc) {
		String baseRFC = null;
		String secRFC = null;

		if (getIgnoreRFCCheckBox().isSelected()) {
			baseRFC = getMainRFCTextField().getText();
			secRFC = getSecondaryRFCTextField().getText();

			if (StringUtilities.isEmpty(baseRFC) || StringUtilities.isEmpty(secRFC)) {
				// The box is cleared with updateComponents set, so its item event runs configure
				// only and does not call back into this method; the finally block resets the flag
				// even if the listener throws.
				showWarningDialog("Must enter Prod Gp ID for both Main PDs.");
				updateComponents = true;
				try {
					getIgnoreRFCCheckBox().setSelected(false);
				} finally {
					updateComponents = false;
				}
				return false;
			}
		}

		// Two comparators are built from the same check boxes: one with deepCompare false for
		// setOperationComparator and one with true for setDeep.
		fc.setOperationComparator(createOperationComparator(false));
		fc.setLogicalRecipeRFC(baseRFC, secRFC);
		fc.setShowOnlyDifferences(isOnlyShowDifferences());
		fc.setDeep(createOperationComparator(true));
		fc.setExcludeNonProcessOperations(getExcludeNonProcessCheckBox().isSelected());

		String baseStartModOperNum = null;
		if (isSecondarySubRoute()) {
			baseStartModOperNum = getStartModOperNumber();
		}
		fc.setBaseStartModOperNum(baseStartModOperNum);

		return true;
	}

	/**
	 * Snapshots each compare key and option check box into a new comparator, field by field, so
	 * later clicks do not alter a comparator already handed to a FlowComparison. A new compare key
	 * has to be copied here as well as listed in compareKeysCheckBoxes to take part in both the
	 * comparison and the column display.
	 */
	private FlowComparison.OperationComparator createOperationComparator(boolean deepCompare) {
		FlowComparison.OperationComparator oc = new FlowComparison.OperationComparator(deepCompare);
		oc.lrid = lridCheckBox.isSelected();
		oc.modid = modidCheckBox.isSelected();
		oc.pdid = pdidCheckBox.isSelected();
		oc.oper = operCheckBox.isSelected();
		oc.photoLayer = photoLayerCheckBox.isSelected();
		oc.mandatoryOper = mandatoryOperCheckBox.isSelected();
		oc.lagTime = lagTimeCheckBox.isSelected();
		oc.mpdRwc = mpdRwcCheckBox.isSelected();
		oc.modRwc = modRwcCheckBox.isSelected();
		oc.mpdPrc = mpdPrcCheckBox.isSelected();
		oc.modPrc = modPrcCheckBox.isSelected();
		oc.lrAss = lrAssCheckBox.isSelected();
		oc.carCate = carCateCheckBox.isSelected();
		oc.stageId = stageIdCheckBox.isSelected();
		oc.autoBankIn = autoBankInCheckBox.isSelected();
		oc.forceDownload = forceDownloadCheckBox.isSelected();
		oc.recipeBodyConfirm = recipeBodyConfirmCheckBox.isSelected();
		oc.conditionalDownload = conditionalDownloadCheckBox.isSelected();
		oc.pdName = pdNameCheckBox.isSelected();
		oc.mpdUserDataSet = mpdUserDataSetCheckBox.isSelected();
		oc.dcSpecLR = dcSpecLRCheckBox.isSelected();
		oc.dcDefinitionSpec = dcDCDefinitionSpecCheckBox.isSelected();	
		oc.reworkRoute = reworkRouteCheckBox.isSelected();
		oc.reworkER = reworkERCheckBox.isSelected();
		oc.pdTool = pdToolCheckBox.isSelected();
		oc.intersectTool = intersectToolCheckBox.isSelected();
		oc.uniqueER = uniqueERCheckBox.isSelected();
		oc.resOper = resOperCheckBox.isSelected();
		oc.specSpc = specSpcCheckBox.isSelected();
		oc.queueTime = queueTimeCheckBox.isSelected();
		oc.pre1Script = pre1ScriptCheckBox.isSelected();
		oc.pre2Script = pre2ScriptCheckBox.isSelected();
		oc.postScript = postScriptCheckBox.isSelected();
		oc.equipRecipe = equipRecipeCheckBox.isSelected();
		oc.branchRoutes = branchRoutesCheckBox.isSelected();
		oc.reworkRoutes = reworkRoutesCheckBox.isSelected();
		oc.dcSpecification = dcSpecCheckBox.isSelected();
		oc.dcSpecItems = dcSpecItemsCheckBox.isSelected();
		oc.dcDefinition = dcDCDefinitionCheckBox.isSelected();
		oc.dcDefItems = dcDefItemsCheckBox.isSelected();
		oc.lrParameters = dcLRParametersCheckBox.isSelected();
		oc.lrUserDataSets = dcLRUserDataSetCheckBox.isSelected();
		oc.userDataSet = dcUserDataSetCheckBox.isSelected();
		oc.planStandards = dcPlanStandardsCheckBox.isSelected();
		oc.deltaDCSpecification = deltaDCSpecificationCheckBox.isSelected();
		oc.deltaDCDefinition = deltaDCDefinitionCheckBox.isSelected();
		
		oc.procResources = procResourcesCheckBox.isSelected();

		return oc;
	}

	/**
	 * Always starts from a fresh FlowComparison, so the cached moduleList is replaced and module
	 * pairs are regenerated. With View By Selected Modules on, the module rows selected before the
	 * run limit the operation pairs. The task's result fields are read as soon as dispatch
	 * returns; any failure goes to handleException, and configure runs on both paths.
	 */
	private void generateFlowComparison() {
		try {
			flowComparison = new FlowComparison();
			if (initFlowComparison(flowComparison)) {
				FCDispatchableTask task = new FCDispatchableTask("Generating Flow Comparison", flowComparison);
				task.initLevel = computeInitLevel();
				task.onlyShowDiffs = isOnlyShowDifferences();
				if (getByModuleCheckBox().isSelected()) {
					task.selectedModPairs = getModuleTable().getSelections();
				}

				task.dispatch();
				// Columns are synced with the optional compare keys before the new rows go in, so
				// the rows are shown against the final column set.
				adjustTableColumnsForSelectedCompareKeys();

				moduleList = task.moduleList;
				getModuleTable().setData(task.moduleList);
				if (getByModuleCheckBox().isSelected()) {
					// Reselects the module pairs captured before dispatch, now that the table
					// holds the newly generated list.
					getModuleTable().setSelectedRows(task.selectedModPairs);
				}
				getOperationTable().setData(task.operPairList);
				getOperationTable().adjustRowHeights();
				showFlowComparison();
				updateStatusArea(flowComparison);
			}
		} catch (Throwable t) {
			handleException(t, "ERROR Loading Flow Comparsion Data");
		}

		configure();
	}

	/**
	 * Reruns the comparison with the current options without rebuilding module pairs: the cached
	 * moduleList is handed to the task, which then only regenerates operation pairs and reruns the
	 * module deep compare. With no comparison yet, only the status area is redrawn with selections
	 * and options; if validation fails nothing changes.
	 */
	private void updateFlowComparisonData() {

		if (flowComparison == null) {
			updateStatusArea(flowComparison);
			return;
		}

		if (!updateFlowComparison(flowComparison)) {
			return;
		}

		try {
			FCDispatchableTask task = new FCDispatchableTask("Updating Flow Comparison", flowComparison);
			task.moduleList = moduleList;
			task.initLevel = computeInitLevel();
			task.onlyShowDiffs = isOnlyShowDifferences();
			// Reads the field rather than getModuleTable, so no table is created here; a null
			// table leaves selectedModPairs null and operations are built for all module pairs.
			if (getByModuleCheckBox().isSelected() && moduleTable != null) {
				task.selectedModPairs = moduleTable.getSelections();
			}

			task.dispatch();

			adjustTableColumnsForSelectedCompareKeys();

			// The module table is filled only when no list was cached; otherwise its rows and the
			// user's selection are left as they are.
			if (moduleList == null) {
				moduleList = task.moduleList;
				getModuleTable().setData(moduleList);
			}
			getOperationTable().setData(task.operPairList);
			getOperationTable().adjustRowHeights();
			showFlowComparison();
			updateStatusArea(flowComparison);
		} catch (Throwable t) {
			handleException(t, "ERROR Loading Flow Comparsion Data");
		}

		configure();
	}

	/**
	 * Adds or removes the Left and Right columns of each optional key; the fixed keys' columns are
	 * never touched. For stageIdCheckBox, named StageID, the columns are LeftStageID and
	 * RightStageID: unchecked removes both, checked adds whichever is missing just after the last
	 * column whose identifier starts with Left or Right.
	 */
	private void adjustTableColumnsForSelectedCompareKeys() {
		// going to be eliminating from the series and adding to series of
		// ONLY Comparison Keys.
		for (int i = fixedCompareKeys; i < compareKeysCheckBoxes.length; i++) {
			String n = compareKeysCheckBoxes[i].getName();
			String left = new StringBuffer("Left").append(n).toString();
			String right = new StringBuffer("Right").append(n).toString();
			if (!compareKeysCheckBoxes[i].isSelected()) {
				getOperationTable().removeColumn(left);
				getOperationTable().removeColumn(right);
			} else {
				if (getOperationTable().getColumnIndex(left) == -1) {
					getOperationTable().addColumn(getOperationTable().getLastTableColumnIndex("Left"), left);
				}
				if (getOperationTable().getColumnIndex(right) == -1) {
					getOperationTable().addColumn(getOperationTable().getLastTableColumnIndex("Right"), right);
				}
			}
		}

		getOperationTable().adjustRowHeights();
	}

	/**
	 * Chooses the layout: View By Selected Modules with at least one compare key checked shows
	 * both tables, by-module with no key checked shows only the module table, and otherwise only
	 * the operation table is shown.
	 */
	private void showFlowComparison() throws SMException {
		if (getByModuleCheckBox().isSelected()) {
			if (isCompareKeySelected()) {
				operList = null;
				initTablesPanel(true, true);
			} else {
				initTablesPanel(true, false);
			}
		} else {
			initTablesPanel(false, true);
		}
	}

	/**
	 * Rebuilds the tables area from scratch and does nothing before the tables panel exists.
	 * Adding a Swing component to a new parent takes it out of the old one, so after a
	 * single-table layout the split pane's emptied side is refilled before reuse. Passing false
	 * for both leaves the area empty.
	 */
	private void initTablesPanel(boolean showModule, boolean showOper) {
		if (tablesPanel == null) {
			return;
		}

		tablesPanel.removeAll();
		// Cleared first and set only on the branches that place the operation table, so the flag
		// matches what is on screen.
		operTableShowing = false;
		if (showModule && showOper) {
			if (tablesSplitPane == null) {
				tablesSplitPane = new JSplitPane(SwingConstants.VERTICAL, getModuleTable(), getOperationTable());
			}
			if (tablesSplitPane.getLeftComponent() == null) {
				tablesSplitPane.setLeftComponent(getModuleTable());
			}
			if (tablesSplitPane.getRightComponent() == null) {
				tablesSplitPane.setRightComponent(getOperationTable());
			}

			getTablesPanel().add(tablesSplitPane, "L=+0;T=+0;R=1.0;B=1.0");
			tablesSplitPane.setOneTouchExpandable(true);
			operTableShowing = true;
		} else if (showModule) {
			getTablesPanel().add(getModuleTable(), "L=+0;T=+0;R=1.0;B=1.0");
		} else if (showOper) {
			getTablesPanel().add(getOperationTable(), "L=+0;T=+0;R=1.0;B=1.0");
			operTableShowing = true;
		}

		// validate and repaint are needed because components were removed and added after the
		// panel was shown.
		tablesPanel.validate();
		tablesPanel.repaint();
	}

	private void setStatusText(String text) {
		getStatusAreaEditorPane().setText(text);
	}

	/**
	 * Wraps the status table in an HTML document for the editor pane, whose content type is
	 * text/html; fc may be null, in which case only the selections and options appear.
	 */
	private void updateStatusArea(FlowComparison fc) {
		StringBuffer sb = new StringBuffer(300);

		sb.append("<html>");
		sb.append("<head>").append("<title>Flow Compare Status</title>").append("<style type=\"text/css\"> ").append(
				"table { font-size: 11pt }").append("</style>").append("</head>");
		sb.append("<body>");
		writeStatusAreaTable(fc, sb);
		sb.append("</body></html>");

		setStatusText(sb.toString());
	}

	/**
	 * Writes the status table into sb: the first row holds a base cell, a secondary cell and, when
	 * a comparison exists, module and operation statistic cells; the second row lists compare keys
	 * and options. Each side's cell is written only when its MPD is selected. The same text is
	 * returned, though both callers use sb directly.
	 */
	private String writeStatusAreaTable(FlowComparison fc, StringBuffer sb) {
		MainProcessDefinition baseMPD = (MainProcessDefinition) getMainRBJComboBox().getSelectedRBObject();

		Product baseProd = (Product) getMainProductRBJComboBox().getSelectedRBObject();
		String baseStartModOperNum = null;

		MainProcessDefinition secMPD = (MainProcessDefinition) getSecondaryRBJComboBox().getSelectedRBObject();
		
		Product secProd = (Product) getSecondaryProductRBJComboBox().getSelectedRBObject();
		// Mirrors the fallback in initFlowComparison, so a sub-route shown without a secondary
		// product lists the base product.
		if ((secProd == null) && isSecondarySubRoute()) {
			secProd = baseProd;
		}
		if (isSecondarySubRoute()) {
			baseStartModOperNum = getStartModOperNumber();
		}

		String baseRFC = getMainRFCTextField().getText();
		String secRFC = getSecondaryRFCTextField().getText();

		sb.append("<table><tr>");

		if (baseMPD != null) {
			sb.append("<td valign=top bgcolor=D2E6E6>");
			// Empty Prod Gp ID text becomes null, and appendMpdArea leaves out any row whose value
			// is null. Only the base side gets a starting operation; the secondary passes null.
			appendMpdArea(sb, baseMPD.getIdentifier(), baseProd != null ? baseProd.getIdentifier() : null,
					!StringUtilities.isEmpty(baseRFC) ? baseRFC : null, baseStartModOperNum, getMainSource(),
					baseMPD.getExtractionDateString());
			sb.append("</td>");
		}
		if (secMPD != null) {
			sb.append("<td valign=top bgcolor=EBD2D2>");
			appendMpdArea(sb, secMPD.getIdentifier(), secProd != null ? secProd.getIdentifier() : null,
					!StringUtilities.isEmpty(secRFC) ? secRFC : null, null, getSecondarySource(),
					secMPD.getExtractionDateString());
			sb.append("</td>");
		}

		if (fc != null) {
			// Module and operation statistics are each written only when fc has produced them, so
			// whatever is available is still shown.
			if (fc.getModuleStats() != null) {
				sb.append("<td valign=top bgcolor=FFFFA0><table nowrap>");
				sb.append("<tr><th align=center colspan=2 bgcolor=FFFF90>Module</th></tr>");
				sb.append("<tr><td align=center colspan=2 bgcolor=FFFFB0>").append(fc.getModuleStats().numMatches)
						.append(" matches").append("</td></tr>");
				sb.append("<tr><td bgcolor=D2E6E6>").append(fc.getModuleStats().leftTotal).append(" total").append(
						"</td><td bgcolor=EBD2D2>").append(fc.getModuleStats().rightTotal).append(" total").append(
						"</td></tr>");

				sb.append("<tr><td bgcolor=D2E6E6>").append(fc.getModuleStats().leftDiffs).append(" differences").append(
						"</td><td bgcolor=EBD2D2>").append(fc.getModuleStats().rightDiffs).append(" differences").append(
						"</td></tr>");
				sb.append("</table></td>");
			}

			if (fc.getOperationStats() != null) {
				sb.append("<td valign=top bgcolor=FFFF60><table nowrap>");
				sb.append("<tr><th align=center colspan=2 bgcolor=FFFF90>Operation</th></tr>");
				sb.append("<tr><td align=center colspan=2 bgcolor=FFFFB0>")
						.append(fc.getOperationStats().numMatches)
						.append(" matches/ ")
						.append(fc.getOperationStats().deepDiffs)
						.append(" deep diffs")
						.append("</td></tr>");
				sb.append("<tr><td bgcolor=D2E6E6>").append(fc.getOperationStats().leftTotal).append(" total").append(
						"</td><td bgcolor=EBD2D2>").append(fc.getOperationStats().rightTotal).append(" total").append(
						"</td></tr>");

				sb.append("<tr><td bgcolor=D2E6E6>").append(fc.getOperationStats().leftDiffs).append(" differences")
						.append("</td><td bgcolor=EBD2D2>").append(fc.getOperationStats().rightDiffs).append(
								" differences").append("</td></tr>");
				sb.append("</table></td>");
			}
		}

		sb.append("</tr>");

		// The options row has two cells, each spanning two columns, under the up to four cells of
		// the first row.
		sb.append("<tr><td valign=top colspan=2>");
		appendOptionsLeft(sb);
		sb.append("</td><td valign=top colspan=2>");
		appendOptionsRight(sb);

		sb.append("</td></tr>");

		sb.append("</table>");

		return sb.toString();
	}

	/**
	 * Writes a label and value table; each of the six rows is written only when its value is
	 * non-null.
	 */
	private void appendMpdArea(StringBuffer sb, String mpdId, String prodId, String rfc, String oper, String source,
			String time) {
		sb.append("<table>");
		if (mpdId != null) {
			sb.append("<tr nowrap><td align=right>").append("<b>Main PD:</b></td><td>").append(mpdId).append(
					"</td></tr>");
		}
		if (prodId != null) {
			sb.append("<tr nowrap><td align=right>").append("<b>Product:</b></td><td>").append(prodId).append(
					"</td></tr>");
		}
		if (source != null) {
			sb.append("<tr nowrap><td align=right>").append("<b>Source:</b></td><td>").append(source).append(
					"</td></tr>");
		}
		if (rfc != null) {
			sb.append("<tr nowrap><td align=right>").append("<b>Prod Grp Id:</b></td><td>").append(rfc).append(
					"</td></tr>");
		}
		if (oper != null) {
			sb.append("<tr nowrap><td align=right>").append("<b>Starting Oper:</b></td><td>").append(oper).append(
					"</td></tr>");
		}
		if (time != null) {
			sb.append("<tr nowrap><td align=right>").append("<b>Extracted:</b></td><td>").append(time).append(
					"</td></tr>");
		}
		sb.append("</table>");
	}

	/**
	 * Lists the fixed keys under Compare and the optional keys under Deep Compare; a row whose
	 * list is empty is left out.
	 */
	private void appendOptionsLeft(StringBuffer sb) {
		sb.append("<table nowrap>");

		String c = compareString();
		if (!StringUtilities.isEmpty(c))
			sb.append("<tr><td align=right>").append("<b>Compare:</b></td><td>").append(c).append("</td></tr>");

		String dc = deepCompareString();
		if (!StringUtilities.isEmpty(dc))
			sb.append("<tr><td align=right>").append("<b>Deep Compare:</b></td><td>").append(dc).append("</td></tr>");

		sb.append("</table>");
	}

	/**
	 * Each option row reuses its check box's own text as the label and reports yes or no from its
	 * state.
	 */
	private void appendOptionsRight(StringBuffer sb) {
		sb.append("<table >");

		sb.append("<tr nowrap><td align=right>").append("<b>").append(getShowDifferencesCheckBox().getText()).append(
				":</b></td><td>").append(getShowDifferencesCheckBox().isSelected() ? "yes" : "no").append("</td></tr>");
		sb.append("<tr nowrap><td align=right>").append("<b>").append(getIgnoreRFCCheckBox().getText()).append(
				":</b></td><td>").append(getIgnoreRFCCheckBox().isSelected() ? "yes" : "no").append("</td></tr>");
		sb.append("<tr nowrap><td align=right>").append("<b>").append(getExcludeNonProcessCheckBox().getText()).append(
				":</b></td><td>").append(getExcludeNonProcessCheckBox().isSelected() ? "yes" : "no").append(
				"</td></tr>");
		sb.append("<tr nowrap><td align=right>").append("<b>").append(getByModuleCheckBox().getText()).append(
				":</b></td><td>").append(getByModuleCheckBox().isSelected() ? "yes" : "no").append("</td></tr>");

		sb.append("</table>");
	}

	private String compareString() {
		return buildCompareString(0, fixedCompareKeys);
	}

	private String deepCompareString() {
		return buildCompareString(fixedCompareKeys, compareKeysCheckBoxes.length);
	}

	/**
	 * Joins the texts of the checked boxes whose index lies in [start, end). The separator is
	 * empty before the first match and a comma after it, so with Module and Operation # checked
	 * among the fixed keys the result is "Module, Operation #" with no leading comma.
	 */
	private String buildCompareString(int start, int end) {
		StringBuffer sb = new StringBuffer();
		String sep = "";
		for (int i = start; i < end; i++) {
			if (compareKeysCheckBoxes[i].isSelected()) {
				sb.append(sep).append(compareKeysCheckBoxes[i].getText());
				sep = ", ";
			}
		}
		return sb.toString();
	}

	private MainProcessDefinition getSecondaryMPD() {
		return (MainProcessDefinition) getSecondaryRBJComboBox().getSelectedRBObject();
	}

	private MainProcessDefinition getMainMPD() {
		return (MainProcessDefinition) getMainRBJComboBox().getSelectedRBObject();
	}

	/**
	 * False when no secondary MPD is chosen or when isSubRoute throws; the failure is reported
	 * through handleException rather than passed on, so callers such as configure and the
	 * listeners get a plain boolean.
	 */
	private boolean isSecondarySubRoute() {
		MainProcessDefinition secMPD = getSecondaryMPD();
		if (secMPD == null) {
			return false;
		}

		boolean b = false;
		try {
			b = secMPD.isSubRoute();
		} catch (Throwable e) {
			handleException(e);
		}
		return b;
	}

	/**
	 * Same as isSecondarySubRoute for the base side; configure and changeSelectedMainMPD use it to
	 * enable the base product search button.
	 */
	private boolean isMainSubRoute() {
		MainProcessDefinition mainMPD = getMainMPD();
		if (mainMPD == null) {
			return false;
		}

		boolean b = false;
		try {
			b = mainMPD.isSubRoute();
		} catch (Throwable e) {
			handleException(e);
		}
		return b;
	}

	/**
	 * Dispatches a FillProductsComboTask that fills prodCB for mpd; the override and readMpd flags
	 * go to the task unchanged. The base MPD passes true and false, the secondary MPD true and
	 * true, and the intent MPD false and false.
	 */
	private void fillProducts(MainProcessDefinition mpd, RBJComboBox prodCB, boolean override, boolean readMpd) {
		FillProductsComboTask task = new FillProductsComboTask(this, mpd, prodCB, override);
		task.setReadMpd(readMpd);
		task.dispatch();
	}

	/**
	 * Rebuilds the starting-operation list from the base MPD and base product. The list is filled
	 * only when both are selected and the secondary MPD is a sub-route; otherwise it stays empty
	 * and getStartModOperNumber returns null.
	 */
	private void fillModOperNumbers() throws SMException {
		// We need to initialize the module / operation number combo box
		updateModOperCB = true;
		try {
			MainProcessDefinition mpd = (MainProcessDefinition) getMainRBJComboBox().getSelectedRBObject();

			Product product = (Product) getMainProductRBJComboBox().getSelectedRBObject();

			Object selected = getMainModOperNumbersComboBox().getSelectedItem();

			// getMainModOperNumbersComboBox creates the combo box with a DefaultComboBoxModel,
			// which makes this cast hold.
			DefaultComboBoxModel dm = (DefaultComboBoxModel) getMainModOperNumbersComboBox().getModel();
			dm.removeAllElements();

			if ((mpd != null) && (product != null) && isSecondarySubRoute()) {
				List list = listAllModOperNumbers(mpd, product, getExcludeNonProcessCheckBox().isSelected());
				Iterator iter = list.iterator();
				while (iter.hasNext()) {
					dm.addElement(iter.next());
				}
			}
			// Selects the earlier choice again: OperHolder equality uses only the mod oper number,
			// so the old holder matches the fresh holder for the same operation. A non-editable
			// JComboBox ignores an item not in its list, leaving the index at -1, and then the
			// first entry is chosen; an empty list keeps no selection.
			getMainModOperNumbersComboBox().setSelectedItem(selected);
			if ((dm.getSize() > 0) && (getMainModOperNumbersComboBox().getSelectedIndex() < 0)) {
				getMainModOperNumbersComboBox().setSelectedIndex(0);
			}

		} finally {
			updateModOperCB = false;
		}
	}

	/**
	 * @return A list of all the Mpdmodule oper number and mod id and pd id in
	 *               selected mpd
	 */
	private List listAllModOperNumbers(final MainProcessDefinition mpd, final Product product,
			final boolean exNonProcessOperations) throws SMException {
		// Collects an OperHolder per module process definition, module by module and in PD order
		// within each module, inside a MonitoredDispatchableTask that reports each module and PD
		// to the task monitor. With exNonProcessOperations set, PDs whose process definition is
		// not a process operation are skipped. The list is returned once dispatch returns.
		final ArrayList list = new ArrayList();

		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Retrieving Operation Numbers",
				this) {
			protected void runTask() throws Throwable {
				// The progress total is the MPD's estimate, while c counts every PD visited,
				// skipped ones included.
				int n = mpd.getEstimateOperCount();
				int c = 0;
				for (int i = 0; i < mpd.getMPDModuleCount(); i++) {
					MPDModule mod = mpd.getMPDModule(i);
					getTaskMonitor().taskMessage(mod.getIdentifier());
					for (int j = 0; j < mod.getModuleProcessDefinitionCount(); j++) {
						getTaskMonitor().taskRunning(++c, n);
						MPDModProcessDefinition pd = mod.getModuleProcessDefinition(j);
						
						if (!exNonProcessOperations || pd.getProcessDefinition().isProcessOperation()) {
							OperHolder oh = new OperHolder(pd);
							list.add(oh);
							getTaskMonitor().taskMessage(oh.toString());
						}
					}
				}
			}

			protected void postRunTask() throws Throwable {
			}
		};

		task.dispatch();

		return list;
	}

	/**
	 * @return The starting oper number or null if cannot get one
	 */
	private String getStartModOperNumber() {
		// The items are OperHolders put there by fillModOperNumbers; with no selection the result
		// is null.
		OperHolder oh = (OperHolder) getMainModOperNumbersComboBox().getSelectedItem();
		return oh != null ? oh.pd.getModOperNumber() : null;
	}

	/**
	 * Wraps a module process definition for the start-operation combo box; toString shows the mod
	 * oper number, then the module identifier and PD identifier, in the form number - module / pd.
	 */
	private static class OperHolder {
		MPDModProcessDefinition pd;

		OperHolder(MPDModProcessDefinition pd) {
			this.pd = pd;
		}

		public String toString() {
			return pd.getModOperNumber() + " - " +
					pd.getMpdModule().getIdentifier() + " / " + pd.getIdentifier();
		}

		/**
		 * Two holders are equal when their mod oper numbers are equal, whatever the module or PD
		 * object, which lets fillModOperNumbers find the previous choice in a rebuilt list.
		 */
		public boolean equals(Object o) {
			if (o instanceof OperHolder) {
				return ((OperHolder) o).pd.getModOperNumber().equals(pd.getModOperNumber());
			}
			return false;
		}
	}

	/**
	 * Reacts to a settled module table selection. An empty selection clears the operation rows.
	 * Otherwise, when the operation table is showing and a comparison exists, operation pairs are
	 * regenerated for just the selected modules, reusing the cached module list.
	 */
	private void changedModuleTableSelection() {
		List mpList = getModuleTable().getSelections();
		if ((mpList == null) || mpList.isEmpty()) {
			getOperationTable().clearData();

			return;
		}

		if (!operTableShowing || (flowComparison == null)) {
			return;
		}

		if (!updateFlowComparison(flowComparison)) {
			return;
		}

		try {
			FCDispatchableTask task = new FCDispatchableTask("Loading Selected Modules", flowComparison);
			task.moduleList = moduleList;
			task.initLevel = computeInitLevel();
			task.onlyShowDiffs = isOnlyShowDifferences();
			task.selectedModPairs = mpList;

			task.dispatch();

			adjustTableColumnsForSelectedCompareKeys();

			getOperationTable().setData(task.operPairList);
			getOperationTable().adjustRowHeights();
			showFlowComparison();
			updateStatusArea(flowComparison);
		} catch (Throwable t) {
			handleException(t, "ERROR Loading Flow Comparison Data");
		}

		configure();
	}

	/**
	 * Common reset after any change of source, MPD, product or intent MPD: the old comparison no
	 * longer matches the selections, so it is dropped, the tables area is emptied, and only the
	 * status area and enabled states are refreshed until the next Generate.
	 */
	private void changeFlowComparisonItem() {
		flowComparison = null;

		initTablesPanel(false, false);

		updateStatusArea(flowComparison);
		configure();
	}

	/**
	 * Switching source clears the Prod Gp ID and technology fields and points the base MPD helper
	 * at the chosen model. Both radio buttons call this from their item listeners, so one switch
	 * runs it for the deselected and for the selected button. The null check covers the call made
	 * when getMainPanel selects the default button before the helpers exist.
	 */
	private void changeSelectedMainDB() {
		getMainRFCTextField().setText("");
		getMainTechTextField().setText("");

		try {
			if (mainSelectionHelper != null) {
				mainSelectionHelper.setRouteBuildModel(getMainRouteBuildModel());
			}
		} catch (Throwable e) {
			handleException(e, "ERROR");
		}
		changeFlowComparisonItem();
	}

	/**
	 * Secondary counterpart of changeSelectedMainDB; it retargets the secondary MPD helper and the
	 * intent MPD helper to the chosen model.
	 */
	private void changeSelectedSecondaryDB() {
		getSecondaryRFCTextField().setText("");
		getSecondaryTechTextField().setText("");

		try {
			if (secondarySelectionHelper != null) {
				secondarySelectionHelper.setRouteBuildModel(getSecondaryRouteBuildModel());
			}
			if (secondaryIntentSelectionHelper != null) {
				secondaryIntentSelectionHelper.setRouteBuildModel(getSecondaryRouteBuildModel());
			}
		} catch (Throwable e) {
			handleException(e, "ERROR");
		}
		changeFlowComparisonItem();
	}

	/**
	 * A new base MPD changes the product list, the Prod Gp ID and technology, the start operations
	 * and the comparison, so the fields are cleared, products are refilled, the start list is
	 * rebuilt and the comparison is reset, in that order.
	 */
	private void changeSelectedMainMPD() {

		try {
			getMainRFCTextField().setText("");
			getMainTechTextField().setText("");

			MainProcessDefinition baseMPD = (MainProcessDefinition) getMainRBJComboBox().getSelectedRBObject();

			fillProducts(baseMPD, getMainProductRBJComboBox(), true, false);
			fillModOperNumbers();

			changeFlowComparisonItem();
			getMainProdSearchButton().setEnabled(isMainSubRoute());
		} catch (Throwable e) {
			handleException(e, "Error loading Base Main PD");
		}
	}

	/**
	 * Returns the product group identifier, or an empty string when the product has no group or
	 * reading it throws SMException, so the Prod Gp ID field is just blanked.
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

		return pg.getIdentifier();
	}

	/**
	 * Returns the product group's technology identifier, with the same empty-string result as
	 * describeProduct when no group can be read.
	 */
	private String describeProductTech(Product p) {
		ProductGroup pg = null;

		try {
			pg = p.getProductGroup();
		} catch (SMException e) {
		}

		if (pg == null) {
			return "";
		}

		return pg.getTechnology().getIdentifier();
	}

	/**
	 * Rebuilds the start operations and resets the comparison for the new base product, then shows
	 * its product group and technology; a null product leaves both fields as they were.
	 */
	private void changeSelectedProduct() {

		try {
			fillModOperNumbers();

			changeFlowComparisonItem();

			Product prod = (Product) getMainProductRBJComboBox().getSelectedRBObject();
			if (prod != null) {
				getMainRFCTextField().setText(describeProduct(prod));
				getMainTechTextField().setText(describeProductTech(prod));
			}
		} catch (Throwable e) {
			handleException(e, "Error loading Base Product");
		}
	}

	/**
	 * Secondary counterpart of changeSelectedProduct; it also rebuilds the start-operation list,
	 * which fillModOperNumbers always builds from the base selections.
	 */
	private void changeSelectedSecProduct() {

		try {
			fillModOperNumbers();

			changeFlowComparisonItem();

			Product prod = (Product) getSecondaryProductRBJComboBox().getSelectedRBObject();
			if (prod != null) {
				getSecondaryRFCTextField().setText(describeProduct(prod));
				getSecondaryTechTextField().setText(describeProductTech(prod));
			}
		} catch (Throwable e) {
			handleException(e, "Error loading Base Product");
		}
	}

	/**
	 * Non-process filtering changes which operations can be a starting point, so the start list is
	 * rebuilt before the comparison is updated. The module rows selected beforehand are recorded
	 * by index and applied again afterwards.
	 */
	private void changeExcludeNonProcess() {
		try {
			fillModOperNumbers();			
			int[] ss = getModuleTable().getSelectedRows();
			
			updateFlowComparisonData();

			getModuleTable().setSelectedIndexes(ss);
		} catch (Throwable e) {
			handleException(e);
		}

	}

	/**
	 * Like changeSelectedMainMPD for the secondary side, but fillProducts gets readMpd true. The
	 * start-operation list is rebuilt because whether it is filled at all depends on the secondary
	 * MPD being a sub-route.
	 */
	private void changeSelectedSecondaryMPD() {

		try {
			getSecondaryRFCTextField().setText("");
			getSecondaryTechTextField().setText("");
			
			fillProducts((MainProcessDefinition) secondaryRBJComboBox.getSelectedRBObject(),
					getSecondaryProductRBJComboBox(), true, true);
			fillModOperNumbers();
			
			changeFlowComparisonItem();
		} catch (Throwable e) {
			handleException(e, "Error loading Base Product");
		}
	}

	/**
	 * Item events raised while fillModOperNumbers rebuilds the list are ignored; a choice made in
	 * the combo box refreshes enabled states and reruns the comparison with the new start number.
	 */
	private void changeSelectedModOperNumbers() {

		if (updateModOperCB) {
			return;
		}

		configure();
		updateFlowComparisonData();
	}

	/**
	 * One listener is shared by every compare key and by the by-module, show-differences and Prod
	 * Gp ID boxes. It is created lazily because initCompareCheckBoxes asks for it before any panel
	 * is built. configure always runs; the update is skipped while updateComponents is set.
	 */
	private ItemListener getCheckBoxItemListener() {
		if (checkBoxItemListener == null) {
			checkBoxItemListener = new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					configure();
					if (!updateComponents) {
						updateFlowComparisonData();
					}
				}
			};
		}

		return checkBoxItemListener;
	}

	/**
	 * True when any compare key, fixed or optional, is checked.
	 */
	private boolean isCompareKeySelected() {
		for (int i = 0; i < compareKeysCheckBoxes.length; i++) {
			if (compareKeysCheckBoxes[i].isSelected()) {
				return true;
			}
		}

		return false;
	}

	private boolean isOnlyShowDifferences() {
		return getShowDifferencesCheckBox().isSelected();
	}

	/**
	 * Configure the component based on its state.
	 */
	private void configure() {
		// At least one fixed key has to stay checked: with Module, Process Definition, Logical
		// Recipe and Operation # all clear, Operation # is checked again. That setSelected fires
		// the shared listener, which runs configure once more and, unless updateComponents is set,
		// an update.
		if (!modidCheckBox.isSelected() && !pdidCheckBox.isSelected() && !lridCheckBox.isSelected()
				&& !operCheckBox.isSelected()) {
			operCheckBox.setSelected(true);
		}

		// The intent MPD controls, the secondary product search and the start-operation controls
		// are enabled only when the secondary MPD is a sub-route; the base product search only
		// when the base MPD is one.
		boolean b = isSecondarySubRoute();
		boolean c = isMainSubRoute();

		getSecondaryIntentMPDComboBox().setEnabled(b);
		getSecondaryIntentMPDSearchButton().setEnabled(b);
		getSecondaryProdSearchButton().setEnabled(b);
		getMainProdSearchButton().setEnabled(c);

		getMainModOperNumbersComboBox().setEnabled(b);
		getMainModOperLabel().setEnabled(b);

		// When either side comes from the mirror model, the DC spec items, delta DC and DC
		// definition boxes are disabled; only the enabled state changes, so a box that was checked
		// stays checked.
		boolean isMM = isMMcompare();
		if (dcSpecItemsCheckBox != null) {
			dcSpecItemsCheckBox.setEnabled(!isMM);
		}
		if (deltaDCSpecificationCheckBox != null) {
			deltaDCSpecificationCheckBox.setEnabled(!isMM);
		}
		if (deltaDCDefinitionCheckBox != null) {
			deltaDCDefinitionCheckBox.setEnabled(!isMM);
		}
		if (dcDCDefinitionSpecCheckBox != null) {
			dcDCDefinitionSpecCheckBox.setEnabled(!isMM);
		}
		if (dcDefItemsCheckBox != null) {
			dcDefItemsCheckBox.setEnabled(!isMM);
		}
	}

	/**
	 * Java gives && higher precedence than ||, so this reads as (base chosen and mirror) or
	 * (secondary chosen and mirror); an unselected side never counts.
	 */
	private boolean isMMcompare() {
		MainProcessDefinition baseMpd = (MainProcessDefinition) getMainRBJComboBox().getSelectedRBObject();
		MainProcessDefinition secMpd = (MainProcessDefinition) getSecondaryRBJComboBox().getSelectedRBObject();

		if ((baseMpd != null) && baseMpd.getRouteBuildModel().isMirror()
				|| (secMpd != null) && secMpd.getRouteBuildModel().isMirror()) {
			return true;
		}
		return false;
	}

	/**
	 * The selected button's action command picks the model: "sm" gives RBSystem.getRBModel,
	 * anything else the mirror model. mainGroup and its selection have to exist, which
	 * getMainPanel provides.
	 */
	private RouteBuildModel getMainRouteBuildModel() {
		return mainGroup.getSelection().getActionCommand().equals("sm") ? RBSystem.getRBModel() : RBSystem
				.getMirrorRBModel();
	}

	private RouteBuildModel getSecondaryRouteBuildModel() {
		return secondaryGroup.getSelection().getActionCommand().equals("sm") ? RBSystem.getRBModel() : RBSystem
				.getMirrorRBModel();
	}

	/**
	 * Source label for the status area, chosen by the same action command test as
	 * getMainRouteBuildModel.
	 */
	private String getMainSource() {
		return mainGroup.getSelection().getActionCommand().equals("sm") ? "SM Version" : "Production";
	}

	private String getSecondarySource() {
		return secondaryGroup.getSelection().getActionCommand().equals("sm") ? "SM Version" : "Production";
	}

	/**
	 * Places the control tabs above the tables: SwingConstants.HORIZONTAL has the value of
	 * JSplitPane.VERTICAL_SPLIT, so this split is top and bottom.
	 */
	protected JPanel getBodyPanel() {
		if (bodyPanel == null) {
			bodyPanel = new JPanel();
			bodyPanel.setLayout(new ComponentLayout(550, 300));
			JSplitPane split = new JSplitPane(SwingConstants.HORIZONTAL, getControlPanel(), getTablesPanel());
			split.setOneTouchExpandable(true);

			bodyPanel.add(split, "L=+0;T=+0;R=1.0;B=1.0");
		}
		return bodyPanel;
	}

	/**
	 * The minimum size keeps the preferred width but allows zero height, so the body split can
	 * collapse the controls vertically without narrowing them.
	 */
	private JPanel getControlPanel() {
		if (controlPanel == null) {
			controlPanel = new JPanel();
			controlPanel.setLayout(new ComponentLayout(500, 240));
			controlPanel.add(getTabbedPane(), "L=+0;T=+0;R=1.0-2;B=1.0-2");
			controlPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

			ComponentLayout.adjustPreferredSize(controlPanel);

			controlPanel.setMinimumSize(new Dimension(controlPanel.getPreferredSize().width, 0));
		}
		return controlPanel;
	}

	/**
	 * Built from compareKeysCheckBoxes: the optional keys, from fixedCompareKeys on, go in array
	 * order into a scrolling panel, and the four fixed keys sit in a column beside it under the
	 * title. The maximum size is pinned to the preferred size.
	 */
	private JPanel getCompareKeysPanel() {
		if (compareKeysPanel == null) {
			compareKeysPanel = new JPanel();
			compareKeysPanel.setLayout(new ComponentLayout(100, 100));

			ScrollablePanel cbPanel = new ScrollablePanel(48, 16);
			cbPanel.setLayout(new ComponentLayout(100, 100));

			String spec = "L=+0;T=+0;H=16";
			for (int i = fixedCompareKeys; i < compareKeysCheckBoxes.length; i++) {
				cbPanel.add(compareKeysCheckBoxes[i], spec);
				spec = "L=L;T=B;H=16";
			}
			ComponentLayout.adjustPreferredSize(cbPanel);

			JLabel lab = createTitleLabel("Compare Keys", COLOR_TITLE_FOREGND, COLOR_TITLE_BACKGND);
			compareKeysPanel.add(lab, "lab:L=+0;T=+0;R=keys.R");

			JScrollPane sp = new JScrollPane(cbPanel, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

			compareKeysPanel.add(modidCheckBox, "mod:L=+0;T=lab.B+2;H=16");
			compareKeysPanel.add(pdidCheckBox, "pd:L=L;T=B;H=16");
			compareKeysPanel.add(lridCheckBox, "lr:L=L;T=B;H=16");
			compareKeysPanel.add(operCheckBox, "op:L=L;T=B;H=16");
			compareKeysPanel.add(sp, "keys:L=pd.R+2;T=lab.B+2;B=1.0");

			ComponentLayout.adjustPreferredSize(compareKeysPanel);
			compareKeysPanel.setMaximumSize(new Dimension(compareKeysPanel.getPreferredSize()));
			compareKeysPanel.setMinimumSize(new Dimension(0, 100));
		}
		return compareKeysPanel;
	}

	/**
	 * Three tabs: choosing both sides, the compare options with the Generate button, and the
	 * status view that also holds the compare keys.
	 */
	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {
			tabbedPane = new JTabbedPane();
			tabbedPane.add("Select Main PDs", getSelectionPanel());
			tabbedPane.add("Generate Flow Comparison", getComparePanel());
			tabbedPane.add("Status", getStatusPanel());
		}
		return tabbedPane;
	}

	private JPanel getSelectionPanel() {

		if (selectionPanel == null) {
			selectionPanel = new JPanel();
			selectionPanel.setLayout(new ComponentLayout(100, 100));

			selectionPanel.add(getMainPanel(), "L=+0;T=+0;R=0.5-2;B=1.0");
			selectionPanel.add(getSecondaryPanel(), "L=0.5+2;T=+0;R=1.0;B=1.0");
		}
		return selectionPanel;
	}

	/**
	 * Holds the option boxes, the start-operation combo box and the base PD filter field left of a
	 * vertical separator, with the Generate button on its right; the separator's spec refers to
	 * moCB, the start-operation combo box added further down.
	 */
	private JPanel getComparePanel() {
		if (comparePanel == null) {
			comparePanel = new JPanel();
			comparePanel.setLayout(new ComponentLayout(100, 100));

			comparePanel.add(new JSeparator(JSeparator.VERTICAL), "vsep:L=moCB.R+2;T=+2;B=1.0-2");

			JLabel lab = createTitleLabel("Compare Options", COLOR_TITLE_FOREGND, COLOR_TITLE_BACKGND);
			comparePanel.add(lab, "lab:L=+2;T=+2;R=vsep.L-2");

			comparePanel.add(getByModuleCheckBox(), "bymod:L=lab.L;T=lab.B+4;H=20");
			comparePanel.add(getShowDifferencesCheckBox(), "diff:L=bymod.L;T=bymod.B;H=20");
			comparePanel.add(getExcludeNonProcessCheckBox(), "exclude:L=bymod.L;T=diff.B;H=20" );
			new JLabel(NON_PROC_MESSAGE);

			comparePanel.add(getIgnoreRFCCheckBox(), "ignore:L=bymod.L;T=exclude.B;H=20");

			comparePanel.add(getMainModOperLabel(), "moLab:L=bymod.L;T=ignore.B+4");
			comparePanel.add(getMainModOperNumbersComboBox(), "moCB:L=moLab.L+10;T=moLab.B+2");
			comparePanel.add(getBasePDFilterLabel(), "pdFLab:L=bymod.L;T=moCB.B+4");
			comparePanel.add(getBasePDFilterField(), "pdFTF:L=pdFLab.L+10;T=pdFLab.B+2;W=200");

			comparePanel.add(getShowButton(), "show:L=vsep.R+2;B=1.0-2");

			ComponentLayout.adjustPreferredSize(comparePanel);
		}
		return comparePanel;
	}

	/**
	 * SwingConstants.VERTICAL has the value of JSplitPane.HORIZONTAL_SPLIT, so the compare keys
	 * sit left of the status text, with the divider just past the keys panel's preferred width.
	 */
	private JPanel getStatusPanel() {
		if (statusPanel == null) {
			statusPanel = new JPanel();
			statusPanel.setLayout(new ComponentLayout(100, 100));

			JScrollPane sp = new JScrollPane(getStatusAreaEditorPane(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

			JSplitPane split = new JSplitPane(SwingConstants.VERTICAL, getCompareKeysPanel(), sp);
			split.setOneTouchExpandable(true);
			split.setDividerLocation(getCompareKeysPanel().getPreferredSize().width + 2);

			statusPanel.add(split, "L=+2;T=+2;R=1.0-2;B=1.0-2");
		}

		return statusPanel;
	}

	/**
	 * Lazily created host for the module and operation tables; initTablesPanel does nothing until
	 * this exists.
	 */
	private JPanel getTablesPanel() {
		if (tablesPanel == null) {
			tablesPanel = new JPanel();
			tablesPanel.setLayout(new ComponentLayout(500, 80));
			tablesPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		}
		return tablesPanel;
	}

	/**
	 * Only settled selection events are passed on, so a drag across several rows regenerates the
	 * operation pairs once rather than for each intermediate selection.
	 */
	private TablePanel getModuleTable() {
		if (moduleTable == null) {
			moduleTable = new ModuleTable();
			moduleTable.setMinimumSize(new Dimension(0, 100));
			moduleTable.setPreferredSize(new Dimension(210, 100));
			moduleTable.setFormat(null, new String[] { "MPDModule", "LeftModuleNumber", "RightModuleNumber" });

			moduleTable.addListSelectionListener(new ListSelectionListener() {
				public void valueChanged(ListSelectionEvent e) {
					if (!e.getValueIsAdjusting()) {
						changedModuleTableSelection();
					}
				}
			});
		}
		return moduleTable;
	}

	/**
	 * The initial columns are the four fixed keys for each side;
	 * adjustTableColumnsForSelectedCompareKeys adds the optional key columns.
	 */
	private OperationTable getOperationTable() {
		if (operationTable == null) {
			operationTable = new OperationTable();
			operationTable.setFormat(OperationPair.getAspectList(), new String[] { "LeftMPDModule",
					"LeftOperationNumber", "LeftProcessDefinition", "LeftLRIdentifier", "RightMPDModule",
					"RightOperationNumber", "RightProcessDefinition", "RightLRIdentifier" });
			operationTable.installItemMenuHandler(new OperationPairMenuHandler());
		}
		return operationTable;
	}

	/**
	 * Creates mainGroup, which getMainRouteBuildModel and getMainSource depend on, and selects the
	 * SM Version button by default; that setSelected fires changeSelectedMainDB before the
	 * selection helpers exist.
	 */
	private JPanel getMainPanel() {
		if (mainPanel == null) {
			mainPanel = new JPanel();
			mainPanel.setLayout(new ComponentLayout(200, 200));

			JLabel mainLab = createTitleLabel("Base Main Process Definition", COLOR_BASE, COLOR_BASE_BACKGND);
			mainPanel.add(mainLab, "lab:L=+0;T=+0;R=search.R");

			mainPanel.add(getMainSmRadioButton(), "sm:R=0.5-2;T=lab.B+2");
			mainPanel.add(getMainMirrorRadioButton(), "L=sm.R+4;T=sm.T");

			mainPanel.add(getMainRBJComboBox(), "main:L=+60;T=sm.B+4;R=search.L-2");
			mainPanel.add(getMainLabel(), "R=L-2;T=T;B=B");
			mainPanel.add(getMainSearchButton(), "search:R=1.0;T=main.T;B=main.B");

			mainPanel.add(getMainProductRBJComboBox(), "prod:L=main.L;T=main.B+4;R=main.R");
			mainPanel.add(getProductLabel1(), "R=L-2;T=T;B=B");
			mainPanel.add(getMainProdSearchButton(), "prodBut:L=search.L;T=prod.T;B=prod.B;R=search.R");

			mainPanel.add(getMainRFCLabel(), "rfcLab:R=rfcTF.L-2;T=rfcTF.T;B=rfcTF.B");
			mainPanel.add(getMainTechLabel(), "techLab:R=rfcTF.L-2;T=techTF.T");
			mainPanel.add(getMainRFCTextField(), "rfcTF:R=prod.R;T=prod.B+4;W=100");
			mainPanel.add(getMainTechTextField(), "techTF:R=prod.R;T=rfcTF.B+10;W=100");

			mainGroup = new ButtonGroup();
			mainGroup.add(getMainSmRadioButton());
			mainGroup.add(getMainMirrorRadioButton());
			getMainSmRadioButton().setSelected(true);

			mainPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

			mainPanel.setBackground(COLOR_BASE);
			getMainSmRadioButton().setBackground(COLOR_BASE);
			getMainMirrorRadioButton().setBackground(COLOR_BASE);

			ComponentLayout.adjustPreferredSize(mainPanel);
		}
		return mainPanel;
	}

	/**
	 * Secondary counterpart of getMainPanel, with the extra intent MPD row and secondaryGroup.
	 */
	private JPanel getSecondaryPanel() {
		if (secondaryPanel == null) {
			secondaryPanel = new JPanel();
			secondaryPanel.setLayout(new ComponentLayout(200, 200));

			JLabel secLab = createTitleLabel("Secondary Main Process Definition", COLOR_SECONDARY,
					COLOR_SECONDARY_BACKGND);
			secondaryPanel.add(secLab, "lab:L=+0;T=+0;R=search.R");

			secondaryPanel.add(getSecondarySmRadioButton(), "sm:R=0.5-2;T=lab.B+2");
			secondaryPanel.add(getSecondaryMirrorRadioButton(), "L=sm.R+4;T=sm.T");

			secondaryPanel.add(getSecondaryRBJComboBox(), "main:L=+80;T=sm.B+4;R=search.L-2");
			secondaryPanel.add(getSecondaryLabel(), "R=L-2;T=T;B=B");
			secondaryPanel.add(getSecondarySearchButton(), "search:R=1.0;T=main.T;B=main.B");

			secondaryPanel.add(getSecondaryProductRBJComboBox(), "prod:L=main.L;T=main.B+4;R=main.R");
			secondaryPanel.add(getProductLabel2(), "R=L-2;T=T;B=B");
			secondaryPanel.add(getSecondaryProdSearchButton(), "prodBut:L=search.L;T=prod.T;B=prod.B;R=search.R");

			secondaryPanel.add(getSecondaryIntentMPDComboBox(), "intentCB:T=prod.B+2;L=prod.L;R=prod.R");
			secondaryPanel.add(getIntentLabel(), "R=L-2;T=T;B=B");
			secondaryPanel.add(getSecondaryIntentMPDSearchButton(), "intentBut:L=search.L;T=intentCB.T;B=intentCB.B;R=search.R");

			secondaryPanel.add(getSecondaryRFCLabel(), "rfcLab:R=rfcTF.L-2;T=rfcTF.T;B=rfcTF.B");
			secondaryPanel.add(getSecondaryTechLabel(), "techLab:R=rfcTF.L-2;T=techTF.T");
			secondaryPanel.add(getSecondaryRFCTextField(), "rfcTF:R=intentCB.R;T=intentCB.B+4;W=100");
			secondaryPanel.add(getSecondaryTechTextField(), "techTF:R=intentCB.R;T=rfcTF.B+10;W=100");

			secondaryGroup = new ButtonGroup();
			secondaryGroup.add(getSecondarySmRadioButton());
			secondaryGroup.add(getSecondaryMirrorRadioButton());
			getSecondarySmRadioButton().setSelected(true);

			secondaryPanel.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));

			secondaryPanel.setBackground(COLOR_SECONDARY);
			getSecondarySmRadioButton().setBackground(COLOR_SECONDARY);
			getSecondaryMirrorRadioButton().setBackground(COLOR_SECONDARY);

			ComponentLayout.adjustPreferredSize(secondaryPanel);
		}
		return secondaryPanel;
	}

	/**
	 * Every item event, including the deselect of the previous entry, calls changeSelectedMainMPD.
	 */
	private RBJComboBox getMainRBJComboBox() {
		if (mainRBJComboBox == null) {
			mainRBJComboBox = new RBJComboBox();
			mainRBJComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					changeSelectedMainMPD();
				}
			});
		}
		return mainRBJComboBox;
	}

	private JButton getMainSearchButton() {
		if (mainSearchButton == null) {
			mainSearchButton = new JButton();
			mainSearchButton.setText("Search...");
			mainSearchButton.setMargin(new Insets(2, 2, 2, 2));
		}
		return mainSearchButton;
	}

	private JButton getMainProdSearchButton() {
		if (mainProdSearchButton == null) {
			mainProdSearchButton = new JButton();
			mainProdSearchButton.setText("Search...");
			mainProdSearchButton.setMargin(new Insets(2, 2, 2, 2));
			mainProdSearchButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				}
			});
		}
		return mainProdSearchButton;
	}

	private RBJComboBox getSecondaryRBJComboBox() {
		if (secondaryRBJComboBox == null) {
			secondaryRBJComboBox = new RBJComboBox();
			secondaryRBJComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					changeSelectedSecondaryMPD();
				}
			});
		}
		return secondaryRBJComboBox;
	}

	private JButton getSecondarySearchButton() {
		if (secondarySearchButton == null) {
			secondarySearchButton = new JButton();
			secondarySearchButton.setText("Search...");
			secondarySearchButton.setMargin(new Insets(2, 2, 2, 2));
		}
		return secondarySearchButton;
	}

	private RBJComboBox getSecondaryProductRBJComboBox() {
		if (secondaryProductRBJComboBox == null) {
			secondaryProductRBJComboBox = new RBJComboBox();
			secondaryProductRBJComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					changeSelectedSecProduct();
				}
			});
		}
		return secondaryProductRBJComboBox;
	}

	private JButton getSecondaryProdSearchButton() {
		if (secondaryProdSearchButton == null) {
			secondaryProdSearchButton = new JButton();
			secondaryProdSearchButton.setText("Search...");
			secondaryProdSearchButton.setMargin(new Insets(2, 2, 2, 2));
			secondaryProdSearchButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
				}
			});
		}
		return secondaryProdSearchButton;
	}

	/**
	 * Choosing an intent MPD fills the secondary product list from it without override, then
	 * resets the comparison.
	 */
	private RBJComboBox getSecondaryIntentMPDComboBox() {
		if (secondaryIntentMPDComboBox == null) {
			secondaryIntentMPDComboBox = new RBJComboBox();
			secondaryIntentMPDComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					fillProducts((MainProcessDefinition) secondaryIntentMPDComboBox.getSelectedRBObject(),
							getSecondaryProductRBJComboBox(), false, false);
					changeFlowComparisonItem();
				}
			});
		}
		return secondaryIntentMPDComboBox;
	}

	private JButton getSecondaryIntentMPDSearchButton() {
		if (secondaryIntentMPDSearchButton == null) {
			secondaryIntentMPDSearchButton = new JButton();
			secondaryIntentMPDSearchButton.setText("Search...");
			secondaryIntentMPDSearchButton.setMargin(new Insets(2, 2, 2, 2));
		}
		return secondaryIntentMPDSearchButton;
	}

	/**
	 * The label gets a view menu bound to the intent combo box; the MPD and product labels below
	 * do the same for their combo boxes.
	 */
	private JLabel getIntentLabel() {
		if (intentLabel == null) {
			intentLabel = new JLabel();
			intentLabel.setText("MPD of Intent:");
			RBObjectMenuHandler.installViewMenu(intentLabel, getSecondaryIntentMPDComboBox());
		}
		return intentLabel;
	}

	private JLabel getMainLabel() {
		if (mainLabel == null) {
			mainLabel = new JLabel();
			mainLabel.setText("MPD ID:");
			RBObjectMenuHandler.installViewMenu(mainLabel, getMainRBJComboBox());
		}
		return mainLabel;
	}

	private JLabel getSecondaryLabel() {
		if (secondaryLabel == null) {
			secondaryLabel = new JLabel();
			secondaryLabel.setText("MPD ID:");
			RBObjectMenuHandler.installViewMenu(secondaryLabel, getSecondaryRBJComboBox());
		}
		return secondaryLabel;
	}

	private RBJComboBox getMainProductRBJComboBox() {
		if (mainProductRBJComboBox == null) {
			mainProductRBJComboBox = new RBJComboBox();
			mainProductRBJComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					changeSelectedProduct();
				}
			});
		}
		return mainProductRBJComboBox;
	}

	private JLabel getProductLabel1() {
		if (productLabel1 == null) {
			productLabel1 = new JLabel();
			productLabel1.setText("Product:");
			RBObjectMenuHandler.installViewMenu(productLabel1, getMainProductRBJComboBox());
		}
		return productLabel1;
	}

	private JLabel getProductLabel2() {
		if (productLabel2 == null) {
			productLabel2 = new JLabel();
			productLabel2.setText("Product:");
			RBObjectMenuHandler.installViewMenu(productLabel2, getSecondaryProductRBJComboBox());
		}
		return productLabel2;
	}

	private JCheckBox getByModuleCheckBox() {
		if (byModuleCheckBox == null) {
			byModuleCheckBox = new JCheckBox();
			byModuleCheckBox.setText("View By Selected Modules");
			byModuleCheckBox.setToolTipText("Show a separate list of Modules; only show operations for selected "
					+ "Modules");
			byModuleCheckBox.addItemListener(getCheckBoxItemListener());
		}
		return byModuleCheckBox;
	}

	/**
	 * Creates every compare key check box, applies the default key from RouteBuildProperties,
	 * names each box after its aspect, attaches the shared listener and records the array order
	 * the rest of the class relies on.
	 */
	private void initCompareCheckBoxes() {
		modidCheckBox = new JCheckBox("Module");
		pdidCheckBox = new JCheckBox("Process Definition");
		lridCheckBox = new JCheckBox("Logical Recipe");
		operCheckBox = new JCheckBox("Operation #");
		stageIdCheckBox = new JCheckBox("Stage ID");
		mpdUserDataSetCheckBox = new JCheckBox("MPD User Data Sets");
		photoLayerCheckBox = new JCheckBox("Photo Layer");
		carCateCheckBox = new JCheckBox("Carrier Category");
		autoBankInCheckBox = new JCheckBox("Auto Bank In");
		mandatoryOperCheckBox = new JCheckBox("Mandatory");
		resOperCheckBox = new JCheckBox("Responsible Oper");
		specSpcCheckBox = new JCheckBox("Corresponding Oper");
		lagTimeCheckBox = new JCheckBox("Lag Time");
		queueTimeCheckBox = new JCheckBox("Queue Time");
		mpdRwcCheckBox = new JCheckBox("MPD Rework Count");
		modRwcCheckBox = new JCheckBox("MOD Rework Count");
		mpdPrcCheckBox = new JCheckBox("MPD Process Count");
		modPrcCheckBox = new JCheckBox("MOD Process Count");
		pre1ScriptCheckBox = new JCheckBox("Pre1 Script");
		pre2ScriptCheckBox = new JCheckBox("Pre2 Script");
		postScriptCheckBox = new JCheckBox("Post Script");
		pdNameCheckBox = new JCheckBox("PD Name");
		dcUserDataSetCheckBox = new JCheckBox("PD User Data Set");
		dcPlanStandardsCheckBox = new JCheckBox("PD Plan Standards");
		lrAssCheckBox = new JCheckBox("LR Context");
		dcLRParametersCheckBox = new JCheckBox("LR Parameters");
		dcLRUserDataSetCheckBox = new JCheckBox("LR User Data Set");
		equipRecipeCheckBox = new JCheckBox("Equipment Recipe");
		forceDownloadCheckBox = new JCheckBox("Force Download");
		recipeBodyConfirmCheckBox = new JCheckBox("Recipe Body Confirm");
		conditionalDownloadCheckBox = new JCheckBox("Conditional Download");
		dcSpecCheckBox = new JCheckBox("DC Specification");
		dcSpecItemsCheckBox = new JCheckBox("DC Spec Items");
		dcSpecLRCheckBox = new JCheckBox("DC Specification in LR");
		dcDCDefinitionCheckBox = new JCheckBox("DC Definition in LR");
		dcDCDefinitionSpecCheckBox = new JCheckBox("DC Definition in DC Spec");
		dcDefItemsCheckBox = new JCheckBox("DC Def Items");
		
		deltaDCSpecificationCheckBox = new JCheckBox("Delta DC Specification");
		deltaDCDefinitionCheckBox = new JCheckBox("Delta DC Definition");
		branchRoutesCheckBox = new JCheckBox("Branch Routes");
		reworkRoutesCheckBox = new JCheckBox("Rework Routes");
		reworkRouteCheckBox = new JCheckBox("Rework Route Content");
		reworkERCheckBox = new JCheckBox("ER in Rework Route");
		procResourcesCheckBox = new JCheckBox("Process Resources");
		pdToolCheckBox = new JCheckBox("PD Equipment");
		intersectToolCheckBox = new JCheckBox("Intersection Equipment");
		uniqueERCheckBox = new JCheckBox("Unique ER");
		
		// initialize default setting
		String defaultSetting = RouteBuildProperties.getFlowCompDefault();
		// The property picks one fixed key, ignoring case; for "pd" only Process Definition starts
		// checked. Any other value checks none, and the next configure call checks Operation #.
		if (defaultSetting.equalsIgnoreCase("operation")) {
			operCheckBox.setSelected(true);
		} else if (defaultSetting.equalsIgnoreCase("pd")) {
			pdidCheckBox.setSelected(true);
		} else if (defaultSetting.equalsIgnoreCase("lr")) {
			lridCheckBox.setSelected(true);
		} else if (defaultSetting.equalsIgnoreCase("module")) {
			modidCheckBox.setSelected(true);
		}
		
		// the names are the aspect names of the Left/Right table columns
		modidCheckBox.setName("MPDModule");
		pdidCheckBox.setName("ProcessDefinition");
		lridCheckBox.setName("LogicalRecipe");
		operCheckBox.setName("OperationNumber");
		stageIdCheckBox.setName("StageID");
		mpdUserDataSetCheckBox.setName("MPDUserDataSetArray");
		photoLayerCheckBox.setName("PhotoLayerIdentifier");
		carCateCheckBox.setName("CarrierCateIdentifier");
		autoBankInCheckBox.setName("AutoBankInRequiredFlag");
		mandatoryOperCheckBox.setName("MandatoryOperationRequiredFlag");
		resOperCheckBox.setName("ResolvedResponsibleOperation");
		specSpcCheckBox.setName("SPEC_SPC_Operation");
		lagTimeCheckBox.setName("ResolvedLagTime");
		queueTimeCheckBox.setName("ResolvedQueueTimeAndOperation");
		mpdRwcCheckBox.setName("MpdRwkCount");
		modRwcCheckBox.setName("ModRwkCount");
		mpdPrcCheckBox.setName("MpdPrcCount");
		modPrcCheckBox.setName("ModPrcCount");
		pre1ScriptCheckBox.setName("ResolvedPre1Script");
		pre2ScriptCheckBox.setName("ResolvedPre2Script");
		postScriptCheckBox.setName("ResolvedPostScript");
		pdNameCheckBox.setName("PDName");
		dcUserDataSetCheckBox.setName("UserDataSetArray");
		dcPlanStandardsCheckBox.setName("PlanStandardsArray");
		lrAssCheckBox.setName("LogicalRecipeAssociater");
		dcLRParametersCheckBox.setName("LRParametersArray");
		dcLRUserDataSetCheckBox.setName("LRUserDataSetArray");
		equipRecipeCheckBox.setName("EquipmentRecipeArray");
		forceDownloadCheckBox.setName("ForceDownloadFlag");
		recipeBodyConfirmCheckBox.setName("RecipeBodyConfirmFlag");
		conditionalDownloadCheckBox.setName("ConditionDownloadFlag");
		dcSpecCheckBox.setName("DCSpecDescription");
		dcSpecItemsCheckBox.setName("DCSpecItemsArray");
		dcSpecLRCheckBox.setName("DCSpecArray");
		dcDCDefinitionCheckBox.setName("DCDefinitionArray");
		dcDCDefinitionSpecCheckBox.setName("DCDefinitionSpecArray");
		dcDefItemsCheckBox.setName("DCDefinitionItemArray");
		deltaDCSpecificationCheckBox.setName("DeltaDCSpecification");
		deltaDCDefinitionCheckBox.setName("DeltaDCDefinition");
		branchRoutesCheckBox.setName("BranchRouteArray");
		reworkRoutesCheckBox.setName("ReworkRouteArray");
		reworkRouteCheckBox.setName("ReworkRouteContentsArray");
		reworkERCheckBox.setName("ReworkERArray");
		procResourcesCheckBox.setName("ProcResourcesArray");
		pdToolCheckBox.setName("PDEquipmentList");
		intersectToolCheckBox.setName("IntersectionEquipmentList");
		uniqueERCheckBox.setName("UniqueRecipeIDArray");

		// Listeners are attached after the default is set, so the default selection does not fire
		// an update before the panel is built.
		ItemListener it = getCheckBoxItemListener();
		modidCheckBox.addItemListener(it);
		pdidCheckBox.addItemListener(it);
		lridCheckBox.addItemListener(it);
		operCheckBox.addItemListener(it);
		stageIdCheckBox.addItemListener(it);
		mpdUserDataSetCheckBox.addItemListener(it);
		photoLayerCheckBox.addItemListener(it);
		carCateCheckBox.addItemListener(it);
		autoBankInCheckBox.addItemListener(it);
		mandatoryOperCheckBox.addItemListener(it);
		resOperCheckBox.addItemListener(it);
		specSpcCheckBox.addItemListener(it);
		lagTimeCheckBox.addItemListener(it);
		queueTimeCheckBox.addItemListener(it);
		mpdRwcCheckBox.addItemListener(it);
		modRwcCheckBox.addItemListener(it);
		mpdPrcCheckBox.addItemListener(it);
		modPrcCheckBox.addItemListener(it);
		pre1ScriptCheckBox.addItemListener(it);
		pre2ScriptCheckBox.addItemListener(it);
		postScriptCheckBox.addItemListener(it);
		pdNameCheckBox.addItemListener(it);
		dcUserDataSetCheckBox.addItemListener(it);
		dcPlanStandardsCheckBox.addItemListener(it);
		lrAssCheckBox.addItemListener(it);
		dcLRParametersCheckBox.addItemListener(it);
		dcLRUserDataSetCheckBox.addItemListener(it);
		equipRecipeCheckBox.addItemListener(it);
		forceDownloadCheckBox.addItemListener(it);
		recipeBodyConfirmCheckBox.addItemListener(it);
		conditionalDownloadCheckBox.addItemListener(it);
		dcSpecCheckBox.addItemListener(it);
		dcSpecItemsCheckBox.addItemListener(it);
		dcSpecLRCheckBox.addItemListener(it);
		dcDCDefinitionCheckBox.addItemListener(it);
		dcDCDefinitionSpecCheckBox.addItemListener(it);
		dcDefItemsCheckBox.addItemListener(it);
		deltaDCDefinitionCheckBox.addItemListener(it);
		deltaDCSpecificationCheckBox.addItemListener(it);
		branchRoutesCheckBox.addItemListener(it);
		reworkRoutesCheckBox.addItemListener(it);
		reworkRouteCheckBox.addItemListener(it);
		reworkERCheckBox.addItemListener(it);
		procResourcesCheckBox.addItemListener(it);
		pdToolCheckBox.addItemListener(it);
		intersectToolCheckBox.addItemListener(it);
		uniqueERCheckBox.addItemListener(it);

		// Order matters: indexes below fixedCompareKeys are the fixed keys, and the rest set the
		// Deep Compare list order and the order in the scrolling keys panel.
		compareKeysCheckBoxes = new JCheckBox[] { modidCheckBox, pdidCheckBox, lridCheckBox, operCheckBox,
				stageIdCheckBox, mpdUserDataSetCheckBox, photoLayerCheckBox, carCateCheckBox, autoBankInCheckBox,
				mandatoryOperCheckBox, resOperCheckBox, specSpcCheckBox, lagTimeCheckBox, queueTimeCheckBox,
				mpdRwcCheckBox, modRwcCheckBox, mpdPrcCheckBox, modPrcCheckBox, pre1ScriptCheckBox, pre2ScriptCheckBox,
				postScriptCheckBox, pdNameCheckBox, dcUserDataSetCheckBox, dcPlanStandardsCheckBox, lrAssCheckBox, 
				dcLRParametersCheckBox, dcLRUserDataSetCheckBox, equipRecipeCheckBox, forceDownloadCheckBox,
				recipeBodyConfirmCheckBox, conditionalDownloadCheckBox, dcSpecCheckBox, dcSpecItemsCheckBox,
				dcSpecLRCheckBox, dcDCDefinitionCheckBox, dcDCDefinitionSpecCheckBox, dcDefItemsCheckBox,
				deltaDCSpecificationCheckBox, deltaDCDefinitionCheckBox, branchRoutesCheckBox, reworkRoutesCheckBox, reworkRouteCheckBox, 
				reworkERCheckBox, procResourcesCheckBox, pdToolCheckBox, intersectToolCheckBox, uniqueERCheckBox };

		// the first four keys (module, PD, LR, oper #) are the fixed compare keys
		fixedCompareKeys = 4;
	}

	private JCheckBox getShowDifferencesCheckBox() {
		if (showDifferencesCheckBox == null) {
			showDifferencesCheckBox = new JCheckBox();
			showDifferencesCheckBox.setText("Show Differences Only");
			showDifferencesCheckBox
					.setToolTipText("Only show operations that are different, exclude those that are the same.");
			showDifferencesCheckBox.setSelected(false);
			showDifferencesCheckBox.addItemListener(getCheckBoxItemListener());
		}
		return showDifferencesCheckBox;
	}

	private JCheckBox getIgnoreRFCCheckBox() {
		if (ignoreRFCCheckBox == null) {
			ignoreRFCCheckBox = new JCheckBox();
			ignoreRFCCheckBox.setText("Ignore Prod Gp ID Differences");
			ignoreRFCCheckBox.setToolTipText("Ignore Prod Gp ID differences in Logical Recipes");

			ignoreRFCCheckBox.addItemListener(getCheckBoxItemListener());
		}
		return ignoreRFCCheckBox;
	}

	/**
	 * Uses its own listener instead of the shared one because this option also changes the
	 * start-operation list.
	 */
	private JCheckBox getExcludeNonProcessCheckBox() {
		if (excludeNonProcessCheckBox == null) {
			excludeNonProcessCheckBox = new JCheckBox();
			excludeNonProcessCheckBox.setText("Remove Non-Process Opers");
			excludeNonProcessCheckBox.setToolTipText("Include only Operations that are Mandatory");

			excludeNonProcessCheckBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					changeExcludeNonProcess();
				}
			});
		}
		return excludeNonProcessCheckBox;
	}

	/**
	 * The only control that builds a new FlowComparison; option changes only refresh an existing
	 * one.
	 */
	private JButton getShowButton() {
		if (showButton == null) {
			showButton = new JButton();
			showButton.setText("<html><p align=center >Generate<br>Flow Comparison</p></html>");
			showButton.setBackground(SHOW_BUTTON_BACKGND);
			showButton.setForeground(SHOW_BUTTON_FOREGND);
			showButton.setMargin(new Insets(0, 2, 0, 2));

			showButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					generateFlowComparison();
				}
			});
		}
		return showButton;
	}

	protected String getTaskTitle() {
		return "Flow Comparison";
	}

	private JRadioButton getMainMirrorRadioButton() {
		if (mainMirrorRadioButton == null) {
			mainMirrorRadioButton = new JRadioButton();
			mainMirrorRadioButton.setText("Production MM");
			mainMirrorRadioButton.setActionCommand("mirror");
			mainMirrorRadioButton.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					changeSelectedMainDB();
				}
			});
		}
		return mainMirrorRadioButton;
	}

	private JRadioButton getMainSmRadioButton() {
		if (mainSmRadioButton == null) {
			mainSmRadioButton = new JRadioButton();
			mainSmRadioButton.setText("SM Version");
			mainSmRadioButton.setActionCommand("sm");
			mainSmRadioButton.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					changeSelectedMainDB();
				}
			});
		}
		return mainSmRadioButton;
	}

	private JLabel getMainRFCLabel() {
		if (mainRFCLabel == null) {
			mainRFCLabel = new JLabel();
			mainRFCLabel.setText("Product Group ID:");
		}
		return mainRFCLabel;
	}

	private JLabel getMainTechLabel() {
		if (mainTechLabel == null) {
			mainTechLabel = new JLabel();
			mainTechLabel.setText("Technology:");
		}
		return mainTechLabel;
	}

	private JTextField getMainRFCTextField() {
		if (mainRFCTextField == null) {
			mainRFCTextField = new JTextField();
		}
		return mainRFCTextField;
	}

	private JTextField getMainTechTextField() {
		if (mainTechRFCTextField == null) {
			mainTechRFCTextField = new JTextField();
		}
		return mainTechRFCTextField;
	}
	
	/**
	 * Non-editable, so setSelectedItem in fillModOperNumbers only selects an item already in the
	 * list; the prototype value sets the width without measuring every entry.
	 */
	private JComboBox getMainModOperNumbersComboBox() {
		if (mainModOperNumbersComboBox == null) {
			mainModOperNumbersComboBox = new JComboBox(new DefaultComboBoxModel());

			mainModOperNumbersComboBox.setEditable(false);
			mainModOperNumbersComboBox.setPrototypeDisplayValue("0000.0000 - XXXXXXXXXXXX  / XXXXXXXXXXXX");
			mainModOperNumbersComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					changeSelectedModOperNumbers();
				}
			});
		}
		return mainModOperNumbersComboBox;
	}

	private JLabel getMainModOperLabel() {
		if (mainModOperLabel == null) {
			mainModOperLabel = new JLabel();
			mainModOperLabel.setText("Starting Oper Number:");
		}
		return mainModOperLabel;
	}

	/**
	 * initialize base PD filter field
	 */
	
	private JLabel basePDFilterLabel = null;
	/**
	 * Label for the base PD filter field whose text FCDispatchableTask.runTask passes to
	 * generateModuleOperationPairs.
	 */
	private JLabel getBasePDFilterLabel() {
		if (basePDFilterLabel == null) {
			basePDFilterLabel = new JLabel();
			basePDFilterLabel.setText("Filter PD ID(Base) matching:");
		}
		return basePDFilterLabel;
	}
	
	/**
	 * Filter text for base PD IDs, read each time operation pairs are generated, so a changed
	 * filter takes effect on the next Generate or update.
	 */
	private JTextField basePDFilterTextField = null;
	private JTextField getBasePDFilterField() {
		if (basePDFilterTextField == null) {
			basePDFilterTextField = new JTextField();
		}
		return basePDFilterTextField;
	}	
	
	private JLabel getSecondaryRFCLabel() {
		if (secondaryRFCLabel == null) {
			secondaryRFCLabel = new JLabel();
			secondaryRFCLabel.setText("Product Group ID:");
		}
		return secondaryRFCLabel;
	}

	private JLabel getSecondaryTechLabel() {
		if (secondaryTechLabel == null) {
			secondaryTechLabel = new JLabel();
			secondaryTechLabel.setText("Technology:");
		}
		return secondaryTechLabel;
	}

	private JTextField getSecondaryRFCTextField() {
		if (secondaryRFCTextField == null) {
			secondaryRFCTextField = new JTextField();
		}
		return secondaryRFCTextField;
	}

	private JTextField getSecondaryTechTextField() {
		if (secondaryTechTextField == null) {
			secondaryTechTextField = new JTextField();
		}
		return secondaryTechTextField;
	}

	private JRadioButton getSecondaryMirrorRadioButton() {
		if (secondaryMirrorRadioButton == null) {
			secondaryMirrorRadioButton = new JRadioButton();
			secondaryMirrorRadioButton.setText("Production MM");
			secondaryMirrorRadioButton.setActionCommand("mirror");
			secondaryMirrorRadioButton.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					changeSelectedSecondaryDB();
				}
			});
		}
		return secondaryMirrorRadioButton;
	}

	private JRadioButton getSecondarySmRadioButton() {
		if (secondarySmRadioButton == null) {
			secondarySmRadioButton = new JRadioButton();
			secondarySmRadioButton.setText("SM Version");
			secondarySmRadioButton.setActionCommand("sm");
			secondarySmRadioButton.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					changeSelectedSecondaryDB();
				}
			});
		}
		return secondarySmRadioButton;
	}

	private JEditorPane getStatusAreaEditorPane() {
		if (statusAreaEditorPane == null) {
			statusAreaEditorPane = new JEditorPane();
			statusAreaEditorPane.setEditable(false);
			statusAreaEditorPane.setContentType("text/html");
			statusAreaEditorPane.setBackground(STATUS_AREA_BACKGND);
			statusAreaEditorPane.setPreferredSize(new Dimension(100, 100));
			statusAreaEditorPane.setMinimumSize(new Dimension(0, 100));
		}
		return statusAreaEditorPane;
	}

	/**
	 * Picks the init level for generateModuleOperationPairs: INIT_LEVEL_PD by default,
	 * INIT_LEVEL_LR when Logical Recipe is checked, INIT_LEVEL_REC when Equipment Recipe is
	 * checked. The recipe test comes last, so with both checked the result is INIT_LEVEL_REC.
	 */
	private int computeInitLevel() {
		int lv = FlowReportOperation.INIT_LEVEL_PD;
		if (lridCheckBox.isSelected()) {
			lv = FlowReportOperation.INIT_LEVEL_LR;
		}

		if (equipRecipeCheckBox.isSelected()) {
			lv = FlowReportOperation.INIT_LEVEL_REC;
		}

		return lv;
	}

	/**
	 * FCDispatchableTask
	 */
	private class FCDispatchableTask extends MonitoredDispatchableTask {
		/**
		 * The comparison this run works on; inputs (selectedModPairs, initLevel, onlyShowDiffs,
		 * moduleList) are set before dispatch, and outputs (moduleList, operPairList) are read
		 * after it.
		 */
		FlowComparison fc;

		List selectedModPairs = null;

		int initLevel = FlowReportOperation.INIT_LEVEL_NONE;

		boolean onlyShowDiffs = false;

		List moduleList = null;

		List operPairList = null;

		FCDispatchableTask(String title, FlowComparison fc) {
			super(FlowComparisonTaskPanel.this.getParentWindow(), title, FlowComparisonTaskPanel.this);
			this.fc = fc;
		}

		/**
		 * Module pairs are generated only when none were supplied. Operation pairs are built for
		 * selectedModPairs when set, otherwise for every module pair, and are skipped when the
		 * monitor was cancelled, leaving operPairList null. The module deep compare runs in either
		 * case.
		 */
		protected void runTask() throws Throwable {
			if (moduleList == null) {
				moduleList = fc.generateModulePairs(getTaskMonitor(), false);
			}

			getBasePDFilterField().getText();
			if (!getTaskMonitor().isCancelled()) {
				if (selectedModPairs != null) {
					operPairList = fc.generateModuleOperationPairs(getTaskMonitor(), selectedModPairs, initLevel, getBasePDFilterField().getText() );
				} else {
					operPairList = fc.generateModuleOperationPairs(getTaskMonitor(), moduleList, initLevel, getBasePDFilterField().getText());
				}
			}

			fc.performModuleDeepCompare(moduleList, getTaskMonitor());
		}
	}

	/**
	 * ModuleTable
	 */
	private class ModuleTable extends TablePanel {
		/**
		 * Module pair table; the MPDModule column shows an RB object, and the left and right
		 * module columns take the base and secondary colours.
		 */
		ModuleTable() {
			super(ModulePair.getAspectList());
		}

		/**
		 * Every renderer is wrapped so the cell background follows the module pair's comparison
		 * result; only MPDModule uses RBTableCellRenderer.
		 */
		protected TableCellRenderer createCellRenderer(AspectDescription aspect) {
			if (isRBObjectAspect(aspect.getName())) {
				RBTableCellRenderer r = new RBTableCellRenderer(false);
				return new MyModuleCellRendererWrapper(r, getBackColorFor(aspect.getName()));
			}

			TableCellRenderer r = super.createCellRenderer(aspect);
			return new MyModuleCellRendererWrapper(r, getBackColorFor(aspect.getName()));
		}

		/**
		 * Left columns get the base colour and right columns the secondary colour; other columns
		 * get null, which the wrapper keeps only when no other rule applies.
		 */
		private Color getBackColorFor(String name) {
			if (name.equals("LeftModuleIdentifier") || name.equals("LeftModuleNumber")) {
				return COLOR_BASE;
			}
			if (name.equals("RightModuleIdentifier") || name.equals("RightModuleNumber")) {
				return COLOR_SECONDARY;
			}
			return null;
		}

		private boolean isRBObjectAspect(String name) {
			return name.equals("MPDModule");
		}

		/**
		 * Several modules can be selected at once, and changedModuleTableSelection passes the
		 * whole selection on.
		 */
		protected int defaultSelectionMode() {
			return ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
		}

		public void clickOnColumn(int modelIndex) {
		}

		protected void configureTable() {
			super.configureTable();

			getTable().getTableHeader().setDefaultRenderer(new MultiLineTableHeader(2));
		}

		/**
		 * The module selection is captured when the exporter is created, so the export reflects
		 * the rows selected at that moment.
		 */
		protected TableHtmlExporter createTableHtmlExporter() {
			final List selected = getModuleTable().getSelections();

			return new TableHtmlExporter(getTableModel(), columnModelIndexes()) {
				// column 0 is an extra "Selected" column; the table's columns follow it
				protected Color getCellBGColor(int r, int c) {

					ModulePair mp = (ModulePair) getTableModel().getRowAt(r);
					if (c == 0) {
						// White when View By Selected Modules is on and the row is not selected,
						// otherwise the selected-row colour, so with the option off every row is
						// marked.
						return getByModuleCheckBox().isSelected() && !selected.contains(mp) ? Color.WHITE : COLOR_SELECTED_ROW;
					}
					// Shifts the index back by one to address the table's own column behind the
					// extra one.
					c--;
					TableCellRenderer cr = ModuleTable.this.getTableColumn(c).getCellRenderer();

					if (cr instanceof MyModuleCellRendererWrapper) {
						Object v = getTableModel().getValueAt(r, ModuleTable.this.getModelIndex(c));
						return ((MyModuleCellRendererWrapper) cr).backgndColorFor(mp, v);
					}

					return null;
				}

				protected String getHeader(int column) {
					if (column == 0) {
						return "Selected";
					}

					return super.getHeader(column - 1);
				}

				protected int getNumColumns() {
					return super.getNumColumns() + 1;
				}

				protected Object getObjectAt(int r, int c) {
					if (c == 0) {
						return "   ";
					}

					return super.getObjectAt(r, c - 1);
				}
			};
		}

		/**
		 * Appends this module table, titled Modules, to the operation table's HTML export.
		 */
		void writeTableHtml(HtmlWriter hw) {
			createTableHtmlExporter().printTable(hw, "Modules", null);
		}
	}

	/**
	 * Operation pair table; columns named Left... show the base operation and Right... the
	 * secondary one, and several optional columns show matrices of sub-values.
	 */
	public class OperationTable extends TablePanel {

		OperationTable() {
			super(OperationPair.getAspectList());
		}

		/**
		 * Maps a column name to its sub-column layout by suffix, so one entry serves both the Left
		 * and Right column. Order matters: LeftMPDUserDataSetArray also ends with
		 * UserDataSetArray, so the MPD test must come first, and LRUserDataSetArray falls through
		 * to UserDataSetColumns. Plain columns get null.
		 */
		private MatrixTableCellRenderer.ColumnDescription[] getMatrixColumnDescriptionArray(String name) {
			if (name.endsWith("EquipmentRecipeArray")) {
				return FlowReportTable.EquipmentRecipeArrayColumns;
			}
			if (name.endsWith("BranchRouteArray") || name.endsWith("ReworkRouteArray")) {
				return FlowReportTable.RouteArrayColumns;
			}
			if (name.endsWith("DCSpecDescription")) {
				return FlowReportTable.DCSpecDescriptionColumns;
			}
			if (name.endsWith("DCSpecItemsArray")) {
				return FlowReportTable.DCSpecItemsArrayColumns;
			}
			if (name.endsWith("DCDefinitionArray")) {
				return FlowReportTable.DCDefinitionArrayColumns;
			}
			if (name.endsWith("DCDefinitionSpecArray")) {
				return FlowReportTable.DCDefinitionSpecArrayColumns;
			}
			if (name.endsWith("DCDefinitionItemArray")) {
				return FlowReportTable.DCDefinitionItemArrayColumns;
			}

			if (name.endsWith("DCSpecArray")) {
				return FlowReportTable.DCSpecArrayColumns;
			}
			if (name.endsWith("ForceDownloadFlag")) {
				return FlowReportTable.ForceDownloadFlagColumns;
			}
			if (name.endsWith("RecipeBodyConfirmFlag")) {
				return FlowReportTable.RecipeBodyConfirmFlagColumns;
			}
			if (name.endsWith("ConditionDownloadFlag")) {
				return FlowReportTable.ConditionDownloadFlagColumns;
			}
			if (name.endsWith("MPDUserDataSetArray")) {
				return FlowReportTable.MPDUserDataSetColumns;
			}
			if (name.endsWith("ReworkRouteContentsArray")) {
				return FlowReportTable.ReworkRouteContentsArrayColumns;
			}
			if (name.endsWith("ReworkERArray")) {
				return FlowReportTable.ReworkEquipmentRecipeArrayColumns;
			}
			if (name.endsWith("UniqueRecipeIDArray")) {
				return FlowReportTable.UniqueRecipeIDArrayColumns;
			}
			if (name.endsWith("UserDataSetArray")) {
				return FlowReportTable.UserDataSetColumns;
			}
			if (name.endsWith("PlanStandardsArray")) {
				return FlowReportTable.ProcessTimeArrayColumns;
			}
			if (name.endsWith("LRParametersArray")) {
				return FlowReportTable.LRParametersArrayColumns;
			}
			if (name.endsWith("ProcResourcesArray")) {
				return FlowReportTable.ProcResourcesArrayColumns;
			}
			if (name.endsWith("QueueTimeAndOperation")) {
				return FlowReportTable.QueueTimeAndOperationColumns;
			}
			return null;
		}

		/**
		 * Matrix columns get a matrix renderer, still wrapped for pair colouring, and a matching
		 * sub-column header.
		 */
		protected void adjustTableColumn(String name, TableColumn tc) {
			MatrixTableCellRenderer.ColumnDescription[] mc = getMatrixColumnDescriptionArray(name);
			if (mc != null) {
				tc.setCellRenderer(new MyOperationCellRendererWrapper(new MatrixTableCellRenderer(mc), isBase(name),
						getComparatorFor(name)));
				tc.setHeaderRenderer(new MatrixHeaderCellRenderer(mc));
			}
		}

		/**
		 * Logical recipe identifier columns use LogicalRecipeTableCellRenderer with the side flag
		 * so the Prod Gp ID can be masked; other RB object columns use the plain renderer. Every
		 * renderer is wrapped with its column's side and comparator.
		 */
		protected TableCellRenderer createCellRenderer(AspectDescription aspect) {
			String name = aspect.getName();
			if (isRBObjectAspect(name)) {
				RBTableCellRenderer r;
				if (name.equals("LeftLRIdentifier")) {
					r = new LogicalRecipeTableCellRenderer(true);
				} else if (name.equals("RightLRIdentifier")) {
					r = new LogicalRecipeTableCellRenderer(false);
				} else {
					r = new RBTableCellRenderer();
				}
				return new MyOperationCellRendererWrapper(r, isBase(name), getComparatorFor(name));
			}

			TableCellRenderer r = super.createCellRenderer(aspect);
			return new MyOperationCellRendererWrapper(r, isBase(name), getComparatorFor(name));
		}

		/**
		 * The plain table export also gets sub-column headers for matrix columns, looked up by
		 * aspect name through the same suffix table.
		 */
		protected PanelTableExporter createPanelTableExporter() {
			return new FlowTableExporter(getTableModel(), columnModelIndexes()) {
				protected MatrixTableCellRenderer.ColumnDescription[] getMatrixHeader(int column) {
					AspectDescription aspect = tableModel.getAspect(columns[column]);
					MatrixTableCellRenderer.ColumnDescription[] matrixHeader = (MatrixTableCellRenderer.ColumnDescription[]) null;

					if (aspect != null) {
						matrixHeader = getMatrixColumnDescriptionArray(aspect.getName());
					}

					return matrixHeader;
				}
			};
		}

		/**
		 * Uses the current flowComparison for the heading and moduleTable, which may still be
		 * null, for the trailing section.
		 */
		protected TableHtmlExporter createTableHtmlExporter() {
			return new MyTableHtmlExporter(flowComparison, this, columnModelIndexes(), moduleTable);
		}

		/**
		 * Adds HTML export and copy entries to the table menu; each MessageSend names a method to
		 * run on this table.
		 */
		public void addTableMenuItems(JMenu menu) {
			super.addTableMenuItems(menu);

			JMenuItem mi = new JMenuItem("Export HTML...");
			mi.addActionListener(new MessageSend(this, "exportTableHtml_Compare"));
			menu.add(mi);

			JMenuItem mi2 = new JMenuItem("Copy HTML");
			mi2.addActionListener(new MessageSend(this, "copyTableHtml"));
			menu.add(mi2);
		}

		/**
		 * Base-side columns are exactly those prefixed Left.
		 */
		private boolean isBase(String name) {
			return name.startsWith("Left");
		}

		/**
		 * Strips the side prefix and looks up the comparator for the bare aspect name:
		 * RightStageID gives StageID. Names with neither prefix get null, so the wrapper never
		 * marks those cells as differing.
		 */
		private Comparator getComparatorFor(String name) {
			String n = null;
			if (name.startsWith("Left")) {
				n = name.substring(4);
			} else if (name.startsWith("Right")) {
				n = name.substring(5);
			}

			return n != null ? FlowComparison.comparatorFor(n) : null;
		}

		private boolean isRBObjectAspect(String name) {
			if ((name.equals("LeftLRIdentifier")) || (name.equals("LeftMPDModule"))
					|| (name.equals("LeftProcessDefinition")) || (name.equals("RightLRIdentifier"))
					|| (name.equals("RightMPDModule")) || (name.equals("RightProcessDefinition"))) {
				return true;
			}
			return false;
		}

		public void clickOnColumn(int modelIndex) {
		}

		/**
		 * Exposes the view index of a column by aspect name; the caller treats -1 as absent.
		 */
		public int getColumnIndex(String aspectName) {
			return getTableColumnIndex(aspectName);
		}

		/**
		 * Returns the view index of the last column whose identifier starts with the prefix, or -1
		 * when none does; new optional key columns are inserted relative to it.
		 */
		protected int getLastTableColumnIndex(String aspectNamePrefix) {
			DefaultTableColumnModel tcm = getTableColumnModel();
			int m = -1;
			for (int i = 0; i < tcm.getColumnCount(); i++) {
				String n = (String) tcm.getColumn(i).getIdentifier();
				if (n.startsWith(aspectNamePrefix)) {
					m = Math.max(m, i);
				}
			}

			return m;
		}

		/**
		 * Row heights depend on which matrix columns are shown, so any column change recomputes
		 * them.
		 */
		protected void columnsChanged() {
			adjustRowHeights();
		}

		/**
		 * Collects the base names of matrix columns present on either side and asks each operation
		 * pair how many lines it needs for them. Each row is 18 pixels per line with at least one
		 * line: a pair needing 3 lines gets 54 pixels, and 0 becomes 18.
		 */
		public void adjustRowHeights() {

			HashSet vSet = new HashSet();
			// examine values...
			if (getTableColumnIndex("LeftEquipmentRecipeArray") >= 0 || getTableColumnIndex("RightEquipmentRecipeArray") >= 0)
				vSet.add("EquipmentRecipeArray"); // eq. column

			if (getTableColumnIndex("LeftBranchRouteArray") >= 0 || getTableColumnIndex("RightBranchRouteArray") >= 0)
				vSet.add("BranchRouteArray"); // br. column

			if (getTableColumnIndex("LeftReworkRouteArray") >= 0 || getTableColumnIndex("RightReworkRouteArray") >= 0)
				vSet.add("ReworkRouteArray"); // rw. column

			if (getTableColumnIndex("LeftDCSpecDescription") >= 0 || getTableColumnIndex("RightDCSpecDescription") >= 0)
				vSet.add("DCSpecDescription"); // pd. column

			if (getTableColumnIndex("LeftDCSpecItemsArray") >= 0 || getTableColumnIndex("RightDCSpecItemsArray") >= 0)
				vSet.add("DCSpecItemsArray"); // pd items column

			if (getTableColumnIndex("LeftDCDefinitionArray") >= 0 || getTableColumnIndex("RightDCDefinitionArray") >= 0)
				vSet.add("DCDefinitionArray"); // lr. column
			
			if (getTableColumnIndex("LeftDCDefinitionSpecArray") >= 0 || getTableColumnIndex("RightDCDefinitionSpecArray") >= 0)
				vSet.add("DCDefinitionSpecArray"); // DC. definition column for DC Specification

			if (getTableColumnIndex("LeftDCDefinitionItemArray") >= 0 || getTableColumnIndex("RightDCDefinitionItemArray") >= 0)
				vSet.add("DCDefinitionItemArray"); // DC. definition items column

			if (getTableColumnIndex("LeftDCSpecArray") >= 0 || getTableColumnIndex("RightDCSpecArray") >= 0)
				vSet.add("DCSpecArray"); // DC specification column for LR

			if (getTableColumnIndex("LeftForceDownloadFlag") >= 0 || getTableColumnIndex("RightForceDownloadFlag") >= 0)
				vSet.add("ForceDownloadFlag"); // force. column

			if (getTableColumnIndex("LeftRecipeBodyConfirmFlag") >= 0 || getTableColumnIndex("RightRecipeBodyConfirmFlag") >= 0)
				vSet.add("RecipeBodyConfirmFlag"); // rbc. column

			if (getTableColumnIndex("LeftConditionDownloadFlag") >= 0 || getTableColumnIndex("RightConditionDownloadFlag") >= 0)
				vSet.add("ConditionDownloadFlag"); // cond. column

			if (getTableColumnIndex("LeftMPDUserDataSetArray") >= 0 || getTableColumnIndex("RightMPDUserDataSetArray") >= 0)
				vSet.add("MPDUserDataSetArray"); // muds. column
			
			if (getTableColumnIndex("LeftReworkRouteContentsArray") >= 0 || getTableColumnIndex("RightReworkRouteContentsArray") >= 0)
				vSet.add("ReworkRouteContentsArray"); // ReworkR. column

			if (getTableColumnIndex("LeftReworkERArray") >= 0 || getTableColumnIndex("RightReworkERArray") >= 0)
				vSet.add("ReworkERArray"); // eq. on rework route

			if (getTableColumnIndex("LeftUserDataSetArray") >= 0 || getTableColumnIndex("RightUserDataSetArray") >= 0)
				vSet.add("UserDataSetArray"); // uds. column

			if (getTableColumnIndex("LeftLRParametersArray") >= 0 || getTableColumnIndex("RightLRParametersArray") >= 0)
				vSet.add("LRParametersArray"); // LRpara. column

			if (getTableColumnIndex("LeftLRUserDataSetArray") >= 0 || getTableColumnIndex("RightLRUserDataSetArray") >= 0)
				vSet.add("LRUserDataSetArray"); // LRuds. column
			
			if (getTableColumnIndex("LeftPlanStandardsArray") >= 0 || getTableColumnIndex("RightPlanStandardsArray") >= 0)
				vSet.add("PlanStandardsArray"); // pstd. column

			if (getTableColumnIndex("LeftProcResourcesArray") >= 0 || getTableColumnIndex("RightProcResourcesArray") >= 0)
				vSet.add("ProcResourcesArray"); // procResources. column

			if (getTableColumnIndex("LeftUniqueRecipeIDArray") >= 0 || getTableColumnIndex("RightUniqueRecipeIDArray") >= 0)
				vSet.add("UniqueRecipeIDArray"); // uniqueER. column

			if (getTableColumnIndex("LeftResolvedQueueTimeAndOperation") >= 0 || getTableColumnIndex("RightResolvedQueueTimeAndOperation") >= 0)
				vSet.add("ResolvedQueueTimeAndOperationArray");
			
			
			for (int i = 0; i < getRowCount(); i++) {
				int max = ((OperationPair) getRowAt(i)).getNeededRows(vSet);
				if (max < 1)
					max = 1;

				getTable().setRowHeight(i, max * 18);
			}
		}

		protected void configureTable() {
			super.configureTable();
			
			getTable().getTableHeader().setDefaultRenderer(new MultiLineTableHeader(2));
		}
	}

	/**
	 * MyTableHtmlExporter
	 */
	private class MyTableHtmlExporter extends TableHtmlExporter {
		/**
		 * HTML export of the operation table: the status table forms the heading, RB objects print
		 * as identifiers, cells keep their on-screen background colours, and the module table
		 * follows.
		 */
		private OperationTable fcTable;

		private ModuleTable modTable;

		private FlowComparison fc;

		MyTableHtmlExporter(FlowComparison fc, OperationTable fcTable, int[] columns, ModuleTable modTable) {
			super(fcTable.getTableModel(), columns);
			this.fcTable = fcTable;
			this.modTable = modTable;
			this.fc = fc;
		}

		/**
		 * The heading repeats the status area content built from fc, so an export records which
		 * sides and options produced it.
		 */
		protected void printHeading(HtmlWriter hw) {
			hw.nl(2).printTextElement("h1", "Flow Compare");

			StringBuffer sb = new StringBuffer(500);
			writeStatusAreaTable(fc, sb);
			hw.print(sb.toString());
		}

		/**
		 * RB objects print by identifier rather than by their default text.
		 */
		protected String stringFor(Object o) {
			if (o instanceof RBObject) {
				return ((RBObject) o).getIdentifier();
			}
			return super.stringFor(o);
		}

		/**
		 * Reuses the wrapper's background rule for the row's OperationPair; columns without a
		 * wrapper get null.
		 */
		protected Color getCellBGColor(int r, int c) {
			TableCellRenderer cr = fcTable.getTableColumn(c).getCellRenderer();
			OperationPair op = (OperationPair) fcTable.getTableModel().getRowAt(r);
			if (cr instanceof MyOperationCellRendererWrapper) {
				return ((MyOperationCellRendererWrapper) cr).backgndColorFor(op);
			}

			return null;
		}

		/**
		 * Matrix columns export their sub-column names as headings; other columns return null.
		 */
		protected String[] getSubColumnHeading(int col) {
			AspectDescription aspect = tableModel.getAspect(columns[col]);
			MatrixTableCellRenderer.ColumnDescription[] matrixHeader = (MatrixTableCellRenderer.ColumnDescription[]) null;

			if (aspect != null) {
				matrixHeader = fcTable.getMatrixColumnDescriptionArray(aspect.getName());
			}

			String[] headings = (String[]) null;
			if (matrixHeader != null) {
				headings = new String[matrixHeader.length];
				for (int i = 0; i < headings.length; i++) {
					headings[i] = matrixHeader[i].name;
				}

				return headings;
			}
			return headings;
		}

		/**
		 * The module table is appended only when one has been created.
		 */
		protected void printAfterTable(HtmlWriter hw) {
			if (modTable == null) {
				return;
			}

			hw.printElement("br", null);
			modTable.writeTableHtml(hw);
		}

		/**
		 * Names the export with the task title and getTaskVersion.
		 */
		protected String getTaskDescription() {
			return new StringBuffer("Flow Compare (v").append(getTaskVersion()).append(")").toString();
		}
	}

	/**
	 * MyOperationCellRendererWrapper
	 */
	private class MyOperationCellRendererWrapper implements TableCellRenderer {
		/**
		 * Renderer that colours each operation cell from the row's pair, then hands drawing to the
		 * delegate.
		 */
		TableCellRenderer delegate;

		boolean baseFlag;

		Comparator comparator;

		private MyOperationCellRendererWrapper(TableCellRenderer delegate, boolean baseFlag, Comparator comparator) {
			this.delegate = delegate;
			this.baseFlag = baseFlag;
			this.comparator = comparator;
		}

		/**
		 * Colours are set on the delegate on every call because one renderer instance draws all
		 * rows of its column.
		 */
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			PanelTableModel ptm = (PanelTableModel) table.getModel();
			OperationPair op = (OperationPair) ptm.getRowAt(row);

			setDelegateColor(backgndColorFor(op), foregndColorFor(op));
			
			MatrixTableCellRenderer mtcr = new MatrixTableCellRenderer();
			mtcr.setOperationPairs(FlowComparisonTaskPanel.this.getOperationTable().getData());
			mtcr.setOpNo(op.getLeftOperationNumber());
			mtcr.setERSelected(equipRecipeCheckBox.isSelected());
			mtcr.setLRParaSelected(dcLRParametersCheckBox.isSelected());

			return delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}

		/**
		 * A null pair or a missing operation on this side gives white. With both sides present,
		 * the COLOR_PROPERTY_EQUAL colour is used when this column's comparator finds the two
		 * operations differ, the operation-equal colour when the pair has no deep difference, and
		 * otherwise the side's own colour; so a pair matching on this column but differing deeply
		 * keeps the base or secondary colour.
		 */
		Color backgndColorFor(OperationPair op) {
			Color c = baseFlag ? COLOR_BASE : COLOR_SECONDARY;

			if ((op == null) || (baseFlag && !op.hasLeft()) || (!baseFlag && !op.hasRight())) {
				c = COLOR_MISSING;
			} else if ((op.hasLeft() && op.hasRight())) {
				if ((comparator != null) && (comparator.compare(op.getLeftOperation(), op.getRightOperation()) != 0)) {
					c = COLOR_PROPERTY_EQUAL;
				} else if (!op.isDeepDifference()) {
					c = COLOR_OPER_EQUAL;
				}

			}

			return c;
		}

		Color foregndColorFor(OperationPair op) {
			return Color.BLACK;
		}

		/**
		 * Only the listed renderer types take the colours; any other delegate draws with its own
		 * colours.
		 */
		private void setDelegateColor(Color bgColor, Color fgColor) {
			if (delegate instanceof RBTableCellRenderer) {
				((RBTableCellRenderer) delegate).setMyBackgroundColor(bgColor);
				((RBTableCellRenderer) delegate).setMyForegroundColor(fgColor);
			} else if (delegate instanceof MultiLineLabel) {
				((MultiLineLabel) delegate).setMyBackgroundColor(bgColor);
				((MultiLineLabel) delegate).setMyForegroundColor(fgColor);
			} else if (delegate instanceof TablePanel.MyCellRenderer) {
				((TablePanel.MyCellRenderer) delegate).setMyBackgroundColor(bgColor);
				((TablePanel.MyCellRenderer) delegate).setMyForegroundColor(fgColor);
			} else if (delegate instanceof MatrixTableCellRenderer) {
				((MatrixTableCellRenderer) delegate).setMyBackgroundColor(bgColor);
				((MatrixTableCellRenderer) delegate).setMyForegroundColor(fgColor);
			}
		}
	}

	/**
	 * MyModuleCellRendererWrapper
	 */
	private class MyModuleCellRendererWrapper implements TableCellRenderer {
		/**
		 * Module cell renderer that picks a background from the module pair and the cell value,
		 * then delegates drawing.
		 */
		TableCellRenderer delegate;

		Color baseColor;

		private MyModuleCellRendererWrapper(TableCellRenderer delegate, Color baseColor) {
			this.delegate = delegate;
			this.baseColor = baseColor;
		}

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			PanelTableModel ptm = (PanelTableModel) table.getModel();
			ModulePair mp = (ModulePair) ptm.getRowAt(row);
			setDelegateColor(backgndColorFor(mp, value));

			return delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		}

		/**
		 * A pair with no deep difference gets the operation-equal colour. Otherwise a null or
		 * empty string cell is white, an RB object cell is light gray when the pair's data was not
		 * retrieved and null otherwise, and any other value keeps the column colour from
		 * getBackColorFor.
		 */
		Color backgndColorFor(ModulePair mp, Object value) {
			Color c = baseColor;
			if (!mp.isDeepDifference()) {
				c = COLOR_OPER_EQUAL;
			} else if ((value == null) || ((value instanceof String) && StringUtilities.isEmpty((String) value))) {
				c = COLOR_MISSING;
			} else if ( (value instanceof RBObject)) {
				c = mp.isDataNotRetrieved() ? COLOR_NO_DATA : null;
			}
			return c;
		}

		private void setDelegateColor(Color c) {
			if (delegate instanceof RBTableCellRenderer) {
				((RBTableCellRenderer) delegate).setMyBackgroundColor(c);
			} else if (delegate instanceof MultiLineLabel) {
				((MultiLineLabel) delegate).setMyBackgroundColor(c);
			} else if (delegate instanceof TablePanel.MyCellRenderer) {
				((TablePanel.MyCellRenderer) delegate).setMyBackgroundColor(c);
			}
		}
	}

	/**
	 * LogicalRecipeTableCellRenderer
	 */
	private class LogicalRecipeTableCellRenderer extends RBTableCellRenderer {
		/**
		 * True for the Left column; chooses which side's Prod Gp ID is masked.
		 */
		boolean base;

		LogicalRecipeTableCellRenderer(boolean base) {
			this.base = base;
		}

		// masks the product group ID inside the logical recipe ID when it is ignored
		protected String textFor(RBObject rbo) {
			// Masking happens only for logical recipes when a comparison exists and this side's ID
			// is non-null, which updateFlowComparison sets only while Ignore Prod Gp ID
			// Differences is checked; otherwise the plain identifier is shown.
			if (rbo instanceof PDLogicalRecipe) {
				String rfc = null;
				if (flowComparison != null) {
					rfc = base ? flowComparison.getBaseLogicalRecipeRFC() : flowComparison.getSecLogicalRecipeRFC();
				}
				String id = ((PDLogicalRecipe) rbo).getIdentifier();
				return rfc != null ? StringUtilities.replaceMatch(id, rfc, "***") : id;
			}
			return super.textFor(rbo);
		}
	}
}
