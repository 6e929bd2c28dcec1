/*
 * Lists the coupons that cannot be used for the current order, with load-more disabled and
 * pull-to-refresh reloading the list. The order details come from the arguments. Film orders are
 * queried by filmOrderAmount; other orders are queried by buy-now flag, goods id and goods count.
 * Both branches of getData handle responses the same way: a refresh clears data, only coupons with
 * isAvailable false are kept, and the count view in the hosting activity and the empty-state
 * layout are updated. setLoadingState runs last in onCreateView so the listener exists before the
 * first refresh starts.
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
import com.privania.shoppingmall.adapter.CounponOrderAdapter;
import com.privania.shoppingmall.base.BaseFargment;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.javaBeans.CounponBean;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class GoodsCouponNoUseOrderFragment extends BaseFargment {
    // UI
    private View view;
    private XRecyclerView mRecyclerView;
    // variable
    private CounponOrderAdapter mAdapter;
    private ArrayList<CounponBean> data;

    private Context mContext;
    /**
     * Chooses which request getData sends: the film coupon list or the shop coupon list.
     */
    private boolean isFilmOrder;
    private String isBuyNow;
    private String goodsId;
    private String goodsNum;
    private String filmOrderAmount;

    /**
     * Forwarded to parseShopVoucherlist for both order kinds; it is 0 when the argument is absent.
     */
    private float payAmount;

    /**
     * Read only in initData, so setItemTouch takes effect only when called before the view is
     * created.
     */
    private boolean CanTouch = true;
    private CounponBean counponBean;
    private boolean isRefresh;
    private TextView text_unuse_num;
    private RelativeLayout rl_counpon_nobody;
    private Button coupon_btn;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_counpon,container,false);
        mContext = getActivity();
        Bundle bundle = getArguments();
        // Without arguments, the fields keep their defaults: false, null strings and 0, which
        // means the shop branch runs with null parameters.
        if(bundle != null){
            isFilmOrder = bundle.getBoolean("isFilmOrder", false);
            filmOrderAmount = bundle.getString("filmOrderAmount");
            // Each getString with a default returns that default when the key is missing.
            isBuyNow = bundle.getString("isBuyNow","0");
            goodsId = bundle.getString("goodsId","");
            goodsNum = bundle.getString("goodsNum","");
            payAmount = bundle.getFloat("payAmount", 0);
        }
        initView();
        initData();
        setLoadingState();
        return view;
    }
    /**
     * 下拉刷新 上拉加载
     */
    public void setLoadingState() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh = true;
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        mRecyclerView.setRefreshing(true);
    }
    private void initView() {
        mRecyclerView = (XRecyclerView)view.findViewById(R.id.id_Coupon_recyclerview);
        rl_counpon_nobody = (RelativeLayout) view.findViewById(R.id.rl_counpon_nobody);
        LinearLayoutManager lin = new LinearLayoutManager(mContext);
        lin.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(lin);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setRefreshing(true);

    }

    public void initData() {
        counponBean=new CounponBean();
        data=new ArrayList<>();
        //找到布局中的控件
        text_unuse_num= (TextView) (getActivity()).findViewById(R.id.text_unuse_num);

        counponBean.setCouponStatus("6");
        mAdapter = new CounponOrderAdapter(mRecyclerView, data, mContext,counponBean);
        mRecyclerView.setAdapter(mAdapter);
        if (CanTouch) {
            mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(View view, Object data, int position) {

                }
            });
        }

    }

    public void getData() {
        if (isFilmOrder) {
            ApiRequestHelper.getInstance().sendCouponFilmList(mContext, filmOrderAmount, new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject jsonObject) {
                    ParseJsonUtils.parseShopVoucherlist(jsonObject, new EntityCallBack<CounponBean>() {

                        @Override
                        public void getResult(ArrayList<CounponBean> entityList) {
                            // On refresh, data is emptied only when the response arrives, so the
                            // old coupons stay visible during the request.
                            if (isRefresh) {
                                if (data != null) {
                                    data.clear();
                                }
                                //第一次加载网络时关闭刷新
                                mRecyclerView.refreshComplete();
                            } else {
                                if (entityList.size() > 0) {
                                    mRecyclerView.loadMoreComplete();
                                } else {
                                    //没有多余的数据时
                                    mRecyclerView.noMoreLoading();
                                }
                            }
                            for (CounponBean counponBean : entityList) {
                                // Film orders keep only coupons reported as not available.
                                if (!counponBean.isAvailable()) {
                                    data.add(counponBean);
                                }

                            }
                            if(data.size()==0){
                                text_unuse_num.setText("0");
                                rl_counpon_nobody.setVisibility(View.VISIBLE);


                            }else{
                                // The count shown is the total reported on the first kept coupon,
                                // not data.size(). Example: 5 coupons arrive and 2 are
                                // unavailable, so the list shows 2 rows and the text shows
                                // data.get(0).getTotal().
                                text_unuse_num.setText(data.get(0).getTotal());
                                rl_counpon_nobody.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    },payAmount);
                }
                @Override
                public void errorCallback(JSONObject jsonObject) {
                    // On failure only the progress indicator is closed; the coupons already shown
                    // stay as they are.
                    if (isRefresh) {
                        mRecyclerView.refreshComplete();
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    try {
                        // Shows the server's "msg" field; if the error JSON lacks it, the
                        // JSONException is only printed and no toast appears.
                        Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        } else {
            // Same handling as the film branch, but the request is identified by the buy-now flag,
            // goods id and goods count instead of an amount.
            ApiRequestHelper.getInstance().sendCouponShopList(mContext, "0", isBuyNow, goodsId, goodsNum, new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject jsonObject) {
                    ParseJsonUtils.parseShopVoucherlist(jsonObject, new EntityCallBack<CounponBean>() {

                        @Override
                        public void getResult(ArrayList<CounponBean> entityList) {
                            if (isRefresh) {
                                if (data != null) {
                                    data.clear();
                                }
                                //第一次加载网络时关闭刷新
                                mRecyclerView.refreshComplete();
                            } else {
                                if (entityList.size() > 0) {
                                    mRecyclerView.loadMoreComplete();
                                } else {
                                    //没有多余的数据时
                                    mRecyclerView.noMoreLoading();
                                }
                            }
                            for (CounponBean counponBean : entityList) {
                                if (!counponBean.isAvailable()) {
                                    data.add(counponBean);
                                }

                            }
                            // When nothing unavailable remains, the count reads "0" and the empty
                            // layout replaces the list.
                            if(data.size()==0){
                                text_unuse_num.setText("0");
                                rl_counpon_nobody.setVisibility(View.VISIBLE);


                            }else{
                                text_unuse_num.setText(data.get(0).getTotal());
                                rl_counpon_nobody.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }, payAmount);
                }
                @Override
                public void errorCallback(JSONObject jsonObject) {
                    if (isRefresh) {
                        mRecyclerView.refreshComplete();
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    try {
                        Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    /**
     * Only changes the flag; the click listener is decided once in initData.
     */
    public void setItemTouch(boolean isCanTouch) {
        this.CanTouch = isCanTouch;
    }
}
