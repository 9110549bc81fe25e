/*
 * Builds a Swing task panel that reports which main process definitions use a given identifier as
 * Pre1, Pre2 or Post script, as a branch (sub process definition) or as a rework definition. Start
 * Report disables its button and starts a RunThread, which calls run(). run() sends one query per
 * field kind and walks each returned definition's operations. Each match is appended as an HTML
 * line to one growing buffer, and that buffer is pushed into the editor pane after every field
 * kind. While it works, the left text area logs each checked ID. When all five kinds are done,
 * Save and Clear are enabled: Save writes the report to a file, and Clear empties the views and
 * disables both buttons again. Widgets are created lazily by their getters and placed in
 * getBodyPanel through named ComponentLayout constraints.
 */
package com.ibm.rb.client.tasks.reports;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.lists.MainPDList;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.util.FileUtilities;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brPOSData__100;

import java.awt.Cursor;
import java.awt.FileDialog;
import java.io.File;
import java.io.IOException;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

/**
 * Reporting Main Process Definition with Script/Branch Parameters.
 */
public class ReportMainProcessDefinitionWithGivenScriptBranch extends RBTaskPanel {

	/**
	 * Search term: exactly "*" asks for all objects; otherwise it is sent as criteria, and any
	 * text from its first '*' onward is dropped for the local prefix match.
	 */
	private JTextField searchTextField = null;
	/**
	 * Text of the maximum retrieval count, read through convertStringToInt for each query.
	 */
	private JTextField numberOfObjects = null;
	private JLabel jLabel = null;
	private JButton selectButton = null;
	private JSplitPane jSplitPane = null;
	/**
	 * Log of every main PD ID checked; runs append to it, and only Clear empties it.
	 */
	private JTextArea jTextAreaLeft = null;
	private JPanel bodyPanel = null;	
	private JScrollPane jScrollPane = null;
	private JScrollPane jScrollPane1 = null;
	/**
	 * Shows the HTML report built by run(); Save writes its text to disk.
	 */
	private JEditorPane jEditorPane = null;
	private JTextField jTextFieldStatus = null;
	private JButton jButtonClear = null;
	private JButton jButtonSaveToDisk = null;
	private JLabel jLabel1 = null;

	/**
	 * This is the default constructor
	 */
	public ReportMainProcessDefinitionWithGivenScriptBranch() {
		super();
		initialize();
		// Save and Clear stay disabled until a report has finished, and Clear disables them again.
		getJButtonSaveToDisk().setEnabled(false);
		getJButtonClear().setEnabled(false);
	}
	
	/**
	 * Constructing a RunThread starts it at once, so "new RunThread()" is all doStartReport needs to launch it.
	 */
	class RunThread extends Thread {

		public RunThread() {
			super();
			start();
		}

		/*
		 * (non-Javadoc)
		 * 
		 * @see java.lang.Runnable#run()
		 */
		public void run() {
			getSelectButton().setEnabled(false);
			ReportMainProcessDefinitionWithGivenScriptBranch.this.run();
			getSelectButton().setEnabled(true);
		}
	}

