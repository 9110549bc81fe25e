/*
 * Writes chosen columns of a PanelTableModel as an HTML page through HtmlWriter, to a named file,
 * an AbstractOutput or a Writer. Each row is cached once, and String[] or String[][] values split
 * a row into sub-rows whose count sets the rowspan values. A plain renderer, a compare renderer
 * that paints red each first-half cell differing from its second-half partner, and a flow renderer
 * share that machinery. The flow renderer prints each row twice and colors it by six row ranges, a
 * layout code per and end operation numbers. splitJoinSet only ever grows, cached rows are reused
 * across exports, and the no-argument exports need setFilename first.
 */
package com.ibm.rb.tools;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.util.AbstractOutput;
import com.ibm.rb.util.FileChooserExtensionFilter;
import com.ibm.rb.util.FileOutput;
import com.ibm.rb.util.FileUtilities;
import com.ibm.rb.util.HtmlWriter;
import com.ibm.rb.util.StandardFormats;
import com.ibm.rb.util.StringUtilities;

import java.awt.Color;
import java.awt.Component;
import java.io.File;
import java.io.IOException;
import java.io.Writer;
import java.util.Date;
import java.util.List;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

/**
 * Used to display a selected table in an exported HTML format 
 */
public class TableHtmlExporter {
    /**
     * Source of every value, row count and column name; getHeader, getObjectAt and getNumRows all
     * read through it.
     */
    protected PanelTableModel tableModel;
    /**
     * Maps exporter column positions to model column indexes: exporter column c reads model column
     * columns[c], and the array length is the exported column count. With {4, 0}, exporter column
     * 0 shows model column 4 and column 1 shows model column 0.
     */
    protected int[] columns;
    
    /**
     * Target path for export, export_compare and exportXls; each throws a RuntimeException while
     * it is null, and isValid also rejects an empty string.
     */
    private String filename = null;
    /**
     * One Object[] per model row, filled on demand by getRowData. It is sized once, from the row
     * count at first use, and a cached row is returned as is on later reads.
     */
    private Object[][] dataCache;
    
    /**
     * Attribute text for a single td element, shared by printTableCell and printTableCellFont,
     * each of which clears it before building its own attributes, so nothing leaks from one cell
     * into the next.
     */
    private StringBuffer sb = new StringBuffer();
    /**
     * Set for each row by printTableRowsXls before its cells are printed; while true, every value
     * in the second column group of that row is treated as missing.
     */
    private boolean endOpNoMatched = false;
    /**
     * 1-based selector of the endOpNo entry used by printTableRowsXls; it starts at 1 and is
     * incremented after each spacer block, so it only grows for the life of the instance.
     */
    private int splitJoinSet = 1;
    
    /**
     * Header names matched exactly, with equals, against getHeader results; the flow report uses
     * them to choose which columns keep their values and which colors they get.
     */
    private static final String MAIN_PD = "MainPD";	
    private static final String MODULE = "Module";
    private static final String FULL_OPER_NUM = "Full Oper Num";
    private static final String PROCESS_DEF = "Process Def";
    
    /**
     * Constructor
     * @param model
     * @param columns
     */
    public TableHtmlExporter(PanelTableModel model, int[] columns) {
        // Both references are stored as given, so later changes to the caller's columns array
        // change what getHeader, getNumColumns and getObjectAt return.
        tableModel = model;
        this.columns = columns;
    }
    
    /**
     * Gives subclasses access to the model the exporter reads.
     */
    protected PanelTableModel getTableModel() {
        return tableModel;
    }
    
    /**
     * Export default compare report
     * @throws IOException
     */
    public void export_compare() throws IOException {
        // A null name fails with an unchecked RuntimeException before any file is opened; an empty
        // name passes this check even though isValid would reject it.
        if (filename == null) {
            throw new RuntimeException("Table Exporter doesn't have a file name");
        }
        // The FileOutput is closed by export(AbstractOutput, String) in its finally block, so this
        // method does not close it.
        FileOutput fo = new FileOutput(filename);
        // The "Compare" report type makes printTable route every row through printTableRows_data.
        export(fo, "Compare");
    }
    
    public void export() throws IOException {
        // Same null-name guard as export_compare, raised before the output is created.
        if (filename == null) {
            throw new RuntimeException("Table Exporter doesn't have a file name");
        }
        FileOutput fo = new FileOutput(filename);
        // A null report type selects the plain printTableRows renderer.
        export(fo, null);
    }
    
    /**
     * Export default report
     * @throws IOException
     */
    public void exportXls(int start, int end, int start2, int end2, int start3, int end3, int start4, int end4, int start5, int end5, int start6, int end6, int per, List endOpNo) throws IOException {
        // The six start/end pairs are inclusive row ranges tested as startN <= row <= endN; per
        // selects the column layout and endOpNo supplies end operation numbers by position.
        if (filename == null) {
            throw new RuntimeException("Table Exporter doesn't have a file name");
        }
        FileOutput fo = new FileOutput(filename);
        // A null report type here still reaches printTableXls, which uses printTableRowsXls for
        // every row unless the type is "Compare".
        exportXls(fo, null, start, end, start2, end2, start3, end3, start4, end4, start5, end5, start6, end6, per, endOpNo);
    }
    
    /**
     * Export to the abstract output as HTML
     * @param out
     * @param reportType 
     * @throws IOException
     */
    public void export(AbstractOutput out, String reportType) throws IOException {
        // The writer is opened before the try block, so a failure in openWriter leaves nothing for
        // this method to close.
        Writer w = out.openWriter();
        HtmlWriter hw = new HtmlWriter(w);
        try {
            doExport(hw, reportType);
            // Write failures are polled once, after the whole page has been produced, and turned
            // into an IOException; the finally block still closes both the HtmlWriter and the
            // output.
            if (hw.checkError()) {
                throw new IOException("Error writing export output");
            }
        }
        finally {
            // HtmlWriter is closed before the AbstractOutput, so its buffered text is handed on
            // before the output itself is closed.
            hw.close();
            out.close();
        }
    }
    
    public void exportXls(AbstractOutput out, String reportType, int start, int end, int start2, int end2, int start3, int end3, int start4, int end4, int start5, int end5, int start6, int end6, int per, List endOpNo) throws IOException {
        // Same open, write, check and close sequence as export(AbstractOutput, String), with the
        // flow-report arguments passed straight through.
        Writer w = out.openWriter();
        HtmlWriter hw = new HtmlWriter(w);
        try {
            doExportXls(hw, reportType, start, end, start2, end2, start3, end3, start4, end4, start5, end5, start6, end6, per, endOpNo);
            if (hw.checkError()) {
                throw new IOException("Error writing export output");
            }
        }
        finally {
            hw.close();
            out.close();
        }
    }
    
    public void export(Writer writer) throws IOException {
        // Writes the plain report to a caller-supplied Writer and closes the wrapping HtmlWriter
        // when done, including when doExport throws.
        HtmlWriter hw = new HtmlWriter(writer);
        try {
            doExport(hw, null);
        }
        finally {
            hw.close();
        }
    }
    
    /**
     * Called before the table is printed
     * @param hw
     */
    protected void printHeading(HtmlWriter hw) {
        // by default no heading is needed
    }
    
    /**
     * Called after the table is printed
     * @param hw
     */
    protected void printAfterTable(HtmlWriter hw) {
        // by default nothing needed here
    }
    
    /**
     * The footer is one paragraph: a fixed label, an optional " / " plus the task description, a
     * line break, then the logged-on user ID and today's date formatted by the shared MMM dd yyyy
     * converter.
     */
    protected void printFooting(HtmlWriter hw) {
        hw.printBeginTag("p").print("SM Plus (vR10 3.3.0)");
        String taskDesc = getTaskDescription();
        // getTaskDescription returns null unless a subclass overrides it, so by default the footer
        // has no task part.
        if (taskDesc != null) {
            hw.print(" / "+taskDesc);
        }
        hw.printBeginTag("br");
        hw.print(RBSystem.getLoggedOnUserID()+" - ");
        hw.print(StandardFormats.getMMMddyyyyDateConverter().format(new Date()));
        hw.printEndTag("p");
    }
    
    /**
     * Subclass hook for the footer text; null leaves the task part out.
     */
    protected String getTaskDescription() {
        return null;
    }
    
    /**
     * Used only for leaf values at sub-row 0, which dataAt has already checked are non-null, so
     * toString is never called on null from that path.
     */
    protected String stringFor(Object o) {
        return o.toString();        
    }
    
    /**
     * Print the contents of the model as an HTML table with HTML overhead
     * @param hw
     */
    private void doExport(HtmlWriter hw, String rptType) throws IOException {
        // Page order is fixed: head with the "Flow Report" title, the heading hook, the table, the
        // after-table hook, the footer, then the closing body and html tags.
        hw.printBeginTag("html");
        hw.nl(2).printBeginTag("head").printTextElement("title", "Flow Report").printEndTag("head");
        hw.printBeginTag("body");
        
        printHeading(hw);
        // A null title means printTable emits no title row above the column headers.
        printTable(hw, null, rptType);
        printAfterTable(hw);
        printFooting(hw);
        
        hw.printEndTag("body");        
        hw.printEndTag("html");
    }
    
