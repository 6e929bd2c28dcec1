/*
 * Shows one film order fetched by the order id passed in the "orderId" extra and lets the user
 * either delete it or save a screenshot of it to the gallery. onCreate binds the views in initView
 * before starting the request, because the response callback hands the parsed bean to setView,
 * which fills those views. setView also sets isShowDone from the order's show status. onClick
 * later reads that flag to decide what the submit button does. Deleting finishes with RESULT_OK so
 * the opening screen can reload, and tapping the cinema block offers to dial the cinema's phone.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.animation.FlipEnter.FlipTopEnter;
import com.flyco.animation.FlipExit.FlipVerticalExit;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.FilmOrderDetailBean;
import com.privania.shoppingmall.listener.OnBtnClickL;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.wigdet.NormalDialog;

import java.text.DecimalFormat;
import java.util.List;

import org.json.JSONObject;

/**
 * 订单详情
 */
public class FilmOrderDetailActivity extends ShoppingMallBaseActivity implements View.OnClickListener {

    /**
     * Bound once in initView and filled only when the order detail arrives, so until then they
     * keep whatever the layout gives them.
     */
    private TextView tvTitle,/*标题*/
            tvHallNo,/*影厅名称*/
            tvTime,/*时间*/
            tvSeat,/*座位号*/
            tvShowDone,/*是否已经放映*/
            tvPickTicketNo,/*取票码*/
            tvNeedPayAmount,/*实际支付金额*/
            tvOrderNo,/*订单号*/
            tvBuyTime,/*购买时间*/
            tvSubmit,/*保存到相册,删除订单*/
            tvAddress,/*地址*/
            tvCinemaName,/*影院名称*/
            tvConsumerPhone;/*手机号*/
    private RelativeLayout rlCinemaInfo;

