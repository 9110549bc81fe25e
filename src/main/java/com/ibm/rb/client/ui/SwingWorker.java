package com.ibm.rb.client.ui;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/**
 * An abstract class that you subclass to perform GUI-related
 * work in a dedicated thread, with a WaitDlg to collect
 * status information.
 * You must invoke start() on the SwingWorker after
 * creating it.
 */
public abstract class SwingWorker {
    private Object value;  // see getValue(), setValue()
	/**
	 * Holds the worker thread until construct finishes or interrupt is called. Null makes get
	 * return the value without waiting and makes start do nothing.
	 */
	ThreadVar threadVar;
	/**
	 * Set from other threads and read by threadCancelledCheck in the worker.
	 */
	protected volatile boolean cancelled = false;
	
	protected WaitDlg waitDlg;
	protected JFrame parentFrame = null;
	
	protected boolean manualClose = false;
	
	private SimpleDateFormat simpleDateFormat;

    /** 
     * Class to maintain reference to current worker thread
     * under separate synchronization control.
     */
    private static class ThreadVar {
        private Thread thread;
        ThreadVar(Thread t) { thread = t; }
        synchronized Thread get() { return thread; }
        synchronized void clear() { thread = null; }
    }
	
	/**
	 * Create a SwingWorker and wait dialog for processing
	 * a method which takes a while.
	 * @param message The message.
	 * @param parentFrame The parent frame.
	 */
	public SwingWorker(String message, JFrame parentFrame, boolean manualCloseFlg,
		int min, int max, int current, boolean cancelEnabled) {
		
		manualClose = manualCloseFlg;

		// The dialog exists before the thread, so the later null checks always find it set here.
		waitDlg = new WaitDlg(this, parentFrame, message, min, max, current, cancelEnabled);
		
		final Runnable doFinished = new Runnable() {
            public void run() { finished(); }
        };
	
		/*
		 * The code which actually runs in its own thread.
		 */
        Runnable doConstruct = new Runnable() {
				    
            public void run() {
                try {
                    if(waitDlg != null) {
                        // The dialog is shown from the worker thread before construct runs.
                        waitDlg.showDialog();                       
                    }
                    // If construct throws, the value stays null and the finally block still runs,
                    // but finished is not scheduled.
                    setValue(construct());
                } finally {
                    if(waitDlg != null) {
                        // In manual mode the dialog stays open with closing enabled and a subtitle
                        // telling whether the work was cancelled or completed.
                        if(!manualClose) {
                            waitDlg.disposeDialog();
                        } else {
                            waitDlg.enableManualClose(true);
							if(cancelled) {
                                setSubTitle("Cancelled...");
								appendSubText("Manually Cancelled by User.");
							} else {
								setSubTitle("Completed...");
							}
                        }                                   	
                    }
					// Cleared before finished is queued, so get called from finished returns at
					// once.
					threadVar.clear();   
                }
				// finished runs on the event dispatch thread after construct and the dialog
				// handling.
				SwingUtilities.invokeLater(doFinished);
            }
        };

        Thread t = new Thread(doConstruct);
		// The thread is created but not started; start launches it.
		threadVar = new ThreadVar(t);
	}
		
	/**
	 * Create a SwingWorker and wait dialog for processing
	 * a method which takes a while.
	 * @param message The message.
	 * @param parentFrame The parent frame.
	 */
	public SwingWorker(String message, JFrame parentFrame, boolean manualCloseFlg, int min, int max, int current) {
		this(message, parentFrame, manualCloseFlg, min, max, current, false);
	}
	
	/**
	 * Create a SwingWorker and wait dialog for processing
	 * a method which takes a while.
	 * @param message The message.
	 * @param parentFrame The parent frame.
	 */
	public SwingWorker(String message, JFrame parentFrame, boolean manualCloseFlg) {
		// Zero range and position for the progress bar, with cancel disabled.
		this(message, parentFrame, manualCloseFlg, 0, 0, 0, false);
	}

	public SwingWorker(String message, JFrame parentFrame, boolean manualCloseFlg, boolean cancelEnabled) {
	    this(message, parentFrame, manualCloseFlg, 0, 0, 0, cancelEnabled);
	}
    
	protected synchronized Object getValue() { 
		return value; 
	}

	protected synchronized void setValue(Object x) { 
		value = x; 
	}

	/**
	 * Compute the value to be returned by the <code>get</code> method.
	 */
	public abstract Object construct();
	
