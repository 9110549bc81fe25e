/*
 * Renders a table cell, or paints itself, as one string, a column of strings, or a grid of strings
 * with light separator lines. getTableCellRendererComponent stores the cell value and picks the
 * colors. paint then fills the background and dispatches on the value's runtime type. Selected
 * cells take the table's selection colors; other cells take the colors set here, or the table's
 * colors where none are set.
 */
package com.ibm.rb.tools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.LineBorder;
import javax.swing.table.TableCellRenderer;

public class MultiLineLabel extends JComponent implements TableCellRenderer {
    private static final Border DEFAULT_BORDER = new LineBorder(Color.BLACK, 1);
    /**
     * A value of any other type, including null, paints only the background.
     */
    private Object textObject = null;
    private Color myBackColor = null;
    private Color myForeColor = null;

    public MultiLineLabel() {
        super();
    }

    public void setTextArray(Object textObject) {
        this.textObject = textObject;
    }

    public void setMyBackgroundColor(Color c) {
        myBackColor = c;
    }

    public void setMyForegroundColor(Color c) {
        myForeColor = c;
    }


    public void paint(Graphics gc) {
        super.paint(gc);

        Rectangle r = getBounds();
        Insets in = getInsets();

        // Works on a copy so the font and color set here never reach the caller's graphics.
        Graphics2D g = (Graphics2D) gc.create();
        Font font = getFont();
        g.setFont(font);
        g.setColor(getBackground());
        g.fillRect(in.left, in.top, r.width - in.right, r.height - in.bottom);

        if (textObject instanceof String) {
            drawString((String) textObject, r, g);
        } else if (textObject instanceof String[]) {
            drawStringArray((String[]) textObject, r, g);
        } else if (textObject instanceof String[][]) {
            drawStringArray2((String[][]) textObject, r, g);
        }
        g.dispose();    // get rid of temporary copy of graphics object
    }

    private void drawString(String text, Rectangle r, Graphics2D g) {
        g.setColor(getForeground());
        FontMetrics fm = g.getFontMetrics();
        g.drawString(text, 2, fm.getAscent());
    }

    private void drawStringArray(String[] textArray, Rectangle r, Graphics2D g) {
        // An empty array draws nothing, and this return also avoids dividing by zero below.
        if (textArray.length == 0) return;

        g.setColor(getForeground());

        FontMetrics fm = g.getFontMetrics();
        int hText = fm.getAscent() + fm.getDescent();
        int h = r.height / textArray.length;
        // Line pitch is the smaller of an equal share of the height and the font's height, so
        // lines pack from the top. Example: height 60, three lines and font height 15 give a share
        // of 20 and a pitch of 15, with baselines at ascent, 15 + ascent and 30 + ascent.
        h = Math.min(h, hText);
        for (int i = 0; i < textArray.length; i++) {
            g.drawString(textArray[i], 2, i * h + fm.getAscent());
        }
    }

    private void drawStringArray2(String[][] textArray, Rectangle r, Graphics2D g) {
        if (textArray.length == 0) return;

        g.setColor(getForeground());

        FontMetrics fm = g.getFontMetrics();
        // Unlike drawStringArray, every row gets an equal share of the height, whatever the font
        // height.
        int deltaH = r.height / textArray.length;

        // find how many text items to a row
        int maxR = 0;
        for (int i = 0; i < textArray.length; i++) {
            maxR = Math.max(maxR, textArray[i].length);
        }

        // If all rows are empty there are no columns, and startW[0] below would fail on a
        // zero-length array.
        if (maxR == 0) return;

        // find maximum width of texts in each column
        int[] maxW = new int[maxR];
        Arrays.fill(maxW, 0);

        int pad = 3;
        for (int i = 0; i < textArray.length; i++) {
            for (int j = 0; j < maxW.length; j++) {
                String t = j < textArray[i].length ? textArray[i][j] : null;
                if (t != null) { // don't make the column smaller if it's null (end of line)
                    maxW[j] = Math.max(maxW[j], fm.stringWidth(t) + pad);
                }
            }
        }

        // find starting x for each column
        int[] startW = new int[maxR];
        startW[0] = 0;
        // Each column starts at the sum of the earlier widths plus 8 pixels, added once rather
        // than once per column. Example: maxW {30, 40, 20} gives startW {0, 38, 78}.
        for (int i = 1; i < maxW.length; i++) {
            for (int j = 0; j < i; j++) {
                startW[i] += maxW[j];
            }
            startW[i] += 8;
        }

        for (int i = 0; i < textArray.length; i++) {
            // draw each entity's items
            g.setColor(getForeground());
            for (int j = 0; j < startW.length; j++) {
                String t = j < textArray[i].length ? textArray[i][j] : null;
                if (t != null) {
                    g.drawString(t, 2 + startW[j], i * deltaH + fm.getAscent());
                }
            }

            // draw light horizontal line between rows
            if (i < textArray.length - 1) {
                // This is the bottom pixel row of row i: with deltaH 20 the first line is at y 19,
                // and no line follows the last row.
                int h = (i + 1) * deltaH - 1;
                g.setColor(Color.lightGray);
                g.drawLine(0, h, r.width, h);
            }
        }

        // now draw light lines ||
        g.setColor(Color.lightGray);
        for (int j = 1; j < startW.length; j++) {
            g.drawLine(startW[j], 0, startW[j], r.height);
        }
    }

    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
     */
    public java.awt.Component getTableCellRendererComponent(JTable table, Object value,
                                                            boolean isSelected, boolean hasFocus, int row, int column) {
        this.setTextArray(value);
        if (isSelected) {
            this.setForeground(table.getSelectionForeground());
            this.setBackground(table.getSelectionBackground());
        } else {
            super.setForeground(myForeColor != null ? myForeColor : table.getForeground());
            super.setBackground(myBackColor != null ? myBackColor : table.getBackground());
        }
        // One instance serves every cell, so each call replaces the text and colors left by the
        // previous one.
        return this;
    }

}
