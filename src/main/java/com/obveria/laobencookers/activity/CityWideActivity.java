/*
 * Lists city-wide activities near the device's location, page by page, and opens a detail screen
 * for the tapped one. Each refresh or pull-up first gets a location through LocationUtil and only
 * then posts the list request with the page, the stored city id and the coordinates. The CityWide
 * handler fills the adapter's list, and its onFinish closes the refresh indicators and sets the
 * title. The page field is shared by the refresh callbacks and the handler: 1 replaces the list,
 * higher values append. Returning from the detail screen or the city picker reloads from the top.
 */
package com.obveria.laobencookers.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.adapter.CityWideAdapter;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseActivity;
import com.obveria.laobencookers.entity.CityWideListEntity;
import com.obveria.laobencookers.utils.LocationUtil;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CityWideActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    private PullToRefreshListView city_wide_list;
    private ListView listview;
    private CityWide hand=new CityWide();
    private Context context= this;
    private CityWideAdapter cityWideAdapter;
    private List<CityWideListEntity> cityWideListEntities;
    /**
     * Page last requested; 1 makes the next success replace the list. Pull-up raises it before
     * sending, a failed request lowers it again, and it never drops below 1.
     */
    private int page=1;
    private TextView city;
    /**
     * Holds the most recently created instance, assigned in onCreate and cleared when it is
     * destroyed.
     */
    public static CityWideActivity cityWideActivity;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_city_wide);
        initView();
        initInfo();
        initLis();
        cityWideActivity=this;
        city_wide_list.doPullRefreshing(true, 100);
    }
    /**
     * 初始化界面
     * */
    private void initView(){
        city_wide_list=(PullToRefreshListView)findViewById(R.id.city_wide_PullToRefreshListView);
        listview=city_wide_list.getRefreshableView();
        city=(TextView)findViewById(R.id.window_head_left_text);
        city=(TextView)findViewById(R.id.window_head_left_text);
    }
    /**
     * 初始化数据
     * */
    private void initInfo(){
        bindExit();
        // Placeholder title while loading; onFinish replaces it when a load ends.
        setHeadName("加载中...");
        cityWideListEntities=new ArrayList<>();
        cityWideAdapter=new CityWideAdapter(context,cityWideListEntities);
        listview.setAdapter(cityWideAdapter);
    }
    /**
     * 初始化监听
     * */
    private void initLis(){
        city_wide_list.setScrollLoadEnabled(true);
        city_wide_list.setOnRefreshListener(this);
        listview.setOnItemClickListener(this);
        // Tapping the header's left text opens the city picker; its return (request 201) triggers
        // a full reload.
        city.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.window_head_left_text:
                Intent inta=new Intent(context,IndexSelectCity.class);
                startActivityForResult(inta,201);
                break;
        }
    }
    /**
     * Re-requests the current page without resetting it; with page 1 the result replaces the list.
     */
    public void update(){
        getLocation(page);
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // Resetting to 1 makes the success handler clear the old rows before adding new ones.
        page=1;
        getLocation(page);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // page is advanced before the request is sent, and back again when the request fails.
        page++;
        getLocation(page);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent intent=new Intent(context,CityWideDetailsActivity.class);
        // The row's id, image url, share url and distance go to the detail screen; request code
        // 200 makes onActivityResult reload the list on return.
        intent.putExtra("id",cityWideListEntities.get(position).getId());
        intent.putExtra("url",cityWideListEntities.get(position).getImg_url());
        intent.putExtra("share_url",cityWideListEntities.get(position).getShare_url());
        intent.putExtra("distance",cityWideListEntities.get(position).getLong_me());
        startActivityForResult(intent,200);
    }
    public class CityWide extends HttpResponseHandler{
        @Override
        public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
            List<CityWideListEntity> entities= FastJsonUtils.getObjectsList(baseJson.getObj(),CityWideListEntity.class);
            // page is read when the response arrives, so it reflects the latest pull: 1 clears the
            // rows, 2 appends to page 1's rows.
            if (page==1){
                cityWideListEntities.clear();
            }
            cityWideListEntities.addAll(entities);
            // Success does not close the indicators itself; onFinish does that.
            cityWideAdapter.notifyDataSetChanged();
        }

        @Override
        public void onResponeseFail(BaseJsonEntity baseJson) {
            super.onResponeseFail(baseJson);

        }

        @Override
        public void onResponeseFail(Throwable reason, String message) {
            super.onResponeseFail(reason, message);
            // Undoes the increment from onPullUpToRefresh so the next pull-up asks for the same
            // page again: page 3 failing goes back to 2. Page 1 is never lowered.
            if (page > 1) {
                page--;
            }
        }

        @Override
        public void onFinish() {
            super.onFinish();
            // Ends both the pull-down and pull-up states, since this one callback serves both
            // kinds of request, then sets the final title.
            city_wide_list.onPullDownRefreshComplete();
            city_wide_list.onPullUpRefreshComplete();
            setHeadName("同城活动");
        }
    }
    /**
     * 获取坐标
     * @param pageIndex 页数
     * */
    private void getLocation(final int pageIndex){
        LocationUtil.getLocation(new LocationUtil.OnGetLocationLis() {
            @Override
            public void OnSuccess(double longitude, double latitude, String address) {
                // A request is sent only when a location arrives with an address; else, as on
                // OnFail, the refresh ends with nothing sent.
                if(!TextUtils.isEmpty(address)){
                    // The page, latitude and longitude are sent as strings, latitude before
                    // longitude, with the saved city id; the response goes to the shared handler.
                    AppAction.getInstance().postCityWideList(context, pageIndex+"", ShopApplication.UserPF.readCity_id(),latitude+"",longitude+"",hand);
                } else {
                    OnFail();
                }
            }

            @Override
            public void OnFail() {
                // No request was sent, so the handler's finish step is called directly to stop the
                // refresh and set the title; page is not lowered on this path.
                hand.onFinish();
            }
        },true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the static reference only if it still points to this instance, so a newer
        // instance set in onCreate is not wiped.
        if (cityWideActivity == this) {
            cityWideActivity = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both request codes reload from the top; resultCode and data are not checked, so even a
        // cancelled return reloads.
        switch (requestCode){
            case 200:
                city_wide_list.doPullRefreshing(true, 100);
                break;
            case 201:
                city_wide_list.doPullRefreshing(true, 100);
                break;

        }
    }
}
