/*
 * Callback through which code hands a status message string to a listener.
 */
package com.ibm.rb.tools;

public interface StatusListener
{
  public void showStatus(String message);
}
