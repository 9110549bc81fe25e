/*
 * A Swing table panel that shows flow report operations one per row, built on TablePanel with the
 * FlowReportOperation aspect list. Its model blanks a cell when it repeats the previous row's
 * value in a suppressable column. Matrix-valued aspects are looked up by name to get sub-column
 * descriptions, which are used in three places: the on-screen renderers, the tabular exporter and
 * the HTML exporter. The HTML heading draws on the main process definition, its display string,
 * the product and the task panel, so these must be set before export. Row heights are recalculated
 * from the visible matrix columns whenever the columns change.
 */
package com.ibm.rb.client.tasks.flow;

import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.TaskMonitor;
import com.ibm.rb.client.ui.table.RBTableCellRenderer;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.tools.MatrixHeaderCellRenderer;
import com.ibm.rb.tools.MatrixTableCellRenderer;
import com.ibm.rb.tools.MenuHandler;
import com.ibm.rb.tools.MultiLineTableHeader;
import com.ibm.rb.tools.PanelTableExporter;
import com.ibm.rb.tools.PanelTableModel;
import com.ibm.rb.tools.TableHtmlExporter;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.HtmlWriter;
import com.ibm.rb.util.MessageSend;
import com.ibm.rb.util.StandardFormats;
import com.ibm.siview.sm.SMException;

import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.ListSelectionModel;
import javax.swing.table.TableColumn;

/**
 * A table to display flow report operations.
 */
public class FlowReportTable extends TablePanel {

    /**
     * Starts out null and is set only through its setter. Together with product, it decides
     * whether createTableHtmlExporter returns an exporter at all, and it supplies the extraction
     * date in the HTML heading.
     */
    private MainProcessDefinition mainProcessDefinition = null;
    /**
     * This is the text printed after the colon in the HTML title. It is printed only when the
     * mainProcessDefinition object is non-null, because the object, not this string, is what is
     * tested.
     */
    private String                mainProcessDefinitionStr = null;
    /**
     * The product whose identifier is added to the HTML title. Its product group supplies the
     * Technology and Product Group cells of the heading.
     */
    private Product               product = null;
    /**
     * Only the task-panel constructor sets this; every other constructor leaves it null. With it
     * null, the HTML title has no mirror/SM label, getTaskDescription returns null and the
     * Associated MPD cell is skipped.
     */
    private FlowReportTaskPanel   taskPanel;

    //---------------------------------------------------------------------------
    public FlowReportTable(FlowReportTaskPanel taskPanel) {
        // Starts with the default format and no rows. The task panel is kept for the heading, the
        // task description and the row-height task.
        super(FlowReportOperation.getAspectList());
        this.taskPanel = taskPanel;
    }

    //---------------------------------------------------------------------------
    public FlowReportTable(String[] initialFormat) {
        // Creates a table with no rows and no task panel, starting in the given format.
        super(FlowReportOperation.getAspectList(), initialFormat);
    }

    //---------------------------------------------------------------------------
    protected FlowReportTable(AspectList aspectList, String[] initialFormat) {
        // Lets subclasses supply their own aspect list instead of the flow report operation
        // aspects.
        super(aspectList, initialFormat);
    }

    //---------------------------------------------------------------------------
    public FlowReportTable(List c) {
        // Wraps an existing list of FlowReportOperation rows. adjustRowHeights casts every row to
        // that type.
        super(c, FlowReportOperation.getAspectList());
    }

    /**
     * Like the list constructor, but it also applies an initial format.
     */
    public FlowReportTable(List data, String[] initialFormat) {
        super(data, FlowReportOperation.getAspectList(), initialFormat);
    }

    //---------------------------------------------------------------------------
    public static void startFrame(List frList, String title, String[] initialFormat) {
        // Opens a standalone report window. The table built here never receives a task panel, main
        // process definition or product, so createTableHtmlExporter returns null for it.
        FlowReportTable prTable;
        prTable = new FlowReportTable(frList);
        prTable.setFormat(null, initialFormat);
        prTable.setTitle(title);
        // Row heights are sized once before the frame opens. The null monitor means no progress is
        // reported.
        prTable.adjustRowHeights(null);
        prTable.openFrameCentered("Flow Report", 700, 500);
    }

    //---------------------------------------------------------------------------
    protected PanelTableModel createPanelTableModel(List d, AspectList f) {
        // This override makes the base panel use the duplicate-blanking model below instead of a
        // plain PanelTableModel.
        return new MyPanelTableModel(d, f);
    }

    //---------------------------------------------------------------------------
    // In suppressable columns, a value equal to the one in the previous row
    // is shown as empty.
    //---------------------------------------------------------------------------
    static class MyPanelTableModel extends PanelTableModel {
        private MyPanelTableModel(List d, AspectList f) {
            super(d, f);
        }

