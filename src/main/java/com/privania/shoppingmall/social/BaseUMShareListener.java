/*
 * Default UMeng share callback that logs and toasts each outcome, prefixed with the platform name;
 * subclasses can override single callbacks.
 */
package com.privania.shoppingmall.social;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.log.LogUtil;

/**
 * 友盟分享监听
 *
 */

public class BaseUMShareListener implements UMShareListener {

    @Override
    public void onStart(SHARE_MEDIA share_media) {
    }

    @Override
    public void onResult(SHARE_MEDIA platform) {
        LogUtil.d("plat", "platform" + platform);
        YFToast.showToast(platform + " 分享成功啦");
    }

    @Override
    public void onError(SHARE_MEDIA platform, Throwable t) {
        // The throwable may be null, so its message is logged only when present; the failure toast
        // shows either way.
        if (t!=null) {
            LogUtil.d("throw", "throw:" + t.getMessage());
        }
        YFToast.showToast(platform + " 分享失败啦");
    }

    @Override
    public void onCancel(SHARE_MEDIA platform) {
        YFToast.showToast(platform + " 分享取消啦");
    }
}
