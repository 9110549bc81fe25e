/*
 * Dialog panel for editing a list of identifiers, one per line, in a monospaced editor that can be
 * loaded from or saved to a text file. The Add To List button passes the editor text to the owning
 * task panel through setMasterList and then closes the dialog. startDialog wraps a new panel in a
 * resizable PanelDialog and shows it. The editor and the button are created lazily by their
 * getters, so initialize and the do methods share one instance of each.
 */
package com.ibm.rb.client.tasks.copyCreate;

import com.ibm.rb.client.tasks.RBTaskPanel;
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
	private static final long serialVersionUID = 1L;
	private RBTaskPanel masterPanel;
	private JButton addToListButton = null;
	private JEditorPane listEditor = null;
	/*****************************************************************************/
	public MasterListEditorPanel(RBTaskPanel masterPanel) {
		this.masterPanel = masterPanel;
		this.initialize();
	}
	/*****************************************************************************/
	public static void startDialog(Window owner, RBTaskPanel masterPanel, String title) {
		MasterListEditorPanel panel = new MasterListEditorPanel(masterPanel);
		PanelDialog dialog = PanelDialog.create(owner, title, panel);
		dialog.setResizable(true);
		dialog.show();
	}
	/*****************************************************************************/
	private void initialize() {
		// The constraint strings place the title at the top, the scrolled editor below it inset
		// from the edges, and the button at the bottom right.
		setLayout(new ComponentLayout(350, 250));
		JScrollPane scroll = new JScrollPane(getListEditor(), 
			JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, 
			JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		add(createTitleLabel("Edit List"), "title:L=0.0+2;T=+2;R=1.0-2");
		add(scroll, "ed:L=title.L+20;T=title.B+2;R=1.0-20;B=1.0-30");
		add(getAddToListButton(), "add:R=1.0-2;B=1.0-2");
	}
	/*****************************************************************************/
	public void doImportFromFile() throws IOException {
		File importFile = FileChooserHelper.showFileChooserDialog(this,
				"Select File to Import",
				new String[] { "txt" },
				"object.list.dir",
				false);
		// A cancelled chooser returns null, and nothing changes.
		if(importFile != null) {
			// A chosen file that does not exist only produces a warning; an existing file replaces
			// the whole editor text.
			if(!importFile.exists()) {
				showWarningDialog("File '" + importFile + "' doesn't exist!");
			} else {
				getListEditor().setText(FileUtilities.readFileAsString(importFile));
			}
		}
	}
	/*****************************************************************************/
	public void doExportToFile() throws IOException {
		File exportFile = FileChooserHelper.showFileChooserDialog(this,
				"Select File for Export",
				new String[] { "txt" },
				"object.list.dir",
				true);
		if(exportFile != null) {
			// Writes the editor text exactly as it stands, including its line endings.
			FileUtilities.writeTextToFile(getListEditor().getText(), exportFile);
		}
	}
	/*****************************************************************************/
	public void doAddToList() throws IOException {
		List list = new ArrayList();
		String text = getListEditor().getText(); //ID's seperated by CRLF or LF
		String[] pieces = text.split("\r?\n");
		for(int i = 0; i < pieces.length; i++) {
			list.add(pieces[i]);
		}
		// The owning panel receives the editor text as typed, and then the dialog is asked to
		// close.
		masterPanel.setMasterList(text);
		requestClose();
	}
	/*****************************************************************************/
	public void doClose() {
		requestClose();
	}
	/*****************************************************************************/
	private JEditorPane getListEditor() {
		if(listEditor == null) {
			listEditor = new JEditorPane();
			// A monospaced font keeps identifiers aligned one per line.
			listEditor.setFont(FONT_COURIER_12);
		}
		return listEditor;
	}
	/*****************************************************************************/
	private JButton getAddToListButton() {
		if(addToListButton == null) {
			addToListButton = new JButton();
			addToListButton.setText("Add To List");
			// The button runs doAddToList through the panel's method-call helper.
			addToListButton.addActionListener(createMethodCall("doAddToList"));
		}
		return addToListButton;
	}
}
