package standin;

import com.ibm.rb.client.RouteBuildProperties;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.file.Files;
import java.util.Properties;

/**
 * Test support: starts the stand-in servers (setup manager and logon check) in the test's JVM, on
 * a free loopback port with a fresh store from stubs/data and its IOR files in a temp folder, and
 * points the client's settings at them: it loads the application settings of
 * config/RouteBuild.properties (when there is one) with sm.ior.file and mm.ior.file set to the
 * IOR files. A client class then connects as the program does, e.g. new SMConnection().
 * <pre>
 *   private static StandIn standIn;
 *   &#64;BeforeClass public static void startStandIn() throws Exception { standIn = TestStandIn.start(); }
 *   &#64;AfterClass public static void stopStandIn() { standIn.stop(); }
 * </pre>
 * Each start gives a store as the seed data has it, so a test class may change it freely.
 */
public final class TestStandIn
{
  private TestStandIn() {}

  public static StandIn start() throws Exception
  {
    final File dir = Files.createTempDirectory("standin").toFile();
    final StandIn s = StandIn.start("127.0.0.1", 0, dir, new File("stubs/data"));
    final Properties p = new Properties();
    final File config = new File(RouteBuildProperties.DEFAULT_PROPERTIES_FILE);
    if ( config.isFile() )
    {
      final InputStream in = new FileInputStream(config);
      try
      {
        p.load(in);
      }
      finally
      {
        in.close();
      }
    }
    p.setProperty("sm.ior.file", s.getSmIorFile().toURI().toString());
    p.setProperty("mm.ior.file", s.getMmIorFile().toURI().toString());
    final File f = new File(dir, "RouteBuild.properties");
    final OutputStream out = new FileOutputStream(f);
    try
    {
      p.store(out, "stand-in test settings");
    }
    finally
    {
      out.close();
    }
    RouteBuildProperties.loadApplicationProperties(f.getPath());
    return s;
  }
}
