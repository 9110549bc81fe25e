package com.ibm.rb.tools;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * An interface to describe a panel that can be activated when it is visible.
 */
public interface Pane {

    /** Called when the component is activated (it is visible) */
    public void activate();

    /**
     * Get the component implementing the pane (can be itself)
     * 
     * @return the visual component
     */
    public JComponent getComponent();

    /**
     * Get an Icon for the tab (can be null)
     * 
     * @return the icon
     */
    public Icon getIcon();

    /**
     * Get a name for the tab display
     * 
     * @return the name for tab display
     */
    public String getTabName();

    /**
     * Get a tool tip for the tab display
     * 
     * @return the tool tip
     */
    public String getToolTip();

}
