/*
 * Binds rows of the full scenic-spot list with an image, a name, a single address field and a
 * price converted from hundredths to yuan.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.LMMScenicBean;

import java.text.DecimalFormat;
import java.util.Collection;

public class LMMScenicListAdapter extends BaseRecyclerViewAdapter<LMMScenicBean> {
    private DecimalFormat df = new DecimalFormat("0.00");//精确小数点后两位
    private Context context;
    
    public LMMScenicListAdapter(RecyclerView recyclerView, Collection<LMMScenicBean> datas, Context mContext) {
        super(recyclerView, datas, R.layout.scenic_list_item_layout, mContext);
        context = mContext;
    }
    
    
    @Override
    public void convert(BaseRecyclerViewHolder holder, final LMMScenicBean bean, final int position, boolean isScrolling) {
        final LMMScenicBean scenicBean = realDatas.get(position);
        
        holder.setImageByUrlForLMM(context, R.id.iv_img, scenicBean.getImage());//图片
        holder.setText(R.id.tv_name, scenicBean.getName());//名字
        // This list uses one ready-made address field, while the home list joins province and
        // city.
        holder.setText(R.id.tv_address, scenicBean.getPlaceToAddress());//地址
        // Uses the same conversion as the home list: "9900" becomes ￥99.00, and a null or
        // non-numeric price fails the bind.
        holder.setText(R.id.tv_price, "￥" + df.format(Float.parseFloat(scenicBean.getPrice()) / 100));
        
        
    }
}
