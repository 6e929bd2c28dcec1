/*
 * Shows coupons as selectable rows and keeps a list of the selected coupon ids, capped at
 * goodsNumber. The list starts from coupons already flagged as selected. Each row click toggles
 * the bean's flag and updates the list, then the whole list is redrawn so backgrounds and check
 * icons follow the flags. Callers read the result through getSelectCouponIds.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.GoodsYKQCouponBean;
import com.privania.shoppingmall.utils.YFToast;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class MyGoodsCouponOrderAdapter extends BaseRecyclerViewAdapter<GoodsYKQCouponBean> {

    private Context mContext;
    private DecimalFormat df;
    private RelativeLayout llItem;
    private int goodsNumber;
    /**
     * Holds ids in selection order. It matches the beans flagged is_selected == 1 as long as all
     * changes go through row clicks.
     */
    private List<String> selectCouponIds;

    public MyGoodsCouponOrderAdapter(RecyclerView recyclerView, Collection<GoodsYKQCouponBean> datas, Context eContext, int goodsNumber) {
        super(recyclerView, datas, R.layout.goods_coupon_item_layout, eContext);
        mContext = eContext;
        this.goodsNumber = goodsNumber;
        selectCouponIds = new ArrayList<>();
        // Seeds the selection from the incoming data so that the cap also counts coupons chosen
        // earlier.
        for (GoodsYKQCouponBean bean : realDatas) {
            if (bean.getIs_selected() == 1) {
                selectCouponIds.add(bean.getId());
            }
        }
        df = new DecimalFormat("0.00");
    }

    @Override
    public void convert(BaseRecyclerViewHolder baseRecyclerViewHolder, final GoodsYKQCouponBean couponBean, final int position, boolean isFlag) {

        final GoodsYKQCouponBean bean = realDatas.get(position);
        llItem = baseRecyclerViewHolder.getView(R.id.coupon_item);
        ImageView ivCheck = baseRecyclerViewHolder.getView(R.id.iv_check);
        if(bean.getIs_selected() == 1){
            llItem.setBackgroundResource(R.drawable.rectangle_button_green_no);
            ivCheck.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_ok));
        }else{
            llItem.setBackgroundColor(mContext.getResources().getColor(R.color.white_bg));
            ivCheck.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.icon_no));
        }
        // The amount is stored as a string in hundredths, so "1550" displays as 15.50 under the
        // pattern 0.00. A non-numeric string throws NumberFormatException.
        Double aDouble = Double.parseDouble(bean.getAmount());
        baseRecyclerViewHolder.setText(R.id.tv_amount, df.format(aDouble / 100));
        baseRecyclerViewHolder.setText(R.id.tv_name, bean.getName());
        //选定优惠券
        baseRecyclerViewHolder.getView(R.id.rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GoodsYKQCouponBean yKQCouponBean = realDatas.get(position);
                if(yKQCouponBean.getIs_selected() == 0){
                    // Selecting is refused once the selection size equals goodsNumber. With
                    // goodsNumber 2 and two coupons selected, a third click only shows a toast.
                    if(selectCouponIds.size() == goodsNumber){
                        YFToast.showToast("不能选择更多了!");
                        return;
                    }
                    yKQCouponBean.setIs_selected(1);
                    selectCouponIds.add(yKQCouponBean.getId());
                }else{
                    if(selectCouponIds.size() == 0){
                        return;
                    }
                    yKQCouponBean.setIs_selected(0);
                    // Removes the first entry equal to this id.
                    selectCouponIds.remove(yKQCouponBean.getId());
                }
                notifyDataSetChanged();
            }
        });

    }

    /**
     * Returns the live list, so later clicks change what the caller holds.
     */
    public List<String> getSelectCouponIds() {
        return selectCouponIds;
    }
}
