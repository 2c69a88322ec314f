/*
 * Binds a list of feed posts to rows that show the poster's name, time, text, avatar, like count
 * and like state, plus a grid of the post's images. Each bind installs three listeners. The like
 * button posts a toggle to the server through AppAction and updates the entity's like flag and
 * count from the reply. The comment area opens FeedCommentActivity with the entity, and tapping an
 * image opens ImagePagerActivity at that picture. Liking and commenting both need
 * ShopApplication.UserPF to report a logged-in user; otherwise LoginActivity is started.
 */
package com.obveria.laobencookers.adapter;

import android.content.Context;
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

import cn.zcx.android.widget.util.ToastUtil;

import com.android.album.ImagePagerActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.activity.FeedCommentActivity;
import com.obveria.laobencookers.activity.LoginActivity;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.entity.FeedEntity;
import com.obveria.laobencookers.entity.ZanEntity;
import com.obveria.laobencookers.fragment.FeedFragment;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

public class FeedAdapter extends BaseAdapter {

    /**
     * Reassigned on every getView call. The listeners never read it; they capture the final
     * position and reach the data through the list field.
     */
    ViewHolder holder = null;
    private List<FeedEntity> list;
    private Context context;
    /**
     * Replaced by a new FeedGriveAdapter on each bind, so after a pass it points at the last row
     * bound. Each row's GridView keeps the adapter it was given.
     */
    private FeedGriveAdapter feedGriveAdapter;

    public FeedAdapter(Context context, List<FeedEntity> list) {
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
        return position;
    }

