/*
 * Hosts an EaseUI chat fragment for the contact whose id arrives in the "userId" extra, and passes
 * that id on unchanged as the fragment's "userId" argument.
 */
package com.miverel.tongtongfamily.activity;

import android.os.Bundle;

import com.easemob.easeui.ui.EaseBaseActivity;
import com.easemob.easeui.ui.EaseChatFragment;
import com.miverel.yey.R;

/***
 * 
 * 聊天界面：与"userId"指定的联系人聊天
 */
public class ChatActivity extends EaseBaseActivity {
	/** 聊天子界面 */
	private EaseChatFragment chatFragment;
	/** 聊天对象用户名 */
	private String toChatUsername;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		toChatUsername = getIntent().getStringExtra("userId");
		// 聊天子界面配置，传入聊天对象
		chatFragment = new EaseChatFragment();
		Bundle args = new Bundle();
		args.putString("userId", toChatUsername);
		chatFragment.setArguments(args);
		// The arguments are set before this commit, so the fragment already has the contact id
		// when it is created inside R.id.container.
		getSupportFragmentManager().beginTransaction().add(R.id.container, chatFragment).commit();
	}
}
