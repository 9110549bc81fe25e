/*
 * A Swing task panel that reports which module process definitions have operations referencing a
 * given script or a given branch or rework process definition. Start Report disables its button
 * and starts a RunThread, which runs run() off the event thread. run() sends one server query per
 * field in a fixed list of five and scans each returned module's operations for identifiers
 * starting with the search prefix. It builds one cumulative HTML report in the editor pane and
 * logs each checked module in the left text area. When all fields are done it enables Save, which
 * writes the report to a chosen file, and Clear, which resets the panel. All widgets are lazily
 * created fields that run(), the layout and the cursor methods share through their getters.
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
import com.ibm.siview.sm.brModuleProcessOperationData__100;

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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class ReportModuleProcessDefinitionWithGivenScriptBranch extends RBTaskPanel {

    private JTextField      searchTextField   = null;
    /**
     * Holds the maximum-count text field; run() reads it through a local String that reuses this
     * name.
     */
    private JTextField           numberOfObjects   = null;
    private JLabel         jLabel            = null;
    private JButton        selectButton      = null;
    private JSplitPane     jSplitPane        = null;
    private JTextArea       jTextAreaLeft  = null;
    private JPanel         bodyPanel         = null;
    private JScrollPane        jScrollPane       = null;
    private JScrollPane        jScrollPane1      = null;
    private JEditorPane   jEditorPane = null;
    private JTextField   jTextFieldStatus = null;
    private JButton   jButtonClear = null;
    private JButton   jButtonSaveToDisk = null;
    private JLabel   jLabel1 = null;

    /**
     * Save and Clear stay disabled until a report has finished, since there is nothing to save or
     * clear before that.
     */
    public ReportModuleProcessDefinitionWithGivenScriptBranch() {
        initialize();
        getJButtonSaveToDisk().setEnabled(false);
        getJButtonClear().setEnabled(false);
    }
    /**
     * The constructor starts the thread, so creating an instance is enough to run a report; the
     * select button is re-enabled only after run() returns.
     */
    class RunThread extends Thread {
        public RunThread() {
            start();
        }

        public void run() {
            getSelectButton().setEnabled(false);
            ReportModuleProcessDefinitionWithGivenScriptBranch.this.run();
            getSelectButton().setEnabled(true);
        }
    }

    private void run() {
        setCursorToWait();
        String search = getSearchTextField().getText();
        String numberOfObjects = getNumberOfObjectsTextField().getText();
        // fieldNameBR and fieldNameDescription are parallel arrays indexed by i, and i also picks
        // the branch below: 0 Pre1, 1 Pre2, 2 Post, 3 sub process definitions (Branch), 4 rework.
        // Reordering either array without the branches would mislabel or mis-scan results.
        String[] fieldNameBR = {"BR_FIELD_MODULEPROCESSDEFINITION_PROCOPER_PRE1SCRIPT",
        		"BR_FIELD_MODULEPROCESSDEFINITION_PROCOPER_PRE2SCRIPT",
        		"BR_FIELD_MODULEPROCESSDEFINITION_PROCOPER_POSTSCRIPT",
        		"BR_FIELD_MODULEPROCESSDEFINITION_PROCOPER_SUBPROCESSDEFINITIONS_MAINPROCESSDEFINITION",
        		"BR_FIELD_MODULEPROCESSDEFINITION_PROCOPER_REWORKPROCESSDEFINITIONS_MAINPROCESSDEFINITION"};
        String[] fieldNameDescription = {"Pre1 Script",
        		                         "Pre2 Script",
        		                         "Post Script",
        		                         "Branch",
        		                         "Rework"};
       	StringBuffer stringToDisplay = new StringBuffer();
        for (int i=0; i < fieldNameBR.length; i++) {
            // A new helper each pass means each query carries only the criterion for
            // fieldNameBR[i] and the count limit set below.
            RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
            // A lone "*" sends no criterion and asks for all objects, so every pass lists the same
            // modules and the local prefix check does the filtering.
            if (search.equals("*")) {
            	scHelper.setAllObjectsRetrieved(true);
            }
            else {
            	scHelper.addCriteria(fieldNameBR[i], search);
            }
            scHelper.setNumOfObjects(convertStringToInt(numberOfObjects));
            try {
            	getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");
            	ModuleList moduleList = null;
                moduleList = RBSystem.getRBModel().listModules(scHelper);
                getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");
                Module moduleProcessDefinition = null;
                int count = 0;
                // Section header, for example search "S1*" with i = 0 gives: The following Module
                // PDS are using "S1*" as Pre1 Script:
                stringToDisplay.append(new StringBuffer("<b>The following Module PDS are using \"")
                		.append(search).append("\" as ").append(fieldNameDescription[i])
                		.append(": </b><br>").toString()
                		);
                for (int ii = 0; ii < moduleList.getModuleCount(); ii++) {
                    moduleProcessDefinition = moduleList.getModule(ii);
                    // The left pane gets one line per module checked, across all five passes, as a
                    // progress log.
                    getJTextAreaLeft().append(new StringBuffer("checking ").append(moduleProcessDefinition.getID()).append("\n").toString());
                    stringToDisplay.append(new StringBuffer("<font color=\"#00C000\"><b> Main: ")
                    		.append(moduleProcessDefinition.getID()).append("</b></font><br>").toString());
                    System.out.println(new StringBuffer("<font color=\"#00C000\"><b>Main: ")
                    		.append(moduleProcessDefinition.getID()).append("</b></font><br>\n").toString());
                    String toSearch = null;
                    // The prefix is the text before the first "*": "ABC*" and "ABC*DEF" both give
                    // "ABC", "ABC" stays "ABC", and "*" gives the empty string.
                    int iindex = search.indexOf("*");
                    if (iindex > -1) {
                    	toSearch = search.substring(0,iindex);
                    } else {
                    	toSearch = search;
                    }
                    // Each operation entry carries its process definition id, version and
                    // operation number, plus the script identifiers and the sub and rework arrays
                    // checked below.
                    brModuleProcessOperationData__100[] mpo = moduleProcessDefinition.getModuleProcessOperationspos();
                	if (i == 0) {
                		for (int j = 0; j < mpo.length; j ++) {
                			// Empty identifiers are skipped because with an empty prefix
                			// startsWith would match them too.
                			if (!mpo[j].pre1Script.identifier.equals("")) {
                				if (mpo[j].pre1Script.identifier.startsWith(toSearch)) {
                    				// Each hit is indented by ten "&nbsp" and reads like "Process
                    				// Definition: P1.1 (10) ==> S1A". In this Pre1 branch the
                    				// identifier is bold; the other branches bold the process
                    				// definition instead.
                    				stringToDisplay.append(new StringBuffer(createBlank(10).toString())
                        					.append("<font color=\"#00C000\">Process Definition: ")
                							.append(mpo[j].processDefinitionId).append(".")
                							.append(mpo[j].version)
                							.append(" </font>(").append(mpo[j].operationNumber).append(")")
                							.append(" ==> <font color=\"#00C000\"><b>")
                							.append(mpo[j].pre1Script.identifier)
                							.append("</b></font><br>").toString());
                				}
                			}
                		}
                	} else if (i == 1) {
                		for (int j = 0; j < mpo.length; j ++) {
                			if (!mpo[j].pre2Script.identifier.equals("")) {
                				if (mpo[j].pre2Script.identifier.startsWith(toSearch)) {
                    				stringToDisplay.append(new StringBuffer(createBlank(10).toString())
                        					.append("<font color=\"#00C000\"><b>Process Definition: ")
                							.append(mpo[j].processDefinitionId).append(".")
                							.append(mpo[j].version)
                							.append(" </b></font>(").append(mpo[j].operationNumber).append(")")
                							.append(" ==> <font color=\"#00C000\">")
                							.append(mpo[j].pre2Script.identifier)
                							.append("</font><br>").toString());
                				}
                			}
                		}
                	} else if (i == 2) {
                		for (int j = 0; j < mpo.length; j ++) {
                			if (!mpo[j].postScript.identifier.equals("")) {
                				if (mpo[j].postScript.identifier.startsWith(toSearch)) {
                    				stringToDisplay.append(new StringBuffer(createBlank(10).toString())
                        					.append("<font color=\"#00C000\"><b>Process Definition: ")
                							.append(mpo[j].processDefinitionId).append(".")
                							.append(mpo[j].version)
                							.append(" </b></font>(").append(mpo[j].operationNumber).append(")")
                							.append(" ==> <font color=\"#00C000\">")
                							.append(mpo[j].postScript.identifier)
                							.append("</font><br>").toString());
                				}
                			}
                		}
                	} else if (i == 3) {
                		// Every sub process definition entry of an operation is checked, so one
                		// operation can add several lines, one for each matching
                		// mainProcessDefinition.
                		for (int j = 0; j < mpo.length; j ++) {
                			for (int k = 0; k < mpo[j].subProcessDefinitions.length; k++) {
                				if (!mpo[j].subProcessDefinitions[k].mainProcessDefinition.identifier.equals("")) {
                					if (mpo[j].subProcessDefinitions[k].mainProcessDefinition.identifier.startsWith(toSearch)) {
                    					stringToDisplay.append(new StringBuffer(createBlank(10).toString())
                                				.append("<font color=\"#00C000\"><b>Process Definition: ")
                        						.append(mpo[j].processDefinitionId).append(".")
                        						.append(mpo[j].version)
                        						.append(" </b></font>(").append(mpo[j].operationNumber).append(")")
                        						.append(" ==> <font color=\"#00C000\">")
                        						.append(mpo[j].subProcessDefinitions[k].mainProcessDefinition.identifier)
                        						.append("</font><br>").toString());
                					}
                				}
                			}
                		}
                	} else if (i == 4) {
                		// Same scan as the branch case, over reworkProcessDefinitions.
                		for (int j = 0; j < mpo.length; j ++) {
                			for (int k = 0; k < mpo[j].reworkProcessDefinitions.length; k++) {
                				if (!mpo[j].reworkProcessDefinitions[k].mainProcessDefinition.identifier.equals("")) {
                					if (mpo[j].reworkProcessDefinitions[k].mainProcessDefinition.identifier.startsWith(toSearch)) {
                    					stringToDisplay.append(new StringBuffer(createBlank(10).toString())
                                				.append("<font color=\"#00C000\"><b>Process Definition: ")
                        						.append(mpo[j].processDefinitionId).append(".")
                        						.append(mpo[j].version)
                        						.append(" </b></font>(").append(mpo[j].operationNumber).append(")")
                        						.append(" ==> <font color=\"#00C000\">")
                        						.append(mpo[j].reworkProcessDefinitions[k].mainProcessDefinition.identifier)
                        						.append("</font><br>").toString());
                					}
                				}
                			}
                		}
                	}
                	// Runs once per returned module whether or not any line matched, so the total
                	// equals the number of modules the query returned.
                	count ++;
                }
                // Section footer, for example "3 Main PDs are using S1* as Post Script" followed
                // by a blank line.
                stringToDisplay.append(count + " Main PDs are using "
                		+ search + " as " + fieldNameDescription[i]
                		+ "<br><br>"
                		);
                // The whole buffer is set after each pass, so the pane fills in section by section
                // and holds all five sections after the last pass.
                getJEditorPane().setText(stringToDisplay.toString());
            }
            catch (SMException e) {
                // A failed query is reported and the loop goes on with the next field; no header
                // is written for it because listModules threw before the header was appended.
                handleException(e, "Failed in search for Process Definition");
            }
        }
        stringToDisplay = null;
        // These final steps run after all five passes, including ones that failed, and undo
        // setCursorToWait from the start.
        getJTextFieldStatus().setText("Done");
        getJButtonSaveToDisk().setEnabled(true);
        getJButtonClear().setEnabled(true);
        setCursorToDefault();
    }

    /**
     * The button is disabled here, before the thread starts, so a second click cannot start a
     * parallel run; RunThread enables it again when run() returns.
     */
    private void doStartReport() {
    	getSelectButton().setEnabled(false);
    	new RunThread();
    }

	/**
	 * Returns times copies of "&nbsp", used to indent result lines. For example, 10 gives ten
	 * copies, and 0 gives an empty buffer.
	 */
	private StringBuffer createBlank(int times) {
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0; i < times; i++){
			stringBuffer.append("&nbsp");
		}
		return stringBuffer;
	}

    private void saveToDisk() {
		// FileDialog is modal, so setVisible blocks until the user picks a file or cancels.
		FileDialog fileDialog = new FileDialog(getMainFrame(), "Save To Disk", FileDialog.SAVE );
		fileDialog.setVisible(true);
		// dialog was cancelled
		if (fileDialog.getFile() == null) {
			return;
		}
		String directory = fileDialog.getDirectory();
		String fileName = directory + File.separator + fileDialog.getFile(); 
		
		try {
			// The editor's text is written wrapped in html and body tags; nothing is written if
			// the dialog was cancelled.
			FileUtilities.writeTextToFile("<html><body>\n" + getJEditorPane().getText() + "\n</body></html>", new File(fileName));
		} catch (IOException e) {
			// A write failure is printed to the console and shown in the status field.
			e.printStackTrace();
			getJTextFieldStatus().setText("Failed to save report: " + e.getMessage());
		}
	}

    /**
     * Like the other getters, this creates its widget once and then returns that same instance to
     * run(), the layout and the cursor methods.
     */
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

    /**
     * The HTML report goes in the right pane and the module log in the left pane, with the divider
     * 160 pixels from the left.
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
     * Components are placed with constraint strings: "prod" names the search field, and the other
     * entries position themselves relative to its edges or to each other. In this block, each
     * referenced name (prod, svaeButton, clearButton, status) belongs to a component added above
     * the entry that uses it.
     */
    protected JPanel getBodyPanel() {
        if (bodyPanel == null) {
            bodyPanel = new JPanel();
            bodyPanel.setLayout(new ComponentLayout(500, 300));
            bodyPanel.add(getSearchTextField(), "prod:L=+170;T=+4;W=160");
            bodyPanel.add(getNumberOfObjectsTextField(), "L=prod.R+66;T=prod.T;W=60");
            bodyPanel.add(getJLabel(), "R=prod.L-2;T=prod.T;B=prod.B");
            bodyPanel.add(getSelectButton(), "L=prod.R+130;T=prod.T;B=prod.B");
			// Save and Clear sit in the bottom right corner, the status field fills the rest of
			// the bottom row, and the split pane takes the space between the search row and the
			// status field.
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
     * Gets the query's object limit: empty text gives Integer.MAX_VALUE, "25" gives 25, and text
     * that does not parse, such as "abc" or " 5", gives 10.
     */
    public int convertStringToInt(String string) {
    	if (string.equals("")) {
    		return Integer.MAX_VALUE;
    	}
        int iint;
        try {
            iint = new Integer(string).intValue();
        } catch (NumberFormatException e) {
            iint = 10;
        }
        return iint;
    }
    
    /**
     * The wait cursor is set on the main frame and on each widget that has its own cursor;
     * setCursorToDefault sets the same widgets back and is called at the end of run().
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
        return "Report Module Process Definitions with a given Script/Branch";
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
			// The content type is HTML so that the markup run() builds renders as formatted text.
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
			// Clear empties the log, report and status and disables Save and Clear again,
			// returning the panel to its state after construction.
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
			// This label sits 4 pixels right of the search field and is 60 wide, filling the gap
			// before the count field, which starts 66 pixels right of it.
			jLabel1.setText("Max. Retr.:");
		}
		return jLabel1;
	}
}
