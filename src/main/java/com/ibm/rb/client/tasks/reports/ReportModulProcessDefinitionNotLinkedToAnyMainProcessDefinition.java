/*
 * Builds a Swing task panel that reports module process definitions lacking a link to a main
 * process definition. The Start Report button calls doStartReport, which starts a RunThread; that
 * thread calls the outer run method. run queries the server with criteria built from the two text
 * fields. For each module it then checks the related objects for class IDs PC03 and PC03_M. It
 * logs every checked identifier in the left text area and writes the red HTML warnings to the
 * editor pane, which Save writes to a file and Clear empties. The components are created lazily by
 * their getters and shared between the worker thread and the button handlers.
 */
package com.ibm.rb.client.tasks.reports;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.lists.ModuleList;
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

public class ReportModulProcessDefinitionNotLinkedToAnyMainProcessDefinition extends RBTaskPanel {

	/**
	 * This is the default constructor
	 */
	public ReportModulProcessDefinitionNotLinkedToAnyMainProcessDefinition() {
		// Save and Clear stay disabled until a report has run, since there is nothing to save or
		// clear before that.
		super();
		initialize();
		getJButtonSaveToDisk().setEnabled(false);
		getJButtonClear().setEnabled(false);
	}

	
	
	/**
	 * Worker thread that keeps the server query and per-module checks off the thread that handles
	 * the button click.
	 */
	class RunThread extends Thread
	{
		public RunThread()
		{
			// Starting in the constructor means that creating a RunThread is enough to launch the
			// report.
			start();
		}
		public void run()
		{
			getSelectButton().setEnabled(false);
			// The qualified call is required, because a plain run() here would resolve to this
			// thread's own run method and recurse.
			ReportModulProcessDefinitionNotLinkedToAnyMainProcessDefinition.this.run();
			getSelectButton().setEnabled(true);
		}
	}
	
	
	/**
	 * Runs on the worker thread. It sets the wait cursor and reads the search ID and the maximum
	 * count, then lists matching modules and checks each one's related-object info.
	 */
	private void run() {
		setCursorToWait();

		//get parameter for search 
		String prodSearch = getSearchTextField().getText();
		String numberOfObjects = getNumberOfObjectsTextField().getText();
		//end of get parameter for search 
		
		//create search criteria
		RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
		// An asterisk fetches every object with no ID filter. Any other text, including an empty
		// field, is passed as the module process definition ID criterion.
		if(prodSearch.equals("*")){
			//      retrieve all objects if prodSearch = *
			scHelper.setAllObjectsRetrieved(true);
		}else{
			scHelper.addCriteria("BR_FIELD_MODULEPROCESSDEFINITION_MODULEPROCESSDEFINITIONID" , prodSearch);
		}
		// Empty input means no limit (Integer.MAX_VALUE), and non-numeric input falls back to 10.
		// For example "25" gives 25 and "abc" gives 10.
		scHelper.setNumOfObjects(convertStringToInt(numberOfObjects));
		//End of create search criteria
		
		try {
			getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");
			ModuleList moduleList = null;
			
			// listModules can throw SMException, which skips the whole loop and lands in the catch
			// block below.
			moduleList = RBSystem.getRBModel().listModules(scHelper);
			getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");
			Module module = null;
			StringBuffer stringToDisplay = new StringBuffer();
			for (int i = 0; i < moduleList.getModuleCount(); i++) {
				//get one module out of the list ...
				module = moduleList.getModule(i);
				getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");
				//get related objects ...     			
				brObjectRelationInfo_struct[] rori = module.getRelatedObjectInfo();
				getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");
				// The left area is appended to and never reset by run, so identifiers from earlier
				// runs stay there until Clear is pressed.
				getJTextAreaLeft().append(new StringBuffer("checking ").append(module.getIdentifier()).append("\n").toString());
				// -1 means no related object of that class was seen. Only found or not found
				// matters, although the loop keeps the last matching index.
				int ifoundModuleProcessDefinition = -1;
				int ifoundModuleProcessDefinitionMirror = -1;
				for(int j = 0 ; j < rori.length ; j++){
					if(rori[j].classId.equals("PC03"))
						ifoundModuleProcessDefinition = j;
					if(rori[j].classId.equals("PC03_M"))
						ifoundModuleProcessDefinitionMirror = j;
				}
				// Each missing link adds its own line. For related class IDs of just PC03_M, the
				// first check fires and the second does not, giving one line. With no related
				// objects both fire, giving two lines for the module.
				if(ifoundModuleProcessDefinition == -1){
					//this module process Definition has no mainProcessDefinition
					stringToDisplay.append(new StringBuffer("Module Process Definition: <font color=\"#FF0000\"><b>").append(module.getIdentifier()).append(" </b>HAS NO MAIN PROCESS DEFINITION!</font><br>").toString());
				}
				
				if(ifoundModuleProcessDefinitionMirror == -1){
					//this Module Process Definition (Mirror) has no mainProcessDefinition
					stringToDisplay.append(new StringBuffer("Module Process Definition: <font color=\"#FF0000\"><b>").append(module.getIdentifier()).append(" </b>HAS NO MAIN PROCESS DEFINITION (Production)!</font><br>").toString());
				}
				
			}
			// Unlike the left area, setText replaces the whole result, so the pane shows only the
			// latest run.
			getJEditorPane().setText(stringToDisplay.toString());
			getJEditorPane().setText(stringToDisplay.toString());

			moduleList = null;
			stringToDisplay = null;
		} catch (SMException e) {
			//      show error message to user
			handleException(e, "Failed in search for Process Recipes");
		}
		scHelper = null;
		// These steps run after success and after a handled SMException alike, so Save and Clear
		// are enabled either way.
		getJTextFieldStatus().setText("Done");
		getJButtonSaveToDisk().setEnabled(true);
		getJButtonClear().setEnabled(true);
		setCursorToDefault();
	}
	
	

	
	/**
	 * Disabling the button before the thread starts stops a second click from launching a parallel
	 * run in the meantime.
	 */
	private void doStartReport() {
		getSelectButton().setEnabled(false);
		new RunThread();
	}

	
	/**
	 * Writes the editor pane's text between an html/body header and footer. Cancelling the dialog
	 * writes nothing, and an IOException is printed and shown to the user.
	 */
	private void saveToDisk() {
		FileDialog fileDialog = new FileDialog(getMainFrame(), "Save To Disk",FileDialog.SAVE);
		// FileDialog is modal, so this call returns only once the user has chosen a file or
		// cancelled.
		fileDialog.setVisible(true);
		// dialog was cancelled
		if (fileDialog.getFile() == null)
			return;
		String directory = fileDialog.getDirectory();
		String fileName = directory + File.separator + fileDialog.getFile();
		try {
			FileUtilities.writeTextToFile("<html><body>\n" + getJEditorPane().getText() + "\n</body></html>", new File(fileName));
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(getMainFrame(), "Could not save the report to " + fileName + ": " + e.getMessage(), "Save To Disk", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Each component field stays null until its getter first creates it. Code should always go
	 * through the getters rather than the fields.
	 */
	private JTextField searchTextField = null;
	private JTextField numberOfObjects = null;
	private JLabel jLabel = null;
	private JButton selectButton = null;
	private JSplitPane jSplitPane = null;
	private JTextArea jTextAreaLeft = null;
	private JPanel bodyPanel = null;
	private JScrollPane jScrollPane = null;
	private JScrollPane jScrollPane1 = null;
	private JEditorPane jEditorPane = null;
	private JTextField jTextFieldStatus = null;
	private JButton jButtonClear = null;
	private JButton jButtonSaveToDisk = null;
	private JLabel jLabel1 = null;
	

	private JTextField getSearchTextField() {
		if(searchTextField == null)
			searchTextField = new JTextField();			
		return searchTextField;
	}
	
	private JTextField getNumberOfObjectsTextField() {
		if(numberOfObjects == null)
			numberOfObjects = new JTextField();			
		return numberOfObjects;
	}
	
	
	private JLabel getJLabel() {
		if(jLabel == null){
			jLabel = new JLabel();
			jLabel.setText("Module Process Definition:");
		}
		return jLabel;
	}
	
	private JButton getSelectButton() {
		if(selectButton == null){
			selectButton = new JButton();
			selectButton.setText("Start Report");
			selectButton.addActionListener(new ActionListener() {    
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doStartReport();
				}
			});
		}
		return selectButton;
	}

	/**
	 * The left side holds the plain-text checking log and the right side holds the HTML result
	 * pane, with the divider starting 160 pixels from the left.
	 */
	private JSplitPane getJSplitPane() {
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			jSplitPane.setRightComponent(getJScrollPane());
			jSplitPane.setLeftComponent(getJScrollPane1());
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
	 * Each constraint string places a component relative to the panel edges or to a component
	 * named before a colon, such as prod for the search field. Names like svaeButton must match
	 * exactly where they are referenced.
	 */
	protected JPanel getBodyPanel() {
		if(bodyPanel == null){
			bodyPanel = new JPanel();
			bodyPanel.setLayout(new ComponentLayout( 500, 300));
			bodyPanel.add(getSearchTextField(), "prod:L=+170;T=+4;W=160");
			bodyPanel.add(getNumberOfObjectsTextField(), "L=prod.R+66;T=prod.T;W=60");
			bodyPanel.add(getJLabel(), "R=prod.L-2;T=prod.T;B=prod.B");
			bodyPanel.add(getSelectButton(), "L=prod.R+130;T=prod.T;B=prod.B");
			bodyPanel.add(getJButtonSaveToDisk(), "svaeButton:B=1.0;R=1.0;W=70;H=20");
			bodyPanel.add(getJButtonClear(), "clearButton:B=1.0;R=svaeButton.L-4;W=70;H=20");
			bodyPanel.add(getJTextFieldStatus(), "status:L=0.0;R=clearButton.L-4;H=20;B=1.0");
			bodyPanel.add(getJSplitPane(), "split:L=0.0;T=prod.B+4;R=1.0;B=status.T-3");
			bodyPanel.add(getJLabel1(), "L=prod.R+4;T=prod.T;B=prod.B;W=60");
			bodyPanel.setSize(500, 322);
			bodyPanel.setBorder(javax.swing.BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
		}
		return bodyPanel;
	}
	
	/**
	 * Public and also used for the Max. Retr. field. A signed number such as "-5" parses to -5 and
	 * is passed on unchanged.
	 */
	public int convertStringToInt(String string){
		if(string.equals("")){
			return Integer.MAX_VALUE;
		}else{
			int iint;
			try{
				iint = new Integer(string).intValue();
			}catch(NumberFormatException e){
				iint = 10;
			}
			return iint;
		}
	}
	
	/**
	 * The cursor is set on each input and output component as well as the frame, so the wait
	 * cursor also shows while hovering over them.
	 */
	public void setCursorToWait(){
		getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR)); 
		getJEditorPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		getJTextFieldStatus().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		getJTextAreaLeft().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		getNumberOfObjectsTextField().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		getSearchTextField().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
	
	/**
	 * Restores exactly the components changed by setCursorToWait and should be kept in step with
	 * it.
	 */
	public void setCursorToDefault(){
		getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		getJEditorPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		getJTextFieldStatus().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		getJTextAreaLeft().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		getNumberOfObjectsTextField().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		getSearchTextField().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}


	/**
	 * Title shown for this task by the surrounding task framework.
	 */
	protected String getTaskTitle() {
		return "Report Module Process Definitions not linked to any Main Process Definition";
	}
	
	/**
	 * This method initializes jScrollPane	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJEditorPane());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jScrollPane1	
	 * 	
	 * @return javax.swing.JScrollPane	
	 */
	private JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setViewportView(getJTextAreaLeft());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes jEditorPane	
	 * 	
	 * @return javax.swing.JEditorPane	
	 */
	private JEditorPane getJEditorPane() {
		if (jEditorPane == null) {
			jEditorPane = new JEditorPane();
			jEditorPane.setEditable(false);
			// The HTML content type makes the font and b tags built in run render as red bold text
			// instead of showing as raw markup.
			jEditorPane.setContentType("text/html");
		}
		return jEditorPane;
	}

	/**
	 * This method initializes jTextFieldStatus	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldStatus() {
		if (jTextFieldStatus == null) {
			jTextFieldStatus = new JTextField();
			jTextFieldStatus.setEditable(false);
			jTextFieldStatus.setName("statusField");
		}
		return jTextFieldStatus;
	}

	/**
	 * This method initializes jButtonClear	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonClear() {
		if (jButtonClear == null) {
			jButtonClear = new JButton();
			jButtonClear.setText("Clear");
			// Clears all three output areas and disables Save and Clear again, which returns the
			// panel to its state after construction.
			jButtonClear.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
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

	/**
	 * This method initializes jButtonSaveToDisk	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonSaveToDisk() {
		if (jButtonSaveToDisk == null) {
			jButtonSaveToDisk = new JButton();
			jButtonSaveToDisk.setText("Save");
			jButtonSaveToDisk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					saveToDisk();
				}
			});
		}
		return jButtonSaveToDisk;
	}

	/**
	 * This method initializes jLabel1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			// Label for the field giving the maximum number of objects to retrieve, which
			// convertStringToInt interprets.
			jLabel1.setText("Max. Retr.:");
		}
		return jLabel1;
	}

}
