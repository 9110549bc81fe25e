/*
 * Configures log4j for the container. The root logger is set to INFO. A "FAContainer" logger
 * writes local.log, and a "Remote" logger writes both remote.log, whose pattern shows the NDC, and
 * remote.xml. Each file goes in a directory named by a container property and rolls daily. Events
 * sent by remote clients enter through logEvent and go straight to the Remote appenders.
 * logMessage builds such an event from a plain string and tags it with the user id.
 */
package com.ibm.rb.server;

import java.io.File;
import java.io.IOException;

import org.apache.log4j.Appender;
import org.apache.log4j.DailyRollingFileAppender;
import org.apache.log4j.Layout;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.NDC;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.Priority;
import org.apache.log4j.spi.LoggingEvent;
import org.apache.log4j.xml.XMLLayout;

/**
 * FabAppLogging
 */
public class FabAppLogging {

	private FabAppContainer fabAppContainer;
	private Logger logger = null;
	private Logger remoteLogger = null;
	
	private static final String PROP_LOCAL_LOG_DIR = "local.log.dir";
	private static final String PROP_REMOTE_LOG_DIR = "remote.log.dir";
	private static final String PROP_REMOTE_XML_DIR = "remote.xml.dir";
	
	/**
	 * Constructor
	 */
	public FabAppLogging(FabAppContainer fabAppContainer) {
		this.fabAppContainer = fabAppContainer;
		configure();
	}
	
	/**
	 * Configure the Layout
	 */
	private void configure() {		
		
		try {
			// Both loggers below are also set to INFO.
			Logger.getRootLogger().setLevel(Level.INFO);

			// create logger for Container
			logger = Logger.getLogger("FAContainer");
			// A missing or nonexistent local.log.dir makes getBaseDirectory throw a
			// RuntimeException, which the IOException handler here does not catch.
			logger.addAppender(
				createFileAppender(PROP_LOCAL_LOG_DIR, "local.log",
					new PatternLayout("%d{ABSOLUTE} [%-12.12c{1}] %-5p - %m%n")));
			logger.setLevel(Level.INFO);
			
			// define remote logger
			Appender remoteApp = createFileAppender( PROP_REMOTE_LOG_DIR, "remote.log",
				new PatternLayout("%d{ABSOLUTE} [%-10x] %-5p - %m%n"));
			// remote.log and remote.xml may sit in separate directories, each named by its own
			// property.
			Appender xmlApp = createFileAppender( PROP_REMOTE_XML_DIR, "remote.xml",
				new XMLLayout());
			remoteLogger = Logger.getLogger("Remote");
			remoteLogger.setLevel(Level.INFO);
			remoteLogger.addAppender(remoteApp);
			remoteLogger.addAppender(xmlApp);
			
			
		} catch(IOException e) {
			throw new RuntimeException("Failed to init logger", e);
		}
		// These lines run only once both loggers are configured, and each reports its own
		// start-up.
		logger.info("Initialized Fab App logger");
		remoteLogger.info("Initialized Fab App Remote logger");

	}
	
	private Appender createFileAppender(String prop, String filename, Layout layout) throws IOException {
		File file = new File(getLogDirectory(prop), filename);
		// The '.'yyyy-MM-dd pattern rolls once a day, renaming the old file by adding a dot and
		// the date.
		return new DailyRollingFileAppender(layout, file.getPath(), "'.'yyyy-MM-dd");
	}
	
	private File getLogDirectory(String prop) {
		return fabAppContainer.getBaseDirectory(prop);
	}

	/**
	 * Receive a remote logging event.
	 * @param logEvent
	 */
	public void logEvent(String userId, LoggingEvent logEvent) {
		// This logger is set to INFO, so this debug line is not written unless the level is
		// changed.
		logger.debug("logEvent received from " + userId);
		// callAppenders hands the event straight to the Remote logger's appenders, keeping the
		// event's own level and NDC.
		remoteLogger.callAppenders(logEvent);
	}
		
	/**
	 * Log a simple message.
	 * @param message
	 */
	public void logMessage(String userId, String message) {
		// NDC is per thread; pushing the user id lets the %x in remote.log's pattern print it for
		// this event.
		NDC.push(userId);
		LoggingEvent ev = new LoggingEvent(
			remoteLogger.getName(),
			remoteLogger,
			Priority.INFO,
			message,
			null
		);
		// capture the NDC into the event before it is popped
		ev.getNDC();
		logEvent(userId, ev);
		// The pop runs after dispatch, leaving this thread's NDC stack as it was before the call.
		NDC.pop();
	}
	
	/**
	 * @return Logger
	 */
	public Logger getLogger() {
		return logger;
	}

	public static String logPrefix(String userId) {
		// Example: null gives "(unknown) " and "abc" gives "(abc) ".
		String u = userId != null ? userId : "unknown";
		return "(" + u + ") ";
	}
}
