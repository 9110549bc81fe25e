package com.ibm.rb.client.search;

import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.lists.RBObjectList;
import com.ibm.rb.model.search.RBSearchCriteriaHelper;

/**
 * Plain holder. The selection is not checked against the results list, and every field is null
 * until set.
 */
public class SearchResult {

	private RBSearchCriteriaHelper searchCriteriaHelper = null;
	private RBObjectList results = null;
	private RBObject selection = null;

	public SearchResult() {
	}

	/**
	 * @return Returns the results.
	 */
	public RBObjectList getResults() {
		return results;
	}

	/**
	 * @return Returns the searchCriteriaHelper.
	 */
	public RBSearchCriteriaHelper getSearchCriteriaHelper() {
		return searchCriteriaHelper;
	}

	/**
	 * @return Returns the selection.
	 */
	public RBObject getSelection() {
		return selection;
	}

	/**
	 * @param list
	 *            The results to set.
	 */
	public void setResults(RBObjectList list) {
		results = list;
	}

	/**
	 * @param helper
	 *            The searchCriteriaHelper to set.
	 */
	public void setSearchCriteriaHelper(RBSearchCriteriaHelper helper) {
		searchCriteriaHelper = helper;
	}

	/**
	 * @param object
	 *            The selection to set.
	 */
	public void setSelection(RBObject object) {
		selection = object;
	}

}
