/*
 * Exposes a java.util.List as a Swing list model by passing size and element lookups straight to
 * it; a null list reports size zero.
 */
package com.ibm.rb.tools;

import java.util.List;

import javax.swing.AbstractListModel;

/**
 * A list model based on a List.
 */
@SuppressWarnings("unchecked")
public class ListListModel extends AbstractListModel
{
private List list;

public ListListModel()
	{
	this(null);
	}

public ListListModel(List list)
	{
	this.list = list;
	}

public Object getElementAt(final int i)
	{
	return list.get(i);
	}

public int getSize()
	{
	return list != null ? list.size() : 0;
	}

}
