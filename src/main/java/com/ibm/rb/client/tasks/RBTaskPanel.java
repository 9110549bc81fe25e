/*
 * Base panel for a task screen: a subclass supplies the title and the body, and this class lays
 * them out with a title bar above and a close-button bar below. Task creates the panel by
 * reflection with no arguments, so setInfo must be called afterwards to attach the frame, the task
 * master panel and the Task, which fills in the version label and the save-only notice. Task name,
 * short name, version and the production-release flag are all read through the Task, with defaults
 * when none is attached. Closing hands the panel back to the task master panel.
 */
package com.ibm.rb.client.tasks;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.RouteBuildFrame;
import com.ibm.rb.client.TaskMasterPanel;
import com.ibm.rb.client.taskData.Task;
import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.tools.ComponentLayout;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;

public abstract class RBTaskPanel extends RBJpanel {
	
	TaskMasterPanel taskMasterPanel = null;
	
	/**
	 * Generated on first request and kept until cleared, so repeated calls within one task return
	 * the same marker.
	 */
	private String commentMarker = null;
	private RBTaskTitlePanel rbTitlePanel = null;
	protected JPanel buttonsPanel = null;
	private JButton closeButton = null;

	private Task task=null;
	
	/**
	 * RBTaskPanel constructor.
	 */
	public RBTaskPanel() {
		super();
	}

	public void setInfo(RouteBuildFrame mainFrame,
    		 				TaskMasterPanel taskMasterPanel,
    		 				Task task) {
		setMainFrame(mainFrame);
		this.taskMasterPanel = taskMasterPanel;
		this.task = task;

		
		// Relies on getRBTitlePanel creating the title panel on demand, which calls the subclass's
		// getTaskTitle; the task must be set first or the version would be empty.
		getRBTitlePanel().setVersion("Task Version: " + getTaskVersion());
		initTitleReleaseOnSave();
	}
	
	public TaskMasterPanel getTaskMasterPanel() {
		return taskMasterPanel;
	}
	
	public String getTaskShortName(){
		return task != null ? task.getShortName() : "no short name";
	}
	
	/**
	 *  Returns the task name. 
	 */
	public String getName(){
		return task != null ? task.getName() : "";
	}
	
	/**
	 * Get the RBTaskVersion.
	 */
	public String getTaskVersion() {
		if (task == null) {
			return "";
		}
		
		return task.getVersion();
	}

	protected abstract String getTaskTitle();
	
	protected abstract JPanel getBodyPanel();
	
    /**
     * True if this customer is allowed to do a production release.
     * 
     * @return
     */
    public boolean isReleaseToProdAllowed() {
    	// In a CAT test environment, production release is refused unless the user is a developer
    	// or the system base is CAT; otherwise the task's own flag decides, and an absent flag
    	// means not allowed.
    	if (RBSystem.isCatTest() && !RBSystem.isDeveloper() && !RBSystem.isSystemBaseCAT() ) {
    		return false;
    	}
    	
    	//Check if there is an indicator on the task
    	if ((task != null) && (task.getReleaseToProdAllowed() != null)) {
    		return task.getReleaseToProdAllowed();
    	}
    	
    	return false;
    }
    
    public Boolean getReleaseToProdAllowed() {
    	if ((task != null)) {
    		return task.getReleaseToProdAllowed();
    	}
    	
    	return null;
    }
   /**
    * Returns the comment marker, generating a random one on first use.
    * 
    * @return string
    */
   public String getCommentMarker() {
   		if (commentMarker == null) {
   			commentMarker = SMObject.generateRandomMarker();		  
   		}
   	
   		return commentMarker; 
   }

   /**
    * Clear the comment marker from being reused in this Task.
    */
   public void clearCommentMarker() {
   		commentMarker = null;
   }
 
   
   /**
    * Initialize this class.
    */
   protected void initialize() {
   	
		this.setLayout(new BorderLayout());

		// Title and buttons are optional: a null title panel is skipped, and a subclass can
		// override getButtonsPanel to return null to drop the bottom bar.
		if( getRBTitlePanel() != null) {
			this.add(getRBTitlePanel(), BorderLayout.NORTH);
		}
		this.add(getBodyPanel(), BorderLayout.CENTER);

		if( getButtonsPanel() != null) {
			this.add(getButtonsPanel(), BorderLayout.SOUTH);			
		} 
	   	
	   	setSize(614, 347);

	}
   
