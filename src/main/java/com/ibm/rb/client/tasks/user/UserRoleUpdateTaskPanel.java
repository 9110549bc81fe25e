/*
 * Runs a batch task that updates a set of users from one template role user. "Select user" runs a
 * User search, wraps each hit in a UserUpdateRow and loads the rows into the table. The role combo
 * box and "Select Role" button are driven by a single-selection helper limited by
 * UserFixedCriteria. "Update" checks the input and asks for save confirmation, which sets
 * selectedRole and cs. It then dispatches a monitored background task that walks every table row,
 * updates that user from the role and writes a per-row result. Panels and buttons are built lazily
 * by their getters.
 */
package com.ibm.rb.client.tasks.user;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.RouteBuildProperties;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.search.RBObjectSingleSelectionHelper;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.ConsistencyCheckException;
import com.ibm.rb.model.User;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBFixedCriteria;
import com.ibm.rb.model.search.RBSearchCriteria;
import com.ibm.rb.model.search.RBSearchField;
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
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.SoftBevelBorder;

public class UserRoleUpdateTaskPanel extends RBTaskPanel {
	private static final String TASK_TITLE="Update User Role";
	
    private JPanel bodyPanel = null;
	private JPanel controlPanel=null;
	private UserUpdateTable userTable=null;
	
    private JPanel jPanelButtons = null;
    private JButton selectUserButton = null;
    private JButton selectRoleButton = null;
    private JButton updateButton = null;
    private JButton jButtonCloseTask = null;
    private RBJComboBox roleComboBox=null;
    private RBObjectSingleSelectionHelper roleSelectionHelper=null;
    
    /**
     * Rows from the last successful user search; checkInput only uses it to test that users were
     * chosen, while the task reads the rows from the table model.
     */
    private ArrayList updateList=null;
    /**
     * Captured in checkInput when Update is clicked, so every row in one run uses the same
     * template role even if the combo box changes meanwhile.
     */
    private User selectedRole=null;
    /**
     * Confirmation result for the current run, supplying the release-to-prod flag and save comment
     * passed to saveAndRelease for each user.
     */
    private ConfirmSave cs=null;
 
    /**
     * constructor
     */
    public UserRoleUpdateTaskPanel() {
        initialize();
    }
    
    protected void closeTask() {
        closeTaskPanel();
    }
    
