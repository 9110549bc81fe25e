/*
 * Builds a Swing task panel that lists Logical Recipes whose related objects include no entry with
 * class id PC01, or none with PC01_M, and flags each such recipe in an HTML report. Pressing Start
 * Report creates a RunThread, which calls run() off the button's listener. run() reads the search
 * and maximum-count fields, queries the model, and logs each checked recipe in the left text area.
 * It then writes the red warning lines to the right editor pane. Save and Clear stay disabled
 * until a report has finished, and Clear disables them again.
 */
package com.ibm.rb.client.tasks.reports;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.lists.LogicalRecipeList;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.util.FileUtilities;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brObjectRelationInfo_struct;

import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

/**
 * RBTaskPanel reporting all Logical Recipes which are not linked to a
 * Process Definition or to a Process Definition mirror (Production).
 */
public class ReportLogicalRecipesNotLinkedToAnyProcessDefinition extends RBTaskPanel {


	private JTextField searchTextField = null;
	/**
	 * Text field for the maximum number of recipes to retrieve; its text is parsed by
	 * convertStringToInt.
	 */
	private JTextField numberOfObjects = null;
	private JLabel jLabel = null;
	private JButton selectButton = null;
	private JSplitPane jSplitPane = null;
	/**
	 * Progress log on the left of the split pane; run() only appends to it, so it grows across
	 * reports until Clear empties it.
	 */
	private JTextArea jTextAreaLeft = null;
	private JPanel bodyPanel = null;
	private JScrollPane jScrollPane = null;
	private JScrollPane jScrollPane1 = null;
	/**
	 * Read-only HTML pane that receives the finished report and whose text is saved by saveToDisk.
	 */
	private JEditorPane jEditorPane = null;
	private JTextField jTextFieldStatus = null;
	private JButton jButtonClear = null;
	private JButton jButtonSaveToDisk = null;
	private JLabel jLabel1 = null;

	
	public ReportLogicalRecipesNotLinkedToAnyProcessDefinition() {
		super();
		this.initialize();
		// Save and Clear have nothing to act on until run() has produced a report, which
		// re-enables them.
		this.getJButtonSaveToDisk().setEnabled(false);
		this.getJButtonClear().setEnabled(false);
	}
	
	class RunThread extends Thread {
		
		public RunThread() {
			// The constructor starts the thread itself, so `new RunThread()` in doStartReport is
			// enough to launch a report.
			start();
		}
		
		public void run() {
			// The Start Report button is disabled before this thread starts and stays disabled
			// while the report runs, so a second report cannot start until this one returns.
			ReportLogicalRecipesNotLinkedToAnyProcessDefinition.this.getSelectButton().setEnabled(false); 
			try {
				ReportLogicalRecipesNotLinkedToAnyProcessDefinition.this.run();
			} finally {
				// Running in finally restores the cursor and the Start Report button even when
				// run() throws something other than the SMException it catches.
				ReportLogicalRecipesNotLinkedToAnyProcessDefinition.this.setCursorToDefault();
				ReportLogicalRecipesNotLinkedToAnyProcessDefinition.this.getSelectButton().setEnabled(true); 
			}
		}
	}
	

