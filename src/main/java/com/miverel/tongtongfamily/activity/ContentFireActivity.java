package com.miverel.tongtongfamily.activity;

import android.app.Activity;

public class ContentFireActivity extends Activity {
}
