/*
 * Shows the about screen: the app version, a share action in the title bar, and rows for checking
 * updates and opening a pick window. Tapping the version row creates or reuses a
 * VersionUpdateHelper and starts a check that reports back through the handler. Message 10000 from
 * the helper leads to a permission request with code 1. The answer comes in through
 * onRequestPermissionsResult and is passed to mPermissionGrant, which tells the same helper to go
 * on with its download. So the helper must already exist when a grant for code 1 arrives.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.animation.BaseAnimatorSet;
import com.flyco.animation.FlipEnter.FlipTopEnter;
import com.flyco.animation.FlipExit.FlipVerticalExit;
import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.listener.OnBtnClickL;
import com.privania.shoppingmall.popupwindow.PickDateWindow;
import com.privania.shoppingmall.social.BaseUMShareListener;
import com.privania.shoppingmall.social.ShareHelper;
import com.privania.shoppingmall.utils.PermissionUtils;
import com.privania.shoppingmall.utils.upgrade.VersionUpdateHelper;
import com.privania.shoppingmall.wigdet.NormalDialog;

/**
 * 关于产品
 */
public class AboutActivity extends ShoppingMallBaseActivity implements View.OnClickListener {
    /**
     * Holds this activity so that it can be cast back to Activity where a window needs one.
     */
    private Context mContext;
    private RelativeLayout rlVersion, rlHelp, rlContactUs;
    private TextView tvVersion;
    /**
     * Created on the first tap of the version row and reused afterwards; the permission callback
     * calls this same instance.
     */
    private VersionUpdateHelper versionUpdateHelper;
    private BaseAnimatorSet bas_in;
    private BaseAnimatorSet bas_out;

    @Override
    public void onRequestPermissionsResult(int requestCode,
            @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Gives PermissionUtils the raw results together with mPermissionGrant, so a granted
        // request can resume work in onPermissionGranted.
        PermissionUtils.requestPermissionsResult(this, requestCode, permissions, grantResults, mPermissionGrant);
    }

    @Override
    protected void onCreate( Bundle savedInstanceState ) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        mContext = this;
        // Registers this screen with the application singleton's list of activities.
        ShoppingMallApp.getInstance().addActivity(this);
        initView();
    }

    private void initView() {
        setTitle("关于");
        setLeftMenuBack();
        // The share icon in the title bar opens the share flow with a fixed link, title and
        // description and an empty last argument.
        setRightMenu(R.mipmap.icon_share, new View.OnClickListener() {
                    @Override
                    public void onClick( View v ) {
                        ShareHelper.getInstance().doShare(AboutActivity.this, new BaseUMShareListener(),
                                "http://mall.example/appMall/app.html", "示例商城",
                                "示例商城聚合多家线上知名电商平台，专门服务于预付卡持卡人、企业福利拥有者和积分持有者。", "");
                    }
                });
        tvVersion = (TextView) getViewById(R.id.tv_version);
        rlVersion = (RelativeLayout) getViewById(R.id.rl_version);
        rlHelp = (RelativeLayout) getViewById(R.id.rl_help);
        rlContactUs = (RelativeLayout) getViewById(R.id.rl_contact_us);
        rlVersion.setOnClickListener(this);
        rlHelp.setOnClickListener(this);
        rlContactUs.setOnClickListener(this);
        // The version name gets a "v" prefix, so "1.2.0" is shown as "v1.2.0".
        tvVersion.setText("v" + ShoppingMallApp.getInstance().getVersionName());
    }

    @Override
    public void onClick( View v ) {
        switch (v.getId()) {
            case R.id.rl_version:
                // The static cancel flag is cleared before every manual check, so this tap always
                // starts a fresh check.
                VersionUpdateHelper.resetCancelFlag();
                if (versionUpdateHelper == null) {
                    versionUpdateHelper = new VersionUpdateHelper(AboutActivity.this, handler);
                }
                // A manual check asks the helper to show its dialog at the start and to report its
                // result as a toast.
                versionUpdateHelper.setShowDialogOnStart(true);
                versionUpdateHelper.setToastInfo(true);
                versionUpdateHelper.startUpdateVersion();
                break;
            case R.id.rl_help:
                PickDateWindow p = new PickDateWindow((Activity) mContext, null, null, AboutActivity.this);
                // Anchors the pick window just below the title bar.
                p.showAsDropDown(getViewById(R.id.rl_title), Gravity.BOTTOM, 0);
                break;
            case R.id.rl_contact_us:
                break;
        }
    }

    // 10000: 版本更新需要请求权限
    private Handler handler = new Handler(){
        @Override
        public void handleMessage( Message msg ) {
            super.handleMessage(msg);
            // Request code 1 here must match case 1 in mPermissionGrant, or the download never
            // resumes after the grant.
            if (msg.what == 10000) {
                PermissionUtils.requestPermission(AboutActivity.this, 1, mPermissionGrant);
            }
        }
    };

    /**
     * Shared by the permission request in handler and by onRequestPermissionsResult, so one
     * listener serves both paths.
     */
    private PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {
        @Override
        public void onPermissionGranted(int requestCode) {
            switch (requestCode) {
                case 1:
                    // Relies on versionUpdateHelper set in onClick; a grant for code 1 only
                    // follows a check started from that tap.
                    versionUpdateHelper.doDownloadAfterGrant();
                    break;
            }
        }
    };
    private void alterDialog() {
        bas_in = new FlipTopEnter();
        bas_out = new FlipVerticalExit();
        final NormalDialog dialog = new NormalDialog(mContext);
        dialog.isTitleShow(false)
            .bgColor(Color.parseColor("#ffffff"))
            .cornerRadius(5)
            .content("确定拨号:400-000-0000")
            .contentGravity(Gravity.CENTER)
            .contentTextColor(Color.parseColor("#000000"))
            .dividerColor(Color.parseColor("#222222"))
            .btnTextSize(15.5f, 15.5f)
            .btnTextColor(Color.parseColor("#33B5E5"), Color.parseColor("#33B5E5"))
            .btnPressColor(Color.parseColor("#EAEAEA"))
            .widthScale(0.85f)
            .showAnim(bas_in)
            .dismissAnim(bas_out)
            .show();
        dialog.setOnBtnClickL(
            new OnBtnClickL() {
                @Override
                public void onBtnClick() {

                    dialog.dismiss();
                }
            },
            new OnBtnClickL() {
                @Override
                public void onBtnClick() {
                    Uri uri = Uri.parse("tel:4000000000");
                    Intent intent = new Intent(Intent.ACTION_DIAL, uri);
                    startActivity(intent);
                    dialog.dismiss();
                }
            }
        );
    }
}
