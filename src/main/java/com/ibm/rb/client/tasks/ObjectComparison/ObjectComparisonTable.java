/*
 * Shows object comparison rows in a table panel and picks each column's renderer from the prefix
 * of its name. When the columns change, row heights are recomputed from each LRPair row's needed
 * line count over the visible columns. The HTML exporter and the panel exporter both call
 * getMatrixColumnDescriptionArray, so their sub-column headings match the matrix columns on
 * screen. The value given to setObjectType appears in the HTML heading.
 */
package com.ibm.rb.client.tasks.ObjectComparison;

import com.ibm.rb.client.tasks.flow.FlowTableExporter;
import com.ibm.rb.client.ui.table.RBTableCellRenderer;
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

import java.awt.Color;
import java.awt.Dimension;
import java.util.HashSet;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.log4j.Logger;

/**
 *
 *  The table that displays object comparison data 
 *
 */
public class ObjectComparisonTable extends TablePanel
{

	/**
	 * Sub-column descriptions for "EqpRcpe" columns. This one static array is returned to every
	 * caller, so changing it affects every table and exporter.
	 */
	static MatrixTableCellRenderer.ColumnDescription [] EquipmentRecipeArrayColumns =
		{
			new MatrixTableCellRenderer.ColumnDescription("Equip", 8),
			new MatrixTableCellRenderer.ColumnDescription("Recipe", 30)
		};
		
	/**
	 * Read only by the HTML heading; until setObjectType is called the heading reads "Object
	 * Comparison - null".
	 */
	private String objectType = null;


	ObjectComparisonTable( AspectList al)
	{
		super(al);
	}
	
	protected MatrixTableCellRenderer.ColumnDescription[] getMatrixColumnDescriptionArray(String name)
	{
		// Matching is by prefix, so every name starting with "EqpRcpe" gets the same descriptions;
		// all other names get null, which callers treat as "not a matrix column".
		if ( name.startsWith("EqpRcpe") )
			return EquipmentRecipeArrayColumns;
		else
			return null;
	}

	/**
	 *  Creates an appropriate renderer for the given column and assigns it
	 * via <code>setCellRenderer</code>.
	 */
	protected void adjustTableColumn( String name, TableColumn tc)
	{
		// The matrix test runs first, so an "EqpRcpe" column never reaches the later prefix
		// branches.
		MatrixTableCellRenderer.ColumnDescription[] mc = getMatrixColumnDescriptionArray( name);
		if ( mc != null )
		{
			// The matrix renderer is wrapped in ComparisonCellRenderer because the HTML exporter's
			// getCellBGColor reads background colours only from that wrapper type.
			tc.setCellRenderer( new ComparisonCellRenderer( new MatrixTableCellRenderer( mc), name));
			tc.setHeaderRenderer( new MatrixHeaderCellRenderer( mc));
		}
		else if ( name.startsWith("ObjId"))
			tc.setCellRenderer( new RBTableCellRenderer());
		else if ( name.startsWith("EqpId") || name.startsWith("Context") || name.startsWith("UDataName"))
		{
			// these columns keep their default cell renderer
		}
		else
		{
			DefaultTableCellRenderer ren = new DefaultTableCellRenderer();
			ren.setVerticalAlignment( SwingConstants.TOP);
			tc.setCellRenderer( new ComparisonCellRenderer( ren, name));
		}			
	}
 
	/**
	 * Adjusts the row heights of all table cells to show the contents of a cell
	 * without clipping while taking into account the column title<->value layout.
	 */
	public void adjustRowHeights() throws SMException
	{
		Logger.getRootLogger().debug("in adjustRowHeights");
		Object obj = getRowAt( 0);
		// Only LRPair rows can report a needed line count; if the first row is another type, the
		// current heights are left as they are.
		if ( !(obj instanceof LRPair) ) return;
		
		HashSet set = createVisibleSet();
		// for details, java doc of getIntercellSpacing
		Dimension dim = getTable().getIntercellSpacing();
		// Height of one text line plus 3 pixels; for example, a font height of 13 gives 16 pixels
		// per line.
		int ih = getTable().getFontMetrics( getTable().getFont()).getHeight() + 3;
		for ( int i=0; i<getRowCount(); i++)
		{
			// The cast assumes every row is an LRPair once the first one is; the line count covers
			// only the visible column identifiers.
			int max = ((LRPair)getRowAt( i)).getNeededRows( set);
			// An empty row still gets one line. For example, 3 lines at 16 pixels with a spacing
			// height of 1 gives 3*16+1 = 49 pixels.
			if ( max < 1) max = 1;
			getTable().setRowHeight( i, max * ih + dim.height);
		}
	}
	
