/*
 * Shows consistency-check failures in a modal dialog as an HTML table and can export the same rows
 * to a CSV file. Callers use a static showDialog overload: create picks a constructor by owner
 * type, each exception's appendDetails adds to one shared detail list, and setDetailText stores
 * that list and renders it before the dialog is shown. The stored list is what doWriteToCSV later
 * iterates, so export depends on setDetailText having run first. Components are built lazily by
 * getters, each only once.
 */
package com.ibm.rb.client;

import com.ibm.rb.chrt.productidcreation.util.Utils;
import com.ibm.rb.model.ConsistencyCheckException;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.util.HtmlWriter;

import java.awt.Container;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

public class ConsistencyCheckDialog extends JDialog {
    private JEditorPane textPane = null;
    private JButton closeButton = null;
    private JButton csvButton = null;

    /**
     * Holds ConsistencyCheckException.Detail elements set by setDetailText; the CSV export reads
     * it, so it is null until detail text has been set.
     */
    private List list = null;
    
    private ConsistencyCheckDialog(Frame owner, String title) throws HeadlessException {
        super(owner, title);
        initialize();
    }

    private ConsistencyCheckDialog(Dialog owner, String title) throws HeadlessException {
        super(owner, title);
        initialize();
    }

    /**
     * JDialog has separate Frame and Dialog owner constructors, so the owner's runtime type
     * chooses one; any other Window, and null, reach the RuntimeException.
     */
    public static ConsistencyCheckDialog create(Window owner, String title) {
        if (owner instanceof Frame) return new ConsistencyCheckDialog((Frame) owner, title);
        if (owner instanceof Dialog) return new ConsistencyCheckDialog((Dialog) owner, title);
        throw new RuntimeException("Create ConsistencyCheckDialog needs a Frame or Dialog");
    }
    
    /**
     * Wraps the single exception in a one-element list so it takes the same path as the list
     * overload.
     */
    public static void showDialog(Window owner, String title, ConsistencyCheckException cce) {
        showDialog(owner, title, Collections.singletonList(cce));
    }
    
    /**
     * Every exception appends to one list, so the table shows all their details in iteration
     * order; with a modal dialog, show returns only after Close disposes it.
     */
    public static void showDialog(Window owner, String title, List cceList) {
        ConsistencyCheckDialog ccd = create(owner, title);
        ArrayList detailList = new ArrayList();
        
        Iterator iter = cceList.iterator();
        while (iter.hasNext()) {
            ConsistencyCheckException cce = (ConsistencyCheckException)iter.next();
            cce.appendDetails(detailList);
        }
        
        ccd.setDetailText(detailList);
        ccd.setSize(600,400);
        ccd.setLocationRelativeTo(owner);
        ccd.show();
    }
    
    public static void showDialog(Window owner, List cceList) {
        showDialog(owner, "Consistency Check Errors", cceList);
    }
    
    private void initialize() {
        Container c = getContentPane();
        c.setLayout(new ComponentLayout(600,350));
        
        JScrollPane sp = new JScrollPane(getTextPane());
        // The first word of each constraint names the component, so others can refer to it, as the
        // text area's bottom edge uses close.T.
        c.add(sp, "text:L=+4;T=+4;R=1.0-4;B=close.T-4");
        
        c.add(getCloseButton(), "close:R=1.0-4;B=1.0-4");
        c.add(getWriteToCSVButton(), "csv:T=close.T;B=close.B;L=+2");
        
        // Modal is set here, before showDialog calls show, so the caller blocks until the dialog
        // closes.
        setModal(true);
    }
    
    private void doClose() {
        dispose();
    }
    
    /**
     * Keeps the list for export and builds the whole HTML document in memory; the column order
     * Identifier, Message, Description matches the CSV header.
     */
    private void setDetailText(List detailList) {
    	list = detailList;
        StringWriter sw = new StringWriter();
        HtmlWriter writer = new HtmlWriter(sw);
        
        writer.printBeginTag("html");
        writer.printBeginTag("body");
        writer.printBeginTag("table", "border");
        
        writer.printBeginTag("tr");
        writer.printTextElement("th", "Identifier");
        writer.printTextElement("th", "Message");
        writer.printTextElement("th", "Description");
        writer.printEndTag("tr");
        
        Iterator iter = detailList.iterator();
        while (iter.hasNext()) {
            ConsistencyCheckException.Detail detail = (ConsistencyCheckException.Detail)iter.next();
            
            writer.printBeginTag("tr");
            writer.printTextElement("td", detail.identifier);
            writer.printTextElement("td", detail.message);
            writer.printTextElement("td", detail.detail);
            writer.printEndTag("tr");
        }

        writer.printEndTag("table");
        writer.printEndTag("body");
        writer.printEndTag("html");
        writer.close();
        
        getTextPane().setText(sw.toString());
    }
    
