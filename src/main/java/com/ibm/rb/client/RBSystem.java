package com.ibm.rb.client;

import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.MMConnection;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMConnection;
import com.ibm.rb.model.User;
import com.ibm.rb.server.remote.LocateSMPlusFabApp;
import com.ibm.rb.server.remote.RMIRemoteAppender;
import com.ibm.rb.server.remote.SMPlusAppService;
import com.ibm.rb.server.remote.UserToken;
import com.ibm.rb.tools.MemoryMonitor;
import com.ibm.rb.util.CommandArgs;
import com.ibm.rb.util.FileUtilities;
import com.ibm.rb.util.Log;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brFieldSearchCriterias_struct;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.brSearchCriteria_struct;
import com.ibm.siview.sm.brUserInfo_struct;
import com.ibm.siview.sm.brUserInfo_structHelper;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.Date;
import java.util.Properties;
import java.util.Scanner;

import org.apache.log4j.FileAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.NDC;
import org.apache.log4j.PropertyConfigurator;

public class RBSystem
{
  private RBSystem() {}

	public static final String APPLICATION_VERSION = "R10 3.3.0";
  private final static String USER_DIRECTORY = "RouteBuild";
  private final static String LOGS_DIRECTORY = "logs";
  private final static String MASTER_LIST_DIRECTORY = "MasterLists";
  private final static String USER_PROPERTIES = "properties";

  private static final String SYSTEM_BASE_CAT = "cat";
  private static final String SYSTEM_BASE_PRODUCTION = "prod";
  private static final String SYSTEM_BASE_TITLE = "title";

  public static final String RESOURCE_NAME_TASK_DEFINITIONS = "config/TaskDefinitions.xml";
  public static final String RESOURCE_NAME_TASK_DEFINITIONS_MOD = "config/TaskDefinitionsmod.xml";
  public static final String RESOURCE_NAME_CAT_RELEASE_NOTES = "config/CATReleaseNotes.dat";
  public static final String RESOURCE_NAME_PROD_RELEASE_NOTES = "config/ProdReleaseNotes.dat";

  public static final String PROP_USERID = "userID";
  public static final String PROP_PASSWORD = "password";
  public static final String PROP_DEVELOPER = "developer";
  public static final String PROP_HTML_EXPORT_DIR = "html.export.dir";
  public static final String PROP_TABLE_EXPORT_DIR = "table.export.dir";
  public static final String PROP_OBJECT_LIST_DIR = "object.list.dir";


  public static Logger remoteLogger = Logger.getLogger("Remote");

  /** The main window */
  private static RouteBuildFrame mainFrame = null;
  /** The connection to SMPlus */
  public static SMConnection smConnection = null;
  /** The object that contains the data extracted from SMPlus */
  private static RouteBuildModel rbSMModel = null;
  /** The object that contains the mirror objects */
  private static RouteBuildModel rbMirrorModel = null;
  /** The current logged on user */
  private static User loggedOnUser = null;
  /** the authentication token for the remote service */
  private static UserToken userToken = null;
  /** User properties object */
  private static Properties userProperties = null;
  /** The logonString as passed to the app via the command line */
  private static String logonString = null;


  private static String systemBase = null;
  /** Developer identifier, set on command line */
  private static boolean developer = false;
  /** CAT test flag, set on command line */
  private static boolean catTest = false;
  /** detect authentication mechanism - NT or other */
  private static boolean useNTAuthentication = false;

