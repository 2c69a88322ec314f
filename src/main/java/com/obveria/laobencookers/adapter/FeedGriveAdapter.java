/*
 * Shows the pictures of one feed post as a grid. Each tile is a bare ImageView, reused from
 * item_grid_image, bound to one remote picture URL.
 */
package com.obveria.laobencookers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.entity.FeedEntity;

import java.util.List;

/**
 * 动态的图片九宫格
 */
public class FeedGriveAdapter extends ArrayAdapter<FeedEntity.ImgEntity> {

    public FeedGriveAdapter(Context context, List<FeedEntity.ImgEntity> list) {
        // The resource is 0 because the tile layout is inflated in getView.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // Uses the same layout as ChatGridImageAdapter, whose root must be an ImageView for
            // the cast below.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_grid_image, null);
        }
        // img_url is handed to the loader as is, with no file scheme added, unlike the local paths
        // in ChatGridImageAdapter.
        ImageLoader.getInstance().displayImage(getItem(position).getImg_url(), (ImageView) convertView, ImageLoaderUtil.getPoints());
        return convertView;
    }
}
