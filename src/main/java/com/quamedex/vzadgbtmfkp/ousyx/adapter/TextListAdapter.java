/*
 * A ListView adapter that shows each string of items in the platform's simple_list_item_1 row,
 * which is a single TextView. The list reference is kept as given, so changes to it show after
 * notifyDataSetChanged.
 */
package com.quamedex.vzadgbtmfkp.ousyx.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/**
 * One line of text a row, for popup lists.
 */
public class TextListAdapter extends BaseAdapter {
    private final Context context;
    private final List<String> items;

    public TextListAdapter(Context context, List<String> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public String getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Rows have no identity of their own, so the position serves as the id.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView is reused. The cast holds because every row this adapter creates
        // comes from that single-TextView layout.
        TextView view = (TextView) (convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false));
        view.setText(getItem(position));
        return view;
    }
}
