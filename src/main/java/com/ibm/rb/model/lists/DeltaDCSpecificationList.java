/*
 * Typed list of DeltaDCSpecification objects. The model constructor passes
 * DeltaDCSpecification.CLASS_TYPE to RBObjectList, and add, count and get use the inherited list,
 * with get casting elements back to DeltaDCSpecification.
 */
package com.ibm.rb.model.lists;

import com.ibm.rb.model.DeltaDCSpecification;
import com.ibm.rb.model.RouteBuildModel;

public class DeltaDCSpecificationList extends RBObjectList {
	public DeltaDCSpecificationList() {
		super();
	}

	public DeltaDCSpecificationList(RouteBuildModel rbModel) {
		super(rbModel, DeltaDCSpecification.CLASS_TYPE);
	}

	public void addDeltaDCSpecification(
			DeltaDCSpecification deltaDCSpecification) {
		list.add(deltaDCSpecification);
	}

	public int getDeltaDCSpecificationCount() {
		return list.size();
	}

	public DeltaDCSpecification getDeltaDCSpecification(int index) {
		return (DeltaDCSpecification) list.get(index);
	}
}
