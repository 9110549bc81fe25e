/*
 * Runs the check that the CSV data has its prerequisite objects in SM as a monitored background
 * task. runTask waits one second, builds an SMDataValidation and stores its error Vector. It then
 * records the pass/fail result on the DTO and reports it to the parent panel. postRunTask
 * afterwards shows any errors in a table dialog.
 */
package com.ibm.rb.chrt.productidcreation.tasks;

import com.ibm.rb.chrt.productidcreation.model.ReticleAutomationDataDTO;
import com.ibm.rb.chrt.productidcreation.util.GenericTableDialog;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;

import java.util.ArrayList;
import java.util.Vector;

public class SMValidationTask extends MonitoredDispatchableTask {
	private ProductCreationTaskPanel parentPanel = null;
	private ReticleAutomationDataDTO data = null;
	private Vector errorList = null;

	public SMValidationTask(ProductCreationTaskPanel parentPanel, ReticleAutomationDataDTO data) {
		super(parentPanel.getParentWindow(), parentPanel.getTaskTitle(), parentPanel);
		this.parentPanel = parentPanel;
		this.data = data;
	}
	

	public void runTask() {
		try {
			// Any exception from the sleep, including an interruption, is ignored, and validation
			// still runs.
			Thread.sleep(1000);
		} catch (Exception e) {
			
		}
		performValidationTask();
	}
	
	public void postRunTask() {
		// errorList stays null until verifyMandatorySMData has run, so this relies on runTask
		// having completed first.
		if (errorList.size() > 0) {
			GenericTableDialog.showDialog(RBSystem.getMainFrame(), "SM Validation error(s)", new ArrayList(this.errorList));
		}
	}
	
	void performValidationTask() {
		this.getTaskMonitor().taskMessage("Validating CSV objects with SM ...");
		this.data.setIsSMValidated(this.verifyMandatorySMData());
		this.parentPanel.onSMValidated(this.data.isSMValidated(), this.getErrorList());
	}
	
	/**
	 * Checks that all prerequisite data exists in SM; returns true if no errors were found.
	 */
	public boolean verifyMandatorySMData() {
		SMDataValidation validation = new SMDataValidation(data, this.getTaskMonitor());
		this.errorList = validation.verifyMandatorySMData();
		if (this.errorList.size() == 0) {
			return true;
		} 
		return false;
	}
	
	public Vector getErrorList() {
		return this.errorList;
	}
	
	class CSVRowPosition {
		int ROW = 0;
	}
}
