/*
 * Shows a pull-to-refresh list of friend categories fetched from the server and returns the one
 * the user taps to the calling screen. onCreate sets up the view, then the adapter, then the
 * listener, and only then starts a pull-down refresh. The refresh callback asks AppAction for the
 * categories and passes in the shared PostListData handler. That handler fills the same list
 * object the adapter was built on, so the adapter sees new rows only through that list. Pull-up
 * never loads anything: it marks the list as having no more data and closes both indicators.
 */
package com.obveria.laobencookers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.trinea.android.common.util.ToastUtils;
import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.adapter.ChooseFriendCateAdapter;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.laobencookers.entity.FriendCateEntity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChooseFriendsCateActivity extends BaseActivity implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private PullToRefreshListView list_refresh_listview;
    private ListView listView;
    private Context context;
    private UtilPage utilPage = new UtilPage();
    /**
     * Backing list given to the adapter in initInfo; it is cleared and filled in place, never
     * replaced, so the adapter keeps showing it.
     */
    private List<FriendCateEntity> list;
    /**
     * One handler instance serves every request, so all responses update the same list and refresh
     * view.
     */
    private PostListData postListData = new PostListData();
    private ChooseFriendCateAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_friends_cate);
        context = this;
        initView();
        initInfo();
        initLis();
        // Starts the first load through the pull-down path; it comes after initLis because the
        // refresh listener is set there.
        list_refresh_listview.doPullRefreshing(true, 100);
    }

    /**
     * 初始化界面
     */
    private void initView() {
        bindExit();
        setHeadName("选择分类");
        list_refresh_listview = (PullToRefreshListView) findViewById(R.id.list_refresh_listview);
        listView = list_refresh_listview.getRefreshableView();
        listView.setOnItemClickListener(this);
    }

    /**
     * 初始化数据
     */
    private void initInfo() {
        list = new ArrayList<FriendCateEntity>();
        adapter = new ChooseFriendCateAdapter(context, list);
        listView.setAdapter(adapter);
    }

    /**
     * 初始化监听
     */
    private void initLis() {
        list_refresh_listview.setScrollLoadEnabled(true);
        list_refresh_listview.setOnRefreshListener(this);
    }

    /**
     * list item 点击事件
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent = new Intent();
        // position indexes the same list the adapter shows, so the tapped row maps directly to its
        // entity; the caller gets result code 2 with cate_name and cate_id.
        intent.putExtra("cate_name", list.get(position).getCate_name());
        intent.putExtra("cate_id", list.get(position).getId());
        setResult(2, intent);
        finish();
    }

    private void setLastUpdateTime(Date data) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        list_refresh_listview.setLastUpdatedLabel(simpleDateFormat.format(data));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resets the paging helper before the request; the success handler replaces the rows only
        // when the helper reports page 1.
        utilPage.getFirstPage();
        AppAction.getInstance().getFriend_cate(context, postListData);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No further page is ever requested here: pull-up turns off more loading and closes both
        // indicators at once.
        list_refresh_listview.setHasMoreData(false);
        list_refresh_listview.onPullDownRefreshComplete();
        list_refresh_listview.onPullUpRefreshComplete();
    }

    private class PostListData extends HttpResponseHandler {
        @Override
        public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
            // Labels the list with the time of this response, e.g. 14:05:09, using
            // setLastUpdateTime's HH:mm:ss pattern.
            setLastUpdateTime(new Date());
            List<FriendCateEntity> cates = FastJsonUtils.getObjectsList(baseJson.getObj(),
                    FriendCateEntity.class);
            // On page 1 the old rows are dropped so a refresh does not duplicate them; on any
            // other page the new rows are appended.
            if (utilPage.getCurrentPage() == 1) {
                list.clear();
            }
            list.addAll(cates);
            adapter.notifyDataSetChanged();
            list_refresh_listview.onPullDownRefreshComplete();
            list_refresh_listview.onPullUpRefreshComplete();
            // The paging helper is told of success only here; the failure path does not call it.
            utilPage.skipSuccess();
        }

        @Override
        public void onResponeseFail(Throwable t, String strMsg) {
            super.onResponeseFail(t, strMsg);
            // On failure the list keeps its previous rows; the message is shown and both
            // indicators close so the list stays usable.
            ToastUtils.show(context, strMsg);
            list_refresh_listview.onPullDownRefreshComplete();
            list_refresh_listview.onPullUpRefreshComplete();
        }

        @Override
        public void onResponesefinish() {
            super.onResponesefinish();
        }
    }
}
