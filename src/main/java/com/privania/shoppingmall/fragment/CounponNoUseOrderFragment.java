/*
 * Reads order details from the arguments, then loads coupons through one pull-to-refresh request,
 * with load-more turned off. isFilmOrder picks the film request, which sends filmOrderAmount, or
 * the shop request, which sends isBuyNow, goodsId and goodsNum; both responses are parsed with
 * payAmount and filtered into data, the list handed to the adapter. After each result the empty
 * layout and the count text are updated, and a failed request shows the server's msg as a toast.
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

/**
 * Coupon list for an order: the coupons that can't be used for it, for film and other orders alike.
 * The count goes into a text view owned by the host activity.
 */
public class CounponNoUseOrderFragment extends BaseFargment {
    private XRecyclerView mRecyclerView;
    private CounponOrderAdapter mAdapter;
    private Context mContext;
    private View view;
    private CounponBean counponBean;
    private RelativeLayout rl_counpon_nobody;
    private TextView text_unuse_num;
    private Button coupon_btn;
    private boolean isRefresh;
    private ArrayList<CounponBean> data;
    /**
     * Read only once, in initData, so setItemTouch must run before onCreateView to decide whether
     * the click listener gets set.
     */
    private boolean CanTouch = true;
    private boolean isFilmOrder;
    private String filmOrderAmount;
    private String isBuyNow;
    private String goodsId;
    private String goodsNum;
    /**
     * Defaults to 0 when absent; passed to both parse calls.
     */
    private float payAmount;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_counpon, container, false);
        mContext = getActivity();
        Bundle bundle = getArguments();
        // Without arguments every field keeps its default: isFilmOrder false, the strings null and
        // payAmount 0; with arguments, missing keys give isBuyNow "0" and empty goodsId and
        // goodsNum.
        if (bundle != null) {
            isFilmOrder = bundle.getBoolean("isFilmOrder", false);
            filmOrderAmount = bundle.getString("filmOrderAmount");
            isBuyNow = bundle.getString("isBuyNow", "0");
            goodsId = bundle.getString("goodsId", "");
            goodsNum = bundle.getString("goodsNum", "");
            payAmount = bundle.getFloat("payAmount", 0f);
        }
        initView();
        initData();
        setLoadingState();
        return view;
    }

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
        // Starts the first load once the listener exists; the earlier setRefreshing call in
        // initView runs before any listener is attached.
        mRecyclerView.setRefreshing(true);
    }

    private void initView() {
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.id_Coupon_recyclerview);
        rl_counpon_nobody = (RelativeLayout) view.findViewById(R.id.rl_counpon_nobody);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(mContext);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // With load-more off, onLoadMore stays empty and the whole list comes from one request.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setRefreshing(true);
    }

    public void initData() {
        counponBean = new CounponBean();
        data = new ArrayList<>();
        // Looked up in the host activity's layout, so that layout must contain this view before
        // initData runs, or the later setText calls fail.
        text_unuse_num = (TextView) getActivity().findViewById(R.id.text_unuse_num);
        counponBean.setCouponStatus("6");
        mAdapter = new CounponOrderAdapter(mRecyclerView, data, mContext, counponBean);
        mRecyclerView.setAdapter(mAdapter);
        // The listener is set only if CanTouch is true at this moment, and its body does nothing.
        if (CanTouch) {
            mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View itemView, Object item, int position) {
                }
            });
        }
    }

    public void getData() {
        // isFilmOrder, fixed from the arguments, only selects the request; both branches parse,
        // filter and display the result the same way.
        if (isFilmOrder) {
            // This branch keeps only coupons not marked available.
            ApiRequestHelper.getInstance().sendCouponFilmList(mContext, filmOrderAmount, new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject json) {
                    ParseJsonUtils.parseShopVoucherlist(json, new EntityCallBack<CounponBean>() {
                        @Override
                        public void getResult(ArrayList<CounponBean> list) {
                            // isRefresh is only ever set to true, in onRefresh; it stays false
                            // only if getData is called before the first refresh, and then rows
                            // are appended to what is shown.
                            if (isRefresh) {
                                if (data != null) {
                                    data.clear();
                                }
                                mRecyclerView.refreshComplete();
                            } else {
                                if (list.size() > 0) {
                                    mRecyclerView.loadMoreComplete();
                                } else {
                                    mRecyclerView.noMoreLoading();
                                }
                            }
                            for (CounponBean bean : list) {
                                if (!bean.isAvailable()) {
                                    data.add(bean);
                                }
                            }

                            // The count shows the total carried by the first kept bean rather than
                            // data.size(); with nothing kept it shows "0" and the empty layout
                            // appears.
                            if (data.size() == 0) {
                                text_unuse_num.setText("0");
                                rl_counpon_nobody.setVisibility(View.VISIBLE);
                            } else {
                                text_unuse_num.setText(data.get(0).getTotal());
                                rl_counpon_nobody.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }, payAmount);
                }

                @Override
                public void errorCallback(JSONObject json) {
                    // Ends the spinner so a failed request doesn't leave the list stuck
                    // refreshing.
                    if (isRefresh) {
                        mRecyclerView.refreshComplete();
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    // A missing msg key throws JSONException, which is only printed, so no toast
                    // appears.
                    try {
                        Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else {
            // This branch keeps only coupons not marked available, as the film branch does.
            ApiRequestHelper.getInstance().sendCouponShopList(mContext, "0", isBuyNow, goodsId, goodsNum, new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject json) {
                    ParseJsonUtils.parseShopVoucherlist(json, new EntityCallBack<CounponBean>() {
                        @Override
                        public void getResult(ArrayList<CounponBean> list) {
                            // Refresh clears the old rows first, so repeated pulls don't duplicate
                            // coupons.
                            if (isRefresh) {
                                if (data != null) {
                                    data.clear();
                                }
                                mRecyclerView.refreshComplete();
                            } else {
                                if (list.size() > 0) {
                                    mRecyclerView.loadMoreComplete();
                                } else {
                                    mRecyclerView.noMoreLoading();
                                }
                            }
                            for (CounponBean bean : list) {
                                if (!bean.isAvailable()) {
                                    data.add(bean);
                                }
                            }

                            // Same count rule as the film branch: the first kept bean's total, or
                            // "0" with the empty layout.
                            if (data.size() == 0) {
                                text_unuse_num.setText("0");
                                rl_counpon_nobody.setVisibility(View.VISIBLE);
                            } else {
                                text_unuse_num.setText(data.get(0).getTotal());
                                rl_counpon_nobody.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();
                        }
                    }, payAmount);
                }

                @Override
                public void errorCallback(JSONObject json) {
                    if (isRefresh) {
                        mRecyclerView.refreshComplete();
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    try {
                        Toast.makeText(mContext, json.getString("msg"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * Only stores the flag; it changes the click listener only when called before initData runs.
     */
    public void setItemTouch(boolean Canbetouch) {
        if (Canbetouch) {
            CanTouch = true;
        } else {
            CanTouch = false;
        }
    }
}
