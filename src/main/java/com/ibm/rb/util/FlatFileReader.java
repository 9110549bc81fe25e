package com.ibm.rb.util;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * With the FlatFileReader, the user can read fields, records, 
 * and characters from a flat file.
 */
public class FlatFileReader
{
    // the wrapped buffered.
    private BufferedReader reader = null;
    /**
     * One character of look-ahead, where 0 means the slot is empty. End of input (-1) is never
     * held, so peek at end of input asks the reader again.
     */
    private int peekc = 0;
    
    /**
     * Constructor.  Uses the user-specified file as the input file.
     */
    public FlatFileReader ( File file)
        throws FileNotFoundException
    {
        this ( new FileInputStream ( file));
    }
    
    /**
     * Constructor.
     */
    public FlatFileReader ( InputStream is)
    {
        // Bytes are decoded with the platform default charset.
        this.reader = new BufferedReader ( new InputStreamReader ( is));
    }
    
    /**
     * Constructor.  Uses the user-specified name as the input file name.
     */
    public FlatFileReader ( String fileName)
        throws FileNotFoundException
    {
        this ( new FileInputStream ( fileName));
    }
    
    /**
     * Determines whether the peek character of the flat file is at end of file.
     *
     * @return whether or not the peek character is at end of file.
     * @throws IOException if an error occurs.
     */
    public boolean atEOF() throws IOException
    {
        int c = peek();
        if ( c < 0) return true;
        return false;
    }
    
    /**
     * Determines whether the peek character of the flat file is at end of line.
     *
     * @return whether or not the peek character is at end of line.
     * @throws IOException if an error occurs.
     */
    public boolean atEOL()
        throws IOException
    {
        int c = peek();
        switch ( c) {
            case 0x0d: // cr
            case 0x0a: // lf
            case -1: // eof
                return true;
            default:
                return c < 0;
        }
    }
    
    /**
     * Determines whether the peek character of the flat file is white space.
     *
     * @return whether or not the peek character is white space.
     * @throws IOException if an error occurs.
     */
    public boolean atWhiteSpace()
        throws IOException
    {
        // At end of input, -1 cast to char is not whitespace, which is why callers test atEOL
        // first.
        return Character.isWhitespace (( char) peek());
    }
    
    /**
     * Closes the input stream.  Further reads are not allowed to succeed.
     */
    public void close()
    {
        if ( reader != null) {
            try {
                reader.close();
            } catch ( IOException e) { }
            // After close the reader is null, so any later read ends in a NullPointerException.
            reader = null;
        }
    }
    
    /**
     * Determines whether the specified character is a separator.
     *
     * @param c the character.
     * @return whether or not the character is a separator.
     */
    protected boolean isSeparator ( int c)
    {
        if ( c != ' ' && c != '\t') return false;
        return true;
    }
    
    /**
     * Look ahead one character. The character is still in the stream, 
     * so it may be read again by the next reading function.
     *
     * @return the character.
     * @throws IOException if an error occurs.
     */
    protected int peek()
        throws IOException
    {
        if ( peekc <= 0) {
            peekc = reader.read();
        }
        return peekc;
    }
    
    /**
     * Reads the next character from the stream and returns it.
     *
     * @return the character or -1 if the end of reader reached.
     * @throws IOException if an error occurs.
     */
    protected int read()
        throws IOException
    {
        int c;
        if ( peekc > 0) {
            c = peekc;
            peekc = 0;
        }
        else {
            c = reader.read();
        }
        return c;
    }
    
    /**
     * Reads until the next carriage return, line feed, or the end of the file. Consume the eol.
     *
     * @return the field.
     * @throws IOException if an error occurs.
     */
    public String readLine()
        throws IOException
    {
        // A delimiter of 0 means read to the end of the line. The line break itself is consumed
        // afterwards by skipPastEOL.
        String s = readThrough ( 0);
        skipPastEOL();
        return s;
    }
    
    /**
     * Reads until the end of an line, through the user-specified delimiter. Will consume the delimiter.
     *
     * @param end the delimiter.
     * @return the field.
     * @throws IOException if an error occurs.
     */
    public String readThrough ( int end)
        throws IOException
    {
        StringBuffer sb = new StringBuffer();
        while ( ! atEOL()) {
            // The delimiter is consumed but left out of the result. A line break ends the field
            // without being consumed.
            if ( peek() == end) {
                read();
                break;
            }
            sb.append ( (char) read());
        }
        return sb.toString();
    }
    
    /**
     * Reads a field or a token, up to the next white space.
     *
     * @return the field or token.
     * @throws IOException if an error occurs.
     */
    public String readToWhiteSpace()
        throws IOException
    {
        StringBuffer sb = new StringBuffer();
        while ( ! atEOL() && ! atWhiteSpace()) {
            sb.append ( (char) read());
        }
        return sb.toString();
    }
    
    /**
     * Returns the reader to the start of the next record.
     *
     * @throws IOException if an error occurs.
     */
    public void skipPastEOL()
        throws IOException
    {
        while ( ! atEOL()) {
            read();
        }
        // CR, LF, CRLF and LFCR each count as one line break. A second break of the same kind is
        // left for the next record.
        if ( peek() == 0x0d) {
            read();
            if ( peek() == 0x0a) {
                read();
            }
        }
        else if ( peek() == 0x0a) {
            read();
            if ( peek() == 0x0d) {
                read();
            }
        }
        return;
    }
    
    /**
     * Returns the reader to the start of the next field.
     *
     * @throws IOException if an error occurs.
     */
    public void skipPastWhiteSpace()
        throws IOException
    {
        while ( ! atEOL() && atWhiteSpace()) {
            read();
        }
    }
    
    /**
     * Skips all of the separator characters at the current read position,
     * reading until a none-separator character is reached.
     *
     * @throws IOException if an error occurs.
     */
    public void skipSeparators()
        throws IOException
    {
        int c;
        // This stops at end of input because peek returns -1 there. CR and LF are not separators,
        // so it also stops at a line break.
        while (( c = peek()) > 0 && isSeparator ( c)) {
            read();
        }
    }
    
    /**
     * Skips through the specified character, stopping at the end of the line.
     *
     * @param end the input character.
     * @throws IOException if an error occurs.
     */
    public void skipThrough ( int end)
        throws IOException
    {
        while ( ! atEOL()) {
            // The matching character is consumed. A line break stops the skip and is left unread.
            if ( read() == end) {
                break;
            }
        }
    }
}
