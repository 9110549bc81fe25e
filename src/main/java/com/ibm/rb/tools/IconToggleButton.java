package com.ibm.rb.tools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JTable;
import javax.swing.JToggleButton;
import javax.swing.table.TableCellRenderer;

/**
 * This class maps a toggleable selection state to two Icons. If the
 * button is selected, the true <code>Icon</code> is shown, otherwise the
 * false <code>Icon</code>. A missing <code>Icon</code> is drawn as a
 * filled black or white rectangle.
 * 
 * It can be used as a table cell renderer.
 */

public class IconToggleButton
    extends JToggleButton
    implements TableCellRenderer {
    private Icon trueIcon;
    private Icon falseIcon;

    public IconToggleButton() {
        super();
    }

    /**
     * Names are file paths loaded through ImageIcon. A null name leaves the filled-rectangle
     * fallback.
     */
    public IconToggleButton(String trueFilename, String falseFilename) {
        super();
        setTrueImage(trueFilename);
        setFalseImage(falseFilename);
    }

    public IconToggleButton(Icon trueIcon, Icon falseIcon) {
        super();
        this.trueIcon = trueIcon;
        this.falseIcon = falseIcon;
    }

    /**
     * @param value is a Boolean type. If it is true, the
     * <code>trueIcon</code> is shown. Otherwise, the
     * <code>falseIcon</code> is shown.
     */
    public Component getTableCellRendererComponent(
        JTable table,
        Object value,
        boolean isSelected,
        boolean hasFocus,
        int row,
        int column) {
        // A null value shows the false state, and a non-Boolean value throws ClassCastException.
        // The same instance is returned for every cell.
        setSelected(value != null && ((Boolean) value).booleanValue());
        return this;
    }

    /**
     * Paints the icon for the current selection state.
     */
    public void paint(Graphics g) {
        // super.paint is not called, so no border, text or focus is drawn. Icons are drawn at the
        // origin.
        Rectangle r = getBounds();
        if (isSelected()) {
            if (trueIcon != null) {
                trueIcon.paintIcon(this, g, 0, 0);
            } else {
                //paint the inside black
                g.setColor(Color.black);
                // The rectangle is inset by one pixel on each side.
                g.fillRect(1, 1, r.width-2, r.height-2);
            }
        } else {
            if (falseIcon != null) {
                falseIcon.paintIcon(this, g, 0, 0);
            } else {
                //no distinguishing icon for false ... paint the 
                //inside white
                g.setColor(Color.white);
                g.fillRect(1, 1, r.width-2, r.height-2);
            }
        }
    }


    /**
     * @param falseFilename becomes the Icon displayed
     * for FALSE Boolean values, or none if null.
     */
    public void setFalseImage(String falseFilename) {
        if (falseFilename != null) {
            falseIcon = new ImageIcon(falseFilename);
        } else {
            falseIcon = null;
        }
    }

    /**
     * @param trueFilename becomes the Icon displayed for
     * TRUE Boolean values, or none if null.
     */
    public void setTrueImage(String trueFilename) {
        if (trueFilename != null) {
            trueIcon = new ImageIcon(trueFilename);
        } else {
            trueIcon = null;
        }
    }
}
