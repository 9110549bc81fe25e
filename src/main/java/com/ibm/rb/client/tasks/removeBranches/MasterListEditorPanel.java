/*
 * Lets the user edit a plain-text list, load it from or save it to a .txt file, and pass it back
 * to the owning RemoveBranchRoutesTaskPanel. startDialog wraps a new panel in a resizable
 * PanelDialog. The "Add To List" button calls doAddToList, which hands the editor's text to the
 * owner and closes the dialog. The list editor is the state that the import, export and add
 * actions share.
 */
package com.ibm.rb.client.tasks.removeBranches;

import com.ibm.rb.client.ui.FileChooserHelper;
import com.ibm.rb.client.ui.RBJpanel;
import com.ibm.rb.tools.ComponentLayout;
import com.ibm.rb.tools.PanelDialog;
import com.ibm.rb.util.FileUtilities;

import java.awt.Window;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JScrollPane;

public class MasterListEditorPanel extends RBJpanel
{
    private final static long serialVersionUID = 1;
	private RemoveBranchRoutesTaskPanel masterPanel;
	
	public MasterListEditorPanel(RemoveBranchRoutesTaskPanel masterPanel)
	{
		super();
		this.masterPanel = masterPanel;
		initialize();
	}
	/**
	 * This method will create the needed dialog box as wrapper and
	 * a new instance of this panel and starts it.
	 * @param masterPanel
	 */
	public static void startDialog(Window owner, RemoveBranchRoutesTaskPanel masterPanel, String title)
	{
		// Each call builds a fresh panel, so the editor always starts empty rather than showing
		// the owner's current list.
		MasterListEditorPanel panel = new MasterListEditorPanel(masterPanel);
		PanelDialog dialog = PanelDialog.create(owner, title, panel);
		dialog.setResizable(true);
		dialog.show();
	}
    
	private void initialize()
	{
        // The layout constraints name components, such as title and ed, so that later constraints
        // can refer to their edges. The ed constraint does this with title.L and title.B.
        setLayout(new ComponentLayout(350, 250));

		JScrollPane scroll = new JScrollPane(getListEditor(), JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        add(createTitleLabel("Edit List"), "title:L=0.0+2;T=+2;R=1.0-2");
        add(scroll, "ed:L=title.L+20;T=title.B+2;R=1.0-20;B=1.0-30");
        add(getAddToListButton(), "add:R=1.0-2;B=1.0-2");
	}

	
    /**
     * Does nothing when the chooser returns null. If the chosen file does not exist, it shows a
     * warning and leaves the editor unchanged. Otherwise it replaces the whole editor text with
     * the file's contents rather than appending to it.
     */
    public void doImportFromFile() throws IOException
    {
        // Import and export pass the same "object.list.dir" key to the chooser.
        File importFile = FileChooserHelper.showFileChooserDialog(this, "Select File to Import", new String[]{"txt"}, "object.list.dir", false);
        if (importFile != null)
        {
            if (!importFile.exists()) 
                showWarningDialog("File '" + importFile + "' doesn't exist!");
            else
                getListEditor().setText(FileUtilities.readFileAsString(importFile));
        }
    }
    public void doExportToFile() throws IOException
    {
        // A null result from the chooser means no file was written. Any IOException from the write
        // goes to the caller.
        File exportFile = FileChooserHelper.showFileChooserDialog(this, "Select File for Export", new String[]{"txt"}, "object.list.dir", true);
        if (exportFile != null)
        {
            FileUtilities.writeTextToFile(getListEditor().getText(), exportFile);
        }
    }
    public void doAddToList() throws IOException
    {
        List list = new ArrayList();
        String listText = getListEditor().getText();
        String[] pieces = listText.split("\r?\n");
        for (int i = 0; i < pieces.length; i++)
        {
            list.add(pieces[i]);
        }

        // The owner receives the editor text exactly as typed, with its line breaks. The dialog is
        // closed only after that hand-over.
        masterPanel.setMasterList(listText);
        requestClose();
    }
    public void doClose()
    {
        requestClose();
    }


    private JButton addToListButton = null;
	/**
	 * This method initializes addToListButton	
	 * 	
	 * @return javax.swing.JButton	
	 */
	private JButton getAddToListButton()
	{
		if(addToListButton == null)
		{
            addToListButton = new JButton();
            addToListButton.setText("Add To List");
            // The listener is built from the method name as a string, so renaming doAddToList also
            // means changing this string.
            addToListButton.addActionListener(createMethodCall("doAddToList")); 
        }
		return addToListButton;
	}

    private JEditorPane listEditor = null;

	/**
	 * This method initializes listEditor	
	 * 	
	 * @return javax.swing.JEditorPane	
	 */
	private JEditorPane getListEditor()
	{
		if(listEditor == null)
		{
            listEditor = new JEditorPane();
            listEditor.setFont(FONT_COURIER_12);
		}
		return listEditor;
	}

}