        /**
         * The current cell is compared with the raw value of the row above, not with what that row
         * displays. So a column holding "A", "A", "A", "B" shows "A", blank, blank, "B". A null
         * cell stays null, and a non-null value below a null one is always shown.
         */
        public Object getValueAt(int row, int col) {
            Object o1, o2;

            o1 = super.getValueAt(row, col);
            if (o1 == null)
                return null;

            // Row 0 has no predecessor, so its value is always shown, even in suppressable
            // columns.
            if (row != 0 && isSupressableColumn(col)) {
                o2 = super.getValueAt(row - 1, col);
                return o1.equals(o2) ? null : o1;
            }
            return o1;
        }

        //------------------------------------------------------------------------
        public boolean isSupressableColumn(int col) {
            // The col argument is a model column index. The first two model columns are never
            // suppressed. Every later column is checked against the operation's aspects with an
            // offset of two, so model column 5 asks suppressDuplicate(3).
            if (col >= 2 && FlowReportOperation.suppressDuplicate(col - 2))
                return true;
            return false;
        }
    }

    //===========================================================================
    //===========================================================================
    // Matrix Table Aspects
    //===========================================================================
    //===========================================================================
    static MatrixTableCellRenderer.ColumnDescription[] LRParametersArrayColumns = {
                                                                                   new MatrixTableCellRenderer.ColumnDescription("Equip", 8),
                                                                                   new MatrixTableCellRenderer.ColumnDescription("Recipe", 30),
                                                                                   new MatrixTableCellRenderer.ColumnDescription("Name", 8),
                                                                                   new MatrixTableCellRenderer.ColumnDescription("Value", 6, 4),
                                                                                   new MatrixTableCellRenderer.ColumnDescription("Lower", 6, 4),
                                                                                   new MatrixTableCellRenderer.ColumnDescription("Upper", 6, 4),
                                                                                   new MatrixTableCellRenderer.ColumnDescription("UseCurr", 4), };

    /**
     * Sub-column labels for the DCSpecItemsArray aspect. DeltaDCSpecItemsArrayColumns has the same
     * twelve labels but is a separate array, so changing one does not change the other.
     */
    static MatrixTableCellRenderer.ColumnDescription[] DCSpecItemsArrayColumns = {
                                                                                  new MatrixTableCellRenderer.ColumnDescription("ItemName", 8), new MatrixTableCellRenderer.ColumnDescription("Target", 6, 4),
                                                                                  new MatrixTableCellRenderer.ColumnDescription("Scrn UL", 6, 4),
                                                                                  new MatrixTableCellRenderer.ColumnDescription("Scrn LL", 6, 4),
                                                                                  new MatrixTableCellRenderer.ColumnDescription("Spec UL", 6, 4),
                                                                                  new MatrixTableCellRenderer.ColumnDescription("Spec U-Act", 10, 2),
                                                                                  new MatrixTableCellRenderer.ColumnDescription("Spec LL", 6, 4),
                                                                                  new MatrixTableCellRenderer.ColumnDescription("Spec L-Act", 10, 2),
                                                                                  new MatrixTableCellRenderer.ColumnDescription("Cntl UL", 6, 4),
                                                                                  new MatrixTableCellRenderer.ColumnDescription("Cntl U-Act", 10, 2),
                                                                                  new MatrixTableCellRenderer.ColumnDescription("Cntl LL", 6, 4),
                                                                                  new MatrixTableCellRenderer.ColumnDescription("Cntl L-Act", 10, 2), };

    /**
     * Returned for both EquipmentRecipeArray and LogicalRecipeArray.
     */
    static MatrixTableCellRenderer.ColumnDescription[] EquipmentRecipeArrayColumns = {
                                                                                     new MatrixTableCellRenderer.ColumnDescription("Equip", 8), new MatrixTableCellRenderer.ColumnDescription("Recipe", 30), };

    static MatrixTableCellRenderer.ColumnDescription[] EquipmentRecipeDescrArrayColumns = {
                                                                                          new MatrixTableCellRenderer.ColumnDescription("Description", 20), };

    /**
     * Returned for both BranchRouteArray and ReworkRouteArray.
     */
    static MatrixTableCellRenderer.ColumnDescription[] RouteArrayColumns = {
                                                                            new MatrixTableCellRenderer.ColumnDescription("SRC", 4), new MatrixTableCellRenderer.ColumnDescription("Route", 15),
                                                                            new MatrixTableCellRenderer.ColumnDescription("Join", 6), };

    static MatrixTableCellRenderer.ColumnDescription[] DCDefinitionArrayColumns = {
                                                                                   new MatrixTableCellRenderer.ColumnDescription("Identifier", 8), };

    static MatrixTableCellRenderer.ColumnDescription[] DCSpecDescriptionColumns = {
                                                                                   new MatrixTableCellRenderer.ColumnDescription("Associator", 8), new MatrixTableCellRenderer.ColumnDescription("Identifier", 12), };

