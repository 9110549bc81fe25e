package com.ibm.rb.client.tasks;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.RouteBuildFrame;
import com.ibm.rb.client.RouteBuildProperties;
import com.ibm.rb.client.TaskMasterPanel;
import com.ibm.rb.client.search.CommonSearchPanel;
import com.ibm.rb.client.search.MasterListPanel;
import com.ibm.rb.client.taskData.Category;
import com.ibm.rb.client.taskData.CategoryList;
import com.ibm.rb.client.taskData.Task;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.ui.TaskMonitorDialog;
import com.ibm.rb.client.ui.list.RBJComboBox;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMConnection;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchCriteria;
import com.ibm.rb.model.search.RBSearchResult;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.awt.Component;
import java.awt.Container;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.lang.invoke.MethodType;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.rules.TestRule;
import org.junit.rules.Timeout;
import org.junit.runner.Description;
import org.junit.runners.model.Statement;

import standin.StandIn;
import standin.TestStandIn;

/**
 * Test support of the jobs: the stand-in with the seed data and a user logged on as RBSystem does,
 * with a main window and the user's files in a temp folder; the task panels opened as their tabs
 * open them and driven on the event thread as a user drives them; the objects of the seed data;
 * answers to the dialogs a task opens. A modal dialog that no answer waits for is closed and fails
 * its test with its text.
 * <pre>
 *   &#64;ClassRule &#64;Rule public static final TestRule STAND_IN = TaskTestSupport.standIn();
 * </pre>
 */
public final class TaskTestSupport
{
  /** how long a dialog that no answer waits for may show */
  private static final long UNEXPECTED_MILLIS = 5000;

  private static final AtomicInteger answering = new AtomicInteger();

  private static final StringBuffer unexpected = new StringBuffer();

  private TaskTestSupport() {}

  /** @return the rule of a test class, its @ClassRule and its @Rule, with user1 logged on */
  public static TestRule standIn()
  {
    return standIn("user1", "pass1");
  }

  /** @return the rule of a test class, the user logged on (none when null) during its tests */
  public static TestRule standIn(final String user, final String password)
  {
    return new TestRule()
    {
      public Statement apply(final Statement base, final Description d)
      {
        return new Statement()
        {
          public void evaluate() throws Throwable
          {
            if ( d.isSuite() ) runClass(base, user, password);
            // a test that waits for ever fails instead of holding up the run
            else runTest(new Timeout(5, TimeUnit.MINUTES).apply(base, d));
          }
        };
      }
    };
  }

  private static void runClass(Statement base, String user, String password) throws Throwable
  {
    final String userHome = System.getProperty("user.home");
    System.setProperty("user.home", Files.createTempDirectory("home").toFile().getPath());
    final StandIn standIn = TestStandIn.start();
    final Thread watch = new Thread(TaskTestSupport::watchDialogs, "dialog watch");
    try
    {
      RBSystem.smConnection = new SMConnection();
      // the models of an earlier test class in the same JVM hold its connection
      for ( String name : new String[] { "rbSMModel", "rbMirrorModel" } ) setStatic(name, null);
      final Method detect = RBSystem.class.getDeclaredMethod("detectNTAuthentication");
      detect.setAccessible(true);
      detect.invoke(null);
      if ( user != null )
      {
        RBSystem.logon(user, password);
        // the main window, which the panels, their dialogs and tasks take as theirs
        setStatic("mainFrame", new RouteBuildFrame());
      }
      watch.setDaemon(true);
      watch.start();
      base.evaluate();
    }
    finally
    {
      watch.interrupt();
      try
      {
        SwingUtilities.invokeLater(() -> {
          for ( Window w : Window.getWindows() ) w.dispose();
        });
        setStatic("mainFrame", null);
        if ( user != null ) RBSystem.logout();
      }
      finally
      {
        standIn.stop();
        System.setProperty("user.home", userHome);
      }
    }
  }

  private static void runTest(Statement base) throws Throwable
  {
    unexpected.setLength(0);
    Throwable failed = null;
    try
    {
      base.evaluate();
    }
    catch ( Throwable t )
    {
      failed = t;
    }
    if ( unexpected.length() > 0 )
    {
      final AssertionError e = new AssertionError("unexpected dialog: " + unexpected.toString().trim());
      if ( failed != null ) e.initCause(failed);
      throw e;
    }
    if ( failed != null ) throw failed;
  }

