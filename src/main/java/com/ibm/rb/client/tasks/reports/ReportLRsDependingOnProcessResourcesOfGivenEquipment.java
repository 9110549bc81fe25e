/*
 * Builds a Swing task panel that reports, for each equipment matching a search pattern, which
 * logical recipes refer to that equipment's process resources. Start Report calls doStartReport,
 * which starts a RunThread that calls run on its own thread. run queries the equipment list, then
 * for each equipment and each process resource name it issues two logical recipe queries, one per
 * recipe setting field. It builds an HTML report for the editor pane while logging each checked
 * resource in the left text area and showing progress in the status field. Save and Clear are only
 * enabled once a run has finished; Save writes the report to a chosen file and Clear empties the
 * views and disables both buttons again.
 */
package com.ibm.rb.client.tasks.reports;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.lists.EquipmentList;
import com.ibm.rb.model.lists.LogicalRecipeList;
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

public class ReportLRsDependingOnProcessResourcesOfGivenEquipment extends RBTaskPanel
{
	private JTextField searchTextField				 = null;
	/**
	 * Text field holding the maximum number of equipment objects to retrieve; its text goes
	 * through convertStringToInt before it reaches the search criteria.
	 */
	private JTextField numberOfObjects				 = null;
	private JLabel jLabel							 = null;
	private JButton selectButton					 = null;
	private JSplitPane jSplitPane			 = null;
	/**
	 * Plain-text log on the left of the split pane, with one "checking equipment.resource" line
	 * appended per process resource queried.
	 */
	private JTextArea jTextAreaLeft			 = null;
	private JPanel bodyPanel						 = null;
	private JScrollPane jScrollPane = null;
	private JScrollPane jScrollPane1 = null;
	/**
	 * HTML view on the right of the split pane; run replaces its whole text with the finished
	 * report.
	 */
	private JEditorPane jEditorPane = null;
	private JTextField jTextFieldStatus = null;
	
	private JButton jButtonClear = null;
	private JButton jButtonSaveToDisk = null;
	private JLabel jLabel1 = null;
	
	/**
	 * This is the default constructor
	 */
	public ReportLRsDependingOnProcessResourcesOfGivenEquipment()
	{
		super();
		initialize();
		// No report exists yet, so Save and Clear start disabled; run enables them when it ends.
		this.getJButtonSaveToDisk().setEnabled(false);
		this.getJButtonClear().setEnabled(false);
	}
	
	/**
	 * Starts itself in its constructor, so creating an instance is enough to run the report. The
	 * select button stays disabled for the whole run, so a second report cannot be started while
	 * one is in progress.
	 */
	class RunThread extends Thread {
	    public RunThread() {
	        start ();
	    }

	    public void run () {
	    	getSelectButton().setEnabled(false);
	    	ReportLRsDependingOnProcessResourcesOfGivenEquipment.this.run();
	    	getSelectButton().setEnabled(true);
	    }
	}
	
