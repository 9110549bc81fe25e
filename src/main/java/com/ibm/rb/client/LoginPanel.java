/*
 * Builds the logon screen: a header strip with title, version and logo, a central form with user
 * ID and password fields and a Logon button, and a footer with an exit button. Each component is
 * made on the first call to its getter and cached in its field, and initialize() puts the three
 * top-level panels into a BorderLayout. activatePanel refreshes the version and system labels,
 * then prefills the fields through initUserPassword on the event queue. Pressing Enter in either
 * field or clicking Logon runs performLogon, which checks the input, calls RBSystem.logon and asks
 * the main frame to show the tasks panel; failures go to handleException.
 */
package com.ibm.rb.client;

import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.BevelBorder;

/**  
 * This class represents the LoginPanel, where the user enters the SiView user ID
 * and password to log on.
 */
public class LoginPanel extends RBJpanel {
	
	/**
	 * Header strip (north): holds the version label, the division label, the title panel and the
	 * logo.
	 */
	private JPanel          jPanel           = null;
	private JLabel          jLabelTitle      = null;
	private JLabel          jLabelVersion    = null;
	private JLabel          jLabelDivision   = null;
	private JLabel          jLabelIBMLogo    = null;
	private JPanel          jPanelOuter      = null;
	private JPanel          jPanelInner      = null;
	private JLabel          jLabelUserID     = null;
	private JTextField      jTextFieldUserID = null;
	private JLabel          jLabelPassword   = null;
	private JButton         jButtonLogon     = null;
	private JPasswordField  jPasswordField   = null;
	private JButton         jButtonExit      = null;
	/**
	 * Footer strip (south) that holds only the exit button.
	 */
	private JPanel          jPanel1          = null;
	/**
	 * Static " System: " caption shown before the system name in the outer panel.
	 */
	private JLabel          jLabel           = null;
	/**
	 * Panel with no children, placed in the outer panel's first cell; it only takes up space
	 * there.
	 */
	private JPanel          jPanel2          = null;
	private JLabel          jLabelSystemName = null;
	/**
	 * Header sub-panel that centres the title label across the header's width.
	 */
	private JPanel          jPanel3          = null;

	/**
	 * Constructor.
	 * @param mainFrame 
	 */
	public LoginPanel(RouteBuildFrame mainFrame) {
		// The frame passed to the superclass is what getMainFrame() returns, and that frame is
		// used for dialogs, switching to the tasks panel and exiting.
		super(mainFrame);
		initialize();
	}

