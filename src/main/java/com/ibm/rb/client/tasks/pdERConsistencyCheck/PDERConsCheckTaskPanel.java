/*
 * Lets the user search for process definitions, then expands each one into rows that pair it with
 * each default equipment recipe of each of its logical recipes, and shows these rows in a relation
 * table. The search button calls doSearchProcessDefinitions, which stores the result in
 * pdSearchResult and starts a SwingWorker. The worker's construct runs buildTableData off the
 * event thread, and finished installs the rows. resultsTableData keeps the full, unfiltered row
 * list, and showInvalidOnly filters from it or restores it, so the check box is cleared before
 * each new search. Widgets are created lazily by their getters and cached in fields.
 */
package com.ibm.rb.client.tasks.pdERConsistencyCheck;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.pdERConsistencyCheck.status.PDStatus;
import com.ibm.rb.client.ui.SwingWorker;
import com.ibm.rb.model.PDLogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.QueryObjectFailed;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.SoftBevelBorder;

/**
 * Task panel that checks the consistency between process definitions,
 * their logical recipes and the equipment recipes.
 */
public class PDERConsCheckTaskPanel extends RBTaskPanel {

	/**
	 * Returned by getTaskTitle.
	 */
	private final static String TASK_TITLE = "PD/ER Consistency Check";

	/**
	 * Full row list from the last build that produced rows; showInvalidOnly filters from it and
	 * puts it back when the box is cleared. Stays null until a build yields at least one row.
	 */
	private RBObjectList resultsTableData = null;
	
	/**
	 * Last accepted search; the worker reads its results when it runs, so it must be set before
	 * the worker starts.
	 */
	protected RBSearchResult pdSearchResult=null;

	private JPanel jPanelBody = null;

	private JPanel jPanelButtons = null;

	// closeButton -  closeTask();
	private JButton jButtonCloseTask = null;

	private JButton jButtonPDSearch = null;

	private PDERRelationTable tablePDERRelation = null;

	private JCheckBox jCheckBoxInvalidOnly = null;

	/**
	 * This is the default constructor
	 */
	public PDERConsCheckTaskPanel() {
		super();
		initialize();
	}

	/**
	 * Search for ProcessDefinitions.
	 */
	protected void doSearchProcessDefinitions() {

		// Any failure, including one from the dialog, is caught below and reported through
		// handleException.
		try {
			// no previous search is reused
			RBSearchResult prevSearchResult = null;

			// allow the user to change/enter the search.
			RBSearchResult sr = CommonSearchPanel.startDialog(getParentWindow(),
					RBSystem.getRBModel(),
					ProcessDefinition.CLASS_TYPE,
                    prevSearchResult,
					false,
					null);
			// A null result leaves the current table, stored rows and check box as they are.
			if (sr != null) {
				// Reset invalid cbx and entire table
				getJCheckBoxInvalidOnly().setSelected(false);
				// Stored before the worker starts because construct reads this field on the worker
				// thread.
				pdSearchResult = sr;
				
				// The row build runs in a SwingWorker so the progress display can update and the
				// user can cancel; cancellation is noticed by threadCancelledCheck inside
				// buildTableData.
				SwingWorker worker = new SwingWorker("Building Table Data...",
						RBSystem.getMainFrame(), true, true) {
					public Object construct() {
						try {
							// Any error is reported and null is returned, so finished leaves the
							// table unchanged.
							return buildTableData(this,
									pdSearchResult.getResults());
						} catch (Throwable e) {
							handleException(e,
									"An error occurred trying to build table data.");
							return null;
						}
					}

					public void finished() {
						// get() yields the value construct returned, or null after an error.
						RBObjectList tableData = (RBObjectList) get();
						// A null or empty list keeps the previous rows and resultsTableData, so a
						// search that yields no rows does not clear the table.
						if (tableData != null && !tableData.isEmpty()) {
							resultsTableData = tableData;
							getTablePDERRelation()
									.setData(tableData.asList());
						}
					}
				};
				worker.start();
			}
		} catch (Throwable e) {
			handleException(e, "Unable to search for ProcessDefinitions.");
		}
	}

