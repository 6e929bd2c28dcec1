/*
 * Shows a full-screen splash and, after a 2000 ms delay, posts a message to its handler. If
 * SharedPreferencesUtils reports a first entry, message 1 opens a full-screen dialog with four
 * swipeable guide pages and a row of four indicator dots; otherwise message 0 opens the main
 * screen and finishes. Tapping the last guide page records the first entry and opens the main
 * screen with isToCashCoupon set to true. The shouldFinish flag is shared by the dialog setup,
 * that last-page click and the dismiss listener, and it decides whether closing the guide also
 * finishes the splash. Umeng analytics are told of each resume and pause.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.umeng.analytics.MobclickAgent;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.GuideAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.SharedPreferencesUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.view.HackyViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * @desc splash界面
 */

public class SplashActivity extends Activity {
    private Context mContext;
    /**
     * True while the guide dialog is up; it is cleared only when the user leaves the guide through
     * its last page.
     */
    private boolean shouldFinish = false;
    /**
     * guide only ever posts 0 or 1, so the default branch, which shows a toast and finishes,
     * covers any other what value.
     */
    private Handler myHandler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    goToMainActivity();
                    break;
                case 1:
                    createGuideDialog();
                    break;
                default:
                    YFToast.showToast("程序异常退出");
                    finish();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fullscreen is requested before setContentView, so the splash layout is drawn without the
        // status bar.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_splash);
        ShoppingMallApp.getInstance().addActivity(this);
        mContext = this;
        // 闪屏界面
        guide(2000);

    }

    /**
     * @desc 跳转至主界面
     */
    private void goToMainActivity() {
        IntentUtils.enterMainActivity((Activity) mContext);
        finish();
    }
    /**
     * Used only by the last guide page, so the main screen receives the isToCashCoupon flag on a
     * first launch only.
     */
    private void goToMainActivity(Bundle bundle) {
        IntentUtils.enterMainActivity((Activity) mContext,bundle);
        finish();
    }

    /**
     * @desc 闪屏界面的时间设置 ，此处为2000毫秒，如需更改，改变参数即可。
     * @param millsdelayed
     */

    private void guide(int millsdelayed) {

        // First entry posts message 1 (guide pages), otherwise message 0 (main screen).
        myHandler.sendEmptyMessageDelayed(SharedPreferencesUtils.isFristEntry() ? 1 : 0, millsdelayed);
    }


    /**
     * Set in createGuideDialog and read by changePointView, which only runs from that dialog's
     * pager, so it is not null when read.
     */
    private LinearLayout indicatorLayout;

    /**
     * @desc 新特性引导界面
     */
    @SuppressWarnings("deprecation")
    private void createGuideDialog() {
        // Dismissing the guide any other way, for example with back, then finishes the splash
        // without opening the main screen.
        shouldFinish = true;
        final Dialog dialog = new Dialog(this, R.style.dialog_fullscreen);
        dialog.setContentView(R.layout.dialog_guide);
        HackyViewPager viewPager = (HackyViewPager) dialog
                .findViewById(R.id.dialog_guide);
        indicatorLayout = (LinearLayout) dialog
                .findViewById(R.id.dialog_guide_indicator);
        // Exactly four dots are created to match the four pages built below, because
        // changePointView uses the page position as the dot index.
        for (int i = 0; i < 4; i++) {
            ImageView imageView = new ImageView(this);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(20, 10, 20, 10);
            imageView.setLayoutParams(lp);
            // currentPosition starts at 0, so the first dot is red when the dialog opens.
            if (i == currentPosition) {
                imageView.setBackgroundResource(R.drawable.circle_red_bg);
            } else {
                imageView.setBackgroundResource(R.drawable.circle_white_bg);
            }
            indicatorLayout.addView(imageView);
        }
        dialog.show();
        List<View> viewList = new ArrayList<View>();
        for (int i = 0; i < 4; i++) {
            View view = LayoutInflater.from(this).inflate(
                    R.layout.dialog_guide_adapter, null);
            ImageView imageView = (ImageView) view
                    .findViewById(R.id.guide_image);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // 引导图资源id连续排列，从第一张引导图开始
            imageView.setImageResource(2131427370 + i);
            // Only the fourth page (index 3) reacts to a tap; earlier pages can only be swiped.
            if (i == 3) {
                imageView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Cleared before dismiss so the dismiss listener does not finish the
                        // activity; goToMainActivity finishes it itself.
                        shouldFinish = false;
                        dialog.dismiss();
                        SharedPreferencesUtils.setFristEntry();

                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isToCashCoupon", true);
                        goToMainActivity(bundle);
                    }
                });
            }
            viewList.add(view);
        }

        GuideAdapter adapter = new GuideAdapter(viewList);
        viewPager.setAdapter(adapter);
        // setOnPageChangeListener is the deprecated pager call that the SuppressWarnings on this
        // method covers.
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int arg0) {
                changePointView(arg0);
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }
        });
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {

            @Override
            public void onDismiss(DialogInterface arg0) {
                if (shouldFinish)
                    finish();
            }
        });

    }

    // 导航界面滑动点的背景的改变
    private int currentPosition = 0;

    /**
     * Turns the old dot white and the new dot red, then records the new position. Example: moving
     * from page 0 to page 2 whitens dot 0, reddens dot 2 and stores 2. A position with no dot
     * leaves every dot and currentPosition unchanged.
     */
    private void changePointView(int currentposition) {
        View priView = indicatorLayout.getChildAt(currentPosition);
        View currentView = indicatorLayout.getChildAt(currentposition);
        if (priView != null && currentView != null) {
            ImageView priImag = (ImageView) priView;
            ImageView currImag = (ImageView) currentView;
            priImag.setBackgroundResource(R.drawable.circle_white_bg);
            currImag.setBackgroundResource(R.drawable.circle_red_bg);
            currentPosition = currentposition;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with onPause so the analytics library sees each visible session of the splash.
        MobclickAgent.onResume(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        // Back during the splash delay finishes the splash, so the pending message must not
        // open the main screen or the guide afterwards.
        myHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
