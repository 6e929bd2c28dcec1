/*
 * Hosts the shop's bottom tab bar and switches among four lazily created fragments (home,
 * category, cart, account) in one content container, plus a center button that fetches a token and
 * opens a web page. A tab click, an activity result or a pending static selectIndex sets index,
 * then setTabSelection greys every tab, hides each existing fragment, and either adds the chosen
 * fragment under its tag or shows it, all in one transaction. On recreation the saved index and
 * the fragments found by tag are restored before the first setTabSelection. A broadcast receiver
 * and a server call keep the cart badge in step with the count cached on the application object.
 */
package com.privania.shoppingmall.activity;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.fragment.IndexCategoryMainFragment;
import com.privania.shoppingmall.fragment.IndexMainFragmentSecond;
import com.privania.shoppingmall.fragment.IndexMainFragmentThird;
import com.privania.shoppingmall.fragment.IndexMyHomeFragment;
import com.privania.shoppingmall.fragment.IndexShoppingCartFragment;
import com.privania.shoppingmall.popupwindow.CashCouponDetailWindow;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.view.BadgeView;

import org.json.JSONObject;

/**
 * 主Activity界面
 */
public class MainActivity extends ShoppingMallBaseActivity implements
        View.OnClickListener {
    /**
     * 点击'我的365'Fragment返回登录前的Fragment
     */
    public static int selectIndex = -1;
    private ImageView mIvPartFour;
    private View viewPartOne, viewPartTwo, viewPartThree, viewPartFour, viewPartCenter;
    private TextView tvPartOne, tvPartTwo, tvPartThree, tvPartFour, tvPartCenter;
    private ImageView mIvPartOne, mIvPartTwo, mIvPartThree, mIvPartCenter;
    /**
     * 用于对Fragment进行管理
     */
    private FragmentManager fragmentManager;
    /**
     * 首页Fragment
     */
    private IndexMainFragmentThird fragmentMain;
    /**
     * 商品分类Fragment
     */
    private IndexCategoryMainFragment fragmentGoodsCategory;
    /**
     * 购物车Fragment
     */
    private IndexShoppingCartFragment fragmentShoppingCart;
    /**
     * 个人中心Fragment
     */
    private IndexMyHomeFragment fragmentAccountCenter;

    /**
     * Order must match index 0 to 3, because onCreate and setTabSelection look up each fragment by
     * the tag at the same position; reordering would bind a restored fragment to the wrong field
     * and fail its cast.
     */
    private String[] TAG_FRAGMENT = {"fragmentMain", "fragmentGoodsCategory", "fragmentShoppingCart", "fragmentAccountCenter"};
    private Context mContext;
    private BadgeView badgeView;    // 提醒焦点购物车
    private LinearLayout llBadgeView;
    private Button btCarNumber;
    /**
     * Starts at 0, so the first back press always shows the toast, since the current time minus 0
     * exceeds 2000.
     */
    private long mExitTime;        //上次按返回键的时间
    private String packetAmount;
    private boolean isLogin;        // 用户是否登陆
    private CashCouponDetailWindow cashCouponDetailWindow;/*抵用券详情框*/
    private RelativeLayout rlParent;

    /**
     * Bundle key under which index survives recreation; onSaveInstanceState writes it and onCreate
     * reads it back.
     */
    private final String SAVED_INDEX = "SAVED_INDEX";
    /**
     * index: 当前fragment的下标
     * 0:首页
     * 1:分类
     * 2:购物车
     * 3:我的365
     * 4:中间按钮
     */
    public int index = 0;
    /**
     * tempIndex:
     * 当从webview跳回mainactivity时,选择哪个fragment为主
     */
    private int tempIndex = 0;
    private boolean isToCashCoupon = false;
    private ObjectAnimator animator;
    /**
     * 刷新购物车数量
     */
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            // The broadcast carries no count; the badge is redrawn from the value cached on the
            // application object, which getShoppingCartNumber keeps current.
            refreshCartNum(btCarNumber, ShoppingMallApp.getInstance().getCartNumber());
        }
    };
    @SuppressLint("HandlerLeak")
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
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        // Must run before getShoppingCartNumber and setTabSelection, because both touch the views
        // bound here (the badge container, the cart button and the tab texts and icons).
        initView();
        getShoppingCartNumber();
        fragmentManager = getSupportFragmentManager();
        // A non-null bundle means the system recreated this activity and the fragment manager
        // already re-added the fragments under their tags. Re-binding the fields from those tags
        // lets setTabSelection show them instead of adding second copies.
        if (savedInstanceState != null) {
            index = savedInstanceState.getInt(SAVED_INDEX, index);
            fragmentMain = (IndexMainFragmentThird) fragmentManager.findFragmentByTag(TAG_FRAGMENT[0]);
            fragmentGoodsCategory = (IndexCategoryMainFragment) fragmentManager.findFragmentByTag(TAG_FRAGMENT[1]);
            fragmentShoppingCart = (IndexShoppingCartFragment) fragmentManager.findFragmentByTag(TAG_FRAGMENT[2]);
            fragmentAccountCenter = (IndexMyHomeFragment) fragmentManager.findFragmentByTag(TAG_FRAGMENT[3]);
        }
        // On a fresh start index is 0, so the home tab is selected and its fragment created.
        setTabSelection();
        IntentFilter filter = new IntentFilter();
        // Any sender must broadcast this exact action string for the badge to refresh.
        filter.addAction("MainActivityRefreshShoppingCartONLYNumber");
        registerReceiver(broadcastReceiver, filter);
    }

    private void initView() {
        llBadgeView = (LinearLayout) findViewById(R.id.ll_badgeview);
        btCarNumber = (Button) findViewById(R.id.bt_CarNumber);
        // 找到控件
        viewPartOne = findViewById(R.id.rl_part_one);
        viewPartTwo = findViewById(R.id.rl_part_two);
        viewPartThree = findViewById(R.id.rl_part_three);
        viewPartFour = findViewById(R.id.rl_part_four);
        viewPartCenter = findViewById(R.id.rl_part_center);
        tvPartOne = (TextView) findViewById(R.id.tv_part_one);
        tvPartTwo = (TextView) findViewById(R.id.tv_part_two);
        tvPartThree = (TextView) findViewById(R.id.tv_part_three);
        tvPartFour = (TextView) findViewById(R.id.tv_part_four);
        tvPartCenter = (TextView) findViewById(R.id.tv_part_center);

        // 设置点击事件
        viewPartOne.setOnClickListener(this);
        viewPartTwo.setOnClickListener(this);
        viewPartThree.setOnClickListener(this);
        viewPartFour.setOnClickListener(this);
        viewPartCenter.setOnClickListener(this);

        mIvPartOne = (ImageView) findViewById(R.id.iv_part_one);
        mIvPartTwo = (ImageView) findViewById(R.id.iv_part_two);
        mIvPartThree = (ImageView) findViewById(R.id.iv_part_three);
        mIvPartFour = (ImageView) findViewById(R.id.iv_part_four);
        mIvPartCenter = (ImageView) findViewById(R.id.iv_part_center);
        rlParent = (RelativeLayout) findViewById(R.id.rl_parent);
    }

    /**
     * 点击底部菜单，切换showFragment。
     */
    public void setTabSelection() {
        // 先清空所有按钮的选种状态
        clearSelection();
        // 创建FragmentTransaction实例，用于控制fragment的隐藏与现实
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // 先隐藏所有fragment,后面再显示出需要显示的fragment
        hideFragments(transaction);
        // Example: tapping the cart before it was ever opened gives index 2; clearSelection greys
        // all five tabs, hideFragments hides only the fragments already created, and this case
        // adds a new cart fragment under its tag before commit.
        switch (index) {
            case 0:
                // 当点击'首页'按钮时,
                // 设置选中后的字体颜色
                tvPartOne.setTextColor(Color.BLACK);
                mIvPartOne.setImageResource(R.mipmap.icon_index_main_h);

                if (fragmentMain == null) {
                    fragmentMain = new IndexMainFragmentThird();
                    transaction.add(R.id.content, fragmentMain, TAG_FRAGMENT[0]);
                } else {
                    transaction.show(fragmentMain);
                }
                break;
            case 1:
                // 当点击'分类'按钮时,
                // 设置选中后的字体颜色
                tvPartTwo.setTextColor(Color.BLACK);
                mIvPartTwo.setImageResource(R.mipmap.icon_index_category_h);
                if (fragmentGoodsCategory == null) {
                    fragmentGoodsCategory = new IndexCategoryMainFragment();
                    transaction.add(R.id.content, fragmentGoodsCategory, TAG_FRAGMENT[1]);
                } else {
                    transaction.show(fragmentGoodsCategory);
                }
                break;
            case 2:

                // 当点击'购物车'按钮时,
                tvPartThree.setTextColor(Color.BLACK);
                mIvPartThree.setImageResource(R.mipmap.icon_index_cart_h);

                if (fragmentShoppingCart == null) {
                    fragmentShoppingCart = new IndexShoppingCartFragment();
                    transaction.add(R.id.content, fragmentShoppingCart, TAG_FRAGMENT[2]);
                } else {
                    // 判断是否有商品,没有就刷新
                    if (fragmentShoppingCart.getGoodsSize() == 0) {
                        fragmentShoppingCart.onMyRefresh();
                    }else{
                        if (MainActivity.selectIndex ==2) {
                            fragmentShoppingCart.scrollToListviewTop();
                        }
                    }
                    transaction.show(fragmentShoppingCart);
                }
                break;
            case 3:
                // 当点击'我的'按钮时,
                tvPartFour.setTextColor(Color.BLACK);
                mIvPartFour.setImageResource(R.mipmap.icon_index_my365_h);

                if (fragmentAccountCenter == null) {
                    fragmentAccountCenter = new IndexMyHomeFragment();
                    transaction.add(R.id.content, fragmentAccountCenter, TAG_FRAGMENT[3]);
                } else {
                    transaction.show(fragmentAccountCenter);
                }
                break;
            // No fragment is added or shown here, and all existing ones were just hidden, so the
            // content area stays empty while the web page opens. tempIndex still holds the last
            // regular tab for the return under request code 999.
            case 4:
                // 当点击中间按钮时,获取token后打开网页
                tvPartCenter.setTextColor(Color.BLACK);
                mIvPartCenter.setImageResource(R.mipmap.icon_index_fu_h);
                ApiRequestHelper.getInstance().sendH5Token(mContext,new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject json) {
                        // The empty-string default means a reply without a token opens nothing.
                        String token = JSONUtil.getString(json,"data","");
                        if (!token.equals("")) {
                            String tempData = "token=" + token;
                            Bundle bundle = new Bundle();
                            bundle.putString("postData", tempData);
                            bundle.putString("url", "https://m.mall.example/index.php/home/activity/jifuhui.html?type=app");
                            IntentUtils.enterWebViewActivity(MainActivity.this, bundle, 999);
                        }
                    }

                    @Override
                    public void errorCallback(JSONObject json) {

                    }
                });
                break;
            default:
                break;
        }
        // One commit applies the hides and the add or show together.
        transaction.commit();
    }

    /**
     * 清除掉所有的标签选中状态，重置所有文本、设置按钮及底部菜单
     */
    private void clearSelection() {
        // 所有未选中时字体颜色
        tvPartOne.setTextColor(Color.parseColor("#82858b"));
        // Unselected colour shared by all five tab labels; the chosen case in setTabSelection then
        // sets its own label to black.
        tvPartTwo.setTextColor(Color.parseColor("#82858b"));
        tvPartThree.setTextColor(Color.parseColor("#82858b"));
        tvPartFour.setTextColor(Color.parseColor("#82858b"));
        tvPartCenter.setTextColor(Color.parseColor("#82858b"));
        // 所有未选中时的图片
        mIvPartOne.setImageResource(R.mipmap.icon_index_main);
        mIvPartTwo.setImageResource(R.mipmap.icon_index_category);
        mIvPartThree.setImageResource(R.mipmap.icon_index_cart);
        mIvPartFour.setImageResource(R.mipmap.icon_index_my365);
        mIvPartCenter.setImageResource(R.mipmap.icon_index_fu);
    }

    /**
     * 将所有的Fragment都置为隐藏状态。
     */
    private void hideFragments(FragmentTransaction transaction) {

        // Fragments are created only on the first visit to their tab, so unvisited ones are still
        // null and are skipped.
        if (fragmentMain != null) {
            transaction.hide(fragmentMain);
        }
        if (fragmentGoodsCategory != null) {
            transaction.hide(fragmentGoodsCategory);
        }
        if (fragmentShoppingCart != null) {
            transaction.hide(fragmentShoppingCart);
        }
        if (fragmentAccountCenter != null) {
            transaction.hide(fragmentAccountCenter);
        }
    }

    /**
     * 重写Activity的onAttachFragment方法
     */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragmentMain == null && fragment instanceof IndexMainFragmentSecond) {
            fragmentMain = (IndexMainFragmentThird) fragment;

        } else if (fragmentGoodsCategory == null && fragment instanceof IndexCategoryMainFragment) {
            fragmentGoodsCategory = (IndexCategoryMainFragment) fragment;

        } else if (fragmentShoppingCart == null && fragment instanceof IndexShoppingCartFragment) {
            fragmentShoppingCart = (IndexShoppingCartFragment) fragment;

        } else if (fragmentAccountCenter == null && fragment instanceof IndexMyHomeFragment) {
            fragmentAccountCenter = (IndexMyHomeFragment) fragment;

        }
    }

    /**
     * 回调监听
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_part_one:
                // Each of the four regular tabs also records itself in tempIndex, so returning
                // from the center web page goes back to the tab last used.
                index = 0;
                tempIndex = index;
                setTabSelection();
                break;
            case R.id.rl_part_two:
                index = 1;
                tempIndex = index;
                setTabSelection();
                break;
            case R.id.rl_part_three: // 购物车
                index = 2;
                tempIndex = index;
                setTabSelection();
                break;
            case R.id.rl_part_four:
                index = 3;
                tempIndex = index;
                setTabSelection();
                break;
            case R.id.rl_part_center:
                // The center tab needs a logged-in member; otherwise the login screen opens and
                // index stays as it was.
                if (!MemberCache.getInstance().isLoginMember()) {
                    IntentUtils.enterLoginActivity((Activity) mContext);
                    return;
                }
                index = 4;
                setTabSelection();
                break;
            // cashCouponDetailWindow is assigned only in disPlayCashCoupon, so these two branches
            // expect that method to have run first.
            case R.id.iv_close_cash:// 关闭抵用券详情对话框
                cashCouponDetailWindow.dismiss();
                break;
            case R.id.iv_sure_cash: // 去我的领取抵用券
                cashCouponDetailWindow.dismiss();
                Bundle bundle = new Bundle();
                bundle.putInt("type", 1);
                IntentUtils.enterMyCouponActivity((Activity) mContext, bundle);
                break;
        }
    }

    /**
     * 获取购物车数量
     */
    public void getShoppingCartNumber() {
        // Logged-out users skip the request, leaving the badge as the layout first shows it.
        if (!MemberCache.getInstance().isLoginMember()) {
            return;
        }
        ApiRequestHelper.getInstance().sendGetNumGoodscar(mContext, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject json) {
                // A reply without data counts as 0, which hides the badge container.
                int number = JSONUtil.getInt(json, "data", 0);
                ShoppingMallApp.getInstance().setCartNumber(number);
                refreshCartNum(btCarNumber, number);
            }

            @Override
            public void errorCallback(JSONObject json) {
                // On failure the cached count is reset to 0 as well, so later broadcasts redraw an
                // empty badge too.
                ShoppingMallApp.getInstance().setCartNumber(0);
                refreshCartNum(btCarNumber, 0);
            }
        });
    }

    public void lotteryDraw() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Two presses within 2000 ms exit. Example: a press at 10,000 ms shows the toast and
            // stores 10,000; a press at 11,500 gives 1,500 and finishes; a press at 12,500 instead
            // gives 2,500 and shows the toast again.
            if ((System.currentTimeMillis() - mExitTime) > 2000) {
                YFToast.showToast("再按一次退出程序");
                mExitTime = System.currentTimeMillis();
            } else {
                finish();
                ShoppingMallApp.getInstance().exit();

            }
            // Consuming every back press keeps the default handling from finishing the activity on
            // the first press.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Request codes 48 and 49 are handled alike, both passing the returned intent to the
            // account fragment.
            case 48:
                if (data != null) {
                    fragmentAccountCenter.setPicToView(data);
                }
                break;
            case 49:
                if (data != null) {
                    fragmentAccountCenter.setPicToView(data);
                }
                break;
        }
        // 获取首页定位获取的区域
        if (1 == requestCode && resultCode == 1) {
            String tvTragetArea = data.getStringExtra("tvTragetArea");
            fragmentMain.settvArea(tvTragetArea);
            fragmentMain.onRefresh();
        }
        // The called screen picks the tab to show through forFragmentIndex.
        if (Activity.RESULT_OK == resultCode && 18 == requestCode) {
            Bundle bundle = data.getExtras();
            index = bundle.getInt("forFragmentIndex");
            setTabSelection();
        }
        // Returning successfully from the center web page restores the regular tab recorded before
        // it opened.
        if (Activity.RESULT_OK == resultCode && 999 == requestCode) {
            index = tempIndex;
            setTabSelection();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // selectIndex is static, so other screens can set it before this activity resumes; only 2
        // and 0 are acted on, and it is reset to -1 afterwards so the switch happens once.
        if (selectIndex == 2) {
            index = selectIndex;
            setTabSelection();
            selectIndex = -1;
        } else if( selectIndex == 0){
            index = selectIndex;
            setTabSelection();
            selectIndex = -1;
        }
        // Each resume asks the server for the message state and hands it to the home fragment if
        // that fragment exists yet.
        ApiRequestHelper.getInstance().sendMessageNew(mContext,new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject json) {
                int messageState = JSONUtil.getInt(json, "data", 0);
                if (fragmentMain != null) {
                    fragmentMain.changeMessageState(messageState);
                }
            }

            @Override
            public void errorCallback(JSONObject json) {

            }
        });

    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Stores the current tab so onCreate can select it again after recreation.
        outState.putInt(SAVED_INDEX, index);
        super.onSaveInstanceState(outState);
    }

    /**
     * 设置购物车外显
     */
    private void refreshCartNum(View target, int number) {
        // The container is hidden for 0 and visible for anything else.
        if (number == 0) {
            llBadgeView.setVisibility(View.GONE);
        } else {
            llBadgeView.setVisibility(View.VISIBLE);
        }
        // The badge is built once and bound to the target of the first call; targets passed on
        // later calls are not used.
        if (badgeView == null) {
            // 新建一个
            badgeView = new BadgeView(this, target);
        }
        badgeView.setText(number + "");
        badgeView.setBadgePosition(2);
        badgeView.setTextColor(Color.WHITE);
        badgeView.setBadgeBackgroundColor(Color.RED);
        badgeView.setTextSize(12);
        badgeView.setBadgeMargin(5);
        // Hidden first and shown only for a positive count. Example: 3 shows the container and a
        // red badge reading 3; 0 hides both.
        badgeView.hide();

        if (number > 0) {
            // 显示小红点
            badgeView.show();
        }
    }

    @Override
    protected void onDestroy() {
        // Pairs with the registration in onCreate.
        unregisterReceiver(broadcastReceiver);
        super.onDestroy();
    }

    /**
     * 领取抵用券得到的数据来进行更新
     */
    public void disPlayCashCoupon(String couponAmount) {
        // 展示抵用券
        cashCouponDetailWindow = new CashCouponDetailWindow(this, couponAmount, this);
        // Each call builds a new window centered over rlParent; the field keeps only the latest
        // one, which onClick dismisses.
        cashCouponDetailWindow.showAtLocation(rlParent, Gravity.CENTER, 0, 0);
    }
    private void startPropertyAnim(View v) {
        // Spins the view around its vertical axis, one full turn each 1000 ms at constant speed,
        // repeating without end.
        ObjectAnimator animator = ObjectAnimator.ofFloat(v, "rotationY", 0.0F, 360.0F);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.start();
    }

    public void enterCategoryFragmentShop(int parentId){
        // Selecting the category tab first creates the category fragment if needed, so the field
        // is non-null before the category is set.
        index = 1;
        setTabSelection();
        fragmentGoodsCategory.setCategoryType(parentId);

    }

    public void enterCategoryFragmentShop(int parentId, int secondId){
        // Same order as the one-argument version, also passing a second id to the category
        // fragment.
        index = 1;
        setTabSelection();
        fragmentGoodsCategory.setCategoryTypeAndOPenSpace(parentId, secondId);
    }

}
