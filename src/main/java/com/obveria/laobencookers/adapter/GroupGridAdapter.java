/*
 * Binds group-deal products to grid cells showing an image, a truncated name, the price, a
 * struck-through original price and the sold count. The image height is set to half the screen
 * width on each bind. Names of 20 or more characters are cut by substr.
 */
package com.obveria.laobencookers.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.entity.GroupListEntity;

import java.util.List;

public class GroupGridAdapter extends BaseAdapter {
    private Context context;
    private List<GroupListEntity> list;

    public GroupGridAdapter(Context context, List<GroupListEntity> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflation and view lookups happen only for a new cell; recycled cells reuse the holder
        // stored in their tag.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_group_grid, null);
            holder = new ViewHolder();
            holder.item_product_name = (TextView) convertView.findViewById(R.id.item_product_name);
            holder.item_product_many = (TextView) convertView.findViewById(R.id.item_product_many);
            holder.item_product_shop_name = (TextView) convertView.findViewById(R.id.item_product_shop_name);
            holder.item_product_img = (ImageView) convertView.findViewById(R.id.item_product_img);
            holder.cost_price = (TextView) convertView.findViewById(R.id.cost_price);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The screen width is read from the default display again on every bind.
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        // screen width
        Display display = wm.getDefaultDisplay();
        int width = display.getWidth();
        // A new params object is built per bind. Its width fills the parent, and its height is
        // then set to half the screen width, e.g. 540 px on a 1080 px wide screen.
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.height = width / 2;// 控件的高设为屏幕宽度的一半
        holder.item_product_img.setLayoutParams(linearParams);
        // getPoints supplies the display options for this asynchronous load.
        ImageLoader.getInstance().displayImage(list.get(position).getGoods_img(), holder.item_product_img, ImageLoaderUtil.getPoints());
        // A name of 20 or more characters becomes its first 20 characters plus "..."; shorter
        // names are shown whole.
        holder.item_product_name.setText(substr(list.get(position).getGoods_name(), 0, 20));
        // The price is prefixed with the yuan sign, and the sold count with a label meaning sold.
        holder.item_product_many.setText("￥" + list.get(position).getPrice());
        holder.cost_price.setText(list.get(position).getCost_price());
        holder.item_product_shop_name.setText("已售" + list.get(position).getSale());
        // The strike-through flag is added to the paint's other flags.
        holder.cost_price.getPaint().setFlags(holder.cost_price.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        return convertView;
    }

    /**
     * For example, with s=0 and e=20, a 30-character name returns 20 characters plus "...", and a
     * 20-character name also gains "...". Shorter strings come back as they are. A null str throws
     * at length().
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
     * Holds the cell's views, cached in the cell tag.
     */
    public class ViewHolder {
        private TextView item_product_name;
        private TextView item_product_many;
        private TextView item_product_shop_name;
        private ImageView item_product_img;
        private TextView cost_price;
    }
}
