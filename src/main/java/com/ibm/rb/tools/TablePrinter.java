package com.ibm.rb.tools;

import com.ibm.rb.util.Log;
import com.ibm.rb.util.StandardFormats;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.JTableHeader;

/**
 * Prints a JTable scaled to fit the page width, splitting it into pages at the row offsets held in
 * pageMap.
 */
public class TablePrinter extends DocumentPrinter
{
	private double xScale;
	private double yScale;
	private JTable table;

	/*------------------------------------------------------------*
	 | 	Computed sizing for table
	 *------------------------------------------------------------*/
	// Computed table height and width at full scale
	private double hTable;
	private double wTable;
	
	// Height and width of a view section
	private double hView;
	private double wView;
	
	private String title;
	
	private String techName;
	private String userId;
	
	// Store break points
	private ArrayList pageMap;
		
	public TablePrinter(JTable table, String title)
	{
		super(title);
		this.table = table;
		this.title = title;
	}

	/** Over ride base because we know the pages */
	protected boolean doesPageExist(int pageNo)
	{
		// We know the number of pages from the map, which is built in initialize
		if (pageNo <= pageMap.size())
			return true;
		else
			return false;
	}
	
	protected void dump()
	{
		super.dump();
		
		Log.system.info("xScale=" + xScale + " yScale=" + yScale +
		" hTable=" + hTable + " wTable="+ wTable +
		" hView=" + hView + " wView="+ wView);
	}
	
	public String getTitle()
	{
		return title();
	}
	
	/*------------------------------------------------------------*
	 | 	Private
	 *------------------------------------------------------------*/
	
	private int hRow()
	{
		return table.getRowHeight();
	}
	
	private double hTable()
	{
		return hTable;
	}
	
	private double hTableHeader()
	{
		return table.getTableHeader().getHeight();
	}
	
	private double hView()
	{
		return hView;
	}
	
	/**
	 * Must run before printBody, which relies on the scales, hView, wView and pageMap set here.
	 */
	protected void initialize()
	{
		super.initialize();
		
		// Set sizes from concrete
		setMargin(18);
		setHeaderHeight(30);  // total area in points
		setFooterHeight(18);  // total area in points
			
		/*------------------------------------------------------------*
		 | 	Calculate scale needed
		 *------------------------------------------------------------*/
		// Calculate scale
		hTable = table.getHeight();
		
		// Add a little extra width
		wTable = table.getColumnModel().getTotalColumnWidth() + 6;
		
		// Set scale for table
		xScale = 0.75;
		yScale = 0.75;
		// The default scale is 0.75. Example: page image width 540 and table width 900 exceed
		// 540/0.75 = 720, and 540/900 = 0.6 is not above 0.65, so the page switches to landscape.
		if (wTable > pageImageWidth() / xScale)
		{
			// Will need to scale to fit, scale x is easy, maintain
			double xs = pageImageWidth() / wTable;
			if (xs > 0.65)
				xScale = yScale = xs;
			else
			{
				// Switch to landscape and then scale by vertical
				setLandscape(true);
				
				yScale = pageImageHeight() / wTable; // Square pixels
				// Capped at 0.75 so a table that would fit is never drawn larger than the default.
				// x and y stay equal to keep the aspect ratio.
				if (yScale > 0.75)
					yScale = 0.75;
				xScale = yScale;
			}
		}
		
		// View height in table units, less the column header that is repeated on every page.
		// Example: body 720 at 0.75 gives 960, minus a header of 20 gives 940.
		hView = hBody() / yScale - hTableHeader();
		
		/*------------------------------------------------------------*
		 | 	Compute page map
		 *------------------------------------------------------------*/
		buildPageMap();

		// Build size
		wView = wImage() / xScale;
	}

	/**
	 * Each entry is the table y offset where a page starts, and page N uses entry N-1. Rows that
	 * fit are never split. A row taller than hView is tiled in steps of hView-10. Example: with
	 * hView 940, a 2000-high row gives pages at its top, +930 and +1860, carrying 140 onto the
	 * last.
	 */
	private void buildPageMap()
	{
		pageMap = new ArrayList();
		int n = table.getRowCount();
		int base = 0;
		int t = 0;
		Log.system.info("Table print page map...");
		pageMap.add(new Integer(base)); // First page always starts at 0
		
		for (int r = 0; r < n; r++)
		{
			int h = table.getRowHeight(r);

			if (t + h > hView)
			{
				// New page - if the page has anything on it then the base is base + t
				if (t > 0)
				{
					base += t;
					pageMap.add(new Integer(base));
				}
				
				// A row taller than the view is tiled over several pages
				while (h > hView)
				{
					// Compound assignment to the int base drops any fraction of hView.
					base += (hView - 10); // Give a bit of space for previous clipped part
					pageMap.add(new Integer(base));
					h -= hView - 10;	// Reduce the height left over
					
				}
				
				t = 0;

			} // Not enough room on this page

			// Add row to total for page
			t += h;
		}
	}
	
