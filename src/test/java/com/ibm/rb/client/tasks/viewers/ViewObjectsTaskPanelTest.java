/*
 * Loads VW_MAIN.1 into ViewObjectsTaskPanel's route tree, selects it and checks the text view. It
 * then switches to the HTML tab and follows page links by firing hyperlink events at the page's
 * hyperlinker. The links step from the main PD to its module, then to its process definition, then
 * to that PD's own object page; a link to an object that is not on the current page leaves the
 * page as it was. Three presses of Back return to the main PD page, after which Back is disabled.
 */
package com.ibm.rb.client.tasks.viewers;

import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static com.ibm.rb.client.tasks.TaskTestSupport.find;
import static com.ibm.rb.client.tasks.TaskTestSupport.call;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.ibm.rb.client.tasks.TaskTestSupport;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.ui.tree.RouteTreeViewPanel;
import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.lists.RBObjectList;

import javax.swing.AbstractButton;
import javax.swing.JEditorPane;
import javax.swing.event.HyperlinkEvent;
import javax.swing.text.JTextComponent;

import org.junit.ClassRule;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;

public class ViewObjectsTaskPanelTest
{
  @ClassRule
  @Rule
  public static final TestRule STAND_IN = TaskTestSupport.standIn();

  @Test(timeout = 60000)
  public void theChosenObjectShowsInItsTabsAndItsPageLinksToItsParts() throws Exception
  {
    final ViewObjectsTaskPanel p = TaskTestSupport.open(ViewObjectsTaskPanel.class);
    final RBObjectList found = new RBObjectList(RBSystem.getRBModel());
    found.addRBObject(find(false, MainProcessDefinition.CLASS_TYPE, "VW_MAIN.1"));
    final RouteTreeViewPanel tree = (RouteTreeViewPanel) call(p, "getRouteTreeViewPanel");
    // Row 0 is VW_MAIN.1, the root set here, and selecting it fills the text view read next.
    call(tree, "setTreeRoot", found, null);
    call(tree.getJTree(), "setSelectionRow", 0);
    final String info = ((JTextComponent) call(call(p, "getTextView"), "getTextPane")).getText();
    assertTrue(info, info.contains("Main PD Id: VW_MAIN"));

    // Tab index 1 is the HTML view.
    call(call(p, "getViewsTabbedPane"), "setSelectedIndex", 1);
    final Object html = call(p, "getHtmlVelocityPanel");
    assertTrue(page(html), page(html).contains("Main Process Definition: VW_MAIN.1") && page(html).contains("Viewer module"));
    // The link travels only as the event's description with a null URL, so the hyperlinker works
    // from that text alone.
    follow(html, "null?Module=VW_MOD.1");
    assertTrue(page(html), page(html).contains("Module: VW_MOD.1") && page(html).contains("Viewer litho"));
    follow(html, "null?ProcessDefinition=VW_PD.1");
    assertTrue(page(html), page(html).contains("VW_LR.1") && page(html).contains("EQP_LTH2"));
    follow(html, "rbobject.vm?ProcessDefinition=VW_PD.1");
    assertTrue(page(html), page(html).contains("Setup state") && page(html).contains("user1"));
    // a link to an object that is not on the page leads nowhere
    follow(html, "null?ProcessDefinition=PD_ETCH.1");
    // "Setup state" still showing proves the dead link left the previous page in place.
    assertTrue(page(html), page(html).contains("Setup state"));

    final AbstractButton back = (AbstractButton) call(html, "getBackButton");
    // Three pages were added after the first and the dead link added none, so three Backs reach
    // the start and disable the button.
    for ( int i = 0; i < 3; i++ ) call(back, "doClick");
    assertTrue(page(html), page(html).contains("Main Process Definition: VW_MAIN.1"));
    assertFalse(back.isEnabled());
  }

  private static String page(Object html) throws Exception
  {
    return ((JEditorPane) call(html, "getHtmlPane")).getText();
  }

  private static void follow(Object html, String link) throws Exception
  {
    final JEditorPane pane = (JEditorPane) call(html, "getHtmlPane");
    // An ACTIVATED event, the kind a click produces, is handed straight to the listener from
    // getPageHyperlinker.
    call(call(html, "getPageHyperlinker"), "hyperlinkUpdate",
        new HyperlinkEvent(pane, HyperlinkEvent.EventType.ACTIVATED, null, link));
  }
}