    private String orderId;
    /**
     * Stays null until the detail request succeeds; onClick checks it before using the phone
     * number.
     */
    private FilmOrderDetailBean detailBean;
    private Context mContext;
    /**
     * Chosen in setView from the show status; it switches the submit button between deleting the
     * order and saving a screenshot.
     */
    private boolean isShowDone;//true已放映，false未放映
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.film_order_detail);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        // The key matches the one FilmOrderListActivity puts in the bundle when it opens this
        // screen.
        orderId = getIntent().getStringExtra("orderId");
        // Views must be bound before getData, because its callback writes into them through
        // setView.
        initView();
        getData();
    }

    private void getData() {
        ApiRequestHelper.getInstance().sendFilmOrderDetail(mContext,orderId, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jObj) {
                ParseJsonUtils.parseFilmOrderDetail(jObj, new EntityCallBackOj<FilmOrderDetailBean>() {

                    @Override
                    public void getResult(Object o) {
                        // A null parse result leaves the screen unfilled, and the failure callback
                        // below does nothing either, so a failed load shows no message.
                        if(o!=null){
                            detailBean = (FilmOrderDetailBean) o;
                            setView();
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject jObj) {
            }
        });
    }

    private void setView() {
        // Builds the title from name, language and screen type, e.g. name "X", language "国语",
        // screen "2D" gives "X(国语2D)".
        tvTitle.setText(detailBean.getFilmName()+"("+detailBean.getLanguage()+detailBean.getScreen()+")");
        tvHallNo.setText(detailBean.getAddress() + detailBean.getHallName());
        tvTime.setText(detailBean.getShowTime());
        StringBuffer stringBuffer = new StringBuffer();
        List<String> zw = detailBean.getSeats();
        // Each seat is wrapped in its own parentheses, so seats ["5排6座","5排7座"] with ticket count
        // 2 display as "2张  (5排6座)(5排7座)".
        for (String z : zw) {
            stringBuffer.append("(" + z+ ")");
        }
        String pickTicketCode = detailBean.getPickTicketCode();//取票码
        tvPickTicketNo.setText(pickTicketCode);
        tvSeat.setText(detailBean.getTicketNum()+"张  "+stringBuffer.toString());
        tvCinemaName.setText(detailBean.getCinemaName());
        tvAddress.setText(detailBean.getAddress());
        //总价
        Float totalAmount = Float.parseFloat(detailBean.getTotalAmount());
        // The total comes as a numeric string and is divided by 100 before formatting with the
        // default-locale DecimalFormat, so "2850" shows as "￥28.5" because trailing zeros are
        // dropped.
        tvNeedPayAmount.setText("￥"+new DecimalFormat().format(totalAmount/100.0f));
        tvOrderNo.setText("订单号 "+detailBean.getOrderNo());
        tvBuyTime.setText("购买时间 "+detailBean.getCreateTime());
        tvConsumerPhone.setText("手机号 "+detailBean.getConsumerPhone());
        //-1已放映
        isShowDone = detailBean.getShowStatus()==-1?true:false;
        if(isShowDone){
            tvShowDone.setText("已放映");
            tvSubmit.setText("删除订单");
            tvSubmit.setBackgroundColor(mContext.getResources().getColor(R.color.main_red));
            tvShowDone.setTextColor(mContext.getResources().getColor(R.color.main_red));
        }else{
            tvShowDone.setText("未放映");
            tvSubmit.setText("保存到相册");
            tvSubmit.setBackgroundColor(mContext.getResources().getColor(R.color.pickerview_timebtn_nor));
            tvShowDone.setTextColor(mContext.getResources().getColor(R.color.text_green));
        }
        // The button is made visible only after the data has been applied, so its label and action
        // always match isShowDone.
        tvSubmit.setVisibility(View.VISIBLE);
    }

    private void initView() {
        this.setTitle("订单详情");
        setLeftMenuBack();
        // The "帮助" menu opens a fixed help page in the app's web view activity, passed under the
        // "url" key.
        this.setRightMenu("帮助", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("url", "http://m.mall.example/helph5/filmhelp.html?type=app");
                IntentUtils.enterWebViewActivity((Activity) mContext,bundle);
            }
        });

        tvTitle = (TextView) this.getViewById(R.id.tv_title);
        tvHallNo = (TextView)this.getViewById(R.id.tv_hall);
        tvTime = (TextView)this.getViewById(R.id.tv_time);
        tvSeat = (TextView)this.getViewById(R.id.tv_seat);
        tvShowDone = (TextView)this.getViewById(R.id.tv_show_done);
        tvPickTicketNo = (TextView) this.getViewById(R.id.tv_pick_ticket_no);
        rlCinemaInfo = (RelativeLayout)this.getViewById(R.id.rl_cinema_info);
        tvNeedPayAmount = (TextView)this.getViewById(R.id.tv_need_pay_amount);
        tvOrderNo = (TextView)this.getViewById(R.id.tv_order_no);
        tvBuyTime = (TextView)this.getViewById(R.id.tv_buy_time);
        tvSubmit = (TextView) this.getViewById(R.id.tv_submit);
        tvAddress = (TextView) this.getViewById(R.id.tv_address);
        tvCinemaName = (TextView) this.getViewById(R.id.tv_cinema_name);
        tvConsumerPhone = (TextView)this.getViewById(R.id.tv_consumer_phone);
        tvSubmit.setOnClickListener(this);
        // Both clickable views are routed to this activity's onClick, which tells them apart by
        // id.
        rlCinemaInfo.setOnClickListener(this);
    }

    /**弹出的dialog*/
    private void alterDialog(){
        // The dialog flips in from the top and flips out vertically when dismissed.
        final FlipTopEnter flipTopEnter = new FlipTopEnter();
        final FlipVerticalExit flipVerticalExit = new FlipVerticalExit();

        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.isTitleShow(false)//
                .bgColor(Color.parseColor("#ffffff"))
                .cornerRadius(5)//
                .content("确定拨号:"+detailBean.getFixPhone())//
                .contentGravity(Gravity.CENTER)
                .contentTextColor(Color.parseColor("#000000"))
                .dividerColor(Color.parseColor("#222222"))//
                .btnTextSize(15.5f, 15.5f)//
                .btnTextColor(Color.parseColor("#33B5E5"),Color.parseColor("#33B5E5"))//
                .btnPressColor(Color.parseColor("#EAEAEA"))//
                .widthScale(0.85f)//
                .showAnim(flipTopEnter)//
                .dismissAnim(flipVerticalExit)//
                .show();
        // The first listener is the cancel button and only closes the dialog. The second hands the
        // cinema's fixed phone to the dialer.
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
                        Uri uri = Uri.parse("tel:" + detailBean.getFixPhone());
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself, so no call permission is needed here.
                        Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                        startActivity(intent);
                        dialog.dismiss();
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.rl_cinema_info://拨打电话
                // Both branches drop rapid repeat taps through GlobalUtils.isFastClick before
                // doing anything.
                if (GlobalUtils.isFastClick()) {
                    return;
                }
                // The dial prompt is skipped while the detail has not loaded or when the cinema
                // has no fixed phone.
                if(detailBean == null || detailBean.getFixPhone().equals("")){
                    return;
                }
                alterDialog();
                break;
            case R.id.tv_submit://保存到相册,删除订单
                if (GlobalUtils.isFastClick()) {
                    return;
                }
                if(isShowDone){
                    ApiRequestHelper.getInstance().sendOrderDelete(mContext,orderId,true, new NetConnectionHelper.CallBackResult() {
                        @Override
                        public void jsonCallback(JSONObject jObj) {
                            YFToast.showToast("删除成功");
                            // RESULT_OK makes FilmOrderListActivity refresh its list for request
                            // code 111 once this screen closes.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                        @Override
                        public void errorCallback(JSONObject jObj) {
                            // On failure the server's error JSON is shown as a toast, and the
                            // screen stays open.
                            YFToast.showToast(jObj);
                        }
                    });
                }else{
                    //保存到相册
                    View view = getWindow().getDecorView();
                    // Captures the whole window, decor included, into a bitmap the size of the
                    // decor view, so the saved image is exactly what is on screen.
                    Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(),
                            Bitmap.Config.ARGB_8888);
                    Canvas canvas = new Canvas(bitmap);
                    view.draw(canvas);//将view中的内容画到我们的canvas中
                    // insertImage returns the new image's content URL, or null when the insert
                    // fails. Only a non-empty result shows the success toast, so a failed save
                    // gives no feedback.
                    String url = MediaStore.Images.Media.insertImage(mContext.getContentResolver(),bitmap,"365_film_"+detailBean.getFilmName(), "");
                    if (url != null && url.length() > 0) {
                        YFToast.showToast("保存成功");
                    }
                }
                break;
        }
    }
}
