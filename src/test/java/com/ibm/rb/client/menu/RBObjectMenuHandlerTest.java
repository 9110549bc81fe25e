package com.ibm.rb.client.menu;

import static com.ibm.rb.client.tasks.TaskTestSupport.answer;
import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static com.ibm.rb.client.tasks.TaskTestSupport.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.model.Module;
import com.ibm.rb.model.ProcessDefinition;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.MenuHandler;

import java.awt.Frame;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class RBObjectMenuHandlerTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  /**
   * Set by the target provider's targetUpdated; the refresh test waits for it to become true.
   */
  private boolean updated;

  /** Replace clears the master list of each class of the objects once, and of a single object's class. */
  @Test
  public void objectsAreSentToTheirMasterLists() throws Exception
  {
    final RBObjectList pds = RBSystem.getRBModel().getMasterList(ProcessDefinition.CLASS_TYPE);
    // PD_CLEAN.1 is already listed before the send, so the assertions show that send keeps it and
    // replace drops it.
    pds.insert(pd("PD_CLEAN.1"));
    final RBObjectMenuHandler h = handler();
    call(h, "setTarget", List.of(pd("VW_PD.1"), find(false, Module.CLASS_TYPE, "VW_MOD.1"), pd("PD_ETCH.1")));
    call(h, "sendToMasterList");
    // The sent process definitions come ahead of the entry already listed, in reverse of the
    // target order: PD_ETCH.1 first, then VW_PD.1.
    assertEquals("[PD_ETCH.1, VW_PD.1, PD_CLEAN.1]", pds.asList().toString());
    call(h, "replaceInMasterList");
    assertEquals("[PD_ETCH.1, VW_PD.1]", pds.asList().toString());
    // Replace also filled the module's own master list with the one module in the target.
    assertEquals("[VW_MOD.1]", RBSystem.getRBModel().getMasterList(Module.CLASS_TYPE).asList().toString());
    // A single object as target, rather than a list: replace clears its class's list down to that
    // object.
    call(h, "setTarget", pd("PD_CLEAN.1"));
    call(h, "replaceInMasterList");
    assertEquals("[PD_CLEAN.1]", pds.asList().toString());
  }

  @Test(timeout = 60000)
  public void anObjectIsViewedAndObjectsAreRefreshedFromTheServer() throws Exception
  {
    final RBObjectMenuHandler h = handler();
    final SMObject pd = pd("VW_PD.1");
    call(h, "setTarget", pd);
    call(h, "openViewer");
    for ( Frame f : Frame.getFrames() )
    {
      if ( f.isShowing() && f.getTitle().equals("Process Definition: VW_PD.1") )
      {
        // The comment changes only when a matching viewer window was found and closed, so the
        // assertion below fails if the viewer never opened.
        f.dispose();
        pd.getObjInfo().propertyInfo.lastComment = "not saved";
      }
    }
    assertEquals("the view of VW_PD.1 was open", "not saved", pd.getLastComment());

    call(h, "setTarget", List.of(pd));
    call(h, "refreshObjects");
    // refreshObjects reports through targetUpdated. Waiting on that flag keeps the comment check
    // from running before the refresh is done.
    TaskTestSupport.waitFor(new Callable<Boolean>()
    {
      public Boolean call()
      {
        return updated;
      }
    });
    // The refresh replaced the local "not saved" comment with the server's empty value.
    assertEquals("", pd.getLastComment());

    call(h, "setTarget", pd("VW_GONE.1"));
    final FutureTask<String> message = answer(JOptionPane.OK_OPTION);
    call(h, "openViewer");
    assertTrue(message.get(), message.get().startsWith("This Object no longer exists"));
  }

  private static SMObject pd(String id) throws Exception
  {
    // VW_GONE.1 is created only in the local model. Every other id is looked up on the server, so
    // openViewer on VW_GONE.1 must report that it no longer exists.
    return id.equals("VW_GONE.1") ? SMObject.create(RBSystem.getRBModel(), ProcessDefinition.CLASS_TYPE, id)
        : (SMObject) find(false, ProcessDefinition.CLASS_TYPE, id);
  }

  private RBObjectMenuHandler handler()
  {
    final RBObjectMenuHandler h = new RBObjectMenuHandler(true, true, true);
    h.install(new JLabel(), new MenuHandler.TargetProvider()
    {
      public Object provideTarget()
      {
        return null;
      }

      public void targetUpdated()
      {
        updated = true;
      }
    });
    return h;
  }
}
