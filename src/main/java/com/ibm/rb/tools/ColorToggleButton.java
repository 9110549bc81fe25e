package com.ibm.rb.tools;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Rectangle;

/**
 * A toggle button for a table cell that is filled green when selected (a checked row) and white
 * otherwise.
 */
public class ColorToggleButton extends IconToggleButton {

    public void paint(Graphics g) {
        Rectangle r = getBounds();
        g.setColor(isSelected() ? Color.green : Color.white);
        g.fillRect(1, 1, r.width-2, r.height-2);
    }
}
