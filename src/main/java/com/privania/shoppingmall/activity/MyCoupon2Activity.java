/*
 * Shows a two-page coupon picker for an order, with usable coupons on page 0 and the other list on
 * page 1, each a fragment in a ViewPager. onCreate reads the order details from the intent.
 * initView must then run before initFragment, because it creates the page list, the pager and the
 * tab colors that initFragment uses. Both fragments get one shared argument Bundle with the order
 * and coupon data. Tab taps and swipes both end in onPageSelected, which keeps the tab colors in
 * step with the visible page.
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
import com.privania.shoppingmall.fragment.CounponNoUseOrderFragment;
import com.privania.shoppingmall.fragment.CounponUnUseOrderFragment;
import com.privania.shoppingmall.javaBeans.CounponBean;
import com.privania.shoppingmall.view.Indicator;

import java.util.ArrayList;
import java.util.List;

/**
 * 可用优惠券&不可用优惠券
 *
 */
public class MyCoupon2Activity extends ShoppingMallBaseActivity implements ViewPager.OnPageChangeListener{
    private Context mContext;
    private ImageView img_line;
    private ViewPager mViewPager;
    private int PAGER_NUMBER = 3;
	private List<Fragment> mDatas; // fragment数据源  
	private FragmentPagerAdapter mAdapter;
	TextView text_useable_coupon, text_unuseable_coupon;
	CounponNoUseOrderFragment counponOutOfDataFragment;
	CounponUnUseOrderFragment counponUnUseFragment;
	private int unselect_color;
	private int select_color;
	private Indicator indicator;
	private String isBuyNow;//“1”代表立即购买订单。“0”代表非立即购买
	private String goodsId;//商品id
	private String goodsNum;//商品数量
	private float payAmount;//支付金额
	private LinearLayout linear_useable_coupon, linear_unuseable_coupon;
    private Integer viewPagerW = 0;//屏幕宽度
	private boolean isFilmOrder;//是否是电影订单的优惠券，默认是false不是
	private String filmOrderAmount;
    private static int width;
    private int mScreen1_3;
	@SuppressWarnings("static-access")
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
         //执行这句代码就不会有标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_coupon2);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        // getExtras returns null when the intent carries no extras, and then the order fields keep
        // their defaults: null strings and a payAmount of 0. When extras exist but a key is
        // missing, the fallbacks "0", "" and 0 apply instead.
        Bundle bundle = getIntent().getExtras();
        
        if(bundle != null) {
            isBuyNow = bundle.getString("isBuyNow", "0");
            goodsId = bundle.getString("goodsId", "");
            goodsNum = bundle.getString("goodsNum", "");
            payAmount = bundle.getFloat("payAmount", 0);
        }
        
