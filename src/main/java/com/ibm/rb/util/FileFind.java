package com.ibm.rb.util;

import java.io.File;
import java.io.FilenameFilter;
import java.util.Arrays;

/**
 * Walks a directory tree and hands each directory and each file that passes the filter to a
 * Visitor. Directories are always entered; the filter applies to files only.
 */
public class FileFind {

    /**
     * Receives the walk. beginDir returns the context for the directory's entries, which endDir
     * gets back together with the parent's context.
     */
    public interface Visitor {
        Object beginDir(Object parentContext, File dir);
        void processFile(Object parentContext, File file);
        void endDir(Object parentContext, Object thisContext, File dir);
    }

    private File baseDir;
    private FilenameFilter fileFilter = null;

    public FileFind(File baseDir) {
        this.baseDir = baseDir;
    }

    public void setFileFilter(FilenameFilter fileFilter) {
        this.fileFilter = fileFilter;
    }

    /**
     * Walks the tree under the base directory, the base directory included, in name order.
     */
    public void execute(Visitor visitor, Object context) {
        visit(visitor, context, baseDir);
    }

    private void visit(Visitor visitor, Object parentContext, File dir) {
        Object context = visitor.beginDir(parentContext, dir);
        String[] names = dir.list();
        if (names != null) {
            Arrays.sort(names);
            for (int i = 0; i < names.length; i++) {
                File f = new File(dir, names[i]);
                if (f.isDirectory()) {
                    visit(visitor, context, f);
                } else if (fileFilter == null || fileFilter.accept(dir, names[i])) {
                    visitor.processFile(context, f);
                }
            }
        }
        visitor.endDir(parentContext, context, dir);
    }
}
