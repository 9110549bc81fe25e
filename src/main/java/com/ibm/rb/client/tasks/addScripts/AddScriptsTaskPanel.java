/*
 * Provides a Swing task panel for finding main process definitions and then checking them out,
 * saving them or cancelling their edits as a group. The Search button fills the combo box. Get
 * Data passes every combo item and the filter text to the lower ObjUpdate panel. Check Out, Save
 * and Cancel Edit each loop over all combo items, not just the selected one, and then run Get
 * Data's refresh. The combo box contents are the shared state behind every action, and
 * enableSpecButtons switches the four action buttons between fixed states as the user moves from
 * search to edit to save.
 */
package com.ibm.rb.client.tasks.addScripts;

import com.ibm.rb.client.ConsistencyCheckDialog;
import com.ibm.rb.client.RBMessageDlg;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.search.RBObjectSingleSelectionHelper;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.client.ui.list.RBListItem;
import com.ibm.rb.model.ConsistencyCheckException;
import com.ibm.rb.model.MPDFixedCriteria;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.util.StringPattern;
import com.ibm.siview.sm.SMException;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSplitPane;
import javax.swing.JTextField;
import javax.swing.border.SoftBevelBorder;

/**
 * Task panel whose body is a card layout holding one vertical split: selection and action buttons
 * on top, the ObjUpdate panel below.
 */
public class AddScriptsTaskPanel extends RBTaskPanel {
	
	private static final long serialVersionUID = 1L;
	
	private JPanel jPanelBody = null;
	
	private JSplitPane splitPanel = null;
	
	private JSplitPane topSplitPanel = null;
	
	private JPanel jPanelTopLeft = null;
	
	private JPanel jPanelTopRight = null;
	
	/**
	 * Created lazily by getUpdate. The same instance sits in the split pane and receives
	 * updateAction's calls, so the panel on screen is the one being fed.
	 */
	private ObjUpdate Update = null;
	
	private JPanel jPanelClose = null;
	
	private JLabel objSelectionLabel = null;
	
	private JLabel applyLabel = null;
	
	private JTextField filterPDTextField = null;
	private RBJComboBox objectDComboBox = null;
	private ButtonGroup buttonGroup = null;
	private JRadioButton jRadioButtonMain = null;
	private JButton searchButton = null;
	
	private JButton jButtonGet = null;
	private JButton jButtonCheckOutSelected = null;
	private JButton jButtonSave = null;

	private JButton jButtonCancelEdit;
	
	private JButton jButtonCloseTask = null;
	
	private RBObjectSingleSelectionHelper object;
	
	/**
	 * Last accepted search result. It is passed back into the search dialog so a new search opens
	 * with the previous state.
	 */
	RBSearchResult	mainSearchResult		= null;
	/**
	 * Result list cached from the last main search, so setLable can refill the combo box after a
	 * radio button click without searching again.
	 */
	RBObjectList	mainSearchResultsMainPD	= null;
	RBSearchResult	moduleSearchResult		= null;
	RBObjectList	mainSearchResultsModule	= null;
	/**
	 * Built once by getMainFixedCriteria and reused for every main search.
	 */
	MPDFixedCriteria mainFixedCriteria		= null;
	
	/**
	 * Starts in the NEW state, with Get, Check Out, Save and Cancel Edit all disabled until a
	 * search succeeds.
	 */
	public AddScriptsTaskPanel() {
			initialize();
			enableSpecButtons(NEW_BUTTONS);
	}

	protected String getTaskTitle() {
		return "Add Scripts";
	}
	
	/**
	 * Releases the selection helper only when one exists, so calling this on a fresh panel does
	 * nothing.
	 */
	public void release() {
		if (object != null) {
			object.release();
		}
	}
	
	protected JPanel getBodyPanel() {
		return this.getJPanelBody();
	}
	
	protected JPanel getButtonsPanel() {
		return getJPanelClose();
	}
	
