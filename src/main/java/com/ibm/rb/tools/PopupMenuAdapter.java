/*
 * Shows an AWT popup menu on a component when a mouse press is the platform's popup trigger. The
 * static on method adds the menu to the component and registers the listener. The press position
 * is kept so menu actions can read where the click happened.
 */
package com.ibm.rb.tools;

import java.awt.Component;
import java.awt.PopupMenu;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

public class PopupMenuAdapter extends MouseAdapter
{
  private PopupMenu popupMenu;
  private Component comp;
  private int x = 0;
  private int y = 0;

public PopupMenuAdapter(Component c, PopupMenu p)
{
  popupMenu = p;
  comp = c;
}

public int getX()
{
  return x;
}

public int getY()
{
  return y;
}

public void mousePressed(MouseEvent e)
{
  if (e.isPopupTrigger())
  {
    x = e.getX();
    y = e.getY();
    // Placed 10 pixels up and left of the click, while x and y keep the exact point.
    popupMenu.show(comp, e.getX()-10, e.getY()-10);
  }
}

public static PopupMenuAdapter on(Component c, PopupMenu p)
{
  PopupMenuAdapter pa = new PopupMenuAdapter(c, p);
  c.add(p);
  c.addMouseListener(pa);
  return pa;
}

}
