/*
 * Builds a Swing report panel that looks up products by product ID and reads each product's
 * ROUTING_FAMILY_CODE user data value. For each product with a non-empty value, it fetches the
 * flow report of the product's main process definition and lists every operation's logical recipe,
 * marking recipes with four given prefixes by whether they contain that value. The Start Report
 * button calls doStartReport, which creates a RunThread; that thread calls run(), which builds an
 * HTML string, writes progress to the status field and one log line per product to the left text
 * area, and finally puts the HTML into the editor pane. Save and Clear stay disabled until a run
 * finishes; Save writes the editor text wrapped in html and body tags to a chosen file, and Clear
 * empties all three outputs and disables both buttons again. Each widget is created lazily by its
 * getter and placed by getBodyPanel.
 */
package com.ibm.rb.client.tasks.reports;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.UserDataSets;
import com.ibm.rb.model.lists.ProductList;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.util.FileUtilities;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brFlowData2_struct;
import com.ibm.siview.sm.brFlowReport2_struct;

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

/**
 * Each widget field stays null until its getter first runs, after which that getter keeps
 * returning the same instance.
 */
public class ReportPDLRsWithDifferentGivenProductIDRFC extends RBTaskPanel {

  /**
   * Holds the product ID criterion; the single value "*" asks for all products instead.
   */
  private JTextField searchTextField = null;

  /**
   * Holds the maximum number of products to retrieve, as text that convertStringToInt turns into a
   * number.
   */
  private JTextField numberOfObjects = null;

  private JLabel jLabel = null;

  private JButton selectButton = null;

  private JSplitPane jSplitPane = null;

  /**
   * Gets one "checking <id>" line per product and is never reset by a run, so lines from earlier
   * runs stay until Clear is pressed.
   */
  private JTextArea jTextAreaLeft = null;

  private JPanel bodyPanel = null;

  private JScrollPane jScrollPane = null;

  private JScrollPane jScrollPane1 = null;

  /**
   * Shows the HTML report; its text is exactly what saveToDisk writes out.
   */
  private JEditorPane jEditorPane = null;

  private JTextField jTextFieldStatus = null;

  private JButton jButtonClear = null;

  private JButton jButtonSaveToDisk = null;

  private JLabel jLabel1 = null;

  public ReportPDLRsWithDifferentGivenProductIDRFC() {
    super();
    this.initialize();
    // Save and Clear start disabled because there is no report yet; run() enables them when it
    // ends.
    this.getJButtonSaveToDisk().setEnabled(false);
    this.getJButtonClear().setEnabled(false);
  } // end of (constructor)

  /**
   * Starts itself in its constructor, so creating an instance is all it takes to launch the report
   * off the event thread.
   */
  class RunThread extends Thread {
    public RunThread() {
      super();
      this.start();
    }

