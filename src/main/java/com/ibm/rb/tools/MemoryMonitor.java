/*
 * Shows heap figures in a JLabel: openDialog puts a new monitor in a non-modal dialog centred on
 * the owner, and a Swing Timer calls its actionPerformed every 1000 ms until the dialog's closing
 * stops that timer.
 */
package com.ibm.rb.tools;

import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * A small window beside the main frame that shows the heap in use, refreshed every second.
 */
public class MemoryMonitor extends JLabel implements ActionListener {

    public MemoryMonitor() {
        super("", SwingConstants.CENTER);
        // Fills the text at once so the label is not blank until the first tick; the event
        // argument is never read.
        actionPerformed(null);
    }

    public static void openDialog(Frame owner) {
        final MemoryMonitor mm = new MemoryMonitor();
        final Timer timer = new Timer(1000, mm);
        JDialog dlg = new JDialog(owner, "Memory", false);
        dlg.getContentPane().add(mm);
        dlg.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
                timer.stop();
            }
        });
        dlg.setSize(260, 70);
        dlg.setLocationRelativeTo(owner);
        timer.start();
        dlg.setVisible(true);
    }

    public void actionPerformed(ActionEvent e) {
        Runtime rt = Runtime.getRuntime();
        // Shifting by 20 divides by 1,048,576 and truncates, so 150,000,000 bytes show as 143 MB.
        long used = (rt.totalMemory() - rt.freeMemory()) >> 20;
        setText(new StringBuffer("Used ").append(used).append(" MB of ").append(rt.totalMemory() >> 20)
                .append(" MB, max ").append(rt.maxMemory() >> 20).append(" MB").toString());
    }
}
