/*
 * Manages the member's travellers: it shows them in a RecyclerView and opens the add/modify screen
 * from the add button. The list request is sent from onResume, so it runs when the screen first
 * appears and again after returning from the add screen. The adapter receives this screen's
 * handler so that it can post message 1, which hides the list.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.AddressListAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.AddressBean;
import com.privania.shoppingmall.javaBeans.TravellerInfoBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 出行人管理
 */

public class TravellerInfoManageActivity extends ShoppingMallBaseActivity {
	private Context mContext;
	private int enterType;//进入方式
	private TextView tvAddTraveller;//添加出行人
	private RecyclerView mRecyclerView;
	private ArrayList<TravellerInfoBean> dataList;
	private AddressListAdapter mAdapter;//适配器
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_address_manage);
		mContext = this;
		ShoppingMallApp.getInstance().addActivity(this);
		initView();
		initData();
	}
	private void initView() {
		setTitle("出行人管理");
		setLeftMenuBack();
		tvAddTraveller = getViewById(R.id.tv_add_traveller);
		mRecyclerView = getViewById(R.id.rcv_traveller);
		mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));// 设置LayoutManager为LinearLayoutManager
		tvAddTraveller.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Adding is refused with a toast when dataList holds exactly five entries.
				// Otherwise enterType 1 is passed to the add/modify screen in a bundle.
				if (dataList != null && dataList.size() == 5) {
					YFToast.showToast("出行人信息已满，请删除后再新增");
				} else {
					Bundle bundle = new Bundle();
					enterType = 1;
					bundle.putInt("enterType", enterType);
					IntentUtils.enterAddressAddOrModifyActivity((Activity) mContext, bundle);
				}
			}
		});
	}
	private void initData() {
		dataList = new ArrayList<TravellerInfoBean>();
		// The adapter starts with its own empty AddressBean list, separate from dataList; the "0"
		// argument is passed as given.
		mAdapter = new AddressListAdapter(mRecyclerView, new ArrayList<AddressBean>(), mContext, "0");
		mRecyclerView.setAdapter(mAdapter);
		mAdapter.setHandler(handler);
		// Item clicks are accepted but trigger nothing.
		mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
			
			@Override
			public void onItemClick(View view, Object item, int position) {
			}
		});
		}
		@Override
		public void onResume() {
			super.onResume();
			// Reloading here rather than in onCreate picks up entries added on the screen opened
			// by the add button.
			getData();
		}
	
	/**
	 * 获取地址列表
	 */
	private void getData(){
		// Only failures give visible feedback here: a toast built from the error JSON.
		ApiRequestHelper.getInstance().sendAddressList(mContext, new NetConnectionHelper.CallBackResult() {
			
			@Override
			public void jsonCallback(JSONObject jsonObject) {
				
			}
			
			@Override
			public void errorCallback(JSONObject jsonObject) {
				YFToast.showToast(jsonObject);
			}
		});
	}
	    /**
	     * 更新UI
	     */
	    private Handler handler = new Handler() {
	        @Override
	        public void handleMessage(Message msg) {
	            super.handleMessage(msg);
	            // Messages with any other what code are ignored.
	            if (msg.what == 1) {
	                mRecyclerView.setVisibility(View.GONE);// 该记录没有出行人了
	            }   
	        }
	    };
}
