/*
 * Shows a dialog panel whose text area holds one object identifier per line, which the user can
 * load from a text file, save to a text file, or load from the master list of a MasterListPanel.
 * The text is then parsed back into an RBObjectList that either replaces the master list or is
 * appended to it. The constructor fills the editor from the master list, so the dialog opens
 * showing the current contents. Parsing uses the route build model and class type of the current
 * master list, so the panel needs that list to be present when Replace or Add is pressed.
 */
package com.ibm.rb.client.search;

import com.ibm.rb.client.ui.FileChooserHelper;
import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.PanelDialog;
import com.ibm.rb.util.FileUtilities;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;

public class MasterListEditorPanel extends RBJpanel
{
	private MasterListPanel masterPanel;	
	private JPanel leftPanel = null;
	private JButton importFromFileButton = null;
	private JButton importFromListButton = null;
	private JButton exportToFileButton = null;
	private JButton replaceListButton = null;
	private JButton addToListButton = null;
	private JEditorPane listEditor = null;
	private JButton closeButton = null;
	
	/**
	 * Constructor.
	 * 
	 * @param masterPanel
	 *            Master list panel whose list is edited.
	 */
	public MasterListEditorPanel(MasterListPanel masterPanel)
	{
		// The constructor keeps this reference so that the two list-changing actions can call back
		// into the owning panel.
		this.masterPanel = masterPanel;
		initialize();
		// This runs after initialize because doImportFromList writes into the editor built there.
		doImportFromList();
	}
	
	public static void startDialog(Window owner, MasterListPanel masterPanel, String title)
	{
		MasterListEditorPanel panel = new MasterListEditorPanel(masterPanel);
		// The panel is shown in a resizable dialog, and the constraint strings in initialize let
		// the editor area stretch with it.
		PanelDialog dialog = PanelDialog.create(owner, title, panel);
		dialog.setResizable(true);
		dialog.show();
	}

