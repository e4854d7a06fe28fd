package com.easemob.chat;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Easemob chat SDK's conversation with one user: the texts sent to that user, oldest first.
 */
public class EMConversation {

	private final String userName;
	private final List<String> messages = new ArrayList<String>();

	EMConversation(String userName) {
		this.userName = userName;
	}

	public String getUserName() {
		return userName;
	}

	public synchronized List<String> getAllMessages() {
		return new ArrayList<String>(messages);
	}

	synchronized void addMessage(String text) {
		messages.add(text);
	}
}
