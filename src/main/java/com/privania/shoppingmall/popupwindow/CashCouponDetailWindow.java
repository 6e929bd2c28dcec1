/*
 * Builds a full-screen popup with a transparent background that shows a coupon amount, given in
 * hundredths, as a two-decimal figure. It has close and confirm images that both report to one
 * click listener supplied by the caller. The caller creates it and shows it, and the window keeps
 * no other state.
 */
package com.privania.shoppingmall.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.utils.StringUtils;

import java.text.DecimalFormat;

public class CashCouponDetailWindow extends PopupWindow {

    private View mainView;
    private ImageView ivClose,ivSure;
    private TextView tvAmount;
    public CashCouponDetailWindow(Activity context, String amount, View.OnClickListener listener) {
        super(context);
        mainView = LayoutInflater.from(context).inflate(R.layout.cash_coupon_window_layout, null);
        ivClose = (ImageView) mainView.findViewById(R.id.iv_close_cash);
        ivSure = (ImageView) mainView.findViewById(R.id.iv_sure_cash);
        tvAmount = (TextView) mainView.findViewById(R.id.tv_amount);
        this.setContentView(mainView);
        this.setWidth(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setHeight(LinearLayout.LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.rp_popwindow_anim_style);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
        // Both images share one listener, so the caller tells them apart by view id.
        ivSure.setOnClickListener(listener);
        ivClose.setOnClickListener(listener);

        // When the amount is empty, the text view keeps whatever text the layout gives it.
        if(!StringUtils.isEmptyString(amount)){
            // The amount is parsed as a float and scaled down by 100, so "1234" shows as 12.34 and
            // "5" shows as 0.05. A string that is not a number throws NumberFormatException out of
            // the constructor.
            float am = Float.parseFloat(amount);
            tvAmount.setText(""+(new DecimalFormat("0.00").format(am/100f)));
        }

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
}
