/*
 * Lets a user compare a base and a secondary main process definition, each with a product from a
 * route-build model chosen by radio buttons, and shows the result as module-pair and
 * operation-pair tables plus an HTML status summary. The Generate button runs
 * generateFlowComparison, which validates the selections, copies the option check boxes into a new
 * FlowComparison, runs FCDispatchableTask and then refills the tables, the deep-key columns and
 * the status area. Later option changes reuse that FlowComparison and its cached module list
 * through updateFlowComparisonData. Any change of database, MPD or product discards it through
 * changeFlowComparisonItem. The updateComponents and updateModOperCB flags mute listeners while
 * the code changes widgets itself.
 */
package com.ibm.rb.client.tasks.flow_old;

import com.ibm.rb.client.RBSystem;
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
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * All work runs from widget listeners. The panel keeps at most one FlowComparison at a time in
 * flowComparison, and the two tables and the status pane are rebuilt from it whenever options or
 * selections change.
 */
public class FlowComparisonTaskPanel extends RBTaskPanel
{
    private JPanel bodyPanel = null;
    private JPanel controlPanel = null;
    private JPanel optionsPanel = null;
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
    private JLabel mainRFCLabel = null;
    private JLabel mainModOperLabel = null;
    private JComboBox mainModOperNumbersComboBox = null;
    /**
     * Set only while fillModOperNumbers rebuilds the starting-operation combo. While it is set,
     * changeSelectedModOperNumbers ignores the item events the rebuild fires, so removing and
     * re-adding entries does not start one recompute per entry.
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
    private JLabel secondaryRFCLabel = null;
    private JCheckBox byModuleCheckBox = null;
    private JCheckBox showDifferencesCheckBox = null;
    private JCheckBox ignoreRFCCheckBox = null;
    private JCheckBox excludeNonProcessCheckBox = null;
    /**
     * Set while updateFlowComparison clears the Ignore Prod Gp ID box itself. The shared check-box
     * listener still runs configure but skips updateFlowComparisonData, which would otherwise
     * re-enter the update that just refused the options.
     */
    private boolean updateComponents = false;
    private JButton showButton = null;
    private JEditorPane statusAreaEditorPane = null;
    private RBObjectSingleSelectionHelper mainSelectionHelper;
    private RBObjectSingleSelectionHelper secondarySelectionHelper;
    private RBObjectSingleSelectionHelper secondaryProductSelectionHelper;
    private RBObjectSingleSelectionHelper secondaryIntentSelectionHelper;
    private RBObjectSingleSelectionHelper mainProductSelectionHelper;
    /**
     * The comparison currently shown. It is null before the first successful Generate and again
     * after changeFlowComparisonItem; while it is null, option changes only refresh the status
     * area.
     */
    private FlowComparison flowComparison = null;
    private MainProcessDefinition lastBaseMPD = null;
    private MainProcessDefinition lastSecMPD = null;
    private List operList = null;
    private boolean operListOnlyDiff = false;
    private int operListInitLevel = 0;
    /**
     * Module pairs from the last generation. They are handed back to each later
     * FCDispatchableTask, so option changes and module selections rebuild operation pairs without
     * regenerating module pairs; release sets it to null.
     */
    private List moduleList = null; // ModulePairs
    private JSplitPane tablesSplitPane = null;
    private ModuleTable moduleTable;
    private OperationTable operationTable;
    /**
     * True when initTablesPanel put the operation table on screen, alone or in the split pane.
     * changedModuleTableSelection only reloads operation pairs while it is true.
     */
    private boolean operTableShowing = false;
    private ItemListener checkBoxItemListener = null;
    private JCheckBox modidCheckBox = null;
    private JCheckBox pdidCheckBox = null;
    private JCheckBox lridCheckBox = null;
    private JCheckBox operCheckBox = null;
    private JCheckBox photoLayerCheckBox = null;
    private JCheckBox mandatoryOperCheckBox = null;
	private JCheckBox lagTimeCheckBox=null;
	private JCheckBox mpdRwcCheckBox=null;
	private JCheckBox modRwcCheckBox=null;
	private JCheckBox lrAssCheckBox=null;
	private JCheckBox carCateCheckBox=null;
	private JCheckBox stageIdCheckBox=null;
	private JCheckBox autoBankInCheckBox=null;
	private JCheckBox forceDownloadCheckBox=null;
	private JCheckBox recipeBodyConfirmCheckBox=null;
	private JCheckBox conditionalDownloadCheckBox=null;
	private JCheckBox pdNameCheckBox=null;
	private JCheckBox mpdUserDataSetCheckBox=null;
	private JCheckBox dcSpecLRCheckBox = null;
	private JCheckBox dcDCDefinitionSpecCheckBox = null;
	private JCheckBox reworkRouteCheckBox = null;
	private JCheckBox reworkERCheckBox = null;
	private JCheckBox resOperCheckBox=null;
	private JCheckBox specSpcCheckBox=null;
	private JCheckBox queueTimeCheckBox=null;
	private JCheckBox pre1ScriptCheckBox=null;
	private JCheckBox pre2ScriptCheckBox=null;
	private JCheckBox postScriptCheckBox=null;
	private JCheckBox equipRecipeCheckBox=null;
	private JCheckBox branchRoutesCheckBox=null;
	private JCheckBox reworkRoutesCheckBox=null;
	private JCheckBox dcSpecCheckBox=null;
	private JCheckBox dcSpecItemsCheckBox = null;
	private JCheckBox dcLRParametersCheckBox = null;
	private JCheckBox dcDCDefinitionCheckBox = null;
	private JCheckBox dcUserDataSetCheckBox = null;
	private JCheckBox dcPlanStandardsCheckBox = null;	
	private JCheckBox dcLRUserDataSetCheckBox = null;
	private JCheckBox deltaDCSpecificationCheckBox = null;
	private JCheckBox deltaDCDefinitionCheckBox = null;
    /**
     * Number of leading entries in compareKeysCheckBoxes that are plain compare keys. Entries from
     * this index on are deep keys that add Left/Right columns to the operation table.
     * initCompareCheckBoxes sets it to 4.
     */
    private int fixedCompareKeys = 0;
    /**
     * All compare-key boxes in one fixed order. The status strings, the deep-key panel and the
     * column adjustment all walk this array by index, so reordering it changes all three.
     */
    private JCheckBox[] compareKeysCheckBoxes = null;

    /**
     * The formatting colors
     */
    private static Color COLOR_BASE = new Color(225, 245, 245);
    private static Color COLOR_SECONDARY = new Color(250, 225, 225);
    private static Color COLOR_BASE_BACKGND = new Color(140, 160, 160);
    private static Color COLOR_SECONDARY_BACKGND = new Color(165, 140, 140);
    /**
     * Background for module or operation pairs that have no deep difference; both cell wrappers
     * use it.
     */
    private static Color COLOR_OPER_EQUAL = new Color(150, 250, 150);     // green
    /**
     * Background for a matched operation pair when the column's comparator finds the two values
     * unequal; see MyOperationCellRendererWrapper.backgndColorFor.
     */
    private static Color COLOR_PROPERTY_EQUAL = new Color(245, 245, 140); // yellow
    /**
     * Background for a side that has no module or operation, and for empty module values.
     */
    private static Color COLOR_MISSING = Color.WHITE;
    /**
     * Background for a differing module whose data was not retrieved.
     */
    private static Color COLOR_NO_DATA = new Color(230, 230, 230);
    private static final Color COLOR_TITLE_FOREGND = new Color(255, 255, 245);
    private static final Color COLOR_TITLE_BACKGND = new Color(130, 180, 230);
    private static final Color SHOW_BUTTON_FOREGND = new Color(0, 0, 0);
    private static final Color SHOW_BUTTON_BACKGND = new Color(180, 255, 180);
    private static final Color STATUS_AREA_BACKGND = new Color(255, 255, 245); 
    /**
     * Fill of the Selected column in the module HTML export for rows that count as selected.
     */
    private static final Color COLOR_SELECTED_ROW = new Color(200, 200, 255);

    /**
     * Shown under the exclude check box and again as a note in the status area.
     */
    private static final String NON_PROC_MESSAGE = "Non-Process PDs start with ILT, *DI, MEA, MTR, PY, or DISPO";

    /**
     * The check boxes are created first because configure, the compare-keys panel and several
     * listeners read them. initSelectionHelpers runs after initialize because
     * getMainRouteBuildModel and getSecondaryRouteBuildModel dereference mainGroup and
     * secondaryGroup. Those groups exist only once getMainPanel and getSecondaryPanel have run.
     */
    public FlowComparisonTaskPanel() {
        super();
        initCompareCheckBoxes();
        initialize();
        initSelectionHelpers();
    }

    @Override
	public void release() {
        // All five helpers are created together in initSelectionHelpers, so testing one tells
        // whether all exist.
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
		// Clears the table contents and both models' caches and master MPD lists, so no comparison
		// data stays in memory after the task closes.
		getModuleTable().clearData();
		getOperationTable().clearData();
        RBSystem.getRBModel().clearCache();
        RBSystem.getRBModel().getMasterMPDList().clearData();
        RBSystem.getMirrorRBModel().clearCache();
        RBSystem.getMirrorRBModel().getMasterMPDList().clearData();

        Log.system.debug("Flow Comparison Task - release data");
        super.release();
    }

    private void initSelectionHelpers() {
        // Each combo and search button pair gets its own helper, bound to the model of its side
        // and to the class type it looks up. changeSelectedMainDB later rebinds the main MPD
        // helper. changeSelectedSecondaryDB rebinds the secondary MPD helper and the intent
        // helper.
        mainSelectionHelper = new RBObjectSingleSelectionHelper(this,
                                                                getMainRouteBuildModel(),
                                                                MainProcessDefinition.CLASS_TYPE,
                                                                null,
                                                                getMainRBJComboBox(),
                                                                getMainSearchButton());
        mainProductSelectionHelper = new RBObjectSingleSelectionHelper(this,
                getMainRouteBuildModel(),
                Product.CLASS_TYPE,
                null,
                getMainProductRBJComboBox(),
                getMainProdSearchButton());
        secondarySelectionHelper =
                new RBObjectSingleSelectionHelper(this,
                                                 getSecondaryRouteBuildModel(),
                                                 MainProcessDefinition.CLASS_TYPE,
                                                 null,
                                                 getSecondaryRBJComboBox(),
                                                 getSecondarySearchButton());
        secondaryProductSelectionHelper = new RBObjectSingleSelectionHelper(this,
                getSecondaryRouteBuildModel(),
                Product.CLASS_TYPE,
                null,
                getSecondaryProductRBJComboBox(),
                getSecondaryProdSearchButton());
        secondaryIntentSelectionHelper = new RBObjectSingleSelectionHelper(this,
                getSecondaryRouteBuildModel(),
                MainProcessDefinition.CLASS_TYPE,
                null,
                getSecondaryIntentMPDComboBox(),
                getSecondaryIntentMPDSearchButton());
    }

    /**
     * Reads the four selections and stops with a warning and false at the first missing one.
     * Otherwise it loads them into fc, applies the options through updateFlowComparison and
     * returns that result. Example: the base MPD and product are set and the secondary MPD is a
     * sub-route with no product; the secondary then uses the base product and the starting oper
     * number from the combo.
     */
    private boolean initFlowComparison(FlowComparison fc) {
        MainProcessDefinition baseMPD = (MainProcessDefinition)getMainRBJComboBox().getSelectedRBObject();
        Product baseProd = (Product) getMainProductRBJComboBox().getSelectedRBObject();
        MainProcessDefinition secMPD = (MainProcessDefinition)getSecondaryRBJComboBox().getSelectedRBObject();
        Product secProd = (Product) getSecondaryProductRBJComboBox().getSelectedRBObject();

        //  quick validations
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
            // Only a secondary sub-route may lack a product; it falls back to the base product,
            // and writeStatusAreaTable repeats this default for display.
            if (!isSecondarySubRoute()) {
                showWarningDialog("Must select a Secondary Product");
                return false;
            } else {
                //  default product for sub route
                secProd = baseProd;
            }
        }

