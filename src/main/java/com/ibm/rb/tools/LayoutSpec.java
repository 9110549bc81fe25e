package com.ibm.rb.tools;

import java.io.IOException;
import java.io.StreamTokenizer;
import java.io.StringReader;

/**
 * A LayoutSpec is used to represent the layout descriptions used to
 * lay out a component.  Each LayoutSpec may have a unique
 * name, that can be used to refer to the component from other
 * LayoutSpecs.
 * <P>
 * The syntax of a LayoutSpec is is follows
 * <BLOCKQUOTE><PRE>
 *     spec := [ name ":" ] edge-spec-list
 *     edge-spec-list := edge-spec { ";" ( edge-spec | extent-spec ) }
 *     edge-spec := edge-name "=" edge-defn
 *     extent-spec := extent-name "=" integer
 *     edge-defn := ( edge-ref | fraction ) [ offset ]
 *     edge-ref := name "." edge-name
 *     fraction := float
 *     offset := sign integer
 *     sign := "+" | "-"
 *     float := double value between 0.0 and 1.0 inclusive
 *     integer := sequence of digits (no spaces)
 *     name := string consists of graphic characters (case sensitive)
 *     edge-name := "L" | "T" | "R" | "B" | "l" | "t" | "r" | "b"
 *     extent-name := "W" | "w" | "H" | "h"
 * </PRE></BLOCKQUOTE>
 * <P>
 * The following are examples of valid LayoutSpec descriptions:
 * <BLOCKQUOTE><PRE>
 *    mainPanel: L=0;T=0;R=1.0;B=1.0
 *    topLine: L=0;T=mainPanel.B+0;R=1.0
 *    leftPanel: L=0;T=topLine.B+0;R=.33-2;B=1.0
 *    rightPanel: L=leftPanel.R+2;T=leftPanel.T;R=1.0;B=1.0
 * </PRE></BLOCKQUOTE>
 * <P>
 * The names 'L' and 'l' are interchangeable for left edge... T, t=top; R, r=right;
 * B, b=bottom.  W, w = width; H,h = height.
 */
