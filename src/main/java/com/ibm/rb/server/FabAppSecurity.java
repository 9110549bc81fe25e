/*
 * Keeps logon sessions in memory. logon issues a UserToken holding the user id and a SecureRandom
 * number from 0 up to, but not including, 1000000000, and maps it to a new UserInfo. validateUser
 * looks a token up and refreshes its last-use time, and logout removes it.
 */
package com.ibm.rb.server;

import com.ibm.rb.server.remote.UserToken;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Random;

/**
 * FabAppSecurity
 */
public class FabAppSecurity {

	private FabAppContainer fabAppContainer;
	private HashMap userMap = new HashMap();
	private Random tokenRandomizer = null;
	
	/**
	 * Constructor
	 */
	public FabAppSecurity(FabAppContainer fabAppContainer) {
		this.fabAppContainer = fabAppContainer;
		tokenRandomizer = new SecureRandom(); 
	}
	
	public UserToken logon(String userId, String password) {
		UserToken ut = createUserToken(userId);
		UserInfo info = new UserInfo(ut);
		userMap.put(ut, info);
		return ut;
	}
	
	public UserInfo validateUser(UserToken userToken) {
		// A token that was never issued or has been logged out gives null.
		UserInfo info = (UserInfo) userMap.get(userToken);
		if(info != null) {
			info.markUsed();
			return info;
		} else {
			return null;
		}
	}
	
	public void logout(UserToken userToken) {
		userMap.remove(userToken);
	}
	
	public int getLogonCount() {
		return userMap.size();
	}

	private UserToken createUserToken(String userId) {
		return new UserToken(userId, tokenRandomizer.nextInt(1000000000));
	}

}