	/**
	 * Constructor.
	 */
	public LoginPanel() {
		// Builds the same components but passes no frame to the superclass.
		initialize();
	}

	
	/* (non-Javadoc)
	 * @see com.ibm.rb.client.ui.RBJpanel#activatePanel()
	 */
	public void activatePanel(){
		// Rebuilt on each activation, so a version of "2.1" shows as " Version: 2.1 " with a space
		// on both sides.
		jLabelVersion.setText(new StringBuffer(" Version: ").append(RBSystem.getApplicationVersion()).append(" ").toString());
        jLabelSystemName.setText(RBSystem.getSystemBaseTitle());
        // Deferred with invokeLater so the prefill and its focus request run after the events
        // already queued, such as those that make this panel visible.
        SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				initUserPassword();
			}
		});
	}
	

    /**
     * Invoked when the Logon button is clicked. Checks that a user ID and a
     * password have been entered, then logs on to the system.
     */

	void performLogon()
    {
        // The wait cursor is reset after the try block, so both the success path and each caught
        // failure reach setCursorToDefault.
        setCursorToWait();
        try {
        	String userid = getJTextFieldUserID().getText();
        	// The password field returns a char array, which is turned into a String here so its
        	// length can be checked and it can be passed to logon.
        	String password = new String(getJPasswordField().getPassword());
        	// Both values must be non-empty; for example user "abc" with an empty password shows
        	// the warning dialog and never calls logon.
        	if ((userid.length() > 0) && (password.length() > 0)) {
                // Logon reports failure by throwing, so the switch to the tasks panel only happens
                // when it returns normally.
                RBSystem.logon(userid, password);
                getMainFrame().switchToTasksPanel();        		
        	}else {
               JOptionPane.showMessageDialog(getMainFrame(), "A valid UserID and Password must be entered.", "* * * *  A T T E N T I O N * * * *", JOptionPane.WARNING_MESSAGE);        		
        	}
        }
        catch (SMException sme)
        {
        	// The SMException's message field is wrapped in a MessageException so handleException
        	// receives the server's text as an ordinary runtime exception.
        	handleException(new MessageException(sme.message), "* * * *  L O G O N  F A I L E D  * * * *", "Login Failed");
        }
        catch (Throwable e)
        {
        	// Catches everything else, including anything thrown by switchToTasksPanel after a
        	// successful logon.
        	handleException(e, "* * * *  L O G O N  F A I L E D  * * * *", "An error occurred trying to Logon.");
        }
        setCursorToDefault();
    }

	/**
	 * Gets the user ID and password out of the properties and preloads the fields.
	 */
	void initUserPassword(){
		// In developer mode a stored password property is decoded and preloaded; if that property
		// is empty the field keeps whatever text it already holds.
		if (RBSystem.isDeveloper()){
			String p = RBSystem.getUserProperty("password");
			if (!StringUtilities.isEmpty(p)) {
				getJPasswordField().setText(StringUtilities.simpleDecode(p));
			}
		}else {
			// Outside developer mode any earlier password is cleared each time the panel is
			// activated.
			getJPasswordField().setText("");
		}
		// The stored user ID is the default, but NT authentication replaces it with the USERNAME
		// environment variable.
		String u = RBSystem.getUserProperty("userID");
		if (RBSystem.usingNTAuthentication()){
			u = System.getenv("USERNAME");
		}
		if (!StringUtilities.isEmpty(u)) {
			getJTextFieldUserID().setText(u);
			// With the user ID already filled, focus goes to the password field so only the
			// password needs typing.
			getJPasswordField().requestFocus();
		}else {
			// No user ID found, so any earlier entry is cleared.
			getJTextFieldUserID().setText("");
		}
	}

	/**
	 * This method initializes this
	 * @return void
	 */
	private void initialize() {
		try {
	        // Header goes north, form centre, exit footer south; the centre region takes whatever
	        // height is left over.
	        setLayout(new BorderLayout());
            add(getJPanel(), BorderLayout.NORTH);
            add(getJPanelOuter(), BorderLayout.CENTER);
            add(getJPanel1(), BorderLayout.SOUTH);
            // Initial size of 608 by 342 pixels; a parent layout manager may resize it.
            this.setSize(608, 342);
            this.setName("LoginPanel");
            
		}catch (Throwable e) {
			// Any failure while building the layout goes to the inherited handler and leaves the
			// panel partly built.
			handleException(e);
		}
	}

	/**
	 * This method initializes jPanel	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel() {
		// Lazy getter: built on the first call, and every later call returns the cached panel
		// without rebuilding.
		if (jPanel == null) {
			try {
				jPanel = new JPanel();
				GridBagConstraints consGridBagConstraints2 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints3 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints35 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints29 = new GridBagConstraints();
				// Logo cell: column 2 of row 1, anchored east with a 10-pixel right inset and
				// stretched vertically.
				consGridBagConstraints35.insets = new Insets(0, 0, 0, 10);
				consGridBagConstraints35.fill = GridBagConstraints.VERTICAL;
				consGridBagConstraints35.anchor = GridBagConstraints.EAST;
				consGridBagConstraints35.gridy = 1;
				consGridBagConstraints35.gridx = 2;
				// Title cell: row 0, spanning all three columns and filling the width with
				// 10-pixel side insets.
				consGridBagConstraints29.gridy = 0;
				consGridBagConstraints29.gridx = 0;
				// Version cell: column 0 of row 1, anchored west with a 10-pixel left inset.
				consGridBagConstraints2.gridy = 1;
				consGridBagConstraints2.gridx = 0;
				consGridBagConstraints2.anchor = GridBagConstraints.WEST;
				consGridBagConstraints2.insets = new Insets(0, 10, 1, 0);
				// Division cell: starts at column 0 of row 1 and spans three columns, so it
				// overlaps the version and logo cells; weightx 1 with no fill keeps it at its
				// natural size, centred in that span.
				consGridBagConstraints3.gridy = 1;
				consGridBagConstraints3.gridx = 0;
				consGridBagConstraints3.weightx = 1.0D;
				consGridBagConstraints3.fill = GridBagConstraints.NONE;
				consGridBagConstraints3.insets = new Insets(0, 0, 1, 0);
				consGridBagConstraints3.gridwidth = 3;
				consGridBagConstraints29.gridwidth = 3;
				consGridBagConstraints29.fill = GridBagConstraints.HORIZONTAL;
				consGridBagConstraints29.insets = new Insets(0, 10, 0, 10);
				jPanel.setLayout(new GridBagLayout());
				jPanel.add(getJLabelVersion(), consGridBagConstraints2);
				jPanel.add(getJLabelDivision(), consGridBagConstraints3);
				jPanel.add(getJPanel3(), consGridBagConstraints29);
				jPanel.add(getJLabelIBMLogo(), consGridBagConstraints35);
				jPanel.setBackground(Color.lightGray);
				jPanel.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			}catch (Throwable e) {
				handleException(e);
			}
		}
		return jPanel;
	}

	/**
	 * This method initializes jLabelTitle	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabelTitle() {
		if (jLabelTitle == null) {
			try {
				jLabelTitle = new JLabel();
				jLabelTitle.setText("  SiView Specification Manager Plus  ");
				jLabelTitle.setForeground(Color.blue);
				// Serif, bold italic, 24 point, drawn in blue and centred.
				jLabelTitle.setFont(new Font("Serif", Font.BOLD | Font.ITALIC, 24));
				jLabelTitle.setHorizontalAlignment(SwingConstants.CENTER);
			}catch (Throwable e) {
				handleException(e);
			}
		}
		return jLabelTitle;
	}

	/**
	 * This method initializes jLabelVersion	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabelVersion() {
		if (jLabelVersion == null) {
			try {
				jLabelVersion = new JLabel();
				jLabelVersion.setText(" Version: ");
				jLabelVersion.setFont(new Font("Dialog", Font.PLAIN, 12));
			}catch (Throwable e) {
				handleException(e);
			}
		}
		return jLabelVersion;
	}

	/**
	 * This method initializes jLabelDivision	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabelDivision() {
		if (jLabelDivision == null) {
			try {
				jLabelDivision = new JLabel();
				jLabelDivision.setText("  Northwind Plant Software Group  ");
				jLabelDivision.setFont(new Font("Serif", Font.PLAIN, 12));
				jLabelDivision.setForeground(Color.darkGray);
				jLabelDivision.setHorizontalAlignment(SwingConstants.CENTER);
			}catch (Throwable e) {
				handleException(e);
			}
		}
		return jLabelDivision;
	}

	/**
	 * This method initializes jLabelIBMLogo	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabelIBMLogo() {
		if (jLabelIBMLogo == null) {
			try {
				jLabelIBMLogo = new JLabel();
				jLabelIBMLogo.setText("");
				// A preferred size of 65 by 23 keeps a fixed space for the icon even if the icon
				// is smaller or missing.
				jLabelIBMLogo.setPreferredSize(new Dimension(65, 23));
				jLabelIBMLogo.setHorizontalAlignment(SwingConstants.CENTER);
				jLabelIBMLogo.setIcon(RBIcon.getIbmLogo());
			}catch (Throwable e) {
				handleException(e);
			}
		}
		return jLabelIBMLogo;
	}

	/**
	 * This method initializes jPanelOuter	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelOuter() {
		if (jPanelOuter == null) {
			try {
				jPanelOuter = new JPanel();
				GridBagConstraints consGridBagConstraints34 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints10 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints1 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints21 = new GridBagConstraints();
				// System-name cell: column 1 of row 1, anchored east with a 30-pixel right inset.
				consGridBagConstraints21.gridy = 1;
				consGridBagConstraints21.gridx = 1;
				consGridBagConstraints21.anchor = GridBagConstraints.EAST;
				consGridBagConstraints21.insets = new Insets(10, 0, 10, 30);
				// Caption cell: column 0 of row 1 with weightx 1, so the column takes the spare
				// width and the east anchor pushes " System: " right up against the system name.
				consGridBagConstraints1.gridy = 1;
				consGridBagConstraints1.gridx = 0;
				consGridBagConstraints1.anchor = GridBagConstraints.EAST;
				consGridBagConstraints1.weightx = 1.0D;
				consGridBagConstraints1.insets = new Insets(10, 0, 10, 0);
				// Empty panel cell: also column 0 of row 1, anchored west, with a 20-pixel top and
				// 30-pixel left inset.
				consGridBagConstraints34.insets = new Insets(20, 30, 5, 0);
				consGridBagConstraints34.gridy = 1;
				consGridBagConstraints34.gridx = 0;
				consGridBagConstraints34.anchor = GridBagConstraints.WEST;
				// Form cell: row 2 spanning both columns, with weights of 1 and fill BOTH so it
				// takes all remaining space, inset by 30 pixels on the left, right and bottom.
				consGridBagConstraints10.fill = GridBagConstraints.BOTH;
				consGridBagConstraints10.weighty = 1.0D;
				consGridBagConstraints10.weightx = 1.0D;
				consGridBagConstraints10.gridy = 2;
				consGridBagConstraints10.gridx = 0;
				consGridBagConstraints10.insets = new Insets(0, 30, 30, 30);
				consGridBagConstraints10.gridwidth = 2;
				consGridBagConstraints34.fill = GridBagConstraints.NONE;
				jPanelOuter.setLayout(new GridBagLayout());
				jPanelOuter.add(getJPanelInner(), consGridBagConstraints10);
				jPanelOuter.add(getJPanel2(), consGridBagConstraints34);
				jPanelOuter.add(getJLabel(), consGridBagConstraints1);
				jPanelOuter.add(getJLabelSystemName(), consGridBagConstraints21);
				jPanelOuter.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
				jPanelOuter.setBackground(new Color(204, 204, 204));
			}catch (Throwable e) {
				handleException(e);
			}
		}
		return jPanelOuter;
	}

	/**
	 * This method initializes jPanelInner	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanelInner() {
		if (jPanelInner == null) {
			try {
				jPanelInner = new JPanel();
				GridBagConstraints consGridBagConstraints11 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints12 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints13 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints16 = new GridBagConstraints();
				GridBagConstraints consGridBagConstraints17 = new GridBagConstraints();
				// Password field cell: row 2, column 1, stretched horizontally with a 50-pixel
				// right margin.
				consGridBagConstraints17.fill = GridBagConstraints.HORIZONTAL;
				consGridBagConstraints17.weightx = 1.0D;
				consGridBagConstraints17.gridy = 2;
				consGridBagConstraints17.gridx = 1;
				consGridBagConstraints17.insets = new Insets(0, 0, 0, 50);
				// User ID label cell: row 1, column 0, anchored east so the label sits next to its
				// field, with a 30-pixel top and 50-pixel left inset.
				consGridBagConstraints11.gridy = 1;
				consGridBagConstraints11.gridx = 0;
				consGridBagConstraints13.gridy = 2;
				consGridBagConstraints13.gridx = 0;
				consGridBagConstraints13.anchor = GridBagConstraints.EAST;
				consGridBagConstraints11.insets = new Insets(30, 50, 5, 0);
				// Logon button cell: row 3 spanning both columns with 80-pixel side insets;
				// weighty 1 and a north anchor keep the button just under the fields and put the
				// extra height below it.
				consGridBagConstraints16.gridy = 3;
				consGridBagConstraints16.gridx = 0;
				consGridBagConstraints16.gridwidth = 2;
				consGridBagConstraints16.anchor = GridBagConstraints.NORTH;
				consGridBagConstraints16.insets = new Insets(40, 80, 20, 80);
				consGridBagConstraints16.weighty = 1.0D;
				consGridBagConstraints16.fill = GridBagConstraints.HORIZONTAL;
				// User ID field cell: row 1, column 1, matching the password field's width and its
				// 50-pixel right margin.
				consGridBagConstraints12.fill = GridBagConstraints.HORIZONTAL;
				consGridBagConstraints12.weightx = 1.0D;
				consGridBagConstraints12.gridy = 1;
				consGridBagConstraints12.gridx = 1;
				consGridBagConstraints12.insets = new Insets(30, 0, 5, 50);
				consGridBagConstraints12.weighty = 0.0D;
				consGridBagConstraints11.anchor = GridBagConstraints.EAST;
				consGridBagConstraints12.anchor = GridBagConstraints.CENTER;
				jPanelInner.setLayout(new GridBagLayout());
				jPanelInner.add(getJLabelUserID(), consGridBagConstraints11);
				jPanelInner.add(getJTextFieldUserID(), consGridBagConstraints12);
				jPanelInner.add(getJLabelPassword(), consGridBagConstraints13);
				jPanelInner.add(getJButtonLogon(), consGridBagConstraints16);
				jPanelInner.add(getJPasswordField(), consGridBagConstraints17);
				jPanelInner.setBackground(Color.lightGray);
				// Titled border: lowered soft bevel, with the caption centred just below the top
				// edge in 14-point bold Serif.
				jPanelInner.setBorder(BorderFactory.createTitledBorder(
							new javax.swing.border.SoftBevelBorder(javax.swing.border.BevelBorder.LOWERED), 
							"Enter your SiView UserID and Password to Logon", 
							javax.swing.border.TitledBorder.CENTER, 
							javax.swing.border.TitledBorder.BELOW_TOP, 
							new Font("Serif", Font.BOLD, 14), 
							new Color(99, 54, 54))
							);
			}catch (Throwable e) {
				handleException(e);
			}
		}
		return jPanelInner;
	}

	/**
	 * This method initializes jLabelUserID	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabelUserID() {
		if (jLabelUserID == null) {
			try {
				jLabelUserID = new JLabel();
				jLabelUserID.setText(" SiView UserID: ");
				jLabelUserID.setHorizontalAlignment(SwingConstants.RIGHT);
			}catch (Throwable e) {
				handleException(e);
			}
		}
		return jLabelUserID;
	}

	/**
	 * This method initializes jTextFieldUserID	
	 * @return javax.swing.JTextField	
	 */
	private JTextField getJTextFieldUserID() {
		if (jTextFieldUserID == null) {
			try {
				jTextFieldUserID = new JTextField();
				// Only keyPressed acts; the typed and released callbacks are empty.
				jTextFieldUserID.addKeyListener(new java.awt.event.KeyListener() {
						public void keyTyped(java.awt.event.KeyEvent e) {    
						}
						public void keyPressed(java.awt.event.KeyEvent e) {
							if (e.getKeyCode() == KeyEvent.VK_ENTER){
								// doClick fires the button's action listener, so Enter and a mouse
								// click both reach performLogon the same way.
								getJButtonLogon().doClick();
							}
						}
						public void keyReleased(java.awt.event.KeyEvent e) {    
						}
					});
			}catch (Throwable e) {
				handleException(e);
			}
		}
		return jTextFieldUserID;
	}

	/**
	 * This method initializes jLabelPassword	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabelPassword() {
		if (jLabelPassword == null) {
			try {
				jLabelPassword = new JLabel();
				jLabelPassword.setText(" Password: ");
				jLabelPassword.setHorizontalAlignment(SwingConstants.RIGHT);
			}catch (Throwable e) {
				handleException(e);
			}
		}
		return jLabelPassword;
	}

	/**
	 * This method initializes jButtonLogon	
	 * @return javax.swing.JButton	
	 */
	JButton getJButtonLogon() {
		if (jButtonLogon == null) {
			try {
				jButtonLogon = new JButton();
				jButtonLogon.setText("Logon");
				jButtonLogon.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						// Runs on the event thread; performLogon blocks there until logon returns.
						performLogon();
					}
				});
			}catch (Throwable e) {
				handleException(e);
			}
		}
		return jButtonLogon;
	}
	
	/**
	 * This method initializes jPasswordField	
	 * @return javax.swing.JPasswordField	
	 */
	private JPasswordField getJPasswordField() {
		if (jPasswordField == null) {
			try {
				jPasswordField = new JPasswordField();
				jPasswordField.addKeyListener(new java.awt.event.KeyListener() {
					public void keyTyped(java.awt.event.KeyEvent e) {    
					}
					public void keyPressed(java.awt.event.KeyEvent e) {
						if (e.getKeyCode() == KeyEvent.VK_ENTER){
							getJButtonLogon().doClick();
						}
					
					}
					public void keyReleased(java.awt.event.KeyEvent e) {    
					}
				});
			}catch (Throwable e) {
				handleException(e);
			}
		}
		return jPasswordField;
	}

	/**
	 * This method initializes jButtonExit	
	 * @return javax.swing.JButton	
	 */
	private JButton getJButtonExit() {
		if (jButtonExit == null) {
			try {
				jButtonExit = new JButton();
				jButtonExit.setText("Exit Application");
				jButtonExit.setPreferredSize(new Dimension(200, 24));
				jButtonExit.addActionListener(new java.awt.event.ActionListener() {
					public void actionPerformed(java.awt.event.ActionEvent e) {
						// Leaves the application through the main frame whatever has been typed
						// into the fields.
						getMainFrame().exitApplication();
					}
				});
			}catch (Throwable e) {
				handleException(e);
			}
		}
		return jButtonExit;
	}

	/**
	 * This method initializes jPanel1	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel1() {
		if (jPanel1 == null) {
			try {
				jPanel1 = new JPanel();
				GridBagConstraints consGridBagConstraints31 = new GridBagConstraints();
				// Weightx 1 with an east anchor pushes the exit button to the right, 30 pixels
				// from the edge, with 5 pixels above and below.
				consGridBagConstraints31.insets = new Insets(5, 0, 5, 30);
				consGridBagConstraints31.gridy = 0;
				consGridBagConstraints31.gridx = 0;
				consGridBagConstraints31.anchor = GridBagConstraints.EAST;
				consGridBagConstraints31.weightx = 1.0D;
				jPanel1.setLayout(new GridBagLayout());
				jPanel1.add(getJButtonExit(), consGridBagConstraints31);
				jPanel1.setBackground(Color.lightGray);
				jPanel1.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
				
			}catch (Throwable e) {
				handleException(e);
			}
		}
		return jPanel1;
	}

	/**
	 * This method initializes jLabel	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabel() {
		if (jLabel == null) {
			try {
				jLabel = new JLabel();
				jLabel.setText(" System: ");
				jLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
			}catch (Throwable e) {
				handleException(e);
			}
		}
		return jLabel;
	}

	/**
	 * This method initializes jPanel2	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel2() {
		if (jPanel2 == null) {
			try {
				jPanel2 = new JPanel();
				// Only a layout is set; nothing is added, so the panel's size comes from its cell
				// insets.
				jPanel2.setLayout(new GridBagLayout());
			}catch (Throwable e) {
			}
		}
		return jPanel2;
	}

	/**
	 * This method initializes jLabelSystemName	
	 * @return javax.swing.JLabel	
	 */
	private JLabel getJLabelSystemName() {
		if (jLabelSystemName == null) {
			try {
				jLabelSystemName = new JLabel();
				// Filler spaces keep the label's height until activatePanel sets the real system
				// title.
				jLabelSystemName.setText("     ");
				jLabelSystemName.setForeground(Color.darkGray);
			}catch (Throwable e) {
			}
		}
		return jLabelSystemName;
	}

	/**
	 * This method initializes jPanel3	
	 * @return javax.swing.JPanel	
	 */
	private JPanel getJPanel3() {
		if (jPanel3 == null) {
			try {
				jPanel3 = new JPanel();
				GridBagConstraints consGridBagConstraints311 = new GridBagConstraints();
				consGridBagConstraints311.insets = new Insets(0, 0, 0, 0);
				consGridBagConstraints311.gridy = 0;
				// Weightx 1 gives this column all the width, so the title is centred across the
				// header.
				consGridBagConstraints311.gridx = 1;
				consGridBagConstraints311.weightx = 1.0D;
				jPanel3.setLayout(new GridBagLayout());
				jPanel3.add(getJLabelTitle(), consGridBagConstraints311);
				jPanel3.setBackground(Color.lightGray);
			}catch (Throwable e) {
			}
		}
		return jPanel3;
	}

}
