/*
 * First step of changing the six-digit payment password: collects the old password from a
 * GridPasswordView and encrypts it with a public key loaded from the bundled asset pub.pem. It
 * then asks the server to verify the result. initView focuses the grid and opens the soft keyboard
 * so typing can start at once, and onClick performs the length check, encryption and request. When
 * the server answers with success, step two is opened with the entered digits and type 1, and this
 * screen finishes.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.view.gridpasswordview.GridPasswordView;

import java.io.IOException;
import java.security.PublicKey;

import org.json.JSONObject;

/**
 * 修改支付密码Step1
 * 
 */
public class ModifyPayPwdStepOne extends ShoppingMallBaseActivity implements
        View.OnClickListener {

    private Context mContext;
    private GridPasswordView oldPwdGPV;
    private TextView tvNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_pay_pwd_step_one);
        mContext = this;
        // Registration lets ModifyPayPwdStepThree close this screen by class name once the change
        // succeeds.
        ShoppingMallApp.getInstance().addActivity(this);
        initView();
    }

    /**
     * 初始化view
     */
    private void initView() {

        setTitle("支付密码");

        oldPwdGPV = (GridPasswordView) getViewById(R.id.gpv_old_pwd);

        tvNext = (TextView) getViewById(R.id.tv_next);

        tvNext.setOnClickListener(this);
        oldPwdGPV.setFocusable(true);
        oldPwdGPV.requestFocus();
        showSoftInput(oldPwdGPV);
        setLeftMenuBack(this, oldPwdGPV);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.tv_next:
            if (GlobalUtils.isFastClick()) {
                return;
            }
            // 判断旧密码
            if (oldPwdGPV.getPassWord().length() != 6) {
                // Anything other than exactly six characters, including an empty grid, shows this
                // prompt and stops.
                YFToast.showToast("请输入原支付密码");
                return;
            }

            GlobalUtils.hideKeyboard(mContext, tvNext);
            
            // The digits pass through Md5.encode first; only that digest is encrypted and sent.
            String md5Pwd = Md5.encode(oldPwdGPV.getPassWord());
            
            try {
                // The key is loaded from assets on every tap, and any open or parse failure falls
                // into the catch blocks, which only print the exception.
                PublicKey publicKey = RSAUtils.loadPublicKey(getResources()
                        .getAssets().open("pub.pem"));
                byte[] cipherData = RSAUtils.encryptData(md5Pwd.getBytes(),
                        publicKey);
                // Base64.DEFAULT keeps padding and the line breaks Android inserts, so the sent
                // text can contain newlines.
                String newPwd = Base64.encodeToString(cipherData, Base64.DEFAULT);
                // Each '+' becomes %2B because in URL-encoded form data a raw '+' is read as a
                // space.
                newPwd = newPwd.replace("+", "%2B");
                
                ApiRequestHelper.getInstance().sendPayPwdVerify(mContext, newPwd,
                        new NetConnectionHelper.CallBackResult() {
                            @Override
                            public void jsonCallback(JSONObject json) {
                                // Runs on any success without reading the response. Type 1 is the
                                // value ModifyPayPwdStepThree checks before reading an "oldPayPwd"
                                // extra.
                                Bundle bundle = new Bundle();
                                bundle.putString("oldPayPwd", oldPwdGPV.getPassWord());
                                bundle.putInt("type", 1);
                                IntentUtils.enterModifyPayPwdStepTwo(
                                        (Activity) mContext, bundle);
                                finish();
                            }

                            @Override
                            public void errorCallback(JSONObject json) {
                                YFToast.showToast(json);
                            }
                });
            } catch (IOException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
        }
    }
}
