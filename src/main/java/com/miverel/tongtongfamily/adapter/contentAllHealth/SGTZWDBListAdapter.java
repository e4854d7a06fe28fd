/*
 * Turns a list of maps into list-view rows built from the line_listview_c_sgtzwdb layout, one row
 * per map. Each row shows a class name and three values read from the map under the SGTZWDB keys,
 * and the row count is simply the size of the same stored list.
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

public class SGTZWDBListAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's own list; the adapter never adds or removes entries, only reads them by
     * position.
     */
    private List<Map<String, Object>> allValues;

    public SGTZWDBListAdapter(Context context, List<Map<String, Object>> lists) {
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
        // Ids are positions, so they shift whenever an entry earlier in the list is inserted or
        // removed.
        return position;
    }

    @Override
    public View getView(int postion, View convertView, ViewGroup parent) {

        if (convertView == null) {
            // Skipped when a recycled row is passed in, which avoids inflating a layout for every
            // row that scrolls into view.
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.line_listview_c_sgtzwdb, null);
        }

        TextView contentSGTZWDBClassNameTextView = (TextView) convertView
                .findViewById(R.id.tv_sgtzwdb_classname);
        TextView contentSGTZWDBCountTextView = (TextView) convertView
                .findViewById(R.id.tv_sgtzwdb_classCount);
        TextView contentSGTZWDBDBCountTextView = (TextView) convertView
                .findViewById(R.id.tv_sgtzwdb_classdb);
        TextView contentSGTZWDBWDBCountTextView = (TextView) convertView
                .findViewById(R.id.tv_sgtzwdb_classwdb);

        // Throws if the position is outside the list, so the list must not shrink without the list
        // view being told.
        Map<String, Object> map = allValues.get(postion);

        contentSGTZWDBClassNameTextView.setText(map.get("SGTZWDBclassName")
                .toString());
        contentSGTZWDBCountTextView.setText(map.get("SGTZWDBzong").toString());
        contentSGTZWDBDBCountTextView.setText(map.get("SGTZWDBok").toString());
        // The key is spelled SGTZWDBnoOk with a capital O; a map filled using a lower-case "nook"
        // key would have no value here, and toString would then fail.
        contentSGTZWDBWDBCountTextView.setText(map.get("SGTZWDBnoOk")
                .toString());

        return convertView;
    }

}