	/**
	 * Initialize the panel's GUI components.
	 */
	private void initialize()
	{
		setLayout(new ComponentLayout(350,250));
		add(getcloseButton(),"close:R=1.0-2;B=1.0-2");
		add(getLeftPanel(),"left:L=+0;T=+0;B=1.0-2");
		JSeparator vsep1 = new JSeparator(JSeparator.VERTICAL);
		// The separator's bottom edge refers to "ed", the scroll pane added a few lines below.
		add(vsep1,"sep:L=left.R+2;T=left.T;B=ed.B");
		JScrollPane scroll = new JScrollPane(getListEditor(),
				JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
				JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		add(createTitleLabel("Edit List"),"title:L=sep.R+2;T=+2;R=1.0-2");
		// The editor sits between the title and the Close button, so it takes whatever height
		// remains as the dialog is resized.
		add(scroll,"ed:L=sep.R+2;T=title.B+2;R=1.0-2;B=close.T-2");
	}

	/**
	 * Getter method for the left panel.
	 * 
	 * @return Left panel.
	 */
	private JPanel getLeftPanel()
	{
		if (leftPanel == null)
		{
			leftPanel = new JPanel();
			leftPanel.setLayout(new ComponentLayout(100, 100));
			leftPanel.add(createTitleLabel("Options"),"title:L=+0;T=+2;R=b5.R");
			leftPanel.add(getImportFromFileButton(), "b1:L=+2;T=title.B+4;R=b5.R");
			leftPanel.add(getExportToFileButton(), "b2:L=b1.L;T=b1.B+2;R=b5.R");
			// The larger gap of 16 separates the file actions (b1, b2) from the list actions (b3
			// to b5).
			leftPanel.add(getImportFromListButton(), "b3:L=b1.L;T=b2.B+16;R=b5.R");
			leftPanel.add(getAddToListButton(), "b4:L=b1.L;T=b3.B+2;R=b5.R");
			// b5 gets no right edge of its own, while every other row aligns its right edge to
			// b5.R, so the Replace List button sets the width of the column.
			leftPanel.add(getReplaceListButton(), "b5:L=b1.L;T=b4.B+2");
			ComponentLayout.adjustPreferredSize(leftPanel);
		}
		return leftPanel;
	}

	public void doImportFromFile() throws IOException
	{
		// The final flag is false here and true in doExportToFile, the only difference between the
		// two chooser calls, which share the same "object.list.dir" key.
		File importFile = FileChooserHelper.showFileChooserDialog(this,
				"Select File to Import", new String[] { "txt" },
				"object.list.dir", false);
		// A null file means the chooser was dismissed, and the editor is left unchanged.
		if (importFile != null)
		{
			if (!importFile.exists())
			{
				// A missing file only produces a warning, and the current editor text is kept.
				showWarningDialog("File '" + importFile + "' doesn't exist!");
			} else
			{
				getListEditor().setText(FileUtilities.readFileAsString(importFile));
			}
		}
	}

	public void doImportFromList()
	{
		StringWriter sw = new StringWriter();
		RBObjectList list = masterPanel.getMasterList();
		// Each identifier is followed by '\n', so a list of A and B becomes "A\nB\n", and an empty
		// list clears the editor.
		for (int i=0; i < list.getRBObjectCount(); i++)
		{
			String id = list.getRBObject(i).getIdentifier();
			sw.write(id);
			sw.write('\n');
		}
		getListEditor().setText(sw.toString());
	}

	public void doExportToFile() throws IOException
	{
		File exportFile = FileChooserHelper.showFileChooserDialog(this,
				"Select File for Export", new String[] { "txt" },
				"object.list.dir", true);
		if (exportFile != null)
		{
			// The editor text is written exactly as typed, with no parsing or validation.
			FileUtilities.writeTextToFile(getListEditor().getText(), exportFile);
		}
	}

	public void doReplaceList() throws IOException
	{
		StringReader sr = new StringReader(getListEditor().getText());
		// The text is parsed against the model and class type of the existing master list, so both
		// the replacement and the added objects have the same kind as the current entries.
		RBObjectList list = RBObjectList.create(masterPanel.getMasterList().getRouteBuildModel(),
				masterPanel.getMasterList().getClassType(),
				sr);
		// The list is handed over as a whole, and MasterListPanel saves an undo snapshot before it
		// replaces its contents.
		masterPanel.replaceMasterList(list);
	}

	public void doAddToList() throws IOException
	{
		StringReader sr = new StringReader(getListEditor().getText());
		// The parsing is the same as in doReplaceList, but the result is appended rather than
		// substituted.
		RBObjectList list = RBObjectList.create(masterPanel.getMasterList().getRouteBuildModel(),
				masterPanel.getMasterList().getClassType(),
				sr);
		masterPanel.addToMasterList(list);
	}

	public void doClose()
	{
		requestClose();
	}

	/*******************************************************************
	 * getter/setters
	 ********************************************************************/

	/**
	 * Getter method for listEditor.
	 * 
	 * @return listEditor.
	 */
	private JEditorPane getListEditor()
	{
		if (listEditor == null)
		{
			listEditor = new JEditorPane();
			listEditor.setFont(FONT_COURIER_12);
		}
		return listEditor;
	}

	/**
	 * Getter method for importFromFileButton.
	 * 
	 * @return importFromFileButton.
	 */
	private JButton getImportFromFileButton()
	{
		if (importFromFileButton == null)
		{
			importFromFileButton = new JButton();
			importFromFileButton.setText("Import...");
			// The handler is named by a string, so renaming any do-method must be matched in the
			// corresponding createMethodCall argument.
			importFromFileButton.addActionListener(createMethodCall("doImportFromFile"));
		}
		return importFromFileButton;
	}
	
	/**
	 * Getter method for importFromListButton.
	 * 
	 * @return importFromListButton.
	 */
	private JButton getImportFromListButton()
	{
		if (importFromListButton == null)
		{
			importFromListButton = new JButton();
			importFromListButton.setText("From List");
			importFromListButton.addActionListener(createMethodCall("doImportFromList"));
		}
		return importFromListButton;
	}

	/**
	 * Getter method for exportToFileButton.
	 * 
	 * @return exportToFileButton.
	 */
	private JButton getExportToFileButton()
	{
		if (exportToFileButton == null)
		{
			exportToFileButton = new JButton();
			exportToFileButton.setText("Export...");
			exportToFileButton.addActionListener(createMethodCall("doExportToFile"));
		}
		return exportToFileButton;
	}
	
	/**
	 * Getter method for replaceListButton.
	 * 
	 * @return replaceListButton.
	 */
	private JButton getReplaceListButton()
	{
		if (replaceListButton == null)
		{
			replaceListButton = new JButton();
			replaceListButton.setText("Replace List");
			replaceListButton.addActionListener(createMethodCall("doReplaceList"));
		}
		return replaceListButton;
	}
	
	/**
	 * Getter method for addToListButton.
	 * 
	 * @return addToListButton.
	 */
	private JButton getAddToListButton()
	{
		if (addToListButton == null)
		{
			addToListButton = new JButton();
			addToListButton.setText("Add To List");
			addToListButton.addActionListener(createMethodCall("doAddToList"));
		}
		return addToListButton;
	}

	/**
	 * Getter method for closeButton.
	 * 
	 * @return closeButton.
	 */
	private JButton getcloseButton()
	{
		if (closeButton == null)
		{
			closeButton = new JButton();
			closeButton.setText("Close");
			closeButton.addActionListener(createMethodCall("doClose"));
		}
		return closeButton;
	}
}
