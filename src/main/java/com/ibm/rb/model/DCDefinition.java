package com.ibm.rb.model;

import com.ibm.rb.client.search.DCDefSearchPanel;
import com.ibm.rb.model.lists.DCItemDataList;
import com.ibm.siview.sm.SMException;
import com.ibm.siview.sm.brDCDefinitionInfo_struct;
import com.ibm.siview.sm.brDCDefinitionInfo_structHelper;
import com.ibm.siview.sm.brDCItemData_struct;
import com.ibm.siview.sm.brObjectInfo_struct;
import com.ibm.siview.sm.objectIdentifier_struct;
import com.ibm.siview.sm.userDataSet_struct;

/**
 * An BR DCDefinition
 */
public class DCDefinition extends SMObject
{
	/**
	 * Decoded copy of objInfo.classInfo. It stays null until the first getter runs, and clearData
	 * resets it.
	 */
	private brDCDefinitionInfo_struct info = null;

	//
	// Search Field Name Constants
	//
	
	public static String FIELD_DCDEFINITIONID = "BR_FIELD_DCDEFINITION_DCDEFINITIONID";
	
	//
	// Search Class Name
	//
	
	public static ClassType CLASS_TYPE = new ClassType("DCDefinition", "DC Definition", "EQ12", "EQ12_M", FIELD_DCDEFINITIONID);

	//
	// AttrType name.
	//
	
	public static String FIELD_DESCRIPTION = "BR_FIELD_DCDEFINITION_DESCRIPTION";
	/**
	 * Field name constants used in searches and checks; the values must match the names the server
	 * uses.
	 */
	public static String FIELD_DCTYPE = "BR_FIELD_DCDEFINITION_DCTYPE";
	public static String FIELD_DCITEMDATA = "BR_FIELD_DCDEFINITION_DCITEMDATA";
	public static String FIELD_DCITEMDATA_ITEMTYPE = "BR_FIELD_DCDEFINITION_DCITEMDATA_ITEMTYPE";
	public static String FIELD_DCITEMDATA_MEASUREMENTTYPE = "BR_FIELD_DCDEFINITION_DCITEMDATA_MEASUREMENTTYPE";
	public static String FIELD_DCITEMDATA_DCITEMNAME = "BR_FIELD_DCDEFINITION_DCITEMDATA_DCITEMNAME";
	public static String FIELD_DCITEMDATA_WAFERPOSITION = "BR_FIELD_DCDEFINITION_DCITEMDATA_WAFERPOSITION";
	public static String FIELD_DCITEMDATA_SITEPOSITION = "BR_FIELD_DCDEFINITION_DCITEMDATA_SITEPOSITION";
	public static String FIELD_DCITEMDATA_DATATYPE = "BR_FIELD_DCDEFINITION_DCITEMDATA_DATATYPE";
	public static String FIELD_DCITEMDATA_UNIT = "BR_FIELD_DCDEFINITION_DCITEMDATA_UNIT";
	public static String FIELD_DCITEMDATA_CALCULATIONTYPE = "BR_FIELD_DCDEFINITION_DCITEMDATA_CALCULATIONTYPE";
	public static String FIELD_DCITEMDATA_CALCULATIONEXPRESSION = "BR_FIELD_DCDEFINITION_DCITEMDATA_CALCULATIONEXPRESSION";
	public static String FIELD_DCITEMDATA_DCMODE = "BR_FIELD_DCDEFINITION_DCITEMDATA_DCMODE";
	public static String FIELD_DCITEMDATA_HISTORYREQUIREDFLAG = "BR_FIELD_DCDEFINITION_DCITEMDATA_HISTORYREQUIREDFLAG";
	
	//----------------------------------------------------------------
	/**
	 * Initialize a DCDefinition object based on objInfo info.
	 * <P>Note: An alternative constructor is provided that takes 
	 *          an objectIdentifier_struct.
	 * @param rbModel - A RouteBuildModel instance.
	 * @param objInfo - A brObjectInfo_struct instance.
	 * @param checkedOut - Whether the object is checked out.
	 */
	public DCDefinition(RouteBuildModel rbModel, brObjectInfo_struct objInfo, boolean checkedOut)
	{
		super(rbModel, objInfo, checkedOut);
		
		return;
	}
	
	//----------------------------------------------------------------
	/**
	 * Initialize a DCDefinition object based on objIdentifier identifier and revision.
	 * @param rbModel Reference to the routeBuildModel.
	 * @param objIdentifier A objectIdentifier_struct instance.
	 */
	public DCDefinition(RouteBuildModel rbModel, objectIdentifier_struct objIdentifier)
	{
		super(rbModel, objIdentifier);
		
		return;
	}
	
	//----------------------------------------------------------------
	/**
	 * Constructor.
	 */
	public DCDefinition(RouteBuildModel rbModel, String identifier)
	{
		super(rbModel, identifier);
		
		return;
	}
	
	//----------------------------------------------------------------
	/**
	 * @see com.ibm.rb.model.SMObject#getClassType()
	 */
	public ClassType getClassType()
	{
		return CLASS_TYPE;
	}	
	
