/*
 * Binds recommended-shop entries to list rows with an image, name, address and distance text.
 * Entities are read from a list reference kept alongside ArrayAdapter's copy of the same
 * reference.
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
import com.obveria.laobencookers.entity.IndexSuggetsShopsListViewEntity;

import java.util.List;

/**
 * @类介绍：首页---店铺推荐商家信息自定义适配器
 */
public class IndexShopsAdapter extends ArrayAdapter<IndexSuggetsShopsListViewEntity> {

	private Context context;
	/**
	 * Holds the same list object that is given to ArrayAdapter, so ArrayAdapter's count and
	 * lists.get index the same data.
	 */
	private List<IndexSuggetsShopsListViewEntity> lists = null;
	
	/**
	 * The resource reaches ArrayAdapter, but getView always inflates item_index_re_shoplist.
	 */
	public IndexShopsAdapter(Context context, int resource, List<IndexSuggetsShopsListViewEntity> objects) {
		super(context, resource, objects);
		this.context = context;
		this.lists = objects;
		
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// The entity is read before the view is prepared, so an out-of-range position throws
		// before any inflation happens.
		IndexSuggetsShopsListViewEntity goodsEntity = lists.get(position);
		
		ViewHolder viewHolder;
		// Inflation and lookups run only for a new row; recycled rows reuse the holder kept in
		// their tag.
		if(convertView == null){
			viewHolder = new ViewHolder();
			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_index_re_shoplist, null);
			viewHolder.item_re_shop_pic_imgview = (ImageView)convertView.findViewById(R.id.item_re_shop_pic_imgview);
			viewHolder.item_re_shop_name_txtview = (TextView) convertView.findViewById(R.id.item_re_shop_name_txtview);
			viewHolder.item_re_shop_address_txtview = (TextView) convertView.findViewById(R.id.item_re_shop_address_txtview);
			viewHolder.item_re_shop_distance_txtview = (TextView) convertView.findViewById(R.id.item_re_shop_distance_txtview);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// The image loads asynchronously with the options from getPoints. The three text fields
		// are overwritten on every bind, so no value from a recycled row remains.
		ImageLoader.getInstance().displayImage(goodsEntity.getShop_img(), viewHolder.item_re_shop_pic_imgview,ImageLoaderUtil.getPoints());
		viewHolder.item_re_shop_name_txtview.setText(goodsEntity.getShop_name());
		viewHolder.item_re_shop_address_txtview.setText(goodsEntity.getShop_address());
		viewHolder.item_re_shop_distance_txtview.setText(goodsEntity.getLong_me());
		
		return convertView;
	}
	
	/**
	 * Caches the row's image and three text views.
	 */
	class ViewHolder {
		ImageView item_re_shop_pic_imgview;
		TextView item_re_shop_name_txtview;
		TextView item_re_shop_address_txtview;
		TextView item_re_shop_distance_txtview;
	}

}
