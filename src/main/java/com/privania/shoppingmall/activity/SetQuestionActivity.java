/*
 * Lets a signed-in user choose a security question and answer it, then moves on to setting a
 * payment password. On creation it fetches the question list and loads it into a picker. The
 * request is signed with an MD5 of the cached token, the text "android" and the device ID.
 * Choosing a picker item fills the question text and stores its id. On submit, both parts must be
 * filled, and id and answer are packed into one string, RSA-encrypted and Base64-encoded. Success
 * opens SetPayPwdActivity and closes this screen.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.QuestionBean;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.pickerview.OptionsPickerView;

import java.security.PublicKey;
import java.util.ArrayList;

import org.json.JSONObject;

public class SetQuestionActivity extends ShoppingMallBaseActivity implements View.OnClickListener {
    private Context mContext;
    private TextView questionTv;
    private EditText answerEt;
    private ImageView answerIt;
    private OptionsPickerView pvOptions;
    /**
     * Backs the picker; indexes from the picker line up with this list because setPicker receives
     * this same list.
     */
    private ArrayList<QuestionBean> questions;
    /**
     * Id of the chosen question; it is set only in the picker callback and sent inside the
     * encrypted payload.
     */
    private String questionid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setquestion);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        initView();
        getData();
    }

    private void initView() {
        setTitle("设置安全问题");
        setLeftMenuBack();
        // The picker and its listener are created here, but it has no options until getData's
        // callback calls setPicker.
        pvOptions = new OptionsPickerView<>(this);
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                // options1 is the index in the first column; the other two are unused because the
                // picker holds a single list.
                questionTv.setText(questions.get(options1).getContent());
                questionid = questions.get(options1).getId();
            }
        });
        questionTv = (TextView) findViewById(R.id.setquestion_tv_question);
        answerEt = (EditText) findViewById(R.id.setquestion_ev_answer);
        answerIt = (ImageView) findViewById(R.id.setquestion_iv_answer);
        findViewById(R.id.setquestion_tv_next).setOnClickListener(this);
        questionTv.setOnClickListener(this);
        questions = new ArrayList<>();
    }

    private void getData() {
        // Request signature is MD5 of token + "android" + device ID; for example, token "t" and
        // device "d" hash the text "tandroidd".
        String str = Md5.encode(MemberCache.getInstance().getToken() + "android" + GlobalUtils.getDeviceId(this));
        ApiRequestHelper.getInstance().sendQuestionList(mContext, str, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject jsonObject) {
                ParseJsonUtils.parseQuestionList(jsonObject, new EntityCallBack<QuestionBean>() {
                    @Override
                    public void getResult(ArrayList<QuestionBean> list) {
                        // A null or empty list leaves the questions and picker unchanged, so the
                        // picker can stay empty.
                        if (list != null && list.size() > 0) {

                            questions.clear();
                            questions.addAll(list);
                            pvOptions.setPicker(questions);
                            pvOptions.setCyclic(false);
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject jsonObject) {
                YFToast.showToast(jsonObject);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.setquestion_tv_question:
                pvOptions.show();
                break;
            case R.id.setquestion_tv_next:
                // Validation checks the text shown in questionTv, not questionid.
                if (StringUtils.isEmptyString(questionTv.getText().toString())) {
                    YFToast.showToast("问题不能为空");
                    return;
                }
                if (StringUtils.isEmptyString(answerEt.getText().toString())) {
                    YFToast.showToast("答案不能为空");
                    return;
                }
                GlobalUtils.hideKeyboard(mContext, questionTv);
                // "&" separates the fields, so any "&" in the answer is escaped
                String qa = "&&" + questionid + "&" + answerEt.getText().toString().replace("&", "###");
                try {
                    PublicKey key = RSAUtils.loadPublicKey(getResources().getAssets().open("pub.pem"));
                    byte[] newData = RSAUtils.encryptData(qa.getBytes(), key);
                    // Plus signs are escaped as %2B so they are not read as spaces in the
                    // form-encoded request.
                    String data = Base64.encodeToString(newData, Base64.DEFAULT).replace("+", "%2B");
                    GlobalUtils.getDeviceId(this);
                    // The same signature as in getData, recomputed from the current token and
                    // device ID.
                    String str = Md5.encode(MemberCache.getInstance().getToken() + "android" +
                            GlobalUtils.getDeviceId(this));
                    ApiRequestHelper.getInstance().sendSetUserQuestion(mContext, str, data, new NetConnectionHelper.CallBackResult() {
                        @Override
                        public void jsonCallback(JSONObject jsonObject) {
                            IntentUtils.enterSetPayPwdActivity((Activity) mContext);
                            // This screen finishes after starting the next one, so it is not left
                            // in the back stack.
                            SetQuestionActivity.this.finish();
                        }

                        @Override
                        public void errorCallback(JSONObject jsonObject) {
                            YFToast.showToast(jsonObject);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    YFToast.showToast("提交失败");
                }
                break;

        }


    }
}
