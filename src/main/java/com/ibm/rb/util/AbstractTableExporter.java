package com.ibm.rb.util;

import com.ibm.rb.client.RouteBuildProperties;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * Exports data in a table to a writer and ultimately to a file.
 * Rows may be split into sub rows, each written as its own line.
 */
public abstract class AbstractTableExporter {

    protected String fileName;

    /**
     * Read from the properties when the exporter is constructed, not at export time.
     */
    protected char fieldSep = RouteBuildProperties.getCSVDelimiter();
    
    protected boolean includeHeader = true;
    
    /**
     * See OP_SYS_* below
     */
    protected int opSystemFormat = OP_SYS_WIN;

    /**
     * Set to true if output should be appended
     */
    protected boolean append = false;
    
    /**
     *  Query the number of columns in this table
     */
    protected abstract int getNumColumns();
    
    
    /**
     *  Query the number of rows in this table
     */
    protected abstract int getNumRows();
    
    /**
     *  Returns the value of the column as a string
     */
    protected abstract String getStringAt( int row, int column);
    
     /**
     *  Returns the name of the column
     */
    protected abstract String getHeader( int column);

    /**
     * Write rows to a file whose name is previously set
     *  
     */
    public void export() throws IOException { 
        // Only null is rejected here. An empty name passes this check although isValid treats it
        // as invalid.
        if ( fileName == null) throw new OasisRuntimeException("Table Exporter doesn't have a file name");
        FileOutput fo = new FileOutput( fileName);
        // Append must be set on the FileOutput before export opens its writer.
        fo.setAppend(isAppend());
        export( fo);
    }

    /**
     * Write rows to a Output specified target
     * @param out the target of the output data.
     */
    public void export(AbstractOutput out) throws IOException {
        Writer writer = out.openWriter();
        PrintWriter pw = new PrintWriter(writer);

        try {
            exportTo(pw);
            if (pw.checkError()) {
                throw new IOException("Error writing export output");
            }
        } finally {
            if (pw != null) {
                // Closing the PrintWriter also closes the underlying writer. out.close then
                // releases the output itself.
                pw.close();
            }
            
            out.close();
        }
    }
    
    /**
     * Write rows via a Writer
     *  Usually this is called with a Writer for StringWriter
     * but you can put this on any java.io stream
     */
    public void export( Writer writer) throws IOException {

        PrintWriter pw = new PrintWriter(writer);
        
        try {
            exportTo(pw);
        } finally {
            // This also closes the caller's writer. A StringWriter can still be read after close.
            pw.close();
            
            
        }
    }
    
    /**
     * Create the export data using rows and sub rows
     */
    private void exportTo(PrintWriter pw) throws IOException {
        
        if ( isIncludeHeader()) {
            writeHeader(pw);
        }                    
        
        int rowCount = getNumRows();
        
        for (int row = 0; row < rowCount; row++) {
            // write single lines of information
            
            int subRowCount = getNumSubRows( row);
            // A row whose getNumSubRows returns 0 produces no line at all.
            for (int subRow = 0; subRow < subRowCount; subRow++) {
                
                int col;
                int columnCount = getNumColumns();
                for (col = 0; col < columnCount; col++) {
                    if (col > 0)
                        pw.print( fieldSep);
                    
                    // Subclasses that split rows override the three-argument getStringAt. By
                    // default it ignores subRow.
                    printField(pw, getStringAt(row, subRow, col));
                }
                printNewLine(pw);
            }
        }
    }

    /**
     * Gets the number of sub rows within a row.
     * This is for the situation where
     * a field within a row is able to have multiple lines in a column.
     */
    protected int getNumSubRows( int row) {
        // Default is one line per row.
        return 1;
    }
    
    /**
     * Returns the string representation at row and sub row for a column
     */
    protected Object getStringAt( int row, int subRow, int column) {
        return getStringAt( row, column);
    }
    
    
    
    /**
     * Writes the header row from the column headers.
     */
    protected void writeHeader(PrintWriter pw) {
        for ( int i = 0; i < getNumColumns(); i++) {
            if ( i > 0) 
                pw.print(fieldSep);
            // Header names are written as they are, without quoting or newline replacement.
            pw.print( getHeader(i));
        }
        printNewLine(pw);
    }
    
