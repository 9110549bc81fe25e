/*
 * Builds a Swing report panel that lists the modules whose process operations include PLY or ILT
 * operations alongside operations other than those and DISPO. The Start button calls
 * doStartReport, which starts a RunThread, and that thread runs run(). run() queries main process
 * definitions from the SM server and, for each module process definition they reference, queries
 * the modules and checks each module's operations. Progress lines go to the left text area,
 * findings go as HTML to the right editor pane, and the status field shows the current stage. Save
 * writes the HTML to a file and Clear resets the outputs; each component is created lazily by its
 * getter and placed by getBodyPanel.
 */
package com.ibm.rb.client.tasks.reports;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.ModProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.lists.MainPDList;
import com.ibm.rb.model.lists.ModuleList;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.util.FileUtilities;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brModuleProcessDefinitionData_struct;

import java.awt.Cursor;
import java.awt.FileDialog;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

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

public class ReportModulePDsContainPLYAndILTAndNoDISPO extends RBTaskPanel {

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
	/**
	 * Save and Clear start disabled because there is no report output until run() has finished
	 * once.
	 */
	public ReportModulePDsContainPLYAndILTAndNoDISPO() {
		super();
		initialize();
		getJButtonSaveToDisk().setEnabled(false);
		getJButtonClear().setEnabled(false);
	}
	
	/**
	 * Starts itself from its constructor, so `new RunThread()` alone launches the report off the
	 * calling thread; the Start button stays disabled until run() returns.
	 */
	class RunThread extends Thread {		
		public RunThread() {
			super();
			start();
		}
		public void run() {
			getSelectButton().setEnabled(false);
			ReportModulePDsContainPLYAndILTAndNoDISPO.this.run();
			getSelectButton().setEnabled(true);
		}
	}
	
