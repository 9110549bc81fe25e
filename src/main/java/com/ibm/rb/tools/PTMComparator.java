/*
 * Orders Integer positions into a list by comparing the elements they point to, trying each
 * comparator in turn until one tells them apart.
 */
package com.ibm.rb.tools;

import java.util.Comparator;
import java.util.List;

public class PTMComparator implements Comparator {
		
	List data;
	Comparator[] aspects;
	
	
	public PTMComparator(List d, Comparator[] aspects) {
		this.data=d;
		this.aspects=aspects;
	}
	
	
	public int compare(Object o1, Object o2) {
		Object d1 = data.get(((Integer) o1).intValue());
		Object d2 = data.get(((Integer) o2).intValue());
		// If every comparator reports a tie, or the array is empty, the result is 0.
		for (int i=0; i < aspects.length; i++ ) {
			int c = aspects[i].compare(d1, d2);
			if (c != 0)
				return c;
		}
		return 0;
	}
	
}
