/*
 * Builds a popup menu with five tappable rows that all report to one click listener from the
 * caller. The caller sets the width and height and tells the rows apart by view id.
 */
package com.privania.shoppingmall.popupwindow;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.privania.shoppingmall.R;

public class ProductWindow extends PopupWindow {

    private View mainView;
    private RelativeLayout rl_to_message, rl_to_mainActivity, rl_to_search, rl_to_my_collect,rlShare;

    /**
     * The isThreeButton argument is accepted but is not read in this constructor.
     */
    public ProductWindow(Activity context, View.OnClickListener l, int width,int height,boolean isThreeButton) {
        super(context);
        mainView = LayoutInflater.from(context).inflate(R.layout.popwin_product, null);
        rl_to_message = (RelativeLayout) mainView.findViewById(R.id.rl_to_message);
        rl_to_mainActivity = (RelativeLayout) mainView.findViewById(R.id.rl_to_mainActivity);
        rl_to_search = (RelativeLayout) mainView.findViewById(R.id.rl_to_search);
        rl_to_my_collect = (RelativeLayout) mainView.findViewById(R.id.rl_to_my_collect);
        rlShare = (RelativeLayout) mainView.findViewById(R.id.rl_share);
        // With a null listener, none of the five rows respond to taps, but the popup can still be
        // shown.
        if (l != null) {
            rl_to_message.setOnClickListener(l);
            rl_to_mainActivity.setOnClickListener(l);
            rl_to_search.setOnClickListener(l);
            rl_to_my_collect.setOnClickListener(l);
            rlShare.setOnClickListener(l);
        }

        this.setContentView(mainView);
        this.setWidth(width);
        this.setHeight(height);
        this.setAnimationStyle(R.style.AnimTools);
        ColorDrawable dw = new ColorDrawable(0x00000000);
        this.setBackgroundDrawable(dw);
    }
}