	/** 
	* Retrieves the Logical Recipes matching the search field and reports those
	* without a related Process Definition or Process Definition mirror.
	*/
	 private void run() {
		this.setCursorToWait();        
		String prodSearch = this.getSearchTextField().getText();
		String numberOfObjects = this.getNumberOfObjectsTextField().getText();

		// build search criteria
		RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
        // The single value "*" switches to retrieving every Logical Recipe and adds no criteria;
        // any other text, including an empty string, becomes an identifier criterion.
        if (prodSearch.equals("*")) {
            scHelper.setAllObjectsRetrieved(true); /* retrieve all objects of this type */
        }
        else {
    		// build search criteria for search field 
    		scHelper.addCriteria(LogicalRecipe.FIELD_LOGICALRECIPEID, prodSearch);
        }
        // set the number of LogicalRecipe to be retrieved
		scHelper.setNumOfObjects(this.convertStringToInt(numberOfObjects));

		try {
			this.getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");
        	LogicalRecipeList logicalRecipeList = null;
			// A failure here or in getRelatedObjectInfo skips the whole report and goes to the
			// SMException handler below.
			logicalRecipeList = RBSystem.getRBModel().listLogicalRecipe(scHelper); 
			this.getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");
			LogicalRecipe logicalRecipe = null;
			StringBuffer stringToDisplay = new StringBuffer();
			for (int i=0; i < logicalRecipeList.getLogicalRecipeCount(); i++) { /* for all logical recipes found */
				logicalRecipe = logicalRecipeList.getLogicalRecipe(i);
	        	// The status text is switched around getRelatedObjectInfo for every recipe, so the
	        	// status field shows the server round-trip per recipe rather than once per search.
	        	this.getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");
				brObjectRelationInfo_struct[] rori = logicalRecipe.getRelatedObjectInfo(); //retrieve the related objects of the LogicalRecipe
				this.getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");
				this.getJTextAreaLeft().append(new StringBuffer("checking ").append(logicalRecipe.getIdentifier()).append("\n").toString());
				
				// Both indexes use -1 as "not found"; the loop keeps the index of the last match,
				// but only whether each stays at -1 is used.
				int ifoundProcessDefinition = -1;
				int ifoundProcessDefinitionMirror = -1;
				for (int j=0; j< rori.length; j++) { /* for all related objects (related to the Logical Recipe by a relation instance) */
					if (rori[j].classId.equals("PC01")) { /* has relation to a Process Definition instance */
						ifoundProcessDefinition = j; /* set the index to j */
					}
					if (rori[j].classId.equals("PC01_M")) { /* has relation to a Process Definition instance - MIRROR */
						ifoundProcessDefinitionMirror = j; /* set the index to j */
					}
				}
				
				// The two checks are independent, so one recipe can produce zero, one or two
				// lines; with related class ids {"PC01"} only the Production warning is added.
				if (ifoundProcessDefinition == -1) { /* the index has not been set - no process definition found */
					stringToDisplay.append(new StringBuffer("Logical Recipe: <font color=\"#FF0000\"><b>").append(logicalRecipe.getIdentifier()).append(" </b>HAS NO PROCESS DEFINITION!</font><br>").toString()); /* user warning */
				}				
				if (ifoundProcessDefinitionMirror == -1) { /* the index has not been set - no process definition found */
					stringToDisplay.append(new StringBuffer("Logical Recipe: <font color=\"#FF0000\"><b>").append(logicalRecipe.getIdentifier()).append(" </b>HAS NO PROCESS DEFINITION (Production)!</font><br>").toString()); /* user warning */
				}
			} /* for all found Logical Recipes */
			// The editor pane is replaced, not appended, so it shows only the latest report, while
			// the left log keeps earlier entries.
			this.getJEditorPane().setText(stringToDisplay.toString());
			
			this.getJEditorPane().setText(stringToDisplay.toString());
			logicalRecipeList = null;
			stringToDisplay = null;
		} catch (SMException e) {
			this.handleException(e, "Failed in search for Process Recipes");
		}
		// These steps also run after a caught SMException, so the status still ends at "Done" and
		// Save and Clear are enabled, with the editor pane left as it was.
		scHelper = null;
		this.getJTextFieldStatus().setText("Done"); 
		this.getJButtonSaveToDisk().setEnabled(true);
		this.getJButtonClear().setEnabled(true);

		this.setCursorToDefault();
	}
	
	private void doStartReport() {
		this.getSelectButton().setEnabled(false);
		new RunThread();
	}
	/**
	 * Saves the report as an HTML file chosen by the user.
	 */	
	private void saveToDisk() {
		FileDialog fileDialog = new FileDialog(this.getMainFrame(), "Save To Disk", FileDialog.SAVE); /* open the FileDialog */
		fileDialog.setVisible(true);
		// getFile() returns null when the dialog is cancelled, and in that case nothing is
		// written.
		if (fileDialog.getFile() == null) { /* dialog cancelled */
			return;
		}
		String directory = fileDialog.getDirectory();
		String fileName = directory + File.separator + fileDialog.getFile(); /* create string for the filename */
		try {
			// The editor pane's current text is written inside an html/body wrapper to the chosen
			// path.
			FileUtilities.writeTextToFile("<html><body>\n" + this.getJEditorPane().getText() + "\n</body></html>", new File(fileName));
		} catch (IOException e) {
			e.printStackTrace();
			// The error is printed and also shown in a dialog, so a failed save is reported to the
			// user without ending the panel.
			JOptionPane.showMessageDialog(this.getMainFrame(), "The report could not be saved: " + e.getMessage(), "Save To Disk", JOptionPane.ERROR_MESSAGE);
		}
	}


	private JTextField getSearchTextField() {
		if (searchTextField == null) {
			searchTextField = new JTextField();
		}
		return searchTextField;
	}


