/*
 * Converts product group details between this editable form and its struct form, singly or as
 * arrays. Each field has its own unset marker: null for strings, nested objects and arrays, NaN
 * for the two doubles, and Integer.MIN_VALUE for the die count. The has methods test these
 * markers, and copyTo writes only the fields they report as set. Nested values go through their
 * own classes' createStruct, createStructArray and createArray methods. initFrom sets every field
 * from the struct in one pass.
 */
package com.ibm.rb.model.dto;

import com.ibm.siview.sm.brProductGroupInfo_struct;

public class ProductGroupInfoDTO extends AbstractDTO
{
	public String				identifier						= null;

	public String				productGroupId					= null;

	public String				description						= null;

	public ObjectIdentifierDTO	technology						= null;

	public ObjectIdentifierDTO	productGroupOwner				= null;

	public Coordinate2DDTO		chipSize						= null;

	/**
	 * NaN marks the cycle time as unset, so an actual NaN value can never be passed to a struct.
	 */
	public double				plannedCycleTime				= Double.NaN;

	public double				plannedYield					= Double.NaN;

	/**
	 * Integer.MIN_VALUE means unset, so setGrossDieCount(Integer.MIN_VALUE) is the same as
	 * clearGrossDieCount.
	 */
	public int					grossDieCount					= Integer.MIN_VALUE;

	/**
	 * Holds the array the caller passed in, not a copy, so later changes to that array show
	 * through here.
	 */
	public ObjectIdentifierDTO[]	userGroups						= null;

	public UserDataSetDTO[]	userDataSets					= null;

	public ProductGroupInfoDTO()
	{
	}

	public ProductGroupInfoDTO(brProductGroupInfo_struct s)
	{
		initFrom(s);
	}

	public String getIdentifier()
	{
		return identifier;
	}

	public boolean hasIdentifier()
	{
		if (identifier != null)
			return true;
		else
			return false;
	}

	public void clearIdentifier()
	{
		identifier = null;
	}

	public void setIdentifier(String identifier)
	{
		this.identifier = identifier;
	}

	public String getProductGroupId()
	{
		return productGroupId;
	}

	public boolean hasProductGroupId()
	{
		if (productGroupId != null)
			return true;
		else
			return false;
	}

	public void clearProductGroupId()
	{
		productGroupId = null;
	}

	public void setProductGroupId(String productGroupId)
	{
		this.productGroupId = productGroupId;
	}

	public String getDescription()
	{
		return description;
	}

	public boolean hasDescription()
	{
		if (description != null)
			return true;
		else
			return false;
	}

	public void clearDescription()
	{
		description = null;
	}

	public void setDescription(String description)
	{
		this.description = description;
	}

	public ObjectIdentifierDTO getTechnology()
	{
		return technology;
	}

	public boolean hasTechnology()
	{
		if (technology != null)
			return true;
		else
			return false;
	}

	public void clearTechnology()
	{
		technology = null;
	}

	public void setTechnology(ObjectIdentifierDTO technology)
	{
		this.technology = technology;
	}

	public ObjectIdentifierDTO getProductGroupOwner()
	{
		return productGroupOwner;
	}

	public boolean hasProductGroupOwner()
	{
		if (productGroupOwner != null)
			return true;
		else
			return false;
	}

	public void clearProductGroupOwner()
	{
		productGroupOwner = null;
	}

	public void setProductGroupOwner(ObjectIdentifierDTO productGroupOwner)
	{
		this.productGroupOwner = productGroupOwner;
	}

	public Coordinate2DDTO getChipSize()
	{
		return chipSize;
	}

	public boolean hasChipSize()
	{
		if (chipSize != null)
			return true;
		else
			return false;
	}

	public void clearChipSize()
	{
		chipSize = null;
	}

	public void setChipSize(Coordinate2DDTO chipSize)
	{
		this.chipSize = chipSize;
	}

	public double getPlannedCycleTime()
	{
		return plannedCycleTime;
	}

	public boolean hasPlannedCycleTime()
	{
		// Uses isNaN because any comparison with NaN, including plannedCycleTime != Double.NaN,
		// gives a result that does not depend on the value, so it cannot tell set from unset.
		return !Double.isNaN(plannedCycleTime);
	}

	public void clearPlannedCycleTime()
	{
		plannedCycleTime = Double.NaN;
	}

	public void setPlannedCycleTime(double plannedCycleTime)
	{
		this.plannedCycleTime = plannedCycleTime;
	}

	public double getPlannedYield()
	{
		return plannedYield;
	}

	/**
	 * For example, setPlannedYield(0.95) makes this true; clearPlannedYield stores NaN and makes
	 * it false, so copyTo then skips the yield.
	 */
	public boolean hasPlannedYield()
	{
		return !Double.isNaN(plannedYield);
	}

	public void clearPlannedYield()
	{
		plannedYield = Double.NaN;
	}

