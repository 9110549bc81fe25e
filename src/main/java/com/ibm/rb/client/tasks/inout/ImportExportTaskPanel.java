/*
 * Lets a user pick one of twelve object types, then either search model objects and export them
 * from a table, or load a delimited file into an import table, look up each row's object by
 * identifier and write the row's values back into it. Each ObjectType entry carries the column
 * definitions for both tables and keeps their data, format and title while another type is shown,
 * so changedObjectType swaps the tables' contents on every combo change. Find, save and search run
 * in MonitoredDispatchableTask subclasses whose runTask walks the rows and whose postRunTask
 * refreshes the table. configure recomputes which buttons are enabled after each mode, tab,
 * selection or file load, and the constructor fills the combo before the first configure.
 */
package com.ibm.rb.client.tasks.inout;

import com.ibm.rb.client.ConsistencyCheckDialog;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.tasks.utils.ReportItem;
import com.ibm.rb.client.tasks.utils.ReportItemList;
import com.ibm.rb.client.tasks.utils.ReportItemListPanel;
import com.ibm.rb.client.ui.FileChooserHelper;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.table.RBTableCellRenderer;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.ConsistencyCheckException;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.RBObjectUpdateManager;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.Reticle;
import com.ibm.rb.model.ReticleGroup;
import com.ibm.rb.model.ReticleSet;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.UserDefinedAttribute;
import com.ibm.rb.model.UserGroup;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.MultiLineTableHeader;
import com.ibm.rb.tools.PanelTableModel;
import com.ibm.rb.tools.RadioButtonGroupHelper;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.DelimitedFileReader;
import com.ibm.rb.util.Log;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableColumnModelEvent;
import javax.swing.event.TableColumnModelListener;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 * Import Export object task panel
 * 
 */
public class ImportExportTaskPanel extends RBTaskPanel {
    /**
     * Built once by initObjectTypes. Its order is the order of the combo entries, and the first
     * entry added becomes the initial selection.
     */
    private ArrayList objectTypeList = null;

    /**
     * Created on first use and named after the task. Every save in the session checks out and
     * saves through this one manager.
     */
    private RBObjectUpdateManager updateManager = null;

    private JPanel bodyPanel = null;

    private JTabbedPane bodyTabbedPane = null;

    private JPanel bodyLeftPanel = null;

    private JPanel bodyTablesPanel = null;

    private RadioButtonGroupHelper importExportGroup = null;

    private JComboBox objectTypeComboBox = null;
    /**
     * Type whose state the two tables are showing. Before loading the next type, changedObjectType
     * writes the tables' data, format, title and editable count back into it. Null until the first
     * type is selected.
     */
    private ObjectType currentObjectType = null;

    private JButton expSearchButton = null;
    private JButton expExportButton = null;
    private ExportTable expTable = null;
    private JPanel expPanel = null;

    private JButton impImportButton = null;
    private ImportTable impTable = null;
    private JPanel impPanel = null;
    private JButton impSelectAll = null;
    private JButton impFindSelected = null;
    private JButton impFindAll = null;
    private JButton impSaveAll = null;
    private JButton impSaveSelected = null;

    /**
     * Used both as the radio button values and as the CardLayout card names, so the chosen radio
     * value can be passed straight to switchTable and compared in configure.
     */
    private String TABLE_IMPORT = "import";
    private String TABLE_EXPORT = "export";
    /**
     * Identifier of the last object found in the current save run. performSave resets it at the
     * start of each run and compares each row's object with it to spot consecutive rows for the
     * same object.
     */
    private String tmpId = null;
    
    /**
     * Background the import renderer paints on cells the table model reports as not editable.
     * Editable cells are painted white.
     */
    private static final Color COLOR_NOT_EDITABLE = new Color(240,240,240);

    
    /**
     * Receives the per-row identifier debug output of the save and validation steps.
     */
    private Logger logger = Logger.getLogger("RBModel");
    
    /**
     * Constructor
     */
    public ImportExportTaskPanel() {
        // initialize is inherited from the superclass. postInit then fills the type combo and sets
        // the first button states.
        initialize();
        postInit();
    }

    /**
     * Return the panel title.
     * 
     * @return the panel title
     */
    protected String getTaskTitle() {
        return "Import/Export Objects";
    }

    private RouteBuildModel getRouteBuildModel() {
        return RBSystem.getRBModel();
    }

    private RBObjectUpdateManager getUpdateManager() {
        if (updateManager == null) {
            updateManager = new RBObjectUpdateManager(getTaskShortName());
        }
        return updateManager;
    }

    /**
     * Loading the user-defined attributes of each type can throw SMException. It is rethrown
     * unchecked, so a failure here aborts construction of the panel.
     */
    private void postInit() {
        try {
            fillObjectTypes();
        } catch (SMException e) {
            throw new RuntimeException(e);
        }
        configure();
    }

    /**
     * Recomputes every button's enabled state from the mode, the selected type and the import
     * table. In export mode the import buttons are all off, and search and export are on except
     * for Main Process Definition and Module_SRAutoLink. In import mode Import... is always on.
     * Select All, Find All and Save All need at least one row, and Find Selected and Save Selected
     * need a selected row. For example, two rows with none selected leave both selected-row
     * buttons off.
     */
    private void configure() {
        String v = (String) getImportExportButtonGroup().getValue();
        if (v != null) { // first time it is not configured!
            boolean bExp = v.equals(TABLE_EXPORT);
            
            // The selected item's text is the type's display name from ObjectType.toString, so
            // these two names pick out the types whose export stays disabled.
            if(getObjectTypeComboBox().getSelectedItem()!=null && bExp && (getObjectTypeComboBox().getSelectedItem().toString().equals("Main Process Definition") || getObjectTypeComboBox().getSelectedItem().toString().equals("Module_SRAutoLink")))
            {
                getExpSearchButton().setEnabled(false);
                getExpExportButton().setEnabled(false);
            }
            else{
                getExpExportButton().setEnabled(bExp);
                getExpSearchButton().setEnabled(bExp);
            }
            

            boolean b1 = getImportTable().getData().size() > 0;
            boolean b2 = getImportTable().getSelections().size() > 0;
            getImpSelectAll().setEnabled(!bExp && b1);

            getImpImportButton().setEnabled(!bExp);

            getImpFindSelected().setEnabled(!bExp && b2);
            getImpFindAll().setEnabled(!bExp && b1);

            getImpSaveSelected().setEnabled(!bExp && b2);
            getImpSaveAll().setEnabled(!bExp && b1);
        }
    }

    /**
     * Each entry gets its own ObjectType, so two entries may share a class type and still keep
     * separate columns and data. Logical Recipe and the LR parameter entry both use
     * LogicalRecipe.CLASS_TYPE.
     */
    private void initObjectTypes() throws SMException {
        objectTypeList = new ArrayList();
        objectTypeList.add(createLogicalRecipeOT());
        objectTypeList.add(createRecipeOT());
        objectTypeList.add(createStandardObjectType(Equipment.CLASS_TYPE));
        objectTypeList.add(createProcessDefinitionOT());
        objectTypeList.add(createStandardObjectType(DCSpecification.CLASS_TYPE));
        objectTypeList.add(createStandardObjectType(Reticle.CLASS_TYPE));
        objectTypeList.add(createStandardObjectType(ReticleSet.CLASS_TYPE));
        objectTypeList.add(createStandardObjectType(ReticleGroup.CLASS_TYPE));
        objectTypeList.add(createModuleOT());
        objectTypeList.add(createModule_AutoLinkOT());
        objectTypeList.add(createMainProcessDefinitionOT());
        objectTypeList.add(createLRParamOT());
    }

