/*
 * Lets a signed-in user replace their security question. On creation it makes two requests: one
 * loads the current question into questionBean and its label, and the other fills a picker with
 * the candidate questions. The user answers the current question, picks a new one and answers it.
 * On confirm, the four values are joined with "&", RSA-encrypted with the public key from the
 * asset pub.pem, Base64-encoded and sent with an MD5 signature built from the token, "android" and
 * the device id. A successful reply shows a toast and closes the screen.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBack;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.pickerview.OptionsPickerView;

import java.security.PublicKey;
import java.util.ArrayList;

import org.json.JSONObject;

public class ModifyQusetActivity extends ShoppingMallBaseActivity implements View.OnClickListener {
    private TextView questionTv;
    private EditText answerEt;
    private ImageView answerIv;
    /**
     * Stays null until the current-question request returns non-empty data, and the confirm
     * handler refuses to submit while it is null.
     */
    private QuestionBean questionBean = null;
    private Context mContext;
    private TextView tvSure;
    private TextView newquestionTv;
    private EditText newanswerEt;
    private ImageView newanswerIv;
    private OptionsPickerView pvOptions;
    private ArrayList<QuestionBean> questions;
    /**
     * Set only in the picker callback, at the same moment newquestionTv gets the chosen question's
     * text.
     */
    private String questionid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_modify_question);
        mContext = this;
        ShoppingMallApp.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        setTitle("修改安全问题");
        setLeftMenuBack();
        tvSure = (TextView) getViewById(R.id.tv_sure);
        questionTv = (TextView) findViewById(R.id.modifyquest_tv_question);
        answerEt = (EditText) findViewById(R.id.modifyquest_et_answer);
        answerIv = (ImageView) findViewById(R.id.modifyquest_iv_answer);
        answerEt.addTextChangedListener(answerTextWatcher);
        questions = new ArrayList<QuestionBean>();
        pvOptions = new OptionsPickerView<QuestionBean>(this);
        // options1 indexes into questions, the same list instance handed to setPicker, so the
        // picked row and the stored id always refer to the same entry.
        pvOptions.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int option3) {
                newquestionTv.setText(questions.get(options1).getContent());
                questionid = questions.get(options1).getId();
            }
        });
        // Assigned after the picker listener is created, which works because the listener reads
        // newquestionTv only when a pick happens.
        newquestionTv = (TextView) findViewById(R.id.modifyquest_tv_newquestion);
        newanswerEt = (EditText) findViewById(R.id.modifyquest_et_newanswer);
        newanswerIv = (ImageView) findViewById(R.id.modifyquest_iv_newanswer);
        newanswerEt.addTextChangedListener(newAnswerTextWatcher);


        newquestionTv.setOnClickListener(this);
        answerIv.setOnClickListener(this);
        tvSure.setOnClickListener(this);
        newanswerIv.setOnClickListener(this);

        initData();

    }

    private void initData() {
        // Failures are ignored in errorCallback, which leaves questionBean null and blocks
        // submission later.
        ApiRequestHelper.getInstance().sendUserQuestion(mContext, new NetConnectionHelper.CallBackResult() {

            @Override
            public void jsonCallback(JSONObject result) {
                JSONObject datas = JSONUtil.getJSONObject(result, "data", null);
                // A missing or empty "data" object leaves the current-question label unchanged.
                if (datas != null && datas.length() > 0) {
                    questionBean = new QuestionBean();
                    String content = JSONUtil.getString(datas, "content", "");
                    String id = JSONUtil.getString(datas, "id", "");
                    questionBean.setId(id);
                    questionBean.setContent(content);
                    questionTv.setText(content);
                }
            }

            @Override
            public void errorCallback(JSONObject result) {

            }
        });
        // Request signature: MD5 of the member token, the literal "android" and the device id, the
        // same formula used again when submitting.
        String MD5sign = Md5.encode(MemberCache.getInstance().getToken() + "android" + GlobalUtils.getDeviceId(this));
        ApiRequestHelper.getInstance().sendQuestionList(mContext, MD5sign, new NetConnectionHelper.CallBackResult() {

            @Override
            public void jsonCallback(JSONObject result) {
                ParseJsonUtils.parseQuestionList(result, new EntityCallBack<QuestionBean>() {
                    @Override
                    public void getResult(ArrayList<QuestionBean> list) {
                        // A non-empty result replaces the list contents in place, with clear then
                        // addAll, so the picker and its callback keep reading the same instance;
                        // an empty result keeps the previous contents.
                        if (list != null && list.size() > 0) {
                            questions.clear();
                            questions.addAll(list);
                            newquestionTv.setClickable(true);
                            pvOptions.setPicker(questions);
                            pvOptions.setCyclic(false);
                        }
                    }
                });
            }

            @Override
            public void errorCallback(JSONObject result) {
                // If the list cannot be loaded, the new-question label stops accepting taps, so
                // the empty picker cannot be opened.
                newquestionTv.setClickable(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.modifyquest_tv_newquestion:
                // Closes the soft keyboard before the picker appears.
                GlobalUtils.hideKeyboard(this, questionTv);
                pvOptions.show();
                break;

            case R.id.tv_sure:
                if (GlobalUtils.isFastClick()) {
                    break;
                }
                // Each check trims before testing, so whitespace-only answers are rejected, but
                // the untrimmed text is what gets encrypted below.
                if (answerEt.getText().toString().trim().length() < 1) {
                    YFToast.showToast("问题答案不能为空");
                    break;
                }

                if (newanswerEt.getText().toString().trim().length() < 1) {
                    YFToast.showToast("问题答案不能为空");
                    break;
                }
                if (newquestionTv.getText().toString().trim().length() < 1) {
                    YFToast.showToast("请选择新问题");
                    break;
                }
                // A null bean means the current-question request failed or returned no data, so
                // there is no old question id to send.
                if (questionBean == null) {
                    YFToast.showToast("获取原安全问题失败");
                    break;
                }
                GlobalUtils.hideKeyboard(mContext, tvSure);
                // Example: old id "3", old answer "cat", new id "7", new answer "blue" gives
                // "3&cat&7&blue".
                StringBuilder sb = new StringBuilder();
                sb.append(questionBean.getId()).append("&").
                        append(answerEt.getText().toString()).
                        append("&").append(questionid).append("&").
                        append(newanswerEt.getText().toString());
                try {
                    PublicKey publicKey = RSAUtils.loadPublicKey(getResources().
                            getAssets().open("pub.pem"));
                    // getBytes() uses the platform default charset, which is UTF-8 on Android.
                    byte[] questionList = RSAUtils.encryptData((sb.
                            toString()).getBytes(), publicKey);
                    // The "+" characters of Base64 are escaped to "%2B" so they survive as a
                    // request parameter instead of decoding to spaces.
                    String mm = Base64.encodeToString(questionList,Base64.DEFAULT).replace("+", "%2B");
                    String MD5sign = Md5.encode(MemberCache.getInstance().getToken() + "android" + GlobalUtils.getDeviceId(this));
                    ApiRequestHelper.getInstance().sendSetUserQuestion(mContext, MD5sign, mm, new NetConnectionHelper.CallBackResult() {

                        @Override
                        public void jsonCallback(JSONObject result) {
                            YFToast.showToast("设置成功");
                            finish();
                        }

                        @Override
                        public void errorCallback(JSONObject result) {
                            YFToast.showToast(result);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    YFToast.showToast("提交失败");
                }


                break;

            // The two clear icons empty their own answer field.
            case R.id.modifyquest_iv_answer:
                answerEt.setText("");
                break;
            case R.id.modifyquest_iv_newanswer:
                newanswerEt.setText("");
                break;
        }
    }

    /**
     * Shows the clear icon while the answer has text; INVISIBLE rather than GONE keeps its space
     * in the layout when empty.
     */
    TextWatcher answerTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                answerIv.setVisibility(View.VISIBLE);
            } else {
                answerIv.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };


    /**
     * Same visibility rule as answerTextWatcher, applied to the new answer's clear icon.
     */
    TextWatcher newAnswerTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (s.length() > 0) {
                newanswerIv.setVisibility(View.VISIBLE);
            } else {
                newanswerIv.setVisibility(View.INVISIBLE);
            }
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };
}
