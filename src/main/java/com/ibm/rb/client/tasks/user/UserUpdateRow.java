/*
 * Wraps one User as a table row, exposing getters that match the column names in getAspectList
 * plus a result string that update tasks write and the Result column shows. Department and
 * description are read from the wrapped user. The Privilege column is only filled when a privilege
 * task has been set via setTask.
 */
package com.ibm.rb.client.tasks.user;

import com.ibm.rb.model.PrivilegeGroup;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.User;
import com.ibm.rb.util.AspectList;
import com.ibm.siview.sm.SMException;

public class UserUpdateRow extends RBObject{
	private User user;
	/**
	 * Stays null unless setTask is called; getPrivilege then returns an empty string.
	 */
	private UserPrivilegeUpdateTaskPanel task=null;
	private String result="";
	
    public static final int UPDATE_PRIVILEGE_ASPECTLIST = 1;
    public static final int UPDATE_ROLE_ASPECTLIST = 2;
	
	public UserUpdateRow(User user){
		this.user=user;
		// Shares the wrapped user's model so the row belongs to the same model as the user.
		setRouteBuildModel(user.getRouteBuildModel());
	}
	
	public void setTask(UserPrivilegeUpdateTaskPanel task){
		this.task=task;
	}
	
    /**
     * Return the aspect list for this class.
     */
    public static AspectList getAspectList(int type) {
        AspectList aspectList = new AspectList();
       
        Class rowClass = UserUpdateRow.class;
        
        // The privilege list adds a Privilege column between Description and Result; any type
        // other than the two constants yields an empty list.
        if (type == UPDATE_PRIVILEGE_ASPECTLIST) {
            aspectList.addAspect(rowClass, "Object", "User Id", 15, RBObject.TYPE_CONVERTER);
            aspectList.addStringAspect(rowClass, "Department", "Department", 10, false);
            aspectList.addStringAspect(rowClass, "Description", "Description", 15, false);
            aspectList.addStringAspect(rowClass, "Privilege", "Privilege", 20, false);
            aspectList.addStringAspect(rowClass, "Result", "Result", 25, false);
        }
        else if (type == UPDATE_ROLE_ASPECTLIST) {
            aspectList.addAspect(rowClass, "Object", "User Id", 15, RBObject.TYPE_CONVERTER);
            aspectList.addStringAspect(rowClass, "Department", "Department", 10, false);
            aspectList.addStringAspect(rowClass, "Description", "Description", 15, false);
            aspectList.addStringAspect(rowClass, "Result", "Result", 25, false);
        }

        return aspectList;

    }
    
    public RBObject getObject(){
    	// The "Object" column returns the row itself, which UserUpdateTable renders with
    	// RBTableCellRenderer.
    	return this;
    }
    
    public SMObject getSMObject(){
    	return user;
    }
    
    public String getIdentifier(){
    	return user.getIdentifier();
    }
    
    public String getDepartment()throws SMException{
    	return user.getDepartment();
    }
    
    public String getDescription()throws SMException{
    	return user.getDescription();
    }
    
    public String getPrivilege()throws SMException{
    	if(task==null)
    		return "";
    	
    	// Empty when the task has no current privilege group; otherwise the user's privilege is
    	// looked up by that group's subsystem and category.
    	PrivilegeGroup pg=task.getActualPG();
    	if(pg==null)
    		return "";
    	
    	String subSystem=pg.getSubSystemName();
    	String category=pg.getPrivilegeCategory();
    	return user.getPrivilegForCategory(subSystem,category);
    }
    
    public String getResult(){
    	return result;
    }
    public User getUser(){
    	return user;
    }
    public void setResult(String result){
    	this.result=result;
    }
    
    /**
     * A user still checked out after a failed update is recovered in SM, so it is not left locked
     * in edit. A failed recover is added to the result.
     */
    public void recoverIfCheckedOut(String taskName, String commentMarker){
    	if(user.isCheckedOut()){
    		try{
    			user.recoverObject(taskName,commentMarker);
    		}
    		catch(SMException e){
    			// Appends the recover failure to the existing result, e.g. an update error
    			// followed by " / " and the recover error.
    			setResult(getResult()+" / "+e.message);
    		}
    	}
    }
}
