/*
 * Queries the server for main process definitions whose ID matches the search field, or all of
 * them for "*". It then fetches each one's related-object info and lists, in an HTML pane, those
 * that lack a related object with either of two class IDs. The Start button hands the work to a
 * RunThread, which calls run(); run reads both text fields, builds the criteria, logs every
 * checked identifier to the left text area, writes flagged ones to the editor pane, and finally
 * enables Save and Clear. Save writes the pane's text to a chosen file, Clear empties the output
 * and disables both buttons again. Every widget is created lazily by its getter, so repeated calls
 * share one instance, and getBodyPanel assembles them.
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
import com.ibm.siview.sm.brObjectRelationInfo_struct;

import java.awt.Cursor;
import java.awt.FileDialog;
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
 * Report of all Main Process Definitions not linked to any Product ID
 */
public class ReportMainProcessDefinitionNotLinkedToAnyProductId extends RBTaskPanel {

    private JTextField searchTextField = null;
    /**
     * Maximum number of objects to retrieve, read as text and converted by convertStringToInt when
     * a report runs.
     */
    private JTextField numberOfObjects = null;
    private JLabel jLabel = null;
    private JButton selectButton = null;
    private JSplitPane jSplitPane = null;
    /**
     * Progress log of every checked identifier; run only appends to it, so it keeps growing across
     * runs until Clear empties it.
     */
    private JTextArea jTextAreaLeft = null;
    private JPanel bodyPanel = null;
    private JScrollPane jScrollPane = null;
    private JScrollPane jScrollPane1 = null;
    /**
     * HTML result pane, replaced as a whole at the end of each successful run and read back by
     * saveToDisk.
     */
    private JEditorPane jEditorPane = null;
    private JTextField jTextFieldStatus = null;
    private JButton jButtonClear = null;
    private JButton jButtonSaveToDisk = null;
    private JLabel jLabel1 = null;

    /**
     * Class Constructor
     */
    public ReportMainProcessDefinitionNotLinkedToAnyProductId() {
        initialize();

        // Save and Clear stay disabled until run has finished at least once, so there is nothing
        // empty to save or clear.
        getJButtonSaveToDisk().setEnabled(false);
        getJButtonClear().setEnabled(false);
    }

    class RunThread extends Thread {

        /**
         * Calling start() inside the constructor means that creating an instance is enough to
         * launch the report; doStartReport relies on this and keeps no reference.
         */
        public RunThread() {
            super();
            start();
        }

        public void run() {
            // The Start button is disabled for the whole run and re-enabled only after run
            // returns, which prevents two reports from running at once.
            getSelectButton().setEnabled(false);
            ReportMainProcessDefinitionNotLinkedToAnyProductId.this.run();
            getSelectButton().setEnabled(true);
        }
    }

    /**
     * Runs the report
     */
    private void run() {

        setCursorToWait();
        // Both fields are read once at the start, so edits made while the report runs do not
        // affect it.
        String prodSearch = getSearchTextField().getText();
        String numberOfObjects = getNumberOfObjectsTextField().getText();

        RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
        // Only an exact "*" retrieves everything; any other text, including an empty string, is
        // passed unchanged as a criterion on the main process definition ID.
        if (prodSearch.equals("*")) {
            scHelper.setAllObjectsRetrieved(true);
        } else {
            scHelper.addCriteria(MainProcessDefinition.FIELD_MAINPROCESSDEFINITIONID, prodSearch);
        }

        // The limit comes from convertStringToInt, so an empty field means no practical limit and
        // non-numeric text means 10.
        scHelper.setNumOfObjects(convertStringToInt(numberOfObjects));

        try {
            getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");
            MainPDList mainPDList = null;
            mainPDList = RBSystem.getRBModel().listMainProcessDefinitions(scHelper);
            getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");

            MainProcessDefinition mainProcessDefinition = null;
            StringBuffer stringToDisplay = new StringBuffer();

            for (int i = 0; i < mainPDList.getMainPDCount(); i++) {
                mainProcessDefinition = mainPDList.getMainPD(i);
                // The status shows a pending query while getRelatedObjectInfo runs for the current
                // definition and switches back once the related objects are returned.
                getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");
                brObjectRelationInfo_struct[] rori = mainProcessDefinition.getRelatedObjectInfo();
                getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");

                getJTextAreaLeft()
                        .append(new StringBuffer("checking ").append(mainProcessDefinition.getIdentifier()).append(
                                "\n").toString());
                // Each index stays -1 unless some related object has the matching class ID; if
                // several match, the last index is kept, and only the -1 test is used afterwards.
                int ifoundMainProcessDefinition = -1;
                int ifoundMainProcessDefinitionMirror = -1;

                for (int j = 0; j < rori.length; j++) {
                    if (rori[j].classId.equals("PR03")) {
                        ifoundMainProcessDefinition = j;
                    }
                    if (rori[j].classId.equals("PR03_M")) {
                        ifoundMainProcessDefinitionMirror = j;
                    }
                }
                // The two checks are independent, so one definition can produce zero, one or two
                // lines. For example, one whose related objects include only the "PR03_M" class ID
                // gets only the first message.
                if (ifoundMainProcessDefinition == -1) {
                    stringToDisplay.append(new StringBuffer(
                            "Main Process Definition: <font color=\"#FF0000\"><b>").append(
                            mainProcessDefinition.getIdentifier()).append(" </b>HAS NO PRODUCT ID!</font><br>")
                            .toString());

                }
                if (ifoundMainProcessDefinitionMirror == -1) {
                    stringToDisplay.append(new StringBuffer(
                            "Main Process Definition: <font color=\"#FF0000\"><b>").append(
                            mainProcessDefinition.getIdentifier()).append(
                            " </b>HAS NO PRODUCT ID (Production)!</font><br>").toString());

                }
            }
            // The pane is filled only when the whole loop succeeds; after an SMException it keeps
            // whatever an earlier run left in it.
            getJEditorPane().setText(stringToDisplay.toString());
            getJEditorPane().setText(stringToDisplay.toString());

            mainPDList = null;
            stringToDisplay = null;
        } catch (SMException e) {
            // A server failure stops the remaining definitions from being checked, and the message
            // is passed to handleException; execution then continues below as if the run had
            // finished.
            handleException(e, "Failed in search for Process Recipes");
        }
        scHelper = null;

        // These final steps run whether or not the query failed, so Save and Clear are enabled and
        // the cursor is restored in both cases.
        getJTextFieldStatus().setText("Done");
        getJButtonSaveToDisk().setEnabled(true);
        getJButtonClear().setEnabled(true);
        setCursorToDefault();
    }

