package com.ibm.rb.tools;

import com.ibm.rb.util.Log;

import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Paper;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

/**
 * An abstract class to assist in printing a document.
 *
 * The abstract methods should be overridden.
 * The printBody method prints a page of the document.
 * The initialize method is run to set up the printer parameters.
 * The optional printHeader and printFooter should be overridden to print
 * other than the defaults.
 */
public abstract class DocumentPrinter implements Printable {
    private String jobName;
    private PrinterJob printJob;
    private boolean landscape = false;
    /**
     * Sizes are in points (1/72 inch), as in java.awt.print. The defaults of 612 x 792 with 36
     * margins leave 540 x 720 in portrait.
     */
    private double wPaper;
    private double hPaper;
    private double xMargin;
    private double yMargin;
    private double hHeader;
    private double hFooter;

    public DocumentPrinter(String jobName) {
        this.jobName = jobName;
        initDefaults();
    }

    // only prints pages 1-n
    protected abstract boolean doesPageExist(int pageNo);

    protected void dump() {
        Log.system.info("Init hImage=" + hImage() +
                        " wImage=" + wImage() +
                        " hBody=" + hBody() +
                        " hHeader=" + hHeader() +
                        " hFooter=" + hFooter());
    }

    /**
     * Title is used as the print options title. If not overridden the default
     * is used for the printer.
     *
     * @return title of document
     */
    public String getTitle() {
        return null;
    }

    /* Page relative measures */
    protected double hBody() {
        // Body height is whatever header and footer leave. With the defaults: 720 - 0 - 0 = 720.
        return hImage() - hHeader() - hFooter();
    }

    protected double hFooter() {
        return hFooter;
    }

    protected double hHeader() {
        return hHeader;
    }

    protected double hImage() {
        // In landscape the paper width becomes the printed height, with the x margin. Example: 612
        // - 2*36 = 540.
        return (landscape ? wPaper() - 2.0*xMargin() : hPaper() - 2.0*yMargin());
    }

    protected double hPaper() {
        return hPaper;
    }

    private void initDefaults() {
        printJob  = PrinterJob.getPrinterJob();
        landscape = false;
        wPaper    = 612; // US Letter in Portrait format
        hPaper    = 792; // US Letter in Portrait format
        xMargin   = 36;
        yMargin   = 36;
        hHeader   = 0;
        hFooter   = 0;
    }

    /**
     * Runs first in printDocument, before Paper and PageFormat are built, so size, margin and
     * orientation set here take effect.
     */
    protected void initialize() {
        // init sizes...
    }

    public boolean isLandscape() {
        return landscape;
    }

    /**
     * Demo of one landscape page with 18 margins: image 756 wide by 576 high, and a body 576 - 72
     * - 72 = 432 high.
     */
    public static void main(String[] args) {
        DocumentPrinter dp = new DocumentPrinter("Test") {
            // only prints pages 1-n
            public boolean doesPageExist(int pageNo) {
                if (pageNo <= 1)
                    return true;
                return false;
            }

            public void printBody(Graphics2D g, int pageNo) {
                Point2D.Double p = new Point2D.Double(0, 0);
                Point2D p2 = textLeft(g, "Left Text1", p);
                p.setLocation(p.getX(), p2.getY());
                p2 = textLeft(g, "Left Text2", p);
                p.setLocation(p.getX(), p2.getY());
                double h = textCentered(g, "Centered Text", p, wImage());
                p.setLocation(300, p.getY() + h);
                textRight(g, "1234.", p);
                textLeft(g, "9876", p);
            }

            public void initialize() {
                setHeaderHeight(72);
                setFooterHeight(72);
                setMargin(18);
                setLandscape(true);
            }

            public void printHeader(Graphics2D g, int pageNo) {
                // known to be imaging in header + margins
                g.draw(new Rectangle2D.Double(0, 0, wHeader(), hHeader()));
                g.setFont(new Font("Times New Roman", Font.PLAIN, 24));
                textCentered(g, "Title", new Point2D.Double(3, 3), wImage() - 6);
            }

            public void printFooter(Graphics2D g, int pageNo) {
                g.setFont(new Font("Times New Roman", Font.PLAIN, 10));
                textRight(g, "At the bottom", new Point2D.Double(wFooter(), 0));
            }
        };
        try {
            dp.printDocument();
        } catch (PrinterException e) {
            System.out.println("ERROR" + e);
        }
    }

