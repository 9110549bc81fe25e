/*
 * Gives a Swing task panel for changing the equipment attached to process definitions, logical
 * recipes and recipes. A search fills a working table of RelatedObjectsTableData rows; the add,
 * remove and reorder actions then run on the selected rows, checking each row out with
 * verificationCheckOut before changing it and marking it dirty in a shared UpdateManager. Save and
 * recover go through the same UpdateManager, which reports each outcome back through the four
 * listener methods, and these write the result into the row's status text. Most long steps run in
 * a SwingWorker: construct does the work and reports progress, and finished refreshes the table
 * and the HTML status pane.
 */
package com.ibm.rb.client.tasks.addRemoveEquipment;

import com.ibm.rb.client.ConsistencyCheckDialog;
import com.ibm.rb.client.MessageException;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.ui.SwingWorker;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.client.ui.list.RBJList;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.ConsistencyCheckException;
import com.ibm.rb.model.Equipment;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.QueryObjectFailed;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.Recipe;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * This is the main JPanel for the AddRemoveEquipment module.
 */
public class AddRemoveEquipment  extends RBTaskPanel implements UpdateManagerListener
{
	/**
	 * Returned unchanged by getTaskTitle.
	 */
	private static final String TASK_TITLE = "Add/Remove Equipment";

	/**
	 * The object types offered in the class-type combo box, in this order. callCommonSearch sends
	 * any selection that is neither a process definition nor a logical recipe to the recipe
	 * branch.
	 */
	private static final ClassType[] classTypes = {
		ProcessDefinition.CLASS_TYPE,
		LogicalRecipe.CLASS_TYPE,
		Recipe.CLASS_TYPE
		};

	/**
	 * Action codes passed to verificationCheckOut so the row can check the request against the
	 * kind of change. Add uses 1, remove uses 2, and reorder uses 3 with a null equipment.
	 */
	protected static final int FUNCTION_ADD_EQUIP     = 1;
	protected static final int FUNCTION_REMOVE_EQUIP  = 2;
	protected static final int FUNCTION_REORDER_EQUIP = 3;

	/**
	 * The last search result for each of the three object types. It is passed back into the search
	 * dialog when that type is searched again, and it is replaced only when the dialog returns a
	 * non-null result.
	 */
	private RBSearchResult pdSearchResult = null;
	private RBSearchResult lrSearchResult = null;
	private RBSearchResult erSearchResult = null;
	/**
	 * The last equipment search, reused by doSearchEquipment in the same way as the three results
	 * above.
	 */
	private RBSearchResult equipSearchResult = null;

	/**
	 * Created lazily by getUpdateManager. Every dirty, checked-out, save and recover query in this
	 * class goes through this one instance.
	 */
	private UpdateManager updateManager = null;
	private JPanel jPanelBody = null;
	private JPanel jPanelButtons = null;
	private JButton jButtonCloseTask = null;
	private JSplitPane jSplitPane = null;
	private JPanel jPanelSearch = null;
	private JPanel jPanelResults = null;
	private JPanel jPanelSearch1 = null;
	private JPanel jPanelActions = null;
	private JButton jButtonSearch = null;
	private JPanel    jPanelCurrEquip = null;
	private JButton   jButtonRemoveEquip = null;
	private JPanel    jPanelNewEquip = null;
	private JButton   jButtonSearchNewEquip = null;
	/**
	 * Holds the results of the equipment search. doAddEquipment adds every item in it, not only
	 * the selected item.
	 */
	private RBJComboBox   RBJComboBoxAssociateEquip = null;
	private JButton   jButtonAddEquip = null;
	/**
	 * The field has the same name as its type. In an expression the field takes precedence, so
	 * RelatedObjectsTable.getSelectedRows() in displayActionStatus is an instance call on this
	 * field.
	 */
	protected RelatedObjectsTable RelatedObjectsTable = null;
	private JComboBox jComboBoxClassTypes = null;
	private JScrollPane jScrollPane = null;
	/**
	 * Shows the distinct equipment of the rows in the table. The items selected here are the ones
	 * doRemoveEquipment removes.
	 */
	private RBJList RBJListCurrentEquip = null;
	private JButton jButtonSaveAll = null;
	private JSplitPane jSplitPaneResults = null;
	private JScrollPane jScrollPane1 = null;
	private JEditorPane jEditorPane = null;
	private JButton jButtonRemoveSelected = null;
	private JButton jButtonRecoverAll = null;
	private JButton jButtonRecoverSelected = null;
	private JLabel jLabel = null;
	/**
	 * Text for the insert position used by add. getAddIndex reads an empty field as -1.
	 */
	private JTextField jTextFieldAddIndex = null;
	private JCheckBox jCheckBoxShowErrors = null;
	private JPanel jPanel = null;
	private JButton jButtonReorderEquip = null;

	/**
	 * This is the default constructor.
	 */
	public AddRemoveEquipment()
	{
		initialize();
	}

	/**
	 * Start the common Search dialog and process the results.
	 */
	protected void callCommonSearch()
	{
		// The selected class type decides which cached result seeds the dialog and which cache
		// receives the new one. For example, with Recipe selected, erSearchResult goes in and the
		// returned result replaces erSearchResult.
		try
		{
			ClassType classType = (ClassType)getJComboBoxClassTypes().getSelectedItem();
			RBSearchResult prevSearchResult = null;
			if (ProcessDefinition.CLASS_TYPE.equals(classType))
				prevSearchResult = pdSearchResult;
			else if (LogicalRecipe.CLASS_TYPE.equals(classType))
				prevSearchResult = lrSearchResult;
			else
				prevSearchResult = erSearchResult;

			RBSearchResult sr = CommonSearchPanel.startDialog(getParentWindow(),
																RBSystem.getRBModel(),
																classType,
																prevSearchResult,
																false,
																null);
			// A null result leaves both the cache and the table unchanged.
			if (sr != null)
			{
				if (ProcessDefinition.CLASS_TYPE.equals(classType))
					pdSearchResult = sr;
				else if (LogicalRecipe.CLASS_TYPE.equals(classType))
					lrSearchResult = sr;
				else
					erSearchResult = sr;

				// The results are appended to the table in the background, so rows from earlier
				// searches stay in it.
				buildTableData(sr.getResults());
			}
		}
		catch(Exception e)
		{
			handleException(e,"Unable to retrieve and add data to table.");
		}
	}

	/**
	 * Repaint the table and ensure that the status message is correctly displayed.
	 */
	protected void refreshTable()
	{
		// Every worker's finished step and reorderEquipment call this, so the status pane reflects
		// row status added during the action.
		getRelatedObjectsTable().repaint();
		displayActionStatus();
	}

	/**
	 * Using the search results, create table data and append it to the table.
	 */
	private void buildTableData(final RBObjectList rbList)
	{
		// The progress range is 0 to the number of found objects. Each object is checked with
		// verifyObjectPermissions, and only the objects that pass reach the table.
		SwingWorker worker = new SwingWorker("Building Table Data...",RBSystem.getMainFrame(),false, 0, rbList.getRBObjectCount(),0 )
		{
			public Object construct()
			{
				RBObjectList tableData = null;
				try
				{
					// A new list is filled here rather than appending to the table directly, so
					// the table is touched only in finished.
					tableData = new RBObjectList(RBSystem.getRBModel());
					RBObject rbObj = null;
					for (int i=0; i<rbList.getRBObjectCount(); i++)
					{
						try
						{
							rbObj = rbList.getRBObject(i);
							setSubTitle( new StringBuffer("Object: ").append(rbObj.getSMObject()).toString() );
							getUpdateManager().verifyObjectPermissions(rbObj);
							tableData.addRBObject(rbObj);
						}
						catch(MessageException me)
						{
							// A MessageException or QueryObjectFailed skips only this object. Its
							// message is appended to the progress text, the dialog is set for
							// manual close, and the loop goes on to the next object.
							setManualClose(true);
							appendSubText(me.getMessage());
						}
						catch(QueryObjectFailed qof)
						{
							setManualClose(true);
							appendSubText(qof.getMessage());
						}
						// Progress advances even for skipped objects. With 5 found objects the
						// last update is 5 whether or not all of them passed.
						updateProgressBar(i+1);
					}
					return tableData;
				}
				catch(Throwable e)
				{
					// Any other failure discards the whole list. finished then receives null and
					// leaves the table unchanged.
					tableData = null;
					handleException(e,"Unable to append data to the Table.");
				}
				return tableData;
			}

			// Runs on the event-dispatching thread.
			public void finished()
			{
				try
				{
					RBObjectList tableData = (RBObjectList)this.get();
					// A null or empty list, for example when every object failed its permission
					// check, leaves the table and the equipment list untouched.
					if (tableData != null && !tableData.isEmpty())
					{
						// The list is cleared and rebuilt from the distinct equipment of the whole
						// table, so equipment from rows loaded earlier stays listed. It is sorted
						// before display.
						getRelatedObjectsTable().appendDistinctData(tableData);
						// Refresh the current equipment list from all objects in the table.
						getRBJListCurrentEquip().removeAllItems();
						getRBJListCurrentEquip().setRBObjectList(getRelatedObjectsTable().getDistinctEquipmentList().sort());
					}
				}
				catch(Throwable e)
				{
					handleException(e,"Unable to display all data.");
				}
			}
		};
		worker.start();
	}

