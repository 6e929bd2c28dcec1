/*
 * Shows the photos passed in the intent full screen in a BannerViewPager, starting at the tapped
 * position, and closes on a tap. onCreate turns the photo list into URLs and builds one ImageView
 * per page, with a wrap-around copy at each end. It hands the views, URLs and start position to
 * the pager. The pager's item click attaches a PhotoViewAttacher to every view, so that a photo
 * tap calls onBackPressed.
 */
package com.privania.shoppingmall.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.javaBeans.PhotoShowBean;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.view.BannerViewPager;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * 图片预览（可进行缩放）
 *
 */
public class ShowPhotoActivity extends Activity {
	private Context mContext;
	private BannerViewPager cycleViewPager;
	PhotoViewAttacher mAttacher;
	ViewPager mViewPager;
	List<ImageView> imageViews;
	int position = 0;//当前点击图片的位置
	private List<String> infos = new ArrayList<>();
	private List<ImageView> views = new ArrayList<>();
	private int lastPosition;
	private LinearLayout pointGroup;
	List<PhotoShowBean> photos;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_show_photo);
		mContext = this;
		ShoppingMallApp.getInstance().addActivity(ShowPhotoActivity.this);

		Intent intent=getIntent();
		// The position extra arrives as a string; a missing or non-numeric value throws here.
		position = Integer.parseInt(intent.getStringExtra("position"));
		photos = (List<PhotoShowBean>) intent.getSerializableExtra("img");
		for (int i = 0; i < photos.size(); i++) {
			infos.add(photos.get(i).getImage());
		}
		cycleViewPager = (BannerViewPager) findViewById(R.id.photo_viewpager);
		cycleViewPager.setIndicatorBottom(100);
		// Views are built as last, then all, then first. For photos A, B, C the views are C, A, B,
		// C, A, while infos keeps three URLs. At least one photo is required, since infos.size() -
		// 1 is -1 for an empty list.
		addView(infos.size() - 1);
		for (int i = 0; i < infos.size(); i++) {
			addView(i);
		}
		addView(0);
		cycleViewPager.setData(views, infos, new BannerViewPager.OnItemClickListener() {//代入数据
			@Override
			public void onItemClick(int position) {
				for (int i = 0; i < views.size(); i++) {
					// A fresh attacher is created for every view, and mAttacher keeps only the one
					// for the last view.
					mAttacher = new PhotoViewAttacher(views.get(i));
					mAttacher.setScaleType(ImageView.ScaleType.FIT_CENTER);
					mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
						@Override
						public void onPhotoTap(View view, float v, float v2) {//单击关闭
							onBackPressed();
						}

						public void onOutsidePhotoTap() {

						}
					});
				}
			}
		}, position);

		// Turns off automatic page cycling, so pages change only by swiping.
		cycleViewPager.setWheel(false);//是否需要自动回滚
		cycleViewPager.setIndicatorCenter();
	}


	private void addView(int i) {

		ImageView view = new ImageView(mContext);
		ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, view, infos.get(i));
		views.add(view);
	}


	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Empties the photo, URL and view lists when the screen is destroyed.
		photos.clear();
		infos.clear();
		views.clear();
	}
}
