package com.ibm.rb.client.tasks.objPerm;

import com.ibm.rb.client.ConsistencyCheckDialog;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.tasks.utils.ReportItemList;
import com.ibm.rb.client.tasks.utils.ReportItemListPanel;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.client.ui.table.RBTableCellRenderer;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.DCDefinition;
import com.ibm.rb.model.DCSpecification;
import com.ibm.rb.model.DeltaDCSpecification;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.PhotoLayer;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.Product;
import com.ibm.rb.model.ProductGroup;
import com.ibm.rb.model.RBObjectUpdateManager;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.Stage;
import com.ibm.rb.model.Technology;
import com.ibm.rb.model.User;
import com.ibm.rb.model.UserGroup;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBFixedCriteria;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.TablePanel;
import com.ibm.rb.util.AspectDescription;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;

/**
 * User interface for <code>ObjectPermissionTask</code>.
 */
public class ObjectPermissionTaskPanel extends RBTaskPanel implements ItemListener {
	/**
	 * <code>RBObjectUpdateManager</code> for handling check out, save changes and recover.
	 */
	private RBObjectUpdateManager updateManager = null;

	/**
	 * Contain objects loaded for permission updates.
	 */
	private RBObjectList workingRBOList = null;

	/** The ClassType of the objects in modified object list. */
	private ClassType workingClassType = null;

	/** The map used to remember the search result for each object type. */
	private HashMap searchResultMap = new HashMap();

	/**
	 * Lazily built by getBodyPanel.
	 */
	private JPanel bodyPanel = null;

	/** The combobox to choose object class for update. */
	private JComboBox classTypeComboBox = null;
	/** The button to bring up search dialog to search for objects to update. */
	private JButton searchButton = null;

	/** The save button to save the changes made. */
	private JButton saveButton = null;
	/** The apply all button to mark all objects in modified object list dirty and set permissions. */
	private JButton applyAllButton = null;
	/** The apply selected button to mark selected objects in modified object list dirty and set permissions. */
	private JButton applySelectedButton = null;

	/** The table panel to display modified objects. */
	private MyTablePanel objectsTable = null;

	/** The panel to set permissions. */
	private JPanel detailPanel = null;
	/** The check box to select whether read permission is changed. */
	private JCheckBox readCheckBox = null;
	/** The radio button to set read permission to public. */
	private JRadioButton readPublicRB = null;
	/** The radio button to set read permission to private. */
	private JRadioButton readPrivateRB = null;
	/** The radio button to set read permission to group. */
	private JRadioButton readGroupRB = null;
	/** The combobox to display available user groups to select for read condition. */
	private RBJComboBox readGroupComboBox = null;
	/** The group to put the read permission radio buttons together. */
	private ButtonGroup readButtonGroup = null;
	/** The check box to select whether write permission is changed. */
	private JCheckBox writeCheckBox = null;
	/** The radio button to set write permission to public. */
	private JRadioButton writePublicRB = null;
	/** The radio button to set write permission to private. */
	private JRadioButton writePrivateRB = null;
	/** The radio button to set write permission to group. */
	private JRadioButton writeGroupRB = null;
	/** The combobox to display available user groups to select for write permission. */
	private RBJComboBox writeGroupComboBox = null;
	/** The group to put the write permission radio buttons together. */
	private ButtonGroup writeButtonGroup = null;
	/** The check box to select whether release/delete permission is changed. */
	private JCheckBox releaseDeleteCheckBox = null;
	/** The radio button to set release/delete permission to public. */
	private JRadioButton releaseDeletePublicRB = null;
	/** The radio button to set release/delete permission to private. */
	private JRadioButton releaseDeletePrivateRB = null;
	/** The radio button to set release/delete permission to group. */
	private JRadioButton releaseDeleteGroupRB = null;
	/** The combobox to display available user groups to select for release/delete permission. */
	private RBJComboBox releaseDeleteGroupComboBox = null;
	/** The group to put the release/delete permission radio buttons together. */
	private ButtonGroup releaseDeleteButtonGroup = null;
	/** The check box to select whether to change owner. */
	private JCheckBox ownerCheckBox = null;
	/** The combobox to display available users. */
	private RBJComboBox userComboBox = null;

	/**
	 * Property name returned by getReleaseToProdPropertyName.
	 */
	private static final String PROPERTY_RELEASE_ON_SAVE
						= "task.ObjectPermissionTask.releaseonsave";

	/** The types supported. */
	private static final ClassType[] CLASS_TYPES =
		{	MainProcessDefinition.CLASS_TYPE,
			Module.CLASS_TYPE,
			ProcessDefinition.CLASS_TYPE,
			LogicalRecipe.CLASS_TYPE,
			Recipe.CLASS_TYPE,
			Equipment.CLASS_TYPE,
			Product.CLASS_TYPE,
			ProductGroup.CLASS_TYPE,
			Technology.CLASS_TYPE,
			DCDefinition.CLASS_TYPE,
			DCSpecification.CLASS_TYPE,
			PhotoLayer.CLASS_TYPE,
			Stage.CLASS_TYPE,
			DeltaDCSpecification.CLASS_TYPE
		};

