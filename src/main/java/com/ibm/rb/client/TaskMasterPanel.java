package com.ibm.rb.client;

import com.ibm.rb.client.taskData.Category;
import com.ibm.rb.client.taskData.CategoryList;
import com.ibm.rb.client.taskData.Task;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.RBTaskTitlePanel;
import com.ibm.rb.client.ui.RBJpanel;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.BevelBorder;

import org.apache.log4j.Logger;

/**
 * Task Master Panel
 * 
 * This panel is the main task panel for SM Plus.  It has the following components:
 * 1. RBTaskTitlePanel - to display the panel title.
 * 2. jPanel2 - where the task list will go.
 * 3. jPanel - has RouteBuild command buttons (Execute Task, Logout, Release Notes).
 */
public class TaskMasterPanel extends RBJpanel
{
	/**
	 * Holds the task tabs. Built by getJPanel2 during initialize.
	 */
	private JPanel jPanel2 = null;
	private JPanel jPanel = null;
	private JButton jButtonLogout = null;
	private JButton jButtonExecuteTask = null;
	
	/**
	 * This field has the same name as its type. Where only a type can appear, such as after new,
	 * the name still means the class.
	 */
	private RBTaskTitlePanel RBTaskTitlePanel = null;

	/** Tabbed pane holding one tab per task category. */
	private JTabbedPane jTabbedPane = null;
	
	/** Button to display the release notes. */
	private JButton jButtonReleaseNotes = null;

	/**
	 * Constructor for TaskMasterPanel
	 */
	public TaskMasterPanel()
	{
		super();
		initialize();
	}
	
	/**
	 * Constructor for TaskMasterPanel
	 */
	public TaskMasterPanel(RouteBuildFrame mainFrame)
	{
		super(mainFrame);
		initialize();
	}

	/**
	 * This method initializes the tabbed pane for different task categories.
	 * It reads the task xml document and adds a tab for each category
	 * that is released for the current user.
	 */
	private void initTabbedPane()
	{
		// Failing to build the task tabs is fatal. Any exception while reading categories is
		// reported and then the application exits.
		try
		{
			/** Tempory list of categories. */
			CategoryList ctgList = null;
									
			if( !RBSystem.getDepartment().equals("CLEAN") && !RBSystem.getDepartment().equals("TDCLN")
					&& !RBSystem.getDepartment().equals("CMP") && !RBSystem.getDepartment().equals("TDCMP")
					&& !RBSystem.getDepartment().equals("CVD") && !RBSystem.getDepartment().equals("TDCVD")
					&& !RBSystem.getDepartment().equals("DIFF") && !RBSystem.getDepartment().equals("TDDIFF")
					&& !RBSystem.getDepartment().equals("ETCH") && !RBSystem.getDepartment().equals("TDETCH")
					&& !RBSystem.getDepartment().equals("IMP") && !RBSystem.getDepartment().equals("TDIMP")
					&& !RBSystem.getDepartment().equals("MASK") && !RBSystem.getDepartment().equals("TDMASK")
					&& !RBSystem.getDepartment().equals("PVD") && !RBSystem.getDepartment().equals("TDPVD") )
				ctgList = new CategoryList(RouteBuildProperties.getTaskXMLDocument());
			else
				ctgList = new CategoryList(RouteBuildProperties.getTaskXMLDocument());
			
			Category category = null;				
			// An empty category list leaves the pane with no tabs.
			for(int i=0; i < ctgList.getCategoryCount(); i++)
			{
				category = ctgList.getCategory(i);
				// Production categories show for everyone. Cat-released ones show only when
				// RBSystem reports cat test mode. Dev-released ones show only for developers. A
				// category matching none of these gets no tab.
				if( category.isProductionRelease() ||
					(category.isCatRelease() && RBSystem.isCatTest()) ||
					(category.isDevRelease() && RBSystem.isDeveloper())
					)
				jTabbedPane.addTab(category.getName(), new TaskListPanel(getMainFrame(),this,category));
			}
		}
		catch(Exception e)
		{
			handleException(e,"A Fatal Error Occurred trying to initialize the TaskMasterPanel.");
			RBSystem.exitApplication();
		}
	}
		
