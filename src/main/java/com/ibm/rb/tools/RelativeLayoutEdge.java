/*
 * Layout edge placed relative to another edge of an EdgeLayout: getValue asks that layout for the
 * edge's value in a dimension and adds the offset passed to the superclass constructor, and
 * checkDependant leaves cycle checks to the layout.
 */
package com.ibm.rb.tools;

public class RelativeLayoutEdge
	extends LayoutEdge
{

	// ===============================================
	// ===
	// === INSTANCE VARIABLES
	// ===
	// ===============================================

	// Edge layout containing dependant edge
	protected EdgeLayout layout;
	// Dependant edge
	protected int edge;

	// ===============================================
	// ===
	// === CONSTRUCTORS
	// ===
	// ===============================================

	public RelativeLayoutEdge(EdgeLayout l, int e, int o)
	{
		super(o);
		layout = l;
		edge = e;
	}
	
	// ===============================================
	// ===
	// === PUBLIC METHODS
	// ===
	// ===============================================

	public boolean checkDependant(LayoutEdge le)
	{
		return layout.checkEdgeCycle(edge, le);
	}

	public EdgeSpec getLayoutSpec()
	{
		return new EdgeSpec(layout.getName(), edge, offset);
	}

	public int getValue(int dimension)
	{
		// Example: if the layout gives 120 for the edge and the offset is -10, the result is 110.
		return layout.getEdgeValue(edge, dimension) + offset;
	}
	
}
