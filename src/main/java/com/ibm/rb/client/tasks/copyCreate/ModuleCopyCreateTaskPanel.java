/*
 * Drives a Swing task that copies a selected set of modules under new identifiers and, for each
 * copy, repoints its process operations at converted or original process definitions. doSelect
 * loads the chosen modules into copyObjectList and derives pdObjectList, which holds one row per
 * module process operation. doApply runs the conversion on a background task, either with fixed
 * percentage arguments or with one pass per replace pattern, and fills both tables. doSave checks
 * the edited operation numbers, then copies every module through ModuleCopier, which looks up each
 * operation's row in pdObjectList. The update manager commits the dirty objects. The three mode
 * buttons (90 & Below, 110/130, YDD) and the many type buttons choose the location tables and
 * editor layouts for the converter editors.
 */
package com.ibm.rb.client.tasks.copyCreate;

import com.ibm.rb.client.ConsistencyCheckDialog;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.ScrollablePanel;
import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RBObjectUpdateManager;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.PanelDialog;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.Dimension;
import java.awt.Window;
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
 * This is the task panel for RouteBuild module copy/create.
 *
 */
public class ModuleCopyCreateTaskPanel extends RBTaskPanel {
    
    /**
     * Created lazily by getUpdateManager; ModuleCopier, the save and the cleanup on close all
     * share this one instance, so the copies it creates are the objects later saved or recovered.
     */
    private RBObjectUpdateManager updateManager = null;
    /**
     * Module rows loaded by the last successful Select; null until then and after a failed load.
     * Apply and Save do nothing while it is null.
     */
    private MyModuleCopyObjectList copyObjectList = null;
    /**
     * One row per process operation of the loaded modules. doApply replaces it on a non-percentage
     * Apply, and ModuleCopier reads it while saving.
     */
    private MyPDCopyObjectList pdObjectList = null;
    /**
     * Set after a save and cleared by the next Select; while it is true configure keeps Apply
     * disabled.
     */
    private boolean viewingSavedChanges = false;
    
    private TablePanel copiedObjectTable = null;
    private TablePanel pdObjectTable = null;
    private JButton selectButton = null;
    private RBSearchResult modSearchResult = null;
    private JRadioButton RT_TC_RadioButton = null;
    private JRadioButton RT_TC2_RadioButton = null;
    private JRadioButton RT_TC3_RadioButton = null;
    
    private JRadioButton PCT25_RadioButton = null;    
    private JRadioButton PCT100_RadioButton = null;
    private JRadioButton RT_PCT_25_RadioButton = null;
    private JRadioButton RT_PCT_100_RadioButton = null;
    private JRadioButton PCT_25_RadioButton = null;    
    private JRadioButton PCT_100_RadioButton = null;
    
    
    private JRadioButton TC_2_RadioButton = null;
    private JRadioButton TC_3_RadioButton = null;
    
    private JRadioButton LV_2_RadioButton = null;
    private JRadioButton LV_3_RadioButton = null;
    
    private JRadioButton RT_RadioButton = null;
    private JRadioButton TC_RadioButton = null;
    private JRadioButton LV_RadioButton = null;
    private JPanel bodyPanel = null;
    private JPanel bodyLeftPanel = null;
    private JPanel bodyApplyPanel = null;
    private JPanel bodyCopyPanel = null;
    private ScrollablePanel searchReplacePanel = null;
    private JScrollPane searchReplaceScrollPane = null;
    /**
     * IdentifierConverterEditor components currently shown in the search/replace panel;
     * getModuleConverters reads the converters from them, and the next rebuild reuses their edits.
     */
    private ArrayList converterEditerList = null;
    private JButton applyButton = null;
    private JRadioButton copyExactlyRadioButton = null;
    private JRadioButton copyRemoveRadioButton = null;
    private JButton saveButton = null;
    private JRadioButton jRadioButton90 = null;
    private JRadioButton jRadioButton130 = null;
    private JRadioButton jRadioButtonYDD = null;
    private ButtonGroup mainButtonGroup = null;
    private JLabel matchLabel = null;
    private JTextField matchPatternTextField = null;
    private JLabel replaceLabel = null;
    private JComboBox replacePatternComboBox = null;
    private JButton editListButton = null;
    /**
     * Converted module rows from the last non-percentage Apply; a percentage Apply clears it.
     * doSave copies from this list when it is set.
     */
    private RBCopyObjectList tableDataList = null;
    /**
     * Column keys for the process definition table; getPDObjectTable passes them together with
     * ModPDCopyObject.getAspectList().
     */
    public static String[] FORMAT_REPLACE = {
        "OriginalModuleId",
        "OriginalObject",
        "CopiedModuleId",
        "OperNumber",
        "ReplaceObject",
        "Message" };
    
    /**
     * Module-level copy list that can expand itself into per-operation process definition rows.
     */
    private static class MyModuleCopyObjectList extends RBCopyObjectList {

        public MyModuleCopyObjectList(RouteBuildModel rbModel) {
            super(rbModel);
        }

        /**
         * Builds the per-operation list. Two modules with three and one process operations give
         * four rows, each one tied to its parent module row co.
         */
        public MyPDCopyObjectList createPDCopyObjectList(
                    TaskMonitor tm) throws SMException {

            int n = getRBCopyObjectCount();
            MyPDCopyObjectList list = new MyPDCopyObjectList(getRouteBuildModel());

            for (int i = 0; i < n; i++) {
                RBCopyObject co = getRBCopyObject(i);
                // Every row here must wrap a Module, otherwise this cast throws
                // ClassCastException.
                Module mod = (Module) co.getOriginalObject();
                
                // The monitor is optional; progress counts from 1, so the last module reports n of
                // n.
                if (tm != null) {
                    tm.taskRunning(i + 1, n);
                    tm.taskMessage(mod.getIdentifier());
                }

                for (int j = 0; j < mod.getModuleProcessOperationCount(); j++)
                    list.addRBCopyObject(
                        new ModPDCopyObject(
                            getRouteBuildModel(),
                            co,
                            mod.getModuleProcessOperation(j)));
            }
            return list;
        }
    }
    
    /**
     * Process definition rows, each a ModPDCopyObject. When a row has no replacement, it falls
     * back to the original definition instead of creating a new one.
     */
    private static class MyPDCopyObjectList extends RBCopyObjectList {

        MyPDCopyObjectList(RouteBuildModel pRouteBuildModel) {
            super(pRouteBuildModel);
        }

        /**
         * With no pattern match the row reuses the original object, is marked as existing and
         * takes back the original identifier, so nothing new is created for it.
         */
        protected void noPatternMatch(RBCopyObject co) {
            co.setInfoMessage("No pattern match; using original object");
            co.setCopiedObject(co.getOriginalObject());
            co.setExists(true);
            co.setIdentifier(co.getOriginalObject().getIdentifier());
        }

        /**
         * Same fallback as noPatternMatch, but recorded as a conflict message rather than an info
         * message, so the row shows that the converted identifier was not found.
         */
        protected void doesNotExists(RBCopyObject co) {
            co.setConflictMessage("Object '"
                + co.getIdentifier()
                + "' does not exist; using original object");
            co.setCopiedObject(co.getOriginalObject());
            co.setExists(true);
            co.setIdentifier(co.getOriginalObject().getIdentifier());
        }

        /**
         * Linear scan that returns the first row whose original module id, original process
         * definition id and original operation number all match, or null. Because it compares
         * original values, a row is still found after its operation number has been edited in the
         * table.
         */
        ModPDCopyObject findModPDCopyObject(
                        String origModId,
                        String origPdId,
                        String origOperNum) {

            for (int i = 0; i < getRBCopyObjectCount(); i++) {
                ModPDCopyObject co = (ModPDCopyObject) getRBCopyObject(i);

                if (co.getOriginalModuleId().equals(origModId) &&
                        co.getOriginalProcessDefinition().getIdentifier().equals(origPdId) &&
                        co.getOriginalOperNumber().equals(origOperNum))
                    return co;

            }
            return null;
        }

