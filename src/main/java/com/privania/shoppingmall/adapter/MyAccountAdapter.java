/*
 * Lists account entries with a name, an amount and an action label, and opens a destination when
 * the label is tapped. Amounts are stored in hundredths and shown with two decimals. Names
 * containing 电影 open the film cinema screen, and any other name opens a web view on the entry's
 * URL.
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
import com.privania.shoppingmall.javaBeans.MyAccountBean;
import com.privania.shoppingmall.utils.IntentUtils;

import java.text.DecimalFormat;
import java.util.Collection;

public class MyAccountAdapter extends BaseRecyclerViewAdapter<MyAccountBean> {

    private Context context;
    private DecimalFormat df = new DecimalFormat("0.00");//精确小数点后两位
    
    public MyAccountAdapter(RecyclerView recyclerView, Collection<MyAccountBean> datas, Context mContext) {
        super(recyclerView, datas, R.layout.my_account_item_layout, mContext);
        context = mContext;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, final MyAccountBean item, int position, boolean isScrolling) {

        final MyAccountBean bean = realDatas.get(position);
        holder.setText(R.id.tv_name, bean.getName());
        // "2500" shows as 25.00. No currency sign is added here, unlike the scenic lists.
        holder.setText(R.id.tv_amount, df.format(Float.parseFloat(bean.getAmount()) / 100));//金额
        holder.setText(R.id.tv_action, bean.getAction());
        holder.getView(R.id.tv_action).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null name throws here. Both branches also cast the context to Activity.
                if (bean.getName().contains("电影")) {//进入电影页面
                    IntentUtils.enterFilmCinemaMainFragmentActivity((Activity) context);
                } else {//进入网页页面
                    Bundle bundle=new Bundle();
                    bundle.putString("url",bean.getUrl());
                    IntentUtils.enterWebViewActivity((Activity) context,bundle);
                }
            }
        });
    }
}
