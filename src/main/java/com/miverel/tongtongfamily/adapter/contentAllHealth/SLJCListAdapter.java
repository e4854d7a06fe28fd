/*
 * Shows one row per entry of a caller-supplied list of maps, inflating line_listview_c_sljc rows
 * and filling four text views from the SLJC keys. The list is kept by reference, and getCount,
 * getItem and getView all read it, so the rows always reflect its current contents and size.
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

public class SLJCListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Not copied, so it must stay non-null for as long as the adapter is attached; getCount reads
     * its size on every layout pass.
     */
    private List<Map<String, Object>> allValues;

    public SLJCListAdapter(Context context, List<Map<String, Object>> lists) {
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
        // Returns the position unchanged, so the list view cannot match a row to the same map once
        // entries move.
        return position;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // New rows are inflated only when no recycled one exists; recycled rows have every
            // text view overwritten below.
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.line_listview_c_sljc, null);
        }

        TextView contentSLJCClassNameTextView = (TextView) convertView
                .findViewById(R.id.tv_sljc_classname);
        TextView contentSLJCCountTextView = (TextView) convertView
                .findViewById(R.id.tv_sljc_classCount);
        TextView contentSLJCDBCountTextView = (TextView) convertView
                .findViewById(R.id.tv_sljc_classdb);
        TextView contentSLJCWDBCountTextView = (TextView) convertView
                .findViewById(R.id.tv_sljc_classwdb);

        // Each of SLJCclassName, SLJCzong, SLJCok and SLJCnook must be present and non-null here,
        // as toString is called on each value.
        Map<String, Object> map = allValues.get(postion);

        contentSLJCClassNameTextView.setText(map.get("SLJCclassName")
                .toString());
        contentSLJCCountTextView.setText(map.get("SLJCzong").toString());
        contentSLJCDBCountTextView.setText(map.get("SLJCok").toString());
        contentSLJCWDBCountTextView.setText(map.get("SLJCnook").toString());

        return convertView;
    }

}