        /**
         * Returns the message for the first row whose operation number fails the check, or null
         * when every row passes, which includes an empty list. For example, "0010" passes and
         * "010" fails on length.
         */
        String validateEntries() {
            for (int i = 0; i < getRBCopyObjectCount(); i++) {
                ModPDCopyObject co = (ModPDCopyObject) getRBCopyObject(i);
                String operNum = co.getOperNumber();

                // Both conditions must hold: exactly four characters, and a non-negative value
                // from intFor with -1 as its fallback.
                if (operNum.length() != 4 || StringUtilities.intFor(operNum, -1) < 0)
                    return "Operation number '" + operNum + "' must be 4 digits";
            }
            return null;
        }
    }
    
    
    /**
     * This class builds a copy of a module and makes sure all
     * PD operations in it are copies of PD operations in the
     * PD object list.
     */
    private class ModuleCopier
            implements RBCopyObjectList.Copier {

        /**
         * Captured from the "Remove POS Data" button when doSave builds the copier; a later change
         * to the button does not affect a save already under way.
         */
        private boolean copyRemove = false;
        /**
         * Maps each old operation number to its new one. The map lasts as long as the copier and
         * doSave makes one per save, so entries from earlier calls are still present when a later
         * module is handled.
         */
        private HashMap operMap = new HashMap();

        ModuleCopier(boolean pCopyRemove) {
            copyRemove = pCopyRemove;
        }

        public SMObject createSMCopy(
                    SMObject smo,
                    String id) throws SMException {

            // The copy itself comes from the shared update manager, so it is tracked as a dirty
            // object for saveAllDirty.
            Module copiedMod = (Module) getUpdateManager().createSMCopy(smo, id);
            for (int i = 0; i < copiedMod.getModuleProcessOperationCount(); i++) {
                ModProcessDefinition modPd = copiedMod.getModuleProcessOperation(i);

                // The lookup uses the source module's identifier and the operation's values before
                // they are changed below. Reversing the order would search with already-replaced
                // values and miss the row.
                ModPDCopyObject pdCopy = pdObjectList.findModPDCopyObject(smo.getIdentifier(),
                                            modPd.getIdentifier(),
                                            modPd.getOperationNumber());

                if (pdCopy != null) {
                    ProcessDefinition pd = pdCopy.getReplaceProcessDefinition();

                    // A null replacement keeps the definition the copy already has.
                    if (pd != null)
                        modPd.setProcessDefinition(pd);

                    // Record old to new, for example "0010" to "0020", before overwriting the
                    // number on the operation.
                    operMap.put(modPd.getOperationNumber(), pdCopy.getOperNumber());
                    modPd.setOperationNumber(pdCopy.getOperNumber());
                }
            }

            // References are remapped only after the loop, so the map already holds every
            // renumbering of this module when mapOperNumbers runs on each operation.
            if (!copyRemove) {
                for (int i = 0; i < copiedMod.getModuleProcessOperationCount(); i++)
                    copiedMod.getModuleProcessOperation(i).mapOperNumbers(operMap);

                return copiedMod;
            }

            // In remove mode the copy's POS data is cleared and no remapping is done.
            copiedMod.clearAllPOSData();
            return copiedMod;
        }
    }
    
    
    /**
     * Location tables for 90/130 and YDD modules, each with four slots; a null slot gives no
     * location for that index. getConverterLocations picks one table by mode and type button, and
     * the editors read and write converters by slot index through createProvider.
     */
    public static IdentifierConverter.Location[] RT_TC_Locations = {
        new IdentifierConverter.Location(1, 2),
        new IdentifierConverter.Location(0, 1),
        null,
        null };

    /**
     * Differs from RT_TC_Locations only in leaving slot 0 empty.
     */
    public static IdentifierConverter.Location[] RT_Locations = {
        null,
        new IdentifierConverter.Location(0, 1),
        null,
        null };

    public static IdentifierConverter.Location[] TC_Locations = {
        new IdentifierConverter.Location(1, 2),
        null,
        null,
        null };

    /**
     * Only slot 2 is set, which matches the LV editor built with createProvider(ic, 2, 2).
     */
    public static IdentifierConverter.Location[] LV_Locations = {
        null,
        null,
        new IdentifierConverter.Location(3, 2),
        null };
        
    public static IdentifierConverter.Location[] RT_TC2_Locations_YDD = {
        new IdentifierConverter.Location(5, 2),
        new IdentifierConverter.Location(0, 1),
        null,
        null };
        
    /**
     * Same as RT_TC2_Locations_YDD except for the second value of slot 0, which matches the
     * editor's createProvider(ic, 0, 3) against (ic, 0, 2).
     */
    public static IdentifierConverter.Location[] RT_TC3_Locations_YDD = {
        new IdentifierConverter.Location(5, 3),
        new IdentifierConverter.Location(0, 1),
        null,
        null };

    /**
     * Holds the same slots as RT_Locations.
     */
    public static IdentifierConverter.Location[] RT_Locations_YDD = {
        null,
        new IdentifierConverter.Location(0, 1),
        null,
        null };

    public static IdentifierConverter.Location[] TC2_Locations_YDD = {
        new IdentifierConverter.Location(5, 2),
        null,
        null,
        null };
    
    public static IdentifierConverter.Location[] TC3_Locations_YDD = {
        new IdentifierConverter.Location(5, 3),
        null,
        null,
        null };

    public static IdentifierConverter.Location[] LV2_Locations_YDD = {
        null,
        null,
        new IdentifierConverter.Location(7, 2),
        null };
        
    public static IdentifierConverter.Location[] LV3_Locations_YDD = {
        null,
        null,
        new IdentifierConverter.Location(8, 2),
        null };
    /**
     * Both percentage tables leave all four slots empty; the percentage Apply relies on
     * applyConverters_pct with a "25" or "100" argument instead.
     */
    public static IdentifierConverter.Location[] PCT25_Locations_YDD = {
        null, null, null, null };
    public static IdentifierConverter.Location[] PCT100_Locations_YDD = {
        null, null, null, null };
        
    /**
     * The two RT percentage tables are identical, and only slot 1 is set.
     */
    public static IdentifierConverter.Location[] RT_PCT25_Locations_YDD = {
        null,
        new IdentifierConverter.Location(0, 1),
        null,
        null };   
    public static IdentifierConverter.Location[] RT_PCT100_Locations_YDD = {
        null,
        new IdentifierConverter.Location(0, 1),
        null,
        null };
    /**
     * This constructor is public.
     */
    public ModuleCopyCreateTaskPanel() {
        // Builds the UI through the inherited initialize; the layout getters below create their
        // components lazily on first use.
        initialize();
    }

    /**
     * This method is called to return the unique task
     * name of the task.
     */
    protected String getTaskTitle() {
        return "Module Copy/Create";
    }

    /**
     * Return the route build model.
     */
    private RouteBuildModel getRouteBuildModel() {
        // Always read from RBSystem rather than cached, so every list is built against the current
        // system model.
        return RBSystem.getRBModel();
    }

    /**
     * Return the update manager, creating it if necessary.
     */
    private RBObjectUpdateManager getUpdateManager() {
        // Named with the task short name.
        if (updateManager == null)
            updateManager = new RBObjectUpdateManager(getTaskShortName());

        return updateManager;
    }
    
    /**
     * This method is called when the conversion type
     * is changed; it will either set empty editors to
     * the panel, or it will use the current editors, so
     * if some changes are made it is possible to convert
     * from one converter type to another without lost of
     * the original data.
     */
    private void changedConverterType() {
        // Before the first successful Select there is nothing to rebuild. This guard also ensures
        // modSearchResult is set when buildConverterEditors runs, because copyObjectList becomes
        // non-null only after doSelect stores a result.
        if (copyObjectList != null) {
            buildConverterEditors();
            configure();
        }
    }

