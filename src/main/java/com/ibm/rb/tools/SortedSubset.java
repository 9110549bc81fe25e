package com.ibm.rb.tools;

import com.ibm.rb.util.Selector;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;

/**
 * Squirels away a list of objects and allows navigating through a sorted subset of the objects. Keeps an internal map
 * of the filtered, sorted data as an array of indexes into the original list. Rebuilds the map when manipulated
 * objects. For instance, sort rebuilds the map. Navigating the map does not change the original data order. But
 * removing an object from the sorted subset removes the object from underlying list, leaves the order unchanged.
 *
 * Filtering is by determined by zero or more selectors -- an array of selectors, each of which must select true in
 * order for an object to be included in the subset. Sorting is done with zero or more comparators in a similar fashion,
 * the order of the array determines which comparator to use when the previous compartors determine equality.
 *
 * Ascending or descending sort order is achieved either by switching the comparator arguments or by providing an
 * ascending/descending flag.
 */
public class SortedSubset
{

	// Work area for the merge sort
	private int[] swapSpace = null;

	// Comparator arguments to switch for descending sort, if defined
	private boolean[] ascendFlags;
	// Comparators that order the data
	private Comparator[] comparators = null;
	// Data array
	private List data;
	// Map of list order.
	private int[] dataMap = null;
	// Selectors that filter the data
	private Selector[] selectors = null;

	// ============================================================
	// == CONSTRUCTORS
	// ============================================================

	public SortedSubset(List data)
	{
		// No subset is built until a filter or sort is set; until then calls use the list as is.
		this.data = data;
	}

	/**
	 * Rebuilds dataMap from scratch, keeping the indexes of elements every selector accepts, in
	 * original list order. Null data gives an empty map; no selectors keeps every index.
	 */
	private void applyFilters()
	{
		int n = (data != null) ? data.size() : 0;
		int[] tmpMap = new int[n];
		int c = 0;
		for (int i = 0; i < n; i++)
			{
			boolean sel = true;
			if (selectors != null)
				{
				Object o = data.get(i);
				for (int s = 0; s < selectors.length; s++)
					{
					if (!selectors[s].selects(o))
						{
						sel = false;
						break;
						}
					}
				}
			if (sel)
				tmpMap[c++] = i;
			}

		// Trim only when something was filtered out, so dataMap.length always equals the subset
		// size.
		if (c < n)
			{
			dataMap = new int[c];
			System.arraycopy(tmpMap, 0, dataMap, 0, c);
			}
		else
			{
			dataMap = tmpMap;
			}

	}

	/**
	 * Sorts dataMap in place; without comparators the filtered order is kept.
	 */
	private void applySort()
	{
		if (comparators == null)
			return;

		// Allocate one swap space for the life of the merge sort
		int maxLength = dataMap.length;
		// Sized to the whole map because merge writes each element at its own position in
		// swapSpace.
		swapSpace = new int[maxLength];

		// An empty map gives mergeSort(0, -1), which falls through to smallSort and does nothing.
		mergeSort(0, maxLength - 1);

		// Done with swap space, clear it
		swapSpace = null;
	}

	private void buildSortedSubset()
	{
		applyFilters();
		applySort();
	}

	/**
	 * Drops the subset, so get, size and indexOf read the underlying list directly.
	 */
	public void clearSortedSubset()
	{
		this.dataMap = null;
		comparators = null;
		ascendFlags = null;
		selectors = null;
	}

	protected int compareElementsAt(int loc1, int loc2)
	{
		Object d1 = data.get(dataMap[loc1]);
		Object d2 = data.get(dataMap[loc2]);

		if (comparators == null)
			{
			// Natural ordering
			return ((Comparable) d1).compareTo((Comparable) d2);
			}

		// One at a time, use registered comparator to determine an order
		for (int i = 0; i < comparators.length; i++)
			{
			// When ascendFlags is given it needs an entry for each comparator; false swaps the
			// arguments for descending order.
			int c = (ascendFlags == null || ascendFlags[i]) ? comparators[i].compare(d1, d2)
					: comparators[i].compare(d2, d1);
			if (c != 0)
				{
				return c;
				}
			}

		return 0;
	}

