package com.ibm.rb.tools;

import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * <p>A matrix header cell renderer which draws the header of a matrix table.
 * Each header cell has a name string. The general strategy is to draw the name in
 * the upper row. If column descriptions for the cell are present then the
 * column separators and names will be drawn beneath the basic header. The single
 * header cell in the upper level becomes the parent for all of the
 * columns listed below.
 */
public class MatrixHeaderCellRenderer extends JComponent implements TableCellRenderer
{
private String text;
private MatrixTableCellRenderer.ColumnDescription[] columns;

/**
 * <p>This constructor initializes the renderer for use.</p>
 */
public MatrixHeaderCellRenderer()
	{
	columns = null;
	}

/**
 * <p>This method creates a renderer and sets the columns property.</p>
 *
 * @param columns the column description list or null
 */
public MatrixHeaderCellRenderer(final MatrixTableCellRenderer.ColumnDescription[] columns)
	{
	this.columns = columns;
	}

/**
 * <p>This method computes the text component drawn by the renderer.</p>
 *
 * @param table the table where the cell resides
 * @param value the value of the cell (String or something that has a toString method)
 * @param isSelected true if the cell is marked as selected
 * @param hasFocus true if the component needs to be highlighted
 * @param row the row location of the cell
 * @param column the column location of the cell
 * @return the renderer component drawn by the table
 */
public Component getTableCellRendererComponent(final JTable table, final Object value,
	final boolean isSelected, final boolean hasFocus, final int row, final int column)
	{
	// A null value shows as blank.
	text = (value != null) ? value.toString() : "";
	setSize(30, 36);
	setBorder(UIManager.getBorder("TableHeader.cellBorder"));
	return this;
	}

/**
 * <p>This method sets the column description array used to render the
 * underlying columns within the header cell.</p>
 *
 * @param columns the column description list or null
 */
public void setColumns(final MatrixTableCellRenderer.ColumnDescription[] columns)
	{
	this.columns = columns;
	}

/**
 * <p>This method draws the header text and the column names beneath it.</p>
 *
 * @param gc the graphics context that the drawing happens
 */
public void paint(final Graphics gc)
	{
	super.paint(gc);
	final Rectangle r = getBounds();
	final Insets in = getInsets();
	// Drawing happens on a copy so that font, color and clip changes do not leak to the caller.
	// The copy is disposed at the end.
	final Graphics2D g = (Graphics2D)gc.create();


	final Font font = getFont();
	g.setFont(font);
	g.setColor(getBackground());
	final FontMetrics fm = g.getFontMetrics();

	g.fillRect(in.left, in.top, r.width - in.right - in.left, r.height - in.bottom - in.top);


	// draw the main text flush center at the top
	// compute the basic box value info
	final int wBox = r.width - in.right - in.left;
	// hLine is one text line's height. The rule is drawn at that y, and the column names sit on
	// the second line.
	final int hLine = fm.getAscent() + fm.getDescent();

	final int sw = fm.stringWidth(text);
	int x = in.left + 1;
	// Text wider than the box stays at the left inset and is clipped rather than centered.
	if(sw < wBox)
		x += (wBox - sw)/2;
	g.setColor(getForeground());
	g.drawString(text, x, fm.getAscent());

	// draw the columns
	// draw a horizontal line
	if((columns != null) && (columns.length > 1))
		{
		g.drawLine(in.left + 1, hLine, in.left + 1 + wBox, hLine);
		final Rectangle clip = g.getClipBounds();

		int totalSize = 0;
		for(int i = 0; i < columns.length; ++i)
			totalSize += columns[i].size;

		// Each column reserves 3 pixels for its separator. For a width of 100 and 2 columns,
		// availW is 100 - 6 - 1 = 93.
		final int availW = r.width - columns.length*3 - 1;

		final int[] startX = new int[columns.length + 1];
		startX[0] = 0;
		for(int i = 1; i < columns.length; ++i)
			startX[i] = startX[i-1] + (columns[i-1].size * availW / totalSize) + 3;
		startX[startX.length - 1] = r.width;

		// draw the names if they are not null
		for(int j = 0; j < columns.length; ++j)
			{
			final String t = columns[j].name;
			if(t != null)
				{
				int ts = startX[j] + 2;

				int s = ts;
				final int w = (int)fm.getStringBounds(t, g).getWidth();
				// The name is centered in its column but never starts left of startX+2, so long
				// names begin at that padding and are clipped.
				s = startX[j] + (startX[j+1] - startX[j] - w)/2;
				if(s > ts)
					ts = s;
				// The clip is limited to the column so names cannot spill into neighbours. Each
				// column intersects with the clip saved before any change.
				final java.awt.Rectangle cr = clip.intersection(new java.awt.Rectangle(startX[j], hLine, startX[j+1] - startX[j], hLine));
				g.setClip(cr.x, cr.y, cr.width, cr.height);
				g.drawString(t, ts, hLine + fm.getAscent());
				}

			if(j > 0)
				{
				final int sx = startX[j];
				g.setClip(clip);
				// A separator precedes every column but the first and runs hLine+4 pixels down
				// from the rule.
				g.drawLine(sx, hLine, sx, hLine + hLine + 4);
				}
			}
		}

	g.dispose();
	}

}
