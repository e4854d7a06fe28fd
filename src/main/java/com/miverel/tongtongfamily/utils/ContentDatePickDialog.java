/*
 * show builds and displays an AlertDialog around the common_datetime layout. It seeds the
 * DatePicker from the date text, and on confirm writes the picked date back before calling the
 * reload callback. One SimpleDateFormat both parses and formats, so text written here parses again
 * on the next open.
 */
package com.miverel.tongtongfamily.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miverel.yey.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * 选择日期弹出框，五个内容页（全园考勤、食谱、伙食账、摄入量、营养素）共用，与ClockActivity的一样：
 * 打开时停在日期文本的那天，“设置”把选中的日期按yyyy年MM月dd日写回日期文本并重新加载，“取消”不改动。
 */
public class ContentDatePickDialog {

	public static AlertDialog show(Activity activity, final TextView inputDate, final Runnable reload) {
		final SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
		LinearLayout dateTimeLayout = (LinearLayout) activity.getLayoutInflater().inflate(R.layout.common_datetime, null);
		final DatePicker datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.datepicker);
		Calendar calendar = Calendar.getInstance();
		try {
			// Month text 03 becomes Calendar month index 2; text that does not start with a date
			// in this pattern throws ParseException.
			calendar.setTime(sdf.parse(inputDate.getText().toString()));
		} catch (ParseException e) {
			// 文本不是日期时停在今天
		}
		// Calendar and DatePicker both count months from zero, so the values pass through
		// unchanged; no change listener is set.
		datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), null);

		return new AlertDialog.Builder(activity)
				.setTitle("选择日期")
				.setView(dateTimeLayout)
				.setPositiveButton("设置", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int whichButton) {
						Calendar calendar = Calendar.getInstance();
						// Only year, month and day are set; the time of day stays at the current
						// time, which the format drops.
						calendar.set(datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
						inputDate.setText(sdf.format(calendar.getTime()));
						// Runs after the text is updated, so the reload reads the new date.
						reload.run();
					}
				})
				.setNegativeButton("取消", null).show();
	}
}
