/*
 * Lists a shop's goods, requested with orderby "hot", in a three-column grid with pull-to-refresh
 * and load-more paging. setLoadingState, called at the end of onCreateView, registers the paging
 * listener and puts the list into its refreshing state. Each refresh or load-more first sets
 * isRefresh and page, then getData builds the request through getParam and merges the parsed page
 * into data. The fragment needs a "shopId" argument: getArguments returns null when no arguments
 * were set, and onCreateView would then throw. Tapping an item opens its product page.
 */
package com.privania.shoppingmall.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.ProductRcvListAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseFargment;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.javaBeans.ProductBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.dragtoplayout.AttachUtil;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import github.chenupt.dragtoplayout.DragTopLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 热销商品
 */
public class ShopHotSaleFragment extends BaseFargment{
    private Context mContext ;
    private View ret ;

    /**
     * One map reused across requests; getParam overwrites the same keys each time, so no stale
     * page value stays behind.
     */
    private Map<String , String> requestMap ;

    private List<ProductBean> data ;
    private ProductRcvListAdapter adapter ;

    private XRecyclerView mRecyclerView ;

    /**
     * 1-based page number; refresh resets it to 1 and load-more increments it before the request
     * is sent.
     */
    private int page = 1 ;
    private int pageSize = 30 ;
    /**
     * Tells the parse callback whether to replace the list or append to it; the loading listener
     * sets it just before each request.
     */
    private boolean isRefresh = true ;

    private String shopId = "" ;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.shop_index_fragment_layout , null , false);
        mContext = getActivity() ;

        Bundle bundle = getArguments() ;
        // The shop id is later sent as merchant_id.
        shopId = bundle.getString("shopId") ;

        // initView must come before initData, because the adapter is built on mRecyclerView.
        initView() ;
        initData() ;

        // Comes after initData because its listeners call getData, which writes into the
        // requestMap and data created there.
        setLoadingState() ;

        return ret ;
    }

    private void initData() {
        data = new ArrayList<>() ;

        adapter = new ProductRcvListAdapter(mRecyclerView , data , mContext) ;
        mRecyclerView.setAdapter(adapter);

        requestMap = new HashMap<>() ;

        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object obj, int position) {
                // Opens the product page with the tapped item's id and the address from
                // StringUtils.
                IntentUtils.enterProductActivity((Activity) mContext,data.get(position).getId(),StringUtils.getAddress());
            }
        });
    }

    private void initView() {
        mRecyclerView = (XRecyclerView) ret.findViewById(R.id.shop_index_rcv) ;
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext , 3));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);

        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // On every scroll, the host activity's drag layout gets its touch mode from
                // whether AttachUtil reports the list as attached. The activity must contain a
                // DragTopLayout with id drag_layout, or this line fails.
                DragTopLayout dragTopLayout = (DragTopLayout)getActivity().findViewById(R.id.drag_layout) ;
                dragTopLayout.setTouchMode(AttachUtil.isRecyclerViewAttach(recyclerView));
            }
        });
    }

    public void getParam() {
        // Values are sent as strings. Example: with page 3 and pageSize 30, the map holds page "3"
        // and page_size "30".
        requestMap.put("page" , "" + page) ;
        requestMap.put("page_size" , "" + pageSize) ;
        requestMap.put("merchant_id" , shopId) ;
        requestMap.put("orderby" , "hot") ;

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
                        // On load-more an empty page marks the end of the list, and any other page
                        // just stops the loading footer.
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
                        // an empty load-more page after earlier pages keeps the grid visible.
                        if (data != null && data.size() > 0){
                            setNoData(ret , false);
                        }else {
                            setNoData(ret , true);
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject json) {
                // On failure the spinner is stopped and a failed load-more steps the page back;
                // the list keeps what it had.
                if (isRefresh) {
                    mRecyclerView.refreshComplete();
                } else {
                    // Example: a failed request for page 4 puts page back to 3, so the next
                    // load-more asks for page 4 again.
                    page-- ;
                    mRecyclerView.loadMoreComplete();
                }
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
                // A refresh always restarts from page 1 and replaces the list.
                isRefresh = true ;
                page = 1 ;
                getData() ;
            }

            @Override
            public void onLoadMore() {
                // Load-more appends the next page; if the request fails, errorCallback undoes the
                // increment.
                isRefresh = false ;
                page++ ;
                getData() ;
            }
        });
        // Shows the list in its refreshing state as soon as the fragment's view is created.
        mRecyclerView.setRefreshing(true);
    }
}
