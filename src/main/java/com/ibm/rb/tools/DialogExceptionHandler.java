/*
 * Reports exceptions to the user in up to two modal dialogs anchored on a given component. The
 * first lists the message, one reason per link of the cause chain and optional details, with
 * "Stack Trace" and "Close" buttons. Only choosing "Stack Trace" opens the second dialog, which
 * shows the printed stack trace in a scrollable read-only text area. logException only writes to
 * the log and shows nothing.
 */
package com.ibm.rb.tools;

import com.ibm.rb.util.ExceptionHandler;
import com.ibm.rb.util.Log;

import java.awt.Component;
import java.awt.Dimension;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.ArrayList;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public class DialogExceptionHandler implements ExceptionHandler {
    /**
     * Parent component for both dialogs; they are positioned relative to it.
     */
    protected Component comp;

    public DialogExceptionHandler(Component c) {
        comp = c;
    }

    public void handleException(String msg, Throwable ex) {
        showException("* * * * E R R O R * * * *", msg, ex, null);
    }

    public void logException(String msg, Throwable e) {
        Log.system.error(msg, e);
    }

    public void showException(String title, String msg, Throwable e,
                              String details) {
        if (showExceptionMessage(title, msg, e, details))
            showExceptionTrace(msg, details, e);
    }

    /**
     * Show a message dialog detailing an exception.
     * This dialog does not print the stack trace.
     *
     * @param msg
     * @param e
     * @return true - if the user wants to view the stack trace
     */
    public boolean showExceptionMessage(String title,
                                        String msg,
                                        Throwable e,
                                        String details) {
        ArrayList msgList = new ArrayList();
        msgList.add(msg);
        for (Throwable t = e; t != null; t = t.getCause()) {
            String eMsg = t.getMessage();
            // A RuntimeException with a non-empty message shows just its message; any other
            // throwable shows toString, e.g. an IOException("disk full") shows its class name
            // followed by ": disk full".
            if (eMsg == null || eMsg.length() == 0 || !(t instanceof RuntimeException))
                eMsg = t.toString();
            msgList.add(" ");
            msgList.add("Reason: " + eMsg);
        }
        if (details != null) {
            msgList.add(" ");
            msgList.add(details);
        }
        msgList.add(" ");
        Object[] content = msgList.toArray(new Object[msgList.size()]);
        JOptionPane pane = new JOptionPane(content,
                                           JOptionPane.ERROR_MESSAGE,
                                           JOptionPane.DEFAULT_OPTION,
                                           null,
                                           new String[] { "Stack Trace", "Close" });
        JDialog dialog = pane.createDialog(comp, title);
        // The dialog from createDialog is modal, so show blocks until it closes and getValue is
        // read only after the user acts.
        dialog.show();

        String selectedValue = (String) pane.getValue();
        // Closing the dialog without choosing a button yields null, which counts as not wanting
        // the trace.
        if (selectedValue == null)
            return false;
        return selectedValue.equals("Stack Trace");
    }

    public void showExceptionTrace(String msg, String details, Throwable e) {
        // print stack trace
        StringWriter sw = new StringWriter();
        PrintWriter pw = new PrintWriter(sw);
        // e must be non-null here, unlike in showExceptionMessage, whose loop simply skips a null
        // throwable.
        e.printStackTrace(pw);
        JTextArea ta = new JTextArea(sw.getBuffer().toString());
        ta.setEditable(false);
        JScrollPane scroll = new JScrollPane(ta,
                                             JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
                                             JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        // A fixed 600x300 viewport makes a long trace scroll instead of growing the dialog.
        scroll.setPreferredSize(new Dimension(600, 300));

        Object[] content;
        // The details text is repeated above the trace only when it was supplied.
        if (details != null)
            content = new Object[] { msg, " ", details, " ", scroll };
        else
            content = new Object[] { msg, scroll };
        JOptionPane.showMessageDialog(comp,
                                      content,
                                      "An Exception Occurred",
                                      JOptionPane.ERROR_MESSAGE,
                                      null);
    }
}
