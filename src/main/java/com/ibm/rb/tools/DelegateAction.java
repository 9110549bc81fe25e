package com.ibm.rb.tools;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * A simple action owned by a delegate.
 */
public class DelegateAction extends AbstractAction implements Runnable {
    /**
     * Every action event is forwarded here, so a null listener fails on the first event.
     */
    protected ActionListener delegate;

    /**
     * Setup the delegate action.
     * @param listener the delegate action.
     */
    public DelegateAction(ActionListener listener) {
        super();
        delegate = listener;
    }

    /**
     * Setup the delegate action.
     * @param name the name of the action.
     * @param listener the delegate action listener.
     */
    public DelegateAction(String name, ActionListener listener) {
        super(name);
        delegate = listener;
    }

    /**
     * Setup the delegate action.
     * @param name the name of the action.
     * @param icon the icon to use for the action
     * @param listener the action listener.
     */
    public DelegateAction(String name, Icon icon, ActionListener listener) {
        super(name, icon);
        delegate = listener;
    }

    /* (Non Javadoc)
     * @see java.awt.event.ActionListener
     */
    public void actionPerformed(ActionEvent e) {
        delegate.actionPerformed(e);
    }

    /**
     * create a simple button using the action name as the label and
     * add self as a listener.
     * @return New button configured to execute the action
     */
    public JButton createButton() {
        // Uses the NAME value, so the label is null when no name was set.
        return createButton(getName());
    }

    /**
     * create a simple button using the label as the label and
     * add self as a listener.
     * @param label the text of the label
     * @return New button configured to execute the action
     */
    public JButton createButton(String label) {
        JButton b = new JButton(label);
        // The button is wired as a listener, not through setAction. Later changes to this action's
        // name or icon do not update the button.
        b.addActionListener(this);
        return b;
    }

    /**
     * @return the icon
     */
    public Icon getIcon() {
        return (Icon)getValue(SMALL_ICON);
    }

    /**
     * Gets the name for this Action
     */
    public String getName() {
        return (String)getValue(NAME);
    }

    /**
     * @param icon the icon to set
     */
    public void setIcon(Icon icon) {
        putValue(SMALL_ICON, icon);
    }

    /**
     * Set the name of this action.
     * @param name
     */
    public void setName(String name) {
        putValue(NAME, name);
    }

    /* (Non Javadoc)
     * @see java.lang.Runnable
     */
    public void run() {
        // Lets the action be handed to SwingUtilities.invokeLater or a Thread. It fires with this
        // action as source, id 0 and an empty command.
        actionPerformed(new ActionEvent(this, 0, ""));
    }

}
