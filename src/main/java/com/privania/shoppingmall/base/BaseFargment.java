/*
 * Gives fragments helpers that find title-bar and no-data views inside a root view passed by the
 * caller, so they work only after that view is inflated. Each helper checks for a missing view and
 * then does nothing, so layouts without a title bar are fine.
 */
package com.privania.shoppingmall.base;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;

/**
 * Base fragment of the shop screens: the title-bar and no-data helpers of ShoppingMallBaseActivity,
 * working on the fragment's root view (same view ids).
 */
public class BaseFargment extends Fragment {

    /**
     * Unchecked cast: the type is inferred from the assignment, so a wrong target type fails there
     * with ClassCastException.
     */
    protected <T extends View> T getViewById(View v, int id) {
        return (T) v.findViewById(id);
    }

    public void setTitle(View v, String title) {
        TextView titleView = (TextView) v.findViewById(R.id.titlebar_tv_title);
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(View v, int title) {
        TextView titleView = (TextView) v.findViewById(R.id.titlebar_tv_title);
        if (titleView != null) {
            // The int is a string resource id, resolved through the fragment's resources, so the
            // fragment must be attached.
            titleView.setText(getResources().getString(title));
            titleView.setVisibility(View.VISIBLE);
        }
    }

    public void setNoData(View v, boolean isShow) {
        // rl_no_data is cast to LinearLayout, so that id must belong to a LinearLayout in the
        // layout.
        LinearLayout noDataView = (LinearLayout) v.findViewById(R.id.rl_no_data);
        if (noDataView != null) {
            noDataView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Right title-bar menu with the drawable on the left of its text.
     */
    public void setRightMenuWithLeftDraw(View v, int drawableResId, String text, View.OnClickListener onClickListener) {
        TextView rightMenuView = (TextView) v.findViewById(R.id.titlebar_tv_right);
        if (rightMenuView != null) {
            // The zeros leave the top, right and bottom drawables empty.
            rightMenuView.setCompoundDrawablesWithIntrinsicBounds(drawableResId, 0, 0, 0);
            rightMenuView.setText(text);
            rightMenuView.setOnClickListener(onClickListener);
            rightMenuView.setVisibility(View.VISIBLE);
        }
    }
}