	/**
	 * Activate panel.
	 * 
	 * Called each time the panel is swapped in.
	 */
	public void activatePanel() throws Exception
	{
		// init panel title
		getRBTaskTitlePanel().activatePanel("SM Plus Task Selection",
				new StringBuffer(" Version: ").append(RBSystem.getApplicationVersion()).append(" ").toString());
		
		// getJTabbedPane clears and re-reads every tab on each call, so every activation rebuilds
		// the tab set before selecting the first tab. If no category produced a tab, no tab is
		// selected.
		JTabbedPane tabbedPane = getJTabbedPane();
		if(tabbedPane.getTabCount() > 0)
			tabbedPane.setSelectedIndex(0);
	}

	/**
	 * Launch the selected task.
	 * 
	 * Used when user clicks on the "Execute Task" button.
	 */
	public void executeSelectedTask()
	{
		Task selectedTask = null;
		Component newTask = null;
		
		try
		{
			// The cast holds because initTabbedPane only ever adds TaskListPanel tabs. The result
			// is null when the pane has no tabs, and then nothing happens.
			TaskListPanel selTab = (TaskListPanel)jTabbedPane.getSelectedComponent();
			if(selTab != null)
			{
				/** get the task to be executed */
				selectedTask = selTab.getSelectedTask();
				if(selectedTask != null)
                {
                	RBSystem.remoteLogger.info(new StringBuffer("Execute Task: ").append(selectedTask.getName()).toString());
                	
					// instantiate a new task
					newTask = selectedTask.instantiateNewTask(getMainFrame(),this);
					// A null task is turned into an exception so that it goes through the same
					// cleanup and report path as other failures.
					if(newTask == null) throw new Exception("A null value was returned from instantiateNewTask().");
					// The component's name is the card key. switchToSpecifiedPanel looks the card
					// up by the same name, so the name must be set and unique before this add.
					getMainFrame().getJContentPane().add(newTask, newTask.getName());
					switchToSpecifiedPanel(newTask);
                }
                else JOptionPane.showMessageDialog(getMainFrame(), "A specific task must be selected.", "* * * *  A T T E N T I O N * * * *",JOptionPane.WARNING_MESSAGE);
			}
		}
		catch (Throwable e)
		{
			// Take the partly set-up task out of the content pane so the card layout no longer
			// holds it, then show this panel again.
			if(newTask != null)
			{
				getMainFrame().getJContentPane().remove(newTask);
				System.gc(); // try a garbage collect
			}
			
			// redraw task master.
			switchToSpecifiedPanel(this);
			
			handleException(e, "* * * *  Task Instantiation Error  * * * *",
					new StringBuffer( "The Task " ).append( selectedTask.getClassName() ).append(" could NOT be instantiated.").toString()
					);
		}
	}
	
	/**
	 * Close the specified task panel.
	 * 
	 * Run a garbage collection, dump the model stats, and switch to task select panel.
	 * @param specificTask RBTaskPanel
	 */
	public void closeTask(RBTaskPanel specificTask)
	{	
		// Order matters: detach from the content pane, release the task, collect garbage, dump
		// model stats, and only then switch back to this panel.
		getMainFrame().getJContentPane().remove(specificTask);
		specificTask.release();
		// This only clears the local parameter. The caller's reference to the task is unaffected.
		specificTask = null;
		
		// ----------------
		Logger.getRootLogger().debug("before garbage collection");		
		System.gc();
		Logger.getRootLogger().debug("after garbage collection");

		// Stats and caches are dumped for both the main model and the mirror model.
		RBSystem.getRBModel().dumpAccessStats();
		RBSystem.getMirrorRBModel().dumpAccessStats();
		RBSystem.getRBModel().dumpCache();
		RBSystem.getMirrorRBModel().dumpCache();
		// ----------------
		
		switchToSpecifiedPanel(this);
	}
	
	/*
	 * Select the specified panel for the card layout
	 */
	public void switchToSpecifiedPanel(Component newTask)
	{
		// Shows the card whose key equals the component's name. Returning to this panel relies on
		// the name "TaskMasterPanel" set in initialize.
		CardLayout cl = getMainFrame().getCardLayout();
        cl.show(getMainFrame().getJContentPane(), newTask.getName());
	}
	
	/**
	 * Returns the title for the panel.
	 * @return the panel title
	 */
	private String getPanelTitle()
	{
		// The same title text is set again in activatePanel.
		return "SM Plus Task Selection";
	}
	
