/*
 * Shows a paged feed for the id passed in the fragment arguments, in a pull-to-refresh list.
 * Pull-down asks AppAction for page 1 and pull-up asks for the next page. PostData answers both:
 * it replaces the list on page 1, appends on later pages and ends both refresh states when the
 * request finishes. The page field is shared by the refresh callbacks, fetchData and PostData, and
 * PostData rolls it back on failure. Resuming the fragment, or returning from the comment or post
 * screens, starts a pull-down, so the list reloads from page 1.
 */
package com.obveria.laobencookers.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.activity.FeedCommentActivity;
import com.obveria.laobencookers.activity.FeedSendActivity;
import com.obveria.laobencookers.activity.LoginActivity;
import com.obveria.laobencookers.adapter.FeedAdapter;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.entity.FeedEntity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedFragment extends Base2Fragment implements View.OnClickListener,AdapterView.OnItemClickListener {
    /**
     * Created once when the class loads; getInstance hands it out.
     */
    public static FeedFragment feedFragment = new FeedFragment();
    private View view;
    private Context context;
    /**
     * Page last requested; a value of 1 means the next answer replaces the list.
     */
    private int page=1;
    private TextView feed;
    private PullToRefreshListView feedpullToRefresh;
    private String id;
    private ListView listView;
    private List<FeedEntity> feedEntities = new ArrayList<FeedEntity>();
    public FeedAdapter feedAdapter;
    private PostData postData = new PostData();
    public static FeedFragment getInstance() {
        if (feedFragment == null) {
            synchronized (FeedFragment.class) {
                if (feedFragment == null) {
                    feedFragment = new FeedFragment();
                }
            }
        }
        return feedFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.activity_feed,null);
        context=getActivity();
        initView(view);
        initInfo(view);
        initLis(view);
        return view;
    }

    protected void initView(View view) {
        // The fragment must be created with arguments holding an "id" string; a null
        // getArguments() fails here.
        id = getArguments().getString("id");
        feedpullToRefresh = (PullToRefreshListView) view.findViewById(R.id.feed_list_refresh_listview);
        // Math.random() * 10, truncated, gives an id from 0 to 9.
        feedpullToRefresh.setId((int) (Math.random() * 10));
        listView = feedpullToRefresh.getRefreshableView();
        feed = (TextView)view.findViewById(R.id.window_head_right_textview);
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every resume reloads from page 1 through onPullDownToRefresh.
        feedpullToRefresh.doPullRefreshing(true, 100);

    }



    protected void initInfo(View view)
    {
        feedAdapter = new FeedAdapter(getActivity(),feedEntities);
        listView.setAdapter(feedAdapter);

    }
    protected void initLis(View view) {
        feedpullToRefresh.setScrollLoadEnabled(true);// 设置滚动时加载view是否可见
        feedpullToRefresh.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Reset first so PostData clears the list before adding page 1.
                page=1;
                AppAction.getInstance().postFeedList(context,page,id,postData);
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // page is incremented before the request, and back again when it fails. The handler
                // appends whenever page is not 1.
                page++;
                AppAction.getInstance().postFeedList(context,page,id,postData);
            }
        });
        listView.setOnItemClickListener(this);


    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.window_head_right_image_one:
                // A stored user id of "0" leads to LoginActivity instead of the post screen.
                if (ShopApplication.UserPF.readUserId().equals("0"))
                {
                    Intent intent = new Intent();
                    intent.setClass(context, LoginActivity.class);
                    startActivity(intent);
                }
                else {
                    Intent intent = new Intent();
                    intent.setClass(context, FeedSendActivity.class);
                    // Request code 2 makes onActivityResult reload the feed when the post screen
                    // closes.
                    startActivityForResult(intent, 2);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            Intent intent = new Intent();
            intent.setClass(context, FeedCommentActivity.class);
            Bundle mBundle = new Bundle();
            // The tapped entry goes to FeedCommentActivity under "info"; request code 1 reloads
            // the feed on return.
            mBundle.putSerializable("info", feedEntities.get(i));
            intent.putExtras(mBundle);
            startActivityForResult(intent,1);


    }

    @Override
    protected void fetchData() {
        // Always asks for page 1, and sets the page field to it, so the handler replaces the list.
        page = 1;
        AppAction.getInstance().postFeedList(context, 1, id, postData);
        feedAdapter.notifyDataSetChanged();
    }
    private class PostData extends HttpResponseHandler {
        @Override
        public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
            setLastUpdateTime(new Date());
            List<FeedEntity> entities = FastJsonUtils.getObjectsList(baseJson.getObj(), FeedEntity.class);
            // An empty page turns off further load-more on the list.
            if(entities.size() == 0){
                feedpullToRefresh.setHasMoreData(false);
            }
            // Example: a pull-down sets page to 1, so the old entries are dropped before the new
            // ones are added; a pull-up to page 3 keeps them and appends.
            if(page == 1){
                feedEntities.clear();
            }
            feedEntities.addAll(entities);
            feedAdapter.notifyDataSetChanged();

        }

        @Override
        public void onResponeseFail(Throwable reason, String e) {
            super.onResponeseFail(reason, e);
            // A page that failed is asked for again by the next pull-up.
            if (page > 1) {
                // Example: at page 3, a pull-up asks for page 4; if that fails, page goes back to
                // 3 and the next pull-up asks for 4 again.
                page--;
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Both refresh states are ended here rather than in the success or failure methods.
            feedpullToRefresh.onPullDownRefreshComplete();
            feedpullToRefresh.onPullUpRefreshComplete();
        }
    }
    private void setLastUpdateTime(Date data) {
        // Only the time of day goes into the label.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        feedpullToRefresh.setLastUpdatedLabel(dateFormat.format(data));
    }
    public void update(int pos)
    {


    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 1:
            case 2:
                feedpullToRefresh.doPullRefreshing(true, 100);
                break;
        }
    }
}
