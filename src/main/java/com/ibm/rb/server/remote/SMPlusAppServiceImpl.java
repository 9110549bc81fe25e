package com.ibm.rb.server.remote;

import com.ibm.rb.server.SMPlusFabApp;
import com.ibm.rb.server.UserInfo;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;

import org.apache.log4j.spi.LoggingEvent;

/**
 * Implement the SMPlusAppService interface on the server.
 * Provides a set of functions so that the {@link com.ibm.rb.server.SMPlusFabApp} can be
 * used remotely via RMI.
 */
public class SMPlusAppServiceImpl extends UnicastRemoteObject
        implements SMPlusAppService
{
    /** The application the requests are delegated to. */
    private SMPlusFabApp smPlusFabApp = null;

    /**
     * Constructor.
     *
     * @throws RemoteException if the object can't be exported
     */
    public SMPlusAppServiceImpl( SMPlusFabApp smPlusFabApp )
    throws RemoteException
    {
        super();
        this.smPlusFabApp = smPlusFabApp;
    }

    //
    // SMPlusAppService operations
    //

    /**
     * Log a LoggingEvent to the remote log.
     * 
     * @param userID user to log as
     * @param logEvent message to be logged
     * ({@link org.apache.log4j.spi.LoggingEvent LoggingEvent})
     */
    public void logEvent( String userID, LoggingEvent logEvent )
    {
        smPlusFabApp.getFabAppLogging().logEvent( userID, logEvent );
    }

    /**
     * Log in a user and record the logon count in the remote log.
     * 
     * @param userID a user id
     * @param password the user's password
     * @return token for valid user or null if invalid user
     */
    public UserToken logon( String userID, String password )
    {
        UserToken ut = smPlusFabApp.getFabAppSecurity().logon( userID, password );
        if ( ut != null ) {
            int users = smPlusFabApp.getFabAppSecurity().getLogonCount();
            smPlusFabApp.getFabAppLogging().logMessage( userID, "SM+ Logon userID=" +userID+ " total users=" + users );
        }
        return ut;
    }

    /**
     * Log out the user and record it in the remote log.
     * 
     * @param userToken current logged in user
     */
    public void logout( UserToken userToken )
    {
        UserInfo userInfo = smPlusFabApp.getFabAppSecurity().validateUser( userToken );
        if ( userInfo != null ) {
            smPlusFabApp.getFabAppSecurity().logout( userToken );
            int users = smPlusFabApp.getFabAppSecurity().getLogonCount();
            smPlusFabApp.getFabAppLogging().logMessage( userToken.getUserId(), "SM+ Logout userID=" +userToken.getUserId()+ " total users=" + users );
        } else {
            smPlusFabApp.getFabAppLogging().logMessage( userToken.getUserId(), "Logout: Invalid UserToken" );
        }
    }


}