    /**
     * This method selects modules given the user's criteria.
     * If one or more modules are selected, then the tables
     * are filled with the data and the buttons are configured.
     */
    private void doSelect() {
        // The previous result is passed back, so the dialog can start from the last selection.
        RBSearchResult sr = CommonSearchPanel.startDialog(
                                getParentWindow(),
                                getRouteBuildModel(),
                                CommonSearchPanel.CONF_MODULE,
                                modSearchResult,
                                false,
                                null);

        // A cancelled dialog leaves the current lists, tables and editors unchanged.
        if (sr == null)
            return;

        modSearchResult = sr;
        // The new list is created on the event thread before dispatch, so runTask only fills it.
        this.copyObjectList = new MyModuleCopyObjectList(getRouteBuildModel());
        
        MonitoredDispatchableTask task = new MonitoredDispatchableTask(
                        getParentWindow(),
                        "Loading Modules",
                        this) {

            protected void runTask() throws Throwable {
                // Loads the modules first; the process definition rows are derived from the filled
                // list, so these two steps must stay in this order.
                copyObjectList.appendFrom(modSearchResult.getResults());
                pdObjectList = copyObjectList.createPDCopyObjectList(getTaskMonitor());
            }

            protected void postRunTask() throws Throwable {

                // On any load failure both lists are dropped, so Apply, Save and the converter
                // rebuild see a consistent empty state.
                if (getRunException() != null) {
                    copyObjectList = null;
                    pdObjectList = null;
                }

                if (copyObjectList != null)
                    getCopiedObjectTable().setData(copyObjectList.asList());
                else
                    getCopiedObjectTable().clearData();

                if (pdObjectList != null)
                    getPDObjectTable().setData(pdObjectList.asList());
                else
                    getPDObjectTable().clearData();

                // A fresh selection makes Apply available again after a save.
                viewingSavedChanges = false;
                configure();
            }
        };
        task.dispatch();
    }

