/*
 * Shows a paged, pull-to-refresh list of coupons from one of three list requests chosen by type,
 * and lets the user pick one to hand back to the host activity. The loading listener sets page and
 * isRefresh, and getData sends the request for the current type. The parsed reply replaces or
 * extends data, the single list the adapter also reads, and then the empty panel, the count label
 * in the host activity and the adapter are updated. A tap sets result code 18 with the chosen
 * coupon, or with an empty bean when the tapped coupon matches the one passed in, and finishes the
 * activity.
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
import com.privania.shoppingmall.adapter.CounponAdapter;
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

//我的——我的优惠券——可用优惠券陈列界面
public class CounponUnUseFragment extends BaseFargment {

    /**
     * Root view inflated in onCreateView; initView looks up its children from it.
     */
    private View view;
    /**
     * The hosting activity, also cast to Activity to set the result and finish when an item is
     * tapped.
     */
    private Context mContext;

    private RelativeLayout rl_counpon_nobody;
    private XRecyclerView mRecyclerView;
    private CounponAdapter mAdapter;
    private Button coupon_btn;
    /**
     * Backing list shared with the adapter; it is cleared and added to in place, and the click
     * handler reads the tapped item from it by position.
     */
    private ArrayList<CounponBean> data;
    private TextView counpon_center_text;//根据不同选项卡提示不同的信息
    /**
     * Page number sent with each request: reset to 1 on refresh, incremented before a load more,
     * and decremented when that load more fails.
     */
    private int page = 1;
    /**
     * True when the pending request is a refresh and false for a load more; it decides between
     * replacing and appending, and which indicator to stop.
     */
    private boolean isRefresh;
    private boolean CanTouch = true;//控制item是否可以点击


    /**
     * Coupon read from the arguments, or null when there are none. It is given to the adapter and
     * compared by counpon_id against the tapped item.
     */
    private CounponBean counponBean;
    /**
     * Selects the list getData requests: 0, 1 or 2, and any other value sends nothing; it is 0
     * until onFresh sets it.
     */
    private int type;

    private TextView text_unuse_num;//优惠卷总数

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // initData needs mRecyclerView from initView, and setLoadingState registers on that same
        // view, so this order must hold.
        view = inflater.inflate(R.layout.fragment_counpon, container, false);
        mContext = getActivity();
        initView();
        initData();
        setLoadingState();
        return view;
    }

    public void setLoadingState() {
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh restarts paging from the first page.
                page = 1;
                isRefresh = true;
                getData();
            }

            @Override
            public void onLoadMore() {
                // Advanced before the request; errorCallback steps it back on failure.
                page++;
                isRefresh = false;
                getData();
            }
        });
        mRecyclerView.setRefreshing(true);
    }

    private void initView() {
        mRecyclerView = (XRecyclerView) view.findViewById(R.id.id_Coupon_recyclerview);
        rl_counpon_nobody = (RelativeLayout) view.findViewById(R.id.rl_counpon_nobody);
        counpon_center_text = (TextView) view.findViewById(R.id.counpon_center_text);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //设置布局
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        //设置刷新和加载更多的进度样式
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        mRecyclerView.setArrowImageView(R.drawable.ic_loading_rotate);
        // The list is put into its refreshing state here, before any listener is registered, and
        // again in setLoadingState after it is.
        mRecyclerView.setRefreshing(true);
    }

    public void initData() {
        // Without arguments, counponBean stays null and every tap returns the tapped coupon. The
        // cast needs the stored value to be a CounponBean.
        if (getArguments() != null) {
            counponBean = (CounponBean) getArguments().getSerializable("counponBean");
        }
        if (data == null) {
            data = new ArrayList<>();
        }
        // The count label is in the host activity's layout, so it is looked up through
        // getActivity() rather than the fragment view.
        text_unuse_num = (TextView) getActivity().findViewById(R.id.text_unuse_num);

        if (mAdapter == null) {
            mAdapter = new CounponAdapter(mRecyclerView, data, mContext, counponBean);
        }
        mRecyclerView.setAdapter(mAdapter);
        // CanTouch is checked only here, so changing it afterwards neither adds nor removes the
        // click listener.
        if (CanTouch) {
            mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(View view, Object data, int position) {
                    // The result extra is named couponBean, which differs from the counponBean
                    // argument key read in this method.
                    Intent intent = new Intent();
                    //再次点击已选中的券时返回空券，表示取消选择
                    if (counponBean != null && CounponUnUseFragment.this.data.get(position).getCounpon_id().equals(counponBean.getCounpon_id())) {
                        intent.putExtra("couponBean", new CounponBean());
                    } else {
                        // The cast to Serializable only succeeds if CounponBean implements it.
                        intent.putExtra("couponBean", (Serializable) CounponUnUseFragment.this.data.get(position));
                    }
                    ((Activity) mContext).setResult(18, intent);
                    ((Activity) mContext).finish();
                }
            });
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // The adapter and list view are nulled too; the response callbacks check for this, so
        // replies arriving after destruction return early.
        if (data != null) {
            data.clear();
            data = null;
        }
        mAdapter = null;
        mRecyclerView = null;
    }

    /**
     * This method has no switch for skipping the request: each call with type 0, 1 or 2 sends one.
     * Each branch sends its own list request for the current page and parses it with the matching
     * parser.
     */
    public void getData() {
        if (type == 0) {
            ApiRequestHelper.getInstance().sendCouponVoucherList(mContext, page, 5, 5, new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject jsonobj) {
                    ParseJsonUtils.parseVoucherlist(jsonobj, 5, new EntityCallBack<CounponBean>() {
                        @Override
                        public void getResult(ArrayList<CounponBean> list) {
                            // True once onDestroy has run; the reply is then dropped.
                            if (data == null || mRecyclerView == null) {
                                return;
                            }
                            // A refresh clears the old items before adding the new page. A load
                            // more appends, and an empty page tells the list view there is nothing
                            // more to load.
                            if (isRefresh) {
                                if (data != null) {
                                    data.clear();
                                }
                                mRecyclerView.refreshComplete();
                            } else {
                                if (list.size() > 0) {
                                    mRecyclerView.loadMoreComplete();
                                } else {
                                    // page stays advanced for this empty page.
                                    mRecyclerView.noMoreLoading();
                                }
                            }
                            data.addAll(list);
                            // Example: a refresh returning no items shows the empty panel with
                            // this list's prompt and a count of 0; any items hide the panel.
                            if (data.size() == 0) {
                                text_unuse_num.setText("0");
                                rl_counpon_nobody.setVisibility(View.VISIBLE);
                                counpon_center_text.setText("没有未使用的优惠券哦！");
                            } else {
                                // In all three branches the label shows the total carried by the
                                // first item, not data.size().
                                text_unuse_num.setText(data.get(0).getTotal());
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
                    if (isRefresh) {
                        mRecyclerView.refreshComplete();
                    } else {
                        // Undoes the increment from onLoadMore so the next load more retries the
                        // same page.
                        page--;
                        mRecyclerView.loadMoreComplete();
                    }
                    try {
                        // Runs after the indicator is stopped, so a reply without msg only logs
                        // the JSONException.
                        Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (type == 2) {
            ApiRequestHelper.getInstance().sendCashCouponList(mContext, page, 5, 5, new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject jsonobj) {
                    ParseJsonUtils.parseCashCouponList(jsonobj, 5, new EntityCallBack<CounponBean>() {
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
                                text_unuse_num.setText("0");
                                rl_counpon_nobody.setVisibility(View.VISIBLE);
                                counpon_center_text.setText("没有未使用的现金抵用券哦！");
                            } else {
                                text_unuse_num.setText(data.get(0).getTotal());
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
                    if (isRefresh) {
                        mRecyclerView.refreshComplete();
                    } else {
                        page--;
                        mRecyclerView.loadMoreComplete();
                    }
                    try {
                        Toast.makeText(mContext, obj.getString("msg"), Toast.LENGTH_SHORT).show();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        } else if (type == 1) {
            // Type 1 passes 0 as the fourth argument, where the other branches pass 5, and uses
            // its own parser.
            ApiRequestHelper.getInstance().sendYkqCouponList(mContext, page, 5, 0, new NetConnectionHelper.CallBackResult() {
                @Override
                public void jsonCallback(JSONObject jsonobj) {
                    ParseJsonUtils.parseYkqCouponlist(jsonobj, 5, new EntityCallBack<CounponBean>() {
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
                                text_unuse_num.setText("0");
                                rl_counpon_nobody.setVisibility(View.VISIBLE);
                                counpon_center_text.setText("没有未使用的集福优惠券哦！");
                            } else {
                                text_unuse_num.setText(data.get(0).getTotal());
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
                    if (isRefresh) {
                        mRecyclerView.refreshComplete();
                    } else {
                        page--;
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
     * Must be called before onCreateView runs, because initData reads CanTouch only once.
     */
    public void setItemTouch(boolean can) {
        CanTouch = can;
    }

    /**
     * Stores the type before asking the list to refresh, so the next getData requests this type's
     * list. It needs the view from onCreateView, since onDestroy nulls mRecyclerView.
     */
    public void onFresh(int type) {
        this.type = type;
        mRecyclerView.setRefreshing(true);
    }
}