	/**
	 * Collects the identifiers of the columns currently in the column model.
	 */
	private HashSet createVisibleSet()
	{
		HashSet set = new HashSet();
		DefaultTableColumnModel tcm = getTableColumnModel();
		for ( int i=0; i<tcm.getColumnCount(); i++)
		{
			// Identifiers are collected because getNeededRows is given this set to decide which
			// columns count.
			set.add( tcm.getColumn(i).getIdentifier());
		}
		return set;
	}
	
	/**
	 * Clicks on column headers do nothing here.
	 */
	public void clickOnColumn( int modelIndex)
	{
	}
	
    protected void columnsChanged()
    {
    	// Showing or hiding columns changes the needed line counts, so heights are recomputed; an
    	// SMException is logged, not passed on.
    	try
		{
			adjustRowHeights();
		}
		catch (SMException e)
		{
			Logger.getRootLogger().error( "error during adjust row hieights", e);
		}
	}
    
	protected TableHtmlExporter createTableHtmlExporter()
	{
		return new MyHTMLTableExporter( this, getTableModel(), columnModelIndexes());
	}

	public void addTableMenuItems( JMenu menu)
	{
		super.addTableMenuItems(menu);
		JMenuItem mi;
		
		mi = new JMenuItem("Export HTML...");
		mi.addActionListener( new MessageSend(this, "exportTableHtml"));
		menu.add(mi);
		
		mi = new JMenuItem("Copy HTML");
		mi.addActionListener( new MessageSend(this, "copyTableHtml"));
		menu.add(mi);
	}

	public void setObjectType(String objectType)
	{
		this.objectType = objectType;
		
	}
	
	// table custom header
	private class MyHTMLTableExporter extends TableHtmlExporter
	{
		private ObjectComparisonTable frTable;
		
		public MyHTMLTableExporter( ObjectComparisonTable frTable, PanelTableModel tableModel, int[] columns)
		{
			super( tableModel, columns);
			this.frTable = frTable;
		}
		
		protected void printHeading( HtmlWriter hw)
		{
			// Reads the outer table's objectType, which is why this nested class is not static.
			hw.nl( 2).printTextElement( "h1", "Object Comparison - "+objectType);
		}

		protected Color getCellBGColor( int r, int c)
		{
			// The background colour comes from the column's ComparisonCellRenderer; other
			// renderers give null.
			TableCellRenderer cr = frTable.getTableColumn(c).getCellRenderer();
			if ( cr instanceof ComparisonCellRenderer )
			{
				return ((ComparisonCellRenderer)cr).getBackgroundColor( frTable.getTable(), r);
			}
			else
				return null;
		}

		protected String[] getSubColumnHeading(int col)
		{
			// columns maps the export position to a model index; the result is the names of the
			// on-screen matrix descriptions, or null for non-matrix columns.
			AspectDescription aspect = tableModel.getAspect(columns[col]);
			MatrixTableCellRenderer.ColumnDescription[] matrixHeader = null;
			
			if ( aspect != null)
				matrixHeader = frTable.getMatrixColumnDescriptionArray( aspect.getName());
			
			String[] headings = null;
			if ( matrixHeader != null)
			{
				headings = new String[ matrixHeader.length ];
				for( int i=0; i<headings.length; i++)
					headings[i] = matrixHeader[i].name;
				return headings;
			}
			else
			{
				return headings;
			}
		}
	}
    
	/**
	 *  Creates a proper panel table exporter for this kind of object data.
	 */
	protected PanelTableExporter createPanelTableExporter()
	{
		return new MyPanelTableExporter( this, getTableModel(), columnModelIndexes());
	}
	
	/**
	 * Static nested class, so it reaches the table only through frTable.
	 */
	private static class MyPanelTableExporter extends FlowTableExporter
	{
		private ObjectComparisonTable frTable;
		
		public MyPanelTableExporter( ObjectComparisonTable frTable, PanelTableModel tableModel, int[] columns)
		{
			super( tableModel, columns);
			this.frTable = frTable;
		}
		
		protected MatrixTableCellRenderer.ColumnDescription[] getMatrixHeader(int column)
		{
			// Same lookup as the HTML exporter's sub-headings, but returns the descriptions
			// themselves rather than their names.
			AspectDescription aspect = tableModel.getAspect( columns[column]);
			MatrixTableCellRenderer.ColumnDescription[] matrixHeader = null;
			
			if ( aspect != null)
				matrixHeader = frTable.getMatrixColumnDescriptionArray( aspect.getName());
			
			return matrixHeader;
		}		
	}

}