    /**
     * The text/html content type makes setText render the table markup rather than show it as
     * plain text.
     */
    private JEditorPane getTextPane() {
        if (textPane == null) {
            textPane = new JEditorPane();
            textPane.setEditable(false);
            textPane.setContentType("text/html");
        }
        
        return textPane;
    }

    private JButton getCloseButton() {
        if (closeButton == null) {
            closeButton = new JButton();
            closeButton.setText("Close");
            closeButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doClose();
                }
            });
        }

        return closeButton;
    }
    
    private JButton getWriteToCSVButton() {
        if (csvButton == null) {
        	csvButton = new JButton();
        	csvButton.setText("Write To CSV");
        	csvButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    doWriteToCSV();
                }
            });
        }

        return csvButton;
    }

	private void doWriteToCSV() {
		char SEPERATOR = ',';
		try {
			// A JFrame parent is passed only when the dialog's parent is one; a dialog owned by a
			// Dialog passes null.
			JFrame parent = (getParent() instanceof JFrame) ? (JFrame) getParent() : null;
			// The empty name clears any file preselected by an earlier use of the shared chooser;
			// cancelling returns null and ends the export.
			File selFile = (com.ibm.rb.chrt.productidcreation.util.Utils.showFileSaveDialog(parent, "Create the CSV File", ""));
			
			if(selFile == null) return;
			// Appends .csv unless the path already ends with it in any case: "out" becomes
			// "out.csv", while "A.CSV" stays as is.
			String outputFileName = !selFile.getAbsolutePath().toLowerCase().endsWith(".csv") ? new StringBuffer(selFile
					.getAbsolutePath()).append(".csv").toString() : selFile.getAbsolutePath();
			boolean confirmCreate = true;
			// Asks before overwriting the file written; answering No ends the export without
			// writing.
			if (new File(outputFileName).exists()) {
				confirmCreate = JOptionPane.showConfirmDialog(this, 
						"Selected file already exists. Do you want to overwrite?",
						"File Exists", JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION;
			}
			if (confirmCreate) {
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(outputFileName);
					PrintStream out = new PrintStream(fos);
					// Every field is quoted by csvEncodeString, so a comma or quote inside a
					// message stays within its column.
					out.println(new StringBuffer(
							com.ibm.rb.chrt.productidcreation.util.Utils.csvEncodeString("Identifier")).append(
							SEPERATOR).append(com.ibm.rb.chrt.productidcreation.util.Utils.csvEncodeString("Message"))
							.append(SEPERATOR).append(com.ibm.rb.chrt.productidcreation.util.Utils.csvEncodeString("Description"))
							.toString());
					// Iterates the same details the table shows, one CSV row per Detail.
					Iterator iter = list.iterator();
		            while (iter.hasNext()) {
		            	ConsistencyCheckException.Detail detail = (ConsistencyCheckException.Detail)iter.next();
		            	out.println(new StringBuffer(
								com.ibm.rb.chrt.productidcreation.util.Utils.csvEncodeString(detail.identifier)).append(
								SEPERATOR).append(com.ibm.rb.chrt.productidcreation.util.Utils.csvEncodeString(detail.message))
								.append(SEPERATOR).append(com.ibm.rb.chrt.productidcreation.util.Utils.csvEncodeString(detail.detail))
								.toString());
		            }
					
	        		// The success path closes the stream before reporting the saved name; the
	        		// catch below closes it when writing fails.
	        		fos.close();
	                JOptionPane.showMessageDialog(this, "Saved to file .. "+outputFileName);
					
				} catch (Exception e) {
					// Any exception while opening or writing ends the export with a generic
					// message, and the file may be left partly written.
					if (fos != null) try { fos.close(); } catch (Exception ignored) {}
					JOptionPane.showMessageDialog(this, "Unable to save file. Please try again later.");
				}
			}

		} catch (Exception e){}
	}
}
