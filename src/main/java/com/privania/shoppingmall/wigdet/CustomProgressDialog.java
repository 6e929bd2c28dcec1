/*
 * Builds a loading dialog with an animated image, a message and an optional cancel button; the
 * short overload passes 0 as the image id and makes the dialog cancelable.
 */
package com.privania.shoppingmall.wigdet;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.privania.shoppingmall.R;

/**
 * 页面加载数据时的进度条
 *
 */
public class CustomProgressDialog {

    public static Dialog createLoadingDialog(Context context, String msg) {
        return createLoadingDialog(context, 0, true, msg);
    }

    /**
     * The dialog is returned without being shown, so the caller must call show().
     */
    public static Dialog createLoadingDialog(Context context, int imgResourceID, boolean isCancelable, String msg) {
        final Dialog loadingDialog = new Dialog(context, R.style.CustomProgressDialog);// 创建自定义样式dialog
        loadingDialog.setContentView(R.layout.customprogressdialog);// 设置布局
        ImageView spaceshipImage = (ImageView) loadingDialog
                .findViewById(R.id.loadingImageView);
        TextView tipTextView = (TextView) loadingDialog
                .findViewById(R.id.id_tv_loadingmsg);// 提示文字

        tipTextView.setText(msg);// 设置加载信息
        // 加载动画
        AnimationDrawable spaceshipAnimation = (AnimationDrawable) spaceshipImage
                .getBackground();
        // The image's background must be an AnimationDrawable set by the layout, or the cast
        // fails; start() begins playing its frames.
        spaceshipAnimation.start();
        ImageButton cancelButton = (ImageButton) loadingDialog.findViewById(R.id.cancelBtnId);
        // When the dialog is not cancelable, the cancel button is hidden and the back key cannot
        // close it; outside touches never close it in either case.
        if (isCancelable) {
            cancelButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    loadingDialog.dismiss();
                }
            });
        } else {
            cancelButton.setVisibility(View.GONE);
        }
        loadingDialog.setCancelable(isCancelable);// 是否可以用“返回键”取消
        loadingDialog.setCanceledOnTouchOutside(false);
        return loadingDialog;

    }
}
