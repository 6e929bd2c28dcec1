/*
 * Shows a paged, pull-to-refresh list of coupons, fetched from one of three list requests chosen
 * by type. The XRecyclerView loading listener sets page and isRefresh and calls getData, which
 * sends the request for the current type. The parsed reply either replaces data on refresh or is
 * appended to it on load more, and then the empty panel, the count label in the host activity and
 * the adapter are updated. data is the one list this fragment and its adapter share, so it is
 * changed in place. onDestroy nulls data and the list view, and each response callback checks for
 * this first, so a late reply does nothing.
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

//我的——我的优惠券——过期优惠券陈列界面
public class CounponOutOfDataFragment extends BaseFargment {

    /**
     * Root view inflated in onCreateView; initView looks up its children from it, so initView can
     * only run after inflation.
     */
    private View view;
    /**
     * The hosting activity, used for the layout manager, the adapter, the requests and the toasts.
     */
    private Context mContext;

    private RelativeLayout rl_counpon_nobody;
    private XRecyclerView mRecyclerView;
    /**
     * Created once and kept across calls to initData; it reads the same data list this fragment
     * fills.
     */
    private CounponAdapter mAdapter;
    private Button coupon_btn;
    /**
     * Backing list handed to the adapter; it is cleared and added to in place, so the adapter
     * keeps seeing the same instance.
     */
    private ArrayList<CounponBean> data;
    private TextView counpon_center_text;//根据不同选项卡提示不同的信息
    /**
     * Page number sent with each request: reset to 1 on refresh, incremented before a load more,
     * and decremented again when that load more fails.
     */
    private int page = 1;
    /**
     * True when the pending request came from a pull-to-refresh and false for a load more; the
     * response handlers use it to choose between replacing and appending, and to pick which
     * progress indicator to stop.
     */
    private boolean isRefresh;
    private boolean isLoad = true;//控制是否调用请求数据

    /**
     * Selects which list getData requests: 0, 1 or 2, and any other value sends nothing; it stays
     * 0 until onFresh sets it.
     */
    private int type;

    private TextView text_outofdata_num;//优惠卷总数

    /**
     * Takes effect on the next refresh or load more; with false, getData shows the empty state
     * instead of sending a request.
     */
    public void setLoad(boolean load) {
        isLoad = load;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_counpon, container, false);
        mContext = getActivity();
        initView();
        initData();
        setLoadingState();
        return view;
    }

    /**
     * Registers the refresh and load-more handlers, then puts the list into its refreshing state.
     */
    public void setLoadingState() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                page = 1;
                isRefresh = true;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request; errorCallback steps it back, so a failed page is
                // asked for again on the next load more.
                page++;
                isRefresh = false;
                getData();
            }
        });
        mRecyclerView.setRefreshing(true);
    }

    private void initView() {
        counpon_center_text = (TextView) view.findViewById(R.id.counpon_center_text);
        rl_counpon_nobody = (RelativeLayout) view.findViewById(R.id.rl_counpon_nobody);
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.id_Coupon_recyclerview);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        //设置刷新和加载更多的进度样式
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        mRecyclerView.setArrowImageView(R.drawable.ic_loading_rotate);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter and list view are nulled too, and the response callbacks check for this, so
        // a reply arriving after destruction returns early.
        if (data != null) {
            data.clear();
            data = null;
        }
        mAdapter = null;
        mRecyclerView = null;
    }

    public void initData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        // The count label is in the host activity's layout, not in this fragment's view, so it is
        // looked up through getActivity().
        text_outofdata_num = (TextView) getActivity().findViewById(R.id.text_outofdata_num);
        if (mAdapter == null) {
            // Given a new empty CounponBean, where the other list fragment passes the bean from
            // its arguments.
            mAdapter = new CounponAdapter(mRecyclerView, data, mContext, new CounponBean());
        }
        mRecyclerView.setAdapter(mAdapter);
    }

    public void getData() {
        //isLoad为false时不请求网络，直接显示空状态
        if (isLoad) {
            if (type == 0) {
                // Each branch sends a different list request for the current page and parses the
                // reply with its matching parser; the three sets of handlers differ only in the
                // prompt text and in how the count is shown.
                ApiRequestHelper.getInstance().sendCouponVoucherList(mContext, page, 5, 4, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject jsonobj) {
                        ParseJsonUtils.parseVoucherlist(jsonobj, 4, new EntityCallBack<CounponBean>() {
                            @Override
                            public void getResult(ArrayList<CounponBean> list) {
                                // True once onDestroy has run; the reply is then dropped.
                                if (data == null || mRecyclerView == null) {
                                    return;
                                }
                                // A refresh clears the old items before the new page is added. A
                                // load more keeps them and appends, and an empty page tells the
                                // list view there is nothing more to load.
                                if (isRefresh) {
                                    if (data != null) {
                                        data.clear();
                                    }
                                    mRecyclerView.refreshComplete();
                                } else {
                                    if (list.size() > 0) {
                                        mRecyclerView.loadMoreComplete();
                                    } else {
                                        // page was already advanced for this empty page and is not
                                        // stepped back.
                                        mRecyclerView.noMoreLoading();
                                    }
                                }
                                data.addAll(list);
                                // Example: a refresh returning 3 items sets the label to 3 and
                                // hides the empty panel; a refresh returning none shows the panel
                                // with this list's prompt and sets the label to 0.
                                if (data.size() == 0) {
                                    text_outofdata_num.setText("0");
                                    rl_counpon_nobody.setVisibility(View.VISIBLE);
                                    counpon_center_text.setText("没有已过期的优惠券哦！");
                                } else {
                                    // The count is the number of items loaded so far, so it grows
                                    // by the page's size with each successful load more.
                                    text_outofdata_num.setText(data.size() + "");
                                    rl_counpon_nobody.setVisibility(View.GONE);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void errorCallback(JSONObject obj) {
                        // Skips all UI work once the view has been destroyed.
                        if (mRecyclerView == null) {
                            return;
                        }
                        try {
                            // Shows the reply's msg field. A reply without that field throws
                            // JSONException, which is only logged, and the indicator is still
                            // stopped below.
                            Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (isRefresh) {
                            mRecyclerView.refreshComplete();
                        } else {
                            mRecyclerView.loadMoreComplete();
                            // Steps back the increment from onLoadMore so the next load more asks
                            // for the same page again.
                            page--;
                        }
                    }
                });
            } else if (type == 2) {
                ApiRequestHelper.getInstance().sendCashCouponList(mContext, page, 5, 4, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject jsonobj) {
                        ParseJsonUtils.parseCashCouponList(jsonobj, 4, new EntityCallBack<CounponBean>() {
                            @Override
                            public void getResult(ArrayList<CounponBean> list) {
                                if (data == null || mRecyclerView == null) {
                                    return;
                                }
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
                                data.addAll(list);
                                if (data.size() == 0) {
                                    text_outofdata_num.setText("0");
                                    rl_counpon_nobody.setVisibility(View.VISIBLE);
                                    counpon_center_text.setText("没有已过期的现金抵用券哦！");
                                } else {
                                    text_outofdata_num.setText(data.size() + "");
                                    rl_counpon_nobody.setVisibility(View.GONE);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void errorCallback(JSONObject obj) {
                        if (mRecyclerView == null) {
                            return;
                        }
                        try {
                            Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        if (isRefresh) {
                            mRecyclerView.refreshComplete();
                        } else {
                            mRecyclerView.loadMoreComplete();
                            page--;
                        }
                    }
                });
            } else if (type == 1) {
                // Type 1 passes -1 where the other two branches pass 4, and uses its own parser.
                ApiRequestHelper.getInstance().sendYkqCouponList(mContext, page, 5, -1, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject jsonobj) {
                        ParseJsonUtils.parseYkqCouponlist(jsonobj, 4, new EntityCallBack<CounponBean>() {
                            @Override
                            public void getResult(ArrayList<CounponBean> list) {
                                if (data == null || mRecyclerView == null) {
                                    return;
                                }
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
                                data.addAll(list);
                                if (data.size() == 0) {
                                    text_outofdata_num.setText("0");
                                    rl_counpon_nobody.setVisibility(View.VISIBLE);
                                    counpon_center_text.setText("没有已过期的集福优惠券哦！");
                                } else {
                                    // Unlike the other two types, the count comes from the total
                                    // carried by the first item, not from the list size.
                                    text_outofdata_num.setText(data.get(0).getTotal());
                                    rl_counpon_nobody.setVisibility(View.GONE);
                                }
                                mAdapter.notifyDataSetChanged();
                            }
                        });
                    }

                    @Override
                    public void errorCallback(JSONObject obj) {
                        if (mRecyclerView == null) {
                            return;
                        }
                        // The indicator is stopped and page restored before the toast here, so a
                        // missing msg field cannot skip them.
                        if (isRefresh) {
                            mRecyclerView.refreshComplete();
                        } else {
                            mRecyclerView.loadMoreComplete();
                            page--;
                        }
                        try {
                            Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } else {
            // With loading disabled, data is left unchanged. The empty panel and a zero count are
            // shown with one fixed prompt whatever the type, and whichever indicator was started
            // is stopped. page is not stepped back after a load more.
            rl_counpon_nobody.setVisibility(View.VISIBLE);
            text_outofdata_num.setText("0");
            counpon_center_text.setText("没有不可用的现金抵用券哦！");
            if (isRefresh) {
                mRecyclerView.refreshComplete();
            } else {
                mRecyclerView.loadMoreComplete();
            }
        }
    }


    /**
     * Stores the type before asking the list to refresh, so the next getData requests the list for
     * this type. mRecyclerView is set in onCreateView and nulled in onDestroy, so this needs a
     * live view.
     */
    public void onFresh(int type) {
        this.type = type;
        mRecyclerView.setRefreshing(true);
    }
}
