/*
 * Builds the home screen: a pull-to-refresh shop list whose header holds an ad slider, a category
 * grid and six special-offer tiles, plus a second list of recommended shops based on the device
 * location and a dropdown of districts. A pull-down refresh runs as a chain. PostData receives the
 * home data, fills the header and asks for the district menu through cateHand. TabCateHandrler
 * fills the menu, then gets the location and asks for recommended shops through goodsHandler.
 * Pull-up asks only for the next recommended page, and the handlers share pageUtil, so a response
 * on page 1 clears its list before appending.
 */
package com.obveria.laobencookers.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.trinea.android.common.util.ScreenUtils;
import cn.trinea.android.common.util.ToastUtils;
import cn.zcx.android.widget.util.ToastUtil;
import cn.zcx.android.widget.util.UtilPage;

import com.android.widget.menu.ExpandView;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.pullrefresh.ui.PullToRefreshBase;
import com.pullrefresh.ui.PullToRefreshListView;
import com.obveria.data.cache.DataFormType;
import com.obveria.data.cache.OnGetCacheLis;
import com.obveria.data.cache.OnGetPageCacheLis;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.activity.CaptureActivity;
import com.obveria.laobencookers.fragment.CareActivity;
import com.obveria.laobencookers.activity.IndexSearchShopActivity;
import com.obveria.laobencookers.activity.IntegralShopActivity;
import com.obveria.laobencookers.activity.LoginActivity;
import com.obveria.laobencookers.activity.MaintainActivity;
import com.obveria.laobencookers.activity.MerchantDetailsActivity;
import com.obveria.laobencookers.activity.NearbyListActivity;
import com.obveria.laobencookers.activity.ProductListActivity;
import com.obveria.laobencookers.activity.SpecialListActivity;
import com.obveria.laobencookers.activity.WebViewActivity;
import com.obveria.laobencookers.adapter.IndexCateAdapter;
import com.obveria.laobencookers.adapter.IndexShopAdapter;
import com.obveria.laobencookers.adapter.IndexShopsAdapter;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseFragment;
import com.obveria.laobencookers.entity.GoodsEntity;
import com.obveria.laobencookers.entity.IndexLocationCateEntity;
import com.obveria.laobencookers.entity.IndexSuggetsShopsListViewEntity;
import com.obveria.laobencookers.entity.ShopCateEntity;
import com.obveria.laobencookers.entity.ShopItemEntity;
import com.obveria.laobencookers.entity.ShopSpecialEntity;
import com.obveria.laobencookers.entity.SilderImageEntity;
import com.obveria.laobencookers.utils.LocationUtil;
import com.obveria.laobencookers.utils.TabMenuUtil;
import com.obveria.laobencookers.widget.MyListView;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 首页Fragment
 */