    /**
     * Returned for any aspect name ending in QueueTimeAndOperationArray. That covers the Resolved,
     * Mpd and Mod variants listed in createVisibleSet.
     */
    static MatrixTableCellRenderer.ColumnDescription[] QueueTimeAndOperationColumns = {
                                                                                      new MatrixTableCellRenderer.ColumnDescription("Target", 8), new MatrixTableCellRenderer.ColumnDescription("Context", 5),
                                                                                      new MatrixTableCellRenderer.ColumnDescription("Object", 10), new MatrixTableCellRenderer.ColumnDescription("Duration", 5),
                                                                                      new MatrixTableCellRenderer.ColumnDescription("Action", 10), new MatrixTableCellRenderer.ColumnDescription("Reason", 5),
                                                                                      new MatrixTableCellRenderer.ColumnDescription("Act.Op.", 5), new MatrixTableCellRenderer.ColumnDescription("Rework", 15),
                                                                                      new MatrixTableCellRenderer.ColumnDescription("Timing", 5), new MatrixTableCellRenderer.ColumnDescription("Message", 7), };

    /**
     * Returned for both UserDataSetArray and LRUserDataSetArray. MPDUserDataSetColumns has the
     * same labels but is kept as a separate array.
     */
    static MatrixTableCellRenderer.ColumnDescription[] UserDataSetColumns = {
                                                                             new MatrixTableCellRenderer.ColumnDescription("Name", 18),
                                                                             new MatrixTableCellRenderer.ColumnDescription("Value", 6), };

    /**
     * Returned for the PlanStandardsArray aspect rather than an aspect named after process time.
     */
    static MatrixTableCellRenderer.ColumnDescription[] ProcessTimeArrayColumns = {
                                                                                  new MatrixTableCellRenderer.ColumnDescription("Proc (min)", 10, 4),
                                                                                  new MatrixTableCellRenderer.ColumnDescription("Wait (min)", 10, 4),
                                                                                  new MatrixTableCellRenderer.ColumnDescription("WPH", 10, 4), };

    static MatrixTableCellRenderer.ColumnDescription[] ReworkRouteContentsArrayColumns = {
                                                                                          new MatrixTableCellRenderer.ColumnDescription("Main PD", 12), new MatrixTableCellRenderer.ColumnDescription("Module", 12),
                                                                                          new MatrixTableCellRenderer.ColumnDescription("Process Definition", 12),
                                                                                          new MatrixTableCellRenderer.ColumnDescription("Logical Recipe", 12), };

    /**
     * Has the same four labels as ReworkRouteContentsArrayColumns, but it is a separate array.
     */
    static MatrixTableCellRenderer.ColumnDescription[] BranchRouteContentsArrayColumns = {
                                                                                          new MatrixTableCellRenderer.ColumnDescription("Main PD", 12), new MatrixTableCellRenderer.ColumnDescription("Module", 12),
                                                                                          new MatrixTableCellRenderer.ColumnDescription("Process Definition", 12),
                                                                                          new MatrixTableCellRenderer.ColumnDescription("Logical Recipe", 12), };

    static MatrixTableCellRenderer.ColumnDescription[] UniqueRecipeIDArrayColumns = {
                                                                                     new MatrixTableCellRenderer.ColumnDescription("Identifier", 8), };

    static MatrixTableCellRenderer.ColumnDescription[] UniqueRecipeDescrArrayColumns = {
                                                                                        new MatrixTableCellRenderer.ColumnDescription("", 20), };

    /**
     * Returned only for the aspect named exactly LRRPTInputs.
     */
    static MatrixTableCellRenderer.ColumnDescription[] LRRPTInputsArrayColumns = {
                                                                                  new MatrixTableCellRenderer.ColumnDescription("Equip", 8), new MatrixTableCellRenderer.ColumnDescription("Equip Type", 12),
                                                                                  new MatrixTableCellRenderer.ColumnDescription("Max Batch Size", 6, 4),
                                                                                  new MatrixTableCellRenderer.ColumnDescription("Num Wafers", 6, 4), };

    static MatrixTableCellRenderer.ColumnDescription[] DCSpecArrayColumns = {
                                                                             new MatrixTableCellRenderer.ColumnDescription("Identifier", 8), };

    static MatrixTableCellRenderer.ColumnDescription[] DCDefinitionSpecArrayColumns = {
                                                                                       new MatrixTableCellRenderer.ColumnDescription("Identifier", 8), };

    static MatrixTableCellRenderer.ColumnDescription[] DCDefinitionItemArrayColumns = {
                                                                                       new MatrixTableCellRenderer.ColumnDescription("DC Item Name", 10),
                                                                                       new MatrixTableCellRenderer.ColumnDescription("Meas Type", 6),
                                                                                       new MatrixTableCellRenderer.ColumnDescription("Wafer #", 5), new MatrixTableCellRenderer.ColumnDescription("Site #", 4),
                                                                                       new MatrixTableCellRenderer.ColumnDescription("Unit", 4), };

    static MatrixTableCellRenderer.ColumnDescription[] MPDUserDataSetColumns = {
                                                                                new MatrixTableCellRenderer.ColumnDescription("Name", 18),
                                                                                new MatrixTableCellRenderer.ColumnDescription("Value", 6), };

    /**
     * Returned for ReworkERArray. BranchEquipmentRecipeArrayColumns has identical labels.
     */
    static MatrixTableCellRenderer.ColumnDescription[] ReworkEquipmentRecipeArrayColumns = {
                                                                                           new MatrixTableCellRenderer.ColumnDescription("Assoc LR", 15), new MatrixTableCellRenderer.ColumnDescription("Identifier", 20), };

