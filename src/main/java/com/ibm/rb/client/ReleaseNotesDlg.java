/*
 * Shows the release notes in a modal dialog, reading the production or CAT notes resource that
 * RBSystem picks and listing it as plain text. The owner constructor builds the Swing tree through
 * lazy getters, sizes the dialog, centres it on the owner and then loads the text. The no-argument
 * constructor only builds the layout, so its text pane stays empty. The OK button disposes the
 * dialog.
 */
package com.ibm.rb.client;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;
import javax.swing.border.SoftBevelBorder;

public class ReleaseNotesDlg extends JDialog
{
  private JPanel jPanel = null;
  private JScrollPane jScrollPane = null;
  private JTextPane jTextPaneData = null;
  private JPanel jPanel1 = null;
  private JButton jButtonOK = null;
  /**
   * This is the default constructor
   */
  public ReleaseNotesDlg()
  {
    super();
    initialize();
  }

  /**
   * initialize runs before setLocationRelativeTo so the centring uses the fixed 611x379 size, not
   * a zero size.
   */
  public ReleaseNotesDlg(Frame owner)
  throws Exception
  {
    super(owner,"Release Notes",true);
    initialize();
    setLocationRelativeTo(owner);
    readReleaseNotes();
  }

  public static void display(Frame frame)
  throws Exception
  {
    // The dialog is modal, so show blocks the caller until OK or the window close dismisses it.
    new ReleaseNotesDlg(frame).show();
  }

  private void readReleaseNotes()
  throws Exception
  {
    final String releaseNotesFileName = RBSystem.getReleaseNotesFileName();
    // The name has no leading slash, so it resolves against RBSystem's package; a null stream
    // means the resource is missing, and the exception reaches the caller.
    final InputStream is = RBSystem.class.getResourceAsStream(releaseNotesFileName);
    if ( is == null )
    {
      throw new Exception("The release notes file " + releaseNotesFileName + " could not be read.");
    }
    final BufferedReader br = new BufferedReader(new InputStreamReader(is));
    String line = null;
    StringBuffer sb = new StringBuffer();
    try
    {
      while( (line = br.readLine()) != null)
      {
        // Each line is re-terminated with "\n", so any source line ending becomes "\n" and the
        // text always ends with one.
        sb.append(line).append("\n");
      }
    }
    finally
    {
      // Closing the reader also closes the resource stream, even when readLine throws.
      br.close();
    }
    getJTextPaneData().setText(sb.toString());
    // Setting text leaves the caret at the end, which would scroll the view to the last line;
    // moving it to 0 shows the top first.
    getJTextPaneData().setCaretPosition(0);
  }

  /**
   * This method initializes this
   *
   * @return void
   */
  private void initialize()
  {
    this.setContentPane(getJPanel());
    this.setSize(611, 379);
  }
  /**
   * This method initializes jPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJPanel()
  {
    if (jPanel == null)
    {
      jPanel = new JPanel();
      jPanel.setLayout(new BorderLayout());
      jPanel.add(getJScrollPane(), BorderLayout.CENTER);
      jPanel.add(getJPanel1(), BorderLayout.SOUTH);
      jPanel.setBorder(new SoftBevelBorder(SoftBevelBorder.RAISED));
    }
    return jPanel;
  }
  /**
   * This method initializes jScrollPane
   *
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getJScrollPane()
  {
    if (jScrollPane == null)
    {
      jScrollPane = new JScrollPane();
      jScrollPane.setViewportView(getJTextPaneData());
    }
    return jScrollPane;
  }
  /**
   * This method initializes jTextPaneData
   *
   * @return javax.swing.JTextPane
   */
  private JTextPane getJTextPaneData()
  {
    if (jTextPaneData == null)
    {
      jTextPaneData = new JTextPane();
      jTextPaneData.setEditable(false);
      // DialogInput is a monospaced logical font, so column-aligned text in the notes lines up.
      jTextPaneData.setFont(new java.awt.Font("DialogInput", java.awt.Font.PLAIN, 12));
    }
    return jTextPaneData;
  }
  /**
   * This method initializes jPanel1
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJPanel1()
  {
    if (jPanel1 == null)
    {
      jPanel1 = new JPanel();
      FlowLayout layFlowLayout4 = new FlowLayout();
      layFlowLayout4.setVgap(3);
      jPanel1.setLayout(layFlowLayout4);
      jPanel1.add(getJButtonOK(), null);
      jPanel1.setBackground(Color.lightGray);
    }
    return jPanel1;
  }
  /**
   * This method initializes jButtonOK
   *
   * @return javax.swing.JButton
   */
  private JButton getJButtonOK()
  {
    if (jButtonOK == null)
    {
      jButtonOK = new JButton();
      jButtonOK.setText("OK");
      jButtonOK.setPreferredSize(new Dimension(80, 26));
      jButtonOK.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent e)
        {
          ReleaseNotesDlg.this.dispose();
        }
      });
    }
    return jButtonOK;
  }
}
