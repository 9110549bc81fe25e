/*
 * Holds one parsed edge, either a fraction of the parent extent plus an offset or an offset from a
 * named layout's edge, and writes it back as spec text.
 */
package com.ibm.rb.tools;

class EdgeSpec {
	
	String refName = null;	// null if fractional reference
	int refEdge = 0;	// 0 if fractional reference
	double fraction = 0;	// unused if relative reference
	int offset = 0;
	
	EdgeSpec() {

	}
	
	EdgeSpec(double f, int o) {
		fraction = f;
		offset = o;
	}
	
	EdgeSpec(String n, int e, int o) {
		refName = n;
		refEdge = e;
		offset = o;
	}
	
	public StringBuffer appendSpecTo(StringBuffer sb) {
		
		if (refName != null) {
			sb.append(refName);
			sb.append('.');
			switch (refEdge) {
				case EdgeLayout.LEFT : sb.append('L'); break;
				case EdgeLayout.TOP : sb.append('T'); break;
				case EdgeLayout.RIGHT : sb.append('R'); break;
				case EdgeLayout.BOTTOM : sb.append('B'); break;
				default : sb.append(Integer.toString(refEdge));
			}
		} else {
			sb.append(Double.toString(fraction));
		}
		// Zero and positive offsets get an explicit '+' and negatives carry their own '-', so name
		// a, right edge, offset 5 prints "a.R+5".
		if (offset >= 0) {
			sb.append('+');
		}
		sb.append(offset);
		
		return sb;
	}
	
	public String toString() {
		return appendSpecTo(new StringBuffer()).toString();
	}
}