	/**
	 * Reads both input fields, lists the matching equipment, then nests loops over equipment,
	 * process resource names and the two recipe setting fields, issuing one logical recipe query
	 * per innermost step. For example, 2 equipment with 3 resources each trigger 1 + 2 × 3 × 2 =
	 * 13 model queries.
	 */
	private void run()
	{
		this.setCursorToWait();

		String prodSearch = this.getSearchTextField().getText();
		String numberOfObjects = this.getNumberOfObjectsTextField().getText();
		
		RBSearchCriteriaHelper scHelper = new RBSearchCriteriaHelper();
		// The literal "*" asks for every equipment object; any other text, including an empty
		// string, becomes a criterion on the equipment id field.
		if (prodSearch.equals("*"))
		{
		    scHelper.setAllObjectsRetrieved(true);
		}
		else
		{
			scHelper.addCriteria(Equipment.FIELD_EQUIPMENTID, prodSearch);
		}
		
		// An empty field becomes Integer.MAX_VALUE and non-numeric text becomes 10, so "abc"
		// limits the equipment list to 10 objects.
		scHelper.setNumOfObjects(convertStringToInt(numberOfObjects));
		try
		{
			this.getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");
			
			EquipmentList equipmentList = null;
			equipmentList = RBSystem.getRBModel().listEquipment(scHelper);
			this.getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");
			StringBuffer stringToDisplay = new StringBuffer();
			// The green "not found" line is written when the list is empty; the loop below then
			// adds nothing else.
			if (equipmentList.getEquipmentCount() == 0)
			{
				stringToDisplay.append(createBlank(10).append("<font color=\"#00C000\"><b>No EquipmentIds \"").append(prodSearch).append("\" were found</b></font><br>"));
			}
			Equipment equipment = null;
			
			// Paired index by index with fieldNameDescription, because k selects from both arrays,
			// so the two arrays must keep the same length and order.
			String[] fieldNameBR = 
			{
					LogicalRecipe.FIELD_DEFAULTRECIPESETTING_PROCESSRESOURCES_NAME,
					LogicalRecipe.FIELD_EQPSPECIFICRECIPESETTING_PROCESSRESOURCES_NAME
			};
			String[] fieldNameDescription = 
			{
				"(Default Process Recipe)",
				"(Equipment Specific Recipe)"
			};
			for (int ii = 0 ; ii < equipmentList.getEquipmentCount(); ii++)
			{
				equipment = equipmentList.getEquipment(ii);
				stringToDisplay.append(new StringBuffer("<b> Equipment: ").append(equipment.getIdentifier()).append("</b><br>"));
				String[] processResourceNames = equipment.getProcesResourceNames();
				// An equipment without process resources gets an orange warning line and skips the
				// query loop entirely.
				if (processResourceNames.length == 0)
				{
					stringToDisplay.append(createBlank(10).append("<font color=\"#FF8C00\"><b>NO PROCESS RESOURCE NAMES LISTED</b></font><br>"));
				}
				for(int l=0; l < processResourceNames.length; l++)
				{
					stringToDisplay.append(createBlank(10).append("<b> Process Resource: ")
							.append(processResourceNames[l]).append("</b><br>"));
					// The log uses getEquipmentId while the report header uses getIdentifier.
					this.getJTextAreaLeft().append(new StringBuffer("checking ").append(equipment.getEquipmentId()).append(".").append(processResourceNames[l]).append("\n").toString());
					
					  // checking LRs containing Process Resource 
					  for (int k=0; k<fieldNameBR.length;k++)
					  {
						  RBSearchCriteriaHelper scHelperEquip = new RBSearchCriteriaHelper();
						  scHelperEquip.addCriteria(fieldNameBR[k], processResourceNames[l]);
						  // Passing "" makes convertStringToInt return Integer.MAX_VALUE, so
						  // recipe queries are given the largest possible limit regardless of the
						  // Max. Retr. field.
						  scHelperEquip.setNumOfObjects(convertStringToInt(""));
						  
						  this.getJTextFieldStatus().setText("Sent Query to SM Server. Waiting for Answer...");
						  
						  LogicalRecipeList logicalRecipeList = null;
						  logicalRecipeList = RBSystem.getRBModel().listLogicalRecipe(scHelperEquip);
						  this.getJTextFieldStatus().setText("Received Answer from SM Server. Checking...");
						  // An orange line marks a recipe field with no matching logical recipes
						  // for this resource; otherwise one green line is written per recipe
						  // found.
						  if (logicalRecipeList.getLogicalRecipeCount() == 0)
						  {
							  stringToDisplay.append(createBlank(15).append("<font color=\"#FF8C00\"><b>NO ")
													.append(fieldNameDescription[k])
													.append(" LISTED for ").append(processResourceNames[l])
													.append(" </b></font><br>"));
						  }
						  LogicalRecipe logicalRecipe = null;
						  for (int i = 0 ; i < logicalRecipeList.getLogicalRecipeCount(); i++)
						  {
							  logicalRecipe = logicalRecipeList.getLogicalRecipe(i);
							  stringToDisplay.append(createBlank(15).append("<font color=\"#00C000\"><b>LRs using Resource ")
														.append(processResourceNames[l])
														.append(": ").append(logicalRecipe.getIdentifier()).append(" ")
														.append(fieldNameDescription[k])
														.append("</b></font><br>"));
						  }
						  
					  }
				}
			}
			// The editor pane is only updated after every query succeeded; an SMException skips
			// this step, so the pane keeps its previous content.
			this.getJEditorPane().setText(stringToDisplay.toString());
			stringToDisplay = null;
		}
		catch(SMException smExc)
		{
			// Any model failure ends the whole report and is passed to handleException with a
			// fixed message.
			this.handleException(smExc, "Failed in search for Process Definition");
		}
		// Runs after both success and failure, so Save and Clear become enabled and the cursor is
		// restored even when the search failed.
		this.getJTextFieldStatus().setText("Done");
		this.getJButtonSaveToDisk().setEnabled(true);
		this.getJButtonClear().setEnabled(true);
		this.setCursorToDefault();
	}
	
