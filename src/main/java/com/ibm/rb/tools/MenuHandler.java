/*
 * Builds a popup menu from items a subclass supplies and refits it to a target object before each
 * showing. On a mouse event, getMenu asks the TargetProvider for the current target. getTargetMenu
 * then either adjusts the existing menu or builds a fresh one through addMenuItemsTo, and returns
 * null when the menu has no items, so nothing opens. Items are recorded by label so enableItem can
 * reach them, and items added by method name invoke a MessageSend on this handler.
 */
package com.ibm.rb.tools;

import com.ibm.rb.util.ExceptionHandler;
import com.ibm.rb.util.Log;
import com.ibm.rb.util.MessageSend;

import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;

public abstract class MenuHandler extends MenuConnector {
    private Object target;
    private TargetProvider targetProvider;
    /**
     * Maps each label to its item and is created lazily. A repeated label replaces the earlier
     * entry, so menuItemFor and enableItem reach only the item added last.
     */
    protected HashMap itemsMap;
    protected ExceptionHandler exceptionHandler = null;

    public MenuHandler() {
    }

    public MenuHandler(ExceptionHandler eh) {
        exceptionHandler = eh;
    }

    abstract public void addMenuItemsTo(JMenu menu);

    protected void addToMenu(JMenu menu, String label, ActionListener al) {
        JMenuItem mi = new JMenuItem(label);
        mi.addActionListener(al);
        menu.add(mi);
        getItemsMap().put(label, mi);
    }

    protected void addToMenu(JMenu menu, String label, String methodName) {
        addToMenu(menu, label, methodName, false);
    }

    /**
     * The exception handler is fetched here, so if none was set, the default is created with
     * whatever source component is current, which is null before install. With cursor true, the
     * MessageSend is wrapped in a CursorActionListener.
     */
    protected void addToMenu(JMenu menu, String label, String methodName, boolean cursor) {
        MessageSend ms = new MessageSend(this, methodName);
        ms.setExceptionHandler(getExceptionHandler());
        ActionListener al = cursor ? new CursorActionListener(ms, getSourceComp()) : ms;
        addToMenu(menu, label, al);
    }

    public void adjustMenu(JMenu menu, Object oldTarget, Object target) {
        // NOT implemented in base implementation
    }

    protected JMenu createMenu() {
        JMenu menu = new JMenu();
        addMenuItemsTo(menu);
        return menu;
    }

    protected void enableItem(String label, boolean b) {
        JMenuItem mi = menuItemFor(label);
        if (mi != null) {
            mi.setEnabled(b);
        }
    }

    protected void fireTargetChanged() {
    }

    protected void targetUpdated() {
        if (targetProvider != null) {
            targetProvider.targetUpdated();
        }
    }

    public ExceptionHandler getExceptionHandler() {
        if (exceptionHandler == null) {
            exceptionHandler = new DialogExceptionHandler(this.getSourceComp());
        }
        return exceptionHandler;
    }

    protected HashMap getItemsMap() {
        if (itemsMap == null) {
            itemsMap = new HashMap();
        }
        return itemsMap;
    }

    protected JMenu getMenu(MouseEvent me) {
        // The old target is saved before initTarget replaces it, so adjustMenu can compare the
        // two. A null result is stored too, so the next event builds a fresh menu.
        Object oldTarget = this.target;
        this.initTarget(me);
        menu = getTargetMenu(menu, oldTarget, target);
        return menu;
    }

    protected void initTarget(MouseEvent me) {
        if (targetProvider != null) {
            try {
                this.setTarget(targetProvider.provideTarget());
            } catch (Exception e) {
                // On failure the target keeps its previous value.
                Log.system.error("Failed to get menu target", e);
            }
        }
    }

    public Object getTarget() {
        return target;
    }

    public JMenu getTargetMenu(JMenu oldMenu, Object oldTarget, Object target) {
        JMenu menu = null;
        // Each fresh menu adds its items to itemsMap again, replacing entries with the same
        // labels, so those labels then refer to the newest menu's items. Example: when there is no
        // menu yet, oldMenu is null and createMenu runs.
        if (oldMenu != null && !this.isMenuAlwaysCreated()) {
            adjustMenu(oldMenu, oldTarget, target);
            menu = oldMenu;
        } else {
            menu = createMenu();
            adjustMenu(menu, oldTarget, target);
        }
        return menu.getItemCount() > 0 ? menu : null;
    }

    public void install(JComponent sourceComp, TargetProvider targetProvider) {
        this.targetProvider = targetProvider;
        super.install(sourceComp);
    }

    public void setTargetProvider(TargetProvider targetProvider) {
        this.targetProvider = targetProvider;
    }

    /**
     * Return true to rebuild the menu on every event instead of adjusting the old one.
     */
    protected boolean isMenuAlwaysCreated() {
        return false;
    }

    protected JMenuItem menuItemFor(String label) {
        return (JMenuItem) getItemsMap().get(label);
    }

    public void setExceptionHandler(ExceptionHandler newExceptionHandler) {
        exceptionHandler = newExceptionHandler;
    }

    protected void setTarget(Object target) {
        this.target = target;
    }

    public interface TargetProvider {

        public Object provideTarget();

        public void targetUpdated();
    }
}
