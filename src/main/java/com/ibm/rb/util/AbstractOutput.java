package com.ibm.rb.util;

import java.io.DataOutput;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * The abstract output class.
 * Concrete classes for Strings, Files etc. should be added
 */
public abstract class AbstractOutput {

    /**
     *     to be overriden
     */
    public abstract OutputStream  openOutputStream() throws IOException;

    /**
     *  Opens a PrintStream on the output stream
     */
    public PrintStream openPrintStream() throws IOException {
        // A new PrintStream without autoflush. Output reaches the stream only on flush or close.
        return new PrintStream( openOutputStream());
    }

     /**
     *  Opens a PrintWriter on the writer
     */
    public PrintWriter openPrintWriter() throws IOException {
        // Built on openWriter, so any single-open limit of the subclass applies here too. There is
        // no autoflush, so the caller must flush or close.
        return new PrintWriter( openWriter());
    }

    /**
     *  Open the Writer for this Output instance
     */
    public abstract Writer openWriter() throws IOException;
    
    /**
     *  Open the DataOutput for this Output instance
     */
    public abstract DataOutput openDataOutput() throws IOException;

    /**
     *  Whether output goes to a temporary file that replaces the target on close
     */
    public abstract boolean isUseTmpFile();

    public abstract void setUseTmpFile(boolean tmpFile);

    
    /**
     *  Close the Output component, freeing resources
     */
    public void close() { 
    }

    protected OasisRuntimeException multiOpenError() {
        // Returned, not thrown; the calling open method throws it.
        return new OasisRuntimeException ( "OutputSource: open can only be called once"); 
    }
}