    /**
     * This method applies the pattern replacement to the old identifier
     * to create the new identifier. If it is a conflict, the is
     * marked. Also converts the Process Definition objects
     * for the modules selected.
     */
    private void doApply() {
        // Does nothing until modules have been selected.
        if (copyObjectList == null)
            return;
   
        String matchPat = getMatchPatternTextField().getText();
        
        // Both inputs are checked on the event thread before the task starts; the non-percentage
        // path later needs the pattern and at least one combo item.
        if (matchPat == null || StringUtilities.isEmpty(matchPat))
        {
            JOptionPane.showMessageDialog(getMainFrame(), "the match pattern must not be empty", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }
        if(getReplacePatternComboBox().getItemCount() == 0)
        {
            JOptionPane.showMessageDialog(getMainFrame(), "the replace pattern must not be empty", "Error", JOptionPane.ERROR_MESSAGE);
            return;
        }

        MonitoredDispatchableTask task =
            new MonitoredDispatchableTask(
                        getParentWindow(),
                        "Applying Conversion Criteria",
                        this) {
                            
            @Override
            protected void runTask() throws Throwable {

                // Converters come from the editors currently shown, including any edits not yet
                // saved elsewhere.
                IdentifierConverter[] pats = getModuleConverters(converterEditerList);
                
                // The percentage modes apply the converters with a fixed "25" or "100" argument.
                // They clear tableDataList and do not rebuild the module table; every other mode
                // runs the replace patterns below.
                if (getRadioButton_PCT25().isSelected() || getRadioButton_RT_PCT25().isSelected()) {
                    tableDataList = null;
                    copyObjectList.applyConverters_pct(null, pats, "25");
                } else if(getRadioButton_PCT100().isSelected() || getRadioButton_RT_PCT100().isSelected()) {
                    tableDataList = null;
                    copyObjectList.applyConverters_pct(null, pats, "100");
                } else  {
                    // one conversion pass per replace pattern in the combo box
                    String matchPat = getMatchPatternTextField().getText();
                    // Overwritten by the first loop pass, because the combo has at least one item
                    // after the check above.
                    tableDataList = new RBCopyObjectList(getRouteBuildModel());       
                    boolean firstLoop = true;
                    // For example, with two items the first pass runs with firstLoop true and the
                    // second with false, and the module table then shows the list returned by the
                    // last pass.
                    for(int i = 0 ; i < getReplacePatternComboBox().getItemCount() ; i++)
                    {
                        String replacePat = (String)getReplacePatternComboBox().getItemAt(i);
                        tableDataList = 
                                copyObjectList.generateConvertedCopyObjectList(
                                    createSelector(true),
                                    matchPat,
                                    replacePat,
                                    firstLoop);    
                        firstLoop = false;
                    }
                    getCopiedObjectTable().setData(tableDataList.asList());
                }
                // The module search always runs on copyObjectList itself, for percentage and
                // pattern modes alike.
                copyObjectList.applySearch_multiPat
                    (Module.CLASS_TYPE, true, getTaskMonitor());

                // The same mode test is repeated for the process definition side, so the two
                // branches stay paired. Percentage modes convert the existing pdObjectList with
                // converters derived by getPDConverters.
                if (getRadioButton_PCT25().isSelected() || getRadioButton_RT_PCT25().isSelected()) {
                    pdObjectList.applyConverters_pct(null, getPDConverters(pats), "25");
                } else if(getRadioButton_PCT100().isSelected() || getRadioButton_RT_PCT100().isSelected()) {
                    pdObjectList.applyConverters_pct(null, getPDConverters(pats), "100");
                } else  {            
                    // Pattern mode rebuilds the process definition rows from the converted module
                    // rows, so each row's parent is a converted module row and no longer a row of
                    // copyObjectList.
                    MyModuleCopyObjectList newModuleList;
                    newModuleList = new MyModuleCopyObjectList(getRouteBuildModel());
                    newModuleList.appendAll(tableDataList);
                    // This replaces pdObjectList, which ModuleCopier later searches during a save.
                    pdObjectList = newModuleList.createPDCopyObjectList(getTaskMonitor());

                    // Free-form substitution runs only on rows whose original process definition
                    // is a pattern, per createPDSelector(true).
                    pdObjectList.applyFreeFormPatternSubstitution(
                        createPDSelector(true),
                        null,
                        null);
                    getPDObjectTable().setData(pdObjectList.asList());
                }
                // The search runs in every mode after the conversion.
                pdObjectList.applySearch(
                    ProcessDefinition.CLASS_TYPE, false, getTaskMonitor());
            }

            @Override
            protected void postRunTask() throws Throwable {
                // Repaint and reconfigure on the event thread once the background work ends, so
                // the tables show the changed rows and the buttons match the new state.
                getCopiedObjectTable().repaint();
                getPDObjectTable().repaint();
                configure();
            }
        };
        task.dispatch();
    }

    /**
      * This method saves the module changes.
      */
    private void doSave() {
        // No modules means nothing to save.
        if (copyObjectList == null)
            return;

        // Table edits are committed first, so typed operation numbers reach pdObjectList before
        // validation and before ModuleCopier reads them.
        pdObjectTable.saveTableEdits();
        String msg = pdObjectList.validateEntries();

        // An invalid operation number stops the save before any confirmation or copying.
        if (msg != null) {
            showWarningDialog(msg);
            return;
        }

        ConfirmSave cs = ConfirmSave.showDialog(
                            this,
                            isReleaseToProdAllowed(),
                            true);

        // A null result means the user cancelled the confirmation.
        if (cs == null)
            return;

        // Built on the event thread, so the copy mode is read once, before the task runs.
        final RBCopyObjectList.Copier copier = new ModuleCopier(getCopyRemoveRadioButton().isSelected());

        class SaveTask extends MonitoredDispatchableTask {
            /**
             * Consistency check results from saveAllDirty; shown only when non-empty.
             */
            ArrayList ccList = null;

            SaveTask() {
                super(ModuleCopyCreateTaskPanel.this.getParentWindow(), "Saving Changes", ModuleCopyCreateTaskPanel.this);
            }

            protected void runTask() throws Throwable {
                // The save uses the converted rows from the last Apply. When tableDataList is set,
                // copyObjectList is emptied and refilled from it before copying.
                if (tableDataList != null) {
                copyObjectList.clearList();
                for(int i = 0 ; i < tableDataList.getRBCopyObjectCount() ; i++)
                {
                    copyObjectList.addRBCopyObject(tableDataList.getRBCopyObject(i));
                }
                }
                // Each module row is copied through ModuleCopier, which pulls its operation
                // changes from pdObjectList.
                copyObjectList.applyCopy(Module.CLASS_TYPE, copier, getTaskMonitor());
                // The change notice goes onto every dirty object before the save, so it must come
                // after applyCopy has created the copies.
                getUpdateManager().setCNForDirty(cs.getChangeNotice());
                // The release flag and comment come from the confirmation dialog.
                ccList = getUpdateManager().saveAllDirty(getTaskMonitor(),
                                                   cs.isReleaseToProd(), cs.getSaveComment());
            }

            protected void postRunTask() throws Throwable {
                if (ccList != null && !ccList.isEmpty())
                    ConsistencyCheckDialog.showDialog(ModuleCopyCreateTaskPanel.this.getParentWindow(), ccList);

                getCopiedObjectTable().repaint();
                // Marks the panel as showing saved results, so configure disables Apply until the
                // next Select.
                viewingSavedChanges = true;
                configure();
            }
        }

        SaveTask task = new SaveTask();
        task.dispatch();
    }

    /**
     * This method close the task. It will ask the
     * user to verify the request if there are changes
     * that have not been saved.
     */
    protected void closeTaskPanel() {
        boolean doClose = true;

        // The question is asked only when hasChangesToSave reports pending work.
        if (hasChangesToSave()) {
            int answer =
                JOptionPane.showConfirmDialog(
                    this,
                    "Any changes made will be lost.\n\n"
                        + "Are you sure you want to close the task without saving?",
                    "* * * *  A T T E N T I O N  * * * *",
                    JOptionPane.YES_NO_OPTION);

            // Only an explicit No keeps the panel open; closing the dialog another way returns
            // CLOSED_OPTION and the close goes ahead.
            if (answer == JOptionPane.NO_OPTION)
                doClose = false;
        }

        if (!doClose)
            return;

        MonitoredDispatchableTask task = new MonitoredDispatchableTask(
                            getParentWindow(),
                            "Recovering Objects...",
                            this) {

            protected void runTask() throws Throwable {
                // Recovers the objects the update manager holds, with false as the flag.
                getUpdateManager().cleanUp(getTaskMonitor(), false);
            }
        };
        task.dispatch();
        // Called right after dispatching the recovery task.
        super.closeTaskPanel();
    }

    /**
     * Return true if there are changes to save.
     */
    private boolean hasChangesToSave() {
        // Depends only on the module list; edits made only in the process definition table count
        // only if the list reports them.
        if (copyObjectList != null && copyObjectList.hasChangesToSave())
            return true;

        return false;
    }

    /**
     * Create and return a selector for search and replace.
     */
    private RBObjectList.Selector createSelector(final boolean selectPat) {
        // With true it accepts any row whose original is a Module, or a Module itself; with false
        // it accepts nothing.
        return new RBObjectList.Selector() {
            public boolean selects(RBObject rbo) throws SMException {
                Module mod = null;

                // A row whose original object is not a Module throws ClassCastException here.
                if (rbo instanceof RBCopyObject)
                    mod = (Module) ((RBCopyObject) rbo).getOriginalObject();
                else if (rbo instanceof Module)
                    mod = (Module) rbo;

                if (mod != null && selectPat == true)
                    return true;

                return false;
            }
        };
    }

    /**
     * Create and return a selector for process definition's search and replace.
     */
    private RBObjectList.Selector createPDSelector(final boolean selectPat) {
        // Accepts only process definitions whose isPattern() equals selectPat; doApply passes
        // true, so only pattern definitions are substituted.
        return new RBObjectList.Selector() {
            public boolean selects(RBObject rbo) throws SMException {
                ProcessDefinition pd = null;

                if (rbo instanceof RBCopyObject)
                    pd = (ProcessDefinition) ((RBCopyObject) rbo).getOriginalObject();
                else if (rbo instanceof ProcessDefinition)
                    pd = (ProcessDefinition) rbo;

                if (pd != null && pd.isPattern() == selectPat)
                    return true;

                return false;
            }
        };
    }

    /**
     * This method builds the identifier converter editors, putting
     * them into the scrollable panel on the left side.
     */
    private void buildConverterEditors() {
        // The current converters are passed in, so values already typed carry over to the new
        // editors when the mode or type changes.
        converterEditerList =
            fillConverters(
                modSearchResult.getResults(),
                getModuleConverters(converterEditerList),
                getSearchReplacePanel(),
                getSearchReplaceScrollPane());
    }

    /**
     * This method takes a list of modules, gets the IdentifierConverter
     * for it and adds it to the passed panel. It returns the list of
     * IdentifierConverterEditors it adds to it. The existing data is
     * used prior to creating any converters for new modules, so edits
     * can be preserved when changing conversion types.
     */
    private ArrayList fillConverters(
                        RBObjectList modList,
                        IdentifierConverter[] existing,
                        ScrollablePanel searchPanel,
                        JScrollPane scroller) {
        // Existing converters are keyed by themselves, so a freshly built converter finds its
        // older equal through equals and hashCode.
        HashMap map = new HashMap();

        for (int i = 0; i < existing.length; i++)
            map.put(existing[i], existing[i]);

        HashSet set = new HashSet();

        // A null module list leaves the panel emptied with no editors.
        if (modList != null) {
            for (int i = 0; i < modList.getRBObjectCount(); i++) {
                Module mod = (Module) modList.getRBObject(i);
                IdentifierConverter ic = createIdentifierConverter(mod.getID());
                // A module whose identifier yields no converter gets no editor.
                if (ic != null) {
                    IdentifierConverter o = (IdentifierConverter) map.get(ic);

                    // An earlier converter equal to the new one gives its values to it, so edits
                    // survive a rebuild.
                    if (o != null)
                        ic.updateFrom(o);

                    // The set keeps one converter per distinct value. Three modules whose
                    // converters compare equal give one editor row.
                    set.add(ic);
                }
            }
        }

        ArrayList sorted = new ArrayList(set);
        // Editors appear in the converters' natural order, whatever order the modules were
        // selected in.
        Collections.sort(sorted);
        searchPanel.removeAll();

        ArrayList list = new ArrayList();
        // The first editor is anchored to the panel's top left; each later one sits below the
        // previous one, 24 pixels high.
        String constraint = "L=+2;T=+2;H=24";
        int rowHeight = 0;

        for (Iterator iter = sorted.iterator(); iter.hasNext();) {
            IdentifierConverter p = (IdentifierConverter) iter.next();

            JComponent ice = null;
            // Editor layout follows the mode button: 90 & Below and 110/130 share one style and
            // YDD has its own. With no mode selected the editor is null.
            if (jRadioButton90.isSelected() || jRadioButton130.isSelected())
            {
                ice = createIdentifierConverterEditor(p);
            }
            else if (jRadioButtonYDD.isSelected())
            {
                ice = createIdentifierConverterEditor_YDD(p);
            }

            list.add(ice);
            // Stays 0 when no editor was added, which then becomes the scroll unit.
            rowHeight = 24;
            searchPanel.add(ice, constraint);
            constraint = "L=L;T=B;H=24";
        }

        searchPanel.setUnitIncrement(rowHeight);
        searchPanel.setBlockIncrement(0);
        ComponentLayout.adjustPreferredSize(searchPanel);
        // The scroll pane is pointed at the refilled panel, so the new editors show.
        scroller.getViewport().setView(searchPanel);
        return list;
    }

    /**
     * Create and return an IdentifierConverter for the given identifier.
     */
    private IdentifierConverter createIdentifierConverter(String id) {
        // The locations depend on the mode and type buttons at the time of the call.
        return IdentifierConverter.create(getConverterLocations(), id);
    }

    /**
     * This method determines which converter string to use based
     * on the radio button settings.
     */
    private IdentifierConverter.Location[] getConverterLocations() {
   
        // In 90 & Below and 110/130 modes the first selected button in the order RT & TC, RT, TC,
        // LV decides.
        if (jRadioButton90.isSelected() || jRadioButton130.isSelected()) {
                if (getRadioButton_RT_TC().isSelected())
                    return RT_TC_Locations;
                else if (getRadioButton_RT().isSelected())
                    return RT_Locations;
                else if (getRadioButton_TC().isSelected())
                    return TC_Locations;
                else if (getRadioButton_LV().isSelected())
                    return LV_Locations;
            
        } else if (jRadioButtonYDD.isSelected()) {
                // YDD checks its own buttons in order and the first selected one wins; RT comes
                // first.
                if (getRadioButton_RT().isSelected())
                    return RT_Locations_YDD;
                else if (getRadioButton_RT_TC2().isSelected())
                    return RT_TC2_Locations_YDD;
                else if (getRadioButton_RT_TC3().isSelected())
                    return RT_TC3_Locations_YDD;
                else if (getRadioButton_LV2().isSelected())
                    return LV2_Locations_YDD;
                else if (getRadioButton_LV3().isSelected())
                    return LV3_Locations_YDD; 
                else if (getRadioButton_TC2().isSelected())
                    return TC2_Locations_YDD;                 
                else if (getRadioButton_TC3().isSelected())
                    return TC3_Locations_YDD;          
                else if (getRadioButton_PCT25().isSelected())
                    return PCT25_Locations_YDD;                 
                else if (getRadioButton_PCT100().isSelected())
                    return PCT100_Locations_YDD;  
                else if (getRadioButton_RT_PCT25().isSelected())
                    return RT_PCT25_Locations_YDD;   
                else if (getRadioButton_RT_PCT100().isSelected())
                    return RT_PCT100_Locations_YDD;                   
        }
        // Falls back to LV_Locations when no listed button is selected.
        return LV_Locations;
    }
    
    /**
     * This method determines which Process Definition converter string to use based
     * on the radio button settings.
     */
    private IdentifierConverter.Location[] getPDConverterLocations() {
   
        // The process definition tables live in PDCopyCreateTaskPanel; unlike the module side, 90
        // & Below and 110/130 use different sets here.
        if (jRadioButton90.isSelected()) {
            if (getRadioButton_RT_TC().isSelected())
                return PDCopyCreateTaskPanel.RT_TC_Locations;
            else if (getRadioButton_RT().isSelected())
                return PDCopyCreateTaskPanel.RT_Locations;
            else if (getRadioButton_TC().isSelected())
                return PDCopyCreateTaskPanel.TC_Locations;
            else if (getRadioButton_LV().isSelected())
                return PDCopyCreateTaskPanel.LV_Locations;
        } else if (jRadioButton130.isSelected()) {
             if (getRadioButton_RT_TC().isSelected())
                 return PDCopyCreateTaskPanel.RT_TC_Locations_130;
             else if (getRadioButton_RT().isSelected())
                 return PDCopyCreateTaskPanel.RT_Locations_130;
             else if (getRadioButton_TC().isSelected())
                 return PDCopyCreateTaskPanel.TC_Locations_130;
             else if (getRadioButton_LV().isSelected())
                 return PDCopyCreateTaskPanel.LV_Locations_130;
         } else if (jRadioButtonYDD.isSelected()) {
             // The YDD button order is the same as in getConverterLocations, so module and process
             // definition sides select matching types.
             if (getRadioButton_RT().isSelected())
                 return PDCopyCreateTaskPanel.RT_Locations_YDD;
             else if (getRadioButton_RT_TC2().isSelected())
                 return PDCopyCreateTaskPanel.RT_TC2_Locations_YDD;
             else if (getRadioButton_RT_TC3().isSelected())
                 return PDCopyCreateTaskPanel.RT_TC3_Locations_YDD;
             else if (getRadioButton_LV2().isSelected())
                 return PDCopyCreateTaskPanel.LV2_Locations_YDD;
             else if (getRadioButton_LV3().isSelected())
                 return PDCopyCreateTaskPanel.LV3_Locations_YDD; 
             else if (getRadioButton_TC2().isSelected())
                 return PDCopyCreateTaskPanel.TC2_Locations_YDD;                 
             else if (getRadioButton_TC3().isSelected())
                 return PDCopyCreateTaskPanel.TC3_Locations_YDD;  
             else if (getRadioButton_PCT25().isSelected())
                 return PDCopyCreateTaskPanel.PCT25_Locations_YDD;                 
             else if (getRadioButton_PCT100().isSelected())
                 return PDCopyCreateTaskPanel.PCT100_Locations_YDD;       
             else if (getRadioButton_RT_PCT25().isSelected())
                 return PDCopyCreateTaskPanel.RT_PCT25_Locations_YDD;                
             else if (getRadioButton_RT_PCT100().isSelected())
                 return PDCopyCreateTaskPanel.RT_PCT100_Locations_YDD;
         }
        // The fallback here is the RT & TC table, not LV as on the module side.
        return PDCopyCreateTaskPanel.RT_TC_Locations;
    }
    /**
     * This method builds a provider for the panel.
     */
    private IdentifierConverterEditor.Provider createProvider(
                    final IdentifierConverter ic,
                    final int index,
                    final int length) {

        // Binds one editor field to slot index of the converter: load shows the current replace
        // text, save writes the typed text back, and matchString gives the match text for that
        // slot.
        return new IdentifierConverterEditor.Provider() {

            public void load(JTextField tf) {
                tf.setText(ic.getReplace(index));
            }

            public void save(JTextField tf) {
                ic.setReplace(index, tf.getText());
            }

            // Fixed width that the editor gives this field.
            public int length() {
                return length;
            }
            public String matchString() {
                return ic.getMatch(index);
            }
        };
    }

    /**
     * This method creates and returns an edit panel for
     * the given identifier converter.
     */
    private JComponent createIdentifierConverterEditor(IdentifierConverter ic) {
        // Each array mixes providers, which become edit fields, with literal strings shown between
        // them; order is display order.
        Object[] objects = (Object[]) null;

        if (getRadioButton_RT_TC().isSelected()) {
            // Slot 1 is edited first with width 1, then slot 0 with width 2.
            objects = new Object[] { createProvider(ic, 1, 1), createProvider(ic, 0, 2), "_ _ ..." };
        } else if (getRadioButton_TC().isSelected()) {
            objects = new Object[] { "_", createProvider(ic, 0, 2), "_ _ ..." };
        } else if (getRadioButton_RT().isSelected()) {
            objects = new Object[] { createProvider(ic, 1, 1), "_ _ _ _..." };
        } else if (getRadioButton_LV().isSelected()) {
            // LV edits slot 2 with width 2, the same slot LV_Locations sets.
            objects = new Object[] { "_ _ _", createProvider(ic, 2, 2), "..." };
        }

        // Only checked when assertions are enabled; otherwise a null array reaches the editor
        // constructor.
        assert (objects != null) : "Converter Type not selected";
        return new IdentifierConverterEditor(ic, objects);
    }
    
    /**
     * YDD counterpart of createIdentifierConverterEditor, covering the YDD-only type buttons in
     * the same order as getConverterLocations.
     */
    private JComponent createIdentifierConverterEditor_YDD(IdentifierConverter ic) {
        Object[] objects = (Object[]) null;

        if (getRadioButton_RT().isSelected()) {
            objects = new Object[] { createProvider(ic, 1, 1), "... _ _ _ _" };
        }
        else if (getRadioButton_RT_TC2().isSelected()) {
            // Slot 1 and then slot 0 with width 2; RT_TC3 below differs only in giving slot 0 a
            // width of 3.
            objects = new Object[] { createProvider(ic, 1, 1),  "_ _ _ _", createProvider(ic, 0, 2), "..." };
        } else if (getRadioButton_RT_TC3().isSelected()) {
            objects = new Object[] { createProvider(ic, 1, 1),  "_ _ _ _", createProvider(ic, 0, 3), "..." };
        } else if (getRadioButton_LV2().isSelected()) {
            objects = new Object[] { "_ _ _ _ _ _ _", createProvider(ic, 2, 2), "..." };
        } else if (getRadioButton_LV3().isSelected()) {
            // LV_3 keeps the same slot and width as LV_2 and only changes the leading text.
            objects = new Object[] { "_ _ _ _ _ _ _ _", createProvider(ic, 2, 2), "..." }; 
        } else if (getRadioButton_TC2().isSelected()) {
            objects = new Object[] { "_ _ _ _ _ ", createProvider(ic, 0, 2), "..." };
        } else if (getRadioButton_TC3().isSelected()) {
            objects = new Object[] { "_ _ _ _ _ ", createProvider(ic, 0, 3), "..." };
        } else if (getRadioButton_PCT25().isSelected()) {
            // The percentage editors edit slot 3, a slot that every shown location table leaves
            // null; the width is 2 for the 25 mode and 3 for the 100 mode.
            objects = new Object[] { "...", createProvider(ic, 3, 2)};
        } else if (getRadioButton_PCT100().isSelected()) {
            objects = new Object[] { "...", createProvider(ic, 3, 3)};
        } else if (getRadioButton_RT_PCT25().isSelected()) {
            // The RT percentage editors add slot 1 in front of the same slot 3 field.
            objects = new Object[] { createProvider(ic, 1, 1), "...",createProvider(ic, 3, 2)};
        }  else if (getRadioButton_RT_PCT100().isSelected()) {
            objects = new Object[] { createProvider(ic, 1, 1), "...",createProvider(ic, 3, 3) };
        }

        assert (objects != null) : "Converter Type not selected";
        return new IdentifierConverterEditor(ic, objects);
    }

    /**
     * This method extracts the IdentifierConverter from the
     * list of IdentifierConverterEditor's and returns the
     * array of converters.
     */
    private IdentifierConverter[] getModuleConverters(ArrayList list) {
        // No editors yet gives an empty array, so callers can loop without a null check.
        if (list == null)
            return new IdentifierConverter[0];

        // Keeps the editors' order, so index i matches editor i.
        IdentifierConverter[] pats = new IdentifierConverter[list.size()];
        int i = 0;

        for (Iterator iter = list.iterator(); iter.hasNext();) {
            IdentifierConverterEditor e = (IdentifierConverterEditor) iter.next();
            pats[i++] = e.getIDConverter();
        }
        return pats;
    }

    /**
     * Build the process definition converters from the module converters;
     * outside YDD the first location is reduced to a single character.
     */
     private IdentifierConverter[] getPDConverters(IdentifierConverter[] modConverters) {
        // One process definition converter per module converter, in the same order.
        IdentifierConverter[] pdConverters = new IdentifierConverter[modConverters.length];
        for (int i = 0; i < modConverters.length; i++) {
            // Copies the module converter with the process definition locations of the current
            // mode.
            IdentifierConverter ic = modConverters[i].copyWith(getPDConverterLocations());
            // Outside YDD, when slot 0 exists on both converters and the module's match and
            // replace text in it are non-empty, only their first characters are kept. For example,
            // match "AB" and replace "CD" become "A" and "C".
            if (!getJRadioButtonYDD().isSelected() 
                && ic.getLocations()[0] != null 
                && modConverters[i].getLocations()[0] != null
                && !StringUtilities.isEmpty(modConverters[i].getMatch(0))
                && !StringUtilities.isEmpty(modConverters[i].getReplace(0))) {
                ic.setMatch(0, modConverters[i].getMatch(0).substring(0,1));
                ic.setReplace(0, modConverters[i].getReplace(0).substring(0,1));
            }
            pdConverters[i] = ic;
        }
        return pdConverters;
    }
    /**
     * This method configures the tool bar and button states
     * based on the current selections.
     */
    private void configure() {
        // Apply needs loaded modules and must not be viewing saved results.
        getApplyButton().setEnabled(copyObjectList != null && viewingSavedChanges == false);
        // Save follows hasChangesToSave, so it stays disabled until the module list reports
        // changes.
        getSaveButton().setEnabled(hasChangesToSave());
    }

    /**
     * Create and return the copied objects table.
     */
    private TablePanel getCopiedObjectTable() {
        if (copiedObjectTable == null) {
            // Uses the copied-object column format.
            copiedObjectTable = new RBCopyObjectTable(RBCopyObjectTable.FORMAT_COPIED);
            copiedObjectTable.setTitle("Modules");
            copiedObjectTable.setPreferredSize(new Dimension(200,200));
        }
        return copiedObjectTable;
    }

    /**
     * Create and return the process definition table.
     */
    private TablePanel getPDObjectTable() {
        if (pdObjectTable == null) {
            // Columns come from ModPDCopyObject aspects with the FORMAT_REPLACE keys.
            pdObjectTable = new RBCopyObjectTable(ModPDCopyObject.getAspectList(), FORMAT_REPLACE);
            pdObjectTable.setTitle("Process Definitions");
            // Editable, so operation numbers can be typed here; doSave commits these edits and
            // validates them.
            pdObjectTable.getTableModel().setEditable(true);
            pdObjectTable.setPreferredSize(new Dimension(200,200));
        }
        return pdObjectTable;
    }

    /**
     * This method creates the buttons panel.
     */
    protected JPanel getButtonsPanel() {
        // Inherited field, built once.
        if (buttonsPanel == null) {
            buttonsPanel = new JPanel();

            buttonsPanel.setLayout(new ComponentLayout(300, 30));
            // Close is placed at the right edge; Save is aligned to its top and bottom and sits
            // just left of it, by the name "close".
            buttonsPanel.add(
                getCloseButton(),
                "close:T=+2;R=1.0-2");
            buttonsPanel.add(
                getSaveButton(),
                "T=close.T;B=close.B;R=close.L-2");

                buttonsPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
                ComponentLayout.adjustPreferredSize(buttonsPanel);
        }
        return buttonsPanel;
    }

    /**
     * This method creates the body panel.
     */
    protected JPanel getBodyPanel() {
        if (bodyPanel == null) {
            bodyPanel = new JPanel();

            bodyPanel.setLayout(new ComponentLayout(100, 100));
            
            // The module table sits above the process definition table.
            JSplitPane splitRight =
                new JSplitPane(
                    JSplitPane.VERTICAL_SPLIT,
                    getCopiedObjectTable(),
                    getPDObjectTable());   
                    
            // The left side holds the selection, conversion and copy options; the right side holds
            // the two tables.
            JSplitPane split =
                new JSplitPane(
                    JSplitPane.HORIZONTAL_SPLIT,
                    getBodyLeftPanel(),
                    splitRight);
                        
            // Fills the body with a 2-pixel margin on each side.
            bodyPanel.add(
                split,
                "L=+2;T=+2;B=1.0-2;R=1.0-2");                
        }
        return bodyPanel;
    }

    /**
     * This method creates the left panel with the module selection,
     * the object ID conversion and the copy options.
     */
    private JPanel getBodyLeftPanel() {
        if (bodyLeftPanel == null) {
            bodyLeftPanel = new JPanel();

            bodyLeftPanel.setLayout(new ComponentLayout(320, 300));
            bodyLeftPanel.add(createTitleLabel("Select Modules"), "lab1:L=+2;T=+2;R=1.0-2");
            bodyLeftPanel.add(getSelectButton(), "sel:L=+2;T=lab1.B+2");

            bodyLeftPanel.add(createTitleLabel("Specify Object ID Conversion"), "lab2:L=sel.L;T=sel.B+2;R=1.0-2");
            // The conversion panel stretches between the "Specify Object ID Conversion" title and
            // the "Copy Options" title, which is anchored above the copy panel at the bottom.
            bodyLeftPanel.add(getBodyApplyPanel(), "apply:L=sel.L;T=lab2.B+2;R=1.0-2;B=lb3.T-2");
            bodyLeftPanel.add(createTitleLabel("Copy Options"), "lb3:L=+2;B=copy.T-2;R=1.0-2");
            bodyLeftPanel.add(getBodyCopyPanel(), "copy:L=+2;B=1.0-2;R=1.0-2");

            ComponentLayout.adjustPreferredSize(bodyLeftPanel);

            // Keeps the left side at least 300 pixels high when the split is moved.
            bodyLeftPanel.setMinimumSize(new Dimension(100,300));
            
        }
        return bodyLeftPanel;
    }

    /**
     * This method creates the panel with the match and replace
     * pattern fields, the edit list button and the apply button.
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
            // Apply is pinned to the bottom left of this panel.
            bodyApplyPanel.add(getApplyButton(), "apply:L=+2;B=1.0-2");
            
            ComponentLayout.adjustPreferredSize(bodyApplyPanel);
        }
        return bodyApplyPanel;
    }

    /**
     * This method creates the panel used to select the Copy options.
     */
    private JPanel getBodyCopyPanel() {
        if (bodyCopyPanel == null) {
            bodyCopyPanel = new JPanel();
            bodyCopyPanel.setLayout(new ComponentLayout(100, 100));

            bodyCopyPanel.add(getCopyExactlyRadioButton(), "all:L=+2;T=+2");
            bodyCopyPanel.add(getCopyRemoveRadioButton(), "default:L=+2;T=all.B");

            // Local group, so exactly one of the two copy options is selected.
            ButtonGroup group = new ButtonGroup();
            group.add(getCopyExactlyRadioButton());
            group.add(getCopyRemoveRadioButton());
            // Exact copy is the default; ModuleCopier reads the other button when a save starts.
            getCopyExactlyRadioButton().setSelected(true);

            ComponentLayout.adjustPreferredSize(bodyCopyPanel);
        }
        return bodyCopyPanel;
    }

    /**
     * This method initializes jRadioButton130
     *
     * @return javax.swing.JRadioButton
     */
    private JRadioButton getJRadioButton130() {
        if (jRadioButton130 == null) {
            jRadioButton130 = new JRadioButton();
            jRadioButton130.setText("110/130");
            // Shares the main group with the other two mode buttons, so selecting one deselects
            // the others.
            getMainButtonGroup().add(jRadioButton130);
            jRadioButton130.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Selecting RT first and then rebuilding explicitly is needed because, when RT
                    // is already selected, setSelected fires no item event, yet the mode change
                    // alone changes locations and editors.
                    getRadioButton_RT().setSelected(true);
                    changedConverterType();
                    // Hides the YDD-only type buttons and shows the three type buttons this mode
                    // uses.
                    getRadioButton_RT_TC2().hide();
                    getRadioButton_RT_TC3().hide();
                    
                    getRadioButton_PCT25().hide();
                    getRadioButton_PCT100().hide();
                    getRadioButton_RT_PCT25().hide();
                    getRadioButton_RT_PCT100().hide();
                    
                    
                    getRadioButton_TC2().hide();
                    getRadioButton_TC3().hide();
                    
                    getRadioButton_LV2().hide();
                    getRadioButton_LV3().hide();
                    
                    getRadioButton_RT_TC().show();               
                    getRadioButton_TC().show();   
                    getRadioButton_LV().show();
                    getBodyApplyPanel().repaint();
                    // Selecting RT & TC fires its item listener, so the editors are rebuilt once
                    // more and end in the RT & TC layout.
                    getRadioButton_RT_TC().setSelected(true);
                }
            });
        }
        return jRadioButton130;
    }

    /**
     * This method initializes jRadioButton90   
     *    
     * @return javax.swing.JRadioButton    
     */
    private JRadioButton getJRadioButton90() {
        if (jRadioButton90 == null) {
            jRadioButton90 = new JRadioButton();
            jRadioButton90.setText("90 & Below");
            // 90 & Below is the starting mode; getConverterLocations and fillConverters read this
            // button.
            jRadioButton90.setSelected(true);
            jRadioButton90.setPreferredSize(new java.awt.Dimension(100,24));
            jRadioButton90.setMaximumSize(new java.awt.Dimension(69,24));
            jRadioButton90.setMinimumSize(new java.awt.Dimension(69,24));
            getMainButtonGroup().add(jRadioButton90);
            // Same steps as the 110/130 listener; the two modes differ only in the process
            // definition locations chosen in getPDConverterLocations.
            jRadioButton90.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    getRadioButton_RT().setSelected(true);
                    changedConverterType();
                   getRadioButton_RT_TC2().hide();
                    getRadioButton_RT_TC3().hide();
                    
                    getRadioButton_PCT25().hide();
                    getRadioButton_PCT100().hide();
                    getRadioButton_RT_PCT25().hide();
                    getRadioButton_RT_PCT100().hide();
                    
                    
                    getRadioButton_TC2().hide();
                    getRadioButton_TC3().hide();
                    
                    getRadioButton_LV2().hide();
                    getRadioButton_LV3().hide();
                    
                    getRadioButton_RT_TC().show();               
                    getRadioButton_TC().show();   
                    getRadioButton_LV().show();
                    getBodyApplyPanel().repaint();
                    getRadioButton_RT_TC().setSelected(true);
                }
            });
        }
        return jRadioButton90;
    }

    /**
     * This method initializes jRadioButtonYDD	
     * 	
     * @return javax.swing.JRadioButton	
     */
    private JRadioButton getJRadioButtonYDD() {
        if (jRadioButtonYDD == null) {
            jRadioButtonYDD = new JRadioButton();
            jRadioButtonYDD.setText("YDD");
            getMainButtonGroup().add(jRadioButtonYDD);
            jRadioButtonYDD.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                         // RT stays selected in YDD mode, and the explicit rebuild covers the case
                         // where it was already selected.
                         getRadioButton_RT().setSelected(true);
                         changedConverterType();
                         // Shows the YDD-only type buttons and hides the 90/130 ones; unlike the
                         // other two modes, no further type button is selected.
                         getRadioButton_RT_TC2().show();
                        getRadioButton_RT_TC3().show();
                        
                        getRadioButton_PCT25().show();
                        getRadioButton_PCT100().show();
                        getRadioButton_RT_PCT25().show();
                        getRadioButton_RT_PCT100().show();
                        
                        
                        getRadioButton_TC2().show();
                        getRadioButton_TC3().show();
                        
                        getRadioButton_LV2().show();
                        getRadioButton_LV3().show();
                        
                        getRadioButton_RT_TC().hide();               
                        getRadioButton_TC().hide();   
                        getRadioButton_LV().hide();
                        getBodyApplyPanel().repaint();
                }
            });
        }
        return jRadioButtonYDD;
    }
    
    public ButtonGroup getMainButtonGroup()
    {
        // Created on first use, so each mode button getter can add itself in any order.
        if(mainButtonGroup == null)
            mainButtonGroup = new ButtonGroup();
        return mainButtonGroup;
    }
    
    private JButton getSelectButton() {
        if (selectButton == null) {
            selectButton = new JButton();
            selectButton.setText("Select...");
            selectButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    // Opens the module search and reloads both tables.
                    doSelect();
                }
            });
        }
        return selectButton;
    }
    
    /**
     * Create and return the RadioButton
     */
    private JRadioButton getRadioButton_RT_TC() {
        if (RT_TC_RadioButton == null) {
            RT_TC_RadioButton = new JRadioButton();
            RT_TC_RadioButton.setText("RT & TC");
            RT_TC_RadioButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    // Only the selecting event rebuilds; the matching deselect event of another
                    // button is ignored, which avoids a second rebuild per click.
                    if (e.getStateChange() == ItemEvent.SELECTED)
                        changedConverterType();
                }
            });
        }
        return RT_TC_RadioButton;
    }
    
    private JRadioButton getRadioButton_RT() {
        if (RT_RadioButton == null) {
            RT_RadioButton = new JRadioButton();
            RT_RadioButton.setText("RT");
            RT_RadioButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED)
                        changedConverterType();
                }
            });
        }
        return RT_RadioButton;
    }
    
    private JRadioButton getRadioButton_TC() {
        if (TC_RadioButton == null) {
            TC_RadioButton = new JRadioButton();
            TC_RadioButton.setText("TC");
            TC_RadioButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED)
                        changedConverterType();
                }
            });
        }
        return TC_RadioButton;
    }
    
    private JRadioButton getRadioButton_LV() {
        if (LV_RadioButton == null) {
            LV_RadioButton = new JRadioButton();
            LV_RadioButton.setText("LV");
            LV_RadioButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED)
                        changedConverterType();
                }
            });
        }
        return LV_RadioButton;
    }
    
    
    /**
     * Create and return the RadioButton
     */
    private JRadioButton getRadioButton_RT_TC2() {
        // The YDD type buttons follow the same pattern: build once, and rebuild the editors
        // whenever one becomes selected.
        if (RT_TC2_RadioButton == null) {
            RT_TC2_RadioButton = new JRadioButton();
            RT_TC2_RadioButton.setText("RT_TC_2");
            RT_TC2_RadioButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED)
                        changedConverterType();
                }
            });
        }
        return RT_TC2_RadioButton;
    }
    
     /**
     * Create and return the RadioButton
     */
    private JRadioButton getRadioButton_RT_TC3() {
        if (RT_TC3_RadioButton == null) {
            RT_TC3_RadioButton = new JRadioButton();
            RT_TC3_RadioButton.setText("RT_TC_3");
            RT_TC3_RadioButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED)
                        changedConverterType();
                }
            });
        }
        return RT_TC3_RadioButton;
    }

  /**
     * Create and return the RadioButton
     */
    private JRadioButton getRadioButton_LV2() {
        if (LV_2_RadioButton == null) {
            LV_2_RadioButton = new JRadioButton();
            LV_2_RadioButton.setText("LV_2");
            LV_2_RadioButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED)
                        changedConverterType();
                }
            });
        }
        return LV_2_RadioButton;
    }
    
    /**
     * Create and return the RadioButton
     */
    private JRadioButton getRadioButton_LV3() {
        if (LV_3_RadioButton == null) {
            LV_3_RadioButton = new JRadioButton();
            LV_3_RadioButton.setText("LV_3");
            LV_3_RadioButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED)
                        changedConverterType();
                }
            });
        }
        return LV_3_RadioButton;
    }
    
    /**
     * Create and return the RadioButton
     */
    private JRadioButton getRadioButton_PCT25() {
        // Selecting a percentage button also switches doApply to applyConverters_pct.
        if (PCT_25_RadioButton == null) {
            PCT_25_RadioButton = new JRadioButton();
            PCT_25_RadioButton.setText("PCT_25");
            PCT_25_RadioButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED)
                        changedConverterType();
                }
            });
        }
        return PCT_25_RadioButton;
    }
    
     /**
     * Create and return the RadioButton
     */
    private JRadioButton getRadioButton_PCT100() {
        if (PCT_100_RadioButton == null) {
            PCT_100_RadioButton = new JRadioButton();
            PCT_100_RadioButton.setText("PCT_100");
            PCT_100_RadioButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED)
                        changedConverterType();
                }
            });
        }
        return PCT_100_RadioButton;
    }
    
  /**
     * Create and return the RadioButton
     */
    private JRadioButton getRadioButton_RT_PCT25() {
        if (RT_PCT_25_RadioButton == null) {
            RT_PCT_25_RadioButton = new JRadioButton();
            RT_PCT_25_RadioButton.setText("RT_PCT_25");
            RT_PCT_25_RadioButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED)
                        changedConverterType();
                }
            });
        }
        return RT_PCT_25_RadioButton;
    }
    
    /**
     * Create and return the RadioButton
     */
    private JRadioButton getRadioButton_RT_PCT100() {
        if (RT_PCT_100_RadioButton == null) {
            RT_PCT_100_RadioButton = new JRadioButton();
            RT_PCT_100_RadioButton.setText("RT_PCT_100");
            RT_PCT_100_RadioButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED)
                        changedConverterType();
                }
            });
        }
        return RT_PCT_100_RadioButton;
    }

    private JRadioButton getRadioButton_TC2() {
        if (TC_2_RadioButton == null) {
            TC_2_RadioButton = new JRadioButton();
            TC_2_RadioButton.setText("TC_2");
            TC_2_RadioButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED)
                        changedConverterType();
                }
            });
        }
        return TC_2_RadioButton;
    }
    
    private JRadioButton getRadioButton_TC3() {
        if (TC_3_RadioButton == null) {
            TC_3_RadioButton = new JRadioButton();
            TC_3_RadioButton.setText("TC_3");
            TC_3_RadioButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    if (e.getStateChange() == ItemEvent.SELECTED)
                        changedConverterType();
                }
            });
        }
        return TC_3_RadioButton;
    }

    /**
     * Create and return the search replace panel.
     */
    private ScrollablePanel getSearchReplacePanel() {
        // Holds the converter editor rows; fillConverters empties and refills it.
        if (searchReplacePanel == null) {
            searchReplacePanel = new ScrollablePanel();
            searchReplacePanel.setLayout(new ComponentLayout(100, 100));
        }
        return searchReplacePanel;
    }

    /**
     * Create and return the search replace scroll pane.
     */
    private JScrollPane getSearchReplaceScrollPane() {
        // Created without a view; fillConverters sets the panel into the viewport.
        if (searchReplaceScrollPane == null)
            searchReplaceScrollPane =
                new JScrollPane(
                    JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                    JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        return searchReplaceScrollPane;
    }

    /**
     * Create and return the apply button.
     */
    private JButton getApplyButton() {
        if (applyButton == null) {
            applyButton = new JButton();
            applyButton.setText("Apply");
            applyButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    doApply();
                }
            });

        }
        return applyButton;
    }

    /**
     * Create and return the copy exactly radio button.
     */
    private JRadioButton getCopyExactlyRadioButton() {
        if (copyExactlyRadioButton == null) {
            copyExactlyRadioButton = new JRadioButton();
            copyExactlyRadioButton.setText("Copy Object Exactly");
            // Any change of copy option reconfigures the buttons.
            copyExactlyRadioButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    configure();
                }
            });
        }
        return copyExactlyRadioButton;
    }

    /**
     * Create and return the copy and remove radio button.
     */
    private JRadioButton getCopyRemoveRadioButton() {
        if (copyRemoveRadioButton == null) {
            copyRemoveRadioButton = new JRadioButton();
            copyRemoveRadioButton.setText("Copy Object and Remove POS Data");
            copyRemoveRadioButton.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    configure();
                }
            });
        }
        return copyRemoveRadioButton;
    }

    /**
     * Create and return the save button.
     */
    private JButton getSaveButton() {
        if (saveButton == null) {
            saveButton = new JButton();
            saveButton.setText("Save Changes");
            saveButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    doSave();
                }
            });
        }

        return saveButton;
    }

    private JLabel getMatchLabel() {
        if (matchLabel == null) {
            matchLabel = new JLabel();
            matchLabel.setText("Match Pattern:");
            matchLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return matchLabel;
    }

    private JTextField getMatchPatternTextField() {
        if (matchPatternTextField == null) {
            matchPatternTextField = new JTextField();
        }
        return matchPatternTextField;
    }

    private JLabel getReplaceLabel() {
        if (replaceLabel == null) {
            replaceLabel = new JLabel();
            replaceLabel.setText("Replace Pattern:");
            replaceLabel.setHorizontalAlignment(SwingConstants.RIGHT);
        }
        return replaceLabel;
    }

    private JComboBox getReplacePatternComboBox() {
        if (replacePatternComboBox == null) {
            replacePatternComboBox = new JComboBox();
            // Not editable, so items come only from setMasterList.
            replacePatternComboBox.setEditable(false);
        }
        return replacePatternComboBox;
    }

    private JButton getEditListButton() {
        if (editListButton == null) {
            editListButton = new JButton();
            editListButton.setText("Edit");
            editListButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    doEditList();
                }
            });
        }
        return editListButton;
    }

    private void doEditList() {
        // The combo is emptied before the editor opens, so after the dialog it holds only what
        // setMasterList adds.
        getReplacePatternComboBox().removeAllItems();
        startDialog( getParentWindow(), this, "Master List Editor" );
    }

    /**
     * Open the master list editor dialog for the given panel.
     */
    public static void startDialog( Window owner, ModuleCopyCreateTaskPanel masterPanel, String title )
    {
        MasterListEditorPanel panel = new MasterListEditorPanel( masterPanel );
        // The dialog is resizable and shows the master list editor panel built for this task
        // panel.
        PanelDialog dialog = PanelDialog.create( owner, title, panel );
        dialog.setResizable( true );
        dialog.show();
    }

    public void setMasterList( String list )
    {
        // The combo is not cleared here, so each call appends to what is already listed.
        List items = new ArrayList();
        // Items end in CRLF or LF (the editor writes the platform's line end), so "A\r\nB" and
        // "A\nB" give two items. Trailing empty items are dropped, so "A\r\n" gives just "A".
        String[] pieces = list.split( "\r?\n" );
        // An empty line between items stays an empty string; "A\n\nB" gives "A", "", "B".
        for( int i = 0; i < pieces.length; i++ )
        {
            items.add( pieces[i] );
        }
        for( int i = 0; i < items.size(); i++ )
        {
            // Items are added in line order, so combo index i is the i-th line; doApply runs one
            // pass per item in that order.
            getReplacePatternComboBox().addItem( items.get( i ) );
        }
    }
}
