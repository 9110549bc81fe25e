/*
 * Panel for use inside a scroll pane that keeps its preferred size instead of stretching to the
 * viewport. Vertical scroll steps are configurable, and horizontal steps always span a full
 * visible width.
 */
package com.ibm.rb.client.ui;

import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JPanel;
import javax.swing.Scrollable;
import javax.swing.SwingConstants;

public class ScrollablePanel extends JPanel implements Scrollable {
		
	/**
	 * Zero or less means use the default: visible height for block steps, one pixel for unit
	 * steps; the no-argument constructor leaves both at zero.
	 */
	private int blockIncrement;
	private int unitIncrement;
	
	public ScrollablePanel(int blockIncrement, int unitIncrement) {
		super();
		this.blockIncrement = blockIncrement;
		this.unitIncrement = unitIncrement;
	}
	
	public ScrollablePanel() {
		super();
	}
	
	public int getBlockIncrement() {
		return blockIncrement;
	}
	
	public void setBlockIncrement(int blockIncrement) {
		this.blockIncrement = blockIncrement;
	}
	
	public int getUnitIncrement() {
		return unitIncrement;
	}
	
	public void setUnitIncrement(int unitIncrement) {
		this.unitIncrement = unitIncrement;
	}
	
	// **************************************************************
	// implements Scrollable
	// **************************************************************
	public boolean getScrollableTracksViewportHeight() {
		// Not tracking either dimension keeps the panel at its preferred size, so scrollbars
		// appear when it exceeds the viewport.
		return false;
	}
	
	// **************************************************************
	// implements Scrollable
	// **************************************************************
	public boolean	getScrollableTracksViewportWidth() {
		return false;
	}
	
	// **************************************************************
	// implements Scrollable
	// **************************************************************
	public Dimension getPreferredScrollableViewportSize() {
		return getPreferredSize();
	}
	
	// **************************************************************
	// implements Scrollable
	// **************************************************************
	public int getScrollableBlockIncrement(Rectangle visibleRect,
		int orientation, int direction) {

		// Vertically, blockIncrement 0 with a 300-pixel-high view scrolls 300, and blockIncrement
		// 50 scrolls 50. Horizontally it always scrolls the full visible width; direction is
		// ignored.
		if(orientation == SwingConstants.VERTICAL) {
			return (blockIncrement > 0 ? blockIncrement : 
				(int)visibleRect.getHeight());
		} else {
			return (int)visibleRect.getWidth();
		}
	}
	
	// **************************************************************
	// implements Scrollable
	// **************************************************************
	public int getScrollableUnitIncrement(Rectangle visibleRect,
		int orientation, int direction) {
		if(orientation == SwingConstants.VERTICAL) {
			return (unitIncrement > 0 ? unitIncrement : 1);
		} else {
			// Horizontal unit steps equal the full visible width, the same as block steps.
			return (int)visibleRect.getWidth();
		}
	}
}
