/*
 * Shows the payment-success screen for one order. On creation it sends a "redball" broadcast and
 * requests the order's vouchers, filling a vertical RecyclerView with them. If the response's
 * data.requireAd is non-zero, it also requests banners and adds one full-width image per banner,
 * and tapping an image navigates according to the banner's type. The order button opens the film,
 * scenic or general order detail page, chosen by intent flags, and then finishes. Public methods
 * show a red packet or cash coupon popup that reports clicks back to this activity's onClick. The
 * red packet's GO button starts an endless spin and, two seconds later, posts message 0 to the
 * handler. onDestroy drops pending handler work, cancels the spin and closes the popups.
 */
package com.privania.shoppingmall.activity;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.OrderVoucherListAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.IndexBannerBean;
import com.privania.shoppingmall.javaBeans.OrderVoucherBean;
import com.privania.shoppingmall.popupwindow.CashCouponDetailWindow;
import com.privania.shoppingmall.popupwindow.RedPacketWindow;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * @desc 支付成功界面
 **/

public class SuccessActivity extends ShoppingMallBaseActivity implements View.OnClickListener {
    private Context mContext;
    private String orderId;
    private LinearLayout llParent;
    private String packetAmount;
    private RedPacketWindow redPacketWindow;
    private CashCouponDetailWindow cashCouponDetailWindow;
    /**
     * Checked before isScenicOrder when opening details, so an intent with both flags set opens
     * the film order page.
     */
    private boolean isFilmOrder;
    private boolean isScenicOrder;
    private LinearLayout llBanner;
    private RecyclerView rcvVoucher;
    private List<OrderVoucherBean> voucherBeanList;
    private OrderVoucherListAdapter voucherListAdapter;