	/** The default constructor. */
	public ObjectPermissionTaskPanel()
	{
		initialize();
		postInitialize();
	}

	/**
	 * @see com.ibm.rb.client.tasks.RBTaskPanel#getTaskTitle()
	 */
	protected String getTaskTitle()
	{
		return "Maintain Object Permissions";
	}

	/**
	 * @see com.ibm.rb.client.tasks.RBTaskPanel#getReleaseToProdPropertyName()
	 */
	protected String getReleaseToProdPropertyName()
	{
		return ObjectPermissionTaskPanel.PROPERTY_RELEASE_ON_SAVE;
	}

	/** Called by constructor to complete the initialization. */
	private void postInitialize()
	{
		initTitleReleaseOnSave();
		try
		{
			// Each combo gets its own list from listAllUserGroups. An SMException here is rethrown
			// unchecked, so the constructor fails rather than showing a panel with empty combos.
			initGroupComboBox();
			initUserComboBox();
		}
		catch(SMException e)
		{
			throw new RuntimeException("Failed to init Object Permission Task", e);
		}
		configure();
	}

	/** Initializes combo boxes with available user groups. */
	private void initGroupComboBox()
		throws SMException
	{
		getReadGroupComboBox().setRBObjectList(
			getRouteBuildModel().listAllUserGroups());
		getWriteGroupComboBox().setRBObjectList(
			getRouteBuildModel().listAllUserGroups());
		getReleaseDeleteGroupComboBox().setRBObjectList(
			getRouteBuildModel().listAllUserGroups());
	}

	/** @return the route build model of the system. */
	private RouteBuildModel getRouteBuildModel()
	{
		return RBSystem.getRBModel();
	}

	/**
	 * @see com.ibm.rb.client.tasks.RBTaskPanel#closeTaskPanel()
	 */
	protected void closeTaskPanel()
	{
		boolean doClose = true;

		// The user is asked only when there are unsaved changes. Any answer other than No,
		// including closing the dialog, closes the task.
		if (getUpdateManager().hasChangesToSave())
		{
			int mbrc = JOptionPane.showConfirmDialog(this,
				"Any changes made will be lost and the Objects will be recovered."
										+ "\n\nAre you sure you want to close the task without saving?",
										"* * * *  A T T E N T I O N  * * * *",
										JOptionPane.YES_NO_OPTION);
			if (mbrc == JOptionPane.NO_OPTION)
			{
				doClose = false;
			}
		}
		if (doClose)
		{
			// Checked-out objects are recovered through the update manager before the panel itself
			// is closed.
			MonitoredDispatchableTask task =
				new MonitoredDispatchableTask(getParentWindow(), "Recovering checked out objects", this)
				{
					protected void runTask()
						throws Throwable
					{
						getUpdateManager().cleanUp(getTaskMonitor(), false);
					}
				};
			task.dispatch();

			super.closeTaskPanel();
		}
	}

	/** Called when the Search button is clicked to handle search request. */
	private void doSearch()
	{
		// Only released objects are offered, which matches ApplyTask rejecting unreleased objects
		// that are not checked out.
		RBFixedCriteria fc = new RBFixedCriteria();
		fc.setSetupStates(new String[]
			{ "Released" });

		RBSearchResult sr = CommonSearchPanel.startDialog(
			getParentWindow(),
			getRouteBuildModel(),
			getSelectedClassType(),
			getSearchResult(),
			false,
			fc);

		if (sr == null)
		{
			return;
		}
		// The result is stored per class type before the objects load. The next search for the
		// same type starts from it, even if this load is cancelled.
		setSearchResult(sr);
		workingRBOList = sr.getResults();

		MonitoredDispatchableTask task =
			new MonitoredDispatchableTask(getParentWindow(), "Loading selected objects", this)
			{
				protected void runTask()
					throws Throwable
				{
					workingRBOList.refreshAllObjectInfo(getTaskMonitor());
				}
				protected void postRunTask()
					throws Throwable
				{
					// A cancelled load drops the whole working list. workingClassType changes only
					// on success, so the table title names the type of the loaded list rather than
					// the current combo choice.
					if (isCancelled())
					{
						workingRBOList = null;
					}
					else
					{
						workingClassType = getSelectedClassType();
					}
					fillTable();
					configure();
				}
			};
		task.dispatch();
	}

