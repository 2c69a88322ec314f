/*
 * Each public method wraps one backend call behind a string key, and they all follow the same
 * two-step path. First the method asks the BaseAction singleton for the URL registered under its
 * key. Then its anonymous OnGetRequestUrl callback fills a Base64Prarams with the call's form
 * fields and hands it, with the caller's HttpResponseHandler, to BaseHttpUtil.post. A failed URL
 * lookup goes through the callback's super.onFail and is then forwarded to the handler's
 * onResponeseFail, so callers watch one handler for lookup and request outcomes alike. Request
 * values come from the captured final parameters, or from the user id that ShopApplication.UserPF
 * returns when onSuccess runs.
 */
package com.obveria.laobencookers.action;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import cn.zcx.android.widget.util.ImageCompressUtil;

import com.obveria.data.cache.DataFormType;
import com.obveria.laobencookers.app.ShopApplication;
import com.obveria.network.action.Base64Prarams;
import com.obveria.network.action.BaseAction;
import com.obveria.network.action.HttpResponseHandler;
import com.obveria.network.action.OnGetRequestUrl;
import com.obveria.network.utils.BaseHttpUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * One object serves every screen, reached through getInstance. It keeps no per-call fields: every
 * value a request needs is captured by that request's own anonymous OnGetRequestUrl, so
 * overlapping calls do not share any state inside this class.
 */
public class AppAction {

	/**
	 * The private String constants from here on are the keys passed to BaseAction.getRequestUrl.
	 * The string value, not the constant's name, is what selects the URL. Several later methods
	 * pass a literal key instead of a constant.
	 */
	private static final String HOT_SEARCH = "hot_search";// 热门搜索

	/**
	 * Sent by getServiceCate with an empty form.
	 */
	private static final String SERVICR_CATE = "service_cate"; // 服务类型列表

	/**
	 * Sent by getWeiXiuCate, also with an empty form.
	 */
	private static final String WEIXIU_CATE = "weixiu_cate";// 维修类型页面

	/**
	 * Used by postChartsProduct, which sends page, city_id and vip.
	 */
	private static final String CHARTS_PRODUCT = "charts_product";// 销量榜

	/**
	 * Its value is mall_list; postMall is the only method that uses it.
	 */
	private static final String MALL = "mall_list"; // 商城兑换列表

	/**
	 * Used by postMallorder, which posts the six exchange fields.
	 */
	private static final String MALL_ORDER = "mall_order"; // 维修保养

	/**
	 * Used by postPointList with a caller-supplied u_id and page.
	 */
	private static final String MY_POINT_LOG = "my_point_log"; // 我的积分

	/**
	 * Used by postMallList, which sends an int page instead of a String page.
	 */
	private static final String MY_MALL_ORDER = "my_mall_order"; // 我的兑换礼物

	/**
	 * Requested by getNavlist with no form fields.
	 */
	private static final String NAV_LIST = "nav_list";// 首页导航

	/**
	 * Used by getSpeList, which sends only cat_id.
	 */
	private static final String SPE_LIST = "spe_list";// 分类专区二级分类

	/**
	 * Used by getSpikelist together with page, city_id and vip.
	 */
	private static final String SPIKE_LIST = "spike_list";// 限时秒杀列表

	/**
	 * Requested by getAreaList with no form fields.
	 */
	private static final String AREA_LIST = "area_list";// 地区区域列表

	/**
	 * Its value is class_zero_cate even though the constant name says one. getClassOneCate sends
	 * this value unchanged, so renaming the constant is safe but editing the string changes the
	 * endpoint.
	 */
	private static final String CLASS_ONE_CATE = "class_zero_cate";// 一级分类列表

	/**
	 * Its value is class_one_cate, one level below what the name suggests. getClasstwoCate is the
	 * only method that uses it.
	 */
	private static final String CKASS_TWO_CATE = "class_one_cate";// 二级分类列表

	/**
	 * Sent by getFriend_cate with an empty form.
	 */
	private static final String FRIEND_CATE = "friend_cate";// 发现类型列表

	/**
	 * Used by getShopList, whose cate_id field is optional as handled there.
	 */
	private static final String SHOP_LIST = "shop_list";// 店铺商家列表

	/**
	 * Used by getShopCate with shop_id alone.
	 */
	private static final String SHOP_CATE = "shop_cate";// 店铺分类列表

	/**
	 * Used by getShopGoods, which also attaches the stored user id.
	 */
	private static final String SHOP_GOODS = "shop_goods";// 获取店铺商品列表

	/**
	 * Used by getGroupList with page, category, order, city and vip fields.
	 */
	private static final String GROUP_LIST = "group_list";// 店铺产品团购列表

	/**
	 * Its value is goods_comment_list. postGoodsCommentInsert uses it and sends only order_id.
	 */
	private static final String GOODS_COMMENT_LIST = "goods_comment_list";// 商品评论列表

	/**
	 * Requested by getShopCatelist with no form fields.
	 */
	private static final String CATE_LIST = "cate_list";// 首页分类列表

	/**
	 * Holds product_list, while PRODUCT_LIST below holds product_list_list. getSpectalList uses
	 * this one and getProductList the other, so swapping the two constants would route each screen
	 * to the other's endpoint.
	 */
	private static final String SPECIAL_LIST = "product_list";// 特色专区列表

	/**
	 * Sent by getLuckBigTurntable with an empty Base64Prarams.
	 */
	private static final String A_GAME_URL = "a_game_url";// 大转盘地址

	/**
	 * Its value is product_serch and must match the registered key exactly, spelling included.
	 * getSerchList uses it.
	 */
	private static final String SERCH_LIST = "product_serch";// 搜索列表

	/**
	 * Used by getProductList, which always sends all ten filter fields.
	 */
	private static final String PRODUCT_LIST = "product_list_list";// 搜索列表

	/**
	 * Used by login; register uses REGISTER with the same four fields.
	 */
	private static final String LOGIN = "yz_login"; // 登录

	private static final String REGISTER = "yz_reg"; // 注册

	/**
	 * Used by sendCode, which sends the phone number and a type code.
	 */
	private static final String SEND_CODE = "send_code"; // 发送验证码

	/**
	 * Used by getForget_pwd to send both password fields.
	 */
	private static final String FORGET_UPDATE_PWD = "yz_edit_pass"; // 忘记密码

	/**
	 * Used by updateUserInfo; the user id comes from UserPF.
	 */
	private static final String UPDATE_USER_KEY = "yz_edit_info"; // 修改个人信息地址

	/**
	 * Used by uploadHeadImg, the only method here that puts a File into the form.
	 */
	private static final String UPLOAD_HEAD_KEY = "yz_upload_pic"; // 上传头像

	/**
	 * Its value is my_address_is. getDefaultAddress uses it with only the stored user id.
	 */
	private static final String DEAUFALT_ADDRESS_KEY = "my_address_is"; // 默认地址

	private static final String EDIT_PASS = "edit_pass";// 修改密码

	/**
	 * Its value is feedback; addAgree posts the text under feed_desc.
	 */
	private static final String ADD_AGREE_KEY = "feedback";// 提交意见反馈

	/**
	 * Its value is feed_back_list; getAgrreList sends only u_id, so the list is not paged.
	 */
	private static final String MY_AGREE_LIST = "feed_back_list"; // 我的意见反馈

	private static final String MY_ORDER = "my_order";// 我的订单

	/**
	 * Its value is insert_order; postInsertOrder sends thirteen fields to it.
	 */
	private static final String INSET_ORDER = "insert_order";// 提交订单

	/**
	 * Used by postGroupInsertOrder, which sends the order fields without the balance pair.
	 */
	private static final String GROUP_INSERT = "group_insert";// 拼团购买

	/**
	 * Its value is service_order; getServiceOrder sends it with page and status.
	 */
	private static final String GET_SERVICE_ORDER = "service_order";// 商城服务订单

	private static final String COMMENT_INSERT = "comment_insert";// 点评

	private static final String MY_COLLECT = "my_collect";// 我的收藏

	private static final String MY_ADDRESS = "my_address";// 收货地址

