/*
 * Checks BackgroundThread.dispatch and DispatchableTask. Runnables run one after another in
 * dispatch order on one worker, and the queue is bounded, so dispatch blocks when it is full. A
 * runTask exception goes to the task's ExceptionHandler before postRunTask runs on the Swing event
 * thread. Latches with timeouts let the test thread wait for the worker without sleeping and
 * without hanging if something stalls.
 */
package com.ibm.rb.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.junit.Test;

public class BackgroundThreadTest {

    /**
     * Dispatched runnables run one at a time in dispatch order; while the worker is busy the
     * queue takes 100 more, and the next dispatch waits until the worker pulls one.
     */
    @Test
    public void dispatchRunsInOrderAndBlocksWhenQueueIsFull() throws Exception {
        // started tells the test that the worker has entered the first runnable; release holds the
        // worker there, so later dispatches pile up in the queue.
        final CountDownLatch started = new CountDownLatch(1);
        final CountDownLatch release = new CountDownLatch(1);
        // Synchronized because the worker adds to it while the test thread reads it.
        final List order = Collections.synchronizedList(new ArrayList());
        BackgroundThread.dispatch(new Runnable() {
            public void run() {
                started.countDown();
                try {
                    release.await();
                } catch (InterruptedException e) {
                }
                // The first runnable records -1, so the expected order is -1, 0, 1, ... 119.
                order.add(Integer.valueOf(-1));
            }
        });
        assertTrue(started.await(5, TimeUnit.SECONDS)); // the worker is busy with the first
        // A one-element array is a counter the anonymous thread can change. Both threads lock on
        // it when they touch it.
        final int[] pushed = new int[1];
        Thread pusher = new Thread() {
            public void run() {
                // 120 dispatches are more than the 100 queue slots, so with the worker held, the
                // 101st call blocks.
                for (int i = 0; i < 120; i++) {
                    final Integer n = Integer.valueOf(i);
                    BackgroundThread.dispatch(new Runnable() {
                        public void run() {
                            order.add(n);
                        }
                    });
                    // Counted after dispatch returns, so the count shows how many calls got a
                    // place in the queue.
                    synchronized (pushed) {
                        pushed[0]++;
                    }
                }
            }
        };
        pusher.start();
        // After one second the pusher is still running and exactly 100 dispatches have returned:
        // the worker is busy, the queue is full, and the 101st call waits.
        pusher.join(1000);
        assertTrue(pusher.isAlive());
        synchronized (pushed) {
            assertEquals(100, pushed[0]);
        }
        // Releasing the worker lets it drain the queue, which unblocks the pusher for its last 20
        // dispatches.
        release.countDown();
        pusher.join(5000);
        final CountDownLatch drained = new CountDownLatch(1);
        // Runnables run in dispatch order, so once this last one runs, every runnable dispatched
        // before it has run.
        BackgroundThread.dispatch(new Runnable() {
            public void run() {
                drained.countDown();
            }
        });
        assertTrue(drained.await(5, TimeUnit.SECONDS));
        assertEquals(121, order.size());
        // Index i holds i - 1: the first runnable's -1, then 0 to 119 in order.
        for (int i = 0; i < 121; i++) {
            assertEquals(i - 1, ((Integer) order.get(i)).intValue());
        }
    }

    /**
     * An exception of runTask goes to the handler under the task's title; postRunTask then runs on
     * the event thread and sees it, and the task counts as done and stopped.
     */
    @Test
    public void failedTaskReachesHandlerThenPostRunTask() throws Exception {
        final RuntimeException failure = new RuntimeException("no server");
        final List calls = Collections.synchronizedList(new ArrayList());
        // Counts down once for each task's postRunTask, so the wait covers both tasks.
        final CountDownLatch posted = new CountDownLatch(2);
        ExceptionHandler handler = new ExceptionHandler() {
            public void handleException(String msg, Throwable ex) {
                calls.add(msg);
                calls.add(ex);
            }
        };
        // The title "Loading" is the message the handler receives with the exception.
        DispatchableTask failing = new DispatchableTask("Loading", handler) {
            protected void runTask() {
                throw failure;
            }
            protected void postRunTask() {
                calls.add(getRunException());
                // Packs three checks into one value: it runs on the event thread, and the task is
                // already done and stopped.
                calls.add(Boolean.valueOf(SwingUtilities.isEventDispatchThread() && isDone() && isStopped()));
                posted.countDown();
            }
        };
        final Object[] okResult = new Object[1];
        // Runs after the failing task. Its null run exception shows that the earlier failure does
        // not carry over.
        DispatchableTask ok = new DispatchableTask("Saving", handler) {
            protected void runTask() {
            }
            protected void postRunTask() {
                okResult[0] = getRunException();
                posted.countDown();
            }
        };
        BackgroundThread.dispatch(failing);
        BackgroundThread.dispatch(ok);
        assertTrue(posted.await(5, TimeUnit.SECONDS));
        // Four entries in this order: the handler's title and exception, then postRunTask's
        // exception and flag, which shows the handler runs before postRunTask.
        assertEquals(4, calls.size());
        assertEquals("Loading", calls.get(0));
        assertSame(failure, calls.get(1));
        assertSame(failure, calls.get(2));
        assertEquals(Boolean.TRUE, calls.get(3));
        assertNull(okResult[0]);
        assertTrue(ok.isDone());
    }
}
