/*
 * Keeps one app-wide instance that shows at most one PopupWindow at a time: a pick-mode list, a
 * shop coupon chooser, or a phone-number dropdown. Each create method builds its view, stores the
 * caller's listener in a field, and calls dismissPopup before assigning and showing the new
 * window, so a new popup replaces any earlier one. The shared item-click listeners read the stored
 * listener field, so the most recent create call decides who receives clicks. The coupon chooser
 * loads its rows through a network request and keeps them in a shared list that its adapter reads.
 */
package com.privania.shoppingmall.popupwindow;

import android.app.Activity;
import android.os.CountDownTimer;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.CounponAdapter;
import com.privania.shoppingmall.adapter.CounponShopAdapter;
import com.privania.shoppingmall.adapter.PoppickAdapter;
import com.privania.shoppingmall.adapter.PopuserAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.javaBeans.CounponBean;
import com.privania.shoppingmall.javaBeans.UserPhone;
import com.privania.shoppingmall.listener.QActivityListener;
import com.privania.shoppingmall.listener.QOnMyCounponClickListener;
import com.privania.shoppingmall.listener.QOnMyItemClickListener;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.ScreenUtil;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemClickPopupWindow implements QActivityListener {
    private static ItemClickPopupWindow windowHandler;
    private PopupWindow window;

    private QOnMyItemClickListener listener;
    private QOnMyCounponClickListener clistener;
    /**
     * Synchronized lazy creation gives every caller the same instance. The window, listeners and
     * coupon list are therefore shared across screens, and a popup opened from one screen
     * dismisses one still showing from another.
     */
    public static synchronized ItemClickPopupWindow getInstance() {
        if (windowHandler == null) {
            windowHandler = new ItemClickPopupWindow();
        }
        return windowHandler;
    }

    private ItemClickPopupWindow() {

    }

    /**
     * 提货方式
     */
    public void createpickPopup(Activity context, View view, QOnMyItemClickListener listener, List<String> modes, String mPickType) {
        this.listener = listener;
        // The status bar height comes from the platform dimension resource named
        // status_bar_height. When that resource is not found, the height falls back to 0 and the
        // popup covers the full screen height.
        int statusBarHeight1 = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight1 = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            statusBarHeight1 = 0;
        }
        GlobalUtils.hideKeyboard(context, view);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        final View popView = inflater.inflate(R.layout.pop_order_pick, null);
        //标题栏设置
        TextView tvTitle = (TextView) popView.findViewById(R.id.titlebar_tv_title);
        Animation myAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
        myAnimation.start();
        popView.setAnimation(myAnimation);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("选择提货方式");
        ImageView iv = (ImageView) popView.findViewById(R.id.order_pick_item_check);
        // mPickType must not be null because equals is called on it. The check mark shows only
        // when it matches the fixed label exactly.
        if(mPickType.equals("商家配送")){
            iv.setVisibility(View.VISIBLE);
        }else{
            iv.setVisibility(View.GONE);
        }
        TextView tvCancel = (TextView) popView.findViewById(R.id.titlebar_tv_left);
        tvCancel.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.title_back, 0, 0, 0);
        tvCancel.setVisibility(View.VISIBLE);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissPopup();
            }
        });
        LinearLayout ll_context = (LinearLayout) popView.findViewById(R.id.ll_order_pick_m);
        // A tap on this container, outside the list rows, reports -1 instead of a row position and
        // then closes the popup.
        ll_context.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(-1);
                dismissPopup();
            }
        });

        ListView pList = (ListView) popView.findViewById(R.id.pop_list_pick);
        poppickAdapter = new PoppickAdapter(context, modes,mPickType);
        pList.setAdapter(poppickAdapter);
        // Row taps go through pickItemClickListener, which forwards the row position to the
        // listener stored above.
        pList.setOnItemClickListener(pickItemClickListener);

        dismissPopup();
        // The window is the screen height minus the status bar. With a 1920 px screen and a 72 px
        // status bar, it is 1848 px tall and is placed 72 px down, so it sits just below the
        // status bar.
        window = new PopupWindow(popView, ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context) - statusBarHeight1);
        window.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.transparent));
        window.setAnimationStyle(R.style.PopupAnimation);
        window.showAtLocation(view, Gravity.CENTER, 0, statusBarHeight1);
    }

    private CounponAdapter mAdapter;
    private TextView timeTv, rangeTv;
    private CountDownTimer timer;

    /**
     * Kept across calls: the list is cleared when a coupon popup is created and when a refresh
     * result arrives.
     */
    private List<CounponBean> data = new ArrayList<>();
    private int page = 0;

    //优惠券选择列表选择优惠券
    public void createcounponPopup(final Activity context, View view, QOnMyCounponClickListener listener, final CounponBean counponBean, final String shop_id,final String isBuyNow,final String goodsId,final String goodsNum,final float payAmount) {
        // The arguments are stored in fields before anything is built. The list is emptied in
        // place because the adapter created below holds this same list object.
        this.clistener = listener;
        this.isBuyNow=isBuyNow;
        this.goodsId=goodsId;
        this.goodsNum=goodsNum;
        this.payAmount=payAmount;
        data.clear();
        int statusBarHeight1 = -1;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight1 = context.getResources().getDimensionPixelSize(resourceId);
        } else {
            statusBarHeight1 = 0;
        }
        GlobalUtils.hideKeyboard(context, view);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        final View popView = inflater.inflate(R.layout.pop_counpon, null);
        //标题栏设置
        TextView tvTitle = (TextView) popView.findViewById(R.id.titlebar_tv_title);
        Animation myAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_in_right);
        myAnimation.start();
        popView.setAnimation(myAnimation);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText("本店优惠券");
        TextView tvCancel = (TextView) popView.findViewById(R.id.titlebar_tv_left);
        tvCancel.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.title_back, 0, 0, 0);
        tvCancel.setVisibility(View.VISIBLE);
        // The back button hands back the coupon that was passed in, leaving the caller's selection
        // unchanged.
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clistener.onItemClick(counponBean);
                dismissPopup();
            }
        });

        final XRecyclerView mRecyclerView = (XRecyclerView) popView.findViewById(R.id.id_Coupon_recyclerview);
        final RelativeLayout rl_counpon_nobody = (RelativeLayout)popView.findViewById(R.id.rl_counpon_nobody);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setRefreshProgressStyle(22);
        mRecyclerView.setLoadingMoreProgressStyle(25);
        mRecyclerView.setArrowImageView(R.drawable.ic_loading_rotate);
        mRecyclerView.setRefreshing(true);
        mRecyclerView.setLoadingMoreEnabled(false);

        // This local adapter is the one the refresh callback notifies. It shares the data list and
        // receives the current coupon.
        final CounponShopAdapter mAdapter = new CounponShopAdapter(mRecyclerView,data,context,counponBean);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(new BaseRecyclerViewAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, Object item, int position) {
                // Tapping the coupon that is already selected, matched by id, sends an empty
                // CounponBean and so clears the choice. With no current coupon, or one with an
                // empty id, the tapped row is always sent.
                if(counponBean!=null&&!StringUtils.isEmptyString(counponBean.getId())&&data.get(position).getId().equals(counponBean.getId())){
                    clistener.onItemClick(new CounponBean());
                }else{
                    clistener.onItemClick(data.get(position));
                }
                dismissPopup();
            }
        });

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Each refresh restarts at page 1 and sets isRefresh, which the response and error
                // callbacks read to choose which loading indicator to stop.
                page = 1;
                isRefresh = true;
                // The request is scoped by shop id and the buy-now, goods and quantity arguments.
                // The parser also receives payAmount.
                ApiRequestHelper.getInstance().sendCouponShopList(context, shop_id,isBuyNow,goodsId,goodsNum, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject json) {
                        ParseJsonUtils.parseShopVoucherlist(json, new EntityCallBack<CounponBean>() {
                            @Override
                            public void getResult(ArrayList<CounponBean> datas) {
                                // On a refresh the old rows are removed before the new ones are
                                // added, so the list is replaced rather than extended.
                                if (isRefresh) {
                                    //下拉刷新的时候
                                    if (data != null) {
                                        data.clear();
                                    }
                                    mRecyclerView.refreshComplete();
                                } else {
                                    if (datas.size() > 0) {
                                        mRecyclerView.loadMoreComplete();
                                    } else {

                                        mRecyclerView.noMoreLoading();
                                    }
                                }
                                // Only coupons reporting isAvailable are kept. If 5 are returned
                                // and 2 are available, the list shows 2 rows.
                                for (CounponBean bean : datas) {
                                    if (bean.isAvailable()) {
                                        data.add(bean);
                                    }
                                }
                                // The empty-state view is shown when no available coupon remains,
                                // even if the server returned rows.
                                if(data.size() == 0){
                                    rl_counpon_nobody.setVisibility(View.VISIBLE);
                                }else{
                                    rl_counpon_nobody.setVisibility(View.GONE);
                                }

                                mAdapter.notifyDataSetChanged();
                            }
                        },payAmount);

                    }

                    @Override
                    public void errorCallback(JSONObject json) {
                        // The spinner is stopped first so that the list does not stay in its
                        // loading state after a failure.
                        if (isRefresh) {
                            //下拉刷新的时候
                            mRecyclerView.refreshComplete();
                        } else {
                            mRecyclerView.loadMoreComplete();
                        }
                        try {
                            // A message is shown only when the error JSON has a "msg" key.
                            // Otherwise the JSONException is caught, its stack trace is printed,
                            // and no toast appears.
                            String errorMessage = json.getString("msg");
                            Toast.makeText(context, errorMessage, Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }

            @Override
            public void onLoadMore() {

            }
        });
        // This call repeats setRefreshing(true) after the loading listener is registered. That
        // listener is the one that issues the coupon request.
        mRecyclerView.setRefreshing(true);

        // Any popup that is still open is closed here, before the window field is replaced.
        dismissPopup();
        // The sizing and placement match the pick popup: full width, height reduced by the status
        // bar, and offset down by the status bar height.
        window = new PopupWindow(popView, ScreenUtil.getScreenWidth(context), ScreenUtil.getScreenHeight(context) - statusBarHeight1);
        window.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.transparent));
        window.setAnimationStyle(R.style.PopupAnimation);
        window.showAtLocation(view, Gravity.CENTER, 0, statusBarHeight1);
    }

    /**
     * These fields are written by createcounponPopup. The refresh flag records whether the pending
     * response belongs to a pull-to-refresh.
     */
    private boolean isRefresh;
    private String isBuyNow,goodsId,goodsNum;
    private float payAmount;

    private PoppickAdapter poppickAdapter;
    private PopuserAdapter popuserAdapter;
    /**
     * @param context
     * @param view
     * @param listener
     * @param phoneBeen 提供选择的手机号
     */
    public void createSelectCityPopup(Activity context, View view, QOnMyItemClickListener listener, List<UserPhone> phoneBeen) {
        // The listener is stored in the field read by cityItemClickListener, so row taps report to
        // this caller.
        this.listener = listener;
        GlobalUtils.hideKeyboard(context, view);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(context.LAYOUT_INFLATER_SERVICE);
        final View popView = inflater.inflate(R.layout.pop_select_username,
                null);
        ListView pList = (ListView) popView.findViewById(R.id.pop_list_user);
        popuserAdapter = new PopuserAdapter(context, phoneBeen);
        pList.setAdapter(popuserAdapter);
        pList.setOnItemClickListener(cityItemClickListener);

        dismissPopup();
        // Unlike the other two popups, this window wraps its content, is created focusable, and
        // drops down below the anchor view instead of covering the screen.
        window = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setBackgroundDrawable(context.getResources().getDrawable(
                R.drawable.transparent));
        window.showAsDropDown(view);
    }

    /**
     * 提货方式列表点击事件
     */
    private AdapterView.OnItemClickListener pickItemClickListener = new AdapterView.OnItemClickListener() {
        // This listener reads the listener field set by createpickPopup, so that method must run
        // before any row can be tapped.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            listener.onItemClick(position);
            dismissPopup();
        }
    };

    /**
     * 切换城市
     */
    private AdapterView.OnItemClickListener cityItemClickListener = new AdapterView.OnItemClickListener() {
        // Shared with the phone-number dropdown, this listener reports the tapped row position to
        // whichever listener the last create call stored.
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            listener.onItemClick(position);
            dismissPopup();
        }
    };

    /**
     * Does nothing when no window exists. The timer is cancelled only when the window is still
     * showing. Clearing the field afterwards means repeated calls do nothing and the next create
     * method starts fresh.
     */
    public void dismissPopup() {
        if (null != window) {
            if (window.isShowing()) {
                if (timer != null) {
                    timer.cancel();
                }
                window.dismiss();
            }
            window = null;
        }
    }

    /**
     * The empty bodies mean this class ignores API results delivered through QActivityListener.
     */
    @Override
    public void onAPIDataSuccess(String data) {

    }

    @Override
    public void onAPIDataFailure(String from, String msg) {

    }
}