    static MatrixTableCellRenderer.ColumnDescription[] BranchEquipmentRecipeArrayColumns = {
                                                                                            new MatrixTableCellRenderer.ColumnDescription("Assoc LR", 15), new MatrixTableCellRenderer.ColumnDescription("Identifier", 20), };

    static MatrixTableCellRenderer.ColumnDescription[] ForceDownloadFlagColumns = {
                                                                                   new MatrixTableCellRenderer.ColumnDescription("Identifier", 8), };

    static MatrixTableCellRenderer.ColumnDescription[] RecipeBodyConfirmFlagColumns = {
                                                                                       new MatrixTableCellRenderer.ColumnDescription("Identifier", 8), };

    static MatrixTableCellRenderer.ColumnDescription[] ConditionDownloadFlagColumns = {
                                                                                       new MatrixTableCellRenderer.ColumnDescription("Identifier", 8), };

    static MatrixTableCellRenderer.ColumnDescription[] ProcResourcesArrayColumns = {
                                                                                    new MatrixTableCellRenderer.ColumnDescription("Identifier", 8), };

    /**
     * Returned for DeltaDCArray. Its three sub-columns pair a pre-measurement operation with pre
     * and post DC definitions.
     */
    static MatrixTableCellRenderer.ColumnDescription[] DeltaDCArrayColumns = {
                                                                              new MatrixTableCellRenderer.ColumnDescription("Pre Meas. Ope. No", 8),
                                                                              new MatrixTableCellRenderer.ColumnDescription("Pre DC Definition ID", 8),
                                                                              new MatrixTableCellRenderer.ColumnDescription("Post DC Definition ID", 8), };

    static MatrixTableCellRenderer.ColumnDescription[] DeltaDCSpecItemsArrayColumns = {
                                                                                       new MatrixTableCellRenderer.ColumnDescription("ItemName", 8), new MatrixTableCellRenderer.ColumnDescription("Target", 6, 4),
                                                                                       new MatrixTableCellRenderer.ColumnDescription("Scrn UL", 6, 4),
                                                                                       new MatrixTableCellRenderer.ColumnDescription("Scrn LL", 6, 4),
                                                                                       new MatrixTableCellRenderer.ColumnDescription("Spec UL", 6, 4),
                                                                                       new MatrixTableCellRenderer.ColumnDescription("Spec U-Act", 10, 2),
                                                                                       new MatrixTableCellRenderer.ColumnDescription("Spec LL", 6, 4),
                                                                                       new MatrixTableCellRenderer.ColumnDescription("Spec L-Act", 10, 2),
                                                                                       new MatrixTableCellRenderer.ColumnDescription("Cntl UL", 6, 4),
                                                                                       new MatrixTableCellRenderer.ColumnDescription("Cntl U-Act", 10, 2),
                                                                                       new MatrixTableCellRenderer.ColumnDescription("Cntl LL", 6, 4),
                                                                                       new MatrixTableCellRenderer.ColumnDescription("Cntl L-Act", 10, 2), };

    static MatrixTableCellRenderer.ColumnDescription[] DeltaDCDefinitionItemArrayColumns = {
                                                                                            new MatrixTableCellRenderer.ColumnDescription("DC Item Name", 10), new MatrixTableCellRenderer.ColumnDescription("Meas Type", 6),
                                                                                            new MatrixTableCellRenderer.ColumnDescription("Wafer #", 5), new MatrixTableCellRenderer.ColumnDescription("Site #", 4),
                                                                                            new MatrixTableCellRenderer.ColumnDescription("Unit", 4), };

    static MatrixTableCellRenderer.ColumnDescription[] DeltaDCSpecification_AllDefaultColumns = {
                                                                                                 new MatrixTableCellRenderer.ColumnDescription("Identifier", 8), };

    static MatrixTableCellRenderer.ColumnDescription[] DeltaDCDefinition_AllColumns = {
                                                                                       new MatrixTableCellRenderer.ColumnDescription("Identifier", 8), };

