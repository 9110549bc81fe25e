package com.ibm.rb.util;

import org.apache.log4j.BasicConfigurator;
import org.apache.log4j.Logger;

/**
 * Pretty simple class with a set of static constructs
 * for use in logging errors and exceptions.
 */
public class Log {

    /**
     * The name of the system logger.
     */
    public static final String SYS_LOGGER_NAME = "SYS";
    /**
     * The system logger.
     */
    public static Logger system = Logger.getLogger ( SYS_LOGGER_NAME);
    /**
     * The singleton exception handler
     */
    public static ExceptionHandler exceptionHandler =
        new LoggerExceptionHandler ( system);

    /**
     * No one is allowed to use this class constructor.
     */
    private Log() {
    }

    /**
     * Static function to configure.
     */
    public static void configure () {
        // Each call adds another console appender to the root logger, so repeated calls print
        // every message repeatedly.
        BasicConfigurator.configure();
    }

    /**
     * Implements the ExceptionHandler interface by logging
     * exceptions as errors to a logger.
     */
    public static class LoggerExceptionHandler implements ExceptionHandler {
        private Logger logger;

        LoggerExceptionHandler ( Logger logger)
        {
            // exceptionHandler is public and non-final, so callers may replace this default.
            this.logger = logger;
        }

        public void handleException ( String msg, Throwable ex)
        {
            // The message is logged at error level together with the stack trace.
            logger.error ( msg, ex);
        }
    }
}
