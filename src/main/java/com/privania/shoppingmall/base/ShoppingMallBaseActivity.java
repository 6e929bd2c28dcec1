/*
 * Base activity that subclasses extend for shared screen behaviour: title-bar helpers (title,
 * right menu, back button with a slide-out transition), a no-data placeholder toggle and
 * soft-keyboard control. Each view helper looks up a fixed view id in the current layout and does
 * nothing when that view is absent. On every resume it reports to analytics and starts a version
 * update check through a helper created once and stopped on pause. That helper is given the
 * handler, whose messages start permission requests; the results return through
 * onRequestPermissionsResult to the grant callback, which resumes the update download for request
 * code 1.
 */
package com.privania.shoppingmall.base;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.umeng.analytics.MobclickAgent;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.utils.GlobalUtils;
import com.privania.shoppingmall.utils.PermissionUtils;
import com.privania.shoppingmall.utils.upgrade.VersionUpdateHelper;

import java.util.Timer;
import java.util.TimerTask;

public class ShoppingMallBaseActivity extends FragmentActivity implements ActivityCompat.OnRequestPermissionsResultCallback {

    /**
     * Created on the first onResume and kept for the activity's life, so later resumes reuse the
     * same instance.
     */
    private VersionUpdateHelper versionUpdateHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Unchecked cast to whatever type the caller assigns to, so a wrong type fails with
     * ClassCastException at the call site; returns null when the id is not in the layout.
     */
    protected <T extends View> T getViewById(int id) {
        return (T) this.findViewById(id);
    }

    /**
     * Same lookup limited to the subtree of v, for inflated views that are not part of the
     * activity's content.
     */
    protected <T extends View> T getViewById(View v, int id) {
        return (T) v.findViewById(id);
    }

    /**
     * Must run after setContentView; if the layout has no titlebar_tv_title view the call silently
     * does nothing.
     */
    public void setTitle(String title) {
        TextView titleView = (TextView) this.findViewById(R.id.titlebar_tv_title);
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Searches only inside v, for a title bar that lives in a separately inflated view.
     */
    public void setTitle(View v, String title) {
        TextView titleView = (TextView) v.findViewById(R.id.titlebar_tv_title);
        if (titleView != null) {
            titleView.setText(title);
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * title is a string resource id resolved through getResources(), so an unknown id throws
     * Resources.NotFoundException.
     */
    public void setTitle(int title) {
        TextView titleView = (TextView) this.findViewById(R.id.titlebar_tv_title);
        if (titleView != null) {
            titleView.setText(getResources().getString(title));
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * color is a color resource id, not an ARGB value; it is resolved through getResources() like
     * the title.
     */
    public void setTitle(int title, int color) {
        TextView titleView = (TextView) this.findViewById(R.id.titlebar_tv_title);
        if (titleView != null) {
            titleView.setText(getResources().getString(title));
            titleView.setTextColor(getResources().getColor(color));
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * GONE rather than INVISIBLE, so the hidden placeholder takes no layout space.
     */
    public void setNoData(boolean isShow) {
        LinearLayout noDataView = (LinearLayout) this.findViewById(R.id.rl_no_data);
        if (noDataView != null) {
            noDataView.setVisibility(isShow ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The text is set only when showing and both views exist; hiding leaves the previous text in
     * place for the next show.
     */
    public void setNoData(boolean isShow, String textDesc) {
        LinearLayout noDataView = (LinearLayout) this.findViewById(R.id.rl_no_data);
        TextView tvNoData = (TextView) this.findViewById(R.id.nodata_text);
        if (noDataView != null) {
            noDataView.setVisibility(isShow ? View.VISIBLE : View.GONE);
            if (isShow && tvNoData != null) {
                tvNoData.setText(textDesc);
            }
        }
    }

    public void setTitleBgRes(int bgId) {
        RelativeLayout titleRl = (RelativeLayout) this.findViewById(R.id.rl_title_header);
        if (titleRl != null) {
            titleRl.setBackgroundResource(bgId);
        }
    }

    /**
     * The icon goes in the right-hand compound drawable slot; passing 0 removes any icon there.
     */
    public void setRightMenu(int rightMenuResId, View.OnClickListener onClickListener) {
        TextView rightMenuView = (TextView) this.findViewById(R.id.titlebar_tv_right);
        if (rightMenuView != null) {
            rightMenuView.setCompoundDrawablesWithIntrinsicBounds(0, 0, rightMenuResId, 0);
            rightMenuView.setOnClickListener(onClickListener);
            rightMenuView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Always forces the main_red text colour, overriding any colour set in the layout.
     */
    public void setRightMenu(String text, View.OnClickListener onClickListener) {
        TextView rightMenuView = (TextView) this.findViewById(R.id.titlebar_tv_right);
        if (rightMenuView != null) {
            rightMenuView.setText(text);
            rightMenuView.setOnClickListener(onClickListener);
            rightMenuView.setVisibility(View.VISIBLE);
            rightMenuView.setTextColor(getResources().getColor(R.color.main_red));
        }
    }

    /**
     * Clicking finishes this activity, then overridePendingTransition swaps in the slide
     * animations for that closing.
     */
    public void setLeftMenuBack() {
        TextView leftMenuView = (TextView) this.findViewById(R.id.titlebar_tv_left);
        if (leftMenuView != null) {
            leftMenuView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.title_back, 0, 0, 0);
            leftMenuView.setVisibility(View.VISIBLE);
            leftMenuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                }
            });
        }
    }

    /**
     * Finishes the given activity, while the transition override is called on this one.
     */
    public void setLeftMenuBack(final Activity activity) {
        TextView leftMenuView = (TextView) this.findViewById(R.id.titlebar_tv_left);
        if (leftMenuView != null) {
            leftMenuView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.title_back, 0, 0, 0);
            leftMenuView.setVisibility(View.VISIBLE);
            leftMenuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    activity.finish();
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                }
            });
        }
    }

    /**
     * setResult runs before finish because a result set after finish is no longer delivered to the
     * caller.
     */
    public void setLeftMenuBack(final int resultCode, final Intent data) {
        TextView leftMenuView = (TextView) this.findViewById(R.id.titlebar_tv_left);
        if (leftMenuView != null) {
            leftMenuView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.title_back, 0, 0, 0);
            leftMenuView.setVisibility(View.VISIBLE);
            leftMenuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                    setResult(resultCode, data);
                    finish();
                }
            });
        }
    }

