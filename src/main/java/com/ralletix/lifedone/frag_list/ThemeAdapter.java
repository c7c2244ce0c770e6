/*
 * Adapts a list of colour strings to item_theme cells, giving each cell's background a rounded
 * rectangle filled with its colour, and uses the position as the item id.
 */
package com.ralletix.lifedone.frag_list;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.ralletix.lifedone.R;

import java.util.List;

/**
 * ThemeDialog's grid: one cell a colour code, painted in that colour.
 */
public class ThemeAdapter extends BaseAdapter {
    Context context;
    List<String> mData;

    public ThemeAdapter(Context context, List<String> mData) {
        this.context = context;
        this.mData = mData;
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_theme, parent, false);
        }
        // A fresh drawable on each bind keeps recycled cells from sharing one shape and its
        // colour.
        GradientDrawable shape = new GradientDrawable();
        // The radius is in pixels.
        shape.setCornerRadius(20);
        // Each entry must be a form Color.parseColor reads, such as #RRGGBB, or the bind throws
        // IllegalArgumentException.
        shape.setColor(Color.parseColor(mData.get(position)));
        convertView.findViewById(R.id.item_theme_bg).setBackground(shape);
        return convertView;
    }
}
