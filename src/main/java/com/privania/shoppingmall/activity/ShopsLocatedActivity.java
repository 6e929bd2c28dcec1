/*
 * Shows the list of settled shops page by page in an XRecyclerView with pull-to-refresh and
 * load-more. The loading listener sets the shared page and isRefresh fields and then calls
 * getData. getData's callbacks read isRefresh to decide whether to replace or append rows and
 * which loading state to end. Tapping a row opens the shop screen with that shop's id.
 * setLoadingState runs last because it uses the view and adapter that initView and initData
 * create.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.ShopLocatedAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.ShopBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 入驻店铺列表
 *
 */
public class ShopsLocatedActivity extends ShoppingMallBaseActivity {
	private Context mContext;

	private XRecyclerView mRecyclerView;
	private ShopLocatedAdapter adapter;
	private List<ShopBean> data;
	/**
	 * One-based page number sent with each request. A refresh resets it to 1, a load-more raises
	 * it before the request, and a failed load-more lowers it again.
	 */
	private int page = 1;
	/**
	 * True when the current request is a refresh, so its result replaces the list instead of being
	 * appended.
	 */
	private boolean isRefresh = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		ShoppingMallApp.getInstance().addActivity(ShopsLocatedActivity.this);
		setContentView(R.layout.shop_located_layout);
		initView();
		initData();
		setLoadingState();
	}

	public void initView() {
		setTitle(R.string.shop_located_text);
		setLeftMenuBack();
		mRecyclerView = (XRecyclerView) getViewById(R.id.rcv_shop_located);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setHasFixedSize(true);
		mRecyclerView.setRefreshProgressStyle(22);
		mRecyclerView.setLoadingMoreProgressStyle(25);
		mRecyclerView.setArrowImageView(R.drawable.ic_loading_rotate);
	}


	public void initData() {
		data = new ArrayList<>();
		adapter = new ShopLocatedAdapter(mRecyclerView, data, mContext);
		mRecyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, Object data, int position) {
				Bundle bundle = new Bundle();
				// The outer field is named explicitly because the data parameter shadows it. The
				// position indexes that list directly.
				bundle.putString("shopId", ShopsLocatedActivity.this.data.get(position).getId());
				IntentUtils.enterShopFragmentActivity(ShopsLocatedActivity.this, bundle);
			}
		});
	}

	/**
	 * 获取数据
	 */
	public void getData() {
		ApiRequestHelper.getInstance().sendShopsLocatedList(page, mContext, new NetConnectionHelper.CallBackResult() {

			@Override
			public void jsonCallback(JSONObject jsonObject) {
				ParseJsonUtils.parseShopsLocatedList(jsonObject, new EntityCallBack<ShopBean>() {
					@Override
					public void getResult(ArrayList<ShopBean> list) {
						if (isRefresh) {
							// The list is cleared only when the result arrives, so the old rows
							// stay visible while the refresh runs.
							data.clear();
							mRecyclerView.refreshComplete();
						} else {
							// An empty page on load-more means the end of the list has been
							// reached.
							if (list.size() == 0) {
								mRecyclerView.noMoreLoading();//没数据了
							} else {
								mRecyclerView.loadMoreComplete();
							}
						}
						// New rows are always appended: after the clear a refresh shows only page
						// 1, and a load-more adds the new page below the rows already shown.
						data.addAll(list);
						adapter.notifyDataSetChanged();
					}
				});

			}

			@Override
			public void errorCallback(JSONObject jsonObject) {
				if (isRefresh) {
					mRecyclerView.refreshComplete();
				} else {
					// Steps back so the next load-more asks for the same page again. A failed
					// request for page 3 leaves page at 2, and page never drops below 1.
					if (page > 1) {
						page--;
					}
					mRecyclerView.loadMoreComplete();
				}
			}
		});

	}

	/**
	 * 设置上拉加载，下拉刷新控件
	 */
	public void setLoadingState() {
		mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

			@Override
			public void onRefresh() {
				page = 1;
				isRefresh = true;
				getData();
			}

			@Override
			public void onLoadMore() {
				// Raised before the request, so getData sends the next page number.
				page++;
				isRefresh = false;
				getData();
			}

		});
		mRecyclerView.setRefreshing(true);
	}
}
