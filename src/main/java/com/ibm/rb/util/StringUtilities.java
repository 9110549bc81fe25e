/*
 * Static helpers for text: messages that describe a value change, character-class tests, tolerant
 * parsing to numbers and booleans, splitting and joining comma lists, padding and trimming,
 * newline rewriting, substring and regex replacement, and comparison of string arrays. The class
 * cannot be instantiated, and each method works only on its arguments, so there is no shared state
 * and no required call order.
 */
package com.ibm.rb.util;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtilities {

	private StringUtilities()
	{
	}

	/**
	 * NaN means "no value": an old NaN gives "set to", a new NaN gives "cleared", and two NaNs
	 * give null. Every overload returns null when nothing changed.
	 */
	public static String changeMessage(String what, float f1, float f2)
	{
		String msg = null;

		if (Float.isNaN(f1) || Float.isNaN(f2))
		{
			if (Float.isNaN(f1) && !Float.isNaN(f2))
				msg = what + " set to " + f2;
			else if (!Float.isNaN(f1) && Float.isNaN(f2))
				msg = what + " cleared (from " + f1 + ")";
		}
		else
		{
			if (f1 != f2)
				msg = what + " changed from " + f1 + " to " + f2;
		}

		return msg;
	}
	
	public static String changeMessage(String what, int i1, int i2)
	{
		String msg = null;

		if (i1 != i2)
			msg = what + " changed from " + i1 + " to " + i2;

		return msg;
	}
	
	/**
	 * A null string means "no value", as NaN does for the float overload, and both null returns
	 * null.
	 */
	public static String changeMessage(String what, String s1, String s2)
	{
		String msg = null;

		if (s1 == null || s2 == null)
		{
			if (s1 != null && s2 == null)
				msg = what + " cleared (from '" + s1 + "')";
			else if (s1 == null && s2 != null)
				msg = what + " set to '" + s2 + "'";
		}
		else
		{
			if (!s1.equals(s2))
				msg = what + " changed from '" + s1 + "' to '" + s2 + "'";
		}

		return msg;
	}
	
	public static String changeMessage(String what, boolean b1, boolean b2)
	{
		String msg = null;

		if (b1 != b2)
			msg = what + " changed to " + b2;

		return msg;
	}

	/**
	 * Null, empty and all-whitespace strings all count as empty, e.g. " \t" gives true.
	 */
	public static boolean isEmpty(String s)
	{
		if (s == null)
			return true;
		for (int i = 0; i < s.length(); i++)
			if (!Character.isWhitespace(s.charAt(i)))
				return false;
		return true;
	}

	/**
	 * Only the text before the first '.' is checked, so "ab1.x-y" gives true; null also gives
	 * true.
	 */
	public static boolean isAllLetterDigit(String s)
	{
		if (s == null)
			return true;

		int pos = s.indexOf(".");

		if (pos > -1)
			s = s.substring(0, pos);

		for (int i = 0; i < s.length(); i++)
			if (!Character.isLetterOrDigit(s.charAt(i)))
				return false;
		return true;
	}

	/**
	 * An empty string gives true here and in isAllDigits.
	 */
	public static boolean isAllUpperCase(String s)
	{
		for (int i = 0; i < s.length(); i++)
			if (!Character.isUpperCase(s.charAt(i)))
				return false;
		return true;
	}
	
	public static boolean isAllDigits(String s)
	{
		for (int i = 0; i < s.length(); i++)
			if (!Character.isDigit(s.charAt(i)))
				return false;
		return true;
	}

	public static String ensure(String s)
	{
		return s == null ? "" : s;
	}

	public static boolean isStringIn(String s, Object[] args)
	{
		for (int i = 0; i < args.length; i++)
			if (args[i] instanceof String && s.equals(args[i]))
				return true;
		return false;
	}

	/**
	 * Tokens that are not integers are dropped rather than failing: "1,x,3" parses to three
	 * tokens, fills two slots, and the array is shrunk to {1, 3}.
	 */
	public static int[] convertIntsString(String intsString)
	{
		String[] list = StringUtilities.parseByComma(intsString);
		int[] ints = new int[list.length];
		int i, j;
		for (i = j = 0; i < ints.length; i++)
		{
			try
			{
				ints[j] = Integer.parseInt(list[i]);
				j++;
			}
			catch (NumberFormatException ex)
			{
			}
		}
		if (i != j)
		{
			int[] t = new int[j];
			System.arraycopy(ints, 0, t, 0, j);
			ints = t;
		}
		return ints;
	}

	/**
	 * A null delimiter set falls back to StringTokenizer's default whitespace delimiters. Any
	 * tokenizer failure is rethrown as a RuntimeException.
	 */
	public static String[] parse(String s, String delimiters)
	{
		try
		{
			StringTokenizer st = delimiters != null ? 
					new StringTokenizer(s, delimiters) : new StringTokenizer(s);
			String[] results = new String[st.countTokens()];
			int i = 0;
			while (st.hasMoreTokens())
				results[i++] = st.nextToken();
			if (i < results.length)
				throw new RuntimeException("parse: Not enough tokens");
			return results;
		}
		catch (NoSuchElementException ex)
		{
			throw new RuntimeException("parse: No such element");
		}
	}
	
	public static String[] parseByComma(String s)
	{
		// Comma and space are each a delimiter, so "1, 2,,3" yields "1", "2", "3".
		return parse(s, ", ");
	}
	
	public static String[] parseBySpace(String s)
	{
		return parse(s, null);
	}
	
	/**
	 * Keeps the leading run of digits and dots after trimming, e.g. "12.5kg" gives "12.5"; a
	 * non-numeric start gives "".
	 */
	public static String parseFrontNumber(String s)
	{
		s = s.trim();
		int i;
		for (i = 0; i < s.length(); i++)
		{
			char ch = s.charAt(i);
			if (!Character.isDigit(ch) && ch != '.')
				break;
		}
		return s.substring(0, i);
	}

	/**
	 * Mirror of parseFrontNumber from the end: "size 10" gives "10".
	 */
	public static String parseBackNumber(String s)
	{
		s = s.trim();
		int i;
		for (i = s.length()-1; i >= 0; i--)
		{
			char ch = s.charAt(i);
			if (!Character.isDigit(ch) && ch != '.')
				break;
		}
		return s.substring(i+1);
	}

	public static String buildCommaString(String[] ss)
	{ 
		if (ss == null || ss.length == 0)
			return "";
		if (ss.length == 1)
			return ss[0];
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < ss.length; i++)
		{
			if (i > 0)
				sb.append(',');
			sb.append(ss[i]);
		}
		return sb.toString();
	}

	/**
	 * Rows are separated by newlines and cells by commas; a null row still leaves an empty line.
	 */
	public static String buildCommaString(String[][] ss)
	{ 
		if (ss == null || ss.length == 0)
			return "";
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < ss.length; i++)
		{
			if (i > 0)
				sb.append('\n');
			if (ss[i] != null)
			{
				for (int j = 0; j < ss[i].length; j++)
				{
					if (j > 0)
						sb.append(',');
					sb.append(ss[i][j]);
				}
			}
		}
		return sb.toString();
	}

	/**
	 * Undoes simpleEncode by reversing the characters and shifting each one down by one code unit.
	 */
	public static String simpleDecode(String s)
	{
		StringBuffer sb = new StringBuffer(s);
		sb.reverse();
		for (int i = 0; i < sb.length(); i++)
			sb.setCharAt(i, (char)((int)sb.charAt(i) - 1));
		return sb.toString();
	}

	public static String simpleEncode(String s)
	{
		StringBuffer sb = new StringBuffer(s);
		sb.reverse();
		for (int i = 0; i < sb.length(); i++)
			sb.setCharAt(i, (char)((int)sb.charAt(i) + 1));
		return sb.toString();
	}

	/*
	 * Converts each new-line sequence ("\n", "\r", "\r\n" or "\n\r") to the
	 * system line separator.
	 */
	public static String convertNewLines(String s)
	{
		StringBuffer sb = new StringBuffer(s.length());

		char p = 0;
		String lineSeperator = System.getProperty("line.separator");
		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (p == 0)
			{
				if (c == '\n' || c == '\r')
				{
					p = c;
					continue;
				}
			}
			else
			{
				// The pending break is written out as soon as the next character arrives. A second
				// '\r' or '\n' stays pending only if it repeats the first, so "\r\n" gives one
				// separator while "\n\n" gives two.
				sb.append(lineSeperator);
				if (c == '\r')
				{
					p = p == '\r' ? c : 0;
					continue;
				}
				else if (c == '\n')
				{
					p = p == '\n' ? c : 0;
					continue;
				}
				else
				{
					p = 0;
				}
			}
			sb.append(c);
		}

		// Flushes a break still pending at the end of the input.
		if (p != 0)
			sb.append(lineSeperator);
		
		return sb.toString();
	}

	public static String replaceNewLines(String s)
	{
		if (s.indexOf('\r') < 0 && s.indexOf('\n') < 0)
			return s;

		StringBuffer sb = new StringBuffer(s.length());

		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);
			if (c == '\n' || c == '\r')
				c = ' ';
			sb.append(c);
		}

		return sb.toString();
	}

	/**
	 * Removes only space characters; tabs and newlines are kept.
	 */
	public static String tidy(String s)
	{
		if (s.indexOf(' ') == -1)
			return s;

		StringBuffer sb = new StringBuffer(s.length());

		for (int i = 0; i < s.length(); i++)
		{
			char c = s.charAt(i);

			if (c != ' ')
				sb.append(c);
		}

		return sb.toString();
	}

	/**
	 * Left-pads Long.toHexString to 16 digits, so 255 gives "00000000000000ff".
	 */
	public static String toHexString(long l)
	{
		String s = Long.toHexString(l);

		int n = 16 - s.length();

		StringBuffer sb = new StringBuffer(16);

		int i;
		for (i = 0; i < n; i++)
			sb.append('0');
		sb.insert(i, s);

		return sb.toString();
	}

	/*
	 * Returns string with white space removed from beginning and end.
	 */
	public static String trim(String str)
	{
		return str.trim();
	}
	
	public static String truncate(String s, int max)
	{
		return s != null && s.length() > max ? s.substring(0, max) : s;
	}

	/**
	 * Strips every leading copy of c: '0' and "000120" give "120".
	 */
	public static String removeLeading(char c, String str)
	{
		int i;
		for (i = 0; i < str.length(); i++)
			if (str.charAt(i) != c)
				break;
		return str.substring(i);
	}

	public static String cutLeading(String str, int num)
	{
		return str != null && str.length() > num ? str.substring(0, num) : str;
	}
	public static String rightJustify(String str, int len)
	{
		return insertLeading(' ', str, len);
	}

	public static String leftJustify(String str, int len)
	{
		if (str.length() >= len)
			return str;
		StringBuffer sb = new StringBuffer(len);
		sb.append(str);
		while (sb.length() < len)
			sb.append(' ');
		return sb.toString();
	}

	/**
	 * Pads on the left up to len; a string already len or longer comes back unchanged.
	 */
	public static String insertLeading(char c, String str, int len)
	{
		int n = len - str.length();

		if (n <= 0)
			return str;

		StringBuffer sb = new StringBuffer(len);

		for (int i = 0; i < n; i++)
			sb.append(c);
		sb.append(str);

		return sb.toString();
	}

	/**
	 * Null or unparseable input returns def, since any Throwable is caught; floatFor and doubleFor
	 * follow the same rule.
	 */
	public static int intFor(String intString, int def)
	{
		try
		{
			if (intString == null)
				return def;
			return Integer.parseInt(intString);
		}
		catch (Throwable e)
		{
			return def;
		}
	}

	public static float floatFor(String floatString, float def)
	{
		try
		{
			if (floatString == null)
				return def;
			return Float.parseFloat(floatString);
		}
		catch (Throwable e)
		{
			return def;
		}
	}
	
	public static float floatFor(String floatString)
	{
		return floatFor(floatString, Float.NaN);
	}

	public static double doubleFor(String s, double def)
	{
		try
		{
			if (s == null)
				return def;
			return Double.parseDouble(s);
		}
		catch (Throwable e)
		{
			return def;
		}
	}
	
	public static double doubleFor(String s)
	{
		return doubleFor(s, Double.NaN);
	}

	/**
	 * Trims, then matches "true" or "false" ignoring case; anything else returns def.
	 */
	public static boolean booleanFor(String booleanString, boolean def)
	{
		if (booleanString != null)
		{
			booleanString = booleanString.trim();

			if (booleanString.equalsIgnoreCase("true"))
				return true;
			else if (booleanString.equalsIgnoreCase("false"))
				return false;
		}

		return def;
	}
	
	public static boolean booleanFor(String booleanString)
	{
		return booleanFor(booleanString, false);
	}
	
	public static String stringFor(char c)
	{
		return new String(new char[] { c });
	}
	
	public static char charAt(String s, int p)
	{
		int i = p >= 0 ? p : s.length() + p;
		
		return i >= 0 && i < s.length() ? s.charAt(i) : (char)-1;
	}

	public static void copyToClipboard(String str)
	{
		StringSelection ss = new StringSelection(str);
		Toolkit.getDefaultToolkit().getSystemClipboard().setContents(ss, ss);
	}

	/**
	 * Replaces only the first regex match, and '$' and '\' in replace are read as Matcher
	 * replacement syntax.
	 */
	public static String matchReplace(String match, String replace, String s)
	{
		StringBuffer sb = new StringBuffer();
		Pattern p = Pattern.compile(match);
		Matcher m = p.matcher(s);
		if (m.find())
		{
			m.appendReplacement(sb, replace);
			m.appendTail(sb);
			return sb.toString();
		}
		return s;
	}

	/**
	 * Plain-text replacement of the first occurrence only.
	 */
	public static String replaceMatch(String s, String m, String r)
	{
		int i = s.indexOf(m);
		
		if (i < 0)
			return s;

		return new StringBuffer(s.substring(0, i)).append(r).append(s.substring(i + m.length())).toString();
	}

	public static String replaceMatches(String s, String m, String r)
	{
		int i = s.indexOf(m);
		
		if (i < 0)
			return s;

		StringBuffer sb = new StringBuffer(s);
		
		// After each replacement the search resumes after the inserted text, so r is never matched
		// again.
		for ( ; i >= 0; i += r.length(), i = sb.indexOf(m, i))
			sb.replace(i, i +  m.length(), r);

		return sb.toString();
	}

	/**
	 * Compares element by element with null read as "". When one array is a prefix of the other,
	 * the shorter one sorts first: {"a"} against {"a","b"} gives -1.
	 */
	public static int compareStringArrays(String[] ss1, String[] ss2)
	{ 
		for (int i = 0; i < ss1.length; i++) 
		{ 
			if (i >= ss2.length) 
				return 1; 
			String s1 = ss1[i]; 
			String s2 = ss2[i]; 
			if (s1 == null) 
				s1 = ""; 
			if (s2 == null) 
				s2 = ""; 
			int c = s1.compareTo(s2);
			if (c != 0) 
				return c; 
		} 
		return (ss2.length > ss1.length) ? -1 : 0; 
	}

	/**
	 * Arrays of equal length are equal when every row compares as 0 under compareStringArrays.
	 */
	public static boolean equalsString2Arrays(String[][] ss1, String[][] ss2)
	{
		if (ss1.length != ss2.length)
			return false;
		
		for (int i = 0; i < ss1.length; i++)
		{
			if (compareStringArrays(ss1[i], ss2[i]) != 0)
				return false;
		}
		
		return true;
	}

}
