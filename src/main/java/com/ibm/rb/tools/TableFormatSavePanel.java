/*
 * Lets the user edit a table format's name and version and returns them joined as one string. A
 * full name is split at the first "__" into a name and a version, and the two text fields are
 * seeded from those parts. The Ok handler copies the edited text back into the same fields before
 * closing. startDialog reads the result once the dialog's show() returns, and getFullFormatName
 * rebuilds the "name__version" string, or returns null when nothing should be saved.
 */
package com.ibm.rb.tools;

import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.util.StringUtilities;

import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTextField;

public class TableFormatSavePanel extends RBJpanel
{
	private JTextField nameTextField = null;
	private JTextField versionTextField = null;
	
	private JButton okButton = null;
	private JButton cancelButton = null;
	
	// Declare saved details so that can access from dialog main action
	private String formatname;
	private String formatversion;
	/**
	 * Set only by Ok. It stays false on Cancel or when the dialog is closed another way, which
	 * makes getFullFormatName return null.
	 */
	private boolean buttonPressed = false;
	
	/*------------------------------------------------------------*
	 |	Constructors
	 *------------------------------------------------------------*/
	private TableFormatSavePanel(String fullFormatName)
	{
		// fullFormatName must not be null. For "Sales__2" the name is "Sales" and the version "2";
		// with no "__", as in "Sales", the version is empty. Parsing must come before the text
		// fields are created, since their getters seed them from these fields.
		int i = fullFormatName.indexOf("__");
		if (i != -1)
		{
			formatname = fullFormatName.substring(0, i);
			formatversion = fullFormatName.substring(i + 2);
		}
		else
		{
			formatname = fullFormatName;
			formatversion = "";
		}
			
		setLayout(new ComponentLayout(300, 170));

		add(new JLabel("Enter Format Name"), "lab1:L=+20;T=+20");
		add(getNameTextField(), "text1:L=+20;T=lab1.B+10;R=1.0-20");
		
		add(new JLabel("Enter Format Version"), "lab2:L=+20;T=text1.B+10");
		add(getVersionTextField(), "text2:L=+20;T=lab2.B+10;R=1.0-20");
		
		add(getOkButton(), "ok:L=+20;T=text2.B+10");
		add(getCancelButton(), "cancel:L=ok.R+10;T=ok.T");
	}
	
	/**
	 * Returns null when the user cancels, closes without pressing Ok, or leaves the name empty.
	 */
	public static String startDialog(Window owner, String fullFormatName)
	{
		TableFormatSavePanel pan = new TableFormatSavePanel(fullFormatName);

		PanelDialog pd = PanelDialog.create(owner, "Save Table Format", pan);
		pd.show();
		return pan.getFullFormatName();	
	}
	
	/*------------------------------------------------------------*
	 * privates
	 *------------------------------------------------------------*/
	
	private JTextField getNameTextField()
	{
		if (nameTextField == null)
		{
			nameTextField = new JTextField();
			nameTextField.setText(formatname);
		}
		
		return nameTextField;
	}

	private JTextField getVersionTextField()
	{
		if (versionTextField == null)
		{
			versionTextField = new JTextField();
			versionTextField.setText(formatversion);
		}
		
		return versionTextField;
	}
	
	/*------------------------------------------------------------*
	 |	Get the Ok button
	 *------------------------------------------------------------*/
	private JButton getOkButton()
	{
		if (okButton == null)
		{
			okButton = new JButton();
			okButton.setText("Ok");
			okButton.setMargin(new Insets(2, 4, 2, 4));
			okButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// Get name and version and close
					formatname = getNameTextField().getText();
					formatversion = getVersionTextField().getText();
					buttonPressed = true;
					requestClose();
				}
				
			});
		}
		
		return okButton;
	}
	
	/*------------------------------------------------------------*
	 |	Get the cancel button
	 *------------------------------------------------------------*/
	private JButton getCancelButton()
	{
		if (cancelButton == null)
		{
			cancelButton = new JButton();
			cancelButton.setText("Cancel");
			cancelButton.setMargin(new Insets(2, 4, 2, 4));
			cancelButton.addActionListener(new ActionListener()
			{
				public void actionPerformed(ActionEvent e)
				{
					// buttonPressed is left false, so the result is null whatever these fields
					// hold.
					formatname = null;
					formatversion = null;
					requestClose();
				}
				
			});
		}
		
		return cancelButton;
	}
	
	/**
	 * Name "Sales" with version "2" gives "Sales__2", the reverse of the constructor's split. An
	 * empty version gives just "Sales".
	 */
	private String getFullFormatName()
	{
		if (!buttonPressed)
			return null;
		
		// If have name, or name and version then use it, otherwise use
		// null to use standard settings
		if (formatname == null || StringUtilities.isEmpty(formatname))
			return null;
		
		String fullFormatName = formatname;
		
		if (!StringUtilities.isEmpty(formatversion))
			fullFormatName = formatname + "__" + formatversion;
		
		return fullFormatName;
	}
}
