/*
 * Starts Glide image loads into ImageViews. Each public method returns early on a null view or
 * context, asks canLoad whether the owning activity is still alive, and then builds one request
 * into the view. Most requests use the same drawable as placeholder and error image and add a
 * cross-fade. Variants differ by source (string, Uri, File, resource id), scaling, priority,
 * thumbnail, GIF decoding, delivery of a Bitmap through SimpleTarget, and a time-based signature
 * that skips cached results. getInstance hands out one lazily created instance, which has no
 * fields.
 */
package com.privania.shoppingmall.utils.glide;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;

import com.bumptech.glide.DrawableRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.signature.StringSignature;
import com.bumptech.glide.util.Util;
import com.privania.shoppingmall.R;

import java.io.File;

public class ImageLoadUtilByGlide {
	private static ImageLoadUtilByGlide imageLoadUtil = null;

	public static ImageLoadUtilByGlide getInstance() {
		if (imageLoadUtil == null) {
			imageLoadUtil = new ImageLoadUtilByGlide();
		}
		return imageLoadUtil;
	}

    /**
     * @param context 上下文
     * @param resourceId  图片地址
     * @param imageView  需要设置的imageview
     */
	public void loadWithUrl(final Context context, final ImageView imageView, String resourceId) {
		// A null view or context ends the call silently, and no request is made.
		if (imageView == null || context == null) {
			return;
		}

		// Glide cannot start a load for an activity that is already destroyed, so the call is
		// skipped instead.
		if (!canLoad(context)) {
			return;
		}
		// The same drawable shows while loading and again if the load fails.
		Glide.with(context).load(resourceId).placeholder(R.mipmap.placeholder_default).error(R.mipmap.placeholder_default)
				.crossFade().into(imageView);
	}

	public void loadWithUrlForLMM(final Context context, final ImageView imageView, String resourceId) {
		if (imageView == null || context == null) {
			return;
		}

		if (!canLoad(context)) {
			return;
		}
		Glide.with(context).load(resourceId).placeholder(R.mipmap.lmm_default_pic).error(R.mipmap.lmm_default_pic)
				.crossFade().into(imageView);
	}

	public void loadWithUrlNoPlaceholder(final Context context, final ImageView imageView, String resourceId) {
		if (imageView == null || context == null) {
			return;
		}

		if (!canLoad(context)) {
			return;
		}
		// No placeholder or error drawable is set for this load.
		Glide.with(context).load(resourceId).crossFade().into(imageView);
	}

	public void loadWithUrl(final Context context, final ImageView imageView, String resourceId, int errorImgId) {
		if (imageView == null || context == null) {
			return;
		}

		if (!canLoad(context)) {
			return;
		}
		// The caller's drawable serves both while the image loads and after a failure.
		Glide.with(context).load(resourceId).placeholder(errorImgId).error(errorImgId).crossFade().into(imageView);
	}

	/**
	 * @param context 上下文
	 * @param imageView  需要设置的imageview
	 * @param resourceId  图片地址
	 * @param priority 设置加载的优先级
	 */
	public void loadWithUrl(final Context context, final ImageView imageView, String resourceId, Priority priority) {
		if (imageView == null || context == null) {
			return;
		}

		if (!canLoad(context)) {
			return;
		}
		// Priority only changes the order of this request among Glide's other pending loads.
		Glide.with(context).load(resourceId).placeholder(R.mipmap.placeholder_default).error(R.mipmap.placeholder_default)
				.crossFade().priority(priority).into(imageView);
	}

	public void loadImageThumbnailRequestWithUrl(final Context context, final ImageView imageView, String resourceId) {
		if (imageView == null || context == null) {
			return;
		}

		if (!canLoad(context)) {
			return;
		}
		// thumbnail(0.1f) first shows a copy at a tenth of the target size, for example 40x40 for
		// a 400x400 view, until the full image replaces it.
		Glide.with(context).load(resourceId).placeholder(R.mipmap.placeholder_default).error(R.mipmap.placeholder_default)
				.crossFade().thumbnail(0.1f).into(imageView);
	}

	public void loadImageThumbnailRequestWithUrl(final Context context, final ImageView imageView, String resourceId,
			String path) {
		if (imageView == null || context == null) {
			return;
		}

		if (!canLoad(context)) {
			return;
		}
		// The request built from resourceId is the thumbnail and shows until the full image loaded
		// from path arrives.
		DrawableRequestBuilder<String> thumbnailRequest = Glide.with(context).load(resourceId);
		Glide.with(context).load(path).placeholder(R.mipmap.placeholder_default).error(R.mipmap.placeholder_default)
				.crossFade().thumbnail(thumbnailRequest).into(imageView);
	}

