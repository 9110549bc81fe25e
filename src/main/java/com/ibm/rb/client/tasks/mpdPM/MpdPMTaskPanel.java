package com.ibm.rb.client.tasks.mpdPM;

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
import com.ibm.siview.sm.objectIdentifier_struct;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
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
 * This type was created to support route parameters maintenance. 
 */

public class MpdPMTaskPanel extends RBTaskPanel{

	private static final long serialVersionUID = 1L;

	private JPanel jPanelBody = null;
	private JSplitPane splitPanel = null;
	private JSplitPane topSplitPanel = null;
	private JPanel jPanelTopLeft = null;
	private JPanel jPanelTopRight = null;

	private ObjUpdate Update = null;
	private JPanel jPanelClose = null; 

	private JLabel objSelectionLabel = null; 
	private JLabel applyLabel = null;  

	private JTextField filterPDTextField = null;  
	private RBJComboBox objectDComboBox = null;
 
	private ButtonGroup buttonGroup = null;
	private JRadioButton jRadioButtonMain = null;
	private JRadioButton jRadioButtonModule = null;

   	private JButton searchButton = null;  
	private JButton jButtonGet = null;
	private JButton jButtonCheckOutSelected = null;
	private JButton jButtonSave = null;  
	private JButton jButtonCancelEdit;  
	private JButton jButtonCloseTask = null;
   
	private RBObjectSingleSelectionHelper object;
	RBSearchResult mainSearchResult = null;
	RBObjectList mainSearchResultsMainPD = null;
 
	RBSearchResult moduleSearchResult = null;
	RBObjectList mainSearchResultsModule = null;
 
	MPDFixedCriteria mainFixedCriteria = null;  

	/**
	 * Default Constructor
	 */
	public MpdPMTaskPanel(){
		super();
	    initialize();
	    enableSpecButtons(0);
	}
	
	@Override
	protected String getTaskTitle() {
		return "Route Parameters Maintenance";
	}
	
	@Override
	public void release() {
		if (object != null)
			object.release();
		RBSystem.getRBModel().clearAllMasterListData();
	}
	
	@Override
	protected JPanel getBodyPanel() {
		return getJPanelBody();
	}

	@Override
	protected JPanel getButtonsPanel() {
		return getJPanelClose();
	}
	   
	/**
	 * Get the close panel with the close task button to the right of the panel.
	 * @return Returns the close panel.
	 */
	private JPanel getJPanelClose(){
		if(jPanelClose == null){
			jPanelClose = new JPanel();
		    GridBagConstraints consGridBagConstraints = new GridBagConstraints();
		    consGridBagConstraints.insets = new Insets(3,0,3,10);
		    consGridBagConstraints.gridy = 0;
		    consGridBagConstraints.gridx = 2;
		    consGridBagConstraints.anchor = GridBagConstraints.EAST;
		    consGridBagConstraints.weightx = 1.0;
		    jPanelClose.setLayout(new GridBagLayout());
		    jPanelClose.add(getJButtonCloseTask(), consGridBagConstraints);
		    jPanelClose.setSize(677, 36);
		    jPanelClose.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		    jPanelClose.setBackground(Color.lightGray);
		}
		return jPanelClose;
	}
   
	/**
	 * Get the right top panel with all the associated visual objects.
	 * @return Returns the right top panel.
	 */
	private JPanel getJPanelTopRight() {
		if (jPanelTopRight == null) {
			jPanelTopRight  = new JPanel();
			jPanelTopRight.setLayout(new ComponentLayout());
			jPanelTopRight.add(getApplyLabel(),      "lab:L=+5;T=get.T;R=+200;B=get.B-10" );
			jPanelTopRight.add(getFilterPDTextField(),    "field:L=lab.L;T=save.T;R=lab.R;B=save.B-20" );
			jPanelTopRight.add(getJButtonGet(),     "get:L=lab.R+5;T=+10;B=+50;R=lab.R+120" );
			jPanelTopRight.add(getJButtonCheckOutSelected(),   "check:L=1.0-120;T=get.T;B=get.B;R=1.0-5" );
			jPanelTopRight.add(getJButtonSave(),   "save:L=get.L;T=get.B+20;R=get.R;B=-10" );
			jPanelTopRight.add(getJButtonCancelEdit(),  "rec:L=check.L;T=save.T;R=check.R;B=save.B" );
			jPanelTopRight.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		}
		return jPanelTopRight;
	}
  
