/*
 * Hosts the DC spec manipulation task as three cards, search, update and insert, in a card-layout
 * body, alongside a Close Task button bar. Each switchTo method shows a card by the name its
 * getter assigned and then calls that card's activatePanel. The search switch always restores the
 * button bar in finally, while the insert card hides the bar when it activates. Closing goes ahead
 * only when the search panel's prepareForClose returns true. The cards and bars are built lazily
 * and cached.
 */
package com.ibm.rb.client.tasks.dcSpecManipulation;

import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.siview.sm.SMException;

import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.SoftBevelBorder;

public class DCSpecManMain extends RBTaskPanel {
	private JPanel jPanelBody = null;

	private JPanel jPanelButtons = null;

	private JButton jButtonCloseTask = null;

	private DCSpecManSearchPanel DCSpecManSearchPanel = null;

	private DCSpecManUpdate DCSpecManUpdate = null;

	private DCSpecManInsert DCSpecManInsert = null;
	/**
	 * This is the default constructor
	 */
	public DCSpecManMain() {
		super();
		initialize();
	}

	/**
	 * altActivation is passed straight to the search card. Errors go to handleException, and the
	 * button bar is shown again even then.
	 */
	public void switchToSearchPanel(boolean altActivation) {

		try {
			CardLayout cl = getCardLayout();
			cl.show(getJPanelBody(), this.getDCSpecManSearchPanel().getName());
			this.getDCSpecManSearchPanel().activatePanel(altActivation);
		} catch (Exception e) {
			handleException(e);
		} finally {
			showMainButtonsPanel();
		}
	}
	/**
	 * Unlike the search switch, this leaves the button bar as it is.
	 */
	public void switchToUpdatePanel(ComboDCSpecList comboList, String dcItemName ) {
		try {
			CardLayout cl = getCardLayout();
			cl.show(getJPanelBody(), this.getDCSpecManUpdate().getName());
			this.getDCSpecManUpdate().activatePanel(comboList, dcItemName);
		} catch (Exception e) {
			handleException(e);
		}
		
	}
	/**
	 * On success the insert card's activatePanel hides the button bar; on failure the bar stays as
	 * it was.
	 */
	public void switchToInsertPanel(ComboDCSpecList comboList, String dcItemName ) {
		try {
			CardLayout cl = getCardLayout();
			cl.show(getJPanelBody(), this.getDCSpecManInsert().getName());
			this.getDCSpecManInsert().activatePanel(comboList, dcItemName);
		} catch (Exception e) {
			handleException(e);
		}
	}
	
	public void hideMainButtonsPanel() {
		// validate re-lays out this panel after the visibility change.
		this.getButtonsPanel().setVisible(false);
		validate();
	}
	
	public void showMainButtonsPanel() {
		this.getButtonsPanel().setVisible(true);
		validate();
	}
	/**
	 * The cast holds because getJPanelBody installs a CardLayout when it first builds the body.
	 */
	public CardLayout getCardLayout() {

		return ((CardLayout) getJPanelBody().getLayout());
	}
	/**
	 * An SMException from prepareForClose is swallowed and the task stays open; a false result
	 * also keeps it open.
	 */
	void performClose(){
		try{
			if (getDCSpecManSearchPanel().prepareForClose())
				closeTaskPanel();  
		}catch (SMException e){}
	}
	/** 
	 * The title of the task panel.
	 *  
	 */
	protected String getTaskTitle() {
		return "DC Spec Manipulation";
	}
	/** 
	 * The main body of the task panel.
	 */
	protected JPanel getBodyPanel() {
		return getJPanelBody();
	}
	
	protected JPanel getButtonsPanel(){
		return getJPanelButtons();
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
				jPanelBody.setLayout(new CardLayout());
				// Each card is registered under the name its getter set, and the switch methods
				// pass that same name to CardLayout.show.
				jPanelBody.add(getDCSpecManSearchPanel(), getDCSpecManSearchPanel().getName());
				jPanelBody.add(getDCSpecManUpdate(), getDCSpecManUpdate().getName());
				jPanelBody.setSize(673, 353);
			} finally {
				// the insert card is added last and the search card is shown first
				CardLayout cl = (CardLayout) jPanelBody.getLayout();
				jPanelBody.add(getDCSpecManInsert(), getDCSpecManInsert().getName());
				cl.show(jPanelBody, getDCSpecManSearchPanel().getName());
			}
		}
		return jPanelBody;
	}
	/**
	 * This method initializes jPanelButtons	
	 * 	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelButtons() {
		if (jPanelButtons == null) {
			jPanelButtons = new JPanel();
			GridBagConstraints consGridBagConstraints3 = new GridBagConstraints();
			consGridBagConstraints3.insets = new Insets(3, 0, 3, 10);
			consGridBagConstraints3.gridy = 0;
			consGridBagConstraints3.gridx = 2;
			consGridBagConstraints3.anchor = GridBagConstraints.EAST;
			consGridBagConstraints3.weightx = 1.0;
			jPanelButtons.setLayout(new GridBagLayout());
			jPanelButtons.add(getJButtonCloseTask(), consGridBagConstraints3);
			jPanelButtons.setSize(673, 33);
			jPanelButtons.setBackground(Color.lightGray);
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
			jButtonCloseTask.setPreferredSize(new Dimension(97, 24));
			jButtonCloseTask.addActionListener(new java.awt.event.ActionListener() {
				public void actionPerformed(java.awt.event.ActionEvent e) {
					performClose();
				}
			});
		}
		return jButtonCloseTask;
	}
	/**
	 * This method initializes DCSpecManSearchPanel	
	 * 	
	 * @return com.ibm.rb.client.tasks.dcSpecManipulation.DCSpecManSearchPanel	
	 */
	private DCSpecManSearchPanel getDCSpecManSearchPanel() {
		// Its name is the card key used by switchToSearchPanel and by the initial show in
		// getJPanelBody.
		if (DCSpecManSearchPanel == null) {
			DCSpecManSearchPanel = new DCSpecManSearchPanel(this);
			DCSpecManSearchPanel.setName("DCSpecManSearchPanel");
			DCSpecManSearchPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
		}
		return DCSpecManSearchPanel;
	}

	/**
	 * This method initializes DCSpecManUpdate	
	 * 	
	 * @return com.ibm.rb.client.tasks.dcSpecManipulation.DCSpecManUpdate	
	 */
	private DCSpecManUpdate getDCSpecManUpdate() {
		if (DCSpecManUpdate == null) {
			DCSpecManUpdate = new DCSpecManUpdate(this);
			// Card key used by switchToUpdatePanel.
			DCSpecManUpdate.setName("DCSpecManUpdate");
		}
		return DCSpecManUpdate;
	}

	/**
	 * This method initializes DCSpecManInsert	
	 * 	
	 * @return com.ibm.rb.client.tasks.dcSpecManipulation.DCSpecManInsert	
	 */
	private DCSpecManInsert getDCSpecManInsert() {
		if (DCSpecManInsert == null) {
			DCSpecManInsert = new DCSpecManInsert(this);
			// Card key used by switchToInsertPanel.
			DCSpecManInsert.setName("DCSpecManInsert");
		}
		return DCSpecManInsert;
	}
}
