package standin;

import com.amd.jcs.siview.code.CS_PPTServiceManagerHelper;
import com.ibm.siview.sm.BRServiceManagerHelper;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Properties;

import org.omg.CORBA.ORB;
import org.omg.PortableServer.POA;
import org.omg.PortableServer.POAHelper;

/**
 * Stand-in for the setup-manager server (BRServiceManager) and the logon-check server
 * (CS_PPTServiceManager), which cannot be had here: one process serves both on loopback from an
 * in-memory store filled with the seed data, and writes each object's IOR to a file, sm.ior and
 * mm.ior, that the client's settings sm.ior.file and mm.ior.file name as file: URLs.
 * <p>
 * Start: java standin.StandIn [-host 127.0.0.1] [-port 0] [-iorDir target/standin] [-data stubs/data]
 * (or the system properties standin.host, standin.port, standin.iorDir, standin.data). Port 0
 * takes a free port. The seed data is every *.xml file of the data folder. When the IOR folder
 * names a stand-in that answers, it says so and does not start another.
 */
public final class StandIn
{
  private final ORB orb;
  private final File smIorFile;
  private final File mmIorFile;

  private StandIn(ORB orb, File smIorFile, File mmIorFile)
  {
    this.orb = orb;
    this.smIorFile = smIorFile;
    this.mmIorFile = mmIorFile;
  }

  /** Start both servers in this JVM; they serve until stop(). */
  public static StandIn start(String host, int port, File iorDir, File dataDir) throws Exception
  {
    // the ORB's management layer fails on Java 17 without it
    if ( System.getProperty("org.glassfish.gmbal.no.multipleUpperBoundsException") == null )
    {
      System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
    }
    final Store store = new Store();
    new SeedLoader(store).loadFolder(dataDir);

    final Properties p = new Properties();
    p.put("com.sun.corba.ee.ORBServerHost", host);
    p.put("com.sun.corba.ee.ORBServerPort", String.valueOf(port));
    final ORB orb = ORB.init(new String[0], p);
    final POA poa = POAHelper.narrow(orb.resolve_initial_references("RootPOA"));
    poa.the_POAManager().activate();
    final SetupManager sm = new SetupManager(store);
    final LogonCheck mm = new LogonCheck(store, sm);
    iorDir.mkdirs();
    final File smIor = new File(iorDir, "sm.ior");
    final File mmIor = new File(iorDir, "mm.ior");
    write(smIor, orb.object_to_string(BRServiceManagerHelper.narrow(poa.servant_to_reference(sm))));
    write(mmIor, orb.object_to_string(CS_PPTServiceManagerHelper.narrow(poa.servant_to_reference(mm))));
    return new StandIn(orb, smIor, mmIor);
  }

  private static void write(File f, String ior) throws IOException
  {
    final Writer w = new FileWriter(f);
    try
    {
      w.write(ior);
      w.write('\n');
    }
    finally
    {
      w.close();
    }
  }

  public File getSmIorFile()
  {
    return smIorFile;
  }

  public File getMmIorFile()
  {
    return mmIorFile;
  }

  public void stop()
  {
    orb.shutdown(true);
    orb.destroy();
  }

  /** @return true when the IOR file names a setup manager that answers */
  private static boolean answers(File ior)
  {
    if ( !ior.isFile() ) return false;
    if ( System.getProperty("org.glassfish.gmbal.no.multipleUpperBoundsException") == null )
    {
      System.setProperty("org.glassfish.gmbal.no.multipleUpperBoundsException", "true");
    }
    final Properties p = new Properties();
    // give up on a stale IOR within a second or two
    p.put("com.sun.corba.ee.transport.ORBTCPConnectTimeouts", "250:2000:100:1000");
    final ORB orb = ORB.init(new String[0], p);
    try
    {
      final String s = new String(java.nio.file.Files.readAllBytes(ior.toPath())).trim();
      return !orb.string_to_object(s)._non_existent();
    }
    catch ( Exception e )
    {
      return false;
    }
    finally
    {
      orb.destroy();
    }
  }

  public static void main(String[] args) throws Exception
  {
    String host = System.getProperty("standin.host", "127.0.0.1");
    String port = System.getProperty("standin.port", "0");
    String iorDir = System.getProperty("standin.iorDir", "target/standin");
    String data = System.getProperty("standin.data", "stubs/data");
    for ( int i = 0; i + 1 < args.length; i += 2 )
    {
      if ( args[i].equals("-host") ) host = args[i + 1];
      else if ( args[i].equals("-port") ) port = args[i + 1];
      else if ( args[i].equals("-iorDir") ) iorDir = args[i + 1];
      else if ( args[i].equals("-data") ) data = args[i + 1];
      else throw new IllegalArgumentException("Unknown argument: " + args[i]);
    }
    if ( answers(new File(iorDir, "sm.ior")) )
    {
      System.out.println("Stand-in already running: IOR in " + new File(iorDir, "sm.ior").getAbsoluteFile().toURI());
      return;
    }
    final StandIn s = start(host, Integer.parseInt(port), new File(iorDir), new File(data));
    System.out.println("Stand-in setup manager: IOR in " + s.getSmIorFile().getAbsoluteFile().toURI());
    System.out.println("Stand-in logon check:   IOR in " + s.getMmIorFile().getAbsoluteFile().toURI());
    s.orb.run();
  }
}
