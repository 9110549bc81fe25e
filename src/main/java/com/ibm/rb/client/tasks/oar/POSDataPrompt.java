/*
 * Shows a modal OK/Cancel dialog that asks how POS information should be handled and turns the
 * chosen radio button into one of the POSRULE constants. The three buttons and their ButtonGroup
 * are static fields, created lazily by the getters on first use and reused on every later call.
 * Because they persist, displayPOSPrompt resets the selection to the no-copy button before each
 * showing. Cancelling or closing the dialog yields POSRULE_CANCEL.
 */
package com.ibm.rb.client.tasks.oar;

import com.ibm.rb.client.tasks.RBTaskPanel;
import com.ibm.siview.sm.SMException;

import javax.swing.ButtonGroup;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;

/**
 * This is a quick and dirty JOptionPane class
 */
public class POSDataPrompt 
{
	/**
	 * Return codes of displayPOSPrompt; zero means the user backed out, and the other three name
	 * the selected rule.
	 */
	public static final int POSRULE_CANCEL = 0; 
	public static final int POSRULE_NO_COPY = 1; 
	public static final int POSRULE_COPY_MATCHING_OPERS = 2; 
	public static final int POSRULE_COPY_RELATIVE_STEP = 3; 

	/**
	 * Shared across all calls; each is built once by its getter and keeps whatever selection the
	 * last dialog left unless reset.
	 */
	private static JRadioButton jRadioButtonNoCopy = null;
	private static JRadioButton jRadioButtonCopyMatchingOpers = null;
	private static JRadioButton jRadioButtonCopyRelativeStep = null;

	private static ButtonGroup buttonGroup = null;

	//================================================================================================
	//Method displayPOSPrompt
	//================================================================================================	

	
	public static int displayPOSPrompt(RBTaskPanel parent) throws SMException 
	{
		// JOptionPane stacks the array's items vertically: the question text first, then the three
		// buttons.
		Object[] posOptions = {
				"How do you want to Handle the POS Information?",
				getJRadioButtonNoCopy(), 
				getJRadioButtonCopyMatchingOpers(), 
				getJRadioButtonCopyRelativeStep()
		};
		
		// initialize radio button options
		getJRadioButtonNoCopy().setSelected(true);
		getJRadioButtonCopyMatchingOpers().setSelected(false);
		getJRadioButtonCopyRelativeStep().setSelected(false);
		
		// display modal dialog - ask user how to handle POS Information
		int mbrc = JOptionPane.showConfirmDialog(parent, posOptions, 
				"* * * * *  A T T E N T I O N  * * * * *", JOptionPane.OK_CANCEL_OPTION);

		// Any result other than OK, including the window being closed, counts as a cancel.
		if (mbrc != JOptionPane.OK_OPTION)
			return POSRULE_CANCEL; 
		
		// With one button in the group always selected, the final else returns no-copy.
		if (getJRadioButtonCopyRelativeStep().isSelected())
			return POSRULE_COPY_RELATIVE_STEP; 
		else if (getJRadioButtonCopyMatchingOpers().isSelected())
			return POSRULE_COPY_MATCHING_OPERS; 
		else
			return POSRULE_NO_COPY;
	}


	//================================================================================================
	//Internal helper methods 
	//================================================================================================

	private static ButtonGroup getButtonGroup()
	{
		if (buttonGroup == null)
		{
			buttonGroup = new ButtonGroup();
		}
		return buttonGroup;
	}	

	private static JRadioButton getJRadioButtonNoCopy()
	{
		if (jRadioButtonNoCopy == null)
		{
			jRadioButtonNoCopy = new JRadioButton("Do NOT Copy POS Information");
			// Joining the shared group makes the three buttons mutually exclusive; the null check
			// ensures each button is added only once.
			getButtonGroup().add(jRadioButtonNoCopy);
		}
			
		return jRadioButtonNoCopy;			
	}	


	private static JRadioButton getJRadioButtonCopyMatchingOpers()
	{
		if (jRadioButtonCopyMatchingOpers == null)
		{
			jRadioButtonCopyMatchingOpers = new JRadioButton("Copy POS Information by Matching Operation Number Only");
			getButtonGroup().add(jRadioButtonCopyMatchingOpers);
		}
			
		return jRadioButtonCopyMatchingOpers;			
	}	


	private static JRadioButton getJRadioButtonCopyRelativeStep()
	{
		if (jRadioButtonCopyRelativeStep == null)
		{
			jRadioButtonCopyRelativeStep = new JRadioButton("Copy POS Information by Relative Step");
			getButtonGroup().add(jRadioButtonCopyRelativeStep);
		}
			
		return jRadioButtonCopyRelativeStep;			
	}	

}
