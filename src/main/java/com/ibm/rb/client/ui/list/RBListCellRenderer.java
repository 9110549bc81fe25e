/*
 * A single JLabel reused to draw every cell of a list or combo box. getListCellRendererComponent
 * stores the icon, the text and a chosen text and background colour pair in fields, and paint
 * later draws from those fields. Colours are read from the UIManager once, in the constructor.
 * When a parent component is given, its enabled state decides whether cells draw enabled; without
 * one they always draw enabled.
 */
package com.ibm.rb.client.ui.list;

import com.ibm.rb.client.RBIcon;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;
import javax.swing.UIManager;

public class RBListCellRenderer extends JLabel implements ListCellRenderer {
	protected Color    textSelectionColor = null; 
	protected Color    textNonSelectionColor = null;
	protected Color    textNonSelectableColor = null;
	protected Color    bkgSelectionColor = null;
	protected Color    bkgNonSelectionColor = null;
	protected Color    bkgListDefaultColor = null;
	protected Color    bkgCBDefaultColor = null;  
	protected Color    borderSelectionColor = null;

	protected Color textColor = null;
	protected Color bkgColor = null;

	protected boolean  hasFocus = false;
	private JComponent parent = null;

	private boolean requireIcon;
	
	public RBListCellRenderer(JComponent parent, boolean requireIcon) {		
		super();
		
		this.parent = parent;
		this.requireIcon = requireIcon;
		
		textSelectionColor = UIManager.getColor("Tree.selectionForeground");
		textNonSelectionColor = UIManager.getColor("Tree.textForeground");
		bkgSelectionColor = UIManager.getColor("List.selectionBackground");
		bkgNonSelectionColor = UIManager.getColor("Tree.textBackground");		
		bkgListDefaultColor = UIManager.getColor("List.textBackground");
		bkgCBDefaultColor = UIManager.getColor("ComboBox.textBackground");		
		borderSelectionColor = UIManager.getColor("Tree.selectionBorderColor");
		
		//setting in defaults		
		textColor = textNonSelectionColor;
		bkgColor = bkgNonSelectionColor;

		// paint fills the background itself, so the label stays non-opaque and its UI does not
		// paint a background over that fill.
		setOpaque(false);
	}	
	
	public RBListCellRenderer() {
		this(null, true);
	}

	public RBListCellRenderer(boolean requireIcon) {
		this(null, requireIcon);
	}
	
	public RBListCellRenderer(JComponent parent) {
		this(parent, true);
	}
	
	/**
	 * RBListItem values get their icon from RBIcon, looked up through the wrapped object. Any
	 * other value gets no icon, and when unselected its background is the list's own background
	 * rather than the tree text background.
	 */
	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {		
		if (value != null && value instanceof RBListItem) {
			RBListItem rbListObj = (RBListItem)value;	
			setIcon(RBIcon.getIcon(rbListObj.getRBObject(), requireIcon));		
			setFont(list.getFont());
			setText(value.toString());
			if (isSelected) {
				textColor = textSelectionColor;
				bkgColor = bkgSelectionColor;	
			} else {
				textColor = textNonSelectionColor;
				bkgColor = bkgNonSelectionColor;								
			}
		}else {
			setIcon(null);
			// Text must always be set; only how the value is shown as text is decided here.
			if(value == null) {
				setText(null);
			}else {
				setText(value.toString());
			}
			if (isSelected) {
				textColor = textSelectionColor;
				bkgColor = bkgSelectionColor;
			} else {
				textColor = textNonSelectionColor;
				bkgColor = list.getBackground();
			}
		}
		setForeground(textColor);
		setBackground(bkgColor);
		// Tracks selection rather than cellHasFocus, so every selected cell gets the border drawn
		// in paint.
		hasFocus = (isSelected);
		setEnabled(parent != null ? parent.isEnabled() : true);
		return this;		
	}

	public void paint(Graphics g) {	
		Icon icon = getIcon(); 		

		// The whole cell is first filled with the unselected background. A second rectangle in
		// bkgColor then starts after the icon, so the highlight does not sit under it.
		g.setColor(bkgNonSelectionColor);		
		g.fillRect(0,0,this.getWidth(),this.getHeight());
		
		int offset = 0 ;
		
		// Start the highlight after the icon
		if (icon != null && getText() != null) { 		 
			Insets ins = getInsets();
			// For example, a left inset of 2, a 16-pixel icon and a gap of 4 give an offset of
			// 2+16+4-4 = 18.
			offset = ins.left + icon.getIconWidth() + getIconTextGap() - 4;
		}
		g.setColor(bkgColor);
		g.fillRect(offset, 0, this.getWidth() - 1 - offset, this.getHeight() - 1);
		if (hasFocus) {
			g.setColor(borderSelectionColor);
			g.drawRect(offset, 0, this.getWidth() - 1 - offset, this.getHeight() - 1);
		} 
		
		// The stored colours are applied again just before super.paint draws the icon and text.
		setForeground(textColor);
		setBackground(bkgColor);
		super.paint(g);
	}	
}