	/**
	 * Start the Common Search utility for users to search and select new
	 * equipment.  This equipment is then shown in the combo box in the
	 * Action panel.
	 */
	protected void doSearchEquipment()
	{
		try
		{
			// The search is fixed to the Equipment type and seeded with the previous equipment
			// search, if any.
			RBSearchResult sr = CommonSearchPanel.startDialog(getParentWindow(),
																RBSystem.getRBModel(),
																Equipment.CLASS_TYPE,
																equipSearchResult,
																false,
																null);
			if (sr != null)
			{
				equipSearchResult = sr;
				// The combo box contents are replaced, not merged, with the sorted results. All of
				// them become candidates for the next add.
				getRBJComboBoxAssociateEquip().setRBObjectList( sr.getResults().sort() );
			}
		}
		catch(Throwable e)
		{
			handleException(e,"Error retrieving Equipment.");
		}
	}

	/**
	 * Force a refresh of all equipment for this object.
	 */
	protected void refreshEquipmentData(SMObject smObj) throws SMException
	{
		// Calls getObjInfo on each attached equipment and discards the result, so the loops are
		// run only for that call's effect. Process definitions and recipes list equipment
		// directly. Logical recipes hold LR equipment entries that are unwrapped with
		// getEquipment. Any SMObject that is neither a process definition nor a logical recipe is
		// cast to Recipe, which throws ClassCastException for other types.
		if (smObj instanceof ProcessDefinition)
		{
			ProcessDefinition pd = (ProcessDefinition)smObj;
			Equipment equip = null;
			for (int i=0; i<pd.getEquipmentCount(); i++)
			{
				equip = pd.getEquipment(i);
				equip.getObjInfo();
			}
		}
		else
		{
			if (smObj instanceof LogicalRecipe)
			{
				LogicalRecipe lr = (LogicalRecipe)smObj;
				Equipment equip = null;
				for (int i=0; i<lr.getLREquipmentCount(); i++)
				{
					equip = lr.getLREquipment(i).getEquipment();
					equip.getObjInfo();
				}
			}
			else
			{
				Recipe rcp = (Recipe)smObj;
				Equipment equip = null;
				for (int i=0; i<rcp.getEquipmentCount(); i++)
				{
					equip = rcp.getEquipment(i);
					equip.getObjInfo();
				}
			}
		}
	}

	/**
	 * Add the equipment in the combo box of the Actions panel to the selected objects.
	 */
	protected void doAddEquipment()
	{
		try
		{
			// Start with selected rows on the Table.
			int[] indexList = getRelatedObjectsTable().getSelectedRows();
			// Nothing is changed unless at least one table row is selected.
			if (indexList==null || indexList.length==0)
			{
				JOptionPane.showMessageDialog(	this,
												"You must select objects to update.",
												"* * * *  A T T E N T I O N  * * * *",
												JOptionPane.INFORMATION_MESSAGE );
				return;
			}

			// Get the equipment list to be added.
			RBObjectList addEquipList = new RBObjectList(RBSystem.getRBModel());
			RBObject rbli = null;
			// Copies every item in the combo box into the add list.
			for (int i=0; i<getRBJComboBoxAssociateEquip().getItemCount(); i++)
			{
				rbli = (RBObject)getRBJComboBoxAssociateEquip().getItemAt(i);
				addEquipList.addRBObject(rbli);
			}
			// If no equipment has been specified, then we have a problem.
			if (rbli==null)
			{
				JOptionPane.showMessageDialog(	this,
												"You must first search for and select the Equipment you want to add.",
												"* * * *  A T T E N T I O N  * * * *",
												JOptionPane.INFORMATION_MESSAGE );
				return;
			}

			// User can define add index.
			int addIndex = getAddIndex();

			// getAddIndex is read before the worker starts. Invalid text throws MessageException
			// here, which the catch below reports, and no row is changed.
			addEquipment(indexList, addEquipList, addIndex);

		}
		catch(Throwable e)
		{
			handleException(e);
		}
	}

	private int getAddIndex()
	{
		// Empty text gives -1. Text that new Integer cannot parse, such as "abc" or " 3" with a
		// space, raises a MessageException whose text tells the user what negative or too-high
		// values do. For example, "2" returns 2.
		Integer addIndex = null;
		try
		{
			String txt = getJTextFieldAddIndex().getText();
			if (txt != null && txt.length() > 0)
				addIndex = new Integer(txt);
			else
				addIndex = new Integer(-1);
		}
		catch(Exception e)
		{
			throw new MessageException("A valid Integer value must be specified for the add Index.\r\n\r\nNote: A negative value or a value too high will result in the Equipment being added to the end of the list.");
		}
		return addIndex.intValue();
	}

	/**
	 * Works through every selected row and, for each row, every equipment in the list. A failure
	 * is recorded against that row, and the loop moves on to the next row.
	 */
	private void addEquipment(final int[] indexList, final RBObjectList addEquipList, final int addIndex)
	{
		SwingWorker worker = new SwingWorker("Adding Equipment from Selected Objects...",RBSystem.getMainFrame(), false, 0, indexList.length,0 )
		{
			public Object construct()
			{
				// Declared outside the loop so the per-row catch can still write the error to the
				// row being processed.
				RelatedObjectsTableData row = null;
				Equipment addEquip = null;
				ProcessDefinition pd = null;
				Recipe rcp = null;
				try
				{
					for (int i=0; i<indexList.length; i++)
					{
						try
						{
							// Get the current table data object.
							row = (RelatedObjectsTableData)getRelatedObjectsTable().getRowAt( indexList[i] );
							// Progress is set to i before the row is processed, so the bar shows
							// the number of rows already finished.
							setSubTitle( new StringBuffer("Processing ").append(row.getSMObject()).append("...").toString() );
							updateProgressBar(i);

							// For each equipment in the new equipment list.
							for (int j=0; j<addEquipList.getRBObjectCount(); j++)
							{
								// The add list holds RBObjects, so the Equipment is taken from
								// getSMObject.
								addEquip = (Equipment)addEquipList.getRBObject(j).getSMObject();
								setSubTitle( new StringBuffer("Equipment ").append(addEquip).append("...").toString() );
								// Checking the row out comes before any change. If it throws, the
								// object is left unchanged and the catch records the error.
								row.verificationCheckOut(getUpdateManager(), addEquip, AddRemoveEquipment.FUNCTION_ADD_EQUIP);
								// Add the equipment to the object.
								if (row.getSMObject() instanceof ProcessDefinition)
								{
									// Every equipment in the list is inserted with the same
									// addIndex.
									pd = (ProcessDefinition)row.getSMObject();
									pd.addEquipment(addEquip,addIndex);
									getUpdateManager().markDirty(row);
									row.addActionStatus( new StringBuffer("Equip ").append(addEquip).append(" successfully added.").toString() );
								}
								else
								{
									if (row.getSMObject() instanceof LogicalRecipe)
									{
										// Logical recipes are refused here. The MessageException
										// goes to the per-row catch, so any later equipment for
										// that row is skipped as well.
										throw new MessageException("Can NOT add equipment to Logical Recipe.");
									}
									else
									{
										rcp = (Recipe)row.getSMObject();
										rcp.addEquipment(addEquip,addIndex);
										getUpdateManager().markDirty(row);
										row.addActionStatus( new StringBuffer("Equip ").append(addEquip).append(" successfully added.").toString() );
									}
								}
								// Equipment added to any row also appears in the current-equipment
								// list, so it can be picked for removal later.
								getRBJListCurrentEquip().addDistinctRBObject(addEquip);
							}
						}
						catch (Throwable e)
						{
							// InterruptedException and SMException leave the per-row handling. The
							// outer catch ignores an interrupt silently and reports an
							// SMException, and either way the rows not yet processed are skipped.
							if (e instanceof InterruptedException)
								throw (InterruptedException)e;
							if (e instanceof SMException)
								throw (SMException)e;
							setManualClose(true);
							appendSubText(e.getMessage());
							row.addActionStatus( new StringBuffer("Error trying to Add Equip ").append(addEquip).toString(), e);
						}
					}
					return null;
				} 
				catch (InterruptedException ie)     {  /* NO-OP */  }
				catch(Throwable e)
				{
					handleException(e,"An error occurred trying to Add new Equipment." );
				}
				return null;
			}

			// Runs on the event-dispatching thread.
			public void finished()
			{
				// Redraws the table so the row status recorded above shows in the pane.
				refreshTable();
			}
		};
		worker.start();
	}


