/*
 * Contract for apps the container loads by class name.
 */
package com.ibm.rb.server;

public interface FabApplication {
	public String getName();
	public void initialize(FabAppContainer fabAppContainer);
	public void shutdown();
}
