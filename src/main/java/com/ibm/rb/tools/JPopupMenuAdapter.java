/*
 * Shows a popup menu over a component when a mouse event is the platform's popup trigger and
 * records the trigger point. Checking on both press and release covers platforms that trigger on
 * either.
 */
package com.ibm.rb.tools;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

public class JPopupMenuAdapter extends MouseAdapter {
	
	protected JPopupMenu popupMenu;
	private JComponent comp;
	private int x = 0;
	private int y = 0;
	
	public JPopupMenuAdapter(JComponent c) {
		super();
		comp = c;
	}

	public JPopupMenuAdapter(JComponent c, JPopupMenu p) {
		super();
		popupMenu = p;
		comp = c;
	}
	
	/**
	 * mouseReleased asks for the menu on each trigger, so a subclass override can supply it; a
	 * null result shows nothing.
	 */
	protected JPopupMenu getPopupMenu() {
		return popupMenu;
	}

	public int getX() {
		return x;
	}

	public int getY() {
		return y;
	}

	public void install() {
		comp.addMouseListener(this);
	}
	
	/**
	 * A null parent skips adding the menu; the listener is installed either way.
	 */
	public void install(JComponent parent) {
		if (parent != null) {
			parent.add(getPopupMenu());
		}
		comp.addMouseListener(this);
	}
		
	public void mousePressed(MouseEvent e) {
		mouseReleased(e);
	}
	
	/**
	 * The trigger is checked on release and, through mousePressed, on press.
	 */
	public void mouseReleased(MouseEvent e) {
		if (e.isPopupTrigger()) {
			x = e.getX();
			y = e.getY();
			JPopupMenu m = getPopupMenu();
			if (m != null) {
				// The menu opens 10 pixels up and to the left of the click.
				m.show(e.getComponent(), e.getX() - 10, e.getY() - 10);
			}
		}
	}
	
	public static JPopupMenuAdapter on(JComponent c, JPopupMenu p) {
		JPopupMenuAdapter pa = new JPopupMenuAdapter(c, p);
		pa.install();
		return pa;
	}

}