	/**
	 * Remove the equipment list selected in the JList in the Actions panel
	 * for the selected objects in the JTable.
	 */
	protected void doRemoveEquipment()
	{
		try
		{
			// Both the table rows and the equipment to remove must be selected before the worker
			// starts.
			int[] indexList = getRelatedObjectsTable().getSelectedRows();
			if (indexList==null || indexList.length==0)
			{
				JOptionPane.showMessageDialog(	this,
												"You must select objects to update.",
												"* * * *  A T T E N T I O N  * * * *",
												JOptionPane.INFORMATION_MESSAGE );
				return;
			}

			RBObjectList removeEquipList = getRBJListCurrentEquip().getSelectedAsRBObjectList();
			if (removeEquipList==null || removeEquipList.isEmpty() )
			{
				JOptionPane.showMessageDialog(	this,
												"You must select equipment for removal.",
												"* * * *  A T T E N T I O N  * * * *",
												JOptionPane.INFORMATION_MESSAGE );
				return;
			}

			removeEquipment(indexList, removeEquipList);
		}
		catch(Throwable e)
		{
			handleException(e,"An error occurred trying to remove equipment." );
		}
	}

	/**
	 * Remove the selected objects.
	 * @param indexList is the list of indexes.
	 * @param removeEquipList is the list of equipment objects that we will use as the criteria for removal.
	 * @throws InterruptedException
	 */
	protected void removeEquipment(final int[] indexList, final RBObjectList removeEquipList) throws InterruptedException
	{
		// Create a Swing Worker Thread to remove the equipment.
		SwingWorker worker = new SwingWorker("Removing Equipment from Selected Objects...",RBSystem.getMainFrame(), false, 0, indexList.length,0 )
		{
			// Unlike add, the catch here is per equipment, so a failure on one equipment does not
			// skip the rest for that row. A failure fetching the row itself goes to the outer
			// handler and ends the loop.
			public Object construct()
			{
				try
				{
					RelatedObjectsTableData row = null;
					Equipment removeEquip = null;
					ProcessDefinition pd = null;
					LogicalRecipe lr = null;
					Recipe rcp = null;
					for (int i=0; i<indexList.length; i++)
					{
						// Get the current Table data object.
						row = (RelatedObjectsTableData)getRelatedObjectsTable().getRowAt( indexList[i] );
						// Removal sets the main title once per row, and the subtitle below names
						// each equipment in turn.
						setMainTitle( new StringBuffer("Removing Equipment from ").append(row.getSMObject()).append("...").toString() );
						updateProgressBar(i);

						// For each equipment item to be removed.
						for (int j=0; j<removeEquipList.getRBObjectCount(); j++)
						{
							try
							{
								// The remove list comes from the current-equipment list and its
								// items are cast to Equipment directly, while add uses
								// getSMObject.
								removeEquip = (Equipment)removeEquipList.getRBObject(j);
								setSubTitle( new StringBuffer("Equipment ").append(removeEquip).append("...").toString() );
								row.verificationCheckOut(getUpdateManager(), removeEquip, AddRemoveEquipment.FUNCTION_REMOVE_EQUIP);
								// Remove the equipment.
								if (row.getSMObject() instanceof ProcessDefinition)
								{
									pd = (ProcessDefinition)row.getSMObject();
									pd.removeEquipment(removeEquip);
								}
								else if (row.getSMObject() instanceof LogicalRecipe)
								{
									// Logical recipes accept removal, although add and reorder
									// refuse them.
									lr = (LogicalRecipe)row.getSMObject();
									lr.removeEquipment(removeEquip);
								}
								else
								{
									rcp = (Recipe)row.getSMObject();
									rcp.removeEquipment(removeEquip);
								}
								// Reached only when one of the three removals returned normally,
								// so failed rows are not marked dirty.
								getUpdateManager().markDirty(row);
								row.addActionStatus( new StringBuffer("Equip ").append(removeEquip).append(" successfully removed.").toString() );
							}
							catch (Throwable e)
							{
								if (e instanceof InterruptedException)
									throw (InterruptedException)e;
								if (e instanceof SMException)
									throw (SMException)e;
								setManualClose(true);
								appendSubText(e.getMessage());
								row.addActionStatus( new StringBuffer("Error trying to Remove Equip ").append(removeEquip).toString(), e);
							}
						}
					}
					return null;
				} 
				catch (InterruptedException ie)     {  /* NO-OP */  }
				catch(Throwable e)
				{
					handleException(e,"An error occurred trying to Remove Equipment." );
				}
				return null;
			}

			// Runs on the event-dispatching thread.
			public void finished()
			{
				refreshTable();
			}
		};
		// Execute the Thread.
		worker.start();

	}

	/**
	 * Method called from dialog to update the equipment order for the given object.
	 * @param equipList is the new list of equipment for the given object in the RowObj.
	 * @param row is the RelatedObjectsTableData object to be updated.
	 */
	public void reorderEquipment(RBObjectList equipList, RelatedObjectsTableData row)
	{
		// Runs directly on the calling thread with a wait cursor, not in a worker. The dialog
		// passes the full new order for one row.
		try
		{
			setCursorToWait();
			// The null equipment tells the check that no single equipment is involved, only the
			// order of the list.
			row.verificationCheckOut(getUpdateManager(), null, AddRemoveEquipment.FUNCTION_REORDER_EQUIP);
			// Now set the equipment order.
			if ( row.getSMObject() instanceof ProcessDefinition )
			{
				ProcessDefinition pd = (ProcessDefinition)row.getSMObject();
				pd.setEquipmentOrder(equipList);
				getUpdateManager().markDirty(row);
				row.addActionStatus("Equipment List reordered Successfully.");
			}
			else
			{
				// Logical recipes are refused. The resulting exception is recorded on the row and
				// reported by the catch below.
				if (row.getSMObject() instanceof LogicalRecipe)
					throw new MessageException("Can NOT reorder equipment for Logical Recipes.");
				else
				{
					Recipe rcp = (Recipe)row.getSMObject();
					rcp.setEquipmentOrder(equipList);
					getUpdateManager().markDirty(row);
					row.addActionStatus("Equipment List reordered Successfully.");
				}
			}
		}
		catch(Throwable e)
		{
			// The failure is written to the row status and also shown to the user.
			row.addActionStatus("Error trying to Reorder Equipment.",e);
			handleException(e,"An error occurred trying to apply new Equipment order.");
		}
		finally
		{
			// Runs on success and on failure, so the cursor is always restored and the status pane
			// refreshed.
			setCursorToDefault();
			refreshTable();
		}
	}

	/**
	 * Save All the processing for equipment on the objects.
	 */
	protected void doSaveAll()
	{
		try
		{
			// Nothing is saved, and no dialog is shown, when the UpdateManager reports no dirty
			// objects.
			if (!getUpdateManager().hasChangesToSave())
			{
				JOptionPane.showMessageDialog(	this,
												"No changes have been made to Save.",
												"* * * *  A T T E N T I O N  * * * *",
												JOptionPane.INFORMATION_MESSAGE );
				return;
			}

			// ConfirmSave gathers the comment, the release-to-production flag and the change
			// notice. A null return cancels the save.
			ConfirmSave cs = ConfirmSave.showDialog(this, isReleaseToProdAllowed(), true);
			if (cs != null)
				saveAllObjects(cs);
		}
		catch(Throwable e)
		{
			handleException(e, "Unable to successfully save all objects.");
		}
	}

