/*
 * Swing task panel that finds products by ID pattern, walks each product's main process definition
 * flow, and reports every logical recipe and equipment recipe whose version text differs from an
 * entered version. Start Report disables its button and starts RunThread, which calls run off the
 * event thread. run reads the three input fields, queries products through RBSystem's model,
 * builds a FlowReport per product, and gathers HTML lines that go into the editor pane once all
 * products are checked. The left text area logs each product as it is checked, and the status
 * field shows the query stage. Save writes the pane's text to a chosen file and Clear empties the
 * output; both are disabled until run reaches its end or its missing-version return.
 */
package com.ibm.rb.client.tasks.reports;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.flow.FlowReport;
import com.ibm.rb.client.tasks.flow.FlowReportOperation;
import com.ibm.rb.model.EquipmentRecipe;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.lists.ProductList;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.util.FileUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.Cursor;
import java.awt.Dimension;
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
 * Provides the protected getBodyPanel and getTaskTitle; getMainFrame and handleException, used
 * below, come from RBTaskPanel or its ancestors.
 */
public class ReportProductMainProcessDefinitionWhichDoNotHaveVersion extends RBTaskPanel
{
    /**
     * Product ID text: a lone "*" retrieves all products, anything else becomes the product ID
     * search criterion.
     */
    private JTextField searchTextField = null;

    /**
     * Maximum number of products to retrieve, parsed by convertStringToInt; the local variable of
     * the same name in run holds only its text.
     */
    private JTextField numberOfObjects = null;

    private JLabel jLabel = null;

    private JButton selectButton = null;

    private JSplitPane jSplitPane = null;

    /**
     * Progress log: run appends one "checking" line per product and only Clear empties it, so it
     * grows across runs.
     */
    private JTextArea jTextAreaLeft = null;

    private JPanel bodyPanel = null;

    private JScrollPane jScrollPane = null;

    private JScrollPane jScrollPane1 = null;

    /**
     * HTML report pane; run replaces its whole text after the product loop finishes.
     */
    private JEditorPane jEditorPane = null;

    /**
     * Shows the current query stage, "Done", an input error or a save failure.
     */
    private JTextField jTextFieldStatus = null;

    private JButton jButtonClear = null;

    private JButton jButtonSaveToDisk = null;

    private JLabel jLabelVersion = null;

    private JTextField jTextFieldVersion = null;

    /**
     * Label for the maximum-retrieve field.
     */
    private JLabel jLabel1 = null;

    /** Creates the report panel
      */
    public ReportProductMainProcessDefinitionWhichDoNotHaveVersion()
    {
        super();
        initialize();
        // Save and Clear start disabled so nothing can be saved or cleared before a report has
        // run.
        getJButtonSaveToDisk().setEnabled(false);
        getJButtonClear().setEnabled(false);
    }

    // runs the methods using a Thread -> runs simultaneously
    class RunThread extends Thread
    {

        /**
         * The constructor starts the thread itself, so doStartReport only needs to create the
         * object.
         */
        public RunThread()
        {
            start();
        }

        public void run()
        {
            // Disabled here as well as in doStartReport; it is enabled again only after the outer
            // run returns, including its early return for a missing version.
            getSelectButton().setEnabled(false);
            // The outer-class qualifier is required: an unqualified run() here would call this
            // thread's own run and recurse.
            ReportProductMainProcessDefinitionWhichDoNotHaveVersion.this.run();
            getSelectButton().setEnabled(true);
        }
    }

