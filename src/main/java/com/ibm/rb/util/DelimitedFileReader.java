package com.ibm.rb.util;

import com.ibm.rb.client.RouteBuildProperties;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Reads the records of a delimited text file, such as the tables that AbstractTableExporter
 * writes: one record a line, fields split by the delimiter. A field that starts with a double or
 * single quote runs to the next such quote, so it may hold the delimiter.
 */
public class DelimitedFileReader extends FlatFileReader
{
    private int delimiter;

    public DelimitedFileReader ( File file, char delimiter)
        throws FileNotFoundException
    {
        super ( file);
        this.delimiter = delimiter;
    }

    /**
     * Reads every record of the file, delimited by the CSV delimiter of the settings. Returns an
     * ArrayList of records, each an ArrayList of String fields. Empty lines are skipped.
     */
    public static ArrayList readFile ( File file)
        throws IOException
    {
        DelimitedFileReader reader = new DelimitedFileReader ( file, RouteBuildProperties.getCSVDelimiter());
        ArrayList records = new ArrayList();
        try {
            while ( ! reader.atEOF()) {
                if ( reader.atEOL()) {
                    reader.skipPastEOL();
                }
                else {
                    records.add ( reader.readRecord());
                }
            }
        } finally {
            reader.close();
        }
        return records;
    }

    /**
     * Reads the fields up to the end of the line and consumes the line break.
     */
    public ArrayList readRecord()
        throws IOException
    {
        ArrayList fields = new ArrayList();
        for (;;) {
            StringBuffer sb = new StringBuffer();
            int quote = peek();
            if ( quote == '"' || quote == '\'') {
                read();
                while ( ! atEOL() && peek() != quote) {
                    sb.append ( (char) read());
                }
                if ( peek() == quote) {
                    read();
                }
            }
            while ( ! atEOL() && peek() != delimiter) {
                sb.append ( (char) read());
            }
            fields.add ( sb.toString());
            if ( atEOL()) {
                break;
            }
            read(); // the delimiter
        }
        skipPastEOL();
        return fields;
    }
}
