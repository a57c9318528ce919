/*
 * Lists strings for a spinner, with a fixed first row reading Select.
 */
package com.beltabex.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Rows for the searchable spinner. Row 0 is the spinner's "nothing selected" row, so row n shows
 * strings.get(n - 1).
 */
public class SimpleListAdapter extends BaseAdapter {
    private final Context context;
    private final ArrayList<String> strings;

    public SimpleListAdapter(Context context, ArrayList<String> strings) {
        this.context = context;
        this.strings = strings;
    }

    @Override
    public int getCount() {
        // One more than the number of strings: with three strings, the rows are 0 to 3.
        return strings.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // Position 0 yields Select, and position 2 yields strings.get(1).
        return position == 0 ? "Select" : strings.get(position - 1);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The root of simple_list_item_1 is a TextView, which is why the cast below holds for
            // both new and recycled rows.
            convertView = LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
        }
        ((TextView) convertView).setText(getItem(position).toString());
        return convertView;
    }
}
