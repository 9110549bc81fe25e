/*
 * Dialog panel holding a plain text editor for a list with one entry per line. The list can be
 * filled from or saved to a .txt file. On Add To List it hands the whole text to the owning
 * maintenance panel and closes. startDialog builds the panel and shows it in a resizable dialog,
 * and the editor and button are created lazily so they exist when initialize lays them out.
 */
package com.ibm.rb.client.tasks.lrerMaintenance;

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
import javax.swing.ScrollPaneConstants;

public class MasterListEditorPanel extends RBJpanel {
    private static final long serialVersionUID = 1L;

    private LRER_MaintenanceTaskPanel masterPanel;
    private JButton addToListButton = null;
    private JEditorPane listEditor = null;

    public MasterListEditorPanel(LRER_MaintenanceTaskPanel masterPanel) {
        this.masterPanel = masterPanel;
        initialize();
    }

    public static void startDialog(Window window, LRER_MaintenanceTaskPanel maintPanel, String title) {
        // create panel
        MasterListEditorPanel panel = new MasterListEditorPanel(maintPanel);

        // show the dialog
        PanelDialog dialog = PanelDialog.create(window, title, panel);
        dialog.setResizable(true);
        dialog.show();
    }

    private void initialize() {
        ComponentLayout layout = new ComponentLayout(350, 250);
        setLayout(layout);

        JScrollPane scroll = new JScrollPane(getListEditor(), ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS,
                ScrollPaneConstants.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        // Each constraint names its component and places it against the panel edges or an earlier
        // named component, so the title must be added before the scroll pane that refers to it.
        add(createTitleLabel("Edit List"), "title:L=0.0+2;T=+2;R=1.0-2");
        add(scroll, "ed:L=title.L+20;T=title.B+2;R=1.0-20;B=1.0-30");
        add(getAddToListButton(), "add:R=1.0-2;B=1.0-2");
    }

    public void doImportFromFile() throws IOException {
        // A null result means no file was chosen, and the editor is left unchanged.
        File importFile = FileChooserHelper.showFileChooserDialog(this, "Select File to Import", new String[] { "txt" }, "object.list.dir", false);
        if (importFile != null) {
            if (!importFile.exists()) {
                showWarningDialog("File '" + importFile + "' doesn't exist!");
            } else {
                // The file's contents replace the current editor text rather than being appended
                // to it.
                getListEditor().setText(FileUtilities.readFileAsString(importFile));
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
        // An optional carriage return before each newline lets both Unix and Windows line endings
        // split into the same lines.
        String[] pieces = text.split("\r?\n");
        for (int i = 0; i < pieces.length; i++) {
            list.add(pieces[i]);
        }

        // The master panel receives the unsplit editor text, not the line list.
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
            // The handler is named by a string, so renaming doAddToList needs this string changed
            // too.
            addToListButton.addActionListener(createMethodCall("doAddToList"));
        }
        return addToListButton;
    }
}
