/*
 * Shows a shop's goods categories as a vertical list beside a ShopGoodsCategoryFragment placed in
 * main_content, and keeps the two in step. onCreate reads shopId from the intent. initView then
 * opens one fragment transaction, which initData uses to add the fragment and commits, so initView
 * must run first. getDate loads the categories, pads the list with two copies of the last one, and
 * pushes the list, the selected index and shopId to the fragment. A tap on a real row does the
 * same with the new index.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.GoodsCaregoryStubAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.fragment.ShopGoodsCategoryFragment;
import com.privania.shoppingmall.javaBeans.GoodsCategoryStubBean;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 店铺商品分类
 * 
 */
public class ShopGoodsCategoryFragmentActivity extends ShoppingMallBaseActivity {
	private Context mContext;
	private RecyclerView mRecyclerView;

	private List<GoodsCategoryStubBean> dataList;
	private GoodsCaregoryStubAdapter adapter;

	private FragmentManager fragmentManager;//用于对Fragment管理
	private FragmentTransaction transaction;
	private RelativeLayout rlMain;
	private ShopGoodsCategoryFragment mainFragment;
	/**
	 * Index of the selected category row. It starts at 0 so the first load shows the first
	 * category, and each accepted tap updates it.
	 */
	private int leftType = 0;
	private String shopId = "";//店铺id

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.shop_goods_category_activity_layout);
		mContext = this;
		ShoppingMallApp.getInstance().addActivity(ShopGoodsCategoryFragmentActivity.this);

		// Replaces the empty default with the intent extra; the same id is sent with the category
		// request and passed to the fragment.
		shopId = getIntent().getStringExtra("shopId");

		initView();
		initData();
	}

	private void initView() {
		setTitle(R.string.goods_category_text);
		setLeftMenuBack();
		rlMain = (RelativeLayout) findViewById(R.id.main_content);
		mRecyclerView = (RecyclerView) findViewById(R.id.rcv_goods_category);
		LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
		mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		mRecyclerView.setLayoutManager(mLayoutManager);
		mRecyclerView.setHasFixedSize(true);
		fragmentManager = getSupportFragmentManager();//获取SupportV4的FragmentManager
		// This transaction is committed once in initData. A FragmentTransaction cannot be
		// committed twice, so any later fragment change needs a new one.
		transaction = fragmentManager.beginTransaction();//开启事务
	}

	private void initData() {
		dataList = new ArrayList<>();
		adapter = new GoodsCaregoryStubAdapter(mRecyclerView, dataList, mContext);
		mRecyclerView.setAdapter(adapter);
		// During onCreate mainFragment is still null here, so the fragment is added. The show
		// branch applies only if initData runs again with the fragment already set.
		if(mainFragment == null){
			mainFragment = new ShopGoodsCategoryFragment();
			transaction.add(R.id.main_content, mainFragment);
		}else{
			transaction.show(mainFragment);
		}
		transaction.commit();
		adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(View view, Object data, final int position) {
				// The list ends with two padding copies, so taps on them are ignored. With 3
				// categories the size is 5, and positions 3 and 4 fail the check position > 2.
				if (position > dataList.size() - 3) {//拦截最后两个数据
					return;
				}
				leftType = position;
				adapter.setStubState(position);
				adapter.notifyDataSetChanged();
				mainFragment.updateFragmentData(dataList, position, shopId);
			}
		});
		getDate();
	}

	/**
	 * 获取数据
	 */
	public void getDate() {
		ApiRequestHelper.getInstance().sendShopGoodsCategoryList(shopId, mContext, new NetConnectionHelper.CallBackResult() {
			@Override
			public void jsonCallback(JSONObject jsonObject) {
				ParseJsonUtils.parseShopCategory(jsonObject, new EntityCallBack<GoodsCategoryStubBean>() {
					@Override
					public void getResult(ArrayList<GoodsCategoryStubBean> list) {
						// A null or empty result leaves the list, the adapter and the fragment as
						// they were.
						if(list != null && list.size() > 0) {
							dataList.clear();
							dataList.addAll(list);

							// These two copies of the last category are the padding rows that the
							// click handler skips.
							dataList.add(list.get(list.size()-1));//末尾补两条占位数据
							dataList.add(list.get(list.size()-1));
							adapter.notifyDataSetChanged();
							rlMain.setBackgroundResource(R.color.white_bg);
							// Passes leftType rather than 0, so a reload keeps the row the user
							// last selected.
							mainFragment.updateFragmentData(dataList, leftType, shopId);
						}

					}
				});

			}

			// A failed request changes nothing on screen.
			@Override
			public void errorCallback(JSONObject jsonObject) {

			}
		});

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode == RESULT_OK && data != null){
			Bundle bundle = data.getExtras();
			// Finishes when a screen started from here returns RESULT_OK with an isClose extra set
			// to true.
			if(bundle != null && bundle.getBoolean("isClose")){//关闭页面
				finish();
			}
		}
	}
}
