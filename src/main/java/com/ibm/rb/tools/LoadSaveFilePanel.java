/*
 * Builds a panel where the user names a directory, picks a listed file to load or types a name to
 * save, and hands the chosen File to a callback. The constructor places the widgets with
 * ComponentLayout spec strings, then setDirectory fills the combo box from the directory listing,
 * filtered when a filter is set. Leaving the directory field re-runs setDirectory. The Load and
 * Save buttons build a File from the current directory and pass it to the MessageSend set for
 * each, if any.
 */
package com.ibm.rb.tools;

import com.ibm.rb.util.ExtensionFilter;
import com.ibm.rb.util.MessageSend;

import java.awt.Container;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FilenameFilter;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * A panel that lets the user pick a file to load or save.
 * The panel displays a directory name, a list of files to load
 * and a text field for saving.
 */
@SuppressWarnings("unchecked")
public class LoadSaveFilePanel extends JPanel
{

JTextField dirTextField;
JComboBox loadComboBox;
JTextField saveTextField;
JButton loadButton;
JButton saveButton;


File directory;
MessageSend loadMessageSend = null;
MessageSend saveMessageSend = null;
FilenameFilter fileFilter = null;

public LoadSaveFilePanel(final String dirName)
	{
	setLayout(new ComponentLayout(400, 100));
	add(new JLabel("Directory:"), "dirlab:R=+70;T=+6");
	add(getDirTextField(), "L=dirlab.R+5;R=1.0-5;T=+2;B=+26");


	// Named specs let later ones refer to them: loadcbox starts at load.R+5, shares load's top and
	// stretches to 5 pixels short of the panel's right side.
	add(getLoadButton(), "load:L=+10;T=+30");
	add(getLoadComboBox(), "loadcbox:L=load.R+5;R=1.0-5;T=load.T");

	add(getSaveButton(), "save:L=+10;T=+60");
	add(getSaveTextField(), "savetext:L=save.R+5;R=1.0-5;T=save.T;B=save.B");

	// Runs after every widget is added; it sets the directory field's text and fills the load list
	// from the given directory.
	setDirectory(dirName);
	
	}

private void fillLoadList()
	{
	// The list is cleared even when the directory is missing or not a directory, so a bad name
	// leaves an empty combo box.
	if(getLoadComboBox().getItemCount() > 0)
		getLoadComboBox().removeAllItems();
	if((directory != null) && directory.isDirectory())
		{
		final String[] files = fileFilter != null ?
			directory.list(fileFilter) : directory.list();
		if(getLoadComboBox().getItemCount() > 0)
			getLoadComboBox().removeAllItems();
		// File.list may return null, which this loop guard treats as no entries.
		for(int i = 0; (files != null) && (i < files.length); ++i)
			getLoadComboBox().addItem(files[i]);
		}
	setButtons();
	}

private JTextField getDirTextField()
	{
	if(dirTextField == null)
		{
		dirTextField = new JTextField();
		dirTextField.setName("dir");
		dirTextField.addFocusListener(
			new FocusAdapter()
				{
				public void focusLost(final FocusEvent e)
					{
					// Temporary focus loss is ignored, so the directory is re-read only when focus
					// moves to another component for good.
					if(!e.isTemporary())
						handleDirTextFieldFocusLost();
					}
				});
		}
	return dirTextField;
	}

private JButton getLoadButton()
	{
	if(loadButton == null)
		{
		loadButton = new JButton("Load");
		loadButton.setName("loadBut");
		loadButton.addActionListener(
			new ActionListener()
				{
				public void actionPerformed(final ActionEvent e)
					{
					handleLoad();
					}
				});
		}
	return loadButton;
	}

private JComboBox getLoadComboBox()
	{
	if(loadComboBox == null)
		{
		loadComboBox = new JComboBox();
		loadComboBox.setName("loadCBox");
		}
	return loadComboBox;
	}

private JButton getSaveButton()
	{
	if(saveButton == null)
		{
		saveButton = new JButton("Save");
		saveButton.setName("saveBut");
		saveButton.addActionListener(
			new ActionListener()
				{
				public void actionPerformed(final ActionEvent e)
					{
					handleSave();
					}
				});
		}
	return saveButton;
	}

private JTextField getSaveTextField()
	{
	if(saveTextField == null)
		{
		saveTextField = new JTextField();
		saveTextField.setName("saveText");
		}
	return saveTextField;
	}


private void handleDirTextFieldFocusLost()
	{
	setDirectory(getDirTextField().getText());
	}

private void handleLoad()
	{
	final String n = (String)getLoadComboBox().getSelectedItem();
	if((directory != null) && (n != null) && (loadMessageSend != null))
		{
		loadMessageSend.run(new File(directory, n));
		}
	// The selected name is copied into the save field even when no load callback ran, so saving
	// defaults to the file last chosen for loading.
	getSaveTextField().setText(n);
	}

private void handleSave()
	{
	final String n = getSaveTextField().getText();
	// An empty name, no directory or no callback skips the save without any message.
	if((directory != null) && !n.equals("") && (saveMessageSend != null))
		{
		saveMessageSend.run(new File(directory, n));
		}
	}


public static void main(final String[] args)
	{
	final JFrame frame = new JFrame("Test Load/Save Panel");
	final Container cp = frame.getContentPane();
	cp.setLayout(null);

	final LoadSaveFilePanel lsp = new LoadSaveFilePanel(".");
	lsp.setExtension("java");
	lsp.setBounds(0,0,400,150);
	cp.add(lsp);

	frame.addWindowListener(
		new WindowAdapter()
			{
			public void windowClosed(final WindowEvent e)
				{
				System.exit(0);
				}
			public void windowClosing(final WindowEvent e)
				{
				frame.dispose();
				}
			});

	frame.setBounds(200, 200, 450, 250);
	frame.show();

	}

private void setButtons()
	{
	}


private void setDirectory(final String n)
	{
	directory = new File(n);
	getDirTextField().setText(n);
	fillLoadList();
	}

public void setExtension(final String e)
	{
	setFileFilter(new ExtensionFilter(e));
	}

public void setFileFilter(final FilenameFilter ff)
	{
	// Changing the filter refills the list at once against the current directory.
	fileFilter = ff;
	fillLoadList();
	}

public void setLoadMessage(final MessageSend loadMsg)
	{
	loadMessageSend = loadMsg;
	}

public void setSaveMessage(final MessageSend saveMsg)
	{
	saveMessageSend = saveMsg;
	}

}
