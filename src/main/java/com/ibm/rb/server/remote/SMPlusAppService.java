package com.ibm.rb.server.remote;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.apache.log4j.spi.LoggingEvent;

/**
 * Interface that SMPlusAppServiceImpl implements.
 */
public interface SMPlusAppService extends Remote
{
    /**
     * Log a LoggingEvent to the remote log.
     * 
     * @param userID user to log as
     * @param logEvent to be logged ({@link org.apache.log4j.spi.LoggingEvent LoggingEvent})
     * @throws RemoteException if the event can't be logged for whatever reason
     */
    public void logEvent( String userID, LoggingEvent logEvent ) throws RemoteException;

    /**
     * Log in a user.
     * 
     * @param userID a user id
     * @param password the user's password
     * @return token for valid user or null if invalid user
     * 
     * @throws RemoteException required in interface to make RMI work 
     */
    public UserToken logon( String userID, String password ) throws RemoteException;
    
    /**
     * Log out a user and record it in the remote log.
     * 
     * @param userToken current logged in user
     * 
     * @throws RemoteException required in interface to make RMI work 
     */
    public void logout( UserToken userToken ) throws RemoteException;
}
