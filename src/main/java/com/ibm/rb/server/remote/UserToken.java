package com.ibm.rb.server.remote;

import java.io.Serializable;

/**
 * Handed to a client at logon by the SM+ application service and given back at logout. Two tokens
 * are equal when user id and token number are equal, so a token received over RMI finds its entry
 * in FabAppSecurity's map.
 */
public class UserToken implements Serializable {

	private String userId;
	private int token;

	public UserToken(String userId, int token) {
		this.userId = userId;
		this.token = token;
	}

	public String getUserId() {
		return userId;
	}

	public boolean equals(Object obj) {
		if (!(obj instanceof UserToken)) {
			return false;
		}
		UserToken other = (UserToken) obj;
		return token == other.token && (userId == null ? other.userId == null : userId.equals(other.userId));
	}

	public int hashCode() {
		return token;
	}
}
