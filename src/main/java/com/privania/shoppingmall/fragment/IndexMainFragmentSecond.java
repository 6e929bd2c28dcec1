/*
 * Builds the shop's home screen: a three-column product grid whose scrolling header holds a banner
 * carousel, rotating notice text, two module grids, four hot-shop tiles, a horizontal show-floor
 * strip, one promo banner and grouped special sections. Each section has a request method and a
 * parse method. On a network reply the parse method fills a list shared with that section's
 * adapter and stores the raw JSON in ACache under a fixed key. On a network error the cached JSON
 * for that key is parsed instead and is not written back. onCreateView must run initView, then
 * initData, then setLoadingState, because each step uses views or adapters set up by the one
 * before. The page and isRefresh fields are shared by pull-to-refresh, load-more and parseMain,
 * and decide whether product results replace the list or are appended to it.
 */
package com.privania.shoppingmall.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.umeng.analytics.MobclickAgent;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.activity.MainActivity;
import com.privania.shoppingmall.adapter.IndexFunctionModuleAdapter;
import com.privania.shoppingmall.adapter.IndexMainProductListAdapter;
import com.privania.shoppingmall.adapter.IndexSpecialAdapter;
import com.privania.shoppingmall.adapter.IndexTopModuleAdapter;
import com.privania.shoppingmall.adapter.SpecialShowFloorListAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseFargment;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.javaBeans.AdverBean;
import com.privania.shoppingmall.javaBeans.IndexBannerBean;
import com.privania.shoppingmall.javaBeans.IndexHotShopBean;
import com.privania.shoppingmall.javaBeans.IndexModuleBean;
import com.privania.shoppingmall.javaBeans.IndexSpecialModuleBean;
import com.privania.shoppingmall.javaBeans.ProductBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.OnItemClickListenerForIndexModule;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.ScreenUtil;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.ACache;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.log.LogUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.IndexBannerViewPager;
import com.privania.shoppingmall.view.SmartImageView;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class IndexMainFragmentSecond extends BaseFargment implements View.OnClickListener {
	/**
	 * Tag used only for the per-scroll log line in the main list's scroll listener.
	 */
	private String TAG = "IndexMainFragment";
	private View ret;
	private Context mContext;
	private XRecyclerView mRecyclerView;
	//我是说明文字
	private TextView tvMainTitle;
	// 轮播
	private IndexBannerViewPager indexBannerViewPager;

	private TextView tvArea;

	private ImageView ivMessage;

	/**
	 * True while a pull-to-refresh is in progress and false after a load-more. Callbacks read it
	 * to decide whether to end the refresh indicator, whether to clear or append products, and
	 * whether a failed request rolls the page back.
	 */
	private boolean isRefresh;

	// 二级模块
	private RecyclerView rcvBottomModule;

	// 最新动态
	private TextSwitcher tsNoticeContent;

	private RelativeLayout rlNotice;

	// 三级功能
	private RecyclerView rcvTopModule;

	// 四级电影
	private ImageView ivFilm;

	// 热门商圈
	private SmartImageView ivHotOne;
	private SmartImageView ivHotTwo;
	private SmartImageView ivHotThree;
	private SmartImageView ivHotFour;
	private LinearLayout llHotShop;

	// 热门商圈数据
	private List<IndexHotShopBean> hotShopData;

	private LinearLayout llSearch;

	// 剧透专场
	private RecyclerView rcvShowFloor;
	private LinearLayout llShowFloor;
	private SmartImageView ivShowFloor;
	private List<IndexSpecialModuleBean> mSpecialShowListData;
	private SpecialShowFloorListAdapter mSpecialShowAdapter;

	private ImageView ivBannerNew;
	// 专题
	private RecyclerView rcvSpecial;
	//　专题数据
	private List<List<IndexSpecialModuleBean>> mSpecialListData;


	private ImageView toTopButton;

	/**
	 * Running total of vertical scroll in pixels. The scroll listener clamps it so it never goes
	 * below zero.
	 */
	private int mScrolledYDistance = 0;

	private TextView tvSearch;

	private ShoppingMallApp app;

	/**
	 * Bound to the looper of the thread that constructs the fragment. It runs the notice rotation
	 * task and that task's repeated 3-second reposts.
	 */
	private Handler handler = new Handler();

	private IndexTopModuleAdapter mTopModuleAdapter;

	private List<IndexModuleBean> topModuleListData;

	private List<IndexModuleBean> bottomModuleListData;

	private IndexFunctionModuleAdapter mBottomModuleAdapter;

	/**
	 * Item count used the last time the bottom-module span was chosen, starting at 0. The grid
	 * layout manager is replaced only when a new list has a different count.
	 */
	private int bottomSize;

	private List<AdverBean> noticeData;

	/**
	 * Tick counter for the notice rotation. It is reset to 0 when new notices arrive and taken
	 * modulo the notice count to pick the text shown.
	 */
	private int curStrTop;

	/**
	 * Created the first time a non-empty notice list arrives and reused after that. Keeping one
	 * instance lets removeCallbacks find and cancel the pending rotation.
	 */
	private MyThread myThread;

	private List<IndexBannerBean> bannerData;

	private List<IndexBannerBean> bannerNewData;

	private IndexMainProductListAdapter mMainAdapter;
	private ACache mCache;
	/**
	 * Number of products requested per page of the main list.
	 */
	private int pageSize = 30;
	/**
	 * One-based page of the main list. Refresh resets it to 1, load-more increments it, and a
	 * failed load-more decrements it back.
	 */
	private int page = 1;
	private List<ProductBean> mMainData;
	/**
	 * Holds the summed scroll dy in pixels and is not clamped. When it exceeds the screen height,
	 * the back-to-top button is shown.
	 */
	private int lastVisibleItemPosition = 0;
	private IndexSpecialAdapter mSpecialAdapter;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ret = inflater.inflate(R.layout.shopping_mall_main_activity_layout_second, null, false);
		mContext = getActivity();
		app = ShoppingMallApp.getInstance();
		initView();

		initData();
		setLoadingState();
		return ret;
	}

	@Override
	public void onDestroyView() {
		// myThread stays null until a non-empty notice list has arrived. Removing its callbacks
		// stops the self-reposting rotation, which would otherwise keep updating tsNoticeContent
		// after the view is destroyed.
		if (myThread != null) {
			handler.removeCallbacks(myThread);
		}
		super.onDestroyView();
	}

	public void initView() {

		toTopButton = (ImageView) ret.findViewById(R.id.to_top_btn);
		toTopButton.setOnClickListener(this);

		// 搜索框 地址
		tvArea = (TextView) ret.findViewById(R.id.tv_area_search);
		tvArea.setText(app.getCityName());

		tvSearch = (TextView) ret.findViewById(R.id.tv_search);
		tvSearch.setFocusable(false);

		llSearch = (LinearLayout) ret.findViewById(R.id.ll_search);
		llSearch.setOnClickListener(this);

		tvArea.setOnClickListener(this);

		// 消息提示
		ivMessage = (ImageView) ret.findViewById(R.id.iv_message);
		ivMessage.setOnClickListener(this);

		mRecyclerView = (XRecyclerView) ret.findViewById(R.id.rcv_index_main);
		// The products form a three-column grid.
		mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
		mRecyclerView.setRefreshProgressStyle(22);
		mRecyclerView.setLoadingMoreProgressStyle(25);

		// Every section above the products lives in this header view, so the whole page scrolls as
		// one list. That is why the section views below are looked up in header rather than in
		// ret.
		View header = LayoutInflater.from(mContext).inflate(R.layout.index_recyclerview_header_second, (ViewGroup) ret.findViewById(android.R.id.content), false);
		mRecyclerView.addHeaderView(header);

		tvMainTitle = (TextView) header.findViewById(R.id.tv_main_title);

		indexBannerViewPager = (IndexBannerViewPager) header.findViewById(R.id.index_banner);

		rcvBottomModule = (RecyclerView) header.findViewById(R.id.rcv_bottom_module);
		rcvBottomModule.setHasFixedSize(true);

		tsNoticeContent = (TextSwitcher) header.findViewById(R.id.ts_notice);

		rlNotice= (RelativeLayout) header.findViewById(R.id.rl_notice);

		rlNotice.setOnClickListener(this);

		rcvTopModule = (RecyclerView) header.findViewById(R.id.rcv_top_module);
		rcvTopModule.setHasFixedSize(true);
		// The top modules are always two columns. The bottom-module grid gets its layout manager
		// later, in parseBottomModule, once the item count is known.
		rcvTopModule.setLayoutManager(new GridLayoutManager(mContext, 2));

		ivFilm = (ImageView) header.findViewById(R.id.iv_film);
		ivFilm.setOnClickListener(this);

		ivHotOne = (SmartImageView) header.findViewById(R.id.iv_hs_one);
		ivHotTwo = (SmartImageView) header.findViewById(R.id.iv_hs_two);
		ivHotThree = (SmartImageView) header.findViewById(R.id.iv_hs_three);
		ivHotFour = (SmartImageView) header.findViewById(R.id.iv_hs_four);

		llHotShop = (LinearLayout) header.findViewById(R.id.ll_hot_shop);
		llHotShop.setOnClickListener(this);

		rcvShowFloor = (RecyclerView) header.findViewById(R.id.rcv_show_floor);
		ivShowFloor = (SmartImageView) header.findViewById(R.id.iv_show_floor);
		ivShowFloor.setRatio(5.37f);
		LinearLayoutManager showLayoutManager = new LinearLayoutManager(mContext);
		showLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		rcvShowFloor.setLayoutManager(showLayoutManager);
		rcvShowFloor.setHasFixedSize(true);
		llShowFloor = (LinearLayout) header.findViewById(R.id.ll_show_floor);

		ivBannerNew = (ImageView) header.findViewById(R.id.iv_banner_new);

		rcvSpecial = (RecyclerView) header.findViewById(R.id.rcv_special);
		rcvSpecial.setHasFixedSize(true);
		LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
		layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		rcvSpecial.setLayoutManager(layoutManager);

	}

	public void initData() {
		// The data lists are created only once, and the adapters and click listeners keep
		// references to these same instances. The parse methods therefore update them with clear
		// and addAll and must never reassign them.
		if (mMainData == null) {
			mMainData = new ArrayList<>();
			bannerData = new ArrayList<>();
			bannerNewData = new ArrayList<>();
			topModuleListData = new ArrayList<>();
			bottomModuleListData = new ArrayList<>();

			hotShopData = new ArrayList<>();
			mSpecialShowListData = new ArrayList<>();
			mSpecialListData = new ArrayList<>();
		}

		mCache = ACache.get(mContext);

		// Adapters that already exist are reused and only reattached to their views.
		if (mMainAdapter == null) {
			mMainAdapter = new IndexMainProductListAdapter(mRecyclerView, mMainData, mContext);
		}
		mRecyclerView.setAdapter(mMainAdapter);
		if (noticeData == null) {
			noticeData = new ArrayList<>();
		}

		// The factory builds each child TextView the switcher alternates between: 12sp text on a
		// single line. It must be set before MyThread calls setText.
		tsNoticeContent.setFactory(new ViewSwitcher.ViewFactory() {
			@Override
			public View makeView() {
				TextView textView = new TextView(mContext);
				textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
				textView.setMaxLines(1);
				textView.setTextColor(mContext.getResources().getColor(R.color.shop_slide));
				textView.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
				return textView;
			}
		});
		if (mTopModuleAdapter == null) {
			mTopModuleAdapter = new IndexTopModuleAdapter(rcvTopModule, topModuleListData, mContext);
		}
		rcvTopModule.setAdapter(mTopModuleAdapter);
		// The listener is given the same list instance as the adapter, so it sees later updates to
		// the list.
		mTopModuleAdapter.setOnItemClickListener(new OnItemClickListenerForIndexModule(topModuleListData, mContext));

		if (mBottomModuleAdapter == null) {
			mBottomModuleAdapter = new IndexFunctionModuleAdapter(rcvBottomModule, bottomModuleListData, mContext);
		}
		rcvBottomModule.setAdapter(mBottomModuleAdapter);
		mBottomModuleAdapter.setOnItemClickListener(new OnItemClickListenerForIndexModule(bottomModuleListData, mContext));

		if (mSpecialShowAdapter == null) {
			mSpecialShowAdapter = new SpecialShowFloorListAdapter(rcvShowFloor, mSpecialShowListData, mContext);
		}

		rcvShowFloor.setAdapter(mSpecialShowAdapter);
		mSpecialShowAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View v, Object item, int vt) {
				// The third callback argument is used as the index into mSpecialShowListData to
				// get the product id.
				IntentUtils.enterProductActivity((Activity) mContext, mSpecialShowListData.get(vt).getId(), StringUtils.getAddress());
			}
		});

		if (mSpecialAdapter == null) {
			mSpecialAdapter = new IndexSpecialAdapter(rcvSpecial, mSpecialListData, mContext);
		}

		rcvSpecial.setAdapter(mSpecialAdapter);

		// Tracks how far the page has scrolled in order to toggle the back-to-top button. For
		// example, with a 1920px screen, scrolling down a total of 2000px shows the button, and
		// scrolling back up to 1900px hides it again.
		mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
			boolean isSlidingToLast = false;
			@Override
			public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
				super.onScrolled(recyclerView, dx, dy);
				lastVisibleItemPosition += dy;
				LogUtil.i(TAG, lastVisibleItemPosition+"");
				mScrolledYDistance += dy;
				mScrolledYDistance = mScrolledYDistance < 0 ? 0 : mScrolledYDistance;
				if (lastVisibleItemPosition > ScreenUtil.getScreenHeight(mContext)) {
					showViews(toTopButton);
				} else{
					hideViews(toTopButton);
				}
			}
		});
		// The position passed to this callback is used directly as an index into mMainData.
		mMainAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View v, Object item, int vt) {
				IntentUtils.enterProductActivity((Activity) mContext, mMainData.get(vt).getId(), StringUtils.getAddress());
			}
		});

	}

	/**
	 * Does the same work as the refresh listener in setLoadingState. All sections are requested
	 * together, and each response updates its own section independently of the others.
	 */
	public void onRefresh() {
		isRefresh = true;
		page = 1;
		initBannerData();
		initNoticeData();
		initTopModuleData();
		initBottomModuleData();
		initHotShopData();
		initShowFloorData();
		initBannerNew();
		initSpecialModuleData();
		initMainListData();
	}

	public void setLoadingState() {
		// Pull-to-refresh sets isRefresh and page before sending any request, so every callback it
		// triggers sees refresh mode and requests page 1.
		mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				isRefresh = true;
				page = 1;
				initBannerData();
				initNoticeData();
				initTopModuleData();
				initBottomModuleData();
				initHotShopData();
				initShowFloorData();
				initBannerNew();
				initSpecialModuleData();
				initMainListData();
			}

			@Override
			public void onLoadMore() {
				// Load-more reloads only the product list, using the next page number.
				isRefresh = false;
				page++;
				initMainListData();
			}
		});
		// Puts the list into its refreshing state right after the listener is registered.
		mRecyclerView.setRefreshing(true);
	}

	/**
	 * banner数据
	 */
	private void initBannerData() {
		// If the carousel is already auto-playing, its playback is stopped and its indicator dots
		// are removed before the new request is sent.
		if (indexBannerViewPager.scheduledExecutorService != null) {
			indexBannerViewPager.stopPlay();
			indexBannerViewPager.pointGroup.removeAllViews();
		}
		ApiRequestHelper.getInstance().sendIndexBanner(mContext, new NetConnectionHelper.CallBackResult() {
			@Override
			public void jsonCallback(JSONObject object) {
				parseBanner(object, false);
				// The banner callback and the hot-shop callback can both end the refresh
				// indicator, so whichever of them returns first stops it.
				if (isRefresh) {
					mRecyclerView.refreshComplete();
				}
			}

			@Override
			public void errorCallback(JSONObject object) {
				// On failure, the last JSON stored under this key is parsed instead of a network
				// reply.
				JSONObject asJSONObject = mCache.getAsJSONObject("index_banner_data_cache");
				parseBanner(asJSONObject, true);
				if (isRefresh) {
					mRecyclerView.refreshComplete();
				}
			}
		});
	}

	private void parseBanner(final JSONObject object, final boolean isCache) {
		ParseJsonUtils.parseIndexBanner(object, new EntityCallBack<IndexBannerBean>() {
			@Override
			public void getResult(ArrayList<IndexBannerBean> list) {
				// A null or empty result leaves the current banner in place. Because only
				// non-empty network replies are cached, the cached copy is always the last good
				// banner reply.
				if (list != null && list.size() > 0) {
					bannerData.clear();
					bannerData.addAll(list);
					indexBannerViewPager.setData(bannerData, true, (Activity) mContext);
					if (!isCache) {
						mCache.put("index_banner_data_cache", object);
					}
				}
			}
		});
	}

	/**
	 * 最新动态
	 */
	private void initNoticeData() {
		ApiRequestHelper.getInstance().sendIndexNotice(mContext, new NetConnectionHelper.CallBackResult() {
			@Override
			public void jsonCallback(JSONObject object) {
				parseNotice(object, false);
			}

			@Override
			public void errorCallback(JSONObject object) {
				JSONObject asJSONObject = mCache.getAsJSONObject("index_notice_data_cache");
				parseNotice(asJSONObject, true);
			}
		});
	}

	private void parseNotice(final JSONObject object, final boolean isCache) {
		ParseJsonUtils.parseIndexAdver(object, new EntityCallBack<AdverBean>() {
			@Override
			public void getResult(ArrayList<AdverBean> list) {
				if (list != null && list.size() > 0) {
					// Restarting the counter at 0 makes the rotation begin at the first of the new
					// notices.
					curStrTop = 0;
					noticeData.clear();
					noticeData.addAll(list);
					if (myThread == null) {
						myThread = new MyThread();
					}
					// 只保留一个轮播任务
					handler.removeCallbacks(myThread);
					// The task is queued to run at once on the handler, and it then reposts itself
					// every 3 seconds.
					handler.post(myThread);
					// The notice row opens the notice list only while there is data to show. An
					// empty or null result makes it unclickable.
					rlNotice.setClickable(true);
					if (!isCache) {
						mCache.put("index_notice_data_cache", object);
					}
				} else {
					rlNotice.setClickable(false);
				}
			}
		});
	}

	/**
	 * 热销入驻
	 */
	private void initTopModuleData() {

		ApiRequestHelper.getInstance().sendIndexFunctionModule(mContext, new NetConnectionHelper.CallBackResult() {
			@Override
			public void jsonCallback(JSONObject object) {
				parseTopModule(object, false);
			}

			@Override
			public void errorCallback(JSONObject object) {
				JSONObject asJSONObject = mCache.getAsJSONObject("index_top_module_data_cache");
				parseTopModule(asJSONObject, true);
			}
		});

	}

	public void parseTopModule(final JSONObject object, final boolean isCache) {
		ParseJsonUtils.parseIndexFunctionModuleData(object, new EntityCallBack<IndexModuleBean>() {
			@Override
			public void getResult(ArrayList<IndexModuleBean> list) {
				if (list != null && list.size() > 0) {
					topModuleListData.clear();
					topModuleListData.addAll(list);
					mTopModuleAdapter.notifyDataSetChanged();
					if (!isCache) {
						mCache.put("index_top_module_data_cache", object);
					}
				}
			}
		});
	}

	private void initBottomModuleData() {
		ApiRequestHelper.getInstance().sendIndexBottomModule(mContext, new NetConnectionHelper.CallBackResult() {
			@Override
			public void jsonCallback(JSONObject object) {
				parseBottomModule(object, false);
			}

			@Override
			public void errorCallback(JSONObject object) {
				JSONObject asJSONObject = mCache.getAsJSONObject("index_bottom_module_data_cache");
				parseBottomModule(asJSONObject, true);
			}
		});
	}

	public void parseBottomModule(final JSONObject object, final boolean isCache) {
		ParseJsonUtils.parseIndexBottomModuleData(object, new EntityCallBack<IndexModuleBean>() {
			@Override
			public void getResult(ArrayList<IndexModuleBean> list) {
				if (list != null && list.size() > 0) {
					bottomModuleListData.clear();
					bottomModuleListData.addAll(list);
					// The span is chosen by testing the count against 3, 4 and 5 in that order.
					// For example, 12 items give 3 columns because 3 is tested first, 8 items give
					// 4 columns (8%3=2, 8%4=0), 10 items give 5 columns (10%3=1, 10%4=2, 10%5=0),
					// and 7 items fall through to 4 columns.
					if (bottomSize != bottomModuleListData.size()) {
						if (bottomModuleListData.size() % 3 == 0) {
							rcvBottomModule.setLayoutManager(new GridLayoutManager(mContext, 3));
						} else if (bottomModuleListData.size() % 4 == 0) {
							rcvBottomModule.setLayoutManager(new GridLayoutManager(mContext, 4));
						} else if (bottomModuleListData.size() % 5 == 0) {
							rcvBottomModule.setLayoutManager(new GridLayoutManager(mContext, 5));
						} else {
							rcvBottomModule.setLayoutManager(new GridLayoutManager(mContext, 4));
						}
						bottomSize = bottomModuleListData.size();
					}
					mBottomModuleAdapter.notifyDataSetChanged();
					if (!isCache) {
						mCache.put("index_bottom_module_data_cache", object);
					}
				}
			}
		});
	}

	/**
	 * 热销商圈
	 */
	private void initHotShopData() {
		ApiRequestHelper.getInstance().sendIndexHotShop(mContext, new NetConnectionHelper.CallBackResult() {
			@Override
			public void jsonCallback(JSONObject object) {
				parseHotShop(object, false);
				if (isRefresh) {
					mRecyclerView.refreshComplete();
				}
			}

			@Override
			public void errorCallback(JSONObject object) {
				JSONObject asJSONObject = mCache.getAsJSONObject("index_hot_shop_data_cache");
				parseHotShop(asJSONObject, true);
				if (isRefresh) {
					mRecyclerView.refreshComplete();
				}
			}
		});
	}

	private void parseHotShop(final JSONObject object, final boolean isCache) {
		ParseJsonUtils.parseIndexHotShop(object, new EntityCallBack<IndexHotShopBean>() {
			@Override
			public void getResult(ArrayList<IndexHotShopBean> list) {
				// At least four entries are required because the four fixed tiles read indexes 0
				// to 3. With fewer entries the whole hot-shop block is hidden.
				if (list != null && list.size() > 3) {
					hotShopData.clear();
					hotShopData.addAll(list);
					ivHotOne.setRatio(2.0f);
					ivHotTwo.setRatio(2.0f);
					ivHotThree.setRatio(2.0f);
					ivHotFour.setRatio(2.0f);
					ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivHotOne, hotShopData.get(0).getImageUrl());
					ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivHotTwo, hotShopData.get(1).getImageUrl());
					ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivHotThree, hotShopData.get(2).getImageUrl());
					ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivHotFour, hotShopData.get(3).getImageUrl());
					if (!isCache) {
						mCache.put("index_hot_shop_data_cache", object);
					}
					llHotShop.setVisibility(View.VISIBLE);
				} else {
					llHotShop.setVisibility(View.GONE);
				}
			}
		});
	}

	/**
	 * 剧透专场
	 */
	private void initShowFloorData() {
		// The app's pcrtcode is encrypted with RSAUtils.getRSA and sent along with the request.
		String pcrtcode = app.getPcrtcode();
		String rsa = RSAUtils.getRSA((Activity) mContext, pcrtcode);
		ApiRequestHelper.getInstance().sendIndexShowFloorModule(mContext, rsa, new NetConnectionHelper.CallBackResult() {
			@Override
			public void jsonCallback(JSONObject object) {
				parseShowFloorData(object, false);
			}

			@Override
			public void errorCallback(JSONObject object) {
				JSONObject asJSONObject = mCache.getAsJSONObject("index_show_floor_module_data_cache");
				parseShowFloorData(asJSONObject, true);
			}
		});
	}

	public void parseShowFloorData(final JSONObject object,final boolean isCache) {
		ParseJsonUtils.parseShowFloorModule(object, new EntityCallBack<List<IndexSpecialModuleBean>>() {
			@Override
			public void getResult(ArrayList<List<IndexSpecialModuleBean>> list) {
				if (list != null && list.size() > 0) {
					// The first item of the first group acts as the section heading. Its
					// background image fills ivShowFloor, and an adShopId above 0 makes the
					// heading open that shop. A non-numeric id makes Integer.parseInt throw
					// NumberFormatException.
					final IndexSpecialModuleBean bean = list.get(0).get(0);
					ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivShowFloor, bean.getModuleTitleBg());
					if (Integer.parseInt(bean.getAdShopId()) > 0) {
						ivShowFloor.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Bundle bundle = new Bundle();
								bundle.putString("shopId",bean.getAdShopId());
								IntentUtils.enterShopFragmentActivity((Activity) mContext, bundle);
							}
						});
					}
					mSpecialShowListData.clear();
					// The heading item is removed from the parsed group before copying, so only
					// the remaining items become cards. For example, a group of 6 items shows 5
					// cards. The raw JSON that gets cached still includes the heading.
					list.get(0).remove(0);
					mSpecialShowListData.addAll(list.get(0));
					mSpecialShowAdapter.notifyDataSetChanged();
					llShowFloor.setVisibility(View.VISIBLE);
					if (!isCache) {
						mCache.put("index_show_floor_module_data_cache", object);
					}
				} else {
					llShowFloor.setVisibility(View.GONE);
				}
			}
		});



	}

	/**
	 * 特卖专场
	 */
	private void initSpecialModuleData() {
		String pcrtcode = app.getPcrtcode();
		String rsa = RSAUtils.getRSA((Activity) mContext, pcrtcode);
		ApiRequestHelper.getInstance().sendIndexSpecialModule(mContext, rsa, new NetConnectionHelper.CallBackResult() {
			@Override
			public void jsonCallback(JSONObject object) {
				parseSpecial(object, false);
			}

			@Override
			public void errorCallback(JSONObject object) {
				JSONObject asJSONObject = mCache.getAsJSONObject("index_special_module_data_cache");
				parseSpecial(asJSONObject, true);
			}
		});
	}

	private void parseSpecial(final JSONObject object, final boolean isCache) {
		ParseJsonUtils.parseIndexSpecialModule(object, new EntityCallBack<List<IndexSpecialModuleBean>>() {
			@Override
			public void getResult(ArrayList<List<IndexSpecialModuleBean>> list) {
				// Each inner list is one special section. The whole set is replaced only when at
				// least one group arrives.
				if (list != null && list.size() > 0) {
					mSpecialListData.clear();
					mSpecialListData.addAll(list);
					mSpecialAdapter.notifyDataSetChanged();
					if (!isCache) {
						mCache.put("index_special_module_data_cache", object);
					}
				}
			}
		});

	}

	/**
	 * 新banner
	 */
	private void initBannerNew() {
		ApiRequestHelper.getInstance().sendIndexBannerNew(mContext, new NetConnectionHelper.CallBackResult() {
			@Override
			public void jsonCallback(JSONObject object) {
				parseBannerNew(object, false);
			}

			@Override
			public void errorCallback(JSONObject object) {
				JSONObject asJSONObject = mCache.getAsJSONObject("index_banner_new_data_cache");
				parseBannerNew(asJSONObject, true);
			}
		});
	}

	private void parseBannerNew(final JSONObject object, final boolean isCache) {
		ParseJsonUtils.parseIndexBanner(object, new EntityCallBack<IndexBannerBean>() {
			@Override
			public void getResult(ArrayList<IndexBannerBean> list) {
				if (list != null && list.size() > 0) {
					bannerNewData.clear();
					bannerNewData.addAll(list);
					// 区分跳转方式
					final IndexBannerBean bean = bannerNewData.get(0);
					ivBannerNew.setVisibility(View.VISIBLE);
					ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivBannerNew, bean.getImageUrl());
					ivBannerNew.setOnClickListener(new mBannerNewClickListener( bean));
					if (!isCache) {
						mCache.put("index_banner_new_data_cache", object);
					}
				} else {
					ivBannerNew.setVisibility(View.GONE);
				}

			}
		});
	}

	/**
	 * 抢先爆料
	 */
	public void initMainListData() {
		String pcrtcode = app.getPcrtcode();
		String rsa = RSAUtils.getRSA((Activity) mContext, pcrtcode);
		ApiRequestHelper.getInstance().sendIndexForecast(mContext,page,pageSize, rsa,new NetConnectionHelper.CallBackResult() {
			@Override
			public void jsonCallback(JSONObject object) {
				parseMain(object, false);
			}

			@Override
			public void errorCallback(JSONObject object) {
				// When a load-more fails, decrementing page undoes the increment, so the next
				// load-more asks for the same page again. When a refresh fails, the cached first
				// page is shown instead.
				if (!isRefresh) {
					page--;
					mRecyclerView.loadMoreComplete();
				} else {
					JSONObject asJSONObject = mCache.getAsJSONObject("index_forecast_data_cache");
					parseMain(asJSONObject, true);
				}
			}
		});

	}

	public void parseMain(final JSONObject object, final boolean isCache){
		ParseJsonUtils.parseIndexForecast(object, new EntityCallBack<ProductBean>() {
			@Override
			public void getResult(ArrayList<ProductBean> list) {
				// A refresh replaces the product list. A load-more appends to it and ends the
				// load-more spinner.
				if (list != null && list.size() > 0) {
					if (isRefresh) {
						mMainData.clear();
					} else {
						mRecyclerView.loadMoreComplete();
					}
					mMainData.addAll(list);
					// mMainData is never null at this point. The title is shown only when there is
					// at least one product.
					if (mMainData!=null && mMainData.size()>0){
						tvMainTitle.setVisibility(View.VISIBLE);
					}else{
						tvMainTitle.setVisibility(View.GONE);
					}
					mMainAdapter.notifyDataSetChanged();
					// Only page 1 from the network is cached, so the refresh fallback always shows
					// the first page.
					if (page == 1 && !isCache) {
						mCache.put("index_forecast_data_cache", object);
					}
				} else {
					if (mMainData!=null && mMainData.size()>0){
						tvMainTitle.setVisibility(View.VISIBLE);
					}else{
						tvMainTitle.setVisibility(View.GONE);
					}
					mRecyclerView.noMoreLoading();
				}
			}
		});
	}


	/**
	 * 滚动置顶
	 *
	 * @param recyclerView
	 */
	public void scrollToListViewTop(final XRecyclerView recyclerView) {
		// A fresh Handler on the calling thread starts the smooth scroll back to the first
		// position after 100 ms.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				recyclerView.smoothScrollToPosition(0);
			}
		}, 100);

	}

	/**
	 * 動畫
	 * @param v
	 */
	private void showViews(View v) {
		// Slides the button back to its resting position and makes it visible.
		v.animate().translationY(0).setInterpolator(new DecelerateInterpolator(2.0f)).start();
		toTopButton.setVisibility(View.VISIBLE);
	}

	private void hideViews(View v) {
		// Moves the button down by its own height plus its bottom margin, which takes it fully
		// below its resting spot. Its visibility is not changed. The cast means the button's
		// parent must be a RelativeLayout.
		int fabBottomMargin = ((RelativeLayout.LayoutParams) v.getLayoutParams()).bottomMargin;
		v.animate().translationY(v.getHeight() + fabBottomMargin).setInterpolator(new AccelerateInterpolator(2.0f)).start();
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.to_top_btn:
				scrollToListViewTop(mRecyclerView);
				break;
			case R.id.tv_area_search:
				IntentUtils.enterAreaActivity((Activity) mContext, tvArea.getText().toString());
				break;
			case R.id.ll_search:
				MobclickAgent.onEvent(mContext, "search");
				IntentUtils.enterSearchMainActivity((Activity) mContext);
				break;
			case R.id.iv_message:
				IntentUtils.enterMessageListActivity((Activity) mContext);
				break;
			case R.id.rl_recommend_header:
				Bundle bundle11 = new Bundle();
				bundle11.putInt("enterType", 1);
				IntentUtils.enterGoodsCategoryListActivity((Activity) mContext, bundle11);
				break;
			case R.id.rl_notice:
				IntentUtils.enterAdverListActivity((Activity) mContext);
				break;
			case R.id.titlebar_tv_left:
				IntentUtils.enterLoginActivity((Activity) mContext);
				break;
			case R.id.iv_film:
				IntentUtils.enterFilmCinemaMainFragmentActivity((Activity) mContext);
				break;
			case R.id.ll_hot_shop:
				((MainActivity) getActivity()).enterCategoryFragmentShop(1);
				break;
			default:
				break;
		}
	}

	/**
	 * Replaces the city text that is shown and also later passed to the area screen.
	 */
	public void settvArea(String areaName) {
		tvArea.setText(areaName);
	}

	/**
	 * Sends a tap on the promo banner to a screen chosen by the banner's type. The banner's link
	 * field is read as a product id, keywords, URL, shop id, category id, function name or H5 URL,
	 * depending on that type. Types not listed do nothing.
	 */
	private class mBannerNewClickListener implements View.OnClickListener {
		private IndexBannerBean bean;

		public mBannerNewClickListener(IndexBannerBean bean) {
			this.bean = bean;
		}
		@Override
		public void onClick(View v) {
			switch (bean.getType()) {
				case 1://跳转商品详情
					IntentUtils.enterProductActivity((Activity) mContext, bean.getLink(), StringUtils.getAddress());
					break;
				case 2://跳转搜索
					Bundle bundle2 = new Bundle();
					bundle2.putString("keyWords", bean.getLink());
					bundle2.putInt("enterType", 3);
					IntentUtils.enterGoodsCategoryListActivity((Activity) mContext, bundle2);
					break;
				case 3://外链
					Bundle bundle3 = new Bundle();
					bundle3.putString("url", bean.getLink());
					IntentUtils.enterWebViewActivity((Activity) mContext, bundle3);
					break;
				case 4://商圈
					Bundle bundle4 = new Bundle();
					bundle4.putString("shopId", bean.getLink());
					IntentUtils.enterShopFragmentActivity((Activity) mContext, bundle4);
					break;
				case 5://二级类目
					Bundle bundle5 = new Bundle();
					bundle5.putInt("enterType", 2);
					bundle5.putString("categoryId", bean.getLink());
					IntentUtils.enterGoodsCategoryListActivity((Activity) mContext, bundle5);
					break;
				case 6://功能跳转
					// Only the link values shoplist, voucher and filmlist open a screen. Any other
					// link value under type 6 does nothing, and the voucher screen needs a
					// logged-in member.
					if (bean.getLink().equals("shoplist")) {//全部商圈
						IntentUtils.enterShopLocatedActivity((Activity) mContext);
					} else if (bean.getLink().equals("voucher")) {//卡券
						if (MemberCache.getInstance().isLoginMember()) {
							IntentUtils.enterMyCouponActivity((Activity) mContext);
						} else {
							IntentUtils.enterLoginActivity((Activity) mContext);
						}
					} else if (bean.getLink().equals("filmlist")) {//影院列表
						IntentUtils.enterFilmCinemaMainFragmentActivity((Activity) mContext);
					}
					break;
				case 7://跳转h5并自动登录
					// A logged-in member first fetches an H5 token. The web view then opens the
					// banner URL with "token=<value>" as post data. A guest is sent to the login
					// screen instead.
					if (MemberCache.getInstance().isLoginMember()) {
						ApiRequestHelper.getInstance().sendH5Token(mContext, new NetConnectionHelper.CallBackResult() {
							@Override
							public void jsonCallback(JSONObject object) {
								// The token defaults to "" when the data field is missing. In that
								// case nothing is opened, and a request error shows a toast
								// instead.
								String token = JSONUtil.getString(object, "data", "");
								if (!token.equals("")) {
									String postData = "token=" + token;
									Bundle bundle = new Bundle();
									bundle.putString("postData", postData);
									bundle.putString("url", bean.getLink());
									IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
								}
							}

							@Override
							public void errorCallback(JSONObject object) {
								YFToast.showToast(object);
							}
						});
					} else {
						IntentUtils.enterLoginActivity((Activity) mContext);
					}
					break;
				default:
					break;
			}
		}
	}

	/**
	 * A Runnable executed on the fragment's handler, so it runs on that handler's thread and does
	 * not start a new one. Each run shows the next notice and then reposts itself after 3000 ms,
	 * and it keeps reposting even when the list is empty.
	 */
	class MyThread implements Runnable {
		@Override
		public void run() {
			if (noticeData.size() > 0) {
				// For example, with 3 notices the counter values 0, 1, 2, 3, 4 pick indexes 0, 1,
				// 2, 0, 1.
				int index = curStrTop++ % noticeData.size();
				// A notice whose isShow value is 2 is wrapped in h6 and colored font tags and
				// rendered through Html.fromHtml. Any other notice is shown as plain text.
				if (noticeData.get(index).getIsShow() == 2) {
					String html = "<h6><font color=\"#cc2340\" >" + noticeData.get(index).getTitle() + "</font></h6>";
					tsNoticeContent.setText(Html.fromHtml(html));
				} else {
					tsNoticeContent.setText(noticeData.get(index).getTitle());
				}
			}
			handler.postDelayed(this, 3000);
		}
	}
}
