/*
 * A progress dialog for a worker, with a large message, a sub-title, a scrolling text log, a
 * progress count, a progress bar, and Cancel and Done buttons stacked in one column. The
 * constructor chooses an indeterminate or a counted bar and whether Cancel shows; callers then
 * update the dialog through setMessage, setSubText, appendSubText and updateProgressBar.
 * showDialog disables the given frame and disposeDialog enables it again, so the two must be used
 * as a pair. When the work ends, enableManualClose(true) replaces Cancel and the bar with a Done
 * button that closes the dialog through disposeDialog.
 */
package com.ibm.rb.client.ui;

import com.ibm.rb.client.RBSystem;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.border.BevelBorder;
import javax.swing.border.SoftBevelBorder;

public class WaitDlg extends JDialog implements Runnable {

	protected SwingWorker worker = null;
	private String message = null; 
	private JFrame parentFrame = null; 
	private JPanel jContentPane = null;
	private JProgressBar jProgressBar = null;
	private JLabel jLabelMessage = null;
	private JTextArea jTextAreaSubText = null;
	private JScrollPane jScrollPane = null;
	private JButton jButtonDone = null;
	private JLabel jLabelSubTitle = null;
	private JLabel jLabelProgress = null;
	private JButton jButtonCancel = null;
	private JPanel jPanel = null;

	/**
	 * This method initializes 
	 * @throws java.awt.HeadlessException
	 */
	public WaitDlg(SwingWorker worker, JFrame frame, String message, int min, int max, int current,boolean cancelEnabled) throws HeadlessException {
		// The dialog's owner and its position both come from RBSystem.getMainFrame(); the frame
		// argument is only the frame that is disabled and re-enabled around display.
		super( RBSystem.getMainFrame() );
		this.worker = worker; 
		// This must be set before initialize, because getJLabelMessage reads the field only when
		// it first builds the label; any later text goes through setMessage.
		this.message = message;
		this.parentFrame = frame;		
		initialize();
		// A max of 0 means no count is known, so the bar animates and shows no text; any other max
		// sets the range, the value and the "Completed" label.
		if(max==0){
			getJProgressBar().setIndeterminate(true);			
		}else{
			initProgressBar(min, max, current);       	
		}
		getJButtonDone().setVisible( false );
		if(cancelEnabled){ getJButtonCancel().setVisible(true); }
		else             { getJButtonCancel().setVisible(false);}
		// The window's close control does nothing, so the dialog closes only through dispose calls
		// such as disposeDialog, which the Done button uses and which re-enables parentFrame.
		setDefaultCloseOperation( DO_NOTHING_ON_CLOSE );
		setLocationRelativeTo( RBSystem.getMainFrame() );
	}

	public void showDialog(){
		// Disabling the frame blocks input to it while the dialog is up; show() returns at once
		// unless the dialog was made modal first.
		parentFrame.setEnabled( false );
		show();
	}

	public void disposeDialog(){
		parentFrame.setEnabled( true );
		dispose();
	}

	public void setMessage( String message){
		this.message = message;
		getJLabelMessage().setText( message );
	}

	public void setSubTitle( String subTitle){
		getJLabelSubTitle().setText( subTitle );
	}

	public void setSubText( String text){
		getJTextAreaSubText().setText( text );
	}

	public void appendSubText( String text){
		// Each line ends with CR LF, and moving the caret to the end of the text scrolls the pane
		// to the newest line; appending "a" and then "b" leaves "a\r\nb\r\n".
		getJTextAreaSubText().append( text+"\r\n" );
		getJTextAreaSubText().setCaretPosition( getJTextAreaSubText().getText().length() );
	}

	public void enableManualClose( boolean manualClose ){
		// Switches to the finished state: Done appears, the bar, Cancel and the count text are
		// hidden or cleared, setModal(true) is called, and revalidate lays the panel out again for
		// the changed visibility. Passing false only hides Done and restores nothing else.
		if( manualClose==true ){
			// if true, then show Done
			getJButtonDone().setVisible( true );
			// only when running...
			getJProgressBar().setVisible( false);
			getJButtonCancel().setVisible(false);
			getJLabelProgress().setText("");
			// make this modal...
			this.setModal( true );
			// refresh
			getJContentPane().revalidate();
		}else{
			// if false, then do the opposite...
			getJButtonDone().setVisible( false );
		}
	}

	public void initProgressBar(int min,int max, int current){
		// Leaves indeterminate mode first so that the bar shows its value; the label shows only
		// current and max, so min 5, max 10 and current 7 read "Completed 7 of 10".
		getJProgressBar().setIndeterminate(false);
		getJProgressBar().setMinimum( min );
		getJProgressBar().setMaximum( max );
		getJProgressBar().setValue( current );
		getJLabelProgress().setText("Completed "+current+" of "+max);
	}		

	public void setProgressBarIndeterminate(){
		getJProgressBar().setIndeterminate(true);
		// An indeterminate bar has no count, so the "Completed" text is cleared.
		getJLabelProgress().setText("");
	}

