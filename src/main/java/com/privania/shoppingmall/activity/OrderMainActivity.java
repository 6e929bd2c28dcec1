/*
 * Lists the user's orders on three swipeable pages (all, unpaid, paid), each a MyOrderFragment
 * whose "type" argument equals its page index. The "type" intent extra chooses the first page.
 * Tapping a title button moves the ViewPager, and swiping recolors the title buttons and moves the
 * Indicator, so pages, buttons and indicator stay in step by index. A search from the button or
 * the keyboard's search key hides the keyboard and posts a MyEvent with code 3 and the trimmed
 * keyword on the default EventBus.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.adapter.ViewPagerFragmentAdapter;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.fragment.MyOrderFragment;
import com.privania.shoppingmall.javaBeans.MyEvent;
import com.privania.shoppingmall.view.Indicator;

import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class OrderMainActivity extends ShoppingMallBaseActivity implements View.OnClickListener {

    private Context mContext;

    private TextView tvAllOrder;    //全部订单
    private TextView tvUnpayOrder;  //未付款订单
    private TextView tvPayedOrder;  //已付款订单

    private Indicator indicator;

    private ViewPager viewpager;
    private FragmentManager fm;
    private ArrayList<Fragment> fragments;
    private ViewPagerFragmentAdapter pagerAdapter;

    /**
     * 订单类型
     */
    private int type = 0;

    /**
     * 订单分类标题按钮
     */
    private TextView[] titleViews;

    private EditText etKeyword;
    private TextView tvSearch;
    private ImageView ivDelete;

    private String keyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order_main_layout);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        // Used directly as the starting page index, so only 0, 1 or 2 matches a page.
        type = getIntent().getIntExtra("type", 0);
        initView();
        initListener();
        doBusiness();
    }

    private void initView() {
        setTitle("全部订单");
        setLeftMenuBack();

        tvAllOrder = findViewById(R.id.tv_all_order);
        tvUnpayOrder = findViewById(R.id.tv_un_pay_order);
        tvPayedOrder = findViewById(R.id.tv_payed_order);
        indicator = findViewById(R.id.indicator);
        indicator.setLength(25);
        viewpager = findViewById(R.id.order_viewpager);
        etKeyword = findViewById(R.id.et_keyword);
        tvSearch = findViewById(R.id.tv_search);
        ivDelete = findViewById(R.id.iv_delete);

        // Array positions match page positions, which changeSetedState relies on when it recolors
        // by index.
        titleViews = new TextView[3];
        titleViews[0] = tvAllOrder;
        titleViews[1] = tvUnpayOrder;
        titleViews[2] = tvPayedOrder;
    }

    //设置监听器
    public void initListener() {
        tvAllOrder.setOnClickListener(this);
        tvUnpayOrder.setOnClickListener(this);
        tvPayedOrder.setOnClickListener(this);
        tvSearch.setOnClickListener(this);
        ivDelete.setOnClickListener(this);

        etKeyword.addTextChangedListener(mWatcher);
        etKeyword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The keyboard's search key runs the same search as the search button; returning
                // true consumes the action, and any other action is left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    search();
                    return true;
                } else {
                    return false;
                }
            }
        });

        viewpager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {
                // Selection recolors the titles, while scrolling moves the indicator continuously
                // by page position plus offset, for example position 0 with offset 0.5 while
                // halfway to page 1.
                changeSetedState(titleViews, position);
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

                indicator.scroll(position, positionOffset);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // Clearing only empties the field and the stored keyword; no event is posted until
                // the next search.
                keyword = "";
                etKeyword.setText(keyword);
                break;
            case R.id.tv_all_order:
                viewpager.setCurrentItem(0);
                break;
            case R.id.tv_un_pay_order:
                viewpager.setCurrentItem(1);
                break;
            case R.id.tv_payed_order:
                viewpager.setCurrentItem(2);
                break;
            case R.id.tv_search:
                search();
                break;
            default:
                break;
        }
    }

    public void search() {
        keyword = etKeyword.getText().toString().trim();
        //隐藏软键盘
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        // The trimmed keyword is posted even when it is empty.
        EventBus.getDefault().post(new MyEvent(3, keyword));
    }

    public void doBusiness() {

        // getFragment appends to this field and returns the same list, so the list has to exist
        // before that call.
        fragments = new ArrayList<Fragment>();
        fm = getSupportFragmentManager();
        fragments = getFragment();
        pagerAdapter = new ViewPagerFragmentAdapter(fm,
                fragments);
        viewpager.setAdapter(pagerAdapter);
        // With three pages, a limit of 3 keeps every fragment alive, so switching tabs does not
        // recreate them.
        viewpager.setOffscreenPageLimit(3);
        viewpager.setCurrentItem(type);

    }


    /**
     * 得到订单Fragment的集合
     */
    public ArrayList<Fragment> getFragment() {

        // Each fragment's "type" argument is its page index: 0 all, 1 unpaid, 2 paid.
        for (int i = 0; i < 3; i++) {
            Bundle args = new Bundle();
            args.putInt("type", i);
            Fragment fragment = new MyOrderFragment();
            fragment.setArguments(args);
            fragments.add(fragment);
        }
        return fragments;
    }

    private TextWatcher mWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String keyword = s.toString().trim();
            // INVISIBLE keeps the delete icon's space, so the layout does not shift while typing;
            // the check uses trimmed text, so spaces alone keep it hidden.
            ivDelete.setVisibility(keyword.length() > 0 ? View.VISIBLE : View.INVISIBLE);
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 将被按压了的那个按钮设置为被选定的样式
     */
    private void changeSetedState(TextView[] titleViews,
                                  int posittionClicked) {
        // Every title other than the selected index is set to grey, so exactly one title stays red
        // when the index is in range.
        int length = titleViews.length;
        for (int i = 0; i < length; i++) {
            if (i == posittionClicked) {
                titleViews[posittionClicked]
                        .setTextColor(getResources().getColor(
                                R.color.main_red));
            } else {
                titleViews[i].setTextColor(getResources().getColor(
                        R.color.text_grey));
            }
        }
    }


}
