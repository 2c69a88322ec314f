/*
 * Lists the user's orders, one row each with the goods name, the time and the status name. Rows
 * are recycled through a ViewHolder in the view tag.
 */
package com.obveria.laobencookers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.entity.MyOrderEntity;

import java.util.List;

/**
 * 订单列表：商品名、时间、订单状态（与维修订单同一行布局）
 */
public class MyServiceOrderAdapter extends ArrayAdapter<MyOrderEntity> {

    public MyServiceOrderAdapter(Context context, List<MyOrderEntity> list) {
        // The resource is 0 because getView inflates the row layout itself.
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row needs inflating and a lookup of its children.
        if (convertView == null) {
            holder = new ViewHolder();
            // This is the repair order row layout, so renaming its view ids also affects this
            // list.
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.my_weixiu_order_item, null);
            holder.date_txtview = (TextView) convertView.findViewById(R.id.date_txtview);
            holder.order_state_txtview = (TextView) convertView.findViewById(R.id.order_state_txtview);
            holder.name_txtview = (TextView) convertView.findViewById(R.id.name_txtview);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // All three fields are set on every bind, so a recycled row never keeps text from another
        // order.
        MyOrderEntity order = getItem(position);
        holder.date_txtview.setText(order.getTime());
        holder.order_state_txtview.setText(order.getOrder_status_name());
        holder.name_txtview.setText(order.getGoods_name());
        return convertView;
    }

    /**
     * Caches the date, status and name views of one row.
     */
    private class ViewHolder {
        private TextView date_txtview;
        private TextView order_state_txtview;
        private TextView name_txtview;
    }
}
