package com.privania.shoppingmall.wigdet.base;

/**
 * One entry of NormalListDialog: its text (may hold simple HTML) and icon resource (0 for none).
 */
public class DialogMenuItem {

    public String mOperName;
    public int mResId;

    public DialogMenuItem(String operName, int resId) {
        mOperName = operName;
        mResId = resId;
    }
}
