/*
 * Adapts a list of Icon entries for an AdapterView, inflating item_home_grid for each cell and
 * filling in its image and label; setData replaces the list and tells the view to redraw.
 */
package com.melmerix.tools.home.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.melmerix.tools.R;
import com.melmerix.tools.home.viewmodel.entity.Icon;

import java.util.ArrayList;
import java.util.List;

/**
 * The cells of a home page's grid: an icon over its label. A null list shows no cells.
 */
public class HomeGridViewAdapter extends BaseAdapter {

    private final Context mContext;
    private List<Icon> mIcons = new ArrayList<>();

    public HomeGridViewAdapter(Context context, List<Icon> icons) {
        mContext = context;
        setData(icons);
    }

    public void setData(List<Icon> icons) {
        // Stores the caller's list itself, not a copy, so items added to it later show only after
        // another notifyDataSetChanged.
        mIcons = icons == null ? new ArrayList<Icon>() : icons;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mIcons.size();
    }

    @Override
    public Object getItem(int position) {
        return mIcons.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable across setData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A recycled cell is reused as it is, so both views are set on every call to overwrite
            // the previous item.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_home_grid, parent, false);
        }
        Icon icon = mIcons.get(position);
        ((ImageView) convertView.findViewById(R.id.iv_icon)).setImageResource(icon.getIcon());
        ((TextView) convertView.findViewById(R.id.tv_name)).setText(icon.getName());
        return convertView;
    }
}