    /**
     * Print the contents of the model as an HTML table with HTML overhead
     * @param hw
     */
    private void doExportXls(HtmlWriter hw, String rptType, int start, int end, int start2, int end2, int start3, int end3, int start4, int end4, int start5, int end5, int start6, int end6, int per, List endOpNo) throws IOException {
        // Same page skeleton as doExport; only the table renderer differs.
        hw.printBeginTag("html");
        hw.nl(2).printBeginTag("head").printTextElement("title", "Flow Report").printEndTag("head");
        hw.printBeginTag("body");
        
        printHeading(hw);
        // The title is null here as well, so no title row is printed.
        printTableXls(hw, null, rptType, start, end, start2, end2, start3, end3, start4, end4, start5, end5, start6, end6, per, endOpNo);
        printAfterTable(hw);
        printFooting(hw);
        
        hw.printEndTag("body");        
        hw.printEndTag("html");
    }
    
    /**
     * Prints the table as HTML; a rptType of "Compare" prints the rows as a comparison
     * @param hw
     * @param title
     * @param rptType
     */
    public void printTable(HtmlWriter hw, String title, String rptType) {
        // Builds two header rows: a column with sub-headings gets colspan equal to their count in
        // row one and its sub-headings in row two, a column without sub-headings gets rowspan=2.
        // With A (none) and B {x, y}, row one is A rowspan=2 and B colspan=2, row two is x, y.
        String bgColor = " bgColor=#C0C0C0";
        hw.nl().printBeginTag("table", "border");
        if (title != null) {
            hw.nl(2).printBeginTag("tr");
            // The title spans countColumns cells, the total width once sub-headings are expanded.
            hw.nl(4).printTextElement("th", "colspan="+countColumns() +" " + bgColor, title);
            hw.nl(2).printEndTag("tr");
        }
        
        hw.nl(2).printBeginTag("tr");
        // Every header cell uses the silver-grey background held in bgColor.
        for (int c=0; c < getNumColumns(); c++) {
            String[] ss = getSubColumnHeading(c);
            if (ss != null) {
                hw.nl(4).printTextElement("th", "colspan="+ss.length + bgColor, getHeader(c));
            }
            else {
                hw.nl(4).printTextElement("th", "rowspan=2" + bgColor, getHeader(c));
            }
        }
        hw.nl(2).printEndTag("tr");
        
        // Columns without sub-headings add nothing to this row because their first-row cell
        // already spans both rows.
        hw.nl(2).printBeginTag("tr");
        for (int c=0; c < getNumColumns(); c++) {
            String[] ss = getSubColumnHeading(c);
            if (ss != null) {
                for (int i = 0; i < ss.length; i++) {
                    hw.nl(4).printTextElement("th", bgColor, ss[i]);
                }
            }
        }
        hw.nl(2).printEndTag("tr");
        
        // The report type test is case-sensitive; any other value, null included, prints rows with
        // printTableRows.
        for (int r=0; r < getNumRows(); r++) {
            if (rptType!= null && rptType.equals("Compare"))
                printTableRows_data(hw, 2, r);
            else
                printTableRows(hw, 2, r);
        }
        
        hw.nl().printEndTag("table");
    }
    
    /**
     * Export xls
     * @param hw
     * @param title
     * @param rptType
     * @param start
     * @param end
     * @param per
     */
    public void printTableXls(HtmlWriter hw, String title, String rptType, int start, int end, int start2, int end2, int start3, int end3, int start4, int end4, int start5, int end5, int start6, int end6, int per, List endOpNo) {
        // These attribute strings drive header colors: grey for most of the first column group,
        // light blue for its trailing columns, silver for identifying columns of the second group
        // and green for the rest; yellow is not applied to any header.
        String bgColor = " bgColor=#C0C0C0";
        String slColor = " bgColor=#87CEFA";
        String green = " bgColor=#b4ffb4";
        String yellow = " bgColor=#FFFF00";
        String grey = " bgColor=#696969";
        
        hw.nl().printBeginTag("table", "border");
        if (title != null) {
            hw.nl(2).printBeginTag("tr");
            hw.nl(4).printTextElement("th", "colspan="+countColumns() +" " + bgColor, title);
            hw.nl(2).printEndTag("tr");
        }
        
        // The first group covers all columns. Headers are grey up to a last index set by per and
        // light blue after it: per 1 or 2 up to 11, 3 up to 17, 4 up to 12, 5 up to 15, 6 up to
        // 12, 7 up to 19, 8 up to 17. Any other per prints no first-group header cell at all.
        hw.nl(2).printBeginTag("tr");
        for (int c=0; c < getNumColumns(); c++) {
            if (per == 1 || per == 2) {
                if (c <= 11) {  // 12
                    String[] ss = getSubColumnHeading(c);
                    if (ss != null) {
                        hw.nl(4).printTextElement("th", "colspan="+ss.length + grey, getHeader(c));
                    }
                    else {
                        hw.nl(4).printTextElement("th", "rowspan=2" + grey, getHeader(c));
                    }
                }
                else {
                    String[] ss = getSubColumnHeading(c);
                    if (ss != null) {
                        hw.nl(4).printTextElement("th", "colspan="+ss.length + slColor, getHeader(c));
                    }
                    else {
                        hw.nl(4).printTextElement("th", "rowspan=2" + slColor, getHeader(c));
                    }
                }
            }
            else if (per == 3) {
                if (c <= 17) {  // 18
                    String[] ss = getSubColumnHeading(c);
                    if (ss != null) {
                        hw.nl(4).printTextElement("th", "colspan="+ss.length + grey, getHeader(c));
                    }
                    else {
                        hw.nl(4).printTextElement("th", "rowspan=2" + grey, getHeader(c));
                    }
                }
                else {
                    String[] ss = getSubColumnHeading(c);
                    if (ss != null) {
                        hw.nl(4).printTextElement("th", "colspan="+ss.length + slColor, getHeader(c));
                    }
                    else {
                        hw.nl(4).printTextElement("th", "rowspan=2" + slColor, getHeader(c));
                    }
                }
            }
            else if (per == 4) {
                if (c <= 12) {  // 13
                    String[] ss = getSubColumnHeading(c);
                    if (ss != null) {
                        hw.nl(4).printTextElement("th", "colspan="+ss.length + grey, getHeader(c));
                    }
                    else {
                        hw.nl(4).printTextElement("th", "rowspan=2" + grey, getHeader(c));
                    }
                }
                else {
                    String[] ss = getSubColumnHeading(c);
                    if (ss != null) {
                        hw.nl(4).printTextElement("th", "colspan="+ss.length + slColor, getHeader(c));
                    }
                    else {
                        hw.nl(4).printTextElement("th", "rowspan=2" + slColor, getHeader(c));
                    }
                }                
            }
            else if (per == 5) {
                if (c <= 15) {  // 16
                    String[] ss = getSubColumnHeading(c);
                    if (ss != null) {
                        hw.nl(4).printTextElement("th", "colspan="+ss.length + grey, getHeader(c));
                    }
                    else {
                        hw.nl(4).printTextElement("th", "rowspan=2" + grey, getHeader(c));
                    }
                }
                else {
                    String[] ss = getSubColumnHeading(c);
                    if (ss != null) {
                        hw.nl(4).printTextElement("th", "colspan="+ss.length + slColor, getHeader(c));
                    }
                    else {
                        hw.nl(4).printTextElement("th", "rowspan=2" + slColor, getHeader(c));
                    }
                }                                
            }
            else if (per == 6) {
                if (c <= 12) {  // 13
                    String[] ss = getSubColumnHeading(c);
                    if (ss != null) {
                        hw.nl(4).printTextElement("th", "colspan="+ss.length + grey, getHeader(c));
                    }
                    else {
                        hw.nl(4).printTextElement("th", "rowspan=2" + grey, getHeader(c));
                    }
                }
                else {
                    String[] ss = getSubColumnHeading(c);
                    if (ss != null) {
                        hw.nl(4).printTextElement("th", "colspan="+ss.length + slColor, getHeader(c));
                    }
                    else {
                        hw.nl(4).printTextElement("th", "rowspan=2" + slColor, getHeader(c));
                    }
                }                                                
            }
            else if (per == 7) {
                if (c <= 19) {  // 20
                    String[] ss = getSubColumnHeading(c);
                    if (ss != null) {
                        hw.nl(4).printTextElement("th", "colspan="+ss.length + grey, getHeader(c));
                    }
                    else {
                        hw.nl(4).printTextElement("th", "rowspan=2" + grey, getHeader(c));
                    }
                }
                else {
                    String[] ss = getSubColumnHeading(c);
                    if (ss != null) {
                        hw.nl(4).printTextElement("th", "colspan="+ss.length + slColor, getHeader(c));
                    }
                    else {
                        hw.nl(4).printTextElement("th", "rowspan=2" + slColor, getHeader(c));
                    }
                }                                                
            }
            else if (per == 8) {
                if (c <= 17) {  // 18
                    String[] ss = getSubColumnHeading(c);
                    if (ss != null) {
                        hw.nl(4).printTextElement("th", "colspan="+ss.length + grey, getHeader(c));
                    }
                    else {
                        hw.nl(4).printTextElement("th", "rowspan=2" + grey, getHeader(c));
                    }
                }
                else {
                    String[] ss = getSubColumnHeading(c);
                    if (ss != null) {
                        hw.nl(4).printTextElement("th", "colspan="+ss.length + slColor, getHeader(c));
                    }
                    else {
                        hw.nl(4).printTextElement("th", "rowspan=2" + slColor, getHeader(c));
                    }
                }    
            }
            
        }
        // The second group repeats the first group's headers: per 1 takes all columns, every other
        // per drops the last two. With 16 columns and per 3, columns 0 to 13 are repeated.
        int length = (per == 1) ? getNumColumns() : (getNumColumns() - 2);                
        for (int c=0; c < length; c++) {
            String[] ss = getSubColumnHeading(c);
            String strHeader = getHeader(c);
            // MainPD, Module and Process Def keep the silver background in the second group; every
            // other repeated header, Full Oper Num included, is green.
            if (MAIN_PD.equals(strHeader) || MODULE.equals(strHeader) || PROCESS_DEF.equals(strHeader)) {
                if (ss != null) {
                    hw.nl(4).printTextElement("th", "colspan="+ss.length + bgColor, strHeader);
                }
                else {
                    hw.nl(4).printTextElement("th", "rowspan=2" + bgColor, strHeader);
                }
            }
            else {
                if (ss != null) {
                    hw.nl(4).printTextElement("th", "colspan="+ss.length + green, strHeader);
                }
                else {
                    hw.nl(4).printTextElement("th", "rowspan=2" + green, strHeader);
                }
            }
        }
        hw.nl(2).printEndTag("tr");
        
        // The second header row lists sub-headings for the first group in grey, then for the
        // repeated columns in green, matching the order of the row above.
        hw.nl(2).printBeginTag("tr");
        for (int c=0; c < getNumColumns(); c++) {
            String[] ss = getSubColumnHeading(c);
            if (ss != null) {
                for (int i = 0; i < ss.length; i++) {
                    hw.nl(4).printTextElement("th", grey, ss[i]);
                }
            }
        }
        
        for (int c=0; c < length; c++) {
            String[] ss = getSubColumnHeading(c);
            if (ss != null) {
                for (int i = 0; i < ss.length; i++) {
                    hw.nl(4).printTextElement("th", green, ss[i]);
                }
            }
        }        
        hw.nl(2).printEndTag("tr");
        
        // Each model row is printed with the flow renderer, or with the compare renderer when the
        // report type is exactly "Compare".
        for (int r=0; r < getNumRows(); r++) {
            
            // for compare report
            if (rptType!= null && rptType.equals("Compare"))
                printTableRows_data(hw, 2, r);
            else
                printTableRowsXls(hw, 2, r, start, end, start2, end2, start3, end3, start4, end4, start5, end5, start6, end6, per, endOpNo);
        }
        
        hw.nl().printEndTag("table");
        
    }
    
