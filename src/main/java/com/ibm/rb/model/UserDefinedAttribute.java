package com.ibm.rb.model;

import com.ibm.rb.client.RBSystem;
import com.ibm.rb.model.search.RBSearchField;
import com.ibm.siview.sm.brUserDefinedAttribute_struct;
import com.ibm.siview.sm.userDataSet_struct;

/**
 * JAVA model of a brUserDefinedAttribute_struct.
 * 
 */
public class UserDefinedAttribute extends RBObject {
	public static final String TYPE_STRING = "String";
	public static final String TYPE_INTEGER = "Integer";
	public static final String TYPE_FLOAT = "Float";
			

	private ClassType classType;
	private brUserDefinedAttribute_struct info;

	/**
	 * @param classType
	 * @param info
	 */
	public UserDefinedAttribute(ClassType classType, brUserDefinedAttribute_struct info) {
		this.classType = classType;
		this.info = info;
	}

	/**
	 * Ensures that the specified userDefinedDataSet_struct array contains an userDefinedDataSet_struct
	 * for each of the passed UserDefinedAttributes.
	 * @param userData
	 * @param attributes
	 * @return an updated userDefinedDataSet_struct array.
	 */
	public static userDataSet_struct[] ensureCurrent(userDataSet_struct[] userData, UserDefinedAttribute[] attributes) {
		//determine how many need to be added
		int c = 0;
		// This first pass counts the missing names, so the new array can be sized exactly.
		for(int i = 0; i < attributes.length; i++) {
			if(findUserDataSet(userData, attributes[i].getName()) == null) c++;
		}
		// With nothing missing, the same array instance is returned, not a copy.
		if(c == 0) return userData;
		
		// Existing entries stay in front and missing ones are appended in attribute order. For
		// example, 3 existing entries and 2 missing give 5.
		userDataSet_struct[] newUDS = new userDataSet_struct[userData.length + c];
		System.arraycopy(userData, 0, newUDS, 0, userData.length);

		int k = userData.length;
		for(int i = 0; i < attributes.length; i++) {
			// The lookup is against the original array, matching the counting pass. Two attributes
			// with the same missing name therefore both get an entry, and the size still agrees.
			userDataSet_struct uds = findUserDataSet(userData, attributes[i].getName());
			if(uds == null) {
				newUDS[k++] = attributes[i].createUserDataSet_struct();
			}
		}
		return newUDS;
	}

	/**
	 * Finds the userDataSet_struct by name.
	 * @param userData
	 * @param name
	 * @return the userDataSet_struct with a name equal to the passed name.
	 */
	public static userDataSet_struct findUserDataSet(userDataSet_struct[] userData, String name) {
		for(int i = 0; i < userData.length; i++) {
			if(userData[i].name.equals(name)) return userData[i];
		}
		return null;
	}	

	/**
	 * Convenience method for converting the passed UserDefinedAttribute array into an
	 * RBSearchField array.
	 * @param udaArray
	 * @return  RBSearchField array created from the passed UserDefinedAttribute array.
	 */
	public static RBSearchField[] convertToSearchFieldArray(UserDefinedAttribute[] udaArray) {
		// A null input gives an empty array rather than null.
		if(udaArray == null) return new RBSearchField[0];

		RBSearchField[] sfArray = new RBSearchField[udaArray.length];
		for(int i = 0; i < udaArray.length; i++) {
			sfArray[i] = new RBSearchField(udaArray[i].getType(), udaArray[i].getName(), "");
		}
		return sfArray;
	}
	
	/**
	 * Creates a userDataSet_struct based on this UserDefinedAttribute.
	 * @return a userDataSet_struct based on this UserDefinedAttribute.
	 */
	public userDataSet_struct createUserDataSet_struct() {
		// The new entry records the ID of the user logged on when it is created.
		return new userDataSet_struct(this.info.name, this.info.type, this.info.initialValue, RBSystem.getLoggedOnUserID());
	}
	
	public ClassType getClassType() {
		return this.classType;
	}
	public String getName() {
		return this.info.name;
	}
	public String getType() {
		return this.info.type;
	}
	public String getDescription() {
		return this.info.description;
	}
	public String getInitialValue()
	{
		return this.info.initialValue;
	}	
}