	/**
	 * Its value is address_insert; compare ADDRESS_UPDATE, which also carries address_id.
	 */
	private static final String ADDRESS_INSERT = "address_insert";// 添加收货地址

	private static final String ADDRESS_UPDATE = "address_update";// 修改收货地址

	/**
	 * Its value is is_address; IsAddress sends u_id and address_id to it.
	 */
	private static final String IS_ADDRESS = "is_address";// 修改默认地址

	private static final String DEL_COLLECT = "del_collect";// 删除收藏

	/**
	 * Its value is del_my_address, not del_address; postDelAddress uses it.
	 */
	private static final String DEL_ADDRESS = "del_my_address";// 删除收货地址

	private static final String MY_MESSAGE = "my_message";// 我的消息

	/**
	 * Used by submitServiceOrder, which takes u_id from the caller rather than from UserPF.
	 */
	private static final String INSERT_SERVICE_ORDER = "insert_service_order";// 提交商城服务订单

	/**
	 * Shared by getIndexList and getRecommend_shops. They send different field sets to the same
	 * key: only getIndexList adds city_id.
	 */
	private static final String INDEX_LIST_KEY = "re_shop"; // 附近商家列表

	/**
	 * Used by getIndexServiceList with area_id, page and cate_id.
	 */
	private static final String INDEX_SREVICE_LIST = "service_list"; // 首页更多服务列表

	/**
	 * Used by submitWeixiuOrder; its address field is named add_id.
	 */
	private static final String WEIXIU_INSERT = "weixiu_insert"; // 提交维修预约

	/**
	 * Used by getIndexData, the only other caller of the getRequestUrl overload that takes a
	 * DataFormType.
	 */
	private static final String INDEX_KEY = "index_data";// 首页商品和附近商家以及分类

	/**
	 * Used by getSign with the caller's u_id.
	 */
	private static final String SIGN = "sign"; // 签到

	/**
	 * Used by getWeixiu_order_list with the caller's u_id and no paging.
	 */
	private static final String WEIXIU_ORDER_LIST = "weixiu_order_list"; // 获取维修订单列表

	/** 扫码接口 */
	private static final String INDEX_SWEEP = "sweep";

	/**
	 * The field is volatile so that a thread which sees a non-null INSTANCE in the unlocked first
	 * check also sees a fully built object. Double-checked locking relies on this.
	 */
	private volatile static AppAction INSTANCE = null;

	/**
	 * Double-checked lazy creation. The outer null test skips the lock once the instance exists.
	 * The inner test, done while holding the class lock, stops two threads that both saw null from
	 * each creating an instance.
	 */
	public static AppAction getInstance() {
		if (INSTANCE == null) {
			synchronized (AppAction.class) {
				if (INSTANCE == null) {
					INSTANCE = new AppAction();
				}
			}
		}
		return INSTANCE;
	}

