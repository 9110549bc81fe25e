package com.ibm.rb.chrt.productidcreation.util;

import com.ibm.rb.chrt.productidcreation.model.DataError;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.util.HtmlWriter;

import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Font;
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
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;

/**
 * This class is to show the dialog containing the list of data needed.
 * 
 */
public class GenericTableDialog extends JDialog {

	private JEditorPane textPane = null;
	private JButton closeButton = null;
	private JButton saveButton = null;
	/**
	 * A non-null itemList makes the save button write CSV. The String variant leaves it null, so
	 * the save writes plain text.
	 */
	private ArrayList itemList = null; // Generic List for errors or error messages

	/**
	 * Constructor
	 * @param owner Frame
	 * @param title String
	 * @throws HeadlessException
	 */
	private GenericTableDialog(Frame owner, String title) throws HeadlessException {
		// The constructors are private so callers go through create, which picks the Frame or
		// Dialog owner form of JDialog.
		super(owner, title);
		initialize();
	}

	/**
	 * Constructor
	 * @param owner Dialog
	 * @param title String
	 * @throws HeadlessException
	 */
	private GenericTableDialog(Dialog owner, String title) throws HeadlessException {
		super(owner, title);
		initialize();
	}

	/**
	 * Create a GenericTableDialog.
	 * @param owner Window
	 * @param title String
	 * @return GenericTableDialog the new created table
	 */
	public static GenericTableDialog create(Window owner, String title) {
		// A null owner, or a Window that is neither Frame nor Dialog, fails both instanceof tests
		// and throws.
		if (owner instanceof Frame) {
			return new GenericTableDialog((Frame)owner, title);
		} else if (owner instanceof Dialog) {
			return new GenericTableDialog((Dialog)owner, title);
		} else {
			throw new RuntimeException("Create GenericTableDialog needs a Frame or Dialog");
		}
	}
	
	/**
	 * Show dialog.
	 * @param owner Windows
	 * @param title string
	 * @param list Array list of data
	 */
	public static void showDialog(Window owner, String title, ArrayList list) {
		GenericTableDialog ccd = create(owner, title);
		// Content is set before show because the dialog is modal and show blocks until it is
		// closed.
		ccd.setDetailText(list);
		ccd.setSize(600, 400);
		ccd.setLocationRelativeTo(owner);
		ccd.show();
	}
	
	/**
	 * Show dialog.
	 * @param owner Windows
	 * @param title string
	 * @param list 
	 */
	public static void showDialog(Window owner, String title, Vector list) {
		GenericTableDialog ccd = create(owner, title);
		// The title doubles as the single column header.
		ccd.setDetailText(list, title);
		ccd.setSize(300, 400);
		ccd.setLocationRelativeTo(owner);
		ccd.show();
	}
	
	public static void showDialog(Window owner, String title, String msg) {
		GenericTableDialog ccd = create(owner, title);
		ccd.setDetailText(msg);
		ccd.setSize(300, 400);
		ccd.setLocationRelativeTo(owner);
		// Relabelled because this variant saves plain text, not CSV.
		ccd.saveButton.setText("Write to File");
		ccd.setVisible(true);
	}

	/**
	 * Initialize the look of the GUI.
	 */
	private void initialize() {
		// Modal, so every showDialog call blocks its caller until the dialog closes.
		setModal(true);
		Container c = getContentPane();
		c.setLayout(new ComponentLayout(600, 350));

		JScrollPane sp = new JScrollPane(getTextPane());
		// The text area's bottom edge and the save button's top and bottom are tied to the
		// component named close.
		c.add(sp, "text:L=+4;T=+4;R=1.0-4;B=close.T-4");
		c.add(getCloseButton(), "close:R=1.0-4;B=1.0-4");
		c.add(getSaveButton(), "save:T=close.T;B=close.B;L=+2");
	}

	
	/**
	 * Call dispose() to close the dialog.
	 */
	private void doClose() {
		dispose();
	}

	/**
	 * Set text detail with errorList as list of error objects.
	 * @param errorList list of data required
	 */
	private void setDetailText(ArrayList errorList) {
		itemList = errorList;
		StringWriter sw = new StringWriter();

		// Output the details as HTML text
		HtmlWriter writer = new HtmlWriter(sw);
		writer.printBeginTag("html");
		writer.printBeginTag("body");
		writer.printBeginTag("table", "border");
		writer.printBeginTag("tr");
		writer.printTextElement("th", "ID");
		writer.printTextElement("th", "Message");
		writer.printTextElement("th", "Contact");
		writer.printEndTag("tr");

		for (int i = 0; i < errorList.size(); i++) {
			DataError error = (DataError)errorList.get(i);
			writer.printBeginTag("tr");
			// Concatenating with "" turns a null errorObj into the text "null".
			writer.printTextElement("td", error.errorObj+"");
			writer.printTextElement("td", error.errorMsg);
			writer.printTextElement("td", error.getCategory());
			writer.printEndTag("tr");
		}
		writer.printEndTag("table");
		writer.printEndTag("body");
		writer.printEndTag("html");		
		writer.close();
		getTextPane().setText(sw.toString());
	}