        initView();
        initFragment();
    }
	
	private void initFragment(){
		// The null check makes setup run only once per activity instance; both fragments are
		// created together, so one check covers both.
		if(counponOutOfDataFragment == null){
			counponOutOfDataFragment = new CounponNoUseOrderFragment();
			counponUnUseFragment = new CounponUnUseOrderFragment();
			counponUnUseFragment.setItemTouch(true);
			// These are read straight from the intent, so each yields null or false when absent,
			// whether or not onCreate found an extras bundle.
			CounponBean counponBean = (CounponBean) getIntent().getSerializableExtra("counponBean");
			isFilmOrder = getIntent().getBooleanExtra("isFilmOrder", false);//判断是否是电影订单的优惠券
			filmOrderAmount = getIntent().getStringExtra("filmOrderAmount");
			// The same Bundle instance becomes the arguments of both fragments, so both see
			// identical keys and values.
			Bundle bundle = new Bundle();
			bundle.putSerializable("counponBean", counponBean);
			bundle.putBoolean("isFilmOrder", isFilmOrder);
			bundle.putString("filmOrderAmount", filmOrderAmount);
			bundle.putString("isBuyNow", isBuyNow);
	        bundle.putString("goodsId", goodsId);
	        bundle.putString("goodsNum", goodsNum);
	        bundle.putFloat("payAmount", payAmount);
	        
			counponUnUseFragment.setArguments(bundle);
			counponOutOfDataFragment.setArguments(bundle);
			
			// Insertion order fixes the page indexes: 0 is counponUnUseFragment and 1 is
			// counponOutOfDataFragment, matching the indexes given to MyonClickListenser and the
			// cases in onPageSelected.
			mDatas.add(counponUnUseFragment);
			mDatas.add(counponOutOfDataFragment);
			
			if(mAdapter == null){
				mAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {  
		            @Override  
		            public int getCount() {  
		                // Reports 0 pages while the list is null; after onDestroy clears the list
		                // it also reports 0.
		                return mDatas == null ? 0 : mDatas.size();  
		           }          
		            @Override  
		            public Fragment getItem(int position) {  
		                return mDatas.get(position);  
		           }  
		       }; 
			}
		    
	       mViewPager.setAdapter(mAdapter);
	       mViewPager.addOnPageChangeListener(this);
	       // Only the first tab's text is set to the selected color here; the second keeps its
	       // layout color until the first page change calls resetTextColor.
	       mViewPager.setCurrentItem(0);
	       text_useable_coupon.setTextColor(select_color);
		}
	}
	
    @Override  
    protected void onDestroy() {  
        super.onDestroy();  
        counponUnUseFragment = null;
        counponUnUseFragment = null;
        mDatas.clear();
    }  
  
	private void initView() {
		setTitle("优惠券");
		setLeftMenuBack();
		
		indicator = (Indicator)findViewById(R.id.indicator);
		indicator.setLength(25);
		select_color = getResources().getColor(R.color.main_red);
		unselect_color = getResources().getColor(R.color.text_black);
		
		text_useable_coupon = (TextView)findViewById(R.id.text_useable_coupon);
		text_unuseable_coupon = (TextView)findViewById(R.id.text_unuseable_coupon);
        linear_useable_coupon = (LinearLayout)findViewById(R.id.linear_useable_coupon);
        linear_unuseable_coupon = (LinearLayout)findViewById(R.id.linear_unuseable_coupon);
        linear_useable_coupon.setOnClickListener(new MyonClickListenser(0));
        linear_unuseable_coupon.setOnClickListener(new MyonClickListenser(1));
		
		mViewPager = (ViewPager) findViewById(R.id.mViewpager);
		// A limit of 2 is more than two pages need, so both fragments stay attached while swiping
		// instead of being torn down and rebuilt.
		mViewPager.setOffscreenPageLimit(2);
		
	   // The list must exist before initFragment adds the pages, and the null check keeps a list
	   // that already holds fragments.
	   if(mDatas == null)
		mDatas = new ArrayList<Fragment>();
		
	}
	
	/**
	 * Passes the leftmost visible page and its offset fraction to the indicator on every scroll
	 * frame, e.g. 0 and 0.5 halfway from page 0 to page 1.
	 */
	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		//arg0:当前第几个页面
		//arg1:当前位移百分比
		//arg2:当前页面位移像素值
		indicator.scroll(arg0, arg1);
	}

	/**
	 * Clears both tab colors so only one ends up highlighted, then colors the tab of the pager's
	 * current item; indexes other than 0 and 1 leave both unselected.
	 */
	@Override
	public void onPageSelected(int position) {
		resetTextColor();
		switch (mViewPager.getCurrentItem()) {
		case 0:
			text_useable_coupon.setTextColor(select_color);
            break;
        case 1:
        	text_unuseable_coupon.setTextColor(select_color);
              break;
		default:
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	private void resetTextColor() {
		text_unuseable_coupon.setTextColor(unselect_color);
		text_useable_coupon.setTextColor(unselect_color);
	}


	/**
	 * Each listener is bound to a fixed page index. Tapping linear_unuseable_coupon, built with 1,
	 * colors its text by view id and moves the pager to page 1, after which onPageSelected
	 * recolors the tabs.
	 */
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
			}
			mViewPager.setCurrentItem(index);
		}
	}
}
