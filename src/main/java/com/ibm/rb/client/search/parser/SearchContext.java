package com.ibm.rb.client.search.parser;

import com.ibm.rb.client.ui.TaskMonitor;

/**
 * Interface class for search expression
 * <p>
 * Title: SearchContext.java
 * <p>Description: Interface class for search expression.</p>
 */
public interface SearchContext {

  /**
   * Return true if the name is valid. Legal names are determined by the context.
   * @param name name to check
   * @return true if the name is valid.
   */
  public boolean isNameValid(String name);

  /**
   * Return the object corresponding to the name.
   * Criteria names are determined by the context.
   * @param name name to get the object for
   * @return the object for a given name.
   */
  public SetNode getSetNode(String name);

  /**
   * Return the node for the whole domain
   * @return the node for the whole domain
   */
  public SetNode getAllSetNode();


  /**
   * Returns TaskMonitor.
   * So that it can give the user the progress of evaluation.
   * @return the task monitor, may be null.
   */
  public TaskMonitor getTaskMonitor();
}
