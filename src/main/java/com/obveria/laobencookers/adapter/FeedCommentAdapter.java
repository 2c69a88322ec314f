/*
 * Binds comment entries to rows showing the commenter name, time, avatar and text, plus an
 * optional reply-to name. A Bei_people value of "0" marks a plain comment. Any other value shows
 * the reply label and name, and the comment text is indented with leading spaces.
 */
package com.obveria.laobencookers.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.entity.FriendsShowInfoEntity;

import java.util.List;

public class FeedCommentAdapter extends BaseAdapter {
	private Context context;
	private List<FriendsShowInfoEntity> list;
	public FeedCommentAdapter(Context context ,List<FriendsShowInfoEntity> list){
		this.context=context;
		this.list=list;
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
		// Only a newly inflated row pays for findViewById; recycled rows take the holder cached in
		// their tag.
		if (convertView == null) {  
            convertView = LayoutInflater.from(context).inflate(R.layout.item_feed_comment, null);
            holder = new ViewHolder();  
            holder.feed_name = (TextView)convertView.findViewById(R.id.feed_name);
            holder.feed_time = (TextView)convertView.findViewById(R.id.feed_time);
            holder.feed_reply = (TextView)convertView.findViewById(R.id.feed_reply);
            holder.feed_reply_name = (TextView)convertView.findViewById(R.id.feed_reply_name);
            holder.feed_reply_dic = (TextView)convertView.findViewById(R.id.feed_reply_dic);
            holder.feed_user_pic = (ImageView)convertView.findViewById(R.id.feed_user_pic);
            convertView.setTag(holder);  
        }else {  
            holder = (ViewHolder)convertView.getTag();  
        } 
		holder.feed_name.setText(list.get(position).getBack_people());
		holder.feed_time.setText(list.get(position).getAdd_time());
		// Stays empty for plain comments, so their text gets no padding.
		String si="";
		ImageLoader.getInstance().displayImage(list.get(position).getUser_pic(), holder.feed_user_pic);
		holder.feed_user_pic  = (ImageView)convertView.findViewById(R.id.feed_user_pic);
		// Visibility is set in both branches because a recycled row may previously have shown the
		// other kind of comment. Any other string, including an empty one, counts as a reply
		// target.
		if(list.get(position).getBei_people().equals("0")){
			
			holder.feed_reply.setVisibility(View.GONE);
			holder.feed_reply_name.setVisibility(View.GONE);
		}else {
			holder.feed_reply.setVisibility(View.VISIBLE);
			holder.feed_reply_name.setVisibility(View.VISIBLE);
			holder.feed_reply_name.setText(list.get(position).getBei_people());
			// Each pass prepends two spaces, and the loop runs name length plus 8 times. A
			// 3-character name gives 11 passes and 22 leading spaces.
			for (int i=0;i<list.get(position).getBei_people().length()+8;i++) {
				si="  "+si;
			}
		}
		holder.feed_reply_dic.setText(si+list.get(position).getContent());
		return convertView;
	}
	/**
	 * Caches the row's views in its tag so each bind only sets text, visibility and the avatar.
	 */
	public class ViewHolder {
		private TextView feed_name;
		private TextView feed_time;
		private TextView feed_reply;
		private TextView feed_reply_dic;
		private TextView feed_reply_name;
		private ImageView feed_user_pic;
	}
}
