/*
 * Shows favourited shops with a name and a logo, and lets each row cancel its favourite. The shop
 * id is encrypted through RSAUtils, which needs the context to be an Activity, and is then sent
 * through the request helper. The callback either removes the row or shows the server's error.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.MyCollectShopBean;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.view.SmartImageView;

import java.util.Collection;

import org.json.JSONObject;

public class MyCollectShopAdapter extends BaseRecyclerViewAdapter<MyCollectShopBean> {

    private Context mContext;

    public MyCollectShopAdapter(RecyclerView recyclerView, Collection<MyCollectShopBean> datas, Context mContext) {
        super(recyclerView, datas, R.layout.my_collect_shop_item_layout, mContext);
        this.mContext = mContext;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, MyCollectShopBean bean, final int position, boolean isScrolling) {
        final MyCollectShopBean shopBean = realDatas.get(position);
        holder.setText(R.id.tv_shop_name, shopBean.getShopName());
        // The logo view is cast to SmartImageView, so iv_logo in the layout must be that type or
        // binding throws ClassCastException.
        ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, (SmartImageView) holder.getView(R.id.iv_logo), shopBean.getImg());
        // A new listener replaces any left on a recycled view. It captures this bind's bean, not
        // the position.
        holder.getView(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //取消收藏的店铺id
                String shopId = shopBean.getShopId();
                //传入加密后的shopId
                String rsa = RSAUtils.getRSA((Activity) mContext, shopId);
                // This request takes the encrypted id before the context, the reverse of the goods
                // delete request.
                ApiRequestHelper.getInstance().sendShopCancelCollected(rsa, mContext, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        // The row is removed only on success, using the shop bound to this row,
                        // and the whole list is redrawn. On error the server message is shown
                        // instead.
                        realDatas.remove(shopBean);
                        notifyDataSetChanged();

                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {

                        YFToast.showToast(jsonObject);
                    }
                });


            }
        });
    }


}
