/*
 * Shows a full-screen app upgrade prompt with the caller's text, an upgrade button and, for
 * optional upgrades, a close button. Both buttons report to one listener from the caller, which
 * decides what each click does.
 */
package com.privania.shoppingmall.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.privania.shoppingmall.R;

/**
 * app升级弹屏
 */
public class UpgradeWindow extends PopupWindow{

    // 当前窗口的View
    private View mainView;
    private ImageView ivClose;
    private TextView tvContent;
    private TextView tvUpgrade;

    private boolean isMustUpgrade;

    /**
     * @param activity     当前activity
     * @param content     内容
     * @param isMustUpgrade 是否必须升级
     * @param listener     按钮操作监听
     */
    public UpgradeWindow (final Activity activity, String content, boolean isMustUpgrade,
                          View.OnClickListener listener) {
        super(activity);

        mainView = LayoutInflater.from(activity).inflate(R.layout.upgrade_window_layout,null);

        ivClose = (ImageView) mainView.findViewById(R.id.iv_close);
        tvContent = (TextView) mainView.findViewById(R.id.tv_content);
        tvUpgrade = (TextView) mainView.findViewById(R.id.tv_upgrade);

        this.setContentView(mainView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        tvContent.setText(content);
        this.isMustUpgrade = isMustUpgrade;
        // For a mandatory upgrade the close button is hidden and gets no listener, so the upgrade
        // button is the only control wired to the listener. Otherwise close is shown and shares
        // the same listener.
        if (isMustUpgrade) {
            ivClose.setVisibility(View.GONE);
        }else {
            ivClose.setVisibility(View.VISIBLE);
            ivClose.setOnClickListener(listener);
        }

        // The upgrade button is wired in both cases, so the listener must handle the upgrade click
        // whether or not close is shown.
        tvUpgrade.setOnClickListener(listener);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }



}
