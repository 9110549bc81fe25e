package com.ibm.rb.model.search;

import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.lists.RBObjectList;

import java.util.ArrayList;
import java.util.Collection;

/**
 * RBSearchResult
 */
public class RBSearchResult {

	private ArrayList searchCriteriaList = new ArrayList();
	private String searchExpression = null;
	private RBObjectList results = null;
	private RBObject selection = null;

	/**
	 * @return RBObjectList
	 */
	public RBObjectList getResults() {
		return results;
	}

	/**
	 * Get the search criteria. Only the first if multiple exist.
	 */
	public RBSearchCriteria getSearchCriteria() {
		return searchCriteriaList.size() > 0 ? (RBSearchCriteria) searchCriteriaList.get(0) : null;
	} 

	/**
	 * Get all the search criteria.
	 * @return ArrayList
	 */
	public ArrayList getSearchCriterias() {
		return searchCriteriaList;
	} 

	/**
	 * Set a search criteria.
	 * @param sc
	 */
	public void setSearchCriteria(RBSearchCriteria sc) {
		searchCriteriaList.clear();
		searchCriteriaList.add(sc);
	}

	/**
	 * Set all search criteria, using a Collection.
	 * @param scList
	 */
	public void setSearchCriterias(Collection scList) {
		searchCriteriaList.clear();
		searchCriteriaList.addAll(scList);
	}

	public String getSearchExpression() {
		return searchExpression;
	}

	/**
	 * Set the text equivalent of the search criteria.
	 * @param searchExpression
	 */
	public void setSearchExpression(String searchExpression) {
		this.searchExpression = searchExpression;
	}

	/**
	 * @return RBObject
	 */
	public RBObject getSelection() {
		return selection;
	}

	/**
	 * @param list
	 */
	public void setResults(RBObjectList list) {
		results = list;
	}

	/**
	 * @param object
	 */
	public void setSelection(RBObject object) {
		selection = object;
	}

}
