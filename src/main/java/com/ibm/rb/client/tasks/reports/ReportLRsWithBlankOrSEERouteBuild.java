/*
 * Builds a Swing task panel that reports, for each product matching a search, which logical recipe
 * each operation of its main process definition resolves to. The Start button launches RunThread,
 * which calls run() away from the button's event; run() chains queries through
 * RBSystem.getRBModel() (products, then the product group, the main process definition, and each
 * operation's process definition). For each process definition it checks logical recipe entries in
 * order: product, product group, technology, then default. The HTML lines it gathers go into the
 * editor pane. Save and Clear stay disabled until a run has finished, and Clear disables both
 * again.
 */
package com.ibm.rb.client.tasks.reports;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.lists.MainPDList;
import com.ibm.rb.model.lists.ProcessDefinitionList;
import com.ibm.rb.model.lists.ProductGroupList;
import com.ibm.rb.model.lists.ProductList;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.util.FileUtilities;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brLogicalRecipeDataByProductGroup_struct;
import com.ibm.siview.sm.brLogicalRecipeDataByTechnology_struct;
import com.ibm.siview.sm.brLogicalRecipeData_struct;
import com.ibm.siview.sm.brPOSData__100;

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

public class ReportLRsWithBlankOrSEERouteBuild extends RBTaskPanel {

  /**
   * Product id search text; the single value "*" switches the query to retrieve all products
   * instead of filtering by id.
   */
  private JTextField searchTextField = null;
  /**
   * Text of the maximum-retrieval field; run() turns it into the product query's object limit
   * through convertStringToInt, so empty means Integer.MAX_VALUE and non-numeric text means 10.
   */
  private JTextField numberOfObjects = null;
  private JLabel jLabel = null;
  private JButton selectButton = null;
  /**
   * Holds the progress text area on the left and the HTML report pane on the right.
   */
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
   * This is the default constructor
   */
  public ReportLRsWithBlankOrSEERouteBuild() {
    // initialize() is called before any getter here, and it is expected to lay out the panel
    // returned by getBodyPanel().
    initialize();

    // There is no report yet, so saving or clearing is disabled until run() completes and turns
    // both buttons back on.
    getJButtonSaveToDisk().setEnabled(false);
    getJButtonClear().setEnabled(false);
  }

  // ============================================================================================================
  class RunThread extends Thread {
    /**
     * Creating a RunThread is enough to start it, which is why doStartReport discards the new
     * instance.
     */
    public RunThread() {
      start();
    }

    public void run() {
      // doStartReport has already disabled the button. Disabling it again here and re-enabling it
      // after the outer run() returns means a new report can only be started once the previous one
      // has finished normally.
      getSelectButton().setEnabled(false);

      ReportLRsWithBlankOrSEERouteBuild.this.run();

      getSelectButton().setEnabled(true);
    }
  }