    /**
     * Computes the total number of columns
     * @return
     */
    private int countColumns() {
        // Total table width with sub-headings expanded: a column counts its sub-heading count, or
        // 1 when it has none. Sub-headings null, {a, b, c} and null give 1 + 3 + 1 = 5.
        int count = 0;
        for (int c=0; c < getNumColumns(); c++) {
            String[] ss = getSubColumnHeading(c);
            if (ss != null) {
                count += ss.length;
            }
            else {
                count += 1;
            }
        }
        return count;        
    }
    
    /**
     * True will supress an overflow column; default is always false
     * @param col
     * @return
     */
    protected boolean isSupressableColumn(int col) {
        // Subclass hook. When true, the plain and compare renderers stretch a text cell's rowspan
        // over the following rows whose value in that column is null and print no padding for a
        // missing value; the flow renderer uses it to choose the row's own height as rowspan.
        return false;
    }
    
    /**
     * May return a null string array if there is no subheading
     * @param col
     * @return
     */
    protected String[] getSubColumnHeading(int col) {
        // Subclass hook; a non-null array changes header layout and also how many empty cells are
        // printed in place of a missing value, so both must agree for columns to line up.
        return null;
    }
    
    /**
     * Subclass hook; a null color leaves the bgcolor attribute off the cell.
     */
    protected Color getCellBGColor(int r, int c) {
        return null;
    }

    /*
     * rows of data may contain subrows
     * this cache populates complete rows of data
     */
    private Object[] getRowData(int row) {
        // The cache is created on first use with one slot per model row at that moment, so a row
        // index at or beyond that count throws ArrayIndexOutOfBoundsException.
        if (dataCache == null) {
            dataCache = new Object[getNumRows()][];
        }
        // A row is read from the model only once; later calls, including from a later export,
        // return the same array even if the model has changed since.
        if (dataCache[row] == null) {
            Object[] data = new Object[getNumColumns()];
            for (int c=0; c < data.length; c++) {
                data[c] = getObjectAt(row, c);
            }
            dataCache[row] = data;
        }
        return dataCache[row];
    }
    
    /**
     * Empties one cached row so the next getRowData call rereads it; rows outside the cache, or
     * any row before the cache exists, are ignored.
     */
    private void clearRowData(int row) {
        if (dataCache != null && row < dataCache.length) {
            dataCache[row] = null;
        }
    }
    
    /**
     * Height in sub-rows of a whole row, taken from its cached data.
     */
    private int heightOfRow(int row) {
        return heightOfData(getRowData(row));
    }    
    
    /**
     * Height in sub-rows of a single cell of a row.
     */
    private int heightOfColumn(int row, int col) {
        return height(getRowData(row)[col]);
    }
    
    /**
     * The height of this data is either one row or if it is composed of an array
     * of subrows then the number of subrows
     * @param o
     * @return
     */
    private int height(Object o) {
        // A null or plain value counts as one sub-row; a String[] counts its elements and a
        // String[][] counts its inner arrays. An empty array gives 0, which heightOfData lifts
        // back to at least 1.
        if (o == null) {
            return 1;
        }
        int h = 1;
        if (o instanceof String[]) {
            h = ((String[])o).length;
        }
        else if (o instanceof String[][]) {
            h = ((String[][])o).length;
        }
        return h;
    }
    
    /*
     * Returns the height of this rowdata or the height of the
     * largest subrow data item in it
     */
    private int heightOfData(Object[] data) {
        // Returns the largest cell height, never less than 1. Cells "a", a String[3] and null give
        // max(1, 1, 3, 1) = 3.
        if (data == null) {
            return 1;
        }
        int max = 1;
        for (int i=0; i < data.length; i++) { 
            max = Math.max(max, height(data[i]));
        }        
        return max;
    }
    
    /**
     * Returns the object in this row at this subrow
     * or null if there is no such subrow
     * @param data
     * @param col
     * @param subRow
     * @return
     */
    private Object dataAt(Object[] data, int col, int subRow) {
        // A String[] column yields its String at subRow, a String[][] column yields the whole
        // inner String[] for that sub-row, and a leaf yields its text only at sub-row 0. Past the
        // end of an array, or for null, the result is null, which callers treat as a missing cell.
        Object o = data[col];
        if (o instanceof String[]) {
            String[] ss = (String[])o;
            if (subRow < ss.length) {
                return ss[subRow];
            }
        }
        else if (o instanceof String[][]) {
            String[][] sss = (String[][])o;
            if (subRow < sss.length) {
                return sss[subRow];
            }
        }
        // leaf objects represent only 1 subrow, row 0
        // and should return null for subrows > 0
        else if (subRow == 0 && o != null) {
            return stringFor(o);
        }
        return null;
    }
    
    /**
     * Export subrows of a row, prints a row and its subrows of elements into the table
     * @param hw
     * @param indent
     * @param row
     */
    private void printTableRows(HtmlWriter hw, int indent, int row) {
        // Prints one tr per sub-row; a leaf value appears only at sub-row 0, with rowspan covering
        // every sub-row, and at later sub-rows dataAt returns null and nothing is printed for that
        // column because the span already covers it.
        Object[] data = getRowData(row);
        int subRows = heightOfData(data);
        for (int sub = 0; sub < subRows; sub++) {
            hw.nl(indent).printBeginTag("tr", "valign=top");
            for (int c=0; c < data.length; c++) {
                Color bgColor = getCellBGColor(row, c);
                
                Object o = dataAt(data, c, sub);
                if (o instanceof String) {                    
                    String s = (String)o;
                    int rowspan = subRows;
                    if (isSupressableColumn(c)) {
                        // Model values are read directly here, not from the cache. If row 5 has
                        // height 1 and rows 6 and 7 are null in this column with heights 1 and 2,
                        // the rowspan becomes 1 + 1 + 2 = 4.
                        for (int i=row+1; i < getNumRows() && getObjectAt(i,c) == null; i++) {
                            rowspan += heightOfRow(i);
                        }
                    }
                    printTableCell(hw, indent+2, s, rowspan, bgColor,  null);
                }
                
                else if (o instanceof String[]) {
                    // Reached for String[][] columns, where one sub-row holds several cells
                    // printed side by side.
                    String[] ss = (String[])o;
                    int h = height(data[c]);
                    for (int i=0; i < ss.length; i++) {
                        int sr = 0;
                        // The last sub-row of a shorter value stretches down to fill the row. With
                        // h = 2 and subRows = 4, sub-row 1 gets 4 - 2 + 1 = 3 rows; sub-row 0 gets
                        // 0, which printTableCell leaves without a rowspan attribute.
                        if (sub == h-1 && h < subRows) {
                            sr = subRows - h + 1;
                        }
                        printTableCell(hw, indent+2, ss[i], sr, bgColor, null);
                    }                    
                }
                
                else {
                    // A missing value is padded once, at sub-row 0, with one empty cell per
                    // sub-heading spanning the whole row, so later cells stay in their columns.
                    if (sub == 0 && !isSupressableColumn(c)) {
                        String[] ss = getSubColumnHeading(c);
                        int cols = ss != null ? ss.length : 1;
                        for (int i=0; i < cols; i++) {
                            printTableCell(hw, indent+2, null, subRows, bgColor, null);
                        }
                    }
                }
            }
            hw.nl(indent).printEndTag("tr");
        }
    }
    
