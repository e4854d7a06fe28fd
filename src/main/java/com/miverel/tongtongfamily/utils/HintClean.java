/*
 * One shared focus listener that hides an EditText's hint while it has focus, keeping the hint in
 * the view's tag until focus leaves.
 */
package com.miverel.tongtongfamily.utils;

import android.view.View;
import android.view.View.OnFocusChangeListener;
import android.widget.EditText;

/**
 * 输入框获得焦点时隐藏提示文字，失去焦点时恢复
 */
public class HintClean {

	public static OnFocusChangeListener onFocusAutoClearHintListener = new OnFocusChangeListener() {
		@Override
		public void onFocusChange(View v, boolean hasFocus) {
			// Only for EditText views, and it takes over the view's tag to hold the hint.
			EditText editText = (EditText) v;
			if (hasFocus) {
				// 把提示文字存在tag中，失去焦点时取回
				editText.setTag(editText.getHint());
				editText.setHint("");
			} else if (editText.getTag() != null) {
				editText.setHint(editText.getTag().toString());
			}
		}
	};
}
