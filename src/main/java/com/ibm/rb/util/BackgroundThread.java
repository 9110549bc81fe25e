/*
 * Runs submitted Runnables one after another on a single daemon thread named OasisBackground,
 * which the synchronized getInstance creates and starts on first use. dispatch hands each task to
 * the shared FifoQueue through pushB, and run takes them back out with pullB. The loop stops when
 * it pulls null. Any Throwable from a task is logged, so one failing task does not end the thread.
 */
package com.ibm.rb.util;

public class BackgroundThread extends Thread {
    private FifoQueue fifoQueue;
    private static BackgroundThread instance;

    protected BackgroundThread() {
        super("OasisBackground");
        fifoQueue = new FifoQueue(100);
    }

    protected BackgroundThread(FifoQueue fifoQueue) {
        super("OasisBackground");
        this.fifoQueue = fifoQueue;
    }

    public static void dispatch(Runnable runnable) {
        BackgroundThread.getInstance().pushRunnable(runnable);
    }

    public static synchronized BackgroundThread getInstance() {
        if (instance == null) {
            instance = new BackgroundThread();
            instance.setDaemon(true);
            instance.start();
        }
        return instance;
    }

    private void pushRunnable(Runnable runnable) {
        fifoQueue.pushB(runnable);
    }

    public void run() {
        for (;;) {
            Runnable runnable = (Runnable) fifoQueue.pullB();
            if (runnable == null)
                break;
            try {
                runnable.run();
            } catch (Throwable th) {
                Log.system.error("BackgroundThread Exception", th);
            }
        }
    }
}
