/*
 * Binds each ticket of one ticket-type group: its name, its price to two decimals, and two
 * tappable labels. The booking-notice label opens a web page built from the ticket's product and
 * goods ids. The booking label opens order confirmation for logged-in members and the login screen
 * for everyone else. The context passed in must be an Activity, because both handlers cast it to
 * one.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.ScenicTicketBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.cache.MemberCache;

import java.text.DecimalFormat;
import java.util.Collection;

/**
 * 票券的二级列表适配器
 */

public class ScenicTicketExpandListViewChildAdapter extends BaseRecyclerViewAdapter<ScenicTicketBean> {
    private Context mContext;
    private DecimalFormat df;

    public ScenicTicketExpandListViewChildAdapter(RecyclerView recyclerView, Collection<ScenicTicketBean> datas,
                                                  Context context) {
        super(recyclerView, datas, R.layout.expand_group_list_child_scenic_ticket_layout, context);
        this.mContext = context;
        // The pattern always prints two decimals; for example, 12.5 becomes "12.50".
        df = new DecimalFormat("0.00");

    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, ScenicTicketBean scenicTicketBean, final int position, boolean isSelected) {
        // The minimum price string is parsed as a float and divided by 100 before formatting, so
        // "1250" shows as "12.50"; a null or non-numeric price throws while binding.
        final ScenicTicketBean ticketBean = realDatas.get(position);
        //门票名称
        holder.setText(R.id.tv_name, ticketBean.getGoodsName());
        //单价
        holder.setText(R.id.tv_price, df.format(Float.parseFloat(ticketBean.getMinPrice()) / 100));
        //预定需知
        holder.getView(R.id.tv_booking_notice).setOnClickListener(new View.OnClickListener() {
            // Reads the ids at the bound position when tapped, then hands the page address to the
            // web view activity in the bundle under "url".
            @Override
            public void onClick(View v) {
                //预定需知
                String productId = realDatas.get(position).getProductId();
                String goodsId = realDatas.get(position).getGoodsId();
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://m.mall.example/index.php/home/product/reserve/product_id/" +
                        productId + "/goods_id/" + goodsId + ".html?type=app");
                IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
            }
        });
        //预定
        holder.getView(R.id.tv_booking).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //预定
                if (MemberCache.getInstance().isLoginMember()) {
                    // The order screen receives the goods and product ids in the bundle under
                    // "goodsId" and "productId".
                    Bundle bundle = new Bundle();
                    bundle.putString("goodsId", ticketBean.getGoodsId());
                    bundle.putString("productId", ticketBean.getProductId());
                    IntentUtils.enterScenicOrderConfirmActivity((Activity) mContext, bundle);
                } else {
                    //未登录,跳转至登录界面
                    IntentUtils.enterLoginActivity((Activity) mContext);
                }
            }
        });
    }
}
