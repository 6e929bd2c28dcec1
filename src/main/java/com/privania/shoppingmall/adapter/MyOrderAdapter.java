/*
 * Shows a user's orders in a RecyclerView, one row per order with its number, item count, amount,
 * status label and up to five product images, and wires the row's delete, cancel and pay actions.
 * convert lays out each row by status and, for an order awaiting payment, starts a one-second
 * countdown that writes mm:ss into the row; when it finishes, the order switches to cancelled and
 * the list refreshes. Cancel and delete go through a confirmation dialog to server requests, while
 * pay fetches payment data and opens the payment screen. Timers sit in a shared list that is
 * emptied when the RecyclerView detaches and rebuilt by a full rebind when it attaches again.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.FlipEnter.FlipTopEnter;
import com.flyco.animation.FlipExit.FlipVerticalExit;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.MyEvent;
import com.privania.shoppingmall.javaBeans.MyOrderBean;
import com.privania.shoppingmall.javaBeans.OrderCreate;
import com.privania.shoppingmall.listener.OnBtnClickL;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.ScreenUtil;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.wigdet.NormalDialog;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Binds one order row per status: -1 cancelled, 1 awaiting payment (with a countdown), 2 awaiting
 * shipment, 3 awaiting receipt, 4 completed. Countdown timers are tracked in timers, one per bound
 * remaining-time view.
 */
public class MyOrderAdapter extends BaseRecyclerViewAdapter<MyOrderBean> {

    private Context mContext;
    /**
     * These view fields are reassigned on every convert call, so they always point at the row
     * bound most recently. A timer created during that call therefore picks up that row's
     * remaining-time view.
     */
    private TextView tvStatus;
    private TextView tvTimeRemaining;
    private ImageView ivDelete;
    private LinearLayout llImgs;
    private int screenWidth;
    private int imageWidth;
    private int imageHeight;
    private RelativeLayout rlOperate;
    /**
     * Both animations are created anew each time a dialog opens, so these fields only hold the
     * ones from the latest dialog.
     */
    private BaseAnimatorSet bas_in;
    private BaseAnimatorSet bas_out;
    private TextView tvMore;
    /**
     * A timer is added when it starts and removed when its view is rebound or its countdown
     * finishes. The whole list is cancelled and cleared when the RecyclerView detaches.
     */
    private List<MyCountDownTimer> timers;
    private Handler handler;


