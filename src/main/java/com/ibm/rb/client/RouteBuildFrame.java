package com.ibm.rb.client;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;
import javax.swing.JPanel;

/**
 * The main window. Its content pane is a card layout holding the LoginPanel, the TaskMasterPanel
 * and each open task panel, each card keyed by the component's name.
 */
public class RouteBuildFrame extends JFrame
{
	private JPanel jContentPane = null;
	private CardLayout cardLayout = null;
	private LoginPanel loginPanel = null;
	private TaskMasterPanel taskMasterPanel = null;

	public RouteBuildFrame()
	{
		super();
		initialize();
	}

	/**
	 * Create and show the main window with the login panel.
	 * @return the main window
	 */
	public static RouteBuildFrame start()
	{
		RouteBuildFrame frame = new RouteBuildFrame();
		Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
		frame.setLocation(Math.max(0, (screen.width - frame.getWidth()) / 2),
				Math.max(0, (screen.height - frame.getHeight()) / 2));
		frame.setVisible(true);
		frame.switchToLoginPanel();
		if (RBSystem.isSingleSignOn())
		{
			frame.singleSignOn();
		}
		return frame;
	}

	/**
	 * Log on with the user and encoded password given by -user on the command line.
	 */
	private void singleSignOn()
	{
		try
		{
			RBSystem.logon();
			switchToTasksPanel();
		}
		catch (Throwable e)
		{
			loginPanel.handleException(e, "* * * *  L O G O N  F A I L E D  * * * *", "Single sign on failed.");
		}
	}

	private void initialize()
	{
		this.setTitle("SM Plus - " + RBSystem.getSystemBaseTitle());
		this.setIconImage(RBIcon.getRouteBuildImage());
		this.setContentPane(getJContentPane());
		this.setSize(1000, 700);
		this.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
		this.addWindowListener(new WindowAdapter()
		{
			public void windowClosing(WindowEvent e)
			{
				exitApplication();
			}
		});
	}

	public JPanel getJContentPane()
	{
		if (jContentPane == null)
		{
			jContentPane = new JPanel();
			jContentPane.setLayout(getCardLayout());
			loginPanel = new LoginPanel(this);
			jContentPane.add(loginPanel, loginPanel.getName());
		}
		return jContentPane;
	}

	public CardLayout getCardLayout()
	{
		if (cardLayout == null)
		{
			cardLayout = new CardLayout();
		}
		return cardLayout;
	}

	private void switchToLoginPanel()
	{
		loginPanel.activatePanel();
		getCardLayout().show(getJContentPane(), loginPanel.getName());
	}

	/**
	 * After a logon: show the task selection, its tabs read for the user now logged on.
	 */
	public void switchToTasksPanel() throws Exception
	{
		if (taskMasterPanel == null)
		{
			taskMasterPanel = new TaskMasterPanel(this);
			getJContentPane().add(taskMasterPanel, taskMasterPanel.getName());
		}
		taskMasterPanel.activatePanel();
		taskMasterPanel.switchToSpecifiedPanel(taskMasterPanel);
	}

	/**
	 * Log the user off and return to the login panel.
	 */
	public void logout()
	{
		try
		{
			RBSystem.logout();
		}
		catch (Throwable e)
		{
			taskMasterPanel.handleException(e, "An error occurred trying to Logout.");
		}
		switchToLoginPanel();
	}

	public void exitApplication()
	{
		RBSystem.exitApplication();
	}
}
