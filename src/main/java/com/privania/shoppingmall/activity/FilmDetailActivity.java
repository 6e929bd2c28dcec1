/*
 * Shows one film's details: the id and type read from the launching intent drive a detail request,
 * and the parsed FilmBean then fills the screen's views. The type decides whether the grade and
 * buy button are shown, and up to six stage photo thumbnails are built in code. filmBean stays
 * null until the response arrives, so sharing and the photo viewer check it before use. Buying
 * opens the cinema list with the film id, and tapping the photos passes every large photo URL to
 * the photo viewer.
 */
package com.privania.shoppingmall.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.ShoppingMallBaseActivity;
import com.privania.shoppingmall.javaBeans.FilmBean;
import com.privania.shoppingmall.javaBeans.PhotoShowBean;
import com.privania.shoppingmall.social.BaseUMShareListener;
import com.privania.shoppingmall.social.ShareHelper;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.ScreenUtil;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.glide.ImageLoadUtilByGlide;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.EntityCallBackOj;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;
import com.privania.shoppingmall.utils.net.ParseJsonUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 影片详情页面
 */
public class FilmDetailActivity extends ShoppingMallBaseActivity implements View.OnClickListener {
    /** 
     * 分享按钮
     */
	private ImageView ivShare;

	private	Context mContext;
	/**
	 * Null until the detail callback stores the parsed result; click handlers read it afterwards.
	 */
	private FilmBean filmBean = null;
	//影片id
	private int id;
	//类型，1时显示评分和购票按钮
	private int type;
	//屏幕宽度
	private int screenWidth;
	//舞台照展示图片的宽度
	private int imageWidth;
	//舞台照展示图片的高度
	private int imageHeight;
	/**
	 * 返回按钮
	 */
	private TextView tvBack;
	/**
	 * 影片标题
	 */
	private TextView tvFilmTitle;
	/**
	 * 影厅类型
	 */
	private TextView tvShowModule;
	/**
	 * 影片介绍
	 */
	private TextView tvFilmDescription;
	/**
	 * 类型
	 */
	private TextView tvFilmAttribute;
	/**
	 * 产地
	 */
	private TextView tvFilmProducingArea;
	/**
	 * 时长
	 */
	private TextView tvFilmTime;
	/**
	 * 上映日期
	 */
	private TextView tvFilmReleaseTime;
	/**
	 * 评分
	 */
	private TextView tvFilmGrade;
	/**
	 * 导演
	 */
	private TextView tvDirect;
	/**
	 * 演员
	 */
	private TextView tvCasts;
	/**
	 * 购票按钮
	 */
	private TextView tvBuy;
	/**
	 * 影片简介
	 */
	private TextView tvFilmIntroduction;
	/**
	 * 影片海报展示
	 */
	private ImageView ivFilm;
	/**
	 * 舞台照全部
	 */
	private TextView tvPhotoMore;
	/**
	 * 舞台照组
	 */
	private LinearLayout llStagePhotos;
	/**
	 * 舞台照Lay
	 */
	private RelativeLayout rlStagePhotos;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.film_detail_layout);
		mContext = this;

		// Registers this screen with the application object's activity list.
		ShoppingMallApp.getInstance().addActivity(FilmDetailActivity.this);
		// The intent must carry extras, or getExtras() returns null and this line throws; a
		// missing key gives 0 through Bundle.getInt.
		id = getIntent().getExtras().getInt("id");
		type = getIntent().getExtras().getInt("type");
		// initView must run before getData, because updateView uses the looked-up views and the
		// computed thumbnail size.
		initView();
		getData();
	}
	
	private void getData(){
		// Requests the film by id; on success the JSON is parsed and shown, and on failure the
		// error JSON is shown as a toast.
		ApiRequestHelper.getInstance().sendFilmDetail(mContext, id, new NetConnectionHelper.CallBackResult() {
			
			@Override
			public void jsonCallback(JSONObject jsonStr) {
				ParseJsonUtils.parseFilmDetail(jsonStr, new EntityCallBackOj<FilmBean>() {

					@Override
					public void getResult(Object obj) {
						// The parser returns a plain Object, so it is cast to FilmBean before the
						// views are refreshed.
						filmBean = (FilmBean) obj;
						updateView();
					}	
				 });
			}
			
			@Override
			public void errorCallback(JSONObject json) {
				YFToast.showToast(json);
			}
		});
	}
	
	/**
	 * Copies the loaded FilmBean into the views, so it may only run after filmBean is set.
	 */
	private void updateView(){
		ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, ivFilm, filmBean.getImageUrl());
		tvFilmTitle.setText(filmBean.getName());
		tvFilmDescription.setText(filmBean.getBrief());
		tvFilmAttribute.setText(filmBean.getAttribute());
		tvFilmProducingArea.setText(filmBean.getProducingArea());
		// Prefixes a separator and appends the minutes unit; for example, a duration of 120 shows
		// as "| 120分钟".
		tvFilmTime.setText("| "+filmBean.getDuration()+"分钟");
		tvFilmReleaseTime.setText(filmBean.getReleaseTime());
		// Only type 1 shows the grade and the buy button; any other value, including the default
		// 0, hides both.
		if(1==type){
			tvFilmGrade.setText(filmBean.getGrade());
			tvFilmGrade.setVisibility(View.VISIBLE);
			tvBuy.setVisibility(View.VISIBLE);
		}else{
			tvFilmGrade.setVisibility(View.GONE);
			tvBuy.setVisibility(View.GONE);
		}

		tvDirect.setText(filmBean.getDirect());
		tvCasts.setText(filmBean.getCast());
		tvShowModule.setText(filmBean.getScreenType());
		tvShowModule.setBackground(mContext.getResources().getDrawable(R.drawable.shape_deep_bule_corners_10));
		tvFilmIntroduction.setText(filmBean.getBrief());
		if(filmBean.getStagePhotos()!=null&&filmBean.getStagePhotos().size()>0){
			// The label counts all small stage photos even when fewer thumbnails are shown; for
			// example, nine photos give "全部9张" over six images.
			tvPhotoMore.setText("全部"+filmBean.getStagePhotos().size()+"张");
			// Clears thumbnails from any earlier call so they are not duplicated.
			llStagePhotos.removeAllViews();
			for(int i=0;i<filmBean.getStagePhotos().size();i++){
				// Stops after index 5, so at most six thumbnails are added.
				if(i>5){
					break;
				}
				ImageView imageView = new ImageView(mContext);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				// Every thumbnail uses the square size computed in initView, with a 4 dp gap on
				// its right.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(imageWidth,imageHeight);
				params.rightMargin = ScreenUtil.dip2px(mContext, 4);
				ImageLoadUtilByGlide.getInstance().loadWithUrl(mContext, imageView, filmBean.getStagePhotos().get(i));
				llStagePhotos.addView(imageView,params);
			}
			llStagePhotos.setVisibility(View.VISIBLE);
			rlStagePhotos.setVisibility(View.VISIBLE);
			llStagePhotos.setClickable(true);
		}else{
			// With no stage photos, the section is hidden and the row stops taking clicks.
			llStagePhotos.setClickable(false);
			llStagePhotos.setVisibility(View.GONE);
			rlStagePhotos.setVisibility(View.GONE);
		}
	}
	
	private void initView(){
        ivShare = (ImageView) getViewById(R.id.iv_share);
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 详情数据尚未加载时无可分享内容
                if (filmBean == null) {
                    return;
                }
                ShareHelper.getInstance().doShare(FilmDetailActivity.this, new BaseUMShareListener(),
                        "http://m.filmshop.example/index.php/home/films/detailon/id/" + id + "/type/" + type + ".html", filmBean.getName(),
                        filmBean.getBrief(), filmBean.getImageUrl());
            }
        });
		tvBack  = (TextView) getViewById(R.id.tv_back);
		tvFilmTitle = (TextView) getViewById(R.id.tv_film_title);
		tvShowModule = (TextView) getViewById(R.id.tv_film_show_module);
		tvFilmDescription = (TextView) getViewById(R.id.tv_film_description);
		tvFilmAttribute = (TextView) getViewById(R.id.tv_film_attribute);
		tvFilmProducingArea = (TextView) getViewById(R.id.tv_film_producing_area);
		tvFilmTime = (TextView) getViewById(R.id.tv_film_time);
		tvFilmReleaseTime = (TextView) getViewById(R.id.tv_film_release_time);
		tvFilmGrade = (TextView) getViewById(R.id.tv_film_grade);
		tvDirect = (TextView) getViewById(R.id.tv_direct);
		tvCasts = (TextView) getViewById(R.id.tv_casts);
		tvFilmIntroduction = (TextView) getViewById(R.id.tv_introduction);
		tvBuy = (TextView) getViewById(R.id.tv_buy);
		ivFilm = (ImageView) getViewById(R.id.iv_film);
		tvPhotoMore = (TextView) getViewById(R.id.tv_photo_more);
		llStagePhotos = (LinearLayout) getViewById(R.id.ll_stage_photos);
		rlStagePhotos = (RelativeLayout) getViewById(R.id.rl_stage);

		tvBack.setOnClickListener(FilmDetailActivity.this);
		tvBuy.setOnClickListener(FilmDetailActivity.this);
		llStagePhotos.setOnClickListener(FilmDetailActivity.this);
		tvPhotoMore.setOnClickListener(FilmDetailActivity.this);
		screenWidth = ScreenUtil.getScreenWidth(mContext);
		// Splits the width left after 142 dp into six square thumbnails with integer division; for
		// example, on a 1080 px screen where 142 dp is 426 px, (1080 - 426) / 6 = 109 px.
		imageWidth = (screenWidth  - ScreenUtil.dip2px(mContext, 142))/6;
		imageHeight = imageWidth;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_back:
			// Finishes with a slide animation instead of the default transition.
			finish();
			overridePendingTransition(R.anim.slide_left_in,
					R.anim.slide_right_out);
			break;
		case R.id.tv_buy:
			//进入影院列表页
			Bundle bundle = new Bundle();
			// Reads the film id from the loaded bean, so it relies on filmBean having been set.
			bundle.putInt("filmId", filmBean.getFilmId());
			IntentUtils.enterCinemaListActivity(FilmDetailActivity.this, bundle);
			break;
		// Tapping the thumbnail row and tapping the "all" label both open the same viewer.
		case R.id.ll_stage_photos:
		case R.id.tv_photo_more:
			// Guards against a tap before the detail has loaded, when filmBean is still null.
			List<String> stagePhotosBig = filmBean == null ? null : filmBean.getStagePhotosBig();
			if(stagePhotosBig!=null){
				int stageNum = filmBean.getStagePhotosBig().size();
				if(stageNum>0){
					// Wraps each large photo URL in a PhotoShowBean, keeping the list order,
					// because the viewer takes a list of beans.
					List<PhotoShowBean> photoShowBeans = new ArrayList<PhotoShowBean>();
					for(int i=0;i<stageNum;i++){
						PhotoShowBean photoShowBean = new PhotoShowBean();
						photoShowBean.setImage(stagePhotosBig.get(i));
						photoShowBeans.add(photoShowBean);
					}
					// Opens the viewer with the string "0" and the full list; with an empty list
					// nothing is opened.
					IntentUtils.enterShowPhotoActivity(FilmDetailActivity.this,"0",photoShowBeans);
				}
			}
			break;
		default:
			break;
		}
		
	}

}
