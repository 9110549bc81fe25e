/*
 * Places an edge at a fraction of the parent dimension, kept within 0 to 1, plus a pixel offset.
 */
package com.ibm.rb.tools;

/**
 * Fraction representation of an edge.
 */
public class FractionEdge extends LayoutEdge {

	private double fraction;

	public FractionEdge(double f, int o) {
		super(o);
		setFraction(f);
	}
	
	public EdgeSpec getLayoutSpec() {
		return new EdgeSpec(fraction, offset);
	}
	
	public int getValue(int dimension) {
		return (int) (dimension * fraction + offset);
	}

	public void setFraction(double f) {
		if (f < 0.0) {
			f = 0.0;
		} else if (f > 1.0) {
			f = 1.0;
		}
		fraction = f;
	}

	public void setFraction(int dim, double f) {
		if (f < 0.0) {
			f = 0.0;
		} else if (f > 1.0) {
			f = 1.0;
		}
		// Keeps the edge where it is while changing fraction: dim 200, old fraction 0.5, offset
		// 10, new fraction 0.25 gives offset 110 - 50 = 60.
		offset = (int) (dim * fraction + offset - dim * f);
		fraction = f;
	}

	public void setValue(int dimension, int value) {
		offset = value - (int) (dimension * fraction);
	}
}
