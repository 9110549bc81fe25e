package com.ibm.rb.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Properties;

/**
 * A class that can be used to access files or resources of type ".properties".
 * 
 */
public class PropertiesFileHandler {

    //
    // Instance variables
    //

    /**
     * The properties handled by the current object.
     */
    private Properties properties = null;

    //
    // Methods
    //

    /**
     * Constructor.
     * 
     * @param prop
     *            The Properties object.
     */
    public PropertiesFileHandler(Properties prop) {
        // prop may be null. getProperties and getProperty(key) then throw, while getProperty(key,
        // default) returns the default.
        properties = prop;
    }
    

    /**
     * Loads Application properties from file.
     * 
     * @param propFileName
     *            The name of the properties file relative the application.
     * @return Returns the propertiesFileHandler.
     * @throws IOException
     *            Thrown when the properties file can NOT be loaded.
     * @throws Exception
     *            Thrown when the properties file does NOT exist.
     */
    public static PropertiesFileHandler loadApplicationProperties(String propFileName)
            throws IOException, Exception {
        File f = null;
        FileInputStream fis = null;
        Properties prop = null;
        // Try to find the file.
        f = new File(propFileName);
        // A relative name resolves against the working directory. A missing file raises a plain
        // Exception, while read errors propagate as IOException.
        if (f.exists()) {
            // Load properties from file.
            fis = new FileInputStream(f);
            try {
                prop = new Properties();
                // Properties.load from a stream reads ISO-8859-1 text.
                prop.load(fis);
            } finally {
                fis.close();
            }
        } else {
            // Failed to find the property file.
            // Issue an exception with the appropriate error message.
            throw new Exception("The Application Properties file " + propFileName
                    + " does not exist.");
        }
        return (new PropertiesFileHandler(prop));
    }
    

    /**
     * Loads Application properties from a resource.
     * 
     * @param propResourceName
     *            The name of the properties resource.
     * @param theClass
     *            The class calling this method.
     * @return Returns the properties as a Properties object.
     * @throws Exception
     *            Thrown when the properties resource can NOT be loaded.
     */
    public static PropertiesFileHandler loadApplicationPropertiesResource(String propResourceName,
            Class theClass) throws Exception {
        Properties prop = null;
        try {
            // A name without a leading '/' is resolved relative to theClass's package.
            InputStream is = theClass.getResourceAsStream(propResourceName);
            if (is != null) {
                try {
                    prop = new Properties();
                    prop.load(is);
                } finally {
                    is.close();
                }
            } else {
              // Thrown inside the try, so the catch below rewraps it with the resource name. Every
              // failure, read errors included, arrives as a plain Exception carrying the original
              // text.
              throw new Exception("The resource could NOT be found.");
            }    
        } catch (Exception e) {
           // Issue an exception with the appropriate error message.
           throw new Exception("The Application Properties resource "
              + propResourceName + " could NOT be loaded."
              + "\r\nReason: " + e.toString());
         }
        return (new PropertiesFileHandler(prop));
    }

    /**
     * Loads Application properties from an URL file.
     * 
     * @param codeBase
     *            The code base.
     * @param propFileName
     *            The name of the properties file.
     * @return Returns the properties as a PropertiesFileHandler object.
     */
    public static PropertiesFileHandler loadApplicationPropertiesURL(URL codeBase, String propFileName)
            throws IOException, Exception {
        URL u = null;
        Properties prop = null;
        try {
            // propFileName is resolved against codeBase; an absolute URL in propFileName replaces
            // it.
            u = new URL(codeBase, propFileName);
            InputStream is = u.openStream();
            if (is != null) {
                try {
                    prop = new Properties();
                    prop.load(is);
                } finally {
                    is.close();
                }
            } else {
              throw new Exception("The URL object returned a NULL input stream.");
            }  
        } catch (Exception e) {
            // Issue an exception with the appropriate error message.
            throw new Exception("The Application Properties URL file "
               + codeBase + "/" + propFileName + " could NOT be loaded."
               + "\r\nReason: " + e.toString());
         }
        return (new PropertiesFileHandler(prop));
    }

    /**
     * Returns the properties handled by the Properties File Handler.
     * 
     * @return Returns the properties handled by the Properties File Handler.
     * @throws Exception
     *            Thrown if the Properties File Handler has NOT been
     *            initialized.
     */
    public Properties getProperties() throws Exception {
        // Thrown only for a handler built with null properties; the static loaders always supply a
        // Properties object.
        if (properties == null) {
            throw new Exception("The Properties File was NOT initialized.");
        }
        return properties;
    }

    /**
     * Returns the value of the given property.
     * 
     * @param key
     *            The property key.
     * @return Returns the value of the given property.
     * @throws Exception
     *            Thrown when the Application Properties file can NOT be read
     *            (ie. when the Properties File Handler has NOT been
     *            initialized). Also, thrown the property key is NOT present in
     *            the properties file.
     */
    public String getProperty(String key) throws Exception {
        String result = null;
        // Get the property of the given key.
        result = getProperties().getProperty(key);
        // A missing key raises an exception instead of returning null; use getProperty(key,
        // default) or containsProperty to probe.
        if (result == null) {
            // Issue an exception with the appropriate error message.
            throw new Exception("The key " + key + " was NOT found in the Application"
                    + " Properties file.");
        }
        return result;
    }

    /**
     * Returns the property identified by the given key or the given default
     * value if the properties have not been loaded or if the given key is not
     * found.
     * 
     * @param key
     *            The given property key.
     * @param defaultValue
     *            The default value.
     * @return Returns a String which corresponds to the value of the property
     *         that is identified by the given key.
     */
    public String getProperty(String key, String defaultValue) {
        if (properties == null) {
            return defaultValue;
        }
        // An empty value counts as present and is returned, not replaced by the default.
        return properties.getProperty(key, defaultValue);
    }

    /**
     * Returns the value of the given property using an integer.
     * 
     * @param key
     *            The property key.
     * @return Returns the value of the given property as an integer.
     * @throws Exception
     *            Thrown when the Application Properties file can NOT be read
     *            (ie. when the Properties File Handler has NOT been
     *            initialized). Also, thrown the property key is NOT present in
     *            the properties file.
     */
    public int getPropertyAsInt(String key) throws Exception {
        // Whitespace is trimmed first; a non-numeric value throws NumberFormatException.
        return Integer.parseInt(getProperty(key).trim());
    }

    /**
     * Returns the value of the given property using a boolean.
     * 
     * @param key
     *            The property key.
     * @return Returns the value of the given property as a boolean.
     * @throws Exception
     *            Thrown when the Application Properties file can NOT be read
     *            (ie. when the Properties File Handler has NOT been
     *            initialized). Also, thrown the property key is NOT present in
     *            the properties file.
     */
    public boolean getPropertyAsBoolean(String key) throws Exception {
        // Only "true", in any case, gives true; any other text gives false rather than an error.
        return Boolean.valueOf(getProperty(key).trim()).booleanValue();
    }

    /**
     * Verifies if the given property is included in the properties handled by
     * the current object.
     * 
     * @param propName
     *            The name of the property.
     * @return Returns true if the given property is included in the properties
     *         handled by the current object, else returns false.
     */
    public boolean containsProperty(String propName) {
        // Returns false both when the key is missing and when no properties are loaded.
        boolean result = false;
        try {
            // Get the given property.
            getProperty(propName);
            result = true;
        } catch (Exception e) {
            // Ignore.
        }
        return result;
    }
}
