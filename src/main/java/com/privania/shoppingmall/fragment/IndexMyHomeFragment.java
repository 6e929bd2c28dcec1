/*
 * Builds the account ("我的") page. onCreateView inflates the layout and wires every row to onClick
 * through initView. onResume then picks between the logged-in panel and the login prompt, and when
 * logged in it calls getData, whose two responses go through parseUserInfo and parseBalance to
 * update registerBean, MemberCache, the views and the ACache entries. Most taps in onClick require
 * a login first. A new avatar travels from ActionSheetDialog to a picture activity, back through
 * onActivityResult, then to setPicToView for upload and reload. Cache clearing reports back
 * through handler, which refreshes the cache-size text.
 */
package com.privania.shoppingmall.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseFargment;
import com.privania.shoppingmall.javaBeans.BalanceBean;
import com.privania.shoppingmall.javaBeans.RegisterBean;
import com.privania.shoppingmall.listener.OnOperItemClickL;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.ACache;
import com.privania.shoppingmall.utils.cache.DataCleanManager;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper.CallBackResult;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.CircleImage;
import com.privania.shoppingmall.wigdet.ActionSheetDialog;
import com.privania.shoppingmall.wigdet.CustomProgressDialog;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 首页－－》我的
 */
public class IndexMyHomeFragment extends BaseFargment implements OnClickListener {

	/**
	 * Root of the inflated layout; initView and onResume look up their views in it, so
	 * onCreateView must have run before either is used.
	 */
	private View rootView;
	private TextView tvBalance, tvCrashSize, tvUserName;
	private TextView tvUnpay, tvUnmail, tvReturn;
	private CircleImage ciUserPhoto;
	private RelativeLayout rlLoginComplete, rlGoLogin, rlUserHeader, rlOrders, rlAccountDesc, rlCardPackage;
	private RelativeLayout rlMyCoupon, rlShopCollect, rlGoodsCollect, rlAddressManager, rlSafeSetting, rlClearCrash, rlAppRecommend, rlAbout;
	/**
	 * Stays null until parseUserInfo gets a non-empty result. updateView reads it without a check,
	 * so it is only reached after that assignment, while setPicToView checks it before touching
	 * it.
	 */
	private RegisterBean registerBean = null;
	/**
	 * The only msg.what value handler reacts to; other values are ignored.
	 */
	private static final int CLEAN_DATA_SUCCESS = 0;
	/**
	 * Holds the raw JSON of the user-info and balance responses, written by the parse methods when
	 * isCache is false.
	 */
	private ACache mCache;
	/**
	 * The hosting activity. Every (Activity) cast in onClick and the callbacks depends on this
	 * being an Activity.
	 */
	private Context mContext;
	/**
	 * Created anew for each upload in setPicToView and dismissed by whichever upload callback
	 * runs.
	 */
	private Dialog customProgressDialog;
	/**
	 * These rows are found through the base class helper getViewById rather than findViewById, and
	 * only get click listeners.
	 */
	private RelativeLayout rlTicketOrder;
	private RelativeLayout rlAccount;
	private RelativeLayout rlUnionCard;
	private RelativeLayout rlScenic;
	private RelativeLayout rlSpecialExchange;
	private RelativeLayout rlJiFuCard;
	private RelativeLayout rlBusinessOrder;

	/**
	 * mContext and mCache are assigned before initView, and all of this happens before any
	 * onResume, which uses the views and mContext.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent and not attached; the fragment framework attaches the
		// returned view itself.
		rootView = inflater.inflate(R.layout.index_my_home_fragment_layout, null, false);
		mContext = getActivity();
		mCache = ACache.get(mContext);
		initView();
		return rootView;
	}

	/**
	 * Fills the logged-in panel from registerBean and recomputes the cache-size text. When the
	 * avatar URL is empty the image view keeps whatever it already shows, such as the placeholder
	 * set in onResume.
	 */
	private void updateView() {
		tvUserName.setText(registerBean.getUserName());
		tvCrashSize.setText(DataCleanManager.getTotalCacheSize(mContext));
		if (!StringUtils.isEmptyString(registerBean.getAvatar())) {
			loadImageWithBitmapBySimpleTarget(mContext, ciUserPhoto, registerBean.getAvatar());
		}
	}

