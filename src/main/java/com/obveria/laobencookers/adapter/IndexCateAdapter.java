/*
 * Binds the home page category menu, one icon and name per cell. Cells are recycled through a
 * ViewHolder stored in the view tag, and icons load asynchronously.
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
import com.obveria.laobencookers.entity.ShopCateEntity;

import java.util.List;

/**
 * 首页分类菜单：图标和名称
 */
public class IndexCateAdapter extends ArrayAdapter<ShopCateEntity> {

    public IndexCateAdapter(Context context, List<ShopCateEntity> list) {
        // The resource is 0 because getView inflates item_index_cate directly.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Fresh cells are inflated and their children cached; recycled ones reuse the holder from
        // the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_index_cate, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.index_cate_img);
            holder.name = (TextView) convertView.findViewById(R.id.index_cate_name);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        ShopCateEntity cate = getItem(position);
        // Each bind starts a new load, so a reused cell shows this category's icon rather than the
        // one it showed before.
        ImageLoader.getInstance().displayImage(cate.getCate_img(), holder.img, ImageLoaderUtil.getPoints());
        holder.name.setText(cate.getCate_name());
        return convertView;
    }

    /**
     * Caches one cell's icon and name views.
     */
    private class ViewHolder {
        private ImageView img;
        private TextView name;
    }
}
