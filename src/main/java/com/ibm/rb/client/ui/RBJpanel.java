/*
 * Base panel for the application's screens: it ties a panel to the main frame and to a Framer, and
 * supplies shared fonts, colors, title labels and borders. Errors go through one path: a
 * MessageException becomes a warning, and anything else has its SM details and the exception
 * logged remotely before a detail dialog shows. The handleException overloads only fill in a
 * default title or message and end in the three-argument form, and createMethodCall gives each
 * call this panel as its handler.
 */
package com.ibm.rb.client.ui;

import com.ibm.rb.client.MessageException;
import com.ibm.rb.client.RBSystem;
import com.ibm.rb.client.RouteBuildFrame;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.rb.model.SMConnection;
import com.ibm.rb.tools.DialogExceptionHandler;
import com.ibm.rb.tools.Frameable;
import com.ibm.rb.tools.Framer;
import com.ibm.rb.util.ExceptionHandler;
import com.ibm.rb.util.MethodCall;
import com.ibm.siview.sm.SMException;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Insets;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;

import org.apache.log4j.Logger;

public class RBJpanel extends JPanel implements Frameable, ExceptionHandler {
	
	/**
	 * May be null; getParentWindow then falls back to the enclosing window.
	 */
	protected RouteBuildFrame mainFrame = null;
	/**
	 * Set by the hosting Framer; while it is null, requestClose does nothing.
	 */
	protected Framer framer = null;
		
	/**
	 * Shared by all panels under the name RBJpanel; the error path below uses
	 * RBSystem.remoteLogger instead.
	 */
	protected static Logger log = Logger.getLogger("RBJpanel");
	
	/** Standard insets for buttons. */
	public static final Insets BUTTON_INSETS = new Insets(0,2,0,2);	
	/** Standard insets for checkboxes. */
	public static final Insets CHECK_BOX_INSETS = new Insets(0,2,0,2);
	
	public static final Font FONT_TIMES_ROMAN_BOLD_18 = new Font("Times New Roman",Font.BOLD,18);
	public static final Font FONT_TIMES_ROMAN_BOLD_16 = new Font("Times New Roman",Font.BOLD,16);
	public static final Font FONT_TIMES_ROMAN_BOLD_14 = new Font("Times New Roman",Font.BOLD,14);
	public static final Font FONT_TIMES_ROMAN_BOLD_12 = new Font("Times New Roman",Font.BOLD,12);
	public static final Font FONT_TIMES_ROMAN_10 = new Font("Times New Roman",Font.PLAIN,10);
	public static final Font FONT_TIMES_ROMAN_12 = new Font("Times New Roman",Font.PLAIN,12);
	public static final Font FONT_COURIER_12 = new Font("Courier",Font.PLAIN,12);
	
	public RBJpanel(RouteBuildFrame mainFrame) {
		super();
		setMainFrame(mainFrame);
		
		initialize();
	}
	
	public RBJpanel() {
		super();
		// Without an argument the application's registered main frame is used.
		setMainFrame(RBSystem.getMainFrame());
		initialize();
	}

	private void initialize() {
		// Only an initial size; a parent's layout manager sets the final bounds.
		this.setSize(493, 320);
	}
	
	public RouteBuildFrame getMainFrame() {
		return mainFrame;
	}
	
	/**
	 * Set the main application frame.
	 */
	public void setMainFrame(RouteBuildFrame app) {
		mainFrame = app;
	}
	
	/**
	 * Get the SMConnection object from the main application.
	 */
	public SMConnection getSMConnection() {
		return RBSystem.getSMConnection();
	}
	
	/**
	 * Format the passed in SMException.
	 */
	public String formatSMException(SMException sme) {
		// Gives a Message line, a blank line, then Method Name, MajorID, MinorID and ClassID one
		// per line; handleException uses RouteBuildModel.formatSMException instead.
		String smExceptionText = new StringBuffer("Message: ").append(sme.message).append("\n\n").
			append("Method Name: ").append(sme.methodName).append("\nMajorID: ").append(sme.majorId).
			append("\nMinorID: ").append(sme.minorId).append("\nClassID: ").append(sme.classId).toString();
		return smExceptionText;
	}
	
	// ******************************************************
	// handleException(Throwable e)
	// ******************************************************
	public void handleException(Throwable e) {
		handleException(e, "Unexpected Exception.");
	}

	// ******************************************************
	// handleException(SMException sme,String title, String preMsg)
	// ******************************************************
	public void handleException(SMException sme, String title, String preMsg) {
		handleException((Throwable)sme, title, preMsg);
	}
	
	// ******************************************************
	// handleException(SMException sme,String preMsg)
	// ******************************************************
	public void handleException(SMException sme, String preMsg) {
		handleException(sme,"* * * * E R R O R * * * *", preMsg);
	}
	
	public void handleException(Throwable sme, String preMsg) {
		handleException(sme,"* * * * E R R O R * * * *", preMsg);
	}

	// ******************************************************
	// handleException(Throwable e, String title, String preMsg)
	// ******************************************************
	public void handleException(Throwable e, String title, String preMsg) {
		// A MessageException is only shown as a warning with its message: nothing is logged and no
		// detail dialog opens.
		if(e instanceof MessageException) {
			showWarningDialog(title, e.getMessage());
			return;
		}
		String details = null;
		// SM details come from the exception itself or its direct cause only; a deeper SMException
		// leaves details null.
		if(e instanceof SMException) {
			details = createSMExceptionDetail((SMException)e);
		} else if(e.getCause() instanceof SMException) {
			details = createSMExceptionDetail((SMException)e.getCause());
		}
		if(details != null) {
			RBSystem.remoteLogger.error(details);
		}
		// Every exception that is not a MessageException is logged remotely, whether or not SM
		// details were found.
		RBSystem.remoteLogger.error(preMsg, e);
		
		DialogExceptionHandler deh = new DialogExceptionHandler(this);
		deh.showException(title, preMsg, e, details);
	}
	
