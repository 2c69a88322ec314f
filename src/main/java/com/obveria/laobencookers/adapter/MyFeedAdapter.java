/*
 * Lists the user's own feed posts and handles the per-post actions: delete, like, comment and
 * photo viewing. The adapter reads straight from the list it was built with or last given through
 * refresh, so getCount, getItem and getView all work on that one list. getView recycles rows
 * through a ViewHolder tag, then on every call rebinds the texts, the like icon, all listeners and
 * a new FeedGriveAdapter for the post's photos. Screens are started through the static
 * MyFeedActivity.feedActivity reference, and like and comment first check the login flag in
 * ShopApplication.UserPF.
 */
package com.obveria.laobencookers.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.trinea.android.common.util.Toast;
import cn.zcx.android.widget.util.ToastUtil;

import com.android.album.ImagePagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.activity.FeedCommentActivity;
import com.obveria.laobencookers.activity.LoginActivity;
import com.obveria.laobencookers.activity.MyFeedActivity;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.entity.FeedEntity;
import com.obveria.laobencookers.entity.ZanEntity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

public class MyFeedAdapter extends BaseAdapter {

    /**
     * This field is reassigned at the start of every getView call. It only refers to the row being
     * bound during that call, not to any row the user later taps.
     */
    ViewHolder holder = null;
    private List<FeedEntity> list;
    private Context context;
    /**
     * Replaced with a new adapter for each row bound; each GridView keeps its own reference
     * through setAdapter.
     */
    private FeedGriveAdapter feedGriveAdapter;

    public MyFeedAdapter(Context context, List<FeedEntity> list) {
        this.list = list;
        this.context = context;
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
        // Positions double as ids, so an id names a slot in the list rather than a particular
        // post.
        return position;
    }

