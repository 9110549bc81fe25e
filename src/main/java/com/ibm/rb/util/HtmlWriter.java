package com.ibm.rb.util;

import java.awt.Color;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.Writer;

/**
 * A PrintWriter that provides convenience functions for rendering
 * text formatted output.  In the printing functions, the pieces are
 * printed one by one in order to avoid string buffer and concatenation
 * overhead for fixed string suffices and prefixes.
 */
public class HtmlWriter extends PrintWriter
{
    /**
     * Constructor.
     * @param w the writer.
     */
    public HtmlWriter ( Writer w)
    {
        super ( w);
    }
    
    /**
     * Constructor.
     * @param os the output stream.
     */
    public HtmlWriter ( OutputStream os)
    {
        super ( os);
    }
    
    /**
     * Writes a begin tag.
     * @param tag the tag.
     * @return this writer.
     */
    public HtmlWriter printBeginTag ( String tag)
    {
        return printBeginTag ( tag, null);
    }
    
    /**
     * Writes an end tag.
     * @param tag the tag.
     * @return this writer.
     */
    public HtmlWriter printEndTag ( String tag)
    {
        print ( "</");
        print ( tag);
        print ( ">");
        return this;
    }
    
    /**
     * Writes a begin tag.
     * @param tag the tag.
     * @param attributes the attributes.
     * @return this writer.
     */
    public HtmlWriter printBeginTag ( String tag, String attributes)
    {
        print ( '<');
        print ( tag);
        // Attributes are written verbatim and not escaped, so the caller must pass markup that is
        // already valid.
        if ( attributes != null) {
            print ( ' ');
            print ( attributes);
        }
        print ( '>');
        return this;
    }
    
    /**
     * Writes a tag and encloses a text element within the tags.
     * @param tag the tag.
     * @param attributes the attributes for the tag.
     * @param text the text to enclose.
     * @return this writer.
     */
    public HtmlWriter printTextElement ( String tag, String attributes, String text)
    {
        printBeginTag ( tag, attributes);
        printText ( text);
        printEndTag ( tag);
        return this;
    }
    
    /**
     * Writes a tag and encloses a text element within the tags.
     * @param tag the tag.
     * @param text the text to enclose.
     * @return this writer.
     */
    public HtmlWriter printTextElement ( String tag, String text)
    {
        return printTextElement ( tag, null, text);
    }
    
    /**
     * Scans the text for characters that need escaping.
     * Escapes only the <, >, ", &, and non-breaking space.
     * @param text the text to "escape."
     * @return this writer
     */
    public HtmlWriter printText ( String text)
    {
        // A null text throws a NullPointerException.
        for ( int i = 0;  i < text.length();  ++i) {
            char c = text.charAt ( i);
            switch ( c) {
                case '<': print ( "&lt;");   break;
                case '>': print ( "&gt;");   break;
                case '"': print ( "&quot;"); break;
                case '&': print ( "&amp;");  break;
                // Every other character, including single quotes and non-ASCII characters, is
                // written unchanged. The output therefore fits element text and double-quoted
                // attribute values.
                case '\u00A0': print("&nbsp;"); break;
                default: print ( c);
            }
        }
        return this;
    }
    
    /**
     * Writes a tag and its attributes.  For tags that do not have enclosures.
     * @param tag the tag.
     * @param attributes the attributes for the tag.
     * @return this writer.
     */
    public HtmlWriter printElement ( String tag, String attributes)
    {
        print ( '<');
        print ( tag);
        if ( attributes != null) {
            print ( ' ');
            print ( attributes);
        }
        // Empty elements use the self-closing "/>" form.
        print ( "/>");
        return this;
    }
    
    /**
     * Prints the new line character, and an optional number of spaces.
     * @param indent the number of spaces to indent.
     * @return this writer.
     */
    public HtmlWriter nl ( int indent)
    {
        // The platform line separator is used. Nothing is flushed automatically, so the caller
        // must flush or close.
        println ();
        if ( indent > 0) {
            for ( int i = 0;  i < indent;  ++i) {
                print ( ' ');
            }
        }
        return this;
    }
    
    /**
     * Prints the new line character.
     * @return this writer.
     */
    public HtmlWriter nl ()
    {
        return nl ( 0);
    }
    
    /**
     * Produces a "#" string for a given color.
     * @param c the color.
     * @return the color string representation.
     */
    public String stringFor ( Color c)
    {
        StringBuffer answer = new StringBuffer();
        // toHexString gives lowercase digits without leading zeros, so each component is padded
        // with '0' to width 2. Red 255, green 8, blue 0 gives "#ff0800".
        answer.append ( '#')
                .append ( StringUtilities.insertLeading ( '0', Integer.toHexString ( c.getRed()), 2))
                .append ( StringUtilities.insertLeading ( '0', Integer.toHexString ( c.getGreen()), 2))
                .append (StringUtilities.insertLeading ( '0', Integer.toHexString ( c.getBlue()), 2));
        return answer.toString();
    }
}
