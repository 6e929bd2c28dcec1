/*
 * Builds an alert-style dialog whose look is held in fields set by the fluent setters and only
 * applied to the views in setUiBeforShow on each show. onCreateView makes a fixed layout once:
 * title, content, a one-pixel divider and a row of two equally weighted buttons split by another
 * one-pixel divider. Both button clicks go through onButton, which calls the listener at that
 * button's index or, if there is none, dismisses the dialog. Setters called while the dialog is
 * showing take effect on the next show.
 */
package com.privania.shoppingmall.wigdet;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privania.shoppingmall.listener.OnBtnClickL;
import com.privania.shoppingmall.utils.CornerUtils;
import com.privania.shoppingmall.wigdet.base.BaseDialog;

/**
 * Title, content and one or two buttons. setOnBtnClickL gives the buttons' listeners in order
 * (first/left, then right); a button without a listener just closes the dialog.
 */
public class NormalDialog extends BaseDialog<NormalDialog> {

    private TextView tvTitle;
    private TextView tvContent;
    private View vDivider;
    private View vBtnDivider;
    private TextView tvBtnLeft;
    private TextView tvBtnRight;

    /**
     * Defaults used when a setter is not called; these fields are only read in setUiBeforShow.
     */
    private boolean titleShow = true;
    private String title = "提示";
    private String content = "";
    private int contentGravity = Gravity.CENTER_VERTICAL;
    private int contentTextColor = Color.parseColor("#383838");
    private int bgColor = Color.WHITE;
    private float cornerRadius = 3;
    private int dividerColor = Color.parseColor("#DCDCDC");
    private int btnNum = 2;
    /**
     * null means the left label is chosen by btnNum at show time. With one button it is the same
     * text as btnRightText's default; with two it is a different default.
     */
    private String btnLeftText;
    private String btnRightText = "确定";
    private int btnLeftTextColor = Color.parseColor("#383838");
    private int btnRightTextColor = Color.parseColor("#383838");
    private float btnLeftTextSize = 15f;
    private float btnRightTextSize = 15f;
    private int btnPressColor = Color.parseColor("#E3E3E3");
    /**
     * Empty until setOnBtnClickL is called, so by default every button dismisses the dialog; index
     * 0 is the left button, index 1 the right.
     */
    private OnBtnClickL[] btnClickLs = new OnBtnClickL[0];

    public NormalDialog(Context context) {
        super(context);
    }

    /**
     * With cancelable false, the back key does not close the dialog.
     */
    public NormalDialog(Context context, boolean cancelable) {
        this(context);
        setCancelable(cancelable);
    }

