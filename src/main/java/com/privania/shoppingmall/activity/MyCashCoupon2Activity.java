/*
 * Shows cash coupons in a ViewPager that has a single page. initView sets the colors and the pager
 * and creates mDatas. initFragment then builds a CashCounponUnUseOrderFragment whose arguments
 * carry the CounponBean taken from the "cashCouponBean" intent extra, adds it to mDatas and
 * attaches a FragmentPagerAdapter that serves pages straight from that list. Because initFragment
 * relies on what initView sets up, the two must run in that order. Tab labels are colored
 * select_color when active and unselect_color otherwise.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.fragment.CashCounponUnUseOrderFragment;
import com.privania.shoppingmall.javaBeans.CounponBean;

import java.util.ArrayList;
import java.util.List;

public class MyCashCoupon2Activity extends ShoppingMallBaseActivity implements ViewPager.OnPageChangeListener {

    private LinearLayout linear_useable_coupon, linear_unuseable_coupon;
    TextView text_useable_coupon, text_unuseable_coupon;
    private int select_color, unselect_color;
    private ImageView img_line;
    private static int width;
    private int mScreen1_3;
    private ViewPager mViewPager;
    private int PAGER_NUMBER = 3;
    private List<Fragment> mDatas;
    private FragmentPagerAdapter mAdapter;
    private CashCounponUnUseOrderFragment counponUnUseFragment;
    private Context mContext;
    private Integer viewPagerW = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features must be requested before setContentView adds content, otherwise Android
        // throws an AndroidRuntimeException.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        setContentView(R.layout.activity_my_cash_coupon2);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        initView();
        initFragment();

    }

    private void initFragment() {
        // Builds the fragment, its arguments and the adapter only once per activity instance.
        if (counponUnUseFragment == null) {
            counponUnUseFragment = new CashCounponUnUseOrderFragment();
            counponUnUseFragment.setItemTouch(true);
            // A missing extra yields null, which is forwarded unchanged in the fragment's
            // arguments.
            CounponBean cashCouponBean = (CounponBean) getIntent().getSerializableExtra("cashCouponBean");

            Bundle bundle2 = new Bundle();
            bundle2.putSerializable("cashCouponBean", cashCouponBean);
            counponUnUseFragment.setArguments(bundle2);

            mDatas.add(counponUnUseFragment);

            if (mAdapter == null) {
                // The adapter reads mDatas on every call, so its count follows the list; with one
                // fragment added, getCount returns 1.
                mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {

                    @Override
                    public Fragment getItem(int position) {
                        return mDatas.get(position);
                    }

                    @Override
                    public int getCount() {
                        return mDatas == null ? 0 : mDatas.size();
                    }
                };
            }
            mViewPager.setAdapter(mAdapter);
            mViewPager.addOnPageChangeListener(this);

            mViewPager.setCurrentItem(0);

            // Page 0 is showing, so its label is highlighted to match.
            text_useable_coupon.setTextColor(select_color);

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        counponUnUseFragment = null;
        counponUnUseFragment = null;
        // Empties the list the adapter reads, dropping its hold on the fragments once the activity
        // is gone.
        mDatas.clear();
    }

    private void initView() {
        setTitle("现金抵用券");
        setLeftMenuBack();
        select_color = getResources().getColor(R.color.main_red);
        unselect_color = getResources().getColor(R.color.text_black);

        text_useable_coupon = (TextView) findViewById(R.id.text_useable_coupon);
        text_unuseable_coupon = (TextView) findViewById(R.id.text_unuseable_coupon);
        mViewPager = (ViewPager) findViewById(R.id.mViewpager);
        // Keeps up to two pages on each side of the current one alive.
        mViewPager.setOffscreenPageLimit(2);
        // mDatas is created here rather than at declaration, which is why initFragment depends on
        // initView running first.
        if (mDatas == null) {
            mDatas = new ArrayList<Fragment>();
        }
    }


    /**
     * Both labels go back to the unselected color, so the caller then highlights exactly one.
     */
    private void resetTextColor() {
        text_unuseable_coupon.setTextColor(unselect_color);
        text_useable_coupon.setTextColor(unselect_color);

    }

    private class MyonClickListenser implements View.OnClickListener {
        private int index = 0;

        public MyonClickListenser(int i) {
            index = i;
        }

        @Override
        public void onClick(View v) {
            resetTextColor();
            switch (v.getId()) {

                case R.id.linear_useable_coupon:

                    text_useable_coupon.setTextColor(select_color);
                    break;
                case R.id.linear_unuseable_coupon:

                    text_unuseable_coupon.setTextColor(select_color);
                    break;
                default:
                    break;
            }
            mViewPager.setCurrentItem(index);

        }

    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {

    }

}