	/**
	 * Loads imageUrl as a Bitmap through Glide into a SimpleTarget whose onResourceReady puts it
	 * on the given view. The early return tests the mContext field, not the context parameter, so
	 * nothing loads before onCreateView has set it.
	 */
	public void loadImageWithBitmapBySimpleTarget(Context context, final ImageView view, String imageUrl) {
		SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap bitmap, GlideAnimation arg1) {
				view.setImageBitmap(bitmap);
			}
		};
		if (mContext == null)
			return;
		Glide.with(context).load(imageUrl).asBitmap().into(simpleTarget);
	}

	private void initView() {
		// setTitle comes from BaseFargment and writes the page title into rootView.
		setTitle(rootView, "我的");

		ciUserPhoto = (CircleImage) rootView.findViewById(R.id.ci_user_photo);
		ciUserPhoto.setOnClickListener(this);
		tvUserName = (TextView) rootView.findViewById(R.id.tv_username);
		rlUserHeader = (RelativeLayout) rootView.findViewById(R.id.rl_account_header);
		rlOrders = (RelativeLayout) rootView.findViewById(R.id.rl_orders);
		tvUnpay = (TextView) rootView.findViewById(R.id.tv_order_unpay);
		tvUnmail = (TextView) rootView.findViewById(R.id.tv_order_unmail);
		tvCrashSize = (TextView) rootView.findViewById(R.id.tv_crash_size);
		tvReturn = (TextView) rootView.findViewById(R.id.tv_order_return);
		tvBalance = (TextView) rootView.findViewById(R.id.tv_account_balance);
		rlAccountDesc = (RelativeLayout) rootView.findViewById(R.id.rl_trade_desc);
		rlCardPackage = (RelativeLayout) rootView.findViewById(R.id.rl_card_package);
		rlMyCoupon = (RelativeLayout) rootView.findViewById(R.id.rl_my_discount_coupon);
		rlShopCollect = (RelativeLayout) rootView.findViewById(R.id.rl_shop_collect);
		rlGoodsCollect = (RelativeLayout) rootView.findViewById(R.id.rl_goods_collect);
		rlAddressManager = (RelativeLayout) rootView.findViewById(R.id.rl_address_manager);
		rlSafeSetting = (RelativeLayout) rootView.findViewById(R.id.rl_safe_setting);
		rlAppRecommend = (RelativeLayout) rootView.findViewById(R.id.rl_app_recommend);
		rlClearCrash = (RelativeLayout) rootView.findViewById(R.id.rl_clear_crash);
		rlAbout = (RelativeLayout) rootView.findViewById(R.id.rl_about);

		rlLoginComplete = (RelativeLayout) rootView.findViewById(R.id.rl_login_complete);
		rlGoLogin = (RelativeLayout) rootView.findViewById(R.id.rl_go_login);

		rlTicketOrder = (RelativeLayout) getViewById(rootView, R.id.rl_ticket_orders);
		rlAccount = (RelativeLayout) getViewById(rootView, R.id.rl_account);
		rlUnionCard = (RelativeLayout) getViewById(rootView, R.id.rl_union_card);
		rlScenic = (RelativeLayout) getViewById(rootView, R.id.rl_scenic);
		rlSpecialExchange = (RelativeLayout) getViewById(rootView, R.id.rl_special_exchange);
		rlJiFuCard = (RelativeLayout) getViewById(rootView, R.id.rl_jifu_card);
		rlBusinessOrder = (RelativeLayout) getViewById(rootView, R.id.rl_business);

		// These two rows are registered straight from the layout without fields; their clicks are
		// told apart only by id in onClick.
		rootView.findViewById(R.id.rl_goods_identity).setOnClickListener(this);
		rootView.findViewById(R.id.rl_my_discount_recharge).setOnClickListener(this);
		rlOrders.setOnClickListener(this);
		rlUserHeader.setOnClickListener(this);
		tvUnpay.setOnClickListener(this);
		tvUnmail.setOnClickListener(this);
		tvReturn.setOnClickListener(this);
		rlAccountDesc.setOnClickListener(this);
		rlCardPackage.setOnClickListener(this);
		rlMyCoupon.setOnClickListener(this);
		rlShopCollect.setOnClickListener(this);
		rlGoodsCollect.setOnClickListener(this);
		rlAddressManager.setOnClickListener(this);
		rlSafeSetting.setOnClickListener(this);
		rlClearCrash.setOnClickListener(this);
		rlAppRecommend.setOnClickListener(this);
		rlAbout.setOnClickListener(this);

		ciUserPhoto.setOnClickListener(this);

		rlGoLogin.setOnClickListener(this);

		rlTicketOrder.setOnClickListener(this);
		rlAccount.setOnClickListener(this);
		rlUnionCard.setOnClickListener(this);
		rlScenic.setOnClickListener(this);
		rlSpecialExchange.setOnClickListener(this);
		rlJiFuCard.setOnClickListener(this);
		rlBusinessOrder.setOnClickListener(this);

	}

	/**
	 * Starts two independent requests with no ordering between them; either response may arrive
	 * first. A user-info error shows a toast while a balance error is silently dropped. Both pass
	 * isCache false, so each successful response is also written to mCache.
	 */
	public void getData() {
		ApiRequestHelper.getInstance().sendUserInfo(mContext, new CallBackResult() {

			@Override
			public void jsonCallback(JSONObject jObject) {
				parseUserInfo(jObject, false);
			}

			@Override
			public void errorCallback(JSONObject jObject) {
				YFToast.showToast(jObject);
			}
		});

		// The balance request carries an MD5 of the session token, the literal "android" and the
		// device id joined in that order; for token "abc" and device id "123" the input is
		// "abcandroid123".
		String token = MemberCache.getInstance().getToken();
		String avaliable_no = Md5.encode(token + "android" + GlobalUtils.getDeviceId(mContext));
		ApiRequestHelper.getInstance().sendBalance(mContext, avaliable_no, new CallBackResult() {

			@Override
			public void jsonCallback(JSONObject jObject) {
				parseBalance(jObject, false);
			}

			@Override
			public void errorCallback(JSONObject jObject) {

			}

		});
	}

	/**
	 * Dispatches by view id. Every case except about, app recommend, clear cache, go login and the
	 * jifu card row first checks MemberCache and, when no one is logged in, opens the login screen
	 * and returns without doing the action.
	 */
	@Override
	public void onClick(View v) {
		// Declared once because all switch cases share one scope; each case that uses it assigns a
		// fresh Bundle.
		Bundle bundle;
		switch (v.getId()) {
			case R.id.ci_user_photo:
				if (!MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterLoginActivity((Activity) mContext);
					return;
				}
				ActionSheetDialog();
				break;
			case R.id.rl_about:
				IntentUtils.enterAboutActivity((Activity) mContext);
				break;
			case R.id.rl_account:
				if (!MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterLoginActivity((Activity) mContext);
					return;
				}
				IntentUtils.enterMyAccountActivity((Activity) mContext);
				break;
			case R.id.rl_account_header:
				if (!MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterLoginActivity((Activity) mContext);
					return;
				}
				IntentUtils.enterAccountInfoActivity((Activity) mContext);
				break;
			case R.id.rl_address_manager:
				if (!MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterLoginActivity((Activity) mContext);
					return;
				}
				IntentUtils.enterAddressManageActivity((Activity) mContext, "0");
				break;
			case R.id.rl_app_recommend:
				IntentUtils.enterFilmCinemaMainFragmentActivity((Activity) mContext);
				break;
			case R.id.rl_business:
				if (!MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterLoginActivity((Activity) mContext);
					return;
				}
				// Fetches a token for the web page, then opens the web view with "token=<value>"
				// as postData. An empty or missing token ends the flow with no message; only a
				// request error shows a toast.
				ApiRequestHelper.getInstance().sendH5Token(mContext, new CallBackResult() {

					@Override
					public void jsonCallback(JSONObject jObject) {
						String token = JSONUtil.getString(jObject, "data", "");
						// JSONUtil.getString falls back to "" when "data" is absent, so this
						// single test covers both a missing and an empty token.
						if (!token.equals("")) {
							String postData = "token=" + token;
							Bundle bundle = new Bundle();
							bundle.putString("postData", postData);
							bundle.putString("url", "https://account.m.mall.example/index.php/home/user/jp_order?type=app");
							IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
						}
					}

					@Override
					public void errorCallback(JSONObject jObject) {
						YFToast.showToast(jObject);
					}
				});
				break;
			case R.id.rl_card_package:
				if (!MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterLoginActivity((Activity) mContext);
					return;
				}
				IntentUtils.enterCardPackageActivity((Activity) mContext);
				break;
			case R.id.rl_clear_crash:
				// Ignores rapid repeat taps so the clear runs at most once per burst; the result
				// comes back later through handler.
				if (GlobalUtils.isFastClick())
					return;
				DataCleanManager.clearAllCache(mContext, handler);
				break;
			case R.id.rl_go_login:
				IntentUtils.enterLoginActivity((Activity) mContext, 18);
				break;
			case R.id.rl_goods_collect:
				if (!MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterLoginActivity((Activity) mContext);
					return;
				}
				bundle = new Bundle();
				// The collect list tells goods from shops by "type": 0 here for goods, 1 in the
				// shop case below.
				bundle.putInt("type", 0);
				IntentUtils.enterMyCollectListActivity((Activity) mContext, bundle);
				break;
			case R.id.rl_goods_identity:
				if (!MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterLoginActivity((Activity) mContext);
					return;
				}
				IntentUtils.enterIdentityActivity((Activity) mContext);
				break;
			case R.id.rl_jifu_card:
				bundle = new Bundle();
				bundle.putString("url", "http://gateway.mall.example/index.php/home/card/index.html?type=app");
				bundle.putString("title", "集福卡");
				IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
				break;
			case R.id.rl_my_discount_coupon:
				if (!MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterLoginActivity((Activity) mContext);
					return;
				}
				IntentUtils.enterMyCouponActivity((Activity) mContext);
				break;
			case R.id.rl_my_discount_recharge:
				if (!MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterLoginActivity((Activity) mContext);
					return;
				}
				getPayPwdInfo();
				break;
			case R.id.rl_orders:
				if (!MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterLoginActivity((Activity) mContext);
					return;
				}
				// The order screen opens on a tab chosen by "type": 0 from the orders row, 2 from
				// the unmail text and 1 from the unpay text.
				bundle = new Bundle();
				bundle.putInt("type", 0);
				IntentUtils.enterOrderMainActivity((Activity) mContext, bundle);
				break;
			case R.id.rl_safe_setting:
				if (!MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterLoginActivity((Activity) mContext);
					return;
				}
				IntentUtils.enterAccountSafeActivity((Activity) mContext);
				break;
			case R.id.rl_scenic:
				if (!MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterLoginActivity((Activity) mContext);
					return;
				}
				IntentUtils.enterScenicOrderMainActivity((Activity) mContext);
				break;
			case R.id.rl_shop_collect:
				if (!MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterLoginActivity((Activity) mContext);
					return;
				}
				bundle = new Bundle();
				bundle.putInt("type", 1);
				IntentUtils.enterMyCollectListActivity((Activity) mContext, bundle);
				break;
			case R.id.rl_special_exchange:
				if (!MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterLoginActivity((Activity) mContext);
					return;
				}
				IntentUtils.enterSpecialExchangeActivity((Activity) mContext);
				break;
			case R.id.rl_ticket_orders:
				if (!MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterLoginActivity((Activity) mContext);
					return;
				}
				IntentUtils.enterFilmOrderListActivity((Activity) mContext);
				break;
			case R.id.rl_trade_desc:
				if (!MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterLoginActivity((Activity) mContext);
					return;
				}
				IntentUtils.enterTradeDetailActivity((Activity) mContext);
				break;
			case R.id.rl_union_card:
				if (!MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterLoginActivity((Activity) mContext);
					return;
				}
				IntentUtils.enterLabourUnionCardActivity((Activity) mContext);
				break;
			case R.id.tv_order_return:
				if (!MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterLoginActivity((Activity) mContext);
					return;
				}
				IntentUtils.enterAfterSalesServiceActivity((Activity) mContext);
				break;
			case R.id.tv_order_unmail:
				if (!MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterLoginActivity((Activity) mContext);
					return;
				}
				bundle = new Bundle();
				bundle.putInt("type", 2);
				IntentUtils.enterOrderMainActivity((Activity) mContext, bundle);
				break;
			case R.id.tv_order_unpay:
				if (!MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterLoginActivity((Activity) mContext);
					return;
				}
				bundle = new Bundle();
				bundle.putInt("type", 1);
				IntentUtils.enterOrderMainActivity((Activity) mContext, bundle);
				break;
		}
	}

	/**
	 * Asks the server which security setup step the user is at and routes on the integer in
	 * "data". 0 opens the security-question setup, 1 opens the pay-password setup, and 2 fetches a
	 * token and opens the gift-card web page.
	 */
	private void getPayPwdInfo() {
		ApiRequestHelper.getInstance().sendSetStepNo(mContext, new CallBackResult() {

			@Override
			public void jsonCallback(JSONObject jObject) {
				// -2 is the fallback when "data" is missing. It, like any value other than 0, 1 or
				// 2, matches no case, so nothing opens and no message is shown.
				int type = JSONUtil.getInt(jObject, "data", -2);
				switch (type) {
					case 0:
						//	未设置安全问题
						IntentUtils.enterSetQuestionActivity((Activity) mContext);
						break;
					case 1:
						//	未设置支付密码
						IntentUtils.enterSetPayPwdActivity((Activity) mContext);
						break;
					case 2:
						// Same token-then-web-view flow as the business row: it needs a non-empty
						// token, posts it as "token=<value>" and shows a toast only on a request
						// error.
						ApiRequestHelper.getInstance().sendH5Token(mContext, new CallBackResult() {
							@Override
							public void jsonCallback(JSONObject jObject) {
								String token = JSONUtil.getString(jObject, "data", "");
								if (!token.equals("")) {
									//  已经设置支付密码
									String postData = "token=" + token;
									Bundle bundle = new Bundle();
									bundle.putString("postData", postData);
									bundle.putString("url", "https://m.mall.example/index.php/home/user/giftcards.html?type=app");
									IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
								}
							}

							@Override
							public void errorCallback(JSONObject jObject) {
								YFToast.showToast(jObject);
							}
						});
						break;
				}
			}

			@Override
			public void errorCallback(JSONObject jObject) {
				YFToast.showToast(jObject);
			}
		});
	}

	/**
	 * Login state is checked on every resume, so coming back from the login screen shows the
	 * account panel and refetches data. A logged-out state hides the panel and resets the avatar
	 * to the placeholder resource.
	 */
	@Override
	public void onResume() {
		super.onResume();
		if (MemberCache.getInstance().isLoginMember()) {
			rlLoginComplete.setVisibility(View.VISIBLE);
			rlGoLogin.setVisibility(View.GONE);
			getData();
		} else {
			rlGoLogin.setVisibility(View.VISIBLE);
			rlLoginComplete.setVisibility(View.GONE);
			ImageLoadUtilByGlide.getInstance().loadImageWithBitmapBySimpleTarget(mContext, ciUserPhoto, R.mipmap.my_user_icon);
		}
	}

	/**
	 * Constructed with the no-argument Handler constructor while the fragment object is being
	 * created, so messages are handled on that thread's looper and can update tvCrashSize.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				case CLEAN_DATA_SUCCESS:
					// On success it shows a toast and recomputes the size from DataCleanManager,
					// so the text reflects what is left after clearing.
					YFToast.showToast("清理完成");
					tvCrashSize.setText(DataCleanManager.getTotalCacheSize(mContext));
					break;
			}
		}
	};

	/**
	 * Shows a two-choice sheet. Position 0 starts the picture activity with request code 49 and
	 * any other position with 48; both codes lead to the same upload in onActivityResult. The
	 * sheet is dismissed after either choice.
	 */
	private void ActionSheetDialog() {
		final String items[] = { "拍照", "从相册中选择" };
		final ActionSheetDialog dialog = new ActionSheetDialog(mContext, items, null);
		dialog.title("上传头像").show();
		dialog.setOnOperItemClickL(new OnOperItemClickL() {

			@Override
			public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
				if (position == 0) {
					IntentUtils.enterGetPicActivity((Activity) mContext, 49, true, false);
				} else {
					IntentUtils.enterGetPicActivity((Activity) mContext, 48, true, false);
				}
				dialog.dismiss();
			}
		});
	}

	/**
	 * Request codes 48 and 49 share one path, which runs whenever data is non-null, whatever
	 * resultCode says. Other request codes are passed only to the superclass.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 48:
			case 49:
				if (data != null)
					setPicToView(data);
				break;
		}
	}

	/**
	 * Treats the "url" extra as a local file path, uploads that file as the new avatar and shows a
	 * blocking "正在上传" dialog until a callback fires.
	 */
	public void setPicToView(Intent data) {
		String filePath = data.getStringExtra("url");
		File file = new File(filePath);
		customProgressDialog = CustomProgressDialog.createLoadingDialog(mContext, "正在上传");
		customProgressDialog.show();
		ApiRequestHelper.getInstance().sendModifyUserIcon(mContext, file, new CallBackResult() {

			@Override
			public void jsonCallback(JSONObject jObject) {
				// Only a non-empty "data" object counts as success. An empty or missing one leaves
				// the picture unchanged but still closes the dialog below.
				JSONObject obj = JSONUtil.getJSONObject(jObject, "data", null);
				if (obj != null && obj.length() > 0) {
					String fileUrl = JSONUtil.getString(obj, "avatar", "");
					// When the user info has been loaded, the new avatar URL is stored on the
					// cached member before the image reloads, so other screens reading
					// MemberCache see it.
					if (registerBean != null) {
						registerBean.setAvatar(fileUrl);
						MemberCache.getInstance().setCurrentMember(registerBean);
						MemberCache.getInstance().refreshCurrentMember();
					}
					loadImageWithBitmapBySimpleTarget(mContext, ciUserPhoto, fileUrl);
				}
				// Dismissed on both the success and empty-data paths so the dialog never stays
				// open after a response.
				customProgressDialog.dismiss();
			}

			@Override
			public void errorCallback(JSONObject jObject) {
				customProgressDialog.dismiss();
				YFToast.showToast(jObject);
			}
		});
	}

	/**
	 * Takes the first bean of the parsed list as the current member. The token is copied from
	 * MemberCache onto it before it is stored, so replacing the cached member keeps the current
	 * session token. The raw JSON is cached even when the list is empty, as long as isCache is
	 * false.
	 */
	private void parseUserInfo(final JSONObject jObject, final boolean isCache) {
		ParseJsonUtils.parseUserInfo(jObject, new EntityCallBack<RegisterBean>() {

			@Override
			public void getResult(ArrayList<RegisterBean> list) {
				if (list != null && list.size() > 0) {
					registerBean = list.get(0);
					registerBean.setToken(MemberCache.getInstance().getToken());
					// setCurrentMember runs before refreshCurrentMember, and updateView follows
					// only after MemberCache holds the new bean.
					MemberCache.getInstance().setCurrentMember(registerBean);
					MemberCache.getInstance().refreshCurrentMember();
					updateView();
				}

				if (!isCache)
					mCache.put("account_info_data_cache", jObject);

			}
		});

	}

	/**
	 * Shows the total balance from the parsed BalanceBean and, when isCache is false, stores the
	 * raw response.
	 */
	private void parseBalance(final JSONObject jObject, final boolean isCache) {
		ParseJsonUtils.parseBalance(jObject, new EntityCallBackOj<BalanceBean>() {

			@Override
			public void getResult(Object object) {
				BalanceBean balanceBean = (BalanceBean) object;
				// The balance arrives as a string and is parsed to float before formatting; for
				// "12.5" the value 12.5f is passed with 100.0 to getPriceDigitsStr.
				float total_balance = Float.parseFloat(balanceBean.getTotal_balance());
				tvBalance.setText(StringUtils.getPriceDigitsStr(total_balance, 100.0));
				if (!isCache)
					mCache.put("account_balance_data_cache", jObject);

			}
		});

	}

}
