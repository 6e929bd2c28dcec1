/*
 * Binds each row of a home-page special section: one banner image plus up to six product slots,
 * all filled from one list of beans. convert fetches the row's list from realDatas, resolves the
 * views from the holder into instance fields and sizes the six images as squares from the screen
 * width. It then loads the banner, wires the banner's click to a category list, and passes slot
 * indexes 0 to 5 to addSpecialChildItem. Both click handlers cast mContext to Activity, so the
 * adapter must be built with an Activity context.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.IndexSpecialModuleBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.view.SmartImageView;

import java.util.Collection;
import java.util.List;

public class IndexSpecialAdapter extends BaseRecyclerViewAdapter<List<IndexSpecialModuleBean>> {
    /**
     * These fields are reassigned on every convert call and hold the views of whichever holder was
     * bound last; they are not kept per row.
     */
    private LinearLayout llItem;
    private SmartImageView ivTitle;
    private ImageView ivSmOne, ivSmTwo, ivSmThree, ivSmFour, ivSmFive, ivSmSix;
    private TextView tvSmOneTitle, tvSmTwoTitle, tvSmThreeTitle, tvSmFourTitle, tvSmFiveTitle, tvSmSixTitle;
    private TextView tvSmOnePrice, tvSmTwoPrice, tvSmThreePrice, tvSmFourPrice, tvSmFivePrice, tvSmSixPrice;
    private TextView tvSmOneStoke, tvSmTwoStoke, tvSmThreeStoke, tvSmFourStoke, tvSmFiveStoke, tvSmSixStoke;
    private Context mContext;

    public IndexSpecialAdapter(RecyclerView recyclerView, Collection<List<IndexSpecialModuleBean>> datas, Context
            context) {
        super(recyclerView, datas, R.layout.index_special_item_layout, context);
        this.mContext = context;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, List<IndexSpecialModuleBean> t, int position, boolean isScrolling) {
        // The first element of this list supplies the banner image and its click target, so an
        // empty list makes bean.get(0) throw.
        final List<IndexSpecialModuleBean> bean = realDatas.get(position);
        llItem = holder.getView(R.id.ll_item);
        ivTitle = holder.getView(R.id.iv_title);
        ivSmOne = holder.getView(R.id.iv_sm_one);
        ivSmTwo = holder.getView(R.id.iv_sm_two);
        ivSmThree = holder.getView(R.id.iv_sm_three);
        ivSmFour = holder.getView(R.id.iv_sm_four);
        ivSmFive = holder.getView(R.id.iv_sm_five);
        ivSmSix = holder.getView(R.id.iv_sm_six);
        tvSmOneTitle = holder.getView(R.id.tv_sm_one_title);
        tvSmTwoTitle = holder.getView(R.id.tv_sm_two_title);
        tvSmThreeTitle = holder.getView(R.id.tv_sm_three_title);
        tvSmFourTitle = holder.getView(R.id.tv_sm_four_title);
        tvSmFiveTitle = holder.getView(R.id.tv_sm_five_title);
        tvSmSixTitle = holder.getView(R.id.tv_sm_six_title);
        tvSmOnePrice = holder.getView(R.id.tv_sm_one_price);
        tvSmTwoPrice = holder.getView(R.id.tv_sm_two_price);
        tvSmThreePrice = holder.getView(R.id.tv_sm_three_price);
        tvSmFourPrice = holder.getView(R.id.tv_sm_four_price);
        tvSmFivePrice = holder.getView(R.id.tv_sm_five_price);
        tvSmSixPrice = holder.getView(R.id.tv_sm_six_price);
        tvSmOneStoke = holder.getView(R.id.tv_stoke1);
        tvSmTwoStoke = holder.getView(R.id.tv_stoke2);
        tvSmThreeStoke = holder.getView(R.id.tv_stoke3);
        tvSmFourStoke = holder.getView(R.id.tv_stoke4);
        tvSmFiveStoke = holder.getView(R.id.tv_stoke5);
        tvSmSixStoke = holder.getView(R.id.tv_stoke6);

        int screenWidth = ((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay()
                .getWidth();
        // Each image side is the screen width minus 80 px, divided by three with integer division;
        // for example, a 1080 px wide screen gives (1080 - 80) / 3 = 333 px.
        int itemSize = (screenWidth - 80) / 3;
        // These casts assume each image view sits in a RelativeLayout parent; any other parent
        // type throws ClassCastException here.
        RelativeLayout.LayoutParams smLp1 = (RelativeLayout.LayoutParams) ivSmOne.getLayoutParams();
        RelativeLayout.LayoutParams smLp2 = (RelativeLayout.LayoutParams) ivSmTwo.getLayoutParams();
        RelativeLayout.LayoutParams smLp3 = (RelativeLayout.LayoutParams) ivSmThree.getLayoutParams();
        RelativeLayout.LayoutParams smLp4 = (RelativeLayout.LayoutParams) ivSmFour.getLayoutParams();
        RelativeLayout.LayoutParams smLp5 = (RelativeLayout.LayoutParams) ivSmFive.getLayoutParams();
        RelativeLayout.LayoutParams smLp6 = (RelativeLayout.LayoutParams) ivSmSix.getLayoutParams();

        smLp1.width = smLp1.height = itemSize;
        smLp2.width = smLp2.height = itemSize;
        smLp3.width = smLp3.height = itemSize;
        smLp4.width = smLp4.height = itemSize;
        smLp5.width = smLp5.height = itemSize;
        smLp6.width = smLp6.height = itemSize;

        ivSmOne.setLayoutParams(smLp1);
        ivSmTwo.setLayoutParams(smLp2);
        ivSmThree.setLayoutParams(smLp3);
        ivSmFour.setLayoutParams(smLp4);
        ivSmFive.setLayoutParams(smLp5);
        ivSmSix.setLayoutParams(smLp6);

        ivTitle.setRatio(5.38f);
        ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivTitle, bean.get(0).getModuleTitleBg());
        ivTitle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Category ids and grade are read when the banner is tapped, not when the row is
                // bound. The tap navigates only when the category id string is non-empty; a null
                // or empty value makes it do nothing. The grade is passed even if null, and
                // enterType is always 2.
                final String cateId = bean.get(0).getCategoryIds();
                final String goodsGrade = bean.get(0).getGrade();
                if (cateId != null && cateId.length() > 0) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("enterType", 2);
                    bundle.putString("categoryId", cateId);
                    bundle.putString("grade", goodsGrade);
                    IntentUtils.enterGoodsCategoryListActivity((Activity) mContext, bundle);
                }
            }
        });

        // Slots are filled by index, and a list shorter than six leaves the rest cleared; for
        // example, four beans fill slots 0 to 3 and blank slots 4 and 5.
        addSpecialChildItem(bean, 0, ivSmOne, tvSmOneTitle, tvSmOnePrice, tvSmOneStoke);
        addSpecialChildItem(bean, 1, ivSmTwo, tvSmTwoTitle, tvSmTwoPrice, tvSmTwoStoke);
        addSpecialChildItem(bean, 2, ivSmThree, tvSmThreeTitle, tvSmThreePrice, tvSmThreeStoke);
        addSpecialChildItem(bean, 3, ivSmFour, tvSmFourTitle, tvSmFourPrice, tvSmFourStoke);
        addSpecialChildItem(bean, 4, ivSmFive, tvSmFiveTitle, tvSmFivePrice, tvSmFiveStoke);
        addSpecialChildItem(bean, 5, ivSmSix, tvSmSixTitle, tvSmSixPrice, tvSmSixStoke);
    }

    /**
     * Fills one slot from the bean at position. An index past the list end or a null bean clears
     * the slot's views.
     */
    private void addSpecialChildItem(final List<IndexSpecialModuleBean> bean, int position, final ImageView ivContent,
                                     TextView tvTitle, TextView tvPrice, TextView tvStoke) {
        // Clearing matters because holders are recycled: without it, a slot would keep the image,
        // texts, badge and click handler of the row it showed before.
        if (bean.size() <= position || bean.get(position) == null) {
            ivContent.setImageDrawable(null);
            tvTitle.setText("");
            tvPrice.setText("");
            tvStoke.setVisibility(View.GONE);
            ivContent.setOnClickListener(null);
        }
        if (bean.size() > position) {
            final IndexSpecialModuleBean child = bean.get(position);
            if (child != null) {
                ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivContent, child.getImageUrl());
                tvTitle.setText(child.getGoodsName());
                tvPrice.setText(child.getPrice());
                // The badge text is rewritten only for out-of-stock items; in-stock items hide the
                // badge on the next line, so stale text from a recycled holder never shows.
                if (!child.isStock()) {
                    tvStoke.setText(ShoppingMallApp.getInstance().getCityName() + "无货");
                }
                tvStoke.setVisibility(child.isStock() ? View.GONE : View.VISIBLE);
                ivContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The address is looked up at tap time, so the product screen gets the
                        // value current when the user taps, not when the row was bound.
                        String addressId = StringUtils.getAddress();
                        IntentUtils.enterProductActivity((Activity) mContext, child.getId(), addressId);
                    }
                });
            }
        }
    }
}
