/*
 * Pairs two logical recipes, one labelled SM and one MM, and exposes their default recipes and
 * equipment recipes as table aspects for side-by-side comparison. getAspectList_LR builds the
 * column list on the first call and caches it in a static field. The getters read each side, and
 * areValuesEqual compares the SM side with the MM side for the aspect a column names. Equipment
 * recipes are built into a two-column array on the first request and kept.
 */
package com.ibm.rb.client.tasks.ObjectComparison;

import com.ibm.rb.model.LRDefaultRecipe;
import com.ibm.rb.model.LREquipment;
import com.ibm.rb.model.LogicalRecipe;
import com.ibm.rb.model.RBObject;
import com.ibm.rb.util.AspectList;
import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.SMException;

import java.util.HashSet;

public class LRPair  extends RBObject {
	private LogicalRecipe lrSM, lrMM;
	/**
	 * Lazy caches of {equipmentID, recipeIdentifier} rows; once filled they are not rebuilt, so
	 * later changes to the recipes are not seen.
	 */
	private String[][] eqpRcpeSM = null;
	private String[][] eqpRcpeMM = null;
	private static AspectList aspectList = null;

	public static AspectList getAspectList_LR()
	  {
	    // Built only on the first call; every later call returns the same shared list.
	    if (aspectList == null)
	    {
	    	aspectList = new AspectList();
	      Class cls = LRPair.class;
	      aspectList.addAspect(cls, "ObjId", "Object ID", 15, RBObject.TYPE_CONVERTER);
	      aspectList.addStringAspect(cls, "DefRcp", "Default Recipe(SM)",25, false);
	      aspectList.addStringAspect(cls, "DefRcpMM", "Default Recipe(MM)",25, false);
	    
	      aspectList.addStringAspect(cls, "EqpRcpe", "Equipment Recipe(SM)",30, false);
	      aspectList.addStringAspect(cls, "EqpRcpeMM", "Equipment Recipe(MM)",30, false);
	    }

	    return aspectList;
	  }

	
	public LRPair(){
		
	}
	
	public LRPair(LogicalRecipe lrSM,LogicalRecipe lrMM){
		this.lrSM = lrSM;
		this.lrMM = lrMM;
	}
	
	public LogicalRecipe getObjId()
	{
		return lrSM;
	}
	
	public String getDefRcp() throws SMException
	{
		return getDefRcp(lrSM);
	}
	
	public String getDefRcpMM() throws SMException
	{
		return getDefRcp(lrMM);
	}
	
	/**
	 * Joins the default recipe identifiers with ", ", e.g. A and B give "A, B"; a null recipe or
	 * null list gives "".
	 */
	private String getDefRcp(LogicalRecipe lr) throws SMException
	{
		if (lr == null)
			return "";
		
		LRDefaultRecipe[] list = lr.getDefaultRecipes();
		
		if(list == null)
			return "";
		
		String rcpList = "";
		
		for (int i =0; i<list.length; i++)
		{
			if (i!=  0)
				rcpList = rcpList + ", ";
			
			rcpList = rcpList + list[i].getRecipeIdentifier();
		}
		
		return rcpList;
	}
	public String[][] getEqpRcpe() throws SMException
	{
		if(eqpRcpeSM == null)
			eqpRcpeSM = getEqpRcpe(lrSM);
		
		return eqpRcpeSM;
	}
	public String[][] getEqpRcpeMM() throws SMException
	{
		if (eqpRcpeMM == null)
			eqpRcpeMM = getEqpRcpe(lrMM);
		
		return eqpRcpeMM;
	}
	
	/**
	 * One row per equipment; a null recipe or list gives a 0x0 array, so a missing side compares
	 * as empty.
	 */
	private String[][] getEqpRcpe(LogicalRecipe lr) throws SMException
	{
		if (lr == null)
			return new String[0][0];
		
		LREquipment[] list = lr.getLREquipments();
		
		if (list == null)
			return new String[0][0];
		
		String list2[][] = new String[list.length][2];
		
		for (int i = 0; i < list.length; i++)
		{
			list2[i][0] = list[i].getEquipmentID();
			list2[i][1] = list[i].getRecipeIdentifier();
		}
		
		return list2;
	}
	
	/**
	 * Rows needed to show this pair: at least 1, else the largest equipment count among the sides
	 * whose aspect is in set, e.g. SM with 3 and MM with 5 gives 5.
	 */
	public int getNeededRows(HashSet set) throws SMException
	{
		int i = 1;
		
		if (set.contains("EqpRcpe") && lrSM != null)
		{
			LREquipment[] list = lrSM.getLREquipments();
			
			if (list != null)
				i = Math.max(i, list.length);
		}

		if (set.contains("EqpRcpeMM") && lrMM != null)
		{
			LREquipment[] list2 = lrMM.getLREquipments();
			
			if (list2 != null)
				i = Math.max(i, list2.length);
		}
		
		return i;
	}
	
	public boolean areValuesEqual(String aspectName)
	{
		try
		{
			// Prefix match: "DefRcp" covers both DefRcp and DefRcpMM, so both columns of a pair
			// highlight together, and likewise "EqpRcpe"; ObjId and other names count as equal.
			if (aspectName.startsWith("DefRcp"))
				return getDefRcp().equals(getDefRcpMM());
		
			if (!aspectName.startsWith("EqpRcpe"))
				return true;
			
			return StringUtilities.equalsString2Arrays(getEqpRcpe(), getEqpRcpeMM());
		}
		catch (SMException e)
		{
			// A lookup failure counts as equal, so the cell is not highlighted.
			return true;
		}
	}
}
