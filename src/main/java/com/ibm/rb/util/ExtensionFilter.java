package com.ibm.rb.util;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Accepts the file names that end with the given extension (given without its dot).
 */
public class ExtensionFilter implements FilenameFilter {
    private String suffix;

    public ExtensionFilter(String extension) {
        suffix = new StringBuffer().append('.').append(extension).toString();
    }

    public boolean accept(File dir, String name) {
        return name.endsWith(suffix);
    }
}
