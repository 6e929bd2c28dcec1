/*
 * Builds a shop's home page: a header with an image banner and a vertical voucher list sits above
 * a three-column grid of the shop's goods. The goods grid pages with pull-to-refresh and
 * load-more. onCreateView reads shopId, creates the views and adapters, starts the banner request
 * from initData and then the voucher request, and finally setLoadingState hooks up paging. The
 * banner, voucher and goods requests run independently, and each one writes only its own list and
 * adapter. Goods paging shares page, isRefresh and data between the loading listener and getData's
 * callbacks. A "shopId" argument is required; without arguments getArguments returns null and
 * onCreateView throws.
 */
package com.privania.shoppingmall.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.ProductRcvListAdapter;
import com.privania.shoppingmall.adapter.ShopVoucherListAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseFargment;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.javaBeans.CounponBean;
import com.privania.shoppingmall.javaBeans.IndexBannerBean;
import com.privania.shoppingmall.javaBeans.ProductBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.IndexBannerViewPager;
import com.privania.shoppingmall.view.dragtoplayout.AttachUtil;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import github.chenupt.dragtoplayout.DragTopLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 店铺主页的首页
 */
public class ShopIndexFragment extends BaseFargment{
    private Context mContext ;
    private View ret ;

    private Map<String , String> requestMap ;

    private List<ProductBean> data ;
    private ProductRcvListAdapter adapter ;

    private XRecyclerView mRecyclerView ;

    private int page = 1 ;
    /**
     * This tab asks for 15 goods per page.
     */
    private int pageSize = 15 ;
    private boolean isRefresh = true ;

    private String shopId = "" ;
    /**
     * Banner items; they are replaced only when a non-empty banner list arrives.
     */
    private List<IndexBannerBean> bannerData ;
    private IndexBannerViewPager indexBannerViewPager ;

