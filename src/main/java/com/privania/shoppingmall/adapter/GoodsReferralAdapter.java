/*
 * Binds goods items into grid cells of a list: each cell shows the goods name, a price converted
 * from a whole-number amount to a two-decimal currency string, and a square picture sized from the
 * screen width. The base adapter supplies the holder and the backing list realDatas, and calls
 * convert for each cell it binds.
 */
package com.privania.shoppingmall.adapter;

import android.content.Context;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.GoodsBean;
import com.privania.shoppingmall.xrecyclerview.XRecyclerView;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class GoodsReferralAdapter extends BaseRecyclerViewAdapter<GoodsBean>{

	/**
	 * Always two decimal places, so 12.5 prints as 12.50.
	 */
	private DecimalFormat df = new DecimalFormat("0.00");
	/**
	 * Holds only the image view of the last bound cell; convert sets it before each use.
	 */
	private ImageView iv_forecast;
	private Context mContext;

	public GoodsReferralAdapter(XRecyclerView recyclerView,
			ArrayList<GoodsBean> realDatas, Context context) {
		super(recyclerView, realDatas, R.layout.index_shopcart_forecast_item_layout,
				context);
		this.mContext =context;
	}

	@Override
	public void convert(BaseRecyclerViewHolder holder, GoodsBean goodsEntity,
									  int position, boolean isEven) {
		//每项显示:产品标题，价格以及产品图片
		GoodsBean hotBean = realDatas.get(position);
		holder.setText(R.id.tv_forecast_title_item,hotBean.getName());
		// The stored price is divided by 100, so "1999" becomes ￥19.99元; a price that is not a
		// number makes parseDouble throw.
		String price = "￥"+df.format(Double.parseDouble(hotBean.getPrice()) / 100)+"元";
		holder.setText(R.id.tv_forecast_price_item,price);
		iv_forecast = (ImageView) holder.getView(R.id.iv_forecast_item);
		WindowManager manager = (WindowManager)mContext.getSystemService(Context.WINDOW_SERVICE);
		Display display = manager.getDefaultDisplay();
		int screenWidth = display.getWidth();
		// Three equal columns after taking off 24 pixels: a 1080-pixel screen gives (1080-24)/3 =
		// 352 pixels per side.
		int wid = (screenWidth-24)/3;
		// The cast requires the image's parent in the item layout to be a RelativeLayout, or it
		// throws ClassCastException.
		RelativeLayout.LayoutParams params1 = (RelativeLayout.LayoutParams) iv_forecast.getLayoutParams();
		params1.width = wid;
		params1.height = wid;
		iv_forecast.setScaleType(ImageView.ScaleType.FIT_XY);
		iv_forecast.setLayoutParams(params1);

		holder.setImageByUrl(mContext,R.id.iv_forecast_item,hotBean.getImg());

	}
}
