package com.miverel.tongtongfamily.activity;

import android.app.Activity;

public class ContentAllSignActivity extends Activity {
}
