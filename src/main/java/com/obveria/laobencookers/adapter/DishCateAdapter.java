/*
 * Shows the left-hand first-level category list and marks one row as selected. The selected index
 * lives in selectPos. A click on any row reports the row's position and category id to the
 * registered listener, moves selectPos to that row and redraws the list so the highlight follows.
 */
package com.obveria.laobencookers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.obveria.laobencookers.R;
import com.obveria.laobencookers.entity.ClassOneCate;

import java.util.List;

/**
 * 分类页左侧的一级分类列表，选中的一行高亮
 */
public class DishCateAdapter extends ArrayAdapter<ClassOneCate> {

    /**
     * Index of the highlighted row; starting at 0 means the first category looks selected before
     * any click.
     */
    private int selectPos = 0;
    /**
     * Null until setOnItemClick is called; clicks then only move the highlight.
     */
    private OnItemClickLis l = null;

    public DishCateAdapter(Context context, List<ClassOneCate> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_classfy_left_list_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.class_name);
            holder.view = convertView.findViewById(R.id.class_view);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        final ClassOneCate cate = getItem(position);
        holder.name.setText(cate.getCat_name());
        // Both branches set the background, text colour and marker visibility, because a recycled
        // row still carries the styling of the row it showed before.
        if (selectPos == position) {
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.dish_cate_adaoter_isse));
            holder.name.setTextColor(getContext().getResources().getColor(R.color.default_title_bg));
            holder.view.setVisibility(View.VISIBLE);
        } else {
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.white));
            holder.name.setTextColor(getContext().getResources().getColor(R.color.black));
            holder.view.setVisibility(View.GONE);
        }
        // A new listener is attached on every bind so that it captures this call's position and
        // category, not those of the row the view showed earlier.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before selectPos changes, so while it runs the adapter still
                // reports the previous selection.
                if (l != null) {
                    l.onItemClick(position, cate.getCat_id());
                }
                selectPos = position;
                // Redraws every visible row so the old row loses its highlight and the clicked one
                // gains it.
                notifyDataSetChanged();
            }
        });
        return convertView;
    }

    private class ViewHolder {
        private TextView name;
        private View view;
    }

    public void setOnItemClick(OnItemClickLis lis) {
        this.l = lis;
    }

    /**
     * Receives the clicked row index and that row's cat_id.
     */
    public interface OnItemClickLis {
        public void onItemClick(int pos, String id);
    }
}
