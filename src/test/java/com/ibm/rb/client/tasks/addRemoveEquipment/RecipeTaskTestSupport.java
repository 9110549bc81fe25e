package com.ibm.rb.client.tasks.addRemoveEquipment;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.rb.client.tasks.utils.ConfirmSave;
import com.ibm.rb.client.tasks.viewers.ViewerTestSupport;
import com.ibm.rb.client.ui.TaskMonitorDialog;
import com.ibm.rb.client.ui.WaitDlg;
import com.ibm.rb.model.ClassType;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.objectIdentifier_struct;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Test support of the recipe, association, permission and user tasks, beside ViewerTestSupport (the
 * stand-in with user1 logged on, panels' private parts): a task panel shown as its tab shows it,
 * the objects of the seed data, the objects as the stand-in stores them, and answers to the
 * dialogs a task opens.
 */
public final class RecipeTaskTestSupport
{
  private RecipeTaskTestSupport() {}

  /** @return the task panel, opened as its task tab opens it and shown in the main window */
  public static <T extends RBTaskPanel> T open(Class<T> panelClass) throws Exception
  {
    final T p = ViewerTestSupport.open(panelClass);
    RBSystem.getMainFrame().getJContentPane().add(p, p.getName());
    return p;
  }

  /** @return the object of the seed data (a dotted identifier that is no name.version is read by identifier) */
  public static RBObject find(ClassType type, String id) throws Exception
  {
    final RBObject o = RBSystem.getRBModel().querySingleObject(type, id);
    return o != null ? o : SMObject.create(RBSystem.getRBModel(), type, stored(type.getClassID(RBSystem.getRBModel()), id), false);
  }

  public static RBObjectList list(ClassType type, String... ids) throws Exception
  {
    final RBObjectList l = new RBObjectList(RBSystem.getRBModel());
    for ( String id : ids ) l.addRBObject(find(type, id));
    return l;
  }

  /** @return the object as the stand-in holds it now */
  public static brObjectInfo_struct stored(String classId, String id) throws Exception
  {
    return RBSystem.getSMConnection().txGetObjectInfo(classId, new objectIdentifier_struct(id, ""));
  }

  /**
   * Waits for the condition that a background worker of a task brings about, then closes its
   * progress dialog if the worker left it open.
   */
  public static void waitFor(Callable<Boolean> condition) throws Exception
  {
    ViewerTestSupport.waitFor(condition);
    SwingUtilities.invokeAndWait(new Runnable()
    {
      public void run()
      {
        for ( Window w : Window.getWindows() ) if ( w instanceof WaitDlg ) w.dispose();
      }
    });
  }

  /** @return the text of the result of an answer, once its last dialog is closed */
  public static String texts(FutureTask<String> answers) throws Exception
  {
    return answers.get(60, TimeUnit.SECONDS);
  }

  /**
   * Answers the next dialogs the code opens, one per step, on another thread: an Integer is the
   * option (index) of an option pane; "save:COMMENT" and "release:COMMENT" fill the Confirm Save dialog and
   * save (and release); "pick:TEXT" selects the button of an option pane with that text and takes
   * OK, or clicks that button of another dialog; any other dialog is closed.
   * @return the texts the dialogs showed, one line each
   */
  public static FutureTask<String> answer(final Object... steps)
  {
    final FutureTask<String> t = new FutureTask<String>(new Callable<String>()
    {
      public String call() throws Exception
      {
        final StringBuilder texts = new StringBuilder();
        for ( Object step : steps ) texts.append(answerNext(step).trim().replace('\n', ' ')).append('\n');
        return texts.toString();
      }
    });
    final Thread th = new Thread(t, "dialog answer");
    th.setDaemon(true);
    th.start();
    return t;
  }

  private static String answerNext(final Object step) throws Exception
  {
    for ( long end = System.currentTimeMillis() + 30000; System.currentTimeMillis() < end; Thread.sleep(50) )
    {
      for ( final Window w : Window.getWindows() )
      {
        // a task's progress dialog closes by itself (a worker's may be left to waitFor)
        if ( w instanceof JDialog && w.isShowing() && !(w instanceof TaskMonitorDialog) && !(w instanceof WaitDlg) )
        {
          final StringBuilder sb = new StringBuilder();
          final Exception[] failed = new Exception[1];
          SwingUtilities.invokeAndWait(new Runnable()
          {
            public void run()
            {
              try
              {
                answer((JDialog) w, step, sb);
              }
              catch ( Exception e )
              {
                failed[0] = e;
              }
            }
          });
          if ( failed[0] != null ) throw failed[0];
          return sb.toString();
        }
      }
    }
    throw new IllegalStateException("no dialog opened for " + step);
  }

  private static void answer(JDialog d, Object step, StringBuilder sb) throws Exception
  {
    final Object[] found = new Object[2];
    collect(d.getContentPane(), sb, found, step instanceof String ? ((String) step).replaceFirst("^pick:", "") : null);
    final String s = String.valueOf(step);
    if ( found[0] instanceof ConfirmSave && (s.startsWith("save:") || s.startsWith("release:")) )
    {
      final ConfirmSave cs = (ConfirmSave) found[0];
      ((JTextField) ViewerTestSupport.field(cs, "commentTextField")).setText(s.substring(s.indexOf(':') + 1));
      ((AbstractButton) ViewerTestSupport.field(cs, "releaseToProdCheckBox")).setSelected(s.startsWith("release:"));
      ViewerTestSupport.call(cs, "doSave");
    }
    else if ( found[0] instanceof JOptionPane )
    {
      if ( s.startsWith("pick:") ) ((AbstractButton) found[1]).setSelected(true);
      final JOptionPane pane = (JOptionPane) found[0];
      final int option = step instanceof Integer ? (Integer) step : JOptionPane.OK_OPTION;
      // a pane of its own options (an error's Stack Trace/Close) takes the option at that index
      pane.setValue(pane.getOptions() != null ? pane.getOptions()[option] : Integer.valueOf(option));
    }
    else if ( found[1] != null )
    {
      ((AbstractButton) found[1]).doClick();
    }
    else
    {
      d.dispose();
    }
  }

  private static void collect(Component c, StringBuilder sb, Object[] found, String button)
  {
    if ( (c instanceof JOptionPane || c instanceof ConfirmSave) && found[0] == null ) found[0] = c;
    if ( c instanceof AbstractButton && ((AbstractButton) c).getText().equals(button) ) found[1] = c;
    if ( c instanceof JLabel && ((JLabel) c).getText() != null ) sb.append(((JLabel) c).getText()).append('\n');
    if ( c instanceof JTextComponent ) sb.append(((JTextComponent) c).getText()).append('\n');
    if ( c instanceof Container )
    {
      for ( Component k : ((Container) c).getComponents() ) collect(k, sb, found, button);
    }
  }
}