    /**
     * Does all the work on the RunThread thread: check the version input, query products, check
     * each flow, publish the HTML report, then restore buttons and cursor. The status text, button
     * re-enabling and cursor reset come after the catch, so they also happen when the product
     * query or a flow report fails with SMException.
     */
    private void run()
    {
    	setCursorToWait();
    	
        String prodSearch = getSearchTextField().getText();
        String numberOfObjects = getNumberOfObjectsTextField().getText();
        String version = getJTextFieldVersion().getText();
        // Only an exactly empty string is rejected; a version made of spaces passes and is
        // compared literally.
        if(version.equals(""))
        {
            JOptionPane.showMessageDialog(getMainFrame(), "Error, please enter a Version number!", "Input missing", JOptionPane.INFORMATION_MESSAGE);
            getJTextFieldStatus().setText("Error, please enter a Version number!");
            getJButtonSaveToDisk().setEnabled(true);
            getJButtonClear().setEnabled(true);
            // This early return skips the cleanup at the end of run, so it restores the cursor
            // itself.
            setCursorToDefault();
            return;
        }

        //  Create the criteria helper instance which will be used to build the SEARCH CRITERIA
        RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
        // Only a lone "*" means all products; a pattern such as "A*" is passed unchanged as the
        // product ID criterion.
        if(prodSearch.equals("*"))
            scHelper.setAllObjectsRetrieved(true);
        else
            scHelper.addCriteria("BR_FIELD_PRODUCT_PRODUCTID", prodSearch);

        // Examples: an empty field gives Integer.MAX_VALUE, "25" gives 25 and "abc" gives 10.
        scHelper.setNumOfObjects(convertStringToInt(numberOfObjects));
     
        try
        {
            //
            // ###############################################################
            // Obtain the products
            // ###############################################################
            //
            //  Send the query to the server and wait for the answer
            getJTextFieldStatus().setText("Sent Product Query to SM Server. Waiting for Answer...");
            ProductList productList = null;
            productList = RBSystem.getRBModel().listProducts(scHelper);
            getJTextFieldStatus().setText("Received Product Answer from SM Server. Checking...");

            Product product = null;
            // Collects lines across all products and is shown only after the loop, so an
            // SMException part way through leaves the pane unchanged while the left log keeps the
            // products already checked.
            StringBuffer stringToDisplay = new StringBuffer();
            for(int i=0; i<productList.getProductCount(); i++)
            {
                product = productList.getProduct(i);

                // Enter the relevant data into the main left window
                getJTextAreaLeft().append(new StringBuffer("checking ").append(product.getID())
                        .append(" + ").append(product.getMainProcessDefinitionId()).append("\n").toString());

                getJTextFieldStatus().setText("Sent Flow Report Query to SM Server. Waiting for Answer...");
                // One FlowReport per product, built from the product's main process definition and
                // the product; the status messages around initBasicFlow mark it as a server
                // request.
                FlowReport fr = new FlowReport(product.getMainProcessDefinition(), product);
                fr.initBasicFlow();
                getJTextFieldStatus().setText("Received Flow Report Answer from SM Server. Checking...");

                for(int j=0; j< fr.getFlowReportOperationCount(); j++)
                {
                    FlowReportOperation flowReportOperation = fr.getFlowReportOperation(j);
                    
                    // Exact string equality: with "2" entered, an operation whose logical recipe
                    // version is "1" or "2.0" is reported.
                    if(!flowReportOperation.getLogicalRecipeVersion().equals(version))
                    {
                                // Each line is HTML: the mismatch part in red with the IDs and
                                // versions in bold, ending in a line break; the pane renders it
                                // because its content type is text/html.
                                stringToDisplay.append(new StringBuffer("ProductID: ")
                                        .append(product.getIdentifier())
                                        .append(" OperationNumber: ").append(flowReportOperation.getOperationNumber())
                                        .append(" <font color=\"#FF0000\">LOGICAL RECIPE: <b>\"")
                                        .append(flowReportOperation.getLogicalRecipeId())
                                        .append("\"</b> HAS VERSION: <b>")
                                        .append(flowReportOperation.getLogicalRecipeVersion())
                                        .append(" </b>BUT NOT VERSION: ").append(version).append("</font><br>").toString());
                    }
                    
                    // Each equipment recipe is checked on its own, separately from the logical
                    // recipe, so one operation can add several lines; with "2" entered and recipe
                    // versions "2" and "3", only the "3" recipe is reported.
                    EquipmentRecipe er[] = flowReportOperation.getEquipmentRecipes();
                    for(int l=0; l<er.length; l++)
                    {
                        Recipe rec = er[l].getRecipe();
                        if(!rec.getVersion().equals(version))
                        {
                            stringToDisplay.append(new StringBuffer("ProductID: ")
                                    .append(product.getIdentifier())
                                    .append(" OperationNumber: ").append(flowReportOperation.getOperationNumber())
                                    .append(" Logical Recipe: ").append(flowReportOperation.getLogicalRecipeId())
                                    .append(" Equipment: ").append(er[l].getEquipmentID())
                                    .append(" <font color=\"#FF0000\">EQUIPMENT RECIPE: <b>\"")
                                    .append(rec.getID())
                                    .append("\"</b> HAS VERSION: <b>")
                                    .append(rec.getVersion())
                                    .append(" </b>BUT NOT VERSION: ").append(version).append("</font><br>").toString());
                        }
                    }
                }
            }
            // The pane text is replaced, not appended, so each run shows only its own mismatches,
            // and an empty buffer leaves it blank when nothing differs.
            getJEditorPane().setText(stringToDisplay.toString());
            getJEditorPane().setText(stringToDisplay.toString());
            stringToDisplay = null;
        }
        catch(SMException e1)
        {
            // After handling, execution continues to the shared cleanup below, which still sets
            // the status to "Done".
            handleException(e1, "Failed in search for Main Process Definition");
        }
        
        //  Delete the helper instance once its filled criteria are used
        scHelper = null;
        getJTextFieldStatus().setText("Done");
        getJButtonSaveToDisk().setEnabled(true);
        getJButtonClear().setEnabled(true);
        setCursorToDefault();
    }