	/**
	 * The loop index i selects three things that must stay in step: the criteria field name, the
	 * description text and the if-branch that picks which identifier to compare. Adding a field
	 * kind means extending both arrays and the chain.
	 */
	private void run() {
		setCursorToWait();
		String search = getSearchTextField().getText();
		String numberOfObjects = getNumberOfObjectsTextField().getText();
		String[] fieldNameBR = {"BR_FIELD_MAINPROCESSDEFINITION_POSDATA_PRE1SCRIPT","BR_FIELD_MAINPROCESSDEFINITION_POSDATA_PRE2SCRIPT","BR_FIELD_MAINPROCESSDEFINITION_POSDATA_POSTSCRIPT","BR_FIELD_MAINPROCESSDEFINITION_POSDATA_SUBPROCESSDEFINITIONS_MAINPROCESSDEFINITION","BR_FIELD_MAINPROCESSDEFINITION_POSDATA_REWORKPROCESSDEFINITIONS_MAINPROCESSDEFINITION"};
		String[] fieldNameDescription = {"Pre1 Script","Pre2 Script","Post Script", "Branch", "Rework"};
		String toSearch = null;
		// Shared by all five field kinds, so each setText below shows every section produced so
		// far.
		StringBuffer stringToDisplay = new StringBuffer();

		for (int i=0; i<fieldNameBR.length; i++) {
			// A new helper per field kind, so criteria from the previous kind do not carry over.
			RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
			if (search.equals("*")) {
				scHelper.setAllObjectsRetrieved(true);
			}
			else
				scHelper.addCriteria(fieldNameBR[i], search);
			// Empty text gives Integer.MAX_VALUE; text that does not parse gives 10, e.g. "25"
			// gives 25 and "abc" gives 10.
			scHelper.setNumOfObjects(convertStringToInt(numberOfObjects));

			try {
				getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");
				MainPDList mainPDList = null;
				mainPDList = RBSystem.getRBModel().listMainProcessDefinitions(scHelper);
				getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");
				MainProcessDefinition mainProcessDefinition = null;
				int count = 0;
				// The header is appended only after the query has returned, so a field kind whose
				// query throws gets no section at all.
				stringToDisplay.append(new StringBuffer("<b>The following Main PDS are using \"")
				.append(search)
				.append("\" as ")
				.append(fieldNameDescription[i])
				.append(": </b><br>")
				.toString());
				// count is incremented for every returned definition, whether or not any of its
				// operations matched, so the summary equals getMainPDCount().
				for (int ii = 0; ii < mainPDList.getMainPDCount(); ii++) {
					mainProcessDefinition = mainPDList.getMainPD(ii);
					getJTextAreaLeft().append(new StringBuffer("checking ")
									.append(mainProcessDefinition.getID())
									.append("\n")
									.toString());
					stringToDisplay.append(new StringBuffer("<font color=\"#00C000\"><b> Main: ")
									.append(mainProcessDefinition.getID())
									.append("</b></font><br>")
									.toString());
					// The same line also goes to standard output.
					System.out.println(new StringBuffer("<font color=\"#00C000\"><b>Main: ")
									.append(mainProcessDefinition.getID())
									.append("</b></font><br>\n")
									.toString());

					// a trailing wildcard turns the search into a prefix match
					toSearch = null;
					// Worked cases: "AB*" gives iindex 2 and toSearch "AB"; "A*B" gives "A"; "*"
					// gives "", which matches every non-empty identifier.
					int iindex = search.indexOf("*");
					if (iindex > -1)
						toSearch = search.substring(0,iindex);
					else
						toSearch = search;

					// Per-operation POS data of this definition; each branch below scans all of
					// it.
					brPOSData__100[] mpo = mainProcessDefinition.getMainProcessOperationspos();

					if (i==0) {
						for (int j=0; j<mpo.length; j++) {
							// Empty identifiers are skipped even when toSearch is "", so
							// operations without a Pre1 script are never listed.
							if (!mpo[j].pre1Script.identifier.equals("") &&
									mpo[j].pre1Script.identifier.startsWith(toSearch)) {
								// Line format: ten-entity indent, module ID, operation number in
								// parentheses, then the matched identifier.
								stringToDisplay.append(new StringBuffer()
												.append(createBlank(10))
												.append("<font color=\"#00C000\">Module: ")
												.append(mpo[j].moduleProcessDefinition.identifier)
												.append(" </font>(")
												.append(mpo[j].operationNumber)
												.append(")").append(" ==> <font color=\"#00C000\"><b>")
												.append(mpo[j].pre1Script.identifier)
												.append("</b></font><br>")
												.toString());
							}
						}
					} else if (i==1) {
						for (int j=0; j<mpo.length; j++) {
							if (!mpo[j].pre2Script.identifier.equals("") &&
									mpo[j].pre2Script.identifier.startsWith(toSearch)) {
								stringToDisplay.append(new StringBuffer()
										  .append(createBlank(10))
										  .append("<font color=\"#00C000\"><b>Module: ")
										  .append(mpo[j].moduleProcessDefinition.identifier)
										  .append(" </b></font>(")
										  .append(mpo[j].operationNumber)
										  .append(")")
										  .append(" ==> <font color=\"#00C000\">")
										  .append(mpo[j].pre2Script.identifier)
										  .append("</font><br>")
										  .toString());
							}
						}
					} else if (i==2) {
						for (int j=0; j<mpo.length; j++) {
							if (!mpo[j].postScript.identifier.equals("") &&
									mpo[j].postScript.identifier.startsWith(toSearch)) {
								stringToDisplay.append(new StringBuffer()
										  .append(createBlank(10))
										  .append("<font color=\"#00C000\"><b>Module: ")
										  .append(mpo[j].moduleProcessDefinition.identifier)
										  .append(" </b></font>(")
										  .append(mpo[j].operationNumber)
										  .append(")")
										  .append(" ==> <font color=\"#00C000\">")
										  .append(mpo[j].postScript.identifier)
										  .append("</font><br>")
										  .toString());
							}
						}
					} else if (i==3) {
						for (int j=0; j<mpo.length; j++) {
							// An operation can hold several sub process definitions, and each
							// match gets its own line, so one operation may be listed more than
							// once.
							for (int k=0;k<mpo[j].subProcessDefinitions.length; k++) {
								if (!mpo[j].subProcessDefinitions[k].mainProcessDefinition.identifier.equals("") &&
									mpo[j].subProcessDefinitions[k].mainProcessDefinition.identifier.startsWith(toSearch)) {
									stringToDisplay.append(new StringBuffer()
												.append(createBlank(10))
												.append("<font color=\"#00C000\"><b>Module: ")
												.append(mpo[j].moduleProcessDefinition.identifier)
												.append(" </b></font>(")
												.append(mpo[j].operationNumber)
												.append(")")
												.append(" ==> <font color=\"#00C000\">")
												.append(mpo[j].subProcessDefinitions[k].mainProcessDefinition.identifier)
												.append("</font><br>")
												.toString());
								}
							}
						}
					} else if (i==4) {
						for (int j=0; j<mpo.length; j++) {
							// Same as the branch case, applied to the operation's rework process
							// definitions.
							for (int k=0;k<mpo[j].reworkProcessDefinitions.length; k++) {
								if (!mpo[j].reworkProcessDefinitions[k].mainProcessDefinition.identifier.equals("") &&
									mpo[j].reworkProcessDefinitions[k].mainProcessDefinition.identifier.startsWith(toSearch)) {
									stringToDisplay.append(new StringBuffer()
												.append(createBlank(10))
												.append("<font color=\"#00C000\"><b>Module: ")
												.append(mpo[j].moduleProcessDefinition.identifier)
												.append(" </b></font>(")
												.append(mpo[j].operationNumber)
												.append(")")
												.append(" ==> <font color=\"#00C000\">")
												.append(mpo[j].reworkProcessDefinitions[k].mainProcessDefinition.identifier)
												.append("</font><br>")
												.toString());
								}
							}
						}
					}
					count++;
				}
				// Closing line of the section, e.g. "3 Main PDs are using AB* as Branch".
				stringToDisplay.append(count
											   + " Main PDs are using "
											   + search
											   + " as "
											   + fieldNameDescription[i]
											   + "<br><br>");
				// The pane is refreshed after each field kind, so earlier sections are visible
				// while later queries run.
				getJEditorPane().setText(stringToDisplay.toString());
			} catch (SMException e) {
				// Only this field kind is abandoned; the loop carries on with the next one.
				handleException(e, "Failed in search for Main Process Definition");
			}
		}
		stringToDisplay = null;
		// Reached after all five field kinds, including those that failed, so Save and Clear are
		// enabled and the cursor is reset even after errors.
		getJTextFieldStatus().setText("Done");
		getJButtonSaveToDisk().setEnabled(true);
		getJButtonClear().setEnabled(true);
		setCursorToDefault();
	}

