/*
 * Shows an RBObjectList in a table with buttons to select, remove, keep, sort, refresh, undo and
 * edit its entries. Every change to the list saves a snapshot of the contents on an undo stack
 * before it mutates the shared masterList object in place. The table is then redrawn through
 * fillMasterRBJList, which also updates the title and, through configure, the enabled state of the
 * buttons. The editor dialog opened by Edit calls back into replaceMasterList and addToMasterList.
 * The title label must exist before the first fill, which is why getTitleLabel is called at the
 * start of initialize.
 */
package com.ibm.rb.client.search;

import com.ibm.rb.client.menu.RBObjectMenuHandler;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.client.ui.list.RBObjectTable;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.Font;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.border.BevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class MasterListPanel extends RBJpanel
{
	/**
	 * Objects shown in the master list.
	 */
	private RBObjectList masterList;
	/**
	 * The undo stack holds snapshots of the list taken with asList, with the newest at the end. It
	 * is created on the first push and its size is not capped.
	 */
	private ArrayList undoStack = null;
	private String title;
	/**
	 * When this flag is true, the table's item menu handler is built with its second flag turned
	 * off.
	 */
	private boolean inDialog;
	private DoubleClickListener dcListener;

	/** Master list table GUI component. */
	private RBObjectTable masterRBJList = null;
	private JLabel titleLabel = null;
	private JButton removeButton = null;
	private JButton selectAllButton = null;
	private JButton keepButton = null;
	private JButton refreshButton = null;
	private JButton sortButton = null;
	private JButton undoButton = null;
	private JButton editListButton = null;
	
	public static final Color COLOR_BACKGROUND = new Color(250,250,180);
	
	/**
	 * Constructor for master lists.
	 */
	public MasterListPanel(RBObjectList masterList, String title, DoubleClickListener dcListener, boolean inDialog)
	{
		this.masterList = masterList;
		this.title = title;
		this.dcListener = dcListener;
		this.inDialog = inDialog;
		initialize();
	}
	
	private void initialize()
	{
		setLayout(new ComponentLayout(400,300));
		add(getTitleLabel(),"title:L=+0;T=+0;R=1.0");
		add(getSelectAllButton(),"select:L=+2;T=title.B+2");
		add(getUndoButton(),"undo:L=select.L;T=select.B+2;R=select.R;B=refresh.B");
		add(getRemoveButton(),"remove:L=select.R+2;T=select.T");
		// Refresh is constrained relative to the cell's own edges, while undo's bottom edge is
		// tied to refresh.B.
		add(getRefreshButton(),"refresh:L=L;T=B+2;R=R");
		add(getKeepButton(),"keep:L=remove.R+2;T=remove.T");
		add(getSortButton(),"sort:L=keep.L;T=keep.B+2;R=R");
		add(getEditListButton(),"edit:L=sort.R+2;T=sort.T;B=sort.B");
		add(getMasterRBJList(),"L=select.L;T=refresh.B+4;R=1.0;B=1.0");
		setBorder(BorderFactory.createEmptyBorder(4,4,4,4));
		setBackground(COLOR_BACKGROUND);
		// The table is filled only after every button exists, because fillMasterRBJList ends in
		// configure, which touches all of them.
		fillMasterRBJList(masterList);
		configure();
	}
	
	private void configure()
	{
		// Remove, Keep, Refresh and Sort all need both a selection and a non-empty list. Select
		// All needs only objects, and Undo needs only a saved snapshot.
		boolean hasSelection = !getSelectedRBObjects().isEmpty();
		boolean hasObjects = getMasterList() != null && !getMasterList().isEmpty();
		getRemoveButton().setEnabled(hasSelection && hasObjects);
		getSelectAllButton().setEnabled(hasObjects);
		getKeepButton().setEnabled(hasSelection && hasObjects);
		getRefreshButton().setEnabled(hasSelection && hasObjects);
		getSortButton().setEnabled(hasSelection && hasObjects);
		getUndoButton().setEnabled(hasUndo());
	}
	
	public RBObjectList getMasterList()
	{
		return masterList;
	}
	
	public void setMasterList(RBObjectList list)
	{
		masterList = list;
		fillMasterRBJList(getMasterList());
	}
	
	public List getSelectedRBObjects()
	{
		return getMasterRBJList().getSelectedRBObjectsAsList();
	}
	
	public RBObject getSelectedRBObject()
	{
		return getMasterRBJList().getSelectedRBObject();
	}
	
	private void pushUndoStack()
	{
		if (undoStack == null)
			undoStack = new ArrayList();
		// The snapshot is taken before each change, so popping it restores the list as it was just
		// before that change.
		undoStack.add(getMasterList().asList());
	}
	
	private void popUndoStack()
	{
		if (undoStack == null || undoStack.isEmpty())
			return;
		// The current selection is captured before the restore and reapplied afterwards.
		List selected = getSelectedRBObjects();
		// The cast requires every snapshot pushed by pushUndoStack to be an ArrayList.
		ArrayList restored = (ArrayList)
				undoStack.remove(undoStack.size()-1);
		// The list is cleared and refilled in place rather than replaced, so any holder of
		// getMasterList sees the restored contents.
		getMasterList().clearList();
		getMasterList().insertAll(restored);
		fillMasterRBJList(getMasterList());
		getMasterRBJList().setSelectedRBObjects(selected);
		configure();
	}
	
	private void doRemove()
	{
		pushUndoStack();
		List list = getMasterRBJList().getSelectedRBObjectsAsList();
		getMasterList().removeAll(list);
		fillMasterRBJList(getMasterList());
	}
	
	private void doEditList()
	{
		MasterListEditorPanel.startDialog(getParentWindow(),this,"Master List Editor");
	}
	
	private boolean hasUndo()
	{
		if (undoStack == null || undoStack.isEmpty())
			return false;
		return true;
	}
	
	private void doKeep()
	{
		pushUndoStack();
		List list = getMasterRBJList().getSelectedRBObjectsAsList();
		getMasterList().keepAll(list);
		fillMasterRBJList(getMasterList());
	}
	
	private void doSort()
	{
		pushUndoStack();
		List list = getMasterRBJList().getSelectedRBObjectsAsList();
		// Collections.sort needs the selected objects to be mutually comparable. The sorted list
		// is reinserted and then passed back as the selection, so for selected items D and B the
		// reinserted order is B, D.
		Collections.sort(list);
		RBObjectList rboList = getMasterList();
		// Move them from elsewhere in the list to the top
		rboList.removeAll(list);
		rboList.insertAll(list);
		fillMasterRBJList(rboList,list);
	}
	
	private void doSelectAll()
	{
		// Select All is enabled only when the list has objects, so the interval normally spans at
		// least one row.
		int rowCount = getMasterRBJList().getRowCount();
		getMasterRBJList().getSelectionModel().
				setSelectionInterval(0,rowCount-1);
	}
	
	private void doRefresh()
	{
		final ArrayList removeList = new ArrayList();
		final List list = getMasterRBJList().getSelectedRBObjectsAsList();
		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(),
				"Refresh Objects",this) {
			protected void runTask() throws Throwable
			{
				// For each selected object, refreshObjectInfo is attempted. An SMException or
				// RuntimeException puts the object on removeList instead of stopping the loop.
				int n = list.size();
				getTaskMonitor().taskRunning(0,n);
				for (int i=0; i < n; i++)
				{
					SMObject smo = (SMObject) list.get(i);
					try {
						smo.refreshObjectInfo();
					} catch (SMException e)
					{
						removeList.add(smo);
					} catch (RuntimeException e)
					{
						removeList.add(smo);
					}
					// Cancellation is checked only after an object has been handled. That object
					// is therefore processed, while later ones are neither refreshed nor marked
					// for removal.
					if (getTaskMonitor().isCancelled())
						break;
					// Update monitor
					getTaskMonitor().taskMessage(smo.getIdentifier());
					getTaskMonitor().taskRunning(i+1,n);
				}
			}
		};
		task.dispatch();
		// The code reads removeList right after dispatch, so it relies on dispatch returning only
		// after runTask has finished.
		if (!removeList.isEmpty())
		{
			// Prompt user to remove from list whatever couldn't be refreshed
			if (promptToRemove(removeList))
			{
				// The undo snapshot is taken only when the user agrees to remove the failed
				// objects, because the refresh itself changes no membership.
				pushUndoStack();
				getMasterList().removeAll(removeList);
			}
		}
		fillMasterRBJList(getMasterList(),list);
	}
	
	private boolean promptToRemove(List removeList)
	{
		StringBuffer sb = new StringBuffer();
		sb.append("The following objects could not be refreshed.\nDo you want to remove" +
				" them from the list?\n");
		Iterator iter = removeList.iterator();
		while (iter.hasNext())
		{
			SMObject smo = (SMObject) iter.next();
			// Each failed object adds one line with its identifier below the question.
			sb.append('\n').append(smo.getIdentifier());
		}
		return showConfirmDialog(sb.toString());
	}
	/**
	 * Fill the master list table.
	 * 
	 * @param rboList
	 *            List of objects to show.
	 * @param selected
	 *            Objects to select, or null.
	 */
	private void fillMasterRBJList(RBObjectList rboList, List selected)
	{
		try
		{
			// An SMException from loading or selecting is reported, and initTitleLabel is skipped.
			// The finally block still runs configure, so the button state matches whatever the
			// table now holds.
			getMasterRBJList().setRBObjectList(rboList);
			if (selected != null)
				getMasterRBJList().setSelectedRBObjects(selected);
			initTitleLabel();
		} catch (SMException e)
		{
			handleException(e,"ERROR filling master list");
		} finally
		{
			configure();
		}
	}
	
	private void fillMasterRBJList(RBObjectList rboList)
	{
		fillMasterRBJList(rboList,null);
	}
	
	public void addListSelectionListener(ListSelectionListener listener)
	{
		getMasterRBJList().addListSelectionListener(listener);
	}
	
	public void addToMasterList(RBObjectList list)
	{
		addToMasterList(list.asList());
	}
	
	public void addToMasterList(List l)
	{
		// The snapshot is saved first, and the inserted objects are then selected so that Undo and
		// the selection both reflect this addition.
		pushUndoStack();
		getMasterList().insertAll(l);
		fillMasterRBJList(getMasterList());
		getMasterRBJList().setSelectedRBObjects(l);
		configure();
	}
	
	public void replaceMasterList(List l)
	{
		pushUndoStack();
		// The shared list object is cleared and refilled rather than swapped for a new one, unlike
		// setMasterList.
		getMasterList().clearList();
		getMasterList().insertAll(l);
		fillMasterRBJList(getMasterList());
		getMasterRBJList().setSelectedRBObjects(l);
		configure();
	}
	
	public void replaceMasterList(RBObjectList list)
	{
		replaceMasterList(list.asList());
	}
	
	/**
	 * Set the selected objects.
	 * 
	 * @param rboList
	 *            Objects to select.
	 */
	public void setSelection(RBObjectList rboList)
	{
		// A null list is passed through to the table as a null selection.
		getMasterRBJList().setSelectedRBObjects(rboList != null ?
				rboList.asList() : null);
	}
	
	/**
	 * Set the selected object.
	 * 
	 * @param rbo
	 *            Selection.
	 */
	public void setSelection(RBObject rbo)
	{
		getMasterRBJList().setSelectedRBObject(rbo);
	}
	
	/*******************************************************************
	 * getter/setters
	 ********************************************************************/

	/**
	 * Getter method for masterRBJList.
	 * 
	 * @return masterRBJList.
	 */
	private RBObjectTable getMasterRBJList()
	{
		if (masterRBJList == null)	
		{
			masterRBJList = new RBObjectTable(RBObjectTable.FORMAT_IDENTIFIER);
			masterRBJList.getTable().setSelectionMode(
			ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
			masterRBJList.setBorder(BorderFactory.createBevelBorder(
					BevelBorder.RAISED));
			RBObjectMenuHandler menuHandler = new RBObjectMenuHandler(false,
					!inDialog,false);
			masterRBJList.installItemMenuHandler(menuHandler);
			// Every change in the selection recomputes which buttons are enabled.
			masterRBJList.getSelectionModel().addListSelectionListener(
					new ListSelectionListener()
					{
						public void valueChanged(ListSelectionEvent e)
						{
							configure();
						}
					});
			
			// The mouse listener is installed only if a double-click listener was given before the
			// table was first built. Only a left-button double click calls it.
			if (dcListener != null)
			{
				masterRBJList.getTable().addMouseListener(new MouseAdapter() {
					public void mouseClicked(MouseEvent e)
					{
						if (e.getButton() == MouseEvent.BUTTON1 &&
								e.getClickCount() == 2 && dcListener != null)
							dcListener.doubleClick();
					}
				});
			}
		}
		return masterRBJList;
	}
	
	private JButton getRemoveButton()
	{
		if (removeButton  == null)
		{
			removeButton = new JButton("Remove");
			removeButton.setMargin(new Insets(0,2,0,2));
			removeButton.setToolTipText("Remove the selected object from " +
					"the list");
			removeButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					doRemove();
				}
			});
		}
		return removeButton;
	}
	
	private JButton getSelectAllButton()
	{
		if (selectAllButton  == null)
		{
			selectAllButton = new JButton("Select All");
			selectAllButton.setMargin(new Insets(0,2,0,2));
			selectAllButton.setToolTipText("Select all the objects in the " +
					"list.");
			selectAllButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					doSelectAll();
				}
			});
		}
		return selectAllButton;
	}
	
	private JButton getKeepButton()
	{
		if (keepButton  == null)
		{
			keepButton = new JButton("Keep");
			keepButton.setMargin(new Insets(0,2,0,2));
			keepButton.setToolTipText("Keep the selected objects in the list.");
			keepButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					doKeep();
				}
			});
		}
		return keepButton;
	}	
	
	private JButton getRefreshButton()
	{
		if (refreshButton == null)
		{
			refreshButton = new JButton();
			refreshButton.setMargin(new Insets(0,2,0,2));
			refreshButton.setText("Refresh");
			refreshButton.setToolTipText("Refresh the selected objects.");
			refreshButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					doRefresh();
				}
			});
		}
		return refreshButton;
	}
	
	private JButton getSortButton()
	{
		if (sortButton == null)
		{
			sortButton = new JButton();
			sortButton.setText("Sort");
			sortButton.setToolTipText("Sort the selected objects and move " +
					"them to the top of the list.");
			sortButton.setMargin(new Insets(0,2,0,2));
			sortButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					doSort();
				}
			});
		}
		return sortButton;
	}
	
	private JButton getUndoButton()
	{
		if (undoButton == null)
		{
			undoButton = new JButton();
			undoButton.setText("Undo");
			undoButton.setToolTipText("Undo the most recent change made " +
					"to the master list.");
			undoButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					popUndoStack();
				}
			});
		}
		return undoButton;
	}
	
	private JButton getEditListButton()
	{
		if (editListButton == null)
		{
			editListButton = new JButton();
			editListButton.setText("Edit...");
			editListButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e)
				{
					doEditList();
				}
			});
		}
		return editListButton;
		
	}
	
	private void initTitleLabel()
	{
		// The prefix is "MM " when the list's model is a mirror, and "SM " otherwise, including
		// when masterList is null. A null title falls back to "Search Results".
		String prefix = masterList != null && masterList.getRouteBuildModel().
				isMirror() ? "MM " : "SM ";
		String text = title != null ? title : "Search Results";		
		titleLabel.setText(prefix + text);
	}
	
	/**
	 * Getter method for titleLabel.
	 * 
	 * @return titleLabel.
	 */
	private JLabel getTitleLabel()
	{
		if (titleLabel == null)
		{
			titleLabel = new JLabel();
			titleLabel.setText("Search Results");
			titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
			titleLabel.setForeground(Color.BLUE);
			titleLabel.setFont(new Font("Serif",Font.BOLD,24));
		}
		return titleLabel;
	}
	
	/**
	 * The owner of this panel is called on a left-button double click in the table.
	 */
	public interface DoubleClickListener
	{
		public void doubleClick();
	}
}