    public void run() {
      getSelectButton().setEnabled(false);
      // The qualified call is needed because Thread has its own run(); an unqualified call here
      // would call this thread's run() again.
      ReportPDLRsWithDifferentGivenProductIDRFC.this.run();
      getSelectButton().setEnabled(true);
    }
  }

//  Checks Product for given Product ID
  private void run() {
    // The wait cursor is reset at the end of this method, which is also reached after an
    // SMException because the catch does not rethrow.
    setCursorToWait();
    String prodSearch = this.getSearchTextField().getText();
    String numberOfObjects = this.getNumberOfObjectsTextField().getText();
    RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();

    Product product = null;
    ProductList productList = null;

    // "*" retrieves all products, anything else is used as product id criteria
    if (prodSearch.equals("*")) {
      scHelper.setAllObjectsRetrieved(true);
    }
    else {
      scHelper.addCriteria("BR_FIELD_PRODUCT_PRODUCTID", prodSearch);
    }

    // For example, an empty field gives Integer.MAX_VALUE, "25" gives 25 and "abc" gives 10.
    scHelper.setNumOfObjects(this.convertStringToInt(numberOfObjects));

    try {
      this.getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");

      productList = RBSystem.getRBModel().listProducts(scHelper);
      this.getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");

      StringBuffer stringToDisplay = new StringBuffer();
      // With no products the loop below adds nothing, so the report holds only this green line.
      if (productList.getProductCount() == 0) {
        stringToDisplay.append(createBlank(10) +
                               "<font color=\"#00C000\"><b>No ProductIds \"" + prodSearch + "\" were found</b></font><br>");
      }

      // Only one field name is checked, but the inner loop over this array would handle more names
      // without other changes.
      String fieldName[] = new String[] {
        "ROUTING_FAMILY_CODE"
      };
      // Holds the value of the last matching non-empty field; it is overwritten at each match
      // before the recipes are compared against it.
      String strValue = "";

      for (int ii = 0; ii < productList.getProductCount(); ii++) {

        product = productList.getProduct(ii);

        UserDataSets userDataSets = product.getUserDataSets(); //fields

        this.getJTextAreaLeft().append("checking " + product.getIdentifier() + "\n");

        for (int j = 0; j < userDataSets.getUserDataSetCount(); j++) {
          for (int k = 0; k < fieldName.length; k++) {
            // A product without a matching user data set still gets its log line on the left but
            // adds nothing to the HTML report.
            if (userDataSets.getUserDataSet(j).name.equals(fieldName[k])) {
              stringToDisplay.append("<b>" + product.getIdentifier() + ":</b><br>");

              // A non-empty value leads to one flow report request per match; an empty value only
              // adds the orange "empty" line.
              if (!userDataSets.getUserDataSet(j).value.equals("")) {
                stringToDisplay.append(createBlank(10) +
                                       "<font color=\"#00C000\"><b>Field " + fieldName[k] +
                                       " has Version: " + userDataSets.getUserDataSet(j).value +
                                       "</b></font><br>");
                strValue = userDataSets.getUserDataSet(j).value;

                this.getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");

                brFlowReport2_struct bfr2 = new brFlowReport2_struct();
                // The flow report is requested with the object identifiers of the product's main
                // process definition and of the product itself; the struct created above is
                // replaced by the returned one.
                bfr2 = RBSystem.getRBModel().
                    getFlowReport2(product.getMainProcessDefinition().getObjIdentifier(),
                                   product.getObjIdentifier());
                this.getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");
                brFlowData2_struct[] flowData2 = bfr2.processOperations;

                // Every operation is listed with its number and logical recipe, and only recipes
                // with the four prefixes below get the extra containment line.
                for (int l = 0; l < flowData2.length; l++) {
                  stringToDisplay.append(createBlank(10) + "<font color=\"#00C000\"><b> " +
                                         flowData2[l].operationNumber + "  " +
                                         flowData2[l].logicalRecipe + "</b></font><br>");
                  if (flowData2[l].logicalRecipe.startsWith("MEA") ||
                      flowData2[l].logicalRecipe.startsWith("MTR") ||
                      flowData2[l].logicalRecipe.startsWith("PLY") ||
                      flowData2[l].logicalRecipe.startsWith("LTH")
                      ) {

                    // indexOf returns -1 when the value is absent. For example, with value "AB",
                    // recipe "MEA.XY01" gets the green "does not include" line and "MEA.AB01" gets
                    // the red "does include" line.
                    if (flowData2[l].logicalRecipe.indexOf(strValue) == -1) {
                      stringToDisplay.append(createBlank(10) +
                                             "<font color=\"#00C000\"><b> " +
                                             flowData2[l].logicalRecipe +
                                             " does not include " + strValue +
                                             "!!!</b></font><br>");
                    }
                    else {
                      stringToDisplay.append(createBlank(10) +
                                             "<font color=\"#FF0000\"><b> " +
                                             flowData2[l].logicalRecipe +
                                             " does include " + strValue +
                                             "!!!</b></font><br>");
                    }
                  }
                }
              }
              else {
                stringToDisplay.append(createBlank(10) +
                                       "<font color=\"#FF8C00\"><b>Field " +
                                       fieldName[k] +
                                       " Version is empty</b></font><br>");
              }
            }
          }
        }
      }
      // The whole report replaces the editor text in one step, so a new run overwrites the
      // previous report while the left log keeps growing.
      this.getJEditorPane().setText(stringToDisplay.toString());
      stringToDisplay = null;
    }
    catch (SMException e) {
      // On an SMException from either server call, the editor text is left as it was because
      // setText above is skipped, while status and buttons are still updated below.
      this.handleException(e, "Failed in search for Process Definition");
    }

    // Runs after success and after an SMException alike, so Save and Clear become enabled in both
    // cases.
    this.getJTextFieldStatus().setText("Done");
    this.getJButtonSaveToDisk().setEnabled(true);
    this.getJButtonClear().setEnabled(true);
    setCursorToDefault();
  } // end of (run)

