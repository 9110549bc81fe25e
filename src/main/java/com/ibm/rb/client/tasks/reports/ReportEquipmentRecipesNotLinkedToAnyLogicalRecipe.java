/*
 * Searches recipes by identifier and checks, for each one found, whether its related objects
 * include class ids EQ10 and EQ10_M. Each recipe that lacks one of them is listed in red in an
 * HTML pane. The Start Report button launches RunThread, which calls run() off the button's event,
 * while the left text area logs each checked recipe and a status field reports progress. Save
 * writes the HTML result to a chosen file, and Clear empties every output. Save and Clear are
 * enabled only after a run finishes.
 */
package com.ibm.rb.client.tasks.reports;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.lists.RecipeList;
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
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.BevelBorder;

public class ReportEquipmentRecipesNotLinkedToAnyLogicalRecipe extends RBTaskPanel
{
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
     * Save and Clear start out disabled because there is nothing to save or clear yet. run()
     * enables them at its end, and Clear disables them again.
     */
    public ReportEquipmentRecipesNotLinkedToAnyLogicalRecipe()
    {
        super();
        initialize();
        getJButtonSaveToDisk().setEnabled(false);
        getJButtonClear().setEnabled(false);
    }

    /**
     * The constructor starts the thread itself, so a bare "new RunThread()" is enough to launch a
     * report. The select button stays disabled for the whole run and is re-enabled after run()
     * returns, whether or not the search failed.
     */
    class RunThread extends Thread
    {
        public RunThread() { start(); }

        public void run()
        {
            getSelectButton().setEnabled(false);
            ReportEquipmentRecipesNotLinkedToAnyLogicalRecipe.this.run();
            getSelectButton().setEnabled(true);
        }
    }
    /**
     * The steps are: build the search criteria from the two fields, list the matching recipes,
     * then fetch each recipe's related objects and test them. Results are collected into one HTML
     * string that is shown when the loop finishes.
     */
    private void run()
    {
        setCursorToWait();
        
        String prodSearch = getSearchTextField().getText();
        String numberOfObjects = getNumberOfObjectsTextField().getText();

        // SEARCH-CRITERIA:
        RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
        // Only the exact text "*" retrieves every recipe. Any other text, including an empty
        // field, becomes a recipe-id criterion.
        if (prodSearch.equals("*"))
        {
            scHelper.setAllObjectsRetrieved(true);
        }
        else
        {
            scHelper.addCriteria(Recipe.FIELD_RECIPEID, prodSearch);
        }

        // An empty max field gives Integer.MAX_VALUE, and text that is not a number gives 10. For
        // example, "abc" limits the search to 10 recipes.
        scHelper.setNumOfObjects(convertStringToInt(numberOfObjects));

        // Call the right SM Method...
        try
        {
            // list the recipes with the current criteria
            getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");   
            RecipeList recipeList = null;
            // An SMException from this call or from a related-object call below skips the rest of
            // the try block. The HTML pane then keeps its previous content.
            recipeList = RBSystem.getRBModel().listRecipe(scHelper);

            getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");

            Recipe recipe = null;
            brObjectRelationInfo_struct[] rori;
            StringBuffer stringToDisplay = new StringBuffer();
            for (int i = 0; i < recipeList.getRecipeCount(); i++)
            {
                recipe = recipeList.getRecipe(i);

                getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");   
                
                // The related-object call is made once for each recipe, which is why the status
                // field flips between waiting and checking on every pass.
                rori = recipe.getRelatedObjectInfo();

                getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");

                // The log is appended to and never reset by run(), so repeated runs pile up here
                // until Clear is pressed.
                getJTextAreaLeft().append("checking "+ recipe.getIdentifier() + "\n");
                
                // A value of -1 means no related object of that class id was seen. The loop keeps
                // the index of the last match, but only the -1 test is used.
                int ifoundLogicalRecipe = -1;
                int ifoundLogicalRecipeMirror = -1;
                
                for (int j = 0; j < rori.length; j++)
                {
                    if (rori[j].classId.equals("EQ10") )
                    {
                        ifoundLogicalRecipe = j;
                    }
                    
                    if (rori[j].classId.equals("EQ10_M") )
                    {
                        ifoundLogicalRecipeMirror = j;
                    }
                } 
                
                // The two checks are independent. A recipe whose related objects are [EQ10] gets
                // only the "(Production)" line, while one with neither class id gets both lines.
                if (ifoundLogicalRecipe == -1)
                {
                    stringToDisplay.append("Equipment Recipe: " + "<font color=\"#FF0000\"><b>"+recipe.getIdentifier()+ " </b>HAS NO LOGICAL RECIPE!</font><br>");
                }
                
                if (ifoundLogicalRecipeMirror == -1)
                {
                    stringToDisplay.append("Equipment Recipe: " + "<font color=\"#FF0000\"><b>"+recipe.getIdentifier()+ " </b>HAS NO LOGICAL RECIPE (Production)!</font><br>");
                }
            }    

            getJEditorPane().setText(stringToDisplay.toString());

            
            getJEditorPane().setText(stringToDisplay.toString());
            recipeList = null;
            stringToDisplay = null;
        }

        catch (SMException e)
        {
            // something went really wrong -> print it...
            handleException(e, "Failed in search for Equipment Recipes");
        }

        // enable the save and clear buttons
        scHelper = null;
        // These steps run after the try/catch whether the search succeeded or failed. The status
        // therefore always ends as "Done", and Save and Clear become enabled.
        getJTextFieldStatus().setText("Done");
        getJButtonSaveToDisk().setEnabled(true);
        getJButtonClear().setEnabled(true);
        setCursorToDefault();
    }
    /**
     * The select button is disabled before the thread starts, so a second click cannot start
     * another run. RunThread also disables it itself.
     */
    private void doStartReport()
    {
        getSelectButton().setEnabled(false);
        new RunThread();
    }
    private void saveToDisk()
    {
        // The dialog is modal, so the code below runs only after the user closes it. getFile()
        // returns null when the dialog is cancelled.
        FileDialog fileDialog = new FileDialog(getMainFrame(),"Save To Disk",FileDialog.SAVE);
        fileDialog.setVisible(true);
        // dialog was cancelled
        if (fileDialog.getFile() == null)
        {
            return;
        }
        String directory = fileDialog.getDirectory();
        String fileName = directory + File.separator + fileDialog.getFile();
        try
        {
            // The editor text is wrapped in html and body tags before writing. A failed write
            // leaves the report on screen unchanged.
            FileUtilities.writeTextToFile("<html><body>\n" + getJEditorPane().getText() + "\n</body></html>", new File(fileName));
        }

        catch (IOException e)
        {
            // Write failures go to the stack trace and are shown in the status field.
            e.printStackTrace();
            getJTextFieldStatus().setText("Failed to save report: " + e.getMessage());
        }        
    }

    
    
