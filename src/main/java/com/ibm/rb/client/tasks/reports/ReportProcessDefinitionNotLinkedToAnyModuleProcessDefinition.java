/*
 * Runs a report that finds process definitions with no related object of class "PC02" or "PC02_M",
 * and shows the results in a Swing panel. Clicking Start Report launches a RunThread. That thread
 * queries RBSystem's model with criteria built from the two text fields, then checks the related
 * object info of each returned definition. Progress goes to the status field and to a plain-text
 * log on the left of a split pane, while the right side gets red HTML lines for each missing link.
 * Save and Clear stay disabled until a run finishes; Save writes the HTML result to a file and
 * Clear empties all three outputs.
 */
package com.ibm.rb.client.tasks.reports;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.lists.ProcessDefinitionList;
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

public class ReportProcessDefinitionNotLinkedToAnyModuleProcessDefinition extends RBTaskPanel {

	private JTextField searchTextField = null;

	/**
	 * Field for the maximum number of objects to retrieve; run() declares a local String with the
	 * same name, which hides this field inside that method.
	 */
	private JTextField numberOfObjects = null;

	private JLabel jLabel = null;

	private JButton selectButton = null;

	private JSplitPane jSplitPane = null;

	/**
	 * Plain-text log that gets one "checking" line per definition; runs append to it, and only
	 * Clear empties it.
	 */
	private JTextArea jTextAreaLeft = null;

	private JPanel bodyPanel = null;

	private JScrollPane jScrollPane = null;

	private JScrollPane jScrollPane1 = null;

	/**
	 * HTML view of the report; each run replaces its whole content.
	 */
	private JEditorPane jEditorPane = null;

	private JTextField jTextFieldStatus = null;

	private JButton jButtonClear = null;

	private JButton jButtonSaveToDisk = null;

	private JLabel jLabel1 = null;

	/**
	 * This is the default constructor
	 */
	public ReportProcessDefinitionNotLinkedToAnyModuleProcessDefinition() {
		super();
		initialize();
		// There is nothing to save or clear yet; run() enables these buttons when it finishes, and
		// Clear disables them again.
		getJButtonSaveToDisk().setEnabled(false);
		getJButtonClear().setEnabled(false);

	}

	/**
	 * Worker thread that starts itself in its constructor, so creating an instance is enough to
	 * launch the report off the button's event thread.
	 */
	class RunThread extends Thread {

		public RunThread() {
			start();
		}

		public void run() {
			getSelectButton().setEnabled(false);
			ReportProcessDefinitionNotLinkedToAnyModuleProcessDefinition.this.run();
			// Re-enabled only after run() returns, so another report cannot start while this one
			// is still going through definitions.
			getSelectButton().setEnabled(true);
		}
	}

	private void run() {

		setCursorToWait();

		String prodSearch = this.getSearchTextField().getText();
		String numberOfObjects = this.getNumberOfObjectsTextField().getText();

		RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
		// Only the exact text "*" requests every object with no id criterion; any other text,
		// including an empty field, becomes a process definition id criterion.
		if (prodSearch.equals("*"))
			scHelper.setAllObjectsRetrieved(true);
		else
			scHelper.addCriteria("BR_FIELD_PROCESSDEFINITION_PROCESSDEFINITIONID", prodSearch);

		// Worked values from convertStringToInt: an empty field gives Integer.MAX_VALUE, "25"
		// gives 25 and "ten" gives 10.
		scHelper.setNumOfObjects(convertStringToInt(numberOfObjects));

		try {
			this.getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");
			ProcessDefinitionList processDefinitionList = null;
			processDefinitionList = RBSystem.getRBModel().listProcessDefinition(scHelper);
			this.getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");

			ProcessDefinition processDefinition = null;
			StringBuffer stringToDisplay = new StringBuffer();

			for (int i = 0; i < processDefinitionList.getProcessDefinitionCount(); i++) {

				processDefinition = processDefinitionList.getProcessDefinition(i);
				// The status text is set before and after every getRelatedObjectInfo call, so it
				// alternates once per definition while the loop runs.
				this.getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");
				brObjectRelationInfo_struct rori[] = processDefinition.getRelatedObjectInfo();
				this.getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");
				this.getJTextAreaLeft().append(new StringBuffer("checking ").append(processDefinition.getIdentifier()).append("\n").toString());
				// -1 means no match; the inner loop keeps the index of the last match, but only
				// the test against -1 below uses it.
				int ifoundProcessDefinition = -1;
				int ifoundProcessDefinitionMirror = -1;

				// look for the module process definition (PC02) and its production mirror (PC02_M)
				for (int j = 0; j < rori.length; j++) {
					brObjectRelationInfo_struct object = rori[j];
					if (object.classId.equals("PC02"))
						ifoundProcessDefinition = j;
					if (object.classId.equals("PC02_M"))
						ifoundProcessDefinitionMirror = j;
				}
				// The two checks are independent. A definition whose related classes are just
				// {"PC02"} adds one line, for the production case. One with neither adds two
				// lines, and one with both adds none.
				if (ifoundProcessDefinition == -1)
					stringToDisplay.append(new StringBuffer("Process Definition: <font color=\"#FF0000\"><b>").append(processDefinition.getIdentifier()).append(" </b>HAS NO MODUL PROCESS DEFINITION!</font><br>").toString());
				if (ifoundProcessDefinitionMirror == -1)
					stringToDisplay.append(new StringBuffer("Process Definition: <font color=\"#FF0000\"><b>").append(processDefinition.getIdentifier()).append(" </b>HAS NO MODUL PROCESS DEFINITION (Production)!</font><br>").toString());

			}//for PD

			this.getJEditorPane().setText(stringToDisplay.toString());
			this.getJEditorPane().setText(stringToDisplay.toString());

			processDefinitionList = null;
			stringToDisplay = null;
		} catch (SMException e) {
			// handleException reports the failure, and then the steps below still run, so the
			// status reads "Done" and Save and Clear are enabled even after a failed search.
			this.handleException(e, "Failed in search for Process Definition");
		}
		;
		scHelper = null;
		this.getJTextFieldStatus().setText("Done");
		this.getJButtonSaveToDisk().setEnabled(true);
		this.getJButtonClear().setEnabled(true);
		// Undoes setCursorToWait from the start of run(), on the same six components.
		setCursorToDefault();
	}

