/*
 * Renders each film order as a list row and wires up its cancel, delete and pay actions. convert
 * reads the order from realDatas by position and sets the status colours and which views are
 * visible. For an unpaid order whose end time is still ahead, it starts one MyCountDownTimer that
 * writes mm:ss into the row; when the timer finishes it marks the order as status -1 and redraws
 * the list. Because rows are recycled, each bind re-points every timer at the view that now shows
 * its order. Cancel and delete each pass through a confirmation dialog before the server request
 * is sent.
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
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.FlipEnter.FlipTopEnter;
import com.flyco.animation.FlipExit.FlipVerticalExit;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.MyFilmOrderBean;
import com.privania.shoppingmall.javaBeans.OrderCreate;
import com.privania.shoppingmall.listener.OnBtnClickL;
import com.privania.shoppingmall.listener.OnOperItemClickL;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.ScreenUtil;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.wigdet.NormalDialog;
import com.privania.shoppingmall.wigdet.NormalListDialog;
import com.privania.shoppingmall.wigdet.PayPopupWindow;
import com.privania.shoppingmall.wigdet.base.DialogMenuItem;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.json.JSONObject;

/**
 * Binds film orders to rows: order status, a countdown for unpaid orders, and the cancel, delete
 * and pay actions. Timers are tracked per order.
 */
public class MyFilmOrderAdapter extends BaseRecyclerViewAdapter<MyFilmOrderBean> {

    /**
     * Holds one timer per order that has been counted down since the adapter was created. Entries
     * are matched to orders by reference and are never removed.
     */
    private List<MyCountDownTimer> timers;
    private Context mContext;
    private int screenWidth;
    private int imageWidth;
    private int imageHeight;
    private PayPopupWindow payPopupWindow;
    /**
     * The row views below are reassigned on every convert call, so outside convert they refer to
     * the row that was bound most recently.
     */
    private RelativeLayout rlOperate;
    private ImageView ivMore;
    private Handler handler;
    private TextView tvStatus;
    private TextView tvTimeRemaining;
    private TextView tvCinemaName;
    private TextView tvShowTime;
    private TextView tvSeats;
    private ImageView ivFilm;
    private ImageView ivDelete;
    /**
     * These are assigned only in alterDialog. NormalListDialog reuses them, so they are null there
     * until a confirmation dialog has been shown.
     */
    private BaseAnimatorSet bas_in;
    private BaseAnimatorSet bas_out;
    /**
     * Menu entries for the payment-method dialog, cleared and refilled on each call.
     */
    private ArrayList<DialogMenuItem> testItems = new ArrayList<>();

    public MyFilmOrderAdapter(RecyclerView recyclerView, Collection<MyFilmOrderBean> datas, Context eContext, Handler handler) {
        super(recyclerView, datas, R.layout.my_film_order_fragment_item_layout, eContext);
        mContext = eContext;
        screenWidth = ScreenUtil.getScreenWidth(mContext);
        // Fits five images across the screen after 112dp of margins. For example, a 1080px-wide
        // screen where dip2px returns 336 gives (1080 - 336) / 5 = 148px; integer division drops
        // any remainder.
        imageWidth = (screenWidth - ScreenUtil.dip2px(mContext, 112)) / 5;
        imageHeight = imageWidth;
        this.handler = handler;
        timers = new ArrayList<>();
    }


