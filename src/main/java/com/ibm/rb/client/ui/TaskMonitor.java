/*
 * Keeps the state of one background task (current message, progress count, cancel flag and done
 * flag) and passes each update on to a TaskMonitorDialog when one exists, so a task can report
 * progress with or without a dialog. startDialog builds and shows the dialog, and because that
 * dialog is modal the call blocks its caller until the dialog is disposed. syncDialog copies the
 * stored state onto the dialog. The volatile flags carry cancel requests and completion between
 * the task's thread and the event dispatch thread.
 */
package com.ibm.rb.client.ui;

import java.awt.Window;

public class TaskMonitor {
	private Window owner;
	private TaskMonitorDialog taskMonitorDialog = null;
	private String title;

	/**
	 * cancelTask sets this from the dialog's Cancel button, and the task reads it through
	 * isCancelled; volatile makes each thread see the other's write.
	 */
	private volatile boolean cancelled = false;
	private volatile boolean done = false;
	private int progressNum = -1;
	private int progressMax = -1;
	private String message = null;

	/**
	 * Contstructor for TaskMonitor.
	 */
	public TaskMonitor(Window owner, String title) {
		super();
		this.title = title;
		this.owner = owner;
	}

	public void startDialog() {
		taskMonitorDialog = TaskMonitorDialog.create(owner, title, this);
		taskMonitorDialog.show();
	}

	public void taskStarted(String message) {
		this.message = message;
		// -1 means "no count yet", so syncDialog shows the indeterminate started state instead of
		// old progress.
		progressNum = -1;
		progressMax = -1;
		if (taskMonitorDialog != null) {
			taskMonitorDialog.taskStarted(message);
		}
	}
	
	public void taskRunning(int current, int max) {
		taskRunning(current, max, true);
	}
	
	public void taskRunning(int current, int max, boolean allowCancel) {
		progressNum = current;
		progressMax = max;
		if (taskMonitorDialog != null) {
			taskMonitorDialog.taskRunning(current, max, allowCancel);
		}
	}

	public void taskMessage(String message) {
		this.message = message;
		if (taskMonitorDialog != null) {
			taskMonitorDialog.taskMessage(message);
		}
	}

	public void taskDone(boolean successful) {
		done = true;
		if (taskMonitorDialog != null) {
			taskMonitorDialog.taskDone(successful);
		}
	}
	
	public void ignoreCancel(boolean enable) {
		if (taskMonitorDialog != null) {
			taskMonitorDialog.enableCancel(enable);
		}
	}

	public void cancelTask() {
		cancelled = true;
	}

	public boolean isCancelled() {
		return cancelled;
	}

	public boolean isDone() {
		return done;
	}
	
	public void syncDialog() {
		if (taskMonitorDialog != null) {
			if (progressNum >= 0) {
				taskMonitorDialog.taskRunning(progressNum, progressMax, true);
				if (message != null) {
					taskMonitorDialog.taskMessage(message);
				}
			} else if (message != null) {
				taskMonitorDialog.taskStarted(message);
			}
			taskMonitorDialog.closeIfTaskDone();
		}
	}

}
