package com.ibm.rb.client.tasks.flow;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/*
 * Flow Comparison - find differences between 2 lists
 * 
 */
public class ListComparison {

	/**
	 * This class represents an ordered pair of objects, to be part of 
	 * a matched pair of lists.
	 */
	
	public static class Pair {
		public Object left; //from list 1
		public Object right; //from list 2

		public Pair(Object left, Object right) {
			this.left = left;
			this.right = right;
		}
		
		//is this a difference (i.e. is 1 missing from left or right?)
		public boolean isDifference() {
			return left == null || right == null;
		}
	}

	private List flow1;
	/**
	 * The first start1 elements of flow1 are emitted unmatched. Matching then starts with
	 * flow1[start1] against flow2[0].
	 */
	private int start1 = 0;
	private List flow2;

	/**
	 * When null, elements must implement Comparable, otherwise compare throws ClassCastException.
	 */
	private Comparator comp = null; //optional
	private ArrayList results;

	/**
	 * @param flow1
	 * @param flow2
	 */
	public ListComparison(List flow1, int start1, List flow2, Comparator comp) {
		this.flow1 = flow1;
		this.start1 = start1;
		this.flow2 = flow2;
		this.comp = comp;
	}

	public ListComparison(List flow1, List flow2, Comparator comp) {
		this(flow1, 0, flow2, comp);
	}

	/**
	 * Compare flow1 vs. flow2 and return a list of pairs for
	 * comparison, using null for missing elements.
	 * 
	 * @return
	 */
	public Pair[] compareFlow() {
		//results will be a list of pairs between each next 2 elements in the lists
		results = new ArrayList();

		//get sizes of both lists
		int n1 = flow1.size();
		int n2 = flow2.size();

		//0-based pointers to elements in both lists for the current base comparison
		int base1 = -1;
		int base2 = -1;

		//bi, bj are jumps in arrays 1 and 2 to the next matched pair of objects
		int bi;
		int bj;

		//these are for lines before the first match
		for (int i = 0; i < start1; i++) {
			append(i, -1);
			base1 = i;
		}
		
		bi = 0;
		bj = 0;

		//phase 1 -- find matching pairs, displaying any intervening differences, until reach the end 
		//of either list, thereby leftovers to display
		while (base1 < n1 && base2 < n2) {

			//max jump we could search (rest of elements in larger of the two lists)
			bi = n1 - base1;
			bj = n2 - base2;
			int n = Math.max(bi, bj);

			//search for 1st matching pair of operations -- best is for an exact match next (i.e. i=j=1).
			//worst is n
			outerLoop: for (int i = 1; i < n; i++) {
				for (int j = 1; j <= i; j++) {
					//is there a match at this level?
					if (compare(base1 + i, base2 + j)) {
						//got it -- use these values to go forward
						bi = i;
						bj = j;
						break outerLoop;
					}
					else if (i != j && compare(base1 + j, base2 + i)) {
						//symmetric
						bi = j;
						bj = i;
						break outerLoop;
					}
				}
			}

			int bn = Math.max(bi, bj);
			// Elements skipped on the way to the match become one-sided pairs, alternating left
			// then right.
			for (int k = 1; k < bn; k++) {
				if (k < bi) {
					append(base1 + k, -1);
				}

				if (k < bj) {
					append(-1, base2 + k);
				}
			}

			//move ahead to next matched pair of operations
			base1 += bi;
			base2 += bj;

			//exact match at base1, base2 -- place on output while both are inside their lists
			if (base1 < n1 && base2 < n2) {
				append(base1, base2);
			}
		}

		//extend to end of both lists
		for (int k = base1 + 1; k < flow1.size(); k++) {
			append(k, -1);
		}
		
		for (int k = base2 + 1; k < flow2.size(); k++) {
			append(-1, k);
		}

		// For example, [A,B,C] against [A,C] gives (A,A), (B,null), (C,C).
		return (Pair[]) results.toArray(new Pair[results.size()]);
	}

	//safe lookup of elements in lists
	private Object flow1At(int i) {
		return i >= 0 && i < flow1.size() ? flow1.get(i) : null;
	}
	
	//safe lookup of elements in lists
	private Object flow2At(int i) {
		return i >= 0 && i < flow2.size() ? flow2.get(i) : null;
	}
	
	private boolean compare(int index1, int index2) {
		Object o1 = flow1At(index1);
		Object o2 = flow2At(index2);
		
		//absent objects don't match
		if (o1 == null || o2 == null) {
			return false;
		}
		else {
			if (comp != null) {
				return comp.compare(o1, o2) == 0;
			}
			else {
				return ((Comparable) o1).compareTo(o2) == 0;
			}
		}
	}
	
	private void append(int index1, int index2) {
		// An index of -1 or one past the end gives null on that side, which marks the pair as a
		// difference.
		results.add(new Pair(flow1At(index1), flow2At(index2)));
	}

	/*
	 * test code
	 */
	public static void main(String args[]) {

		test1(new String[] { "X", "Y", "Z", "A", "K", "E", "X" }, 3, new String[] { "Y", "A", "K", "B", "D",
				"F", "E" });
	}

	public static ArrayList asList(String[] ss) {
		ArrayList list = new ArrayList(ss.length);
		for (int i = 0; i < ss.length; i++) {
			list.add(ss[i]);
		}
		return list;
	}
	
	private static void test1(String[] list1, int s1, String[] list2) {

		for (int i = 0; i < list1.length; i++) {
			System.out.print(list1[i]);
			System.out.print(" ");
		}
		System.out.println();
		for (int i = 0; i < list2.length; i++) {
			System.out.print(list2[i]);
			System.out.print(" ");
		}

		System.out.println("\nFlow Comparison -- start = " + s1);
		ListComparison fc = new ListComparison(asList(list1), s1, asList(list2), null);

		Pair results[] = fc.compareFlow();
		for (int i = 0; i < results.length; i++) {
			System.out.print(results[i].left != null ? results[i].left : " ");
			System.out.print(" - ");
			if (results[i].right != null) {
				System.out.print(results[i].right);
			}
			System.out.println();
		}

	}

}
