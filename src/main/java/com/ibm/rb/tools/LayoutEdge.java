package com.ibm.rb.tools;

/**
 * Base class for edges used in Layouts.  This object maintains a value for
 * the offset of the edge.  The offset is typically the edge coordinate within
 * a parent container.
 */
public class LayoutEdge {


protected int offset;

/**
 * Initialize the edge to the specified offset.
 */
public LayoutEdge(int o)
	{
	offset = o;
	}


public boolean checkDependant(LayoutEdge edge)
	{
	return false;
	}

public EdgeSpec getLayoutSpec()
	{
	// A base edge has no fraction, so its spec is the offset alone: offset 12 gives fraction 0.0
	// plus 12.
	return new EdgeSpec(0.0, offset);
	}

/**
 * Return the offset for the edge.
 */
public int getValue(int idx)
	{
	// The index is ignored because this edge holds a single value.
	return offset;
	}

LayoutEdge prerequisiteEdge()	{ return null; }


public void setOffset(int o)
	{
	offset = o;
	}

/**
 *  Set the offset of the edge.
 */
public void setValue(int idx, int value)
	{
	offset = value;
	}

}
