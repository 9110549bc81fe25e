/*
 * Shows the rows of the Branch, Rework or Q-Time report and exports them. Aspects named "Subroute"
 * and "Qtime" are drawn as small matrices with fixed sub-columns. The same name-to-layout lookup
 * drives the on-screen renderers, the plain table exporter and the HTML exporter, so sub-column
 * headings stay the same in all three. The HTML heading reads route and product, so
 * setRouteAndProduct must be called before an HTML export.
 */
package com.ibm.rb.client.tasks.flow;

import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.tools.MatrixHeaderCellRenderer;
import com.ibm.rb.tools.MatrixTableCellRenderer;
import com.ibm.rb.tools.PanelTableExporter;
import com.ibm.rb.tools.PanelTableModel;
import com.ibm.rb.tools.TableHtmlExporter;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.HtmlWriter;
import com.ibm.rb.util.MessageSend;
import com.ibm.siview.sm.SMException;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 * Table panel of the Branch, Rework and Q-Time report.
 */
public class RTEReportTable extends TablePanel {
	/**
	 * Set only through setRouteAndProduct and read only by the HTML heading; both are null until
	 * then.
	 */
	Product product;
	MainProcessDefinition route;

     /**
      * Sub-columns of the "Subroute" cell, name and width each; they line up with the two strings
      * per row that RTEObject.getSubroute returns, the sub route MPD identifier and then the join
      * operation number.
      */
     static MatrixTableCellRenderer.ColumnDescription[] 
     SubrouteArrayColumns = 
     {
       new MatrixTableCellRenderer.ColumnDescription("MainPD", 20),
       new MatrixTableCellRenderer.ColumnDescription("Join", 8)
     };

     /**
      * Sub-columns of the "Qtime" cell, one per entry of a row from RTEObject.getQtime, in that
      * order.
      */
     static MatrixTableCellRenderer.ColumnDescription[] 
     QueueArrayColumns = 
     {
         new MatrixTableCellRenderer.ColumnDescription("Target", 8),
         new MatrixTableCellRenderer.ColumnDescription("Context", 5),
         new MatrixTableCellRenderer.ColumnDescription("Object", 10),
         new MatrixTableCellRenderer.ColumnDescription("Duration", 5),
         new MatrixTableCellRenderer.ColumnDescription("Action", 10),
         new MatrixTableCellRenderer.ColumnDescription("Reason", 5),
         new MatrixTableCellRenderer.ColumnDescription("Act.Op.", 5),
         new MatrixTableCellRenderer.ColumnDescription("Rework", 15),
         new MatrixTableCellRenderer.ColumnDescription("Timing", 5),
         new MatrixTableCellRenderer.ColumnDescription("Message", 7)
     };
	
	RTEReportTable(AspectList al) {
		super(al);
	}
	
     /**
      * Compares names case-sensitively with the aspect names from RTEObject.getAspectList; any
      * other column gets null and is treated as an ordinary single-value column.
      */
     protected MatrixTableCellRenderer.ColumnDescription[] getMatrixColumnDescriptionArray(String name) {
         if(name.equals("Subroute")) {
             return SubrouteArrayColumns;
         }
         else if(name.equals("Qtime")) {
             return QueueArrayColumns;
         }
         return null;
     }
     
     /**
      * Only matrix columns get the matrix cell and header renderers; for a null layout the column
      * keeps whatever renderers it already has.
      */
     protected void adjustTableColumn(String name, TableColumn tc) {
         MatrixTableCellRenderer.ColumnDescription[]
         mc = getMatrixColumnDescriptionArray(name);
         if(mc != null) {
             tc.setCellRenderer(new MatrixTableCellRenderer(mc));
             tc.setHeaderRenderer(new MatrixHeaderCellRenderer(mc));
         }
     }
     
     public void setRouteAndProduct(MainProcessDefinition route,Product product) {
         this.route = route;
         this.product = product;
     }
     
     protected PanelTableExporter createPanelTableExporter() {
         return new MyPanelTableExporter(this, getTableModel(), columnModelIndexes());
     }
     
     /**
      * Static nested class, so it holds the table explicitly to reach the layout lookup.
      */
     private static class MyPanelTableExporter extends FlowTableExporter {
         
         private RTEReportTable frTable;
         
         public MyPanelTableExporter(RTEReportTable frTable, PanelTableModel tableModel, int[] columns) {
             super(tableModel, columns);
             this.frTable = frTable;
         }
         
         /**
          * The export column index is first mapped through columns to the model's aspect index, so
          * hidden or reordered columns still find the right aspect.
          */
         protected MatrixTableCellRenderer.ColumnDescription[] getMatrixHeader(int column) {
             AspectDescription aspect = tableModel.getAspect(columns[column]);
             MatrixTableCellRenderer.ColumnDescription[] matrixHeader = null;
             if(aspect != null) {
                 matrixHeader = frTable.getMatrixColumnDescriptionArray(aspect.getName());
             }
             return matrixHeader;
         }
     }
     
