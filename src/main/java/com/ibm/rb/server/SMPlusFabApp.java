/*
 * The application the container launches. initialize keeps the container and binds an
 * SMPlusAppServiceImpl in the container's registry as "SMPlusAppService". The other accessors
 * reach logging and security through the container.
 */
package com.ibm.rb.server;

import com.ibm.rb.server.remote.SMPlusAppServiceImpl;

import java.rmi.RemoteException;

import org.apache.log4j.Logger;

/**
 * SMPlusFabApp
 */
public class SMPlusFabApp implements FabApplication {

	FabAppContainer fabAppContainer;

	/**
	 * launchFabApp creates this class with newInstance, which needs this public no-argument
	 * constructor.
	 */
	public SMPlusFabApp() {
	}
	
	/* (non-Javadoc)
	 * @see com.ibm.rb.server.FabApplication#getName()
	 */
	public String getName() {
		return "SM+ Server";
	}

	/* (non-Javadoc)
	 * @see com.ibm.rb.server.FabApplication#initialize(FabAppContainer)
	 */
	public void initialize(FabAppContainer fabAppContainer) {
		this.fabAppContainer = fabAppContainer;
		try {
			SMPlusAppServiceImpl service = new SMPlusAppServiceImpl(this);
			// rebind replaces any object already bound under this name.
			fabAppContainer.getRegistry().rebind("SMPlusAppService", service);
			
		} catch(RemoteException e) {
			throw new RuntimeException("SMPlus FabApp Failed to initialize remote object", e);
		}
	}
	
	public void shutdown() {
	}
	
	public FabAppContainer getFabAppContainer() {
		return fabAppContainer;
	}

	public FabAppLogging getFabAppLogging() {
		return getFabAppContainer().getFabAppLogging();
	}

	public Logger getLogger() {
		return getFabAppLogging().getLogger();
	}

	public FabAppSecurity getFabAppSecurity() {
		return getFabAppContainer().getFabAppSecurity();
	}

}