public class IndexFragment extends BaseFragment implements View.OnClickListener ,
        BaseSliderView.OnSliderClickListener ,
        PullToRefreshBase.OnRefreshListener<ListView> , AdapterView.OnItemClickListener
{

    private List<GoodsEntity> goodsEntities ;

    // 推荐店铺列表
    private MyListView index_suggestGoods_gridview;

    //头部LinearLayout
    private LinearLayout head_layout ;

    // 首页广告的图片
    private SliderLayout index_slider_img ;

    // 特惠专区item
    private ImageView special_item_1 , special_item_2 , special_item_3 ,
            special_two_item_1 , special_two_item_2 , special_two_item_3 ;

    // 位置分类
    private ExpandView<IndexLocationCateEntity> typeCate ;

    /**
     * Holds the district dropdown. It is inflated once in initView and wrapped again by each
     * PopupWindow that showPopupWindow creates.
     */
    private LinearLayout tabview_linearlayout ;

    /**
     * Title view of the page header; tapping it opens the district dropdown, and the dropdown is
     * anchored below it.
     */
    private TextView name ;

    /**
     * Shared instance returned by getInstance; it stays null until the first call.
     */
    private static IndexFragment indexFragment = null ;

    /**
     * District entries for the dropdown. TabCateHandrler refills this list, and the select
     * callbacks index into it by the tapped position.
     */
    private List<IndexLocationCateEntity> cates = new ArrayList<>();

    // 首页的分类
    private GridView index_type_gridview ;

    // 推荐店铺集合
    private List<IndexSuggetsShopsListViewEntity> goodsList ;

    // 分页
    public  UtilPage pageUtil ;

    /**
     * Host activity, set in onCreateView. Intents, adapters and toasts all use it, so it must be
     * set before any listener or handler runs.
     */
    private Context context;

    /**
     * Inner ListView of the pull-to-refresh wrapper. Row 0 is head_layout, so shop rows start at
     * position 1.
     */
    private ListView listView;

    // 列表配置
    private PullToRefreshListView index_list_refresh_listview ;

    // 首页数据
    private PostData postData ;

    // 店铺列表数据
    private PostListData postListData ;


    /**
     * Adapter over shopLists; handlers change that list in place and then notify this adapter.
     */
    private IndexShopAdapter shopAdapter;

    /**
     * Adapter for the header category grid, backed by cateEntities, which setDataChange refills.
     */
    private  IndexCateAdapter indexCateAdapter;

    /**
     * District menu handler, created with the fragment so PostData hands the same instance to
     * every menu request.
     */
    private TabCateHandrler cateHand = new TabCateHandrler();

    /**
     * Adapter for the recommended-shops list, backed by goodsList.
     */
    private IndexShopsAdapter goodsAdapter;

    // 轮播图
    private List<SilderImageEntity> silderLists ;

    // 分类
    private List<ShopCateEntity> cateEntities ;

    // 店铺
    private List<ShopItemEntity> shopLists ;

    // 专题
    private List<ShopSpecialEntity> specialEntities ;

    // 下拉分类
    private PopupWindow mPopupWindow;

    // 定位经纬度
    private String Hlng ;
    /**
     * Hlng and Hlat hold the last located coordinates as strings; getLocation writes them just
     * before it sends them with the recommended-shops request.
     */
    private String Hlat ;

    /**
     * Inflated root, kept so onResume can set the header title again.
     */
    private View view;

    // 定位后的推荐店铺
    private PostGoodsListData goodsHandler = new PostGoodsListData();



    /**
     * 单例获取fragment
     */
    public static IndexFragment getInstance()
    {
        // Double-checked locking: the outer test skips the lock once the instance exists, and the
        // inner test stops two threads that both saw null from each creating an instance.
        if (indexFragment == null)
        {
            synchronized (IndexFragment.class)
            {
                if (indexFragment == null)
                {
                    indexFragment = new IndexFragment();
                }
            }
        }
        return indexFragment;
    }

    // 选中的地区分类
    public static String cate = "0";

    /**
     * Order matters here. initHead must create head_layout and its children before initView sizes
     * them and adds the header. initLis must create pageUtil and the adapters before getLocation
     * reads pageUtil. The first recommended page is requested as soon as the view is built,
     * without waiting for a refresh.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState)
    {
        view=inflater.inflate(R.layout.fragment_index, null);
        context=getActivity();
        initHead(inflater);
        initView(view);
        initLis(view);
        initInfo(view);
        getLocation(pageUtil.getFirstPage());

        // Positions map straight into goodsList because this list has no header row; the extras
        // carry the shop fields that MerchantDetailsActivity is started with.
        index_suggestGoods_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view,  int position, long l) {
                Intent intentShop= new Intent(context,MerchantDetailsActivity.class);
                intentShop.putExtra("shop_id",goodsList.get(position).getShop_id());
                intentShop.putExtra("shop_img",goodsList.get(position).getShop_img());
                intentShop.putExtra("shop_name",goodsList.get(position).getShop_name());
                intentShop.putExtra("shop_address",goodsList.get(position).getShop_address());
                intentShop.putExtra("is_open",goodsList.get(position).getIs_open());
                intentShop.putExtra("long_me",goodsList.get(position).getLong_me());
                startActivity(intentShop);
            }
        });

        return view;

    }

    @Override
    public void onResume()
    {
        // Each time the fragment comes to the front, the title is reset and a pull-down refresh is
        // started with a delay argument of 100. That refresh reloads the header data and, through
        // the chain, the first recommended page.
        super.onResume();
        setHeadName(view, "老笨厨具");
        index_list_refresh_listview.doPullRefreshing(true, 100) ;
    }


    @Override
    protected void initView(View view) {
        index_list_refresh_listview = (PullToRefreshListView) view.findViewById(R.id.index_list_refresh_listview);
        index_list_refresh_listview.setId((int) (Math.random() * 10));
        listView = index_list_refresh_listview.getRefreshableView();
        // The banner is one third of the screen width tall; on a 1080 px wide screen the slider is
        // 360 px high.
        int width = ScreenUtils.getScreenWidth(getActivity());
        LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams.height = width / 3;
        index_slider_img.setLayoutParams(linearParams);


        // Large tiles are half the width on each side, for example 540 × 540 on a 1080 px screen.
        // The small tiles built next are half wide and a quarter tall (540 × 270), so two stacked
        // small tiles match one large tile.
        LinearLayout.LayoutParams linearParams1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams1.width = width / 2;
        linearParams1.height = width / 2;

        LinearLayout.LayoutParams linearParams2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        linearParams2.width = width / 2;
        linearParams2.height = width / 4;

        // The first row puts its large tile first and the second row puts it last, so the two rows
        // mirror each other.
        special_item_1.setLayoutParams(linearParams1);
        special_item_2.setLayoutParams(linearParams2);
        special_item_3.setLayoutParams(linearParams2);
        special_two_item_1.setLayoutParams(linearParams2);
        special_two_item_2.setLayoutParams(linearParams2);
        special_two_item_3.setLayoutParams(linearParams1);

        listView.setDivider(getResources().getDrawable(
                R.drawable.default_line));
        // The header is added here, before initLis sets the adapter; on Android before 4.4,
        // addHeaderView after setAdapter throws.
        listView.addHeaderView(head_layout);

        name= (TextView) view.findViewById(R.id.window_head_name);
        LayoutInflater.from(getActivity());
        tabview_linearlayout = (LinearLayout) getActivity().getLayoutInflater().inflate(R.layout.activity_index_select_location_cate,
                null);
        // Semi-transparent black backing, so the screen behind the dropdown shows through dimmed.
        tabview_linearlayout.setBackgroundColor(Color.parseColor("#50000000"));
        typeCate = new ExpandView<IndexLocationCateEntity>(getActivity(), "首页地区分类",
                R.drawable.tab_cate_img);

        // The menu view gets a fixed height of 1000 px, whatever the screen size.
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT, 1000);
        tabview_linearlayout.addView(typeCate, layoutParams);

        // 推荐店铺
        index_suggestGoods_gridview = (MyListView) view.findViewById(R.id.index_suggestGoods_gridview);
    }


    @Override
    protected void initInfo(View view) {
        // onClick routes these buttons by the ids window_head_left_image (code scanner) and
        // window_head_right_image_one (shop search).
        setHeadLeftBtnClick(view, R.drawable.code_top_btn, this) ;
        setHeadBtnClick(view, R.drawable.search_top_btn, this) ;
        setHeadName(view, "老笨厨具");
    }


    @Override
    protected void initLis(View view) {
        name.setOnClickListener(this);
        // Scroll loading is what triggers onPullUpToRefresh when the user reaches the end of the
        // list.
        index_list_refresh_listview.setScrollLoadEnabled(true) ;
        index_list_refresh_listview.setOnRefreshListener(this);
        special_item_1.setOnClickListener(this);
        special_item_2.setOnClickListener(this);
        special_item_3.setOnClickListener(this);
        special_two_item_1.setOnClickListener(this);
        special_two_item_2.setOnClickListener(this);
        special_two_item_3.setOnClickListener(this);
        listView.setOnItemClickListener(this);

        // The adapters are handed the same list objects stored in these fields. Later clear and
        // addAll calls on those lists change what the views show, so the fields must never be
        // reassigned.
        pageUtil = new UtilPage();
        postData = new PostData();
        postListData= new PostListData() ;
        silderLists = new ArrayList<>();
        shopLists = new ArrayList<>();
        cateEntities = new ArrayList<>();
        specialEntities = new ArrayList<>();
        shopAdapter = new IndexShopAdapter(context, shopLists,0);
        listView.setAdapter(shopAdapter);
        goodsList = new ArrayList<IndexSuggetsShopsListViewEntity>();
        goodsAdapter = new IndexShopsAdapter(context, 0,goodsList);
        index_suggestGoods_gridview.setAdapter(goodsAdapter);

        indexCateAdapter = new IndexCateAdapter(context, cateEntities);
        index_type_gridview.setAdapter(indexCateAdapter);
        // Taps branch on the numeric cate_id. Ids 1 to 6 open NearbyListActivity,
        // MaintainActivity, the dialer, IntegralShopActivity, the sign-in request and
        // CareActivity. Any other id opens ProductListActivity for that category.
        index_type_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                String cate = cateEntities.get(position).getCate_id();
                switch (Integer.parseInt(cate)) {
                    case 1: {
                        intent.setClass(context, NearbyListActivity.class) ;
                        intent.putExtra("cate_title",cateEntities.get(position).getCate_name()) ;
                        startActivity(intent);
                        break ;
                    }
                    case 2: {
                        intent.setClass(context, MaintainActivity.class) ;
                        startActivity(intent);
                        break ;
                    }
                    case 3: {
                        // 打开系统拨号界面并填入号码
                        Intent phone = new Intent(Intent.ACTION_DIAL);
                        // ACTION_DIAL only fills in the number on the dialer; the user still has
                        // to press call, so no call permission is needed.
                        Uri data = Uri.parse("tel:" + "400-000-0000");
                        phone.setData(data);
                        startActivity(phone);
                        break;
                    }
                    case 4: {
                        // When the user is not logged in, the same intent is pointed at
                        // LoginActivity instead, so one startActivity covers both outcomes.
                        if(ShopApplication.UserPF.readIsLogin()){
                            intent.setClass(getActivity(),
                                    IntegralShopActivity.class);
                            intent.putExtra("cate_title", cateEntities.get(position).getCate_name());
                        }else{
                            intent.setClass(context, LoginActivity.class) ;
                            ToastUtil.Show(context, "请登录后操作");
                        }
                        startActivity(intent);
                        break;
                    }
                    case 5: {
                        // This check treats a stored user id of "0" as logged out, while case 4
                        // uses readIsLogin; the two tests are separate.
                        if(ShopApplication.UserPF.readUserId().equals("0")){
                            intent.setClass(context, LoginActivity.class) ;
                            startActivity(intent);
                        }else{
                            // 签到上传
                            AppAction.getInstance().getSign(context, "" + ShopApplication.UserPF.readUserId(),new HttpResponseHandler() {
                                @Override
                                public void onResponeseSucess(int code, BaseJsonEntity baseJson) {
                                    ToastUtils.show(context, baseJson.getMessage());
                                }
                            });
                        }

                        break ;
                    }
                    case 6:{
                        intent.setClass(context, CareActivity.class) ;
                        startActivity(intent);
                        break ;
                    }
                    // For any other category id, cate_type "2" is passed along with the id and
                    // name, so the product list is filtered by this category.
                    default: {
                        intent.setClass(context, ProductListActivity.class);
                        intent.putExtra("cate_type", "2");
                        intent.putExtra("cate_title", cateEntities.get(position).getCate_name());
                        intent.putExtra("cate_id", cate);
                        startActivity(intent);
                        break;
                    }
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The SpecialListActivity intent is built up front but used only by the six tile cases;
        // the other ids start their own intents.
        Intent intent = new Intent(getActivity(),SpecialListActivity.class);
        switch (v.getId()) {
            case R.id.window_head_left_image: {
                Intent gocodesearch= new Intent(getActivity(),CaptureActivity.class);
                startActivity(gocodesearch);
                break ;
            }
            case R.id.window_head_right_image_one: {
                Intent gosearch = new Intent(getActivity(),IndexSearchShopActivity.class);
                startActivity(gosearch);
                break ;
            }
            case R.id.window_head_name: {
                showPopupWindow();
                break ;
            }
            case R.id.special_item_1: {
                // Each tile maps to the special at the same index, 0 to 5 in reading order. A tap
                // does nothing when too few specials were returned; with 4 specials,
                // special_two_item_2 (index 4) and special_two_item_3 stay inert. The size() != 0
                // test is implied by the index test.
                if (specialEntities.size() != 0 && specialEntities.size() > 0) {
                    intent.putExtra("special_id", specialEntities.get(0).getSpecial_id());
                    intent.putExtra("special_name", specialEntities.get(0).getSpecial_name());
                    startActivity(intent);
                }
                break ;
            }
            case R.id.special_item_2: {
                if (specialEntities.size() != 0&&specialEntities.size() > 1) {
                    intent.putExtra("special_id", specialEntities.get(1).getSpecial_id());
                    intent.putExtra("special_name", specialEntities.get(1).getSpecial_name());
                    startActivity(intent);
                }
                break ;
            }
            case R.id.special_item_3: {
                if (specialEntities.size()!=0&&specialEntities.size() > 2) {
                    intent.putExtra("special_id", specialEntities.get(2).getSpecial_id());
                    intent.putExtra("special_name", specialEntities.get(2).getSpecial_name());
                    startActivity(intent);
                }
                break ;
            }
            case R.id.special_two_item_1: {
                if (specialEntities.size()!=0&&specialEntities.size() > 3) {
                    intent.putExtra("special_id", specialEntities.get(3).getSpecial_id());
                    intent.putExtra("special_name", specialEntities.get(3).getSpecial_name());
                    startActivity(intent);
                }
                break ;
            }
            case R.id.special_two_item_2: {
                if (specialEntities.size()!=0&&specialEntities.size() > 4) {
                    intent.putExtra("special_id", specialEntities.get(4).getSpecial_id());
                    intent.putExtra("special_name", specialEntities.get(4).getSpecial_name());
                    startActivity(intent);
                }
                break ;
            }
            case R.id.special_two_item_3: {
                if (specialEntities.size()!=0&&specialEntities.size() > 5) {
                    intent.putExtra("special_id", specialEntities.get(5).getSpecial_id());
                    intent.putExtra("special_name", specialEntities.get(5).getSpecial_name());
                    startActivity(intent);
                }
                break ;
            }
        }
    }

    private void showPopupWindow() {
        // Each tap creates a new PopupWindow around the same tabview_linearlayout, with a fixed
        // height of 2000 px. It is focusable and outside-touchable, and the empty background
        // drawable is what lets outside touches dismiss it on older Android versions.
        final PopupWindow pop = new PopupWindow(tabview_linearlayout, ViewGroup.LayoutParams.MATCH_PARENT, 2000, false);
        pop.setBackgroundDrawable(new BitmapDrawable());
        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        if (pop.isShowing())
        {
            pop.dismiss();
        }
        // The listener is replaced on every open so that it dismisses this pop. Both levels store
        // the chosen district id in the static cate and in preferences, close the popup and start
        // a refresh.
        typeCate.setOnSelectListener(new ExpandView.OnSelectListener() {
            @Override
            public void onFatherSelect(int fatherPos, String Title) {
                // fatherPos indexes cates, which TabCateHandrler built through
                // TabMenuUtil.getIndexLocationListLevel2.
                cate=cates.get(fatherPos).getDistrict_id();
                ShopApplication.UserPF.saveChoiceLocationId(cate);
                pop.dismiss();
                index_list_refresh_listview.doPullRefreshing(true, 100);

            }

            @Override
            public void onSonSelect(int fatherPos, String fatherTitle,
                                    int sonPos,
                                    String sonTitle)
            {
   // 二级菜单
                cate=cates.get(fatherPos).getChild().get(sonPos).getDistrict_id();
                // The child district is looked up by sonPos within the chosen parent's child list,
                // and its id is saved just like a parent selection.
                ShopApplication.UserPF.saveChoiceLocationId(cate);
                pop.dismiss();
                index_list_refresh_listview.doPullRefreshing(true, 100);
            }
        });

        // Tapping the dimmed area of the container, outside the menu itself, closes the window.
        tabview_linearlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {
                pop.dismiss();
            }
        });
        // Anchoring to the title view makes the menu drop down from the header.
        pop.showAsDropDown(name);

    }

    /**
     * Handles the district menu response. It is reached only from PostData's success and goes on
     * to start location and the recommended-shops request, so the refresh chain continues only
     * after the menu arrives. Its cache callbacks do nothing.
     */
    private class TabCateHandrler extends HttpResponseHandler
            implements
            OnGetCacheLis
    {

        @Override
        public void onGetCacheSuccess(long updataTime, BaseJsonEntity baseJson)
        {}

        @Override
        public void onGetCacheFail(boolean hasCache)
        {}

        @Override
        public void onResponeseSucess(int code, BaseJsonEntity baseJson)
        {

            List<IndexLocationCateEntity> s = FastJsonUtils
                    .getObjectsList(baseJson.getObj(), IndexLocationCateEntity.class) ;
            // cates is cleared only while pageUtil reports page 1; on any later page the new
            // districts are appended after the old ones.
            if (pageUtil.getCurrentPage() == 1)
            {
                cates.clear();
            }
            // 添加所有
            cates.addAll(TabMenuUtil.getIndexLocationListLevel2(s));
            typeCate.setData(cates);
            // Last link of the chain: this locates the device and asks for recommended shops using
            // the page from pageUtil.getFirstPage().
            getLocation( pageUtil.getFirstPage());

        }

        @Override
        public void onResponeseFail(Throwable reason, String e)
        {
            // A failure ends the chain here, so both refresh indicators are stopped; otherwise
            // they would keep spinning.
            super.onResponeseFail(reason, e);
            ToastUtil.Show(getActivity(), e);
            index_list_refresh_listview.onPullDownRefreshComplete() ;
            index_list_refresh_listview.onPullUpRefreshComplete() ;
        }
    }


    /**
     * The result code is ignored; any return for request 201 refreshes the screen.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 201: {
                index_list_refresh_listview.doPullRefreshing(true, 100);
                break;
            }

            default:
                break;
        }
    }


    /**
     * 首页数据
     */
    private class PostData extends HttpResponseHandler implements OnGetCacheLis
    {
        @Override
        public void onGetCacheSuccess(long updataTime, BaseJsonEntity baseJson)
        {

        }

        @Override
        public void onGetCacheFail(boolean hasCache)
        {

        }

        @Override
        public void onResponeseSucess(int code, BaseJsonEntity baseJson)
        {

            // The menu request is sent before the home data is applied, and the two run
            // independently. The refresh indicators are stopped later by the menu failure, the
            // location failure or the recommended-shops handler, not here.
            AppAction.getInstance().getNavlist(getActivity(), cateHand);
            setDataChange(baseJson.getObj()) ;



        }

        @Override
        public void onResponeseFail(Throwable reason, String e)
        {
            // No later step of the chain runs after this failure, so both indicators are stopped
            // here.
            super.onResponeseFail(reason, e);
            ToastUtils.show(context, e);
            index_list_refresh_listview.onPullDownRefreshComplete() ;
            index_list_refresh_listview.onPullUpRefreshComplete() ;
        }
    }


    /**
     * 店铺列表
     */
    private class PostListData extends HttpResponseHandler implements OnGetPageCacheLis
    {
        @Override
        public int getPage()
        {
            // Tells the paging cache layer which page this response belongs to by reading the
            // shared pageUtil at the moment it is asked.
            return pageUtil.getCurrentPage();
        }

        @Override
        public void onGetCacheSuccess(long updataTime, BaseJsonEntity baseJson)
        {

        }

        @Override
        public void onGetCacheFail(boolean hasCache)
        {

        }

        @Override
        public void onResponeseSucess(int code, BaseJsonEntity baseJson)
        {
            // Both pull directions are completed, whichever one started the request.
            setLastUpdateTime(new Date()) ;

            index_list_refresh_listview.onPullDownRefreshComplete() ;
            index_list_refresh_listview.onPullUpRefreshComplete() ;
            List<ShopItemEntity> list = FastJsonUtils.getObjectsList(baseJson.getObj(), ShopItemEntity.class);
            // Page 1 replaces the list; the invalidate call drops the old rows before the new page
            // is added.
            if (pageUtil.getCurrentPage() == 1) {
                shopLists.clear();
                shopAdapter.notifyDataSetInvalidated();
            }
            // A non-empty page is appended and advances pageUtil through skipSuccess. A null or
            // empty page leaves the page unchanged and turns off load-more, so further pulls stop
            // asking.
            if (list != null && list.size() != 0) {
                shopLists.addAll(list);
                shopAdapter.notifyDataSetChanged();
                pageUtil.skipSuccess();
            } else {
                index_list_refresh_listview.setHasMoreData(false);
            }
        }

        @Override
        public void onResponeseFail(Throwable reason, String e)
        {
            super.onResponeseFail(reason, e);
            ToastUtils.show(context, e);
            index_list_refresh_listview.onPullDownRefreshComplete() ;
            index_list_refresh_listview.onPullUpRefreshComplete() ;
        }
    }

    /**
     * Only the time of day is shown, for example 14:05:09.
     */
    private void  setLastUpdateTime(Date data){
        // 更新最后一次刷新的时间
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm:ss");
        index_list_refresh_listview.setLastUpdatedLabel(dateFormat
                .format(data));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageUtil.getFirstPage();
        // The home data is requested for the stored city with DataFormType.HTTP; recommended shops
        // are reloaded later, through PostData and TabCateHandrler, not here.
        AppAction.getInstance().getIndexData(context, DataFormType.HTTP, ShopApplication.UserPF.readCity_id(), postData);
    }

    @Override
    public void onPullUpToRefresh(
            PullToRefreshBase<ListView> refreshView)
    {
        // Pull-up loads only the next recommended page, using the page number from
        // pageUtil.getNextPage(); the header data is not reloaded.
        getLocation(pageUtil.getNextPage());
    }


    /**
     * 解析首页的轮播图、分类和专题数据
     */
    private void setDataChange(String json){

        // Each section is cleared and refilled from its own key of the same JSON: slide_list, cate
        // and special. Clearing in place keeps the adapters, which hold these list objects, in
        // step.
        silderLists.clear() ;
        List<SilderImageEntity> s = FastJsonUtils.getObjectsList(FastJsonUtils.getStr(json, "slide_list"), SilderImageEntity.class);
        silderLists.addAll(s) ;


        cateEntities.clear() ;
        List<ShopCateEntity> c = FastJsonUtils.getObjectsList(FastJsonUtils.getStr(json, "cate"), ShopCateEntity.class);
        cateEntities.addAll(c) ;


        specialEntities.clear();
        List<ShopSpecialEntity> t = FastJsonUtils.getObjectsList(FastJsonUtils.getStr(json, "special"), ShopSpecialEntity.class);
        specialEntities.addAll(t);

        // The grid, the tiles and then the slider are refreshed, each reading the list just filled
        // above.
        setType();
        setspecial();
        setSilder();
    }

    private void setSilder()
    {
        // Clearing first stops slides from piling up across refreshes.
        index_slider_img.removeAllSliders();// 先移除所有的广告
        if (silderLists != null && silderLists.size() > 0)
        {
            for (int i = 0 ; i < silderLists.size() ; i++)
            {
                SilderImageEntity entity = silderLists.get(i) ;
                DefaultSliderView defaultSliderView = new DefaultSliderView(context);
                defaultSliderView
                        .image(entity.getBanner_img())
                        .bundle(new Bundle())
                        .setOnSliderClickListener(this);
                // The slide index is stored in its bundle so onSliderClick can find its entity in
                // silderLists.
                defaultSliderView.getBundle().putInt("position", i);

                index_slider_img.addSlider(defaultSliderView);
            }
            index_slider_img.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
        }
    }


    private void setType()
    {
        // Invalidating and then notifying makes the grid rebuild from the refilled cateEntities.
        indexCateAdapter.notifyDataSetInvalidated();
        indexCateAdapter.notifyDataSetChanged();
    }

    private void setspecial()
    {
        // Tiles are filled in index order. With 3 specials only the first row gets new images, and
        // the second row keeps whatever it showed before.
        if (specialEntities != null && specialEntities.size() > 0) {
            if (specialEntities.size() > 0) {
                ImageLoader.getInstance().displayImage(specialEntities.get(0).getSpecial_img(), special_item_1, ImageLoaderUtil.getPoints());
            }
            if (specialEntities.size() > 1) {
                ImageLoader.getInstance().displayImage(specialEntities.get(1).getSpecial_img(), special_item_2, ImageLoaderUtil.getPoints());
            }
            if (specialEntities.size() > 2) {
                ImageLoader.getInstance().displayImage(specialEntities.get(2).getSpecial_img(), special_item_3, ImageLoaderUtil.getPoints());
            }
            if (specialEntities.size() > 3) {
                ImageLoader.getInstance().displayImage(specialEntities.get(3).getSpecial_img(), special_two_item_1, ImageLoaderUtil.getPoints());
            }
            if (specialEntities.size() > 4) {
                ImageLoader.getInstance().displayImage(specialEntities.get(4).getSpecial_img(), special_two_item_2, ImageLoaderUtil.getPoints());
            }
            if (specialEntities.size() > 5) {
                ImageLoader.getInstance().displayImage(specialEntities.get(5).getSpecial_img(), special_two_item_3, ImageLoaderUtil.getPoints());
            }
        }
    }

    private void initHead(LayoutInflater inflater)
    {
        // Inflated with no parent because initView adds it to the ListView as a header.
        head_layout = (LinearLayout) inflater.inflate(
                R.layout.fragment_index_head, null);

        index_slider_img = (SliderLayout) head_layout
                .findViewById(R.id.index_slider_img);
        // 首页分类菜单
        index_type_gridview = (GridView) head_layout
                .findViewById(R.id.index_type_gridview);
        // The transparent selector hides the default highlight when a grid cell is tapped.
        index_type_gridview.setSelector(new ColorDrawable(Color.TRANSPARENT));


        special_item_1 = (ImageView) head_layout
                .findViewById(R.id.special_item_1);
        special_item_2 = (ImageView) head_layout
                .findViewById(R.id.special_item_2);
        special_item_3 = (ImageView) head_layout
                .findViewById(R.id.special_item_3);
        special_two_item_1 = (ImageView) head_layout
                .findViewById(R.id.special_two_item_1);
        special_two_item_2 = (ImageView) head_layout
                .findViewById(R.id.special_two_item_2);
        special_two_item_3 = (ImageView) head_layout
                .findViewById(R.id.special_two_item_3);

    }

    /**
     * 广告点击，打开对应网页
     */
    @Override
    public void onSliderClick(BaseSliderView slider)
    {
        // The position comes from the bundle set in setSilder. Slides are rebuilt right after
        // silderLists is refilled, so the index matches the list.
        int position = slider.getBundle().getInt("position");
        SilderImageEntity silder = silderLists.get(position);
        Intent intent = new Intent() ;
        intent.setClass(context,WebViewActivity.class);
        // Opens the slide's banner_url in WebViewActivity under a fixed title.
        intent.putExtra("WEB_TITLE", "详情") ;
        intent.putExtra("URL", silder.getBanner_url());
        startActivity(intent);

    }

    /** 店铺列表点击，position 包含头部所以减一 */
    @Override
    public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                            long arg3)
    {
        // The header (0) and the load-more line after the shops hold no shop.
        if (position < 1 || position > shopLists.size()) {
            return;
        }
        // Position 1 is the first shop, so position - 1 gives the index into shopLists.
        Intent intentShop= new Intent(context,MerchantDetailsActivity.class);
        intentShop.putExtra("shop_id",shopLists.get(position-1).getShop_id());
        intentShop.putExtra("shop_img",shopLists.get(position-1).getShop_img());
        intentShop.putExtra("shop_name",shopLists.get(position-1).getShop_name());
        intentShop.putExtra("shop_address",shopLists.get(position-1).getShop_address());
        startActivity(intentShop);
    }



    /**
     * The page is captured when this is called, not when the location fix arrives. A fix with a
     * non-empty address sends the recommended-shops request for that page with the new
     * coordinates.
     */
    private void getLocation(final int page) {
        LocationUtil.getLocation(new LocationUtil.OnGetLocationLis() {
            @Override
            public void OnSuccess(double lng, double lat, String address) {
                // An empty address is handled the same way as a failed fix.
                if(!TextUtils.isEmpty(address)) {
                    Hlng = lng + "";
                    Hlat = lat + "";
                    // 获取推荐
                    AppAction.getInstance().getRecommend_shops(context, page + "", Hlat, Hlng ,goodsHandler);
                } else {
                    OnFail();
                }
            }
            @Override
            public void OnFail() {
                // No location, no request: the refresh ends here.
                index_list_refresh_listview.onPullDownRefreshComplete() ;
                // Both directions are completed, because either a pull-down or a pull-up can lead
                // here.
                index_list_refresh_listview.onPullUpRefreshComplete() ;
            }
        }, true);
    }






    // 定位后的推荐店铺
    private class PostGoodsListData extends HttpResponseHandler implements OnGetPageCacheLis {
        @Override
        public void onGetCacheSuccess(long updataTime, BaseJsonEntity baseJson) {

        }

        @Override
        public void onGetCacheFail(boolean hasCache) {

        }

        @Override
        public int getPage() {
            // Reads the shared pageUtil, so a pull-up and a refresh both report the page being
            // loaded at that moment.
            return pageUtil.getCurrentPage();
        }

        @Override
        public void onResponeseSucess(int code, BaseJsonEntity baseJson) {

            // Both indicators are stopped before parsing, so they stop even when the page turns
            // out empty.
            setLastUpdateTime(new Date()) ;
            index_list_refresh_listview.onPullDownRefreshComplete() ;
            index_list_refresh_listview.onPullUpRefreshComplete() ;

            List<IndexSuggetsShopsListViewEntity> list = FastJsonUtils.getObjectsList(baseJson.getObj(), IndexSuggetsShopsListViewEntity.class);
            // Same paging rule as PostListData, applied to goodsList: page 1 replaces the list, a
            // non-empty page is appended and advances pageUtil, and an empty page turns off
            // load-more.
            if (pageUtil.getCurrentPage() == 1) {
                goodsList.clear();
                goodsAdapter.notifyDataSetInvalidated();
            }

            if (list != null && list.size() != 0) {
                goodsList.addAll(list);
                goodsAdapter.notifyDataSetChanged();
                pageUtil.skipSuccess();
            } else {
                index_list_refresh_listview.setHasMoreData(false);
            }
        }

        @Override
        public void onResponeseFail(Throwable reason, String e) {
            super.onResponeseFail(reason, e);
            // The indicators are stopped before the toast so the list is usable again right away.
            index_list_refresh_listview.onPullDownRefreshComplete() ;
            index_list_refresh_listview.onPullUpRefreshComplete() ;

            ToastUtils.show(context, e);
        }
    }




}
