package com.ibm.rb.client;

import com.ibm.rb.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The application settings, read once at start from a properties file: the file given with
 * -config, or else config/RouteBuild.properties in the working directory.
 */
public class RouteBuildProperties
{
  private RouteBuildProperties() {}

  public static final String DEFAULT_PROPERTIES_FILE = "config/RouteBuild.properties";

  public static final String PROP_ORB_TCP_READ_TIMEOUTS = "orb.tcp.read.timeouts";
  public static final String PROP_SMPLUS_RMI_HOST = "smplus.rmi.host";
  public static final String PROP_SMPLUS_RMI_PORT = "smplus.rmi.port";
  public static final String PROP_TASK_DEFINITIONS = "task.definitions.file";
  public static final String PROP_CSV_DELIMITER = "csv.delimiter";
  public static final String PROP_SHARED_TABLE_FORMATS = "shared.table.formats.dir";
  public static final String PROP_FLOW_COMP_DEFAULT = "flow.comparison.default";

  private static final String BUSINESS_RULES_CONFIG = "BusinessRulesConfiguration.xml";

  private static Properties properties = new Properties();

  /**
   * Load the settings; a null file name loads the default file.
   * @param fileName
   * @throws IOException
   */
  public static void loadApplicationProperties(String fileName)
  throws IOException
  {
    final File f = new File( (fileName != null) ? fileName : DEFAULT_PROPERTIES_FILE );
    final Properties p = new Properties();
    final InputStream is = new FileInputStream(f);
    try
    {
      p.load(is);
    }
    finally
    {
      is.close();
    }
    properties = p;
    Log.system.info("Loading Application Properties: " + f);
  }

  public static String getProperty(String key)
  {
    return properties.getProperty(key);
  }

  /** @return the value handed to the ORB as its TCP read timeouts (initial:max:backoff) */
  public static String getOrbTCPReadTimeouts()
  {
    return properties.getProperty(PROP_ORB_TCP_READ_TIMEOUTS, "100:3000:20");
  }

  /** @return host of the SM+ RMI registry, or null when no SM+ server is used */
  public static String getSMPlusRMIHost()
  {
    return properties.getProperty(PROP_SMPLUS_RMI_HOST);
  }

  public static String getSMPlusRMIPort()
  {
    return properties.getProperty(PROP_SMPLUS_RMI_PORT);
  }

  /** @return the file that lists the task categories and tasks */
  public static String getTaskXMLDocument()
  {
    return properties.getProperty(PROP_TASK_DEFINITIONS, RBSystem.RESOURCE_NAME_TASK_DEFINITIONS);
  }

  /**
   * The user's own copy of the rules configuration, the file that BusinessRuleEngine's
   * copyDefaultToLocal writes.
   */
  public static String getBusinessRulesConfig()
  {
    return new File(RBSystem.getUserDirectory(), BUSINESS_RULES_CONFIG).getPath();
  }

  /** @return the field separator of exported tables; the first character of the setting */
  public static char getCSVDelimiter()
  {
    final String s = properties.getProperty(PROP_CSV_DELIMITER, ",");
    return (s.length() > 0) ? s.charAt(0) : ',';
  }

  /** @return the fixed key preselected in the flow comparison: operation, pd, lr or module */
  public static String getFlowCompDefault()
  {
    return properties.getProperty(PROP_FLOW_COMP_DEFAULT, "operation");
  }

  /** @return the folder of table formats shared between users */
  public static String getSharedTableFormats()
  {
    return properties.getProperty(PROP_SHARED_TABLE_FORMATS);
  }

  /** @return the title of a system base (key cat.title or prod.title) */
  public static String getSystemBaseTitle(String key, String defaultTitle)
  {
    return properties.getProperty(key, defaultTitle);
  }
}
