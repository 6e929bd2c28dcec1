/*
 * Lists the coupons that can be applied to the order being placed and hands the chosen one back to
 * the hosting activity. onCreateView reads the order details from the fragment arguments, then
 * initView sets up the list, initData builds the adapter around the shared list and the applied
 * coupon, and setLoadingState attaches the refresh listener that calls getData. getData sends
 * either the film-order or the goods-order request, chosen by isFilmOrder, and keeps only the
 * beans that report isAvailable. It then updates the count view in the activity and the
 * empty-state layout. A tap on a row sets the activity result and finishes the activity.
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

public class CounponUnUseOrderFragment extends BaseFargment {
    private View view;
    private XRecyclerView mRecyclerView;
    private Button coupon_btn;
    /**
     * Set only by onRefresh; while true, each result clears the list before the new coupons are
     * added.
     */
    private boolean isRefresh;
    /**
     * The same list object is handed to the adapter in initData and is afterwards only cleared and
     * refilled in place, followed by notifyDataSetChanged.
     */
    private ArrayList<CounponBean> data;
    private CounponOrderAdapter mAdapter;
    private Context mContext;
    private TextView text_unuse_num;
    /**
     * The coupon already applied to the order, read from the "counponBean" argument in initData;
     * it is given to the adapter and compared by id in the click handler.
     */
    private CounponBean counponBean;

    //添加无优惠券时，显示的页面
    private RelativeLayout rl_counpon_nobody;

    //是否可以点击
    private boolean CanTouch=true;
    //接待你返回的参数
    private boolean isFilmOrder;    //是否是掌上影院订单
    /**
     * Sent only by the film-order request in getData.
     */
    private String filmOrderAmount; //掌上影院订单金额
    /**
     * Defaults to "0" when the argument is missing; sent only by the goods-order request.
     */
    private String isBuyNow;    //购物车来的0，购买来的1
    private String goodsId; //商品id
    private String  goodsNum; //商品数量
    /**
     * Defaults to 0 when the argument is missing; handed to the parser as its last argument in
     * both branches of getData.
     */
    private float payAmount;  //支付金额

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_counpon,container,false);
        mContext=this.getActivity();
        // Without arguments every order field keeps its Java default, so isFilmOrder stays false
        // and getData takes the goods-order branch.
        Bundle bundle=getArguments();
        if(bundle!=null){
            isFilmOrder=bundle.getBoolean("isFilmOrder");
            filmOrderAmount=bundle.getString("filmOrderAmount");
            isBuyNow=bundle.getString("isBuyNow","0");
            goodsId=bundle.getString("goodsId","");
            goodsNum=bundle.getString("goodsNum","");
            payAmount=bundle.getFloat("payAmount",0);
        }
        // initView must run first because initData passes mRecyclerView to the adapter, and
        // setLoadingState needs both to exist before refreshing starts.
        initView();
        initData();
        setLoadingState();
        return view;
    }
    public void setLoadingState(){
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isRefresh=true;
                // This listener is the only caller of getData in this class.
                getData();
            }

            @Override
            public void onLoadMore() {
            }
        });
        mRecyclerView.setRefreshing(true);
    }
    private void initView(){
        mRecyclerView=(XRecyclerView)view.findViewById(R.id.id_Coupon_recyclerview);
        rl_counpon_nobody=(RelativeLayout)view.findViewById(R.id.rl_counpon_nobody);
        LinearLayoutManager linearLayoutManager=new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // Load-more is switched off and onLoadMore above does nothing, so the list is filled only
        // by refreshes.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setRefreshing(true); //调用下拉刷新
    }
    public  void initData(){
        Bundle bundle =getArguments();
        if(bundle!=null){ counponBean=(CounponBean) bundle.getSerializable("counponBean"); }
        data=new ArrayList<>();
        // Looked up in the activity's layout, not this fragment's view, so the hosting activity
        // must contain this id.
        text_unuse_num=(TextView)getActivity().findViewById(R.id.text_unuse_num);
        mAdapter=new CounponOrderAdapter(mRecyclerView,data,mContext,counponBean);
        mRecyclerView.setAdapter(mAdapter);
        // CanTouch is read only here, once per onCreateView, so setItemTouch changes the click
        // behaviour only if it is called before the view is created.
        if (CanTouch){
            mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    Intent intent=new Intent();
                    //如果使用了当前优惠券，在点击时返回一个空的Bean
                    if(counponBean!=null&& CounponUnUseOrderFragment.this.data.get(position).getCounpon_id().equals(counponBean.getCounpon_id())){
                        intent.putExtra("couponBean", new CounponBean());
                    }else {
                        intent.putExtra("couponBean",(Serializable) CounponUnUseOrderFragment.this.data.get(position));
                    }
                    ((Activity)mContext).setResult(18,intent);
                    ((Activity)mContext).finish();
                }
            });
        }
    }
    public void getData(){
        // Film orders look up coupons by the film order amount; all other orders by goods, count
        // and purchase path.
        if(isFilmOrder){    //调影院订单的接口
            ApiRequestHelper.getInstance().sendCouponFilmList(mContext, filmOrderAmount, new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject jsonObject) {
                    ParseJsonUtils.parseShopVoucherlist(jsonObject, new EntityCallBack<CounponBean>() {
                                @Override
                                public void getResult(ArrayList<CounponBean> mData) {
                                    // On a refresh the old rows are dropped and the
                                    // pull-to-refresh indicator is stopped; the other branch ends
                                    // a load-more, or marks the end when the page came back empty.
                                    if (isRefresh) {
                                        if(CounponUnUseOrderFragment.this.data!=null){
                                            CounponUnUseOrderFragment.this.data.clear();
                                        }
                                        mRecyclerView.refreshComplete();
                                    } else {
                                        if (mData.size() > 0) {
                                            mRecyclerView.loadMoreComplete();
                                        } else {
                                            mRecyclerView.noMoreLoading();
                                        }
                                    }
                                    //可用优惠券
                                    for (CounponBean bean:mData){
                                        if(bean.isAvailable()){
                                            CounponUnUseOrderFragment.this.data.add(bean);
                                        }
                                    }
                                    // An empty filtered list shows "0" and the empty-state layout
                                    // instead of the rows.
                                    if (CounponUnUseOrderFragment.this.data.size() == 0) {   text_unuse_num.setText("0");
                                        rl_counpon_nobody.setVisibility(View.VISIBLE);
                                    } else {
                                        // The count is taken from the first bean's getTotal, not
                                        // from the size of the filtered list.
                                        text_unuse_num.setText(CounponUnUseOrderFragment.this.data.get(0).getTotal());
                                        rl_counpon_nobody.setVisibility(View.GONE);
                                    }

                                    mAdapter.notifyDataSetChanged();

                                }
                            },payAmount);

                }

                @Override
                public void errorCallback(JSONObject jsonObject) {
                    // Stops whichever indicator is running so the list does not stay in a loading
                    // state after a failure.
                    if (isRefresh) {mRecyclerView.refreshComplete(); }
                    else {  mRecyclerView.loadMoreComplete(); }

                    // Shows the server's "msg" text; if that key is missing, the JSONException is
                    // caught and only printed.
                    try {  Toast.makeText(mContext, jsonObject.getString("msg"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {e.printStackTrace();
                    }

                }
            });

        }else { //真直接调商品订单
            // Same handling as the film branch, but the request is keyed by the purchase path,
            // goods id and goods count.
            ApiRequestHelper.getInstance().sendCouponShopList(mContext, "0", isBuyNow, goodsId, goodsNum, new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject object) {
                    ParseJsonUtils.parseShopVoucherlist(object, new EntityCallBack<CounponBean>() {
                        @Override
                        public void getResult(ArrayList<CounponBean> mData) {
                            // Clears on refresh before adding, so repeated refreshes never
                            // duplicate rows.
                            if (isRefresh) {
                                if(CounponUnUseOrderFragment.this.data!=null){
                                    CounponUnUseOrderFragment.this.data.clear();
                                }
                                mRecyclerView.refreshComplete();
                            } else {
                                if (mData.size() > 0) {
                                    mRecyclerView.loadMoreComplete();
                                } else {
                                    mRecyclerView.noMoreLoading();
                                }
                            }
                            //可用优惠券
                            for (CounponBean bean:mData){
                                // Only beans reporting isAvailable are shown, as in the film
                                // branch.
                                if(bean.isAvailable()){
                                    CounponUnUseOrderFragment.this.data.add(bean);
                                }
                            }

                            if (CounponUnUseOrderFragment.this.data.size() == 0) {   text_unuse_num.setText("0");
                                rl_counpon_nobody.setVisibility(View.VISIBLE);
                            } else {
                                // As above, the count comes from the first bean's getTotal.
                                text_unuse_num.setText(CounponUnUseOrderFragment.this.data.get(0).getTotal());
                                rl_counpon_nobody.setVisibility(View.GONE);
                            }
                            mAdapter.notifyDataSetChanged();

                        }
                    },payAmount);

                }

                @Override
                public void errorCallback(JSONObject object) {
                    // Stops the indicator and then shows the server message, as in the film
                    // branch.
                    if (isRefresh) {mRecyclerView.refreshComplete(); }
                    else {  mRecyclerView.loadMoreComplete(); }

                    try {  Toast.makeText(mContext, object.getString("msg"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {e.printStackTrace();
                    }

                }
            });

        }
    }

    /**
     * Has an effect only when called before onCreateView, since initData reads the flag once when
     * it decides whether to attach the click listener.
     */
    public void setItemTouch(boolean CanTouch) {
        this.CanTouch=CanTouch;

    }
}
