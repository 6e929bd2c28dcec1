/*
 * Runs three SMS-code flows chosen by the integer "type" extra: 2 binds a new phone, 3 begins
 * recovering the login password, and 4 verifies the current phone before the pay password is
 * changed. initView sets the screen up for the type, getImageVerify loads an image captcha, and
 * onClick requests the SMS code and then submits it. The captcha URL and the SMS request both
 * build their token from the MD5 of "android&" + device ID + "&" + type, which ties the typed
 * captcha to this device and flow. Types 3 and 4 pass the server's returned "data" string as
 * qa_token to the next screen.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.HttpUtil;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.view.SMSCodeTimer;

import org.json.JSONObject;

/**
 * 提交验证手机   绑定手机  找回登录密码
 */
public class VerifyPhoneActivity extends ShoppingMallBaseActivity implements View.OnClickListener{
	private Context mContext;
    /**
     * Read from the intent with a default of 0. Only 2, 3 and 4 have their own behaviour; any
     * other value sets no title and makes submitting do nothing.
     */
    private int type;
    private TextView tvPhone;
    private EditText etPhone;
    private TextView codeTv;
    private EditText codeEt;
    private ImageView codeIv;
    private TextView tvNext;
    private EditText etImgVerify;
    private ImageView ivImgVerify;
    private ImageView ivFresh;
    
    private SMSCodeTimer codeTimeCount; 
    /**
     * For type 4 this is the cached member mobile. For types 2 and 3 it is read again from etPhone
     * on every code request and every submit.
     */
    private String phone;
    /**
     * Set only for type 4, from the intent. It is used both inside the submit sign and as the
     * token argument of the request.
     */
    private String qaToken;
    
