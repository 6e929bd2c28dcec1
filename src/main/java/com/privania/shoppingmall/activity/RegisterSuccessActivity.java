/*
 * Runs the screen shown after sign-up, which lets the user enter the main screen and hosts a red
 * packet popup and a cash coupon popup. Both popups are built with this activity as their
 * listener, so their close, open and confirm buttons are handled in onClick here. Opening the red
 * packet spins its open button forever and, two seconds later, posts message 0 so the handler
 * calls lotteryDraw. Entering the main screen, by button or back key, resets
 * MainActivity.selectIndex to 0 and closes the sign-up and login screens by class name.
 */
package com.privania.shoppingmall.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.popupwindow.CashCouponDetailWindow;
import com.privania.shoppingmall.popupwindow.RedPacketWindow;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;

/**
 * 注册成功
 */
public class RegisterSuccessActivity extends ShoppingMallBaseActivity implements View.OnClickListener {

    private LinearLayout llParent;
    private RedPacketWindow redPacketWindow;
    private TextView tvEntering;
    private Context mContext;
    /**
     * Spin animation of the open button; non-null once started, which blocks a second start.
     */
    private ObjectAnimator animator;
    private CashCouponDetailWindow cashCouponDetailWindow;
    private String packetAmount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.register_success_layout);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        llParent = (LinearLayout) getViewById(R.id.ll_parent);
        tvEntering = getViewById(R.id.tv_entering);
        tvEntering.setOnClickListener(this);
    }

    /**
     * Must run before the iv_close or iv_open taps, which use redPacketWindow without a null
     * check.
     */
    public void disPlayRedPacket() {
        redPacketWindow = new RedPacketWindow(this, this);
        redPacketWindow.showAtLocation(llParent,  Gravity.CENTER, 0, 0);

    }

    /**
     * Likewise, the iv_close_cash and iv_sure_cash cases need this to have run first.
     */
    public void disPlayCashCoupon(String pamount) {
        cashCouponDetailWindow = new CashCouponDetailWindow(this, pamount, this);
        cashCouponDetailWindow.showAtLocation(llParent,  Gravity.CENTER, 0, 0);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                redPacketWindow.dismiss();
                break;
            case R.id.iv_open:
                if (GlobalUtils.isFastClick()) return;
                // Starts the spin once, disables the button, and schedules message 0 two seconds
                // later.
                if (animator == null) {
                    startPropertyAnim(redPacketWindow.getIvOpen());
                    redPacketWindow.getIvOpen().setClickable(false);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            handler.sendEmptyMessage(0);
                        }
                    }, 2000);
                }
                break;
            case R.id.tv_entering:
                // Resets the main screen's selected tab to 0 before opening it, then closes this
                // screen with the sign-up and login screens.
                MainActivity.selectIndex = 0;
                IntentUtils.enterMainActivity((Activity) mContext);
                String[] activityName = {RegisterSuccessActivity.class.getName(), RegistEnhanceActivity.class.getName(),
                        LoginActivity.class.getName()};
                ShoppingMallApp.getInstance().closeActivityByClassName(activityName);
                break;
            case R.id.iv_close_cash:
                cashCouponDetailWindow.dismiss();
                break;
            case R.id.iv_sure_cash:
                cashCouponDetailWindow.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                // Opens the coupon list with type 1 after closing the coupon popup.
                IntentUtils.enterMyCouponActivity((Activity) mContext, bundle);
                break;
        }
    }


    public void lotteryDraw() {
    }

    /**
     * Turns the view around its Y axis from 0 to 360 degrees every 1000 ms at a constant rate,
     * repeating until onDestroy cancels it.
     */
    private void startPropertyAnim(View target) {
        animator = ObjectAnimator.ofFloat(target, "rotationY", 0.0F, 360.0F);
        animator.setDuration(1000);  // 动画时间
        animator.setInterpolator(new LinearInterpolator());  //  设置动画为线性
        animator.setRepeatCount(ValueAnimator.INFINITE); //  设置动画循环
        animator.start();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Closes a longer list of screens than the entering button does and plays a slide
        // transition.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity.selectIndex = 0;
            IntentUtils.enterMainActivity((Activity) mContext);
            String[] activityName = {RegisterSuccessActivity.class.getName(), SetRePayPwdActivity.class.getName(), SetPayPwdActivity.class.getName(),
                    SetQuestionActivity.class.getName(), RegistActivity.class.getName(), LoginActivity.class.getName()};
            ShoppingMallApp.getInstance().closeActivityByClassName(activityName);
            overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
        }
        // Still passes the key on, so back also runs the default handling after the main screen is
        // opened.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Receives the delayed message 0 from the iv_open case.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                lotteryDraw();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the pending two-second runnable and message 0, so lotteryDraw cannot run after the
        // screen is destroyed.
        handler.removeCallbacksAndMessages(null);
        if (animator != null) {
            animator.cancel();
        }
        redPacketWindow = null;
    }
}