    private void doStartReport() {

        // The button is disabled here as well as inside RunThread.run, so a second click cannot
        // get in before the new thread starts.
        getSelectButton().setEnabled(false);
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
        // The path is built from the chosen directory, the platform separator and the file name.
        String fileName = directory + File.separator + fileDialog.getFile();

        try {
            // The editor pane's text is wrapped in html and body tags before it is written, and a
            // write failure is shown in an error dialog instead of being rethrown.
            FileUtilities.writeTextToFile("<html><body>\n" + getJEditorPane().getText() + "\n</body></html>", new File(fileName));
        } catch (IOException e) {
            e.printStackTrace();
            JOptionPane.showMessageDialog(getMainFrame(), "The report could not be saved to " + fileName + ":\n"
                    + e.getMessage(), "Save To Disk", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * This method initializes searchTextField.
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
     * This method initializes numberOfObjects.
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
     * This method initializes jLabel.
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
     * This method initializes selectButton.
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
            // The left pane, which holds the progress log, starts 160 pixels wide, and the HTML
            // results take the rest.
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
            bodyPanel.setLayout(new ComponentLayout(500, 300));
            // The constraint strings name components (prod, svaeButton, clearButton, status,
            // split) and place later ones relative to those names; renaming one means changing
            // every string that refers to it.
            bodyPanel.add(getSearchTextField(), "prod:L=+150;T=+4;W=160");
            bodyPanel.add(getNumberOfObjectsTextField(), "L=prod.R+66;T=prod.T;W=60");
            bodyPanel.add(getJLabel(), "R=prod.L-2;T=prod.T;B=prod.B");
            bodyPanel.add(getSelectButton(), "L=prod.R+130;T=prod.T;B=prod.B");

            bodyPanel.add(getJButtonSaveToDisk(), "svaeButton:B=1.0;R=1.0;W=70;H=20");
            bodyPanel.add(getJButtonClear(), "clearButton:B=1.0;R=svaeButton.L-4;W=70;H=20");
            bodyPanel.add(getJTextFieldStatus(), "status:L=0.0;R=clearButton.L-4;H=20;B=1.0");

            // The split pane fills the space between the row of search fields and the status line
            // at the bottom.
            bodyPanel.add(getJSplitPane(), "split:L=0.0;T=prod.B+4;R=1.0;B=status.T-3");
            bodyPanel.add(getJLabel1(), "L=prod.R+4;T=prod.T;B=prod.B;W=60");
            bodyPanel.setSize(500, 322);
            bodyPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        }
        return bodyPanel;
    }

    /**
     * Converts a string to an integer
     *
     * @param string String from numberOfObjects Textfield
     * @return Numeric value
     */
    public int convertStringToInt(String string) {
        int iint;
        // Results for each input: "" gives Integer.MAX_VALUE, "25" gives 25, and "abc" gives 10
        // because the NumberFormatException is caught.
        if (string.equals("")) {
            return Integer.MAX_VALUE;
        } else {
            try {
                iint = new Integer(string).intValue();
            } catch (NumberFormatException e) {
                iint = 10;
            }
        }
        return iint;
    }

    public void setCursorToWait() {
        // The wait cursor is set on the frame and on each text component of the panel so it shows
        // wherever the pointer rests; setCursorToDefault reverses exactly the same set.
        getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        getJEditorPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        getJTextFieldStatus().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        getJTextAreaLeft().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        getNumberOfObjectsTextField().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        getSearchTextField().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void setCursorToDefault() {
        // Called at the end of run on both the success path and the failure path, undoing
        // setCursorToWait.
        getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getJEditorPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getJTextFieldStatus().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getJTextAreaLeft().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getNumberOfObjectsTextField().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getSearchTextField().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    protected String getTaskTitle() {
        return "Report Main Process Definitions not linked to any Product ID";
    }

    /**
     * This method initializes jScrollPane
     *
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPane() {
        if (jScrollPane == null) {
            jScrollPane = new JScrollPane();
            // Scroll pane for the HTML results, used as the right side of the split pane.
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
            // Scroll pane for the progress log, used as the left side of the split pane.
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
            // The content type is HTML so that the font and bold tags built in run are rendered
            // rather than shown as text.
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
            // The status field can only be changed by the code, by run and by the Clear button.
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
                    // Clear empties all three output areas and returns the buttons to the same
                    // state the constructor sets, until the next run enables them again.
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
                    // Saving is done directly on the event thread, and the file dialog blocks
                    // until the user chooses a file or cancels.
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
            // Label for the maximum-retrieval field, placed just right of the search field by its
            // layout constraint.
            jLabel1.setText("Max. Retr.:");
        }
        return jLabel1;
    }

}