     protected TableHtmlExporter createTableHtmlExporter() {
         return new MyHTMLTableExporter(this, getTableModel(), columnModelIndexes());
     }
     
     /**
      * Non-static inner class: besides frTable it reads the enclosing table's route and product
      * through RTEReportTable.this, and here both refer to the same panel.
      */
     private class MyHTMLTableExporter extends TableHtmlExporter {
         private RTEReportTable frTable;
         
         public MyHTMLTableExporter(RTEReportTable frTable, PanelTableModel tableModel, int[] columns) {
             super(tableModel, columns);
             this.frTable = frTable;
         }
         
         /**
          * Gives null for plain columns; for a matrix column it copies the sub-column names, e.g.
          * "Subroute" yields {"MainPD", "Join"}.
          */
         protected String[] getSubColumnHeading(int col) {
             AspectDescription aspect = tableModel.getAspect(columns[col]);
             MatrixTableCellRenderer.ColumnDescription[] matrixHeader = null;
             if(aspect != null) {
                 matrixHeader = frTable.getMatrixColumnDescriptionArray(aspect.getName());
             }
             String[] headings = null;
             if(matrixHeader != null) {
                 headings = new String[matrixHeader.length];
                 for(int i = 0;i < headings.length;i++) {
                     headings[i] = matrixHeader[i].name;
                 }
             }
             return headings;
         }
         
         /**
          * The current format name is split at the first "__": "Q-Time__2" gives perspective
          * "Q-Time" and version "2", while a name without "__" becomes the whole perspective with
          * an empty version; a null format name would fail at indexOf.
          */
         protected void printHeading(HtmlWriter hw) {
             String format = frTable.getCurrentFormatName();
             String perspective;
             String version;
             int i = format.indexOf("__");
             if(i != -1) {
                 perspective = format.substring(0, i);
                 version = format.substring(i+2);                
             } else {
                 perspective = format;
                 version = "";
             }
                  
             hw.nl(2).printBeginTag("table");
             hw.nl(3).printBeginTag("tr");
             hw.nl(4).printTextElement("td", perspective);
             hw.nl(4).printTextElement("td", "Version: " + version);
             hw.nl(3).printEndTag("tr");
             hw.nl(2).printEndTag("table");   
             
             StringBuffer sb = new StringBuffer();
             // The title says Q-Time only when the format name starts with "Q-Time"; any other
             // format is titled Rework/Branch.
             if(format.startsWith("Q-Time")) {
                 sb.append("Q-Time");
             } else {
                 sb.append("Rework/Branch");
             }
             sb.append(" Report (SM Version): ");
             sb.append(RTEReportTable.this.route.getIdentifier()).append(", ");
             sb.append(RTEReportTable.this.product.getIdentifier());
                          
             hw.nl(2).printTextElement("h1", sb.toString());            
             
             hw.nl(2).printBeginTag("table");
             hw.nl(3).printBeginTag("tr");
             hw.nl(4).printTextElement("td", "Perspective");
             hw.nl(4).printTextElement("td", perspective);
             hw.nl(3).printEndTag("tr");
             hw.nl(2).printEndTag("table");
             
             hw.nl(2).printBeginTag("table");
             hw.nl(3).printBeginTag("tr");
             hw.nl(4).printTextElement("td", "Date of Extraction: " + RTEReportTable.this.route.getExtractionDateString());
             // If reading the product group fails, the error is logged and the technology and
             // product group cells are left out, while the rest of the heading is still written.
             ProductGroup pg = null;
             try {
                 pg = RTEReportTable.this.product.getProductGroup();
             } catch(SMException sme) {
                 Logger.getRootLogger().error("Error during reading product group for HTML header", sme);
             }
             if(pg != null) {
                 hw.nl(4).printTextElement("td", "Technology: " + pg.getTechnology().getIdentifier());
                 hw.nl(4).printTextElement("td", "Product Group: " + pg.getIdentifier());
             }
             hw.nl(3).printEndTag("tr");
             hw.nl(2).printEndTag("table");
        }

	}
     
     /**
      * Keeps the base class's menu items and appends two HTML items; each MessageSend is given
      * this panel and the name of the method to run, exportTableHtml or copyTableHtml.
      */
     public void addTableMenuItems(JMenu menu) {
         super.addTableMenuItems(menu);
         
         JMenuItem mi = new JMenuItem("Export HTML...");
         mi.addActionListener(new MessageSend(this,"exportTableHtml"));
         menu.add(mi);
         
         JMenuItem mi2 = new JMenuItem("Copy HTML");
         mi2.addActionListener(new MessageSend(this,"copyTableHtml"));
         menu.add(mi2);
     }
}
