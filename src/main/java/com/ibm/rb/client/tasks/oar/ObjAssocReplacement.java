/*
 * Runs a Swing task panel that replaces one Module, Process Definition or Logical Recipe with
 * another inside every selected object that uses it. The radio buttons set the child class, and
 * that choice picks the search configuration for both combo boxes, the RelatedSearch call and the
 * ObjectReplacer method. The user works in this order: pick an origin object, list the objects
 * related to it, check out the selected ones, assign the replacement, then save, recover or cancel
 * the edit. setScreenState switches the controls between find mode and checked-out mode. The
 * related list's current selection is the shared working set that checkout, assign, save, recover
 * and close all read.
 */
package com.ibm.rb.client.tasks.oar;

import com.ibm.rb.client.ConsistencyCheckDialog;
import com.ibm.rb.client.RBMessageDlg;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.search.RBObjectSingleSelectionHelper;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.client.ui.list.RBJList;
import com.ibm.rb.model.ConsistencyCheckException;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.siview.sm.SMException;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.util.ArrayList;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;

/**
 * Replace one object for another for a lot of objects.  In addition, this class uses
 * a helper class to find and get back class types related to an Original Object.
 */
public class ObjAssocReplacement extends RBTaskPanel  {
	/**
	 * Passed to setScreenState to enter checked-out mode, where the selection controls are locked
	 * and Assign, Save and Recover are enabled.
	 */
	static boolean CHECKED_OUT_STATE = true;						///< ?Does the GUI reflect a checked out state?
	/**
	 * Passed to setScreenState to return to find mode. The constructor, recoverObjects, a clean
	 * save, Cancel Edit and an empty Recover all use it.
	 */
	static boolean NOT_CHECKED_OUT_STATE = false;					///< ?Does the GUI reflect a not checked out state?
	/**
	 * Set as the label's initial text and restored each time clearRelatedList runs, replacing any
	 * "…Related to…" title.
	 */
	private static final String DEFAULT_RELATED_TEXT = "Origin Related Objects";		///< Default list title

	private JPanel jPanelBody = null;
	private JPanel jPanelButtons = null;
	private JButton jButtonCloseTask = null;
	private JPanel jPanel = null;
	private JRadioButton jRadioButtonModule = null;
	private JRadioButton jRadioButtonPD = null;
	private JRadioButton jRadioButtonLR = null;
	private JPanel jPanel1 = null;
	private JPanel jPanel2 = null;
	private JButton jButtonOriginSearch = null;
	private JButton jButtonGetRelated = null;
	private JPanel jPanel3 = null;
	private JButton jButtonReplacementSearch = null;
	private JPanel jPanel4 = null;
	/**
	 * Shares its name with its type. Its selection, not its full contents, is the set of objects
	 * that checkout, assign, save, recover and close work on.
	 */
	private RBJList RBJList = null;
	private JPanel jPanel5 = null;
	private JLabel jLabelRelatedListTitle = null;
	private JButton jButtonCheckOutSelected = null;
	private JButton jButtonAssign = null;
	private JButton jButtonSave = null;
	private JScrollPane jScrollPane = null;
	/**
	 * Holds the object being replaced. Each selection change clears the related list and is
	 * refused if the object was never released to production.
	 */
	private RBJComboBox RBJComboBoxOrigin = null;
	/**
	 * Holds the object to put in place of the origin. Its selections are validated the same way,
	 * but they do not touch the related list.
	 */
	private RBJComboBox RBJComboBoxReplacement = null;
	private ButtonGroup buttonGroup = null;				///< Groups the radio buttons
	/**
	 * Both helpers are created on first use, each bound to its own combo box. Their getters set
	 * the Current to match the selected radio button on every call.
	 */
	private RBObjectSingleSelectionHelper originSelectionHelper = null;
	private RBObjectSingleSelectionHelper replacementSelectionHelper = null;
	/**
	 * One Current per side and per class type, each created once and then reused. The origin and
	 * replacement sides never share an instance, even for the same class.
	 */
	private RBObjectSingleSelectionHelper.Current orModuleCurrent = null;
	private RBObjectSingleSelectionHelper.Current orPDCurrent = null;
	private RBObjectSingleSelectionHelper.Current orLRCurrent = null;
	private RBObjectSingleSelectionHelper.Current rpModuleCurrent = null;
	private RBObjectSingleSelectionHelper.Current rpPDCurrent = null;
	private RBObjectSingleSelectionHelper.Current rpLRCurrent = null;
	private RelatedSearch relatedSearch = null;			///< Does the related search for us
	private ObjectReplacer objectReplacer = null;		///< Handles the object replacement
	private JButton jButtonRecover = null;
	private JButton jButtonCancelEdit = null;

	public ObjAssocReplacement() {
		// JRadioButton.setSelected fires no ActionEvent, so preselecting Module here does not run
		// newRadioButtonSelected. It does give every later search and replacement a class type
		// from the start.
		initialize();
		getJRadioButtonModule().setSelected(true);
		// Starts in find mode: Assign, Save, Recover and Cancel Edit are disabled until a checkout
		// succeeds.
		setScreenState(NOT_CHECKED_OUT_STATE);
	}

	/**
	 * Perform the origin object search.
	 */
	void performOriginSearch() {
		// The getter first points the helper at the Current for the selected class, so the search
		// looks for Modules, Process Definitions or Logical Recipes to match the radio buttons.
		getOriginSelectionHelper().performSearch();
	}
	
	
	/**
	 * Perform the replacement object search.
	 */
	void performReplacementSearch() {
		// Same as the origin search, but it fills the replacement combo through its own helper and
		// its own Current objects.
		getReplacementSelectionHelper().performSearch();
	}

