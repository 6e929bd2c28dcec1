/*
 * Shows the user's saved delivery addresses in a list and reloads them from the server every time
 * the screen resumes. The list created in initData is shared with the adapter and refilled in
 * place by getData, so the adapter is only notified of changes and never replaced. A tap on an
 * item either returns that address to the caller as a result, when the launching intent carried
 * type "1", or opens the add/modify screen with that address for editing. The add button opens the
 * same screen in add mode, and a handler given to the adapter can switch the screen to its empty
 * view.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONObject;

public class AddressManageActivity extends ShoppingMallBaseActivity {

    /**
     * Mode sent to the add/modify screen under "enterType": 1 for a new address, 2 for editing an
     * existing one.
     */
    private int enterType;

    private Context mContext;
    private TextView tvAddAddress;
    private TextView tvNone;
    private RecyclerView mRecyclerView;
    private AddressListAdapter mAdapter;
    /**
     * Shared with mAdapter; getData clears and refills this same instance, so it must not be
     * reassigned after initData.
     */
    private ArrayList<AddressBean> dataList;
    // 为 "1" 时，点击地址后将其作为结果返回
    private String type;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_address_manage);
        mContext = this;
        // Read once here, then used both by the item click handler and by the adapter built in
        // initData.
        type = getIntent().getStringExtra("type");

        ShoppingMallApp.getInstance().addActivity(this);

        // initView must run first, because initData attaches the adapter to mRecyclerView, which
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {
        setTitle("收货地址管理");
        setLeftMenuBack();
        tvAddAddress = (TextView) getViewById(R.id.tv_add_address);
        tvNone = (TextView) getViewById(R.id.tv_address_none);
        mRecyclerView = (RecyclerView) getViewById(R.id.address_recyclerview);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        tvAddAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 最多 10 个收货地址
                if (dataList != null && dataList.size() == 10) {
                    YFToast.showToast("您的收货地址已满，请删除后再新增");
                    return;
                }
                Bundle bundle = new Bundle();
                // 1：新增
                enterType = 1;
                bundle.putInt("enterType", enterType);
                IntentUtils.enterAddressAddOrModifyActivity((Activity) mContext, bundle);
            }
        });
    }

    private void initData() {
        dataList = new ArrayList<>();
        // The adapter receives the same list instance that getData later fills.
        mAdapter = new AddressListAdapter(mRecyclerView, dataList, mContext, type);
        mRecyclerView.setAdapter(mAdapter);
        // Gives the adapter the handler below, so code holding it can show the empty view by
        // sending a message with what 1.
        mAdapter.setHandler(handler);

        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object data, int position) {
                if (type.equals("1")) {
                    Intent it = new Intent();
                    // Result code 19 carries the tapped address under "address", and the picking
                    // screen then closes.
                    it.putExtra("address", (Serializable) dataList.get(position));
                    setResult(19, it);
                    finish();
                } else {
                    Bundle bundle = new Bundle();
                    // 2：修改
                    enterType = 2;
                    bundle.putInt("enterType", enterType);
                    bundle.putSerializable("addressBeanModify", (Serializable) dataList.get(position));
                    IntentUtils.enterAddressAddOrModifyActivity((Activity) mContext, bundle);
                }
            }
        });
    }

    /**
     * Handles only what == 1, which hides the list and shows the empty text; getData restores the
     * list on the next non-empty load.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                tvNone.setVisibility(View.VISIBLE);
                mRecyclerView.setVisibility(View.GONE);
            }
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        //请求地址列表
        getData();
    }

    /**
     * 从网络获取收货地址列表
     */
    private void getData() {
        ApiRequestHelper.getInstance().sendAddressList(mContext, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject result) {
                ParseJsonUtils.parseAddressList(result, new EntityCallBack<AddressBean>() {
                    @Override
                    public void getResult(ArrayList<AddressBean> data) {
                        // Cleared first so repeated resumes do not stack duplicate copies of the
                        // same addresses.
                        dataList.clear();
                        dataList.addAll(data);
                        // Example: a response with zero addresses shows tvNone and hides the list;
                        // a response with three addresses does the reverse.
                        if (dataList != null && dataList.size() == 0) {
                            tvNone.setVisibility(View.VISIBLE);
                            mRecyclerView.setVisibility(View.GONE);
                        } else {
                            tvNone.setVisibility(View.GONE);
                            mRecyclerView.setVisibility(View.VISIBLE);
                        }
                        // Needed because the list was changed in place rather than given to the
                        // adapter anew.
                        mAdapter.notifyDataSetChanged();

                    }
                });
            }

            @Override
            public void errorCallback(JSONObject error) {
                // On failure the previously loaded list stays on screen unchanged.
                YFToast.showToast(error);
            }
        });
    }
}