	/**
	 * Holds only the Close Task button, anchored east with weightx 1 so the spare width goes to
	 * its left.
	 */
	private JPanel getJPanelClose() {
		if (jPanelClose == null) {
			jPanelClose = new JPanel();
			GridBagConstraints consGridBagConstraints = new GridBagConstraints();
			consGridBagConstraints.insets = new Insets(3,0,3,10);
			consGridBagConstraints.gridy = 0;
			consGridBagConstraints.gridx = 2;
			consGridBagConstraints.anchor = GridBagConstraints.EAST;
			consGridBagConstraints.weightx = 1D;
			jPanelClose.setLayout(new GridBagLayout());
			jPanelClose.add(getJButtonCloseTask(), consGridBagConstraints);
			jPanelClose.setSize(677, 36);
			jPanelClose.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
			jPanelClose.setBackground(Color.lightGray);
		}
		
		return jPanelClose;
	}

	/**
	 * This method initializes jPanelTopRight	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelTopRight(){
		// Each constraint string begins with a name such as lab, get or save, and later strings
		// position their component relative to those names.
		if (jPanelTopRight == null) {
			jPanelTopRight = new JPanel();
			jPanelTopRight.setLayout(new ComponentLayout());
			jPanelTopRight.add(getApplyLabel(), 	"lab:L=+5;T=get.T;R=+200;B=get.B-10");
			jPanelTopRight.add(getFilterPDTextField(), 	"field:L=lab.L;T=save.T;R=lab.R;B=save.B-20");
			jPanelTopRight.add(getJButtonGet(), 	"get:L=lab.R+5;T=+10;B=+50;R=lab.R+120");
			jPanelTopRight.add(getJButtonCheckOutSelected(), 	"check:L=1.0-120;T=get.T;B=get.B;R=1.0-5");
			jPanelTopRight.add(getJButtonSave(), 	"save:L=get.L;T=get.B+20;R=get.R;B=-10");
			jPanelTopRight.add(getJButtonCancelEdit(),"rec:L=check.L;T=save.T;R=check.R;B=save.B");
			jPanelTopRight.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
			
		}
		return jPanelTopRight;
	}
	
	private JPanel getJPanelTopLeft() {
		if (jPanelTopLeft == null) {
			jPanelTopLeft = new JPanel();
			
			ComponentLayout componentLayout = 
		        new ComponentLayout(280, 130);
			jPanelTopLeft.setLayout(componentLayout);
			
			jPanelTopLeft.add(getObjSelectionLabel(), "lab:L=+10;T=+10;R=mpd.R");
			jPanelTopLeft.add(getObjectComboBox(), "mpd:L=lab.L;T=lab.B+8;R=1.0-10");
			jPanelTopLeft.add(getSearchButton(),   "search:T=mpd.B+20;R=mpd.R");
			jPanelTopLeft.add(getJRadioButtonMain(), "main:L=mpd.L;T=search.T");
			jPanelTopLeft.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		}
		return jPanelTopLeft;
	}
	
	private JSplitPane getTopSplitPanel() {
		if (topSplitPanel == null) {
			// The top row is split horizontally, with the combo box, search and radio controls on
			// the left and the filter and action buttons on the right.
			topSplitPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, getJPanelTopLeft(), getJPanelTopRight());
			topSplitPanel.setName("topSplitPanel");
		}
		return topSplitPanel;
	}
	
	private JLabel getObjSelectionLabel() {
		if (objSelectionLabel == null) {
			objSelectionLabel = createTitleLabel("Main Process Definition");
		}
		return objSelectionLabel;
	}
	
	/**
	 * Not editable, so the combo only ever holds objects set from search results.
	 */
	private RBJComboBox getObjectComboBox() {
		if (objectDComboBox == null) {
			objectDComboBox = new RBJComboBox(false );
			objectDComboBox.setEditable(false);
		}
		return objectDComboBox;
	}
	
