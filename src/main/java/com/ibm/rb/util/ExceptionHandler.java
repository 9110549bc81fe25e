package com.ibm.rb.util;

/**
 * Receives the exceptions that a call or a task could not handle itself.
 */
public interface ExceptionHandler {
    void handleException(String msg, Throwable ex);
}