    /**
     * Runs on the event thread from the Start button; disabling before the thread starts keeps a
     * second click from starting another run.
     */
    private void doStartReport()
    {
        getSelectButton().setEnabled(false);
        new RunThread();
    }

    /**
     * Asks for a target through an AWT save dialog and builds the path by joining the dialog's
     * directory and file name with File.separator.
     */
    private void saveToDisk()
    {
        FileDialog fileDialog = new FileDialog(getMainFrame(), "Save To Disk", FileDialog.SAVE);

        fileDialog.setVisible(true);
        // dialog was cancelled
        if(fileDialog.getFile() == null)
            return;
        String directory = fileDialog.getDirectory();
        String fileName ="";

        fileName = directory + File.separator + fileDialog.getFile();

        try
        {
            // An existing file at this path is replaced. An IOException is printed to the
            // console and shown in the status field.
            // The pane's text is written between these tags, each part on its own line.
            FileUtilities.writeTextToFile("<html><body>\n" + getJEditorPane().getText() + "\n</body></html>", new File(fileName));
        }
        catch(IOException e) {e.printStackTrace(); getJTextFieldStatus().setText("Failed to save report: " + e.getMessage());}
    }

    private JTextField getSearchTextField()
    {
        if (searchTextField == null)
        {
            searchTextField = new JTextField();
        }
        return searchTextField;
    }

    private JTextField getNumberOfObjectsTextField()
    {
        if (numberOfObjects == null)
        {
            numberOfObjects = new JTextField();
        }
        return numberOfObjects;
    }

    private JLabel getJLabel()
    {
        if (jLabel == null)
        {
            jLabel = new JLabel();
            jLabel.setText("Main Process Definition:");
        }
        return jLabel;
    }

    private JButton getSelectButton()
    {
        if (selectButton == null)
        {
            selectButton = new JButton();
            selectButton.setText("Start Report");
            selectButton.addActionListener(new ActionListener()
            {
                public void actionPerformed(ActionEvent e)
                {
                    doStartReport();
                }
            });
        }
        return selectButton;
    }

    private JSplitPane getJSplitPane()
    {
        if (jSplitPane == null)
        {
            jSplitPane = new JSplitPane();
            jSplitPane.setRightComponent(getJScrollPane());
            jSplitPane.setLeftComponent(getJScrollPane1());
            // The left log starts 160 wide and the HTML report takes the rest.
            jSplitPane.setDividerLocation(160);
        }
        return jSplitPane;
    }

    private JTextArea getJTextAreaLeft()
    {
        if (jTextAreaLeft == null)
        {
            jTextAreaLeft = new JTextArea();
            jTextAreaLeft.setEditable(false);
        }
        return jTextAreaLeft;
    }

