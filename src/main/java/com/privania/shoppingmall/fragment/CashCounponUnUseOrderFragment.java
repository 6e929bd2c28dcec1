/*
 * Loads the user's unused cash coupons from the server and shows them in a pull-to-refresh list,
 * so one can be picked for an order. onCreateView builds the views, then initData reads the coupon
 * already chosen from the arguments and creates the adapter over the shared data list, then
 * setLoadingState connects refresh to getData. getData replaces the list's contents with the
 * parsed response and notifies the adapter. A tap, if enabled, sends the choice back through the
 * host activity's result.
 */
package com.privania.shoppingmall.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.CounponOrderAdapter;
import com.privania.shoppingmall.base.BaseFargment;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.javaBeans.CounponBean;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Lists the user's unused cash coupons for the current order. Tapping one returns it to the host
 * activity as "cashCouponBean" with result code 34 and closes that activity; tapping the coupon
 * already chosen returns an empty bean, which clears the choice.
 */
public class CashCounponUnUseOrderFragment extends BaseFargment {

    /** Status of unused cash coupons; the parser marks them available. */
    private static final int STATUS_UNUSED = 5;

    private View view;
    private XRecyclerView mRecyclerView;
    /**
     * Shared with mAdapter; getData refills this same list instead of replacing it, so the adapter
     * keeps seeing it.
     */
    private ArrayList<CounponBean> data;
    private CounponOrderAdapter mAdapter;
    private Context mContext;
    /**
     * The coupon already chosen; it is null when no argument was passed, and then every tap
     * returns the tapped coupon.
     */
    private CounponBean cashCouponBean;
    private RelativeLayout rl_counpon_nobody;
    /**
     * When false no click listener is set, so taps on coupons do nothing.
     */
    private boolean CanTouch = true;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_counpon, container, false);
        mContext = this.getActivity();
        // Order matters: initData needs mRecyclerView from initView, and the adapter must exist
        // before setLoadingState lets a refresh fill the list.
        initView();
        initData();
        setLoadingState();
        return view;
    }

    public void setLoadingState() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                getData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        // getData runs only from onRefresh, so nothing loads until the list refreshes.
        mRecyclerView.setRefreshing(true);
    }

    private void initView() {
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.id_Coupon_recyclerview);
        rl_counpon_nobody = (RelativeLayout) view.findViewById(R.id.rl_counpon_nobody);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Paging is off, which is why onLoadMore does nothing.
        mRecyclerView.setLoadingMoreEnabled(false);
    }

    public void initData() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            cashCouponBean = (CounponBean) bundle.getSerializable("cashCouponBean");
        }
        data = new ArrayList<>();
        mAdapter = new CounponOrderAdapter(mRecyclerView, data, mContext, cashCouponBean);
        mRecyclerView.setAdapter(mAdapter);
        if (CanTouch) {
            mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object item, int position) {
                    Intent intent = new Intent();
                    CounponBean picked = data.get(position);
                    // Coupons are matched by counpon_id, so a second tap on the chosen coupon
                    // counts as the same coupon even though it is a different object.
                    if (cashCouponBean != null && picked.getCounpon_id().equals(cashCouponBean.getCounpon_id())) {
                        // A new bean has every field unset, so the result carries no coupon id.
                        intent.putExtra("cashCouponBean", new CounponBean());
                    } else {
                        intent.putExtra("cashCouponBean", (Serializable) picked);
                    }
                    ((Activity) mContext).setResult(34, intent);
                    ((Activity) mContext).finish();
                }
            });
        }
    }

    public void getData() {
        // The request and the parser both get STATUS_UNUSED, so both filter on the same status.
        ApiRequestHelper.getInstance().sendCashCouponTotalList(mContext, STATUS_UNUSED, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject object) {
                ParseJsonUtils.parseCashCouponTotalList(object, STATUS_UNUSED, new EntityCallBack<CounponBean>() {
                    @Override
                    public void getResult(ArrayList<CounponBean> mData) {
                        // The refresh indicator is stopped on both the success and the error path.
                        mRecyclerView.refreshComplete();
                        data.clear();
                        // The list is cleared and refilled in place so mAdapter, which holds it,
                        // sees the new rows; an empty result shows the no-coupons layout instead.
                        data.addAll(mData);
                        rl_counpon_nobody.setVisibility(data.size() == 0 ? View.VISIBLE : View.GONE);
                        mAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject object) {
                mRecyclerView.refreshComplete();
                try {
                    // If the error JSON has no "msg", getString throws JSONException, the trace is
                    // printed and no toast is shown.
                    Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Must be called before onCreateView, because initData reads CanTouch once.
     */
    public void setItemTouch(boolean CanTouch) {
        this.CanTouch = CanTouch;
    }
}