     /**
      * Disables the button in the caller's thread before the worker thread starts, so a quick
      * second click cannot start another report.
      */
     private void doStartReport() {
        getSelectButton().setEnabled(false);
        new RunThread();
    }	

	/**
	 * Builds an indentation prefix of times copies of "&nbsp", so createBlank(2) gives
	 * "&nbsp&nbsp". Resource lines use 10 and recipe lines use 15. It returns a fresh buffer, so
	 * callers can append the rest of the line to it.
	 */
	private StringBuffer createBlank(int times)
	{
		StringBuffer stringBuffer = new StringBuffer();
		for (int i = 0 ; i < times; i++)
		{
			stringBuffer.append("&nbsp");
		}
		return stringBuffer;
	}
		
	/**
	 * Opens a modal save dialog on the main frame and writes the report as text.
	 */
	private void saveToDisk() {
			FileDialog fileDialog = new FileDialog(this.getMainFrame(), "Save To Disk", FileDialog.SAVE);
			fileDialog.setVisible(true);
			// dialog was cancelled
			if (fileDialog.getFile() == null) {
				// A null file name means the dialog was cancelled, so nothing is written.
				return;
			}
			String directory = fileDialog.getDirectory();
	        // Joins the chosen directory and file name with the platform separator.
	        String fileName = directory +
	                File.separator + fileDialog.getFile();
			try {
				// The editor text is written between html and body tags, so the file can be opened
				// as a page.
				FileUtilities.writeTextToFile("<html><body>\n" + this.getJEditorPane().getText() + "\n</body></html>", new File(fileName));
			} catch (IOException e) {
				e.printStackTrace();
				JOptionPane.showMessageDialog(this, "Could not save report to " + fileName + ": " + e.getMessage(),
						"Save To Disk", JOptionPane.ERROR_MESSAGE);
			}
			
		}	
	/**
	 * Lazily creates the search field, whose text is either "*" or an equipment id criterion.
	 */
	private JTextField getSearchTextField()
	{
		if (this.searchTextField == null)
		{
			this.searchTextField = new JTextField();
		}
		return this.searchTextField;
	}

	/**
	 * This method initializes numberOfObjects	
	 * 	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getNumberOfObjectsTextField()
	{
		if (this.numberOfObjects == null)
		{
			this.numberOfObjects = new JTextField();
		}
		return this.numberOfObjects;
	}

	/**
	 * This method initializes jLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel()
	{
		if (this.jLabel == null)
		{
			this.jLabel = new JLabel();
			this.jLabel.setText("Logical Recipes using Equipment:");
		}
		return this.jLabel;
	}

	/**
	 * This method initializes selectButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getSelectButton()
	{
		// The listener only calls doStartReport, which does the disabling and starts the thread.
		if (this.selectButton == null)
		{
			this.selectButton = new JButton();
			this.selectButton.setText("Start Report");
			this.selectButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					ReportLRsDependingOnProcessResourcesOfGivenEquipment.this.doStartReport();
				}
			});
		}
		return this.selectButton;
	}
	
	/**
	 * This method initializes jSplitPane
	 * 
	 * @return javax.swing.JSplitPane
	 */
	private JSplitPane getJSplitPane()
	{
		if (this.jSplitPane == null)
		{
			this.jSplitPane = new JSplitPane();
			jSplitPane.setRightComponent(getJScrollPane());
			jSplitPane.setLeftComponent(getJScrollPane1());
			// Places the divider 160 pixels from the left, giving the log area the narrower side.
			this.jSplitPane.setDividerLocation(160);
		}
		return this.jSplitPane;
	}