	private JButton getSearchButton() {
		if (searchButton == null) {
			searchButton = new JButton();
			searchButton.setText("Search...");
			// Opens the search dialog. On success the combo is refilled and Get Data is enabled.
			searchButton.addActionListener(new ActionListener() {
    			public void actionPerformed(ActionEvent e) {          	    
					newRBSelected();
					}
			});
		}
		return searchButton;
	}
	
	private JButton getJButtonCheckOutSelected() {
		if (jButtonCheckOutSelected == null) {
			jButtonCheckOutSelected = new JButton();
			jButtonCheckOutSelected.setText("Check Out Obj");
			// After the checkout loop, the lower panel is refreshed so the objects' new state
			// shows.
			jButtonCheckOutSelected.addActionListener(new ActionListener() {
    			public void actionPerformed(ActionEvent e) {          	    
					checkOutSelectedObjects();
					updateAction();
					}
			});
		}
		return jButtonCheckOutSelected;
	}
	
	
	/**
	 * Despite its name, selectedIndex holds the item count, so every combo item is processed, not
	 * only the selected one. After one confirmation, each MainProcessDefinition or Module is
	 * refreshed from the server and written back into the combo. It is checked out only if it is
	 * in released status and the logged-on user has write permission; otherwise a warning names
	 * the reason. Each item sets the button state itself, so the last item processed decides it.
	 * For example, with two items where the second lacks write access, the state ends as GOT even
	 * though the first was checked out.
	 */
	public void checkOutSelectedObjects(){
    	try {
        	
        int selectedIndex = this.getObjectComboBox().getItemCount();
			int mbrc = JOptionPane.showConfirmDialog(this,
	                    "The selected Objects will be checked out for Editing.\n\nAre you sure you want to continue?", 
	                    "* * * *  A T T E N T I O N  * * * *", JOptionPane.YES_NO_OPTION);
            // Answering No, or closing the dialog, leaves every object untouched.
            if (mbrc == JOptionPane.YES_OPTION) {
    			for (int i = 0;   i < selectedIndex;   i++){
    				 RBListItem selectedItem = (RBListItem) 
    		             this.getObjectComboBox().getItemAt(i);
    				 RBObject rbObj;
    						
    				 if (selectedItem != null) {
    						rbObj = selectedItem.getRBObject();
    					 
    					 if (rbObj != null){               		
		            		if (rbObj instanceof MainProcessDefinition || rbObj instanceof Module){
		                		SMObject smObj = (SMObject) rbObj;
		                		// Refreshing first means the status and permission checks below
		                		// see the current server state, not the state from when the search
		                		// ran.
		                		smObj.refreshObjectInfo();
		                		this.getObjectComboBox().updateElementAt(smObj, i);
		                		if (smObj.isReleasedStatus() && smObj.hasWritePermission(RBSystem.getLoggedOnUser())) {
		                			smObj.editCheckOut();
		                			enableSpecButtons(CHECKED_OUT_BUTTONS);
		                		}else{
		                			if (!smObj.isReleasedStatus()){
		                				String preMsg = "The status of the specified Object is invalid for an edit operation.";
		                				RBMessageDlg.displayFormattedMessage(this.getMainFrame(), "* * * *  A T T E N T I O N  * * * *", preMsg, smObj );
		                				
		                			}else{
		                				JOptionPane.showMessageDialog(this, "You do NOT have write access to the selected Object.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE);
		                			}
		                			enableSpecButtons(GOT_BUTTONS);		                			
		                		}
	                		}
    					}
    				}
    	        }
            }else{
            	return;
    		}
	    } catch (SMException sme) {
			handleException(sme, "An error occurred trying to get or checkout the data.");
		} catch (Exception e) {
			handleException(e);
		} 
    }
	
	private JLabel getApplyLabel() {
		if (applyLabel == null) {
			applyLabel = createTitleLabel("Enter PD Styles");
		}
		return applyLabel;
	}
	
	/**
	 * Defaults to "*", which updateAction turns into the StringPattern used to filter what the
	 * lower panel shows.
	 */
	public JTextField getFilterPDTextField() {
		if (filterPDTextField == null) {
			filterPDTextField = new JTextField( 14 );
			filterPDTextField.setText("*");
			filterPDTextField.setEnabled(true);
		}
		return filterPDTextField;
	}
	
	private JButton getJButtonGet() {
	   if (jButtonGet == null) {
	      jButtonGet = new JButton();
	  	  jButtonGet.setText("Get Data");
	  	  // Feeds the lower panel first, then enables Check Out and Save, putting the panel in the
	  	  // GOT state.
	  	  jButtonGet.addActionListener(new ActionListener() {
  			  public void actionPerformed(ActionEvent e) {          				
  				  updateAction();
  				  enableSpecButtons(GOT_BUTTONS);
			  }
		  });
	   }
	   return jButtonGet;
	}	
	
	
	/**
	 * The branch is chosen by the type of the selected item, but either branch then passes every
	 * combo item, not just the selected one, to activatePanel with the same pattern, and calls
	 * clearTable once at the end. If the selected object is neither a MainProcessDefinition nor a
	 * Module, nothing reaches the lower panel. The save, check-out and cancel listeners all call
	 * this afterwards to redraw.
	 */
	void updateAction(){
		int	selectedIndex 	= this.getObjectComboBox().getSelectedIndex();
		RBListItem selectedItem = (RBListItem) this.getObjectComboBox().getItemAt(selectedIndex);
		RBObject object = selectedItem.getRBObject();
		StringPattern pattern = new StringPattern( this.getFilterPDTextField().getText() );
		if (object instanceof MainProcessDefinition){		
			for (int i = 0;   i < this.getObjectComboBox().getItemCount();   i++){
				selectedItem   = (RBListItem) 
		             this.getObjectComboBox().getItemAt(i);
				this.getUpdate().activatePanel(selectedItem, pattern);
				}
			this.getUpdate().clearTable();
		}
		if (object instanceof Module){
			for (int i = 0;   i < this.getObjectComboBox().getItemCount();   i++){
				 selectedItem = (RBListItem) this.getObjectComboBox().getItemAt(i);
				this.getUpdate().activatePanel(selectedItem, pattern);
				}
			 this.getUpdate().clearTable();
		}		
	}

	/**
	 * The cast holds because getJPanelBody always installs a CardLayout.
	 */
	public CardLayout getCardLayout (){
        return (CardLayout)(this.getJPanelBody().getLayout());
   }
	
	
	/**
	 * The panel passes itself in, giving the lower panel a reference back to this task.
	 */
	private ObjUpdate getUpdate (){
		if(Update == null){
			Update = new ObjUpdate(this);	
			this.Update.setName("Update");
		}
		return Update;
	}
	
	
	
	private JPanel getJPanelBody(){
		if (jPanelBody == null) {
			try {
				jPanelBody = new JPanel();
				jPanelBody.setLayout(new CardLayout());
				
				// The split pane's name, "splitPanel", is its card key in the layout.
				jPanelBody.add(this.getSplitPanel(), this.getSplitPanel().getName());
				
				jPanelBody.setSize(673, 353);
			
			} finally {
			  CardLayout cl = (CardLayout) jPanelBody.getLayout( );
              cl.show(jPanelBody, this.getBodyPanel().getName( ));
			}                       
	    }
		return jPanelBody;
	}
	
	private JSplitPane getSplitPanel(){
		if (splitPanel == null){
			// The top half holds the selection and buttons, and the bottom half holds the shared
			// ObjUpdate panel.
			splitPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT, this.getTopSplitPanel(), this.getUpdate());
			splitPanel.setName("splitPanel");
		}	
		return splitPanel;
	}
	