    @Override
    public void convert(BaseRecyclerViewHolder viewRecycledHolder, MyFilmOrderBean shoppingDetailBean, final int position, boolean isScrolling) {
        // The bound order is read again from realDatas by position rather than taken from the
        // parameter. The listeners below capture both this bean and the position.
        final MyFilmOrderBean bean = realDatas.get(position);
        viewRecycledHolder.setText(R.id.tv_order_no, bean.getOrderNO());
        viewRecycledHolder.setText(R.id.tv_goods_num, "共" + bean.getOrderNum() + "件");
        viewRecycledHolder.setText(R.id.tv_order_amount, "￥" + bean.getAmount());

        tvStatus = viewRecycledHolder.getView(R.id.tv_order_status);
        tvTimeRemaining = viewRecycledHolder.getView(R.id.tv_time_remaining);
        tvCinemaName = viewRecycledHolder.getView(R.id.tv_cinema_name);
        tvShowTime = viewRecycledHolder.getView(R.id.tv_show_time);
        tvSeats = viewRecycledHolder.getView(R.id.tv_seats);
        ivFilm = viewRecycledHolder.getView(R.id.iv_film);
        ivDelete = viewRecycledHolder.getView(R.id.iv_delete_order);
        rlOperate = viewRecycledHolder.getView(R.id.rl_operate);
        ivMore = viewRecycledHolder.getView(R.id.iv_more);
        // Handles recycled rows. A timer whose order is bound here takes over this row's text
        // view. A timer still holding this view for some other order is set to null, so its ticks
        // stop overwriting the new row. Both checks compare by reference.
        for (MyCountDownTimer timer : timers) {
            if (timer.bean == bean) {
                timer.tvTimer = tvTimeRemaining;
            } else if (timer.tvTimer == tvTimeRemaining) {
                timer.tvTimer = null;
            }
        }

        //1:待支付 2:已完成 3:已支付 -1:已取消
        int goodsTypeNum = bean.getGoodsTypeNum();
        int status = bean.getStatus();
        switch (status) {
            case 1:
                // No timer is started once the end time has passed, but the remaining-time label
                // is still made visible.
                if (bean.getEndTime() - System.currentTimeMillis() > 0) {
                    // Only one timer is started per order. An order that already has a timer,
                    // running or finished, never gets a new one, because timers are never removed
                    // from the list.
                    if(timers.size()>0) {
                        boolean flag = false;
                        for(MyCountDownTimer timer :timers){
                            if(timer.bean == bean){
                                flag = true;
                            }
                        }
                        if(!flag){
                            // Appends the new timer. The remaining time is measured from now, so a
                            // row bound 30 s before the end counts down from about 00:30.
                            MyCountDownTimer myCountDownTimer = new MyCountDownTimer(bean.getEndTime() - System.currentTimeMillis(), 1000, tvTimeRemaining, realDatas, position, this);
                            myCountDownTimer.start();
                            timers.add(timers.size(), myCountDownTimer);
                        }
                    }else{
                        MyCountDownTimer myCountDownTimer = new MyCountDownTimer(bean.getEndTime() - System.currentTimeMillis(), 1000, tvTimeRemaining, realDatas, position, this);
                        myCountDownTimer.start();
                        // On an empty list, inserting at index 0 is the same as appending.
                        timers.add(0, myCountDownTimer);
                    }
                }
                ivDelete.setVisibility(View.GONE);
                tvTimeRemaining.setVisibility(View.VISIBLE);
                rlOperate.setVisibility(View.VISIBLE);
                tvStatus.setText("待付款");
                tvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.brown_bg));
                ivMore.setVisibility(View.INVISIBLE);
                break;
            case 2:
                ivDelete.setVisibility(View.GONE);
                tvTimeRemaining.setVisibility(View.GONE);
                rlOperate.setVisibility(View.GONE);
                tvStatus.setText("已完成");
                tvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.bg_green));
                ivMore.setVisibility(View.VISIBLE);
                break;
            case 3:
                ivDelete.setVisibility(View.GONE);
                tvTimeRemaining.setVisibility(View.GONE);
                rlOperate.setVisibility(View.GONE);
                tvStatus.setText("已支付");
                tvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.text_green));
                ivMore.setVisibility(View.VISIBLE);
                break;
            case -1:
                ivDelete.setVisibility(View.VISIBLE);
                tvTimeRemaining.setVisibility(View.GONE);
                rlOperate.setVisibility(View.GONE);
                tvStatus.setText("已取消");
                tvStatus.setBackgroundColor(mContext.getResources().getColor(R.color.gray_layer));
                ivMore.setVisibility(View.INVISIBLE);
                break;
        }
        // When goodsTypeNum is zero, the film image, cinema, show time and seats are not set for
        // this row. Only the first image URL is read, so the array must be non-empty here.
        if (goodsTypeNum != 0) {
            ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivFilm, bean.getImages()[0]);
            tvCinemaName.setText(bean.getCinemaName());
            tvShowTime.setText(bean.getShowTime());
            // Each seat is wrapped in parentheses and the seats are joined: two seats A and B give
            // "票数:2张  (A)(B)".
            StringBuffer buffer = new StringBuffer();
            for (String s : bean.getSeats()) {
                buffer.append("(" + s + ")");
            }
            tvSeats.setText("票数:" + bean.getSeats().size() + "张" + "  " + buffer.toString());
        }
        // The delete icon and the cancel text share myOnClickListener, which tells them apart by
        // view id.
        ivDelete.setOnClickListener(new myOnClickListener(realDatas.get(position), position));
        viewRecycledHolder.getView(R.id.tv_cancel_order).setOnClickListener(new myOnClickListener(realDatas.get(position), position));
        viewRecycledHolder.getView(R.id.tv_to_pay_order).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A voucherId of -1 opens the film order confirmation screen with request code
                // 222. Any other value first fetches pay info for the payOrderNO and then opens
                // the merged payment screen. The order is read again by position at click time,
                // while the Bundle below uses the bean captured at bind time.
                if (realDatas.get(position).getVoucherId() == -1) {
                    //到电影确认界面支付
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", realDatas.get(position).getOrderId());
                    IntentUtils.enterFilmOrderConfirmActivity((Activity) mContext, bundle, 222);
                } else {
                    ApiRequestHelper.getInstance().sendPayInfo(mContext, realDatas.get(position).getPayOrderNO(), new NetConnectionHelper.CallBackResult() {
                        @Override
                        public void jsonCallback(JSONObject jsonObject) {
                            ParseJsonUtils.parseOrderPayInfo(jsonObject, new EntityCallBackOj<OrderCreate>() {
                                @Override
                                public void getResult(Object result) {
                                    Bundle bundle = new Bundle();
                                    bundle.putString("orderId", bean.getOrderId());
                                    bundle.putSerializable("pay", (OrderCreate) result);
                                    bundle.putBoolean("isFilmOrder", true);
                                    IntentUtils.enterMergePayMainActivity((Activity) mContext, bundle);
                                }
                            });
                        }

                        @Override
                        public void errorCallback(JSONObject jsonObject) {
                            // A server error only shows a toast; no screen is opened.
                            YFToast.showToast(jsonObject);
                        }
                    });
                }

            }
        });
    }

    /**
     * Shows a confirmation dialog. After confirmation, type 0 cancels the given order and type 1
     * deletes it; any other type only closes the dialog.
     */
    private void alterDialog(String content, final int type, final MyFilmOrderBean bean, final int position) {

        bas_in = new FlipTopEnter();
        bas_out = new FlipVerticalExit();
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.isTitleShow(false)
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)
                .content(content)
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#000000"))
                .dividerColor(Color.parseColor("#222222"))
                .btnTextSize(15.5f, 15.5f)
                .btnTextColor(Color.parseColor("#33B5E5"), Color.parseColor("#33B5E5"))
                .btnPressColor(Color.parseColor("#EAEAEA"))
                .widthScale(0.85f)
                .showAnim(bas_in)
                .dismissAnim(bas_out)
                .show();

        // The first listener only closes the dialog. The second closes it and then sends the
        // request.
        dialog.setOnBtnClickL(
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                    }
                },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        dialog.dismiss();
                        if (type == 0) {//取消订单
                            ApiRequestHelper.getInstance().sendOrderCancel(mContext, bean.getOrderId(), true, new NetConnectionHelper.CallBackResult() {
                                @Override
                                public void jsonCallback(JSONObject jsonObject) {
                                    // The list is not changed here. Sending message 666 to the
                                    // caller's Handler is how a successful cancellation is
                                    // reported back.
                                    handler.obtainMessage(666).sendToTarget();
                                }

                                @Override
                                public void errorCallback(JSONObject jsonObject) {
                                    YFToast.showToast(jsonObject);
                                }
                            });
                        } else if (type == 1) {//删除订单
                            ApiRequestHelper.getInstance().sendOrderDelete(mContext, bean.getOrderId(), true, new NetConnectionHelper.CallBackResult() {
                                @Override
                                public void jsonCallback(JSONObject jsonObject) {
                                    // Removes the order itself, wherever it now is, then redraws
                                    // the whole list.
                                    realDatas.remove(bean);
                                    notifyDataSetChanged();
                                }

                                @Override
                                public void errorCallback(JSONObject jsonObject) {
                                    // On failure the order stays in the list.
                                    YFToast.showToast(jsonObject);
                                }
                            });
                        }
                    }
                }
        );
    }


    /**
     * Counts an unpaid order down to its end time, ticking every second. It keeps the order by
     * reference so convert can match it to rows. It also keeps a TextView that convert may swap or
     * set to null as rows are recycled.
     */
    private class MyCountDownTimer extends CountDownTimer {
        private TextView tvTimer;
        private List<MyFilmOrderBean> dataList;
        private MyFilmOrderBean bean;
        private int position;
        private MyFilmOrderAdapter adapter;

        public MyCountDownTimer(long millisInFuture, long countDownInterval, TextView tvTimer, List<MyFilmOrderBean> data, int position, MyFilmOrderAdapter adapter) {
            super(millisInFuture, countDownInterval);
            // Takes the adapter's current tvTimeRemaining, which convert assigned to this row just
            // before creating the timer.
            this.tvTimer = MyFilmOrderAdapter.this.tvTimeRemaining;
            this.dataList = data;
            this.bean = data.get(position);
            this.position = position;
            this.adapter = adapter;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Splits the remaining time into whole minutes and seconds, dropping fractions of a
            // second. For example, 125000 ms gives m = 2 and s = 5, shown as "02:05". Minutes
            // above 99 print with three digits.
            long m = millisUntilFinished / (1000 * 60);
            long s = (millisUntilFinished - m * 1000 * 60) / 1000;
            String xsm = m < 10 ? "0" + m : m + "";
            String hxs = s < 10 ? "0" + s : s + "";
            // The timer keeps ticking while detached from any row; only the display update is
            // skipped.
            if (tvTimer != null) {
                tvTimer.setText(xsm + ":" + hxs);
            }

        }

        @Override
        public void onFinish() {
            // Marks the order cancelled locally and redraws every row; the new status comes from
            // the timer, not from the server. Because the timer stays in timers, this order will
            // not get another one.
            bean.setStatus(-1);
            adapter.notifyDataSetChanged();

        }
    }


    /**
     * Shows a two-option payment chooser for an OrderCreate result: quick pay from the account
     * balance, or merged payment.
     */
    private void NormalListDialog(final Object result, final float accountBalance, final String orderId) {
        // Clearing the list first keeps repeated calls from stacking items.
        testItems.removeAll(testItems);
        // The balance is divided by 100 for display only; with the default DecimalFormat, 12345
        // shows as 123.45.
        testItems.add(new DialogMenuItem("快速支付<br><small><font color=\"gray\" > 余额:￥" + new DecimalFormat().format(accountBalance / 100) + "</font></small>", R.mipmap.quick_pay_icon));
        testItems.add(new DialogMenuItem("合并支付", R.mipmap.multi_pay_icon));
        final NormalListDialog dialog = new NormalListDialog(mContext, testItems);
        dialog.title("支付方式")
                .titleTextSize_SP(22)
                .isCancelShow(false)
                .showAnim(bas_in)
                .dismissAnim(bas_out)
                .show();
        dialog.setOnOperItemClickL(new OnOperItemClickL() {
            @Override
            public void onOperItemClick(AdapterView<?> parent, View view, int position, long id) {
                //输入支付密码快速支付
                if (position == 0) {
                    OrderCreate orderCreate = (OrderCreate) result;
                    String need_pay_amount = orderCreate.getNeed_pay_amount();
                    // The needed amount string is compared with the undivided balance. When the
                    // amount is larger, the return skips dismiss, so the dialog stays open.
                    if (Float.parseFloat(need_pay_amount) > accountBalance) {
                        YFToast.showToast("余额不足");
                        return;
                    }
                    String pay_order_no = orderCreate.getPay_order_no();
                    // The popup is anchored to rlOperate, the operate bar of the row bound last,
                    // and it receives the adapter's Handler.
                    payPopupWindow = PayPopupWindow.initPayPopopWindow(mContext, (Activity) mContext, need_pay_amount, pay_order_no, 0, handler);
                    payPopupWindow.show(rlOperate);
                }
                if (position == 1) {
                    Bundle bundle = new Bundle();
                    bundle.putString("orderId", orderId);
                    bundle.putSerializable("pay", (OrderCreate) result);
                    bundle.putBoolean("isFilmOrder", true);
                    IntentUtils.enterMergePayMainActivity((Activity) mContext, bundle);
                }
                // Reached after either option has run.
                dialog.dismiss();
            }
        });
    }


    /**
     * Holds the order and position captured at bind time, so a click acts on that order even if
     * the list later shifts.
     */
    private class myOnClickListener implements View.OnClickListener {
        private MyFilmOrderBean bean;
        private int position;

        public myOnClickListener(MyFilmOrderBean bean, int position) {
            this.bean = bean;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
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


}