    /**
     * Replaces the backing list reference rather than its contents, then redraws every visible
     * row.
     */
    public void refresh(List<FeedEntity> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Inflates item_feed only when no recycled row is supplied. With a null parent the layout
        // root's own params are not applied. The view lookups are cached in the row tag so later
        // binds skip findViewById.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_feed, null);
            holder = new ViewHolder();
            holder.feed_name = (TextView) convertView.findViewById(R.id.feed_name);
            holder.feed_time = (TextView) convertView.findViewById(R.id.feed_time);
            holder.feed_dic = (TextView) convertView.findViewById(R.id.feed_dic);
            holder.feed_grive = (GridView) convertView.findViewById(R.id.feed_griveView);
            holder.feed_user_pic = (ImageView) convertView.findViewById(R.id.feed_user_pic);
            holder.comment = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_comment);
            holder.click = (RelativeLayout) convertView.findViewById(R.id.relativeLayout_click);
            holder.comment = (RelativeLayout)convertView.findViewById(R.id.relativeLayout_comment);
            holder.click_num = (TextView)convertView.findViewById(R.id.click_num);
            holder.click_img = (ImageView)convertView.findViewById(R.id.click_img);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every field is rebound on each call because a recycled row still shows the previous
        // post.
        holder.feed_name.setText(list.get(position).getUser_nickname());
        holder.feed_time.setText(list.get(position).getAdd_time());
        holder.feed_dic.setText(list.get(position).getContent());
        // Appending an empty string turns the count into text. Passing the int alone to setText
        // would be read as a string resource id.
        holder.click_num.setText(list.get(position).getZan_num() + "");
        // A zan value of 1 means the current user has liked the post and selects click_like_esl;
        // any other value shows click_like.
        if (list.get(position).getZan() == 1) {
            holder.click_img.setBackgroundResource(R.drawable.click_like_esl);
        } else {
            holder.click_img.setBackgroundResource(R.drawable.click_like);
        }
        // A fresh listener replaces the one left by the row's previous bind, so the captured
        // position matches the post now displayed.
        holder.click.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Liking requires a logged-in user; otherwise the login screen opens and a toast
                // asks the user to log in first.
                if (ShopApplication.UserPF.readIsLogin()) {
                    // The reply carries the post's resulting like state rather than a delta, and
                    // the local entity is adjusted to match it.
                    AppAction.getInstance().postFriendsZan(context, list.get(position).getF_id(), new HttpResponseHandler() {
                        @Override
                        public void onResponeseSucess(int responseCode, BaseJsonEntity baseJson) {
                            ZanEntity e = FastJsonUtils.parseObject(baseJson.getObj(), ZanEntity.class);
                            // A reply of "1" means the post is now liked: zan becomes 1 and the
                            // count rises by one, e.g. 4 to 5. Any other reply sets zan to 0 and
                            // lowers the count, e.g. 5 to 4. notifyDataSetChanged redraws the icon
                            // and number, and update is then called with the same position on the
                            // fragment held in FeedFragment's static field.
                            if (e.getZan().equals("1")) {
                                list.get(position).setZan(1);
                                list.get(position).setZan_num(list.get(position).getZan_num() + 1);
                                notifyDataSetChanged();
                                FeedFragment.feedFragment.update(position);
                            } else {
                                list.get(position).setZan(0);
                                list.get(position).setZan_num(list.get(position).getZan_num() - 1);
                                notifyDataSetChanged();
                                FeedFragment.feedFragment.update(position);
                            }
                        }
                    });
                } else {
                    Intent intentLogin = new Intent(context,
                            LoginActivity.class);
                    context.startActivity(intentLogin);
                    ToastUtil.Show(context, "请登录后操作");

                }
            }
        });
        // Opening the comments also requires login, and the whole entity is handed to
        // FeedCommentActivity.
        holder.comment.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (ShopApplication.UserPF.readIsLogin()) {
                    Intent intent = new Intent();
                    intent.setClass(context, FeedCommentActivity.class);
                    Bundle mBundle = new Bundle();
                    // The entity travels as a Serializable extra under "info".
                    mBundle.putSerializable("info", list.get(position));
                    intent.putExtras(mBundle);
                    context.startActivity(intent);
                    // Redraws the list right after launching the comment screen; nothing in the
                    // entity is changed here.
                    notifyDataSetChanged();
                } else {
                    Intent intentLogin = new Intent(context,
                            LoginActivity.class);
                    context.startActivity(intentLogin);
                    ToastUtil.Show(context, "请登录后操作");

                }
            }
        });
        // The avatar is fetched and set asynchronously by the shared ImageLoader.
        ImageLoader.getInstance().displayImage(list.get(position).getUser_pic(), holder.feed_user_pic);
        // Each bind builds a new grid adapter over this post's image list, so a recycled row's
        // grid shows the current post's pictures.
        feedGriveAdapter = new FeedGriveAdapter(context, list.get(position).getImg());
        holder.feed_grive.setAdapter(feedGriveAdapter);
        // The index passed in is the tapped cell within this row's grid, and it becomes the
        // pager's starting page.
        holder.feed_grive.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int index, long id) {
                // Collects every image URL of the post, in list order, so the pager can move
                // through all of them and not just the tapped one.
                ArrayList<String> l = new ArrayList<String>();
                for (int i = 0; i < list.get(position).getImg().size(); i++) {
                    l.add(list.get(position).getImg().get(i).getImg_url());
                }
                // A post with no images opens nothing. Otherwise the pager gets canDelete false,
                // the full URL list and the tapped index.
                if (l.size() != 0) {
                    Intent intent = new Intent(context, ImagePagerActivity.class);
                    // 设置图片列表
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("canDelete", false);
                    bundle.putStringArrayList("dataList", l);
                    bundle.putInt("position", index);
                    intent.putExtras(bundle);
                    context.startActivity(intent);

                }

            }
        });
        return convertView;
    }

    /**
     * When str has at least e characters, returns characters s to e followed by "...". For
     * example, a 25-character text with s=0 and e=20 gives 20 characters plus "...", and a text of
     * exactly 20 also gains "...". Shorter strings are returned unchanged. A null str throws at
     * length(), and s greater than e throws from substring.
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

    private ArrayList<String> getIntentArrayList(ArrayList<String> dataList) {
        ArrayList<String> tDataList = new ArrayList<String>();
        return tDataList;
    }

    /**
     * Sends a broadcast carrying only the action string, with no extras, to any receiver
     * registered for that action.
     */
    public void sendBroadCast() {
        Intent intent = new Intent();
        intent.setAction("com.qlf.broadCastFlag");
        context.sendBroadcast(intent);
    }

    /**
     * Holds the row's child views and is stored in the row tag, so recycled rows reuse these
     * references instead of searching the view tree.
     */
    public class ViewHolder {
        private TextView feed_name;
        private TextView feed_time;
        private TextView feed_dic;
        private GridView feed_grive;
        private ImageView feed_user_pic;
        private RelativeLayout comment;
        private RelativeLayout click;
        private TextView click_num;
        private ImageView click_img;

    }
}
