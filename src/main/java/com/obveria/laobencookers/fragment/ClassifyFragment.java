/*
 * Shows a two-pane category browser: a left list of top-level categories, a right pull-to-refresh
 * list of second-level entries for the selected category, and a button that opens
 * IndexSearchShopActivity. Creating the view asks AppAction for the top-level categories. When
 * they arrive, TabCateHandrler fills the left list and starts a pull-down, which asks for the
 * first page of the selected category through the current TwoCateHandrler. Tapping a category
 * saves the right list and its page number for the old category in dishMap and pageMap, restores
 * them for the new one, and fetches only when nothing is saved. catePos, cateId and pageUtil are
 * shared by the refresh callbacks and both handlers.
 */
package com.obveria.laobencookers.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.data.cache.OnGetCacheLis;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.activity.IndexSearchShopActivity;
import com.obveria.laobencookers.adapter.ClassTwoCateListAdapter;
import com.obveria.laobencookers.adapter.DishCateAdapter;
import com.obveria.laobencookers.base.BaseFragment;
import com.obveria.laobencookers.entity.ClassOneCate;
import com.obveria.laobencookers.entity.ClassTwoCate;
import com.obveria.laobencookers.widget.PRogDialog;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClassifyFragment extends BaseFragment implements View.OnClickListener, DishCateAdapter.OnItemClickLis,AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener<ListView> {
    /**
     * Shared instance handed out by getInstance; created on the first call, then reused.
     */
    private static ClassifyFragment classifyFragment = null;
    private Context context;
    private ListView left_list;
    private PullToRefreshListView takeout_dish_refresh_listview;
    private LinearLayout search_top_btn,right_layout;
    private ListView right_list;
    private List<ClassOneCate> cateList = new ArrayList<>();
    private DishCateAdapter cateAdapter;
    /**
     * Index into cateList of the selected category; the refresh callbacks and TwoCateHandrler read
     * the category id through it.
     */
    private int catePos=0;
    private TabCateHandrler cateHand = new TabCateHandrler();
    private ClassTwoCateListAdapter adapter;
    private List<ClassTwoCate> classTwoCates = new ArrayList<>();
    /**
     * Saved copy of the right list for each category id, written in onItemClick when the user
     * leaves a category.
     */
    private Map<String,List<ClassTwoCate>> dishMap = new HashMap<>();
    private TwoCateHandrler twoCateHandrler = new TwoCateHandrler();
    /**
     * Id of the category whose entries the right list holds, and the key that list is saved under;
     * null until the first pull-down sets it.
     */
    private String cateId = null;
    private UtilPage pageUtil ;
    /**
     * Page number saved with each dishMap entry; both maps are written together, so any key in
     * dishMap also has an entry here.
     */
    private Map<String,Integer> pageMap = new HashMap<>();
    public static ClassifyFragment getInstance(){
        if(classifyFragment ==null){
           synchronized (ClassifyFragment.class){
                if(classifyFragment == null){
                    classifyFragment = new ClassifyFragment();
                }
            }
       }
        return classifyFragment;
   }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_classify,null);
        // The dialog stays up until TabCateHandrler gets a result or an error.
        PRogDialog.showProgressDialog(getActivity(),"加载中.......");
        context=getActivity();
        initView(view);
        initInfo(view);
        initLis(view);
        // Requested after initInfo, so cateAdapter exists by the time the handler fills cateList.
        AppAction.getInstance().getClassOneCate(context,cateHand);
        return view;
    }
    @Override
    protected void initView(View view) {
        left_list= (ListView)view.findViewById(R.id.left_list);
        search_top_btn = (LinearLayout)view.findViewById(R.id.search_top_btn);
        takeout_dish_refresh_listview= (PullToRefreshListView)view.findViewById(R.id.takeout_dish_refresh_listview);
        takeout_dish_refresh_listview.setId(5);
        // Second-level entries go into the ListView inside the pull-to-refresh wrapper.
        right_list= takeout_dish_refresh_listview.getRefreshableView();
        takeout_dish_refresh_listview.setOnRefreshListener(this);
        takeout_dish_refresh_listview.setScrollLoadEnabled(true);// 设置滚动时加载view是否可见
        takeout_dish_refresh_listview.setPullRefreshEnabled(true);// 下拉刷新是否可用
        search_top_btn.setOnClickListener(this);

    }

    @Override
    protected void initInfo(View view) {
        pageUtil = new UtilPage();
        // Handlers change cateList and classTwoCates in place with clear and addAll, then notify
        // these adapters.
        cateAdapter = new DishCateAdapter(context,cateList);
        left_list.setAdapter(cateAdapter);
        adapter = new ClassTwoCateListAdapter(context,classTwoCates);
        right_list.setAdapter(adapter);
    }

    @Override
    protected void initLis(View view) {
        // Category taps arrive through DishCateAdapter's onItemClick(int, String), not through a
        // ListView listener.
        cateAdapter.setOnItemClick(this);

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // No request until the categories are in, which also avoids indexing an empty cateList.
        if(cateList.size() !=0 ) {
            // Records which category the right list now belongs to, so onItemClick saves it under
            // that key.
            cateId = cateList.get(catePos).getCat_id();
            AppAction.getInstance().getClasstwoCate(context, cateId, pageUtil.getFirstPage(), twoCateHandrler);
        }
    }


    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if(cateList.size() !=0 ) {
            // Takes the category from catePos and leaves cateId as it is; the page number comes
            // from pageUtil.
            AppAction.getInstance().getClasstwoCate(context, cateList.get(catePos).getCat_id(), pageUtil.getNextPage(), twoCateHandrler);
        }
    }

    private void setLastUpdateTime(Date data) {
        // Only the time of day goes into the label, for example 14:05:09.
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        takeout_dish_refresh_listview.setLastUpdatedLabel(dateFormat.format(data));
    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.search_top_btn:
                Intent gosearch = new Intent(getActivity(), IndexSearchShopActivity.class);
                startActivity(gosearch);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

    }

    @Override
    public void onItemClick(int pos, String id) {
        catePos=pos;
        // Cache the current category's list and page before switching
        List<ClassTwoCate> old= dishMap.get(cateId);
        if(old==null)
        {
            old=new ArrayList<>();
        }
        else
        {
            // Cleared before copying, so the saved list does not grow with repeated visits.
            old.clear();
        }
        // A copy, because classTwoCates itself is cleared and refilled for the new category below.
        old.addAll(classTwoCates);
        dishMap.put(cateId,old);
        pageMap.put(cateId, pageUtil.getCurrentPage());
        // Looked up before cateId changes; on a first tap before any pull-down, cateId is still
        // null, which HashMap keeps as an ordinary key.
        List<ClassTwoCate> dishs = dishMap.get(id);
        cateId=id;
        // A new handler for the new category, so an answer still due for the old one is dropped.
        twoCateHandrler = new TwoCateHandrler();
        // Nothing saved, or an empty list saved: a pull-down is started, which calls
        // onPullDownToRefresh with the new handler already in place. Example: tap B, then tap A
        // again, and A's entries and page come back from the maps with no request.
        if(null==dishs||dishs.size()==0)
        {
            takeout_dish_refresh_listview.doPullRefreshing(true, 100);
        }
        else
        {
            classTwoCates.clear();
            classTwoCates.addAll(dishs);
            // pageMap has an entry for id whenever dishMap does, so a number comes back here.
            pageUtil.setCurrentPage(pageMap.get(id));
            adapter.notifyDataSetInvalidated();
            adapter.notifyDataSetChanged();

        }
        // Load-more is turned back on for the newly selected category.
        takeout_dish_refresh_listview.setHasMoreData(true);

    }

    /**
     * Loads the top-level categories from the cache or the network. Either success replaces
     * cateList, closes the dialog and starts the pull-down that loads the right list for catePos.
     */
    private class TabCateHandrler extends HttpResponseHandler implements OnGetCacheLis {
        @Override
        public void onGetCacheSuccess(long updataTime, BaseJsonEntity baseJson) {
            List<ClassOneCate> cates = FastJsonUtils.getObjectsList(baseJson.getObj(), ClassOneCate.class);
            cateList.clear();
            cateList.addAll(cates);
            cateAdapter.notifyDataSetInvalidated();
            cateAdapter.notifyDataSetChanged();
            PRogDialog.ProgressDialogDismiss();
            takeout_dish_refresh_listview.doPullRefreshing(true, 100);

        }


        @Override
        public void onGetCacheFail(boolean hasCache) {
            // No usable cached copy, so the categories are asked for again with the same handler.
            AppAction.getInstance().getClassOneCate(context,cateHand);

        }

        @Override
        public void onResponeseSucess(int code, BaseJsonEntity baseJson) {

            List<ClassOneCate> cates = FastJsonUtils.getObjectsList(baseJson.getObj(), ClassOneCate.class);
            cateList.clear();
            cateList.addAll(cates);
            cateAdapter.notifyDataSetInvalidated();
            cateAdapter.notifyDataSetChanged();
            PRogDialog.ProgressDialogDismiss();
            takeout_dish_refresh_listview.doPullRefreshing(true, 100);


            
        }

        @Override
        public void onResponeseFail(Throwable reason, String e) {
            super.onResponeseFail(reason, e);
            PRogDialog.ProgressDialogDismiss();
            // Shows the error text passed in e.
            ToastUtil.Show(context,e);
        }
    }


    /**
     * Loads pages of second-level entries. When pageUtil reports page 1, classTwoCates is
     * replaced; later pages are appended. pageUtil is advanced with skipSuccess only when a page
     * brings entries.
     */
    private class TwoCateHandrler extends HttpResponseHandler implements OnGetCacheLis {
        @Override
        public void onGetCacheSuccess(long updataTime, BaseJsonEntity baseJson) {
            // The label shows the time the cached copy was stored, not the current time.
            setLastUpdateTime(new Date(updataTime));
            List<ClassTwoCate> dishs = FastJsonUtils.getObjectsList(baseJson.getObj(), ClassTwoCate.class);
            // Both refresh states are ended, since this handler serves pull-down and pull-up
            // alike.
            takeout_dish_refresh_listview.onPullDownRefreshComplete();
            takeout_dish_refresh_listview.onPullUpRefreshComplete();
            if (pageUtil.getCurrentPage() == 1) {
                classTwoCates.clear();
                adapter.notifyDataSetInvalidated();
            }
            if (dishs != null && dishs.size() != 0) {
                classTwoCates.addAll(dishs);
                adapter.notifyDataSetChanged();
                pageUtil.skipSuccess();
            }



        }


        @Override
        public void onGetCacheFail(boolean hasCache) {

            // Falls back to the first page of the selected category, through whichever handler is
            // current.
            AppAction.getInstance().getClasstwoCate(context,cateList.get(catePos).getCat_id(), pageUtil.getFirstPage(), twoCateHandrler);

        }

        @Override
        public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
            setLastUpdateTime(new Date());
            List<ClassTwoCate> dishs = FastJsonUtils.getObjectsList(baseJson.getObj(), ClassTwoCate.class);
            // Refresh states are ended before the check below, so the spinner also stops when a
            // late answer for an earlier category is dropped.
            takeout_dish_refresh_listview.onPullDownRefreshComplete();
            takeout_dish_refresh_listview.onPullUpRefreshComplete();
            if (this != twoCateHandrler) {
                return;
            }
            if (pageUtil.getCurrentPage() == 1) {
                classTwoCates.clear();
                adapter.notifyDataSetInvalidated();
            }
            if (dishs != null && dishs.size() != 0) {
                classTwoCates.addAll(dishs);
                adapter.notifyDataSetChanged();
                pageUtil.skipSuccess();
            }

        }

        @Override
        public void onResponeseFail(Throwable reason, String e) {
            super.onResponeseFail(reason, e);
            ToastUtil.Show(context, e);
            // Ends both refresh states so the list can be pulled again after an error.
            takeout_dish_refresh_listview.onPullDownRefreshComplete();
            takeout_dish_refresh_listview.onPullUpRefreshComplete();

        }
    }

}
