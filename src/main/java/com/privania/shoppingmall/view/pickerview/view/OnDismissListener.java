package com.privania.shoppingmall.view.pickerview.view;

/**
 * Interface definition for a callback to be invoked when a view is dismissed.
 */
public interface OnDismissListener {

    /**
     * Called once the view is dismissed; the argument's type is set by whoever dismisses it.
     */
    void onDismiss(Object o);

}
