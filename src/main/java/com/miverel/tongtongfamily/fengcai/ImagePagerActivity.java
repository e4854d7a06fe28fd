package com.miverel.tongtongfamily.fengcai;

import android.app.Activity;

public class ImagePagerActivity extends Activity {
}
