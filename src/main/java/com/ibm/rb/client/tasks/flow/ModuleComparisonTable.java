/*
 * Shows module operation pairs in a table whose aspect columns are either plain text or fixed
 * sub-column layouts. An aspect name's prefix selects that layout, and the same arrays drive the
 * on-screen cell and header renderers, the flow table exporter and the HTML exporter, so screen
 * and exports stay aligned. Row heights follow the columns currently in the column model. They are
 * recomputed whenever the column set changes or a caller invokes adjustRowHeights after new data
 * is set. The HTML export adds a module heading, per-column sub-headings and the background
 * colours the comparison renderers would paint.
 */
package com.ibm.rb.client.tasks.flow;

import com.ibm.rb.client.tasks.ObjectComparison.ComparisonCellRenderer;
import com.ibm.rb.tools.MatrixHeaderCellRenderer;
import com.ibm.rb.tools.MatrixTableCellRenderer;
import com.ibm.rb.tools.MatrixTableCellRenderer.ColumnDescription;
import com.ibm.rb.tools.PanelTableExporter;
import com.ibm.rb.tools.PanelTableModel;
import com.ibm.rb.tools.TableHtmlExporter;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.HtmlWriter;
import com.ibm.rb.util.MessageSend;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.util.HashSet;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

public class ModuleComparisonTable extends TablePanel {
    
    //these column defs used both from mainpane and in exporter
    static MatrixTableCellRenderer.ColumnDescription BranchArrayColumns[] = {
            new MatrixTableCellRenderer.ColumnDescription("MainPD", 20),
            new MatrixTableCellRenderer.ColumnDescription("Oper", 5)
    };
    
    /**
     * Same two sub-columns as the branch layout, but kept as a separate array so the rework
     * columns can diverge.
     */
    static MatrixTableCellRenderer.ColumnDescription ReworkArrayColumns[] = {
            new MatrixTableCellRenderer.ColumnDescription("MainPD", 20),
            new MatrixTableCellRenderer.ColumnDescription("Oper", 5)
    };
    
    static MatrixTableCellRenderer.ColumnDescription QueueArrayColumns[] = {
            new MatrixTableCellRenderer.ColumnDescription("Target", 5),
            new MatrixTableCellRenderer.ColumnDescription("Class", 5),
            new MatrixTableCellRenderer.ColumnDescription("Object", 10),
            new MatrixTableCellRenderer.ColumnDescription("Duration", 5),
            new MatrixTableCellRenderer.ColumnDescription("Action", 10),
            new MatrixTableCellRenderer.ColumnDescription("Reason", 5),
            new MatrixTableCellRenderer.ColumnDescription("Act.Op.", 5),
            new MatrixTableCellRenderer.ColumnDescription("Rework", 15),
            new MatrixTableCellRenderer.ColumnDescription("Timing", 5),
            new MatrixTableCellRenderer.ColumnDescription("Message", 7)
    };
    
    static MatrixTableCellRenderer.ColumnDescription LagArrayColumns[] = {
            new MatrixTableCellRenderer.ColumnDescription("Class", 5),
            new MatrixTableCellRenderer.ColumnDescription("Object", 10),
            new MatrixTableCellRenderer.ColumnDescription("Duration", 5)
    };
    
    static MatrixTableCellRenderer.ColumnDescription ReworkCountArrayColumns[] = {
            new MatrixTableCellRenderer.ColumnDescription("Class", 5),
            new MatrixTableCellRenderer.ColumnDescription("Object", 10),
            new MatrixTableCellRenderer.ColumnDescription("Count", 5)
    };

    ModuleComparisonTable(AspectList attList) {
        super(attList);
    }
    
    /**
     * Matching is by prefix, so "ReworkMM" and "Rework" share a layout. "ReworkCount" must be
     * tested before "Rework", because every "ReworkCount..." name also starts with "Rework" and
     * would otherwise get the two-column layout; e.g. "ReworkCountMM" returns
     * ReworkCountArrayColumns. Names with no listed prefix, such as "PD" or "Pre1", return null,
     * which callers read as a plain column.
     */
    protected MatrixTableCellRenderer.ColumnDescription[] getMatrixColumnDescriptionArray(String aspectName){
        if(aspectName.startsWith("Branch")){
            return BranchArrayColumns;
        }else if(aspectName.startsWith("ReworkCount")){
            return ReworkCountArrayColumns;
        }else if(aspectName.startsWith("Rework")){
            return ReworkArrayColumns;
        }else if(aspectName.startsWith("Queue")){
            return QueueArrayColumns;
        }else if(aspectName.startsWith("Lag")){
            return LagArrayColumns;
        }else{
            return null;
        }
    }

    /**
     * Matrix aspects get a matrix renderer and a matching multi-part header. Names starting with
     * "Oper" keep whatever renderer they already have. Every other column is top-aligned, so
     * single values sit on the first line of a row made taller by matrix columns.
     */
    protected void adjustTableColumn(String aspectName, TableColumn tc){
        MatrixTableCellRenderer.ColumnDescription mc[] = getMatrixColumnDescriptionArray(aspectName);
        if(mc != null){
            tc.setCellRenderer(new ComparisonCellRenderer(new MatrixTableCellRenderer(mc), aspectName));
            tc.setHeaderRenderer(new MatrixHeaderCellRenderer(mc));
        }else if(!aspectName.startsWith("Oper")){
            DefaultTableCellRenderer ren = new DefaultTableCellRenderer();
            ren.setVerticalAlignment(SwingConstants.TOP);
            tc.setCellRenderer(new ComparisonCellRenderer(ren, aspectName));
        }
    }
    
