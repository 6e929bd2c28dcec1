/*
 * Binds one row for each order package in an order-detail list. It fills the shop, shipping,
 * item-count, total and remark text, then uses the package status code to choose the status label
 * and which logistics and confirm-receipt rows are shown. Goods are laid out in one of two ways.
 * When the package reports more than one child, each child gets its own inflated block with a
 * status, a logistics link and goods rows. When it reports exactly one child, that child's goods
 * go straight into the package's goods container. Click handlers look data up again in realDatas,
 * using the bound position and indexes stored as view ids, then open product, after-sales,
 * logistics, web-view or confirm-receipt screens.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.OrderDetailGoods;
import com.privania.shoppingmall.javaBeans.OrderDetailPackage;
import com.privania.shoppingmall.javaBeans.OrderDetailPackageChild;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.wigdet.PayPopupWindow;

import java.util.Collection;
import java.util.List;

/**
 * Each item is an OrderDetailPackage. Binding and every click handler read it from the inherited
 * realDatas list by position.
 */
public class OrderDetailAdapter extends BaseRecyclerViewAdapter<OrderDetailPackage> {

    /**
     * Every navigation call casts this to Activity, so the adapter must be built with an Activity
     * context or clicks throw ClassCastException.
     */
    private Context mContext;
    /**
     * Package-level status label. It is hidden when the package has several children, because each
     * child block then shows its own status.
     */
    private TextView tvPackageStatus;//订单状态
    /**
     * Shown for completed packages and for status 2 at shop id "1". The confirm-receipt popup is
     * also shown against this view.
     */
    private RelativeLayout rlLogistics;//物流
    private RelativeLayout rlLogisticsReceipt;//确认收货
    /**
     * Set to true when the package being bound has more than one child and false when it has
     * exactly one. Any other child setup leaves the previous value.
     */
    private boolean isHasChild;//是否有子单存在
    /**
     * Container for the per-child blocks when a package has more than one child.
     */
    private LinearLayout llChild;
    /**
     * Container that takes goods rows directly when a package has exactly one child.
     */
    private LinearLayout llGoods;
    /**
     * Status copied from the package being bound. By the labels, 1 is unpaid, 2 awaiting shipment,
     * 3 awaiting receipt, 4 completed and -1 cancelled. In the single-child branch it gates the
     * return and exchange-code buttons.
     */
    private int packageStatus;
    /**
     * Only handed on to the confirm-receipt popup.
     */
    private Handler handler;
    /**
     * One URL for the whole order, opened in a web view from the exchange-code button on any
     * eligible goods row.
     */
    private String exchangeUrl;
    /**
     * A value of 1 enables the exchange-code button on completed single-child packages. Any other
     * value hides it. It applies to every package in the adapter.
     */
    private int isJifuGoods;

