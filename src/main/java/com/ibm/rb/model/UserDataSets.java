package com.ibm.rb.model;

import com.ibm.rb.util.StringUtilities;
import com.ibm.siview.sm.userDataSet_struct;

/**
 * Common methods for objects the contain a list of userDataSet_structures.
 *
 */
public class UserDataSets extends RBObject {

	/**
	 * The array is held by reference, not copied, so the caller's later changes show here. A null
	 * array makes every method throw.
	 */
	private userDataSet_struct[] userDataSets;

	public UserDataSets(userDataSet_struct[] userDataSets) {
		this.userDataSets = userDataSets;
	}
	
	/**
	 * Returns first userDataSet_struct that matches the passed name, or null
	 * if there is none.
	 * @param name
	 * @return first userDataSet_struct that matches the passed name, or null
	 * if there is none.
	 */
	public userDataSet_struct findUserDataSet(String name) {
		for(int i = 0; i < this.userDataSets.length; i++) {
			// Each entry's name must be non-null because equals is called on it. A null argument
			// simply finds nothing.
			if(this.userDataSets[i].name.equals(name)) return userDataSets[i];
		}
		return null;
	}
	
	/**
	 * Returns the value of the first user data set that matches the 
	 * passed name, or null if there is none.
	 * @param name
	 * @return the value of the first user data set that matches the 
	 * passed name, or null if there is none.
	 */
	public String getValueForName(String name) {
		userDataSet_struct u = this.findUserDataSet(name);
		// A missing name and an entry whose value is null both give null.
		return u != null ? u.value : null;
	}
	
	/**
	 * Returns the int value of the passed name, or defInt if not found.
	 * @param name
	 * @param defInt
	 * @return the int value of the passed name, or defInt if not found.
	 */
	public int getIntValue(String name, int defInt) {
		return StringUtilities.intFor(getValueForName(name), defInt);
	}
	
	/**
	 * Returns the double value of the passed name, or defDouble if not found.
	 * @param name
	 * @param defDouble
	 * @return the double value of the passed name, or defDouble if not found.
	 */
	public double getDoubleValue(String name, double defDouble) {
		return StringUtilities.doubleFor(getValueForName(name), defDouble);
	}
		
	/**
	 * Returns the count of userDataSet_structs.
	 * @return the count of userDataSet_structs.
	 */
	public int getUserDataSetCount() {
		return this.userDataSets.length;
	}
	
	/**
	 * Returns the userDataSet_struct at index.
	 * @param index
	 * @return the userDataSet_struct at index.
	 */
	public userDataSet_struct getUserDataSet(int index) {
		return this.userDataSets[index];
	}
}
