/*
 * Shows the password and security settings screen, where each of five rows opens its own flow
 * through IntentUtils. onCreate loads the layout, adds the screen to the application singleton and
 * points every row at the single onClick handler, which picks a flow from the clicked view's id.
 * The forgot-pay-password and bind-phone flows get a Bundle with "type" set to 2, and the other
 * three start with no extras. onResume hides the soft keyboard each time the screen comes back to
 * the front.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.utils.IntentUtils;

/**
 * 密码及安全设置
 */
public class AccountSafeActivity extends ShoppingMallBaseActivity implements View.OnClickListener {

    /**
     * 设置安全问题
     **/
    private RelativeLayout rlModificationSafeQuestion;
    /**
     * 修改登录密码
     **/
    private RelativeLayout rlModificationLoginPwd;
    /**
     * 修改支付密码
     **/
    private RelativeLayout rlModificationPayPwd;
    /**
     * 忘记支付密码
     **/
    private RelativeLayout rlForgetPayPwd;
    /**
     * 修改绑定手机
     **/
    private RelativeLayout rlModificationBindingPhone;
    /**
     * Holds this activity itself; onClick casts it back to Activity because the IntentUtils entry
     * points take an Activity.
     */
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_safe);
        mContext = this;
        // Adds this screen to the collection kept by the application singleton before any views
        // are looked up.
        ShoppingMallApp.getInstance().addActivity(this);
        initView();
    }

    private void initView() {

        setTitle("密码及安全设置");
        setLeftMenuBack();
        rlModificationSafeQuestion = (RelativeLayout) getViewById(R.id.rl_modification_safe_question);
        rlModificationLoginPwd = (RelativeLayout) getViewById(R.id.rl_modification_login_pwd);
        rlModificationPayPwd = (RelativeLayout) getViewById(R.id.rl_modification_pay_pwd);
        rlForgetPayPwd = (RelativeLayout) getViewById(R.id.rl_forget_pay_pwd);
        rlModificationBindingPhone = (RelativeLayout) getViewById(R.id.rl_modification_binding_phone);

        // All five rows share this activity as their listener, so a new row needs both a listener
        // here and a matching case in onClick.
        rlModificationSafeQuestion.setOnClickListener(this);
        rlModificationLoginPwd.setOnClickListener(this);
        rlModificationPayPwd.setOnClickListener(this);
        rlForgetPayPwd.setOnClickListener(this);
        rlModificationBindingPhone.setOnClickListener(this);

    }


    @Override
    public void onClick(View view) {
        int id = view.getId();
        switch (id) {
            case R.id.rl_modification_safe_question:
                //安全问题设置
                IntentUtils.enterModifyQusetActivity((Activity) mContext);
                break;
            case R.id.rl_modification_login_pwd:
                //登录密码修改
                IntentUtils.enterModifyLoginPasswordFirstActivity((Activity) mContext);
                break;
            case R.id.rl_modification_pay_pwd:
                //支付密码修改
                IntentUtils.enterModifyPayPwdStepOne((Activity) mContext);
                break;
            case R.id.rl_forget_pay_pwd:
                //忘记支付密码
                Bundle bundle = new Bundle();
                // The same "type" key with value 2 is sent here and in the bind-phone case, so
                // changing the key or the value changes what both launched screens receive.
                bundle.putInt("type", 2);
                IntentUtils.enterSafeQuestionVerifyActivity((Activity) mContext, bundle);
                break;
            case R.id.rl_modification_binding_phone:
                //绑定手机
                Bundle bundle_bing = new Bundle();
                bundle_bing.putInt("type", 2);
                IntentUtils.enterVerifyPhoneActivity((Activity) mContext, bundle_bing);
                break;
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        ShoppingMallApp.getInstance();
        // getSystemService can return null, so the call is guarded; the row's window token is the
        // activity window's token, so any keyboard left open on this window is hidden.
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(rlForgetPayPwd.getWindowToken(), 0);
        }

    }
}
