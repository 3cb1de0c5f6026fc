/*
 * Adapts a list of data items to a grid. getView inflates the item layout once for each recycled
 * cell, fills its name text and starts a Glide load of the icon.
 */
package com.telbezo.naturephotoeditortool.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.telbezo.naturephotoeditortool.R;
import com.telbezo.naturephotoeditortool.model.NatureEditortoolData;

import java.util.ArrayList;

/**
 * The more-apps grid: each cell shows an app's icon, loaded from its address, and its name.
 */
public class NatureEditortoolMoreAdapter extends BaseAdapter {

    private final Context context;
    private final ArrayList<NatureEditortoolData> list;

    public NatureEditortoolMoreAdapter(Context context, ArrayList<NatureEditortoolData> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so they are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Inflating with the parent but attachToRoot false gives the view the parent's layout
            // params without adding it; the grid adds it itself.
            convertView = LayoutInflater.from(context).inflate(R.layout.natureeditortoolitem_more, parent, false);
        }
        NatureEditortoolData data = list.get(position);
        ((TextView) convertView.findViewById(R.id.tvName)).setText(data.getName());
        // Glide is tied to the context passed in, and loading into a recycled cell replaces that
        // cell's earlier request.
        Glide.with(context).load(data.getIcon()).into((ImageView) convertView.findViewById(R.id.ivIcon));
        return convertView;
    }
}