    //called after setData and when the columns change
    public void adjustRowHeights() throws SMException {
        // => as many rows as needed => set the row heights
        HashSet visibleSet = createVisibleSet();
        // Each row height is 18 pixels per line the pair needs for the visible columns; e.g. a
        // pair needing 3 lines gets 54 pixels.
        for(int r = 0; r < getRowCount(); r++){
            ModuleOperationPair entry = (ModuleOperationPair)getRowAt(r);
            int rows = entry.getNeededRows(visibleSet);
            // Zero or negative counts still get one line (18 pixels), so an empty row never
            // collapses.
            if(rows < 1) rows = 1;
            getTable().setRowHeight(r, rows*18);
        }
    }

    /**
     * Holds only identifiers of columns present in the column model, so a column removed via a
     * checkbox no longer enlarges any row.
     */
    private HashSet createVisibleSet(){
        HashSet set = new HashSet();
        DefaultTableColumnModel tcm = getTableColumnModel();
        for(int i = 0; i < tcm.getColumnCount(); i++){
            set.add(tcm.getColumn(i).getIdentifier());
        }
        return set;
    }

    public void clickOnColumn(int column) {
    }

    /**
     * The visible set changed, so heights are redone; an SMException is only logged, leaving
     * earlier heights in place.
     */
    protected void columnsChanged() {
        try {
            adjustRowHeights();
        } catch (SMException e) {
            Logger.getRootLogger().error("error during row high evaluation", e);
        }
    }

    /** add a column if not already present */
    public void appendColumn(String name){
        // -1 means the column is not in the model yet; a second call with the same name adds
        // nothing.
        int i = getTableColumnIndex(name);
        if(i != -1) return; //already present
        TableColumn tc = getColumnFor(name);
        // No column can be built for this name, so nothing is added; otherwise the column goes to
        // the end of the model.
        if(tc == null) return;
        DefaultTableColumnModel tcm = getTableColumnModel();
        tcm.addColumn(tc);
    }

    ///////////////////////////////////////////////////////////////
    // table export
    
    protected PanelTableExporter createPanelTableExporter() {
        // The panel itself is passed so the exporter can resolve matrix layouts by aspect name.
        return new MyPanelTableExporter(this, getTableModel(), columnModelIndexes());
    }
    
    private static class MyPanelTableExporter extends FlowTableExporter {
        private ModuleComparisonTable frTable;
        public MyPanelTableExporter(ModuleComparisonTable frTable, PanelTableModel tableModel, int modelIndex[]){
            super(tableModel, modelIndex);
            this.frTable = frTable;
        }
        /**
         * Maps the export column through columns[] to its model aspect; null when no aspect is
         * found or the aspect has no matrix layout.
         */
        protected ColumnDescription[] getMatrixHeader(int col) {
            AspectDescription ad = tableModel.getAspect(columns[col]);
            ColumnDescription m[] = null;
            if(ad != null) m = frTable.getMatrixColumnDescriptionArray(ad.getName());
            return m;
        }
    }

    protected TableHtmlExporter createTableHtmlExporter() {
        return new MyHTMLTableExporter(this, getTableModel(), columnModelIndexes());
    }
    
    /**
     * Each new item's action is a MessageSend bound to this panel and a method name, added after
     * the items from the superclass.
     */
    public void addTableMenuItems(JMenu menu) {
        super.addTableMenuItems(menu);
        JMenuItem item = new JMenuItem("Export HTML...");
        item.addActionListener(new MessageSend(this, "exportTableHtml"));
        menu.add(item);
        item = new JMenuItem("Copy HTML");
        item.addActionListener(new MessageSend(this, "copyTableHtml"));
        menu.add(item);
    }
    
    private class MyHTMLTableExporter extends TableHtmlExporter {
        private ModuleComparisonTable frTable;
        public MyHTMLTableExporter(ModuleComparisonTable frTable, PanelTableModel tableModel, int modelIndex[]){
            super(tableModel, modelIndex);
            this.frTable = frTable;
        }
        
        /**
         * The heading uses the first row's module name; when row 0 yields no entry, it reads
         * "Module Comparison - " with nothing after it.
         */
        protected void printHeading(HtmlWriter hw){
            String name;
            ModuleOperationPair entry = (ModuleOperationPair)frTable.getRowAt(0);
            if(entry != null){
                name = entry.getModuleName();
            }else{
                name = "";
            }
            hw.nl(2).printTextElement("h1", "Module Comparison - "+name);
        }

        /**
         * Colours come from the column's ComparisonCellRenderer for the same row, matching the
         * screen. Columns with any other renderer, such as the untouched "Oper" columns, give
         * null.
         */
        protected Color getCellBGColor(int r, int c){
            TableCellRenderer cr = frTable.getTableColumn(c).getCellRenderer();
            if(cr instanceof ComparisonCellRenderer){
                return ((ComparisonCellRenderer)cr).getBackgroundColor(frTable.getTable(), r);
            }else{
                return null;
            }
        }
        /**
         * Sub-headings are the layout's names in order, e.g. a "LagTime" column gives Class,
         * Object, Duration. Plain columns give null.
         */
        protected String[] getSubColumnHeading(int col){
            AspectDescription ad = tableModel.getAspect(columns[col]);
            ColumnDescription m[] = null;
            if(ad != null) m = frTable.getMatrixColumnDescriptionArray(ad.getName());
            String headings[] = null;
            if(m != null){
                headings = new String[m.length];
                for(int i = 0; i < headings.length; i++) headings[i] = m[i].name;
                return headings;
            }else{
                return headings;
            }
        }
    }
}