    //---------------------------------------------------------------------------
    protected MatrixTableCellRenderer.ColumnDescription[] getMatrixColumnDescriptionArray(String name) {
        // Returns the sub-column layout for a matrix-valued aspect, or null when the aspect is
        // shown as a single value. The null result is what adjustTableColumn, the tabular exporter
        // and the HTML exporter test. Every check is an exact name match except the queue time
        // suffix test, so an aspect that is renamed silently loses its matrix layout. The name
        // must not be null, because equals is called on it.
        if (name.equals("EquipmentRecipeArray"))
            return EquipmentRecipeArrayColumns;

        if (name.equals("EquipmentRecipeDescrArray"))
            return EquipmentRecipeDescrArrayColumns;

        if (name.equals("LogicalRecipeArray")) // same columns as EquipmentRecipeArray
            return EquipmentRecipeArrayColumns;

        // The two route aspects share one layout because both use the same SRC/Route/Join
        // structure.
        if (name.equals("BranchRouteArray") || name.equals("ReworkRouteArray"))
            return RouteArrayColumns;

        if (name.equals("LRParametersArray"))
            return LRParametersArrayColumns;

        if (name.equals("DCSpecItemsArray"))
            return DCSpecItemsArrayColumns;

        if (name.equals("DCDefinitionArray"))
            return DCDefinitionArrayColumns;

        if (name.equals("DCSpecDescription"))
            return DCSpecDescriptionColumns;

        // A suffix match, so any new aspect whose name ends this way also gets the queue time
        // layout. None of the exact names checked earlier or later end with this suffix, so the
        // order of the checks does not matter here.
        if (name.endsWith("QueueTimeAndOperationArray"))
            return QueueTimeAndOperationColumns;

        if (name.equals("UserDataSetArray"))
            return UserDataSetColumns;

        // Logical-recipe user data uses the same Name/Value layout as UserDataSetArray.
        if (name.equals("LRUserDataSetArray"))
            return UserDataSetColumns;

        if (name.equals("PlanStandardsArray"))
            return ProcessTimeArrayColumns;

        if (name.equals("ReworkRouteContentsArray"))
            return ReworkRouteContentsArrayColumns;

        if (name.equals("BranchRouteContentsArray"))
            return BranchRouteContentsArrayColumns;

        if (name.equals("UniqueRecipeIDArray"))
            return UniqueRecipeIDArrayColumns;

        if (name.equals("UniqueRecipeDescrArray"))
            return UniqueRecipeDescrArrayColumns;

        if (name.equals("LRRPTInputs"))
            return LRRPTInputsArrayColumns;

        if (name.equals("DCSpecArray"))
            return DCSpecArrayColumns;

        if (name.equals("DCDefinitionSpecArray"))
            return DCDefinitionSpecArrayColumns;

        if (name.equals("DCDefinitionItemArray"))
            return DCDefinitionItemArrayColumns;

        if (name.equals("MPDUserDataSetArray"))
            return MPDUserDataSetColumns;

        if (name.equals("ReworkERArray"))
            return ReworkEquipmentRecipeArrayColumns;

        if (name.equals("BranchERArray"))
            return BranchEquipmentRecipeArrayColumns;

        if (name.equals("ForceDownloadFlag"))
            return ForceDownloadFlagColumns;

        if (name.equals("RecipeBodyConfirmFlag"))
            return RecipeBodyConfirmFlagColumns;

        if (name.equals("ConditionDownloadFlag"))
            return ConditionDownloadFlagColumns;

        if (name.equals("ProcResourcesArray"))
            return ProcResourcesArrayColumns;

        if (name.equals("DeltaDCArray"))
            return DeltaDCArrayColumns;

        if (name.equals("DeltaDCSpecItemsArray"))
            return DeltaDCSpecItemsArrayColumns;

        if (name.equals("DeltaDCDefinitionItemArray"))
            return DeltaDCDefinitionItemArrayColumns;

        if (name.equals("DeltaDCSpecification_AllDefault"))
            return DeltaDCSpecification_AllDefaultColumns;

        if (name.equals("DeltaDCDefinition_All"))
            return DeltaDCDefinition_AllColumns;

        // Any name not listed above is treated as a plain column.
        return null;
    }

    //---------------------------------------------------------------------------
    protected void adjustTableColumn(String name, TableColumn tc) {
        // The cell renderer and header renderer are built from the same description array, so the
        // header labels line up with the sub-columns in the cells. Aspects holding model objects
        // get an RBTableCellRenderer instead. Any other column keeps whatever renderer it already
        // had.
        MatrixTableCellRenderer.ColumnDescription[] mc = getMatrixColumnDescriptionArray(name);

        if (mc != null) {
            tc.setCellRenderer(new MatrixTableCellRenderer(mc));
            tc.setHeaderRenderer(new MatrixHeaderCellRenderer(mc));
        } else if (isRBObjectAspect(name))
            tc.setCellRenderer(new RBTableCellRenderer());
    }

    //---------------------------------------------------------------------------
    protected boolean isRBObjectAspect(String name) {
        // Exactly eight aspect names are treated as holding model objects. Any other name,
        // including matrix aspects, returns false.
        if (!(name.equals("MainProcessDefinition") || name.equals("MpdModule") || name.equals("ProcessDefinition") || name.equals("PDLogicalRecipe") || name.equals("Product") || name
                        .equals("ProductGroup") || name.equals("Technology") || name.equals("DCSpecification")))
            return false;
        return true;
    }

    //------------------------------------------------------------------------
    protected PanelTableExporter createPanelTableExporter() {
        // Passing this table lets the exporter reach getMatrixColumnDescriptionArray, including
        // any subclass override. The index array maps each export position to a model column, as
        // getMatrixHeader shows.
        return new MyPanelTableExporter(this, getTableModel(), columnModelIndexes());
    }

    //------------------------------------------------------------------------
    private static class MyPanelTableExporter extends FlowTableExporter {
        /**
         * A back-reference is needed because this nested class is static and has no enclosing
         * instance.
         */
        private FlowReportTable frTable;

        //----------------------------------------------------------------------
        public MyPanelTableExporter(FlowReportTable frt, PanelTableModel tableModel, int[] columns) {
            super(tableModel, columns);
            frTable = frt;
        }

