/*
 * Modal dialog for reordering the equipment attached to one row of a related-objects table, then
 * handing the new order back to the AddRemoveEquipment parent. The constructor builds the Swing
 * tree through lazy getters and fills the top table with the parent's table data. Picking a table
 * row stores it in selectedRow and loads that row's equipment list into the lower list. Up and
 * Down reorder the list on screen only, and Apply Changes passes the list and selectedRow to
 * parent.reorderEquipment. Every action sends any Throwable to parent.handleException instead of
 * letting it escape the Swing listener.
 */
package com.ibm.rb.client.tasks.addRemoveEquipment;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.ui.list.RBJList;
import com.ibm.rb.model.lists.RBObjectList;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.border.SoftBevelBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class ReorderEquipmentDialog extends JDialog {
	private AddRemoveEquipment parent = null;
	/**
	 * The row whose equipment is shown in the list. It is set by doHandleNewSelection and set back
	 * to null when the table selection becomes empty, so doApplyChanges never works on a row that
	 * is no longer selected.
	 */
	protected RelatedObjectsTableData selectedRow = null;

	private JPanel jContentPane = null;
	private JPanel jPanel = null;
	private JPanel jPanel1 = null;
	private JButton jButtonReturn = null;
	private JSplitPane jSplitPane = null;
	private RelatedObjectsTable TablePanelRelatedObjects = null;
	private JPanel jPanel2 = null;
	private RBJList RBJListEquipment = null;
	private JLabel jLabel = null;
	private JPanel jPanel3 = null;
	private JButton jButtonUp = null;
	private JButton jButtonDown = null;
	private JButton jButtonApplyChanges = null;
	protected JCheckBox jCheckBoxHorizontal = null;
	private JScrollPane jScrollPane = null;

	public ReorderEquipmentDialog(AddRemoveEquipment parent) {
		// The dialog is modal and owned by the main frame, so startDialog's show call blocks until
		// the dialog is disposed.
		super(RBSystem.getMainFrame(), true);
		initialize();
		// Centering comes after initialize because it uses the dialog size set there (704 by 426).
		this.setLocationRelativeTo(RBSystem.getMainFrame());
		this.parent = parent;
		// The top table gets the same data the parent's related-objects table holds. This runs
		// after parent is assigned because it reads from parent.
		this.getTablePanelRelatedObjects().setData(
				parent.getRelatedObjectsTable().getData());
	}

	static public void startDialog(AddRemoveEquipment parent) {
		ReorderEquipmentDialog dlg = new ReorderEquipmentDialog(parent);
		// Because the dialog is modal, this call returns only after the Return button disposes it.
		dlg.show();
	}

	// * ACTION METHODS
	/**
	 * Called by the UI in response to the Move Up button.
	 */
	protected void doMoveUp() {
		try {
			// Only the on-screen list order changes here. The parent learns of the new order only
			// when Apply Changes is pressed.
			Object obj = this.getRBJListEquipment().getSelectedValue();
			this.getRBJListEquipment().moveUp(obj);
		} catch (Throwable e) {
			this.parent.handleException(e);
		}
	}

	/**
	 * Called by the UI in response to the Move Down button.
	 */
	protected void doMoveDown() {
		try {
			// Mirrors doMoveUp: it moves the one selected list item a step down, and nothing is
			// sent to the parent.
			Object obj = this.getRBJListEquipment().getSelectedValue();
			this.getRBJListEquipment().moveDown(obj);
		} catch (Throwable e) {
			this.parent.handleException(e);
		}
	}

	/**
	 * Called by the UI in response to the Apply Changes button.
	 */
	protected void doApplyChanges() {
		try {
			// The list is read in its current on-screen order, so any Up and Down moves made since
			// the row was selected are included.
			RBObjectList equipList = this.getRBJListEquipment()
					.getDataAsRBObjectList();
			// All three checks must pass. For example, if a row is selected but its equipment list
			// has 0 entries, the count test fails and the user sees the Nothing Selected message
			// instead of an empty reorder being sent.
			if (this.selectedRow != null && equipList != null
					&& equipList.getRBObjectCount() > 0)
				this.parent.reorderEquipment(equipList, this.selectedRow);
			else
				JOptionPane.showMessageDialog(this, "Nothing Selected.",
						"* * * *  A T T E N T I O N  * * * *",
						JOptionPane.INFORMATION_MESSAGE);
		} catch (Throwable e) {
			this.parent.handleException(e);
		} finally {
			// The repaint is in finally so the table is redrawn even when reorderEquipment throws.
			// As with the move actions, the exception goes to parent rather than leaving the
			// listener.
			this.getTablePanelRelatedObjects().repaint();
		}
	}

	/**
	 * Called when the Aspects table select changes.
	 */
	protected void doHandleNewSelection() {
		try {
			// The table allows single selection only, so this is the one chosen row. If it is
			// null, the list keeps whatever it showed before.
			this.selectedRow = (RelatedObjectsTableData) this.TablePanelRelatedObjects
					.getSelection();
			if (this.selectedRow != null)
				this.getRBJListEquipment().setRBObjectList(
						this.selectedRow.getEquipmentList());
		} catch (Throwable e) {
			this.parent.handleException(e);
		}
	}

	// * Swing Methods
	/**
	 * This method initializes this
	 * 
	 */
	private void initialize() {
		// The size set here is what setLocationRelativeTo in the constructor uses to center the
		// dialog.
		this.setSize(704, 426);
		this.setContentPane(getJContentPane());
		this.setTitle("ReOrder Equipment");

	}

	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		// Each getter in this class builds its component on the first call and returns that same
		// instance afterwards. Calling this one therefore creates the whole component tree through
		// the nested getters.
		if (jContentPane == null) {
			jContentPane = new JPanel();
			GridBagConstraints consGridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints6 = new GridBagConstraints();
			// The button strip sits in row 1 and stretches only sideways. The split panel in row 0
			// has weighty 1, so it takes all extra height when the dialog is resized.
			consGridBagConstraints5.gridy = 1;
			consGridBagConstraints5.gridx = 0;
			consGridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints5.weightx = 1.0D;
			consGridBagConstraints6.gridy = 0;
			consGridBagConstraints6.gridx = 0;
			consGridBagConstraints6.fill = GridBagConstraints.BOTH;
			consGridBagConstraints6.weightx = 1.0D;
			consGridBagConstraints6.weighty = 1.0D;
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getJPanel(), consGridBagConstraints5);
			jContentPane.add(getJPanel1(), consGridBagConstraints6);
		}
		return jContentPane;
	}

	/**
	 * This method initializes jPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			GridBagConstraints consGridBagConstraints15 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints16 = new GridBagConstraints();
			// The checkbox cell has weightx 1, so it absorbs the spare width. That pushes the
			// Return button, anchored east with 20 pixels of right inset, to the right edge.
			consGridBagConstraints16.insets = new Insets(2, 0, 2, 20);
			consGridBagConstraints16.gridy = 0;
			consGridBagConstraints16.gridx = 1;
			consGridBagConstraints16.anchor = GridBagConstraints.EAST;
			consGridBagConstraints15.insets = new Insets(0, 20, 0, 0);
			consGridBagConstraints15.gridy = 0;
			consGridBagConstraints15.gridx = 0;
			consGridBagConstraints15.weightx = 1.0D;
			consGridBagConstraints15.anchor = GridBagConstraints.WEST;
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getJCheckBoxHorizontal(), consGridBagConstraints15);
			jPanel.add(getJButtonReturn(), consGridBagConstraints16);
			jPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
			jPanel.setBackground(Color.lightGray);
		}
		return jPanel;
	}

	/**
	 * This method initializes jPanel1
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			jPanel1 = new JPanel();
			GridBagConstraints consGridBagConstraints8 = new GridBagConstraints();
			// The split pane fills the whole bordered panel, with a 5-pixel margin on every side.
			consGridBagConstraints8.fill = GridBagConstraints.BOTH;
			consGridBagConstraints8.weighty = 1.0D;
			consGridBagConstraints8.weightx = 1.0D;
			consGridBagConstraints8.gridy = 0;
			consGridBagConstraints8.gridx = 0;
			consGridBagConstraints8.insets = new Insets(5, 5, 5, 5);
			jPanel1.setLayout(new GridBagLayout());
			jPanel1.add(getJSplitPane(), consGridBagConstraints8);
			jPanel1.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		}
		return jPanel1;
	}

	/**
	 * This method initializes jButtonReturn
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonReturn() {
		if (jButtonReturn == null) {
			jButtonReturn = new JButton();
			jButtonReturn.setText("Return");
			jButtonReturn.setPreferredSize(new Dimension(120, 24));
			jButtonReturn.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					// Disposing ends the modal show and closes the dialog. Any reordering not yet
					// sent through Apply Changes is never passed to the parent by this dialog.
					ReorderEquipmentDialog.this.dispose();
				}
			});

		}
		return jButtonReturn;
	}

	/**
	 * This method initializes jSplitPane
	 * 
	 * @return javax.swing.JSplitPane
	 */
	protected JSplitPane getJSplitPane() {
		if (jSplitPane == null) {
			jSplitPane = new JSplitPane();
			// The table goes in the top (or left) pane and the equipment panel in the bottom (or
			// right) pane. The Horizontal checkbox switches between the two layouts.
			jSplitPane.setTopComponent(getTablePanelRelatedObjects());
			jSplitPane.setBottomComponent(getJPanel2());
			jSplitPane.setOrientation(JSplitPane.VERTICAL_SPLIT);
			jSplitPane.setDividerLocation(170);
		}
		return jSplitPane;
	}

	/**
	 * This method initializes TablePanelRelatedObjects
	 * 
	 * @return
	 *         com.ibm.rb.client.tasks.addRemoveEquipment.RelatedObjectsTable
	 */
	private RelatedObjectsTable getTablePanelRelatedObjects() {
		if (this.TablePanelRelatedObjects == null) {
			// The table's columns come from the aspect list that RelatedObjectsTableData supplies.
			this.TablePanelRelatedObjects = new RelatedObjectsTable(
					RelatedObjectsTableData.getAspectList());
			// Single selection keeps selectedRow tied to exactly one row at a time.
			this.TablePanelRelatedObjects.getTable().setSelectionMode(
					ListSelectionModel.SINGLE_SELECTION);
			this.TablePanelRelatedObjects.getTable().setRowHeight(18);
			ListSelectionModel lsm = this.TablePanelRelatedObjects.getTable()
					.getSelectionModel();

			lsm
					.addListSelectionListener(new ListSelectionListener() {
						public void valueChanged(ListSelectionEvent e) {
							// Intermediate events fired while a selection is still changing are
							// skipped, so the list is reloaded once per final selection.
							if (!e.getValueIsAdjusting()) {
								ListSelectionModel lsm = (ListSelectionModel) e
										.getSource();
								// A non-empty selection loads that row's equipment. An empty one
								// clears both selectedRow and the list, so Apply Changes reports
								// Nothing Selected instead of using the old row.
								if (!lsm.isSelectionEmpty())
									ReorderEquipmentDialog.this
											.doHandleNewSelection();
								else {
									ReorderEquipmentDialog.this.selectedRow = null;
									ReorderEquipmentDialog.this
											.getRBJListEquipment()
											.removeAllItems();
								}
							}
						}
					});
		}
		return this.TablePanelRelatedObjects;

	}

	/**
	 * This method initializes jPanel2
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			jPanel2 = new JPanel();
			GridBagConstraints consGridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints10 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints17 = new GridBagConstraints();
			// The list's scroll pane, in row 1 column 0, takes all spare space. The label sits
			// above it in row 0, and the button column to its right has weightx 0, so it keeps its
			// width and only stretches vertically.
			consGridBagConstraints17.fill = GridBagConstraints.BOTH;
			consGridBagConstraints17.weighty = 1.0D;
			consGridBagConstraints17.weightx = 1.0D;
			consGridBagConstraints17.gridy = 1;
			consGridBagConstraints17.gridx = 0;
			consGridBagConstraints17.insets = new Insets(0, 10, 10, 10);
			consGridBagConstraints10.gridy = 0;
			consGridBagConstraints10.gridx = 0;
			consGridBagConstraints10.insets = new Insets(10, 0, 0, 0);
			consGridBagConstraints11.gridy = 1;
			consGridBagConstraints11.gridx = 1;
			consGridBagConstraints11.fill = GridBagConstraints.VERTICAL;
			consGridBagConstraints11.insets = new Insets(0, 0, 10, 10);
			consGridBagConstraints11.weightx = 0.0D;
			consGridBagConstraints11.weighty = 1.0D;
			jPanel2.setLayout(new GridBagLayout());
			jPanel2.add(getJLabel(), consGridBagConstraints10);
			jPanel2.add(getJPanel3(), consGridBagConstraints11);
			jPanel2.add(getJScrollPane(), consGridBagConstraints17);
		}
		return jPanel2;
	}

	/**
	 * This method initializes RBJListEquipment
	 * 
	 * @return com.ibm.rb.client.ui.list.RBJList
	 */
	protected RBJList getRBJListEquipment() {
		if (this.RBJListEquipment == null) {
			this.RBJListEquipment = new RBJList();
			// Single selection means getSelectedValue in the move actions refers to exactly one
			// item.
			this.RBJListEquipment
					.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		}
		return this.RBJListEquipment;
	}

	/**
	 * This method initializes jLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			jLabel = new JLabel();
			// The spaces around the text pad the caption on both sides.
			jLabel.setText(" Equipment List ");
		}
		return jLabel;
	}

	/**
	 * This method initializes jPanel3
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			jPanel3 = new JPanel();
			GridBagConstraints consGridBagConstraints12 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints14 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints13 = new GridBagConstraints();
			consGridBagConstraints12.insets = new Insets(0, 0, 0, 0);
			consGridBagConstraints12.gridy = 0;
			consGridBagConstraints12.gridx = 0;
			// Up and Down are anchored to the top of the button column, 10 pixels apart.
			consGridBagConstraints12.anchor = GridBagConstraints.NORTH;
			consGridBagConstraints13.insets = new Insets(10, 0, 0, 0);
			consGridBagConstraints13.gridy = 1;
			consGridBagConstraints13.gridx = 0;
			consGridBagConstraints13.anchor = GridBagConstraints.NORTH;
			consGridBagConstraints14.gridy = 2;
			consGridBagConstraints14.gridx = 0;
			consGridBagConstraints14.anchor = GridBagConstraints.SOUTH;
			consGridBagConstraints14.insets = new Insets(0, 0, 0, 0);
			// Apply Changes is the only button with weighty 1, so its cell takes the remaining
			// height. Anchored south, it sits at the bottom of the column, apart from Up and Down.
			consGridBagConstraints14.weighty = 1.0D;
			jPanel3.setLayout(new GridBagLayout());
			jPanel3.add(getJButtonUp(), consGridBagConstraints12);
			jPanel3.add(getJButtonDown(), consGridBagConstraints13);
			jPanel3.add(getJButtonApplyChanges(), consGridBagConstraints14);
		}
		return jPanel3;
	}

	/**
	 * This method initializes jButtonUp
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonUp() {
		if (jButtonUp == null) {
			jButtonUp = new JButton();
			jButtonUp.setText("Up");
			// Preferred, minimum and maximum sizes are all 120 by 24, so the layout never resizes
			// the button. The same holds for the Down and Apply Changes buttons.
			jButtonUp.setPreferredSize(new Dimension(120, 24));
			jButtonUp.setMaximumSize(new Dimension(120, 24));
			jButtonUp.setMinimumSize(new Dimension(120, 24));
			jButtonUp.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ReorderEquipmentDialog.this.doMoveUp();
				}
			});

		}
		return jButtonUp;
	}

	/**
	 * This method initializes jButtonDown
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonDown() {
		if (jButtonDown == null) {
			jButtonDown = new JButton();
			jButtonDown.setText("Down");
			jButtonDown.setPreferredSize(new Dimension(120, 24));
			jButtonDown.setMaximumSize(new Dimension(120, 24));
			jButtonDown.setMinimumSize(new Dimension(120, 24));
			jButtonDown.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					ReorderEquipmentDialog.this.doMoveDown();
				}
			});

		}
		return jButtonDown;
	}

	/**
	 * This method initializes jButtonApplyChanges
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonApplyChanges() {
		if (jButtonApplyChanges == null) {
			jButtonApplyChanges = new JButton();
			jButtonApplyChanges.setText("Apply Changes");
			jButtonApplyChanges.setPreferredSize(new Dimension(120, 24));
			jButtonApplyChanges.setMaximumSize(new Dimension(120, 24));
			jButtonApplyChanges.setMinimumSize(new Dimension(120, 24));
			jButtonApplyChanges
					.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							ReorderEquipmentDialog.this.doApplyChanges();
						}
					});

		}
		return jButtonApplyChanges;
	}

	/**
	 * This method initializes jCheckBoxHorizontal
	 * 
	 * @return javax.swing.JCheckBox
	 */
	private JCheckBox getJCheckBoxHorizontal() {
		if (jCheckBoxHorizontal == null) {
			jCheckBoxHorizontal = new JCheckBox();
			jCheckBoxHorizontal.setText("Horizontal");
			jCheckBoxHorizontal.setBackground(Color.lightGray);
			jCheckBoxHorizontal
					.addActionListener(new ActionListener() {
						public void actionPerformed(ActionEvent e) {
							// When checked, the split pane lays the table and the equipment panel
							// side by side; when unchecked, it stacks them again. The components
							// and their data are left unchanged.
							if (ReorderEquipmentDialog.this.jCheckBoxHorizontal
									.isSelected())
								ReorderEquipmentDialog.this.getJSplitPane()
										.setOrientation(
												JSplitPane.HORIZONTAL_SPLIT);
							else
								ReorderEquipmentDialog.this.getJSplitPane()
										.setOrientation(
												JSplitPane.VERTICAL_SPLIT);
						}
					});

		}
		return jCheckBoxHorizontal;
	}

	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			// The list sits in a scrolling viewport, so long equipment lists stay reachable within
			// the fixed dialog size.
			jScrollPane.setViewportView(getRBJListEquipment());
		}
		return jScrollPane;
	}

}