	public void loadGifWithUrl(final Context context, final ImageView imageView, String resourceId) {
		if (imageView == null || context == null) {
			return;
		}

		if (!canLoad(context)) {
			return;
		}
		// asGif decodes the source as an animated GIF, so a source that is not a GIF fails and
		// shows the error drawable.
		Glide.with(context).load(resourceId).asGif().placeholder(R.mipmap.placeholder_default).error(R.mipmap.placeholder_default)
				.crossFade().into(imageView);
	}

	public void loadWithUri(final Context context, final ImageView imageView, Uri uri) {
		if (imageView == null || context == null) {
			return;
		}
		if (!canLoad(context)) {
			return;
		}

		Glide.with(context).load(uri).placeholder(R.mipmap.placeholder_default).error(R.mipmap.placeholder_default).crossFade()
				.into(imageView);
	}

	public void loadWithFile(final Context context, final ImageView imageView, File file) {
		if (imageView == null || context == null) {
			return;
		}
		if (!canLoad(context)) {
			return;
		}
		// No placeholder or error drawable is set, so a failed file load leaves nothing to show.
		Glide.with(context).load(file).crossFade().into(imageView);
	}

	public void loadWithResourceId(final Context context, final ImageView imageView, int resourceId) {
		if (imageView == null || context == null) {
			return;
		}

		if (!canLoad(context)) {
			return;
		}

		Glide.with(context).load(resourceId).placeholder(R.mipmap.placeholder_default).error(R.mipmap.placeholder_default)
				.crossFade().into(imageView);
	}

	/**
	 * 通过Bitmap方式加载图片
	 */
	public void loadImageWithBitmapBySimpleTarget(final Context context, final ImageView imageView,
			final int resourceId) {
		if (imageView == null || context == null) {
			return;
		}

		if (!canLoad(context)) {
			return;
		}

		// Glide hands the decoded Bitmap to this target instead of the view, so the view is set by
		// hand. No placeholder, error image or cross-fade applies, and the target gives no size,
		// so the bitmap is decoded at its original size.
		SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
				imageView.setImageBitmap(resource);
			}
		};

		Glide.with(context).load(resourceId).asBitmap().into(simpleTarget);
	}

	/**
	 * 通过Bitmap方式加载图片
	 */
	public void loadImageWithBitmapBySimpleTarget(final Context context, final ImageView imageView,
			final String resourceId) {
		if (imageView == null || context == null) {
			return;
		}

		if (!canLoad(context)) {
			return;
		}

		SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {
			@Override
			public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
				imageView.setImageBitmap(resource);
			}
		};

		Glide.with(context).load(resourceId).asBitmap().into(simpleTarget);
	}

	/**
	 * 截取中间部分
	 */
	public void loadWithUrlCrop(final Context context, final ImageView imageView, String resourceId) {
		if (imageView == null || context == null) {
			return;
		}

		if (!canLoad(context)) {
			return;
		}

		// centerCrop scales the image to fill the view and trims whatever overflows it.
		Glide.with(context).load(resourceId).centerCrop().placeholder(R.mipmap.placeholder_rectangle)
				.error(R.mipmap.placeholder_rectangle).crossFade().into(imageView);
	}

	/**
	 * 按比例调整 适应ImageView
	 */
	public void loadWithUrlFit(final Context context, final ImageView imageView, String resourceId) {
		if (imageView == null || context == null) {
			return;
		}

		if (!canLoad(context)) {
			return;
		}
		// fitCenter scales the whole image to fit inside the view and keeps its aspect ratio,
		// which can leave empty bands.
		Glide.with(context).load(resourceId).fitCenter().placeholder(R.mipmap.placeholder_rectangle)
				.error(R.mipmap.placeholder_rectangle).crossFade().into(imageView);
	}

	/**
	 * Returns false only on the main thread, for an Activity context whose activity is destroyed.
	 * Off the main thread, or with an Application or other context, it returns true.
	 */
	private boolean canLoad(Context context) {
		if (Util.isOnMainThread() && !(context instanceof Application)) {
			if (context instanceof FragmentActivity) {
				FragmentActivity activity = (FragmentActivity) context;
				return assertNotDestroyed(activity);
			} else if (context instanceof Activity) {
				Activity activity = (Activity) context;
				return assertNotDestroyed(activity);
			}
		}

		return true;
	}

	private boolean assertNotDestroyed(Activity activity) {
		// Activity.isDestroyed exists only from API 17, so older devices treat the activity as
		// alive.
		return (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 || activity.isDestroyed() == false);
	}

	// 忽略缓存
	public void loadWithUrlWithSignature(Context context, ImageView imageView, String resourceId) {
		if (imageView == null || context == null) {
			return;
		}
		if (!canLoad(context)) {
			return;
		}
		// The current time in milliseconds makes each call's cache key unique, so a result cached
		// by an earlier call is never reused.
		Glide.with(context).load(resourceId).signature(new StringSignature(System.currentTimeMillis() + ""))
				.placeholder(R.mipmap.placeholder_default).error(R.mipmap.placeholder_default).crossFade()
				.into(imageView);
	}
}