	/** Called when the Save button is clicked to handle Save request. */
	private void doSave()
	{
		if (workingRBOList != null)
		{
			String m = null;
			try
			{
				// The whole working list is validated, not only the dirty objects, and any message
				// blocks the save.
				m = validate(workingRBOList.asList());
			}
			catch(Throwable e)
			{
				handleException(e);
				return;
			}
			if (m != null)
			{
				showWarningDialog(m);
				return;
			}

			// A null result means the save dialog was cancelled, and nothing is saved.
			final ConfirmSave cs = ConfirmSave.showDialog(this, isReleaseToProdAllowed(), true);
			if (cs == null)
			{
				return;
			}

			final ArrayList cceList = new ArrayList();

			MonitoredDispatchableTask task =
				new MonitoredDispatchableTask(getParentWindow(), "Saving modified objects", this)
				{
					protected void runTask()
						throws Throwable
					{
						// The change notice is set on the dirty objects before saving so that it
						// is part of the save.
						getUpdateManager().setCNForDirty(cs.getChangeNotice());
						ArrayList tmpList =
							getUpdateManager().saveAllDirty(
								getTaskMonitor(),
								cs.isReleaseToProd(),
								cs.getSaveComment());
						// saveAllDirty may return null, which is treated like an empty list of
						// consistency errors.
						if (tmpList != null)
						{
							cceList.addAll(tmpList);
						}
					}
					protected void postRunTask()
						throws Throwable
					{
						// Consistency errors are shown instead of the completion message. The
						// table and buttons are refreshed either way.
						if (!cceList.isEmpty())
						{
							ConsistencyCheckDialog.showDialog(
								ObjectPermissionTaskPanel.this.getParentWindow(), "Consistency Check Errors", cceList);
						}
						else
						{
							showSaveCompletedDialog(cs.isReleaseToProd());
						}
						fillTable();
						configure();
					}
				};
			task.dispatch();
		}
	}

	/**
	 * Two-pass apply task. The first pass checks each object and checks it out. Only if the user
	 * did not cancel does the second pass write the permissions and mark the objects dirty, so a
	 * cancel never leaves an object half changed.
	 */
	private class ApplyTask extends MonitoredDispatchableTask
	{
		List applyList = null;
		ReportItemList riList = null;

		ApplyTask(
			List list, 
			ReportItemList riList)
		{
			super(ObjectPermissionTaskPanel.this.getParentWindow(), "Applying Changes...", ObjectPermissionTaskPanel.this);

			applyList = list;
			this.riList = riList;
		}

		protected void runTask()
			throws Throwable
		{
			int n = applyList.size();
			int i = 0;

			getTaskMonitor().taskRunning(0, n);

			ArrayList doList = new ArrayList();

			ArrayList recoverList = new ArrayList();
			for (Iterator iter = applyList.iterator(); iter.hasNext();)
			{
				SMObject smo = (SMObject)iter.next();

				boolean apply = true;
				// Objects the update manager already holds skip the refresh and the released and
				// write-permission tests. Every other object must be released and writable by the
				// logged-on user, or it is reported and left out.
				if (!getUpdateManager().isCheckedOut(smo))
				{
					smo.refreshObjectInfo();

					if (!smo.isReleasedStatus())
					{
						riList.addReportItem(smo, 2, "Object is not released.");
						apply = false;
					}
					else if (!smo.hasWritePermission(RBSystem.getLoggedOnUser()))
					{
						riList.addReportItem(
							smo,
							2,
							new StringBuffer("Object can not be written by '").append(
								RBSystem.getLoggedOnUser()).append(
								"'.").toString());
						apply = false;
					}
				}
				if (apply)
				{
					// Only objects for which checkOut returns true go on recoverList. A cancel
					// therefore recovers what this pass checked out and leaves objects kept from
					// an earlier apply as they are.
					if (getUpdateManager().checkOut(smo))
					{
						recoverList.add(smo);
					}
					// The object is applied whether or not checkOut returned true, so an object
					// that was already checked out is still updated.
					doList.add(smo);
				}

				getTaskMonitor().taskMessage(smo.getIdentifier());
				// Progress runs from 0 to n. With 3 objects the monitor reports 1 of 3, 2 of 3,
				// then 3 of 3.
				getTaskMonitor().taskRunning(++i, n);

				if (getTaskMonitor().isCancelled())
				{
					break;
				}
			}
			// Cancellation is tested again after the loop, so a cancel during the last object
			// still discards the whole pass. The report list is cleared so that no warning dialog
			// follows.
			if (getTaskMonitor().isCancelled())
			{
				riList.clear();
				for (Iterator iter = recoverList.iterator(); iter.hasNext();)
				{
					SMObject smo = (SMObject)iter.next();

					getUpdateManager().recover(smo);
				}
				return;
			}

			// Permissions are written only after every object was checked, in the same order as
			// applyList.
			for (Iterator iter = doList.iterator(); iter.hasNext();)
			{
				SMObject smo = (SMObject)iter.next();
				
				ObjectPermissionTaskPanel.this.apply(smo);
				getUpdateManager().markDirty(smo);
			}
		}
	}

	/** Called when the Apply to All button is clicked to handle Apply to All request. */
	private void doApplyAll()
	{
		// Reached only while workingRBOList is loaded, since configure enables Apply to All only
		// then.
		doApply(workingRBOList.asList());
	}

	/** Called when the Apply to Selected button is clicked to handle Apply to Selected request. */
	private void doApplySelected()
	{
		doApply(getObjectsTable().getSelections());
	}

	private void doApply(
		List smoList)
	{
		ReportItemList riList = new ReportItemList();
		ApplyTask task = new ApplyTask(smoList, riList);
		task.dispatch();

		// Shows the objects the apply task rejected.
		removeFromWorkingList(riList);

		fillTable();
		configure();
	}

