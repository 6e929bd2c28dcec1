/*
 * Shows a paged history of used coupons for one of three coupon kinds, selected by type.
 * onCreateView builds the list and adapter and starts a refresh. onFresh stores a new type and
 * triggers another refresh. The refresh listener resets page to 1, load-more increments it, and
 * getData sends the list request for the current type with that page. The parsed beans are
 * appended to the shared list, or replace it on a refresh, and the count view in the hosting
 * activity and the empty-state message are updated. onDestroy nulls the list, adapter and list
 * view, and every response callback checks for that and returns early, so late responses are
 * ignored.
 */
package com.privania.shoppingmall.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.CounponAdapter;
import com.privania.shoppingmall.base.BaseFargment;
import com.privania.shoppingmall.javaBeans.CounponBean;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CounponUseFragment extends BaseFargment {
    private  View view;
    private    XRecyclerView  mRecyclerView;
    private   Button coupon_btn;
    /**
     * True after a pull-to-refresh and false after a load-more; it decides whether a response
     * replaces the list or appends to it, and how a failure is undone.
     */
    private  boolean isRefresh;
    /**
     * The same list object is handed to the adapter and only mutated in place; it is set to null
     * in onDestroy as the signal for callbacks to stop.
     */
    private ArrayList<CounponBean> data;
    private CounponAdapter mAdapter;
    private Context mContext;
    /**
     * Page numbers start at 1. After pages 1 and 2 have loaded, page is 2; a load-more asks for 3,
     * and if that fails page drops back to 2, so the next load-more asks for 3 again.
     */
    private int page =1;
    // 已使用优惠券数
    private TextView text_use_number,counpon_center_text;
    // 添加无优惠券时，显示的页面
    private RelativeLayout rl_counpon_nobody;

    /**
     * type类型 :0 优惠券 1 集福优惠券 2 现金抵用券
     */
    private int type;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_counpon,container,false);
        mContext=this.getActivity();
        initView();
        initData();
        // setLoadingState must come after initData, because the refresh it starts reaches getData,
        // which uses mAdapter and the count view.
        setLoadingState();
        return view;
    }
    public void setLoadingState(){

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always starts again from the first page.
                page =1;
                isRefresh=true;
                getData();
            }

            @Override
            public void onLoadMore() {
                // The page is incremented before the request is sent; the error callbacks
                // decrement it again.
                page++;
                isRefresh=false;
                getData();
            }
        });
        mRecyclerView.setRefreshing(true);
    }
    private void initView(){
        rl_counpon_nobody=(RelativeLayout)view.findViewById(R.id.rl_counpon_nobody);

        counpon_center_text = (TextView)view.findViewById(R.id.counpon_center_text);
        mRecyclerView=(XRecyclerView)view.findViewById(R.id.id_Coupon_recyclerview);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        mRecyclerView.setArrowImageView(R.drawable.ic_loading_rotate);
    }
    public  void initData(){

        // These null checks keep the existing list and adapter when the view is rebuilt without
        // onDestroy in between, so the rows already loaded survive.
        if (data == null){
            data=new ArrayList<>();
        }
        // Looked up in the hosting activity's layout, not this fragment's view, so the activity
        // must contain this id.
        text_use_number = (TextView)getActivity().findViewById(R.id.text_use_number);
        if (mAdapter == null){
            // Passes a fresh empty CounponBean where an applied coupon would otherwise go.
            mAdapter=new CounponAdapter(mRecyclerView,data,mContext,new CounponBean());
        }

        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Nulling the list and the list view here is what the guards at the top of each callback
        // test, so a response that arrives after destruction changes nothing.
        if (data != null){
            data.clear();
            data = null;
        }
        mAdapter = null;
        mRecyclerView = null;
    }

    public void getData(){
        // Each type value selects its own request, parser and empty-state message; the three
        // branches are otherwise handled the same way.
        if (type == 0){
            ApiRequestHelper.getInstance().sendCouponVoucherList(mContext, page, 5, 3, new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject jsonObject) {

                    ParseJsonUtils.parseVoucherlist(jsonObject, 3, new EntityCallBack<CounponBean>() {
                        @Override
                        public void getResult(ArrayList<CounponBean> mData) {
                            // Drops the response when onDestroy has already run.
                            if (mRecyclerView == null || CounponUseFragment.this.data == null) { return; }
                            // A refresh replaces the rows; a load-more keeps them and either ends
                            // the load or marks the end when the page came back empty.
                            if (isRefresh) {
                                if(CounponUseFragment.this.data!=null){
                                    CounponUseFragment.this.data.clear();
                                }
                                mRecyclerView.refreshComplete();
                            } else {
                                if (mData.size() > 0) {
                                    mRecyclerView.loadMoreComplete();
                                } else {
                                    mRecyclerView.noMoreLoading();
                                }
                            }
                            // All parsed beans are appended without filtering, so the list grows
                            // by one page per successful load-more.
                            CounponUseFragment.this.data.addAll(mData);
                            if (CounponUseFragment.this.data.size() == 0) {   text_use_number.setText("0");
                                rl_counpon_nobody.setVisibility(View.VISIBLE);
                                counpon_center_text.setText("没有已使用过的优惠券哦！");
                            } else {
                                // The count comes from the first bean's getTotal, so it stays the
                                // same as more pages are appended.
                                text_use_number.setText(CounponUseFragment.this.data.get(0).getTotal());
                                rl_counpon_nobody.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });

                }

                @Override
                public void errorCallback(JSONObject jsonObject) {
                    if (mRecyclerView == null) { return; }
                    if (isRefresh) {mRecyclerView.refreshComplete(); }
                    else {  page--; mRecyclerView.loadMoreComplete(); }
                }
            });
        } else if(type == 2){
            ApiRequestHelper.getInstance().sendCashCouponList(mContext, page, 5, 3, new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject jsonObject) {
                    ParseJsonUtils.parseCashCouponList(jsonObject, 3, new EntityCallBack<CounponBean>() {
                        @Override
                        public void getResult(ArrayList<CounponBean> mData) {
                            // Same guard as in the type 0 branch: a response after onDestroy is
                            // ignored.
                            if (mRecyclerView == null || CounponUseFragment.this.data == null) { return; }
                            if (isRefresh) {
                                if(CounponUseFragment.this.data!=null){
                                    CounponUseFragment.this.data.clear();
                                }
                                mRecyclerView.refreshComplete();
                            } else {
                                if (mData.size() > 0) {
                                    mRecyclerView.loadMoreComplete();
                                } else {
                                    mRecyclerView.noMoreLoading();
                                }
                            }
                            // Appends the cash coupons with the same replace-or-append rule as the
                            // other branches.
                            CounponUseFragment.this.data.addAll(mData);
                            if (CounponUseFragment.this.data.size() == 0) {   text_use_number.setText("0");
                                rl_counpon_nobody.setVisibility(View.VISIBLE);
                                counpon_center_text.setText("没有已使用过的现金抵用券哦！");
                            } else {
                                text_use_number.setText(CounponUseFragment.this.data.get(0).getTotal());
                                rl_counpon_nobody.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });

                }

                @Override
                public void errorCallback(JSONObject jsonObject) {
                    if (mRecyclerView == null) { return; }
                    if (isRefresh) {mRecyclerView.refreshComplete(); }
                    else {  page--; mRecyclerView.loadMoreComplete(); }
                    // Shows the server's "msg" text; if that key is missing, the JSONException is
                    // only printed.
                    try {  Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {e.printStackTrace();
                    }
                }
            });
        }else if (type == 1){
            ApiRequestHelper.getInstance().sendYkqCouponList(mContext, page, 5,1, new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject jsonObject) {
                    ParseJsonUtils.parseYkqCouponlist(jsonObject, 3, new EntityCallBack<CounponBean>() {
                        @Override
                        public void getResult(ArrayList<CounponBean> mData) {
                            // Same guard against responses that arrive after onDestroy.
                            if (mRecyclerView == null || CounponUseFragment.this.data == null) { return; }
                            if (isRefresh) {
                                if(CounponUseFragment.this.data!=null){
                                    CounponUseFragment.this.data.clear();
                                }
                                mRecyclerView.refreshComplete();
                            } else {
                                if (mData.size() > 0) {
                                    mRecyclerView.loadMoreComplete();
                                } else {
                                    mRecyclerView.noMoreLoading();
                                }
                            }
                            // Appends the coupons of this kind using the same paging rule as the
                            // other branches.
                            CounponUseFragment.this.data.addAll(mData);
                            if (CounponUseFragment.this.data.size() == 0) {   text_use_number.setText("0");
                                rl_counpon_nobody.setVisibility(View.VISIBLE);
                                counpon_center_text.setText("没有已使用的集福优惠券哦！");
                            } else {
                                text_use_number.setText(CounponUseFragment.this.data.get(0).getTotal());
                                rl_counpon_nobody.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    });

                }

                @Override
                public void errorCallback(JSONObject jsonObject) {
                    // The guard comes before page-- so a failure after destruction leaves the page
                    // unchanged.
                    if (mRecyclerView == null) { return; }
                    if (isRefresh) {mRecyclerView.refreshComplete(); }
                    else {  page--; mRecyclerView.loadMoreComplete(); }

                    try {  Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {e.printStackTrace();
                    }

                }
            });
        }
    }
    /**
     * Must be called while the view exists, because mRecyclerView is set in initView and nulled in
     * onDestroy. The new type takes effect on the refresh this starts, and the old rows stay on
     * screen until that refresh result clears them.
     */
    public void onFresh(int type){
        this.type = type;
       mRecyclerView.setRefreshing(true);
    }
}
