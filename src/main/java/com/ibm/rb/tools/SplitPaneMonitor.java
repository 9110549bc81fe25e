package com.ibm.rb.tools;

import com.ibm.rb.util.Log;

import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JSplitPane;

/**
 * SplitPaneMonitor remembers the percentage sizes of both
 * components in a split pane so that as components are resized
 * the divider loc can be reset to maintain these percentage
 * sizes. Similar in function to GridBagLayout and WeightX and
 * weightY.
 * 
 * For example:
 * 
 * <pre>
 *   JSplitPane contentPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT, tablePanel, formPanel);
 *   this.setContentPane(contentPane);
 *
 *   // Capture the initial sizes of the browser and detail components,
 *   // and reinforce these sizes as the frame is resized
 *   if (getPersistencePrefNodePartition() != null)
 *      {
 *      double top = Double.parseDouble(getPersistencePrefNode().get("split.top", ".5"));
 *      splitPaneMonitor = new SplitPaneMonitor(contentPane, top);
 *      }
 * </pre>
 * 
 * The ratio variable is important, as this maintains the
 * relative sizes of the two components.
 *
 */
public class SplitPaneMonitor
  implements ComponentListener,PropertyChangeListener
{

	private JSplitPane splitPane = null;
	private double ratio = 0.5;
	private int loc = 0;
	/**
	 * True while this monitor sets the divider itself, so its own change events are not taken as
	 * user moves.
	 */
	private boolean adjust = false;

	public SplitPaneMonitor (JSplitPane sp, double r)
	{
		this.splitPane = sp;
		this.splitPane.addComponentListener(this);
		this.splitPane.addPropertyChangeListener(this);
		// r is the divider position as a fraction of the split dimension, e.g. 0.5 for an even
		// split.
		this.ratio = r;
	}

	@Override
	public void componentHidden(ComponentEvent e)
	{ }

	@Override
	public void componentMoved(ComponentEvent e)
	{ }

	@Override
	public void componentResized(ComponentEvent e)
	{
		// Prevent processing of any divider changed signals that come from
		// resizing a component
		this.adjust = true;
		try
		{
			int d = this.getDim();
			// Example: height 600 and ratio 0.25 give divider location 150.
			this.loc = (int) Math.round((double) d * this.ratio);
			this.splitPane.setDividerLocation(this.loc);
			Log.system.debug("RESIZE ratio=" + this.ratio + " loc=" + this.loc);
		}
		finally {
			// Reset in finally so an exception cannot leave events suppressed.
			this.adjust = false;
		}
	}

	@Override
	public void componentShown(ComponentEvent e)
	{ }

	private int getDim()
	{
		// Width for side-by-side panes, height for stacked ones; divider locations are measured
		// along it.
		return (this.splitPane.getOrientation() == JSplitPane.HORIZONTAL_SPLIT) 
			? this.splitPane.getBounds().width
			: this.splitPane.getBounds().height;
	}
	
	public void propertyChange(PropertyChangeEvent evt)
	{
		if (evt.getPropertyName().equals("lastDividerLocation") &&
		    !this.adjust)
		{
		  int l = this.splitPane.getDividerLocation();
		  // Skips the location this monitor last set; only a different location updates ratio,
		  // e.g. 300 of 600 gives 0.5.
		  if (l != this.loc)
		  {
			  int d = getDim();
			  this.ratio = (double) l / (double) d;
			  Log.system.debug("DIVIDER -- loc=" + this.loc + " divLoc=" + l + 
			  " bounds=" + this.splitPane.getBounds() + "ratio=" + this.ratio);
		  }
		}
	}
  
}