	private void removeFromWorkingList(
		ReportItemList riList)
	{
		// The warning lists the objects the last apply skipped, and it is shown only when there is
		// at least one.
		if (!riList.isEmpty())
		{
			ReportItemListPanel.showWarnDialog(
				getParent(),
				riList,
				"These Objects can not be modified.");
		}
	}

	/**
	 * Changes only the sections whose check box is selected. For a section set to Group, the group
	 * combo's identifier is stored. For Public or Private, the group is reset to the null object
	 * identifier so no earlier group remains.
	 */
	private void apply(
		SMObject smo)
		throws SMException
	{
		UserGroup rGroup = (UserGroup)getReadGroupComboBox().getSelectedRBObject();
		if (getReadCheckBox().isSelected())
		{
			// The action command is one of "Public", "Private" or "Group", as set in the radio
			// button getters. The "Group" test below relies on that exact spelling.
			String p = readButtonGroup.getSelection().getActionCommand();
			smo.setPermissionRead(p);
			if (p.equals("Group"))
			{
				smo.setUserGroupRead(
								rGroup.getObjIdentifier());
			}
			else
			{
				smo.setUserGroupRead(RouteBuildModel.getNullObjectIdentifier_struct());
			}
		}
		UserGroup wGroup = (UserGroup)getWriteGroupComboBox().getSelectedRBObject();
		if (getWriteCheckBox().isSelected())
		{
			String p = writeButtonGroup.getSelection().getActionCommand();
			smo.setPermissionWrite(p);
			if (p.equals("Group"))
			{
				smo.setUserGroupWrite(
								wGroup.getObjIdentifier());
			}
			else
			{
				smo.setUserGroupWrite(RouteBuildModel.getNullObjectIdentifier_struct());
			}
		}
		UserGroup rdGroup =
			(UserGroup)getReleaseDeleteGroupComboBox().getSelectedRBObject();
		if (getReleaseDeleteCheckBox().isSelected())
		{
			String p = releaseDeleteButtonGroup.getSelection().getActionCommand();
			smo.setPermissionReleaseDelete(p);
			if (p.equals("Group"))
			{
				smo.setUserGroupReleaseDelete(
								rdGroup.getObjIdentifier());
			}
			else
			{
				smo.setUserGroupReleaseDelete(
								RouteBuildModel.getNullObjectIdentifier_struct());
			}
		}
		// With no user chosen in the combo, the owner is left as it was.
		if (getOwnerCheckBox().isSelected())
		{
			User u = getSelectedUser();
			if (u != null)
			{
				smo.setOwner(getSelectedUser());
			}
		}
	}

	/**
	 * Returns null when the object's read and write permissions are consistent, otherwise one
	 * message. Write Public needs read Public, and write Group needs read Public or Group. For
	 * example, read Private with write Group gives "<identifier>: Can't set write permission to
	 * 'Group' if read permission is 'Private'."
	 */
	private String check(
		SMObject smo)
		throws SMException
	{
		String m = null;
		if (smo.getPermissionWrite().equals("Public")
			&& !smo.getPermissionRead().equals("Public"))
		{
			m =
				smo.getIdentifier() +
					": Can't set write permission to '" +
					"Public" +
					"' if read permission is '" +
					smo.getPermissionRead() +
					"'.";
		}
		else if (smo.getPermissionWrite().equals("Group")
			&& (!smo.getPermissionRead().equals("Public")
			&& !smo.getPermissionRead().equals("Group")))
		{
			m =
				smo.getIdentifier() +
					": Can't set write permission to '" +
					"Group" +
					"' if read permission is '" +
					smo.getPermissionRead() +
					"'.";
		}
		return m;
	}

	/** Validates the permissions settings. */
	private String validate(
		List smoList)
		throws SMException
	{
		// Each failing object adds a newline and its message, so two failures give "\nA: ...\nB:
		// ...". Null means every object passed, which is what doSave tests for.
		StringBuffer sb = new StringBuffer();

		for (Iterator iter = smoList.iterator(); iter.hasNext();)
		{
			SMObject smo = (SMObject)iter.next();

			String m = check(smo);
			if (m != null)
			{
				sb.append('\n').append(m);
			}
		}
		return sb.length() > 0 ? sb.toString() : null;
	}

	/** @return the RBObjectUpdateManager used by this task. Created if not exists. */
	private RBObjectUpdateManager getUpdateManager()
	{
		if (updateManager == null)
		{
			// Created on first use with the task short name. The same manager is then used for
			// every check out, save and recovery of this panel.
			updateManager = new RBObjectUpdateManager(getTaskShortName());
		}
		return updateManager;
	}

	/** Save the <code>RBSearchResult</code> in a map using selected object class as the key. */
	private void setSearchResult(
		RBSearchResult sr)
	{
		// Keyed by the class type currently selected in the combo.
		ClassType ct = getSelectedClassType();
		searchResultMap.put(ct, sr);
	}

