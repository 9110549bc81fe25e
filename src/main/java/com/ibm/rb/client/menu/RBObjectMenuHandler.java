/*
 * Builds a popup menu of object actions for a target that is either one RBObject or a List of
 * them. The constructor flags decide which items addMenuItemsTo adds, and adjustMenu enables each
 * item, by its label, from the current target. Each action first tries the single-object case and
 * falls back to the list case, so a target of any other type makes the action do nothing. Actions
 * copy identifiers to the clipboard, insert objects into the model's per-class master lists, open
 * a viewer, or refresh objects in a monitored background task.
 */
package com.ibm.rb.client.menu;

import com.ibm.rb.client.tasks.viewers.RBObjectTextView;
import com.ibm.rb.client.ui.MonitoredDispatchableTask;
import com.ibm.rb.model.QueryObjectFailed;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.MenuHandler;
import com.ibm.rb.util.ExceptionHandler;
import com.ibm.rb.util.MethodCall;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.io.StringWriter;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JOptionPane;

public class RBObjectMenuHandler extends MenuHandler {
  /**
   * Each flag adds its menu items only when true; "Copy ID(s)" is always added.
   */
  private boolean includeSend = false;
  private boolean includeView = false;
  private boolean includeRefresh = false;

  public RBObjectMenuHandler() {
    this(false, false, false);
  }

  public RBObjectMenuHandler(boolean includeSend, boolean includeView, boolean includeRefresh) {
    this.includeSend = includeSend;
    this.includeView = includeView;
    this.includeRefresh = includeRefresh;
  }
  
  public static void installViewMenu(JComponent sourceComp, TargetProvider targetProvider) {
    new RBObjectMenuHandler(false, true, false).install(sourceComp, targetProvider);
  }

  /**
   * All flags false, so the menu holds only "Copy ID(s)".
   */
  public static void installCopyIdMenu(JComponent sourceComp, TargetProvider targetProvider) {
    new RBObjectMenuHandler(false, false, false).install(sourceComp, targetProvider);
  }

  /**
   * Leaves all three flags at their false defaults.
   */
  public RBObjectMenuHandler(ExceptionHandler exceptionHandler) {
    super(exceptionHandler);
  }
  
  protected RBObject getTargetRBObject() {
    return getTarget() instanceof RBObject ? (RBObject)getTarget() : null;
  }
  protected List getTargetList() {
    return getTarget() instanceof List ? (List)getTarget() : null;
  }
  
  /**
   * Enables by label, including items that were never added when their flag is false; only viewing
   * needs a single RBObject, the rest accept any non-null target.
   */
  public void adjustMenu(JMenu menu, Object oldTarget, Object target) {
    enableItem("Copy ID(s)", target != null);
    enableItem("Send to Master List", target != null);
    enableItem("View Object...", target instanceof RBObject);
    enableItem("Refresh Object(s)", target != null);
  }

  public void addMenuItemsTo(JMenu menu) {
    addToMenu(menu, "Copy ID(s)", "copyIdToClipboard");    

    if (includeSend) {
      addToMenu(menu, "Send to Master List", "sendToMasterList");    
      addToMenu(menu, "Replace Master List", "replaceInMasterList");    
    }
    if (includeView) {
      addToMenu(menu, "View Object...", "openViewer");    
    }
    if (includeRefresh) {
      addToMenu(menu, "Refresh Object(s)", "refreshObjects");    
    }

  }

  /**
   * A single target yields its bare identifier; a list yields one identifier per line, each
   * followed by a newline, such as "A\nB\n". Nothing is copied when the target is neither type.
   */
  public void copyIdToClipboard() {
    RBObject rbo = getTargetRBObject();
    String clipString = null;

    if (rbo != null) {
      clipString = rbo.getIdentifier();
    } else {
      List list = getTargetList();
      if (list != null) {
        StringWriter sw = new StringWriter();
        for (Iterator iter = list.iterator(); iter.hasNext();) {
          rbo = (RBObject) iter.next();
          sw.write(rbo.getIdentifier());
          sw.write('\n');
        }
        clipString = sw.toString();
      }
    }
    if (clipString != null) {
      StringUtilities.copyToClipboard(clipString);
    }
  }
  
