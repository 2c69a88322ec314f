/*
 * Shows the pictures picked for a new post as a grid of ImageViews. An item is either a local file
 * path or the FeedSendActivity.DEFAULT_ADD marker, which is drawn as the add-picture tile.
 * Recycled tiles are reused and only rebound.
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
import com.obveria.laobencookers.activity.FeedSendActivity;

import java.util.List;

/**
 * 发布动态时已选的图片（本地路径），DEFAULT_ADD 项显示添加图片的加号
 */
public class ChatGridImageAdapter extends ArrayAdapter<String> {

    /**
     * The resource id is not used for views because getView inflates item_grid_image directly.
     */
    public ChatGridImageAdapter(Context context, int resource, List<String> list) {
        super(context, resource, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_grid_image, null);
        }
        // The cast holds only while the root of item_grid_image is itself an ImageView.
        ImageView img = (ImageView) convertView;
        String path = getItem(position);
        // The marker constant is the receiver of equals, so a null path falls through to the
        // picture branch instead of throwing.
        if (FeedSendActivity.DEFAULT_ADD.equals(path)) {
            // A recycled tile may still be loading a picture, which would cover the add tile.
            ImageLoader.getInstance().cancelDisplayTask(img);
            img.setImageResource(R.drawable.camera_default);
        } else {
            ImageLoader.getInstance().displayImage("file://" + path, img, ImageLoaderUtil.getPoints());
        }
        return convertView;
    }
}
