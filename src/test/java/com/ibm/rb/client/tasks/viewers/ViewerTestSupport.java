package com.ibm.rb.client.tasks.viewers;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.RouteBuildProperties;
import com.ibm.rb.client.TaskMasterPanel;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.search.MasterListPanel;
import com.ibm.rb.client.taskData.Category;
import com.ibm.rb.client.taskData.CategoryList;
import com.ibm.rb.client.taskData.Task;
import com.ibm.rb.client.tasks.dcSpecManipulation.DCSpecTestSupport;
import com.ibm.rb.client.ui.tree.RBTreeNode;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.search.RBSearchCriteria;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeNode;

import org.junit.rules.ExternalResource;
import org.junit.rules.TestRule;

import standin.StandIn;

/**
 * Test support of the viewer jobs, beside DCSpecTestSupport (which starts the stand-in, logs user1
 * on and reaches the panels' private methods): the panels' private fields, objects of the seed
 * data, and waiting for a panel's background task to hand on its result.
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

      protected void before() throws Throwable
      {
        standIn = DCSpecTestSupport.start();
      }

      protected void after()
      {
        try
        {
          DCSpecTestSupport.stop(standIn);
        }
        catch ( Exception e )
        {
          throw new IllegalStateException(e);
        }
      }
    };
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
        final MasterListPanel found = (MasterListPanel) DCSpecTestSupport.call(search[0], "getMasterListPanel");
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

  private static void onEventThread(final Object o, final String method, final Object... args) throws Exception
  {
    final Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        try
        {
          DCSpecTestSupport.call(o, method, args);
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
    DCSpecTestSupport.settle();
  }
}
