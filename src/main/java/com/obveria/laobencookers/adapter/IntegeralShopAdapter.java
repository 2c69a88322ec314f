/*
 * Binds each gift entry of the points shop to a row of the item_inegeral_shop layout. getView
 * inflates a row only when no recycled view is passed in, and stores the row's child views in a
 * ViewHolder kept as the view's tag so later calls reuse them. Every call then loads the gift
 * picture through the shared ImageLoader. It also fills the name, spec and price, and styles the
 * right-hand label from the entry's result type.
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
import com.obveria.laobencookers.entity.IntegeralShopEntity;

import java.util.List;

public class IntegeralShopAdapter extends ArrayAdapter<IntegeralShopEntity.GiftCenterSonEntity> {
    /**
     * Kept so the status label colors can be read from resources.
     */
    private Context context;

    public IntegeralShopAdapter(Context context, List<IntegeralShopEntity.GiftCenterSonEntity> list) {
        super(context, 0, list);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // Fetched before the row is inflated or recycled, so the same entry feeds every field
        // below.
        final IntegeralShopEntity.GiftCenterSonEntity centerSonEntity = getItem(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_inegeral_shop, null);

            holder.gift_pic = (ImageView) convertView.findViewById(R.id.gift_pic);
            holder.gift_name = (TextView) convertView.findViewById(R.id.gift_name);
            holder.forum_introduce = (TextView) convertView.findViewById(R.id.forum_introduce);
            holder.gift_item_left = (TextView) convertView.findViewById(R.id.gift_item_left);
            holder.gift_item_right = (TextView) convertView.findViewById(R.id.gift_item_right);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The ImageLoaderUtil.getPoints options are applied, and the picture is bound to whichever
        // ImageView this row now holds.
        ImageLoader.getInstance().displayImage(
                centerSonEntity.getIntegral_pic(), holder.gift_pic,
                ImageLoaderUtil.getPoints());
        holder.gift_name.setText(centerSonEntity.getIntegral_name());
        holder.forum_introduce.setText(centerSonEntity.getIntegral_spec());
        // The raw price is followed by the 金币 (coins) suffix, so a price of 500 shows "500金币".
        holder.gift_item_left.setText(centerSonEntity.getIntegral_price() + "金币");
        // The result type is parsed from a string. A value of 1 shows the fixed 可兑换 (redeemable)
        // text in blue; any other value shows the server's result text in the divider color. Both
        // branches set text and color, so a recycled row never keeps the other state's look.
        if (Integer.valueOf(centerSonEntity.getResult_type()) == 1) {
            holder.gift_item_right.setText("可兑换");
            holder.gift_item_right.setTextColor(context.getResources().getColor(R.color.gift_center_blue));
        } else {
            holder.gift_item_right.setText(centerSonEntity.getResult());
            holder.gift_item_right.setTextColor(context.getResources().getColor(R.color.listview_divider_color));
        }

        return convertView;
    }

    /**
     * Holds the five child views looked up once per inflated row.
     */
    private class ViewHolder {
        private ImageView gift_pic;
        private TextView gift_name;
        private TextView forum_introduce;
        private TextView gift_item_left;
        private TextView gift_item_right;


    }


}
