/*
 * Table panel for FlowOperationProdInd rows, where columns whose names start with UserData, LR or
 * EqpLimit are shown as matrix cells with sub-columns. getMatrixColumnDescriptionArray maps a
 * column name to its sub-column descriptions and is the single source for the cell renderers, the
 * header renderers, the text exporter and the HTML exporter. Whenever columns change, row heights
 * are recomputed from the number of lines each row needs for the columns now visible. The table
 * menu also gets Export HTML and Copy HTML items.
 */
package com.ibm.rb.client.tasks.flow;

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

import java.awt.Dimension;
import java.util.HashSet;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

public class FlowReportProdIndTable extends TablePanel {
    /**
     * Static sub-column layouts shared by every instance; changing one changes rendering and
     * export output together.
     */
    static ColumnDescription[] UDataColumns = new ColumnDescription[]{
        new ColumnDescription("Name",10),
        new ColumnDescription("Value",10),
    };
    static ColumnDescription[] LRDataColumns = new ColumnDescription[]{
        new ColumnDescription("Cont Type",10),
        new ColumnDescription("Context",10),
        new ColumnDescription("ID",10),
        new ColumnDescription("Version",5),
        new ColumnDescription("Description",15),
        new ColumnDescription("Equipment",10),
        new ColumnDescription("Rec NS",10),
        new ColumnDescription("Rec ID",10),
        new ColumnDescription("Rec Vers",5),
    };
    static ColumnDescription[] EqpLimitColumns = new ColumnDescription[]{
        new ColumnDescription("Context Type",5),
        new ColumnDescription("Context",6),
        new ColumnDescription("Equipment",10),
    };
    /**
     * May be null, in which case the HTML heading leaves out the mirror/SM marker and the main PD.
     */
    private FlowReportProdIndTaskPanel taskPanel;

	FlowReportProdIndTable(FlowReportProdIndTaskPanel task, AspectList al) {
        super(al);
        taskPanel = task;
	}
	
    /**
     * Prefixes are tested in order and name must not be null; e.g. "LRData" gives LRDataColumns,
     * while any name without one of the three prefixes gives null, meaning a plain single-value
     * column.
     */
    protected ColumnDescription[] getMatrixColumnDescriptionArray(String name){
        if (name.startsWith("UserData"))
            return UDataColumns;
        if (name.startsWith("LR"))
            return LRDataColumns;
        if (name.startsWith("EqpLimit"))
            return EqpLimitColumns;
        return null;
    }

    protected void adjustTableColumn(String name, TableColumn tc){
        ColumnDescription[] mc = getMatrixColumnDescriptionArray(name);
        // Plain columns keep the table's default renderers.
        if (mc != null){
            tc.setCellRenderer( new MatrixTableCellRenderer( mc ) );
            tc.setHeaderRenderer( new MatrixHeaderCellRenderer( mc ) );
        }
    }
    

	
	public void adjustRowHeights() throws SMException{
		HashSet set = createVisibleSet();
		Dimension dim = getTable().getIntercellSpacing();
		// Each line is the font height plus 3 pixels; a row's height is lines × that plus the
		// vertical intercell spacing, e.g. font height 13 gives 16, and 3 lines with spacing 1
		// gives 49.
		int ih = getTable().getFontMetrics(getTable().getFont()).getHeight()+3;
		for (int i = 0; i < getRowCount(); i++) {
			// Assumes every row is a FlowOperationProdInd; any other row type would throw a
			// ClassCastException here.
			FlowOperationProdInd o = (FlowOperationProdInd)getRowAt(i);
			int max = o.getNeededRows(set);
			// Rows that need zero lines still get one line of height so they stay visible.
			if (max < 1) max=1;
			int h = max*ih+dim.height;
			getTable().setRowHeight(i, h);
		}
	}

    /**
     * Collects the identifiers of the columns currently in the column model, so hidden columns add
     * no height when getNeededRows counts lines.
     */
    private HashSet createVisibleSet() {
        HashSet set = new HashSet();
        DefaultTableColumnModel tcm = getTableColumnModel();
        for(int i=0; i<tcm.getColumnCount(); i++){
            set.add(tcm.getColumn(i).getIdentifier());
        }
        return set;
    }


