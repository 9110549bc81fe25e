package com.ibm.rb.model;

import com.ibm.rb.model.search.RBFixedCriteria;
import com.ibm.rb.model.search.RBSearchCriteria;
import com.ibm.rb.model.search.RBSearchField;

/**
 * A class to represent fixed criteria in searches involving MPDs.
 * Values can be set for any of the available fixed criteria from
 * an MPD search dialog.
 *
 */
public class MPDFixedCriteria extends RBFixedCriteria
{
	private String mpdType = null;
	private String routeType = null;

	/**
	 * Returns null if no value has been set.
	 */
	public String getMpdType() {
		return mpdType;
	}
	/**
	 * Returns null if no value has been set.
	 */
	public String getRouteType() {
		return routeType;
	}
	public void setMpdType(String type) {
		mpdType = type;
	}
	public void setRouteType(String type) {
		routeType = type;
	}

	/*** RBFixedCriteria Implementation ***/
	public void applyTo(RBSearchCriteria sc) {
		// Unset (null) criteria add no search field, so they do not narrow the search.
		super.applyTo(sc);
		if (mpdType != null) {
			sc.addSearchField(MainProcessDefinition.FIELD_MAINPROCESSDEFINITIONTYPE, mpdType);
		}
		if (routeType != null) {
			sc.addSearchField(MainProcessDefinition.FIELD_PROCESSFLOWTYPE, routeType);
		}
	}
	/**
	 * Unlike the other overload, this passes null values on to setSearchField as well.
	 */
	public void applyTo(RBSearchField[] fields) {
		setSearchField(fields, MainProcessDefinition.FIELD_MAINPROCESSDEFINITIONTYPE, mpdType);
		setSearchField(fields, MainProcessDefinition.FIELD_PROCESSFLOWTYPE, routeType);
	}
}