    /**
     * True only when data.requireAd is non-zero; it decides whether initBannerData is called.
     */
    private boolean isRequireAD;
    //    存放请求回来的banner数据
    private List<IndexBannerBean> bannerData;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_success);
        ShoppingMallApp.getInstance().addActivity(this);
        mContext = this;
        // Passed unchanged to the voucher request and to the order-detail bundle, including when
        // the extra is missing and the value is null.
        orderId = getIntent().getStringExtra("orderId");
        isFilmOrder = getIntent().getBooleanExtra("isFilmOrder", false);
        isScenicOrder = getIntent().getBooleanExtra("isScenicOrder", false);
        setTitle("付款成功");
        setLeftMenuBack();
        initView();
        // Must follow initView, because the response callbacks use voucherBeanList,
        // voucherListAdapter and llBanner, which initView creates.
        initData();

    }

    private void initData() {
        ApiRequestHelper.getInstance().sendOrderVoucherList(mContext, orderId, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject json) {


                // If the response has no data object, the banner area keeps its layout visibility,
                // but the voucher list below is still parsed.
                JSONObject dataJson = JSONUtil.getJSONObject(json, "data", null);
                if (dataJson != null) {
//                    是否要请求广告
                    int requireAd = JSONUtil.getInt(dataJson, "requireAd", 0);
                    // Any non-zero value, for example 1 or -1, enables banners; a missing key
                    // defaults to 0 and hides them.
                    isRequireAD = requireAd != 0;
//            仅在需要请求广告时请求调用广告接口，否则不调用

                    if (isRequireAD) {


                        initBannerData();
                        // The area is made visible before the banner request answers, and its
                        // images are added later by parseBanner.
                        llBanner.setVisibility(View.VISIBLE);
                    } else {
                        llBanner.setVisibility(View.GONE);
                    }
                }


//                优惠券列表
                ParseJsonUtils.parseOrderVoucherList(json, new EntityCallBack<OrderVoucherBean>() {
                    @Override
                    public void getResult(ArrayList<OrderVoucherBean> al) {

                        // A null result keeps the previous list, while an empty result clears it.
                        // The list is changed in place because the adapter holds this same list
                        // object.
                        if (al != null) {
                            voucherBeanList.clear();
                            voucherBeanList.addAll(al);
                            voucherListAdapter.notifyDataSetChanged();
                        }

                    }
                });


            }

            // On failure nothing is shown: the voucher list stays empty and the banner area keeps
            // its layout visibility.
            @Override
            public void errorCallback(JSONObject json) {

            }
        });


    }

    private void initView() {
        findViewById(R.id.success_tv_order).setOnClickListener(this);

        // The adapter is given voucherBeanList itself, so each change to that list must be
        // followed by notifyDataSetChanged.
        rcvVoucher = (RecyclerView) getViewById(R.id.rcv_voucher);
        LinearLayoutManager manager = new LinearLayoutManager(mContext);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        rcvVoucher.setLayoutManager(manager);
        voucherBeanList = new ArrayList<>();
        voucherListAdapter = new OrderVoucherListAdapter(rcvVoucher, voucherBeanList, mContext);
        rcvVoucher.setAdapter(voucherListAdapter);
        llParent = (LinearLayout) getViewById(R.id.ll_parent);

        llBanner = (LinearLayout) getViewById(R.id.ll_banner);

        // Refilled on every non-empty banner result and read by index while building the image
        // views.
        bannerData = new ArrayList<>();

//        付款成功发送小红球广播
        Intent intent1=new Intent();
        intent1.setAction("redball");
        intent1.putExtra("xianshi","1");
        sendBroadcast(intent1);

    }

    private void initBannerData() {
//        获取banner数据
        ApiRequestHelper.getInstance().sendOrderSuccess(mContext, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject json) {
                parseBanner(json);
            }

            @Override
            public void errorCallback(JSONObject json) {

            }
        });

    }

    /**
     * @param json
     * @desc 解析banner数据
     */
    private void parseBanner(JSONObject json) {


        ParseJsonUtils.parseIndexBanner(json, new EntityCallBack<IndexBannerBean>() {
            @Override
            public void getResult(ArrayList<IndexBannerBean> al) {
                // A null or empty result leaves any existing banner images in place; a non-empty
                // one replaces them all.
                if (al != null && al.size() > 0) {
                    bannerData.clear();
                    bannerData.addAll(al);
                    llBanner.removeAllViews();
                    for (int i = 0; i < bannerData.size(); i++) {
                        ImageView imageView = new ImageView(mContext);
                        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        imageView.setAdjustViewBounds(true);
                        imageView.setLayoutParams(layoutParams);
                        ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, imageView, bannerData.get(i).getImageUrl());

                        // Each image gets its own listener holding its own bean, so a tap
                        // navigates for that banner only.
                        imageView.setOnClickListener(new mBannerNewClickListener(bannerData.get(i)));


                        llBanner.addView(imageView);
                    }

                }

            }
        });


    }

    //    banner数据的点击处理
    private class mBannerNewClickListener implements View.OnClickListener {
        /**
         * The banner whose type and link are used when its image is tapped.
         */
        private IndexBannerBean bean;

        public mBannerNewClickListener(IndexBannerBean bean) {
            this.bean = bean;
        }

        @Override
        public void onClick(View v) {


            // Depending on the type, the link is passed on as a keyword, URL, shop id or category
            // id, or as the argument to enterProductActivity. Type values outside 1 to 7 do
            // nothing.
            switch (bean.getType()) {
                case 1: //商品
                    IntentUtils.enterProductActivity((Activity) mContext, bean.getLink(), StringUtils.getAddress());
                    break;
                case 2: //关键字
                    Bundle bundle2 = new Bundle();
                    bundle2.putString("keyWords", bean.getLink());
                    // enterType 3 marks a keyword search, while the category case below passes
                    // enterType 2 with a categoryId.
                    bundle2.putInt("enterType", 3);
                    IntentUtils.enterGoodsCategoryListActivity((Activity) mContext, bundle2);
                    break;
                case 3://外链
                    Bundle bundle3 = new Bundle();
                    bundle3.putString("url", bean.getLink());
                    IntentUtils.enterWebViewActivity((Activity) mContext, bundle3);
                    break;
                case 4: //店铺
                    Bundle bundle = new Bundle();
                    bundle.putString("shopId", bean.getLink());
                    IntentUtils.enterShopFragmentActivity((Activity) mContext, bundle);
                    break;
                case 5: //分类
                    Bundle bundle1 = new Bundle();
                    bundle1.putInt("enterType", 2);
                    bundle1.putString("categoryId", bean.getLink());
                    IntentUtils.enterGoodsCategoryListActivity((Activity) mContext, bundle1);
                    break;
                case 6: //App动作指令
                    // Only the four action names checked here lead anywhere; any other link is
                    // ignored.
                    if (bean.getLink().equals("shoplist")) { //跳转商家列表页
                        IntentUtils.enterShopLocatedActivity((Activity) mContext);
                    } else if (bean.getLink().equals("voucher")) { //跳转我的优惠券页
                        // The coupon page needs a logged-in member, so a guest is sent to the
                        // login screen instead.
                        if (MemberCache.getInstance().isLoginMember()) {
                            IntentUtils.enterMyCouponActivity((Activity) mContext);
                        } else {
                            IntentUtils.enterLoginActivity((Activity) mContext);
                        }
                    } else if (bean.getLink().equals("filmlist")) { //跳转电影列表页
                        IntentUtils.enterFilmCinemaMainFragmentActivity((Activity) mContext);
                    } else if (bean.getLink().equals("scene")) { //跳转乐萌萌首页
                        IntentUtils.enterLMMIndexActivity((Activity) mContext);
                    }
                    break;
                case 7: //H5

                    // A guest is sent to login and no token is requested.
                    if (!MemberCache.getInstance().isLoginMember()) {
                        IntentUtils.enterLoginActivity((Activity) mContext);
                        return;
                    }
                    ApiRequestHelper.getInstance().sendH5Token(mContext, new NetConnectionHelper.CallBackResult() {
                        @Override
                        public void jsonCallback(JSONObject json) {
                            // An empty or missing token opens nothing; otherwise the page is
                            // opened with "token=<value>" as postData.
                            String token = JSONUtil.getString(json, "data", "");
                            if (!token.equals("")) {
                                String postData = "token=" + token;
                                Bundle bundle = new Bundle();
                                bundle.putString("postData", postData);
                                bundle.putString("url", bean.getLink());
                                IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
                            }
                        }

                        @Override
                        public void errorCallback(JSONObject json) {
                            YFToast.showToast(json);
                        }
                    });


                    break;

            }

        }
    }

    /**
     * Stays non-null after the first spin starts, and nothing resets it to null, so later GO taps
     * do not start another spin or another delayed message.
     */
    ObjectAnimator animator;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both the sure and close buttons of the cash coupon popup simply dismiss it.
            case R.id.iv_sure_cash: //关闭会电劵弹窗
                cashCouponDetailWindow.dismiss();
                break;
            case R.id.iv_close_cash: //关闭会电券弹窗
                cashCouponDetailWindow.dismiss();
                break;
            case R.id.iv_close://X按钮
                redPacketWindow.dismiss();
                break;
            case R.id.iv_open://GO按钮
