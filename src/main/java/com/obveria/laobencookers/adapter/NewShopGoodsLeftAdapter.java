/*
 * Drives the left-hand category list. Each ServiceCateEntity row shows its name, and the row at
 * selectPos is highlighted with a colored background, a title color and a visible marker view.
 * Tapping a row reports its position and cat_id to the registered OnItemClickLis and then moves
 * the highlight there. This only happens when a listener is set and CareFragment.is_refresh is 0.
 * setSelect moves the highlight from outside and redraws all rows.
 */
package com.obveria.laobencookers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.entity.ServiceCateEntity;
import com.obveria.laobencookers.fragment.CareFragment;

import java.util.List;

public class NewShopGoodsLeftAdapter extends ArrayAdapter<ServiceCateEntity> {

    /**
     * Starts at 0, so the first category is highlighted before any tap.
     */
    private int selectPos = 0;
    /**
     * Stays null until setOnItemClick is called; while it is null, taps do nothing.
     */
    private OnItemClickLis l = null;

    public NewShopGoodsLeftAdapter(Context context, List<ServiceCateEntity> list) {
        super(context, 0, list);

    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_classfy_left_list_item, null);
            holder.item_takeout_dish_cate = (TextView) convertView.findViewById(R.id.class_name);
            holder.view = convertView.findViewById(R.id.class_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ServiceCateEntity cate = getItem(position);
        holder.item_takeout_dish_cate.setText(cate.getCat_name());
        // Both branches set the background, text color and marker visibility, so a recycled row
        // loses any earlier highlight.
        if (selectPos == position) {
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.dish_cate_adaoter_isse));
            holder.item_takeout_dish_cate.setTextColor(getContext().getResources().getColor(R.color.default_title_bg));
            holder.view.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            holder.item_takeout_dish_cate.setTextColor(getContext().getResources().getColor(R.color.black));
            holder.view.setVisibility(View.GONE);
        }

        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while CareFragment.is_refresh is non-zero. Otherwise the
                // listener is called before the highlight moves.
                if (l != null && CareFragment.is_refresh == 0) {
                    l.onItemClick(position, cate.getCat_id());
                    setSelect(position);
                }
            }
        });
        return convertView;
    }

    private class ViewHolder {

        private TextView item_takeout_dish_cate;

        private View view;

    }

    /**
     * Any int is stored; a position outside the list leaves no row highlighted.
     */
    public void setSelect(int pos) {
        selectPos = pos;
        notifyDataSetChanged();
    }

    public void setOnItemClick(OnItemClickLis lis) {
        this.l = lis;
    }

    /**
     * Receives the tapped row's position and the category's cat_id.
     */
    public interface OnItemClickLis {
        public void onItemClick(int pos, String dishClassId);
    }
}
