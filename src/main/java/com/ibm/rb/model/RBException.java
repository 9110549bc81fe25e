package com.ibm.rb.model;

/**
 * A checked error of the model, raised when a requested change cannot be made to an object.
 */
public class RBException extends Exception {

	public RBException(String message) {
		super(message);
	}
}