    /**
     * @return Returns the searchTextField.
     */
    private JTextField getSearchTextField()
    {
        if (searchTextField == null)
        {
            searchTextField = new JTextField();
        }
        return searchTextField;
    }

    /**
     * @return Returns the numberOfObjects.
     */
    private JTextField getNumberOfObjectsTextField()
    {
        if (numberOfObjects == null)
        {
            numberOfObjects = new JTextField();
        }
        return numberOfObjects;
    }

    /**
     * This method initializes jLabel
     * 
     * @return javax.swing.JLabel
     */
    private JLabel getJLabel()
    {
        if (jLabel == null)
        {
            jLabel = new JLabel();
            jLabel.setText("Equipment Recipe:");
        }
        return jLabel;
    }

    /**
     * This method initializes selectButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getSelectButton()
    {
        if (selectButton == null)
        {
            selectButton = new JButton();
            selectButton.setText("Start Report");
            selectButton.addActionListener(
                new java.awt.event.ActionListener()
                {
                    public void actionPerformed(java.awt.event.ActionEvent e)
                    {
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
    private JSplitPane getJSplitPane()
    {
        if (jSplitPane == null)
        {
            // The HTML results go on the right and the per-recipe log on the left, with the
            // divider placed 160 pixels from the left edge.
            jSplitPane = new JSplitPane();
            jSplitPane.setRightComponent(getJScrollPane());
            jSplitPane.setLeftComponent(getJScrollPane1());
            jSplitPane.setDividerLocation(160);
        }
        return jSplitPane;
    }

    /**
     * This method initializes jTextAreaLeft
     * 
     * @return javax.swing.JTextArea
     */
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
     * @return Returns the bodyPanel.
     */
    protected JPanel getBodyPanel()
    {
        if (bodyPanel == null)
        {
            bodyPanel = new JPanel();
            bodyPanel.setLayout(new ComponentLayout(500, 300));

            // The search field is named "prod", and the label, max field, button and max label are
            // positioned relative to its edges. The status field stretches from the left edge to
            // the Clear button. The split pane fills the space between the input row and the
            // status field.
            bodyPanel.add(getSearchTextField(), "prod:L=+140;T=+4;W=160");
            bodyPanel.add(getNumberOfObjectsTextField(), "L=prod.R+66;T=prod.T;W=60");
            bodyPanel.add(getJLabel(), "R=prod.L-2;T=prod.T;B=prod.B");
            bodyPanel.add(getSelectButton(), "L=prod.R+130;T=prod.T;B=prod.B");
            bodyPanel.add(getJButtonSaveToDisk(), "svaeButton:B=1.0;R=1.0;W=70;H=20");
            bodyPanel.add(getJButtonClear(), "clearButton:B=1.0;R=svaeButton.L-4;W=70;H=20");
            bodyPanel.add(getJTextFieldStatus(), "status:L=0.0;R=clearButton.L-4;H=20;B=1.0");
            bodyPanel.add(getJSplitPane(), "split:L=0.0;T=prod.B+4;R=1.0;B=status.T-3");
            bodyPanel.add(getJLabel1(), "L=prod.R+4;T=prod.T;B=prod.B;W=60");
            
            bodyPanel.setSize(500, 300+22);
            bodyPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
        }
        return bodyPanel;
    }

