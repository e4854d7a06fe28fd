/*
 * Backs a list view with a list of maps, one row each, using the line_listview_c_qcjc layout. The
 * row count and the data bound in getView both come from the same stored list, and each row's four
 * text views are filled from the QCJC keys of its map.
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

public class QCJCListAdapter extends BaseAdapter {

    private Context context;
    private List<Map<String, Object>> allValues;

    public QCJCListAdapter(Context context, List<Map<String, Object>> lists) {
        this.context = context;
        // Stores the reference as given, so each row shows whatever the caller's list holds at the
        // moment that row is drawn.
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
        // The position doubles as the item id, so an id keeps pointing at the same map only while
        // the list is not reordered or resized.
        return position;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // With a non-null convertView the row comes from this same layout, so its four text
            // views can be looked up by id again.
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.line_listview_c_qcjc, null);
        }

        TextView contentQCJCClassNameTextView = (TextView) convertView
                .findViewById(R.id.tv_qcjc_classname);
        TextView contentQCJCCountTextView = (TextView) convertView
                .findViewById(R.id.tv_qcjc_classCount);
        TextView contentQCJCDBCountTextView = (TextView) convertView
                .findViewById(R.id.tv_qcjc_classdb);
        TextView contentQCJCWDBCountTextView = (TextView) convertView
                .findViewById(R.id.tv_qcjc_classwdb);

        // The map at this position must hold non-null values under QCJCclassName, QCJCzong, QCJCok
        // and QCJCnook, since toString is called on each.
        Map<String, Object> map = allValues.get(postion);

        contentQCJCClassNameTextView.setText(map.get("QCJCclassName")
                .toString());
        contentQCJCCountTextView.setText(map.get("QCJCzong").toString());
        contentQCJCDBCountTextView.setText(map.get("QCJCok").toString());
        contentQCJCWDBCountTextView.setText(map.get("QCJCnook").toString());

        return convertView;
    }

}