  /** The entry point of the applciation.
   * @param args
   */
  public static void main(String[] args)
  {
    CommandArgs cmdArgs = null;
    try
    {
      cmdArgs = new CommandArgs(args);

      String cb = cmdArgs.getTagValue("sys");
      if ( cb != null )
      {
        setSystemBase(cb);
      }

      setDeveloper (cmdArgs.hasTag("developer"));
      setCatTest (cmdArgs.hasTag("cattest"));
      
      configureLogger();

      Log.system.info("Starting SM Plus Application " + new java.util.Date());
      Log.system.info("... System: " + getSystemBase());
      if ( isCatTest() ) Log.system.info("... CAT version");
      if ( isDeveloper() ) Log.system.info("... Developer");

      if ( cmdArgs.hasTag("config") )
      {
        RouteBuildProperties.loadApplicationProperties(cmdArgs.getTagValue("config"));
      }
      else
      {
        RouteBuildProperties.loadApplicationProperties(null);
      }
      logonString = cmdArgs.getTagValue("user");
      getUserProperties();
      initSMConnection();

      //--------------------------
      // detect NT Authentication
      //--------------------------
      detectNTAuthentication();
    }
    catch(Throwable e)
    {
      System.out.println("FAILED to initialize SM Plus Application");
      e.printStackTrace();
      Logger.getRootLogger().error("FAILED to initialize SM Plus Application",e);
      exitApplication();
    }

    mainFrame = RouteBuildFrame.start();

    if ( isDeveloper() || isCatTest() || cmdArgs.hasTag("monitor") )
    {
      com.ibm.rb.tools.MemoryMonitor.openDialog(mainFrame);
    }
  }
  /** Get the application's mainFrame window */
  public static RouteBuildFrame getMainFrame()
  {
    return mainFrame;
  }
  /** @return Returns the main model object to deal with SMPlus data */
  public static RouteBuildModel getRBModel()
  {
    if ( rbSMModel == null ) rbSMModel = new RouteBuildModel(RBSystem.getSMConnection(), false );
    return rbSMModel;
  }
  /** @return Returns the mirror model object to deal with SMPlus data */
  public static RouteBuildModel getMirrorRBModel()
  {
    if ( rbMirrorModel == null ) rbMirrorModel = new RouteBuildModel(RBSystem.getSMConnection(), true );
    return rbMirrorModel;
  }
  /** Initialise SMPlus connection
   * @throws Exception
   */
  private static void initSMConnection()
  throws Exception
  {
    smConnection = new SMConnection();
  }


  /** Get the SMPlus connection
   * @return
   */
  public static SMConnection getSMConnection()
  {
    return smConnection;
  }
  public static void setSystemBase(String base)
  {
    systemBase = base;
  }
  /** The system base defaults to CAT unless it is set by the sys
   * command line switch
   * @return
   */
  public static String getSystemBase()
  {
    if( systemBase != null)
    {
      return systemBase;
    }
    return (systemBase != null) ? systemBase : SYSTEM_BASE_CAT;
  }
  public static boolean isSystemBaseCAT()
  {
    return getSystemBase().equalsIgnoreCase(SYSTEM_BASE_CAT);
  }
  public static boolean isSystemBasePROD()
  {
    return getSystemBase().equalsIgnoreCase(SYSTEM_BASE_PRODUCTION);
  }

  /** Logon user
   * @param userId
   * @param password
   * @throws SMException
   * @throws Exception
   */
  public static void logon(String userId, String password)
  throws SMException, Exception
  {
	if ( usingNTAuthentication() )
	{
	  MMConnection mm = new MMConnection();
	  mm.performSiViewAuthentication(userId, password);
	  password = getSiViewPassword(userId);		
	}

    final brUserInfo_struct userInfo = RBSystem.getSMConnection().logon(userId,password);
    setLoggedOnUser( new User(RBSystem.getRBModel(),userInfo) );
    remoteLogon(userId, password);

    Log.system.info("SM+ Login userID=" + userId);
    setUserProperty(PROP_USERID, userId);
    if ( isDeveloper() )
    {
      setUserProperty(PROP_PASSWORD, StringUtilities.simpleEncode(password));
    }
    SMClientIniValues.initialize();
  }

  /** Logon to SMPlus using single sign on, invoked from startup program
   * @throws SMException
   * @throws Exception
   */
  public static void logon()
  throws SMException, Exception
  {
    int i = logonString.indexOf(".");

    if ( i <= 0 ) // failsafe is 0 is missing and -1 is not present
    {
      throw new RuntimeException("wrong logon string");
    }

    final String user = logonString.substring(0,i);
    final String encryptedPassword = logonString.substring(i+1);
    final String password = StringUtilities.simpleDecode( encryptedPassword );
    logon(user, password);
  }

  /** @return returns true if a single sign on is being done
   */
  public static boolean isSingleSignOn()
  {
    if ( logonString == null )
      return false;
    else
      return true;
  }

  private static void remoteLogon(String userId, String password)
  {
    userToken = null;

    LocateSMPlusFabApp.clearNoConnection();

    try
    {
      final SMPlusAppService smpService = LocateSMPlusFabApp.getSMPlusAppService();
      if ( smpService != null )
      {
        userToken = smpService.logon(userId, password);
      }
    }
    catch(Throwable e)
    {
      Log.system.warn("Remote logon failed",e);
    }
  }

