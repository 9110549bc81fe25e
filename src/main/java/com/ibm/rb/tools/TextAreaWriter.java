/*
 * Sends characters written to a Writer into an AWT TextArea. Both write methods turn their input
 * into a String and pass it to appendString, so the text appears at once.
 */
package com.ibm.rb.tools;

import java.awt.TextArea;
import java.io.Writer;

import javax.swing.SwingUtilities;

public class TextAreaWriter extends Writer 
{
	private TextArea textArea;
	
	public TextAreaWriter(TextArea ta)
	{
		super();
		textArea = ta;
	}
	
	protected void appendString(String str)
	{
		// Append on the event dispatch thread; from any other thread, wait until the append is done
		final String s = str;
		if (SwingUtilities.isEventDispatchThread())
		{
			textArea.append(s);
		}
		else
		{
			try
			{
				SwingUtilities.invokeAndWait(new Runnable()
				{
					public void run()
					{
						textArea.append(s);
					}
				});
			}
			catch (Exception ex)
			{
			}
		}
	}

	/**
	 * Nothing is buffered, so close and flush have no work, and the writer can still be used after
	 * close.
	 */
	public void close()
	{
	}

	public void flush()
	{
	}

	public void write(char[] charB, int off, int len) 
	{
		appendString(new String(charB, off, len));
	}
	
	public void write(String s) 
	{
		appendString(s);
	}

}
