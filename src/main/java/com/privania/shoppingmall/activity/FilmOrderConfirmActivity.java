/*
 * Shows a cinema ticket order for confirmation, then submits it for payment or releases its locked
 * seats. onCreate picks one of two modes from the intent: lock-seat JSON fills the screen
 * directly, while an empty JSON string means the order detail is fetched by orderId. Either path
 * fills the views, sets totalPayAmount and needPayAmount, then requests the coupon count for that
 * total. Coupon pickers return through onActivityResult, which recomputes needPayAmount. Submit
 * sends the order and goes to the payment or success screen, and back (title arrow or hardware
 * key) confirms before releasing seats.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.FlipEnter.FlipTopEnter;
import com.flyco.animation.FlipExit.FlipVerticalExit;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.CounponBean;
import com.privania.shoppingmall.javaBeans.FilmOrderCreateBean;
import com.privania.shoppingmall.javaBeans.FilmOrderDetailBean;
import com.privania.shoppingmall.javaBeans.OrderCreate;
import com.privania.shoppingmall.listener.OnBtnClickL;
import com.privania.shoppingmall.listener.OnOperItemClickL;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.wigdet.NormalDialog;
import com.privania.shoppingmall.wigdet.NormalListDialog;
import com.privania.shoppingmall.wigdet.PayPopupWindow;
import com.privania.shoppingmall.wigdet.base.DialogMenuItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @title: 影院订单确认
 */
public class FilmOrderConfirmActivity extends ShoppingMallBaseActivity implements View.OnClickListener {