  public static void logout()
  {
    try
    {
      RBSystem.getSMConnection().logout();
    }
    finally
    {
      Log.system.info("SM+ Logout userID=" + getLoggedOnUserID() );
      remoteLogout();
      setLoggedOnUser(null);
      RBSystem.getRBModel().clearCacheComplete();
      RBSystem.getMirrorRBModel().clearCacheComplete();
    }
  }
  private static void remoteLogout()
  {
    if ( userToken != null )
    {
      try
      {
        final SMPlusAppService smpService = LocateSMPlusFabApp.getSMPlusAppService();
        if ( smpService != null )
        {
          smpService.logout(userToken);
        }
      }
      catch(Throwable e)
      {
        Log.system.warn("Remote logon failed - " + e);
      }
      userToken = null;
    }
  }
  /** @return userid of the logged on user
   */
  public static String getLoggedOnUserID()
  {
    return ((loggedOnUser != null) ? loggedOnUser.getIdentifier() : null);
  }
  /** @return Department of the logged on user
   * @throws SMException
   */
  public static String getDepartment()
  throws SMException
  {
    return ((loggedOnUser != null) ? loggedOnUser.getDepartment() : "");
  }
  /** @return logged on user object
   */
  public static User getLoggedOnUser()
  {
    return loggedOnUser;
  }
  public static void setLoggedOnUser(User user)
  {
    loggedOnUser = user;
  }

  /////////////////////////////////////////////////////
  // User Files and Directories
  /////////////////////////////////////////////////////

  /**
   * @return User's home directory
   */
  private static File getUserHome()
  {
    String userHome = System.getProperty("user.home");
    if ( userHome == null ) userHome = "C:\\";
    return new File(userHome);
  }
  /**
   * Get directory where all user related data files are kept.
   * @return
   */
  public static File getUserDirectory()
  {
    final File dir = new File(getUserHome(), USER_DIRECTORY );
    return FileUtilities.ensureDir(dir);
  }
  public static File getUserLogsDirectory()
  {
    final File dir = new File(getUserDirectory(), LOGS_DIRECTORY );
    return FileUtilities.ensureDir(dir);
  }
  /** Get the directory for storing master list files i.e. favourite objects
   * @return
   */
  public static File getUserMasterListsDirectory()
  {
    final File dir = new File(getUserDirectory(), MASTER_LIST_DIRECTORY );
    return FileUtilities.ensureDir(dir);
  }
  /** Get the master list file for the requested class for the specified RBModel
   * @param classType
   * @param rbModel
   * @return
   */
  public static File getUserMasterListFile(ClassType classType, RouteBuildModel rbModel)
  {
    final String tag = (rbModel.isMirror()) ? "MM" : "SM";

    final File dir = getUserMasterListsDirectory();
    return new File( dir, classType.className + "." + getSystemBase() + "." + tag + ".txt" );
  }

  /////////////////////////////////////////////////////
  // User Properties
  /////////////////////////////////////////////////////

  /** Get a user specific property from the user's properties file
   * @param key
   * @return
   */
  public static String getUserProperty(String key)
  {
    return getUserProperties().getProperty(key);
  }
  public static String getUserProperty(String key, String defaultValue)
  {
    return getUserProperties().getProperty(key, defaultValue);
  }
  public static void setUserProperty(String key, String value)
  {
    getUserProperties().setProperty(key, value);
  }

  /** Create a properties object configured for the current user
   * @return
   */
  private static Properties getUserProperties()
  {
    if ( userProperties == null )
    {
      userProperties = new Properties();
      final File f = new File(getUserDirectory(), USER_PROPERTIES );
      FileInputStream fis = null;
      if ( f.exists() )
      {
        try
        {
          fis = new FileInputStream( f );
          userProperties.load( fis );
          Log.system.info("Loading User Properties: " + f);
        }
        catch(IOException e)
        {
          Log.system.error("Failed to load user properties",e);
          throw new RuntimeException("Failed to load user properties",e);
        }
        finally
        {
          if ( fis != null ) try{fis.close();}catch(IOException e){Log.system.error("Error closing properties file",e);}
        }
      }
    }
    return userProperties;
  }
  /** Save the user properties
   */
  public static void saveUserProperties()
  {
    if ( userProperties != null )
    {
      final File f = new File(getUserDirectory(), USER_PROPERTIES );
      FileOutputStream fos = null;
      try
      {
        fos = new FileOutputStream( f );
        userProperties.store(fos, "Route Build Properties");
        Log.system.info("Saving User Properties: " + f);
      }
      catch(IOException e)
      {
        Log.system.error("Failed to store user properties",e);
      }
      finally
      {
        if ( fos != null)try{fos.close();}catch(IOException e){Log.system.error("Error closing properties file",e);}
      }
    }
  }

