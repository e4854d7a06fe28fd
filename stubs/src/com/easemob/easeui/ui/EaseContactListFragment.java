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

import com.easemob.easeui.domain.EaseUser;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for EaseUI's contact list fragment: lists the users of the contacts map by nick (ordered by user
 * name), again whenever a new map is set, and hands a tapped user to the item click listener.
 */
public class EaseContactListFragment extends Fragment {

	public interface EaseContactListItemClickListener {
		void onListItemClicked(EaseUser user);
	}

	private Map<String, EaseUser> contactsMap;
	private EaseContactListItemClickListener listener;
	private final List<EaseUser> contacts = new ArrayList<EaseUser>();
	private ArrayAdapter<EaseUser> adapter;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		adapter = new ArrayAdapter<EaseUser>(getActivity(), android.R.layout.simple_list_item_1, contacts) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				TextView row = (TextView) super.getView(position, convertView, parent);
				EaseUser user = getItem(position);
				// A row shows only the nick, or the user name when the nick is null, as plain
				// text; EaseUI's contact list also shows each contact's avatar.
				row.setText(user.getNick() != null ? user.getNick() : user.getUsername());
				return row;
			}
		};
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (listener != null) {
					listener.onListItemClicked(contacts.get(position));
				}
			}
		});
		showContacts();
		return listView;
	}

	public void setContactsMap(Map<String, EaseUser> contactsMap) {
		this.contactsMap = contactsMap;
		if (adapter != null) {
			showContacts();
		}
	}

	public void setContactListItemClickListener(EaseContactListItemClickListener listener) {
		this.listener = listener;
	}

	private void showContacts() {
		contacts.clear();
		if (contactsMap != null) {
			contacts.addAll(contactsMap.values());
		}
		Collections.sort(contacts, new Comparator<EaseUser>() {
			public int compare(EaseUser a, EaseUser b) {
				return a.getUsername().compareTo(b.getUsername());
			}
		});
		adapter.notifyDataSetChanged();
	}
}
