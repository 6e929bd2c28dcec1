/*
 * Hosts two category tabs, goods and shops, in a ViewPager with a title bar that has a search
 * shortcut. onCreateView inflates the layout, wires the two title TextViews and the page listener
 * in initView, then doBusiness builds both child fragments and selects the tab given by
 * categoryType. Tapping a title changes the page, and a page change recolours the titles through
 * changeSetedState. setCategoryType and setCategoryTypeAndOPenSpace are meant to be called before
 * the view is created so the initial tab and shop group apply.
 */
package com.privania.shoppingmall.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.ViewPagerFragmentAdapter;
import com.privania.shoppingmall.base.BaseFargment;
import com.privania.shoppingmall.utils.IntentUtils;

import java.util.ArrayList;

/**
 * 首页－－分类【商品分类、商家分类】界面
 */

public class IndexCategoryMainFragment extends BaseFargment implements View.OnClickListener {
    private TextView tvGoods,tvShop;
    private ViewPagerFragmentAdapter pagerAdapter;
    private FragmentManager fm;
    private ViewPager viewpager;
    private ArrayList<Fragment> fragments;
    private TextView[] titleViews;
    private View ret;
    /**
     * Index of the selected tab: 0 for goods, 1 for shops. It sets the starting page and is
     * updated on each page change.
     */
    private int categoryType;//商品和商家的分类标示
    /**
     * -1 means no merchant type was requested, so the shop fragment gets no arguments.
     */
    private int merchantType = -1;//商家类型id


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ret = inflater.inflate(R.layout.index_category_main_fragment_layout, null, false);
        initView();
        doBusiness();
        return ret;
    }

    private void initView() {

        setTitle(ret,"分类");
        setRightMenuWithLeftDraw(ret, R.mipmap.ic_search_grey, "搜索", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.enterSearchMainActivity(getActivity());
            }
        });
        tvGoods = (TextView) getViewById(ret,R.id.tv_goods);
        tvShop = (TextView) getViewById(ret,R.id.tv_shop);
        viewpager = (ViewPager) getViewById(ret,R.id.vp_goods_shop);

        // The array order must match the pager order (goods at 0, shops at 1), since
        // changeSetedState uses the page position as the array index.
        titleViews = new TextView[]{tvGoods,tvShop};
        tvGoods.setOnClickListener(this);
        tvShop.setOnClickListener(this);
        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                /**
                 * 改变选中的是哪个界面。变换两个title【商品，商家】的状态
                 */
                changeSetedState(titleViews,position);

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Highlights the title at position and greys the rest. For example, position 1 turns tvGoods
     * grey on main_grey and tvShop black on white, and sets categoryType to 1.
     */
    private void changeSetedState(TextView[] titleViews,int position) {
        int length = titleViews.length;
        for (int i = 0;i<length;i++){
            if (i == position){
                categoryType = position;
                titleViews[position].setTextColor(getResources().getColor(R.color.text_black));
                titleViews[position].setBackgroundColor(getResources().getColor(R.color.white_bg));
            }else {
                titleViews[i].setTextColor(getResources().getColor(R.color.text_grey));
                titleViews[i].setBackgroundColor(getResources().getColor(R.color.main_grey));
            }
        }
    }

    /**
     * Appends to the existing fragments list, so doBusiness must create that list first; each call
     * adds another pair.
     */
    public ArrayList<Fragment> getFragment(){
        IndexGoodsCategoryFragment goodsFragment= new IndexGoodsCategoryFragment();
        IndexShopCategoryFragment shopFragment = new IndexShopCategoryFragment();
        // The merchant type reaches the shop fragment only if it was set before doBusiness runs,
        // because arguments are attached only here.
        if (merchantType != -1){
            Bundle bundle = new Bundle();
            bundle.putInt("merchantTypeId",merchantType);
            shopFragment.setArguments(bundle);
        }

        // Adding goods first and shops second gives the page indices used by onClick and
        // titleViews.
        fragments.add(goodsFragment);
        fragments.add(shopFragment);
        return fragments;
    }

    public void doBusiness() {
        // The new list is filled and returned by getFragment, so fragments points to that same
        // list afterwards.
        fragments = new ArrayList<>();
        fm = getChildFragmentManager();
        fragments = getFragment();
        /**
         * 设置viewpage
         */
        pagerAdapter = new ViewPagerFragmentAdapter(fm, fragments);
        viewpager.setAdapter(pagerAdapter);
        // A limit of 2 keeps both pages alive, so switching tabs does not rebuild either child
        // fragment.
        viewpager.setOffscreenPageLimit(2);
        viewpager.setCurrentItem(categoryType);
        // Colours the titles directly because setCurrentItem may not fire onPageSelected when the
        // page stays at 0. Any value other than 0 is treated as the shop tab.
        if (categoryType == 0) {
            tvGoods.setTextColor(getResources().getColor(R.color.text_black));
            tvGoods.setBackgroundColor(getResources().getColor(R.color.white_bg));

            tvShop.setTextColor(getResources().getColor(R.color.text_grey));
            tvShop.setBackgroundColor(getResources().getColor(R.color.main_grey));
        } else {
            tvShop.setTextColor(getResources().getColor(R.color.text_black));
            tvShop.setBackgroundColor(getResources().getColor(R.color.white_bg));

            tvGoods.setTextColor(getResources().getColor(R.color.text_grey));
            tvGoods.setBackgroundColor(getResources().getColor(R.color.main_grey));
        }
    }

    @Override
    public void onClick(View v) {
            // Title taps only move the pager; the colour change follows from onPageSelected.
            switch (v.getId()){
                case R.id.tv_goods:
                    viewpager.setCurrentItem(0);
                    break;
                case R.id.tv_shop:
                    viewpager.setCurrentItem(1);
                    break;

                    default:
                        break;
            }
    }

    /**
     * Takes effect only when called before doBusiness, which reads categoryType to pick the first
     * page.
     */
    public void setCategoryType(int goodsOrShop){
        categoryType = goodsOrShop;
    }

    /**
     * Before the view exists, the values are just stored for doBusiness. Once fragments exist, the
     * shop fragment expands the given group immediately. The cast relies on index 1 always holding
     * the shop fragment.
     */
    public void setCategoryTypeAndOPenSpace(int goodsOrShop,int merchantTypoId ){
        categoryType = goodsOrShop;
        merchantType = merchantTypoId;
        //选中时展开左侧分组
        if (fragments != null){
            if (fragments.get(1) != null)
                ((IndexShopCategoryFragment)fragments.get(1)).expandGroupView(merchantTypoId);
        }
    }
}