  public static boolean isDeveloper()
  {
    if ( developer) return true;
    final String s = getUserProperty(PROP_DEVELOPER);
    if ( s != null && s.equals("etuor")) return true;
    return false;
  }
  private static void setDeveloper(boolean b)
  {
    developer = b;
  }

  public static boolean isCatTest()
  {
    if ( catTest || isDeveloper() )
    {
      return true;
    }
    return false;
  }

  private static void setCatTest(boolean b)
  {
    catTest = b;
  }

  public static boolean isProductionRelease()
  {
    if ( ! isCatTest() && getSystemBase().equalsIgnoreCase(SYSTEM_BASE_PRODUCTION))
    {
      return true;
    }
    return false;
  }

  /**
   * The release notes file name depends on if it is a PROD or CAT release.
   * @return
   * @throws Exception
   */
  public static String getReleaseNotesFileName()
  throws Exception
  {
    if ( isProductionRelease() )
      return RESOURCE_NAME_PROD_RELEASE_NOTES;
    return RESOURCE_NAME_CAT_RELEASE_NOTES;
  }


  /*************************************************************
   * Configure the logger
   **************************************************************/
  public static void configureLogger()
  {
    try
    {
      PropertyConfigurator.configure("log4j.xml");
      
      FileAppender fa = (FileAppender) Logger.getRootLogger().getAppender("smpluslog"); // check that we have the required appender
      if ( fa == null )
      {
        throw new Exception("log4j did not create required appender [smpluslog]; please check log4j configuration file");
      }
      else
      {
        if ( fa.getFile() == null ) // check that the log file was created
        {
          throw new Exception("log4j did not create log file for appender [smpluslog]; please check log4j configuration file");
        }
      }
    }
    catch(Exception e)
    {
      throw new RuntimeException("Failed to init logger",e);
    }
    
    try
    {  
      // get "Remote"  logger
      Logger logger = Logger.getLogger("Remote");
      logger.addAppender(new com.ibm.rb.server.remote.RMIRemoteAppender()); // add remote appender
    }
    catch( Throwable e )
    {
      Log.system.error("Failed to add Remote File appender",e);
    }
    
    NDC.push("rbuser01"); // set user id as default nested diagnostic context
    
    if ( isDeveloper() )
    {
      Logger.getLogger("UPDMAN").setLevel(Level.DEBUG);
    }
    removeOldsLogs();
  }

  /** redirects stdout to file in logs directory
   * @throws IOException
   */
  private static void redirectStdOut()
  throws IOException
  {
    final File logFile = File.createTempFile("stdout-",".log",getUserLogsDirectory());
    final String stdOutFilename = logFile.getPath();
    final PrintStream outPstream = new PrintStream(new BufferedOutputStream(new FileOutputStream(stdOutFilename)),true);
    System.setOut(outPstream);
  }
  /** redirects stderr to file in logs directory
   * @throws IOException
   */
  private static void redirectStdErr()
  throws IOException
  {
    final File logFile = File.createTempFile("stderr-",".log",getUserLogsDirectory());
    final String stdErrFilename = logFile.getPath();
    final PrintStream outPstream = new PrintStream(new BufferedOutputStream(new FileOutputStream(stdErrFilename)),true);
    System.setErr(outPstream);
  }
  /** Remove old log files*/
  private static void removeOldsLogs()
  {
    final int daysBack = 1;
    final long beforeTime = System.currentTimeMillis() - ( ( 1000 * 60 * 60 * 24 ) * daysBack );
    final File logDir = getUserLogsDirectory();
    final File [] files = logDir.listFiles(new FileFilter()
    {
      public boolean accept(File file)
      {
        if ( file.lastModified() < beforeTime )
        {
          return true;
        }
        return false;
      }
    });
    for( int i = 0; i < files.length ; i++ )
    {
      final boolean done = files[i].delete();
      if ( done )
      {
        Log.system.info("Remove log: " + files[i].getName());
      }
      else
      {
        Log.system.info("FAILED Remove log: " + files[i].getName());
      }
    }
  }

