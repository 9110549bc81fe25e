package com.ibm.rb.client.tasks.flow;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.SMClientIniValues;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMConnection;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;

import javax.swing.AbstractButton;
import javax.swing.SwingUtilities;

import org.junit.AfterClass;
import org.junit.BeforeClass;

import standin.StandIn;
import standin.TestStandIn;

/**
 * Base of the flow task tests: before each test class starts the stand-in with the seed data and
 * logs user1 on as the program does (RBSystem's connection and models, the server limits), with
 * the user's files in a temp folder; drives the task panels through their own private parts.
 */
public abstract class FlowTestSupport
{
  private static String userHome;
  private static StandIn standIn;

  @BeforeClass
  public static void start() throws Exception
  {
    userHome = System.getProperty("user.home");
    final File home = Files.createTempDirectory("flowhome").toFile();
    System.setProperty("user.home", home.getPath());
    final StandIn s = TestStandIn.start();
    RBSystem.smConnection = new SMConnection();
    // the models of an earlier test class hold its connection
    for ( String name : new String[] { "rbSMModel", "rbMirrorModel" } )
    {
      final Field f = RBSystem.class.getDeclaredField(name);
      f.setAccessible(true);
      f.set(null, null);
    }
    RBSystem.smConnection.logon("user1", "pass1");
    SMClientIniValues.initialize();
    standIn = s;
  }

  @AfterClass
  public static void stop()
  {
    try
    {
      RBSystem.smConnection.disconnect();
    }
    finally
    {
      standIn.stop();
      System.setProperty("user.home", userHome);
    }
  }

  static RBObject find(boolean mirror, ClassType type, String id) throws Exception
  {
    final RouteBuildModel m = mirror ? RBSystem.getMirrorRBModel() : RBSystem.getRBModel();
    return m.querySingleObject(type, id);
  }

  /** @return what the panel's private method gives */
  static Object call(Object panel, String method, Object... args) throws Exception
  {
    for ( Class<?> c = panel.getClass(); c != null; c = c.getSuperclass() )
    {
      for ( Method m : c.getDeclaredMethods() )
      {
        if ( m.getName().equals(method) && m.getParameterTypes().length == args.length )
        {
          m.setAccessible(true);
          return m.invoke(panel, args);
        }
      }
    }
    throw new NoSuchMethodException(method);
  }

  /** @return the panel's private field */
  static Object field(Object panel, String name) throws Exception
  {
    final Field f = panel.getClass().getDeclaredField(name);
    f.setAccessible(true);
    return f.get(panel);
  }

  /** Put the object into the panel's combo box and select it, as a search and its choice do. */
  static void select(Object panel, String comboGetter, RBObject rbo) throws Exception
  {
    final RBJComboBox box = (RBJComboBox) call(panel, comboGetter);
    box.addRBObject(rbo);
    box.setSelectedRBObject(rbo);
    settle();
  }

  static void click(Object panel, String buttonGetter) throws Exception
  {
    ((AbstractButton) call(panel, buttonGetter)).doClick();
    settle();
  }

  /** Let the work the panel has put on the event queue (a finished task's postRunTask) run. */
  static void settle() throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // nothing: the events queued before this one have run
      }
    });
  }
}
