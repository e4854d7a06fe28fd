package com.miverel.tongtongfamily.activity;

import com.easemob.easeui.ui.EaseBaseActivity;

public class ChatActivity extends EaseBaseActivity {
}
