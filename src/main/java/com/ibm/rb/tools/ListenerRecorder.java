package com.ibm.rb.tools;

import java.awt.AWTEvent;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.ContainerEvent;
import java.awt.event.ContainerListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.io.PrintStream;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * A listener recorder is a class that implements many of the standard
 * event listeners in the Java.awt.event and javax.swing.event packages.
 * The recorder prints out event calls made to it.  This
 * class is handy to debug event handling mechanisms in classes. The
 * methods in this class simply call the record() method which just prints
 * a precanned message with the receivers id, the name of the method called
 * and the event description.
 */
@SuppressWarnings("unused")
public class ListenerRecorder implements

ActionListener,
ItemListener,

MouseListener, MouseMotionListener,

ChangeListener,
ListSelectionListener,

KeyListener,

FocusListener,

ComponentListener,
ContainerListener

{

String id;
/**
 * A null stream means System.out. This is resolved on every print by out().
 */
PrintStream out = null;

/**
 * Create a listener recorder with a given id.
 */
public ListenerRecorder(String id)
	{
	this(id, null);
	}

/**
 * Create a listener recorder with a given id.  The output
 * messages are sent to the printstream out if out is null then
 * the System.out stream is used.
 */
public ListenerRecorder(String id, PrintStream out)
	{
	this.id = id;
	this.out = out;
	}

/**
 * Handle ActionListener method.
 */
public void actionPerformed(final ActionEvent e)
	{
	// Action, item, focus-gained, key-released, change and selection events record only the method
	// name, with no details.
	record("actionPerformed");
	}

/**
 * Handle ContainerListener method.
 */
public void componentAdded(final ContainerEvent e)
	{
	record("componentAdded", e);
	}

/**
 * Handle ComponentListener method.
 */
public void componentHidden(final ComponentEvent e)
	{
	record("componentHidden", e);
	}

/**
 * Handle ComponentListener method.
 */
public void componentMoved(final ComponentEvent e)
	{
	record("componentMoved", e);
	}

/**
 * Handle ContainerListener method.
 */
public void componentRemoved(final ContainerEvent e)
	{
	record("componentRemoved", e);
	}

/**
 * Handle ComponentListener method.
 */
public void componentResized(final ComponentEvent e)
	{
	record("componentResized", e);
	}

/**
 * Handle ComponentListener method.
 */
public void componentShown(final ComponentEvent e)
	{
	record("componentShown", e);
	}

/**
 * Handle FocusListener method.
 */
public void focusGained(final FocusEvent e)
	{
	record("focusGained");
	}

/**
 * Handle FocusListener method.
 */
public void focusLost(final FocusEvent e)
	{
	// Only a temporary loss adds "temp". A permanent loss prints the method name alone.
	record("focusLost", e.isTemporary() ? "temp" : null);
	}

/**
 * Handle ItemListener method.
 */
public void itemStateChanged(final ItemEvent e)
	{
	record("itemStateChanged");
	}

/**
 * Handle KeyListener method.
 */
public void keyPressed(final KeyEvent e)
	{
	// The modifiers print as text, for example "rec: keyPressed code=65 mod=Shift".
	record("keyPressed", new StringBuffer("code=").append(e.getKeyCode()).
		append(" mod=").append(KeyEvent.getKeyModifiersText(e.getModifiers())).toString());
	}

/**
 * Handle KeyListener method.
 */
public void keyReleased(final KeyEvent e)
	{
	record("keyReleased");
	}

/**
 * Handle KeyListener method.
 */
public void keyTyped(final KeyEvent e)
	{
	// The message starts with a space, so two spaces follow the method name.
	record("keyTyped", new StringBuffer(" char=").append(e.getKeyChar()).
		append(" mod=").append(KeyEvent.getKeyModifiersText(e.getModifiers())).toString());
	}

/**
 * Handle MouseListener method.
 */
public void mouseClicked(final MouseEvent e)
	{
	record("mouseClicked", e);
	}

/**
 * Handle MouseMotionListener method.
 */
public void mouseDragged(final MouseEvent e)
	{
	record("mouseDragged", e);
	}

/**
 * Handle MouseListener method.
 */
public void mouseEntered(final MouseEvent e)
	{
	record("mouseEntered", e);
	}

/**
 * Handle MouseListener method.
 */
public void mouseExited(final MouseEvent e)
	{
	record("mouseExited", e);
	}

/**
 * Handle MouseMotionListener method.
 */
public void mouseMoved(final MouseEvent e)
	{
	record("mouseMoved", e);
	}

/**
 * Handle MouseListener method.
 */
public void mousePressed(final MouseEvent e)
	{
	record("mousePressed", e);
	}

/**
 * Handle MouseListener method.
 */
public void mouseReleased(final MouseEvent e)
	{
	record("mouseReleased", e);
	}

public PrintStream out()
	{
	// Resolving on each call means a null stream always follows the current System.out.
	return (out != null) ? out : System.out;
	}

/**
 * Display the recorded call.  Subclasses  should call this method
 * when handling an event call.  Format of the printed message
 * is "id: method".
 */
public void record(final String method)
	{
	// The cast selects the String overload, because a bare null would match both the AWTEvent and
	// the String overloads.
	record(method, (String)null);
	}

public void record(final String method, final AWTEvent evt)
	{
	// evt must not be null. paramString supplies the event-specific details.
	record(method, evt.paramString());
	}

public void record(final String method, final String msg)
	{
	// The output is "id: method" with the message after a space if one is given, for example "rec:
	// focusLost temp".
	out().print(id);
	out().print(": ");
	out().print(method);
	if(msg != null)
		{
		out().print(' ');
		out().print(msg);
		}
	out().println();
	}

/**
 * Handle ChangeListener method.
 */
public void stateChanged(final ChangeEvent e)
	{
	record("stateChanged");
	}

/**
 * Handle ListSelectionListener method.
 */
public void valueChanged(final ListSelectionEvent e)
	{
	record("valueChanged");
	}

}