	public void setPlannedYield(double plannedYield)
	{
		this.plannedYield = plannedYield;
	}

	public int getGrossDieCount()
	{
		return grossDieCount;
	}

	public boolean hasGrossDieCount()
	{
		if (grossDieCount != Integer.MIN_VALUE)
			return true;
		else
			return false;
	}

	public void clearGrossDieCount()
	{
		grossDieCount = Integer.MIN_VALUE;
	}

	public void setGrossDieCount(int grossDieCount)
	{
		this.grossDieCount = grossDieCount;
	}

	public ObjectIdentifierDTO[] getUserGroups()
	{
		return userGroups;
	}

	public boolean hasUserGroups()
	{
		if (userGroups != null)
			return true;
		else
			return false;
	}

	public void clearUserGroups()
	{
		userGroups = null;
	}

	/**
	 * Stores the given array reference directly, without copying it.
	 */
	public void setUserGroups(ObjectIdentifierDTO[] userGroups)
	{
		this.userGroups = userGroups;
	}

	public UserDataSetDTO[] getUserDataSets()
	{
		return userDataSets;
	}

	public boolean hasUserDataSets()
	{
		if (userDataSets != null)
			return true;
		else
			return false;
	}

	public void clearUserDataSets()
	{
		userDataSets = null;
	}

	public void setUserDataSets(UserDataSetDTO[] userDataSets)
	{
		this.userDataSets = userDataSets;
	}

	/**
	 * Strings are passed to the struct as the same references; nested objects and arrays are
	 * converted into new structs. An unset field is not written, so the struct keeps its own value
	 * for it.
	 */
	public void copyTo(brProductGroupInfo_struct struct)
	{
		if (hasIdentifier())
			struct.identifier = getIdentifier();
		if (hasProductGroupId())
			struct.productGroupId = getProductGroupId();
		if (hasDescription())
			struct.description = getDescription();
		if (hasTechnology())
			struct.technology = getTechnology().createStruct();
		if (hasProductGroupOwner())
			struct.productGroupOwner = getProductGroupOwner().createStruct();
		if (hasChipSize())
			struct.chipSize = getChipSize().createStruct();
		if (hasPlannedCycleTime())
			struct.plannedCycleTime = getPlannedCycleTime();
		if (hasPlannedYield())
			struct.plannedYield = getPlannedYield();
		if (hasGrossDieCount())
			struct.grossDieCount = getGrossDieCount();
		if (hasUserGroups())
			struct.userGroups = ObjectIdentifierDTO.createStructArray(getUserGroups());
		if (hasUserDataSets())
			struct.userDataSets = UserDataSetDTO.createStructArray(getUserDataSets());
	}

	/**
	 * Numbers are copied unchanged, so a NaN yield or an Integer.MIN_VALUE die count in the struct
	 * reads back as unset. A null struct leaves every field as it was.
	 */
	public void initFrom(brProductGroupInfo_struct struct)
	{
		if (struct == null)
			return;
		setIdentifier(struct.identifier);
		setProductGroupId(struct.productGroupId);
		setDescription(struct.description);
		// The three nested values are always wrapped in new objects, so their has methods return
		// true after this call.
		setTechnology(new ObjectIdentifierDTO(struct.technology));
		setProductGroupOwner(new ObjectIdentifierDTO(struct.productGroupOwner));
		setChipSize(new Coordinate2DDTO(struct.chipSize));
		setPlannedCycleTime(struct.plannedCycleTime);
		setPlannedYield(struct.plannedYield);
		setGrossDieCount(struct.grossDieCount);
		setUserGroups(ObjectIdentifierDTO.createArray(struct.userGroups));
		setUserDataSets(UserDataSetDTO.createArray(struct.userDataSets));
	}

	/**
	 * Starts from a fresh struct, so the fields that copyTo skips keep the struct's own initial
	 * values.
	 */
	public brProductGroupInfo_struct createStruct()
	{
		brProductGroupInfo_struct s = new brProductGroupInfo_struct();
		copyTo(s);
		return s;
	}

	public static brProductGroupInfo_struct[] createStructArray(ProductGroupInfoDTO[] dataArray)
	{
		brProductGroupInfo_struct[] array = new brProductGroupInfo_struct[dataArray.length];
		for (int i = 0; i < dataArray.length; i++) {
			array[i] = dataArray[i].createStruct();
		}
		return array;
	}

	/**
	 * A null input gives null; otherwise each struct becomes a new object at the same index.
	 */
	public static ProductGroupInfoDTO[] createArray(brProductGroupInfo_struct[] array)
	{
		if (array == null)
			return null;

		ProductGroupInfoDTO[] dataArray = new ProductGroupInfoDTO[array.length];
		for (int i = 0; i < dataArray.length; i++) {
			dataArray[i] = new ProductGroupInfoDTO(array[i]);
		}
		return dataArray;
	}
}