        //----------------------------------------------------------------------
        protected MatrixTableCellRenderer.ColumnDescription[] getMatrixHeader(int col) {
            // The col argument is an export position, and columns[col] turns it into the model
            // column whose aspect is checked. A missing aspect, or a non-matrix one, yields null,
            // so that column has no sub-column header.
            AspectDescription ad = tableModel.getAspect(columns[col]);
            MatrixTableCellRenderer.ColumnDescription[] mx = null;

            if (ad != null)
                mx = frTable.getMatrixColumnDescriptionArray(ad.getName());
            return mx;
        }
    }

    //---------------------------------------------------------------------------
    protected TableHtmlExporter createTableHtmlExporter() {
        // HTML export is available only once a main process definition or a product has been set.
        // Otherwise null is returned, for example for every table opened by startFrame.
        if (mainProcessDefinition == null && product == null)
            return null;
        return new MyTableHtmlExporter(this, getTableModel(), columnModelIndexes());
    }

    //---------------------------------------------------------------------------
    private class MyTableHtmlExporter extends TableHtmlExporter {
        /**
         * Refers to the same table as FlowReportTable.this, since createTableHtmlExporter passes
         * this. The outer fields, such as taskPanel, are read directly through the inner-class
         * link.
         */
        private FlowReportTable frTable;

        //------------------------------------------------------------------------
        MyTableHtmlExporter(FlowReportTable frt, PanelTableModel tableModel, int[] columns) {
            super(tableModel, columns);
            frTable = frt;
        }

        //------------------------------------------------------------------------
        protected void printHeading(HtmlWriter hw) {
            String format, version, perspective;
            int i;

            // The format name is split at its first "__". For example, "Std__3" gives perspective
            // "Std" and version "3", while "Std" alone gives perspective "Std" and an empty
            // version. The name must not be null, because indexOf is called on it.
            format = frTable.getCurrentFormatName();
            i = format.indexOf("__");
            if (i != -1) {
                perspective = format.substring(0, i);
                version = format.substring(i + 2);
            } else {
                perspective = format;
                version = "";
            }

            // The first table is a single row: a template label, two empty cells, and the version
            // taken from the format name.
            hw.nl(2).printBeginTag("table");
            hw.nl(3).printBeginTag("tr");
            hw.nl(4).printTextElement("td", "RTE Request Template");
            hw.nl(4).printTextElement("td", "");
            hw.nl(4).printTextElement("td", "");
            hw.nl(4).printTextElement("td", "Version: " + version);
            hw.nl(3).printEndTag("tr");
            hw.nl(2).printEndTag("table");

            StringBuffer sb = new StringBuffer();

            sb.append("Flow Report ");

            // The label comes from the task panel's mirror choice. Without a task panel the title
            // starts directly with the colon part, as in "Flow Report : M1, P1".
            if (taskPanel != null)
                sb.append("(").append(taskPanel.isMirrorSelected() ? "Production MM)" : "SM Version)");

            // The MPD object only gates this part; the separately set display string is what gets
            // printed.
            if (FlowReportTable.this.getMainProcessDefinition() != null)
                sb.append(": ").append(FlowReportTable.this.getMainProcessDefinitionStr());
            if (FlowReportTable.this.getProduct() != null)
                sb.append(", ").append(FlowReportTable.this.getProduct().getIdentifier());

            hw.nl(2).printTextElement("h1", sb.toString());

            // The perspective taken from the format name gets a table of its own.
            hw.nl(2).printBeginTag("table");
            hw.nl(3).printBeginTag("tr");
            hw.nl(4).printTextElement("td", "Perspective");
            hw.nl(4).printTextElement("td", perspective);
            hw.nl(3).printEndTag("tr");
            hw.nl(2).printEndTag("table");

            // The second table is one row of label-plus-value cells: the extraction date, an
            // optional associated MPD, the technology and the product group.
            hw.nl(2).printBeginTag("table");
            hw.nl(3).printBeginTag("tr");
            if (FlowReportTable.this.getMainProcessDefinition() != null) {
                // When a main process definition is set, its own extraction date is used.
                // Otherwise the current date is formatted with the MMMddyyyy converter.
                addTableCol(hw, "Date of Extraction:", FlowReportTable.this.getMainProcessDefinition().getExtractionDateString());
            } else {
                Date exDate = new Date();
                addTableCol(hw, "Date of Extraction:", StandardFormats.getMMMddyyyyDateConverter().format(exDate));

            }

            // The Associated MPD cell appears only for branch-route flow reports whose task panel
            // returns an MPD of intent.
            if (taskPanel != null && taskPanel.isBranchRouteFlowReport()) {
                MainProcessDefinition intentMPD = taskPanel.getMPDofIntent();
                if (intentMPD != null)
                    addTableCol(hw, "Associated MPD:", intentMPD.getIdentifier());
            }

            ProductGroup pg = null;
            // If getProductGroup throws an SMException, the exception is swallowed and pg stays
            // null. The Technology and Product Group cells are then written empty instead of the
            // export being aborted.
            try {
                if (FlowReportTable.this.getProduct() != null)
                    pg = FlowReportTable.this.getProduct().getProductGroup();
            } catch (SMException sme) {
            }

            // When pg is present, its technology is assumed to be non-null.
            addTableCol(hw, "Technology:", pg != null ? pg.getTechnology().getIdentifier() : "");
            addTableCol(hw, "Product Group:", pg != null ? pg.getIdentifier() : "");

            hw.nl(3).printEndTag("tr");
            hw.nl(2).printEndTag("table");

            // Separates the heading from the exported table body.
            hw.nl(2).printBeginTag("br");
        }

