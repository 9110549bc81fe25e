/*
 * Builds a Swing task panel that queries the SM server for Process Definitions and reports those
 * whose default logical recipe is null. The query matches an ID text, or every definition when the
 * text is "*". Pressing Start Report creates a RunThread, which disables the button and calls
 * run() outside the event thread. run() logs each checked identifier in the left text area and
 * writes an HTML list plus a summary line into the right editor pane. Save and Clear stay disabled
 * until a run finishes: Save writes the editor's text to a file picked in a FileDialog, and Clear
 * empties both panes and disables both buttons again.
 */
package com.ibm.rb.client.tasks.reports;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.lists.ProcessDefinitionList;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.util.FileUtilities;
import com.ibm.siview.sm.SMException;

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
 * Task to generate a Report, which can show a list the Process Definitions which doesn't have a Default Logical Recipe assigned
 */
public class ReportProcessDefinitionsWithOutDefaultLogicalRecipe extends RBTaskPanel {

    /**
     * Search text: a single "*" requests all Process Definitions, and any other text is passed as
     * the process definition ID criterion.
     */
    private JTextField searchTextField = null;
    /**
     * Text of the maximum number of objects to retrieve, parsed by convertStringToInt.
     */
    private JTextField numberOfObjects = null;
    private JLabel jLabel = null;
    private JButton selectButton = null;
    private JSplitPane jSplitPane = null;
    /**
     * Progress log: each run appends one "checking" line per definition and only Clear empties it,
     * so lines from earlier runs remain.
     */
    private JTextArea jTextAreaLeft = null;
    private JPanel bodyPanel = null;
    private JScrollPane jScrollPane = null;
    private JScrollPane jScrollPane1 = null;
    /**
     * HTML report pane whose content is replaced on each run.
     */
    private JEditorPane jEditorPane = null;
    /**
     * Read-only status line showing the query stage and then Done.
     */
    private JTextField jTextFieldStatus = null;
    private JButton jButtonClear = null;
    private JButton jButtonSaveToDisk = null;
    private JLabel jLabel1 = null;

    /**
     * ReportProcessDefinitionsWithOutDefaultLogicalRecipe constructor comment.
     */
    public ReportProcessDefinitionsWithOutDefaultLogicalRecipe() {
        super();
        initialize();
        // Save and Clear stay disabled until run() finishes, since there is no report to save or
        // clear before then.
        getJButtonSaveToDisk().setEnabled(false);
        getJButtonClear().setEnabled(false);
    }
    
    /**
     * Runs one report on its own thread, so the server query and the checking loop happen outside
     * the action listener that started it.
     */
    class RunThread extends Thread {
    	public RunThread() {
            // Disabling Start Report before start() keeps a second click from launching another
            // run while this one is alive.
            getSelectButton().setEnabled(false);
            start();
    	}

    	public void run() {
            getSelectButton().setEnabled(false);
            ReportProcessDefinitionsWithOutDefaultLogicalRecipe.this.run();
            // Re-enabled after run() returns, including when the query failed, because run()
            // catches SMException itself.
            getSelectButton().setEnabled(true);
    	}
    }

    /**
     * Runs the report: queries the Process Definitions and lists those without a Default Logical Recipe.
     */
    private void run() {
        // Paired with setCursorToDefault at the end of this method, which is reached both on
        // success and after an SMException.
        setCursorToWait();
        String prodSearch = this.getSearchTextField().getText();
        // This local holds the text of the max-count field and hides the field of the same name
        // inside this method.
        String numberOfObjects = this.getNumberOfObjectsTextField().getText();
        RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
        // Only the exact text "*" retrieves everything; for example "PD*" or " *" goes through
        // addCriteria as written.
        if (prodSearch.equals("*")) {
            scHelper.setAllObjectsRetrieved(true);
        } else {
            scHelper.addCriteria("BR_FIELD_PROCESSDEFINITION_PROCESSDEFINITIONID", prodSearch);
        }
        // Limit examples: empty text gives Integer.MAX_VALUE, "25" gives 25, and "abc" falls back
        // to 10.
        scHelper.setNumOfObjects(convertStringToInt(numberOfObjects));
        ProcessDefinitionList processDefinitionList = null;

        try {
            this.getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");
           // Blocking server call; an SMException skips the rest of the try block and goes to
           // handleException, leaving the editor pane as it was.
           processDefinitionList = RBSystem.getRBModel().listProcessDefinition(scHelper);
            this.getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");         
            ProcessDefinition processDefinition = null;
            int count =0;
            
            StringBuffer stringToDisplay = new StringBuffer();
            // Each definition is logged, and one with a null default logical recipe adds a red
            // HTML line and raises count; for example, 40 definitions with 3 missing give 3 lines
            // and count 3.
            for (int i = 0; i < processDefinitionList.getProcessDefinitionCount(); i++) {
                processDefinition = processDefinitionList.getProcessDefinition(i);
                this.getJTextAreaLeft().append(new StringBuffer("checking ").append(processDefinition.getIdentifier()).append("\n").toString());
                PDLogicalRecipe pdLogicalRecipe = null;
                pdLogicalRecipe = processDefinition.getDefaultLogicalRecipe();
                if (pdLogicalRecipe == null) {
                 count++;
                 stringToDisplay.append(new StringBuffer("<font color=\"#FF0000\">NO DEFAULT LOGICAL RECIPE</font> IN PROCESS DEFINITION: <font color=\"#FF0000\"><b>")
                 .append(processDefinition.getIdentifier()).append("</b></font><br>").toString());
                }
            }
            
            // The list alone is shown first; the summary is then appended to the same buffer and
            // the pane is set again with both.
            this.getJEditorPane().setText(stringToDisplay.toString());
            stringToDisplay.append(new StringBuffer("checked ")
            .append(processDefinitionList.getProcessDefinitionCount()).append(" of ")
        	.append(" Process Definitions. ")
            .append(count)
            .append(" didn't have a Default Logical Recipe assigned!<br>").toString());
            this.getJEditorPane().setText(stringToDisplay.toString());
            // References are dropped once the text is in the editor pane.
            processDefinitionList = null;
            stringToDisplay = null;
            
        } catch (SMException e) {
            handleException(e, "Failed in search for Process Definitions");
        }
        scHelper = null;
        this.getJTextFieldStatus().setText("Done");
        // Enabled after a failed query as well, so Clear can reset the panes in either case.
        this.getJButtonSaveToDisk().setEnabled(true);
        this.getJButtonClear().setEnabled(true);
        setCursorToDefault();
    }