	/*------------------------------------------------------------*
	 | 	Utilities
	 *------------------------------------------------------------*/
	
	protected void placeText(Graphics2D g, String text, int x, int y, int w, int h, int justify)
	{
		// justify 0 centres, 4 right-aligns and any other value left-aligns. The text is drawn at
		// y plus the font height.
		FontMetrics fm = g.getFontMetrics();
		Rectangle2D r2d = fm.getStringBounds(text, g);
		float o;
		
		switch (justify)
		{
			case SwingConstants.CENTER :	// Center
				o = (float)((w - r2d.getWidth()) / 2);
				break;
			case SwingConstants.RIGHT :	// Right
				o = (float)(w - r2d.getWidth());
				break;
			default : 	// Left
				o = 0;
				break;
		}

		g.drawString(text, x + o, y + fm.getHeight());
	}
	
	/*------------------------------------------------------------*
	 | 	Overides
	 *------------------------------------------------------------*/
	public void printBody(Graphics2D g, int pageNo)
	{
		// Outline print area
		g.drawRect(0, 0, (int)wBody() - 1, (int) hBody() - 1);
		
		// Scale graphics
		g.scale(xScale(), yScale());

		// Output header then table
		JTableHeader th = table.getTableHeader();
		
		g.translate(2, 2);
		// The clip width leaves 6 units, matching the extra width added to wTable.
		g.setClip(0, 0, (int)wView() - 6, (int) hView() - 2);
		th.print(g);

		// pageNo is 1-based.
		int pageOffsetTop = ((Integer)(pageMap.get(pageNo - 1))).intValue();

		// Find y2 if not the end
		int clipHeight = (int)hView() - 2;
		// The last page clips to the full view. Other pages stop where the next page starts, so
		// rows are not printed twice.
		if (pageNo < pageMap.size())
		{
			int o = ((Integer)(pageMap.get(pageNo))).intValue(); // Bottom offset of contents.
			clipHeight = o - pageOffsetTop;		// it's a page number so no need to go to 0 based for base
		}
		
		g.setClip(0,  th.getHeight(), (int)wView() - 6, clipHeight);

		// Shifts the table so this page's start offset lands just below the header.
		g.translate(0, th.getHeight() - pageOffsetTop);

		table.print(g);
	}

	protected void printFooter(Graphics2D g, int pageNo)
	{
		g.setFont(new Font("Times New Roman", Font.PLAIN, 10));
		String dateString = StandardFormats.getMMMddyyyyaDateConverter().format(new Date());
		Point2D.Double p = new Point2D.Double(0, 0);
		textLeft(g, techName != null ? new StringBuffer("SM plus ").append(techName).toString(): "SM plus ", p);
		textCentered(g, new StringBuffer("Page ").append(pageNo).toString(), p, wFooter());
		p.setLocation(wFooter(), 0);
		// Shows "user - date", or the date alone when no user is set.
		textRight(g, userId != null ? userId + " - " + dateString : dateString, p);
	}

	protected void printHeader(Graphics2D g, int pageNo)
	{
		String t = title();
		if (t == null)
			return;
				
		g.setFont(new Font("Times New Roman", Font.PLAIN, 18));
		textCentered(g, t, new Point2D.Double(0, 0), wHeader());
	}
	
	/*------------------------------------------------------------*
	 | 	Delivered
	 *------------------------------------------------------------*/
	private String title()
	{
		return title;
	}

	private double wView()
	{
		return wView;
	}

	private double xScale()
	{
		return xScale;
	}

	private double yScale()
	{
		return yScale;
	}

	public String getTechName()
	{
		return techName;
	}

	public String getUserId()
	{
		return userId;
	}

	public void setTechName(String techName)
	{
		this.techName = techName;
	}

	public void setUserId(String userId)
	{
		this.userId = userId;
	}

}
