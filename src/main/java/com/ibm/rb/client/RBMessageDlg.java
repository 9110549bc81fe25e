/*
 * Shows a modal dialog that reports one object's details: a free-text message at the top and,
 * below it, an HTML summary of the object's identity, states and latest events.
 * displayFormattedMessage is the entry point. It creates the dialog, whose constructor builds the
 * component tree through lazy getters, then fills the editor pane and message area and shows the
 * dialog. The editor pane and message area are held in static fields, so the static method reaches
 * them through static getters and every dialog instance shares the same two components.
 */
package com.ibm.rb.client;

import com.ibm.rb.model.SMObject;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brPropertyInfo__090;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

public class RBMessageDlg extends JDialog
{

  private JPanel jContentPane = null;
  private JPanel jPanelButtons = null;
  private JButton jButtonOK = null;
  private JScrollPane jScrollPane = null;
  /**
   * Static, unlike the other components, so displayFormattedMessage can set its content without
   * holding the dialog instance.
   */
  private static JEditorPane jEditorPane = null;
  private JPanel jPanel = null;
  private JLabel jLabel = null;
  private static JTextArea jTextAreaPreMsg = null;
  private JLabel jLabel1 = null;

  /**
   * Creates an ownerless, non-modal dialog at the 643 by 390 size set in initialize.
   */
  public RBMessageDlg() throws HeadlessException
  {
    super();
    initialize();
  }

  public RBMessageDlg( Frame owner, String title ) throws HeadlessException, SMException
  {
    // Modal, so show() in displayFormattedMessage blocks until the dialog is disposed.
    super( owner, title, true );
    initialize();
    // Overrides the size from initialize, and must come before setLocationRelativeTo so the
    // centering uses the final 640 by 480 size.
    this.setSize( 640, 480 );
    setLocationRelativeTo( owner );
  }

  public static void displayFormattedMessage( Frame owner, String title,
      String preMsg, SMObject smObj )
      throws SMException
  {
    // Constructing the dialog runs initialize, which creates and lays out the shared editor pane
    // and message area if they do not exist yet, before they are filled below.
    RBMessageDlg rbMsg = new RBMessageDlg( owner, title );

    // The nested user records in this property info are dereferenced directly below, so a null one
    // throws NullPointerException before the dialog is shown.
    brPropertyInfo__090 info = smObj.getObjInfo().propertyInfo;

    StringBuffer sb = new StringBuffer();

    getJTextAreaPreMsg().setText( preMsg );
    // The content type has to be set before setText so the built string is parsed as HTML instead
    // of being shown as plain text.
    getJEditorPane().setContentType( "text/html" );
    sb.append( "<html><body>" );
    // First table: right-aligned bold labels paired with values for identity, owner and the two
    // current states; property values are concatenated into the markup as they are.
    sb.append( "<table cellspacing=0 cellpadding=1 align=center width=80%>" );
    sb.append( "<tr><td align=right><b>Object ID:</b></td>" );
    sb.append( "<td align=left>" + smObj.toString() + "</td></tr>" );
    sb.append( "<tr><td align=right><b>Owner:</b></td>" );
    sb.append( "<td align=left>" + info.owner.identifier + "</td></tr>" );
    sb.append( "<tr><td align=right><b>Setup State:</b></td>" );
    sb.append( "<td align=left>" + info.currentSetUpState + "</td></tr>" );
    sb.append( "<tr><td align=right><b>InWorkState:</b></td>" );
    sb.append( "<td align=left>" + info.currentInWorkState + "</td></tr>" );
    sb.append( "</table>" );

    // Second table lists the latest events as label, user and date-time columns; its header cell
    // spans all three columns.
    sb.append( "<p><table cellspacing=0 cellpadding=1 border=1 width=80% align=center>" );
    sb.append( "<tr><td colspan=3 align=center><b>Latest Events</b></td></tr>" );
    sb.append( "<tr><td></td><th>UserID</th><th>Date / Time</th></tr>" );
    sb.append( "<tr><td align=right><b>Created:</b></td>" );
    sb.append( "<td align=center>" + info.createdUser.identifier + "</td>" );
    sb.append( "<td align=center>" + info.createdDateTime + "</td></tr>" );
    sb.append( "<tr><td align=right><b>Updated:</b></td>" );
    sb.append( "<td align=center>" + info.lastReleasedUser.identifier + "</td>" );
    sb.append( "<td align=center>" + info.lastReleasedDateTime + "</td></tr>" );
    sb.append( "<tr><td align=right><b>Released:</b></td>" );
    sb.append( "<td align=center>" + info.lastReleasedUser.identifier + "</td>" );
    sb.append( "<td align=center>" + info.lastReleasedDateTime + "</td></tr>" );
    sb.append( "<tr><td align=right><b>Recover:</b></td>" );
    sb.append( "<td align=center>" + info.lastRollBackUser.identifier + "</td>" );
    sb.append( "<td align=center>" + info.lastRollBackDateTime + "</td></tr>" );
    sb.append( "<tr><td align=right><b>CheckOut:</b></td>" );
    sb.append( "<td align=center>" + info.lastCheckOutUser.identifier + "</td>" );
    sb.append( "<td align=center>" + info.lastCheckOutDateTime + "</td></tr>" );
    sb.append( "<tr><td align=right><b>CheckIn:</b></td>" );
    sb.append( "<td align=center>" + info.lastCheckInUser.identifier + "</td>" );
    sb.append( "<td align=center>" + info.lastCheckInDateTime + "</td></tr>" );
    // The event code is placed in parentheses on a second line under the label cell.
    sb.append( "<tr><td align=right><b>Last Event:</b>" );
    sb.append( "<br><b>(" + info.lastActionEventCode + ")</b></td>" );
    sb.append( "<td align=center>" + info.lastActionUser.identifier + "</td>" );
    sb.append( "<td align=center>" + info.lastActionDateTime + "</td></tr>" );
    sb.append( "<tr><td align=right><b>Comment:</b></td>" );
    sb.append( "<td colspan=2 align=center>" + info.lastComment + "</td></tr>" );
    sb.append( "</table>" );

    sb.append( "</body></html>" );

    getJEditorPane().setText( sb.toString() );
    // Moves the caret back to the start so the scroll pane opens at the top of the document.
    getJEditorPane().setCaretPosition( 0 );

    rbMsg.show();
  }

