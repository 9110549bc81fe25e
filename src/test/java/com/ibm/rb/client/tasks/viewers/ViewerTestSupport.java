package com.ibm.rb.client.tasks.viewers;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.RouteBuildFrame;
import com.ibm.rb.client.RouteBuildProperties;
import com.ibm.rb.client.TaskMasterPanel;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.search.MasterListPanel;
import com.ibm.rb.client.taskData.Category;
import com.ibm.rb.client.taskData.CategoryList;
import com.ibm.rb.client.taskData.Task;
import com.ibm.rb.client.ui.TaskMonitorDialog;
import com.ibm.rb.client.ui.tree.RBTreeNode;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMConnection;
import com.ibm.rb.model.search.RBSearchCriteria;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

import standin.StandIn;
import standin.TestStandIn;

/**
 * Test support of the viewer jobs: starts the stand-in with the seed data and logs user1 on as
 * RBSystem does, with a main window and the user's files in a temp folder; opens the task panels
 * as their tasks open; reaches their private parts, answers the dialogs they open and waits for
 * their background tasks.
 */
public final class ViewerTestSupport
{
  private ViewerTestSupport() {}

  /** @return the stand-in of a test class (its @ClassRule), with user1 logged on during its tests */
  public static TestRule standIn()
  {
    return new ExternalResource()
    {
      private StandIn standIn;

      private String userHome;

      protected void before() throws Throwable
      {
        // a window an earlier test class left open (a late message of one of its tasks)
        SwingUtilities.invokeAndWait(new Runnable()
        {
          public void run()
          {
            for ( Window w : Window.getWindows() ) w.dispose();
          }
        });
        userHome = System.getProperty("user.home");
        System.setProperty("user.home", Files.createTempDirectory("viewerhome").toFile().getPath());
        standIn = TestStandIn.start();
        RBSystem.smConnection = new SMConnection();
        // the models of an earlier test class hold its connection
        for ( String name : new String[] { "rbSMModel", "rbMirrorModel" } ) setStatic(name, null);
        final Method detect = RBSystem.class.getDeclaredMethod("detectNTAuthentication");
        detect.setAccessible(true);
        detect.invoke(null);
        RBSystem.logon("user1", "pass1");
        // the main window, which the panels, their dialogs and tasks take as theirs
        setStatic("mainFrame", new RouteBuildFrame());
      }

      protected void after()
      {
        try
        {
          RBSystem.getMainFrame().dispose();
          setStatic("mainFrame", null);
          RBSystem.logout();
        }
        catch ( Exception e )
        {
          throw new IllegalStateException(e);
        }
        finally
        {
          standIn.stop();
          System.setProperty("user.home", userHome);
        }
      }
    };
  }

  private static void setStatic(String name, Object value) throws Exception
  {
    final Field f = RBSystem.class.getDeclaredField(name);
    f.setAccessible(true);
    f.set(null, value);
  }

  /** @return the task panel, opened as its task in the task definitions opens it */
  public static <T> T open(Class<T> panelClass) throws Exception
  {
    final CategoryList categories = new CategoryList(RouteBuildProperties.getTaskXMLDocument());
    for ( int i = 0; i < categories.getCategoryCount(); i++ )
    {
      final Category c = categories.getCategory(i);
      for ( int j = 0; j < c.getTaskCount(); j++ )
      {
        final Task t = c.getTask(j);
        if ( t.getClassName().equals(panelClass.getName()) )
        {
          return panelClass.cast(t.instantiateNewTask(RBSystem.getMainFrame(), new TaskMasterPanel(RBSystem.getMainFrame())));
        }
      }
    }
    throw new IllegalArgumentException("No task " + panelClass.getName());
  }

  public static RBObject find(boolean mirror, ClassType type, String id) throws Exception
  {
    return (mirror ? RBSystem.getMirrorRBModel() : RBSystem.getRBModel()).querySingleObject(type, id);
  }

  /** @return what the object's (private) method gives */
  public static Object call(Object o, String method, Object... args) throws Exception
  {
    for ( Class<?> c = o.getClass(); c != null; c = c.getSuperclass() )
    {
      for ( Method m : c.getDeclaredMethods() )
      {
        if ( m.getName().equals(method) && m.getParameterTypes().length == args.length )
        {
          m.setAccessible(true);
          return m.invoke(o, args);
        }
      }
    }
    throw new NoSuchMethodException(method);
  }

  /** @return the object's (private) field */
  public static Object field(Object o, String name) throws Exception
  {
    for ( Class<?> c = o.getClass(); c != null; c = c.getSuperclass() )
    {
      try
      {
        final Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(o);
      }
      catch ( NoSuchFieldException e )
      {
        // declared by a superclass
      }
    }
    throw new NoSuchFieldException(name);
  }

  /** @return the texts of the node's children, loaded as the tree loads them when it opens */
  public static List<String> children(TreeNode n) throws Exception
  {
    if ( n instanceof RBTreeNode ) ((RBTreeNode) n).initChildren();
    final List<String> l = new ArrayList<String>();
    for ( int i = 0; i < n.getChildCount(); i++ ) l.add(n.getChildAt(i).toString());
    return l;
  }

