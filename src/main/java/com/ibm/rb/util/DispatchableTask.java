package com.ibm.rb.util;

import javax.swing.SwingUtilities;

/**
 * A task that BackgroundThread.dispatch runs. runTask does the work on the background thread and
 * may throw; the task is then done. On the event dispatch thread the exception, if any, goes to
 * the exception handler under the task's title, and postRunTask follows, which can read it from
 * getRunException.
 */
public abstract class DispatchableTask implements Runnable {
    protected boolean done = false;
    private String title;
    private ExceptionHandler exceptionHandler;
    private Throwable runException = null;

    public DispatchableTask(String title, ExceptionHandler exceptionHandler) {
        this.title = title;
        this.exceptionHandler = exceptionHandler;
    }

    public void run() {
        preTask();
        try {
            runTask();
        } catch (Throwable th) {
            runException = th;
        }
        setDone(true);
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (runException != null) {
                    handleException(title, runException);
                }
                try {
                    postRunTask();
                } catch (Throwable th) {
                    handleException(title, th);
                }
            }
        });
    }

    protected void preTask() {
    }

    protected abstract void runTask() throws Throwable;

    protected void postRunTask() throws Throwable {
    }

    protected void handleException(String msg, Throwable e) {
        exceptionHandler.handleException(msg, e);
    }

    protected synchronized void setDone(boolean b) {
        done = b;
    }

    public synchronized boolean isDone() {
        return done;
    }

    /**
     * A task whose runTask failed is stopped.
     */
    public boolean isStopped() {
        return runException != null;
    }

    public Throwable getRunException() {
        return runException;
    }
}
