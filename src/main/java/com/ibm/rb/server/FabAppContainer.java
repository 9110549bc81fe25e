/*
 * Starts an RMI server process: main installs a security manager, loads static properties from a
 * classpath resource, and then calls start. start reads the RMI port, builds logging, then
 * security, creates the registry, and loads SMPlusFabApp by reflection, passing in the container.
 * The application reaches the registry, logging, security and properties through this object. When
 * the waitForExit property is present, main blocks on the console until EXIT is typed and then
 * calls stop, which ends the JVM.
 */
package com.ibm.rb.server;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.rmi.RMISecurityManager;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.util.Properties;

/**
 * FabAppContainer
 */
public class FabAppContainer {

	private Registry registry = null; 
	private FabAppLogging fabAppLogging;
	private FabAppSecurity fabAppSecurity;
	private int rmiPort = 0;
	private static Properties properties;
	private static boolean waitForExitFlag = false;
	private static final String RESOURCE_PROPERTIES = "config/ContainerProperties";
	private static final String PROP_RMI_PORT = "smplus.rmiport";
	private static final String PROP_WAIT_FOR_EXIT = "smplus.waitForExit";

	public static void main(String[] args) {
		
		// The RMI security manager is installed only when none is active, so one set at JVM launch
		// is kept.
		if (System.getSecurityManager() == null) {
			System.setSecurityManager(new RMISecurityManager());
		}
		// Properties must be loaded before the container starts, because start, getBaseDirectory
		// and FabAppLogging all read the static properties.
		initProperties();
		FabAppContainer fabAppContainer = new FabAppContainer();
		fabAppContainer.start();

		if(waitForExitFlag) {
			waitForExit();
			fabAppContainer.stop();
		}
	}
	
	private static void initProperties() {

		// Init properties (but since this is static, it must be done here)
		properties = new Properties(); 
		// The name has no leading '/', so it resolves relative to this class's package,
		// com/ibm/rb/server.
		InputStream in = FabAppContainer.class.getResourceAsStream(RESOURCE_PROPERTIES);
		try { 
			properties.load(in);
		} catch(IOException e) {
			// A load failure is rethrown unchecked and ends startup before any container exists.
			throw new RuntimeException("FabAppContainer failed to init properties", e);	
		} finally {
			if(in != null) {
				try {
					in.close();
				} catch(IOException e) {
				}
			}
		}
		// Only the key's presence matters, so any value, even an empty one, turns on the console
		// wait.
		waitForExitFlag = properties.getProperty("smplus.waitForExit") != null;
	}

	private static void waitForExit() {
		BufferedReader reader = new BufferedReader(new InputStreamReader(System.in));
		// Any line other than EXIT, compared without case, just prints the prompt again.
		for(;;) {
			System.out.print("Type EXIT to exit SM Plus Server>> ");
			String line = null; 
			try {
				line = reader.readLine();
			} catch(IOException e) {
				line = null;
			}
			// A null line means end of stream or a read error; joining the current thread blocks
			// until interrupt, and an interrupt returns so main goes on to stop.
			if(line == null) {
				// Console input is unavailable, so keep running without prompting
				try {
					Thread.currentThread().join();
				} catch(InterruptedException e) {
					return;
				}
			}
			if(line != null && line.equalsIgnoreCase("EXIT")) {
				break;
			}
		}  
	}
	   
	public void start() {
		// The port is read before initRegistry because getRegistry uses rmiPort; logging comes
		// first so the later steps can log; the registry exists before the launch because the app
		// binds its service there.
		initLocalProperties();
		initLogging();			// logging
		initSecurity();			// init security
		initRegistry();			// created registry
		fabAppLogging.getLogger().info("Start FabApp Container");
		launchFabApp("com.ibm.rb.server.SMPlusFabApp");
	}
	
	public void stop() {
		fabAppLogging.getLogger().info("Stop FabApp Container");
		System.exit(0);
	}
		
	/**
	 * Init Logging.
	 */
	private void initLogging() {
		fabAppLogging = new FabAppLogging(this);
	}
	/**
	 * Create a FabAppSecurity object
	 */
	private void initSecurity() {
		fabAppSecurity = new FabAppSecurity(this);
	}
	
	/**
	 * Create the registry.
	 */
	private void initRegistry() {
		try {
			getRegistry();
		} catch (RemoteException e) {
			throw new RuntimeException("Failed to create RMI registry",e);
		}
	} 
	
	/**
	 * Initialize local properties.
	 */
	private void initLocalProperties() {
		// Without the property the port defaults to 1099; a non-numeric value throws
		// NumberFormatException.
		rmiPort = Integer.parseInt(properties.getProperty(PROP_RMI_PORT, "1099"));
	}
	
	public String getProperty(String key) {
		return properties.getProperty(key);
	}

	public String getAppProperty(String key, String def) {
		return properties.getProperty(key,def);
	}
	
	/**
	 * Launch a fab application.
	 * @param className the app name
	 */
	public void launchFabApp(String className) {
		Class faClass = null;
		FabApplication fabApp = null;
		try {
			faClass = Class.forName(className);
		} catch (ClassNotFoundException e) {
			throw new RuntimeException("Failed to launch Fab App " + className, e);
		}
		try {
			// newInstance needs an accessible no-argument constructor on the named class.
			Object o = faClass.newInstance();
			if(o instanceof FabApplication) {
				fabApp = (FabApplication) o;
			} else {
				throw new RuntimeException("Fab App class '" + className + "' does not implement FabApplication");
			}
		} catch (InstantiationException e1) {
			throw new RuntimeException("Failed to instantiate " + className, e1);
		} catch (IllegalAccessException e1) {
			throw new RuntimeException("Failed to instantiate " + className, e1);
		}
		// The app is initialized only after the whole container is set up, so it can use logging,
		// security and the registry.
		fabApp.initialize(this);
	}
	
	/**
	 * @return FabAppLogging
	 */
	public FabAppLogging getFabAppLogging() {
		return fabAppLogging;
	}
	
	/**
	 * @return FabAppSecurity
	 */
	public FabAppSecurity getFabAppSecurity() {
		return fabAppSecurity;
	}

	/**
	 * Get (or create) the RMI Regitry.
	 * @return Registry
	 */
	public Registry getRegistry() throws RemoteException {
		// The registry is created on the first call and cached, so later calls, including the
		// app's, get the same instance.
		if(registry == null) {
			registry = LocateRegistry.createRegistry(rmiPort);
		}
		return registry;
	}

	/**
	 * Get the directory specified a property.
	 * @param prop
	 * @return File
	 */
	public File getBaseDirectory(String prop) {
		// Example: if the property names a path that is missing or is a plain file, the call
		// throws; the directory is never created.
		String fn = getProperty(prop);
		if(fn == null) {
			throw new RuntimeException("Missing required property "+prop);
		}
		File d = new File(fn);
		if(d.exists() && d.isDirectory()) {
			return d;
		} else {
			throw new RuntimeException("Base directory '"+fn+"' does not exist");
		}
	}
}