	/**
	 * Save all of the checked out objects.
	 * @param cs is the Object containing the save comment, release to production flag, and
	 * the user entered Change Notice string.
	 */
	protected void saveAllObjects(final ConfirmSave cs)
	{
		// Create a Swing Worker Thread.
		SwingWorker worker = new SwingWorker("Saving Changes...",RBSystem.getMainFrame(),false,0,getUpdateManager().getDirtyCount(),0)
		{
			// Saves recipes first, then logical recipes, then process definitions. saveItems
			// restarts its progress index at 0 for each of the three lists.
			public Object construct()
			{
				// Collects the ConsistencyCheckException of each object that failed that way. It
				// is returned even when another failure stops the save part way, so finished still
				// reports the errors gathered so far.
				ArrayList ccList = new ArrayList();
				try
				{
					RBObjectList list = null;

					// Save er relations.
					setMainTitle("Saving EquipmentRecipes...");
					list = getRelatedObjectsTable().getRecipes();
					saveItems(this, list, cs, ccList);

					// Save lr relations.
					setMainTitle("Saving LogicalRecipes...");
					list = getRelatedObjectsTable().getLogicalRecipes();
					saveItems(this, list, cs, ccList);

					// Save pd relations last.
					setMainTitle("Saving ProcessDefinitions...");
					list = getRelatedObjectsTable().getProcessDefinitions();
					saveItems(this, list, cs, ccList);
				}
				catch(Throwable e)
				{
					// An SMException or InterruptedException from saveItems ends the save here,
					// and the later lists are not saved.
					handleException(e, "An Error occurred trying to save all Objects.");
				}
				return ccList;
			}

			// Runs on the event-dispatching thread.
			public void finished()
			{
				// The refresh comes first so the per-row save results are shown before any
				// warning.
				refreshTable();

				// A list of consistency check errors (which there may not be any of).
				ArrayList ccList = (ArrayList)this.get();
				// With at least one consistency error, a warning is shown first, then a dialog
				// listing each collected exception.
				if (ccList!=null && ccList.size() > 0)
				{
					JOptionPane.showMessageDialog(	AddRemoveEquipment.this,
													"Save Completed but at least one Consistency Check error was encountered.\n\nYou will need to manually check the state of each object.",
													"* * * *  A T T E N T I O N  * * * *",
													JOptionPane.WARNING_MESSAGE );

					ConsistencyCheckDialog.showDialog(	AddRemoveEquipment.this.getParentWindow(),
														"* * * * *  A T T E N T I O N  * * * * *",
														ccList );
				}
			}
		};
		// Execute the Thread.
		worker.start();
	}

	/**
	 * Save the list of items.
	 * @param worker is a reference back to the progress bar thread, used to update progress.
	 * @param list is the list of items to be saved.
	 * @param cs is the ConfirmSave parameters specified by the user.
	 * @param ccList is the list of consistency check errors.
	 * @throws SMException
	 * @throws InterruptedException
	 */
	protected void saveItems(SwingWorker worker, RBObjectList list, ConfirmSave cs, ArrayList ccList) throws SMException, InterruptedException
	{
		// Guard clause.
		if (list==null || list.getRBObjectCount()==0)
			return;

		// Only objects the UpdateManager reports dirty are saved. The change notice is set on the
		// object before each save, and save receives the release flag and the comment.
		RBObject rbObj = null;
		for (int i=0; i<list.getRBObjectCount(); i++)
		{
			try
			{
				rbObj = list.getRBObject(i);
				worker.setSubTitle(rbObj.toString());
				worker.updateProgressBar(i);
				if (getUpdateManager().isDirty(rbObj))
				{
					rbObj.getSMObject().setChangeNotice( cs.getChangeNotice() );
					getUpdateManager().save(rbObj, cs.isReleaseToProd(), cs.getSaveComment() );
				}
			}
			catch(ConsistencyCheckException cce)
			{
				// Catch the error but then continue.
				// This way we can continue and save as many objects as possible, but we only have
				// to stop later and see if we had any consistency issues.
				ccList.add(cce);
			}
		}
	}

	/**
	 * Recover all of the checked out objects.
	 */
	protected void doRecoverAll()
	{
		try
		{
			// There must be checked out objects for the "Recover All" to work.
			if (!getUpdateManager().hasCheckedObjects())
			{
				// The recover runs only when something is checked out and the user confirms.
				JOptionPane.showMessageDialog(	this,
												"There are no Objects currently checked out.",
												"* * * *  A T T E N T I O N  * * * *",
												JOptionPane.INFORMATION_MESSAGE );
				return;
			}

			int mbrc = JOptionPane.showConfirmDialog(	this,
														"Are you sure you want to recover ALL objects that have been checked out?\n\nAny changes made to the objects still checked out will be lost.",
														"* * * *  A T T E N T I O N  * * * *",
														JOptionPane.YES_NO_OPTION);
			if (mbrc == JOptionPane.YES_OPTION)
			{
				// false keeps the panel open after the recover.
				recoverAllCheckedOutObjects(false);
			}
		}
		catch(Throwable e)
		{
			handleException(e, "Unable to successfully recover all objects.");
		}
	}

	/**
	 * If the user wants to just close this task, then we must assume there are no objects checked
	 * out, because the user has answered this before the thread is called.
	 */
	private void recoverAllCheckedOutObjects(final boolean closeTask)
	{
		// The progress range is the number of checked-out objects at the moment the button is
		// used. cleanUp does the whole recovery, and its callbacks update each row's status.
		SwingWorker worker = new SwingWorker("Recovering All Checked Out Objects...",RBSystem.getMainFrame(),false,0, getUpdateManager().getCheckedOutCount(),0 )
		{
			public Object construct()
			{
				try
				{
					getUpdateManager().cleanUp(this, true);
				}
				catch(Throwable e)
				{
					handleException(e,"An Error occurred trying to recover Objects.");
				}
				return null;
			}

			// Runs on the event-dispatching thread.
			public void finished()
			{
				refreshTable();
				// finished does not look at how cleanUp ended. With closeTask true the panel
				// closes even after a reported failure.
				if (closeTask)
					closeTaskPanel();
			}
		};
		// Execute the worker thread.
		worker.start();
	}

	/**
	 * Remove the selected objects from the table.
	 */
	protected void doRemoveSelected()
	{
		try
		{
			// Get the selected rows for this task panel.
			int[] indexList = getRelatedObjectsTable().getSelectedRows();
			// Remove and recover share recoverSelectedObjects. Remove passes true, so the rows
			// also leave the table once they are recovered.
			if (indexList==null || indexList.length==0)
			{
				JOptionPane.showMessageDialog(	this,
												"You must select objects to remove.",
												"* * * *  A T T E N T I O N  * * * *",
												JOptionPane.INFORMATION_MESSAGE );
				return;
			}

			int mbrc = JOptionPane.showConfirmDialog(	this,
														"Are you sure you want to remove the selected objects?\r\n\r\nNOTE: Any changes made to objects still checked out will be lost.",
														"* * * *  A T T E N T I O N  * * * *",
														JOptionPane.YES_NO_OPTION);
			if (mbrc == JOptionPane.YES_OPTION)
			{
				recoverSelectedObjects(indexList,true);
			}
		}
		catch(Throwable e)
		{
			handleException(e,"An error occurred trying to remove equipment." );
		}
	}

	/**
	 * Recover the selected objects.
	 */
	protected void doRecoverSelected()
	{
		try
		{
			// Get the selected rows for this task panel.
			int[] indexList = getRelatedObjectsTable().getSelectedRows();
			// Unlike remove, true here is not passed on, so the rows stay in the table.
			if (indexList==null || indexList.length==0)
			{
				JOptionPane.showMessageDialog(	this,
												"You must select objects to recover.",
												"* * * *  A T T E N T I O N  * * * *",
												JOptionPane.INFORMATION_MESSAGE );
				return;
			}

			int mbrc = JOptionPane.showConfirmDialog(	this,
														"Are you sure you want to recover the selected objects?\r\n\r\nNOTE: Any changes made to objects still checked out will be lost.",
														"* * * *  A T T E N T I O N  * * * *",
														JOptionPane.YES_NO_OPTION);
			if (mbrc == JOptionPane.YES_OPTION)
			{
				recoverSelectedObjects(indexList,false);
			}
		}
		catch(Throwable e)
		{
			handleException(e,"An error occurred trying to remove equipment." );
		}
	}

