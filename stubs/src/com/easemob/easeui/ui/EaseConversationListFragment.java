package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for EaseUI's conversation list fragment: lists EMChatManager's conversations, the newest first,
 * each with its user name and last message, afresh when it is shown again or resumed; a tapped
 * conversation goes to the item click listener.
 */
public class EaseConversationListFragment extends Fragment {

	public interface EaseConversationListItemClickListener {
		void onListItemClicked(EMConversation conversation);
	}

	private EaseConversationListItemClickListener listener;
	private final List<EMConversation> conversations = new ArrayList<EMConversation>();
	private ArrayAdapter<EMConversation> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<EMConversation>(getActivity(), android.R.layout.simple_list_item_2,
				android.R.id.text1, conversations) {
			// Each row shows only the user name and the last text sent, both taken afresh from the
			// conversation; EaseUI's rows also show the contact's avatar, the time of the last
			// message and a count of unread messages.
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View row = super.getView(position, convertView, parent);
				List<String> messages = getItem(position).getAllMessages();
				((TextView) row.findViewById(android.R.id.text1)).setText(getItem(position).getUserName());
				((TextView) row.findViewById(android.R.id.text2)).setText(messages.get(messages.size() - 1));
				return row;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onListItemClicked(conversations.get(position));
				}
			}
		});
		refresh();
		return listView;
	}

	@Override
	public void onResume() {
		super.onResume();
		refresh();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		super.onHiddenChanged(hidden);
		if (!hidden) {
			refresh();
		}
	}

	public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
		this.listener = listener;
	}

	private void refresh() {
		if (adapter != null) {
			conversations.clear();
			conversations.addAll(EMChatManager.getInstance().getAllConversations());
			adapter.notifyDataSetChanged();
		}
	}
}
