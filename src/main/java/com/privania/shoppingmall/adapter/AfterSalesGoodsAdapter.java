/*
 * Shows after-sales orders as rows with the product image, name, price, quantity and a status
 * label, and lets a row open the shipping form or delete the order. convert reads the bean from
 * realDatas and fills the row, then uses the status to choose whether the bottom bar and the
 * delete button are shown. A successful delete removes the bean and refreshes the list. When the
 * list is then empty, it asks the owning AfterSalesServiceActivity to show its no-data view.
 */
package com.privania.shoppingmall.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.activity.AfterSalesServiceActivity;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.AfterSalesGoodsBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.text.DecimalFormat;
import java.util.Collection;

import org.json.JSONObject;

public class AfterSalesGoodsAdapter extends BaseRecyclerViewAdapter<AfterSalesGoodsBean> {

    /**
     * Kept as the concrete activity type because setVisibleNoData is called on it; it also serves
     * as the Context for image loading and for requests.
     */
    private AfterSalesServiceActivity mContext;
    private DecimalFormat df;

    public AfterSalesGoodsAdapter(XRecyclerView recyclerView, Collection<AfterSalesGoodsBean> datas, AfterSalesServiceActivity mContext) {
        super(recyclerView, datas, R.layout.after_sales_item, mContext);
        this.mContext = mContext;
        df = new DecimalFormat("0.00");
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, AfterSalesGoodsBean item, final int position, boolean isScrolling) {
        final AfterSalesGoodsBean bean = realDatas.get(position);
        //获取view并加载图片
        ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, (ImageView) holder.getView(R.id.iv_afterSalecsItem), bean.getGoodsImg());
        //加载商品信息
        holder.setText(R.id.tv_afterSalecsItem_product_name, bean.getGoodsName());
        // The first row hides its top margin view and every other row shows it; both branches are
        // needed because holders are recycled.
        if (position == 0) {
            holder.getView(R.id.tv_margin).setVisibility(View.GONE);
        }
        if (position != 0){
            holder.getView(R.id.tv_margin).setVisibility(View.VISIBLE);
        }
        //进入填写物流界面
        holder.getView(R.id.btn_afterSalecsItem).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The order id is turned into a string by appending an empty string.
                IntentUtils.enterWriteShippingOrderActivity(mContext, bean.getOrderID() + "");
            }
        });

        //删除售后订单
        holder.getView(R.id.after_sales_item_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ApiRequestHelper.getInstance().sendReturnDelete(mContext, bean.getOrderID() + "", new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        // The bean is removed as an object, found with equals, and not by index,
                        // so earlier deletes that shifted the rows do not affect which one is
                        // removed.
                        realDatas.remove(bean);
                        notifyDataSetChanged();
                        if (realDatas.size() == 0){
                            mContext.setVisibleNoData();
                        }
                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        Toast.makeText(mContext, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });

        // The price is made into a string, parsed as a double and divided by 100, so a price of
        // 1999 shows as "￥19.99元".
        holder.setText(R.id.tv_afterSalecsItem_product_price, "￥" + df.format(Double.parseDouble(bean.getGoodsPrice() + "") / 100) + "元");
        holder.setText(R.id.tv_afterSalecsItem_product_num, bean.getGoodsQuantity() + "");
        // The status picks the label and what is visible. Only 1, approved, shows the bottom bar
        // with the shipping button. 3 (completed), 4 (inspection failed), -1 (cancelled) and -2
        // (rejected) show the delete button. 0 (pending review) and 2 (sent) show neither. Other
        // values leave the row as it was last bound.
        switch (bean.getGoodsStatus()) {
            case 0:
                holder.setText(R.id.tv_afterSalecsItem_state, "待审核");
                holder.getView(R.id.rl_afterSalecsItem_bottom).setVisibility(View.GONE);
                holder.getView(R.id.after_sales_item_del).setVisibility(View.GONE);
                break;
            case 1:
                holder.setText(R.id.tv_afterSalecsItem_state, "审核通过");
                holder.getView(R.id.rl_afterSalecsItem_bottom).setVisibility(View.VISIBLE);
                holder.getView(R.id.after_sales_item_del).setVisibility(View.GONE);
                break;
            case 2:
                holder.setText(R.id.tv_afterSalecsItem_state, "已寄出");
                holder.getView(R.id.rl_afterSalecsItem_bottom).setVisibility(View.GONE);
                holder.getView(R.id.after_sales_item_del).setVisibility(View.GONE);
                break;
            case 3:
                holder.setText(R.id.tv_afterSalecsItem_state, "完成");
                holder.getView(R.id.rl_afterSalecsItem_bottom).setVisibility(View.GONE);
                holder.getView(R.id.after_sales_item_del).setVisibility(View.VISIBLE);
                break;
            case 4:
                holder.setText(R.id.tv_afterSalecsItem_state, "验货失败");
                holder.getView(R.id.rl_afterSalecsItem_bottom).setVisibility(View.GONE);
                holder.getView(R.id.after_sales_item_del).setVisibility(View.VISIBLE);
                break;
            case -1:
                holder.setText(R.id.tv_afterSalecsItem_state, "已取消");
                holder.getView(R.id.rl_afterSalecsItem_bottom).setVisibility(View.GONE);
                holder.getView(R.id.after_sales_item_del).setVisibility(View.VISIBLE);
                break;
            case -2:
                holder.setText(R.id.tv_afterSalecsItem_state, "审核未通过");
                holder.getView(R.id.rl_afterSalecsItem_bottom).setVisibility(View.GONE);
                holder.getView(R.id.after_sales_item_del).setVisibility(View.VISIBLE);
                break;
        }
    }
}
