/*
 * Renders each home-page special-zone module as one RecyclerView row: a colored title bar, an ad
 * strip with two text lines and an image, up to three merchant logos and up to seven goods tiles.
 * convert binds one row and hands the goods list to setGoodsView. The click listeners are inner
 * classes that read realDatas when they are built, using the view id that convert sets to the row
 * position. They then open product, category, web, shop, login or coupon screens through
 * IntentUtils, which requires the stored Context to be an Activity.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.IndexSpecialModuleBean;
import com.privania.shoppingmall.javaBeans.IndexSpecialSpaceGoodsBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.view.SmartImageView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页专区样式
 */

public class IndexSpecialSpaceListAdapter extends BaseRecyclerViewAdapter<IndexSpecialModuleBean> {
    /**
     * Used for image loading and, cast to Activity, as the launcher for every screen opened from
     * this adapter.
     */
    private Context mContext;
    /**
     * The owner's Handler; it gets a message with what 11 and the module's merchant type id when
     * the zone arrow is tapped.
     */
    private Handler handler;

    /**
     * These view and list fields are overwritten on each convert call and only hold the last bound
     * row's views; the click listeners take their data from realDatas, not from these fields.
     */
    private RelativeLayout rlSpecialTile;
    private LinearLayout llAdDetail;
    private List<IndexSpecialSpaceGoodsBean> goodsList;
    private SmartImageView ivSpaceOne;
    private SmartImageView ivSpaceTwo;
    private SmartImageView ivSpaceThree;
    private View viewLine1;
    private View viewLine2;
    private ImageView ivSpecialAd;
    private List<String> spaceLogos;//商家图片logo
    private List<String> spaceIds;//商家Id

    /**
     * Passes the row layout to the base adapter; the Context and Handler are kept for image
     * loading, screen launches and the arrow message.
     */
    public IndexSpecialSpaceListAdapter(RecyclerView mRecyclerView, Collection<IndexSpecialModuleBean> mDatas, Context context, Handler handler) {
        super(mRecyclerView, mDatas, R.layout.index_special_space_item_layout, context);
        mContext = context;
        this.handler = handler;
    }