    public void clickOnColumn(int modelIndex){
			
	}

    protected void columnsChanged(){
        try {
            adjustRowHeights();
        } catch (SMException e) { 
            // If this fails, the error is logged and any row heights already set stay as they are.
            Logger.getRootLogger().error("error during row high evaluation", e);
        }
    }

    protected PanelTableExporter createPanelTableExporter(){
        return new MyPanelTableExporter(this, getTableModel(), columnModelIndexes());
    }

    /**
     * Gives the text exporter the same sub-column headers as the on-screen matrix columns, looked
     * up by aspect name.
     */
    private static class MyPanelTableExporter extends FlowTableExporter{
        private FlowReportProdIndTable frTable;
        public MyPanelTableExporter( FlowReportProdIndTable frTable, PanelTableModel tableModel,int[] columns ){
            super(tableModel, columns);
            this.frTable = frTable;
        }		
		
        protected ColumnDescription[] getMatrixHeader(int column) {
            // columns maps an export column index to a model index; a missing aspect yields null,
            // i.e. a plain column.
            AspectDescription aspect = tableModel.getAspect(columns[column]);
            ColumnDescription[] matrixHeader = null;
            if ( aspect != null ) {
                matrixHeader = frTable.getMatrixColumnDescriptionArray(aspect.getName());
            }
            return matrixHeader;
        }


    }
    protected TableHtmlExporter createTableHtmlExporter() {
        return new MyTableHtmlExporter(this, getTableModel(), columnModelIndexes());
    }

    public void addTableMenuItems(JMenu menu) {
        super.addTableMenuItems( menu );
        JMenuItem mi = new JMenuItem("Export HTML...");
        // The menu items name their target methods as strings, so renaming exportTableHtml or
        // copyTableHtml breaks the items silently.
        mi.addActionListener(new MessageSend(this, "exportTableHtml"));
        menu.add(mi);
        JMenuItem mi2 = new JMenuItem("Copy HTML");
        mi2.addActionListener(new MessageSend(this, "copyTableHtml"));
        menu.add(mi2);
        
        
        
    }

    /**
     * Declared as an inner class so printHeading can read the outer taskPanel.
     */
    private class MyTableHtmlExporter extends TableHtmlExporter{
        private FlowReportProdIndTable frTable;
        MyTableHtmlExporter(FlowReportProdIndTable rsTable, PanelTableModel tableModel, int[] columns){
            super(tableModel, columns);
            frTable = rsTable;
        }
		
        protected void printHeading( HtmlWriter hw ){
            StringBuilder sb = new StringBuilder("Flow Report ");
            if ( taskPanel != null ) {
                // Produces e.g. "Flow Report (Production MM): <main PD>" when the mirror is
                // selected, otherwise "Flow Report (SM Version): <main PD>".
                sb.append( "(" ).append( taskPanel.isMirrorSelected() ? "Production MM)" : "SM Version)" );
                sb.append( ": " ).append( taskPanel.getMainPD() );
            }
            hw.nl( 2 ).printTextElement( "h1", sb.toString() );
        }

        protected String getTaskDescription(){
            return "Flow Report";
        }
		
        /**
         * Returns the sub-column names for matrix columns, e.g. an EqpLimit column gives {"Context
         * Type", "Context", "Equipment"}, and null for plain columns.
         */
        protected String[] getSubColumnHeading(int col) {
            AspectDescription aspect = tableModel.getAspect(columns[col]);
            ColumnDescription[] matrixHeader = null;
            if ( aspect != null ) {
                matrixHeader = frTable.getMatrixColumnDescriptionArray(aspect.getName());
            }
            String[] headings =  null;
            if ( matrixHeader != null ) {
                headings = new String[ matrixHeader.length ];
                for ( int i = 0; i < headings.length; i++ ) {
                    headings[i] = matrixHeader[i].name;
                }
                return headings;
            }
            return headings;
        }
    }
}
