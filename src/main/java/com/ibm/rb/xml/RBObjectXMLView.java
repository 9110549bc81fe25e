/*
 * Shows an object's stored data as read-only-styled XML text in a scrollable Swing panel.
 * openFrame builds the panel, loads the object through setViewedRBObject, and opens it in a
 * centered frame; setViewedRBObject turns the object's data into an XML string with
 * SMObjectXmlBuilder and puts it in the single lazily created text pane.
 */
package com.ibm.rb.xml;

import com.ibm.rb.client.tasks.utils.RBObjectView;
import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.PanelFrame;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.Font;

import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

@SuppressWarnings("serial")
public class RBObjectXMLView extends RBJpanel implements RBObjectView {

  private JTextPane textPane;

  public RBObjectXMLView() {
    initialize();
  }

  /**
   * Opens a frame showing the XML view of the given object.
   */
  public static void openFrame(SMObject smo) {
    RBObjectXMLView view = new RBObjectXMLView();
    try {
      view.setViewedRBObject(smo);
    }
    catch (SMException e) {
      // If loading fails, no frame is opened and the exception is dropped.
      return;
    }
    PanelFrame frame = new PanelFrame(view, smo.getClassType().displayName + ": " + smo.getIdentifier());
    frame.openCentered(500, 500);
  }

  private void initialize() {
    setLayout(new ComponentLayout(100, 100));
    // getTextPane creates the pane here, so later calls to setViewedRBObject write into the same
    // instance the scroll pane wraps.
    JScrollPane sp = new JScrollPane(getTextPane(), JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
    add(sp, "L=+0;T=+2;R=1.0-2;B=1.0-2");
  }

  @Override
  public void setViewedRBObject(RBObject rbo) throws SMException {
    //load the object data if we need to
    SMObject smo = rbo.getSMObject();
    Object info = null;
    if (smo != null) {
      info = smo.getObjData();
    }
    // A missing SMObject or missing data leaves the pane's current text unchanged.
    if (info == null) {
      return;
    }
    // create dom
    SMObjectXmlBuilder builder = new SMObjectXmlBuilder(smo, info);
    getTextPane().setText(builder.createDocumentString());
    // Moves the caret back to the start so the view shows the top of the document rather than
    // where the caret was left.
    getTextPane().setCaretPosition(0);
  }

  //
  // Private methods
  //

  private JTextPane getTextPane() {
    // Built once on first use; later calls return the same pane.
    if (textPane == null) {
      textPane = new JTextPane();
      textPane.setBackground(new Color(245, 245, 245));
      textPane.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
      textPane.setFont(new Font("DialogInput", Font.PLAIN, 12));
      textPane.setForeground(Color.black);
    }
    return textPane;
  }

}