	/**
	 * Hook for task item selection; does nothing here.
	 */	
	protected void newTaskItemSelected()
	{
		
	}
		
	/**
	 * Displays the release notes dialog.
	 */
	void showReleaseNotes()
	{
		try
		{
			ReleaseNotesDlg.display(getMainFrame());
		}
		catch( Exception e )
		{
			handleException(e, "Unable to display release notes.");
		}
	}
	
	/** CONSTRUCTION CODE BEGIN */
	
	/**
	 * This method initializes the panel
	 *
	 */
	private void initialize()
	{
		try
		{
			// One column with three rows. Row 0 is the title, stretched horizontally. Row 1 is the
			// task tabs, taking all extra space in both directions. Row 2 is the button bar,
			// stretched horizontally.
			GridBagConstraints consGridBagConstraints11 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints23 = new GridBagConstraints();
			GridBagConstraints consGridBagConstraints16 = new GridBagConstraints();
			consGridBagConstraints23.gridy = 0;
			consGridBagConstraints23.gridx = 0;
			consGridBagConstraints16.gridy = 2;
			consGridBagConstraints16.gridx = 0;
			consGridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints11.gridy = 1;
			consGridBagConstraints11.gridx = 0;
			consGridBagConstraints11.fill = GridBagConstraints.BOTH;
			consGridBagConstraints11.weightx = 1.0D;
			consGridBagConstraints11.weighty = 1.0D;
			consGridBagConstraints23.fill = GridBagConstraints.HORIZONTAL;
			consGridBagConstraints23.weightx = 1.0D;
			this.setLayout(new GridBagLayout());
			this.add(getRBTaskTitlePanel(), consGridBagConstraints23);
			// Building jPanel2 builds the tabbed pane, so constructing this panel reads the task
			// document.
			this.add(getJPanel2(), consGridBagConstraints11);
			this.add(getJPanel(), consGridBagConstraints16);
			this.setSize(576, 296);
			this.setName("TaskMasterPanel");
		}
		catch (Throwable e)
		{
			// Failures are reported, but construction carries on with whatever was added.
			handleException(e);
		}
	}

	/**
	 * This method initializes jPanel2
	 *
	 * @return JPanel
	 */
	private JPanel getJPanel2()
	{
		if(jPanel2 == null)
		{
			try
			{
				jPanel2 = new JPanel();
				GridBagConstraints consGridBagConstraints1 = new GridBagConstraints();
				consGridBagConstraints1.fill = GridBagConstraints.BOTH;
				consGridBagConstraints1.weighty = 1.0D;
				consGridBagConstraints1.weightx = 1.0D;
				consGridBagConstraints1.gridy = 1;
				consGridBagConstraints1.gridx = 0;
				jPanel2.setLayout(new GridBagLayout());
				// getJTabbedPane can throw, and the catch below only reports the failure. That
				// would leave jPanel2 without tabs.
				jPanel2.add(getJTabbedPane(), consGridBagConstraints1);
				jPanel2.setBorder(javax.swing.BorderFactory.createBevelBorder(BevelBorder.RAISED));
			}
			catch(Throwable e)
			{
				handleException(e);
			}
		} 
		return jPanel2;
	}
	
	/**
	 * This method initializes jPanel
	 *
	 * @return JPanel
	 */
	private JPanel getJPanel()
	{
		if(jPanel == null)
		{
			try
			{
				jPanel = new JPanel();
				GridBagConstraints consGridBagConstraints17 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints18 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints3 = new GridBagConstraints();
				consGridBagConstraints3.gridy = 0; 
				consGridBagConstraints3.gridx = 1; 
				consGridBagConstraints3.weightx = 1D; 
				// Execute Task sits at column 0, anchored west with a 20-pixel left inset. Release
				// Notes sits at column 1, and its weightx of 1 gives it all spare width, so it
				// stays centred. Logout sits at column 2 with a 20-pixel right inset.
				consGridBagConstraints17.insets = new Insets(2,20, 2, 0); 
				consGridBagConstraints17.gridy = 0; 
				consGridBagConstraints17.gridx = 0; 
				consGridBagConstraints17.anchor = GridBagConstraints.WEST;
				consGridBagConstraints17.weightx = 0D; 
				consGridBagConstraints18.gridy = 0; 
				consGridBagConstraints18.gridx = 2; 
				consGridBagConstraints18.insets = new Insets(0,0,0,20); 
				jPanel.setLayout(new GridBagLayout());
				jPanel.add(getJButtonExecuteTask(), consGridBagConstraints17);
				jPanel.add(getJButtonLogout(), consGridBagConstraints18);
				jPanel.add(getJButtonReleaseNotes(), consGridBagConstraints3);
				jPanel.setBorder(javax.swing.BorderFactory.createBevelBorder(BevelBorder.RAISED));
				jPanel.setBackground(java.awt.Color.lightGray);
			}
			catch(Throwable e)
			{
				handleException(e);
			}
		} 
		return jPanel;
	}
	