    /**
     * Based on operating system, write new line
     */
    protected void printNewLine(PrintWriter pw) {
        // WIN writes CRLF and UNIX writes LF. Any other value uses the platform line separator
        // through println.
        if ( opSystemFormat == OP_SYS_WIN)
            pw.print("\r\n");
        else if ( opSystemFormat == OP_SYS_UNIX) {
            pw.print("\n");
        } else
            pw.println();
    }


    /**
     * Prints the field by removing any CR's embedded in the text.
     * You can add formatting etc by overriding this method.
     * String arrays are printed as separate fields.
     * Text containing quotes or the separator is quoted.
     */
    protected  void printField(PrintWriter pw, Object field) {
        // A null field writes nothing. The caller has already written the separator, so the column
        // stays empty.
        if ( field==null) 
            return;
        
        // A String[] becomes several fields, so that line has more separators than there are
        // columns. Elements are never quoted.
        if ( field instanceof String[]) {
            String[] fields = (String[])field;
            for( int i = 0; i < fields.length; i++) { 
                if ( i > 0) {
                    pw.print(fieldSep);
                }
                if ( fields[i] != null)
                    pw.print(StringUtilities.replaceNewLines(fields[i]));
            }
        } else {
            // Newlines are replaced first, so the quoting check looks at the replaced text.
            String text = StringUtilities.replaceNewLines(field.toString());
            int doubleQuoteIndex = text.indexOf('"');
            // Printed bare only when the text has no double quote, no separator and no single
            // quote.
            if (doubleQuoteIndex < 0 && text.indexOf(fieldSep) < 0 && text.indexOf('\'') < 0)
                pw.print(text);
            else {
                // Text containing a double quote is wrapped in single quotes, otherwise in double
                // quotes. Embedded quotes are not escaped. For example, a,b becomes "a,b" and say
                // "x" becomes 'say "x"'.
                char quote = (doubleQuoteIndex >= 0) ? '\'' : '"';
                pw.print(quote);
                pw.print(text);
                pw.print(quote);
            }
        }
    }
    
    /**
     * Return if the header will be included in the export()
     */ 
    public boolean isIncludeHeader() {
        return includeHeader;
    }
    
    /**
     * Return if the new data will be appended to the end of an existing file.
     * This option is only valid in conjunction with an export call that uses a file.
     */ 
    public boolean isAppend() {
        return append;
    }
    
     /**
     * Set the inclusion of the header. i.e. column names
     */ 
    public void setIncludeHeader( boolean includeHeader) {
        this.includeHeader = includeHeader;
    }
    
     /**
     * Get the file name that this exporter is using
     */ 
    public String getFileName() {
        return fileName;
    }
    
     /**
     * Set the file name to write 
     */ 
    public void setFileName( String fileName) {
        this.fileName = fileName;
    }

    /**
     * Simple validity - is the file set
     */ 
    public boolean isValid() {
        // A null or empty file name is invalid.
        if ( fileName != null && fileName.length() > 0) 
            return true;
        
        return false;
    }
    
     /**
     * Gets the field sep
     */
    public char getFieldSep() {
        return fieldSep;
    }
    
     /**
     * Sets the field separator to the first character of the string,
     * or a space if the string is null or empty
     */
    public void setFieldSep( String sep)  {
        // A null or empty string falls back to a space, and only the first character is used.
        fieldSep = (sep != null && sep.length() > 0) ? sep.charAt(0) : ' ';
    }

    /**
     * Sets the separator used to separate fields , commonly a comma
     */
    public void setFieldSep( char sep)  {
        fieldSep = sep;
    }

    /**
     * Queries the operating system format - WIN or UNIX
     */
    public int getOpSystemFormat() {
        return opSystemFormat;
    }

    /**
     * Sets the operating system format - WIN or UNIX
     */
    public void setOpSystemFormat( int opSystemFormat) {
        this.opSystemFormat = opSystemFormat;
    }
    
    /**
     * Set append to true if an existing file should be appended to.
     */
    public void setAppend( boolean b) {
        append = b;
    }

    
    public final static int OP_SYS_WIN = 1;
    public final static int OP_SYS_UNIX = 2;
}
