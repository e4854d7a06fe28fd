package com.miverel.tongtongfamily.activity;

import android.app.Activity;

public class ContentMoneyActivity extends Activity {
}
