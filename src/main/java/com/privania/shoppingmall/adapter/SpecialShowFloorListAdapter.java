/*
 * Binds product tiles for a special-show floor. Each row gets a square image sized from the screen
 * width, plus the goods name, price and image. An out-of-stock label is shown when the goods have
 * no stock, and it names the current city. Tapping the image opens the product screen for that
 * goods id, together with the address from StringUtils.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.application.ShoppingMallApp;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.IndexSpecialModuleBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.ScreenUtil;
import com.privania.shoppingmall.utils.StringUtils;

import java.util.Collection;

public class SpecialShowFloorListAdapter extends BaseRecyclerViewAdapter<IndexSpecialModuleBean>
{
	private Context mContext;

	/**
	 * Both fields hold only the views of the most recently bound row; every convert call reassigns
	 * them.
	 */
	private ImageView iv_forecast;
	private TextView tvStoke;

	public SpecialShowFloorListAdapter(RecyclerView rcvView, Collection<IndexSpecialModuleBean> realDatas, Context mContext)
	{
		super(rcvView, realDatas, R.layout.index_special_show_floor_item_layout, mContext);
		this.mContext = mContext;
	}

	@Override
	public void convert(BaseRecyclerViewHolder helper, IndexSpecialModuleBean item, final int position, boolean isScrolling)
	{
		final IndexSpecialModuleBean bean = realDatas.get(position);

		// Integer arithmetic: on a 1080-pixel-wide screen, (1080 - 100) / 3 = 326. The same value
		// is used for width and height, so the image is square.
		int width = (ScreenUtil.getScreenWidth(mContext) - 100) / 3;
		iv_forecast = (ImageView)helper.getView(R.id.iv_forecast_item);
		// The cast assumes the image's parent in the item layout is a RelativeLayout; any other
		// parent type throws ClassCastException.
		RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)iv_forecast.getLayoutParams();
		lp.width = width;
		lp.height = width;
		iv_forecast.setScaleType(ImageView.ScaleType.FIT_XY);
		iv_forecast.setLayoutParams(lp);

		helper.setText(R.id.tv_forecast_title_item, bean.getGoodsName());
		helper.setText(R.id.tv_forecast_price_item, bean.getPrice());
		helper.setImageByUrl(mContext, R.id.iv_forecast_item, bean.getImageUrl());

		tvStoke = (TextView)helper.getView(R.id.tv_stoke);
		// The text is set only when the goods are out of stock, but visibility is set in both
		// cases, so a recycled row that showed the label hides it again.
		if (!bean.isStock())
		{
			tvStoke.setText(ShoppingMallApp.getInstance().getCityName() + "无货");
		}
		tvStoke.setVisibility(bean.isStock() ? View.GONE : View.VISIBLE);

		iv_forecast.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// The context is cast to Activity, so the adapter needs an Activity context for
				// this tap to work.
				IntentUtils.enterProductActivity((Activity)mContext,
						bean.getId(),
						StringUtils.getAddress()
				);
			}
		});
	}
}
