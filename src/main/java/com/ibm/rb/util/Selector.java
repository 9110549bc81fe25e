package com.ibm.rb.util;

/**
 * Interface that defines the "selects" method, used by filters, etc.
 */
public interface Selector {
  /**
   * Select returns true if the given object is to be accepted
   * @param val
   * @return true if the given object is to be accepted
   */
  boolean selects(Object val);
}
