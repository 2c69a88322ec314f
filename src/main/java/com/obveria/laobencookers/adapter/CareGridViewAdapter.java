/*
 * Binds each service goods item into a grid tile showing its picture, name and price. Tiles are
 * recycled: a new tile is inflated once and its three child views are cached in a ViewHolder kept
 * in the view's tag. Later calls only rebind that holder to the item at the requested position.
 * Pictures load asynchronously through the shared ImageLoader.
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
import com.obveria.laobencookers.entity.care_gridview_entity;

import java.util.List;

/**
 * 服务商品列表：图片、名称、价格
 */
public class CareGridViewAdapter extends ArrayAdapter<care_gridview_entity> {

    /**
     * The resource id is handed to ArrayAdapter but only matters to its default getView; this
     * override always inflates item_care_grid itself.
     */
    public CareGridViewAdapter(Context context, int resource, List<care_gridview_entity> list) {
        super(context, resource, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means no tile is available to recycle; otherwise the tag set below
        // already holds the looked-up children.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_care_grid, null);
            holder = new ViewHolder();
            holder.goods_img = (ImageView) convertView.findViewById(R.id.care_goods_img);
            holder.goods_name = (TextView) convertView.findViewById(R.id.care_goods_name);
            holder.price = (TextView) convertView.findViewById(R.id.care_goods_price);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        care_gridview_entity entity = getItem(position);
        // Every bind starts a new load for this ImageView, so a recycled tile ends up showing the
        // current item's picture rather than the picture of the row it showed before.
        ImageLoader.getInstance().displayImage(entity.getGoods_img(), holder.goods_img, ImageLoaderUtil.getPoints());
        holder.goods_name.setText(entity.getGoods_name());
        // The price string is shown as given with a yuan sign in front, so "12.50" becomes
        // "￥12.50".
        holder.price.setText("￥" + entity.getPrice());
        return convertView;
    }

    /**
     * Caches the findViewById results so scrolling does not search the tile's view tree again.
     */
    private class ViewHolder {
        private ImageView goods_img;
        private TextView goods_name;
        private TextView price;
    }
}