    TextWatcher codeTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Shows the clear icon while the code field has text and hides it as INVISIBLE,
            // keeping its space, when the field is empty.
            if (codeEt.getText().toString() != null && !codeEt.getText().toString().equals("")) {
                codeIv.setVisibility(View.VISIBLE);
            } else {
                codeIv.setVisibility(View.INVISIBLE);
            }
        }
    };
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_phone_layout);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        type = getIntent().getIntExtra("type", 0);
        initView();
        getImageVerify();
    }
    
    private void initView(){
        setLeftMenuBack();
        codeEt = (EditText) findViewById(R.id.verify_phone_et_code);
        codeIv = (ImageView) findViewById(R.id.verify_phone_iv_code);
        codeTv = (TextView) findViewById(R.id.verify_phone_Tv_code);
        tvPhone = (TextView) findViewById(R.id.tv_phone);
        etPhone = (EditText) findViewById(R.id.et_phone);
        tvNext = (TextView) findViewById(R.id.tv_next);
        etImgVerify = getViewById(R.id.et_img_code);
        ivImgVerify = getViewById(R.id.iv_img_code);
        ivFresh = getViewById(R.id.iv_fresh);
        ivImgVerify.setOnClickListener(this);
        ivFresh.setOnClickListener(this);
        codeTv.setOnClickListener(this);
        codeIv.setOnClickListener(this);
        tvNext.setOnClickListener(this);
        //添加输入监听
        codeEt.addTextChangedListener(codeTextWatcher);
        // The timer drives codeTv's countdown after a code is sent; 60000L is passed as its first
        // duration argument.
        codeTimeCount = new SMSCodeTimer(mContext, 60000L, 1L, codeTv, 2);
        // Types 2 and 3 need the user to type a number, while the other types show the known
        // number read-only.
        tvPhone.setVisibility(type == 2 || type == 3 ? View.GONE : View.VISIBLE);
        etPhone.setVisibility(type == 2 || type == 3 ? View.VISIBLE : View.GONE);
        if (type == 4) {
            setTitle("验证手机");
            qaToken = getIntent().getStringExtra("qa_token");
            phone = MemberCache.getInstance().getcurrentMember().getMobile();
            // Masking needs at least 11 characters: "12345678901" becomes "123****8901", and a
            // shorter number makes substring throw here.
            tvPhone.setText(phone.substring(0, 3) + "****" + phone.substring(7, 11));
            // Type 4 starts the countdown at once, before any code request is sent from this
            // screen.
            codeTimeCount.start();
        } else if (type == 2) {
            setTitle("绑定新手机");
            tvNext.setText("确定");
        } else if (type == 3){
            setTitle("找回登录密码");
        }
        codeEt.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus hides the clear icon completely; regaining focus shows it only if
                // the field already has text.
                if (!hasFocus) {
                    codeIv.setVisibility(View.GONE);
                } else {
                    if (codeEt.getText().toString().length() > 0)
                        codeIv.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.verify_phone_iv_code:// 清空验证码
            codeEt.setText("");
            break;
        case R.id.verify_phone_Tv_code:// 获取手机验证码
        {
            // isFastClick drops rapid repeat taps, so duplicate code requests are not sent.
            if(GlobalUtils.isFastClick()) return;
            if (type == 2 || type == 3) {
                if (StringUtils.isEmptyString(etPhone.getText().toString().trim())) {
                    YFToast.showToast("请输入您的手机号");
                    return;
                }
                phone = etPhone.getText().toString().trim();
            } else if(StringUtils.isEmptyString(phone)){
                return;
            }
            // The captcha answer is required before a code can be requested.
            if (etImgVerify.getText().toString().trim().length() == 0) {
                YFToast.showToast("请输入图片中的数字");
                return;
            }
            String deviceID = GlobalUtils.getDeviceId(mContext);
            // Same token input as getImageVerify: with type 2 it is "android&" + deviceID + "&2".
            // Its MD5 is then encrypted with RSAUtils and sent as authData.
            String verifyTokenData = "android&" + deviceID + "&" + type;
            String verifyTokenSign = Md5.encode(verifyTokenData);
            String authData = RSAUtils.getRSA((Activity) mContext, verifyTokenSign);// rsa加密之后的数据
            ApiRequestHelper.getInstance().sendVerificationCode(mContext, type + "", phone, etImgVerify.getText().toString(), authData,
                    new NetConnectionHelper.CallBackResult() {
                        @Override
                        public void jsonCallback(JSONObject jsonObject) {
                            // The countdown starts only after the server accepts the request; a
                            // failed send only shows a toast.
                            codeTimeCount.start();
                        }
                        @Override
                        public void errorCallback(JSONObject jsonObject) {
                            YFToast.showToast(jsonObject);
                        }
                    });
        }
            break;
        case R.id.tv_next:// 下一步
        {
            // The code check runs before the phone check, so an empty code is reported first.
            if (codeEt.getText().toString().trim().length() < 1) {
                YFToast.showToast("验证码不能为空");
                return;
            }
            if (type == 2 || type == 3) {
                if (StringUtils.isEmptyString(etPhone.getText().toString().trim())) {
                    YFToast.showToast("请输入您的手机号");
                    return;
                }
                phone = etPhone.getText().toString().trim();
            } else if(StringUtils.isEmptyString(phone)){
                return;
            }
            String smsCode = codeEt.getText().toString().trim();
            switch (type) {
            case 2: // 绑定新手机
            {
                // The sign is the MD5 of the session token, the new number, "android" and the
                // device ID, joined in that order.
                String signData = MemberCache.getInstance().getToken() + phone + "android" + GlobalUtils.getDeviceId(mContext);
                String signAccountInput = Md5.encode(signData);
                ApiRequestHelper.getInstance().sendMobileBind(mContext, signAccountInput, phone, smsCode,
                        new NetConnectionHelper.CallBackResult() {
                            @Override
                            public void jsonCallback(JSONObject jsonObject) {
                                // On success the cached member's mobile is updated locally, then
                                // both the security-question screen and this screen are closed by
                                // class name.
                                MemberCache.getInstance().getcurrentMember().setMobile(phone);
                                YFToast.showToast("绑定手机成功");
                                String[] classNames = {SafeQuestionVerifyActivity.class.getName(), 
                        	            VerifyPhoneActivity.class.getName()};
                                ShoppingMallApp.getInstance().closeActivityByClassName(classNames);
                            }

                            @Override
                            public void errorCallback(JSONObject jsonObject) {
                                YFToast.showToast(jsonObject);
                            }
                        });
            }
                break;
            case 3:// 找回登录密码
            {
                // Type 3 sends the code with empty strings for the token and sign arguments.
                ApiRequestHelper.getInstance().sendVcodeVerify(mContext, type + "", "", smsCode, "", 
                        new NetConnectionHelper.CallBackResult() {
                            
                            @Override
                            public void jsonCallback(JSONObject jsonObject) {
                                // The "data" string, or "" if it is absent, becomes qa_token for
                                // the set-password screen.
                                String qaToken = JSONUtil.getString(jsonObject, "data", "");
                                Bundle bundle = new Bundle();
                                bundle.putString("qa_token", qaToken);
                                IntentUtils.enterSetPassworldActivity((Activity) mContext, bundle);
                            }
                            
                            @Override
                            public void errorCallback(JSONObject jsonObject) {
                               YFToast.showToast(jsonObject);
                            }
                        });
            }
                break;
            case 4:
            {// 验证手机
                // For type 4 the sign joins the session token, the qa_token received from the
                // previous screen, "android" and the device ID, in that order.
                String signData = MemberCache.getInstance().getToken() + qaToken + "android" + GlobalUtils.getDeviceId(mContext);
                String signAccountInput = Md5.encode(signData);
                ApiRequestHelper.getInstance().sendVcodeVerify(mContext, type + "", qaToken, smsCode, signAccountInput, 
                        new NetConnectionHelper.CallBackResult() {
                            @Override
                            public void jsonCallback(JSONObject jsonObject) {
                                String qaToken = JSONUtil.getString(jsonObject, "data", "");
                                Bundle bundle = new Bundle();
                                bundle.putString("qa_token", qaToken);
                                // Type 2 is passed on to the pay-password step-two screen together
                                // with the new qa_token.
                                bundle.putInt("type", 2);
                                IntentUtils.enterModifyPayPwdStepTwo((Activity) mContext, bundle);
                            }
                            @Override
                            public void errorCallback(JSONObject jsonObject) {
                                YFToast.showToast(jsonObject);
                            }
                        });
            }
                break;
            default:
                break;
            }
        }
            break;
        case R.id.iv_fresh:
        case R.id.iv_img_code:
            if (GlobalUtils.isFastClick())
                return;
            // Refreshing clears the typed captcha, so an answer meant for the old image is not
            // submitted with the new one.
            etImgVerify.setText("");
            getImageVerify();
            break;
        default:
            break;
        }

    }

    private void getImageVerify() {
        String deviceID = GlobalUtils.getDeviceId(mContext);
        String verifyTokenData = "android&" + deviceID + "&" + type;
        // For example, type 3 gives "verify_token=" + MD5("android&" + deviceID + "&3"), which is
        // appended to the base URL after "/mall/verify?".
        String verifyTokenSign = "verify_token=" + Md5.encode(verifyTokenData);
        String url = HttpUtil.getBaseUrl(mContext) + "/mall/verify?" + verifyTokenSign;
        ImageLoadUtilByGlide.getInstance().loadWithUrlWithSignature(mContext, ivImgVerify, url);
    }

    @Override
    protected void onDestroy() {
        // The countdown is cancelled before super.onDestroy, so it stops updating codeTv once the
        // screen is gone.
        if (codeTimeCount != null) {
            codeTimeCount.cancel();
        }
        super.onDestroy();
    }
}
