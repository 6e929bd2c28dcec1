/*
 * Lets the user request a refund for a scenic-area order passed in as a serializable extra.
 * initView shows the order number, name and the paid, voucher and bonus amounts, converted from
 * hundredths to two decimals. The chosen radio button's text becomes the refund reason, which must
 * be set before submitting. A successful submit waits 2.5 seconds, then posts MyEvent(5) on
 * EventBus and closes the screen; onDestroy dismisses the progress dialog and clears its
 * reference.
 */
package com.privania.shoppingmall.activity;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.IdRes;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.MyEvent;
import com.privania.shoppingmall.javaBeans.ScenicOrderDetailBean;
import com.privania.shoppingmall.utils.DisplayUtil;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.wigdet.CustomProgressDialog;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * @Description: 景区
 */
public class ScenicApplyRefundActivity extends ShoppingMallBaseActivity {
    private Context context;
    private ScenicOrderDetailBean orderDetailBean;
    private DecimalFormat df;
    private RadioGroup rgReason;
    private TextView tvGoodsName, tvOrderNo, tvOrderAmount, tvVoucherAmount, tvBonusAmount, tvApply;

    private Dialog progressDialog;
    /**
     * Empty until a radio button is checked; the submit handler refuses to send while it is empty.
     */
    private String reason = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_refund_layout);
        context = this;
        // Must be present; initView reads it straight away and would throw on null.
        orderDetailBean = (ScenicOrderDetailBean) getIntent().getSerializableExtra("orderDetailBean");
        df = new DecimalFormat("0.00");
        initView();
    }

    private void initView() {
        setTitle("退款申请");
        setLeftMenuBack();

        // Created once and reused for every submit; the callbacks dismiss it.
        progressDialog = CustomProgressDialog.createLoadingDialog(context, "正在提交");

        rgReason = (RadioGroup) getViewById(R.id.rg_reason);
        tvOrderNo = (TextView) getViewById(R.id.tv_order_no);
        tvGoodsName = (TextView) getViewById(R.id.tv_goods_name);
        tvOrderAmount = (TextView) getViewById(R.id.tv_paid_amount);
        tvVoucherAmount = (TextView) getViewById(R.id.tv_voucher_amount);
        tvBonusAmount = (TextView) getViewById(R.id.tv_bonus_amount);
        tvApply = (TextView) getViewById(R.id.tv_apply);

        tvOrderNo.setText("订单号：" + orderDetailBean.getOrderNo());
        tvGoodsName.setText("订单名：" + orderDetailBean.getGoodsName());
        // Amounts are strings in hundredths, so "1250" shows as ￥12.50; a non-numeric string
        // throws NumberFormatException.
        tvOrderAmount.setText("￥" + df.format(Float.parseFloat(orderDetailBean.getPaidAmount()) / 100));
        tvVoucherAmount.setText("￥" + df.format(Float.parseFloat(orderDetailBean.getVoucherAmount()) / 100));
        tvBonusAmount.setText("￥" + df.format(Float.parseFloat(orderDetailBean.getBonus()) / 100));

        tvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps within GlobalUtils' fast-click window are ignored, so a double tap sends
                // only one refund request.
                if (GlobalUtils.isFastClick()) {
                    return;
                }
                if (StringUtils.isNullOrEmpty(reason)) {
                    YFToast.showToast("请选择退款原因");
                    return;
                }

                progressDialog.show();
                ApiRequestHelper.getInstance().sendScenicOrderApplyRefund(context, orderDetailBean.getId(), reason, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject json) {
                        // The handler runs on the thread that created it, after a 2500 ms pause,
                        // and keeps the loading dialog up until then.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (progressDialog != null) {
                                    progressDialog.dismiss();
                                }
                                YFToast.showToast("退款申请提交成功");
                                // The event is posted before finish(), even if the user has
                                // already left this screen.
                                EventBus.getDefault().post(new MyEvent(5));
                                finish();
                            }
                        }, 2500);
                    }

                    @Override
                    public void errorCallback(JSONObject json) {
                        // Dismisses the dialog directly, so an error arriving after onDestroy has
                        // set progressDialog to null would throw.
                        progressDialog.dismiss();
                        YFToast.showToast(json);
                    }
                });
            }
        });

        // Every child of the group is cast to RadioButton, so the layout must contain only radio
        // buttons inside rg_reason.
        for (int i = 0; i < rgReason.getChildCount(); i++) {
            RadioButton radioButton = (RadioButton)rgReason.getChildAt(i);
            Drawable drawable = context.getResources().getDrawable(R.drawable.radio_button);
            // Bounds are needed because setCompoundDrawables, unlike the WithIntrinsicBounds
            // variant, draws nothing without them; each icon is 18dp square and placed at the
            // right.
            drawable.setBounds(0, 0, DisplayUtil.dip2px(context, 18), DisplayUtil.dip2px(context, 18));
            radioButton.setCompoundDrawables(null, null, drawable, null);
        }

        rgReason.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, @IdRes int checkedId) {
                // The reason sent to the server is the button's visible label, so changing the
                // label text changes the value submitted.
                RadioButton radioButton = (RadioButton)getViewById(checkedId);
                reason = radioButton.getText().toString();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field lets the delayed success runnable skip its dismiss once the screen is
        // gone.
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }
}