	/**
	 * Called on the event dispatching thread (not on the worker thread)
	 * after the <code>construct</code> method has returned.
	 */
	public void finished() {}

	/**
	 * If the current thread running the construct method
	 * is alive, cause InterruptedException to be thrown
	 * on the current thread if block is called or subsequently if
	 * the current thread enters a blocked state.
	 */
	public void interrupt() {
	    // Clears the thread even if it keeps running, so get then returns the current value,
	    // possibly null, without waiting.
	    Thread t = threadVar.get();
	    if (t != null) {
	        t.interrupt();
	    }
	    threadVar.clear();
    }
	
	/**
	 * Flag the cancellation of the which which is running in another
	 * thread to <b>true</b>.  This flag must be tested in the other
	 * thread and that thread stopped by either returning from the
	 * construct or throwing an InterruptedException.
	 */
	public void cancelWork() {
		// Only sets the flag; construct must check it through threadCancelledCheck or
		// updateProgressBar.
		cancelled = true;
	}

    /**
     * Utility method used in the construct method when doing
     * work in smaller chucks than the whole process.  Tests
     * if the cancelled flag has been set and if it has, will
     * interrupt this worker thread.
     */
    public void threadCancelledCheck() throws InterruptedException {
        if(cancelled) {
            throw new InterruptedException();
        }
    }

	/**
	 * Sets state of cancelled flag.
	 */
	public void setCancelledFlag(boolean value) {
		this.cancelled = value;
	}
    
	/**
	 * Return the value created by the <code>construct</code> method.
	 * Returns null if either the constructing thread or the current
	 * thread was interrupted before a value was produced.
	 * 
	 * @return the value created by the <code>construct</code> method
	 */
	public Object get() {
	    // Loops because the thread is cleared only at the end of its run; after join the next pass
	    // sees null and returns the value.
	    while (true) { 
	        Thread t = threadVar.get();
	        if (t == null) {
	            return getValue();
	        }
	        try {
	            t.join();
	        }
	        catch (InterruptedException e) {
	            // Restores the caller's interrupt status before giving up with null.
	            Thread.currentThread().interrupt(); // propagate
	            return null;
	        }
	    }
	}

	public void setSubTitle(String text) {
		if(waitDlg != null) {
			waitDlg.setSubTitle(text);
		}
	}
		
	public void setSubText(String text) {
		if(waitDlg != null) {
			waitDlg.setSubText(text);
		}
	}

	public void appendSubText(String text) {
		if(waitDlg != null) {
			waitDlg.appendSubText(text);
		}
	}
	
	public void initProgressBar(int min, int max, int current) {
		if(waitDlg != null) {
			waitDlg.initProgressBar(min, max, current);
		}
	}
	
	public void updateProgressBar(int newValue) throws InterruptedException {
		// Every progress update is also a cancellation point.
		threadCancelledCheck();
        if(waitDlg != null) {
			waitDlg.updateProgressBar(newValue);
		}
	}
	
	/**
	 * Set the progress bar into indeterminate mode.
	 * Useful to indicate activity when you do not know
	 * how many loop steps you have.
	 */
    public void setProgressBarIndeterminate() {
        if(waitDlg != null) {
            // Posted to the event dispatch thread, unlike the sub-text and progress setters, which
            // call the dialog directly.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    waitDlg.setProgressBarIndeterminate();
               }
            });
        }
    }
	
	public void setManualClose(boolean manualClose) {
		this.manualClose = manualClose;
	}

	public void setMainTitle(final String message) {
		if(waitDlg != null) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    waitDlg.setMessage(message);
               }
            });
		}
	}
	
	public void closeWaitDlg() {
		if(waitDlg != null) {
			waitDlg.disposeDialog();
		}
	}
    
    private SimpleDateFormat getSimpleDateFormat() {
        // Created lazily, one per worker, since SimpleDateFormat holds mutable state.
        if(simpleDateFormat == null) {
            simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
        return simpleDateFormat;
    }
	 
	public void markTime(String label) {
		if(waitDlg != null) {
			Date date = new Date(System.currentTimeMillis());
            // The label is joined to the time with no separator; a null label prints as "null".
            waitDlg.appendSubText(label + getSimpleDateFormat().format(date));
		}
	}
		
	/**
	 * Starts the background thread that performs the work.
	 */
	public void start() {
		Thread t = threadVar.get();
		// Does nothing once the thread is cleared. A second call while the thread still runs fails
		// in Thread.start with IllegalThreadStateException.
		if (t != null) {
		    t.start();
		}
	}
}
