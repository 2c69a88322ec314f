/*
 * Lists the feed categories as plain text rows, one category name per row, recycling rows when it
 * can.
 */
package com.obveria.laobencookers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.entity.FriendCateEntity;

import java.util.List;

/**
 * 选择发现类型的列表
 */
public class ChooseFriendCateAdapter extends ArrayAdapter<FriendCateEntity> {

    public ChooseFriendCateAdapter(Context context, List<FriendCateEntity> list) {
        // Passes 0 as the resource because getView always inflates item_choose_cate itself.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The cast below needs the root of item_choose_cate to be a TextView.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_choose_cate, null);
        }
        ((TextView) convertView).setText(getItem(position).getCate_name());
        return convertView;
    }
}
