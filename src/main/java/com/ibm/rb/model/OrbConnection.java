/*
 * Base class for CORBA connections. initConnect reads, from a named property, the URL of a
 * resource holding an IOR, together with the ORB read-timeout setting. getObj reads the first line
 * of that resource, starts a new ORB with the timeout and turns the string into an object
 * reference. corbaDisconnect shuts that ORB down. initConnect must run before getObj, because
 * getObj uses the URL and timeout it stores.
 */
package com.ibm.rb.model;

import com.ibm.rb.client.RouteBuildProperties;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.omg.CORBA.ORB;

public abstract class OrbConnection
{
	private String orbTCPReadTimeouts ;
    private String iorString;
    private String iorFile;
    private ORB orb = null;


    /**
     * @supplierCardinality 1 
     */
    protected Logger logger;
    /**
     * Throws if the property is missing; the URL is logged only when a subclass has set logger.
     */
    protected void initConnect(String iorProperty)
        throws Exception
    {
        iorFile = RouteBuildProperties.getProperty(iorProperty);
        if (iorFile == null) {
            throw new Exception("missing connection parameter property: " +
                                iorProperty);
        } 
        if (logger != null) {
            logger.info("iorFile: " + iorFile);
        }
        
        orbTCPReadTimeouts = RouteBuildProperties.getOrbTCPReadTimeouts() ;
    }

    /**
     * Each call starts a new ORB and replaces the stored one; only the first line of the resource
     * is used, and the cause of a failed read is not kept.
     */
    protected org.omg.CORBA.Object getObj()
        throws Exception
    {
        BufferedReader br = null;
        try {
            URL fileURL = new URL(iorFile);
            br = new BufferedReader(new InputStreamReader(fileURL.openStream()));
            iorString = br.readLine();
        } catch (Exception e) {
            throw new Exception("Could not open URL: " + iorFile);
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Exception ignored) {
                }
            }
        }
		Properties p = new Properties() ;
		p.put("com.sun.CORBA.transport.ORBTCPReadTimeouts", orbTCPReadTimeouts);
        orb = ORB.init((String[])null, p) ;
        return orb.string_to_object(iorString);
    }

    /**
     * Safe to call when not connected; shutdown(true) waits for pending requests to finish before
     * destroy releases the ORB.
     */
    protected void corbaDisconnect()
    {
        if ( orb == null )
        {
            return ;
        }
        orb.shutdown(true);
        orb.destroy();
        orb = null;
    }
    
    public ORB getOrb()
    {
    	return orb ;
    }

}
