/*
 * An undecorated modal dialog with a title, a status line, a progress bar and a Cancel button,
 * driven by a TaskMonitor that forwards taskStarted, taskRunning, taskMessage and taskDone to it
 * as the task advances. The get methods build each component on first use, and the first such call
 * comes from initialize when it sets up the content panel. Cancel only sets the monitor's flag.
 * The dialog closes when the monitor reports done, either through taskDone on the event dispatch
 * thread or through closeIfTaskDone.
 */
package com.ibm.rb.client.ui;

import com.ibm.rb.tools.ComponentLayout;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

public class TaskMonitorDialog extends JDialog {
	private String title;
	private TaskMonitor taskMonitor;

	private JPanel contentPanel = null;
	private JLabel titleLabel = null;
	private JLabel subTitleLabel = null;
	private JProgressBar progressBar = null;
	private JButton cancelButton = null;

	public TaskMonitorDialog(Frame owner, String title, TaskMonitor taskMonitor)
		throws HeadlessException {
		super(owner);
		this.title = title;
		this.taskMonitor = taskMonitor;
		initialize();
	}

	public TaskMonitorDialog(Dialog owner, String title, TaskMonitor taskMonitor)
		throws HeadlessException {
		super(owner);
		this.title = title;
		this.taskMonitor = taskMonitor;
		initialize();
	}

	/**
	 * JDialog can only be built with a Frame or Dialog owner, so any other Window, or null (which
	 * fails both instanceof tests), raises RuntimeException before anything is shown.
	 */
	public static TaskMonitorDialog create(Window owner, String title, TaskMonitor taskMonitor) {
		TaskMonitorDialog tm;
		if (owner instanceof Frame) {
			tm = new TaskMonitorDialog((Frame) owner, title, taskMonitor);
		} else if (owner instanceof Dialog) {
			tm = new TaskMonitorDialog((Dialog) owner, title, taskMonitor);
		} else {
			throw new RuntimeException("TaskMonitorDialog.start needs a Frame or Dialog");
		}
		tm.setLocationRelativeTo(owner);
		return tm;
	}

	/**
	 * The dialog is disposed here only if the task has already reported done; otherwise it stays
	 * open until taskDone or closeIfTaskDone closes it.
	 */
	private void doCancel() {
		taskMonitor.cancelTask();
		if (taskMonitor.isDone()) {
			dispose();
		}
	}
	
	public void enableCancel(boolean enable) {
		getCancelButton().setEnabled(enable);
	}
	
	public void taskRunning(int current, int max, boolean enableCancel) {
		getCancelButton().setEnabled(enableCancel);
		getProgressBar().setVisible(true);
		// Sets value current, extent 1, minimum 0 and maximum max in one model update, with false
		// meaning the value is not adjusting; current 25 and max 100 show the bar a quarter
		// filled.
		getProgressBar().getModel().setRangeProperties(current, 1, 0, max, false);
	}

	public void taskMessage(String message) {
		// A message that follows taskStarted switches the bar from the indeterminate animation
		// back to showing its value.
		getProgressBar().setIndeterminate(false);
		getSubTitleLabel().setText(message);
	}

	public void taskStarted(String subTitle) {
		// Cancel stays disabled in the started phase until a taskRunning call passes enableCancel.
		getCancelButton().setEnabled(false);
		getProgressBar().setVisible(true);
		getProgressBar().setIndeterminate(true);
		getSubTitleLabel().setText(subTitle);
	}

	/**
	 * The success flag is not used; the dialog closes either way. The task's thread reports done,
	 * so the dialog is closed on the event dispatch thread: a dispose from the task's thread waits
	 * for that thread and never returns when closeIfTaskDone disposes the dialog there first.
	 */
	public void taskDone(boolean successfull) {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				dispose();
			}
		});
	}

	public void closeIfTaskDone() { 
		if (taskMonitor.isDone()) {
			dispose();
		}
	}

	private void initialize() {
		// Being modal makes show() in TaskMonitor.startDialog block its caller until dispose.
		// Being undecorated means the title appears only through titleLabel. Cancel starts
		// disabled until taskRunning enables it.
		setModal(true);
		setContentPane(getContentPanel());
		setUndecorated(true);
		getCancelButton().setEnabled(false);
		Dimension dim = getContentPanel().getPreferredSize();
		setSize(dim);
	}

	/**
	 * This method initializes contentPanel
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getContentPanel() {
		if (contentPanel == null) {
			contentPanel = new JPanel();
			ComponentLayout lay = new ComponentLayout(300, 200);
			contentPanel.setLayout(lay);
			contentPanel.add(getTitleLabel(), "lab:L=+4;T=+4;R=1.0-4");
			contentPanel.add(getSubTitleLabel(), "sub:L=lab.L;T=lab.B+2;R=lab.R");
			contentPanel.add(getProgressBar(), "bar:L=sub.L+4;T=sub.B+8;R=sub.R-4;H=16");
			contentPanel.add(getCancelButton(), "T=bar.B+8");
			contentPanel.setBackground(new Color(230, 230, 230));
			contentPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));

			// Width is the larger of 300 and the title's preferred width plus 16, and height is
			// the layout's minimum plus 6; a title 320 pixels wide gives a dialog 336 pixels wide.
			Dimension d = lay.computeMinimumSize(contentPanel);
			d.width = Math.max(300, getTitleLabel().getPreferredSize().width + 16);
			d.height += 6;
			contentPanel.setPreferredSize(d);
		}
		return contentPanel;
	}
	/**
	 * This method initializes titleLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getTitleLabel() {
		if (titleLabel == null) {
			titleLabel = new JLabel();
			titleLabel.setText(title);
			titleLabel.setFont(new Font("Times New Roman", Font.BOLD, 24));
			titleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			titleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return titleLabel;
	}
	/**
	 * This method initializes subTitleLabel
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getSubTitleLabel() {
		if (subTitleLabel == null) {
			subTitleLabel = new JLabel();
			subTitleLabel.setText(" ");
			subTitleLabel.setFont(new Font("Times New Roman", Font.BOLD, 14));
			subTitleLabel.setHorizontalTextPosition(SwingConstants.CENTER);
			subTitleLabel.setHorizontalAlignment(SwingConstants.CENTER);
		}
		return subTitleLabel;
	}
	/**
	 * This method initializes progressBar
	 * 
	 * @return javax.swing.JProgressBar
	 */
	private JProgressBar getProgressBar() {
		if (progressBar == null) {
			progressBar = new JProgressBar();
			progressBar.setForeground(Color.blue);
			progressBar.setBackground(new Color(255, 255, 200));
		}
		return progressBar;
	}
	/**
	 * This method initializes cancelButton
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getCancelButton() {
		if (cancelButton == null) {
			cancelButton = new JButton();
			cancelButton.setText("Cancel");
			cancelButton.setMargin(new Insets(2, 4, 2, 4));
			cancelButton.addActionListener(new ActionListener() {
				public void actionPerformed(ActionEvent e) {
					doCancel();
				}
			});
		}
		return cancelButton;
	}

}
