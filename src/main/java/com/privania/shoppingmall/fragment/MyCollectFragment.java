/*
 * Lists the user's collected goods (type 0) or collected shops (any other type) in a paged
 * XRecyclerView. The loading listener drives both paths: a refresh resets page to 1 and replaces
 * the list, and a load-more increments page and appends. isRefresh and page are set by the
 * listener before each request and read again when its response or error arrives. Item clicks open
 * the product or shop screen for the clicked row. onDestroy clears the lists and drops the
 * adapters, and any response that arrives afterwards returns early.
 */
package com.privania.shoppingmall.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.MyCollectGoodsAdapter;
import com.privania.shoppingmall.adapter.MyCollectShopAdapter;
import com.privania.shoppingmall.base.BaseFargment;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.javaBeans.MyCollectGoodsBean;
import com.privania.shoppingmall.javaBeans.MyCollectShopBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class MyCollectFragment extends BaseFargment {

    private Context mContext;
    private View ret;
    /**
     * Read from the arguments; only 0 selects goods, and every other value takes the shop branch.
     */
    private int type;//0 商品 1 店铺

    /**
     * Read in the response callbacks to decide between clearing and appending and whether to step
     * the page back on error.
     */
    private boolean isRefresh = true;
    private int page = 1;
    /**
     * Pages count from 1, and each request asks for up to pageSize items.
     */
    private int pageSize = 20;
    private XRecyclerView mRecyclerView;

    private List<MyCollectGoodsBean> goodsList;
    private MyCollectGoodsAdapter goodsAdapter;
    private List<MyCollectShopBean> shopList;
    private MyCollectShopAdapter shopAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.my_collect_list_fragment_layout,
                null, false);
        mContext = getActivity();
        // The fragment must be created with arguments; a missing "type" key reads as 0, which
        // shows goods.
        type = getArguments().getInt("type");

        // initView must come first because the adapters are built with mRecyclerView.
        // setLoadingState goes last because it starts the first load.
        initView();
        initData();
        setLoadingState();
        return ret;
    }

    private void initView() {
        mRecyclerView = (XRecyclerView) ret.findViewById(R.id.rcv_collect);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(linearLayoutManager);
        mRecyclerView.setHasFixedSize(true);
        // progress style ids of the refresh header and load-more footer
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Once the adapters are nulled, a late response hits the null-adapter check in getData and
        // returns before it touches the list.
        if (goodsList != null) {
            goodsList.clear();
        }
        if (goodsAdapter != null) {
            goodsAdapter = null;
        }

        if (shopList != null) {
            shopList.clear();
        }
        if (shopAdapter != null) {
            shopAdapter = null;
        }
    }

    private void initData() {
        // Only the list and adapter for this fragment's type are created; the other pair stays
        // null.
        if (type == 0) {
            if (goodsList == null) {
                goodsList = new ArrayList<>();
            }
            if (goodsAdapter == null) {
                // The adapter is given the same list object that getData clears and fills, so
                // notifyDataSetChanged is enough to redraw it.
                goodsAdapter = new MyCollectGoodsAdapter(mRecyclerView, goodsList, mContext);
            }

            mRecyclerView.setAdapter(goodsAdapter);

            goodsAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    String businessAreaId = StringUtils.getAddress();
                    // position indexes goodsList directly. The business area id passed along comes
                    // from StringUtils.getAddress.
                    IntentUtils.enterProductActivity((Activity) mContext, goodsList.get(position).getGoodsId(), businessAreaId);
                }
            });
        } else {
            if (shopList == null) {
                shopList = new ArrayList<>();
            }
            if (shopAdapter == null) {
                shopAdapter = new MyCollectShopAdapter(mRecyclerView, shopList, mContext);
            }
            mRecyclerView.setAdapter(shopAdapter);

            shopAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    Bundle bundle = new Bundle();
                    // The shop screen receives the collected shop's id under the key "shopId".
                    bundle.putString("shopId", shopList.get(position).getShopId());
                    IntentUtils.enterShopFragmentActivity((Activity) mContext, bundle);
                }
            });
        }

    }

    public void setLoadingState() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1.
                isRefresh = true;
                page = 1;
                getData();
            }

            @Override
            public void onLoadMore() {
                isRefresh = false;
                // page is incremented before the request. Example: after the first page and two
                // load-mores, page is 3.
                page++;
                getData();
            }
        });
        // Called once the listener is attached, which puts the list into its refreshing state.
        mRecyclerView.setRefreshing(true);
    }

    private void getData() {
        if (type == 0) {
            ApiRequestHelper.getInstance().sendCollectGoodsList(mContext, page, pageSize, new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject jsonObject) {
                    ParseJsonUtils.parseCollectGoodsList(jsonObject, new EntityCallBack<MyCollectGoodsBean>() {
                        @Override
                        public void getResult(ArrayList<MyCollectGoodsBean> dataList) {
                            // A null adapter means onDestroy has run, so the result is ignored.
                            if (goodsAdapter == null) {
                                return;
                            }
                            if (isRefresh) {
                                goodsList.clear();
                                // On refresh the old rows are cleared first, so the first page
                                // replaces the list instead of being appended to it.
                                mRecyclerView.refreshComplete();
                            } else {
                                // An empty page on load-more marks the end of the list; page keeps
                                // its incremented value.
                                if (dataList.size() == 0) {
                                    mRecyclerView.noMoreLoading();
                                } else {
                                    mRecyclerView.loadMoreComplete();
                                }
                            }
                            goodsList.addAll(dataList);
                            goodsAdapter.notifyDataSetChanged();
                            if (type == 0) {
                                // The empty-state view follows the total list size, not the size
                                // of this page.
                                if (goodsList != null && goodsList.size() > 0) {
                                    setNoData(ret, false);
                                } else {
                                    setNoData(ret, true);
                                }
                            }
                        }
                    });
                }

                @Override
                public void errorCallback(JSONObject jsonObject) {
                    if (isRefresh) {
                        mRecyclerView.refreshComplete();
                    } else {
                        // A failed load-more steps page back so the same page is requested again.
                        // Example: page 2 becomes 3 in onLoadMore, the request fails and page
                        // returns to 2, so the next load-more asks for 3 again.
                        page--;
                        mRecyclerView.loadMoreComplete();
                    }
                    // The error JSON is shown to the user as a toast.
                    YFToast.showToast(jsonObject);
                }
            });
        } else {
            // The shop path repeats the goods flow with shopList and shopAdapter.
            ApiRequestHelper.getInstance().sendCollectShopList(mContext, page, pageSize, new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject jsonObject) {
                    ParseJsonUtils.parseCollectShopList(jsonObject, new EntityCallBack<MyCollectShopBean>() {
                        @Override
                        public void getResult(ArrayList<MyCollectShopBean> dataList) {
                            if (shopAdapter == null) {
                                return;
                            }
                            if (isRefresh) {
                                shopList.clear();
                                mRecyclerView.refreshComplete();
                            } else {
                                if (dataList.size() == 0) {
                                    mRecyclerView.noMoreLoading();
                                } else {
                                    mRecyclerView.loadMoreComplete();
                                }
                            }
                            shopList.addAll(dataList);
                            shopAdapter.notifyDataSetChanged();
                            if (type == 1) {
                                if (shopList != null && shopList.size() > 0) {
                                    setNoData(ret, false);
                                } else {
                                    setNoData(ret, true);
                                }
                            }
                        }
                    });
                }

                @Override
                public void errorCallback(JSONObject jsonObject) {
                    if (isRefresh) {
                        mRecyclerView.refreshComplete();
                    } else {
                        page--;
                        mRecyclerView.loadMoreComplete();
                    }
                    YFToast.showToast(jsonObject);
                }
            });

        }
    }
}
