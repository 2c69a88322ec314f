/*
 * Fills the right-hand second-level category list with an icon and a name per row. Rows are
 * recycled through a ViewHolder kept in each view's tag. Icons are loaded asynchronously by the
 * shared ImageLoader.
 */
package com.obveria.laobencookers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.entity.ClassTwoCate;

import java.util.List;

/**
 * 分类页右侧的二级分类列表
 */
public class ClassTwoCateListAdapter extends ArrayAdapter<ClassTwoCate> {

    public ClassTwoCateListAdapter(Context context, List<ClassTwoCate> list) {
        // The resource is 0 because getView inflates item_class_two_cate itself.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means a fresh row, so its children are looked up once and cached.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_class_two_cate, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.two_cate_img);
            holder.name = (TextView) convertView.findViewById(R.id.two_cate_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ClassTwoCate cate = getItem(position);
        // cat_img is passed to the loader unchanged, so it must already be a loadable URI.
        ImageLoader.getInstance().displayImage(cate.getCat_img(), holder.img, ImageLoaderUtil.getPoints());
        holder.name.setText(cate.getCat_name());
        return convertView;
    }

    /**
     * Caches the icon and name views of one row.
     */
    private class ViewHolder {
        private ImageView img;
        private TextView name;
    }
}
