package com.ibm.rb.server.remote;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.util.Log;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.NDC;
import org.apache.log4j.spi.LoggingEvent;

/**
 * Sends LoggingEvents to the remote SM+ service via RMI.
 */
public class RMIRemoteAppender extends AppenderSkeleton
{
    /** Constructor */
    public RMIRemoteAppender()
    {
        super();
    }

    /** 
     * Log the event 
     * @see AppenderSkeleton#append(LoggingEvent)
     */
    protected void append(LoggingEvent le)
    {
        // log to the remote log
        try {
            SMPlusAppService s = LocateSMPlusFabApp.getSMPlusAppService();
            if ( s != null ) {
                NDC.push( RBSystem.getLoggedOnUserID() );
                try {
                    s.logEvent( RBSystem.getLoggedOnUserID(), le );
                } finally {
                    NDC.pop();
                }
            }
        } catch( Throwable e ) {
            //nothing to do but lose a log entry
            Log.system.error( "RemoteAppender failed - " + e );
        }
    }

    /**
     * Nothing to close.
     */
    public void close()
    {
        // do nothing
    }

    /** 
     * No, we don't require a layout method for this appender
     * @see org.apache.log4j.Appender#requiresLayout()
     */
    public boolean requiresLayout()
    {
        return false;
    }

}