  /** Closes a modal dialog that shows longer than UNEXPECTED_MILLIS while no answer waits, and keeps its text. */
  private static void watchDialogs()
  {
    final Map<Window, Long> seen = new HashMap<Window, Long>();
    try
    {
      for ( ;; Thread.sleep(200) )
      {
        for ( final Window w : Window.getWindows() )
        {
          if ( !isDialog(w) || answering.get() > 0 )
          {
            seen.remove(w);
            continue;
          }
          if ( !seen.containsKey(w) ) seen.put(w, System.currentTimeMillis());
          if ( System.currentTimeMillis() - seen.get(w) > UNEXPECTED_MILLIS )
          {
            final StringBuilder sb = new StringBuilder();
            onEdt(() -> {
              texts(w, sb);
              w.dispose();
              return null;
            });
            unexpected.append(sb.toString().trim().replace('\n', ' ')).append('\n');
          }
        }
      }
    }
    catch ( Exception e )
    {
      // interrupted: the test class is done
    }
  }

  /** @return whether the window is a dialog that waits for a user's answer (a task's progress dialog closes by itself) */
  private static boolean isDialog(Window w)
  {
    return w instanceof JDialog && w.isShowing() && ((JDialog) w).isModal() && !(w instanceof TaskMonitorDialog);
  }

  private static void setStatic(String name, Object value) throws Exception
  {
    final Field f = RBSystem.class.getDeclaredField(name);
    f.setAccessible(true);
    f.set(null, value);
  }

