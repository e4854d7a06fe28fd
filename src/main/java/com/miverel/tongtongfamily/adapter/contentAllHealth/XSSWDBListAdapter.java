/*
 * Builds list-view rows from a caller-supplied list of maps using the line_listview_c_xsswdb
 * layout, one row per map. Unlike most of its neighbours this row has five text views: a class
 * name and four values read under the XSSWDB keys. The stored list drives both getCount and
 * getView, so a row exists for exactly each list entry.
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

public class XSSWDBListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Kept by reference, so changes the caller makes to it appear once the list view redraws its
     * rows.
     */
    private List<Map<String, Object>> allValues;

    public XSSWDBListAdapter(Context context, List<Map<String, Object>> lists) {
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
        // Positions stand in for ids, so an id follows a slot in the list, not a particular map.
        return position;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Only inflated when there is no recycled row; every text view of a recycled row is
            // overwritten below, so none keeps stale text.
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.line_listview_c_xsswdb, null);
        }

        TextView contentXSSWDBClassNameTextView = (TextView) convertView
                .findViewById(R.id.tv_xsswdb_classname);
        TextView contentXSSWDBCountTextView = (TextView) convertView
                .findViewById(R.id.tv_xsswdb_qingdu);
        TextView contentXSSWDBDBCountTextView = (TextView) convertView
                .findViewById(R.id.tv_xsswdb_middledu);
        TextView contentXSSWDBWDBCountTextView = (TextView) convertView
                .findViewById(R.id.tv_xsswdb_zhongdu);
        // The fifth view, found by the jizhongdu id, is filled from XSSWDBjizhongDu.
        TextView contentXSSWDBJWDBCountTextView = (TextView) convertView
                .findViewById(R.id.tv_xsswdb_jizhongdu);

        // All five keys must map to non-null values, as each is turned into text with toString; an
        // Integer 3 shows as "3".
        Map<String, Object> map = allValues.get(postion);

        contentXSSWDBClassNameTextView.setText(map.get("XSSWDBclassName")
                .toString());
        contentXSSWDBCountTextView.setText(map.get("XSSWDBqingDu").toString());
        // XSSWDBzhongDu1, with the trailing 1, goes to the middledu view, and XSSWDBzhongDu
        // without it goes to the zhongdu view.
        contentXSSWDBDBCountTextView
                .setText(map.get("XSSWDBzhongDu1").toString());
        contentXSSWDBWDBCountTextView
                .setText(map.get("XSSWDBzhongDu").toString());
        contentXSSWDBJWDBCountTextView.setText(map.get("XSSWDBjizhongDu")
                .toString());

        return convertView;
    }
}