	/**
	 * Recover all of the selected objects.
	 */
	private void recoverSelectedObjects(final int[] indexList, final boolean removeSelected)
	{
		// Recovers only rows that are both isCheckedOut and isCheckedOutStatus. Other rows are
		// skipped without a message.
		SwingWorker worker = new SwingWorker("Recovering Selected Objects...",RBSystem.getMainFrame(),false,0, indexList.length,0 )
		{
			public Object construct()
			{
				try
				{
					RelatedObjectsTableData row = null;
					for (int i=0; i<indexList.length; i++)
					{
						row = (RelatedObjectsTableData)getRelatedObjectsTable().getRowAt( indexList[i] );
						updateProgressBar(i);
						setSubTitle( new StringBuffer("Object ").append(row.getSMObject()).toString() );
						if (row.getSMObject().isCheckedOut() && row.getSMObject().isCheckedOutStatus())
						{
							getUpdateManager().recover(row);
							appendSubText(new StringBuffer().append(row.getSMObject()).append(" was Recovered Successfully.").toString());
							// Manual close is requested only when at least one row was actually
							// recovered, so the success messages can be read.
							setManualClose(true);
						}
					}
					return null;
				}
				catch(Throwable e)
				{
					handleException(e, "An Error occurred trying to recover selected Objects.");
				}
				return null;
			}

			public void finished()
			{
				// Rows are removed using the indexes captured when the button was used, whether or
				// not the recover in construct succeeded.
				if (removeSelected)
					getRelatedObjectsTable().getTableModel().removeRowsAt(indexList);
				refreshTable();
			}
		};
		worker.start();
	}

	/**
	 * The reorder dialog needs at least one row. It receives this panel and applies each new order
	 * through reorderEquipment.
	 */
	protected void doReorderEquipment()
	{
		if (getRelatedObjectsTable().getRowCount() > 0)
			ReorderEquipmentDialog.startDialog(this);
		else
		{
			JOptionPane.showMessageDialog(	this,
											"The table is empty.",
											"* * * *  A T T E N T I O N  * * * *",
											JOptionPane.INFORMATION_MESSAGE );
		}
	}

	/**
	 * Update the info for the selected object node.
	 */
	protected void displayActionStatus()
	{
		// Builds one HTML table from the status of every selected row, and shows errors only while
		// the check box is ticked. With no rows selected the pane gets an empty table.
		int[] selectedRows = RelatedObjectsTable.getSelectedRows();
		StringBuffer sb = new StringBuffer();
		RelatedObjectsTableData row = null;

		sb.append("<html><body>");
		sb.append("<table cellspacing=0 cellpadding=0 align=left border=0>");
		for (int i=0; i<selectedRows.length; i++)
		{
			row = RelatedObjectsTable.getRowData( selectedRows[i] );
			row.appendStatusMessageHTML(sb,getJCheckBoxShowErrors().isSelected());
		}
		sb.append("</table></body></html>");

		getJEditorPane().setText( sb.toString() );
	}

	/**
	 * Called back by the UpdateManager, with which this panel registers in getUpdateManager. The
	 * cast needs each object reported there to be a RelatedObjectsTableData, otherwise a
	 * ClassCastException is thrown. The same holds for the three callbacks below.
	 */
	public void saveSucceeded(RBObject rbo)
	{
		RelatedObjectsTableData row = (RelatedObjectsTableData)rbo;
		row.addActionStatus("Save Succeeded.");
	}

	public void saveFailed(RBObject rbo, Throwable e)
	{
		RelatedObjectsTableData row = (RelatedObjectsTableData)rbo;
		row.addActionStatus("Save Failed.",e);
	}

	public void recoverSucceeded(RBObject rbo)
	{
		RelatedObjectsTableData row = (RelatedObjectsTableData)rbo;
		row.addActionStatus("Recover Succeeded.");
	}

	public void recoverFailed(RBObject rbo, Throwable e)
	{
		RelatedObjectsTableData row = (RelatedObjectsTableData)rbo;
		row.addActionStatus("Recover Failed.",e);
	}

	/**
	 * Close this panel - but if objects are still checked out, ask the user
	 * if she wants to recover them.
	 */
	protected void closeTask()
	{
		// With objects still checked out, the user must agree to recover all of them. The panel
		// then closes after the recover, and answering No leaves it open.
		if (getUpdateManager().hasCheckedObjects())
		{
			int mbrc = JOptionPane.showConfirmDialog(	this,
														"You are requesting to close this task and there are still Objects being edited.\r\n\r\nAre you sure you want to close and recover ALL objects that are checked out?\n\nNOTE: Any changes made to the objects still checked out will be lost.",
														"* * * *  A T T E N T I O N  * * * *",
														JOptionPane.YES_NO_OPTION);
			if (mbrc == JOptionPane.YES_OPTION)
			{
				recoverAllCheckedOutObjects(true);
			}
		}
		else
			closeTaskPanel();
	}

	/**
	 * Return the title for this task panel - so that the overall application
	 * container knows if this task is already running.
	 */
	protected String getTaskTitle()
	{
		// Lets the container decide whether this task is already running.
		return AddRemoveEquipment.TASK_TITLE;
	}

	/**
	 * Returns the body JPanel for the parent RBTaskPanel class.
	 */
	protected JPanel getBodyPanel()
	{
		return getJPanelBody();
	}

	/**
	 * Returns the button panel for the parent RBTaskPanel class.
	 */
	protected JPanel getButtonsPanel()
	{
		return getJPanelButtons();
	}

	/**
	 * This method initializes jPanelBody.
	 * @return JPanel
	 */
	private JPanel getJPanelBody()
	{
		// The body is one cell holding the main split pane, which fills all of the space inside
		// 3-pixel insets.
		if (jPanelBody == null)
		{
			jPanelBody = new JPanel();
			GridBagConstraints consGridBagConstraints1 = new GridBagConstraints();
			consGridBagConstraints1.fill = GridBagConstraints.BOTH;
			consGridBagConstraints1.weighty = 1.0;
			consGridBagConstraints1.weightx = 1.0;
			consGridBagConstraints1.gridy = 0;
			consGridBagConstraints1.gridx = 0;
			consGridBagConstraints1.insets = new Insets(3, 3, 3, 3);
			jPanelBody.setLayout(new GridBagLayout());
			jPanelBody.add(getJSplitPane(), consGridBagConstraints1);
			jPanelBody.setSize(627, 334);
			jPanelBody.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		}
		return jPanelBody;
	}

	/**
	 * This method initializes jPanelButtons.
	 * @return JPanel.
	 */
	private JPanel getJPanelButtons()
	{
		// The buttons sit in grid columns 1, 2, 3 and 6. Columns 0, 4 and 5 are empty and take no
		// width. Reorder, in column 3, has weightx 1 and takes the spare width, and Close is
		// anchored to the east edge with a 10-pixel right gap.
		if (jPanelButtons == null)
		{
			jPanelButtons = new JPanel();
			GridBagConstraints consGridBagConstraints8 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints14 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints41 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints211 = new GridBagConstraints();
			consGridBagConstraints41.gridy = 0;
			consGridBagConstraints41.gridx = 3;
			consGridBagConstraints41.weightx = 1.0D;
			consGridBagConstraints211.gridy = 0;
			consGridBagConstraints211.gridx = 2;
			consGridBagConstraints14.gridy = 0;
			consGridBagConstraints14.gridx = 1;
			consGridBagConstraints8.insets = new Insets(0, 0, 0, 10);
			consGridBagConstraints8.gridy = 0;
			consGridBagConstraints8.gridx = 6;
			consGridBagConstraints8.anchor = GridBagConstraints.EAST;
			consGridBagConstraints8.weightx = 0.0D;
			consGridBagConstraints8.gridheight = 1;
			consGridBagConstraints14.insets = new Insets(2, 10, 2, 20);
			consGridBagConstraints211.insets = new Insets(0, 0, 0, 0);
			jPanelButtons.setLayout(new GridBagLayout());
			jPanelButtons.add(getJButtonCloseTask(), consGridBagConstraints8);
			jPanelButtons.add(getJButtonSaveAll(), consGridBagConstraints14);
			jPanelButtons.add(getJButtonRecoverAll(), consGridBagConstraints211);
			jPanelButtons.add(getJButtonReorderEquip(), consGridBagConstraints41);
			jPanelButtons.setSize(677, 36);
			jPanelButtons.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
			jPanelButtons.setBackground(Color.lightGray);
		}
		return jPanelButtons;
	}

