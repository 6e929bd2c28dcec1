/*
 * Shows favourited goods with a title, a price and an image, and gives each row two actions
 * through the request helper: unfavourite the item, or add one unit of it to the cart. A
 * successful delete removes the bean from realDatas and redraws the list. A successful add shows a
 * toast, refreshes the cart count held by the application object, and broadcasts a cart refresh.
 * Every request error is shown as a toast built from the server's JSON.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.MyCollectGoodsBean;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;

import java.util.Collection;

import org.json.JSONObject;

/**
 * 我的收藏商品，含删除和添加到购物车操作
 */

public class MyCollectGoodsAdapter extends BaseRecyclerViewAdapter<MyCollectGoodsBean> {
    
    private Context mContext;
    /**
     * Sent with no extras as an implicit broadcast after each successful add. Any receiver
     * registered for this action gets it.
     */
    private String  ACTION_NAME="RefreshShoppingCar";//用来刷新购物车页面
    
    public MyCollectGoodsAdapter(RecyclerView recyclerView, Collection<MyCollectGoodsBean> datas, Context mContext) {
        super(recyclerView, datas, R.layout.my_collect_goods_item_layout, mContext);
        this.mContext = mContext;
    }
    
    @Override
    public void convert(BaseRecyclerViewHolder holder, final MyCollectGoodsBean bean, final int position, boolean isScrolling) {
        final MyCollectGoodsBean goodsBean = realDatas.get(position);
        holder.setText(R.id.tv_goods_name, goodsBean.getGoodsTitle());
        // The price is shown exactly as received, with no division by 100, unlike the other
        // adapters here.
        holder.setText(R.id.tv_goods_price, "￥" + goodsBean.getGoodsPrice());
        ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, (ImageView) holder.getView(R.id.iv_logo), goodsBean.getImg());
        
        //删除操作
        holder.getView(R.id.iv_delete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item is the bean bound to this row. The id is
                // RSA-encrypted through RSAUtils before sending, which needs the context to be an
                // Activity.
                String goodsId = goodsBean.getGoodsId();
                //传入加密后的goodsId
                String rsa = RSAUtils.getRSA((Activity) mContext, goodsId);
                // This request takes the context first and the encrypted id second, the reverse of
                // the shop-cancel request.
                ApiRequestHelper.getInstance().sendDelFavorGoods(mContext, rsa, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        // Removes the item by object rather than by index, so the captured item is
                        // the one that goes even if rows have shifted. The full refresh then
                        // rebinds every row.
                        realDatas.remove(goodsBean);
                        notifyDataSetChanged();
                        
                    }
                    
                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        
                        YFToast.showToast(jsonObject);
                    }
                });
                
            }
        });
        
        holder.getView(R.id.tv_add_cart).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                
                final MyCollectGoodsBean bean = realDatas.get(position);
                // Sends the goods id unencrypted with a fixed quantity of "1" and the item's shop
                // id.
                ApiRequestHelper.getInstance().sendAddToCart(mContext, bean.getGoodsId(), "1", bean.getShopId(), new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        YFToast.showToast("已加入购物车");
                        
                        //刷新购物车数量
                        getShoppingCartNumber();
                        
                        //刷新购物车页中的购物车内容
                        Intent intent = new Intent(ACTION_NAME);
                        // This broadcast goes out right after the count request starts, without
                        // waiting for the new count to arrive.
                        mContext.sendBroadcast(intent);
                    }
                    
                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        
                        YFToast.showToast(jsonObject);
                    }
                });
                
            }
        });
        
    }
    
    
    //获取购物车商品个数
    public void getShoppingCartNumber() {
        // On success, stores the data field as the cart count, using 0 when the field is missing,
        // and then broadcasts a count-only refresh. The count is stored before the broadcast, so
        // anything that reads the application object while handling it sees the new value.
        ApiRequestHelper.getInstance().sendGetNumGoodscar(mContext, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                int number = JSONUtil.getInt(jsonObject, "data", 0);
                ShoppingMallApp.getInstance().setCartNumber(number);
                //更新购物车个数
                Intent refreshCartNumberBroadCast = new Intent("MainActivityRefreshShoppingCartONLYNumber");
                mContext.sendBroadcast(refreshCartNumberBroadCast);
            }
            
            @Override
            public void errorCallback(JSONObject jsonObject) {
                YFToast.showToast(jsonObject);
            }
        });
    }
    
    
}
