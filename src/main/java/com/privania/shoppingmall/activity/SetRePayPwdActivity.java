/*
 * Second step of setting a payment password: the first entry arrives in the "payPwd" intent extra,
 * and the user is asked to type it again. On confirm, a mismatch only shows a toast. A match is
 * run through Md5.encode, encrypted with the public key in the pub.pem asset, Base64-encoded and
 * sent with a request token through ApiRequestHelper. On success, both this screen and
 * SetPayPwdActivity are closed through the application's activity list.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.view.gridpasswordview.GridPasswordView;

import java.io.IOException;
import java.security.PublicKey;

import org.json.JSONObject;

/**
 * 描述：重复设置密码
 */
public class SetRePayPwdActivity extends ShoppingMallBaseActivity implements View.OnClickListener {

    private Context mContext;

    private TextView msgTv;
    private GridPasswordView pwdGPV;
    private TextView nextTv;
    /**
     * First password entry, handed over by the previous screen in the "payPwd" extra. The confirm
     * click compares the re-entry against it.
     */
    private String pwdst;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpaypwd);
        // Pans the window instead of resizing it, and asks for the soft keyboard to show as soon
        // as the screen opens, to go with the focus request in initView.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        mContext = this;
        // Registering here puts this activity in the application's list, which the success
        // callback later asks to close by class name.
        ShoppingMallApp.getInstance().addActivity(SetRePayPwdActivity.this);
        pwdst = getIntent().getStringExtra("payPwd");
        initView();
    }

    private void initView() {
        setTitle("设置支付密码");
        pwdGPV = (GridPasswordView) findViewById(R.id.setpaypwd_gpv_pwd);
        msgTv = (TextView) findViewById(R.id.setpaypwd_tv_msg);
        // The prompt and button text are set here in code to turn the setpaypwd layout into the
        // confirmation step.
        msgTv.setText("请再次输入您的密码");
        nextTv = (TextView) findViewById(R.id.setpaypwd_tv_next);
        nextTv.setText("确定");
        nextTv.setOnClickListener(this);
        pwdGPV.setFocusable(true);
        pwdGPV.requestFocus();
        showSoftInput(pwdGPV);
        setLeftMenuBack(this,pwdGPV);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.setpaypwd_tv_next:
                // If the extra was missing, pwdst is null and equals(null) is false, so the
                // mismatch toast shows and nothing is sent.
                if (!pwdGPV.getPassWord().equals(pwdst)){
                    YFToast.showToast("2次密码输入不一致，请重新输入！");
                    return;
                }
                GlobalUtils.hideKeyboard(mContext ,nextTv);
                try {
                    String md5Pwd = Md5.encode(pwdGPV.getPassWord());
                    PublicKey publicKey = RSAUtils.loadPublicKey(getResources().getAssets().open("pub.pem"));
                    byte[] en_Pwd = RSAUtils.encryptData(md5Pwd.getBytes(), publicKey);
                    // Android's DEFAULT flag inserts line breaks into long output, and these stay
                    // in the value that is sent.
                    String newPwd = Base64.encodeToString(en_Pwd , Base64.DEFAULT);
                    // A raw "+" would be read as a space when the value is form-decoded, so only
                    // that character is percent-encoded before sending.
                    String oldPwd = newPwd.replace("+", "%2B");
                    // The request token joins the cached member token, the literal "android" and
                    // the device id, then passes the result through Md5.encode.
                    String token = Md5.encode(MemberCache.getInstance().getToken() + "android" + GlobalUtils.getDeviceId(this));
                    ApiRequestHelper.getInstance().sendSetPayPwd(mContext, token, oldPwd, new NetConnectionHelper.CallBackResult() {
                        @Override
                        public void jsonCallback(JSONObject json) {
                            YFToast.showToast("支付密码设置成功");
                            String[] clsNames = {SetPayPwdActivity.class.getName(), SetRePayPwdActivity.class.getName()};
                            // Closes both screens of the two-step flow at once, by class name.
                            ShoppingMallApp.getInstance().closeActivityByClassName(clsNames);
                        }

                        @Override
                        public void errorCallback(JSONObject json) {
                            YFToast.showToast(json);
                        }
                    });
                } catch (IOException e) {
                    e.printStackTrace();
                }catch (Exception e){
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK){
            // Consuming the back key keeps the user on this screen.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
