/*
 * Builds a form for adding one new DC spec item to every spec object in a list handed over by the
 * parent task panel. activatePanel must run before the Add button is used: it stores and shows the
 * list on the left, loads the attribute table on the right with a blank template carrying only the
 * item name, and hides the parent's main buttons. addSpecAction reads the edited item back from
 * the table, rejects a null item, adds it to each list entry in order and then locks the form
 * until the next activatePanel. Return hands control back to the parent's search card. Every
 * widget is built lazily by a getter that caches it in a field.
 */
package com.ibm.rb.client.tasks.dcSpecManipulation;

import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.client.ui.list.RBJList;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDCSpecItemData_struct;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSplitPane;
import javax.swing.SwingConstants;
import javax.swing.border.SoftBevelBorder;

/**
 * Card shown by DCSpecManMain under the name that class gives it; it keeps the parent in order to
 * hide and restore the main buttons and to switch back to the search card.
 */
public class DCSpecManInsert extends RBJpanel {
	private JPanel jPanel = null;

	private JLabel jLabel = null;

	private JLabel jLabelDCItemNameValue = null;

	private JLabel jLabel2 = null;

	private DCSpecItemAttributesTable DCSpecItemAttributesTable = null;

	private JPanel jPanel1 = null;

	private JButton jButtonAdd = null;

	private JButton jButtonReturn = null;

	private JSplitPane jSplitPane = null;

	private JPanel jPanel2 = null;

	private JPanel jPanelBody = null;

	private JLabel jLabel3 = null;

	private RBJList RBJList = null;

	/**
	 * Owning task panel, set by the one-argument constructor; activatePanel and performBackAction
	 * both call into it.
	 */
	DCSpecManMain parent = null;

	/**
	 * Spec objects the new item will be added to; replaced on each activatePanel and walked by
	 * updateSpecObjects.
	 */
	ComboDCSpecList comboSpecList = null;

	private JPanel jPanel4 = null;

	private JLabel jLabel1 = null;

	private JPanel jPanel3 = null;

	private JPanel jPanel5 = null;

	/**
	 * Passes the parent's main frame to the base panel before initialize builds the widgets, so
	 * parent must be non-null here.
	 */
	public DCSpecManInsert(DCSpecManMain parent) {
		super(parent.getMainFrame());
		this.parent = parent;
		initialize();
	}

	/**
	 * This is the default constructor
	 */
	public DCSpecManInsert() {
		// Leaves parent null and only builds the layout; the activate and return paths both
		// dereference parent.
		initialize();
	}

	/**
	 * Undoes the lock that addSpecAction applies after a successful add, so each activation starts
	 * editable.
	 */
	private void resetControls(){
		getJButtonAdd().setEnabled(true);
		getJPanelBody().setEnabled(true);
	}
	/**
	 * Prepares the card for a fresh insert of dcItemName. Any exception goes to handleException
	 * with a retrieval message, and the steps after it are skipped, so the main buttons stay
	 * visible in that case.
	 */
	public void activatePanel(ComboDCSpecList comboList, String dcItemName){
		try {
			resetControls();
			
			// Clears the previous list and table contents before the new list is loaded.
			getRBJList().removeAll();
			getDCSpecItemAttributesTable().clearData();
			
			// Kept for updateSpecObjects, which adds to exactly these entries.
			comboSpecList = comboList;
			getRBJList().setRBObjectList(comboList);
	
			// Template item: every check flag is false, every limit and the target are 0.0, and
			// every action-id array is empty, so only the name carries data. A null dcItemName
			// throws on the next line and ends in the generic handler.
			brDCSpecItemData_struct specItem = new brDCSpecItemData_struct();
			
			specItem.dcItemName = new String(dcItemName);
			specItem.screenUpperLimitCheckRequiredFlag = false;
			specItem.screenUpperLimit = 0.0;
			specItem.screenUpperLimitActionIds = new String[0];
			specItem.screenLowerLimitCheckRequiredFlag = false;
			specItem.screenLowerLimit = 0.0;
			specItem.screenLowerLimitActionIds = new String[0];
			specItem.specUpperLimitCheckRequiredFlag = false;
			specItem.specUpperLimit = 0.0;
			specItem.specUpperLimitActionIds = new String[0];
			specItem.specLowerLimitActionIds = new String[0];
			specItem.specLowerLimitCheckRequiredFlag = false;
			specItem.specLowerLimit = 0.0;
			specItem.controlUpperLimitCheckRequiredFlag = false;
			specItem.controlUpperLimit = 0.0;
			specItem.controlUpperLimitActionIds = new String[0];
			specItem.controlLowerLimitActionIds = new String[0];
			specItem.controlLowerLimitCheckRequiredFlag = false;
			specItem.controlLowerLimit = 0.0;
			specItem.targetValue = 0.0;

			// Loads the template into the editable table, so the user edits from these defaults.
			getDCSpecItemAttributesTable().setData(specItem);
			getJLabelDCItemNameValue().setText(dcItemName);
			// Done last, so the Close Task bar is hidden only when loading succeeded;
			// switchToSearchPanel shows it again in its finally block.
			parent.hideMainButtonsPanel();

		}catch (SMException sme){
			handleException(sme,"An error occurred trying to retrieve the Data for the table.");
		}catch (Exception e){
			handleException(e,"An error occurred trying to retrieve the Data for the table.");
		}
	}
	
	
	/**
	 * Return button handler; the parent's switchToSearchPanel reactivates the search card with
	 * true and shows the main buttons again.
	 */
	void performBackAction(){
		parent.switchToSearchPanel(true);
	}
	