  /** @return the node's first child whose text holds the given text */
  public static TreeNode child(TreeNode n, String text) throws Exception
  {
    final List<String> l = children(n);
    for ( int i = 0; i < l.size(); i++ )
    {
      if ( l.get(i).contains(text) ) return n.getChildAt(i);
    }
    throw new IllegalArgumentException(text + " not in " + l);
  }

  /**
   * Answers, on another thread, the next search dialog the code opens as a user does: one search by
   * the field's value, then Select of all it found.
   * @return done once the dialog is closed
   */
  public static FutureTask<Void> searchAndSelect(final String field, final String value)
  {
    final FutureTask<Void> t = new FutureTask<Void>(new Callable<Void>()
    {
      public Void call() throws Exception
      {
        final CommonSearchPanel[] search = new CommonSearchPanel[1];
        waitFor(new Callable<Boolean>()
        {
          public Boolean call()
          {
            for ( Window w : Window.getWindows() )
            {
              if ( w instanceof JDialog && w.isShowing() ) search[0] = find(((JDialog) w).getContentPane());
            }
            return search[0] != null;
          }
        });
        final RBSearchCriteria c = new RBSearchCriteria();
        c.setEnableSearchFields(true);
        c.addSearchField(field, value);
        final List<RBSearchCriteria> sets = new ArrayList<RBSearchCriteria>();
        sets.add(c);
        onEventThread(search[0], "loadSearchCriteria", sets);
        onEventThread(search[0], "doSearch");
        final MasterListPanel found = (MasterListPanel) ViewerTestSupport.call(search[0], "getMasterListPanel");
        waitFor(new Callable<Boolean>()
        {
          public Boolean call()
          {
            return !found.getSelectedRBObjects().isEmpty();
          }
        });
        onEventThread(search[0], "doSelect");
        waitFor(new Callable<Boolean>()
        {
          public Boolean call()
          {
            return !search[0].isShowing();
          }
        });
        return null;
      }
    });
    final Thread th = new Thread(t, "search dialog");
    th.setDaemon(true);
    th.start();
    return t;
  }

  private static CommonSearchPanel find(Component c)
  {
    if ( c instanceof CommonSearchPanel ) return (CommonSearchPanel) c;
    if ( c instanceof Container )
    {
      for ( Component k : ((Container) c).getComponents() )
      {
        final CommonSearchPanel s = find(k);
        if ( s != null ) return s;
      }
    }
    return null;
  }

  /** Call the object's (private) method on the event thread, as a user's action does. */
  public static void onEventThread(final Object o, final String method, final Object... args) throws Exception
  {
    final Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        try
        {
          call(o, method, args);
        }
        catch ( Exception e )
        {
          failure[0] = e;
        }
      }
    });
    if ( failure[0] != null ) throw failure[0];
  }

  /** Wait until the condition holds (a background task has handed on its result), then settle. */
  public static void waitFor(Callable<Boolean> condition) throws Exception
  {
    for ( long end = System.currentTimeMillis() + 20000; !condition.call(); Thread.sleep(50) )
    {
      if ( System.currentTimeMillis() > end ) throw new IllegalStateException("timed out");
    }
    settle();
  }

  /** Let the work queued on the event thread (a finished task's postRunTask) run. */
  public static void settle() throws Exception
  {
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        // nothing: the events queued before this one have run
      }
    });
  }

  /**
   * Closes, on another thread, the next dialog the code opens: an option pane with the option
   * given, another dialog as its close button does.
   * @return the texts of the dialog's labels, once it is closed
   */
  public static FutureTask<String> answer(final int option)
  {
    final FutureTask<String> t = new FutureTask<String>(new Callable<String>()
    {
      public String call() throws Exception
      {
        final JDialog[] d = new JDialog[1];
        waitFor(new Callable<Boolean>()
        {
          public Boolean call()
          {
            for ( Window w : Window.getWindows() )
            {
              // a task's progress window closes by itself
              if ( w instanceof JDialog && w.isShowing() && !(w instanceof TaskMonitorDialog) ) d[0] = (JDialog) w;
            }
            return d[0] != null;
          }
        });
        final StringBuilder texts = new StringBuilder();
        SwingUtilities.invokeAndWait(new Runnable()
        {
          public void run()
          {
            final JOptionPane pane = labels(d[0].getContentPane(), texts);
            if ( pane != null ) pane.setValue(Integer.valueOf(option));
            else d[0].dispose();
          }
        });
        return texts.toString().trim();
      }
    });
    final Thread th = new Thread(t, "dialog answer");
    th.setDaemon(true);
    th.start();
    return t;
  }

  private static JOptionPane labels(Component c, StringBuilder texts)
  {
    JOptionPane pane = c instanceof JOptionPane ? (JOptionPane) c : null;
    if ( c instanceof JLabel && ((JLabel) c).getText() != null ) texts.append(((JLabel) c).getText()).append(' ');
    if ( c instanceof Container )
    {
      for ( Component k : ((Container) c).getComponents() )
      {
        final JOptionPane p = labels(k, texts);
        if ( pane == null ) pane = p;
      }
    }
    return pane;
  }
}
