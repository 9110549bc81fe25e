/*
 * Dialog panel with a monospaced text editor for a list of entries, one per line, that can be
 * filled from or saved to a text file and then handed to the association task panel as its master
 * list. startDialog wraps a new panel in a resizable PanelDialog, and the Add To List button
 * passes the whole editor text to the owning panel and closes the dialog. The editor and button
 * are created lazily by their getters, so initialize and the action methods share the same
 * instances.
 */
package com.ibm.rb.client.tasks.pdlrAssoc;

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

public class MasterListEditorPanel extends RBJpanel {

	private static final long serialVersionUID = 1L;
	private PDLR_AssociationTaskPanel masterPanel;
	
	private JButton addToListButton = null;
	private JEditorPane listEditor = null;


	public MasterListEditorPanel(PDLR_AssociationTaskPanel masterPanel) {
		super();

		this.masterPanel = masterPanel;

		initialize();
	}

	public static void startDialog(Window owner, PDLR_AssociationTaskPanel masterPanel, String title) {

		MasterListEditorPanel panel = new MasterListEditorPanel(masterPanel);
		PanelDialog dialog = PanelDialog.create(owner, title, panel);
		dialog.setResizable(true);
		dialog.show();
	}

	private void initialize() {

		setLayout(new ComponentLayout(350, 250));

		JScrollPane scroll = new JScrollPane(getListEditor(), JScrollPane.VERTICAL_SCROLLBAR_ALWAYS, JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

		add(createTitleLabel("Edit List"), "title:L=0.0+2;T=+2;R=1.0-2");
		add(scroll, "ed:L=title.L+20;T=title.B+2;R=1.0-20;B=1.0-30");
		add(getAddToListButton(), "add:R=1.0-2;B=1.0-2");
	}

	public void doImportFromFile() throws IOException {

		// A null file means no selection was made, so the editor is left as it is.
		File importFile = FileChooserHelper.showFileChooserDialog(this, "Select File to Import", new String[] { "txt" }, "object.list.dir", false);

		if (importFile != null) {
			if (!importFile.exists()) {
				showWarningDialog(new StringBuffer("File '").append(importFile).append("' doesn't exist!").toString());
			} else {
				// The whole file replaces the editor text rather than being appended to it.
				String content = FileUtilities.readFileAsString(importFile);
				getListEditor().setText(content);
			}
		}
	}

	public void doExportToFile() throws IOException {

		File exportFile = FileChooserHelper.showFileChooserDialog(this, "Select File for Export", new String[] { "txt" }, "object.list.dir", true);

		if (exportFile != null) {
			FileUtilities.writeTextToFile(getListEditor().getText(), exportFile);
		}
	}

	public void doAddToList() throws IOException {
		List list = new ArrayList();
		
		String text = getListEditor().getText();

		// Splits on both Unix and Windows line ends; for "a\r\nb\n" this gives a and b, since
		// split drops trailing empty pieces.
		String[] pieces = text.split("\r?\n");
		for (int i=0; i<pieces.length; i++) {
			list.add(pieces[i]);
		}

		// The master panel receives the raw text, not the split pieces.
		masterPanel.setMasterList(text);
		
		requestClose();
	}
	
	public void doClose() {
		requestClose();
	}
	
	private JEditorPane getListEditor() {
		if (listEditor == null) {
			listEditor = new JEditorPane();
			listEditor.setFont(FONT_COURIER_12);
		}
		return listEditor;
	}

	private JButton getAddToListButton() {
		if (addToListButton == null) {
			addToListButton = new JButton();
			addToListButton.setText("Add To List");
			// The action is bound by method name, so renaming doAddToList requires changing this
			// string too.
			addToListButton.addActionListener(createMethodCall("doAddToList"));
		}
		return addToListButton;
	}
}
