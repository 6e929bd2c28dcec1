/*
 * Shows one shop's page: a header with banner, name and collect button, a search box, and three
 * tabs whose fragments share one container. The shop id arrives in the launching intent and is
 * reused by every fragment, the brief request, the collect calls and searches. onCreate finds the
 * views, starts the brief request and, for logged-in members, the collect-status request, then
 * shows the tab picked by index; tab clicks change index and call setTabSelection again. Collect
 * state lives in isCollected and is copied into shopBean and the button by setCollect after each
 * server reply. The menu's share item downloads the logo on a worker thread, scales it and hands
 * it to the handler, which shares it on the main thread.
 */
package com.privania.shoppingmall.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.fragment.ShopAllProductFragment;
import com.privania.shoppingmall.fragment.ShopHotSaleFragment;
import com.privania.shoppingmall.fragment.ShopIndexFragment;
import com.privania.shoppingmall.javaBeans.ShopBean;
import com.privania.shoppingmall.popupwindow.ProductWindow;
import com.privania.shoppingmall.social.BaseUMShareListener;
import com.privania.shoppingmall.social.ShareHelper;
import com.privania.shoppingmall.utils.DisplayUtil;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.SmartImageView;

import github.chenupt.dragtoplayout.DragTopLayout;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.security.PublicKey;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Acts as the click listener for the header, tab and delete views registered in initListerner; the
 * popup menu uses the separate OnClickLintener instead.
 */