	/** 获取首页商品和附近商家以及分类 */
	public void getIndexData(final Context context,final DataFormType from, final String city_id, final HttpResponseHandler lis) {

		// Unlike most methods here, this one passes the DataFormType and the handler into
		// getRequestUrl as well as the callback, using the overload that getIndexList also calls.
		// The post still only happens from onSuccess.
		BaseAction.getInstance().getRequestUrl(context, INDEX_KEY,from, lis,new OnGetRequestUrl() {

			@Override
			public void onSuccess(final String urlString) {
				// Only city_id is sent. Its value is put as received, with no null or format check
				// on this side.
				Base64Prarams p = new Base64Prarams();
				p.put("city_id", city_id);
				BaseHttpUtil.post(urlString, p, lis);

			}

			// The callback's own onFail runs first. The same reason and message are then given
			// unchanged to the caller's handler, so onResponeseFail sees a lookup failure exactly
			// as getRequestUrl reported it. Every method in this class ends its callback this way.
			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);
			}
		});

	}

	/** 获取附近商家列表 */
	public void getIndexList(final Context context,final DataFormType from, final int page, final String lat, final String lng,
			final String city_id, final HttpResponseHandler lis) {

		// Same key as getRecommend_shops. This variant takes page as an int and adds city_id.
		BaseAction.getInstance().getRequestUrl(context, INDEX_LIST_KEY,from, lis,new OnGetRequestUrl() {

			@Override
			public void onSuccess(final String urlString) {

				Base64Prarams p = new Base64Prarams();
				// String.valueOf turns page 3 into the String "3". Most other methods instead pass
				// the int page straight to a put overload.
				p.put("page", String.valueOf(page));
				p.put("lat", lat);
				p.put("lng", lng);
				p.put("city_id", city_id);
				BaseHttpUtil.post(urlString, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);
			}
		});

	}

	/**
	 * 获取自己牛逼专区列表
	 */
	public void getSpectalList(final Context context, final String id, final int page, final String city_id,
			final String vip, final HttpResponseHandler lis) {

		// Goes through SPECIAL_LIST, whose key is product_list. Note that the caller's id
		// parameter is sent under the field name special_id.
		BaseAction.getInstance().getRequestUrl(context, SPECIAL_LIST, new OnGetRequestUrl() {

			@Override
			public void onSuccess(final String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("special_id", id);
				// page is put as an int here, not converted as in getIndexList.
				p.put("page", page);
				p.put("city_id", city_id);
				p.put("vip", vip);

				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);
			}
		});

	}

	/**
	 * 获取搜索列表
	 */
	public void getSerchList(final Context context, final String like_message, final String page, final String city_id,
			final String vip, final String type, final String lat, final String lng, final HttpResponseHandler lis) {

		// Here page arrives as a String, unlike the int page of most list methods, and is
		// forwarded untouched.
		BaseAction.getInstance().getRequestUrl(context, SERCH_LIST, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				// All seven fields are put on every call, whatever their values. An unused filter
				// is not dropped on this side, so the caller decides filtering by what it passes.
				Base64Prarams p = new Base64Prarams();
				p.put("like_message", like_message);
				p.put("page", page);
				p.put("city_id", city_id);
				p.put("vip", vip);
				p.put("type", type);
				p.put("lat", lat);
				p.put("lng", lng);

				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);
			}
		});

	}

	/**
	 * 获取店铺分类
	 */
	public void getShopCate(final Context context, final String shop_id, final HttpResponseHandler lis) {

		// Only shop_id identifies the request; neither paging nor the user id is sent.
		BaseAction.getInstance().getRequestUrl(context, SHOP_CATE, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {
				Base64Prarams p = new Base64Prarams();
				p.put("shop_id", shop_id);
				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {

				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);

			}

		});

	}

	/**
	 * 获取店铺商品信息
	 */
	public void getShopGoods(final Context context, final String shop_id, final int page, final String cate_id,
			final String order, final String vip, final HttpResponseHandler lis) {

		// The categories can be narrowed by cate_id and sorted by order. The stored user id is
		// attached as well.
		BaseAction.getInstance().getRequestUrl(context, SHOP_GOODS, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {
				Base64Prarams p = new Base64Prarams();
				p.put("shop_id", shop_id);
				p.put("page", page);
				p.put("cate_id", cate_id);
				p.put("order", order);
				p.put("vip", vip);
				// The user id is read when the URL arrives, not when getShopGoods is called. If
				// the stored login changes between the two moments, the newer id is the one sent.
				p.put("u_id", ShopApplication.UserPF.readUserId());
				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {

				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);

			}

		});

	}

	/** 获取店铺产品团购列表 */
	public void getGroupList(final Context context, final int page, final String cate_id, final String order,
			final String city_id, final String vip, final HttpResponseHandler lis) {

		// Paged like getSpikelist, with cate_id and order added. No user id is sent.
		BaseAction.getInstance().getRequestUrl(context, GROUP_LIST, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {
				Base64Prarams p = new Base64Prarams();
				p.put("page", page);
				p.put("cate_id", cate_id);
				p.put("order", order);
				p.put("city_id", city_id);
				p.put("vip", vip);

				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {

				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);

			}

		});

	}

	// 首页导航
	public void getNavlist(final Context context, final HttpResponseHandler lis) {
		// No form fields are needed, so the two-argument BaseHttpUtil.post is used.
		// getShopCatelist, getAreaList, getClassOneCate, postShopCity and postHotSearch do the
		// same. Other parameterless calls such as getLuckBigTurntable instead pass an empty
		// Base64Prarams to the three-argument post.
		BaseAction.getInstance().getRequestUrl(context, NAV_LIST, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				BaseHttpUtil.post(url, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);

			}

		});

	}

	// 首页分类列表
	public void getShopCatelist(final Context context, final HttpResponseHandler lis) {
		// Same shape as getNavlist, only the key differs.
		BaseAction.getInstance().getRequestUrl(context, CATE_LIST, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {
				BaseHttpUtil.post(url, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);

			}

		});

	}

	/** 限时秒杀列表 */
	public void getSpikelist(final Context context, final int page, final String city_id, final String vip,
			final HttpResponseHandler lis) {

		// Paged by an int page and narrowed by city_id and vip.
		BaseAction.getInstance().getRequestUrl(context, SPIKE_LIST, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {
				Base64Prarams p = new Base64Prarams();
				p.put("page", page);
				p.put("city_id", city_id);
				p.put("vip", vip);

				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);

			}

		});

	}

	/** 区域筛选列表 */
	public void getAreaList(final Context context, final HttpResponseHandler lis) {

		// Fetches the area filter list with no parameters, through the two-argument post.
		BaseAction.getInstance().getRequestUrl(context, AREA_LIST, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {
				BaseHttpUtil.post(url, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);

			}

		});

	}

	/** 获取店铺商家列表 */
	public void getShopList(final Context context, final int page, final String lat, final String lng,
			final String district_id, final String order, final String cate_id, final String city_id,
			final HttpResponseHandler lis) {

		// Up to seven fields are sent; cate_id is the one field that may be left out.
		BaseAction.getInstance().getRequestUrl(context, SHOP_LIST, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {
				Base64Prarams p = new Base64Prarams();
				p.put("page", page);
				p.put("lat", lat);
				p.put("lng", lng);
				p.put("district_id", district_id);
				p.put("order", order);
				// The string "-1" stands for no category: for it the cate_id field is left out of
				// the form entirely instead of being sent. For example, cate_id "-1" sends six
				// fields and "12" sends seven. cate_id must not be null, because equals is called
				// on it before anything is posted.
				if (!cate_id.equals("-1")) {
					p.put("cate_id", cate_id);
				}
				p.put("city_id", city_id);
				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);

			}

		});

	}

	/** 获取特色专区列表 */
	public void getProductList(final Context context, final String cate_id, final int page, final String order,
			final String type, final String like, final String like_spe, final String d_price, final String h_price,
			final String city_id, final String vip, final HttpResponseHandler lis) {

		// Posts to PRODUCT_LIST, whose key is product_list_list, not the product_list key used by
		// getSpectalList.
		BaseAction.getInstance().getRequestUrl(context, PRODUCT_LIST, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {
				// Ten fields, including the price bounds d_price and h_price, are put on every
				// call. Callers control filtering only through the values they pass.
				Base64Prarams p = new Base64Prarams();
				p.put("cate_id", cate_id);
				p.put("page", page);
				p.put("order", order);
				p.put("type", type);
				p.put("like", like);
				p.put("like_spe", like_spe);
				p.put("d_price", d_price);
				p.put("h_price", h_price);
				p.put("city_id", city_id);
				p.put("vip", vip);

				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);

			}

		});

	}

	/** 获取一级分类列表 */
	public void getClassOneCate(final Context context, final HttpResponseHandler lis) {

		// Needs no fields and uses the two-argument post. The key's value is class_zero_cate.
		BaseAction.getInstance().getRequestUrl(context, CLASS_ONE_CATE, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {
				BaseHttpUtil.post(url, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);

			}

		});

	}

	/** 获取二级分类列表 */
	public void getClasstwoCate(final Context context, final String cat_id, final int page, final HttpResponseHandler lis) {

		// The key is CKASS_TWO_CATE, whose value is class_one_cate.
		BaseAction.getInstance().getRequestUrl(context, CKASS_TWO_CATE, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {
				Base64Prarams p = new Base64Prarams();
				p.put("page", page);
				// The field is named cat_id, not the cate_id used by the product and shop lists.
				// getSpeList uses the same cat_id name.
				p.put("cat_id", cat_id);

				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);

			}

		});

	}

	/** 分类专区二级专区 */
	public void getSpeList(final Context context, final String cat_id, final HttpResponseHandler lis) {

		// Sends one field, cat_id, to SPE_LIST.
		BaseAction.getInstance().getRequestUrl(context, SPE_LIST, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {
				Base64Prarams p = new Base64Prarams();
				p.put("cat_id", cat_id);
				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);

			}

		});

	}

	/**
	 * 登录
	 * 
	 * @param reg_type
	 *            注册来源 1微信 2qq 3微博 0 默认
	 * 
	 * @param th_id
	 *            第三方登录返回id,普通默认空
	 */
	public void login(final Context context, final String phone, final String pwd, final String reg_type,
			final String th_id, final HttpResponseHandler lis) {

		// The phone number goes out as user_name and the password as user_pass. Together with
		// reg_type and th_id, one call serves both password and third-party sign-in.
		BaseAction.getInstance().getRequestUrl(context, LOGIN, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {
				Base64Prarams p = new Base64Prarams();
				p.put("user_name", phone);
				p.put("user_pass", pwd);
				p.put("reg_type", reg_type);
				p.put("th_id", th_id);

				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);

			}

		});

	}

	/**
	 * 发送验证码
	 * 
	 * @param user_name
	 *            手机号
	 * 
	 * @param type
	 *            1验证码， 0 非验证码（忘记密码）
	 */
	public void sendCode(final Context context, final String user_name, final String type, final HttpResponseHandler lis) {

		// Only the phone number and the type code are sent. No stored user id is read, so the call
		// does not depend on anyone being logged in.
		BaseAction.getInstance().getRequestUrl(context, SEND_CODE, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {
				Base64Prarams p = new Base64Prarams();
				p.put("user_name", user_name);
				p.put("type", type);

				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);

			}

		});

	}

	/**
	 * 注册
	 * 
	 * @param user_name
	 *            用户手机号
	 * 
	 * @param user_pass
	 *            密码
	 * 
	 * @param reg_type
	 *            注册来源 1微信 2qq 3微博 0 默认
	 * 
	 * @param th_id
	 *            第三方登录返回id,普通默认空
	 */
	public void register(final Context context, final String user_name, final String user_pass, final String reg_type,
			final String th_id, final HttpResponseHandler lis) {

		// Sends the same four field names as login, but to the REGISTER key.
		BaseAction.getInstance().getRequestUrl(context, REGISTER, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {
				Base64Prarams p = new Base64Prarams();
				p.put("user_name", user_name);
				p.put("user_pass", user_pass);
				p.put("reg_type", reg_type);
				p.put("th_id", th_id);

				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);

			}

		});

	}

	/**
	 * Resets a password by phone number. user_pass and user_pass2 are both forwarded, and no
	 * comparison between them is made on this side.
	 */
	public void getForget_pwd(final Context context, final String user_name, final String user_pass,
			final String user_pass2, final HttpResponseHandler lis) {

		BaseAction.getInstance().getRequestUrl(context, FORGET_UPDATE_PWD, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {
				Base64Prarams p = new Base64Prarams();
				p.put("user_name", user_name);
				p.put("user_pass", user_pass);
				p.put("user_pass2", user_pass2);

				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);

			}

		});

	}

	/**
	 * 修改个人信息
	 * 
	 * @param nickName
	 *            昵称
	 * @param sex
	 *            性别
	 */
	public void updateUserInfo(final Context context, final String nickName, final String sex, final HttpResponseHandler lis) {

		// The user id comes from UserPF, and nickName is sent under the name user_nickname.
		BaseAction.getInstance().getRequestUrl(context, UPDATE_USER_KEY, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {
				Base64Prarams p = new Base64Prarams();
				p.put("u_id", ShopApplication.UserPF.readUserId());
				p.put("user_nickname", nickName);
				p.put("sex", sex);

				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);

			}

		});

	}

	/** 上传用户头像 */
	public void uploadHeadImg(final Context context, final String imgPath, final HttpResponseHandler lis) {

		BaseAction.getInstance().getRequestUrl(context, UPLOAD_HEAD_KEY, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				// The File is built from imgPath only after the URL is known. A missing image is
				// therefore found at that point, not when uploadHeadImg is called.
				File file = new File(imgPath);
				Base64Prarams p = new Base64Prarams();
				// The stored user id is put before the picture. On the missing-file path it is
				// simply discarded together with the form.
				p.put("u_id", ShopApplication.UserPF.readUserId());
				try {
					// Putting a File can throw FileNotFoundException. When it does, the error is
					// logged and handed to the caller's handler, and nothing is posted.
					p.put("pic", file);
				} catch (FileNotFoundException e) {
					Log.e("slg", "图片没有找到：" + imgPath);
					e.printStackTrace();
					lis.onResponeseFail(e, "图片没有找到");
					return;
				}

				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);

			}

		});

	}

	/** 修改密码 */
	public void editMyPwd(final Context context, final String oldPwd, final String newPwd, final HttpResponseHandler lis) {

		// The current password goes out as old_pass and the new one as new_pass, with the stored
		// user id. No check that they differ is made here.
		BaseAction.getInstance().getRequestUrl(context, EDIT_PASS, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {
				Base64Prarams p = new Base64Prarams();
				p.put("u_id", ShopApplication.UserPF.readUserId());
				p.put("old_pass", oldPwd);
				p.put("new_pass", newPwd);

				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);

			}

		});

	}

	/** 提交意见反馈 */
	public void addAgree(final Context context, final String text, final HttpResponseHandler lis) {

		// The feedback text is sent under feed_desc, with the stored user id.
		BaseAction.getInstance().getRequestUrl(context, ADD_AGREE_KEY, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {
				Base64Prarams p = new Base64Prarams();
				p.put("u_id", ShopApplication.UserPF.readUserId());
				p.put("feed_desc", text);

				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);

			}

		});

	}

	/**
	 * Lists feedback entries for the stored user. Only u_id is sent, so no page number is
	 * involved.
	 */
	public void getAgrreList(final Context context, final HttpResponseHandler lis) {

		BaseAction.getInstance().getRequestUrl(context, MY_AGREE_LIST, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {
				Base64Prarams p = new Base64Prarams();
				p.put("u_id", ShopApplication.UserPF.readUserId());

				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);

			}

		});

	}

	/**
	 * 维修保养列表
	 * 
	 * @param u_id
	 *            用户id 可以空
	 * @param page
	 *            页数
	 */
	public void postMall(final Context context, final String u_id, final String page, final HttpResponseHandler handler) {

		// Posts to the mall_list key. It takes u_id from the caller instead of UserPF, so a list
		// can be requested without a logged-in id, and page is a String here.
		BaseAction.getInstance().getRequestUrl(context, MALL, new OnGetRequestUrl() {

			@Override
			public void onSuccess(final String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("u_id", u_id);
				p.put("page", page);
				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});
	}

	/**
	 * 我的礼物
	 * 
	 * @param u_id
	 *            用户id
	 * @param page
	 *            页数
	 */
	public void postMallList(final Context context, final String u_id, final int page, final HttpResponseHandler handler) {

		// Same two fields as postMall, but with an int page and the MY_MALL_ORDER key.
		BaseAction.getInstance().getRequestUrl(context, MY_MALL_ORDER, new OnGetRequestUrl() {

			@Override
			public void onSuccess(final String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("u_id", u_id);
				p.put("page", page);
				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});
	}

	/**
	 * 我的积分
	 * 
	 * @param u_id
	 *            用户id
	 * @param page
	 *            页数
	 */
	public void postPointList(final Context context, final String u_id, final String page, final HttpResponseHandler handler) {

		// u_id and page both come from the caller, page as a String.
		BaseAction.getInstance().getRequestUrl(context, MY_POINT_LOG, new OnGetRequestUrl() {

			@Override
			public void onSuccess(final String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("u_id", u_id);
				p.put("page", page);
				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});
	}

	/**
	 * 积分兑换
	 * 
	 * @param u_id
	 *            用户id 不可以空
	 * @param integral_id
	 *            商品id不可以空
	 * @param num
	 *            数量
	 * @param u_name
	 *            用户名
	 * @param pay_integral
	 *            积分
	 * @param tel
	 *            手机
	 * 
	 */
	public void postMallorder(final Context context, final String u_id, final String integral_id, final String num,
			final String u_name, final String tel, final String pay_integral, final HttpResponseHandler handler) {

		// Six fields go out. The signature orders tel before pay_integral, which differs from the
		// Javadoc order, so callers must follow the signature's positions.
		BaseAction.getInstance().getRequestUrl(context, MALL_ORDER, new OnGetRequestUrl() {

			@Override
			public void onSuccess(final String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("u_id", u_id);
				p.put("integral_id", integral_id);
				p.put("num", num);
				p.put("u_name", u_name);
				p.put("tel", tel);
				p.put("pay_integral", pay_integral);
				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});
	}

	/**
	 * 销量榜
	 * 
	 * @param page
	 * @param city_id
	 * @param vip
	 */
	public void postChartsProduct(final Context context, final int page, final String city_id, final String vip,
			final HttpResponseHandler handler) {

		// Sales ranking, paged by int page and narrowed by city_id and vip.
		BaseAction.getInstance().getRequestUrl(context, CHARTS_PRODUCT, new OnGetRequestUrl() {

			@Override
			public void onSuccess(final String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("page", page);
				p.put("city_id", city_id);
				p.put("vip", vip);

				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});
	}

	/** 我的收藏 */
	public void postMyCollect(final Context context, final int page, final HttpResponseHandler handler) {
		// The stored user id and an int page are sent to MY_COLLECT.
		BaseAction.getInstance().getRequestUrl(context, MY_COLLECT, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();

				p.put("u_id", ShopApplication.UserPF.readUserId());
				p.put("page", page);
				BaseHttpUtil.post(url, p, handler);

			}

			@Override
			public void onFail(Throwable e, String message) {

				super.onFail(e, message);
				handler.onResponeseFail(e, message);
			}

		});
	}

	/** 收货地址 */
	public void postMyAddress(final Context context, final int page, final HttpResponseHandler handler) {
		// Same fields as postMyCollect, sent to the MY_ADDRESS key.
		BaseAction.getInstance().getRequestUrl(context, MY_ADDRESS, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();

				p.put("u_id", ShopApplication.UserPF.readUserId());
				p.put("page", page);
				BaseHttpUtil.post(url, p, handler);

			}

			@Override
			public void onFail(Throwable e, String message) {

				super.onFail(e, message);
				handler.onResponeseFail(e, message);
			}

		});
	}

	/**
	 * 添加收货地址
	 */
	public void postAddressInsert(final Context context, final String address, final String consignee,
			final String phone_tel, final String lat, final String lng, final String address_1,
			final HttpResponseHandler handler) {

		// Seven fields go out, the stored user id among them.
		BaseAction.getInstance().getRequestUrl(context, ADDRESS_INSERT, new OnGetRequestUrl() {

			@Override
			public void onSuccess(final String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("u_id", ShopApplication.UserPF.readUserId());
				p.put("address", address);
				p.put("consignee", consignee);
				p.put("phone_tel", phone_tel);
				p.put("lat", lat);
				p.put("lng", lng);
				// The address_1 parameter is sent under the name address_info, the same field name
				// that postAddressUpdate uses.
				p.put("address_info", address_1);
				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(final Throwable e, final String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});
	}

	// 修改默认地址
	public void IsAddress(final Context context, final String address_id, final HttpResponseHandler handler) {

		// Marks one address as the default by sending its address_id with the stored user id.
		BaseAction.getInstance().getRequestUrl(context, IS_ADDRESS, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("u_id", ShopApplication.UserPF.readUserId());
				p.put("address_id", address_id);
				BaseHttpUtil.post(url, p, handler);

			}

			@Override
			public void onFail(Throwable e, String message) {

				super.onFail(e, message);
				handler.onResponeseFail(e, message);
			}

		});
	}

	/**
	 * 我的消息
	 */
	public void postMessage(final Context context, final int page, final String u_id, final HttpResponseHandler handler) {

		// Unlike most user lists here, u_id comes from the caller, not from UserPF.
		BaseAction.getInstance().getRequestUrl(context, MY_MESSAGE, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("page", page);
				p.put("u_id", u_id);
				BaseHttpUtil.post(url, p, handler);

			}

			@Override
			public void onFail(Throwable e, String message) {

				super.onFail(e, message);
				handler.onResponeseFail(e, message);
			}
		});
	}

	/** 删除收藏 */
	public void postDelCollect(final Context context, final String collect_id, final HttpResponseHandler handler) {

		// Removes one favourite by collect_id, together with the stored user id.
		BaseAction.getInstance().getRequestUrl(context, DEL_COLLECT, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("u_id", ShopApplication.UserPF.readUserId());
				p.put("collect_id", collect_id);

				BaseHttpUtil.post(url, p, handler);

			}

			@Override
			public void onFail(Throwable e, String message) {

				super.onFail(e, message);
				handler.onResponeseFail(e, message);
			}

		});
	}

	/**
	 * @category 获取默认收货地址
	 * @param context
	 * @param lis
	 */
	public void getDefaultAddress(final Context context, final HttpResponseHandler lis) {

		// Only the stored user id is sent; the key is my_address_is.
		BaseAction.getInstance().getRequestUrl(context, DEAUFALT_ADDRESS_KEY, new OnGetRequestUrl() {

			@Override
			public void onSuccess(final String urlString) {
				Base64Prarams p = new Base64Prarams();
				p.put("u_id", ShopApplication.UserPF.readUserId());
				BaseHttpUtil.post(urlString, p, lis);
			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);
			}
		});
	}

	// 删除收货地址
	public void postDelAddress(final Context context, final String address_id, final HttpResponseHandler handler) {

		// Sends the address_id to delete with the stored user id, to del_my_address.
		BaseAction.getInstance().getRequestUrl(context, DEL_ADDRESS, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("u_id", ShopApplication.UserPF.readUserId());
				p.put("address_id", address_id);
				BaseHttpUtil.post(url, p, handler);

			}

			@Override
			public void onFail(Throwable e, String message) {

				super.onFail(e, message);
				handler.onResponeseFail(e, message);
			}

		});
	}

	/**
	 * 我的订单
	 * 
	 * @param context
	 */
	public void postMyOrder(final Context context, final int page, final String type, final HttpResponseHandler handler) {
		// Orders of the stored user, paged by int page and filtered by the type String.
		BaseAction.getInstance().getRequestUrl(context, MY_ORDER, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();

				p.put("u_id", ShopApplication.UserPF.readUserId());
				p.put("page", page);
				p.put("type", type);

				BaseHttpUtil.post(url, p, handler);

			}

			@Override
			public void onFail(Throwable e, String message) {

				super.onFail(e, message);
				handler.onResponeseFail(e, message);
			}

		});

	}

	/**
	 * 商城服务订单
	 * 
	 * @param context
	 * @param handler
	 */
	public void getServiceOrder(final Context context, final int page, final String status, final HttpResponseHandler handler) {

		// Like postMyOrder, but the filter field is named status and the key is service_order.
		BaseAction.getInstance().getRequestUrl(context, GET_SERVICE_ORDER, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();

				p.put("u_id", ShopApplication.UserPF.readUserId());
				p.put("page", page);
				p.put("status", status);

				BaseHttpUtil.post(url, p, handler);

			}

			@Override
			public void onFail(Throwable e, String message) {

				super.onFail(e, message);
				handler.onResponeseFail(e, message);
			}

		});

	}

	/**
	 * 提交订单（现金购买）
	 */
	public void postInsertOrder(final Context context, final String pay_type, final String consignee,
			final String mobile, final String address, final String remark, final String goods_list,
			final String ship_time, final String jifen, final String micro_time, final String address_id,
			final String balbance, final String isbalbance, final HttpResponseHandler handler) {
		// Thirteen fields go out. goods_list is a single String, so a list of goods has to be
		// turned into text by the caller before this call.
		BaseAction.getInstance().getRequestUrl(context, INSET_ORDER, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("u_id", ShopApplication.UserPF.readUserId());
				p.put("pay_type", pay_type);
				p.put("consignee", consignee);
				p.put("mobile", mobile);
				p.put("address", address);
				p.put("remark", remark);
				p.put("goods_list", goods_list);
				p.put("ship_time", ship_time);
				p.put("jifen", jifen);
				p.put("micro_time", micro_time);
				p.put("address_id", address_id);
				p.put("balbance", balbance);
				p.put("isbalbance", isbalbance);
				BaseHttpUtil.post(url, p, handler);

			}

			@Override
			public void onFail(Throwable e, String message) {

				super.onFail(e, message);
				handler.onResponeseFail(e, message);
			}

		});

	}

	/** 拼团购买 */
	public void postGroupInsertOrder(final Context context, final String pay_type, final String consignee,
			final String mobile, final String address, final String remark, final String goods_list,
			final String ship_time, final String jifen, final String micro_time, final String address_id,
			final HttpResponseHandler handler) {

		// Same fields as postInsertOrder minus balbance and isbalbance, eleven in all, sent to
		// GROUP_INSERT.
		BaseAction.getInstance().getRequestUrl(context, GROUP_INSERT, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("u_id", ShopApplication.UserPF.readUserId());
				p.put("pay_type", pay_type);
				p.put("consignee", consignee);
				p.put("mobile", mobile);
				p.put("address", address);
				p.put("remark", remark);
				p.put("goods_list", goods_list);
				p.put("ship_time", ship_time);
				p.put("jifen", jifen);
				p.put("micro_time", micro_time);
				p.put("address_id", address_id);
				BaseHttpUtil.post(url, p, handler);

			}

			@Override
			public void onFail(Throwable e, String message) {

				super.onFail(e, message);
				handler.onResponeseFail(e, message);
			}

		});

	}

	/** 提交产品评论量 */
	public void postCommentInsert(final Context context, final String comment, final String star_level,
			final String goods_id, final String order_id, final String og_id, final HttpResponseHandler handler) {

		// A comment carries its text, star_level and the goods, order and og_id identifiers, plus
		// the stored user id.
		BaseAction.getInstance().getRequestUrl(context, COMMENT_INSERT, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("u_id", ShopApplication.UserPF.readUserId());
				p.put("comment", comment);
				p.put("star_level", star_level);
				p.put("goods_id", goods_id);
				p.put("order_id", order_id);
				p.put("og_id", og_id);
				BaseHttpUtil.post(url, p, handler);

			}

			@Override
			public void onFail(Throwable e, String message) {

				super.onFail(e, message);
				handler.onResponeseFail(e, message);
			}

		});

	}

	// 判断是否已经评论过
	public void postGoodsCommentInsert(final Context context, final String order_id,
			final HttpResponseHandler handler) {

		// Posts order_id alone to the goods_comment_list key. No user id and no comment text are
		// sent by this method.
		BaseAction.getInstance().getRequestUrl(context, GOODS_COMMENT_LIST, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("order_id", order_id);
				BaseHttpUtil.post(url, p, handler);

			}

			@Override
			public void onFail(Throwable e, String message) {

				super.onFail(e, message);
				handler.onResponeseFail(e, message);
			}

		});

	}

	/** 修改收货地址 */
	public void postAddressUpdate(final Context context, final String address_id, final String consignee,
			final String phone_tel, final String lat, final String lng, final String address,
			final String address_info, final HttpResponseHandler lis) {

		// Like postAddressInsert, but address_id selects the record. The parameter order also
		// differs: address comes after lng, and address_info is passed under its own name.
		BaseAction.getInstance().getRequestUrl(context, ADDRESS_UPDATE, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("address_id", address_id);
				p.put("u_id", ShopApplication.UserPF.readUserId());
				p.put("consignee", consignee);
				p.put("phone_tel", phone_tel);
				p.put("lat", lat);
				p.put("lng", lng);
				p.put("address", address);
				p.put("address_info", address_info);

				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {

				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);
			}

		});

	}

	/**
	 * 扫码运营接口
	 */
	public void postSWEEP(final Context context, final String sweep_id, final int page, final String city_id,
			final HttpResponseHandler lis) {

		// Scan-code list, paged by int page, with sweep_id and city_id.
		BaseAction.getInstance().getRequestUrl(context, INDEX_SWEEP, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("sweep_id", sweep_id);
				p.put("page", page);
				p.put("city_id", city_id);

				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {

				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);
			}

		});

	}

	/*
	 * 首页大转盘
	 */
	public void getLuckBigTurntable(final Context context, final HttpResponseHandler lis) {

		// No fields are set, but an empty Base64Prarams is still passed to the three-argument
		// post.
		BaseAction.getInstance().getRequestUrl(context, A_GAME_URL, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();

				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {

				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);
			}

		});

	}

	/**
	 * 一键清空所有信息
	 * 
	 * @param context
	 * @param lis
	 */
	public void getDelateAllMessage(final Context context, final String u_id, final HttpResponseHandler lis) {

		// Passes the literal key del_message_time rather than a constant, and sends the caller's
		// u_id.
		BaseAction.getInstance().getRequestUrl(context, "del_message_time", new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("u_id", u_id);

				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);
			}

		});

	}

	/**
	 * 版本更新
	 * 
	 * @param context
	 * @param lis
	 */
	public void getVersion(final Context context, final HttpResponseHandler lis) {

		// The literal key check_version is used.
		BaseAction.getInstance().getRequestUrl(context, "check_version", new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();

				// The version field is a fixed literal rather than anything read at runtime, so
				// every call sends the same value.
				p.put("version", "1");

				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);
			}

		});

	}

	/**
	 * 获取全部类型
	 */

	public void getNewShopCateList(final Context context, final HttpResponseHandler lis) {

		// Literal key new_shop_cate_list with an empty form.
		BaseAction.getInstance().getRequestUrl(context, "new_shop_cate_list", new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();
				BaseHttpUtil.post(url, p, lis);
			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);
			}

		});

	}

	/**
	 * 删除订单
	 * 
	 * @param context
	 * @param lis
	 */
	public void getDeleteOrder(final Context context, final String order_id, final HttpResponseHandler lis) {

		// Only order_id is sent; no user id goes with it.
		BaseAction.getInstance().getRequestUrl(context, "del_user_order", new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();

				p.put("order_id", order_id);
				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {

				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);
			}

		});

	}

	/**
	 * 获取用户的积分
	 * 
	 * @param context
	 * @param u_id
	 * @param lis
	 */
	public void getIntegrl(final Context context, final String u_id, final HttpResponseHandler lis) {

		// Literal key u_integrl, with the caller's u_id.
		BaseAction.getInstance().getRequestUrl(context, "u_integrl", new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("u_id", u_id);
				BaseHttpUtil.post(url, p, lis);

			}

			@Override
			public void onFail(Throwable reason, String e) {

				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);
			}

		});

	}

	/**
	 * payType is the one camelCase field name in this class, next to a plain id field. Both are
	 * forwarded exactly as given.
	 */
	public void getInfoForPay(final Context context, final String payType, final String id, final HttpResponseHandler lis) {
		BaseAction.getInstance().getRequestUrl(context, "", new OnGetRequestUrl() {
			@Override
			public void onSuccess(String url) {
				Base64Prarams p = new Base64Prarams();
				p.put("payType", payType);
				p.put("id", id);
				BaseHttpUtil.post(url, p, lis);
			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);
			}

		});
	}

	/**
	 * 获取商家城市列表
	 * 
	 * @param context
	 * @param handler
	 */
	public void postShopCity(final Context context, final HttpResponseHandler handler) {
		// The city list needs no fields and goes through the two-argument post.
		BaseAction.getInstance().getRequestUrl(context, "city_list", new OnGetRequestUrl() {

			@Override
			public void onSuccess(final String url) {

				BaseHttpUtil.post(url, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});
	}

	/**
	 * 维修保养支付
	 * 
	 * @param context
	 * @param pay_type
	 * @param u_id
	 * @param sale_price
	 * @param all_price
	 */
	public void postZhiFu(final Context context, final String pay_type, final String u_id, final String sale_price,
			final String all_price, final HttpResponseHandler handler) {

		// sale_price and all_price are both sent as given Strings. Nothing is computed from them
		// here.
		BaseAction.getInstance().getRequestUrl(context, "zhifu_an", new OnGetRequestUrl() {

			@Override
			public void onSuccess(final String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("pay_type", pay_type);
				p.put("u_id", u_id);
				p.put("sale_price", sale_price);
				p.put("all_price", all_price);
				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});
	}

	/**
	 * 支付预约
	 * 
	 * @param context
	 * @param pay_type
	 * @param u_id
	 * @param price
	 * @param g_id
	 * @param handler
	 */
	public void postzZhifuYy(final Context context, final String pay_type, final String u_id, final String price,
			final String g_id, final HttpResponseHandler handler) {

		// Literal key zhifu_yy, with the price and g_id fields from the caller.
		BaseAction.getInstance().getRequestUrl(context, "zhifu_yy", new OnGetRequestUrl() {

			@Override
			public void onSuccess(final String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("pay_type", pay_type);
				p.put("u_id", u_id);
				p.put("price", price);
				p.put("g_id", g_id);

				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});
	}

	/**
	 * 获取用户信息
	 * 
	 * @param context
	 * @param u_id
	 * @param handler
	 */
	public void postUserFourInfo(final Context context, final String u_id, final HttpResponseHandler handler) {

		// Sends the caller's u_id to user_four_info.
		BaseAction.getInstance().getRequestUrl(context, "user_four_info", new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();

				p.put("u_id", u_id);
				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});
	}

	/**
	 * 搜素热词
	 * 
	 * @param context
	 * @param handler
	 */
	public void postHotSearch(final Context context, final HttpResponseHandler handler) {
		// Uses the HOT_SEARCH constant with no form.
		BaseAction.getInstance().getRequestUrl(context, HOT_SEARCH, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				// No parameters are sent for hot_search, so the request goes out through the
				// two-argument post.
				BaseHttpUtil.post(url, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});
	}

	/**
	 * 判断商家是否被收藏
	 * 
	 * @param context
	 * @param u_id
	 * @param shop_id
	 * @param handler
	 */
	public void postIfCollectShop(final Context context, final String u_id, final String shop_id,
			final HttpResponseHandler handler) {
		// Takes u_id from the caller. The activity collect methods further down read UserPF
		// instead.
		BaseAction.getInstance().getRequestUrl(context, "if_collect_shop", new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();

				p.put("u_id", u_id);
				p.put("shop_id", shop_id);

				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});
	}

	/**
	 * 收藏商家
	 * 
	 * @param context
	 * @param u_id
	 * @param shop_id
	 * @param handler
	 */
	public void postCollectShop(final Context context, final String u_id, final String shop_id,
			final HttpResponseHandler handler) {
		// Same two fields as postIfCollectShop, sent to collect_shop.
		BaseAction.getInstance().getRequestUrl(context, "collect_shop", new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();

				p.put("u_id", u_id);
				p.put("shop_id", shop_id);

				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});
	}

	/**
	 * 收藏列表
	 * 
	 * @param context
	 * @param u_id
	 * @param page
	 * @param handler
	 */
	public void postCollectShoplis(final Context context, final String u_id, final String page,
			final HttpResponseHandler handler) {
		// Literal key collect_shop_list, with a String page.
		BaseAction.getInstance().getRequestUrl(context, "collect_shop_list", new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();

				p.put("u_id", u_id);
				p.put("page", page);

				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});
	}

	/**
	 * 发现列表
	 * 
	 * @param context
	 * @param page
	 * @param friend_type
	 * @param handler
	 */
	public void postFeedList(final Context context, final int page, final String friend_type,
			final HttpResponseHandler handler) {
		// The stored user id is sent alongside the int page and friend_type.
		BaseAction.getInstance().getRequestUrl(context, "friends_list", new OnGetRequestUrl() {

			@Override
			public void onSuccess(final String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("page", page);
				p.put("friend_type", friend_type);
				p.put("u_id", ShopApplication.UserPF.readUserId());
				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(final Throwable e, final String message) {

				super.onFail(e, message);
				handler.onResponeseFail(e, message);
			}
		});

	}

	/**
	 * 评论
	 * 
	 * @param context
	 * @param f_id
	 * @param back_u_id
	 * @param bei_u_id
	 * @param content
	 * @param handler
	 */
	public void postSayfriends(final Context context, final String f_id, final String back_u_id,
			final String bei_u_id, final String content, final HttpResponseHandler handler) {
		// Shares the say_friends key with postSayFriends. This variant lets the caller choose
		// back_u_id; the other fills it with the stored user id.
		BaseAction.getInstance().getRequestUrl(context, "say_friends", new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();

				p.put("f_id", f_id);
				p.put("back_u_id", back_u_id);
				p.put("bei_u_id", bei_u_id);
				p.put("content", content);
				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});
	}

	/**
	 * 获取评论列表
	 * 
	 * @param context
	 * @param f_id
	 * @param handler
	 */
	public void postFriendsShowInfo(final Context context, final String f_id, final HttpResponseHandler handler) {
		// Fetches comments for one post by f_id alone.
		BaseAction.getInstance().getRequestUrl(context, "friends_show_info", new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();

				p.put("f_id", f_id);
				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});
	}

	/**
	 * 发表
	 * 
	 * @param context
	 * @param text
	 * @param pics
	 * @param friend_cate
	 * @param lis
	 */
	public void FeedFind(final Context context, final String text, final List<String> pics, final String friend_cate,
			final HttpResponseHandler lis) {

		// Publishes a post with text and pictures. The pictures are compressed before anything is
		// posted.
		BaseAction.getInstance().getRequestUrl(context, "add_friends", new OnGetRequestUrl() {

			@Override
			public void onSuccess(final String urlString) {

				// The form is built in doInBackground, off the thread that delivered the URL. It
				// is posted from onPostExecute, which AsyncTask runs on the main thread, so
				// compressing several images does not block it.
				new AsyncTask<String, String, Base64Prarams>() {

					@Override
					protected Base64Prarams doInBackground(String... params) {
						Base64Prarams urlparams = new Base64Prarams();
						urlparams.put("u_id", ShopApplication.UserPF.readUserId());

						urlparams.put("content", text);

						urlparams.put("friend_cate", friend_cate);
						// pics must be non-null. An empty list sends no pic fields. Each field
						// name uses the list position, so if the second of three paths fails, the
						// form holds pic[0] and pic[2] but no pic[1].
						for (int i = 0; i < pics.size(); i++) {
							final String path = pics.get(i);
							try {
								// Any exception from reading or compressing this path is caught
								// below, logged with the path and skipped. One bad image therefore
								// neither stops the post nor reaches the handler.
								byte[] b = ImageCompressUtil.bitmapToByte(path);

								urlparams.put("pic[" + i + "]", new ByteArrayInputStream(b));
							} catch (Exception e) {
								Log.e("slg", "图片不存在：" + path);
								e.printStackTrace();
							}
						}
						// The same Base64Prarams object is handed to onPostExecute.
						return urlparams;
					}

					@Override
					protected void onPostExecute(Base64Prarams urlparams) {
						super.onPostExecute(urlparams);
						// Posting only happens after every path in pics has been tried.
						BaseHttpUtil.post(urlString, urlparams, lis);
					}
				}.execute("");

			}

			@Override
			public void onFail(Throwable reason, String e) {
				super.onFail(reason, e);
				lis.onResponeseFail(reason, e);
			}
		});

	}

	/**
	 * 点赞
	 * 
	 * @param context
	 * @param f_id
	 * @param handler
	 */
	public void postFriendsZan(final Context context, final String f_id, final HttpResponseHandler handler) {
		// A like sends the post's f_id with the stored user id.
		BaseAction.getInstance().getRequestUrl(context, "friends_zan", new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();

				p.put("f_id", f_id);
				p.put("u_id", ShopApplication.UserPF.readUserId());
				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});

	}

	/**
	 * 评论
	 * 
	 * @param context
	 * @param f_id
	 * @param bei_u_id
	 * @param content
	 * @param handler
	 */
	public void postSayFriends(final Context context, final String f_id, final String bei_u_id, final String content,
			final HttpResponseHandler handler) {
		// Same key and field names as postSayfriends. Here back_u_id is always the stored user id.
		BaseAction.getInstance().getRequestUrl(context, "say_friends", new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();

				p.put("f_id", f_id);
				p.put("back_u_id", ShopApplication.UserPF.readUserId());
				p.put("bei_u_id", bei_u_id);
				p.put("content", content);
				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});

	}

	/**
	 * 删除发现
	 * 
	 * @param context
	 * @param f_id
	 * @param handler
	 */
	public void postDelFriends(final Context context, final String f_id, final HttpResponseHandler handler) {
		// Deletes a post by f_id, together with the stored user id.
		BaseAction.getInstance().getRequestUrl(context, "del_friends", new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("u_id", ShopApplication.UserPF.readUserId());

				p.put("f_id", f_id);

				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});

	}

	/**
	 * 我的发现列表
	 * 
	 * @param context
	 * @param page
	 * @param handler
	 */
	public void postMyFeedList(final Context context, final String page, final HttpResponseHandler handler) {
		// The stored user's own posts, paged by a String page.
		BaseAction.getInstance().getRequestUrl(context, "my_friends_list", new OnGetRequestUrl() {

			@Override
			public void onSuccess(final String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("u_id", ShopApplication.UserPF.readUserId());
				p.put("page", page);
				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(final Throwable e, final String message) {

				super.onFail(e, message);
				handler.onResponeseFail(e, message);
			}
		});

	}

	/**
	 * 最近访问列表
	 * 
	 * @param context
	 * @param page
	 * @param handler
	 */
	public void postUserLookList(final Context context, final String page, final HttpResponseHandler handler) {
		// Recent visits of the stored user, paged by a String page.
		BaseAction.getInstance().getRequestUrl(context, "user_look", new OnGetRequestUrl() {

			@Override
			public void onSuccess(final String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("u_id", ShopApplication.UserPF.readUserId());
				p.put("page", page);

				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(final Throwable e, final String message) {

				super.onFail(e, message);
				handler.onResponeseFail(e, message);
			}
		});

	}

	/**
	 * 清除最近访问列表
	 * 
	 * @param context
	 * @param handler
	 */
	public void postClearLook(final Context context, final HttpResponseHandler handler) {
		// Clears the recent visits of the stored user; only u_id is sent.
		BaseAction.getInstance().getRequestUrl(context, "clear_look", new OnGetRequestUrl() {

			@Override
			public void onSuccess(final String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("u_id", ShopApplication.UserPF.readUserId());

				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(final Throwable e, final String message) {

				super.onFail(e, message);
				handler.onResponeseFail(e, message);
			}
		});

	}

	/**
	 * 获取商家信息
	 * 
	 * @param context
	 * @param shop_id
	 * @param handler
	 */
	public void postShopInfo(final Context context, final String shop_id, final HttpResponseHandler handler) {
		// Literal key shop_info_newtwo, with shop_id only.
		BaseAction.getInstance().getRequestUrl(context, "shop_info_newtwo", new OnGetRequestUrl() {

			@Override
			public void onSuccess(final String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("shop_id", shop_id);

				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(final Throwable e, final String message) {

				super.onFail(e, message);
				handler.onResponeseFail(e, message);
			}
		});
	}

	/**
	 * 同城汇列表
	 * 
	 * @param context
	 * @param page
	 * @param city_id
	 * @param handler
	 */
	public void postCityWideList(final Context context, final String page, final String city_id, final String lat,
			final String lng, final HttpResponseHandler handler) {
		// The stored user id is sent with page, city and coordinates.
		BaseAction.getInstance().getRequestUrl(context, "activity_list", new OnGetRequestUrl() {

			@Override
			public void onSuccess(final String url) {

				Base64Prarams p = new Base64Prarams();

				p.put("page", page);
				p.put("city_id", city_id);
				p.put("lat", lat);
				p.put("lng", lng);
				p.put("u_id", ShopApplication.UserPF.readUserId());
				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(final Throwable e, final String message) {

				super.onFail(e, message);
				handler.onResponeseFail(e, message);
			}
		});
	}

	/**
	 * 同城汇详情
	 * 
	 * @param context
	 * @param act_id
	 * @param handler
	 */
	public void postCityWideDetails(final Context context, final String act_id, final HttpResponseHandler handler) {
		// One activity's details, by act_id and the stored user id.
		BaseAction.getInstance().getRequestUrl(context, "activity_info", new OnGetRequestUrl() {

			@Override
			public void onSuccess(final String url) {

				Base64Prarams p = new Base64Prarams();

				p.put("act_id", act_id);
				p.put("u_id", ShopApplication.UserPF.readUserId());
				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(final Throwable e, final String message) {

				super.onFail(e, message);
				handler.onResponeseFail(e, message);
			}
		});
	}

	/**
	 * 同城汇报名
	 * 
	 * @param context
	 * @param user
	 * @param beizhu
	 * @param tel
	 * @param handler
	 */
	public void postCityWideEnroll(final Context context, final String user, final String tel, final String act_id,
			final String beizhu, final HttpResponseHandler handler) {
		// The signature orders user, tel, act_id, beizhu, which differs from the Javadoc list.
		// Callers must follow the signature.
		BaseAction.getInstance().getRequestUrl(context, "activity_enroll", new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();

				p.put("u_id", ShopApplication.UserPF.readUserId());
				p.put("user", user);
				p.put("tel", tel);
				p.put("act_id", act_id);
				p.put("beizhu", beizhu);

				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});

	}

	/**
	 * 取消收藏同城汇
	 * 
	 * @param context
	 * @param act_id
	 */
	public void postCityWideCancelCollect(final Context context, final String act_id, final HttpResponseHandler handler) {
		// Same two fields as postCityWideCollect; only the key differs.
		BaseAction.getInstance().getRequestUrl(context, "activity_cancel_collect", new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();

				p.put("u_id", ShopApplication.UserPF.readUserId());
				p.put("act_id", act_id);

				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});

	}

	/**
	 * 同城汇收藏
	 * 
	 * @param context
	 * @param act_id
	 * @param handler
	 */
	public void postCityWideCollect(final Context context, final String act_id, final HttpResponseHandler handler) {
		// Sends act_id with the stored user id to activity_collect.
		BaseAction.getInstance().getRequestUrl(context, "activity_collect", new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("u_id", ShopApplication.UserPF.readUserId());
				p.put("act_id", act_id);

				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});
	}

	/**
	 * 附近商家列表
	 * 
	 * @param context
	 * @param lat
	 * @param lng
	 * @param page
	 * @param handler
	 */
	public void getRecommend_shops(final Context context, final String page, final String lat, final String lng,
			final HttpResponseHandler handler) {
		// Same INDEX_LIST_KEY as getIndexList, but with a String page and no city_id.
		BaseAction.getInstance().getRequestUrl(context, INDEX_LIST_KEY, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("page", page);
				p.put("lat", lat);
				p.put("lng", lng);

				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});

	}

	/**
	 * 首页更多服务列表
	 * 
	 * @param context
	 * @param area_id
	 * @param page
	 * @param handler
	 */
	public void getIndexServiceList(final Context context, final String area_id, final String page,
			final String cate_id, final HttpResponseHandler handler) {
		// area_id, page and cate_id are all forwarded as Strings.
		BaseAction.getInstance().getRequestUrl(context, INDEX_SREVICE_LIST, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("area_id", area_id);
				p.put("page", page);
				p.put("cate_id", cate_id);

				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});

	}

	/**
	 * 提交商城服务订单
	 * 
	 * @param context
	 * @param goods_id
	 * @param u_id
	 * @param addr_id
	 * @param handler
	 */
	public void submitServiceOrder(final Context context, final String goods_id, final String u_id,
			final String addr_id, final HttpResponseHandler handler) {
		// The address field here is addr_id, whereas submitWeixiuOrder uses add_id. Each name must
		// stay as it is for its own key.
		BaseAction.getInstance().getRequestUrl(context, INSERT_SERVICE_ORDER, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("u_id", u_id);
				p.put("goods_id", goods_id);
				p.put("addr_id", addr_id);

				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});

	}

	/**
	 * 服务列表（更多服务）
	 * 
	 * @param context
	 * @param handler
	 */
	public void getServiceCate(final Context context, final HttpResponseHandler handler) {
		// An empty Base64Prarams goes to SERVICR_CATE through the three-argument post.
		BaseAction.getInstance().getRequestUrl(context, SERVICR_CATE, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();

				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});

	}

	/**
	 * 维修类型页面（首页更多服务）
	 * 
	 * @param context
	 * @param handler
	 */
	public void getWeiXiuCate(final Context context, final HttpResponseHandler handler) {
		// Same empty-form request as getServiceCate, but to WEIXIU_CATE.
		BaseAction.getInstance().getRequestUrl(context, WEIXIU_CATE, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();

				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});

	}

	/**
	 * Sends the caller's u_id, cate_id, desc and add_id to WEIXIU_INSERT.
	 */
	public void submitWeixiuOrder(final Context context, final String u_id, final String cate_id, final String desc,
			final String add_id, final HttpResponseHandler handler) {

		BaseAction.getInstance().getRequestUrl(context, WEIXIU_INSERT, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("u_id", u_id);
				p.put("cate_id", cate_id);
				p.put("desc", desc);
				p.put("add_id", add_id);

				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});

	}

	/**
	 * 签到
	 * 
	 * @param context
	 * @param handler
	 */
	public void getSign(final Context context, final String u_id, final HttpResponseHandler handler) {
		// The sign-in uses the caller's u_id, not UserPF.
		BaseAction.getInstance().getRequestUrl(context, SIGN, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {
				Base64Prarams p = new Base64Prarams();
				p.put("u_id", u_id);

				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});

	}

	/**
	 * 获取维修订单列表
	 * 
	 * @param context
	 * @param u_id
	 * @param handler
	 */
	public void getWeixiu_order_list(final Context context, final String u_id, final HttpResponseHandler handler) {

		// Only the caller's u_id is sent, so the list is not paged.
		BaseAction.getInstance().getRequestUrl(context, WEIXIU_ORDER_LIST, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();
				p.put("u_id", u_id);

				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});

	}

	/**
	 * 发现类型列表
	 * 
	 * @param context
	 * @param handler
	 */
	public void getFriend_cate(final Context context, final HttpResponseHandler handler) {

		// An empty form is sent to FRIEND_CATE.
		BaseAction.getInstance().getRequestUrl(context, FRIEND_CATE, new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams p = new Base64Prarams();

				BaseHttpUtil.post(url, p, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});

	}

	/**
	 * 会员
	 */
	public void getVIP(final Context context, final HttpResponseHandler handler) {

		// Literal key vip_type. The form variable is named u here, but it carries only the stored
		// user id.
		BaseAction.getInstance().getRequestUrl(context, "vip_type", new OnGetRequestUrl() {

			@Override
			public void onSuccess(String url) {

				Base64Prarams u = new Base64Prarams();
				u.put("u_id", ShopApplication.UserPF.readUserId());

				BaseHttpUtil.post(url, u, handler);
			}

			@Override
			public void onFail(Throwable e, String message) {
				super.onFail(e, message);
				handler.onResponeseFail(e, message);

			}
		});

	}
}
