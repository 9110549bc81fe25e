package com.ibm.rb.util;

import java.io.DataInput;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;

/**
 * The abstract input class
 */
public abstract class AbstractInput {

    /**
     *     to be overriden
     */
    public abstract InputStream openInputStream() throws IOException;

    /**
     *  Opens a DataInput on the input stream
     */
    public DataInput openDataInput() throws IOException {
        // Each call opens a new stream through openInputStream. Subclasses that allow only one
        // open fail on a second call to any open method.
        return new DataInputStream( openInputStream());
    }

    /**
     *  Opens a Reader on the input stream
     */
    public Reader openReader() throws IOException {
        // No charset is given, so the platform default encoding is used.
        return new InputStreamReader( openInputStream());
    }

    
    /**
     *  Close the Input component, freeing resources
     */
    public void close() { 
    }


    public abstract String getDescription();

    protected OasisRuntimeException multiOpenError() {
        // Returned, not thrown; the calling open method throws it.
        return new OasisRuntimeException ( "Input: open can only be called once"); 
    }

      /**
     * Reports this <code>InputSource</code> as a string that will
       * aid in debugging
     */
    public String toString() {
        return getDescription();
    }

    
}
