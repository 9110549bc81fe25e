/*
 * Shows part of a text file in a text area, three 4096-byte segments at a time, with a separate
 * vertical scroll bar whose value is the first segment shown. When the bar settles on a value,
 * initText reads that window through a lazily opened RandomAccessFile and resets the bar's range
 * from the file length. The file stays open between reads. It is closed by setFile or
 * removeNotify, after which the next read reopens it.
 */
package com.ibm.rb.tools;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.RandomAccessFile;

import javax.swing.BoundedRangeModel;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class TextFileViewer extends JPanel
{
	private JTextArea textArea;
	private JScrollBar segmentBar;
	
	private RandomAccessFile raFile;
	private File file;

	/**
	 * Bytes per segment; the bar counts in these units.
	 */
	private int segSize = 4096;
		
	/**
	 * Guards initText against re-entry. Adjusting the bar model fires change events that would
	 * otherwise call initText again from inside itself.
	 */
	private boolean initFlag = false;
	private int lastEOFlength = -1;
	
	/*------------------------------------------------------------*
	 |	Constructors
	 *------------------------------------------------------------*/
	public TextFileViewer()
	{
		this(null);
	}
	
	
	public TextFileViewer(File textFile)
	{
		file = textFile;
		init();
	}

	/*------------------------------------------------------------*
	 | 	Privates
	 *------------------------------------------------------------*/
	private void adjustBarModel(int length, int seg)
	{
		BoundedRangeModel brm = segmentBarModel();
		
		brm.setMinimum(0);
		// For a 10000-byte file, 10000 / 4096 is 2, so the maximum is 3.
		brm.setMaximum((length / segSize()) + 1);
		
		brm.setValue(seg);
		brm.setExtent(3); // Three segments are shown at a time
	}
	
	private void init()
	{
		textArea = new JTextArea();
		JScrollPane scroll = new JScrollPane(textArea);
		
		segmentBar = new JScrollBar(JScrollBar.VERTICAL);
		segmentBar.getModel().addChangeListener(new ChangeListener()
		{
			public void stateChanged(ChangeEvent e)
			{
				BoundedRangeModel brm = (BoundedRangeModel)e.getSource();
				// Events during a drag are ignored, so a segment is read only once the user lets
				// go.
				if (!brm.getValueIsAdjusting())
					initText(brm.getValue());
			}
		});
		
		setLayout(new ComponentLayout(300, 400));
		add(scroll, "L=+0;T=+0;R=bar.L-6;B=1.0");
		add(segmentBar, "bar:R=1.0;T=+0;B=1.0;W=50");
		
		initText(0);
	}
	
	private void initText(int seg)
	{
		// With no file the area is cleared and the bar is left as it is.
		if (file == null)
		{
			textArea.setText("");
			return;
		}
		
		if (initFlag)
			return;
		initFlag = true;

		try
		{
			int len = 0;
			String s;
			try
			{
				len = (int)raFile().length();
				s = readSegment(seg);
			}
			catch (IOException e)
			{
				// A read failure is shown in the text area in place of the content. len stays 0 if
				// opening the file failed.
				s = e.toString();
			}
			
			textArea.setText(s);
			
			adjustBarModel(len, seg);
		}
		finally
		{
			initFlag = false;
		}
	}
	
	/**
	 * Needs the file path as the first argument; with none it returns without opening a window.
	 */
	public static void main(String[] args)
	{
		File file = null;
		
		if (args.length > 0)
		{
			file = new File(args[0]);
		}
		else
			return;
		
		TextFileViewer tfv = new TextFileViewer(file);
		
		PanelFrame frm = new PanelFrame(tfv, new StringBuffer("File Viewer - ").append(file.getPath()).toString());
		frm.setExitOnClose(true);
		frm.openCentered(500, 400);
	}
	
	private RandomAccessFile raFile() throws IOException
	{
		// Opened read-only and kept open for later reads.
		if (raFile == null)
			raFile = new RandomAccessFile(file, "r");
		
		return raFile;
	}

	private String readSegment(int seg) throws IOException
	{
		// Segment 2 gives bytes 8192 up to 20480, three segments long.
		int startPos  = segSize() * seg;
		int endPos = startPos + (segSize() * 3);
		
		return readSegment(startPos, endPos);
	}
	
	private String readSegment(int startPos, int endPos) throws IOException
	{
		StringBuffer sb = new StringBuffer(endPos - startPos);
		raFile().seek(startPos);
		
		String line;
		
		// Read the segment and collect its lines, skipping the first one unless at the file start
		byte[] buffer = new byte[endPos - startPos];
		// read may return fewer bytes than asked near the end of the file. With nothing left it
		// returns -1, and the result is an empty string.
		int r = raFile().read(buffer);
		if (r > 0)
		{
			// Bytes are decoded with the platform default charset, and each line is re-ended with
			// '\n' whatever terminator it had.
			BufferedReader reader = new BufferedReader(new InputStreamReader(new ByteArrayInputStream(buffer, 0, r)));
		 	// The first line is dropped because the segment may start mid-line. At segment 0 it
		 	// is the file's real first line and is kept.
		 	line = reader.readLine();
		 	if (startPos == 0 && line != null)
		 		sb.append(line).append('\n');
		 	while (line != null)
		 	{
			 	line = reader.readLine();
			 	if (line != null)
		 			sb.append(line).append('\n');
		 	}
		}
		
		int len = (int)raFile().length();
		if (raFile().getFilePointer() == len)
			lastEOFlength = len;
		else
			lastEOFlength = -1;

		return sb.toString();
	}
	
	/*------------------------------------------------------------*
	 | 	Delivered
	 *------------------------------------------------------------*/
	private BoundedRangeModel segmentBarModel()
	{
		return segmentBar.getModel();
	}
	
	private int segSize()
	{
		return segSize;
	}
	
	/*------------------------------------------------------------*
	 | 	External access
	 *------------------------------------------------------------*/
	public void setFile(File newFile)
	{
		// The previous file is closed before switching.
		closeFile();
		
		file = newFile;
		// Starts the new file at segment 0; a null file just clears the text.
		initText(0);
	}
	
	public static PanelFrame startFrame(String filename)
	{
		TextFileViewer tfv = new TextFileViewer(new File(filename));
		
		PanelFrame frm = new PanelFrame(tfv, new StringBuffer("File Viewer - ").append(filename).toString());
		frm.openCentered(500, 600);
		return frm;
	}

	public void removeNotify()
	{
		super.removeNotify();
		// The file is reopened lazily by raFile() on the next read.
		closeFile();
	}

	/**
	 * Closes the file, if open. Close errors are ignored, and the field is cleared so the next
	 * read reopens.
	 */
	private void closeFile()
	{
		if (raFile != null)
		{
			try
			{
				raFile.close();
			}
			catch (IOException e)
			{
			}
			finally
			{
				raFile = null;
			}
		}
	}

}
