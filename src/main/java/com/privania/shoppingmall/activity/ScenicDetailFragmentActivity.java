/*
 * Shows the detail page of a scenic spot given by the "productId" intent extra: a drag layout with
 * an image banner, address, opening times and two tabs, tickets and notice, that share one
 * fragment container. onCreate binds views, starts the detail request, then creates the fragment
 * manager and cache and shows the tickets tab. On success the raw JSON is cached, parsed into
 * detailBean, the tickets fragment is told to load and updateView fills the header; on failure a
 * toast is shown and the activity closes. Tab clicks change index and call setTabSelection, which
 * adds each fragment once and afterwards only hides or shows it.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.FlipEnter.FlipTopEnter;
import com.flyco.animation.FlipExit.FlipVerticalExit;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.fragment.ScenicNoticeFragment;
import com.privania.shoppingmall.fragment.ScenicTicketsFragment;
import com.privania.shoppingmall.javaBeans.PhotoShowBean;
import com.privania.shoppingmall.javaBeans.ScenicDetailBean;
import com.privania.shoppingmall.listener.OnBtnClickL;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.ACache;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.IndexBannerViewPager;
import com.privania.shoppingmall.wigdet.NormalDialog;

import github.chenupt.dragtoplayout.DragTopLayout;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScenicDetailFragmentActivity extends ShoppingMallBaseActivity implements View.OnClickListener {
    /**
     * onEvent switches this layout's touch mode.
     */
    public DragTopLayout dragLayout;
    private TextView tvBooking, tvNotice, tvAddress, tvTime, tvIntroduction;
    private ScenicTicketsFragment scenicFragment; //门票
    private FragmentManager fragmentManager;
    private ScenicNoticeFragment noticeFragment;
    /**
     * Selected tab: 0 is tickets, 1 is notice; setTabSelection reads it to decide what to show.
     */
    private int index = 0;
    private Context mContext;
    /**
     * Opening-time lines joined by updateView; it stays null when there are none, and then clicks
     * on tv_time do nothing.
     */
    private StringBuffer sb;
    private BaseAnimatorSet bas_in;
    private BaseAnimatorSet bas_out;
    private IndexBannerViewPager productRoll;
    private String productId = "";
    private ACache mCache;
    /**
     * Null until the detail reply parses; the notice tab and the introduction link both wait for
     * it.
     */
    private ScenicDetailBean detailBean;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scenic_detail_layout);
        mContext = this;
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // Registers this activity with the application-wide activity list.
        ShoppingMallApp.getInstance().addActivity(this);
        productId = getIntent().getStringExtra("productId");
        initView();
        // The request starts before fragmentManager, mCache and the first tab exist, and its
        // success callback uses mCache and scenicFragment, so it depends on the reply arriving
        // after onCreate has returned.
        getData();
        fragmentManager = getSupportFragmentManager();
        mCache = ACache.get(mContext);
        // index starts at 0, so the tickets fragment is the first one added.
        setTabSelection();
    }


    public void initView() {
        setLeftMenuBack();
        dragLayout = (DragTopLayout) findViewById(R.id.drag_layout);
        dragLayout.setOverDrag(false);
        tvBooking = (TextView) findViewById(R.id.tv_booking);
        tvNotice = (TextView) findViewById(R.id.tv_notice);
        tvAddress = (TextView) findViewById(R.id.tv_address);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvIntroduction = (TextView) findViewById(R.id.tv_introduction);
        productRoll = (IndexBannerViewPager) getViewById(R.id.product_roll);
        initListener();
    }

    private void initListener() {
        tvTime.setOnClickListener(this);
        tvIntroduction.setOnClickListener(this);
        tvBooking.setOnClickListener(this);
        tvNotice.setOnClickListener(this);

    }

    /**
     * 切换选中的标签页
     */
    public void setTabSelection() {
        // Both labels are reset first so only the chosen tab keeps the red text and indicator
        // background.
        clearSelection();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Every fragment already added is hidden, so after commit only the selected one is
        // visible.
        hideFragments(transaction);
        switch (index) {
            case 0://门票
                tvBooking.setTextColor(getResources().getColor(R.color.main_red));
                tvBooking.setBackground(getResources().getDrawable(R.drawable.border_shape_indicator_bg));
                // Created and added only once; later visits just show it, keeping its state across
                // tab switches.
                if (scenicFragment == null) {
                    scenicFragment = new ScenicTicketsFragment();
                    transaction.add(R.id.fl_content, scenicFragment);
                } else {
                    transaction.show(scenicFragment);
                }
                break;
            case 1: //须知
                tvNotice.setTextColor(getResources().getColor(R.color.main_red));
                tvNotice.setBackground(getResources().getDrawable(R.drawable.border_shape_indicator_bg));
                if (noticeFragment == null) {
                    noticeFragment = new ScenicNoticeFragment();
                    Bundle bundle = new Bundle();
                    // detailBean is read without a check; onClick refuses to select this tab while
                    // detailBean is null, which keeps this line reachable only after the detail
                    // has loaded.
                    String url = "http://shop.example/index.php/home/product/scenic_all/product_id/" + detailBean.getProductId() + ".html?type=app";
                    bundle.putString("url", url);
                    noticeFragment.setArguments(bundle);
                    transaction.add(R.id.fl_content, noticeFragment);
                } else {
                    transaction.show(noticeFragment);
                }
                break;
        }
        // One commit applies the hides and the add or show together.
        transaction.commit();
    }

    private void clearSelection() {
        tvBooking.setTextColor(getResources().getColor(R.color.text_black));
        tvNotice.setTextColor(getResources().getColor(R.color.text_black));
        tvBooking.setBackgroundColor(getResources().getColor(R.color.white_bg));
        tvNotice.setBackgroundColor(getResources().getColor(R.color.white_bg));
    }

    private void hideFragments(FragmentTransaction transaction) {
        if (scenicFragment != null) {
            transaction.hide(scenicFragment);
        }
        if (noticeFragment != null) {
            transaction.hide(noticeFragment);
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_booking: //门票
                if (index == 0) {
                    // Reselecting the current tab returns early, so no transaction is built.
                    return;
                }
                index = 0;
                setTabSelection();

                break;
            case R.id.tv_notice: //须知
                // The notice page is built from the product id, so this tab stays unavailable
                // until the detail has loaded.
                if (index == 1 || detailBean == null) {
                    return;
                }
                index = 1;
                setTabSelection();
                break;
            case R.id.tv_time: //营业时间
                // sb is null when the detail had no opening times, so the dialog is not shown.
                if (sb != null) {
                    showOpenTime("开放时间", sb.toString(), "知道了");
                }
                break;
            case R.id.tv_introduction: //景点介绍
                if (detailBean == null) {
                    break;
                }
                Bundle bundle = new Bundle();
                String url = "http://shop.example/index.php/home/product/introduce/product_id/" +
                        detailBean.getProductId() + ".html?type=app";
                bundle.putString("url", url);
                // mContext is this activity until onDestroy clears it.
                IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
                break;
        }
    }

    private void getData() {
        ApiRequestHelper.getInstance().sendGetScenicDetail(mContext, productId, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                // The raw reply is cached under "scenic_detail_data_cache" before parsing, so it
                // is stored even when parsing yields no bean.
                mCache.put("scenic_detail_data_cache", jsonObject);
                ParseJsonUtils.parseScenicDetail(0, jsonObject, new EntityCallBackOj() {
                    @Override
                    public void getResult(Object o) {
                        if (o != null) {
                            detailBean = (ScenicDetailBean) o;
                            // The tickets fragment loads first, then the header is filled from the
                            // same bean.
                            scenicFragment.initData();   //给该fragment赋值
                            updateView();
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                YFToast.showLongToast(jsonObject, 1500);
                // A failed request closes the page after the toast.
                finish();
            }
        });

    }


    private void updateView() {
        setTitle(detailBean.getProductName());
        tvIntroduction.setText("景点介绍");
        tvAddress.setText(detailBean.getPlaceToAddress());
        String[] openTime = detailBean.getOpenTime();
        // Example: open times {"A","B"} give sb "A\nB\n", so the row reads the label, two spaces
        // and both lines, and the dialog shows "A\nB\n"; a null or empty array hides the row
        // instead.
        if (detailBean.getOpenTime() != null && openTime.length > 0) {
            sb = new StringBuffer();
            for (int i = 0; i < openTime.length; i++) {
                sb.append(openTime[i] + "\n");
            }
            tvTime.setText("开放时间" + "  " + sb);
        } else {
            tvTime.setVisibility(View.GONE);

        }
        // With no image string the banner is hidden entirely.
        if (StringUtils.isNullOrEmpty(detailBean.getImages())) {
            productRoll.setVisibility(View.GONE);
        } else {
            ArrayList<PhotoShowBean> rollBeans = new ArrayList<>();
            // Only strings containing a backslash are parsed; otherwise rollBeans stays empty and
            // the banner is still shown. Example: [\"a.jpg\",\"b.jpg\"] becomes ["a.jpg","b.jpg"]
            // after removing backslashes and yields two PhotoShowBean items.
            if (detailBean.getImages().contains("\\")) {
                try {
                    JSONArray jsonArray = new JSONArray((detailBean.getImages()).replace("\\", ""));
                    for (int i = 0; i < jsonArray.length(); i++) {
                        PhotoShowBean rollBean = new PhotoShowBean();
                        rollBean.setImage(jsonArray.getString(i));
                        rollBeans.add(rollBean);
                    }
                } catch (JSONException e) {
                    // On malformed JSON the items added before the error are kept and the rest are
                    // dropped.
                    e.printStackTrace();
                }
            }
            productRoll.setVisibility(View.VISIBLE);
            // A non-null executor means auto-play from an earlier setData is running, so it is
            // stopped and its indicator dots removed before the banner is rebuilt.
            if (productRoll.scheduledExecutorService != null) {
                productRoll.stopPlay();
                productRoll.pointGroup.removeAllViews();
            }
            // mContext is cleared in onDestroy, so a reply arriving after destruction skips the
            // banner setup.
            if (mContext != null) {
                productRoll.setData(true, rollBeans, true, (Activity) mContext);
            }
        }

    }

    /**
     * 用于弹出开放时间对话框
     */
    private void showOpenTime(String title, String content, String btnText) {
        // A new pair of enter and exit animations is created each time the dialog opens.
        bas_in = new FlipTopEnter();
        bas_out = new FlipVerticalExit();
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .content(content)
                .title(title)
                .btnNum(1)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#000000"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(12, 12)
                .btnText(btnText)
                .btnTextColor(Color.parseColor("#33B5E5"))
                .btnPressColor(Color.parseColor("#EAEAEA"))
                .widthScale(0.85f)
                .showAnim(bas_in)
                .dismissAnim(bas_out)
                .show();
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // The only button just closes the dialog.
                        dialog.dismiss();
                    }
                }
        );
    }

    public void onEvent(Boolean isOpen) {
        // The received flag is passed straight to the drag layout's touch mode.
        dragLayout.setTouchMode(isOpen);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing mContext lets updateView tell that the activity is gone and skip the banner
        // setup.
        mContext = null;
    }
}