//                禁止快速点击
                if (GlobalUtils.isFastClick()) {
                    return;
                }
                if (animator == null) {
                    startPropertyAnim(redPacketWindow.getIvOpen());
//                    禁止再次点击，2s后执行抽奖
                    redPacketWindow.getIvOpen().setClickable(false);
                    // After two seconds the runnable sends message 0, which the handler turns into
                    // a lotteryDraw call.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(0);
                        }
                    }, 2000);
                }

                break;
            case R.id.success_tv_order:
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderId);
                if (isFilmOrder) {
                    IntentUtils.enterFilmOrderDetailActivity(this, bundle);
                } else if (isScenicOrder) {
                    IntentUtils.enterScenicOrderDetailActivity(this, bundle);
                } else {
                    IntentUtils.enterOrderDetailActivity(this, bundle);
                }
                // Finishing here means back from the order detail does not return to this success
                // screen.
                finish();
                break;
        }
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    lotteryDraw();
                    break;
            }
        }
    };

    public void lotteryDraw() {
    }

    /**
     * Only the first back-key event finishes the screen; repeats from a held key go to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * This activity is the popup's click target, which is why onClick handles iv_close and
     * iv_open.
     */
    public void disPlayRedPacket() {
        redPacketWindow = new RedPacketWindow(this, this);
        redPacketWindow.showAtLocation(llParent, Gravity.CENTER, 0, 0);
    }

    /**
     * cashId is passed to the popup, and the popup's iv_sure_cash and iv_close_cash clicks come
     * back to this activity's onClick.
     */
    public void disPlayCashCoupon(String cashId) {
        cashCouponDetailWindow = new CashCouponDetailWindow(this, cashId, this);
        cashCouponDetailWindow.showAtLocation(llParent, Gravity.CENTER, 0, 0);
    }

    /**
     * Turns the view from 0 to 360 degrees around its Y axis in 1000 ms at constant speed,
     * repeating until onDestroy cancels it.
     */
    private void startPropertyAnim(View view) {
//        绕Y轴旋转
        animator = ObjectAnimator.ofFloat(view, "rotationY", 0f, 360f);
        animator.setDuration(1000);
        //设置插值器
        animator.setInterpolator(new LinearInterpolator());
        //无限重复
        animator.setRepeatCount(ObjectAnimator.INFINITE);

        animator.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending two-second runnable and any queued message 0, so lotteryDraw is not
        // reached after the activity is gone.
        handler.removeCallbacksAndMessages(null);
        if (animator != null) {
            animator.cancel();
        }
        // The popups are dismissed and their references dropped when the activity is destroyed.
        if (redPacketWindow != null) {
            redPacketWindow.dismiss();
        }
        if (cashCouponDetailWindow != null) {
            cashCouponDetailWindow.dismiss();
        }
        redPacketWindow = null;
        cashCouponDetailWindow = null;
    }
}
