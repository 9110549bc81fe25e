package com.ibm.rb.tools;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;

import javax.swing.JComponent;

/**
 * This is a vertical label. Only the most limited of functionality is provided.
 * The text is rotated by 90 degrees and scaled to fit the component.
 */
public class VerticalLabel  extends JComponent {
    
    /**
     * Save the current value for paint
     */
    protected String text;
    
    public VerticalLabel( String s) {
        text = s;
    }
    
    /**
     * Manual demo: shows the label, then after five seconds replaces the text to exercise setText
     * and repaint.
     */
    public static void main(String args[]) {

        VerticalLabel vl = new VerticalLabel("Graph");
        vl.setForeground( Color.blue);
        vl.setBackground( Color.yellow);
        vl.setFont(new Font("Times New Roman", Font.ITALIC, 9));

        PanelFrame frm = new PanelFrame( vl, "Vertical Test");
        frm.setExitOnClose(true);
        frm.openCentered(50, 200);
        try {
            Thread.sleep(5000);
        } catch( InterruptedException ex) {
            
        }
        vl.setText("Vertically");
        
        Runtime.getRuntime().gc();
        System.out.println("Prop user.name=" + System.getProperty("user.name"));
        System.out.println("Prop TMP=" + System.getProperty("TMP"));
        
    }
    
    /**
     * Paint this component.
     */
    public void paint(Graphics graphics) {
        
        Rectangle bounds = getBounds();

        Graphics2D g2 = (Graphics2D)graphics;
        g2.setFont(getFont());
        FontMetrics fm = g2.getFontMetrics();

        double textHeight = fm.getAscent() + fm.getDescent();
        double textWidth = fm.stringWidth(text);
        
        // Scale the text to fit the box on the tighter axis
        // and center it along the other axis.
        int xOff = 0; // default
        int yOff = 0; // default
        // After the 90 degree rotation the text height lies across the width and the text width
        // lies along the height. The smaller ratio is used, so the text fits on both axes.
        double ratioH = bounds.width / textHeight;
        double ratioW = bounds.height / textWidth;
        double scale;
        if ( ratioH < ratioW) {
            scale = ratioH;
            // Divided by scale because the offset is applied after g2.scale, in unscaled text
            // units. For example, height 200, text width 40 and scale 4.17 give (200-166.8)/8.34 ≈
            // 4.
            xOff = (int)( ( bounds.height - textWidth * scale) / (2. * scale));
            if ( xOff < 0) xOff = 0;
        } else {
            scale = ratioW;
            yOff = (int)( ( bounds.width - textHeight * scale) / (2. * scale));
            if ( yOff < 0) yOff = 0;
        }

        // A quarter turn clockwise about the origin puts the component area at negative y. That is
        // why fillRect starts at -bounds.width and the baseline is negative.
        g2.rotate(Math.PI/2, 0, 0);
        g2.scale(scale, scale); // scale up text
        g2.setColor(getBackground());
        g2.fillRect(0, -bounds.width, bounds.height, bounds.width);

        g2.setColor(getForeground());
        g2.drawString(text, xOff, -(fm.getDescent() + yOff + 1));
        
    }
    
    /**
     *<p> 
     *  Changes <code>text</code> displayed by this component
     * to <code>t</code>.
     *<p>
     */
    public void setText(String t) {
        text = t;
        repaint();
    }
    
    /**
     * Calls paint without the default clear first; paint fills its own background.
     */
    public void update(Graphics g) {
        paint(g);
    }
    
}
