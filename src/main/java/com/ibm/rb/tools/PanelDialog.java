package com.ibm.rb.tools;

import com.ibm.rb.util.Log;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Action;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
	Create a dialog to display any visual component. Pop-up a modal JDialog with the passed owner and the
	passed visual component. Provide buttons with passed labels to end the dialog.
	<p>
	
	Use {@link #showOKCancel} to simplify a query which returns true if OK and false if Cancel.
	<p>
	
	The dialog is centered over the specified owner if it has been passed. Otherwise the dialog is centered on the screen.
 */
public class PanelDialog extends JDialog implements ActionListener, Framer {

	
	/** Component implemented by this component */
	protected JComponent comp;
	
	
	/** Pane to generate the option buttons at the bottom */
	protected JPanel optionPanel;
		
	
	/** Option selected to close the panel */
	protected Object selectedOption;

	
	/**
	 * Define a dialog for an external owned by a JFrame or a JDialog. If the owner is not specified then one is deduced.
	 *  
	 * @param owner
	 * @param title - for dialog
	 * @param comp - component to display
	 * @param options to display as buttons (null for none)
	 */
	static public PanelDialog create(Window owner, String title, JComponent comp, String[] options) {
		PanelDialog pd = null;
		if (owner==null)
			owner = SwingUtilities.windowForComponent(comp); // try to use the proper owner
		// An owner that is neither a Frame nor a Dialog is dropped, and a null Frame owner is used
		// instead.
		if (owner instanceof Frame)
			pd = new PanelDialog((Frame) owner, title, comp, options);
		else if (owner instanceof Dialog)
			pd = new PanelDialog((Dialog) owner, title, comp, options);
		else
			pd = new PanelDialog((Frame) null, title, comp, options);
		
		return pd;
	}
	

	/**
	 * Define a dialog for an external owned by a JFrame or a JDialog. If the owner is not specified then one is deduced.
	 *  
	 * @param owner
	 * @param title - for dialog
	 * @param comp - component to display
	 */
	static public PanelDialog create(Window owner, String title, JComponent comp) {
		PanelDialog pd = null;
		if (owner==null)
			owner = SwingUtilities.windowForComponent(comp); // try to use the proper owner
		if (owner instanceof Frame)
			pd = new PanelDialog((Frame) owner, title, comp, (String[]) null);
		else if (owner instanceof Dialog)
			pd = new PanelDialog((Dialog) owner, title, comp);
		else
			pd = new PanelDialog((Frame) null, title, comp, (String[]) null);
		
		return pd;
	}


	/**
	 * Define a dialog for an external owned by a JFrame or a JDialog. If the owner is not specified then one is deduced.
	 *  
	 * @param owner
	 * @param title - for dialog
	 * @param comp - component to display
	 * @param actions for the dialog buttons (null for none)
	 */
	static public PanelDialog create(Window owner, String title, JComponent comp, Action[] actions) {
		PanelDialog pd = null;
		if (owner==null)
			owner = SwingUtilities.windowForComponent(comp); // try to use the proper owner
		if (owner instanceof Frame)
			pd = new PanelDialog((Frame) owner, title, comp, actions);
		else if (owner instanceof Dialog)
			pd = new PanelDialog((Dialog) owner, title, comp, actions);
		else
			pd = new PanelDialog((Frame) null, title, comp, actions);
		
		return pd;
	}


	/**
	 * Define a dialog for an external owned by a JDialog.
	 *  
	 * @param owner
	 * @param title - for dialog
	 * @param comp - component to display
	 */
	protected PanelDialog(Dialog owner, String title, JComponent comp) {
		// Order matters. comp must be set before initialize reads it, and setLocationTo runs last
		// because it uses the size that initialize computes.
		super(owner, title, true); // create a modal dialog
		setComp(comp);
		initialize();
		setLocationTo(owner);
	}


	/**
	 * Define a dialog for an external owned by a JDialog.
	 *  
	 * @param owner
	 * @param title - for dialog
	 * @param comp - component to display
	 * @param options to display as buttons (null for none)
	 */
	protected PanelDialog(Dialog owner, String title, JComponent comp, String[] options) {
		super(owner, title, true); // create a modal dialog
		setComp(comp);
		// The option panel must exist before initialize, which lays out the dialog differently
		// when it is present.
		initOptionPanel(options);
		initialize();
		setLocationTo(owner);
	}


	/**
	 * Define a dialog for an external owned by a JDialog.
	 *  
	 * @param owner
	 * @param title - for dialog
	 * @param comp - component to display
	 * @param actions for the dialog buttons (null for none)
	 */
	protected PanelDialog(Dialog owner, String title, JComponent comp, Action[] actions) {
		super(owner, title, true); // create a modal dialog
		setComp(comp);
		initOptionPanel(actions);
		initialize();
		setLocationTo(owner);
	}


	/**
	 * Define a dialog for an external owned a FRAME.
	 *  
	 * @param owner
	 * @param title - for dialog
	 * @param comp - component to display
	 * @param options to display as buttons (null for none)
	 */
	protected PanelDialog(Frame owner, String title, JComponent comp, String[] options) {
		super(owner, title, true); // create a modal dialog
		setComp(comp);
		initOptionPanel(options);
		initialize();
		setLocationTo(owner);
	}


	/**
	 * Define a dialog for an external owned by a FRAME.
	 *  
	 * @param owner
	 * @param title - for dialog
	 * @param comp - component to display
	 * @param actions for the dialog buttons (null for none)
	 */
	protected PanelDialog(Frame owner, String title, JComponent comp, Action[] actions) {
		super(owner, title, true); // create a modal dialog
		setComp(comp);
		initOptionPanel(actions);
		initialize();
		setLocationTo(owner);
	}


	/**
	 * Place the dialog relative to the owner, or centered on the screen if there is no owner
	 */
	private void setLocationTo(Window owner) {
		if (owner!=null)
			setLocationRelativeTo(owner);
		else {
			Dimension d = Toolkit.getDefaultToolkit().getScreenSize();
			locateCentered(new Rectangle(d));
		}
	}


	/** Process the buttons */
	public void actionPerformed(ActionEvent e) {
		// The selected option is the button's name, which initOptionPanel sets to its label.
		// Disposing ends the modal show.
		selectedOption = ((JButton) e.getSource()).getName();
		dispose();
	}


	/** The displayed component as a Frameable, or null if it isn't one */
	protected Frameable getFrameable() {
		return (comp instanceof Frameable ? (Frameable) comp : null);
	}
	
	
	/** Accessor an Object selected (e.g., a label selected or "select") */
	public Object getSelectedOption() {
		return selectedOption;
	}


	/** Initialize the pane with the passed component */
	protected void initialize() {
		Container cp = getContentPane();
		cp.setLayout(new ComponentLayout(300, 300));
		int hOpt = 0;
		int wOpt = 0;
		if (optionPanel != null) {
			// Adds 8 pixels of vertical room for the gaps around the option panel. wOpt covers the
			// 2-pixel margins on the left and right.
			hOpt = optionPanel.getPreferredSize().height + 8;
			wOpt += 4;
			optionPanel.setBackground(comp.getBackground());
			// "opt:" names the option panel so that comp's bottom can refer to it as opt.T.
			cp.add(comp, "L=+2;T=+2;R=1.0-2;B=opt.T-4");
			cp.add(optionPanel, "opt:B=1.0-2");
		} else {
			hOpt += 4;
			wOpt += 4;
			cp.add(comp, "L=+2;T=+2;R=1.0-2;B=1.0-2");
		}

		Dimension d = comp.getPreferredSize();
		// pack first, so that the frame-to-content difference gives the decoration size. Example:
		// frame 320x340, content 300x300, comp 400x200, no options: w=320+(400+4-300)=424,
		// h=340+(200+4-300)=244.
		pack();
		Rectangle r1 = getBounds();
		Rectangle r2 = cp.getBounds();
		int w = r1.width + (d.width + wOpt - r2.width);
		int h = r1.height + (d.height + hOpt - r2.height);
		setSize(w, h);

		if (Log.system.isDebugEnabled()) {
			if (optionPanel != null)
				Log.system.debug("OptPanel h=" + hOpt + " insets=" + optionPanel.getInsets());
			Log.system.debug("Comp preferred size=" + d + " insets=" + comp.getInsets());
			Log.system.debug("Dialog Frame bounds=" + r1);
			Log.system.debug("Dialog Frame content pane bounds=" + r2);
			Log.system.debug("New size w=" + w + " h=" + h);
		}

		setResizable(false);
	}


	/**
	 * Initialize an option panel with buttons for the passed options.
	 */
	protected void initOptionPanel(String[] options) {
		if (options == null)
			return;
		
		ComponentLayout lay = new ComponentLayout(100, 50);
		optionPanel = new JPanel(lay);

		for (int i=0; i < options.length; i++) {
			JButton but = OasisToolKit.createButton(options[i]); 
			but.setName(options[i]);
			but.addActionListener(this);
			// The first button sits 2 pixels in from the top left. Each later one shares its top
			// and starts 2 pixels right of the previous button's right edge.
			optionPanel.add(but, (i == 0 ? "L=+2;T=+2" : "T=T;L=R+2"));
		}

		// The preferred size is the minimum that fits the buttons; initialize uses its height for
		// hOpt.
		optionPanel.setPreferredSize(lay.computeMinimumSize(optionPanel));
	}
	
	
	/**
	 * Set the default button
	 * 
	 * @param index of button in dialog
	 */
	public void setDefaultButton(int index) {
		// Ignored when there is no option panel or the index is past the last button.
		if (optionPanel != null && index < optionPanel.getComponentCount()) {
			Component b = optionPanel.getComponent(index);
			if (b instanceof JButton) {
				getRootPane().setDefaultButton((JButton) b);
			}
		}
	}
	
	
	/**
	 * Option panel for the passed Actions; no buttons are generated for them.
	 * 
	 * @param actions - for the dialog buttons
	 */
	protected void initOptionPanel(Action[] actions) {
		if (actions == null)
			return;
	}


	/**
	 * Show the dialog
	 * 
	 * @return the Object selected (or null if close when no option defined)
	 */
	public Object open() {
		// show blocks until dispose because the dialog is modal. The result stays null if the
		// window is closed without a button.
		show();
		return getSelectedOption();
	}


	/**
	 * Show the dialog with the passed size
	 * 
	 * @param width
	 * @param height
	 * @return the Object selected (or null if close when no option defined)
	 */
	public Object open(int width, int height) {
		// This size replaces the one computed in initialize.
		setSize(new Dimension(width, height));
		return open();
	}

	
	/**
	 * Client ends the dialog
	 */
	public void requestClose() {
		dispose();
	}


	/**
	 * Link to a component that is a Frameable
	 * 
	 * @param comp should be a Frameable
	 */
	private void setComp(JComponent comp) {
		this.comp   = comp;
		if (comp instanceof Frameable)
			((Frameable) comp).setFramer(this);
		
	}

	
	/** Does nothing; the selected option is left unchanged */
	public void setSelectionOption() {
	}
	

	/** Set the selected option (used by client to override option) */
	public void setSelectionOption(Object selectOption) {
		selectedOption=selectOption;
	}
	

	/**
	 * Show the component in a modal dialog with OK and Cancel buttons.
	 * 
	 * @param frm - owner
	 * @param title
	 * @param comp
	 * @return an indication of whether OK was pressed
	 */
	public static boolean showOKCancel(Frame frm, String title, JComponent comp) {
		PanelDialog dlg = new PanelDialog(frm, title, comp, new String[] { "OK", "Cancel" });
		dlg.show();
		String opt = (String) dlg.getSelectedOption();
		// Closing the window or pressing Cancel both give false.
		if (opt != null && opt.equals("OK")) {
			return true;
		}
		return false;
	}	
	
	
	/** The title for the frameable changed */
	public void titleChanged() {
		Frameable f = getFrameable();
		if (f!=null)
			setTitle(f.getTitle());
	}

	
	/**
	 * Locate the dialog centered in the passed rectangle
	 * 
	 * @param box
	 */
	protected void locateCentered(Rectangle box) {
		Rectangle r = getBounds();
		// A dialog larger than the box gets a negative offset and extends past both sides equally.
		setLocation(box.x + (box.width - r.width) / 2, box.y + (box.height - r.height) / 2);
	}

}