	private JButton getJButtonCloseTask()
	{
		// Closing goes through closeTask, so checked-out objects are offered for recovery first.
		if (jButtonCloseTask == null)
		{
			jButtonCloseTask = new JButton();
			jButtonCloseTask.setText("Close Task");
			jButtonCloseTask.setPreferredSize(new Dimension(90, 24));
			jButtonCloseTask.setMaximumSize(new Dimension(90, 24));
			jButtonCloseTask.setMinimumSize(new Dimension(90, 24));
			jButtonCloseTask.setMargin(new Insets(2, 4, 2, 4));
			jButtonCloseTask.addActionListener( new java.awt.event.ActionListener()
			{
				// This method is called whenever the action is invoked.
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					closeTask();
				}
			});
		}
		return jButtonCloseTask;
	}

	private JSplitPane getJSplitPane()
	{
		// The search and actions side is on the left with the divider 170 pixels in. The table and
		// status split is on the right.
		if (jSplitPane == null)
		{
			jSplitPane = new JSplitPane();
			jSplitPane.setLeftComponent(getJPanelSearch());
			jSplitPane.setRightComponent(getJSplitPaneResults());
			jSplitPane.setDividerLocation(170);
		}
		return jSplitPane;
	}

	private JPanel getJPanelSearch()
	{
		// The object search box in row 0 keeps its height, and the actions panel in row 1 takes
		// all spare height.
		if (jPanelSearch == null)
		{
			jPanelSearch = new JPanel();
			GridBagConstraints consGridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints2 = new GridBagConstraints();
			consGridBagConstraints3.gridy = 1;
			consGridBagConstraints3.gridx = 0;
			consGridBagConstraints3.fill = GridBagConstraints.BOTH;
			consGridBagConstraints3.weightx = 1.0D;
			consGridBagConstraints3.weighty = 1.0D;
			consGridBagConstraints2.gridy = 0;
			consGridBagConstraints2.gridx = 0;
			consGridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints2.weightx = 1.0D;
			consGridBagConstraints2.weighty = 0.0D;
			jPanelSearch.setLayout(new GridBagLayout());
			jPanelSearch.add(getJPanelSearch1(), consGridBagConstraints2);
			jPanelSearch.add(getJPanelActions(), consGridBagConstraints3);
			jPanelSearch.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		}
		return jPanelSearch;
	}

	private JPanel getJPanelSearch1()
	{
		if (jPanelSearch1 == null)
		{
			jPanelSearch1 = new JPanel();
			GridBagConstraints consGridBagConstraints5 = new GridBagConstraints();
			// The border is created with one title and given "Object Search" before it is
			// attached, so only the second title is ever shown.
			javax.swing.border.TitledBorder titledBorder = BorderFactory.createTitledBorder(null, "Base Equipment Search", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Serif", java.awt.Font.BOLD, 12), new java.awt.Color(0, 0, 102));
			GridBagConstraints consGridBagConstraints13 = new GridBagConstraints();
			consGridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints13.weightx = 1.0D;
			consGridBagConstraints13.gridy = 0;
			consGridBagConstraints13.gridx = 0;
			consGridBagConstraints13.insets = new Insets(0, 3, 0, 3);
			consGridBagConstraints5.gridy = 1;
			consGridBagConstraints5.gridx = 0;
			consGridBagConstraints5.insets = new Insets(3, 3, 3, 3);
			consGridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints5.weightx = 1.0D;
			titledBorder.setTitle("Object Search");
			jPanelSearch1.setLayout(new GridBagLayout());
			jPanelSearch1.add(getJButtonSearch(), consGridBagConstraints5);
			// The class-type combo box is in row 0 and the Search button under it in row 1, both
			// stretching across.
			jPanelSearch1.add(getJComboBoxClassTypes(), consGridBagConstraints13);
			jPanelSearch1.setBorder(titledBorder);
		}
		return jPanelSearch1;
	}

	/**
	 * This method initializes jPanelActions.
	 */
	private JPanel getJPanelActions()
	{
		// Row 1 holds the current-equipment panel, which grows. Row 2 holds the new-equipment
		// panel, which keeps its height. Row 0 is unused.
		if (jPanelActions == null)
		{
			jPanelActions = new JPanel();
			GridBagConstraints consGridBagConstraints21 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints7 = new GridBagConstraints();
			consGridBagConstraints21.insets = new Insets(0, 3, 3, 3);
			consGridBagConstraints21.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints21.anchor = GridBagConstraints.NORTH;
			consGridBagConstraints21.weighty = 0.0D;
			consGridBagConstraints21.weightx = 1.0D;
			consGridBagConstraints21.gridy = 2;
			consGridBagConstraints21.gridx = 0;
			consGridBagConstraints7.gridy = 1;
			consGridBagConstraints7.gridx = 0;
			consGridBagConstraints7.fill = GridBagConstraints.BOTH;
			consGridBagConstraints7.weightx = 1.0D;
			consGridBagConstraints7.weighty = 1.0D;
			consGridBagConstraints7.insets = new Insets(0, 3, 3, 3);
			consGridBagConstraints7.anchor = GridBagConstraints.NORTH;
			jPanelActions.setLayout(new GridBagLayout());
			jPanelActions.add(getJPanelCurrEquip(), consGridBagConstraints7);
			jPanelActions.add(getJPanelNewEquip(), consGridBagConstraints21);
			jPanelActions.setBorder(BorderFactory.createTitledBorder(null, "Actions", TitledBorder.DEFAULT_JUSTIFICATION, TitledBorder.DEFAULT_POSITION, new java.awt.Font("Serif", java.awt.Font.BOLD, 12), new java.awt.Color(0, 0, 102)));
		}
		return jPanelActions;
	}

	private JButton getJButtonSearch()
	{
		// The search uses whatever class type is selected in the combo box when the button is
		// clicked.
		if (jButtonSearch == null)
		{
			jButtonSearch = new JButton();
			jButtonSearch.setText("Search");
			jButtonSearch.setPreferredSize(new Dimension(75, 24));
			jButtonSearch.setForeground(new Color(0, 0, 102));
			jButtonSearch.addActionListener( new java.awt.event.ActionListener()
			{
				// This method is called whenever the action is invoked.
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					callCommonSearch();
				}
			});
		}
		return jButtonSearch;
	}

	/**
	 * This method initializes jPanelCurrEquip.
	 */
	private JPanel getJPanelCurrEquip()
	{
		// The equipment list fills row 0 and stretches. The Remove Equip button sits under it in
		// row 1.
		if (jPanelCurrEquip == null)
		{
			jPanelCurrEquip = new JPanel();
			GridBagConstraints consGridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints81 = new GridBagConstraints();
			consGridBagConstraints4.fill = GridBagConstraints.BOTH;
			consGridBagConstraints4.weighty = 1.0;
			consGridBagConstraints4.weightx = 1.0D;
			consGridBagConstraints4.gridy = 0;
			consGridBagConstraints4.gridx = 0;
			consGridBagConstraints4.insets = new Insets(0, 2, 0, 2);
			consGridBagConstraints81.insets = new Insets(2, 3, 3, 3);
			consGridBagConstraints81.gridy = 1;
			consGridBagConstraints81.gridx = 0;
			consGridBagConstraints81.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints81.weightx = 1.0D;
			jPanelCurrEquip.setLayout(new GridBagLayout());
			jPanelCurrEquip.add(getJButtonRemoveEquip(), consGridBagConstraints81);
			jPanelCurrEquip.add(getJScrollPane(), consGridBagConstraints4);
			jPanelCurrEquip.setBorder(BorderFactory.createTitledBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED), "Current Equipment", TitledBorder.CENTER, TitledBorder.BELOW_TOP, new java.awt.Font("Serif", java.awt.Font.BOLD, 12), new java.awt.Color(0, 51, 51)));
			jPanelCurrEquip.setBackground(Color.lightGray);
		}
		return jPanelCurrEquip;
	}

	private JButton getJButtonRemoveEquip()
	{
		// Removes the equipment selected in the list above from the selected table rows.
		if (jButtonRemoveEquip == null)
		{
			jButtonRemoveEquip = new JButton();
			jButtonRemoveEquip.setText("Remove Equip");
			jButtonRemoveEquip.setMargin(new Insets(2, 8, 2, 8));
			jButtonRemoveEquip.setForeground(new Color(51, 0, 51));
			jButtonRemoveEquip.setPreferredSize(new Dimension(114, 24));
			jButtonRemoveEquip.setMaximumSize(new Dimension(102, 24));
			jButtonRemoveEquip.setMinimumSize(new Dimension(102, 24));
			jButtonRemoveEquip.addActionListener( new java.awt.event.ActionListener()
			{
				// This method is called whenever the action is invoked.
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					doRemoveEquipment();
				}
			});
		}
		return jButtonRemoveEquip;
	}

	/**
	 * This method initializes jPanelNewEquip.
	 */
	private JPanel getJPanelNewEquip()
	{
		// Row 0 holds the equipment search button, row 1 the combo box, and row 3 the Add Equip
		// button, each spanning two columns. Row 2 puts the index label in column 0 and the index
		// field, which stretches, in column 1.
		if (jPanelNewEquip == null)
		{
			jPanelNewEquip = new JPanel();
			GridBagConstraints consGridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints10 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints12 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints26 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints27 = new GridBagConstraints();
			consGridBagConstraints26.gridy = 2;
			consGridBagConstraints26.gridx = 0;
			consGridBagConstraints27.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints27.weightx = 1.0D;
			consGridBagConstraints27.gridy = 2;
			consGridBagConstraints27.gridx = 1;
			consGridBagConstraints27.insets = new Insets(0, 0, 0, 3);
			consGridBagConstraints26.insets = new Insets(0, 3, 0, 0);
			consGridBagConstraints12.gridy = 3;
			consGridBagConstraints12.gridx = 0;
			consGridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints12.insets = new Insets(2, 3, 3, 3);
			consGridBagConstraints11.insets = new Insets(0, 3, 5, 3);
			consGridBagConstraints11.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints11.weightx = 1.0D;
			consGridBagConstraints11.gridy = 1;
			consGridBagConstraints11.gridx = 0;
			consGridBagConstraints10.insets = new Insets(3, 3, 2, 3);
			consGridBagConstraints10.gridy = 0;
			consGridBagConstraints10.gridx = 0;
			consGridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints10.anchor = GridBagConstraints.NORTH;
			consGridBagConstraints11.anchor = GridBagConstraints.NORTH;
			consGridBagConstraints11.gridwidth = 2;
			consGridBagConstraints12.anchor = GridBagConstraints.NORTH;
			consGridBagConstraints12.weighty = 0.0D;
			consGridBagConstraints12.gridwidth = 2;
			consGridBagConstraints10.gridwidth = 2;
			jPanelNewEquip.setLayout(new GridBagLayout());
			jPanelNewEquip.add(getJButtonSearchNewEquip(), consGridBagConstraints10);
			jPanelNewEquip.add(getRBJComboBoxAssociateEquip(), consGridBagConstraints11);
			jPanelNewEquip.add(getJButtonAddEquip(), consGridBagConstraints12);
			jPanelNewEquip.add(getJLabel(), consGridBagConstraints26);
			jPanelNewEquip.add(getJTextFieldAddIndex(), consGridBagConstraints27);
			jPanelNewEquip.setBackground(Color.lightGray);
			jPanelNewEquip.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		}
		return jPanelNewEquip;
	}

	private JButton getJButtonSearchNewEquip()
	{
		// Fills the combo box above with the equipment the user picks for adding.
		if (jButtonSearchNewEquip == null)
		{
			jButtonSearchNewEquip = new JButton();
			jButtonSearchNewEquip.setText("Equip Search");
			jButtonSearchNewEquip.setPreferredSize(new Dimension(90, 24));
			jButtonSearchNewEquip.setForeground(new Color(0, 51, 51));
			jButtonSearchNewEquip.addActionListener( new java.awt.event.ActionListener()
			{
				// This method is called whenever the action is invoked.
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					doSearchEquipment();
				}
			});
		}
		return jButtonSearchNewEquip;
	}

	/**
	 * This method initializes RBJComboBoxAssociateEquip.
	 */
	protected RBJComboBox getRBJComboBoxAssociateEquip()
	{
		// Empty until an equipment search returns results.
		if (RBJComboBoxAssociateEquip == null)
		{
			RBJComboBoxAssociateEquip = new RBJComboBox();
		}
		return RBJComboBoxAssociateEquip;
	}

	private JButton getJButtonAddEquip()
	{
		// Adds every equipment in the combo box at the position in the index field.
		if (jButtonAddEquip == null)
		{
			jButtonAddEquip = new JButton();
			jButtonAddEquip.setText("Add Equip");
			jButtonAddEquip.setMargin(new Insets(2, 5, 2, 5));
			jButtonAddEquip.setPreferredSize(new Dimension(90, 24));
			jButtonAddEquip.setForeground(new Color(51, 0, 51));
			jButtonAddEquip.addActionListener( new java.awt.event.ActionListener()
			{
				// This method is called whenever the action is invoked.
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					doAddEquipment();
				}
			});
		}
		return jButtonAddEquip;
	}

	/**
	 * This method initializes RelatedObjectsTable.
	 */
	RelatedObjectsTable getRelatedObjectsTable()
	{
		// Multiple rows can be selected, and every action works on all selected rows.
		if (RelatedObjectsTable == null)
		{
			RelatedObjectsTable = new RelatedObjectsTable(RelatedObjectsTableData.getAspectList());

			RelatedObjectsTable.getTable().setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION );
			RelatedObjectsTable.getTable().setRowHeight(18);

			ListSelectionModel lsm = RelatedObjectsTable.getTable().getSelectionModel();
			lsm.addListSelectionListener( new ListSelectionListener()
			{
				// Intermediate events while the selection is still changing are ignored, so the
				// status HTML is rebuilt once per change. Clearing the selection blanks the pane.
				public void valueChanged(ListSelectionEvent e)
				{
					// Ignore extra messages.
					if (e.getValueIsAdjusting())
						return;

					ListSelectionModel lsm = (ListSelectionModel)e.getSource();
					if (lsm.isSelectionEmpty())
						getJEditorPane().setText("");
					else
						displayActionStatus();
				}
			});

		}
		return RelatedObjectsTable;
	}

	/**
	 * This method initializes jComboBoxClassTypes.
	 */
	private JComboBox getJComboBoxClassTypes()
	{
		// With the default model the first item added becomes the selection, so callCommonSearch
		// starts with a process definition selected.
		if (jComboBoxClassTypes == null)
		{
			jComboBoxClassTypes = new JComboBox();
			for (int i=0; i<classTypes.length; i++)
				jComboBoxClassTypes.addItem(classTypes[i]);
		}
		return jComboBoxClassTypes;
	}

	/**
	 * This method initializes RBJListCurrentEquip.
	 */
	RBJList getRBJListCurrentEquip()
	{
		if (RBJListCurrentEquip == null)
			RBJListCurrentEquip = new RBJList(false);
		return RBJListCurrentEquip;
	}

	/**
	 * This method initializes jScrollPane.
	 */
	private JScrollPane getJScrollPane()
	{
		if (jScrollPane == null)
		{
			// Scrolls the current-equipment list.
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getRBJListCurrentEquip());
		}
		return jScrollPane;
	}

	/**
	 * This method initializes jButtonSaveAll.
	 */
	private JButton getJButtonSaveAll()
	{
		// Saving starts with doSaveAll, which checks for changes and asks for the save details
		// first.
		if (jButtonSaveAll == null)
		{
			jButtonSaveAll = new JButton();
			jButtonSaveAll.setText("Save ALL");

			jButtonSaveAll.setPreferredSize(new Dimension(90, 24));
			jButtonSaveAll.setMaximumSize(new Dimension(90, 24));
			jButtonSaveAll.setMinimumSize(new Dimension(90, 24));
			jButtonSaveAll.setMargin(new Insets(2, 8, 2, 8));

			jButtonSaveAll.addActionListener( new java.awt.event.ActionListener()
			{
				// This method is called whenever the action is invoked.
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					doSaveAll();
				}
			});
		}
		return jButtonSaveAll;
	}

	private JSplitPane getJSplitPaneResults()
	{
		if (jSplitPaneResults == null)
		{
			// The working-list panel is on top and the status pane below, with the divider 300
			// pixels from the top. It can be collapsed with one click.
			jSplitPaneResults = new JSplitPane();
			jSplitPaneResults.setTopComponent(getJPanel());
			jSplitPaneResults.setBottomComponent(getJScrollPane1());
			jSplitPaneResults.setOrientation(JSplitPane.VERTICAL_SPLIT);
			jSplitPaneResults.setOneTouchExpandable(true);
			jSplitPaneResults.setDividerSize(8);
			jSplitPaneResults.setDividerLocation(300);
		}
		return jSplitPaneResults;
	}

	/**
	 * This method initializes jScrollPane1.
	 */
	private JScrollPane getJScrollPane1()
	{
		if (jScrollPane1 == null)
		{
			jScrollPane1 = new JScrollPane();
			jScrollPane1.setViewportView(getJEditorPane());
		}
		return jScrollPane1;
	}

	/**
	 * This method initializes jEditorPane.
	 */
	protected JEditorPane getJEditorPane()
	{
		if (jEditorPane == null)
		{
			// Read-only and set to text/html so the markup built by displayActionStatus is
			// rendered.
			jEditorPane = new JEditorPane();
			jEditorPane.setEditable(false);
			jEditorPane.setContentType("text/html");
		}
		return jEditorPane;
	}

	/**
	 * This method initializes and returns the UpdateManager that handles
	 * updating user changes for this module.
	 */
	protected UpdateManager getUpdateManager()
	{
		// The panel registers as the listener here, so save and recover results come back to the
		// four callback methods. The SwingWorker constructors also call this on the calling thread
		// to size their progress bars.
		if (updateManager == null)
		{
			updateManager = new UpdateManager( getTaskShortName() );
			updateManager.addUpdateManagerListener(this);
		}
		return updateManager;
	}

	/**
	 * This method initializes jButtonRemoveSelected.
	 */
	private JButton getJButtonRemoveSelected()
	{
		if (jButtonRemoveSelected == null)
		{
			// Recovers the selected rows and then removes them from the table.
			jButtonRemoveSelected = new JButton();
			jButtonRemoveSelected.setText("Remove Selected");
			jButtonRemoveSelected.setMargin(new Insets(2, 8, 2, 8));
			jButtonRemoveSelected.setMaximumSize(new Dimension(122, 24));
			jButtonRemoveSelected.setMinimumSize(new Dimension(122, 24));
			jButtonRemoveSelected.setPreferredSize(new Dimension(122, 24));
			jButtonRemoveSelected.addActionListener( new java.awt.event.ActionListener()
			{
				// This method is called whenever the action is invoked.
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					doRemoveSelected();
				}
			});
		}
		return jButtonRemoveSelected;
	}

	/**
	 * This method initializes jButtonRecoverAll.
	 */
	private JButton getJButtonRecoverAll()
	{
		if (jButtonRecoverAll == null)
		{
			// Recovers every checked-out object and keeps the panel open.
			jButtonRecoverAll = new JButton();
			jButtonRecoverAll.setText("Recover ALL");

			jButtonRecoverAll.setPreferredSize(new Dimension(90, 24));
			jButtonRecoverAll.setMargin(new Insets(2, 4, 2, 4));
			jButtonRecoverAll.setMaximumSize(new Dimension(90, 24));
			jButtonRecoverAll.setMinimumSize(new Dimension(90, 24));
			jButtonRecoverAll.setHorizontalTextPosition(SwingConstants.CENTER);
			jButtonRecoverAll.addActionListener( new java.awt.event.ActionListener()
			{
				// This method is called whenever the action is invoked.
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					doRecoverAll();
				}
			});
		}
		return jButtonRecoverAll;
	}

	/**
	 * This method initializes jButtonRecoverSelected.
	 */
	private JButton getJButtonRecoverSelected()
	{
		if (jButtonRecoverSelected == null)
		{
			// Recovers the selected rows and leaves them in the table.
			jButtonRecoverSelected = new JButton();
			jButtonRecoverSelected.setText("Recover Selected");
			jButtonRecoverSelected.setMargin(new Insets(2, 8, 2, 8));
			jButtonRecoverSelected.setMaximumSize(new Dimension(122, 24));
			jButtonRecoverSelected.setMinimumSize(new Dimension(122, 24));
			jButtonRecoverSelected.setPreferredSize(new Dimension(122, 24));
			jButtonRecoverSelected.addActionListener( new java.awt.event.ActionListener()
			{
				// This method is called whenever the action is invoked.
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					doRecoverSelected();
				}
			});
		}
		return jButtonRecoverSelected;
	}

	/**
	 * This method initializes jLabel.
	 */
	private JLabel getJLabel()
	{
		if (jLabel == null)
		{
			jLabel = new JLabel();
			jLabel.setText(" Index: ");
		}
		return jLabel;
	}

	/**
	 * This method initializes jTextFieldAddIndex.
	 */
	private JTextField getJTextFieldAddIndex()
	{
		if (jTextFieldAddIndex == null)
		{
			// Empty by default, which getAddIndex reads as -1.
			jTextFieldAddIndex = new JTextField();
			jTextFieldAddIndex.setText("");
			jTextFieldAddIndex.setToolTipText("Range: 0..n");
		}
		return jTextFieldAddIndex;
	}

	/**
	 * This method initializes jCheckBoxShowErrors.
	 */
	private JCheckBox getJCheckBoxShowErrors()
	{
		if (jCheckBoxShowErrors == null)
		{
			// Toggling it rebuilds the status pane for the current selection with or without error
			// details.
			jCheckBoxShowErrors = new JCheckBox();
			jCheckBoxShowErrors.setText("Show Errors");
			jCheckBoxShowErrors.setFont(new Font("Serif", Font.BOLD, 12));
			jCheckBoxShowErrors.setForeground(new Color(0, 0, 102));
			jCheckBoxShowErrors.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					displayActionStatus();
				}
			});
		}
		return jCheckBoxShowErrors;
	}

	/**
	 * This method initializes jPanel.
	 */
	private JPanel getJPanel()
	{
		if (jPanel == null)
		{
			// ComponentLayout places each component by a named constraint string. Some strings
			// refer to other names: the table's bottom refers to rem, and lab2 and rec are placed
			// against rem.
			jPanel = new JPanel();
			jPanel.setLayout(new ComponentLayout(200, 40));
			jPanel.add(new JLabel("Working List"),		"lab:T=+2;L=0.4");
			jPanel.add(getRelatedObjectsTable(),		"tab:T=lab.B+2;L=0;R=1.0;B=rem.T-5");
			jPanel.add(new JLabel("Change Working List:"),  "lab2:L=+5;B=rem.B;T=rem.T");
			jPanel.add(getJButtonRemoveSelected(),		"rem:L=lab2.R+5;B=1.0-5");
			jPanel.add(getJButtonRecoverSelected(),		"rec:L=rem.R+5;B=1.0-5");
			jPanel.add(getJCheckBoxShowErrors(),		"check:R=1.0-20;B=1.0-5");

			jPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
		}
		return jPanel;
	}

	/**
	 * This method initializes jButtonReorderEquip.
	 */
	private JButton getJButtonReorderEquip()
	{
		if (jButtonReorderEquip == null)
		{
			// Opens the reorder dialog through doReorderEquipment, which needs a non-empty table.
			jButtonReorderEquip = new JButton();
			jButtonReorderEquip.setText("Reorder Equipment");
			jButtonReorderEquip.setMaximumSize(new Dimension(143, 24));
			jButtonReorderEquip.setMinimumSize(new Dimension(143, 24));
			jButtonReorderEquip.setPreferredSize(new Dimension(143, 24));
			jButtonReorderEquip.setVisible(true);
			jButtonReorderEquip.addActionListener( new java.awt.event.ActionListener()
			{
				// This method is called whenever the action is invoked.
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					doReorderEquipment();
				}
			});
		}
		return jButtonReorderEquip;
	}

}