	private String createSMExceptionDetail(SMException sme) {
		return RouteBuildModel.formatSMException(sme);
	}

	// ******************************************************
	// showWarningDialog
	// ******************************************************
	public void showWarningDialog(String title, String warnMsg) {
		// Warnings use the parent window as owner, while confirm and info dialogs use the panel
		// itself.
		JOptionPane.showMessageDialog(getParentWindow(),
			warnMsg, title, JOptionPane.WARNING_MESSAGE);
	}
	
	public void showWarningDialog(String warnMsg) {
		showWarningDialog("* * * * A T T E N T I O N * * * *", warnMsg);
	}

	// ******************************************************
	// showConfirmDialog
	// ******************************************************	
	public boolean showConfirmDialog(String message) {
		// Any answer but Yes, including closing the dialog, returns false.
		int r = JOptionPane.showConfirmDialog(this,message,
			"* * * * C O N F I R M * * * *",JOptionPane.YES_NO_OPTION);
		if(r == JOptionPane.YES_OPTION) {
			return true;
		} else {
			return false;
		}
	}

	// ******************************************************
	// showInfoDialog
	// ******************************************************	
	public void showInfoDialog(String message) {
		JOptionPane.showMessageDialog(this, message,
			"* * * * A T T E N T I O N * * * *", JOptionPane.INFORMATION_MESSAGE);
	}
	
	// ******************************************************
	// getParentWindow
	// ******************************************************
	public Window getParentWindow() {
		// Returns null when there is no main frame and the panel is not yet in a window, and the
		// cursor methods below then fail with NullPointerException.
		return ( getMainFrame() != null ? getMainFrame() : 
			SwingUtilities.windowForComponent(this) );
	}

	// ******************************************************
	// setCursorToWait
	// ******************************************************
	public void setCursorToWait() {
		getParentWindow().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	}

	// ******************************************************
	// setCursorToDefault
	// ******************************************************
	public void setCursorToDefault() {
		getParentWindow().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
	}
	
	protected void requestClose() {
		if(framer != null) {
			framer.requestClose();
		}
	}

	// ******************************************************
	// implements Frameable Interface
	// ******************************************************
	public boolean closeRequest() {
		// Always agrees to close and has no title; release and open do nothing.
		return true;
	}
	
	// ******************************************************
	// implements Frameable Interface
	// ******************************************************
	public String getTitle() {
		return null;
	}
	
	// ******************************************************
	// implements Frameable Interface
	// ******************************************************
	public void release() {
	}	
	
	// ******************************************************
	// implements Frameable Interface
	// ******************************************************
	public void setFramer(Framer framer) {
		this.framer = framer;
	}
	
	// ******************************************************
	// implements Frameable Interface
	// ******************************************************
	public Framer getFramer() {
		return framer;
	}
	
	// ******************************************************
	// implements Frameable Interface
	// ******************************************************
	public void open() {}
	
	// ******************************************************
	// handleException(String msg, Throwable e)
	// ******************************************************
	public void handleException(String msg, Throwable e) {
		// Message comes first here; both branches end in the three-argument handler with the ERROR
		// title, and the cast only picks the SMException overload.
		if(e instanceof SMException) {
			handleException((SMException)e, msg);
		} else {
			handleException(e, msg);
		}
	}
		
	/** Title Label text color. */
	public static final Color COLOR_TITLE_FOREGND = new Color(0xFF,0xFF,0xF5);
	/** Title Label background. */
	public static final Color COLOR_TITLE_BACKGND = new Color(130,180,230);
	public static Color COLOR_LIGHT_BLUE = new Color(180,240,250);
	
	public static JLabel createTitleLabel(String text, Color foreColor, Color bkgColor) {
		JLabel label = new JLabel();
		label.setText(text);
		label.setHorizontalAlignment(SwingConstants.CENTER);
		label.setForeground(foreColor);
		// A JLabel is not opaque by default, so without this the background color would not be
		// painted.
		label.setOpaque(true);
		label.setBackground(bkgColor);
		label.setFont(FONT_TIMES_ROMAN_BOLD_14);
		return label;
	}

	public static JLabel createTitleLabel(String text) {
		return createTitleLabel(text, COLOR_TITLE_FOREGND, COLOR_TITLE_BACKGND);
	}
	
	public static JLabel createLabel(String text) {
		return new JLabel(text, SwingConstants.RIGHT);
	}

	protected void wrapStandardTitle(JComponent c, String title) {
		// Draws an 18-pixel top band in the title background color with the title centered on it
		// in the title foreground color and bold 14-point font, matching createTitleLabel.
		c.setBorder(BorderFactory.createTitledBorder(
			BorderFactory.createMatteBorder(18,0,0,0,COLOR_TITLE_BACKGND), 
			title, TitledBorder.CENTER, TitledBorder.TOP, 
			FONT_TIMES_ROMAN_BOLD_14, COLOR_TITLE_FOREGND));
	}
	
	protected void wrapBoxTitle(JComponent c, String title) {
		c.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(Color.BLACK), title));
	}

	public MethodCall createMethodCall(String name) {
		// The panel is given to the call as its ExceptionHandler.
		MethodCall mc = new MethodCall(this, name);
		mc.setExceptionHandler(this);
		return mc;
	}
		
}
