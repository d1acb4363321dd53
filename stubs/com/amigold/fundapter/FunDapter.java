// Small replacement for the FunDapter library: a list adapter that fills each row's views from a BindDictionary.
package com.amigold.fundapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class FunDapter<T> extends BaseAdapter {
    private final Context context;
    private final ArrayList<T> items;
    private final int layoutResId;
    private final BindDictionary<T> dictionary;

    public FunDapter(Context context, ArrayList<T> items, int layoutResId, BindDictionary<T> dictionary) {
        this.context = context;
        this.items = items;
        this.layoutResId = layoutResId;
        this.dictionary = dictionary;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(layoutResId, parent, false);
        T item = items.get(position);
        for (BindDictionary.Field<T> f : dictionary.fields) {
            String value = f.extractor.getStringValue(item, position);
            if (f.loader == null) ((TextView) row.findViewById(f.viewId)).setText(value);
            else f.loader.loadImage(value, (ImageView) row.findViewById(f.viewId));
        }
        return row;
    }
}
