/*
 * Shows the delivery details for one order package. The package, split-order and shop ids come
 * from the launching intent and go to sendOrderLogistics. The response's "data" object fills the
 * carrier, waybill and order-number header. ParseJsonUtils turns the same response into
 * LogisticsBean rows that are appended to the RecyclerView adapter's list. onCreate runs initView,
 * initData and getData in that order because each step uses views or objects built by the one
 * before.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.LogisticsListAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.LogisticsBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.wigdet.CustomProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 物流信息
 * 
 */
public class LogisticsActivity extends ShoppingMallBaseActivity {

	private Context mContext;
	private Dialog customProgressDialog;
	private TextView tvLogisticsName, tvLogisticsNo, tvOrderNo, tvReturnHelp;
	private RecyclerView mRecyclerView;
	private LogisticsListAdapter adapter;
	private List<LogisticsBean> dataList;
	/**
	 * The "" defaults are replaced by the intent extras in onCreate, which can be null when an
	 * extra is missing.
	 */
	private String packageId = "";
	private String splitOrderId = "";
	private RelativeLayout rlHeaderInfo;
	private String shopId;
	private LogisticsBean bean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.logistics_layout);
		mContext = this;
		ShoppingMallApp.getInstance().addActivity(this);
		packageId = getIntent().getStringExtra("packageId");
		splitOrderId = getIntent().getStringExtra("splitOrderId");
		// Must be present in the intent: initView calls shopId.equals, which fails on null.
		shopId = getIntent().getStringExtra("shopId");
		initView();
		initData();
		getData();
	}

	private void initData() {
		dataList = new ArrayList<LogisticsBean>();
		// The adapter keeps a reference to dataList, so later additions to the list show after
		// notifyDataSetChanged.
		adapter = new LogisticsListAdapter(mRecyclerView, dataList, mContext);
		mRecyclerView.setAdapter(adapter);
		customProgressDialog = CustomProgressDialog.createLoadingDialog(this, "正在加载...");
	}

	private void initView() {
		setTitle("物流信息");
		setLeftMenuBack();
		tvLogisticsName = (TextView) getViewById(R.id.tv_logistics_name);
		tvLogisticsNo = (TextView) getViewById(R.id.tv_logistics_no);
		tvOrderNo = (TextView) getViewById(R.id.tv_order_no);
		tvReturnHelp = (TextView) getViewById(R.id.tv_return_help);
		mRecyclerView = (RecyclerView) getViewById(R.id.rcv_logistics);
		rlHeaderInfo = (RelativeLayout) getViewById(R.id.rl_header_info);
		LinearLayoutManager mLinearLayoutManager = new LinearLayoutManager(mContext);
		mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(mLinearLayoutManager);
		mRecyclerView.setHasFixedSize(true);
		// For shop id "1" the waybill number row is hidden.
		if (shopId.equals("1")) {
			tvLogisticsNo.setVisibility(View.GONE);
		}
		// The help link opens the help page in the in-app web view, with the page URL and title
		// passed in a Bundle.
		tvReturnHelp.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("url", "http://m.shop.example/helph5/index.html?type=app");
				bundle.putString("title", "帮助中心");
				IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
			}
		});
	}

	private void getData() {
		customProgressDialog.show();
		ApiRequestHelper.getInstance().sendOrderLogistics(mContext, packageId, splitOrderId, new NetConnectionHelper.CallBackResult() {
			@Override
			public void jsonCallback(JSONObject json) {
				JSONObject data = JSONUtil.getJSONObject(json, "data", null);
				// The header stays hidden unless "data" has at least one key; missing fields are
				// shown as empty text after their labels.
				if (data != null && data.length() > 0) {
					tvLogisticsName.setText("配送方式: " + JSONUtil.getString(data, "logistics_name", ""));
					tvLogisticsNo.setText("运单编号: " + JSONUtil.getString(data, "logistics_no", ""));
					tvOrderNo.setText("订单编号: " + JSONUtil.getString(data, "order_no", ""));
					rlHeaderInfo.setVisibility(View.VISIBLE);
				}
				// Rows are appended, not replaced, so calling getData again would show entries
				// twice.
				ParseJsonUtils.parseLogisticsList(json, new EntityCallBack<LogisticsBean>() {
					public void getResult(ArrayList<LogisticsBean> list) {
						dataList.addAll(list);
						adapter.notifyDataSetChanged();
						// The bordered background is set only when at least one row exists, so an
						// empty list has no frame.
						if(dataList != null &&dataList.size() > 0){
							mRecyclerView.setBackground(mContext.getResources().getDrawable(R.drawable.border_shape_two_grey_line_no));
						}
					}
				});
				// The dialog is dismissed after parsing, on success and on error alike.
				customProgressDialog.dismiss();
			}

			@Override
			public void errorCallback(JSONObject json) {
				customProgressDialog.dismiss();
				YFToast.showToast(json);
			}
		});
	}
}