  // ================================================================================================================
  private void run() {
    // The wait cursor is reset by setCursorToDefault at the end of this method, which is reached
    // both after success and after a caught SMException.
    setCursorToWait();
    String prodSearch = getSearchTextField().getText();
    String numberOfObjects = getNumberOfObjectsTextField().getText();
    RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();

    // An exact "*" retrieves every product. Any other text, including an empty string, becomes a
    // product id criterion.
    if(prodSearch.equals("*")) {
	    scHelper.setAllObjectsRetrieved(true);
	  }
	  else {
	    scHelper.addCriteria("BR_FIELD_PRODUCT_PRODUCTID", prodSearch);
	  }

	  // The user's count only limits the product query. Example: "25" gives 25, "" gives
	  // Integer.MAX_VALUE, and "abc" or " 25" (with a space) gives 10.
	  scHelper.setNumOfObjects(convertStringToInt(numberOfObjects));

	  // search for Products
	  try {
	    getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");
      ProductList productList = null;
      // The status field alternates between "Sent Query" and "Received Answer" around each server
      // call, so a run that stalls shows which phase it is waiting on.
      productList = RBSystem.getRBModel().listProducts(scHelper);
      getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");

      StringBuffer stringToDisplay = new StringBuffer();

      // With no matching products, the report holds only this green line and the loop below does
      // nothing.
      if(productList.getProductCount() == 0) {
        stringToDisplay.append(createBlank(10) + "<font color=\"#00C000\"><b>" + "No ProductIds \"" + prodSearch + "\" were found" + "</b></font><br>");
      }

      Product product  = null;
      for(int ii = 0; ii < productList.getProductCount(); ii++) {
        product = productList.getProduct(ii);
        // The left text area gets one "checking" line per product as it is processed. It is only
        // cleared by the Clear button, so successive runs accumulate there.
        getJTextAreaLeft().append("checking " + product.getIdentifier() + "\n");
        stringToDisplay.append("<b>" + "ProductId: " + product.getIdentifier() + "</b><br>");

        // Products with no main process definition id, and products whose group id starts with
        // "MON", get one orange line and are not checked further. Only the remaining products
        // trigger the nested queries below.
        if(product.getMainProcessDefinitionId().equals("")) {
          stringToDisplay.append(createBlank(10) + "<font color=\"#FF8C00\"><b>" + "\"" + product.getIdentifier() + "\" has empty MainPD field" + "</b></font><br>");
        }
        else if(product.getProductGroup().getIdentifier().startsWith("MON")) {
          stringToDisplay.append(createBlank(10) + "<font color=\"#FF8C00\"><b>" + "\"" + product.getIdentifier() + "\" is monitor: " + product.getProductGroup().getIdentifier() + "</b></font><br>");
        }
        else {
          String technologyID = "";
          String productGroupID = "";
          String productID = "";

          productID = product.getIdentifier();
          productGroupID = product.getProductGroup().getIdentifier();

          getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");
          ProductGroupList productGroupList = null;
          RBSearchCriteriaHelper scHelperPG = new RBSearchCriteriaHelper();
      	  scHelperPG.addCriteria("BR_FIELD_PRODUCTGROUP_PRODUCTGROUPID", productGroupID);
      	  // An empty string converts to Integer.MAX_VALUE, so the group, main process definition
      	  // and process definition lookups are never limited by the user's count.
      	  scHelperPG.setNumOfObjects(convertStringToInt(""));

          productGroupList = RBSystem.getRBModel().listProductGroups(scHelperPG);
          getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");

          // only the first product group found is used
          int t = 0;
          // Only the first returned group supplies the technology. If no group is found,
          // technologyID stays empty, and a technology entry with an empty identifier would then
          // count as a match further down.
          if(t < productGroupList.getProductGroupCount()) {
            technologyID = productGroupList.getProductGroup(t).getTechnology().getIdentifier();
          }

          getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");
          MainPDList mainPDList = null;
          RBSearchCriteriaHelper scHelperMPD = new RBSearchCriteriaHelper();
          scHelperMPD.addCriteria(MainProcessDefinition.FIELD_MAINPROCESSDEFINITIONID, product.getMainProcessDefinitionId());
          scHelperMPD.setNumOfObjects(convertStringToInt(""));

          mainPDList = RBSystem.getRBModel().listMainProcessDefinitions(scHelperMPD);
          getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");

          MainProcessDefinition mainProcessDefinition = null;

          // only the first main process definition found is checked
          int i = 0;
          // Only the first main process definition returned for the product's id is examined. If
          // none is returned, the product gets just its heading line.
          if(i < mainPDList.getMainPDCount()) {
            mainProcessDefinition = mainPDList.getMainPD(i);
            // Each operation position is handled separately. It is looked up by the id that
            // RouteBuildModel.extractID takes from its process definition identifier, and each
            // report line carries the operation number from this same position.
            for(int l = 0; l < mainProcessDefinition.getMainProcessOperationspos().length; l++) {
              brPOSData__100[] posdata = mainProcessDefinition.getMainProcessOperationspos();

              getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");
              ProcessDefinitionList processDefinitionList = null;
              RBSearchCriteriaHelper scHelperPD = new RBSearchCriteriaHelper();
              scHelperPD.addCriteria("BR_FIELD_PROCESSDEFINITION_PROCESSDEFINITIONID", RouteBuildModel.extractID((posdata[l].processDefinition.identifier)));
              scHelperPD.setNumOfObjects(convertStringToInt(""));

              processDefinitionList = RBSystem.getRBModel().listProcessDefinition(scHelperPD);
              getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");

              ProcessDefinition processDefinition = null;

              // Every process definition the lookup returns is checked on its own. Each one ends
              // in exactly one "found" or "NOTHING FOUND" outcome, plus any informational lines
              // written along the way.
              for(int t1 = 0; t1 < processDefinitionList.getProcessDefinitionCount(); t1++) {
                processDefinition = processDefinitionList.getProcessDefinition(t1);
                boolean found = false;
                String sEERouteBuild = "SEERouteBuild";
                // First check: product-specific logical recipe entries. A null array skips
                // straight to the product group check.
                brLogicalRecipeData_struct[] lr = processDefinition.getLogicalRecipe();
                if(lr != null) {
                  for(int n = 0; n < lr.length; n++) {
                    // A matching product id writes a green FOUND PRODUCT line and stops scanning.
                    // Entries before the match have already been reported by the else branch.
                    if(lr[n].product.identifier.equals(productID)) { //VORHANDEN
                      stringToDisplay.append(createBlank(10) + " Tech ID: " + technologyID + ";  Prod Group ID: " + productGroupID + ";  Prod ID:" + productID +
                                             ";  Main PD: " + product.getMainProcessDefinitionId() + ";  PD: " + posdata[l].processDefinition.identifier + " (OP-Number): " + posdata[l].operationNumber + ";" + "<b><font color=\"#00C000\">" + "  FOUND PRODUCT: " + lr[n].product.identifier + "</font></b><br>");
                      found = true;
                      break;
                    }
                    else {
                      // For a non-matching entry, one naming SEERouteBuild gets an amber line.
                      // Because that identifier is also non-empty, the next test adds a second
                      // line listing it as another product id.
                      if(processDefinition.getLogicalRecipe()[n].product.identifier.equals(sEERouteBuild)) {
                        stringToDisplay.append(createBlank(10) + " Tech ID: " + technologyID + ";  Prod Group ID: " + productGroupID + ";  Prod ID:" + productID +
                                                ";  Main PD: " + product.getMainProcessDefinitionId() + ";  PD: " + posdata[l].processDefinition.identifier + " (OP-Number): " + posdata[l].operationNumber + ";" + "<b><font color=\"#FFC000\">" + "                                                   " + "FOUND " + sEERouteBuild + " !!!" + "</font></b><br>");
                      }
                      if(!processDefinition.getLogicalRecipe()[n].product.identifier.equals("")) {
                        stringToDisplay.append(createBlank(10) + " =========================================================================================" + "<b><font color=\"#00C000\">" + " FOUND >>>>>>>>>>>>>>>> PRODUCT ID : " + processDefinition.getLogicalRecipe()[n].product.identifier + "</font></b></font><br>");
                      }
                    }
                  }
                  // The continue applies to the process definition loop, so once a product entry
                  // matches, the group, technology and default checks are skipped for this process
                  // definition.
                  if(found == true)
                    continue;
                }

                // Second check: entries by product group, compared with the product's own group
                // id. They are reported the same way as the product entries, and a match skips the
                // remaining checks.
                brLogicalRecipeDataByProductGroup_struct[] lrpg = processDefinition.getProductGroup();
                if(lrpg != null) {
                  for(int n = 0; n < lrpg.length; n++) {
                    if(lrpg[n].productGroup.identifier.equals(productGroupID)) {
                      stringToDisplay.append(createBlank(10) + " Tech ID: " + technologyID + ";  Prod Group ID: " + productGroupID + ";  Prod ID:" + productID +
                                             ";  Main PD: " + product.getMainProcessDefinitionId() + ";  PD: " + posdata[l].processDefinition.identifier + " (OP-Number): " + posdata[l].operationNumber + ";" + "<b><font color=\"#00C000\">" + "  FOUND PRODUCT GROUP: " + lrpg[n].productGroup.identifier + "</font></b><br>");
                      found = true;
                      break;
                    }
                    else {
                      if(lrpg[n].productGroup.identifier.equals(sEERouteBuild)) {
                        stringToDisplay.append(createBlank(10) + " Tech ID: " + technologyID + ";  Prod Group ID: " + productGroupID + ";  Prod ID:" + productID +
                                                ";  Main PD: " + product.getMainProcessDefinitionId() + ";  PD: " + posdata[l].processDefinition.identifier + " (OP-Number): " + posdata[l].operationNumber + ";" + "<b><font color=\"#FFC000\">" + "                                                   " + "FOUND " + sEERouteBuild + " !!!" + "</font></b><br>");
                      }
                      if(!lrpg[n].productGroup.identifier.equals("")) {
                        stringToDisplay.append(createBlank(10) + " =========================================================================================" + "<b><font color=\"#00C000\">" + " FOUND >>>>>>>>>>>>>>>> PRODUCT GROUP ID : " + lrpg[n].productGroup.identifier + "</font></b><br>");
                      }
                    }
                  }
                  if(found == true)
                    continue;
                }
                // Third check: entries by technology, compared with the technology taken from the
                // first product group found above.
                brLogicalRecipeDataByTechnology_struct[] lrt = processDefinition.getTechnology();
                if(lrt != null) {
                  for(int n = 0; n < lrt.length; n++) {
                    // When technologyID is empty because no group was found, an entry whose
                    // technology identifier is also empty satisfies this test.
                    if(lrt[n].technology.identifier.equals(technologyID)) {
                      stringToDisplay.append(createBlank(10) + " Tech ID: " + technologyID + ";  Prod Group ID: " + productGroupID + ";  Prod ID:" + productID +
                                             ";  Main PD: " + product.getMainProcessDefinitionId() + ";  PD: " + posdata[l].processDefinition.identifier + " (OP-Number): " + posdata[l].operationNumber + ";" + "<b><font color=\"#00C000\">" + "  FOUND TECHNOLOGY: " + lrt[n].technology.identifier + "</font></b><br>");
                      found = true;
                      break;
                    }
                    else {
                      if(lrt[n].technology.identifier.equals(sEERouteBuild)) {
                        stringToDisplay.append(createBlank(10) + " Tech ID: " + technologyID + ";  Prod Group ID: " + productGroupID + ";  Prod ID:" + productID +
                                                ";  Main PD: " + product.getMainProcessDefinitionId() + ";  PD: " + posdata[l].processDefinition.identifier + " (OP-Number): " + posdata[l].operationNumber + ";" + "<b><font color=\"#FFC000\">" + "                                                   " + "FOUND " + sEERouteBuild + " !!!" + "</font></b><br>");
                      }
                      if(!lrt[n].technology.identifier.equals("")) {
                        stringToDisplay.append(createBlank(10) + " =========================================================================================" + "<b><font color=\"#00C000\">" + " FOUND >>>>>>>>>>>>>>>> TECHNOLOGY ID : " + lrt[n].technology.identifier + "</font></b><br>");
                      }
                    }
                  }
                  if(found == true)
                    continue;
                }
                PDLogicalRecipe dlr = processDefinition.getDefaultLogicalRecipe();
                // Reached only when no product, group or technology entry matched. A non-empty
                // default is reported as found, an SEERouteBuild default (such as
                // SEERouteBuildPROC.1) as SEERouteBuild, and a missing (null) or empty default ends
                // in the "NOTHING FOUND" line.
                if(dlr != null && !dlr.getIdentifier().equals("") && !dlr.getIdentifier().startsWith(sEERouteBuild)) {
                  stringToDisplay.append(createBlank(10) + " Tech ID: " + technologyID + ";  Prod Group ID: " + productGroupID + ";  Prod ID:" + productID +
                                         ";  Main PD: " + product.getMainProcessDefinitionId() + ";  PD: " + posdata[l].processDefinition.identifier + " (OP-Number): " + posdata[l].operationNumber + ";" + "<b><font color=\"#00C000\">" + "  FOUND DEFAULT: " + dlr.getIdentifier() + "</font></b><br>");
                }
                else {
                  if(dlr != null && dlr.getIdentifier().startsWith(sEERouteBuild)) {
                    stringToDisplay.append(createBlank(10) + " Tech ID: " + technologyID + ";  Prod Group ID: " + productGroupID + ";  Prod ID:" + productID +
                                           ";  Main PD: " + product.getMainProcessDefinitionId() + ";  PD: " + posdata[l].processDefinition.identifier + " (OP-Number): " + posdata[l].operationNumber + ";" + "<b><font color=\"#FFC000\">" + "                                                   " + "FOUND " + sEERouteBuild + " !!!" + "</font></b><br>");
                  }
                  else
                    stringToDisplay.append(createBlank(10) + " Tech ID: " + technologyID + ";  Prod Group ID: " + productGroupID + ";  Prod ID:" + productID +
                                           ";  Main PD: " + product.getMainProcessDefinitionId() + ";  PD: " + posdata[l].processDefinition.identifier + " (OP-Number): " + posdata[l].operationNumber + ";" + "<b><font color=\"#FFC000\">" + "                                                   " + "NOTHING FOUND !!!" + "</font></b><br>");
                }
              }
            }}
        }
      }

      // The report is shown only after every product has been processed. An SMException thrown
      // midway jumps past this line, so the partial report is never displayed.
      getJEditorPane().setText(stringToDisplay.toString());
      stringToDisplay = null;
    } catch (SMException e) {
      handleException(e, "Failed in search for Process Definition");
    }

    // These steps run after success and after a handled SMException alike, so Save and Clear
    // become enabled even when the search failed.
    getJTextFieldStatus().setText("Done");
    getJButtonSaveToDisk().setEnabled(true);
    getJButtonClear().setEnabled(true);
    setCursorToDefault();
  }

// ================================================================================================================
private void doStartReport() {
  // The button is disabled before the thread starts, so a second click cannot start another report
  // during the short gap before RunThread.run disables it again.
  getSelectButton().setEnabled(false);
  new RunThread();
  }

// ================================================================================================================
private StringBuffer createBlank(int times) {
  // Builds indentation of non-breaking space entities for the HTML report. For example,
  // createBlank(10) produces ten of them, and the returned buffer becomes text through string
  // concatenation.
  StringBuffer stringBuffer = new StringBuffer();
  for(int i = 0; i < times; i++) {
    stringBuffer.append("&nbsp");
  }
  return stringBuffer;
}

private void saveToDisk() {
  // The save dialog blocks until the user picks a file or cancels. Cancelling leaves getFile()
  // null, and the method returns without writing.
  FileDialog fileDialog = new FileDialog(getMainFrame(), "Save To Disk", FileDialog.SAVE);
  fileDialog.setVisible(true);
  String directory = fileDialog.getDirectory();
  // dialog was cancelled
  if(fileDialog.getFile() == null) {
    return;
  }
  // The chosen directory and file name are joined with the platform separator to form the target
  // path.
  String fileName = directory + File.separator + fileDialog.getFile();
  try {
    // The editor pane's HTML text is wrapped in html and body tags and written to the chosen file.
    FileUtilities.writeTextToFile("<html><body>\n" + getJEditorPane().getText() + "\n</body></html>", new File(fileName));
  } catch (IOException e) {
    // Write failures are printed to the console and shown in the status field.
    e.printStackTrace();
    getJTextFieldStatus().setText("Failed to save report: " + e.getMessage());
  }
}

/**
 * Like the other component getters below, this creates its component on first call and returns the
 * same instance afterwards, so each getter can be called freely from run(), the listeners and the
 * layout.
 */
private JTextField getSearchTextField() {
  if(searchTextField == null) {
    searchTextField = new JTextField();
    }
  return searchTextField;
  }

private JTextField getNumberOfObjectsTextField() {
  if(numberOfObjects == null) {
    numberOfObjects = new JTextField();
    }
  return numberOfObjects;
  }

private JLabel getJLabel() {
  if(jLabel == null) {
    jLabel = new JLabel();
    jLabel.setText("Logical Recipe:");
    }
  return jLabel;
  }

/**
 * The only way to start a report: clicking the button goes through doStartReport, which starts a
 * new RunThread.
 */
private JButton getSelectButton() {
  if(selectButton == null) {
    selectButton = new JButton();
    selectButton.setText("Start Report");
    selectButton.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        doStartReport();
        }
      });
    }
  return selectButton;
  }