    /**
     * for export to xls - flow report
     * @param hw
     * @param indent
     * @param row
     */
    private void printTableRowsXls(HtmlWriter hw, int indent, int row, int start, int end, int start2, int end2, int start3, int end3, int start4, int end4, int start5, int end5, int start6, int end6, int per, List endOpNo) {
        // Prints the first column group, then the second group inside the same tr for each
        // sub-row, and may then print a spacer block; which branch a cell takes depends on whether
        // the row is 0, inside a range, or on a range's first or last row.
        Object[] data = getRowData(row);
        int subRows = 1;
        
        // Row 0 always gets a single sub-row, and rows outside every range are flattened to one
        // sub-row too; only rows inside a range expand. With start = 3 and end = 7, a row 5
        // holding a String[2] gets two sub-rows while row 9 gets one.
        if (row == 0)
            subRows = 1;
        else if (((start <= row) && (row <= end)) || ((start2 <= row) && (row <= end2)) || ((start3 <= row) && (row <= end3)) 
        || ((start4 <= row) && (row <= end4)) 
        || ((start5 <= row) && (row <= end5)) 
        || ((start6 <= row) && (row <= end6))) {
            subRows = heightOfData(data);
        }
        else
            subRows = 1;
        
        String tempEndOpNo = null;
        // splitJoinSet picks a 1-based entry of endOpNo: value 1 reads endOpNo.get(0) and value 6
        // reads get(5). endOpNo must hold at least splitJoinSet entries, or get throws
        // IndexOutOfBoundsException. Above 6 nothing is read, tempEndOpNo stays null and endOpNoMatched
        // stays false.
        if (splitJoinSet == 1)
            tempEndOpNo = endOpNo.get(0).toString();
        if (splitJoinSet == 2)
            tempEndOpNo = endOpNo.get(1).toString();
        if (splitJoinSet == 3)
            tempEndOpNo = endOpNo.get(2).toString();
        if (splitJoinSet == 4)
            tempEndOpNo = endOpNo.get(3).toString();
        if (splitJoinSet == 5)
            tempEndOpNo = endOpNo.get(4).toString();
        if (splitJoinSet == 6)
            tempEndOpNo = endOpNo.get(5).toString();
        
        // The operation number is read from column 3 when per is 1 and from column 2 otherwise,
        // matching how the second group drops two columns for every per except 1.
        Object o_operNo = (per == 1) ? data[3] : data[2];
        // An entry equal to the string "NULL" never matches. A match blanks this row's second
        // column group below. endOpNoMatched is recomputed for every row, so it never carries over to the
        // next one.
        if (tempEndOpNo != null && o_operNo != null && !tempEndOpNo.equals("NULL") && tempEndOpNo.equals(o_operNo.toString())) {            
            endOpNoMatched = true;
        }
        else
            endOpNoMatched = false;                
        
        // Header flags are recomputed for every column, so a column's color rules follow its
        // header name rather than its position.
        String strHeader = "";
        boolean is_0_1_2_3 = false;
        boolean is_2_3 = false;
        
        // Every sub-row is a single tr holding the first group over all columns followed by the
        // second group.
        for (int sub = 0; sub < subRows; sub++) {
            hw.nl(indent).printBeginTag("tr", "valign=top");
            for (int col=0; col < data.length; col++) {
                // The light blue and dark grey match the header colors of printTableXls, so body
                // cells line up visually with their headers.
                Color slColor = new Color(0x87, 0xCE, 0xFA);
                Color grey = new Color(0x69, 0x69, 0x69);
                Color white = Color.white;
                Object o = dataAt(data, col, sub);
                
                strHeader = getHeader(col);
                // is_2_3 marks Full Oper Num and Process Def, which get printTableCellFont on
                // shown boundary rows; is_0_1_2_3 adds MainPD and Module, the columns kept visible
                // on rows outside the ranges.
                is_2_3 = FULL_OPER_NUM.equals(strHeader) || PROCESS_DEF.equals(strHeader);
                is_0_1_2_3 = MAIN_PD.equals(strHeader) || MODULE.equals(strHeader) || PROCESS_DEF.equals(strHeader) || FULL_OPER_NUM.equals(strHeader);
                if (o instanceof String) {                    
                    String s = (String)o;
                    int rowspan = subRows;
                    // Unlike printTableRows, the span of a suppressable column is the row's own
                    // height and never reaches into following rows; column 0 and row 0 keep
                    // subRows.
                    if (isSupressableColumn(col) && col != 0 && row > 0) {                        
                        rowspan = heightOfRow(row);
                    }
                    // rows that are neither the first nor the last row of a range
                    if (start != row && row != end && start2 != row && row != end2 && start3 != row && row != end3 
                    && start4 != row && row != end4 && start5 != row && row != end5 && start6 != row && row != end6) {
                        // Rows strictly inside a range show their values on dark grey, except a
                        // two-column band set by per, shown light blue: per 1 or 2 uses 12 and 13,
                        // 3 uses 18 and 19, 4 uses 13 and 14, 5 uses 16 and 17, 6 uses 13 and 14,
                        // 7 uses 20 and 21, 8 uses 18 and 19.
                        if (((start <= row) && (row <= end)) || ((start2 <= row) && (row <= end2)) || ((start3 <= row) && (row <= end3)) 
                        || ((start4 <= row) && (row <= end4)) || ((start5 <= row) && (row <= end5)) || ((start6 <= row) && (row <= end6))) {
                            if (per == 1 || per == 2) {
                                if (col >= 12 && col <= 13)
                                    printTableCell(hw, indent+2, s, rowspan,  slColor, null);
                                else
                                    printTableCell(hw, indent+2, s, rowspan,  grey, null);
                            }
                            if (per == 3) {
                                if (col >= 18 && col <= 19)
                                    printTableCell(hw, indent+2, s, rowspan,  slColor, null);
                                else
                                    printTableCell(hw, indent+2, s, rowspan,  grey, null);
                            }
                            if (per == 4) {
                                if (col >= 13 && col <= 14)
                                    printTableCell(hw, indent+2, s, rowspan,  slColor, null);
                                else
                                    printTableCell(hw, indent+2, s, rowspan,  grey, null);
                            }
                            if (per == 5) {
                                if (col >= 16 && col <= 17)
                                    printTableCell(hw, indent+2, s, rowspan,  slColor, null);
                                else
                                    printTableCell(hw, indent+2, s, rowspan,  grey, null);
                            }
                            if (per == 6) {
                                if (col >= 13 && col <= 14)
                                    printTableCell(hw, indent+2, s, rowspan,  slColor, null);
                                else
                                    printTableCell(hw, indent+2, s, rowspan,  grey, null);
                            }
                            if (per == 7) {
                                if (col >= 20 && col <= 21)
                                    printTableCell(hw, indent+2, s, rowspan,  slColor, null);
                                else
                                    printTableCell(hw, indent+2, s, rowspan,  grey, null);
                            }
                            if (per == 8) {
                                if (col >= 18 && col <= 19)
                                    printTableCell(hw, indent+2, s, rowspan,  slColor, null);
                                else
                                    printTableCell(hw, indent+2, s, rowspan,  grey, null);

                            }
                        }
                        else {
                            // MainPD , Module , Process Def , Full Oper Num, no grey(white), always display
                            if (is_0_1_2_3)
                                printTableCell(hw, indent+2, s, rowspan,  white, null);
                            else {
                                // Outside every range the first group hides its values: the per
                                // band stays as empty light blue cells and the rest as empty white
                                // cells. For per 1 or 2 those white cells get rowspan 0, so no
                                // rowspan attribute is written.
                                if (per == 1 || per == 2) {
                                    if (col >= 12 && col <= 13)
                                        printTableCell(hw, indent+2, null, rowspan,  slColor, null);
                                    else {
                                        printTableCell(hw, indent+2, null, 0,  white, null);
                                    }
                                }
                                if (per == 3) {
                                    if (col >= 18 && col <= 19)
                                        printTableCell(hw, indent+2, null, rowspan,  slColor, null);
                                    else
                                        printTableCell(hw, indent+2, null, rowspan,  white, null);
                                }
                                if (per == 4) {
                                    if (col >= 13 && col <= 14)
                                        printTableCell(hw, indent+2, null, rowspan,  slColor, null);
                                    else
                                        printTableCell(hw, indent+2, null, rowspan,  white, null);
                                }
                                if (per == 5) {
                                    if (col >= 16 && col <= 17)
                                        printTableCell(hw, indent+2, null, rowspan,  slColor, null);
                                    else
                                        printTableCell(hw, indent+2, null, rowspan,  white, null);
                                }
                                if (per == 6) {
                                    if (col >= 13 && col <= 14)
                                        printTableCell(hw, indent+2, null, rowspan,  slColor, null);
                                    else
                                        printTableCell(hw, indent+2, null, rowspan,  white, null);
                                }
                                if (per == 7) {
                                    if (col >= 20 && col <= 21)
                                        printTableCell(hw, indent+2, null, rowspan,  slColor, null);
                                    else
                                        printTableCell(hw, indent+2, null, rowspan,  white, null);
                                }
                                if (per == 8) {
                                    if (col >= 18 && col <= 19)
                                        printTableCell(hw, indent+2, null, rowspan,  slColor, null);
                                    else
                                        printTableCell(hw, indent+2, null, rowspan,  white, null);
                                }
                            }
                        }
                    }
                    else if (row == 0) {
                        // Reached only when row 0 is the first or last row of some range. Its
                        // values are shown when start is 0 or when none of start2 to start6 is 0;
                        // per 1 or 2 paints them dark grey, other per values white. With start = 5
                        // and start2 = 0, row 0 is instead hidden like a row outside the ranges.
                        if ((start2 != 0 && start3 != 0 && start4 != 0 && start5 != 0 && start6 != 0) || (start == 0)) {
                            if (per == 1 || per == 2) {
                                if (is_2_3)
                                    printTableCellFont(hw, indent+2, s, rowspan,  grey, null);
                                else if (col >= 12 && col <= 13)
                                    printTableCell(hw, indent+2, s, rowspan,  slColor, null);
                                else
                                    printTableCell(hw, indent+2, s, rowspan,  grey, null);
                            }
                            if (per == 3) {
                                if (is_2_3)
                                    printTableCellFont(hw, indent+2, s, rowspan,  white, null);
                                else if (col >= 18 && col <= 19)
                                    printTableCell(hw, indent+2, s, rowspan,  slColor, null);
                                else
                                    printTableCell(hw, indent+2, s, rowspan,  white, null);
                            }
                            if (per == 4) {
                                if (is_2_3)
                                    printTableCellFont(hw, indent+2, s, rowspan,  white, null);
                                else if (col >= 13 && col <= 14)
                                    printTableCell(hw, indent+2, s, rowspan,  slColor, null);
                                else
                                    printTableCell(hw, indent+2, s, rowspan,  white, null);
                            }
                            if (per == 5) {
                                if (is_2_3)
                                    printTableCellFont(hw, indent+2, s, rowspan,  white, null);
                                else if (col >= 16 && col <= 17)
                                    printTableCell(hw, indent+2, s, rowspan,  slColor, null);
                                else
                                    printTableCell(hw, indent+2, s, rowspan,  white, null);
                            }
                            if (per == 6) {
                                if (is_2_3)
                                    printTableCellFont(hw, indent+2, s, rowspan,  white, null);
                                else if (col >= 13 && col <= 14)
                                    printTableCell(hw, indent+2, s, rowspan,  slColor, null);
                                else
                                    printTableCell(hw, indent+2, s, rowspan,  white, null);
                            }
                            if (per == 7) {
                                if (is_2_3)
                                    printTableCellFont(hw, indent+2, s, rowspan,  white, null);
                                else if (col >= 20 && col <= 21)
                                    printTableCell(hw, indent+2, s, rowspan,  slColor, null);
                                else
                                    printTableCell(hw, indent+2, s, rowspan,  white, null);
                            }
                            if (per == 8) {
                                if (is_2_3)
                                    printTableCellFont(hw, indent+2, s, rowspan,  white, null);
                                else if (col >= 18 && col <= 19)
                                    printTableCell(hw, indent+2, s, rowspan,  slColor, null);
                                else
                                    printTableCell(hw, indent+2, s, rowspan,  white, null);
                            }
                        }
                        else {
                            // Hidden row 0: only the four identifying columns keep their text on
                            // white, the per band is empty light blue and the rest empty white.
                            if (per == 1 || per == 2) {
                                if (is_0_1_2_3)
                                    printTableCell(hw, indent+2, s, rowspan,  white, null);
                                else if (col >= 12 && col <= 13)
                                    printTableCell(hw, indent+2, null, rowspan,  slColor, null);
                                else
                                    printTableCell(hw, indent+2, null, 0,  white, null);
                            }
                            if (per == 3) {
                                if (is_0_1_2_3)
                                    printTableCell(hw, indent+2, s, rowspan,  white, null);
                                else if (col >= 18 && col <= 19)
                                    printTableCell(hw, indent+2, null, rowspan,  slColor, null);
                                else
                                    printTableCell(hw, indent+2, null, rowspan,  white, null);
                            }
                            if (per == 4) {
                                if (is_0_1_2_3)
                                    printTableCell(hw, indent+2, s, rowspan,  white, null);
                                else if (col >= 13 && col <= 14)
                                    printTableCell(hw, indent+2, null, rowspan,  slColor, null);
                                else
                                    printTableCell(hw, indent+2, null, rowspan,  white, null);
                            }
                            if (per == 5) {
                                if (is_0_1_2_3)
                                    printTableCell(hw, indent+2, s, rowspan,  white, null);
                                else if (col >= 16 && col <= 17)
                                    printTableCell(hw, indent+2, null, rowspan,  slColor, null);
                                else
                                    printTableCell(hw, indent+2, null, rowspan,  white, null);
                            }
                            if (per == 6) {
                                if (is_0_1_2_3)
                                    printTableCell(hw, indent+2, s, rowspan,  white, null);
                                else if (col >= 13 && col <= 14)
                                    printTableCell(hw, indent+2, null, rowspan,  slColor, null);
                                else
                                    printTableCell(hw, indent+2, null, rowspan,  white, null);
                            }
                            if (per == 7) {
                                if (is_0_1_2_3)
                                    printTableCell(hw, indent+2, s, rowspan,  white, null);
                                else if (col >= 20 && col <= 21)
                                    printTableCell(hw, indent+2, null, rowspan,  slColor, null);
                                else
                                    printTableCell(hw, indent+2, null, rowspan,  white, null);
                            }
                            if (per == 8) {
                                if (is_0_1_2_3)
                                    printTableCell(hw, indent+2, s, rowspan,  white, null);
                                else if (col >= 18 && col <= 19)
                                    printTableCell(hw, indent+2, null, rowspan,  slColor, null);
                                else
                                    printTableCell(hw, indent+2, null, rowspan,  white, null);
                            }
                        }
                    }
                    else {
                        // First and last rows of ranges other than row 0 show all values on dark
                        // grey with the per band light blue; Full Oper Num and Process Def go
                        // through printTableCellFont to stand out.
                        if (per == 1 || per == 2) {
                            if (is_2_3)
                                printTableCellFont(hw, indent+2, s, rowspan,  grey, null);
                            else if (col >= 12 && col <= 13)
                                printTableCell(hw, indent+2, s, rowspan,  slColor, null);
                            else
                                printTableCell(hw, indent+2, s, rowspan,  grey, null);
                        }
                        if (per == 3) {
                            if (is_2_3)
                                printTableCellFont(hw, indent+2, s, rowspan,  grey, null);
                            else if (col >= 18 && col <= 19)
                                printTableCell(hw, indent+2, s, rowspan,  slColor, null);
                            else
                                printTableCell(hw, indent+2, s, rowspan,  grey, null);
                        }
                        if (per == 4) {
                            if (is_2_3)
                                printTableCellFont(hw, indent+2, s, rowspan,  grey, null);
                            else if (col >= 13 && col <= 14)
                                printTableCell(hw, indent+2, s, rowspan,  slColor, null);
                            else
                                printTableCell(hw, indent+2, s, rowspan,  grey, null);
                        }
                        if (per == 5) {
                            if (is_2_3)
                                printTableCellFont(hw, indent+2, s, rowspan,  grey, null);
                            else if (col >= 16 && col <= 17)
                                printTableCell(hw, indent+2, s, rowspan,  slColor, null);
                            else
                                printTableCell(hw, indent+2, s, rowspan,  grey, null);
                        }
                        if (per == 6) {
                            if (is_2_3)
                                printTableCellFont(hw, indent+2, s, rowspan,  grey, null);
                            else if (col >= 13 && col <= 14)
                                printTableCell(hw, indent+2, s, rowspan,  slColor, null);
                            else
                                printTableCell(hw, indent+2, s, rowspan,  grey, null);
                        }
                        if (per == 7) {
                            if (is_2_3)
                                printTableCellFont(hw, indent+2, s, rowspan,  grey, null);
                            else if (col >= 20 && col <= 21)
                                printTableCell(hw, indent+2, s, rowspan,  slColor, null);
                            else
                                printTableCell(hw, indent+2, s, rowspan,  grey, null);
                        }
                        if (per == 8) {
                            if (is_2_3)
                                printTableCellFont(hw, indent+2, s, rowspan,  grey, null);
                            else if (col >= 18 && col <= 19)
                                printTableCell(hw, indent+2, s, rowspan,  slColor, null);
                            else
                                printTableCell(hw, indent+2, s, rowspan,  grey, null);
                        }
                    }
                }                
                else if (o instanceof String[]) {
                    // Multi-cell sub-rows: inside a range every element is shown on dark grey;
                    // outside, only identifying columns keep their text on white. For row 0 the
                    // elements are shown on grey only when start is 0.
                    String[] ss = (String[])o;
                    int h = height(data[col]);
                    for (int i=0; i < ss.length; i++) {
                        int sr = 0;
                        // Same stretch rule as in printTableRows: the last sub-row of a shorter
                        // value spans subRows - h + 1 rows.
                        if (sub == h-1 && h < subRows) {
                            sr = subRows - h + 1;
                        }
                        if (row != 0) {
                            if ((start <= row && row <= end) || (start2 <= row && row <= end2) || (start3 <= row && row <= end3) 
                            || (start4 <= row && row <= end4 ) 
                            || (start5 <= row && row <= end5) 
                            || (start6 <= row && row <= end6)) {
                                printTableCell(hw, indent+2, ss[i], sr, grey, null);
                            }
                            else {
                                if (is_0_1_2_3)
                                    printTableCell(hw, indent+2, ss[i], sr, white, null);
                                else
                                    printTableCell(hw, indent+2, null, sr, white, null);
                            }
                        }
                        else {
                            if (start != 0)
                                printTableCell(hw, indent+2, null, sr, white, null);
                            else
                                printTableCell(hw, indent+2, ss[i], sr, grey, null);
                        }
                    }
                }
                
                else {
                    // Missing values are padded at sub-row 0 with one empty cell per sub-heading,
                    // grey inside a range and white outside, each spanning the row.
                    if (row != 0) {
                        if (sub == 0) {
                            String[] ss = getSubColumnHeading(col);
                            int cols = ss != null ? ss.length : 1;
                            for (int i=0; i < cols; i++) {
                                if ((start <= row && row <= end) || (start2 <= row && row <= end2) || (start3 <= row && row <= end3) 
                                || (start4 <= row && row <= end4 ) 
                                || (start5 <= row && row <= end5) 
                                || (start6 <= row && row <= end6))
                                    printTableCell(hw, indent+2, null, subRows, grey, null);
                                else
                                    printTableCell(hw, indent+2, null, subRows, white, null);                            
                            }
                        }
                    }
                    else {
                        // For row 0, a missing value gets white padding spanning the row when row
                        // 0 falls in a range and start is not 0, grey when start is 0, and a
                        // single white cell when row 0 lies outside every range.
                        if (sub == 0) {
                            String[] ss = getSubColumnHeading(col);
                            int cols = ss != null ? ss.length : 1;
                            for (int i=0; i < cols; i++) {
                                if ((start <= row && row <= end) || (start2 <= row && row <= end2) || (start3 <= row && row <= end3) 
                                || (start4 <= row && row <= end4) 
                                || (start5 <= row && row <= end5) 
                                || (start6 <= row && row <= end6))
                                    if (start != 0)
                                        printTableCell(hw, indent+2, null, subRows, white, null);
                                    else
                                        printTableCell(hw, indent+2, null, subRows, grey, null);                                
                                else 
                                    printTableCell(hw, indent+2, null, 1, white, null);
                            }
                        }   
                    }
                }
            }

            
            // The second group repeats the row's values under the green headers, over the same
            // column count that printTableXls used for its second header group.
            boolean is_0_1_3 = false;
            int cols2nd = 0;
            // per 1 repeats all columns; any other per drops the last two, so header and body
            // widths agree.
            int length = (per == 1) ? data.length : (data.length - 2);
            for (cols2nd=0; cols2nd < length; cols2nd++) {
                Color bgColor = getCellBGColor(row, cols2nd);
                Color slColor = new Color(0x87, 0xCE, 0xFA);
                // These green and light-grey values match the green and silver header backgrounds
                // of the second group.
                Color green = new Color(180, 255, 180);
                Color lgrey = new Color(0xBE, 0xBE, 0xBE);
                Color white = Color.white;
                Object o = dataAt(data, cols2nd, sub);
                
                // the row holding the current end operation number stays empty here
                if (endOpNoMatched) {
                    o = null;
                }
                                
                strHeader = getHeader(cols2nd);
                // Full Oper Num is left out of this set, so in the second group it is colored
                // green like a data column.
                is_0_1_3 = MAIN_PD.equals(strHeader) || MODULE.equals(strHeader) || PROCESS_DEF.equals(strHeader);
                
                if (o instanceof String) {                    
                    String s = (String)o;
                    int rowspan = subRows;
                    if (isSupressableColumn(cols2nd) && cols2nd != 0 && row > 0) {                        
                        rowspan = heightOfRow(row);
                    }
                    // Rows inside a range, other than row 0, show their values: identifying
                    // columns light grey, others green. Row 0 gets the same only when start is 0;
                    // everything else becomes an empty white cell with no rowspan.
                    if ((((start <= row) && (row <= end)) || ((start2 <= row) && (row <= end2)) || ((start3 <= row) && (row <= end3)) 
                    || ((start4 <= row) && (row <= end4)) || ((start5 <= row) && (row <= end5)) || ((start6 <= row) && (row <= end6))) && row != 0) {
                        if (is_0_1_3)
                            printTableCell(hw, indent+2, s, rowspan,  lgrey, null);
                        else
                            printTableCell(hw, indent+2, s, rowspan,  green, null);
                    }
                    else if (start == 0 && row == 0) {
                        if (is_0_1_3)
                            printTableCell(hw, indent+2, s, rowspan,  lgrey, null);
                        else
                            printTableCell(hw, indent+2, s, rowspan,  green, null);
                    }
                    else {
                        if (is_0_1_3)
                            printTableCell(hw, indent+2, null, 0,  white, null);
                        else {
                            printTableCell(hw, indent+2, null, 0,  white, null);
                        }
                    }
                }                
                else if (o instanceof String[]) {
                    // Multi-cell sub-rows follow the same visibility rule, but every shown element
                    // is green whatever its column.
                    String[] ss = (String[])o;
                    int h = height(data[cols2nd]);
                    for (int i=0; i < ss.length; i++) {
                        int sr = 0;
                        if (sub == h-1 && h < subRows) {
                            sr = subRows - h + 1;
                        }
                        if ((((start <= row) && (row <= end)) || ((start2 <= row) && (row <= end2)) || ((start3 <= row) && (row <= end3)) 
                        || ((start4 <= row) && (row <= end4)) || ((start5 <= row) && (row <= end5)) || ((start6 <= row) && (row <= end6))) && row != 0) {
                            if ((start <= row && row <= end) || (start2 <= row && row <= end2) || (start3 <= row && row <= end3) 
                            || (start4 <= row && row <= end4) 
                            || (start5 <= row && row <= end5) 
                            || (start6 <= row && row <= end6))
                                printTableCell(hw, indent+2, ss[i], sr,  green, null);
                            else
                                printTableCell(hw, indent+2, ss[i], sr,  green, null);
                        }
                        else if (start == 0 && row == 0) {
                            printTableCell(hw, indent+2, ss[i], sr,  green, null);
                        }
                        else {
                            printTableCell(hw, indent+2, null, sr, white, null);
                        }
                    }
                }
                
                else {
                    // Padding for missing values in rows after row 0, including every value of a
                    // row blanked by endOpNoMatched: light grey or green inside a range, white
                    // outside.
                    if (row != 0) {
                        if (sub == 0) {
                            String[] ss = getSubColumnHeading(cols2nd);
                            int cols = ss != null ? ss.length : 1;
                            for (int i=0; i < cols; i++) {
                                if ((start <= row && row <= end) || (start2 <= row && row <= end2) || (start3 <= row && row <= end3) 
                                || (start4 <= row && row <= end4 ) 
                                || (start5 <= row && row <= end5) 
                                || (start6 <= row && row <= end6)) {
                                    if (is_0_1_3)
                                        printTableCell(hw, indent+2, null, subRows, lgrey, null);
                                    else
                                        printTableCell(hw, indent+2, null, subRows, green, null);
                                }
                                else {
                                    if (is_0_1_3)
                                        printTableCell(hw, indent+2, null, subRows, white, null);
                                    else
                                        printTableCell(hw, indent+2, null, subRows, white, null);
                                }
                            }
                        }
                    }
                    else {
                        // Here row is 0, so the in-range test that also requires row != 0 is
                        // always false, and the choice reduces to green when start is 0 and white
                        // otherwise.
                        if (sub == 0 && !isSupressableColumn(cols2nd)) {
                            String[] ss = getSubColumnHeading(cols2nd);
                            int cols = ss != null ? ss.length : 1;
                            for (int i=0; i < cols; i++) {
                                if (((start <= row && row <= end) || (start2 <= row && row <= end2) || (start3 <= row && row <= end3) 
                                || (start4 <= row && row <= end4) 
                                || (start5 <= row && row <= end5) 
                                || (start6 <= row && row <= end6)) && row != 0)
                                    if (is_0_1_3)
                                        printTableCell(hw, indent+2, null, subRows, white, null);
                                    else
                                        printTableCell(hw, indent+2, null, subRows, white, null);                                
                                else
                                    if (start == 0)
                                        printTableCell(hw, indent+2, null, subRows, green, null);                                    
                                    else
                                        printTableCell(hw, indent+2, null, subRows, white, null);                                    
                            }
                        }
                        else if (sub == 0 && cols2nd == 0) {
                            // Reached only when column 0 is suppressable; it is still padded at
                            // sub-row 0 with the same green-or-white rule, so the row keeps its
                            // first cell.
                            String[] ss = getSubColumnHeading(cols2nd);
                            int cols = ss != null ? ss.length : 1;
                            for (int i=0; i < cols; i++) {
                                if (((start <= row && row <= end) || (start2 <= row && row <= end2) || (start3 <= row && row <= end3) 
                                || (start4 <= row && row <= end4) 
                                || (start5 <= row && row <= end5) 
                                || (start6 <= row && row <= end6)) && row != 0)
                                    if (is_0_1_3)
                                        printTableCell(hw, indent+2, null, subRows, white, null);
                                    else
                                        printTableCell(hw, indent+2, null, subRows, white, null);                                
                                else
                                    if (start == 0)
                                        printTableCell(hw, indent+2, null, subRows, green, null);                                    
                                    else
                                        printTableCell(hw, indent+2, null, subRows, white, null);                                    
                            }
                        }                        
                    }
                }
            }
            hw.nl(indent).printEndTag("tr");
        }
        
        // insert space for the end of splits or joins
        if (row == (start2-4) || row == (start3-4) || row == (start4-4) || row == (start5-4) || row == (start6-4)) {
            // The spacer follows the row four before a later range's start: with start2 = 20 it
            // comes after row 16, and splitJoinSet moves from 1 to 2, so rows from 17 on compare
            // against endOpNo.get(1). Starts sharing a trigger row still advance it only once.
            splitJoinSet++;
            
            // The spacer repeats the row's sub-row count and cell spans but prints every cell
            // empty and black, so the column grid stays aligned.
            for (int sub = 0; sub < subRows; sub++) {
                hw.nl(indent).printBeginTag("tr", "valign=top");
                for (int c=0; c < data.length; c++) {
                    Color bgColor = getCellBGColor(row, c);
                    Color slColor = new Color(224,255,255);
                    Color green = new Color(152,251,152);
                    Color yellow = new Color(255,255,0);
                    Color grey = new Color(0x69, 0x69, 0x69);
                    Color black = Color.black;
                    Object o = dataAt(data, c, sub);
                    // All branches below print an empty black cell; only the span differs,
                    // following the same rules as the data cells above.
                    if (o instanceof String) {                    
                        String s = (String)o;
                        int rowspan = subRows;
                        if (isSupressableColumn(c) && c != 0) {                        
                            rowspan = heightOfRow(row);
                        }
                        if (start != row && row != end && start2 != row && row != end2 && start3 != row && row != end3 
                        && start4 != row && row != end4 && start5 != row && row != end5 && start6 != row && row != end6) {
                            if (c == 16 || c == 17)
                                printTableCell(hw, indent+2, null, rowspan,  black, null);
                            else
                                printTableCell(hw, indent+2, null, rowspan,  black, null);
                        }
                        else if (row == 0) {
                            
                            if ((start2 != 0 && start3 != 0 && start4 != 0 && start5 != 0 && start6 != 0) || (start == 0)) { 
                                if (c == 2 || c == 3)
                                    printTableCell(hw, indent+2, null, rowspan,  black, null);
                                else{
                                    if (c == 16 || c == 17)
                                        printTableCell(hw, indent+2, null, rowspan,  black, null);
                                    else
                                        printTableCell(hw, indent+2, null, rowspan,  black, null);
                                }
                            }
                            else {
                                if (c == 16 || c == 17)
                                    printTableCell(hw, indent+2, null, rowspan,  black, null);
                                else
                                    printTableCell(hw, indent+2, null, rowspan,  black, null);
                            }
                            
                        }
                        else {
                            if (c == 2 || c == 3)
                                printTableCell(hw, indent+2, null, rowspan,  black, null);
                            else{
                                if (c == 16 || c == 17)
                                    printTableCell(hw, indent+2, null, rowspan,  black, null);
                                else
                                    printTableCell(hw, indent+2, null, rowspan,  black, null);
                            }
                        }
                    }                    
                    else if (o instanceof String[]) {
                        String[] ss = (String[])o;
                        int h = height(data[c]);
                        for (int i=0; i < ss.length; i++) {
                            int sr = 0;
                            if (sub == h-1 && h < subRows) {
                                sr = subRows - h + 1;
                            }
                            if ((start <= row && row <= end) || (start2 <= row && row <= end2) || (start3 <= row && row <= end3) 
                            || (start4 <= row && row <= end4) 
                            || (start5 <= row && row <= end5) 
                            || (start6 <= row && row <= end6))
                                printTableCell(hw, indent+2, null, sr, black, null);
                            else
                                printTableCell(hw, indent+2, null, sr, black, null);
                        }
                    }
                    
                    else {
                        if (sub == 0) {
                            String[] ss = getSubColumnHeading(c);
                            int cols = ss != null ? ss.length : 1;
                            for (int i=0; i < cols; i++) {
                                if ((start <= row && row <= end) || (start2 <= row && row <= end2) || (start3 <= row && row <= end3) 
                                || (start4 <= row && row <= end4) 
                                || (start5 <= row && row <= end5) 
                                || (start6 <= row && row <= end6))
                                    printTableCell(hw, indent+2, null, subRows, black, null);
                                else
                                    printTableCell(hw, indent+2, null, subRows, black, null);
                            }
                        }
                    }
                }
                // second column group
                int length = (per == 1) ? data.length : (data.length - 2);
                // Spacer cells for the second group, over the same column count as the data row's
                // second group.
                for (int c=0; c < length; c++) {
                    Color bgColor = getCellBGColor(row, c);
                    Color slColor = new Color(224,255,255);
                    Color green = new Color(180, 255, 180);
                    Color lgrey = new Color(0xBE, 0xBE, 0xBE);
                    Color black = Color.black;
                    Object o = dataAt(data, c, sub);                    
                    if (o instanceof String) {                    
                        String s = (String)o;
                        int rowspan = subRows;
                        if (isSupressableColumn(c) && c != 0) {                        
                            rowspan = heightOfRow(row);
                        }
                        // Both choices print an empty black cell with the row's span.
                        if (c == 0 || c == 1 || c == 3)
                            printTableCell(hw, indent+2, null, rowspan,  black, null);
                        else
                            printTableCell(hw, indent+2, null, rowspan,  black, null);
                    }                                        
                    else if (o instanceof String[]) {
                        String[] ss = (String[])o;
                        int h = height(data[c]);
                        for (int i=0; i < ss.length; i++) {
                            int sr = 0;
                            if (sub == h-1 && h < subRows) {
                                sr = subRows - h + 1;
                            }
                            if ((start <= row && row <= end) || (start2 <= row && row <= end2) || (start3 <= row && row <= end3) 
                            || (start4 <= row && row <= end4) 
                            || (start5 <= row && row <= end5) 
                            || (start6 <= row && row <= end6))
                                printTableCell(hw, indent+2, null, sr, black, null);
                            else
                                printTableCell(hw, indent+2, null, sr, black, null);                                
                        }
                    }                                        
                    else {
                        if (sub == 0) {
                            String[] ss = getSubColumnHeading(c);
                            int cols = ss != null ? ss.length : 1;
                            for (int i=0; i < cols; i++) {
                                if ((start <= row && row <= end) || (start2 <= row && row <= end2) || (start3 <= row && row <= end3) 
                                || (start4 <= row && row <= end4) 
                                || (start5 <= row && row <= end5) 
                                || (start6 <= row && row <= end6))
                                    printTableCell(hw, indent+2, null, subRows, black, null);
                                else
                                    printTableCell(hw, indent+2, null, subRows, black, null);
                            }
                        }
                    }
                }
                hw.nl(indent).printEndTag("tr");
            }
        }
    }
    
    
    /**
     * Compare report
     * @param hw
     * @param indent
     * @param row
     */
    private void printTableRows_data(HtmlWriter hw, int indent, int row) {
        // Pairs column c with column c + half for every c below half the column count. With 10
        // columns, column 3 is compared with column 8; with 11, columns 0 to 4 pair with 5 to 9
        // and column 10 is never compared.
        Object[] data = getRowData(row);
        int subRows = heightOfData(data);
        
        for (int sub = 0; sub < subRows; sub++) {
            hw.nl(indent).printBeginTag("tr", "valign=top");
            for (int c=0; c < data.length; c++) {
                Color bgColor = getCellBGColor(row, c);
                Color row_bgColor = null;
                Object o = dataAt(data, c, sub);
                Object o_sec = null;
                // compare first 1/2 of columns with 2nd half of columns
                if (c < data.length / 2) {
                    o_sec = dataAt(data, c + data.length / 2, sub);
                    String c_o = null;
                    String c_sec_o = null;
                    
                    // A plain value and its partner are compared through toString; a missing
                    // partner stays null here.
                    if (o instanceof String) {
                        c_o = o.toString();
                        if (o_sec != null)
                            c_sec_o = o_sec.toString();
                    }
                    else if (o instanceof String[]) {
                        String[] ss = (String[])o;
                        for (int k = 0; k < ss.length; k++) {
                            c_o += ss[k];
                        }
                        
                        if (o_sec != null) {
                            String[] ss_sec = (String[])o_sec;
                            for (int k = 0; k < ss_sec.length; k++) {
                                c_sec_o += ss_sec[k];
                            }                            
                        }
                    }
                    // Missing text on either side becomes "", so two missing values match, while
                    // "A" against a missing partner becomes "A" against "" and is marked.
                    if (c_sec_o == null)
                        c_sec_o = "";
                    if (c_o == null)
                        c_o = "";
                    
                    // Only the first-half cell turns red on a mismatch; its second-half partner
                    // keeps the color from getCellBGColor.
                    if (c_sec_o != null && c_o != null && !c_o.equals(c_sec_o.toString())) {
                        row_bgColor = Color.RED;
                    }
                    else
                        row_bgColor = bgColor;
                }
                else
                    row_bgColor = bgColor;               
                
                // From here on the cells are laid out exactly as in printTableRows, with only the
                // chosen background differing.
                if (o instanceof String) {                    
                    String s = (String)o;
                    int rowspan = subRows;
                    if (isSupressableColumn(c)) {
                        for (int i=row+1; i < getNumRows() && getObjectAt(i,c) == null; i++) {
                            rowspan += heightOfRow(i);
                        }
                    }
                    printTableCell(hw, indent+2, s, rowspan, row_bgColor,  null);
                }
                
                else if (o instanceof String[]) {
                    String[] ss = (String[])o;
                    int h = height(data[c]);
                    String strHeader = getHeader(1);
                    
                    for (int i=0; i < ss.length; i++) {
                        int sr = 0;
                        if (sub == h-1 && h < subRows) {
                            sr = subRows - h + 1;
                        }
                        printTableCell(hw, indent+2, ss[i], sr, row_bgColor, null);
                    }                    
                }
                
                else {
                    if (sub == 0 && !isSupressableColumn(c)) {
                        String[] ss = getSubColumnHeading(c);
                        int cols = ss != null ? ss.length : 1;
                        for (int i=0; i < cols; i++) {
                            printTableCell(hw, indent+2, null, subRows, row_bgColor, null);
                        }
                    }
                }
            }
            hw.nl(indent).printEndTag("tr");
        }
    }
    
