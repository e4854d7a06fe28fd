/*
 * Shows one row per map of a caller-supplied list, filling four text views of the
 * line_listview_c_ncgjc layout from that map's NCGJC keys. getCount, getItem and getView all read
 * the same stored list, so the number of rows and their contents stay in step.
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

public class NCGJCListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Holds the caller's list itself, not a copy, so later edits to it appear once the list view
     * is told that the data changed.
     */
    private List<Map<String, Object>> allValues;

    public NCGJCListAdapter(Context context, List<Map<String, Object>> lists) {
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
            // A new row is inflated only when no recycled one is handed in. A recycled row keeps
            // its old text until the setText calls below replace it.
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.line_listview_c_ncgjc, null);
        }

        TextView contentNCGJCClassNameTextView = (TextView) convertView
                .findViewById(R.id.tv_ncgjc_classname);
        TextView contentNCGJCCountTextView = (TextView) convertView
                .findViewById(R.id.tv_ncgjc_classCount);
        TextView contentNCGJCDBCountTextView = (TextView) convertView
                .findViewById(R.id.tv_ncgjc_classdb);
        TextView contentNCGJCWDBCountTextView = (TextView) convertView
                .findViewById(R.id.tv_ncgjc_classwdb);

        // Each value is shown through toString, so all four keys must map to non-null values; an
        // Integer 7 under NCGJCzong shows as "7".
        Map<String, Object> map = allValues.get(postion);

        contentNCGJCClassNameTextView.setText(map.get("NCGJCclassName")
                .toString());
        contentNCGJCCountTextView.setText(map.get("NCGJCzong").toString());
        contentNCGJCDBCountTextView.setText(map.get("NCGJCok").toString());
        contentNCGJCWDBCountTextView.setText(map.get("NCGJCnook").toString());

        return convertView;
    }

}
