/*
 * Pairs a session token with its last-use time in milliseconds, set at creation and refreshed by
 * markUsed.
 */
package com.ibm.rb.server;

import com.ibm.rb.server.remote.UserToken;

/**
 * UserInfo
 */
public class UserInfo {
		
	private UserToken userToken;
	private long lastUsed;
	
	public UserInfo(UserToken userToken) {
		this.userToken = userToken;
		lastUsed = System.currentTimeMillis();
	}
	
	public UserToken getUserToken() {
		return userToken;
	}
	
	public void markUsed() {
		lastUsed = System.currentTimeMillis();
	}
}