	/**
	 * Get back the related objects for the original Object.
	 */
	void getRelatedOriginObjects() {
		// Catches any Throwable, including a failed cast of the selection to SMObject, and reports
		// it through handleException with a fixed message.
		try {
			SMObject smObj = (SMObject)getRBJComboBoxOrigin().getSelectedRBObject();
			if (smObj != null) {
				// The selection's info is refreshed, and the combo repainted to show it, before
				// its ID and version are sent to the related search.
				smObj.refreshObjectInfo();
				getRBJComboBoxOrigin().repaint();
				// Starts empty. The RelatedSearch call fills it in place, so the search's result
				// comes back only through this list.
				RBObjectList objList = new RBObjectList(RBSystem.getRBModel());

				// The selected class is the origin's class. With Module selected, the origin's ID
				// and version go to getRelatedMPDs; Process Definition uses getRelatedModules;
				// Logical Recipe uses getRelatedProcessDefinitions.
				if (getJRadioButtonModule().isSelected()) {
					// Get back related MPDs
					getRelatedSearch().getRelatedMPDs(smObj.getID(), smObj.getVersion(), objList);
				}
				else if (getJRadioButtonPD().isSelected()) {
					// Get back related Modules
					getRelatedSearch().getRelatedModules(smObj.getID(), smObj.getVersion(), objList);
				}
				else {
					// Get back related Process Definitions
					getRelatedSearch().getRelatedProcessDefinitions(smObj.getID(), smObj.getVersion(), objList);
				}
				
				// On an empty result only a message is shown and fillRelatedList is not called.
				// This protects fillRelatedList, which reads entry 0.
				if (objList == null || objList.isEmpty()) {
					JOptionPane.showMessageDialog(this, "No related objects found.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE);
				}
				else {
					fillRelatedList(objList, smObj);
				}
			}
			else {
				JOptionPane.showMessageDialog(this, "Something must be selected from the Origin List.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE);
			}
		}
		catch (Throwable e) {
			handleException(e, "Unable to get related SM Objects.");
		}
	}

	/**
	 * Using the RBObjectList that was generated by a related objects search
	 *   the RB JList used to display the related objects is filled using
	 *  the RBObjectList.
	 * 
	 * @param objList the list to add to the related list
	 * @param selObj  the selected object
	 * @throws SMException
	 */
	void fillRelatedList(RBObjectList objList, RBObject selObj) throws SMException {
		// Replaces the list contents and re-enables CheckOut Selected. The title is built from the
		// class type of the first entry, so the list must not be empty.
		getRBJList().setRBObjectList(objList);
		getJButtonCheckOutSelected().setEnabled(true);
		SMObject smObj = (SMObject)objList.getRBObject(0);
		// If the first entry's class type is T and the origin prints as X, the title reads "Ts
		// Related to X", with an "s" appended to T.
		String msg = new StringBuffer().append(smObj.getClassType()).append("s Related to ").append(selObj).toString();
		getJLabelRelatedListTitle().setText(msg);
	}

	/**
	 * If there is a problem with finding the related objects, 
	 * make sure nothing is left in the list of related objects.
	 */
	void clearRelatedList() {
		// Runs on every radio button action and on every origin combo action, so the list never
		// shows objects related to an earlier origin or class.
		getRBJList().removeAllItems();
		getJButtonCheckOutSelected().setEnabled(false);
		getJLabelRelatedListTitle().setText(DEFAULT_RELATED_TEXT);
	}

	/**
	 * Set up the GUI buttons to reflect the state of what the user 
	 *   is supposed to be doing at that time.  I.e. only allow them to
	 *    do what they are supposed to be doing. 
	 * 
	 * @param checkedOut  is the GUI in a checked out state (false states not checked out; hence in "find" mode)
	 * 							 
	 */
	void setScreenState(boolean checkedOut) {
		// The two branches mirror each other: checked-out mode locks the class, origin and list
		// selection so the working set cannot change while objects are out, and it unlocks the
		// editing buttons.
		if (checkedOut) {
			getJRadioButtonModule().setEnabled(false);
			getJRadioButtonPD().setEnabled(false);
			getJRadioButtonLR().setEnabled(false);
			getRBJComboBoxOrigin().setEnabled(false);
			getJButtonOriginSearch().setEnabled(false);
			getJButtonGetRelated().setEnabled(false);
			getJButtonCheckOutSelected().setEnabled(false);
			getRBJList().setEnabled(false);
			// Cancel Edit is not touched in this branch, so it keeps whatever enabled state it
			// already had.
			getJButtonAssign().setEnabled(true);
			getJButtonSave().setEnabled(true);
			getJButtonRecover().setEnabled(true);
		}
		else {
			// Find mode re-enables selection and checkout and disables every editing button.
			getJRadioButtonModule().setEnabled(true);
			getJRadioButtonPD().setEnabled(true);
			getJRadioButtonLR().setEnabled(true);
			getRBJComboBoxOrigin().setEnabled(true);
			getJButtonOriginSearch().setEnabled(true);
			getJButtonGetRelated().setEnabled(true);
			getJButtonCheckOutSelected().setEnabled(true);
			getRBJList().setEnabled(true);
			getJButtonAssign().setEnabled(false);
			getJButtonSave().setEnabled(false);
			getJButtonRecover().setEnabled(false);
			getJButtonRecover().setEnabled(false);
			// In this class Cancel Edit is enabled only after a save that hit consistency check
			// errors, and this line disables it again.
			getJButtonCancelEdit().setEnabled(false);
		}

	}

	/**
	 * Method that checks out the selected objects set in the RBJList of
	 *  related objects.
	 *  
	 */
	void checkoutSelectedObjects() {
		try {
			// Works on the list's current selection. Nothing selected, or an empty result, leads
			// to the warning in the else branch.
			RBObjectList selObjList = getRBJList().getSelectedAsRBObjectList();
			if (selObjList != null && !selObjList.isEmpty()) {
				int mbrc = JOptionPane.showConfirmDialog(this, "The selected Related Objects will be checked out.\n\nAre you sure you want to continue?", "* * * *  A T T E N T I O N  * * * *", JOptionPane.YES_NO_OPTION);

				if (mbrc == JOptionPane.YES_OPTION) {
					
					// The verify helpers show their own message on failure, so a false result here
					// just ends the action quietly.
					if (verifyObjectsForCheckout(selObjList)) {
						// The anonymous task reads selObjList and this panel's methods, so
						// selObjList must stay effectively final.
						MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Checking Out Selected Objects...", this) {
							protected void runTask() throws Throwable {
								// Switches to checked-out mode only if checkOutObjects returns
								// true. If an editCheckOut throws, that exception leaves runTask,
								// and the switch is skipped.
								if (checkOutObjects(selObjList)) {
									setScreenState(CHECKED_OUT_STATE);
								}
							}
							// Left empty. All the work, including the state switch, happens in
							// runTask.
							protected void postRunTask() throws Throwable {
							}
						};
						task.dispatch();
					}
				}
			}
			else {
				JOptionPane.showMessageDialog(this, "Something must be selected from the Related Objects List.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE);
			}
		}
		catch (Exception e) {
			// Catches an SMException thrown by the verify calls, as well as any other Exception
			// raised before or during dispatch.
			handleException(e, "Unable to Check Out selected Objects.");
		}
	}

	/**
	 * Checks out the objects for editing.
	 * 
	 * @param rbObjs list of object to check out
	 * @return true if at least one object was checked out
	 * @throws SMException there is a problem when Checking out the objects
	 */
	protected boolean checkOutObjects(RBObjectList rbObjs) throws SMException {
		// Set true after the first editCheckOut that returns normally. An empty list therefore
		// returns false and the screen stays in find mode.
		boolean success = false;
		try {
			setCursorToWait();
			SMObject smObj = null;
			// Checks the objects out in list order. An exception stops the loop, and any objects
			// already checked out stay checked out.
			for (int i=0; i<rbObjs.getRBObjectCount(); i++) {
				smObj = (SMObject)rbObjs.getRBObject(i);
				
				try {
					smObj.editCheckOut();
					success = true;
				}
				finally {
					// Repaints after each attempt, whether it succeeded or not, so the list shows
					// each object's new status as it changes.
					getRBJList().repaint();
				}
			}
			return(success);
		}
		finally {
			// Restores the cursor on every exit, including when an exception propagates to the
			// caller.
			setCursorToDefault();
		}
	}
	
	/**
	 * Verifies the state and write permission of the objects
	 * before they can be checked out.
	 * 
	 * @param rbObjs
	 * @return true if they can be checked out; false otherwise
	 * @throws SMException
	 */
	private boolean verifyObjectsForCheckout(RBObjectList rbObjs) throws SMException {
		boolean valid = true;
		
		// Checks state before permission, and permission only when state passes. The user
		// therefore sees at most one of the two failure messages.
		valid = verifyStateOfObjects(rbObjs);
		if (valid) {
			valid = verifyWritePermission(rbObjs);
		}
		return(valid);
	}	
	
	/**
	 * Every object is refreshed and must report released status. The loop keeps scanning after a
	 * failure, but only the first failing object is named.
	 */
	private boolean verifyStateOfObjects(RBObjectList rbObjs) throws SMException {
		boolean valid = true;
		SMObject firstInvalidSMObj = null;
		SMObject smObj = null;
		
		try {
			for (int i=0; i<rbObjs.getRBObjectCount(); i++) {
				smObj = (SMObject)rbObjs.getRBObject(i);
				// The refresh here also brings up to date the info that verifyWritePermission
				// reads next, since that method does no refresh of its own.
				smObj.refreshObjectInfo();
				if (smObj.isReleasedStatus() == false) {
					valid = false;
					// Keeps only the first invalid object. With objects A, B and C where B and C
					// are not released, the message names B.
					if (firstInvalidSMObj == null) {
						firstInvalidSMObj = smObj;
					}
				}
			}
			return(valid);
		}
		finally {
			// The message is shown from finally, so it also appears if a refresh throws after an
			// invalid object was already found, and then the exception still propagates.
			getRBJList().repaint();
			if (valid == false) {
				String preMsg = new StringBuffer("The status of ").append(firstInvalidSMObj).append(" is invalid for the specified operation.").toString();
				RBMessageDlg.displayFormattedMessage(getMainFrame(), "* * * *  A T T E N T I O N  * * * *", preMsg, firstInvalidSMObj);
			}
		}
	}
	
	/**
	 * Collects every object the logged-on user cannot write to, so they can all be shown together
	 * rather than only the first.
	 */
	private boolean verifyWritePermission(RBObjectList rbObjs) throws SMException {
		boolean valid = true;
		
		SMObject smObj = null;
		Vector invalid = new Vector();
		try {
			for (int i=0; i<rbObjs.getRBObjectCount(); i++) {
				smObj = (SMObject)rbObjs.getRBObject(i);
				if (smObj.hasWritePermission(RBSystem.getLoggedOnUser()) == false) {
					valid = false;
					invalid.addElement(smObj);
				}
			}
			return(valid);
		}
		finally {
			getRBJList().repaint();
			
			if (valid == false) {
				String msg = "The attempted Action could NOT be performed.\nReason: You do NOT have Write Permission to the following object(s).";
				// JOptionPane stacks the elements of an Object[] message, so the text appears
				// above a scrollable list of the objects that failed.
				Object msgList[] = new Object[2];
				msgList[0] = msg;
				// JList's Vector constructor lists the objects in the order they failed. The
				// scroll pane keeps a long list inside the dialog.
				msgList[1] = new JScrollPane(new JList(invalid));
				JOptionPane.showMessageDialog(this, msgList, "* * * *  I N V A L I D  P E R M I S S I O N  * * * *", JOptionPane.WARNING_MESSAGE);
			}
		}
	}

	/**
	 * Recover works on the selected objects that are recoverable, as defined by
	 * getRecoverableObjects, after the user confirms.
	 */
	void performRecoverAction() {
		try {
			setCursorToWait();
			RBObjectList recoverableList = getRecoverableObjects();
			if (recoverableList != null && !recoverableList.isEmpty()) {
				int mbrc = JOptionPane.showConfirmDialog(this, "Are you sure you want to recover the Objects that are currently checked out OR that are In Edit and Not in Work State?", "* * * *  A T T E N T I O N  * * * *", JOptionPane.YES_NO_OPTION);
				if (mbrc == JOptionPane.YES_OPTION) {
					// The success message is shown once recoverObjects returns. Any exception it
					// raises skips the message and goes to the catch below.
					recoverObjects(recoverableList);
					
					JOptionPane.showMessageDialog(this, "Objects successfully recovered.", "* * * *  S U C C E S S  * * * *", JOptionPane.INFORMATION_MESSAGE);
				}
			}
			else {
				JOptionPane.showMessageDialog(this, "There are no Objects to be recovered.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE);
				// With nothing to recover, the panel goes back to find mode so the user can start
				// over.
				setScreenState(NOT_CHECKED_OUT_STATE);
			}
		}
		catch (Exception e) {
			handleException(e, "All of the objects Checked Out could NOT be recovered. Manual intervention may be required to make sure objects are in the correct state.");
		}
		finally {
			setCursorToDefault();
		}
	}
	
	void recoverObjects(RBObjectList selectedList) throws SMException {
		// The task re-tests each object after refreshing it, because its status may have changed
		// since the list was built. selectedList must stay effectively final to be read here.
		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Recovering Objects...", this) {
			protected void runTask() throws Throwable {
				SMObject smObj = null;
				for (int i=0; i<selectedList.getRBObjectCount(); i++) {
					smObj = (SMObject)selectedList.getRBObject(i);
					smObj.refreshObjectInfo();
					// Uses the same test as getRecoverableObjects, applied to fresh info, so
					// objects that no longer qualify are skipped rather than recovered.
					if ((smObj.isCheckedOutStatus() || smObj.isInEditNotInWorkStatus()) && smObj.isCheckedOut()) {
						// Recovers with the same task short name and comment marker that
						// performSave passes to saveAndRelease.
						smObj.recoverObject(getTaskShortName(), getCommentMarker());
						getRBJList().repaint();
					}
				}
				// Reached only when every recoverObject call returns normally. An exception ends
				// the loop before the panel returns to find mode.
				setScreenState(NOT_CHECKED_OUT_STATE);
			}
			protected void postRunTask() throws Throwable {
			}
		};
		task.dispatch();
	}
	
	protected void performCloseAction() {
		// Stays true unless the user declines recovery, so closing with nothing checked out needs
		// no confirmation.
		boolean closeTask = true;
		try {
			setCursorToWait();
			// Develop a list of all Checked Out Objects
			RBObjectList checkedOutList = getCheckedOutObjects();
			// If there are any Checked Out Objects, perform the following...
			if (checkedOutList != null && !checkedOutList.isEmpty()) {
				int mbrc = JOptionPane.showConfirmDialog(this, "Some objects are still checked out and will need to be recovered.\n\nAny changes made to the objects still checked out will be lost.\n\nAre you sure you want to continue?", "* * * *  A T T E N T I O N  * * * *", JOptionPane.YES_NO_OPTION);
				if (mbrc == JOptionPane.YES_OPTION) {
					// Only objects that pass getCheckedOutObjects are recovered here. A selected
					// object that is in edit but not in work state is left alone.
					recoverObjects(checkedOutList);
				}
				else {
					// Declining keeps the panel open with its objects still checked out.
					closeTask = false;
				}
			}
			if (closeTask) {
				// Runs after recoverObjects returns. If recovery throws, the catch skips this call
				// and the task panel stays open.
				closeTaskPanel();
			}
		}
		catch (Exception e) {
			handleException(e, "All of the objects Checked Out could NOT be recovered. Manual intervention may be required to make sure objects are in the correct state.");
		}
		finally {
			setCursorToDefault();
		}
	}
	
	
	/**
	 * Method actually assigns new objects to checked out objects.
	 */
	protected void performAssignAction() {
		try {
			// The objects to change are the checked-out ones among the list's current selection,
			// not the whole list.
			RBObjectList objList = getCheckedOutObjects();
			if (objList != null && ! objList.isEmpty()) {
				RBObject originalObj = getRBJComboBoxOrigin().getSelectedRBObject();
				RBObject replacementObj = getRBJComboBoxReplacement().getSelectedRBObject();
				// Both combo boxes must hold a selection. The objects are passed through as
				// RBObject, without conversion.
				if (replacementObj != null && originalObj != null) {
					StringBuffer sb = new StringBuffer();
					sb.append("Are you sure you want to replace all instances of ");
					sb.append(((SMObject)originalObj).getClassType());
					sb.append(new StringBuffer("\n").append(originalObj).toString() );
					sb.append(new StringBuffer(" with ").append(replacementObj).toString() );
					// If the origin's class type is T, the origin O, the replacement R and the
					// first checked-out object has class type U, the prompt reads "replace all
					// instances of T\nO with R\nfor every U that is selected?".
					sb.append(new StringBuffer("\nfor every ").append(((SMObject)objList.getRBObject(0)).getClassType()).toString() );
					sb.append(" that is selected?");
					
					int mbrc = JOptionPane.showConfirmDialog(this, sb.toString(), "* * * *  A T T E N T I O N  * * * *", JOptionPane.YES_NO_OPTION);
					if (mbrc == JOptionPane.YES_OPTION) {
						try {
							setCursorToWait();
							int returnCode;
							
							// The selected class picks the replacer method. Each method receives
							// the same checked-out list and the same origin and replacement
							// objects.
							if (getJRadioButtonModule().isSelected()) {
								// Replace Origin Module in all Selected PDs
								returnCode = getObjectReplacer().replaceMatchingModules(objList, originalObj, replacementObj);
							}
							else if (getJRadioButtonPD().isSelected()) {
								// Replace Origin PD in all Selected Modules
								returnCode = getObjectReplacer().replaceMatchingProcessDefinitions(objList, originalObj, replacementObj);
							}
							else {
								// Replace Origin LR in all Selected Objects
								returnCode = getObjectReplacer().replaceMatchingLogicalRecipes(objList, originalObj, replacementObj);
							}
							// ACTION_CANCELLED shows nothing; ACTION_UPDATES_MADE means objects were replaced; any other value means nothing matched
							if (returnCode != ObjectReplacer.ACTION_CANCELLED) {
								if (returnCode == ObjectReplacer.ACTION_UPDATES_MADE) {
									JOptionPane.showMessageDialog(this, "Finished assigning new objects.", "* * * *  C O M P L E T E  * * * *", JOptionPane.INFORMATION_MESSAGE);
								}
								else {
									JOptionPane.showMessageDialog(this, "Nothing found to assign to.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE);									
								}
								// Any result other than ACTION_CANCELLED disables Assign until the
								// next checkout re-enables it. A cancelled run leaves Assign
								// enabled so the user can try again.
								getJButtonAssign().setEnabled(false);
							}
						}
						finally {
							setCursorToDefault();
						}
					}
				}
				else {
					JOptionPane.showMessageDialog(this, "An Original and Replacement Object must be selected.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE);
				}
			}
			else {
				JOptionPane.showMessageDialog(this, "There are no checked out objects to assign to.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE);
			}
		}
		catch (Exception e) {
			// Also catches the ClassCastException that any of the SMObject casts used to build the
			// prompt would raise.
			handleException(e, "All of the Objects Could not be updated.  Manual intervention may be required to be certain of the status of the objects.");
		}
	}

	/**
	 * Return an RBObjectList that has all checked out objects in it.
	 * 
	 * @return an RBObjectList that has all checked out objects in it.
	 * @throws SMException
	 */
	private RBObjectList getCheckedOutObjects() throws SMException {
		// Returns null when nothing is selected, and otherwise a list that may be empty. Every
		// caller therefore tests for both null and empty.
		RBObjectList checkedOutList = null;
		RBObjectList objList = getRBJList().getSelectedAsRBObjectList();
		if (objList != null && ! objList.isEmpty()) {
			checkedOutList = new RBObjectList(RBSystem.getRBModel());
			SMObject smObj = null;
			for (int i=0; i<objList.getRBObjectCount(); i++) {
				smObj = (SMObject)objList.getRBObject(i);
				// Both isCheckedOutStatus and isCheckedOut must hold. No refresh is done here, so
				// the test uses each object's last loaded info.
				if (smObj.isCheckedOutStatus() && smObj.isCheckedOut()) {
					checkedOutList.addRBObject(smObj);
				}
			}
			return(checkedOutList);
		}
		return(checkedOutList);
	}
	
	/**
	 * Return an RBObjectList that has all recoverable objects in it, i.e. those
	 * checked out or in edit and not in work state.
	 * 
	 * @return an RBObjectList that has all recoverable objects in it.
	 * @throws SMException
	 */
	private RBObjectList getRecoverableObjects() throws SMException {
		// Same selection and null rules as getCheckedOutObjects, but the test is wider.
		RBObjectList checkedOutList = null;
		RBObjectList objList = getRBJList().getSelectedAsRBObjectList();
		if (objList != null && ! objList.isEmpty()) {
			checkedOutList = new RBObjectList(RBSystem.getRBModel());
			SMObject smObj = null;
			for (int i=0; i<objList.getRBObjectCount(); i++) {
				smObj = (SMObject)objList.getRBObject(i);
				// An object with in-edit-not-in-work status and isCheckedOut true qualifies here
				// but not in getCheckedOutObjects. Recover includes it; Close, Assign, Save and
				// Cancel Edit do not.
				if ((smObj.isCheckedOutStatus() || smObj.isInEditNotInWorkStatus()) && smObj.isCheckedOut()) {
					checkedOutList.addRBObject(smObj);
				}
			}
			return(checkedOutList);
		}
		return(checkedOutList);
	}
	
	protected void performSaveButtonAction() {
		try {
			RBObjectList objList = getCheckedOutObjects();
			if (objList != null && ! objList.isEmpty()) {
				// A null result skips the save. Otherwise cs supplies the release-to-production
				// flag and the comment for every object.
				ConfirmSave cs = ConfirmSave.showDialog(this, isReleaseToProdAllowed());
				if (cs != null) {
					try {
						setCursorToWait();
						// Collects consistency check failures so that one object's failure does
						// not stop the remaining saves. Any other exception ends the loop.
						final ArrayList ccList = new ArrayList();
						
						MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Saving Checked Out Objects...", this ) {
							protected void runTask() throws Throwable {
								SMObject smObj = null;
								// Saves every checked-out object with the same flag and comment.
								// cs and objList are read inside the task and must stay
								// effectively final.
								for (int i=0; i<objList.getRBObjectCount(); i++) {
									smObj = (SMObject)objList.getRBObject(i);
									try {
										performSave(smObj, cs.isReleaseToProd(), cs.getSaveComment());
									}
									catch (ConsistencyCheckException cce) {
										ccList.add(cce);
									}
									finally {
										getRBJList().repaint();
									}
								}
							}
						};
						task.dispatch();
						// Any consistency check error keeps the panel in checked-out mode, lists
						// the errors and enables Cancel Edit so the user can recover the objects.
						if (ccList.size() > 0) {
							JOptionPane.showMessageDialog(this, "Save Complete but at least one Consistency Check error was encountered.\n\nYou will need to manually check the state of each object.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE);
							ConsistencyCheckDialog.showDialog(getParentWindow(), "* * * * *  A T T E N T I O N  * * * * *", ccList);					

							getJButtonCancelEdit().setEnabled(true);
						}
						else {
							// The success message depends on the flag chosen in ConfirmSave.
							// Either way the panel then returns to find mode.
							if (cs.isReleaseToProd()) {
								JOptionPane.showMessageDialog(this, "Changes Saved and Released successfully.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE);
							}
							else {
								JOptionPane.showMessageDialog(this, "Changes Saved successfully.\n\n**** RELEASE NOT PERFORMED ****", "* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE);
							}
							setScreenState(NOT_CHECKED_OUT_STATE);
						}
					}
					finally {
						// Repaints once more on every exit so the list shows each object's status
						// after the save.
						getRBJList().repaint();
					}
				}
			}
			else {
				JOptionPane.showMessageDialog(this, "No changes have been made to save.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE);
			}
		}
		catch (Exception sme) {
			handleException(sme, "An error occurred trying to save the data.");
		}
		finally {
			setCursorToDefault();
		}
	}

	/**
	 * Perform the save and release for the up into production 
	 *   of the passed in objects  
	 *  
	 * @param smObj	 the object to do a save/release on
	 * @param isReleaseToProd  do we release to production for the save
	 * @param comment  the save comment to use for the save/release call
 	 * @throws SMException  Unable to save or release the passed in object
  	 * @throws ConsistencyCheckException there are issues related to consistency check
	 */
	void performSave(SMObject smObj, boolean isReleaseToProd, String comment) throws SMException, ConsistencyCheckException {
		// Saves and optionally releases one object. The ConsistencyCheckException it can throw is
		// what performSaveButtonAction collects into ccList.
		smObj.saveAndRelease(getTaskShortName(), isReleaseToProd, comment, getCommentMarker());
	}

	protected void newComboBoxObjectSelected(RBJComboBox cb, SMObject smObj) {
		try {
			
			// Refreshes first so the release-to-production test below uses current info, then
			// repaints the combo to show it.
			smObj.refreshObjectInfo();
			cb.repaint();
			
			// An object that was never released to production cannot be an origin or a
			// replacement. The selection is cleared by setting index -1.
			if (smObj.hasBeenReleasedToProduction() == false) {
				JOptionPane.showMessageDialog(this, "The selected Object has NEVER been released to Production and therefore can NOT be selected.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE);
				cb.setSelectedIndex(-1);
			}
		}
		catch (Exception e) {
			// Uses the one-argument handleException, so no context message is added, unlike the
			// other handlers in this class.
			handleException(e);
		}
	}
	
	protected void performClearAction() {
		try {
			// Develop a list of all Checked Out Objects
			RBObjectList checkedOutList = getCheckedOutObjects();
			// If there are any Checked Out Objects, perform the following...
			if (checkedOutList != null && !checkedOutList.isEmpty()) {
				int mbrc = JOptionPane.showConfirmDialog(this, "Some objects are still checked out and will need to be recovered.\n\nAny changes made to the objects still checked out will be lost.\n\nAre you sure you want to continue?", "* * * *  A T T E N T I O N  * * * *", JOptionPane.YES_NO_OPTION);
				if (mbrc != JOptionPane.YES_OPTION) {
					// Declining returns before setScreenState, so the panel stays in checked-out
					// mode with its objects still out.
					return;
				}
				else {
					recoverObjects(checkedOutList);
				}
			} 
			// Also runs when nothing is checked out, so Cancel Edit always ends in find mode
			// unless the user declines.
			setScreenState(NOT_CHECKED_OUT_STATE);
		}
		catch (SMException e) {
			// Only SMException is caught here. Any other exception is not handled by this method.
			handleException(e, "Unable to clear screen state.");
		}
	}

	/**
	 * Called when a radio button determining what type of object is supposed
	 *   to be displayed.
	 */
	void newRadioButtonSelected() {
		// A JRadioButton fires its action on every click, so clicking the class that is already
		// selected also empties both combos and the related list.
		getRBJComboBoxOrigin().removeAllItems();
		getRBJComboBoxReplacement().removeAllItems();
		clearRelatedList();
	}
	
	
	/**
	 * @see com.ibm.rb.client.tasks.RBTaskPanel#getTaskTitle()
	 */
	protected String getTaskTitle() {
		// Shown as this task's title.
		return "Object Association and Replacement";
	}

	protected JPanel getBodyPanel() {
		// The body panel holds the selection area on top and the related list area below.
		return getJPanelBody();
	}

	protected JPanel getButtonsPanel() {
		// The buttons panel holds only the Close Task button.
		return getJPanelButtons();
	}

	public RBObjectSingleSelectionHelper getOriginSelectionHelper() {
		// The helper is created once, bound to the origin combo. Each call re-points it at the
		// Current for the selected class, so a caller always gets a helper that matches the radio
		// buttons.
		if (originSelectionHelper == null) {
			originSelectionHelper = new RBObjectSingleSelectionHelper(this, RBSystem.getRBModel(), getRBJComboBoxOrigin(), null);
		}
		if (getJRadioButtonModule().isSelected()) {
			originSelectionHelper.setCurrent(getORModuleCurrent());
		}
		else if (getJRadioButtonPD().isSelected()) {
			originSelectionHelper.setCurrent(getORPDCurrent());
		}
		else {
			originSelectionHelper.setCurrent(getORLRCurrent());
		}
		return originSelectionHelper;
	}

	
	public RBObjectSingleSelectionHelper getReplacementSelectionHelper() {
		// Works like the origin getter, but for the replacement combo, using the replacement-side
		// Current objects.
		if (replacementSelectionHelper == null) {
			replacementSelectionHelper = new RBObjectSingleSelectionHelper(this, RBSystem.getRBModel(), getRBJComboBoxReplacement(), null);
		}
		if (getJRadioButtonModule().isSelected()) {
			replacementSelectionHelper.setCurrent(getRPModuleCurrent());
		}
		else if (getJRadioButtonPD().isSelected()) {
			replacementSelectionHelper.setCurrent(getRPPDCurrent());
		}
		else {
			replacementSelectionHelper.setCurrent(getRPLRCurrent());
		}

		return replacementSelectionHelper;
	}

	private RBObjectSingleSelectionHelper.Current getORModuleCurrent() {
		// Each Current getter creates its instance on first use and sets its classType only then.
		// Later calls return the same object unchanged.
		if (orModuleCurrent == null) {
			orModuleCurrent = new RBObjectSingleSelectionHelper.Current();
			orModuleCurrent.classType = Module.CLASS_TYPE;
		}
		return orModuleCurrent;
	}

	private RBObjectSingleSelectionHelper.Current getORPDCurrent() {
		if (orPDCurrent == null) {
			orPDCurrent = new RBObjectSingleSelectionHelper.Current();
			orPDCurrent.classType = ProcessDefinition.CLASS_TYPE;
		}
		return orPDCurrent;
	}

	private RBObjectSingleSelectionHelper.Current getORLRCurrent() {
		if (orLRCurrent == null) {
			orLRCurrent = new RBObjectSingleSelectionHelper.Current();
			orLRCurrent.classType = LogicalRecipe.CLASS_TYPE;
		}
		return orLRCurrent;
	}

	private RBObjectSingleSelectionHelper.Current getRPModuleCurrent() {
		if (rpModuleCurrent == null) {
			rpModuleCurrent = new RBObjectSingleSelectionHelper.Current();
			rpModuleCurrent.classType = Module.CLASS_TYPE;
		}
		return rpModuleCurrent;
	}

	private RBObjectSingleSelectionHelper.Current getRPPDCurrent() {
		if (rpPDCurrent == null) {
			rpPDCurrent = new RBObjectSingleSelectionHelper.Current();
			rpPDCurrent.classType = ProcessDefinition.CLASS_TYPE;
		}
		return rpPDCurrent;
	}

	private RBObjectSingleSelectionHelper.Current getRPLRCurrent() {
		if (rpLRCurrent == null) {
			rpLRCurrent = new RBObjectSingleSelectionHelper.Current();
			rpLRCurrent.classType = LogicalRecipe.CLASS_TYPE;
		}
		return rpLRCurrent;
	}

	private JPanel getJPanelBody() {
		if (jPanelBody == null) {
			jPanelBody = new JPanel();
			GridBagConstraints bottomConstraints = new GridBagConstraints();
			GridBagConstraints topConstraints = new GridBagConstraints();
			// Row 1 holds the related list area. With weightx and weighty both 1.0 and fill BOTH,
			// it takes all extra space.
			bottomConstraints.gridy = 1;
			bottomConstraints.gridx = 0;
			bottomConstraints.fill = GridBagConstraints.BOTH;
			bottomConstraints.weightx = 1.0;
			bottomConstraints.weighty = 1.0;
			bottomConstraints.insets = new java.awt.Insets(0,10,10,10);
			// Row 0 holds the selection area. It stretches only horizontally, so its height stays
			// at its preferred size.
			topConstraints.insets = new java.awt.Insets(10,10,10,10);
			topConstraints.gridy = 0;
			topConstraints.gridx = 0;
			topConstraints.fill = GridBagConstraints.HORIZONTAL;
			topConstraints.weightx = 1.0;
			jPanelBody.setLayout(new GridBagLayout());
			jPanelBody.add(getJPanel(), topConstraints);
			jPanelBody.add(getJPanel4(), bottomConstraints);
			jPanelBody.setSize(614, 328);
			jPanelBody.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
		}
		return jPanelBody;
	}

	private JPanel getJPanelButtons() {
		if (jPanelButtons == null) {
			jPanelButtons = new JPanel();
			GridBagConstraints closeConstraints = new GridBagConstraints();
			closeConstraints.gridy = 0;
			closeConstraints.gridx = 1;
			// Column 1 with weightx 1.0 and an EAST anchor pushes the Close Task button to the
			// right edge of the bar.
			closeConstraints.anchor = GridBagConstraints.EAST;
			closeConstraints.weightx = 1.0;
			closeConstraints.insets = new java.awt.Insets(2,0,2,10);
			jPanelButtons.setLayout(new GridBagLayout());
			jPanelButtons.add(getJButtonCloseTask(), closeConstraints);
			jPanelButtons.setSize(611, 33);
			jPanelButtons.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.RAISED));
			jPanelButtons.setBackground(java.awt.Color.lightGray);
		}
		return jPanelButtons;
	}

	private JButton getJButtonCloseTask() {
		if (jButtonCloseTask == null) {
			jButtonCloseTask = new JButton();
			jButtonCloseTask.setText("Close Task");
			jButtonCloseTask.setPreferredSize(new java.awt.Dimension(97,24));
			jButtonCloseTask.addActionListener(new java.awt.event.ActionListener() {  
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// Closing goes through performCloseAction, which may first offer to recover
					// checked-out objects or refuse to close.
					performCloseAction();
				}
			});
		}
		return jButtonCloseTask;
	}

	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			GridBagConstraints panel2Constraints = new GridBagConstraints();
			GridBagConstraints panel1Constraints = new GridBagConstraints();
			GridBagConstraints panel3Constraints = new GridBagConstraints();
			panel2Constraints.gridy = 0;
			panel2Constraints.gridx = 1;
			panel2Constraints.fill = GridBagConstraints.BOTH;
			panel2Constraints.weightx = 1.0;
			panel2Constraints.insets = new java.awt.Insets(3,10,0,10);
			panel1Constraints.gridx = 0;
			panel1Constraints.gridy = 0;
			panel1Constraints.anchor = GridBagConstraints.WEST;
			panel1Constraints.weightx = 0.0;
			panel1Constraints.insets = new java.awt.Insets(0,10,0,0);
			// The class radio panel sits in column 0 and spans both rows. The origin panel fills
			// row 0 and the replacement panel fills row 1 of column 1.
			panel1Constraints.gridheight = 2;
			panel3Constraints.gridy = 1;
			panel3Constraints.gridx = 1;
			panel3Constraints.fill = GridBagConstraints.HORIZONTAL;
			panel3Constraints.insets = new java.awt.Insets(5,10,3,10);
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getJPanel1(), panel1Constraints);
			jPanel.add(getJPanel2(), panel2Constraints);
			jPanel.add(getJPanel3(), panel3Constraints);
			jPanel.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
			jPanel.setBackground(java.awt.Color.lightGray);
		}
		return jPanel;
	}

	JRadioButton getJRadioButtonModule() {
		if (jRadioButtonModule == null) {
			jRadioButtonModule = new JRadioButton();
			jRadioButtonModule.setText("Module");
			jRadioButtonModule.setBackground(java.awt.Color.lightGray);
			// All three radio buttons share one ButtonGroup, so exactly one class stays selected
			// once the constructor has picked Module.
			getButtonGroup().add(jRadioButtonModule);
			jRadioButtonModule.addActionListener(new java.awt.event.ActionListener() {  
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// Changing the class empties both combos and the related list, because their
					// objects belong to the previous class.
					newRadioButtonSelected();
				}
			});
		}
		return jRadioButtonModule;
	}

	JRadioButton getJRadioButtonPD() {
		if (jRadioButtonPD == null) {
			jRadioButtonPD = new JRadioButton();
			jRadioButtonPD.setText("Process Definition");
			jRadioButtonPD.setBackground(java.awt.Color.lightGray);
			getButtonGroup().add(jRadioButtonPD);
			jRadioButtonPD.addActionListener(new java.awt.event.ActionListener() {  
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					newRadioButtonSelected();
				}
			});
		}
		return jRadioButtonPD;
	}

	private JRadioButton getJRadioButtonLR() {
		if (jRadioButtonLR == null) {
			jRadioButtonLR = new JRadioButton();
			jRadioButtonLR.setText("Logical Recipe");
			jRadioButtonLR.setBackground(java.awt.Color.lightGray);
			getButtonGroup().add(jRadioButtonLR);
			jRadioButtonLR.addActionListener(new java.awt.event.ActionListener() {  
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					newRadioButtonSelected();
				}
			});
		}
		return jRadioButtonLR;
	}

	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			GridBagConstraints radioPDConstraints = new GridBagConstraints();
			GridBagConstraints radioLRConstraints = new GridBagConstraints();
			GridBagConstraints radioModuleConstraints = new GridBagConstraints();
			radioPDConstraints.insets = new java.awt.Insets(0,0,0,0);
			radioPDConstraints.gridy = 1;
			radioPDConstraints.gridx = 0;
			radioPDConstraints.anchor = GridBagConstraints.WEST;
			radioLRConstraints.gridy = 2;
			radioLRConstraints.gridx = 0;
			radioLRConstraints.anchor = GridBagConstraints.WEST;
			radioModuleConstraints.insets = new java.awt.Insets(0,0,0,0);
			radioModuleConstraints.gridy = 0;
			radioModuleConstraints.gridx = 0;
			radioModuleConstraints.anchor = GridBagConstraints.WEST;
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.add(getJRadioButtonModule(), radioModuleConstraints);
			jPanel1.add(getJRadioButtonPD(), radioPDConstraints);
			jPanel1.add(getJRadioButtonLR(), radioLRConstraints);
			jPanel1.setSize(192, 131);
			jPanel1.setBackground(java.awt.Color.lightGray);
			// Stacks the Module, Process Definition and Logical Recipe buttons in rows 0 to 2 of
			// one column, each anchored WEST.
			jPanel1.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Child Object Class", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, new java.awt.Color(0,0,102)));
		}
		return jPanel1;
	}

	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			GridBagConstraints originComboConstraints = new GridBagConstraints();
			GridBagConstraints searchConstraints = new GridBagConstraints();
			// The origin combo stretches across column 0, and the Search button keeps its
			// preferred size in column 1 of the same row.
			originComboConstraints.fill = GridBagConstraints.HORIZONTAL;
			originComboConstraints.weightx = 1.0;
			originComboConstraints.gridy = 1;
			originComboConstraints.gridx = 0;
			originComboConstraints.insets = new java.awt.Insets(0,5,0,10);
			searchConstraints.gridy = 1;
			searchConstraints.gridx = 1;
			searchConstraints.insets = new java.awt.Insets(0,0,0,5);
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.add(getJButtonOriginSearch(), searchConstraints);
			jPanel2.add(getRBJComboBoxOrigin(), originComboConstraints);
			jPanel2.setBackground(java.awt.Color.lightGray);
			jPanel2.setBorder(javax.swing.BorderFactory.createTitledBorder(null, "Original Object", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION, null, new java.awt.Color(0,0,102)));
		}
		return jPanel2;
	}

	private JButton getJButtonOriginSearch() {
		if (jButtonOriginSearch == null) {
			jButtonOriginSearch = new JButton();
			jButtonOriginSearch.setText("Search");
			jButtonOriginSearch.setPreferredSize(new java.awt.Dimension(75,24));
			jButtonOriginSearch.addActionListener(new java.awt.event.ActionListener() {  
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// Fills the origin combo from a search for the selected class.
					performOriginSearch();
				}
			});
		}
		return jButtonOriginSearch;
	}

	private JButton getJButtonGetRelated() {
		if (jButtonGetRelated == null) {
			jButtonGetRelated = new JButton();
			jButtonGetRelated.setText("Get Objects Related to Original");
			jButtonGetRelated.setPreferredSize(new java.awt.Dimension(208,24));
			jButtonGetRelated.addActionListener(new java.awt.event.ActionListener() {  
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// Lists the objects related to the selected origin and enables checkout if any
					// are found.
					getRelatedOriginObjects();
				}
			});
		}
		return jButtonGetRelated;
	}

	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jPanel3 = new JPanel();
			GridBagConstraints replacementComboConstraints = new GridBagConstraints();
			GridBagConstraints searchConstraints = new GridBagConstraints();
			// Uses the same layout as the origin panel, except that this title border sets an
			// explicit bold 12-point Dialog font.
			javax.swing.border.TitledBorder replacementBorder = javax.swing.BorderFactory.createTitledBorder(null, "Replacement Object", javax.swing.border.TitledBorder.CENTER, javax.swing.border.TitledBorder.DEFAULT_POSITION, new java.awt.Font("Dialog", java.awt.Font.BOLD, 12), new java.awt.Color(0,0,102));
			replacementComboConstraints.fill = GridBagConstraints.HORIZONTAL;
			replacementComboConstraints.weightx = 1.0;
			replacementComboConstraints.gridy = 1;
			replacementComboConstraints.gridx = 0;
			replacementComboConstraints.insets = new java.awt.Insets(0,5,0,10);
			searchConstraints.gridy = 1;
			searchConstraints.gridx = 1;
			searchConstraints.insets = new java.awt.Insets(0,0,0,5);
			jPanel3.setLayout(new GridBagLayout());
			jPanel3.add(getJButtonReplacementSearch(), searchConstraints);
			jPanel3.add(getRBJComboBoxReplacement(), replacementComboConstraints);
			jPanel3.setBorder(replacementBorder);
			jPanel3.setBackground(java.awt.Color.lightGray);
		}
		return jPanel3;
	}

	private JButton getJButtonReplacementSearch() {
		if (jButtonReplacementSearch == null) {
			jButtonReplacementSearch = new JButton();
			jButtonReplacementSearch.setText("Search");
			jButtonReplacementSearch.setPreferredSize(new java.awt.Dimension(75,24));
			jButtonReplacementSearch.addActionListener(new java.awt.event.ActionListener() {  
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// Fills the replacement combo from a search for the selected class.
					performReplacementSearch();
				}
			});
		}
		return jButtonReplacementSearch;
	}

	private JPanel getJPanel4() {
		if (jPanel4 == null) {
			jPanel4 = new JPanel();
			GridBagConstraints panel5Constraints = new GridBagConstraints();
			GridBagConstraints titleConstraints = new GridBagConstraints();
			GridBagConstraints scrollConstraints = new GridBagConstraints();
			scrollConstraints.fill = GridBagConstraints.BOTH;
			// The list column and the button column both have weightx 1.0, so extra width is split
			// evenly between them. Only the scroll pane and the button panel grow vertically.
			scrollConstraints.weighty = 1.0;
			scrollConstraints.weightx = 1.0;
			scrollConstraints.gridy = 1;
			scrollConstraints.gridx = 0;
			scrollConstraints.insets = new java.awt.Insets(0,10,5,10);
			titleConstraints.gridy = 0;
			titleConstraints.gridx = 0;
			titleConstraints.fill = GridBagConstraints.HORIZONTAL;
			titleConstraints.insets = new java.awt.Insets(5,10,0,10);
			titleConstraints.weightx = 1.0;
			panel5Constraints.gridy = 0;
			panel5Constraints.gridx = 1;
			panel5Constraints.fill = GridBagConstraints.BOTH;
			panel5Constraints.weightx = 1.0;
			panel5Constraints.weighty = 1.0;
			panel5Constraints.insets = new java.awt.Insets(5,0,5,10);
			// The button panel spans both rows, so it sits beside both the title label and the
			// scrolled list.
			panel5Constraints.gridheight = 2;
			jPanel4.setLayout(new GridBagLayout());
			jPanel4.add(getJPanel5(), panel5Constraints);
			jPanel4.add(getJLabelRelatedListTitle(), titleConstraints);
			jPanel4.add(getJScrollPane(), scrollConstraints);
			jPanel4.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
			jPanel4.setBackground(java.awt.Color.lightGray);
		}
		return jPanel4;
	}

	RBJList getRBJList() {
		// Created once. This single list instance is shared by every action that reads the
		// selection or repaints statuses.
		if (RBJList == null) {
			RBJList = new RBJList();
		}
		return RBJList;
	}

	private JPanel getJPanel5() {
		if (jPanel5 == null) {
			jPanel5 = new JPanel();
			GridBagConstraints assignConstraints = new GridBagConstraints();
			GridBagConstraints getRelatedConstraints = new GridBagConstraints();
			GridBagConstraints checkOutConstraints = new GridBagConstraints();
			GridBagConstraints recoverConstraints = new GridBagConstraints();
			GridBagConstraints saveConstraints = new GridBagConstraints();
			GridBagConstraints cancelConstraints = new GridBagConstraints();
			cancelConstraints.gridy = 3;
			cancelConstraints.gridx = 1;
			cancelConstraints.insets = new java.awt.Insets(0,10,10,10);
			cancelConstraints.anchor = GridBagConstraints.CENTER;
			recoverConstraints.gridy = 3;
			recoverConstraints.gridx = 2;
			recoverConstraints.insets = new java.awt.Insets(0,0,10,10);
			recoverConstraints.anchor = GridBagConstraints.SOUTHEAST;
			assignConstraints.gridy = 2;
			assignConstraints.gridx = 0;
			assignConstraints.anchor = GridBagConstraints.NORTH;
			// Assign sits in row 2 with weighty 1.0, so it takes the spare height. This pushes the
			// Save, Cancel Edit and Recover row down to the bottom.
			assignConstraints.weighty = 1.0;
			getRelatedConstraints.insets = new java.awt.Insets(10,0,0,0);
			getRelatedConstraints.gridy = 0;
			getRelatedConstraints.gridx = 0;
			saveConstraints.gridy = 3;
			saveConstraints.gridx = 0;
			saveConstraints.anchor = GridBagConstraints.SOUTHWEST;
			saveConstraints.insets = new java.awt.Insets(0,10,10,0);
			getRelatedConstraints.anchor = GridBagConstraints.NORTH;
			checkOutConstraints.insets = new java.awt.Insets(10,0,10,0);
			checkOutConstraints.gridy = 1;
			checkOutConstraints.gridx = 0;
			checkOutConstraints.anchor = GridBagConstraints.NORTH;
			// The check-out, related and assign buttons span all three columns. Save, Cancel Edit
			// and Recover share row 3 in columns 0, 1 and 2.
			checkOutConstraints.gridwidth = 3;
			getRelatedConstraints.gridwidth = 3;
			assignConstraints.gridwidth = 3;
			saveConstraints.weightx = 0.0;
			jPanel5.setLayout(new GridBagLayout());
			jPanel5.add(getJButtonCheckOutSelected(), checkOutConstraints);
			jPanel5.add(getJButtonAssign(), assignConstraints);
			jPanel5.add(getJButtonGetRelated(), getRelatedConstraints);
			jPanel5.add(getJButtonSave(), saveConstraints);
			jPanel5.add(getJButtonRecover(), recoverConstraints);
			jPanel5.add(getJButtonCancelEdit(), cancelConstraints);
			jPanel5.setBackground(java.awt.Color.lightGray);
			jPanel5.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
		}
		return jPanel5;
	}

	private JLabel getJLabelRelatedListTitle() {
		if (jLabelRelatedListTitle == null) {
			jLabelRelatedListTitle = new JLabel();
			// Starts with the default title. fillRelatedList and clearRelatedList change it later.
			jLabelRelatedListTitle.setText(DEFAULT_RELATED_TEXT);
			jLabelRelatedListTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			jLabelRelatedListTitle.setForeground(new java.awt.Color(0,51,51));
		}
		return jLabelRelatedListTitle;
	}

	private JButton getJButtonCheckOutSelected() {
		if (jButtonCheckOutSelected == null) {
			jButtonCheckOutSelected = new JButton();
			jButtonCheckOutSelected.setText("CheckOut Selected");
			jButtonCheckOutSelected.setPreferredSize(new java.awt.Dimension(208,24));
			jButtonCheckOutSelected.addActionListener(new java.awt.event.ActionListener() {  
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// Starts the verify-then-check-out flow for the selected related objects.
					checkoutSelectedObjects();
				}
			});
		}
		return jButtonCheckOutSelected;
	}

	private JButton getJButtonAssign() {
		if (jButtonAssign == null) {
			jButtonAssign = new JButton();
			jButtonAssign.setText("Assign Replacement Object");
			jButtonAssign.setPreferredSize(new java.awt.Dimension(208,24));
			jButtonAssign.addActionListener(new java.awt.event.ActionListener() {  
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// Runs the replacement on the checked-out objects in the selection.
					performAssignAction();
				}
			});
		}
		return jButtonAssign;
	}

	private JButton getJButtonSave() {
		if (jButtonSave == null) {
			jButtonSave = new JButton();
			jButtonSave.setText("Save");
			jButtonSave.setPreferredSize(new java.awt.Dimension(81,24));
			jButtonSave.addActionListener(new java.awt.event.ActionListener() {  
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// Saves, and optionally releases, the checked-out objects in the selection.
					performSaveButtonAction();
				}
			});
		}
		return jButtonSave;
	}

	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			// The scroll pane shows the shared related list, so a long set of related objects
			// scrolls instead of stretching the panel.
			jScrollPane.setViewportView(getRBJList());
			jScrollPane.setBorder(new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED));
		}
		return jScrollPane;
	}

	RBJComboBox getRBJComboBoxOrigin() {
		if (RBJComboBoxOrigin == null) {
			RBJComboBoxOrigin = new RBJComboBox();
			RBJComboBoxOrigin.addActionListener(new java.awt.event.ActionListener() {  
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// Clears the related list before anything else, because any change of origin
					// makes the listed objects stale, even when the new selection is then refused.
					clearRelatedList();
					SMObject smObj = (SMObject)getRBJComboBoxOrigin().getSelectedRBObject();
					// A null selection, such as after the combo is emptied, skips the
					// release-to-production check.
					if (smObj != null) {
						newComboBoxObjectSelected(getRBJComboBoxOrigin(), smObj);
					}
				}
			});
		}
		return RBJComboBoxOrigin;
	}

	RBJComboBox getRBJComboBoxReplacement() {
		if (RBJComboBoxReplacement == null) {
			RBJComboBoxReplacement = new RBJComboBox();
			RBJComboBoxReplacement.addActionListener(new java.awt.event.ActionListener() {  
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// Only validates the new choice. The related list depends on the origin alone
					// and is left as it is.
					SMObject smObj = (SMObject)getRBJComboBoxReplacement().getSelectedRBObject();
					if (smObj != null) {
						newComboBoxObjectSelected(getRBJComboBoxReplacement(), smObj);
					}
				}
			});
		}
		return RBJComboBoxReplacement;
	}

	private ButtonGroup getButtonGroup() {
		if (buttonGroup == null) {
			buttonGroup = new ButtonGroup();
		}
		return buttonGroup;
	}

	RelatedSearch getRelatedSearch() {
		if (relatedSearch == null) {
			// Created once with this panel passed in, and reused for every related search.
			relatedSearch = new RelatedSearch(this);
		}
		return relatedSearch;
	}

	ObjectReplacer getObjectReplacer() {
		if (objectReplacer == null) {
			// Created once with this panel passed in, and reused for every assignment.
			objectReplacer = new ObjectReplacer(this);
		}
		return objectReplacer;
	}

	private JButton getJButtonRecover() {
		if (jButtonRecover == null) {
			jButtonRecover = new JButton();
			jButtonRecover.setText("Recover");
			jButtonRecover.setPreferredSize(new java.awt.Dimension(81,24));
			jButtonRecover.addActionListener(new java.awt.event.ActionListener() {  
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// Recovers the recoverable objects among the selection after asking for
					// confirmation.
					performRecoverAction();
				}
			});
		}
		return jButtonRecover;
	}

	private JButton getJButtonCancelEdit() {
		if (jButtonCancelEdit == null) {
			jButtonCancelEdit = new JButton();
			jButtonCancelEdit.setText("Cancel Edit");
			jButtonCancelEdit.setPreferredSize(new java.awt.Dimension(97,24));
			jButtonCancelEdit.addActionListener(new java.awt.event.ActionListener() {  
				public void actionPerformed(java.awt.event.ActionEvent e) {    
					// Cancel Edit goes through performClearAction, which recovers the checked-out
					// objects in the selection and returns to find mode.
					performClearAction();
				}
			});
		}
		return jButtonCancelEdit;
	}
}
