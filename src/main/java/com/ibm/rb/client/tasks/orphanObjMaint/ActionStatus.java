/*
 * Pairs a message with an optional exception to report how one action went; a null exception means
 * it succeeded. toString gives a one-line summary, while getErrorDetails builds longer text that
 * adds the SMException fields or uses a ConsistencyCheckException's HTML.
 */
package com.ibm.rb.client.tasks.orphanObjMaint;

import com.ibm.rb.model.ConsistencyCheckException;
import com.ibm.siview.sm.SMException;

/**
 * Action Status object which is used for passing status and error information about an action.
 */
public class ActionStatus {
	private Exception exception = null;
	private String message = null;
	
	public ActionStatus(Exception exc, String message) {
		this.exception = exc;
		this.message = message;
	}
	
	private String getMessage() {
		return this.message;
	}
	
	public String toString() {

		String message = null;
		if (exception != null) {
			
			// SMException text comes from its public message field instead of getMessage().
			if(exception instanceof SMException){
				message = getMessage() + " - " + ((SMException) exception).message;
			} else {
				message = getMessage() + " - " + exception.getMessage();
			}			
			
		} else {
			message = getMessage();
		}
		return message;
	}
	
	public boolean isFailed() {
		if(exception != null) {
			return true;
		} else {
			return false;
		}

	}
	
	public String getErrorDetails() {
		String message = null;
		if(exception != null) {
			if(exception instanceof SMException) {
				SMException sme = (SMException) exception;
				message = getMessage() + " - " + sme.message + "\nMethod Name: " + sme.methodName +
						"\nMajorID: " + sme.majorId + "\nMinorID: " + sme.minorId + "\nClassID: " + sme.classId;
			} else if(exception instanceof ConsistencyCheckException) {
				// Only the exception's detailed HTML is returned here; the action's own message is
				// left out.
				message = ((ConsistencyCheckException) exception).getDetailedHTML();
			} else {
				message = getMessage() + " - " + exception.getMessage();
			}
		} else {
			message = "No Error";
		}
			
		return message;
	}

}