	/**
	 * Builds the main-PD query from the two input fields, then loops main PD, distinct module PD,
	 * search prefix (PLY*, ILT*) and returned module, flagging modules by counting their
	 * operations. The editor pane is replaced with the result only after every loop finishes,
	 * while the left text area keeps appending across runs until Clear empties it.
	 */
	private void run() {
		setCursorToWait();
		String prodSearch = getSearchTextField().getText();
		String numberOfObjects = getNumberOfObjectsTextField().getText();
		
		RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
		// A search text of exactly "*" retrieves every main process definition; any other text,
		// including an empty one, becomes a criterion on the main process definition identifier.
		if (prodSearch.equals("*"))
			scHelper.setAllObjectsRetrieved(true);
		else
			scHelper.addCriteria(MainProcessDefinition.FIELD_MAINPROCESSDEFINITIONID, prodSearch);
		// The max-retrieve field goes through convertStringToInt, so an empty field gives
		// Integer.MAX_VALUE and non-numeric text gives 10.
		scHelper.setNumOfObjects(convertStringToInt(numberOfObjects));
		
		try {
			getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");
			MainPDList mainPDList = null;
			mainPDList = RBSystem.getRBModel().listMainProcessDefinitions(scHelper);
			
			getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");
			String[] searchName = new String[2];
			searchName[0]="PLY*";
			searchName[1]="ILT*";	
			
			MainProcessDefinition mainProcessDefinition = null;
			Module module = null;
			StringBuffer stringToDisplay = new StringBuffer();
			//for every main pd in the list
			for (int i=0; i<mainPDList.getMainPDCount(); i++) {
				mainProcessDefinition = mainPDList.getMainPD(i);
				
				this.getJTextAreaLeft().append(new StringBuffer("checking ").append(
						mainProcessDefinition.getIdentifier()).append("\n").toString());
			
				// Holds the module PD identifiers already handled for this main PD only, so a
				// module PD listed twice in one main PD is queried once but is queried again for
				// the next main PD.
				ArrayList moduleProcessDefinitions = new ArrayList();
				brModuleProcessDefinitionData_struct[] mpd = mainProcessDefinition.getModuleProcessDefinitions();
				for  (int j=0; j<mpd.length; j++) {
					
					if (!moduleProcessDefinitions.contains(mpd[j].moduleProcessDefinition.identifier)){
						moduleProcessDefinitions.add(mpd[j].moduleProcessDefinition.identifier);
						for (int k=0; k < searchName.length; k++){
							
							//create search criteria for all modules using the module process definition (OPNO for the main pd mpd[j])
							//and which contain PLY* or ILT* operations
							RBSearchCriteriaHelper scHelperMod = new RBSearchCriteriaHelper();
							// Each query asks for modules that use this module PD and contain an
							// operation matching the current pattern, with the count given as
							// convertStringToInt(""), which is Integer.MAX_VALUE.
							scHelperMod.addCriteria("BR_FIELD_MODULEPROCESSDEFINITION_MODULEPROCESSDEFINITIONID", mpd[j].moduleProcessDefinitionId);
							scHelperMod.addCriteria("BR_FIELD_MODULEPROCESSDEFINITION_PROCOPER_PROCESSDEFINITIONID", searchName[k]);
							scHelperMod.setNumOfObjects(convertStringToInt(""));
							getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");
							
							
							ModuleList moduleList=null;
							moduleList = RBSystem.getRBModel().listModules(scHelperMod);
						
							getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");
							for (int ii=0; ii<moduleList.getModuleCount(); ii++){
								module = moduleList.getModule(ii);
								// The counters are reset for every module and pattern, so a module
								// returned for both PLY* and ILT* is judged, and can be reported,
								// once per pattern.
								int countDISPO=0;
								int countSearchName=0;
								int countDifferent=0;
								for (int l = 0; l < module.getModuleProcessOperationCount(); l++) {
									ModProcessDefinition modpd = module.getModuleProcessOperation(l);
									if (modpd.getProcessDefinition().getIdentifier().startsWith("DISPO")) {
										countDISPO++;
									} else {
										// Stripping "*" turns the pattern into a plain prefix,
										// e.g. "PLY*" becomes "PLY", so "PLY2" counts as a match
										// and "ETCH3" counts as different.
										if (modpd.getProcessDefinition().getIdentifier().startsWith(searchName[k].replace("*", ""))) {
											countSearchName++;
										}
										else {
											countDifferent++;
											// Once a DISPO and a different operation have both
											// been seen, the reporting condition below already
											// holds, so stopping early does not change the result.
											if (countDISPO>0 && countDifferent>0) break;
									}
									}	
								}
								// Example with pattern PLY*: operations DISPO1, PLY2, ETCH3 give
								// countDISPO=1, countSearchName=1 and countDifferent=1, so the
								// module is reported; operations PLY1, DISPO2 give
								// countDifferent=0, so it is not.
								if ((countSearchName>0 || countDISPO>0) && countDifferent>0){
									//found Module PD that contains PLY* or ILT* and any other but DISPO
									stringToDisplay.append(new StringBuffer("<b>Main Process Definition: ").append(
											mainProcessDefinition.getIdentifier()).append(":</b><br>").toString());	
									// The red NOT OK line is indented by ten createBlank units
									// under the main PD heading that was just appended.
									stringToDisplay.append(new StringBuffer().append(createBlank(10)).append(
											"<font color=\"#FF0000\"><b>").append(searchName[k]).append(
											"+ DISPO found in Module PD: ").append(module.getIdentifier()).append(
											" but also found different          NOT OK</b></font><br>").toString());										
								}
							}
						}
						
					}
					
				}
			}
		
			getJEditorPane().setText(stringToDisplay.toString());	
			stringToDisplay = null;
		
		} catch (SMException e) {
			handleException(e, "Failed in search for Process Definition");		
		}//ends try
		
		getJTextFieldStatus().setText("Done");
		getJButtonSaveToDisk().setEnabled(true);
		getJButtonClear().setEnabled(true);
		setCursorToDefault();
	}
	
	/**
	 * Disables the button before the thread starts so a second click cannot queue another report
	 * while this one is being launched.
	 */
	private void doStartReport() {
		getSelectButton().setEnabled(false);
		new RunThread();
	}

