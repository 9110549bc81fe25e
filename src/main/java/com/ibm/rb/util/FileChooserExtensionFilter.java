package com.ibm.rb.util;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * JFileChooser filter that shows the directories and the files with the given extension (given
 * without its dot).
 */
public class FileChooserExtensionFilter extends FileFilter {
    private String extension;

    public FileChooserExtensionFilter(String extension) {
        this.extension = extension;
    }

    public boolean accept(File f) {
        return f.isDirectory() || f.getName().toLowerCase().endsWith("." + extension.toLowerCase());
    }

    public String getDescription() {
        return "*." + extension;
    }

    public String getExtension() {
        return extension;
    }
}
