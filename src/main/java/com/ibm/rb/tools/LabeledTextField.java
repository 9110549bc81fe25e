/*
 * Lays out a right-aligned label, a 4-pixel gap and a component, a new JTextField unless one is
 * passed in, in a horizontal BoxLayout row. The label's preferred width is the position argument,
 * so rows built with the same value start their fields at the same x.
 */
package com.ibm.rb.tools;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class LabeledTextField extends JComponent {
	private JLabel label;	
	private int pos;
	private Component component;


	/**
	 * Leaves label and component null and adds no children.
	 */
	public LabeledTextField() {
	}
	
	public LabeledTextField(String lab, int position) {
		this(lab, position, new JTextField());
	}
	
	public LabeledTextField(String lab, int position, Component c) {
		this.pos = position;
		this.component = c;
		this.label = new JLabel(lab,SwingConstants.RIGHT);
		this.label.setForeground(Color.black);
		// Uses the component's current height, which is 0 for a component not yet laid out.
		this.label.setPreferredSize(new Dimension(pos, c.getHeight()));
		this.setLayout(new BoxLayout(this,BoxLayout.X_AXIS));
		this.add(this.label);
		this.add(Box.createHorizontalStrut(4));
		this.add(this.component);
	}
	
	public LabeledTextField(String lab, int position, String text) {
		this(lab, position, new JTextField(text));
	}
			
	public LabeledTextField(String lab, int position, String text,
		int textWidth) {
		this(lab, position, new JTextField(text, textWidth));
	}			

	public Component getComponent() {
		return component;
	}

	/**
	 * Returns null when the wrapped component is not a JTextField.
	 */
	public JTextField getTextField() {
		if (component instanceof JTextField) {
			return (JTextField)component;
		}
		return null;
	}
}