    /**
     * Prints a single cell into the table
     * @param hw
     * @param indent
     * @param v
     * @param rowSpan
     * @param bgColor
     * @param fgColor
     */
    private void printTableCell(HtmlWriter hw, int indent, String v, int rowSpan, Color bgColor, Color fgColor) {
        // Text that StringUtilities.isEmpty treats as empty is replaced by a non-breaking space so
        // the cell still renders. rowspan is written only above 1, so 0 and 1 both mean no
        // attribute; rowSpan 3 on white gives "rowspan=3 bgcolor=" followed by the color from
        // hw.stringFor.
        String s = StringUtilities.isEmpty(v) ? "\u00A0" : v;
        sb.setLength(0);
        if (rowSpan > 1) {
            sb.append("rowspan=").append(rowSpan);
        }
        
        if (bgColor != null) {
            sb.append(" bgcolor=").append(hw.stringFor(bgColor));
        }
        
        // The foreground color becomes an inline style; every caller here passes null, so the
        // attribute is never written from this class.
        if (fgColor != null) {
            sb.append(" style=\"color:").append(hw.stringFor(fgColor)).append("\"");
        }
        
        hw.nl(indent+2).printTextElement("td", sb.toString(), s);        
    }
    
    private void printTableCellFont(HtmlWriter hw, int indent, String v, int rowSpan, Color bgColor, Color fgColor) {
        // Same empty-text and rowspan rules as printTableCell, plus a fixed bold italic style on
        // the cell.
        String s = StringUtilities.isEmpty(v) ? "\u00A0" : v;
        sb.setLength(0);
        if (rowSpan > 1) {
            sb.append("rowspan=").append(rowSpan);
        }
        
        if (bgColor != null) {
            sb.append(" bgcolor=").append(hw.stringFor(bgColor));
        }
        
        sb.append(" style=\"font-size: 16; font-style: italic; font-weight: bold;\"");        
        StringBuffer sb2 = null;
        // font color - yellow
        sb.append("<font color=\"#FFFF00\"");
        
        hw.nl(indent+2).printTextElement("td", sb.toString(), s);        
    }
    