	private void doStartReport() {
		// Disabled here on the calling thread as well, so a second click cannot start another run
		// before the new thread reaches its own disable.
		getSelectButton().setEnabled(false);
		new RunThread();
	}

	private void saveToDisk() {
		FileDialog fileDialog = new FileDialog(getMainFrame(), "Save To Disk", FileDialog.SAVE);
		fileDialog.setVisible(true);

		// getFile returns null when the dialog is cancelled; nothing is written in that case.
		if (fileDialog.getFile() == null)
			return;
		String directory = fileDialog.getDirectory();
		String fileName = directory + File.separator + fileDialog.getFile();
		try {
			// The editor's text is wrapped in html and body tags before it is written, so the
			// saved file opens as a page.
			FileUtilities.writeTextToFile("<html><body>\n" + this.getJEditorPane().getText() + "\n</body></html>", new File(fileName));
		} catch (IOException e) {
			// A write failure is shown to the user in an error dialog and goes no further; the
			// report stays on screen.
			e.printStackTrace();
			JOptionPane.showMessageDialog(getMainFrame(), "Could not save to " + fileName + ": " + e.getMessage(), "Save To Disk", JOptionPane.ERROR_MESSAGE);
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
	 * This method initializes numberOfObjects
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
			jLabel.setText("Process Definition:");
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
			// The left side holds the checking log and the right side holds the HTML results; the
			// log starts 160 pixels wide.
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
			// In these constraint strings, a "name:" prefix labels a component so that later
			// strings can place other components against its edges. For example, "prod" is the
			// search field, and the label, count field, button and split pane are placed relative
			// to it.
			bodyPanel.setLayout(new ComponentLayout(500, 300));
			bodyPanel.add(this.getSearchTextField(), "prod:L=+150;T=+4;W=160");
			bodyPanel.add(this.getNumberOfObjectsTextField(), "L=prod.R+66;T=prod.T;W=60");
			bodyPanel.add(this.getJLabel(), "R=prod.L-2;T=prod.T;B=prod.B");
			bodyPanel.add(this.getSelectButton(), "L=prod.R+130;T=prod.T;B=prod.B");
			bodyPanel.add(getJButtonSaveToDisk(), "svaeButton:B=1.0;R=1.0;W=70;H=20");
			bodyPanel.add(getJButtonClear(), "clearButton:B=1.0;R=svaeButton.L-4;W=70;H=20");
			// Reading right to left along the bottom: Save sits at the corner, Clear is 4 pixels
			// left of Save, and the status field fills the space from the left edge up to Clear.
			// The split pane fills the area between the search row and the status field.
			bodyPanel.add(this.getJTextFieldStatus(), "status:L=0.0;R=clearButton.L-4;H=20;B=1.0");
			bodyPanel.add(this.getJSplitPane(), "split:L=0.0;T=prod.B+4;R=1.0;B=status.T-3");
			bodyPanel.add(this.getJLabel1(), "L=prod.R+4;T=prod.T;B=prod.B;W=60");
			bodyPanel.setSize(500, 322);
			bodyPanel.setBorder(javax.swing.BorderFactory.createBevelBorder(BevelBorder.RAISED));
		}
		return bodyPanel;
	}

	/**
	 * Turns the count field into a retrieval limit. An empty string means no practical limit
	 * (Integer.MAX_VALUE), and any text that does not parse falls back to 10. The argument must
	 * not be null, since equals is called on it first.
	 */
	public int convertStringToInt(String string) {
		int iint;
		if (string.equals(""))
			return Integer.MAX_VALUE;
		try {
			// Surrounding spaces, decimals or values outside int range, such as "3000000000",
			// throw NumberFormatException here and so yield 10.
			iint = new Integer(string).intValue();
		} catch (NumberFormatException e) {
			iint = 10;
		}
		return iint;
	}

	/**
	 * Sets the wait cursor on the frame and the five input and output components;
	 * setCursorToDefault must list the same components so that every one is reset.
	 */
	public void setCursorToWait() {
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

	/*
	 * (non-Javadoc)
	 * 
	 * @see com.ibm.rb.client.tasks.RBTaskPanel#getTaskTitle()
	 */
	protected String getTaskTitle() {
		return "Report Process Definitions not linked to any Module Process Definition";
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
			// HTML content type makes the font, b and br markup built in run() show as red bold
			// lines instead of raw tags.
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
					// Returns the panel to its state after construction: empty outputs, and Save
					// and Clear disabled.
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
					// Runs on the button's event thread, so the file dialog blocks only until the
					// user picks a file or cancels.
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
			// Label for the count field, which sets the maximum number of objects to retrieve.
			jLabel1.setText("Max. Retr.:");
		}
		return jLabel1;
	}
}
