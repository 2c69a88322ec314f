/*
 * Builds the account ("me") screen and sends each of its rows to a feature screen. onCreateView
 * inflates the layout and binds every view. Each onResume reads the login flag from
 * ShopApplication.UserPF and rebinds listeners. When logged in, it shows the avatar and nickname,
 * loads the VIP badge and refreshes balance, points and favourite counts through update(). When
 * logged out, it zeroes those counts and points every row at TostClickLis, which opens the login
 * screen. onClick builds a single Intent per tapped row and starts it once after the switch.
 */
package com.obveria.laobencookers.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.zcx.android.widget.util.ToastUtil;

import com.android.widget.image.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.use.ImageLoaderUtil;
import com.obveria.laobencookers.R;
import com.obveria.laobencookers.action.AppAction;
import com.obveria.laobencookers.activity.AddressListActivity;
import com.obveria.laobencookers.activity.ChargWebViewActivity;
import com.obveria.laobencookers.activity.CollectListActivity;
import com.obveria.laobencookers.activity.CollectShopListActivity;
import com.obveria.laobencookers.activity.EditMyPwdActivity;
import com.obveria.laobencookers.activity.IntegralShopActivity;
import com.obveria.laobencookers.activity.LoginActivity;
import com.obveria.laobencookers.activity.MessageListActivity;
import com.obveria.laobencookers.activity.MoreActivity;
import com.obveria.laobencookers.activity.MyFeedActivity;
import com.obveria.laobencookers.activity.MyFootprintActivity;
import com.obveria.laobencookers.activity.MyInfoActivity;
import com.obveria.laobencookers.activity.MyOrderActivity;
import com.obveria.laobencookers.activity.MyWeiXiuOrder;
import com.obveria.laobencookers.activity.WebViewActivity;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.laobencookers.base.BaseFragment;
import com.obveria.laobencookers.entity.FourInfoEntity;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.entity.BaseJsonEntity;
import com.obveria.network.utils.FastJsonUtils;

/**
 * 
 * @category 我页面
 */