    /**
     * Reads the module from realDatas by position, sets the title and ad colors, wires the arrow,
     * ad strip and logo clicks, loads the ad image, then fills the goods tiles.
     */
    @Override
    public void convert(BaseRecyclerViewHolder holder, final IndexSpecialModuleBean helper, final int position, boolean isScrolling) {

        final IndexSpecialModuleBean mDatas = realDatas.get(position);

        holder.setText(R.id.tv_special_name, mDatas.getModuleTitleName());
        rlSpecialTile = holder.getView(R.id.rl_special_title);
        llAdDetail = holder.getView(R.id.ll_special_ad);
        // The view id carries the adapter position: mAdClickListener reads it in its constructor
        // to find this module's type and link, so the id must be set before that listener is
        // built.
        llAdDetail.setId(position);
        llAdDetail.setOnClickListener(new mAdClickListener(llAdDetail));

        String titleBgColor = mDatas.getModuleTitleBgColor();
        String adDetailBgColor = mDatas.getAdDetailBgColor();

        // A color string is used only when it has at least seven characters, the length of
        // #RRGGBB; null or shorter values fall back to #f2bbbd. Longer values such as #AARRGGBB
        // also go to Color.parseColor.
        if (titleBgColor != null && titleBgColor.length() >= 7) {
            rlSpecialTile.setBackgroundColor(Color.parseColor(titleBgColor));
        } else {
            rlSpecialTile.setBackgroundColor(Color.parseColor("#f2bbbd"));
        }

        if (adDetailBgColor != null && adDetailBgColor.length() >= 7) {
            llAdDetail.setBackgroundColor(Color.parseColor(adDetailBgColor));
        } else {
            llAdDetail.setBackgroundColor(Color.parseColor("#f2bbbd"));
        }

        // The arrow posts a message instead of navigating, so the Handler's owner decides what to
        // open for the merchant type id read at tap time.
        holder.getView(R.id.iv_into_special).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Message message = new Message();
                message.what = 11;
                message.obj = realDatas.get(position).getMerchantTypeId();
                handler.sendMessage(message); // send message
            }
        });


        holder.setText(R.id.tv_ad_text_top, mDatas.getAdTextTop());
        holder.setText(R.id.tv_ad_text_bottom, mDatas.getAdTextBottom());

        // These two lists are parallel: the logo at index i is shown in slot i, and tapping it
        // opens the shop whose id is at the same index of spaceIds.
        spaceLogos = mDatas.getSpaceLogos();
        spaceIds = mDatas.getSpaceIds();

        // With no logos the whole logo row is hidden and no logo listeners are set on this bind.
        if(spaceLogos==null||spaceLogos.size()==0){
            holder.getView(R.id.ll_space).setVisibility(View.GONE);
        }else {
            holder.getView(R.id.ll_space).setVisibility(View.VISIBLE);
            ivSpaceOne = holder.getView(R.id.iv_space_one);
            ivSpaceTwo = holder.getView(R.id.iv_space_two);
            ivSpaceThree = holder.getView(R.id.iv_space_three);
            viewLine1 = holder.getView(R.id.view_line_1);
            viewLine2 = holder.getView(R.id.view_line_2);

            // Each logo slot takes the row position as its id so that MSpecialSpaceClick can look
            // up this module's space ids when it is built.
            ivSpaceOne.setId(position);
            ivSpaceTwo.setId(position);
            ivSpaceThree.setId(position);

            // Only the first module sets a fixed ratio on the third logo slot; other rows do not
            // call setRatio here.
            if(position==0){
                ivSpaceThree.setRatio(3.65f);
            }
            // Slots and dividers follow the logo count. Unused slots are GONE, and unused dividers
            // are INVISIBLE so the layout keeps their space. More than three logos show the
            // first three.
            switch (Math.min(spaceLogos.size(), 3)){
                case 3:
                    ivSpaceOne.setVisibility(View.VISIBLE);
                    ivSpaceTwo.setVisibility(View.VISIBLE);
                    ivSpaceThree.setVisibility(View.VISIBLE);
                    viewLine1.setVisibility(View.VISIBLE);
                    viewLine2.setVisibility(View.VISIBLE);
                    ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivSpaceOne, spaceLogos.get(0));
                    ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivSpaceTwo, spaceLogos.get(1));
                    ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivSpaceThree, spaceLogos.get(2));
                    break;
                case 2:
                    ivSpaceOne.setVisibility(View.VISIBLE);
                    ivSpaceTwo.setVisibility(View.VISIBLE);
                    ivSpaceThree.setVisibility(View.GONE);
                    viewLine1.setVisibility(View.VISIBLE);
                    viewLine2.setVisibility(View.INVISIBLE);
                    ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivSpaceOne, spaceLogos.get(0));
                    ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivSpaceTwo, spaceLogos.get(1));
                    break;
                // One logo: only the first slot and its image remain, and both dividers turn
                // invisible.
                case 1:
                    ivSpaceOne.setVisibility(View.VISIBLE);
                    ivSpaceTwo.setVisibility(View.GONE);
                    ivSpaceThree.setVisibility(View.GONE);
                    viewLine1.setVisibility(View.INVISIBLE);
                    viewLine2.setVisibility(View.INVISIBLE);
                    ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivSpaceOne, spaceLogos.get(0));
                default:
                    break;
            }
            // Listeners are set on all three slots, hidden ones included; the index 0, 1 or 2
            // picks which space id is opened.
            ivSpaceOne.setOnClickListener(new MSpecialSpaceClick(ivSpaceOne,0));
            ivSpaceTwo.setOnClickListener(new MSpecialSpaceClick(ivSpaceTwo,1));
            ivSpaceThree.setOnClickListener(new MSpecialSpaceClick(ivSpaceThree,2));

        }

        // The ad image is loaded for every module, whatever the logo count.
        ivSpecialAd = holder.getView(R.id.iv_special_ad);
        ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivSpecialAd, mDatas.getAdImageUrl());

        //图片
        goodsList = mDatas.getGoodsList();
        // All goods slots are hidden when the goods list is null or empty.
        if (goodsList != null && goodsList.size() > 0) {
            setGoodsView(goodsList, holder);
        } else {
            // Calling setGoodsView with an empty list, rather than skipping it, makes a recycled
            // row drop goods tiles left from an earlier module.
            setGoodsView(new ArrayList<IndexSpecialSpaceGoodsBean>(), holder);
        }
    }

    /**
     * 设置商品值
     */
    private void setGoodsView(List<IndexSpecialSpaceGoodsBean> goodsList, BaseRecyclerViewHolder holder) {

        // Seven fixed tiles are filled by index: tile i is VISIBLE only when the list has more
        // than i entries and entry i is not null, otherwise INVISIBLE so the grid keeps its shape.
        // With five goods, tiles one to five show and tiles six and seven are invisible; entries
        // after the seventh are not shown.
        int goodsSize = goodsList.size();
        // The && short-circuits, so get(0) is only called when the list has an entry.
        holder.getView(R.id.ll_goods_one).setVisibility(goodsSize > 0 && goodsList.get(0) != null ? View.VISIBLE : View.INVISIBLE);
        if (goodsSize > 0) {
            if (goodsList.get(0) != null) {
                // Listener, image and name are set only for a visible tile; an invisible tile
                // keeps what it held before.
                holder.getView(R.id.ll_goods_one).setOnClickListener(new mGoodsClickListener(goodsList.get(0).getId()));
                ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, (SmartImageView) holder.getView(R.id.iv_goods_one), goodsList.get(0).getImageUrl());
                holder.setText(R.id.tv_goods_name_one, goodsList.get(0).getGoodsName());
            }
        }

        holder.getView(R.id.ll_goods_two).setVisibility(goodsSize > 1 && goodsList.get(1) != null ? View.VISIBLE : View.INVISIBLE);
        if (goodsSize > 1) {
            if (goodsList.get(1) != null) {
                holder.getView(R.id.ll_goods_two).setOnClickListener(new mGoodsClickListener(goodsList.get(1).getId()));
                ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, (SmartImageView) holder.getView(R.id.iv_goods_two), goodsList.get(1).getImageUrl());
                holder.setText(R.id.tv_goods_name_two, goodsList.get(1).getGoodsName());
            }
        }

        holder.getView(R.id.ll_goods_three).setVisibility(goodsSize > 2 && goodsList.get(2) != null ? View.VISIBLE : View.INVISIBLE);
        if (goodsSize > 2) {
            if (goodsList.get(2) != null) {
                holder.getView(R.id.ll_goods_three).setOnClickListener(new mGoodsClickListener(goodsList.get(2).getId()));
                ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, (SmartImageView) holder.getView(R.id.iv_goods_three), goodsList.get(2).getImageUrl());
                holder.setText(R.id.tv_goods_name_three, goodsList.get(2).getGoodsName());
            }
        }

        holder.getView(R.id.ll_goods_four).setVisibility(goodsSize > 3 && goodsList.get(3) != null ? View.VISIBLE : View.INVISIBLE);
        if (goodsSize > 3) {
            if (goodsList.get(3) != null) {
                holder.getView(R.id.ll_goods_four).setOnClickListener(new mGoodsClickListener(goodsList.get(3).getId()));
                ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, (SmartImageView) holder.getView(R.id.iv_goods_four), goodsList.get(3).getImageUrl());
                holder.setText(R.id.tv_goods_name_four, goodsList.get(3).getGoodsName());
            }
        }

        holder.getView(R.id.ll_goods_five).setVisibility(goodsSize > 4 && goodsList.get(4) != null ? View.VISIBLE : View.INVISIBLE);
        if (goodsSize > 4) {
            if (goodsList.get(4) != null) {
                holder.getView(R.id.ll_goods_five).setOnClickListener(new mGoodsClickListener(goodsList.get(4).getId()));
                ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, (SmartImageView) holder.getView(R.id.iv_goods_five), goodsList.get(4).getImageUrl());
                holder.setText(R.id.tv_goods_name_five, goodsList.get(4).getGoodsName());
            }
        }

        holder.getView(R.id.ll_goods_six).setVisibility(goodsSize > 5 && goodsList.get(5) != null ? View.VISIBLE : View.INVISIBLE);
        if (goodsSize > 5) {
            if (goodsList.get(5) != null) {
                holder.getView(R.id.ll_goods_six).setOnClickListener(new mGoodsClickListener(goodsList.get(5).getId()));
                ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, (SmartImageView) holder.getView(R.id.iv_goods_six), goodsList.get(5).getImageUrl());
                holder.setText(R.id.tv_goods_name_six, goodsList.get(5).getGoodsName());
            }
        }

        holder.getView(R.id.ll_goods_seven).setVisibility(goodsSize > 6 && goodsList.get(6) != null ? View.VISIBLE : View.INVISIBLE);
        if (goodsSize > 6) {
            if (goodsList.get(6) != null) {
                holder.getView(R.id.ll_goods_seven).setOnClickListener(new mGoodsClickListener(goodsList.get(6).getId()));
                ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, (SmartImageView) holder.getView(R.id.iv_goods_seven), goodsList.get(6).getImageUrl());
                holder.setText(R.id.tv_goods_name_seven, goodsList.get(6).getGoodsName());
            }
        }
    }

    /**
     * Opens the product screen for the goods id captured at bind time, passing the address from
     * StringUtils.
     */
    private class mGoodsClickListener implements View.OnClickListener {

        private String goodsId;

        public mGoodsClickListener(String goodsId1) {
            goodsId = goodsId1;
        }

        @Override
        public void onClick(View view) {
            IntentUtils.enterProductActivity((Activity) mContext, goodsId, StringUtils.getAddress());
        }
    }


    /**
     * Ad-strip click handler. Type and link are copied from realDatas at build time, at the
     * position stored in the view id, so a later change to the module takes effect only when the
     * row is bound again.
     */
    private class mAdClickListener implements View.OnClickListener {

        private String link;
        private int type;

        public mAdClickListener(View view) {
            type = realDatas.get(view.getId()).getType();
            link = realDatas.get(view.getId()).getLink();
        }

        @Override
        public void onClick(View view) {
            // The type picks the destination and link is its argument: 1 product id, 2 keyword
            // search, 3 web page URL, 4 shop id, 5 category id, 6 a named entry, 7 a web page
            // opened with a login token. Any other type does nothing.
            switch (type) {
                case 1:
                    IntentUtils.enterProductActivity((Activity) mContext, link, StringUtils.getAddress());
                    break;
                case 2:
                    Bundle bundle1 = new Bundle();
                    bundle1.putString("keyWords", link);
                    // The two category-list launches differ in enterType, 3 here and 10 for type
                    // 5, and in the key that carries link.
                    bundle1.putInt("enterType", 3);
                    IntentUtils.enterGoodsCategoryListActivity((Activity) mContext, bundle1);
                    break;
                case 3:
                    Bundle bundle = new Bundle();
                    bundle.putString("url", link);
                    IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
                    break;
                case 4:
                    final Bundle bundleShop = new Bundle();
                    bundleShop.putString("shopId", link);
                    IntentUtils.enterShopFragmentActivity((Activity) mContext, bundleShop);
                    break;
                case 5:
                    final Bundle bundleCate = new Bundle();
                    bundleCate.putInt("enterType", 10);
                    bundleCate.putString("categoryId", link);
                    IntentUtils.enterGoodsCategoryListActivity((Activity) mContext, bundleCate);
                    break;
                case 6:
                    // Only four names are matched: shoplist, voucher, filmlist and scene; any
                    // other link does nothing. voucher opens coupons only for a logged-in member
                    // and sends everyone else to login.
                    if (link.equals("shoplist")) {
                        IntentUtils.enterShopLocatedActivity((Activity) mContext);
                    } else if (link.equals("voucher")) {
                        if (MemberCache.getInstance().isLoginMember()) {
                            IntentUtils.enterMyCouponActivity((Activity) mContext);
                        } else {
                            IntentUtils.enterLoginActivity((Activity) mContext);
                        }
                    } else if (link.equals("filmlist")) {
                        IntentUtils.enterFilmCinemaMainFragmentActivity((Activity) mContext);
                    } else if(link.equals("scene")){
                        IntentUtils.enterLMMIndexActivity((Activity)mContext);
                    }
                    break;
                case 7:
                    // Type 7 needs a logged-in member; otherwise the login screen opens and no
                    // token request is sent.
                    if (MemberCache.getInstance().isLoginMember()) {
                        ApiRequestHelper.getInstance().sendH5Token(mContext, new NetConnectionHelper.CallBackResult() {
                            @Override
                            public void jsonCallback(JSONObject jsonObject) {
                                // When the response has no usable data token, nothing is opened.
                                String token = JSONUtil.getString(jsonObject, "data", "");
                                if (!token.equals("")) {
                                    // The token reaches the web view as a postData string of the
                                    // form token=<value>, together with the link as url.
                                    String postData = "token=" + token;
                                    Bundle data = new Bundle();
                                    data.putString("postData", postData);
                                    data.putString("url", link);
                                    // One fixed link opens the native LMM index screen instead of
                                    // the web view.
                                    if (link.equals("http://lmm.m.mall.example?type=app")) {
                                        IntentUtils.enterLMMIndexActivity((Activity) mContext);
                                    } else {
                                        IntentUtils.enterWebViewActivity((Activity) mContext, data);
                                    }
                                }
                            }

                            @Override
                            public void errorCallback(JSONObject jsonObject) {
                                // A request error is only shown as a toast built from the error
                                // JSON.
                                YFToast.showToast(jsonObject);
                            }
                        });
                    } else {
                        IntentUtils.enterLoginActivity((Activity) mContext);
                    }
                    break;
                default:
                    break;
            }
        }

    }


    /**
     * 专区商家入口
     */

    private class MSpecialSpaceClick implements View.OnClickListener {

        /**
         * Shop-logo click handler; shopIds is this module's space id list, looked up in realDatas
         * at build time at the position stored in the view id.
         */
        private List<String> shopIds;
        private int index;

        public MSpecialSpaceClick(SmartImageView smartImageView, int index1) {
            index = index1;
            shopIds = realDatas.get(smartImageView.getId()).getSpaceIds();
        }

        @Override
        public void onClick(View view) {
            // Each case opens the shop screen with the id at the slot's own index, so slot 2 opens
            // shopIds.get(2); the list needs an entry at that index.
            switch (index){
                case 2:
                    final Bundle bundle3 = new Bundle();
                    bundle3.putString("shopId", shopIds.get(2));
                    IntentUtils.enterShopFragmentActivity((Activity) mContext, bundle3);
                    break;
                case 1:
                    final Bundle bundle2 = new Bundle();
                    bundle2.putString("shopId", shopIds.get(1));
                    IntentUtils.enterShopFragmentActivity((Activity) mContext, bundle2);
                    break;
                case 0:
                    final Bundle bundle1 = new Bundle();
                    bundle1.putString("shopId", shopIds.get(0));
                    IntentUtils.enterShopFragmentActivity((Activity) mContext, bundle1);
                    break;
                default:
                    break;
            }
        }
    }

}