	/**
	 * Walks each process definition in list order and adds one row per default recipe of each of
	 * its logical recipes, passing the LR index j and recipe index k that suppressDuplicate later
	 * uses. For example, a PD whose two LRs have 3 and 1 default recipes gives rows (0,0), (0,1),
	 * (0,2), (1,0). The progress bar advances by one per PD, not per row.
	 */
	protected RBObjectList buildTableData(SwingWorker worker, RBObjectList pdList)
			throws SMException {

		RBObjectList tableData = new RBObjectList(RBSystem.getRBModel());

		// setup the progress bar
		worker.initProgressBar(0, pdList.getRBObjectCount(), 0);

		// Declared outside the try so the cancel handler knows which PD was being processed.
		ProcessDefinition pd = null;
		try {
			// Reset for each logical recipe to that LR's default recipe count.
			int drCount = 0;
			// go through the Process Definitions, Logical Recipes,
			// and Recipes
			for (int i = 0; i < pdList.getRBObjectCount(); i++) {
				// get process definition
				pd = (ProcessDefinition) pdList.getRBObject(i);

				// One status object per PD, shared by all of that PD's rows so they query the same
				// status.
				PDStatus pdStatus = new PDStatus(pd);

				// set the sub title and Text
				worker.setSubTitle(new StringBuffer().append(pd.getClassType()).append(
						" ").append(pd).toString());
				// An empty line separates each PD's block in the progress text.
				worker.appendSubText("");
				worker.appendSubText(new StringBuffer().append(pd.getClassType()).append(
						" ").append(pd).toString());

				// loop through the process definitions logical recipes
				// for each logical recipe its default recipes.
				for (int j = 0; j < pd.getLogicalRecipeCount(); j++) {
					PDLogicalRecipe pdlr = pd.getAllLogicalRecipes()[j];

					drCount = pdlr.getLogicalRecipe().getLRDefaultRecipeCount();
					for (int k = 0; k < drCount; k++) {
						// Checked before each row, so a cancel takes effect between recipes and
						// ends the loops through InterruptedException.
						worker.threadCancelledCheck();
						// A QueryObjectFailed for one recipe skips only that row; its message goes
						// to the progress text and the loop moves on to the next recipe.
						try {
							Recipe recipe = pdlr.getLogicalRecipe()
									.getLRDefaultRecipe(k).getRecipe();

							tableData.addRBObject(new PDERRelationTableData(j,
									k, pd, pdlr, recipe, pdStatus));

							worker.appendSubText(new StringBuffer().append(pdlr
									.getLogicalRecipe().getClassType()).append(
									" ").append(pdlr.getLogicalRecipe())
									.append("   ").append(
											recipe.getClassType()).append(" ")
									.append(recipe).toString());

						} catch (QueryObjectFailed qof) {
							worker.appendSubText(qof.getMessage());
						}
					}
				}

				// update the progress bar
				worker.updateProgressBar(i + 1);
			}

			// worker cancelled
		} catch (InterruptedException e) {
			// we are here because the thread was cancelled.
			// if a process definition was being processed, its
			// possibly incomplete rows are removed.
			if (pd != null) {
				// Rows for PDs finished before the cancel are kept, so the returned list holds
				// only complete PDs and finished still shows them.
				removeMatching(tableData, pd);
			}
		}

		return tableData;
	}

	/**
	 * Removes every row whose process definition equals pd, comparing with equals.
	 */
	private void removeMatching(RBObjectList tableData,
			ProcessDefinition pd) {

		PDERRelationTableData rtr = null;

		Iterator iter = tableData.asList().iterator();
		while (iter.hasNext()) {
			rtr = (PDERRelationTableData) iter.next();
			if (pd.equals(rtr.getProcessDefinition())) {
				tableData.remove(rtr);
			}
		}
	}

	/**
	 * Shows either only the invalid rows or all rows, depending on the check box.
	 */
	private void showInvalidOnly() {

		// When the box is ticked, copies the rows in which any of the PD, LR or ER checks fails
		// into a new list and shows it. If no row fails, the box is unticked and a message is
		// shown, with the table unchanged. When the box is cleared, the full stored list is shown
		// again.
		try {
			// no rows to check?
			if (resultsTableData == null || resultsTableData.isEmpty()) {
				// With no stored rows, toggling the box changes nothing, and the box stays as
				// clicked.
				return;
			}

			if (jCheckBoxInvalidOnly.isSelected()) {
				RBObjectList ol = new RBObjectList(RBSystem.getRBModel());
				for (int i = 0; i < resultsTableData.getRBObjectCount(); i++) {
					PDERRelationTableData td = (PDERRelationTableData) resultsTableData
							.getRBObject(i);
					// The Status column plays no part here; only the three validity checks decide.
					if (!td.isPDValid() || !td.isLRValid() || !td.isERValid()) {
						ol.addRBObject(td);
					}
				}
				if (!ol.isEmpty()) {
					getTablePDERRelation().setData(ol.asList());
				} else {
					// Unticked so the box matches the unfiltered table still on screen.
					getJCheckBoxInvalidOnly().setSelected(false);
					JOptionPane.showMessageDialog(
							this,
							"There are no invalid records to show.",
							"* * * *  A T T E N T I O N  * * * *",
							JOptionPane.INFORMATION_MESSAGE);
				}
			} // reset table to show all records
			else {
				getTablePDERRelation().setData(resultsTableData.asList());
			}
		} catch (Throwable e) {
			handleException(e, "Unable to set data into the table.");
		}
	}

	/**
	 * Callback to close the selected task tab.
	 */
	protected void closeTask() {
		closeTaskPanel();
	}

	/**
	 * Return the task title.
	 * 
	 * @return String title of task
	 */
	protected String getTaskTitle() {
		return TASK_TITLE;
	}