    @Override
    public View onCreateView() {
        LinearLayout root = new LinearLayout(mContext);
        root.setOrientation(LinearLayout.VERTICAL);

        tvTitle = new TextView(mContext);
        tvTitle.setTextSize(20);
        tvTitle.setTextColor(Color.parseColor("#383838"));
        tvTitle.setPadding(dp2px(15), dp2px(15), dp2px(15), 0);
        root.addView(tvTitle, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        tvContent = new TextView(mContext);
        tvContent.setTextSize(17);
        // Keeps a short message from collapsing the content area; longer text makes it grow.
        tvContent.setMinHeight(dp2px(68));
        tvContent.setPadding(dp2px(15), dp2px(15), dp2px(15), dp2px(15));
        root.addView(tvContent, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        vDivider = new View(mContext);
        // Exactly 1 px, not dp, so the line is a hairline on every density.
        root.addView(vDivider, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));

        LinearLayout buttons = new LinearLayout(mContext);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        tvBtnLeft = newButton();
        // Zero width with weight 1 lets the buttons split the row evenly; when the right one is
        // GONE, the left one takes the whole row.
        buttons.addView(tvBtnLeft, new LinearLayout.LayoutParams(0, dp2px(45), 1));
        vBtnDivider = new View(mContext);
        buttons.addView(vBtnDivider, new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
        tvBtnRight = newButton();
        buttons.addView(tvBtnRight, new LinearLayout.LayoutParams(0, dp2px(45), 1));
        root.addView(buttons, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // Left button maps to listener index 0, right button to index 1.
        tvBtnLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(0);
            }
        });
        tvBtnRight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButton(1);
            }
        });
        return root;
    }

    private TextView newButton() {
        TextView tv = new TextView(mContext);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * A listener replaces the close action, so it must call dismiss itself if the dialog should
     * close. A missing or null entry just dismisses, for example index 1 when only one listener
     * was passed.
     */
    private void onButton(int index) {
        if (index < btnClickLs.length && btnClickLs[index] != null) {
            btnClickLs[index].onBtnClick();
        } else {
            dismiss();
        }
    }

    @Override
    public void setUiBeforShow() {
        // mContentView is the root returned by onCreateView; its background is rebuilt here from
        // bgColor and cornerRadius so changes are seen on the next show.
        mContentView.setBackgroundDrawable(CornerUtils.cornerDrawable(bgColor, dp2px(cornerRadius)));

        tvTitle.setVisibility(titleShow ? View.VISIBLE : View.GONE);
        tvTitle.setText(title);
        tvContent.setText(content);
        tvContent.setGravity(contentGravity);
        tvContent.setTextColor(contentTextColor);
        vDivider.setBackgroundColor(dividerColor);
        vBtnDivider.setBackgroundColor(dividerColor);

        // An explicit label wins; otherwise the one-button default matches the right button's
        // default text.
        tvBtnLeft.setText(btnLeftText != null ? btnLeftText : (btnNum == 1 ? "确定" : "取消"));
        tvBtnLeft.setTextColor(btnLeftTextColor);
        tvBtnLeft.setTextSize(btnLeftTextSize);
        // pressDrawable is called once per button, so each button gets its own drawable instance.
        tvBtnLeft.setBackgroundDrawable(pressDrawable());
        tvBtnRight.setText(btnRightText);
        tvBtnRight.setTextColor(btnRightTextColor);
        tvBtnRight.setTextSize(btnRightTextSize);
        tvBtnRight.setBackgroundDrawable(pressDrawable());
        // Only btnNum == 1 hides the right button and its divider; any other value, 0 or 3
        // included, shows both.
        int second = btnNum == 1 ? View.GONE : View.VISIBLE;
        vBtnDivider.setVisibility(second);
        tvBtnRight.setVisibility(second);
    }

    /**
     * Shows btnPressColor while pressed and is transparent otherwise. The pressed entry is added
     * first because a StateListDrawable uses the first matching entry, and the empty state set
     * matches everything.
     */
    private StateListDrawable pressDrawable() {
        StateListDrawable drawable = new StateListDrawable();
        drawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(btnPressColor));
        drawable.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        return drawable;
    }

    /**
     * The array replaces any earlier one; calling with no arguments brings back dismiss-only
     * buttons.
     */
    public void setOnBtnClickL(OnBtnClickL... onBtnClickLs) {
        btnClickLs = onBtnClickLs;
    }

    public NormalDialog isTitleShow(boolean titleShow) {
        this.titleShow = titleShow;
        return this;
    }

    public NormalDialog title(String title) {
        this.title = title;
        return this;
    }

    public NormalDialog content(String content) {
        this.content = content;
        return this;
    }

    public NormalDialog contentGravity(int contentGravity) {
        this.contentGravity = contentGravity;
        return this;
    }

    public NormalDialog contentTextColor(int contentTextColor) {
        this.contentTextColor = contentTextColor;
        return this;
    }

    public NormalDialog bgColor(int bgColor) {
        this.bgColor = bgColor;
        return this;
    }

    /** Corner radius in dp. */
    public NormalDialog cornerRadius(int cornerRadius) {
        // The int is widened into the float field and converted with dp2px on the next show.
        this.cornerRadius = cornerRadius;
        return this;
    }

    public NormalDialog dividerColor(int dividerColor) {
        this.dividerColor = dividerColor;
        return this;
    }

    /** 1 or 2 buttons. */
    public NormalDialog btnNum(int btnNum) {
        this.btnNum = btnNum;
        return this;
    }

    /**
     * Sets only the left label, which is the only label shown when btnNum is 1.
     */
    public NormalDialog btnText(String first) {
        btnLeftText = first;
        return this;
    }

    public NormalDialog btnText(String left, String right) {
        btnLeftText = left;
        btnRightText = right;
        return this;
    }

    public NormalDialog btnRightText(String right) {
        btnRightText = right;
        return this;
    }

    public NormalDialog btnTextColor(int color) {
        btnLeftTextColor = color;
        btnRightTextColor = color;
        return this;
    }

    public NormalDialog btnTextColor(int left, int right) {
        btnLeftTextColor = left;
        btnRightTextColor = right;
        return this;
    }

    public NormalDialog rightBtnTextColor(int right) {
        btnRightTextColor = right;
        return this;
    }

    /** Sizes in sp. */
    public NormalDialog btnTextSize(float left, float right) {
        btnLeftTextSize = left;
        btnRightTextSize = right;
        return this;
    }

    public NormalDialog btnPressColor(int btnPressColor) {
        this.btnPressColor = btnPressColor;
        return this;
    }
}