	public boolean contains(Object o)
	{
		if (indexOf(o) != -1)
			return true;
		return false;
	}

	public Object get(int index)
	{
		return (dataMap != null) ? data.get(dataMap[index]) : data.get(index);
	}

	public List getData()
	{
		return data;
	}

	/**
	 * Returns the set of current filters.
	 *
	 * @return Selector[] - returns the current filters, null if no filters are registered
	 */
	public Selector[] getFilter()
	{
		return selectors;
	}

	public int indexOf(Object o)
	{
		if (dataMap == null)
			return data.indexOf(o);

		// Returns a position within the subset, not the underlying list index.
		for (int i = 0; i < size(); i++)
			{
			if (get(i).equals(o))
				{
				return i;
				}
			}
		return -1;
	}

	/**
	 * row is a subset position; it is mapped to the underlying index before removal.
	 */
	public void removeRowAt(int row)
	{
		if (dataMap == null)
			{
			data.remove(row);
			return;
			}

		data.remove(dataMap[row]);

		/* Force a rebuild of the sorted subset to handle the change to the
		   underlying data.
		*/
		applyFilters();
		applySort();
	}

	public void removeRowsAt(int[] rows)
	{
		// Rows are resolved to objects first, since removal would shift the positions. removeAll
		// drops every element equal to one of them, including equal ones outside the subset.
		Collection all = listRows(rows);
		data.removeAll(all);

		/* Force a rebuild of the sorted subset to handle the change to the
		   underlying data.
		*/
		if (dataMap != null)
			{
			applyFilters();
			applySort();
			}
	}

	private Collection listRows(int[] rows)
	{
		ArrayList list = new ArrayList(rows.length);
		for (int i = 0; i < rows.length; i++)
			{
			list.add(get(rows[i]));
			}
		return list;
	}

	public boolean isSortedSubset()
	{
		if (dataMap != null)
			return true;
		return false;
	}

	/**
	 * Taking the second half only when strictly less keeps equal elements in their prior order, so
	 * the sort is stable.
	 */
	protected void merge(int begin, int middle, int end)
	{
		int count = begin;
		int firstHalf = begin;
		int secondHalf = middle + 1;

		// Merge the halves into one array
		while (firstHalf <= middle && secondHalf <= end)
			{
			// Compare the two first elements, move least into temp
			if (compareElementsAt(secondHalf, firstHalf) < 0)
				{
				swapSpace[count++] = dataMap[secondHalf++];
				}
			else
				{
				swapSpace[count++] = dataMap[firstHalf++];
				}
			}

		// Account for any remaining elements
		if (firstHalf <= middle)
			{
			while (firstHalf <= middle)
				{
				swapSpace[count++] = dataMap[firstHalf++];
				}
			}
		else
			{
			while (secondHalf <= end)
				{
				swapSpace[count++] = dataMap[secondHalf++];
				}
			}

		// Put the temp back into original
		for (count = begin; count <= end; count++)
			{
			// Only begin..end is copied back; the rest of swapSpace is left alone.
			dataMap[count] = swapSpace[count];
			}
	}

	protected void mergeSort(int begin, int end)
	{
		// Base case
		if (begin == end)
			{
			return;
			}

		// Grunt work
		if (end - begin <= 5)
			{
			// Ranges of at most six elements use insertion sort, e.g. 0..5; a range 0..13 splits
			// at 6 into 0..6 and 7..13.
			smallSort(begin, end);
			}
		else
			{
			/* Use indexes to divide the vector into two halves:
			   begin to middle and (middle + 1) to end
			*/
			int mid = (begin + end) / 2;

			// Sort the halves, then merge them
			mergeSort(begin, mid);
			mergeSort(mid + 1, end);
			merge(begin, mid, end);
			}
	}

