package com.ibm.rb.tools;

import com.ibm.rb.client.RBIcon;
import com.ibm.rb.util.Log;
import com.ibm.rb.util.MessageSend;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuBar;

//****************************************************************************
// Class definition
//****************************************************************************
public class PanelFrame extends JFrame implements WindowListener, Framer {
  /**
   * Content component. When it implements Frameable it is told about this frame, decides whether a
   * close goes ahead, and is released when the window closes.
   */
  private JComponent comp;
  private boolean exitOnClose = false;
  private Action actions[] = null;
  private JMenuBar menuBar = null;


public PanelFrame(JComponent c, String title)
{
  this(c, title, (Action[]) null, (JMenuBar) null);
}

public PanelFrame(JComponent c, String title, Action actions[])
{
  this(c, title, actions, (JMenuBar) null);
}

/**
 * All other constructors delegate here.
 */
public PanelFrame(JComponent c, String title, Action action[], JMenuBar menuBar)
{
  super(title);
  comp = c;
  this.actions = action;
  this.menuBar = menuBar;
  if (c instanceof Frameable)
    ((Frameable) c).setFramer(this);

  addWindowListener(this);
  // A Frameable component must be asked before closing, so Swing is told to do nothing on close
  // and windowClosing makes the decision. Other frames are disposed directly by Swing.
  setDefaultCloseOperation(c instanceof Frameable ?
                           DO_NOTHING_ON_CLOSE : DISPOSE_ON_CLOSE);
  setIconImage(RBIcon.getRouteBuildImage());
  Log.system.debug("Construct PanelFrame");
}

public PanelFrame(JComponent c, String title, JMenuBar menuBar)
{
  this(c, title, (Action[])null, menuBar);
}

public void activate()
{
  // Restore from the taskbar first, because setVisible and toFront alone leave an iconified frame
  // minimized.
  if (getState() == ICONIFIED) setState(NORMAL);
  setVisible(true);
  toFront();
}

public void cancel()
{
  dispose();
}

public JButton createCancelButton()
{
  JButton but = OasisToolKit.createButton("Cancel");
  but.addActionListener(new MessageSend(this, "cancel"));
  return but;
}

protected void finalize() throws Throwable
{
  super.finalize();
  Log.system.debug("Finalize Frame - "+this);
}

protected Frameable getFrameable()
{
  return comp instanceof Frameable ? (Frameable) comp : null;
}

/**
* Prepare the window before it is opened.
*/

public void init()
{
  Log.system.debug("Init PanelFrame");
  Container cp = getContentPane();
  if (menuBar != null) setJMenuBar(menuBar);
  cp.setLayout(new ComponentLayout(100, 100));
  Dimension dim = comp.getPreferredSize();
  // With actions, the buttons sit in a row along the bottom. The first is anchored 4 px from the
  // left edge, each further button sits 2 px right of the previous one, and Cancel is 4 px from
  // the right edge. The component fills the space above, ending 2 px above the first button. The
  // 30 px added to the height makes room for that row.
  if (actions != null && actions.length > 0)
  {
    cp.add(OasisToolKit.createActionButton(actions[0]), "first:L=0.0+4;B=1.0-2");
    for (int i=1; i<actions.length; ++i)
      cp.add(OasisToolKit.createActionButton(actions[i]), "L=R+2;B=1.0-2");
    cp.add(createCancelButton(), "R=1.0-4;B=1.0-2");
    cp.add(comp, "L=0.0;T=0.0;R=1.0;B=first.T-2");
    cp.setBackground(comp.getBackground());
    dim.height += 30;
  }
  else cp.add(comp, "L=0.0;R=1.0;T=0.0;B=1.0");
  // Pack first so the size of the decorations is known. The frame size minus the content pane size
  // covers the borders and menu bar; adding the wanted content size gives the frame size. Example:
  // after pack the frame is 420x330, the pane is 400x280 and the preferred size is 500x300, so the
  // frame becomes 520x350.
  pack();
  Rectangle r1 = getBounds();
  Rectangle r2 = cp.getBounds();
  int w = r1.width + (dim.width  - r2.width);
  int h = r1.height + (dim.height - r2.height);
  setSize(w, h);

  if (Log.system.isDebugEnabled())
  {
    Log.system.debug("Panel Frame comp preferred size="+dim);
    Log.system.debug("Panel Frame bounds="+r1);
    Log.system.debug("Panel Frame content pane bounds="+r2);
    Log.system.debug("New size w="+w+" h="+h);
  }

}

/**
* If true, exit application when window is closed.
* @see #setExitOnClose
*/

public boolean isExitOnClose()
{
  return exitOnClose;
}

/**
* Position the window in the center of the screen.
*/

protected void locateCentered()
{
  Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
  locateCentered(new Rectangle(0, 0, d.width, d.height));
}

/**
* Position the window in the center of the passed bounding box.
* @param box is the bounding box for the window
*/

protected void locateCentered(Rectangle box)
{
  // Uses the current size, so any setSize must come first. A window larger than the box gets
  // negative offsets and overhangs the box on both sides.
  Rectangle r = getBounds();
  setLocation(box.x + (box.width - r.width) / 2,
              box.y + (box.height - r.height) / 2);
}

/**
* Prepare the window to be shown then show it.
*/

public void open()
{
  init();
  show();
}

/**
* Open the window in the specified bounding box.
* @param x is the location of the left edge of the frame
* @param y is the location of the top edge of the frame
* @param width is the width of the frame
* @param height is the height of the frame
*/

public void open(int x, int y, int width, int height)
{
  init();
  setLocation(x, y);
  setSize(width, height);
  show();
}

/**
* Open the window at the default size and position in the center of the screen.
*/

public void openCentered()
{
  init();
  locateCentered();
  show();
}

/**
* Open the window at the desired size in the center of the screen.
* @param width is the width of the frame
* @param height is the height of the frame
*/

public void openCentered(int width, int height)
{
  init();
  setSize(width, height);
  locateCentered();
  show();
}

/**
* Open the window at its default size located in the center of the passed box.
* @param box is the bounding box
*/

public void openCentered(Rectangle box)
{
  init();
  locateCentered(box);
  show();
}

/**
* Open the window at the desired size in the center of the passed box.
* @param box is the bounding box
* @param width is the width of the frame
* @param height is the height of the frame
*/

public void openCentered(Rectangle box, int width, int height)
{
  init();
  setSize(width, height);
  locateCentered(box);
  show();
}

public void requestClose()
{
  // Disposes without consulting closeRequest. windowClosed still releases the Frameable.
  dispose();
}

/**
* Set whether or not to exit the application when this window is closed.
*/

public void setExitOnClose(boolean newExitOnClose)
{
  exitOnClose = newExitOnClose;
}

public void setSelectionOption(Object selectOption)
{
}

public void titleChanged()
{
  Frameable f = getFrameable();
  if (f != null) setTitle(f.getTitle());
}

public String toString()
{
  return "PanelFrame("+comp+')';
}

public void windowActivated(java.awt.event.WindowEvent e)
{
  Log.system.debug("PanelFrame WindowActivated "+this);
}

public void windowClosed(java.awt.event.WindowEvent e)
{
  Log.system.debug("PanelFrame WindowClosed "+this);
  Frameable f = getFrameable();
  if (f != null) f.release();
  // Exits only after the Frameable has been released.
  if (isExitOnClose()) System.exit(0);
}

public void windowClosing(java.awt.event.WindowEvent e)
{
  Log.system.debug("PanelFrame WindowClosing "+this);
  Frameable f = getFrameable();
  // A false from closeRequest keeps the window open. This works only because Frameable frames were
  // set to DO_NOTHING_ON_CLOSE.
  if (f == null || f.closeRequest())
    dispose();
}

public void windowDeactivated(java.awt.event.WindowEvent e)
{
  Log.system.debug("PanelFrame WindowDeactivated "+this);
}

public void windowDeiconified(java.awt.event.WindowEvent e)
{
  Log.system.debug("PanelFrame WindowDeiconified "+this);
}

public void windowIconified(java.awt.event.WindowEvent e)
{
  Log.system.debug("PanelFrame WindowIconified "+this);
}

public void windowOpened(java.awt.event.WindowEvent e)
{
  Log.system.debug("PanelFrame WindowOpen "+this);
  if (getFrameable() != null) getFrameable().open();
}

}