    /**
     * Only the first call builds the list, and each type is then appended to the combo. Adding the
     * first item to an empty JComboBox selects it and fires an item event, so changedObjectType
     * loads the first type's tables during this loop.
     */
    private void fillObjectTypes() throws SMException {
        if (objectTypeList == null) {
            initObjectTypes();
        }
        Iterator iter = objectTypeList.iterator();
        while (iter.hasNext()) {
            getObjectTypeComboBox().addItem(iter.next());
        }
    }

    /**
     * Module entry: the common columns plus a Description column.
     */
    private ObjectType createModuleOT() throws SMException {
        AspectList al = new AspectList();
        al.addStringAspect(Module.class, "Description", "Description", 15, true);
        return createStandardObjectType(Module.CLASS_TYPE, al);
    }
    
    /**
     * Uses the sub-route class type with the MPD builder, so this entry gets no read/write
     * permission columns, only the five split and join columns plus user attributes.
     */
    private ObjectType createModule_AutoLinkOT() throws SMException {
        AspectList al = new AspectList();
        
        al.addStringAspect(Module.class, "SplitOpNo", "Split Operation No", 15, true);
        al.addStringAspect(Module.class, "SplitPdId", "Split PD ID", 15, true);
        al.addStringAspect(Module.class, "SubRouteID", "Sub Route ID", 15, true);
        al.addStringAspect(Module.class, "JoinOpNo", "Join Operation No", 15, true);
        al.addStringAspect(Module.class, "JoinPdId", "Join PD ID", 15, true);
        return createStandardObjectType_MPD(Module.CLASS_TYPE_SR, al);
    }
    
    /**
     * Same five split and join columns as the Module_SRAutoLink entry, on MainProcessDefinition,
     * and also built without permission columns.
     */
    private ObjectType createMainProcessDefinitionOT() throws SMException {
        AspectList al = new AspectList();
        al.addStringAspect(MainProcessDefinition.class, "SplitOpNo", "Split Operation No", 15, true);
        al.addStringAspect(MainProcessDefinition.class, "SplitPdId", "Split PD ID", 15, true);
        al.addStringAspect(MainProcessDefinition.class, "SubRouteID", "Sub Route ID", 15, true);
        al.addStringAspect(MainProcessDefinition.class, "JoinOpNo", "Join Operation No", 15, true);
        al.addStringAspect(MainProcessDefinition.class, "JoinPdId", "Join PD ID", 15, true);
        return createStandardObjectType_MPD(MainProcessDefinition.CLASS_TYPE, al);
    }
    
    /**
     * The wait, WPH and process time columns are typed double, integer and double. On save,
     * validateProcessDefinition runs their validate step for Process Definition rows.
     */
    private ObjectType createProcessDefinitionOT() throws SMException {
        AspectList al = new AspectList();

        al.addStringAspect(ProcessDefinition.class, "ProcessDefinitionName", "PD Name", 15, true);
        al.addStringAspect(ProcessDefinition.class, "Description", "Description", 15, true);
        al.addDoubleAspect(ProcessDefinition.class, "StandardWaitTime", "Wait (min)", 6, true);
        al.addIntegerAspect(ProcessDefinition.class, "StandardWPH", "WPH", 6, true);
        al.addDoubleAspect(ProcessDefinition.class, "StandardProcessTime", "Proc (min)", 6, true);

        return createStandardObjectType(ProcessDefinition.CLASS_TYPE, al);
    }

    private ObjectType createLogicalRecipeOT() throws SMException {
        AspectList al = new AspectList();
        al.addStringAspect(LogicalRecipe.class, "Description", "Description", 15, true);
        al.addBooleanAspect(LogicalRecipe.class, "MultipleChamberSupportFlag", "MulChmSupptFlag", true);

        al.addStringAspect(LogicalRecipe.class, "EqpRcpList", "ER:View only", 15, true);
        
        al.addStringAspect(LogicalRecipe.class, "ProcResourcesList", "Process Resources", 15, true);
        
        al.addStringAspect(LogicalRecipe.class, "ESREqpRcpList", "ER(Eqp Specific):View only", 15, true);
        
        al.addStringAspect(LogicalRecipe.class, "ESRProcResourcesList", "Process Resources(Eqp Specific)", 15, true);
        
        al.addStringAspect(LogicalRecipe.class, "DCDefinitionList",  "DC Def", 15, true);
        
        al.addStringAspect(LogicalRecipe.class, "DCSpecList", "DC Spec", 15, true);
        
        al.addStringAspect(LogicalRecipe.class, "ESRDCSpecList", "DC Spec(Eqp Specific)", 15, true);
        
        return createStandardObjectType(LogicalRecipe.CLASS_TYPE, al);
    }

    private ObjectType createRecipeOT() throws SMException {
        AspectList al = new AspectList();
        al.addBooleanAspect(Recipe.class, "ForceDownloadFlag", "Force Download", true);
        al.addBooleanAspect(Recipe.class, "RecipeBodyConfirmFlag", "Recipe Body Confirm", true);
        al.addBooleanAspect(Recipe.class, "ConditionalDownloadFlag", "Conditional Download", true);
        return createStandardObjectType(Recipe.CLASS_TYPE, al);
    }

    /**
     * Shares LogicalRecipe's class type with the Logical Recipe entry. Lookups and saves therefore
     * query logical recipes by the identifier column, while the columns come from a different set
     * of aspect names.
     */
    private ObjectType createLRParamOT() throws SMException {
        AspectList al = new AspectList();
        al.addStringAspect(LogicalRecipe.class, "LogicalRecipeId", "Logical Recipe", 12, false);
        al.addStringAspect(LogicalRecipe.class, "EquipmentID", "Equipment", 8, true);
        al.addStringAspect(LogicalRecipe.class, "EqpRcpList_LRPara", "Recipe", 20, false);
        al.addStringAspect(LogicalRecipe.class, "Name", "Name", 9, true);
        al.addStringAspect(LogicalRecipe.class, "DefaultValue", "Default Value", 6, true);
        al.addStringAspect(LogicalRecipe.class, "LowerLimit", "Lower Limit", 6, true);
        al.addStringAspect(LogicalRecipe.class, "UpperLimit", "Upper Limit", 6, true);
        al.addStringAspect(LogicalRecipe.class, "UseCurrentValueFlag", "Use Current Value Flag", 4, false);
        return createStandardObjectType(LogicalRecipe.CLASS_TYPE, al);
    }

    private ObjectType createStandardObjectType(ClassType ct) throws SMException {
        return createStandardObjectType(ct, null);
    }