    /**
     * Every row inflates order_detail_item_package_layout. exchangeUrl and isJifuGoods apply to
     * all packages, not to one package.
     */
    public OrderDetailAdapter(
            RecyclerView recyclerView, Collection<OrderDetailPackage> datas, String exchangeUrl, int isJifuGoods, Context mContext, Handler handler) {
        super(recyclerView, datas, R.layout.order_detail_item_package_layout, mContext);
        this.mContext = mContext;
        this.handler = handler;
        this.exchangeUrl = exchangeUrl;
        this.isJifuGoods = isJifuGoods;
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, OrderDetailPackage item, int position, boolean isScrolling) {
        // The package is read by position from realDatas. Click handlers repeat this lookup, so
        // they see the list as it is when clicked.
        final OrderDetailPackage odp = realDatas.get(position);
        tvPackageStatus = (TextView) holder.getView(R.id.tv_package_status);//订单状态
        // The package number is 1-based: position 0 shows "包裹1".
        holder.setText(R.id.tv_package_no, "包裹" + (position + 1));
        holder.setText(R.id.tv_package_shop_name, odp.getShopName());//店铺名称
        rlLogistics = (RelativeLayout) holder.getView(R.id.rl_logistics);
        rlLogisticsReceipt = (RelativeLayout) holder.getView(R.id.rl_receipt_logistics);//确认收货
        holder.setText(R.id.tv_package_shipping_way, odp.getShippingType());//物流运输方式
        holder.setText(R.id.tv_package_shipping_fee, odp.getShippingAmount());//物流费用
        // For example, a goods count of 3 shows "共3件".
        holder.setText(R.id.tv_package_goods_num, "共" + odp.getGoodsNum() + "件");//一个包裹单中商品数量
        holder.setText(R.id.tv_package_goods_amount, "￥" + odp.getGoodsAmount());//商品总价
        holder.setText(R.id.tv_package_remark, odp.getRemark());//备注

        packageStatus = odp.getStatus();
        // Each known code sets the label and both rows. An unknown code leaves them as the
        // recycled view last had them.
        switch (packageStatus) {
            case 1://待付款
                tvPackageStatus.setText("待付款");
                rlLogisticsReceipt.setVisibility(View.GONE);//确认收货
                rlLogistics.setVisibility(View.GONE);
                break;
            case 2://待发货
                rlLogisticsReceipt.setVisibility(View.GONE);//确认收货
                // Shop id is compared as the string "1". For that shop, status 2 reads "发货中" and
                // shows the logistics row instead of "待发货".
                if (odp.getShopId().equals("1")) {
                    rlLogistics.setVisibility(View.VISIBLE);
                    tvPackageStatus.setText("发货中");
                } else {
                    rlLogistics.setVisibility(View.GONE);
                    tvPackageStatus.setText("待发货");
                }
                break;
            case 3://待收货
                // For shop "1", status 3 is also labelled "发货中" and the confirm-receipt row stays
                // hidden. Other shops get the confirm-receipt row.
                if (odp.getShopId().equals("1")) {
                    rlLogisticsReceipt.setVisibility(View.GONE);
                    tvPackageStatus.setText("发货中");
                } else {
                    rlLogisticsReceipt.setVisibility(View.VISIBLE);
                    tvPackageStatus.setText("待收货");
                }
                rlLogistics.setVisibility(View.GONE);
                break;
            case 4://交易成功
                tvPackageStatus.setText("已完成");
                rlLogisticsReceipt.setVisibility(View.GONE);//确认收货
                rlLogistics.setVisibility(View.VISIBLE);
                break;
            case -1:
                tvPackageStatus.setText("已取消");//已取消
                rlLogisticsReceipt.setVisibility(View.GONE);//确认收货
                rlLogistics.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        // Goods are drawn only when the child list is non-null and its size equals the reported
        // total. For example, a total of 2 with a list of 3, a total of 0, or a null list skips
        // the whole goods section and leaves both containers untouched.
        int childTotal = odp.getPackageChildTotal();
        List<OrderDetailPackageChild> packageChildList = odp.getPackageChildList();
        if (packageChildList != null && packageChildList.size() == childTotal) {
            // With several children, the package-level status and both package-level action rows
            // are hidden. Each child block carries its own status and logistics link instead.
            if (childTotal > 1) {
                isHasChild = true;
                tvPackageStatus.setVisibility(View.GONE);//隐藏父包裹单状态
                //生成动态布局
                llChild = (LinearLayout) holder.getView(R.id.ll_child);
                rlLogistics.setVisibility(View.GONE);
                rlLogisticsReceipt.setVisibility(View.GONE);//确认收货
                int temp;
                TextView tvOrderChildNo;//子包裹单编号
                TextView tvOrderChildStatus;//子包裹单状态
                RelativeLayout rlOrderChildPath;//子包裹单物流信息

                // Both containers are cleared because a recycled row may hold either layout from
                // an earlier bind. Without this, blocks would pile up on every rebind.
                llChild.removeAllViews();
                ((LinearLayout) holder.getView(R.id.ll_goods)).removeAllViews();
                for (int i = 0; i < childTotal; i++) {
                    // Inflating with a null parent means the root's XML layout_ attributes are not
                    // applied. The view is added to llChild at the end of the loop.
                    View childView = LayoutInflater.from(mContext).inflate(R.layout.order_detail_child_item_layout, null);
                    final LinearLayout llChildItem = (LinearLayout) childView.findViewById(R.id.ll_child_item);//子包裹单
                    // The child index is stored as the view id so click handlers can find the
                    // child later. For example, the third child gets id 2 and its handlers read
                    // getPackageChildList().get(2).
                    llChildItem.setId(i);
                    tvOrderChildNo = (TextView) childView.findViewById(R.id.tv_order_child_no);//子单编号
                    TextView tvAlter = (TextView) childView.findViewById(R.id.tv_alter);
                    tvAlter.setVisibility(i == 0 ? View.VISIBLE : View.GONE);//仅第一个子单显示修改按钮
                    tvOrderChildStatus = (TextView) childView.findViewById(R.id.tv_order_child_status);//子单状态
                    rlOrderChildPath = (RelativeLayout) childView.findViewById(R.id.rl_logistics);//子单物流
                    final TextView tvOrderChildPath = (TextView) childView.findViewById(R.id.tv_logistics);//物流详情
                    // Same index trick as the child container. The logistics handler reads its
                    // child's splitOrderId by this id.
                    tvOrderChildPath.setId(i);
                    // Return eligibility below uses this child's own status. The child status text
                    // further down uses it as well.
                    temp = odp.getPackageChildList().get(i).getStatus();//子单状态，保存在临时变量里面，给商品展示申请退货时判断子单状态用
                    final List<OrderDetailGoods> goodsList = odp.getPackageChildList().get(i).getGoodsList();
                    // A child with a null or empty goods list keeps its block with no goods rows,
                    // but still gets a status and logistics link.
                    if (goodsList != null && goodsList.size() > 0) {
                        int goodsNum = goodsList.size();//每个子单中商品个数
                        // Clears whatever the inflated layout places inside the child container
                        // before goods rows are appended.
                        llChildItem.removeAllViews();
                        for (int j = 0; j < goodsNum; j++) {
                            final View goodsView = LayoutInflater.from(mContext).inflate(R.layout.order_detail_goods_item_layout, null);
                            // The goods index restarts at 0 in each child, so handlers need both
                            // ids. For example, the second child's first goods row is child id 1,
                            // goods id 0.
                            goodsView.setId(j);
                            ImageView iv_logo = (ImageView) goodsView.findViewById(R.id.iv_logo);//商品缩略图
                            TextView tv_goods_name = (TextView) goodsView.findViewById(R.id.tv_goods_name);
                            TextView tv_goods_price = (TextView) goodsView.findViewById(R.id.tv_goods_price);
                            TextView tv_goods_num = (TextView) goodsView.findViewById(R.id.tv_goods_num);
                            final TextView tv_return = (TextView) goodsView.findViewById(R.id.tv_return);//申请退货
                            tv_return.setId(j);
                            // Return eligibility comes from this child's own status plus the goods
                            // flag. INVISIBLE keeps the button's space, so rows stay aligned.
                            if (temp == 4 && goodsList.get(j).getGoodsCanReturn() == 1) {//申请退货，只有交易成功状态下的商品才可以申请退货
                                tv_return.setVisibility(View.VISIBLE);
                                tv_return.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        // Looked up when clicked, using the captured position and
                                        // the ids stored on the child container and the button.
                                        String packageId = realDatas.get(position).getPackageId();
                                        String goodsId = realDatas.get(position).getPackageChildList().get(llChildItem.getId()).getGoodsList().get(tv_return.getId()).getGoodsId();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("package_id", packageId);
                                        bundle.putString("goods_id", goodsId);
                                        IntentUtils.enterApplySalesReturnActivity((Activity) mContext, bundle);//进入申请售后页面

                                    }
                                });
                            } else {
                                tv_return.setVisibility(View.INVISIBLE);
                            }
                            goodsView.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    // Opens the product page for the tapped goods, with
                                    // StringUtils.getAddress() passed as the third argument.
                                    String goodsId = realDatas.get(position).getPackageChildList().get(llChildItem.getId()).getGoodsList().get(goodsView.getId()).getGoodsId();
                                    IntentUtils.enterProductActivity((Activity) mContext, goodsId, StringUtils.getAddress());//点击商品跳到商品详情页面
                                }
                            });
                            OrderDetailGoods goods = goodsList.get(j);
                            ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, iv_logo, goods.getGoodsImg());
                            tv_goods_name.setText(goods.getGoodsName());
                            tv_goods_price.setText("￥"+goods.getGoodsPrice());
                            tv_goods_num.setText("数量: "+goods.getGoodsNum());
                            llChildItem.addView(goodsView);
                        }
                    }
                    // Each child gets its label and logistics visibility from its own status.
                    // An unknown status leaves the layout defaults.
                    switch (temp) {
                        case 1:
                            tvOrderChildStatus.setText("待付款");//待付款
                            rlOrderChildPath.setVisibility(View.GONE);//隐藏物流信息
                            break;
                        case 2:
                            tvOrderChildStatus.setText("待发货");//等待卖家发货
                            rlOrderChildPath.setVisibility(View.VISIBLE);
                            break;
                        case 3:
                            tvOrderChildStatus.setText("待收货");//已发货
                            rlOrderChildPath.setVisibility(View.VISIBLE);
                            break;
                        case 4:
                            tvOrderChildStatus.setText("已完成");//成功到达
                            rlOrderChildPath.setVisibility(View.VISIBLE);
                            break;
                        case -1:
                            tvOrderChildStatus.setText("已取消");//已取消
                            rlOrderChildPath.setVisibility(View.GONE);//隐藏物流信息
                            break;
                        default:
                            break;
                    }

                    tvOrderChildNo.setText("子单" + (i + 1));//子单编号
                    // Child logistics also passes that child's splitOrderId. The package-level
                    // logistics links below pass only package and shop ids.
                    tvOrderChildPath.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Bundle bundle = new Bundle();
                            bundle.putString("packageId", realDatas.get(position).getPackageId());
                            bundle.putString("shopId", realDatas.get(position).getShopId());
                            bundle.putString("splitOrderId", realDatas.get(position).getPackageChildList().get(tvOrderChildPath.getId()).getSplitOrderId());
                            IntentUtils.enterLogisticsActivity((Activity) mContext, bundle);
                        }
                    });
                    llChild.addView(childView);
                }
            } else if (childTotal == 1) {
                isHasChild = false;
                tvPackageStatus.setVisibility(View.VISIBLE);//显示订单状态
                llGoods = (LinearLayout) holder.getView(R.id.ll_goods);
                llGoods.removeAllViews();
                ((LinearLayout) holder.getView(R.id.ll_child)).removeAllViews();
                // A null first child leaves ll_goods empty.
                if (odp.getPackageChildList().get(0) != null) {
                    List<OrderDetailGoods> goodsList = odp.getPackageChildList().get(0).getGoodsList();
                    if (goodsList != null && goodsList.size() > 0) {
                        int goodsNum = goodsList.size();
                        for (int k = 0; k < goodsNum; k++) {
                            final View goodsViewSigle = LayoutInflater.from(mContext).inflate(R.layout.order_detail_goods_item_layout, null);
                            goodsViewSigle.setId(k);

                            ImageView iv_logo = (ImageView) goodsViewSigle.findViewById(R.id.iv_logo);//商品缩略图
                            TextView tv_goods_name = (TextView) goodsViewSigle.findViewById(R.id.tv_goods_name);
                            TextView tv_goods_price = (TextView) goodsViewSigle.findViewById(R.id.tv_goods_price);
                            TextView tv_goods_num = (TextView) goodsViewSigle.findViewById(R.id.tv_goods_num);
                            final TextView tv_return = (TextView) goodsViewSigle.findViewById(R.id.tv_return);//申请退货
                            TextView tv_jifu_exchange = (TextView) goodsViewSigle.findViewById(R.id.tv_jifu_exchange);//积福兑换码
                            tv_return.setId(k);
                            // Unlike the multi-child branch, return eligibility here uses the
                            // package status, not the child's status.
                            if (packageStatus == 4 && goodsList.get(k).getGoodsCanReturn() == 1) {//申请退货，只有交易成功状态下的商品才可以申请退货
                                tv_return.setVisibility(View.VISIBLE);
                                tv_return.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        String packageId = realDatas.get(position).getPackageId();
                                        String goodsId = realDatas.get(position).getPackageChildList().get(0).getGoodsList().get(tv_return.getId()).getGoodsId();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("package_id", packageId);
                                        bundle.putString("goods_id", goodsId);
                                        IntentUtils.enterApplySalesReturnActivity((Activity) mContext, bundle);

                                    }
                                });
                            } else {
                                tv_return.setVisibility(View.INVISIBLE);
                            }
                            // The exchange-code button is handled only in this branch. In the
                            // multi-child branch, tv_jifu_exchange keeps the visibility its layout
                            // declares.
                            if (packageStatus == 4 && isJifuGoods == 1) {//积福兑换码，只有交易成功状态下并且是积福商品才可以有兑换码
                                tv_jifu_exchange.setVisibility(View.VISIBLE);
                                tv_jifu_exchange.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Bundle bundle = new Bundle();
                                        // Every eligible goods row opens the same order-wide
                                        // exchangeUrl.
                                        bundle.putString("url", exchangeUrl);
                                        IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
                                    }
                                });
                            } else {
                                tv_jifu_exchange.setVisibility(View.INVISIBLE);
                            }
                            goodsViewSigle.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    String goodsId = realDatas.get(position).getPackageChildList().get(0).getGoodsList().get(goodsViewSigle.getId()).getGoodsId();
                                    IntentUtils.enterProductActivity((Activity) mContext, goodsId, StringUtils.getAddress());//点击商品跳到商品详情页面
                                }
                            });
                            OrderDetailGoods goods = goodsList.get(k);
                            ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, iv_logo, goods.getGoodsImg());
                            tv_goods_price.setText("￥"+goods.getGoodsPrice());
                            tv_goods_num.setText("数量:"+goods.getGoodsNum());
                            tv_goods_name.setText(goods.getGoodsName());
                            llGoods.addView(goodsViewSigle);

                        }
                    }
                }
            }
        }

        // Both package-level logistics links open the same screen with only package and shop ids.
        // The listeners are set on every bind, even when the row is hidden.
        holder.getView(R.id.tv_logistics_copy).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("packageId", realDatas.get(position).getPackageId());
                bundle.putString("shopId", realDatas.get(position).getShopId());
                IntentUtils.enterLogisticsActivity((Activity) mContext, bundle);
            }
        });
        holder.getView(R.id.tv_logistics).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("packageId", realDatas.get(position).getPackageId());
                bundle.putString("shopId", realDatas.get(position).getShopId());
                IntentUtils.enterLogisticsActivity((Activity) mContext, bundle);
            }
        });
        // Opens the confirm-receipt popup with this package's id, true and the adapter's handler,
        // shown against the rlLogistics field.
        holder.getView(R.id.tv_confirmation_receipt).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayPopupWindow.initPayPopopWindow(mContext, (Activity) mContext, realDatas.get(position).getPackageId(), true, handler).show(rlLogistics);
            }
        });

    }
}
