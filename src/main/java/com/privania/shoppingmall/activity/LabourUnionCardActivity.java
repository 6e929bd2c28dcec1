/*
 * Lets the user bind a labour union card by number and name, switching between an input form and a
 * read-only verified view. getData asks the server for the current binding state and, when the
 * response carries a non-empty data object, stores is_bind in isApplied and calls updateView with
 * the card number and name. In the unbound state the apply button submits both fields, and a
 * successful reply calls getData again so the screen reflects the server's new state.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.StringUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.json.JSONUtil;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;

import org.json.JSONObject;

/**
 * 工会卡认证
 */
public class LabourUnionCardActivity extends ShoppingMallBaseActivity {

    private EditText etCardNo;
    private EditText etName;
    private TextView tvCardNo;
    private TextView tvName;
    private TextView tvApply;
    private Context context;
    /**
     * True when the server's is_bind is non-zero; updateView branches on it, so it must be set
     * before each call.
     */
    private boolean isApplied;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(R.layout.union_card_apply_layout);
        // initView must run first because updateView, reached from getData's callback, uses the
        // bound views.
        initView();
        getData();
    }

    /**
     * 更新界面
     *
     * @param cardNo 工会卡号
     * @param username 姓名
     */
    private void updateView(String cardNo, String username) {
        // Verified: show the returned values as plain text and remove the click listener so the
        // grey button cannot submit again.
        if (isApplied) {
            etCardNo.setVisibility(View.GONE);
            etName.setVisibility(View.GONE);
            tvCardNo.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.VISIBLE);

            tvCardNo.setText(cardNo);
            tvName.setText(username);
            tvApply.setText("已认证");
            tvApply.setBackground(context.getResources().getDrawable(R.drawable.border_shape_search_greybg_lighter));
            tvApply.setOnClickListener(null);
        } else {
            etCardNo.setVisibility(View.VISIBLE);
            etName.setVisibility(View.VISIBLE);
            tvCardNo.setVisibility(View.GONE);
            tvName.setVisibility(View.GONE);

            tvApply.setText("申请认证");
            tvApply.setBackground(context.getResources().getDrawable(R.drawable.common_red_btn_selector));
            tvApply.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Both fields are trimmed; if either is empty the tap is ignored without any
                    // message.
                    String cardNo = etCardNo.getText().toString().trim();
                    String name = etName.getText().toString().trim();

                    if (StringUtils.isNullOrEmpty(cardNo) || StringUtils.isNullOrEmpty(name)) {
                        return;
                    }
                    GlobalUtils.hideKeyboard(context, tvApply);
                    ApiRequestHelper.getInstance().sendLabourUnionApply(context, cardNo, name, new NetConnectionHelper.CallBackResult() {
                        @Override
                        public void jsonCallback(JSONObject response) {
                            YFToast.showToast("完成认证");
                            // Reloads the state instead of switching the view directly, so the
                            // verified view shows the card number and name the server returns.
                            getData();
                        }

                        @Override
                        public void errorCallback(JSONObject errorMsg) {
                            YFToast.showToast(errorMsg);
                        }
                    });
                }
            });
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        ApiRequestHelper.getInstance().sendLabourUnionState(context, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject response) {
                JSONObject jsonObject = JSONUtil.getJSONObject(response, "data", null);
                // If data is missing or empty, updateView is not called, so the form keeps its
                // layout defaults and the apply button has no listener.
                if (jsonObject != null && jsonObject.length() > 0) {
                    String cardNo = JSONUtil.getString(jsonObject, "card_id", "");
                    String name = JSONUtil.getString(jsonObject, "name", "");
                    // A missing is_bind defaults to 0, which is treated as not verified.
                    int bind = JSONUtil.getInt(jsonObject, "is_bind", 0);
                    isApplied = (bind != 0);// bind != 0代表已认证
                    updateView(cardNo, name);
                }
            }

            @Override
            public void errorCallback(JSONObject errorMsg) {
                // Errors only show a toast; the view is left as it was.
                YFToast.showToast(errorMsg);
            }
        });
    }

    /**
     * 初始化view
     */
    private void initView() {
        setTitle("工会卡");
        setLeftMenuBack();
        etCardNo = (EditText) getViewById(R.id.et_card_no);
        etName = (EditText) getViewById(R.id.et_name);
        tvCardNo = (TextView) getViewById(R.id.tv_card_no);
        tvName = (TextView) getViewById(R.id.tv_name);
        tvApply = (TextView) getViewById(R.id.tv_apply);
    }
}