	/** @return the <code>RBSearchResult</code> for the selected object class, or null if not exist. */
	private RBSearchResult getSearchResult()
	{
		ClassType ct = getSelectedClassType();
		return (RBSearchResult)searchResultMap.get(ct);
	}

	/**
	 * @see java.awt.event.ItemListener#itemStateChanged(ItemEvent)
	 */
	public void itemStateChanged(
		ItemEvent e)
	{
		// Every check box, radio button and group combo registers this panel, so any change to
		// them re-runs configure.
		configure();
	}
	/** Updates the Modification List table. */
	private void fillTable()
	{
		if (workingRBOList != null)
		{
			// workingClassType is set whenever a list is loaded, so its display name is available
			// here.
			getObjectsTable().setData(workingRBOList.asList());
			getObjectsTable().setTitle(
				workingClassType.displayName +
					" Working List");
		}
		else
		{
			getObjectsTable().clearData();
			getObjectsTable().setTitle(""); 
		}
	}

	/** @return the selected class type. */
	private ClassType getSelectedClassType()
	{
		return (ClassType)getClassTypeComboBox().getSelectedItem();
	}

	/** Updates button and combobox status. */
	private void configure()
	{
		boolean bRead = getReadCheckBox().isSelected();
		getReadPublicRB().setEnabled(bRead);
		getReadPrivateRB().setEnabled(bRead);
		getReadGroupRB().setEnabled(bRead);
		// A group combo is enabled only when its section is checked and its Group button is
		// selected.
		getReadGroupComboBox().setEnabled(bRead && getReadGroupRB().isSelected());

		boolean bWrite = getWriteCheckBox().isSelected();
		getWritePublicRB().setEnabled(bWrite);
		getWritePrivateRB().setEnabled(bWrite);
		getWriteGroupRB().setEnabled(bWrite);
		getWriteGroupComboBox().setEnabled(bWrite && getWriteGroupRB().isSelected());

		boolean bReleaseDelete = getReleaseDeleteCheckBox().isSelected();
		getReleaseDeletePublicRB().setEnabled(bReleaseDelete);
		getReleaseDeletePrivateRB().setEnabled(bReleaseDelete);
		getReleaseDeleteGroupRB().setEnabled(bReleaseDelete);
		getReleaseDeleteGroupComboBox().setEnabled(
			bReleaseDelete && getReleaseDeleteGroupRB().isSelected());

		boolean bOwner = getOwnerCheckBox().isSelected();
		getUserComboBox().setEnabled(bOwner);

		// Apply needs a loaded working list and at least one section checked. Apply to Selected
		// also needs at least one selected table row.
		getApplyAllButton().setEnabled(
			workingRBOList != null && (bRead || bWrite || bReleaseDelete || bOwner));

		getApplySelectedButton().setEnabled(
			workingRBOList != null 
				&& (bRead || bWrite || bReleaseDelete || bOwner)
				&& getObjectsTable().getSelectedRows().length > 0);

		// The field is tested directly rather than through getUpdateManager, so configure does not
		// create the manager just to decide the Save state.
		getSaveButton().setEnabled(updateManager != null && updateManager.hasChangesToSave());
	}

	/** Initializes combo box with available users. */
	private void initUserComboBox()
		throws SMException
	{
		// The user list is loaded only once; a combo that already has items is left as it is.
		if (getUserComboBox().getItemCount() > 0)
		{
			return;
		}
		getUserComboBox().setRBObjectList(RBSystem.getRBModel().listAllUsers());
	}

	/** @return the selected User or null if no user is selected. */
	private User getSelectedUser()
	{
		return (User)getUserComboBox().getSelectedRBObject();
	}

	/** @see com.ibm.rb.client.tasks.RBTaskPanel#getBodyPanel() */
	protected JPanel getBodyPanel()
	{
		if (bodyPanel == null)
		{
			bodyPanel = new JPanel();
			bodyPanel.setLayout(new ComponentLayout(400, 300));

			JLabel lab = createTitleLabel("Selected Object Type for Working Set");
			bodyPanel.add(lab, "lab:L=+4;T=+4;R=search.R");

			bodyPanel.add(getClassTypeComboBox(), "type:L=+4;T=lab.B+2;W=200");
			bodyPanel.add(getSearchButton(), "search:L=type.R+2;T=type.T;B=type.B");

			JSplitPane split =
				new JSplitPane(
					JSplitPane.HORIZONTAL_SPLIT,
					getObjectsTable(),
					getDetailPanel());

			bodyPanel.add(split, "L=+2;T=type.B+8;R=1.0-2;B=1.0-2");

			bodyPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		}
		return bodyPanel;
	}

