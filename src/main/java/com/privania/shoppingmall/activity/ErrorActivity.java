/*
 * Shows a failed-transaction screen with two ways out, each finishing this screen first: one opens
 * the trade detail page, and the other opens the order main screen with type 0 in its bundle.
 */
package com.privania.shoppingmall.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.utils.IntentUtils;

/**
 * 交易失败
 *
 */
public class ErrorActivity extends ShoppingMallBaseActivity implements View.OnClickListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        ShoppingMallApp.getInstance().addActivity(this);
        setTitle("交易失败");
        initView();

    }

    private void initView(){
        findViewById(R.id.error_tv_myaccount).setOnClickListener(this);
        findViewById(R.id.error_tv_repay).setOnClickListener(this);
        sendBroadcast(new Intent());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.error_tv_myaccount:
                // finish() is called before the next screen is started, so this page is not left
                // behind on the back stack.
                finish();
                IntentUtils.enterTradeDetailActivity(ErrorActivity.this);
                break;
            case R.id.error_tv_repay:
                finish();
                Bundle bundle=new Bundle();
                bundle.putInt("type",0);
                IntentUtils.enterOrderMainActivity(ErrorActivity.this,bundle);
                break;
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A first back press closes only this screen and consumes the event. Repeated events from
        // a held key fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }
}
