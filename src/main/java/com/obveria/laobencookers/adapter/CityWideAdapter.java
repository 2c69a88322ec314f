/*
 * Binds each local event to a row with its picture, title and distance. A fresh row is inflated
 * once and its children are cached in a ViewHolder stored in the row's tag. Later calls only copy
 * the item at the given position into that holder.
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
import com.obveria.laobencookers.entity.CityWideListEntity;

import java.util.List;

/**
 * 同城活动列表：图片、标题、距离
 */
public class CityWideAdapter extends ArrayAdapter<CityWideListEntity> {

    public CityWideAdapter(Context context, List<CityWideListEntity> list) {
        // The resource is 0 because getView inflates item_city_wide directly.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row needs inflating and a lookup of its children; a recycled row brings its
        // holder in the tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_city_wide, null);
            holder = new ViewHolder();
            holder.img = (ImageView) convertView.findViewById(R.id.city_wide_img);
            holder.title = (TextView) convertView.findViewById(R.id.city_wide_title);
            holder.distance = (TextView) convertView.findViewById(R.id.city_wide_distance);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CityWideListEntity entity = getItem(position);
        // A new load is started on each bind, so a recycled row's picture is replaced by the
        // current item's picture.
        ImageLoader.getInstance().displayImage(entity.getImg_url(), holder.img, ImageLoaderUtil.getPoints());
        holder.title.setText(entity.getTitle());
        // long_me is shown as received, with no unit or formatting added here.
        holder.distance.setText(entity.getLong_me());
        return convertView;
    }

    /**
     * Holds the row's three children so findViewById runs once per inflated row.
     */
    private class ViewHolder {
        private ImageView img;
        private TextView title;
        private TextView distance;
    }
}
