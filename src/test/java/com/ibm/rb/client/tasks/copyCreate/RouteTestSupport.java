package com.ibm.rb.client.tasks.copyCreate;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.taskData.Task;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.dcSpecManipulation.DCSpecTestSupport;
import com.ibm.rb.client.ui.TaskMonitorDialog;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchResult;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Test support of the route editing tasks (stand-in seed data stubs/data/routes.xml), beside
 * ViewerTestSupport, which starts the stand-in, logs user1 on and opens a task as its tab does:
 * gives a panel a task of its own, looks objects up afresh, stands for a search dialog's result and
 * answers the dialogs the tasks open.
 */
public final class RouteTestSupport
{
  private RouteTestSupport() {}

  /** @return the task panel with a task of the short name, which its saves put in the comment */
  public static <T extends RBTaskPanel> T open(T panel, String shortName) throws Exception
  {
    panel.setInfo(RBSystem.getMainFrame(), null, new Task("prod", panel.getClass().getSimpleName(), shortName, "",
        panel.getClass().getName(), "1.0", "false"));
    return panel;
  }

  /** @return the object as the server holds it now */
  public static RBObject find(ClassType type, String id) throws Exception
  {
    RBSystem.getRBModel().clearCacheComplete();
    return RBSystem.getRBModel().querySingleObject(type, id);
  }

  /** @return the result a search dialog's Select gives for these objects, which become the master list */
  public static RBSearchResult found(ClassType type, String... ids) throws Exception
  {
    final RBObjectList l = new RBObjectList(RBSystem.getRBModel(), type);
    for ( String id : ids ) l.addRBObject(RBSystem.getRBModel().querySingleObject(type, id));
    RBSystem.getRBModel().replaceMasterList(type, l);
    final RBSearchResult sr = new RBSearchResult();
    sr.setResults(l);
    return sr;
  }

  /**
   * Calls the panel's (private) method on the event dispatch thread, as its button does, and
   * answers the dialogs it opens, as press does.
   * @return the dialogs' texts
   */
  public static String run(Object panel, String method, String... steps) throws Exception
  {
    return run(panel, method, new Object[0], steps);
  }

  /** As Cancel Edit does: the task's edit is cancelled, once confirmed. */
  public static void cancelEdit(Object panel) throws Exception
  {
    run(panel, "recoverObjectAction", new Object[] { Boolean.TRUE }, "Yes");
  }

  private static String run(final Object panel, final String method, final Object[] args, String... steps)
      throws Exception
  {
    final FutureTask<String> d = press(steps);
    final Exception[] failed = new Exception[1];
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        try
        {
          DCSpecTestSupport.call(panel, method, args);
        }
        catch ( Exception e )
        {
          failed[0] = e;
        }
      }
    });
    if ( failed[0] != null ) throw failed[0];
    final String texts = d.get();
    DCSpecTestSupport.settle();
    return texts;
  }

  /** As a search dialog gives the objects to the panel's method, once they are its search result field. */
  public static void select(Object panel, String method, String field, ClassType type, String... ids) throws Exception
  {
    final Field f = panel.getClass().getDeclaredField(field);
    f.setAccessible(true);
    f.set(panel, found(type, ids));
    run(panel, method, "Select All>Select");
  }

  /**
   * Answers, on another thread, the next dialogs the code opens, one step each: a step names the
   * buttons to press in turn, separated by '>', after a colon the texts to type into the dialog's enabled text fields in turn,
   * separated by '|' (e.g. "Save Changes:|a comment").
   * @return the dialogs' texts, one line each, once the last is answered
   */
  public static FutureTask<String> press(final String... steps)
  {
    final FutureTask<String> t = new FutureTask<String>(new Callable<String>()
    {
      public String call() throws Exception
      {
        final StringBuilder sb = new StringBuilder();
        JDialog last = null;
        for ( String step : steps )
        {
          final int c = step.indexOf(':');
          final JDialog d = next(last);
          sb.append(answer(d, c < 0 ? step : step.substring(0, c),
              c < 0 ? new String[0] : step.substring(c + 1).split("\\|", -1))).append('\n');
          last = d;
        }
        return sb.toString();
      }
    });
    final Thread th = new Thread(t, "dialog answer");
    th.setDaemon(true);
    th.start();
    return t;
  }

  /** @return the next dialog shown, once the one answered before is closed */
  private static JDialog next(JDialog last) throws Exception
  {
    for ( long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(50) )
    {
      if ( last != null && last.isShowing() ) continue;
      for ( Window w : Window.getWindows() )
      {
        // a task's progress dialog closes by itself
        if ( w instanceof JDialog && w.isShowing() && !(w instanceof TaskMonitorDialog) ) return (JDialog) w;
      }
    }
    throw new IllegalStateException("no dialog opened");
  }

  private static String answer(final JDialog d, final String button, final String[] texts) throws Exception
  {
    final StringBuilder sb = new StringBuilder();
    final List<Component> all = new ArrayList<Component>();
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        collect(d.getContentPane(), all);
        int i = 0;
        for ( Component c : all )
        {
          if ( c instanceof JTextField && c.isEnabled() && i < texts.length )
          {
            // as typed: the dialogs check their fields when a key is released
            ((JTextField) c).setText(texts[i++]);
            c.dispatchEvent(new KeyEvent(c, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A,
                KeyEvent.CHAR_UNDEFINED));
          }
          if ( c instanceof JLabel && ((JLabel) c).getText() != null ) sb.append(((JLabel) c).getText()).append(' ');
        }
      }
    });
    for ( final String b : button.split(">") )
    {
      SwingUtilities.invokeAndWait(new Runnable()
      {
        public void run()
        {
          for ( Component c : all )
          {
            if ( c instanceof AbstractButton && b.equals(((AbstractButton) c).getText()) && c.isEnabled() )
            {
              ((AbstractButton) c).doClick();
              return;
            }
          }
          // nothing else can close it: the test goes on and fails
          d.dispose();
          throw new IllegalStateException("no button " + b + " to press in " + sb);
        }
      });
    }
    return sb.toString().trim();
  }

  private static void collect(Component c, List<Component> all)
  {
    all.add(c);
    if ( c instanceof Container )
    {
      for ( Component k : ((Container) c).getComponents() ) collect(k, all);
    }
  }
}