    /**
     * The handler is only stored here.
     */
    public MyOrderAdapter(RecyclerView recyclerView, Collection<MyOrderBean> datas, Context mContext,
                          Handler handler) {
        super(recyclerView, datas, R.layout.my_order_fragment_item_layout, mContext);
        this.mContext = mContext;
        screenWidth = ScreenUtil.getScreenWidth(mContext);
        // Five thumbnails share the screen width left after 112 dp of padding, and are made
        // square. For example, on a 1080 px screen where 112 dp converts to 336 px, each image is
        // (1080 - 336) / 5 = 148 px wide and high, after integer division.
        imageWidth = (screenWidth - ScreenUtil.dip2px(mContext, 112)) / 5;
        imageHeight = imageWidth;
        this.handler = handler;
        timers = new ArrayList<>();
        // The listener is attached to the RecyclerView itself, so it follows that view's window
        // attachment rather than any single row's.
        recyclerView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Re-attaching rebinds every row, which starts fresh timers for unpaid orders,
                // because detaching stopped all of them.
                notifyDataSetChanged();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Cancelling before clearing stops pending ticks from writing into views that are
                // no longer on screen.
                for (MyCountDownTimer timer : timers) {
                    timer.cancel();
                }
                timers.clear();
            }
        });
    }

    @Override
    public void convert(BaseRecyclerViewHolder holder, MyOrderBean myOrderBean, int position, boolean isScrolling) {
        // The row reads its data from realDatas at position. The click listeners and the timer
        // index that same list, so all of them agree on which order the row shows.
        MyOrderBean bean = realDatas.get(position);
        holder.setText(R.id.tv_order_no, bean.getOrderNO());
        holder.setText(R.id.tv_goods_num, "共" + bean.getOrderNum() + "件");
        holder.setText(R.id.tv_order_amount, "￥" + bean.getAmount());
        tvStatus = holder.getView(R.id.tv_order_status);
        tvTimeRemaining = holder.getView(R.id.tv_time_remaining);
        ivDelete = holder.getView(R.id.iv_delete_order);
        rlOperate = holder.getView(R.id.rl_operate);
        llImgs = holder.getView(R.id.ll_goods_imgs);
        tvMore = holder.getView(R.id.tv_more);
        int orderNum = bean.getGoodsTypeNum();

        // A recycled view may still carry the timer of the row it showed before.
        Object oldTimer = tvTimeRemaining.getTag(R.id.tv_time_remaining);
        if (oldTimer instanceof MyCountDownTimer) {
            ((MyCountDownTimer) oldTimer).cancel();
            timers.remove(oldTimer);
            tvTimeRemaining.setTag(R.id.tv_time_remaining, null);
        }

        //-1已取消，1待付款，2待发货，3待收货，4已完成
        int status = bean.getStatus();
        // A status outside these five matches no case, so the status and visibility views keep
        // whatever the recycled row last showed.
        switch (status) {
            case -1: {
                ivDelete.setVisibility(View.VISIBLE);
                tvTimeRemaining.setVisibility(View.GONE);
                rlOperate.setVisibility(View.GONE);
                tvStatus.setText("已取消");
                tvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.gray_layer));
            }
            break;
            case 1: {
                // A timer only starts while the end time is still ahead. Its length is the
                // milliseconds remaining at bind time, so rebinding later gives a shorter
                // countdown that ends at the same moment.
                if (bean.getEndTime() - System.currentTimeMillis() > 0) {
                    // Each bind starts its own timer and attaches it to the remaining-time view,
                    // so the next bind of that view cancels it.
                    MyCountDownTimer timer = new MyCountDownTimer(bean.getEndTime() -
                            System.currentTimeMillis(), 1000, tvTimeRemaining, realDatas, position, this);
                    // Start, track and tag happen together, so the next bind of this view can find
                    // and cancel the timer through its tag.
                    timer.start();
                    timers.add(timer);
                    tvTimeRemaining.setTag(R.id.tv_time_remaining, timer);
                }
                ivDelete.setVisibility(View.GONE);
                tvTimeRemaining.setVisibility(View.VISIBLE);
                rlOperate.setVisibility(View.VISIBLE);
                tvStatus.setText("待付款");
                tvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.brown_bg));
            }
            break;
            case 2: {
                ivDelete.setVisibility(View.GONE);
                tvTimeRemaining.setVisibility(View.GONE);
                rlOperate.setVisibility(View.GONE);
                tvStatus.setText("待发货");
                tvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.brown_bg));
            }
            break;
            case 3: {
                ivDelete.setVisibility(View.GONE);
                tvTimeRemaining.setVisibility(View.GONE);
                rlOperate.setVisibility(View.GONE);
                tvStatus.setText("待收货");
                tvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.brown_bg));
            }
            break;
            case 4: {
                ivDelete.setVisibility(View.VISIBLE);
                tvTimeRemaining.setVisibility(View.GONE);
                rlOperate.setVisibility(View.GONE);
                tvStatus.setText("已完成");
                tvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.text_green));
            }
            break;
        }

        // The extra indicator shows only when an order has six or more goods types. For example, 7
        // types give five images plus the indicator, while 5 types give five images and no
        // indicator.
        if (orderNum < 6) {
            tvMore.setVisibility(View.INVISIBLE);
        } else {
            tvMore.setVisibility(View.VISIBLE);
        }
        // A recycled row still holds the image views of its previous order, so they are cleared
        // before the new ones are added.
        llImgs.removeAllViews();
        for (int i = 0; i < orderNum && i < 5; i++) {
            ImageView iv = new ImageView(mContext);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(imageWidth, imageHeight);
            lp.rightMargin = ScreenUtil.dip2px(mContext, 4);
            // getImages() must hold at least min(orderNum, 5) entries, or this index goes past the
            // end of the array.
            String newBigPicUrl = bean.getImages()[i];
            ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, iv, newBigPicUrl);
            llImgs.addView(iv, lp);
        }
        // Each bind gives the views a new listener that carries this row's bean and position.
        ivDelete.setOnClickListener(new myOnClickListener(realDatas.get(position), position));
        holder.getView(R.id.tv_cancel_order).
                setOnClickListener(new myOnClickListener(realDatas.get(position), position));
        holder.getView(R.id.tv_to_pay_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The pay order number is read from realDatas at click time, using the position
                // captured when the row was bound.
                ApiRequestHelper.getInstance().sendPayInfo(mContext, realDatas.get(position).getPayOrderNO(),
                        new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject object) {
                        ParseJsonUtils.parseOrderPayInfo(object, new EntityCallBackOj<OrderCreate>() {
                            @Override
                            public void getResult(Object entity) {
                                Bundle bundle = new Bundle();
                                // The order id comes from the bean captured at bind time, while
                                // the payment data is the parsed OrderCreate.
                                bundle.putString("orderId", bean.getOrderId());
                                bundle.putSerializable("pay", (OrderCreate) entity);
                                // The cast needs the adapter's context to be an Activity. Any
                                // other context makes it throw.
                                IntentUtils.enterMergePayMainActivity((Activity) mContext, bundle);
                            }
                        });
                    }

                    @Override
                    public void errorCallback(JSONObject object) {
                        // On failure, the response object is handed to the toast helper and no
                        // navigation happens.
                        YFToast.showToast(object);
                    }
                });
            }
        });
    }

    //提示框
    private void alterDialog(String string, final int type, final MyOrderBean bean, final int position) {
        bas_in = new FlipTopEnter();
        bas_out = new FlipVerticalExit();
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog
                .isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .content(string)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#000000"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#33B5E5"), Color.parseColor("#33B5E5"))
                .btnPressColor(Color.parseColor("#EAEAEA"))
                .widthScale(0.85f).showAnim(bas_in).dismissAnim(bas_out)
                .show();
        // The first button only closes the dialog. The second confirms, closes it, and then sends
        // the request chosen by type.
        dialog.setOnBtnClickL(new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
            }
        }, new OnBtnClickL() {
            @Override
            public void onBtnClick() {
                dialog.dismiss();
                // Type 0 cancels and type 1 deletes, matching the values myOnClickListener passes.
                // Any other type just closes the dialog.
                if (type == 0) {
                    ApiRequestHelper.getInstance().sendOrderCancel(mContext, bean.getOrderId(),
                            false, new NetConnectionHelper.CallBackResult() {
                        @Override
                        public void jsonCallback(JSONObject object) {
                            // After a successful cancel, this adapter's list stays unchanged, and
                            // the change is only announced by posting MyEvent(5) on the default
                            // EventBus.
                            EventBus.getDefault().post(new MyEvent(5));
                        }

                        @Override
                        public void errorCallback(JSONObject object) {
                            YFToast.showToast(object);
                        }
                    });
                } else if (type == 1) {
                    ApiRequestHelper.getInstance().sendOrderDelete(mContext, bean.getOrderId(),
                            false, new NetConnectionHelper.CallBackResult() {
                        @Override
                        public void jsonCallback(JSONObject object) {
                            // The order itself is removed, wherever it now is, and the whole list
                            // is refreshed after the removal.
                            realDatas.remove(bean);
                            notifyDataSetChanged();
                        }

                        @Override
                        public void errorCallback(JSONObject object) {
                            YFToast.showToast(object);
                        }
                    });
                }
            }
        });
    }

    private class myOnClickListener implements View.OnClickListener {

        private MyOrderBean bean;
        private int position;


        public myOnClickListener(MyOrderBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // One listener class serves both the delete icon and the cancel button, telling them
            // apart by the clicked view's id. Clicks on any other id do nothing.
            switch (v.getId()) {
                case R.id.iv_delete_order:
                    alterDialog("确定删除订单?", 1, bean, position);
                    break;
                case R.id.tv_cancel_order:
                    alterDialog("确定取消订单?", 0, bean, position);
                    break;
            }
        }
    }

    private class MyCountDownTimer extends CountDownTimer {
        /**
         * The field takes the adapter's tvTimeRemaining when the timer is constructed. That is the
         * view convert has just set for this row.
         */
        private TextView tvTimer = tvTimeRemaining;
        private List<MyOrderBean> dataList;
        private int position;
        private MyOrderAdapter adapter;
        private MyOrderBean bean;

        public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView tvTimer,
                                List<MyOrderBean> dataList, int position, MyOrderAdapter adapter) {
            super(millisInFuture, countDownInterval);
            this.dataList = dataList;
            this.position = position;
            this.adapter = adapter;
            // The order object is captured once, so onFinish acts on this same order even if later
            // removals shift the positions.
            this.bean = dataList.get(position);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Minutes are not capped at 59 and there is no hour part. For example, 125500 ms gives
            // minute 2 and second (125500 - 120000) / 1000 = 5, shown as 02:05, while 6000000 ms
            // shows 100:00.
            long minute = millisUntilFinished / 1000 / 60;
            long second = (millisUntilFinished - minute * 1000 * 60) / 1000;
            String minuteStr = minute < 10 ? "0" + minute : "" + minute;
            String secondStr = second < 10 ? "0" + second : "" + second;
            tvTimer.setText(minuteStr + ":" + secondStr);
        }

        @Override
        public void onFinish() {
            // When the countdown ends, the order is marked cancelled (-1) in the shared list and
            // the list is refreshed, so the row rebinds with the cancelled layout. The timer is
            // dropped from timers.
            timers.remove(this);
            // The contains check, by equals, skips orders that were deleted from the list before
            // the countdown ended, leaving them unchanged.
            if (dataList != null && dataList.contains(bean)) {
                bean.setStatus(-1);
                adapter.notifyDataSetChanged();
            }
        }
    }
}
