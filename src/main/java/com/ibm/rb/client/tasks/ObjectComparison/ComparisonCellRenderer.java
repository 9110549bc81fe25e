/*
 * Wraps another table cell renderer and recolours the cell background to mark rows where the
 * compared values differ for one named aspect. The wrapped renderer builds the component first.
 * getBackgroundColor then fetches the row object from the table's PanelTableModel and asks its
 * areValuesEqual about this column's aspect. A difference gives yellow; otherwise the cell gets
 * the table's selection or normal background.
 */
package com.ibm.rb.client.tasks.ObjectComparison;

import com.ibm.rb.client.tasks.flow.ModuleOperationPair;
import com.ibm.rb.tools.PanelTableModel;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

public class ComparisonCellRenderer implements TableCellRenderer
{
	private TableCellRenderer renderer;
	/**
	 * Aspect name handed to each row's areValuesEqual; it chooses which pair of values this column
	 * compares.
	 */
	private String aspectName;
	
	public ComparisonCellRenderer(TableCellRenderer renderer, String aspectName)
	{
		this.renderer = renderer;
		this.aspectName = aspectName;
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		Component c;
		
		c = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row,column);
		
		Color col;
		
		col = getBackgroundColor(table, row);
		
		// The background is set in every case because the wrapped renderer may hand back the same
		// component for other cells, and a yellow left from an earlier cell would otherwise stay.
		if (col != null)
			c.setBackground(col);
		else if (isSelected)
			c.setBackground(table.getSelectionBackground());
		else
			c.setBackground(table.getBackground());
		
		return c;
	}

	public Color getBackgroundColor(JTable table, int row)
	{
		PanelTableModel ptm;

		// Assumes a PanelTableModel; this cast sits outside the try, so another model type throws
		// here.
		ptm = (PanelTableModel)table.getModel();
		
		Object obj = ptm.getRowAt(row);

		try
		{
			// The type checks are not exclusive: an equal result falls through to the later checks
			// and ends in null.
			if (obj instanceof ObjectComparisonModel)
			{
				ObjectComparisonModel m = (ObjectComparisonModel) obj;
				
				if (!m.areValuesEqual(aspectName))
					return Color.YELLOW;
			}
				
			if(obj instanceof LRPair)
			{
				LRPair lr = (LRPair)obj;
				
				if (!lr.areValuesEqual(aspectName))
					return Color.YELLOW;
			}
				
			if(obj instanceof LRParaObjectComparisonModel)
			{
				LRParaObjectComparisonModel lr = (LRParaObjectComparisonModel)obj;
				
				if (!lr.areValuesEqual(aspectName))
					return Color.YELLOW;
			}
			
			if(obj instanceof ModuleOperationPair)
			{
				ModuleOperationPair mod = (ModuleOperationPair)obj;
					
				if (!mod.areValuesEqual(aspectName))
					return Color.YELLOW;
				else
					return null;
			}
			
			return null;		
		}
		catch (Exception e)
		{
			Logger.getRootLogger().debug("error during comparison",e);
			return null;
		}
	}
}
