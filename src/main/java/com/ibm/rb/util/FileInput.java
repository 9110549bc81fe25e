package com.ibm.rb.util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input file.  Allows creating streams from the underlying file.
 */
public class FileInput extends AbstractInput {
    private File f;
    private InputStream is = null;

    public FileInput(File file) {
        this.f = file;
    }

    public FileInput(String name) {
        this(new File(name));
    }

    public void close() {
        if (is != null) {
            try {
                is.close();
            } catch (IOException e) {
            }
            is = null;
        }
    }

    public String getDescription() {
        return new StringBuffer("Input: ").append(f.toString()).toString();
    }

    public InputStream openInputStream() throws IOException {
        // Only one open stream at a time; close() allows the file to be opened again.
        if (is != null)
            throw multiOpenError();
        is = new BufferedInputStream(new FileInputStream(f));
        return is;
    }
}
