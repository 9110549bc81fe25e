package com.ibm.rb.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.RandomAccessFile;
import java.io.StringReader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.filechooser.FileFilter;

/**
 * Utility functions for file management.
 */
public class FileUtilities
{
    /**
     * Don't instantiate this class; it only provides static functions.
     */
    private FileUtilities()
    {
    }

    /**
     * Creates a destination for the specified directory and name that does not exist.
     */
    public static File createDestinationFile ( File dir, String name)
    {
        // get the initial file and see if it exists
        File destFile = new File ( dir, name);
        
        // get the position for the version number
        int pos = name.lastIndexOf ( '.');
        // The version goes before the last dot only if at most four characters follow it.
        // "report.html" becomes "report.1.html", but "a.backup", ".profile" and names with no dot
        // get the version at the end, e.g. "a.backup.1".
        if (  pos <= 0 || name.length() - pos > 5) {
            pos = name.length();
        }
        
        // the file exists; version the name
        int version = 0;
        while ( destFile.exists()) {
            // Each attempt starts again from the original name, so candidates go ".1", ".2" and so
            // on, never ".1.2".
            StringBuffer nameBuf = new StringBuffer ( name);
            nameBuf.insert ( pos, '.');
            nameBuf.insert ( pos + 1, ++version);
            destFile = new File ( dir, nameBuf.toString());
        }
        return destFile;
    }

    /**
     * Gets the directoryName for the specified date.
     */
    public static String dirNameForDate ( String prefix, Date date)
    {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime ( date);
        int y = cal.get ( Calendar.YEAR);
        int m = cal.get ( Calendar.MONTH);
        int d = cal.get ( Calendar.DAY_OF_MONTH);
        // Calendar months are 0-based, so one is added. Month and day are padded to two digits,
        // giving prefix + year + ".03.07" for month 3, day 7.
        return prefix + y
            + '.' + (( m + 1 < 10) ? "0" : "")  + (m + 1)
            + '.' + (( d < 10) ? "0" : "") + d;
    }

    /**
     * Gets the file name for the specified prefix, date and extension.
     */
    public static String fileNameForDate ( String prefix, Date date, String extension)
    {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTime ( date);
        int y = cal.get ( Calendar.YEAR);
        int m = cal.get ( Calendar.MONTH);
        int d = cal.get ( Calendar.DAY_OF_MONTH);
        // This gives prefix-YYYYMMDD.extension with no dots between the parts, so dateOfDirName
        // cannot read these names.
        return
            prefix 
            + '-' + y
            + ((( m + 1 < 10) ? "0" : "") + (m + 1))
            + ((( d < 10) ? "0" : "") + d)
            + '.' + extension;
    }

    /**
     * Gets the name of the directory for today.
     */
    public static String dirNameForToday ( String prefix)
    {
        return FileUtilities.dirNameForDate ( prefix, new Date());
    }

    /**
     * Gets the date of the specified directory name.
     */
    public static Date dateOfDirName ( String dirName, String prefix)
    {
        // This is the inverse of dirNameForDate. It returns null when the prefix is absent, when
        // fewer than two dots follow it, or when a part is not a number.
        if ( ! dirName.startsWith ( prefix)) {
            return null;
        }

        // get the month and day separators
        int prefLen = prefix.length();
        // The search starts after the prefix, so dots inside the prefix are ignored.
        int dot1 = dirName.indexOf ( '.', prefLen);
        if ( dot1 == -1) return null;

        int dot2 = dirName.indexOf ( '.', dot1 +1);
        if ( dot2 == -1) return null;

        // get the date; the name holds a 1-based month
        GregorianCalendar cal = null;
        try {
            // The calendar is lenient, so out-of-range parts roll over instead of failing, e.g.
            // month 13 becomes the next January. The time is local midnight.
            cal = new GregorianCalendar (
                    Integer.parseInt ( dirName.substring ( prefLen, dot1)),
                    Integer.parseInt ( dirName.substring ( dot1 + 1, dot2)) - 1,
                    Integer.parseInt ( dirName.substring ( dot2 + 1)));
        } catch ( RuntimeException x) {
            return null;
        }
        return cal.getTime();
    }

    /**
     * Ensures that the given directory exists.
     */
    public static File ensureDir ( File dir)
    {
        if ( ! dir.exists()) {
            // mkdirs also creates missing parents. Both failure cases throw an unchecked
            // exception.
            if ( ! dir.mkdirs()) throw new RuntimeException ( "Failed to create directory " + dir);
        }
        else if ( ! dir.isDirectory()) {
            throw new RuntimeException ( "Not a directory " + dir);
        }
        return dir;
    }

    /**
     * Adds an extension to the specified file.  If the file already
     * has the extension, the file instance is returned without a
     * new instance being created.
     */
    public static File addExtension ( File f, String ext)
    {
        String name = f.getName();
        // ext is given without its dot, and the dot is added here.
        ext = (new StringBuffer().append ( '.').append ( ext)).toString();
        if ( name.endsWith ( ext)) {
            return f;
        }
        name = (new StringBuffer().append ( name).append ( ext)).toString();
        // For a bare name the parent is null, and the result is then a relative file with the new
        // name.
        return new File ( f.getParentFile(), name);
    }

    /**
     * If the named file exists, computes a new dest file.
     * If the file does not exist, returns the passed-in file instance.
     */
    public static File nonExistingFile ( File f)
    {
        if ( ! f.exists()) {
            return f;
        }
        // otherwise, create a file that does not exist...
        return createDestinationFile ( f.getParentFile(), f.getName());
    }