    /**
     * Releases the role selection helper.
     */
    public void release() {
        // The helper exists only after getControlPanel has run, so release on a panel whose body
        // was never built does nothing.
        if (roleSelectionHelper != null)
            roleSelectionHelper.release();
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
    
    private JPanel getControlPanel(){
    	if(controlPanel==null){
    		controlPanel=new JPanel();
    		// Each constraint string names a component before the colon and places its edges
    		// relative to other named components, e.g. the combo box runs from lab1's left edge to
    		// 2 pixels left of selrole.
    		controlPanel.setLayout(new ComponentLayout(200,130));
    		JLabel l=createTitleLabel("Select User Role");
    		controlPanel.add(l, "lab1:L=seluser.R+5;T=+0;R=lab1.L+300");
    		controlPanel.add(getSelectUserButton(),"seluser:L=+0;T=lab1.B+2");
    		controlPanel.add(getSelectRoleButton(),"selrole:R=lab1.R;T=lab1.B+2");
    		controlPanel.add(getRoleComboBox(),"box:L=lab1.L;T=lab1.B+2;R=selrole.L-2");
    		l=createTitleLabel("Change User");
    		controlPanel.add(l, "lab2:L=lab1.R+5;T=+0;R=selrole.R+5");
    		controlPanel.add(getUpdateButton(),"update:L=lab2.L+5;T=lab2.B+2");
    		ComponentLayout.adjustPreferredSize(controlPanel);
    		// Created after the combo box and role button exist, because both are handed to the
    		// helper; it fills the combo with User objects matching UserFixedCriteria, and
    		// checkInput reads the selection as the template role.
    		roleSelectionHelper=new RBObjectSingleSelectionHelper(this,RBSystem.getRBModel(),User.CLASS_TYPE,new UserFixedCriteria(),getRoleComboBox(),getSelectRoleButton());;
    	}
    	return controlPanel;
    }
    
    private TablePanel getUserTable(){
    	if(userTable==null){
    		// Uses the role column set (User Id, Department, Description, Result), so no Privilege
    		// column is shown.
    		userTable=new UserUpdateTable(UserUpdateRow.getAspectList(UserUpdateRow.UPDATE_ROLE_ASPECTLIST));
    	}
    	return userTable;
    }
    
    private JButton getSelectUserButton(){
    	if(selectUserButton==null){
    		selectUserButton=new JButton("Select user");
    		selectUserButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					doUserSelect();					
				}
    		});
    	}
    	return selectUserButton;
    }
    
    private RBJComboBox getRoleComboBox(){
    	if(roleComboBox==null){
    		roleComboBox=new RBJComboBox();
    	}
    	return roleComboBox;
    }
    
    private JButton getSelectRoleButton(){
    	if(selectRoleButton==null){
    		// No listener is added here; the button is passed to the role selection helper in
    		// getControlPanel.
    		selectRoleButton=new JButton("Select Role");
    	}
    	return selectRoleButton;
    }
    
    private JButton getUpdateButton(){
    	if(updateButton==null){
    		updateButton=new JButton("Update");
    		updateButton.addActionListener(new ActionListener(){
				public void actionPerformed(ActionEvent e) {
					doUpdate();					
				}
    		});
    	}
    	return updateButton;
    }
    
    private void doUserSelect(){
        RBSearchResult prevSearchResult = null;
        // Opens the search dialog for User objects with no earlier result; a null return (no
        // result) leaves the current table untouched.
        RBSearchResult sr = CommonSearchPanel.startDialog(getParentWindow(),RBSystem.getRBModel(), User.CLASS_TYPE, prevSearchResult, false, null);
		if (sr != null) {
			RBObjectList list=sr.getResults();
			// A fresh list each time, so a new search replaces the previous selection instead of
			// adding to it.
			updateList=new ArrayList();
			for(int i=0;i<list.getRBObjectCount();i++){
				User user=(User)list.getRBObject(i);
				UserUpdateRow ur=new UserUpdateRow(user);
				updateList.add(ur);
			}
			getUserTable().setData(updateList);
		}      	
    }

    private void doUpdate() {
    	// Stops before any work when users, role or confirmation are missing; it also sets
    	// selectedRole and cs, which runTask depends on.
    	if(!checkInput())
    		return;
    	
        MonitoredDispatchableTask task =new MonitoredDispatchableTask(getParentWindow(),TASK_TITLE,this){
            protected void runTask() throws Throwable{
            	PanelTableModel mod=userTable.getTableModel();
            	int n=mod.getRowCount();
            	for (int i=0;i<n;i++)
            	{
            		UserUpdateRow row=(UserUpdateRow)mod.getRowAt(i);
            		// After a stop request the loop keeps going but only clears the result of each
            		// remaining row, so those users are left unchanged and their rows still
            		// repaint.
            		if(isStopped()){
            			row.setResult("");
            		}
            		else{
            			updateRoleForSingleUser(row);
            			// Reports progress as row index of total, e.g. with 4 rows the first
            			// update reports 0 of 4.
            			getTaskMonitor().taskRunning(i,n,true);
            		}
            		// Refreshes just this row so its result shows while the loop continues.
            		mod.fireTableRowsUpdated(i,i);
            	}
            }

            protected void postRunTask() throws Throwable{
            	userTable.repaint();
            }
        };
        task.dispatch();
    }

    private boolean checkInput(){
    	// Null before any search, empty when the last search returned no users.
    	if(updateList==null||updateList.isEmpty()){
    		this.showWarningDialog("Please select users");
    		return false;
    	}
    	
    	selectedRole=(User)getRoleComboBox().getSelectedRBObject();
    	if(selectedRole==null){
    		this.showWarningDialog("Please select a Role as Template");
    		return false;
    	}

		// A null result means the confirmation dialog was cancelled, so nothing is updated.
		cs=ConfirmSave.showDialog(this,isReleaseToProdAllowed());
		if (cs == null)
			return false;
		
    	return true;
    }
    
	private void updateRoleForSingleUser(UserUpdateRow row){
		User user=row.getUser();
		boolean checkedOut=false;
		try{
			// Users not in released status are skipped with a "not released" result; checkedOut
			// stays false, so the finally block does nothing for them.
			if(!user.isReleasedStatus()){
				row.setResult("not released");
				return;
			}
			user.editCheckOut();
			checkedOut=true;
			// If updateByRole or saveAndRelease throws, the row gets the exception message and the
			// finally block tries to recover the checked-out user.
			user.updateByRole(selectedRole);
			user.saveAndRelease(getTaskShortName(),cs.isReleaseToProd(),cs.getSaveComment(),getCommentMarker());
			row.setResult("success");
		}
		catch(SMException e){
			// SMException carries its text in the public message field, not getMessage.
			row.setResult(e.message);
		}
		catch(ConsistencyCheckException e){
			row.setResult(e.getMessage());
		}
		finally{
			// Only a user that this update checked out is recovered.
			if(checkedOut)
				row.recoverIfCheckedOut(getTaskShortName(),getCommentMarker());
		}
	}

    protected JPanel getButtonsPanel() {
        return getJPanelButtons();
    }

    
    /**
     * This method initializes jPanelButtons
     *
     * @return javax.swing.JPanel
     */
    private JPanel getJPanelButtons() {
        if (jPanelButtons == null) {
            jPanelButtons = new JPanel();
            GridBagConstraints consGridBagConstraints8 = new GridBagConstraints();
            // The close button sits in grid column 5, anchored east with horizontal weight 1, so
            // it is pushed to the right edge of the bar.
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

    /**
     * This method initializes jButtonCloseTask
     *
     * @return javax.swing.JButton
     */
    private JButton getJButtonCloseTask() {
        if (jButtonCloseTask == null) {
            jButtonCloseTask = new JButton();
            jButtonCloseTask.setText("Close Task");
            jButtonCloseTask.setPreferredSize(new Dimension(100, 24));
            jButtonCloseTask.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    closeTask();
                }
            });
        }
        return jButtonCloseTask;
    }
    
    /**
     * User fixed criteria.
     */
    private class UserFixedCriteria extends RBFixedCriteria {
        /**
         * When this property is undefined, neither applyTo adds a user id field, so the role
         * search is not narrowed by it.
         */
        static final String PROPERTY = "user.role.pattern";

        /**
         * Constructor.
         */
        public UserFixedCriteria() {

        }

        /**
         * Apply this criteria to the specified search criteria.
         */
        public void applyTo(RBSearchCriteria sc) {
            // The base criteria are applied first, then the user id pattern is added on top.
            super.applyTo(sc);

            String searchText = RouteBuildProperties.getProperty(PROPERTY);
            if (searchText != null) {
                sc.addSearchField(User.FIELD_USERID, searchText);
            }
        }

        /**
         * Apply this criteria to the specified search fields.
         */
        public void applyTo(RBSearchField[] fields) {
            String searchText = RouteBuildProperties.getProperty(PROPERTY);
            if (searchText != null) {
                // Puts the same pattern into the given search field array under the user id field.
                setSearchField(fields, User.FIELD_USERID, searchText);
            }
        }
    }
}