    /**
     * Prints a 1xn rectangular row of table cells
     * @param hw
     * @param indent
     * @param data
     */
    private void printTable(HtmlWriter hw, int indent, String[] data) {
        // Nests a one-row table holding one cell per array element.
        hw.nl(indent).printBeginTag("table", "frame=void border=1 cellspacint=0");
        hw.nl(indent+2).printBeginTag("tr");
        for (int i=0; i < data.length; i++) {
            hw.printTextElement("td", data[i]);
        }
        hw.nl(indent+2).printEndTag("tr");
        hw.nl(indent).printEndTag("table");
    }
    
    /**
     * Prints an nxm rectangular array of table cells
     * @param hw
     * @param indent
     * @param headings
     * @param data
     */
    private void printTable(HtmlWriter hw, int indent, String[] headings, String[][] data) {
        // Nests a table with one tr per inner array and one td per element; rows may have
        // different lengths.
        hw.nl(indent).printBeginTag("table", "frame=void border=1 cellspacing=0");
        for (int i=0; i < data.length; i++) {
            hw.nl(indent+2).printBeginTag("tr");
            for (int j=0; j < data[i].length; j++) {
                hw.printTextElement("td", data[i][j]);
            }
            hw.printEndTag("tr");
        }
        hw.nl(indent).printEndTag("table");
    }
    
