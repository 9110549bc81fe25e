/*
 * Wraps another ActionListener so that the top-level root of a given component shows a cursor
 * while the wrapped listener runs. By default this is the wait cursor; a predefined cursor type or
 * a specific Cursor can be given instead. The old cursor is restored in a finally block, even if
 * the delegate throws. Without a root, it logs a warning and runs the delegate directly.
 */
package com.ibm.rb.tools;

import com.ibm.rb.util.Log;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

public class CursorActionListener implements ActionListener {
    ActionListener actionListener;
    Component comp;
    /**
     * When non-null this takes precedence over type; the Cursor constructor leaves type at 0.
     */
    Cursor cursor = null;
    int type;

    public CursorActionListener(ActionListener anAL, Component aComp) {
        actionListener = anAL;
        comp = aComp;
        type = Cursor.WAIT_CURSOR;
    }

    public CursorActionListener(ActionListener anAL, Component aComp, int aType) {
        actionListener = anAL;
        comp = aComp;
        type = aType;
    }

    public CursorActionListener(ActionListener anAL, Component aComp, Cursor cr) {
        actionListener = anAL;
        comp = aComp;
        cursor = cr;
    }

    public void actionPerformed(ActionEvent e) {
        Cursor waitCursor = getCursor();
        Component parent = getParent();
        if (waitCursor == null || parent == null) {
            Log.system.warn("CursorActionListener - no parent");
            actionListener.actionPerformed(e);
        } else {
            Cursor oldCursor = parent.getCursor();
            try {
                parent.setCursor(waitCursor);
                actionListener.actionPerformed(e);
            } finally {
                parent.setCursor(oldCursor);
            }
        }
    }

    private Cursor getCursor() {
        if (cursor != null)
            return cursor;
        return Cursor.getPredefinedCursor(type);
    }

    private Component getParent() {
        // SwingUtilities.getRoot gives the topmost window or applet ancestor, or null when comp is
        // not inside one.
        return SwingUtilities.getRoot(comp);
    }

};