  /** @return the task panel, opened as its task in the task definitions opens it and shown in the main window */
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
          return panelClass.cast(onEdt(() -> {
            final Component p = t.instantiateNewTask(RBSystem.getMainFrame(), new TaskMasterPanel(RBSystem.getMainFrame()));
            RBSystem.getMainFrame().getJContentPane().add(p, p.getName());
            return p;
          }));
        }
      }
    }
    throw new IllegalArgumentException("No task " + panelClass.getName());
  }

  /** @return the object of the seed data (a dotted identifier that is no name.version is read by identifier) */
  public static RBObject find(ClassType type, String id) throws Exception
  {
    final RBObject o = RBSystem.getRBModel().querySingleObject(type, id);
    return o != null ? o : SMObject.create(RBSystem.getRBModel(), type, stored(type.getClassID(RBSystem.getRBModel()), id), false);
  }

  public static RBObject find(boolean mirror, ClassType type, String id) throws Exception
  {
    return (mirror ? RBSystem.getMirrorRBModel() : RBSystem.getRBModel()).querySingleObject(type, id);
  }

  /** @return the object as the server holds it now, or null */
  public static RBObject reread(ClassType type, String id) throws Exception
  {
    RBSystem.getRBModel().clearCacheComplete();
    return RBSystem.getRBModel().querySingleObject(type, id);
  }

  /** @return the object as the stand-in holds it now */
  public static brObjectInfo_struct stored(String classId, String id) throws Exception
  {
    return RBSystem.getSMConnection().txGetObjectInfo(classId, new objectIdentifier_struct(id, ""));
  }

  public static RBObjectList list(ClassType type, String... ids) throws Exception
  {
    final RBObjectList l = new RBObjectList(RBSystem.getRBModel());
    for ( String id : ids ) l.addRBObject(find(type, id));
    return l;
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

  /** @return what the object's (private) method gives, called on the event thread as the program calls it */
  public static Object call(final Object o, final String method, final Object... args) throws Exception
  {
    for ( Class<?> c = o.getClass(); c != null; c = c.getSuperclass() )
    {
      for ( final Method m : c.getDeclaredMethods() )
      {
        if ( m.getName().equals(method) && takes(m.getParameterTypes(), args) )
        {
          m.setAccessible(true);
          return onEdt(() -> {
            try
            {
              return m.invoke(o, args);
            }
            catch ( InvocationTargetException e )
            {
              throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
            }
          });
        }
      }
    }
    throw new NoSuchMethodException(method);
  }

  private static boolean takes(Class<?>[] types, Object[] args)
  {
    if ( types.length != args.length ) return false;
    for ( int i = 0; i < args.length; i++ )
    {
      final Class<?> t = types[i].isPrimitive() ? MethodType.methodType(types[i]).wrap().returnType() : types[i];
      if ( args[i] != null && !t.isInstance(args[i]) ) return false;
    }
    return true;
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

  /** Choose the object in the combo box, as a search and its choice do. */
  public static void choose(final RBJComboBox box, final RBObject o) throws Exception
  {
    onEdt(() -> {
      box.addRBObject(o);
      box.setSelectedRBObject(o);
      return null;
    });
  }

  /** Press the button the panel's getter gives. */
  public static void click(Object panel, String buttonGetter) throws Exception
  {
    final AbstractButton b = (AbstractButton) call(panel, buttonGetter);
    onEdt(() -> {
      b.doClick();
      return null;
    });
  }

  /** Something the test does as a user does. */
  public interface Step
  {
    Object run() throws Exception;
  }

  /**
   * @return what the step gives, done on the event thread as a user's action is, once the work it
   *         puts on the event queue has run
   */
  public static Object onEdt(final Step step) throws Exception
  {
    if ( SwingUtilities.isEventDispatchThread() ) return step.run();
    final Object[] result = new Object[1];
    final Exception[] failure = new Exception[1];
    SwingUtilities.invokeAndWait(() -> {
      try
      {
        result[0] = step.run();
      }
      catch ( Exception e )
      {
        failure[0] = e;
      }
    });
    if ( failure[0] != null ) throw failure[0];
    settle();
    return result[0];
  }

  /** Let the work put on the event queue (a finished task's postRunTask), and the work that puts there, run. */
  public static void settle() throws Exception
  {
    do
    {
      SwingUtilities.invokeAndWait(() -> {
        // nothing: the events queued before this one have run
      });
    }
    while ( Toolkit.getDefaultToolkit().getSystemEventQueue().peekEvent() != null );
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

  /**
   * Calls the panel's (private) method on the event thread, as its button does, and answers the
   * dialogs it opens.
   * @return the dialogs' texts, as answer gives them
   */
  public static String run(Object panel, String method, Object... steps) throws Exception
  {
    final FutureTask<String> d = answer(steps);
    call(panel, method);
    final String texts = d.get();
    settle();
    return texts;
  }

  /** As Cancel Edit does: the task's edit is cancelled, once confirmed. */
  public static void cancelEdit(Object panel) throws Exception
  {
    final FutureTask<String> d = answer("Yes");
    call(panel, "recoverObjectAction", Boolean.TRUE);
    d.get();
  }

  private static <T> FutureTask<T> answering(Callable<T> answers)
  {
    answering.incrementAndGet();
    final FutureTask<T> t = new FutureTask<T>(() -> {
      try
      {
        return answers.call();
      }
      finally
      {
        answering.decrementAndGet();
      }
    });
    final Thread th = new Thread(t, "dialog answer");
    th.setDaemon(true);
    th.start();
    return t;
  }

  /**
   * Answers, on another thread, the next dialogs the code opens, one step each: an Integer is the
   * option of an option pane (the index of its own options), another dialog is closed;
   * "save:COMMENT" and "release:COMMENT" fill the Confirm Save dialog and save (and release);
   * "pick:TEXT" selects that button of an option pane and takes OK, or clicks that button of
   * another dialog; any other text names the buttons to press in turn, separated by '>', after a
   * colon the texts to type into the dialog's enabled text fields and editable editor panes in
   * turn, separated by '|' (e.g. "Save Changes:|a comment").
   * @return the texts the dialogs showed, one line each, once the last is answered
   */
  public static FutureTask<String> answer(final Object... steps)
  {
    return answering(() -> {
      final StringBuilder texts = new StringBuilder();
      JDialog last = null;
      for ( Object step : steps )
      {
        last = next(last);
        texts.append(answer(last, step).trim().replace('\n', ' ')).append('\n');
      }
      return texts.toString();
    });
  }

  /** @return the next dialog shown, once the one answered before is closed */
  private static JDialog next(JDialog last) throws Exception
  {
    for ( long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(50) )
    {
      if ( last != null && last.isShowing() ) continue;
      for ( Window w : Window.getWindows() )
      {
        if ( isDialog(w) ) return (JDialog) w;
      }
    }
    throw new IllegalStateException("no dialog opened");
  }

  private static String answer(final JDialog d, final Object step) throws Exception
  {
    final String s = String.valueOf(step);
    final StringBuilder sb = new StringBuilder();
    final List<Component> all = new ArrayList<Component>();
    onEdt(() -> {
      texts(d, sb);
      collect(d.getContentPane(), all);
      return null;
    });
    final JOptionPane pane = first(all, JOptionPane.class, null);
    final ConfirmSave cs = first(all, ConfirmSave.class, null);
    if ( step instanceof Integer || s.startsWith("pick:") || (cs != null && s.matches("(save|release):.*")) )
    {
      onEdt(() -> {
        final AbstractButton b = s.startsWith("pick:") ? first(all, AbstractButton.class, s.substring(5)) : null;
        if ( cs != null && !(step instanceof Integer) && !s.startsWith("pick:") )
        {
          ((JTextField) field(cs, "commentTextField")).setText(s.substring(s.indexOf(':') + 1));
          ((AbstractButton) field(cs, "releaseToProdCheckBox")).setSelected(s.startsWith("release:"));
          call(cs, "doSave");
        }
        else if ( pane != null )
        {
          if ( b != null ) b.setSelected(true);
          final int option = step instanceof Integer ? (Integer) step : JOptionPane.OK_OPTION;
          // a pane of its own options (an error's Stack Trace/Close) takes the option at that index
          pane.setValue(pane.getOptions() != null ? pane.getOptions()[option] : Integer.valueOf(option));
        }
        else if ( b != null ) b.doClick();
        else d.dispose();
        return null;
      });
      return sb.toString();
    }
    final int c = s.indexOf(':');
    final String[] typed = c < 0 ? new String[0] : s.substring(c + 1).split("\\|", -1);
    onEdt(() -> {
      int i = 0;
      for ( Component k : all )
      {
        if ( (k instanceof JTextField || k instanceof JEditorPane && ((JEditorPane) k).isEditable()) && k.isEnabled() && i < typed.length )
        {
          // as typed: the dialogs check their fields when a key is released
          ((JTextComponent) k).setText(typed[i++]);
          k.dispatchEvent(new KeyEvent(k, KeyEvent.KEY_RELEASED, System.currentTimeMillis(), 0, KeyEvent.VK_A, KeyEvent.CHAR_UNDEFINED));
        }
      }
      return null;
    });
    for ( final String button : (c < 0 ? s : s.substring(0, c)).split(">") )
    {
      onEdt(() -> {
        final AbstractButton b = first(all, AbstractButton.class, button);
        if ( b != null && b.isEnabled() ) b.doClick();
        else
        {
          // nothing else can close it: the test goes on and fails
          d.dispose();
          throw new IllegalStateException("no button " + button + " to press in " + sb);
        }
        return null;
      });
    }
    return sb.toString();
  }

  /** Adds the texts of the window's labels and text components, one line each. */
  private static void texts(Window w, StringBuilder sb)
  {
    final List<Component> all = new ArrayList<Component>();
    collect(w, all);
    for ( Component c : all )
    {
      if ( c instanceof JLabel && ((JLabel) c).getText() != null ) sb.append(((JLabel) c).getText()).append('\n');
      if ( c instanceof JTextComponent ) sb.append(((JTextComponent) c).getText()).append('\n');
    }
  }

  private static void collect(Component c, List<Component> all)
  {
    all.add(c);
    if ( c instanceof Container )
    {
      for ( Component k : ((Container) c).getComponents() ) collect(k, all);
    }
  }

  /** @return the first component of the type (a button: with the text) */
  private static <T> T first(List<Component> all, Class<T> type, String text)
  {
    for ( Component c : all )
    {
      if ( type.isInstance(c) && (text == null || text.equals(((AbstractButton) c).getText())) ) return type.cast(c);
    }
    return null;
  }

  /**
   * Answers, on another thread, the next search dialog the code opens as a user does: one search by
   * the field's value, then Select of all it found.
   * @return done once the dialog is closed
   */
  public static FutureTask<Void> searchAndSelect(final String field, final String value)
  {
    return answering(() -> {
      final CommonSearchPanel[] search = new CommonSearchPanel[1];
      waitFor(() -> {
        for ( Window w : Window.getWindows() )
        {
          final List<Component> all = new ArrayList<Component>();
          if ( w instanceof JDialog && w.isShowing() ) collect(w, all);
          if ( search[0] == null ) search[0] = first(all, CommonSearchPanel.class, null);
        }
        return search[0] != null;
      });
      final RBSearchCriteria c = new RBSearchCriteria();
      c.setEnableSearchFields(true);
      c.addSearchField(field, value);
      final List<RBSearchCriteria> sets = new ArrayList<RBSearchCriteria>();
      sets.add(c);
      call(search[0], "loadSearchCriteria", sets);
      call(search[0], "doSearch");
      final MasterListPanel found = (MasterListPanel) call(search[0], "getMasterListPanel");
      waitFor(() -> !found.getSelectedRBObjects().isEmpty());
      call(search[0], "doSelect");
      waitFor(() -> !search[0].isShowing());
      return null;
    });
  }
}