    private Context mContext;
    private TextView tvTitle;
    private TextView tvHallNo;
    private TextView tvTime;
    private TextView tvSeat;
    private TextView tvBack;
    private TextView tvTotalAmount;
    private TextView tvNeedPayAmount;
    private TextView tvSubmit;
    private TextView tvCashCoupon;
    private TextView tvCouponAmount;
    private TextView tvServiceAmount;
    private TextView tvFullAmount;
    private LinearLayout llCoupon;//优惠券控件
    private LinearLayout llCashCoupon;//现金券控件
    /**
     * Amounts are kept as the server sends them, in hundredths of a yuan; every view divides by
     * 100 before appending 元.
     */
    private float totalPayAmount;//总支付金额
    /**
     * Starts as the server's value and is later recomputed in onActivityResult as total minus both
     * discounts, never below 0; submit sends it to the server.
     */
    private float needPayAmount;//需要支付的金额
    private FilmOrderDetailBean detailBean;//订单详情
    private DecimalFormat df;
    /**
     * Lock-seat JSON passed by the previous screen; an empty value selects enterType 2.
     */
    private String jsonObject = "";
    private FilmOrderCreateBean filmOrderCreateBean;
    private OrderCreate orderCreate;
    /**
     * Comes from the intent, but in mode 1 it is replaced by the order id parsed from the
     * lock-seat JSON before any request uses it.
     */
    private String orderId = "";//订单ID
    private PayPopupWindow payPopupWindow;//支付窗口
    private int enterType;//1 锁座信息  2查看订单详情
    private CounponBean couponBean;//优惠券对象
    /**
     * Discount of the selected coupon, in the same hundredths unit as totalPayAmount; 0 when no
     * coupon or the coupon has no amount.
     */
    private float couponAmount = 0.00f;//优惠券减免金额
    private int couponSize = 0;//优惠券数量
    private int cashCouponSize = 0;//现金券数量
    private CounponBean cashCouponBean;//现金券对象
    private float cashCouponAmount = 0.00f;//现金券减免金额
    private BaseAnimatorSet bas_in;
    private BaseAnimatorSet bas_out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.film_order_confirm);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        // getExtras() can return null if the starting intent carried no extras; callers are
        // expected to always pass a bundle.
        Bundle bundle = getIntent().getExtras();
        jsonObject = bundle.getString("jsonObject", "");
        orderId = bundle.getString("orderId", "");
        // Any non-empty JSON string means seats were just locked (1); otherwise the order is
        // looked up by orderId (2).
        enterType = jsonObject.equals("") ? 2 : 1;//1 锁座信息  2 查看订单详情
        // Default pattern drops trailing zeros and groups thousands, so 3550/100 shows as "35.5"
        // and 7000/100 as "70".
        df = new DecimalFormat();
        initView();
    }

    private void initView() {
        setTitle("订单确认");
        setRightMenu("帮助", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://m.shop.example/helph5/filmhelp.html?type=app");
                IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
            }
        });
        tvTitle = (TextView) getViewById(R.id.tv_title);
        tvHallNo = (TextView) getViewById(R.id.tv_hall);
        tvTime = (TextView) getViewById(R.id.tv_time);
        tvSeat = (TextView) getViewById(R.id.tv_seat);
        tvBack = (TextView) getViewById(R.id.titlebar_tv_left);
        tvFullAmount = (TextView) getViewById(R.id.tv_fall_amount);
        tvBack.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.title_back, 0, 0, 0);
        tvBack.setVisibility(View.VISIBLE);
        tvCouponAmount = (TextView) getViewById(R.id.tv_coupon_amount);
        tvCashCoupon = (TextView) getViewById(R.id.tv_cash_coupon);
        tvTotalAmount = (TextView) getViewById(R.id.tv_total_amount);
        tvNeedPayAmount = (TextView) getViewById(R.id.tv_need_amount);
        tvServiceAmount = (TextView) getViewById(R.id.tv_service_amount);
        tvSubmit = (TextView) getViewById(R.id.tv_submit);
        llCoupon = (LinearLayout) getViewById(R.id.ll_coupon);
        llCashCoupon = (LinearLayout) getViewById(R.id.ll_cash_coupon);
        llCashCoupon.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
        tvBack.setOnClickListener(this);
        // In both branches setView runs before getCouponInfo, because the coupon request sends
        // totalPayAmount, which only setView assigns.
        if (enterType == 1) {
            try {
                // A JSONException here is only printed, leaving the screen unfilled and
                // filmOrderCreateBean null.
                ParseJsonUtils.parseLockSeatInfo(new JSONObject(jsonObject), new EntityCallBackOj<FilmOrderCreateBean>() {

                    @Override
                    public void getResult(Object result) {
                        if (result != null) {
                            filmOrderCreateBean = (FilmOrderCreateBean) result;
                            // Replaces the intent's orderId so later submit and seat-release
                            // requests use the id of the freshly locked order.
                            orderId = filmOrderCreateBean.getOrderId() + "";
                            setView();
                            getCouponInfo();
                        }
                    }
                });
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            getData();
        }
    }

    /**
     * Fills the views from the lock-seat bean and stores total and need-pay amounts for later use.
     */
    private void setView() {
        String type = filmOrderCreateBean.getShowType();
        // The literal text "null" is treated like an empty show type, so the title then shows the
        // film name without a bracket.
        if (type.equals("") || type.equals("null")) {
            tvTitle.setText(filmOrderCreateBean.getFilmTitle());
        } else {
            tvTitle.setText(filmOrderCreateBean.getFilmTitle() + "(" + type + ")");
        }
        tvHallNo.setText(filmOrderCreateBean.getCinemaName() + filmOrderCreateBean.getHallNo());
        tvTime.setText(filmOrderCreateBean.getFilmShowTime());
        List<String> lists = filmOrderCreateBean.getSeats();
        // Seats are wrapped one by one, e.g. ["5排3座","5排4座"] becomes "(5排3座)(5排4座)" after the
        // ticket count.
        StringBuffer sb = new StringBuffer();
        for (String string : lists) {
            sb.append("(" + string + ")");
        }
        tvSeat.setText(filmOrderCreateBean.getTicketNum() + "张" + "  " + sb.toString());
        // Float.parseFloat throws NumberFormatException on a non-numeric amount, which would stop
        // the rest of the view setup.
        float fullAmount = Float.parseFloat(filmOrderCreateBean.getFullAmount());
        totalPayAmount = Float.parseFloat(filmOrderCreateBean.getTotalAmount());
        needPayAmount = Float.parseFloat(filmOrderCreateBean.getNeedPayAmount());
        tvTotalAmount.setText(df.format(totalPayAmount / 100) + "元");
        tvNeedPayAmount.setText(df.format(needPayAmount / 100) + "元");
        float serviceFeeAmount = Float.parseFloat(filmOrderCreateBean.getServiceCharge());
        tvServiceAmount.setText("含服务费" + df.format(serviceFeeAmount / 100) + "元/张");
        // The full-reduction line is shown only for a positive amount and hidden otherwise, so a
        // zero amount takes no space.
        if (fullAmount > 0.00f) {
            tvFullAmount.setVisibility(View.VISIBLE);
            tvFullAmount.setText("满减金额： " + df.format(fullAmount / 100) + "元");
        } else {
            tvFullAmount.setVisibility(View.GONE);
        }
    }

    /**
     * Same layout as setView() but fed by the fetched order detail; the title always appends
     * language and screen in brackets.
     */
    private void setView(FilmOrderDetailBean detailBean) {
        tvTitle.setText(detailBean.getFilmName() + "(" + detailBean.getLanguage()
                + detailBean.getScreen() + ")");
        tvHallNo.setText(detailBean.getCinemaName() + detailBean.getHallName());
        tvTime.setText(detailBean.getShowTime());
        List<String> seats = detailBean.getSeats();
        StringBuffer sb = new StringBuffer();
        for (String string : seats) {
            sb.append("(" + string + ")");
        }
        tvSeat.setText(detailBean.getTicketNum() + "张" + "  " + sb.toString());
        totalPayAmount = Float.parseFloat(detailBean.getTotalAmount());
        needPayAmount = Float.parseFloat(detailBean.getNeedPayAmount());
        tvTotalAmount.setText(df.format(totalPayAmount / 100) + "元");
        tvNeedPayAmount.setText(df.format(needPayAmount / 100) + "元");
        float serviceFeeAmount = Float.parseFloat(detailBean.getServiceCharge());
        tvServiceAmount.setText("含服务费" + df.format(serviceFeeAmount / 100) + "元/张");
        float fullAmount = Float.parseFloat(detailBean.getFullAmount());
        if (fullAmount > 0.00f) {
            tvFullAmount.setVisibility(View.VISIBLE);
            tvFullAmount.setText("满减金额： " + df.format(fullAmount / 100) + "元");
        } else {
            tvFullAmount.setVisibility(View.GONE);
        }
    }

    //获取卡券数量
    private void getCouponInfo() {
        ApiRequestHelper.getInstance().sendCouponFilmList(mContext,
                totalPayAmount+"", new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject object) {
                        ParseJsonUtils.parseFilmVoucherlist(object,
                                new EntityCallBack<CounponBean>() {

                                    @Override
                                    public void getResult(ArrayList<CounponBean> results) {
                                        // Reset before counting so a repeated call does not add to
                                        // an earlier count; a null result leaves the label
                                        // untouched.
                                        couponSize = 0;
                                        if (results != null) {
                                            if (results.size() == 0) {
                                                tvCouponAmount.setText("无可用");
                                            } else {
                                                for (CounponBean bean : results) {
                                                    // Only coupons whose shop id is "0" are counted; an
                                                    // empty list shows "无可用" instead of "0张".
                                                    if (bean.getCounpon_shop_id().equals("0")) {
                                                        couponSize++;
                                                    }
                                                }
                                                tvCouponAmount.setText(couponSize + "张");
                                            }
                                        }
                                    }
                                });
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        YFToast.showToast(object);
                    }
                });
    }

    //获取影院订单详情
    private void getData() {
        // Mode 2 path: loads the order by orderId, fills the views, then requests coupons with the
        // loaded total.
        ApiRequestHelper.getInstance().sendFilmOrderDetail(mContext, orderId,
                new NetConnectionHelper.CallBackResult() {

                    @Override
                    public void jsonCallback(JSONObject object) {
                        ParseJsonUtils.parseFilmOrderDetail(object,
                                new EntityCallBackOj<FilmOrderDetailBean>() {

                                    @Override
                                    public void getResult(Object result) {
                                        if (result != null) {
                                            detailBean = (FilmOrderDetailBean) result;
                                            setView(detailBean);
                                            getCouponInfo();
                                        }
                                    }
                                });
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        YFToast.showToast(object);
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_coupon://抵扣券
                // Opens the coupon picker with the current selection and total; the chosen coupon
                // returns through onActivityResult.
                IntentUtils.enterMyCoupon2Activity((Activity) mContext, couponBean,true,totalPayAmount+"");
                break;
            case R.id.ll_cash_coupon://现金券
                // Opens the cash coupon picker; its choice returns through onActivityResult.
                IntentUtils.enterMyCashCoupon2Activity((Activity) mContext, cashCouponBean);
                break;
            case R.id.tv_submit://确认支付
                // Ignores rapid repeated taps so one order is not submitted twice.
                if (GlobalUtils.isFastClick()) {
                    return;
                }
                // A visitor who is not logged in is sent to login, and nothing is submitted.
                if (!MemberCache.getInstance().isLoginMember()) {
                    IntentUtils.enterLoginActivity((Activity) mContext);
                    return;
                }
                String orderNo;
                if (enterType == 1) {
                    orderNo = filmOrderCreateBean.getOrderNo();
                } else {
                    // In mode 2 a tap before the order detail has loaded is silently ignored.
                    if (detailBean == null) {
                        return;
                    }
                    orderNo = detailBean.getOrderNo();
                }
                String couponId;//优惠券id
                String cashCouponId;//现金券id
                // With no coupon chosen the coupon id is sent as "0"; with no cash coupon the id
                // is sent as an empty string.
                if (null != couponBean) {
                    couponId = couponBean.getCounpon_id();
                } else {
                    couponId = "0";
                }
                if (null != cashCouponBean) {
                    cashCouponId = cashCouponBean.getCounpon_id();
                } else {
                    cashCouponId = "";
                }
                // needPayAmount is sent as a float string, e.g. 5500 becomes "5500.0"; the
                // server's reply decides the next screen.
                ApiRequestHelper.getInstance().sendFilmSubmitOrder(mContext,
                        orderId, needPayAmount + "", orderNo, couponId, cashCouponId,
                        new NetConnectionHelper.CallBackResult() {

                            @Override
                            public void jsonCallback(JSONObject object) {
                                ParseJsonUtils.parseOrderPayInfo(object, new EntityCallBackOj<OrderCreate>() {

                                    @Override
                                    public void getResult(Object result) {
                                        orderCreate = (OrderCreate) result;
                                        // The route uses the server's need_pay_amount rather than
                                        // the local value: above 0 opens payment, otherwise the
                                        // order counts as paid.
                                        if (Float.parseFloat(orderCreate.getNeed_pay_amount()) / 100 > 0) {//需要支付金额大于0的情况下
                                            Bundle bundle = new Bundle();
                                            bundle.putSerializable("pay", orderCreate);
                                            bundle.putString("orderId", orderId);
                                            bundle.putBoolean("isFilmOrder", true);
                                            IntentUtils.enterMergePayMainActivity(FilmOrderConfirmActivity.this, bundle);
                                            // RESULT_OK is set before finish so the calling screen
                                            // receives it.
                                            setResult(RESULT_OK);
                                            finish();
                                        } else {//无需支付
                                            Bundle bundle = new Bundle();
                                            bundle.putString("orderId", orderId);
                                            bundle.putBoolean("isFilmOrder", true);
                                            IntentUtils.enterSuccessActivity(FilmOrderConfirmActivity.this, bundle);
                                            setResult(RESULT_OK);
                                            finish();
                                        }
                                    }
                                });
                            }

                            @Override
                            public void errorCallback(JSONObject object) {
                                YFToast.showToast(object);
                            }
                        });
                break;
            case R.id.titlebar_tv_left:
                if (GlobalUtils.isFastClick()) {
                    return;
                }
                // The title back arrow follows the same confirm-and-release path as the hardware
                // back key.
                releaseSeats();
                break;
            default:
                break;
        }
    }

    /**
     * Reused menu list for the payment-method dialog; it is emptied each time the dialog is built.
     */
    private ArrayList<DialogMenuItem> testItems = new ArrayList<DialogMenuItem>();

    /**
     * Builds a two-option payment dialog, quick pay showing the balance and merged pay; the item
     * handlers read the orderCreate field.
     */
    private void NormalListDialog(OrderCreate pay, final float balance) {
        bas_in = new FlipTopEnter();
        bas_out = new FlipVerticalExit();
        testItems.removeAll(testItems);
        // Local formatter; the balance is divided by 100 so 12345 shows as "123.45".
        DecimalFormat df = new DecimalFormat();
        // The label is HTML text, placing the grey small balance line under "快速支付".
        testItems.add(new DialogMenuItem("快速支付<br><small><font color=\"gray\" > 余额:￥"
                + df.format(balance / 100) + "</font></small>", R.mipmap.quick_pay_icon));
        testItems.add(new DialogMenuItem("合并支付", R.mipmap.multi_pay_icon));
        final NormalListDialog dialog = new NormalListDialog(mContext, testItems);
        // Touching outside does not close the dialog, so leaving requires the cancel button or an
        // item.
        dialog.setCanceledOnTouchOutside(false);
        dialog.title("支付方式")//
                .titleTextSize_SP(22)//
                .cancel("取消支付").isCancelShow(true).showAnim(bas_in)//
                .dismissAnim(bas_out)//
                .show();
        // Cancelling payment still finishes with RESULT_OK.
        dialog.getTv_cancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });

        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position == 0) {// 快速支付
                    String amount = orderCreate.getNeed_pay_amount();
                    // Amount and balance are compared in the same hundredths unit; a larger amount
                    // stops quick pay with a toast.
                    if (Float.parseFloat(amount) > balance) {
                        YFToast.showToast("余额不足");
                        return;
                    }
                    String orderID = orderCreate.getPay_order_no();
                    // The handler is passed in so the popup can report back; only message 666 is
                    // acted on below.
                    payPopupWindow = PayPopupWindow.initPayPopopWindow(mContext, FilmOrderConfirmActivity.this, amount,
                            orderID, 0, handler);
                    payPopupWindow.setMustDismissActivity(true);
                    payPopupWindow.show(tvSubmit);
                }
                if (position == 1) { //合并支付
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("pay", orderCreate);
                    bundle.putString("orderId", orderCreate.getMer_order_id());
                    bundle.putBoolean("isFilmOrder", true);
                    IntentUtils.enterMergePayMainActivity(FilmOrderConfirmActivity.this, bundle);
                    setResult(RESULT_OK);
                    finish();
                }
                // Runs after either item branch, including the one that has just finished the
                // activity.
                dialog.dismiss();
            }
        });
    }

    /**
     * Created with no Looper argument, so it is bound to the thread that builds the activity.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // On message 666 the success screen opens with the merchant order id, then the
            // activity finishes with RESULT_OK.
            if (msg.what == 666) {
                Bundle bundle = new Bundle();
                bundle.putString("orderId", orderCreate.getMer_order_id());
                bundle.putBoolean("isFilmOrder", true);
                IntentUtils.enterSuccessActivity(FilmOrderConfirmActivity.this, bundle);
                setResult(RESULT_OK);
                finish();
            }
        }
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (returning true) so the activity only closes after seats are released.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            releaseSeats();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Asks the user to confirm that leaving releases the locked seats.
     */
    private void releaseSeats() {
        bas_in = new FlipTopEnter();
        bas_out = new FlipVerticalExit();
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.isTitleShow(false)//
                .bgColor(Color.parseColor("#ffffff"))//
                .cornerRadius(5)//
                .content("返回将释放您已锁定的座位，购票需重新选座！")//
                .contentGravity(Gravity.CENTER)//
                .contentTextColor(Color.parseColor("#000000"))//
                .dividerColor(Color.parseColor("#222222"))//
                .btnTextSize(15.5f, 15.5f)//
                .btnTextColor(Color.parseColor("#33B5E5"), Color.parseColor("#33B5E5"))//
                .btnPressColor(Color.parseColor("#EAEAEA"))//
                .widthScale(0.85f)//
                .showAnim(bas_in)//
                .dismissAnim(bas_out)//
                .show();
        // The first listener only closes the dialog; the second closes it and asks the server to
        // release the seats for orderId.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        ApiRequestHelper.getInstance().sendReleaseSeats(mContext, orderId,
                                new NetConnectionHelper.CallBackResult() {
                                    @Override
                                    public void jsonCallback(JSONObject object) {
                                        // The activity finishes only after the release succeeds;
                                        // on error a toast shows and the user stays on the page.
                                        setResult(RESULT_OK);
                                        finish();
                                        // Called right after finish() so the closing uses the
                                        // slide animations instead of the default.
                                        overridePendingTransition(R.anim.slide_left_in,
                                                R.anim.slide_right_out);
                                    }

                                    @Override
                                    public void errorCallback(JSONObject object) {
                                        YFToast.showToast(object);
                                    }
                                });
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Result 18 carries a coupon under "couponBean" and result 34 a cash coupon under
        // "cashCouponBean"; both assume data and its extras are present.
        if (resultCode == 18) {
            // Cleared first, so a returned bean without an amount leaves the coupon discount at 0.
            couponAmount = 0.00f;
            CounponBean bean = (CounponBean) data.getExtras().getSerializable("couponBean");
            // A bean with an amount becomes the selection and shows as a negative price; without
            // an amount it is still stored, and the label goes back to the count.
            if (bean.getCounpon_amount() != null) {
                couponBean = bean;
                couponAmount = Float.parseFloat(couponBean.getCounpon_amount());
                tvCouponAmount.setText("-￥" + new DecimalFormat().format(couponAmount / 100));
                if (needPayAmount < 0)
                    needPayAmount = 0;
            } else {
                couponBean = bean;
                tvCouponAmount.setText(couponSize + "张可用");
            }
            // Both discounts are applied against the original total, e.g. 7000 − 1000 − 500 =
            // 5500, shown as "55元"; discounts above the total clamp to 0.
            needPayAmount = totalPayAmount - couponAmount-cashCouponAmount;
            if (needPayAmount < 0)
                needPayAmount = 0;
            tvNeedPayAmount.setText(df.format(needPayAmount / 100) + "元");
        } else if (resultCode == 34) {
            // Same steps as the coupon branch, for the cash coupon and its own label.
            cashCouponAmount = 0.00f;
            CounponBean bean = (CounponBean) data.getExtras().getSerializable("cashCouponBean");
            if (bean.getCounpon_amount() != null) {
                cashCouponBean = bean;
                cashCouponAmount = Float.parseFloat(cashCouponBean.getCounpon_amount());
                tvCashCoupon.setText("-￥" + new DecimalFormat().format(cashCouponAmount / 100));
                if (needPayAmount < 0)
                    needPayAmount = 0;
            } else {
                cashCouponBean = bean;
                tvCashCoupon.setText(cashCouponSize + "张可用");
            }
            // Recomputed from the total so an earlier coupon choice is not subtracted twice.
            needPayAmount = totalPayAmount - couponAmount-cashCouponAmount;
            if (needPayAmount < 0)
                needPayAmount = 0;
            tvNeedPayAmount.setText(df.format(needPayAmount / 100) + "元");
        }
    }

}
