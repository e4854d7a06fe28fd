/*
 * Renders each map of a caller-supplied list as a row of the line_listview_c_sgtzfp layout, with a
 * class-name text and three further text values. getCount and getView index the same stored list,
 * so each position the list view passes maps straight to one list entry.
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

public class SGTZFPListAdapter extends BaseAdapter {

    private Context context;
    /**
     * Shared with the caller rather than copied, so the caller's edits to it reach the rows on the
     * next redraw.
     */
    private List<Map<String, Object>> allValues;

    public SGTZFPListAdapter(Context context, List<Map<String, Object>> lists) {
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
            // Inflated only when the list view has no spare row to recycle; a recycled row is
            // refilled below.
            convertView = LayoutInflater.from(this.context).inflate(
                    R.layout.line_listview_c_sgtzfp, null);
        }

        TextView contentSGTZFPClassNameTextView = (TextView) convertView
                .findViewById(R.id.tv_sgtzfp_classname);
        // These views are found by the qingdu, middledu and zhongdu ids; the local variable names
        // do not follow those ids.
        TextView contentSGTZFPCountTextView = (TextView) convertView
                .findViewById(R.id.tv_sgtzfp_qingdu);
        TextView contentSGTZFPDBCountTextView = (TextView) convertView
                .findViewById(R.id.tv_sgtzfp_middledu);
        TextView contentSGTZFPWDBCountTextView = (TextView) convertView
                .findViewById(R.id.tv_sgtzfp_zhongdu);

        // All four keys must be present with non-null values, because each value is converted with
        // toString.
        Map<String, Object> map = allValues.get(postion);

        contentSGTZFPClassNameTextView.setText(map.get("SGTZFPclassName")
                .toString());
        contentSGTZFPCountTextView.setText(map.get("SGTZFPqingDu").toString());
        // The key ending in 1, SGTZFPzhongDu1, fills the middledu view, while SGTZFPzhongDu
        // without the suffix fills the zhongdu view below.
        contentSGTZFPDBCountTextView.setText(map.get("SGTZFPzhongDu1")
                .toString());
        contentSGTZFPWDBCountTextView
                .setText(map.get("SGTZFPzhongDu").toString());

        return convertView;
    }

}
