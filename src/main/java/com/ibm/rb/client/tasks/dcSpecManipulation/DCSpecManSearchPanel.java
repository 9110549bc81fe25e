/*
 * Provides a Swing panel for finding the DC Specifications or Delta DC Specifications linked to a
 * chosen DC Definition or Delta DC Definition and one of its DC items, and then checking them out,
 * saving, recovering, inserting into or updating them. Control runs top to bottom. A definition
 * search fills the combo box, and picking an entry loads its DC items into the upper table. Search
 * for Related Specs then queries the specs into the lower table and locks the search controls
 * until the results are cleared. enableSpecButtons and enableSpecSearch keep the buttons in step
 * with that sequence, so Update, Save and Recover become usable only after selected specs pass the
 * status and write-permission checks and are checked out. Insert and Update hand the checked-out
 * list and the item name held in a label to the owning DCSpecManMain, while recoverAndClear asks
 * before switching definition type, clearing results or closing drops checked-out objects.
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
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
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

public class DCSpecManSearchPanel extends RBJpanel 
{
    /**
     * Titles for the definition-type label and the results label. newDCDefRBSelected and
     * activatePanel swap between the plain pair and the Delta pair so the labels match the chosen
     * radio button.
     */
    private static final String DELTA_DC_DEFINITIONS = "Delta DC Definitions";

    private static final String DC_DEFINITIONS = "DC Definitions";

    private static final String DC_SPECIFICATIONS = "DC Specification Search Results";

    private static final String DELTA_DC_SPECIFICATIONS = "Delta DC Specification Search Results";

    private JPanel jPanelTopBody = null;

    private JLabel jLabel = null;

    /**
     * Combo box holding the definition search results. It is package-visible and read directly by
     * getSelectedRBObject, so it must already have been built through getRBJComboBoxDCDefs, which
     * initialize does via the search panel, before any selection is read.
     */
    RBJComboBox RBJComboBoxDCDefs = null;

    private JButton jButtonDCDefSearch = null;

    private JPanel jPanelBottom = null;

    private JLabel jLabelDCSpecResults = null;

    private JRadioButton jRadioButtonDCDef = null;

    private JRadioButton jRadioButtonDeltaDCDef = null;

    private JRadioButton jRadioButtonWithItem = null;

    private JRadioButton jRadioButtonWithoutItem = null;

    private JButton jButtonSearchSpecFill = null;

    private JButton jButtonRecover = null;

    SearchResult dcDefSearchResults = null;

    SearchResult deltaDCDefSearchResults = null;

    private DCSpecTable DCSpecTable = null;

    ButtonGroup buttonGroupDCSpec = null;

    ButtonGroup buttonGroupIncludeCriteria = null;

    private JButton jButtonInsert = null;

    private JLabel jLabelDCDefType = null;

    private JLabel jLabelDataItemNames = null;

    /**
     * While true, the combo box listener ignores selection changes, so no DC items are loaded.
     * performDCDefSearch resets it to false in a finally block whether or not the search succeeds.
     */
    boolean skipSelectionEvent = false;

    private DCItemDataTable DCDataItemsTable = null;

    /**
     * Owning main panel. It is used to switch to the insert and update panels, to supply the task
     * short name and comment marker for saving and recovering, and to tell whether release to
     * production is allowed.
     */
    private DCSpecManMain parent = null;

    private JButton jButtonClearSpecResults = null;

    private JLabel jLabelDCItemNameTag = null;

    private JPanel jPanelBottomBody = null;

    private JLabel jLabelDCItemNameValue = null;

    private JSplitPane jSplitPane = null;

    private JPanel jPanelRelatedSearch = null;

    private JPanel jPanelBottomTitle = null;

    private JPanel jPanelBottomButtons = null;

    private JButton jButtonSave = null;

    private JButton jButtonCheckOutSelected = null;

    /**
     * Codes passed to enableSpecButtons. 1 disables all five action buttons, 2 enables only Check
     * Out, and 3 disables Check Out and enables Update, Save and Recover, plus Insert in Without
     * Data Item mode.
     */
    private static final int BUTTON_ALL_DISABLED = 1;

    private static final int BUTTON_CHECKOUT_ENABLE = 2;

    private static final int BUTTON_CHECKOUT_DISABLE = 3;

    private JButton jButtonUpdate = null;

    /**
     * Lazily built search helpers for plain and Delta definitions. Both are built around the same
     * combo box, and performDCDefSearch and newDCDefRBSelected pick one according to the
     * definition radio button.
     */
    private RBObjectSingleSelectionHelper dcDefSearchHelper = null;

    private RBObjectSingleSelectionHelper deltaDCDefSearchHelper = null;

    private JPanel jPanelSearchBody = null;

    private JPanel jPanelSearch = null;

    private JPanel jPanelSearchTitle = null;

    private JPanel jPanelTop = null;

    private JPanel jPanelTopTitle = null;

    /*---------------------------------------------------------------------------------------*
     * METHODS:			     Public
     *---------------------------------------------------------------------------------------* 
     */

    /**
     * Constructor
     */
    public DCSpecManSearchPanel()
    {
        // parent stays null with this constructor, so the actions that call through parent
        // (insert, update, save, recover) need the other constructor.
        super();
        initialize();
    }

    /**
     * Constructor
     *
     * @param mainPanel - the owning DCSpecManMain
     */
    public DCSpecManSearchPanel(DCSpecManMain mainPanel)
    {
        // The owning panel's main frame goes to the superclass before parent is stored and the
        // components are built.
        super(mainPanel.getMainFrame());
        parent = mainPanel;
        initialize();
    }

    /**
     * This method activates and/or deactivates the panel
     *
     * @param altActivation - true if activated via alternate path, false otherwise
     */
    public void activatePanel(boolean altActivation)
    {
        // With altActivation true the panel keeps its current lists, selections and button states.
        // Otherwise it is reset to DC Definition mode with With Data Item chosen, empty lists and
        // all five action buttons disabled; this path clears the results without asking about
        // checked-out objects.
        if (!altActivation)
        {
            clearLists();
            getJRadioButtonDCDef().setSelected(true);
            getJLabelDCDefType().setText(DC_DEFINITIONS);
            getJLabelDCSpecResults().setText(DC_SPECIFICATIONS);
            // false selects the column layout used in DC Definition mode; newDCDefRBSelected
            // passes true when Delta mode is chosen.
            getDCSpecTable().setFormat(DCSpecTableRow.getAspectList(false), null);
            getJRadioButtonWithItem().setSelected(true);
            enableSpecButtons(BUTTON_ALL_DISABLED);
        }
    }

    /**
     * This method checks out the objects selected in the DC Spec results table for editing.
     */
    public void checkOutSelectedObjects()
    {
        try
        {
            // Only the rows selected in the results table are checked out, not all rows. A null or
            // empty selection stops here with a warning, before any confirmation is asked.
            RBObjectList selRBObjs = getDCSpecTable().getSelectedAsRBObjectList();
            if (selRBObjs == null || selRBObjs.isEmpty())
            {
                JOptionPane.showMessageDialog(this, "Something must be selected from the DC Spec/Delta DC Spec results table.",
                        "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
                return;
            }

            // The confirmation comes before any status or permission check. Answering No leaves
            // everything unchanged.
            int mbrc = JOptionPane.showConfirmDialog(this,
                    "The selected Objects will be checked out for Editing.\n\nAre you sure you want to continue?",
                    "* * * *  A T T E N T I O N  * * * *", JOptionPane.YES_NO_OPTION); //$NON-NLS-1$

            // user selected Yes to perform action
            if (mbrc == JOptionPane.YES_OPTION)
            {
                // checkOutObjects returns true once at least one object was checked out, and only
                // then do the buttons switch to the editing state. If verification fails, nothing
                // is checked out and the buttons keep their current state.
                if (checkOutObjects(selRBObjs))
                    enableSpecButtons(BUTTON_CHECKOUT_DISABLE);
            }
        }
        catch (SMException sme)
        {
            // An SMException from reading the table, from verification or from a checkout lands
            // here. Objects checked out before the failing one stay checked out, and the buttons
            // are not switched.
            handleException(sme, "An error occurred trying to get or checkout the data."); //$NON-NLS-1$
        }
        catch (Exception e)
        {
            handleException(e);
        }
    }

    /*---------------------------------------------------------------------------------------*
     * METHODS:			     Private
     *---------------------------------------------------------------------------------------* 
     */

    /**
     * This method clears the combo box list and the tables
     */
    private void clearLists()
    {
        // Unlike clearTables, this also empties the combo box. It is used when the definition type
        // changes and the old definition results no longer apply.
        getRBJComboBoxDCDefs().removeAllItems();
        getDCDataItemsTable().clearData();
        clearDCSpecTable();
    }

    /**
     * This method clears data from the tables
     */
    private void clearTables()
    {
        // Keeps the combo box contents so the user can pick another definition of the same type
        // without searching again.
        getDCDataItemsTable().clearData();
        clearDCSpecTable();
    }

    /**
     * This method sets the disabled/enabled setting for the action buttons
     * based on the parameter
     *
     * @param type 1 for ALL Disabled
     *             2 for checkout Enabled
     *             3 for checkout disable & others enable
     */
    private void enableSpecButtons(int type)
    {
        // Each branch sets the buttons explicitly rather than toggling them, so the result does
        // not depend on the previous state, except for Insert in state 3.
        if (type == BUTTON_ALL_DISABLED)
        {
            getJButtonUpdate().setEnabled(false);
            getJButtonInsert().setEnabled(false);
            getJButtonSave().setEnabled(false);
            getJButtonRecover().setEnabled(false);
            getJButtonCheckOutSelected().setEnabled(false);
        }
        else if (type == BUTTON_CHECKOUT_ENABLE)
        {
            getJButtonCheckOutSelected().setEnabled(true);
            getJButtonUpdate().setEnabled(false);
            getJButtonInsert().setEnabled(false);
            getJButtonSave().setEnabled(false);
            getJButtonRecover().setEnabled(false);
        }
        else if (type == BUTTON_CHECKOUT_DISABLE)
        {
            getJButtonCheckOutSelected().setEnabled(false);
            getJButtonUpdate().setEnabled(true);
            getJButtonSave().setEnabled(true);
            getJButtonRecover().setEnabled(true);
            // Insert is only enabled for Without Data Item results; validForInsert rejects specs
            // that already contain the item. In With Data Item mode, Insert keeps whatever state
            // it already had.
            if (getJRadioButtonWithoutItem().isSelected())
                getJButtonInsert().setEnabled(true);
        }
    }

    /**
     * This method clears the DC Spec table
     */
    void clearDCSpecTable()
    {
        // Clearing the results also resets the action buttons and unlocks the search controls. Any
        // caller that clears the table therefore returns the panel to its searchable state.
        getDCSpecTable().clearData();
        enableSpecButtons(BUTTON_ALL_DISABLED);
        enableSpecSearch(true);
        // Blank text replaces the item name. insertAction and updateAction read this label as the
        // item name, so clearing it here drops the name along with the results.
        setDCItemNameValueText("                   "); //$NON-NLS-1$
    }

    /**
     * This method constructs a labeled DC ITEM with the name of the item
     * specified.
     */
    private void setDCItemNameValueText(String text)
    {
        getJLabelDCItemNameValue().setText(text);
        // The tag text follows the With/Without radio button at the moment the name is set, so it
        // describes the query that produced the current results.
        if (getJRadioButtonWithItem().isSelected())
        {
            getJLabelDCItemNameTag().setText(" With DC Item Name: "); //$NON-NLS-1$
        }
        else
        {
            getJLabelDCItemNameTag().setText(" Without DC Item Name: "); //$NON-NLS-1$
        }
    }

    /**
     * This method enables/disables certain components, which are intended to be enabled based on
     * whether or not a performQueryDCSpecAction is done.  Certain comps are disabled so that users
     * will do the Clear Results button and and recover the objects before doing another search.
     *
     * @param enableSearch
     */
    private void enableSpecSearch(boolean enableSearch)
    {
        // Clear Results is always set opposite to the search controls. While results are shown,
        // the definition radios, combo box, both search buttons and the criteria radios are
        // locked, and only Clear Results can unlock them.
        if (enableSearch)
        {
            getJRadioButtonWithItem().setEnabled(true);
            getJRadioButtonWithoutItem().setEnabled(true);
            getJButtonSearchSpecFill().setEnabled(true);
            getJButtonClearSpecResults().setEnabled(false);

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

            getJRadioButtonDCDef().setEnabled(false);
            getJRadioButtonDeltaDCDef().setEnabled(false);
            getJButtonDCDefSearch().setEnabled(false);
            getRBJComboBoxDCDefs().setEnabled(false);
        }
    }

    /**
     * This method performs a search for DC Definitions.
     */
    void performDCDefSearch()
    {
        try
        {
            SearchResult sr = null;
            // The definition radio button decides which helper runs; both helpers share the same
            // combo box.
            if (getJRadioButtonDCDef().isSelected())
            {
                getDCDefSearch().performSearch();
            }
            else
            {
                getDeltaDCDefSearch().performSearch();
            }
        }
        finally
        {
            // Reset in finally so that a failing search cannot leave the combo listener muted.
            skipSelectionEvent = false;
        }
    }

    /**
     * This method processes a selected DC Definition when a new selection is made in the
     * RBJComboBoxDCDefs list.
     *
     * @param rbObj - the RBObject related to the newly selected item in the list
     */
    void newDCDefSelected(RBObject rbObj)
    {
        try
        {
            // Both tables are cleared first, so stale spec results from the previous definition
            // never sit beside the new item list. Clearing the spec table also unlocks the search
            // controls.
            clearTables();
            if (rbObj instanceof DCDefinition)
            {
                DCDefinition dcDef = (DCDefinition) rbObj;
                // Both definition types supply their items the same way. The items table allows
                // single selection, so the user later picks one item for the related-spec query.
                getDCDataItemsTable().setDataFromDCItemDataList(dcDef.getDCItemsAsDCItemDataList(true));
            }
            else if (rbObj instanceof DeltaDCDefinition)
            {
                DeltaDCDefinition deltaDCDef = (DeltaDCDefinition) rbObj;
                getDCDataItemsTable().setDataFromDCItemDataList(deltaDCDef.getDCItemsAsDCItemDataList(true));
            }
            else
            {
                // Any other object type leaves both tables empty after this message.
                JOptionPane.showMessageDialog(this,
                        "Invalid object type encountered in newDCDefSelected().",
                        "* * * *  A T T E N T I O N  * * * *", JOptionPane.ERROR_MESSAGE); //$NON-NLS-1$
            }
        }
        catch (SMException e)
        {
            handleException(e, "An error occurred trying to display the DC Items related to the selected object.");
        }
    }

    /**
    * This method performs the query for related DC Spec objects
    */
    void performQueryDCSpecAction()
    {
        try
        {
            // The wait cursor is reset in the finally block whether the query succeeds, finds
            // nothing or throws.
            setCursorToWait();
            // Passing true shows a warning when no definition is selected, and the method then
            // does nothing more.
            RBObject rbObj = getSelectedRBObject(true);
            if (rbObj != null)
            {
                // Old results are cleared before the item check, so pressing the button with no
                // item selected still empties the results table.
                clearDCSpecTable();

                String[] dcItemNames = (String[]) null;
                // The items table allows single selection, so one name is expected. All returned
                // names go to the query, but only the first is shown on the label.
                dcItemNames = getDCDataItemsTable().getSelectedDCItemNames();
                if (dcItemNames != null && dcItemNames.length > 0)
                {
                    // The definition's identifier and the selected item names go to the query
                    // chosen by the radio buttons. A null list means no results, and
                    // getRelatedDCSpecObjects has already shown the message.
                    ComboDCSpecList comboList = getRelatedDCSpecObjects(rbObj.getIdentifier(), dcItemNames);
                    if (comboList != null)
                    {
                        getDCSpecTable().setDataFromComboDCSpecList(comboList);
                        // On success, only Check Out is enabled and the search controls stay
                        // locked until Clear Results recovers and clears the table.
                        enableSpecButtons(BUTTON_CHECKOUT_ENABLE);
                        enableSpecSearch(false);
                        // The label text set here is read back later by insertAction and
                        // updateAction as the item name to work with.
                        setDCItemNameValueText(dcItemNames[0]);
                    }
                }
                else
                {
                    JOptionPane.showMessageDialog(this, "A DC Item must be selected.",
                            "* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$
                }
            }
        }
        catch (SMException sme)
        {
            handleException(sme, "An error occurred trying to get the related DC Spec Objects."); //$NON-NLS-1$
        }
        finally
        {
            setCursorToDefault();
        }
    }

    /**
     * This method returns a list of the related DC Spec Objects
     *
     * @return comboList - the ComboDCSpecList object containing the results
     * @throws SMException
     */
    private ComboDCSpecList getRelatedDCSpecObjects(String dcDefName, String[] dcItemNames) throws SMException
    {
        boolean withItem = true;
        ComboDCSpecList comboList = null;

        // withItem is true for With Data Item and false for Without Data Item, and it is passed
        // unchanged to the query object.
        if (getJRadioButtonWithItem().isSelected())
            withItem = true;
        else
            withItem = false;

        // Standard DC Spec/s search
        if (getJRadioButtonDCDef().isSelected())
        {
            // A new query object is built for each call against the current model from RBSystem.
            // DCSpecQuery serves plain definitions and DeltaDCSpecQuery serves Delta definitions.
            comboList = new DCSpecQuery(RBSystem.getRBModel()).getRelatedDCSpecObjects(dcDefName, dcItemNames, withItem);
        }
        // Delta DC Spec/s search
        else
        {
            comboList = new DeltaDCSpecQuery(RBSystem.getRBModel())
                    .getRelatedDCSpecObjects(dcDefName, dcItemNames, withItem);
        }

        // The no-results message is shown here, so callers only need to test for null.
        if (comboList == null)
        {
            JOptionPane.showMessageDialog(this, "The query produced no results.",
                    "* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$
        }

        return comboList;
    }

    /**
     * This method gets the selected RBObject from the RBJComboBox list.
     *
     * @param displayWarning - flag indicating whether to display a warning message if nothing is selected
     * @return rbObj - the RBObject related to the current selection null
     *                 if nothing is currently selected.
     */
    RBObject getSelectedRBObject(boolean displayWarning)
    {
        RBObject rbObj = null;
        // Reads the field directly, so the combo box must already exist, and its entries are
        // expected to be RBListItem objects.
        RBListItem selItem = (RBListItem) RBJComboBoxDCDefs.getSelectedItem();
        if (selItem != null)
        {
            rbObj = selItem.getRBObject();
        }
        else
        {
            // The combo box listener passes false, because an empty selection can occur while the
            // list changes. performQueryDCSpecAction passes true because it needs a definition.
            if (displayWarning)
            {
                JOptionPane.showMessageDialog(this,
                        "A DC Definition is NOT currectly selected.",
                        "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
            }
        }

        return rbObj;
    }

    /**
    * This method fills the combo box list with the type selected and loads the first item
    * in the combo box.
    */
    void newDCDefRBSelected()
    {
        try
        {
            RBSearchResult sr = null;
            // Switching type discards the current results, so if objects are still checked out the
            // user is asked first. If the user declines, the else branch reselects the other radio
            // button: the clicked one is already selected, so selecting its partner restores the
            // earlier choice. setSelected fires no action event, so this does not re-enter this
            // method. Example: on DC Definition the user clicks Delta, declines, and DC Definition
            // is selected again.
            if (recoverAndClear())
            {
                clearLists();
                if (getJRadioButtonDCDef().isSelected())
                {
                    // The chosen helper's search result is put back into the combo box, so each
                    // type shows the results its helper holds without a new search. A null result
                    // leaves the combo box empty after clearLists.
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
                    // true selects the Delta column layout for the results table.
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
                // reselect the previous selection
                if (getJRadioButtonDCDef().isSelected())
                    getJRadioButtonDeltaDCDef().setSelected(true);
                else
                    getJRadioButtonDCDef().setSelected(true);
            }
        }
        catch (SMException sme)
        {
            handleException(sme, "An Error occurred filling list."); //$NON-NLS-1$
        }
    }

    /**
     * This method is executed when the Insert Button is pressed.
     *
     */
    void insertAction()
    {
        try
        {
            // Only objects currently checked out are sent on, not the whole results table.
            ComboDCSpecList coList = getDCSpecTable().getCheckedOutObjects();
            if (coList == null || coList.isEmpty())
            {
                JOptionPane.showMessageDialog(this,
                        "Something must be selected from the DC Spec/Delta DC Spec results table.",
                        "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
                return;
            }

            // check to make sure item is not already in the spec/s
            String dcItemName = getJLabelDCItemNameValue().getText();
            // The item name comes from the label set by the last related-spec query. The switch to
            // the insert panel happens only when no checked-out spec already contains that item.
            if (validForInsert(coList, dcItemName))
            {
                parent.switchToInsertPanel(coList, dcItemName);
            }
        }
        catch (SMException sme)
        {
            handleException(sme, "Could not perform Insert action.");
        }
    }

    /**
     * Returns true only if no spec in the list contains dcItemName. The loop stops at the first
     * match and shows one message naming that spec. Example: with three specs where the second
     * contains the item, one message names the second spec, the third is not checked, and false is
     * returned. An empty list returns true.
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
                JOptionPane.showMessageDialog(
                        this,
                        new StringBuffer("The insert action could not be performed.\n\nReason: The DC Item ").append(
                                dcItemName).append(" already").append(" exists in ").append(aSpec).toString(),
                        "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE);
            }
        }

        return valid;
    }

    /**
     * This method is executed when the Update Button is pressed.
     *
     */
    void updateAction()
    {
        try
        {
            // Only checked-out rows count; rows that are selected but not checked out are ignored.
            ComboDCSpecList coList = getDCSpecTable().getCheckedOutObjects();
            if (coList == null || coList.isEmpty())
            {
                JOptionPane.showMessageDialog(this,
                        "Something must be selected from the DC Spec/Delta DC Spec results table.",
                        "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE); //$NON-NLS-1$
                return;
            }

            // Unlike Insert, Update does no item check here. It passes the checked-out list and
            // the label's item name straight to the owning panel.
            parent.switchToUpdatePanel(coList, getJLabelDCItemNameValue().getText());
        }
        catch (SMException sme)
        {
            handleException(sme, "An error occurred trying to get or checkout the data."); //$NON-NLS-1$
        }
    }

    /**
     * This method performs validation on the user's selected objects to ensure they
     * meet the user's selected criteria for update.
     *
     * @param rbObjs
     * @return valid
     * @throws SMException
     */
    private boolean verifyObjectsForCheckout(RBObjectList rbObjs) throws SMException
    {
        boolean valid = true;

        // State is checked before permission, and permission is checked only if every object is
        // released. The user therefore sees at most one of the two messages.
        valid = verifyStateOfObjects(rbObjs);
        if (valid)
        {
            valid = verifyWritePermission(rbObjs);
        }

        return valid;
    }

    /**
     * This method verifies that the objects in the list are in a Released status
     * before allowing them to be checked out.
     *
     * @param rbObjs
     * @return valid
     * @throws SMException
     */
    private boolean verifyStateOfObjects(RBObjectList rbObjs) throws SMException
    {
        boolean valid = true;
        SMObject firstInvalidSMObj = null;
        SMObject smObj = null;
        try
        {
            // cycle through the objects to check object state
            for (int i = 0; i < rbObjs.getRBObjectCount(); i++)
            {
                // Each entry is cast to SMObject, so the list must hold SMObject instances.
                smObj = (SMObject) rbObjs.getRBObject(i);
                // Status is refreshed before it is tested, so the test does not rely on the state
                // loaded by the earlier search.
                smObj.refreshObjectInfo();
                if (!smObj.isReleasedStatus())
                {
                    valid = false;
                    // Only the first non-released object is remembered for the message, though the
                    // loop still refreshes every object.
                    if (firstInvalidSMObj == null)
                    {
                        firstInvalidSMObj = smObj;
                    }
                }
            }
        }
        finally
        {
            // The repaint and the message run in finally. If a refresh throws after an invalid
            // object was found, the message is still shown before the exception propagates.
            getDCSpecTable().getTable().repaint();

            if (!valid) // display error message
            {
                String preMsg = new StringBuffer("The status of ").append(firstInvalidSMObj).append(
                        " is invalid for the specified operation.").toString();
                RBMessageDlg.displayFormattedMessage(getMainFrame(), "* * * *  A T T E N T I O N  * * * *", preMsg,
                        firstInvalidSMObj);
            }
        }

        return valid;
    }

    /**
     * This method verifies that the logged on user has Write Permission to the objects
     * selected.  If not an error message is returned.
     *
     * @param rbObjs
     * @return valid
     * @throws SMException
     */
    private boolean verifyWritePermission(RBObjectList rbObjs) throws SMException
    {
        boolean valid = true;
        SMObject smObj = null;
        Vector invalid = new Vector();
        try
        {
            // Unlike the state check, every object without write permission is collected, so one
            // message lists all of them.
            for (int i = 0; i < rbObjs.getRBObjectCount(); i++)
            {
                // if user does NOT have at least WRITE permission
                smObj = (SMObject) rbObjs.getRBObject(i);
                // Permission is tested against the user logged on through RBSystem. No refresh is
                // done first, since verifyStateOfObjects has just refreshed each object.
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
            // display error message
            if (!valid)
            {
                String msg = "The attempted Action could NOT be performed.\nReason: You do NOT have Write Permission to the following object(s)."; //$NON-NLS-1$
                // JOptionPane shows each element of an Object array message in turn, giving the
                // text followed by a scrollable list of the refused objects.
                Object msgList[] = new Object[2];
                msgList[0] = msg;
                msgList[1] = new JScrollPane(new JList(invalid));
                JOptionPane.showMessageDialog(this, msgList, "* * * *  I N V A L I D  P E R M I S S I O N  * * * *",
                        JOptionPane.WARNING_MESSAGE);
            }
        }

        return valid;
    }

    /**
     * This method will attempt to checkout the objects selected by executing an
     * SMObject.editCheckOut()
     * @param rbObjs - the list of objects to be checked out
     * @return false if something's wrong and the objects not checked out
     * @throws SMException
     */
    private boolean checkOutObjects(RBObjectList rbObjs) throws SMException
    {
        // Stays false if verification fails or the list is empty, and becomes true after the first
        // successful editCheckOut.
        boolean success = false;

        // verify the status and permission of objects in the list;
        // nothing is checked out if the check fails
        try
        {
            setCursorToWait();

            // do a check on the objects for valid status and User Permission
            if (!verifyObjectsForCheckout(rbObjs))
            {
                // Returning here still runs the outer finally, so the cursor is reset.
                return success; // <<==== EXIT
            }

            // Verification was successful, so attempt to checkout the objects
            SMObject smObj = null;
            for (int i = 0; i < rbObjs.getRBObjectCount(); i++)
            {
                smObj = (SMObject) rbObjs.getRBObject(i);
                try
                {
                    // If a checkout throws, the loop stops and the exception propagates, while
                    // objects checked out earlier stay checked out. Example: with three objects
                    // where the second fails, the first is checked out, the second's row is shown,
                    // and the third is not tried.
                    smObj.editCheckOut();
                    success = true;
                }
                finally
                {
                    // highlight the row regardless of success/failure
                    getDCSpecTable().showRow(getDCSpecTable().getObjectIndex(smObj));
                    // Runs in finally, so the row for the object just attempted is shown even when
                    // editCheckOut throws.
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
     * This method attempts to recover and clear the table
     */
    void clearSpecSearchResultsAction()
    {
        try
        {
            // The boolean result is ignored. If the user declines the prompt, the results and the
            // checked-out objects stay as they are.
            recoverAndClear();
        }
        catch (SMException sme)
        {
            handleException(
                    sme,
                    "All of the objects that were checked out could NOT be recovered."
                            + "\n\nYou will need to verify the status of the objects you were working on.");
        }
    }

    /**
     * This method attempts to recover objects in the table if there are any.
     * if there are none, the table is cleared.
     *
     * @return true if cleared, otherwise not cleared
     * @throws SMException
     */
    private boolean recoverAndClear() throws SMException
    {
        boolean cleared = false;

        // check if objects are currently checked out for edit
        ComboDCSpecList data = getDCSpecTable().getCheckedOutObjects();
        // Only checked-out objects count. With none, the table is cleared without asking.
        if (data != null && !data.isEmpty())
        {
            // Declining leaves the objects checked out and the table filled, and the method
            // returns false.
            int mbrc = JOptionPane
                    .showConfirmDialog(
                            this,
                            "Some objects are still checked out and will need to be recovered.\n\nAny changes made to the objects still checked out will be lost.\n\nAre you sure you want to continue?",
                            "* * * *  A T T E N T I O N  * * * *", JOptionPane.YES_NO_OPTION);
            if (mbrc == JOptionPane.YES_OPTION)
            {
                // Recovery runs before clearing. If it throws, the table is not cleared and the
                // exception reaches the caller before cleared is set.
                recoverCheckedOutObjects(data);
                // then clear data from the table
                clearDCSpecTable();
                cleared = true;
            }
        }
        else
        {
            // no actions to be saved/recovered, just clear data from the table
            clearDCSpecTable();
            cleared = true;
        }

        // false only when the user declined the prompt. newDCDefRBSelected and prepareForClose use
        // it to undo or cancel their own action.
        return cleared;
    }

    /**
     * This method recovers the objects in the ComboDCSpec list in the parameter which
     * are checked out by the current user, and hightlights the recovered row and 
     * repaints the table.  All work done committed to the database will be lost!
     *
     * @param comboList - the ComboDCSpec list containing the checked out objects
     * @throws SMException
     */
    private void recoverCheckedOutObjects(ComboDCSpecList comboList) throws SMException
    {
        try
        {
            setCursorToWait();
            // The early return still passes through finally, so the wait cursor is reset.
            if (comboList == null || comboList.isEmpty())
                return; // EXIT
            SMObject smObj = null;
            for (int i = 0; i < comboList.getCount(); i++)
            {
                smObj = (SMObject) comboList.getRBObject(i);
                smObj.refreshObjectInfo(); // make sure object data is current
                // Both tests must pass: the object's status must be checked out, and isCheckedOut
                // must hold for it. Objects that fail either test are left alone and their rows
                // are not shown.
                if (smObj.isCheckedOutStatus() && smObj.isCheckedOut())
                {
                    // Recovery uses the owning panel's task short name and comment marker, so
                    // parent must be set.
                    smObj.recoverObject(parent.getTaskShortName(), parent.getCommentMarker());
                    // highlight the recovered row and repaint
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
     * This method attemps to save all checked out objects in the table using the 
     * parameters specified by the user in the ConfirmSave dialog.
     */
    void saveAction()
    {
        try
        {
            // Check to make sure objects are checked out before anything happens
            ComboDCSpecList data = getDCSpecTable().getCheckedOutObjects();
            // With nothing checked out, the Save button only reports that there is nothing to
            // save.
            if (data == null || data.isEmpty())
            {
                JOptionPane.showMessageDialog(this, "No changes have been made to save.",
                        "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE);
                return;
            }

            // display confirm save dialog
            ConfirmSave cs = ConfirmSave.showDialog(this, parent.isReleaseToProdAllowed());
            // A null return from the dialog skips saving. Otherwise its release flag and save
            // comment apply to every object saved in this pass.
            if (cs != null)
            {
                try
                {
                    // The cursor is set inside the inner try but reset in the outer finally, which
                    // also covers the early return above.
                    setCursorToWait();
                    SMObject smObj = null;
                    for (int i = 0; i < data.getCount(); i++)
                    {
                        smObj = (SMObject) data.getRBObject(i);
                        // only save changes to checked out objects by current user
                        if (smObj.isCheckedOutStatus() && smObj.isCheckedOut())
                        {
                            // Objects in checked-out status that fail isCheckedOut are skipped. If
                            // a save throws, the loop stops: objects saved earlier stay saved, and
                            // those after it are not tried.
                            performSave(smObj, cs.isReleaseToProd(), cs.getSaveComment());
                            // The combo spec at the same index as smObj is refreshed only after
                            // its save returned normally. The checked-out list must therefore keep
                            // its objects and combo specs in the same order.
                            data.getComboDCSpec(i).refreshOriginalSPecItems();
                            // highlight the saved row and repaint
                            getDCSpecTable().showRow(getDCSpecTable().getObjectIndex(smObj));
                            getDCSpecTable().repaint();
                        }
                    }
                    // notify user that the changes were made successfully
                    if (cs.isReleaseToProd())
                    {
                        // The message follows the dialog's release flag, not a per-object result,
                        // and is reached only if every save in the loop returned normally.
                        JOptionPane.showMessageDialog(this, "Changes Saved and Released successfully.",
                                "* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE);
                    }
                    else
                    {
                        JOptionPane
                                .showMessageDialog(
                                        this,
                                        "Changes Saved successfully.\n\n**** RELEASE NOT PERFORMED ****",
                                        "* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE);
                    }
                    // After saving, the buttons return to the Check Out state, so further edits
                    // need a new checkout.
                    enableSpecButtons(BUTTON_CHECKOUT_ENABLE);
                }
                finally
                {
                    getDCSpecTable().getTable().repaint();
                }
            }
        }
        catch (SMException sme)
        {
            handleException(sme, "An error occurred trying to save the data."); //$NON-NLS-1$
        }
        catch (ConsistencyCheckException e)
        {
            // consistency check error already handled
        }
        catch (Exception e)
        {
            // A ConsistencyCheckException is dropped silently above, because performSave has
            // already shown it and left the object checked out. Any other exception reports a save
            // error here, and the cursor is reset in finally.
            handleException(e, "An error occurred trying to save the data."); //$NON-NLS-1$
        }
        finally
        {
            setCursorToDefault();
        }
    }

    /**
     * This method calls the SMObject saveAndRelease method, and if a Consistency Check
     * exception is generated, the object is recovered and the error displayed.
     *
     * @param smObj
     * @param isReleaseToProd
     * @param comment
     * @throws SMException
     * @throws ConsistencyCheckException
     */
    private void performSave(SMObject smObj, boolean isReleaseToProd, String comment) throws SMException,
            ConsistencyCheckException
    {
        try
        {
            // When isReleaseToProd is true, release happens in the same call. saveAction passes
            // the flag chosen in the ConfirmSave dialog.
            smObj.saveAndRelease(parent.getTaskShortName(), isReleaseToProd, comment, parent.getCommentMarker());
        }
        catch (ConsistencyCheckException ce)
        {
            // display consistency check error
            ConsistencyCheckDialog.showDialog(getParentWindow(), "* * * * *  A T T E N T I O N  * * * * *",
                    Collections.singletonList(ce));

            // in order to support the process end below, we have to re-checkout the objects.

            smObj.recoverObject(parent.getTaskShortName(), parent.getCommentMarker());
            // After the dialog, the object is recovered and then checked out again, so it stays
            // checked out after the failed save and remains in the table's checked-out set for
            // another Save or a Recover.
            smObj.editCheckOut();

            // Rethrowing stops the loop in saveAction, so objects after this one are not saved and
            // no success message is shown.
            throw ce; // rethrow the error to stop the save process!
        }
    }

    /**
     * This method is executed when the Recover Button is pressed.
     */
    void recoverButtonAction()
    {
        try
        {
            // check if objects are currently checked out for edit
            ComboDCSpecList selData = getDCSpecTable().getCheckedOutObjects();
            // With nothing checked out, the button does nothing and shows no message.
            if (selData == null || selData.isEmpty())
                return; // EXIT

            int mbrc = JOptionPane
                    .showConfirmDialog(
                            this,
                            "Are you sure you want to Recover the Checked Out Objects?\n\nNOTE: Any changes made to the objects still checked out will be lost.",
                            "* * * *  A T T E N T I O N  * * * *", JOptionPane.YES_NO_OPTION);
            if (mbrc == JOptionPane.YES_OPTION)
            {
                // recover all checked out objects in table
                recoverCheckedOutObjects(selData);
                // The results stay in the table after recovery, so the user can check objects out
                // again without a new search.
                enableSpecButtons(BUTTON_CHECKOUT_ENABLE);
                JOptionPane.showMessageDialog(this, "All checked out objects were successfully recovered.",
                        "* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE); //$NON-NLS-1$
            }
        }
        catch (SMException sme)
        {
            handleException(sme,
                    "All of the objects that were checked out could NOT be recovered."
                            + "\n\nYou will need to verify the status of the objects you were working on.");
        }
    }

    //|------------------------------------------------------------------------------------|
    //|   INTERFACE METHODS  
    //|------------------------------------------------------------------------------------|

    /**
     * This method attempts to close the panel cleanly by recovering checked out objects
     * and clearing the table.
     *
     * @return false if user cancels the recover operation
     * @return true if table is cleared and objects recovered
     * @throws SMException
     */
    public boolean prepareForClose() throws SMException
    {
        // true only when the table was cleared. false means the user declined to recover the
        // checked-out objects.
        boolean closeReady = false;
        try
        {
            // attempt to clean up by recovering objects
            closeReady = recoverAndClear();
        }
        catch (SMException sme)
        {
            handleException(
                    sme,
                    "All of the objects that were checked out could NOT be recovered."
                            + "\n\nYou will need to verify the status of the objects you were working on.");
            // The exception is rethrown after the message, so the caller learns the preparation
            // failed instead of getting a false result.
            throw sme;
        }

        return closeReady;

    }

    /*---------------------------------------------------------------------------------------*
    * METHOD:			     initialize
    * PURPOSE:			     This method initializes this Panel
    *---------------------------------------------------------------------------------------* 
    ---------------------------------------------------------------------------------------*/
    private void initialize()
    {
        // Row 0 holds the definition search panel at its natural height. Row 1 holds the split
        // pane, whose weights give it all spare space.
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();

        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.insets = new Insets(5, 5, 0, 5);
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;

        GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.insets = new Insets(5, 5, 5, 5);

        this.setLayout(new GridBagLayout());

        // Adding the split pane builds, through the lazy getters, the item and spec tables, the
        // criteria radios and the action buttons. Adding the search panel builds the combo box,
        // the definition radios and the definition Search button.
        this.add(getJSplitPane(), gridBagConstraints);

        this.add(getJPanelSearch(), gridBagConstraints3);

        this.setSize(688, 430);
        this.setName("DCSpecManSearchPanel");
    }

    /**
     * This method initializes jPanelTopBody
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanelTopBody()
    {
        if (jPanelTopBody == null)
        {
            jPanelTopBody = new JPanel();
            GridBagConstraints gridBagConstraintsMain = new java.awt.GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
            gridBagConstraintsMain.gridy = 2;
            gridBagConstraintsMain.gridx = 1;
            gridBagConstraintsMain.fill = GridBagConstraints.BOTH;
            gridBagConstraintsMain.weightx = 1.0;
            gridBagConstraintsMain.weighty = 1.0;
            gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 0);
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.weighty = 1.0;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.gridx = 0;
            gridBagConstraints1.gridy = 1;
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.insets = new java.awt.Insets(10, 10, 10, 10);
            jPanelTopBody.setLayout(new GridBagLayout());
            // The DC items table fills the upper body and takes all spare space, with the
            // related-search row under it.
            jPanelTopBody.add(getDCDataItemsTable(), gridBagConstraints2);
            jPanelTopBody.add(getJPanelRelatedSearch(), gridBagConstraints1);
        }
        return jPanelTopBody;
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
            jLabel.setText(" DC Definition Search "); //$NON-NLS-1$
            jLabel.setForeground(new java.awt.Color(0, 0, 102));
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
        // Created once. The listener added here is the path by which a combo selection change
        // loads DC items through newDCDefSelected.
        if (RBJComboBoxDCDefs == null)
        {
            RBJComboBoxDCDefs = new RBJComboBox();
            RBJComboBoxDCDefs.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    // false means no warning, because the listener can run while the list is
                    // emptied or refilled with nothing selected. skipSelectionEvent lets a caller
                    // mute it.
                    RBObject rbObj = getSelectedRBObject(false);
                    if (rbObj != null && !skipSelectionEvent)
                    {
                        newDCDefSelected(rbObj);
                    }
                }
            });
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
            jButtonDCDefSearch = new JButton();
            jButtonDCDefSearch.setText("Search"); //$NON-NLS-1$
            jButtonDCDefSearch.setPreferredSize(new java.awt.Dimension(75, 24));
            jButtonDCDefSearch.setMaximumSize(new java.awt.Dimension(75, 24));
            jButtonDCDefSearch.setMinimumSize(new java.awt.Dimension(75, 24));
            // The definition type is not fixed here; performDCDefSearch reads the radio buttons at
            // click time.
            jButtonDCDefSearch.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    performDCDefSearch();
                }
            });
        }
        return jButtonDCDefSearch;
    }

    /**
     * This method initializes jPanelBottom
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanelBottom()
    {
        if (jPanelBottom == null)
        {
            jPanelBottom = new JPanel();
            GridBagConstraints gridBagConstraints16 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints15 = new GridBagConstraints();

            gridBagConstraints16.gridy = 0;
            gridBagConstraints16.gridx = 0;
            gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints16.weightx = 1.0D;

            gridBagConstraints15.gridy = 1;
            gridBagConstraints15.gridx = 0;
            gridBagConstraints15.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints15.insets = new java.awt.Insets(0, 0, 0, 0);
            gridBagConstraints15.weightx = 1.0D;
            gridBagConstraints15.weighty = 1.0D;

            jPanelBottom.setLayout(new GridBagLayout());
            // Placement comes from gridy, not from the add order: the results title sits in row 0
            // at natural height, and the body in row 1 takes all spare space.
            jPanelBottom.add(getJPanelBottomBody(), gridBagConstraints15);
            jPanelBottom.add(getJPanelBottomTitle(), gridBagConstraints16);

            jPanelBottom.setBackground(new java.awt.Color(185, 184, 184));
            jPanelBottom.setBorder(new javax.swing.border.SoftBevelBorder(
                    javax.swing.border.BevelBorder.LOWERED));
        }
        return jPanelBottom;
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
            jLabelDCSpecResults = new JLabel();
            jLabelDCSpecResults.setText(" DC Specification Search Results "); //$NON-NLS-1$
            jLabelDCSpecResults.setForeground(new java.awt.Color(0, 0, 102));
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
            jRadioButtonDCDef = new JRadioButton();
            jRadioButtonDCDef.setText("DC Definition"); //$NON-NLS-1$
            jRadioButtonDCDef.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
            // DC Definition is selected when first built, matching the default that activatePanel
            // restores.
            jRadioButtonDCDef.setSelected(true);
            // Both definition radios join one group, so only one is selected at a time, and both
            // listeners go through newDCDefRBSelected.
            getButtonGroupDCSpec().add(jRadioButtonDCDef);
            jRadioButtonDCDef.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    newDCDefRBSelected();
                }
            });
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
            jRadioButtonDeltaDCDef = new JRadioButton();
            jRadioButtonDeltaDCDef.setText("Delta DC Definition"); //$NON-NLS-1$
            getButtonGroupDCSpec().add(jRadioButtonDeltaDCDef);
            jRadioButtonDeltaDCDef.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    newDCDefRBSelected();
                }
            });
        }
        return jRadioButtonDeltaDCDef;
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
            jRadioButtonWithItem = new JRadioButton();
            jRadioButtonWithItem.setText("With Data Item"); //$NON-NLS-1$
            jRadioButtonWithItem.setSelected(true);
            jRadioButtonWithItem.setBackground(Color.lightGray);
            // The With/Without radios have no listener. Their state is read when a query runs,
            // when the buttons are set and when the item label is set.
            getButtonGroupIncludeCriteria().add(jRadioButtonWithItem);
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
            jRadioButtonWithoutItem = new JRadioButton();
            jRadioButtonWithoutItem.setText("Without Data Item"); //$NON-NLS-1$
            jRadioButtonWithoutItem.setBackground(Color.lightGray);
            getButtonGroupIncludeCriteria().add(jRadioButtonWithoutItem);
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
            jButtonSearchSpecFill = new JButton();
            jButtonSearchSpecFill.setText("Search for Related Specs"); //$NON-NLS-1$
            jButtonSearchSpecFill.setPreferredSize(new java.awt.Dimension(179, 24));
            // performQueryDCSpecAction needs both a definition in the combo box and an item
            // selected in the items table.
            jButtonSearchSpecFill.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    performQueryDCSpecAction();
                }
            });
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
        if (DCSpecTable == null)
        {
            // Built with the default column list. newDCDefRBSelected and activatePanel replace it
            // with the plain or Delta layout.
            DCSpecTable = new DCSpecTable(DCSpecTableRow.getAspectList());
            DCSpecTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            // Multiple selection lets several specs be checked out in one action.
            DCSpecTable.getTable().setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            DCSpecTable.getTable().setRowHeight(18);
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
            jButtonInsert = new JButton();
            jButtonInsert.setText("Insert"); //$NON-NLS-1$
            jButtonInsert.setPreferredSize(new java.awt.Dimension(81, 24));
            jButtonInsert.setMaximumSize(new java.awt.Dimension(77, 24));
            jButtonInsert.setMinimumSize(new java.awt.Dimension(77, 24));
            jButtonInsert.setEnabled(false);
            jButtonInsert.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    insertAction();
                }
            });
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
            jLabelDCDefType = new JLabel();
            jLabelDCDefType.setText(" DC Definitions: "); //$NON-NLS-1$
            jLabelDCDefType.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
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
            jLabelDataItemNames = new JLabel();
            jLabelDataItemNames.setText(" Data Item Names "); //$NON-NLS-1$
            jLabelDataItemNames.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            jLabelDataItemNames.setForeground(new java.awt.Color(0, 0, 102));
        }
        return jLabelDataItemNames;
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
            DCDataItemsTable = new DCItemDataTable(DCItemDataTableRow.getAspectList());
            DCDataItemsTable.getTable().setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
            // Single selection means the related-spec query works from one chosen item.
            DCDataItemsTable.getTable().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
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
            jButtonClearSpecResults = new JButton();
            jButtonClearSpecResults.setText("Clear Results"); //$NON-NLS-1$
            jButtonClearSpecResults.setPreferredSize(new java.awt.Dimension(110, 24));
            // Disabled until results are shown. enableSpecSearch then sets it opposite to the
            // search controls.
            jButtonClearSpecResults.setEnabled(false);
            jButtonClearSpecResults.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    clearSpecSearchResultsAction();
                }
            });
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
            jLabelDCItemNameTag = new JLabel();
            jLabelDCItemNameTag.setText(" DC Item Name: "); //$NON-NLS-1$
            jLabelDCItemNameTag.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
            jLabelDCItemNameTag.setForeground(new java.awt.Color(131, 20, 20));
        }
        return jLabelDCItemNameTag;
    }

    /**
     * This method initializes jPanelBottomBody
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanelBottomBody()
    {
        if (jPanelBottomBody == null)
        {
            jPanelBottomBody = new JPanel();
            GridBagConstraints gridBagConstraints = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();

            gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints3.weightx = 1.0D;
            gridBagConstraints3.gridwidth = 2;
            gridBagConstraints3.gridy = 3;
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.insets = new java.awt.Insets(0, 0, 0, 0);
            gridBagConstraints2.insets = new java.awt.Insets(0, 0, 0, 0);
            gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints2.weighty = 1.0;
            gridBagConstraints2.weightx = 1.0D;
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridwidth = 2;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.gridx = 0;
            gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 0);
            gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints.weightx = 1.0D;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.gridx = 1;
            gridBagConstraints1.fill = java.awt.GridBagConstraints.NONE;
            gridBagConstraints1.weightx = 1.0;
            gridBagConstraints1.insets = new java.awt.Insets(3, 0, 3, 0);
            gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
            jPanelBottomBody.setLayout(new GridBagLayout());
            // In row 0, the tag label sits at the right of column 0 and the item name at the left
            // of column 1. The spec table spans both columns in row 2 and takes the spare height,
            // and the button row spans both columns in row 3.
            jPanelBottomBody.add(getJLabelDCItemNameTag(), gridBagConstraints);
            jPanelBottomBody.add(getJLabelDCItemNameValue(), gridBagConstraints1);
            jPanelBottomBody.add(getDCSpecTable(), gridBagConstraints2);
            jPanelBottomBody.add(getJPanelBottomButtons(), gridBagConstraints3);
        }
        return jPanelBottomBody;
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
            jLabelDCItemNameValue = new JLabel();
            jLabelDCItemNameValue.setText("                          "); //$NON-NLS-1$
            jLabelDCItemNameValue.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            jLabelDCItemNameValue.setBorder(new javax.swing.border.SoftBevelBorder(
                    javax.swing.border.BevelBorder.LOWERED));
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
            jSplitPane = new JSplitPane();
            jSplitPane.setBottomComponent(getJPanelBottom());
            jSplitPane.setTopComponent(getJPanelTop());
            jSplitPane.setOrientation(javax.swing.JSplitPane.VERTICAL_SPLIT);
            // The divider starts 200 pixels from the top, which sets the initial height of the
            // upper items area.
            jSplitPane.setDividerLocation(200);
        }
        return jSplitPane;
    }

    /**
     * This method initializes jPanelRelatedSearch	
     *
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanelRelatedSearch()
    {
        if (jPanelRelatedSearch == null)
        {
            jPanelRelatedSearch = new JPanel();
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints6 = new GridBagConstraints();

            gridBagConstraints7.insets = new java.awt.Insets(3, 30, 3, 10);
            gridBagConstraints7.gridy = 0;
            gridBagConstraints7.gridx = 2;
            gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;

            gridBagConstraints8.insets = new java.awt.Insets(0, 0, 0, 0);
            gridBagConstraints8.gridy = 0;
            gridBagConstraints8.gridx = 1;
            gridBagConstraints8.anchor = java.awt.GridBagConstraints.EAST;

            gridBagConstraints9.insets = new java.awt.Insets(0, 20, 0, 10);
            gridBagConstraints9.gridy = 0;
            gridBagConstraints9.gridx = 0;
            gridBagConstraints9.anchor = java.awt.GridBagConstraints.EAST;

            gridBagConstraints6.insets = new java.awt.Insets(0, 0, 0, 20);
            gridBagConstraints6.gridy = 0;
            gridBagConstraints6.gridx = 3;
            gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
            jPanelRelatedSearch.setLayout(new GridBagLayout());
            // Columns from left to right: With Data Item, Without Data Item, Search for Related
            // Specs, Clear Results.
            jPanelRelatedSearch.add(getJRadioButtonWithItem(), gridBagConstraints9);
            jPanelRelatedSearch.add(getJRadioButtonWithoutItem(), gridBagConstraints8);
            jPanelRelatedSearch.add(getJButtonSearchSpecFill(), gridBagConstraints7);
            jPanelRelatedSearch.add(getJButtonClearSpecResults(), gridBagConstraints6);
            jPanelRelatedSearch.setBorder(new javax.swing.border.SoftBevelBorder(
                    javax.swing.border.BevelBorder.LOWERED));
            jPanelRelatedSearch.setBackground(Color.lightGray);
        }
        return jPanelRelatedSearch;
    }

    /**
     * This method initializes jPanelBottomTitle	
     *
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanelBottomTitle()
    {
        if (jPanelBottomTitle == null)
        {
            jPanelBottomTitle = new JPanel();
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();

            gridBagConstraints5.insets = new java.awt.Insets(0, 0, 0, 0);
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.gridx = 0;
            jPanelBottomTitle.setLayout(new GridBagLayout());
            jPanelBottomTitle.add(getJLabelDCSpecResults(), gridBagConstraints5);
            jPanelBottomTitle.setBackground(Color.lightGray);
            jPanelBottomTitle.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.gray));
        }
        return jPanelBottomTitle;
    }

    /**
     * This method initializes jPanelBottomButtons	
     *
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanelBottomButtons()
    {
        if (jPanelBottomButtons == null)
        {
            jPanelBottomButtons = new JPanel();
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();

            gridBagConstraints10.gridy = 0;
            gridBagConstraints10.gridx = 1;
            gridBagConstraints10.insets = new java.awt.Insets(0, 10, 0, 0);
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.gridx = 3;
            gridBagConstraints11.insets = new java.awt.Insets(0, 0, 0, 10);
            gridBagConstraints12.insets = new java.awt.Insets(0, 0, 0, 10);
            gridBagConstraints12.gridy = 0;
            gridBagConstraints12.gridx = 4;
            gridBagConstraints12.anchor = java.awt.GridBagConstraints.EAST;
            gridBagConstraints4.gridy = 0;
            gridBagConstraints4.gridx = 2;
            gridBagConstraints4.weightx = 1.0;
            gridBagConstraints4.insets = new java.awt.Insets(5, 0, 5, 0);
            gridBagConstraints13.gridy = 0;
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.insets = new java.awt.Insets(0, 10, 0, 0);
            jPanelBottomButtons.setLayout(new GridBagLayout());
            // Placement comes from gridx, not from the add order. Left to right the buttons are
            // Save, Recover, Check Out (its weightx takes the spare width), Update and Insert.
            jPanelBottomButtons.add(getJButtonInsert(), gridBagConstraints12);
            jPanelBottomButtons.add(getJButtonSave(), gridBagConstraints13);
            jPanelBottomButtons.add(getJButtonCheckOutSelected(), gridBagConstraints4);
            jPanelBottomButtons.add(getJButtonUpdate(), gridBagConstraints11);
            jPanelBottomButtons.add(getJButtonRecover(), gridBagConstraints10);
            jPanelBottomButtons.setBackground(Color.lightGray);
        }
        return jPanelBottomButtons;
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
            jButtonSave = new JButton();
            jButtonSave.setText("Save");
            jButtonSave.setPreferredSize(new java.awt.Dimension(81, 24));
            jButtonSave.setEnabled(false);
            jButtonSave.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    saveAction();
                }
            });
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
            jButtonCheckOutSelected = new JButton();
            jButtonCheckOutSelected.setText("Work with Selected Objects (Check Out)");
            jButtonCheckOutSelected.setPreferredSize(new java.awt.Dimension(263, 24));
            jButtonCheckOutSelected.setEnabled(false);
            jButtonCheckOutSelected.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    checkOutSelectedObjects();
                }
            });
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
            jButtonUpdate = new JButton();
            jButtonUpdate.setText("Update"); //$NON-NLS-1$
            jButtonUpdate.setPreferredSize(new java.awt.Dimension(81, 24));
            jButtonUpdate.setEnabled(false);
            jButtonUpdate.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    updateAction();
                }
            });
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
            jButtonRecover = new JButton();
            jButtonRecover.setText("Recover"); //$NON-NLS-1$
            jButtonRecover.setPreferredSize(new java.awt.Dimension(81, 24));
            jButtonRecover.setEnabled(false);
            jButtonRecover.addActionListener(new java.awt.event.ActionListener()
            {
                public void actionPerformed(java.awt.event.ActionEvent e)
                {
                    recoverButtonAction();
                }
            });
        }
        return jButtonRecover;
    }

    /**
     * This method initializes dcDefSearch	
     *
     * @return com.ibm.rb.client.search.RBObjectSingleSelectionHelper	
     */
    private RBObjectSingleSelectionHelper getDCDefSearch()
    {
        if (dcDefSearchHelper == null)
        {
            // Built once and reused, so each later search uses the same helper for DCDefinition
            // objects, tied to the shared combo box.
            dcDefSearchHelper = new RBObjectSingleSelectionHelper(
                    this,
                    RBSystem.getRBModel(),
                    DCDefinition.CLASS_TYPE,
                    null,
                    getRBJComboBoxDCDefs(),
                    null);
        }
        return dcDefSearchHelper;
    }

    /**
     * This method initializes deltaDCDefSearch	
     *
     * @return com.ibm.rb.client.search.RBObjectSingleSelectionHelper	
     */
    private RBObjectSingleSelectionHelper getDeltaDCDefSearch()
    {
        if (deltaDCDefSearchHelper == null)
        {
            // Same as the plain helper but for DeltaDCDefinition objects. Both helpers are tied to
            // one combo box, so both types show in the same list.
            deltaDCDefSearchHelper = new RBObjectSingleSelectionHelper(
                    this,
                    RBSystem.getRBModel(),
                    DeltaDCDefinition.CLASS_TYPE,
                    null,
                    getRBJComboBoxDCDefs(),
                    null);
        }
        return deltaDCDefSearchHelper;
    }

    /**
     * This method initializes jPanelSearchBody	
     *
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanelSearchBody()
    {
        if (jPanelSearchBody == null)
        {
            jPanelSearchBody = new JPanel();
            GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();

            gridBagConstraints2.insets = new java.awt.Insets(0, 5, 0, 5);
            gridBagConstraints2.anchor = java.awt.GridBagConstraints.CENTER;
            gridBagConstraints2.weightx = 0.0D;
            gridBagConstraints2.gridheight = 1;
            gridBagConstraints2.gridy = 0;
            gridBagConstraints2.gridx = 4;

            gridBagConstraints5.insets = new java.awt.Insets(0, 0, 0, 0);
            gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints5.gridy = 0;
            gridBagConstraints5.gridx = 2;

            gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
            gridBagConstraints9.weighty = 0.0;
            gridBagConstraints9.gridy = 0;
            gridBagConstraints9.gridx = 3;

            gridBagConstraints1.insets = new java.awt.Insets(0, 5, 0, 0);
            gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints1.gridwidth = 1;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.gridx = 0;

            gridBagConstraints10.insets = new java.awt.Insets(3, 0, 3, 20);
            gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints10.anchor = java.awt.GridBagConstraints.CENTER;
            gridBagConstraints10.weightx = 2.0D;
            gridBagConstraints10.gridheight = 1;
            gridBagConstraints10.gridy = 0;
            gridBagConstraints10.gridx = 1;
            jPanelSearchBody.setLayout(new GridBagLayout());
            // Columns from left to right: type label, combo box (weightx 2, so it takes the spare
            // width), DC Definition radio, Delta radio, Search button.
            jPanelSearchBody.add(getJLabelDCDefType(), gridBagConstraints1);
            jPanelSearchBody.add(getRBJComboBoxDCDefs(), gridBagConstraints10);
            jPanelSearchBody.add(getJRadioButtonDCDef(), gridBagConstraints5);
            jPanelSearchBody.add(getJRadioButtonDeltaDCDef(), gridBagConstraints9);
            jPanelSearchBody.add(getJButtonDCDefSearch(), gridBagConstraints2);

        }
        return jPanelSearchBody;
    }

    /**
     * This method initializes jPanelSearch	
     *
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanelSearch()
    {
        if (jPanelSearch == null)
        {
            jPanelSearch = new JPanel();
            GridBagConstraints gridBagConstraints13 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();

            gridBagConstraints13.insets = new java.awt.Insets(0, 0, 0, 0);
            gridBagConstraints13.gridy = 0;
            gridBagConstraints13.gridx = 0;
            gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints13.weightx = 1.0D;

            gridBagConstraints12.gridy = 1;
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints12.weightx = 1.0D;
            gridBagConstraints12.ipadx = 0;
            // Negative insets let the body reach one pixel beyond its cell on the left, bottom and
            // right, inside the lowered border.
            gridBagConstraints12.insets = new java.awt.Insets(0, -1, -1, -1);

            jPanelSearch.setLayout(new GridBagLayout());
            jPanelSearch.add(getJPanelSearchTitle(), gridBagConstraints13);
            jPanelSearch.add(getJPanelSearchBody(), gridBagConstraints12);
            jPanelSearch.setBorder(new javax.swing.border.SoftBevelBorder(
                    javax.swing.border.BevelBorder.LOWERED));
        }
        return jPanelSearch;
    }

    /**
     * This method initializes jPanelSearchTitle	
     *
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanelSearchTitle()
    {
        if (jPanelSearchTitle == null)
        {
            jPanelSearchTitle = new JPanel();
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();

            gridBagConstraints12.insets = new java.awt.Insets(0, 0, 0, 0);
            gridBagConstraints12.gridy = 0;
            gridBagConstraints12.gridx = 0;
            jPanelSearchTitle.setLayout(new GridBagLayout());
            jPanelSearchTitle.add(getJLabel(), gridBagConstraints12);
            jPanelSearchTitle.setBackground(Color.lightGray);
            // The matte border draws a one-pixel gray line under the title only. The top and
            // bottom section titles use the same style.
            jPanelSearchTitle.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.gray));
        }
        return jPanelSearchTitle;
    }

    /**
     * This method initializes jPanelTop	
     *
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanelTop()
    {
        if (jPanelTop == null)
        {
            jPanelTop = new JPanel();
            GridBagConstraints gridBagConstraints12 = new GridBagConstraints();
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();

            gridBagConstraints12.insets = new java.awt.Insets(0, 0, 0, 0);
            gridBagConstraints12.gridy = 0;
            gridBagConstraints12.gridx = 0;
            gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
            gridBagConstraints12.weightx = 1.0D;

            gridBagConstraints11.gridy = 1;
            gridBagConstraints11.gridx = 0;
            gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
            gridBagConstraints11.weightx = 1.0D;
            gridBagConstraints11.weighty = 1.0D;
            gridBagConstraints11.insets = new java.awt.Insets(0, 0, 0, 0);

            jPanelTop.setLayout(new GridBagLayout());
            jPanelTop.add(getJPanelTopTitle(), gridBagConstraints12);
            // The title sits at its natural height above the items body, which takes all spare
            // space.
            jPanelTop.add(getJPanelTopBody(), gridBagConstraints11);
            jPanelTop.setBorder(new javax.swing.border.SoftBevelBorder(
                    javax.swing.border.BevelBorder.LOWERED));
        }
        return jPanelTop;
    }

    /**
     * This method initializes jPanelTopTitle	
     *
     * @return javax.swing.JPanel	
     */
    private JPanel getJPanelTopTitle()
    {
        if (jPanelTopTitle == null)
        {
            jPanelTopTitle = new JPanel();
            GridBagConstraints gridBagConstraints11 = new GridBagConstraints();

            gridBagConstraints11.insets = new java.awt.Insets(0, 0, 0, 0);
            gridBagConstraints11.gridy = 0;
            gridBagConstraints11.gridx = 0;
            jPanelTopTitle.setLayout(new GridBagLayout());
            jPanelTopTitle.add(getJLabelDataItemNames(), gridBagConstraints11);
            jPanelTopTitle.setBackground(Color.lightGray);
            jPanelTopTitle.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.gray));
        }
        return jPanelTopTitle;
    }

}