public class MeFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Holds the shared instance handed out by getInstance(); it is null until the first call.
	 */
	private static MeFragment meFragment = null;

	/**
	 * Tappable rows whose listener is not set in initView; onResume assigns it on every resume
	 * depending on login state.
	 */
	private RelativeLayout me_cart_layout, me_order_layout, me_purse,me_service_layout, me_integral_layout, me_address_layout,
			me_updatepwd_layout, me_move_layout,
			me_top_layout, me_integral_LRT, me_recharge_layout,
			me_collect_layout, me_one_layout,me_feed_layout,me_find_layout,me_footprint_layout,me_message_layout;

	/**
	 * Counters filled by update() when logged in, or set to "0" by the logged-out branch of
	 * onResume.
	 */
	private TextView me_user_name_textview, goods_collect, pay_point;
	private TextView me_balance,shop_collect;
	/**
	 * Taken from getActivity() in onCreateView, so it is only set once the view exists; the click
	 * handlers and network calls use it.
	 */
	private Context context;
	/**
	 * One listener object shared by every row while logged out, so all of them behave the same
	 * way.
	 */
	private TostClickLis tostLis = new TostClickLis();
	private View view;
	private RoundImageView me_user_pic;
	private ImageView me_vip;
	private LinearLayout top_menu_1,top_menu_2,top_menu_3,top_menu_4 ;
	private LinearLayout balance,recharge_record,point_sel,my_point,goods_collect_LinearLayout,shop_collect_LinearLayout;

	/**
	 * Base path for the one-yuan purchase page; onClick appends "?u_id=" and the user id.
	 */
	private String Myone = "http://shop.example/phone_web/yi_goods/yy_list";
	/**
	 * Already ends with the "u_id=" query key, so onClick appends the bare user id.
	 */
	private String TopUpNotes="http://shop.example/action/ac_shop/chongzhi_list?u_id=";
	/**
	 * Returns one shared fragment, creating it on the first call. The null test is repeated inside
	 * the lock so a thread that waited for the lock reuses the instance another thread just made.
	 */
	public static MeFragment getInstance() {
		if (meFragment == null) {
			synchronized (MeFragment.class) {
				if (meFragment == null) {
					meFragment = new MeFragment();
				}
			}
		}
		return meFragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// initView must run here, before onResume, because onResume touches every field it
		// assigns.
		view = inflater.inflate(R.layout.fragment_me, null);
		context = getActivity();
		initView(view);
		initInfo(view);
		initLis(view);
		return view;
	}

	@Override
	public void onResume() {
		super.onResume();

		// The login flag is checked on each resume, so logging in or out elsewhere changes this
		// screen when the user returns to it.
		if (ShopApplication.UserPF.readIsLogin()) {

			// An empty stored image URL falls back to the bundled default avatar instead of asking
			// ImageLoader to load it.
			if (!ShopApplication.UserPF.readUserImg().equals("")) {
				ImageLoader.getInstance().displayImage(
						ShopApplication.UserPF.readUserImg(), me_user_pic,
						ImageLoaderUtil.getPoints());
			} else {
				me_user_pic.setImageResource(R.drawable.touxiang3x);
			}
			
			me_user_name_textview.setText(ShopApplication.UserPF
					.readUserNickName());
			
			// Rebinding to this replaces any tostLis left from an earlier logged-out resume;
			// otherwise taps would keep redirecting to login.
			me_order_layout.setOnClickListener(this);
			me_integral_layout.setOnClickListener(this);
			me_address_layout.setOnClickListener(this);
			me_updatepwd_layout.setOnClickListener(this);
			me_move_layout.setOnClickListener(this);
			me_top_layout.setOnClickListener(this);
			top_menu_1.setOnClickListener(this);
			top_menu_2.setOnClickListener(this);
			top_menu_3.setOnClickListener(this);
			top_menu_4.setOnClickListener(this);
			me_purse.setOnClickListener(this);
			balance.setOnClickListener(this);
			recharge_record.setOnClickListener(this);
			my_point.setOnClickListener(this);
			me_one_layout.setOnClickListener(this);
			goods_collect_LinearLayout.setOnClickListener(this);
			me_message_layout.setOnClickListener(this);
			shop_collect_LinearLayout.setOnClickListener(this);
			me_footprint_layout.setOnClickListener(this);
			me_feed_layout.setOnClickListener(this);
			me_find_layout.setOnClickListener(this);
			me_cart_layout.setOnClickListener(this);
			me_service_layout.setOnClickListener(this);
			// The answer arrives asynchronously, after onResume has returned, and the badge
			// changes only on success.
			AppAction.getInstance().getVIP(context,
					new HttpResponseHandler() {
						@Override
						public void onResponeseSucess(int code,
								BaseJsonEntity baseJson) {
							
							// The value is saved to UserPF and then read back for the check. For
							// example, vip_type "2" makes the badge visible with jiangpai_1, while
							// "1" gives jiangpai_3 and "3" gives jiangpai_2.
							String vip_type=FastJsonUtils.getStr(baseJson.getObj(), "vip_type");
							ShopApplication.UserPF.saveVip(vip_type);
							if (ShopApplication.UserPF.readVip().equals("1")) {
								me_vip.setVisibility(View.VISIBLE);
								me_vip.setImageResource(R.drawable.jiangpai_3);
							} else if (ShopApplication.UserPF.readVip().equals("2")) {
								me_vip.setVisibility(View.VISIBLE);
								me_vip.setImageResource(R.drawable.jiangpai_1);
							} else if (ShopApplication.UserPF.readVip().equals("3")) {
								me_vip.setVisibility(View.VISIBLE);
								me_vip.setImageResource(R.drawable.jiangpai_2);
							} else {
								// Any other value hides the badge.
								me_vip.setVisibility(View.GONE);
							}
						}
						
					});
			

			// Runs only in the logged-in branch, because it posts the stored user id.
			update();
			

		} else {
			
			// Resets the visible data so nothing from a previous session remains after logout.
			me_user_name_textview.setText(getResources().getString(
					R.string.you_no_login));
			me_user_pic.setImageResource(R.drawable.touxiang3x);
			me_balance.setText("0");
			goods_collect.setText("0");
			shop_collect.setText("0");
			pay_point.setText("0");
			// Every row that the logged-in branch binds to this is bound here to tostLis instead,
			// so any tap while logged out leads to the login screen.
			me_order_layout.setOnClickListener(tostLis);
			me_integral_layout.setOnClickListener(tostLis);
			me_purse.setOnClickListener(tostLis);

			me_address_layout.setOnClickListener(tostLis);
			me_updatepwd_layout.setOnClickListener(tostLis);
			me_move_layout.setOnClickListener(tostLis);
			me_top_layout.setOnClickListener(tostLis);
			top_menu_1.setOnClickListener(tostLis);
			top_menu_2.setOnClickListener(tostLis);
			top_menu_3.setOnClickListener(tostLis);
			top_menu_4.setOnClickListener(tostLis);
			balance.setOnClickListener(tostLis);
			recharge_record.setOnClickListener(tostLis);
			my_point.setOnClickListener(tostLis);
			me_one_layout.setOnClickListener(tostLis);
			goods_collect_LinearLayout.setOnClickListener(tostLis);
			me_message_layout.setOnClickListener(tostLis);
			shop_collect_LinearLayout.setOnClickListener(tostLis);
			me_footprint_layout.setOnClickListener(tostLis);
			me_feed_layout.setOnClickListener(tostLis);
			me_cart_layout.setOnClickListener(tostLis);
			me_vip.setVisibility(View.GONE);
			me_find_layout.setOnClickListener(tostLis);
			me_service_layout.setOnClickListener(tostLis);
		}
	}

	@Override
	protected void initView(View view) {
		// Every lookup is cast to the concrete layout type, so each id must exist in fragment_me
		// with a matching view class.
		top_menu_1 = (LinearLayout) view.findViewById(R.id.top_menu_1);
		top_menu_2 = (LinearLayout) view.findViewById(R.id.top_menu_2);
		top_menu_3 = (LinearLayout) view.findViewById(R.id.top_menu_3);
		top_menu_4 = (LinearLayout) view.findViewById(R.id.top_menu_4);
		
		me_order_layout = (RelativeLayout) view
				.findViewById(R.id.me_order_layout);
		me_integral_layout = (RelativeLayout) view
				.findViewById(R.id.me_integral_layout);
		me_address_layout = (RelativeLayout) view
				.findViewById(R.id.me_address_layout);
		me_updatepwd_layout = (RelativeLayout) view
				.findViewById(R.id.me_updatepwd_layout);
		me_move_layout = (RelativeLayout) view
				.findViewById(R.id.me_move_layout);
		me_top_layout = (RelativeLayout) view.findViewById(R.id.me_top_layout);
		me_user_name_textview = (TextView) view
				.findViewById(R.id.me_user_name_textview);
		pay_point=(TextView)view.findViewById(R.id.pay_point);
		me_user_pic = (RoundImageView) view.findViewById(R.id.me_user_pic);
		balance = (LinearLayout) view.findViewById(R.id.balance);
		recharge_record = (LinearLayout) view.findViewById(R.id.recharge_record);
		me_purse = (RelativeLayout) view.findViewById(R.id.me_purse);
		my_point=(LinearLayout)view.findViewById(R.id.my_point);
		me_balance = (TextView) view.findViewById(R.id.me_balance);
		goods_collect = (TextView) view.findViewById(R.id.goods_collect);
		shop_collect = (TextView) view.findViewById(R.id.shop_collect);
		me_one_layout=(RelativeLayout)view.findViewById(R.id.me_one_layout);
		goods_collect_LinearLayout = (LinearLayout) view.findViewById(R.id.goods_collect_LinearLayout);
		me_message_layout=(RelativeLayout)view.findViewById(R.id.me_message_layout);
		me_vip=(ImageView)view.findViewById(R.id.me_vip);
		shop_collect_LinearLayout = (LinearLayout) view.findViewById(R.id.shop_collect_LinearLayout);
		me_footprint_layout=(RelativeLayout)view.findViewById(R.id.me_footprint_layout);
		me_feed_layout=(RelativeLayout)view.findViewById(R.id.me_feed_layout);
		me_find_layout=(RelativeLayout)view.findViewById(R.id.me_find_layout);
		me_cart_layout = (RelativeLayout) view.findViewById(R.id.me_cart_layout);
		me_service_layout=(RelativeLayout)view.findViewById(R.id.me_service_layout);
	}

	@Override
	protected void initInfo(View view) {
	}

	@Override
	protected void initLis(View view) {
	}

	@Override
	public void onClick(View v) {
		// Each case only configures this intent; it is started once after the switch.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.window_head_right_image_one:
			intent.setClass(context, MessageListActivity.class);
			break;
		case R.id.me_top_layout:
			intent.setClass(context, MyInfoActivity.class);
			break;
		// 我的积分
		case R.id.me_integral_layout:
			intent.setClass(context, IntegralShopActivity.class);
			break;
		// The points entry in the wallet row opens the same screen as the points menu row.
		case R.id.my_point:
			intent.setClass(context, IntegralShopActivity.class);
			break;
		
		case R.id.shop_collect_LinearLayout:
			intent.setClass(context, CollectShopListActivity.class);
			break;
		case R.id.goods_collect_LinearLayout:
			intent.setClass(getActivity(), CollectListActivity.class);
			break;
		case R.id.me_cart_layout:
			intent.setClass(context, CartToActivity.class);
			break;
		// 我的订单
		case R.id.me_order_layout:
			intent.setClass(context, MyOrderActivity.class);
			// The full order row sends status "0". The four top menu entries below send "1", "2",
			// "3" and "5" to the same screen.
			intent.putExtra("status", "0");
			break;
		case R.id.top_menu_1:

			intent.setClass(context, MyOrderActivity.class);
			intent.putExtra("status", "1");
			break;
		case R.id.top_menu_2:

			intent.setClass(context, MyOrderActivity.class);
			intent.putExtra("status", "2");
			break;
		case R.id.top_menu_3:

			intent.setClass(context, MyOrderActivity.class);
			intent.putExtra("status", "3");
			break;
		case R.id.top_menu_4:

			intent.setClass(context, MyOrderActivity.class);
			intent.putExtra("status", "5");
			break;
		// 钱包
		case R.id.me_purse:
			intent.setClass(context, ChargWebViewActivity.class);
			break;
		case R.id.balance:
			intent.setClass(context, ChargWebViewActivity.class);
			break;
		case R.id.recharge_record:
			intent.setClass(getActivity(), WebViewActivity.class);
			// For user id 42 this gives the recharge-list path ending in "u_id=42".
			intent.putExtra("URL", TopUpNotes + ShopApplication.UserPF.readUserId());
			System.out.println(TopUpNotes + ShopApplication.UserPF.readUserId());
			intent.putExtra("WEB_TITLE", "充值记录");
			break;
		case R.id.me_one_layout:
			intent.setClass(getActivity(), WebViewActivity.class);
			// For user id 42 the URL becomes the one-yuan base path followed by "?u_id=42".
			intent.putExtra("URL", Myone+"?u_id="+ ShopApplication.UserPF.readUserId());
			intent.putExtra("WEB_TITLE", "我的一元购");
			break;
		case R.id.me_service_layout:
			intent.setClass(context, MyWeiXiuOrder.class);
			break;
		case R.id.me_footprint_layout:
			intent.setClass(context, MyFootprintActivity.class);
			break;
		case R.id.me_feed_layout:
			intent.setClass(context, MyFeedActivity.class);
			break;
		case R.id.me_find_layout:
			intent.setClass(context, SendActivity.class);
			break;
		case R.id.me_message_layout:
			intent.setClass(context, MessageListActivity.class);
			break;
		// 收货地址
		case R.id.me_address_layout:
			intent.setClass(context, AddressListActivity.class);
			break;
		// 修改密码
		case R.id.me_updatepwd_layout:
			intent.setClass(context, EditMyPwdActivity.class);
			break;
		// 更多
		case R.id.me_move_layout:
			intent.setClass(context, MoreActivity.class);
			break;

		default:
			break;
		}
		startActivity(intent);
	}

	/**
	 * Shared by all rows while logged out. Any tap opens LoginActivity and shows a toast asking
	 * the user to log in first.
	 */
	public class TostClickLis implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			Intent intentLogin = new Intent(context, LoginActivity.class);
			startActivity(intentLogin);
			ToastUtil.Show(context, "请登录后操作");
		}
	}
	
