/*
 * Builds an HTML report over process definitions fetched from the model, and lets the user save it
 * to a file or clear it. Pressing Start Report launches a background thread. The thread reads the
 * search text and the maximum count, queries RBSystem's model, logs each checked identifier in the
 * left text area and writes one coloured line per definition into the right-hand HTML pane. Save
 * and Clear stay disabled from construction until a run finishes; Clear empties both panes and the
 * status field and disables them again. Every widget is created lazily by its getter, so each
 * getter returns the same instance on every call.
 */
package com.ibm.rb.client.tasks.reports;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.lists.ProcessDefinitionList;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.rb.util.FileUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.Cursor;
import java.awt.FileDialog;
import java.io.File;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Report of process definitions, marking those whose first equipment is the
 * RBT tool.
 */
public class ReportPDsWherevRBTIsFirstToolInToolList extends RBTaskPanel {
	/**
	 * Search text: exactly "*" retrieves all objects; any other value is sent as the equipments
	 * criterion of the query.
	 */
	private JTextField searchTextField = null;;
	/**
	 * Text of the maximum-count field, parsed by convertStringToInt when a run starts.
	 */
	private JTextField numberOfObjects = null;;
	private JLabel jLabel = null;;
	private JButton selectButton = null;
	private JSplitPane jSplitPane = null;
	/**
	 * Left pane: one "checking" line per definition, appended across runs until Clear empties it.
	 */
	private JTextArea jTextAreaLeft = null;
	private JPanel bodyPanel = null;
	private JScrollPane jScrollPane = null;
	private JScrollPane jScrollPane1 = null;
	/**
	 * Right pane: its HTML is replaced as a whole at the end of each successful query.
	 */
	private JEditorPane jEditorPane = null;
	private JTextField jTextFieldStatus = null;

	public ReportPDsWherevRBTIsFirstToolInToolList() {
		super();
		initialize();
		// There is no report yet, so Save and Clear start disabled; the end of run enables them.
		getJButtonSaveToDisk().setEnabled(false);
		getJButtonClear().setEnabled(false);
	}

	class RunThread extends Thread {

		/**
		 * The constructor starts the thread itself, so doStartReport only needs to instantiate it.
		 */
		public RunThread() {
			super();
			start();
		}

		/**
		 * Runs the report of the enclosing panel with the start button disabled.
		 */
		public void run() {
			getSelectButton().setEnabled(false);
			ReportPDsWherevRBTIsFirstToolInToolList.this.run();
			// Re-enabled even when the query failed, because the outer run catches SMException
			// itself and returns normally.
			getSelectButton().setEnabled(true);
		}
	}

	private void run() {
		setCursorToWait();

		String prodSearch = getSearchTextField().getText();
		String numberOfObjects = getNumberOfObjectsTextField().getText();

		// -----------------------------------------------------------------------
		// Create a search criteria object
		// -----------------------------------------------------------------------
		RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
		// Only an exact "*" means "all"; a pattern such as "A*" goes through addCriteria as plain
		// criteria text.
		if (prodSearch.equals("*")) {
			scHelper.setAllObjectsRetrieved(true);
		} else {
			scHelper.addCriteria("BR_FIELD_PROCESSDEFINITION_EQUIPMENTS",
					prodSearch);
		}
		// For example, an empty field gives Integer.MAX_VALUE and "abc" gives 10.
		scHelper.setNumOfObjects(convertStringToInt(numberOfObjects));

		// -----------------------------------------------------------------------
		// Get the process definitions
		// -----------------------------------------------------------------------
		try {
			getJTextFieldStatus()
					.setText("Sent Query to SM Server. Waiting for Answer...");

			ProcessDefinitionList processDefinitionList = null;
			// This is a blocking call; the status texts set before and after it show the user when
			// the answer arrived.
			processDefinitionList = RBSystem.getRBModel()
					.listProcessDefinition(scHelper);

			getJTextFieldStatus()
					.setText("Received Answer from SM Server. Checking...");

			ProcessDefinition processDefinition = null;
			// Collects the HTML for all definitions so the editor pane is set once, after the
			// loop.
			StringBuffer stringToDisplay = new StringBuffer();
			for (int i = 0; i < processDefinitionList.getProcessDefinitionCount(); i++) {
				processDefinition = processDefinitionList
						.getProcessDefinition(i);
				
				getJTextAreaLeft().append(new StringBuffer(
						"checking ").append(processDefinition.getIdentifier()).append(
						"\n").toString());		
				
				stringToDisplay.append(
				new StringBuffer(
						"<b> Process Definition: ")
						.append(processDefinition.getIdentifier()).append(
								":</b><br>").toString());
											
				// Check Equipment 0 against RBT
				if (processDefinition.getEquipment(0).getIdentifier().equals(
						"rRBT")) {
					// Only equipment index 0 is compared, with an exact, case-sensitive equals on
					// "rRBT"; a match gets a red line indented by createBlank(10).
					stringToDisplay.append(
					new StringBuffer()
							.append(createBlank(10)).append("<font color=\"#FF0000\"><b>First Equipment ID in ")
							.append(processDefinition.getIdentifier()).append(" IS ========>>>: ").append(
									processDefinition.getEquipment(0)
											.getIdentifier()).append(
									"</b></font><br>").toString());
				} else {
					// Every other definition gets a green line with the same indent and "is:" in
					// place of the arrow text, so all definitions appear in the report.
					stringToDisplay.append(
					new StringBuffer()
							.append(createBlank(10)).append("<font color=\"#00C000\"><b>First Equipment ID in ")
							.append(processDefinition.getIdentifier()).append(" is: ").append(
									processDefinition.getEquipment(0)
											.getIdentifier()).append(
									"</b></font><br>").toString());
					
				}
																
			}
			// Replaces any earlier report; the text/html content type set in getJEditorPane makes
			// the markup render.
			getJEditorPane().setText(stringToDisplay.toString());
			stringToDisplay = null;
		} catch (SMException e) {
			// On failure the pane keeps its earlier content, and execution continues to the Done
			// status and the button re-enabling below.
			handleException(e, "Failed in search for Process Definition");
		}

		getJTextFieldStatus().setText("Done");

		// Enabled after a failure too, so Save can then write the earlier report, or an empty one
		// after Clear.
		getJButtonSaveToDisk().setEnabled(true);
		getJButtonClear().setEnabled(true);

		setCursorToDefault();
	}

