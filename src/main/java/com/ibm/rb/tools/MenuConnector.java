/*
 * Opens a JMenu's popup on an installed component in response to mouse presses and releases.
 * install records the component and registers this object as its mouse listener. Each event asks
 * getMenu for the menu, and subclasses can override getMenu to choose one per event. TYPE_BUTTON
 * opens the popup below the component on every press and release; any other mode opens it near the
 * pointer, and only on a popup trigger. The menu and popup listener methods do nothing here.
 */
package com.ibm.rb.tools;

import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class MenuConnector extends MouseAdapter implements MenuListener, PopupMenuListener {
    protected JMenu menu; // reference to the one menu we own.
    protected JComponent sourceComp = null;
    /**
     * Any value other than TYPE_BUTTON behaves as TYPE_POPUP, because the mouse handlers test only
     * for TYPE_BUTTON.
     */
    protected int connectType = TYPE_POPUP;
    public static final int TYPE_POPUP = 1;
    public static final int TYPE_BUTTON = 2;

    /**
     * Leaves menu null, so no popup opens unless a subclass overrides getMenu.
     */
    protected MenuConnector() {
        super();
    }

    public MenuConnector(JMenu m) {
        menu = m;
    }

    public int getConnectType() {
        return connectType;
    }

    protected JMenu getMenu(MouseEvent me) {
        return menu;
    }

    protected JPopupMenu getPopupMenu(MouseEvent me) {
        JMenu m = getMenu(me);
        // The listener is kept once per menu, however often this is called.
        JPopupMenu pm = m != null ? m.getPopupMenu() : null;
        if (pm != null) {
            pm.removePopupMenuListener(this);
            pm.addPopupMenuListener(this);
        }
        return pm;
    }

    protected JComponent getSourceComp() {
        return sourceComp;
    }

    protected Window getSourceWindow() {
        // Null before install, or while the component is not inside a window.
        return sourceComp != null ? SwingUtilities.windowForComponent(sourceComp) : null;
    }

    /**
     * comp must be non-null, because the listener is added to it right after the field is set.
     */
    public void install(JComponent comp) {
        sourceComp = comp;
        comp.addMouseListener(this);
    }

    public void menuCanceled(MenuEvent e) {
    }

    public void menuDeselected(MenuEvent e) {
    }

    public void menuSelected(MenuEvent e) {
    }

    /**
     * Both press and release are handled because the popup trigger arrives on press on some
     * platforms and on release on others.
     */
    public void mousePressed(MouseEvent e) {
        if (connectType == TYPE_BUTTON) {
            JPopupMenu m = getPopupMenu(e);
            if (m != null) {
                Rectangle r = e.getComponent().getBounds();
                // x 0 and y equal to the component's height place the popup against the
                // component's bottom-left corner.
                m.show(e.getComponent(), 0, r.height);
            }
        } else {
            if (e.isPopupTrigger()) {
                JPopupMenu m = getPopupMenu(e);
                if (m != null) {
                    // The popup is offset 10 pixels up and left so the pointer lands inside the
                    // menu: a click at (50, 40) opens it at (40, 30).
                    m.show(e.getComponent(), e.getX() - 10, e.getY() - 10);
                }
            }
        }
    }

    public void mouseReleased(MouseEvent e) {
        if (connectType == TYPE_BUTTON) {
            JPopupMenu m = getPopupMenu(e);
            if (m != null) {
                Rectangle r = e.getComponent().getBounds();
                m.show(e.getComponent(), 0, r.height);
            }
        } else {
            if (e.isPopupTrigger()) {
                JPopupMenu m = getPopupMenu(e);
                if (m != null) {
                    m.show(e.getComponent(), e.getX() - 10, e.getY() - 10);
                }
            }
        }
    }

    public static MenuConnector installOn(JComponent c, JMenu m) {
        MenuConnector mc = new MenuConnector(m);
        mc.install(c);
        return mc;
    }

    public void popupMenuCanceled(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
    }

    public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
    }

    public void setConnectType(int connectType) {
        this.connectType = connectType;
    }

    protected void setSourceComp(JComponent comp) {
        sourceComp = comp;
    }
}