private JSplitPane getJSplitPane() {
  if(jSplitPane == null) {
    jSplitPane = new JSplitPane();
    jSplitPane.setRightComponent(getJScrollPane());
    jSplitPane.setLeftComponent(getJScrollPane1());
    // Places the divider 160 pixels from the left, which gives the progress list a narrow strip
    // and the HTML report the rest.
    jSplitPane.setDividerLocation(160);
    }
  return jSplitPane;
  }

private JTextArea getJTextAreaLeft() {
  if(jTextAreaLeft == null) {
    jTextAreaLeft = new JTextArea();
    jTextAreaLeft.setEditable(false);
    }
  return jTextAreaLeft;
  }

protected JPanel getBodyPanel() {
  if(bodyPanel == null) {
    bodyPanel = new JPanel();

    // ComponentLayout positions children from the constraint strings below. A leading "name:"
    // labels a component, and later strings place others relative to that label's edges (L, R, T,
    // B), with fractions such as 1.0 for the panel edges.
    bodyPanel.setLayout(new ComponentLayout(500, 300));
    // The search field is named "prod". The count field, both labels and the Start button are
    // positioned from its edges.
    bodyPanel.add(getSearchTextField(), "prod:L=+150;T=+4;W=160");
    bodyPanel.add(getNumberOfObjectsTextField(), "L=prod.R+66;T=prod.T;W=60");
    bodyPanel.add(getJLabel(), "R=prod.L-2;T=prod.T;B=prod.B");
    bodyPanel.add(getSelectButton(), "L=prod.R+130;T=prod.T;B=prod.B");
    // Save sits in the bottom-right corner. Clear sits 4 pixels left of it, the status field fills
    // the space to Clear's left, and the split pane stretches from below the search row down to
    // just above the status field.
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
 * Turns the count text into a retrieval limit. Empty text means no practical limit
 * (Integer.MAX_VALUE), unparsable text falls back to 10, and any valid integer, including zero or
 * a negative value, is passed through unchanged.
 */
public int convertStringToInt(String string) {
  int value;
  if(string.equals("")) {
    return Integer.MAX_VALUE;
    }
  try {
    value = new Integer(string).intValue();
    }
  catch (NumberFormatException e) {
    value = 10;
    }
  return value;
  }

/**
 * Sets the wait cursor on the main frame and on every text component, so the busy state shows
 * wherever the pointer rests during a run.
 */
public void setCursorToWait() {
  this.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  this.getJEditorPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  this.getJTextFieldStatus().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  this.getJTextAreaLeft().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  this.getNumberOfObjectsTextField().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  this.getSearchTextField().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
  }

/**
 * Restores the default cursor on exactly the components that setCursorToWait changed.
 */
public void setCursorToDefault() {
  this.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  this.getJEditorPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  this.getJTextFieldStatus().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  this.getJTextAreaLeft().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  this.getNumberOfObjectsTextField().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  this.getSearchTextField().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
  }

/**
 * Returns the task's fixed display title.
 */
protected String getTaskTitle() {
  return "Report Logical Recipes with blank or SEERouteBuild";
  }

// ============================================================================================
// === Body Panel
// ============================================================================================
  /**
   * This method initializes jScrollPane
   *
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getJScrollPane() {
    if (jScrollPane == null) {
      jScrollPane = new JScrollPane();
      // Holds the HTML report pane, which becomes the right side of the split.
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
      // Holds the progress text area, which becomes the left side of the split.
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
      // The HTML content type makes the editor pane render the font, bold and br markup that run()
      // builds, rather than showing it as raw text.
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
    // The status field is read-only and is written only by the report run, the save error path and
    // the Clear button.
    jTextFieldStatus.setEditable(false);
    jTextFieldStatus.setName("statusField");
    }
  return jTextFieldStatus;
  }

// ============================================================================================
/**
 * This method initializes jButtonClear
 *
 * @return javax.swing.JButton
 */
private JButton getJButtonClear() {
  if (jButtonClear == null) {
    jButtonClear = new JButton();
    jButtonClear.setText("Clear");
    jButtonClear.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // Clearing empties the progress list, the report and the status line. It then disables
        // Save and itself until the next completed run enables them again.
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

// ============================================================================================
/**
 * This method initializes jButtonSaveToDisk
 *
 * @return javax.swing.JButton
 */
private JButton getJButtonSaveToDisk() {
  if (jButtonSaveToDisk == null) {
    jButtonSaveToDisk = new JButton();
    jButtonSaveToDisk.setText("Save");
    // Saving works on whatever the report pane currently shows, through saveToDisk.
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
    // Labels the count field that sits immediately to the right of the search field.
    jLabel1.setText("Max. Retr.:");
  }
  return jLabel1;
}
}