	//------------------------------------------------------------
	/**
	 * Override clearData to clear out info.
	 *
	 */
	public void clearData()
	{
		super.clearData();
		
		// Forces the next getter to decode classInfo again.
		info = null;
		
		return;
	}
	
	//------------------------------------------------------------
	/**
	 * Override prepareToSave to "translate" the class specific struct
	 * into the objectInfo.classInfo.
	 * @see com.ibm.rb.model.SMObject#prepareToSave()
	 */
	protected void prepareToSave()
	{
		// Writes the cached struct back only if it was decoded. If info was never read, classInfo
		// is left as it is. Changes made through setters reach classInfo only here.
		if (objInfo != null && info != null)
		{
	        brDCDefinitionInfo_structHelper.insert(objInfo.classInfo, info);
		}
        
		return;
	}	
	//----------------------------------------------------------------
	/**
	 * Extract the brDCDefinitionInfo_struct instance from objInfo.classInfo.
	 * @return brDCDefinitionInfo_struct instance.
	 * @throws SMException if the value for the instance cannot be found.
	 */
	private brDCDefinitionInfo_struct getDCDefinitionInfo() throws SMException
	{
		if (info == null)
		{
			// Decoded once and cached. Later setters change this cached struct, not classInfo.
			info = brDCDefinitionInfo_structHelper.extract(getObjInfo().classInfo);

			//
			// An object that is not checked out doesn't need to keep
			// the classInfo instance around.
			//

			if (!isCheckedOut())
			{
				// From here on, info holds the only copy of the decoded data for an object that is
				// not checked out.
				getObjInfo().classInfo = null;
			}
		}

		return info;
	}
	
	//----------------------------------------------------------------
	/**
	 * Get the Description value of this object.
	 * @return The Description value of this object, or null, if no value is defined for the field.
	 * @throws SMException if the value for the field cannot be found.
	 */
	public String getDescription() throws SMException
	{
		// Note: This will throw an SMException if the info does not exist.
		return getDCDefinitionInfo().description;
	}

	//----------------------------------------------------------------
	/**
	 * Get the dcType value of this object.
	 * @return The dcType value of this object, or null, if no value is defined for the field.
	 * @throws SMException if the value for the field cannot be found.
	 */
	public String getDCType() throws SMException
	{
		// Note: This will throw an SMException if the info does not exist.
		return getDCDefinitionInfo().dcType;
	}
	
	//----------------------------------------------------------------
	/**
	 * Get the dcItems value of this object.
	 * @return The dcItems value of this object, or null, if no value is defined for the field.
	 * @throws SMException if the value for the field cannot be found.
	 */
	public brDCItemData_struct[] getDCItems() throws SMException
	{
		// Note: This will throw an SMException if the info does not exist.
		return getDCDefinitionInfo().dcItems;
	}

	//----------------------------------------------------------------
	/**
	 * Get the UserDataSet_struct objects of this object.
	 * @return The UserDataSet_struct objects of this object, or null, if no value is defined for the field.
	 * @throws SMException if the value for the field cannot be found.
	 */
	public userDataSet_struct[] getUserDataSet_struct() throws SMException	
	{
		return getDCDefinitionInfo().userDataSets;
	}
	
	//----------------------------------------------------------------
	/**
	 * Set the UserDataSet_struct objects of this object.
	 * @param userDataSets The UserDataSet_struct objects to be set.
	 * @throws SMException if the value for the field cannot be found.
	 */
	protected void setUserDataSet_struct(userDataSet_struct[] userDataSets) throws SMException	
	{
		// Changes only the cached struct; prepareToSave copies it into classInfo.
		getDCDefinitionInfo().userDataSets = userDataSets;
	}
	
	//----------------------------------------------------------------
	public boolean matches(DCDefSearchPanel.FixedCriteria fc) throws SMException
	{
		// A null setupStates means no state filter. With no other criteria, every object matches.
		if (fc.setupStates != null)
		{
			// Check to see if this object matches the states
			if (!matchSetupStates(fc.setupStates))
				return false;
		}

		return true;
	}

	

	public DCItemDataList getDCItemsAsDCItemDataList(boolean distinct) throws SMException
	{
		// distinct is passed through unchanged to DCItemDataList.
		return new DCItemDataList(getRouteBuildModel(), getDCItems(), distinct);
	}
	
	/**
	 * Compares only column 0 of each row, with null treated as "". For example, {{null,"a"}} and
	 * {{"","b"}} are equal. Null arrays or empty rows throw.
	 */
	public static boolean dcdefItemsArrayEqual(String[][] s1, String[][] s2)
	{
		if (s1.length != s2.length)
		{
			return false;
		}
		else
		{
			for (int i = 0; i < s1.length; i++)
			{
				String tempS1 = s1[i][0];
				String tempS2 = s2[i][0];
				if (tempS1 == null)
				{
					tempS1 = "";
				}
				if (tempS2 == null)
				{
					tempS2 = "";
				}
				if (!tempS1.equals(tempS2))
				{
					return false;
				}
			}
		}
		return true;
	}
}
