package com.ibm.rb.tools;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * Holds the state for reading a large text file in segments of a fixed size.
 */
public class SegmentedTextFileReader
{

	RandomAccessFile raf;
	File file;
	/**
	 * Fixed segment size used for each read of the file.
	 */
	int segSize;

}