  private void doStartReport() {
    // Disabling here, on the calling thread, means the button is already off before the new thread
    // runs and repeats the same call.
    getSelectButton().setEnabled(false);
    new RunThread();
  } // end of (doStartReport)

  /**
   * Produces the HTML indentation used in the report. For example, times = 10 gives ten "&nbsp"
   * entries.
   */
  private StringBuffer createBlank(int times) {
    StringBuffer stringBuffer = new StringBuffer();
    for (int i = 0; i < times; ++i) {
      stringBuffer.append("&nbsp");
    }
    return stringBuffer;
  } // end of (createBlank)

  private void saveToDisk() {

    // A SAVE FileDialog is modal, so setVisible blocks until the user picks a file or cancels.
    FileDialog dlg = new FileDialog(this.getMainFrame(), "Save To Disk", FileDialog.SAVE);
    dlg.setVisible(true);
    // dialog was cancelled
    if (dlg.getFile() == null) {
      return;
    }
    String directory = dlg.getDirectory();
    // The chosen directory and file name are joined with the platform separator to form the target
    // path.
    String getFile = directory + File.separator + dlg.getFile();
    String headerToWrite = "<html><body>";
    String footerToWrite = "</body></html>";
    try {
      // The editor's current text is written between a header line and a footer line, so Save
      // writes whatever is displayed at that moment.
      FileUtilities.writeTextToFile(headerToWrite + "\n" + this.getJEditorPane().getText() + "\n" + footerToWrite, new File(getFile));
    }
    catch (IOException e) {
      // A write failure is printed to the error stream and shown in the status field.
      e.printStackTrace();
      this.getJTextFieldStatus().setText("Failed to save report: " + e.getMessage());
    }
  } // end of (saveToDisk)

  // gets the value of searchTextField 
  private JTextField getSearchTextField() {
    if (this.searchTextField == null) {
      this.searchTextField = new JTextField();
    }
    return this.searchTextField;
  } // end of (getSearchTextField)

  // gets the value of numberOfObjects 
  private JTextField getNumberOfObjectsTextField() {
    if (this.numberOfObjects == null) {
      this.numberOfObjects = new JTextField();
    }
    return this.numberOfObjects;
  } // end of (getNumberOfObjectsTextField)

  // gets the value of jLabel 
  private JLabel getJLabel() {
    if (this.jLabel == null) {
      this.jLabel = new JLabel();
      this.jLabel.setText("ProductID:");
    }
    return this.jLabel;
  } // end of (getJLabel)