    /**
     * Vouchers shown in the list header; the list is filled by getVoucherList.
     */
    private List<CounponBean> shopVoucherList ;
    private RecyclerView rcvVoucher ;
    private ShopVoucherListAdapter voucherListAdapter ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.shop_index_fragment_layout , null , false);
        mContext = getActivity() ;

        Bundle bundle = getArguments() ;
        // The same id is sent to the banner, voucher and goods requests.
        shopId = bundle.getString("shopId") ;

        initView() ;
        initData() ;
        // Runs after initData because its callback fills shopVoucherList and notifies
        // voucherListAdapter, both created there.
        getVoucherList();

        // Registered last, so its listeners find requestMap's inputs, data and the adapter already
        // set up.
        setLoadingState() ;

        return ret ;
    }

    private void initData() {
        data = new ArrayList<>() ;
        bannerData = new ArrayList<>() ;

        // Products go into data, while the header view added in initView sits above them in the
        // same list.
        adapter = new ProductRcvListAdapter(mRecyclerView , data , mContext) ;
        mRecyclerView.setAdapter(adapter);

        shopVoucherList = new ArrayList<>() ;
        voucherListAdapter = new ShopVoucherListAdapter(rcvVoucher , shopVoucherList , mContext) ;
        rcvVoucher.setAdapter(voucherListAdapter);

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj, int position) {
                IntentUtils.enterProductActivity((Activity) mContext,data.get(position).getId(),StringUtils.getAddress());
            }
        });

        // Starts the banner request only after initView has found indexBannerViewPager and
        // bannerData has been created above.
        getBannerData() ;
    }

    private void initView() {
        mRecyclerView = (XRecyclerView) ret.findViewById(R.id.shop_index_rcv) ;
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext , 3));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);

        // The header holding the banner and the vouchers is added to the goods list, so it scrolls
        // together with the products.
        View header = LayoutInflater.from(mContext).inflate(R.layout.shop_index_rcv_header , (ViewGroup) ret.findViewById(android.R.id.content), false) ;
        mRecyclerView.addHeaderView(header);

        indexBannerViewPager = (IndexBannerViewPager) header.findViewById(R.id.index_banner) ;
        // The voucher list lives inside the header rather than in the fragment layout, so it is
        // looked up on the header view.
        rcvVoucher = (RecyclerView) getViewById(header , R.id.rcv_shop_voucher) ;
        LinearLayoutManager manager = new LinearLayoutManager(mContext) ;
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvVoucher.setLayoutManager(manager);

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                DragTopLayout dragTopLayout = (DragTopLayout)getActivity().findViewById(R.id.drag_layout) ;
                // The host activity's drag layout gets its touch mode from whether AttachUtil
                // reports the goods list as attached. The activity must contain a DragTopLayout
                // with id drag_layout.
                dragTopLayout.setTouchMode(AttachUtil.isRecyclerViewAttach(recyclerView));
            }
        });
    }

    public void getBannerData() {
        // If the banner already has an auto-play scheduler, playback is stopped and its indicator
        // dots removed before the new banner data is set.
        if (indexBannerViewPager.scheduledExecutorService != null){
            indexBannerViewPager.stopPlay() ;
            indexBannerViewPager.pointGroup.removeAllViews();
        }
        ApiRequestHelper.getInstance().sendShopIndexBanner(mContext, shopId, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject json) {
                ParseJsonUtils.parseShopIndexBanner(json, new EntityCallBack<IndexBannerBean>() {
                    @Override
                    public void getResult(ArrayList<IndexBannerBean> tArrayList) {
                        // A null or empty result hides the banner and keeps the old bannerData; a
                        // failed request hides it too.
                        if (tArrayList != null && tArrayList.size() > 0){
                            bannerData.clear();
                            bannerData.addAll(tArrayList) ;

                            // The banner is shown only after it has been given data.
                            indexBannerViewPager.setData(bannerData , true ,(Activity)mContext);
                            indexBannerViewPager.setVisibility(View.VISIBLE);
                        }else {
                            indexBannerViewPager.setVisibility(View.GONE);
                        }
                    }
                }, shopId);
            }

            @Override
            public void errorCallback(JSONObject json) {
                indexBannerViewPager.setVisibility(View.GONE);
            }
        });
    }

    public void getParam() {
        // A fresh map is built for each request, and unlike the hot-sale tab no orderby key is
        // sent. Example: page 2 sends page "2", page_size "15" and merchant_id with the shop id.
        requestMap = new HashMap<>() ;
        requestMap.put("page" , "" + page) ;
        requestMap.put("page_size" , "" + pageSize) ;
        requestMap.put("merchant_id" , shopId) ;

        // The app's pcrtcode is passed through RSAUtils.getRSA, and the result is sent under the
        // key "data".
        String pcrtcode = (ShoppingMallApp.getInstance()).getPcrtcode() ;
        String str = RSAUtils.getRSA((Activity) mContext, pcrtcode);
        requestMap.put("data", str);
    }

    /**
     *  获取商品列表
     */
    public void getData() {
        getParam();
        ApiRequestHelper.getInstance().sendShopGoodsList(requestMap, mContext, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject json) {
                ParseJsonUtils.parseGoodsList(json, new EntityCallBack<ProductBean>() {
                    @Override
                    public void getResult(ArrayList<ProductBean> tArrayList) {

                        // On a refresh the old items are dropped before the new page is appended.
                        // On load-more an empty page marks the end of the list.
                        if (isRefresh) {
                            data.clear();
                            mRecyclerView.refreshComplete();
                        } else {
                            if (tArrayList.size() == 0) {
                                mRecyclerView.noMoreLoading();
                            } else {
                                mRecyclerView.loadMoreComplete();
                            }
                        }

                        data.addAll(tArrayList);
                        adapter.notifyDataSetChanged();

                        // The empty-state view appears only when the merged list has no items, so
                        // an empty load-more page keeps earlier goods on screen.
                        if (data != null && data.size() > 0){
                            setNoData(ret , false) ;
                        }else {
                            setNoData(ret , true) ;
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject json) {
                // On failure the list keeps its items; only the spinner or footer is stopped.
                if (isRefresh) {
                    mRecyclerView.refreshComplete();
                } else {
                    // Example: a failed page 3 puts page back to 2, so the next load-more asks for
                    // page 3 again.
                    page-- ;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }
    public void getVoucherList(){
        ApiRequestHelper.getInstance().sendShopIndexVoucherList(mContext,shopId, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject json) {
                ParseJsonUtils.parseShopIndexVoucherList(json, new EntityCallBack<CounponBean>() {
                    @Override
                    public void getResult(ArrayList<CounponBean> tArrayList) {
                        // The list is cleared first, so a null or empty result empties the voucher
                        // header; a failed request leaves it unchanged.
                        shopVoucherList.clear();
                        if (tArrayList != null && tArrayList.size() > 0){
                            shopVoucherList.addAll(tArrayList);
                        }
                        voucherListAdapter.notifyDataSetChanged();
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject json) {
                // Errors are reported with a toast built from the error JSON, while the vouchers
                // already shown stay in place.
                YFToast.showToast(json);
            }
        });
    }
    /**
     * 上啦加载下拉刷新
     */
    public void setLoadingState(){
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1 and replaces the goods.
                isRefresh = true ;
                page = 1 ;
                getData() ;
            }

            @Override
            public void onLoadMore() {
                // Load-more appends the next page; errorCallback undoes the increment if the
                // request fails.
                isRefresh = false ;
                page++ ;
                getData() ;
            }
        });
        // Shows the goods list in its refreshing state as soon as the view is created.
        mRecyclerView.setRefreshing(true);
    }
}
