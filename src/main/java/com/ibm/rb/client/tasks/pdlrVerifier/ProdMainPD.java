/*
 * Pairs a main process definition with a list of further main PDs that are added one at a time.
 * The list keeps insertion order and duplicates. getSubMainPD reads it by index, from 0 to
 * getSubMainPDCount() minus 1, and an index outside that range throws.
 */
package com.ibm.rb.client.tasks.pdlrVerifier;

import com.ibm.rb.model.MainProcessDefinition;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.model.SMObject;
import com.ibm.siview.sm.SMException;

import java.util.ArrayList;

/**
 * This class handles information about a product 
 * Main Process Definition and its associated other Main Process Definitions
 */
public class ProdMainPD extends RBObject
{
	private MainProcessDefinition prodMainPD = null;
	private ArrayList subMainPDs;
	public ProdMainPD(MainProcessDefinition mpd) throws SMException
	{
		prodMainPD = mpd;
		subMainPDs = new ArrayList();
	}
	/**
	 * The row is represented by its own main PD.
	 */
	public SMObject getSMObject()
	{
		return prodMainPD;
	}
	public MainProcessDefinition getProdMainPD()
	{
		return prodMainPD;
	}
	public void addSubMainPD(MainProcessDefinition submpd)
	{
		subMainPDs.add(submpd);
	}
	public int getSubMainPDCount()
	{
		return subMainPDs.size();
	}
	public MainProcessDefinition getSubMainPD(int i)
	{
		return (MainProcessDefinition) subMainPDs.get(i);
	}

	
}