  // gets the value of selectButton 
  private JButton getSelectButton() {
    if (this.selectButton == null) {
      this.selectButton = new JButton();
      this.selectButton.setText("Start Report");
      // Pressing the button only calls doStartReport, and all report work happens on the thread
      // that method starts.
      this.selectButton.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          doStartReport();
        }
      });
    }
    return this.selectButton;
  } // end of (getSelectButton)

  // gets the value of jSplitPane 
  private JSplitPane getJSplitPane() {
    if (this.jSplitPane == null) {
      this.jSplitPane = new JSplitPane();
      this.jSplitPane.setRightComponent(this.getJScrollPane());
      this.jSplitPane.setLeftComponent(this.getJScrollPane1());
      // Gives the left log pane an initial width of 160 pixels, while the right pane holds the
      // HTML report.
      this.jSplitPane.setDividerLocation(160);
    }
    return this.jSplitPane;
  } // end of (getJSplitPane)

  // gets the value of jTextAreaLeft 
  private JTextArea getJTextAreaLeft() {
    if (this.jTextAreaLeft == null) {
      this.jTextAreaLeft = new JTextArea();
      this.jTextAreaLeft.setEditable(false);
    }
    return this.jTextAreaLeft;
  } // end of (getJTextAreaLeft)

  // gets the value of bodyPanel 
  protected JPanel getBodyPanel() {
    if (this.bodyPanel == null) {
      this.bodyPanel = new JPanel();
      // Each constraint string may start with a name and a colon, and later strings refer to that
      // name, as in prod.R. Components are added so that every string refers only to names defined
      // earlier: prod, then svaeButton, clearButton, status and split.
      this.bodyPanel.setLayout(new ComponentLayout(500, 300));
      this.bodyPanel.add(this.getSearchTextField(), "prod:L=+180;T=+4;W=160"); //$NON-NLS-1$
      this.bodyPanel.add(this.getNumberOfObjectsTextField(), "L=prod.R+66;T=prod.T;W=60"); //$NON-NLS-1$
      this.bodyPanel.add(this.getJLabel(), "R=prod.L-2;T=prod.T;B=prod.B"); //$NON-NLS-1$
      this.bodyPanel.add(this.getSelectButton(), "L=prod.R+130;T=prod.T;B=prod.B"); //$NON-NLS-1$
      this.bodyPanel.add(getJButtonSaveToDisk(),
                         "svaeButton:B=1.0;R=1.0;W=70;H=20"); //$NON-NLS-1$
      this.bodyPanel.add(getJButtonClear(), "clearButton:B=1.0;R=svaeButton.L-4;W=70;H=20"); //$NON-NLS-1$
      this.bodyPanel.add(getJTextFieldStatus(), "status:L=0.0;R=clearButton.L-4;H=20;B=1.0"); //$NON-NLS-1$
      this.bodyPanel.add(this.getJSplitPane(), "split:L=0.0;T=prod.B+4;R=1.0;B=status.T-3"); //$NON-NLS-1$
      this.bodyPanel.add(getJLabel1(), "L=prod.R+4;T=prod.T;B=prod.B;W=60"); //$NON-NLS-1$
      this.bodyPanel.setSize(500, 322);
      this.bodyPanel.setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
    }
    return this.bodyPanel;
  } // end of (getBodyPanel)

  // gets the value of jScrollPane 
  private JScrollPane getJScrollPane() {
    if (this.jScrollPane == null) {
      this.jScrollPane = new JScrollPane();
      this.jScrollPane.setViewportView(this.getJEditorPane());
    }
    return this.jScrollPane;
  } // end of (getJScrollPane)

  // gets the value of jScrollPane1 
  private JScrollPane getJScrollPane1() {
    if (this.jScrollPane1 == null) {
      this.jScrollPane1 = new JScrollPane();
      this.jScrollPane1.setViewportView(this.getJTextAreaLeft());
    }
    return this.jScrollPane1;
  } // end of (getJScrollPane1)

  // gets the value of jEditorPane 
  private JEditorPane getJEditorPane() {
    if (this.jEditorPane == null) {
      this.jEditorPane = new JEditorPane();
      this.jEditorPane.setEditable(false);
      // HTML content type makes the font and b tags in the report render instead of showing as
      // text.
      this.jEditorPane.setContentType("text/html");
    }
    return this.jEditorPane;
  } // end of (getJEditorPane)

  // gets the value of jTextFieldStatus 
  private JTextField getJTextFieldStatus() {
    if (this.jTextFieldStatus == null) {
      this.jTextFieldStatus = new JTextField();
      this.jTextFieldStatus.setEditable(false);
      // The component name "statusField" is set only here and is not read elsewhere in this class.
      this.jTextFieldStatus.setName("statusField");
    }
    return this.jTextFieldStatus;
  } // end of (getJTextFieldStatus)

  // gets the value of jButtonClear 
  private JButton getJButtonClear() {
    if (this.jButtonClear == null) {
      this.jButtonClear = new JButton();
      this.jButtonClear.setText("Clear");
      // Returns the panel to its state after construction, with empty outputs and Save and Clear
      // disabled.
      this.jButtonClear.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          getJTextAreaLeft().setText("");
          getJEditorPane().setText("");
          getJTextFieldStatus().setText("");
          getJButtonSaveToDisk().setEnabled(false);
          getJButtonClear().setEnabled(false);
        }
      });
    }
    return this.jButtonClear;
  } // end of (getJButtonClear)

  // gets the value of jButtonSaveToDisk 
  private JButton getJButtonSaveToDisk() {
    if (this.jButtonSaveToDisk == null) {
      this.jButtonSaveToDisk = new JButton();
      this.jButtonSaveToDisk.setText("Save");
      this.jButtonSaveToDisk.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e) {
          saveToDisk();
        }
      });
    }
    return this.jButtonSaveToDisk;
  } // end of (getJButtonSaveToDisk)

  protected String getTaskTitle() {
    // The task title names the report that run() produces.
    return "Report Process Definitions, Logical Recipes with different ProductIDRFC";
  } // end of (getTaskTitle)

  // returns the converted value of numberOfObjects 
  public int convertStringToInt(String numberOfObjects) {
    // Starts at the fallback 10. An empty string means no limit and gives Integer.MAX_VALUE, text
    // that does not parse also gives 10, and any parsed number, including zero or a negative one,
    // is returned unchanged.
    int iReturn = 10;
    if (numberOfObjects.equals("")) {
      iReturn = Integer.MAX_VALUE;
    }
    else {
      try {
        iReturn = new Integer(numberOfObjects).intValue();
      }
      catch (NumberFormatException e) {
        iReturn = 10;
      }
    }
    return iReturn;
  } // end of (convertStringToInt)

  // gets the value of jLabel1 
  private JLabel getJLabel1() {
    if (this.jLabel1 == null) {
      this.jLabel1 = new JLabel();
      this.jLabel1.setText("Max. Retr.:");
    }
    return this.jLabel1;
  } // end of (getJLabel1)

  /**
   * Sets the wait cursor on the main frame and on five of the panel's components;
   * setCursorToDefault undoes exactly the same set of components.
   */
  public void setCursorToWait() {
    this.getMainFrame().setCursor(Cursor.
                            getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
    this.getJEditorPane().setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
    this.getJTextFieldStatus().setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
    this.getJTextAreaLeft().setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
    this.getNumberOfObjectsTextField().setCursor(Cursor.
                                            getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
    this.getSearchTextField().setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.WAIT_CURSOR));
  } // end of (setCursorToWait)

  /**
   * Mirrors setCursorToWait over the same main frame and components, and is called at the end of
   * run().
   */
  public void setCursorToDefault() {
    this.getMainFrame().setCursor(Cursor.
                            getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
    this.getJEditorPane().setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
    this.getJTextFieldStatus().setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
    this.getJTextAreaLeft().setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
    this.getNumberOfObjectsTextField().setCursor(Cursor.
                                            getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
    this.getSearchTextField().setCursor(Cursor.getPredefinedCursor(java.awt.Cursor.DEFAULT_CURSOR));
  } // end of (setCursorToDefault)

} // end of (ReportPDLRsWithDifferentGivenProductIDRFC)
