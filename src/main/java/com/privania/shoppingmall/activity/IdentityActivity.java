/*
 * Shows the user's saved identity verification record. On creation it requests the record, parses
 * the "data" object into an IdentityInfoBean and fills the name, ID number and two card photos
 * through setData. The "修改" menu and a failed fetch both open the identity creation screen and
 * finish this one. The delete button asks the server to remove the record and, on success, also
 * moves to the creation screen.
 */
package com.privania.shoppingmall.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.IdentityInfoBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.wigdet.CustomProgressDialog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 实名认证显示界面
 */

public class IdentityActivity extends ShoppingMallBaseActivity{
    private TextView nameTv;
    private TextView cardIdTv;
    private ImageView sfzfIv;
    private ImageView sfzzIv;
    private IdentityInfoBean identityInfoBean;

    /**
     * Loading dialog built in initView; each fetch callback dismisses it only when it is showing.
     */
    private Dialog customProgressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identity);
        setTitle("身份认证");
        setLeftMenuBack();
        // finish() right after opening the creation screen removes this screen from the back
        // stack, so the user does not come back to the old record.
        setRightMenu("修改", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                IntentUtils.enterCreateIdentityActivity(IdentityActivity.this);
                finish();
            }
        });
        initView();
    }

    private void initView() {
        // The dialog is created before the fetch below is sent because both of that fetch's
        // callbacks read this field.
        customProgressDialog = CustomProgressDialog.createLoadingDialog(IdentityActivity.this, "正在加载");
        nameTv = (TextView) findViewById(R.id.tv_identity_name);
        cardIdTv = (TextView) findViewById(R.id.tv_identity_cardid);
        sfzfIv = (ImageView) findViewById(R.id.iv_identity_sfzf);
        sfzzIv = (ImageView) findViewById(R.id.iv_identity_sfzz);
        findViewById(R.id.tv_identity_delect).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The success branch assumes the record is gone, so it replaces this screen with
                // the creation screen instead of refreshing.
                ApiRequestHelper.getInstance().sendIdentityDelete(IdentityActivity.this, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject jsonObject) {
                        Toast.makeText(IdentityActivity.this,"删除成功",Toast.LENGTH_SHORT).show();
                        IntentUtils.enterCreateIdentityActivity(IdentityActivity.this);
                        IdentityActivity.this.finish();
                    }

                    @Override
                    public void errorCallback(JSONObject jsonObject) {
                        try {
                            // getString throws when the error body has no "msg"; the catch only
                            // prints the trace, so no toast appears in that case.
                            String s = jsonObject.getString("msg");
                            Toast.makeText(IdentityActivity.this,s,Toast.LENGTH_SHORT).show();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });

        // The fetch is sent after the views are looked up, because setData writes into those views
        // when the response arrives.
        ApiRequestHelper.getInstance().sendGetIdentityInfo(this, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                try {
                    // If "data" is missing or not an object, getJSONObject throws and the catch
                    // skips both the parse and the dialog dismissal below.
                    JSONObject jsonObject1 = jsonObject.getJSONObject("data");
                    ParseJsonUtils.parseIdentityInfo(jsonObject1, new EntityCallBackOj<IdentityInfoBean>() {
                        @Override
                        public void getResult(Object entity) {
                            // The parser hands back a plain Object, so it is cast here; setData
                            // reads this field and must not run before it is set.
                            identityInfoBean = (IdentityInfoBean) entity;
                            setData();
                        }
                    });
                    if (customProgressDialog != null && customProgressDialog.isShowing()) {
                        customProgressDialog.dismiss();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                if (customProgressDialog != null && customProgressDialog.isShowing()) {
                    customProgressDialog.dismiss();
                }
                // An error response is treated as "no record yet", so the user is sent to create
                // one.
                IntentUtils.enterCreateIdentityActivity(IdentityActivity.this);
                IdentityActivity.this.finish();
            }
        });
    }

    /**
     * Fills the views from identityInfoBean, which must already be set; getIcon_front goes into
     * sfzzIv and getIcon_back into sfzfIv.
     */
    private void setData() {
        nameTv.setText("姓名："+identityInfoBean.getName());
        cardIdTv.setText("身份证号："+identityInfoBean.getIdentity_id());
        ImageLoadUtilByGlide.getInstance().loadWithUrl(this,sfzzIv, identityInfoBean.getIcon_front());
        ImageLoadUtilByGlide.getInstance().loadWithUrl(this,sfzfIv, identityInfoBean.getIcon_back());
    }
}
