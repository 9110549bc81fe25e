/*
 * Builds radio buttons in a single ButtonGroup, each tied to a value, and lets callers read or set
 * the group by value instead of by button. Value lookup goes through a map from each button's
 * model to its value, because the group reports its selection as a model. Change listeners get one
 * event per user selection or per setValue call.
 */
package com.ibm.rb.tools;

import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Enumeration;
import java.util.HashMap;

import javax.swing.ButtonGroup;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.EventListenerList;

public class RadioButtonGroupHelper implements ItemListener
{
  private ButtonGroup group;
  private EventListenerList listenerList = new EventListenerList();
  /**
   * Keyed by button model because ButtonGroup.getSelection returns the model, not the button.
   */
  private HashMap modelMap = new HashMap(); // model -> value
  /**
   * True while setValue runs, so item events it causes don't each fire a change.
   */
  private boolean setFlag = false;
  private static final Insets MARGIN = new Insets(0, 2, 0, 2);

  public RadioButtonGroupHelper()
  {
    group = new ButtonGroup();
  }

  public JRadioButton addRadioButton(String label, Object value)
  {
    JRadioButton rb = new JRadioButton(label);
    rb.setMargin(MARGIN);
    modelMap.put(rb.getModel(), value);
    group.add(rb);
    rb.addItemListener(this);
    return rb;
  }

  public Object getValue()
  {
    // Null when no button is selected.
    return group.getSelection() != null ? modelMap.get(group.getSelection()) : null;
  }

  public void setValue(Object value)
  {
    setFlag = true;
    try {
      for (Enumeration e = group.getElements(); e.hasMoreElements(); ) {
        JRadioButton b = (JRadioButton) e.nextElement();
        Object v = modelMap.get(b.getModel());
        // Buttons whose value is null never match, and a null argument selects nothing.
        if (v != null && v.equals(value)) {
          b.setSelected(true);
        }
      }
    } finally {
      setFlag = false;
    }
    // Fires once after the loop, even when no button matched the value.
    fireChange();
  }

  public void addChangeListener(ChangeListener l)
  {
    listenerList.add(ChangeListener.class, l);
  }

  public void removeChangeListener(ChangeListener l)
  {
    listenerList.remove(ChangeListener.class, l);
  }

  protected void fireChange()
  {
    // Guaranteed to return a non-null array
    Object[] listeners = listenerList.getListenerList();
    // Process the listeners last to first, notifying
    // those that are interested in this event
    ChangeEvent event = null;
    // The listener list stores class and listener in pairs, so the loop steps by two and reads the
    // listener at i + 1.
    for (int i = listeners.length-2; i>=0; i-=2) {
      if (listeners[i]==ChangeListener.class) {
        if (event == null) event = new ChangeEvent(this);
        ((ChangeListener) listeners[i+1]).stateChanged(event);
      }
    }
  }

  public void itemStateChanged(ItemEvent e)
  {  
    if (setFlag) return;
    // A selection switch also deselects the previous button; reacting only to SELECTED gives one
    // event per switch.
    if (e.getStateChange() == ItemEvent.SELECTED) {
      fireChange();
    }
  }
}
