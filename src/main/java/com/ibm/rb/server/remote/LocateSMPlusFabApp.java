package com.ibm.rb.server.remote;

import com.ibm.rb.client.RouteBuildProperties;
import com.ibm.rb.util.StringUtilities;

import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;

/**
 * Obtain an SMPlusFabApp from the RMI registry.
 * 
 */
public class LocateSMPlusFabApp
{
	/** "Lookup" string for the registry */
    public static final String SMPLUS_APP_SERVICE_KEY        = "SMPlusAppService";
	/** RMI Host */
    private static String RMI_HOST  = null;
    /** RMI Port */
    private static int    RMI_PORT  = 0;
    /**
     * if this is set true, we had some problem with the connection and we won't try to reconnect.
     */
    private static boolean noConnection = false;
    /** if SM+ has been is unavailable initially, never even try */
    private static boolean neverConnect = false;

    /**
     * Private constructor for singleton. 
     */
    private LocateSMPlusFabApp()
    {
        super();
    }

    /**
     * Obtain the SMPlusAppService from the configured RMI registry.
     * 
     * @return SMPlusAppService or null if SM+ is not available
     */
    public static SMPlusAppService getSMPlusAppService()
    {
        if ( neverConnect ) {
            return null;
        } else if ( RMI_HOST == null ) {
            RMI_HOST = RouteBuildProperties.getSMPlusRMIHost();
            if ( RMI_HOST == null ) {
                neverConnect = true; // didn't find SM+ once, always come to this condition
                noConnection = true;
            }
            String rmiport = RouteBuildProperties.getSMPlusRMIPort();
            RMI_PORT = StringUtilities.intFor( rmiport, Registry.REGISTRY_PORT );
        }

        if ( noConnection ) {
            // we already tried to connect and it didn't work, don't try again
            return null;
        }

        try {
            // get the registry and extract the appService
            Registry reg = LocateRegistry.getRegistry( RMI_HOST, RMI_PORT );
            SMPlusAppService s = (SMPlusAppService) reg.lookup( SMPLUS_APP_SERVICE_KEY );
            noConnection = false;   // if we had a hiccup, reset it
            return s;
        } catch( Exception e ) {
            // set no connection so we won't keep trying to connect
            noConnection = true;
            throw new RuntimeException( "LocateSMPlusFabApp failed to getSMPlusAppService" , e );
        }
    }

    /**
     * Clear the noConnection flag so that we will try to connect to the server again.
     */
    public static void clearNoConnection()
    {
        noConnection = false;
    }

}
