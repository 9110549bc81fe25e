/*
 * Holds one account user ID and looks up its password in a properties table shared by all
 * instances, keyed by that ID; construction fails with an exception when no non-empty password is
 * found.
 */
package com.ibm.rb.client.taskData;

import com.ibm.rb.util.StringUtilities;

import java.util.Properties;

public class AlternateSiViewAccount {
	
	static Properties passwords = null;
	
	private String siViewUserID = null;
	
	public AlternateSiViewAccount(String alternateSiViewUserID) throws Exception {
		siViewUserID = alternateSiViewUserID;
		getPassword();
	}

	public String getPassword( ) throws Exception {
		String password = passwords.getProperty(siViewUserID);
		
		if( StringUtilities.isEmpty(password)) {
			throw new Exception("The password is NOT defined for SiView Account "+siViewUserID+".");
		}
		
		return password;
	}
}
