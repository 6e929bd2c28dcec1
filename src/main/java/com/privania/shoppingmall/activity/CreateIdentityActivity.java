package com.privania.shoppingmall.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.YFToast;

/**
 * First step of the real-name check: the user enters the name and ID card number, then goes on to
 * the ID photo screen, which uploads the photos and submits all of it.
 */
public class CreateIdentityActivity extends ShoppingMallBaseActivity implements View.OnClickListener {

    private static final int CARD_ID_LENGTH = 18;

    private EditText etName;
    private EditText etCardId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_identity);
        ShoppingMallApp.getInstance().addActivity(this);
        setTitle("身份认证");
        setLeftMenuBack();
        etName = (EditText) getViewById(R.id.et_create_identity_name);
        etCardId = (EditText) getViewById(R.id.et_create_identity_cardid);
        findViewById(R.id.tv_create_identity_next).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_create_identity_next) {
            String name = etName.getText().toString().trim();
            String cardId = etCardId.getText().toString().trim();
            if (name.length() == 0) {
                YFToast.showToast("请输入真实姓名");
            } else if (cardId.length() != CARD_ID_LENGTH) {
                YFToast.showToast("请输入正确的身份证号码");
            } else {
                // The photo screen closes itself once the check is submitted, so this step
                // closes here.
                IntentUtils.enterPhotoIdentityActivity(this, name, cardId);
                finish();
            }
        }
    }
}