    public void setLeftMenuBack(final int resultCode) {
        TextView leftMenuView = (TextView) this.findViewById(R.id.titlebar_tv_left);
        if (leftMenuView != null) {
            leftMenuView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.title_back, 0, 0, 0);
            leftMenuView.setVisibility(View.VISIBLE);
            leftMenuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setResult(resultCode);
                    finish();
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                }
            });
        }
    }

    /**
     * Hides the keyboard for containerView before finishing, so it does not stay open over the
     * previous screen.
     */
    public void setLeftMenuBack(final Activity activity, final View containerView) {
        TextView leftMenuView = (TextView) this.findViewById(R.id.titlebar_tv_left);
        if (leftMenuView != null) {
            leftMenuView.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.title_back, 0, 0, 0);
            leftMenuView.setVisibility(View.VISIBLE);
            leftMenuView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GlobalUtils.hideKeyboard(activity, containerView);
                    activity.finish();
                    overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                }
            });
        }
    }

    /**
     * Sets text and a custom listener but leaves any drawable set by setLeftMenuBack in place.
     */
    public void setLeftMenuAction(int titleResId, View.OnClickListener onClickListener) {
        TextView leftMenuView = (TextView) this.findViewById(R.id.titlebar_tv_left);
        if (leftMenuView != null) {
            leftMenuView.setText(getResources().getString(titleResId));
            leftMenuView.setVisibility(View.VISIBLE);
            leftMenuView.setOnClickListener(onClickListener);
        }
    }

    /**
     * Acts only when both views exist, so the plain title is never hidden without the search bar
     * appearing in its place.
     */
    public void setDisPlaySearchTitle() {
        RelativeLayout searchTitleLayout = (RelativeLayout) this.findViewById(R.id.rl_search_title);
        TextView titleTextView = (TextView) this.findViewById(R.id.titlebar_tv_title);
        if (searchTitleLayout != null && titleTextView != null) {
            searchTitleLayout.setVisibility(View.VISIBLE);
            titleTextView.setVisibility(View.GONE);
        }
    }

    /**
     * The task runs once, 500 ms later, on the Timer's own background thread, giving the view time
     * to be attached and focused before the keyboard is requested.
     */
    public void showSoftInput(final View view) {
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_FORCED);
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
            }
        }, 500);
    }

    /**
     * Uses the view's window token; flags 0 hide the keyboard however it was shown.
     */
    public void hideSoftInput(View view) {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }


    /**
     * Back finishes with the slide animation and still passes the event to super, so default back
     * handling also runs.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                finish();
                overridePendingTransition(R.anim.slide_left_in, R.anim.slide_right_out);
                break;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Glide's memory cache is app-wide, so every destroyed screen also drops images cached for
     * other screens.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        Glide.get(this).clearMemory();
    }

    /**
     * Messages 10000 and 10001 arrive from the update helper, which receives this handler in
     * onResume.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // 10000 requests a single permission with request code 1 and then falls through to
                // the multi-permission request; 10001 makes only the multi-permission request.
                case 10000:
                    PermissionUtils.requestPermission(ShoppingMallBaseActivity.this, 1, mPermissionGrant);
                    // falls through
                case 10001:
                    PermissionUtils.requestMultiPermissions(ShoppingMallBaseActivity.this, mPermissionGrant);
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * One callback serves both the handler's requests and the forwarded system results, so request
     * codes must stay distinct between them.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            // request code 1 is the permission needed to download the update
            if (requestCode == 1) {
                versionUpdateHelper.doDownloadAfterGrant();
            }
        }
    };

    /**
     * Each resume restarts the update check with its start dialog enabled; the helper is built
     * once with this activity and the handler.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (versionUpdateHelper == null) {
            versionUpdateHelper = new VersionUpdateHelper(this, handler);
        }
        versionUpdateHelper.setShowDialogOnStart(true);
        versionUpdateHelper.startUpdateVersion();
    }

    /**
     * Stops the check on pause, so it runs only while the screen is in the foreground.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (versionUpdateHelper != null) {
            versionUpdateHelper.stopUpdateVersion();
        }
    }

    /**
     * Hands the system's answer to PermissionUtils with the same grant callback, which is how
     * onPermissionGranted is reached after the permission dialog.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }
}
