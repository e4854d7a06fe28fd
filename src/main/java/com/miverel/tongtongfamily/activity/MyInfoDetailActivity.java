package com.miverel.tongtongfamily.activity;

import android.app.Activity;

public class MyInfoDetailActivity extends Activity {
}
