/*
 * Adapter for a table with one row per class. getView inflates a line_listview_c_sgtzyybl row only
 * when no recycled view is offered, and rebinds all three text views on every call, so a reused
 * row never keeps another row's text. The list is stored as given, so getCount and getItem follow
 * later changes to it.
 */
package com.miverel.tongtongfamily.adapter.contentAllHealth;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miverel.yey.R;

import java.util.List;
import java.util.Map;

/**
 * One row per map: a class name and the 轻度 and 中度 counts read from fixed SGTZYYBL keys.
 */
public class SGTZYYBLListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The same list object the caller passed; an item's position doubles as its id.
     */
    private List<Map<String, Object>> allValues;

    public SGTZYYBLListAdapter(Context context, List<Map<String, Object>> lists) {
        this.context = context;
        this.allValues = lists;
    }

    @Override
    public int getCount() {
        return allValues.size();
    }

    @Override
    public Object getItem(int position) {
        return allValues.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Only a fresh row is inflated, because a recycled convertView already has this
            // layout.
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.line_listview_c_sgtzyybl, null);
        }

        // Looked up on every call, because no view holder is kept on the row.
        TextView contentSGTZYYBLClassNameTextView = (TextView) convertView
                .findViewById(R.id.tv_sgtzyybl_classname);
        TextView contentSGTZYYBLQingDuTextView = (TextView) convertView
                .findViewById(R.id.tv_sgtzyybl_qingdu);
        TextView contentSGTZYYBLZhongDuTextView = (TextView) convertView
                .findViewById(R.id.tv_sgtzyybl_zhongdu);

        // Keys must hold non-null values. A missing one throws NullPointerException.
        Map<String, Object> map = allValues.get(postion);

        // Values are shown through toString, so numbers and strings both work; for example, an
        // Integer 3 stored under SGTZYYBLqingDu displays as 3.
        contentSGTZYYBLClassNameTextView.setText(map.get("SGTZYYBLclassName")
                .toString());
        contentSGTZYYBLQingDuTextView.setText(map.get("SGTZYYBLqingDu").toString());
        contentSGTZYYBLZhongDuTextView.setText(map.get("SGTZYYBLzhongDu").toString());

        return convertView;
    }

}