	/** The panel to set permissions. */
	protected JPanel getDetailPanel()
	{
		if (detailPanel == null)
		{
			detailPanel = new JPanel();
			detailPanel.setLayout(new ComponentLayout(200, 300));

			detailPanel.add(getReadCheckBox(), "read:L=+4;T=+4");
			JSeparator sep = new JSeparator(JSeparator.HORIZONTAL);
			sep.setForeground(Color.BLUE);
			detailPanel.add(sep, "L=read.R+2;T=read.T+12;R=1.0");
			detailPanel.add(getReadPublicRB(), "rPublic:L=read.L+20;T=read.B+4");
			detailPanel.add(getReadPrivateRB(), "rPrivate:L=L;T=B");
			detailPanel.add(getReadGroupRB(), "rGroup:L=L;T=B");
			detailPanel.add(getReadGroupComboBox(), "rGroupCB:L=rGroup.R+4;T=rGroup.T");
			detailPanel.add(getWriteCheckBox(), "write:L=read.L;T=rGroup.B+12");
			sep = new JSeparator(JSeparator.HORIZONTAL);
			sep.setForeground(Color.BLUE);
			detailPanel.add(sep, "L=write.R+2;T=write.T+12;R=1.0");
			detailPanel.add(getWritePublicRB(), "wPublic:L=write.L+20;T=write.B+4");
			detailPanel.add(getWritePrivateRB(), "wPrivate:L=L;T=B");
			detailPanel.add(getWriteGroupRB(), "wGroup:L=L;T=B");
			detailPanel.add(getWriteGroupComboBox(), "wGroupCB:L=wGroup.R+4;T=wGroup.T");
			detailPanel.add(
				getReleaseDeleteCheckBox(),
				"release:L=write.L;T=wGroup.B+12");
			sep = new JSeparator(JSeparator.HORIZONTAL);
			sep.setForeground(Color.BLUE);
			detailPanel.add(sep, "L=release.R+2;T=release.T+12;R=1.0");
			detailPanel.add(
				getReleaseDeletePublicRB(),
				"rdPublic:L=release.L+20;T=release.B+4");
			detailPanel.add(getReleaseDeletePrivateRB(), "rdPrivate:L=L;T=B");
			detailPanel.add(getReleaseDeleteGroupRB(), "rdGroup:L=L;T=B");
			detailPanel.add(
				getReleaseDeleteGroupComboBox(),
				"rdGroupCB:L=rdGroup.R+4;T=rdGroup.T");
			detailPanel.add(getOwnerCheckBox(), "owner:L=read.L;T=rdGroup.B+12");
			sep = new JSeparator(JSeparator.HORIZONTAL);
			sep.setForeground(Color.BLUE);
			detailPanel.add(sep, "L=owner.R+2;T=owner.T+12;R=1.0");
			detailPanel.add(getUserComboBox(), "userCB:L=owner.L+20;T=owner.B+4");
			detailPanel.add(getApplyAllButton(), "applyAll:L=read.L;T=userCB.B+10");
			detailPanel.add(
				getApplySelectedButton(),
				"applySelected:L=applyAll.R+2;T=applyAll.T");

			// The button groups are created along with the panel and start on Public. apply reads
			// their selection, so the detail panel must be built before any apply.
			readButtonGroup = new ButtonGroup();
			readButtonGroup.add(getReadPublicRB());
			readButtonGroup.add(getReadPrivateRB());
			readButtonGroup.add(getReadGroupRB());
			getReadPublicRB().setSelected(true);

			writeButtonGroup = new ButtonGroup();
			writeButtonGroup.add(getWritePublicRB());
			writeButtonGroup.add(getWritePrivateRB());
			writeButtonGroup.add(getWriteGroupRB());
			getWritePublicRB().setSelected(true);

			releaseDeleteButtonGroup = new ButtonGroup();
			releaseDeleteButtonGroup.add(getReleaseDeletePublicRB());
			releaseDeleteButtonGroup.add(getReleaseDeletePrivateRB());
			releaseDeleteButtonGroup.add(getReleaseDeleteGroupRB());
			getReleaseDeletePublicRB().setSelected(true);
		}
		return detailPanel;
	}

	/**
	 * @see com.ibm.rb.client.tasks.RBTaskPanel#getButtonsPanel()
	 */
	protected JPanel getButtonsPanel()
	{
		if (buttonsPanel == null)
		{
			buttonsPanel = new JPanel();
			buttonsPanel.setLayout(new ComponentLayout(300, 30));

			buttonsPanel.add(getCloseButton(), "close:T=+2;R=1.0-2");
			buttonsPanel.add(getSaveButton(), "T=close.T;B=close.B;R=close.L-2");

			buttonsPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

			ComponentLayout.adjustPreferredSize(buttonsPanel);
		}
		return buttonsPanel;
	}

	/** Initializes the ClassType combo box. */
	private JComboBox getClassTypeComboBox()
	{
		if (classTypeComboBox == null)
		{
			classTypeComboBox = new JComboBox();
			classTypeComboBox.setEditable(false);
			// Items are added in CLASS_TYPES order, so the first entry is selected initially.
			for (int i = 0; i < CLASS_TYPES.length; i++)
			{
				classTypeComboBox.addItem(CLASS_TYPES[i]);
			}
		}
		return classTypeComboBox;
	}