public class LayoutSpec {



public static class ParseException extends Exception
{
public ParseException(String msg) { super(msg); }
}


String spec;
String name = null;

EdgeSpec leftEdge = null;
EdgeSpec topEdge = null;
EdgeSpec rightEdge = null;
EdgeSpec bottomEdge = null;


ExtentSpec widthSpec = null;
ExtentSpec heightSpec = null;

/**
 * Create an empty LayoutSpec.
 */
public LayoutSpec()
	{
	}

/**
 * Create a LayoutSpec with the specific string
 * description.
 */
public LayoutSpec(String s)
	{
	spec = s;
	}

/**
 * Return a string describing the LayoutSpec.  The returned
 * string is similar to the string which can be parsed to produce
 * the same LayoutSpec but it may not be identical.
 */
public StringBuffer appendSpecTo(StringBuffer sb)
	{
	// Every entry ends with ';'. The parser accepts that trailing ';', so the output can be parsed
	// again.
	if(name != null)
		sb.append(name).append(':');
	if(leftEdge != null)
		{ sb.append("L="); leftEdge.appendSpecTo(sb); sb.append(";"); }
	if(topEdge != null)
		{ sb.append("T="); topEdge.appendSpecTo(sb); sb.append(";"); }
	if(rightEdge != null)
		{ sb.append("R="); rightEdge.appendSpecTo(sb); sb.append(";"); }
	if(bottomEdge != null)
		{ sb.append("B="); bottomEdge.appendSpecTo(sb); sb.append(";"); }
	if(widthSpec != null)
		{ sb.append("W="); widthSpec.appendSpecTo(sb); sb.append(";"); }
	if(heightSpec != null)
		{ sb.append("H="); heightSpec.appendSpecTo(sb); sb.append(";"); }
	return sb;
	}

private void appendTokens(StreamTokenizer tok, StringBuffer sb)
	{
	try{
		while(tok.ttype != StreamTokenizer.TT_EOF)
			{
			if(tok.ttype == StreamTokenizer.TT_NUMBER)
				sb.append(tok.nval);
			else if(tok.ttype == StreamTokenizer.TT_WORD)
				sb.append(tok.sval);
			else	sb.append((char)tok.ttype);
			tok.nextToken();
			}
		}catch(IOException e) {  }
	}

/**
 * Return the EdgeSpec for the specified edge, which must be one of
 * EdgeLayout.LEFT, TOP, RIGHT or BOTTOM.
 */
public EdgeSpec getEdgeSpec(int e)
	{
	// These codes match those returned by identifyEdge.
	switch(e)
		{
		case EdgeLayout.LEFT:		return leftEdge;
		case EdgeLayout.TOP:		return topEdge;
		case EdgeLayout.RIGHT:		return rightEdge;
		case EdgeLayout.BOTTOM:		return bottomEdge;
		default:	return null;
		}
	}

/**
 * Return the layout name associated with the LayoutSpec.
 * May be null if there is no name.
 */
public String getName()
	{
	return name;
	}

// edge codes: EdgeLayout.LEFT, TOP, RIGHT, BOTTOM, or 0 for not an edge
private int identifyEdge(String s)
	{
	int edge = 0;
	// Only one-character words count as edges, so "Left" is treated as a name.
	if(s.length() == 1)
		{
		char e = s.charAt(0);
		if(e == 'L' || e == 'l')
			edge = EdgeLayout.LEFT;
		else if(e == 'T' || e == 't')
			edge = EdgeLayout.TOP;
		else if(e == 'R' || e == 'r')
			edge = EdgeLayout.RIGHT;
		else if(e == 'B' || e == 'b')
			edge = EdgeLayout.BOTTOM;
		}
	return edge;
	}

// extent codes: EdgeLayout.WIDTH, HEIGHT, or 0 for not an extent
private int identifyExtent(String s)
	{
	int extent = 0;
	if(s.length() == 1)
		{
		char e = s.charAt(0);
		if(e == 'W' || e == 'w')
			extent = EdgeLayout.WIDTH;
		else if(e == 'H' || e == 'h')
			extent = EdgeLayout.HEIGHT;
		}
	return extent;
	}

/**
 * Return true if the LayoutSpec has the given name.
 */
public boolean isNamed(String n)
	{
	if((name != null) && (name.equals(n)))
		return true;
	else	return false;
	}

public static void main(String[] args)
	{
	if(args.length > 0)
		test(args[0]);
	}

private int nextToken(StreamTokenizer tok) throws ParseException
	{
	// The return is never reached, because throwParseException always throws.
	try{ return tok.nextToken(); } catch(IOException e) { throwParseException("Whaaat?!?!?!"); return StreamTokenizer.TT_EOF; }
	}

private int parseEdge(StreamTokenizer tok) throws ParseException
	{
	int edge = 0;
	if(nextToken(tok) == StreamTokenizer.TT_WORD)
		{
		edge = identifyEdge(tok.sval);
		if(edge == 0)
			tok.pushBack();
		}
	else	tok.pushBack();
	return edge;
	}

private boolean parseEdgeAssignment(StreamTokenizer tok) throws ParseException
	{
	int edge = parseEdge(tok);
	if(edge == 0)
		return false;
	if(nextToken(tok) != '=')
		throwParseException("Expecting '='");
	EdgeSpec spec = parseEdgeSpec(tok);
	if(spec == null)
		throwParseException("Expecting edge spec");
	// A repeated edge letter replaces the earlier spec.
	switch(edge)
		{
		case EdgeLayout.LEFT:		leftEdge = spec; break;
		case EdgeLayout.RIGHT:		rightEdge = spec; break;
		case EdgeLayout.BOTTOM:		bottomEdge = spec; break;
		case EdgeLayout.TOP:		topEdge = spec; break;
		}
	return true;
	}

private EdgeSpec parseEdgeSpec(StreamTokenizer tok) throws ParseException
	{
	EdgeSpec edgeSpec = new EdgeSpec();

	Double f = parseFraction(tok);
	boolean needFrac = true;
	if(f != null)
		{ edgeSpec.fraction = f.doubleValue(); needFrac = false; }
	else
		{
		if(nextToken(tok) == StreamTokenizer.TT_WORD)
			{
			// A single edge letter here refers to the parent's edge and takes no name. Any other
			// word must be followed by "." and an edge.
			if((edgeSpec.refEdge = identifyEdge(tok.sval)) == 0)	// reference name
				{
				edgeSpec.refName = tok.sval;
				if((char)nextToken(tok) == '.')
					{
					if((edgeSpec.refEdge = parseEdge(tok)) == 0)
						throwParseException("Expecting edge");
					}
				else	throwParseException("Expecting '.'");
				}
			needFrac = false;
			}
		else	tok.pushBack();
		}
	Integer o = parseOffset(tok);
	if(o != null)
		edgeSpec.offset = o.intValue();
	// When there is neither a fraction nor a reference, the sign of the offset picks the anchor.
	// "R=+70" gives fraction 0.0 and offset 70. "R=-5" gives fraction 1.0 and offset -5, measured
	// from the far side.
	if(needFrac)
		edgeSpec.fraction = edgeSpec.offset >= 0 ? 0.0 : 1.0;
	return edgeSpec;
	}

private int parseExtent(StreamTokenizer tok) throws ParseException
	{
	int extent = 0;
	if(nextToken(tok) == StreamTokenizer.TT_WORD)
		{
		extent = identifyExtent(tok.sval);
		if(extent == 0)
			tok.pushBack();
		}
	else	tok.pushBack();
	return extent;
	}

private boolean parseExtentAssignment(StreamTokenizer tok) throws ParseException
	{
	int extent = parseExtent(tok);
	if(extent == 0)
		return false;
	if(nextToken(tok) != '=')
		throwParseException("Expecting '='");
	if(nextToken(tok) == StreamTokenizer.TT_NUMBER)
		{
		// The value is rounded, so W=12.6 gives 13.
		int ex = (int)Math.round(tok.nval);
		switch(extent)
			{
			case EdgeLayout.WIDTH:
				// A repeated W or H keeps the existing ExtentSpec and overwrites its extent, so
				// the last one wins.
				if(widthSpec == null)
					widthSpec = new ExtentSpec();
				widthSpec.extent = ex;
				break;
			case EdgeLayout.HEIGHT:
				if(heightSpec == null)
					heightSpec = new ExtentSpec();
				heightSpec.extent = ex;
				break;
			}
		}
	else	throwParseException("Expecting integer");
	return true;
	}

private Double parseFraction(StreamTokenizer tok) throws ParseException
	{
	if(nextToken(tok) == StreamTokenizer.TT_NUMBER)
		{
		double d = tok.nval;
		// Fractions are clamped, so 1.5 becomes 1.0. A '-' never reaches here as part of a number
		// because it is ordinary.
		if(d < 0.0)
			d = 0.0;
		else if(d > 1.0)
			d = 1.0;
		return new Double(d);
		}
	else	tok.pushBack();
	return null;
	}

private String parseName(StreamTokenizer tok) throws ParseException
	{
	// A name must not be a single edge letter, otherwise "L=..." would be read as a name. Such a
	// word is pushed back for the edge parser, so a spec cannot be named "L".
	if((nextToken(tok) == StreamTokenizer.TT_WORD) &&
	((identifyEdge(tok.sval) == 0)))
		{
		String n = tok.sval;
		if((char)nextToken(tok) == ':')
			return n;
		else	throwParseException("Expecting ':'");
		}
	else	tok.pushBack();
	return null;
	}

private Integer parseOffset(StreamTokenizer tok) throws ParseException
	{
	char s = (char)nextToken(tok);
	boolean neg = true;
	if(s == '+')
		neg = false;
	else if(s == '-')
		neg = true;
	else	{ tok.pushBack(); return null; }
	if(nextToken(tok) == StreamTokenizer.TT_NUMBER)
		{
		// The number is rounded before the sign is applied, so "-2.4" gives -2.
		int offset = (int)Math.round(tok.nval);
		return new Integer(neg ? -offset : offset);
		}
	else	throwParseException("Expecting integer");
	return null;
	}

/**
 * Parse the spec for LayoutSpec.  The spec is parsed
 * and all the attributes inside the LayoutSpec are initialized.
 */
public void parseSpec() throws ParseException
	{
	StringReader reader = new StringReader(spec.replaceAll("=\\s*\\.", "=0."));
	StreamTokenizer tok = new StreamTokenizer(reader);
	// '-' and '.' are made ordinary so that "-5" comes back as a sign then a number, and "name.R"
	// splits at the '.'. '/' is made ordinary so it cannot start a comment that swallows the rest
	// of the spec.
	tok.ordinaryChar('-');
	tok.ordinaryChar('/');
	tok.ordinaryChar('.');
	try{
	name = parseName(tok);
	// The first item must be an edge, and extents are accepted only after a ';'. An empty spec
	// leaves every field unset without error, while a spec that is null fails when it is read.
	if(parseEdgeAssignment(tok))	// expect this
		while(nextToken(tok) == ';')
			if(!parseEdgeAssignment(tok) && !parseExtentAssignment(tok))
				break;
	if(nextToken(tok) != StreamTokenizer.TT_EOF)
		throwParseException("Syntax Error");
	}catch(ParseException e)
		{
		// The error message is rebuilt with the unread tokens appended, so the point of failure
		// shows in the text.
		StringBuffer sb = new StringBuffer();
		sb.append(e.getMessage()).append(": ");
		appendTokens(tok, sb);
		throw new ParseException(sb.toString());
		}
	}

/**
 * Set the name used to identify the LayoutSpec.
 */
public void setName(String n)
	{
	name = n;
	}

/**
 * A simple test for LayoutSpec.  Just takes a LayoutSpec string
 * and prints it out.
 */
public static void test(String s)
	{
	LayoutSpec spec = new LayoutSpec(s);
	try	{
		spec.parseSpec();
		}catch(ParseException e)
		{
		System.out.println("ParseException: "+e);
		e.printStackTrace();
		}
	// This prints even after a failed parse, showing whatever fields were set before the error.
	System.out.println(spec);
	}

public void throwParseException(String msg) throws ParseException { throw new ParseException(msg); }


/**
 * Returns: <CODE>spec</CODE> -&gt; <CODE>new specification</CODE>.
 */
public String toString()
	{
	StringBuffer sb = new StringBuffer(30);
	sb.append(spec).append(" -> ");
	appendSpecTo(sb);
	return sb.toString();
	}

}