        fc.setBase(baseMPD, baseProd);
        fc.setSecondary(secMPD, secProd);
        String baseStartModOperNum = null;
        // A starting oper number applies only when the secondary is a sub-route; otherwise null is
        // set.
        if (isSecondarySubRoute()) {
            baseStartModOperNum = getStartModOperNumber();
        }
        fc.setBaseStartModOperNum(baseStartModOperNum);
        return updateFlowComparison(fc);
    }

    /**
     * Copies the current option boxes into fc and returns true. It returns false when Ignore Prod
     * Gp ID is checked but either Product Group ID field is empty. With the option off, both RFC
     * values stay null, which LogicalRecipeTableCellRenderer reads as no masking.
     */
    private boolean updateFlowComparison(FlowComparison fc) {
        String baseRFC = null;
        String secRFC = null;
        if (getIgnoreRFCCheckBox().isSelected()) {
            baseRFC = getMainRFCTextField().getText();
            secRFC = getSecondaryRFCTextField().getText();
            if (StringUtilities.isEmpty(baseRFC) || StringUtilities.isEmpty(secRFC)) {
                showWarningDialog("Must enter Prod Gp ID for both Main PDs.");
                // The box is cleared with updateComponents set, so the shared listener does not
                // start another update from inside this one. The finally block resets the flag
                // even if the change throws.
                updateComponents = true;
                try {
                    getIgnoreRFCCheckBox().setSelected(false);
                } finally {
                    updateComponents = false;
                }
                return false;
            }
        }
        // Two comparators are built from the same boxes. The shallow one (false) goes to
        // setOperationComparator, and the deep one (true) is passed to setDeep.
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
     * Builds a comparator whose flags mirror the check boxes one for one, so each new compare key
     * needs a flag here as well as a box in initCompareCheckBoxes. deepCompare is passed straight
     * to the constructor.
     */
    private FlowComparison.OperationComparator createOperationComparator(boolean deepCompare) 
    {
       	FlowComparison.OperationComparator oc = new FlowComparison.OperationComparator(deepCompare);       	

		oc.lrid=lridCheckBox.isSelected();
		oc.modid = modidCheckBox.isSelected();
		oc.pdid = pdidCheckBox.isSelected();
       	oc.oper = operCheckBox.isSelected();
		oc.photoLayer=photoLayerCheckBox.isSelected();		
		oc.mandatoryOper=mandatoryOperCheckBox.isSelected();
		oc.lagTime = lagTimeCheckBox.isSelected();
		oc.mpdRwc = mpdRwcCheckBox.isSelected();
		oc.modRwc = modRwcCheckBox.isSelected();
		oc.lrAss = lrAssCheckBox.isSelected();
		oc.carCate = carCateCheckBox.isSelected();
		oc.stageId = stageIdCheckBox.isSelected();
		oc.autoBankIn = autoBankInCheckBox.isSelected();
		oc.forceDownload = forceDownloadCheckBox.isSelected();
		oc.recipeBodyConfirm=recipeBodyConfirmCheckBox.isSelected();
		oc.conditionalDownload = conditionalDownloadCheckBox.isSelected();
		oc.pdName = pdNameCheckBox.isSelected();
		oc.mpdUserDataSet = mpdUserDataSetCheckBox.isSelected();
		oc.dcSpecLR = dcSpecLRCheckBox.isSelected();
		oc.dcDefinitionSpec = dcDCDefinitionSpecCheckBox.isSelected();
		oc.reworkRoute = reworkRouteCheckBox.isSelected();
		oc.reworkER = reworkERCheckBox.isSelected();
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
		oc.lrParameters = dcLRParametersCheckBox.isSelected();
		oc.lrUserDataSets = dcLRUserDataSetCheckBox.isSelected();
		oc.userDataSet = dcUserDataSetCheckBox.isSelected();
		oc.planStandards =dcPlanStandardsCheckBox.isSelected();
		oc.deltaDCSpecification = deltaDCSpecificationCheckBox.isSelected();
		oc.deltaDCDefinition = deltaDCDefinitionCheckBox.isSelected();
		
        return oc;
    }

    /**
     * Creates a new flow comparison from the current selections and shows it.
     */
    private void generateFlowComparison() {
        try {
            // Each Generate starts a fresh FlowComparison, so the task has no moduleList and
            // regenerates the module pairs. With View By Selected Modules on, the current
            // module-table selection limits which modules get operation pairs, and it is selected
            // again after the table is refilled.
            flowComparison = new FlowComparison();
            if (initFlowComparison(flowComparison)) {
                FCDispatchableTask task = new FCDispatchableTask("Generating Flow Comparison", flowComparison);
                task.initLevel = computeInitLevel();
                task.onlyShowDiffs = isOnlyShowDifferences();
                if (getByModuleCheckBox().isSelected()) {
                    task.selectedModPairs = getModuleTable().getSelections();
                }
                // The results are read from the task fields directly after dispatch().
                task.dispatch();
                
                // The deep-key columns are matched to the checked boxes before the new operation
                // data is set.
                adjustTableColumnsForSelectedCompareKeys();
                
                moduleList = task.moduleList;
            	getModuleTable().setData(task.moduleList);
            	if (getByModuleCheckBox().isSelected()) {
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
        // Runs after a failed validation or an exception too, so enabled states still match the
        // current selections.
        configure();
    }
    
    /**
     * Re-applies the options to the existing comparison and recomputes the operation pairs. It
     * reuses moduleList so module pairs are not regenerated. With no comparison it only refreshes
     * the status area, and it stops if updateFlowComparison refuses the options.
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
            FCDispatchableTask task =
                    new FCDispatchableTask("Updating Flow Comparison", flowComparison);
            task.moduleList = moduleList;
            task.initLevel = computeInitLevel();
            task.onlyShowDiffs = isOnlyShowDifferences();
            // Reads the field rather than calling getModuleTable, so no table is created just for
            // this; without a table, selectedModPairs stays null and every module pair is used.
            if (getByModuleCheckBox().isSelected() && moduleTable != null) {
                task.selectedModPairs = moduleTable.getSelections();
            }
            task.dispatch();
            
            adjustTableColumnsForSelectedCompareKeys();
            
            // A new module list is adopted only when none was cached; otherwise the module table
            // keeps its rows and selection.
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
	 * after fetch table data this will adjust the columns for the seledted comare keys
	 *
	 */
    private void adjustTableColumnsForSelectedCompareKeys() {       
        // Walks only the deep keys, from fixedCompareKeys on, and builds column ids from box
        // names. Example: dcSpecCheckBox is named DCSpecDescription, giving LeftDCSpecDescription
        // and RightDCSpecDescription. An unchecked box removes both columns. A checked box adds
        // each missing column at the index getLastTableColumnIndex returns for that side's prefix.
        for (int i = fixedCompareKeys; i < compareKeysCheckBoxes.length; i++) {
            String name = compareKeysCheckBoxes[i].getName();
            String left = new StringBuffer("Left").append(name).toString();
            String right = new StringBuffer("Right").append(name).toString();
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
        // Adding or removing matrix columns changes how many lines each row needs.
        getOperationTable().adjustRowHeights();
    }

    /**
     * Based on whether the "view by modules" is checked, this puts
     * the modules table and operations table into the split pane
     * or shows the operation table alone.
     * @throws SMException
     */
    private void showFlowComparison() throws SMException
    {
      	// With View By Selected Modules on, both tables go into the split pane when any compare
      	// key is checked, and only the module table otherwise. With it off, only the operation
      	// table is shown.
      	if ( getByModuleCheckBox().isSelected()) {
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
     * Rebuilds the tables area for the requested combination; (false, false) leaves it empty. It
     * returns at once until getTablesPanel has built the panel, which is the case when radio
     * buttons fire while the control panel is still being built.
     */
    private void initTablesPanel(boolean showModule, boolean showOper) {
        if (tablesPanel == null) return;
        tablesPanel.removeAll();
        // Reset first; only the branches that show the operation table set it again.
        operTableShowing = false;
        if (showModule && showOper) {
        	if (tablesSplitPane == null) {
        		tablesSplitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getModuleTable(), getOperationTable());
        	}
        	// A Swing component has one parent, so the single-table layouts, which add a table
        	// straight to tablesPanel, pull it out of the split pane. These checks put it back.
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
        // validate and repaint are needed because components were swapped after layout.
        tablesPanel.validate();
        tablesPanel.repaint();
    }
    
    /**
     * Replace the status area content
     */
    private void setStatusText(String text) {
    	getStatusAreaEditorPane().setText(text);
    }
    
    /**
     * Wraps writeStatusAreaTable in a full HTML page with an 11pt table font. fc may be null, and
     * then only the selections and options are shown.
     */
    private void updateStatusArea(FlowComparison fc) {
        StringBuffer sb = new StringBuffer(300);
        sb.append("<html>");
        sb.append("<head>")
            .append("<title>Flow Compare Status</title>")
            .append("<style type=\"text/css\"> ")
            .append("table { font-size: 11pt }")
            .append("</style>")
            .append("</head>");
        sb.append("<body>");
        writeStatusAreaTable(fc, sb);
        sb.append("</body></html>");
        setStatusText(sb.toString());
    }
    
    /**
     * Appends to sb a table with a row of up to four cells (base, secondary, module stats,
     * operation stats), a row of compare options and a row of notes, and returns the buffer's
     * text. Values come from the widgets rather than from fc, so the text reflects the current
     * selections. MyTableHtmlExporter reuses it as its heading.
     */
    private String writeStatusAreaTable(FlowComparison fc, StringBuffer sb) {
        MainProcessDefinition baseMPD = (MainProcessDefinition)getMainRBJComboBox().getSelectedRBObject();
        Product baseProd = (Product) getMainProductRBJComboBox().getSelectedRBObject();
        String baseStartModOperNum = null;
        MainProcessDefinition secMPD = (MainProcessDefinition)getSecondaryRBJComboBox().getSelectedRBObject();
        Product secProd = (Product) getSecondaryProductRBJComboBox().getSelectedRBObject();
        // Same sub-route product default as initFlowComparison, so the product shown matches the
        // one compared.
        if (secProd == null) {
            if (isSecondarySubRoute()) {
                secProd = baseProd;
            }
        }
        if (isSecondarySubRoute()) {
            baseStartModOperNum = getStartModOperNumber();
        }
        String baseRFC = getMainRFCTextField().getText();
        String secRFC = getSecondaryRFCTextField().getText();
        sb.append("<table><tr>");
        // A side with no selected MPD gets no cell, so the later cells move left.
        if (baseMPD != null) {
            sb.append("<td valign=top bgcolor=D2E6E6>");
            appendMpdArea(sb,
                          baseMPD.getIdentifier(),
                          baseProd != null ? baseProd.getIdentifier() : null,
                          !StringUtilities.isEmpty(baseRFC) ? baseRFC : null,
                          baseStartModOperNum,
                          getMainSource(),
                          baseMPD.getExtractionDateString()
                          );
            sb.append("</td>");
        }
        if (secMPD != null) {
            // The secondary side passes null for the starting oper, so that row is left out of its
            // cell.
            sb.append("<td valign=top bgcolor=EBD2D2>");
            appendMpdArea(sb,
                    secMPD.getIdentifier(),
                    secProd != null ? secProd.getIdentifier() : null,
                    !StringUtilities.isEmpty(secRFC) ? secRFC : null,
                            null, // oper number
                            getSecondarySource(),
                            secMPD.getExtractionDateString()
                    );
            sb.append("</td>");
        }
        // Stats cells appear only once a comparison exists and has produced them; the operation
        // cell also reports deepDiffs next to numMatches.
        if (fc != null) {
            if (fc.getModuleStats() != null) {
                sb.append("<td valign=top bgcolor=FFFFA0><table nowrap>");
                sb.append("<tr><th align=center colspan=2 bgcolor=FFFF90>Module</th></tr>");
                sb.append("<tr><td align=center colspan=2 bgcolor=FFFFB0>")
                    .append(fc.getModuleStats().numMatches).append(" matches</td></tr>");
                sb.append("<tr><td bgcolor=D2E6E6>")
                    .append(fc.getModuleStats().leftTotal).append(" total")
                    .append("</td><td bgcolor=EBD2D2>")
                    .append(fc.getModuleStats().rightTotal).append(" total")
                    .append("</td></tr>");
                sb.append("<tr><td bgcolor=D2E6E6>")
                    .append(fc.getModuleStats().leftDiffs).append(" differences")
                    .append("</td><td bgcolor=EBD2D2>")
                    .append(fc.getModuleStats().rightDiffs).append(" differences")
                    .append("</td></tr>");
                sb.append("</table></td>");
            }
            if (fc.getOperationStats() != null) {
                sb.append("<td valign=top bgcolor=FFFF60><table nowrap>");
                sb.append("<tr><th align=center colspan=2 bgcolor=FFFF90>Operation</th></tr>");
                sb.append("<tr><td align=center colspan=2 bgcolor=FFFFB0>")
                    .append(fc.getOperationStats().numMatches).append(" matches/ ")
                    .append(fc.getOperationStats().deepDiffs).append(" deep diffs").append("</td></tr>");
                sb.append("<tr><td bgcolor=D2E6E6>")
                    .append(fc.getOperationStats().leftTotal).append(" total")
                    .append("</td><td bgcolor=EBD2D2>")
                    .append(fc.getOperationStats().rightTotal).append(" total")
                    .append("</td></tr>");
                sb.append("<tr><td bgcolor=D2E6E6>")
                    .append(fc.getOperationStats().leftDiffs).append(" differences")
                    .append("</td><td bgcolor=EBD2D2>")
                    .append(fc.getOperationStats().rightDiffs).append(" differences")
                    .append("</td></tr>");
                sb.append("</table></td>");
            }
        }
        sb.append("</tr>");
        // Options span two of the four columns each: compare keys on the left, yes/no options on
        // the right.
        sb.append("<tr><td valign=top colspan=2>");
        appendOptionsLeft(sb);
        sb.append("</td><td valign=top colspan=2>");
        appendOptionsRight(sb);
        sb.append("</td></tr>");
        sb.append("<tr>");
        sb.append("<td colspan=4><ul><li> d* branch routes are filtered out in this comparison.</li>")
            .append("<li>").append(NON_PROC_MESSAGE).append("</li>")
            .append("</ul></td>");
        sb.append("</tr>");
        sb.append("</table>");
        return sb.toString();
    }

    /**
     * Writes one label/value row per non-null argument, in a fixed order. Callers pass null to
     * leave a row out. Values go into the markup unchanged.
     */
    private void appendMpdArea(StringBuffer sb, String mpdId, String prodId, String rfc, String oper, String source, String time) {
        sb.append("<table>");
        if (mpdId != null) {
            sb.append("<tr nowrap><td align=right>")
                .append("<b>Main PD:</b></td><td>")
                .append(mpdId).append("</td></tr>");
        }
        if (prodId != null) {
            sb.append("<tr nowrap><td align=right>")
                .append("<b>Product:</b></td><td>")
                .append(prodId).append("</td></tr>");
        }
        if (source != null) {
            sb.append("<tr nowrap><td align=right>")
                .append("<b>Source:</b></td><td>")
                .append(source).append("</td></tr>");
        }
        if (rfc != null) {
            sb.append("<tr nowrap><td align=right>")
                .append("<b>Prod Grp Id:</b></td><td>")
                .append(rfc).append("</td></tr>");
        }
        if (oper != null) {
            sb.append("<tr nowrap><td align=right>")
                .append("<b>Starting Oper:</b></td><td>")
                .append(oper).append("</td></tr>");
        }
        if (time != null) {
            sb.append("<tr nowrap><td align=right>")
            .append("<b>Extracted:</b></td><td>")
            .append(time).append("</td></tr>");
        }
        sb.append("</table>");
    }

    /**
     * Each row is left out when no key in its range is checked.
     */
    private void appendOptionsLeft(StringBuffer sb) {
        sb.append("<table nowrap>");
        String c = compareString();
        if (!StringUtilities.isEmpty(c)) {
            sb.append("<tr><td align=right>")
                .append("<b>Compare:</b></td><td>")
                .append(c).append("</td></tr>");
        }
        String dc = deepCompareString();
        if (!StringUtilities.isEmpty(dc)) {
            sb.append("<tr><td align=right>")
                .append("<b>Deep Compare:</b></td><td>")
                .append(dc).append("</td></tr>");
        }
        sb.append("</table>");
    }

    /**
     * Labels reuse the check-box texts, so renaming a box changes the status text too.
     */
    private void appendOptionsRight(StringBuffer sb) {
        sb.append("<table >");
        sb.append("<tr nowrap><td align=right>")
            .append("<b>").append(getShowDifferencesCheckBox().getText()).append(":</b></td><td>")
            .append(getShowDifferencesCheckBox().isSelected() ? "yes" : "no").append("</td></tr>");
        sb.append("<tr nowrap><td align=right>")
            .append("<b>").append(getIgnoreRFCCheckBox().getText()).append(":</b></td><td>")
            .append(getIgnoreRFCCheckBox().isSelected() ? "yes" : "no").append("</td></tr>");
        sb.append("<tr nowrap><td align=right>")
            .append("<b>").append(getExcludeNonProcessCheckBox().getText()).append(":</b></td><td>")
            .append(getExcludeNonProcessCheckBox().isSelected() ? "yes" : "no").append("</td></tr>");
        sb.append("<tr nowrap><td align=right>")
            .append("<b>").append(getByModuleCheckBox().getText()).append(":</b></td><td>")
            .append(getByModuleCheckBox().isSelected() ? "yes" : "no").append("</td></tr>");
        sb.append("</table>");
    }
    
    private String compareString() {
        // Fixed keys: indices 0 up to fixedCompareKeys - 1.
        return buildCompareString(0, fixedCompareKeys);
    }
    
    private String deepCompareString() {
        // Deep keys: from fixedCompareKeys to the end of the array.
        return buildCompareString(fixedCompareKeys, compareKeysCheckBoxes.length);
    }
    
    /**
     * Joins the texts of the checked boxes in [start, end) with a comma and a space; sep stays
     * empty until the first match. Example: Module and Operation # checked in range 0 to 4 gives
     * "Module, Operation #"; with nothing checked the result is an empty string.
     */
    private String buildCompareString(int start, int end) {
        StringBuffer sb = new StringBuffer();
        String sep = "";
        for (int i=start; i<end; i++) {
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
     * Return if the secondary Main Process Definition is a sub-route
     */
    private boolean isSecondarySubRoute() {
        MainProcessDefinition secMPD = getSecondaryMPD();
        if (secMPD == null) {
            return false;
        }
        boolean subRoute = false;
        // No selection counts as not a sub-route. A failure in isSubRoute is reported through
        // handleException and also yields false.
        try {
            subRoute = secMPD.isSubRoute();
        } catch (Throwable e) {
            handleException(e);
        }
        return subRoute;
    }

    /**
     * Return if the main Main Process Definition is a sub-route
     */
    private boolean isMainSubRoute() {
        MainProcessDefinition mainMPD = getMainMPD();
        if (mainMPD == null) {
            return false;
        }
        boolean subRoute = false;
        // Same rule as isSecondarySubRoute: no selection or a failure counts as not a sub-route.
        try {
            subRoute = mainMPD.isSubRoute();
        } catch (Throwable e) {
            handleException(e);
        }
        return subRoute;
    }

    /**
     * Hands override and readMpd to FillProductsComboTask unchanged. The main MPD passes readMpd
     * false, the secondary MPD passes true, and the intent MPD passes override false.
     */
    private void fillProducts(MainProcessDefinition mpd, RBJComboBox prodCB, boolean override, boolean readMpd) {
        FillProductsComboTask task = new FillProductsComboTask(this, mpd, prodCB, override);
        task.setReadMpd(readMpd);
        task.dispatch();
    }

	/**
	 * Rebuilds the starting-operation list from the base MPD and product, but only when both are
	 * chosen and the secondary is a sub-route; otherwise the list stays empty. The earlier choice
	 * is kept when an entry with the same mod oper number exists, because OperHolder.equals
	 * compares those numbers. If none matches, the first entry is chosen.
	 */
	private void fillModOperNumbers() throws SMException {
        // Removing and adding elements fires the combo's item events; this flag makes
        // changeSelectedModOperNumbers ignore them.
        updateModOperCB = true;
        try {
            MainProcessDefinition mpd = (MainProcessDefinition)getMainRBJComboBox().getSelectedRBObject();
            Product product = (Product) getMainProductRBJComboBox().getSelectedRBObject();
            Object selected = getMainModOperNumbersComboBox().getSelectedItem();
            DefaultComboBoxModel dm = (DefaultComboBoxModel) getMainModOperNumbersComboBox().getModel();
            dm.removeAllElements();
            if (mpd != null && product != null && isSecondarySubRoute()) {
                List list = listAllModOperNumbers(mpd, product, getExcludeNonProcessCheckBox().isSelected());
                Iterator iter = list.iterator();
                while (iter.hasNext()) {
                    dm.addElement(iter.next());
                }
            }
            // On a non-editable JComboBox, an item that is not in the list leaves the selection
            // empty. The index is then -1, and the next step picks entry 0.
            getMainModOperNumbersComboBox().setSelectedItem(selected);
            if (dm.getSize() > 0 && getMainModOperNumbersComboBox().getSelectedIndex() < 0) {
                getMainModOperNumbersComboBox().setSelectedIndex(0);
            }
        } finally {
            updateModOperCB = false;
        }
    }

    /**
     * Runs the walk inside a monitored task that shows each module and operation as it goes, and
     * returns the list the task filled. Entries follow module order, then definition order within
     * a module. With exNonProcessOperations set, only definitions for which
     * isProcessOperation(product) is true are kept.
     */
    private List listAllModOperNumbers(MainProcessDefinition mpd, Product product, boolean exNonProcessOperations) throws SMException {
        ArrayList list = new ArrayList();
        MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Retrieving Operation Numbers", this) {

            @Override
			protected void runTask() throws Throwable {
                int estimate = mpd.getEstimateOperCount();
                int count = 0;
                for (int i = 0; i < mpd.getMPDModuleCount(); i++) {
                    MPDModule mod = mpd.getMPDModule(i);
                    getTaskMonitor().taskMessage(mod.getIdentifier());
                    for (int j = 0; j < mod.getModuleProcessDefinitionCount(); j++) {
                        // Progress counts every definition against getEstimateOperCount, including
                        // those the filter drops.
                        getTaskMonitor().taskRunning(++count, estimate);
                        MPDModProcessDefinition pd = mod.getModuleProcessDefinition(j);
                        if (!exNonProcessOperations || pd.getProcessDefinition().isProcessOperation(product)) {
                            OperHolder oh = new OperHolder(pd);
                            list.add(oh);
                            getTaskMonitor().taskMessage(oh.toString());
                        }
                    }
                }
            }

            @Override
			protected void postRunTask() throws Throwable {
                // nothing
            }
        };
        task.dispatch();
        return list;
    }

    /**
     * @return the mod oper number of the selected starting operation, or null if none is selected
     */
    private String getStartModOperNumber() {
        OperHolder oh = (OperHolder) getMainModOperNumbersComboBox().getSelectedItem();
        return oh != null ? oh.pd.getModOperNumber() : null;
    }

    /**
     * Combo entry for one module process definition, shown as "modOperNumber - module id /
     * definition id".
     */
    private static class OperHolder {
        MPDModProcessDefinition pd;

        OperHolder(MPDModProcessDefinition pd) {
            this.pd = pd;
        }

        @Override
		public String toString() {
            return new StringBuffer(String.valueOf(pd.getModOperNumber()))
            .append(" - ")
            .append(pd.getMpdModule().getIdentifier())
            .append(" / ")
            .append(pd.getIdentifier())
            .toString();
        }

        /**
         * Two holders are equal when their mod oper numbers are equal. This lets
         * fillModOperNumbers select again the matching entry among newly built holders.
         */
        @Override
		public boolean equals(Object o) {
            if (o instanceof OperHolder) {
                return ((OperHolder) o).pd.getModOperNumber().equals(pd.getModOperNumber());
            }
            return false;
        }
    }

    /**
     * An empty selection clears the operation pairs. Otherwise the pairs are recomputed for the
     * selected modules, reusing the cached moduleList, but only while the operation table is shown
     * and a comparison exists.
     */
    private void changedModuleTableSelection() {
        List mpList = getModuleTable().getSelections(); // list of ModulePair
        if (mpList == null || mpList.isEmpty()) {
        	getOperationTable().clearData();
        } else if (operTableShowing) {
        	if (flowComparison == null) return;
	        if (!updateFlowComparison(flowComparison)) {
	            return;
	        }
	
	        try {
	            FCDispatchableTask task =
	                    new FCDispatchableTask("Loading Selected Modules", flowComparison);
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
    }

    /**
     * Drops the current comparison after a selection change, empties the tables area and shows the
     * status for the new selections. The next Generate builds a new comparison.
     */
    private void changeFlowComparisonItem() {
        flowComparison = null;
        initTablesPanel(false, false);
        updateStatusArea(flowComparison);
        configure();
    }

    /**
     * Both radio buttons of the group call this, so one switch runs it for the deselected and
     * again for the selected button. It also runs while getMainPanel selects the default button,
     * before initSelectionHelpers has created the helper, hence the null check. The Product Group
     * ID field is cleared because it was filled from a product of the previous model.
     */
    private void changeSelectedMainDB() {
        getMainRFCTextField().setText("");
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
     * Secondary counterpart of changeSelectedMainDB; both the secondary MPD helper and the intent
     * helper move to the newly selected model.
     */
    private void changeSelectedSecondaryDB() {
        getSecondaryRFCTextField().setText("");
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
     * Refills the product combo for the new MPD with override true, then the starting-oper list,
     * which depends on MPD and product, and then drops the comparison. The main product search
     * button is enabled only for a sub-route main MPD.
     */
    private void changeSelectedMainMPD() {
        try {
            getMainRFCTextField().setText("");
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
     * Returns the product group identifier of p, or an empty string when it has none or the lookup
     * throws SMException. The result prefills the Product Group ID fields.
     */
    private String describeProduct(Product p) {
        ProductGroup pg = null;
        try {
            pg = p.getProductGroup();
        } catch (SMException e) {
            // no product group available
        }
        if (pg == null) {
            return "";
        }
        return pg.getIdentifier();
    }

    /**
     * The starting-oper list depends on the base product, so it is rebuilt. The main Product Group
     * ID field is then set from the new product's group.
     */
    private void changeSelectedProduct() {
        try {
            fillModOperNumbers();
            changeFlowComparisonItem();
            Product prod = (Product) getMainProductRBJComboBox().getSelectedRBObject();
            if (prod != null) {
                getMainRFCTextField().setText(describeProduct(prod));
            }
        } catch (Throwable e) {
            handleException(e, "Error loading Base Product");
        }
    }

    /**
     * Rebuilds the starting-oper list and drops the comparison, as the main product handler does.
     * It then prefills the secondary Product Group ID field from the selected product's group.
     */
    private void changeSelectedSecProduct() {
        try {
            fillModOperNumbers();
            changeFlowComparisonItem();
            Product prod = (Product) getSecondaryProductRBJComboBox().getSelectedRBObject();
            if (prod != null) {
                getSecondaryRFCTextField().setText(describeProduct(prod));
            }
        } catch (Throwable e) {
            handleException(e, "Error loading Base Product");
        }
    }

    /**
     * The exclusion setting filters both the starting-oper list and the comparison, so both are
     * rebuilt. Module-table row indexes are saved before the update and selected again afterwards.
     */
    private void changeExcludeNonProcess() {
        try {
            fillModOperNumbers();
            // keep selections
            int[] selectedRows = getModuleTable().getSelectedRows();
            updateFlowComparisonData();
            getModuleTable().setSelectedIndexes(selectedRows);
        } catch (Throwable e) {
            handleException(e);
        }
    }
    
    /**
     * Products are read with readMpd true. The starting-oper list is rebuilt because it has
     * entries only while the secondary is a sub-route.
     */
    private void changeSelectedSecondaryMPD() {
        try {
            getSecondaryRFCTextField().setText("");
            fillProducts((MainProcessDefinition) secondaryRBJComboBox.getSelectedRBObject(),
                    getSecondaryProductRBJComboBox(), true, true);
            fillModOperNumbers();
            changeFlowComparisonItem();
        } catch (Throwable e) {
            handleException(e, "Error loading Base Product");
        }
    }

    /**
     * Ignores events caused by fillModOperNumbers. A user choice updates enabled states and
     * recomputes the comparison from the new starting oper.
     */
    private void changeSelectedModOperNumbers() {
        if (updateModOperCB) {
            return;
        }
        configure();
        updateFlowComparisonData();
    }

    /**
     * One listener instance is shared by every compare-key box and by the by-module,
     * show-differences and ignore-RFC boxes. configure runs on every change, but the recompute is
     * skipped while updateComponents is set.
     */
    private ItemListener getCheckBoxItemListener() {
        if (checkBoxItemListener == null) {
            checkBoxItemListener = new ItemListener() {
                @Override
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
     * True when any box, fixed or deep, is checked.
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
     * Keeps the controls consistent. At least one fixed key stays checked, sub-route controls
     * follow the selected MPDs, and four DC boxes are disabled when either side comes from a
     * mirror model.
     */
    private void configure()
    {
        //  make sure we have some comparison type
    	if ( !modidCheckBox.isSelected() && !pdidCheckBox.isSelected() &&
    			!lridCheckBox.isSelected() && !operCheckBox.isSelected()	)		
        {
			// Checking Operation # fires the shared listener, which calls configure again (this
			// rule now passes) and recomputes the comparison.
			operCheckBox.setSelected(true);
        }
        boolean secSubRoute = isSecondarySubRoute();
        boolean mainSubRoute = isMainSubRoute();
        // Intent MPD, secondary product search and starting oper apply only to a secondary
        // sub-route; the main product search applies only to a main sub-route.
        getSecondaryIntentMPDComboBox().setEnabled(secSubRoute);
        getSecondaryIntentMPDSearchButton().setEnabled(secSubRoute);
        getSecondaryProdSearchButton().setEnabled(secSubRoute);
        getMainProdSearchButton().setEnabled(mainSubRoute);
        getMainModOperNumbersComboBox().setEnabled(secSubRoute);
        getMainModOperLabel().setEnabled(secSubRoute);

        // Only the enabled state of these four boxes changes; whether they are checked is left as
        // it is.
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
    }
    
    /**
     * True when either selected MPD belongs to a model whose isMirror() is true. && binds tighter
     * than ||, and the trailing conditional only repeats the boolean.
     */
    private boolean isMMcompare() {
        MainProcessDefinition baseMpd = (MainProcessDefinition) getMainRBJComboBox().getSelectedRBObject();
        MainProcessDefinition secMpd = (MainProcessDefinition) getSecondaryRBJComboBox().getSelectedRBObject();
        return (baseMpd != null && baseMpd.getRouteBuildModel().isMirror() ||
                secMpd != null && secMpd.getRouteBuildModel().isMirror() ? true : false);
    }

    //////////////////////////// Get/Set JComponents


    /**
     * return RouteBuildModel that is selected by Main radio buttons
     */
    private RouteBuildModel getMainRouteBuildModel() {
        // The selected button's action command picks the model: "sm" selects
        // RBSystem.getRBModel(), and any other value selects the mirror model. mainGroup must
        // exist and have a selection; getMainPanel provides both.
        return mainGroup.getSelection().getActionCommand().equals("sm") ? RBSystem.getRBModel() : RBSystem.getMirrorRBModel();
    }

    /**
     * return RouteBuildModel that is selected by Secondary radio buttons
     */
    private RouteBuildModel getSecondaryRouteBuildModel() {
        // Same rule as getMainRouteBuildModel, applied to secondaryGroup.
        return secondaryGroup.getSelection().getActionCommand().equals("sm") ? RBSystem.getRBModel() : RBSystem.getMirrorRBModel();
    }

    /**
     * @return source, "SM Version" or "Production"
     */
    private String getMainSource() {
        // Same test as getMainRouteBuildModel, giving the source label shown in the status area.
        return mainGroup.getSelection().getActionCommand().equals("sm") ? "SM Version" : "Production";
    }

    /**
     * @return source, "SM Version" or "Production"
     */
    private String getSecondarySource() {
        return secondaryGroup.getSelection().getActionCommand().equals("sm") ? "SM Version" : "Production";
    }

    /**
     * This method initializes bodyPanel
     *
     * @return javax.swing.JPanel
     */
    @Override
	protected JPanel getBodyPanel() {
        // Lazily builds a vertical split with the tabbed controls above and the tables area below.
        // getControlPanel is evaluated before getTablesPanel, so radio-button events fired while
        // the controls are built still see tablesPanel as null.
        if (bodyPanel == null) {
            bodyPanel = new JPanel();
            bodyPanel.setLayout(new ComponentLayout(550, 300));
            JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT,
                            getControlPanel(), getTablesPanel());
            split.setOneTouchExpandable(true);
            bodyPanel.add(split, "L=+0;T=+0;R=1.0;B=1.0");
        }
        return bodyPanel;
    }

    /**
     * This method initializes controlPanel
     * 
     * @return JPanel
     */
    private JPanel getControlPanel() {
        if (controlPanel == null) {
            controlPanel = new JPanel();
            controlPanel.setLayout(new ComponentLayout(500, 200));
            controlPanel.add(getTabbedPane(), "L=+0;T=+0;R=1.0-2;B=1.0-2");
            controlPanel.setBorder(BorderFactory.createBevelBorder(0));
            ComponentLayout.adjustPreferredSize(controlPanel);
            // A minimum height of 0 lets the split divider collapse the controls fully, while the
            // minimum width stays at the preferred width.
            controlPanel.setMinimumSize(new Dimension(controlPanel.getPreferredSize().width, 0));
        }
        return controlPanel;
    }

    /**
     * The four fixed keys are stacked in this panel. The deep keys go into a scrollable panel to
     * their right, the first at the top and each later one below the previous.
     */
    private JPanel getCompareKeysPanel() {
        if (compareKeysPanel == null) {
            compareKeysPanel = new JPanel();
            compareKeysPanel.setLayout(new ComponentLayout(100, 100));
            
            ScrollablePanel cbPanel   = new ScrollablePanel(48, 16);
            cbPanel.setLayout(new ComponentLayout(100, 100));
            
            String spec = "L=+0;T=+0;H=16"; 
            for (int i = fixedCompareKeys; i < compareKeysCheckBoxes.length; i++) 
            {
                cbPanel.add(compareKeysCheckBoxes[i], spec);
                spec = "L=L;T=B;H=16";
            }
            ComponentLayout.adjustPreferredSize(cbPanel);
            
            JLabel lab = createTitleLabel("Compare Keys", COLOR_TITLE_FOREGND, COLOR_TITLE_BACKGND);
            compareKeysPanel.add(lab, "lab:L=+0;T=+0;R=keys.R");
            // Vertical scrolling only, so the deep-key list keeps its width and scrolls when it is
            // taller than the pane.
            JScrollPane sp = new JScrollPane(cbPanel, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER );
            compareKeysPanel.add(modidCheckBox, "mod:L=+0;T=lab.B+2;H=16");
            compareKeysPanel.add(pdidCheckBox, "pd:L=L;T=B;H=16");
            compareKeysPanel.add(lridCheckBox, "lr:L=L;T=B;H=16");
            compareKeysPanel.add(operCheckBox, "op:L=L;T=B;H=16");
            compareKeysPanel.add(sp, "keys:L=pd.R+2;T=lab.B+2;B=1.0");
            ComponentLayout.adjustPreferredSize(compareKeysPanel);
            // A maximum size equal to the preferred size keeps the split from stretching the
            // panel; the small minimum lets the divider shrink it.
            compareKeysPanel.setMaximumSize(new Dimension(compareKeysPanel.getPreferredSize()));
            compareKeysPanel.setMinimumSize(new Dimension(0,  100));
        }
        return compareKeysPanel;
    }
    
    private JTabbedPane getTabbedPane() {
        if (tabbedPane == null) {
            tabbedPane = new JTabbedPane();
            tabbedPane.add("Select Main PDs", getSelectionPanel() );
            tabbedPane.add("Generate Flow Comparison", getComparePanel());
            tabbedPane.add("Status", getStatusPanel());
        }
        return tabbedPane;
    }
    
    /**
     * This method initializes selectionPanel
     * 
     * @return JPanel
     */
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
     * This method initializes comparePanel
     * 
     * @return JPanel
     */
    private JPanel getComparePanel() {
        // Options are stacked in one column, with the separator placed relative to the
        // starting-oper combo (moCB). The Generate button sits beyond the separator at the bottom.
        if (comparePanel == null) {
            comparePanel = new JPanel();
            comparePanel.setLayout(new ComponentLayout(100, 100));
            comparePanel.add(new JSeparator(SwingConstants.VERTICAL), "vsep:L=moCB.R+2;T=+2;B=1.0-2");
            
            JLabel lab = createTitleLabel("Compare Options", COLOR_TITLE_FOREGND, COLOR_TITLE_BACKGND);
            comparePanel.add(lab, "lab:L=+2;T=+2;R=vsep.L-2");
            
            comparePanel.add(getByModuleCheckBox(), "bymod:L=lab.L;T=lab.B+4;H=20");
            comparePanel.add(getShowDifferencesCheckBox(), "diff:L=bymod.L;T=bymod.B;H=20");
            
            comparePanel.add(getExcludeNonProcessCheckBox(), "exclude:L=bymod.L;T=diff.B;H=20");
            JLabel lab2 = new JLabel(NON_PROC_MESSAGE);
            lab2.setFont(FONT_TIMES_ROMAN_10);
            comparePanel.add(lab2, "lab2:L=exclude.L+8;T=exclude.B+2;");
            
            comparePanel.add(getIgnoreRFCCheckBox(), "ignore:L=bymod.L;T=lab2.B;H=20");
            
            comparePanel.add(getMainModOperLabel(), "moLab:L=bymod.L;T=ignore.B+4");
            comparePanel.add(getMainModOperNumbersComboBox(), "moCB:L=moLab.L+10;T=moLab.B+2");
            
            comparePanel.add(getShowButton(), "show:L=vsep.R+2;B=1.0-2");
            
            ComponentLayout.adjustPreferredSize(comparePanel);
        }
        return comparePanel;
    }

    /**
     * The compare keys and the HTML status share one split, and the divider starts just past the
     * keys panel's preferred width.
     */
    private JPanel getStatusPanel() {
        if (statusPanel == null) {
            statusPanel = new JPanel();
            statusPanel.setLayout(new ComponentLayout(100, 100));

            JScrollPane sp = new JScrollPane(getStatusAreaEditorPane(),
                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
            
            JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
                    getCompareKeysPanel(), sp);
            split.setOneTouchExpandable(true);
            split.setDividerLocation(getCompareKeysPanel().getPreferredSize().width + 2);
            statusPanel.add(split, "L=+2;T=+2;R=1.0-2;B=1.0-2");            
        }
        return statusPanel;
    }

    /**
     * This method initializes tablesPanel
     * 
     * @return JPanel
     */
    private JPanel getTablesPanel() {
        if (tablesPanel == null) {
            tablesPanel = new JPanel();
            tablesPanel.setLayout(new ComponentLayout(500, 80));
            tablesPanel.setBorder(BorderFactory.createBevelBorder(0));
        }
        return tablesPanel;
    }

    /**
     * This method initializes moduleTable
     * 
     * @return TablePanel
     */
    private TablePanel getModuleTable() {
        // Rows are module pairs. Operation pairs reload only once a selection stops adjusting, not
        // at every step of a drag.
        if (moduleTable == null) {
            moduleTable = new ModuleTable();
            moduleTable.setMinimumSize(new Dimension(0, 100));
            moduleTable.setPreferredSize(new Dimension(210, 100));
            moduleTable.setFormat(null, new String[] {
                "MPDModule", "LeftModuleNumber", "RightModuleNumber" });
            moduleTable.addListSelectionListener(new ListSelectionListener() {
                @Override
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
     * This method initializes operationTable
     * 
     * @return OperationTable
     */
    private OperationTable getOperationTable() {
        // Starts with the module, operation number, definition and logical recipe columns of each
        // side; adjustTableColumnsForSelectedCompareKeys adds the deep-key columns later.
        if (operationTable == null) {
            operationTable = new OperationTable();
            operationTable.setFormat(OperationPair.getAspectList(), new String[] {
                "LeftMPDModule", "LeftOperationNumber", "LeftProcessDefinition", "LeftLogicalRecipe",
                "RightMPDModule", "RightOperationNumber", "RightProcessDefinition", "RightLogicalRecipe"
            });
            operationTable.installItemMenuHandler(new OperationPairMenuHandler());
        }
        return operationTable;
    }

    /**
     * This method initializes mainPanel
     * 
     * @return JPanel
     *
     * title label               sm  mirror  <- mainSmRadioButton,mainMirrorRadioButton
     * mainLabel      mainRBJComboBox        | mainSearchButton
     * productLabel1  mainProductRBJComboBox | mainProdSearchButton
     *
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
            mainPanel.add(getMainRFCTextField(), "rfcTF:R=prod.R;T=prod.B+4;W=100");
            
            // The group is built after both buttons exist. Selecting the SM button fires its item
            // listener, so changeSelectedMainDB already runs here during construction.
            mainGroup = new ButtonGroup();
            mainGroup.add(getMainSmRadioButton());
            mainGroup.add(getMainMirrorRadioButton());
            getMainSmRadioButton().setSelected(true);
 
            mainPanel.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
            mainPanel.setBackground(COLOR_BASE);
            getMainSmRadioButton().setBackground(COLOR_BASE);
            getMainMirrorRadioButton().setBackground(COLOR_BASE);
            ComponentLayout.adjustPreferredSize(mainPanel);
        }
        return mainPanel;
    }
    
    /**
     * This method initializes secondaryPanel
     * 
     * @return JPanel
     */
    private JPanel getSecondaryPanel() {
        if (secondaryPanel == null) {
            secondaryPanel = new JPanel();
            secondaryPanel.setLayout(new ComponentLayout(200, 200));
            JLabel secLab = createTitleLabel("Secondary Main Process Definition", COLOR_SECONDARY, COLOR_SECONDARY_BACKGND);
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
            secondaryPanel.add(getSecondaryRFCTextField(), "rfcTF:R=intentCB.R;T=intentCB.B+4;W=100");

            secondaryGroup = new ButtonGroup();
            secondaryGroup.add(getSecondarySmRadioButton());
            secondaryGroup.add(getSecondaryMirrorRadioButton());
            getSecondarySmRadioButton().setSelected(true);
 
            secondaryPanel.setBorder(BorderFactory.createEmptyBorder(2,2,2,2));
            secondaryPanel.setBackground(COLOR_SECONDARY);
            getSecondarySmRadioButton().setBackground(COLOR_SECONDARY);
            getSecondaryMirrorRadioButton().setBackground(COLOR_SECONDARY);
            ComponentLayout.adjustPreferredSize(secondaryPanel);
        }
        return secondaryPanel;
    }

    /**
     * This method initializes mainRBJComboBox
     *
     * @return RBJComboBox
     */
    private RBJComboBox getMainRBJComboBox() {
        if (mainRBJComboBox == null) {
            mainRBJComboBox = new RBJComboBox();
            // A combo fires item events for both the deselected and the newly selected entry, so
            // changeSelectedMainMPD can run twice for one change.
            mainRBJComboBox.addItemListener(new ItemListener() {
                @Override
				public void itemStateChanged(ItemEvent e) {
                    changeSelectedMainMPD();
                }
            });
        }
        return mainRBJComboBox;
    }

    /**
     * This method initializes mainSearchButton
     *
     * @return javax.swing.JButton
     */
    private JButton getMainSearchButton() {
        if (mainSearchButton == null) {
            mainSearchButton = new JButton();
            mainSearchButton.setText("Search...");
            mainSearchButton.setMargin(new Insets(2, 2, 2, 2));
        }
        return mainSearchButton;
    }

    /**
     * Get the Product Search Button on the main panel
     */
    private JButton getMainProdSearchButton() {
        if (mainProdSearchButton == null) {
            mainProdSearchButton = new JButton();
            mainProdSearchButton.setText("Search...");
            mainProdSearchButton.setMargin(new Insets(2, 2, 2, 2));
            mainProdSearchButton.addActionListener(new java.awt.event.ActionListener() {
                @Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
                }
            });
        }
        return mainProdSearchButton;
    }

    /**
     * This method initializes secondaryRBJComboBox
     *
     * @return RBJComboBox
     */
    private RBJComboBox getSecondaryRBJComboBox() {
        if (secondaryRBJComboBox == null) {
            secondaryRBJComboBox = new RBJComboBox();
            secondaryRBJComboBox.addItemListener(new ItemListener() {
                @Override
				public void itemStateChanged(ItemEvent e) {
                    changeSelectedSecondaryMPD();
                }
            });
        }
        return secondaryRBJComboBox;
    }

    /**
     * This method initializes secondarySearchButton
     *
     * @return javax.swing.JButton
     */
    private JButton getSecondarySearchButton() {
        if (secondarySearchButton == null) {
            secondarySearchButton = new JButton();
            secondarySearchButton.setText("Search...");
            secondarySearchButton.setMargin(new Insets(2, 2, 2, 2));
        }
        return secondarySearchButton;
    }

    /**
     * This method initializes secondaryProductRBJComboBox
     *
     * @return RBJComboBox
     */
    private RBJComboBox getSecondaryProductRBJComboBox() {
        if (secondaryProductRBJComboBox == null) {
            secondaryProductRBJComboBox = new RBJComboBox();
            secondaryProductRBJComboBox.addItemListener(new ItemListener() {
                @Override
				public void itemStateChanged(ItemEvent e) {
                    changeSelectedSecProduct();
                }
            });
        }
        return secondaryProductRBJComboBox;
    }

    /**
     * Get the Product Search Button on the secondary panel
     */
    private JButton getSecondaryProdSearchButton() {
        if (secondaryProdSearchButton == null) {
            secondaryProdSearchButton = new JButton();
            secondaryProdSearchButton.setText("Search...");
            secondaryProdSearchButton.setMargin(new Insets(2, 2, 2, 2));
            secondaryProdSearchButton.addActionListener(new java.awt.event.ActionListener() {
                @Override
				public void actionPerformed(java.awt.event.ActionEvent e) {
                }
            });
        }
        return secondaryProdSearchButton;
    }

    /**
     * This method initializes secondaryIntentMPDComboBox
     *
     * @return RBJComboBox
     */
    private RBJComboBox getSecondaryIntentMPDComboBox() {
        if (secondaryIntentMPDComboBox == null) {
            secondaryIntentMPDComboBox = new RBJComboBox();
            secondaryIntentMPDComboBox.addItemListener(new ItemListener() {
                @Override
				public void itemStateChanged(ItemEvent e) {
                 	// The intent MPD supplies the secondary side's products, filled with override
                 	// false, and the current comparison is dropped.
                 	fillProducts((MainProcessDefinition) secondaryIntentMPDComboBox.getSelectedRBObject(), getSecondaryProductRBJComboBox(), false, false);                   
                 	changeFlowComparisonItem();
                }
            });
        }
        return secondaryIntentMPDComboBox;
    }

    /**
     * Get the MPD of Intent Search Button on the secondary panel
     */
    private JButton getSecondaryIntentMPDSearchButton() {
        if (secondaryIntentMPDSearchButton == null) {
            secondaryIntentMPDSearchButton = new JButton();
            secondaryIntentMPDSearchButton.setText("Search...");
            secondaryIntentMPDSearchButton.setMargin(new Insets(2, 2, 2, 2));
        }
        return secondaryIntentMPDSearchButton;
    }

    /**
     * Get Intent label for the MainProcessDefinition of the Intent
     *
     * @return JLabel
     */
    private JLabel getIntentLabel() {
        if (intentLabel == null) {
            intentLabel = new JLabel();
            intentLabel.setText("MPD of Intent:");
            // Ties a view menu on the label to the object selected in the intent combo.
            RBObjectMenuHandler.installViewMenu(intentLabel,
                    getSecondaryIntentMPDComboBox());
        }
        return intentLabel;
    }

    /**
     * Get Main PD ID label for the main MainProcessDefinition
     *
     * @return JLabel
     */
    private JLabel getMainLabel() {
        if (mainLabel == null) {
            mainLabel = new JLabel();
            mainLabel.setText("MPD ID:");
            RBObjectMenuHandler.installViewMenu(mainLabel,
                    getMainRBJComboBox());
        }
        return mainLabel;
    }

    /**
     * Get Main PD ID label for the Secondary MainProcessDefinition
     *
     * @return JLabel
     */
    private JLabel getSecondaryLabel() {
        if (secondaryLabel == null) {
            secondaryLabel = new JLabel();
            secondaryLabel.setText("MPD ID:");
            RBObjectMenuHandler.installViewMenu(secondaryLabel,
                    getSecondaryRBJComboBox());
        }
        return secondaryLabel;
    }

    /**
     * This method initializes mainProductRBJComboBox
     *
     * @return RBJComboBox
     */
    private RBJComboBox getMainProductRBJComboBox() {
        if (mainProductRBJComboBox == null) {
            mainProductRBJComboBox = new RBJComboBox();
            mainProductRBJComboBox.addItemListener(new ItemListener() {
                @Override
				public void itemStateChanged(ItemEvent e) {
                    changeSelectedProduct();
                }
            });
        }
        return mainProductRBJComboBox;
    }

    /**
     * Get the product label1 for the main MainProcessDefinition
     * @return JLabel
     */
    private JLabel getProductLabel1() {
        if (productLabel1 == null) {
            productLabel1 = new JLabel();
            productLabel1.setText("Product:");
            RBObjectMenuHandler.installViewMenu(productLabel1,
                    getMainProductRBJComboBox());
        }
        return productLabel1;
    }

    /**
     * Get the product label2 for the secondary MainProcessDefinition
     * @return JLabel
     */
    private JLabel getProductLabel2() {
        if (productLabel2 == null) {
            productLabel2 = new JLabel();
            productLabel2.setText("Product:");
            RBObjectMenuHandler.installViewMenu(productLabel2,
                    getSecondaryProductRBJComboBox());
        }
        return productLabel2;
    }

    /**
     * This method initializes byModuleCheckBox
     * 
     * @return JCheckBox
     */
    private JCheckBox getByModuleCheckBox() {
        if (byModuleCheckBox == null) {
            byModuleCheckBox = new JCheckBox();
            byModuleCheckBox.setText("View By Selected Modules");
            byModuleCheckBox
                    .setToolTipText("Show a separate list of Modules; only show operations for selected Modules");
            byModuleCheckBox.addItemListener(getCheckBoxItemListener());
        }
        return byModuleCheckBox;
    }

 	/**
 	 * Creates every compare-key box, makes Operation # the default, names each box after the
 	 * property it compares, attaches the shared listener and fixes the array order. The names
 	 * become Left/Right column ids in adjustTableColumnsForSelectedCompareKeys and are matched by
 	 * suffix in getMatrixColumnDescriptionArray.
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
 		mandatoryOperCheckBox  = new JCheckBox("Mandatory");
 		resOperCheckBox = new JCheckBox("Responsible Oper");    
		specSpcCheckBox = new JCheckBox("Corresponding Oper");
		lagTimeCheckBox=new JCheckBox("Lag Time");
 		queueTimeCheckBox=new JCheckBox("Queue Time");
		mpdRwcCheckBox=new JCheckBox("MPD Rework Count");
 		modRwcCheckBox=new JCheckBox("MOD Rework Count");
		pre1ScriptCheckBox=new JCheckBox("Pre1 Script");
		pre2ScriptCheckBox=new JCheckBox("Pre2 Script");
		postScriptCheckBox=new JCheckBox("Post Script");
 		pdNameCheckBox = new JCheckBox("PD Name");
 		dcUserDataSetCheckBox = new JCheckBox("PD User Data Set");
 		dcPlanStandardsCheckBox = new JCheckBox("PD Plan Standards");		
		lrAssCheckBox=new JCheckBox("LR Associater");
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
		deltaDCSpecificationCheckBox = new JCheckBox("Delta DC Specification");
		deltaDCDefinitionCheckBox = new JCheckBox("Delta DC Definition");
		branchRoutesCheckBox = new JCheckBox("Branch Routes");
		reworkRoutesCheckBox = new JCheckBox("Rework Routes");
		reworkRouteCheckBox = new JCheckBox("Rework Route Content");
		reworkERCheckBox = new JCheckBox("ER in Rework Route");

		// defaults
		operCheckBox.setSelected(true);

		// checkbox names, must agree with the property names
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
		deltaDCSpecificationCheckBox.setName("DeltaDCSpecification");
		deltaDCDefinitionCheckBox.setName("DeltaDCDefinition");
		branchRoutesCheckBox.setName("BranchRouteArray");
		reworkRoutesCheckBox.setName("ReworkRouteArray");
		reworkRouteCheckBox.setName("ReworkRouteContentsArray");
		reworkERCheckBox.setName("ReworkERArray");

		// action listeners
		ItemListener listener = getCheckBoxItemListener();
		// Listeners are attached after the default is set, so checking Operation # does not
		// trigger a recompute during construction.
		modidCheckBox.addItemListener(listener);
		pdidCheckBox.addItemListener(listener);
		lridCheckBox.addItemListener(listener);
 		operCheckBox.addItemListener(listener);    
        stageIdCheckBox.addItemListener(listener);
 		mpdUserDataSetCheckBox.addItemListener(listener);
 		photoLayerCheckBox.addItemListener(listener);
		carCateCheckBox.addItemListener(listener);
		autoBankInCheckBox.addItemListener(listener);
 		mandatoryOperCheckBox.addItemListener(listener);
 		resOperCheckBox.addItemListener(listener);
		specSpcCheckBox.addItemListener(listener);
		lagTimeCheckBox.addItemListener(listener);
 		queueTimeCheckBox.addItemListener(listener);
		mpdRwcCheckBox.addItemListener(listener);
 		modRwcCheckBox.addItemListener(listener);
		pre1ScriptCheckBox.addItemListener(listener);
		pre2ScriptCheckBox.addItemListener(listener);
		postScriptCheckBox.addItemListener(listener);
 		pdNameCheckBox.addItemListener(listener);
 		dcUserDataSetCheckBox.addItemListener(listener);
 		dcPlanStandardsCheckBox.addItemListener(listener);
 		lrAssCheckBox.addItemListener(listener);
 		dcLRParametersCheckBox.addItemListener(listener);
 		dcLRUserDataSetCheckBox.addItemListener(listener);
 		equipRecipeCheckBox.addItemListener(listener);
 		forceDownloadCheckBox.addItemListener(listener);
 		recipeBodyConfirmCheckBox.addItemListener(listener);
 		conditionalDownloadCheckBox.addItemListener(listener);
 		dcSpecCheckBox.addItemListener(listener);
		dcSpecItemsCheckBox.addItemListener(listener);
 		dcSpecLRCheckBox.addItemListener(listener);
 		dcDCDefinitionCheckBox.addItemListener(listener);
 		dcDCDefinitionSpecCheckBox.addItemListener(listener);
 		deltaDCDefinitionCheckBox.addItemListener(listener);
 		deltaDCSpecificationCheckBox.addItemListener(listener);
 		branchRoutesCheckBox.addItemListener(listener);
 		reworkRoutesCheckBox.addItemListener(listener);
 		reworkRouteCheckBox.addItemListener(listener);
 		reworkERCheckBox.addItemListener(listener);

		// put all the checkboxes into the array (order is important)
		compareKeysCheckBoxes = new JCheckBox[] {
				modidCheckBox,
				pdidCheckBox,
				lridCheckBox,
				operCheckBox,
				stageIdCheckBox, 
				mpdUserDataSetCheckBox,
				photoLayerCheckBox,
				carCateCheckBox,
				autoBankInCheckBox,
				mandatoryOperCheckBox,
				resOperCheckBox,
				specSpcCheckBox,
				lagTimeCheckBox,
				queueTimeCheckBox,
				mpdRwcCheckBox,
				modRwcCheckBox,
				pre1ScriptCheckBox,
				pre2ScriptCheckBox,
				postScriptCheckBox,
				pdNameCheckBox,
				dcUserDataSetCheckBox,
				dcPlanStandardsCheckBox,				
				lrAssCheckBox,
				dcLRParametersCheckBox,
				dcLRUserDataSetCheckBox,
				equipRecipeCheckBox,
				forceDownloadCheckBox,
				recipeBodyConfirmCheckBox,
				conditionalDownloadCheckBox,
				dcSpecCheckBox,
				dcSpecItemsCheckBox,
				dcSpecLRCheckBox, 
				dcDCDefinitionCheckBox,
				dcDCDefinitionSpecCheckBox,
				deltaDCSpecificationCheckBox, 
				deltaDCDefinitionCheckBox,
				branchRoutesCheckBox,
				reworkRoutesCheckBox,
				reworkRouteCheckBox,
				reworkERCheckBox
		};

		// the first four keys are the fixed (non-deep) compare keys
		fixedCompareKeys = 4;
	}
 	   

    /**
     * This method initializes showDifferencesCheckBox
     * 
     * @return JCheckBox
     */
    private JCheckBox getShowDifferencesCheckBox() {
        if (showDifferencesCheckBox == null) {
            showDifferencesCheckBox = new JCheckBox();
            showDifferencesCheckBox.setText("Show Differences Only");
            showDifferencesCheckBox.setToolTipText(
                    "Only show operations that are different, exclude those that are the same.");
            showDifferencesCheckBox.setSelected(false);
            showDifferencesCheckBox.addItemListener(getCheckBoxItemListener());
        }
        return showDifferencesCheckBox;
    }    
    
    /**
     * Uses the shared listener; updateFlowComparison may clear this box again when a Product Group
     * ID field is empty.
     */
    private JCheckBox getIgnoreRFCCheckBox() {
        if (ignoreRFCCheckBox == null) {
            ignoreRFCCheckBox = new JCheckBox();
            ignoreRFCCheckBox.setText("Ignore Prod Gp ID Differences");
            ignoreRFCCheckBox.setToolTipText(
                    "Ignore Prod Gp ID differences in Logical Recipes");
            ignoreRFCCheckBox.addItemListener(getCheckBoxItemListener());
        }
        return ignoreRFCCheckBox;
    }

    private JCheckBox getExcludeNonProcessCheckBox() {
        if (excludeNonProcessCheckBox == null) {
            excludeNonProcessCheckBox = new JCheckBox();
            excludeNonProcessCheckBox.setText("Remove Non-Process Opers");
            excludeNonProcessCheckBox.setToolTipText("Include only Operations that are Mandatory");
            // Has its own listener instead of the shared one, because this change must also
            // rebuild the starting-oper list.
            excludeNonProcessCheckBox.addItemListener(new ItemListener() {
                @Override
				public void itemStateChanged(ItemEvent e) {
                    changeExcludeNonProcess();
                }
            });
        }
        return excludeNonProcessCheckBox;
    }    
    

    /**
     * This method initializes showButton
     * 
     * @return JButton
     */
    private JButton getShowButton() {
        if (showButton == null) {
            showButton = new JButton();
            // HTML text lets the button label span two centred lines.
            showButton.setText("<html><p align=center >Generate<br>Flow Comparison</p></html>");
            showButton.setBackground(SHOW_BUTTON_BACKGND);
            showButton.setForeground(SHOW_BUTTON_FOREGND);
            showButton.setMargin(new Insets(0, 2, 0, 2));
            showButton.addActionListener(new ActionListener() {
                @Override
				public void actionPerformed(ActionEvent e) {
                	generateFlowComparison();
                }
            });
        }
        return showButton;
    }

    /**
     * @see com.ibm.rb.client.tasks.RBTaskPanel#getTaskTitle()
     */
    @Override
	protected String getTaskTitle() {
        return "Flow Comparison (Old)";
    }
    
    private JRadioButton getMainMirrorRadioButton() {
        if (mainMirrorRadioButton == null) {
            mainMirrorRadioButton = new JRadioButton();
            mainMirrorRadioButton.setText("Production MM");
            // getMainRouteBuildModel and getMainSource test the action command, not the text.
            mainMirrorRadioButton.setActionCommand("mirror");
            mainMirrorRadioButton.addItemListener(new ItemListener() {
                @Override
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
                @Override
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
    
    private JTextField getMainRFCTextField() {
        if (mainRFCTextField == null) {
            mainRFCTextField = new JTextField();
        }
        return mainRFCTextField;
    }
 
    private JComboBox getMainModOperNumbersComboBox() {
        if (mainModOperNumbersComboBox == null) {
            mainModOperNumbersComboBox = new JComboBox(new DefaultComboBoxModel());
            mainModOperNumbersComboBox.setEditable(false);
            // The prototype value fixes the combo's width, so it does not resize each time the
            // list is rebuilt.
            mainModOperNumbersComboBox.setPrototypeDisplayValue("0000.0000 - XXXXXXXXXXXX  / XXXXXXXXXXXX");
            mainModOperNumbersComboBox.addItemListener(new ItemListener() {
                @Override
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
     
    private JLabel getSecondaryRFCLabel() {
        if (secondaryRFCLabel == null) {
            secondaryRFCLabel = new JLabel();
            secondaryRFCLabel.setText("Product Group ID:");
        }
        return secondaryRFCLabel;
    }
    
    private JTextField getSecondaryRFCTextField() {
        if (secondaryRFCTextField == null) {
            secondaryRFCTextField = new JTextField();
        }
        return secondaryRFCTextField;
    }
    
    private JRadioButton getSecondaryMirrorRadioButton() {
        if (secondaryMirrorRadioButton == null) {
            secondaryMirrorRadioButton = new JRadioButton();
            secondaryMirrorRadioButton.setText("Production MM");
            secondaryMirrorRadioButton.setActionCommand("mirror");
            secondaryMirrorRadioButton.addItemListener(new ItemListener() {
                @Override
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
                @Override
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
			// The HTML content type makes setText render the markup built by updateStatusArea.
			statusAreaEditorPane.setContentType("text/html");
			statusAreaEditorPane.setBackground(STATUS_AREA_BACKGND);
			statusAreaEditorPane.setPreferredSize(new Dimension(100, 100));
            statusAreaEditorPane.setMinimumSize(new Dimension(0, 100));
		}
		return statusAreaEditorPane;
	}
	
	/**
	 * Depth passed to generateModuleOperationPairs: 2 by default, 3 with Logical Recipe checked
	 * and 4 with Equipment Recipe checked. The later test wins, so both checked gives 4.
	 */
	private int computeInitLevel() {
        int lv = 2;
        if (lridCheckBox.isSelected()) {
            lv = 3;
        }
        if (equipRecipeCheckBox.isSelected()) {
            lv = 4;
        }
        return lv;
    }

    ////////////////////////////////////////////////////////

    /**
     * Generates the module pairs and operation pairs of the flow comparison when dispatched
     */
    private class FCDispatchableTask extends MonitoredDispatchableTask {

        /**
         * The caller sets selectedModPairs, initLevel, onlyShowDiffs and optionally moduleList
         * before dispatch, and reads moduleList and operPairList afterwards.
         */
        FlowComparison fc;
        List selectedModPairs = null;
        int initLevel = 0;
        boolean onlyShowDiffs = false;
        List moduleList = null;
        List operPairList = null;

        /**
         * FCDispatchableTask constructor.
         */
        FCDispatchableTask(String title, FlowComparison fc) {
            super(FlowComparisonTaskPanel.this.getParentWindow(), title, FlowComparisonTaskPanel.this);
            this.fc = fc;
        }

        /**
         * Perform the task.
         *
         * @throws Throwable
         */
        @Override
		protected void runTask() throws Throwable {
            //  first generate module pairs
            if (moduleList == null) {
                // Module pairs are generated only when the caller passed no cached list.
                moduleList = fc.generateModulePairs(getTaskMonitor(), false);
            }
            // After a cancel, operPairList stays null, but the module deep compare below still
            // runs.
            if (!getTaskMonitor().isCancelled()) {
                // Selected pairs, when given, restrict the operation pairing to those modules.
                if (selectedModPairs != null) {
                    operPairList = fc.generateModuleOperationPairs(getTaskMonitor(), selectedModPairs, initLevel);
                } else {
                    operPairList = fc.generateModuleOperationPairs(getTaskMonitor(), moduleList, initLevel);
                }
            }
            fc.performModuleDeepCompare(moduleList, getTaskMonitor());
        }
    }

    ////////////////////////////////////////////////////////////////////////////////////////////

    /**
     * Table for modules
     */
    private class ModuleTable extends TablePanel {
        /**
         * Module-pair table with side colors, multiple selection and an extra Selected column in
         * its HTML export.
         */
        ModuleTable() {
            super(ModulePair.getAspectList());
        }

        /**
         * Create a cell renderer wrapped for module colors.
         */
        @Override
        protected TableCellRenderer createCellRenderer(AspectDescription aspect) {
            // The MPDModule column holds single RB objects and gets an RBTableCellRenderer. Every
            // renderer is wrapped so the module colors apply.
            if (isRBObjectAspect(aspect.getName())) {
                RBTableCellRenderer r = new RBTableCellRenderer(false);  // this column holds single rb objects
                return new MyModuleCellRendererWrapper(r, getBackColorFor(aspect.getName()));
            } else {
                TableCellRenderer r = super.createCellRenderer(aspect);
                return new MyModuleCellRendererWrapper(r, getBackColorFor(aspect.getName()));
            }
        }

        /**
         * Left identifier and number columns take the base color, right ones the secondary color,
         * and all others none.
         */
        private Color getBackColorFor(String name) {
            if (name.equals("LeftModuleIdentifier") || name.equals("LeftModuleNumber")) {
                return COLOR_BASE;
            } else if (name.equals("RightModuleIdentifier") || name.equals("RightModuleNumber")) {
                return COLOR_SECONDARY;
            } else {
                return null;
            }
        }

        private boolean isRBObjectAspect(String name) {
            return name.equals("MPDModule");
        }

        /**
         * @return ListSelectionModel.MULTIPLE_INTERVAL_SELECTION
         */
        @Override
        protected int defaultSelectionMode() {
            return ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
        }

        @Override
        public void clickOnColumn(int modelIndex) {
            // do nothing
        }
        
        protected void configureTable() {
            super.configureTable();
            getTable().getTableHeader().setDefaultRenderer(new MultiLineTableHeader(2));
        }
        
        protected TableHtmlExporter createTableHtmlExporter() {
            // selection at the time the exporter is created
            final List selected = getModuleTable().getSelections();
            // Exports with an extra first column that marks selection, using the selection
            // captured when the exporter is created. Example: export column 2 maps to table column
            // 1. The first column is white only for unselected rows while View By Selected Modules
            // is on, and COLOR_SELECTED_ROW otherwise.
            return new TableHtmlExporter(getTableModel(), columnModelIndexes()) {
                @Override
                protected Color getCellBGColor(int r, int c) {
                    ModulePair mp = (ModulePair) getTableModel().getRowAt(r);
                    if (c == 0) {
                        return getByModuleCheckBox().isSelected() && !selected.contains(mp) ?
                                Color.WHITE : COLOR_SELECTED_ROW;
                    } else {
                        // Shifts from export columns to table columns, since column 0 was added.
                        c--;
                    }
                    TableCellRenderer cr = ModuleTable.this.getTableColumn(c).getCellRenderer();
                    if (cr instanceof MyModuleCellRendererWrapper) {
                        Object v = getTableModel().getValueAt(r, ModuleTable.this.getModelIndex(c));
                        return ((MyModuleCellRendererWrapper) cr).backgndColorFor(mp, v);
                    }
                    return null;
                }

                @Override
                protected String getHeader(int column) {
                    if (column == 0) {
                        return "Selected";
                    } else {
                        return super.getHeader(column - 1);
                    }
                }

                @Override
                protected int getNumColumns() {
                    return super.getNumColumns() + 1;  // add a column for selected
                }

                @Override
                protected Object getObjectAt(int r, int c) {
                    if (c == 0) {
                        // Blank text; only the cell color shows selection.
                        return "   ";
                    } else {
                        return super.getObjectAt(r, c - 1);
                    }
                }
            };
        }

        void writeTableHtml(HtmlWriter hw) {
            createTableHtmlExporter().printTable(hw, "Modules", null);
        }
    }

    /////////////////////////////////////////////////////////////////////////////

    /**
     * Table for operations
     */
    public class OperationTable extends TablePanel {
        /**
         * Operation-pair table whose Left and Right columns are colored per side and per property
         * comparison.
         */
        OperationTable() {
            super(OperationPair.getAspectList());
        }

        /**
         * Finds a matrix layout by the suffix of the aspect name, so one entry serves both Left
         * and Right columns. Order matters: MPDUserDataSetArray is tested before UserDataSetArray,
         * which is also its suffix, and LRUserDataSetArray falls into the UserDataSetArray branch.
         * Non-matrix aspects give null.
         */
        private MatrixTableCellRenderer.ColumnDescription[] getMatrixColumnDescriptionArray(String name) {
            if (name.endsWith("EquipmentRecipeArray")) {
                return FlowReportTable.EquipmentRecipeArrayColumns;
            } else if (name.endsWith("BranchRouteArray") || name.endsWith("ReworkRouteArray")) {
                return FlowReportTable.RouteArrayColumns;
            } else if (name.endsWith("DCSpecDescription")) {
                return FlowReportTable.DCSpecDescriptionColumns;
            } else if (name.endsWith("DCSpecItemsArray")) {
                return FlowReportTable.DCSpecItemsArrayColumns;
            } else if (name.endsWith("DCDefinitionArray")) {
                return FlowReportTable.DCDefinitionArrayColumns;
            } else if (name.endsWith("DCDefinitionSpecArray")) {
                return FlowReportTable.DCDefinitionSpecArrayColumns;
            } else if (name.endsWith("DCSpecArray")) {
                return FlowReportTable.DCSpecArrayColumns;
            } else if (name.endsWith("ForceDownloadFlag")) {
                return FlowReportTable.ForceDownloadFlagColumns;
            } else if (name.endsWith("RecipeBodyConfirmFlag")) {
                return FlowReportTable.RecipeBodyConfirmFlagColumns;
            } else if (name.endsWith("ConditionDownloadFlag")) {
                return FlowReportTable.ConditionDownloadFlagColumns;
            } else if (name.endsWith("MPDUserDataSetArray")) {
                return FlowReportTable.MPDUserDataSetColumns;
            } else if (name.endsWith("ReworkRouteContentsArray")) {
                return FlowReportTable.ReworkRouteContentsArrayColumns;
            } else if (name.endsWith("ReworkERArray")) {
                return FlowReportTable.ReworkEquipmentRecipeArrayColumns;
            } else if (name.endsWith("UserDataSetArray")) {
                return FlowReportTable.UserDataSetColumns;
            } else if (name.endsWith("PlanStandardsArray")) {
                return FlowReportTable.ProcessTimeArrayColumns;
            } else if (name.endsWith("LRParametersArray")) {
                return FlowReportTable.LRParametersArrayColumns;
            } else {
                return null;
            }
        }

        /**
         * Installs matrix cell and header renderers for columns that hold arrays.
         * @param name the name of the aspect
         * @param tc the TableColumn for the aspect
         */
        @Override
        protected void adjustTableColumn(String name, TableColumn tc) {
            // Only array-like aspects get a matrix renderer and header; other columns keep the
            // renderer from createCellRenderer.
            MatrixTableCellRenderer.ColumnDescription[] columns = getMatrixColumnDescriptionArray(name);
            if (columns != null) {
                tc.setCellRenderer(new MyOperationCellRendererWrapper(
                                               new MatrixTableCellRenderer(columns),
                                               isBase(name),
                                               getComparatorFor(name)));
                tc.setHeaderRenderer(new MatrixHeaderCellRenderer(columns));
            }
        }


        /**
         * Create a cell renderer wrapped for operation colors.
         */
        @Override
        protected TableCellRenderer createCellRenderer(AspectDescription aspect) {
            String name = aspect.getName();
            if (isRBObjectAspect(name)) {
                RBTableCellRenderer r;
                // Logical recipe columns use the renderer that masks the Product Group ID of their
                // side.
                if (name.equals("LeftLogicalRecipe")) {
                    r = new FlowComparisonTaskPanel.LogicalRecipeTableCellRenderer(true);
                } else if (name.equals("RightLogicalRecipe")) {
                    r = new FlowComparisonTaskPanel.LogicalRecipeTableCellRenderer(false);
                } else {
                    r = new RBTableCellRenderer();
                }
                return new MyOperationCellRendererWrapper(r, isBase(name), getComparatorFor(name));
            }
            TableCellRenderer r = super.createCellRenderer(aspect);
            return new MyOperationCellRendererWrapper(r, isBase(name), getComparatorFor(name));
        }

        @Override
        protected PanelTableExporter createPanelTableExporter() {
            // The exporter looks up matrix sub-headers with the same suffix table as the screen
            // columns.
            return new FlowTableExporter(getTableModel(), columnModelIndexes()) {
                @Override
                protected MatrixTableCellRenderer.ColumnDescription[] getMatrixHeader(int column) {
                    AspectDescription aspect = tableModel.getAspect(columns[column]);
                    MatrixTableCellRenderer.ColumnDescription[] matrixHeader = null;
                    if (aspect != null) {
                        matrixHeader = OperationTable.this.getMatrixColumnDescriptionArray(aspect.getName());
                    }
                    return matrixHeader;
                }
            };
        }

        @Override
        protected TableHtmlExporter createTableHtmlExporter() {
            // Exports the comparison status, then the operation table, then the module table if it
            // has been created.
            return new MyTableHtmlExporter(flowComparison, this, columnModelIndexes(), moduleTable);
        }

        @Override
        public void addTableMenuItems(JMenu menu) {
            super.addTableMenuItems(menu);
            JMenuItem mi = new JMenuItem("Export HTML...");
            mi.addActionListener(new MessageSend(this, "exportTableHtml"));
            menu.add(mi);
            JMenuItem mi2 = new JMenuItem("Copy HTML");
            mi2.addActionListener(new MessageSend(this, "copyTableHtml"));
            menu.add(mi2);
        }

        private boolean isBase(String name) {
			return name.startsWith("Left");
 		}

        /**
         * Strips the Left or Right prefix and asks FlowComparison for that property's comparator;
         * LeftStageID, for example, looks up StageID. Names without a prefix get no comparator, so
         * their cells are never marked as property differences.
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
            return name.equals("LeftLogicalRecipe") ||
            name.equals("LeftMPDModule") ||
            name.equals("LeftProcessDefinition") ||
            name.equals("RightLogicalRecipe") ||
            name.equals("RightMPDModule") ||
            name.equals("RightProcessDefinition");
        }

        @Override
        public void clickOnColumn(int modelIndex) {
            // do nothing
        }

        /**
         * @param aspectName
         * @return the table column index of the aspect, -1 if not shown
         */
        public int getColumnIndex(String aspectName) {
            return getTableColumnIndex(aspectName);
        }

        /**
         * Returns the highest view index among columns whose identifier starts with the prefix, or
         * -1 if none. Example: with four Left columns at 0 to 3 and four Right columns at 4 to 7,
         * "Left" gives 3 and "Right" gives 7.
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

        @Override
        protected void columnsChanged()
        {
            // Adding or removing a column changes which matrix properties are visible, so row
            // heights are recomputed.
            adjustRowHeights();
        }

        /**
         * Collects the matrix properties shown on either side. Each row is then sized to the
         * larger of 1 and the line count OperationPair.getNeededRows reports for them, at 18
         * pixels a line. Example: a row needing 3 lines becomes 54 pixels high.
         */
        public void adjustRowHeights() {
            // get columns present
            HashSet vSet = new HashSet();
            if (getTableColumnIndex("LeftEquipmentRecipeArray") >= 0 ||
                    getTableColumnIndex("RightEquipmentRecipeArray") >= 0) {
                vSet.add("EquipmentRecipeArray");
            }
            if (getTableColumnIndex("LeftBranchRouteArray") >= 0 ||
                    getTableColumnIndex("RightBranchRouteArray") >= 0) {
                vSet.add("BranchRouteArray");
            }
            if (getTableColumnIndex("LeftReworkRouteArray") >= 0 ||
                    getTableColumnIndex("RightReworkRouteArray") >= 0) {
                vSet.add("ReworkRouteArray");
            }
            if (getTableColumnIndex("LeftDCSpecDescription") >= 0 ||
                    getTableColumnIndex("RightDCSpecDescription") >= 0) {
                vSet.add("DCSpecDescription");
            }
            if (getTableColumnIndex("LeftDCSpecItemsArray") >= 0 ||
                    getTableColumnIndex("RightDCSpecItemsArray") >= 0) {
                vSet.add("DCSpecItemsArray");
            }
            if (getTableColumnIndex("LeftDCDefinitionArray") >= 0 ||
                    getTableColumnIndex("RightDCDefinitionArray") >= 0) {
                vSet.add("DCDefinitionArray");
            }
            if (getTableColumnIndex("LeftDCDefinitionSpecArray") >= 0 ||
                    getTableColumnIndex("RightDCDefinitionSpecArray") >= 0) {
                vSet.add("DCDefinitionSpecArray");
            }
            if (getTableColumnIndex("LeftDCSpecArray") >= 0 ||
                    getTableColumnIndex("RightDCSpecArray") >= 0) {
                vSet.add("DCSpecArray");
            }
            if (getTableColumnIndex("LeftForceDownloadFlag") >= 0 ||
                    getTableColumnIndex("RightForceDownloadFlag") >= 0) {
                vSet.add("ForceDownloadFlag");
            }
            if (getTableColumnIndex("LeftRecipeBodyConfirmFlag") >= 0 ||
                    getTableColumnIndex("RightRecipeBodyConfirmFlag") >= 0) {
                vSet.add("RecipeBodyConfirmFlag");
            }
            if (getTableColumnIndex("LeftConditionDownloadFlag") >= 0 ||
                    getTableColumnIndex("RightConditionDownloadFlag") >= 0) {
                vSet.add("ConditionDownloadFlag");
            }
            if (getTableColumnIndex("LeftMPDUserDataSetArray") >= 0 ||
                    getTableColumnIndex("RightMPDUserDataSetArray") >= 0) {
                vSet.add("MPDUserDataSetArray");
            }
            if (getTableColumnIndex("LeftReworkRouteContentsArray") >= 0 ||
                    getTableColumnIndex("RightReworkRouteContentsArray") >= 0) {
                vSet.add("ReworkRouteContentsArray");
            }
            if (getTableColumnIndex("LeftReworkERArray") >= 0 ||
                    getTableColumnIndex("RightReworkERArray") >= 0) {
                vSet.add("ReworkERArray");
            }
            if (getTableColumnIndex("LeftUserDataSetArray") >= 0 ||
                    getTableColumnIndex("RightUserDataSetArray") >= 0) {
                vSet.add("UserDataSetArray");
            }
            if (getTableColumnIndex("LeftLRParametersArray") >= 0 ||
                    getTableColumnIndex("RightLRParametersArray") >= 0) {
                vSet.add("LRParametersArray");
            }
            if (getTableColumnIndex("LeftLRUserDataSetArray") >= 0 ||
                    getTableColumnIndex("RightLRUserDataSetArray") >= 0) {
                vSet.add("LRUserDataSetArray");
            }
            if (getTableColumnIndex("LeftPlanStandardsArray") >= 0 ||
                    getTableColumnIndex("RightPlanStandardsArray") >= 0) {
                vSet.add("PlanStandardsArray");
            }          
            for (int i = 0; i < getRowCount(); i++) {
                OperationPair op = (OperationPair) getRowAt(i);
                int max = op.getNeededRows(vSet);
                if (max < 1) {
                    max = 1;
                }
                getTable().setRowHeight(i, max * 18);
            }
        }
        
        protected void configureTable() {
            super.configureTable();
            getTable().getTableHeader().setDefaultRenderer(new MultiLineTableHeader(2));
        }
    }

    /////////////////////////////////////////////////////////////////////////////


    /**
     * HTML exporter for the operation table, followed by the module table
     */
    private class MyTableHtmlExporter extends TableHtmlExporter {
        /**
         * fc supplies the status heading, and modTable the table printed after the operations;
         * modTable may be null.
         */
        private OperationTable fcTable;
        private ModuleTable modTable;
        private FlowComparison fc;

        MyTableHtmlExporter(FlowComparison fc, OperationTable fcTable, int[] columns,
                ModuleTable modTable) {
            super(fcTable.getTableModel(), columns);
            this.fcTable = fcTable;
            this.modTable = modTable;
            this.fc = fc;
        }
        
        /**
         * The heading reuses writeStatusAreaTable, so it reads the current widgets rather than
         * values stored in fc.
         */
        protected void printHeading(HtmlWriter hw) {
        	hw.nl(2).printTextElement("h1", "Flow Compare");
        	// Has status area information
        	StringBuffer sb = new StringBuffer(500);
        	writeStatusAreaTable(fc, sb);
        	hw.print(sb.toString());
        }

        @Override
        protected String stringFor(Object o) {
            // RB objects are written by their identifier.
            if (o instanceof RBObject) {
                return ((RBObject) o).getIdentifier();
            }
            return super.stringFor(o);
        }

        @Override
        protected Color getCellBGColor(int r, int c) {
            // Reuses the screen colors through the wrapper installed on the same column; any other
            // renderer gives no color.
            TableCellRenderer cr = fcTable.getTableColumn(c).getCellRenderer();
            OperationPair op = (OperationPair) fcTable.getTableModel().getRowAt(r);
            if (cr instanceof MyOperationCellRendererWrapper) {
                return ((MyOperationCellRendererWrapper) cr).backgndColorFor(op);
            } else {
                // not supported for this cell
                return null;
            }
        }
        
        @Override
        protected String[] getSubColumnHeading(int col) {
            // Matrix columns get one sub-heading per matrix column name; other columns get null.
            AspectDescription aspect = tableModel.getAspect(columns[col]);
            MatrixTableCellRenderer.ColumnDescription[] matrixHeader = null;
            if (aspect != null) {
                matrixHeader = fcTable.getMatrixColumnDescriptionArray(aspect.getName());
            }
            String[] headings = null;
            if (matrixHeader != null) {
                headings = new String[matrixHeader.length];
                for (int i = 0; i < headings.length; i++) {
                    headings[i] = matrixHeader[i].name;
                }
                return headings;
            }
            return headings;
        }
        
        @Override
        protected void printAfterTable(HtmlWriter hw) {
            if (modTable == null) {
                return;
            }
            hw.printElement("br", null);
            modTable.writeTableHtml(hw);
        }

        @Override
        protected String getTaskDescription() {
            return new StringBuffer("Flow Compare (v").append(getTaskVersion()).append(")").toString();
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////

    private class MyModuleCellRendererWrapper implements TableCellRenderer {

        /**
         * Renderers are shared across rows, so the wrapper sets the delegate's color for each cell
         * just before it paints.
         */
        TableCellRenderer delegate;
        Color baseColor;

        private MyModuleCellRendererWrapper(TableCellRenderer delegate, Color baseColor) {
            this.delegate = delegate;
            this.baseColor = baseColor;
        }

        /* (non-Javadoc)
         * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
         */
        @Override
		public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            PanelTableModel ptm = (PanelTableModel) table.getModel();
            ModulePair mp = (ModulePair) ptm.getRowAt(row);
            Color c = backgndColorFor(mp, value);
            setDelegateColor(c);
            return delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }

        /**
         * No deep difference gives the equal color, and a null or empty value marks the module as
         * missing on that side. A differing RB object gets no color unless its data was not
         * retrieved, which gives COLOR_NO_DATA. Any other value keeps baseColor, which is null for
         * columns without a side.
         */
        Color backgndColorFor(ModulePair mp, Object value) {
            Color color = baseColor;
            if (!mp.isDeepDifference()) {
                // equal modules
                color = COLOR_OPER_EQUAL;
            } else if (value == null || value instanceof String && StringUtilities.isEmpty((String) value)) {
                // missing module
                color = COLOR_MISSING;
            } else if (value instanceof RBObject) {
                // different modules
                color = mp.isDataNotRetrieved() ? COLOR_NO_DATA : null;  // extra hint
            }
            return color;
        }

        private void setDelegateColor(Color c) {
            // Only the listed renderer types can take a color; any other delegate paints with its
            // own colors.
            if (delegate instanceof RBTableCellRenderer) {
                ((RBTableCellRenderer) delegate).setMyBackgroundColor(c);
            } else if (delegate instanceof MultiLineLabel) {
                ((MultiLineLabel) delegate).setMyBackgroundColor(c);
            } else if (delegate instanceof TablePanel.MyCellRenderer) {
                ((TablePanel.MyCellRenderer) delegate).setMyBackgroundColor(c);
            } 
        }
    }

    //////////////////////////////////////////////////////////////////////////////

    private class MyOperationCellRendererWrapper implements TableCellRenderer {

        TableCellRenderer delegate;
        /**
         * baseFlag selects the side this column shows; comparator compares this column's property
         * and may be null.
         */
        boolean baseFlag;
        Comparator comparator;

        private MyOperationCellRendererWrapper(TableCellRenderer delegate, boolean baseFlag, Comparator comparator)
        {
            this.delegate = delegate;
            this.baseFlag = baseFlag;
            this.comparator = comparator;
        }

        /* (non-Javadoc)
         * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(javax.swing.JTable, java.lang.Object, boolean, boolean, int, int)
         */
        @Override
		public Component getTableCellRendererComponent(JTable table, Object value,
                boolean isSelected, boolean hasFocus, int row, int column) {
            PanelTableModel ptm = (PanelTableModel) table.getModel();
            OperationPair op = (OperationPair) ptm.getRowAt(row);

            setDelegateColor(backgndColorFor(op), foregndColorFor(op));

            return delegate.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
        }

        /**
         * A missing pair, or no operation on this side, gives white. With both sides present, an
         * unequal compared property gives COLOR_PROPERTY_EQUAL; otherwise no deep difference gives
         * green, and the side color remains in all other cases. Example: the right cell of a pair
         * that has only a left operation is white.
         */
        Color backgndColorFor(OperationPair op) {
            Color color = baseFlag ? COLOR_BASE : COLOR_SECONDARY;
            if (op == null || baseFlag && !op.hasLeft() || !baseFlag && !op.hasRight()) {
                color = COLOR_MISSING;
            } else {
                if (op.hasLeft() && op.hasRight()) {
                    if (comparator != null && comparator.compare(op.getLeftOperation(), op.getRightOperation()) != 0) {
                        // same oper present, but some compared property different
                        color = COLOR_PROPERTY_EQUAL;
                    } else if (!op.isDeepDifference()) {
                        // equal operations
                        color = COLOR_OPER_EQUAL;
                    }
                }
            }
            return color;
        }

        Color foregndColorFor(OperationPair op) {
            return Color.BLACK;
        }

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

    /////////////////////////////////////////////////////////////////////////////////

    private class LogicalRecipeTableCellRenderer extends RBTableCellRenderer {

        /**
         * True for the base (Left) column, false for the secondary (Right) column.
         */
        boolean base;

        LogicalRecipeTableCellRenderer(boolean base) {
            this.base = base;
        }

        /**
         * Override to replace product group rfc on logical recipes.
         */
        @Override
        protected String textFor(RBObject rbo) {
            // For logical recipes, replaceMatch puts *** in place of this side's Product Group ID,
            // so ids that differ only by it read the same. With no comparison or a null RFC
            // (option off), the id is shown as it is.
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
