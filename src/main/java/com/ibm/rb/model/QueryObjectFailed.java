/*
 * Unchecked exception that carries only a message; callers need not declare it.
 */
package com.ibm.rb.model;

public class QueryObjectFailed extends RuntimeException {

    public QueryObjectFailed(String message) {

        super(message);
    }
}
