package com.easemob.chat;

import com.easemob.EMCallBack;

/**
 * Stand-in for the Easemob chat SDK's EMChatManager (the vendor's chat cloud can't be had here).
 */
public class EMChatManager {

	private static final EMChatManager instance = new EMChatManager();

	public static EMChatManager getInstance() {
		return instance;
	}

	/** Logs out of the chat service; there is no session to end here, so it succeeds at once. */
	public void logout(EMCallBack callback) {
		callback.onSuccess();
	}
}
