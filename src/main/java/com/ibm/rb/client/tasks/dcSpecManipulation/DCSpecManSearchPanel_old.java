/*
 * Provides the search side of the DC Spec manipulation task: the user searches for DC Definitions
 * or Delta DC Definitions, picks one from a combo box, picks one of its DC items, and queries the
 * DC Specs or Delta DC Specs that have (or lack) that item. The spec results can then be checked
 * out, saved, recovered, or handed to the owning DCSpecManMain for insert or update. Control runs
 * from the combo box through newDCDefSelected into the item table, then from
 * performQueryDCSpecAction into the spec table. enableSpecButtons and enableSpecSearch switch the
 * panel between a search mode and a result mode. Checked-out specs go through recoverAndClear
 * before the definition type changes, results are cleared or the panel closes. Every widget is
 * built lazily by its own getter on first use.
 */
package com.ibm.rb.client.tasks.dcSpecManipulation;

import com.ibm.rb.client.ConsistencyCheckDialog;
import com.ibm.rb.client.RBMessageDlg;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.search.RBObjectSingleSelectionHelper;
import com.ibm.rb.client.search.SearchResult;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.client.ui.list.RBListItem;
import com.ibm.rb.model.AbstractComboDCSpec;
import com.ibm.rb.model.ConsistencyCheckException;
import com.ibm.rb.model.DCDefinition;
import com.ibm.rb.model.DeltaDCDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;

public class DCSpecManSearchPanel_old extends RBJpanel
{

	/**
	 * Label texts paired by definition type: activatePanel and newDCDefRBSelected put
	 * DC_DEFINITIONS with DC_SPECIFICATIONS and the two Delta texts together on the type label and
	 * the results label.
	 */
	private static final String DELTA_DC_DEFINITIONS = "Delta DC Definitions";

	private static final String DC_DEFINITIONS = "DC Definitions";

	private static final String DC_SPECIFICATIONS = "DC Specification Search Results";

	private static final String DELTA_DC_SPECIFICATIONS = "Delta DC Specification Search Results";

	private JPanel jPanel = null;

	private JLabel jLabel = null;

	/**
	 * Combo box of definition search results. Both search helpers are built with this box as their
	 * output, so it shows whatever the last search put into it. getSelectedRBObject reads this
	 * field directly rather than through its getter.
	 */
	RBJComboBox RBJComboBoxDCDefs = null;

	private JButton jButtonDCDefSearch = null;

	private JPanel jPanel1 = null;

	private JLabel jLabelDCSpecResults = null;

	private JRadioButton jRadioButtonDCDef = null;

	private JRadioButton jRadioButtonDeltaDCDef = null;

	private JLabel jLabel5 = null;

	private JRadioButton jRadioButtonWithItem = null;

	private JRadioButton jRadioButtonWithoutItem = null;

	private JButton jButtonSearchSpecFill = null;

	private JButton jButtonRecover = null;

	SearchResult dcDefSearchResults = null;

	SearchResult deltaDCDefSearchResults = null;

	/**
	 * Spec result table, shared by querying, checkout, save, recover and insert/update. Its
	 * checked-out subset is what recoverAndClear, saveAction and the action buttons work on.
	 */
	private DCSpecTable DCSpecTable = null;

	ButtonGroup buttonGroupDCSpec = null;

	ButtonGroup buttonGroupIncludeCriteria = null;

	private JButton jButtonInsert = null;

	private JLabel jLabelDCDefType = null;

	private JLabel jLabelDataItemNames = null;

	private JPanel jPanel2 = null;

	private JPanel jPanel3 = null;

	/**
	 * While true, the combo box listener ignores selection changes. performDCDefSearch sets it
	 * back to false in its finally block once a search has run.
	 */
	boolean skipSelectionEvent = false;

	/**
	 * Item table for the selected definition; its selected item name is the key of the spec query.
	 */
	private DCItemDataTable DCDataItemsTable = null;

	/**
	 * Owning task, used for switching to the insert/update panels and for the task name and
	 * comment marker passed to save and recover. It stays null when the no-argument constructor is
	 * used, so those actions need the other constructor.
	 */
	private DCSpecManMain parent = null;

	private JButton jButtonClearSpecResults = null;

	private JLabel jLabelDCItemNameTag = null;

	private JPanel jPanel4 = null;

	private JLabel jLabelDCItemNameValue = null;

	private JSplitPane jSplitPane = null;

	private JPanel jPanel5 = null;

	private JPanel jPanel6 = null;

	private JPanel jPanel7 = null;

	private JPanel jPanel8 = null;

	private JButton jButtonSave = null;

	private JButton jButtonCheckOutSelected = null;

	/**
	 * Button state: every spec action button is off. Used in search mode and on activation.
	 */
	private static final int BUTTON_ALL_DISABLED = 1;

	/**
	 * Button state: only checkout is on. Used once results are shown, and again after a save or a
	 * recover ends the edit.
	 */
	private static final int BUTTON_CHECKOUT_ENABLE = 2;

	/**
	 * Button state: checkout is off and Update, Save and Recover are on, plus Insert when Without
	 * Data Item is chosen. Used once objects are checked out.
	 */
	private static final int BUTTON_CHECKOUT_DISABLE = 3;

	private JButton jButtonUpdate = null;

	/* Search helpers for DC Definitions and Delta DC Definitions */
	private RBObjectSingleSelectionHelper dcDefSearchHelper = null;

	/**
	 * Built on demand by getDCDefSearch and getDeltaDCDefSearch. Each helper keeps its own last
	 * search result, which newDCDefRBSelected reloads when the type radio changes.
	 */
	private RBObjectSingleSelectionHelper deltaDCDefSearchHelper = null;

	/**
	 * Constructor
	 */
	public DCSpecManSearchPanel_old()
	{
		super();
		// Builds the widget tree. parent stays null here.
		initialize();
	}

	/**
	 * Constructor
	 * 
	 * @param parent
	 *            Owning task whose main frame is used to launch Dialogs from
	 */
	public DCSpecManSearchPanel_old(DCSpecManMain parent)
	{
		// The main frame of the owning task goes to the superclass. The task itself is kept for
		// later calls to its switch, task-name and comment-marker methods.
		super(parent.getMainFrame());
		this.parent = parent;
		initialize();
	}

	/**
	 * With altActivation false, resets the panel to a fresh search state: empty combo, tables and
	 * labels, DC Definition and With Data Item selected, and every spec button off. With true, the
	 * current state is kept as it is.
	 */
	public void activatePanel(boolean altActivation)
	{
		if (!altActivation)
		{
			clearLists();
			// setSelected on a radio button fires no ActionEvent, so newDCDefRBSelected does not
			// run here. That is why the type labels and table format are set by hand just below.
			getJRadioButtonDCDef().setSelected(true);
			getJRadioButtonWithItem().setSelected(true);
			enableSpecButtons(BUTTON_ALL_DISABLED);
			// The labels and the spec table format follow the DC Definition type selected above.
			getJLabelDCDefType().setText(DC_DEFINITIONS);
			getJLabelDCSpecResults().setText(DC_SPECIFICATIONS);
			try
			{
				// false selects the DC Spec column set; newDCDefRBSelected passes true for Delta
				// DC Specs.
				getDCSpecTable().setFormat(DCSpecTableRow.getAspectList(false), null);
			}
			catch (Exception e)
			{
				handleException(e);
			}
		}
	}

	/**
	 * Checks out the rows selected in the spec table after a yes/no confirmation. This works on
	 * the current table selection, whereas save, recover, insert and update work on the
	 * checked-out objects. Only when checkOutObjects reports at least one success do the buttons
	 * move to the edit state. A failed verification, a "No" answer, or an SMException from any
	 * checkout leaves the buttons as they were.
	 */
	public void checkOutSelectedObjects()
	{
		try
		{
			RBObjectList selRBObjs = getDCSpecTable().getSelectedAsRBObjectList();
			if (selRBObjs == null || selRBObjs.isEmpty())
			{
				JOptionPane.showMessageDialog(this, "Something must be selected from the DC Spec/Delta DC Spec results table.", "* * * *  A T T E N T I O N  * * * *",
						JOptionPane.WARNING_MESSAGE);
				return;// NOT necessary to perform checkout since there is
				// nothing selected
			}
			int mbrc = JOptionPane.showConfirmDialog(this, "The selected Objects will be checked out for Editing.\n\nAre you sure you want to continue?",
					"* * * *  A T T E N T I O N  * * * *", JOptionPane.YES_NO_OPTION);
			if (mbrc == JOptionPane.YES_OPTION)
			{
				if (checkOutObjects(selRBObjs))
					enableSpecButtons(BUTTON_CHECKOUT_DISABLE);
			}
		}
		catch (SMException sme)
		{
			handleException(sme, "An error occurred trying to get or checkout the data.");
		}
		catch (Exception e)
		{
			handleException(e);
		}
	}

