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
 * This is a vertical cell renderer.
 * Only the most limited of functionality is provided.
 */
public class VerticalHeaderCellRenderer  extends JComponent implements TableCellRenderer {


    /**
     * Save the current value
     */
    private String text;

    /**
     * The height of the cell
     */
    private int cellHeight;

    /**
     * Constructor.
     */
    public VerticalHeaderCellRenderer(int cellHeight) {
        this.cellHeight = cellHeight;
    }

    public VerticalHeaderCellRenderer(String text) {
        this.text = text;
    }

    /**
     * Change the value displayed
     */
    public void setText(String t) {
        text = t;
        repaint();
    }

    /**
     * Paint this renderer with the text rotated by 270 degrees.
     */
    public void paint(Graphics graphics) {

        super.paint(graphics);

        Rectangle bounds = getBounds();
        Insets insets = getInsets();
        // Works on a copy so that translate and rotate do not change the caller's Graphics. The
        // copy is disposed at the end.
        Graphics2D g2 = (Graphics2D) graphics.create(); // so we can modify
        Font font = getFont();
        g2.setFont(font);

        FontMetrics fm = g2.getFontMetrics();
        int hText = fm.getAscent() + fm.getDescent();
        int wText = fm.stringWidth(text);

        // Available height divided by the space the text needs (its width, the vertical insets and
        // 8 pixels of padding). For example, height 100, text 180 and insets 4+4 give 100/196 ≈
        // 0.51. A 12 point font then shrinks to about 5.7 points.
        float ratio = (float)bounds.height / (wText + insets.top + insets.bottom + 8);
        if (ratio < 1) { // we need to shorten up the text.
            float size = font.getSize() * ratio - 0.4f;
            font = font.deriveFont(size);
            g2.setFont(font);
        }

        int xOff = insets.bottom + 2;
        // Centres the text height across the cell width, which becomes the vertical axis after
        // rotation.
        int yOff = (bounds.width - insets.left - insets.right - hText) / 2 + insets.left;

        // erase background
        g2.setColor(getBackground());
        g2.fillRect(insets.left, insets.top, bounds.width - insets.left - insets.right, bounds.height - insets.top - insets.bottom);

        // Moves the origin to the bottom edge, then rotates 270 degrees so the text reads upward.
        // x then runs up from the bottom inset.
        g2.translate(0, bounds.height);
        g2.rotate(Math.PI * 3 / 2, 0, 0);

        g2.setColor(getForeground());
        g2.drawString(text, xOff, yOff + fm.getAscent());

        g2.dispose();

    }

    /**
     * Returns this component set up to render the given header value.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {

        // value must not be null.
        text = value.toString();

        // Width is fixed at 30. The height is whatever was passed to the int constructor.
        setSize(30, cellHeight); // default

        // install a border that looks like a table heading
        setBorder(UIManager.getBorder("TableHeader.cellBorder") );


        return this;
    }
}
