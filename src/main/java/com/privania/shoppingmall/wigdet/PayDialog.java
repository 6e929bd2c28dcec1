/*
 * Shows a bottom dialog that collects a six-digit payment password and submits one order's payment
 * split across account balance, cards and bank. onCreateView inflates the layout, creates the
 * shared loading dialog and stores the views. setUiBeforShow attaches click handlers to those
 * stored views, so it must run after onCreateView. The pay click hashes the password, passes it
 * through RSAUtils.getRSA, signs the order and amount fields, and calls multiPay. multiPay's
 * response handler then either reports completion to the listener with code 22, shows a failure
 * toast or keeps loading shown, and finally closes this dialog.
 */
package com.privania.shoppingmall.wigdet;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.flyco.animation.FadeEnter.FadeEnter;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.javaBeans.MultipayBean;
import com.privania.shoppingmall.listener.QOnMyItemClickListener;
import com.privania.shoppingmall.utils.CornerUtils;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.Md5;
import com.privania.shoppingmall.utils.RSAUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;
import com.privania.shoppingmall.view.gridpasswordview.GridPasswordView;
import com.privania.shoppingmall.wigdet.base.BottomBaseDialog;

import java.net.URLEncoder;

import org.json.JSONObject;

public class PayDialog extends BottomBaseDialog {
    private  Dialog customProgressDialog;
    private ImageView cancel;
    private GridPasswordView pwd;
    private TextView pay;
    private TextView lostpay;
    private int bankType;
    private String amount;
    private String bank_amount;
    private String cards;
    private String cards_amount;
    private String order_no;
    private String account_amount;
    private String bank;
    private LinearLayout top;
    private QOnMyItemClickListener onMyItemClickListener;
    /**
     * Every argument is stored unchanged. The amount strings are later concatenated exactly as
     * given into the signature, so any formatting difference (for example "5" versus "5.00")
     * changes the signed value.
     */
    public PayDialog(Context context, String account_amount, String amount, String bank, String bank_amount, String cards, String cards_amount, String order_no, int bankType, QOnMyItemClickListener onMyItemClickListener){
        super(context);
        this.account_amount=account_amount;
        this.amount=amount;
        this.bank=bank;
        this.bankType=bankType;
        this.bank_amount=bank_amount;
        this.cards=cards;
        this.cards_amount=cards_amount;
        this.order_no=order_no;
        this.onMyItemClickListener=onMyItemClickListener;
    }
    public View onCreateView() {
        // ADJUST_PAN shifts the window so the keyboard does not cover the password grid, and
        // STATE_VISIBLE opens the keyboard as soon as the dialog shows.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN|WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        showAnim(new FadeEnter());
        // Created once here and shared by the pay click and the multiPay callbacks, so neither can
        // run before onCreateView.
        customProgressDialog = CustomProgressDialog.createLoadingDialog(mContext, "正在加载");
       View inflate = View.inflate(mContext, R.layout.dialog_pay, null);
        cancel=inflate.findViewById(R.id.dialog_pay_iv_cancel);
        pwd=inflate.findViewById(R.id.dialog_pay_gpv_pwd);
        pay=inflate.findViewById(R.id.dialog_pay_tv_pay);
        lostpay=inflate.findViewById(R.id.dialog_pay_tv_lostpaypwd);

        // Gives the content a white background with 5dp rounded corners.
        inflate.setBackgroundDrawable(CornerUtils.cornerDrawable(Color.parseColor("#ffffff"),dp2px(5)));
        // Outside touches are ignored, so the dialog closes only through the cancel icon or the
        // end of a payment response.
        setCanceledOnTouchOutside(false);

        pwd.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {

            }

            @Override
            public void onInputFinish(String psw) {
                // Filling the grid only hides the keyboard; nothing is submitted until the pay
                // button is tapped.
                GlobalUtils.hideKeyboard(mContext, pwd);
            }
        });

        return inflate;
    }

    @Override
    public void setUiBeforShow() {
        lostpay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle bundle=new Bundle();
                bundle.putInt("type",2);
                // Opens the security-question screen with type 2. The cast requires the dialog's
                // context to be an Activity, otherwise it throws ClassCastException.
                IntentUtils.enterSafeQuestionVerifyActivity((Activity)mContext,bundle);

            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Fewer than six characters is rejected with a toast and no request is sent.
                if (pwd.getPassWord().length()<6){
                    YFToast.showToast("请输入6位数的支付密码");
                }else {
                    try {
                        // The loading dialog is shown before hashing, and the response callbacks
                        // are what dismiss it.
                        customProgressDialog.show();
                        String encode = Md5.encode(pwd.getPassWord());
                        String aPublicKey = RSAUtils.getRSA((Activity)mContext, encode);
                        // The signature concatenates order_no, amount, cards_amount,
                        // account_amount, bank_amount, the member token, the device id and a fixed
                        // suffix, in that order, then hashes the result. For example, "A1", "10",
                        // "0", "5", "5" begin the string as "A11005". Reordering the fields
                        // changes the signature.
                        String sign = Md5.encode(order_no + amount+cards_amount + account_amount+bank_amount + MemberCache.getInstance().getToken()+ GlobalUtils.getDeviceId(mContext)+"YOUR_SIGN_SALT");
                        // The signature is URL-encoded here. multiPay passes it on as is and
                        // encodes only the RSA value.
                        String encode1 = URLEncoder.encode(sign);
                        multiPay(aPublicKey,encode1);
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
        });
    }
    /**
     * Sends every split field with the encrypted password and signature, then parses a success
     * response into a MultipayBean before choosing the outcome.
     */
    public void multiPay(String aPublicKey,String sign){
        ApiRequestHelper.getInstance().sendMultipay(mContext, account_amount, amount, bank, bank_amount, cards, cards_amount,
                URLEncoder.encode(aPublicKey), order_no, sign, new NetConnectionHelper.CallBackResult() {
                    @Override
                    public void jsonCallback(JSONObject responseStr) {
                        ParseJsonUtils.parseMultipay(responseStr, new EntityCallBackOj<MultipayBean>() {
                            @Override
                            public void getResult(Object entity) {

                                customProgressDialog.dismiss();
                                MultipayBean multipayBean=(MultipayBean)entity;
                                String pay_status = multipayBean.getData().getPay_status();
                                // Status "1": if the response's bank_amount parses to 0, no bank
                                // part remains and the listener receives 22. Otherwise the loading
                                // dialog is shown again and bankType is examined.
                                if (pay_status.equals("1")){
                                    // Float.parseFloat throws on a null or non-numeric value, so
                                    // the response must carry a numeric bank_amount.
                                    if (Float.parseFloat(multipayBean.getData().getBank_amount())==0){
                                        onMyItemClickListener.onItemClick(22);
                                    }else{
                                        customProgressDialog.show();
                                        switch (bankType){
                                            case 1:

                                                break;
                                            case 2:

                                                break;
                                            case 3:

                                                break;
                                            case 5:

                                                break;
                                            case 6:

                                                break;

                                        }
                                    }
                                }else if(pay_status.equals("0")){
                                    YFToast.showToast("支付失败");
                                }else {
                                    // For any status other than "1" or "0", the bank_amount given
                                    // to the constructor is tested rather than the response's
                                    // value.
                                    if (Float.parseFloat(bank_amount)==0){
                                        onMyItemClickListener.onItemClick(22);
                                    }else {
                                        customProgressDialog.dismiss();
                                    }
                                }
                                // This dialog closes for every parsed status, including failure.
                                dismiss();

                            }
                        });

                    }

                    @Override
                    public void errorCallback(JSONObject errResponseStr) {
                        // On a request error only the loading dialog closes; this dialog stays
                        // open so the user can try again.
                        customProgressDialog.dismiss();
                        YFToast.showToast(errResponseStr);
                    }

                });

    }
    public void quickPay(String aPublicKey,String sign){
        ApiRequestHelper.getInstance().sendQuickPay(mContext,amount,URLEncoder.encode(aPublicKey), order_no,sign, new NetConnectionHelper.CallBackResult() {
            @Override
            public void jsonCallback(JSONObject responseStr) {

            }

            @Override
            public void errorCallback(JSONObject errResponseStr) {
            }
        });
    }

}
