package com.easemob.chat;

/**
 * Stand-in for the Easemob chat SDK's conversation with one user.
 */
public class EMConversation {

	private final String userName;

	EMConversation(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}
}