    /**
     * Builds the column sets for one type. Export columns are the SMObject column, the type's own
     * aspects, one column per user-defined attribute and the four permission columns. Import
     * columns are Identifier followed by the same aspects without SMObject, each wrapped with its
     * position as model index, and that name list becomes the initial import format. Status,
     * SMObject and ten Ignore columns are appended afterwards, so they exist but are not in that
     * format. Example: Recipe with two user attributes has import positions 0 to 9 and 22 import
     * aspects in all.
     */
    private ObjectType createStandardObjectType(ClassType ct, AspectList specificAspects) throws SMException {
        ObjectType ot = new ObjectType(ct);
        AspectList exportAspects = ot.exportAspects;

        exportAspects.addStringAspect(SMObject.class, "SMObject", "Object", 12, false);

        AspectList impList = new AspectList();
        appendIdentifierAspect(impList);

        if (specificAspects != null) {
            ot.exportAspects.addAspects(specificAspects);
            impList.addAspects(specificAspects);
        }

        // Queries the model for the class type's user-defined attributes. The same list is added
        // to both sides, and a null answer adds nothing.
        AspectList tmpList = createUserDataSetAspects(getRouteBuildModel().getUserDefinedAttributes(ot.classType));
        ot.exportAspects.addAspects(tmpList);
        impList.addAspects(tmpList);

        tmpList = createReadWritePermissionAspects();
        ot.exportAspects.addAspects(tmpList);
        impList.addAspects(tmpList);

        ot.importAspects = createImportAspects(impList);
        ot.importFormat = impList.getAllNames();

        appendStatusAspects(ot.importAspects);
        appendSMObjectAspect(ot.importAspects);
        // Adds Ignore1 to Ignore10, all headed Ignore with width 5. Unlike the data columns they
        // get no model index here; adjustIndexes numbers them once they are shown.
        appendIgnoreAspects(ot.importAspects, 10);

        return ot;
    }
    
    /**
     * Same steps as createStandardObjectType without the read/write permission columns. For these
     * types getIncludedImportAspect finds no permission aspect, so performValidation runs no
     * permission checks.
     */
    private ObjectType createStandardObjectType_MPD(ClassType ct, AspectList specificAspects) throws SMException {
        ObjectType ot = new ObjectType(ct);
        AspectList exportAspects = ot.exportAspects;

        exportAspects.addStringAspect(SMObject.class, "SMObject", "Object", 12, false);

        AspectList impList = new AspectList();
        appendIdentifierAspect(impList);

        if (specificAspects != null) {
            ot.exportAspects.addAspects(specificAspects);
            impList.addAspects(specificAspects);
        }

        AspectList tmpList = createUserDataSetAspects(getRouteBuildModel().getUserDefinedAttributes(ot.classType));
        ot.exportAspects.addAspects(tmpList);
        impList.addAspects(tmpList);

        ot.importAspects = createImportAspects(impList);
        ot.importFormat = impList.getAllNames();

        appendStatusAspects(ot.importAspects);
        appendSMObjectAspect(ot.importAspects);
        appendIgnoreAspects(ot.importAspects, 10);

        return ot;
    }

    /**
     * Wraps each aspect in an ImportAspectDescription whose model index is its position in the
     * list, counting from 0. ImportTable compares that index against the editable column count,
     * and adjustIndexes later renumbers it by displayed order.
     */
    private AspectList createImportAspects(AspectList exportAspects) {
        AspectList al = new AspectList();
        for (int i = 0; i < exportAspects.size(); i++) {
            ImportAspectDescription iad = new ImportAspectDescription(exportAspects.getAspect(i));
            iad.setModelIndex(i);
            al.addAspect(iad);
        }
        return al;
    }

    /**
     * One column per user-defined attribute, named after it. A null array gives an empty list.
     */
    private AspectList createUserDataSetAspects(UserDefinedAttribute[] attrs) {
        AspectList al = new AspectList();
        if (attrs != null) {
            for (int i = 0; i < attrs.length; i++) {
                al.addAspect(new UserDataSetAspectDescription(attrs[i].getName()));
            }
            return al;
        }
        return al;
    }

    /**
     * These four names are the ones performValidation looks up. Each group column must be present
     * exactly when its permission column is.
     */
    private AspectList createReadWritePermissionAspects() {
        AspectList al = new AspectList();
        al.addStringAspect(SMObject.class, "PermissionRead", "Read", 6, true);
        al.addStringAspect(SMObject.class, "PermissionReadGroupId", "Read Group", 6, true);
        al.addStringAspect(SMObject.class, "PermissionWrite", "Write", 6, true);
        al.addStringAspect(SMObject.class, "PermissionWriteGroupId", "Write Group", 6, true);
        return al;
    }

    /**
     * Identifier is always the first import column, model index 0 before any reordering. Find and
     * save read each row's object ID through it.
     */
    private void appendIdentifierAspect(AspectList al) {
        al.addAspect(SMObject.class, "Identifier", "Object ID", 12);
    }

    /**
     * Shows the object a row was matched to; find and save set it through setSMObject.
     */
    private void appendSMObjectAspect(AspectList al) {
        al.addStringAspect(RBImportObject.class, "SMObject", "Object  (not imported)", 12, false);
    }

    /**
     * Shows the per-row result text that find and save set through setStatus, coloured by
     * MessageCellRender.
     */
    private void appendStatusAspects(AspectList al) {
        al.addStringAspect(RBImportObject.class, "Status", "Status (not imported)", 20, false);
    }

    private void appendIgnoreAspects(AspectList al, int count) {
        for (int i = 0; i < count; i++) {
            ImportAspectDescription iad = new ImportAspectDescription(null, "Ignore" + (i + 1), "Ignore", 5);
            al.addAspect(iad);
        }
    }

    /**
     * Runs for every item event of the combo. Swing sends a deselect and a select event per
     * change, and getSelectedItem already returns the new type in both, so the second call stores
     * and reloads the same type's state. The export buttons are refreshed first; the tables are
     * switched only when a type is selected.
     */
    private void changedObjectType() {
        ObjectType ot = (ObjectType) getObjectTypeComboBox().getSelectedItem();
        
        // Only the export buttons are touched, and only in export mode. The import buttons keep
        // their state until the next configure.
        if(getImportExportButtonGroup().getValue().toString().equals("export"))
        {
            if(!ot.toString().equals("Main Process Definition") && !ot.toString().equals("Module_SRAutoLink"))
            {
                getExpSearchButton().setEnabled(true);
                getExpExportButton().setEnabled(true);
            }
            else
            {
                getExpSearchButton().setEnabled(false);
                getExpExportButton().setEnabled(false);
            }
        }

        if (ot != null) {
            // if we are currently editing a cell, force edit to be completed
            // we don't want to be in the middle of an edit when the user
            // switches object types so we just finish it
            getImportTable().saveTableEdits();
            getImportTable().getTable().editCellAt(-1, -1);
            
            if (currentObjectType != null) {
                // Saves the outgoing type's state, including a loaded import file, its title and
                // its editable column count, so switching back restores it.
                currentObjectType.exportData = getExportTable().getData();
                currentObjectType.exportFormat = getExportTable().getCurrentFormatIdentifiers();
                currentObjectType.exportTitle = getExportTable().getTitle();
                currentObjectType.importData = getImportTable().getData();
                currentObjectType.importFormat = getImportTable().getCurrentFormatIdentifiers();
                currentObjectType.importTitle = getImportTable().getTitle();
                currentObjectType.importEditableColumns = getImportTable().getEditableColumns();
            }

            getExportTable().setFormat(ot.exportAspects, ot.exportFormat);
            getExportTable().setData(ot.exportData);
            getExportTable().setTitle(ot.exportTitle);
            getExportTable().changeObjectType();
            
            getImportTable().setFormat(ot.importAspects, ot.importFormat);
            getImportTable().setData(ot.importData);
            getImportTable().setTitle(ot.importTitle);
            // Renumbers model indexes to the restored column order before the editable count is
            // applied, so editability follows the displayed order.
            getImportTable().adjustIndexes();
            getImportTable().setEditableColumns(ot.importEditableColumns);
            getImportTable().changeObjectType();

            // set new the current object type.
            currentObjectType = ot;
        }
    }