	private JTextField getNumberOfObjectsTextField() {
		if (numberOfObjects == null) {
			numberOfObjects = new JTextField();
		}
		return numberOfObjects;
	}


	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setText("Logical Recipe:");
		}
		return jLabel;
	}


	private JButton getSelectButton() {
		if (selectButton == null) {
			selectButton = new JButton();
			selectButton.setText("Start Report");
			selectButton.addActionListener(new ActionListener() { 

				public void actionPerformed(ActionEvent e) {    

					// doStartReport disables this button before the thread starts, and RunThread
					// re-enables it when run() returns.
					doStartReport();
				}
			});
		}
		return selectButton;
	}


	private JSplitPane getJSplitPane() {
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			jSplitPane.setRightComponent(getJScrollPane());
			jSplitPane.setLeftComponent(getJScrollPane1());
			// The left log pane starts 160 pixels wide and the HTML report takes the rest.
			jSplitPane.setDividerLocation(160);
		}
		return jSplitPane;
	}


	private JTextArea getJTextAreaLeft() {
		if (jTextAreaLeft == null) {
			jTextAreaLeft = new JTextArea();
			jTextAreaLeft.setEditable(false);
		}
		return jTextAreaLeft;
	}



	/**
	 * This method initializes BodyPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	protected JPanel getBodyPanel(){
		if (bodyPanel == null) {
			bodyPanel = new JPanel();
			bodyPanel.setLayout(new ComponentLayout(500,300));
			// The constraint strings give some components a name (prod, svaeButton, clearButton,
			// status), and the constraints of the other components place them relative to those
			// names.
			bodyPanel.add(this.getSearchTextField(), "prod:L=+140;T=+4;W=160");
			bodyPanel.add(this.getNumberOfObjectsTextField(), "L=prod.R+66;T=prod.T;W=60");
			bodyPanel.add(this.getJLabel(), "R=prod.L-2;T=prod.T;B=prod.B");
			bodyPanel.add(this.getSelectButton(), "L=prod.R+130;T=prod.T;B=prod.B");
			bodyPanel.add(this.getJButtonSaveToDisk(), "svaeButton:B=1.0;R=1.0;W=70;H=20");
			bodyPanel.add(this.getJButtonClear(), "clearButton:B=1.0;R=svaeButton.L-4;W=70;H=20");
			bodyPanel.add(this.getJTextFieldStatus(), "status:L=0.0;R=clearButton.L-4;H=20;B=1.0");
			bodyPanel.add(this.getJSplitPane(), "split:L=0.0;T=prod.B+4;R=1.0;B=status.T-3");
			bodyPanel.add(this.getJLabel1(), "L=prod.R+4;T=prod.T;B=prod.B;W=60");
			bodyPanel.setSize(500,322);
			bodyPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

		}
		return bodyPanel;
	}

	/**
	 * This Method converts the
	 * String to an int
	 *
	 */
	public int convertStringToInt(String string) {
		int value=0;

		if(string.equals("")) {
			// is instanceList.setNumOfObjects invoked with Integer.MAX_VALUE, all objects are retrieved
			value = Integer.MAX_VALUE;
		} else {
			try{
				// Any parseable integer is returned unchanged, including zero or a negative value
				// such as "-5". Text that is not a number, such as "1.5" or "ten", throws
				// NumberFormatException and gets the default.
				value=(new Integer(string)).intValue();
			}catch (NumberFormatException e){
				value = 10; // default  value
			}
		}
		return value;
	}



	/**
	 * Sets the wait cursor on the frame and the fields
	 */
	public void setCursorToWait() {
		// The wait cursor is set on the main frame and on each input and output component, so it
		// shows wherever the pointer is over the panel. setCursorToDefault undoes exactly the same
		// set.
		this.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.getJEditorPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.getJTextFieldStatus().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.getJTextAreaLeft().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.getNumberOfObjectsTextField().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.getSearchTextField().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}	
	
	public void setCursorToDefault() {
		this.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		this.getJEditorPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		this.getJTextFieldStatus().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		this.getJTextAreaLeft().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		this.getNumberOfObjectsTextField().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		this.getSearchTextField().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}	
	
	/**
	 * This method returns the task title
	 * 
	 * @return java.lang.String The task title
	 */
	protected String getTaskTitle() {
		return "Report Logical Recipes not linked to any Process Definition";
	}


	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJEditorPane());
		}
		return jScrollPane;
	}


	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setViewportView(getJTextAreaLeft());
		}
		return jScrollPane1;
	}


	private JEditorPane getJEditorPane() {
		if (jEditorPane == null) {
			jEditorPane = new JEditorPane();
			jEditorPane.setEditable(false);
			jEditorPane.setContentType("text/html");
		}
		return jEditorPane;
	}


	private JTextField getJTextFieldStatus() {
		if (jTextFieldStatus == null) {
			jTextFieldStatus = new JTextField();
			jTextFieldStatus.setEditable(false);
			jTextFieldStatus.setName("statusField");
		}
		return jTextFieldStatus;
	}


	private JButton getJButtonClear() {
		if (jButtonClear == null) {
			jButtonClear = new JButton();
			jButtonClear.setText("Clear");
			jButtonClear.addActionListener(new ActionListener() { 

				public void actionPerformed(ActionEvent e) {    
					// Clears the log, the report and the status, and puts Save and Clear back into
					// the state the constructor sets.
					getJTextAreaLeft().setText("");
					getJEditorPane().setText("");
					getJTextFieldStatus().setText("");
					getJButtonSaveToDisk().setEnabled(false);
					getJButtonClear().setEnabled(false);

				}
			});
		}
		return jButtonClear;
	}


	private JButton getJButtonSaveToDisk() {
		if (jButtonSaveToDisk == null) {
			jButtonSaveToDisk = new JButton();
			jButtonSaveToDisk.setText("Save");
			jButtonSaveToDisk.addActionListener(new ActionListener() { 

				public void actionPerformed(ActionEvent e) {    
			
					// Saves whatever the editor pane holds at the time of the click.
					saveToDisk();
				}
			});
		}
		return jButtonSaveToDisk;
	}


	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setText("Max. Retr.:");
		}
		return jLabel1;
	}


}