	private JButton getJButtonSave() {
		if (jButtonSave == null) {
			jButtonSave = new JButton();
			jButtonSave.setText("Save Change");
			// The lower panel is redrawn after saving, so released or still-checked-out objects
			// show their new state.
			jButtonSave.addActionListener(new ActionListener() {
	  			public void actionPerformed(ActionEvent e) {
	  				saveAction();
	  				updateAction();
	  			}
			});
		}
		return jButtonSave;
	}
	
	/**
	 * The confirm dialog is shown once, before the loop, and its release flag and comment apply to
	 * every object saved. A null result means the dialog was cancelled: the loop then saves
	 * nothing and the method returns before any success message. An item is saved only when it is
	 * both in checked-out status and checked out. Because the loop stops at the first exception,
	 * objects after a failed one are not saved. The finally block resets the cursor that the loop
	 * set to wait, on every exit path.
	 */
	void saveAction() {
		try{
		int selectedIndex 	= this.getObjectComboBox().getItemCount();
		ConfirmSave cs = ConfirmSave.showDialog(this, isReleaseToProdAllowed());
		for (int i = 0;   i < selectedIndex;   i++){
			 RBListItem selectedItem = (RBListItem) 
	             this.getObjectComboBox().getItemAt(i);
			 if (selectedItem != null) {
		       if (cs != null){
		         	this.setCursorToWait();
		         	SMObject smObj = null;
		         	smObj = (SMObject)selectedItem.getRBObject();
		          	if (smObj.isCheckedOutStatus() && smObj.isCheckedOut()) {
		                performSave(smObj, cs.isReleaseToProd(), cs.getSaveComment());
		     	       }
				}
		       }else{
			     JOptionPane.showMessageDialog(this, "No changes have been made to save.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE);
			 }
			}
		// the save dialog was cancelled
		if (cs == null) {
			return;
		}
		// The success message depends on the release choice made in the dialog, not on any
		// per-object result.
		if (cs.isReleaseToProd()) {
  				JOptionPane.showMessageDialog(this, "Changes Saved and Released successfully.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE);
  		} else {
           JOptionPane.showMessageDialog(this, "Changes Saved successfully.\n\n**** RELEASE NOT PERFORMED ****", "* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE);
		}
		} catch (SMException sme) {
			handleException(sme, "An error occurred trying to save the data.");
		} catch (ConsistencyCheckException cc_e) {
		    // handled
		    JOptionPane.showMessageDialog(this, "Saving stopped at the Object that failed the consistency check.\n\nAny remaining Objects were NOT saved.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.WARNING_MESSAGE);
        } catch (Exception e) {
			handleException(e, "An error occurred trying to save the data.");
		} finally {
			this.setCursorToDefault();
		}
	}

	
	/**
	 * On success the buttons go back to the SEARCHED state. On a consistency failure, the server
	 * copy is recovered and checked out again, so the user can keep editing. The buttons then
	 * allow only Cancel Edit, and the exception is rethrown so saveAction stops its loop and tells
	 * the user the remaining objects were skipped.
	 */
	private void performSave(SMObject smObj, boolean isReleaseToProd, String comment) 
		throws SMException, ConsistencyCheckException {
		try {
			smObj.saveAndRelease(this.getTaskShortName(), isReleaseToProd, comment, getCommentMarker());
			this.enableSpecButtons(SEARCHED_BUTTONS);
	   } catch(ConsistencyCheckException ce) {
		   ConsistencyCheckDialog.showDialog(this.getParentWindow(), "* * * * *  A T T E N T I O N  * * * * *", Collections.singletonList(ce));
		   smObj.recoverObject(this.getTaskShortName(), getCommentMarker());
		   smObj.editCheckOut();
		   this.enableSpecButtons(CANCEL_ALL_BUTTONS);
		   
		   throw ce;
	   }
	}

	
	private JRadioButton getJRadioButtonMain() {
		if (jRadioButtonMain == null) {
			jRadioButtonMain = new JRadioButton();
			jRadioButtonMain.setText("Main");
			// Main starts selected, so a Search click opens the main process definition search
			// without any radio click first.
			jRadioButtonMain.setSelected(true);
			jRadioButtonMain.setPreferredSize(new Dimension(69, 24));
			jRadioButtonMain.setMaximumSize(new Dimension(69, 24));
			jRadioButtonMain.setMinimumSize(new Dimension(69, 24));

			this.getButtonGroup().add(jRadioButtonMain);
			// setLable switches to SEARCHED, but this listener then sets NEW straight after.
			// Clicking Main therefore leaves all four action buttons disabled, even when the
			// reloaded list is not empty.
			jRadioButtonMain.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setLable(e.getSource());
					enableSpecButtons(NEW_BUTTONS);
				}
			});
		}
		return jRadioButtonMain;
	}
	
	public ButtonGroup getButtonGroup() {
		if (buttonGroup == null ) {
			buttonGroup = new ButtonGroup();
		}
		return buttonGroup;
	}
	
	/**
	 * Acts only while Main is selected. A null result means the dialog was cancelled, and the
	 * previous list and state stay as they are. When a search returns exactly one object, that
	 * object is also selected, so Get Data works without a manual pick. The cursor is reset in
	 * finally even when the search throws.
	 */
	void newRBSelected() {
		try {			
			if (this.getJRadioButtonMain().isSelected() ) {
				RBSearchResult sr = CommonSearchPanel.startDialog(
										this.getParentWindow(),
										RBSystem.getRBModel(),
										CommonSearchPanel.CONF_MAIN_PROCESS_DEFINITION,
										mainSearchResult,
										false,
										this.getMainFixedCriteria());
				if (sr != null) {
					mainSearchResult  		= sr;
					mainSearchResultsMainPD = sr.getResults();
					this.getObjectComboBox().setRBObjectList(mainSearchResultsMainPD);
					if (sr.getResults().getRBObjectCount() == 1){
						this.getObjectComboBox().setSelectedRBObject(sr.getResults().getRBObject(0));
					}
					enableSpecButtons(SEARCHED_BUTTONS);
				}
				
			} 
		} catch (SMException sme) {
			handleException(sme, "* * *  Error Retrieving Route Info  * * *", 
			"An error occurred trying to retrieve the Route Information.");
		} finally {
			this.setCursorToDefault();
		}
	}
	 
	/**
	 * Lazily built and cached, so every main search is limited to the main route type.
	 */
	MPDFixedCriteria getMainFixedCriteria() {
		 if (mainFixedCriteria == null ) {
			 mainFixedCriteria = new MPDFixedCriteria();
			 mainFixedCriteria.setRouteType(MainProcessDefinition.PRC_FLOW_TYPE_MAIN);
		 }
		 return mainFixedCriteria;
	}
	
	/**
	 * Empties the combo box before reloading the cached list that matches the clicked radio
	 * button, so stale items from the other type never remain. If reloading throws, the combo
	 * stays empty.
	 */
	void setLable(Object source) {
		enableSpecButtons(SEARCHED_BUTTONS);
		this.getObjectComboBox().removeAllItems();
			try {
				if (source.equals( this.getJRadioButtonMain() )) {	
					this.getObjSelectionLabel().setText(" Main Process Definition: ");
					this.getObjectComboBox().setRBObjectList(mainSearchResultsMainPD);
					
				} else {
					this.getObjSelectionLabel().setText(" Module Process Definition: ");
					this.getObjectComboBox().setRBObjectList(mainSearchResultsModule);
				}
			} catch (SMException sme) {
				handleException(sme, "Unable to Pre-Fill the list from the old selection.");
		}
	}
	
	private JButton getJButtonCancelEdit() {
		if (jButtonCancelEdit == null) {
			jButtonCancelEdit = new JButton();
			jButtonCancelEdit.setText("Cancel Edit");
			// Recovery asks for confirmation first (fromEdit is true), and then the lower panel is
			// redrawn.
			jButtonCancelEdit.addActionListener(new ActionListener() {
	  			public void actionPerformed(ActionEvent e) {
	  				recoverObjectAction(true);
	  				updateAction();
	  			}
			});
		}
		return jButtonCancelEdit;
	}
	
	/**
	 * When fromEdit is false no question is asked. OK_OPTION and YES_OPTION are both 0 in
	 * JOptionPane, so that path passes the Yes check in the loop and recovers every item. Recovery
	 * runs on every non-null combo item, whether or not it is checked out. A server error stops
	 * the loop, and the handler reports it.
	 */
	void recoverObjectAction(boolean fromEdit) {
		try {
			int selectedIndex 	= this.getObjectComboBox().getItemCount();
			int mbrc = 0;
			if (fromEdit) {
				mbrc = JOptionPane.showConfirmDialog(this,
	                    "Are you sure you want to Cancel Editing the Object without Saving changes?\n\nYES - Stop Edit and Recover Object in SM\nNo - Continue Editing Object", 
	                    "* * * *  A T T E N T I O N  * * * *", JOptionPane.YES_NO_OPTION);
			} else {
				mbrc = JOptionPane.OK_OPTION;
				JOptionPane.showMessageDialog(this, "As part of the cancel operation a restore will be performed to reset the objects state in SM.", "* * * *  A T T E N T I O N  * * * *", JOptionPane.INFORMATION_MESSAGE);
            }
			for (int i = 0;   i < selectedIndex;   i++){
				 RBListItem selectedItem = (RBListItem) 
		             this.getObjectComboBox().getItemAt(i);
				 if (selectedItem != null) {
					        if (mbrc == JOptionPane.YES_OPTION) {
			           	        performRecoverAction(selectedItem,i);
			           	        enableSpecButtons(SEARCHED_BUTTONS);
				        }
				    }
			  }
		}	catch (SMException sme) {
			handleException(sme, "An error occurred trying to Recover the Object in SM.");
		} 
	}

	/**
	 * The finally block writes the item's object back into combo slot index even when recovery
	 * throws, so the list reflects whatever state the object reached. The SMException still
	 * propagates to the caller.
	 */
	private void performRecoverAction(RBListItem selectedItem, int index ) throws SMException {

		try {
			this.setCursorToWait();
			RBObject rbObj = selectedItem.getRBObject();
			SMObject smObj = (SMObject)rbObj;
			smObj.recoverObject(this.getTaskShortName(), getCommentMarker());
		} finally {
			RBObject rbObj = selectedItem.getRBObject();
			this.getObjectComboBox().updateElementAt(rbObj, index );
			this.setCursorToDefault();
		}
	}
	
	private JButton getJButtonCloseTask() {
		if (jButtonCloseTask == null) {
			jButtonCloseTask = new JButton();
			jButtonCloseTask.setText("Close Task");
			jButtonCloseTask.setPreferredSize(new Dimension(90, 24));
			jButtonCloseTask.setMaximumSize(new Dimension(90, 24));
			jButtonCloseTask.setMinimumSize(new Dimension(90, 24));
			jButtonCloseTask.setMargin(new Insets(2, 4, 2, 4));
			jButtonCloseTask.addActionListener(new ActionListener() {
  			public void actionPerformed(ActionEvent e) {
  				closeTask();
  			}
			});
		}
		return jButtonCloseTask;
	}

	
	/**
	 * With no selection the panel closes at once. Otherwise each item is handled on its own. A
	 * checked-out item is recovered only if the user answers Yes; No leaves that item checked out
	 * and keeps the panel open. Otherwise the panel closes once every item has been handled.
	 */
	void closeTask() {
		
		SMObject smObj = null;
		try {
		 // An index of -1 means nothing is selected, for example an empty combo, and the panel
		 // closes without checking any object.
		 int selectedIndex = this.getObjectComboBox().getSelectedIndex();
	     int  selectedCount   = this.getObjectComboBox().getItemCount();
		 if (selectedIndex != -1){
				boolean closePanel = true;
				// Each checked-out item asks its own question. With two checked-out items answered
				// Yes then No, the first is recovered and the second stays checked out, and
				// closePanel ends false.
				for (int i = 0;   i < selectedCount;   i++){
					RBListItem selectedItem = (RBListItem) this.getObjectComboBox().getItemAt(i);
				    smObj = (SMObject)selectedItem.getRBObject();
				    if(smObj.isCheckedOut()){
					      int mbrc = JOptionPane.showConfirmDialog(this,
					                    "Any changes made will be lost and the Object will be recovered.\n\nAre you sure you want to close the task without saving?", 
					                    "* * * *  A T T E N T I O N  * * * *", JOptionPane.YES_NO_OPTION);
					       
				           if (mbrc == JOptionPane.YES_OPTION) {
				        	   performRecoverAction(selectedItem, i);
				        	   }else{
				        		   closePanel = false;
				        	   }
				   }
				}	
				if (closePanel) {
					closeTaskPanel();
				}
			} else {
			   closeTaskPanel();
		}
		} catch (SMException sme) {
			handleException(sme, "An error occurred trying to Recover the Object in SM.");
	}
	}
	
	/**
	 * Button states used by enableSpecButtons: NEW disables all four, SEARCHED enables only Get,
	 * GOT adds Check Out and Save, CHECKED_OUT enables everything but Check Out, and CANCEL_ALL
	 * enables only Cancel Edit.
	 */
	private static final int NEW_BUTTONS = 0;
	private static final int SEARCHED_BUTTONS = 1;
	private static final int GOT_BUTTONS = 2;
	private static final int CHECKED_OUT_BUTTONS = 3;
	private static final int CANCEL_ALL_BUTTONS = 4;
	
	/**
	 * Each state sets all four buttons explicitly, so the result does not depend on the previous
	 * state. An unknown type value changes nothing.
	 */
	private void enableSpecButtons(int type) {
		if (type == NEW_BUTTONS){
			this.getJButtonGet().setEnabled(false);
			this.getJButtonCheckOutSelected().setEnabled(false);
			this.getJButtonSave().setEnabled(false);
			this.getJButtonCancelEdit().setEnabled(false);
		}
		if (type == SEARCHED_BUTTONS) {
			this.getJButtonGet().setEnabled(true);
			this.getJButtonCheckOutSelected().setEnabled(false);
			this.getJButtonSave().setEnabled(false);
			this.getJButtonCancelEdit().setEnabled(false);
		}
		if (type == GOT_BUTTONS) {
			this.getJButtonGet().setEnabled(true);
			this.getJButtonCheckOutSelected().setEnabled(true);
			this.getJButtonSave().setEnabled(true);
			this.getJButtonCancelEdit().setEnabled(false);
		}
		if (type == CHECKED_OUT_BUTTONS) {
			this.getJButtonGet().setEnabled(true);
			this.getJButtonCheckOutSelected().setEnabled(false);
			this.getJButtonSave().setEnabled(true);
			this.getJButtonCancelEdit().setEnabled(true);
		}else if (type == CANCEL_ALL_BUTTONS) {
			this.getJButtonGet().setEnabled(false);
			this.getJButtonCheckOutSelected().setEnabled(false);
			this.getJButtonSave().setEnabled(false);
			this.getJButtonCancelEdit().setEnabled(true);
		}
	}
	
	class SelectedObject{
		private RBListItem	listData  = null;
		private RBObject	objData	  = null;
		private int			index     = -1;
		
		public SelectedObject(){}
        
		public void setSelectedObject(RBListItem listData, RBObject objData, int index){
			this.listData = listData;
			this.objData  = objData;
			this.index    = index;
		}
		
		public RBListItem getListData(){return this.listData;}
		public RBObject getObjectData(){return this.objData;}
		public int getIndex(){return this.index;}

	}
}