    /**
     * Height of the imageable area of the page after removing
     * the margins.
     *
     * @return height of imageable area
     */
    protected double pageImageHeight() {
        // Unlike hImage and wImage, these ignore orientation; they describe the portrait paper
        // given to Paper.
        return hPaper() - yMargin()*2;
    }

    /**
     * Width of the imageable area of the page after removing
     * the margins.
     *
     * @return width of imageable area
     */
    protected double pageImageWidth() {
        return wPaper() - xMargin()*2;
    }

    /**
     * X,Y coordinate of the image within the page instance.
     */
    protected double pageImageX() {
        return xMargin();
    }

    protected double pageImageY() {
        return yMargin();
    }

    // From Printable
    public int print(Graphics graphics, PageFormat pageFormat, int pageIndex) throws PrinterException {

        // The print system passes zero-based indexes, while subclasses see page numbers from 1.
        // The system may call print more than once per page, so output must repeat the same way.
        int pageNo = pageIndex+1;
        if (!doesPageExist(pageNo))
            return Printable.NO_SUCH_PAGE;

        // Moves the origin to the margin corner. Each region then draws on its own copy from
        // create(), so a translation or font set in one region does not reach the next.
        Graphics2D orgGraphics = (Graphics2D)graphics;

        // Switch to top left corner of image region
        orgGraphics.translate(landscape ? yImage() : xImage(), landscape ? xImage() : yImage());

        // Print Header
        if (hHeader > 0) {
            // The header copy is not translated, so the header starts at the image top-left.
            Graphics2D g2 = (Graphics2D)orgGraphics.create();
            printHeader(g2, pageNo);
            g2.dispose();
        }

        // Print Body
        Graphics2D g2 = (Graphics2D)orgGraphics.create();
        // The body starts just below the header.
        g2.translate(0, hHeader());
        printBody(g2, pageNo);
        g2.dispose();

        // Print Footer
        if (hFooter > 0) {
            g2 = (Graphics2D)orgGraphics.create();
            // The footer starts hFooter above the image bottom. In the demo: 576 - 72 = 504.
            g2.translate(0, hImage() - hFooter());
            printFooter(g2, pageNo);
            g2.dispose();
        }

        return Printable.PAGE_EXISTS;
    }

    /**
     * The message body is what this program is all about.
     * The g2 origin is the upper left corner of the region available for printing.
     * The provided G2 instance is already initialized.
     *
     * @param g2 printer graphics instance
     * @param pageNo page number, first page is one(1)
     */
    protected abstract void printBody(Graphics2D g2, int pageNo);

    /**
     * Send the graphics to the printer.
     */
    public void printDocument() throws PrinterException {

        // Must run before everything below, which reads the sizes it may change.
        initialize();

        Paper paper = new Paper();
        paper.setSize(wPaper(), hPaper());
        // The imageable area is given in portrait paper coordinates; PageFormat applies the
        // landscape rotation.
        paper.setImageableArea(xImage(), yImage(),
                               pageImageWidth(), pageImageHeight());

        PageFormat pg = new PageFormat();
        pg.setPaper(paper);
        if (landscape)
            pg.setOrientation(PageFormat.LANDSCAPE);
        printJob.setPrintable(this, pg);

        // use the title as job name if the subclass provides one
        String t = getTitle();
        // Without a title, the job keeps the PrinterJob's default name.
        if (t != null)
            printJob.setJobName(t);

        // if user want to print, print it.
        if (printJob.printDialog())
            printJob.print();
            return;
    }

