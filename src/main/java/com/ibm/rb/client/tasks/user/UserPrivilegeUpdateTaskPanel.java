/*
 * Swing task panel that adds or removes one privilege group for a batch of users. Users chosen in
 * a search dialog fill the table with one row each, and the group chosen in the combo box is kept
 * in selectedPG. Update and Delete first validate input and ask for save confirmation. They then
 * run a monitored background task that walks the table rows, checks out, edits and saves each
 * user, and writes a per-row result. Each getter creates and wires its component on first call.
 */
package com.ibm.rb.client.tasks.user;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.search.RBObjectSingleSelectionHelper;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.ConsistencyCheckException;
import com.ibm.rb.model.PrivilegeGroup;
import com.ibm.rb.model.User;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.PanelTableModel;
import com.ibm.rb.tools.TablePanel;
import com.ibm.siview.sm.SMException;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.SoftBevelBorder;

public class UserPrivilegeUpdateTaskPanel extends RBTaskPanel {

	private static final String TASK_TITLE = "Update User Privileges";

    private JPanel bodyPanel = null;

	private JPanel controlPanel = null;

	private UserUpdateTable userTable = null;
	private JPanel jPanelButtons;
	private JButton selectUserButton = null;
	private JButton selectPrivilegeButton = null;
	private JButton updateButton = null;
	private JButton deleteButton = null;
	private JButton jButtonCloseTask;
	private RBJComboBox privilegeComboBox = null;
	/**
	 * Created in getControlPanel and tied to the combo box and Select button for PrivilegeGroup
	 * objects; release() frees it.
	 */
	private RBObjectSingleSelectionHelper privilegeSelectionHelper = null;
	/**
	 * this is the collection of UserUpdateRows
	 */
	private ArrayList updateList = null;
	/**
	 * Both the update and delete paths read this, and checkInput refuses to start either while it
	 * is null.
	 */
	private PrivilegeGroup selectedPG = null;

	/**
	 * Result of the latest confirmation dialog. It supplies the release-to-prod flag and save
	 * comment for every user saved by the following task.
	 */
	private ConfirmSave cs = null;
	
	public UserPrivilegeUpdateTaskPanel() {
		initialize();
	}
	
    protected void closeTask() {
    	closeTaskPanel();
	}

	/**
	 * Guarded because the helper exists only after getControlPanel has run.
	 */
	public void release() {
		if (privilegeSelectionHelper != null) {
			privilegeSelectionHelper.release();
		}
	}
	
	protected String getTaskTitle() {
		return TASK_TITLE;
	}

	protected JPanel getBodyPanel() {
		if (bodyPanel == null) {
			bodyPanel = new JPanel();
			bodyPanel.setLayout(new BorderLayout());
			bodyPanel.add(getControlPanel(), BorderLayout.NORTH);

			bodyPanel.add(getUserTable(), BorderLayout.CENTER);
		}
		return bodyPanel;
	}

	private JPanel getControlPanel() {
		if (controlPanel == null) {
			controlPanel = new JPanel();
			// Each constraint string starts with its component's name, and other strings cite
			// those names (lab1, seluser, selpriv, update, delete). Renaming one means updating
			// every string that refers to it.
			controlPanel.setLayout(new ComponentLayout(200, 130));
	        
	        JLabel l = createTitleLabel("Select Privilege Group");

			controlPanel.add(l, "lab1:L=seluser.R+5;T=+0;R=lab1.L+300");
	        controlPanel.add(getSelectUserButton(), "seluser:L=+0;T=lab1.B+2");
	        controlPanel.add(getSelectPrivilegeButton(), "selpriv:R=lab1.R;T=lab1.B+2");
	        controlPanel.add(getPrivilegeComboBox(), "box:L=lab1.L;T=lab1.B+2;R=selpriv.L-2");
	        
	        l = createTitleLabel("Change Privilege Group");
			controlPanel.add(l, "lab2:L=lab1.R+5;T=+0;R=delete.R+5");
	        controlPanel.add(getUpdateButton(), "update:L=lab2.L+5;T=lab2.B+2");
	        controlPanel.add(getDeleteButton(), "delete:L=update.R+5;T=lab2.B+2");

			ComponentLayout.adjustPreferredSize(controlPanel);

			// helpers
			
			privilegeSelectionHelper = new RBObjectSingleSelectionHelper(this, RBSystem
							.getRBModel(), PrivilegeGroup.CLASS_TYPE, null,
							getPrivilegeComboBox(), getSelectPrivilegeButton());
		}
		return controlPanel;
	}

