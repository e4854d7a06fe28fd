package com.easemob.chat;

import com.easemob.EMCallBack;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Easemob chat SDK's EMChatManager (the vendor's chat cloud can't be had here): it holds
 * this process's conversations in memory, one per peer user name, the one with the newest message first.
 */
public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	/** The conversations that hold a message, the newest first. */
	private final List<EMConversation> conversations = new ArrayList<EMConversation>();

	public static EMChatManager getInstance() {
		return instance;
	}

	/** The conversation with that user: the one held, else a new empty one (held once a message is sent). */
	public synchronized EMConversation getConversation(String userName) {
		for (EMConversation conversation : conversations) {
			if (conversation.getUserName().equals(userName)) {
				return conversation;
			}
		}
		return new EMConversation(userName);
	}

	/** The conversations held, the one with the newest message first. */
	public synchronized List<EMConversation> getAllConversations() {
		return new ArrayList<EMConversation>(conversations);
	}

	/** Sends a text to the user: it joins that conversation, which moves to the top. */
	public synchronized void sendTextMessage(String userName, String text) {
		EMConversation conversation = getConversation(userName);
		conversation.addMessage(text);
		conversations.remove(conversation);
		conversations.add(0, conversation);
	}

	/** Logs out of the chat service: the conversations of this session are dropped, and it succeeds at once. */
	public void logout(EMCallBack callback) {
		synchronized (this) {
			conversations.clear();
		}
		callback.onSuccess();
	}
}
