/*
 * Aligns two lists into a sequence of pairs, matching elements that compare equal with the given
 * Comparator, or by natural order when it is null, and giving every unmatched element a null
 * partner. compareFlow keeps a cursor on each list and searches ahead for the nearest next match.
 * It emits the skipped elements as one-sided pairs and then the match. main prints a sample
 * alignment.
 */
package com.ibm.rb.client.tasks.flow_old;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public class ListComparison {
	private List flow1 = null;
	private int flow1Start = 0;
	private List flow2 = null;
	private Comparator comp = null;
	private ArrayList results;
	
	public ListComparison(List flow1, int flow1Start, List flow2, Comparator comp) {
		this.flow1 = flow1;
		this.flow1Start = flow1Start;
		this.flow2 = flow2;
		this.comp = comp;
	}
	
	public ListComparison(List flow1, List flow2, Comparator comp) {
		this(flow1, 0, flow2, comp);
	}
	
	public static class Pair {
		public Object left;
		public Object right;
		
		public Pair(Object left, Object right) {
			this.left = left;
			this.right = right;
		}
		
		/**
		 * True when either side is null, including both.
		 */
		public boolean isDifference() {
			if (left != null && right != null) return false;

			return true;
		}
	}
	
	/**
	 * Aligns both lists: equal elements are paired, unmatched elements get a null partner.
	 */
	public Pair[] compareFlow() {
		this.results = new ArrayList();
		int n1 = flow1.size();
		int n2 = flow2.size();
		int base1 = -1;
		int base2 = -1;
		int i;
		int j;
		int bi;
		int bj;
		int bn;
		int k;
		int n;
		// The first flow1Start elements of flow1 are emitted unmatched without being searched;
		// indices past flow1's end give pairs with both sides null. base1 and base2 hold the last
		// consumed index, with -1 meaning none.
		for (i = 0; i < flow1Start; i++) {
			append(i, -1);
			base1 = i;
		}
		
		while (base1 < n1 && base2 < n2) {
			// bi and bj start as the steps to one past each list's end, so when no match is found
			// the steps below emit everything left unmatched and end the loop.
			bi = n1 - base1;
			bj = n2 - base2;			
                        n = Math.max(bi, bj);
			// Step i grows, and each smaller-or-equal step on the other list is tried both ways,
			// so the match nearest both cursors wins. In main, after X Y Z are skipped, A at
			// flow1[3] matches A at flow2[1] with steps 1 and 2, so flow2's Y is emitted alone
			// before A-A.
			for (i = 1; i < n; i++) {
				for (j = 1; j <= i; j++) {
					if (compare(base1 + i, base2 + j)) {
						bi = i;
						bj = j;
						break;
					}
					if (i != j && compare(base1 + j, base2 + i)) {
						bi = j;
						bj = i;
						break;
					}
				}
				// j <= i only when the inner loop broke on a match.
				if (j <= i) break;
			}
			
			bn = Math.max(bi, bj);

			// Skipped elements of both lists are interleaved, one from each side per k.
			for (k = 1; k < bn; k++) {
				if (k < bi) append(base1 + k, -1);
				if (k < bj) append(-1, base2 + k);
			}

			base1 += bi;
			base2 += bj;

			if (base1 < n1 && base2 < n2) append(base1, base2);
		}

		// These two loops add pairs only when the while loop never ran, which happens only when
		// flow1Start exceeds the size of flow1.
		for (k = base1+1; k < flow1.size(); k++) {
			append(k, -1);
		}
		
		for (k = base2+1; k < flow2.size(); k++) {
			append(-1, k);
		}
		
		return (Pair[]) results.toArray(new Pair[results.size()]);
	}

	private Object flow1At(int i) {
		return (i >= 0 && i < flow1.size())? flow1.get(i) : null;
	}

	private Object flow2At(int i) {
		return (i >= 0 && i < flow2.size())? flow2.get(i) : null;
	}
	
	/**
	 * Out-of-range indices read as null and never match; without a Comparator each flow1 element
	 * must be Comparable.
	 */
	private boolean compare(int i1, int i2) {
		Object o1 = flow1At(i1);
		Object o2 = flow2At(i2);
		if (o1 == null || o2 == null) return false;
		
		if (comp != null) {
			if (comp.compare(o1, o2) == 0) return true;
		} else if (((Comparable) o1).compareTo(o2) == 0) return true;
		
		return false;
	}
	
	private void append(int i1, int i2) {
		results.add(new Pair(flow1At(i1), flow2At(i2)));		
	}

	public static void main(String[] args) {
		test1(new String[] { "X", "Y", "Z", "A", "K", "E", "X" }, 3, new String[] { "Y", "A", "K", "B", "D", "F", "E" });
	}
	
	public static ArrayList asList(String[] ss) {
		int i;
		ArrayList list = new ArrayList(ss.length);
		for (i = 0; i < ss.length; i++) list.add(ss[i]);
		return list;
	}

	private static void test1(String[] list1, int s1, String[] list2) {
		int i;
		for (i = 0; i < list1.length; i++) {
			System.out.print(list1[i]);
			System.out.print(" ");
		}
		System.out.println();
		
		for (i = 0; i < list2.length; i++) {
			System.out.print(list2[i]);
			System.out.print(" ");
		}
		
		System.out.println("\nFlow Comparison -- start = "+s1);
		
		ListComparison fc = new ListComparison(asList(list1), s1, asList(list2), null);
		Pair[] results = fc.compareFlow();
		for (i = 0; i < results.length; i++) {
			System.out.print((results[i].left != null)? results[i].left : " ");
			System.out.print(" - ");
			if (results[i].right != null) {
				System.out.print(results[i].right);
			}
			System.out.println();
		}
	}

}
