/*
 * Sends bytes written to this OutputStream into a JTextArea, appending on the event dispatch
 * thread and trimming the oldest text so the document stays bounded.
 */
package com.ibm.rb.tools;

import java.io.OutputStream;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class JTextAreaOutputStream extends OutputStream {
  private JTextArea textArea;
  private int maxHi = 10000;
  private int maxLo = 8000;
  
  public JTextAreaOutputStream(JTextArea ta) {
    super();
    textArea = ta;
  }

  /**
   * Writes from other threads are queued with invokeLater, so their text appears after write has
   * returned.
   */
  private void append(final String s) {
    if (SwingUtilities.isEventDispatchThread()) {
      appendImpl(s);
    }
    else {
      SwingUtilities.invokeLater(new Runnable() {
        @Override
        public void run() {
          appendImpl(s);
        }
      });
    }
  }
  
  private void appendImpl(String s) {
    Document doc = textArea.getDocument();
    textArea.append(s);
    // Trim the oldest text back to maxLo once maxHi is exceeded
    if (doc.getLength() > maxHi) {
      try {
        doc.remove(0, doc.getLength()-maxLo);
      }
      catch (BadLocationException e) {
        e.printStackTrace();
      }
      
    }
    // Moving the caret to the end keeps the newest text in view.
    textArea.setCaretPosition(doc.getLength());
    textArea.repaint();
  }

  
  /**
   * Arguments may come in either order; the smaller becomes the trim target and the larger the
   * trigger.
   */
  public void setMax(int lo, int hi) {
    this.maxLo = Math.min(lo, hi);
    this.maxHi = Math.max(lo, hi);
  }
  
  @Override
  public void write(byte[] charB) {
    append(new String(charB));
  }
  
  @Override
  public void write(byte[] charB, int off, int len) {
    append(new String(charB, off, len));
  }

  @Override
  public void write(int b) {
    byte[] bytes = new byte[1];
    bytes[0] = (byte)b;
    append(new String(bytes));
  }
  

}
