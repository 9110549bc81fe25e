package com.ibm.rb.chrt.productidcreation.util;

import com.ibm.rb.client.ConsistencyCheckDialog;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.model.ConsistencyCheckException;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;

/**
 * This class handles exception thrown throughout the system.
 * 
 */

public class ExceptionUtil {
	/**
	 * This panel is static and shared. Warning dialogs appear only after setTaskpanel has been
	 * given a non-null panel.
	 */
	public static RBTaskPanel taskPanel = null;
	
	/**
	 * Provides taskpanel
	 * @param taskPanel the task panel
	 */
	public static void setTaskpanel(RBTaskPanel taskPanel) {
		ExceptionUtil.taskPanel = taskPanel;	
	}
	
	/**
	 * Display an exception at console and GUI.
	 * @param e exception
	 */
	public static void displaySMException(SMException e) {
		String methodName = "Method name : " + e.methodName;			
		String msgName =  "Message : " + e.message;	
		System.err.println("Method name : " + e.methodName);
		System.err.println("Msg : " + e.message);

		// Without a panel, SM exceptions reach stderr only.
		if(taskPanel !=null)
			taskPanel.showWarningDialog("SM Exception", methodName + "\n" + msgName);

	}
	
	/**
	 * Display consistency check exception.
	 * @param c consistency check exception
	 */	
	public static void displayConsistencyException(ConsistencyCheckException c) {	
		ArrayList errors = new ArrayList();
		errors.add(c);
		// This dialog is owned by the main frame and does not depend on taskPanel.
		ConsistencyCheckDialog.showDialog(RBSystem.getMainFrame(), "Consitency Errors", errors);
	}
	
	/**
	 * Display exception.
	 * @param e exception
	 */	
	public static void displayException(Exception e) {
		// The specific types are checked before the generic branch, so they get their own dialogs.
		if (e instanceof ConsistencyCheckException){
			displayConsistencyException((ConsistencyCheckException)e);
		} else if (e instanceof SMException){
			displaySMException((SMException)e);
		} else {	
			if (taskPanel !=null) {
				e.printStackTrace();
				
				taskPanel.showWarningDialog("UnExpected Exception", "" +e);
			}
		}
		// Every exception reaches the stack trace output here, whichever branch ran.
		e.printStackTrace();
	
	}
}
