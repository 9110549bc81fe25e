/*
 * Builds Swing buttons, text fields and check boxes for one form container and wires their events
 * to methods of that container by name through MethodCall objects. The inset helpers adjust a
 * built button's margin and hand it back for chaining.
 */
package com.ibm.rb.tools;

import com.ibm.rb.util.MethodCall;

import java.awt.Container;
import java.awt.Insets;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

public class FormBuilder {
    private Container form; 
    
    /**
     * Shared button margins: 2 pixels on every side, or 2 at top and bottom with none at left and
     * right.
     */
    public static final Insets BUTTON_INSETS_MIN = new Insets(2,2,2,2);
    public static final Insets BUTTON_INSETS_NARROW = new Insets(2,0,2,0);

  
    public FormBuilder(Container form) {
        this.form = form;
    }
    
    /**
     * The call always targets the form given to the constructor; createJButton and createJCheckBox
     * pass it as an ActionListener and a ChangeListener, so one MethodCall serves both.
     */
    public MethodCall createMethodCall(String methodName) {
        return new MethodCall(form, methodName);
    }

    public MethodCall createMethodCall(String methodName, Class argClass, Object arg) {
        return new MethodCall(form, methodName, argClass, arg);
    }
    
    public JButton createJButton(String label, ActionListener actionListener) {
        JButton b = new JButton(label);
        b.addActionListener(actionListener);
        return b;
    }
    
    public JButton createJButton(String label, String actionMethodName) {
        return createJButton(label, createMethodCall(actionMethodName));
    }
    
    /**
     * Sets the margin in place and returns the same button, so it can wrap a create call directly.
     */
    public JButton insetMinimum(JButton b) {
        b.setMargin(BUTTON_INSETS_MIN);
        return b;
    }
    
    public JButton insetNarrow(JButton b) {
        b.setMargin(BUTTON_INSETS_NARROW);
        return b;
    }

    public JTextField createJTextField() {
        return new JTextField();
    }
  
    /**
     * A null method name leaves the check box with no change listener; the one-argument overload
     * relies on this.
     */
    public JCheckBox createJCheckBox(String label, String changeMethodName) {
        JCheckBox cb = new JCheckBox(label);
        if (changeMethodName != null) {
            cb.addChangeListener(createMethodCall(changeMethodName));
        }
        return cb;
    }

    public JCheckBox createJCheckBox(String label) {
        return createJCheckBox(label, null);
    }
}
