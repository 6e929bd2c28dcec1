/*
 * First step of setting a payment password: the user types a six-digit code into a grid view. The
 * code is then passed to a confirmation screen under the key "payPwd". The grid gets focus and the
 * soft keyboard opens as soon as the screen is built. The hardware back key is consumed, so the
 * screen cannot be left that way.
 */
package com.privania.shoppingmall.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.popupwindow.RedPacketWindow;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.view.gridpasswordview.GridPasswordView;

public class SetPayPwdActivity extends ShoppingMallBaseActivity implements View.OnClickListener {

    private GridPasswordView pwdGPV;
    private TextView nextTv;
    private RedPacketWindow redPacketWindow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setpaypwd);

        ShoppingMallApp.getInstance().addActivity(this);

        initView();
    }

    private void initView() {

        setTitle("设置支付密码");

        pwdGPV = (GridPasswordView) findViewById(R.id.setpaypwd_gpv_pwd);
        nextTv = (TextView) findViewById(R.id.setpaypwd_tv_next);


        nextTv.setOnClickListener(this);


        // Focus is requested before showSoftInput, so the keyboard that opens types into the grid.
        pwdGPV.setFocusable(true);
        pwdGPV.requestFocus();

        showSoftInput(pwdGPV);

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {


            case R.id.setpaypwd_tv_next:

                // Any length other than exactly 6 shows a toast and keeps the user on this screen.
                if (pwdGPV.getPassWord().length() != 6) {
                    YFToast.showToast("请输入六位数的密码");
                    return;
                }
                // The keyboard is hidden before moving on, so it does not stay open over the next
                // screen.
                GlobalUtils.hideKeyboard(this, nextTv);
                Bundle bundle = new Bundle();
                bundle.putString("payPwd", pwdGPV.getPassWord());
                IntentUtils.enterSetRePayPwdActivity(this, bundle);
                break;

        }

    }


    /**
     * Returning true for the back key consumes the event; every other key goes to the default
     * handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
}