  public static void exitApplication()
  {
    saveUserProperties();

    if ( rbSMModel != null ) rbSMModel.saveAllUserMasterList();
    if ( rbMirrorModel != null ) rbMirrorModel.saveAllUserMasterList();

    Log.system.info("Exiting SM Plus Application " + new java.util.Date());
    System.exit(0);
  }

  public static String getSystemBaseTitle()
  {
    return RouteBuildProperties.getSystemBaseTitle(getSystemBase()+'.'+SYSTEM_BASE_TITLE, getSystemBase() + " ** Title Error **");
  }
  public static String getApplicationVersion()
  {
    return APPLICATION_VERSION;
  }
  
  /*************************************************************
   * Method: usingNTAuthentication
   * Purpose: returns value of parameter
   *
   * @return boolean
   **************************************************************/
  public static boolean usingNTAuthentication() 
  {
  return useNTAuthentication;
  }

  /*************************************************************
   * Method: detectNTAuthentication
   * Purpose: read the registry to detect the type of authentication
   *
   **************************************************************/
  private static void detectNTAuthentication()
  throws Exception
  {
    useNTAuthentication = true; // default it true

	final String key = "HKEY_LOCAL_MACHINE\\SOFTWARE\\IBM\\SiView\\Security";
	final String entry = "UseExternalAuthentication";
	
	Process p = null;
	Scanner scanner = null;
	try
	{
      p = Runtime.getRuntime().exec("reg query \"" 
	  		+ key+ "\" /v " + entry);

      scanner = new Scanner(p.getInputStream()).useDelimiter("    \\w+\\s+\\w+\\s+");
      scanner.next();
      if ( scanner.hasNext() )
      {
        String value = scanner.next();
        if ( value.startsWith("0x0"))
		  useNTAuthentication = false;
  	    Log.system.info("Registry entry=<" + value + ">");
      }
      else
      {
        Log.system.error("failed to read registry key " + key + " " + entry);
      }
	}
	catch (Exception e)
	{
      Log.system.error("failed to read registry key " + key + " " + entry, e);
	}
	finally
	{
      if ( scanner != null ) scanner.close();
      if ( p != null ) p.destroy();
	}
  }

  /*************************************************************
   * Method: getSiViewPassword
   * Purpose: get the password as stored in siview; logs on as the SM administrator
   * and then reads the user information of the given user.
   * @param userId
   * @return
   * @throws Exception
   **************************************************************/
  private static String getSiViewPassword(String userId)
  throws Exception
  {
    String pwd = "";

    String SMAdminUser = "sm-admin";
    String SMAdminPassword = "<SM_ADMIN_PASSWORD>";

    brUserInfo_struct userInfo = null;

    //-----------------------------
    // logon as SiView administrator to get userinfo for real logon iser
    //-----------------------------
    userInfo = RBSystem.getSMConnection().logon(SMAdminUser, SMAdminPassword);

    //-----------------------------
    // search the user by user id
    //-----------------------------
    brSearchCriteria_struct sc = new brSearchCriteria_struct();

    sc.allObjectsRetrieved = false;
    sc.fieldORFlag = false;
    sc.userDataSetFieldORFlag = false;
    sc.userDataSetFields = new brFieldSearchCriterias_struct[0];
    sc.mandatorySearchFields = new brFieldSearchCriterias_struct[0];
    sc.numOfObjects = 0;

    sc.fields = new brFieldSearchCriterias_struct[1];
    sc.fields[0] = new brFieldSearchCriterias_struct(false, "BR_FIELD_USER_USERID", new String[] {userId});

    final brObjectInfo_struct [] objInfos = RBSystem.getSMConnection().txGetAllObjectInfo("SC01", sc, null);

    if ( objInfos != null && objInfos.length > 0 )
    {
      userInfo = brUserInfo_structHelper.extract(objInfos[0].classInfo);
      pwd = StringUtilities.simpleDecode(userInfo.password);
    }
    else
    {
      SMException ex = new SMException();
      ex.message = "The User Id does not exist in SiView.";
      throw ex;
    }

    return pwd;
  }

}