	private TablePanel getUserTable() {
		if (userTable == null) {
			userTable = new UserUpdateTable(UserUpdateRow.getAspectList(UserUpdateRow.UPDATE_PRIVILEGE_ASPECTLIST));
		}
		return userTable;
	}

	// listeners
	
	private JButton getSelectUserButton() {
		if (selectUserButton == null) {
			selectUserButton = new JButton("Select user");
			
			selectUserButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doUserSelect();
				}
			});
		}
		return selectUserButton;
	}

	private RBJComboBox getPrivilegeComboBox() {
		if (privilegeComboBox == null) {
			privilegeComboBox = new RBJComboBox();
			// Any item event, deselection included, re-reads the selection.
			privilegeComboBox.addItemListener(new ItemListener() {
				public void itemStateChanged(ItemEvent e) {
					changePrivilege();
				}
			});
		}
		return privilegeComboBox;
	}

	private JButton getSelectPrivilegeButton() {
		if (selectPrivilegeButton == null) {
			selectPrivilegeButton = new JButton("Select");
		}
		return selectPrivilegeButton;
	}
	
	private JButton getUpdateButton() {
		if (updateButton == null) {
			updateButton = new JButton("Update");
			updateButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					doUpdate();
				}
				
			});
		}
		return updateButton;
	}

	private JButton getDeleteButton() {
		if (deleteButton == null) {
			deleteButton = new JButton("Delete");
			deleteButton.addActionListener(new ActionListener() {

				public void actionPerformed(ActionEvent e) {
					doDelete();
				}
				
			});
		}
		return deleteButton;
	}

	private void doUserSelect() {
		RBSearchResult prevSearchResult = null;
		RBSearchResult sr = CommonSearchPanel.startDialog(getParentWindow(), RBSystem
						.getRBModel(), User.CLASS_TYPE, prevSearchResult,
						false, null);
		// A null result leaves the list and table untouched. Otherwise the list is replaced, not
		// appended to, with one row per user, and each row is linked back to this panel.
		if (sr != null) {
			RBObjectList list = sr.getResults();
			updateList = new ArrayList();
			for (int i = 0; i < list.getRBObjectCount(); i++) {
				User user = (User)list.getRBObject(i);
				UserUpdateRow ur = new UserUpdateRow(user);
				ur.setTask(this);
				updateList.add(ur);
			}
			getUserTable().setData(updateList);
		}
	}
	
	private void changePrivilege() {
		selectedPG = (PrivilegeGroup)getPrivilegeComboBox().getSelectedRBObject();
		// The repaint happens only once users are loaded, so existing rows redraw after the group
		// changes.
		if (updateList != null) {
			userTable.repaint();
		}
	}
	
	private void doUpdate() {
		if (!checkInput()) return;
		
		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Update User Privilege", this) {
			protected void runTask() throws Throwable {
				// Rows come from the table model, not updateList, so the task acts on what the
				// table currently holds.
				PanelTableModel mod = userTable.getTableModel();
				int n = mod.getRowCount();
				for (int i = 0; i < n; i++) {
					UserUpdateRow row = (UserUpdateRow)mod.getRowAt(i);
					// Stop is checked once per row: the row in progress finishes, and each later
					// row gets an empty result instead of being processed.
					if (isStopped()) {
						row.setResult("");
					} else {
						updatePrivilegeForSingleUser(row);
						getTaskMonitor().taskRunning(i, n, true);
					}
					// Fired for every row, stopped or not, so cleared results also appear.
					mod.fireTableRowsUpdated(i, i);
				}
			}
			

			protected void postRunTask() throws Throwable {
				userTable.repaint();
			}
			
		};
		task.dispatch();
	}
	
	private void doDelete() {
		if (!checkInput()) return;
		
		// Same loop as doUpdate, but without a repaint in postRunTask.
		MonitoredDispatchableTask task = new MonitoredDispatchableTask(getParentWindow(), "Delete User Privilege", this) {
			protected void runTask() throws Throwable {
				PanelTableModel mod = userTable.getTableModel();
				int n = mod.getRowCount();
				for (int i = 0; i < n; i++) {
					UserUpdateRow row = (UserUpdateRow)mod.getRowAt(i);
					if (isStopped()) {
						row.setResult("");
					} else {
						deletePrivilegeForSingleUser(row);
						getTaskMonitor().taskRunning(i, n, true);
					}
					mod.fireTableRowsUpdated(i, i);
				}
			}
			
		};
		task.dispatch();
	}
	
	/**
	 * The checks run in order: users, then group, then the confirmation dialog. The dialog
	 * therefore appears only when there is work to do, and a null dialog result cancels.
	 */
	private boolean checkInput() {
		if (updateList == null || updateList.isEmpty()) {
			showWarningDialog("Please select users");
			return false;
		}
		if (selectedPG == null) {
			showWarningDialog("Please select a Privilege Group");
			return false;
		}
		
		cs = ConfirmSave.showDialog(this, isReleaseToProdAllowed());
		if(cs==null)
			return false;
		return true;
	}
	
	private void updatePrivilegeForSingleUser(UserUpdateRow row) {
		User user = row.getUser();
		boolean checkedOut = false;
		try {
			// Users that already hold the group, or are not in released status, are reported and
			// never checked out, so finally skips recovery for them.
			if (user.hasPrivilegeGroup(selectedPG.getIdentifier())) {
				row.setResult("no change necessary");
				return;
			}
			if (!user.isReleasedStatus()) {
				row.setResult("not released");
				return;
			}
			
			user.editCheckOut();
			// Set only after editCheckOut returns, so a failed checkout does not trigger recovery.
			checkedOut = true;
			user.updatePrivilege(selectedPG);
			user.saveAndRelease(
					getTaskShortName(),
					cs.isReleaseToProd(), cs.getSaveComment(),getCommentMarker());
			
			row.setResult("success");


		} catch (SMException e) {
			row.setResult(e.message);
		} catch (ConsistencyCheckException e) {
			row.setResult(e.getMessage());
		} finally {
			// Only a user that this update checked out is recovered.
			if (checkedOut)
				row.recoverIfCheckedOut(getTaskShortName(), getCommentMarker());
		}
	}

	private void deletePrivilegeForSingleUser(UserUpdateRow row) {
		User user = row.getUser();
		boolean checkedOut = false;
		try {
			if (!user.hasPrivilegeGroup(selectedPG.getIdentifier())) {
				row.setResult("user does not have this privilege group");
				return;
			}
			if (!user.isReleasedStatus()) {
				row.setResult("not released");
				return;
			}
			
			user.editCheckOut();
			checkedOut = true;
			// Deletion passes the group identifier, while update passes the group object.
			user.deletePrivilege(selectedPG.getIdentifier());
			user.saveAndRelease(
					getTaskShortName(),
					cs.isReleaseToProd(), cs.getSaveComment(),
					getCommentMarker());
			
			row.setResult("success");

		} catch (SMException e) {
			row.setResult(e.message);
		} catch (ConsistencyCheckException e) {
			row.setResult(e.getMessage());
		} finally {
			// Only a user that this delete checked out is recovered.
			if (checkedOut)
				row.recoverIfCheckedOut(getTaskShortName(), getCommentMarker());
		}
	}

	/**
	 * Returns the current combo-box selection, which is null until a group is chosen.
	 */
	public PrivilegeGroup getActualPG() {
		return selectedPG;
	}

	protected JPanel getButtonsPanel() {
		
		return getJPanelButtons();
	}

	private JPanel getJPanelButtons() {
		if (jPanelButtons == null) {
			jPanelButtons = new JPanel();
			// A single cell in column 5 with weightx 1.0 and an EAST anchor keeps the Close button
			// at the right edge, with a 10-pixel right inset.
			GridBagConstraints consGridBagConstraints8 = new GridBagConstraints();
			consGridBagConstraints8.insets = new Insets(5, 0, 5, 10);
			consGridBagConstraints8.gridy = 0;
			consGridBagConstraints8.gridx = 5;
			consGridBagConstraints8.anchor = GridBagConstraints.EAST;
			consGridBagConstraints8.weightx = 1.0D;
			consGridBagConstraints8.gridheight = 1;
			jPanelButtons.setLayout(new GridBagLayout());
			jPanelButtons.add(getJButtonCloseTask(), consGridBagConstraints8);
			jPanelButtons.setSize(625, 36);
			jPanelButtons.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		}
		return jPanelButtons;
	}

	private JButton getJButtonCloseTask() {
		if (jButtonCloseTask == null) {
			jButtonCloseTask = new JButton();
			jButtonCloseTask.setText("Close Task");
			jButtonCloseTask.setPreferredSize(new Dimension(100, 24));
			jButtonCloseTask.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					UserPrivilegeUpdateTaskPanel.this.closeTask();
				}
			});
		}
		return jButtonCloseTask;
	}
}