	public void updateProgressBar(int newValue){
		getJProgressBar().setValue( newValue  );
		// The text reads the bar's current maximum, so after the constructor's max-of-0 path it
		// reports JProgressBar's default maximum of 100.
		getJLabelProgress().setText("Completed "+newValue+" of "+getJProgressBar().getMaximum());
	}

	public void run(){
		
		
	}

	protected void cancelWork(){
		// With a null worker, Cancel does nothing. An error thrown by the worker's cancelWork is
		// written to the log area instead of leaving the event handler, and the dialog stays open
		// in either case.
		if( worker != null ){
			try{    
				worker.cancelWork();
			}catch( java.lang.Throwable e ){
				getJTextAreaSubText().append("Error Trying to cancel Thread. Reason: "+e.getMessage());
			}
		}
	}
	/**
	 * This method initializes this
	 * 
	 * @return void
	 */
	private void initialize() {
		this.setContentPane(getJContentPane());
		this.setSize(480, 277);
		this.setTitle("Working...");
		// The width grows to fit the message label plus 20 pixels but never drops below 480, and
		// the height is fixed at 250; a message 530 pixels wide gives a dialog 550 pixels wide.
		int theWidth=getJLabelMessage().getPreferredSize().width+20;
		if(theWidth<480){ theWidth = 480; }
		this.setSize(theWidth,250);

	}
	/**
	 * This method initializes jContentPane
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJContentPane() {
		if (jContentPane == null) {
			jContentPane = new JPanel();
			GridBagConstraints de;
			de = new GridBagConstraints();
			GridBagConstraints GridBagConstraints1;
			GridBagConstraints1 = new GridBagConstraints();
			GridBagConstraints GridBagConstraints2;
			GridBagConstraints2 = new GridBagConstraints();
			GridBagConstraints GridBagConstraints3;
			GridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints GridBagConstraints4;
			GridBagConstraints4 = new GridBagConstraints();
			GridBagConstraints GridBagConstraints5;
			GridBagConstraints5 = new GridBagConstraints();
			GridBagConstraints GridBagConstraints6;
			GridBagConstraints6 = new GridBagConstraints();

			// Rows from the top are message 0, sub-title 1, log 2, count text 3, bar 4 and button
			// panel 5. Among the added components only the log row has weighty, so it takes all
			// extra height and the other rows keep their preferred heights.
			GridBagConstraints6.gridy = 1;
			GridBagConstraints6.gridx = 0;
			GridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints6.weightx = 1.0;

			GridBagConstraints4.gridy = 0;
			GridBagConstraints4.gridx = 0;
			GridBagConstraints4.insets = new Insets(5, 0, 3, 0);
			GridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints4.weightx = 1.0;

			GridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints1.weightx = 1.0;
			GridBagConstraints1.gridy = 4;
			GridBagConstraints1.gridx = 0;
			GridBagConstraints1.weighty = 0.0;
			de.gridy = 1;
			de.gridx = 0;
			de.anchor = GridBagConstraints.SOUTH;
			de.insets = new Insets(0, 0, 10, 0);
			de.weighty = 1.0;
			GridBagConstraints5.gridy = 5;
			GridBagConstraints5.gridx = 0;
			GridBagConstraints5.fill = GridBagConstraints.HORIZONTAL;
			GridBagConstraints5.insets = new Insets(0, 0, 5, 0);
			GridBagConstraints3.gridy = 3;
			GridBagConstraints3.gridx = 0;
			GridBagConstraints2.fill = GridBagConstraints.BOTH;
			GridBagConstraints2.weighty = 1.0;
			GridBagConstraints2.weightx = 1.0;
			GridBagConstraints2.gridy = 2;
			GridBagConstraints2.gridx = 0;
			GridBagConstraints2.insets = new Insets(10, 10, 20, 10);
			GridBagConstraints1.insets = new Insets(0, 10, 10, 10);
			GridBagConstraints1.gridwidth = 1;
			GridBagConstraints2.gridwidth = 1;
			jContentPane.setLayout(new GridBagLayout());
			jContentPane.add(getJProgressBar(), GridBagConstraints1);
			jContentPane.add(getJLabelMessage(), GridBagConstraints4);
			jContentPane.add(getJScrollPane(), GridBagConstraints2);
			jContentPane.add(getJLabelSubTitle(), GridBagConstraints6);
			jContentPane.add(getJLabelProgress(), GridBagConstraints3);
			jContentPane.add(getJPanel(), GridBagConstraints5);
			jContentPane.setBorder(new SoftBevelBorder(BevelBorder.RAISED));
			jContentPane.setBackground(new Color(204, 202, 214));
		}
		return jContentPane;
	}
	/**
	 * This method initializes jProgressBar
	 * 
	 * @return javax.swing.JProgressBar
	 */
	private JProgressBar getJProgressBar() {
		if (jProgressBar == null) {
			jProgressBar = new JProgressBar();
			jProgressBar.setBackground(new Color(167, 141, 190));
			jProgressBar.setBorder(new SoftBevelBorder(BevelBorder.LOWERED));
			jProgressBar.setForeground(new Color(77, 21, 110));
			jProgressBar.setBorderPainted(true);
		}
		return jProgressBar;
	}
	/**
	 * This method initializes jLabelMessage
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelMessage() {
		if (jLabelMessage == null) {
			jLabelMessage = new JLabel();
			// A null message falls back to "Working...", the same text as the window title.
			if( message != null ){ jLabelMessage.setText( message ); }
		 	else                 { jLabelMessage.setText( "Working...");}
			jLabelMessage.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			jLabelMessage.setFont(new Font("Serif", Font.BOLD, 18));
		}
		return jLabelMessage;
	}
	/**
	 * This method initializes jTextAreaSubText
	 * 
	 * @return javax.swing.JTextArea
	 */
	private JTextArea getJTextAreaSubText() {
		if (jTextAreaSubText == null) {
			jTextAreaSubText = new JTextArea();
			jTextAreaSubText.setBackground(new Color(188, 188, 196));
			jTextAreaSubText.setForeground(Color.blue);
			jTextAreaSubText.setEditable(false);
			// Wrapping at word boundaries keeps long lines within the viewport width, so the pane
			// scrolls only vertically.
			jTextAreaSubText.setWrapStyleWord(true);
			jTextAreaSubText.setLineWrap(true);
			// Zero rows means the preferred height comes from the text itself instead of a fixed
			// row count.
			jTextAreaSubText.setRows(0);
		}
		return jTextAreaSubText;
	}
	/**
	 * This method initializes jScrollPane
	 * 
	 * @return javax.swing.JScrollPane
	 */
	private JScrollPane getJScrollPane() {
		if (jScrollPane == null) {
			jScrollPane = new JScrollPane();
			jScrollPane.setViewportView(getJTextAreaSubText());
			jScrollPane.setViewportBorder(new SoftBevelBorder(BevelBorder.LOWERED));
		}
		return jScrollPane;
	}
	/**
	 * This method initializes jButtonDone
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonDone() {
		if (jButtonDone == null) {
			jButtonDone = new JButton();
			jButtonDone.setText("Done");
			jButtonDone.setBackground(Color.lightGray);
			jButtonDone.addActionListener(new ActionListener() {  

				public void actionPerformed(ActionEvent e) {
					// disposeDialog re-enables parentFrame before disposing, which a plain dispose
					// would leave disabled.
					disposeDialog();
				}
			});
		}
		return jButtonDone;
	}
	/**
	 * This method initializes jButtonCancel
	 * 
	 * @return javax.swing.JButton
	 */
	private JButton getJButtonCancel() {
		if (jButtonCancel == null) {
			jButtonCancel = new JButton();
			jButtonCancel.setText("Cancel");
			jButtonCancel.setBackground(Color.lightGray);
			jButtonCancel.addActionListener(new ActionListener() {  

				public void actionPerformed(ActionEvent e) {
					cancelWork();
				}
			});
		}
		return jButtonCancel;
	}
	/**
	 * This method initializes jLabelSubTitle
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelSubTitle() {
		if (jLabelSubTitle == null) {
			jLabelSubTitle = new JLabel();
			jLabelSubTitle.setText("");
			jLabelSubTitle.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
			jLabelSubTitle.setFont(new Font("Dialog", Font.BOLD, 12));
			jLabelSubTitle.setForeground(Color.darkGray);
		}
		return jLabelSubTitle;
	}
	/**
	 * This method initializes jLabelProgress
	 * 
	 * @return javax.swing.JLabel
	 */
	private JLabel getJLabelProgress() {
		if (jLabelProgress == null) {
			jLabelProgress = new JLabel();
			jLabelProgress.setText("");
			jLabelProgress.setFont(new Font("Serif", Font.PLAIN, 12));
			jLabelProgress.setForeground(Color.blue);
		}
		return jLabelProgress;
	}
	/**
	 * This method initializes jPanel 
	 * 
	 * @return javax.swing.JPanel
	 */
	private JPanel getJPanel() {
		if (jPanel == null) {
			jPanel = new JPanel();
			GridBagConstraints GridBagConstraints3;
			GridBagConstraints3 = new GridBagConstraints();
			GridBagConstraints GridBagConstraints4;
			GridBagConstraints4 = new GridBagConstraints();

			// Done sits in column 0 and Cancel in column 1 of a single row. The constructor hides
			// Done, and enableManualClose(true) hides Cancel when it shows Done, so nothing in
			// this class shows both buttons at once.
			GridBagConstraints3.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints3.gridy = 0;
			GridBagConstraints3.gridx = 0;
			GridBagConstraints4.insets = new Insets(0, 0, 0, 0);
			GridBagConstraints4.gridy = 0;
			GridBagConstraints4.gridx = 1;
			jPanel.setLayout(new GridBagLayout());
			jPanel.add(getJButtonDone(), GridBagConstraints3);
			jPanel.add(getJButtonCancel(), GridBagConstraints4);
			jPanel.setBackground(new Color(204, 202, 214));
		}
		return jPanel;
	}
}