	/**
	 * Returns the HTML space entity repeated `times` times; 10 gives ten repetitions, and 0 or
	 * less gives an empty buffer.
	 */
	private StringBuffer createBlank(int times) {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < times; i++)
			stringBuffer.append("&nbsp");
		return stringBuffer;
	}
	
	/**
	 * Shows a modal save dialog and writes the editor pane's text wrapped in html and body tags to
	 * the chosen directory and file name.
	 */
	private void saveToDisk() {
		FileDialog fileDialog = new FileDialog(getMainFrame(), "Save To Disk", FileDialog.SAVE);
		fileDialog.setVisible(true);
		// dialog was cancelled
		if (fileDialog.getFile() == null)
			return;
		String directory = fileDialog.getDirectory();
		String fileName = directory + File.separator + fileDialog.getFile();
		try {
			// A write failure prints the stack trace and shows an error dialog naming the target
			// path; the report stays on screen.
			FileUtilities.writeTextToFile("<html><body>\n" + getJEditorPane().getText() + "\n</body></html>", new File(fileName));
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(getMainFrame(), "Could not save the report to " + fileName + ": " + e.getMessage(), "Save To Disk", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	private JTextField getSearchTextField() {
		if (searchTextField == null)
			searchTextField = new JTextField();
		return searchTextField;
	}

	private JTextField getNumberOfObjectsTextField() {
		if (numberOfObjects == null)
			numberOfObjects = new JTextField();
		return numberOfObjects;
	}

	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setText("Module Process Definition:");
		}
		return jLabel;
	}

	private JButton getSelectButton() {
		if (selectButton == null) {
			selectButton = new JButton();
			selectButton.setText("Start Report");
			selectButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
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
	 * Lays out the panel with ComponentLayout constraint strings. The search field is named
	 * "prod", and the label, max-retrieve field, Start button and "Max. Retr.:" label are placed
	 * relative to its edges. Save and Clear sit at the bottom right with the status field to their
	 * left, and the split pane fills the space between the search row and the status row.
	 */
	protected JPanel getBodyPanel() {
		if (bodyPanel == null) {
			bodyPanel = new JPanel();
			bodyPanel.setLayout(new ComponentLayout(500, 300));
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
			bodyPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		}
		return bodyPanel;
	}


	/**
	 * Maps the field text to a count: "" gives Integer.MAX_VALUE, "25" gives 25, and text that is
	 * not an integer, such as "abc", gives 10.
	 */
	public int convertStringToInt(String string) {
		int iint;
		if (string.equals(""))
			return Integer.MAX_VALUE;
		try {
			iint = new Integer(string).intValue();
		} catch (NumberFormatException e) {
			iint = 10;
		}
		return iint;

	}
	/**
	 * Applies the wait cursor to the main frame and to every output and input field while run() is
	 * querying; setCursorToDefault undoes exactly the same set.
	 */
	public void setCursorToWait() {
		getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.getJEditorPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.getJTextFieldStatus().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		
		this.getJTextAreaLeft().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.getNumberOfObjectsTextField().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.getSearchTextField().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}
	public void setCursorToDefault() {
		getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		this.getJEditorPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		this.getJTextFieldStatus().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		
		this.getJTextAreaLeft().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		this.getNumberOfObjectsTextField().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		this.getSearchTextField().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	/**
	 * Supplies the title used by the task panel framework for this report.
	 */
	protected String getTaskTitle() {
		return "Report Modules that contain PLY or ILT and contain any other PDs except DISPO";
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
			// The HTML content type makes the bold and font tags built in run() render as
			// formatting rather than as literal text.
			jEditorPane = new JEditorPane();
			jEditorPane.setEditable(false);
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
			// Empties the progress log, report and status, then disables Save and Clear again
			// until the next run finishes.
			jButtonClear.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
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
			jButtonSaveToDisk.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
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
			jLabel1.setText("Max. Retr.:");
		}
		return jLabel1;
	}
}
