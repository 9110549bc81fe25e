package com.ibm.rb.client;

/**
 * Used to throw a runtime exception with a message.
 */
public class MessageException extends RuntimeException {
	
    /**************************************************************************************************
     * MessageException
     * Constructor.
     * @param String
     **************************************************************************************************/
	public MessageException(String message) {
		// Unchecked, so it can be thrown without a throws clause. The message is its only state.
		super(message);
	}
	
}
