package com.easemob.easeui.ui;

import android.support.v4.app.FragmentActivity;

/**
 * Stand-in for EaseUI's base activity of chat screens: a FragmentActivity.
 */
public class EaseBaseActivity extends FragmentActivity {
}
