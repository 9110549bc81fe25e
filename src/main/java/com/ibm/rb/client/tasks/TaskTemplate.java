/*
 * Provides a task panel with a raised-bevel body area and a gray button bar holding a single Close
 * Task button, exposing both through protected getters next to a fixed title string. The body and
 * the bar are created lazily and cached, so every call returns the same panel. Pressing the button
 * calls closeTask, which passes straight to the inherited closeTaskPanel.
 */
package com.ibm.rb.client.tasks;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.border.SoftBevelBorder;

public class TaskTemplate extends RBTaskPanel {

	private static final String TASK_TITLE = "Task Title";
	private JPanel jPanelBody = null;
	private JPanel jPanelButtons = null;
	private JButton jButtonCloseTask = null;

	public TaskTemplate() {
		super();
		initialize();
	}

	/**
	 * Clicking Close Task lands here, so a subclass can override this method to run its own steps
	 * before or instead of closeTaskPanel.
	 */
	protected void closeTask(){
		closeTaskPanel();
	}

	protected String getTaskTitle() {
		return TASK_TITLE;
	}
	
	protected JPanel getBodyPanel() {
		return getJPanelBody();
	}

	protected JPanel getButtonsPanel() {
		return getJPanelButtons();
	}

	
	private JPanel getJPanelBody() {
		if (jPanelBody == null) {
			jPanelBody = new JPanel();
			// The body starts empty with a GridBagLayout; nothing in this class adds components to
			// it.
			jPanelBody.setLayout(new GridBagLayout());
			jPanelBody.setSize(624, 302);
			jPanelBody.setBorder(new SoftBevelBorder (SoftBevelBorder.RAISED));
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
			GridBagConstraints gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.insets = new Insets(5, 0, 5, 10);
			gridBagConstraints.gridy = 0;
			gridBagConstraints.gridx = 5;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			// The button is the bar's only component; weightx of 1.0 gives its column all spare
			// width, and the EAST anchor with a 10-pixel right inset keeps it near the bar's right
			// edge.
			gridBagConstraints.weightx = 1.0D;
			gridBagConstraints.gridheight = 1;
			jPanelButtons.setLayout(new GridBagLayout());
			jPanelButtons.add(getJButtonCloseTask(), gridBagConstraints);
			jPanelButtons.setSize(625, 36);
			jPanelButtons.setBorder(new SoftBevelBorder (SoftBevelBorder.RAISED));
			jPanelButtons.setBackground(Color.lightGray);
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
			// The listener is added only when the button is first created, so repeated getter
			// calls never register a second close action.
			jButtonCloseTask.addActionListener(new ActionListener() { 
				public void actionPerformed(ActionEvent e) {
					closeTask();
				}
			});
		}
		return jButtonCloseTask;
	}

}
