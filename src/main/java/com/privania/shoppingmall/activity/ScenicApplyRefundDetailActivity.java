/*
 * Loads the refund detail of a ticket order, identified by the "orderId" intent extra, and shows
 * it on one screen. onCreate binds the views in initView, then getData sends the request. The
 * reply is parsed into a ScenicRefundDetailBean, and setView fills the views only when that bean
 * is non-null. setView branches on the status: pending hides the result block, while rejected or
 * any other value shows it with handling time, deduction and refund amount. Amounts arrive as
 * numeric strings and are shown divided by 100 with two decimals.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.ScenicRefundDetailBean;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;

import java.text.DecimalFormat;

import org.json.JSONObject;

/**
 * 门票退款详情
 */
public class ScenicApplyRefundDetailActivity extends ShoppingMallBaseActivity {

    private TextView tvApplyTime, tvHandleTime, tvStatus,
            tvResult, tvOrderNo, tvGoodsName, tvReason,
            tvPaidAmount, tvDeductAmount, tvDeductExplain,
            tvRealAmount, tvApply, tvAudit;
    private LinearLayout llRefundResult;
    private Context context;
    private String orderId;
    /**
     * Assigned only by getData's callback; setView reads it without a null check, so setView must
     * run only after a non-null bean has arrived.
     */
    private ScenicRefundDetailBean refundDetailBean;
    /**
     * The pattern "0.00" always prints two decimals, e.g. 12.5 becomes "12.50".
     */
    private DecimalFormat df;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.apply_refund_detail_layout);
        // Identifies the order whose refund detail is requested; getData passes it to the request
        // unchanged.
        orderId = getIntent().getStringExtra("orderId");
        df = new DecimalFormat("0.00");
        context = this;
        // initView must run before getData so the view fields are bound when the reply fills them.
        initView();
        getData();
    }


    private void getData() {
        ApiRequestHelper.getInstance().sendScenicOrderApplyRefundDetail(context
                , orderId
                , new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        ParseJsonUtils.parseScenicOrderRefundDetail(jsonObject, new EntityCallBackOj() {
                            @Override
                            public void getResult(Object o) {
                                // A null result leaves every view at its layout default.
                                if (o != null) {
                                    refundDetailBean = (ScenicRefundDetailBean) o;
                                    setView();
                                }
                            }
                        });
                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        // An error reply only shows a toast; the activity stays open with unfilled
                        // fields.
                        YFToast.showToast(jsonObject);
                    }
                });
    }


    private void setView() {
        // Any value other than 0 or 1 falls into the success branch below.
        int status = refundDetailBean.getStatus();
        //0驳回 1申请中 2成功
        if (status == 1) {
            tvStatus.setText("退款申请已提交，客服会尽快处理");
            tvResult.setText("退款成功");
            tvResult.setTextColor(context.getResources().getColor(R.color.text_grey));
            // While pending there is no handling result, so the block is hidden and the handling
            // time, deduction and real amount are not set.
            llRefundResult.setVisibility(View.GONE);
            tvResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_grey_10, 0, 0, 0);
        } else {
            llRefundResult.setVisibility(View.VISIBLE);
            if (status == 0) {//失败
                tvStatus.setText("退款失败");
                tvResult.setText("退款失败");
                tvResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_red, 0, 0, 0);

            } else {//成功
                tvStatus.setText("退款成功");
                tvResult.setText("退款成功");
                tvResult.setCompoundDrawablesWithIntrinsicBounds(R.drawable.circle_red, 0, 0, 0);
            }
            tvResult.setTextColor(context.getResources().getColor(R.color.main_red));
            tvHandleTime.setText(refundDetailBean.getTimeHandle());
            // Example: factorage "250" parses to 250.0, divided by 100 gives 2.5 and is shown as
            // "￥2.50"; "199" gives "￥1.99".
            tvDeductAmount.setText("￥" + df.format(Float.parseFloat(refundDetailBean.getFactorage()) / 100));
            tvDeductExplain.setText("扣款说明：" + refundDetailBean.getRefundInfo());
            tvRealAmount.setText("￥" + df.format(Float.parseFloat(refundDetailBean.getRealAmount()) / 100));

        }
        // The fields from here on are filled for every status.
        tvApplyTime.setText(refundDetailBean.getTimeApply());
        tvOrderNo.setText("订单号：" + refundDetailBean.getOrderNo());
        tvGoodsName.setText("订单名：" + refundDetailBean.getGoodsName());
        tvReason.setText(refundDetailBean.getRemark());
        // The paid amount uses the same scaling, e.g. "9900" is shown as "￥99.00".
        tvPaidAmount.setText("￥" + df.format(Float.parseFloat(refundDetailBean.getPaidAmount()) / 100));
    }


    private void initView() {
        setTitle("退款详情");
        setLeftMenuBack();
        tvApplyTime = getViewById(R.id.tv_apply_time);
        tvHandleTime = getViewById(R.id.tv_handle_time);
        tvStatus = getViewById(R.id.tv_status);
        tvResult = getViewById(R.id.tv_result);
        tvOrderNo = getViewById(R.id.tv_order_no);
        tvGoodsName = getViewById(R.id.tv_goods_name);
        tvReason = getViewById(R.id.tv_reason);
        tvPaidAmount = getViewById(R.id.tv_order_amount);
        tvDeductAmount = getViewById(R.id.tv_deduct_amount);
        tvDeductExplain = getViewById(R.id.tv_deduct_explain);
        tvRealAmount = getViewById(R.id.tv_real_amount);
        llRefundResult = getViewById(R.id.ll_refund_result);
        tvApply = getViewById(R.id.tv_apply);
        tvAudit = getViewById(R.id.tv_audit);
    }


}