	/**
	 * Returns the panel that holds the GUI elements.
	 * 
	 * @return javax.swing.JPanel
	 */
	protected JPanel getBodyPanel() {
		return getJPanelBody();
	}

	/**
	 * Returns the panel that holds the GUI buttons.
	 * 
	 * @return javax.swing.JPanel
	 */
	protected JPanel getButtonsPanel() {
		return getJPanelButtons();
	}

	/**
	 * This method initializes jPanelBody
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelBody() {
		// Built on first call and then reused; the table fills its cell and takes all extra space,
		// since both weights are 1.
		if (jPanelBody == null) {
			jPanelBody = new JPanel();
			GridBagConstraints consGridBagConstraints1 = new GridBagConstraints();
			consGridBagConstraints1.gridy = 0;
			consGridBagConstraints1.gridx = 0;
			consGridBagConstraints1.fill = GridBagConstraints.BOTH;
			consGridBagConstraints1.insets = new Insets(5, 5, 5, 5);
			consGridBagConstraints1.weightx = 1.0;
			consGridBagConstraints1.weighty = 1.0;
			jPanelBody.setLayout(new GridBagLayout());
			jPanelBody.add(getTablePDERRelation(), consGridBagConstraints1);
			jPanelBody.setSize(624, 302);
			jPanelBody.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		}
		return jPanelBody;
	}

	/**
	 * This method initializes jPanelButtons
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanelButtons() {
		if (jPanelButtons == null) {
			jPanelButtons = new JPanel();
			GridBagConstraints consGridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints8 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints10 = new GridBagConstraints();
			// The search button sits at gridx 0, the check box at gridx 1 with weightx 1 to take
			// the spare width, and the close button at gridx 5, anchored east.
			consGridBagConstraints10.gridx = 1;
			consGridBagConstraints10.gridy = 0;
			consGridBagConstraints10.weightx = 1.0;
			consGridBagConstraints2.gridx = 0;
			consGridBagConstraints2.gridy = 0;
			consGridBagConstraints2.insets = new Insets(0, 10, 0, 0);
			consGridBagConstraints8.insets = new Insets(5, 0, 5, 10);
			consGridBagConstraints8.gridx = 5;
			consGridBagConstraints8.gridy = 0;
			consGridBagConstraints8.anchor = GridBagConstraints.EAST;
			consGridBagConstraints8.weightx = 0.0D;
			consGridBagConstraints8.gridheight = 1;
			jPanelButtons.setLayout(new GridBagLayout());
			jPanelButtons
					.add(getJButtonCloseTask(), consGridBagConstraints8);
			jPanelButtons
					.add(getJButtonPDSearch(), consGridBagConstraints2);
			jPanelButtons.add(getJCheckBoxInvalidOnly(),
					consGridBagConstraints10);
			jPanelButtons.setSize(625, 36);
			jPanelButtons.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
			jPanelButtons.setBackground(Color.lightGray);
		}
		return jPanelButtons;
	}

	/**
	 * This method initializes jButtonCloseTask
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonCloseTask() {
		if (jButtonCloseTask == null) {
			jButtonCloseTask = new JButton();
			jButtonCloseTask.setText("Close Task");
			jButtonCloseTask.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					closeTask();
				}
			});
		}
		return jButtonCloseTask;
	}

	/**
	 * This method initializes jButtonPDSearch
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonPDSearch() {
		if (jButtonPDSearch == null) {
			jButtonPDSearch = new JButton();
			jButtonPDSearch.setText("Process Definition Search");
			jButtonPDSearch.setForeground(new Color(0, 0, 102));
			jButtonPDSearch.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doSearchProcessDefinitions();
				}
			});
		}
		return jButtonPDSearch;
	}

	/**
	 * This method initializes tablePDERRelation
	 * 
	 * @return PDERRelationTable
	 */
	private PDERRelationTable getTablePDERRelation() {
		if (tablePDERRelation == null) {
			tablePDERRelation = new PDERRelationTable(
					PDERRelationTableData.getAspectList());
			// Several row ranges can be selected at once.
			tablePDERRelation.getTable().setSelectionMode(
					ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			tablePDERRelation.getTable().setRowHeight(18); // size the row
															// height
			tablePDERRelation.setTitle("PD/ER Relation Data");
		}
		return tablePDERRelation;
	}

	/**
	 * This method initializes jCheckBoxInvalidOnly
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBoxInvalidOnly() {
		if (jCheckBoxInvalidOnly == null) {
			jCheckBoxInvalidOnly = new JCheckBox();
			jCheckBoxInvalidOnly.setText("Show Invalid Only");
			jCheckBoxInvalidOnly.setBackground(Color.lightGray);
			// Runs on every toggle, both ticking and clearing.
			jCheckBoxInvalidOnly.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					showInvalidOnly();
				}
			});
		}
		return jCheckBoxInvalidOnly;
	}
}
