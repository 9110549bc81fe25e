package com.ibm.rb.util;

import java.util.LinkedList;

/**
 * A first-in first-out queue of limited size shared between threads. pushB waits while the queue
 * is full and pullB waits while it is empty.
 */
public class FifoQueue {
    private LinkedList list = new LinkedList();
    private int maxSize;

    public FifoQueue(int maxSize) {
        this.maxSize = maxSize;
    }

    /**
     * Adds the object at the end, waiting until there is room.
     */
    public synchronized void pushB(Object obj) {
        while (list.size() >= maxSize) {
            try {
                wait();
            } catch (InterruptedException e) {
            }
        }
        list.addLast(obj);
        notifyAll();
    }

    /**
     * Removes and returns the first object, waiting until there is one.
     */
    public synchronized Object pullB() {
        while (list.isEmpty()) {
            try {
                wait();
            } catch (InterruptedException e) {
            }
        }
        Object obj = list.removeFirst();
        notifyAll();
        return obj;
    }
}
