/*
 * Second step of changing the payment password. It reads from the launching intent how the user
 * proved their identity: type 1 carries the old payment password, and type 2 carries a
 * security-question token. It then takes a six-digit new password in the grid input and passes the
 * new password, both credentials and the type to step three in one Bundle. The soft keyboard opens
 * on the grid when the screen appears and is hidden before moving on.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.view.gridpasswordview.GridPasswordView;

public class ModifyPayPwdStepTwo extends ShoppingMallBaseActivity implements View.OnClickListener {

    private GridPasswordView newPwdGPV;
    private TextView tvNext;
    private String oldPayPwd;

    private Context mContext;
    /**
     * 验证类型，   1-旧支付密码，   2-安全问题 token
     */
    private int type;
    private String qaToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.modify_pay_pwd_step_two);

        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        type = getIntent().getIntExtra("type", 0);

        if (type == 1) {
            oldPayPwd = getIntent().getStringExtra("oldPayPwd");
        } else if (type == 2) {
            qaToken = getIntent().getStringExtra("qa_token");
        }
        initView();
    }

    private void initView() {
        setTitle("支付密码");
        newPwdGPV = (GridPasswordView) getViewById(R.id.gpv_new_pwd);
        tvNext = (TextView) getViewById(R.id.tv_next);

        tvNext.setOnClickListener(this);
        newPwdGPV.setFocusable(true);
        newPwdGPV.requestFocus();
        showSoftInput(newPwdGPV);
        setLeftMenuBack(this, newPwdGPV);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_next:
                // Returns early when GlobalUtils.isFastClick() is true, so a quick repeated tap
                // does not send the bundle to step three a second time.
                if (GlobalUtils.isFastClick())
                    return;
                // The new password must be exactly six characters; any other length, including
                // empty, gets the same prompt.
                if (newPwdGPV.getPassWord().length() != 6) {
                    YFToast.showToast("请输入新支付密码");
                    return;
                }

                GlobalUtils.hideKeyboard(mContext, tvNext);
                Bundle bundle = new Bundle();
                bundle.putString("newPayPwd", newPwdGPV.getPassWord());
                // Depending on type, one of oldPayPwd and qaToken is null; both keys are always
                // written, and the type goes along so step three can tell which one applies.
                bundle.putString("oldPayPwd", oldPayPwd);
                bundle.putString("qa_token", qaToken);
                bundle.putInt("type", type);
                IntentUtils.enterModifyPayPwdStepThree((Activity) mContext, bundle);
                break;
        }
    }
}
