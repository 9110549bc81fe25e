/*
 * Draws each RBTreeNode as a label, taking text, font, colours and icon from the node and falling
 * back to look-and-feel tree colours when the node gives none. getTreeCellRendererComponent
 * configures this single shared label and records the selection state. paintComponent then uses
 * that state to fill behind the text and to draw a border around selected cells. Any error while
 * configuring goes to the owning panel's handleException, and the label is still returned.
 */
package com.ibm.rb.client.ui.tree;

import com.ibm.rb.client.ui.RBJpanel;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTree;
import javax.swing.UIManager;
import javax.swing.tree.TreeCellRenderer;

public class RBTreeCellRenderer extends JLabel implements TreeCellRenderer
{
  protected Color textSelectionColor = null;
  protected Color textNonSelectionColor = null;
  protected Color textbkSelectionColor = null;
  protected Color textbkNonSelectionColor = null;
  protected Color borderSelectionColor = null;
  protected Color textSelectionBkgColor = null;
 RBJpanel parent = null;
  /**
   * Set by each configuration call and read by the paint that follows, since the one label is
   * reused for every row.
   */
  boolean m_selected = false;
  public RBTreeCellRenderer(RBJpanel parent)
  {
  	this.parent = parent;
    textSelectionBkgColor = UIManager.getColor("List.selectionBackground");
    textSelectionColor = UIManager.getColor("Tree.selectionForeground");
    textNonSelectionColor = UIManager.getColor("Tree.textForeground");
    textbkSelectionColor = UIManager.getColor("Tree.selectionBackround");
    textbkNonSelectionColor = UIManager.getColor("Tree.textBackground");
    borderSelectionColor = UIManager.getColor("Tree.selectionBorderColor");
    // Non-opaque so JLabel's own painting does not fill the background over the custom fill in
    // paintComponent.
    setOpaque(false);

  }

  public Component getTreeCellRendererComponent(
                      JTree tree,
                      Object value,
                      boolean selected,
                      boolean expanded,
                      boolean leaf,
                      int row,
                      boolean hasFocus) {

    try
    {
      // The value must be an RBTreeNode; any other type throws here and goes to the handler,
      // leaving the label with the previous cell's settings.
      RBTreeNode node = ( RBTreeNode )value;

      setText( node.toString() );    
	  if (node.getTextFont() == null) {
		setFont( tree.getFont() );	  
	  }
	  else {
		setFont( node.getTextFont() );	  
	  }
      if ( selected )
      {
		setForeground( node.getTextColorSelected() == null ? textSelectionColor : node.getTextColorSelected() );      
		setBackground( node.getTextBackgroundSelected() == null ? textSelectionBkgColor : node.getTextBackgroundSelected() );
      }
      else
      {
		setForeground( node.getTextColorNotSelected() == null ? textNonSelectionColor : node.getTextColorNotSelected() );      
		setBackground( node.getTextBackgroundNotSelected() == null ? textbkNonSelectionColor : node.getTextBackgroundNotSelected() );
      }
      m_selected = selected;
      setIcon( node.getIcon() );     
    }
    catch (Throwable te)
    {
    	parent.handleException(te);
    }
    return this;
  }
  
  public void paintComponent( Graphics g )
  {
    Color bColor = getBackground();
    Icon icon = getIcon();

    int offset = 0;
    if(icon != null && getText() != null)
    {
      // The fill starts just left of the text so the icon area stays unpainted; for a 16-pixel
      // icon and a 4-pixel gap the offset is 18.
      offset = (icon.getIconWidth() + getIconTextGap()) - 2;
    }       
    g.setColor(bColor);
    g.fillRect(offset, 0, getWidth() - offset + 2, getHeight() - 1);
	if (m_selected) {
      g.setColor(borderSelectionColor);
      g.drawRect(offset, 0, getWidth() - offset + 2, getHeight() - 1);
	}
    // Text and icon are painted last, on top of the fill and border.
    super.paintComponent(g);
  }
}