	/**
	 * Set text detail with errorList as a string of msg.
	 * @param msg 
	 */	
	private void setDetailText(String msg) {
		// Replaces the HTML setup from getTextPane so the message is shown with its own look.
		getTextPane().setContentType("");
		getTextPane().setBackground(Color.LIGHT_GRAY);
		Font newF = new Font("Arial", Font.BOLD, 12);
		getTextPane().setFont(newF);
		getTextPane().setEditable(false);
		getTextPane().setText(msg);
	}

	/**
	 * Set text detail with errorList as vector of pdid.
	 * @param errorList
	 * @param title
	 */		
	private void setDetailText(Vector errorList, String title) {		
		// The items are copied, so later changes to the caller's Vector do not change what gets
		// saved.
		itemList = new ArrayList(errorList);
		StringWriter sw = new StringWriter();

		// Output the details as HTML text
		HtmlWriter writer = new HtmlWriter(sw);
		writer.printBeginTag("html");
		writer.printBeginTag("body");
		writer.printBeginTag("table", "border");
		writer.printBeginTag("tr");
		writer.printBeginTag("th", "width=250");
		writer.printText(title);
		writer.printEndTag("th");
		writer.printEndTag("tr");

		for (int i = 0; i < errorList.size(); i++) {
			writer.printBeginTag("tr");
			writer.printTextElement("td", errorList.get(i)+"");
			writer.printEndTag("tr");
		}
		writer.printEndTag("table");
		writer.printEndTag("body");
		writer.printEndTag("html");		
		writer.close();
		getTextPane().setText(sw.toString());
	}

	
	/**
	 * Getter of textPane.
	 * @return JEditorPane
	 */
	private JEditorPane getTextPane() {
		// Created lazily so initialize and every setDetailText variant share one pane.
		if (textPane == null) {
			textPane = new JEditorPane();
			textPane.setEditable(false);
			textPane.setContentType("text/html");
		}
		return textPane;
	}

	/**
	 * Getter of closeButton.
	 * @return JButton
	 */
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
	
	/**
	 * Getter of saveButton.
	 * @return JButton
	 */
	private JButton getSaveButton() {
		if (saveButton == null) {
			saveButton = new JButton();
			saveButton.setText("Write to CSV");
			saveButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					writeToCSV();
				}
			});
		}
		return saveButton;
	}		
	
	/**
	 * Function to save the data as a csv file.
	 */
	private void writeToCSV() {
		char SEPERATOR = ',';
		try {
			// parent is null when the dialog is owned by a Dialog rather than a JFrame.
			JFrame parent = getParent() instanceof JFrame ? (JFrame)getParent() : null;
			boolean isCSVFile = (itemList != null); // Are we writing a list like error list or just its simple txt?
			File selFile = com.ibm.rb.chrt.productidcreation.util.Utils.showFileSaveDialog(parent, "Create the File", "");
			if (selFile == null) {
				return;
			}
			// Construct the file
			String extension = isCSVFile ? ".csv" : ".txt";
			// The extension is appended unless the name already ends with it in any case.
			// For example, "report" becomes "report.csv".
			String outputFileName = !selFile.getAbsolutePath().toLowerCase().endsWith(extension) ? selFile.getAbsolutePath() + extension : selFile.getAbsolutePath();
			boolean confirmCreate = true;
			if (new File(outputFileName).exists()) {	
				// showConfirmDialog returns 0 for YES_OPTION. No, or closing the prompt, skips the
				// write.
				confirmCreate = JOptionPane.showConfirmDialog(this, "Selected file already exists. Do you want to overwrite?", "File Exists", JOptionPane.YES_NO_OPTION) == 0;
			}
			
			if (confirmCreate) {
				FileOutputStream fos = null;
				try {
					fos = new FileOutputStream(outputFileName);;				    
				    PrintStream out = new  PrintStream(fos);
				    if (isCSVFile) {
				    	// The header is chosen from the first item's type. An empty list throws
				    	// here and ends in the failure message below.
				    	if (itemList.get(0) instanceof DataError) {
					    	out.println(Utils.csvEncodeString("ID") + SEPERATOR + Utils.csvEncodeString("Message") + SEPERATOR + Utils.csvEncodeString("Contact"));				    		
				    	} else {
							out.println(Utils.csvEncodeString("Message"));				    		
				    	}
				    	Iterator iter = itemList.iterator();
				    	while (iter.hasNext()) {
				    		Object obj = iter.next();
				    		if (obj instanceof DataError) {
				    			DataError err = (DataError)obj;
				    			out.println(Utils.csvEncodeString(err.errorObj) + SEPERATOR +
				    					Utils.csvEncodeString(err.errorMsg) + SEPERATOR +
				    					Utils.csvEncodeString(err.getCategory()));
				    		} else {
				    			// Items that are not DataError are cast to String. Any other type
				    			// throws and ends in the failure message.
				    			out.println(Utils.csvEncodeString((String)obj));
				    		}
				    	}
				    } else {
				    	// Text mode writes whatever the pane holds.
				    	out.print(textPane.getText());
				    }
					fos.close();
					JOptionPane.showMessageDialog(this, "Saved to file .. " + outputFileName);
				} catch (Exception e) {
					e.printStackTrace();
					JOptionPane.showMessageDialog(this, "Unable to save file. Please try again later.");
				} finally {
					if (fos != null) {
						try {
							fos.close();
						} catch (Exception ex) {
						}
					}
				}
			}
		} catch (Exception e) {
			// Do nothing..
		}
	}
}
