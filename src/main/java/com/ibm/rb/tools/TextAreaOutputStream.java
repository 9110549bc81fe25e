/*
 * Sends bytes written to the stream into an AWT TextArea, decoding each write into a String with
 * the platform default charset and appending it to the area's text.
 */
package com.ibm.rb.tools;

import java.awt.TextArea;
import java.io.OutputStream;

public class TextAreaOutputStream extends OutputStream 
{
	private TextArea textArea;
	
	public TextAreaOutputStream(TextArea ta)
	{
		super();
		textArea = ta;
	}
	
	public void write(byte[] charB) 
	{
		textArea.append(new String(charB));

	}

	public void write(byte[] charB, int off, int len) 
	{
		textArea.append(new String(charB, off, len));
	}

	public void write(int b) 
	{
		byte[] b2 = new byte[1];
		b2[0] = (byte)b;
		textArea.append(new String(b2));
	}
}