	/**
	 * This method initializes jButtonExecuteTask
	 *
	 * @return JButton
	 */
	private JButton getJButtonExecuteTask()
	{
		if(jButtonExecuteTask == null)
		{
			try
			{
				jButtonExecuteTask = new JButton();
				jButtonExecuteTask.setText("Execute Task");
				jButtonExecuteTask.setPreferredSize(new Dimension(120,24));
				jButtonExecuteTask.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(java.awt.event.ActionEvent e)
					{
						executeSelectedTask();
					}
				});
			}
			catch(Throwable e)
			{
				handleException(e);
			}
		} 
		return jButtonExecuteTask;
	}
	
	/**
	 * This method initializes jButtonLogout
	 *
	 * @return JButton
	 */
	private JButton getJButtonLogout()
	{
		if(jButtonLogout == null)
		{
			try
			{
				jButtonLogout = new JButton();
				jButtonLogout.setText("Logout");
				jButtonLogout.setPreferredSize(new Dimension(120,24));
				jButtonLogout.addActionListener(new java.awt.event.ActionListener()
				{
					public void actionPerformed(java.awt.event.ActionEvent e)
					{
						getMainFrame().logout();
					}
				});
			}
			catch (Throwable e)
			{
				handleException(e);
			}
		} 
		return jButtonLogout;
	}
	
	/**
	 * This method initializes RBTaskTitlePanel	
	 * 	
	 * @return RBTaskTitlePanel	
	 */
	private RBTaskTitlePanel getRBTaskTitlePanel()
	{
		if(RBTaskTitlePanel == null)
		{
			try
			{
				RBTaskTitlePanel = new RBTaskTitlePanel();
				RBTaskTitlePanel.setBorder(javax.swing.BorderFactory.createBevelBorder(BevelBorder.RAISED));
				RBTaskTitlePanel.getJLabelTitle().setFont(new java.awt.Font("Serif", java.awt.Font.BOLD | java.awt.Font.ITALIC, 24));
				RBTaskTitlePanel.getJLabelTitle().setText(getPanelTitle());					
			}
			catch(Throwable e)
			{
				handleException(e);
			}
		}
		return RBTaskTitlePanel;
	}

	/**
	 * This method initializes jTabbedPane	
	 * 	
	 * @return javax.swing.JTabbedPane	
	 * @throws Exception 
	 */
	private JTabbedPane getJTabbedPane() throws Exception
	{
		// This is not a plain lazy getter. Every call after the first removes all tabs, discarding
		// their TaskListPanels, and reads the task document again.
		if(jTabbedPane  == null)
		{
			jTabbedPane = new JTabbedPane();			
			initTabbedPane();
		}
		else
		{
			jTabbedPane.removeAll();
			initTabbedPane();
		}
		
		return jTabbedPane;
	}
	
	/**
	 * This method initializes jButtonReleaseNotes
	 *
	 * @return JButton
	 */
	private JButton getJButtonReleaseNotes()
	{
		if(jButtonReleaseNotes == null)
		{
			// Unlike the other getters, this one has no try/catch, so any failure here propagates
			// to the caller.
			jButtonReleaseNotes = new JButton();
			jButtonReleaseNotes.setText("Release Notes");
			jButtonReleaseNotes.setPreferredSize(new Dimension(120,24));
			jButtonReleaseNotes.addActionListener(new java.awt.event.ActionListener()
			{
				public void actionPerformed(java.awt.event.ActionEvent e)
				{
					showReleaseNotes();
				}
			});
		}
		return jButtonReleaseNotes;
	}
	
	/** CONSTRUCTION CODE END */
}