    /**
     * Pushes bytes from an input stream into an output stream.
     * @param in the input stream.
     * @param out the output stream.
     */
    public static void pump ( InputStream in, OutputStream out)
        throws IOException
    {
        pump ( in, out, 1024);
    }

    /**
     * Pushes bytes from an input stream into an output stream.
     * @param in the input stream.
     * @param out the output stream.
     */
    public static void pump ( InputStream in, OutputStream out, int bufferSize)
        throws IOException
    {
        byte [] buffer = new byte[bufferSize];
        int count = 0;
        // Copying stops at the first read that returns zero or less. Neither stream is closed or
        // flushed; the caller owns both.
        while (( count = in.read ( buffer)) > 0) {
            out.write ( buffer, 0, count);
        }
    }

    /**
     * Touches the byte of a file, overwriting the same byte with itself.
     */
    public static void touch ( File file)
        throws IOException
    {
        // Mode "rw" creates a missing file, so from here on it always exists.
        RandomAccessFile raf = new RandomAccessFile ( file, "rw");
        try {
            byte b = 0x54; //'T'
            // An empty file gets the single byte 'T'. Otherwise the first byte is written back
            // unchanged, so only the modification time moves.
            if ( file.exists() && file.length() >= 1) {
                b = raf.readByte();
            }
            raf.seek ( 0);
            raf.writeByte ( b);
        }
        finally {
            raf.close();
        }
    }

    /**
     * Touches a file by name.
     */
    public static void touch ( String fileName)
        throws IOException
    {
        touch ( new File ( fileName));
    }

    public static String createOutFile ( String fullFileName, String extension)
    {
        String fullOutFile;
        if (extension == null) {
            // A null extension gives the default ".out".
            fullOutFile = (new StringBuffer().append(fullFileName) .append(".out")).toString();
        }
        else {
            fullOutFile = (new StringBuffer().append(fullFileName).append(".").append(extension)).toString();
        }
        return fullOutFile;
    }

    /**
     * Reads the contents of the specified file
     * and returns them as a single string.
     */
    public static String readFileAsString ( File aFile)
        throws IOException
    {
        String line = null;
        FileReader fR = null;
        StringWriter sW = new StringWriter();
        java.io.PrintWriter pW = new java.io.PrintWriter ( sW);
        try {
            fR = new FileReader ( aFile);
            BufferedReader bR = new BufferedReader ( fR);
            while ( ( line = bR.readLine()) != null) {
                // println writes the platform line separator, so line endings are normalized and
                // the result always ends with a separator unless the file is empty.
                pW.println ( line);
            }
            pW.flush();
        }
        finally {
            // Closing the FileReader also releases the BufferedReader wrapped around it.
            if ( fR != null) fR.close();
        }
        return sW.toString();
    }

    /**
     * Reads a file into an array of strings.
     */
    public static String [] readFileAsArray ( File aFile)
        throws IOException
    {
        String line = null;
        FileReader fR = null;
        ArrayList list = new ArrayList();
        try {
            fR = new FileReader ( aFile);
            BufferedReader bR = new BufferedReader ( fR);
            while ( ( line = bR.readLine()) != null) {
                list.add ( line);
            }
        }
        finally {
            if ( fR != null) fR.close();
        }
        return (String []) list.toArray ( new String [list.size()]);
    }

    /**
     * Writes the contents of "inString" to the file specified by "outFile".
     * The "inString" variable must not be null.
     */
    public static void writeTextToFile ( String inString, File outFile)
        throws IOException
    {
        String line = null;
        // A null inString fails here, before the file is opened or truncated.
        BufferedReader bR = new BufferedReader ( new StringReader ( inString));
        FileWriter fRef = null;
        try {
            // The file is overwritten, not appended to. Lines get the platform separator and the
            // default charset.
            fRef = new FileWriter( outFile);
            java.io.PrintWriter pF = new java.io.PrintWriter( fRef);
            while ( ( line = bR.readLine()) != null) {
                pF.println ( line);
            }
            // checkError flushes and tells of a write error, which PrintWriter does not throw.
            if ( pF.checkError()) throw new IOException( "Error writing " + outFile.getPath());
        }
        finally {
            if ( fRef != null) fRef.close();
        }
    }

    /**
     * Creates a file filter for the specified extension.
     */
    public static FileFilter createFileFilter ( final String extension)
    {
        return new FileFilter() {
                public boolean accept ( File file)
                {
                    boolean aReturnFlag = true;

                    // Directories are always accepted. Other files match by plain case-sensitive
                    // suffix, with no dot added, although the description shows one.
                    if ( ! file.isDirectory()) {
                        String filename = file.getName();
                        aReturnFlag = filename.endsWith ( extension);
                    }
                    return aReturnFlag;
                }

                public String getDescription()
                {
                    return (new StringBuffer()).append ( '.').append ( extension).toString();
                }
            };
    }

    /**
     * Determines whether the specified file is a gzip file.
     */
    public static boolean isGZIP ( File f)
    {
        String name = f.getName();
        if (name.endsWith(".gz") || name.endsWith(".GZ")) {
            return true;
        }
        else {
            return false;
        }
    }

    /**
     * Gets the base part of a file name.
     * In other words, if the file name is "foo.gz",
     * "foo" will be returned.
     */
    public static String unGZIPFileName ( File f)
    {
        String name = f.getName();
        if (name.endsWith(".gz") || name.endsWith(".GZ")) {
            // Three characters are dropped, which is the length of either accepted suffix.
            return name.substring ( 0, name.length()-3);
        }
        return name;
    }

}