    /**
     * The footer is printed with the origin in the upper left corner and
     * the area of region given by wFooter and hFooter.
     * The margins are already incorporated into the footer of the page.
     * The provided g2 instance is already initialized.
     *
     * @param g2 printer graphics instance.
     * @param pageNo page number, first page is one(1)
     */
    protected void printFooter(Graphics2D g2, int pageNo) {}

    /**
     * The header is printed with the origin in the upper left corner and
     * the area of region given by wHeader and hHeader.
     * The margins are already incorporated into the header of the page.
     * The provided g2 instance is already initialized.
     *
     * @param g2 printer graphics instance
     * @param pageNo page number, first page is one(1)
     */
    protected void printHeader(Graphics2D g2, int pageNo) {}

    /**
     * A header or footer height of 0 skips that region's print call entirely.
     */
    protected void setFooterHeight(double h) {
        hFooter = h;
    }

    protected void setHeaderHeight(double h) {
        hHeader = h;
    }

    /**
     * change the printer to print in landscape vs portrait mode.
     *
     * @param newLandscape choose landscape (true) otherwise portrait (false)
     */
    public void setLandscape(boolean newLandscape) {
        landscape = newLandscape;
    }

    /**
     * Set the size of the margins
     * Both horizontal and vertical margins are set to this value.
     *
     * @param m new margin
     */
    public void setMargin(double m) {
        xMargin = m;
        yMargin = m;
    }
    /**
     * Set x and y margins.
     *
     * @param x axis margin
     * @param y axis margin
     */
    public void setMargin(double x, double y) {
        xMargin = x;
        yMargin = y;
    }

    protected double textCentered(Graphics2D g2,
                                  String s,
                                  Point2D posn,
                                  double wField) {
        // The baseline is drawn one font height below posn, so posn marks the top of the line.
        // Example: a 40-wide string in a 100-wide field starts 30 in. Returns the string height
        // for advancing lines.
        FontMetrics fm = g2.getFontMetrics();
        Rectangle2D r  = fm.getStringBounds(s, g2);

        // position 1/2 field+space
        g2.drawString(s,
                      (float)(posn.getX() + (wField-r.getWidth())/2),
                      (float)(posn.getY() + fm.getHeight()));
        return r.getHeight();
    }

    protected Point2D textLeft(Graphics2D g2, String s, Point2D posn) {
        FontMetrics fm = g2.getFontMetrics();
        Rectangle2D r  = fm.getStringBounds(s, g2);

        // text starts at posn
        g2.drawString(s, (float)posn.getX(), (float)(posn.getY() + fm.getHeight()));
        // Returns the point just past the text, one line lower; main takes its y for the next
        // line.
        return new Point2D.Double(posn.getX() + r.getWidth(), posn.getY() + r.getHeight());
    }

    protected Point2D textRight(Graphics2D g2, String s, Point2D posn) {
        FontMetrics fm = g2.getFontMetrics();
        Rectangle2D r  = fm.getStringBounds(s, g2);

        // text ends at posn
        g2.drawString(s, (float)(posn.getX()-r.getWidth()), (float)(posn.getY() + fm.getHeight()));
        // Returns the text's left end and the next-line y.
        return new Point2D.Double(posn.getX() - r.getWidth(), posn.getY() + r.getHeight());
    }

    /* Region measures */
    protected double wBody() {
        return wImage();
    }

    protected double wFooter() {
        return wImage();
    }

    protected double wHeader() {
        return wImage();
    }

    protected double wImage() {
        return (landscape ? hPaper() - 2.0*yMargin() : wPaper() - 2.0*xMargin());
    }

    /* Paper measures */
    protected double wPaper() {
        return wPaper;
    }

    /* coordinates */
    protected double xImage() {
        return xMargin();
    }

    protected double xMargin() {
        return xMargin;
    }

    protected double yImage() {
        return yMargin();
    }

    protected double yMargin() {
        return yMargin;
    }
}
