/*
 * Shows the coupons the user can apply to the current order and hands the chosen one back to the
 * calling activity. onCreateView reads the order parameters from the arguments, builds the list
 * and adapter, then starts a pull-to-refresh whose listener calls getData. getData picks the film
 * or goods coupon request from isFilmOrder, keeps only beans whose isAvailable is true, and
 * updates the list, the empty-state layout and a count label that belongs to the host activity.
 * Tapping an item sets result code 18 with the chosen bean and finishes the activity.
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

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description：购物车订单使用优惠卷界面
 */
public class GoodsCouponUnUseOrderFragment extends BaseFargment {
    private Context mContext;
    private ArrayList<CounponBean> data;
    private XRecyclerView mRecyclerView;
    private CounponOrderAdapter mAdapter;
    private RelativeLayout rl_counpon_nobody;
    private View view;
    private Button coupon_btn;
    private TextView text_unuse_num;
    /**
     * Order amount from the arguments (0 when absent), passed unchanged to the voucher parser in
     * both request branches.
     */
    private float payAmount;
    /**
     * Coupon already applied to the order, if any; the adapter receives it and the click handler
     * compares coupon ids against it.
     */
    private CounponBean counponBean;
    //是否是电影订单
    private boolean isFilmOrder = false;
    //电影使用的优惠卷需要的订单金额
    private String filmOrderAmount;
    /**
     * Set to true by every pull-to-refresh before getData runs, so the callbacks clear the old
     * list and end the refresh spinner instead of the load-more footer.
     */
    private boolean isRefresh;
    /**
     * Read only once, inside initData during onCreateView, so setItemTouch must be called before
     * the view is created for it to decide whether clicks are handled.
     */
    private boolean CanTouch=true;
    //商品订单支付——>立即购买需要传递的参数
    private String isBuyNow;
    private String goodsId;
    private String goodsNum;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_counpon, container, false);
        mContext = getActivity();
        //获取参数
        Bundle bundle = getArguments();
        // Without arguments every order field keeps its default: not a film order, null film
        // amount, null buy-now fields and a zero pay amount.
        if (null != bundle) {
            isFilmOrder = bundle.getBoolean("isFilmOrder");
            filmOrderAmount = bundle.getString("filmOrderAmount");
            // Defaults to "0" so the goods request always gets a buy-now value; goodsId and
            // goodsNum fall back to empty strings.
            isBuyNow = bundle.getString("isBuyNow","0");
            goodsId = bundle.getString("goodsId","");
            goodsNum = bundle.getString("goodsNum","");
            payAmount = bundle.getFloat("payAmount",0);

        }
        // initView must run first because initData hands the adapter the RecyclerView, and
        // setLoadingState needs that RecyclerView too.
        initView();
        initData();
        setLoadingState();
        return view;
    }

    /**
     * Installs the refresh listener, then starts a refresh, which triggers the first getData;
     * load-more is left empty because initView turns load-more off.
     */
    public void setLoadingState() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                //刷新
                isRefresh = true;
                getData();
            }

            @Override
            public void onLoadMore() {

            }
        });
        // Setting the listener before this call matters: the refresh it starts is what fires
        // onRefresh and loads the first page.
        mRecyclerView.setRefreshing(true);
    }

    private void initView() {
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.id_Coupon_recyclerview);
        rl_counpon_nobody = (RelativeLayout) view.findViewById(R.id.rl_counpon_nobody);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        // The list arrives in one response, so paging is switched off and onLoadMore stays unused.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setRefreshing(true);
    }

    /**
     * Creates the list that getData later fills. The adapter holds this same list, so
     * notifyDataSetChanged alone shows new items.
     */
    public void initData() {
        Bundle bundle = getArguments();
        if (null != bundle) {
            counponBean = (CounponBean) bundle.getSerializable("counponBean");
        }
        data = new ArrayList<>();
        // Looked up in the host activity's layout, not in this fragment's view, so the activity
        // must contain a view with this id.
        text_unuse_num = (TextView) getActivity().findViewById(R.id.text_unuse_num);
        mAdapter = new CounponOrderAdapter(mRecyclerView, data, mContext, counponBean);
        mRecyclerView.setAdapter(mAdapter);
        // The listener is attached only when CanTouch is true at this moment; otherwise items
        // ignore taps.
        if (CanTouch){
            mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    Intent intent = new Intent();
                    // Tapping the coupon whose id equals the preselected one sends back a new
                    // empty CounponBean instead of that coupon; any other tap returns the tapped
                    // bean. Either way the activity receives result code 18 and finishes.
                    if (null != counponBean && GoodsCouponUnUseOrderFragment.this.data.get(position).getCounpon_id().equals(counponBean.getCounpon_id())) {
                        intent.putExtra("couponBean", new CounponBean());
                    } else {
                        intent.putExtra("couponBean", (Serializable) GoodsCouponUnUseOrderFragment.this.data.get(position));
                    }
                    ((Activity) mContext).setResult(18, intent);
                    ((Activity) mContext).finish();
                }
            });
        }
    }

    /**
     * Both branches handle the response the same way; they differ only in the request: film orders
     * send filmOrderAmount, goods orders send the buy-now flag, goods id and count.
     */
    public void getData() {
        if (isFilmOrder) {
            //请求电影可以使用的优惠卷
            ApiRequestHelper.getInstance().sendCouponFilmList(mContext,filmOrderAmount, new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject obj) {
                    ParseJsonUtils.parseShopVoucherlist(obj, new EntityCallBack<CounponBean>() {
                        @Override
                        public void getResult(ArrayList<CounponBean> list) {
                            // On refresh the old items are cleared before the new ones are added,
                            // so repeated refreshes never duplicate coupons.
                            if (isRefresh) {
                                if (null != GoodsCouponUnUseOrderFragment.this.data) {
                                    GoodsCouponUnUseOrderFragment.this.data.clear();
                                }
                                mRecyclerView.refreshComplete();
                            } else {
                                // This branch runs only when isRefresh is false. An empty page
                                // then marks the list as having no more items.
                                if (list.size() > 0) {
                                    mRecyclerView.loadMoreComplete();
                                } else {
                                    mRecyclerView.noMoreLoading();
                                }
                            }

                            // Unavailable coupons are dropped. For example, three returned beans
                            // with two available leave two rows.
                            for (CounponBean bean : list) {
                                if (bean.isAvailable()) {
                                    GoodsCouponUnUseOrderFragment.this.data.add(bean);
                                }
                            }
                            // An empty filtered list shows the empty-state layout and sets the
                            // label to "0".
                            if (GoodsCouponUnUseOrderFragment.this.data.size() == 0) {
                                text_unuse_num.setText("0");
                                rl_counpon_nobody.setVisibility(View.VISIBLE);
                            } else {
                                // The label shows the total reported by the first bean, not the
                                // number of rows in the list.
                                text_unuse_num.setText(GoodsCouponUnUseOrderFragment.this.data.get(0).getTotal());
                                rl_counpon_nobody.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();

                        }
                    },payAmount);
                }

                // On failure the matching spinner is stopped and the server's "msg" field is
                // toasted; if "msg" is missing, only the stack trace is printed.
                @Override
                public void errorCallback(JSONObject obj) {
                    if (isRefresh) {
                        mRecyclerView.refreshComplete();
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    try {
                        Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }else {
            //请求商品可以使用的优惠卷
            ApiRequestHelper.getInstance().sendCouponShopList(mContext,"0",isBuyNow,goodsId,goodsNum, new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject obj) {
                    // Goods branch: the response is parsed and filtered exactly like the film
                    // branch above.
                    ParseJsonUtils.parseShopVoucherlist(obj, new EntityCallBack<CounponBean>() {
                        @Override
                        public void getResult(ArrayList<CounponBean> list) {
                            if (isRefresh) {
                                if (null != GoodsCouponUnUseOrderFragment.this.data) {
                                    GoodsCouponUnUseOrderFragment.this.data.clear();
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
                                if (bean.isAvailable()) {
                                    GoodsCouponUnUseOrderFragment.this.data.add(bean);
                                }
                            }
                            if (GoodsCouponUnUseOrderFragment.this.data.size() == 0) {
                                text_unuse_num.setText("0");
                                rl_counpon_nobody.setVisibility(View.VISIBLE);
                            } else {
                                text_unuse_num.setText(GoodsCouponUnUseOrderFragment.this.data.get(0).getTotal());
                                rl_counpon_nobody.setVisibility(View.GONE);
                            }

                            mAdapter.notifyDataSetChanged();


                        }
                    },payAmount);
                }

                @Override
                public void errorCallback(JSONObject obj) {
                    if (isRefresh) {
                        mRecyclerView.refreshComplete();
                    } else {
                        mRecyclerView.loadMoreComplete();
                    }
                    try {
                        Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }

    }

    /**
     * Only affects click handling if called before onCreateView reaches initData.
     */
    public void setItemTouch(boolean CanTouch){
         this.CanTouch=CanTouch;
    }
}
