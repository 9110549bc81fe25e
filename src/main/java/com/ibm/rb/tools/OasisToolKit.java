package com.ibm.rb.tools;

import com.ibm.rb.util.Log;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.Toolkit;
import java.awt.geom.GeneralPath;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.HashMap;
import java.util.List;

import javax.swing.Action;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EmptyBorder;
import javax.swing.border.EtchedBorder;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;

/**
	This class supports the graphical tools in RB
 */
public class OasisToolKit {

	/** Default font */
	public static Font default12Font = new Font("Serif", Font.PLAIN, 12);
	public static Font default14Font = new Font("Serif", Font.BOLD, 14);
	public static Font default18Font = new Font("Serif", Font.BOLD, 18);
	public static Font courier14Font = new Font("Courier New", Font.PLAIN, 14);


	
	/** Action key defines Mnemonic */
	public static String ACTION_MNEMONIC="MNEMONIC";
	
	
	/** Hold icons for reuse in a cache */
	static private HashMap iconCache = new HashMap();  // <String,ImageIcon>

	/**
	 * Adjust a components preferred size to add the insets
	 * 
	 * @param comp
	 */
	public static void adjustPreferredSizeByInsets(JComponent comp) {
		// Adds the insets on top of the current preferred size, so each call grows it again.
		// Example: preferred 100x20 with insets of 2 on every side becomes 104x24.
		Insets in = comp.getInsets();
		Dimension d = comp.getPreferredSize();
		d.width += in.right + in.left;
		d.height += in.top + in.bottom;
		comp.setPreferredSize(d);
	}

	
	/**
	 * Construct a standard button
	 * 
	 * @param label
	 * @return the button
	 */
    public static JButton createButton(String label) {
    	JButton but = new JButton(label);
		// The margin is 2 pixels top and bottom and 4 pixels left and right.
		but.setMargin(new Insets(2,4,2,4));
    	return but;
    }
    
    
    /**
     * Wrap the component in a BevelBorder (raised)
     * 
     * @param comp
     */
    public static void wrapBevelBorder(JComponent comp) {
    	comp.setBorder(new BevelBorder(BevelBorder.RAISED));
    }
    
    
    /**
     * Wrap the component in a TitleBorder with the title above the top, centered
     * 
     * @param comp
     * @param title - label to set in title bar
     */
    public static void wrapCenteredTitle(JComponent comp, String title) {
    	TitledBorder tb = new TitledBorder(title);
    	tb.setTitleColor(Color.blue);
		tb.setTitlePosition(TitledBorder.ABOVE_TOP);
		tb.setTitleJustification(TitledBorder.CENTER);
    	tb.setTitleFont(new Font("Serif", Font.BOLD, 18));
    	comp.setBorder(tb);
    }

	
	/**
	 * Wrap the component in an EmptyBorder with the passed sizes
	 * 
	 * @param comp
	 * @param top
	 * @param left
	 * @param bottom
	 * @param right
	 */
    public static void wrapEmptyBorder(JComponent comp, int top, int left, int bottom, int right) {
    	comp.setBorder(new EmptyBorder(top,left,bottom,right));
    }
    
    
    /**
     * Wrap the component in a EtchedBorder (raised)
     * 
     * @param comp
     */
    public static void wrapEtchedBorder(JComponent comp) {
    	comp.setBorder(new EtchedBorder(EtchedBorder.RAISED));
    }

	
	/**
	 * Wrap the component in a LineBorder
	 * 
	 * @param comp
	 */
    public static void wrapLineBorder(JComponent comp) {
    	comp.setBorder(new LineBorder(Color.blue));
    }
    
    
    /**
     * Wrap the component in a standard empty border
     * 
     * @param comp
     */
    public static void wrapStandardEmptyBorder(JComponent comp) {
    	wrapEmptyBorder(comp, 4, 4, 4, 4);
    }
    
	
	/**
	 * Wrap the component in a TitledBorder with the title
	 * 
	 * @param comp
	 * @param title
	 */
    public static void wrapTitle(JComponent comp, String title) {
    	TitledBorder tb = new TitledBorder(title);
    	tb.setTitleColor(Color.blue);
    	tb.setTitleFont(default14Font);
    	comp.setBorder(tb);
    }
    
    
	/**
	 * Wrap the component in a TitledBorder around a line border
	 * 
	 * @param comp
	 * @param title
	 */
    public static void wrapTitleBorder(JComponent comp, String title) {
    	TitledBorder tb = new TitledBorder(new LineBorder(Color.blue, 1), title);
    	tb.setTitleColor(Color.blue);
    	tb.setTitleFont(default14Font);
    	comp.setBorder(tb);
    }
    
    
	/**
	 * Wrap the component in a panel with a TitledBorder
	 * 
	 * @param comp
	 * @param title
	 * @param background - background color for border/panel
	 * @return a titled JPanel
	 */
    public static JComponent wrapTitlePanel(JComponent comp, String title, Color background) {
    	// A 1x1 GridLayout makes the wrapped component fill the whole panel inside the border.
    	JPanel p = new JPanel(new GridLayout(1,1));
		p.add(comp);
    	// The zero empty border means only the title takes space around the component.
    	TitledBorder tb = new TitledBorder(new EmptyBorder(0,0,0,0), title, TitledBorder.CENTER, TitledBorder.TOP);
    	tb.setTitleColor(Color.blue);
    	tb.setTitleFont(default14Font);
		p.setBorder(tb);
		p.setBackground(background);
    	return p;
    }

  
    /**
     * Construct a standard button for an action
     * 
     * @param label
     * @param action
     * @return the button
     */
    public static JButton createActionButton(String label, Action action) {
    	JButton but = createButton(label);
    	but.addActionListener(action);
    	// These calls copy the action's state only once, at creation; later changes reach the
    	// button through the listener added below.
    	but.setEnabled(action.isEnabled());
    	but.setIcon((Icon) action.getValue(Action.SMALL_ICON));
    	but.setName((String) action.getValue(Action.NAME));
    	String tt = (String) action.getValue(Action.SHORT_DESCRIPTION);
		if (tt!=null)
			but.setToolTipText(tt);	
    	// The value under ACTION_MNEMONIC must be an Integer; any other type fails this cast.
    	Integer mnemonic = (Integer) action.getValue(ACTION_MNEMONIC);
    	if (mnemonic!=null) {
    		Log.system.info("Set button "+label+" mnemonic="+mnemonic.intValue());
    		but.setMnemonic(mnemonic.intValue());
    	}
    	// The action keeps this listener, and the listener keeps the button, so the button stays
    	// reachable as long as the action does. Tooltip and mnemonic changes are not followed.
    	action.addPropertyChangeListener(new ActionChangedListener(but));
    	return but;
    }
        
    
    /**
     * Construct a standard button for an action, labelled with the action name
     * 
     * @param action
     * @return the button
     */
    public static JButton createActionButton(Action action) {
    	return createActionButton((String) action.getValue(Action.NAME),action);
    }
    
    
    /** Shape for a right pointing arrow head */
	public static Shape createRightArrowHeadShape(float x, float y, float w, float h) {
	    // Triangle with its tip at the right middle. Example: x=0, y=0, w=10, h=20 gives the
	    // points (0,0), (10,10), (0,20).
	    float x3 = x + w;
	    float y2 = y + h*0.5f;
	    float y3 = y + h;
	    GeneralPath path = new GeneralPath();
	    
	    path.moveTo(x, y);
	    path.lineTo(x3, y2);
	    path.lineTo(x, y3);
	    path.lineTo(x, y);
	    
		return path;
	}

	
    /**
     * Draw an arrow head within a square suitable to follow menu items
     * 
     * @param size - image width/height in square used to adjust lines
     * @param direction - 0 = right, 1=up, 2=left, 3=down
     * @return BufferedImage
     */
    public static BufferedImage createArrowHeadImage(int size, int direction) {
 	    BufferedImage bi = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		// Example: size 10 gives a triangle from x=4 to x=10 over the full height.
		Shape arrow = createRightArrowHeadShape(size*0.4f, size*0.0f, size*0.6f, size*1.0f);
		
		Graphics2D g = (Graphics2D) bi.getGraphics();
		// Rotation is about the image centre, so quarter turns keep the square in place. Any
		// direction outside 0..3 draws the right-pointing form.
		switch (direction) {
			case 0:
				break;
			case 1:
				g.rotate(-Math.PI/2, size/2f, size/2f);
				break;
			case 2:
				g.rotate(Math.PI, size/2f, size/2f);
				break;
			case 3:
				g.rotate(Math.PI/2, size/2f, size/2f);
				break;
			default:
		}
		g.setColor(new Color(0,0,0,0));
		g.fillRect(0, 0, size, size);
		g.setColor(Color.black);
		g.fill(arrow);
	
		return bi;
    }
    
    
    /**
     * Draw an arrow within a square and return as an image
     * 
     * @param size - image width/height in square
     * @param direction - 0 = right, 1=up, 2=left, 3=down
     * @return BufferedImage
     */
    public static BufferedImage createArrowImage(int size, int direction) {
 	    BufferedImage bi = new BufferedImage(size, size, BufferedImage.TYPE_INT_ARGB);
		// Leaves a 10% margin on each side. Example: size 20 puts the arrow in the box from 2 to
		// 18.
		Shape arrow = createRightArrowShape(size*0.1f, size*0.1f, size*0.8f, size*0.8f);
		
		Graphics2D g = (Graphics2D) bi.getGraphics();
		switch (direction) {
			case 0:
				break;
			case 1:
				g.rotate(-Math.PI/2, size/2f, size/2f);
				break;
			case 2:
				g.rotate(Math.PI, size/2f, size/2f);
				break;
			case 3:
				g.rotate(Math.PI/2, size/2f, size/2f);
				break;
			default:
		}
		g.setColor(new Color(0,0,0,0));
		g.fillRect(0, 0, size, size);
		g.setColor(Color.black);
		g.fill(arrow);
		// The outline is drawn after the fill so it lies on top of the fill's edge.
		g.setColor(Color.white);
		g.draw(arrow);
	
		return bi;
    }
    
    
    /**
     * Create a shape for an arrow
     * 
     * @param x		- left edge
     * @param y		- top edge
     * @param w		- width
     * @param h		- height
     * @return an Shape (GeneralPath)
     */
	public static Shape createArrowShape(float x, float y, float w, float h) {
	    // The head starts at 60% of the width, and the shaft runs from 30% to 70% of the height.
	    // Example: x=0, y=0, w=h=10 puts the head base at x=6, the tip at (10,5) and the shaft at
	    // y 3..7.
	    float x1 = x + w*0.6f;
	    float x2 = x + w;
	    float y1 = y + h*0.5f;
	    float y2 = y + h;
	    float y3 = y + h*0.3f;
	    float y4 = y + h*0.7f;
	    GeneralPath path = new GeneralPath();
	    
	    path.moveTo(x1, y);
	    path.lineTo(x2, y1);
	    path.lineTo(x1, y2);
	    path.lineTo(x1, y4);
		path.lineTo(x, y4);
		path.lineTo(x, y3);
		path.lineTo(x1, y3);
		path.lineTo(x1, y);
	    
		return path;
	}


