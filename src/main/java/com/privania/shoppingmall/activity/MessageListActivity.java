/*
 * Shows a paged list of messages with pull-to-refresh and load-more. The page and isRefresh fields
 * set what getData asks for and whether results replace or extend dataList. Each load also fetches
 * an H5 token and keeps it as postData. An item tap opens its detail in a web view, sending
 * postData along, and taps do nothing until a token has arrived.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.View;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.MessageAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.MessageBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Function:我的消息列表
 */
public class MessageListActivity extends ShoppingMallBaseActivity {

	private XRecyclerView mRecyclerView;
	private MessageAdapter adapter;
	private ArrayList<MessageBean> dataList;
	private Context mContext;
	/**
	 * 1-based page index; a refresh resets it to 1, a load-more raises it first, and a failed
	 * load-more lowers it again.
	 */
	private int page = 1;
	private final int pageSize = 20;
	/**
	 * True for pull-to-refresh, where results replace the list; false for load-more, where they
	 * are appended.
	 */
	private boolean isRefresh;
	private int type;
	/**
	 * Stays null until a non-empty token arrives, and while it is null item taps are ignored.
	 */
	private String postData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_message);
		mContext = this;
		ShoppingMallApp.getInstance().addActivity(this);
		initView();
		setLoadingState();
	}

	private void initView() {
		setLeftMenuBack();
		setTitle("365快讯");
		mRecyclerView = (XRecyclerView) findViewById(R.id.rcv_message);
		LinearLayoutManager layoutmanager = new LinearLayoutManager(this);
		layoutmanager.setOrientation(OrientationHelper.VERTICAL);
		mRecyclerView.setLayoutManager(layoutmanager);
		mRecyclerView.setHasFixedSize(true);

		dataList = new ArrayList<>();
		adapter = new MessageAdapter(mRecyclerView, dataList, mContext);
		mRecyclerView.setAdapter(adapter);
		adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, Object data, int position) {
				// The detail URL is built from the tapped item's msgId, and postData goes with it
				// as "token=<value>".
				if(postData != null){
					Bundle bundle = new Bundle();
					String url = "https://account.m.shop.example/index.php/home/user/messagedetail/id/"+ dataList.get(position).getMsgId()+".html?type=app";
					bundle.putString("url",url);
					bundle.putString("postData",postData);
					IntentUtils.enterWebViewActivity((Activity)mContext,bundle);
				}
			}
		});
	}

	private void getData() {
		// The token request and the list request start together with no ordering, so the list can
		// appear before postData is set.
		ApiRequestHelper.getInstance().sendH5Token(mContext, new NetConnectionHelper.CallBackResult() {
			@Override
			public void jsonCallback(JSONObject result) {
				String token = JSONUtil.getString(result, "data", "");
				// An empty or missing token leaves postData unchanged, keeping any token from an
				// earlier load.
				if(!token.equals("")){
					postData = "token="+token;
				}
			}

			@Override
			public void errorCallback(JSONObject result) {
				YFToast.showToast(result);
			}
		});

		ApiRequestHelper.getInstance().sendMessageList(mContext, page, pageSize, type,
				new NetConnectionHelper.CallBackResult() {
					@Override
					public void jsonCallback(JSONObject result) {
						ParseJsonUtils.parseMessageList(result, new EntityCallBack<MessageBean>() {

							@Override
							public void getResult(ArrayList<MessageBean> list) {
								// A refresh clears the old rows before the new page is added. On
								// load-more, an empty page tells the list there is nothing more to
								// load.
								if (isRefresh) {
									dataList.clear();
									mRecyclerView.refreshComplete();
								} else {
									if (list.size() == 0) {
										mRecyclerView.noMoreLoading();
									} else {
										mRecyclerView.loadMoreComplete();
									}
								}
								dataList.addAll(list);
								adapter.notifyDataSetChanged();
								// The no-data view shows only when the combined list is empty, so
								// an empty load-more page keeps earlier rows on screen.
								if (dataList != null && dataList.size() > 0) {
									setNoData(false);
								} else {
									setNoData(true);
								}
							}
						});
					}

					@Override
					public void errorCallback(JSONObject result) {
						YFToast.showToast(result);
						// Whichever indicator started this request is stopped. A failed load-more
						// steps the page number back so the same page is requested again.
						if (isRefresh) {
							mRecyclerView.refreshComplete();
						} else {
							MessageListActivity.this.page--;
							mRecyclerView.loadMoreComplete();
						}
					}
				});
	}

	public void setLoadingState() {
		// getData is called only from these two callbacks, so every load goes through this
		// listener with page and isRefresh already set.
		mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {

			@Override
			public void onRefresh() {
				MessageListActivity.this.page = 1;
				isRefresh = true;
				getData();
			}

			@Override
			public void onLoadMore() {
				MessageListActivity.this.page++;
				isRefresh = false;
				getData();
			}
		});
		mRecyclerView.setRefreshing(true);
	}

}
