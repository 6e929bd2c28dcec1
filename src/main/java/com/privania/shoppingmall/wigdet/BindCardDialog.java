/*
 * Shows a dialog that collects a card number, a password and, only for company id "11", a CCV,
 * then sends them through ApiRequestHelper.sendBindCard. The constructor stores the context, logo
 * URL, company id and listener. onCreateView inflates the layout, loads the logo and shows or
 * hides the CCV row. setUiBeforShow then wires the click handlers, so it relies on the views
 * onCreateView has assigned. A successful bind shows a toast, calls the listener with 1 and closes
 * the dialog; a failure only shows the error and leaves the dialog open.
 */
package com.privania.shoppingmall.wigdet;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.FadeEnter.FadeEnter;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.listener.QOnMyItemClickListener;
import com.privania.shoppingmall.utils.CornerUtils;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.wigdet.base.BaseDialog;

import org.json.JSONObject;

public class BindCardDialog extends BaseDialog<BindCardDialog> {

    private Context mContext;
    private String imageurl;
    private String card_company_id;
    private ImageView iv_cancel;
    private TextView tv_bind;
    private ImageView iv_logo;
    private EditText et_cardno;
    private EditText et_cardpwd;
    private EditText et_ccv;
    private LinearLayout llCCV;
    private LinearLayout top;
    private QOnMyItemClickListener QOnMyItemClickListener;

    /**
     * cardid must not be null, because both onCreateView and the bind click call equals on it.
     */
    public BindCardDialog(Context context, String cardid, String imageurl, QOnMyItemClickListener listener) {
        super(context);
        this.mContext = context;
        this.imageurl = imageurl;
        this.card_company_id = cardid;
        this.QOnMyItemClickListener = listener;
    }

    @Override
    public View onCreateView() {
        widthScale(0.85f);
        showAnim(new FadeEnter());
        View inflate = View.inflate(mContext, R.layout.dialog_bindcard, null);

        iv_cancel = (ImageView) inflate.findViewById(R.id.dialog_bindcard_iv_cancel);
        tv_bind = (TextView) inflate.findViewById(R.id.dialog_bindcard_tv_bind);

        iv_logo = (ImageView) inflate.findViewById(R.id.dialog_bindcard_iv_logo);
        et_cardno = (EditText) inflate.findViewById(R.id.dialog_bindcard_et_cardno);
        et_cardpwd = (EditText) inflate.findViewById(R.id.dialog_bindcard_et_cardpwd);
        et_ccv = (EditText) inflate.findViewById(R.id.dialog_bindcard_et_ccv);
        llCCV = (LinearLayout) inflate.findViewById(R.id.llCCV);
        top = (LinearLayout) inflate.findViewById(R.id.dialog_bindcard_layout_top);
        ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, iv_logo, imageurl);

        // Gives the view a white background whose 5dp corner radius is converted to pixels by
        // dp2px.
        inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"), dp2px(5f)));

        // The CCV row is shown only for company id "11"; the same check later decides whether the
        // CCV is validated and sent.
        if (card_company_id.equals("11")) {
            llCCV.setVisibility(View.VISIBLE);
        } else {
            llCCV.setVisibility(View.GONE);
        }
        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        // An empty click listener makes the top area consume taps, so tapping there does nothing.
        top.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        tv_bind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns early when GlobalUtils.isFastClick reports a rapid repeat tap, so a
                // double tap does not send the bind request twice.
                if (GlobalUtils.isFastClick()) return;
                // Both values are trimmed first, so whitespace-only input counts as empty and
                // shows the "account or password cannot be empty" toast.
                if (et_cardno.getText().toString().trim().length() < 1 || et_cardpwd.getText().toString().trim().length() < 1) {
                    YFToast.showToast("账号或密码不能为空");
                    return;
                }
                if (card_company_id.equals("11")) {
                    if (et_ccv.getText().toString().trim().length() < 1) {
                        YFToast.showToast("CCV不能为空");
                        return;
                    }
                }
                final String cardNo = et_cardno.getText().toString().trim();
                final String cardPwd = et_cardpwd.getText().toString().trim();
                // For any other company the CCV is sent as an empty string rather than left out.
                String ccv = "";
                if (card_company_id.equals("11")) {
                    ccv = et_ccv.getText().toString().trim();
                }
                ApiRequestHelper.getInstance().sendBindCard(mContext, ccv, cardNo, cardPwd, card_company_id, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject result) {
                        YFToast.showToast("绑卡成功！");
                        // The listener is notified only here, with 1; the error path never calls
                        // it.
                        QOnMyItemClickListener.onItemClick(1);
                        dismiss();
                    }

                    @Override
                    public void errorCallback(JSONObject result) {
                        // The dialog stays open with the entered values, so the user can correct
                        // them and retry.
                        YFToast.showToast(result);
                    }
                });

            }
        });
    }

}
