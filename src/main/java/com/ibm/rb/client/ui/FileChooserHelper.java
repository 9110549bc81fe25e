/*
 * Shows a file chooser filtered by the given extensions, restoring and saving its directory under
 * a user property, and appends the selected filter's extension to the chosen file. For writing, it
 * asks before reusing an existing file, and it returns null on cancel or on a declined overwrite.
 */
package com.ibm.rb.client.ui;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.util.FileChooserExtensionFilter;
import com.ibm.rb.util.FileUtilities;

import java.awt.Component;
import java.io.File;

import javax.swing.JFileChooser;
import javax.swing.JOptionPane;

public class FileChooserHelper {

	private FileChooserHelper() {}
	
	static public File showFileChooserDialog(Component parent, String title, String[] extensions, String propName, boolean forWrite) {
		String dirName = (propName != null ? RBSystem.getUserProperty(propName) : null);
		File file = null;
		JFileChooser fileChooser = new JFileChooser();
		fileChooser.setDialogTitle(title);
		if (dirName != null) {
			fileChooser.setCurrentDirectory(new File(dirName));
		}
		// Each addChoosableFileFilter call also selects the added filter, so adding from the end
		// leaves extensions[0] as the initial choice.
		for (int i = extensions.length - 1; i >= 0; --i) {
			fileChooser.addChoosableFileFilter(new FileChooserExtensionFilter(extensions[i]));
		}
		int rc = fileChooser.showOpenDialog(parent);
		if (rc == JFileChooser.APPROVE_OPTION) {
			file = fileChooser.getSelectedFile();
			if(fileChooser.getFileFilter() instanceof FileChooserExtensionFilter) {
				file = FileUtilities.addExtension(file,((FileChooserExtensionFilter)fileChooser.getFileFilter()).getExtension());
			}
			if(forWrite && file.exists()) {
				String m = new StringBuffer("The file ").append(file.getPath()).append(" already exists.\n" +
				"Do you want to overwrite it?").toString();
				int r = JOptionPane.showConfirmDialog(parent,m,"* * * * C O N F I R M * * * *",JOptionPane.YES_NO_OPTION);
				if(r != JOptionPane.YES_OPTION) {
					file = null;
				}
			}
			// The directory is saved even when the overwrite was declined and null is returned.
			if(propName != null) {
				RBSystem.setUserProperty(propName, fileChooser.getCurrentDirectory().getPath());
			}
		}
		return file;
	}
		
}