/**
 * Posts the stored user id and, on success, refreshes the four account counters.
 */
public void update(){
		
		AppAction.getInstance().postUserFourInfo(getActivity(),
				ShopApplication.UserPF.readUserId(),new HttpResponseHandler() {

					@Override
					public void onResponeseSucess(int code,
							BaseJsonEntity baseJson) {
						// Each value is saved to UserPF first and then read back for display, so
						// the last fetched numbers stay stored beyond this screen.
						FourInfoEntity entity = FastJsonUtils.parseObject(
								baseJson.getObj(), FourInfoEntity.class);
						ShopApplication.UserPF.saveBalance(entity.getMy_money());
						ShopApplication.UserPF.saveUserPayPoint(entity.getIntegral());
						
						ShopApplication.UserPF.saveGoodsNum(entity.getGoods_num());
						ShopApplication.UserPF.saveShopNum(entity.getShop_num());
						// The balance is shown as a label, a yuan sign and the amount; the
						// logged-out branch shows a bare "0" instead.
						me_balance.setText("余额："+"￥"+ShopApplication.UserPF.readBalance());
						goods_collect.setText(ShopApplication.UserPF.readGoodsNum());
						shop_collect.setText(ShopApplication.UserPF.readShopNum());
						pay_point.setText(ShopApplication.UserPF.readUserPayPoint());
					}
				});
	}

}