	/**
	 * Add button handler: reads, validates and saves the item, then confirms. Any exception in
	 * those steps is reported and leaves the form editable.
	 */
	public void addSpecAction(){
		try{
			// The wait cursor is reset in the finally block on every path, including failures.
			setCursorToWait();
			brDCSpecItemData_struct specItem = getDCSpecItemAttributesTable().getSpecItemForSave();
			// Only a null item is rejected here; limit values are not checked.
			verifySpecItem(specItem);
			// If one entry's addSpecItem throws, the entries before it already hold the item and
			// the later ones do not; the single error message covers the whole action.
			updateSpecObjects(specItem);
			JOptionPane.showMessageDialog(this,
					"Spec Item Added Sccessfully.",
					"* * * *  A T T E N T I O N  * * * *",
					JOptionPane.INFORMATION_MESSAGE);
			// Shows the saved values back in the table after the dialog is closed.
			getDCSpecItemAttributesTable().setData(specItem);
			// Disables Add and the body, which blocks a second add of the same item until
			// resetControls runs on the next activatePanel.
			getJButtonAdd().setEnabled(false);
			getJPanelBody().setEnabled(false);
		}catch (SMException sme){
			handleException(sme,"An error occurred trying to add the new Spec Item to one of the Spec Objects.");
		}catch (Exception e){
			handleException(e,"An error occurred trying to add the new Spec Item to one of the Spec Objects.");
		}
		finally{
			setCursorToDefault();
		}


	}
	/**
	 * Adds the same item object to entries 0 through getCount()-1 in order. With an empty list
	 * nothing is added, yet addSpecAction still shows the success message.
	 */
	private void updateSpecObjects(brDCSpecItemData_struct specItem)
			throws SMException, Exception {
		for (int i = 0; i < comboSpecList.getCount(); i++) {
			comboSpecList.getComboDCSpec(i).addSpecItem(specItem);
		}
	}
	/**
	 * Throws a plain Exception for a null item, which addSpecAction's generic catch reports.
	 */
	public void verifySpecItem(brDCSpecItemData_struct specItem) throws Exception{
		if (specItem == null){
			throw new Exception ("Invalid Spec Item Attributes.");
		}
	}
	
	
	/**
	 * This method initializes this
	 */
	private void initialize() {
		try {
			// The single cell at 0,0 takes all extra width and height, so the outer panel grows
			// with the card.
			GridBagConstraints consGridBagConstraints33 = new GridBagConstraints();
			consGridBagConstraints33.gridy = 0;
			consGridBagConstraints33.gridx = 0;
			consGridBagConstraints33.fill = GridBagConstraints.BOTH;
			consGridBagConstraints33.weightx = 1.0;
			consGridBagConstraints33.weighty = 1.0;
			this.setLayout(new GridBagLayout());
			this.add(getJPanel(), consGridBagConstraints33);
			this.setSize(708, 381);
		} catch (Throwable e) {
			handleException(e);
		}
	}
	/**
	 * This method initializes jPanel	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		// Created once and cached. A Throwable during the build goes to handleException, and the
		// partly built panel is still returned; the other getters here follow the same pattern.
		if (jPanel == null) {
			try {
				jPanel = new JPanel();
				// Row 0 holds the caption right-aligned in column 0 and the name value
				// left-aligned in column 1. Row 1 holds the split pane across both columns and
				// takes all spare space. Row 3 holds the Return bar stretched across.
				GridBagConstraints consGridBagConstraints35 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints34 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints40 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints44 = new GridBagConstraints();
				consGridBagConstraints44.fill = GridBagConstraints.BOTH;
				consGridBagConstraints44.weighty = 1.0;
				consGridBagConstraints44.weightx = 1.0;
				consGridBagConstraints44.gridx = 0;
				consGridBagConstraints44.gridy = 1;
				consGridBagConstraints44.gridwidth = 2;
				consGridBagConstraints44.insets = new Insets(10, 10, 10, 10);
				consGridBagConstraints40.gridy = 3;
				consGridBagConstraints40.gridx = 0;
				consGridBagConstraints40.fill = GridBagConstraints.HORIZONTAL;
				consGridBagConstraints40.weightx = 1.0;
				consGridBagConstraints40.gridwidth = 2;
				consGridBagConstraints35.gridy = 0;
				consGridBagConstraints35.gridx = 1;
				consGridBagConstraints35.anchor = GridBagConstraints.WEST;
				consGridBagConstraints35.weightx = 1.0;
				consGridBagConstraints35.insets = new Insets(10, 0, 0, 0);
				consGridBagConstraints34.gridy = 0;
				consGridBagConstraints34.gridx = 0;
				consGridBagConstraints34.anchor = GridBagConstraints.EAST;
				consGridBagConstraints34.weightx = 1.0;
				consGridBagConstraints34.insets = new Insets(10, 0, 0, 0);
				jPanel.setLayout(new GridBagLayout());
				jPanel.add(getJLabel(), consGridBagConstraints34);
				jPanel.add(getJLabelDCItemNameValue(), consGridBagConstraints35);
				jPanel.add(getJPanel1(), consGridBagConstraints40);
				jPanel.add(getJSplitPane(), consGridBagConstraints44);
				jPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return jPanel;
	}
	/**
	 * This method initializes jLabel	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			try {
				jLabel = new JLabel();
				jLabel.setText(" DC Item Name: ");
				jLabel.setForeground(Color.darkGray);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return jLabel;
	}
	/**
	 * This method initializes jLabelDCItemNameValue	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabelDCItemNameValue() {
		if (jLabelDCItemNameValue == null) {
			try {
				jLabelDCItemNameValue = new JLabel();
				// Placeholder text until activatePanel sets the item name.
				jLabelDCItemNameValue.setText("   ");
				jLabelDCItemNameValue.setBorder(new SoftBevelBorder(
						SoftBevelBorder.LOWERED));
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return jLabelDCItemNameValue;
	}
	/**
	 * This method initializes jLabel2	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel2() {
		if (jLabel2 == null) {
			try {
				jLabel2 = new JLabel();
				jLabel2.setText(" Spec Objects ");
				jLabel2.setForeground(Color.darkGray);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return jLabel2;
	}
	/**
	 * This method initializes DCSpecItemAttributesTable	
	 * 	
	 * @return com.ibm.rb.client.tasks.dcSpecManipulation.DCSpecItemAttributesTable	
	 */
	private DCSpecItemAttributesTable getDCSpecItemAttributesTable() {
		if (DCSpecItemAttributesTable == null) {
			try {
				// Columns come from DCSpecItemAttributesRow's aspect list. The table gets this
				// panel as its parent and is made editable so the template values can be changed.
				DCSpecItemAttributesTable = new DCSpecItemAttributesTable(
						DCSpecItemAttributesRow.getAspectList());
				DCSpecItemAttributesTable.setParent(this);
				DCSpecItemAttributesTable.getTableModel().setEditable(true);
				DCSpecItemAttributesTable.setHeaderPrefferedWidth();
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return DCSpecItemAttributesTable;
	}
	/**
	 * This method initializes jPanel1	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		// Bottom bar holding only Return, pushed right by its weight and a 20-pixel right inset;
		// the Add button sits in jPanel5 instead.
		if (jPanel1 == null) {
			try {
				jPanel1 = new JPanel();
				GridBagConstraints consGridBagConstraints42 = new GridBagConstraints();
				consGridBagConstraints42.insets = new Insets(3, 0, 3, 20);
				consGridBagConstraints42.gridy = 0;
				consGridBagConstraints42.gridx = 2;
				consGridBagConstraints42.anchor = GridBagConstraints.EAST;
				consGridBagConstraints42.weightx = 1.0;
				jPanel1.setLayout(new GridBagLayout());
				jPanel1.add(getJButtonReturn(), consGridBagConstraints42);
				jPanel1.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
				jPanel1.setBackground(Color.lightGray);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return jPanel1;
	}
	/**
	 * This method initializes jButtonAdd	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonAdd() {
		if (jButtonAdd == null) {
			try {
				jButtonAdd = new JButton();
				jButtonAdd.setText("Add Spec Item");
				jButtonAdd.setPreferredSize(new Dimension(150, 26));
				// Runs addSpecAction on the Swing event thread, so the confirmation dialog and the
				// cursor changes happen within the click.
				jButtonAdd.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						addSpecAction();
					}
				});
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return jButtonAdd;
	}
	/**
	 * This method initializes jButtonReturn	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonReturn() {
		if (jButtonReturn == null) {
			try {
				jButtonReturn = new JButton();
				jButtonReturn.setText("Return");
				jButtonReturn.setPreferredSize(new Dimension(80, 24));
				// Runs performBackAction, which leaves this card without saving anything.
				jButtonReturn.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						performBackAction();
					}
				});
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return jButtonReturn;
	}
	/**
	 * This method initializes jSplitPane	
	 * 	
	 * @return javax.swing.JSplitPane	
	 */
	private JSplitPane getJSplitPane() {
		if (jSplitPane == null) {
			try {
				jSplitPane = new JSplitPane();
				jSplitPane.setLeftComponent(getJPanel2());
				jSplitPane.setRightComponent(getJPanelBody());
				// The list side starts 150 pixels wide and the attributes body takes the rest.
				jSplitPane.setDividerLocation(150);
				jSplitPane.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return jSplitPane;
	}
	/**
	 * This method initializes jPanel2	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			try {
				jPanel2 = new JPanel();
				GridBagConstraints consGridBagConstraints48 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints47 = new GridBagConstraints();
				consGridBagConstraints48.fill = GridBagConstraints.BOTH;
				consGridBagConstraints48.weighty = 1.0;
				consGridBagConstraints48.weightx = 1.0;
				consGridBagConstraints48.gridy = 1;
				consGridBagConstraints48.gridx = 0;
				consGridBagConstraints47.insets = new Insets(0, 0, 0, 0);
				consGridBagConstraints47.gridy = 0;
				consGridBagConstraints47.gridx = 0;
				jPanel2.setLayout(new GridBagLayout());
				jPanel2.add(getJLabel2(), consGridBagConstraints47);
				jPanel2.add(getRBJList(), consGridBagConstraints48);
				jPanel2.setBackground(Color.lightGray);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return jPanel2;
	}
	/**
	 * This method initializes jPanelBody	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelBody() {
		if (jPanelBody == null) {
			try {
				jPanelBody = new JPanel();
				GridBagConstraints consGridBagConstraints46 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints45 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints3 = new GridBagConstraints();
				// Rows: caption at 0, table at 1 stretched horizontally with no extra height, and
				// the add section at 2 with a 30-pixel top gap. Because row 2 has weighty 1.0, it
				// absorbs the spare height and the table stays at its preferred height.
				consGridBagConstraints3.gridy = 2;
				consGridBagConstraints3.gridx = 0;
				consGridBagConstraints3.weighty = 1.0;
				consGridBagConstraints3.fill = GridBagConstraints.NONE;
				consGridBagConstraints3.insets = new Insets(30, 0, 0, 0);
				consGridBagConstraints46.gridy = 1;
				consGridBagConstraints46.gridx = 0;
				consGridBagConstraints46.anchor = GridBagConstraints.NORTH;
				consGridBagConstraints46.fill = GridBagConstraints.HORIZONTAL;
				consGridBagConstraints46.weightx = 1.0;
				consGridBagConstraints46.weighty = 0.0;
				consGridBagConstraints45.gridy = 0;
				consGridBagConstraints45.gridx = 0;
				// Set after the other fields but before the add call, which is when GridBagLayout
				// copies the constraints, so it still takes effect.
				consGridBagConstraints3.anchor = GridBagConstraints.NORTH;
				jPanelBody.setLayout(new GridBagLayout());
				jPanelBody.add(getJLabel3(), consGridBagConstraints45);
				jPanelBody.add(getDCSpecItemAttributesTable(), consGridBagConstraints46);
				jPanelBody.add(getJPanel4(), consGridBagConstraints3);
				jPanelBody.setBackground(Color.lightGray);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return jPanelBody;
	}
	/**
	 * This method initializes jLabel3	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel3() {
		if (jLabel3 == null) {
			try {
				jLabel3 = new JLabel();
				jLabel3.setText(" Spec Item Attributes ");
				jLabel3.setForeground(Color.blue);
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return jLabel3;
	}
	/**
	 * This method initializes RBJList	
	 * 	
	 * @return com.ibm.rb.client.ui.list.RBJList	
	 */
	private RBJList getRBJList() {
		if (RBJList == null) {
			try {
				RBJList = new RBJList();
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return RBJList;
	}
	/**
	 * This method initializes jPanel4	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel4() {
		if (jPanel4 == null) {
			try {
				jPanel4 = new JPanel();
				GridBagConstraints consGridBagConstraints13 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints12 = new GridBagConstraints();
				consGridBagConstraints13.gridy = 1;
				consGridBagConstraints13.gridx = 0;
				consGridBagConstraints13.fill = GridBagConstraints.HORIZONTAL;
				consGridBagConstraints13.weightx = 1.0;
				consGridBagConstraints12.gridy = 0;
				consGridBagConstraints12.gridx = 0;
				consGridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
				consGridBagConstraints12.weightx = 1.0;
				jPanel4.setLayout(new GridBagLayout());
				jPanel4.add(getJPanel3(), consGridBagConstraints12);
				jPanel4.add(getJPanel5(), consGridBagConstraints13);
				jPanel4.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
				// Minimum and preferred sizes differ only in width (327 against 427), so the
				// section can shrink narrower while keeping 66 pixels of height.
				jPanel4.setMinimumSize(new Dimension(327, 66));
				jPanel4.setPreferredSize(new Dimension(427, 66));
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return jPanel4;
	}
	/**
	 * This method initializes jLabel1	
	 * 	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel1() {
		if (jLabel1 == null) {
			try {
				jLabel1 = new JLabel();
				// Matches updateSpecObjects, which adds the item to every entry of the list.
				jLabel1.setText(" Add the Spec Item to all of the Objects ");
				jLabel1.setFont(new java.awt.Font("Dialog", java.awt.Font.BOLD, 12));
				jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
				jLabel1.setForeground(new Color(0, 0, 102));
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return jLabel1;
	}
	/**
	 * This method initializes jPanel3	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			try {
				jPanel3 = new JPanel();
				GridBagConstraints consGridBagConstraints14 = new GridBagConstraints();
				consGridBagConstraints14.insets = new Insets(0, 0, 0, 0);
				consGridBagConstraints14.gridy = 0;
				consGridBagConstraints14.gridx = 0;
				jPanel3.setLayout(new GridBagLayout());
				jPanel3.add(getJLabel1(), consGridBagConstraints14);
				jPanel3.setBackground(new Color(163, 167, 194));
				jPanel3.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0,
						Color.black));
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return jPanel3;
	}
	/**
	 * This method initializes jPanel5	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel5() {
		if (jPanel5 == null) {
			try {
				jPanel5 = new JPanel();
				GridBagConstraints consGridBagConstraints15 = new GridBagConstraints();
				consGridBagConstraints15.insets = new Insets(5, 0, 5, 0);
				consGridBagConstraints15.gridy = 0;
				consGridBagConstraints15.gridx = 0;
				jPanel5.setLayout(new GridBagLayout());
				// Holds the Add button. Disabling jPanelBody does not disable its child components
				// in Swing, which is why addSpecAction disables the button separately.
				jPanel5.add(getJButtonAdd(), consGridBagConstraints15);
				jPanel5.setBackground(new Color(186, 186, 195));
				jPanel5.setBorder(new SoftBevelBorder(SoftBevelBorder.LOWERED));
			} catch (Throwable e) {
				handleException(e);
			}
		}
		return jPanel5;
	}
	
}
