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
 * Table header renderer that wraps its text onto at most numLines lines, each centered
 * horizontally.
 */
public class MultiLineTableHeader extends JComponent implements TableCellRenderer {
    private String text;
    private int numLines;

    public MultiLineTableHeader(int numLines) {
        this.numLines = numLines;
    }


    public void setText(String t) {
        text = t;
        repaint();
    }

    /**
     * Compute line start offsets, breaking only at whitespace or '_' characters.
     * <p>
     * The returned array has numLines + 1 entries; the first is always 0 and
     * unused entries are -1. Only up to numLines lines are computed.
     */
    public static int[] computeBreaks(String s, int numLines, int width) {
        //first line break is beginning
        int[] breaks = new int[numLines + 1];
        int b = 0;
        breaks[b++] = 0;

        //find lines with possible breaks in them
        int c = -1;
        // The index runs one past the end, reading a space there, so the final word is checked
        // like any other. The loop stops once numLines line starts are stored.
        for (int i = 0; i <= s.length() && b < numLines; i++) {
            char ch = i < s.length() ? s.charAt(i) : ' ';
            if (!Character.isWhitespace(ch) && ch != '_') continue;

            //found break point - check if over size limit
            int w = widthOf(s, breaks[b - 1], i);
            while (i < s.length() - 1 && Character.isWhitespace(s.charAt(i))) i++;
            // For "ab cd ef", 3 lines and width 30, the breaks are 0, 3, 6, -1, giving "ab ", "cd
            // " and "ef".
            if (w >= width) {
                //store as best word break location - this is actually non-whitespace
                breaks[b++] = c != -1 ? c : i;
            }
            //remember position after the break point
            c = i;
        }

        //check end
        if (c >= s.length() || b >= numLines) c = -1;

        // end table with -1
        while (b < breaks.length) {
            breaks[b++] = c;
            c = -1;
        }

        return breaks;
    }

    private static int widthOf(String s, int start, int end) {
        // approximates the width at 8 pixels per character
        return (end - start) * 8;
    }

    public void paint(Graphics gc) {
        super.paint(gc);

        Rectangle r = this.getBounds();
        Insets in = this.getInsets();

        Graphics2D g = (Graphics2D) gc.create();
        Font font = this.getFont();
        g.setFont(font);
        FontMetrics fm = g.getFontMetrics();
        int hText = fm.getAscent() + fm.getDescent();
        int wBox = r.width - in.right - in.left;
        g.setColor(getBackground());
        g.fillRect(in.left, in.top, wBox, r.height - in.bottom - in.top);
        if (text == null) {
            g.dispose();
            return;
        }

        int[] breaks = computeBreaks(text, numLines, r.width - in.left - in.right - 1);

        g.setColor(getForeground());
        for (int i = 0; i < breaks.length && breaks[i] != -1; i++) {
            int e = i < breaks.length - 1 ? breaks[i + 1] : -1;
            // A following break of -1 means this is the last line, which runs to the end of the
            // text.
            String s = e > 0 ? text.substring(breaks[i], breaks[i + 1]) : text.substring(breaks[i]);
            int sw = fm.stringWidth(s);
            int x = in.left + 1; //start at left
            // Text narrower than the box is centered. With a box of 100 and text of 60, x moves 20
            // pixels right; wider text stays left-aligned.
            if (sw < wBox) x += (wBox - sw) / 2;
            g.drawString(s, x, hText * i + fm.getAscent());
        }

        g.dispose();    // get rid of temporary copy of graphics object
    }

    /**
     * @see javax.swing.table.TableCellRenderer#getTableCellRendererComponent(JTable, Object, boolean, boolean, int, int)
     */
    public java.awt.Component getTableCellRendererComponent(JTable table, Object value,
                                                            boolean isSelected, boolean hasFocus, int row, int column) {
        // value must not be null.
        this.text = value.toString();
        // The height allows 18 pixels per line, e.g. 54 for three lines.
        this.setSize(30, numLines * 18);
        this.setBorder(UIManager.getBorder("TableHeader.cellBorder"));
        return this;
    }
}