	private void doStartReport() {
		// Disabled here in the click handler before the worker starts, so a second click cannot
		// start another run before RunThread.run disables the button again.
		getSelectButton().setEnabled(false);
		new RunThread();
	}

	/**
	 * Builds "&nbsp" repeated times; the report uses 10 of them to indent each equipment line
	 * under its definition header.
	 */
	private StringBuffer createBlank(int times) {
		StringBuffer stringBuffer = new StringBuffer();

		for (int i = 0; i < times; i++) {
			stringBuffer.append("&nbsp");
		}

		return stringBuffer;
	}

	private void saveToDisk() {
		FileDialog fileDialog = new FileDialog(
			getMainFrame(),
			"Save To Disk",
			FileDialog.SAVE);
		fileDialog.setVisible(true);
		// dialog was cancelled
		if (fileDialog.getFile() == null) {
			return;
		}
		// The directory and the file name are joined with the platform separator to form the
		// target path.
		String directory = fileDialog.getDirectory();

		String fileName = directory +
				File.separator + fileDialog.getFile();

		try {
			// The pane's text is wrapped in html and body tags before writing; an IOException is
			// printed and shown in an error dialog, and the report stays in place.
			FileUtilities.writeTextToFile("<html><body>\n" + getJEditorPane().getText() + "\n</body></html>", new File(fileName));
		} catch (IOException e) {
			e.printStackTrace();
			JOptionPane.showMessageDialog(getMainFrame(), "Could not save the report to " + fileName
					+ ":\n" + e.getMessage(), "Save To Disk", JOptionPane.ERROR_MESSAGE);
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
	private javax.swing.JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new javax.swing.JLabel();
			jLabel.setText("Process Definition:");
		}
		return jLabel;
	}
	private JButton getSelectButton() {
		if (selectButton == null) {
			selectButton = new JButton();
			selectButton.setText("Start Report");
			//---------------------------------------------
			selectButton
				.addActionListener((java.awt.event.ActionListener) new java
					.awt
					.event
					.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					doStartReport();
				}
			});
		}
		return selectButton;
	}
	private javax.swing.JSplitPane getJSplitPane() {
		if (jSplitPane == null) {
			jSplitPane = new javax.swing.JSplitPane();
			jSplitPane.setRightComponent(getJScrollPane());
			jSplitPane.setLeftComponent(getJScrollPane1());
			// The left pane (checking log) starts 160 pixels wide; the right pane holds the HTML
			// report.
			jSplitPane.setDividerLocation(160);
		}
		return jSplitPane;
	}
	private javax.swing.JTextArea getJTextAreaLeft() {
		if (jTextAreaLeft == null) {
			jTextAreaLeft = new javax.swing.JTextArea();
			jTextAreaLeft.setEditable(false);
		}
		return jTextAreaLeft;
	}

	/** 
	 * Creates the bodyPanel.
	 * @return javax.swing.JPanel
	 */
	protected javax.swing.JPanel getBodyPanel() {
		if (bodyPanel == null) {
			bodyPanel = new javax.swing.JPanel();
			bodyPanel.setLayout(new com.ibm.rb.tools.ComponentLayout(500, 300));
			// The tag before the colon names a component so that other constraints can refer to
			// it; for example, the count field sits at prod.R+66 and the label's right edge at
			// prod.L-2.
			bodyPanel.add(getSearchTextField(), "prod:L=+150;T=+4;W=160");
			bodyPanel.add(
				getNumberOfObjectsTextField(),
				"L=prod.R+66;T=prod.T;W=60");
			bodyPanel.add(getJLabel(), "R=prod.L-2;T=prod.T;B=prod.B");
			bodyPanel.add(
				getSelectButton(),
				"L=prod.R+130;T=prod.T;B=prod.B");
			// Save and Clear are anchored bottom-right, with Clear 4 to the left of Save, and the
			// status field fills the rest of the bottom row.
			bodyPanel.add(
				getJButtonSaveToDisk(),
				"svaeButton:B=1.0;R=1.0;W=70;H=20");
			bodyPanel.add(
				getJButtonClear(),
				"clearButton:B=1.0;R=svaeButton.L-4;W=70;H=20");
			bodyPanel.add(
				getJTextFieldStatus(),
				"status:L=0.0;R=clearButton.L-4;H=20;B=1.0");
			// The split pane fills the space between the search row (prod.B+4) and the status
			// field (status.T-3).
			bodyPanel.add(
				getJSplitPane(),
				"split:L=0.0;T=prod.B+4;R=1.0;B=status.T-3");
			bodyPanel.add(getJLabel1(), "L=prod.R+4;T=prod.T;B=prod.B;W=60");
			bodyPanel.setSize(500, 322);
			bodyPanel.setBorder(
				javax.swing.BorderFactory.createBevelBorder(
					javax.swing.border.BevelBorder.RAISED));
		}
		return bodyPanel;
	}

	/**
	 * Empty text yields Integer.MAX_VALUE, meaning no practical limit. Text that Integer.valueOf
	 * rejects, such as " 25", "ten" or "3000000000", falls back to 10. "25" gives 25 and "-5"
	 * gives -5.
	 */
	public int convertStringToInt(String string) {
		int iint = Integer.MAX_VALUE;

		if (string.equals("")) {
			return iint;
		}

		try {
			iint = Integer.valueOf(string).intValue();
		}

		catch (NumberFormatException nfe) {
			iint = 10;
		}

		return iint;
	}

	/**
	 * Sets the wait cursor on the main frame and on five of the panel's components;
	 * setCursorToDefault resets the same set, so both lists must change together.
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
	protected String getTaskTitle() {
		return "Report Process Definitions where RBT is First in Tool List";
	}
	private javax.swing.JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new javax.swing.JScrollPane();
			jScrollPane.setViewportView(getJEditorPane());
		}
		return jScrollPane;
	}
	private javax.swing.JScrollPane getJScrollPane1() {
		if (jScrollPane1 == null) {
			jScrollPane1 = new javax.swing.JScrollPane();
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
	private JButton jButtonClear = null;
	private JButton getJButtonClear() {
		if (jButtonClear == null) {
			jButtonClear = new JButton();
			jButtonClear.setText("Clear");
			// Clears both panes and the status, then disables Save and this button until the next
			// run finishes.
			jButtonClear.addActionListener((java.awt.event.ActionListener) new java.awt.event.ActionListener() {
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
	private JButton jButtonSaveToDisk = null;
	private javax.swing.JLabel jLabel1 = null;
	/**
	 * This method initializes jButtonSaveToDisk
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonSaveToDisk() {
		if (jButtonSaveToDisk == null) {
			jButtonSaveToDisk = new JButton();
			jButtonSaveToDisk.setText("Save");
			jButtonSaveToDisk.addActionListener((java.awt.event.ActionListener) new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					// Opens a save dialog through saveToDisk; cancelling it writes nothing.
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
	private javax.swing.JLabel getJLabel1() {
		if (jLabel1 == null) {
			jLabel1 = new javax.swing.JLabel();
			// Label for the maximum-count field, placed at prod.R+4 in getBodyPanel.
			jLabel1.setText("Max. Retr.:");
		}
		return jLabel1;
	}
}
