package com.ibm.rb.client.tasks.dcSpecManipulation;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.RouteBuildFrame;
import com.ibm.rb.client.ui.TaskMonitorDialog;
import com.ibm.rb.model.SMConnection;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import standin.StandIn;
import standin.TestStandIn;

/**
 * Test support of the DC specification tasks: starts the stand-in with the seed data (the DC
 * objects of stubs/data/dcspec.xml) and logs user1 on as RBSystem does, with the user's files in a
 * temp folder, and a main window that the panels take as theirs; reaches their private parts and
 * answers the dialogs they open.
 */
public final class DCSpecTestSupport
{
  private static String userHome;

  private DCSpecTestSupport() {}

  public static StandIn start() throws Exception
  {
    userHome = System.getProperty("user.home");
    final File home = Files.createTempDirectory("dcspechome").toFile();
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
    final Method detect = RBSystem.class.getDeclaredMethod("detectNTAuthentication");
    detect.setAccessible(true);
    detect.invoke(null);
    RBSystem.logon("user1", "pass1");
    // the main window, which the panels and their dialogs and tasks take as their window
    setMainFrame(new RouteBuildFrame());
    return s;
  }

  public static void stop(StandIn s) throws Exception
  {
    try
    {
      RBSystem.getMainFrame().dispose();
      setMainFrame(null);
      RBSystem.logout();
    }
    finally
    {
      s.stop();
      System.setProperty("user.home", userHome);
    }
  }

  private static void setMainFrame(RouteBuildFrame f) throws Exception
  {
    final Field main = RBSystem.class.getDeclaredField("mainFrame");
    main.setAccessible(true);
    main.set(null, f);
  }

  /** @return what the panel's (private) method gives */
  public static Object call(Object panel, String method, Object... args) throws Exception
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

  /** Something the test does as a user does. */
  public interface Step
  {
    Object run() throws Exception;
  }

  /**
   * @return what the step gives, done on the event dispatch thread as a user's action is, once the
   *         work it puts on the event queue has run
   */
  public static Object onEdt(final Step step) throws Exception
  {
    final Object[] result = new Object[1];
    final Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        try
        {
          result[0] = step.run();
        }
        catch (Exception e)
        {
          failure[0] = e;
        }
      }
    });
    if ( failure[0] != null ) throw failure[0];
    settle();
    return result[0];
  }

  /** Let the work the panel has put on the event queue (a finished task's postRunTask) run. */
  public static void settle() throws Exception
  {
    // and the work that work puts there
    do
    {
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          // nothing: the events queued before this one have run
        }
      });
    }
    while ( Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent() != null );
  }

  /**
   * Waits, on another thread, for the next message dialogs the code opens, one after the other,
   * and closes each: an option pane with the next option given, another dialog as its OK button
   * does.
   * @return the texts the dialogs showed, one line each, once the last is closed
   */
  public static FutureTask<String> answer(final int... options)
  {
    final FutureTask<String> t = new FutureTask<String>(new Callable<String>()
    {
      public String call() throws Exception
      {
        final StringBuilder texts = new StringBuilder();
        for ( int option : options ) texts.append(closeNext(option).trim().replace('\n', ' ')).append('\n');
        return texts.toString();
      }
    });
    final Thread th = new Thread(t, "dialog answer");
    th.setDaemon(true);
    th.start();
    return t;
  }

  private static String closeNext(int option) throws Exception
  {
    for ( long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50) )
    {
      for ( Window w : Window.getWindows() )
      {
        // a task's progress dialog closes by itself
        if ( w instanceof JDialog && w.isShowing() && !(w instanceof TaskMonitorDialog) )
        {
          return close((JDialog) w, option);
        }
      }
    }
    throw new IllegalStateException("no dialog opened");
  }

  private static String close(final JDialog d, final int option) throws Exception
  {
    final StringBuilder sb = new StringBuilder();
    final JOptionPane[] pane = new JOptionPane[1];
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        collect(d.getRootPane(), sb, pane);
        if ( pane[0] != null ) pane[0].setValue(Integer.valueOf(option));
        else d.dispose();
      }
    });
    return sb.toString();
  }

  private static void collect(Component c, StringBuilder sb, JOptionPane[] pane)
  {
    if ( c instanceof JOptionPane && pane[0] == null ) pane[0] = (JOptionPane) c;
    if ( c instanceof JLabel && ((JLabel) c).getText() != null ) sb.append(((JLabel) c).getText()).append('\n');
    if ( c instanceof JTextComponent ) sb.append(((JTextComponent) c).getText()).append('\n');
    if ( c instanceof Container )
    {
      for ( Component k : ((Container) c).getComponents() ) collect(k, sb, pane);
    }
  }
}
