/*
 * Typed list of MainProcessDefinition that can be filled from a plain List. getChildren returns
 * its members filtered by the product held in an RBTreeNodeFilter.
 */
package com.ibm.rb.model.lists;

import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.RBTreeNodeFilter;
import com.ibm.rb.model.RouteBuildModel;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;
import java.util.List;

public class MainPDList extends RBObjectList
{
	public MainPDList(RouteBuildModel rbModel)
	{
		super(rbModel, MainProcessDefinition.CLASS_TYPE);
	}

	public MainPDList() {
		super();
	}

	public MainPDList(RouteBuildModel rbModel, List list)
	{
		super(rbModel);
		addAll(list);
	}

	@Override
	protected boolean checkType(RBObject rbo)
	{
		return (rbo instanceof MainProcessDefinition);
	}

	public void addMainPD(MainProcessDefinition mainPD)
	{
		list.add(mainPD);
	}

	/**
	 * The parameter list shadows the inherited field here, and only addMainPD writes to the field.
	 * The assert runs only when assertions are enabled; otherwise a wrong element fails at the
	 * cast with ClassCastException.
	 */
	public void addAll(List list)
	{
		for (int i = 0; i < list.size(); i++)
		{
			Object rbo = list.get(i);
			assert (rbo instanceof MainProcessDefinition) : "Must be MainProcessDefinition";
			addMainPD((MainProcessDefinition) rbo);
		}
	}

	public int getMainPDCount() {
		return list.size();
	}

	public MainProcessDefinition getMainPD(int index) {
		return (MainProcessDefinition) list.get(index);
	}

	/**
	 * A null product on the filter returns every member. Otherwise it returns only those whose
	 * hasProduct matches, in list order, and an empty array when none do.
	 */
	public RBObject[] getChildren(RBTreeNodeFilter filter) throws SMException {
		ArrayList al = new ArrayList();
		for (int i=0; i < getMainPDCount(); i++) {
			MainProcessDefinition mpd = getMainPD(i);
			if (filter.getProduct() == null ||
			    mpd.hasProduct(filter.getProduct())) {
			    al.add(mpd);
			}
		}
		return (RBObject[]) al.toArray(new RBObject[al.size()]);
	}
}
