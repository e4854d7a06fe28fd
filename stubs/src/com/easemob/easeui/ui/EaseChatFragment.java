package com.easemob.easeui.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;

import java.util.ArrayList;

/**
 * Stand-in for EaseUI's chat fragment: the chat with the user named in its arguments under "userId". A title
 * bar (back button, the user's name), the conversation's messages, and an input whose send button sends
 * the text to that user through EMChatManager.
 */
public class EaseChatFragment extends Fragment {

	private String toChatUsername;
	private ArrayAdapter<String> adapter;
	private ListView messageList;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only "userId" is read, so every chat is treated as one-to-one; EaseUI's chat fragment
		// also reads a chat type argument for group and room chats.
		toChatUsername = getArguments().getString("userId");
		Context context = getActivity();
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.parseColor("#F2F2F2"));

		LinearLayout titleBar = new LinearLayout(context);
		titleBar.setBackgroundColor(Color.parseColor("#2E7BD6"));
		titleBar.setGravity(Gravity.CENTER_VERTICAL);
		Button back = new Button(context);
		back.setText("返回");
		back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				getActivity().finish();
			}
		});
		TextView title = new TextView(context);
		title.setText(toChatUsername);
		title.setTextColor(Color.WHITE);
		title.setTextSize(18);
		title.setGravity(Gravity.CENTER);
		titleBar.addView(back);
		titleBar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(titleBar);

		messageList = new ListView(context);
		adapter = new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
		messageList.setAdapter(adapter);
		root.addView(messageList, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

		LinearLayout inputBar = new LinearLayout(context);
		inputBar.setBackgroundColor(Color.WHITE);
		final EditText input = new EditText(context);
		input.setHint("输入消息");
		Button send = new Button(context);
		send.setText("发送");
		send.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				String text = input.getText().toString().trim();
				if (text.length() > 0) {
					EMChatManager.getInstance().sendTextMessage(toChatUsername, text);
					input.setText("");
					showMessages();
				}
			}
		});
		inputBar.addView(input, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		inputBar.addView(send);
		root.addView(inputBar);

		showMessages();
		return root;
	}

	/** The conversation's messages, all sent from this device, the newest at the bottom. */
	private void showMessages() {
		adapter.clear();
		for (String text : EMChatManager.getInstance().getConversation(toChatUsername).getAllMessages()) {
			// Only texts sent from this device appear, each as a plain list row prefixed 我：;
			// EaseUI's chat fragment also shows received messages and other message kinds in
			// bubbles.
			adapter.add("我：" + text);
		}
		messageList.setSelection(adapter.getCount() - 1);
	}
}
