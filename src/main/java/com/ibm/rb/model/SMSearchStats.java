package com.ibm.rb.model;

/**
 * 
 * Search Stats Class</br> Running Statistics of agg search
 * 
 */
public class SMSearchStats {
	/**
	 * Public counters that start at zero. Nothing in this class updates them or guards concurrent
	 * access.
	 */
	public int numReturnObjects = 0;
	public int numTotalObjects = 0;
}