   protected void initTitleReleaseOnSave() {
   		getRBTitlePanel().getJLabelTitleMessage().setFont(new Font("Dialog", Font.PLAIN, 12));

		// The notice appears only when the task carries an explicit flag that resolves to not
		// allowed, including a true flag vetoed by the CAT test check; tasks with no flag leave
		// the message text unchanged.
		if( getReleaseToProdAllowed() != null) {
			if (isReleaseToProdAllowed() == false) {
				getRBTitlePanel().getJLabelTitleMessage().setForeground(new Color(180, 5, 40));
   				getRBTitlePanel().getJLabelTitleMessage().setText("* Save will Update Only *");
			}
		}

   }
   
	/**
	 * Show the close dialog warning.
	 * 
	 * @return
	 */
	protected boolean showCloseWarningDialog() {
		int r = JOptionPane.showConfirmDialog(this,
				"Any changes made will be lost and the Objects will be recovered.\n\n" +
				"Are you sure you want to close the task without saving?",	
				"* * * *  A T T E N T I O N  * * * *",
				JOptionPane.YES_NO_OPTION);
		// Any other result, including closing the dialog, counts as no.
		if (r == JOptionPane.YES_OPTION){
			return true;
		}
		
	return false;
	}
	

   protected void showSaveCompletedDialog( boolean releasePerformed) {
		String msg;
		if( releasePerformed) {
			msg = "Changes Saved and Released Successfully.";
		} else {
			msg = "Changes Saved Successfully." +
		 			"\n\n**** RELEASE NOT PERFORMED ****";
		}
		
		showInfoDialog(msg);
   }
   
	
	/**
	 * Return the buttons panel.
	 * return null if you don't want a button panel
	 */
	protected JPanel getButtonsPanel() {
		if (buttonsPanel == null) {
			buttonsPanel = new JPanel();
			buttonsPanel.setLayout(new ComponentLayout(300,30));
			buttonsPanel.add(getCloseButton(), "T=+2;R=1.0-2");
			buttonsPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		}
		
		return buttonsPanel;
	}
	
	/**
	 * This method initializes jButton	
	 * 	
	 * @return javax.swing.JButton	
	 */    
	protected JButton getCloseButton() {
		if (closeButton == null) {
			try {
				closeButton = new JButton();
				closeButton.setText("Close Task");
				closeButton.setPreferredSize(new Dimension(120,23));

				// The listener calls closeTaskPanel, so a subclass overriding that method changes
				// what the button does.
				closeButton.addActionListener(new ActionListener() { 
						public void actionPerformed(ActionEvent e) {    
							closeTaskPanel();
						}
					});
				
			}
			catch (Throwable e) {
				handleException(e);
			}   

		}
		return closeButton;
	}

	/**
	 * Close this task panel and return control to the task master.
	 */
	protected void closeTaskPanel() {  

		RBSystem.remoteLogger.info("Close Task: " + getName());
		getTaskMasterPanel().closeTask(this);
	}

	/**
	 * This method initializes rbTitlePanel	
	 * 	
	 * @return com.ibm.rb.client.tasks.RBTaskTitlePanel	
	 */    
	protected RBTaskTitlePanel getRBTitlePanel() {
		if (rbTitlePanel == null) {
			try {
				rbTitlePanel = new RBTaskTitlePanel();
				rbTitlePanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
				// Calls the subclass's getTaskTitle, so this runs only once the subclass can
				// answer it; the version text is replaced later by setInfo.
				rbTitlePanel.activatePanel(getTaskTitle(), "Task Version: " );
			}
			catch (Throwable e) {
				handleException(e);
			}
		}
		
		return rbTitlePanel;
	}
	
	
	/**
	 * Does nothing.
	 * 
	 * @param list
	 */
    public void setMasterList(String list){

    }
}