public class ShopFragmentActivity extends ShoppingMallBaseActivity implements
		OnClickListener {

	/**
	 * Fragment 的管理器
	 */
	private FragmentManager fragmentManager;

	/**
	 * Fragment的布局
	 */
	private LinearLayout llIndex, llHotSale, llAllProduct, llCategory;

	/**
	 * Fragment的fragment
	 */
	private ShopIndexFragment indexFragment;
	/**
	 * Created lazily by setTabSelection the first time tab 1 is picked, then only hidden and
	 * shown.
	 */
	private ShopHotSaleFragment hotSaleFragment;
	/**
	 * Created lazily the first time tab 2 is picked, then only hidden and shown.
	 */
	private ShopAllProductFragment allProductFragment;
	// 最外层布局
	public DragTopLayout dragLayout;

	private Context mContext;
	// 店铺头部控件
	private SmartImageView ivShopBanner;
	private ImageView ivDele;
	private TextView tvShopName, tvCollectShop;

	// 店铺Tab控件;
	private TextView tvIndex, tvHotSale, tvAllProduct;
	private ImageView ivIndex, ivHotSale, ivAllProduct;

	// 是否收藏店铺
	private boolean isCollected;

	// 右上角弹出菜单 <ProductWindow pop控件>
	private ProductWindow popWinShare;

	// 当前索引 (默认为Index)
	private int index = 0;

	/**
	 * Starts empty so share and collect can read it before the brief arrives; getData replaces it
	 * with the parsed bean.
	 */
	private ShopBean shopBean = new ShopBean();

	// 店铺id
	private String shopId = "";

	// search key word
	private EditText etSearch;
	/**
	 * Holds the last trimmed query; cleared by the delete icon.
	 */
	private String searchKey = "";

	// share param
	private OnClickLintener paramOnClickListener;

	/**
	 * Set by zoomImg on the share thread and read and cleared by the handler, so it carries one
	 * scaled logo per share.
	 */
	private Bitmap shareBitmap;
	/**
	 * The no-argument Handler binds to the thread that builds the activity, so messages sent from
	 * the share thread run here on the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Only message 0, sent by zoomImg, triggers a share; other codes are ignored.
			if (msg.what == 0) {

				ShareHelper.getInstance().doShare(ShopFragmentActivity.this, new BaseUMShareListener(), "http://m.shop.example/index.php/home/shop/index/id/" + shopId + ".html", "示例商城合作商户", shopBean.getName(), shareBitmap);

				// Drops the reference once the share call has taken the bitmap, so the next share
				// waits for a fresh download.
				shareBitmap = null;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initView looks up its views.
		setContentView(R.layout.shop_layout);
		mContext = this;
		getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
		ShoppingMallApp.getInstance().addActivity(this);
		// Read before initView and getData because the fragments, the brief request and the
		// encrypted collect parameter all need it.
		shopId = getIntent().getStringExtra("shopId");
		// initView runs before getData because the request callbacks write to the views it finds.
		initView();
		getData();
		// Must be assigned before setTabSelection, which opens its transaction on it; with index
		// still 0 the first tab shown is the index fragment.
		fragmentManager = getSupportFragmentManager();
		setTabSelection();
	}

	/**
	 * 初始化控件
	 */
	public void initView() {
		setDisPlaySearchTitle();
		setLeftMenuBack();
		// The right title-bar button opens the popup menu, built once and reused on later taps.
		setRightMenu(R.mipmap.group_104, new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The popup and its listener are created only on the first tap; later taps just
				// show the same popup again.
				if (popWinShare == null) {
					if (paramOnClickListener == null) {
						paramOnClickListener = new OnClickLintener();
					}
					// Size is given in dp and converted to pixels: 120 wide by 175 high.
					popWinShare = new ProductWindow((Activity) mContext,
							paramOnClickListener, DisplayUtil.dip2px(mContext,
									120), DisplayUtil.dip2px(mContext, 175),
							true);

					// Losing focus dismisses the popup, so tapping elsewhere closes it.
					popWinShare.getContentView().setOnFocusChangeListener(
							new OnFocusChangeListener() {

								@Override
								public void onFocusChange(View v,
										boolean hasFocus) {
									if (!hasFocus) {
										popWinShare.dismiss();
									}
								}
							});
				}
				// 使其获得焦点
				popWinShare.setFocusable(true);
				popWinShare.showAsDropDown(
						getViewById(R.id.titlebar_tv_right), 0, 0);

				// 刷新状态
				popWinShare.update();

			}
		});
		dragLayout = (DragTopLayout) findViewById(R.id.drag_layout);
		// Turns off dragging the header past its bounds.
		dragLayout.setOverDrag(false);
		ivDele = (ImageView) findViewById(R.id.iv_dele);
		tvShopName = (TextView) findViewById(R.id.tv_shop_name);
		tvCollectShop = (TextView) findViewById(R.id.tv_collect_shop);
		tvIndex = (TextView) findViewById(R.id.tv_shop_index);
		tvHotSale = (TextView) findViewById(R.id.tv_hotsale);
		tvAllProduct = (TextView) findViewById(R.id.tv_all);
		ivShopBanner = (SmartImageView) findViewById(R.id.iv_shop_banner);
		llIndex = (LinearLayout) findViewById(R.id.ll_shop_index);
		llHotSale = (LinearLayout) findViewById(R.id.ll_shop_hotsale);
		llAllProduct = (LinearLayout) findViewById(R.id.ll_shop_all);
		llCategory = (LinearLayout) findViewById(R.id.ll_shop_category);
		ivIndex = (ImageView) findViewById(R.id.iv_shop_index);
		ivHotSale = (ImageView) findViewById(R.id.iv_shop_hotsale);
		ivAllProduct = (ImageView) findViewById(R.id.iv_shop_all);

		// search
		etSearch = (EditText) findViewById(R.id.et_search);
		etSearch.setHint("搜索店铺内商品");
		etSearch.addTextChangedListener(mWatcher);
		// Handles the keyboard's search action: hides the keyboard and runs search.
		etSearch.setOnEditorActionListener(new OnEditorActionListener() {
			@Override
			public boolean onEditorAction(TextView v, int actionId,
										  KeyEvent event) {
				boolean flag = false;
				if (actionId == EditorInfo.IME_ACTION_SEARCH) {
					((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(ShopFragmentActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
					search();
					flag = true;
				}
				// Returns true only for the search action so the event is consumed; other actions
				// keep their default handling.
				return flag;
			}
		});

		// 收藏按钮
		setCollect(isCollected);

		// Shows the not-collected look first because isCollected is still false; the status
		// request corrects it later.
		initListerner();
	}

	/**
	 * Scales bm to exactly newWidth by newHeight, not keeping aspect: a 200x100 logo scaled to
	 * 400x400 gets factors 2.0 and 4.0. The result goes to shareBitmap and message 0 asks the
	 * handler to share it.
	 */
	public void zoomImg(final Bitmap bm, int newWidth, int newHeight) {
		// 获得图片的宽高
		int width = bm.getWidth();
		int height = bm.getHeight();
		// 计算缩放比例
		float scaleWidth = ((float) newWidth) / width;
		float scaleHeight = ((float) newHeight) / height;
		// 取得想要缩放的matrix参数
		Matrix matrix = new Matrix();
		matrix.postScale(scaleWidth, scaleHeight);
		// 得到新的图片
		shareBitmap = Bitmap.createBitmap(bm, 0, 0, width, height, matrix, true);
		handler.sendEmptyMessage(0);
	}

	/**
	 * Reads the whole stream into memory in 1024-byte chunks until read returns -1; the caller
	 * closes the input stream.
	 */
	public byte[] getBytes(InputStream inputStream) throws IOException {
		ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		int len;
		while ((len = inputStream.read(buf)) != -1) {
			byteStream.write(buf, 0, len);
		}
		// Closing a ByteArrayOutputStream has no effect on its buffer, so toByteArray still
		// returns all bytes read.
		byteStream.close();
		return byteStream.toByteArray();
	}

	/**
	 * Wires the header, tab and delete views to this activity's onClick.
	 */
	private void initListerner() {
		tvCollectShop.setOnClickListener(this);
		ivShopBanner.setOnClickListener(this);
		llIndex.setOnClickListener(this);
		llHotSale.setOnClickListener(this);
		llAllProduct.setOnClickListener(this);
		llCategory.setOnClickListener(this);
		ivDele.setOnClickListener(this);
	}

	/**
	 * 根据传入的index参数来设置选中的tab页。
	 */
	public void setTabSelection() {
		// 每次选中之前先清楚掉上次的选中状态
		clearSelection();
		// 开启一个Fragment事务
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		// 先隐藏掉所有的Fragment，以防止有多个Fragment显示在界面上的情况
		hideFragments(transaction);
		// Index 0 is the shop home tab, 1 hot sale, 2 all products; any other value leaves all
		// fragments hidden and no tab highlighted.
		switch (index) {
			case 0:
				tvIndex.setTextColor(getResources().getColor(R.color.main_red));
				llIndex.setBackgroundResource(R.drawable.border_shape_indicator_bg);
				ivIndex.setImageResource(R.mipmap.shop_index_press);
				// Each fragment is added once with the shop id in its arguments; later picks only
				// show it, so its state stays while another tab is visible.
				if (indexFragment == null) {
					indexFragment = new ShopIndexFragment();
					Bundle bun = new Bundle();
					bun.putString("shopId", shopId);
					indexFragment.setArguments(bun);
					transaction.add(R.id.shop_content, indexFragment);
				} else {
					transaction.show(indexFragment);
				}
				break;
			case 1:
				tvHotSale
						.setTextColor(getResources().getColor(R.color.main_red));
				llHotSale.setBackgroundResource(R.drawable.border_shape_indicator_bg);
				ivHotSale.setImageResource(R.mipmap.shop_hot_press);
				if (hotSaleFragment == null) {
					hotSaleFragment = new ShopHotSaleFragment();
					Bundle bun = new Bundle();
					bun.putString("shopId", shopId);
					hotSaleFragment.setArguments(bun);
					transaction.add(R.id.shop_content, hotSaleFragment);
				} else {
					transaction.show(hotSaleFragment);
				}
				break;
			case 2:
				tvAllProduct.setTextColor(getResources().getColor(
						R.color.main_red));
				llAllProduct.setBackgroundResource(R.drawable.border_shape_indicator_bg);
				ivAllProduct.setImageResource(R.mipmap.shop_all_press);
				if (allProductFragment == null) {
					allProductFragment = new ShopAllProductFragment();
					Bundle bun = new Bundle();
					bun.putString("shopId", shopId);
					allProductFragment.setArguments(bun);
					transaction.add(R.id.shop_content, allProductFragment);
				} else {
					transaction.show(allProductFragment);
				}
				break;
		}
		// Hides, the one add or show, and the tab styling all take effect together in this single
		// commit.
		transaction.commit();
	}

	/**
	 * 清除掉所有的选中状态。
	 */
	@SuppressLint("NewApi")
	private void clearSelection() {
		// Resets all three tabs to plain text, white background and unpressed icon so that only
		// the newly picked tab is highlighted afterwards.
		tvIndex.setTextColor(getResources().getColor(R.color.text_black));
		tvHotSale.setTextColor(getResources().getColor(R.color.text_black));
		tvAllProduct.setTextColor(getResources().getColor(R.color.text_black));
		llIndex.setBackgroundResource(R.color.white_bg);
		llHotSale.setBackgroundResource(R.color.white_bg);
		llAllProduct.setBackgroundResource(R.color.white_bg);
		ivIndex.setImageResource(R.mipmap.shop_index);
		ivHotSale.setImageResource(R.mipmap.shop_hot);
		ivAllProduct.setImageResource(R.mipmap.shop_all);
	}

	/**
	 * 将所有的Fragment都置为隐藏状态。
	 *
	 * @param transaction
	 *            用于对Fragment执行操作的事务
	 */
	private void hideFragments(FragmentTransaction transaction) {
		// Fragments not yet created are skipped, so this is safe before any tab has been shown.
		if (indexFragment != null) {
			transaction.hide(indexFragment);
		}
		if (hotSaleFragment != null) {
			transaction.hide(hotSaleFragment);
		}
		if (allProductFragment != null) {
			transaction.hide(allProductFragment);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_collect_shop:
				// Guests are sent to login and no request is made.
				if (!MemberCache.getInstance().isLoginMember()) {
					IntentUtils.enterLoginActivity((Activity) mContext);
					return;
				}
				// Cancelling sends only the shop id; collecting sends id, name and logo joined by
				// "&", for example "12&Shop&logo.png".
				String dis = isCollected ? shopId : (shopId + "&" + shopBean.getName() + "&" + shopBean.getLogo());
				try {
					// The public key is read from the pub.pem asset on each click; any failure
					// loading it or encrypting drops to the catch below with no request sent.
					PublicKey publicKey = RSAUtils.loadPublicKey(getResources().getAssets().open("pub.pem"));
					// The RSA-encrypted bytes go out as Base64 with "+" written as "%2B", so a
					// plus sign is not read as a space when the value is decoded from a URL or
					// form.
					String param = Base64.encodeToString(RSAUtils.encryptData(dis.getBytes(), publicKey), Base64.DEFAULT).replace("+", "%2B");
					//取消收藏
					if (isCollected) {
						// Only a successful reply flips isCollected; on error the toast shows the
						// reply and state stays unchanged.
						ApiRequestHelper.getInstance().sendShopCancelCollected(param,
								mContext, new NetConnectionHelper.CallBackResult() {

									@Override
									public void jsonCallback(JSONObject result) {
										YFToast.showToast("取消收藏成功");
										isCollected = false;
										shopBean.setCollect(
												isCollected);
										setCollect(isCollected);
									}

									@Override
									public void errorCallback(JSONObject result) {
										YFToast.showToast(result);
									}
								});
					} else {
						ApiRequestHelper.getInstance().sendShopCollected(
								param, mContext,
								new NetConnectionHelper.CallBackResult() {

									@Override
									public void jsonCallback(JSONObject result) {
										YFToast.showToast("收藏成功");
										isCollected = true;
										shopBean.setCollect(
												isCollected);
										setCollect(isCollected);
									}

									@Override
									public void errorCallback(JSONObject result) {
										YFToast.showToast(result);
									}
								});
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			// Opens the brief page with the whole bean; banner clicks are turned off when the
			// brief request fails.
			case R.id.iv_shop_banner:
				Bundle bundle = new Bundle();
				bundle.putSerializable("shopBean", shopBean);
				IntentUtils.enterShopBriefActivity((Activity) mContext, bundle);
				break;
			case R.id.ll_shop_index:
				// Each tab sets index first, as setTabSelection reads the field rather than taking
				// a parameter.
				index = 0;
				setTabSelection();
				break;
			case R.id.ll_shop_hotsale:
				index = 1;
				setTabSelection();
				break;
			case R.id.ll_shop_all:
				index = 2;
				setTabSelection();
				break;
			case R.id.ll_shop_category:
				// Enter category activity
				Bundle bun = new Bundle();
				bun.putString("shopId", shopId);
				IntentUtils.enterShopGoodsCategoryFragmentActivity(
						(Activity) mContext, bun);
				break;
			// Clears both the box and the stored key, then moves focus back to the box for new
			// input.
			case R.id.iv_dele:
				etSearch.setText("");
				searchKey = "";
				etSearch.setFocusable(true);
				etSearch.requestFocus();
				break;
		}
	}

	/**
	 * 获取数据
	 */
	private void getData() {
		// Loads the shop brief for the header; this runs for guests too, before the login check
		// below.
		ApiRequestHelper.getInstance().sendShopBrief(shopId, mContext,
				new NetConnectionHelper.CallBackResult() {

					@Override
					public void jsonCallback(JSONObject result) {
						ParseJsonUtils.parseShopBrief(result,
								new EntityCallBack<ShopBean>() {

									@Override
									public void getResult(
											ArrayList<ShopBean> arrayList) {
										// An empty or null list keeps the previous bean and leaves
										// the header unchanged.
										if (arrayList != null
												&& arrayList.size() > 0) {
											shopBean = arrayList.get(0);
											// The parsed bean replaces the field, so the id from
											// the intent is set again. search() reads the shop id
											// from shopId, not from shopBean.
											shopBean.setId(shopId);
											ivShopBanner.setClickable(true);
											updateShopView();
										}
									}
								});
					}

					@Override
					public void errorCallback(JSONObject result) {
						YFToast.showToast(result);
						// Without brief data the banner stops taking clicks, so the brief page is
						// not opened with an empty bean.
						ivShopBanner.setClickable(false);
					}
				});

		// The collect status is only asked for logged-in members; guests keep the not-collected
		// look.
		if (!MemberCache.getInstance().isLoginMember()) {
			return;
		}

		try {
			String content = shopId;
			PublicKey publicKey = RSAUtils.loadPublicKey(getResources().getAssets().open("pub.pem"));
			String param = Base64.encodeToString(RSAUtils.encryptData(content.getBytes(), publicKey), Base64.DEFAULT).replace("+", "%2B");

			ApiRequestHelper.getInstance().sendFavorShopStatus(mContext, param, new NetConnectionHelper.CallBackResult() {
				@Override
				public void jsonCallback(JSONObject result) {
					// A missing "data" object or "status" reads as 0, which means not collected;
					// any non-zero status means collected.
					JSONObject dat = JSONUtil.getJSONObject(result, "data", null);
					int status = JSONUtil.getInt(dat, "status", 0);
					isCollected = status == 0 ? false : true;
					shopBean.setCollect(isCollected);
					setCollect(isCollected);
				}

				@Override
				public void errorCallback(JSONObject result) {
					YFToast.showToast(result);
				}
			});
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 更新UI
	 */
	private void updateShopView() {
		// Shows the placeholder while the banner URL loads.
		ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivShopBanner,
				shopBean.getTopBanner(), R.mipmap.placeholder_rectangle);
		tvShopName.setText(shopBean.getName());
	}

	/**
	 * 搜索
	 */
	public void search() {
		// Whitespace-only input trims to empty and starts no search.
		searchKey = etSearch.getText().toString().trim();
		if (!StringUtils.isEmptyString(searchKey)) {
			// Clears the box before leaving so it is empty on return; searchKey keeps the query.
			etSearch.setText("");
			Bundle bundle = new Bundle();
			bundle.putString("keyWords", searchKey);
			// Passes entry type 4 along with the keywords and shop id to the goods list page.
			bundle.putInt("enterType", 4);
			bundle.putString("shopId", shopId);
			IntentUtils.enterGoodsCategoryListActivity(this, bundle);
		}
	}

	/**
	 * Built when the activity object is constructed, so it exists by the time initView attaches
	 * it.
	 */
	private TextWatcher mWatcher = new TextWatcher() {

		public void onTextChanged(CharSequence s, int start, int before,
								  int count) {
			// The delete icon shows only when trimmed text is non-empty; INVISIBLE keeps its space
			// so the layout does not shift.
			int length = s.toString().trim().length();
			ivDele.setVisibility(length > 0 ? View.VISIBLE : View.INVISIBLE);
		}

		public void beforeTextChanged(CharSequence s, int start, int count,
									  int after) {
		}

		public void afterTextChanged(Editable s) {
		}
	};

	/**
	 * 设置店铺收藏
	 */
	@SuppressWarnings("deprecation")
	@SuppressLint("NewApi")
	private void setCollect(boolean isCollected) {
		// The parameter shadows the field; the button shows whatever value is passed, with red
		// background and "collect" text when false.
		if (!isCollected) {
			tvCollectShop.setCompoundDrawablesWithIntrinsicBounds(
					R.mipmap.shop_un_collected, 0, 0, 0);
			tvCollectShop
					.setBackground(getResources().getDrawable(R.drawable.selector_shape_button_red_bg));
			tvCollectShop.setTextColor(getResources().getColor(R.color.white_bg));
			tvCollectShop.setText(getResources().getString(R.string.collect_shop));
		} else {
			tvCollectShop.setCompoundDrawablesWithIntrinsicBounds(
					R.mipmap.shop_collected, 0, 0, 0);
			tvCollectShop
					.setBackground(getResources().getDrawable(R.drawable.border_shape_search_whitebg));
			tvCollectShop.setTextColor(getResources().getColor(R.color.main_red));
			tvCollectShop.setText(getResources().getString(
					R.string.cancel_collect_shop));
		}

	}

	/**
	 * Handles taps on the popup menu items; each item except share dismisses the popup first.
	 */
	class OnClickLintener implements OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				// 点击首页
				case R.id.rl_to_mainActivity: {
					// 设置选中首页标识
					MainActivity.selectIndex = 0x00;
					// 关闭选择框
					popWinShare.dismiss();
					// Nulling the popup makes the next menu tap build a new one, as this activity
					// finishes right after.
					popWinShare = null;
					ShopFragmentActivity.this.finish();
					IntentUtils
							.enterMainActivity((Activity) mContext);
					break;
				}
				// 点击搜索
				case R.id.rl_to_search: {
					// 关闭选择框
					popWinShare.dismiss();
					IntentUtils.enterSearchMainActivity((Activity) mContext);
					break;
				}
				// 点击分享
				case R.id.rl_share: {
					// Sharing downloads the logo on a new thread because Android does not allow
					// network access on the main thread.
					if (shopBean == null) {
						return;
					}
					new Thread() {

						@Override
						public void run() {
							URL imgURL;
							try {
								imgURL = new URL(shopBean.getLogo());
								InputStream in = imgURL.openStream();
								byte[] buffer;
								try {
									// The stream is closed in finally even when reading fails
									// partway.
									buffer = getBytes(in);
								} finally {
									in.close();
								}
								Bitmap bitmap = BitmapFactory.decodeByteArray(buffer, 0, buffer.length);
								// Bytes that do not decode to an image give null, and then nothing
								// is shared.
								if (bitmap != null) {
									zoomImg(bitmap, 400, 400);
								}
							} catch (IOException e) {
								e.printStackTrace();
							}
						}

					}.start();
					break;
				}
				// 点击消息
				case R.id.rl_to_message: {
					// 关闭选择框
					popWinShare.dismiss();
					// Messages need a login; guests are sent to the login page instead.
					if (MemberCache.getInstance().isLoginMember()) {
						IntentUtils.enterMessageListActivity((Activity) mContext);
					} else {
						IntentUtils.enterLoginActivity((Activity) mContext);
					}
					break;
				}
				// 我的收藏
				case R.id.rl_to_my_collect: {
					// 关闭选择框
					popWinShare.dismiss();
					Bundle bundle = new Bundle();
					// Opens the collect list with type 0.
					bundle.putInt("type", 0);
					IntentUtils.enterMyCollectListActivity((Activity) mContext,
							bundle);
					break;
				}
			}
		}
	}

	/**
	 * Passes the flag straight to the drag layout's touch mode.
	 */
	public void onEvent(Boolean isTop) {
		dragLayout.setTouchMode(isTop);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Exposes the outer drag layout, which is also a public field.
	 */
	public DragTopLayout getDragLayout() {
		return dragLayout;
	}

	public void setDragLayout(DragTopLayout dragLayout) {
		this.dragLayout = dragLayout;
	}
}