    /**
     * Maps the max-retrieval text to a count. "" gives Integer.MAX_VALUE, "25" gives 25, and any
     * unparsable text such as "25x" or " 25" gives 10. A negative number such as "-3" is returned
     * unchanged.
     */
    public int convertStringToInt(String string)
    {
        if (string.equals(""))
            return Integer.MAX_VALUE;
        else
        {
            int iint;
            try
            {
                iint = (new Integer(string)).intValue();
            }
            catch (NumberFormatException e)
            {
                iint = 10;
            }

            return iint;
        }
    }

    /**
     * Sets the wait cursor on the main frame and on each text component. A cursor set on a child
     * component overrides the frame's cursor while the pointer is over it.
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
        return ("Report Equipment Recipes not linked to any Logical Recipe");
    }


    /**
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPane()
    {
        if (jScrollPane == null)
        {
            jScrollPane = new JScrollPane();
            jScrollPane.setViewportView(getJEditorPane());
        }
        return jScrollPane;
    }

    /**
     * @return javax.swing.JScrollPane
     */
    private JScrollPane getJScrollPane1()
    {
        if (jScrollPane1 == null)
        {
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
    private JEditorPane getJEditorPane()
    {
        if (jEditorPane == null)
        {
            jEditorPane = new JEditorPane();
            jEditorPane.setEditable(false);
            // The HTML content type makes the font and bold markup built in run() render rather
            // than appear as raw tags.
            jEditorPane.setContentType("text/html");
        }
        return jEditorPane;
    }

    /**
     * This method initializes jTextField
     * 
     * @return javax.swing.JTextField
     */
    private JTextField getJTextFieldStatus()
    {
        if (jTextFieldStatus == null)
        {
            jTextFieldStatus = new JTextField();
            jTextFieldStatus.setEditable(false);
            jTextFieldStatus.setName("statusField");
        }
        return jTextFieldStatus;
    }

    /**
     * This method initializes jButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getJButtonClear()
    {
        if (jButtonClear == null)
        {
            jButtonClear = new JButton();
            jButtonClear.setText("Clear");
            // Clears the log, the results and the status together, then disables Save and Clear
            // until the next run completes.
            jButtonClear.addActionListener(
                new java.awt.event.ActionListener()
                {
                    public void actionPerformed(java.awt.event.ActionEvent e)
                    {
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
     * This method initializes jButton
     * 
     * @return javax.swing.JButton
     */
    private JButton getJButtonSaveToDisk()
    {
        if (jButtonSaveToDisk == null)
        {
            jButtonSaveToDisk = new JButton();
            jButtonSaveToDisk.setText("Save");
            jButtonSaveToDisk.addActionListener(
                new java.awt.event.ActionListener()
                {
                    public void actionPerformed(java.awt.event.ActionEvent e)
                    {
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
