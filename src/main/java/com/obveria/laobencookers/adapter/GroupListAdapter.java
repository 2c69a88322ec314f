/*
 * Binds group-deal products to list rows showing an image, a truncated name, the original price,
 * the current price and the sold count. ArrayAdapter holds the list and supplies the count and the
 * items. The original price is drawn struck through.
 */
package com.obveria.laobencookers.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.entity.GroupListEntity;

import java.util.List;

public class GroupListAdapter extends ArrayAdapter<GroupListEntity> {
    private Context context;

    public GroupListAdapter(Context context, List<GroupListEntity> list) {
        // Resource 0 goes to ArrayAdapter because getView inflates activity_group_list_item itself
        // and never uses a default row.
        super(context, 0, list);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.activity_group_list_item, null);
            holder = new ViewHolder();
            holder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
            holder.cost_price = (TextView) convertView.findViewById(R.id.cost_price);
            holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            holder.sale = (TextView) convertView.findViewById(R.id.sale);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Items are read through ArrayAdapter.getItem on each use. A null item skips all binding,
        // so the row's views keep whatever they held before.
        if (getItem(position) != null) {
            ImageLoader.getInstance().displayImage(getItem(position).getGoods_img(), holder.goods_img, ImageLoaderUtil.getPoints());
            // A name of 20 or more characters is cut to 20 and followed by "...".
            holder.goods_name.setText(substr(getItem(position).getGoods_name(), 0, 20));
            holder.cost_price.setText(getItem(position).getCost_price());
            holder.price.setText(getItem(position).getPrice());
            // The sold count is prefixed with a label and a full-width colon.
            holder.sale.setText("已售：" + getItem(position).getSale());
            // The strike-through flag is added to the paint's other flags on each bind.
            holder.cost_price.getPaint().setFlags(holder.cost_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        }
        return convertView;
    }

    /**
     * Returns str unchanged when it is shorter than e; otherwise returns characters s to e plus
     * "...". For example, 25 characters with 0 and 20 gives 23 characters.
     */
    public String substr(String str, int s, int e) {
        String subsrt;
        if (str.length() >= e) {
            subsrt = str.substring(s, e);
            if (str.length() >= e) {
                str = subsrt + "...";
            } else {
                str = subsrt;
            }
        }
        return str;
    }


    /**
     * Holds the row's views, stored in the row tag for reuse.
     */
    public class ViewHolder {
        private ImageView goods_img;
        private TextView cost_price;
        private TextView goods_name;
        private TextView sale;
        private TextView price;
    }
}
