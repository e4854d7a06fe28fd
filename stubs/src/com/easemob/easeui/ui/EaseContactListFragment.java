package com.easemob.easeui.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.easemob.easeui.domain.EaseUser;

import java.util.Map;

/**
 * Stand-in for EaseUI's contact list fragment.
 */
public class EaseContactListFragment extends Fragment {

	public interface EaseContactListItemClickListener {
		void onListItemClicked(EaseUser user);
	}

	private Map<String, EaseUser> contactsMap;
	private EaseContactListItemClickListener listener;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return new ListView(getActivity());
	}

	public void setContactsMap(Map<String, EaseUser> contactsMap) {
		this.contactsMap = contactsMap;
	}

	public void setContactListItemClickListener(EaseContactListItemClickListener listener) {
		this.listener = listener;
	}
}
