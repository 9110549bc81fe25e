/*
 * Pairs one equipment with one recipe and offers static helpers that compare or deduplicate arrays
 * of such pairs or of their ID rows. equals and hashCode combine both members so pairs work as
 * keys in collections. isEquivalent delegates to the members' own isEquivalent and is what
 * isArrayEqual uses.
 */
package com.ibm.rb.model;

import com.ibm.siview.sm.SMException;

import java.util.ArrayList;

public class EquipmentRecipe extends RBObject
{
private Equipment equipment;
private Recipe recipe;

	public EquipmentRecipe(RouteBuildModel rbModel, Equipment equipment, Recipe recipe)
	{
		super(rbModel); 
		this.equipment = equipment;
		this.recipe = recipe;

		// Checked only when assertions are enabled; otherwise a null member shows up later as a
		// NullPointerException in equals, hashCode or the ID getters.
		assert equipment != null: "EquipmentRecipe must be constructed with equipment";
		assert recipe != null: "EquipmentRecipe must be constructed with recipe";
	}
	public static boolean isArrayEqual(EquipmentRecipe[] erArray1, EquipmentRecipe[] erArray2)
	{
		// One-way check: with equal lengths, each element of the first array needs an equivalent
		// somewhere in the second, so [A, A] against [A, B] gives true.
		if (erArray1.length != erArray2.length)
			return false;
		for (int i = 0; i < erArray1.length; i++)
			if(!contains(erArray2, erArray1[i]))
				return false;
		return true;
	}
	private static boolean contains(EquipmentRecipe[] erArray, EquipmentRecipe er)
	{
		for (int i = 0; i < erArray.length; i++)
			if (erArray[i].isEquivalent(er))
				return true;
		return false;
	}
	public static EquipmentRecipe[] createDistinct(EquipmentRecipe[] erArray)
	{
		ArrayList erList = new ArrayList();
		// Uses equals, not isEquivalent, and keeps the first occurrence in input order; [A, B, A]
		// becomes [A, B].
		for (int i = 0; i < erArray.length; i++)
			if (!erList.contains(erArray[i]))
				erList.add(erArray[i]);
		return (EquipmentRecipe[]) erList.toArray(new EquipmentRecipe[erList.size()]);
	}

	public String getEquipmentID() {
		return equipment.getID();
	}
	
	public Equipment getEquipment() {
		return equipment;
	}

	public String getRecipeID() {
		return recipe.getRecipeId();
	}
	
	public Recipe getRecipe() {
		return recipe;
	}

	public String[] asStringArray() throws SMException
	{
		return new String[] { getEquipmentID(), recipe.getRecipeNameSpaceID()};
	}
	public boolean equals(Object o)
	{
		if (o instanceof EquipmentRecipe) {
			EquipmentRecipe er = (EquipmentRecipe) o;
			if (equipment.equals(er.equipment) &&
				recipe.equals(er.recipe))
				return true;
		}
		return false;
	}
	public int hashCode()
	{
		// Combines the same two members that equals compares, so equal pairs get equal hash codes.
		return equipment.hashCode() * 37 + recipe.hashCode();
	}
	public boolean isEquivalent(EquipmentRecipe er)
	{
		if (equipment.isEquivalent(er.equipment) && recipe.isEquivalent(er.recipe))
			return true;
		return false;
	}
	public String toString()
	{
		// A null equipment ID shows as "null".
		return getEquipmentID() + " - " + getRecipeID();
	}
	public static boolean isArrayEqualFromID(String[][] IDs1, String[][] IDs2)
	{
		int vLen1 = IDs1.length;
		int vLen2 = IDs2.length;
		if (vLen1 != vLen2)
		{
			return false;
		}
		
		// Rows are matched by position, not searched for, and row lengths are not compared, so a
		// row in IDs2 may hold extra IDs.
		for (int i = 0, count = 0; i < vLen1; i++)
		{
			// Rows whose first IDs differ are unequal; the rest are compared element by element
			if (IDs1[i][0].equals(IDs2[i][0]))
			{
				for (int j = 0, len = IDs1[i].length; j < len; j++)
				{
					// A membership test, so the order inside a row does not matter: [E1, R1, R2]
					// matches [E1, R2, R1].
					if (!contains(IDs2[i], IDs1[i][j]))
					{
						return false;
					}
				}
			}
			else
			{
				return false;
			}
		}
		return true;
	}
	private static boolean contains(String IDs[], String ID)
	{
		for (int i = 0, l = IDs.length; i < l; i++)
		{
			if (IDs[i].equals(ID))
			{
				return true;
			}
		}
		return false;
	}
}
