/*
 * Swing panel that edits an RBSearchCriteria across three tabs: "Properties", "Standard" and "User
 * Data Sets". loadSearchCriteria copies a criteria object into the widgets, and saveSearchCriteria
 * writes the widget state back. Each criterion has its own enable checkbox, stored as a separate
 * flag. Widgets are created lazily by their getters. configure recomputes every control's enabled
 * state from disableAll and the two permission radio groups; it runs when the User, Status or Last
 * Action Date checkbox toggles or a radio selection changes. initConfiguration swaps in a new
 * model and refills both field editors.
 */
package com.ibm.rb.client.search;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.ui.DateSpinner;
import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.UserDefinedAttribute;
import com.ibm.rb.model.lists.UserGroupList;
import com.ibm.rb.model.search.RBFixedCriteria;
import com.ibm.rb.model.search.RBSearchCriteria;
import com.ibm.rb.model.search.RBSearchField;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.RadioButtonGroupHelper;
import com.ibm.rb.tools.StatusListener;
import com.ibm.rb.util.MathUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class StandardSearchCriteriaEditor extends RBJpanel {
	//Panels & Components
	private RouteBuildModel rbModel;
	/**
	 * Optional sink for progress messages; showStatus ignores it when null, so the panel also
	 * works without one.
	 */
	private StatusListener statusListener = null;
	
	private SetupStateEditor setupStateEditor = null;
	private JComboBox userComboBox = null;
	private DateSpinner fromDateSpinner = null;
	private DateSpinner toDateSpinner = null;
	private JLabel fromLabel = null;
	private JLabel toLabel = null;
	private JCheckBox enableUserCheckBox = null;
	private JCheckBox enableDateCheckBox = null;
	private JLabel dateLabel = null;
	private JCheckBox enableSetupCheckBox = null;
	
	private JCheckBox enableCommentCheckBox = null;
	private JTextField commentTextField = null;
	private JLabel commentLabel = null;
	
	private JPanel permissionPanel = null;
	private JCheckBox enableReadPermissionCB = null;
	/**
	 * Radio group whose value is one of the strings "Private", "Public" or "Group". It and its
	 * buttons are created only by initRBGroups, so they are null until the permission panel has
	 * been built.
	 */
	private RadioButtonGroupHelper readRBGroup = null;
	private JComboBox readGroupCB = null;
	private JRadioButton readPrivateRB = null;
	private JRadioButton readPublicRB = null;
	private JRadioButton readGroupRB = null;
	private JCheckBox enableWritePermissionCB = null;
	private RadioButtonGroupHelper writeRBGroup = null;
	private JComboBox writeGroupCB = null;
	private JRadioButton writePrivateRB = null;
	private JRadioButton writePublicRB = null;
	private JRadioButton writeGroupRB = null;	
	
	private JPanel standardPanel = null;
	
	private SearchFieldsEditor propertyEditor = null;
	private JPanel propertyPanel = null;
	private JCheckBox enablePropertyEditor = null;

	private SearchFieldsEditor userDatasetEditor = null;
	private JCheckBox enableUserDatasetEditor = null;
	private JPanel userDatasetPanel = null;
	
	private JTabbedPane tabbedPane = null;
	
	/**
	 * When true, configure disables every input control. setRouteBuildModel sets it from the
	 * model's mirror state, and setDisableAll sets it directly.
	 */
	private boolean disableAll = false;
	
	/**
	 * The model must be assigned before initialize, because initialize reads it to decide whether
	 * to load users and groups.
	 */
	public StandardSearchCriteriaEditor(RouteBuildModel rbModel, StatusListener statusListener) {
		this.rbModel = rbModel;
		this.statusListener = statusListener;
		initialize();
	}
	
	/**
	 * The tab pane is built first because it creates fromLabel, toLabel and the radio groups,
	 * which configure reads through fields rather than getters. Users load here only if the model
	 * already holds its user list; otherwise loading waits until the User checkbox is ticked.
	 */
	private void initialize() {
		this.setLayout(new ComponentLayout(300, 100));
		add(getTabbedPane(), "L=+0;T=+0;R=1.0;B=1.0");
		ComponentLayout.adjustPreferredSize(this);
		if (getRouteBuildModel().hasUserList()) initUserComboBox();
		try {
			// A failure loading user groups is reported and construction goes on, leaving both
			// group combo boxes empty.
			initUserGroupComboBoxes();
		} catch (Throwable e) {
			handleException(e, "Failed to init user groups");
		}
		configure();		
	}
	
	/**
	 * Recomputes enabled state for every control, so it is called after any change that can affect
	 * it. It requires initialize to have built the standard panel, since fromLabel, toLabel and
	 * the radio groups are used directly.
	 */
	private void configure() {
		boolean e = !isDisableAll();
		
		// The user combo box stays disabled unless the model has a user list, even when editing is
		// otherwise allowed.
		getUserComboBox().setEnabled(e && getRouteBuildModel().hasUserList());
		getFromDateSpinner().setEnabled(e);
		fromLabel.setEnabled(e);		
		getToDateSpinner().setEnabled(e);
		toLabel.setEnabled(e);		
		getDateLabel().setEnabled(e);
		getSetupStateEditor().setEnabled(e);
		
		getEnableDateCheckBox().setEnabled(e);
		getEnableSetupCheckBox().setEnabled(e);
		getEnableUserCheckBox().setEnabled(e);
		
		// A group combo box is editable only while its radio group selects "Group". Because the
		// defaults are "Public", both start disabled.
		getReadGroupCB().setEnabled(e && readRBGroup.getValue().equals("Group"));
		getWriteGroupCB().setEnabled(e && writeRBGroup.getValue().equals("Group"));
		
		getCommentLabel().setEnabled(e);
		getCommentTextField().setEnabled(e);
		getEnableCommentCheckBox().setEnabled(e);
		
		readPrivateRB.setEnabled(e);
		readPublicRB.setEnabled(e);
		readGroupRB.setEnabled(e);
		writePrivateRB.setEnabled(e);
		writePublicRB.setEnabled(e);
		writeGroupRB.setEnabled(e);
		
		getEnableReadPermissionCB().setEnabled(e);
		getEnableWritePermissionCB().setEnabled(e);
		
		getPropertyEditor().setEnabled(e);
		getEnablePropertyEditor().setEnabled(e);
		getUserDatasetEditor().setEnabled(e);
		getEnableUserDatasetEditor().setEnabled(e);
	}
	
	private void showStatus(String status) {
		if (statusListener != null) statusListener.showStatus(status);
	}
	
	/**
	 * Each call returns a new listener instance. Ticking the User checkbox first fills the user
	 * list on demand, then reconfigures so the combo box can become enabled.
	 */
	private ItemListener getEnabledItemListener() {
		return new ItemListener() {
			public void itemStateChanged(ItemEvent e) {
				if (getEnableUserCheckBox().isSelected()) initUserComboBox();
				configure();
			}
		};
	}
	
	private RouteBuildModel getRouteBuildModel() {
		return rbModel;
	}
	
	/**
	 * Switching models clears the user list first. Otherwise the early return in initUserComboBox
	 * would keep showing the previous model's users.
	 */
	public void setRouteBuildModel(RouteBuildModel rbModel) {
		this.rbModel = rbModel;
		disableAll = rbModel.isMirror();
		
		//clear user drop down
		getUserComboBox().removeAllItems();
		
		if (getRouteBuildModel().hasUserList()) initUserComboBox();
		configure();						
	}
	
	/**
	 * A null criteria resets setup states, user, dates and six enable checkboxes. It leaves the
	 * property and user-dataset editors, the comment text and the permission radio selections as
	 * they were.
	 */
	public void loadSearchCriteria(RBSearchCriteria sc) {
		if (sc == null) {
			getSetupStateEditor().setSetupStates(new String[0]);
			// Selecting null clears the combo box selection.
			getUserComboBox().setSelectedItem(null);
			getFromDateSpinner().showInitialValue();														 		
			getToDateSpinner().showInitialValue();	
			
			getEnableSetupCheckBox().setSelected(false);
			getEnableUserCheckBox().setSelected(false);
			getEnableDateCheckBox().setSelected(false);			

			getEnableCommentCheckBox().setSelected(false);			
			getEnableReadPermissionCB().setSelected(false);
			getEnableWritePermissionCB().setSelected(false);			
		}
		else {
			getSetupStateEditor().setSetupStates(sc.getSetupStates());
			getEnableSetupCheckBox().setSelected(sc.isEnableSetUp());
			
			getEnableUserCheckBox().setSelected(sc.isEnableUser());
			// On a non-editable JComboBox, Swing ignores setSelectedItem for a value not in the
			// list, so an unknown user id leaves the previous selection in place.
			getUserComboBox().setSelectedItem(sc.getUserId());
			
			getFromDateSpinner().mySetValue(sc.getFromDateObj());														 		
			getToDateSpinner().mySetValue(sc.getToDateObj());							
			getEnableDateCheckBox().setSelected(sc.isEnableDates());
			
			// The editor's existing field array is reused. It is cleared, the criteria fills in
			// its saved values, and the array is pushed back. When the editor has no fields
			// (null), values are skipped but the enable checkbox is still set.
			RBSearchField[] ff = getPropertyEditor().getProperties();
			if (ff != null) {
				RBSearchField.clearSearchFields(ff);
				sc.saveSearchFields(ff);
				getPropertyEditor().setProperties(ff);				
			}
			getEnablePropertyEditor().setSelected(sc.isEnableSearchFields());
			
			ff = getUserDatasetEditor().getProperties();
			if (ff != null) {
				RBSearchField.clearSearchFields(ff);
				sc.saveUserDataSearchFields(ff);
				getUserDatasetEditor().setProperties(ff);				
			}
			getEnableUserDatasetEditor().setSelected(sc.isEnableUserData());
			
			getCommentTextField().setText(sc.getComment());
			getEnableCommentCheckBox().setSelected(sc.isEnableComment());
			
			readRBGroup.setValue(sc.getReadPermissionType());
			// As with users, a group name missing from the combo box list leaves the current
			// selection unchanged.
			getReadGroupCB().setSelectedItem(sc.getReadPermissionGroup());
			getEnableReadPermissionCB().setSelected(sc.isEnableReadPermission());
			
			writeRBGroup.setValue(sc.getWritePermissionType());
			getWriteGroupCB().setSelectedItem(sc.getWritePermissionGroup());
			getEnableWritePermissionCB().setSelected(sc.isEnableWritePermission());			
		}		
	}
	
	/**
	 * Values are written whether or not their enable checkbox is ticked. The enable flags are
	 * stored separately, so a disabled criterion keeps its last values for the next load.
	 */
	public void saveSearchCriteria(RBSearchCriteria sc) {	
		sc.setSetupStates(getSetupStateEditor().getSetupStates());
		sc.setEnableSetUp(getEnableSetupCheckBox().isSelected());
		
		sc.setUserId((String) getUserComboBox().getSelectedItem());
		sc.setEnableUser(getEnableUserCheckBox().isSelected());
		
		// The from and to dates are passed through MathUtilities.beginOfDay and endOfDay
		// respectively before being stored.
		sc.setFromDateTime(MathUtilities.beginOfDay(getFromDateSpinner().getDate()));
		sc.setToDateTime(MathUtilities.endOfDay(getToDateSpinner().getDate()));		
		sc.setEnableDates(getEnableDateCheckBox().isSelected());
		
		//Property, User Dataset
		sc.setSearchFields(getPropertyEditor().getProperties());
		sc.setEnableSearchFields(getEnablePropertyEditor().isSelected());
		
		sc.setUserDataSearchFields(getUserDatasetEditor().getProperties());
		sc.setEnableUserData(getEnableUserDatasetEditor().isSelected());
		
		//Comment
		sc.setComment(getCommentTextField().getText());
		sc.setEnableComment(getEnableCommentCheckBox().isSelected());
		
		//Permission
		sc.setReadPermission((String) readRBGroup.getValue(), 
								(String) getReadGroupCB().getSelectedItem());
		sc.setEnableReadPermission(getEnableReadPermissionCB().isSelected());		
		
		sc.setWritePermission((String) writeRBGroup.getValue(), 
				(String) getWriteGroupCB().getSelectedItem());
		sc.setEnableWritePermission(getEnableWritePermissionCB().isSelected());			
	}
	
	/**
	 * Tab order is Properties, Standard, User Data Sets. Building the tab pane triggers creation
	 * of all three panels and, through the standard panel, the permission panel.
	 */
	private JTabbedPane getTabbedPane() {
		if (tabbedPane == null) {			
			tabbedPane = new JTabbedPane();
			tabbedPane.addTab("Properties", getPropertyPanel());
			tabbedPane.addTab("Standard", getStandardPanel());
			tabbedPane.addTab("User Data Sets", getUserDatasetPanel());
		}
	  return tabbedPane;
	}
	
	/**
	 * Layout constraints refer to other components by the name before the colon, such as enStatus
	 * or user. Renaming a component requires updating every constraint that refers to it.
	 */
	private JPanel getStandardPanel() {
		if (standardPanel == null) {
			standardPanel = new JPanel();
			standardPanel.setLayout(new ComponentLayout(100, 100));

			standardPanel.add(getSetupStateEditor(), "status:L=enStatus.L+20;T=enStatus.B+4;R=1.0-4");
			standardPanel.add(getEnableSetupCheckBox(), "enStatus:L=0.5+2;T=+0");
			standardPanel.add(new JSeparator(JSeparator.HORIZONTAL), 
									"L=enStatus.R+4;T=enStatus.T+10;R=status.R");
			
			standardPanel.add(getEnableUserCheckBox(), "enUser:T=+0;L=+0");
			standardPanel.add(new JSeparator(JSeparator.HORIZONTAL), 
									"L=enUser.R+4;T=enUser.T+10;R=user.R");
			standardPanel.add(getUserComboBox(), "user:T=enUser.B+4;L=enUser.L+30;R=enStatus.L-4");
			
			standardPanel.add(getEnableDateCheckBox(), "enDate:L=enUser.L;T=user.B+4");			
			standardPanel.add(new JSeparator(JSeparator.HORIZONTAL), 
									"L=enDate.R+4;T=enDate.T+10;R=user.R");
			
			standardPanel.add(getFromDateSpinner(), "fromDate:L=enDate.L+60;T=enDate.B+4;R=user.R");
			// fromLabel and toLabel are created here, not by getters. configure relies on this
			// panel having been built before it runs.
			fromLabel = new JLabel("From:");
			standardPanel.add(fromLabel, "R=L-2;T=T;B=B");
			standardPanel.add(getToDateSpinner(), "toDate:L=fromDate.L;T=fromDate.B+2;R=user.R");
			toLabel = new JLabel("To:");
			standardPanel.add(toLabel, "R=L-2;T=T;B=B");
			
			standardPanel.add(getEnableCommentCheckBox(), "enComm:L=enUser.L;T=toDate.B+2");
			standardPanel.add(new JSeparator(JSeparator.HORIZONTAL), 
									"L=enComm.R+4;T=enComm.T+10;R=user.R");
			standardPanel.add(getCommentLabel(), "R=comm.R;B=comm.T");
			standardPanel.add(getCommentTextField(), "comm:L=user.L;T=enComm.B+12;R=user.R");
			
			standardPanel.add(getPermissionPanel(), "perm:L=enUser.L;T=comm.B+4;R=1.0-4");
			
			ComponentLayout.adjustPreferredSize(standardPanel);			
		}
	  return standardPanel;
	}	
	
	private SetupStateEditor getSetupStateEditor() {
		if (setupStateEditor == null) {
			setupStateEditor = new SetupStateEditor(null);
		}
		return setupStateEditor;
	}
	
	private JComboBox getUserComboBox() {
		if (userComboBox == null) {
			userComboBox = new JComboBox();
		}
		return userComboBox;
	}
	
	/**
	 * Calls setRouteBuildModel first, so the mirror-based disabling and the user list reset apply
	 * before the editors are refilled. The editors are used through their fields, which are
	 * non-null only because initialize already built the tabs.
	 */
	public void initConfiguration(RouteBuildModel rbModel, CommonSearchPanel.Configuration conf,
			RBFixedCriteria fc){
		//Set New model and disable if active scenario is mirror or not
		setRouteBuildModel(rbModel);		

		UserDefinedAttribute[] udAttr;
		try {
			// An SMException is rethrown unchecked, with the class type's display name in the
			// message.
			udAttr = rbModel.getUserDefinedAttributes(conf.classType);
		} catch (SMException e) {
			throw new RuntimeException("Failed to get User Defined Attributes for " 
					+ conf.classType.displayName);
		}
		
		// The user-dataset tab shows one field per user-defined attribute for the configured class
		// type. The properties tab shows fields built from conf.searchFields. Both replace
		// whatever the editors held before.
		userDatasetEditor.setProperties(UserDefinedAttribute.convertToSearchFieldArray(udAttr));

		RBSearchField[] fields = RBSearchField.createSearchFields(conf.searchFields);		
		propertyEditor.setProperties(fields);		
	}
	
	/**
	 * Fills the combo box at most once. Any existing items cause an early return, and only
	 * setRouteBuildModel clears them. The names come from RBSystem.getRBModel(), not from the
	 * rbModel field.
	 */
	private void initUserComboBox() {
		if (getUserComboBox().getItemCount() > 0) return;
		
		// Status messages are shown only when that model lacks its user list yet, which is when
		// listAllUsers must fetch it.
		boolean show = !RBSystem.getRBModel().hasUserList();
		if (show) showStatus("Retrieving User objects...");
		
		int c = 0;
		try {			
			String[] names = RBSystem.getRBModel().listAllUsers().getAllUserNames();
			c = names.length;
			
			// A leading empty entry lets the user pick no user. With 3 names the combo box holds 4
			// items, and the status reads "Users retrieved: 3".
			getUserComboBox().addItem("");
			for (int i = 0; i < names.length; i++) {
				getUserComboBox().addItem(names[i]);
			}
		} 
		catch (Throwable e) {
			handleException(e, "Error Retrieving Users");
		}
		finally {
			// The count stays 0 if retrieval throws before the names array is read, so a failure
			// reports "Users retrieved: 0".
			if (show) showStatus("Users retrieved: " + c);
		}
	}
	
	//Initialize read group and write group combo boxes
	private void initUserGroupComboBoxes() throws SMException {
		UserGroupList list = getRouteBuildModel().listAllUserGroups();
		DefaultComboBoxModel cbModel;		
		
		cbModel = new DefaultComboBoxModel();
		for (int i = 0; i < list.getUserGroupCount(); i++) {
			cbModel.addElement(list.getUserGroup(i).getIdentifier());
		}
		getReadGroupCB().setModel(cbModel);
		
		cbModel = new DefaultComboBoxModel();
		for (int i = 0; i < list.getUserGroupCount(); i++) {
			cbModel.addElement(list.getUserGroup(i).getIdentifier());
		}
		getWriteGroupCB().setModel(cbModel);
		
	}
	
	private DateSpinner getFromDateSpinner() {
		if (fromDateSpinner == null) {
			// The two spinners are created with different arguments to createStandard: -1 for the
			// from date and 0 for the to date.
			fromDateSpinner = DateSpinner.createStandard(-1);
		}
		return fromDateSpinner;
	}
	
	private DateSpinner getToDateSpinner() {
		if (toDateSpinner == null) {
			toDateSpinner = DateSpinner.createStandard(0);
		}
		return toDateSpinner;
	}	
	
	private JCheckBox getEnableUserCheckBox() {
		if (enableUserCheckBox == null) {
			enableUserCheckBox = new JCheckBox();
			enableUserCheckBox.setText("User");
			enableUserCheckBox.addItemListener(getEnabledItemListener());
		}
		return enableUserCheckBox;
	}
	
	private JCheckBox getEnableSetupCheckBox() {
		if (enableSetupCheckBox == null) {
			enableSetupCheckBox = new JCheckBox();
			enableSetupCheckBox.setText("Status");			
			enableSetupCheckBox.addItemListener(getEnabledItemListener());			
		}
		return enableSetupCheckBox;
	}	
	
	private JCheckBox getEnableDateCheckBox() {
		if (enableDateCheckBox == null) {
			enableDateCheckBox = new JCheckBox();
			enableDateCheckBox.setText("Last Action Date");			
			enableDateCheckBox.addItemListener(getEnabledItemListener());
		}
		return enableDateCheckBox;
	}
	
	private JLabel getDateLabel() {
		if (dateLabel == null) {
			dateLabel = new JLabel();
			dateLabel.setText("(YYYY-MM-DD)");
		}
		return dateLabel;
	}
	
	private JTextField getCommentTextField() {
		if (commentTextField == null) {
			commentTextField = new JTextField();
		}
		return commentTextField;
	}
	
	private JLabel getCommentLabel() {
		if (commentLabel == null) {
			commentLabel = new JLabel();
			commentLabel.setText("Accepts wildcards '*' and '?'");
			commentLabel.setFont(FONT_TIMES_ROMAN_12);
		}
		return commentLabel;
	}
	
	/**
	 * Unlike the User, Status and date checkboxes, this checkbox has no listener. Toggling it does
	 * not call configure.
	 */
	private JCheckBox getEnableCommentCheckBox() {
		if (enableCommentCheckBox == null) {
			enableCommentCheckBox = new JCheckBox();
			enableCommentCheckBox.setText("Comment");			
		}
		return enableCommentCheckBox;
	}
	
	/**
	 * initRBGroups must run before the radio buttons are added here, because it creates them. This
	 * panel is built only once, so the groups are created only once.
	 */
	private JPanel getPermissionPanel() {
		if (permissionPanel == null) {
			permissionPanel = new JPanel();
			permissionPanel.setLayout(new ComponentLayout(100,100));

			initRBGroups();
			
			//Read Permission
			permissionPanel.add(getEnableReadPermissionCB(), "enRead:L=+0;T=+0");
			permissionPanel.add(new JSeparator(JSeparator.HORIZONTAL), 
					"L=enRead.R+4;T=enRead.T+11;R=enWrite.L-2");
			permissionPanel.add(readPrivateRB, "rPrv:L=enRead.L+20;T=enRead.B;H=20");
		  permissionPanel.add(readPublicRB, "rPub:L=enRead.L+20;T=rPrv.B;H=20");
		  permissionPanel.add(readGroupRB, "rGrp:L=rPub.L;T=rPub.B;H=20");
		  permissionPanel.add(getReadGroupCB(), "rCB:L=rGrp.R+4;T=rGrp.T");		  
		  
		  //Write Permission
		  permissionPanel.add(getEnableWritePermissionCB(), 
					"enWrite:L=0.5+2;T=enRead.T");
		  permissionPanel.add(new JSeparator(JSeparator.HORIZONTAL), 
					"L=enWrite.R+4;T=enWrite.T+11;R=1.0-2");		  
		  permissionPanel.add(writePrivateRB, "wPrv:L=enWrite.L+20;T=enWrite.B;H=20");
		  permissionPanel.add(writePublicRB, "wPub:L=enWrite.L+20;T=wPrv.B;H=20");
		  permissionPanel.add(writeGroupRB, "wGrp:L=wPub.L;T=wPub.B;H=20");
		  permissionPanel.add(getWriteGroupCB(), "wCB:L=wGrp.R+4;T=wGrp.T");	  
		  
		  ComponentLayout.adjustPreferredSize(permissionPanel);					
		}
	  return permissionPanel;
	}	
	
	private JCheckBox getEnableReadPermissionCB() {
		if (enableReadPermissionCB == null) {
			enableReadPermissionCB = new JCheckBox();
			enableReadPermissionCB.setText("Read Permission");
		}
		return enableReadPermissionCB;
	}	
	private JComboBox getReadGroupCB() {
		if (readGroupCB == null) {
			readGroupCB = new JComboBox();
			readGroupCB.setEditable(false);
			// The prototype value fixes the combo box's preferred width regardless of group name
			// lengths.
			readGroupCB.setPrototypeDisplayValue("XXXXXXXXXXX");
			readGroupCB.addItemListener (new ItemListener(){
				public void itemStateChanged(ItemEvent e) {
				}
			});
		}
		return readGroupCB;
	}	
	
	private JCheckBox getEnableWritePermissionCB() {
		if (enableWritePermissionCB == null) {
			enableWritePermissionCB = new JCheckBox();
			enableWritePermissionCB.setText("Write Permission");
		}
		return enableWritePermissionCB;
	}
	private JComboBox getWriteGroupCB() {
		if (writeGroupCB == null) {
			writeGroupCB = new JComboBox();
			writeGroupCB.setEditable(false);
			writeGroupCB.setPrototypeDisplayValue("XXXXXXXXXXX");
			writeGroupCB.addItemListener (new ItemListener(){
				public void itemStateChanged(ItemEvent e) {
				}
			});
		}
		return writeGroupCB;
	}		
	
	/**
	 * Each group gets three buttons whose labels match their values. Both groups default to
	 * "Public" before the change listener is attached. Because of that order, the initial setValue
	 * calls do not run configure while the panel is still being built. Afterwards, any radio
	 * change in either group runs configure to enable or disable its group combo box.
	 */
	private void initRBGroups() {
		readRBGroup = new RadioButtonGroupHelper();
		readPrivateRB = readRBGroup.addRadioButton("Private", "Private");
		readPublicRB = readRBGroup.addRadioButton("Public", "Public");
		readGroupRB = readRBGroup.addRadioButton("Group", "Group");
		
		writeRBGroup = new RadioButtonGroupHelper();		
		writePrivateRB = writeRBGroup.addRadioButton("Private", "Private");
		writePublicRB = writeRBGroup.addRadioButton("Public", "Public");
		writeGroupRB = writeRBGroup.addRadioButton("Group", "Group");

		readRBGroup.setValue("Public");
		writeRBGroup.setValue("Public");
		 
		ChangeListener cl = new ChangeListener() {
		  public void stateChanged(ChangeEvent e) {
		  	configure();
		  }
		};

		readRBGroup.addChangeListener(cl);
		writeRBGroup.addChangeListener(cl);		
		
	}

	/**
	 * Like the comment checkbox, this one has no listener. Its state only matters when
	 * saveSearchCriteria reads it.
	 */
	private JCheckBox getEnablePropertyEditor() {
		if (enablePropertyEditor == null) {
			enablePropertyEditor = new JCheckBox();	
			enablePropertyEditor.setText("Property Search Criteria");
		}
		return enablePropertyEditor;
	}	
	
	private SearchFieldsEditor getPropertyEditor() {
		if (propertyEditor == null) {
			propertyEditor = new SearchFieldsEditor();
		}
		return propertyEditor;
	}	
	
	/**
	 * The field editor fills the remaining space on both axes, below its enable checkbox and
	 * separator.
	 */
	private JPanel getPropertyPanel() {
    if (propertyPanel == null) {
    	propertyPanel = new JPanel();
    	propertyPanel.setLayout(new ComponentLayout(100, 100));
    	propertyPanel.add(getEnablePropertyEditor(), "enProp:L=+2;T=+0");
    	propertyPanel.add(new JSeparator(JSeparator.HORIZONTAL), 
    			"L=enProp.R+4;T=enProp.T+10;R=prop.R");
  		propertyPanel.add(getPropertyEditor(), "prop:L=enProp.L+6;T=enProp.B+2;" +
  				"R=1.0-2;B=1.0-2");
    	ComponentLayout.adjustPreferredSize(propertyPanel);
    }
    return propertyPanel;
	}
	
	private JCheckBox getEnableUserDatasetEditor() {
		if (enableUserDatasetEditor == null) {
			enableUserDatasetEditor = new JCheckBox();	
			enableUserDatasetEditor.setText("User Defined Data Sets");
		}
		return enableUserDatasetEditor;
	}	
	
	private SearchFieldsEditor getUserDatasetEditor() {
		if (userDatasetEditor == null) {
			userDatasetEditor = new SearchFieldsEditor();
		}
		return userDatasetEditor;
	}	
	
	/**
	 * Reuses the same constraint names (enProp, prop) as the property panel. This works because
	 * each panel has its own ComponentLayout.
	 */
	private JPanel getUserDatasetPanel() {
    if (userDatasetPanel == null) {
    	userDatasetPanel = new JPanel();
    	userDatasetPanel.setLayout(new ComponentLayout(100, 100));
    	userDatasetPanel.add(getEnableUserDatasetEditor(), "enProp:L=+2;T=+0");
    	userDatasetPanel.add(new JSeparator(JSeparator.HORIZONTAL), 
    			"L=enProp.R+4;T=enProp.T+10;R=prop.R");
  		userDatasetPanel.add(getUserDatasetEditor(), "prop:L=enProp.L+6;T=enProp.B+2;" +
  				"R=1.0-2;B=1.0-2");
  		ComponentLayout.adjustPreferredSize(userDatasetPanel);
    }
    return userDatasetPanel;
	}	
	
	public boolean isDisableAll() {
		return disableAll;
	}	

	/**
	 * Changing the flag takes effect immediately, because configure runs right after it is set.
	 */
	public void setDisableAll(boolean b) {
		disableAll = b;
		configure();
	}	
}