	/**
	 * Clears the combo box as well as both tables. clearTables below keeps the combo list, so a
	 * new pick from the same list does not wipe the list.
	 */
	private void clearLists()
	{
		getRBJComboBoxDCDefs().removeAllItems();// clear previous search results
		getDCDataItemsTable().clearData();
		clearDCSpecTable();
	}

	private void clearTables()
	{
		// Used when another definition is picked from the combo box: the old item rows and spec
		// results go, and the definition list stays.
		getDCDataItemsTable().clearData();
		clearDCSpecTable();
	}

	/**
	 * Applies one of the three BUTTON_* states. Any other value changes nothing. Insert is only
	 * enabled in the edit state with Without Data Item selected. In that state the query found
	 * specs that lack the chosen item, which validForInsert then checks item by item.
	 */
	private void enableSpecButtons(int type)
	{
		if (type == BUTTON_ALL_DISABLED)
		{// disable ALL buttons
			// Update or Insert must be selected not both
			getJButtonUpdate().setEnabled(false);
			getJButtonInsert().setEnabled(false);
			getJButtonSave().setEnabled(false);
			getJButtonRecover().setEnabled(false);
			getJButtonCheckOutSelected().setEnabled(false);
		}
		else if (type == BUTTON_CHECKOUT_ENABLE)
		{// enable only the CheckOut button
			getJButtonCheckOutSelected().setEnabled(true);
			getJButtonUpdate().setEnabled(false);
			getJButtonInsert().setEnabled(false);
			getJButtonSave().setEnabled(false);
			getJButtonRecover().setEnabled(false);
		}
		else if (type == BUTTON_CHECKOUT_DISABLE)
		{// enable everything exept Checkout button
			// Update or Insert must be selected not both
			getJButtonCheckOutSelected().setEnabled(false);
			getJButtonUpdate().setEnabled(true);
			getJButtonSave().setEnabled(true);
			getJButtonRecover().setEnabled(true);
			if (getJRadioButtonWithoutItem().isSelected())
				getJButtonInsert().setEnabled(true);
		}
	}

	/**
	 * Puts the panel back into search mode: spec rows removed, action buttons off, search controls
	 * on, Clear Results off. It does not recover checked-out objects; callers that may hold some
	 * go through recoverAndClear first.
	 */
	void clearDCSpecTable()
	{
		getDCSpecTable().clearData();
		enableSpecButtons(BUTTON_ALL_DISABLED);
		enableSpecSearch(true);
		// A run of spaces rather than a real item name, so the value label keeps some width in its
		// fill-NONE cell. Note that insertAction and updateAction read this label as the DC item
		// name.
		setDCItemNameValueText("                   ");
	}

	/**
	 * The tag beside the value mirrors the With/Without radio at the moment of the call, so the
	 * shown name is read together with the criterion that produced the results.
	 */
	private void setDCItemNameValueText(String text)
	{
		getJLabelDCItemNameValue().setText(text);
		if (getJRadioButtonWithItem().isSelected())
			getJLabelDCItemNameTag().setText(" With DC Item Name: ");
		else
			getJLabelDCItemNameTag().setText(" Without DC Item Name: ");
	}

	/**
	 * Turns the spec search and definition search controls on or off together, with Clear Results
	 * always set the opposite way. In result mode (false) the definition type, the definition
	 * selection and the search criterion are frozen. So while results, and possibly checked-out
	 * objects, are on screen, the only way back to search mode is Clear Results, which goes
	 * through recoverAndClear.
	 */
	private void enableSpecSearch(boolean enableSearch)
	{
		if (enableSearch)
		{
			getJRadioButtonWithItem().setEnabled(true);
			getJRadioButtonWithoutItem().setEnabled(true);
			getJButtonSearchSpecFill().setEnabled(true);
			getJButtonClearSpecResults().setEnabled(false);
			/* MUST match state of DC Def search panel */
			getJRadioButtonDCDef().setEnabled(true);
			getJRadioButtonDeltaDCDef().setEnabled(true);
			getJButtonDCDefSearch().setEnabled(true);
			getRBJComboBoxDCDefs().setEnabled(true);
		}
		else
		{
			getJRadioButtonWithItem().setEnabled(false);
			getJRadioButtonWithoutItem().setEnabled(false);
			getJButtonSearchSpecFill().setEnabled(false);
			getJButtonClearSpecResults().setEnabled(true);
			/* MUST match state of DC Def search panel */
			getJRadioButtonDCDef().setEnabled(false);
			getJRadioButtonDeltaDCDef().setEnabled(false);
			getJButtonDCDefSearch().setEnabled(false);
			getRBJComboBoxDCDefs().setEnabled(false);
		}
	}

	/**
	 * Runs the helper that matches the type radio. The helper writes its results into the shared
	 * combo box, which can fire the combo listener; the finally block re-arms that listener
	 * whether or not the search failed.
	 */
	void performDCDefSearch()
	{
		try
		{
			SearchResult sr = null;

			if (getJRadioButtonDCDef().isSelected())
				getDCDefSearch().performSearch();

			else
				getDeltaDCDefSearch().performSearch();
		}
		catch (SMException sme)
		{
			handleException(sme, "Error performing search.");
		}
		finally
		{
			skipSelectionEvent = false;
		}

	}

	/**
	 * When a user selects a DC Def object from the results list, get the DC Items tied to it and
	 * display them in the table.
	 * 
	 * @param rbObj
	 *            User selected DC Definition/Delta DC Definition.
	 */
	void newDCDefSelected(RBObject rbObj)
	{
		try
		{
			// Clearing first means a failure while loading the new items leaves empty tables
			// rather than rows from the previous definition.
			clearTables();
			// Only the two definition types have items to show; any other object gets an error
			// dialog and the tables stay empty.
			if (rbObj instanceof DCDefinition)
			{
				DCDefinition dcDef = (DCDefinition) rbObj;
				getDCDataItemsTable().setDataFromDCItemDataList(dcDef.getDCItemsAsDCItemDataList(true));
			}
			else if (rbObj instanceof DeltaDCDefinition)
			{
				DeltaDCDefinition deltaDCDef = (DeltaDCDefinition) rbObj;
				getDCDataItemsTable().setDataFromDCItemDataList(deltaDCDef.getDCItemsAsDCItemDataList(true));
			}
			else
				JOptionPane.showMessageDialog(this, "Invalid object type encountered in newDCDefSelected().", "* * * *  A T T E N T I O N  * * * *",
						JOptionPane.ERROR_MESSAGE);
		}
		catch (SMException e)
		{
			handleException(e, "An error occurred trying to display the DC Items related to the selected object.");
		}
	}

