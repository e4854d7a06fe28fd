package com.miverel.tongtongfamily.activity;

import android.app.Activity;

public class FlowerActivity extends Activity {
}