	/**
	 * This method initializes jTextAreaLeft
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getJTextAreaLeft()
	{
		if (this.jTextAreaLeft == null)
		{
			this.jTextAreaLeft = new JTextArea();
			this.jTextAreaLeft.setEditable(false);
		}
		return this.jTextAreaLeft;
	}


	/**
	 * This method initializes bodyPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	protected JPanel getBodyPanel()
	{
		if (this.bodyPanel == null)
		{
			this.bodyPanel = new JPanel();
			// The constraint strings give names to components (prod, svaeButton, clearButton,
			// status, split) that later strings refer to, such as prod.R or status.T, so renaming
			// one means updating every reference to it.
			this.bodyPanel.setLayout(new ComponentLayout(500, 300));
			this.bodyPanel.add(this.getSearchTextField(), "prod:L=+200;T=+4;W=160");
			this.bodyPanel.add(this.getNumberOfObjectsTextField(), "L=prod.R+66;T=prod.T;W=60");

			this.bodyPanel.add(this.getJLabel(), "R=prod.L-2;T=prod.T;B=prod.B");
			this.bodyPanel.add(this.getSelectButton(), "L=prod.R+130;T=prod.T;B=prod.B");
			bodyPanel.add(getJButtonSaveToDisk(), "svaeButton:B=1.0;R=1.0;W=70;H=20");
			bodyPanel.add(getJButtonClear(), "clearButton:B=1.0;R=svaeButton.L-4;W=70;H=20");
			bodyPanel.add(getJTextFieldStatus(), "status:L=0.0;R=clearButton.L-4;H=20;B=1.0");
			bodyPanel.add(getJSplitPane(), "split:L=0.0;T=prod.B+4;R=1.0;B=status.T-3");
			bodyPanel.add(getJLabel1(), "L=prod.R+4;T=prod.T;B=prod.B;W=60");

			this.bodyPanel.setSize(500, 322);
			this.bodyPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		}
		return this.bodyPanel;
	}

	/**
	 * Turns a field value into a retrieval limit: "" gives Integer.MAX_VALUE, "25" gives 25, and
	 * unparsable text such as "1x" falls back to 10. A null value throws NullPointerException at
	 * the equals call, and negative numbers are returned unchanged.
	 */
	public int convertStringToInt(String value)
	{
		if (value.equals(""))
		{
			return Integer.MAX_VALUE;
		}
		int result;
		try
		{
			result = new Integer(value).intValue();
		}
		catch (NumberFormatException nfex)
		{
			result = 10;
		}
		return result;
	}
	
	/**
	 * Sets the wait cursor on the main frame and on each input and output component one by one.
	 * setCursorToDefault resets the same list, so a component added here must also be added there.
	 */
	public void setCursorToWait()
	{
		this.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.getJEditorPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.getJTextFieldStatus().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.getJTextAreaLeft().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.getNumberOfObjectsTextField().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
		this.getSearchTextField().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	public void setCursorToDefault()
	{
		this.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		this.getJEditorPane().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		this.getJTextFieldStatus().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		this.getJTextAreaLeft().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		this.getNumberOfObjectsTextField().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
		this.getSearchTextField().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	/* (non-Javadoc)
	 * @see com.ibm.rb.client.tasks.RBTaskPanel#getTaskTitle()
	 */
	protected String getTaskTitle()
	{
		// Title shown for this task in the task framework.
		return "Report Logical Recipes depending on Process resources of given Equipment";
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
		// The HTML content type lets the font and bold markup built by run render in the pane;
		// read-only keeps users from editing the report before saving.
		if (jEditorPane == null) {
			jEditorPane = new JEditorPane();
			jEditorPane.setEditable(false);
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
		// Clears the log, report and status and disables Save and Clear until the next run
		// completes.
		if (jButtonClear == null) {
			jButtonClear = new JButton();
			jButtonClear.setText("Clear");
			jButtonClear.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					ReportLRsDependingOnProcessResourcesOfGivenEquipment.this.getJTextAreaLeft().setText("");
					ReportLRsDependingOnProcessResourcesOfGivenEquipment.this.getJEditorPane().setText("");
					ReportLRsDependingOnProcessResourcesOfGivenEquipment.this.getJTextFieldStatus().setText("");
					ReportLRsDependingOnProcessResourcesOfGivenEquipment.this.getJButtonSaveToDisk().setEnabled(false);
					ReportLRsDependingOnProcessResourcesOfGivenEquipment.this.getJButtonClear().setEnabled(false);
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
		// Save stays disabled until a report run finishes, since run enables it at the end.
		if (jButtonSaveToDisk == null) {
			jButtonSaveToDisk = new JButton();
			jButtonSaveToDisk.setText("Save");
			jButtonSaveToDisk.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ReportLRsDependingOnProcessResourcesOfGivenEquipment.this.saveToDisk();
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
		// Labels the number of objects field, placed just right of the search field.
		if (jLabel1 == null) {
			jLabel1 = new JLabel();
			jLabel1.setText("Max. Retr.:");
		}
		return jLabel1;
	}

}