    /**
     * Built once and cached. The text before a colon names a component (prod, version, versionI,
     * saveButton, clearButton, status, split) and later constraints refer to its edges, such as
     * prod.R; each named component is added before any constraint that refers to it.
     */
    protected JPanel getBodyPanel()
    {
        if(bodyPanel == null)
        {
            bodyPanel = new JPanel();
            bodyPanel.setLayout(new ComponentLayout(500, 300));
            bodyPanel.add(getSearchTextField(), "prod:L=+150;T=+4;W=160");
            bodyPanel.add(getJLabelVersion(), "version:L=prod.R+4;T=prod.T;B=prod.B");
            bodyPanel.add(getJTextFieldVersion(), "versionI:L=version.R+2;T=prod.T;W=60");
            // Starts 66 past the version field, leaving room for the "Max. Retr." label placed at
            // versionI.R+4 with width 60, which needs 64.
            bodyPanel.add(getNumberOfObjectsTextField(), "L=versionI.R+66;T=prod.T;W=60");
            bodyPanel.add(getJLabel(), "R=prod.L-2;T=prod.T;B=prod.B");
            bodyPanel.add(getSelectButton(), "L=prod.R+245;T=prod.T;B=prod.B");

            // Bottom row chained right to left: Save at the right edge, Clear 4 left of Save, and
            // the status field filling from the left edge to 4 left of Clear.
            bodyPanel.add(getJButtonSaveToDisk(), "saveButton:B=1.0;R=1.0;W=70;H=20");
            bodyPanel.add(getJButtonClear(), "clearButton:B=1.0;R=saveButton.L-4;W=70;H=20");
            bodyPanel.add(getJTextFieldStatus(), "status:L=0.0;R=clearButton.L-4;H=20;B=1.0");

            // Fills the space between the input row and the status row.
            bodyPanel.add(getJSplitPane(), "split:L=0.0;T=prod.B+4;R=1.0;B=status.T-3");

            bodyPanel.add(getJLabel1(), "L=versionI.R+4;T=prod.T;B=prod.B;W=60");

            bodyPanel.setSize(600, 322);
            bodyPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
            bodyPanel.setPreferredSize(new Dimension(600, 300));
        }
        return bodyPanel;
    }

    /**
     * Converts the maximum number of objects to retrieve.
     * @param string the entered number; empty means no limit
     * @return the parsed number, or 10 if the input is not a number
     */
    public int convertStringToInt(String string)
    {
        int value;
        if(string.equals(""))
            return Integer.MAX_VALUE;
        else
        {
            try
            {
                // Integer parsing accepts a leading sign, so "-5" returns -5; spaces, decimals or
                // values outside int range throw and give 10.
                value = (new Integer(string)).intValue();
            }
            catch(NumberFormatException e)
	          {
		            value = 10; // default value
	          }
        }
        return value;
    }

    /**
     * The missing-version return and the normal end of run both undo this with setCursorToDefault.
     */
    public void setCursorToWait()
    {
        getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        getJEditorPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        getJTextFieldStatus().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        getJTextAreaLeft().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        getNumberOfObjectsTextField().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        getSearchTextField().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
    }

    public void setCursorToDefault()
    {
        getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getJEditorPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getJTextFieldStatus().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getJTextAreaLeft().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getNumberOfObjectsTextField().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        getSearchTextField().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
    }

    protected String getTaskTitle()
    {
        return "Report Main Process Definitions which do not have Version X";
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
            // text/html makes the pane render the font and bold tags that run builds; saveToDisk
            // reads the content back with getText.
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
            // Resets the outputs and disables Save and Clear again, as after construction; the
            // input fields keep their values.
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

    private JLabel getJLabelVersion()
    {
        if (jLabelVersion == null)
        {
            jLabelVersion = new JLabel();
            jLabelVersion.setText("Version:");
        }
        return jLabelVersion;
    }

    private JTextField getJTextFieldVersion()
    {
        if (jTextFieldVersion == null)
        {
            // Its text is compared exactly against each logical and equipment recipe version, and
            // run refuses to start when it is empty.
            jTextFieldVersion = new JTextField();
        }
        return jTextFieldVersion;
    }

    private JLabel getJLabel1()
    {
        if (jLabel1 == null)
        {
            jLabel1 = new JLabel();
            jLabel1.setText("Max. Retr.:");
        }
        return jLabel1;
    }

}