    private void doStartReport() {
        // The RunThread constructor starts the thread itself, so no reference to it is kept here.
        new RunThread();
    }

    private void saveToDisk() {
        FileDialog fileDialog = new FileDialog(getMainFrame(), "Save To Disk", FileDialog.SAVE);
        fileDialog.setVisible(true);
        // dialog was cancelled
        if (fileDialog.getFile() == null) {
            return;
        }
        String directory = fileDialog.getDirectory();
        // The path is the chosen directory, then the platform separator, then the chosen file
        // name.
        String fileName = directory + File.separator + fileDialog.getFile();
        try {
            // Writes the editor pane's current text between added html and body tags.
            FileUtilities.writeTextToFile("<html><body>\n" + this.getJEditorPane().getText() + "\n</body></html>", new File(fileName));
        } catch (IOException e) {
            // A write failure is printed to the error stream and shown to the user.
            e.printStackTrace();
            JOptionPane.showMessageDialog(getMainFrame(), "Could not save the report to " + fileName + ": " + e.getMessage(), "Save To Disk", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * This method initializes searchTextField
     *
     * @return javax.swing.JTextField
     */
    private JTextField getSearchTextField() {
        // Created on the first call and reused afterwards; the other component getters follow the
        // same pattern.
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
            jLabel.setText("Product ID:");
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
            // Each click calls doStartReport, which starts a new RunThread.
            selectButton.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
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
            // The left side holds the progress log and the right side the HTML report; the divider
            // starts 160 pixels from the left.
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
    * getBodyPanel
    * @return javax.swing.JPanel
    */
    protected JPanel getBodyPanel() {
        if (bodyPanel == null) {
            bodyPanel = new JPanel();
            // Each constraint string places one component, and a name before a colon (prod,
            // svaeButton, clearButton, status, split) is referred to by later strings, so a
            // renamed key must be changed in each of its references.
            bodyPanel.setLayout(new ComponentLayout(500, 300));
            bodyPanel.add(getSearchTextField(), "prod:L=+100;T=+4;W=160");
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
     * This method is a helper method to convert the input String to a number (int).
     * If the string is empty the system returns MAX_Value and interprets it as endless.
     * If the input can't be converted the number returns 10 (which is the default value).
     * 
     * @param numberString String
     * @return number int
     */
    public int convertStringToInt(String numberString) {
        // Fallback for text that Integer cannot parse; for example "ten" or "5.0" return 10, while
        // "-3" parses to -3.
        int number = 10;
        if (numberString.equals("")) {
            // Empty text means no limit, so the largest int is passed on as the count.
            return Integer.MAX_VALUE;
        }
        try {
            number = (new Integer(numberString)).intValue();
        } catch (NumberFormatException e) {
            //nothing, number has been initialized to 10
        }
        return number;
    }

    /**
     * This the the method to overwrite the mouse pointer to the wait-icon
     */
    public void setCursorToWait() {
        // Set on the frame and on each text component, because a component's own cursor is shown
        // over it instead of the frame's.
        getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        getJEditorPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        getJTextFieldStatus().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        getJTextAreaLeft().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        getNumberOfObjectsTextField().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        getSearchTextField().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    /**
     * This is the method to overwrite the mouse pointer back to the default icon
     */
    public void setCursorToDefault() {
        // Restores the default cursor on each component that setCursorToWait changed, in the same
        // order.
        getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getJEditorPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getJTextFieldStatus().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getJTextAreaLeft().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getNumberOfObjectsTextField().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getSearchTextField().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }
    /**
     * taskTitle
     * @return java.lang.String
     */
    protected String getTaskTitle() {
        // Fixed title text for this task panel.
        return "Report Process Definitions without Default Logical Recipe";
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
            // The HTML content type makes the font, bold and line-break tags built in run() render
            // as formatting instead of showing as text.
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
            jButtonClear.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Clears the log, report and status, and returns Save and Clear to the
                        // disabled state set in the constructor.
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
            jButtonSaveToDisk.addActionListener(
                new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Opens a save dialog; cancelling it writes nothing.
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
            // Label for the max-count field placed beside the search field.
            jLabel1.setText("Max. Retr.:");
        }
        return jLabel1;
    }
}
