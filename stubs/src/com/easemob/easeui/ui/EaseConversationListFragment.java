package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.easemob.chat.EMConversation;

/**
 * Stand-in for EaseUI's conversation list fragment.
 */
public class EaseConversationListFragment extends Fragment {

	public interface EaseConversationListItemClickListener {
		void onListItemClicked(EMConversation conversation);
	}

	private EaseConversationListItemClickListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new ListView(getActivity());
	}

	public void setConversationListItemClickListener(EaseConversationListItemClickListener listener) {
		this.listener = listener;
	}
}
