/*
 * Supplies a list view with rows from a caller-supplied list of maps, each row built from
 * line_listview_c_xss and showing four values read under the XSS keys. getCount gives the list's
 * size, and getView looks up the map at the requested position, so an empty list yields no rows
 * and getView is then never called.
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

public class XSSListAdapter extends BaseAdapter {
    private Context context;
    /**
     * The list passed to the constructor, kept by reference; it is read again on every call, never
     * stored elsewhere.
     */
    private List<Map<String, Object>> allValues;

    public XSSListAdapter(Context context, List<Map<String, Object>> lists) {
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
        // The position serves as the id, so ids are only meaningful while the list keeps its
        // order.
        return position;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {
        // A non-null convertView is a recycled row. All four fields are rewritten, so no stale text
        // remains.
        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.line_listview_c_xss, null);
        }

        TextView contentXSSClassNameTextView = (TextView) convertView
                .findViewById(R.id.tv_xss_classname);
        TextView contentXSSCountTextView = (TextView) convertView
                .findViewById(R.id.tv_xss_classCount);
        TextView contentXSSDBCountTextView = (TextView) convertView
                .findViewById(R.id.tv_xss_classdb);
        TextView contentXSSWDBCountTextView = (TextView) convertView
                .findViewById(R.id.tv_xss_classwdb);

        // Any key missing from this map, or mapped to null, makes its toString call throw before
        // the row is returned.
        Map<String, Object> map = allValues.get(postion);

        contentXSSClassNameTextView.setText(map.get("XSSclassName").toString());
        contentXSSCountTextView.setText(map.get("XSSzong").toString());
        contentXSSDBCountTextView.setText(map.get("XSSok").toString());
        // The last key is XSSnoOk with a capital O, unlike the lower-case nook used for the NCGJC,
        // QCJC and SLJC rows.
        contentXSSWDBCountTextView.setText(map.get("XSSnoOk").toString());

        return convertView;
    }
}