	/** @return the Search button. */
	private JButton getSearchButton()
	{
		if (searchButton == null)
		{
			searchButton = new JButton();
			searchButton.setText("Search...");

			searchButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					doSearch();
				}
			});

		}
		return searchButton;
	}

	/** @return the Save button. */
	private JButton getSaveButton()
	{
		if (saveButton == null)
		{
			saveButton = new JButton();
			saveButton.setText("Save Changes");

			saveButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					doSave();
				}
			});

		}
		return saveButton;
	}

	/** @return the Apply to All button. */
	private JButton getApplyAllButton()
	{
		if (applyAllButton == null)
		{
			applyAllButton = new JButton();
			applyAllButton.setText("Apply to All");

			applyAllButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					doApplyAll();
				}
			});

		}
		return applyAllButton;
	}

	/** @return the Apply to Selected button. */
	private JButton getApplySelectedButton()
	{
		if (applySelectedButton == null)
		{
			applySelectedButton = new JButton();
			applySelectedButton.setText("Apply to Selected");

			applySelectedButton.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					doApplySelected();
				}
			});

		}
		return applySelectedButton;
	}

	/** @return the Modification List table. */
	private MyTablePanel getObjectsTable()
	{
		if (objectsTable == null)
		{
			objectsTable = new MyTablePanel();
			objectsTable.setTitle(" ");
			objectsTable.setMinimumSize(new Dimension(450, 300));
			RBObjectMenuHandler mh = new RBObjectMenuHandler(false,
				true,
				false);
			objectsTable.installItemMenuHandler(mh);

			// Re-runs configure on selection changes so the Apply to Selected button follows the
			// selection.
			objectsTable.addListSelectionListener(
				new ListSelectionListener()
				{
					public void valueChanged(
						ListSelectionEvent e)
					{
						configure();
					}
				});
		}

		return objectsTable;
	}

	/** @return the Read check box. */
	private JCheckBox getReadCheckBox()
	{
		if (readCheckBox == null)
		{
			readCheckBox = new JCheckBox();
			readCheckBox.setText("Read Permissions");
			readCheckBox.setForeground(Color.BLUE);

			readCheckBox.addItemListener(this);
		}
		return readCheckBox;
	}

	/** @return the Read Public radio button. */
	private JRadioButton getReadPublicRB()
	{
		if (readPublicRB == null)
		{
			readPublicRB = new JRadioButton();
			readPublicRB.setText("Public");
			readPublicRB.setActionCommand("Public");
			readPublicRB.addItemListener(this);
		}
		return readPublicRB;
	}

	/** @return the Read Private radio button. */
	private JRadioButton getReadPrivateRB()
	{
		if (readPrivateRB == null)
		{
			readPrivateRB = new JRadioButton();
			readPrivateRB.setText("Private");
			readPrivateRB.setActionCommand("Private");
			readPrivateRB.addItemListener(this);
		}
		return readPrivateRB;
	}

	/** @return the Read Group radio button. */
	private JRadioButton getReadGroupRB()
	{
		if (readGroupRB == null)
		{
			readGroupRB = new JRadioButton();
			readGroupRB.setText("Group");
			readGroupRB.setActionCommand("Group");
			readGroupRB.addItemListener(this);
		}
		return readGroupRB;
	}

	/** @return the user group combo box for read. */
	private RBJComboBox getReadGroupComboBox()
	{
		if (readGroupComboBox == null)
		{
			readGroupComboBox = new RBJComboBox(false, false);
			readGroupComboBox.setEditable(false);
			readGroupComboBox.addItemListener(this);
		}
		return readGroupComboBox;
	}

	/** @return the Write check box. */
	private JCheckBox getWriteCheckBox()
	{
		if (writeCheckBox == null)
		{
			writeCheckBox = new JCheckBox();
			writeCheckBox.setText("Write Permissions");
			writeCheckBox.setForeground(Color.BLUE);

			writeCheckBox.addItemListener(this);
		}
		return writeCheckBox;
	}

	/** @return the Write Public radio button. */
	private JRadioButton getWritePublicRB()
	{
		if (writePublicRB == null)
		{
			writePublicRB = new JRadioButton();
			writePublicRB.setText("Public");
			writePublicRB.setActionCommand("Public");
			writePublicRB.addItemListener(this);
		}
		return writePublicRB;
	}

	/** @return the Write Private radio button. */
	private JRadioButton getWritePrivateRB()
	{
		if (writePrivateRB == null)
		{
			writePrivateRB = new JRadioButton();
			writePrivateRB.setText("Private");
			writePrivateRB.setActionCommand("Private");
			writePrivateRB.addItemListener(this);
		}
		return writePrivateRB;
	}

	/** @return the Write Group radio button. */
	private JRadioButton getWriteGroupRB()
	{
		if (writeGroupRB == null)
		{
			writeGroupRB = new JRadioButton();
			writeGroupRB.setText("Group");
			writeGroupRB.setActionCommand("Group");
			writeGroupRB.addItemListener(this);
		}
		return writeGroupRB;
	}

	/** @return the user group combo box for write. */
	private RBJComboBox getWriteGroupComboBox()
	{
		if (writeGroupComboBox == null)
		{
			writeGroupComboBox = new RBJComboBox(false, false);
			writeGroupComboBox.setEditable(false);
			writeGroupComboBox.addItemListener(this);
		}
		return writeGroupComboBox;
	}

	/** @return the Release/Delete check box. */
	private JCheckBox getReleaseDeleteCheckBox()
	{
		if (releaseDeleteCheckBox == null)
		{
			releaseDeleteCheckBox = new JCheckBox();
			releaseDeleteCheckBox.setText("Release/Delete Permissions");
			releaseDeleteCheckBox.setForeground(Color.BLUE);

			releaseDeleteCheckBox.addItemListener(this);
		}
		return releaseDeleteCheckBox;
	}

	/** @return the Release/Delete Public radio button. */
	private JRadioButton getReleaseDeletePublicRB()
	{
		if (releaseDeletePublicRB == null)
		{
			releaseDeletePublicRB = new JRadioButton();
			releaseDeletePublicRB.setText("Public");
			releaseDeletePublicRB.setActionCommand("Public");
			releaseDeletePublicRB.addItemListener(this);
		}
		return releaseDeletePublicRB;
	}

	/** @return the Release/Delete Private radio button. */
	private JRadioButton getReleaseDeletePrivateRB()
	{
		if (releaseDeletePrivateRB == null)
		{
			releaseDeletePrivateRB = new JRadioButton();
			releaseDeletePrivateRB.setText("Private");
			releaseDeletePrivateRB.setActionCommand("Private");
			releaseDeletePrivateRB.addItemListener(this);
		}
		return releaseDeletePrivateRB;
	}

	/** @return the Release/Delete Group radio button. */
	private JRadioButton getReleaseDeleteGroupRB()
	{
		if (releaseDeleteGroupRB == null)
		{
			releaseDeleteGroupRB = new JRadioButton();
			releaseDeleteGroupRB.setText("Group");
			releaseDeleteGroupRB.setActionCommand("Group");
			releaseDeleteGroupRB.addItemListener(this);
		}
		return releaseDeleteGroupRB;
	}

	/** @return the user group combo box for release/delete. */
	private RBJComboBox getReleaseDeleteGroupComboBox()
	{
		if (releaseDeleteGroupComboBox == null)
		{
			releaseDeleteGroupComboBox = new RBJComboBox(false, false);
			releaseDeleteGroupComboBox.setEditable(false);
			releaseDeleteGroupComboBox.addItemListener(this);
		}
		return releaseDeleteGroupComboBox;
	}

	/** @return the Change Owner check box. */
	private JCheckBox getOwnerCheckBox()
	{
		if (ownerCheckBox == null)
		{
			ownerCheckBox = new JCheckBox();
			ownerCheckBox.setText("Owner");

			ownerCheckBox.addItemListener(this);
			ownerCheckBox.setForeground(Color.BLUE);
		}
		return ownerCheckBox;
	}

	/** @return the combo box used to select a User. */
	private RBJComboBox getUserComboBox()
	{
		if (userComboBox == null)
		{
			userComboBox = new RBJComboBox();
		}
		return userComboBox;
	}

	/** The table used to display modified objects. */
	private static class MyTablePanel extends TablePanel
	{
		MyTablePanel()
		{
			initialize();
		}

		/**
		 * @see com.ibm.rb.tools.TablePanel#buildAspectList()
		 */
		public AspectList buildAspectList()
		{
			AspectList aspects = new AspectList();
			// The empty aspect name is what selects the custom renderer in createCellRenderer.
			aspects.addStringAspect(SMObject.class, "", "Object", 12, false);
			aspects.addStringAspect(SMObject.class, "OwnerId", "Owner", 8, false);
			aspects.addStringAspect(SMObject.class, "PermissionRead", "Read", 5, false);
			aspects.addStringAspect(SMObject.class, "UserGroupReadID", "Read Group", 8, false);
			aspects.addStringAspect(SMObject.class, "PermissionWrite", "Write", 5, false);
			aspects.addStringAspect(SMObject.class, "UserGroupWriteID", "Write Group", 8, false);
			aspects.addStringAspect(SMObject.class, "PermissionReleaseDelete", "Release/Delete", 5, false);
			aspects.addStringAspect(SMObject.class, "UserGroupReleaseDeleteID", "Release/Delete Group", 8, false);

			return aspects;
		}

		/**
		 * @see com.ibm.rb.tools.TablePanel#createCellRenderer(AspectDescription)
		 */

		protected TableCellRenderer createCellRenderer(
			AspectDescription aspect)
		{
			// The first column has an empty aspect name and gets its own RBTableCellRenderer. All
			// other columns use the default renderer.
			if (StringUtilities.isEmpty(aspect.getName()))
			{
				RBTableCellRenderer r = new RBTableCellRenderer(false);
				return r;
			}
			else
			{
				return super.createCellRenderer(aspect);
			}
		}
		/**
		 * @see com.ibm.rb.tools.TablePanel#defaultSelectionMode()
		 */
		protected int defaultSelectionMode()
		{
			// Several rows can be selected so that Apply to Selected can act on many objects at
			// once.
			return ListSelectionModel.MULTIPLE_INTERVAL_SELECTION;
		}
	} // MyTablePanel
}
