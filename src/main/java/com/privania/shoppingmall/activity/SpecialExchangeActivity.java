/*
 * Lets the user redeem an exchange code protected by an image captcha. The captcha image comes
 * from the server's /mall/verify address, keyed by an MD5 digest of "android&" plus the device id.
 * onCreate builds the views and then loads the first captcha; tapping the image or the refresh
 * icon clears the typed answer and reloads it. Submit rejects empty fields and then sends the
 * code, the captcha answer, an RSA-processed form of the same digest and the raw device id through
 * ApiRequestHelper. Success clears both fields and loads a new captcha, and a failure shows the
 * server's JSON as a toast.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.HttpUtil;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;

import org.json.JSONObject;

/**
 * @desc 专款专用积分兑换券
 */

public class SpecialExchangeActivity extends ShoppingMallBaseActivity implements View.OnClickListener {
    private EditText etCode,etImgVerify;
    private Context mContext;
    private TextView tvSubmit;
    private ImageView ivImgVerify,ivFresh;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.special_exchange_layout);
        // Kept as a Context but always this activity, which is why it can be cast to Activity for
        // RSAUtils on submit.
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        initView();
        // Must run after initView, because the image is loaded into ivImgVerify, which initView
        // looks up.
        getImageVerify();
    }

    private void initView() {
        setLeftMenuBack();
        setTitle("专款专用积分兑换");
        etCode= (EditText) findViewById(R.id.et_code);
        tvSubmit= (TextView) findViewById(R.id.tv_submit);
        etImgVerify= (EditText) getViewById(R.id.et_img_code);
        ivImgVerify= (ImageView) getViewById(R.id.iv_img_code);
        ivFresh= (ImageView) getViewById(R.id.iv_fresh);


        ivImgVerify.setOnClickListener(this);
        ivFresh.setOnClickListener(this);
        tvSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_fresh:
            case R.id.iv_img_code:
                if (GlobalUtils.isFastClick()) {
                    return;
                }
                // The old answer belongs to the old image, so it is cleared before the new one is
                // requested.
                etImgVerify.setText("");
                getImageVerify();
                break;
            case R.id.tv_submit:
                GlobalUtils.hideKeyboard(mContext,tvSubmit);
                // Trimming means an input of only spaces counts as empty, while the untrimmed text
                // is what gets sent below.
                if (etCode.getText().toString().trim().length()<1){
                    YFToast.showToast("兑换码不能为空");
                    return;
                }
            if (etImgVerify.getText().toString().trim().length()<1){
                YFToast.showToast("图形验证码不能为空");
                return;
            }

                // This is the same digest getImageVerify uses as verify_token, so the signed value
                // refers to the captcha this device requested.
                String s1 = Md5.encode("android&" + GlobalUtils.getDeviceId(mContext));
                String rsa = RSAUtils.getRSA((Activity) mContext, s1);


                ApiRequestHelper.getInstance().sendSpecialExchange(mContext, etCode.getText().toString(), etImgVerify.getText().toString(), rsa, GlobalUtils.getDeviceId(mContext), new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject json) {
                        YFToast.showLongToast("兑换成功",3000);
                        etCode.setText("");
                        etImgVerify.setText("");
                        // After a successful exchange a fresh captcha is loaded so the next code
                        // needs a new answer.
                        getImageVerify();
                    }

                    @Override
                    public void errorCallback(JSONObject json) {
                        YFToast.showToast(json);
                    }
                });
                break;
        }

    }


    private void getImageVerify() {

        String deviceId = GlobalUtils.getDeviceId(mContext);

        String s1 = Md5.encode("android&" + deviceId);

        String params = "verify_token=" + s1 ;

        // For one device the URL is identical on every call, so each refresh asks for the same
        // address and the loader's signature variant is what makes the loads distinct.
        String imgUrl = HttpUtil.getBaseUrl(mContext) + "/mall/verify?" + params;

        ImageLoadUtilByGlide.getInstance()
                .loadWithUrlWithSignature(mContext, ivImgVerify, imgUrl);


    }
}
