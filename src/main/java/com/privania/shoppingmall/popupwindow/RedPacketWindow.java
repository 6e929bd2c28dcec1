/*
 * Builds a full-screen popup that shows a red packet graphic with an open button and a close
 * button. Both buttons send their clicks to the one listener the caller passes in, so that
 * listener must tell them apart by view id and decide whether to dismiss. getIvOpen lets the
 * caller reach the open button after construction.
 */
package com.privania.shoppingmall.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.privania.shoppingmall.R;

/**
 * 拆红包弹屏
 */
public class RedPacketWindow extends PopupWindow{

    // 当前窗口的View
    private View mainView;
    private ImageView ivClose;
    private ImageView ivOpen;
    private ImageView ivIconRp;


    /**
     * @param listener     按钮操作监听
     */
    public RedPacketWindow (final Activity activity, View.OnClickListener listener) {
        super(activity);

        mainView = LayoutInflater.from(activity).inflate(R.layout.red_packet_window_layout,null);

        ivClose = (ImageView) mainView.findViewById(R.id.iv_close);
        ivOpen = (ImageView) mainView.findViewById(R.id.iv_open);
        ivIconRp = (ImageView) mainView.findViewById(R.id.iv_icon_rp);

        this.setContentView(mainView);
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setHeight(LayoutParams.MATCH_PARENT);
        this.setAnimationStyle(R.style.rp_popwindow_anim_style);
        // Alpha 0 makes the window's own background invisible, so only the inflated layout is
        // drawn over the screen.
        this.setBackgroundDrawable(new ColorDrawable(0x00000000));

        // The same listener serves both buttons, and nothing in this class dismisses the window on
        // click.
        ivOpen.setOnClickListener(listener);
        ivClose.setOnClickListener(listener);

    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public ImageView getIvOpen() {
        return ivOpen;
    }
}