  /**
   * This method initializes this
   *
   */
  private void initialize()
  {
    // Default size for the no-argument constructor; the owner constructor replaces it afterwards.
    this.setSize( 643, 390 );
    this.setContentPane( getJContentPane() );
  }

  /**
   * This method initializes jContentPane
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJContentPane()
  {
    if( jContentPane == null )
    {
      jContentPane = new JPanel();
      jContentPane.setLayout( new BorderLayout() );
      // The button bar sits at the bottom at its preferred height, and the centre panel takes all
      // remaining space.
      jContentPane.add( getJPanelButtons(), BorderLayout.SOUTH );
      jContentPane.add( getJPanel(), BorderLayout.CENTER );
    }
    return jContentPane;
  }

  /**
   * This method initializes jPanelButtons
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJPanelButtons()
  {
    if( jPanelButtons == null )
    {
      jPanelButtons = new JPanel();
      jPanelButtons.add( getJButtonOK(), null );
      jPanelButtons.setBorder( new javax.swing.border.SoftBevelBorder( javax.swing.border.BevelBorder.RAISED ) );
      jPanelButtons.setBackground( Color.lightGray );
    }
    return jPanelButtons;
  }

  /**
   * This method initializes jButtonOK
   *
   * @return javax.swing.JButton
   */
  private JButton getJButtonOK()
  {
    if( jButtonOK == null )
    {
      jButtonOK = new JButton();
      jButtonOK.setText( "OK" );
      jButtonOK.setPreferredSize( new Dimension( 80, 24 ) );
      // OK only disposes the dialog, which also ends the modal show() call in
      // displayFormattedMessage.
      jButtonOK.addActionListener( new java.awt.event.ActionListener()
      {
        public void actionPerformed( java.awt.event.ActionEvent e )
        {
          dispose();
        }
      } );
    }
    return jButtonOK;
  }

  /**
   * This method initializes jScrollPane
   *
   * @return javax.swing.JScrollPane
   */
  private JScrollPane getJScrollPane()
  {
    if( jScrollPane == null )
    {
      jScrollPane = new JScrollPane();
      // Placing the editor pane as the viewport view lets a long HTML summary scroll instead of
      // stretching the dialog.
      jScrollPane.setViewportView( getJEditorPane() );
      jScrollPane.setBorder( new javax.swing.border.SoftBevelBorder( javax.swing.border.BevelBorder.LOWERED ) );
    }
    return jScrollPane;
  }

