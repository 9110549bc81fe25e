package com.ibm.rb.client.taskData;

import com.ibm.rb.client.RouteBuildFrame;
import com.ibm.rb.client.TaskMasterPanel;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.util.StringUtilities;

import java.awt.Component;

/**
 * One task entry from the tasks XML file; className names the RBTaskPanel subclass that
 * instantiateNewTask loads.
 */
public class Task {
	private String release = null;
	private String name = null;
	private String shortName = null;
	private String description = null;
	private String className = null;
	private String version = null;
	private Boolean releaseToProdAllowed = null;  //It is not allowed until it is set to true
	
	public Task(String release, String taskName, String shortName, String description, String className, String version, String releaseToProdAllowed) throws Exception {
		super();		
		
		this.release = release;
		this.name = taskName;
		this.shortName = shortName; 
		this.description = description;
		this.className = className;
		this.version = version;

		// An absent or empty attribute leaves the flag null, meaning "no indicator". Any text
		// other than "true" in any case, such as "yes", becomes false.
		if (!StringUtilities.isEmpty(releaseToProdAllowed)) {
			this.releaseToProdAllowed = Boolean.valueOf(releaseToProdAllowed);
		}
 	}

	/**
	 * Production tasks, or any other release value, show the bare name. For example, a cat task
	 * named "Load" shows as "CAT TEST- Load".
	 */
	public String toString() {
		String preAppend = "";
		String postAppend = "";
		
		if (isCatRelease()) {
			preAppend = "CAT TEST- ";
			postAppend = "";
		} else if (isDevRelease()) {
			preAppend = "DEVELOPER- ";
			postAppend = "";
		} 

		return (preAppend + name + postAppend);
	}
	

	/**
	 * @return the release
	 */
	public String getRelease() {
		return release;
	}


	/**
	 * @return the task name
	 */
	public String getName() {
		return name;
	}


	/**
	 * @return the shortName
	 */
	public String getShortName() {
		return shortName;
	}


	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}


	/**
	 * @return the className
	 */
	public String getClassName() {
		return className;
	}


	/**
	 * @return the version
	 */
	public String getVersion() {
		return version;
	}
	
	public boolean isProdRelease() {
		return getRelease().equalsIgnoreCase(CategoryList.PRODUCTION_RELEASE);
	}
	
	public boolean isCatRelease() {
		return getRelease().equalsIgnoreCase(CategoryList.CAT_RELEASE);
	}

	public boolean isDevRelease() {
		return getRelease().equalsIgnoreCase(CategoryList.DEV_RELEASE);
	}
	
	public Boolean getReleaseToProdAllowed() {
		return releaseToProdAllowed;
	}
	
	/**
	 * Instantiate a new task based on the class name
	 * 
	 * @param mainFrame
	 * @param taskMasterPanel
	 * @return
	 * @throws Exception
	 */
    public Component instantiateNewTask( RouteBuildFrame mainFrame,
										 TaskMasterPanel taskMasterPanel) throws Exception {
		RBTaskPanel taskPanel = null;

		// The class must have a no-argument constructor and extend RBTaskPanel; otherwise
		// newInstance or the cast throws.
		Class taskClass = Class.forName(getClassName());

		taskPanel = (com.ibm.rb.client.tasks.RBTaskPanel) taskClass.newInstance();

		taskPanel.setInfo(mainFrame,
						  taskMasterPanel,
						  this);

		//Name the task panel after its class
		taskPanel.setName(getClassName());
		
	
		return taskPanel;
    }
}
