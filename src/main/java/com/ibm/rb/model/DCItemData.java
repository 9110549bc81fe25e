package com.ibm.rb.model;

import com.ibm.siview.sm.brDCItemData_struct;

/**
 * A DC Item Information
 *
 * @see com.ibm.rb.model.lists.DCItemDataList
 */
public class DCItemData extends RBObject
{
	/**
	 * The struct is stored as given and returned by the getter, so changes to it are shared with
	 * the caller.
	 */
	brDCItemData_struct dcItemData = null;
	
	//----------------------------------------------------------------------------------------
	/**
	 * Constructor for DCItemData.
	 * @param rbModel 								Route model given to the super class of RBObject.
	 * @param dcItemData 								brDCItemData_struct containing data to be presented in tables.
	 */
	public DCItemData(RouteBuildModel rbModel, brDCItemData_struct dcItemData)
	{
		super(rbModel);
		
		this.dcItemData = dcItemData;		
	}
	
	//----------------------------------------------------------------------------------------
	/**
	 * Method to get an instance of brDCItemData_struct.
	 * @return dcItemData 								Data of the DC Item.
	 */
	public brDCItemData_struct getDCItemData()
	{
		return dcItemData;
	}
	
	//----------------------------------------------------------------------------------------
	/**
	 * @see java.lang.Object#toString()
	 */
	public String toString()
	{
		// Shows the item name in lists. A null struct makes this throw.
		return dcItemData.dcItemName;
	}
	
	//----------------------------------------------------------------------------------------
	/**
	 * Method to get dcItemName.
	 * @return String 									dcItemName.
	 */
	public String getDCItemName()
	{
		return dcItemData.dcItemName;
	}

}