	private void doStartReport() {
		// Disabled here on the calling thread before the worker starts, so a quick second click
		// cannot launch another run before the worker's own disable.
		getSelectButton().setEnabled(false);
		new RunThread();
	}	

	/**
	 * Returns the given number of "&nbsp" entities used to indent module lines; zero or a negative
	 * count gives an empty buffer.
	 */
	private StringBuffer createBlank(int times) {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < times; i++) {
		   stringBuffer.append("&nbsp");
		}
		return stringBuffer;
	}
	
	private void saveToDisk() {	
		// The dialog's getFile() returns null when the user cancels, and the method then returns
		// without writing.
		FileDialog fileDialog = new FileDialog(getMainFrame(), "Save To Disk", FileDialog.SAVE);
		fileDialog.setVisible(true);
		if (fileDialog.getFile() == null) {
			return;
		}
		String directory = fileDialog.getDirectory();
		// A null directory becomes the text "null" rather than throwing.
		String fileName = directory + File.separator + fileDialog.getFile();
		try {
			// The editor's current text is wrapped in html and body tags before it is written to
			// the chosen path.
			FileUtilities.writeTextToFile("<html><body>\n" + getJEditorPane().getText() + "\n</body></html>", new File(fileName));
		} catch (IOException e) {
			// Write errors go to the stack trace and are shown in the status field.
			e.printStackTrace();
			getJTextFieldStatus().setText("Failed to save report: " + e.getMessage());
		}
	}
	
	/**
	 * This method initializes searchTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getSearchTextField() {
		if (searchTextField == null) {
			searchTextField = new JTextField();
		}
		return searchTextField;
	}
	/**
	 * This method initializes numberOfObjectsTextField
	 * 
	 * @return javax.swing.JTextField
	 */
	private JTextField getNumberOfObjectsTextField() {
		if (numberOfObjects == null) {
			numberOfObjects = new JTextField();
		}
		return numberOfObjects;
	}
	/**
	 * This method initializes jLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			jLabel.setText("Main Process Definition:");
		}
		return jLabel;
	}
	/**
	 * This method initializes selectButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getSelectButton() {
		if (selectButton == null) {
			selectButton = new JButton();
			selectButton.setText("Start Report");
			// The listener only launches the report; all query work runs on the RunThread.
			selectButton.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doStartReport();
				}
			});

		}
		return selectButton;
	}
	/**
	 * This method initializes jSplitPane
	 * 
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJSplitPane() {
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			jSplitPane.setRightComponent(getJScrollPane());
			jSplitPane.setLeftComponent(getJScrollPane1());
			// The log pane on the left starts 160 pixels wide; the report pane takes the rest.
			jSplitPane.setDividerLocation(160);
		}
		return jSplitPane;
	}
	/**
	 * This method initializes jTextAreaLeft
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getJTextAreaLeft() {
		if (jTextAreaLeft == null) {
			jTextAreaLeft = new JTextArea();
			jTextAreaLeft.setEditable(false);
		}
		return jTextAreaLeft;
	}
	/**
	 * This method initializes bodyPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	protected JPanel getBodyPanel() {
		if (bodyPanel == null) {
			bodyPanel = new JPanel();
			// Constraints name a component with a "name:" prefix, and later constraints refer to
			// that name, such as "prod", "svaeButton", "clearButton" and "status". Renaming one
			// means updating every reference to it.
			bodyPanel.setLayout(new ComponentLayout(500,300));
			bodyPanel.add(getSearchTextField(), "prod:L=+150;T=+4;W=160");
			bodyPanel.add(getNumberOfObjectsTextField(), "L=prod.R+66;T=prod.T;W=60");
			bodyPanel.add(getJLabel(), "R=prod.L-2;T=prod.T;B=prod.B");
			bodyPanel.add(getSelectButton(), "L=prod.R+130;T=prod.T;B=prod.B");
			bodyPanel.add(getJButtonSaveToDisk(), "svaeButton:B=1.0;R=1.0;W=70;H=20");
			bodyPanel.add(getJButtonClear(), "clearButton:B=1.0;R=svaeButton.L-4;W=70;H=20");
			bodyPanel.add(getJTextFieldStatus(), "status:L=0.0;R=clearButton.L-4;H=20;B=1.0");
			// The split pane fills the space between the search row and the status bar.
			bodyPanel.add(getJSplitPane(), "split:L=0.0;T=prod.B+4;R=1.0;B=status.T-3");
			bodyPanel.add(getJLabel1(), "L=prod.R+4;T=prod.T;B=prod.B;W=60");
			bodyPanel.setSize(500, 322);
			bodyPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		}
		return bodyPanel;
	}
	
	
	/**
	 * Maps the retrieval count: "" gives Integer.MAX_VALUE, a parseable number is returned as-is
	 * (so "-5" gives -5), and anything else gives 10.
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
	 * Sets the wait cursor on the frame and on five widgets; run() calls setCursorToDefault at its
	 * end to restore them.
	 */
	public void setCursorToWait() {
		getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		getJEditorPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		getJTextFieldStatus().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		getJTextAreaLeft().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		getNumberOfObjectsTextField().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		getSearchTextField().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void setCursorToDefault() {
		getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		getJEditorPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		getJTextFieldStatus().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		getJTextAreaLeft().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		getNumberOfObjectsTextField().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		getSearchTextField().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	/**
	 * Get the TaskTitle.
	 * 
	 * @return The TaskTitle.
	 */
	protected String getTaskTitle() {
		return "Report Main Process Definitions with a given Script/Branch";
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
			// HTML content type, so the tags that run() appends are rendered rather than shown as
			// text.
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
			jButtonClear.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Resets the log, the report and the status text, then disables Save and Clear
					// until the next report finishes.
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
			// Label for the retrieval count field; the constraint places it to the right of the
			// search field.
			jLabel1.setText("Max. Retr.:");
		}
		return jLabel1;
	}

}
