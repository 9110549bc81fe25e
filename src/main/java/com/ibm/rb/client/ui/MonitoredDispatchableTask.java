/*
 * Runs a DispatchableTask in the background and pairs it with a TaskMonitor dialog that appears
 * only if the task outlasts a delay. Cancellation in the monitor counts as a stop, and completion
 * or failure is reported to the monitor.
 */
package com.ibm.rb.client.ui;

import com.ibm.rb.util.BackgroundThread;
import com.ibm.rb.util.DispatchableTask;
import com.ibm.rb.util.ExceptionHandler;

import java.awt.Window;

import javax.swing.SwingUtilities;

public abstract class MonitoredDispatchableTask extends DispatchableTask {
		
	private TaskMonitor taskMonitor;
	
	public MonitoredDispatchableTask(Window owner, String title, ExceptionHandler eh) {
		super(title, eh);
		taskMonitor = new TaskMonitor(owner,title);
	}
	
	public static void dispatchAndStartDialog(MonitoredDispatchableTask task, long millisBeforeDialog) {
		
		BackgroundThread.dispatch(task);
		
		// Polls every 25 ms until the task finishes or the delay passes; with the default 800 ms
		// that is about 32 checks, and a task done in time never shows a dialog.
		long t = System.currentTimeMillis() + millisBeforeDialog;
		do {
			try {
				Thread.sleep(25);
			}catch(InterruptedException e) {}
		}while(! task.isDone() && System.currentTimeMillis() < t);
		
		if (! task.isDone()) {
			task.startMonitorDialog();
		}
	}
	
	public static void dispatchAndStartDialog(MonitoredDispatchableTask task) {
		dispatchAndStartDialog(task, 800);
	}
		
	public void dispatch(long delay) {
		dispatchAndStartDialog(this, delay);
	}
	
	public void dispatch() {
		dispatch(800);
	}
	
	protected TaskMonitor getTaskMonitor() {
		return taskMonitor;
	}
	
	public void startMonitorDialog() {		
		if(!taskMonitor.isCancelled() && !taskMonitor.isDone()) {
			taskMonitor.startDialog();
		}		
	}
	
	public boolean isStopped() {
		if(!super.isStopped() && !taskMonitor.isCancelled()) {
			return false;	
		} else {
			return true;
		}						
	}
	
	public boolean isCancelled() {
		return taskMonitor.isCancelled();
	}
	
	/**
	 * Writes the inherited done flag under the lock and tells the monitor of success;
	 * handleException reports failure with false instead.
	 */
	protected synchronized void setDone(boolean b) {
		done = b;
		if(b) {
			taskMonitor.taskDone(true);
		}
	}
	
	protected void preTask() {
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				taskMonitor.syncDialog();
    		}
		});
	}
	
	protected void handleException(String msg, Throwable e) {
		taskMonitor.taskDone(false);
		super.handleException(msg, e);
	}
	
}
