/*
 * Shows the user's browsing footprint as goods rows, using the search list item layout. getView
 * inflates a row once and caches its views in a ViewHolder tag. For a non-null item it loads the
 * goods image and fills the name and price. It also wires the cart icon to open
 * SelectSpecificationActivity with the item's spec URL, started through the static
 * MyFootprintActivity.myFootprintActivity reference. The icon is then set invisible on every bound
 * row.
 */
package com.obveria.laobencookers.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.activity.MyFootprintActivity;
import com.obveria.laobencookers.activity.SelectSpecificationActivity;
import com.obveria.laobencookers.entity.FootprintEntity;

import java.util.List;

public class MyFootprintAdapter extends ArrayAdapter<FootprintEntity> {
    private Context context;

    public MyFootprintAdapter(Context context, List<FootprintEntity> list) {
        super(context, 0, list);
        this.context = context;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.activity_search_list_item, null);
            holder = new ViewHolder();
            holder.goods_img = (ImageView) convertView.findViewById(R.id.goods_img);
            holder.goods_little_desc = (TextView) convertView.findViewById(R.id.goods_little_desc);
            holder.goods_name = (TextView) convertView.findViewById(R.id.goods_name);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.shoppingcart = (ImageView) convertView.findViewById(R.id.add_shoppingcart);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // When the entry is null, a new row stays blank and a recycled row keeps whatever it last
        // showed.
        if (getItem(position) != null) {
            ImageLoader.getInstance().displayImage(getItem(position).getGoods_img(), holder.goods_img, ImageLoaderUtil.getPoints());
            holder.goods_name.setText(getItem(position).getGoods_name());
            // The short description line is filled with the goods name as well.
            holder.goods_little_desc.setText(getItem(position).getGoods_name());
            holder.price.setText(getItem(position).getPrice());
            holder.shoppingcart.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, SelectSpecificationActivity.class);
                    // getItem is read again at click time, so the spec URL comes from whatever
                    // entry sits at this position when the icon is tapped.
                    intent.putExtra("url", getItem(position).getSpec_url());
                    MyFootprintActivity.myFootprintActivity.startActivity(intent);
                }
            });
            // Set after the listener, so every bound row ends with the cart icon invisible while
            // it still takes up its space in the layout.
            holder.shoppingcart.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    public class ViewHolder {
        private ImageView goods_img;
        private TextView goods_name;
        private TextView goods_little_desc;
        private TextView price;
        private ImageView shoppingcart;

    }

    /**
     * When str is non-null and has at least e characters, returns characters s to e plus "...";
     * null or shorter strings come back unchanged. For example, "footprint" with s=0 and e=4 gives
     * "foot...".
     */
    public String substr(String str, int s, int e) {
        String subsrt;
        if (str != null && str.length() >= e) {
            subsrt = str.substring(s, e);
            if (str.length() >= e) {
                subsrt = subsrt + "...";
                str = subsrt;
            } else {
                str = subsrt;
            }
        }
        return str;
    }
}
