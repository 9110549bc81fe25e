/*
 * Callback contract for reporting a task's start, progress count and completion.
 */
package com.ibm.rb.util;

public interface TaskListener {
	public void taskStarted();
	public void taskRunning(int i, int n);
	public void taskDone(boolean wasCanceled);
}
