/*
 * A read-only panel that shows an object's text form in a scrolled, monospaced text pane.
 * setViewedRBObject has the object append its description to a buffer and shows that text from the
 * top. openFrame builds a view for one object and opens it in a centered 500 by 500 frame titled
 * with the class display name and identifier.
 */
package com.ibm.rb.client.tasks.viewers;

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

public class RBObjectTextView extends RBJpanel implements RBObjectView {
  private JTextPane textPane;

  RBObjectTextView(){
    initialize();
  }

  public static void openFrame(SMObject smo){
    RBObjectTextView view = new RBObjectTextView();
    try {
      // If the object cannot produce its text, the SMException is dropped and no frame opens.
      view.setViewedRBObject(smo);
    } catch (SMException e) {
      return;
    }
    PanelFrame frame = new PanelFrame(view, smo.getClassType().displayName + ": " + smo.getIdentifier());
    frame.openCentered(500, 500);
  }
  
  private void initialize(){
    this.setLayout(new ComponentLayout(100, 100));
    JScrollPane sp = new JScrollPane(getTextPane(), JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED );
    this.add(sp, "L=+0;T=+2;R=1.0-2;B=1.0-2");
  }

  public void setViewedRBObject(RBObject rbo) throws SMException {
    StringBuffer sb = new StringBuffer();
    rbo.appendTo(sb);
    getTextPane().setText(sb.toString());
    // Moves the caret back to the start, so long text is shown from its first line rather than
    // scrolled to the end.
    getTextPane().setCaretPosition(0);
  }

  /**
   * Created on first use, so initialize and setViewedRBObject share one pane.
   */
  private JTextPane getTextPane(){
    if (textPane == null){
      textPane = new JTextPane();
      textPane.setBackground(new Color(245, 245, 245)); 
      textPane.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
      textPane.setFont( new Font("DialogInput",Font.PLAIN, 12));
      textPane.setForeground( Color.black);
    }
    return textPane;
  }

}
