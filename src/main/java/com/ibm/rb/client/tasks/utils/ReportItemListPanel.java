/*
 * Shows a list of ReportItems in a read-only text pane, one line per item, each colored by a style
 * named after the item's type label. An optional message is split on newlines into labels above
 * the pane. The static helpers wrap the panel in a resizable PanelDialog: Yes/No for confirmation,
 * OK for warnings and information. The text pane, its document and its StyleContext are created
 * together lazily. Every use goes through getTextPane first so they exist before the document is
 * written.
 */
package com.ibm.rb.client.tasks.utils;

import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.PanelDialog;
import com.ibm.rb.util.StringUtilities;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;

/**
 * ReportItemListPanel.java
 * 
 * Shows a list of report items, each colored by its type.
 */
public class ReportItemListPanel extends JPanel
{
    private ReportItemList reportItemList;

    private String message;

    private JTextPane textPane = null;

    private DefaultStyledDocument styledDocument = null;

    private StyleContext styleContext = null;
    
    /**
     * @param reportItemList
     */
    public ReportItemListPanel(ReportItemList reportItemList)
    {
        super();
        this.reportItemList = reportItemList;
        initialize();
    }


    /**
     * @param reportItemList
     * @param message
     */
    public ReportItemListPanel(ReportItemList reportItemList, String message)
    {
        super();
        this.reportItemList = reportItemList;
        this.message = message;
        initialize();
    }
    
    
    /**
     * @param parent
     * @param reportItemList
     * @param msg
     * @return true if the user chose "Yes"
     */
    public static boolean showConfirmDialog(
        Component parent,
        ReportItemList reportItemList,
        String msg )
    {
        ReportItemListPanel p = new ReportItemListPanel(reportItemList, msg);

        PanelDialog pd =
            PanelDialog.create(
                SwingUtilities.windowForComponent(parent),
                "* * * A T T E N T I O N * * *",
                p, new String[] { "Yes", "No" });

        pd.setResizable(true);
        pd.show();

        // Returns true only when "Yes" was chosen; any other selection returns false.
        return pd.getSelectedOption().equals("Yes");
    }

    /**
     * @param parent
     * @param reportItemList
     * @param msg
     */
    public static void showInfoDialog(
        Component parent,
        ReportItemList reportItemList,
        String msg )
    {
        // Shows the same dialog as a warning, with the same title and a single OK button.
        showWarnDialog(parent, reportItemList, msg);
    }


    /**
     * @param parent
     * @param reportItemList
     * @param msg
     */
    public static void showWarnDialog(
        Component parent,
        ReportItemList reportItemList,
        String msg )
    {
        ReportItemListPanel p = new ReportItemListPanel(reportItemList, msg);

        PanelDialog pd = PanelDialog.create(
            SwingUtilities.windowForComponent(parent),
            "* * * A T T E N T I O N * * *",
            p,
            new String[] { "OK" } );

        pd.setResizable(true);
        pd.show();
    }

    
    /**
     * This method initializes this
     * 
     */
    private void initialize()
    {
        setLayout(new ComponentLayout(400, 200));

        // message
        if (!StringUtilities.isEmpty(message))
        {
            // Each line of the message becomes its own label. Only the first label carries the top
            // offset; the others use "T=B".
            String[] msgArray = StringUtilities.parse(message, "\n");

            String s = "L=+10;T=+10";
            
            for (int i=0; i<msgArray.length; i++)
            {
                add(new JLabel(msgArray[i]), s);
                s = "L=+10;T=B";
            }
        }
        
        JScrollPane sp = 
            new JScrollPane(getTextPane());
            
        // The scroll pane is attached to the panel's edges, so the list grows when the dialog is
        // resized.
        add(sp, "L=+2;T=B+10;H=140;R=1.0-2;B=1.0-2");
        
        fillTextPane();

    }

    // text pane whose text color depends on the report item type
    private JTextPane getTextPane()
    {
        if(textPane == null) {
            // The document is built on this StyleContext, so the styles added in initStyles are
            // the ones fillTextPane looks up by name.
            styleContext= new StyleContext();
            styledDocument = new DefaultStyledDocument(styleContext);
            textPane = new JTextPane(styledDocument);
            
            initStyles(styleContext);
            textPane.setEditable(false);
            
        }
        return textPane;
    }
    
    private void initStyles (StyleContext sc)
    {
    	Style style;
    	
    	// Each style is registered under a ReportItem label, which links a type's typeString to
    	// its foreground color.
    	style = sc.addStyle(ReportItem.LABEL_CONFLICT, null);
    	StyleConstants.setForeground(style, ReportItem.COLOR_CONFLICT);
    	
    	style = sc.addStyle(ReportItem.LABEL_GOOD, null);
    	StyleConstants.setForeground(style, ReportItem.COLOR_GOOD);
    	
    	style = sc.addStyle(ReportItem.LABEL_FAIL, null);
    	StyleConstants.setForeground(style, ReportItem.COLOR_FAIL);
    	
    	style = sc.addStyle(ReportItem.LABEL_NONE, null);
    	StyleConstants.setForeground(style, ReportItem.COLOR_NONE);
    	
    	style = sc.addStyle(ReportItem.LABEL_EXISTS, null);
    	StyleConstants.setForeground(style, ReportItem.COLOR_EXISTS);
    	
    }
    
    
	private void fillTextPane()
	{
	    // Clearing first means a refill replaces the old lines instead of adding to them. Calling
	    // getTextPane here also ensures styledDocument and styleContext exist.
	    getTextPane().setText("");
	 
	    if (reportItemList == null) {
	        return;
	    }
	    
		for(int i= 0; i < reportItemList.size(); i++) {
		  try {
		    ReportItem ri= reportItemList.getReportItem(i);
			// Each item is inserted at the current end of the document. The style comes from its
			// label; an unknown label finds no style, so its text uses the default attributes.
			styledDocument.insertString(
			    styledDocument.getLength(),
			    ri.toString(),
			    styleContext.getStyle(ri.typeString()));
			styledDocument.insertString(
			    styledDocument.getLength(),
			    "\n",
			    null);
		  }catch(BadLocationException e) {
			  throw new RuntimeException("Error filling report item text", e);
		  }
		}    
		// Moves the caret back to the start so the view shows the first item, not the last one
		// inserted.
		getTextPane().setCaretPosition(0);
    
    } // fillTextPane

    

    private void adjustPreferredSize()
    {
        int s = reportItemList.size();

        // The height is 20 pixels per item, limited to between 50 and 350. For example, 10 items
        // give 200, and 1 item gives 50.
        int h = Math.min(350, s * 20);
        h = Math.max(h, 50);


        int max = 0;
        
        for (int i=0; i<reportItemList.size(); i++)
        {
            ReportItem ri =
                reportItemList.getReportItem(i);

            String m = ri.getMessage();

            if (m != null)
                max = Math.max(max, m.length());
        }

        // The width is about 8 pixels per character of the longest message plus 12, capped at 500.
        // For example, a longest message of 30 characters gives (30 + 12) * 8 = 336.
        int w = Math.min(500, (max + 12) * 8);

        setPreferredSize(new Dimension(w, h));
        
    }


    public void clearReportItemList()
    {
        // Only the shown text is cleared; reportItemList still holds its items, and
        // setReportItemList or fillTextPane would show them again.
        getTextPane().setText("");
    }
    

    /**
     * @param reportItemList
     */
    public void setReportItemList(ReportItemList reportItemList)
    {
        this.reportItemList = reportItemList;
        // The pane is refilled at once; a null list leaves it empty.
        fillTextPane();
    }


}