    protected String getHeader(int column) {
        // Translates the exporter column to a model column through columns, so c must be below
        // columns.length.
        return tableModel.getColumnName(columns[column]);
    }    
    
    protected int getNumColumns() {
        // Exported column count, which can differ from the model's own column count.
        return columns.length;
    }
    
    protected int getNumRows() {
        // Read live from the model, while getRowData serves cached rows.
        return tableModel.getRowCount();
    }
    
    protected Object getObjectAt(int r, int c) {
        // Reads the model directly, bypassing the row cache; the suppressable-column span in
        // printTableRows relies on this to test later rows.
        return tableModel.getValueAt(r, columns[c]);
    }
    
    public boolean isValid() {
        // Valid only when a non-empty file name has been set.
        if (filename == null || filename.length() <= 0) {
            return false;
        }
        return true;
    }
    
    public String getFilename() {
        return filename;
    }
    public void setFilename(String string) {
        // Must be set before the export methods that take no output.
        filename = string;
    }
    
    /**
     * Launch a file chooser for the user to specify the file to use for the html export.
     * If the user has specified an existing file then a check is made to see if the user
     * wishes to over write the existing file.
     * @param parent a parent component to use as the parent for the file choosers
     * @return the file to use or null if the user does not commit to a file
     */
    public static File showFileChooser(Component parent) {
        // The chooser starts in the directory saved under "html.export.dir", or in the chooser's
        // default directory when that property is missing.
        String dirName = RBSystem.getUserProperty("html.export.dir");
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle("Select File For HTML Export");
        if (dirName != null) {
            fileChooser.setCurrentDirectory(new File(dirName));
        }
        fileChooser.addChoosableFileFilter(new FileChooserExtensionFilter("htm"));
        fileChooser.addChoosableFileFilter(new FileChooserExtensionFilter("html"));
        
        int rc = fileChooser.showDialog(parent, "Export HTML");
        File file = null;
        if (rc == JFileChooser.APPROVE_OPTION) {
            file = fileChooser.getSelectedFile();
            // add an extension to the file if using a filter
            if (fileChooser.getFileFilter() instanceof FileChooserExtensionFilter) {
                file = FileUtilities.addExtension(file, ((FileChooserExtensionFilter)fileChooser.getFileFilter()).getExtension());
            }
            // Any answer other than Yes, including closing the dialog, returns null so the caller
            // exports nothing.
            if (file.exists()) {
                String m = "The file "+file.getPath()+" already exists.\nDo you want to overwrite it?";
                int r = JOptionPane.showConfirmDialog(parent, m, "* * * * C O N F I R M * * * *", JOptionPane.YES_NO_OPTION);            
                if (r != JOptionPane.YES_OPTION) {
                    file = null;
                }
            }
            // The directory is saved only when a file is actually returned, so a cancelled
            // overwrite leaves the saved directory as it was.
            if (file != null) {
                RBSystem.setUserProperty("html.export.dir", fileChooser.getCurrentDirectory().getPath());
            }
        }
        return file;
    }
    