  /**
   * Runs the call on each non-null object; null results are skipped, and nothing is copied when
   * the collected text is empty.
   */
  protected void copyToClipboard(MethodCall call) {
    RBObject rbo = getTargetRBObject();
    StringWriter sw = new StringWriter();

    if (rbo != null) {
      appendTo(sw, call.callOn(rbo));
    } else {
      List list = getTargetList();
      if (list != null) {
        for (Iterator iter = list.iterator(); iter.hasNext();) {
          rbo = (RBObject) iter.next();
          if (rbo != null) {
            Object result = call.callOn(rbo);
            if (result != null) {
              appendTo(sw, result);
              sw.write('\n');
            }
          }
        }
      }
    }
    String s = sw.toString();
    if (! StringUtilities.isEmpty(s)) {
      StringUtilities.copyToClipboard(s);
    }
  }
  /**
   * String[] and String[][] results are joined through buildCommaString, and other objects use
   * toString.
   */
  private void appendTo(StringWriter sw, Object object) {
    if (object instanceof String[]) {
      sw.write(StringUtilities.buildCommaString((String[])object));
    } else if (object instanceof String[][]) {
      sw.write(StringUtilities.buildCommaString((String[][])object));
    } else if (object != null) {
      sw.write(object.toString());
    }
  }

  public void sendToMasterList() {
    sendToMasterList(false);
  }
  public void replaceInMasterList() {
    sendToMasterList(true);
  }
  /**
   * Objects whose SMObject is null are skipped; each object goes into the master list for its own
   * class type.
   */
  public void sendToMasterList(boolean replace) {
    RBObject rbo = getTargetRBObject();
    if (rbo != null) {
      // With replace, a single target's master list is cleared before the insert.
      SMObject smo = rbo.getSMObject();
      if (smo != null) {
        RBObjectList masterList = smo.getRouteBuildModel().getMasterList(smo.getClassType());
        if (replace) {
          masterList.clearList();
        }
        masterList.insert(smo);
      }
    } else {
      List list = getTargetList();
      // Records the class types whose master list has already been cleared during this call.
      HashSet set = new HashSet();
      if (list != null) {
        for (Iterator iter = list.iterator(); iter.hasNext();) {
          rbo = (RBObject) iter.next();
          SMObject smo = rbo.getSMObject();
          if (smo != null) {
            RBObjectList masterList = smo.getRouteBuildModel().getMasterList(smo.getClassType());
            if (masterList != null) {
              // With replace, each class type's list is cleared only before its first object, so
              // later objects of that type accumulate. For example, [lotA, lotB, eqpC] clears the
              // lot list, inserts A and B, then clears the equipment list and inserts C.
              if (replace && ! set.contains(smo.getClassType())) {
                masterList.clearList();
                set.add(smo.getClassType());
              }
              masterList.insert(smo);
            }
          }
        }
      }
    }
  }
  
  public void openViewer() {
    openViewerOn(getTargetRBObject());
  }
  protected void openViewerOn(RBObject rbo) {
    SMObject smo = rbo != null ? rbo.getSMObject() : null;
    if (smo != null) {
      try {
        RBObjectTextView.openFrame(smo);
      } catch (QueryObjectFailed e) {
        // Shown when the viewer cannot query the object, with the menu's source component as the
        // dialog parent.
        JOptionPane.showMessageDialog(getSourceComp(), "This Object no longer exists or you don't have read permission.");
      }
    }
  }

  /**
   * The refresh runs inside a MonitoredDispatchableTask started by dispatch, and the target is
   * read again inside runTask.
   */
  public void refreshObjects() throws SMException {
    MonitoredDispatchableTask task = new MonitoredDispatchableTask(getSourceWindow(), "Refreshing Objects", getExceptionHandler()) {
      protected void runTask() throws Throwable {
        RBObject rbo = getTargetRBObject();
        if (rbo != null) {
          SMObject smo = rbo != null ? rbo.getSMObject() : null;
          if (smo != null) {
            smo.refreshObjectInfo();
          }
        } else {
          List list = getTargetList();
          if (list != null) {
            int count = list.size();
            // Progress runs from 0 to the list size and advances once per element, including
            // elements skipped for having no SMObject, so it always ends at count.
            getTaskMonitor().taskRunning(0, count);
            int i = 0;
            for (Iterator iter = list.iterator(); iter.hasNext();) {
              rbo = (RBObject) iter.next();
              SMObject smo = rbo.getSMObject();
              if (smo != null) {
                smo.refreshObjectInfo();
                getTaskMonitor().taskMessage(smo.getIdentifier());
              }
              getTaskMonitor().taskRunning(++i, count);
            }
          }
        }
      }
      // Called after runTask finishes, so listeners see the target as changed only once all
      // objects have been refreshed.
      protected void postRunTask() throws Throwable {
        targetUpdated();
      }
    };
    task.dispatch();
  }
}