    /**
     * Shows the card named by the radio value, then recomputes the buttons for that mode.
     */
    private void changeSelectedMode() {
        switchTable((String) getImportExportButtonGroup().getValue());
        configure();
    }

    /**
     * Perform the Export.
     */
    protected void doExport() {
        getExportTable().exportTable();
    }

    /**
     * Reads the chosen csv or txt file with DelimitedFileReader, one list of fields per line, and
     * turns each line into an RBImportObject row. maxCol becomes the widest line's field count and
     * sets how many leading columns are editable. Lines with 5, 7 and 6 fields give 7, so model
     * indexes 0 to 6. A cancelled chooser does nothing, and any read error is reported and leaves
     * the table unchanged.
     */
    private void doImport() {
        File file = FileChooserHelper.showFileChooserDialog(this, "Select Import File", new String[]{"csv", "txt",}, "table.export.dir", false);
        if (file != null) {
            ArrayList rows = new ArrayList();
            int maxCol = 0;
            try {
                ArrayList list = DelimitedFileReader.readFile(file);
                int i = 0;
                Iterator iter = list.iterator();
                while (iter.hasNext()) {
                    ArrayList fields = (ArrayList) iter.next();
                    maxCol = Math.max(maxCol, fields.size());
                    rows.add(new RBImportObject(fields));
                    i++;
                }
            } catch (Throwable e) {
                handleException(e, "Error importing " + file.getPath());
                return;
            }
            // Drops the Status and SMObject columns first, since the new rows have not been looked
            // up yet. It then loads the rows, width and title, and recomputes the buttons.
            adjustColumnsRemoveStatus();
            getImportTable().setData(rows);
            getImportTable().setEditableColumns(maxCol);
            getImportTable().setTitle(file.getPath());
            configure();
        }
    }

    /**
     * Selects rows 0 to size-1. configure keeps Select All disabled on an empty table, so the
     * button never asks for the interval 0 to -1.
     */
    private void doSelectAll() {
        getImportTable().getSelectionModel().setSelectionInterval(0, getImportTable().getData().size() - 1);
    }

    private void doFindSelected() {
        performFind(getImportTable().getSelections());
    }

    private void doFindAll() {
        performFind(getImportTable().getData());
    }

