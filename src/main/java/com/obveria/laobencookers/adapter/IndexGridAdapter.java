/*
 * An adapter that always reports zero rows, so the list it is set on draws only its header and
 * footer views.
 */
package com.obveria.laobencookers.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * 服务页外层列表的适配器：内容都在列表头部（服务商品表格）里，本身没有行
 */
public class IndexGridAdapter extends BaseAdapter {

    /**
     * The context is accepted but not stored.
     */
    public IndexGridAdapter(Context context) {
    }

    @Override
    public int getCount() {
        // With a count of 0 the list never asks for rows, so getItem and getView are not reached
        // through it.
        return 0;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return convertView;
    }
}
