/*
 * Lets a member type a coupon code and redeem it through the server. The text field shows a clear
 * button whenever it has input. The redeem button sends the code, and a success reply that carries
 * a data object opens a dialog. That dialog's confirm button routes to whichever page the reply
 * points at, and failure replies are shown as a toast.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.FlipEnter.FlipTopEnter;
import com.flyco.animation.FlipExit.FlipVerticalExit;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.listener.OnBtnClickL;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.wigdet.NormalDialog;

import org.json.JSONObject;

/**
 * 兑换优惠券
 */
public class RedeemedCouponActivity extends ShoppingMallBaseActivity {

    private Context mContext;
    //进入动画样式
    private BaseAnimatorSet bas_in;
    //退出动画样式
    private BaseAnimatorSet bas_out;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_redeemed_coupon);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(RedeemedCouponActivity.this);
        // A guest is sent to the login screen, but this screen is still built, so it stays
        // underneath.
        if(!MemberCache.getInstance().isLoginMember()){
            IntentUtils.enterLoginActivity(RedeemedCouponActivity.this);
        }
        initView();
    }

    private void initView() {
        setTitle("兑换优惠券");
        setLeftMenuBack();
        Button btn = (Button) findViewById(R.id.id_Coupon_btn);
        final ImageView redeemed_coupon_del = (ImageView) findViewById(R.id.redeemed_coupon_del);
        final EditText et_print_invitation_code = (EditText) findViewById(R.id.et_print_invitation_code);
        //有输入时显示清除按钮
        et_print_invitation_code.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {


            }

            @Override
            public void afterTextChanged(Editable s) {
                // The clear button tracks whether the field holds any text.
                int numsize = s.length();
                if (numsize > 0) {
                    redeemed_coupon_del.setVisibility(View.VISIBLE);
                } else {
                    redeemed_coupon_del.setVisibility(View.GONE);
                }
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The code is sent as typed, with no trimming or empty check here.
                ApiRequestHelper.getInstance().sendCouponVoucherActive(mContext, et_print_invitation_code.getText().toString(), new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject json) {
                        // The field is cleared on any success reply, even one without a data
                        // object, in which case no dialog appears.
                        et_print_invitation_code.setText("");
                        JSONObject data = JSONUtil.getJSONObject(json, "data", null);
                        if (data != null) {
                            // Missing keys default to 0 or an empty string, which makes them fall
                            // through the routing in alterDialog.
                            int good_id = JSONUtil.getInt(data, "good_id", 0);
                            int shop_id = JSONUtil.getInt(data, "shop_id", 0);
                            int activity_id = JSONUtil.getInt(data, "activity_id", 0);
                            String link = JSONUtil.getString(data,"link","");
                            alterDialog("兑换成功,立即购物", good_id, shop_id, link, activity_id);
                        }
                    }

                    @Override
                    public void errorCallback(JSONObject json) {
                        // Shows the error reply for 1500 ms.
                        YFToast.showLongToast(json, 1500);
                    }
                });
            }

        });
        redeemed_coupon_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                et_print_invitation_code.setText("");
                redeemed_coupon_del.setVisibility(View.GONE);
            }
        });
    }

    /**
     * 弹窗
     */
    private void alterDialog(String text, final int goodId, final int shopId, final String link, final int activityId) {
        // A new pair of flip animations is made for each dialog.
        bas_in = new FlipTopEnter();
        bas_out = new FlipVerticalExit();
        // The dialog has no title, only the message and two buttons, and the first button just
        // dismisses it.
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.isTitleShow(false)//
                .bgColor(Color.parseColor("#ffffff"))//
                .cornerRadius(5)//
                .content(text)//
                .contentGravity(Gravity.CENTER)//
                .contentTextColor(Color.parseColor("#000000"))//
                .dividerColor(Color.parseColor("#222222"))//
                .btnTextSize(15.5f, 15.5f)//
                .btnTextColor(Color.parseColor("#9d9d9d"), Color.parseColor("#33B5E5"))//
                .btnPressColor(Color.parseColor("#EAEAEA"))//
                .widthScale(0.85f)//
                .showAnim(bas_in)//
                .dismissAnim(bas_out)//
                .show();

        dialog.setOnBtnClickL(new OnBtnClickL() {
                                  @Override
                                  public void onBtnClick() {
                                      dialog.dismiss();
                                  }
                              },
                new OnBtnClickL() {
                    @Override
                    public void onBtnClick() {
                        // Routes to the first target that is set. A non-empty link opens in the
                        // web view; otherwise a positive shop ID opens the shop, then a positive
                        // goods ID opens the product page with the address from StringUtils, then
                        // a positive activity ID opens that activity's web page. If none is set,
                        // the main screen opens. E.g. an empty link, shopId 0 and goodId 12 open
                        // product 12.
                        dialog.dismiss();
                        if(!link.equals("")){
                            Bundle bundle = new Bundle();
                            bundle.putString("url", link);
                            // mContext is this activity, so the cast holds.
                            IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
                        }else if(shopId>0){
                            Bundle bundle = new Bundle();
                            bundle.putString("shopId", shopId + "");
                            IntentUtils.enterShopFragmentActivity((Activity) mContext, bundle);
                        }else if(goodId>0){
                            IntentUtils.enterProductActivity((Activity)mContext, goodId + "", StringUtils.getAddress());
                        }else if(activityId>0){
                            Bundle bundle = new Bundle();
                            bundle.putString("url","http://m.shop.example/index.php/home/activity/"+activityId+".html");
                            IntentUtils.enterWebViewActivity((Activity) mContext, bundle);
                        }else{
                            IntentUtils.enterMainActivity((Activity) mContext);
                        }
                    }
                }
        );
    }
}