        //------------------------------------------------------------------------
        private void addHeadingRow(HtmlWriter hw, String name, String Value) {
            hw.nl(3).printBeginTag("tr");
            hw.printTextElement("td", "align=right", name);
            hw.printTextElement("td", "align=left", Value);
            hw.printEndTag("tr");
        }

        //------------------------------------------------------------------------
        private void addTableCol(HtmlWriter hw, String name, String Value) {
            // Each cell holds the label and value in one piece, separated by two spaces, as in
            // "Technology:  " followed by the identifier.
            hw.nl(3).printTextElement("td", name + "  " + Value);
        }

        //------------------------------------------------------------------------
        protected String stringFor(Object o) {
            // Model objects are written as their identifiers. Every other value uses the base
            // exporter's conversion.
            if (o instanceof RBObject)
                return ((RBObject) o).getIdentifier();
            return super.stringFor(o);
        }

        //------------------------------------------------------------------------
        protected String[] getSubColumnHeading(int col) {
            // Gives the sub-column labels for a matrix column, in description order. For example,
            // a BranchRouteArray column yields SRC, Route and Join. Non-matrix columns, or columns
            // without an aspect, yield null.
            AspectDescription ad = tableModel.getAspect(columns[col]);
            MatrixTableCellRenderer.ColumnDescription[] mx = null;
            String[] labels = null;

            if (ad != null)
                mx = frTable.getMatrixColumnDescriptionArray(ad.getName());

            if (mx != null) {
                labels = new String[mx.length];
                for (int i = 0; i < labels.length; i++)
                    labels[i] = mx[i].name;
            }
            return labels;
        }

        //------------------------------------------------------------------------
        protected boolean isSupressableColumn(int col) {
            // The export position is first turned into a model column, because isSupressableColumn
            // expects model indexes. The cast relies on createPanelTableModel having installed
            // MyPanelTableModel.
            return ((MyPanelTableModel) getTableModel()).isSupressableColumn(columns[col]);
        }

        //------------------------------------------------------------------------
        protected String getTaskDescription() {
            // Delegates so that the HTML output carries the same task description as the table,
            // which is null when there is no task panel.
            return frTable.getTaskDescription();
        }
    }

    //---------------------------------------------------------------------------------------------
    public MainProcessDefinition getMainProcessDefinition() {
        return mainProcessDefinition;
    }

    //---------------------------------------------------------------------------------------------
    public String getMainProcessDefinitionStr() {
        return mainProcessDefinitionStr;
    }

    //---------------------------------------------------------------------------------------------
    public Product getProduct() {
        return product;
    }

    //---------------------------------------------------------------------------------------------
    public void setMainProcessDefinition(MainProcessDefinition mainProcessDefinition) {
        // Setting a non-null value here is enough to enable HTML export, and it also switches the
        // extraction date to this object's own date.
        this.mainProcessDefinition = mainProcessDefinition;
    }

    //---------------------------------------------------------------------------------------------
    public void setMainProcessDefinitionStr(String mainProcessDefinitionStr) {
        // Affects only the HTML title text, and only while a main process definition object is
        // also set.
        this.mainProcessDefinitionStr = mainProcessDefinitionStr;
    }

    //---------------------------------------------------------------------------------------------
    public void setProduct(Product product) {
        // Setting a non-null value here also enables HTML export, and provides the product-group
        // cells of the heading.
        this.product = product;
    }

    //---------------------------------------------------------------------------------------------
    public MenuHandler getMenuHandler() {
        // Each call returns a new handler, so no handler state is kept between calls.
        return new FlowReportOperationMenuHandler();
    }

    //---------------------------------------------------------------------------
    public String getTaskDescription() {
        // Builds a label such as "Flow Report (" followed by the task version and ")". It returns
        // null when the table was created without a task panel.
        if (taskPanel != null)
            return new StringBuffer("Flow Report (").append(taskPanel.getTaskVersion()).append(")").toString();
        else
            return null;
    }

    //---------------------------------------------------------------------------
    protected void configureTable() {
        super.configureTable();
        // The base configuration is applied first so that this header renderer and selection mode
        // override it rather than being overwritten.
        getTable().getTableHeader().setDefaultRenderer(new MultiLineTableHeader(2));
        // Lets users select rows that are not next to each other.
        getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    }

    //---------------------------------------------------------------------------
    public void clickOnColumn(int modelCol) {
        // Column clicks are ignored
    }

    //---------------------------------------------------------------------------
    public String getFormatPrefix() {
        return "flowreport";
    }

