/*
 * Serves a fixed byte array as an input stream, together with a description. openInputStream
 * throws the result of multiOpenError while a stream is still held, so close must come between
 * opens. close discards any IOException and clears the stream, so the next open starts again from
 * the beginning of the buffer.
 */
package com.ibm.rb.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

public class ByteArrayInput extends AbstractInput {
    /**
     * Marked transient, so only the buffer and the description take part in serialization.
     */
    private transient ByteArrayInputStream bais = null;
    private byte[] buffer;
    private String description = null;

    public ByteArrayInput(String description, byte buffer[]) {
        this.description = description;
        this.buffer = buffer;
    }

    public void close() {
        if (bais != null) {
            try {
                bais.close();
            } catch (IOException e) {
            }
            bais = null;
        }
    }

    public String getDescription() {
        return description;
    }

    public InputStream openInputStream() throws IOException {
        if (bais != null)
            throw multiOpenError();
        bais = new ByteArrayInputStream(buffer);
        return bais;
    }
}