    /**
     * 更新数据
     */
    public void refresh(ArrayList<FeedEntity> list) {
        // Swaps in the new list reference instead of copying entries, then redraws every visible
        // row from it.
        this.list = list;
        notifyDataSetChanged();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.item_feed, null);
            holder = new ViewHolder();
            // 用户名
            holder.feed_name = (TextView) convertView
                    .findViewById(R.id.feed_name);
            // 时间
            holder.feed_time = (TextView) convertView
                    .findViewById(R.id.feed_time);
            // 内容
            holder.feed_dic = (TextView) convertView.findViewById(R.id.feed_dic);
            // 照片
            holder.feed_grive = (GridView) convertView.findViewById(R.id.feed_griveView);
            // 头像
            holder.feed_user_pic = (ImageView) convertView.findViewById(R.id.feed_user_pic);
            // 评论
            holder.comment = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_comment);
            // 点赞
            holder.click = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_click);

            holder.comment = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_comment);

            holder.click_num = (TextView) convertView.findViewById(R.id.click_num);
            holder.click_img = (ImageView) convertView.findViewById(R.id.click_img);

            holder.delete_feed = (TextView) convertView.findViewById(R.id.delete_feed);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Each text is rewritten on every bind, so a recycled row never shows another post's
        // values.
        holder.feed_name.setText(list.get(position).getUser_nickname());

        holder.feed_time.setText(list.get(position).getAdd_time());

        holder.feed_dic.setText(list.get(position).getContent());

        // The count is an int turned into text by appending an empty string.
        holder.click_num.setText(list.get(position).getZan_num() + "");

        // Made visible on every row that is bound, including recycled ones.
        holder.delete_feed.setVisibility(View.VISIBLE);

        // A zan value of 1 means the post is liked and shows the filled icon; any other value
        // shows the plain icon.
        if (list.get(position).getZan() == 1){
            holder.click_img.setBackgroundResource(R.drawable.click_like_esl);
        }else {
            holder.click_img.setBackgroundResource(R.drawable.click_like);
        }

        // Delete asks for confirmation first. Only the positive button sends the request, and the
        // negative button just closes the dialog.
        holder.delete_feed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alert = new AlertDialog.Builder(context);
                alert.setMessage("确定删除吗？").setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog,
                                                int which) {
                                // The request uses the F_id of the post at the position captured
                                // when this row was bound. On success the server message is
                                // toasted, the activity is asked to update that position, and the
                                // adapter redraws.
                                AppAction.getInstance().postDelFriends(context, list.get(position).getF_id(),
                                        new HttpResponseHandler() {

                                            @Override
                                            public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
                                                Toast.show(context, baseJson.getMessage());
                                                MyFeedActivity.feedActivity.update(position);
                                                notifyDataSetChanged();
                                            }
                                        }
                                );
                            }
                        }).setNegativeButton("取消", null);
                alert.create().show();

            }
        });


        //点赞功能
        holder.click.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // Liking needs a login; without one the else branch sends the user to the login
                // screen instead.
                if (ShopApplication.UserPF.readIsLogin()) {


                    AppAction.getInstance().postFriendsZan(context, list.get(position).getF_id(), new HttpResponseHandler() {
                        @Override
                        public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
                            // The server's reply is parsed into a ZanEntity. A zan of "1" means
                            // the post is now liked, so the flag is set and the count rises by
                            // one. Any other value clears the flag and lowers the count by one.
                            // For example, a count of 4 becomes 5 on "1" and 3 otherwise. The
                            // local entry is changed before the activity is told to update the
                            // row, so the redraw shows the new values.
                            ZanEntity entity = FastJsonUtils.parseObject(baseJson.getObj(), ZanEntity.class);
                            if (entity.getZan().equals("1")) {
                                list.get(position).setZan(1);
                                list.get(position).setZan_num(list.get(position).getZan_num() + 1);
                                MyFeedActivity.feedActivity.update(position);
                            } else {
                                list.get(position).setZan(0);
                                list.get(position).setZan_num(list.get(position).getZan_num() - 1);
                                MyFeedActivity.feedActivity.update(position);
                            }


                        }
                    });

                } else {
                    // The login screen is opened from the activity, and a toast asks the user to
                    // log in first.
                    Intent intentLogin = new Intent(context, LoginActivity.class);
                    MyFeedActivity.feedActivity.startActivity(intentLogin);
                    ToastUtil.Show(context, "请登录后操作");
                }
            }
        });


        //点击评论按钮的处理
        holder.comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (ShopApplication.UserPF.readIsLogin()) {

                    Intent intent = new Intent();

                    intent.setClass(context, FeedCommentActivity.class);//输入要打开的Activity名称

                    Bundle mBundle = new Bundle();

                    // The whole FeedEntity is passed serialized under "info". Request code 1 lets
                    // the activity tell the comment screen's result apart from the photo viewer's,
                    // which uses 0.
                    mBundle.putSerializable("info", list.get(position));//传递序列化对象
                    intent.putExtras(mBundle);

                    MyFeedActivity.feedActivity.startActivityForResult(intent, 1);

                } else {
                    Intent intentLogin = new Intent(context, LoginActivity.class);
                    MyFeedActivity.feedActivity.startActivity(intentLogin);
                    ToastUtil.Show(context, "请登录后操作");
                }


            }
        });
        //添加数据
        ImageLoader.getInstance().displayImage(list.get(position).getUser_pic(), holder.feed_user_pic);
        // A fresh grid adapter is built on every bind, so a recycled row never shows the previous
        // post's photos.
        feedGriveAdapter = new FeedGriveAdapter(context, list.get(position).getImg());
        holder.feed_grive.setAdapter(feedGriveAdapter);

        holder.feed_grive.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int index, long l) {
                // The URL list is rebuilt from the post's images at click time; when there are
                // none, nothing opens.
                ArrayList<String> urls = new ArrayList<String>();
                for (int i = 0; i < list.get(position).getImg().size(); i++) {
                    urls.add(list.get(position).getImg().get(i).getImg_url());
                }
                if(urls.size()==0){
                    return;
                }


                // 打开图片浏览，从点击的图片开始
                Intent intent = new Intent(context, ImagePagerActivity.class);
                Bundle bundle = new Bundle();
                // The viewer gets every image URL, starts at the tapped index, has deletion turned
                // off, and is opened for a result with request code 0.
                bundle.putBoolean("canDelete", false);
                bundle.putStringArrayList("dataList", urls);
                bundle.putInt("position", index);
                intent.putExtras(bundle);
                MyFeedActivity.feedActivity.startActivityForResult(intent, 0);
            }
        });


        return convertView;
    }


    /**
     * When str has at least e characters, returns characters s to e followed by "..."; a shorter
     * string comes back unchanged. For example, "abcdefgh" with s=0 and e=5 gives "abcde...", and
     * "abcde" with e=5 gives "abcde..." too.
     */
    public String substr(String str, int s, int e) {
        String subsrt;
        if (str.length() >= e) {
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

    private ArrayList<String> getIntentArrayList(ArrayList<String> dataList) {
        ArrayList<String> tDataList = new ArrayList<String>();
        return tDataList;
    }

    /**
     * Child views looked up once per inflated row and reused through the row's tag.
     */
    public class ViewHolder {
        private TextView feed_name;

        private TextView feed_time;

        private TextView feed_dic;

        private GridView feed_grive;

        private ImageView feed_user_pic;

        private ImageView click_img;
        private RelativeLayout comment;
        private RelativeLayout click;

        private TextView click_num;

        private TextView delete_feed;

    }


}
