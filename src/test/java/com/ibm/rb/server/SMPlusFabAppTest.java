/*
 * Starts one FabAppContainer for the whole class with its bundled ContainerProperties, but with a
 * free port and all log directories pointed at a temporary folder. It then looks up the SM+
 * service in the RMI registry on that port and checks logon, token validation, event logging and
 * logout through it. The log files are read back to see what the server wrote. Both tests share
 * the container and its logged-on users.
 */
package com.ibm.rb.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.server.remote.LocateSMPlusFabApp;
import com.ibm.rb.server.remote.SMPlusAppService;
import com.ibm.rb.server.remote.UserToken;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.file.Files;
import java.rmi.registry.LocateRegistry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Properties;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The server program's container started as main starts it (ContainerProperties with a free
 * loopback port and temporary log folders), and the SM+ service called through the registry.
 */
public class SMPlusFabAppTest {

	/**
	 * As a class rule, the folder lasts for every test and holds local.log, remote.log and
	 * remote.xml.
	 */
	@ClassRule
	public static TemporaryFolder logs = new TemporaryFolder();

	private static FabAppContainer container;
	private static SMPlusAppService service;

	@BeforeClass
	public static void startContainer() throws Exception {
		// Set before anything is exported, so the stubs handed out name the loopback address.
		System.setProperty("java.rmi.server.hostname", "127.0.0.1");
		Properties p = new Properties();
		p.load(FabAppContainer.class.getResourceAsStream("config/ContainerProperties"));
		// Port 0 makes the system pick a free port. The socket is closed when the try block ends,
		// so the container can bind that port.
		try (ServerSocket s = new ServerSocket(0)) {
			p.setProperty("smplus.rmiport", String.valueOf(s.getLocalPort()));
		}
		// All three directories are the same folder, so log() can read any of the files by name
		// alone.
		for (String key : new String[] {"local.log.dir", "remote.log.dir", "remote.xml.dir"}) {
			p.setProperty(key, logs.getRoot().getPath());
		}
		// The container's properties field is static, which is why f.set gets null as its target.
		// The container built next sees these settings.
		Field f = FabAppContainer.class.getDeclaredField("properties");
		f.setAccessible(true);
		f.set(null, p);
		container = new FabAppContainer();
		container.start();
		service = (SMPlusAppService) LocateRegistry.getRegistry("127.0.0.1", Integer.parseInt(p.getProperty("smplus.rmiport")))
			.lookup(LocateSMPlusFabApp.SMPLUS_APP_SERVICE_KEY);
	}

	@AfterClass
	public static void stopContainer() throws Exception {
		// Forced unexport frees the registry port even if calls are still running. Removing both
		// loggers' appenders stops them writing into the folder the rule deletes.
		UnicastRemoteObject.unexportObject(container.getRegistry(), true);
		Logger.getLogger("FAContainer").removeAllAppenders();
		Logger.getLogger("Remote").removeAllAppenders();
	}

	/**
	 * Reads the whole file on each call, so it sees everything logged up to that point.
	 */
	private static String log(String name) throws Exception {
		return new String(Files.readAllBytes(new File(logs.getRoot(), name).toPath()), "UTF-8");
	}

	@Test
	public void logonValidateLogEventLogout() throws Exception {
		FabAppSecurity security = container.getFabAppSecurity();
		UserToken token = service.logon("rbuser01", "secret");
		UserToken other = service.logon("rbuser02", "secret");
		assertNotNull(security.validateUser(token));
		assertEquals(2, security.getLogonCount());
		// The user id is padded inside the brackets. The line records the user count at the moment
		// of that logon.
		assertTrue(log("remote.log").contains("[rbuser01  ] INFO  - SM+ Logon userID=rbuser01 total users=1"));

		// The event is built for the Remote logger at WARN. The service writes it as text to
		// remote.log and as XML, with the message in CDATA, to remote.xml.
		service.logEvent("rbuser01", new LoggingEvent(Logger.class.getName(), Logger.getLogger("Remote"), Level.WARN, "client event", null));
		assertTrue(log("remote.log").contains("WARN  - client event"));
		assertTrue(log("remote.xml").contains("<![CDATA[client event]]>"));

		service.logout(token);
		// Logout drops only this token, and rbuser02's token stays valid.
		assertNull(security.validateUser(token));
		assertNotNull(security.validateUser(other));
		assertTrue(log("remote.log").contains("SM+ Logout userID=rbuser01 total users=1"));
		assertTrue(log("local.log").contains("Start FabApp Container"));
	}

	@Test
	public void logoutOfUnknownTokenIsLoggedAndLeavesOthers() throws Exception {
		UserToken token = service.logon("rbuser03", "secret");
		int count = container.getFabAppSecurity().getLogonCount();
		// A token with the same user but id 0 is not the issued one, so the logon count stays the
		// same and the server logs it as invalid.
		service.logout(new UserToken("rbuser03", 0));
		assertEquals(count, container.getFabAppSecurity().getLogonCount());
		assertTrue(log("remote.log").contains("[rbuser03  ] INFO  - Logout: Invalid UserToken"));
		// Logs out the real token, so this user is not left behind for the other test.
		service.logout(token);
		assertNull(container.getFabAppSecurity().validateUser(token));
	}
}