	/**
	 * Get the left top panel with all the associated visual objects.
	 * @return Returns the left top panel.
	 */
	private JPanel getJPanelTopLeft() {
		if (jPanelTopLeft == null) {
			jPanelTopLeft  = new JPanel();
			jPanelTopLeft.setLayout(new ComponentLayout(280,130));
			jPanelTopLeft.add(getObjSelectionLabel(), "lab:L=+10;T=+10;R=mpd.R" );
			jPanelTopLeft.add(getObjectComboBox(), "mpd:L=lab.L;T=lab.B+8;R=1.0-10" );   
			jPanelTopLeft.add(getSearchButton(),     "search:T=mpd.B+20;R=mpd.R" );   
			jPanelTopLeft.add(getJRadioButtonMain(),     "main:L=mpd.L;T=search.T" );   
			jPanelTopLeft.add(getJRadioButtonModule(),     "module:L=main.R+5;T=search.T" );   
			jPanelTopLeft.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		}
		return jPanelTopLeft;
	}
  
	/**
	 * Get the top-split panel that encapsulates both the left and right top panels.
	 * @return Returns the top-split panel.
	 */
	private JSplitPane getTopSplitPanel(){
		if(topSplitPanel == null) {
			topSplitPanel = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,getJPanelTopLeft(),getJPanelTopRight());
			topSplitPanel.setName("topSplitPanel");
		}
		return topSplitPanel;
	}
  
	/**
	 * Get the label for the route object selection (Main or Module)
	 * @return Returns the label for the various search options
	 */
	private JLabel getObjSelectionLabel() {
		if(objSelectionLabel == null){ 
			objSelectionLabel = createTitleLabel("Main Process Definition");
        }
		return objSelectionLabel;
	}
  
	/**
	 * Get the drop-down box that will contain the route selection.
	 * @return Returns the combo-box with the list of routes.
	 */
	private RBJComboBox getObjectComboBox(){
		if(objectDComboBox == null){
			objectDComboBox = new RBJComboBox(false);
			objectDComboBox.setEditable(false);
		}
		return objectDComboBox;
	}

	/**
	 * Get the search button panel.
	 * @return Returns the search button.
	 */
	private JButton getSearchButton() {
		if(searchButton == null) {
			searchButton = new JButton();
			searchButton.setText("Search...");
			searchButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					newRBSelected();
				}
			});
		}
		return searchButton;
	}

	/**
	 * Get the checkout button for selected objects.
	 * @return Returns the checkout button.
	 */
	private JButton getJButtonCheckOutSelected() {
		if(jButtonCheckOutSelected == null) {
			jButtonCheckOutSelected = new JButton();
			jButtonCheckOutSelected.setText("Check Out Obj");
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
	 * This code actually performs the <i>Check Out</i> logic.
	 */
	
	public void checkOutSelectedObjects() {
	   
		try {
			final int selectedIndex = getObjectComboBox().getItemCount();
			int mbrc = JOptionPane.showConfirmDialog(
               this,
               "The selected Objects will be checked out for Editing.\n\n" + "Are you sure you want to continue?",
               "* * * *  A T T E N T I O N  * * * *",
               JOptionPane.YES_NO_OPTION);
            if (mbrc == JOptionPane.YES_OPTION) {

            	 for (int i=0; i < selectedIndex ; i++) {
            		 final RBListItem selectedItem = (RBListItem)getObjectComboBox().getItemAt(i); 
 	
            		 if (selectedItem != null) {
            			 RBObject rbObj = selectedItem.getRBObject();
            			 if (rbObj instanceof MainProcessDefinition || rbObj instanceof Module) {
            				 final SMObject smObj = (SMObject)rbObj;
            				 smObj.refreshObjectInfo();
            				 getObjectComboBox().updateElementAt(smObj, i);
                        	 
            				 if (smObj.isReleasedStatus() && smObj.hasWritePermission(RBSystem.getLoggedOnUser())) {
            					 smObj.editCheckOut();
            					 enableSpecButtons(3);
            				 } else {
            					  
            					 if (!smObj.isReleasedStatus()) {
            						 String preMsg =
            							 "The status of the specified Object is invalid for an edit operation.";
            						 RBMessageDlg.displayFormattedMessage(
            							 getMainFrame(),
            							 "* * * *  A T T E N T I O N  * * * *",
            							 preMsg,
            							 smObj);
            					 } else {
           					  
            						 JOptionPane.showMessageDialog(
            							this,
            							"You do NOT have write access to the selected Object.",
            							"* * * *  A T T E N T I O N  * * * *",
            							JOptionPane.WARNING_MESSAGE);
            					 }
            					 enableSpecButtons(2);
            				}
            			}
                   }   
                }
                
            }

        } catch (SMException sme) {
            handleException(sme, "An error occurred trying to get or checkout the data.");
        } catch( Exception e ) {
            handleException( e );
        } 
    }

	/**
	 * Get the label for the filter text field.
	 * @return Returns the label for the filter area.
	 */
	private JLabel getApplyLabel(){
		if(applyLabel == null){ 
			applyLabel = createTitleLabel("Enter PD Styles");
        }
		return applyLabel;
	}
  
	/**
	 * Gets an JTextField where you can enter a filtering text string.
	 * @return Returns the filtering textbox.
	 */
	public JTextField getFilterPDTextField(){
		if(filterPDTextField == null){
			filterPDTextField = new JTextField(14);
			filterPDTextField.setText("*");
			filterPDTextField.setEnabled(true);
		}
		return filterPDTextField;
	}
   
	/**
	 * Get the Get data button.
	 * @return Returns the data retrieval button.
	 */
	private JButton getJButtonGet() {
		if (jButtonGet == null) {
			jButtonGet = new JButton();
			jButtonGet.setText("Get Data");
			jButtonGet.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					updateAction();
					enableSpecButtons(2);
				}
            });
        }
        return jButtonGet;
    }

    /*
	 * Passes all of the loaded routes and the filter pattern to the update panel.
	 */
	void updateAction() {
		final StringPattern pattern = new StringPattern(getFilterPDTextField().getText());

        final ArrayList list = new ArrayList();
        for (int i = 0; i < getObjectComboBox().getItemCount(); i++) {
			list.add(getObjectComboBox().getItemAt(i));
		}

        	getUpdate().activatePanel(list, pattern);
        	getUpdate().clearTable();
    }


	/**
	 * Get Cards Layout.
	 * @return Returns the cards layout layout.
	 */
	public CardLayout getCardLayout() {
		return (CardLayout) getJPanelBody().getLayout();
	}

	/**
	 * Gets the panel that handles the updating of the route parameters.
	 * @return Returns the route parameter updating screen.
	 */
	private ObjUpdate getUpdate() {
		if (Update == null) {
			Update = new ObjUpdate(this);
			Update.setName("Update");
		}
		return Update;
	}
   
	/**
	 * Gets the entire body panel.
	 * @return Returns the body panel.
	 */
	private JPanel getJPanelBody() {
		if (jPanelBody == null) {
			try {
				jPanelBody = new JPanel();
				jPanelBody.setLayout(new CardLayout());
				jPanelBody.add(getSplitPanel(), getSplitPanel().getName());
				jPanelBody.setSize(673, 353);
			} finally {
				final CardLayout cl = (CardLayout) jPanelBody.getLayout();
            	cl.show(jPanelBody, getBodyPanel().getName());
			}
        }
        return jPanelBody;
    }
  
	/**
	 * Get the split-panel that includes both the top panel (with the route selection) and the bottom panel (with the parameter maintenance).
	 * @return Returns the split-panel.
	 */
	private JSplitPane getSplitPanel() {
		if (splitPanel == null) {
			splitPanel = new JSplitPane(JSplitPane.VERTICAL_SPLIT,getTopSplitPanel(),getUpdate());
			splitPanel.setName("splitPanel");
		}
		return splitPanel;
	}
   
	/**
	 * Gets the save-change button that will commit the changes to SiView.
	 * @return Returns the JButton for changes commitment.
	 */
	private JButton getJButtonSave(){
		if(jButtonSave == null){
			jButtonSave = new JButton();
			jButtonSave.setText("Save Change");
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
	 * Implementation of the save logic that will submit the changes to SiView.
	 */
	void saveAction() {
		try {
			final int selectedIndex = getObjectComboBox().getItemCount();
			final ConfirmSave cs = ConfirmSave.showDialog(this, isReleaseToProdAllowed(), true);
			
			if (cs != null) {
				for (int i = 0; i < selectedIndex ; i++) {
					final RBListItem  selectedItem = (RBListItem)getObjectComboBox().getItemAt(i);
					if (selectedItem != null) {
						setCursorToWait();
						SMObject smObj = null;
						smObj = (SMObject)selectedItem.getRBObject();
						
						if (smObj.isCheckedOutStatus() && smObj.isCheckedOut()) {
							performSave(smObj,cs.isReleaseToProd(),cs.getSaveComment(),cs.getChangeNotice());
						}
					} else {
						JOptionPane.showMessageDialog(
							this,
							"No changes have been made to save.",
							"* * * *  A T T E N T I O N  * * * *",
							JOptionPane.WARNING_MESSAGE);
					}
				}
				
				if (cs.isReleaseToProd()) {
					JOptionPane.showMessageDialog(
						this,
						"Changes Saved and Released successfully.",
						"* * * *  A T T E N T I O N  * * * *",
						JOptionPane.INFORMATION_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(
						this,
						"Changes Saved successfully.\n\n**** RELEASE NOT PERFORMED ****",
						"* * * *  A T T E N T I O N  * * * *",
						JOptionPane.INFORMATION_MESSAGE);
				}
				
			}
	    } catch (SMException sme){
	    	handleException(sme,"An error occurred trying to save the data.");
       } catch (ConsistencyCheckException e) {
       	// Already reported to the user by performSave.
       	JOptionPane.showMessageDialog(
       		this,
       		"Saving stopped at the Object that failed the consistency check.\n\nAny remaining Objects were NOT saved.",
       		"* * * *  A T T E N T I O N  * * * *",
       		JOptionPane.WARNING_MESSAGE);
       } catch (Exception e) {
       	handleException(e,"An error occurred trying to save the data.");
       } finally {
	       setCursorToDefault();
	    }
     }

   	/**
	 * This will actually commit the changes to SiView based on the users selection.
	 */
	private void performSave(
        SMObject smObj,
        boolean isReleaseToProd,
        String comment,
        objectIdentifier_struct changeNotice)
        throws SMException, ConsistencyCheckException {
        try {
            smObj.setChangeNotice(changeNotice);
            smObj.saveAndRelease(getTaskShortName(), isReleaseToProd, comment, getCommentMarker());
            enableSpecButtons(1);
            
        } catch (ConsistencyCheckException ce) {
            ConsistencyCheckDialog.showDialog(
            	getParentWindow(),
                "* * * * *  A T T E N T I O N  * * * * *",
                Collections.singletonList(ce));
            smObj.recoverObject(getTaskShortName(), getCommentMarker());
            smObj.editCheckOut();
            enableSpecButtons(4);
            throw ce;
        }
    }

    /***
     * Get the radio button that selects searching for main process definitions.
     * @return Returns the main radio button.
     */
   	private JRadioButton getJRadioButtonMain() {
		if(jRadioButtonMain == null) {
			jRadioButtonMain = new JRadioButton();
			jRadioButtonMain.setText("Main");
			jRadioButtonMain.setSelected(true);
			jRadioButtonMain.setPreferredSize(new Dimension(69,24));
			jRadioButtonMain.setMaximumSize(new Dimension(69,24));
			jRadioButtonMain.setMinimumSize(new Dimension(69,24));

			getButtonGroup().add(jRadioButtonMain);
			jRadioButtonMain.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setLable(e.getSource());
					enableSpecButtons(0);
				}
			});
		}
		    
		return jRadioButtonMain;
	}

   	/**
     * Get the radio button that selects searching for modules.
     * @return Returns the module radio button.
     */
	private JRadioButton getJRadioButtonModule() {
		if(jRadioButtonModule == null) {
			jRadioButtonModule = new JRadioButton();
			jRadioButtonModule.setText("Module");
			getButtonGroup().add(jRadioButtonModule);
			jRadioButtonModule.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					setLable(e.getSource());
					enableSpecButtons(0);
				}
			});
		}
		    
		return jRadioButtonModule;
	}
    
    /**
     * Get the button group instance associated with the button options.
     * @return Returns the button group instance that will contain the buttons
     */
   	public ButtonGroup getButtonGroup() {
    	if(buttonGroup == null) {
        	buttonGroup  = new ButtonGroup();
        }
        return buttonGroup;
    }
  
    /***
	 * Opens the search dialog for main process definitions or modules, depending on the selected
	 * radio button, and fills the drop-down box with the results.
	 */
     void newRBSelected() {
 	    RBSearchResult sr;
 	    try {
       		if (getJRadioButtonMain().isSelected()) {
       			sr = CommonSearchPanel.startDialog(
            		getParentWindow(),
            		RBSystem.getRBModel(),
            		CommonSearchPanel.CONF_MAIN_PROCESS_DEFINITION,
            		mainSearchResult,
            		false,
            		getMainFixedCriteria());
       			 			  
            	if (sr !=null) {
            		mainSearchResult = sr;
	               	mainSearchResultsMainPD = sr.getResults();
    	           	getObjectComboBox().setRBObjectList(mainSearchResultsMainPD);

					if (sr.getResults().getRBObjectCount() == 1) {
						getObjectComboBox().setSelectedRBObject(sr.getResults().getRBObject(0));
					}
					
					enableSpecButtons(1);
				}
			} else if (getJRadioButtonModule().isSelected()) {
				sr = CommonSearchPanel.startDialog(
               		getParentWindow(),
               		RBSystem.getRBModel(),
               		CommonSearchPanel.CONF_MODULE,
               		moduleSearchResult,
               		false,
               		null);
                  
				if (sr != null) {
					moduleSearchResult = sr;
					mainSearchResultsModule = sr.getResults();
					getObjectComboBox().setRBObjectList(mainSearchResultsModule);
						
					if (sr.getResults().getRBObjectCount() == 1) {
						getObjectComboBox().setSelectedRBObject(sr.getResults().getRBObject(0));
					}
				}
				enableSpecButtons(1);
			}
		} catch (SMException sme) {
			handleException(sme, "* * *  Error Retrieving Route Info  * * *", "An error occurred trying to retrieve the Route Information.");
		} finally {
			setCursorToDefault();
 	    }
    }
    
	/**
	 * Build the criteria that restricts the route search to main routes.
	 * @return The route criteria object.
	 */
	MPDFixedCriteria getMainFixedCriteria() {
		if (mainFixedCriteria == null) {
			mainFixedCriteria = new MPDFixedCriteria();
			mainFixedCriteria.setRouteType(MainProcessDefinition.PRC_FLOW_TYPE_MAIN);
		}
		return mainFixedCriteria;
	}
    
   	/**
	 * This method sets a label based on what radio button is selected. 
	 * This button determines if the user should be looking for a main route or a module route.
	 * @param source the radio button that was selected.
	 */
	void setLable(Object source) {
		enableSpecButtons(1);
	   	getObjectComboBox().removeAllItems();
    	try{
    		if( source.equals(getJRadioButtonMain())) {
    			getObjSelectionLabel().setText(" Main Process Definition: ");
				getObjectComboBox().setRBObjectList(mainSearchResultsMainPD);
    		} else{
    			getObjSelectionLabel().setText(" Module Process Definition: ");
				getObjectComboBox().setRBObjectList(mainSearchResultsModule);
    		}
    	} catch (SMException sme) {
    		handleException(sme, "Unable to Pre-Fill the list from the old selection.");
		}
	}
   
	/**
	 * Get the Cancel Edit button (This button is used to recover the object in SiView). 
	 * @return Returns the button with the specific label.
	 */
	private JButton getJButtonCancelEdit() {
		if (jButtonCancelEdit == null) {
			jButtonCancelEdit = new JButton();
			jButtonCancelEdit.setText("Cancel Edit");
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
	 * Implementation of the recover (discard) action
	 * @param fromEdit to determine if the recover call should ask for permission first.
	 */
	void recoverObjectAction(boolean fromEdit) {
		try {
			final int selectedIndex = getObjectComboBox().getItemCount();
			int mbrc = 0;
			
			if (fromEdit){
				mbrc = JOptionPane.showConfirmDialog(
					this,
					"Are you sure you want to Cancel Editing the Object without Saving changes?\n\n" 
					+ "YES - Stop Edit and Recover Object in SM\n" 
					+ "No - Continue Editing Object",
					"* * * *  A T T E N T I O N  * * * *",
					JOptionPane.YES_NO_OPTION);
			} else {
					mbrc = JOptionPane.YES_OPTION; 
					JOptionPane.showMessageDialog(
						this,
						"As part of the cancel operation a restore will be performed to reset the objects state in SM.",
						"* * * *  A T T E N T I O N  * * * *",
						JOptionPane.INFORMATION_MESSAGE);
				}
			
			for (int i=0; i < selectedIndex ; i++) {
				final RBListItem  selectedItem = (RBListItem)getObjectComboBox().getItemAt(i);
				if ((selectedItem != null) && (mbrc == JOptionPane.YES_OPTION)) {
					performRecoverAction(selectedItem,i);
					enableSpecButtons(1);
				}
			}
		} catch (SMException sme) {
			handleException(sme, "An error occurred trying to Recover the Object in SM.");
		}
	}

	/**
	 * Implementation of the recover call
	 * @param selectedItem The list item holding the object to recover.
	 * @param index The index associated with the current route.
	 */
	private void performRecoverAction(RBListItem selectedItem, int index) throws SMException{
		try {
			setCursorToWait();
			RBObject rbObj = selectedItem.getRBObject();
			SMObject smObj = (SMObject)rbObj;
			smObj.recoverObject(getTaskShortName(), getCommentMarker());
		} finally {
            RBObject rbObj = selectedItem.getRBObject();
            getObjectComboBox().updateElementAt(rbObj, index);
            setCursorToDefault();
		}
	}
	   
	/**
	 * Get the close task button.
	 * @return Returns the button used with the closing of this task.
	 */
	private JButton getJButtonCloseTask() {
		if (jButtonCloseTask == null) {
			jButtonCloseTask = new JButton();
			jButtonCloseTask.setText("Close Task");
			jButtonCloseTask.setPreferredSize(new Dimension(90,24));
			jButtonCloseTask.setMaximumSize(new Dimension(90,24));
			jButtonCloseTask.setMinimumSize(new Dimension(90,24));
			jButtonCloseTask.setMargin(new Insets(2,4,2,4));
			jButtonCloseTask.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {  	  
					closeTask();
				}
			});
		}
		return jButtonCloseTask;
	}  
	
	/**
	 * This closes the task.  Checked out objects are recovered if the user confirms.
	 */
  	void closeTask() {
       	SMObject smObj = null;	
		// This should prompt the user to discard or save their changes before closing the Task.
		boolean keepOpen = false;
		try {			
			final int selectedIndex = getObjectComboBox().getSelectedIndex();
			   
			final int selectedCount = getObjectComboBox().getItemCount();
			   
			if (selectedIndex != -1) {
				for (int i=0; i < selectedCount ; i++) {						
					RBListItem  selectedItem = (RBListItem)getObjectComboBox().getItemAt(i);
					smObj = (SMObject)selectedItem.getRBObject();
							  				
					if (smObj.isCheckedOut()) {
						final int mbrc = JOptionPane.showConfirmDialog(this,
							"Any changes made will be lost and the Object will be recovered.\n\n" +
							"Are you sure you want to close the task without saving?",
							"* * * *  A T T E N T I O N  * * * *",
							JOptionPane.YES_NO_OPTION);
						
						if (mbrc == JOptionPane.YES_OPTION) {
							performRecoverAction(selectedItem,i);
						} else {
							keepOpen = true;
							return;
						}
					}
				}
			}
			   
		} catch (SMException sme) {
			handleException(sme, "An error occurred trying to Recover the Object in SM.");
		} finally {
			if (!keepOpen) {
				closeTaskPanel();
			}
		}
	}

	/**
	 * This method sets the individual buttons for this task (e.g. search...)
	 * @param Identifies how the button should be set
	 */
	private void enableSpecButtons(int type) {
		if(type == 0) {
			getJButtonGet().setEnabled(false);
			getJButtonCheckOutSelected().setEnabled(false);
			getJButtonSave().setEnabled(false);
			getJButtonCancelEdit().setEnabled(false);
		}
		if(type == 1) {
			getJButtonGet().setEnabled(true);
			getJButtonCheckOutSelected().setEnabled(false);
			getJButtonSave().setEnabled(false);
			getJButtonCancelEdit().setEnabled(false);
		}
		if(type == 2) {
			getJButtonGet().setEnabled(true);
			getJButtonCheckOutSelected().setEnabled(true);
			getJButtonSave().setEnabled(true);
			getJButtonCancelEdit().setEnabled(false);
		}
		if(type == 3) { 
			getJButtonGet().setEnabled(true);
			getJButtonCheckOutSelected().setEnabled(false);
			getJButtonSave().setEnabled(true);
			getJButtonCancelEdit().setEnabled(true);
		} else if(type == 4) { // ConsistencyCheckFailure
			getJButtonGet().setEnabled(false);
			getJButtonCheckOutSelected().setEnabled(false);
			getJButtonSave().setEnabled(false);
			getJButtonCancelEdit().setEnabled(true);
		} 
	}
	
	
	// Inner Class to create the object that is used to capture the selected item in the list box.
	class SelectedObject {
		
		private RBListItem listData = null;
		private RBObject objData = null;
		private int index = -1;
		
		public SelectedObject() {
			
		}
		
		public void setSelectedObject(RBListItem listData, RBObject objData, int index) {
			this.listData = listData;
			this.objData = objData;
			this.index = index;
		}
		
		
		public RBListItem getListData () {
			return listData;
		}
		
		public RBObject getObjectData() {
			return objData;
		}
		
		public int getIndex() {
			return index;
		}
	
	}//inner class  
}
