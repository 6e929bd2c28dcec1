/*
 * Opens the UMeng share board for a web page, offering QQ, QZone, WeChat and WeChat Moments. A
 * lazily created shared instance provides two doShare overloads. Both build the same UMWeb card
 * with a title, description and link, and differ only in where the thumbnail comes from. The given
 * listener receives the share outcome.
 */
package com.privania.shoppingmall.social;

import android.app.Activity;
import android.graphics.Bitmap;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.privania.shoppingmall.R;

public class ShareHelper {

    private static ShareHelper shareHelper;

    /**
     * Creates the instance on the first call and returns that same one afterwards; it holds no
     * state.
     */
    public static ShareHelper getInstance() {
        if (shareHelper == null) {
            shareHelper = new ShareHelper();
        }
        return shareHelper;
    }

    /**
     * 分享
     *
     * @param activity   当前activity
     * @param listener   分享监听
     * @param url        分享网址链接
     * @param title      分享title
     * @param desc       分享描述
     * @param imgUrl     图片链接  ( "" || http )
     */
    public void doShare(Activity activity, BaseUMShareListener listener, String url, String title,
                        String desc, String imgUrl) {

        UMWeb web = new UMWeb(url);

        web.setTitle(title);                             //标题

        // imgUrl must be non-null because equals is called on it. An empty string falls back to
        // the bundled share_app image, and any other value is loaded as an image URL.
        if (imgUrl.equals("")) {
            UMImage image = new UMImage(activity, R.mipmap.share_app);
            web.setThumb(image);
        }else{
            UMImage image = new UMImage(activity, imgUrl);
            web.setThumb(image);  //缩略图
        }

        web.setDescription(desc);//描述

        // withText also sends the title as plain text. open shows the board with the four listed
        // platforms, and the result goes to listener.
        new ShareAction(activity)
                .withText(title)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(listener)
                .open();
    }

    /**
     * 分享
     *
     * @param activity   当前activity
     * @param listener   分享监听
     * @param url        分享网址链接
     * @param title      分享title
     * @param desc       分享描述
     * @param bitmap     缩略图
     */
    public void doShare(final Activity activity, BaseUMShareListener listener, String url, String title,
                        String desc, Bitmap bitmap) {

        UMWeb web = new UMWeb(url);

        web.setTitle(title);                             //标题

        // Uses the caller's bitmap directly as the thumbnail, with no fallback for empty input as
        // in the URL overload.
        UMImage image = new UMImage(activity, bitmap);

        web.setThumb(image);  //缩略图

        web.setDescription(desc);//描述

        new ShareAction(activity)
                .withText(title)
                .withMedia(web)
                .setDisplayList(SHARE_MEDIA.QQ,
                        SHARE_MEDIA.QZONE,
                        SHARE_MEDIA.WEIXIN,
                        SHARE_MEDIA.WEIXIN_CIRCLE)
                .setCallback(listener)
                .open();
    }
}