    public String getUsageId() {
        return null;
    }

    //---------------------------------------------------------------------------
    public void addTableMenuItems(JMenu menu) {
        JMenuItem mi;

        // The base menu items come first, then the two HTML actions.
        super.addTableMenuItems(menu);

        mi = new JMenuItem("Export HTML...");
        // The action is named by a method-name string, not by a direct call, so renaming
        // exportTableHtml or copyTableHtml must be matched here.
        mi.addActionListener(new MessageSend(this, "exportTableHtml"));
        menu.add(mi);

        mi = new JMenuItem("Copy HTML");
        mi.addActionListener(new MessageSend(this, "copyTableHtml"));
        menu.add(mi);
    }

    //---------------------------------------------------------------------------
    public boolean isColumnVisible(String name) {
        // A column counts as visible only when the table currently lays it out, that is, when its
        // index is non-negative.
        if (getTableColumnIndex(name) >= 0)
            return true;
        return false;
    }

    //---------------------------------------------------------------------------
    public void adjustRowHeights(TaskMonitor tm) {
        // The visible set is built once, before the loop, and every row is measured against it.
        // Each row's height is its needed sub-row count times 18 pixels, with a minimum of one.
        // For example, an operation needing 3 rows gets 54, and one needing 0 gets 18. Progress
        // runs from 0 to the row count.
        FlowReportOperation fro;
        Set vSet = createVisibleSet();
        int i, max;

        if (tm != null)
            tm.taskRunning(0, getRowCount());

        for (i = 0; i < getRowCount(); i++) {
            // The cast requires every row to be a FlowReportOperation.
            fro = (FlowReportOperation) getRowAt(i);

            max = fro.getNeededRows(vSet);
            // Rows without matrix content are kept at one line height rather than collapsing to
            // zero.
            if (max < 1)
                max = 1;
            getTable().setRowHeight(i, max * 18);

            if (tm != null)
                tm.taskRunning(i + 1, getRowCount());
        }
    }

    //---------------------------------------------------------------------------
    protected Set createVisibleSet() {
        // Only matrix aspects whose columns are currently displayed are included. This way hidden
        // columns do not make rows taller in getNeededRows. A new matrix aspect must be added here
        // to affect row height.
        Set set = new HashSet();

        appendVisibleSet(set, "EquipmentRecipeArray");
        appendVisibleSet(set, "BranchRouteArray");
        appendVisibleSet(set, "ReworkRouteArray");
        appendVisibleSet(set, "DCSpecItemsArray");
        appendVisibleSet(set, "LRParametersArray");
        appendVisibleSet(set, "DCSpecDescription");
        appendVisibleSet(set, "DCDefinitionArray");
        appendVisibleSet(set, "UserDataSetArray");
        appendVisibleSet(set, "LRUserDataSetArray");
        appendVisibleSet(set, "ReworkRouteContentsArray");
        appendVisibleSet(set, "BranchRouteContentsArray");
        appendVisibleSet(set, "UniqueRecipeIDArray");
        appendVisibleSet(set, "DCDefinitionSpecArray");
        appendVisibleSet(set, "DCDefinitionItemArray");
        appendVisibleSet(set, "MPDUserDataSetArray");
        appendVisibleSet(set, "ReworkERArray");
        appendVisibleSet(set, "BranchERArray");
        appendVisibleSet(set, "ForceDownloadFlag");
        appendVisibleSet(set, "RecipeBodyConfirmFlag");
        appendVisibleSet(set, "ConditionDownloadFlag");
        appendVisibleSet(set, "ProcResourcesArray");
        appendVisibleSet(set, "DeltaDCArray");
        appendVisibleSet(set, "DeltaDCSpecItemsArray");
        appendVisibleSet(set, "DeltaDCDefinitionItemArray");
        appendVisibleSet(set, "CalculatedLRRPT");

        // All three queue time variants are listed separately, because visibility is checked by
        // exact column name even though the layout lookup uses a suffix match.
        appendVisibleSet(set, "ResolvedQueueTimeAndOperationArray");
        appendVisibleSet(set, "MpdQueueTimeAndOperationArray");
        appendVisibleSet(set, "ModQueueTimeAndOperationArray");

        return set;
    }

    //---------------------------------------------------------------------------
    protected void appendVisibleSet(Set set, String aspectName) {
        // Adds the name only when its column is currently displayed.
        if (isColumnVisible(aspectName))
            set.add(aspectName);
    }

    //---------------------------------------------------------------------------
    protected void columnsChanged() {
        // A column change can alter which matrix aspects are visible, so row heights are
        // recalculated. The work runs as a monitored task titled "Building Flow Report" and
        // reports progress through its task monitor. The task panel passed in is null for tables
        // that have none.
        MonitoredDispatchableTask t = new MonitoredDispatchableTask(getParentWindow(), "Building Flow Report", taskPanel) {
            protected void runTask() throws Throwable {
                FlowReportTable.this.adjustRowHeights(getTaskMonitor());
            }
        };
        // Nothing changes until dispatch is called; building the task alone does not recalculate
        // any heights.
        t.dispatch();
    }
}
