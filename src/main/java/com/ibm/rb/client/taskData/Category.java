/*
 * Groups tasks under a release label and a name, keeping them in insertion order in a Vector
 * created on first use; the release checks compare the label, ignoring case, against the constants
 * in CategoryList.
 */
package com.ibm.rb.client.taskData;

import java.util.Vector;

public class Category {

	private String release = null;
	private String name = null;
	
	Vector tasks = null;
	
	public Category(String release, String catName) {
		super();
		this.release = release;
		this.name = catName;
	}

	public void addTask(com.ibm.rb.client.taskData.Task task){
		getTasks().addElement(task);
	}
	
	public int getTaskCount(){
		return getTasks().size();
	}
	
	public Task getTask(int index) throws Exception{
		// Only an index past the end is reported here; a negative index falls through to
		// elementAt, which throws ArrayIndexOutOfBoundsException instead.
		if( index >= getTasks().size() ) {
			throw new Exception("The index is out of range for the method getTask (index=" + index + ").");
		}
		return (Task) getTasks().elementAt(index) ;
	}
	
	private Vector getTasks(){
		if( tasks == null) {
			tasks = new Vector();
		}
		return tasks;
	}

	/**
	 * @return the release
	 */
	public String getRelease() {
		return release;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean isCatRelease(){
		return getRelease().equalsIgnoreCase(CategoryList.CAT_RELEASE);
	}
	
	public boolean isProductionRelease(){
		return getRelease().equalsIgnoreCase(CategoryList.PRODUCTION_RELEASE);
	}
	
	public boolean isDevRelease() {
		return getRelease().equalsIgnoreCase(CategoryList.DEV_RELEASE);
	}
}