    /**
     * Launch a file chooser for the user to specify the file to use for the xls export.
     * If the user has specified an existing file then a check is made to see if the user
     * wishes to over write the existing file.
     * @param parent a parent component to use as the parent for the file choosers
     * @return the file to use or null if the user does not commit to a file
     */
    public static File showFileChooserXls(Component parent) {
        // Same flow as showFileChooser, sharing the saved directory property and dialog texts, but
        // offering htm and xls filters.
        String dirName = RBSystem.getUserProperty("html.export.dir");
        JFileChooser fileChooser = new JFileChooser();
        fileChooser.setDialogTitle("Select File For HTML Export");
        if (dirName != null) {
            fileChooser.setCurrentDirectory(new File(dirName));
        }
        fileChooser.addChoosableFileFilter(new FileChooserExtensionFilter("htm"));
        fileChooser.addChoosableFileFilter(new FileChooserExtensionFilter("xls"));
        
        int rc = fileChooser.showDialog(parent, "Export HTML");
        File file = null;
        if (rc == JFileChooser.APPROVE_OPTION) {
            file = fileChooser.getSelectedFile();
            // add an extension to the file if using a filter
            if (fileChooser.getFileFilter() instanceof FileChooserExtensionFilter) {
                // With the xls filter active, the file gets an xls extension while its contents
                // are still the HTML page produced by exportXls.
                file = FileUtilities.addExtension(file, ((FileChooserExtensionFilter)fileChooser.getFileFilter()).getExtension());
            }
            if (file.exists()) {
                String m = "The file "+file.getPath()+" already exists.\nDo you want to overwrite it?";
                int r = JOptionPane.showConfirmDialog(parent, m, "* * * * C O N F I R M * * * *", JOptionPane.YES_NO_OPTION);            
                if (r != JOptionPane.YES_OPTION) {
                    file = null;
                }
            }
            // Shares the directory property with showFileChooser, so either chooser opens where
            // the other last saved.
            if (file != null) {
                RBSystem.setUserProperty("html.export.dir", fileChooser.getCurrentDirectory().getPath());
            }
        }
        return file;
    }
    
}
