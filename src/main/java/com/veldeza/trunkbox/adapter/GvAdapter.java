/*
 * Backs a photo GridView whose cells are the chosen files followed by one extra add cell. getCount
 * adds one to the list size, so an empty list still shows the add cell.
 */
package com.veldeza.trunkbox.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.veldeza.trunkbox.R;

import java.io.File;
import java.util.List;

/**
 * Photo grid: the chosen photos, then one last cell that adds more.
 */
public class GvAdapter extends BaseAdapter {

    private Context context;
    private List<File> fileList;

    public GvAdapter(Context context, List<File> fileList) {
        this.context = context;
        this.fileList = fileList;
    }

    @Override
    public int getCount() {
        // Example: three files give four cells, with positions 0 to 2 showing photos and position
        // 3 the add cell.
        return fileList.size() + 1;
    }

    @Override
    public Object getItem(int position) {
        // The add cell has no item behind it, so callers get null at that position.
        return position < fileList.size() ? fileList.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_gv_photo, parent, false);
        }
        ImageView ivPhoto = convertView.findViewById(R.id.iv_photo);
        if (position < fileList.size()) {
            Glide.with(context).load(fileList.get(position)).into(ivPhoto);
        } else {
            // A recycled cell may still have a Glide load pending for a photo; clearing it keeps
            // that load from overwriting the add icon.
            Glide.with(context).clear(ivPhoto);
            ivPhoto.setImageResource(R.drawable.add_photo);
        }
        return convertView;
    }
}
