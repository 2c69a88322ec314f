/*
 * Binds shop entries to list rows showing the shop image, name, address and a distance text, while
 * ArrayAdapter holds the list and the count.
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
import com.obveria.laobencookers.entity.ShopItemEntity;

import java.util.List;

public class IndexShopAdapter extends ArrayAdapter<ShopItemEntity> {


    /**
     * Keeps the ImageLoader singleton so each bind skips the getInstance call.
     */
    private ImageLoader loader = ImageLoader.getInstance();


    public IndexShopAdapter(Context context, List<ShopItemEntity> list,
                            int resource) {
        // ArrayAdapter stores the resource, but getView always inflates fragment_index_list_item
        // itself.
        super(context, resource, list);
        this.context = context;
    }


    private Context context;


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated and its views are looked up once; a recycled row reuses the holder
        // from its tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(
                    R.layout.fragment_index_list_item, null);
            viewHolder = new ViewHolder();
            viewHolder.shop_name = (TextView) convertView.findViewById(R.id.shop_name);
            viewHolder.shop_address = (TextView) convertView.findViewById(R.id.shop_address);
            viewHolder.item_index_shop_img = (ImageView) convertView.findViewById(R.id.item_index_shop_img);
            viewHolder.item_index_shop_distance = (TextView) convertView.findViewById(R.id.item_index_shop_distance);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The entity comes from the list held by ArrayAdapter at this position.
        ShopItemEntity entity = getItem(position);
        loader.displayImage(entity.getShop_img(), viewHolder.item_index_shop_img, ImageLoaderUtil.getPoints());
        viewHolder.shop_name.setText(entity.getShop_name());
        viewHolder.shop_address.setText(entity.getShop_address());
        // The distance comes straight from getLong_me, with no formatting or units added.
        viewHolder.item_index_shop_distance.setText(entity.getLong_me());
        return convertView;
    }

    /**
     * @类介绍：界面UI控件
     */
    private class ViewHolder {
        /**
         * Fields are set once at inflation and read on every later bind of the same row.
         */
        public TextView shop_name, shop_address;
        public TextView item_index_shop_distance;
        public ImageView item_index_shop_img;
    }
}
