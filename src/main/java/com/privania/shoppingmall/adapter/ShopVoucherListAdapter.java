/*
 * Lists shop vouchers and lets the user claim one. Each row shows a "spend X, save Y" line built
 * from amounts stored in cents, plus the usage period. Tapping the claim view sends a claim
 * request for that voucher's batch when a member is logged in and shows the result in a toast.
 * Otherwise it opens the login screen.
 */
package com.privania.shoppingmall.adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.privania.shoppingmall.R;
import com.privania.shoppingmall.base.BaseRecyclerViewAdapter;
import com.privania.shoppingmall.base.BaseRecyclerViewHolder;
import com.privania.shoppingmall.javaBeans.CounponBean;
import com.privania.shoppingmall.utils.IntentUtils;
import com.privania.shoppingmall.utils.YFToast;
import com.privania.shoppingmall.utils.cache.MemberCache;
import com.privania.shoppingmall.utils.net.ApiRequestHelper;
import com.privania.shoppingmall.utils.net.NetConnectionHelper;

import java.text.DecimalFormat;
import java.util.Collection;

import org.json.JSONObject;

public class ShopVoucherListAdapter extends BaseRecyclerViewAdapter<CounponBean>
{

	private Context mContext;
	private DecimalFormat df;

	public ShopVoucherListAdapter(RecyclerView rcvView, Collection<CounponBean> realDatas, Context mContext)
	{
		super(rcvView, realDatas, R.layout.shop_voucher_item_layout, mContext);
		this.mContext = mContext;

		// "#.##" keeps at most two decimals and drops trailing zeros, so 100.0 prints as "100" and
		// 10.5 as "10.5".
		df = new DecimalFormat("#.##");
	}


	@Override
	public void convert(BaseRecyclerViewHolder helper, CounponBean item, final int position, boolean isScrolling)
	{
		final CounponBean bean = realDatas.get(position);

		// Both amounts arrive as strings in cents. For example, "10000" and "1050" give 100 and
		// 10.5, shown as 满100减10.5. A non-numeric string makes parseDouble throw
		// NumberFormatException.
		double minAmount = Double.parseDouble(bean.getMin_goods_amount()) / 100;
		double maxAmount = Double.parseDouble(bean.getMax_quantity()) / 100;

		helper.setText(R.id.tv_use_amount, "满" + df.format(minAmount) + "减" + df.format(maxAmount));
		helper.setText(R.id.tv_use_time, "使用期限: " + bean.getUse_start_date() + " 至  " + bean.getUse_end_date());

		helper.getView(R.id.tv_get_voucher).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (MemberCache.getInstance().isLoginMember())
				{
					// The batch is read from realDatas at the bound position when the tap happens.
					ApiRequestHelper.getInstance().sendGetOrderVoucher(mContext, realDatas.get(position).getBatch(), new NetConnectionHelper.CallBackResult()
					{
						@Override
						public void jsonCallback(JSONObject iJson)
						{
							YFToast.showToast("领取成功");
						}

						@Override
						public void errorCallback(JSONObject iJson)
						{
							// On failure, the error JSON object itself is handed to YFToast.
							YFToast.showToast(iJson);
						}
					});
				}
				else
					IntentUtils.enterLoginActivity((Activity)mContext);
			}
		});
	}
}