    /**
     * Looks up each listed row's object by its identifier in a background task. Cell edits are
     * committed first so an edited ID is used. The selection is kept because fireTableDataChanged
     * clears it. The Identifier aspect must exist; otherwise a warning is shown and nothing runs.
     */
    private void performFind(final List list) {
        // Save selections (cell edits are applied to data)
        getImportTable().saveTableEdits();
        final List selections = getImportTable().getSelections();

        final ImportAspectDescription idAspect = (ImportAspectDescription) currentObjectType.importAspects.getAspect("Identifier");
        if (idAspect == null) {
            showWarningDialog("Can't find id aspect");
            return;
        }
        MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Find Existing Objects", this) {
            protected void runTask() throws Throwable {
                // Progress advances by one per row, before its lookup, with the identifier as the
                // message.
                int n = list.size();
                int count = 0;
                getTaskMonitor().taskRunning(count, n);
                Iterator iter = list.iterator();
                while (iter.hasNext()) {
                    RBImportObject rbi = (RBImportObject) iter.next();
                    String id = (String) idAspect.getValueFrom(rbi);
                    getTaskMonitor().taskMessage(id);
                    getTaskMonitor().taskRunning(++count, n);
                    SMObject smo = null;
                    // A row whose identifier is the text Object is treated as the header row: its
                    // status is set to Status and it is not looked up. Its continue also skips the
                    // cancel check for that row.
                    if("Object".equals(id))
                    {
                        rbi.setStatus("Status", ReportItem.TYPE_NONE);
                        continue;
                    }
                    else
                    {
                        // An empty identifier is never queried, so it ends as Object does not
                        // exist, just like an unmatched one.
                        if (!StringUtilities.isEmpty(id)) {
                            smo = getRouteBuildModel().querySingleObject(currentObjectType.classType, id);
                        }
                        // A found object is attached to the row; otherwise any earlier match is
                        // cleared.
                        if (smo != null) {
                            rbi.setSMObject(smo);
                            rbi.setStatus("Object exists", ReportItem.TYPE_EXISTS);
                        } else {
                            rbi.setSMObject(null);
                            rbi.setStatus("Object does not exist", ReportItem.TYPE_CONFLICT);
                        }
                    }
                    if (getTaskMonitor().isCancelled()) {
                        break;
                    }
                }
            }

            protected void postRunTask() throws Throwable {
                // A cancelled find leaves the status columns as they were. The table is still
                // refreshed so rows already checked show their new status, and the remembered
                // selection is restored.
                if (!getTaskMonitor().isCancelled()) {
                    adjustColumnsAddStatus();
                }
                getImportTable().getTableModel().fireTableDataChanged();
                getImportTable().setSelectedRows(selections);
            }
        };
        task.dispatch();
    }

    private void doSaveSelected() {
        performSave(getImportTable().getSelections());
    }

    private void doSaveAll() {
        performSave(getImportTable().getData());
    }

    /**
     * Validates the rows, asks for the save options, then checks and updates each row's object in
     * a background task. Validation errors or a thrown exception stop before the dialog, and a
     * null ConfirmSave means the user cancelled.
     */
    private void performSave(final List saveList) {
        try {
            if (!performValidation(saveList)) {
                return; // doesn't do save
            }
        } catch (Throwable e) {
            handleException(e);
            return;
        }

        final ConfirmSave cs = ConfirmSave.showDialog(this, isReleaseToProdAllowed());
        if (cs == null) {
            return;
        }

        final ImportAspectDescription idAspect = (ImportAspectDescription) currentObjectType.importAspects.getAspect("Identifier");
        if (idAspect == null) {
            showWarningDialog("Can't find id aspect");
            return;
        }
        
        MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Saving Objects", this) {
            // Consistency check failures from each row's save, shown together in one dialog after
            // the run.
            ArrayList cceList = new ArrayList();

            protected void runTask() throws Throwable {
                int count = 0;
                int n = saveList.size();
                getTaskMonitor().taskRunning(count, n);
                // tmp_cnt is 0 on the first row matching a new object and goes up by one for each
                // later row matching the same object as the last match. first_fail records that
                // the first row of such a run failed the released or write check. Rows with no
                // object, or with the header identifier, don't update tmpId, so they don't break a
                // run.
                int tmp_cnt = 0;
                boolean first_fail = false;
                tmpId = null;
                Iterator iter = saveList.iterator();
                while (iter.hasNext()) {
                    RBImportObject rbi = (RBImportObject) iter.next();
                    String id = (String) idAspect.getValueFrom(rbi);
                    logger.debug("id=" + id);
                    // Rows whose identifier is Object are the header and are skipped, but they
                    // still count toward progress.
                    if(!"Object".equals(id))
                    { 
                        SMObject smo = StringUtilities.isEmpty(id) ? null : getRouteBuildModel().querySingleObject(currentObjectType.classType, id);
                        if (smo != null) {
                            if(smo.getIdentifier().equals(tmpId))
                            {
                                ++tmp_cnt; 
                            }
                            else
                            {
                                tmp_cnt = 0;
                                first_fail = false;
                            }
                            getTaskMonitor().taskMessage((count + 1) + " - " + smo.getIdentifier());
                            String msg = null;
                            if (!smo.isReleasedStatus()) {
                                msg = "not released";
                            } else if (!smo.hasWritePermission(RBSystem.getLoggedOnUser())) {
                                msg = "not writable by '" + RBSystem.getLoggedOnUserID() + "'";
                            }
                            // For Main Process Definition and Module_SRAutoLink, later rows for
                            // the same object are still applied when its first row passed the
                            // checks, even if the object now fails them. Trace, all rows for
                            // object A: A is released and writable, so the first row updates. The
                            // second row finds A not released, with tmp_cnt 1 and first_fail
                            // false, so it updates too. If the first row already failed,
                            // first_fail is true and every row for A gets Can't update. Other
                            // types never take this path.
                            if (msg != null) {
                                if(tmp_cnt == 0)
                                {
                                    first_fail = true;
                                }
                                if(!first_fail && smo.getIdentifier().equals(tmpId) && (getObjectTypeComboBox().getSelectedItem().toString().equals("Main Process Definition") || getObjectTypeComboBox().getSelectedItem().toString().equals("Module_SRAutoLink")))
                                {
                                    updateSMObject(cs, smo, rbi, currentObjectType, cceList);
                                }
                                else
                                {
                                    rbi.setSMObject(smo);
                                    rbi.setStatus("Can't update: Object is " + msg, ReportItem.TYPE_CONFLICT);
                                }
                            } else {
                                // Objects that pass both checks are always updated.
                                updateSMObject(cs, smo, rbi, currentObjectType, cceList);
                            }
                            // Recorded after the row so the next row can tell whether it matches
                            // the same object.
                            tmpId = smo.getIdentifier();
                        } else {
                            // An empty identifier, or one with no match, is reported as a conflict
                            // without any update.
                            rbi.setSMObject(null);
                            rbi.setStatus("Object does not exist", ReportItem.TYPE_CONFLICT);
                        }
                    }
                    getTaskMonitor().taskRunning(++count, n);
                    if (getTaskMonitor().isCancelled()) {
                        break;
                    }
                }
            }

            // Runs whether or not the save was cancelled, so rows handled before a cancel show
            // their status.
            protected void postRunTask() throws Throwable {
                if (!cceList.isEmpty()) {
                    ConsistencyCheckDialog.showDialog(ImportExportTaskPanel.this.getParentWindow(), cceList);
                }
                adjustColumnsAddStatus();
                getImportTable().getTableModel().fireTableDataChanged();
            }
        };
        task.dispatch();
    }

    /**
     * Writes one import row into its object and saves it. The object is attached to the row first
     * so it shows even on failure, then checked out; a failed checkout stops with Checkout failed
     * and nothing is written. Each included ImportAspectDescription that has both an update aspect
     * and a label copies its row value into the object. Strings go through setFormattedValueTo and
     * other values through setValueTo. A null value in the last aspect is written as an empty
     * string.
     */
    private void updateSMObject(ConfirmSave cs, SMObject smo, RBImportObject rbi, ObjectType ot, List cceList) {
        rbi.setSMObject(smo);
        try {
            getUpdateManager().checkOut(smo);
        } catch (SMException e) {
            rbi.setStatus("Checkout failed", ReportItem.TYPE_FAIL);
            return;
        }
        for (int i = 0; i < ot.importAspects.size(); i++) {
            AspectDescription ad = ot.importAspects.getAspect(i);
            if (!(ad instanceof ImportAspectDescription) || !getImportTable().isAspectIncluded(ad)) {
                continue;
            }

            ImportAspectDescription iad = (ImportAspectDescription) ot.importAspects.getAspect(i);

            AspectDescription updateAspect = iad.getUpdateAspect();
            if (updateAspect == null) {
                continue;
            }

            Object v = iad.getValueFrom(rbi);

            if (iad.getLabel() != null) {
                if (i == ot.importAspects.size() - 1 && v == null) {
                    v = "";
                }

                if (v instanceof String) {
                    updateAspect.setFormattedValueTo(smo, (String) v);
                } else {
                    updateAspect.setValueTo(smo, v);
                }
            }
        }
        try {
            // Uses the dialog's release-to-production choice and comment. An SMException marks the
            // row Save failed with its message and logs it. A ConsistencyCheckException marks the
            // row and is collected for the dialog shown after the task. Only a completed save sets
            // Update successful.
            getUpdateManager().save(smo, cs.isReleaseToProd(), cs.getSaveComment());
        } catch (SMException e1) {
            System.out.println("Exception while save...");
            // Handle SMException
            rbi.setStatus("Save failed - " + e1.message, ReportItem.TYPE_FAIL);
            Log.system.error("Import/Export -- Error while saving: " + smo.getIdentifier());
            Log.system.error(RouteBuildModel.formatSMException(e1), e1);
            return;
        } catch (ConsistencyCheckException e1) {
            // Handle ConsistencyCheckException
            rbi.setStatus("Consistency Check failure", ReportItem.TYPE_FAIL);
            cceList.add(e1);
            return;
        }
        rbi.setStatus("Update successful", ReportItem.TYPE_GOOD);
    }

    /**
     * Returns the named import aspect only if it is in the table and its model index is below the
     * loaded file's width; otherwise returns null. With an 8-field file, an aspect at index 9
     * counts as absent, so its checks are skipped.
     */
    private ImportAspectDescription getIncludedImportAspect(String name) {
        ImportAspectDescription iad = (ImportAspectDescription) currentObjectType.importAspects.getAspect(name);
        if (iad != null) {
            if (!getImportTable().isAspectIncluded(iad) || iad.getModelIndex() >= getImportTable().getEditableColumns()) {
                iad = null;
            }
        }
        return iad;
    }

    /**
     * Checks the rows before any object is touched. Column pairing comes first: a permission
     * column without its group column, or a group without its permission, fails at once and no
     * rows are checked. Otherwise each row gets the permission checks and, for Process Definition
     * rows other than the header, the numeric checks. Any problem is listed in a warning dialog,
     * and returning false stops the save. Model lookups may throw SMException to performSave.
     */
    private boolean performValidation(List saveList) throws SMException {
        
        logger.debug("in performValidation");
        
        // apply any table editing to data
        getImportTable().saveTableEdits();

        ImportAspectDescription readPerm = getIncludedImportAspect("PermissionRead");
        ImportAspectDescription readGroup = getIncludedImportAspect("PermissionReadGroupId");
        ImportAspectDescription writePerm = getIncludedImportAspect("PermissionWrite");
        ImportAspectDescription writeGroup = getIncludedImportAspect("PermissionWriteGroupId");
        // The Identifier aspect is read only for Process Definition rows, to recognise the header
        // row.
        ImportAspectDescription idAspect = (ImportAspectDescription) currentObjectType.importAspects.getAspect("Identifier");

        ReportItemList riList = new ReportItemList();

        if (readPerm != null && readGroup == null) {
            riList.addReportItem(null, ReportItem.TYPE_FAIL, "Must include read group column with read permission column");
        }
        if (readPerm == null && readGroup != null) {
            riList.addReportItem(null, ReportItem.TYPE_FAIL, "Must not include read group column without read permission column");
        }
        if (writePerm != null && writeGroup == null) {
            riList.addReportItem(null, ReportItem.TYPE_FAIL, "Must include write group column with write permission column");
        }
        if (writePerm == null && writeGroup != null) {
            riList.addReportItem(null, ReportItem.TYPE_FAIL, "Must not include write group column without write permission column");
        }

        if (riList.isEmpty()) {
            Iterator iter = saveList.iterator();
            while (iter.hasNext()) {
                RBImportObject rbi = (RBImportObject) iter.next();
                validateImportObjectPermission(rbi, readPerm, readGroup, writePerm, writeGroup, riList);
                // The header row (identifier "Object") is skipped here as the find and the save skip it.
                if (currentObjectType.classType.equals(ProcessDefinition.CLASS_TYPE)
                        && !"Object".equals(idAspect.getValueFrom(rbi))) {
                    validateProcessDefinition(rbi, riList);
                }
            }
        }

        if (!riList.isEmpty()) {
            ReportItemListPanel.showWarnDialog(this, riList, "Can not perform save because of these problems:");
            return false;
        }

        return true;
    }

    /**
     * Runs the read checks and the write checks the same way. A missing cell, or a value
     * validatePermission rejects, is an invalid permission. An empty group is an error only when
     * the permission is Group. A group equal to its column header text, Read Group or Write Group,
     * is not looked up; any other group must be known to acquireUserGroup. For example, Group with
     * an empty group fails, and Public with an empty group passes.
     */
    private void validateImportObjectPermission(RBImportObject rbi, ImportAspectDescription readPerm, ImportAspectDescription readGroup,
            ImportAspectDescription writePerm, ImportAspectDescription writeGroup, ReportItemList ril) throws SMException {

        if (readPerm != null) {
            String r = (String) readPerm.getValueFrom(rbi);
            String read = null;
            if (r != null) {
                read = SMObject.validatePermission(r);
            }

            if (read == null) {
                ril.addReportItem(rbi, ReportItem.TYPE_FAIL, "Invalid read permission: '" + r
                    + "' -- must be Public, Group, or Private");
            } else if (readGroup != null) {
                String g = (String) readGroup.getValueFrom(rbi);
                if (StringUtilities.isEmpty(g)) {
                    if (read.equals("Group")) {
                        ril.addReportItem(rbi, ReportItem.TYPE_FAIL, "Must have read group");
                    }
                } else if (!g.equals("Read Group")) {
                    UserGroup ug = getRouteBuildModel().acquireUserGroup(g);
                    if (ug == null) {
                        ril.addReportItem(rbi, ReportItem.TYPE_FAIL, "Invalid read group: '" + g + "'");
                    }
                }
            }
        }

        if (writePerm != null) {
            String w = (String) writePerm.getValueFrom(rbi);
            String write = null;
            if (w != null) {
                write = SMObject.validatePermission(w);
            }

            if (write == null) {
                ril.addReportItem(rbi, ReportItem.TYPE_FAIL, "Invalid write permission: '" + w
                    + "' -- must be Public, Group, or Private");
            } else if (writeGroup != null) {
                String g = (String) writeGroup.getValueFrom(rbi);
                if (StringUtilities.isEmpty(g)) {
                    if (write.equals("Group")) {
                        ril.addReportItem(rbi, ReportItem.TYPE_FAIL, "Must have write group");
                    }
                } else if (!g.equals("Write Group")) {
                    UserGroup ug = getRouteBuildModel().acquireUserGroup(g);
                    if (ug == null) {
                        ril.addReportItem(rbi, ReportItem.TYPE_FAIL, "Invalid write group: '" + g + "'");
                    }
                }
            }
        }
    }

    /**
     * Each of the three numeric columns present in the file validates this row's value through its
     * aspect and adds any problem to the report list. Absent columns are skipped.
     */
    private void validateProcessDefinition(RBImportObject rbi, ReportItemList ril) {
        ImportAspectDescription waitPerm = getIncludedImportAspect("StandardWaitTime");
        ImportAspectDescription wphPerm = getIncludedImportAspect("StandardWPH");
        ImportAspectDescription procPerm = getIncludedImportAspect("StandardProcessTime");

        if (waitPerm != null) {
            waitPerm.validate(rbi, ril);
        }
        if (wphPerm != null) {
            wphPerm.validate(rbi, ril);
        }
        if (procPerm != null) {
            procPerm.validate(rbi, ril);
        }
    }

    /**
     * Adds the SMObject and Status columns at the end of the import table, each only if not
     * already present, so repeated finds or saves don't add duplicates.
     */
    private void adjustColumnsAddStatus() {
        if (getImportTable().findColumnFor("SMObject") == null) {
            getImportTable().addColumn(-1, "SMObject");
        }
        if (getImportTable().findColumnFor("Status") == null) {
            getImportTable().addColumn(-1, "Status");
        }
    }

    /**
     * Removes both result columns; it is called before a new file's rows are loaded.
     */
    private void adjustColumnsRemoveStatus() {
        getImportTable().removeColumn("SMObject");
        getImportTable().removeColumn("Status");
    }

    /**
     * Opens the search dialog seeded with this type's previous search and keeps the new result on
     * the type. It then refreshes every found object's info in a background task before filling
     * the export table. Closing the dialog without a result leaves the table alone, and cancelling
     * the refresh clears it. The search button reaches this method through createMethodCall by its
     * name.
     */
    public void doExpSearch() {
        final ObjectType ot = getSelectedObjectType();
        if (ot != null) {
            RBSearchResult sr = CommonSearchPanel.startDialog(getParentWindow(), getRouteBuildModel(), ot.classType, ot.searchResults, false, null);
            if (sr == null) {
                return;
            }
            ot.searchResults = sr;
            MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Loading Selected Objects", this) {
                protected void runTask() throws Throwable {
                    ot.searchResults.getResults().refreshAllObjectInfo(getTaskMonitor());
                }

                protected void postRunTask() throws Throwable {
                    if (isCancelled()) {
                        getExportTable().clearData();
                    } else {
                        getExportTable().setData(ot.searchResults.getResults().asList());
                    }
                }
            };
            task.dispatch();
        }
    }

    private ObjectType getSelectedObjectType() {
        return (ObjectType) getObjectTypeComboBox().getSelectedItem();
    }

    // ---------------------------------------------------------------
    // Inner classes
    // ---------------------------------------------------------------

    private class ObjectType {
        ClassType classType;
        RBSearchResult searchResults = null;
        AspectList exportAspects;
        List exportData = null;
        String[] exportFormat = null;
        String exportTitle = null;
        AspectList importAspects;
        List importData = null;
        String[] importFormat = null;
        String importTitle = null;
        /**
         * Zero until a file is loaded for this type, which makes every column with a model index
         * read-only.
         */
        int importEditableColumns = 0;

        ObjectType(ClassType classType) {
            this.classType = classType;
            exportAspects = new AspectList();
        }

        /**
         * The display name is what the combo shows and what the Main Process Definition and
         * Module_SRAutoLink string checks compare.
         */
        public String toString() {
            return classType.displayName;
        }
    }

    /**
     * Export table. Its format prefix is export. plus the selected type's class name, so the
     * prefix differs per type, and a null selection gives no prefix.
     */
    class ExportTable extends TablePanel {

        ExportTable() {
            initialize();
        }

        public String getFormatPrefix() {
            ObjectType ot = getSelectedObjectType();
            return ot != null ? "export." + ot.classType.className : null;
        }

        public void changeObjectType() {
            loadMenu = null;
        }

        protected int defaultSelectionMode() {
            return ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
        }

        /** Overridden to adjust different columns in different ways. */
        protected void adjustTableColumn(String name, TableColumn tc) {
            if (name.equals("SMObject")) {
                tc.setCellRenderer(new RBTableCellRenderer(false));
            }
        }

        protected void configureTable() {
            super.configureTable();
            getTable().getTableHeader().setDefaultRenderer(new MultiLineTableHeader(2));
        }

    }

    /**
     * Import table. editableColumns holds the loaded file's width, and listening to its own column
     * model keeps each ImportAspectDescription's model index in step with the displayed column
     * order.
     */
    class ImportTable extends TablePanel implements TableColumnModelListener {

        private JComboBox permissionComboBox = null;

        private int editableColumns = 0;

        ImportTable() {
            initialize();
            setTableColumnModelListener(this);
        }

        /**
         * A cell whose ImportAspectDescription has a model index at or above editableColumns is
         * read-only; any other cell defers to the base model. With editableColumns 5, index 6 is
         * read-only and index 3 is up to the base model.
         */
        protected PanelTableModel createPanelTableModel(List d, AspectList f) {
            return new PanelTableModel(getData(), f) {
                public boolean isCellEditable(int row, int col) {
                    AspectDescription ad = getAspect(col);
                    if (ad instanceof ImportAspectDescription) {
                        int m = ((ImportAspectDescription) ad).getModelIndex();
                        if (m >= editableColumns) {
                            return false;
                        }
                    }
                    return super.isCellEditable(row, col);
                }
            };
        }

        public String getFormatPrefix() {
            ObjectType ot = getSelectedObjectType();
            return ot != null ? "import." + ot.classType.className : null;
        }

        public void changeObjectType() {
            loadMenu = null;
        }

        void setEditableColumns(int c) {
            editableColumns = c;
        }

        int getEditableColumns() {
            return editableColumns;
        }

        protected int defaultSelectionMode() {
            return ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
        }

        protected void configureTable() {
            super.configureTable();

            // following disables editing for all rows/columns
            getTableModel().setEditable(false);

            getTable().getTableHeader().setDefaultRenderer(new MultiLineTableHeader(2));
        }

        /**
         * Status gets MessageCellRender for its text colour and SMObject gets the object renderer.
         * Every other column gets the import renderer, which greys cells that cannot be edited.
         */
        protected void adjustTableColumn(String name, TableColumn tc) {
            if (name.equals("Status")) {
                tc.setCellRenderer(new MessageCellRender());
            } else if (name.equals("SMObject")) {
                tc.setCellRenderer(new RBTableCellRenderer(false));
            } else if (name.equals("PermissionRead") || name.equals("PermissionWrite")) {
                tc.setCellRenderer(getImportCellRender());
            } else {
                tc.setCellRenderer(getImportCellRender());
            }
        }

        /**
         * The combo box is created once and shared; each call wraps it in a new DefaultCellEditor.
         */
        private TableCellEditor getPermissionCellEditor() {
            if (permissionComboBox == null) {
                permissionComboBox = new JComboBox(new String[] {"Public", "Group", "Private"});
            }
            return new DefaultCellEditor(permissionComboBox);
        }

        private RBTableCellRenderer getImportCellRender() {
            return new RBTableCellRenderer() {
                // Converts the view column to the model column before asking the model, so greying
                // follows the same rule as editing even after columns are moved.
                protected Color backgroundColorFor(JTable table, int row, int column) {
                    if (((PanelTableModel) table.getModel()).isCellEditable(row, ImportTable.this.getModelIndex(column)))
                        return Color.WHITE;
                    return COLOR_NOT_EDITABLE;
                }
            };
        }

        protected void columnsChanged() {
            adjustIndexes();
        }

        /**
         * Walks the columns in displayed order and numbers only ImportAspectDescription columns
         * from 0, so each index follows its displayed position. Dragging Description ahead of
         * Identifier gives Description 0 and Identifier 1. Columns of other aspect types are
         * skipped without using a number.
         */
        private void adjustIndexes() {
            DefaultTableColumnModel m = getTableColumnModel();
            int c = 0;
            for (int i = 0; i < m.getColumnCount(); i++) {
                AspectDescription a = getAspect(i);
                if (a instanceof ImportAspectDescription) {
                    ((ImportAspectDescription) a).setModelIndex(c++);
                }
            }
        }

        /**
         * Margin and column selection changes don't change column order, so nothing is renumbered.
         */
        public void columnMarginChanged(ChangeEvent e) {
        }

        public void columnSelectionChanged(ListSelectionEvent e) {
        }

        /**
         * Adding, moving or removing a column can shift positions, so each of these events
         * renumbers.
         */
        public void columnAdded(TableColumnModelEvent e) {
            adjustIndexes();
        }

        public void columnMoved(TableColumnModelEvent e) {
            adjustIndexes();
        }

        public void columnRemoved(TableColumnModelEvent e) {
            adjustIndexes();
        }
    }

    /**
     * The Status column's text colour comes from the row's RBImportObject message colour. Rows
     * without an object use the default colour.
     */
    private static class MessageCellRender extends RBTableCellRenderer {
        protected Color foregroundColorFor(JTable table, int row, int column) {
            RBImportObject rbi = (RBImportObject) getRowRBObject(table, row);
            if (rbi != null) {
                return rbi.getMessageColor();
            }
            return super.foregroundColorFor(table, row, column);
        }
    }

    /**
     * Column for one user-defined attribute, named and labelled by the attribute, width 10. It
     * reads and writes the SMObject's user data set value of that name. Other objects read as null
     * and are not written, as are non-String values. An SMException is rethrown unchecked.
     */
    static class UserDataSetAspectDescription extends AspectDescription {
        UserDataSetAspectDescription(String name) {
            super(name, name, 10);
        }

        public Object getValueFrom(Object obj) {
            String value = null;
            if (obj instanceof SMObject) {
                SMObject smo = (SMObject) obj;
                try {
                    value = smo.getUserDataSetValue(getName());
                } catch (SMException e) {
                    throw new RuntimeException(e);
                }
            }
            return value;
        }

        public void setValueTo(Object obj, Object valueObject) {
            if (obj instanceof SMObject && valueObject instanceof String) {
                SMObject smo = (SMObject) obj;
                try {
                    smo.setUserDataSetValue(getName(), (String) valueObject);
                } catch (SMException e) {
                    throw new RuntimeException(e);
                }
            }
        }
    }

    // ---------------------------------------------------------------
    // GUI
    // ---------------------------------------------------------------

    protected JPanel getBodyPanel() {
        if (bodyPanel == null) {
            bodyPanel = new JPanel();
            bodyPanel.setLayout(new ComponentLayout(100, 100));
            bodyPanel.add(getBodyLeftPanel(), "left:L=+0;T=+0;B=1.0");
            bodyPanel.add(getBodyTablesPanel(), "tabs:L=left.R+4;T=left.T;R=1.0;B=1.0");
        }
        return bodyPanel;
    }

    /**
     * Tab changes recompute the buttons, as mode changes do.
     */
    private JTabbedPane getBodyTabbedPane() {
        if (bodyTabbedPane == null) {
            bodyTabbedPane = new JTabbedPane();
            bodyTabbedPane.addTab("Export", getExportTable());
            bodyTabbedPane.addTab("Import", getImportTable());
            bodyTabbedPane.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    configure();
                }
            });
        }
        return bodyTabbedPane;
    }

    /**
     * Lays out the type combo, the Export radio with Search and Export, and the Import radio with
     * its six import buttons, indented under the radios. The radio values are TABLE_EXPORT and
     * TABLE_IMPORT, and export is chosen as the starting mode.
     */
    private JPanel getBodyLeftPanel() {
        if (bodyLeftPanel == null) {
            bodyLeftPanel = new JPanel();
            bodyLeftPanel.setLayout(new ComponentLayout(100, 40));
            bodyLeftPanel.add(createTitleLabel("Select Object Type"), "lab1:L=+2;T=+2;R=type.R");
            bodyLeftPanel.add(getObjectTypeComboBox(), "type:L=+2;T=lab1.B+8");

            JRadioButton rb2 = getImportExportButtonGroup().addRadioButton("Export", TABLE_EXPORT);
            bodyLeftPanel.add(rb2, "lab2:L=type.L;T=type.B+10");
            bodyLeftPanel.add(new JSeparator(JSeparator.HORIZONTAL), "L=lab2.R+2;T=lab2.T+12;R=type.R");
            bodyLeftPanel.add(getExpSearchButton(), "exSearch:L=lab2.L+16;T=lab2.B+2;R=type.R");
            bodyLeftPanel.add(getExpExportButton(), "exExport:L=exSearch.L;T=exSearch.B+2;R=type.R");

            JRadioButton rb3 = getImportExportButtonGroup().addRadioButton("Import", TABLE_IMPORT);
            bodyLeftPanel.add(rb3, "lab3:L=type.L;T=exExport.B+8");
            bodyLeftPanel.add(new JSeparator(JSeparator.HORIZONTAL), "L=lab3.R+2;T=lab3.T+12;R=type.R");
            bodyLeftPanel.add(getImpImportButton(), "imImport:L=exSearch.L;T=lab3.B+2;R=type.R");
            bodyLeftPanel.add(getImpSelectAll(), "imSelAll:L=exSearch.L;T=imImport.B+2;R=type.R");
            bodyLeftPanel.add(getImpFindSelected(), "imFind:L=exSearch.L;T=imSelAll.B+2;R=type.R");
            bodyLeftPanel.add(getImpFindAll(), "imFindAll:L=exSearch.L;T=imFind.B+2;R=type.R");
            bodyLeftPanel.add(getImpSaveSelected(), "imSave:L=exSearch.L;T=imFindAll.B+2;R=type.R");
            bodyLeftPanel.add(getImpSaveAll(), "imSaveAll:L=exSearch.L;T=imSave.B+2;R=type.R");

            // set initial value
            getImportExportButtonGroup().setValue(TABLE_EXPORT);

            bodyLeftPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
            ComponentLayout.adjustPreferredSize(bodyLeftPanel, 2, 2);
        }
        return bodyLeftPanel;
    }

    /**
     * Any change of the chosen radio runs changeSelectedMode.
     */
    private RadioButtonGroupHelper getImportExportButtonGroup() {
        if (importExportGroup == null) {
            importExportGroup = new RadioButtonGroupHelper();

            importExportGroup.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent e) {
                    changeSelectedMode();
                }
            });
        }
        return importExportGroup;
    }

    private JPanel getBodyTablesPanel() {
        if (bodyTablesPanel == null) {
            bodyTablesPanel = new JPanel();
            bodyTablesPanel.setLayout(new CardLayout());
            bodyTablesPanel.add(getExportTable(), TABLE_EXPORT);
            bodyTablesPanel.add(getImportTable(), TABLE_IMPORT);
        }
        return bodyTablesPanel;
    }

    private void switchTable(String name) {
        ((CardLayout) getBodyTablesPanel().getLayout()).show(getBodyTablesPanel(), name);
    }

    /**
     * Not editable, so only listed types can be chosen. The prototype value sizes the width from
     * the Process Definition display name, and every item event runs changedObjectType.
     */
    private JComboBox getObjectTypeComboBox() {
        if (objectTypeComboBox == null) {
            objectTypeComboBox = new JComboBox();
            objectTypeComboBox.setEditable(false);
            objectTypeComboBox.setPrototypeDisplayValue(ProcessDefinition.CLASS_TYPE.displayName);
            objectTypeComboBox.addItemListener(new ItemListener() {
                public void itemStateChanged(ItemEvent e) {
                    changedObjectType();
                }
            });
        }
        return objectTypeComboBox;
    }

    private JButton getExpExportButton() {
        if (expExportButton == null) {
            expExportButton = new JButton();
            expExportButton.setText("Export...");
            expExportButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    doExport();
                }
            });
        }
        return expExportButton;
    }

    /**
     * Unlike the other buttons, it is bound through createMethodCall with the method name
     * doExpSearch.
     */
    private JButton getExpSearchButton() {
        if (expSearchButton == null) {
            expSearchButton = new JButton();
            expSearchButton.setText("Search...");
            expSearchButton.addActionListener(createMethodCall("doExpSearch"));
        }
        return expSearchButton;
    }

    private ExportTable getExportTable() {
        if (expTable == null) {
            expTable = new ExportTable();
            expTable.installItemMenuHandler(new RBObjectMenuHandler());
        }
        return expTable;
    }

    private JButton getImpImportButton() {
        if (impImportButton == null) {
            impImportButton = new JButton();
            impImportButton.setText("Import...");
            impImportButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    doImport();
                }
            });
        }
        return impImportButton;
    }

    private JButton getImpSelectAll() {
        if (impSelectAll == null) {
            impSelectAll = new JButton();
            impSelectAll.setText("Select All");
            impSelectAll.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    doSelectAll();
                }
            });
        }
        return impSelectAll;
    }

    private JButton getImpFindSelected() {
        if (impFindSelected == null) {
            impFindSelected = new JButton();
            impFindSelected.setText("Find Selected");
            impFindSelected.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    doFindSelected();
                }
            });
        }
        return impFindSelected;
    }

    private JButton getImpFindAll() {
        if (impFindAll == null) {
            impFindAll = new JButton();
            impFindAll.setText("Find All");
            impFindAll.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    doFindAll();
                }
            });
        }
        return impFindAll;
    }

    private JButton getImpSaveSelected() {
        if (impSaveSelected == null) {
            impSaveSelected = new JButton();
            impSaveSelected.setText("Save Selected");
            impSaveSelected.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    doSaveSelected();
                }
            });
        }
        return impSaveSelected;
    }

    private JButton getImpSaveAll() {
        if (impSaveAll == null) {
            impSaveAll = new JButton();
            impSaveAll.setText("Save All");
            impSaveAll.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    doSaveAll();
                }
            });
        }
        return impSaveAll;
    }

    /**
     * Selection changes rerun configure, so Find Selected and Save Selected follow whether any row
     * is selected.
     */
    private ImportTable getImportTable() {
        if (impTable == null) {
            impTable = new ImportTable();
            impTable.installItemMenuHandler(new RBObjectMenuHandler());
            impTable.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    configure();
                }
            });
        }
        return impTable;
    }

}
