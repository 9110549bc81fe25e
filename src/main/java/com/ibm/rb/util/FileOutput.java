/*
 * Writes to one target file through a single open stream, gzip-compressed when the name ends in
 * ".gz" or ".GZ", and otherwise buffered. It can append, pick a fresh name when the target exists,
 * or write to a ".inc" temporary file that close renames onto the target. openWriter and
 * openDataOutput wrap openOutputStream, which wraps openFileOutputStream. fos, os and writer keep
 * each layer so close can shut them outermost first. The settings are read only when opening, so
 * set them beforehand; a second open before close fails because fos is still set.
 */
package com.ibm.rb.util;

import java.io.BufferedOutputStream;
import java.io.DataOutput;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.util.zip.GZIPOutputStream;

/**
 * An output file (represented a file).  Allows creating
 * streams from the underlying file and returns the underlying files.
 */
public class FileOutput extends AbstractOutput
{
    private File    f       = null;
    private FileOutputStream fos = null;
    private boolean tmpFile = false;
    private boolean mustNotExist = false;
    private boolean isAppend = false;
    /**
     * The temporary file being written; set only between a temp-mode open and the rename in close.
     */
    private File    tmpOut  = null;
    private Writer writer = null;
    private OutputStream os = null;
    
    /**
     * Constructor.
     */
    public FileOutput ( File file)
    {
        this.f = file;
    }
    
    /**
     * Constructor.
     */
    public FileOutput ( File directory, String name)
    {
        this ( new File ( directory, name));
    }
    
    /**
     * Constructor.
     */
    public FileOutput ( String name)
    {
        this ( new File ( name));
    }
    
    /**
     * @see com.ibm.rb.util.AbstractOutput#close()
     */
    public void close()
    {
        try {
            // Writer and stream close first so their buffered bytes, and the gzip trailer, reach
            // fos; the finally closes fos even if they fail.
            try {
                if (writer != null) {
                    writer.close();
                    writer = null;
                }
                if (os != null) {
                    os.close();
                    os = null;
                }
            }
            finally {
                if (fos != null) {
                    fos.close();
                    fos = null;
                }
            }
        }
        catch (IOException x) {
            // In temp-file mode a close failure is thrown so the incomplete file is not renamed
            // over the target; otherwise it is dropped.
            if (this.isUseTmpFile()) {
                throw new IllegalStateException ( "Could not complete " + this.tmpOut, x);
            }
        }
        if (this.isUseTmpFile() && this.tmpOut != null) {
            // The old target is removed first because File.renameTo can fail when the destination
            // exists on some platforms.
            if (this.f.exists()) {
                this.f.delete();
            }
            this.tmpOut.renameTo(this.f);
            this.tmpOut = null;
        }
    }
    
    private boolean isGZIP()
    {
        String name = this.f.getName();
        if (name.endsWith(".gz") || name.endsWith(".GZ")) {
            return true;
        }
        return false;
    }
    
    /**
     * Getter.
     */
    public boolean isMustNotExist()
    {
        return this.mustNotExist;
    }
    
    /**
     * @see com.ibm.rb.util.AbstractOutput#isUseTmpFile()
     */
    @Override
    public boolean isUseTmpFile() { return this.tmpFile; }
    
    /**
     * @see com.ibm.rb.util.AbstractOutput#openDataOutput()
     */
    @Override
    public DataOutput openDataOutput() throws IOException
    {
        return new DataOutputStream ( openOutputStream());
    }
    
    private FileOutputStream openFileOutputStream() throws IOException
    {
        if (this.fos != null) {
            throw multiOpenError();
        }
        if (this.isMustNotExist()) {
            // Example: if "out.txt" exists, f becomes "out.1.txt", and close renames onto that
            // name.
            this.f = FileUtilities.nonExistingFile ( f);
        }
        File ff = null;
        if (this.isUseTmpFile()) {
            // Example: "data.gz" gives "data.gz.inc"; if that exists, "data.gz.1.inc".
            this.tmpOut = new File ( f.getPath() + ".inc");
            this.tmpOut = FileUtilities.nonExistingFile ( this.tmpOut);
            // For append, the old content is copied into the fresh temp file, which is then opened
            // in append mode, so the renamed result keeps it.
            if (this.isAppend() && this.f.exists()) {
                Files.copy ( this.f.toPath(), this.tmpOut.toPath());
            }
            ff = this.tmpOut;
        }
        else {
            ff = this.f;
        }
        this.fos = new FileOutputStream ( ff.getPath(), this.isAppend());
        return this.fos;
    }
    
    public boolean isAppend()
    {
        return isAppend;
    }
    
    
    /**
     * @see com.ibm.rb.util.AbstractOutput#openOutputStream()
     */
    @Override
    public OutputStream openOutputStream() throws IOException
    {
        // Compression follows the target name f, not the ".inc" name, so temp files of gzip
        // targets are compressed too.
        this.os = isGZIP()
                ? new GZIPOutputStream(openFileOutputStream())
                : new BufferedOutputStream ( openFileOutputStream());
        return this.os;
    }
    
    /**
     * @see com.ibm.rb.util.AbstractOutput#openWriter()
     */
    @Override
    public Writer openWriter() throws IOException
    {
        this.writer = new OutputStreamWriter ( this.openOutputStream());
        return this.writer;
    }
    
    /**
     * Setter.
     */
    public void setMustNotExist (boolean mustNotExist)
    {
        this.mustNotExist = mustNotExist;
    }
    
    public void setAppend(boolean b)
    {
        isAppend = b;
    }
    
    
    /**
     * @see com.ibm.rb.util.AbstractOutput#setUseTmpFile(boolean)
     */
    @Override
    public void setUseTmpFile (boolean tmpFile)
    {
        this.tmpFile = tmpFile;
    }
    
    /**
     * @see com.ibm.rb.util.AbstractOutput#toString()
     */
    public String toString ()
    {
        return (new StringBuffer()).append ( "Output: ").append ( f.toString()).toString();
    }
}