	/**
	 * Searches for DC Spec objects (either ACTUAL or DELTA DC Specs)
	 */
	void performQueryDCSpecAction()
	{
		// Queries specs for the selected definition and the selected DC item, then switches to
		// result mode. getSelectedRBObject(true) shows its own warning and returns null when
		// nothing is picked, in which case nothing else happens. The wait cursor is restored in
		// the finally block on every path.
		try
		{
			setCursorToWait();
			RBObject rbObj = getSelectedRBObject(true);
			if (rbObj != null)
			{
				// The search button is only enabled in search mode, so this clears a table that
				// holds no checked-out objects.
				clearDCSpecTable();// clear old results to prepare for new set
				String[] dcItemNames = (String[]) null;
				// The item table allows single selection, so a non-empty array has the chosen item
				// at index 0. That item becomes the label value used later by insert and update.
				dcItemNames = getDCDataItemsTable().getSelectedDCItemNames();
				if (dcItemNames != null && dcItemNames.length > 0)// verify
				// that
				// a
				// dataItem
				// is
				// selected
				{
					// The definition is identified to the query by getIdentifier(). A null result
					// has already been reported by getRelatedDCSpecObjects, and the panel stays in
					// search mode with an empty table.
					ComboDCSpecList comboList = getRelatedDCSpecObjects(rbObj.getIdentifier(), dcItemNames);
					if (comboList != null)// we found an SMM object that
					// contained the DCItemName
					{
						getDCSpecTable().setDataFromComboDCSpecList(comboList);
						// activate related buttons now that we have found the
						// object
						enableSpecButtons(BUTTON_CHECKOUT_ENABLE);
						enableSpecSearch(false);
						setDCItemNameValueText(dcItemNames[0]);
					}
				}
				else
				{
					JOptionPane.showMessageDialog(this, "A DC Item must be selected.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE);
				}
			}
		}
		catch (SMException sme)
		{
			handleException(sme, "An error occurred trying to get the related DC Spec Objects.");
		}
		finally
		{
			setCursorToDefault();
		}
	}

	/**
	 * Called from performQueryDCSpecAction() to create a query to search for DC Specs that contain a
	 * particular value.
	 * 
	 * @param dcDefName
	 *            The identifying name of the object that will be searched for related DC Spec
	 *            objects.
	 * @param dcItemNames
	 *            The names of the DCItem fields in the DC Spec object which the search
	 *            should focus the query on.
	 */
	private ComboDCSpecList getRelatedDCSpecObjects(String dcDefName, String[] dcItemNames) throws SMException
	{
		// Chooses the query class from the definition type radio and the withItem flag from the
		// criterion radio. Example: with Delta DC Definition and Without Data Item selected, a
		// DeltaDCSpecQuery runs with withItem false. A null result shows "no results" here and is
		// passed back as null.
		boolean withItem = true;
		ComboDCSpecList comboList = null;

		if (getJRadioButtonWithItem().isSelected())
			withItem = true;
		else
			withItem = false;

		if (getJRadioButtonDCDef().isSelected())
			comboList = new DCSpecQuery(RBSystem.getRBModel()).getRelatedDCSpecObjects(dcDefName, dcItemNames, withItem);
		else
			comboList = new DeltaDCSpecQuery(RBSystem.getRBModel()).getRelatedDCSpecObjects(dcDefName, dcItemNames, withItem);

		if (comboList == null)
			JOptionPane.showMessageDialog(this, "The query produced no results.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE);

		return comboList;
	}

	/**
	 * This method will retrieve the last RBObject that was selected from the RBJComboBoxDCDefs
	 * list.
	 * 
	 * @param displayWarning
	 *            Boolean indicating whether a warning dialog should be displayed when no selection
	 *            is detected.
	 * 
	 * @return Currently selected RBObjectfrom RBJComboBoxDCDefs, null if none exists.
	 */
	RBObject getSelectedRBObject(boolean displayWarning)
	{
		RBObject rbObj = null;
		// Combo entries are RBListItem wrappers around the RBObject; an empty combo has no
		// selected item. displayWarning is false when called from the combo listener, so
		// programmatic clears and refills raise no dialog.
		RBListItem selItem = (RBListItem) RBJComboBoxDCDefs.getSelectedItem();
		if (selItem != null)
			rbObj = selItem.getRBObject();
		else if (displayWarning)
			JOptionPane.showMessageDialog(this, "A DC Definition is NOT currectly selected.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE);

		return rbObj;
	}

	/**
	 * This method will replace the knowledge of this class regarding which RBObject is currently
	 * selected and the actual DC Def list itself that pointed to it. The list will be immediately
	 * updated with the results of the last search performed for the object type selected.
	 */
	void newDCDefRBSelected()
	{
		// Runs when either type radio is clicked, after the ButtonGroup has already moved the
		// selection. If recoverAndClear returns false, meaning the user declined to recover
		// checked-out objects, the selection is flipped back so the radio again matches the data
		// shown. Because setSelected fires no ActionEvent, the flip does not re-enter this method.
		try
		{
			RBSearchResult sr = null;
			if (recoverAndClear())
			{
				clearLists();
				// Each type has its own labels and table columns, and its own helper's last
				// result. sr is null when that helper has not searched yet, in which case the
				// combo stays empty.
				if (getJRadioButtonDCDef().isSelected())
				{
					sr = getDCDefSearch().getSearchResult();
					getJLabelDCDefType().setText(DC_DEFINITIONS);
					getJLabelDCSpecResults().setText(DC_SPECIFICATIONS);
					getDCSpecTable().setFormat(DCSpecTableRow.getAspectList(false), null);

				}
				else
				{
					sr = getDeltaDCDefSearch().getSearchResult();
					getJLabelDCDefType().setText(DELTA_DC_DEFINITIONS);
					getJLabelDCSpecResults().setText(DELTA_DC_SPECIFICATIONS);
					getDCSpecTable().setFormat(DCSpecTableRow.getAspectList(true), null);
				}
				if (sr != null)
				{
					RBObjectList listData = sr.getResults();
					getRBJComboBoxDCDefs().setRBObjectList(listData);
				}
			}
			else
			{
				if (getJRadioButtonDCDef().isSelected())
					getJRadioButtonDeltaDCDef().setSelected(true);
				else
					getJRadioButtonDCDef().setSelected(true);
			}

		}
		catch (SMException sme)
		{
			handleException(sme, "An Error occurred filling list.");
		}
	}

	/**
	 * Called from the insert button to switch to the Insert Panel.
	 */
	void insertAction()
	{
		try
		{
			// Insert works on the checked-out objects in the spec table, not on the current
			// selection. An empty or null list stops with a warning.
			ComboDCSpecList coList = getDCSpecTable().getCheckedOutObjects();
			if (coList == null || coList.isEmpty())
			{
				JOptionPane.showMessageDialog(this, "Something must be selected from the DC Spec/Delta DC Spec results table.",
						"* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE);
				return;// NOT necessary to perform insert since there is
				// nothing selected
			}
			// The item name comes from the value label set by performQueryDCSpecAction, so it is
			// the item the specs were queried without.
			String dcItemName = getJLabelDCItemNameValue().getText();
			if (validForInsert(coList, dcItemName))
				parent.switchToInsertPanel(coList, dcItemName);
		}
		catch (SMException sme)
		{
			handleException(sme, "Could not perform Insert action.");
		}
	}

	/**
	 * Stops at the first spec that already contains dcItemName and shows a single warning naming
	 * that spec. Example: three specs where the second holds the item; the loop ends at i = 1 and
	 * returns false without checking the third. An empty list returns true.
	 */
	private boolean validForInsert(ComboDCSpecList coList, String dcItemName) throws SMException
	{
		boolean valid = true;
		AbstractComboDCSpec aSpec = null;
		for (int i = 0; i < coList.getCount() && valid; i++)
		{
			aSpec = coList.getAbstractSpec(i);
			if (aSpec.isSpecItemFound(dcItemName))
			{
				valid = false;
				JOptionPane.showMessageDialog(this, new StringBuffer("The insert action could not be performed.\n\nReason: The DC Item ").append(dcItemName).append(
						" already").append(" exists in ").append(aSpec).toString(), "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE);
			}
		}
		return valid;
	}

	/**
	 * Called from the update button to switch to the Update Panel.
	 */
	void updateAction()
	{
		// Works on the same checked-out list as insert and passes the queried item name to the
		// update panel. Unlike insert, it runs no duplicate-item check first.
		try
		{
			ComboDCSpecList coList = getDCSpecTable().getCheckedOutObjects();
			if (coList == null || coList.isEmpty())
			{
				JOptionPane.showMessageDialog(this, "Something must be selected from the DC Spec/Delta DC Spec results table.",
						"* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE);
				return;// NOT necessary to perform update since there is
				// nothing selected
			}
			parent.switchToUpdatePanel(coList, getJLabelDCItemNameValue().getText());
		}
		catch (SMException sme)
		{
			handleException(sme, "An error occurred trying to get or checkout the data.");
		}
	}

	/**
	 * Status is checked before permission, and permission only when status passes, so the user
	 * sees at most one of the two dialogs.
	 */
	private boolean verifyObjectsForCheckout(RBObjectList rbObjs) throws SMException
	{
		boolean valid = true;
		valid = verifyStateOfObjects(rbObjs);
		if (valid)
		{
			valid = verifyWritePermission(rbObjs);
		}
		return valid;
	}

	/**
	 * Each object is refreshed before its released status is tested, so the test uses current
	 * info. The loop keeps going after a failure so every row is refreshed, but only the first
	 * failing object is named in the dialog. The table repaint and the dialog sit in the finally
	 * block, so they still happen if a refresh throws partway through. Every list entry must be an
	 * SMObject.
	 */
	private boolean verifyStateOfObjects(RBObjectList rbObjs) throws SMException
	{
		boolean valid = true;
		SMObject firstInvalidSMObj = null;
		SMObject smObj = null;
		try
		{
			for (int i = 0; i < rbObjs.getRBObjectCount(); i++)
			{
				smObj = (SMObject) rbObjs.getRBObject(i);
				smObj.refreshObjectInfo();
				if (!smObj.isReleasedStatus())
				{
					valid = false;
					if (firstInvalidSMObj == null)// save the first one for
						// output
						firstInvalidSMObj = smObj;
				}
			}
		}
		finally
		{
			getDCSpecTable().getTable().repaint();
			if (!valid)
			{
				String preMsg = new StringBuffer("The status of ").append(firstInvalidSMObj).append(" is invalid for the specified operation.").toString();

				RBMessageDlg.displayFormattedMessage(getMainFrame(), "* * * *  A T T E N T I O N  * * * *", preMsg, firstInvalidSMObj);
			}
		}
		return valid;
	}

	/**
	 * Unlike the status check, every object without write permission for the logged-on user is
	 * collected. They are shown together.
	 */
	private boolean verifyWritePermission(RBObjectList rbObjs) throws SMException
	{
		boolean valid = true;
		SMObject smObj = null;
		Vector invalid = new Vector();
		try
		{
			for (int i = 0; i < rbObjs.getRBObjectCount(); i++)
			{
				smObj = (SMObject) rbObjs.getRBObject(i);

				if (!smObj.hasWritePermission(RBSystem.getLoggedOnUser()))
				{
					valid = false;
					invalid.addElement(smObj);
				}
			}
		}
		finally
		{
			getDCSpecTable().getTable().repaint();
			if (!valid)
			{
				String msg = "The attempted Action could NOT be performed.\n" + "Reason: You do NOT have Write Permission to the following object(s).";
				// JOptionPane stacks the elements of an Object[] message vertically, so the text
				// appears above a scrolled list of the offending objects.
				Object[] msgList = new Object[2];
				msgList[0] = msg;
				msgList[1] = new JScrollPane(new JList(invalid));
				JOptionPane.showMessageDialog(this, msgList, "* * * *  I N V A L I D  P E R M I S S I O N  * * * *", JOptionPane.WARNING_MESSAGE);
			}
		}
		return valid;
	}

	/**
	 * @param rbObjs
	 *            The objects that should be Checked out.
	 * @return True if at least one object was checked out.
	 */
	private boolean checkOutObjects(RBObjectList rbObjs) throws SMException
	{
		// Verification runs first; if it fails, false is returned and nothing is checked out.
		// success becomes true after the first successful editCheckOut. An SMException from one
		// object ends the loop and propagates, but the finally block still scrolls that object's
		// row into view and repaints it.
		boolean success = false;
		try
		{
			setCursorToWait();
			if (!verifyObjectsForCheckout(rbObjs))
				return success;
			SMObject smObj = null;
			for (int i = 0; i < rbObjs.getRBObjectCount(); i++)// scroll through list of checked out objects
			{
				smObj = (SMObject) rbObjs.getRBObject(i);
				try
				{
					smObj.editCheckOut();
					success = true;
				}
				finally
				{
					getDCSpecTable().showRow(getDCSpecTable().getObjectIndex(smObj));
					getDCSpecTable().getTable().repaint();
				}
			}
		}
		finally
		{
			setCursorToDefault();
		}
		return success;
	}

	/**
	 * This method will cause all of the previous end user search results to be recovered and all
	 * previous search related data to be cleared from the Main Panel.
	 */
	void clearSpecSearchResultsAction()
	{
		// The boolean from recoverAndClear is not needed here: declining the recovery simply
		// leaves the results and the result mode in place.
		try
		{
			recoverAndClear();
		}
		catch (SMException sme)
		{
			handleException(sme, "All of the objects that were checked out could NOT be recovered.\n\n" + "You will need to verify the status of the objects you were working on.");
		}
	}

	/**
	 * This method will cause all of the checked out end user search/query results to be recovered
	 * and all previous search and query data results to be cleared from the Main Panel.
	 * 
	 * @return True if previous search results were cleared, false otherwise.
	 */
	private boolean recoverAndClear() throws SMException
	{
		// Returns true when the spec table was cleared. That happens either when nothing was
		// checked out, or when the user confirmed and recovery completed. It returns false when
		// the user answered No, and then nothing changes. If recovery throws, the table is not
		// cleared and the exception reaches the caller. The clear button, type switching and
		// prepareForClose all depend on this.
		boolean cleared = false;
		ComboDCSpecList data = getDCSpecTable().getCheckedOutObjects();

		if (data != null && !data.isEmpty())
		{
			int mbrc = JOptionPane.showConfirmDialog(this,
					"Some objects are still checked out and will need to be recovered.\n\n" + "Any changes made to the objects still checked out will be lost.\n\n"
							+ "Are you sure you want to continue?", "* * * *  A T T E N T I O N  * * * *", JOptionPane.YES_NO_OPTION);
			if (mbrc == JOptionPane.YES_OPTION)
			{
				recoverCheckedOutObjects(data);
				clearDCSpecTable();
				cleared = true;
			}
		}
		else
		{
			clearDCSpecTable();
			cleared = true;
		}
		return cleared;
	}

	/**
	 * This method will recover all checked out objects passed to it in ComboDCSpecList
	 * 
	 */
	private void recoverCheckedOutObjects(ComboDCSpecList comboList) throws SMException
	{
		// The wait cursor is set before the empty check, so the finally block restores it on the
		// early return as well.
		try
		{
			setCursorToWait();
			if (comboList == null || comboList.isEmpty())
				return;
			SMObject smObj = null;
			for (int i = 0; i < comboList.getCount(); i++)// scroll through list of checked out objects
			{
				smObj = (SMObject) comboList.getRBObject(i);
				// Status is refreshed and checked again before each recover. An object is only
				// recovered when both its checked-out status and isCheckedOut hold; any other
				// object is skipped.
				smObj.refreshObjectInfo();
				if (smObj.isCheckedOutStatus() && smObj.isCheckedOut())// check
				// one
				// more
				// time that it is a checkedout object and
				// NOT
				// already recovered (REALLY not necessary
				// but , just in case)
				{
					smObj.recoverObject(parent.getTaskShortName(), parent.getCommentMarker());
					getDCSpecTable().showRow(getDCSpecTable().getObjectIndex(smObj));
					getDCSpecTable().repaint();
				}
			}
		}
		finally
		{
			setCursorToDefault();
		}

	}

	/**
	 * Called when the save button pressed, will call save on all related objects
	 * 
	 */
	void saveAction()
	{
		// Saves every object in the spec table that is still checked out, after ConfirmSave
		// returns the release choice and comment. A null from ConfirmSave means the dialog was
		// cancelled and nothing is saved. After all saves, the buttons go back to the
		// checkout-only state, so further edits need a new checkout.
		try
		{
			ComboDCSpecList data = getDCSpecTable().getCheckedOutObjects();
			if (data != null && !data.isEmpty())
			{
				ConfirmSave cs = ConfirmSave.showDialog(this, parent.isReleaseToProdAllowed());
				if (cs != null)
				{
					try
					{
						setCursorToWait();
						SMObject smObj = null;
						for (int i = 0; i < data.getCount(); i++)// scroll through list of checked out
						// objects
						{
							smObj = (SMObject) data.getRBObject(i);
							if (smObj.isCheckedOutStatus() && smObj.isCheckedOut())// check
							// one
							// more
							// time
							// that
							// it
							// is
							// a
							// checkedout
							// object
							{
								performSave(smObj, cs.isReleaseToProd(), cs.getSaveComment());
								// getComboDCSpec(i) and getRBObject(i) use the same index into
								// data, so the spec entry whose original items are refreshed is
								// the one just saved.
								data.getComboDCSpec(i).refreshOriginalSPecItems();
								getDCSpecTable().showRow(getDCSpecTable().getObjectIndex(smObj));
								getDCSpecTable().repaint();
							}
						}
						if (cs.isReleaseToProd())
							JOptionPane.showMessageDialog(this, "Changes Saved and Released successfully.", "* * * *  A T T E N T I O N  * * * *",
									JOptionPane.INFORMATION_MESSAGE);
						else
							JOptionPane.showMessageDialog(this, "Changes Saved successfully.\n\n**** RELEASE NOT PERFORMED ****",
									"* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE);
						enableSpecButtons(BUTTON_CHECKOUT_ENABLE);
					}
					finally
					{
						getDCSpecTable().getTable().repaint();
					}
				}
			}
			else
			{
				JOptionPane.showMessageDialog(this, "No changes have been made to save.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE);
			}
		}
		catch (SMException sme)
		{
			handleException(sme, "An error occurred trying to save the data.");
		}
		catch (ConsistencyCheckException e)
		{
			// already handled
		}
		catch (Exception e)
		{
			handleException(e, "An error occurred trying to save the data.");
		}
		finally
		{
			setCursorToDefault();
		}
	}

	/**
	 * Save the object indicated by smObj, if isReleaseToProd is true then the object is also
	 * released to its requested status.
	 * 
	 * @param smObj
	 *            Object to save or release
	 * @param isReleaseToProd
	 *            Boolean indicating if object needs to be Released to anything other than the
	 *            Active state.
	 * @param comment
	 *            Change Comment to be added to the History Log of the object.
	 */
	private void performSave(SMObject smObj, boolean isReleaseToProd, String comment) throws SMException, ConsistencyCheckException
	{
		// On a ConsistencyCheckException, the problems are shown, the object is recovered and then
		// checked out again, so it is back in a checked-out state. The exception is rethrown so
		// saveAction stops at this object.
		try
		{
			smObj.saveAndRelease(parent.getTaskShortName(), isReleaseToProd, comment, parent.getCommentMarker());
		}
		catch (ConsistencyCheckException ce)
		{
			ConsistencyCheckDialog.showDialog(getParentWindow(), "* * * * *  A T T E N T I O N  * * * * *", Collections.singletonList(ce));
			smObj.recoverObject(parent.getTaskShortName(), parent.getCommentMarker());
			smObj.editCheckOut();
			throw ce;
		}
	}

	/**
	 * Called when the recover button pressed, recovers all checked out DC Specs on the Main Panels
	 * spec search table.
	 */
	void recoverButtonAction()
	{
		// Recovers all checked-out specs after confirmation but keeps the result rows. The buttons
		// return to the checkout-only state so the same results can be checked out again. The
		// search controls stay locked; only Clear Results unlocks them.
		try
		{
			ComboDCSpecList selData = getDCSpecTable().getCheckedOutObjects();
			if (selData != null && !selData.isEmpty())
			{
				int mbrc = JOptionPane.showConfirmDialog(this,
						"Are you sure you want to Recover the Checked Out Objects?\n\n" + "NOTE: Any changes made to the objects still checked out will be lost.",
						"* * * *  A T T E N T I O N  * * * *", JOptionPane.YES_NO_OPTION);
				if (mbrc == JOptionPane.YES_OPTION)
				{
					recoverCheckedOutObjects(selData);
					enableSpecButtons(BUTTON_CHECKOUT_ENABLE);
					JOptionPane.showMessageDialog(this, "All checked out objects were successfully recovered.", "* * * *  A T T E N T I O N  * * * *",
							JOptionPane.INFORMATION_MESSAGE);
				}
			}
		}
		catch (SMException sme)
		{
			handleException(sme, "All of the objects that were checked out could NOT be recovered.\n\n" + "You will need to verify the status of the objects you were working on.");
		}
	}

	/**
	 * Returns false when the user declines to recover checked-out objects, and true once the
	 * results are cleared. A recovery failure is shown to the user and then rethrown, so the
	 * caller also sees it.
	 */
	public boolean prepareForClose() throws SMException
	{
		boolean closeReady = false;
		try
		{
			closeReady = recoverAndClear();
		}
		catch (SMException sme)
		{
			handleException(sme, "All of the objects that were checked out could NOT be recovered.\n\n" + "You will need to verify the status of the objects you were working on.");
			throw sme;
		}
		return closeReady;
	}

	/**
	 * This method initializes this
	 * 
	 */
	private void initialize()
	{
		// The whole panel is one split pane filling a single GridBag cell with a 10-pixel margin.
		// Any failure during construction goes to handleException rather than out of the
		// constructor.
		try
		{
			GridBagConstraints consGridBagConstraints11 = new GridBagConstraints();
			consGridBagConstraints11.fill = GridBagConstraints.BOTH;
			consGridBagConstraints11.weighty = 1.0D;
			consGridBagConstraints11.weightx = 1.0D;
			consGridBagConstraints11.gridy = 0;
			consGridBagConstraints11.gridx = 0;
			consGridBagConstraints11.insets = new Insets(10, 10, 10, 10);
			this.setLayout(new GridBagLayout());
			this.add(getJSplitPane(), consGridBagConstraints11);
			this.setSize(688, 394);
			this.setName("DCSpecManSearchPanel");

		}
		catch (Throwable e)
		{
			handleException(e);
		}
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel()
	{
		// Top half of the split. Row 0 has the definition type label in column 1 and the search
		// title spanning columns 2–4. Row 1 has the combo box (column 1, extra width), the two
		// type radios (columns 2 and 3) and the search button (column 4). Row 2 has jPanel2 across
		// all five columns with both weights at 1, so it takes the spare height.
		if (jPanel == null)
		{
			try
			{
				jPanel = new JPanel();
				GridBagConstraints consGridBagConstraints5 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints7 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints8 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints3 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints51 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints41 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints71 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints31 = new GridBagConstraints();
				consGridBagConstraints31.gridy = 2;
				consGridBagConstraints31.gridx = 0;
				consGridBagConstraints31.fill = GridBagConstraints.BOTH;
				consGridBagConstraints31.anchor = GridBagConstraints.NORTH;
				consGridBagConstraints3.insets = new Insets(0, 0, 0, 0);
				consGridBagConstraints3.gridy = 1;
				consGridBagConstraints3.gridx = 2;
				consGridBagConstraints3.anchor = GridBagConstraints.WEST;
				consGridBagConstraints71.gridy = 2;
				consGridBagConstraints71.gridx = 1;
				consGridBagConstraints71.fill = GridBagConstraints.BOTH;
				consGridBagConstraints71.weightx = 1.0D;
				consGridBagConstraints71.weighty = 1.0D;
				consGridBagConstraints51.gridy = 0;
				consGridBagConstraints51.gridx = 1;
				consGridBagConstraints51.gridwidth = 1;
				consGridBagConstraints51.fill = GridBagConstraints.HORIZONTAL;
				consGridBagConstraints51.insets = new Insets(0, 10, 0, 10);
				consGridBagConstraints41.anchor = GridBagConstraints.WEST;
				consGridBagConstraints41.gridy = 1;
				consGridBagConstraints41.gridx = 3;
				consGridBagConstraints41.weighty = 0D;
				consGridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
				consGridBagConstraints7.weightx = 2.0D;
				consGridBagConstraints7.gridy = 1;
				consGridBagConstraints7.gridx = 1;
				consGridBagConstraints7.insets = new Insets(0, 10, 5, 10);
				consGridBagConstraints5.insets = new Insets(0, 0, 0, 10);
				consGridBagConstraints5.gridy = 0;
				consGridBagConstraints5.gridx = 2;
				consGridBagConstraints5.gridwidth = 3;
				consGridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
				consGridBagConstraints8.gridy = 1;
				consGridBagConstraints8.gridx = 4;
				consGridBagConstraints8.insets = new Insets(0, 5, 0, 10);
				consGridBagConstraints8.gridheight = 1;
				consGridBagConstraints7.gridheight = 1;
				consGridBagConstraints7.anchor = GridBagConstraints.CENTER;
				consGridBagConstraints31.gridwidth = 5;
				consGridBagConstraints31.weightx = 1.0D;
				consGridBagConstraints31.weighty = 1.0D;
				consGridBagConstraints8.anchor = GridBagConstraints.CENTER;
				consGridBagConstraints8.weightx = 0D;
				consGridBagConstraints5.anchor = GridBagConstraints.WEST;
				consGridBagConstraints5.weightx = 0D;
				jPanel.setLayout(new GridBagLayout());
				jPanel.add(getJLabel(), consGridBagConstraints5);
				jPanel.add(getRBJComboBoxDCDefs(), consGridBagConstraints7);
				jPanel.add(getJButtonDCDefSearch(), consGridBagConstraints8);
				jPanel.add(getJRadioButtonDCDef(), consGridBagConstraints3);
				jPanel.add(getJRadioButtonDeltaDCDef(), consGridBagConstraints41);
				jPanel.add(getJLabelDCDefType(), consGridBagConstraints51);
				jPanel.add(getJPanel2(), consGridBagConstraints31);
				jPanel.setBackground(Color.lightGray);
				jPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jPanel;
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
			try
			{
				jLabel = new JLabel();
				jLabel.setText("DC Definition Search");
				jLabel.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, java.awt.Color.darkGray));
				jLabel.setHorizontalTextPosition(SwingConstants.CENTER);
				jLabel.setHorizontalAlignment(SwingConstants.CENTER);
				jLabel.setFont(new java.awt.Font("Dialog", java.awt.Font.PLAIN, 12));
				jLabel.setForeground(new java.awt.Color(0, 0, 153));
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jLabel;
	}

	/**
	 * This method initializes RBJComboBoxDCDefs
	 * 
	 * @return com.ibm.rb.client.ui.list.RBJComboBox
	 */
	private RBJComboBox getRBJComboBoxDCDefs()

	{
		if (RBJComboBoxDCDefs == null)
		{
			try
			{
				RBJComboBoxDCDefs = new RBJComboBox();
				// JComboBox fires this action on programmatic selection changes as well as user
				// picks. So the listener asks for no warning and obeys skipSelectionEvent before
				// loading the picked definition's items.
				RBJComboBoxDCDefs.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						RBObject rbObj = getSelectedRBObject(false);
						if (rbObj != null && !skipSelectionEvent)
							newDCDefSelected(rbObj);
					}
				});
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return RBJComboBoxDCDefs;
	}

	/**
	 * This method initializes jButtonDCDefSearch
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonDCDefSearch()
	{
		if (jButtonDCDefSearch == null)
		{
			try
			{
				jButtonDCDefSearch = new JButton();
				jButtonDCDefSearch.setText("Search");
				// Preferred, minimum and maximum are all 75×24, so GridBagLayout keeps the button
				// at that size.
				jButtonDCDefSearch.setPreferredSize(new java.awt.Dimension(75, 24));
				jButtonDCDefSearch.setMaximumSize(new java.awt.Dimension(75, 24));
				jButtonDCDefSearch.setMinimumSize(new java.awt.Dimension(75, 24));
				jButtonDCDefSearch.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						performDCDefSearch();
					}
				});
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jButtonDCDefSearch;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1()
	{
		// Bottom half of the split. Row 0 is the results title, row 1 is the item-name tag and
		// spec table (the only row with vertical weight), and row 2 is the action button bar.
		if (jPanel1 == null)
		{
			try
			{
				jPanel1 = new JPanel();
				GridBagConstraints consGridBagConstraints10 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints32 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints16 = new GridBagConstraints();
				consGridBagConstraints16.gridy = 2;
				consGridBagConstraints16.gridx = 0;
				consGridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
				consGridBagConstraints16.weightx = 1.0D;
				consGridBagConstraints10.gridy = 0;
				consGridBagConstraints10.gridx = 0;
				consGridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
				consGridBagConstraints10.weightx = 1.0D;
				consGridBagConstraints32.gridy = 1;
				consGridBagConstraints32.gridx = 0;
				consGridBagConstraints32.fill = GridBagConstraints.BOTH;
				consGridBagConstraints32.insets = new Insets(0, 0, 0, 0);
				consGridBagConstraints32.weightx = 1.0D;
				consGridBagConstraints32.weighty = 1.0D;
				jPanel1.setLayout(new GridBagLayout());
				jPanel1.add(getJPanel4(), consGridBagConstraints32);
				jPanel1.add(getJPanel7(), consGridBagConstraints10);
				jPanel1.add(getJPanel8(), consGridBagConstraints16);
				jPanel1.setBackground(new java.awt.Color(185, 184, 184));
				jPanel1.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jPanel1;
	}

	/**
	 * This method initializes jLabelDCSpecResults
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelDCSpecResults()
	{
		if (jLabelDCSpecResults == null)
		{
			try
			{
				jLabelDCSpecResults = new JLabel();

				jLabelDCSpecResults.setText(" DC Specification Search Results ");
				jLabelDCSpecResults.setForeground(new java.awt.Color(0, 0, 153));
				jLabelDCSpecResults.setFont(new java.awt.Font("Times New Roman", java.awt.Font.BOLD, 14));
				jLabelDCSpecResults.setHorizontalAlignment(SwingConstants.CENTER);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jLabelDCSpecResults;
	}

	/**
	 * This method initializes jRadioButtonDCDef
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonDCDef()
	{
		if (jRadioButtonDCDef == null)
		{
			try
			{
				jRadioButtonDCDef = new JRadioButton();
				jRadioButtonDCDef.setText("DC Definition");
				jRadioButtonDCDef.setBackground(java.awt.Color.lightGray);
				jRadioButtonDCDef.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
				// Starts selected, matching the DC Specification labels and column format. The
				// shared ButtonGroup keeps exactly one type selected, and both radios route clicks
				// to newDCDefRBSelected.
				jRadioButtonDCDef.setSelected(true);
				getButtonGroupDCSpec().add(jRadioButtonDCDef);
				jRadioButtonDCDef.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						newDCDefRBSelected();
					}
				});
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jRadioButtonDCDef;
	}

	/**
	 * This method initializes jRadioButtonDeltaDCDef
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonDeltaDCDef()
	{
		if (jRadioButtonDeltaDCDef == null)
		{
			try
			{
				jRadioButtonDeltaDCDef = new JRadioButton();
				jRadioButtonDeltaDCDef.setText("Delta DC Definition");
				jRadioButtonDeltaDCDef.setBackground(java.awt.Color.lightGray);
				getButtonGroupDCSpec().add(jRadioButtonDeltaDCDef);
				jRadioButtonDeltaDCDef.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						newDCDefRBSelected();
					}
				});
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jRadioButtonDeltaDCDef;
	}

	/**
	 * This method initializes jLabel5
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel5()
	{
		if (jLabel5 == null)
		{
			try
			{
				jLabel5 = new JLabel();
				jLabel5.setText(" DC Specification Search ");
				jLabel5.setHorizontalTextPosition(SwingConstants.RIGHT);
				jLabel5.setForeground(new java.awt.Color(51, 0, 51));
				jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
				jLabel5.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jLabel5;
	}

	/**
	 * This method initializes jRadioButtonWithItem
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonWithItem()
	{
		if (jRadioButtonWithItem == null)
		{
			try
			{
				// No listener on this radio: the criterion is read only when a query runs, when
				// the item tag is set, and when enableSpecButtons decides on Insert.
				jRadioButtonWithItem = new JRadioButton();
				jRadioButtonWithItem.setText("With Data Item");
				jRadioButtonWithItem.setBackground(new java.awt.Color(185, 184, 184));
				jRadioButtonWithItem.setSelected(true);
				getButtonGroupIncludeCriteria().add(jRadioButtonWithItem);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jRadioButtonWithItem;
	}

	/**
	 * This method initializes jRadioButtonWithoutItem
	 * 
	 * @return javax.swing.JRadioButton
	 */
	private JRadioButton getJRadioButtonWithoutItem()
	{
		if (jRadioButtonWithoutItem == null)
		{
			try
			{
				jRadioButtonWithoutItem = new JRadioButton();
				jRadioButtonWithoutItem.setText("Without Data Item");
				jRadioButtonWithoutItem.setBackground(new java.awt.Color(185, 184, 184));
				getButtonGroupIncludeCriteria().add(jRadioButtonWithoutItem);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jRadioButtonWithoutItem;
	}

	/**
	 * This method initializes jButtonSearchSpecFill
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonSearchSpecFill()
	{
		if (jButtonSearchSpecFill == null)
		{
			try
			{
				jButtonSearchSpecFill = new JButton();
				jButtonSearchSpecFill.setText("Search for Related Specs");
				jButtonSearchSpecFill.setPreferredSize(new java.awt.Dimension(179, 24));
				jButtonSearchSpecFill.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						performQueryDCSpecAction();
					}
				});
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jButtonSearchSpecFill;
	}

	/**
	 * This method initializes DCSpecTable
	 * 
	 * @return com.ibm.rb.client.tasks.dcSpecManipulation.DCSpecTable
	 */
	public DCSpecTable getDCSpecTable()
	{
		// Multiple-interval selection lets several specs be checked out in one action. The column
		// format set here is replaced by activatePanel and newDCDefRBSelected with the list for
		// the chosen type.
		if (DCSpecTable == null)
		{
			try
			{
				DCSpecTable = new DCSpecTable(DCSpecTableRow.getAspectList());
				DCSpecTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				DCSpecTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
				DCSpecTable.getTable().setRowHeight(18);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return DCSpecTable;
	}

	/**
	 * This method initializes buttonGroupDCSpec
	 * 
	 * @return javax.swing.ButtonGroup
	 */
	public ButtonGroup getButtonGroupDCSpec()
	{
		if (buttonGroupDCSpec == null)
		{
			buttonGroupDCSpec = new ButtonGroup();
		}
		return buttonGroupDCSpec;
	}

	/**
	 * This method initializes buttonGroupIncludeCriteria
	 * 
	 * @return javax.swing.ButtonGroup
	 */
	public ButtonGroup getButtonGroupIncludeCriteria()
	{
		if (buttonGroupIncludeCriteria == null)
		{
			buttonGroupIncludeCriteria = new ButtonGroup();
		}
		return buttonGroupIncludeCriteria;
	}

	/**
	 * This method initializes jButtonInsert
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonInsert()
	{
		if (jButtonInsert == null)
		{
			try
			{
				// Starts disabled; only enableSpecButtons turns it on.
				jButtonInsert = new JButton();
				jButtonInsert.setText("Insert");
				jButtonInsert.setPreferredSize(new java.awt.Dimension(81, 24));
				jButtonInsert.setMaximumSize(new java.awt.Dimension(77, 24));
				jButtonInsert.setMinimumSize(new java.awt.Dimension(77, 24));
				jButtonInsert.setEnabled(false);
				jButtonInsert.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						insertAction();
					}
				});
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jButtonInsert;
	}

	/**
	 * This method initializes jLabelDCDefType
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelDCDefType()
	{
		if (jLabelDCDefType == null)
		{
			try
			{
				jLabelDCDefType = new JLabel();
				jLabelDCDefType.setText(DC_DEFINITIONS);
				jLabelDCDefType.setHorizontalAlignment(SwingConstants.CENTER);
				jLabelDCDefType.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, java.awt.Color.darkGray));
				jLabelDCDefType.setFont(new java.awt.Font("Times New Roman", java.awt.Font.BOLD, 14));
				jLabelDCDefType.setForeground(new java.awt.Color(0, 0, 153));
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jLabelDCDefType;
	}

	/**
	 * This method initializes jLabelDataItemNames
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelDataItemNames()
	{
		if (jLabelDataItemNames == null)
		{
			try
			{
				jLabelDataItemNames = new JLabel();
				jLabelDataItemNames.setText("Data Item Names");
				jLabelDataItemNames.setHorizontalAlignment(SwingConstants.CENTER);
				jLabelDataItemNames.setFont(new java.awt.Font("Times New Roman", java.awt.Font.BOLD, 14));
				jLabelDataItemNames.setForeground(new java.awt.Color(0, 0, 153));
				jLabelDataItemNames.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, java.awt.Color.darkGray));
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jLabelDataItemNames;
	}

	/**
	 * This method initializes jPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2()
	{
		// Holds the item label (row 0), the item table (row 1, which takes all spare space), and
		// the spec search controls (jPanel3, row 3).
		if (jPanel2 == null)
		{
			try
			{
				jPanel2 = new JPanel();
				GridBagConstraints consGridBagConstraints13 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints9 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints111 = new GridBagConstraints();
				consGridBagConstraints111.gridy = 1;
				consGridBagConstraints111.gridx = 0;
				consGridBagConstraints9.insets = new Insets(10, 0, 5, 0);
				consGridBagConstraints9.fill = GridBagConstraints.NONE;
				consGridBagConstraints9.gridwidth = 1;
				consGridBagConstraints9.gridy = 3;
				consGridBagConstraints9.gridx = 0;
				consGridBagConstraints13.insets = new Insets(0, 10, 0, 10);
				consGridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
				consGridBagConstraints13.gridy = 0;
				consGridBagConstraints13.gridx = 0;
				consGridBagConstraints111.fill = GridBagConstraints.BOTH;
				consGridBagConstraints111.weightx = 1.0D;
				consGridBagConstraints111.weighty = 1.0D;
				consGridBagConstraints111.insets = new Insets(0, 10, 0, 10);
				jPanel2.setLayout(new GridBagLayout());
				jPanel2.add(getJLabelDataItemNames(), consGridBagConstraints13);
				jPanel2.add(getJPanel3(), consGridBagConstraints9);
				jPanel2.add(getDCDataItemsTable(), consGridBagConstraints111);
				jPanel2.setBackground(Color.lightGray);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jPanel2;
	}

	/**
	 * This method initializes jPanel3
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel3()
	{
		if (jPanel3 == null)
		{
			try
			{
				jPanel3 = new JPanel();
				GridBagConstraints consGridBagConstraints4 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints22 = new GridBagConstraints();
				consGridBagConstraints4.gridy = 1;
				consGridBagConstraints4.gridx = 0;
				consGridBagConstraints22.gridy = 0;
				consGridBagConstraints22.gridx = 0;
				consGridBagConstraints22.fill = GridBagConstraints.HORIZONTAL;
				consGridBagConstraints22.weightx = 1.0D;
				consGridBagConstraints22.gridwidth = 5;
				jPanel3.setLayout(new GridBagLayout());
				jPanel3.add(getJPanel5(), consGridBagConstraints22);
				jPanel3.add(getJPanel6(), consGridBagConstraints4);
				jPanel3.setBackground(new java.awt.Color(185, 184, 184));
				jPanel3.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jPanel3;
	}

	/**
	 * This method initializes DCDataItemsTable
	 * 
	 * @return com.ibm.rb.client.tasks.dcSpecManipulation.DCItemDataTable
	 */
	private DCItemDataTable getDCDataItemsTable()
	{
		if (DCDataItemsTable == null)
		{
			try
			{
				// Single selection means at most one item name reaches performQueryDCSpecAction.
				DCDataItemsTable = new DCItemDataTable(DCItemDataTableRow.getAspectList());
				DCDataItemsTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
				DCDataItemsTable.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return DCDataItemsTable;
	}

	/**
	 * This method initializes jButtonClearSpecResults
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonClearSpecResults()
	{
		if (jButtonClearSpecResults == null)
		{
			try
			{
				jButtonClearSpecResults = new JButton();
				jButtonClearSpecResults.setText("Clear Results");
				jButtonClearSpecResults.setPreferredSize(new java.awt.Dimension(110, 24));
				// Starts disabled; enableSpecSearch(false) turns it on once results are shown.
				jButtonClearSpecResults.setEnabled(false);
				jButtonClearSpecResults.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						clearSpecSearchResultsAction();
					}
				});
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jButtonClearSpecResults;
	}

	/**
	 * This method initializes jLabelDCItemNameTag
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelDCItemNameTag()
	{
		if (jLabelDCItemNameTag == null)
		{
			try
			{
				jLabelDCItemNameTag = new JLabel();
				jLabelDCItemNameTag.setText(" DC Item Name: ");
				jLabelDCItemNameTag.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
				jLabelDCItemNameTag.setForeground(new java.awt.Color(131, 20, 20));
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jLabelDCItemNameTag;
	}

	/**
	 * This method initializes jPanel4
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel4()
	{
		// Row 0 pairs the tag, anchored east, with the value, anchored west, each with a 100-pixel
		// outer inset so the pair sits near the centre. Row 1 is the spec table spanning both
		// columns and taking all spare space.
		if (jPanel4 == null)
		{
			try
			{
				jPanel4 = new JPanel();
				GridBagConstraints consGridBagConstraints21 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints43 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints91 = new GridBagConstraints();
				consGridBagConstraints91.insets = new Insets(0, 0, 0, 0);
				consGridBagConstraints91.fill = GridBagConstraints.BOTH;
				consGridBagConstraints91.weighty = 1.0D;
				consGridBagConstraints91.weightx = 1.0D;
				consGridBagConstraints91.gridy = 1;
				consGridBagConstraints91.gridx = 0;
				consGridBagConstraints91.gridwidth = 2;
				consGridBagConstraints21.gridy = 0;
				consGridBagConstraints21.gridx = 0;
				consGridBagConstraints21.insets = new Insets(0, 100, 0, 0);
				consGridBagConstraints21.anchor = GridBagConstraints.EAST;
				consGridBagConstraints21.weightx = 1.0D;
				consGridBagConstraints43.gridy = 0;
				consGridBagConstraints43.gridx = 1;
				consGridBagConstraints43.fill = GridBagConstraints.NONE;
				consGridBagConstraints43.weightx = 1.0D;
				consGridBagConstraints43.insets = new Insets(3, 0, 3, 100);
				consGridBagConstraints43.anchor = GridBagConstraints.WEST;
				jPanel4.setLayout(new GridBagLayout());
				jPanel4.add(getJLabelDCItemNameTag(), consGridBagConstraints21);
				jPanel4.add(getJLabelDCItemNameValue(), consGridBagConstraints43);
				jPanel4.add(getDCSpecTable(), consGridBagConstraints91);
				jPanel4.setBackground(new Color(186, 186, 195));
				jPanel4.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jPanel4;
	}

	/**
	 * This method initializes jLabelDCItemNameValue
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelDCItemNameValue()
	{
		if (jLabelDCItemNameValue == null)
		{
			try
			{
				jLabelDCItemNameValue = new JLabel();
				jLabelDCItemNameValue.setText("                          ");
				jLabelDCItemNameValue.setHorizontalAlignment(SwingConstants.CENTER);
				jLabelDCItemNameValue.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jLabelDCItemNameValue;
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
			try
			{
				jSplitPane = new JSplitPane();
				jSplitPane.setTopComponent(getJPanel());
				jSplitPane.setBottomComponent(getJPanel1());
				jSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
				// A vertical split with the definition search on top and spec results below; the
				// divider starts 220 pixels from the top.
				jSplitPane.setDividerLocation(220);
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jSplitPane;
	}

	/**
	 * This method initializes jPanel5
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel5()
	{
		if (jPanel5 == null)
		{
			try
			{
				jPanel5 = new JPanel();
				GridBagConstraints consGridBagConstraints33 = new GridBagConstraints();
				consGridBagConstraints33.insets = new Insets(0, 0, 0, 0);
				consGridBagConstraints33.gridy = 0;
				consGridBagConstraints33.gridx = 0;
				jPanel5.setLayout(new GridBagLayout());
				jPanel5.add(getJLabel5(), consGridBagConstraints33);
				jPanel5.setBackground(new java.awt.Color(175, 171, 171));
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jPanel5;
	}

	/**
	 * This method initializes jPanel6
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel6()
	{
		if (jPanel6 == null)
		{
			try
			{
				// One row, left to right: the With and Without criterion radios, the spec search
				// button, and Clear Results.
				jPanel6 = new JPanel();
				GridBagConstraints consGridBagConstraints6 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints52 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints72 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints81 = new GridBagConstraints();
				consGridBagConstraints72.insets = new Insets(3, 30, 3, 10);
				consGridBagConstraints72.gridy = 0;
				consGridBagConstraints72.gridx = 2;
				consGridBagConstraints72.anchor = GridBagConstraints.WEST;
				consGridBagConstraints6.insets = new Insets(0, 0, 0, 0);
				consGridBagConstraints6.gridy = 0;
				consGridBagConstraints6.gridx = 1;
				consGridBagConstraints6.anchor = GridBagConstraints.EAST;
				consGridBagConstraints52.insets = new Insets(0, 20, 0, 10);
				consGridBagConstraints52.gridy = 0;
				consGridBagConstraints52.gridx = 0;
				consGridBagConstraints52.anchor = GridBagConstraints.EAST;
				consGridBagConstraints81.insets = new Insets(0, 0, 0, 20);
				consGridBagConstraints81.gridy = 0;
				consGridBagConstraints81.gridx = 3;
				consGridBagConstraints81.anchor = GridBagConstraints.WEST;
				jPanel6.setLayout(new GridBagLayout());
				jPanel6.add(getJRadioButtonWithItem(), consGridBagConstraints52);
				jPanel6.add(getJRadioButtonWithoutItem(), consGridBagConstraints6);
				jPanel6.add(getJButtonSearchSpecFill(), consGridBagConstraints72);
				jPanel6.add(getJButtonClearSpecResults(), consGridBagConstraints81);
				jPanel6.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
				jPanel6.setBackground(new java.awt.Color(185, 184, 184));
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jPanel6;
	}

	/**
	 * This method initializes jPanel7
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel7()
	{
		if (jPanel7 == null)
		{
			try
			{
				jPanel7 = new JPanel();
				GridBagConstraints consGridBagConstraints112 = new GridBagConstraints();
				consGridBagConstraints112.insets = new Insets(0, 0, 0, 0);
				consGridBagConstraints112.gridy = 0;
				consGridBagConstraints112.gridx = 0;
				jPanel7.setLayout(new GridBagLayout());
				jPanel7.add(getJLabelDCSpecResults(), consGridBagConstraints112);
				jPanel7.setBackground(new java.awt.Color(163, 167, 194));
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jPanel7;
	}

	/**
	 * This method initializes jPanel8
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel8()
	{
		if (jPanel8 == null)
		{
			try
			{
				// Button order by grid column: Save, Recover, Check Out, Update, Insert. The
				// checkout column carries the horizontal weight, so the spare width falls around
				// it and Insert is pushed to the east edge.
				jPanel8 = new JPanel();
				GridBagConstraints consGridBagConstraints17 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints18 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints34 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints42 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints19 = new GridBagConstraints();
				consGridBagConstraints42.gridy = 0;
				consGridBagConstraints42.gridx = 1;
				consGridBagConstraints42.insets = new Insets(0, 10, 0, 0);
				consGridBagConstraints34.gridy = 0;
				consGridBagConstraints34.gridx = 3;
				consGridBagConstraints34.insets = new Insets(0, 0, 0, 10);
				consGridBagConstraints17.insets = new Insets(0, 0, 0, 10);
				consGridBagConstraints17.gridy = 0;
				consGridBagConstraints17.gridx = 4;
				consGridBagConstraints17.anchor = GridBagConstraints.EAST;
				consGridBagConstraints19.gridy = 0;
				consGridBagConstraints19.gridx = 2;
				consGridBagConstraints19.weightx = 1.0D;
				consGridBagConstraints19.insets = new Insets(3, 0, 3, 0);
				consGridBagConstraints18.gridy = 0;
				consGridBagConstraints18.gridx = 0;
				consGridBagConstraints18.insets = new Insets(0, 10, 0, 0);
				jPanel8.setLayout(new GridBagLayout());
				jPanel8.add(getJButtonInsert(), consGridBagConstraints17);
				jPanel8.add(getJButtonSave(), consGridBagConstraints18);
				jPanel8.add(getJButtonCheckOutSelected(), consGridBagConstraints19);
				jPanel8.add(getJButtonUpdate(), consGridBagConstraints34);
				jPanel8.add(getJButtonRecover(), consGridBagConstraints42);
				jPanel8.setBackground(new Color(186, 186, 195));
				jPanel8.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, Color.black));
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jPanel8;
	}

	/**
	 * This method initializes jButtonSave
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonSave()
	{
		if (jButtonSave == null)
		{
			try
			{
				jButtonSave = new JButton();
				jButtonSave.setText("Save");
				jButtonSave.setPreferredSize(new java.awt.Dimension(81, 24));
				// Starts disabled; enableSpecButtons turns it on in the edit state.
				jButtonSave.setEnabled(false);
				jButtonSave.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						saveAction();
					}
				});
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jButtonSave;
	}

	/**
	 * This method initializes jButtonCheckOutSelected
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonCheckOutSelected()
	{
		if (jButtonCheckOutSelected == null)
		{
			try
			{
				jButtonCheckOutSelected = new JButton();
				jButtonCheckOutSelected.setText("Work with Selected Objects (Check Out)");
				jButtonCheckOutSelected.setPreferredSize(new java.awt.Dimension(263, 24));
				// Starts disabled; enableSpecButtons turns it on once spec results are shown.
				jButtonCheckOutSelected.setEnabled(false);
				jButtonCheckOutSelected.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						checkOutSelectedObjects();
					}
				});
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jButtonCheckOutSelected;
	}

	/**
	 * This method initializes jButtonUpdate
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonUpdate()
	{
		if (jButtonUpdate == null)
		{
			try
			{
				jButtonUpdate = new JButton();
				jButtonUpdate.setText("Update");
				jButtonUpdate.setPreferredSize(new java.awt.Dimension(81, 24));
				// Starts disabled; enableSpecButtons turns it on in the edit state.
				jButtonUpdate.setEnabled(false);
				jButtonUpdate.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						updateAction();
					}
				});
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jButtonUpdate;
	}

	/**
	 * This method initializes jButtonRecover
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonRecover()
	{
		if (jButtonRecover == null)
		{
			try
			{
				jButtonRecover = new JButton();
				jButtonRecover.setText("Recover");
				jButtonRecover.setPreferredSize(new java.awt.Dimension(81, 24));
				// Starts disabled; enableSpecButtons turns it on in the edit state.
				jButtonRecover.setEnabled(false);
				jButtonRecover.addActionListener(new ActionListener()
				{
					public void actionPerformed(ActionEvent e)
					{
						recoverButtonAction();
					}
				});
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		}
		return jButtonRecover;
	}

	/**
	 * Built on first use and kept, so its last search result survives switches of the type radio.
	 * It searches DCDefinition.CLASS_TYPE and writes into the shared combo box.
	 */
	private RBObjectSingleSelectionHelper getDCDefSearch()
	{
		if (dcDefSearchHelper == null)
			dcDefSearchHelper = new RBObjectSingleSelectionHelper(this, RBSystem.getRBModel(), DCDefinition.CLASS_TYPE, null, getRBJComboBoxDCDefs(), null);
		return dcDefSearchHelper;
	}

	private RBObjectSingleSelectionHelper getDeltaDCDefSearch()
	{
		// The Delta counterpart of getDCDefSearch. It writes into the same combo box, so the combo
		// shows whichever helper filled it last until newDCDefRBSelected reloads it.
		if (deltaDCDefSearchHelper == null)
			deltaDCDefSearchHelper = new RBObjectSingleSelectionHelper(this, RBSystem.getRBModel(), DeltaDCDefinition.CLASS_TYPE, null, getRBJComboBoxDCDefs(), null);
		return deltaDCDefSearchHelper;
	}
}
