/*
 * Shows the member's coupons on three swipeable pages: unused, used and expired, each a fragment
 * in a ViewPager. A spinner switches all three between two coupon types. onCreate sends a
 * logged-out member to login and skips all setup; otherwise initView wires views and listeners
 * before initFragment builds the pages. Picking a spinner item stores the type, shows the redeem
 * button only for type 0 and calls onFresh on every fragment. The redeem button starts a screen
 * for result, and a matching result reloads the unused page.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.fragment.CounponOutOfDataFragment;
import com.privania.shoppingmall.fragment.CounponUnUseFragment;
import com.privania.shoppingmall.fragment.CounponUseFragment;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.view.Indicator;

import java.util.ArrayList;
import java.util.List;

public class MyCouponActivity extends ShoppingMallBaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private Context mContext;
	private ViewPager mViewPager;
	private List<Fragment> mDatas;                  // fragment数据源
	
	private FragmentPagerAdapter mAdapter;  
	
    /**
     * Passed to the redeem screen; onActivityResult compares against it so only that screen's
     * result triggers a reload.
     */
    private int mRequestCode = 11;                  // 跳动至使用优惠券界面的标示码
    private Button coupon_btn;                      // “兑换优惠券”按钮
	private TextView text_unuse,text_unuse_num,text_use,text_outofdata,text_left_bracket1,text_right_bracket1,text_left_bracket2,text_right_bracket2,
		text_left_bracket3,text_right_bracket3,text_outofdata_num,text_use_number;
	private Indicator indicator;
	private CounponOutOfDataFragment counponOutOfDataFragment;
	private CounponUnUseFragment counponUnUseFragment;
	private CounponUseFragment counponUseFragment;
	private int unselect_color;
	private int select_color;
	private LinearLayout linear_outofdata,linear_unuse,linear_use;
	
	private Spinner spinner;
	private int type; // 0: 代金券 ，1：单品优惠券
	private String[] couponText;
	
	private String user_id = "222";
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         //执行这句代码就不会有标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_coupon);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        // Defaults to 0 when the intent has no "type"; the value takes effect only once the
        // spinner is preselected below.
        type = getIntent().getIntExtra("type", 0);
        
        // When not logged in, initView and initFragment never run, so every view and fragment
        // field stays null; the later spinner and mDatas null checks cover that path.
        if(!MemberCache.getInstance().isLoginMember()) { //未登录状态
			IntentUtils.enterLoginActivity((Activity) mContext);
		}else {
			initView();
			initFragment();
		}
        
        if(spinner != null) {
        	// Preselecting the spinner makes its item-selected listener apply the type, which sets
        	// the redeem button's visibility and refreshes the fragments.
        	spinner.setSelection(type, true);
        }
    }
	
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads only for this request code together with result code 1; any other result leaves
        // the pages as they are.
        if(requestCode == mRequestCode && resultCode == 1) { // 兑换券的返回标示
        	counponUnUseFragment.getData(); // 重新刷新第一页
        }
    }
  
    @Override  
    protected void onDestroy() {  
        super.onDestroy();
        mViewPager = null;
        indicator = null;
        counponOutOfDataFragment = null;
        counponUnUseFragment = null;
        counponUseFragment = null;
        // mDatas is still null when the member was not logged in, since initFragment never ran.
        if(mDatas != null){
        	mDatas.clear();
        	mDatas = null;
        }

    }  
	/**
	 * Each fragment and the page list are created only when missing, so a second call reuses them.
	 * The unused page gets setItemTouch(false), while the order coupon picker passes true.
	 */
	private void initFragment(){
		if(counponOutOfDataFragment == null){
			counponOutOfDataFragment = new CounponOutOfDataFragment();
		}
		if(counponUnUseFragment == null){
			counponUnUseFragment = new CounponUnUseFragment();
			counponUnUseFragment.setItemTouch(false);
		}
		if(counponUseFragment == null){
			counponUseFragment =new CounponUseFragment();
		}
		
		// Insertion order fixes the page indexes: 0 unused, 1 used, 2 expired, which
		// onPageSelected and onClick rely on.
		if(mDatas == null) {
			        mDatas = new ArrayList<Fragment>();
					mDatas.add(counponUnUseFragment);
					mDatas.add(counponUseFragment);
					mDatas.add(counponOutOfDataFragment);
		}
		
		if(mAdapter == null) {
			 mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {  
		            @Override  
		            public int getCount() {  
		                return mDatas == null ? 0 : mDatas.size();  
		           }          
		            @Override  
		            public Fragment getItem(int position) {  
		                return mDatas.get(position);  
		           }  
		       }; 
		}
       // The first tab's four label views are highlighted directly here; the other tabs keep their
       // layout colors until the first page change resets all of them.
       mViewPager.setAdapter(mAdapter);
       mViewPager.addOnPageChangeListener(this);
       mViewPager.setCurrentItem(0);
       text_unuse.setTextColor(select_color);
       text_left_bracket1.setTextColor(select_color);
       text_unuse_num.setTextColor(select_color);
       text_right_bracket1.setTextColor(select_color);
	}
	
	private void initView() {
		setLeftMenuBack();
		// The help entry opens the web view screen with a fixed help page address and title.
		setRightMenu("帮助",  new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				
				Bundle bundle = new Bundle();
				bundle.putString("url", "http://m.shop.example/helph5/index.html?type=app");
				bundle.putString("title", "帮助中心");
				IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
			}
		});
		couponText = getResources().getStringArray(R.array.coupon_choose_text);
		spinner = (Spinner) findViewById(R.id.spinner);
		
		indicator = (Indicator)findViewById(R.id.indicator);
		indicator.setLength(25);
		select_color = getResources().getColor(R.color.main_red);
		unselect_color = getResources().getColor(R.color.text_black);
		text_unuse = (TextView)findViewById(R.id.text_unuse);
		text_left_bracket1 = (TextView)findViewById(R.id.text_left_bracket1);
		text_unuse_num = (TextView)findViewById(R.id.text_unuse_num);
		text_right_bracket1 = (TextView)findViewById(R.id.text_right_bracket1);
		
		text_use = (TextView)findViewById(R.id.text_use);
		text_left_bracket2 = (TextView)findViewById(R.id.text_left_bracket2);
		text_use_number = (TextView)findViewById(R.id.text_use_number);
		text_right_bracket2 = (TextView)findViewById(R.id.text_right_bracket2);
		text_outofdata = (TextView)findViewById(R.id.text_outofdata);
		text_left_bracket3 = (TextView)findViewById(R.id.text_left_bracket3);
		text_outofdata_num = (TextView)findViewById(R.id.text_outofdata_num);
		text_right_bracket3 = (TextView)findViewById(R.id.text_right_bracket3);
		
		linear_unuse = (LinearLayout)findViewById(R.id.linear_unuse);
		linear_use = (LinearLayout)findViewById(R.id.linear_use);
		linear_outofdata = (LinearLayout)findViewById(R.id.linear_outofdata);
		
		linear_unuse.setOnClickListener(this);
		linear_use.setOnClickListener(this);
		linear_outofdata.setOnClickListener(this);
		
		mViewPager = (ViewPager) findViewById(R.id.mViewpager);
		// A limit of 2 keeps both neighbours of any page loaded, so with three pages all fragments
		// stay attached while swiping.
		mViewPager.setOffscreenPageLimit(2);
		
		coupon_btn = (Button) findViewById(R.id.id_Coupon_btn);
		coupon_btn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				IntentUtils.enterRedeemedCouponActivity((Activity) mContext, mRequestCode);
			}
		});
		
		// The item view is cast to TextView and restyled, so the spinner's item layout must be a
		// TextView. The position becomes the type: position 1 hides the redeem button and calls
		// onFresh(1) on all three fragments, and position 0 shows the button again.
		spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				TextView selectText = (TextView) view;
				selectText.setTextColor(getResources().getColor(R.color.text_black));
				selectText.setTextSize(16);
				selectText.setGravity(Gravity.CENTER_HORIZONTAL);
				
				type = position;
				if(type == 0) { // 0: 代金券 ，1：单品优惠券
					coupon_btn.setVisibility(View.VISIBLE);
				} else {
					coupon_btn.setVisibility(View.GONE);
				}
				counponOutOfDataFragment.onFresh(type);
				counponUnUseFragment.onFresh(type);
				counponUseFragment.onFresh(type);
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
				
			}
		});
	}
	
	/**
	 * Passes the leftmost visible page and its offset fraction to the indicator on every scroll
	 * frame, e.g. 1 and 0.25 a quarter of the way from page 1 to page 2.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		//arg0:当前第几个页面
		//arg1:当前位移百分比
		//arg2:当前页面位移像素值
		indicator.scroll(arg0, arg1);
	}

	/**
	 * Resets all twelve label views, then highlights the four that belong to the pager's current
	 * item: the label, two bracket views and the count.
	 */
	@Override
	public void onPageSelected(int position) {
		resetTextColor();
		switch (mViewPager.getCurrentItem()) {
		case 0:
			text_unuse.setTextColor(select_color);
			  text_left_bracket1.setTextColor(select_color);
		       text_unuse_num.setTextColor(select_color);
		       text_right_bracket1.setTextColor(select_color);
            break;
        case 1:
        	text_use.setTextColor(select_color);
        	  text_left_bracket2.setTextColor(select_color);
		       text_use_number.setTextColor(select_color);
		       text_right_bracket2.setTextColor(select_color);
              break;
        case 2:
        	text_outofdata.setTextColor(select_color);
        	  text_left_bracket3.setTextColor(select_color);
		       text_outofdata_num.setTextColor(select_color);
		       text_right_bracket3.setTextColor(select_color);
            break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
		
	}

	/**
	 * Every label, bracket and count view of all three tabs goes back to the unselected color, so
	 * the caller can then highlight exactly one group.
	 */
	private void resetTextColor() {
		text_unuse.setTextColor(unselect_color);
		  text_left_bracket1.setTextColor(unselect_color);
	       text_unuse_num.setTextColor(unselect_color);
	       text_right_bracket1.setTextColor(unselect_color);
		text_use.setTextColor(unselect_color);
		
		  text_left_bracket2.setTextColor(unselect_color);
	       text_use_number.setTextColor(unselect_color);
	       text_right_bracket2.setTextColor(unselect_color);
		
		text_outofdata.setTextColor(unselect_color);
		  text_left_bracket3.setTextColor(unselect_color);
	       text_outofdata_num.setTextColor(unselect_color);
	       text_right_bracket3.setTextColor(unselect_color);
	}

	/**
	 * Only the tab's main label is colored here; when the page actually changes, onPageSelected
	 * follows and recolors that tab's full group of four.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.linear_unuse:
			 text_unuse.setTextColor(select_color);
			 mViewPager.setCurrentItem(0);
			break;
		case R.id.linear_use:
			 text_use.setTextColor(select_color);
			 mViewPager.setCurrentItem(1);
			break;
		case R.id.linear_outofdata:
			text_outofdata.setTextColor(select_color);
			mViewPager.setCurrentItem(2);
			break;
		}
	}

	/**
	 * Returns the type last chosen in the spinner, or the intent's value until a selection is
	 * made.
	 */
	public int getType() {
		return type;
	}
	
	
}
