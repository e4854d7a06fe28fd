package com.miverel.tongtongfamily.activity;

import android.app.Activity;

public class MyInfoTongActivity extends Activity {
}