  /**
   * This method initializes jEditorPane
   *
   * @return javax.swing.JEditorPane
   */
  private static JEditorPane getJEditorPane()
  {
    if( jEditorPane == null )
    {
      jEditorPane = new JEditorPane();
      jEditorPane.setEditable( false );
      jEditorPane.setBackground( new Color( 225, 225, 225 ) );
    }
    return jEditorPane;
  }

  /**
   * This method initializes jPanel
   *
   * @return javax.swing.JPanel
   */
  private JPanel getJPanel()
  {
    if( jPanel == null )
    {
      jPanel = new JPanel();
      // All four components sit in column 0: row 0 is the Message label, row 1 the message text
      // area, row 2 the Object Details label and row 3 the scroll pane. Only row 3 has a vertical
      // weight, so it absorbs any extra height while the rows above keep their preferred heights;
      // the numbers in the constraint names do not follow the row order.
      GridBagConstraints consGridBagConstraints3 = new GridBagConstraints();
      GridBagConstraints consGridBagConstraints1 = new GridBagConstraints();
      GridBagConstraints consGridBagConstraints7 = new GridBagConstraints();
      GridBagConstraints consGridBagConstraints6 = new GridBagConstraints();
      consGridBagConstraints7.gridy = 0;
      consGridBagConstraints7.gridx = 0;
      consGridBagConstraints7.insets = new Insets( 5, 10, 2, 10 );
      consGridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
      consGridBagConstraints6.weighty = 0.0D;
      consGridBagConstraints6.weightx = 1.0D;
      consGridBagConstraints6.gridy = 1;
      consGridBagConstraints6.gridx = 0;
      consGridBagConstraints6.insets = new Insets( 0, 10, 0, 10 );
      consGridBagConstraints3.fill = GridBagConstraints.BOTH;
      consGridBagConstraints3.weighty = 1.0D;
      consGridBagConstraints3.weightx = 1.0D;
      consGridBagConstraints3.gridy = 3;
      consGridBagConstraints3.gridx = 0;
      consGridBagConstraints3.insets = new Insets( 2, 10, 10, 10 );
      consGridBagConstraints1.gridy = 2;
      consGridBagConstraints1.gridx = 0;
      consGridBagConstraints1.insets = new Insets( 10, 0, 0, 0 );
      // Setting this after the other constraints is fine because GridBagLayout copies constraints
      // when a component is added, not earlier.
      consGridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
      jPanel.setLayout( new GridBagLayout() );
      jPanel.add( getJLabel(), consGridBagConstraints1 );
      jPanel.add( getJScrollPane(), consGridBagConstraints3 );
      jPanel.add( getJTextAreaPreMsg(), consGridBagConstraints6 );
      jPanel.add( getJLabel1(), consGridBagConstraints7 );
    }
    return jPanel;
  }

  /**
   * This method initializes jLabel
   *
   * @return javax.swing.JLabel
   */
  private JLabel getJLabel()
  {
    if( jLabel == null )
    {
      jLabel = new JLabel();
      jLabel.setText( " Object Details " );
    }
    return jLabel;
  }

  /**
   * This method initializes jTextAreaPreMsg
   *
   * @return javax.swing.JTextArea
   */
  private static JTextArea getJTextAreaPreMsg()
  {
    if( jTextAreaPreMsg == null )
    {
      jTextAreaPreMsg = new JTextArea();
      jTextAreaPreMsg.setEditable( false );
      // Word wrapping, together with the horizontal fill and weight of its row, makes a long
      // message wrap to the panel width instead of widening the layout.
      jTextAreaPreMsg.setLineWrap( true );
      jTextAreaPreMsg.setWrapStyleWord( true );
      jTextAreaPreMsg.setBackground( new Color( 225, 225, 225 ) );
      jTextAreaPreMsg.setFont( new Font( "Times New Roman", Font.BOLD, 14 ) );
      jTextAreaPreMsg.setForeground( new Color( 102, 0, 0 ) );
      jTextAreaPreMsg.setMargin( new Insets( 5, 5, 5, 5 ) );
    }
    return jTextAreaPreMsg;
  }

  /**
   * This method initializes jLabel1
   *
   * @return javax.swing.JLabel
   */
  private JLabel getJLabel1()
  {
    if( jLabel1 == null )
    {
      jLabel1 = new JLabel();
      jLabel1.setText( " Message " );
      // Centring matters because the horizontal fill stretches the label across the full panel
      // width.
      jLabel1.setHorizontalAlignment( SwingConstants.CENTER );
    }
    return jLabel1;
  }

}