	public void setData(List data)
	{
		setData(data, true);
	}

	/**
	 * clear true discards filters and sort; false reapplies the current ones to the new list.
	 */
	public void setData(List data, boolean clear)
	{
		this.data = data;
		if (clear)
			clearSortedSubset();
		else
			buildSortedSubset();
	}

	public void setFilter(Selector[] selectors)
	{
		this.selectors = selectors;
		applyFilters();
		applySort();
	}

	/**
	 * Registers a filter -- zero or more filters, each of which must select true in order for an object to be included
	 * in the subset.
	 *
	 * @param selector
	 *        Selector
	 */
	public void setFilter(Selector selector)
	{
		setFilter((selector != null) ? new Selector[] { selector } : null);
	}

	/**
	 * Sets the main sort method -- ascending and descending sort. The arguments to {@link Comparator#compare compare}
	 * are switched for intermediate descending sort.
	 *
	 * @param comparators
	 *        Comparator[]
	 */
	public void setSort(Comparator[] comparators)
	{
		setSort(comparators, null);
	}

	/**
	 * Sets the sort methods -- ascending and descending sort. In lieu of switching the arguments to
	 * {@link Comparator#compare compare} for intermediate descending sort, clients can pass in an array of ascending
	 * flags. These refer to the elements of the comparator array; so for each entry in comparators, there should be a
	 * corresponding ascending flag (and vice-versa). As matched pairs, the ascending flag determines whether the
	 * compare has its arguments switched or not.
	 *
	 * @param comparators
	 *        Comparator[]
	 * @param ascFlags
	 *        boolean[]
	 */
	public void setSort(Comparator[] comparators, boolean[] ascFlags)
	{
		this.comparators = comparators;
		this.ascendFlags = ascFlags;
		// An existing subset keeps its filter result and is only re-sorted.
		if (dataMap == null)
			applyFilters();
		applySort();
	}

	/**
	 * Sets the main sort method -- ascending only.
	 *
	 * @param c
	 *        Comparator
	 */
	public void setSort(Comparator c)
	{
		setSort(new Comparator[] { c });
	}

	/**
	 * Sets the sort method with ascending or descending order.
	 *
	 * @param c
	 *        Comparator
	 */
	public void setSort(Comparator c, boolean ascending)
	{
		setSort(new Comparator[] { c }, new boolean[] { ascending });
	}

	public void setSortAndFilter(Comparator[] comparators, boolean[] ascFlags, Selector[] selectors)
	{
		this.comparators = comparators;
		this.ascendFlags = ascFlags;
		this.selectors = selectors;
		applyFilters();
		applySort();
	}

	public void setSortAndFilter(Comparator c, boolean ascending, Selector s)
	{
		// A null comparator leaves the subset filtered but unsorted; the flag array is then
		// unused.
		setSortAndFilter((c != null) ? new Comparator[] { c } : null, new boolean[] { ascending },
						 (s != null) ? new Selector[] { s } : null);
	}

	public int size()
	{
		return (dataMap != null) ? dataMap.length : (data != null) ? data.size() : 0;
	}

	protected void smallSort(int begin, int end)
	{
		for (int i = begin + 1; i <= end; i++)
			{
			// Strict less-than stops at equal neighbours, keeping the insertion sort stable.
			for (int j = i; j > begin && compareElementsAt(j, j - 1) < 0; j--)
				{
				swap(j, j - 1);
				}
			}
	}

	public static void sortTest(Object[] objects)
	{
		SortedSubset ss = new SortedSubset(Arrays.asList(objects));
		// No comparators are set here, so the output keeps the original order.
		ss.buildSortedSubset();
		for (int i = 0; i < ss.size(); i++)
			{
			System.out.println(ss.get(i));
			}
	}

	protected void swap(int a, int b)
	{
		int c = dataMap[a];
		dataMap[a] = dataMap[b];
		dataMap[b] = c;
	}
}