    /**
     * Create a shape for a right pointing arrow
     * 
     * @param x		- left edge
     * @param y		- top edge
     * @param w		- width
     * @param h		- height
     * @return an Shape (GeneralPath)
     */
	public static Shape createRightArrowShape(float x, float y, float w, float h) {
	    GeneralPath path = new GeneralPath();
	    float x1 = x + w*0.6f;
	    float x2 = x + w;
	    float y1 = y + h*0.5f;
	    float y2 = y + h;
	    float y3 = y + h*0.3f;
	    float y4 = y + h*0.7f;
	    
	    path.moveTo(x1, y);
	    path.lineTo(x2, y1);
	    path.lineTo(x1, y2);
	    path.lineTo(x1, y4);
		path.lineTo(x, y4);
		path.lineTo(x, y3);
		path.lineTo(x1, y3);
		path.lineTo(x1, y);
	    
		return path;
	}


	/**
	 * Construct a read-only text field used as a label
	 * 
	 * @param label
	 * @param backGnd
	 * @return the text field
	 */
    public static JTextField createTextFieldLabel(String label, Color backGnd) {
    	JTextField lab = new JTextField(label);
    	lab.setEditable(false);
    	lab.setForeground(Color.blue);
    	lab.setBackground(backGnd);
    	lab.setFont(default14Font);
    	return lab;
    }
      
    
    /**
     * Construct a right aligned text label
     * 
     * @param label
     * @return the label
     */
    public static JLabel createTextLabel(String label) {
    	JLabel lab = new JLabel(label, JLabel.RIGHT);
    	lab.setForeground(Color.blue);
    	lab.setFont(default14Font);
    	return lab;
    }

    
    /**
     * Get an icon with an arrow head for a menu item
     * 
     * @param size - width/height used to adjust arrows / icons if they have different sizes
     * @param direction - 0 = right, 1=up, 2=left, 3=down
     * @return an Icon
     */
    public static ImageIcon getArrowHeadIcon(int size, int direction) {
    	// Size and direction are both in the key, so each combination is built once. The
    	// "arrowhead." prefix keeps these apart from the "arrow." entries.
    	String name = "arrowhead." + size + '.' + direction;
    	ImageIcon icon = (ImageIcon) iconCache.get(name);
    	if (icon==null) {
    		icon = new ImageIcon(createArrowHeadImage(size,direction));
    		iconCache.put(name,icon);
    	}
    	return icon;
    }
    
    
    /**
     * Get an icon with an arrow 
     * 
     * @param size - width/height used to adjust arrows / icons if they have different sizes
     * @param direction - 0 = right, 1=up, 2=left, 3=down
     * @return an Icon
     */
    public static ImageIcon getArrowIcon(int size, int direction) {
    	String name = "arrow." + size + '.' + direction;
    	ImageIcon icon = (ImageIcon) iconCache.get(name);
    	if (icon==null) {
    		icon = new ImageIcon(createArrowImage(size,direction));
    		iconCache.put(name,icon);
    	}
    	return icon;
    }

    
    /**
     * Retrieve icon named bundled into the package
     * 
     * @param iconName - name of icon without .gif extension
     * @return Icon read or null if not found
     */
    static public ImageIcon getIconNamed(String iconName) {
	    ImageIcon ii = (ImageIcon) iconCache.get(iconName);
	    
	    if (ii==null) {
		    // getResource resolves a name without a leading "/" against this class's package.
		    URL u = OasisToolKit.class.getResource(iconName+".gif");
		    
	    	// A failed load is not cached, so every later call retries and logs the warning again.
	    	ii = (u!=null ? new ImageIcon(u) : null);
	    	if (ii==null)
	    		Log.system.warn("Can't load Icon: "+iconName);
	    	else {
	    		Log.system.debug("Loaded Icon: "+iconName);
	    		iconCache.put(iconName, ii);
	    	}
	    }
	    return ii;
	}
    
    
    /**
     * Retrieve image named bundled into the package
     * 
     * @param iconName - name of icon without .gif extension
     * @return Image read or null if not found
     */
    static public Image loadImageNamed(String iconName) {
	    URL u = OasisToolKit.class.getResource(iconName+".gif");
	    
	    // Images are not cached here, unlike icons. A null result means only that the resource is
	    // missing.
	    Image i = (u!=null ? Toolkit.getDefaultToolkit().getImage(u) : null);
	    if (i==null)
    		Log.system.warn("Can't load Image: "+iconName); 
	    else
    		Log.system.debug("Loaded Image: "+iconName);
    	return i;
	}
        
    
    /** Test program 
     * @param args*/
    static public void main(String[] args) {
    	String s = (String) selectFromListDialog(null, new String[] {"one", "two", "three", "four", "five", "six"}, 
    			"Select a Number");
    	System.out.println("Selected " + s);    		
    }
    
    
    /**
     * Display a dialog to select a single object
     * 
     * @param parent
     * @param listValues - to be displayed
     * @param title - for dialog
     * @return the selected object or null if cancelled
     */
    static public Object selectFromListDialog(Component parent, Object[] listValues, String title) {
    	DefaultListModel dlm = new DefaultListModel();
    	for (int i=0; i < listValues.length; i++)
    		dlm.addElement(listValues[i]);
    	return selectFromListDialog(parent,dlm, title);
    }
    
    
    /**
     * Display a dialog to select a single object
     * 
     * @param parent
     * @param listValues - to be displayed
     * @param title - for dialog
     * @return the selected object or null if cancelled
     */
    static public Object selectFromListDialog(Component parent, List listValues, String title) {
    	DefaultListModel dlm = new DefaultListModel();
    	for (int i=0; i < listValues.size(); i++)
    		dlm.addElement(listValues.get(i));
    	return selectFromListDialog(parent,dlm, title);
    }
    
    
    /**
     * Display a dialog to select a single object
     * 
     * @param parent
     * @param dlm - values to be displayed
     * @param title - for dialog
     * @return the selected object or null if cancelled
     */
    static public Object selectFromListDialog(Component parent, DefaultListModel dlm, String title) {
    	Object[] o = selectFromListDialog(parent, dlm, title, false);
    	// Null means cancelled, or Select pressed with nothing chosen. Single selection mode never
    	// yields more than one entry.
    	return (o==null || o.length!=1 ? null : o[0]);
    }
    
    
    /**
     * Display a dialog to select object(s)
     * 
     * @param parent
     * @param dlm - values to be displayed
     * @param title - for dialog
     * @param multiSelect - true to allow several objects to be selected
     * @return the selected objects (or null if cancelled)
     */
    static public Object[] selectFromListDialog(Component parent, DefaultListModel dlm, String title, boolean multiSelect) {
    	JList list = new JList(dlm);
    	list.setSelectionMode(multiSelect ? ListSelectionModel.MULTIPLE_INTERVAL_SELECTION : ListSelectionModel.SINGLE_SELECTION);
    	String[] options = new String[] {"Select","Cancel"};
    	// The result is the index in options. Closing the window returns a value other than 0 and
    	// so counts as cancel.
    	int r = JOptionPane.showOptionDialog(parent, new JScrollPane(list, JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED), title, JOptionPane.DEFAULT_OPTION, JOptionPane.PLAIN_MESSAGE, null, options, options[0]);
    	if (r==0) {
    		// Select with no selection returns an empty array, not null. Indices come in ascending
    		// order.
    		int[] s = list.getSelectedIndices();
    		Object[] o = new Object[s.length];
    		for (int i=0; i < s.length; i++) {
    			o[i] = dlm.get(s[i]);
    		}
    		return o;
    	}
    	return null;    		
    }

    
    /**
     * Display a dialog to select object(s)
     * 
     * @param parent
     * @param listValues - to be displayed
     * @param title - for dialog
     * @return the selected objects (or null if cancelled)
     */
    static public Object[] selectMultiFromListDialog(Component parent, List listValues, String title) {
    	DefaultListModel dlm = new DefaultListModel();
    	for (int i=0; i < listValues.size(); i++)
    		dlm.addElement(listValues.get(i));
    	return selectFromListDialog(parent,dlm, title, true);
    }
        
    
    /** Keeps a button in step with the name, enabled state and icon of its action */
    private static class ActionChangedListener implements PropertyChangeListener {
    	
    	JButton button;

    	ActionChangedListener(JButton button) {
    		this.button=button;
    	}
    	
        public void propertyChange(PropertyChangeEvent e) {
            String propertyName = e.getPropertyName();
            // "enabled" is the property name that the enabled state is reported under. Other
            // properties are ignored.
            if (e.getPropertyName().equals(Action.NAME)) {
                String text = (String) e.getNewValue();
                button.setText(text);
            } else if (propertyName.equals("enabled")) {
                Boolean enabledState = (Boolean) e.getNewValue();
                button.setEnabled(enabledState.booleanValue());
            } else if (e.getPropertyName().equals(Action.SMALL_ICON)) {
                Icon icon = (Icon) e.getNewValue();
                button.setIcon(icon);
            }
        }
    }

}
