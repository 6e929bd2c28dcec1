/*
 * Lists one shop's products in a three-column grid with pull-to-refresh, load-more and three
 * sorting tabs. The shop id comes from the "shopId" argument, and filter and sort hold the tab
 * state. getParam turns that state, page and pageSize into requestMap, and getData sends it and
 * merges the parsed ProductBean list into data. Tab clicks switch to page 1 in refresh mode,
 * restyle the tabs through setTabSelection and reload. Scrolling the grid also passes AttachUtil's
 * result to the host activity's DragTopLayout, so the host layout must contain drag_layout.
 */
package com.privania.shoppingmall.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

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
 * 店铺详情所有商品fragment
 */
public class ShopAllProductFragment extends BaseFargment implements View.OnClickListener {
    /**
     * Host activity; item clicks and the RSA request parameter cast it to Activity.
     */
    private Context mContext;
    private View ret;
    private XRecyclerView mRecyclerView;
    /**
     * List given to the adapter; getData clears it on refresh and appends each page.
     */
    private List<ProductBean> data;
    private ProductRcvListAdapter adapter;
    private TextView tvSynthesis, tvPrice, tvTime;
    private LinearLayout llPrcie;
    private String shopId = "";//商铺id
    /**
     * Sent only when filter is 2, and flipped between 1 and 2 on each price-tab click. Because it
     * starts at 2, the first price click sends ascending (1).
     */
    private int sort = 2;//排序 1 升序 2 降序
    /**
     * Selects the highlighted tab and the ordering keys in getParam; any other value highlights no
     * tab and adds no ordering key.
     */
    private int filter = 1;// 1综合 2价格 3时间
    private int page = 1;//页码
    private int pageSize = 30;//每页显示数量
    private boolean isRefresh = true;//是否刷新
    /**
     * Rebuilt by getParam before every request, so no key survives from a previous tab; for
     * example, "sort" is absent after switching from price to time.
     */
    private Map<String, String> requestMap;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.shop_all_product_fragment_layout, null, false);
        mContext = getActivity();
        // getString returns null when "shopId" is absent, and that null replaces the empty default
        // and is sent as merchant_id.
        shopId = getArguments().getString("shopId");
        initView();
        // Order matters: initView creates the views that initData, setTabSelection and
        // setLoadingState use.
        initData();
        setTabSelection();
        setLoadingState();
        return ret;
    }

    /**
     * 初始化数据
     */
    private void initData() {
        data = new ArrayList<>();
        adapter = new ProductRcvListAdapter(mRecyclerView, data, mContext);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, Object item, int position) {
                // Opens the product page with the id of the item at the clicked position, together
                // with the address from StringUtils.
                IntentUtils.enterProductActivity((Activity) mContext, data.get(position).getId(), StringUtils.getAddress());
            }
        });
    }

    private void initView() {
        mRecyclerView = (XRecyclerView) ret.findViewById(R.id.shop_index_rcv);
        mRecyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        tvSynthesis = (TextView) ret.findViewById(R.id.tv_tab_synthesis);
        tvPrice = (TextView) ret.findViewById(R.id.tv_tab_price);
        tvTime = (TextView) ret.findViewById(R.id.tv_tab_time);
        llPrcie = (LinearLayout) ret.findViewById(R.id.ll_price);
        tvSynthesis.setOnClickListener(this);
        tvTime.setOnClickListener(this);
        llPrcie.setOnClickListener(this);
        mRecyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // Looked up on every scroll event, so the activity must contain a DragTopLayout
                // with id drag_layout or the cast or call fails; setTouchMode receives
                // AttachUtil's result for the grid.
                DragTopLayout dragLayout = (DragTopLayout) (getActivity().findViewById(R.id.drag_layout));
                dragLayout.setTouchMode(AttachUtil.isRecyclerViewAttach(recyclerView));
            }
        });
    }

    public void setTabSelection() {
        // Resets all three tabs to the unselected look before highlighting the tab for the current
        // filter.
        clearSelection();
        switch (filter) {
            case 1:
                tvSynthesis.setTextColor(getResources().getColor(R.color.main_red));
                break;
            case 2:
                // The price tab's arrow mirrors sort: 1 shows sort_up and any other value shows
                // sort_down.
                if (sort == 1) {
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sort_up, 0);
                } else {
                    tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sort_down, 0);
                }
                tvPrice.setTextColor(getResources().getColor(R.color.main_red));
                break;
            case 3:
                tvTime.setTextColor(getResources().getColor(R.color.main_red));
                break;
        }
    }

    /**
     * 清除所有字体选中状态
     */
    private void clearSelection() {
        tvSynthesis.setTextColor(getResources().getColor(R.color.text_black));
        tvPrice.setTextColor(getResources().getColor(R.color.text_black));
        tvTime.setTextColor(getResources().getColor(R.color.text_black));
        tvSynthesis.setBackgroundResource(R.color.white_bg);
        // Removes the price tab's arrow; setTabSelection adds it back only when price is the
        // active tab.
        tvPrice.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.mipmap.sort_null, 0);
    }

    /**
     * 设置加载状态
     */
    public void setLoadingState() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh keeps the current filter and sort and only restarts at page 1.
                isRefresh = true;
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                page++;
                getData();
            }
        });
        // Called after the listener is installed, as the last step of onCreateView.
        mRecyclerView.setRefreshing(true);
    }


    public void getParam() {
        requestMap = new HashMap<>();
        // Filter 1 sends neither "orderby" nor "sort"; only price ordering sends "sort".
        switch (filter) {
            case 2:
                requestMap.put("sort", sort + "");
                requestMap.put("orderby", "price");
                break;
            case 3:
                requestMap.put("orderby", "new");
                break;
        }
        // Example: the second load-more on the time tab sends orderby=new, page=3, page_size=30
        // and merchant_id set to shopId.
        requestMap.put("page", page + "");
        requestMap.put("page_size", pageSize + "");
        requestMap.put("merchant_id", shopId);
        // The "data" value is the app's pcrtcode passed through RSAUtils.getRSA, which needs the
        // host as an Activity.
        String pcrtcode = ShoppingMallApp.getInstance().getPcrtcode();
        String latStr = RSAUtils.getRSA((Activity) mContext, pcrtcode);
        requestMap.put("data", latStr);
    }

    public void getData() {
        // getParam must run first so the request matches the current page, filter and sort.
        getParam();
        ApiRequestHelper.getInstance().sendShopGoodsList(requestMap, mContext, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                ParseJsonUtils.parseGoodsList(jsonObject, new EntityCallBack<ProductBean>() {
                    @Override
                    public void getResult(ArrayList<ProductBean> beans) {
                        // Refresh replaces the rows and scrolls back to the first item, which
                        // matters after a tab switch changes the order; an empty load-more page
                        // stops further loading.
                        if (isRefresh) {
                            data.clear();
                            mRecyclerView.scrollToPosition(0);
                            mRecyclerView.refreshComplete();
                        } else {
                            if (beans.size() == 0) {
                                mRecyclerView.noMoreLoading();
                            } else {
                                mRecyclerView.loadMoreComplete();
                            }
                        }
                        data.addAll(beans);
                        adapter.notifyDataSetChanged();
                        // The no-data view appears only when no rows have been loaded at all.
                        if (data != null && data.size() > 0) {
                            setNoData(ret, false);
                        } else {
                            setNoData(ret, true);
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                // An error stops the running indicator and a failed load-more steps the page back;
                // the existing items stay.
                if (isRefresh) {
                    mRecyclerView.refreshComplete();
                } else {
                    page--;
                    mRecyclerView.loadMoreComplete();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_price:
                isRefresh = true;
                page = 1;
                // Each price click flips the direction, even when coming from another tab: from
                // the default 2, the first click sends 1 and the next sends 2.
                sort = sort == 1 ? 2 : 1;
                filter = 2;
                setTabSelection();
                getData();
                break;
            case R.id.tv_tab_synthesis:
                // The synthesis and time tabs leave sort unchanged, and it matters again only when
                // price is chosen.
                filter = 1;
                page = 1;
                isRefresh = true;
                setTabSelection();
                getData();
                break;
            case R.id.tv_tab_time:
                isRefresh = true;
                page = 1;
                filter = 3;
                setTabSelection();
                getData();
                break;
        }
    }

}
