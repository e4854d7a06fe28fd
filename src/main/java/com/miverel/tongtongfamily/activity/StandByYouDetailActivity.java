package com.miverel.tongtongfamily.activity;

import android.app.Activity;

public class StandByYouDetailActivity extends Activity {
}
