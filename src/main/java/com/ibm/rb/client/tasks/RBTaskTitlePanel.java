/*
 * Builds a two-row gray header for a task screen. The top row shows a large blue title centered
 * across the row, with a version label at its lower left and a logo at its lower right. The bottom
 * row shows the user ID at the left, a centered message label, and the system name at the right.
 * The constructor runs initialize, which pulls in every nested panel and label through lazy
 * getters, so all components exist before activatePanel, setTitle or setVersion write text into
 * those cached labels.
 */
package com.ibm.rb.client.tasks;

import com.ibm.rb.client.RBIcon;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.ui.RBJpanel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class RBTaskTitlePanel extends RBJpanel {


	/**
	 * Each field starts null and is set once by its own getter, which later calls reuse; no other
	 * code in the class assigns them.
	 */
	private JLabel ivjJLabelTitle = null;
	private JLabel ivjJLabelIBMLogo = null;
	private JLabel ivjJLabelTaskVersion = null;
	private JPanel ivjJPanelTitle = null;
	private JPanel ivjJPanel = null;
	private JLabel ivjJLabel = null;
	private JLabel ivjJLabelLoggedOnUserID = null;
	private JLabel ivjJLabel2 = null;
	private JLabel ivjJLabelSystemName = null;
	private JLabel ivjJLabelTitleMessage = null;
	private JPanel ivjJPanel1 = null;
	private JPanel ivjJPanel2 = null;


	public RBTaskTitlePanel() {
		super();
		initialize();
	}

	/*
	 * Sets the task title and version, plus the system name and logged-on user ID
	 */
	public void activatePanel(String inTitle,String inVersion) {
		setTitle(inTitle);
		// Replaces the whole label text, so the initial " Task Version: " caption is not kept;
		// activatePanel("Orders", "2.1") shows just "2.1".
		getJLabelTaskVersion().setText(inVersion);
		// System name and user ID are read from RBSystem on every call and padded with one space
		// on each side, so a base title of ABC shows as " ABC ".
		getJLabelSystemName().setText(" "+RBSystem.getSystemBaseTitle()+" ");
		getJLabelLoggedOnUserID().setText(" "+RBSystem.getLoggedOnUserID()+" ");
	}

	/*
	 * Set the Task Title
	 */
	public void setTitle(String inTitle){
		getJLabelTitle().setText(inTitle);
	}

	/*
	 * Set the Task Version
	 */
	public void setVersion(String inVersion){
		getJLabelTaskVersion().setText(inVersion);
	}

	/**
	 * Places the title row and the info row in one column of a GridBagLayout, which also builds
	 * every child component through the getters.
	 */
	private void initialize() {

		GridBagConstraints g2 = new GridBagConstraints();
		GridBagConstraints g = new GridBagConstraints();

		// Both rows sit in column 1 and fill horizontally; the title row's weightx of 1.0 gives
		// that column all spare width, so the info row stretches too although it has no weight of
		// its own.
		g2.gridy = 1;
		g2.gridx = 1;
		g2.fill = GridBagConstraints.HORIZONTAL;
		g2.insets = new Insets(0, 10, 0, 10);


		g.gridy = 0;
		g.gridx = 1;
		g.fill = GridBagConstraints.HORIZONTAL;
		g.weightx = 1.0;
		// The 2-pixel bottom inset leaves a small gap between the title row's dark bottom border
		// and the info row.
		g.insets = new Insets(0, 10, 2, 10);

		this.setLayout(new GridBagLayout());
		this.add(getJPanelTitle(), g);
		this.add(getJPanel2(), g2);

		this.setSize(641, 58);
		this.setBackground(Color.lightGray);
	}

	/**
	 * Public, like getJLabelTitleMessage, so outside code can restyle the title label directly;
	 * "THE TITLE" shows until setTitle or activatePanel replaces it.
	 */
	public JLabel getJLabelTitle() {
		try {
			if (ivjJLabelTitle == null) {
				ivjJLabelTitle = new javax.swing.JLabel();
				ivjJLabelTitle.setText("THE TITLE");
				ivjJLabelTitle.setFont(new Font("Serif", Font.BOLD, 18));
				ivjJLabelTitle.setHorizontalAlignment(JLabel.CENTER);
				ivjJLabelTitle.setForeground(Color.blue);
			}
		} catch (Throwable ivjExc) {
			// A Throwable from building a component goes to handleException and is not rethrown,
			// so the getter returns whatever the field holds, which is null if the constructor
			// itself failed; every getter here follows this pattern.
			handleException(ivjExc);
		}
		;
		return ivjJLabelTitle;
	}

	private JLabel getJLabelIBMLogo() {
		try {
			if (ivjJLabelIBMLogo == null) {
				ivjJLabelIBMLogo = new JLabel();
				ivjJLabelIBMLogo.setText("");
				// Fixes the preferred size at 120 by 20 pixels whatever the icon's own size, and
				// RIGHT alignment keeps the icon at the label's right edge.
				ivjJLabelIBMLogo.setPreferredSize(new java.awt.Dimension(120, 20));
				ivjJLabelIBMLogo.setIcon(RBIcon.getIbmLogo());
				ivjJLabelIBMLogo.setHorizontalAlignment(JLabel.RIGHT);
			}
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;

		return ivjJLabelIBMLogo;
	}

	private JLabel getJLabelTaskVersion() {
		try {
			if (ivjJLabelTaskVersion == null) {
				ivjJLabelTaskVersion = new JLabel();
				ivjJLabelTaskVersion.setText(" Task Version: ");
				ivjJLabelTaskVersion.setHorizontalAlignment(JLabel.LEFT);
				ivjJLabelTaskVersion.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
			}
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjJLabelTaskVersion;
	}

	private JPanel getJPanelTitle() {
		try {
			if (ivjJPanelTitle == null) {
				ivjJPanelTitle = new JPanel();

				GridBagConstraints g2 = new GridBagConstraints();
				GridBagConstraints g3 = new GridBagConstraints();
				GridBagConstraints g4 = new GridBagConstraints();

				g2.insets = new java.awt.Insets(0, 0, 1, 0);
				g2.anchor = GridBagConstraints.SOUTHEAST;
				g2.gridy = 0;
				g2.gridx = 2;
				g2.fill = GridBagConstraints.NONE;
				// Weighty of 1.0 gives this row any spare height, so the SOUTHEAST anchor keeps
				// the logo at the bottom of its cell.
				g2.weighty = 1.0;
				g2.ipadx = 0;

				g3.insets = new Insets(0, 0, 0, 0);
				g3.fill = GridBagConstraints.NONE;
				g3.weightx = 1.0;
				g3.gridy = 0;
				g3.gridx = 0;

				g4.gridy = 0;
				g4.gridx = 0;
				g4.anchor = GridBagConstraints.SOUTHWEST;

				// A gridwidth of 3 makes the title span columns 0 to 2, so it shares row 0 with
				// the version label in column 0 and the logo in column 2; with no fill it stays
				// centered across the row while the other two hug the lower corners through their
				// SOUTHWEST and SOUTHEAST anchors.
				g3.gridwidth = 3;

				ivjJPanelTitle.setLayout(new GridBagLayout());
				ivjJPanelTitle.add(getJLabelTitle(), g3);
				ivjJPanelTitle.add(getJLabelIBMLogo(), g2);
				ivjJPanelTitle.add(getJLabelTaskVersion(), g4);
				ivjJPanelTitle.setBackground(Color.lightGray);
				// The matte border draws only a 1-pixel dark gray line along the bottom edge.
				ivjJPanelTitle.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, Color.darkGray));
			}
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}

		;
		return ivjJPanelTitle;
	}

	private JPanel getJPanel() {
		try {
			if (ivjJPanel == null) {
				ivjJPanel = new JPanel();

				GridBagConstraints g6 = new GridBagConstraints();
				GridBagConstraints g5 = new GridBagConstraints();

				g6.gridy = 0;
				g6.gridx = 4;

				g5.gridy = 0;
				g5.gridx = 3;
				// Only column 3 carries weight, so spare width goes there, and anchoring the "
				// System: " caption EAST keeps it right beside the name in column 4; columns 0 to
				// 2 hold nothing and take no space.
				g5.weightx = 1.0;
				g5.anchor = GridBagConstraints.EAST;
				g6.anchor = GridBagConstraints.EAST;
				ivjJPanel.setLayout(new GridBagLayout());
				ivjJPanel.add(getJLabel2(), g5);
				ivjJPanel.add(getJLabelSystemName(), g6);
				ivjJPanel.setBackground(Color.lightGray);
			}
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjJPanel;
	}

	/**
	 * Return the JLabel property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabel() {
		try {
			if (ivjJLabel == null) {
				ivjJLabel = new JLabel();
				ivjJLabel.setText(" UserID: ");
				ivjJLabel.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
			}
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjJLabel;
	}

	/**
	 * Return the JLabelLoggedOnUserID property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelLoggedOnUserID() {
		try {
			if (ivjJLabelLoggedOnUserID == null) {
				ivjJLabelLoggedOnUserID = new JLabel();
				// Three spaces give the label a nonzero size before activatePanel fills in the
				// real ID.
				ivjJLabelLoggedOnUserID.setText("   ");
				ivjJLabelLoggedOnUserID.setFont(new java.awt.Font("Dialog", Font.BOLD, 12));
				ivjJLabelLoggedOnUserID.setForeground(Color.darkGray);
			}
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjJLabelLoggedOnUserID;
	}

	private JLabel getJLabel2() {
		try {
			if (ivjJLabel2 == null) {
				ivjJLabel2 = new JLabel();
				ivjJLabel2.setText(" System: ");
				ivjJLabel2.setFont(new java.awt.Font("Dialog", Font.PLAIN, 12));
			}
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjJLabel2;
	}

	/**
	 * Return the JLabelSystemName property value.
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelSystemName() {
		try {
			if (ivjJLabelSystemName == null) {
				ivjJLabelSystemName = new JLabel();
				// Same three-space placeholder as the user ID label, kept until activatePanel sets
				// the system name.
				ivjJLabelSystemName.setText("   ");
				ivjJLabelSystemName.setForeground(Color.darkGray);
			}
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjJLabelSystemName;
	}

	/**
	 * Return the JLabelTitleMessage property value.
	 * @return javax.swing.JLabel
	 */
	public JLabel getJLabelTitleMessage() {
		try {
			if (ivjJLabelTitleMessage == null) {
				ivjJLabelTitleMessage = new JLabel();
				ivjJLabelTitleMessage.setText("  ");
				ivjJLabelTitleMessage.setHorizontalAlignment(JLabel.CENTER);
			}
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjJLabelTitleMessage;
	}

	private JPanel getJPanel1() {
		try {
			if (ivjJPanel1 == null) {
				ivjJPanel1 = new JPanel();

				GridBagConstraints g7 = new GridBagConstraints();
				GridBagConstraints g8 = new GridBagConstraints();

				// Zero insets on both cells keep the caption and the ID side by side, reading as "
				// UserID: " followed by the name.
				g7.insets = new java.awt.Insets(0, 0, 0, 0);
				g7.gridy = 0;
				g7.gridx = 0;
				g8.insets = new java.awt.Insets(0, 0, 0, 0);
				g8.gridy = 0;
				g8.gridx = 1;
				ivjJPanel1.setLayout(new GridBagLayout());
				ivjJPanel1.add(getJLabel(), g7);
				ivjJPanel1.add(getJLabelLoggedOnUserID(), g8);
				ivjJPanel1.setBackground(Color.lightGray);
			}
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjJPanel1;
	}

	private JPanel getJPanel2() {
		try {
			if (ivjJPanel2 == null) {
				ivjJPanel2 = new JPanel();

				GridBagConstraints g11 = new GridBagConstraints();
				GridBagConstraints g10 = new GridBagConstraints();
				GridBagConstraints g9 = new GridBagConstraints();

				g11.gridy = 0;
				g11.gridx = 0;
				// The message label spans all three columns and is centered, so it shares the row
				// with the user ID group in column 0 and the system group in column 2.
				g11.gridwidth = 3;

				g10.insets = new Insets(0, 0, 0, 0);
				g10.gridy = 0;
				g10.gridx = 0;
				g10.anchor = GridBagConstraints.WEST;

				g10.weightx = 1.0;

				g9.gridy = 0;
				g9.gridx = 2;
				g9.anchor = GridBagConstraints.EAST;
				// Equal weightx on columns 0 and 2 splits spare width evenly between them, and the
				// WEST and EAST anchors push the two groups to opposite edges of the row.
				g9.weightx = 1.0;

				ivjJPanel2.setLayout(new GridBagLayout());
				ivjJPanel2.add(getJPanel1(), g10);
				ivjJPanel2.add(getJLabelTitleMessage(), g11);
				ivjJPanel2.add(getJPanel(), g9);
				ivjJPanel2.setBackground(Color.lightGray);
			}
		} catch (Throwable ivjExc) {
			handleException(ivjExc);
		}
		;
		return ivjJPanel2;
	}
}
